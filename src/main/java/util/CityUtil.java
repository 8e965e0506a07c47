package util;

import android.content.Context;

import app.util.SiteCityUtils;
import cn.calsaza.nativeui.server.resp.SiteCityResp;

/**
 * Keeps the city the user chose as the site city.
 */
public final class CityUtil {

    private CityUtil() {
    }

    public static void saveSelectedCity(Context context, SiteCityResp city) {
        SiteCityUtils.saveSiteCity(context, city);
    }
}
