/*
 * Shows a centered dialog with an error message; the user cannot cancel it, and confirming ends
 * the app process. newInstance puts the error in the arguments, onCreate reads it into
 * errorMessage, and onCreateDialog builds the window, inflates the layout, then calls bindViews
 * and setConfirmText. bindViews must run first, because it assigns confirmButton, which
 * setConfirmText relabels.
 */
package cn.calsaza.uikit.base;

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
import app.res2.StyleIds;

import app.util.LanguagePrefs;

public class CheckGenuineErrorDialogFragment extends DialogFragment {

    private String errorMessage;
    /**
     * Saved in onCreate for the site-config lookup in setConfirmText.
     */
    private Context activity;

    private TextView confirmButton;
    private TextView messageView;

    private void bindViews(View contentView) {
        confirmButton = contentView.findViewById(IdRes.tv_confirm);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        messageView = contentView.findViewById(IdRes.tv_error_message);
        messageView.setText(errorMessage);
    }
    private void onConfirmClick(View v) {
        dismissAllowingStateLoss();
        // Exits the whole process with status 0 right after asking for the dismiss.
        Runtime.getRuntime().exit(0);
    }

    public static CheckGenuineErrorDialogFragment newInstance(String error) {
        CheckGenuineErrorDialogFragment dialogFragment = new CheckGenuineErrorDialogFragment();
        Bundle arguments = new Bundle();
        // The key must match the one read back in onCreate.
        arguments.putString("CheckGenuineErrorDialogFragment.error", error);
        dialogFragment.setArguments(arguments);

        // Blocks dismissal with the back key; outside touches are blocked separately in
        // onCreateDialog.
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    private void setConfirmText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(activity);
        // Without a site config the button keeps the text from the layout.
        if (null == siteConfig) {
            return;
        }
        confirmButton.setText(siteConfig.getTextConfirm());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle arguments = getArguments();
        // Stays empty when there are no arguments. If arguments exist but lack the key,
        // Bundle.getString returns null, and the message view then shows no text.
        errorMessage = "";
        if (null != arguments) {
            errorMessage = arguments.getString("CheckGenuineErrorDialogFragment.error");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.dialog_style);
        }

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        ViewGroup decorView = null;
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;

            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Dims the content behind the dialog to 57 percent.
            params.dimAmount = 0.57F;
            params.windowAnimations = StyleIds.dialog_animation;

            window.setAttributes(params);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // decorView is passed only so the root's layout parameters resolve; with false as the last
        // argument, the view is not attached to it.
        View contentView = inflater.inflate(LayoutRes2.dialog_check_genuine_error, decorView, false);
        bindViews(contentView);
        setConfirmText();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);

        return dialog;
    }

}
