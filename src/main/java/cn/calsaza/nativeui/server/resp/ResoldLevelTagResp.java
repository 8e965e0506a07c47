package cn.calsaza.nativeui.server.resp;

/**
 * Resold level tag, as the portal server sends it.
 */
public class ResoldLevelTagResp {
}
