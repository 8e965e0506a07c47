/*
 * Read-only page-level settings: header and page background colors, a page background image, and a
 * sticky search bar config. StickySearchConfig holds the bar's colors, an optional logo with its
 * color, a list of left-side function codes, a list of right-side button infos, and flags for the
 * logo, search button and search image icon. Unset strings and lists stay null and flags false.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Custom home page info, as the portal server sends it.
 */
public class CustomHomePageInfoResp {
    private String headBgColor;
    private String pageBgColor;
    private String pageBgImage;
    /**
     * Null when the data has no sticky search object, so callers check it before reading its
     * fields.
     */
    private StickySearchConfig stickySearchConfig;

    public String getHeadBgColor() {
        return headBgColor;
    }

    public String getPageBgColor() {
        return pageBgColor;
    }

    public String getPageBgImage() {
        return pageBgImage;
    }

    public StickySearchConfig getStickySearchConfig() {
        return stickySearchConfig;
    }

    public static class StickySearchConfig {
        private String cityColor;
        /**
         * Function codes are plain strings; nothing here checks them against a known set.
         */
        private List<String> leftFuncCodeList;
        private String logo;
        private String logoColor;
        private String searchBgColor;
        private String searchBorderColor;
        private String searchIconColor;
        private String searchTextColor;
        private boolean showLogo;
        /**
         * Despite the show prefix, this is a list of button infos, not a flag.
         */
        private List<CustomHomeSearchRightBtnInfo> showRightBtnList;
        private boolean showSearchBtn;
        private boolean showSearchImageIcon;

        public String getCityColor() {
            return cityColor;
        }

        public List<String> getLeftFuncCodeList() {
            return leftFuncCodeList;
        }

        public String getLogo() {
            return logo;
        }

        public String getLogoColor() {
            return logoColor;
        }

        public String getSearchBgColor() {
            return searchBgColor;
        }

        public String getSearchBorderColor() {
            return searchBorderColor;
        }

        public String getSearchIconColor() {
            return searchIconColor;
        }

        public String getSearchTextColor() {
            return searchTextColor;
        }

        public List<CustomHomeSearchRightBtnInfo> getShowRightBtnList() {
            return showRightBtnList;
        }

        public boolean isShowLogo() {
            return showLogo;
        }

        public boolean isShowSearchBtn() {
            return showSearchBtn;
        }

        public boolean isShowSearchImageIcon() {
            return showSearchImageIcon;
        }
    }
}
