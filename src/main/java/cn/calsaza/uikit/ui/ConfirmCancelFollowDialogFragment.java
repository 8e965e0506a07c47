/*
 * Builds a centred, non-cancelable dialog with a message plus cancel and confirm buttons, and
 * forwards taps to an optional ConfirmCancelListener. onCreate caches the context. onCreateDialog
 * then sizes the window, inflates the layout, wires the views through attachContentView and fills
 * their texts through bindTexts, in that order. bindTexts prefers the strings of the site config
 * held by LanguagePrefs and falls back to string resources when no config is stored. setListener
 * can be called any time before a tap.
 */
package cn.calsaza.uikit.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

/**
 * <p>文件描述：确认取消关注弹框<p>
 */
public class ConfirmCancelFollowDialogFragment extends BaseDialogFragment {

    public interface ConfirmCancelListener {
        void onCancel();

        void onConfirm();
    }

    private Context context;
    private TextView cancelView, notFollowView, confirmView;
    private ConfirmCancelListener listener;

    /**
     * Forwards a cancel-button tap; with no listener set, the tap does nothing here.
     */
    private void onLayoutChanged(View btn) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onConfirmClicked(View btn) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public static ConfirmCancelFollowDialogFragment newInstance() {
        return new ConfirmCancelFollowDialogFragment();
    }

    /**
     * Must run after attachContentView, since it fills the views found there; the null checks skip
     * any view the layout lacks.
     */
    private void bindTexts() {
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        if (cancelView != null) {
            cancelView.setText(textConfig == null ? getString(StringRes.cancel) : textConfig.getTextCancel());
        }
        if (confirmView != null) {
            confirmView.setText(textConfig == null ? getString(StringRes.confirm) : textConfig.getTextQueren());
        }
        if (notFollowView != null) {
            notFollowView.setText(textConfig == null ? getString(StringRes.confirm_not_follow) : textConfig.getTextConfirmNotFollow());
        }
    }

    @Override
    protected void attachContentView(View view) {
        super.attachContentView(view);
        cancelView = view.findViewById(IdRes.tv_cancel);
        // The layout must contain both button ids, or setting these click listeners throws on a
        // null view.
        cancelView.setOnClickListener(btn -> {
            onLayoutChanged(btn);
        });
        notFollowView = view.findViewById(IdRes.tv_content);
        confirmView = view.findViewById(IdRes.tv_confirm);
        confirmView.setOnClickListener(btn -> {
            onConfirmClicked(btn);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached because bindTexts and the dp-to-pixel sizing in onCreateDialog use it, and
        // onCreate runs before onCreateDialog.
        context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity the base dialog is used, so the custom dialog theme is not applied.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.dialog_theme);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup container = null;
        if (window != null) {
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // For example, a window width of 1080 px at density 3 gives 1080 - 345 = 735 px; when
            // no width is recorded (zero or less) the dialog wraps its content.
            params.width = BaseActivity.windowWidth > 0 ? BaseActivity.windowWidth - DensityUtil.dp2px(context, 115) : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.2f;
            params.windowAnimations = StyleIds.dialog_animation;
            // A negative y shifts the dialog 70 dp above the centre.
            params.y = -DensityUtil.dp2px(context, 70);
            window.setAttributes(params);
        }
        // The decor view is passed only to resolve layout params; with attachToRoot false,
        // setContentView attaches the view instead.
        View viewRoot = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_confirm_cancel_follow, container, false);
        attachContentView(viewRoot);
        bindTexts();

        dialog.setContentView(viewRoot);
        // Back presses and outside touches are both ignored, so the dialog closes only through
        // what the buttons trigger.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setListener(ConfirmCancelListener listener) {
        this.listener = listener;
    }
}
