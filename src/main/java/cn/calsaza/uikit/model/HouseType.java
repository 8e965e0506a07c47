package cn.calsaza.uikit.model;

/**
 * A kind of house offered on the home page, and the list it opens.
 */
public class HouseType {

    private String name;
    private String url;

    public HouseType(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
