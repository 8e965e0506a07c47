/*
 * Asks the user to confirm delivering a resume. The dialog shows the resume's title, a "no more
 * prompt" checkbox and, when the user has several resumes, a change-resume link. onCreate reads a
 * Parcelable resume and a multi-resume flag from the arguments and resolves all label texts.
 * onCreateDialog sets a full-width bottom window, then calls initBinding to apply the texts and
 * show the initial resume, and updateChangeResumeVisibility to set up the link. A deliver tap
 * passes currentResume to the listener and stores the checkbox state. A change tap asks the
 * listener, which can later call setResume with another resume.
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
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitDeliveryDefaultResumeConfirmAskBinding;

import app.helper.StatusBarUtil;

import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;

/**
 * 投递默认简历确认
 */
public class RecruitDeliveryDefaultResumeConfirmAskDialogFragment
    extends BaseDialogBindingFragment<DialogFragmentRecruitDeliveryDefaultResumeConfirmAskBinding> {
  private Context                      context;
  /**
   * Read from the arguments in onCreate and shown through setResume in initBinding.
   */
  private RecruitResumeDetailResp      initialResume;
  /**
   * Stays false unless the arguments hold true under HAS_MULTI_RESUME_ARG.
   */
  private boolean                      hasMultiResume = false;

  /**
   * The resume sent to both listener callbacks. It stays null until setResume receives a non-null
   * resume, so the listener can get null if no initial resume was supplied.
   */
  private RecruitResumeDetailResp      currentResume;

  /**
   * These label texts are resolved in onCreate and applied in initBinding.
   */
  private String                       confirmText;
  private String                       changeResumeText;
  private String                       warmTipText;
  private String                       noMorePromptText;
  private String                       deliveryText;

  private OnResumeConfirmListener      listener;

  private final static String          RESUME_ARG         = RecruitDeliveryDefaultResumeConfirmAskDialogFragment.class.getSimpleName()
      + ".resume";
  private final static String          HAS_MULTI_RESUME_ARG          = RecruitDeliveryDefaultResumeConfirmAskDialogFragment.class
                                                                                 .getSimpleName()
      + ".hasMultiResume";

  /**
   * Handles the deliver button. The listener is called first, then the preference is written. The
   * dialog is not dismissed here.
   */
  private void onLayoutChanged(View view) {
    if (getBinding() == null) {
      return;
    }
    if (CommonUtil.isFastClick(getBinding().tvDelivery)) {
      return;
    }
    if (listener != null) {
      listener.onDeliver(currentResume);
    }
    // The checkbox's checked state is stored as it is on every deliver tap that passes the
    // fast-click filter.
    AppInfoUtils.setPromptDeliveryDefaultResume(context, getBinding().cbNoMorePrompt.isChecked());
  }

  private void updateChangeResumeVisibility() {
    if (getBinding() == null) {
      return;
    }
    // With a single resume, the link is hidden and gets no click listener. The listener is
    // attached only in the visible branch.
    if (!hasMultiResume) {
      getBinding().tvChangeResume.setVisibility(View.GONE);
    } else {
      getBinding().tvChangeResume.setVisibility(View.VISIBLE);
      getBinding().tvChangeResume.setOnClickListener(v -> onChangeResumeClick(v));
    }
  }

  private void onChangeResumeClick(View view) {
    if (getBinding() == null) {
      return;
    }
    if (CommonUtil.isFastClick(getBinding().tvChangeResume)) {
      return;
    }
    if (listener != null) {
      // The resume now shown is passed so the listener knows which one is being replaced.
      listener.onChangeResume(currentResume);
    }
  }

  /**
   * Needs context, so it runs in onCreate after context is captured.
   */
  private void loadTexts() {
    TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
    confirmText = textSiteConfigResp == null ? getString(ResourceIds.confirm_delivery)
        : textSiteConfigResp.getTextConfirmDelivery();
    changeResumeText = textSiteConfigResp == null ? getString(ResourceIds.change_resume)
        : textSiteConfigResp.getTextChangeResume();
    warmTipText = textSiteConfigResp == null ? getString(ResourceIds.set_default_resume_warm_tip)
        : textSiteConfigResp.getTextSetDefaultResumeWarmTip();
    noMorePromptText = textSiteConfigResp == null ? getString(ResourceIds.no_more_prompt_then_delivery_default_resume) : textSiteConfigResp.getTextNoMorePromptThenDeliveryDefaultResume();
    deliveryText = textSiteConfigResp == null ? getString(ResourceIds.delivery)
        : textSiteConfigResp.getTextDelivery();
  }

  @Override
  public void initBinding(Dialog dialog) {
    super.initBinding(dialog);

    // 提示
    getBinding().tvTitle.setText(confirmText);
    getBinding().tvWarmTip.setText(warmTipText);

    // A ">" is appended to the change-resume label.
    getBinding().tvChangeResume.setText(changeResumeText + ">");
    getBinding().cbNoMorePrompt.setText(noMorePromptText);
    getBinding().tvDelivery.setText(deliveryText);

    // Must follow super.initBinding, because setResume returns early while the binding is null. A
    // null initial resume leaves the title view unchanged.
    setResume(initialResume);


    getBinding().tvDelivery.setOnClickListener(v -> onLayoutChanged(v));
  }

  @Override
  public void onCreate(@Nullable Bundle state) {
    super.onCreate(state);

    context = getContext();

    Bundle args = getArguments();
    initialResume = args == null ? null : args.getParcelable(RESUME_ARG);
    // Missing arguments give false.
    hasMultiResume = args != null && args.getBoolean(HAS_MULTI_RESUME_ARG);

    loadTexts();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog;
    if (getActivity() == null) {
      dialog = super.onCreateDialog(savedInstanceState);
    } else {
      dialog = new Dialog(getActivity(), PopupStyleIds.base_dialog);
    }

    Window window = dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();

      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      params.windowAnimations = PopupStyleIds.dialog_animation;
      params.gravity = Gravity.BOTTOM;
      params.dimAmount = 0.5f;
      window.setAttributes(params);

      // Applied to the same window after its attributes are set.
      StatusBarUtil.makeStatusBarTransparent(window);
    }

    // initBinding must run before updateChangeResumeVisibility, which does nothing while the
    // binding is null.
    initBinding(dialog);

    updateChangeResumeVisibility();

    dialog.setContentView(getBinding().getRoot());
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  @Override
  protected DialogFragmentRecruitDeliveryDefaultResumeConfirmAskBinding createBinding(ViewGroup container) {
    return DialogFragmentRecruitDeliveryDefaultResumeConfirmAskBinding.inflate(LayoutInflater.from(context), container,
        false);
  }

  /**
   * Can be called after the dialog is built to swap the resume, for example after a change. It is
   * ignored before the binding exists or when resume is null.
   */
  public void setResume(RecruitResumeDetailResp resume) {
    if (getBinding() == null) {
      return;
    }
    if (resume == null) {
      return;
    }
    this.currentResume = resume;
    // For a resume titled "Designer", this shows 《Designer》？.
    getBinding().tvResumeTitle.setText("《" + (resume == null ? "" : resume.getTitle()) + "》？");
  }

  public void setOnResumeConfirmListener(OnResumeConfirmListener listener) {
    this.listener = listener;
  }

  /**
   * Both callbacks receive currentResume. Neither callback closes the dialog by itself.
   */
  public interface OnResumeConfirmListener {
    void onChangeResume(RecruitResumeDetailResp resume);

    void onDeliver(RecruitResumeDetailResp resume);
  }
}
