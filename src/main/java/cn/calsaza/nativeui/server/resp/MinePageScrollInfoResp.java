/*
 * Holds the settings that apply while the mine page scrolls: a two-colour gradient background and
 * its start point, the sticky top bar's title, colours and alignment, and the buttons that bar
 * shows. The sticky buttons reuse MineMemberCenterCardResp.BtnInfo, so they share that type's
 * fields.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Mine page scroll info, as the portal server sends it.
 */
public class MinePageScrollInfoResp {
    /**
     * The first of two gradient colours; both are read only when showGradientBg is set.
     */
    private String gradientBgColor1;
    private String gradientBgColor2;
    /**
     * A float stored as given; nothing here clamps it to a range.
     */
    private float gradientBgStartYPercent;
    /**
     * Kept as a string and not parsed here, like orderNeedData below.
     */
    private String infoNeedData;
    private String orderNeedData;
    private String scrollTopTextColor;
    private boolean showGradientBg;
    private boolean showStickyTitle;
    /**
     * A bare int, as is stickyTitleGravity; neither is mapped to a constant in this class.
     */
    private int stickyBtnShowType;
    /**
     * Uses the same BtnInfo type as the member card's button lists.
     */
    private List<MineMemberCenterCardResp.BtnInfo> stickyCustomizedBtnList;
    private String stickyCustomizedColor;
    private int stickyTitleGravity;
    private String stickyTopBgColor;
    private String stickyTopTitle;

    public String getGradientBgColor1() {
        return gradientBgColor1;
    }

    public String getGradientBgColor2() {
        return gradientBgColor2;
    }

    public float getGradientBgStartYPercent() {
        return gradientBgStartYPercent;
    }

    public String getInfoNeedData() {
        return infoNeedData;
    }

    public String getOrderNeedData() {
        return orderNeedData;
    }

    public String getScrollTopTextColor() {
        return scrollTopTextColor;
    }

    public int getStickyBtnShowType() {
        return stickyBtnShowType;
    }

    public List<MineMemberCenterCardResp.BtnInfo> getStickyCustomizedBtnList() {
        return stickyCustomizedBtnList;
    }

    public String getStickyCustomizedColor() {
        return stickyCustomizedColor;
    }

    public int getStickyTitleGravity() {
        return stickyTitleGravity;
    }

    public String getStickyTopBgColor() {
        return stickyTopBgColor;
    }

    public String getStickyTopTitle() {
        return stickyTopTitle;
    }

    public boolean isShowGradientBg() {
        return showGradientBg;
    }

    public boolean isShowStickyTitle() {
        return showStickyTitle;
    }
}
