/*
 * Holds typed references to the eleven child views of the activity_recruit_job_fair_home layout,
 * plus its LinearLayout root. inflate builds the view tree and hands it to bind. bind looks up
 * each required id in a fixed order and either returns a filled binding or throws, naming the
 * first id it could not find. The public final fields never change after construction, so every
 * view is reached through them.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairTabView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the activity_recruit_job_fair_home layout.
 */
public final class ActivityRecruitJobFairHomeBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ModuleTitleBar titleBar;

  @NonNull
  public final ConsecutiveScrollView stickyLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View topBackground;

  /**
   * tabLive and tabInternet share a type, as do bgLive, bgInternet and topBackground, so only the
   * ids in bind keep them apart.
   */
  @NonNull
  public final RecruitJobFairTabView tabLive;

  @NonNull
  public final ConsecutivePager viewPager;

  @NonNull
  public final RecruitJobFairTabView tabInternet;

  @NonNull
  public final View bgInternet;

  @NonNull
  public final View bgLive;

  @NonNull
  public final LoadingFooter refreshFooter;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityRecruitJobFairHomeBinding(@NonNull LinearLayout rootView, @NonNull ModuleTitleBar titleBar, @NonNull ConsecutiveScrollView stickyLayout, @NonNull SmartRefreshLayout refreshLayout, @NonNull View topBackground, @NonNull RecruitJobFairTabView tabLive, @NonNull ConsecutivePager viewPager, @NonNull RecruitJobFairTabView tabInternet, @NonNull View bgInternet, @NonNull View bgLive, @NonNull LoadingFooter refreshFooter, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.stickyLayout = stickyLayout;
    this.refreshLayout = refreshLayout;
    this.topBackground = topBackground;
    this.tabLive = tabLive;
    this.viewPager = viewPager;
    this.tabInternet = tabInternet;
    this.bgInternet = bgInternet;
    this.bgLive = bgLive;
    this.refreshFooter = refreshFooter;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitJobFairHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitJobFairHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent is only used to build layout params.
    // Attaching is done separately below, so root stays the inflated layout rather than becoming
    // the parent.
    View root = inflater.inflate(R.layout.activity_recruit_job_fair_home, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecruitJobFairHomeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails, it still names that id after control
    // leaves the labeled block.
    int id;
    missingId: {
      id = R.id.titleBar;
      ModuleTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        // Breaking out of missingId skips the constructor call and falls through to the error at
        // the end.
        break missingId;
      }

      id = R.id.stickyLayout;
      ConsecutiveScrollView stickyLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topBackground;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.tabLive;
      RecruitJobFairTabView tabLive = ViewBindings.findChildViewById(rootView, id);
      if (tabLive == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ConsecutivePager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tabInternet;
      RecruitJobFairTabView tabInternet = ViewBindings.findChildViewById(rootView, id);
      if (tabInternet == null) {
        break missingId;
      }

      id = R.id.bgInternet;
      View bgInternet = ViewBindings.findChildViewById(rootView, id);
      if (bgInternet == null) {
        break missingId;
      }

      id = R.id.bgLive;
      View bgLive = ViewBindings.findChildViewById(rootView, id);
      if (bgLive == null) {
        break missingId;
      }

      id = R.id.refreshFooter;
      LoadingFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; another root type fails
      // here with ClassCastException.
      return new ActivityRecruitJobFairHomeBinding((LinearLayout) rootView, titleBar, stickyLayout, refreshLayout, topBackground, tabLive, viewPager, tabInternet, bgInternet, bgLive, refreshFooter, contentLayout);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, a missing
    // stickyLayout gives a message ending in id/stickyLayout. The search stops at the first miss,
    // so later missing views are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
