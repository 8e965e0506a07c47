/*
 * Holds one entry of the share panel. The constructor used decides which fields are set and which
 * keep their defaults.
 */
package cn.calsaza.uikit.ui.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One entry of the share panel: a platform to share to, a function (by its icon), or the star switch.
 */
public class ShareItem {

    private SHARE_MEDIA shareMedia;
    private int iconRes;
    private String title;
    private boolean starItem;
    private boolean star;

    /**
     * A function entry: shareMedia stays null and starItem stays false.
     */
    public ShareItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public ShareItem(SHARE_MEDIA shareMedia, int iconRes, String title) {
        this.shareMedia = shareMedia;
        this.iconRes = iconRes;
        this.title = title;
    }

    /**
     * A star entry gets no icon or title: iconRes stays 0, and title and shareMedia stay null.
     * star holds whether the switch is on.
     */
    public ShareItem(boolean starItem, boolean star) {
        this.starItem = starItem;
        this.star = star;
    }

    public int getIconRes() {
        return iconRes;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public String getTitle() {
        return title;
    }

    public boolean isStar() {
        return star;
    }

    public boolean isStarItem() {
        return starItem;
    }

    public void setStar(boolean star) {
        this.star = star;
    }
}
