/*
 * Renders a single marketing commodity card with an image, title, current price, an optional
 * crossed-out old price and an action button, for one of four promotion kinds selected by
 * commodityType 1 to 4. bindView casts the commodity and the response to the class pair that
 * matches commodityType, so callers must pass matching objects. The button labels come from the
 * site text config read in the constructor; updateTextConfig can refresh them and also relabels
 * the live button once a view exists. createView inflates the layout, stores the binding and binds
 * it. Clicks are debounced and then open the detail page through the activity set by setActivity,
 * or show a hint in DIY home preview.
 */
package commodity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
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
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.databinding.FlipperItemCustomHomeMarketingCommodityHalf1Binding;

import currency.CurrencyInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class MarketingHalf1Presenter extends BaseMarker {
    private final Context context;
    private BaseActivity activity;
    private final int index;
    private final int commodityType; // 商品类型 1限时 2抢购 3拼团 4砍价
    /**
     * Cast in bindView to the commodity class that matches commodityType; a mismatched object
     * throws ClassCastException there.
     */
    private final Object commodity;
    /**
     * Cast the same way to the response subclass for the type. Its data config supplies the
     * colours and the crossed-price switch.
     */
    private final CustomHomeMarketingResp dataResp;

    private FlipperItemCustomHomeMarketingCommodityHalf1Binding binding;
    /**
     * One button label per promotion type. They are filled by updateTextConfig, which the
     * constructor calls first.
     */
    private String grabItNowText;
    private String secondKillText;
    private String pinTuanText;
    private String cutPriceText;


    public MarketingHalf1Presenter(@NonNull Context context, int index, int type, Object commodity, CustomHomeMarketingResp resp) {
        this.context = context;
        this.index = index;
        this.commodityType = type;
        this.commodity = commodity;
        this.dataResp = resp;

        // This runs before any view exists, so it only fills the label fields. With no site
        // config, the labels come from local string resources.
        updateTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    private void bindView() {
        // Guards against calls made before createView has inflated a binding.
        if (binding == null) {
            return;
        }

        // Replaces all paint flags with anti-aliasing plus strike-through, so the old price is
        // drawn crossed out.
        binding.oldPriceText.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // The button gets a two-colour gradient background drawn left to right.
        binding.buttonText.setBackground(DrawableUtil.createGradientDrawable(
                context,
                new int[]{Color.parseColor("#FFF75F42"), Color.parseColor("#FFF22A18")},
                GradientDrawable.Orientation.LEFT_RIGHT,
                0.0F,
                0,
                12.0F,
                12.0F,
                12.0F,
                12.0F
        ));

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Uses ¥ when no currency info is available.
        String iconCurrency = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        String oldPriceString = "";
        String newPriceString = "";
        String buttonTextColor = "";
        String oldPriceColor = "";
        String newPriceColor = "";
        String titleColor = "";
        String imagePath = "";
        String title = "";
        boolean isShowOldPrice = false;

        // Each case reads the same fields from its own commodity and config classes and binds the
        // container click to the matching handler. There is no default case, so a type outside 1
        // to 4 leaves every string empty, sets no click listener, hides the old price and labels
        // the button with cutPriceText.
        switch (commodityType) {
            case 1:
                CustomHomeFlashCommodityResp flashCommodity = (CustomHomeFlashCommodityResp) commodity;
                CustomHomeFlashDataConfigResp fllConfig = ((CustomHomeFlashResp) dataResp).getDataConfig();
                // The price text is the symbol followed by the price, for example ¥ and 19.9 give
                // ¥19.9.
                newPriceString = iconCurrency + flashCommodity.getPrice();
                // When the crossed price is switched off this is null, and setText shows null as
                // empty text.
                oldPriceString = fllConfig.isShowCrossedPrice() ? iconCurrency + flashCommodity.getOriginalPrice() : null;
                oldPriceColor = fllConfig.getCrossedPriceTextColor();
                newPriceColor = fllConfig.getPriceTextColor();
                titleColor = fllConfig.getTitleColor();
                imagePath = flashCommodity.getImage();
                title = flashCommodity.getTitle();
                isShowOldPrice = fllConfig.isShowCrossedPrice();
                binding.container.setOnClickListener(v -> onFlashClick(flashCommodity, v));
                break;

            case 2:
                CustomHomeQiangGouCommodityResp qiangGouCommodity = (CustomHomeQiangGouCommodityResp) commodity;
                CustomHomeQiangGouDataConfigResp qiangGouConfig = ((CustomHomeQiangGouResp) dataResp).getDataConfig();
                newPriceString = iconCurrency + qiangGouCommodity.getPrice();
                oldPriceString = qiangGouConfig.isShowCrossedPrice() ? iconCurrency + qiangGouCommodity.getOriginalPrice() : null;
                oldPriceColor = qiangGouConfig.getCrossedPriceTextColor();
                newPriceColor = qiangGouConfig.getPriceTextColor();
                titleColor = qiangGouConfig.getTitleColor();
                imagePath = qiangGouCommodity.getImage();
                title = qiangGouCommodity.getTitle();
                isShowOldPrice = qiangGouConfig.isShowCrossedPrice();
                binding.container.setOnClickListener(v -> onQiangGouClick(qiangGouCommodity, v));
                break;

            case 3:
                CustomHomePinTuanCommodityResp pinTuanCommodity = (CustomHomePinTuanCommodityResp) commodity;
                CustomHomePinTuanDataConfigResp pinTuanConfig = ((CustomHomePinTuanResp) dataResp).getDataConfig();
                newPriceString = iconCurrency + pinTuanCommodity.getPrice();
                oldPriceString = pinTuanConfig.isShowCrossedPrice() ? iconCurrency + pinTuanCommodity.getOriginalPrice() : null;
                oldPriceColor = pinTuanConfig.getCrossedPriceTextColor();
                newPriceColor = pinTuanConfig.getPriceTextColor();
                titleColor = pinTuanConfig.getTitleColor();
                imagePath = pinTuanCommodity.getImage();
                title = pinTuanCommodity.getTitle();
                isShowOldPrice = pinTuanConfig.isShowCrossedPrice();
                binding.container.setOnClickListener(v -> onPinTuanClick(pinTuanCommodity, v));
                break;

            case 4:
                CustomHomeBargainCommodityResp bargainCommodity = (CustomHomeBargainCommodityResp) commodity;
                CustomHomeBargainDataConfigResp bargainConfig = ((CustomHomeBargainResp) dataResp).getDataConfig();
                // Bargain cards show the bargain price in place of a regular price.
                newPriceString = iconCurrency + bargainCommodity.getBargainPrice();
                oldPriceString = bargainConfig.isShowCrossedPrice() ? iconCurrency + bargainCommodity.getOriginalPrice() : null;
                oldPriceColor = bargainConfig.getCrossedPriceTextColor();
                newPriceColor = bargainConfig.getPriceTextColor();
                titleColor = bargainConfig.getTitleColor();
                imagePath = bargainCommodity.getImage();
                title = bargainCommodity.getTitle();
                isShowOldPrice = bargainConfig.isShowCrossedPrice();
                binding.container.setOnClickListener(v -> onBargainClick(bargainCommodity, v));
                break;
        }

        // The space left for the crossed price is known only after layout, because measured widths
        // are zero before the first layout pass. The old price therefore starts visible and may be
        // hidden once layout runs.
        if (isShowOldPrice) {
            binding.oldPriceText.setVisibility(View.VISIBLE);
            binding.priceText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed on its first callback so the check runs once per
                    // bind, not on every later layout.
                    binding.priceText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 剩余空间是否足够
                    float buttonAndIconMargin = 10 + 29 + 24 + 2 + 12;
                    // Example at density 2: a 600 px container and a 200 px price leave 600 − 200
                    // − 154 = 246 px. An old price measuring 180 px stays visible, while one
                    // measuring 260 px is hidden.
                    float destWidth = binding.container.getMeasuredWidth() - binding.priceText.getMeasuredWidth() - DensityUtil.dp2px(context, buttonAndIconMargin);
                    // The text is set later in bindView, before this callback can run, so this
                    // measures the final old price string.
                    float oldPriceWidth = binding.oldPriceText.getPaint().measureText(binding.oldPriceText.getText().toString());
                    boolean canDisplayOldPrice = destWidth >= oldPriceWidth;
                    binding.oldPriceText.setVisibility(canDisplayOldPrice ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            binding.oldPriceText.setVisibility(View.GONE);
        }

        SpannableString newPriceSpan = null;
        // TextUtils.isEmpty treats null and empty alike, so an empty price produces no span.
        if (!TextUtils.isEmpty(newPriceString)) {
            newPriceSpan = new SpannableString(newPriceString);
        }

        // Colours are applied only when present. Color.parseColor throws IllegalArgumentException
        // for a malformed string.
        if (!TextUtils.isEmpty(newPriceColor)) {
            binding.priceText.setTextColor(Color.parseColor(newPriceColor));
        }

        if (!TextUtils.isEmpty(oldPriceColor)) {
            binding.oldPriceText.setTextColor(Color.parseColor(oldPriceColor));
        }

        if (!TextUtils.isEmpty(titleColor)) {
            binding.titleText.setTextColor(Color.parseColor(titleColor));
        }

        binding.titleText.setText(title);
        ImageLoader.loadRoundedImage(this.context, imagePath, 4.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.defaultImage, binding.imageView);

        if (newPriceSpan != null) {
            // Characters from index 1 to the end are drawn at 15 dp (the true flag means dip), so
            // the first character keeps the view's own size. For ¥19.9 only 19.9 is enlarged, but
            // a symbol longer than one character has its later characters sized like the digits.
            newPriceSpan.setSpan(new AbsoluteSizeSpan(15, true), 1, newPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.priceText.setText(newPriceSpan);
        } else {
            binding.priceText.setText(newPriceString);
        }
        binding.oldPriceText.setText(oldPriceString);
        // Label by type: 1 uses secondKillText, 2 grabItNowText, 3 pinTuanText, and anything else
        // cutPriceText.
        binding.buttonText.setText(1 == commodityType ? secondKillText : 2 == commodityType ? grabItNowText : 3 == commodityType ? pinTuanText : cutPriceText);
    }

    private void onFlashClick(CustomHomeFlashCommodityResp commodity, View view) {
        // Drops a tap that CommonUtil reports as a fast repeat on the container. After that the
        // click needs an activity from setActivity, and in DIY home preview it shows a hint
        // instead of opening the commodity url.
        if (CommonUtil.isFastClick(binding.container)) {
            return;
        }

        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                activity.showPreviewHint();
                return;
            }
            activity.openDetailPage(commodity.getUrl());
        }
    }

    private void onQiangGouClick(CustomHomeQiangGouCommodityResp commodity, View view) {
        // Same debounce, activity and preview checks as onFlashClick, applied to type 2
        // commodities.
        if (CommonUtil.isFastClick(binding.container)) {
            return;
        }

        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                activity.showPreviewHint();
                return;
            }
            activity.openDetailPage(commodity.getUrl());
        }
    }

    private void onPinTuanClick(CustomHomePinTuanCommodityResp commodity, View view) {
        // Same checks as onFlashClick, applied to type 3 commodities.
        if (CommonUtil.isFastClick(binding.container)) {
            return;
        }

        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                activity.showPreviewHint();
                return;
            }
            activity.openDetailPage(commodity.getUrl());
        }
    }

    private void onBargainClick(CustomHomeBargainCommodityResp commodity, View view) {
        // Same checks as onFlashClick; type 4 cards open their own url.
        if (CommonUtil.isFastClick(binding.container)) {
            return;
        }

        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                activity.showPreviewHint();
                return;
            }

            activity.openDetailPage(commodity.getUrl());
        }
    }

    public View createView() {
        // Each call inflates a new view and replaces the binding, so later label updates and click
        // debouncing use only the most recent view.
        binding = FlipperItemCustomHomeMarketingCommodityHalf1Binding.inflate(LayoutInflater.from(context), null, false);
        bindView();
        return binding.getRoot();
    }

    public void updateTextConfig(TextSiteConfigResp resp) {
        // A non-null config is used as given, even when a getter returns null or empty text. Only
        // a null config falls back to the string resources.
        grabItNowText = resp == null ? context.getString(StringRes.grabItNow) : resp.getTextGrabItNow();
        secondKillText = resp == null ? context.getString(StringRes.secondKill) : resp.getTextSecondKill();
        pinTuanText = resp == null ? context.getString(StringRes.pinTuan) : resp.getTextPinTuan();
        cutPriceText = resp == null ? context.getString(StringRes.cutPriceNow) : resp.getTextCutPriceNow();

        // Once a view exists, the new label is applied to it at once, using the same type-to-label
        // mapping as bindView.
        if (binding != null) {
            binding.buttonText.setText(
                    1 == commodityType ? secondKillText :
                            2 == commodityType ? grabItNowText :
                                    3 == commodityType ? pinTuanText :
                                            cutPriceText
            );
        }
    }


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
