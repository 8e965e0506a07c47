/*
 * Persists app-wide settings and session values in the application's default SharedPreferences,
 * each under a fixed key held in a private constant. Plain flags, numbers and strings are written
 * directly. The app config, popup window, currency, app version and both tokens are stored as Gson
 * JSON and parsed again on each read, so each call returns a new object. Writers use apply(),
 * which updates the in-memory map at once and writes to disk later, so a read right after a write
 * sees the new value. Many accessors return a default for a null context; those without the check
 * need a non-null one.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.AppCurrency;
import cn.calsaza.business.model.AppVersion;
import cn.calsaza.nativeui.server.resp.CustomHomePopupWindowResp;

import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.google.gson.Gson;

import currency.CurrencyInfo;
import app.praise.ExpirableValue;

public class AppInfoUtils {

    /**
     * Preference keys, most with the AppInfoUtils. prefix; renaming one leaves any value already
     * stored under the old key unreachable.
     */
    private static final String spIsShowPrivacy = "AppInfoUtils.spIsShowPrivacy";
    private static final String spDeviceUniqueValue = "AppInfoUtils.spDeviceUniqueValue";
    private static final String spVersionName = "AppInfoUtils.spVersionName";
    private static final String appConfigJson = "AppInfoUtils.appConfigJson";
    /**
     * The plain "language" key has no class prefix, so any code reading this key from the default
     * preferences shares the same value.
     */
    private static final String spLanguage = "language";
    private static final String h5language = "AppInfoUtils.h5language";

    private static final String mallRedirectToPageType = "AppInfoUtils.mallRedirectToPageType";

    private static final String requestLastLanguage = "AppInfoUtils.requestLastLanguage";
    private static final String requestLastBaseUrl = "AppInfoUtils.requestLastBaseUrl";
    private static final String requestLastCity = "AppInfoUtils.requestLastCity";
    private static final String requestLastUser = "AppInfoUtils.requestLastUser";
    private static final String requestAccessToken = "AppInfoUtils.requestAccessToken";
    private static final String requestRefreshToken = "AppInfoUtils.requestRefreshToken";

    private static final String lastCloseNotificationTimestamp = "AppInfoUtils.lastCloseNotificationTimestamp";
    private static final String lastSeeSysAnnounceTimeMillis = "AppInfoUtils.lastSeeSysAnnounceTimeMillis";

    private static final String HomeUserIndex = "AppInfoUtils.HomeUserIndex";
    private static final String isDiyHomePreviewMode = "AppInfoUtils.isDiyHomePreviewMode";
    /**
     * Derived keys append a suffix to the base key, giving for example
     * AppInfoUtils.isDiyHomePreviewMode.diyHome; the base key itself is never written in this
     * class.
     */
    private static final String isDiyHomePreviewModeDiyHome = isDiyHomePreviewMode + ".diyHome";
    private static final String isDiyHomePreviewModeDiyMine = isDiyHomePreviewMode + ".diyMine";
    private static final String isDiyHomePreviewModeDiyBusinessMine = isDiyHomePreviewMode + ".diyBusinessMine";
    private static final String SPNameForCustomHomePopupWindow = "AppInfoUtils.CustomHomePopupWindowResp";
    /**
     * The next three keys follow other naming: one contains a space and two use an AppUtils.
     * prefix.
     */
    private static final String SPNameForCurrency = "currency config";
    private static final String SPNameForAppVersion = "AppUtils.appVersion";
    private static final String spIsOnForeground = "AppUtils.isOnForeground";
    private static final String spResoldAssignStyleStaggeredGrid = "AppInfoUtils.resoldAssignStyleStaggeredGrid";
    private static final String spPromptDeliveryDefaultResume = "AppInfoUtils.promptDeliveryDefaultResume";
    private static final String spRecordCameraType = "AppInfoUtils.recordCameraType";
    private static final String spScreenWidth = "AppInfoUtils.screenWidth";

    /**
     * Returns null only for a null context, which the guarded callers test for. Otherwise it
     * resolves through the application context, so every caller gets the same default preferences
     * file whatever Context it passes.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * This single flag is what isPrivacyShown, isPrivacyAgreed, isPrivacyPolicyAgreed and
     * canUseMap all read back.
     */
    public static void setShowPrivacy(Context context, boolean isShow) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putBoolean(spIsShowPrivacy, isShow).apply();
    }

    /**
     * False both when the flag was never written and when context is null.
     */
    public static boolean isPrivacyShown(Context context) {
        if (context == null) return false;
        SharedPreferences sp = getPreferences(context);
        return sp != null && sp.getBoolean(spIsShowPrivacy, false);
    }

    /**
     * A null value removes the key, since SharedPreferences treats a null string that way;
     * getDeviceUniqueValue then falls back to "".
     */
    public static void setDeviceUniqueValue(Context context, String deviceUniqueValue) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putString(spDeviceUniqueValue, deviceUniqueValue).apply();
    }

    /**
     * Gives "" for a null context or a missing key, so callers never receive null.
     */
    public static String getDeviceUniqueValue(Context context) {
        if (context == null) return "";
        SharedPreferences sp = getPreferences(context);
        return sp == null ? "" : sp.getString(spDeviceUniqueValue, "");
    }

    public static void setVersionName(Context context, String versionName) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putString(spVersionName, versionName).apply();
    }

    public static String getVersionName(Context context) {
        if (context == null) return "";
        SharedPreferences sp = getPreferences(context);
        return sp == null ? "" : sp.getString(spVersionName, "");
    }

    /**
     * A null model is ignored, leaving any earlier config in place; otherwise the whole stored
     * object is replaced by its JSON form.
     */
    public static void setAppConfig(Context context, AppConfigModel appConfigModel) {
        if (context == null || appConfigModel == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        String model = new Gson().toJson(appConfigModel);
        sp.edit().putString(appConfigJson, model).apply();
    }

    /**
     * Three outcomes: an empty AppConfigModel when no preferences can be had (null context), null
     * when nothing was saved, and otherwise a new object parsed from the stored JSON. This is why
     * getShopPageType and SiteCityUtils.isSingleSiteCity test for null.
     */
    public static AppConfigModel getAppConfig(@NonNull Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return new AppConfigModel();

        String json = sp.getString(appConfigJson, "");
        if (TextUtils.isEmpty(json)) return null;

        return new Gson().fromJson(json, AppConfigModel.class);
    }

    /**
     * Decides from the model passed in, not the stored one; context only serves as a null guard,
     * and a null model gives false.
     */
    public static boolean isNativeModuleInConfig(Context context, String module, AppConfigModel appConfigModel) {
        if (context == null) return false;
        return appConfigModel != null && appConfigModel.isModuleNative(module);
    }

    /**
     * Parses the stored config on every call before asking it about the module; false when no
     * config has been saved.
     */
    public static boolean isNativeModule(Context context, String module) {
        if (context == null) return false;
        AppConfigModel appConfigModel = getAppConfig(context);
        return appConfigModel != null && appConfigModel.isModuleNative(module);
    }

    /**
     * Passing null removes the key, after which getLanguage returns "zh-CN".
     */
    public static void setLanguage(Context context, String language) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putString(spLanguage, language).apply();
    }

    /**
     * The fallback for a null context and for a missing key is "zh-CN", whereas getH5Language
     * falls back to "".
     */
    public static String getLanguage(Context context) {
        if (context == null) return "zh-CN";
        SharedPreferences sp = getPreferences(context);
        return sp == null ? "zh-CN" : sp.getString(spLanguage, "zh-CN");
    }

    public static void setH5Language(Context context, String language) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putString(h5language, language).apply();
    }

    public static String getH5Language(Context context) {
        if (context == null) return "";
        SharedPreferences sp = getPreferences(context);
        return sp == null ? "" : sp.getString(h5language, "");
    }

    /**
     * Writes the mall redirect key, which getMallRedirectToPageType reads back; getShopPageType
     * ignores it and reads the page type from the stored app config.
     */
    public static void setShopPageType(Context context, int type) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putInt(mallRedirectToPageType, type).apply();
    }

    /**
     * Returns 0 when never set; there is no null guard, so context must be non-null.
     */
    public static int getMallRedirectToPageType(Context context) {
        SharedPreferences sp = getPreferences(context);
        return sp.getInt(mallRedirectToPageType, 0);
    }

    /**
     * Returns 0 when no config has been saved; the value written by setShopPageType plays no part
     * here.
     */
    public static int getShopPageType(Context context) {
        AppConfigModel appConfig = getAppConfig(context);
        if (appConfig == null) {
            return 0;
        }
        return appConfig.getShopPageType();
    }

    /**
     * Records the current wall-clock time in milliseconds rather than a value from the caller.
     */
    public static void setLastCloseNotificationTime(Context context) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putLong(lastCloseNotificationTimestamp, System.currentTimeMillis()).apply();
    }

    /**
     * Returns 0 when nothing was recorded or context is null.
     */
    public static long getLastCloseNotificationTime(Context context) {
        if (context == null) return 0l;
        SharedPreferences sp = getPreferences(context);
        return sp == null ? 0l : sp.getLong(lastCloseNotificationTimestamp, 0l);
    }

    /**
     * These request setters and the matching getters have no null guard. getPreferences returns
     * null for a null context, so context must be non-null.
     */
    public static void setLastRequestLanguage(Context context, String language) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(requestLastLanguage, language).apply();
    }

    public static void setLastRequestBaseUrl(Context context, String baseUrl) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(requestLastBaseUrl, baseUrl).apply();
    }

    public static void setLastRequestCity(Context context, String city) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(requestLastCity, city).apply();
    }

    public static void setLastRequestUser(Context context, String user) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putString(requestLastUser, user).apply();
    }

    /**
     * Wraps the token together with the current time in an ExpirableValue and stores its JSON, so
     * every save restarts the token's age; context must be non-null.
     */
    public static void saveAccessToken(Context context, String tokenString) {
        ExpirableValue expirableValue = new ExpirableValue(tokenString, System.currentTimeMillis());
        String json = new Gson().toJson(expirableValue);
        getPreferences(context).edit().putString(requestAccessToken, json).apply();
    }

    /**
     * Same storage as saveAccessToken, under the refresh-token key.
     */
    public static void saveRefreshToken(Context context, String tokenString) {
        ExpirableValue expirableValue = new ExpirableValue(tokenString, System.currentTimeMillis());
        String json = new Gson().toJson(expirableValue);
        getPreferences(context).edit().putString(requestRefreshToken, json).apply();
    }

    /**
     * Stamps the current time; getLastSeeSysAnnounceTime returns 0 until this has run once.
     */
    public static void saveLastSeeSysAnnounceTime(Context context) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putLong(lastSeeSysAnnounceTimeMillis, System.currentTimeMillis()).apply();
    }

    /**
     * Has no null guard, so context must be non-null; returns 0 when never stamped.
     */
    public static long getLastSeeSysAnnounceTime(Context context) {
        SharedPreferences sp = getPreferences(context);
        return sp.getLong(lastSeeSysAnnounceTimeMillis, 0);
    }

    /**
     * Defaults to "zh-CN" like getLanguage, while the other request getters default to "".
     */
    public static String getLastRequestLanguage(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(requestLastLanguage, "zh-CN");
    }

    public static String getLastRequestBaseUrl(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(requestLastBaseUrl, "");
    }

    public static String getLastRequestCity(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(requestLastCity, "");
    }

    public static String getLastRequestUser(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(requestLastUser, "");
    }

    /**
     * Overwrites both tokens with an ExpirableValue built from null and the current time, rather
     * than removing the keys.
     */
    public static void clearTokens(Context context) {
        saveAccessToken(context, null);
        saveRefreshToken(context, null);
    }

    public static boolean isRefreshTokenValid(Context context) {
        ExpirableValue refreshToken = getRefreshToken(context);
        // The window is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which is above the int
        // maximum of 2,147,483,647; the leading 30L keeps the whole product in long arithmetic.
        final long thirtyDays = 30L * 24 * 60 * 60 * 1000;
        // False when no refresh token is stored; otherwise the result is exactly what
        // ExpirableValue.isExpired returns for the 30-day window.
        return refreshToken != null && refreshToken.isExpired(thirtyDays);
    }

    public static boolean isAccessTokenValid(Context context) {
        ExpirableValue accessToken = getAccessToken(context);
        // (60 + 54) × 60 × 1000 = 6,840,000 ms. 114 × 60 fits in an int, and the final 1000L makes
        // the last multiplication long.
        final long oneHourAndFiftyFourMinutes = (60 + 54) * 60 * 1000L;
        // False when no access token is stored; otherwise the result is what isExpired returns for
        // that window.
        return accessToken != null && accessToken.isExpired(oneHourAndFiftyFourMinutes);
    }

    /**
     * Returns null for a null context or when nothing is stored; otherwise it parses the saved
     * JSON into a new ExpirableValue.
     */
    private static ExpirableValue getAccessToken(Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return null;
        String json = sp.getString(requestAccessToken, "");
        if (TextUtils.isEmpty(json)) return null;

        return new Gson().fromJson(json, ExpirableValue.class);
    }

    /**
     * Same lookup as getAccessToken, under the refresh-token key.
     */
    private static ExpirableValue getRefreshToken(Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return null;
        String json = sp.getString(requestRefreshToken, "");
        if (TextUtils.isEmpty(json)) return null;

        return new Gson().fromJson(json, ExpirableValue.class);
    }

    /**
     * Returns "" when no refresh token is stored; otherwise the value as ExpirableValue.getValue
     * gives it.
     */
    public static String getRefreshTokenString(Context context) {
        ExpirableValue refreshToken = getRefreshToken(context);
        return refreshToken == null ? "" : refreshToken.getValue();
    }

    public static String getAccessTokenString(Context context) {
        ExpirableValue accessToken = getAccessToken(context);
        return accessToken == null ? "" : accessToken.getValue();
    }

    public static void setHomeUserIndex(Context context, int index) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putInt(HomeUserIndex, index).apply();
    }

    /**
     * Returns -1 when no index was stored; there is no null guard, so context must be non-null.
     */
    public static int getHomeUserIndex(Context context) {
        SharedPreferences sp = getPreferences(context);
        return sp.getInt(HomeUserIndex, -1);
    }

    /**
     * Writes under the .diyHome key. The mine and business-mine setters below use their own
     * suffixes, and in this class only the home flag has a reader.
     */
    public static void setDiyHomePreviewMode(Context context, boolean diyHomePreview) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putBoolean(isDiyHomePreviewModeDiyHome, diyHomePreview).apply();
    }

    /**
     * False until setDiyHomePreviewMode(true) has run; context must be non-null.
     */
    public static boolean isDiyHomePreview(Context context) {
        SharedPreferences sp = getPreferences(context);
        return sp.getBoolean(isDiyHomePreviewModeDiyHome, false);
    }

    public static void setDiyMinePreviewMode(Context context, boolean diyMinePreview) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putBoolean(isDiyHomePreviewModeDiyMine, diyMinePreview).apply();
    }

    public static void setDiyBusinessMineMode(Context context, boolean diyBusinessMinePreview) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putBoolean(isDiyHomePreviewModeDiyBusinessMine, diyBusinessMinePreview).apply();
    }

    /**
     * Gson writes a null response as the text "null", and getPopupWindow parses that back to null,
     * so storing null clears the popup.
     */
    public static void savePopupWindow(Context context, CustomHomePopupWindowResp customHomePopupWindowResp) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        String json = new Gson().toJson(customHomePopupWindowResp);
        sp.edit().putString(SPNameForCustomHomePopupWindow, json).apply();
    }

    /**
     * Returns null when nothing is stored; the preferences are used unchecked, so context must be
     * non-null.
     */
    public static CustomHomePopupWindowResp getPopupWindow(Context context) {
        SharedPreferences sp = getPreferences(context);
        String json = sp.getString(SPNameForCustomHomePopupWindow, null);
        if (TextUtils.isEmpty(json)) return null;
        return new Gson().fromJson(json, CustomHomePopupWindowResp.class);
    }

    /**
     * Compares only the show-with-day-count flag, counting a null side as false. A null side and
     * an object whose flag is false give 0 == 0, so true; a null side and an object whose flag is
     * true give 0 == 1, so false.
     */
    public static boolean isSamePopupWindow(CustomHomePopupWindowResp a, CustomHomePopupWindowResp b) {
        return ((a != null && a.isShowWithDayCount()) ? 1 : 0) == ((b != null && b.isShowWithDayCount()) ? 1 : 0);
    }

    /**
     * Copies five fields from the server model into a CurrencyInfo and stores that as JSON; a null
     * currency keeps the previous value.
     */
    public static void saveCurrency(Context context, AppCurrency appCurrency) {
        if (appCurrency == null) return;
        CurrencyInfo currencyInfo = new CurrencyInfo();
        currencyInfo.setCode(appCurrency.getCode());
        currencyInfo.setName(appCurrency.getName());
        currencyInfo.setRate(appCurrency.getRate());
        currencyInfo.setShortName(appCurrency.getShortName());
        // The symbol is taken from getSymbolName.
        currencyInfo.setSymbol(appCurrency.getSymbolName());
        String json = new Gson().toJson(currencyInfo);
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putString(SPNameForCurrency, json).apply();
    }

    /**
     * Returns null for a null context or when nothing is stored; otherwise a new CurrencyInfo
     * parsed from the JSON.
     */
    public static CurrencyInfo getCurrency(Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return null;
        String json = sp.getString(SPNameForCurrency, null);
        if (TextUtils.isEmpty(json)) return null;
        return new Gson().fromJson(json, CurrencyInfo.class);
    }

    public static void setAppVersion(Context context, AppVersion appVersion) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        // A null version is written as the JSON text "null", which getAppVersion later parses back
        // to null.
        String json = new Gson().toJson(appVersion);
        sp.edit().putString(SPNameForAppVersion, json).apply();
    }

    public static AppVersion getAppVersion(Context context) {
        if (context == null) return null;
        SharedPreferences sp = getPreferences(context);
        // json stays null when there are no preferences or nothing is stored. Gson's fromJson
        // returns null for null input, so the result is then null without a separate check.
        String json = (sp == null) ? null : sp.getString(SPNameForAppVersion, null);
        return new Gson().fromJson(json, AppVersion.class);
    }

    /**
     * False for a null context or when the flag was never set.
     */
    public static boolean isOnForeground(Context context) {
        if (context == null) return false;
        SharedPreferences sp = getPreferences(context);
        return sp != null && sp.getBoolean(spIsOnForeground, false);
    }

    public static void setOnForeground(Context context, boolean onForeground) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putBoolean(spIsOnForeground, onForeground).apply();
    }

    public static void setResoldAssignStyleStaggeredGrid(Context context, boolean resoldAssignStyleStaggeredGrid) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putBoolean(spResoldAssignStyleStaggeredGrid, resoldAssignStyleStaggeredGrid).apply();
    }

    public static boolean isResoldAssignStyleStaggeredGrid(Context context) {
        if (context == null) return false;
        SharedPreferences sp = getPreferences(context);
        return sp != null && sp.getBoolean(spResoldAssignStyleStaggeredGrid, false);
    }

    public static void setPromptDeliveryDefaultResume(Context context, boolean promptDeliveryDefaultResume) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        sp.edit().putBoolean(spPromptDeliveryDefaultResume, promptDeliveryDefaultResume).apply();
    }

    public static boolean isPromptDeliveryDefaultResume(Context context) {
        return getPreferences(context).getBoolean(spPromptDeliveryDefaultResume, false);
    }

    public static void setRecordCameraType(Context context, CameraType cameraType) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        // Stores the enum's ordinal; cameraType must be non-null.
        sp.edit().putInt(spRecordCameraType, cameraType.ordinal()).apply();
    }

    public static CameraType getRecordCameraType(Context context) {
        // Defaults to BACK's ordinal when nothing is stored. Any value other than FRONT's ordinal
        // maps to BACK, so only FRONT or BACK can come out.
        int typeValue = getPreferences(context).getInt(spRecordCameraType, CameraType.BACK.ordinal());
        return (CameraType.FRONT.ordinal() == typeValue) ? CameraType.FRONT : CameraType.BACK;
    }

    public static void setScreenWidth(Context context, int screenWidth) {
        if (context == null) return;
        SharedPreferences sp = getPreferences(context);
        if (sp == null) return;
        // Zero or negative widths are ignored and the last positive width is kept; for example,
        // setScreenWidth(ctx, 0) after 1080 leaves 1080.
        if (screenWidth > 0) {
            sp.edit().putInt(spScreenWidth, screenWidth).apply();
        }
    }

    /**
     * Returns 0 when no positive width was ever stored; context must be non-null.
     */
    public static int getScreenWidth(Context context) {
        SharedPreferences sp = getPreferences(context);
        return sp.getInt(spScreenWidth, 0);
    }

    /** The home tab index, as {@link #getHomeUserIndex} reads it. */
    public static int getHomeIndex(Context context) {
        return getHomeUserIndex(context);
    }

    /** The device's unique value, as {@link #getDeviceUniqueValue} reads it. */
    public static String getDeviceCode(Context context) {
        return getDeviceUniqueValue(context);
    }

    /**
     * Same result as getCurrency.
     */
    public static CurrencyInfo getCurrencyInfo(Context context) {
        return getCurrency(context);
    }

    /** Whether the user agreed to the privacy policy (the prompt's flag). */
    public static boolean isPrivacyAgreed(Context context) {
        return isPrivacyShown(context);
    }

    /**
     * Reads the same flag as isPrivacyShown and isPrivacyAgreed.
     */
    public static boolean isPrivacyPolicyAgreed(Context context) {
        return isPrivacyShown(context);
    }

    /** The shop page type the app config names. */
    public static int getDefaultShopPageType(Context context) {
        return getShopPageType(context);
    }

    /** The shop page type the last redirect stored. */
    public static int getCurrentCityId(Context context) {
        // Reads the value that setShopPageType stores; returns 0 when unset, and context must be
        // non-null.
        return getMallRedirectToPageType(context);
    }

    /**
     * Delegates to isNativeModule, so the stored config decides.
     */
    public static boolean hasNativeModule(Context context, String module) {
        return isNativeModule(context, module);
    }

    public static boolean isNativeModuleEnabled(Context context, String module) {
        return isNativeModule(context, module);
    }

    /**
     * Delegates to isNativeModuleInConfig, so the model passed in decides, not the stored one.
     */
    public static boolean isModuleEnabled(Context context, String module, AppConfigModel appConfigModel) {
        return isNativeModuleInConfig(context, module, appConfigModel);
    }

    /** Whether the location may be read: the location permission is granted. */
    public static boolean canLocate(Context context) {
        // Either the fine or the coarse location permission is enough; a null context returns
        // false before any permission is queried.
        return context != null
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /** Whether the map services may be used: the privacy policy was agreed to. */
    public static boolean canUseMap(Context context) {
        // Returns false for a null context; otherwise the stored privacy flag.
        return context != null && isPrivacyShown(context);
    }
}
