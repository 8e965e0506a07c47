/*
 * Keeps one JSON text in the app's default SharedPreferences under a fixed key and parses it into
 * MultiLanguageTextResp on each read to hand out its site config. Saving stores the raw text as
 * given, and nothing parsed is cached, so every read sees the latest save. A null context gives ""
 * for the text and null for the config.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import com.google.gson.Gson;

/**
 * 保存多语言文本JSON到SharedPreferences
 */

public class LanguagePrefs {

    /**
     * The single key under which the whole multi-language JSON text is stored.
     */
    private static final String MULTI_LANGUAGE_JSON = "cn.calsaza.function.util.multi_language_json";

    @Nullable
    private static SharedPreferences getPreferences(Context context) {
        SharedPreferences preferences = null;
        if (null != context) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    public static String getMultiLanguageJson(Context context) {
        String multiLanJson = "";
        if (null == context) {
            return multiLanJson;
        }
        SharedPreferences preferences = getPreferences(context);
        // The context was checked above, so preferences is not null here. A missing key yields "".
        multiLanJson = preferences.getString(MULTI_LANGUAGE_JSON, "");
        return multiLanJson;
    }

    public static TextSiteConfigResp getSiteConfig(Context context) {
        TextSiteConfigResp siteConfigResp = null;
        if (null == context) {
            return siteConfigResp;
        }
        String multiLanJson = getMultiLanguageJson(context);
        Gson gson = new Gson();
        // Gson returns null for empty text, so with nothing saved the config is null. Text that is
        // not valid JSON for this type raises Gson's exception to the caller.
        MultiLanguageTextResp languageTextResp = gson.fromJson(multiLanJson, MultiLanguageTextResp.class);
        if (null != languageTextResp) {
            siteConfigResp = languageTextResp.getSiteConfig();
        }
        return siteConfigResp;
    }

    public static void saveMultiLanguageJson(Context context, String multiLanJson) {
        if (null == context) {
            return;
        }
        SharedPreferences preferences = getPreferences(context);
        // apply updates the in-memory map at once and writes to disk later, so a following
        // getSiteConfig already sees the new text.
        preferences.edit()
                .putString(MULTI_LANGUAGE_JSON, multiLanJson)
                .apply();
    }

    /**
     * Same result as getSiteConfig.
     */
    public static TextSiteConfigResp getTextSiteConfig(Context context) {
        return getSiteConfig(context);
    }

    /**
     * Same result as getSiteConfig.
     */
    public static TextSiteConfigResp getTextConfig(Context context) {
        return getSiteConfig(context);
    }

    /**
     * Returns the raw stored text, the same as getMultiLanguageJson.
     */
    public static String getMultiLanguageText(Context context) {
        return getMultiLanguageJson(context);
    }
}
