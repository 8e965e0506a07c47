/*
 * Binds one inflated view_recruit_job_fair_host_unit_desc hierarchy: a LinearLayout root with
 * TextViews tvDescription, tvCollapse and tvHostUnit, RecyclerView rvHostUnit and a nested
 * LinearLayout layoutCollapsed. The public fields are final and set once in the private
 * constructor, which only bind calls after all null checks pass, so a binding never holds a null
 * view.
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
 * Typed handles to the views of the view_recruit_job_fair_host_unit_desc layout.
 */
public final class ViewRecruitJobFairHostUnitDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvCollapse;

  @NonNull
  public final RecyclerView rvHostUnit;

  @NonNull
  public final TextView tvHostUnit;

  @NonNull
  public final LinearLayout layoutCollapsed;

  private ViewRecruitJobFairHostUnitDescBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDescription, @NonNull TextView tvCollapse, @NonNull RecyclerView rvHostUnit, @NonNull TextView tvHostUnit, @NonNull LinearLayout layoutCollapsed) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvCollapse = tvCollapse;
    this.rvHostUnit = rvHostUnit;
    this.tvHostUnit = tvHostUnit;
    this.layoutCollapsed = layoutCollapsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that was given to bind, so it is the inflated root itself
    // rather than a wrapper.
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairHostUnitDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitJobFairHostUnitDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and added by hand below, where addView appends it after the
    // parent's existing children. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.view_recruit_job_fair_host_unit_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairHostUnitDescBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvCollapse;
      TextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapse == null) {
        break missingId;
      }

      id = R.id.rvHostUnit;
      RecyclerView rvHostUnit = ViewBindings.findChildViewById(rootView, id);
      if (rvHostUnit == null) {
        break missingId;
      }

      id = R.id.tvHostUnit;
      TextView tvHostUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHostUnit == null) {
        break missingId;
      }

      // layoutCollapsed is the last id checked. When several views are missing, the message
      // reports the earliest in this order, starting from tvDescription.
      id = R.id.layoutCollapsed;
      LinearLayout layoutCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollapsed == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if bind is given a root of another type,
      // even when all five children were found.
      return new ViewRecruitJobFairHostUnitDescBinding((LinearLayout) rootView, tvDescription, tvCollapse, rvHostUnit, tvHostUnit, layoutCollapsed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
