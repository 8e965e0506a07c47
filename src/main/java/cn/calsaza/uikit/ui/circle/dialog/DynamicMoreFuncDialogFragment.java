/*
 * Shows a bottom sheet with reward, report and cancel actions for one circle dynamic and forwards
 * the first two to an ActionListener set by the caller. newInstance puts the dynamic and the
 * reward flag into MemoryCache, not fragment arguments. onCreate reads them back and builds two
 * CommunityVideoInfoResp copies holding the fields each action needs. onCreateDialog inflates the
 * layout, wires the views and then fills their localized texts. Reward and report taps do not
 * dismiss the sheet themselves; cancel, back or a tap outside close it.
 */
package cn.calsaza.uikit.ui.circle.dialog;

import android.app.Dialog;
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

import app.helper.MemoryCache;

import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res2.StringRes;
import app.res.StringResIds;

import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.CommunityVideoInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

public class DynamicMoreFuncDialogFragment extends BaseDialogFragment {

    private TextView rewardView;
    private TextView reportView;
    private TextView cancelView;

    /**
     * Read in onCreate; attachContentView uses it to decide whether the reward view is shown and
     * clickable.
     */
    private boolean rewardEnabled;

    public interface ActionListener {
        void onReward(CommunityVideoInfoResp commentInfoResp);

        void onReport(CommunityVideoInfoResp commentInfoResp);
    }

    /**
     * Set through setActionListener; while it is null, reward and report taps do nothing.
     */
    private DynamicMoreFuncDialogFragment.ActionListener actionListener;
    
    /**
     * Both stay null when no dynamic was read in onCreate, and are then passed to the listener as
     * null.
     */
    private CommunityVideoInfoResp rewardInfo = null;
    private CommunityVideoInfoResp reportInfo = null;

    /**
     * Handles taps on the reward view; it is only wired when rewardEnabled is true.
     */
    private void onLayoutChanged(View v) {
        if (actionListener != null) {
            actionListener.onReward(rewardInfo);
        }
    }

    private void onReportClick(View v) {
        if (actionListener != null) {
            actionListener.onReport(reportInfo);
        }
    }

    private void onCancelClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * The fragment carries no arguments; the dynamic and the flag are handed over through
     * MemoryCache under these keys and read back in onCreate.
     */
    public static DynamicMoreFuncDialogFragment newInstance(CircleDynamicInfoResp dynamicInfoResp, boolean isRewardOpen) {
        DynamicMoreFuncDialogFragment replyDialogFragment = new DynamicMoreFuncDialogFragment();
        MemoryCache.getInstance().put("DynamicMoreFuncDialogFragment.dynamicInfo", dynamicInfoResp);
        MemoryCache.getInstance().put("DynamicMoreFuncDialogFragment.isRewardOpen", isRewardOpen);
        return replyDialogFragment;
    }

    /**
     * Runs after attachContentView so the views are already found; each text falls back to a
     * string resource when there is no site config.
     */
    private void bindTexts() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(getContext());
        if (rewardView != null) {
            rewardView.setText(siteConfig == null ? getString(StringRes.defaultRewards)
                    : siteConfig.getTextRewards());
        }
        if (reportView != null) {
            reportView.setText(siteConfig == null ? getString(StringRes.defaultReport)
                    : siteConfig.getTextReport());
        }
        if (cancelView != null) {
            cancelView.setText(siteConfig == null ? getString(StringRes.defaultCancel)
                    : siteConfig.getTextCancel());
        }
    }

    @Override
    protected void attachContentView(View view) {
        super.attachContentView(view);

        rewardView = view.findViewById(ResIdsLarge.resIdLowerL1);
        // A hidden reward view also gets no click listener.
        if (rewardEnabled){    
            rewardView.setVisibility(View.VISIBLE);
            rewardView.setOnClickListener(this::onLayoutChanged);
        } else {
            rewardView.setVisibility(View.GONE);
        }

        reportView = view.findViewById(ResIdsLarge.resIdLowerK1);
        reportView.setOnClickListener(this::onReportClick);

        cancelView = view.findViewById(ResIdsLarge.resIdUpperF0);
        cancelView.setOnClickListener(this::onCancelClick);
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        // Read with null and Boolean.TRUE as the default arguments; the Boolean result is unboxed
        // into rewardEnabled.
        CircleDynamicInfoResp dynamicInfoResp = (CircleDynamicInfoResp) MemoryCache.getInstance().getAndRemove("DynamicMoreFuncDialogFragment.dynamicInfo",null);
        rewardEnabled = MemoryCache.getInstance().getAndRemove("DynamicMoreFuncDialogFragment.isRewardOpen",Boolean.TRUE);

        if (dynamicInfoResp != null){
            // The reward data keeps the id, user ID and username; the report data keeps the id,
            // username and content but not the user ID.
            rewardInfo = new CommunityVideoInfoResp();
            rewardInfo.setId(dynamicInfoResp.getId());
            rewardInfo.setUserId(dynamicInfoResp.getUserId());
            rewardInfo.setUsername(dynamicInfoResp.getUsername());

            reportInfo = new CommunityVideoInfoResp();
            reportInfo.setId(dynamicInfoResp.getId());
            reportInfo.setUsername(dynamicInfoResp.getUsername());
            reportInfo.setContent(dynamicInfoResp.getContent());
        }
	}

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StringResIds.firstStringId);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup rootView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            rootView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The sheet is full width with a height that wraps its content, aligned to the bottom,
            // with its animation style from StringResIds.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            lp.windowAnimations = StringResIds.thirdStringId;

            window.setAttributes(lp);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(LayoutRes2.dialogDynamicMoreFunc, rootView, false);
        // bindTexts must follow attachContentView, which assigns the views that bindTexts fills.
        attachContentView(contentView);
        bindTexts();

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Replaces any earlier listener; passing null turns reward and report taps into no-ops.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
