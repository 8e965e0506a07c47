/*
 * Runs the recruitment news screen: a title bar with rotating hot searches, a banner, an image ad,
 * and a tab strip tied to a ViewPager of news pages, all inside a sticky scroll layout wrapped by
 * a refresh and load-more container. onCreate resolves the first tab's title, wires every listener
 * in initView, then initData fires four repository requests whose callbacks fill the views. The
 * news-type request rebuilds the page list as one fixed first page plus one page per returned
 * type. selectedIndex, typeList and fragmentItems are shared by the pager, tab, expand-view and
 * refresh listeners, and their positions must stay aligned with the tab positions.
 */
package cn.calsaza.uikit.ui.recruit;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import api2.RecruitRepository;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitNewsTypeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitNewsBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsTitleBarView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsTypeExpandView;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

public class RecruitNewsActivity extends BaseBindingActivity<ActivityRecruitNewsBinding> {
  
  /**
   * Index of the current page, used to index fragmentItems; updated by swipes and by picks in the
   * expand view, and read by setupTabs to choose which tab starts selected.
   */
  private int selectedIndex = 0;
  /**
   * Name of the fixed first tab; refreshText must set it before setupPages runs.
   */
  private String titleText;
  private Context context;
  /**
   * Created in initView after the expand button's listener is registered; that listener and the
   * back handler only run on later user input, by which point this is set.
   */
  private RecruitNewsTypeExpandView typeExpandView;
  private RecruitRepository repository;
  public static final int INITIAL_INDEX = 0;
  /**
   * Entry 0 is always the synthetic first type built in setupPages; entry i backs tab i and page
   * i.
   */
  private List<RecruitNewsTypeResp> typeList = new ArrayList<>();
  /**
   * Parallel to typeList; each request's cancelable flag marks a page whose content has not been
   * loaded yet.
   */
  private List<FragmentRequest> fragmentItems = new ArrayList<>();
  private NoTitleFragmentPagerAdapter pagerAdapter;
  
  /**
   * Does nothing for a null or destroyed activity.
   */
  public static void open(Activity activity) {
    if (activity == null || activity.isDestroyed()) {
      return;
    }
    Intent intent = new Intent(activity, RecruitNewsActivity.class);
    activity.startActivity(intent);
  }
  
  /**
   * Wraps a custom tab view; a new holder is built each time a tab needs restyling, since it only
   * keeps looked-up view references.
   */
  static class TabTitleHolder {
    private TextView titleView;
    private View indicatorView;
    
    TabTitleHolder(View tabRoot) {
      this.titleView = (TextView) tabRoot.findViewById(ViewIds.titleTextId);
      this.indicatorView = tabRoot.findViewById(ViewIds.indicatorId);
    }
    
    /**
     * Both states stay bold, so only colour, size and the indicator differ: selected is black at
     * 18sp with the indicator shown, unselected is grey at 16sp with the indicator removed from
     * layout.
     */
    void setSelectedStyle(boolean selected) {
      if (selected) {
        this.titleView.setTextColor(Color.parseColor("#FF000000"));
        this.titleView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        this.indicatorView.setVisibility(View.VISIBLE);
      } else {
        this.titleView.setTextColor(Color.parseColor("#FFA2A6BA"));
        this.titleView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        this.indicatorView.setVisibility(View.GONE);
      }
    }
    
    void setTitleText(String txt) {
      this.titleView.setText(txt);
    }
  }
  
