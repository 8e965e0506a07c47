/*
 * Holds typed references to the 22 child views of the mall home layout plus its RelativeLayout
 * root. inflate builds the layout without attaching it, adds it to the parent only when asked, and
 * hands the root to bind. bind looks up each view by id in a fixed order and builds the binding
 * only when every one is found; otherwise it throws, naming the first missing id. getRoot returns
 * the root to be shown, and the public fields reach sections such as the banner, the tab pager and
 * the search bar.
 */
package cn.calsaza.uikit.ui.mall.databinding;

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

import cn.calsaza.uikit.ui.mall.widget.MallAdsLayout;
import cn.calsaza.uikit.ui.mall.widget.MallAnnounceView;
import cn.calsaza.uikit.ui.mall.widget.MallAutoBannerLayout;
import cn.calsaza.uikit.ui.mall.widget.MallBargainBingeView;
import cn.calsaza.uikit.ui.mall.widget.MallFlashSaleView;
import cn.calsaza.uikit.ui.mall.widget.MallHotTuanView;
import cn.calsaza.uikit.ui.mall.widget.MallNavLayout;
import cn.calsaza.uikit.ui.mall.widget.MallPinTuanSpecialView;
import cn.calsaza.uikit.ui.mall.widget.MallSearchBar;
import cn.calsaza.uikit.ui.mall.widget.MallSpecialSecondKillView;
import cn.calsaza.uikit.ui.mall.widget.MallTitleBar;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the fragment_mall_home layout.
 */
public final class FragmentMallHomeBinding implements ViewBinding {
  /**
   * bind casts the root it is given to RelativeLayout, so the layout's top view must be of that
   * type or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerBgView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView refreshTipView;

  @NonNull
  public final ConsecutiveScrollView stickyScrollView;

  @NonNull
  public final MallAutoBannerLayout bannerView;

  @NonNull
  public final MallNavLayout mallNavLayout;

  @NonNull
  public final MallAnnounceView announceView;

  /**
   * Bound from the id mall_home_image_ads.
   */
  @NonNull
  public final MallAdsLayout imageAdView;

  @NonNull
  public final MallHotTuanView hotTuanView;

  @NonNull
  public final MallPinTuanSpecialView pinTuanView;

  @NonNull
  public final MallBargainBingeView bargainView;

  @NonNull
  public final MallSpecialSecondKillView secondKillView;

  @NonNull
  public final MallFlashSaleView flashSaleView;

  /**
   * stickyTabLayout and tabContainer are both LinearLayouts, so only their id lookups in bind tell
   * them apart.
   */
  @NonNull
  public final LinearLayout stickyTabLayout;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final ConsecutivePager viewPager;

  /**
   * Bound from the id mall_home_tab_footer and typed as LoadingFooter.
   */
  @NonNull
  public final LoadingFooter tabRefreshLayout;

