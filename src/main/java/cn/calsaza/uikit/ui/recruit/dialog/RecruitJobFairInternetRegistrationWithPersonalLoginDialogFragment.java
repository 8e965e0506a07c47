/*
 * Shows a bottom sheet that tells a logged-in user which conditions must be met before registering
 * for a job fair: completing the enterprise information and publishing a recruit position. Each
 * condition has a link that opens the matching web page in the host BaseActivity. onCreate keeps
 * the context, and onCreateDialog builds the window, binds the click listeners and then fills in
 * the localized texts. The sheet holds no data, and a back press or an outside tap can close it.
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

import app.helper.StatusBarUtil;

import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

import config.AppConfig;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding;

/**
 * 互联网报名（招聘会网络）
 * 下方弹出
 * */
public class RecruitJobFairInternetRegistrationWithPersonalLoginDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding> {
    private Context context;

    /**
     * Handler for the link that completes enterprise info. After the binding and double-click
     * checks, it opens the company-info page with direct=1. Nothing happens without an activity,
     * and a host that is not a BaseActivity makes the cast throw.
     */
    private void onLayoutChanged(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().tvGoPerfect)) { // 重复点击
            return;
        }
        // 跳转到完善企业信息
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).openDetailPage(AppConfig.getInstance().getBaseUrl() + "/supplier/job/company_info.html?direct=1&appFullScreen");
        }
    }

    /**
     * Runs the same checks as the link above, then opens the add-position page.
     */
    private void onAddPostClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().tvGoPublish)) { // 重复点击
            return;
        }
        // 跳转到发布职位
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).openDetailPage(AppConfig.getInstance().getBaseUrl() + "/supplier/job/add_post.html?appFullScreen");
        }
    }

    /**
     * Needs no arguments, because all content comes from the site config or resources.
     */
    public static RecruitJobFairInternetRegistrationWithPersonalLoginDialogFragment newInstance() {
        return new RecruitJobFairInternetRegistrationWithPersonalLoginDialogFragment();
    }

    private void bindTexts() {
        if (getBinding() == null) {
            return;
        }
        // One null check picks the source for every text, so either all come from the site config
        // or all come from resources.
        final TextSiteConfigResp siteConfigData = LanguagePrefs.getSiteConfig(context);
        getBinding().tvTitle.setText(siteConfigData == null ? getString(ResourceIds.enterprise_registration) : siteConfigData.getTextEnterpriseRegistration());
        getBinding().tvConditionsTip.setText(siteConfigData == null ? getString(ResourceIds.after_finish_following_conditions_you_can_register_recruitment_campaign) : siteConfigData.getTextAfterFinishFollowingConditionsYouCanRegisterRecruitmentCampaign());
        getBinding().tvPerfectEnterpriseInfo.setText(siteConfigData == null ? getString(ResourceIds.perfect_enterprise_info) : siteConfigData.getTextPerfectEnterpriseInfo());

        // The status labels are wrapped in parentheses, so a status text "X" becomes "(X)". The
        // builder is reused for the second label after setLength(0) clears it.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(");
        stringBuilder.append(siteConfigData == null ? getString(ResourceIds.not_perfect) : siteConfigData.getTextNotPerfect());
        stringBuilder.append(")");
        getBinding().tvNotPerfect.setText(stringBuilder.toString());
        getBinding().tvGoPerfect.setText(siteConfigData == null ? getString(ResourceIds.go_perfect) : siteConfigData.getTextGoPerfect());
        getBinding().tvPublishRecruitPosition.setText(siteConfigData == null ? getString(ResourceIds.publish_recruit_position) : siteConfigData.getTextPublishRecruitPosition());

        stringBuilder.setLength(0);
        stringBuilder.append("(");
        stringBuilder.append(siteConfigData == null ? getString(ResourceIds.not_publish) : siteConfigData.getTextNotPublish());
        stringBuilder.append(")");
        getBinding().tvNotPublish.setText(stringBuilder.toString());
        getBinding().tvGoPublish.setText(siteConfigData == null ? getString(ResourceIds.go_publish) : siteConfigData.getTextGoPublish());
    }

    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);

        // Only the two links react to taps; the status labels have no listeners.
        getBinding().tvGoPerfect.setOnClickListener(this::onLayoutChanged);
        getBinding().tvGoPublish.setOnClickListener(this::onAddPostClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved for bindTexts and createBinding, which both run after onCreate.
        this.context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), PopupStyleIds.bottom_dialog);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.windowAnimations = PopupStyleIds.bottom_dialog_animation;
            windowParams.dimAmount = 0.5f;
            window.setAttributes(windowParams);

            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // bindTexts returns early when there is no binding, so it is called only after
        // initBinding.
        initBinding(dialog);
        bindTexts();
        dialog.setContentView(getBinding().getRoot());
        // Here a back press or an outside tap may dismiss the sheet.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    protected DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding createBinding(ViewGroup parent) {
        // Uses the context saved in onCreate; the view is not attached to parent.
        return DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding.inflate(LayoutInflater.from(context), parent, false);
    }
}
