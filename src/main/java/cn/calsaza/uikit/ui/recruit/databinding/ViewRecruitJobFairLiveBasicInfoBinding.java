/*
 * Binds one inflated view_recruit_job_fair_live_basic_info hierarchy: a RelativeLayout root and
 * fourteen children. These include ImageView ivBackground, the custom MarginAutoBannerLayout
 * bannerView, plain View viewPlaceholder, LinearLayouts layoutJobFairStatus and layoutTraffic, and
 * nine TextViews. Both inflate overloads produce a root and hand it to bind. bind resolves the
 * fourteen ids in field order and builds the binding only if every one is found, so each public
 * field of a returned binding refers to a view in that hierarchy.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.autoBanner.MarginAutoBannerLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_job_fair_live_basic_info layout.
 */
public final class ViewRecruitJobFairLiveBasicInfoBinding implements ViewBinding {
  /**
   * Private so that the root is reached only through getRoot, which returns it as a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView tvViewTraffic;

  @NonNull
  public final MarginAutoBannerLayout bannerView;

  /**
   * Typed as a bare View. bind requires it to exist like every other child, so the layout must
   * keep a view with this id.
   */
  @NonNull
  public final View viewPlaceholder;

  @NonNull
  public final TextView tvBannerTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout layoutJobFairStatus;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPageIndicator;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvHostUnits;

  @NonNull
  public final TextView tvBrowsePublish;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final LinearLayout layoutTraffic;

  private ViewRecruitJobFairLiveBasicInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBackground, @NonNull TextView tvViewTraffic, @NonNull MarginAutoBannerLayout bannerView, @NonNull View viewPlaceholder, @NonNull TextView tvBannerTitle, @NonNull TextView tvTitle, @NonNull LinearLayout layoutJobFairStatus, @NonNull TextView tvDate, @NonNull TextView tvPageIndicator, @NonNull TextView tvStatus, @NonNull TextView tvHostUnits, @NonNull TextView tvBrowsePublish, @NonNull TextView tvAddress, @NonNull LinearLayout layoutTraffic) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.tvViewTraffic = tvViewTraffic;
    this.bannerView = bannerView;
    this.viewPlaceholder = viewPlaceholder;
    this.tvBannerTitle = tvBannerTitle;
    this.tvTitle = tvTitle;
    this.layoutJobFairStatus = layoutJobFairStatus;
    this.tvDate = tvDate;
    this.tvPageIndicator = tvPageIndicator;
    this.tvStatus = tvStatus;
    this.tvHostUnits = tvHostUnits;
    this.tvBrowsePublish = tvBrowsePublish;
    this.tvAddress = tvAddress;
    this.layoutTraffic = layoutTraffic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairLiveBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, yielding a detached root without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitJobFairLiveBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the inflater returns the new root instead of parent, which bind
    // needs for its RelativeLayout cast. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_recruit_job_fair_live_basic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairLiveBasicInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tvViewTraffic;
      TextView tvViewTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvViewTraffic == null) {
        break missingId;
      }

      id = R.id.bannerView;
      // The assignment casts the found view to MarginAutoBannerLayout. Another class under
      // R.id.bannerView throws ClassCastException here, not the missing-view exception.
      MarginAutoBannerLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.viewPlaceholder;
      View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvBannerTitle;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.layoutJobFairStatus;
      LinearLayout layoutJobFairStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutJobFairStatus == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPageIndicator;
      TextView tvPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndicator == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvHostUnits;
      TextView tvHostUnits = ViewBindings.findChildViewById(rootView, id);
      if (tvHostUnits == null) {
        break missingId;
      }

      id = R.id.tvBrowsePublish;
      TextView tvBrowsePublish = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowsePublish == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Last of fourteen lookups, so when several ids are absent the error names the earliest in
      // this order; a missing ivBackground is reported before anything else.
      id = R.id.layoutTraffic;
      LinearLayout layoutTraffic = ViewBindings.findChildViewById(rootView, id);
      if (layoutTraffic == null) {
        break missingId;
      }

      // Every argument here passed its null check, so the constructor receives fourteen non-null
      // children plus the root cast to RelativeLayout.
      return new ViewRecruitJobFairLiveBasicInfoBinding((RelativeLayout) rootView, ivBackground, tvViewTraffic, bannerView, viewPlaceholder, tvBannerTitle, tvTitle, layoutJobFairStatus, tvDate, tvPageIndicator, tvStatus, tvHostUnits, tvBrowsePublish, tvAddress, layoutTraffic);
    }
    // If tvAddress were the only absent view, twelve lookups succeed and id is R.id.tvAddress at
    // the break. getResourceName then gives its package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
