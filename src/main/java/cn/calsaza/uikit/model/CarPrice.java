package cn.calsaza.uikit.model;

/**
 * A price range on the car home: its label and the car list it opens.
 */
public class CarPrice {

    private final String price;
    private final String url;

    public CarPrice(String price, String url) {
        this.price = price;
        this.url = url;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }
}
