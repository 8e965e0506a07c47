/*
 * Holds a summary of one resume and implements Parcelable, so it can be written to and rebuilt
 * from an Android Parcel. writeToParcel writes id, resumeCountValue, title, the three booleans as
 * bytes, and then the list. The Parcel constructor reads them back in that exact order. A field
 * added to one must be added to the other at the same position, or every later value is read
 * wrongly.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Recruit resume detail, as the portal server sends it.
 */
public class RecruitResumeDetailResp implements Parcelable {
    private boolean essentiallyCompleted;
    private String id;
    private boolean isDefault;
    private int resumeCountValue;
    private String title;
    private boolean checked;
    private List<String> expectPositionTypeIdList;

    public String getId() {
        return id;
    }

    public int getResumeCountValue() {
        return resumeCountValue;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isEssentiallyCompleted() {
        return essentiallyCompleted;
    }

    /**
     * Whether the resume has passed review.
     */
    public boolean hasCheck() {
        return checked;
    }

    public List<String> getExpectPositionTypeIdList() {
        return expectPositionTypeIdList;
    }

    public RecruitResumeDetailResp() {
    }

    protected RecruitResumeDetailResp(Parcel in) {
        id = in.readString();
        resumeCountValue = in.readInt();
        title = in.readString();
        // Each boolean goes out as byte 1 or 0. Reading it back with != 0 turns any non-zero byte
        // into true.
        isDefault = in.readByte() != 0;
        essentiallyCompleted = in.readByte() != 0;
        checked = in.readByte() != 0;
        // createStringArrayList is the reader that matches writeStringList; a null list written on
        // one side comes back as null here.
        expectPositionTypeIdList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(resumeCountValue);
        dest.writeString(title);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeByte((byte) (essentiallyCompleted ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeStringList(expectPositionTypeIdList);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this creator by the name CREATOR when it rebuilds the object from a parcel.
     */
    public static final Parcelable.Creator<RecruitResumeDetailResp> CREATOR = new Parcelable.Creator<RecruitResumeDetailResp>() {
        @Override
        public RecruitResumeDetailResp createFromParcel(Parcel source) {
            return new RecruitResumeDetailResp(source);
        }

        @Override
        public RecruitResumeDetailResp[] newArray(int size) {
            return new RecruitResumeDetailResp[size];
        }
    };
}
