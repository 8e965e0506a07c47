package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of system notification items, as the portal server sends it.
 */
public class PageSystemNotificationResp {
    private SystemNoticePageInfoResp pageInfo;
    private List<SystemNotificationResp> systemNotificationList;

    public SystemNoticePageInfoResp getPageInfo() {
        return pageInfo;
    }

    public List<SystemNotificationResp> getSystemNotificationList() {
        return systemNotificationList;
    }
}
