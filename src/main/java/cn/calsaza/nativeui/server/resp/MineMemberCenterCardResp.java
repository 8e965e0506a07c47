/*
 * Holds the layout and content settings for the mine page member card: the page background, the
 * theme, button lists, and nested groups for card spacing, the check-in button, the finance and
 * number rows and the VIP card. Each nested static class carries one area of the card and exposes
 * it only through getters. BtnInfo is shared: this class uses it for single buttons and button
 * lists, and MinePageScrollInfoResp uses it for its sticky buttons. The two isBgImage checks are
 * the only derived values; both report whether an image string is present.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Mine member center card, as the portal server sends it.
 */
public class MineMemberCenterCardResp {
    private String avatarLink;
    private String bgColor;
    /**
     * Read directly by getBgImage and, through isBgImage, as a presence flag; the two can disagree
     * only for null versus empty, which both count as no image.
     */
    private String bgImage;
    private BtnInfo businessBtn;
    private CardStyle cardStyle;
    private CheckInBtnInfo checkInBtnInfo;
    private FinanceCardInfo financeCardInfo;
    private boolean hideTopHeader;
    private boolean hideVipCard;
    private NumberCardInfo numberCardInfo;
    private List<BtnInfo> settingBtnList;
    private boolean showBrand;
    private boolean showLargeSetBtn;
    private BtnInfo subStoreBtn;
    /**
     * Kept as a bare int; nothing in this class maps its values, and VipCardInfo carries its own
     * separate theme.
     */
    private int theme;
    private boolean themeLight;
    private List<BtnInfo> vipBtnList;
    private VipCardInfo vipCardInfo;

