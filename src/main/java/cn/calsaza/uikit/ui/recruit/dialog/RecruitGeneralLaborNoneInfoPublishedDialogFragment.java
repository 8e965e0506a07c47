/*
 * Shows a bottom dialog telling the user they have published neither recruitment nor job-search
 * info, with one button for each kind. onCreateDialog sets up the window, then creates the
 * binding, wires both buttons and fills the labels before the binding root becomes the content
 * view. Each button opens its publish page through the host activity and then dismisses the
 * dialog. The context captured in onCreate is used for inflating and for config lookups.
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

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitGeneralLaborNoneInfoPublishedBinding;

import app.helper.StatusBarUtil;

import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;

/**
 * 当前未发布招聘信息或求职信息弹框
 */
public class RecruitGeneralLaborNoneInfoPublishedDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitGeneralLaborNoneInfoPublishedBinding> {

    /**
     * Captured in onCreate, which the fragment lifecycle runs before onCreateDialog, so
     * createBinding and refreshText can use it.
     */
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity, the default dialog is used with the window settings below, but
        // without the bottom-dialog style.
        if (null == getActivity()) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), PopupStyleIds.bottomDialog);
        }
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // 背景宽度 与 屏幕宽度一致
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 高度自适应
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 出入场动画
            lp.windowAnimations = PopupStyleIds.bottomDialogAnimation;
            // 背景变暗的程度：0-1，0不变暗，1全黑
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // The binding must exist before refreshText and setContentView, since both read
        // getBinding().
        initBinding(dialog);
        refreshText();

        dialog.setContentView(getBinding().getRoot());

        // 设置可以被取消
        dialog.setCancelable(true);
        // 设置能被外部点击取消
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);
        getBinding().publishJobSearchButton.setOnClickListener(this::onPublishJobSearchClick);
        getBinding().publishRecruitmentButton.setOnClickListener(this::onPublishRecruitmentClick);
    }

    private void onPublishJobSearchClick(View view) {
        // Ignores a tap that comes with no binding, a fast repeat, or no host activity.
        if (null == getBinding() || CommonUtil.isFastClick(getBinding().publishJobSearchButton) || null == getActivity()) {
            return;
        }

        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // The base is the configured user index, or, with no app config, the global base URL plus
        // "/u". The page path is then appended, e.g. base B gives B + "/u/fabu_post_seek.html".
        String url = (appConfigModel == null ? config.AppConfig.getInstance().getBaseUrl()  + "/u" : appConfigModel.getUserIndex()) + "/fabu_post_seek.html";
        ((BaseActivity) getActivity()).openDetailPage(url);
        // dismissAllowingStateLoss still dismisses after the activity state has been saved instead
        // of throwing.
        this.dismissAllowingStateLoss();
    }

    private void onPublishRecruitmentClick(View view) {
        if (null == getBinding() || CommonUtil.isFastClick(getBinding().publishRecruitmentButton) || null == getActivity()) {
            return;
        }

        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        // Same base rule as the job-search button, with the recruitment page path.
        String url = (appConfigModel == null ?  config.AppConfig.getInstance().getBaseUrl()  + "/u" : appConfigModel.getUserIndex()) + "/fabu_worker_seek.html";
        ((BaseActivity) getActivity()).openDetailPage(url);
        this.dismissAllowingStateLoss();
    }

    public static RecruitGeneralLaborNoneInfoPublishedDialogFragment newInstance() {
        // Arguments are empty; the dialog needs no input.
        Bundle bundle = new Bundle();
        RecruitGeneralLaborNoneInfoPublishedDialogFragment fragment = new RecruitGeneralLaborNoneInfoPublishedDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 刷新文案
     */
    private void refreshText() {
        // Labels are set only once the binding exists.
        if (null == getBinding()) {
            return;
        }

        TextSiteConfigResp resp = LanguagePrefs.getSiteConfig(context);
        // Each label falls back to its string resource when no site config is stored.
        getBinding().publishJobSearchButton.setText(null == resp ? getString(ResourceIds.publishJobSearch) : resp.getTextPublishJobSearch());
        getBinding().publishRecruitmentButton.setText(null == resp ? getString(ResourceIds.publishRecruitment) : resp.getTextPublishRecruitment());
        getBinding().titleText.setText(null == resp ? getString(ResourceIds.youHaveNotPublishRecruitmentOrJobSearchInfoYet) : resp.getTextYouHaveNotPublishRecruitmentOrJobSearchInfoYet());
        getBinding().descText.setText(null == resp ? getString(ResourceIds.youHaveNotPublishRecruitmentOrJobSearchInfoYetDesc) : resp.getTextYouHaveNotPublishRecruitmentOrJobSearchInfoYetDesc());
    }

    @Override
    protected DialogFragmentRecruitGeneralLaborNoneInfoPublishedBinding createBinding(ViewGroup container) {
        // Inflated with the context from onCreate and not attached to the container;
        // onCreateDialog sets it as the content view.
        return DialogFragmentRecruitGeneralLaborNoneInfoPublishedBinding.inflate(
                LayoutInflater.from(context), container, false);
    }
}
