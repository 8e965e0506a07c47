package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The chosen site city, kept as the JSON the portal sent, in the app's preferences: the current
 * city, copies under named keys, the city of the signed-in user and the city last located.
 */
public class CityPrefs {

    private static final String PREFS = "city_prefs";
    private static final String KEY_CITY = "city";
    private static final String KEY_USER_CITY = "user_city";
    private static final String KEY_LOCATED_CITY = "located_city";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    /** The key the named copy of the current city is kept under. */
    public static String getCurrentKey() {
        return CityCache.getKey();
    }

    /** Keeps the city JSON as the current city. */
    public static void saveCity(Context context, String cityJson) {
        put(context, KEY_CITY, cityJson);
    }

    public static void saveJson(Context context, String cityJson) {
        saveCity(context, cityJson);
    }

    public static void saveInfo(Context context, String cityJson) {
        saveCity(context, cityJson);
    }

    public static void saveCurrentCity(Context context, String cityJson) {
        saveCity(context, cityJson);
    }

    public static void saveLastCity(Context context, String cityJson) {
        saveCity(context, cityJson);
    }

    public static void saveLocateCity(Context context, String cityJson) {
        saveCity(context, cityJson);
    }

    public static void setSiteCityJson(Context context, String cityJson) {
        saveCity(context, cityJson);
    }

    /** Keeps the city JSON under the key. */
    public static void saveWithKey(Context context, String key, String cityJson) {
        put(context, key, cityJson);
    }

    public static void saveCityWithKey(Context context, String key, String cityJson) {
        saveWithKey(context, key, cityJson);
    }

    public static void putCityByKey(Context context, String key, String cityJson) {
        saveWithKey(context, key, cityJson);
    }

    public static void saveInfoForKey(Context context, String key, String cityJson) {
        saveWithKey(context, key, cityJson);
    }

    public static void saveDomainCity(Context context, String key, String cityJson) {
        saveWithKey(context, key, cityJson);
    }

    public static void saveUserCity(Context context, String key, String cityJson) {
        saveWithKey(context, key, cityJson);
    }

    /** Keeps the city JSON as the city of the user who has just signed in. */
    public static void saveCity(Context context, String cityJson, Object signedInUser) {
        if (signedInUser != null) {
            put(context, KEY_USER_CITY, cityJson);
        }
    }

    public static void saveForUser(Context context, String cityJson, Object signedInUser) {
        saveCity(context, cityJson, signedInUser);
    }

    /** Keeps (or, for null, forgets) the city the location found. */
    public static void saveLocatedCity(Context context, String cityJson) {
        put(context, KEY_LOCATED_CITY, cityJson);
    }

    /** The language the web pages are shown in: the page language, else the app's. */
    public static String getLanguage(Context context) {
        String language = AppInfoUtils.getH5Language(context);
        return TextUtils.isEmpty(language) ? AppInfoUtils.getLanguage(context) : language;
    }

    public static String getCurrentLang(Context context) {
        return getLanguage(context);
    }

    /** Forgets every kept city. */
    public static void clear(Context context) {
        if (context != null) {
            prefs(context).edit().clear().apply();
        }
    }
}
