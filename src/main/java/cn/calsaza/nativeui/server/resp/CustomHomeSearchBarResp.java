/*
 * Describes the home search bar: its background (colour, image, mask type, height, radius), a city
 * label, a logo and which side it sits on, the search box with its keyword list, the search
 * button, hot keywords, and a nested group of right-hand buttons. Every field is read-only here.
 * The only derived value is isBgImage, which tests whether a background image URL is present, so
 * callers can pick between bgImage and bgColor. RightBtnsInfo groups the right buttons with shared
 * icon and text colours and a text style.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import java.util.List;

/**
 * Custom home search bar, as the portal server sends it.
 */
public class CustomHomeSearchBarResp {
    private float bgBorderRadius;
    private String bgColor;
    private float bgHeight;
    private String bgImage;
    /**
     * Stored as a raw int; this class gives its values no meaning, and it is 0 when unset.
     */
    private int bgMaskTypeValue;
    private boolean btnDividerStyle;
    private String cityIconColor;
    private int cityStyle;
    private String cityTextColor;
    /**
     * The alpha values are plain floats with no range check here; they are 0 when unset.
     */
    private float hotKeywordsBgAlpha;
    private String hotKeywordsBgColor;
    private String hotKeywordsTextColor;
    private float layoutHorizontalMargin;
    private int layoutLineCountValue;
    private String logoColor;
    private String logoImage;
    private boolean logoLocateRight;
    private RightBtnsInfo rightBtnsInfo;
    private float searchBoxBgAlpha;
    private String searchBoxBgColor;
    private float searchBoxBorderRadius;
    private float searchBoxHeight;
    private String searchBoxIconColor;
    /**
     * Keywords the search box can show, each a CustomHomeTitleBarSearchKeywordResp with a keyword,
     * a link and a defaultHint flag; the list is null when absent.
     */
    private List<CustomHomeTitleBarSearchKeywordResp> searchBoxKeywordList;
    private String searchBoxTextColor;
    private String searchBtnBgColor;
    private String searchBtnTextColor;
    private String searchImageIcon;
    private String searchImageIconColor;
    private boolean showHotKeywords;
    /**
     * Kept as a single string rather than a list; this class neither splits nor parses it.
     */
    private String showWidgetIds;

    public float getBgBorderRadius() {
        return bgBorderRadius;
    }

    public String getBgColor() {
        return bgColor;
    }

    public float getBgHeight() {
        return bgHeight;
    }

    public String getBgImage() {
        return bgImage;
    }

    public int getBgMaskTypeValue() {
        return bgMaskTypeValue;
    }

    public String getCityIconColor() {
        return cityIconColor;
    }

    public int getCityStyle() {
        return cityStyle;
    }

    public String getCityTextColor() {
        return cityTextColor;
    }

    public float getHotKeywordsBgAlpha() {
        return hotKeywordsBgAlpha;
    }

    public String getHotKeywordsBgColor() {
        return hotKeywordsBgColor;
    }

    public String getHotKeywordsTextColor() {
        return hotKeywordsTextColor;
    }

    public float getLayoutHorizontalMargin() {
        return layoutHorizontalMargin;
    }

    public int getLayoutLineCountValue() {
        return layoutLineCountValue;
    }

    public String getLogoColor() {
        return logoColor;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public RightBtnsInfo getRightBtnsInfo() {
        return rightBtnsInfo;
    }

    public float getSearchBoxBgAlpha() {
        return searchBoxBgAlpha;
    }

    public String getSearchBoxBgColor() {
        return searchBoxBgColor;
    }

    public float getSearchBoxBorderRadius() {
        return searchBoxBorderRadius;
    }

    public float getSearchBoxHeight() {
        return searchBoxHeight;
    }

    public String getSearchBoxIconColor() {
        return searchBoxIconColor;
    }

    public List<CustomHomeTitleBarSearchKeywordResp> getSearchBoxKeywordList() {
        return searchBoxKeywordList;
    }

    public String getSearchBoxTextColor() {
        return searchBoxTextColor;
    }

    public String getSearchBtnBgColor() {
        return searchBtnBgColor;
    }

    public String getSearchBtnTextColor() {
        return searchBtnTextColor;
    }

    public String getSearchImageIcon() {
        return searchImageIcon;
    }

    public String getSearchImageIconColor() {
        return searchImageIconColor;
    }

    public String getShowWidgetIds() {
        return showWidgetIds;
    }

    /**
     * True only when bgImage is non-null and non-empty, so an empty string counts the same as no
     * image.
     */
    public boolean isBgImage() {
        return !TextUtils.isEmpty(bgImage);
    }

    public boolean isBtnDividerStyle() {
        return btnDividerStyle;
    }

    public boolean isLogoLocateRight() {
        return logoLocateRight;
    }

    public boolean isShowHotKeywords() {
        return showHotKeywords;
    }

    /**
     * Shared styling for the buttons on the right of the bar; the buttons themselves are in
     * rightBtnList as CustomHomeSearchRightBtnInfo entries.
     */
    public static class RightBtnsInfo {
        /**
         * Int style code for the button text; no values are defined for it in this class.
         */
        private int btnTextStyle;
        private String iconColor;
        private List<CustomHomeSearchRightBtnInfo> rightBtnList;
        private String textColor;

        public int getBtnTextStyle() {
            return btnTextStyle;
        }

        public String getIconColor() {
            return iconColor;
        }

        public List<CustomHomeSearchRightBtnInfo> getRightBtnList() {
            return rightBtnList;
        }

        public String getTextColor() {
            return textColor;
        }
    }
}
