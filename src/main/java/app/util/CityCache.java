package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import config.AppConfig;

/**
 * The site city the portal is told about: its JSON is kept here and sent with every request
 * and web page as the cookie {@value #COOKIE_CITY}, with the page language as
 * {@value #COOKIE_LANGUAGE}.
 */
public class CityCache {

    /** Cookie names, and the key of the named copy in {@link CityPrefs}. */
    public static final String COOKIE_CITY = "siteCityInfo";
    public static final String COOKIE_LANGUAGE = "lang";

    private static final String PREFS = "city_cache";
    private static final String KEY_CITY = "city";
    private static final String KEY_LOCATED_CITY = "located_city";

    private static volatile String currentCity = "";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        if (context == null) {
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

    // ---- the city ----

    /** Keeps the city JSON as the city sent to the portal. */
    public static void save(Context context, String cityJson) {
        currentCity = cityJson == null ? "" : cityJson;
        put(context, KEY_CITY, cityJson);
    }

    public static void saveCity(Context context, String cityJson) {
        save(context, cityJson);
    }

    public static void saveCityJson(Context context, String cityJson) {
        save(context, cityJson);
    }

    public static void setCityJson(Context context, String cityJson) {
        save(context, cityJson);
    }

    public static void saveCurrentCity(Context context, String cityJson) {
        save(context, cityJson);
    }

    public static void saveLocateCity(Context context, String cityJson) {
        save(context, cityJson);
    }

    /** Keeps the city JSON under the key, in {@link CityPrefs}. */
    public static void saveCityForKey(Context context, String key, String cityJson) {
        CityPrefs.saveWithKey(context, key, cityJson);
    }

    /** The city JSON last kept in this run ("" before any). */
    public static String getCityInfo() {
        return currentCity;
    }

    public static String getInstance() {
        return getCityInfo();
    }

    public static String getCurrent() {
        return getCityInfo();
    }

    private static String getCity(Context context) {
        if (!TextUtils.isEmpty(currentCity) || context == null) {
            return currentCity;
        }
        currentCity = prefs(context).getString(KEY_CITY, "");
        return currentCity;
    }

    /** The key the named copy of the city is kept under. */
    public static String getKey() {
        return COOKIE_CITY;
    }

    public static String getCacheKey() {
        return getKey();
    }

    public static String getCityKey() {
        return getKey();
    }

    public static String getUserCityKey() {
        return getKey();
    }

    public static String getCurrentDomain() {
        return getKey();
    }

    /** Keeps (or, for null, forgets) the city the location found. */
    public static void setLocatedCity(Context context, String cityJson) {
        put(context, KEY_LOCATED_CITY, cityJson);
    }

    public static void setCityCache(Context context, String cityJson) {
        setLocatedCity(context, cityJson);
    }

    public static void setChosenCity(Context context, String cityJson) {
        setLocatedCity(context, cityJson);
    }

    /** Forgets the city. */
    public static void clear(Context context) {
        currentCity = "";
        if (context != null) {
            prefs(context).edit().clear().apply();
        }
    }

    // ---- cookies ----

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** The Cookie header for the portal's requests: the city and the page language. */
    public static String getCookie(Context context) {
        return COOKIE_CITY + "=" + encode(getCity(context)) + "; "
                + COOKIE_LANGUAGE + "=" + encode(context == null ? "" : CityPrefs.getLanguage(context));
    }

    /** Gives the web view the city and language cookies for the page's site. */
    public static void setCookies(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, COOKIE_CITY + "=" + encode(getCity(context)));
        if (context != null) {
            manager.setCookie(url, COOKIE_LANGUAGE + "=" + encode(CityPrefs.getLanguage(context)));
        }
        manager.flush();
    }

    public static void setCookiesForUrl(Context context, String url) {
        setCookies(context, url);
    }

    public static void syncCookies(Context context, String url) {
        setCookies(context, url);
    }

    public static void saveIndexUrl(Context context, String url) {
        setCookies(context, url);
    }

    /** Gives the web view the language cookie for the portal's site. */
    public static void setLanguageCookie(Context context, String language) {
        String url = AppConfig.getInstance().getBaseUrl();
        if (TextUtils.isEmpty(url) || Uri.parse(url).getHost() == null) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setCookie(url, COOKIE_LANGUAGE + "=" + encode(language));
        manager.flush();
    }

    public static void syncLanguage(Context context, String language) {
        setLanguageCookie(context, language);
    }
}
