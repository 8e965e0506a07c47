package cn.calsaza.nativeui.server.resp;

/**
 * Sfcar module config, as the portal server sends it.
 */
public class SfcarModuleConfigResp {
}
