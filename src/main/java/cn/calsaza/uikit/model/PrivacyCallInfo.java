/*
 * Carries the state of one privacy number call about an item between Android components as a
 * Parcelable. The constructor fixes the item id, module and page, and the setters fill in the
 * binding, real-number, payment, phone and time fields. writeToParcel and the Parcel constructor
 * must move all ten fields in the same order, and CREATOR builds instances from that stream.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A call about an item (its id, module and page) through the privacy number service: whether the
 * user's phone is bound, whether the real number is shown or paid for, and the numbers and time of
 * the call.
 */
public class PrivacyCallInfo implements Parcelable {

    private String infoId;
    private String module;
    private String modulePage;
    /**
     * The three flags go into the parcel as one byte each.
     */
    private boolean phoneNumBound;
    private boolean truePhone;
    private boolean payToGetPhone;
    private String toPhone;
    private String realPhoneTitle;
    private String fromPhone;
    /**
     * Stays 0 until setLeftSecond is called, as do the other fields the constructor does not take.
     */
    private int leftSecond;

    /**
     * Only the item's id, module and page are set here. The phone strings start null and the flags
     * start false.
     */
    public PrivacyCallInfo(String infoId, String module, String modulePage) {
        this.infoId = infoId;
        this.module = module;
        this.modulePage = modulePage;
    }

    public String getFromPhone() {
        return fromPhone;
    }

    public String getInfoId() {
        return infoId;
    }

    public int getLeftSecond() {
        return leftSecond;
    }

    public String getModule() {
        return module;
    }

    public String getModulePage() {
        return modulePage;
    }

    public String getRealPhoneTitle() {
        return realPhoneTitle;
    }

    public String getToPhone() {
        return toPhone;
    }

    public boolean isPayToGetPhone() {
        return payToGetPhone;
    }

    public boolean isPhoneNumBound() {
        return phoneNumBound;
    }

    public boolean isTruePhone() {
        return truePhone;
    }

    public void setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
    }

    public void setLeftSecond(int leftSecond) {
        this.leftSecond = leftSecond;
    }

    public void setPayToGetPhone(boolean payToGetPhone) {
        this.payToGetPhone = payToGetPhone;
    }

    public void setPhoneNumBound(boolean phoneNumBound) {
        this.phoneNumBound = phoneNumBound;
    }

    public void setRealPhoneTitle(String realPhoneTitle) {
        this.realPhoneTitle = realPhoneTitle;
    }

    public void setToPhone(String toPhone) {
        this.toPhone = toPhone;
    }

    public void setTruePhone(boolean truePhone) {
        this.truePhone = truePhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings lead, then the three flag bytes, then the three phone strings, then
        // the int. The Parcel constructor reads in exactly this order, so a change here needs the
        // same change there.
        dest.writeString(this.infoId);
        dest.writeString(this.module);
        dest.writeString(this.modulePage);
        // Each flag is written as 1 for true and 0 for false.
        dest.writeByte(this.phoneNumBound ? (byte) 1 : (byte) 0);
        dest.writeByte(this.truePhone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.payToGetPhone ? (byte) 1 : (byte) 0);
        dest.writeString(this.toPhone);
        dest.writeString(this.realPhoneTitle);
        dest.writeString(this.fromPhone);
        dest.writeInt(this.leftSecond);
    }

    /**
     * Used by CREATOR to rebuild an instance. Every field is read back, the constructor's three
     * strings among them.
     */
    protected PrivacyCallInfo(Parcel in) {
        this.infoId = in.readString();
        this.module = in.readString();
        this.modulePage = in.readString();
        // Any nonzero byte reads back as true.
        this.phoneNumBound = in.readByte() != 0;
        this.truePhone = in.readByte() != 0;
        this.payToGetPhone = in.readByte() != 0;
        this.toPhone = in.readString();
        this.realPhoneTitle = in.readString();
        this.fromPhone = in.readString();
        // Read last to match the write order; an extra or missing read before this would shift
        // every later value.
        this.leftSecond = in.readInt();
    }

    /**
     * Android looks up this public static field, which must be named CREATOR, to rebuild instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<PrivacyCallInfo> CREATOR = new Parcelable.Creator<PrivacyCallInfo>() {
        @Override
        public PrivacyCallInfo createFromParcel(Parcel source) {
            return new PrivacyCallInfo(source);
        }

        @Override
        public PrivacyCallInfo[] newArray(int size) {
            return new PrivacyCallInfo[size];
        }
    };
}
