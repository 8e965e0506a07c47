/*
 * Shows a bottom-sheet dialog that asks whether to send a message again and reports the choice
 * through SendRetryListener. onCreate stores the host activity as context; onCreateDialog then
 * builds the styled window, inflates the layout, binds the three text views with their click
 * handlers and fills their text from the site language config. Confirm and cancel only forward to
 * the listener, and neither dismisses the dialog, so the listener must do that if it is wanted.
 */
package cn.calsaza.uikit.ui.chat;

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
import androidx.fragment.app.DialogFragment;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import app.util.LanguagePrefs;

/**
 * 重发消息弹窗
 */

public class SendMsgRetryDialogFragment extends DialogFragment {

    private TextView messageView;
    private TextView confirmView;
    private TextView cancelView;

    private SendRetryListener listener;
    private Context context;

    /**
     * The ids must exist in the inflated layout; a missing confirm or cancel view makes
     * setOnClickListener throw.
     */
    private void bindViews(View view) {
        messageView = view.findViewById(IdRes.tv_retry_msg);
        confirmView = view.findViewById(IdRes.tv_confirm);
        confirmView.setOnClickListener(this::onConfirmClick);
        cancelView = view.findViewById(IdRes.tv_cancel);
        cancelView.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public static SendMsgRetryDialogFragment newInstance() {
        return new SendMsgRetryDialogFragment();
    }

    /**
     * The listener lives only in this field and is not stored in the fragment's arguments, so
     * clicks do nothing until it is set.
     */
    void setListener(SendRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * 多语言配置重置文字
     */
    private void refreshConfig() {
        // Falls back to the bundled string resources for all three texts when no site config is
        // stored; otherwise every text comes from the config. It reads the context set in
        // onCreate, so it must run after onCreate.
        TextSiteConfigResp bean = LanguagePrefs.getSiteConfig(context);
        if (null != cancelView) {
            cancelView.setText(null == bean ? getString(StringRes.cancel) : bean.getTextCancel());
        }
        if (null != confirmView) {
            confirmView.setText(null == bean ? getString(StringRes.confirm) : bean.getTextConfirm());
        }
        if (null != messageView) {
            messageView.setText(null == bean ? getString(StringRes.send_msg_again_hint) : bean.getTextIsSendThisMsgAgain());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.bottom_dialog);
        }
        // Must come before setContentView, because Android rejects feature requests once content
        // has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup root = null;
        Window window = dialog.getWindow();
        if (window != null) {
            // The decor view serves only as the parent for resolving the layout's root parameters;
            // inflate is told not to attach to it.
            root = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();

            // A dimAmount of 0.3 dims the screen behind the dialog to 30 percent of full dimming.
            float screenBrightness = 0.3f;
            lp.dimAmount = screenBrightness;

            lp.gravity = Gravity.BOTTOM;

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = StyleIds.bottom_dialog_animation;
            window.setAttributes(lp);
        }

        View view = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_send_msg_retry, root, false);
        bindViews(view);
        refreshConfig();
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public interface SendRetryListener {
        void onConfirm();

        void onCancel();
    }
}
