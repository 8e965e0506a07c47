/*
 * Wraps a single id and implements Parcelable. writeToParcel writes that one string and the Parcel
 * constructor reads it back, so any new field must be added to both in the same order.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Resold business type, as the portal server sends it.
 */
public class ResoldBusinessTypeResp implements Parcelable {
    private String id;

    public String getId() {
        return id;
    }

    public ResoldBusinessTypeResp() {
    }

    protected ResoldBusinessTypeResp(Parcel in) {
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator when it rebuilds the object from a parcel, and newArray gives
     * typed arrays.
     */
    public static final Parcelable.Creator<ResoldBusinessTypeResp> CREATOR = new Parcelable.Creator<ResoldBusinessTypeResp>() {
        @Override
        public ResoldBusinessTypeResp createFromParcel(Parcel source) {
            return new ResoldBusinessTypeResp(source);
        }

        @Override
        public ResoldBusinessTypeResp[] newArray(int size) {
            return new ResoldBusinessTypeResp[size];
        }
    };
}
