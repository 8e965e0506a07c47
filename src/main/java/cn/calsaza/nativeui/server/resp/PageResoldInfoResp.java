package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of resold info items, as the portal server sends it.
 */
public class PageResoldInfoResp {
    private List<ResoldInfoItemResp> infoList;
    private PageInfoResp pageInfo;

    public List<ResoldInfoItemResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
