/*
 * Binds a dialog layout whose LinearLayout root holds one ImageView and eleven TextViews. inflate
 * creates the view tree from its layout resource and passes the root to bind; bind resolves the
 * twelve ids one after another, in the order the fields are declared, and calls the private
 * constructor only when none is missing. A missing id ends the sequence at once with a
 * NullPointerException naming that id, so a returned binding has all twelve child fields set.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_recruit_job_fair_internet_registration_with_login layout.
 */
public final class DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind casts the view it receives to LinearLayout before it is
   * stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnClose is the only child this binding exposes that is not a TextView.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvContactPhone;

  @NonNull
  public final TextView tvModifyContact;

  @NonNull
  public final TextView tvCustomerServicePhone;

  @NonNull
  public final TextView tvRegistrationCommit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRecruitPositionLabel;

  @NonNull
  public final TextView tvAllPositions;

  @NonNull
  public final TextView tvContactStyleLabel;

  @NonNull
  public final TextView tvCustomerServiceHelpLabel;

  @NonNull
  public final TextView tvPositionCount;

  @NonNull
  public final TextView tvContactName;

  private DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView tvContactPhone, @NonNull TextView tvModifyContact, @NonNull TextView tvCustomerServicePhone, @NonNull TextView tvRegistrationCommit, @NonNull TextView tvTitle, @NonNull TextView tvRecruitPositionLabel, @NonNull TextView tvAllPositions, @NonNull TextView tvContactStyleLabel, @NonNull TextView tvCustomerServiceHelpLabel, @NonNull TextView tvPositionCount, @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvContactPhone = tvContactPhone;
    this.tvModifyContact = tvModifyContact;
    this.tvCustomerServicePhone = tvCustomerServicePhone;
    this.tvRegistrationCommit = tvRegistrationCommit;
    this.tvTitle = tvTitle;
    this.tvRecruitPositionLabel = tvRecruitPositionLabel;
    this.tvAllPositions = tvAllPositions;
    this.tvContactStyleLabel = tvContactStyleLabel;
    this.tvCustomerServiceHelpLabel = tvCustomerServiceHelpLabel;
    this.tvPositionCount = tvPositionCount;
    this.tvContactName = tvContactName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates without a parent and without attaching; the caller places
   * getRoot() in a container afterwards.
   */
  @NonNull
  public static DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root from it; attachToRoot
    // stays false so the call returns the root of this layout, which bind needs, rather than
    // parent.
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_job_fair_internet_registration_with_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup one shared exit: breaking out skips the constructor
    // call and reaches the throw with id still holding the id that failed. Example: if
    // tvPositionCount, the eleventh lookup, is missing, the ten views found before it are
    // discarded, the message names tvPositionCount, and tvContactName is never searched for.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvContactPhone;
      TextView tvContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPhone == null) {
        break missingId;
      }

      id = R.id.tvModifyContact;
      TextView tvModifyContact = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyContact == null) {
        break missingId;
      }

      id = R.id.tvCustomerServicePhone;
      TextView tvCustomerServicePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerServicePhone == null) {
        break missingId;
      }

      id = R.id.tvRegistrationCommit;
      TextView tvRegistrationCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistrationCommit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvRecruitPositionLabel;
      TextView tvRecruitPositionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRecruitPositionLabel == null) {
        break missingId;
      }

      id = R.id.tvAllPositions;
      TextView tvAllPositions = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPositions == null) {
        break missingId;
      }

      id = R.id.tvContactStyleLabel;
      TextView tvContactStyleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContactStyleLabel == null) {
        break missingId;
      }

      id = R.id.tvCustomerServiceHelpLabel;
      TextView tvCustomerServiceHelpLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerServiceHelpLabel == null) {
        break missingId;
      }

      id = R.id.tvPositionCount;
      TextView tvPositionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionCount == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above;
      // since eleven of them share the TextView type, swapping two here would still compile yet
      // bind the wrong views.
      return new DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding((LinearLayout) rootView, btnClose, tvContactPhone, tvModifyContact, tvCustomerServicePhone, tvRegistrationCommit, tvTitle, tvRecruitPositionLabel, tvAllPositions, tvContactStyleLabel, tvCustomerServiceHelpLabel, tvPositionCount, tvContactName);
    }
    // getResourceName converts the int id into its full resource name so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
