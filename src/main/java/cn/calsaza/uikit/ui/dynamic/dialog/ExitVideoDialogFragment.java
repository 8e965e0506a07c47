/*
 * Shows a bottom-anchored sheet that offers retry, exit and cancel. onCreateDialog configures the
 * window, makes the status bar transparent and inflates the layout. attachContentView then binds
 * the three buttons before bindTexts labels them from the site text configuration loaded with the
 * Context saved in onCreate. Retry and exit are handed to the ExitListener given through
 * setListener without closing the sheet, while cancel or a tap on the root view dismisses it.
 */
package cn.calsaza.uikit.ui.dynamic.dialog;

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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StyleIds;

import app.helper.StatusBarUtil;

import app.util.LanguagePrefs;

public class ExitVideoDialogFragment extends BaseDialogFragment {

    /**
     * Set in onCreate, before onCreateDialog calls bindTexts, which needs it to look up the site
     * configuration.
     */
    private Context activity;
    private TextView exitButton;
    private TextView retryButton;
    private TextView cancelButton;

    public interface ExitListener {
        void onRetry();

        void onExit();
    }

    /**
     * Kept only as a field, so a re-created fragment has no listener until setListener runs again.
     */
    private ExitListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.BottomDialog);
        }
        // Requested before any content is set, because Android rejects feature requests after
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.3f;
            lp.windowAnimations = StyleIds.BottomDialogAnimation;
            window.setAttributes(lp);
            // Called only when a window exists, after the bottom-sheet attributes have been
            // applied.
            StatusBarUtil.makeStatusBarTransparent(window);
        }
        // Inflated against the decor view so the root's layout attributes are resolved without
        // attaching it; setContentView attaches it below.
        View root = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_exit_video, decorView, false);
        attachContentView(root);
        // Depends on attachContentView having stored the three buttons first.
        bindTexts();
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    protected void attachContentView(@NonNull View root) {
        super.attachContentView(root);
        // Taps on the root outside the three buttons close the sheet; each button consumes its own
        // clicks through its listener.
        root.setOnClickListener(this::onLayoutChanged);
        retryButton = root.findViewById(IdRes.tv_retry);
        retryButton.setOnClickListener(this::onRetryClick);
        exitButton = root.findViewById(IdRes.tv_exit);
        exitButton.setOnClickListener(this::onExitClick);
        cancelButton = root.findViewById(IdRes.tv_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    @SuppressWarnings("unused")
    private void onLayoutChanged(View v) {
        dismissAllowingStateLoss();
    }

    private void onRetryClick(View v) {
        // Ignores the tap when CommonUtil.isFastDoubleClick returns true for this button.
        // Otherwise, the listener decides what happens, and the sheet stays open.
        if (CommonUtil.isFastDoubleClick(retryButton)) return;
        if (listener != null) {
            listener.onRetry();
        }
    }

    private void onExitClick(View v) {
        if (CommonUtil.isFastDoubleClick(exitButton)) return;
        if (listener != null) {
            listener.onExit();
        }
    }

    private void onCancelClick(View v) {
        if (CommonUtil.isFastDoubleClick(cancelButton)) return;
        dismissAllowingStateLoss();
    }

    public static ExitVideoDialogFragment newInstance() {
        return new ExitVideoDialogFragment();
    }

    private void bindTexts() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(activity);
        // A null configuration keeps the labels from the layout.
        if (textSiteConfigResp == null) return;

        exitButton.setText(textSiteConfigResp.getTextExit());
        retryButton.setText(textSiteConfigResp.getTextCaptureVideoRetry());
        cancelButton.setText(textSiteConfigResp.getTextCancel());

    }


    public void setListener(ExitListener listener) {
        this.listener = listener;
    }
}
