/*
 * Holds a selectable city: names, domain, coordinates as text, parent chain lists, and hot,
 * default and lower-level flags. It is Parcelable, so it can travel between Android components.
 * The Gson annotation maps the JSON key "default" onto isDefault, because default is a Java
 * keyword and cannot be a field name. The parcel constructor and writeToParcel must keep the same
 * field order. The three setters let a caller build a city from name, id and domain alone.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Site city, as the portal server sends it.
 */
public class SiteCityResp implements Parcelable {
    private String chineseName;
    private String cityId;
    private String domain;
    private boolean hot;
    @SerializedName("default")
    private String isDefault;
    private String lat;
    private String lng;
    private List<String> parentCityIdList;
    private List<String> parentCityNameList;
    private String pinyin;
    private boolean lower;

    public String getChineseName() {
        return chineseName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDomain() {
        return domain;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public List<String> getParentCityIdList() {
        return parentCityIdList;
    }

    public List<String> getParentCityNameList() {
        return parentCityNameList;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * Only the text "1" counts; any other value, including null or "true", reads as false.
     */
    public boolean isDefault() {
        return "1".equals(isDefault);
    }

    public boolean isHot() {
        return hot;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Whether the city has lower-level cities to choose from.
     */
    public boolean hasLower() {
        return lower;
    }

    public SiteCityResp() {
    }

    /**
     * Reads in the exact order writeToParcel writes: chineseName, cityId, domain, lat, lng, the
     * two lists, pinyin and isDefault, then hot and lower as bytes. A new field must go at the
     * same position in both methods, or every later value is read into the wrong field.
     */
    protected SiteCityResp(Parcel in) {
        chineseName = in.readString();
        cityId = in.readString();
        domain = in.readString();
        lat = in.readString();
        lng = in.readString();
        parentCityIdList = in.createStringArrayList();
        parentCityNameList = in.createStringArrayList();
        pinyin = in.readString();
        isDefault = in.readString();
        // Any byte other than 0 means true, matching the 1 or 0 that writeToParcel stores.
        hot = in.readByte() != 0;
        lower = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chineseName);
        dest.writeString(cityId);
        dest.writeString(domain);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeStringList(parentCityIdList);
        dest.writeStringList(parentCityNameList);
        dest.writeString(pinyin);
        dest.writeString(isDefault);
        dest.writeByte((byte) (hot ? 1 : 0));
        dest.writeByte((byte) (lower ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SiteCityResp> CREATOR = new Parcelable.Creator<SiteCityResp>() {
        @Override
        public SiteCityResp createFromParcel(Parcel source) {
            return new SiteCityResp(source);
        }

        @Override
        public SiteCityResp[] newArray(int size) {
            return new SiteCityResp[size];
        }
    };
}
