/*
 * Binds one commodity from a marketing activity into a full-width, single-column list cell that
 * has four alternative layouts. The holder is built with the activity response shared by its
 * section. applyTextConfig then fills the label strings from a server text config or from app
 * resources, and bindCommodity reads those labels on every bind. bindCommodity first turns the
 * activity type (1 flash sale, 2 rush purchase, 3 group buy, 4 bargain) into plain values such as
 * price strings, colors and stock text. It then applies the colors and title, loads the image, and
 * shows one of four style layouts, chosen by its size argument, filled with those values.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.CustomHomeBargainCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashResp;
import cn.calsaza.nativeui.server.resp.CustomHomeMarketingResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingCommodityFullSingleBinding;

import currency.CurrencyInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.DrawableRes;
import app.res2.StringRes;

import app.util.ImageLoader;
import util.DrawableUtil;
import app.util.AppInfoUtils;

/**
 * 自定义首页 - 营销通用 - 整版单列商品布局 Holder
 */
public class CHomeMarketingFullSingleCommodityHolder extends RecyclerView.ViewHolder {

    /**
     * Keeps the generated binding and the activity response for later binds. The response is
     * stored as its common base type; bindCommodity casts it to the subtype that matches the
     * activity type it is given.
     */
    public CHomeMarketingFullSingleCommodityHolder(@NonNull RecyclerItemCustomHomeMarketingCommodityFullSingleBinding viewDataBinding, CustomHomeMarketingResp marketingResp) {
        super(viewDataBinding.getRoot());
        binding = viewDataBinding;
        this.marketingResp = marketingResp;

        //原价文字加删除线
        viewDataBinding.style1OriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // setPaintFlags replaces every existing paint flag, so after these calls only
        // strike-through and anti-aliasing are set on the three crossed-price views. Doing this
        // once here is enough because nothing in bindCommodity changes these flags when the holder
        // is reused.
        viewDataBinding.style2OriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        viewDataBinding.style3OriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /*---------- 参与营销活动的商品组件 ----------*/

    public RecyclerItemCustomHomeMarketingCommodityFullSingleBinding binding;

    /**
     * Shared by every commodity bound through this holder. bindCommodity casts it to
     * CustomHomeFlashResp, CustomHomeQiangGouResp, CustomHomePinTuanResp or CustomHomeBargainResp
     * according to type, so it must really be that subtype or a ClassCastException is thrown.
     */
    private final CustomHomeMarketingResp marketingResp;

    /**
     * The label fields below are written only by applyTextConfig and read by bindCommodity. If
     * bindCommodity runs before them they are still null, and Java string concatenation would put
     * the word null into the stock and sale text.
     */
    private String textTuan; //团
    private String textMiao; //秒
    private String textRob; //抢
    private String textKan; //砍
    private String textSecondKill; //秒杀
    private String textQiangGou; //抢购
    private String textCutPrice; //砍价
    private String textPinTuan; //拼团
    private String textCanBargainTo; //可砍价至
    private String textNumberOfTuan; //%s人团
    private String textSecondKillPrice; //秒杀价
    private String textPintuanPrice; //拼团价
    private String textBottomPriceRob; //底价
    private String textGrabItNow; //立即抢购
    private String textTuanItNow; //立即开团
    private String textCutPriceNow; //立即砍价
    private String textOnlyLeft; //仅剩
    private String textInventory; //库存
    private String textHasSale; //已售
    private String textJian; //件

    /**
     * 将 resp 中的 textXxxxxx 设置到全局变量中, resp 为空时使用默认文字
     *
     * @param context Context
     * @param resp    TextSiteConfigResp
     */
    public void applyTextConfig(Context context, TextSiteConfigResp resp) {
        // Without a Context the default strings cannot be loaded, so the fields keep whatever
        // values they already had.
        if (context == null) return;

        // The choice is all or nothing: a non-null resp supplies every label as returned by its
        // getter, with no fallback to the resource string for a single empty or null entry, and a
        // null resp uses resources for all of them.
        textTuan = resp == null ? context.getString(StringRes.textTuan) : resp.getTextTuan();
        textMiao = resp == null ? context.getString(StringRes.textMiao) : resp.getTextMiao();
        textRob = resp == null ? context.getString(StringRes.textRob) : resp.getTextRob();
        textKan = resp == null ? context.getString(StringRes.textKan) : resp.getTextKan();
        textSecondKill = resp == null ? context.getString(StringRes.textSecondKill) : resp.getTextSecondKill();
        textQiangGou = resp == null ? context.getString(StringRes.textQiangGou) : resp.getTextQiangGou();
        textCutPrice = resp == null ? context.getString(StringRes.textCutPrice) : resp.getTextCutPrice();
        textPinTuan = resp == null ? context.getString(StringRes.textPinTuan) : resp.getTextPinTuan();
        textCanBargainTo = resp == null ? context.getString(StringRes.textCanBargainTo) : resp.getTextCanBargainTo();
        // This value is later used as a String.format template with one argument, the group size,
        // so it is expected to hold a single format placeholder.
        textNumberOfTuan = resp == null ? context.getString(StringRes.textNumberOfTuan) : resp.getTextNumberOfTuan();
        textSecondKillPrice = resp == null ? context.getString(StringRes.textSecondKillPrice) : resp.getTextSecondKillPrice();
        textPintuanPrice = resp == null ? context.getString(StringRes.textPintuanPrice) : resp.getTextPintuanPrice();
        textBottomPriceRob = resp == null ? context.getString(StringRes.textBottomPriceRob) : resp.getTextBottomPriceRob();
        textGrabItNow = resp == null ? context.getString(StringRes.textGrabItNow) : resp.getTextGrabItNow();
        textTuanItNow = resp == null ? context.getString(StringRes.textTuanItNow) : resp.getTextTuanItNow();
        textCutPriceNow = resp == null ? context.getString(StringRes.textCutPriceNow) : resp.getTextCutPriceNow();
        textOnlyLeft = resp == null ? context.getString(StringRes.textOnlyLeft) : resp.getTextOnlyLeft();
        textInventory = resp == null ? context.getString(StringRes.textInventory) : resp.getTextInventory();
        textHasSale = resp == null ? context.getString(StringRes.textHasSale) : resp.getTextHasSale();
        textJian = resp == null ? context.getString(StringRes.textJian) : resp.getTextJian();
    }

    /**
     * Fills the cell for one commodity. size selects the visual style (1 to 4) and type selects
     * the activity (1 to 4). item must be the commodity class that matches type, otherwise the
     * cast in the first switch fails. An unknown type leaves every value empty, and an unknown
     * size changes no layout visibility.
     */
    public void bindCommodity(Context context, int size, int type, Object item) {
        if (context == null || binding == null) return;

        // The currency symbol from AppInfoUtils is used when one is available; otherwise the yuan
        // sign stays. The symbol is prefixed directly to each price string.
        String currencySymbol = "¥";
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        if (currencyInfo != null) currencySymbol = currencyInfo.getSymbol();

        String priceValue = "";
        String originalPriceValue = "";
        String priceTextColor = "";
        String crossedPriceTextColor = "";
        String titleColor = "";
        // Defaults to one title line. It is replaced by the configured maximum only when the
        // activity shows more than one item per row, so in a true single-item row the title is
        // always one line.
        int singleLineCountValue = 1;
        String image = "";
        String title = "";
        String stockSaleValue = ""; //库存或销量
        String stockSaleTextColor = "";
        String tuanCount = "";

        //处理不同活动类型的数据
        switch (type) {
            case 1: { //秒杀
                CustomHomeFlashCommodityResp itemResp = (CustomHomeFlashCommodityResp) item;
                CustomHomeFlashResp activityResp = (CustomHomeFlashResp) marketingResp;
                CustomHomeFlashDataConfigResp configResp = activityResp.getDataConfig();

                priceValue = currencySymbol + itemResp.getPrice();
                // A null result means the crossed price is hidden; TextView.setText(null) later
                // shows empty text in the original-price views.
                originalPriceValue = configResp.isShowCrossedPrice() ? currencySymbol + itemResp.getOriginalPrice() : null;
                crossedPriceTextColor = configResp.getCrossedPriceTextColor();
                priceTextColor = configResp.getPriceTextColor();
                titleColor = configResp.getTitleColor();
                // If the config's title max line is zero or negative, the title view is hidden
                // further down.
                if (activityResp.getSingleLineCountValue() > 1) singleLineCountValue = configResp.getTitleMaxLine();
                image = itemResp.getImage();
                title = itemResp.getTitle();
                stockSaleTextColor = configResp.getInventorySaleTextColor();
                // Inventory takes precedence over sales, and if neither flag is set the stock text
                // stays empty. The inventory check uses the numeric getInventoryValue while the
                // displayed text uses getInventory. For example, a value of 37 gives textOnlyLeft
                // + "37" + textJian, while 250 gives textInventory + "250" + textJian.
                if (configResp.isShowInventory()) { //显示库存, 隐藏销量
                    stockSaleValue = itemResp.getInventoryValue() < 100 ? textOnlyLeft + itemResp.getInventory() + textJian : (textInventory + itemResp.getInventory() + textJian);
                } else if (configResp.isShowSale()) { //显示销量, 隐藏库存
                    stockSaleValue = textHasSale + itemResp.getSaleCount() + textJian;
                }
            }
            break;

            case 2: { //抢购
                // The same value extraction as the flash-sale branch, but reading the
                // rush-purchase response and config classes.
                CustomHomeQiangGouCommodityResp itemResp = (CustomHomeQiangGouCommodityResp) item;
                CustomHomeQiangGouResp activityResp = (CustomHomeQiangGouResp) marketingResp;
                CustomHomeQiangGouDataConfigResp configResp = activityResp.getDataConfig();

                priceValue = currencySymbol + itemResp.getPrice();
                originalPriceValue = configResp.isShowCrossedPrice() ? currencySymbol + itemResp.getOriginalPrice() : null;
                crossedPriceTextColor = configResp.getCrossedPriceTextColor();
                priceTextColor = configResp.getPriceTextColor();
                titleColor = configResp.getTitleColor();
                if (activityResp.getSingleLineCountValue() > 1) singleLineCountValue = configResp.getTitleMaxLine();
                image = itemResp.getImage();
                title = itemResp.getTitle();
                stockSaleTextColor = configResp.getInventorySaleTextColor();
                if (configResp.isShowInventory()) { //显示库存, 隐藏销量
                    stockSaleValue = itemResp.getInventoryValue() < 100 ? textOnlyLeft + itemResp.getInventory() + textJian : (textInventory + itemResp.getInventory() + textJian);
                } else if (configResp.isShowSale()) { //显示销量, 隐藏库存
                    stockSaleValue = textHasSale + itemResp.getSaleCount() + textJian;
                }
            }
            break;

            case 3: { //拼团
                CustomHomePinTuanCommodityResp itemResp = (CustomHomePinTuanCommodityResp) item;
                CustomHomePinTuanResp activityResp = (CustomHomePinTuanResp) marketingResp;
                CustomHomePinTuanDataConfigResp configResp = activityResp.getDataConfig();

                priceValue = currencySymbol + itemResp.getPrice();
                originalPriceValue = configResp.isShowCrossedPrice() ? currencySymbol + itemResp.getOriginalPrice() : null;
                crossedPriceTextColor = configResp.getCrossedPriceTextColor();
                priceTextColor = configResp.getPriceTextColor();
                titleColor = configResp.getTitleColor();
                if (activityResp.getSingleLineCountValue() > 1) singleLineCountValue = configResp.getTitleMaxLine();
                image = itemResp.getImage();
                title = itemResp.getTitle();
                stockSaleTextColor = configResp.getInventorySaleTextColor();
                if (configResp.isShowInventory()) { //显示库存, 隐藏销量
                    stockSaleValue = itemResp.getInventoryValue() < 100 ? textOnlyLeft + itemResp.getInventory() + textJian : (textInventory + itemResp.getInventory() + textJian);
                } else if (configResp.isShowSale()) { //显示销量, 隐藏库存
                    stockSaleValue = textHasSale + itemResp.getSaleCount() + textJian;
                }

                // Only the group-buy branch sets a group size. Style 4 formats it into the
                // textNumberOfTuan template for this activity.
                tuanCount = itemResp.getTuanGroupCount();
            }
            break;

            case 4: { //砍价
                CustomHomeBargainCommodityResp itemResp = (CustomHomeBargainCommodityResp) item;
                CustomHomeBargainResp activityResp = (CustomHomeBargainResp) marketingResp;
                CustomHomeBargainDataConfigResp configResp = activityResp.getDataConfig();

                // For bargain items the displayed price is the bargain price rather than a regular
                // price. The crossed price is still the original price.
                priceValue = currencySymbol + itemResp.getBargainPrice();
                originalPriceValue = configResp.isShowCrossedPrice() ? currencySymbol + itemResp.getOriginalPrice() : null;
                crossedPriceTextColor = configResp.getCrossedPriceTextColor();
                priceTextColor = configResp.getPriceTextColor();
                titleColor = configResp.getTitleColor();
                if (activityResp.getSingleLineCountValue() > 1) singleLineCountValue = configResp.getTitleMaxLine();
                image = itemResp.getImage();
                title = itemResp.getTitle();
                stockSaleTextColor = configResp.getInventorySaleTextColor();
                if (configResp.isShowInventory()) { //显示库存, 隐藏销量
                    stockSaleValue = itemResp.getInventoryValue() < 100 ? textOnlyLeft + itemResp.getInventory() + textJian : (textInventory + itemResp.getInventory() + textJian);
                } else if (configResp.isShowSale()) { //显示销量, 隐藏库存
                    stockSaleValue = textHasSale + itemResp.getSaleCount() + textJian;
                }
            }
            break;
        }

        //样式 1、3、4 用于放大货币符号后的价格文字
        SpannableString spannablePrice = null;
        // Left null when priceValue is empty, for example for an unknown type. The style branches
        // then set the plain empty string instead of a span.
        if (!TextUtils.isEmpty(priceValue)) spannablePrice = new SpannableString(priceValue);

        //设置颜色
        if (!TextUtils.isEmpty(priceTextColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // config colors must be in a format it accepts. style4Price is the exception: it is
            // always white here, presumably because it sits on the gradient background set in
            // style 4, and it only changes when a price color is configured at all.
            binding.style1Price.setTextColor(Color.parseColor(priceTextColor));
            binding.style2BargainPrice.setTextColor(Color.parseColor(priceTextColor));
            binding.style2FlashPrice.setTextColor(Color.parseColor(priceTextColor));
            binding.style2PinTuanPrice.setTextColor(Color.parseColor(priceTextColor));
            binding.style3Price.setTextColor(Color.parseColor(priceTextColor));
            binding.style4Price.setTextColor(Color.WHITE);
        }
        // Colors are applied to the views of all four styles, not just the visible one, so
        // switching style on a reused holder keeps the configured colors. A color left empty
        // leaves the view's previous color in place.
        if (!TextUtils.isEmpty(crossedPriceTextColor)) {
            binding.style1OriginalPrice.setTextColor(Color.parseColor(crossedPriceTextColor));
            binding.style2OriginalPrice.setTextColor(Color.parseColor(crossedPriceTextColor));
            binding.style3OriginalPrice.setTextColor(Color.parseColor(crossedPriceTextColor));
            binding.style2FlashOriginalPrice.setTextColor(Color.parseColor(crossedPriceTextColor));
        }
        if (!TextUtils.isEmpty(titleColor)) binding.titleText.setTextColor(Color.parseColor(titleColor));
        if (!TextUtils.isEmpty(stockSaleTextColor)) {
            binding.style1StockSale.setTextColor(Color.parseColor(stockSaleTextColor));
            binding.style2StockSale.setTextColor(Color.parseColor(stockSaleTextColor));
            binding.style3StockSale.setTextColor(Color.parseColor(stockSaleTextColor));
            binding.style4StockSale.setTextColor(Color.parseColor(stockSaleTextColor));
        }

        //标题
        if (singleLineCountValue > 0) {
            // setLines and setMaxLines both use the same count, so the title always takes exactly
            // that many lines of height. This keeps cells in a multi-item row aligned even when
            // titles are short.
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setMaxLines(singleLineCountValue);
            binding.titleText.setLines(singleLineCountValue);
            binding.titleText.setText(title);
        } else {
            binding.titleText.setVisibility(View.GONE);
        }

        //图片
        ImageLoader.loadRoundedImage(context, image, 4f,
                RoundedCornersTransformation.CornerType.ALL,
                22, DrawableRes.imagePlaceholder, binding.image);

        //根据样式显示对应布局
        int style = size;
        // Every branch sets all four style layouts explicitly. A recycled holder that previously
        // showed another style therefore never keeps it visible.
        switch (style) {
            case 1: { //样式 1
                binding.style1Layout.setVisibility(View.VISIBLE);
                binding.style2Layout.setVisibility(View.GONE);
                binding.style3Layout.setVisibility(View.GONE);
                binding.style4Layout.setVisibility(View.GONE);

                if (spannablePrice != null) {
                    int fontSize = 19;
                    // The span covers index 1 to the end, so only the first character, normally
                    // the currency symbol, keeps the default size; the size flag true makes 19 a
                    // dp value. For "¥12.50", the "¥" stays small and "12.50" is drawn at 19dp. A
                    // symbol longer than one character has its remaining characters enlarged too.
                    spannablePrice.setSpan(new AbsoluteSizeSpan(fontSize, true), 1, priceValue.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.style1Price.setText(spannablePrice);
                } else {
                    binding.style1Price.setText(priceValue);
                }

                binding.style1OriginalPrice.setText(originalPriceValue);
                binding.style1StockSale.setText(stockSaleValue);
                // The stock and sale badge background is the base color at 0.08 alpha, with no
                // stroke and a 2 corner radius.
                binding.style1StockSale.setBackground(DrawableUtil.createRoundedDrawable(context, DrawableUtil.colorWithAlpha(0.08f, "#FFF73C08"), 0f, Color.TRANSPARENT, 2f));

                binding.style1BuyButton.setBackground(DrawableUtil.createGradientDrawable(context,
                        new int[]{Color.parseColor("#FFF75F42"), Color.parseColor("#FFF22A18")},
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0f, Color.TRANSPARENT, 15f, 15f, 15f, 15f));
                // Types 1 and 2 share the same button text, type 3 uses the group-open text, and
                // every other type, including unknown ones, falls through to the bargain text.
                String buyTxt;
                if (1 == type) {
                    buyTxt = textGrabItNow;
                } else if (2 == type) {
                    buyTxt = textGrabItNow;
                } else if (3 == type) {
                    buyTxt = textTuanItNow;
                } else {
                    buyTxt = textCutPriceNow;
                }
                binding.style1BuyButton.setText(buyTxt);
            }
            break;

            case 2: { //样式 2
                binding.style1Layout.setVisibility(View.GONE);
                binding.style2Layout.setVisibility(View.VISIBLE);
                binding.style3Layout.setVisibility(View.GONE);
                binding.style4Layout.setVisibility(View.GONE);

                // Both original-price views get the text. The type switch below decides which one
                // is visible: the flash view for types 1 and 2, the general one for 3 and 4.
                binding.style2OriginalPrice.setText(originalPriceValue);
                binding.style2FlashOriginalPrice.setText(originalPriceValue);
                binding.style2StockSale.setText(stockSaleValue);

                binding.style2StockSale.setBackground(DrawableUtil.createRoundedDrawable(context, (DrawableUtil.colorWithAlpha(0.08f, "#FFF73C08")), 0f, Color.TRANSPARENT, 2f));
                // These layout params are edited in place for the stock and sale label. Because
                // the holder is reused, each case removes the opposite alignment rule before
                // adding its own, so the label never carries both start and end alignment.
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) binding.style2StockSale.getLayoutParams();

                switch (type) {
                    case 1: //秒杀
                    case 2: { //抢购
                        binding.style2FlashTagLayout.setVisibility(View.VISIBLE);
                        binding.style2PinTuanTagLayout.setVisibility(View.GONE);
                        binding.style2BargainTagLayout.setVisibility(View.GONE);

                        // Flash and rush-purchase items show the unstyled price string through
                        // setContent rather than the spannable. The general original price is
                        // hidden, and the stock label moves to the start edge.
                        binding.style2FlashPrice.setContent(priceValue);

                        binding.style2OriginalPrice.setVisibility(View.GONE);
                        p.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        p.addRule(RelativeLayout.ALIGN_PARENT_START);
                    }
                    break;

                    case 3: {
                        binding.style2FlashTagLayout.setVisibility(View.GONE);
                        binding.style2PinTuanTagLayout.setVisibility(View.VISIBLE);
                        binding.style2BargainTagLayout.setVisibility(View.GONE);

                        // Group-buy items show the price and the single-character group label,
                        // keep the crossed price visible, and push the stock label to the end
                        // edge. The tag gets a light rounded background with a 3 corner radius.
                        binding.style2PinTuanPrice.setText(priceValue);
                        binding.style2PinTuanLabel.setContent(textTuan);

                        binding.style2OriginalPrice.setVisibility(View.VISIBLE);
                        p.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        p.addRule(RelativeLayout.ALIGN_PARENT_END);
                        binding.style2PinTuanTagLayout.setBackground(DrawableUtil.createRoundedDrawableFromHex(context, "#FFFFF2F2", 0f, "", 3f));
                    }
                    break;

                    case 4: {
                        binding.style2FlashTagLayout.setVisibility(View.GONE);
                        binding.style2PinTuanTagLayout.setVisibility(View.GONE);
                        binding.style2BargainTagLayout.setVisibility(View.VISIBLE);

                        // Bargain items use the same arrangement as group buy, but with the
                        // bargain tag and the "can bargain to" label.
                        binding.style2BargainPrice.setText(priceValue);
                        binding.style2BargainLabel.setContent(textCanBargainTo);

                        binding.style2OriginalPrice.setVisibility(View.VISIBLE);
                        p.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        p.addRule(RelativeLayout.ALIGN_PARENT_END);
                        binding.style2BargainTagLayout.setBackground(DrawableUtil.createRoundedDrawableFromHex(context, "#FFFFF2F2", 0f, "", 3f));
                    }
                    break;
                }
            }
            break;

            case 3: { //样式 3
                binding.style1Layout.setVisibility(View.GONE);
                binding.style2Layout.setVisibility(View.GONE);
                binding.style3Layout.setVisibility(View.VISIBLE);
                binding.style4Layout.setVisibility(View.GONE);

                if (spannablePrice != null) {
                    int fontSize = 15;
                    // Style 3 enlarges the amount to 15dp, using the same first-character rule as
                    // style 1.
                    spannablePrice.setSpan(new AbsoluteSizeSpan(fontSize, true), 1, priceValue.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.style3Price.setText(spannablePrice);
                } else {
                    binding.style3Price.setText(priceValue);
                }

                binding.style3StockSale.setText(stockSaleValue);
                binding.style3OriginalPrice.setText(originalPriceValue);

                binding.style3ActivityTag.setBackground(DrawableUtil.createGradientDrawable(context,
                        new int[]{Color.parseColor("#FFF75F42"), Color.parseColor("#FFF22A18")},
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0f, Color.TRANSPARENT, 13f, 13f, 13f, 13f));
                // Style 3 shows the activity name in the tag rather than a call to action. As in
                // style 1, any type other than 1 to 3 falls to the bargain name.
                String buyTxt;
                if (1 == type) {
                    buyTxt = textSecondKill;
                } else if (2 == type) {
                    buyTxt = textQiangGou;
                } else if (3 == type) {
                    buyTxt = textPinTuan;
                } else {
                    buyTxt = textCutPrice;
                }
                binding.style3ActivityTag.setText(buyTxt);
            }
            break;

            case 4: { //样式 4
                binding.style1Layout.setVisibility(View.GONE);
                binding.style2Layout.setVisibility(View.GONE);
                binding.style3Layout.setVisibility(View.GONE);
                binding.style4Layout.setVisibility(View.VISIBLE);

                // This gradient is the background behind the price, which is why style4Price was
                // given a white text color above.
                binding.style4PriceLayout.setBackground(DrawableUtil.createGradientDrawable(context,
                        new int[]{Color.parseColor("#FFF32700"), Color.parseColor("#FFFF6D1B")},
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0f, Color.TRANSPARENT, 6f, 6f, 6f, 6f));

                if (spannablePrice != null) {
                    int fontSize = 19;
                    // Style 4 enlarges the amount to 19dp and leaves the first character at the
                    // default size.
                    spannablePrice.setSpan(new AbsoluteSizeSpan(fontSize, true), 1, priceValue.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.style4Price.setText(spannablePrice);
                } else {
                    binding.style4Price.setText(priceValue);
                }

                //各类活动不同的配置
                switch (type) {
                    case 1: //秒杀
                    case 2: { //抢购
                        binding.style4StockSale.setText(stockSaleValue);
                        // Flash sale and rush purchase share the same price label. The activity
                        // label differs, single character textMiao for type 1 and textRob for type
                        // 2, followed by a space.
                        binding.style4PriceLabel.setText(textSecondKillPrice);
                        binding.style4ActivityLabel.setContent((1 == type ? textMiao : textRob) + " ");
                    }
                    break;

                    case 3: {
                        binding.style4StockSale.setText(stockSaleValue);
                        binding.style4PriceLabel.setText(textPintuanPrice);
                        // The group size string fills the template, so with a template of "%s人团"
                        // and tuanCount "3" the label reads "3人团 ". A template without a
                        // placeholder ignores the argument, while one that needs a different
                        // argument type would make String.format throw.
                        binding.style4ActivityLabel.setContent(String.format(textNumberOfTuan, tuanCount) + " ");
                    }
                    break;

                    case 4: {
                        binding.style4StockSale.setText(stockSaleValue);
                        // Bargain items label the price with the bottom-price text and use the
                        // single-character bargain label, followed by a space like the other
                        // types.
                        binding.style4PriceLabel.setText(textBottomPriceRob);
                        binding.style4ActivityLabel.setContent(textKan + " ");
                    }
                    break;
                }
            }
            break;
        }
    }

}
