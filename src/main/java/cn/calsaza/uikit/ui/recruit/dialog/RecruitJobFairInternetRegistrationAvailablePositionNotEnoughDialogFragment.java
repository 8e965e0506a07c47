/*
 * Shows a centered dialog saying an enterprise has no available positions, or too few, to register
 * for a job fair. It offers a cancel button and one action that opens either the publish-position
 * page or the position-management page. newInstance puts the enterprise detail and the required
 * job count into MemoryCache, and onCreate takes them out again, so newInstance must run before
 * the fragment is created. onCreateDialog sets up the window, then loadTexts resolves every string
 * and initBinding picks the title, description and action from the counts.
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
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;

import app.res4.ResourceIds;
import app.res4.PopupStyleIds;

import app.util.LanguagePrefs;

import config.AppConfig;

public class RecruitJobFairInternetRegistrationAvailablePositionNotEnoughDialogFragment extends BaseDialogBindingFragment<
        DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding> {
    private Context context;
    /**
     * Fixed keys into the singleton returned by MemoryCache.getInstance(), built from the simple
     * name of the live-registration dialog class as written.
     */
    private static final String ARG_ENTERPRISE_DETAIL = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".enterpriseDetailInfo";
    private static final String ARG_FAIR_JOIN_JOB_COUNT = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".fairJoinJobCount";
    private RecruitEnterpriseDetailResp enterpriseDetail;
    /**
     * Resolved once by loadTexts, which must run before initBinding copies them into the views.
     */
    private String noAvailablePositionTitle;
    private String noAvailablePositionDesc;
    private String managePositionText;
    private String shelvesAtLeastTwoText;
    private String shelvesAtLeastTwoDescText;
    private String publishPositionText;
    private String cancelText;
    /**
     * Number of positions the fair requires. It stays 0 until onCreate reads the cached value, and
     * 0 is also the fallback there.
     */
    private int joinJobCount = 0;

    private void loadTexts() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        cancelText = config == null ? getString(ResourceIds.cancel) : config.getTextCancel();
        noAvailablePositionTitle = config == null ? getString(ResourceIds.noAvailablePositionTitle) : config.getTextNoneOfAvailablePositionToRegistration();
        noAvailablePositionDesc = config == null ? getString(ResourceIds.noAvailablePositionDesc) : config.getTextNoneOfAvailablePositionToRegistrationDesc();
        managePositionText = config == null ? getString(ResourceIds.managePosition) : config.getTextManagePosition();
        publishPositionText = config == null ? getString(ResourceIds.publishPosition) : config.getTextPublishPosition();
        shelvesAtLeastTwoText = config == null ? getString(ResourceIds.shelvesAtLeastTwoPositions) : config.getTextPleaseShelvesAtLeastTwoPositions();
        shelvesAtLeastTwoDescText = config == null ? getString(ResourceIds.shelvesAtLeastTwoPositionsDesc) : config.getTextPleaseShelvesAtLeastTwoPositionsDesc();
    }

    /**
     * Cancel handler, guarded against fast repeated taps before dismissing.
     */
    private void onLayoutChanged(View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().tvCancel)) return;
        dismissAllowingStateLoss();
    }

    private void onPublishClickFromNone(View v) {
        if (!CommonUtil.isFastClick(getBinding().tvAction)) {
            // Opens the add-post page under the configured base URL and leaves the dialog open.
            // The host must be a BaseActivity or the cast throws ClassCastException.
            if (getActivity() != null) ((BaseActivity) getActivity()).openDetailPage(AppConfig.getInstance().getBaseUrl() + "/supplier/job/add_post.html?appFullScreen");
        }
    }

    private void onManageClickFromNone(View v) {
        if (!CommonUtil.isFastClick(getBinding().tvAction)) {
            // Same guard and cast as the publish handler, but opens the position-management page.
            if (getActivity() != null) ((BaseActivity) getActivity()).openDetailPage(AppConfig.getInstance().getBaseUrl() + "/supplier/job/postManage.html?appFullScreen");
        }
    }

    private void onPublishClickFromFew(View v) {
        if (!CommonUtil.isFastClick(getBinding().tvAction)) {
            // The few-positions handlers open the same two pages as the no-positions handlers.
            if (getActivity() != null) ((BaseActivity) getActivity()).openDetailPage(AppConfig.getInstance().getBaseUrl() + "/supplier/job/add_post.html?appFullScreen");
        }
    }

    private void onManageClickFromFew(View v) {
        if (!CommonUtil.isFastClick(getBinding().tvAction)) {
            if (getActivity() != null) ((BaseActivity) getActivity()).openDetailPage(AppConfig.getInstance().getBaseUrl() + "/supplier/job/postManage.html?appFullScreen");
        }
    }

    public static RecruitJobFairInternetRegistrationAvailablePositionNotEnoughDialogFragment newInstance(RecruitEnterpriseDetailResp enterpriseDetail, int fairJoinJobCount) {
        RecruitJobFairInternetRegistrationAvailablePositionNotEnoughDialogFragment fragment = new RecruitJobFairInternetRegistrationAvailablePositionNotEnoughDialogFragment();
        // The values go into the cache, not into the fragment arguments, so they reach onCreate
        // only through the matching getAndRemove calls.
        MemoryCache.getInstance().put(ARG_ENTERPRISE_DETAIL, enterpriseDetail);
        MemoryCache.getInstance().put(ARG_FAIR_JOIN_JOB_COUNT, fairJoinJobCount);
        return fragment;
    }

    @Override
    protected DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding createBinding(ViewGroup withViewGroup) {
        return DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding.inflate(LayoutInflater.from(context), withViewGroup, false);
    }

    @Override
    public void initBinding(Dialog dialog) { // 处理事件
        super.initBinding(dialog);
        getBinding().tvCancel.setText(cancelText);
        getBinding().tvCancel.setOnClickListener(this::onLayoutChanged);
        // 发布或管理
        int availableJobCount = enterpriseDetail == null ? 0 : enterpriseDetail.getAvailablePositionCountValue();
        int offJobCount = enterpriseDetail == null ? 0 : enterpriseDetail.getOffPositionCountValue();
        // A null detail counts as zero available and zero off positions, which sends it into this
        // first branch whenever nothing is available.
        if (availableJobCount <= 0 || (availableJobCount + offJobCount <= 0)) {
            getBinding().tvTitle.setText(noAvailablePositionTitle);
            getBinding().tvDesc.setText(noAvailablePositionDesc);
            // Publish is offered when offJobCount is below the shortfall joinJobCount -
            // availableJobCount, otherwise manage is offered. For example, available 0, off 1,
            // join 2 gives 1 < 2, so publish is offered.
            if (offJobCount < joinJobCount - availableJobCount) { // 发布
                getBinding().tvAction.setText(publishPositionText);
                getBinding().tvAction.setOnClickListener(this::onPublishClickFromNone);
            } else {
                getBinding().tvAction.setText(managePositionText);
                getBinding().tvAction.setOnClickListener(this::onManageClickFromNone);
            }
        } else if (availableJobCount < joinJobCount) {
            // Reached when some positions are available but fewer than joinJobCount, which both
            // formats receive, e.g. 2. When availableJobCount is at least joinJobCount, neither
            // branch runs: title, description and action keep the layout's content and the action
            // gets no listener.
            getBinding().tvTitle.setText(String.format(shelvesAtLeastTwoText, joinJobCount));
            getBinding().tvDesc.setText(String.format(shelvesAtLeastTwoDescText, joinJobCount));
            // Example: available 1, join 3, off 1 gives 1 < 2, so publish is offered. With off 2
            // instead, 2 < 2 fails, so manage is offered.
            if (offJobCount < joinJobCount - availableJobCount) {
                getBinding().tvAction.setText(publishPositionText);
                getBinding().tvAction.setOnClickListener(this::onPublishClickFromFew);
            } else {
                getBinding().tvAction.setText(managePositionText);
                getBinding().tvAction.setOnClickListener(this::onManageClickFromFew);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) { // 做一些准备工作，数据初始化，获取Argument数据等等
        super.onCreate(savedInstanceState);
        context = this.getContext();
        // The defaults null and 0 apply when the cache holds nothing. Then available is 0, so the
        // first branch runs, and off 0 < 0 - 0 fails, so manage is offered.
        enterpriseDetail = (RecruitEnterpriseDetailResp) MemoryCache.getInstance().getAndRemove(ARG_ENTERPRISE_DETAIL, null);
        joinJobCount = MemoryCache.getInstance().getAndRemove(ARG_FAIR_JOIN_JOB_COUNT, 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog mDialog;
        if (getActivity() == null)
            mDialog = super.onCreateDialog(savedInstanceState);
        else
            mDialog = new Dialog(getActivity(), PopupStyleIds.CENTER_DIALOG_THEME);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = PopupStyleIds.DIALOG_ANIMATION;
            // Dims the content behind the dialog to half strength.
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            StatusBarUtil.makeStatusBarTransparent(window);
        }
        // loadTexts must precede initBinding, which reads the loaded strings, and setContentView
        // needs the binding that initBinding has prepared.
        loadTexts();
        initBinding(mDialog);
        mDialog.setContentView(getBinding().getRoot()); //这句必须有，负责显示内容
        mDialog.setCancelable(true); //可取消掉
        mDialog.setCanceledOnTouchOutside(true);//是否在外面点击内容取消掉
        return mDialog;
    }
}
