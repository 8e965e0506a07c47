/*
 * A circle topic: cover, title, link, a hot count kept as a string, and a browse count kept as an
 * int that reads 0 when absent.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Circle topic, as the portal server sends it.
 */
public class CircleTopicResp {
    private int browseCount;
    private String cover;
    private String hotCount;
    private String title;
    private String url;

    public int getBrowseCount() {
        return browseCount;
    }

    public String getCover() {
        return cover;
    }

    public String getHotCount() {
        return hotCount;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
