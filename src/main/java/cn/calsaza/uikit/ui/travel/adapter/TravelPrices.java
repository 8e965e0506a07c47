/*
 * Builds the price text for the travel cards as currency symbol, then price, then the localised
 * "from" word. For example, the price "99" becomes the symbol, then 99, then that word.
 */
package cn.calsaza.uikit.ui.travel.adapter;

import android.content.Context;
import android.text.TextUtils;

import app.util.AppInfoUtils;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import currency.CurrencyInfo;

import net.daldedex.portal.R;

/**
 * The "from" price line of the travel cards: currency symbol, price and the "from" word.
 */
final class TravelPrices {

    private TravelPrices() {
    }

    static String format(Context context, TextSiteConfigResp config, String price) {
        // A null or empty price gives "", which leaves the line blank rather than showing a bare
        // symbol.
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency info is available.
        String symbol = currency == null ? "¥" : currency.getSymbol();
        // A null config falls back to the R.string.qi resource.
        String from = config == null ? context.getString(R.string.qi) : config.getTextQi();
        return symbol + price + from;
    }
}
