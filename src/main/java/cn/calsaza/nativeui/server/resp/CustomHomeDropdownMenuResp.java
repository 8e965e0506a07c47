/*
 * Holds a dropdown menu: a boolean background switch and a list of items. Each item has an icon,
 * text, and a target given both as a raw link and as structured link info.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Custom home dropdown menu, as the portal server sends it.
 */
public class CustomHomeDropdownMenuResp {
    private boolean bgWhite;
    private List<MenuItem> menuItemList;

    public List<MenuItem> getMenuItemList() {
        return menuItemList;
    }

    public boolean isBgWhite() {
        return bgWhite;
    }

    /**
     * One menu entry. link and linkInfo are stored separately and neither is derived from the
     * other.
     */
    public static class MenuItem {
        private String icon;
        private String link;
        private CustomHomeLinkInfoResp linkInfo;
        private String text;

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
    }
}
