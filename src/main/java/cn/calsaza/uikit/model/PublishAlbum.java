package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo or video in a post being written: its tile type in the media grid (100 image, 101 video,
 * or the add tile), the device file, and its URL once uploaded.
 */
public class PublishAlbum implements Parcelable {

    private int viewType;
    private Album album;
    private String onlineUrl;

    public PublishAlbum(int viewType, Album album) {
        this.viewType = viewType;
        this.album = album;
    }

    public Album getAlbum() {
        return album;
    }

    public String getOnlineUrl() {
        return onlineUrl;
    }

    public int getViewType() {
        return viewType;
    }

    public void setOnlineUrl(String onlineUrl) {
        this.onlineUrl = onlineUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.viewType);
        dest.writeParcelable(this.album, flags);
        dest.writeString(this.onlineUrl);
    }

    protected PublishAlbum(Parcel in) {
        this.viewType = in.readInt();
        this.album = in.readParcelable(Album.class.getClassLoader());
        this.onlineUrl = in.readString();
    }

    public static final Parcelable.Creator<PublishAlbum> CREATOR = new Parcelable.Creator<PublishAlbum>() {
        @Override
        public PublishAlbum createFromParcel(Parcel source) {
            return new PublishAlbum(source);
        }

        @Override
        public PublishAlbum[] newArray(int size) {
            return new PublishAlbum[size];
        }
    };
}
