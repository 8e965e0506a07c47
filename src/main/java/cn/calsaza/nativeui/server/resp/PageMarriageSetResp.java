package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of marriage set items, as the portal server sends it.
 */
public class PageMarriageSetResp {
    private List<MarriageSetResp> marriageSetList;
    private PageInfoResp pageInfo;

    public List<MarriageSetResp> getMarriageSetList() {
        return marriageSetList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
