/*
 * Holds a ride listing summary for list rows: route, start date and time, contact phone, tags and
 * a pinned flag. Only the publish date is converted. It is kept as Unix seconds text and has no
 * raw getter, so callers read it through getPublishDate with a time zone.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * SFC info, as the portal server sends it.
 */
public class SFCInfoResp {
    private String endPoint;
    private String id;
    private String note;
    private String phone;
    private String startDate;
    private String startPoint;
    private String startTime;
    private List<String> tag;
    private boolean top;
    private String typeName;
    private String url;
    private String useType;
    private String publishDate;

    public String getEndPoint() {
        return endPoint;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getPhone() {
        return phone;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getStartTime() {
        return startTime;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }

    public String getUseType() {
        return useType;
    }

    public boolean isTop() {
        return top;
    }

    /**
     * The publish date in the named time zone, "yyyy-MM-dd".
     */
    public String getPublishDate(String timeZoneName) {
        // Seconds "0" with zone "UTC" give "1970-01-01". An empty zone uses the device zone, and
        // empty or non-digit seconds give "".
        return RespTimeFormat.format(publishDate, "yyyy-MM-dd", timeZoneName);
    }
}
