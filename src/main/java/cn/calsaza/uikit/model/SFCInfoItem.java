package cn.calsaza.uikit.model;

/**
 * A name and value shown as one row of a ride-share detail.
 */
public class SFCInfoItem {

    private String name;
    private String value;

    public SFCInfoItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
