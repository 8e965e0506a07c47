/*
 * Binds a small dialog layout: a LinearLayout root with two TextViews, tvSelectedPositions and
 * tvSelectedCount. inflate builds the views from the layout resource and passes the root to bind,
 * which checks for both ids in that order and returns the binding or throws a NullPointerException
 * naming the first one missing.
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
 * Typed handles to the views of the dialog_fragment_recruit_enterprise_generate_poster layout.
 */
public final class DialogFragmentRecruitEnterpriseGeneratePosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSelectedPositions;

  @NonNull
  public final TextView tvSelectedCount;

  private DialogFragmentRecruitEnterpriseGeneratePosterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSelectedPositions, @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.tvSelectedPositions = tvSelectedPositions;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static DialogFragmentRecruitEnterpriseGeneratePosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitEnterpriseGeneratePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_enterprise_generate_poster, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitEnterpriseGeneratePosterBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and falls through to the throw, carrying the id set
    // just before the failed lookup; with tvSelectedCount absent, id equals R.id.tvSelectedCount
    // there.
    missingId: {
      id = R.id.tvSelectedPositions;
      TextView tvSelectedPositions = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPositions == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      return new DialogFragmentRecruitEnterpriseGeneratePosterBinding((LinearLayout) rootView, tvSelectedPositions, tvSelectedCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
