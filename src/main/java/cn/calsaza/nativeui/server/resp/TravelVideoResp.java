package cn.calsaza.nativeui.server.resp;

/**
 * Travel video, as the portal server sends it.
 */
public class TravelVideoResp {
}
