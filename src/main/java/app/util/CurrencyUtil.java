package app.util;

import android.content.Context;

import currency.CurrencyInfo;

/**
 * The site's currency, as the app config saved it.
 */
public final class CurrencyUtil {

    private CurrencyUtil() {
    }

    public static CurrencyInfo getCurrency(Context context) {
        return AppInfoUtils.getCurrency(context);
    }
}
