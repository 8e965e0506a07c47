/*
 * Holds one takeout coupon: its id, name, amount as text, and whether the user already received
 * it. It is Parcelable, so it can be passed in an Intent or Bundle.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Takeout coupon, as the portal server sends it.
 */
public class TakeoutCouponResp implements Parcelable {
    private String id;
    private boolean received;
    private String name;
    private String money;

    public String getId() {
        return id;
    }

    public boolean isReceived() {
        return received;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public TakeoutCouponResp() {
    }

    /**
     * Reads id, the received byte, name and money in that order. This must match writeToParcel
     * exactly, or values land in the wrong fields.
     */
    protected TakeoutCouponResp(Parcel in) {
        id = in.readString();
        received = in.readByte() != 0;
        name = in.readString();
        money = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // The flag travels as a byte: 1 for true and 0 for false, which the parcel constructor
        // reads back.
        dest.writeByte((byte) (received ? 1 : 0));
        dest.writeString(name);
        dest.writeString(money);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TakeoutCouponResp> CREATOR = new Parcelable.Creator<TakeoutCouponResp>() {
        @Override
        public TakeoutCouponResp createFromParcel(Parcel source) {
            return new TakeoutCouponResp(source);
        }

        @Override
        public TakeoutCouponResp[] newArray(int size) {
            return new TakeoutCouponResp[size];
        }
    };
}
