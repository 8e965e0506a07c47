/*
 * Binds one inflated view_recruit_job_fair_internet_basic_info hierarchy whose root is a
 * RelativeLayout. It exposes eleven children: six TextViews, three LinearLayouts, RecyclerView
 * rvCount and the custom MarginAutoBannerLayout banner. Callers reach an instance through inflate,
 * which creates the hierarchy, or through bind on an existing root. In both cases bind checks the
 * eleven ids in field order and stops at the first one it cannot find.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.autoBanner.MarginAutoBannerLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_job_fair_internet_basic_info layout.
 */
public final class ViewRecruitJobFairInternetBasicInfoBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout so that getRoot can return the narrower type; callers
   * get it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvOrganizerLabel;

  @NonNull
  public final MarginAutoBannerLayout banner;

  @NonNull
  public final RecyclerView rvCount;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final LinearLayout layoutNoBanner;

  @NonNull
  public final TextView tvVenueTitle;

  @NonNull
  public final LinearLayout layoutNoBannerHeader;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHostUnitNames;

  private ViewRecruitJobFairInternetBasicInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvOrganizerLabel, @NonNull MarginAutoBannerLayout banner, @NonNull RecyclerView rvCount, @NonNull TextView tvIndicator, @NonNull LinearLayout layoutNoBanner, @NonNull TextView tvVenueTitle, @NonNull LinearLayout layoutNoBannerHeader, @NonNull TextView tvStatus, @NonNull LinearLayout layoutContent, @NonNull TextView tvDate, @NonNull TextView tvHostUnitNames) {
    this.rootView = rootView;
    this.tvOrganizerLabel = tvOrganizerLabel;
    this.banner = banner;
    this.rvCount = rvCount;
    this.tvIndicator = tvIndicator;
    this.layoutNoBanner = layoutNoBanner;
    this.tvVenueTitle = tvVenueTitle;
    this.layoutNoBannerHeader = layoutNoBannerHeader;
    this.tvStatus = tvStatus;
    this.layoutContent = layoutContent;
    this.tvDate = tvDate;
    this.tvHostUnitNames = tvHostUnitNames;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairInternetBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout attributes that depend on a parent are not applied
    // and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitJobFairInternetBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, and the explicit addView below does the
    // attaching. That addView throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.view_recruit_job_fair_internet_basic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairInternetBasicInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvOrganizerLabel;
      TextView tvOrganizerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizerLabel == null) {
        break missingId;
      }

      id = R.id.banner;
      // findChildViewById is generic, so this assignment casts whatever view carries R.id.banner
      // to MarginAutoBannerLayout. A view of another class under that id throws ClassCastException
      // here instead of reaching the null check.
      MarginAutoBannerLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.rvCount;
      RecyclerView rvCount = ViewBindings.findChildViewById(rootView, id);
      if (rvCount == null) {
        break missingId;
      }

      id = R.id.tvIndicator;
      TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.layoutNoBanner;
      LinearLayout layoutNoBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoBanner == null) {
        break missingId;
      }

      id = R.id.tvVenueTitle;
      TextView tvVenueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVenueTitle == null) {
        break missingId;
      }

      id = R.id.layoutNoBannerHeader;
      LinearLayout layoutNoBannerHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoBannerHeader == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // tvHostUnitNames is checked last. If, say, layoutContent is missing, the block breaks with
      // id equal to R.id.layoutContent, and the later tvDate and tvHostUnitNames lookups never
      // run.
      id = R.id.tvHostUnitNames;
      TextView tvHostUnitNames = ViewBindings.findChildViewById(rootView, id);
      if (tvHostUnitNames == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views, so every public field of
      // the result is set. The RelativeLayout cast fails if bind was handed a root of another
      // type.
      return new ViewRecruitJobFairInternetBasicInfoBinding((RelativeLayout) rootView, tvOrganizerLabel, banner, rvCount, tvIndicator, layoutNoBanner, tvVenueTitle, layoutNoBannerHeader, tvStatus, layoutContent, tvDate, tvHostUnitNames);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
