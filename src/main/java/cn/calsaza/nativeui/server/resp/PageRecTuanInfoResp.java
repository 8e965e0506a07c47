package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of rec tuan info items, as the portal server sends it.
 */
public class PageRecTuanInfoResp {
    private List<TuanCommodityItemResp> commodityList;
    private PageInfoResp pageInfo;

    public List<TuanCommodityItemResp> getCommodityList() {
        return commodityList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
