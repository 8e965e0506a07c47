package cn.calsaza.nativeui.server.resp;

/**
 * Marriage hotel, as the portal server sends it.
 */
public class MarriageHotelResp {
}
