/*
 * Names one city site and travels between components as a Parcelable. It can be built empty, from
 * plain values or from a server response, and its three fields stay changeable through setters.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.calsaza.nativeui.server.resp.SiteCityResp;

/**
 * A city site of the portal: its id, its domain and its name.
 */
public class SiteCity implements Parcelable {

    private String cityId;
    private String domain;
    private String chineseName;

    public SiteCity() {
    }

    public SiteCity(String cityId, String domain, String chineseName) {
        this.cityId = cityId;
        this.domain = domain;
        this.chineseName = chineseName;
    }

    /**
     * Copies the id, domain and name of a city from the server; a null city gives empty values.
     */
    public SiteCity(SiteCityResp city) {
        // Each field checks the city on its own, so a null response gives three empty strings,
        // while a non-null one copies its getters as they are, null included.
        this.cityId = city == null ? "" : city.getCityId();
        this.domain = city == null ? "" : city.getDomain();
        this.chineseName = city == null ? "" : city.getChineseName();
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDomain() {
        return domain;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The values are written as id, domain, then name, the same order the Parcel constructor
        // reads them; the no-argument constructor leaves all three null, and nulls survive the
        // trip.
        dest.writeString(this.cityId);
        dest.writeString(this.domain);
        dest.writeString(this.chineseName);
    }

    protected SiteCity(Parcel in) {
        this.cityId = in.readString();
        this.domain = in.readString();
        this.chineseName = in.readString();
    }

    public static final Parcelable.Creator<SiteCity> CREATOR = new Parcelable.Creator<SiteCity>() {
        @Override
        public SiteCity createFromParcel(Parcel source) {
            return new SiteCity(source);
        }

        @Override
        public SiteCity[] newArray(int size) {
            return new SiteCity[size];
        }
    };
}
