package cn.calsaza.nativeui.common.event;

/**
 * Asks the page to open the message centre at the given url.
 */
public class EventOnToMessage {

    private final String url;

    public EventOnToMessage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
