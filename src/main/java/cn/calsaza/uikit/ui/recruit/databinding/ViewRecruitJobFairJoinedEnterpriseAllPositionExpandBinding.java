/*
 * Binds one inflated view_recruit_job_fair_joined_enterprise_all_position_expand hierarchy: a
 * LinearLayout root with llContentContainer, the plain Views vMaskBackground and vMask,
 * RecyclerView rvPositionList, and TextViews tvSeatNumberLabel, tvConfirm, tvCompanyName and
 * tvSeatName. The instance is built only by bind, which both inflate methods call after inflating.
 * bind looks up the eight ids in turn and throws on the first missing one, so a caller never sees
 * a half-filled binding.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_job_fair_joined_enterprise_all_position_expand layout.
 */
public final class ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContentContainer;

  /**
   * vMaskBackground and vMask are separate ids resolved independently. Both must be present, so
   * removing either from the layout makes bind throw.
   */
  @NonNull
  public final View vMaskBackground;

  @NonNull
  public final View vMask;

  @NonNull
  public final TextView tvSeatNumberLabel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final RecyclerView rvPositionList;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvSeatName;

  private ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContentContainer, @NonNull View vMaskBackground, @NonNull View vMask, @NonNull TextView tvSeatNumberLabel, @NonNull TextView tvConfirm, @NonNull RecyclerView rvPositionList, @NonNull TextView tvCompanyName, @NonNull TextView tvSeatName) {
    this.rootView = rootView;
    this.llContentContainer = llContentContainer;
    this.vMaskBackground = vMaskBackground;
    this.vMask = vMask;
    this.tvSeatNumberLabel = tvSeatNumberLabel;
    this.tvConfirm = tvConfirm;
    this.rvPositionList = rvPositionList;
    this.tvCompanyName = tvCompanyName;
    this.tvSeatName = tvSeatName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params; the caller decides where to add
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make the inflater return parent instead of the new
    // root, so false is passed here and the root is added below. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.view_recruit_job_fair_joined_enterprise_all_position_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last assigned value survives a break and can
    // be turned into a resource name below.
    int id;
    missingId: {
      id = R.id.llContentContainer;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.vMaskBackground;
      View vMaskBackground = ViewBindings.findChildViewById(rootView, id);
      if (vMaskBackground == null) {
        break missingId;
      }

      id = R.id.vMask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      id = R.id.tvSeatNumberLabel;
      TextView tvSeatNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.rvPositionList;
      RecyclerView rvPositionList = ViewBindings.findChildViewById(rootView, id);
      if (rvPositionList == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvSeatName;
      TextView tvSeatName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatName == null) {
        break missingId;
      }

      return new ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding((LinearLayout) rootView, llContentContainer, vMaskBackground, vMask, tvSeatNumberLabel, tvConfirm, rvPositionList, tvCompanyName, tvSeatName);
    }
    // With llContentContainer through tvCompanyName found and tvSeatName absent, seven lookups
    // succeed and id ends as R.id.tvSeatName. The NullPointerException message then names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
