/*
 * Shows a non-cancelable popup whose image, width, corner radius and close-button placement come
 * from a CustomHomePopupWindowResp. newInstance parks the response in MemoryCache under a key
 * shared by every instance, and onCreate takes it back out, so onCreate must run before
 * onCreateDialog builds the binding. Loading takes two passes: loadImage first preloads the image
 * to learn its size and uses that to size the image view and the close-button layout, then posts a
 * second Glide request that draws the rounded image into the view. A tap on the image goes to the
 * registered OnPopupClickListener.
 */
package cn.calsaza.uikit.ui.customHome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomePopupWindowResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.databinding.DialogFragmentCustomHomePopupWindowBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.StyleIds;

import app.helper.MemoryCache;

import util.DensityUtil;
import app.util.ImageLoader;

public class CustomHomePopupWindowDialogFragment extends BaseDialogBindingFragment<DialogFragmentCustomHomePopupWindowBinding> {

    /**
     * The response is handed over through MemoryCache rather than fragment arguments; this key is
     * the same for all instances, and onCreate removes the entry once read.
     */
    private static final String respKey = CustomHomePopupWindowDialogFragment.class.getSimpleName() + ".popupWindow";

    /**
     * Notified on image taps; may stay null, in which case taps do nothing beyond the fast-click
     * check.
     */
    private OnPopupClickListener listener;

    private Context context;

    private CustomHomePopupWindowResp resp;

    /**
     * Pixel size of the image view, computed in onResourceReady and reused as the override size of
     * the rounded second load.
     */
    private float popupWidth;
    private float popupHeight;
    /**
     * Main-looper handler used to post the second image load out of the Glide listener callback.
     */
    private Handler handler;

    /**
     * Attached to ivCloseRight; the fast-click check on that view drops repeated taps, and
     * dismissAllowingStateLoss lets the dismissal go through even after the host has saved its
     * state.
     */
    private void onBottomCloseClick(View view) {
        if (getBinding() != null && !CommonUtil.isFastClick(getBinding().ivCloseRight)) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Attached to ivCloseBottom, with the same fast-click guard applied to that view.
     */
    private void onRightCloseClick(View view) {
        if (getBinding() != null && !CommonUtil.isFastClick(getBinding().ivCloseBottom)) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Stores resp in MemoryCache for onCreate to pick up; cancelable is turned off so back presses
     * do not dismiss the popup.
     */
    public static CustomHomePopupWindowDialogFragment newInstance(@NonNull CustomHomePopupWindowResp resp) {
        CustomHomePopupWindowDialogFragment dialogFragment = new CustomHomePopupWindowDialogFragment();
        dialogFragment.setCancelable(false);
        MemoryCache.getInstance().put(respKey, resp);
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    /**
     * Shows one close button and, for any position other than right, caps the scroll view's
     * height. Example for bottom: windowWidth 1080 gives maxHeight 1080*580/375 = 1670; a 2000 px
     * image gets a 1670 px scroll view with its scroll bar on, while a 1200 px image gets 1200 px
     * and no scroll bar. With resp null the bottom branch runs with maxHeight 0.
     */
    private void applyLayout(int imageHeight) {
        String position = resp == null ? "bottom" : resp.getCloseBtnPosition();
        switch (position) {
            // 关闭按钮在右上方
            case "right": {
                getBinding().ivCloseRight.setVisibility(View.VISIBLE);
                getBinding().ivCloseBottom.setVisibility(View.GONE);
                getBinding().ivCloseRight.setOnClickListener(this::onBottomCloseClick);
                break;
            }
            // 关闭按钮在底部，限制弹窗最大高度
            default: {
                int maxHeight = (int) ((resp == null ? 0 : BaseActivity.windowWidth * 580f / 375f));
                ViewGroup.LayoutParams layoutParams = getBinding().scrollView.getLayoutParams();
                layoutParams.height = Math.min(maxHeight, imageHeight);
                getBinding().scrollView.setLayoutParams(layoutParams);
                getBinding().scrollView.setVerticalScrollBarEnabled(imageHeight > maxHeight);
                getBinding().ivCloseBottom.setVisibility(View.VISIBLE);
                getBinding().ivCloseRight.setVisibility(View.GONE);
                getBinding().ivCloseBottom.setOnClickListener(this::onRightCloseClick);
                break;
            }
        }
    }

    /**
     * Click handler of the popup image: ignores fast repeated taps and forwards the tap to the
     * listener.
     */
    private void onLayoutChanged(View view) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().ivPopupImage)) {
            return;
        }
        if (listener != null) {
            listener.onPopupClick();
        }
    }

