/*
 * Holds typed references to the six child views of the activity_recruit_job_fair_live_search
 * layout and its LinearLayout root. It has the same refresh, loading, title bar, scroll and list
 * views as the internet search binding. It has one empty-state text view named loadNothingView and
 * no salary or area views. bind fills the fields only when every id is found; otherwise it throws.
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

import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairSearchListTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the activity_recruit_job_fair_live_search layout.
 */
public final class ActivityRecruitJobFairLiveSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LoadingView loadingView;

  /**
   * Its id is loadNothingView here but tvNoData in the internet search layout, so code shared
   * between the two screens cannot use one field name for this text view.
   */
  @NonNull
  public final TextView loadNothingView;

  @NonNull
  public final RecruitJobFairSearchListTitleBar titleBar;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityRecruitJobFairLiveSearchBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull LoadingView loadingView, @NonNull TextView loadNothingView, @NonNull RecruitJobFairSearchListTitleBar titleBar, @NonNull ConsecutiveScrollView scrollView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.loadingView = loadingView;
    this.loadNothingView = loadNothingView;
    this.titleBar = titleBar;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitJobFairLiveSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitJobFairLiveSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, when present, only supplies layout params until addView
    // below.
    View root = inflater.inflate(R.layout.activity_recruit_job_fair_live_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecruitJobFairLiveSearchBinding bind(@NonNull View rootView) {
    // The last attempted id; when a lookup fails, it is the one reported.
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Found by id under the root. A view of another class with this id would throw
      // ClassCastException at this assignment rather than a missing-view error.
      id = R.id.loadNothingView;
      TextView loadNothingView = ViewBindings.findChildViewById(rootView, id);
      if (loadNothingView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RecruitJobFairSearchListTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, whether it comes from inflate or from another caller of
      // bind.
      return new ActivityRecruitJobFairLiveSearchBinding((LinearLayout) rootView, refreshLayout, loadingView, loadNothingView, titleBar, scrollView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named. For example, with both scrollView and recyclerView
    // missing, the message names scrollView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
