package cn.calsaza.nativeui.server.resp;

/**
 * System notice page info, as the portal server sends it.
 */
public class SystemNoticePageInfoResp {
    private int currentPage;
    private int totalPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
