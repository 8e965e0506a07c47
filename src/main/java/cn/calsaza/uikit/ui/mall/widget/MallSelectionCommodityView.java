/*
 * Shows one featured product card: a formatted title, a price with the currency symbol and
 * decimals drawn smaller, a sales label and a coupon tag. The currency symbol and the two label
 * texts are read during configuration. bind fills the views from one item and keeps it, so
 * refreshText can reapply new label texts to that same item. Unlike the group-buy card, the sales
 * label here is a plain prefix joined to the count rather than a format pattern.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallSelectionCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import currency.CurrencyInfo;

import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import app.util.LanguagePrefs;
import app.util.AppInfoUtils;

/**
 * 精选商品控件
 */

public class MallSelectionCommodityView extends BaseView {

    private TextView titleView; // 标题
    private TextView priceView; // 现价
    private TextView saleCountView; // 销量
    private TextView quanView; // 优惠券文字

    private MallSelectionCommodityResp commodity; // 商品资料
    private String currencySymbol; // 货币符号
    /**
     * Text placed directly before the sales count; for example, "Sold " with count "120" gives
     * "Sold 120".
     */
    private String saleCountFormat;
    /**
     * Coupon label text, shown only for items whose hasQuan() is true.
     */
    private String quanText;

    public MallSelectionCommodityView(@NonNull Context context) {
        super(context);
    }

    public MallSelectionCommodityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallSelectionCommodityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // 获取货币相关配置
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency is configured.
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
        // 获取网站通用配置
        TextSiteConfigResp resp = LanguagePrefs.getSiteConfig(context);
        // When this runs before any bind, commodity is null, so only the two texts are stored.
        refreshText(resp);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.view_mall_selection_commodity, this);
        titleView = getView(view, ViewIds.tv_title);
        priceView = getView(view, ViewIds.tv_price);
        quanView = getView(view, ViewIds.tv_quan);
        saleCountView = getView(view, ViewIds.tv_sale_count);
    }

    public void bind(MallSelectionCommodityResp item) {
        if (item == null) {
            return;
        }
        commodity = item;
        titleView.setText(CommonUtil.formatText(item.getTitle()));
        // 价格
        String priceText = currencySymbol + item.getSpecialPrice();
        SpannableString ssPrice = new SpannableString(priceText);
        // Only the symbol shrinks, to 0.7222 of the text size, for example about 13sp when the
        // price is 18sp.
        ssPrice.setSpan(new RelativeSizeSpan(0.7222f), 0, currencySymbol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The part from the first "." after the symbol to the end is drawn at 0.7778 (about 14sp
        // of 18sp). Whole numbers keep full size.
        int dotIndex = priceText.indexOf(".", currencySymbol.length());
        if (dotIndex >= 0) {
            ssPrice.setSpan(new RelativeSizeSpan(0.7778f), dotIndex, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        priceView.setText(ssPrice);
        // A zero or negative getSaleCountValue hides the label; otherwise the text joins the
        // prefix with getSaleCount.
        if (item.getSaleCountValue() <= 0) {
            saleCountView.setVisibility(View.GONE);
        } else {
            saleCountView.setText(saleCountFormat + item.getSaleCount());
            saleCountView.setVisibility(View.VISIBLE);
        }
        // The text is set on every bind even when the tag ends up hidden, so it always carries the
        // current label.
        quanView.setText(quanText);
        quanView.setVisibility(item.hasQuan() ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新文字
     */
    public void refreshText(TextSiteConfigResp resp) {
        saleCountFormat = resp == null ? context.getString(StringIds.text_has_sale) : resp.getTextHasSale();
        quanText = resp == null ? context.getString(StringIds.text_quan) : resp.getTextQuan();
        // 刷新：销量、优惠券
        if (commodity != null) {
            if (commodity.getSaleCountValue() <= 0) {
                saleCountView.setVisibility(View.GONE);
            } else {
                saleCountView.setText(saleCountFormat + commodity.getSaleCount());
                saleCountView.setVisibility(View.VISIBLE);
            }
            quanView.setText(quanText);
            quanView.setVisibility(commodity.hasQuan() ? View.VISIBLE : View.GONE);
        }
    }

}