    /**
     * First pass: preload fetches the image only to read its size in the listener, and nothing is
     * drawn here. DiskCacheStrategy.RESOURCE keeps the decoded result on disk for the second
     * request. Returns early if the context is not valid for Glide.
     */
    public void loadImage(String url, float radius) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (!ImageLoader.isContextValid(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    // Second pass: reloads the same url at popupWidth by popupHeight with all
                    // corners rounded by radius dp, drawing into ivPopupImage.
                    private void loadRoundedImage(float radius, String url) {
                        if (!ImageLoader.isContextValid(context)) {
                            return;
                        }
                        RequestOptions requestOptions = new RequestOptions().transform(
                                new RoundedCornersTransformation(
                                        DensityUtil.dpToPx(context, radius),
                                        0,
                                        RoundedCornersTransformation.CornerType.ALL
                                )
                        );
                        Glide.with(context)
                                .load(url)
                                .override((int) popupWidth, (int) popupHeight)
                                .apply(requestOptions)
                                .into(getBinding().ivPopupImage);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide run its normal failure handling; applyLayout
                        // and the second load happen only on success.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 按图片宽高比计算弹窗尺寸
                        int intrinsicHeight = resource.getIntrinsicHeight();
                        float ratio = resource.getIntrinsicWidth() / (float) intrinsicHeight;
                        // resp.getWidth() is in units of a 375-wide design. Example: windowWidth
                        // 1080 and width 300 give popupWidth 864; a 600x900 image has ratio 0.667,
                        // so popupHeight is 1296.
                        popupWidth = resp == null ? 0 : BaseActivity.windowWidth * (resp.getWidth() / 375f);
                        popupHeight = popupWidth / ratio;
                        ViewGroup.LayoutParams layoutParams = getBinding().ivPopupImage.getLayoutParams();
                        layoutParams.width = (int) popupWidth;
                        layoutParams.height = (int) popupHeight;
                        getBinding().ivPopupImage.setLayoutParams(layoutParams);
                        // Posting defers the rounded load until this callback has returned;
                        // applyLayout then sizes the scroll view from the computed image height.
                        handler.post(() -> loadRoundedImage(radius, url));
                        applyLayout((int) popupHeight);
                        // False lets the preload complete normally.
                        return false;
                    }
                })
                .preload();
    }

    @Override
    protected DialogFragmentCustomHomePopupWindowBinding createBinding(ViewGroup container) {
        // Inflates with the activity context stored in onCreate.
        return DialogFragmentCustomHomePopupWindowBinding.inflate(LayoutInflater.from(context), container, false);
    }

    public void setListener(OnPopupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);
        // Clips the scroll view, and so the image inside it, to a rounded rectangle of the
        // response's border radius in dp; with resp null the corners are square.
        getBinding().scrollView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                final int cornerRadius = resp == null ? 0 : DensityUtil.dpToPx(context, resp.getBorderRadius());
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        getBinding().scrollView.setClipToOutline(true);
        String url = resp == null ? "" : resp.getPopupWindowImage();
        loadImage(url, resp == null ? 0 : resp.getBorderRadius());
        // Image taps route to onLayoutChanged, which calls the listener.
        getBinding().ivPopupImage.setOnClickListener(this::onLayoutChanged);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        // resp may be null here, for example when nothing is stored under respKey; later uses then
        // fall back to 0, an empty URL or the bottom layout.
        resp = (CustomHomePopupWindowResp) MemoryCache.getInstance().getAndRemove(respKey, null);
        handler = new Handler(Looper.getMainLooper());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Uses the popup style when an activity is attached, otherwise the default dialog.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.customHomePopupDialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Full width, content height, centred over a 50% dim.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.5f;
            layoutParams.windowAnimations = StyleIds.customHomePopupAnimation;
            window.setAttributes(layoutParams);
        }
        // initBinding wires the outline, the image load and the click listener on the binding
        // before its root becomes the content; with the flags below, back presses and outside taps
        // do not close the popup.
        initBinding(dialog);
        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public interface OnPopupClickListener {
        void onPopupClick();
    }
}
