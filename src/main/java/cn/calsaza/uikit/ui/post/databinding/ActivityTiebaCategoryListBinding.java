/*
 * Finds the views of activity_tieba_category_list by ID once and keeps them in final fields, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind. bind checks
 * each required ID in a fixed order and either builds the binding or throws with the name of the
 * first ID it could not find. The layout's root must be a RelativeLayout, because bind casts it to
 * one.
 */
package cn.calsaza.uikit.ui.post.databinding;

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

import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.GradientMaskView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the activity_tieba_category_list layout.
 */
public final class ActivityTiebaCategoryListBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot; every other view is a public final field
   * set once by the constructor and never reassigned.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ModuleTitleBar titleBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConsecutiveScrollView stickyLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTodayPostCount;

  @NonNull
  public final TextView tvBrowseCount;

  @NonNull
  public final RelativeLayout stickyHeader;

  @NonNull
  public final GradientMaskView vTabBackground;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final RecyclerView rvTabs;

  @NonNull
  public final View vAllCategoryDivider;

  @NonNull
  public final ImageView ivAllCategory;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvNewest;

  @NonNull
  public final TextView tvHottest;

  @NonNull
  public final ConsecutivePager viewPager;

  @NonNull
  public final LoadingFooter refreshFooter;

  @NonNull
  public final ImageView ivPost;

  /**
   * Private, so an instance can come only from bind, and bind calls it only after every lookup
   * returned a view; that is why each field can be marked non-null.
   */
  private ActivityTiebaCategoryListBinding(@NonNull RelativeLayout rootView, @NonNull ModuleTitleBar titleBar, @NonNull SmartRefreshLayout refreshLayout, @NonNull ConsecutiveScrollView stickyLayout, @NonNull ImageView ivIcon, @NonNull TextView tvName, @NonNull TextView tvTodayPostCount, @NonNull TextView tvBrowseCount, @NonNull RelativeLayout stickyHeader, @NonNull GradientMaskView vTabBackground, @NonNull LinearLayout tabContainer, @NonNull RecyclerView rvTabs, @NonNull View vAllCategoryDivider, @NonNull ImageView ivAllCategory, @NonNull TextView tvAll, @NonNull TextView tvNewest, @NonNull TextView tvHottest, @NonNull ConsecutivePager viewPager, @NonNull LoadingFooter refreshFooter, @NonNull ImageView ivPost) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.refreshLayout = refreshLayout;
    this.stickyLayout = stickyLayout;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvTodayPostCount = tvTodayPostCount;
    this.tvBrowseCount = tvBrowseCount;
    this.stickyHeader = stickyHeader;
    this.vTabBackground = vTabBackground;
    this.tabContainer = tabContainer;
    this.rvTabs = rvTabs;
    this.vAllCategoryDivider = vAllCategoryDivider;
    this.ivAllCategory = ivAllCategory;
    this.tvAll = tvAll;
    this.tvNewest = tvNewest;
    this.tvHottest = tvHottest;
    this.viewPager = viewPager;
    this.refreshFooter = refreshFooter;
    this.ivPost = ivPost;
  }

  /**
   * Returns the root as a RelativeLayout rather than a plain View, so callers can use it as that
   * type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, so the root's layout
   * attributes from the XML are not applied and the view is left unattached.
   */
  @NonNull
  public static ActivityTiebaCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTiebaCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies matching LayoutParams. The root is added by hand only when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_tieba_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTiebaCategoryListBinding bind(@NonNull View rootView) {
    // Holds the ID currently being checked, so after a break it still names the view that was
    // missing.
    int id;
    // Every break jumps past the return to the throw below; the constructor is reached only when
    // all nineteen lookups have succeeded.
    missingId: {
      id = R.id.titleBar;
      // findChildViewById searches below the root, through its children and their descendants, so
      // an ID placed on the root view itself would not be found.
      ModuleTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.stickyLayout;
      ConsecutiveScrollView stickyLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyLayout == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTodayPostCount;
      TextView tvTodayPostCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayPostCount == null) {
        break missingId;
      }

      id = R.id.tvBrowseCount;
      TextView tvBrowseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseCount == null) {
        break missingId;
      }

      id = R.id.stickyHeader;
      RelativeLayout stickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeader == null) {
        break missingId;
      }

      id = R.id.vTabBackground;
      GradientMaskView vTabBackground = ViewBindings.findChildViewById(rootView, id);
      if (vTabBackground == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.rvTabs;
      RecyclerView rvTabs = ViewBindings.findChildViewById(rootView, id);
      if (rvTabs == null) {
        break missingId;
      }

      id = R.id.vAllCategoryDivider;
      View vAllCategoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (vAllCategoryDivider == null) {
        break missingId;
      }

      id = R.id.ivAllCategory;
      ImageView ivAllCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivAllCategory == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvNewest;
      TextView tvNewest = ViewBindings.findChildViewById(rootView, id);
      if (tvNewest == null) {
        break missingId;
      }

      id = R.id.tvHottest;
      TextView tvHottest = ViewBindings.findChildViewById(rootView, id);
      if (tvHottest == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ConsecutivePager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.refreshFooter;
      LoadingFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.ivPost;
      ImageView ivPost = ViewBindings.findChildViewById(rootView, id);
      if (ivPost == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated layout's root is not a RelativeLayout,
      // even when every ID was found.
      return new ActivityTiebaCategoryListBinding((RelativeLayout) rootView, titleBar, refreshLayout, stickyLayout, ivIcon, tvName, tvTodayPostCount, tvBrowseCount, stickyHeader, vTabBackground, tabContainer, rvTabs, vAllCategoryDivider, ivAllCategory, tvAll, tvNewest, tvHottest, viewPager, refreshFooter, ivPost);
    }
    // Example: if both tvName and ivPost are absent, tvName is checked first, so id still holds
    // R.id.tvName and only that view is named. getResourceName turns the number into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
