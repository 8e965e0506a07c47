package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of home making business items, as the portal server sends it.
 */
public class PageHomeMakingBusinessResp {
    private List<HomeMakingBusinessResp> homeMakingBusinessList;
    private PageInfoResp pageInfo;

    public List<HomeMakingBusinessResp> getHomeMakingBusinessList() {
        return homeMakingBusinessList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
