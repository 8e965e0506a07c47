package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of recruit general labor job search items, as the portal server sends it.
 */
public class PageRecruitGeneralLaborJobSearchResp {
    private List<RecruitGeneralLaborJobSearchResp> infoList;
    private PageInfoResp pageInfo;

    public List<RecruitGeneralLaborJobSearchResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
