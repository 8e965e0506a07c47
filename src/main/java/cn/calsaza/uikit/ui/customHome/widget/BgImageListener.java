/*
 * Reacts to the card's background bitmap finishing a Glide preload. When the bitmap arrives, it
 * attaches a BgLayoutListener to the content layout, which sizes and loads the visible background
 * once layout settles. For more than two coupons it also tints the edge mask with a gradient
 * ending in the image's dominant color. The card view, response, corner radius and coupon count
 * are captured at construction and read later by BgLayoutListener.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CustomHomeCouponCardResp;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import util.DrawableUtil;

class BgImageListener implements RequestListener<Bitmap> {
    final CHomeCouponCardView cardView;
    final CustomHomeCouponCardResp resp;
    final float borderRadius;
    /**
     * Coupon count passed from bindData; more than two coupons turn the fade mask on.
     */
    final int count;

    BgImageListener(CHomeCouponCardView cardView, CustomHomeCouponCardResp resp, float borderRadius, int count) {
        this.cardView = cardView;
        this.resp = resp;
        this.borderRadius = borderRadius;
        this.count = count;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide continue its normal failure handling. The card then keeps the
        // transparent bordered background that bindData set.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

        // The bitmap is used here only for its color; the layout listener loads the visible image
        // into ivBg itself.
        cardView.getBinding().layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new BgLayoutListener(this));

        if (count > 2) {
            cardView.getBinding().viewMask.setVisibility(View.VISIBLE);
            // The extracted color goes to applyGradient through the callback rather than being
            // returned.
            DrawableUtil.extractDominantColor(resource, color -> applyGradient(color));
        } else {
            cardView.getBinding().viewMask.setVisibility(View.GONE);
        }

        return false;
    }

    private void applyGradient(Integer color) {
        // The mask fades from transparent at the left to the extracted color at the right, using
        // the same shape arguments as the solid-color path in bindData.
        cardView.getBinding().viewMask.setBackground(
                DrawableUtil.createGradientDrawable(
                        cardView.context,
                        new int[]{Color.TRANSPARENT, color},
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        0f, 0, 0, 0, 0, 0
                )
        );
    }
}
