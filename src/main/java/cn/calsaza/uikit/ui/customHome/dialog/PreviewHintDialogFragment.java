/*
 * Shows a small centred hint that the app is in preview mode and closes it on its own after 1.5
 * seconds. onCreate raises the static isShowing flag and creates the handler; onCreateDialog
 * inflates the layout, sets its dark rounded background, schedules the timed dismissal and fills
 * in the text; onDestroy clears the handler's pending callbacks.
 */
package cn.calsaza.uikit.ui.customHome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.common.handler.MessageHandler;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

public class PreviewHintDialogFragment extends DialogFragment {

    /**
     * Static, so shared across instances; set true in onCreate and set false only in dismissHint.
     */
    public static boolean isShowing = false;

    private Context context;
    private TextView hintView;
    private HintHandler handler;

    /**
     * Relies on context and handler from onCreate, so it must run after it; schedules dismissHint
     * 1500 ms later on the main looper.
     */
    private void setupView(View view) {
        hintView = view.findViewById(IdRes.previewHintText);
        hintView.setBackground(
                DrawableUtil.createBackground(
                        context,
                        DrawableUtil.withAlpha(0.8f, "#000000"),
                        0f, 0, 10f
                )
        );
        handler.postDelayed(this::dismissHint, 1500L);
    }

    /**
     * Clears the flag before dismissing; dismissAllowingStateLoss lets this run even if the host
     * has saved its state.
     */
    private void dismissHint() {
        isShowing = false;
        dismissAllowingStateLoss();
    }

    public static PreviewHintDialogFragment newInstance() {
        return new PreviewHintDialogFragment();
    }

    /**
     * Prefers the text from the stored site configuration and uses the bundled string only when no
     * configuration is available; does nothing if hintView is not set yet.
     */
    private void updateHintText() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        if (hintView != null) {
            hintView.setText(config == null ? getString(StringRes.previewModeHint) : config.getTextPreviewModeHint());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        this.context = getActivity();
        this.handler = new HintHandler(Looper.getMainLooper(), this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.previewHintDialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup containerView = null;
        if (window != null) {
            containerView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // With centre gravity, the negative y of 60 dp set below moves the hint that far above
            // the screen centre.
            layoutParams.gravity = Gravity.CENTER;
            // 设置宽度
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // 设置高度
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 单独设置Y
            layoutParams.y = DensityUtil.dpToPx(context, -60f);
            layoutParams.windowAnimations = StyleIds.previewHintAnimation;
            window.setAttributes(layoutParams);
        }
        // Inflated against the decor view only for layout params; attachToRoot is false, so
        // setContentView adds it.
        View view = LayoutInflater.from(getActivity()).inflate(LayoutRes2.previewHintDialog, containerView, false);
        // 设置布局
        setupView(view);
        updateHintText();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Ignores all messages; it serves only as the target for the delayed dismissal posted in
     * setupView.
     */
    static class HintHandler extends MessageHandler<PreviewHintDialogFragment> {

        public HintHandler(Looper looper, PreviewHintDialogFragment target) {
            super(looper, target);
        }

        @Override
        protected void handleMessage(PreviewHintDialogFragment target, Message msg) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks drops a pending dismissHint so it does not run on a destroyed
        // fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
