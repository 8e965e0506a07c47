/*
 * A topic related to a circle post: cover image, title, link and an involved count. The count is
 * kept as a string.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Circle related topic, as the portal server sends it.
 */
public class CircleRelatedTopicResp {
    private String cover;
    private String involvedCount;
    private String title;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getInvolvedCount() {
        return involvedCount;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