    public String getAvatarLink() {
        return avatarLink;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public BtnInfo getBusinessBtn() {
        return businessBtn;
    }

    public CardStyle getCardStyle() {
        return cardStyle;
    }

    public CheckInBtnInfo getCheckInBtnInfo() {
        return checkInBtnInfo;
    }

    public FinanceCardInfo getFinanceCardInfo() {
        return financeCardInfo;
    }

    public NumberCardInfo getNumberCardInfo() {
        return numberCardInfo;
    }

    public List<BtnInfo> getSettingBtnList() {
        return settingBtnList;
    }

    public BtnInfo getSubStoreBtn() {
        return subStoreBtn;
    }

    public int getTheme() {
        return theme;
    }

    public List<BtnInfo> getVipBtnList() {
        return vipBtnList;
    }

    public VipCardInfo getVipCardInfo() {
        return vipCardInfo;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing or blank bgImage gives false and
     * any other string, even a single space, gives true.
     */
    public boolean isBgImage() {
        return !TextUtils.isEmpty(bgImage);
    }

    public boolean isHideTopHeader() {
        return hideTopHeader;
    }

    public boolean isHideVipCard() {
        return hideVipCard;
    }

    public boolean isShowBrand() {
        return showBrand;
    }

    public boolean isShowLargeSetBtn() {
        return showLargeSetBtn;
    }

    public boolean isThemeLight() {
        return themeLight;
    }

    /**
     * One tappable entry, reused for businessBtn, subStoreBtn, both button lists and the sticky
     * buttons of the scroll info. It carries a plain link string and a structured linkInfo side by
     * side; nothing here chooses between them, so callers decide which one wins.
     */
    public static class BtnInfo {
        private String icon;
        private String link;
        /**
         * Structured link data held next to the plain link; both may be set at once, and this
         * class neither merges nor checks them.
         */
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

    /**
     * Corner radius and margins for the card as floats; no unit or range is applied here, so zero
     * and negative values pass through unchanged.
     */
    public static class CardStyle {
        private float cornerRadius;
        private float horizontalMargin;
        private float marginTop;

        public float getCornerRadius() {
            return cornerRadius;
        }

        public float getHorizontalMargin() {
            return horizontalMargin;
        }

        public float getMarginTop() {
            return marginTop;
        }
    }

    /**
     * Check-in button styling kept separate from BtnInfo because it adds colours, alphas and its
     * own show flag.
     */
    public static class CheckInBtnInfo {
        private float arrowAlpha;
        private String arrowColor;
        private float bgAlpha;
        private String bgColor;
        private String icon;
        private String link;
        /**
         * A primitive boolean, so it reads false whenever nothing has written it and the button
         * then counts as hidden.
         */
        private boolean show;
        private String text;
        private String textColor;

        public float getArrowAlpha() {
            return arrowAlpha;
        }

        public String getArrowColor() {
            return arrowColor;
        }

        public float getBgAlpha() {
            return bgAlpha;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public boolean isShow() {
            return show;
        }
    }

    /**
     * Colours for the finance row plus the set of items to show, all as strings.
     */
    public static class FinanceCardInfo {
        private String bgColor;
        private String numberTextColor;
        /**
         * Held as one string; nothing in this class splits or checks it, so its format is settled
         * by the code that reads it.
         */
        private String showItemIds;
        private String titleTextColor;

        public String getBgColor() {
            return bgColor;
        }

        public String getNumberTextColor() {
            return numberTextColor;
        }

        public String getShowItemIds() {
            return showItemIds;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }
    }

    /**
     * Styling for the number row plus how many items to show and which ones.
     */
    public static class NumberCardInfo {
        private float bgAlpha;
        private String bgColor;
        private String borderColor;
        private float borderWidth;
        private String numberTextColor;
        /**
         * An int with no bound applied here; zero and negative counts are returned exactly as
         * stored.
         */
        private int showCount;
        private boolean showDivider;
        private String showItemIds;
        private String titleTextColor;

        public float getBgAlpha() {
            return bgAlpha;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public float getBorderWidth() {
            return borderWidth;
        }

        public String getNumberTextColor() {
            return numberTextColor;
        }

        public int getShowCount() {
            return showCount;
        }

        public String getShowItemIds() {
            return showItemIds;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        public boolean isShowDivider() {
            return showDivider;
        }
    }

    /**
     * One subtitle entry of the VIP card; the isText flag is kept next to the text and is not
     * derived from it.
     */
    public static class SubTitleInfo {
        private boolean isText;
        private String text;

        public String getText() {
            return text;
        }

        public boolean isText() {
            return isText;
        }
    }

    /**
     * Content and styling for the VIP card: background colour or gradient, optional image, button
     * text and colours, title, icon and subtitles.
     */
    public static class VipCardInfo {
        private String bgColor;
        /**
         * A flag only; the gradient colours themselves are not held in this class.
         */
        private boolean bgGradientColor;
        private String bgImage;
        private String btnBgColor;
        private boolean btnRoundStyle;
        private String btnText;
        private String btnTextColor;
        private String icon;
        private String subTitleColor;
        private List<SubTitleInfo> subTitleList;
        private int theme;
        private String title;
        private String titleColor;
        private String btnLink;

        public String getBgColor() {
            return bgColor;
        }

        public String getBgImage() {
            return bgImage;
        }

        public String getBtnBgColor() {
            return btnBgColor;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getBtnTextColor() {
            return btnTextColor;
        }

        public String getIcon() {
            return icon;
        }

        public String getSubTitleColor() {
            return subTitleColor;
        }

        public List<SubTitleInfo> getSubTitleList() {
            return subTitleList;
        }

        public int getTheme() {
            return theme;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public boolean isBgGradientColor() {
            return bgGradientColor;
        }

        /**
         * Same rule as the outer isBgImage, but applied to the VIP card's own image, so the two
         * cards can differ.
         */
        public boolean isBgImage() {
            return !TextUtils.isEmpty(bgImage);
        }

        public boolean isBtnRoundStyle() {
            return btnRoundStyle;
        }

        /**
         * The context argument is not read; the stored btnLink is returned as it is.
         */
        public String getBtnLink(Context context) {
            return btnLink;
        }
    }
}
