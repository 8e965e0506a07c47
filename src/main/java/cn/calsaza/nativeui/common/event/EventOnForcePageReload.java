package cn.calsaza.nativeui.common.event;

/**
 * Asks open pages to reload. switchLang is set when the reload follows a language switch; url,
 * when given, names the page to load instead of the current one.
 */
public class EventOnForcePageReload {

    private final boolean switchLang;
    private final String url;

    public EventOnForcePageReload(boolean switchLang) {
        this(switchLang, null);
    }

    public EventOnForcePageReload(boolean switchLang, String url) {
        this.switchLang = switchLang;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSwitchLang() {
        return switchLang;
    }
}
