/*
 * Binds a tab layout whose SmartRefreshLayout root contains a ConsecutiveScrollView, a
 * LoadingFooter, a NewsAutoBannerLayout and a RecyclerView. bind finds the four children in that
 * order, stops at the first one absent and throws a NullPointerException with its resource name.
 * Only when all are found does it build the binding, so every field is non-null. refreshLayout and
 * getRoot refer to the same root view, and inflate always ends by calling bind on the inflated
 * root.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.widget.NewsAutoBannerLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSpecificTabBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ConsecutiveScrollView consecutiveScrollView;

  @NonNull
  public final LoadingFooter footer;

  @NonNull
  public final NewsAutoBannerLayout bannerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The view under the headLayout id is stored as bannerView, and the one under footView as
   * footer.
   */
  private FragmentSpecificTabBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ConsecutiveScrollView consecutiveScrollView, @NonNull LoadingFooter footView,
      @NonNull NewsAutoBannerLayout headLayout, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.consecutiveScrollView = consecutiveScrollView;
    this.footer = footView;
    this.bannerView = headLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecificTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The scroll view is checked first, so a layout missing several children reports
      // specificScrollView before any of the others.
      id = ViewIds.specificScrollView;
      ConsecutiveScrollView consecutiveScrollView = ViewBindings.findChildViewById(rootView, id);
      if (consecutiveScrollView == null) {
        break missingId;
      }

      id = ViewIds.footView;
      LoadingFooter footView = ViewBindings.findChildViewById(rootView, id);
      if (footView == null) {
        break missingId;
      }

      id = ViewIds.headLayout;
      // The generic lookup casts to NewsAutoBannerLayout at this assignment, so a view of another
      // class under headLayout throws ClassCastException instead of being reported as missing.
      NewsAutoBannerLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = ViewIds.specificRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout is the root itself; the cast throws ClassCastException if the root has
      // another type, after all four lookups have succeeded.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentSpecificTabBinding((SmartRefreshLayout) rootView, consecutiveScrollView,
          footView, headLayout, recyclerView, refreshLayout);
    }
    // Example: if the scroll view, footer and banner are found but specificRecyclerView is not, id
    // holds ViewIds.specificRecyclerView, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSpecificTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflating, so the returned view is always the layout
    // root and parent only lends layout parameters.
    View root = inflater.inflate(LayoutIds.fragment_specific_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
