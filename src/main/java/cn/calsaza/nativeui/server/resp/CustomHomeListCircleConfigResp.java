package cn.calsaza.nativeui.server.resp;

/**
 * Custom home list circle config, as the portal server sends it.
 */
public class CustomHomeListCircleConfigResp {
}
