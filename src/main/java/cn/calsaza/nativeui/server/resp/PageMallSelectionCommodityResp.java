package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of mall selection commodity items, as the portal server sends it.
 */
public class PageMallSelectionCommodityResp {
    private PageInfoResp pageInfo;
    private List<MallSelectionCommodityResp> selectionCommodityList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<MallSelectionCommodityResp> getSelectionCommodityList() {
        return selectionCommodityList;
    }
}
