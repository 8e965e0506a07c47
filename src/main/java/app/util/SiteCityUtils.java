/*
 * Keeps the selected city in the default SharedPreferences in two forms: separate name, domain and
 * id strings, and a whole SiteCityResp saved as Gson JSON. The getters use the JSON record
 * whenever one is stored and fall back to the separate keys only when it is absent. So once
 * saveSiteCity has run, setting a name, domain or id has no visible effect. Single-city mode comes
 * from the app config that AppInfoUtils stores, and the trailing methods are aliases that
 * delegate.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.SiteCityResp;

import com.google.gson.Gson;

public class SiteCityUtils {

    /** 上次检测城市信息的时间戳 */
    private static final String lastCheckCityTimeMillisKey = "last check city timeMillis";

    /** 开通城市的名字 */
    private static final String cityNameKey = "app city name";
    /** 开通城市的域名 */
    private static final String cityDomainKey = "app city domain";
    /** 开通城市的ID */
    private static final String cityIdKey = "app city id";

    private static final String currentCityJson = "SiteCityUtils.currentCityJson";

    /**
     * Passes the context straight through with no null guard, so context must be non-null; it
     * reads the same default preferences file as AppInfoUtils.
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    //设置城市的名字
    public static void setCityName(Context context, String string) {
        getPreferences(context).edit().putString(cityNameKey, string).apply();
    }

    //设置开通城市的域名
    public static void setCityDomain(Context context, String string) {
        getPreferences(context).edit().putString(cityDomainKey, string).apply();
    }

    //设置开通城市的ID
    public static void setCityId(Context context, String string) {
        getPreferences(context).edit().putString(cityIdKey, string).apply();
    }

    //获取城市的名字
    public static String getCityName(Context context) {
        // When a record is stored, its Chinese name wins even if empty. For example, a saved
        // record with an empty name returns "" although the separate key holds a name.
        SiteCityResp siteCity = getSiteCity(context);
        SharedPreferences preferences = getPreferences(context);
        String spCityName = preferences.getString(cityNameKey, "");
        if (siteCity != null) {
            return TextUtils.isEmpty(siteCity.getChineseName()) ? "" : siteCity.getChineseName();
        }
        return spCityName;
    }

    //获取开通城市的域名
    public static String getCityDomain(Context context) {
        // Same precedence as getCityName: a stored record's domain, or "" if that is empty, wins
        // over the separate key.
        SiteCityResp siteCity = getSiteCity(context);
        SharedPreferences preferences = getPreferences(context);
        String spCityDomain = preferences.getString(cityDomainKey, "");
        if (siteCity != null) {
            return TextUtils.isEmpty(siteCity.getDomain()) ? "" : siteCity.getDomain();
        }
        return spCityDomain;
    }

    //获取开通城市的ID
    public static String getCityId(Context context) {
        // Both paths default to "0": with no record and no key stored, and with a record whose id
        // is empty.
        SiteCityResp siteCity = getSiteCity(context);
        SharedPreferences preferences = getPreferences(context);
        String spCityId = preferences.getString(cityIdKey, "0");
        if (siteCity != null) {
            return TextUtils.isEmpty(siteCity.getCityId()) ? "0" : siteCity.getCityId();
        }
        return spCityId;
    }

    /**
     * Stores the time the caller passes rather than reading the clock; getLastCheckCityTime
     * returns 0 until this has run.
     */
    public static void setLastCheckCityTime(Context context, long millis) {
        getPreferences(context).edit().putLong(lastCheckCityTimeMillisKey, millis).apply();
    }

    public static long getLastCheckCityTime(Context context) {
        return getPreferences(context).getLong(lastCheckCityTimeMillisKey, 0L);
    }

    /**
     * False when no app config has been saved.
     */
    public static boolean isSingleSiteCity(Context context) {
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        return appConfig != null && appConfig.isSingleSiteCity();
    }

    /**
     * A null record is ignored, so any previous record keeps taking precedence over the separate
     * keys.
     */
    public static void saveSiteCity(Context context, SiteCityResp siteCityResp) {
        if (context == null || siteCityResp == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        String model = new Gson().toJson(siteCityResp);
        sp.edit().putString(currentCityJson, model).apply();
    }

    /**
     * Returns null when nothing was saved, which is what sends the city getters to their separate
     * keys.
     */
    public static SiteCityResp getSiteCity(Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return null;
        String json = sp.getString(currentCityJson, "");
        if (TextUtils.isEmpty(json)) return null;
        return new Gson().fromJson(json, SiteCityResp.class);
    }

    /**
     * This and the aliases below only rename setCityDomain, setCityId, setCityName, getCityDomain
     * and isSingleSiteCity, so behaviour changes belong in those methods.
     */
    public static String getDomain(Context context) {
        return getCityDomain(context);
    }

    public static void saveCityDomain(Context context, String domain) {
        setCityDomain(context, domain);
    }

    public static void saveDomain(Context context, String domain) {
        setCityDomain(context, domain);
    }

    public static void setDomain(Context context, String domain) {
        setCityDomain(context, domain);
    }

    public static void saveCityId(Context context, String cityId) {
        setCityId(context, cityId);
    }

    public static void saveCityName(Context context, String cityName) {
        setCityName(context, cityName);
    }

    /** The site has one city only, so the city cannot be changed or chosen. */
    public static boolean isCityFixed(Context context) {
        return isSingleSiteCity(context);
    }

    public static boolean isCityLocked(Context context) {
        return isSingleSiteCity(context);
    }

    public static boolean isCityHidden(Context context) {
        return isSingleSiteCity(context);
    }

    public static boolean isCitySelectHidden(Context context) {
        return isSingleSiteCity(context);
    }
}
