package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of rank tuan info items, as the portal server sends it.
 */
public class PageRankTuanInfoResp {
    private PageInfoResp pageInfo;
    private List<RankTuanItemResp> rankTuanList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<RankTuanItemResp> getRankTuanList() {
        return rankTuanList;
    }
}
