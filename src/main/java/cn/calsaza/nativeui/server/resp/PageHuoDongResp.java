package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of huo dong items, as the portal server sends it.
 */
public class PageHuoDongResp {
    private List<HuoDongResp> huoDongList;
    private PageInfoResp pageInfo;

    public List<HuoDongResp> getHuoDongList() {
        return huoDongList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
