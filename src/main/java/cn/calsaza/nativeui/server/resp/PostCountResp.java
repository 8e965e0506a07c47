/*
 * Holds post, browse, today and user counts as plain strings, returned exactly as received with no
 * parsing. Callers must convert any value they need as a number.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Post count, as the portal server sends it.
 */
public class PostCountResp {
    private String browseCount;
    private String formatPostCount;
    private String formatTodayPostCount;
    private String formatUserCount;
    private String todayPostCount;

    public String getBrowseCount() {
        return browseCount;
    }

    public String getFormatPostCount() {
        return formatPostCount;
    }

    public String getFormatTodayPostCount() {
        return formatTodayPostCount;
    }

    public String getFormatUserCount() {
        return formatUserCount;
    }

    public String getTodayPostCount() {
        return todayPostCount;
    }
}
