/*
 * Shows one group-buy product card: a title, a price whose currency symbol and decimal part are
 * drawn smaller, a struck-through original price, the group size and a sales count.
 * initConfigBeforeView reads the currency symbol and the site label patterns. bind fills the views
 * from one MallSelectionCommodityResp and keeps that item, so a later refreshText can re-render
 * the group-size and sales labels with new patterns. The original price is hidden when the
 * estimated width of the price row exceeds the width handed to bind.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.MallSelectionCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import currency.CurrencyInfo;

import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.AppInfoUtils;

/**
 * 精选商品控件-多商品拼团
 */

public class MallSelectionCommodityPinView extends BaseView {

    private TextView titleView; // 标题
    private TextView priceView; // 现价
    private TextView originalPriceView; // 原价
    private TextView pinTuanNumberView; // 拼团人数
    private TextView saleCountView; // 销量

    /**
     * Last item passed to bind. It stays null until then, which tells refreshText that there is no
     * card on screen to update.
     */
    private MallSelectionCommodityResp commodity; // 商品资料

    private String currencySymbol; // 货币符号
    /**
     * String.format pattern that receives the group size. It comes from the stored site config, or
     * from the packaged string resource when no config is stored.
     */
    private String pinTuanNumberFormat; // 拼团人数
    private String saleCountFormat;

    /**
     * Width passed to bind minus 46 dp; the price row is checked against this budget.
     */
    private int maxTextWidth; // 价格行可用宽度

    public MallSelectionCommodityPinView(@NonNull Context context) {
        super(context);
    }

    public MallSelectionCommodityPinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallSelectionCommodityPinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // 获取货币相关配置
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency is configured; bind joins this symbol onto both price
        // texts.
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
        // 获取网站通用配置
        TextSiteConfigResp resp = LanguagePrefs.getSiteConfig(context);
        // When this runs before any bind, commodity is null, so refreshText only stores the two
        // patterns and touches no view.
        refreshText(resp);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.view_mall_selection_commodity_pin, this);
        titleView = getView(view, ViewIds.tv_title);
        priceView = getView(view, ViewIds.tv_pin_price);
        originalPriceView = getView(view, ViewIds.tv_original_price);
        // Setting these flags replaces whatever paint flags the view had, leaving strike-through
        // plus anti-aliasing.
        originalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        pinTuanNumberView = getView(view, ViewIds.tv_pin_number);
        saleCountView = getView(view, ViewIds.tv_pin_sale_count);
    }

    public void bind(MallSelectionCommodityResp item, int maxTextWidth) {
        if (item == null) {
            return;
        }
        commodity = item;
        // Example: with 360 px passed and 46 dp equal to 92 px at density 2, the price row gets
        // 268 px.
        this.maxTextWidth = maxTextWidth - DensityUtil.dp2px(context, 46f);
        titleView.setText(item.getTitle());
        String specialPricePrefix = currencySymbol + item.getSpecialPrice();
        SpannableString ssPrice = new SpannableString(specialPricePrefix);
        // Only the symbol shrinks, to 0.7222 of the view's text size (about 13 of 18), which
        // matches the 13 dp bold paint used to measure it below.
        ssPrice.setSpan(new RelativeSizeSpan(0.7222f), 0, currencySymbol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Everything from the first "." after the symbol to the end is drawn at 0.7778, so "¥12.50"
        // shrinks ".50" (14sp at 18sp). Without a dot, the digits keep full size.
        int dotIndex = specialPricePrefix.indexOf(".", currencySymbol.length());
        if (dotIndex >= 0) {
            ssPrice.setSpan(new RelativeSizeSpan(0.7778f), dotIndex, specialPricePrefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        priceView.setText(ssPrice);
        String originalPriceText = currencySymbol + item.getOriginalPrice();
        originalPriceView.setText(originalPriceText);
        // 根据价格字符串长度，差异化展示
        Paint pricePaint = priceView.getPaint();
        Paint originPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        originPaint.setTextSize(DensityUtil.dp2px(context, 13f));
        originPaint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint originalPricePaint = originalPriceView.getPaint();
        // Sums four parts: the symbol at 13 dp bold, the price digits at the price view's full
        // text size (decimals included, although they draw smaller), the original price text, and
        // a 7.5 dp gap.
        float strWidth = originPaint.measureText(currencySymbol) + pricePaint.measureText(specialPricePrefix.substring(currencySymbol.length())) +
                originalPricePaint.measureText(originalPriceText) + DensityUtil.dp2px(context, 7.5f);
        // The original price is dropped when the sum exceeds the budget less 5 dp. For example, a
        // 268 px budget at density 2 leaves 258 px, so a 260 px row hides it; the special price
        // always stays.
        if (strWidth > this.maxTextWidth - DensityUtil.dp2px(context, 5f)) {
            originalPriceView.setVisibility(View.GONE);
        } else {
            originalPriceView.setVisibility(View.VISIBLE);
        }
        pinTuanNumberView.setText(String.format(pinTuanNumberFormat, item.getPinTuanNumber()));
        // Visibility follows getSaleCountValue while the text uses getSaleCount; zero or negative
        // hides the label.
        if (item.getSaleCountValue() <= 0) {
            saleCountView.setVisibility(View.GONE);
        } else {
            saleCountView.setText(String.format(saleCountFormat, item.getSaleCount()));
            saleCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新文字
     */
    public void refreshText(TextSiteConfigResp resp) {
        // A stored config takes precedence over the packaged resources; bind and the refresh below
        // both use these patterns.
        pinTuanNumberFormat = resp == null ? context.getString(StringIds.text_number_of_tuan) : resp.getTextNumberOfTuan();
        saleCountFormat = resp == null ? context.getString(StringIds.text_count_of_has_pin) : resp.getTextCountOfHasPin();
        // 刷新：拼团人数、销量
        if (commodity != null) {
            pinTuanNumberView.setText(String.format(pinTuanNumberFormat, commodity.getPinTuanNumber()));
            if (commodity.getSaleCountValue() <= 0) {
                saleCountView.setVisibility(View.GONE);
            } else {
                saleCountView.setText(String.format(saleCountFormat, commodity.getSaleCount()));
                saleCountView.setVisibility(View.VISIBLE);
            }
        }
    }

}
