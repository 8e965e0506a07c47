package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of circle dynamic info items, as the portal server sends it.
 */
public class PageCircleDynamicInfoResp {
    private List<CircleDynamicInfoResp> dynamicList;
    private PageInfoResp pageInfo;

    public List<CircleDynamicInfoResp> getDynamicList() {
        return dynamicList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
