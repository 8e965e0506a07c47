package cn.calsaza.nativeui.common.event;

/**
 * Carries the link of a video that a post refers to.
 */
public class EventOnUploadLinkVideo {

    private final String url;

    public EventOnUploadLinkVideo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
