/*
 * Wraps one dialog layout whose root is a LinearLayout and holds a direct reference to each of its
 * twelve required child views: an ImageView, an EditText and ten TextViews. Both inflate overloads
 * lead into bind, which looks up every view by id and is the only path to the private constructor,
 * so every instance has all of its fields set. Callers show the view returned by getRoot and read
 * the public fields instead of searching the tree themselves. The only state is these final
 * fields, fixed when bind succeeds.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_recruit_job_fair_live_registration_with_login layout.
 */
public final class DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding implements ViewBinding {
  /**
   * Root of the layout, cast to LinearLayout in bind; it is private, so callers reach it only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvCustomerServicePhone;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvBookingDesc;

  @NonNull
  public final TextView tvEnterpriseTitle;

  /**
   * The only editable view in this binding; apart from btnClose, every other handle is a plain
   * TextView.
   */
  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final TextView tvContactStyleTitle;

  @NonNull
  public final TextView tvModifyContactInfo;

  @NonNull
  public final TextView tvCustomerServiceTitle;

  @NonNull
  public final TextView tvContactPhone;

  @NonNull
  public final TextView tvContactName;

  /**
   * Private so that bind is the sole creator. It stores what bind found without checking it,
   * relying on bind to have already rejected every null.
   */
  private DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView tvCustomerServicePhone, @NonNull TextView tvSubmit, @NonNull TextView tvTitle, @NonNull TextView tvBookingDesc, @NonNull TextView tvEnterpriseTitle, @NonNull EditText etCompanyName, @NonNull TextView tvContactStyleTitle, @NonNull TextView tvModifyContactInfo, @NonNull TextView tvCustomerServiceTitle, @NonNull TextView tvContactPhone, @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvCustomerServicePhone = tvCustomerServicePhone;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.tvBookingDesc = tvBookingDesc;
    this.tvEnterpriseTitle = tvEnterpriseTitle;
    this.etCompanyName = etCompanyName;
    this.tvContactStyleTitle = tvContactStyleTitle;
    this.tvModifyContactInfo = tvModifyContactInfo;
    this.tvCustomerServiceTitle = tvCustomerServiceTitle;
    this.tvContactPhone = tvContactPhone;
    this.tvContactName = tvContactName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that was passed to bind, so showing it in a dialog shows the
    // views held in the fields.
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not resolved against any container; use
    // the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because an attached inflate returns the parent and bind
    // needs the inflated root itself. The parent only supplies layout params, and attachment is
    // done separately below.
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_job_fair_live_registration_with_login, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a lookup fails the code after the block
    // still knows which view was missing.
    int id;
    // Each step below looks up one id beneath rootView and leaves the labelled block on the first
    // null, skipping all later lookups. Example: if btnClose and tvCustomerServicePhone are found
    // but tvSubmit is absent, id ends as R.id.tvSubmit and the exception names that entry.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvCustomerServicePhone;
      TextView tvCustomerServicePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerServicePhone == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvBookingDesc;
      TextView tvBookingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingDesc == null) {
        break missingId;
      }

      id = R.id.tvEnterpriseTitle;
      TextView tvEnterpriseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseTitle == null) {
        break missingId;
      }

      id = R.id.etCompanyName;
      EditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.tvContactStyleTitle;
      TextView tvContactStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactStyleTitle == null) {
        break missingId;
      }

      id = R.id.tvModifyContactInfo;
      TextView tvModifyContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyContactInfo == null) {
        break missingId;
      }

      id = R.id.tvCustomerServiceTitle;
      TextView tvCustomerServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerServiceTitle == null) {
        break missingId;
      }

      id = R.id.tvContactPhone;
      TextView tvContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPhone == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout, so bind also depends on the layout's top element type.
      return new DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding((LinearLayout) rootView, btnClose, tvCustomerServicePhone, tvSubmit, tvTitle, tvBookingDesc, tvEnterpriseTitle, etCompanyName, tvContactStyleTitle, tvModifyContactInfo, tvCustomerServiceTitle, tvContactPhone, tvContactName);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the error message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is thrown from bind, a layout edit that removes or renames one of these ids
    // shows up here, not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
