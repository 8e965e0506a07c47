package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of mall list business items, as the portal server sends it.
 */
public class PageMallListBusinessResp {
    private List<MallListBusinessResp> businessList;
    private PageInfoResp pageInfo;

    public List<MallListBusinessResp> getBusinessList() {
        return businessList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
