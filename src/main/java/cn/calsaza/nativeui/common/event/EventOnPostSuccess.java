package cn.calsaza.nativeui.common.event;

/**
 * Posted when a post is published; url is the page that follows (e.g. the order to pay).
 */
public class EventOnPostSuccess {

    private final String url;

    public EventOnPostSuccess(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
