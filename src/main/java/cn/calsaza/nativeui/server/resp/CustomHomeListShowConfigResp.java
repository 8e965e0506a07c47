package cn.calsaza.nativeui.server.resp;

/**
 * Custom home list show config, as the portal server sends it.
 */
public class CustomHomeListShowConfigResp {
}
