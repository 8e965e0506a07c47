/*
 * Holds the inflated view_custom_home_banner tree: a LinearLayout root, a banner container view, a
 * ScrollViewPager and a TabLayout. inflate parses the layout and passes the root to bind. bind
 * requires all three ids and throws, naming the first one not found.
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
 * Typed handles to the views of the view_custom_home_banner layout.
 */
public final class ViewCustomHomeBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bannerLayout;

  @NonNull
  public final ScrollViewPager bannerPager;

  @NonNull
  public final TabLayout tabLayout;

  private ViewCustomHomeBannerBinding(@NonNull LinearLayout rootView, @NonNull View bannerLayout, @NonNull ScrollViewPager bannerPager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.bannerPager = bannerPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parsing against parent with false gives the root the parent's layout params but returns the
    // root, leaving attachment to the check below.
    View root = inflater.inflate(R.layout.view_custom_home_banner, parent, false);
    // A true flag needs a non-null parent, else addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeBannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bannerLayout, bannerPager, tabLayout; id keeps the last one tried, so if
    // bannerPager and tabLayout are both missing the message names bannerPager.
    missingId: {
      id = R.id.bannerLayout;
      View bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.bannerPager;
      ScrollViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout.
      return new ViewCustomHomeBannerBinding((LinearLayout) rootView, bannerLayout, bannerPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
