package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of recruit job fair items, as the portal server sends it.
 */
public class PageRecruitJobFairResp {
    private List<RecruitJobFairResp> jobFairList;
    private PageInfoResp pageInfo;

    public List<RecruitJobFairResp> getJobFairList() {
        return jobFairList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
