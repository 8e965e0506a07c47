package config;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import cn.calsaza.function.util.Logger;

/**
 * The app's settings: the portal's base URL, the app's identity and the keys of the outside
 * services, read from {@code assets/config.properties} by {@link #init(Application)}.
 * <p>
 * The base URL can be replaced at run time with {@link #setBaseUrl(String)} or the system
 * property {@value #BASE_URL_PROPERTY} (the setter wins); {@link #setHost(String, String)}
 * changes its scheme and host and keeps its port. The URL is returned without a trailing slash.
 * The callers read one value under several names; each name returns the same value.
 */
public final class AppConfig {

    /** The settings file in the app's assets. */
    public static final String SETTINGS_FILE = "config.properties";
    /** System property that replaces the base URL of the settings file. */
    public static final String BASE_URL_PROPERTY = "portal.baseUrl";

    private static final AppConfig INSTANCE = new AppConfig();

    private final Properties settings = new Properties();
    private Application application;
    private String baseUrlOverride;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Keeps the application and reads the settings file from its assets. */
    public synchronized void init(Application application) {
        this.application = application;
        load(application);
    }

    /** Reads the settings file from the context's assets; a missing file leaves every value empty. */
    public synchronized void load(Context context) {
        Properties loaded = new Properties();
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            loaded.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.e("AppConfig | no " + SETTINGS_FILE + ": " + e.getMessage());
        }
        settings.clear();
        settings.putAll(loaded);
    }

    public Application getApplication() {
        return application;
    }

    private synchronized String get(String key) {
        String value = settings.getProperty(key);
        return value == null ? "" : value.trim();
    }

    private boolean flag(String key) {
        String value = get(key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    // ---- the portal's address ----

    /** Replaces the base URL (null goes back to the system property or the settings file). */
    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrlOverride = TextUtils.isEmpty(baseUrl) ? null : baseUrl;
    }

    /** Puts the scheme and host into the base URL, keeping its port and path. */
    public synchronized void setHost(String scheme, String host) {
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            return;
        }
        Uri current = Uri.parse(getBaseUrl());
        String port = current.getPort() == -1 ? "" : ":" + current.getPort();
        String path = current.getEncodedPath() == null ? "" : current.getEncodedPath();
        setBaseUrl(scheme + "://" + host + port + path);
    }

    /** The portal's base URL, without a trailing slash. */
    public synchronized String getBaseUrl() {
        String url = baseUrlOverride;
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty(BASE_URL_PROPERTY);
        }
        if (TextUtils.isEmpty(url)) {
            url = get("base_url");
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public String getSiteUrl() {
        return getBaseUrl();
    }

    public String getDomain() {
        return getBaseUrl();
    }

    public String getHost() {
        return getBaseUrl();
    }

    public String getHostUrl() {
        return getBaseUrl();
    }

    public String getH5Domain() {
        return getBaseUrl();
    }

    public String getHomeUrl() {
        return getBaseUrl();
    }

    public String getDefaultUrl() {
        return getBaseUrl();
    }

    public String getShareUrl() {
        return getBaseUrl();
    }

    public String getDefaultQrContent() {
        return getBaseUrl();
    }

    /** The home page when the portal names none: the site itself. */
    public String getDefaultAndroidIndex() {
        return getBaseUrl();
    }

    // ---- the app ----

    public String getAppName() {
        return get("app_name");
    }

    public String getAppId() {
        return get("app_id");
    }

    public String getAppKey() {
        return getAppId();
    }

    public String getClientId() {
        return getAppId();
    }

    public String getClientKey() {
        return getAppId();
    }

    public String getCityId() {
        return getAppId();
    }

    public String getAppSecret() {
        return get("app_secret");
    }

    public String getClientSecret() {
        return getAppSecret();
    }

    public String getRealCityId() {
        return getAppSecret();
    }

    /** The key the portal asks for with the app config. */
    public String getConfigKey() {
        return get("config_key");
    }

    /** The language the map searches ask results in. */
    public String getLanguage() {
        return get("language");
    }

    public boolean isShowSharePrivacy() {
        return flag("show_share_privacy");
    }

    // ---- outside services ----

    public String getAmapKey() {
        return get("amap_key");
    }

    public String getBaiduMapKey() {
        return get("baidu_map_key");
    }

    public String getGoogleMapKey() {
        return get("google_map_key");
    }

    public String getMapKey() {
        return getGoogleMapKey();
    }

    public String getUmengAppKey() {
        return get("umeng_app_key");
    }

    public String getWxAppId() {
        return get("wx_app_id");
    }

    /** The one-key sign-in (Umeng verify) key. */
    public String getOneKeyLoginKey() {
        return get("one_key_login_key");
    }

    public String getOneKeyToken() {
        return getOneKeyLoginKey();
    }

    public String getOneKeyLoginSecret() {
        return getOneKeyLoginKey();
    }

    public String getVerifyKey() {
        return getOneKeyLoginKey();
    }

    public String getVerifySdkInfo() {
        return getOneKeyLoginKey();
    }

    public String getAdAppId() {
        return get("ad_app_id");
    }

    public String getRewardAdId() {
        return get("reward_ad_id");
    }

    /** Whether the ads (and what needs them, such as reward videos) are switched off. */
    public boolean isAdDisabled() {
        return flag("ad_disabled");
    }

    public boolean isAdFree() {
        return isAdDisabled();
    }

    public boolean isFeatureRestricted() {
        return isAdDisabled();
    }

    public String getMiPushAppId() {
        return get("mi_push_app_id");
    }

    public String getMiPushAppKey() {
        return get("mi_push_app_key");
    }

    public String getOppoAppKey() {
        return get("oppo_app_key");
    }

    public String getOppoAppSecret() {
        return get("oppo_app_secret");
    }

    public String getMeizuAppId() {
        return get("meizu_app_id");
    }

    public String getMeizuAppKey() {
        return get("meizu_app_key");
    }
}
