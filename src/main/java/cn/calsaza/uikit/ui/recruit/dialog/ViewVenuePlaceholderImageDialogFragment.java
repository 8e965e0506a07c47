/*
 * Shows a full-screen, non-cancelable dialog with a zoomable venue placeholder image and close and
 * consult buttons, and reports taps to a listener set by the caller. The image URL goes from
 * newInstance to onCreate through the shared MemoryCache under venueImageKey, not through fragment
 * arguments, and onCreate removes it as it reads it. onCreateDialog builds the window, then calls
 * initBinding to wire the buttons and start the Glide preload, then fills the texts and sets the
 * content view. Neither button dismisses the dialog itself, so closing is left to the listener.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;

import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitViewVenuePlaceholderImageBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;

public class ViewVenuePlaceholderImageDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitViewVenuePlaceholderImageBinding> {

    /**
     * One key is shared by all instances, so a second newInstance call made before the first
     * fragment's onCreate writes to the same cache entry.
     */
    private static final String venueImageKey = ViewVenuePlaceholderImageDialogFragment.class.getSimpleName() + ".venuePlaceholderImage";

    public interface PlaceholderImageListener {
        void onConfirm();
        void onClose();
    }

    private Context appContext;
    private PlaceholderImageListener listener;
    private String imageUrl;

    /**
     * Handles the close button. isFastClick on btnClose drops rapid repeat taps, and nothing
     * happens when no listener is set.
     */
    private void onLayoutChanged(View view) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().btnClose)) return;
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Handles the consult button with the same guard pattern, keyed on tvConsult.
     */
    private void onConfirmClick(View view) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().tvConsult)) return;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * The URL is not put in the fragment's arguments, so it reaches this fragment only when its
     * onCreate reads the cache entry.
     */
    public static ViewVenuePlaceholderImageDialogFragment newInstance(String imageUrl) {
        ViewVenuePlaceholderImageDialogFragment dialogFragment = new ViewVenuePlaceholderImageDialogFragment();
        MemoryCache.getInstance().put(venueImageKey, imageUrl);
        return dialogFragment;
    }

    /**
     * Each text falls back to its string resource when no site config is available.
     */
    private void bindTexts() {
        if (getBinding() == null) return;
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(appContext);
        getBinding().tvTitle.setText(siteConfig == null ? getString(ResourceIds.venue_placeholder_map) : siteConfig.getTextVenuePlaceholderMap());
        getBinding().tvConsult.setText(siteConfig == null ? getString(ResourceIds.enterprise_registration_consultation) : siteConfig.getTextEnterpriseRegistrationConsultation());
    }

    @Override
    public void initBinding(Dialog dialog) {
        // The lines below dereference getBinding() without a null check, so the binding must exist
        // once super.initBinding returns.
        super.initBinding(dialog);
        //关闭按钮点击
        getBinding().btnClose.setOnClickListener(this::onLayoutChanged);
        //立即咨询按钮点击
        getBinding().tvConsult.setOnClickListener(this::onConfirmClick);
        //图片浏览
        getBinding().ivVenuePlaceholder.setQuickScaleEnabled(true);
        getBinding().ivVenuePlaceholder.setZoomEnabled(true);
        getBinding().ivVenuePlaceholder.setPanEnabled(true);
        getBinding().ivVenuePlaceholder.setEagerLoadingEnabled(true);

        // A null or empty URL skips loading, and the image view stays blank.
        if (!TextUtils.isEmpty(imageUrl)) {
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .fitCenter();  //优先显示整张图片
            // preload() has no target view, so the listener hands the decoded bitmap to the
            // subsampling view itself. The view gets its own copy, because Glide takes the delivered
            // bitmap back once the preload request completes.
            Glide.with(appContext).asBitmap().load(imageUrl).apply(requestOptions).addListener(
                    new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // The load finishes asynchronously. If getBinding() returns null by
                            // then, the bitmap is not shown.
                            if (getBinding() != null) {
                                Bitmap copy = resource.copy(resource.getConfig(), false);
                                // Bitmap.copy returns null when the copy cannot be made, and the
                                // view then stays empty.
                                if (copy != null) {
                                    getBinding().ivVenuePlaceholder.setImage(ImageSource.bitmap(copy));
                                }
                            }
                            // Returning false lets Glide continue its normal handling of the
                            // request.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // A failed load is not reported anywhere, and the image view simply
                            // stays empty.
                            return false;
                        }
                    }
            ).preload();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment onCreate runs before onCreateDialog, so appContext and imageUrl are set before
        // createBinding and initBinding use them.
        appContext = getContext();
        imageUrl = (String) MemoryCache.getInstance().getAndRemove(venueImageKey, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // When there is no activity, the base class's dialog is used, and it does not get
        // dialog_theme.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), PopupStyleIds.dialog_theme);
        }
        //去掉标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window fills the screen in both directions and uses the custom enter and exit
            // animation.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.windowAnimations = PopupStyleIds.dialog_window_animation;
            window.setAttributes(wlp);
            StatusBarUtil.makeStatusBarTransparent(window);
        }
        // requestWindowFeature above must come before setContentView, or Dialog throws. The
        // binding and texts are prepared first so that the root handed to setContentView is
        // complete.
        initBinding(dialog);
        //绑定文字
        bindTexts();
        dialog.setContentView(getBinding().getRoot());
        //设置不能取消
        setCancelable(false);
        //点击其他也不能取消
        dialog.setCanceledOnTouchOutside(false);
        // setCancelable(false) blocks Back, and setCanceledOnTouchOutside(false) blocks outside
        // taps. The dialog therefore closes only when code dismisses it.
        return dialog;
    }

    @Override
    protected DialogFragmentRecruitViewVenuePlaceholderImageBinding createBinding(ViewGroup parent) {
        // Inflates with the appContext taken in onCreate. attachToParent is false because the root
        // is later given to setContentView.
        return DialogFragmentRecruitViewVenuePlaceholderImageBinding.inflate(LayoutInflater.from(appContext), parent, false);
    }

    /**
     * The listener lives only in this field, so a fragment recreated by the system has none until
     * the caller sets it again.
     */
    public void setListener(PlaceholderImageListener listener) {
        this.listener = listener;
    }

}
