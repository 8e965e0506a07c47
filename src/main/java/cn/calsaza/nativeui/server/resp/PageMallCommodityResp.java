package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of mall commodity items, as the portal server sends it.
 */
public class PageMallCommodityResp {
    private List<MallCommodityItemResp> pageCommodityList;
    private PageInfoResp pageInfo;

    public List<MallCommodityItemResp> getPageCommodityList() {
        return pageCommodityList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
