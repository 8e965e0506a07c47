package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of SFC info items, as the portal server sends it.
 */
public class PageSFCInfoResp {
    private List<SFCInfoResp> infoList;
    private PageInfoResp pageInfo;

    public List<SFCInfoResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
