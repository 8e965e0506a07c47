package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who opened the city page: separateCitySelect is set when the city is chosen for one module only and
 * not as the site city; module names the asker ("native", or the page that asked).
 */
public class CitySelectParams implements Parcelable {

    private boolean separateCitySelect;
    private String module;

    public CitySelectParams(boolean separateCitySelect, String module) {
        this.separateCitySelect = separateCitySelect;
        this.module = module;
    }

    public String getModule() {
        return module;
    }

    public boolean isSeparateCitySelect() {
        return separateCitySelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.separateCitySelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.module);
    }

    protected CitySelectParams(Parcel in) {
        this.separateCitySelect = in.readByte() != 0;
        this.module = in.readString();
    }

    public static final Parcelable.Creator<CitySelectParams> CREATOR = new Parcelable.Creator<CitySelectParams>() {
        @Override
        public CitySelectParams createFromParcel(Parcel source) {
            return new CitySelectParams(source);
        }

        @Override
        public CitySelectParams[] newArray(int size) {
            return new CitySelectParams[size];
        }
    };
}
