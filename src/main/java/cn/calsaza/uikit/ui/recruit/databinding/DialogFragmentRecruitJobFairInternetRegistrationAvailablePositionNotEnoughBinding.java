/*
 * Binds a dialog layout rooted in a LinearLayout with four TextViews: tvCancel, tvAction, tvTitle
 * and tvDesc. The static inflate methods create the views from the layout resource and pass the
 * root on to bind, which can also be used alone on an existing view. bind checks the ids in that
 * order and throws a NullPointerException carrying the resource name of the first id it cannot
 * find; otherwise it returns a binding whose final fields are set once.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_recruit_job_fair_internet_registration_available_position_not_enough layout.
 */
public final class DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; stored as LinearLayout because bind casts the incoming root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  private DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvAction, @NonNull TextView tvTitle, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_job_fair_internet_registration_available_position_not_enough, parent, false);
    // Attaching is done here by hand; a true flag requires a non-null parent, since parent.addView
    // is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first, then looks it up; a null result breaks out with that id kept,
    // so a missing tvAction leaves id as R.id.tvAction while tvCancel, already found, is dropped.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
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

      return new DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding((LinearLayout) rootView, tvCancel, tvAction, tvTitle, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
