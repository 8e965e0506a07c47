/*
 * Binds the general-labor job-search detail activity layout to typed fields. These cover the title
 * bar, refresh layout, scroll view, list, two images, two info views and the text views for title,
 * date, company, work type, salary and location. inflate inflates the layout detached and passes
 * the root to bind. bind finds every required child by id, then builds the binding or throws
 * naming the first missing id. bind supplies every field; the constructor does no lookups of its
 * own.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborJobSearchDetailInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborJobSearchDetailOtherInfoView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingTextFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.LayoutIds;
import res.ViewIds;

/**
 * Fields are final and set once per inflation, so each inflated layout needs its own binding.
 */
public final class ActivityRecruitGeneralLaborJobSearchDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the root that bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final LoadingTextFooter loadingFooter;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView workTypeText;

  @NonNull
  public final RecruitGeneralLaborJobSearchDetailOtherInfoView otherInfoView;

  @NonNull
  public final TextView salaryText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final RecruitGeneralLaborJobSearchDetailInfoView infoView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ModuleTitleBar titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private, so the only route in is bind, which passes each view only after finding it. Every
   * parameter is stored under its own name.
   */
  private ActivityRecruitGeneralLaborJobSearchDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ConsecutiveScrollView scrollView, @NonNull RelativeLayout topLayout,
      @NonNull LoadingTextFooter loadingFooter, @NonNull LinearLayout tabLayout,
      @NonNull RecyclerView listView, @NonNull TextView dateText, @NonNull TextView companyText,
      @NonNull TextView workTypeText,
      @NonNull RecruitGeneralLaborJobSearchDetailOtherInfoView otherInfoView,
      @NonNull TextView salaryText, @NonNull TextView locationText,
      @NonNull RecruitGeneralLaborJobSearchDetailInfoView infoView,
      @NonNull RelativeLayout contentLayout,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ModuleTitleBar titleBar, @NonNull TextView titleText,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.topLayout = topLayout;
    this.loadingFooter = loadingFooter;
    this.tabLayout = tabLayout;
    this.listView = listView;
    this.dateText = dateText;
    this.companyText = companyText;
    this.workTypeText = workTypeText;
    this.otherInfoView = otherInfoView;
    this.salaryText = salaryText;
    this.locationText = locationText;
    this.infoView = infoView;
    this.contentLayout = contentLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without a container's layout params.
   */
  @NonNull
  public static ActivityRecruitGeneralLaborJobSearchDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitGeneralLaborJobSearchDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through: false makes inflate return the layout's own root
    // instead of parent, and parent only supplies layout params.
    View root = inflater.inflate(LayoutIds.activity_recruit_general_labor_job_search_detail, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows attaching, so a missing view throws after the root is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout and looks up eighteen children by id before
   * building the binding.
   */
  @NonNull
  public static ActivityRecruitGeneralLaborJobSearchDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the missing view's
    // id, and a full pass returns from inside it, so the code after it runs only on failure.
    // Example: if dateText is missing, the nine lookups before it pass, the tenth breaks out and
    // the exception names ViewIds.dateText.
    missingId: {
      id = ViewIds.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The footer is cast to LoadingTextFooter at this assignment, so a view of another type
      // under this id throws ClassCastException rather than yielding null.
      id = ViewIds.loadingFooter;
      LoadingTextFooter loadingFooter = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooter == null) {
        break missingId;
      }

      id = ViewIds.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // These four ids carry a detail prefix, and the views found under them are stored without
      // it, as topLayout, tabLayout, contentLayout and listView.
      id = ViewIds.detailTopLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds.detailTabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.detailContentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.detailListView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.companyText;
      TextView companyText = ViewBindings.findChildViewById(rootView, id);
      if (companyText == null) {
        break missingId;
      }

      id = ViewIds.workTypeText;
      TextView workTypeText = ViewBindings.findChildViewById(rootView, id);
      if (workTypeText == null) {
        break missingId;
      }

      id = ViewIds.salaryText;
      TextView salaryText = ViewBindings.findChildViewById(rootView, id);
      if (salaryText == null) {
        break missingId;
      }

      id = ViewIds.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The two custom info views are found last before the title bar; each must be present under
      // its id or bind fails here.
      id = ViewIds.otherInfoView;
      RecruitGeneralLaborJobSearchDetailOtherInfoView otherInfoView = ViewBindings.findChildViewById(rootView, id);
      if (otherInfoView == null) {
        break missingId;
      }

      id = ViewIds.infoView;
      RecruitGeneralLaborJobSearchDetailInfoView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      ModuleTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root is cast here rather than
      // checked earlier, so a root that is not a RelativeLayout throws ClassCastException at this
      // point.
      return new ActivityRecruitGeneralLaborJobSearchDetailBinding((RelativeLayout) rootView,
          scrollView, topLayout, loadingFooter, tabLayout, listView, dateText, companyText,
          workTypeText, otherInfoView, salaryText, locationText, infoView, contentLayout,
          firstImage, secondImage, titleBar, titleText, refreshLayout);
    }
    // getResourceName turns the id into its full name (package:type/entry) for the message. An id
    // unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view ends in this exception rather than a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
