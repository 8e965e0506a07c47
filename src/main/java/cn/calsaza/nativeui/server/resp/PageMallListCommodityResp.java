package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of mall list commodity items, as the portal server sends it.
 */
public class PageMallListCommodityResp {
    private List<MallListCommodityResp> commodityList;
    private PageInfoResp pageInfo;

    public List<MallListCommodityResp> getCommodityList() {
        return commodityList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
