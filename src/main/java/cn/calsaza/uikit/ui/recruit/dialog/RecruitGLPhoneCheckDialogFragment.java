/*
 * Shows a dialog anchored to the bottom of the screen that holds a PrivacyPhoneCodeView. The
 * view's title and description come from the site config, or from string resources when there is
 * no config. onCreate captures the context. onCreateDialog then styles the window, loads the texts
 * and builds the content, which creates the code view and slides it in from the bottom. Of the
 * view's callbacks, only two are acted on: bind success is reported through ConfirmListener, and
 * close dismisses the dialog. Configuration changes and destruction are forwarded to the code
 * view.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.widget.PrivacyPhoneCodeView;

import app.helper.StatusBarUtil;

import res.AnimIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.PopupStyleIds;
import res.StringIds;

import app.util.LanguagePrefs;

public class RecruitGLPhoneCheckDialogFragment extends BaseDialogFragment {

    /**
     * Created only in addPhoneCodeView, so it stays null until the dialog is built;
     * onConfigurationChanged and onDestroy check for that.
     */
    private PrivacyPhoneCodeView phoneCodeView;
    private FrameLayout container;

    private ConfirmListener listener;
    private String description;
    private String title;

    /**
     * Captured in onCreate, which runs before onCreateDialog, so it is set by the time loadTexts
     * and addPhoneCodeView read it.
     */
    private Context hostContext;

    /**
     * Reads title and description, so loadTexts must run first or the view gets nulls. The flag
     * picks between showing and hiding the view's keyboard layout, and attachContentView always
     * passes true.
     */
    private void addPhoneCodeView(boolean showKeyboardLayout) {

        phoneCodeView = new PrivacyPhoneCodeView(hostContext);
        if (showKeyboardLayout) {
            phoneCodeView.showKeyboardView();
        } else {
            phoneCodeView.hideKeyboardView();
        }
        // The host activity is cast to BaseActivity, so the dialog must be shown from one or this
        // throws ClassCastException.
        phoneCodeView.setPossessActivity((BaseActivity) getActivity());
        phoneCodeView.setTitleTexts(title, description);
        phoneCodeView.setPrivacyPhoneType(5);
        phoneCodeView.initGeetest();

        // Full width with wrapped height, pinned to the bottom of the container so the bottom-in
        // animation starts from the edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        container.addView(phoneCodeView, layoutParams);
        Animation animation = AnimationUtils.loadAnimation(hostContext, AnimIds.t_uk_dialog_in_bottom);
        phoneCodeView.startAnimation(animation);

        // Submit, send-code, verify and login callbacks are left empty; only bind success and
        // close change anything here.
        phoneCodeView.setOnClickPrivacyPhoneCodeListener(new PrivacyPhoneCodeView.PhoneCodeListener() {
            @Override
            public void onSubmit(String iso, String number) {

            }

            @Override
            public void onSendCode(String number) {

            }

            @Override
            public void onCodeVerified() {

            }

            @Override
            public void onBindSuccess() {
                if (listener != null) {
                    listener.onConfirm();
                }
            }

            @Override
            public void onLoginSuccess(LoginUserInfoResp loginUserInfoResp) {

            }

            @Override
            public void onClose() {
                // The allowing-state-loss variant avoids an IllegalStateException if the close
                // arrives after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });
    }

    public static RecruitGLPhoneCheckDialogFragment newInstance() {
        return new RecruitGLPhoneCheckDialogFragment();
    }

    /**
     * The choice is made once for both strings: a null config takes both from resources, otherwise
     * both come from the config's recruit-check texts.
     */
    private void loadTexts() {
        final TextSiteConfigResp configResp = LanguagePrefs.getSiteConfig(hostContext);
        title = configResp == null ? getString(StringIds.check_phone_for_confirm_invitation_title) : configResp.getTextCheckPhoneOfRecruitGeneralLaborTitle();
        description = configResp == null ? getString(StringIds.check_phone_for_confirm_invitation_desc) : configResp.getTextCheckPhoneOfRecruitGeneralLaborDesc();
    }

    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);
        container = (FrameLayout) requireViewById(contentView, IdRes.phone_code_container);
        addPhoneCodeView(true);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (phoneCodeView != null) {
            phoneCodeView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Without an activity it falls back to the base dialog, and the bottom_dialog theme is
        // used only when an activity is present.
        Dialog dialog = (getActivity() == null) ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), PopupStyleIds.bottom_dialog);
        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Bottom gravity, full width and wrapped height make the window a bottom sheet, with
            // the screen behind dimmed to 60 percent.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = PopupStyleIds.bottom_dialog_animation;
            layoutParams.dimAmount = 0.6F;

            window.setAttributes(layoutParams);
            // Keeps the soft keyboard hidden when the window opens; the code view handles input
            // with its own keyboard layout.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // The decor view is passed only so the root's layout params resolve; with attachToRoot
        // false it is attached later by setContentView.
        View root = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_recruit_gl_phone_check, decorView, false);
        // Texts are loaded before attachContentView because that call creates the code view, which
        // takes the title and description.
        loadTexts();
        attachContentView(root);
        dialog.setContentView(root);
        // Back press and outside taps dismiss the dialog without calling the listener, so only
        // bind success counts as confirmation.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (phoneCodeView != null) {
            phoneCodeView.onDestroy();
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
