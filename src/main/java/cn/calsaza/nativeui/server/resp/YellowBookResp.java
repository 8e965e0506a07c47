/*
 * Holds one directory listing: title, type text, address, phone, and two links (url and
 * yellowBookShowUrl), each returned as stored with no parsing or checks.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Yellow book, as the portal server sends it.
 */
public class YellowBookResp {
    private String address;
    private String phone;
    private String title;
    private String type;
    private String url;
    private String yellowBookShowUrl;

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
