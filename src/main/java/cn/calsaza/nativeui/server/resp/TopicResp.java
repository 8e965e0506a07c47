package cn.calsaza.nativeui.server.resp;

/**
 * Topic, as the portal server sends it.
 */
public class TopicResp {
    private float topicCount;

    public float getTopicCount() {
        return topicCount;
    }
}
