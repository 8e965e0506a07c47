/*
 * Describes the public account card: its title, hint, button and icon styling, its spacing, and a
 * customized mode with its own image and height. The customized flag, image and height are plain
 * fields, and nothing here makes one depend on another.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Mine public account card, as the portal server sends it.
 */
public class MinePublicAccountCardResp {
    private String btnColor;
    /**
     * Read through isCustomized; customizedImage and layoutCustomizedHeight sit next to it but are
     * not checked against it.
     */
    private boolean customized;
    private String customizedImage;
    private String hint;
    private String hintColor;
    private String icon;
    private float layoutCornerRadius;
    /**
     * A float stored as given, with no unit or range applied here.
     */
    private float layoutCustomizedHeight;
    private float layoutHorizontalMargin;
    private float layoutMarginTop;
    /**
     * A flag only; the icon string is returned whether or not this is set.
     */
    private boolean showIcon;
    private String title;
    private String titleColor;

    public String getBtnColor() {
        return btnColor;
    }

    public String getCustomizedImage() {
        return customizedImage;
    }

    public String getHint() {
        return hint;
    }

    public String getHintColor() {
        return hintColor;
    }

    public String getIcon() {
        return icon;
    }

    public float getLayoutCornerRadius() {
        return layoutCornerRadius;
    }

    public float getLayoutCustomizedHeight() {
        return layoutCustomizedHeight;
    }

    public float getLayoutHorizontalMargin() {
        return layoutHorizontalMargin;
    }

    public float getLayoutMarginTop() {
        return layoutMarginTop;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public boolean isCustomized() {
        return customized;
    }

    public boolean isShowIcon() {
        return showIcon;
    }
}
