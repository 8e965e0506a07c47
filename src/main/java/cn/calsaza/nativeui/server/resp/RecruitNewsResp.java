package cn.calsaza.nativeui.server.resp;

/**
 * Recruit news, as the portal server sends it.
 */
public class RecruitNewsResp {
    private String browseCount;
    private String id;
    private String image;
    private String title;
    private String typeName;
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

    public String getTypeName() {
        return typeName;
    }

    /**
     * The publish date in the named time zone, "yyyy-MM-dd".
     */
    public String getFormatPublishDate(String timeZoneName) {
        return RespTimeFormat.format(publishDate, "yyyy-MM-dd", timeZoneName);
    }
}
