/*
 * Shows a confirmation dialog that asks whether to deliver the given resume, with a button for
 * switching to another resume when the user has several. newInstance packs the resume and a
 * multi-resume flag into the arguments, and onCreate unpacks them. onCreateDialog then builds the
 * window, loads the texts, binds the views and finally sets up the change button. Both button
 * clicks go to the OtherResumeAskListener with the stored resume. The listener is held only in a
 * field, not in the arguments.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

import app.helper.StatusBarUtil;

import res.IdRes;
import res.LayoutIds;
import app.res4.PopupStyleIds;
import res.StringIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

/**
 * 投递其他简历的询问确认弹窗
 */
public class RecruitDeliveryOtherResumeConfirmAskDialogFragment extends BaseDialogFragment {
    /**
     * Argument keys are prefixed with a class simple name so they stay distinct inside the shared
     * Bundle.
     */
    private static final String KEY_RESUME = RecruitDeliveryOtherResumeConfirmAskDialogFragment.class.getSimpleName() + ".resume";
    private static final String KEY_HAS_MULTI_RESUME = RecruitDeliveryResumeNotCheckDialogFragment.class.getSimpleName() + ".hasMultiResume";

    /**
     * 宿主上下文
     */
    private Context hostContext;

    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 询问文案
     */
    private TextView questionView;

    /**
     * 切换简历操作按钮
     */
    private TextView changeView;

    /**
     * 温馨提示
     */
    private TextView warningView;

    /**
     * 确认投送按钮
     */
    private TextView confirmView;

    /**
     * 文案：切换简历、确认投送、温馨提示、投送
     */
    private String changeText, confirmText, warningText, deliveryText;

    /**
     * 当前的简历详情资源信息
     */
    private RecruitResumeDetailResp resume;

    /**
     * 监听器
     */
    private OtherResumeAskListener listener;

    /**
     * 是否有多个简历
     */
    private boolean hasMultiResume = false;

