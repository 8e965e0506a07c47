/*
 * Renders one flash-sale commodity card: a title led by the qiang label, the sale price with a
 * shrunk currency symbol and fraction, a struck-through original price, the getChangciName tag,
 * the left time and the sold count. bind fills every field from the response. It hides the
 * original price when symbol, sale price, original price and gap would not fit the width it is
 * given. refreshText reloads the label texts and, once a commodity has been bound, redraws the
 * title and sold count with them. setLeftTime updates only the time text.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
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

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.MallSelectionCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import currency.CurrencyInfo;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public class MallSelectionCommodityFlashSaleView extends BaseView {
    //标题
    private MixedContentTextView titleView;
    //新价格
    private TextView priceView;
    private TextView originalPriceView;//旧价格
    private TextView tagView;
    private TextView leftTimeView;//剩余时间
    private TextView saleCountView;//已抢商品
    // 货币单位
    private String currencySymbol;
    /**
     * Label text for the title and prefix for the sold count, both set by refreshText.
     */
    private String qiangText;
    private String hasSaleText;

    //最大允许一行的宽度
    private int maxWidth;

    /**
     * The last bound commodity; it stays null until bind succeeds, which keeps refreshText from
     * touching the views before that.
     */
    private MallSelectionCommodityResp commodity;

    public MallSelectionCommodityFlashSaleView(@NonNull Context context) {
        super(context);
    }

    public MallSelectionCommodityFlashSaleView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallSelectionCommodityFlashSaleView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null commodity is ignored and leaves the previous content shown. The given width is
     * reduced by 46 dp before the width check below.
     */
    public void bind(MallSelectionCommodityResp data, int maxWidth){
        if (data == null){
            return;
        }
        this.commodity = data;
        this.maxWidth = maxWidth - DensityUtil.dp2px(context, 46);
        titleView.clearContent();
        titleView.appendLabel(qiangText, 10, Typeface.DEFAULT,
                Color.parseColor("#FFFFFFFF"), DrawableUtil.getDrawable(
                        context, DrawableIds.flash_sale_label_bg),
                DensityUtil.dp2px(context, 3),
                DensityUtil.dp2px(context, 3),
                DensityUtil.dp2px(context, 15));
        titleView.appendText(" ");
        titleView.appendText(data.getTitle());

        // Example: symbol "¥" and price "99.50" give "¥99.50". The symbol span covers [0,1) at
        // 0.7222 of the text size, and the dot search starts after the symbol, finds index 3 and
        // shrinks ".50" to 0.7778.
        String priceText = currencySymbol + data.getHuodongPrice();
        SpannableString priceSpan = new SpannableString(priceText);
        priceSpan.setSpan(
                new RelativeSizeSpan(0.7222f),
                0,
                currencySymbol.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //有小数点，则小数点及后面的字体缩小
        int dotIndex = priceText.indexOf(".", currencySymbol.length());
        if (dotIndex >= 0) {
            priceSpan.setSpan(
                    new RelativeSizeSpan(0.7778f),
                    dotIndex,
                    priceText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        priceView.setText(priceSpan);
        // priceText is reused for the original price, and the width check below measures this full
        // string, symbol included.
        priceText = currencySymbol + data.getOriginalPrice();
        originalPriceView.setText(priceText);

        //重新计算所需要的宽度，如果超出最大宽度，则直接隐藏原价
        Paint p = priceView.getPaint();
        //货币单位的paint
        Paint wp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The symbol is measured with its own bold 13 dp paint because the span draws it smaller
        // than the digits. The digits are measured with the price view's paint at full size.
        wp.setTextSize(DensityUtil.dp2px(context, 13));
        wp.setTypeface(Typeface.DEFAULT_BOLD);
        //原价格的paint
        Paint op = originalPriceView.getPaint();
        //货币单位
        float w = wp.measureText(currencySymbol);
        //价格
        w = w + p.measureText(data.getHuodongPrice());
        w = w + op.measureText(priceText);
        w = w + DensityUtil.dp2px(context, 7.5f);//和原价的间隔
        // The original price is hidden when the total exceeds the reduced width less another 5 dp,
        // and shown again otherwise, so a rebind can restore it.
        if (w > this.maxWidth - DensityUtil.dp2px(context, 5)){
            originalPriceView.setVisibility(GONE);
        }else {
            originalPriceView.setVisibility(VISIBLE);
        }

        tagView.setText(data.getChangciName());

        setLeftTime(data.getLeftTime());
        // A zero or negative count hides the sold line; otherwise the text is the has-sale label
        // followed by the count string.
        if (data.getSaleCountValue()<=0){
            saleCountView.setVisibility(GONE);
        }else {
            saleCountView.setText(hasSaleText + data.getSaleCount());
            saleCountView.setVisibility(VISIBLE);
        }

    }

    /**
     * 设置剩余时间
     * @param leftTime
     */
    public void setLeftTime(String leftTime) {
        leftTimeView.setText(leftTime);
    }

    @Override
    public void initConfigBeforeView() {
        CurrencyInfo ci = AppInfoUtils.getCurrency(context);
        // With no currency info the symbol falls back to "¥".
        currencySymbol = ci == null ? "¥" : ci.getSymbol();
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutIds.view_mall_selection_commodity_flash_sale, this);
        titleView = (MixedContentTextView) getView(view, ViewIds.tv_title);
        titleView.setMaxLine(2);
        priceView = (TextView) getView(view, ViewIds.tv_price);
        originalPriceView = (TextView) getView(view, ViewIds.tv_original_price);
        // Setting the paint flags replaces any existing flags with strike-through plus
        // antialiasing.
        originalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tagView = (TextView) getView(view, ViewIds.tv_tag);
        leftTimeView = (TextView) getView(view, ViewIds.tv_left_time);
        saleCountView = (TextView) getView(view, ViewIds.tv_sale_count);
    }

    public void refreshText(TextSiteConfigResp config) {
        qiangText = config == null ? context.getString(StringIds.qiang) : config.getTextFlashSaleQiang();
        hasSaleText = config == null ? context.getString(StringIds.has_sale) : config.getTextHasSale();

        // Rebuilds the title and sold count the same way bind does; prices, tag and time are left
        // as bound.
        if (commodity !=null){
            titleView.clearContent();
            titleView.appendLabel(qiangText, 10, Typeface.DEFAULT,
                    Color.parseColor("#FFFFFFFF"), DrawableUtil.getDrawable(
                            context, DrawableIds.flash_sale_label_bg),
                    DensityUtil.dp2px(context, 3),
                    DensityUtil.dp2px(context, 3),
                    DensityUtil.dp2px(context, 15));
            titleView.appendText(" ");
            titleView.appendText(commodity.getTitle());

            if (commodity.getSaleCountValue()<=0){
                saleCountView.setVisibility(GONE);
            }else {
                saleCountView.setText(hasSaleText + commodity.getSaleCount());
                saleCountView.setVisibility(VISIBLE);
            }
        }
    }
}
