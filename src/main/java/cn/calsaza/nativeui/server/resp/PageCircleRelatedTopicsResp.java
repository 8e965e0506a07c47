package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of circle related topics items, as the portal server sends it.
 */
public class PageCircleRelatedTopicsResp {
    private PageInfoResp pageInfo;
    private List<CircleRelatedTopicResp> relatedTopicList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<CircleRelatedTopicResp> getRelatedTopicList() {
        return relatedTopicList;
    }
}
