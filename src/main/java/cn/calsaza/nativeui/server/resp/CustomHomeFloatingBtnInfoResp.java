package cn.calsaza.nativeui.server.resp;

/**
 * Custom home floating btn info, as the portal server sends it.
 */
public class CustomHomeFloatingBtnInfoResp {
    private float borderRadius;
    private float btnSize;
    private int horizontalMargin;
    private String icon;
    private String link;
    private CustomHomeLinkInfoResp linkInfo;
    private int position;
    private int scrollTopBtnStyle;
    private int verticalMargin;
    private boolean withScrollToggle;
    private boolean scrollTop;
    private boolean clickNavItemToTop;

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBtnSize() {
        return btnSize;
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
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

    public int getPosition() {
        return position;
    }

    public int getScrollTopBtnStyle() {
        return scrollTopBtnStyle;
    }

    public int getVerticalMargin() {
        return verticalMargin;
    }

    public boolean isWithScrollToggle() {
        return withScrollToggle;
    }

    /**
     * Whether the button scrolls the page back to the top.
     */
    public boolean canScrollTop() {
        return scrollTop;
    }

    /**
     * Whether tapping the current bottom navigation item also scrolls the page to the top.
     */
    public boolean canScrollTopClickNavItemToTop() {
        return clickNavItemToTop;
    }
}
