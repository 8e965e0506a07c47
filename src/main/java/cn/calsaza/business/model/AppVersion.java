/*
 * Carries the Android package info of the site configuration between screens as a Parcelable. The
 * no-argument constructor leaves every field null until something fills it. writeToParcel and the
 * protected Parcel constructor move all four strings in one fixed order.
 */
package cn.calsaza.business.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Gson-mapped Android package info of the site configuration. forceUpdate counts as on only when
 * exactly "1", like the switches of AppConfigModel.
 */
public class AppVersion implements Parcelable {

    private String versionName;
    private String forceUpdate;
    private String apkUrl;
    private String updateNote;

    public AppVersion() {
    }

    public boolean isForceUpdate() {
        // Exact, case-sensitive match: "1" gives true, while null, "0", "true" and " 1" all give
        // false.
        return !TextUtils.isEmpty(forceUpdate) && "1".equals(forceUpdate);
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getUpdateNote() {
        return updateNote;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below, or the values
        // land in the wrong fields on read.
        dest.writeString(this.versionName);
        dest.writeString(this.forceUpdate);
        dest.writeString(this.apkUrl);
        dest.writeString(this.updateNote);
    }

    protected AppVersion(Parcel in) {
        this.versionName = in.readString();
        this.forceUpdate = in.readString();
        this.apkUrl = in.readString();
        this.updateNote = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray gives an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<AppVersion> CREATOR = new Parcelable.Creator<AppVersion>() {
        @Override
        public AppVersion createFromParcel(Parcel source) {
            return new AppVersion(source);
        }

        @Override
        public AppVersion[] newArray(int size) {
            return new AppVersion[size];
        }
    };
}
