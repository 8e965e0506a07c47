/*
 * Holds one recruitment news article: title, type name, description, source and source link, page
 * link, browse count and HTML body. All of these are read through getters.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Recruit news detail, as the portal server sends it.
 */
public class RecruitNewsDetailResp {
    private String browseCount;
    private String description;
    /**
     * Kept as raw markup; rendering it is left to the callers.
     */
    private String htmlContent;
    private String source;
    private String sourceUrl;
    private String title;
    private String typeName;
    private String url;

    public String getBrowseCount() {
        return browseCount;
    }

    public String getDescription() {
        return description;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public String getSource() {
        return source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }
}
