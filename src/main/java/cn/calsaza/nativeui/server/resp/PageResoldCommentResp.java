package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of resold comment items, as the portal server sends it.
 */
public class PageResoldCommentResp {
    private List<ResoldCommentResp> infoList;
    private PageInfoResp pageInfo;

    public List<ResoldCommentResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
