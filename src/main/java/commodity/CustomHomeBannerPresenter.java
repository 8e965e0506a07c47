/*
 * Builds one banner card: an image sized and rounded from the card settings, a translucent mask
 * carrying the banner text, and an optional shadow. The constructor reads every card setting once.
 * A null card gives an empty mask color, zero radius and height, no shadow, no text and type 0.
 * createView applies these values to a freshly inflated layout. A tap on the image sends the
 * banner link to the listener set through setClickListener.
 */
package commodity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBannerCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBannerResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.databinding.ViewCustomHomeBannerPresenterBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;

import app.listener.StringListener;

import util.DensityUtil;
import app.util.ImageLoader;
import util.DrawableUtil;

public class CustomHomeBannerPresenter extends BaseMarker {

    private final Context context;
    private final CustomHomeBannerResp bannerResp;
    private final String maskColor;
    /**
     * Only whether it is positive matters; it chooses between the two height formulas and is never
     * used as a height itself.
     */
    private final float bannerHeight;
    private final float baseHeight;
    private final float extraHeight;
    private final float cornerRadius;
    private final boolean showShadow;
    private final boolean showText;
    private final int type;
    private StringListener clickListener;

    public CustomHomeBannerPresenter(Context context, CustomHomeBannerResp bannerResp, CustomHomeBannerCardResp bannerCard, float bannerHeightValue, float extraHeight) {
        this.context = context;
        this.bannerResp = bannerResp;
        this.baseHeight = bannerHeightValue;
        this.extraHeight = extraHeight;

        this.maskColor = bannerCard == null ? "" : bannerCard.getMaskColor();
        this.cornerRadius = bannerCard == null ? 0 : bannerCard.getCornerRadius();
        this.bannerHeight = bannerCard == null ? 0 : bannerCard.getBannerHeight();
        this.showShadow = bannerCard != null && bannerCard.isShowShadow();
        this.showText = bannerCard != null && bannerCard.isShowText();
        this.type = bannerCard == null ? 0 : bannerCard.getType();
    }

    @SuppressLint("WrongConstant")
    public View createView() {
        ViewCustomHomeBannerPresenterBinding binding = ViewCustomHomeBannerPresenterBinding.inflate(LayoutInflater.from(context));
        // 设置背景图片
        ViewGroup.LayoutParams bannerLayoutParams = binding.bannerImage.getLayoutParams();
        // Types other than 4 always take the base height. Type 4 with radius 8 uses base + extra +
        // 8 dp when a banner height is set, and 138 dp + extra when it is not.
        if (this.bannerHeight > 0) {
            bannerLayoutParams.height = (int) (this.type == 4 ? this.baseHeight + this.extraHeight + DensityUtil.dp2px(context, this.cornerRadius) : baseHeight);
        } else {
            bannerLayoutParams.height = (int) (this.type == 4 ? DensityUtil.dp2px(context, cornerRadius + 130) + this.extraHeight : baseHeight);
        }

        binding.bannerImage.setLayoutParams(bannerLayoutParams);

        String bannerUrl = this.bannerResp == null ? "" : this.bannerResp.getImage();

        // Type 4 loads the image with square corners; other types round all four corners by the
        // card radius.
        ImageLoader.loadRoundedImage(
                context,
                bannerUrl,
                this.type == 4 ? 0 : this.cornerRadius,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                DrawableRes2.placeholder_banner,
                binding.bannerImage
        );
        // A tap goes through onBannerClick. The mask color set next falls back to half-transparent
        // black when empty, and otherwise uses the card color at 0.5 alpha.
        binding.bannerImage.setOnClickListener(v -> onBannerClick(binding, v));

        // 设置遮罩
        binding.maskView.setColor(TextUtils.isEmpty(maskColor) ? Color.parseColor("#80000000") : DrawableUtil.parseColorWithAlpha(0.5f, maskColor));
        // Only the bottom corners follow the radius, and they are 0 for type 4. The top corners
        // are always square.
        binding.maskView.setBottomLeftRadius(DensityUtil.dp2px(context, this.type == 4 ? 0 : this.cornerRadius));
        binding.maskView.setBottomRightRadius(DensityUtil.dp2px(context, this.type == 4 ? 0 : this.cornerRadius));
        binding.maskView.setTopLeftRadius(0);
        binding.maskView.setTopRightRadius(0);

        ViewGroup.LayoutParams layoutParams = binding.maskView.getLayoutParams();
        // Type 4 adds half the radius to the 65 dp mask, e.g. radius 10 gives 70 dp.
        layoutParams.height = DensityUtil.dp2px(context, 65 + (this.type == 4 ? cornerRadius / 2 : 0));
        binding.maskView.setLayoutParams(layoutParams);

        // The shadow uses a fixed translucent color, 4 dp and 8 dp values and the card radius, or
        // 0 for type 4. Without showShadow every shadow value is reset to 0.
        if (this.showShadow) {
            // 阴影效果
            binding.shadowLayout.setShadow(1, Color.parseColor("#0A001133"), 0, 0, DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, 8), DensityUtil.dp2px(context, this.type == 4 ? 0 : this.cornerRadius));
        } else {
            binding.shadowLayout.setShadow(0, 0, 0, 0, 0, 0, 0);
        }

        // 显示广告语
        String text = bannerResp == null ? "" : bannerResp.getText();

        // The mask is hidden when text display is off or the banner has no text. A null banner
        // counts as no text.
        if (!this.showText || TextUtils.isEmpty(text)) {
            binding.maskView.setVisibility(View.GONE);
        } else {
            binding.tvText.setText(text);
            binding.maskView.setVisibility(View.VISIBLE);
        }

        // 排版
        ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) binding.tvText.getLayoutParams();
        // The bottom margin is 14 dp, plus the radius for type 4, e.g. radius 10 gives 24 dp.
        textParams.bottomMargin = DensityUtil.dp2px(context, 14 + (this.type == 4 ? this.cornerRadius : 0));


        binding.tvText.setLayoutParams(textParams);
        return binding.getRoot();
    }

    private void onBannerClick(ViewCustomHomeBannerPresenterBinding binding, View v) {
        // Taps that isFastClick flags are dropped. A null banner sends an empty link.
        if (CommonUtil.isFastClick(binding.bannerImage)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onResult(bannerResp == null ? "" : bannerResp.getLink());
        }
    }

    public void setClickListener(StringListener clickListener) {
        this.clickListener = clickListener;
    }
}
