/*
 * Binds a dialog layout with a LinearLayout root holding a nested LinearLayout, layoutContent, an
 * ImageView and four TextViews. inflate builds the tree and forwards its root to bind; bind
 * searches for the six ids in declaration order and builds the binding only once every one is
 * found. Otherwise it throws a NullPointerException naming the first absent id, and the views
 * found before it are discarded.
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
 * Typed handles to the views of the dialog_fragment_recruit_job_fair_customer_service_help layout.
 */
public final class DialogFragmentRecruitJobFairCustomerServiceHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A second LinearLayout, distinct from rootView; bind finds it by id under the root rather than
   * taking the root itself.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvCallNow;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  private DialogFragmentRecruitJobFairCustomerServiceHelpBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutContent, @NonNull ImageView btnClose, @NonNull TextView tvPhone, @NonNull TextView tvCallNow, @NonNull TextView tvTitle, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.btnClose = btnClose;
    this.tvPhone = tvPhone;
    this.tvCallNow = tvCallNow;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static DialogFragmentRecruitJobFairCustomerServiceHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairCustomerServiceHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the same attached result as
    // letting the inflater attach, but keeps root pointing at this layout's own root view for
    // bind.
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_job_fair_customer_service_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairCustomerServiceHelpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order layoutContent, btnClose, tvPhone, tvCallNow, tvTitle, tvDesc; only
    // the first missing id is reported, so if both tvPhone and tvDesc are absent the message names
    // tvPhone.
    missingId: {
      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvCallNow;
      TextView tvCallNow = ViewBindings.findChildViewById(rootView, id);
      if (tvCallNow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new DialogFragmentRecruitJobFairCustomerServiceHelpBinding((LinearLayout) rootView, layoutContent, btnClose, tvPhone, tvCallNow, tvTitle, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