  /**
   * Applies custom title views to tabs that setupWithViewPager already created from the adapter,
   * so it must run after the adapter receives its fragments; a position with no tab is skipped.
   */
  private void setupTabs(TabLayout tabLayout) {
    if (getBinding() == null) {
      return;
    }
    if (typeList == null || typeList.isEmpty()) {
      return;
    }
    List<String> tabTitleList = new ArrayList<>();
    for (RecruitNewsTypeResp type : typeList) {
      if (type == null) {
        continue;
      }
      tabTitleList.add(type.getTypeName());
    }
    // Positions here match tab positions only because setupPages never puts a null into typeList;
    // for example three types give tabs 0 to 2, and with selectedIndex 0 tab 0 is selected.
    for (int pos = 0; pos < tabTitleList.size(); pos++) {
      // Inflated with no parent, so the layout params are set by hand: full width and 52dp tall.
      View tabRoot = View.inflate(this.context, LayoutIds.tabItemLayout, null);
      tabRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        DensityUtil.dpToPx(this.context, 52.0F)));
      TabLayout.Tab tabView = tabLayout.getTabAt(pos);
      if (tabView == null) {
        continue;
      }
      tabView.setCustomView(tabRoot);
      TabTitleHolder holder = new TabTitleHolder(tabRoot);
      String tabTitle = tabTitleList.get(pos);
      holder.setTitleText(tabTitle);
      // The tab is styled directly here instead of relying on the tab-selected listener to do it.
      if (pos == this.selectedIndex) {
        tabView.select();
        holder.setSelectedStyle(true);
      } else {
        holder.setSelectedStyle(false);
      }
    }
  }
  
  /**
   * Hands the tab container's measured height to the pager; getHeight is 0 before layout, which is
   * why initView calls this through post.
   */
  private void syncAdjustHeight() {
    if (getBinding() == null) {
      return;
    }
    int adjustHeight = getBinding().tabContainer.getHeight();
    getBinding().viewPager.setAdjustHeight(adjustHeight);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The context must be set first, because the repository and refreshText both use it.
    this.context = this;
    this.repository = new RecruitRepository(this.context);
    // refreshText comes before initData because setupPages uses titleText, and initView comes
    // before initData because the callbacks use pagerAdapter and typeExpandView.
    refreshText();
    initView();
    initData();
  }
  
  @Override
  protected void onPause() {
    // Stops hot-search rotation and banner autoplay while the screen is hidden; onResume restarts
    // both.
    super.onPause();
    if (getBinding() == null) {
      return;
    }
    getBinding().titleBar.stopHotSearchScroll();
    getBinding().bannerView.stopAutoPlay();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    if (getBinding() == null) {
      return;
    }
    getBinding().titleBar.startHotSearchScroll();
    getBinding().bannerView.startAutoPlay();
  }
  
  @Override
  protected ActivityRecruitNewsBinding createBinding(Context context) {
    return ActivityRecruitNewsBinding.inflate(LayoutInflater.from(context));
  }
  
  @Override
  protected void initView() {
    super.initView();
    // Pushes the title bar down by the status bar height.
    ViewGroup.MarginLayoutParams MPU = 
      (ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams();
    MPU.topMargin = getStatusBarHeight();
    getBinding().titleBar.setLayoutParams(MPU);
    getBinding().titleBar.setOnClickRecruitNewsDetailTitleBarListener(new RecruitNewsTitleBarView.TitleBarListener() {
      @Override
      public void onSearch(String keyword) {
        RecruitNewsSearchActivity.open(RecruitNewsActivity.this, keyword);
      }
      @Override
      public void onBack() {
        if (getBinding() == null) {
          return;
        }
        if (typeExpandView.getVisibility() == View.VISIBLE) {
          getBinding().titleBar.hideSearchBar();
          typeExpandView.toggleExpand();
          return;
        }
        RecruitNewsActivity.super.onBackPressed();
      }
    });
    getBinding().bannerView.setPossessActivity(this);
    getBinding().adView.setPossessActivity(this);
    // Scrolls the tab container into place, shows the search bar and opens or closes the type
    // expand view.
    getBinding().typeExpandButton.setOnClickListener(v -> {
      if (getBinding() == null) {
        return;
      }
      getBinding().scrollLayout.scrollToChild(getBinding().tabContainer);
      getBinding().titleBar.showSearchBar();
      typeExpandView.toggleExpand();
    });
    // Built in code and hidden until the expand button toggles it.
    typeExpandView = new RecruitNewsTypeExpandView(this.context);
    typeExpandView.setVisibility(View.GONE);
    typeExpandView.setPossessActivity(this);
    typeExpandView.setOnClickTypeExpandListener(new RecruitNewsTypeExpandView.TypeExpandListener() {
      @Override
      public void onTypeSelected(int index, RecruitNewsTypeResp item) {
        if (getBinding() == null) {
          return;
        }
        selectedIndex = index;
        getBinding().viewPager.setCurrentItem(selectedIndex);
        getBinding().titleBar.hideSearchBar();
        typeExpandView.toggleExpand();
      }
      @Override
      public void onDismiss() {
        if (getBinding() == null) {
          return;
        }
        getBinding().titleBar.hideSearchBar();
        typeExpandView.toggleExpand();
      }
    });
    getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int pos, float posOffset, int posOff) {
      
      }
      
      @Override
      public void onPageSelected(int pos) {
        selectedIndex = pos;
        typeExpandView.selectPosition(pos);
      }
      
      @Override
      public void onPageScrollStateChanged(int state) {
        if (getBinding() == null) {
          return;
        }
        if (state != ViewPager.SCROLL_STATE_IDLE) {
          return;
        }
        FragmentRequest request = fragmentItems.get(selectedIndex);
        if (request == null
          || request.getFragment() == null) {
          return;
        }
        // Every page created in setupPages is a RecruitNewsTabFragment, which this cast depends
        // on.
        RecruitNewsTabFragment fragment = (RecruitNewsTabFragment) request.getFragment();
        // A page created lazily loads its content the first time it settles
        if (request.isCancelable()) {
          fragmentItems.get(selectedIndex).setCancelable(false);
          fragment.onTabViewCreated(fragment.getView());
          return;
        }
        if (fragment.canLoadMore()) {
          getBinding().loadMoreFooter.setNoMoreData(false);
          getBinding().refreshLayout.setNoMoreData(false);
        } else {
          getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
      }
    });
    getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (getBinding() == null) {
          return;
        }
        FragmentRequest request = fragmentItems.get(selectedIndex);
        if (request == null
          || request.getFragment() == null) {
          return;
        }
        Fragment fragment = request.getFragment();
        if (fragment == null) {
          return;
        }
        RecruitNewsTabFragment f = (RecruitNewsTabFragment) fragment;
        f.refreshIfReady();
      }
      
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData();
        refreshLayout.setNoMoreData(false);
        refreshLayout.finishRefresh();
      }
    });
    // Passes the footer's drag offset to the scroll layout as its sticky offset, so the sticky
    // area follows the footer while it is dragged.
    getBinding().refreshLayout.setOnMultiListener(new SimpleMultiListener() {
      @Override
      public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
        if (getBinding() == null) {
          return;
        }
        getBinding().scrollLayout.setStickyOffset(offset);
      }
    });
    // Starts empty; setupPages fills it once the types request returns.
    pagerAdapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager());
    getBinding().viewPager.setAdapter(pagerAdapter);
    // From here the tabs follow the adapter's page count; their custom views are applied later in
    // setupTabs.
    getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
    getBinding().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if (getBinding() == null) {
          return;
        }
        View tabRoot = tab.getCustomView();
        if (tabRoot == null) {
          return;
        }
        TabTitleHolder holder = new TabTitleHolder(tabRoot);
        holder.setSelectedStyle(true);
        getBinding().scrollLayout.scrollToChild(getBinding().tabContainer);
      }
      
      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        View tabRoot = tab.getCustomView();
        if (tabRoot == null) {
          return;
        }
        TabTitleHolder holder = new TabTitleHolder(tabRoot);
        holder.setSelectedStyle(false);
      }
      
      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      
      }
    });
    // Posted so it runs after layout, when the container's height is known.
    getBinding().tabContainer.post(() -> syncAdjustHeight());
  }
  
  @Override
  protected void initData() {
    super.initData();
    loadHotSearches();
    loadBanners();
    loadImageAds();
    loadTypes();
  }
  
  /**
   * Uses the site config's newest-news text, falling back to the default string resource when no
   * config is stored.
   */
  private void refreshText() {
    TextSiteConfigResp configResp = LanguagePrefs
      .getSiteConfig(this.context);
    if (configResp == null) {
      this.titleText = this.getString(StringIds.defaultNewestTextRes);
      return;
    }
    this.titleText = configResp.getTextNewest();
  }
  
  /**
   * On failure the ad view is given null.
   */
  private void loadImageAds() {
    this.repository.getHomeBannerAds(
      new ResultCallback<List<ImageAdResp>, ApiError>() {
        @Override
        public void onSuccess(List<ImageAdResp> result) {
          if (getBinding() == null) {
            return;
          }
          getBinding().adView.setAds(result);
        }
        
        @Override
        public void onFail(ApiError error) {
          if (getBinding() == null) {
            return;
          }
          getBinding().adView.setAds(null);
        }
      });
  }
  
  /**
   * On failure the title bar is given a null hot-search list.
   */
  private void loadHotSearches() {
    this.repository.getHotSearchList(
      new ResultCallback<List<HotSearchResp>, ApiError>() {
        @Override
        public void onSuccess(List<HotSearchResp> result) {
          if (getBinding() == null) {
            return;
          }
          getBinding().titleBar
            .showHotSearches(RecruitNewsActivity.this,
              result);
        }
        
        @Override
        public void onFail(ApiError error) {
          if (getBinding() == null) {
            return;
          }
          getBinding().titleBar
            .showHotSearches(RecruitNewsActivity.this, null);
        }
      });
  }
  
  /**
   * Floating ads feed the banner; a null or empty result or a failure passes null, and null items
   * are skipped, so a result such as [a, null, b] yields two banners.
   */
  private void loadBanners() {
    this.repository.getHomeFloatingAds(
      new ResultCallback<List<ImageAdResp>, ApiError>() {
        @Override
        public void onSuccess(List<ImageAdResp> result) {
          if (getBinding() == null) {
            return;
          }
          if (result == null
            || result.isEmpty()) {
            getBinding().bannerView.setBanners(null);
            return;
          }
          List<Banner> bannerList = new ArrayList<>();
          for (ImageAdResp resp : result) {
            if (resp == null) {
              continue;
            }
            bannerList.add(new Banner(resp));
          }
          getBinding().bannerView.setBanners(bannerList);
        }
        
        @Override
        public void onFail(ApiError error) {
          if (getBinding() == null) {
            return;
          }
          getBinding().bannerView.setBanners(null);
        }
      });
  }
  
  /**
   * Failure still calls setupPages with null, so the fixed first page always appears.
   */
  private void loadTypes() {
    this.repository.getNewsTypes(
      new ResultCallback<List<RecruitNewsTypeResp>, ApiError>() {
        @Override
        public void onSuccess(List<RecruitNewsTypeResp> result) {
          setupPages(result);
        }
        
        @Override
        public void onFail(ApiError error) {
          setupPages(null);
        }
      });
  }
  
  /**
   * Rebuilds both parallel lists from scratch. The synthetic first type has an empty id and uses
   * titleText; its page is registered with cancelable false, so it is treated as loaded. Each
   * returned type's page is registered with cancelable true, so it loads on its first settle. For
   * example, three valid types give four pages.
   */
  private void setupPages(List<RecruitNewsTypeResp> list) {
    if (getBinding() == null) {
      return;
    }
    this.fragmentItems.clear();
    typeList.clear();
    RecruitNewsTypeResp initialType = new RecruitNewsTypeResp();
    initialType.setId("");
    initialType.setTypeName(titleText);
    initialType.setTitle(titleText);
    typeList.add(initialType);
    RecruitNewsTabFragment fragment = RecruitNewsTabFragment
      .newInstance("");
    fragment.setRefreshLayout(getBinding().refreshLayout);
    fragment.setLoadingFooter(getBinding().loadMoreFooter);
    fragmentItems.add(new FragmentRequest(fragment, false));
    if (list != null
      && !list.isEmpty()) {
      for (int i = 0; i < list.size(); i++) {
        RecruitNewsTypeResp type = list.get(i);
        if (type == null) {
          continue;
        }
        typeList.add(type);
        RecruitNewsTabFragment f = RecruitNewsTabFragment
          .newInstance(type.getId());
        f.setRefreshLayout(getBinding().refreshLayout);
        f.setLoadingFooter(getBinding().loadMoreFooter);
        fragmentItems.add(new FragmentRequest(f, true));
      }
    }
    // typeList always holds at least the synthetic entry here, so this equals its size.
    int pageSize = typeList == null
      || typeList.isEmpty()
      ? 0
      : typeList.size();
    // Keeps at least three pages, or every page if there are more, retained off screen: four pages
    // give a limit of 4, and one page gives 3.
    getBinding().viewPager.setOffscreenPageLimit(Math.max(3, pageSize));
    pagerAdapter.setFragments(fragmentItems);
    // Tabs are set up last, after the adapter holds the fragments, so getTabAt finds a tab at each
    // position.
    setupTabs(getBinding().tabLayout);
  }
}
