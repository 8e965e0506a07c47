/*
 * Shows a bottom dialog saying the default resume is under review, with the resume title
 * highlighted inside the message and an optional link to deliver with a different resume.
 * newInstance stores the default resume and a multi-resume flag as arguments, and onCreate reads
 * them. onCreateDialog styles the window, loads the labels, builds the view binding, and then
 * fills in the title and the link's visibility. Only the change-resume tap reaches the listener,
 * and it carries no resume.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitDeliveryResumeNotCheckBinding;

import app.helper.StatusBarUtil;

import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

public class RecruitDeliveryResumeNotCheckDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitDeliveryResumeNotCheckBinding> {

    private static final String ARG_DEFAULT_RESUME = RecruitDeliveryResumeNotCheckDialogFragment.class.getSimpleName() + ".defaultResume";
    private static final String ARG_HAS_MULTI_RESUME = RecruitDeliveryResumeNotCheckDialogFragment.class.getSimpleName() + ".hasMultiResume";

    private Context context;

    private String deliverLabel;
    private String changeResumeLabel;
    private String hintFormat;
    private RecruitResumeDetailResp resume;
    /**
     * When false the change link is hidden. Missing arguments also leave it false.
     */
    private boolean hasMultiResume = false;

    private OnChangeResumeListener listener;

    public void setListener(OnChangeResumeListener listener) {
        this.listener = listener;
    }

    public static RecruitDeliveryResumeNotCheckDialogFragment newInstance(@Nullable RecruitResumeDetailResp defaultResume, boolean hasMultiResume) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DEFAULT_RESUME, defaultResume);
        args.putBoolean(ARG_HAS_MULTI_RESUME, hasMultiResume);
        RecruitDeliveryResumeNotCheckDialogFragment fragment = new RecruitDeliveryResumeNotCheckDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Labels come from the site text config when present, otherwise from the string resources.
     * hintFormat must contain a placeholder that takes the resume title.
     */
    private void loadTexts() {
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        changeResumeLabel = textSiteConfig == null ? getString(ResourceIds.stringChangeResumeToDeliver) : textSiteConfig.getTextChangeResumeToDeliver();
        deliverLabel = textSiteConfig == null ? getString(ResourceIds.stringDelivery) : textSiteConfig.getTextDelivery();
        hintFormat = textSiteConfig == null ? getString(ResourceIds.stringDefaultResumeInAudit) : textSiteConfig.getTextDefaultResumeIsInAuditToWaitToTry();
    }

    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);
        // The label is shown with a trailing ">".
        getBinding().changeResumeText.setText(changeResumeLabel + ">");
        // Change-resume taps go to onLayoutChanged below.
        getBinding().changeResumeText.setOnClickListener(this::onLayoutChanged);
        getBinding().deliverText.setText(deliverLabel);
    }

    /**
     * Ignores taps before the binding exists and taps that CommonUtil flags as fast repeats. The
     * callback has no argument, so the host chooses which resume to use next.
     */
    private void onLayoutChanged(View v) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().changeResumeText)) {
            return;
        }

        if (listener != null) {
            listener.onChangeResume();
        }
    }

    /**
     * Does nothing until the binding exists. It writes the highlighted title and shows the change
     * link only when hasMultiResume is true.
     */
    private void refreshViews() {
        if (getBinding() == null) {
            return;
        }

        setResumeTitle(resume);
        getBinding().changeResumeText.setVisibility(hasMultiResume ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle args = getArguments();
        resume = args == null ? null : args.getParcelable(ARG_DEFAULT_RESUME);
        // Yields false when there are no arguments.
        hasMultiResume = args != null && args.getBoolean(ARG_HAS_MULTI_RESUME);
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
            // Dims the content behind the dialog by half.
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // labels must be loaded before the binding texts are set
        loadTexts();
        // This must come before refreshViews and setContentView, which both read getBinding().
        initBinding(dialog);
        refreshViews();

        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    protected DialogFragmentRecruitDeliveryResumeNotCheckBinding createBinding(ViewGroup viewGroup) {
        // Inflates with the context captured in onCreate, so onCreate must already have run.
        return DialogFragmentRecruitDeliveryResumeNotCheckBinding.inflate(LayoutInflater.from(context), viewGroup, false);
    }

    /**
     * Public, and a no-op before the binding exists. A null resume formats an empty title into the
     * hint.
     */
    public void setResumeTitle(RecruitResumeDetailResp resume) {
        if (getBinding() == null) {
            return;
        }

        String resumeTitle = resume == null ? "" : resume.getTitle();
        String text = String.format(hintFormat, resumeTitle);
        SpannableString hintString = new SpannableString(text);
        // Finds the first occurrence of the title in the formatted text. For example, "Java Dev"
        // (8 chars) found at index 5 colors indices 5 to 13. An empty title gives an empty span at
        // index 0.
        int startIndex = text.indexOf(resumeTitle);
        int endIndex = startIndex + resumeTitle.length();
        hintString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF256CFA")), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        getBinding().resumeTitleText.setText(hintString);
    }

    public interface OnChangeResumeListener {
        void onChangeResume();
    }
}
