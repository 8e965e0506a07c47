/*
 * Shows a bottom-sheet dialog with a job fair's address, its traffic directions and a
 * map-navigation row. newInstance stores the job fair details in MemoryCache, and onCreate removes
 * them and dismisses straight away when none are found. onCreateDialog styles the window, fills
 * the views in initBinding and applies the site-config texts in bindTexts. Tapping the navigation
 * row only calls the optional ActionListener, while the close button dismisses the dialog.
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
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairLiveTrafficLinesBinding;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;

import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

public class RecruitJobFairLiveTrafficLinesDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairLiveTrafficLinesBinding> {

    /**
     * Written by newInstance and consumed by onCreate, so each stored detail serves a single
     * fragment.
     */
    private static final String jobFairDetailKey = RecruitJobFairLiveTrafficLinesDialogFragment.class.getSimpleName() + ".jobFairDetailResp";

    private Context context;

    private RecruitJobFairDetailResp jobFairDetail;

    /**
     * Optional; without it, a tap on the navigation row does nothing beyond the debounce check.
     */
    private ActionListener actionListener;

    public interface ActionListener {
        void onAction();
    }

    /**
     * Close button handler: it ignores fast repeated taps, then dismisses even if state was
     * already saved.
     */
    private void onLayoutChanged(View view) {
        if (getBinding() == null)
            return;

        if (CommonUtil.isFastClick(getBinding().btnClose))
            return;

        dismissAllowingStateLoss();
    }

    /**
     * Forwards a debounced tap on the navigation row to the listener; the dialog stays open unless
     * the listener closes it.
     */
    private void onConfirmClick(View view) {
        if (getBinding() == null)
            return;

        if (CommonUtil.isFastClick(getBinding().layoutMapNavigate))
            return;

        if (actionListener != null)
            actionListener.onAction();
    }

    public static RecruitJobFairLiveTrafficLinesDialogFragment newInstance(RecruitJobFairDetailResp jobFairDetail) {
        RecruitJobFairLiveTrafficLinesDialogFragment fragment = new RecruitJobFairLiveTrafficLinesDialogFragment();
        MemoryCache.getInstance().put(jobFairDetailKey, jobFairDetail);
        return fragment;
    }

    private void bindTexts() {
        if (getBinding() == null)
            return;

        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);

        // Site-config texts take priority; the bundled resources are used only when no config is
        // stored.
        getBinding().tvTitle.setText(siteConfig == null ? getString(ResourceIds.hint_view_traffic_line) : siteConfig.getTextTrafficLine());
        getBinding().tvMapNavigate.setText(siteConfig == null ? getString(ResourceIds.hint_map_navigate) : siteConfig.getTextMapNavigate());
    }

    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);

        getBinding().btnClose.setOnClickListener(this::onLayoutChanged);
        // jobFairDetail is null when the system recreates this fragment without newInstance.
        if (jobFairDetail != null) {
            getBinding().tvFairAddress.setText(jobFairDetail.getFairAddress());
            getBinding().tvFairTraffic.setText(jobFairDetail.getFairTraffic());
        }
        // The navigation row stays clickable even when no details were found.
        getBinding().layoutMapNavigate.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();

        this.jobFairDetail = (RecruitJobFairDetailResp) MemoryCache.getInstance().getAndRemove(jobFairDetailKey, null);

        // Dismisses at creation when no details came through the cache. The null check in
        // initBinding still guards the views in case the dialog is built anyway.
        if (jobFairDetail == null)
            dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), PopupStyleIds.common_dialog);
        }

        // 设置动画
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置动画
            WindowManager.LayoutParams params = window.getAttributes();
            // Same bottom-sheet layout as the registration dialog: full width, content height,
            // bottom animation and half dim.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = PopupStyleIds.bottom_dialog_anim;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // Views are filled and texts applied before the root becomes the dialog content.
        initBinding(dialog);

        bindTexts();

        dialog.setContentView(getBinding().getRoot());

        // 点击空白处可以取消，点击返回按键也可以取消
        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    protected DialogFragmentRecruitJobFairLiveTrafficLinesBinding createBinding(ViewGroup container) {
        // Uses the context captured in onCreate and does not attach the view to the container.
        return DialogFragmentRecruitJobFairLiveTrafficLinesBinding
                .inflate(LayoutInflater.from(context), container, false);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
