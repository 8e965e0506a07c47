/*
 * Shows a bottom-anchored dialog that lists the user's resumes and reports a tapped one to a
 * ResumeSelectListener. onCreate captures the context, creates the repository and reads the
 * currently delivered resume from the arguments. onCreateDialog then styles the window, builds the
 * binding and the list, sets the title and starts the asynchronous load. When the load returns,
 * the adapter is refreshed and the current resume is preselected if it qualifies. Selecting an
 * item does not close the dialog; only the close button, back, or a touch outside the dialog
 * closes it.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Activity;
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
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.adapter.MySimpleResumeAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitDeliveryResumeChangeBinding;

import api2.RecruitRepository;

import callback.ResultCallback;

import java.util.List;

import app.helper.StatusBarUtil;

import error.ApiError;

import app.res4.PopupStyleIds;
import res.StringIds;

import app.util.LanguagePrefs;

/**
 * 修改当前投递简历的弹窗
 */
public class RecruitDeliveryResumeChangeDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitDeliveryResumeChangeBinding> {
    /**
     * The key is prefixed with this class's simple name to keep it distinct inside the arguments
     * Bundle.
     */
    private static final String KEY_SELECTED_RESUME = RecruitDeliveryResumeChangeDialogFragment.class.getSimpleName() + ".selectedResume";

    /**
     * 宿主上下文
     */
    private Context hostContext;

    /**
     * 简历加载器
     */
    private RecruitRepository resumeLoader;

    /**
     * 简历适配器
     */
    private MySimpleResumeAdapter adapter;

    /**
     * 当前投递的简历
     */
    private RecruitResumeDetailResp resume;

    /**
     * 监听器
     */
    private ResumeSelectListener listener;

    /**
     * The resume may be null; in that case nothing is preselected after the list loads.
     */
    public static RecruitDeliveryResumeChangeDialogFragment newInstance(RecruitResumeDetailResp resume) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_SELECTED_RESUME, resume);
        RecruitDeliveryResumeChangeDialogFragment fragment = new RecruitDeliveryResumeChangeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载简历信息
     */
    private void loadResumes() {
        // The repository answers through a callback. Each branch first checks getBinding() and
        // skips all view work when it returns null.
        resumeLoader.getResumeDetailList(new ResultCallback<List<RecruitResumeDetailResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitResumeDetailResp> resums) {
                if (getBinding() == null) {
                    return;
                }
                // The list is shown after it is refreshed. The current resume is marked only if it
                // is essentially completed and checked, so an incomplete or unchecked resume
                // leaves the list with no selection.
                adapter.refresh(resums);
                getBinding().rvResume.setVisibility(View.VISIBLE);
                // 选中当前投递的简历
                if (resume != null && resume.isEssentiallyCompleted() && resume.hasCheck()) {
                    adapter.setSelectedResume(resume);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                // A failed load still shows the list, refreshed with null instead of any resumes.
                adapter.refresh(null);
                getBinding().rvResume.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 创建绑定
     *
     * @param containerView 父容器
     * @return 绑定
     */
    @Override
    protected DialogFragmentRecruitDeliveryResumeChangeBinding createBinding(ViewGroup containerView) {
        // Inflates from hostContext, which onCreate sets before onCreateDialog calls initBinding.
        LayoutInflater inflater = LayoutInflater.from(hostContext);
        return DialogFragmentRecruitDeliveryResumeChangeBinding.inflate(inflater, containerView, false);
    }

    /**
     * 点击了关闭按钮
     * @param view 点击的控件
     */
    private void onLayoutChanged(View view) {
        // Handles the close button. After the binding and fast-click guards it dismisses with
        // state loss allowed, so the dismissal still goes through after the host has saved its
        // state.
        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastClick(getBinding().btnClose)) {
            return;
        }

        this.dismissAllowingStateLoss();
    }

    /**
     * 初始化标题文案
     */
    private void updateTitleText() {
        if (getBinding() == null) {
            return;
        }

        // The site config title is used when present, with a local string resource as the
        // fallback.
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(hostContext);
        getBinding().tvTitle.setText(textSiteConfigResp == null ? getString(StringIds.app_recruit_string93) : textSiteConfigResp.getTextChangeResume());
    }

    /**
     * 通知选中了简历
     *
     * @param viewType              选中了的类型值
     * @param atPosition            点击的位置
     * @param selectedMySimpleResum 选中的简历
     */
    private void notifySelected(int viewType, int atPosition, RecruitResumeDetailResp selectedMySimpleResum) {
        // Only the resume reaches the listener; the item's view type and position are ignored.
        if (listener != null) {
            listener.onResumeSelected(selectedMySimpleResum);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before onCreateDialog, so hostContext, resumeLoader and resume are ready when the
        // binding and the load start.
        super.onCreate(savedInstanceState);

        hostContext = this.getContext();
        resumeLoader = new RecruitRepository(hostContext);
        Bundle args = this.getArguments();
        resume = args == null ? null : args.getParcelable(KEY_SELECTED_RESUME);
    }

    /**
     * 设置显示参数
     * 该方法重写是为了定制对话框样式
     *
     * @param savedInstanceState 保存状态的值
     * @return 对话框的实例
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the damping dialog theme when an activity is attached. The window sits at the
        // bottom, spans the full width and wraps its content height.
        Dialog dialog;
        Activity activity = this.getActivity();
        if (activity == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(activity, PopupStyleIds.AppDampingDialogTheme);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowLayout = window.getAttributes();
            windowLayout.gravity = Gravity.BOTTOM;
            windowLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            windowLayout.windowAnimations = PopupStyleIds.AppDialogAnimTheme;
            window.setAttributes(windowLayout);
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // The binding has to exist before the title, the load and setContentView use getBinding().
        this.initBinding(dialog);
        updateTitleText();
        // The load starts while the dialog is still being built, so the results arrive
        // asynchronously after the dialog is shown.
        startLoading();

        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 开始加载
     */
    private void startLoading() {
        loadResumes();
    }

    /**
     * 初始化绑定及简历列表
     * @param dialog 对话框
     */
    @Override
    public void initBinding(Dialog dialog) {
        // After the base binding is set, this wires the close button and a vertical list, and
        // routes item clicks to notifySelected. The adapter must exist before loadResumes'
        // callbacks call refresh.
        super.initBinding(dialog);

        getBinding().btnClose.setOnClickListener(this::onLayoutChanged);
        getBinding().rvResume.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false));
        adapter = new MySimpleResumeAdapter(hostContext);
        getBinding().rvResume.setAdapter(adapter);
        adapter.setOnItemClickListener(this::notifySelected);
    }

    /**
     * 设置监听器
     * @param listener 监听器
     */
    public void setListener(ResumeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 简历选中回调接口
     */
    public interface ResumeSelectListener {
        /**
         * 选中简历
         * 该方法在主线程回调
         *
         * @param selectedMySimpleResum 点击选中的简历
         */
        void onResumeSelected(RecruitResumeDetailResp selectedMySimpleResum);
    }
}
