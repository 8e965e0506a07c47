/*
 * Read-only holder for one flash-sale changci: a title, the changci text and three long timestamps
 * for start, end and now, with getters only, no unit conversion and no comparison between them.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Flash sale chang ci, as the portal server sends it.
 */
public class FlashSaleChangCiResp {
    private String changci;
    private long endTime;
    private long nowTime;
    private long startTime;
    private String title;

    public String getChangci() {
        return changci;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }
}
