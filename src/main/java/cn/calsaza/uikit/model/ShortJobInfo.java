/*
 * One list item of a short-term job offer, with title, contact, phone, recent publish date and
 * page address; the class declares only getters, and nothing in it assigns the fields.
 */
package cn.calsaza.uikit.model;

/**
 * A short-term job offer in a list.
 */
public class ShortJobInfo {

    private String title;
    private String contact;
    private String phone;
    private String publishRecentDate;
    private String url;

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getPublishRecentDate() {
        return publishRecentDate;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
