package cn.calsaza.nativeui.server.resp;

/**
 * Travel strategy info, as the portal server sends it.
 */
public class TravelStrategyInfoResp {
}
