/*
 * Modal dialog telling the user that a permission was refused for good, with cancel and
 * go-to-settings buttons. newInstance stores the message in the arguments, and onCreate reads it
 * back along with the context. onCreateDialog builds a centered, dimmed window, then initViews
 * wires the views and applyTexts fills in button and title texts. Each button notifies the
 * optional listener and then dismisses. The fragment and the dialog are both non-cancelable, so
 * the two buttons are the only way out.
 */
package cn.calsaza.uikit.ui.permission;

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

import res.Ids;
import app.res2.LayoutRes2;
import res.Strings;
import app.res2.StyleIds;

import app.helper.StatusBarUtil;

import app.util.LanguagePrefs;

/**
 * 权限拒绝提示
 */
public class PermissionNeverAskHintDialogFragment extends DialogFragment {

    /**
     * Callbacks for the two buttons. Each one fires just before the dialog dismisses itself.
     */
    public interface OnDialogActionListener {
        void onCancel();

        void onConfirm();
    }

    private static final String             EXTRA_CONTENT = PermissionNeverAskHintDialogFragment.class.getSimpleName() + ".content";
    private              Context            context;
    private              String             content;
    private              OnDialogActionListener    listener;
    private              TextView           requestTextView;
    private              TextView           contentView;
    private              TextView           cancelView;
    private              TextView           settingView;


    /**
     * The parameter is stored under the content key and shown in the content TextView, not the
     * title. The fragment is made non-cancelable from the start.
     */
    public static PermissionNeverAskHintDialogFragment newInstance(String title) {
        PermissionNeverAskHintDialogFragment dialogFragment = new PermissionNeverAskHintDialogFragment();
        Bundle                               bundle         = new Bundle();
        bundle.putString(EXTRA_CONTENT, title);
        dialogFragment.setArguments(bundle);
        dialogFragment.setCancelable(false);

        return dialogFragment;
    }

    /**
     * When the site text config is available, its strings win. When it is null, the app's string
     * resources are used instead. Views not yet found are skipped.
     */
    private void applyTexts() {
        // 根据站点文本配置更新文本
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        if (requestTextView != null) {
            requestTextView.setText(textSiteConfig == null ? getString(Strings.s_request_permission) : textSiteConfig.getTextRequestPermission());
        }
        if (cancelView != null) {
            cancelView.setText(textSiteConfig == null ? getString(Strings.module_uikit_s_cancel) : textSiteConfig.getTextCancel());
        }
        if (settingView != null) {
            settingView.setText(textSiteConfig == null ? getString(Strings.s_turn_on) : textSiteConfig.getTextGoSetting());
        }
    }

    /**
     * The parameter shadows the contentView field, which is why the field is reached through this.
     */
    protected void initViews(View contentView) {
        requestTextView = contentView.findViewById(Ids.tv_title);
        this.contentView = contentView.findViewById(Ids.tv_content);
        this.contentView.setText(content);
        cancelView = contentView.findViewById(Ids.tv_cancel);
        // Method references route clicks to the handlers, which notify the listener and then
        // dismiss.
        cancelView.setOnClickListener(this::onCancelClick);
        settingView = contentView.findViewById(Ids.tv_go_setting);
        settingView.setOnClickListener(this::onConfirmClick);
    }

    public void setListener(OnDialogActionListener listener) {
        this.listener = listener;
    }

    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        // dismissAllowingStateLoss does not throw if the host state has already been saved, for
        // example when the user taps during a configuration change.
        dismissAllowingStateLoss();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is cached here for applyTexts. The arguments default to "" if they are
        // missing.
        context = getContext();
        Bundle bundle = getArguments();
        content = bundle != null ? bundle.getString(EXTRA_CONTENT, "") : "";
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            // Without an activity, the base dialog is used and the custom style is skipped.
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.permission_never_ask_dialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup decorView = null;
        Window    window    = dialog.getWindow();
        if (window != null) {
            // The decor view is used only as the parent for inflating, so the root layout params
            // resolve.
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = StyleIds.anim_dialog_center;
            // Dims the content behind the dialog by half.
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            StatusBarUtil.makeStatusBarTransparent(window);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // attachToRoot is false, so the view is only attached by setContentView below.
        View           contentView    = layoutInflater.inflate(LayoutRes2.layout_permission_never_ask_hint, decorView, false);
        initViews(contentView);
        // Must follow initViews, because applyTexts writes into the views that initViews finds.
        applyTexts();
        dialog.setContentView(contentView);
        // Back presses and outside touches are both ignored, in line with setCancelable on the
        // fragment.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
