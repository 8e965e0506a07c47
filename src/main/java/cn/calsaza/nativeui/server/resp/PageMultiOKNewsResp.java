package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of multi OK news items, as the portal server sends it.
 */
public class PageMultiOKNewsResp {
    private List<NewsInfoResp> list;
    private PageInfoResp pageInfo;

    public List<NewsInfoResp> getList() {
        return list;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
