package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of recruit job fair internet joined enterprise items, as the portal server sends it.
 */
public class PageRecruitJobFairInternetJoinedEnterpriseResp {
    private List<RecruitJobFairInternetJoinedEnterpriseResp> joinedEnterpriseList;
    private PageInfoResp pageInfo;

    public List<RecruitJobFairInternetJoinedEnterpriseResp> getJoinedEnterpriseList() {
        return joinedEnterpriseList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
