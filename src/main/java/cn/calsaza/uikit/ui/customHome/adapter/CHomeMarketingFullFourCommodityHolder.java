/*
 * Binds one commodity of a home-page marketing block into a cell with three alternate layouts:
 * default, promotion and big promotion. The holder is built with the block response, whose
 * background style decides vertical padding. loadTexts supplies the tag labels and the group-count
 * format that bindCommodity reads, so it needs to run first. bindCommodity casts the commodity and
 * the block to one of four concrete types chosen by `type` and collects prices, colors and title
 * limits into locals. It then fills whichever layout `itemType` selects. Where a crossed-out
 * original price is shown, a layout listener later hides it if it does not fit beside the current
 * price.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingFourCommodityFullBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import util.DrawableUtil;

public class CHomeMarketingFullFourCommodityHolder extends RecyclerView.ViewHolder {

    /**
     * Public so the owning adapter can reach the views. Every view here is reused across binds, so
     * each bind must set or reset any state it relies on.
     */
    public RecyclerItemCustomHomeMarketingFourCommodityFullBinding binding;

    /**
     * Read once from the block at construction, and a null block counts as style 1. Only values 1
     * to 3 give nonzero padding in bindCommodity.
     */
    private final int bgStyle;
    /**
     * Must be the concrete block subclass that matches the `type` later passed to bindCommodity,
     * or the cast there throws ClassCastException.
     */
    private final CustomHomeMarketingResp marketingResp;

    /**
     * These label texts are filled by loadTexts from the site config or from string resources, and
     * they stay null until then.
     */
    private String textTuan;
    private String textSecondKill;
    private String textQiangGou;
    private String textCutPrice;
    private String textPinTuan;
    private String textCanBargainTo;
    /**
     * Used as a String.format pattern with the group count as its single argument.
     */
    private String textNumberOfTuan;

    public CHomeMarketingFullFourCommodityHolder(@NonNull RecyclerItemCustomHomeMarketingFourCommodityFullBinding binding, CustomHomeMarketingResp marketingResp) {
        super(binding.getRoot());
        this.binding = binding;
        this.marketingResp = marketingResp;
        bgStyle = marketingResp == null ? 1 : marketingResp.getBgStyleValue();

        //产品原价添加删除线
        binding.tvDefaultOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        binding.tvPromotionOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        binding.tvBigPromotionOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 绑定数据
     *
     * @param commodity  商品
     */
    public void bindCommodity(Context context, final int itemType, int type, Object commodity, String monetarySymbol, float width) {
        // The image height is 75/77 of the width: a width of 308px gives 300px. A non-positive
        // width keeps the layout's own size. The same width is reused below to check whether the
        // original price fits, and a non-positive width makes that check always hide it.
        if (width > 0) {
            ViewGroup.LayoutParams params = binding.ivCommodity.getLayoutParams();
            params.width = (int) width;
            params.height = (int) (75f * width / 77f);
            binding.ivCommodity.setLayoutParams(params);
        }

        // Styles 1 and 2 give 5dp top and 10dp bottom, and style 3 gives 10dp on both sides. Any
        // other style leaves zero padding.
        int padding1 = 0, padding2 = 0;
        switch (bgStyle) {
            case 1:
                padding1 = DensityUtil.dp2px(context, 5f);
                padding2 = DensityUtil.dp2px(context, 10f);
                break;
            case 2:
                padding1 = DensityUtil.dp2px(context, 5f);
                padding2 = DensityUtil.dp2px(context, 10f);
                break;
            case 3:
                padding1 = DensityUtil.dp2px(context, 10f);
                padding2 = DensityUtil.dp2px(context, 10f);
                break;
        }
        binding.layoutContent.setPaddingRelative(0, padding1, 0, padding2);

        // These defaults survive when `type` is outside 1 to 4: blank price and title, a one-line
        // title, no group-count layout, and a fixed hex background for the group count.
        String priceStr = "", originalPriceStr = "", tuanGroupNumStr = "", titleColor = "", priceColor = "", tuanNumTextColor = "", tuanNumBgColor = "#FF8C8B9F", pic = "", title = "";
        int titleMaxLine = 1;
        boolean isShowTuanLayout = false;
        switch (type) {
            case 1:
                CustomHomeFlashCommodityResp flashCommodityResp = (CustomHomeFlashCommodityResp) commodity;
                CustomHomeFlashResp customHomeFlashResp = (CustomHomeFlashResp) marketingResp;
                CustomHomeFlashDataConfigResp flashDataConfigResp = customHomeFlashResp.getDataConfig();
                // Each price is the currency symbol followed by the raw value. The crossed price
                // becomes null when the block config hides it, and a null price later hides its
                // view. The configured title line count applies only when the block's single-line
                // count exceeds 1; otherwise the title is forced to one line.
                priceStr = monetarySymbol + flashCommodityResp.getPrice();
                originalPriceStr = flashDataConfigResp.isShowCrossedPrice() ? monetarySymbol + flashCommodityResp.getOriginalPrice() : null;
                priceColor = flashDataConfigResp.getPriceTextColor();
                titleColor = flashDataConfigResp.getTitleColor();
                titleMaxLine = customHomeFlashResp.getSingleLineCountValue() > 1 ? flashDataConfigResp.getTitleMaxLine() : 1;
                pic = flashCommodityResp.getImage();
                title = flashCommodityResp.getTitle();
                break;
            case 2:
                CustomHomeQiangGouCommodityResp qiangGouCommodityResp = (CustomHomeQiangGouCommodityResp) commodity;
                CustomHomeQiangGouResp customHomeQiangGouResp = (CustomHomeQiangGouResp) marketingResp;
                CustomHomeQiangGouDataConfigResp qiangGouDataConfigResp = customHomeQiangGouResp.getDataConfig();
                priceStr = monetarySymbol + qiangGouCommodityResp.getPrice();
                originalPriceStr = qiangGouDataConfigResp.isShowCrossedPrice() ? monetarySymbol + qiangGouCommodityResp.getOriginalPrice() : null;
                priceColor = qiangGouDataConfigResp.getPriceTextColor();
                titleColor = qiangGouDataConfigResp.getTitleColor();
                titleMaxLine = customHomeQiangGouResp.getSingleLineCountValue() > 1 ? qiangGouDataConfigResp.getTitleMaxLine() : 1;
                pic = qiangGouCommodityResp.getImage();
                title = qiangGouCommodityResp.getTitle();
                break;
            case 3:
                CustomHomePinTuanCommodityResp pinTuanCommodityResp = (CustomHomePinTuanCommodityResp) commodity;
                CustomHomePinTuanResp customHomePinTuanResp = (CustomHomePinTuanResp) marketingResp;
                CustomHomePinTuanDataConfigResp pinTuanDataConfigResp = customHomePinTuanResp.getDataConfig();
                priceStr = monetarySymbol + pinTuanCommodityResp.getPrice();
                originalPriceStr = pinTuanDataConfigResp.isShowCrossedPrice() ? monetarySymbol + pinTuanCommodityResp.getOriginalPrice() : null;
                priceColor = pinTuanDataConfigResp.getPriceTextColor();
                titleColor = pinTuanDataConfigResp.getTitleColor();
                titleMaxLine = customHomePinTuanResp.getSingleLineCountValue() > 1 ? pinTuanDataConfigResp.getTitleMaxLine() : 1;
                pic = pinTuanCommodityResp.getImage();
                title = pinTuanCommodityResp.getTitle();
                // Only this type carries a group count and its colors. The background color
                // replaces the default only when the block supplies a non-empty value.
                tuanGroupNumStr = pinTuanCommodityResp.getTuanGroupCount();
                isShowTuanLayout = customHomePinTuanResp.isShowTuanGroupCount();
                tuanNumTextColor = customHomePinTuanResp.getTuanGroupCountTextColor();
                if (!TextUtils.isEmpty(customHomePinTuanResp.getTuanGroupCountBgColor())) {
                    tuanNumBgColor = customHomePinTuanResp.getTuanGroupCountBgColor();
                }
                break;
            case 4:
                CustomHomeBargainCommodityResp bargainCommodityResp = (CustomHomeBargainCommodityResp) commodity;
                CustomHomeBargainResp customHomeBargainResp = (CustomHomeBargainResp) marketingResp;
                CustomHomeBargainDataConfigResp bargainDataConfigResp = customHomeBargainResp.getDataConfig();
                // The bargain type shows its bargain price rather than a plain price.
                priceStr = monetarySymbol + bargainCommodityResp.getBargainPrice();
                originalPriceStr = bargainDataConfigResp.isShowCrossedPrice() ? monetarySymbol + bargainCommodityResp.getOriginalPrice() : null;
                priceColor = bargainDataConfigResp.getPriceTextColor();
                titleColor = bargainDataConfigResp.getTitleColor();
                titleMaxLine = customHomeBargainResp.getSingleLineCountValue() > 1 ? bargainDataConfigResp.getTitleMaxLine() : 1;
                pic = bargainCommodityResp.getImage();
                title = bargainCommodityResp.getTitle();
                break;
        }

        // An empty price string yields no span, so the price views in the default and big layouts
        // keep whatever text they had.
        SpannableString spPrice = TextUtils.isEmpty(priceStr) ? null : new SpannableString(priceStr);
        //价格颜色
        if (!TextUtils.isEmpty(priceColor)) {
            //默认布局
            binding.tvDefaultPrice.setTextColor(Color.parseColor(priceColor));
            binding.tvBigPromotionPrice.setTextColor(Color.parseColor(priceColor));
            binding.promotionPriceView.setBgColor(priceColor);
            //砍价
            binding.tvBargainPrice.setTextColor(Color.parseColor(priceColor));
            binding.bargainTagView.setBgColor(priceColor);
            // The bargain and group panels get the price color at 0.1 alpha as a 3dp-rounded fill.
            // Without a price color, both panels fall back to a fixed hex fill.
            binding.layoutBargain.setBackground(DrawableUtil.createShapeDrawable(context, DrawableUtil.colorWithAlpha(0.1f, priceColor), 0, 0, 3f));
            //团购
            binding.tvTuanPrice.setTextColor(Color.parseColor(priceColor));
            binding.tuanTagView.setBgColor(priceColor);
            binding.layoutTuan.setBackground(DrawableUtil.createShapeDrawable(context, DrawableUtil.colorWithAlpha(0.1f, priceColor), 0, 0, 3f));
        } else {
            binding.layoutBargain.setBackground(DrawableUtil.createShapeDrawableByHex(context, "#FFFFF2F2", 0, "", 3f));
            binding.layoutTuan.setBackground(DrawableUtil.createShapeDrawableByHex(context, "#FFFFF2F2", 0, "", 3f));
        }

        //标题颜色
        if (!TextUtils.isEmpty(titleColor)) {
            // Color.parseColor throws IllegalArgumentException for a malformed string, so
            // configured colors must be valid forms such as #RRGGBB or #AARRGGBB.
            binding.tvTitle.setTextColor(Color.parseColor(titleColor));
        }
        //标题
        if (titleMaxLine <= 0) {
            // A max-line count of 0 or less hides the title. Setting both lines and maxLines fixes
            // the title at exactly that many lines, whatever the text length.
            binding.tvTitle.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setLines(titleMaxLine);
            binding.tvTitle.setMaxLines(titleMaxLine);
            binding.tvTitle.setText(title);
        }

        //商品图
        ImageLoader.loadRoundedImage(context, pic, 4f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.commodityImagePlaceholder, binding.ivCommodity);

        //显示团组成数量
        if (3 == type && !TextUtils.isEmpty(tuanGroupNumStr) && isShowTuanLayout) {
            // The badge appears only for type 3 when the count is non-empty and the block enables
            // it. Its background fades from the configured color at the bottom to fully
            // transparent (0) at the top.
            if (!TextUtils.isEmpty(tuanNumTextColor)) {
                binding.tvTuanGroupCount.setTextColor(Color.parseColor(tuanNumTextColor));
            }
            binding.tvTuanGroupCount.setText(String.format(textNumberOfTuan, tuanGroupNumStr));
            binding.tvTuanGroupCount.setBackground(DrawableUtil.createGradientDrawable(context, new int[]{Color.parseColor(tuanNumBgColor), 0}, GradientDrawable.Orientation.BOTTOM_TOP, 0, 0,
                    0, 0, 4f, 4f));
            binding.tvTuanGroupCount.setVisibility(View.VISIBLE);
        } else {
            binding.tvTuanGroupCount.setVisibility(View.GONE);
        }

        // The anonymous listeners below can capture only effectively final locals, and
        // originalPriceStr is reassigned in the type switch.
        final String finalOriginalPriceStr = originalPriceStr;
        //布局
        switch (itemType) {
            //默认布局
            case 1: {
                binding.layoutDefault.setVisibility(View.VISIBLE);
                binding.layoutPromotion.setVisibility(View.GONE);
                binding.layoutBigPromotion.setVisibility(View.GONE);

                //价格数字大字体
                if (spPrice != null) {
                    // The span enlarges everything after the first character to 15dp, leaving a
                    // one-character currency symbol at the view's own size. For example, a symbol
                    // followed by 12.50 renders the symbol small and 12.50 at 15dp.
                    spPrice.setSpan(new AbsoluteSizeSpan(15, true), 1, priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvDefaultPrice.setText(spPrice);
                }

                //显示划线原价
                if (TextUtils.isEmpty(finalOriginalPriceStr)) {
                    binding.tvDefaultOriginalPrice.setVisibility(View.GONE);
                } else {
                    binding.tvDefaultOriginalPrice.setVisibility(View.VISIBLE);
                    binding.tvDefaultOriginalPrice.setText(finalOriginalPriceStr);
                    binding.layoutDefault.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself on the first layout pass, so the fit
                            // check runs once. The space left is the cell width minus the rendered
                            // price minus 1dp. With width 300px, a 120px price and 1dp = 3px, that
                            // leaves 177px, so an original price measuring 190px is hidden. The
                            // check can only hide the view, never show it again.
                            binding.layoutDefault.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            //视图总宽度 - 价格文本宽度 小于 原价宽度则不显示原价宽度
                            float viewWidth = width - binding.tvDefaultPrice.getWidth() - DensityUtil.dp2px(context, 1f);
                            float originPriceWidth = binding.tvDefaultOriginalPrice.getPaint().measureText(finalOriginalPriceStr);
                            if (viewWidth < originPriceWidth) {
                                binding.tvDefaultOriginalPrice.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                break;
            }
            //默认加促销布局
            case 2: {
                binding.layoutDefault.setVisibility(View.GONE);
                binding.layoutPromotion.setVisibility(View.VISIBLE);
                binding.layoutBigPromotion.setVisibility(View.GONE);

                // Inside the promotion layout, types 1 and 2 share the custom price view, while 3
                // and 4 each show their own tagged panel. Any other type leaves all three panels
                // as they were.
                switch (type) {
                    case 1:
                    case 2: {
                        binding.layoutPromotionPrice.setVisibility(View.VISIBLE);
                        binding.layoutTuan.setVisibility(View.GONE);
                        binding.layoutBargain.setVisibility(View.GONE);

                        //价格
                        binding.promotionPriceView.setContent(priceStr);
                        //显示划线原价
                        if (TextUtils.isEmpty(finalOriginalPriceStr)) {
                            binding.tvPromotionOriginalPrice.setVisibility(View.GONE);
                        } else {
                            binding.tvPromotionOriginalPrice.setVisibility(View.VISIBLE);
                            binding.tvPromotionOriginalPrice.setText(finalOriginalPriceStr);

                            // This listener stays registered until the price view reports more
                            // than 9dp of real width. Passes before that still run the fit check,
                            // so the original price can be hidden early and is checked again
                            // later.
                            binding.promotionPriceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    //价格视图宽度有效后才移除监听
                                    if (binding.promotionPriceView.getRealWidth() > DensityUtil.dp2px(context, 9f)) {
                                        binding.promotionPriceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                    //视图总宽度 - 价格文本宽度 小于 原价宽度则不显示原价宽度
                                    float viewWidth = width - binding.promotionPriceContainer.getWidth() - DensityUtil.dp2px(context, 1f);
                                    float originPriceWidth = binding.tvPromotionOriginalPrice.getPaint().measureText(finalOriginalPriceStr);
                                    if (viewWidth < originPriceWidth) {
                                        binding.tvPromotionOriginalPrice.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        break;
                    }
                    case 3: {
                        binding.layoutPromotionPrice.setVisibility(View.GONE);
                        binding.layoutTuan.setVisibility(View.VISIBLE);
                        binding.layoutBargain.setVisibility(View.GONE);

                        // The group price is shown as plain text without the enlarged-number span,
                        // next to the group label from loadTexts.
                        binding.tvTuanPrice.setText(priceStr);
                        binding.tuanTagView.setContent(textTuan);
                        break;
                    }
                    case 4: {
                        binding.layoutPromotionPrice.setVisibility(View.GONE);
                        binding.layoutTuan.setVisibility(View.GONE);
                        binding.layoutBargain.setVisibility(View.VISIBLE);

                        binding.tvBargainPrice.setText(priceStr);
                        binding.bargainTagView.setContent(textCanBargainTo);
                        // This replaces the tinted background set earlier from the price color, so
                        // in this layout the bargain panel always uses the fixed hex fill.
                        binding.layoutBargain.setBackground(DrawableUtil.createShapeDrawableByHex(context, "#FFFFF2F2", 0, "", 3f));
                        break;
                    }
                }
                break;
            }
            //大促销布局
            case 3: {
                binding.layoutDefault.setVisibility(View.GONE);
                binding.layoutPromotion.setVisibility(View.GONE);
                binding.layoutBigPromotion.setVisibility(View.VISIBLE);

                //价格数字大字体
                if (spPrice != null) {
                    spPrice.setSpan(new AbsoluteSizeSpan(15, true), 1, priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvBigPromotionPrice.setText(spPrice);
                }

                //显示划线原价
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.tvBigPromotionPrice.getLayoutParams();
                if (TextUtils.isEmpty(finalOriginalPriceStr)) {
                    binding.tvBigPromotionOriginalPrice.setVisibility(View.GONE);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    binding.tvBigPromotionPrice.setLayoutParams(params);
                } else {
                    params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    binding.tvBigPromotionPrice.setLayoutParams(params);
                    binding.tvBigPromotionOriginalPrice.setVisibility(View.VISIBLE);
                    binding.tvBigPromotionOriginalPrice.setText(finalOriginalPriceStr);

                    binding.layoutBigPromotion.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            binding.layoutBigPromotion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            //视图总宽度 - 价格文本宽度 小于 原价宽度则不显示原价宽度
                            float viewWidth = width - binding.tvBigPromotionPrice.getWidth() - DensityUtil.dp2px(context, 1f);
                            float originPriceWidth = binding.tvBigPromotionOriginalPrice.getPaint().measureText(finalOriginalPriceStr);
                            if (viewWidth < originPriceWidth) {
                                binding.tvBigPromotionOriginalPrice.setVisibility(View.GONE);
                                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                                binding.tvBigPromotionPrice.setLayoutParams(params);
                            }
                        }
                    });
                }

                // The tag gets a fixed two-color left-to-right gradient with 12dp on each corner,
                // independent of any configured color.
                binding.tvBigPromotionTag.setBackground(DrawableUtil.createGradientDrawable(context, new int[]{Color.parseColor("#FFF75F42"), Color.parseColor("#FFF22A18")},
                        GradientDrawable.Orientation.LEFT_RIGHT, 0, 0,
                        12f, 12f, 12f, 12f));

                // Type 1 takes the second-kill label, 2 the qiang-gou label and 3 the pin-tuan
                // label. Every other value, including 4, falls to the cut-price label.
                String panicBuyingTag = 1 == type ? textSecondKill : 2 == type ? textQiangGou : 3 == type ? textPinTuan : textCutPrice;
                binding.tvBigPromotionTag.setText(panicBuyingTag);
                break;
            }
        }
    }

    /**
     * 加载文本配置
     */
    public void loadTexts(Context context, TextSiteConfigResp textSiteConfig) {
        // A null context leaves the previously loaded texts unchanged. A null config falls back to
        // string resources for every label. A present config is used as-is, even where a field is
        // null or empty.
        if (context == null) {
            return;
        }
        textTuan = textSiteConfig == null ? context.getString(StringRes.textTuan) : textSiteConfig.getTextTuan();
        textSecondKill = textSiteConfig == null ? context.getString(StringRes.textSecondKill) : textSiteConfig.getTextSecondKill();
        textQiangGou = textSiteConfig == null ? context.getString(StringRes.textQiangGou) : textSiteConfig.getTextQiangGou();
        textCutPrice = textSiteConfig == null ? context.getString(StringRes.textCutPrice) : textSiteConfig.getTextCutPrice();
        textPinTuan = textSiteConfig == null ? context.getString(StringRes.textPinTuan) : textSiteConfig.getTextPinTuan();
        textCanBargainTo = textSiteConfig == null ? context.getString(StringRes.textCanBargainTo) : textSiteConfig.getTextCanBargainTo();
        textNumberOfTuan = textSiteConfig == null ? context.getString(StringRes.textNumberOfTuan) : textSiteConfig.getTextNumberOfTuan();
    }

}
