/*
 * Holds a picked place in mutable fields and makes it Parcelable, so it can pass between screens.
 * A caller builds it with the empty constructor and the setters, and any field left unset stays
 * null or 0.0. writeToParcel and the Parcel constructor must keep the same order: name, address,
 * latitude, longitude, distance.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked on a map or from a search: its name, address and coordinates, and its distance from
 * the user as text (e.g. "350m", "1.2km").
 */
public class Location implements Parcelable {

    private String locationName;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * Kept as display text such as "1.2km", not as a number.
     */
    private String distance;

    /**
     * Leaves every field at its default: strings null, coordinates 0.0. Because 0.0, 0.0 is itself
     * a valid point, zero cannot mark a coordinate as unset.
     */
    public Location() {
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.locationName);
        dest.writeString(this.address);
        // Both coordinates are doubles written side by side. Reading them in the other order would
        // silently swap latitude and longitude, since the types match.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.distance);
    }

    protected Location(Parcel in) {
        this.locationName = in.readString();
        this.address = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.distance = in.readString();
    }

    /**
     * Android uses this to rebuild a Location from a Parcel. newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
