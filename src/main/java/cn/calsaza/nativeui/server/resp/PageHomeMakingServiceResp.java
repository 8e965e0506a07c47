package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of home making service items, as the portal server sends it.
 */
public class PageHomeMakingServiceResp {
    private List<HomeMakingServiceResp> homeMakingServiceList;
    private PageInfoResp pageInfo;

    public List<HomeMakingServiceResp> getHomeMakingServiceList() {
        return homeMakingServiceList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
