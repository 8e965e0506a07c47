package util;

import android.content.Context;

import app.util.LanguagePrefs;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

/**
 * The site's text config saved with the multi-language texts.
 */
public final class TextConfigPrefs {

    private TextConfigPrefs() {
    }

    /** The text config, or null when none is saved. */
    public static TextSiteConfigResp get(Context context) {
        return LanguagePrefs.getSiteConfig(context);
    }
}
