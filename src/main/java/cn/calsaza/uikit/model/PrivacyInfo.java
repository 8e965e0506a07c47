/*
 * Carries a policy's name and page address between Android components as a Parcelable, writing and
 * reading the two strings in the same order.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A policy the user agrees to: its name and the page that shows it.
 */
public class PrivacyInfo implements Parcelable {

    private String name;
    private String url;

    public PrivacyInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name goes before the url, and the Parcel constructor reads them in that same order.
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    protected PrivacyInfo(Parcel in) {
        this.name = in.readString();
        // Reading in the other order would swap the name and the url.
        this.url = in.readString();
    }

    /**
     * Android looks up this public static field, which must be named CREATOR, to rebuild instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<PrivacyInfo> CREATOR = new Parcelable.Creator<PrivacyInfo>() {
        @Override
        public PrivacyInfo createFromParcel(Parcel source) {
            return new PrivacyInfo(source);
        }

        @Override
        public PrivacyInfo[] newArray(int size) {
            return new PrivacyInfo[size];
        }
    };
}
