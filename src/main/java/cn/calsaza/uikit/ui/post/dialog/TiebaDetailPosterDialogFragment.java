/*
 * Builds a shareable poster for a post and shows it in a dialog at the bottom of the screen, with
 * save and close buttons. The post detail, URL and two webview bitmaps pass from newInstance to
 * onCreate through MemoryCache. initBinding styles the views and then asks posterRenderView to
 * render with the full webview bitmap. That callback stores the result as posterBitmap and, on the
 * UI thread, asks previewRenderView to render with the small webview bitmap. The second result is
 * scaled and loaded into posterImage with Glide. The save button passes posterBitmap to the
 * listener's onShare, and the close button calls onClose, so the host decides what both actions
 * do.
 */
package cn.calsaza.uikit.ui.post.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;
import app.res2.StringRes;
import app.res2.StyleIds;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import api2.ServerApiClient;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.post.databinding.DialogFragmentTiebaDetailPosterBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TiebaDetailPosterDialogFragment extends BaseDialogBindingFragment<DialogFragmentTiebaDetailPosterBinding> {

    /**
     * Each key is prefixed with the class's simple name so that the four inputs do not collide
     * with other entries in the shared cache.
     */
    private static final String POST_DETAIL_KEY = TiebaDetailPosterDialogFragment.class.getSimpleName() + ".postDetail";
    private static final String POST_URL_KEY = TiebaDetailPosterDialogFragment.class.getSimpleName() + ".postUrl";
    private static final String SMALL_WEBVIEW_BITMAP_KEY = TiebaDetailPosterDialogFragment.class.getSimpleName() + ".smallWebviewBitmap";
    private static final String FULL_WEBVIEW_BITMAP_KEY = TiebaDetailPosterDialogFragment.class.getSimpleName() + ".fullWebviewBitmap";

    private Context context;
    private PostDetailInfoResp postDetail;
    private String postUrl;
    private Bitmap smallWebviewBitmap;
    private Bitmap fullWebviewBitmap;
    /**
     * Created in onCreate and passed to both render calls.
     */
    private ServerApiClient posterRenderer;
    /**
     * Upper limit, in pixels, of the visible poster container (451dp); a taller poster is cut off
     * by the container's outline.
     */
    private int maxPosterHeight;
    private PosterActionListener actionListener;
    /**
     * Output of the first render. It stays null until onSmallPosterReady runs, and onShareClick
     * ignores taps until then.
     */
    private Bitmap posterBitmap;
    private String saveText;

    /**
     * Second render: it uses the small webview bitmap with the flag set to false, and its output
     * goes only to the on-screen preview.
     */
    private void renderFullPoster() {
        getBinding().previewRenderView.render(posterRenderer, postDetail, postUrl, smallWebviewBitmap, false, this::onFullPosterReady);
    }

    /**
     * The bitmap is stored before the activity check, so it can still be shared. If the fragment
     * is detached, the preview render is never started; otherwise runOnUiThread moves the view
     * work onto the UI thread.
     */
    private void onSmallPosterReady(Bitmap bitmap) {
        posterBitmap = bitmap;
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(this::renderFullPoster);
    }

    // Arguments are handed over through the in-memory cache instead of the fragment bundle.
    public static TiebaDetailPosterDialogFragment newInstance(PostDetailInfoResp postDetail,
                                                              String postUrl,
                                                              Bitmap smallWebviewBitmap,
                                                              Bitmap fullWebviewBitmap) {
        TiebaDetailPosterDialogFragment fragment = new TiebaDetailPosterDialogFragment();
        MemoryCache.getInstance().put(POST_DETAIL_KEY, postDetail);
        MemoryCache.getInstance().put(POST_URL_KEY, postUrl);
        MemoryCache.getInstance().put(SMALL_WEBVIEW_BITMAP_KEY, smallWebviewBitmap);
        MemoryCache.getInstance().put(FULL_WEBVIEW_BITMAP_KEY, fullWebviewBitmap);
        return fragment;
    }

    private void loadSaveText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        saveText = siteConfig == null ? getString(StringRes.saveTheImage) : siteConfig.getTextSaveTheImage();
    }

    /**
     * Example: with windowWidth 1080 at density 3, 86dp is 258 px, so targetWidth is 822. A
     * 750×2000 bitmap gives scale 1.096 and targetHeight 2192. The container height is min(1353,
     * 2192) = 1353 px, so the lower part of the image is clipped.
     */
    private void showPoster(Bitmap bitmap) {
        if (getBinding() == null || bitmap == null) {
            return;
        }

        float targetWidth = BaseActivity.windowWidth - DensityUtil.dpToPx(context, 86.0F);
        float scale = targetWidth / bitmap.getWidth();
        // The height is truncated to a whole pixel before being stored back as a float.
        float targetHeight = (int) (scale * bitmap.getHeight());

        ViewGroup.LayoutParams posterLayoutParams = getBinding().posterImage.getLayoutParams();
        posterLayoutParams.width = (int) targetWidth;
        posterLayoutParams.height = (int) targetHeight;
        getBinding().posterImage.setLayoutParams(posterLayoutParams);

        ViewGroup.LayoutParams containerLayoutParams = getBinding().posterContainer.getLayoutParams();
        containerLayoutParams.height = (int) Math.min(maxPosterHeight, targetHeight);
        getBinding().posterContainer.setLayoutParams(containerLayoutParams);

        // RESOURCE caches the transformed result. FitCenter runs before the 20dp corner rounding,
        // so the corners are cut on the fitted image.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(
                        new FitCenter(),
                        new RoundedCornersTransformation(DensityUtil.dpToPx(context, 20.0F), 0, RoundedCornersTransformation.CornerType.ALL)
                );

        Glide.with(context)
                .load(bitmap)
                .apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {
                    // When the image is ready, the loading view is hidden and the mask and both
                    // buttons become fully opaque. Returning false lets Glide put the drawable
                    // into posterImage as usual.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        getBinding().loadingView.setVisibility(View.GONE);
                        getBinding().gradientMask.setAlpha(1.0f);
                        getBinding().saveButton.setAlpha(1.0f);
                        getBinding().closeButton.setAlpha(1.0f);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(getBinding().posterImage);
    }

    /**
     * Handler for the close button. It does not dismiss the dialog itself; it only calls onClose,
     * after isFastClick has filtered out rapid repeats.
     */
    private void onLayoutChanged(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().closeButton)) {
            return;
        }
        // The listener is copied to a local so the null check and the call use the same reference.
        PosterActionListener listener = actionListener;
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onShareClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().saveButton)) {
            return;
        }
        PosterActionListener listener = actionListener;
        // A save tap is ignored until the first render has produced posterBitmap.
        if (listener != null && posterBitmap != null) {
            listener.onShare(posterBitmap);
        }
    }

    private void applyPoster(Bitmap bitmap) {
        showPoster(bitmap);
    }

    /**
     * Render callback for the preview; like onSmallPosterReady, it moves onto the UI thread and
     * does nothing once the fragment is detached.
     */
    private void onFullPosterReady(Bitmap bitmap) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> applyPoster(bitmap));
    }

    @Override
    protected DialogFragmentTiebaDetailPosterBinding createBinding(ViewGroup container) {
        return DialogFragmentTiebaDetailPosterBinding.inflate(LayoutInflater.from(context), container, false);
    }

    public void setActionListener(PosterActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);

        getBinding().saveButton.setText(saveText);
        // The save button gets a rounded background built from the given color string.
        getBinding().saveButton.setBackground(DrawableUtil.createRoundedBackground(context, "#8d000000", 0.0F, null, 18.0F));
        // The mask is a vertical gradient running from white at the bottom to transparent at the
        // top.
        getBinding().gradientMask.setBackground(
                DrawableUtil.createGradientBackground(
                        context,
                        new int[]{Color.WHITE, Color.TRANSPARENT},
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        0.0F,
                        0,
                        0.0F,
                        0.0F,
                        20.0F,
                        20.0F
                )
        );
        // Rounds the container's outline with the same 20dp radius that Glide applies to the
        // image, so the clipped edge and the image corners line up.
        getBinding().posterContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                int radius = DensityUtil.dpToPx(context, 20.0F);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipToOutline the outline would only shape shadows, not clip the poster image
        // inside the container.
        getBinding().posterContainer.setClipToOutline(true);
        getBinding().closeButton.setOnClickListener(this::onLayoutChanged);
        getBinding().saveButton.setOnClickListener(this::onShareClick);

        // The poster kept for saving is rendered first; the preview is rendered once it is ready.
        getBinding().posterRenderView.render(posterRenderer, postDetail, postUrl, fullWebviewBitmap, true, this::onSmallPosterReady);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every later helper call in this class, including binding inflation and Glide, uses this
        // activity context.
        context = getActivity();
        posterRenderer = new ServerApiClient(context);
        maxPosterHeight = DensityUtil.dpToPx(context, 451.0F);
        postDetail = (PostDetailInfoResp) MemoryCache.getInstance().getAndRemove(POST_DETAIL_KEY, null);
        // postUrl falls back to an empty string, while the other three inputs fall back to null.
        postUrl = MemoryCache.getInstance().getAndRemove(POST_URL_KEY, "");
        smallWebviewBitmap = (Bitmap) MemoryCache.getInstance().getAndRemove(SMALL_WEBVIEW_BITMAP_KEY, null);
        fullWebviewBitmap = (Bitmap) MemoryCache.getInstance().getAndRemove(FULL_WEBVIEW_BITMAP_KEY, null);
        loadSaveText();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.bottomDialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window is as tall as the screen minus the status bar, and the cast requires the
            // host to be a BaseActivity.
            layoutParams.height = BaseActivity.windowHeight - ((BaseActivity) getActivity()).getStatusBarHeight();
            layoutParams.dimAmount = 0.7f;
            layoutParams.windowAnimations = StyleIds.posterDialogAnimation;
            window.setAttributes(layoutParams);
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // Called before setContentView; this is also the point where the first poster render
        // starts.
        initBinding(dialog);

        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Implemented by the host: onShare receives the first rendered bitmap, and onClose is the only
     * action the close button takes.
     */
    public interface PosterActionListener {
        void onShare(Bitmap bitmap);

        void onClose();
    }
}
