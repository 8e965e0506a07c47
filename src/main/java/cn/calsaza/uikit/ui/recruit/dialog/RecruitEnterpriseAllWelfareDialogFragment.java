/*
 * Shows a bottom dialog listing an enterprise's working hours, weekend rest, overtime rule, and
 * all its welfare items in a three-column grid. Instead of arguments, newInstance hands the
 * enterprise detail over through MemoryCache under a fixed key, and onCreate reads it back and
 * loads the labels. onCreateDialog styles the window and calls initBinding, which fills the text
 * rows and builds the grid with row and column dividers. A public static isShowing flag is set in
 * onCreate and cleared in onDismiss.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseDetailAllWelfareAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitEnterpriseDetailWelfareBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;

import res.ColorIds;
import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

public class RecruitEnterpriseAllWelfareDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitEnterpriseDetailWelfareBinding> {

    /**
     * Static, so one value is shared by every instance. It is true from onCreate until onDismiss.
     * With two instances open, the first dismissal sets it false while the other is still showing.
     */
    public static boolean isShowing = false;

    private static final String ARG_ENTERPRISE_DETAIL = RecruitEnterpriseAllWelfareDialogFragment.class.getSimpleName() + ".enterpriseDetail";

    private Context context;

    private String workingTimeLabel;
    private String welfareLabel;
    private String welfareDescLabel;

    private RecruitEnterpriseDetailAllWelfareAdapter welfareAdapter;

    private RecruitEnterpriseDetailResp enterpriseDetail;

    /**
     * The Bundle stays empty. The detail goes to MemoryCache under a fixed key, so all instances
     * share one cache slot between this call and their onCreate.
     */
    public static RecruitEnterpriseAllWelfareDialogFragment newInstance(RecruitEnterpriseDetailResp enterpriseDetail) {
        Bundle args = new Bundle();
        RecruitEnterpriseAllWelfareDialogFragment fragment = new RecruitEnterpriseAllWelfareDialogFragment();
        fragment.setArguments(args);
        MemoryCache.getInstance().put(ARG_ENTERPRISE_DETAIL, enterpriseDetail);
        return fragment;
    }

    /**
     * Runs from onCreate, so the labels are ready before onCreateDialog calls initBinding. Each
     * label comes from the site config if present, else from string resources.
     */
    private void loadTexts() {
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        workingTimeLabel = textSiteConfig == null ? getString(ResourceIds.stringWorkingTime) : textSiteConfig.getTextWorkingTime();
        welfareLabel = textSiteConfig == null ? getString(ResourceIds.stringEmployeeWelfare) : textSiteConfig.getTextEmployeeWelfare();
        welfareDescLabel = textSiteConfig == null ? getString(ResourceIds.stringEmployeeWelfareDesc) : textSiteConfig.getTextEmployeeWelfareDesc();
    }

    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);
        getBinding().workingTimeText.setText(workingTimeLabel);
        getBinding().welfareText.setText(welfareLabel);
        getBinding().welfareDescText.setText(welfareDescLabel);

        // Each of the three rows is hidden when its value is null or empty. This includes the case
        // where no detail was found.
        String workTimes = enterpriseDetail == null ? null : enterpriseDetail.getWorkTimes();
        getBinding().workTimesText.setText(workTimes);
        getBinding().workTimesText.setVisibility(TextUtils.isEmpty(workTimes) ? View.GONE : View.VISIBLE);

        String weekendRestType = enterpriseDetail == null ? null : enterpriseDetail.getWeekendRestType();
        getBinding().weekendRestText.setText(weekendRestType);
        getBinding().weekendRestText.setVisibility(TextUtils.isEmpty(weekendRestType) ? View.GONE : View.VISIBLE);

        String overtimeWorkType = enterpriseDetail == null ? null : enterpriseDetail.getOvertimeWorkType();
        getBinding().overtimeText.setText(overtimeWorkType);
        getBinding().overtimeText.setVisibility(TextUtils.isEmpty(overtimeWorkType) ? View.GONE : View.VISIBLE);

        // Three items per row, so 7 welfare items fill rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        getBinding().welfareList.setLayoutManager(layoutManager);
        // Inner and edge column dividers get separate paints from PaintFactory using the values
        // shown. showLastDivider also draws a divider after the last column.
        VerticalDividerItemDecoration columnItemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.welfareDivider, 13.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorIds.welfareDivider, 18.0F))
                .showLastDivider(true)
                .build();
        // Takes the column decoration built above, so that one must be built first. It likewise
        // uses separate inner and edge paints.
        HorizontalDividerItemDecoration rowItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.welfareDivider, 11.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorIds.welfareDivider, 14.0F))
                .pairWith(columnItemDecoration)
                .showLastDivider(true)
                .build();
        // Both decorations go on the same list, column first.
        getBinding().welfareList.addItemDecoration(columnItemDecoration);
        getBinding().welfareList.addItemDecoration(rowItemDecoration);
        welfareAdapter = new RecruitEnterpriseDetailAllWelfareAdapter(context);
        getBinding().welfareList.setAdapter(welfareAdapter);
        // Receives null when no detail is available.
        welfareAdapter.refresh(enterpriseDetail == null ? null : enterpriseDetail.getWelfareList());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        context = getContext();
        // Reads the detail that newInstance placed under the same key. The null fallback and the
        // null checks in initBinding cover a missing entry: the text rows are hidden and the
        // adapter gets null.
        enterpriseDetail = (RecruitEnterpriseDetailResp) MemoryCache.getInstance().getAndRemove(ARG_ENTERPRISE_DETAIL, null);
        // The fragment lifecycle calls onCreate before onCreateDialog, so the labels are set
        // before initBinding uses them.
        loadTexts();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            // With no activity, the base class builds the dialog. Otherwise a plain Dialog is made
            // with the popup theme.
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), PopupStyleIds.dialogTheme);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = PopupStyleIds.dialogAnimation;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // Fills every view from the detail and labels read in onCreate. It must come before
        // setContentView, which reads getBinding().
        initBinding(dialog);

        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the shared flag for all instances, not just this one.
        isShowing = false;
    }

    @Override
    protected DialogFragmentRecruitEnterpriseDetailWelfareBinding createBinding(ViewGroup viewGroup) {
        // Inflates with the context captured in onCreate.
        return DialogFragmentRecruitEnterpriseDetailWelfareBinding.inflate(LayoutInflater.from(context), viewGroup, false);
    }
}
