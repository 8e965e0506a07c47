/*
 * Describes a group of top buttons: column count, height, margins, icon height, and a shared text
 * colour and size, with each button held in a BtnInfo. Every button has an icon, text, a link in
 * both string and CustomHomeLinkInfoResp form, and an optional tag with its own text and colours.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Custom home top btn group, as the portal server sends it.
 */
public class CustomHomeTopBtnGroupResp {
    private List<BtnInfo> btnList;
    /**
     * Column count as an int; it is 0 when unset, so a caller dividing a width by it must guard
     * against zero.
     */
    private int column;
    private float height;
    private float horizontalMargin;
    private float iconHeight;
    private float marginTop;
    private String textColor;
    private float textSize;

    public List<BtnInfo> getBtnList() {
        return btnList;
    }

    public int getColumn() {
        return column;
    }

    public float getHeight() {
        return height;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    public float getIconHeight() {
        return iconHeight;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public String getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public static class BtnInfo {
        private String icon;
        private String link;
        private CustomHomeLinkInfoResp linkInfo;
        /**
         * Gates the tag; tagText and its colours are stored regardless of this flag.
         */
        private boolean showTag;
        private String tagBgColor;
        private String tagText;
        private String tagTextColor;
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

        public String getTagBgColor() {
            return tagBgColor;
        }

        public String getTagText() {
            return tagText;
        }

        public String getTagTextColor() {
            return tagTextColor;
        }

        public String getText() {
            return text;
        }

        public boolean isShowTag() {
            return showTag;
        }
    }
}
