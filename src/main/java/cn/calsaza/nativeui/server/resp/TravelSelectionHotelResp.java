package cn.calsaza.nativeui.server.resp;

/**
 * Travel selection hotel, as the portal server sends it.
 */
public class TravelSelectionHotelResp {
}
