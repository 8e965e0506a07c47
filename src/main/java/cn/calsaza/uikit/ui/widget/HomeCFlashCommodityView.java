/*
 * Shows one flash-sale product as a cover image and a price label whose first character is drawn
 * smaller. A tap is reported to a `StringListener` as the product's url. The constructor chain
 * reads the price format and currency symbol once and inflates the views. After that, `bind` fills
 * the item and sets the click, and `setImageSize` resizes the cover.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FlashSaleCommodityResp;

import currency.CurrencyInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes2;
import app.res2.LayoutRes2;
import res.StringRes2;

import app.listener.StringListener;

import app.util.ImageLoader;
import app.util.AppInfoUtils;

/**
 * 功能描述：闪购中商品
 */
public class HomeCFlashCommodityView extends FrameLayout {

    private final Context context;      // 上下文
    private ImageView coverImage;       // 封面
    private TextView priceText;         // 价格

    private String priceFormat;

    /**
     * Fixed at construction: the app currency's symbol, or "¥" when `AppInfoUtils.getCurrency`
     * returns null.
     */
    private final String currencySymbol;

    /**
     * May stay null; taps are then swallowed after the fast-click check.
     */
    private StringListener listener;

    public HomeCFlashCommodityView(@NonNull Context context) {
        this(context, null);
    }

    public HomeCFlashCommodityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCFlashCommodityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        priceFormat = context.getString(StringRes2.price_format);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        initViews();
    }

    private void initViews() {
        // Inflates into this `FrameLayout`, so the cover and price views are found inside the
        // inflated layout.
        View rootView = LayoutInflater.from(context).inflate(LayoutRes2.view_home_c_flash_commodity, this);
        // 封面
        coverImage = rootView.findViewById(IdRes2.iv_cover);
        // 价格
        priceText = rootView.findViewById(IdRes2.tv_price);
    }

    /**
     * 点击商品
     */
    private void onItemClick(FlashSaleCommodityResp data, View v) {
        // Fast repeated taps on this item are dropped before the url is read.
        if(CommonUtil.isFastClick(v)) return;

        if (listener != null) {
            listener.onResult(data.getUrl());
        }
    }

    /**
     * 绑定商品信息
     */
    public void bind(FlashSaleCommodityResp commodityResp) {
        // 封面
        ImageLoader.loadRoundedImage(context, commodityResp.getCover(), 60, 60, 0f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.ic_image_placeholder, coverImage);
        // 价格
        SpannableString text = new SpannableString(String.format(priceFormat, currencySymbol, commodityResp.getPrice()));
        // Shrinks only character 0 of the formatted price to 76.9% size; which character that is
        // depends on `price_format`. INCLUSIVE_EXCLUSIVE lets text inserted at the start take the
        // span.
        text.setSpan(new RelativeSizeSpan(0.769f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceText.setText(text);

        // Rebinding replaces the click listener, so a tap always reports the most recently bound
        // product. `commodityResp` must not be null.
        setOnClickListener((v) -> onItemClick(commodityResp, v));
    }

    /**
     * 设置图片大小
     */
    public void setImageSize(int width, int height) {
        // The cast requires the cover's parent to be a `LinearLayout`; any other parent type
        // throws `ClassCastException`.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        coverImage.setLayoutParams(layoutParams);
    }

    /**
     * 设置点击监听器
     */
    public void setOnClickCommodityListener(StringListener listener) {
        this.listener = listener;
    }
}
