/*
 * Gives typed access to the views of the
 * dialog_fragment_recruit_delivery_default_resume_confirm_ask layout. inflate creates the tree
 * from that resource and passes the root to bind. bind resolves six child views by id, five
 * TextViews and one CheckBox, and creates the instance only when all six exist. Otherwise the
 * first missing id is named in a NullPointerException. The root must be a LinearLayout, as bind
 * casts it.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_recruit_delivery_default_resume_confirm_ask layout.
 */
public final class DialogFragmentRecruitDeliveryDefaultResumeConfirmAskBinding implements ViewBinding {
  /**
   * The LinearLayout that getRoot returns, the same object bind was called with.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDelivery;

  /**
   * The only non-TextView child here; bind requires a CheckBox or a subclass under this id.
   */
  @NonNull
  public final CheckBox cbNoMorePrompt;

  @NonNull
  public final TextView tvChangeResume;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarmTip;

  @NonNull
  public final TextView tvResumeTitle;

  /**
   * Only bind calls this, once every lookup succeeded, so all six public fields are non-null.
   */
  private DialogFragmentRecruitDeliveryDefaultResumeConfirmAskBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDelivery, @NonNull CheckBox cbNoMorePrompt, @NonNull TextView tvChangeResume, @NonNull TextView tvTitle, @NonNull TextView tvWarmTip, @NonNull TextView tvResumeTitle) {
    this.rootView = rootView;
    this.tvDelivery = tvDelivery;
    this.cbNoMorePrompt = cbNoMorePrompt;
    this.tvChangeResume = tvChangeResume;
    this.tvTitle = tvTitle;
    this.tvWarmTip = tvWarmTip;
    this.tvResumeTitle = tvResumeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecruitDeliveryDefaultResumeConfirmAskBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attaching: the caller has to put getRoot() into a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitDeliveryDefaultResumeConfirmAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, because attachToRoot is always false;
    // attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_delivery_default_resume_confirm_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitDeliveryDefaultResumeConfirmAskBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so at the throw it names the view that was not found.
    int id;
    // A null lookup breaks out of this labeled block and skips the return.
    missingId: {
      id = R.id.tvDelivery;
      TextView tvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvDelivery == null) {
        break missingId;
      }

      id = R.id.cbNoMorePrompt;
      // The match is cast to CheckBox; a different view type under this id fails with
      // ClassCastException instead of the missing-view error.
      CheckBox cbNoMorePrompt = ViewBindings.findChildViewById(rootView, id);
      if (cbNoMorePrompt == null) {
        break missingId;
      }

      id = R.id.tvChangeResume;
      TextView tvChangeResume = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeResume == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarmTip;
      TextView tvWarmTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWarmTip == null) {
        break missingId;
      }

      id = R.id.tvResumeTitle;
      TextView tvResumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResumeTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which fails with ClassCastException for any other root
      // type.
      return new DialogFragmentRecruitDeliveryDefaultResumeConfirmAskBinding((LinearLayout) rootView, tvDelivery, cbNoMorePrompt, tvChangeResume, tvTitle, tvWarmTip, tvResumeTitle);
    }
    // getResourceName gives the id's package:type/entry name; a missing tvResumeTitle, checked
    // last, produces a message ending in ":id/tvResumeTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
