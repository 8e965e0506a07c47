package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of recruit news items, as the portal server sends it.
 */
public class PageRecruitNewsResp {
    private PageInfoResp pageInfo;
    private List<RecruitNewsResp> recruitNewsList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<RecruitNewsResp> getRecruitNewsList() {
        return recruitNewsList;
    }
}
