package entity;

/**
 * A home function icon (name, icon and link) as Realm caches it.
 */
public class HomeBannerEntity {

    private String funcName;
    private String funcIconUrl;
    private String funcUrl;

    public HomeBannerEntity() {
    }

    public HomeBannerEntity(String funcName, String funcIconUrl, String funcUrl) {
        this.funcName = funcName;
        this.funcIconUrl = funcIconUrl;
        this.funcUrl = funcUrl;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getFuncIconUrl() {
        return funcIconUrl;
    }

    public String getFuncUrl() {
        return funcUrl;
    }
}
