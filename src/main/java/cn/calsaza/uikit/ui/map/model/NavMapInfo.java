/*
 * Carries a destination name, its coordinates and four map-app installed flags across a Parcel, so
 * it can travel in an Intent or Bundle. All fields are final and set once, either by the public
 * constructor or by the Parcel constructor that CREATOR calls.
 */
package cn.calsaza.uikit.ui.map.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place to navigate to, and which map apps are installed to take the user there. The map
 * dialog reads it through its getters.
 */
public class NavMapInfo implements Parcelable {

    private final String locationName;
    private final double latitude;
    private final double longitude;
    private final boolean baiduMapInstalled;
    private final boolean amapInstalled;
    private final boolean googleMapInstalled;
    private final boolean yandexMapInstalled;

    public NavMapInfo(String locationName, double latitude, double longitude, boolean baiduMapInstalled,
                      boolean amapInstalled, boolean googleMapInstalled, boolean yandexMapInstalled) {
        this.locationName = locationName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.baiduMapInstalled = baiduMapInstalled;
        this.amapInstalled = amapInstalled;
        this.googleMapInstalled = googleMapInstalled;
        this.yandexMapInstalled = yandexMapInstalled;
    }

    /**
     * The latitude of the place.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * The longitude of the place.
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * The name of the place.
     */
    public String getLocationName() {
        return locationName;
    }

    /**
     * Whether Amap is installed.
     */
    public boolean isAmapInstalled() {
        return amapInstalled;
    }

    /**
     * Whether Baidu Map is installed.
     */
    public boolean isBaiduMapInstalled() {
        return baiduMapInstalled;
    }

    /**
     * Whether Google Maps is installed.
     */
    public boolean isGoogleMapInstalled() {
        return googleMapInstalled;
    }

    /**
     * 0 means the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is name, latitude, longitude, then the four flags. The Parcel constructor
        // reads in the same order, so adding or moving a field means changing both.
        dest.writeString(this.locationName);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.baiduMapInstalled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.amapInstalled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.googleMapInstalled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.yandexMapInstalled ? (byte) 1 : (byte) 0);
    }

    protected NavMapInfo(Parcel in) {
        this.locationName = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        // Any nonzero byte reads as true, matching the 1 or 0 written above.
        this.baiduMapInstalled = in.readByte() != 0;
        this.amapInstalled = in.readByte() != 0;
        this.googleMapInstalled = in.readByte() != 0;
        this.yandexMapInstalled = in.readByte() != 0;
    }

    /**
     * The platform looks up this static CREATOR by name to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<NavMapInfo> CREATOR = new Parcelable.Creator<NavMapInfo>() {
        @Override
        public NavMapInfo createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which restores the fields in write
            // order.
            return new NavMapInfo(source);
        }

        @Override
        public NavMapInfo[] newArray(int size) {
            return new NavMapInfo[size];
        }
    };
}
