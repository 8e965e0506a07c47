/*
 * Holds the share content and carries it between screens as a Parcelable. The four-argument
 * constructor sets the title, summary, link and image, leaving platform null and shareImage false.
 * writeToParcel and the protected Parcel constructor move all six fields in the same order, with
 * shareImage as a single byte.
 */
package cn.calsaza.business.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What to share: title, summary, link and image. platform, when set by a web page, names the one
 * platform to share to ("weixin", "timeline", "qq", "qzone", "weibo" or "all"); shareImage shares the
 * image alone.
 */
public class ShareInfoModel implements Parcelable {

    private String title;
    private String summary;
    private String url;
    private String imageUrl;
    private String platform;
    private boolean shareImage;

    public ShareInfoModel() {
    }

    public ShareInfoModel(String title, String summary, String url, String imageUrl) {
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShareImage() {
        return shareImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        // platform and shareImage come after the four constructor fields. The reader must keep
        // this order, or the values shift into the wrong fields.
        dest.writeString(this.platform);
        dest.writeByte(this.shareImage ? (byte) 1 : (byte) 0);
    }

    protected ShareInfoModel(Parcel in) {
        this.title = in.readString();
        this.summary = in.readString();
        this.url = in.readString();
        this.imageUrl = in.readString();
        this.platform = in.readString();
        // Any non-zero byte reads back as true, matching the 1 or 0 written above.
        this.shareImage = in.readByte() != 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray gives an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<ShareInfoModel> CREATOR = new Parcelable.Creator<ShareInfoModel>() {
        @Override
        public ShareInfoModel createFromParcel(Parcel source) {
            return new ShareInfoModel(source);
        }

        @Override
        public ShareInfoModel[] newArray(int size) {
            return new ShareInfoModel[size];
        }
    };
}
