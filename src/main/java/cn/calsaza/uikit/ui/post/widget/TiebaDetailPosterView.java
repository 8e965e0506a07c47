/*
 * Builds a shareable poster image of a post. initView sizes the header, bottom image and footer
 * from BaseActivity.windowWidth. render fills in the title, uploader, share texts and content
 * image, then hands the post to footerView. When the footer calls back, the content layout is
 * drawn into one bitmap and passed to the caller's callback. The handler that delivers that bitmap
 * is created in initConfigBeforeView, so that method must have run before any capture.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailPosterBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import api2.ServerApiClient;

import res.DrawableRes;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;
import app.util.AppInfoUtils;
import app.util.SiteCityUtils;

import app.transform.FitTopTransformation;

import callback.BooleanCallback;

public class TiebaDetailPosterView extends BaseScrollBindingView<ViewTiebaDetailPosterBinding> {

    /**
     * Bound to the looper of the thread that ran initConfigBeforeView; handleMessage ignores every
     * message, so the handler is used only to run posted Runnables on that looper.
     */
    static class PosterHandler extends MessageHandler<TiebaDetailPosterView> {

        public PosterHandler(Looper looper, TiebaDetailPosterView target) {
            super(looper, target);
        }

        @Override
        protected void handleMessage(@NonNull TiebaDetailPosterView target, Message msg) {
        }

    }

    /**
     * Label for the "more news" text, taken from the site config when one exists and from a string
     * resource otherwise; initView puts it on screen.
     */
    private String moreNewsText;
    private int posterWidth;
    private PosterHandler handler;

    public TiebaDetailPosterView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The width is the window width, not the group's own width, and the height is the sum of the
     * direct children's heights, so content scrolled out of view is included. For example,
     * children of 800 and 1200 px give a 2000 px tall bitmap. Children must already be laid out
     * with a nonzero total height, because Bitmap.createBitmap throws for a height of 0.
     */
    private Bitmap drawGroupToBitmap(ViewGroup scrollView) {
        if (scrollView == null) {
            return null;
        }
        int w = BaseActivity.windowWidth;
        int h = 0;

        // the bitmap covers the full content height, not only the visible part
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes in before drawing, so areas the views leave transparent come out
        // white in the bitmap.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * A null callback is allowed; the bitmap is then simply dropped.
     */
    private static void deliverResult(BooleanCallback<Bitmap> ref, Bitmap result) {
        if (ref != null) {
            ref.onResult(result);
        }
    }

    /**
     * Draws on the thread that runs this Runnable, then posts the delivery to the handler's
     * looper, so the callback runs as a later message on that looper.
     */
    private void captureInBackground(BooleanCallback<Bitmap> ref) {
        Bitmap map = drawGroupToBitmap(getBinding().contentLayout);
        handler.post(() -> deliverResult(ref, map));
    }

    /**
     * The footer's Boolean result is ignored; a capture happens whatever it reports.
     */
    private void forwardCapture(BooleanCallback<Bitmap> ref, Boolean ok) {
        captureBitmap(ref);
    }

    /**
     * Does nothing when there is no binding, and then the callback is never invoked.
     */
    public void captureBitmap(BooleanCallback<Bitmap> ref) {
        if (getBinding() == null) {
            return;
        }
        // drawn on the UI thread, the result is delivered through the handler
        post(() -> captureInBackground(ref));
    }

    @Override
    public void initConfigBeforeView() {
        handler = new PosterHandler(Looper.myLooper(), this);
        posterWidth = DensityUtil.dpToPx(context, 451f);
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        moreNewsText = config == null ? context.getString(StringRes.uikit_more_news) : config.getTextMoreNewsContent();
    }

    @Override
    protected ViewTiebaDetailPosterBinding createBinding() {
        return ViewTiebaDetailPosterBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        ViewGroup.LayoutParams params1 = getBinding().ivHeader.getLayoutParams();
        // Header height follows a fixed aspect ratio of the window width, e.g. 1080 / 2.76 = 391
        // px after truncation.
        params1.height = (int) ((float) BaseActivity.windowWidth / 2.76f);
        getBinding().ivHeader.setLayoutParams(params1);
        getBinding().ivHeader.setImageResource(DrawableRes.uikit_poster_header);

        ViewGroup.LayoutParams params2 = getBinding().ivBottomImage.getLayoutParams();
        // For a 1080 px window this gives 1080 / 2.2178571 ≈ 486.96, truncated to 486 px; the
        // footer below is given the same height.
        int imageHeight = (int) ((float) BaseActivity.windowWidth / 2.2178571f);
        params2.height = imageHeight;
        getBinding().ivBottomImage.setLayoutParams(params2);
        getBinding().ivBottomImage.setImageResource(DrawableRes.uikit_placeholder_image);

        ViewGroup.LayoutParams params3 = getBinding().footerView.getLayoutParams();
        params3.height = imageHeight;
        getBinding().footerView.setLayoutParams(params3);

        getBinding().tvMoreNews.setText(moreNewsText);
    }

    /**
     * Returns silently when the binding or resp is null. image must not be null, since its height
     * is read. No bitmap is produced until footerView.bindData invokes its callback, which then
     * triggers captureBitmap.
     */
    public void render(ServerApiClient client,
                           PostDetailInfoResp resp,
                           String summary,
                           Bitmap image,
                           boolean nativeImage,
                           BooleanCallback<Bitmap> callback) {
        if (getBinding() == null || resp == null) {
            return;
        }
        getBinding().tvTitle.setText(resp.getTitle());
        getBinding().tvUsername.setText(resp.getUploaderUsername());
        ImageLoader.loadImage(context,
                resp.getUploaderAvatar(),
                30f,
                30f,
                22,
                DrawableRes.uikit_header_default,
                getBinding().ivAvatar);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        String city = SiteCityUtils.getCityName(context);
        if (appConfig != null) {
            if (!TextUtils.isEmpty(appConfig.getShareTitle())) {
                // Every literal "$city" in the configured text is replaced by the city name, or by
                // an empty string when no city is known; an empty configured text leaves the
                // view's current text unchanged.
                getBinding().tvShareTitle.setText(appConfig.getShareTitle().replace("$city", TextUtils.isEmpty(city) ? "" : city));
            }
            if (!TextUtils.isEmpty(appConfig.getShareDesc())) {
                getBinding().tvShareDesc.setText(appConfig.getShareDesc().replace("$city", TextUtils.isEmpty(city) ? "" : city));
            }
        }
        ViewGroup.LayoutParams params4 = getBinding().ivContent.getLayoutParams();
        // The content view is made exactly as tall as the bitmap's pixel height, so the captured
        // poster includes the whole image.
        params4.height = image.getHeight();
        getBinding().ivContent.setLayoutParams(params4);

        Glide.with(context).load(image).apply(new RequestOptions().transform(new FitTopTransformation())).into(getBinding().ivContent);
        getBinding().ivContent.setImageBitmap(image);
        // Native images get no mask. For other images, a white-to-transparent gradient running
        // from the bottom upward fades out the lower edge of the image.
        if (nativeImage) {
            getBinding().viewMask.setAlpha(0f);
        } else {
            getBinding().viewMask.setAlpha(1f);
            getBinding().viewMask.setBackground(DrawableUtil.createGradientBackground(context,
                    new int[]{Color.WHITE, Color.TRANSPARENT},
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    0f,
                    0,
                    0f,
                    0f,
                    0f,
                    0f));
        }
        // The lambda links the footer back to the capture step: once the footer reports, the whole
        // poster is drawn and delivered to callback.
        getBinding().footerView.bindData(client,
                resp,
                summary,
                result -> forwardCapture(callback, result));
    }

}
