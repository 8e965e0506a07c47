/*
 * Describes the target of a reward and the amounts the dialog may offer, and travels between
 * components as a Parcelable. The amounts arrive as strings; getMaxRewardAmountValue turns the
 * limit into a float with a fallback, while the preset list is passed on as it came.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Whom a reward goes to (the item and its author) and what may be given: the largest amount and the
 * preset amounts.
 */
public class RewardInfo implements Parcelable {

    private String infoId;
    private String userId;
    private String username;
    private String maxRewardAmount;
    private List<String> presetRewardAmountList;

    public RewardInfo(String infoId, String userId, String username, String maxRewardAmount, List<String> presetRewardAmountList) {
        this.infoId = infoId;
        this.userId = userId;
        this.username = username;
        this.maxRewardAmount = maxRewardAmount;
        this.presetRewardAmountList = presetRewardAmountList;
    }

    /**
     * The largest amount as a number; empty or unreadable gives 2000, the dialog's own default.
     */
    public float getMaxRewardAmountValue() {
        try {
            // "150.5" gives 150.5f; null or "" skips parsing through the isEmpty check, and text
            // such as "abc" reaches the catch below, so in both cases the caller gets 2000.
            return TextUtils.isEmpty(maxRewardAmount) ? 2000f : Float.parseFloat(maxRewardAmount);
        } catch (NumberFormatException e) {
            return 2000f;
        }
    }

    public String getInfoId() {
        return infoId;
    }

    public String getMaxRewardAmount() {
        return maxRewardAmount;
    }

    public List<String> getPresetRewardAmountList() {
        return presetRewardAmountList;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: infoId, userId, username, the limit as
        // a string, then the preset list, which stays null on the other side if it was null here.
        dest.writeString(this.infoId);
        dest.writeString(this.userId);
        dest.writeString(this.username);
        dest.writeString(this.maxRewardAmount);
        dest.writeStringList(this.presetRewardAmountList);
    }

    protected RewardInfo(Parcel in) {
        this.infoId = in.readString();
        this.userId = in.readString();
        this.username = in.readString();
        this.maxRewardAmount = in.readString();
        this.presetRewardAmountList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<RewardInfo> CREATOR = new Parcelable.Creator<RewardInfo>() {
        @Override
        public RewardInfo createFromParcel(Parcel source) {
            return new RewardInfo(source);
        }

        @Override
        public RewardInfo[] newArray(int size) {
            return new RewardInfo[size];
        }
    };
}
