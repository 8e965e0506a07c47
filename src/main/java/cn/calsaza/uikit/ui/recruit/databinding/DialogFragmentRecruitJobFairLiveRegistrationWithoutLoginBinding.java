/*
 * Binds the fourteen required child views of a dialog layout rooted in a LinearLayout: three
 * EditTexts, two nested LinearLayouts and nine TextViews. Callers get an instance through inflate,
 * which builds the view tree and then calls bind, or by calling bind on a view they have already
 * inflated. bind checks every id and only then calls the private constructor. The public fields
 * are therefore non-null once an instance exists, and getRoot returns the tree they belong to.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_recruit_job_fair_live_registration_without_login layout.
 */
public final class DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding implements ViewBinding {
  /**
   * Outermost view of the tree. layoutContent and layoutOutside are separate LinearLayouts found
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSendVerifyCode;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvCustomerServiceHelp;

  /**
   * Found by id beneath the root rather than being the root, so it is a different LinearLayout
   * from rootView even though it has the same type.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvCommit;

  /**
   * Like layoutContent, this LinearLayout is looked up below the root. It is required, so removing
   * it from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout layoutOutside;

  @NonNull
  public final TextView tvRecruitEnterpriseLabel;

  @NonNull
  public final TextView tvContactPhoneLabel;

  @NonNull
  public final TextView tvVerifyCodeLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvEnterpriseBookingDesc;

  /**
   * Only bind calls this, after confirming that each of the fourteen views exists; the constructor
   * itself does no checks.
   */
  private DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSendVerifyCode, @NonNull EditText etCompanyName, @NonNull EditText etPhone, @NonNull EditText etVerifyCode, @NonNull TextView tvAreaCode, @NonNull TextView tvCustomerServiceHelp, @NonNull LinearLayout layoutContent, @NonNull TextView tvCommit, @NonNull LinearLayout layoutOutside, @NonNull TextView tvRecruitEnterpriseLabel, @NonNull TextView tvContactPhoneLabel, @NonNull TextView tvVerifyCodeLabel, @NonNull TextView tvTitle, @NonNull TextView tvEnterpriseBookingDesc) {
    this.rootView = rootView;
    this.tvSendVerifyCode = tvSendVerifyCode;
    this.etCompanyName = etCompanyName;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
    this.tvAreaCode = tvAreaCode;
    this.tvCustomerServiceHelp = tvCustomerServiceHelp;
    this.layoutContent = layoutContent;
    this.tvCommit = tvCommit;
    this.layoutOutside = layoutOutside;
    this.tvRecruitEnterpriseLabel = tvRecruitEnterpriseLabel;
    this.tvContactPhoneLabel = tvContactPhoneLabel;
    this.tvVerifyCodeLabel = tvVerifyCodeLabel;
    this.tvTitle = tvTitle;
    this.tvEnterpriseBookingDesc = tvEnterpriseBookingDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands back the stored root, so a dialog displays the same tree whose children the fields
    // point to.
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, because an attached inflate would return
    // the parent and bind needs the inflated root. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_job_fair_live_registration_without_login, parent, false);
    // parent must be non-null in this branch, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding bind(@NonNull View rootView) {
    // Records which id is being looked up, so the failure path can report it.
    int id;
    // Lookups run in field order and stop at the first missing view. Example: with
    // tvSendVerifyCode, etCompanyName and etPhone present but etVerifyCode absent, the fourth
    // lookup breaks out with id equal to R.id.etVerifyCode, and the views from tvAreaCode onward
    // are never searched.
    missingId: {
      id = R.id.tvSendVerifyCode;
      TextView tvSendVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendVerifyCode == null) {
        break missingId;
      }

      id = R.id.etCompanyName;
      EditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.tvAreaCode;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tvCustomerServiceHelp;
      TextView tvCustomerServiceHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerServiceHelp == null) {
        break missingId;
      }

      // The result is assigned to a LinearLayout variable. If the view under this id is some other
      // class, the assignment from the generic lookup fails with ClassCastException.
      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.layoutOutside;
      LinearLayout layoutOutside = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutside == null) {
        break missingId;
      }

      id = R.id.tvRecruitEnterpriseLabel;
      TextView tvRecruitEnterpriseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRecruitEnterpriseLabel == null) {
        break missingId;
      }

      id = R.id.tvContactPhoneLabel;
      TextView tvContactPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tvVerifyCodeLabel;
      TextView tvVerifyCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCodeLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvEnterpriseBookingDesc;
      TextView tvEnterpriseBookingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseBookingDesc == null) {
        break missingId;
      }

      // All fourteen lookups succeeded. The root cast requires the layout's top element to be a
      // LinearLayout.
      return new DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding((LinearLayout) rootView, tvSendVerifyCode, etCompanyName, etPhone, etVerifyCode, tvAreaCode, tvCustomerServiceHelp, layoutContent, tvCommit, layoutOutside, tvRecruitEnterpriseLabel, tvContactPhoneLabel, tvVerifyCodeLabel, tvTitle, tvEnterpriseBookingDesc);
    }
    // Converts the last id tried, which is the missing one, into its package:type/entry resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure shows up at bind time and names the first absent view in the order above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
