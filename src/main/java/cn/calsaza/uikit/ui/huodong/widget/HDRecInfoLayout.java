/*
 * Info panel for one activity: title, address, signed-up count, and either a free label or a price
 * with currency symbol and suffix. Before inflating views, the constructor loads display texts
 * from the site config (or string resources when there is none) and the currency symbol, all of
 * which bind reads. bind fills the views from an item and sets a click handler that passes the
 * item's url to the listener.
 */
package cn.calsaza.uikit.ui.huodong.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HuoDongResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import currency.CurrencyInfo;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.listener.StringListener;

import res.Ids;
import res.Layouts;
import res.Strings;

public class HDRecInfoLayout extends FrameLayout {

    private TextView titleView;
    private TextView addressView;
    private TextView signCountView;
    private TextView priceView;
    private TextView freeTextView;
    private TextView qiView;

    /**
     * Texts read by bind. They are set by loadConfigTexts and change only when it is called again.
     */
    private String signCountFormat;
    private String freeText;
    private String qiText;

    private View contentView;

    private StringListener clickListener;

    /**
     * Symbol from the app's currency info, or a fixed fallback symbol when none is found.
     */
    private String currencySymbol;

    private Context context;

    public HDRecInfoLayout(@NonNull Context context) {
        this(context, null);
    }

    public HDRecInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDRecInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadConfigTexts();

        CurrencyInfo cur = AppInfoUtils.getCurrency(context);
        currencySymbol = cur == null ? "¥" : cur.getSymbol();

        initView();
    }

    private void initView() {
        contentView = View.inflate(context, Layouts.layout_hd_rec_info, this);

        titleView = contentView.findViewById(Ids.tv_title);
        addressView = contentView.findViewById(Ids.tv_address);
        signCountView = contentView.findViewById(Ids.tv_sign_count);
        priceView = contentView.findViewById(Ids.tv_price);
        freeTextView = contentView.findViewById(Ids.tv_free);
        qiView = contentView.findViewById(Ids.tv_qi);
    }

    private void onContentClick(HuoDongResp item, View v) {
        // Taps that CommonUtil.isFastClick flags on the content view are dropped before they reach
        // the listener.
        if (CommonUtil.isFastClick(contentView)) return;
        if (clickListener != null) {
            clickListener.onResult(item.getUrl());
        }
    }

    public void bind(HuoDongResp item) {
        // A null item leaves the views showing whatever was bound before.
        if (item == null) return;
        titleView.setText(item.getTitle());

        // An empty or "0" fee type counts as free; any other value, such as "1", shows the price.
        if (TextUtils.isEmpty(item.getFeetype()) || "0".equals(item.getFeetype())) {
            showFreeText(freeText);
        } else {
            showPriceInfo(item.getPrice(), currencySymbol, qiText);
        }
        addressView.setText(item.getAddress());

        // The format receives the count, and the spans assume the result begins with it. With a
        // count of "12" and a format of "%s signed", the text is "12 signed": characters 0 to 2
        // are bold, and characters 2 to 9 get a fixed colour at 0.8 times the size.
        String txt = String.format(signCountFormat, item.getSignCount());
        SpannableString spanStr = new SpannableString(txt);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF949599")), item.getSignCount().length(), txt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new RelativeSizeSpan(0.8f), item.getSignCount().length(), txt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, item.getSignCount().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        signCountView.setText(spanStr);

        // The handler is replaced on every bind, so a tap reports the url of the most recently
        // bound item.
        contentView.setOnClickListener(v -> {
            onContentClick(item, v);
        });
    }

    public void loadConfigTexts() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        signCountFormat = config == null ? context.getString(Strings.count_of_person_signed) : config.getTextCountOfPersonSigned();
        freeText = config == null ? context.getString(Strings.for_free) : config.getTextForFree();
        qiText = config == null ? context.getString(Strings.qi) : config.getTextQi();
    }

    /**
     * Hides the price and suffix views so that the given text is the only fee text shown.
     */
    void showFreeText(String txt) {
        freeTextView.setText(txt);
        freeTextView.setVisibility(VISIBLE);
        priceView.setVisibility(GONE);
        qiView.setVisibility(GONE);
    }

    /**
     * In price mode the free-text view is reused for the currency symbol, and the price, symbol
     * and suffix views are all made visible.
     */
    void showPriceInfo(String priceTxt, String currencyTxt, String qiTxt) {
        priceView.setText(priceTxt);
        freeTextView.setText(currencyTxt);
        qiView.setText(qiTxt);

        priceView.setVisibility(VISIBLE);
        freeTextView.setVisibility(VISIBLE);
        qiView.setVisibility(VISIBLE);
    }

    public void setOnClickHuoDongInfoListener(StringListener clickListener) {
        this.clickListener = clickListener;
    }
}
