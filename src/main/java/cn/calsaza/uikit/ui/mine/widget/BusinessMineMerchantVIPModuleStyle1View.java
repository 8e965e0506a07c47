/*
 * One module tile of the VIP card: a title, a subtitle, an icon, an action label and tap
 * navigation through HomeLinkRouter. The parent card calls setPossessFragment and then bindModInfo
 * for each tile. The icon is fetched as a Bitmap with Glide preload rather than loaded straight
 * into the view. The request listener does the display work: it posts a blended copy of the bitmap
 * into iconImageView through the fragment's activity, and feeds the bitmap's extracted main color
 * into a left-to-right gradient on gradientLayout. initView gives the root a white rounded
 * background.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineVIPCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineMerchantVipModuleStyle1Binding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.StringRes;

import app.helper.HomeLinkRouter;

import util.DrawableUtil;
import app.util.ImageLoader;
import util.DensityUtil;

public class BusinessMineMerchantVIPModuleStyle1View extends BaseBindingView<ViewBusinessMineMerchantVipModuleStyle1Binding> {
    /**
     * Set by the parent card; it is needed both to post the icon onto the UI thread and to
     * navigate on tap.
     */
    private BaseFragment possessFragment;

    public BusinessMineMerchantVIPModuleStyle1View(@NonNull Context context) {
        super(context);
    }

    public BusinessMineMerchantVIPModuleStyle1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineMerchantVIPModuleStyle1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewBusinessMineMerchantVipModuleStyle1Binding createBinding() {
        return ViewBusinessMineMerchantVipModuleStyle1Binding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
    }

    /**
     * Null data hides the tile and returns. Any other value shows it, and the icon's width and
     * height are both set to iconSize converted from dp to px.
     */
    public void bindModInfo(BusinessMineVIPCardResp.ShowModInfo data, float iconSize) {
        if (getBinding() == null) {return;}
        if (data == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        } else {
            getBinding().getRoot().setVisibility(VISIBLE);
        }

        getBinding().titleTextView.setText(data.getTitle());
        getBinding().subTitleTextView.setText(data.getSubTitle());

        getBinding().iconImageView.getLayoutParams().width = DensityUtil.dp2px(context, iconSize);
        getBinding().iconImageView.getLayoutParams().height = DensityUtil.dp2px(context, iconSize);
        // When ImageLoader.canLoad returns false, no request is made, so neither the icon nor the
        // gradient is updated.
        if (ImageLoader.canLoad(context)) {
            // preload has no view target, so nothing appears unless the listener below draws it.
            Glide.with(context)
                    .asBitmap()
                    .load(data.getIcon())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // The icon is posted through the fragment's activity. If the fragment
                            // or its activity is null, the icon is skipped but the color
                            // extraction still runs.
                            if (possessFragment != null && possessFragment.getActivity() != null) {
                                possessFragment.getActivity().runOnUiThread(() -> {
                                    setIconImage(resource);
                                });
                            }

                            DrawableUtil.extractMainColor(resource, i -> {
                                setGradientBackground(i);
                            });
                            // Returning false in both callbacks leaves Glide's normal handling of
                            // the request in place.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        private void setIconImage(Bitmap icon) {
                            // The loaded bitmap is blended through DrawableUtil.blendBitmap with
                            // DrawableUtil.colorWithAlpha(0.6f, Color.WHITE). The result is loaded
                            // round into iconImageView, with DrawableRes2.iconPlaceholder as the
                            // placeholder.
                            ImageLoader.loadRoundBitmap(context,
                                    DrawableUtil.blendBitmap(icon, 0, DrawableUtil.colorWithAlpha(0.6f, Color.WHITE)),
                                    0, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.iconPlaceholder, getBinding().iconImageView);
                        }

                        private void setGradientBackground(Integer bgColor) {
                            // The extracted color is applied at two alpha levels, 0.05 on the left
                            // and 0.25 on the right.
                            getBinding().gradientLayout.setBackground(DrawableUtil.createGradientDrawable(context, new int[] {
                                            DrawableUtil.colorWithAlpha(0.05f, bgColor),
                                            DrawableUtil.colorWithAlpha(0.25f, bgColor),
                                    }, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 10, 10, 10, 10));
                        }
                    }).preload();
        }
        // The code "job" gets its own button text, and every other code uses the default text. A
        // null code also gets the default, because equals is called on the literal.
        if ("job".equals(data.getCode())) {
            getBinding().actionTextView.setText(context.getString(StringRes.jobModuleButtonText));
        } else {
            getBinding().actionTextView.setText(context.getString(StringRes.moduleButtonText));
        }
        // The listener captures this bind's data, so a tap follows the latest bindModInfo call.
        // Repeated taps are filtered by CommonUtil.isFastClick on the root view.
        getBinding().getRoot().setOnClickListener(v -> {
            onItemClick(data, v);
        });
    }

    private void onItemClick(BusinessMineVIPCardResp.ShowModInfo info, View v) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().getRoot())) {return;}

        HomeLinkRouter.openHomeLinkFromFragment(possessFragment, info.getLinkInfo(), info.getLink());
    }

    @Override
    public void initView() {
        super.initView();

        getBinding().getRoot().setBackground(DrawableUtil.createRoundColorDrawable(context, Color.WHITE, 0, 0, 10));
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.possessFragment = fragment;
    }
}
