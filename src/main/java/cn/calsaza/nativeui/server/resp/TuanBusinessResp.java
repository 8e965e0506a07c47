package cn.calsaza.nativeui.server.resp;

/**
 * Tuan business, as the portal server sends it.
 */
public class TuanBusinessResp {
}
