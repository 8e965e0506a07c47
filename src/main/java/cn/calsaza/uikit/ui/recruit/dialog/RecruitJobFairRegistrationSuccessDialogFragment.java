/*
 * Shows a centered confirmation dialog after a job fair registration, with its own title and hint
 * for an on-site fair and for an online one. newInstance puts the on-site flag in the fragment
 * arguments, and onCreate reads it back. initBinding loads the site-config texts into fields and
 * then shows the matching title and hint. The confirm button only closes the dialog.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairRegistrationSuccessBinding;

import app.helper.StatusBarUtil;

import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

public class RecruitJobFairRegistrationSuccessDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairRegistrationSuccessBinding> {

    /**
     * Argument key for the on-site flag; it is written by newInstance and read by onCreate.
     */
    private static final String isLiveJobFairKey = RecruitJobFairRegistrationSuccessDialogFragment.class.getSimpleName() + ".isLiveJobFair";

    private Context context;

    /**
     * True selects the live title and hint, and false the internet ones; it defaults to false.
     */
    private boolean isLiveJobFair;

    /**
     * These texts are set by loadTexts, each from the site config when one is stored and otherwise
     * from a string resource. They stay null until loadTexts runs with a binding.
     */
    private String liveSuccessTitle;

    private String internetSuccessTitle;

    private String liveSuccessHint;

    private String internetSuccessHint;

    private String fineText;

    /**
     * Confirm button handler: a debounced tap closes the dialog, even if state was already saved.
     */
    private void onLayoutChanged(View view) {
        if (getBinding() == null)
            return;

        if (CommonUtil.isFastClick(getBinding().tvConfirm))
            return;

        dismissAllowingStateLoss();
    }

    /**
     * The flag travels in the arguments Bundle, which the framework restores when it recreates the
     * fragment, so the flag survives recreation.
     */
    public static RecruitJobFairRegistrationSuccessDialogFragment newInstance(boolean isLiveJobFair) {
        Bundle args = new Bundle();
        args.putBoolean(isLiveJobFairKey, isLiveJobFair);
        RecruitJobFairRegistrationSuccessDialogFragment fragment = new RecruitJobFairRegistrationSuccessDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns without loading anything when there is no binding, which leaves all five texts null.
     */
    private void loadTexts() {
        if (getBinding() == null)
            return;

        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);

        liveSuccessTitle = siteConfig == null ? getString(ResourceIds.live_registration_success) : siteConfig.getTextLiveRegistrationSuccess();
        internetSuccessTitle = siteConfig == null ? getString(ResourceIds.internet_registration_success) : siteConfig.getTextInternetRegistrationSuccess();
        liveSuccessHint = siteConfig == null ? getString(ResourceIds.live_registration_success_hint) : siteConfig.getTextLiveRegistrationSuccessHint();
        internetSuccessHint = siteConfig == null ? getString(ResourceIds.internet_registration_success_hint) : siteConfig.getTextInternetRegistrationSuccessHint();
        fineText = siteConfig == null ? getString(ResourceIds.w_get) : siteConfig.getTextFine();
    }

    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);

        // The texts must be loaded before they are applied to the views below
        loadTexts();

        // Both hint views get their text, but only one is visible: the live hint when
        // isLiveJobFair is true, and the internet hint otherwise.
        getBinding().tvTitle.setText(isLiveJobFair ? liveSuccessTitle : internetSuccessTitle);
        getBinding().tvLiveSuccessHint.setText(liveSuccessHint);
        getBinding().tvLiveSuccessHint.setVisibility(isLiveJobFair ? View.VISIBLE : View.GONE);
        getBinding().tvInternetSuccessHint.setText(internetSuccessHint);
        getBinding().tvInternetSuccessHint.setVisibility(isLiveJobFair ? View.GONE : View.VISIBLE);
        getBinding().tvConfirm.setText(fineText);
        getBinding().tvConfirm.setOnClickListener(this::onLayoutChanged);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();

        // Missing arguments read as false, which gives the internet variant.
        isLiveJobFair = getArguments() != null && getArguments().getBoolean(isLiveJobFairKey, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            // Without an activity the base class builds the dialog; otherwise it uses the
            // common_dialog style.
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), PopupStyleIds.common_dialog);
        }

        // 设置动画
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置动画
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Leaves 65 dp of total horizontal margin. For example, if windowWidth is 1080 px and
            // dp2px gives 195 px for 65 dp, the dialog is 885 px wide.
            params.width = BaseActivity.windowWidth - DensityUtil.dp2px(context, 65.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Uses the center animation and dims the background to half, unlike the bottom sheets.
            params.windowAnimations = PopupStyleIds.center_dialog_anim;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // initBinding loads and applies the texts itself, so no separate text step is needed
        // before the root is set.
        initBinding(dialog);

        dialog.setContentView(getBinding().getRoot());

        // 点击空白处可以取消，点击返回按键也可以取消
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    protected DialogFragmentRecruitJobFairRegistrationSuccessBinding createBinding(ViewGroup container) {
        // Uses the context captured in onCreate and does not attach the view to the container.
        return DialogFragmentRecruitJobFairRegistrationSuccessBinding
                .inflate(LayoutInflater.from(context), container, false);
    }
}
