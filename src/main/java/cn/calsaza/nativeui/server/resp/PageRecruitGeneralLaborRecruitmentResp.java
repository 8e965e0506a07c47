package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of recruit general labor recruitment items, as the portal server sends it.
 */
public class PageRecruitGeneralLaborRecruitmentResp {
    private List<RecruitGeneralLaborRecruitmentResp> infoList;
    private PageInfoResp pageInfo;

    public List<RecruitGeneralLaborRecruitmentResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
