package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of recruit job fair live joined enterprise items, as the portal server sends it.
 */
public class PageRecruitJobFairLiveJoinedEnterpriseResp {
    private List<RecruitJobFairLiveJoinedEnterpriseResp> joinedEnterpriseList;
    private PageInfoResp pageInfo;

    public List<RecruitJobFairLiveJoinedEnterpriseResp> getJoinedEnterpriseList() {
        return joinedEnterpriseList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
