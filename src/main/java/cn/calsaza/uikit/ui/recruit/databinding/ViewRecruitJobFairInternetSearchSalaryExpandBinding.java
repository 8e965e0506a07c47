/*
 * Binds one inflated view_recruit_job_fair_internet_search_salary_expand hierarchy: a LinearLayout
 * root with the custom RecruitSelectionItemView lrvMonthlyPayExpandingFilter, LinearLayout
 * llContentContainer, plain View vMonthlyPayExpandingMask, and TextViews
 * tvMonthlyPayExpandingReset and tvMonthlyPayExpandingConfirm. inflate creates the views and
 * passes the root to bind. bind resolves the five ids in that order and returns a binding only
 * when all are present; otherwise it throws with the name of the first absent one.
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

import cn.calsaza.uikit.ui.recruit.widget.RecruitSelectionItemView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_job_fair_internet_search_salary_expand layout.
 */
public final class ViewRecruitJobFairInternetSearchSalaryExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecruitSelectionItemView lrvMonthlyPayExpandingFilter;

  @NonNull
  public final LinearLayout llContentContainer;

  /**
   * Typed only as View, so callers get just View methods on it without a cast.
   */
  @NonNull
  public final View vMonthlyPayExpandingMask;

  @NonNull
  public final TextView tvMonthlyPayExpandingReset;

  @NonNull
  public final TextView tvMonthlyPayExpandingConfirm;

  private ViewRecruitJobFairInternetSearchSalaryExpandBinding(@NonNull LinearLayout rootView, @NonNull RecruitSelectionItemView lrvMonthlyPayExpandingFilter, @NonNull LinearLayout llContentContainer, @NonNull View vMonthlyPayExpandingMask, @NonNull TextView tvMonthlyPayExpandingReset, @NonNull TextView tvMonthlyPayExpandingConfirm) {
    this.rootView = rootView;
    this.lrvMonthlyPayExpandingFilter = lrvMonthlyPayExpandingFilter;
    this.llContentContainer = llContentContainer;
    this.vMonthlyPayExpandingMask = vMonthlyPayExpandingMask;
    this.tvMonthlyPayExpandingReset = tvMonthlyPayExpandingReset;
    this.tvMonthlyPayExpandingConfirm = tvMonthlyPayExpandingConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairInternetSearchSalaryExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach; the root comes back detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitJobFairInternetSearchSalaryExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make the inflater return parent instead of the new
    // root, so false is passed and bind always receives the root itself. The addView below does
    // the attaching and fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_recruit_job_fair_internet_search_salary_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairInternetSearchSalaryExpandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lrvMonthlyPayExpandingFilter;
      // The generic lookup casts to RecruitSelectionItemView at this assignment, so a different
      // view class under this id throws ClassCastException rather than reaching the null check.
      RecruitSelectionItemView lrvMonthlyPayExpandingFilter = ViewBindings.findChildViewById(rootView, id);
      if (lrvMonthlyPayExpandingFilter == null) {
        break missingId;
      }

      id = R.id.llContentContainer;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.vMonthlyPayExpandingMask;
      View vMonthlyPayExpandingMask = ViewBindings.findChildViewById(rootView, id);
      if (vMonthlyPayExpandingMask == null) {
        break missingId;
      }

      id = R.id.tvMonthlyPayExpandingReset;
      TextView tvMonthlyPayExpandingReset = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPayExpandingReset == null) {
        break missingId;
      }

      id = R.id.tvMonthlyPayExpandingConfirm;
      TextView tvMonthlyPayExpandingConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPayExpandingConfirm == null) {
        break missingId;
      }

      return new ViewRecruitJobFairInternetSearchSalaryExpandBinding((LinearLayout) rootView, lrvMonthlyPayExpandingFilter, llContentContainer, vMonthlyPayExpandingMask, tvMonthlyPayExpandingReset, tvMonthlyPayExpandingConfirm);
    }
    // At this point id holds the lookup that failed. For example, if only
    // tvMonthlyPayExpandingConfirm is missing, the four earlier lookups succeed and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
