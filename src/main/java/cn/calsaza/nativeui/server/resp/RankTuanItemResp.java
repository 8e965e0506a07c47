package cn.calsaza.nativeui.server.resp;

/**
 * Rank tuan item, as the portal server sends it.
 */
public class RankTuanItemResp {
}
