/*
 * Holds one chat participant's id, name and avatar, and can be passed between Android components
 * as a Parcelable. The id is set only when the object is built, while the name and avatar can be
 * changed later.
 */
package cn.calsaza.nativeui.common.kumanIM;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One side of a private chat: the user's id, name and avatar.
 */
public class KMUserInfo implements Parcelable {

    private String userId;
    private String name;
    private String avatar;

    public KMUserInfo(String userId, String name, String avatar) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel stores no field names, so this write order must match the read order in the
        // Parcel constructor.
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
    }

    protected KMUserInfo(Parcel in) {
        this.userId = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds instances from a parcel.
     */
    public static final Parcelable.Creator<KMUserInfo> CREATOR = new Parcelable.Creator<KMUserInfo>() {
        @Override
        public KMUserInfo createFromParcel(Parcel source) {
            return new KMUserInfo(source);
        }

        @Override
        public KMUserInfo[] newArray(int size) {
            return new KMUserInfo[size];
        }
    };
}
