/*
 * Holds one hot estate card as values fixed by the constructor and read through getters; there are
 * no setters. Area, price and phone are text, saleState is an int code, and three booleans mark
 * video, full view and sand table.
 */
package cn.calsaza.uikit.model;

/**
 * A hot estate on the home page. saleState: 0 for sale, 1 on sale, 2 sold out.
 */
public class EstateHotInfo {

    private String title;
    private String hotShowUrl;
    private String area;
    private String price;
    private String phone;
    /**
     * Stored as given. Nothing here keeps it within 0 to 2, so any other code passes through
     * unchanged.
     */
    private int saleState;
    private boolean showVideo;
    private boolean fullView;
    private boolean sandTable;
    private String url;

    /**
     * Stores the ten arguments without checks. The trailing booleans go showVideo, fullView,
     * sandTable, and swapping them compiles without error.
     */
    public EstateHotInfo(String title, String hotShowUrl, String area, String price, String phone, int saleState, boolean showVideo, boolean fullView, boolean sandTable, String url) {
        this.title = title;
        this.hotShowUrl = hotShowUrl;
        this.area = area;
        this.price = price;
        this.phone = phone;
        this.saleState = saleState;
        this.showVideo = showVideo;
        this.fullView = fullView;
        this.sandTable = sandTable;
        this.url = url;
    }

    public String getArea() {
        return area;
    }

    public String getHotShowUrl() {
        return hotShowUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    public int getSaleState() {
        return saleState;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFullView() {
        return fullView;
    }

    public boolean isSandTable() {
        return sandTable;
    }

    public boolean isShowVideo() {
        return showVideo;
    }
}
