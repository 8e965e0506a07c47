package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of take out business items, as the portal server sends it.
 */
public class PageTakeOutBusinessResp {
    private PageInfoResp pageInfo;
    private List<TakeOutBusinessResp> takeOutBusinessList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<TakeOutBusinessResp> getTakeOutBusinessList() {
        return takeOutBusinessList;
    }
}
