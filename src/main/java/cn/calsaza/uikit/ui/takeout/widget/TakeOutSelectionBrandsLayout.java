/*
 * A view-binding widget with a six-column grid of brands above a panel for the chosen brand:
 * cover, shop name, formatted distance, a styled base price and an order link.
 * initConfigBeforeView loads the localized format strings, using the site config when present and
 * string resources otherwise; bindBrand depends on these strings. setBrands refreshes the grid and
 * binds the brand at the adapter's selected position, and tapping a grid item rebinds the panel to
 * that brand. A tap on the link, unless CommonUtil.isFastClick rejects it, passes the brand's URL
 * to the StringListener.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TakeoutSelectionBrandInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutBrandAdapter;
import cn.calsaza.uikit.ui.takeout.databinding.LayoutTakeoutSelectionBrandsBinding;

import app.res.ids2.DrawableRes3;
import app.res2.StringRes;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.StringListener;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class TakeOutSelectionBrandsLayout extends BaseBindingView<LayoutTakeoutSelectionBrandsBinding> {
    private String distanceFormat;
    private String foodImmediatelyText;
    private String basicPriceFormat;
    private String brandSelectionText;

    /**
     * Created in initView; setBrands relies on it being set.
     */
    private TakeoutBrandAdapter brandAdapter;
    private StringListener linkListener;

    public TakeOutSelectionBrandsLayout(@NonNull Context context) {
        super(context);
    }

    public TakeOutSelectionBrandsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeOutSelectionBrandsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LayoutTakeoutSelectionBrandsBinding createBinding() {
        return LayoutTakeoutSelectionBrandsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setBrands(List<TakeoutSelectionBrandInfoResp> brands) {
        // A null or empty list returns early and leaves the previous brands on screen.
        if(brands == null || brands.isEmpty()){
            return;
        }
        brandAdapter.refresh(brands);
        // Assumes the adapter's selected position is still a valid index in the new list.
        bindBrand(brands.get(brandAdapter.getSelectedPosition()));
    }

    private void bindBrand(TakeoutSelectionBrandInfoResp brandInfoResp) {
        if(getBinding() == null || brandInfoResp == null){
            return;
        }
        ImageLoader.loadRoundedImage(context, brandInfoResp.getCover(), 150, 150, 7.5f,
                RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes3.placeholder_image, getBinding().imageView);
        getBinding().secondText.setText(brandInfoResp.getShopname());
        // The distance is formatted with the localized pattern from initConfigBeforeView.
        String distance = String.format(distanceFormat, brandInfoResp.getDistance());
        getBinding().firstText.setText(distance);
        // The styling below assumes the formatted text starts with the raw price and that the
        // price is not null.
        String basicPrice = String.format(basicPriceFormat, brandInfoResp.getBasicPrice());

        SpannableString spanString = new SpannableString(basicPrice);
        // Text of one character or less is shown without styling.
        if(spanString.length() > 1){
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.3f); // 0.3f 是字体大小缩放比例
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF97989C")); // 字符颜色

            // The suffix after the price is shrunk and grayed. For example, if the price "20"
            // formats to "20 up", index 0 to 2 ("20") is bold and " up" from index 2 to 5 is at 30
            // percent size in gray.
            spanString.setSpan(sizeSpan, brandInfoResp.getBasicPrice().length(), basicPrice.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanString.setSpan(colorSpan, brandInfoResp.getBasicPrice().length(), basicPrice.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spanString.setSpan(styleSpan, 0, brandInfoResp.getBasicPrice().length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        getBinding().fourthText .setText(spanString);
        // The listener is replaced on every bind, so the link always opens the brand bound last.
        getBinding().thirdText.setOnClickListener(view -> {onLinkClick(brandInfoResp, view);});
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // Each text falls back to its string resource when no site config is stored.
        distanceFormat = siteConfig == null ? context.getString(StringRes.brand_business_distance) : siteConfig.getTextBrandBusinessDistance();
        foodImmediatelyText = siteConfig == null ? context.getString(StringRes.order_food_immediately) : siteConfig.getTextOrderFoodImmediately();
        basicPriceFormat = siteConfig == null ? context.getString(StringRes.base_price) : siteConfig.getTextBasePrice();
        brandSelectionText = siteConfig == null ? context.getString(StringRes.selection_brands) : siteConfig.getTextSelectionBrands();
    }

    @Override
    public void initView() {
        super.initView();

        // Six brands per grid row.
        getBinding().brandList.setLayoutManager(new GridLayoutManager(context, 6));
        brandAdapter = new TakeoutBrandAdapter(context);
        getBinding().brandList.setAdapter(brandAdapter);

        // A tap on a grid item only rebinds the detail panel.
        brandAdapter.setOnClickItemListener((position, btnType, brandInfoResp) -> {
            bindBrand(brandInfoResp);
        });

        getBinding().fifthText.setText(brandSelectionText);
        getBinding().thirdText.setText(foodImmediatelyText);
    }

    private void onLinkClick(TakeoutSelectionBrandInfoResp brandInfoResp, View view) {
        // Drops the tap when there is no binding or when isFastClick reports a repeated tap on the
        // link.
        if(this.getBinding() == null || CommonUtil.isFastClick(this.getBinding().thirdText)){
            return;
        }
        if(this.linkListener != null){
            linkListener.onResult(brandInfoResp.getUrl());
        }
    }

    public void setOnClickLinkListener(StringListener linkListener) {
        this.linkListener = linkListener;
    }
}
