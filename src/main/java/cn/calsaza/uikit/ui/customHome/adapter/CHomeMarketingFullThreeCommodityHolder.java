/*
 * Renders one commodity cell of a home-page marketing module. The cell shows an image, a title and
 * one of three price areas, and handles four commodity kinds: flash, qiang gou, pin tuan and
 * bargain. The constructor keeps the module response, fixes the background style and strikes
 * through the three original-price views. bind casts the row data and the module response to the
 * classes that match `type`, then paints colors, the title, the image and the group-count badge,
 * and shows the price area chosen by `layoutType`. Call applyTextConfig before bind, because bind
 * formats with and displays the label fields it fills. Where a crossed price is shown, a one-time
 * layout listener hides it if it does not fit within the image width.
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
import cn.calsaza.nativeui.server.resp.CustomHomeFlashResp;
import cn.calsaza.nativeui.server.resp.CustomHomeMarketingResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingThreeCommodityFullBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import util.DrawableUtil;

public class CHomeMarketingFullThreeCommodityHolder extends RecyclerView.ViewHolder {
    public RecyclerItemCustomHomeMarketingThreeCommodityFullBinding binding;
    /**
     * Cast in bind to the concrete response class matching `type`, such as CustomHomeFlashResp for
     * type 1, so the holder must be created with the module response of the same kind as the data
     * it binds.
     */
    private final CustomHomeMarketingResp marketingResp;
    /**
     * Set once at construction and used by every bind to pick the content padding; a null module
     * response gives style 1.
     */
    private final int bgStyle;
    // 标签文案，由 applyTextConfig 填充
    private String textTuan;
    private String textMiao;
    private String textRob;
    private String textKan;
    private String textSecondKill;
    private String textQiangGou;
    private String textCutPrice;
    private String textPinTuan;
    private String textCanBargainTo;
    /**
     * Used as a String.format pattern whose single argument is the pin tuan group count.
     */
    private String textNumberOfTuan;

    public CHomeMarketingFullThreeCommodityHolder(@NonNull RecyclerItemCustomHomeMarketingThreeCommodityFullBinding binding, CustomHomeMarketingResp marketingResp) {
        super(binding.getRoot());
        this.binding = binding;
        this.marketingResp = marketingResp;
        this.bgStyle = marketingResp == null ? 1 : marketingResp.getBgStyleValue();
        // setPaintFlags replaces all paint flags, so ANTI_ALIAS_FLAG is included to keep text
        // smoothing. The flags are set once here because the same views are reused on every bind.
        binding.simpleOriginalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        binding.flashOriginalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        binding.badgeOriginalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * @param layoutType 价格区域样式 1、2、3
     * @param type       1秒杀，2抢购，3拼团，4砍价
     */
    public void bind(Context context, int layoutType, int type, Object data, String currency, float imageHeight) {
        // imageHeight is used both as the side of the square image and as the width budget for the
        // crossed-price checks further down. A value of zero or less keeps the XML size. With such
        // a value those checks always hide the crossed price, because the budget is negative while
        // the measured text width is at least zero.
        if (imageHeight > 0) {
            ViewGroup.LayoutParams layoutParams = binding.commodityImage.getLayoutParams();
            // The cast truncates, so 120.7 becomes 120 pixels.
            layoutParams.width = (int) imageHeight;
            layoutParams.height = (int) imageHeight;
            binding.commodityImage.setLayoutParams(layoutParams);
        }
        int paddingTop;
        int paddingBottom;
        // Padding is set on every bind so a reused view never keeps padding from an earlier row:
        // styles 1 and 2 give 5dp top and 10dp bottom, style 3 gives 10dp on both, and any other
        // value gives zero.
        switch (bgStyle) {
            case 1:
            case 2:
                paddingTop = DensityUtil.dpToPx(context, 5);
                paddingBottom = DensityUtil.dpToPx(context, 10);
                break;
            case 3:
                paddingTop = DensityUtil.dpToPx(context, 10);
                paddingBottom = DensityUtil.dpToPx(context, 10);
                break;
            default:
                paddingTop = 0;
                paddingBottom = 0;
                break;
        }
        binding.contentLayout.setPaddingRelative(0, paddingTop, 0, paddingBottom);
        String imageUrl;
        String title;
        String priceText;
        // null means no crossed price is shown. The empty color strings below mean the current
        // view colors are left as they are.
        String originalPriceText = null;
        String priceTextColor = "";
        String titleColor = "";
        int lines;
        String tuanGroupCountStr = "";
        boolean showTuanGroupCount = false;
        String tuanGroupCountTextColor = "";
        // Fallback background for the group-count badge, replaced only when the pin tuan module
        // supplies a non-empty color.
        String tuanGroupCountBgColor = "#FF8C8B9F";
        // Type 0 and unknown types produce a blank image, title and price with one title line.
        // Types 1 to 4 read the price, crossed price, colors and title line count from their own
        // data and module classes.
        switch (type) {
            case 0:
            default:
                imageUrl = "";
                title = "";
                priceText = "";
                lines = 1;
                break;
            case 1:
                CustomHomeFlashCommodityResp flash = (CustomHomeFlashCommodityResp) data;
                // The currency is prefixed as given, so "¥" and "9.90" make "¥9.90". The size span
                // applied later starts at index 1, treating only the first character as the
                // symbol.
                priceText = currency + flash.getPrice();
                if (((CustomHomeFlashResp) marketingResp).getDataConfig().isShowCrossedPrice()) {
                    originalPriceText = currency + flash.getOriginalPrice();
                }
                priceTextColor = ((CustomHomeFlashResp) marketingResp).getDataConfig().getPriceTextColor();
                titleColor = ((CustomHomeFlashResp) marketingResp).getDataConfig().getTitleColor();
                // The module's title max line count applies only when getSingleLineCountValue()
                // exceeds 1; otherwise the title gets one line. A configured count of zero or less
                // hides the title further down.
                lines = ((CustomHomeFlashResp) marketingResp).getSingleLineCountValue() > 1 ? ((CustomHomeFlashResp) marketingResp).getDataConfig().getTitleMaxLine() : 1;
                imageUrl = flash.getImage();
                title = flash.getTitle();
                break;
            case 2:
                CustomHomeQiangGouCommodityResp qiangGouCommodityResp = (CustomHomeQiangGouCommodityResp) data;
                priceText = currency + qiangGouCommodityResp.getPrice();
                if (((CustomHomeQiangGouResp) marketingResp).getDataConfig().isShowCrossedPrice()) {
                    originalPriceText = currency + qiangGouCommodityResp.getOriginalPrice();
                }
                priceTextColor = ((CustomHomeQiangGouResp) marketingResp).getDataConfig().getPriceTextColor();
                titleColor = ((CustomHomeQiangGouResp) marketingResp).getDataConfig().getTitleColor();
                lines = ((CustomHomeQiangGouResp) marketingResp).getSingleLineCountValue() > 1 ? ((CustomHomeQiangGouResp) marketingResp).getDataConfig().getTitleMaxLine() : 1;
                imageUrl = qiangGouCommodityResp.getImage();
                title = qiangGouCommodityResp.getTitle();
                break;
            case 3:
                CustomHomePinTuanCommodityResp pinTuanCommodity = (CustomHomePinTuanCommodityResp) data;
                priceText = currency + pinTuanCommodity.getPrice();
                if (((CustomHomePinTuanResp) marketingResp).getDataConfig().isShowCrossedPrice()) {
                    originalPriceText = currency + pinTuanCommodity.getOriginalPrice();
                }
                // Only pin tuan supplies the group count and the badge colors; every other type
                // leaves the badge hidden.
                tuanGroupCountStr = pinTuanCommodity.getTuanGroupCount();
                showTuanGroupCount = ((CustomHomePinTuanResp) marketingResp).isShowTuanGroupCount();
                tuanGroupCountTextColor = ((CustomHomePinTuanResp) marketingResp).getTuanGroupCountTextColor();
                if (!TextUtils.isEmpty(((CustomHomePinTuanResp) marketingResp).getTuanGroupCountBgColor())) {
                    tuanGroupCountBgColor = ((CustomHomePinTuanResp) marketingResp).getTuanGroupCountBgColor();
                }
                priceTextColor = ((CustomHomePinTuanResp) marketingResp).getDataConfig().getPriceTextColor();
                titleColor = ((CustomHomePinTuanResp) marketingResp).getDataConfig().getTitleColor();
                lines = ((CustomHomePinTuanResp) marketingResp).getSingleLineCountValue() > 1 ? ((CustomHomePinTuanResp) marketingResp).getDataConfig().getTitleMaxLine() : 1;
                imageUrl = pinTuanCommodity.getImage();
                title = pinTuanCommodity.getTitle();
                break;
            case 4:
                CustomHomeBargainCommodityResp bargainCommodity = (CustomHomeBargainCommodityResp) data;
                final CustomHomeBargainDataConfigResp bargainDataConfig = ((CustomHomeBargainResp) marketingResp).getDataConfig();
                // Bargain shows the bargain price rather than a plain price field, with the
                // original price as the crossed one.
                priceText = currency + bargainCommodity.getBargainPrice();
                if (bargainDataConfig.isShowCrossedPrice()) {
                    originalPriceText = currency + bargainCommodity.getOriginalPrice();
                }
                priceTextColor = bargainDataConfig.getPriceTextColor();
                titleColor = bargainDataConfig.getTitleColor();
                lines = ((CustomHomeBargainResp) marketingResp).getSingleLineCountValue() > 1 ? bargainDataConfig.getTitleMaxLine() : 1;
                imageUrl = bargainCommodity.getImage();
                title = bargainCommodity.getTitle();
                break;
        }
        // Stays null for an empty price, such as type 0, so layouts 1 and 3 then leave the price
        // text from the previous bind.
        SpannableString price = TextUtils.isEmpty(priceText) ? null : new SpannableString(priceText);
        // One price color tints the price views and tags of all three layouts, including hidden
        // ones, and tag backgrounds get it at 0.1 alpha. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, so the configured color must be
        // in a form such as "#RRGGBB" or "#AARRGGBB".
        if (!TextUtils.isEmpty(priceTextColor)) {
            binding.simplePriceText.setTextColor(Color.parseColor(priceTextColor));
            binding.badgePriceText.setTextColor(Color.parseColor(priceTextColor));
            binding.flashPriceTag.setBgColor(priceTextColor);
            binding.bargainPriceText.setTextColor(Color.parseColor(priceTextColor));
            binding.bargainTag.setBgColor(priceTextColor);
            binding.bargainTagLayout.setBackground(DrawableUtil.roundedBackground(context, DrawableUtil.withAlpha(0.1f, priceTextColor), 0, 0, 3));

            binding.pinTuanPriceText.setTextColor(Color.parseColor(priceTextColor));
            binding.pinTuanTag.setBgColor(priceTextColor);
            binding.pinTuanTagLayout.setBackground(DrawableUtil.roundedBackground(context, DrawableUtil.withAlpha(0.1f, priceTextColor), 0, 0, 3));
        } else {
            binding.bargainTagLayout.setBackground(DrawableUtil.roundedBackgroundHex(context, "#FFFFF2F2", 0, "", 3));
            binding.pinTuanTagLayout.setBackground(DrawableUtil.roundedBackgroundHex(context, "#FFFFF2F2", 0, "", 3));
        }
        // An empty title color leaves the color from the previous bind on this reused view.
        if (!TextUtils.isEmpty(titleColor)) {
            binding.titleText.setTextColor(Color.parseColor(titleColor));
        }
        if (lines <= 0) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
            // Setting both lines and max lines fixes the title height at exactly `lines` rows, so
            // one-line and multi-line titles take the same space.
            binding.titleText.setLines(lines);
            binding.titleText.setMaxLines(lines);
            binding.titleText.setText(title);
        }
        // Loads with all corners rounded and shows the placeholder drawable while loading; for
        // type 0 the URL is empty.
        ImageLoader.loadRounded(context, imageUrl, 5, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, binding.commodityImage);
        // The badge needs all three: pin tuan type, a non-empty count and the module flag.
        // Otherwise it is set GONE so a reused view does not keep a stale count.
        if (3 == type && !TextUtils.isEmpty(tuanGroupCountStr) && showTuanGroupCount) {
            if (!TextUtils.isEmpty(tuanGroupCountTextColor)) {
                binding.tuanGroupCountText.setTextColor(Color.parseColor(tuanGroupCountTextColor));
            }
            // With a pattern of "%s" and a count of "12" the text becomes "12".
            binding.tuanGroupCountText.setText(String.format(textNumberOfTuan, tuanGroupCountStr));
            // The color array fades from the badge color at the bottom to 0, which is fully
            // transparent, at the top. Only the last two corner radii are non-zero.
            binding.tuanGroupCountText.setBackground(DrawableUtil.gradientBackground(context, new int[]{Color.parseColor(tuanGroupCountBgColor), 0},
                    GradientDrawable.Orientation.BOTTOM_TOP, 0, 0, 0, 0, 4, 4));
            binding.tuanGroupCountText.setVisibility(View.VISIBLE);
        } else {
            binding.tuanGroupCountText.setVisibility(View.GONE);
        }
        // Each layout case shows its own price area and hides the other two. A `layoutType`
        // outside 1 to 3 changes no visibility, so the areas from the previous bind stay.
        switch (layoutType) {
            case 1:
                binding.simplePriceLayout.setVisibility(View.VISIBLE);
                binding.tagPriceLayout.setVisibility(View.GONE);
                binding.badgePriceLayout.setVisibility(View.GONE);
                if (price != null) {
                    // AbsoluteSizeSpan with dip=true sets 15dp from index 1 to the end, so in
                    // "¥9.90" only "9.90" is enlarged. A one-character price gets an empty span.
                    price.setSpan(new AbsoluteSizeSpan(15, true), 1, priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.simplePriceText.setText(price);
                }
                if (TextUtils.isEmpty(originalPriceText)) {
                    binding.simpleOriginalPriceText.setVisibility(View.GONE);
                } else {
                    binding.simpleOriginalPriceText.setVisibility(View.VISIBLE);
                    binding.simpleOriginalPriceText.setText(originalPriceText);
                    final String finalOriginalPriceText = originalPriceText;
                    // Widths are known only after layout, so the fit check runs in a global layout
                    // listener that removes itself on its first call. It therefore runs once per
                    // bind and does not pile up on the reused view.
                    binding.simplePriceLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            binding.simplePriceLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // For example, with imageHeight 300px, a price text 180px wide and 1dp
                            // equal to 3px, 117px remain. A crossed price measuring 130px is then
                            // hidden.
                            if (imageHeight - binding.simplePriceText.getWidth() - DensityUtil.dpToPx(context, 1) < binding.simpleOriginalPriceText.getPaint().measureText(finalOriginalPriceText)) {
                                binding.simpleOriginalPriceText.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                break;
            case 2:
                binding.simplePriceLayout.setVisibility(View.GONE);
                binding.tagPriceLayout.setVisibility(View.VISIBLE);
                binding.badgePriceLayout.setVisibility(View.GONE);
                // Flash and qiang gou share the flash tag with an optional crossed price. Pin tuan
                // and bargain show a plain price with a label tag and no crossed price. Type 0
                // changes nothing inside this area.
                switch (type) {
                    case 0:
                    default:
                        break;
                    case 1:
                    case 2:
                        binding.flashTagLayout.setVisibility(View.VISIBLE);
                        binding.pinTuanTagLayout.setVisibility(View.GONE);
                        binding.bargainTagLayout.setVisibility(View.GONE);
                        binding.flashPriceTag.setContent(priceText);
                        if (TextUtils.isEmpty(originalPriceText)) {
                            binding.flashOriginalPriceText.setVisibility(View.GONE);
                        } else {
                            binding.flashOriginalPriceText.setVisibility(View.VISIBLE);
                            binding.flashOriginalPriceText.setText(originalPriceText);
                            final String finalOriginalPriceText1 = originalPriceText;
                            binding.flashPriceTag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // 价格标签完成测量后才移除监听
                                    if (binding.flashPriceTag.getRealWidth() > DensityUtil.dpToPx(context, 9)) {
                                        binding.flashPriceTag.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                    // This check runs on every layout pass until the listener
                                    // removes itself, and subtracts the whole tag layout width
                                    // rather than just the price text. A crossed price hidden here
                                    // is not shown again by the listener.
                                    if (imageHeight - binding.flashPriceTagLayout.getWidth() - DensityUtil.dpToPx(context, 1) < binding.flashOriginalPriceText.getPaint().measureText(finalOriginalPriceText1)) {
                                        binding.flashOriginalPriceText.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        break;
                    case 3:
                        binding.flashTagLayout.setVisibility(View.GONE);
                        binding.pinTuanTagLayout.setVisibility(View.VISIBLE);
                        binding.bargainTagLayout.setVisibility(View.GONE);
                        binding.pinTuanPriceText.setText(priceText);
                        // textTuan serves both as this tag and as the short badge label in layout
                        // 3.
                        binding.pinTuanTag.setContent(textTuan);
                        break;
                    case 4:
                        binding.flashTagLayout.setVisibility(View.GONE);
                        binding.pinTuanTagLayout.setVisibility(View.GONE);
                        binding.bargainTagLayout.setVisibility(View.VISIBLE);
                        binding.bargainPriceText.setText(priceText);
                        binding.bargainTag.setContent(textCanBargainTo);
                        break;
                }
                break;
            case 3:
                binding.simplePriceLayout.setVisibility(View.GONE);
                binding.tagPriceLayout.setVisibility(View.GONE);
                binding.badgePriceLayout.setVisibility(View.VISIBLE);
                if (price != null) {
                    // Same span rule as layout 1 but at 16dp.
                    price.setSpan(new AbsoluteSizeSpan(16, true), 1, priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.badgePriceText.setText(price);
                }
                // Fixed two-color left-to-right gradient with a 13 radius on every corner,
                // independent of the configured price color.
                binding.badgeText.setBackground(DrawableUtil.gradientBackground(context, new int[]{Color.parseColor("#FFF75F42"), Color.parseColor("#FFF22A18")},
                        GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 13, 13, 13, 13));
                // Long label by type; any type other than 1, 2 or 3, including 0, falls through to
                // the cut-price label.
                binding.badgeText.setText(1 == type ? textSecondKill : 2 == type ? textQiangGou : (3 == type ? textPinTuan : textCutPrice));
                // This one params object is changed in both branches and again inside the
                // listener, then reapplied each time with setLayoutParams.
                final RelativeLayout.LayoutParams priceTextLayoutParams = (RelativeLayout.LayoutParams) binding.badgePriceText.getLayoutParams();
                if (TextUtils.isEmpty(originalPriceText)) {
                    binding.badgeOriginalPriceText.setVisibility(View.GONE);
                    // With no crossed price the price is centered vertically, and the top margin
                    // is reset to undo the -1.5dp a previous bind may have set.
                    priceTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    priceTextLayoutParams.topMargin = 0;
                    binding.badgePriceText.setLayoutParams(priceTextLayoutParams);
                } else {
                    priceTextLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    // The rule is removed and the price is shifted up by 1.5dp, converted to
                    // pixels, while the crossed price is visible.
                    priceTextLayoutParams.topMargin = -DensityUtil.dpToPx(context, 1.5f);
                    binding.badgePriceText.setLayoutParams(priceTextLayoutParams);
                    binding.badgeOriginalPriceText.setVisibility(View.VISIBLE);
                    final String finalOriginalPriceText2 = originalPriceText;
                    binding.badgeOriginalPriceText.setText(originalPriceText);
                    binding.badgePriceLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            binding.badgePriceLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Width left after the badge label within the image width. For
                            // example, 300px minus a 90px label minus 3px gives 207px, which is
                            // compared with the crossed-price text and then with the price text.
                            float extra = imageHeight - binding.badgeText.getWidth() - DensityUtil.dpToPx(context, 1);
                            if (extra < binding.badgeOriginalPriceText.getPaint().measureText(finalOriginalPriceText2)) {
                                binding.badgeOriginalPriceText.setVisibility(View.GONE);
                                priceTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                                priceTextLayoutParams.topMargin = 0;
                                binding.badgePriceText.setLayoutParams(priceTextLayoutParams);
                            }
                            // 空间不足时改用短文案
                            if (extra < binding.badgePriceText.getWidth()) {
                                // The short label is compared against the price text width even
                                // when the crossed price was just hidden. It is not reverted here,
                                // but the next bind sets the long label again.
                                binding.badgeText.setText(1 == type ? textMiao : (2 == type ? textRob : (3 == type ? textTuan : textKan)));
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * A null context returns early and keeps the previous labels, which are null before the first
     * successful call. A null config falls back to the string resources. A non-null config
     * supplies every label as returned, with no per-field fallback.
     */
    public void applyTextConfig(Context context, TextSiteConfigResp config) {
        if (context == null) {
            return;
        }
        textTuan = config == null ? context.getString(StringRes.text_tuan) : config.getTextTuan();
        textMiao = config == null ? context.getString(StringRes.text_miao) : config.getTextMiao();
        textRob = config == null ? context.getString(StringRes.text_rob) : config.getTextRob();
        textKan = config == null ? context.getString(StringRes.text_kan) : config.getTextKan();
        textSecondKill = config == null ? context.getString(StringRes.text_second_kill) : config.getTextSecondKill();
        textQiangGou = config == null ? context.getString(StringRes.text_qiang_gou) : config.getTextQiangGou();
        textCutPrice = config == null ? context.getString(StringRes.text_cut_price) : config.getTextCutPrice();
        textPinTuan = config == null ? context.getString(StringRes.text_pin_tuan) : config.getTextPinTuan();
        textCanBargainTo = config == null ? context.getString(StringRes.text_can_bargain_to) : config.getTextCanBargainTo();
        textNumberOfTuan = config == null ? context.getString(StringRes.text_number_of_tuan) : config.getTextNumberOfTuan();
    }
}
