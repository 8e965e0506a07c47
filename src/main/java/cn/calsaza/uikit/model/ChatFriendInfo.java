/*
 * Holds a friend's id, name and avatar and makes them Parcelable, so the object can be passed
 * between Android components. writeToParcel writes the three strings, and the Parcel constructor
 * reads them back in the same order, which keeps the round trip correct.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A friend that can be sent as a card in a chat.
 */
public class ChatFriendInfo implements Parcelable {

    private String userId;
    private String name;
    private String avatar;

    public ChatFriendInfo(String userId, String name, String avatar) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (userId, name, avatar) must match the reads in the Parcel constructor.
        // Reordering only one side swaps fields after unpacking.
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
    }

    protected ChatFriendInfo(Parcel in) {
        this.userId = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray returns an array of the given
     * size filled with nulls.
     */
    public static final Parcelable.Creator<ChatFriendInfo> CREATOR = new Parcelable.Creator<ChatFriendInfo>() {
        @Override
        public ChatFriendInfo createFromParcel(Parcel source) {
            return new ChatFriendInfo(source);
        }

        @Override
        public ChatFriendInfo[] newArray(int size) {
            return new ChatFriendInfo[size];
        }
    };
}
