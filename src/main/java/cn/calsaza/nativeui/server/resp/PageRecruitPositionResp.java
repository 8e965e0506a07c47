package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of recruit position items, as the portal server sends it.
 */
public class PageRecruitPositionResp {
    private PageInfoResp pageInfo;
    private List<RecruitPositionResp> positionList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<RecruitPositionResp> getPositionList() {
        return positionList;
    }
}
