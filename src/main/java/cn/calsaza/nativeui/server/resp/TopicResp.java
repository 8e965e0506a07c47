package cn.calsaza.nativeui.server.resp;

/**
 * Topic, as the portal server sends it.
 */
public class TopicResp {
    private float topicCount;
    private String title;
    private String url;

    public float getTopicCount() {
        return topicCount;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
