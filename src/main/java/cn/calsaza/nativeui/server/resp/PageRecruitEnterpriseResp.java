package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of recruit enterprise items, as the portal server sends it.
 */
public class PageRecruitEnterpriseResp {
    private List<RecruitEnterpriseResp> enterpriseList;
    private PageInfoResp pageInfo;

    public List<RecruitEnterpriseResp> getEnterpriseList() {
        return enterpriseList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
