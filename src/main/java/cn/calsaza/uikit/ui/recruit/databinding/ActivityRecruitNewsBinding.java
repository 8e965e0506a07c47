/*
 * Holds typed references to the views of the activity_recruit_news layout so screen code can reach
 * them without its own lookups. Both inflate overloads build the view tree from that layout
 * resource and hand its root to bind. bind looks up ten child views by id in a fixed order and
 * calls the private constructor only when all of them were found, so every instance has every
 * field set. If a lookup returns null, bind stops at that view and throws a NullPointerException
 * naming its resource id. The root must be a LinearLayout, because bind casts it to one.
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

import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsAdsView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsAutoBannerView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsTitleBarView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the activity_recruit_news layout.
 */
public final class ActivityRecruitNewsBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns; it is the same object passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final ConsecutivePager viewPager;

  @NonNull
  public final RecruitNewsTitleBarView titleBar;

  @NonNull
  public final RecruitNewsAutoBannerView bannerView;

  @NonNull
  public final RecruitNewsAdsView adView;

  @NonNull
  public final View typeExpandButton;

  @NonNull
  public final ConsecutiveScrollView scrollLayout;

  @NonNull
  public final LoadingFooter loadMoreFooter;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityRecruitNewsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabContainer, @NonNull ConsecutivePager viewPager, @NonNull RecruitNewsTitleBarView titleBar, @NonNull RecruitNewsAutoBannerView bannerView, @NonNull RecruitNewsAdsView adView, @NonNull View typeExpandButton, @NonNull ConsecutiveScrollView scrollLayout, @NonNull LoadingFooter loadMoreFooter, @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.viewPager = viewPager;
    this.titleBar = titleBar;
    this.bannerView = bannerView;
    this.adView = adView;
    this.typeExpandButton = typeExpandButton;
    this.scrollLayout = scrollLayout;
    this.loadMoreFooter = loadMoreFooter;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout params from and nothing to attach
    // to, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and done by hand below. With attachToParent true the parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.activity_recruit_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecruitNewsBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when the block is left early it still holds the id of
    // the view that was not found.
    int id;
    // Labeled block: each failed check breaks out to the error path after it, and only passing all
    // ten checks reaches the return.
    missingId: {
      id = R.id.tabContainer;
      // findChildViewById searches the descendants of rootView, not rootView itself, and casts the
      // match to the type on the left; a view of the wrong type under this id fails with
      // ClassCastException here.
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ConsecutivePager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RecruitNewsTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.bannerView;
      RecruitNewsAutoBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.adView;
      RecruitNewsAdsView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.typeExpandButton;
      View typeExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (typeExpandButton == null) {
        break missingId;
      }

      id = R.id.scrollLayout;
      ConsecutiveScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.loadMoreFooter;
      LoadingFooter loadMoreFooter = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreFooter == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // If the layout's top element is not a LinearLayout, this cast throws ClassCastException,
      // even though every lookup succeeded.
      return new ActivityRecruitNewsBinding((LinearLayout) rootView, tabContainer, viewPager, titleBar, bannerView, adView, typeExpandButton, scrollLayout, loadMoreFooter, refreshLayout, tabLayout);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing
    // viewPager gives a message ending in ":id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
