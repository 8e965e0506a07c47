package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of post info items, as the portal server sends it.
 */
public class PagePostInfoResp {
    private List<PostResp> infoList;
    private PageInfoResp pageInfo;

    public List<PostResp> getInfoList() {
        return infoList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
