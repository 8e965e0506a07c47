/*
 * Holds a system notification's id, title, date text and link. The body stays a raw Gson
 * JsonElement, so any JSON shape parses and the caller decides how to read it.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.JsonElement;

/**
 * System notification, as the portal server sends it.
 */
public class SystemNotificationResp {
    private JsonElement body;
    private String date;
    private String id;
    private String title;
    private String url;

    public JsonElement getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
