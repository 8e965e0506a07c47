package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of community video info items, as the portal server sends it.
 */
public class PageCommunityVideoInfoResp {
    private List<CommunityVideoInfoResp> infoList;
    private PageInfoResp pageInfo;

    public List<CommunityVideoInfoResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
