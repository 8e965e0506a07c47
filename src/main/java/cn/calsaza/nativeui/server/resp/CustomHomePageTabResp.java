/*
 * Read-only settings for a tab strip: layout (margins, radius, gravity, divider width, indicator
 * color), a style type, the tab list, and paired default and selected styles for title, subtitle,
 * description and subtitle background. MoreInfo describes a 'more' link next to the tabs, and
 * TitleInfo a title bar with its own 'more' entry. Both nested classes, like the outer one, have
 * getters only.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Custom home page tab, as the portal server sends it.
 */
public class CustomHomePageTabResp {
    private String bgColor;
    private float borderRadius;
    /**
     * Each default value has a selected counterpart with the same suffix, such as
     * defaultTitleColor and selectedTitleColor. Title, description and subtitle background each
     * carry a float alpha beside the color, while subtitle color has no alpha field.
     */
    private float defaultDescAlpha;
    private String defaultDescColor;
    private float defaultSubBgAlpha;
    private String defaultSubBgColor;
    private String defaultSubTitleColor;
    private float defaultTitleAlpha;
    private String defaultTitleColor;
    private float dividerWidth;
    /**
     * gravity is a raw string that is neither parsed nor checked here; TitleInfo.layoutGravity is
     * a separate value.
     */
    private String gravity;
    private float horizontalMargin;
    private String indicatorColor;
    private float marginBottom;
    private float marginTop;
    /**
     * more and titleMore are independent objects, and either may be null; each carries its own
     * show flag and link fields.
     */
    private MoreInfo more;
    private float selectedDescAlpha;
    private String selectedDescColor;
    private float selectedSubBgAlpha;
    private String selectedSubBgColor;
    private String selectedSubTitleColor;
    private float selectedTitleAlpha;
    private String selectedTitleColor;
    private boolean showTabItem;
    private int styleType;
    /**
     * The getter returns the held list itself, so edits through it change this object; it is null
     * when unset.
     */
    private List<CustomHomeTabInfoResp> tabList;
    private TitleInfo titleMore;

    public String getBgColor() {
        return bgColor;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getDefaultDescAlpha() {
        return defaultDescAlpha;
    }

    public String getDefaultDescColor() {
        return defaultDescColor;
    }

    public float getDefaultSubBgAlpha() {
        return defaultSubBgAlpha;
    }

    public String getDefaultSubBgColor() {
        return defaultSubBgColor;
    }

    public String getDefaultSubTitleColor() {
        return defaultSubTitleColor;
    }

    public float getDefaultTitleAlpha() {
        return defaultTitleAlpha;
    }

    public String getDefaultTitleColor() {
        return defaultTitleColor;
    }

    public float getDividerWidth() {
        return dividerWidth;
    }

    public String getGravity() {
        return gravity;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    public String getIndicatorColor() {
        return indicatorColor;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public MoreInfo getMore() {
        return more;
    }

    public float getSelectedDescAlpha() {
        return selectedDescAlpha;
    }

    public String getSelectedDescColor() {
        return selectedDescColor;
    }

    public float getSelectedSubBgAlpha() {
        return selectedSubBgAlpha;
    }

    public String getSelectedSubBgColor() {
        return selectedSubBgColor;
    }

    public String getSelectedSubTitleColor() {
        return selectedSubTitleColor;
    }

    public float getSelectedTitleAlpha() {
        return selectedTitleAlpha;
    }

    public String getSelectedTitleColor() {
        return selectedTitleColor;
    }

    public int getStyleType() {
        return styleType;
    }

    public List<CustomHomeTabInfoResp> getTabList() {
        return tabList;
    }

    public TitleInfo getTitleMore() {
        return titleMore;
    }

    public boolean isShowTabItem() {
        return showTabItem;
    }

    /**
     * 'More' entry with text and color, a link string plus optional link info, and the flags show
     * and showArrow, both of which default to false when unset.
     */
    public static class MoreInfo {
        private String color;
        private String link;
        private CustomHomeLinkInfoResp linkInfo;
        private boolean show;
        private boolean showArrow;
        private String text;

        public String getColor() {
            return color;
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

        public boolean isShowArrow() {
            return showArrow;
        }
    }

    /**
     * Title bar settings: height, left margin, layout gravity, a text or icon title with its
     * color, size, indicator color and type, and its own 'more' entry. titleTextSize is an int
     * here, while the post list config holds titleTextSize as a float.
     */
    public static class TitleInfo {
        private float height;
        private String layoutGravity;
        private float marginLeft;
        private String moreLink;
        private CustomHomeLinkInfoResp moreLinkInfo;
        private String moreText;
        private String moreTextColor;
        private boolean show;
        private boolean showMore;
        private boolean showMoreArrow;
        private String titleIcon;
        private String titleIndicatorColor;
        private String titleText;
        private String titleTextColor;
        private int titleTextSize;
        /**
         * titleType is an int code that defaults to 0 when unset; its values are not defined in
         * this class.
         */
        private int titleType;

        public float getHeight() {
            return height;
        }

        public String getLayoutGravity() {
            return layoutGravity;
        }

        public float getMarginLeft() {
            return marginLeft;
        }

        public String getMoreLink() {
            return moreLink;
        }

        public CustomHomeLinkInfoResp getMoreLinkInfo() {
            return moreLinkInfo;
        }

        public String getMoreText() {
            return moreText;
        }

        public String getMoreTextColor() {
            return moreTextColor;
        }

        public String getTitleIcon() {
            return titleIcon;
        }

        public String getTitleIndicatorColor() {
            return titleIndicatorColor;
        }

        public String getTitleText() {
            return titleText;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        public int getTitleTextSize() {
            return titleTextSize;
        }

        public int getTitleType() {
            return titleType;
        }

        public boolean isShow() {
            return show;
        }

        public boolean isShowMore() {
            return showMore;
        }

        public boolean isShowMoreArrow() {
            return showMoreArrow;
        }
    }
}
