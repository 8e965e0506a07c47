package cn.calsaza.nativeui.server.resp;

/**
 * Travel hot recommend info, as the portal server sends it.
 */
public class TravelHotRecommendInfoResp {
}
