/*
 * Holds settings for a list navigation card: a list of ListNavInfo rows with a row height, text
 * and tip colors, and divider and icon flags. It also holds a check-in button with its icon and
 * colors, and the card's corner radius and margins. Getters return fields as held, and nothing
 * here assigns them.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Mine list nav card, as the portal server sends it.
 */
public class MineListNavCardResp {
    private String checkInBgColor;
    private String checkInIcon;
    private String checkInTextColor;
    private float layoutCornerRadius;
    private float layoutHorizontalMargin;
    private float layoutMarginTop;
    private String layoutTextColor;
    private float listNavHeight;
    private List<ListNavInfo> listNavInfoList;
    private boolean showCheckIn;
    private boolean showDivider;
    private boolean showListIcon;
    /**
     * Only the card carries a tip text color; ListNavInfo has tip content and a flag but no color
     * of its own.
     */
    private String tipTextColor;

    public String getCheckInBgColor() {
        return checkInBgColor;
    }

    public String getCheckInIcon() {
        return checkInIcon;
    }

    public String getCheckInTextColor() {
        return checkInTextColor;
    }

    public float getLayoutCornerRadius() {
        return layoutCornerRadius;
    }

    public float getLayoutHorizontalMargin() {
        return layoutHorizontalMargin;
    }

    public float getLayoutMarginTop() {
        return layoutMarginTop;
    }

    public String getLayoutTextColor() {
        return layoutTextColor;
    }

    public float getListNavHeight() {
        return listNavHeight;
    }

    public List<ListNavInfo> getListNavInfoList() {
        return listNavInfoList;
    }

    public String getTipTextColor() {
        return tipTextColor;
    }

    public boolean isShowCheckIn() {
        return showCheckIn;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isShowListIcon() {
        return showListIcon;
    }

    /**
     * One row: icon, text, link, and tipContent paired with the showTip flag. tipContent is kept
     * unchanged whatever showTip holds.
     */
    public static class ListNavInfo {
        private String icon;
        private String link;
        private boolean showTip;
        private String text;
        private String tipContent;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        public String getTipContent() {
            return tipContent;
        }

        public boolean isShowTip() {
            return showTip;
        }
    }
}
