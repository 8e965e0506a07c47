/*
 * Read-only view of one bottom-navigation entry: with no setters or constructor, only reflection
 * such as JSON mapping fills the fields, and the getters hand them out unchanged; the two flags
 * read false when never set.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Bottom navigation, as the portal server sends it.
 */
public class BottomNavigationResp {
    private String code;
    private boolean fabu;
    private boolean message;
    private String name;
    private String pageUrl;
    private String selectedImageUrl;
    private String unselectedImageUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getSelectedImageUrl() {
        return selectedImageUrl;
    }

    public String getUnselectedImageUrl() {
        return unselectedImageUrl;
    }

    public boolean isFabu() {
        return fabu;
    }

    public boolean isMessage() {
        return message;
    }
}
