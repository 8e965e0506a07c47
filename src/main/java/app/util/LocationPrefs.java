/*
 * Stores the last located position and its address parts as strings in the default
 * SharedPreferences under "current ..." keys, and reads them back. Text getters return "" when the
 * key is missing or the context is null. Latitude and longitude instead fall back to the site
 * city's coordinates from SiteCityUtils and then to "0", so they never come back empty. The *Value
 * getters parse those strings to double.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.SiteCityResp;

/**
 * 保存定位信息到SharedPreferences
 */

public class LocationPrefs {

    @Nullable
    private static SharedPreferences getPreferences(Context context) {
        SharedPreferences preferences = null;
        if (null != context) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    /**
     * Writes all eight fields in one edit, so they are replaced together. A null argument stores
     * null, which SharedPreferences treats as removing that key.
     */
    public static void saveLocation(Context context, String latitude, String longitude,
                                    String address, String name,
                                    String province, String city, String district, String town) {
        if (null == context) {
            return;
        }
        SharedPreferences preferences = getPreferences(context);
        // A single editor with one apply keeps a read from seeing a mix of old and new fields.
        preferences.edit()
                .putString("current latitude", latitude)
                .putString("current longitude", longitude)
                .putString("current address", address)
                .putString("current name", name)
                .putString("current province", province)
                .putString("current city", city)
                .putString("current district", district)
                .putString("current town", town)
                .apply();
    }

    @NonNull
    public static String getAddress(Context context) {
        String storedAddress = "";
        if (null != context) {
            SharedPreferences preferences = getPreferences(context);

            storedAddress = preferences.getString("current address", "");
        }
        return storedAddress;
    }

    @NonNull
    public static String getName(Context context) {
        String storedName = "";
        if (null != context) {
            SharedPreferences preferences = getPreferences(context);

            storedName = preferences.getString("current name", "");
        }
        return storedName;
    }

    @NonNull
    public static String getProvince(Context context) {
        String storedProvince = "";
        if (null != context) {
            SharedPreferences preferences = getPreferences(context);

            storedProvince= preferences.getString("current province", "");
        }
        return storedProvince;
    }

    @NonNull
    public static String getCity(Context context) {
        String storedCity = "";
        if (null != context) {
            SharedPreferences preferences = getPreferences(context);

            storedCity= preferences.getString("current city", "");
        }
        return storedCity;
    }

    @NonNull
    public static String getDistrict(Context context) {
        String storedDistrict = "";
        if (null != context) {
            SharedPreferences preferences = getPreferences(context);

            storedDistrict= preferences.getString("current district", "");
        }
        return storedDistrict;
    }

    @NonNull
    public static String getLatitude(Context context) {
        // Starts as null so the isEmpty check below catches both a missing key and a saved "".
        String storedLatitude = null;
        if (null != context) {
            SharedPreferences preferences = getPreferences(context);

            storedLatitude = preferences.getString("current latitude", null);
        }
        // Example: with nothing saved and a site latitude of "31.2" the result is "31.2". With no
        // site city, or an empty site latitude, the result is "0".
        if (TextUtils.isEmpty(storedLatitude)) {
            //如果没有保存过定位，就用站点数据
            storedLatitude = "0";
            // A null context skips the site lookup and leaves "0".
            SiteCityResp siteCityResp = null != context ? SiteCityUtils.getSiteCity(context) : null;
            if (null != siteCityResp && !TextUtils.isEmpty(siteCityResp.getLat())) {
                storedLatitude = siteCityResp.getLat();
            }
        }
        return storedLatitude;
    }

    public static double getLatitudeValue(Context context) {
        String latitudeStr = LocationPrefs.getLatitude(context);
        double lat = 0.0D;
        if (!TextUtils.isEmpty(latitudeStr)) {
            // getLatitude never returns empty, so this always parses. Saved text that is not
            // numeric makes parseDouble throw NumberFormatException.
            lat = Double.parseDouble(latitudeStr);
        }
        return lat;
    }

    @NonNull
    public static String getLongitude(Context context) {
        String storedLongitude = null;
        if (null != context) {
            SharedPreferences preferences = getPreferences(context);

            storedLongitude = preferences.getString("current longitude", null);
        }
        // Same fallback as getLatitude: saved value, then the site city's longitude, then "0".
        if (TextUtils.isEmpty(storedLongitude)) {
            //如果没有保存过定位，就用站点数据
            storedLongitude = "0";
            SiteCityResp siteCityResp = null != context ? SiteCityUtils.getSiteCity(context) : null;
            if (null != siteCityResp && !TextUtils.isEmpty(siteCityResp.getLng())) {
                storedLongitude = siteCityResp.getLng();
            }
        }
        return storedLongitude;
    }

    public static double getLongitudeValue(Context context) {
        String longitudeStr = LocationPrefs.getLongitude(context);
        double lng = 0.0D;
        if (!TextUtils.isEmpty(longitudeStr)) {
            // Always parses, for the same reason as getLatitudeValue.
            lng = Double.parseDouble(longitudeStr);
        }
        return lng;
    }

    /**
     * Same as getName: the saved place name, or "".
     */
    public static String getLocationName(Context context) {
        return getName(context);
    }
}
