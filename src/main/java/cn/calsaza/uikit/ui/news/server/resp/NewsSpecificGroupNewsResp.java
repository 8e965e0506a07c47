package cn.calsaza.uikit.ui.news.server.resp;

import cn.calsaza.nativeui.server.resp.RespTimeFormat;

/**
 * News specific group news, as the portal server sends it.
 */
public class NewsSpecificGroupNewsResp {
    private String browseCount;
    private String id;
    private String image;
    private String title;
    private String publishDate;

    public String getBrowseCount() {
        return browseCount;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The publish date in the named time zone, "yyyy-MM-dd".
     */
    public String getPublishDate(String timeZoneName) {
        return RespTimeFormat.format(publishDate, "yyyy-MM-dd", timeZoneName);
    }
}
