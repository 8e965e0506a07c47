/*
 * Sizes and loads the coupon card's background image once the content layout has a usable height.
 * It runs on each global layout pass until the content is taller than 10 pixels, then unregisters
 * itself. It stretches ivBg to the content height plus 70 dp, and after 100 ms asks ImageLoader to
 * draw the background image into it with all corners rounded. Everything is read through the
 * BgImageListener that created it.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.graphics.Color;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.calsaza.nativeui.server.resp.CustomHomeCouponCardResp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import util.DensityUtil;
import app.util.ImageLoader;

class BgLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BgImageListener bgImageListener;

    BgLayoutListener(BgImageListener bgImageListener){
        this.bgImageListener = bgImageListener;
    }

    @Override
    public void onGlobalLayout() {

        // Wait until the content has been measured, then size the background to it
        if (bgImageListener.cardView.getBinding().layoutContent.getHeight() > 10){
            // Removing first means this runs only once, even though the resize below triggers
            // another layout pass.
            bgImageListener.cardView.getBinding().layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            ViewGroup.LayoutParams layoutParams = bgImageListener.cardView.getBinding().ivBg.getLayoutParams();
            // Example: with content 300 px tall, ivBg becomes 300 px plus 70 dp converted to
            // pixels.
            layoutParams.height = bgImageListener.cardView.getBinding().layoutContent.getHeight() + DensityUtil.dpToPx(bgImageListener.cardView.context, 70);
            bgImageListener.cardView.getBinding().ivBg.setLayoutParams(layoutParams);
            // Posted on the card's main-looper handler, so the new height gets a layout pass
            // before the image is loaded.
            bgImageListener.cardView.handler.postDelayed(() -> loadBgImage(bgImageListener.resp, bgImageListener.borderRadius), 100);
        }
    }

    private void loadBgImage(CustomHomeCouponCardResp data, float borderRadius) {
        // Uses the card's border radius, so the image corners match the border drawn in bindData.
        ImageLoader.loadRoundedImage(bgImageListener.cardView.context, data.getBgImage(), borderRadius, RoundedCornersTransformation.CornerType.ALL, 22, Color.parseColor("#FFFFFFFF"), bgImageListener.cardView.getBinding().ivBg);
    }
}
