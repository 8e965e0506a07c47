/*
 * Holds one yellow-pages entry for the home page: title, yellowBookShowUrl, type, address, phone
 * and url. All six values are Strings that come in through the constructor in that order, and
 * there are no setters, so each call must pass its arguments in the order of the parameter list.
 */
package cn.calsaza.uikit.model;

/**
 * A yellow-pages entry on the home page.
 */
public class YellowBook {

    private String title;
    private String yellowBookShowUrl;
    private String type;
    private String address;
    private String phone;
    private String url;

    public YellowBook(String title, String yellowBookShowUrl, String type, String address, String phone, String url) {
        this.title = title;
        this.yellowBookShowUrl = yellowBookShowUrl;
        this.type = type;
        this.address = address;
        this.phone = phone;
        this.url = url;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getYellowBookShowUrl() {
        return yellowBookShowUrl;
    }
}
