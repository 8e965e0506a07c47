package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of c home list business info items, as the portal server sends it.
 */
public class PageCHomeListBusinessInfoResp {
    private List<CustomHomeListBusinessInfoResp> infoList;
    private PageInfoResp pageInfo;

    public List<CustomHomeListBusinessInfoResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
