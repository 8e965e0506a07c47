/*
 * Fills one item of a two-commodity marketing row. `bind` reads image, title, price, crossed price
 * and colors from one of four commodity/config type pairs chosen by `commodityType`, then shows
 * one of three view groups chosen by `layoutType`. The tag and label strings it shows come from
 * fields that `applyTextConfig` fills, so that method must run before `bind` or those fields are
 * still null. Two one-shot layout listeners run after the next layout pass; they compare measured
 * widths against `maxWidth` to either hide the crossed price or swap the tag to its shorter text.
 * The `marketing` object given at construction is shared by every `bind` call.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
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
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingTwoCommodityFullBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import util.DrawableUtil;

public class CHomeMarketingFullTwoCommodityHolder extends RecyclerView.ViewHolder {

    public final RecyclerItemCustomHomeMarketingTwoCommodityFullBinding binding;
    /**
     * Cast in `bind` to the response subtype matching `commodityType`, so a mismatched pair throws
     * `ClassCastException`; null is allowed and leaves every config-driven value at its default.
     */
    private final CustomHomeMarketingResp marketing;

    /**
     * Label texts set only by `applyTextConfig`; they stay null until it runs.
     */
    private String groupBuyLabel;
    private String flashSaleLabel;
    private String robLabel;
    private String bargainLabel;
    private String secondKillLabel;
    private String snapUpLabel;
    private String cutPriceLabel;
    private String pinTuanLabel;
    private String canBargainToLabel;

    /**
     * Pixel width the item may use, compared against laid-out view widths; the listeners read the
     * `bind` parameter of the same name, which shadows this field.
     */
    private float maxWidth;

    public CHomeMarketingFullTwoCommodityHolder(@NonNull RecyclerItemCustomHomeMarketingTwoCommodityFullBinding binding, CustomHomeMarketingResp marketing) {
        super(binding.getRoot());
        this.binding = binding;
        this.marketing = marketing;
        // `setPaintFlags` replaces all flags, so anti-aliasing is kept by OR-ing it in with
        // strike-through; `n`, `o` and `p` later receive the crossed `originPrice` text.
        binding.n.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.o.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.p.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * `commodityType` 1 to 4 picks the data types; any other value leaves all strings empty and
     * one title line. `layoutType` 1 to 3 picks the view group; any other value only sets image,
     * colors and title. `price` is a prefix joined before each amount.
     */
    public void bind(Context context, int layoutType, int commodityType, Object commodityO, String price, float maxWidth) {

        this.maxWidth = maxWidth;

        // Image is scaled from a 75dp slot in a 345dp-wide design and keeps a 75:73 ratio
        ViewGroup.LayoutParams layoutParams = binding.b.getLayoutParams();
        // A null `marketing` means no horizontal margin, so the full window width is used.
        float horizontalMarginDp = marketing == null ? 0.0F : marketing.getHorizontalMargin();
        float commodityWidth = BaseActivity.windowWidth - DensityUtil.dp2px(context, horizontalMarginDp * 2.0F);
        // Example, if `dp2px` multiplies by 3: window 1080px and margin 15dp give 1080 - 90 = 990;
        // 225 * 990 / 1035 = 215.2, so the width is 215px and the height is 215 * 73 / 75 = 209px.
        layoutParams.width = (int) ((float) DensityUtil.dp2px(context, 75.0F) * commodityWidth / DensityUtil.dp2px(context, 345.0F));
        layoutParams.height = (int) (layoutParams.width * 73.0F / 75.0F);
        binding.b.setLayoutParams(layoutParams);

        // Defaults for unmatched types; the color values may become null in the branches below,
        // and the `TextUtils.isEmpty` checks treat null and empty the same.
        String image = "", title = "", priceStr = "", originPrice = "", priceColor = "", crossedColor = "", titleColor = "";
        int singleLineCount = 1;
        switch (commodityType) {
            case 1: {

                CustomHomeFlashCommodityResp commodity = (CustomHomeFlashCommodityResp) commodityO;
                CustomHomeFlashResp qiangGou = (CustomHomeFlashResp) marketing;

                CustomHomeFlashDataConfigResp dataConfig = qiangGou == null ? null : qiangGou.getDataConfig();

                // The crossed price is filled only when the config asks for it; otherwise it stays
                // empty, which later hides or blanks the crossed-price views.
                priceStr = price + commodity.getPrice();
                if (dataConfig != null && dataConfig.isShowCrossedPrice()) {
                    originPrice = price + commodity.getOriginalPrice();
                }

                crossedColor = dataConfig == null ? null : dataConfig.getCrossedPriceTextColor();
                priceColor = dataConfig == null ? null : dataConfig.getPriceTextColor();
                titleColor = dataConfig == null ? null : dataConfig.getTitleColor();
                // The config's title line count is used only when the single-line-count value
                // exceeds 1; e.g. a value of 1 gives one line, while a value of 2 with
                // `getTitleMaxLine` 2 gives two. `qiangGou` is non-null whenever `dataConfig` is
                // non-null, so this never dereferences null.
                singleLineCount = dataConfig == null || qiangGou.getSingleLineCountValue() <= 1 ? 1 : dataConfig.getTitleMaxLine();

                image = commodity.getImage();
                title = commodity.getTitle();

            }
            break;
            case 2: {

                CustomHomeQiangGouCommodityResp commodity = (CustomHomeQiangGouCommodityResp) commodityO;
                CustomHomeQiangGouResp qiangGou = (CustomHomeQiangGouResp) marketing;

                CustomHomeQiangGouDataConfigResp dataConfig = qiangGou == null ? null : qiangGou.getDataConfig();

                priceStr = price + commodity.getPrice();
                if (dataConfig != null && dataConfig.isShowCrossedPrice()) {
                    originPrice = price + commodity.getOriginalPrice();
                }

                crossedColor = dataConfig == null ? null : dataConfig.getCrossedPriceTextColor();
                priceColor = dataConfig == null ? null : dataConfig.getPriceTextColor();
                titleColor = dataConfig == null ? null : dataConfig.getTitleColor();
                singleLineCount = dataConfig == null || qiangGou.getSingleLineCountValue() <= 1 ? 1 : dataConfig.getTitleMaxLine();

                image = commodity.getImage();
                title = commodity.getTitle();

            }
            break;
            case 3: {

                CustomHomePinTuanCommodityResp commodity = (CustomHomePinTuanCommodityResp) commodityO;
                CustomHomePinTuanResp pintuan = (CustomHomePinTuanResp) marketing;
                CustomHomePinTuanDataConfigResp dataConfig = pintuan == null ? null : pintuan.getDataConfig();

                priceStr = price + commodity.getPrice();
                if (dataConfig != null && dataConfig.isShowCrossedPrice()) {
                    originPrice = price + commodity.getOriginalPrice();
                }

                crossedColor = dataConfig == null ? null : dataConfig.getCrossedPriceTextColor();
                priceColor = dataConfig == null ? null : dataConfig.getPriceTextColor();
                titleColor = dataConfig == null ? null : dataConfig.getTitleColor();
                singleLineCount = dataConfig == null || pintuan.getSingleLineCountValue() <= 1 ? 1 : dataConfig.getTitleMaxLine();

                image = commodity.getImage();
                title = commodity.getTitle();

            }
            break;
            case 4: {

                CustomHomeBargainCommodityResp commodity = (CustomHomeBargainCommodityResp) commodityO;
                CustomHomeBargainResp bargain = (CustomHomeBargainResp) marketing;
                CustomHomeBargainDataConfigResp dataConfig = bargain == null ? null : bargain.getDataConfig();

                // Bargain items show `getBargainPrice` rather than a plain price; the rest matches
                // the other three cases.
                priceStr = price + commodity.getBargainPrice();
                if (dataConfig != null && dataConfig.isShowCrossedPrice()) {
                    originPrice = price + commodity.getOriginalPrice();
                }

                crossedColor = dataConfig == null ? null : dataConfig.getCrossedPriceTextColor();
                priceColor = dataConfig == null ? null : dataConfig.getPriceTextColor();
                titleColor = dataConfig == null ? null : dataConfig.getTitleColor();
                singleLineCount = dataConfig == null || bargain.getSingleLineCountValue() <= 1 ? 1 : dataConfig.getTitleMaxLine();

                image = commodity.getImage();
                title = commodity.getTitle();

            }
            break;
        }

        SpannableString priceSS = null;
        if (!TextUtils.isEmpty(priceStr)) {
            priceSS = new SpannableString(priceStr);
            // Only the characters after the first become 15dp, so a one-character prefix keeps the
            // view's own size; e.g. a prefix plus "12.50" enlarges just "12.50". With no matching
            // `commodityType`, `priceSS` stays null.
            priceSS.setSpan(new AbsoluteSizeSpan(15, true), 1, priceStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // `Color.parseColor` throws `IllegalArgumentException` on a malformed color string. The
        // same color tints every price view and, at 10% alpha, the `c` and `d` backgrounds.
        if (!TextUtils.isEmpty(priceColor)) {
            binding.t.setTextColor(Color.parseColor(priceColor));
            binding.v.setTextColor(Color.parseColor(priceColor));
            binding.u.setBgColor(priceColor);
            binding.k.setTextColor(Color.parseColor(priceColor));
            binding.l.setBgColor(priceColor);
            binding.c.setBackground(DrawableUtil.createRoundedBackground(context, DrawableUtil.colorWithAlpha(.1f, priceColor), 0, 0, 3));
            binding.q.setTextColor(Color.parseColor(priceColor));
            binding.s.setBgColor(priceColor);
            binding.d.setBackground(DrawableUtil.createRoundedBackground(context, DrawableUtil.colorWithAlpha(.1f, priceColor), 0, 0, 3));
        } else {
            // Without a configured price color, `c` and `d` fall back to a fixed light hex fill
            // with the same corner value.
            binding.c.setBackground(DrawableUtil.createRoundedBackgroundFromHex(context, "#FFFFF2F2", 0, "", 3));
            binding.d.setBackground(DrawableUtil.createRoundedBackgroundFromHex(context, "#FFFFF2F2", 0, "", 3));
        }

        // With no crossed or title color configured, these views keep whatever color they already
        // had, which for a recycled holder is the color from its previous `bind`.
        if (!TextUtils.isEmpty(crossedColor)) {
            binding.n.setTextColor(Color.parseColor(crossedColor));
            binding.o.setTextColor(Color.parseColor(crossedColor));
            binding.p.setTextColor(Color.parseColor(crossedColor));
        }

        if (!TextUtils.isEmpty(titleColor)) {
            binding.r.setTextColor(Color.parseColor(titleColor));
        }

        // Setting both `setLines` and `setMaxLines` fixes the title height at exactly that many
        // lines; a count of 0 or less, possible if `getTitleMaxLine` returns it, hides the title.
        if (singleLineCount > 0) {
            binding.r.setVisibility(View.VISIBLE);
            binding.r.setLines(singleLineCount);
            binding.r.setMaxLines(singleLineCount);
            binding.r.setText(title);
        } else {
            binding.r.setVisibility(View.GONE);
        }


        // Loads `image` into `b` with 4f rounded corners on all sides, showing the placeholder
        // drawable until it loads.
        ImageLoader.loadRoundedImage(context, image, 4.0f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, binding.b);

        String finalPriceStr = priceStr;
        SpannableString finalPriceSS = priceSS;
        switch (layoutType) {

            case 1: {

                binding.f.setVisibility(View.VISIBLE);
                binding.g.setVisibility(View.GONE);
                binding.h.setVisibility(View.GONE);

                binding.t.setText(finalPriceSS);
                // Layout 1 shows the spanned price; the crossed price is hidden when empty and
                // otherwise shown, then checked for room after layout.
                if (TextUtils.isEmpty(originPrice)) {
                    binding.n.setVisibility(View.GONE);
                } else {
                    binding.n.setVisibility(View.VISIBLE);
                    binding.n.setText(originPrice);

                    String finalOriginPrice = originPrice;
                    // The listener removes itself first, so it runs once per registration; every
                    // `bind` with a crossed price registers a new one.
                    binding.f.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            binding.f.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // The string is measured with `n`'s paint, so the result does not
                            // depend on `n`'s current laid-out width.
                            float marginTextWidth = DensityUtil.dp2px(context, 5);
                            float originPriceWidth = binding.n.getPaint().measureText(finalOriginPrice);
                            float imageWidth = binding.b.getWidth();
                            float priceWidth = binding.t.getWidth();

                            float fullWith = maxWidth;
                            // Example: `maxWidth` 500, image 215, price 150 and a 15px margin
                            // leave 120px; a 130px crossed price does not fit and is hidden. This
                            // only hides, and the branch above makes it visible again on the next
                            // `bind`.
                            if ((fullWith - imageWidth - priceWidth - marginTextWidth) < originPriceWidth) {
                                binding.n.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                break;

            }
            case 2: {

                binding.f.setVisibility(View.GONE);
                binding.g.setVisibility(View.VISIBLE);
                binding.h.setVisibility(View.GONE);

                // Layout 2 shows plain, unspanned price text in one of three groups. Types 1 and 2
                // share the `e` group with a crossed price, while 3 and 4 show a label instead of
                // a crossed price.
                switch (commodityType) {
                    case 1: {

                        binding.e.setVisibility(View.VISIBLE);
                        binding.d.setVisibility(View.GONE);
                        binding.c.setVisibility(View.GONE);

                        binding.u.setContent(finalPriceStr);
                        // `originPrice` may be empty here, which just clears `o`.
                        binding.o.setText(originPrice);
                        break;

                    }
                    case 2: {

                        binding.e.setVisibility(View.VISIBLE);
                        binding.d.setVisibility(View.GONE);
                        binding.c.setVisibility(View.GONE);

                        binding.u.setContent(finalPriceStr);
                        binding.o.setText(originPrice);

                        break;

                    }
                    case 3: {

                        binding.e.setVisibility(View.GONE);
                        binding.d.setVisibility(View.VISIBLE);
                        binding.c.setVisibility(View.GONE);

                        binding.q.setText(finalPriceStr);
                        binding.s.setContent(groupBuyLabel);
                        break;

                    }
                    case 4: {

                        binding.e.setVisibility(View.GONE);
                        binding.d.setVisibility(View.GONE);
                        binding.c.setVisibility(View.VISIBLE);

                        binding.k.setText(finalPriceStr);
                        binding.l.setContent(canBargainToLabel);
                        break;

                    }
                }
                break;

            }
            case 3: {

                binding.f.setVisibility(View.GONE);
                binding.g.setVisibility(View.GONE);
                binding.h.setVisibility(View.VISIBLE);

                binding.v.setText(finalPriceSS);

                // The cast requires `v` to sit in a `RelativeLayout`. Both branches rewrite the
                // rule and margin because a recycled holder may still carry the other state.
                RelativeLayout.LayoutParams priceLayoutParams = (RelativeLayout.LayoutParams) binding.v.getLayoutParams();
                if (TextUtils.isEmpty(originPrice)) {
                    binding.p.setVisibility(View.GONE);
                    // With no crossed price, the price is centered alone; otherwise the centering
                    // rule is dropped and the price is shifted up 1.5dp.
                    priceLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    priceLayoutParams.topMargin = 0;
                    binding.v.setLayoutParams(priceLayoutParams);
                } else {
                    priceLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    priceLayoutParams.topMargin = -DensityUtil.dp2px(context, 1.5f);
                    binding.v.setLayoutParams(priceLayoutParams);
                    binding.p.setVisibility(View.VISIBLE);
                    binding.p.setText(originPrice);
                }

                // The tag gets a fixed left-to-right gradient with 12-unit radii on all four
                // corners, whatever the configured colors.
                binding.m.setBackground(DrawableUtil.createGradientBackground(context, new int[]{Color.parseColor("#FFF75F42"), Color.parseColor("#FFF22A18")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 12, 12, 12, 12));
                // Long tag text per type; type 4, and any value other than 1 to 3, uses
                // `cutPriceLabel`.
                binding.m.setText(1 == commodityType ? secondKillLabel : 2 == commodityType ? snapUpLabel : 3 == commodityType ? pinTuanLabel : cutPriceLabel);

                // Fall back to the short tag text when the long one leaves no room for the price
                binding.h.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        binding.h.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        float priceWidth = binding.v.getWidth();
                        float crossPriceWidth = binding.p.getWidth();
                        // The wider of price and crossed price decides the space needed, since
                        // they share the area beside the tag.
                        float maxPriceWidth = Math.max(priceWidth, crossPriceWidth);
                        float imageWidth = binding.b.getWidth();
                        float tagWidth = binding.m.getWidth();

                        float fullWidth = maxWidth;
                        // Example: `maxWidth` 500, image 215, tag 180 and a 12px gap leave 93px; a
                        // 110px price does not fit, so the tag switches to the short text. The
                        // widths are not re-measured after the switch.
                        if ((fullWidth - imageWidth - tagWidth - DensityUtil.dp2px(context, 4)) < maxPriceWidth) {
                            binding.m.setText(1 == commodityType ? flashSaleLabel : 2 == commodityType ? robLabel : 3 == commodityType ? groupBuyLabel : bargainLabel);
                        }

                    }
                });
                break;

            }
        }

    }

    /**
     * A null `context` leaves every label unchanged. A null config loads all labels from string
     * resources; a non-null config takes every label from its getters, with no per-field fallback.
     */
    public void applyTextConfig(Context context, TextSiteConfigResp textSiteConfig) {
        if (context == null) return;
        this.groupBuyLabel = textSiteConfig == null ? context.getString(StringRes.group_buy_02) : textSiteConfig.getTextTuan();
        this.flashSaleLabel = textSiteConfig == null ? context.getString(StringRes.flash_sale) : textSiteConfig.getTextMiao();
        this.robLabel = textSiteConfig == null ? context.getString(StringRes.rob_02) : textSiteConfig.getTextRob();
        this.bargainLabel = textSiteConfig == null ? context.getString(StringRes.bargain_02) : textSiteConfig.getTextKan();
        this.secondKillLabel = textSiteConfig == null ? context.getString(StringRes.second_kill_2) : textSiteConfig.getTextSecondKill();
        this.snapUpLabel = textSiteConfig == null ? context.getString(StringRes.snap_up) : textSiteConfig.getTextQiangGou();
        this.cutPriceLabel = textSiteConfig == null ? context.getString(StringRes.cut_price_02) : textSiteConfig.getTextCutPrice();
        this.pinTuanLabel = textSiteConfig == null ? context.getString(StringRes.ping_tuan_02) : textSiteConfig.getTextPinTuan();
        this.canBargainToLabel = textSiteConfig == null ? context.getString(StringRes.can_bargain_below) : textSiteConfig.getTextCanBargainTo();
    }

}
