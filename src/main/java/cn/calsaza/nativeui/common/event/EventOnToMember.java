package cn.calsaza.nativeui.common.event;

/**
 * Asks the page to open the member centre at the given url.
 */
public class EventOnToMember {

    private final String url;

    public EventOnToMember(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
