package cn.calsaza.uikit.model;

/**
 * A category of local news on the home page, and the list it opens.
 */
public class LifeNewsType {

    private String type;
    private String url;

    public LifeNewsType(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
