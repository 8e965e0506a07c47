/*
 * Inflates or binds the auto-banner layout, pairing a ScrollViewPager with a TabLayout so callers
 * can wire the pager and its tabs from one object. bind resolves bannerPager and then tabLayout.
 * It constructs the binding only when both exist; otherwise it throws a NullPointerException
 * naming the missing id.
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

import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_news_auto_banner layout.
 */
public final class ViewRecruitNewsAutoBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollViewPager bannerPager;

  @NonNull
  public final TabLayout tabLayout;

  private ViewRecruitNewsAutoBannerBinding(@NonNull LinearLayout rootView, @NonNull ScrollViewPager bannerPager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitNewsAutoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitNewsAutoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root rather than the parent; the
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.view_recruit_news_auto_banner, parent, false);
    // parent must be non-null in this branch, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitNewsAutoBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Both children were found by now; the root still has to be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ViewRecruitNewsAutoBannerBinding((LinearLayout) rootView, bannerPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
