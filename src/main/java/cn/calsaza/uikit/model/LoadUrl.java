/*
 * Carries a page address and an ad flag to the web screen through a Parcel. writeToParcel writes
 * the url first and the flag as one byte, and the Parcel constructor reads them back in that same
 * order.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The page the web screen loads; advLoad is set when the page is an ad's.
 */
public class LoadUrl implements Parcelable {

    private String url;
    private boolean advLoad;

    public LoadUrl(String url, boolean advLoad) {
        this.url = url;
        this.advLoad = advLoad;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAdvLoad() {
        return advLoad;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // The boolean is written as the byte 1 or 0. Reading treats any nonzero byte as true.
        dest.writeByte(this.advLoad ? (byte) 1 : (byte) 0);
    }

    protected LoadUrl(Parcel in) {
        this.url = in.readString();
        this.advLoad = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild a LoadUrl from a Parcel. newArray gives an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<LoadUrl> CREATOR = new Parcelable.Creator<LoadUrl>() {
        @Override
        public LoadUrl createFromParcel(Parcel source) {
            return new LoadUrl(source);
        }

        @Override
        public LoadUrl[] newArray(int size) {
            return new LoadUrl[size];
        }
    };
}
