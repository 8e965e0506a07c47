/*
 * Shows a bottom sheet that asks a first-time user whether they are job hunting or recruiting, or
 * want to skip. onCreate captures the context. onCreateDialog then sizes a 600dp bottom window,
 * calls initBinding to round corners and wire clicks, calls updateTexts to fill the labels, and
 * finally sets the binding root as content. Each choice is only forwarded to the
 * OnFirstIntentionListener given through setListener. None of the handlers dismisses the dialog. A
 * touch outside the window is reported as a skip, the same as the skip button.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentFirstChoosePositionIntentionBinding;

import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

/**
 * 首次求职意向选择
 */
public class FirstChoosePositionFirstIntentionDialogFragment
    extends BaseDialogBindingFragment<DialogFragmentFirstChoosePositionIntentionBinding> {
  /**
   * Captured in onCreate. createBinding, the dp conversions and the site-config lookup all read
   * it, so they only work after onCreate.
   */
  private Context                    context;
  /**
   * Held only in a field. It is not saved in the arguments, so a fragment recreated by the system
   * starts with no listener, and every handler then does nothing.
   */
  private OnFirstIntentionListener   listener;

  private void updateTexts() {
    // Guards against being called before the binding exists. The labels would stay unfilled.
    if (getBinding() == null) {
      return;
    }
    // For each label, the site config's text is used when a config is present. Otherwise the
    // matching bundled string resource is used.
    TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
    getBinding().tvTitle.setText(textSiteConfigResp == null ? getString(ResourceIds.choose_a_workplace_identify) :
        textSiteConfigResp.getTextChooseAWorkplaceIdentify());
    getBinding().tvDescription.setText(textSiteConfigResp == null
        ? getString(ResourceIds.recommend_suitable_content_according_to_your_workplace_identify) :
        textSiteConfigResp.getTextRecommendSuitableContentAccordingToYourWorkplaceIdentify());
    getBinding().tvJobHunting.setText(textSiteConfigResp == null ? getString(ResourceIds.job_hunting) : textSiteConfigResp.getTextJobHunting());
    getBinding().tvJobHuntingTip.setText(textSiteConfigResp == null ? getString(ResourceIds.plenty_of_jobs_to_choose_from) :
        textSiteConfigResp.getTextPlentyOfJobsToChooseFrom());
    getBinding().tvIAmRecruiter.setText(textSiteConfigResp == null ? getString(ResourceIds.i_am_the_recruiter) :
        textSiteConfigResp.getTextIAmTheRecruiter());
    getBinding().tvRecruiterTip.setText(textSiteConfigResp == null ? getString(ResourceIds.easy_with_the_optimized_talent_pool) :
        textSiteConfigResp.getTextEasyWithTheOptimizedTalentPool());
    getBinding().tvSkip.setText(textSiteConfigResp == null ? getString(ResourceIds.skip_and_casual_look) :
        textSiteConfigResp.getTextSkipAndCasualLook());
  }

  /**
   * Skip is not filtered for rapid taps, and it does not close the dialog.
   */
  private void onSkipButtonClick(View view) {
    if (listener != null) {
      listener.onSkipClick();
    }
  }

  private void onJobHuntingButtonClick(View view) {
    if (getBinding() == null) {
      return;
    }
    // When CommonUtil.isFastClick reports a rapid repeat on this card, the tap is dropped so the
    // listener is not fired again.
    if (CommonUtil.isFastClick(getBinding().layoutJobHunting)) {
      return;
    }
    if (listener != null) {
      listener.onJobHuntingClick();
    }
  }

  private void onRecruiterButtonClick(View view) {
    if (getBinding() == null) {
      return;
    }
    if (CommonUtil.isFastClick(getBinding().layoutRecruiter)) {
      return;
    }
    if (listener != null) {
      listener.onRecruiterClick();
    }
  }

  /**
   * Reached from the touch-outside hook set in onCreateDialog. An outside tap is reported to the
   * listener as a skip.
   */
  private void onDismissed() {
    if (listener != null) {
      listener.onSkipClick();
    }
  }

  /**
   * Takes no parameters. The arguments bundle is left empty.
   */
  public static FirstChoosePositionFirstIntentionDialogFragment newInstance() {
    Bundle extra = new Bundle();

    FirstChoosePositionFirstIntentionDialogFragment fragment = new FirstChoosePositionFirstIntentionDialogFragment();
    fragment.setArguments(extra);
    return fragment;
  }

  @Override
  protected DialogFragmentFirstChoosePositionIntentionBinding createBinding(ViewGroup container) {
    // Uses the context captured in onCreate, so this must not run before onCreate.
    return DialogFragmentFirstChoosePositionIntentionBinding.inflate(LayoutInflater.from(this.context), container, false);
  }

  public void setListener(OnFirstIntentionListener listener) {
    this.listener = listener;
  }

  @Override
  public void initBinding(Dialog dialog) {
    // The code below calls getBinding() without a null check, so it relies on this super call
    // having created the binding.
    super.initBinding(dialog);

    // The outline is recomputed from the container's current size each time it is requested.
    // Corners are rounded by 25dp, and setClipToOutline then clips the children to that shape.
    getBinding().layoutContainer.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        if (getBinding() == null) {
          return;
        }
        outline.setRoundRect(0, 0, getBinding().layoutContainer.getWidth(), getBinding().layoutContainer.getHeight(),
            DensityUtil.dp2px(context, 25.0f));
      }
    });
    getBinding().layoutContainer.setClipToOutline(true);
    getBinding().tvSkip.setOnClickListener(v -> onSkipButtonClick(v));

    // The job-hunting card is rounded by 15dp, smaller than the container's 25dp.
    getBinding().layoutJobHunting.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        if (getBinding() == null) {
          return;
        }
        outline.setRoundRect(0, 0, getBinding().layoutJobHunting.getWidth(), getBinding().layoutJobHunting.getHeight(),
            DensityUtil.dp2px(context, 15.0f));
      }
    });
    getBinding().layoutJobHunting.setClipToOutline(true);
    getBinding().layoutJobHunting.setOnClickListener(v -> onJobHuntingButtonClick(v));

    // The recruiter card uses the same 15dp rounding and clipping as the job-hunting card.
    getBinding().layoutRecruiter.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        if (getBinding() == null) {
          return;
        }
        outline.setRoundRect(0, 0, getBinding().layoutRecruiter.getWidth(), getBinding().layoutRecruiter.getHeight(),
            DensityUtil.dp2px(context, 15.0f));
      }
    });
    getBinding().layoutRecruiter.setClipToOutline(true);
    getBinding().layoutRecruiter.setOnClickListener(v -> onRecruiterButtonClick(v));
  }

  @Override
  public void onCreate(@Nullable Bundle state) {
    super.onCreate(state);

    this.context = getContext();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog;
    if (getActivity() == null) {
      dialog = super.onCreateDialog(savedInstanceState);
    } else {
      dialog = new Dialog(getActivity(), PopupStyleIds.bottom_dialog);
    }

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    Window window = dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();

      // Anchored to the bottom at full width. The height is fixed at 600dp whatever the content
      // needs.
      params.gravity = Gravity.BOTTOM;
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      params.height = DensityUtil.dp2px(context, 600.0f);
      params.dimAmount = 0.5f;
      window.setAttributes(params);
    }

    // initBinding must run before updateTexts, because updateTexts returns early while the binding
    // is null. setContentView then needs the binding's root.
    initBinding(dialog);
    updateTexts();
    dialog.setContentView(getBinding().getRoot());
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);

    // The base class's touch-outside hook is pointed at onDismissed, so the listener hears an
    // outside tap as a skip.
    setOnTouchOutsideListener(dialog, () -> onDismissed());
    return dialog;
  }

  /**
   * Receives the user's single choice from the sheet. Closing the sheet is not done by these
   * calls.
   */
  public interface OnFirstIntentionListener {
    void onSkipClick();

    void onJobHuntingClick();

    void onRecruiterClick();
  }
}
