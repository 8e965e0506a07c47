package cn.calsaza.nativeui.server.resp;

/**
 * Mall list commodity, as the portal server sends it.
 */
public class MallListCommodityResp {
}
