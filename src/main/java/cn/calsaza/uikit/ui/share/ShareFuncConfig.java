/*
 * Carries the share panel's link and on/off flags as a Parcelable, so the config can cross
 * component boundaries. The one-argument constructor leaves every show flag, star and collect
 * false, and the six-argument one sets the five show flags. writeToParcel and the Parcel
 * constructor must write and read the same eight values in the same order.
 */
package cn.calsaza.uikit.ui.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which extra functions the share panel offers besides copying linkUrl: collect, share as text, star
 * (with its current state), dislike and report; collect holds whether the item is collected.
 */
public class ShareFuncConfig implements Parcelable {

    private String linkUrl;
    private boolean showCollect;
    private boolean showShareText;
    private boolean showStar;
    private boolean showDislike;
    private boolean showReport;
    private boolean star;
    private boolean collect;

    public ShareFuncConfig(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public ShareFuncConfig(String linkUrl, boolean showCollect, boolean showShareText, boolean showStar, boolean showDislike, boolean showReport) {
        this.linkUrl = linkUrl;
        this.showCollect = showCollect;
        this.showShareText = showShareText;
        this.showStar = showStar;
        this.showDislike = showDislike;
        this.showReport = showReport;
    }

    /**
     * Same as setStar: whether the item is starred.
     */
    public void setStarred(boolean starred) {
        this.star = starred;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isShowCollect() {
        return showCollect;
    }

    public boolean isShowDislike() {
        return showDislike;
    }

    public boolean isShowReport() {
        return showReport;
    }

    public boolean isShowShareText() {
        return showShareText;
    }

    public boolean isShowStar() {
        return showStar;
    }

    public boolean isStar() {
        return star;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.linkUrl);
        // Each boolean is written as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.showCollect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showShareText ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showStar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showDislike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showReport ? (byte) 1 : (byte) 0);
        dest.writeByte(this.star ? (byte) 1 : (byte) 0);
        dest.writeByte(this.collect ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in writeToParcel's order: the link string, then showCollect, showShareText, showStar,
     * showDislike, showReport, star and collect. A new field has to go in at the same place in
     * both methods.
     */
    protected ShareFuncConfig(Parcel in) {
        this.linkUrl = in.readString();
        this.showCollect = in.readByte() != 0;
        this.showShareText = in.readByte() != 0;
        this.showStar = in.readByte() != 0;
        this.showDislike = in.readByte() != 0;
        this.showReport = in.readByte() != 0;
        this.star = in.readByte() != 0;
        this.collect = in.readByte() != 0;
    }

    /**
     * The platform uses this creator to rebuild instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<ShareFuncConfig> CREATOR = new Parcelable.Creator<ShareFuncConfig>() {
        @Override
        public ShareFuncConfig createFromParcel(Parcel source) {
            return new ShareFuncConfig(source);
        }

        @Override
        public ShareFuncConfig[] newArray(int size) {
            return new ShareFuncConfig[size];
        }
    };
}
