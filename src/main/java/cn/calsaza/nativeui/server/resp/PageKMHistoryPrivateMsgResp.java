package cn.calsaza.nativeui.server.resp;

import java.util.List;

import cn.calsaza.nativeui.common.kumanIM.KumanMessage;

/**
 * One page of KM history private msg items, as the portal server sends it.
 */
public class PageKMHistoryPrivateMsgResp {
    private PageInfoResp pageInfo;
    private List<KumanMessage> pageMsgList;

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<KumanMessage> getPageMsgList() {
        return pageMsgList;
    }
}
