/*
 * Wraps an inflated fragment_tieba_home view tree and exposes eighteen of its descendant views as
 * typed final fields beside the root. The inflate overloads build the tree from the layout
 * resource and hand it to bind. Callers that already hold an inflated tree call bind directly.
 * bind looks each required id up in a fixed order and calls the private constructor only when all
 * are found, so every instance holds a complete set; a missing id stops the lookup there and
 * raises a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaHomeCountInfoView;
import cn.calsaza.uikit.ui.post.widget.TiebaHomeNavView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.GradientMaskView;
import cn.calsaza.uikit.ui.widget.autoBanner.MarginAutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the fragment_tieba_home layout.
 */
public final class FragmentTiebaHomeBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed through getRoot; bind casts the view it receives to
   * RelativeLayout, so a root of any other type fails there with a ClassCastException instead of
   * producing an instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field from here on holds the view that bind found under the id of the same name;
   * none is reassigned after construction and none is null in a built instance.
   */
  @NonNull
  public final ImageView headerBackground;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConsecutiveScrollView stickyScrollView;

  @NonNull
  public final MarginAutoBannerLayout bannerView;

  @NonNull
  public final TiebaHomeNavView navFuncView;

  @NonNull
  public final TiebaHomeCountInfoView postCountView;

  @NonNull
  public final RelativeLayout tabContainer;

  @NonNull
  public final GradientMaskView tabBackgroundView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View tabGradientView;

  @NonNull
  public final ConsecutivePager tabViewPager;

  @NonNull
  public final LoadingFooter loadMoreFooter;

  @NonNull
  public final ModuleTitleBar titleBar;

  @NonNull
  public final RelativeLayout searchBarLayout;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final TextView searchHintText;

  @NonNull
  public final TextView checkInButton;

  /**
   * Private, so bind is the only caller, and it calls this only after all eighteen lookups
   * succeed; arguments are stored as given, in field order.
   */
  private FragmentTiebaHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headerBackground, @NonNull SmartRefreshLayout refreshLayout, @NonNull ConsecutiveScrollView stickyScrollView, @NonNull MarginAutoBannerLayout bannerView, @NonNull TiebaHomeNavView navFuncView, @NonNull TiebaHomeCountInfoView postCountView, @NonNull RelativeLayout tabContainer, @NonNull GradientMaskView tabBackgroundView, @NonNull TabLayout tabLayout, @NonNull View tabGradientView, @NonNull ConsecutivePager tabViewPager, @NonNull LoadingFooter loadMoreFooter, @NonNull ModuleTitleBar titleBar, @NonNull RelativeLayout searchBarLayout, @NonNull TextView cityText, @NonNull LinearLayout searchBox, @NonNull TextView searchHintText, @NonNull TextView checkInButton) {
    this.rootView = rootView;
    this.headerBackground = headerBackground;
    this.refreshLayout = refreshLayout;
    this.stickyScrollView = stickyScrollView;
    this.bannerView = bannerView;
    this.navFuncView = navFuncView;
    this.postCountView = postCountView;
    this.tabContainer = tabContainer;
    this.tabBackgroundView = tabBackgroundView;
    this.tabLayout = tabLayout;
    this.tabGradientView = tabGradientView;
    this.tabViewPager = tabViewPager;
    this.loadMoreFooter = loadMoreFooter;
    this.titleBar = titleBar;
    this.searchBarLayout = searchBarLayout;
    this.cityText = cityText;
    this.searchBox = searchBox;
    this.searchHintText = searchHintText;
    this.checkInButton = checkInButton;
  }

  /**
   * Returns the stored root unchanged on every call; this is the view to attach to a container or
   * hand to a host.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach, so the root comes back detached
   * and without layout params taken from a parent.
   */
  @NonNull
  public static FragmentTiebaHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTiebaHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false lets the inflater give the root layout params
    // from parent without adding it yet; attaching is done in the next step instead.
    View root = inflater.inflate(R.layout.fragment_tieba_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding over an existing view tree without inflating anything; the tree must contain
   * every id looked up below.
   */
  @NonNull
  public static FragmentTiebaHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit: break skips past the constructor call
    // to the error code, and only a run that passes all checks reaches the return.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // missing; for example, if headerBackground is found but refreshLayout is not, the error
      // names the refreshLayout resource.
      id = R.id.headerBackground;
      ImageView headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.stickyScrollView;
      ConsecutiveScrollView stickyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (stickyScrollView == null) {
        break missingId;
      }

      id = R.id.bannerView;
      MarginAutoBannerLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.navFuncView;
      TiebaHomeNavView navFuncView = ViewBindings.findChildViewById(rootView, id);
      if (navFuncView == null) {
        break missingId;
      }

      id = R.id.postCountView;
      TiebaHomeCountInfoView postCountView = ViewBindings.findChildViewById(rootView, id);
      if (postCountView == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      RelativeLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabBackgroundView;
      GradientMaskView tabBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (tabBackgroundView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabGradientView;
      View tabGradientView = ViewBindings.findChildViewById(rootView, id);
      if (tabGradientView == null) {
        break missingId;
      }

      id = R.id.tabViewPager;
      ConsecutivePager tabViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tabViewPager == null) {
        break missingId;
      }

      id = R.id.loadMoreFooter;
      LoadingFooter loadMoreFooter = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreFooter == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ModuleTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.searchBarLayout;
      RelativeLayout searchBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBarLayout == null) {
        break missingId;
      }

      id = R.id.cityText;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.searchBox;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.searchHintText;
      TextView searchHintText = ViewBindings.findChildViewById(rootView, id);
      if (searchHintText == null) {
        break missingId;
      }

      id = R.id.checkInButton;
      TextView checkInButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInButton == null) {
        break missingId;
      }

      // Reached only with all eighteen views non-null; the cast assumes the layout's root is a
      // RelativeLayout.
      return new FragmentTiebaHomeBinding((RelativeLayout) rootView, headerBackground, refreshLayout, stickyScrollView, bannerView, navFuncView, postCountView, tabContainer, tabBackgroundView, tabLayout, tabGradientView, tabViewPager, loadMoreFooter, titleBar, searchBarLayout, cityText, searchBox, searchHintText, checkInButton);
    }
    // Turns the numeric id into its full resource name for the message; only the first absent id
    // is reported, since the lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of a return, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