  /**
   * Looked up as plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final View stickyBgView;

  @NonNull
  public final MallTitleBar titleBar;

  @NonNull
  public final MallSearchBar searchBar;

  @NonNull
  public final LoadingView imageSearchLoadingView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentMallHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headerBgView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView refreshTipView, @NonNull ConsecutiveScrollView stickyScrollView, @NonNull MallAutoBannerLayout bannerView, @NonNull MallNavLayout mallNavLayout, @NonNull MallAnnounceView announceView, @NonNull MallAdsLayout imageAdView, @NonNull MallHotTuanView hotTuanView, @NonNull MallPinTuanSpecialView pinTuanView, @NonNull MallBargainBingeView bargainView, @NonNull MallSpecialSecondKillView secondKillView, @NonNull MallFlashSaleView flashSaleView, @NonNull LinearLayout stickyTabLayout, @NonNull LinearLayout tabContainer, @NonNull ConsecutivePager viewPager, @NonNull LoadingFooter tabRefreshLayout, @NonNull View statusBarView, @NonNull View stickyBgView, @NonNull MallTitleBar titleBar, @NonNull MallSearchBar searchBar, @NonNull LoadingView imageSearchLoadingView) {
    this.rootView = rootView;
    this.headerBgView = headerBgView;
    this.refreshLayout = refreshLayout;
    this.refreshTipView = refreshTipView;
    this.stickyScrollView = stickyScrollView;
    this.bannerView = bannerView;
    this.mallNavLayout = mallNavLayout;
    this.announceView = announceView;
    this.imageAdView = imageAdView;
    this.hotTuanView = hotTuanView;
    this.pinTuanView = pinTuanView;
    this.bargainView = bargainView;
    this.secondKillView = secondKillView;
    this.flashSaleView = flashSaleView;
    this.stickyTabLayout = stickyTabLayout;
    this.tabContainer = tabContainer;
    this.viewPager = viewPager;
    this.tabRefreshLayout = tabRefreshLayout;
    this.statusBarView = statusBarView;
    this.stickyBgView = stickyBgView;
    this.titleBar = titleBar;
    this.searchBar = searchBar;
    this.imageSearchLoadingView = imageSearchLoadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes into layout params;
    // that happens only when the view is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view.
    View root = inflater.inflate(R.layout.fragment_mall_home, parent, false);
    // attachToParent may be true only when parent is non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallHomeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the error message names the first view
    // that was not found.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the throw below, and
    // reaching the return means all 22 views exist.
    missingId: {
      id = R.id.mall_home_header_bg;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself; null means no view with this id exists under the root.
      ImageView headerBgView = ViewBindings.findChildViewById(rootView, id);
      if (headerBgView == null) {
        break missingId;
      }

      id = R.id.mall_home_refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.mall_home_refresh_tip;
      TextView refreshTipView = ViewBindings.findChildViewById(rootView, id);
      if (refreshTipView == null) {
        break missingId;
      }

      id = R.id.mall_home_sticky_scroll_view;
      ConsecutiveScrollView stickyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (stickyScrollView == null) {
        break missingId;
      }

      id = R.id.mall_home_banner;
      MallAutoBannerLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.mall_home_nav_layout;
      MallNavLayout mallNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (mallNavLayout == null) {
        break missingId;
      }

      id = R.id.mall_home_announce;
      MallAnnounceView announceView = ViewBindings.findChildViewById(rootView, id);
      if (announceView == null) {
        break missingId;
      }

      id = R.id.mall_home_image_ads;
      MallAdsLayout imageAdView = ViewBindings.findChildViewById(rootView, id);
      if (imageAdView == null) {
        break missingId;
      }

      id = R.id.mall_home_hot_tuan;
      MallHotTuanView hotTuanView = ViewBindings.findChildViewById(rootView, id);
      if (hotTuanView == null) {
        break missingId;
      }

      id = R.id.mall_home_pin_tuan;
      MallPinTuanSpecialView pinTuanView = ViewBindings.findChildViewById(rootView, id);
      if (pinTuanView == null) {
        break missingId;
      }

      id = R.id.mall_home_bargain;
      MallBargainBingeView bargainView = ViewBindings.findChildViewById(rootView, id);
      if (bargainView == null) {
        break missingId;
      }

      id = R.id.mall_home_second_kill;
      MallSpecialSecondKillView secondKillView = ViewBindings.findChildViewById(rootView, id);
      if (secondKillView == null) {
        break missingId;
      }

      id = R.id.mall_home_flash_sale;
      MallFlashSaleView flashSaleView = ViewBindings.findChildViewById(rootView, id);
      if (flashSaleView == null) {
        break missingId;
      }

      id = R.id.mall_home_sticky_tab_layout;
      LinearLayout stickyTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyTabLayout == null) {
        break missingId;
      }

      id = R.id.mall_home_tab_container;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.mall_home_view_pager;
      ConsecutivePager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.mall_home_tab_footer;
      LoadingFooter tabRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mall_home_status_bar;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.mall_home_sticky_bg;
      View stickyBgView = ViewBindings.findChildViewById(rootView, id);
      if (stickyBgView == null) {
        break missingId;
      }

      id = R.id.mall_home_title_bar;
      MallTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.mall_home_search_bar;
      MallSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // Last lookup; a failure here names mall_home_image_search_loading even though every earlier
      // view was found.
      id = R.id.mall_home_image_search_loading;
      LoadingView imageSearchLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (imageSearchLoadingView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; swapping two views of the
      // same type, such as the two LinearLayouts, would still compile.
      return new FragmentMallHomeBinding((RelativeLayout) rootView, headerBgView, refreshLayout, refreshTipView, stickyScrollView, bannerView, mallNavLayout, announceView, imageAdView, hotTuanView, pinTuanView, bargainView, secondKillView, flashSaleView, stickyTabLayout, tabContainer, viewPager, tabRefreshLayout, statusBarView, stickyBgView, titleBar, searchBar, imageSearchLoadingView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // the NullPointerException reports a layout that lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
