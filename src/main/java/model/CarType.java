package model;

/**
 * A car category from the car module's type list: its name, icon and list page.
 */
public class CarType {
    private String id;
    private String typename;
    private String icon;
    private String url;

    public String getId() {
        return id;
    }

    public String getTypename() {
        return typename;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
