package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of mall local tuan items, as the portal server sends it.
 */
public class PageMallLocalTuanResp {
    private List<MallLocalYouhuiResp> localTuanList;
    private PageInfoResp pageInfo;

    public List<MallLocalYouhuiResp> getLocalTuanList() {
        return localTuanList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
