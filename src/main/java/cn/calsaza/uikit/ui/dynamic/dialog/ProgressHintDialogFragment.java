/*
 * Shows a full-screen overlay in one of three modes, chosen by the int given to newInstance and
 * kept in the fragment arguments. onCreate reads that mode and creates a handler on the main
 * looper. onCreateDialog builds the window, and setupViews shows the loading, uploading or hint
 * views for the mode, posting a delayed self-dismiss in the hint mode. bindTexts then fills all
 * three texts from the site text configuration, and onDestroy clears anything still queued on the
 * handler.
 */
package cn.calsaza.uikit.ui.dynamic.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import cn.calsaza.nativeui.common.handler.MessageHandler;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StyleIds;

import app.util.LanguagePrefs;

public class ProgressHintDialogFragment extends DialogFragment {

    /**
     * Used only to post dismissRunnable; its handleMessage does nothing.
     */
    private ProgressHandler handler;
    private static final String KEY_SHOW_CONTENT = "ProgressHintDialogFragment.showContent";
    private int showContent;
    private TextView loadingText;
    private TextView uploadText;
    private TextView fullText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new ProgressHandler(Looper.getMainLooper(), this);
        Bundle args = getArguments();
        // If the arguments or the key are missing, the mode falls back to 1.
        showContent = args != null ? args.getInt(KEY_SHOW_CONTENT, 1) : 1;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.FullScreenDialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The assignment replaces every flag already in the attributes with the full-screen
            // flag alone.
            lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(lp);
        }
        // No parent is given, so the root's layout attributes have nothing to resolve against; the
        // window size is set to MATCH_PARENT above.
        View root = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_progress_hint, null, false);
        setupViews(root);
        dialog.setContentView(root);
        // Touches outside the content do not cancel it; in mode 2, the delayed runnable closes it
        // instead.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending dismissRunnable so it cannot run after the fragment is destroyed,
            // for example when it is closed before the 3000 ms have passed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void setupViews(View root) {
        loadingText = root.findViewById(IdRes.tv_loading);
        uploadText = root.findViewById(IdRes.tv_uploading);
        LinearLayout contentLayout = root.findViewById(IdRes.layout_progress);
        fullText = root.findViewById(IdRes.tv_video_too_full);
        // 1: loading, 2: hint that dismisses itself after 3 s, 3: uploading
        switch (showContent) {
            case 1:
                contentLayout.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.VISIBLE);
                uploadText.setVisibility(View.GONE);
                fullText.setVisibility(View.GONE);
                break;
            case 2:
                // In this mode, the visibility of loadingText and uploadText is left unchanged.
                contentLayout.setVisibility(View.GONE);
                fullText.setVisibility(View.VISIBLE);
                handler.postDelayed(dismissRunnable, 3000);
                break;
            case 3:
                contentLayout.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
                uploadText.setVisibility(View.VISIBLE);
                fullText.setVisibility(View.GONE);
                break;
        }
        bindTexts();
    }

    /**
     * Set by a field initializer during construction, so it is already non-null when setupViews
     * posts it.
     */
    private final Runnable dismissRunnable = this::dismissAllowingStateLoss;

    private static class ProgressHandler extends MessageHandler<ProgressHintDialogFragment> {
        ProgressHandler(Looper looper, ProgressHintDialogFragment container) {
            super(looper, container);
        }

        @Override
        protected void handleMessage(ProgressHintDialogFragment container, Message msg) {
        }
    }

    public static ProgressHintDialogFragment newInstance(int showContent) {
        ProgressHintDialogFragment dialog = new ProgressHintDialogFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments, which a Fragment keeps across re-creation, so the chosen mode
        // survives it.
        bundle.putInt(KEY_SHOW_CONTENT, showContent);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void bindTexts() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(getContext());
        if (textSiteConfigResp == null) return;
        loadingText.setText(textSiteConfigResp.getTextInLoading());
        fullText.setText(textSiteConfigResp.getTextVideoTooFullToDelete());
        uploadText.setText(textSiteConfigResp.getTextInUpload());
    }
}