    /**
     * Arguments survive fragment recreation, unlike the listener, so the resume and the flag
     * travel through the Bundle. A null resume is allowed and later renders as an empty title.
     */
    public static RecruitDeliveryOtherResumeConfirmAskDialogFragment newInstance(RecruitResumeDetailResp resume, boolean hasMultiResume) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_RESUME, resume);
        args.putBoolean(KEY_HAS_MULTI_RESUME, hasMultiResume);
        RecruitDeliveryOtherResumeConfirmAskDialogFragment fragment = new RecruitDeliveryOtherResumeConfirmAskDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化文案
     */
    private void loadTexts() {
        // Each text uses the site config when one exists and otherwise a local string resource.
        // This must run before attachContentView, which copies these fields into the views.
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(hostContext);
        changeText = textSiteConfigResp == null ? getString(StringIds.app_recruit_string93) : textSiteConfigResp.getTextChangeResume();
        confirmText = textSiteConfigResp == null ? getString(StringIds.app_string_text_string90) : textSiteConfigResp.getTextConfirmDelivery();
        warningText = textSiteConfigResp == null ? getString(StringIds.app_recruit_delivery_position_intention_not_match_hint) : textSiteConfigResp.getTextDeliveryPositionIntentionNotMatchHint();
        deliveryText = textSiteConfigResp == null ? getString(StringIds.app_string_text_string16) : textSiteConfigResp.getTextDelivery();
    }

    /**
     * Binds the views and fills them from the text fields and the resume. It expects loadTexts to
     * have run already. The title reuses confirmText, with its compound drawables cleared and its
     * padding zeroed.
     */
    @Override
    protected void attachContentView(@NonNull View rootView) {
        super.attachContentView(rootView);

        //绑定标题
        titleView = (TextView) requireViewById(rootView, IdRes.tv_delivery_other_resume_confirm_ask_confirm_text);
        titleView.setText(confirmText);
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        titleView.setCompoundDrawablePadding(0);
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
        // The margin is converted from 3.5 dp to pixels for the host's screen density.
        titleParams.setMarginStart(DensityUtil.dp2px(hostContext, 3.5f));

        //绑定询问文案
        questionView = (TextView) requireViewById(rootView, IdRes.tv_delivery_other_resume_confirm_ask_resume_title);
        // Renders the question through setResume, because questionView has just been assigned and
        // setResume writes into it.
        setResume(resume);

        //绑定切换简历按钮
        changeView = (TextView) requireViewById(rootView, IdRes.tv_delivery_other_resume_confirm_ask_change);
        // The change label gets a trailing ">" marker, so a text of "Change" reads "Change>".
        changeView.setText(changeText + ">");

        //绑定温馨提示
        warningView = (TextView) requireViewById(rootView, IdRes.tv_delivery_other_resume_confirm_warning_text_view);
        warningView.setText(warningText);
        // The warning text is filled in but kept hidden.
        warningView.setVisibility(View.GONE);//不显示该文案

        //绑定确认投送按钮
        confirmView = (TextView) requireViewById(rootView, IdRes.tv_delivery_other_resume_confirm_ask_confirm);
        confirmView.setText(confirmText);
        // The confirm click goes to onLayoutChanged, which forwards it as a delivery confirmation.
        confirmView.setOnClickListener(this::onLayoutChanged);
    }

    /**
     * Captures the host context and reads the arguments. When there are no arguments, resume is
     * null and hasMultiResume is false, which hides the change button.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostContext = this.getContext();
        Bundle args = this.getArguments();
        resume = args == null ? null : args.getParcelable(KEY_RESUME);
        hasMultiResume = args != null && args.getBoolean(KEY_HAS_MULTI_RESUME);
    }

    /**
     * Uses the app dialog theme when an activity is attached, and the base dialog otherwise. The
     * window is full width, as tall as its content, animated, and dimmed behind at 0.5.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        Activity activity = this.getActivity();
        if (activity == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(activity, PopupStyleIds.AppDialogTheme);
        }

        // decorView stays null when the dialog has no window, and inflation then runs without a
        // parent.
        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = PopupStyleIds.AppDialogAnimTheme;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // The decor view is passed only as the parent for layout params; attachToRoot is false,
        // and setContentView attaches the view later.
        View view = LayoutInflater.from(this.getActivity()).inflate(LayoutIds.dialog_fragment_recruit_delivery_other_resume_confirm_ask, decorView, false);
        // The order matters here. Texts are loaded first, then the views are bound, and only then
        // is changeView set up, because it is null until attachContentView runs.
        this.loadTexts();
        attachContentView(view);
        this.updateChangeButton();

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 点击了切换简历操作
     *
     * @param view 点击的控件
     */
    private void onChangeClick(View view) {
        // The fast-click check on changeView drops rapid repeated taps. Without a listener the tap
        // does nothing.
        if (CommonUtil.isFastClick(changeView)) {
            return;
        }

        if (listener != null) {
            listener.onChangeResume(resume);
        }
    }

    /**
     * 更新 切换简历按钮
     */
    private void updateChangeButton() {
        // The change button is visible and clickable only when the arguments said there are
        // several resumes.
        if (!hasMultiResume) {
            changeView.setVisibility(View.GONE);
        } else {
            changeView.setVisibility(View.VISIBLE);
            changeView.setOnClickListener(this::onChangeClick);
        }
    }

    /**
     * 点击了确定、投送操作
     *
     * @param view 点击的控件
     */
    private void onLayoutChanged(View view) {
        // Handles the confirm button. It passes the same stored resume to onConfirmDelivery and
        // does not dismiss the dialog itself.
        if (CommonUtil.isFastClick(confirmView)) {
            return;
        }

        if (listener != null) {
            listener.onConfirmDelivery(resume);
        }
    }

    /**
     * 设置简历参数
     *
     * @param resume 简历
     */
    public void setResume(RecruitResumeDetailResp resume) {
        // Needs questionView to be bound, so calling it before onCreateDialog has run would fail.
        // A title of "Java" shows as "《Java》？", and a null resume shows "《》？".
        this.resume = resume;

        StringBuilder builder = new StringBuilder();
        builder.append("《").append(resume == null ? "" : resume.getTitle()).append("》").append("？");
        questionView.setText(builder.toString());
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setListener(OtherResumeAskListener listener) {
        this.listener = listener;
    }

    /**
     * 投递其他简历询问的监听器
     */
    public interface OtherResumeAskListener {
        /**
         * 选择切换别的简历
         * 该方法在主线程回调
         *
         * @param originalSelectedResume 原选中的简历
         */
        void onChangeResume(RecruitResumeDetailResp originalSelectedResume);

        /**
         * 确认投送
         * 该方法在主线程回调
         *
         * @param originalSelectedResume 原选中的简历
         */
        void onConfirmDelivery(RecruitResumeDetailResp originalSelectedResume);
    }
}
