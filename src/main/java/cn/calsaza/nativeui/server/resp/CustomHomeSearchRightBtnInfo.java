/*
 * Describes one right-hand search bar button: icon and text, a show flag, a link in both raw
 * string and CustomHomeLinkInfoResp form, and an optional dropdown menu. It is read-only and is
 * listed inside CustomHomeSearchBarResp.RightBtnsInfo.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Custom home search right btn info, as the portal server sends it.
 */
public class CustomHomeSearchRightBtnInfo {
    private CustomHomeDropdownMenuResp dropdownMenu;
    private String icon;
    private String link;
    private CustomHomeLinkInfoResp linkInfo;
    private boolean show;
    private String text;

    public CustomHomeDropdownMenuResp getDropdownMenu() {
        return dropdownMenu;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public CustomHomeLinkInfoResp getLinkInfo() {
        return linkInfo;
    }

    public String getText() {
        return text;
    }

    public boolean isShow() {
        return show;
    }
}
