/*
 * Binds the view_recycler_ads layout, a LinearLayout root holding a container view, a TabLayout
 * and a ScrollViewPager, to one holder. inflate creates the tree, optionally adds it to the
 * parent, and calls bind. bind looks up the three views in field order and throws at the first
 * missing one, so callers get either all three or none.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recycler_ads layout.
 */
public final class ViewRecyclerAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed only as View, so the layout element can be any view class.
   */
  @NonNull
  public final View containerLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ScrollViewPager viewPager;

  private ViewRecyclerAdsBinding(@NonNull LinearLayout rootView, @NonNull View containerLayout, @NonNull TabLayout tabLayout, @NonNull ScrollViewPager viewPager) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecyclerAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecyclerAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params; attachToRoot false keeps the inflater
    // from adding the view, so the check below alone controls attachment.
    View root = inflater.inflate(R.layout.view_recycler_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecyclerAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id a failure reports when several are missing: containerLayout
      // is checked before tabLayout and viewPager.
      id = R.id.containerLayout;
      View containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewRecyclerAdsBinding((LinearLayout) rootView, containerLayout, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
