/*
 * Read-only huodong item holding cover, title, link, addresses, fee type, price, sign-up count and
 * organizer details, all as strings. The begin date is never exposed raw; it is formatted on each
 * call for the time zone the caller passes.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Huo dong, as the portal server sends it.
 */
public class HuoDongResp {
    private String address;
    private String cover;
    private String feetype;
    private String organizerAvatar;
    private String organizerName;
    private String price;
    private String signCount;
    private String singleAddress;
    private String title;
    private String url;
    /**
     * Stored as received and converted only in getBeginDate, so the same object can give different
     * dates for different zones, and no formatted result is cached.
     */
    private String beginDate;

    public String getAddress() {
        return address;
    }

    public String getCover() {
        return cover;
    }

    public String getFeetype() {
        return feetype;
    }

    public String getOrganizerAvatar() {
        return organizerAvatar;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public String getPrice() {
        return price;
    }

    public String getSignCount() {
        return signCount;
    }

    public String getSingleAddress() {
        return singleAddress;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The start date in the named time zone, "yyyy-MM-dd".
     */
    public String getBeginDate(String timeZoneName) {
        return RespTimeFormat.format(beginDate, "yyyy-MM-dd", timeZoneName);
    }
}
