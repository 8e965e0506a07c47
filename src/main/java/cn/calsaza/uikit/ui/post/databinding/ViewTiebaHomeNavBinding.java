/*
 * Wraps one inflated view_tieba_home_nav tree, a LinearLayout root holding a custom
 * AutoMaxHeightViewPager and a Material TabLayout. inflate creates the tree; bind checks both ids,
 * the pager first, and throws for whichever is absent before building the object. The class only
 * holds these three references.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.pager.AutoMaxHeightViewPager;
import com.google.android.material.tabs.TabLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_tieba_home_nav layout.
 */
public final class ViewTiebaHomeNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AutoMaxHeightViewPager, so the view under R.id.viewPager must be that class or bind
   * fails on the cast.
   */
  @NonNull
  public final AutoMaxHeightViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  private ViewTiebaHomeNavBinding(@NonNull LinearLayout rootView, @NonNull AutoMaxHeightViewPager viewPager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaHomeNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTiebaHomeNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams suited to the parent.
    // It is added only when attachToParent is true, and a non-null parent is then required.
    View root = inflater.inflate(R.layout.view_tieba_home_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaHomeNavBinding bind(@NonNull View rootView) {
    int id;
    // If either lookup returns null, control leaves this block with id naming that view, and the
    // code below throws.
    missingId: {
      id = R.id.viewPager;
      AutoMaxHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Both children were found, so the constructor gets only non-null views; the root is cast to
      // LinearLayout.
      return new ViewTiebaHomeNavBinding((LinearLayout) rootView, viewPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If both views are absent, the message names viewPager, because its lookup runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
