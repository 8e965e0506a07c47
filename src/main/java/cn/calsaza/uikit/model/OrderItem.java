package cn.calsaza.uikit.model;

/**
 * A name and value of an order, shown as one row of a notice.
 */
public class OrderItem {

    private String itemName;
    private String itemValue;

    public OrderItem(String itemName, String itemValue) {
        this.itemName = itemName;
        this.itemValue = itemValue;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemValue() {
        return itemValue;
    }
}
