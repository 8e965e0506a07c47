/*
 * Describes one navigation function: its id, name, title, links and an icon given either as a URL
 * or as a local drawable id. Link, name and drawable id have setters, so local code can adjust an
 * entry after it arrives. isPaotui turns the paotui string into a flag.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Nav func, as the portal server sends it.
 */
public class NavFuncResp {
    /**
     * Only set through setIconDrawableId, so it stays 0 until local code assigns a drawable; it
     * sits next to iconUrl, and this class does not choose between them.
     */
    private int iconDrawableId;
    private String iconUrl;
    private String id;
    private String link;
    private String name;
    /**
     * Stored as text; getPaotui returns it raw and isPaotui tests it.
     */
    private String paotui;
    private String redirect;
    private String title;

    public int getIconDrawableId() {
        return iconDrawableId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getPaotui() {
        return paotui;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only for the exact string "1"; null, "0", " 1" and "true" all give false. Calling
     * equals on the constant avoids a null check.
     */
    public boolean isPaotui() {
        return "1".equals(paotui);
    }

    /**
     * Replaces the link in place; the redirect field is left as it was.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconDrawableId(int iconDrawableId) {
        this.iconDrawableId = iconDrawableId;
    }
}
