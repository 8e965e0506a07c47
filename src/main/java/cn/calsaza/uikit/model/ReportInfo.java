/*
 * Holds the three strings a report is about and carries them between Android components as a
 * Parcelable, writing and reading them in one fixed order.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a report is about: the item's id, its author and a line of its content.
 */
public class ReportInfo implements Parcelable {

    private String infoId;
    private String username;
    private String content;

    public ReportInfo(String infoId, String username, String content) {
        this.infoId = infoId;
        this.username = username;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeToParcel and the Parcel constructor must keep the same order, id, then author name,
     * then content, because a Parcel holds no field names; swapping two lines would swap those
     * values on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.infoId);
        dest.writeString(this.username);
        dest.writeString(this.content);
    }

    protected ReportInfo(Parcel in) {
        this.infoId = in.readString();
        this.username = in.readString();
        this.content = in.readString();
    }

    /**
     * The platform looks up this creator by the field name CREATOR when it rebuilds an instance
     * from a Parcel.
     */
    public static final Parcelable.Creator<ReportInfo> CREATOR = new Parcelable.Creator<ReportInfo>() {
        @Override
        public ReportInfo createFromParcel(Parcel source) {
            return new ReportInfo(source);
        }

        @Override
        public ReportInfo[] newArray(int size) {
            return new ReportInfo[size];
        }
    };
}
