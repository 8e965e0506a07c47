/*
 * Carries one discount's id and title, with its original and special prices kept as text.
 */
package cn.calsaza.uikit.model;

/**
 * A discount a local deal offers: type 0 is a limited sale, 1 a discount.
 */
public class MallYouhuiDiscountInfo {

    private String id;
    private String originalPrice;
    private String specialPrice;
    private String title;
    /**
     * The constructor does not set this, so it stays 0 until setType is called.
     */
    private int type;

    public MallYouhuiDiscountInfo(String id, String originalPrice, String specialPrice, String title) {
        this.id = id;
        this.originalPrice = originalPrice;
        this.specialPrice = specialPrice;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
