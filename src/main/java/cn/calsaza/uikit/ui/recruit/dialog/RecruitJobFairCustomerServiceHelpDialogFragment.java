/*
 * Shows a bottom-sheet dialog with a customer-service phone number, a title, a description and an
 * action that copies the number to the clipboard. newInstance puts the phone and an optional
 * content height into the fragment arguments. onCreate reads them back and keeps the context.
 * onCreateDialog sets up the window, then initBinding wires the views and bindTexts fills the
 * localized texts before the binding root becomes the content. Both buttons pass a fast-click
 * check and then dismiss with state loss allowed.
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
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairCustomerServiceHelpBinding;

import app.helper.StatusBarUtil;

import app.res4.ResourceIds;
import app.res4.PopupStyleIds;

import app.util.LanguagePrefs;

public class RecruitJobFairCustomerServiceHelpDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairCustomerServiceHelpBinding> {

    /**
     * Set in onCreate and read by createBinding and bindTexts, so both rely on onCreate having run
     * before onCreateDialog, which the fragment lifecycle provides.
     */
    private Context context;

    private static final String ARG_PHONE = RecruitJobFairCustomerServiceHelpDialogFragment.class.getSimpleName() + ".phone";
    private static final String ARG_DIALOG_HEIGHT = RecruitJobFairCustomerServiceHelpDialogFragment.class.getSimpleName() + ".dialogHeight";

    private String phone;
    private int dialogHeight;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) { // 做一些准备工作，数据初始化，获取Argument数据等等
        super.onCreate(savedInstanceState);
        context = this.getContext();
        Bundle bundle = getArguments();
        // Missing arguments fall back to an empty phone and a height of -1, which initBinding
        // treats as wrap content.
        phone = bundle != null ? bundle.getString(ARG_PHONE, "") : "";
        dialogHeight = bundle != null ? bundle.getInt(ARG_DIALOG_HEIGHT, -1) : -1;
    }

    @NonNull @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog mDialog;
        // Without an activity the base dialog is used and the bottom theme is skipped, but the
        // window settings below still apply.
        if (getActivity() == null)
            mDialog = super.onCreateDialog(savedInstanceState);
        else
            mDialog = new Dialog(getActivity(), PopupStyleIds.BOTTOM_DIALOG_THEME);
        Window window = mDialog.getWindow();
        if(window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = PopupStyleIds.DIALOG_ANIMATION;
            window.setAttributes(params);
            StatusBarUtil.makeStatusBarTransparent(window);
        }
        // initBinding must come first because it prepares the binding that bindTexts and
        // setContentView read. If bindTexts ran before it, its null check could skip every text.
        initBinding(mDialog);
        bindTexts();
        mDialog.setContentView(getBinding().getRoot()); //这句必须有，负责显示内容
        mDialog.setCancelable(true); //可取消掉
        mDialog.setCanceledOnTouchOutside(true);//是否在外面点击内容取消掉
        return mDialog;
    }

    @Override protected DialogFragmentRecruitJobFairCustomerServiceHelpBinding createBinding(ViewGroup withViewGroup) {
        return DialogFragmentRecruitJobFairCustomerServiceHelpBinding.inflate(LayoutInflater.from(context), withViewGroup, false);
    }

    @Override public void initBinding(Dialog dialog) { // 处理事件
        super.initBinding(dialog);
        // Any negative height, such as the default -1, gives wrap content. Zero or a positive
        // value is used as the height in pixels, so 600 gives a 600-pixel content area.
        getBinding().layoutContent.getLayoutParams().height = dialogHeight < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dialogHeight;

        getBinding().btnClose.setOnClickListener(this::onLayoutChanged);

        getBinding().tvPhone.setText(phone);
        getBinding().tvCallNow.setOnClickListener(this::onCallClick);
    }

    private void onLayoutChanged(View v) {
        if (getBinding() == null) return;
        // Taps repeated within the guard window are ignored, so dismiss runs once.
        if (CommonUtil.isFastClick(getBinding().btnClose)) return;
        dismissAllowingStateLoss();
    }

    private void onCallClick(View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().tvCallNow)) return;
        // The call button does not dial; it copies the phone, which may be empty, to the clipboard
        // and closes the dialog.
        CommonUtil.copyToClipboard(getActivity(), phone);
        dismissAllowingStateLoss();
    }

    private void bindTexts() {
        if (getBinding() == null) return;
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // Each text comes from the stored site config when there is one, otherwise from the
        // bundled string resource.
        getBinding().tvTitle.setText(config == null ? getString(ResourceIds.customerServiceHelp) : config.getTextCustomerServiceHelp());
        getBinding().tvDesc.setText(config == null ? getString(ResourceIds.customerServiceHelpDesc) : config.getTextCustomerServiceHelpDesc());
        getBinding().tvCallNow.setText(config == null ? getString(ResourceIds.callForAdviceNow) : config.getTextCallForAdviceNow());
    }

    /**
     * The values go into the arguments bundle, which Android restores when the fragment is
     * recreated.
     */
    public static RecruitJobFairCustomerServiceHelpDialogFragment newInstance(String phone, int dialogHeight) {
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        args.putInt(ARG_DIALOG_HEIGHT, dialogHeight);
        RecruitJobFairCustomerServiceHelpDialogFragment fragment = new RecruitJobFairCustomerServiceHelpDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
