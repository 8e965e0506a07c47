package cn.calsaza.uikit.model;

/**
 * A name and value shown as one row of a detail list.
 */
public class ItemInfo {

    private String name;
    private String value;

    public ItemInfo(String name, String value) {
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
