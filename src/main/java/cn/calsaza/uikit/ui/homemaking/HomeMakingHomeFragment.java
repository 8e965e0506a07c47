/*
 * Builds the home screen of the homemaking module: a city, search and title header that shrinks as
 * the page scrolls, a banner, navigation entries, ad cells, hot services, and a two-page tab pager
 * inside a pull-to-refresh layout. The fragment must be set up in order: onCreate resolves the
 * city and creates the API clients, then onCreateView binds the views, starts every load and only
 * then reads the header layout params. That is safe because the header math first runs from scroll
 * and layout callbacks. reloadAllData fires independent asynchronous requests, and each callback
 * fills exactly one widget. The siteCity field holds the current city. It is checked against the
 * server in onPageReady and replaced by the EventOnSelectCity handler, which also reloads every
 * section. The search box moves through collapsed, expanded and focused states, driven by touch,
 * focus, keyboard-height and delayed handler messages.
 */
package cn.calsaza.uikit.ui.homemaking;

import error.ApiError;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import api.HomeAdApi;
import api2.ServerApiClient;

import callback.ResultCallback;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.HomeMakingServiceResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.homemaking.widget.HomeMakingCellAdsLayout;
import cn.calsaza.uikit.ui.homemaking.widget.HomeMakingHotServiceLayout;
import cn.calsaza.uikit.ui.homemaking.widget.HomeMakingNavLayout;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.AutoFitHeightViewPager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import net.daldedex.portal.R.drawable;
import net.daldedex.portal.R.id;
import net.daldedex.portal.R.layout;
import net.daldedex.portal.R.string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import strings.KeyboardUtil;
import strings.TabLayoutUtil;

/**
 * Holds the scroll-driven header geometry in int fields filled in onCreateView.
 * updateHeaderByScroll interpolates between those values, and the tab fragments in tabs share
 * refreshLayout with this fragment.
 */
public class HomeMakingHomeFragment extends BaseHomeFragment {
   private Context context;
   private RelativeLayout.LayoutParams headerContainerParams;
   private RelativeLayout.LayoutParams searchContainerParams;
   /**
    * Top margin of the header at scroll offset zero: status bar height plus 50dp. The header moves
    * up from here by half the scroll distance.
    */
   private int headerTopMargin;
   /**
    * Start margin of the search container at scroll zero. In single-city mode it is forced to 21dp
    * because the city label is hidden; otherwise it is taken from the inflated layout.
    */
   private int startMarginStart;
   /**
    * Start margin the search container settles at once scrolled: 45dp for viewType 2 and 15dp
    * otherwise. It may be smaller or larger than startMarginStart.
    */
   private int targetMarginStart;
   /**
    * End margin at scroll zero. It is first taken from the layout, then replaced by the search
    * button's measured width plus 31.5dp once the button has been laid out.
    */
   private int marginEnd;
   /**
    * Floor for the end margin while scrolling, 45dp.
    */
   private int minMarginEnd;
   /**
    * Read once in onCreate. When true, the city label stays hidden and city verification and
    * city-change events are ignored.
    */
   private boolean isSingleCity;
   /**
    * Last offset passed to updateHeaderByScroll, so repeated scroll callbacks at the same offset
    * do no layout work.
    */
   private int lastScrollY;
   private MenuPanelView menuPanel;
   private AutoBannerLayout autoBannerLayout;
   private HomeMakingCellAdsLayout cellAdsLayout;
   private HomeMakingNavLayout navLayout;
   private HomeMakingHotServiceLayout hotServiceLayout;
   private LoadingFooter loadingFooter;
   private ConsecutiveScrollView scrollView;
   private SmartRefreshLayout refreshLayout;
   /**
    * Posts the delayed message with code 99 that may reset the search box. It is nulled in
    * onDestroy so the focus listener stops posting.
    */
   private HomeMakingHandler messageHandler;
   private AutoFitHeightViewPager viewPager;
   private TabLayout tabLayout;
   private SiteCity siteCity;
   private ServerApiClient moduleApi;
   private HomeAdApi homeAdApi;
   /**
    * Visible window height seen by the last keyboard check. The check only acts when this height
    * changes.
    */
   private int lastWindowHeight;
   /**
    * Stops the city picker from being opened twice. It is set just before opening and cleared when
    * a selection event arrives.
    */
   private boolean cityRequested = false;
   // 下次触摸搜索框时是否需要先滚动收起头部
   private boolean needExpandScroll = true;
   /**
    * Index into tabs and into the pager's pages. onPageSelected keeps it current.
    */
   private int currentTabIndex = 0;
   /**
    * Lowest top margin the header can reach: status bar height plus 8dp.
    */
   private int minHeaderTop;
   /**
    * Holds one FragmentRequest per tab fragment, in page order. A cancelable entry marks a tab
    * whose content must be reinitialised the next time its page comes to rest.
    */
   private List<FragmentRequest> tabs = new ArrayList<>();
   /**
    * Taken from the arguments, default 3. Types 1 and 3 hide the back icon; type 2 keeps it and
    * uses the wider 45dp target start margin.
    */
   private int viewType;
   private TextView cityView;
   private ModuleTitleBar titleBar;
   private TextView searchButton;
   private EditText searchInput;
   private ImageView clearButton;
   private RelativeLayout searchContainer;
   private RelativeLayout headerContainer;
   /**
    * Share texts, title and moduleUrl are filled by getModuleInfo. moduleUrl is also the prefix
    * for search links, nav links and the share link.
    */
   private String shareTitle;
   private String shareDesc;
   private String shareImage;
   private String moduleTitle;
   private String moduleUrl;
   /**
    * Labels for the two nav entries added locally. onReloadData sets them before calling
    * loadNavFuncs, whose callback reads them.
    */
   private String nannyMotherText;
   private String moreServiceText;

   @Override
   public BaseHomeFragment selectTab(int viewType) {
      HomeMakingHomeFragment fragment = new HomeMakingHomeFragment();
      Bundle args = new Bundle();
      args.putInt("BaseHomeFragment.viewType", viewType);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onPageShown() {
      if (this.autoBannerLayout != null) {
         this.autoBannerLayout.stopAutoPlay();
      }

      if (this.cellAdsLayout != null) {
         this.cellAdsLayout.stopFlipping();
      }

   }

   @Override
   public void onPageHidden() {
      if (this.autoBannerLayout != null) {
         this.autoBannerLayout.startAutoPlay();
      }

      if (this.cellAdsLayout != null) {
         this.cellAdsLayout.startFlipping();
      }

   }

   @Override
   public void onPageReady() {
      // Verification runs only in multi-city mode with a non-empty stored domain. A failed request
      // leaves the city unchanged.
      if (!this.isSingleCity) {
         String domain = this.siteCity == null ? "" : this.siteCity.getDomain();
         if (!TextUtils.isEmpty(domain)) {
            this.moduleApi.verifyCityDomain(domain, new ResultCallback<JsonObject, ApiError>() {
               @Override
               public void onSuccess(JsonObject data) {
                  // Any state other than 100 clears the city both in memory and in the shared
                  // prefs, blanks the label with a single space, and opens the picker at most
                  // once.
                  if (data.get("state").getAsInt() != 100) {
                     HomeMakingHomeFragment.this.saveCity("0", "", "");
                     SiteCityUtils.setCityName(HomeMakingHomeFragment.this.context, "");
                     SiteCityUtils.setCityId(HomeMakingHomeFragment.this.context, "");
                     SiteCityUtils.setCityDomain(HomeMakingHomeFragment.this.context, "");
                     if (HomeMakingHomeFragment.this.cityView != null) {
                        HomeMakingHomeFragment.this.cityView.setText(" ");
                     }

                     // onPageReady can run again before the user picks a city; the flag keeps a
                     // second picker from opening.
                     if (!HomeMakingHomeFragment.this.cityRequested) {
                        HomeMakingHomeFragment.this.cityRequested = true;
                        if (HomeMakingHomeFragment.this.getActivity() != null) {
                           CitySelectActivity.openFromFragment(HomeMakingHomeFragment.this, false);
                        }
                     }
                  }

               }

               @Override
               public void onFail(ApiError error) {
               }
            });
         }
      }

   }

   @Override
   protected void onRefreshData() {
      this.reloadAllData();
   }

   @Override
   protected void onReloadData() {
      // config may be null. Each text then falls back to the bundled string resource.
      final TextSiteConfigResp config = LanguagePrefs.getSiteConfig(this.context);
      if (this.searchInput != null) {
         this.searchInput.setHint(config == null ? this.getString(string.input_service_keyword) : config.getTextInputServiceKeyword());
      }

      if (this.searchButton != null) {
         this.searchButton.setText(config == null ? this.getString(string.search) : config.getTextSearch());
         // The button's width is only known after layout, so this one-shot listener removes itself
         // on its first call. It runs once per onReloadData.
         this.searchButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
               HomeMakingHomeFragment.this.searchButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
               // A GONE view is skipped by its parent's layout pass. Measuring it here with
               // unspecified specs still gives its natural width for the margin.
               if (HomeMakingHomeFragment.this.searchButton.getVisibility() == View.GONE) {
                  HomeMakingHomeFragment.this.searchButton.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
               }

               // For example, a 120px button at density 2 gives 120 + 63 = 183px. The header is
               // then reapplied at the current scroll offset so the new end margin shows at once.
               HomeMakingHomeFragment.this.marginEnd = HomeMakingHomeFragment.this.searchButton.getMeasuredWidth() + DensityUtil.dp2px(HomeMakingHomeFragment.this.context, 31.5F);
               HomeMakingHomeFragment.this.updateHeaderByScroll(HomeMakingHomeFragment.this.scrollView.getScrollY());
            }
         });
      }

      if (this.headerContainer != null) {
         // Posting defers the relayout of the header and search container until the current
         // message finishes, after the new hint and button text have been set.
         this.headerContainer.post(new Runnable() {
            public void run() {
               HomeMakingHomeFragment.this.requestLayoutContainers();
            }
         });
      }

      if (this.cellAdsLayout != null) {
         this.cellAdsLayout.applySiteConfig(config);
      }

      if (this.hotServiceLayout != null) {
         this.hotServiceLayout.applySiteConfig(config);
      }

      // These labels must be set before loadNavFuncs below, because its success callback copies
      // them into the added nav entries.
      this.nannyMotherText = config == null ? this.getString(string.nanny_mother) : config.getTextNannyMother();
      this.moreServiceText = config == null ? this.getString(string.more_service) : config.getTextMoreService();
      this.loadNavFuncs();
      // Titles are listed in page order, newest posts first and recommended businesses second.
      // They are applied by index to the custom tab views that setupTabs created.
      List<String> stringList = Arrays.asList(config == null ? this.getString(string.newest_post) : config.getTextNewestPost(), config == null ? this.getString(string.recommend_business) : config.getTextRecommendBusiness());
      if (this.tabLayout != null && this.tabLayout.getTabCount() > 0) {
         for(int i = 0; i < this.tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
               new TabItemHolder(tab.getCustomView()).setTitle(stringList.get(i));
            }
         }
      }

   }

   /**
    * Binds every view and listener, creates the menu panel and builds the tab fragments. It must
    * run before any loader, since each load callback writes into a view found here.
    */
   private void initViews(View view) {
      this.loadingFooter = view.findViewById(id.loading_footer);
      this.titleBar = view.findViewById(id.title_bar);
      this.titleBar.setWhiteStyle(true);
      ViewGroup.MarginLayoutParams titleBarLayoutParams = (ViewGroup.MarginLayoutParams)this.titleBar.getLayoutParams();
      // Pushes the title bar below the status bar so it is not drawn under it.
      titleBarLayoutParams.topMargin = this.getStatusBarHeight();
      if (this.viewType == 1) {
         this.titleBar.setVisibility(View.VISIBLE);
         this.titleBar.hideBackIcon();
      } else if (this.viewType == 2) {
         this.titleBar.setVisibility(View.VISIBLE);
      } else if (this.viewType == 3) {
         this.titleBar.setVisibility(View.VISIBLE);
         this.titleBar.hideBackIcon();
      }

      this.titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
         @Override
         public void onBackClick() {
            if (HomeMakingHomeFragment.this.getActivity() != null) {
               HomeMakingHomeFragment.this.getActivity().onBackPressed();
            }

         }

         @Override
         public void onCirclePostClick() {
         }

         @Override
         public void onMoreCheckedChanged(boolean checked) {
            if (HomeMakingHomeFragment.this.menuPanel != null) {
               HomeMakingHomeFragment.this.menuPanel.toggle();
            }

         }
      });
      // The menu panel is created in code and added to the activity's content view at full size,
      // on top of the fragment. It stays hidden until the title bar's more toggle calls toggle.
      this.menuPanel = new MenuPanelView(this.context);
      this.menuPanel.setVisibility(View.GONE);
      android.widget.RelativeLayout.LayoutParams menuPanelLayoutParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      this.getActivity().addContentView(this.menuPanel, menuPanelLayoutParams);
      this.menuPanel.setStatusBarHeight(this.getStatusBarHeight());
      this.menuPanel.setBadgeCount(UserManager.getMessageCount(this.context));
      this.menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
         @Override
         public void onFuncClick(@NonNull FuncResp resp) {
            HomeMakingHomeFragment.this.handleFunc(HomeMakingHomeFragment.this.context, resp, "homemaking");
         }

         @Override
         public void onCloseClick() {
            // Opens the share sheet with the module's share fields and moduleUrl, skipping the
            // call when the activity is gone or destroyed.
            BaseActivity activity = (BaseActivity)HomeMakingHomeFragment.this.getActivity();
            if (activity != null && !activity.isDestroyed()) {
               activity.openShare(new ShareInfoModel(HomeMakingHomeFragment.this.shareTitle, HomeMakingHomeFragment.this.shareDesc, HomeMakingHomeFragment.this.moduleUrl, HomeMakingHomeFragment.this.shareImage), new ShareFuncConfig(HomeMakingHomeFragment.this.moduleUrl));
            }

         }

         @Override
         public void onReportClick() {
         }
      });
      this.cityView = view.findViewById(id.tv_city);
      // The city label is only shown, and only clickable, in multi-city mode. An empty stored name
      // leaves the layout's own text in place.
      this.cityView.setVisibility(isSingleCity ? View.GONE : View.VISIBLE);
      if (!this.isSingleCity) {
         String cityName = this.siteCity == null ? "" : this.siteCity.getChineseName();
         if (!TextUtils.isEmpty(cityName)) {
            this.cityView.setText(cityName);
         }

         this.cityView.setOnClickListener((v) -> {
            this.onCityClick(v);
         });
      }

      this.searchButton = view.findViewById(id.tv_search);
      this.searchButton.setOnClickListener((v) -> {
         this.onSearchClick(v);
      });
      this.clearButton = view.findViewById(id.iv_clear);
      this.clearButton.setOnClickListener((v) -> {
         this.onClearClick(v);
      });
      this.searchInput = view.findViewById(id.et_search);
      // The input starts out unfocusable. Only focusSearchInput makes it focusable, so the first
      // tap goes through onSearchTouch and expands the box before the keyboard opens.
      this.clearSearchFocus();
      // 搜索动作，且不使用全屏/提取输入界面
      this.searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
      this.searchInput.setOnEditorActionListener((v, actionId, event) -> {
         return this.onSearchEditorAction(v, actionId, event);
      });
      this.searchInput.setOnTouchListener((v, event) -> {
         return this.onSearchTouch(v, event);
      });
      this.searchInput.setOnFocusChangeListener((v, hasFocus) -> {
         this.onSearchFocusChange(v, hasFocus);
      });
      this.searchInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            // The clear button is faded to alpha 0 when the text is empty and shown at alpha 1
            // otherwise.
            HomeMakingHomeFragment.this.clearButton.setAlpha(TextUtils.isEmpty(HomeMakingHomeFragment.this.searchInput.getText().toString()) ? 0.0F : 1.0F);
         }
      });
      this.searchContainer = view.findViewById(id.layout_search);
      this.searchContainer.setOnClickListener((v) -> {
         this.onSearchContainerClick(v);
      });
      this.headerContainer = view.findViewById(id.layout_header);
      this.autoBannerLayout = view.findViewById(id.auto_banner);
      this.autoBannerLayout.setOnClickBannerListener((targetUrl) -> {
         this.onBannerClick(targetUrl);
      });
      this.refreshLayout = view.findViewById(id.refresh_layout);
      this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
         @Override
         public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Load-more is handed only to the tab on screen; the other tab keeps its state.
            FragmentRequest fr = HomeMakingHomeFragment.this.tabs.get(HomeMakingHomeFragment.this.currentTabIndex);
            if (fr != null && fr.getFragment() != null) {
               ((HomeMakingTabFragment)fr.getFragment()).onLoadMore();
            }

         }

         @Override
         public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // The visible tab reloads now. The others reset and are marked cancelable, so
            // onPageScrollStateChanged reinitialises them when they are next shown. The header
            // sections are then reloaded.
            for(int i = 0; i < HomeMakingHomeFragment.this.tabs.size(); ++i) {
               FragmentRequest fr = HomeMakingHomeFragment.this.tabs.get(i);
               if (fr != null && fr.getFragment() != null) {
                  fr.setCancelable(i != HomeMakingHomeFragment.this.currentTabIndex);
                  HomeMakingTabFragment tabFragment = (HomeMakingTabFragment)fr.getFragment();
                  if (i == HomeMakingHomeFragment.this.currentTabIndex) {
                     tabFragment.reload();
                  } else {
                     tabFragment.resetData();
                  }
               }
            }

            HomeMakingHomeFragment.this.reloadAllData();
            // The refresh indicator is finished straight away; it does not wait for the
            // asynchronous loads started above.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
         }
      });
      this.refreshLayout.setOnMultiListener(new SimpleMultiListener() {
         @Override
         public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
            // The footer's drag offset is passed to the scroll view's sticky offset, so the sticky
            // part follows the footer while it is pulled.
            HomeMakingHomeFragment.this.scrollView.setStickyOffset(offset);
         }
      });
      this.scrollView = view.findViewById(id.scroll_view);
      this.scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) -> {
         this.onScrollChanged(v, scrollY, oldScrollY, scrollState);
      });
      this.cellAdsLayout = view.findViewById(id.cell_ads);
      this.cellAdsLayout.setPossessFragment(this);
      this.navLayout = view.findViewById(id.nav_layout);
      this.navLayout.setPossessFragment(this);
      this.hotServiceLayout = view.findViewById(id.hot_service);
      this.hotServiceLayout.setPossessFragment(this);
      this.viewPager = view.findViewById(id.view_pager);
      // Swiping between pages is turned off, so pages change only through the tabs. The offscreen
      // limit keeps pages within two of the current one alive when tabs switch.
      this.viewPager.setScrollable(false);
      this.viewPager.setOffscreenPageLimit(2);
      this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrollStateChanged(int state) {
            // State 0 is ViewPager.SCROLL_STATE_IDLE. A cancelable tab is cleared and
            // reinitialised through onTabViewCreated. Otherwise the footer's no-more-data state is
            // synced to the tab's canLoadMore.
            if (state == 0) {
               FragmentRequest fr = HomeMakingHomeFragment.this.tabs.get(HomeMakingHomeFragment.this.currentTabIndex);
               if (fr != null && fr.getFragment() != null) {
                  HomeMakingTabFragment tabFragment = (HomeMakingTabFragment)fr.getFragment();
                  if (fr.isCancelable()) {
                     HomeMakingHomeFragment.this.tabs.get(HomeMakingHomeFragment.this.currentTabIndex).setCancelable(false);
                     tabFragment.onTabViewCreated(tabFragment.getView());
                  } else if (tabFragment.canLoadMore()) {
                     HomeMakingHomeFragment.this.loadingFooter.setNoMoreData(false);
                     HomeMakingHomeFragment.this.refreshLayout.setNoMoreData(false);
                  } else {
                     HomeMakingHomeFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                  }
               }
            }

         }

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Each scroll step and selection hands the page's fragment to updateHeight, so the
            // pager's height follows the page being shown.
            HomeMakingHomeFragment.this.viewPager.updateHeight(position, HomeMakingHomeFragment.this.tabs.get(position).getFragment());
         }

         @Override
         public void onPageSelected(int position) {
            HomeMakingHomeFragment.this.currentTabIndex = position;
            HomeMakingHomeFragment.this.viewPager.updateHeight(position, HomeMakingHomeFragment.this.tabs.get(position).getFragment());
         }
      });
      NoTitleFragmentPagerAdapter adapter = new NoTitleFragmentPagerAdapter(this.getChildFragmentManager());
      this.viewPager.setAdapter(adapter);

      this.tabs.clear();
      for(int tabType : HomeMakingTabFragment.homemakingTypes) {
         HomeMakingTabFragment tabFragment = HomeMakingTabFragment.newInstance(tabType);
         tabFragment.setHomeFragment(this);
         tabFragment.setRefreshLayout(this.refreshLayout);
         // Every tab type other than 1 starts out cancelable, so those tabs are reinitialised the
         // first time their page comes to rest.
         this.tabs.add(new FragmentRequest(tabFragment, tabType != 1));
      }

      adapter.setFragments(this.tabs);
      this.tabLayout = view.findViewById(id.tab_layout);
      this.tabLayout.setupWithViewPager(this.viewPager);
      this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
         @Override
         public void onTabSelected(TabLayout.Tab tab) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
               HomeMakingHomeFragment.this.updateTabStyle(tabView, true);
            }

         }

         @Override
         public void onTabUnselected(TabLayout.Tab tab) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
               HomeMakingHomeFragment.this.updateTabStyle(tabView, false);
            }

         }

         @Override
         public void onTabReselected(TabLayout.Tab tab) {
         }
      });
      // Must run after setupWithViewPager, because setupTabs fills in the tabs that call created.
      this.setupTabs(this.tabLayout);
      TabLayoutUtil.setIndicatorMargin(this.context, this.tabLayout, DensityUtil.dp2px(this.context, 4.0F));

   }


   /**
    * A scroll state of 1 drops focus and the keyboard. The header is only recomputed when the
    * offset has actually changed.
    */
   private void onScrollChanged(View v, int scrollY, int oldScrollY, int scrollState) {
      if (1 == scrollState) {
         this.clearSearchFocus();
      }

      if (scrollY != this.lastScrollY) {
         this.updateHeaderByScroll(scrollY);
         this.lastScrollY = scrollY;
      }
   }

   private void onCityClick(View view) {
      CitySelectActivity.openFromFragment(this, false);
   }

   /**
    * The keyword is read before the input is cleared and then passed through Uri.encode. For
    * example, "a b&c" becomes keywords=a%20b%26c.
    */
   private void onSearchClick(View view) {
      String serviceKeyword = this.searchInput.getText().toString();
      KeyboardUtil.hideKeyboard(this.searchInput);
      this.searchInput.setText("");
      this.openLoadPage(this.moduleUrl + "/list.html?keywords=" + Uri.encode(serviceKeyword));
   }

   private void onClearClick(View view) {
      if (this.searchInput.getEditableText() != null) {
         this.searchInput.getEditableText().clear();
      } else {
         this.searchInput.setText("");
      }

   }

   private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
      // 3 is EditorInfo.IME_ACTION_SEARCH, matching the IME options set in initViews. It returns
      // false so the editor still runs its default action handling.
      if (3 == actionId) {
         String serviceKeyword = this.searchInput.getText().toString();
         KeyboardUtil.hideKeyboard(this.searchInput);
         this.searchInput.setText("");
         this.openLoadPage(this.moduleUrl + "/list.html?keywords=" + Uri.encode(serviceKeyword));
      }

      return false;
   }

   private boolean onSearchTouch(View v, MotionEvent event) {
      // Action 0 is ACTION_DOWN. On the first touch while the header is expanded, 100 steps each
      // apply the header for i dp and scroll 1dp, so the header collapses at once and the content
      // moves by about 100dp.
      if (event.getAction() == 0) {
         if (this.needExpandScroll) {
            for(int i = 0; i < 100; ++i) {
               this.updateHeaderByScroll(DensityUtil.dp2px(this.context, i));
               this.scrollView.scrollBy(0, DensityUtil.dp2px(this.context, 1.0F));
            }

            // The flag stays false until updateHeaderByScroll sees a positive alpha again, which
            // means the header has been re-expanded.
            this.needExpandScroll = false;
         }

         this.expandSearchBox();
      }

      return false;
   }

   private void onSearchFocusChange(View v, boolean hasFocus) {
      // 失去焦点 3 秒后若仍未获得焦点则还原搜索框
      if (!hasFocus && this.messageHandler != null) {
         // When the delayed message runs, the handler resets the box only if the input is still
         // unfocused, so refocusing within three seconds keeps the box expanded.
         this.messageHandler.sendEmptyMessageDelayed(99, 3000L);
      }

   }

   private void onSearchContainerClick(View view) {
      // Builds an ACTION_DOWN at (0,0) and dispatches it to the input. A tap on the container then
      // goes through onSearchTouch exactly as a tap on the input would.
      MotionEvent simulateDownEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), 0, 0.0F, 0.0F, 0);
      this.searchInput.dispatchTouchEvent(simulateDownEvent);
      this.focusSearchInput();
   }

   private void onBannerClick(String targetUrl) {
      // Banner taps are dropped when isFastClick reports a rapid repeat on the banner view.
      if (!CommonUtil.isFastClick(this.autoBannerLayout)) {
         this.openLoadPage(targetUrl);
      }
   }

   private void onLocateCity(SiteCity siteCity) {
      // An empty city id is stored as "0". The located city is kept in memory only; the shared
      // prefs are not written here.
      this.saveCity(TextUtils.isEmpty(siteCity.getCityId()) ? "0" : siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());
      if (!this.isSingleCity && this.cityView != null) {
         this.cityView.setText(siteCity.getChineseName());
      }

   }

   /**
    * Runs on every global layout. It estimates whether the soft keyboard is up from how much of
    * the decor view the visible frame covers.
    */
   private void onGlobalLayoutKeyboard(View decorView) {
      Rect rect = new Rect();
      decorView.getWindowVisibleDisplayFrame(rect);
      int visibleHeight = rect.bottom - rect.top;
      int totalHeight = decorView.getHeight();
      if (this.lastWindowHeight == visibleHeight) {
         return;
      }

      // For example, with a total height of 2000 and a visible height of 1900, 100 < 500, so the
      // keyboard is treated as closed and focus is dropped. With a visible height of 1200, 800 >=
      // 500, so nothing happens.
      if (totalHeight - visibleHeight < totalHeight / 4) {
         this.searchInput.setFocusableInTouchMode(true);
         this.searchInput.setFocusable(false);
         this.searchInput.clearFocus();
      }

      // The height is recorded after the check, so the next layout with the same visible height
      // returns early.
      this.lastWindowHeight = visibleHeight;
   }

   private void requestLayoutContainers() {
      this.headerContainer.requestLayout();
      this.searchContainer.requestLayout();
   }

   /**
    * Two independent requests fill the secondary and primary ad slots. They can finish in either
    * order, and a failure passes null to its own slot.
    */
   private void loadCellAds() {
      this.homeAdApi.getSecondaryAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
         @Override
         public void onSuccess(List<ImageAdResp> data) {
            HomeMakingHomeFragment.this.cellAdsLayout.setSecondaryAds(data);
         }

         @Override
         public void onFail(ApiError error) {
            HomeMakingHomeFragment.this.cellAdsLayout.setSecondaryAds(null);
         }
      });
      this.homeAdApi.getPrimaryAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
         @Override
         public void onFail(ApiError error) {
            HomeMakingHomeFragment.this.cellAdsLayout.setPrimaryAds(null);
         }

         @Override
         public void onSuccess(List<ImageAdResp> data) {
            HomeMakingHomeFragment.this.cellAdsLayout.setPrimaryAds(data);
         }
      });
   }

   private void loadHotServices() {
      this.homeAdApi.getHotServices(new ResultCallback<List<HomeMakingServiceResp>, ApiError>() {
         @Override
         public void onSuccess(List<HomeMakingServiceResp> data) {
            HomeMakingHomeFragment.this.hotServiceLayout.setServices(data);
         }

         @Override
         public void onFail(ApiError error) {
            HomeMakingHomeFragment.this.hotServiceLayout.setServices(null);
         }
      });
   }

   private void loadNavFuncs() {
      this.homeAdApi.getNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {
         @Override
         public void onFail(ApiError error) {
            HomeMakingHomeFragment.this.navLayout.setNavItems(null);
         }

         @Override
         public void onSuccess(List<NavFuncResp> data) {
            // Builds the nav list as the local nanny entry, then at most eight server items, then
            // the more-services entry. Twelve server items give 1 + 8 + 1 = 10 entries; three give
            // 5.
            List<NavFuncResp> renderData = new ArrayList();
            NavFuncResp nannyMotherFunc = new NavFuncResp();
            nannyMotherFunc.setLink(HomeMakingHomeFragment.this.moduleUrl + "/nanny.html");
            nannyMotherFunc.setName(HomeMakingHomeFragment.this.nannyMotherText);
            nannyMotherFunc.setIconDrawableId(drawable.ic_nanny_mother);
            renderData.add(nannyMotherFunc);
            renderData.addAll(data.subList(0, Math.min(data.size(), 8)));
            NavFuncResp moreServiceFunc = new NavFuncResp();
            moreServiceFunc.setLink(HomeMakingHomeFragment.this.moduleUrl + "/list.html");
            moreServiceFunc.setName(HomeMakingHomeFragment.this.moreServiceText);
            moreServiceFunc.setIconDrawableId(drawable.ic_more_service);
            renderData.add(moreServiceFunc);
            HomeMakingHomeFragment.this.navLayout.setNavItems(renderData);
         }
      });
   }

   /**
    * Two requests run in parallel. More modules fills the menu panel and shows the more button, or
    * hides it on failure. Module info fills the share fields, moduleUrl and the title; on failure
    * the previous values are kept.
    */
   private void loadModuleConfig() {
      this.moduleApi.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
         @Override
         public void onFail(ApiError error) {
            HomeMakingHomeFragment.this.titleBar.showMoreButton(false);
         }

         @Override
         public void onSuccess(List<MoreModuleResp> data) {
            HomeMakingHomeFragment.this.titleBar.showMoreButton(true);
            List<FuncResp> renderList = new ArrayList();
            Iterator iterator = data.iterator();

            while(iterator.hasNext()) {
               // Each module is copied field by field into a FuncResp, the type the menu panel's
               // click callback hands to handleFunc.
               MoreModuleResp module = (MoreModuleResp)iterator.next();
               FuncResp func = new FuncResp();
               func.setName(module.getName());
               func.setCode(module.getCode());
               func.setIconUrl(module.getIconUrl());
               func.setUrl(module.getUrl());
               func.setTitle(module.getTitle());
               func.setDescription(module.getDescription());
               func.setLogo(module.getLogo());
               func.setShowH5(module.isShowH5());
               renderList.add(func);
            }

            HomeMakingHomeFragment.this.menuPanel.setFuncs(renderList);
         }
      });
      this.moduleApi.getModuleInfo("homemaking", new ResultCallback<ModuleInfoResp, ApiError>() {
         @Override
         public void onSuccess(ModuleInfoResp data) {
            if (data != null) {
               HomeMakingHomeFragment.this.shareTitle = data.getShareTitle();
               HomeMakingHomeFragment.this.shareDesc = data.getShareDesc();
               HomeMakingHomeFragment.this.shareImage = data.getShareImage();
               HomeMakingHomeFragment.this.moduleTitle = data.getModuleTitle();
               HomeMakingHomeFragment.this.moduleUrl = data.getModuleUrl();
               HomeMakingHomeFragment.this.titleBar.setTitle(HomeMakingHomeFragment.this.moduleTitle);
            }
         }

         @Override
         public void onFail(ApiError error) {
         }
      });
   }

   private void loadBusinesses() {
      this.homeAdApi.getBusinesses(new ResultCallback<List<HomeMakingBusinessResp>, ApiError>() {
         @Override
         public void onFail(ApiError error) {
            // The top-news area gets null on failure, so the layout receives an explicit empty
            // value rather than keeping old data.
            HomeMakingHomeFragment.this.cellAdsLayout.setTopNews(HomeMakingHomeFragment.this.getActivity(), null);
         }

         @Override
         public void onSuccess(List<HomeMakingBusinessResp> data) {
            HomeMakingHomeFragment.this.cellAdsLayout.setTopNews(HomeMakingHomeFragment.this.getActivity(), data);
         }
      });
   }

   /**
    * Fires six loaders one after another without waiting; each updates its own widget when it
    * returns.
    */
   private void reloadAllData() {
      this.loadModuleConfig();
      this.loadBanners();
      this.loadNavFuncs();
      this.loadCellAds();
      this.loadBusinesses();
      this.loadHotServices();
   }

   private void loadBanners() {
      this.homeAdApi.getBanners(new ResultCallback<List<ImageAdResp>, ApiError>() {
         @Override
         public void onFail(ApiError error) {
            HomeMakingHomeFragment.this.autoBannerLayout.setVisibility(View.GONE);
         }

         @Override
         public void onSuccess(List<ImageAdResp> data) {
            // A null or empty list hides the whole banner instead of showing an empty carousel.
            if (data != null && !data.isEmpty()) {
               List<Banner> renderData = new ArrayList();
               Iterator iterator = data.iterator();

               while(iterator.hasNext()) {
                  ImageAdResp resp = (ImageAdResp)iterator.next();
                  renderData.add(new Banner(resp.getImgUrl(), resp.getLink(), resp.isShowAdvTag(), resp.getAdvMarkPosition()));
               }

               HomeMakingHomeFragment.this.autoBannerLayout.setVisibility(View.VISIBLE);
               HomeMakingHomeFragment.this.autoBannerLayout.setBanners(renderData);
            } else {
               HomeMakingHomeFragment.this.autoBannerLayout.setVisibility(View.GONE);
            }

         }
      });
   }

   private void updateTabStyle(View tabView, boolean selected) {
      TabItemHolder holder = new TabItemHolder(tabView);
      if (selected) {
         holder.showSelected();
      } else {
         holder.showUnselected();
      }

   }

   /**
    * Creates custom views for the first two tabs with titles from resources. onReloadData can
    * later replace them with the site config texts. The current tab is selected and styled; the
    * others are shown as unselected.
    */
   private void setupTabs(TabLayout tabLayout) {
      List<String> mTitles = Arrays.asList(this.context.getString(string.newest_post), this.context.getString(string.recommend_business));

      for(int i = 0; i < mTitles.size(); ++i) {
         View customView = View.inflate(this.context, layout.item_home_making_tab, null);
         TabLayout.Tab classifyTab = tabLayout.getTabAt(i);
         if (classifyTab != null) {
            classifyTab.setCustomView(customView);
            TabItemHolder holder = new TabItemHolder(customView);
            holder.setTitle(mTitles.get(i));
            if (i == this.currentTabIndex) {
               classifyTab.select();
               this.updateTabStyle(customView, true);
            } else {
               this.updateTabStyle(customView, false);
            }
         }
      }

   }

   /**
    * Maps a scroll offset to header geometry: each value moves by half the offset and is clamped.
    * For example, with headerTopMargin 210 and minHeaderTop 84, y = 100 gives a top margin of 160,
    * and y = 300 gives 60, clamped to 84.
    */
   private void updateHeaderByScroll(int y) {
      float minHeaderTopMarginTop = (float)this.headerTopMargin - (float)y * 0.5F;
      if (minHeaderTopMarginTop < (float)this.minHeaderTop) {
         minHeaderTopMarginTop = (float)this.minHeaderTop;
      }

      float currentMarginStart;
      if (this.startMarginStart > this.targetMarginStart) {
         // For example, with a start of 63 and a target of 45, y = 20 gives 53 and y = 40 gives
         // 43, clamped to 45. The other branch mirrors this when the target is larger.
         currentMarginStart = (float)this.startMarginStart - (float)y * 0.5F;
         if (currentMarginStart < (float)this.targetMarginStart) {
            currentMarginStart = (float)this.targetMarginStart;
         }
      } else {
         currentMarginStart = (float)this.startMarginStart + (float)y * 0.5F;
         if (currentMarginStart > (float)this.targetMarginStart) {
            currentMarginStart = (float)this.targetMarginStart;
         }
      }

      float currentMarginEnd = (float)this.marginEnd - (float)y * 0.5F;
      if (currentMarginEnd < (float)this.minMarginEnd) {
         currentMarginEnd = (float)this.minMarginEnd;
      }

      // In the same example, y = 100 gives (210 - 100) / 160 ≈ 0.69. Alpha reaches zero at y =
      // headerTopMargin and goes negative past it, which hides the title, search button and city
      // label.
      float alpha = (float)(this.headerTopMargin - y) / minHeaderTopMarginTop;
      this.titleBar.getTitleText().setAlpha(alpha);
      this.searchButton.setAlpha(alpha);
      if (!this.isSingleCity) {
         this.cityView.setAlpha(alpha);
      }

      if (alpha <= 0.0F) {
         this.searchButton.setVisibility(View.GONE);
         this.titleBar.getTitleText().setVisibility(View.GONE);
         if (!this.isSingleCity) {
            this.cityView.setVisibility(View.GONE);
         }
      } else {
         // Any visible header re-arms the collapse-on-touch in onSearchTouch and restores the
         // search icon inside the input.
         this.needExpandScroll = true;
         this.searchButton.setVisibility(View.VISIBLE);
         this.titleBar.getTitleText().setVisibility(View.VISIBLE);
         if (!this.isSingleCity) {
            this.cityView.setVisibility(View.VISIBLE);
         }

         this.searchInput.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(this.context, drawable.ic_search), null, null, null);
         this.searchInput.setCompoundDrawablePadding(DensityUtil.dp2px(this.context, 2.0F));
      }

      // The float values are truncated to int and written back through the shared params objects;
      // setLayoutParams makes the change take effect.
      this.headerContainerParams.topMargin = (int)minHeaderTopMarginTop;
      this.headerContainer.setLayoutParams(this.headerContainerParams);
      this.searchContainerParams.setMarginStart((int)currentMarginStart);
      this.searchContainerParams.setMarginEnd((int)currentMarginEnd);
      this.searchContainer.setLayoutParams(this.searchContainerParams);
   }

   /**
    * Collapses the box: the text is cleared and the input is centered at wrap-content width,
    * dropping the start alignment that expandSearchBox added. Focus and the keyboard are then
    * released.
    */
   private void resetSearchBox() {
      this.searchInput.setText("");
      RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)this.searchInput.getLayoutParams();
      p.alignWithParent = true;
      p.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
      p.removeRule(RelativeLayout.ALIGN_PARENT_START);
      p.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.searchInput.setLayoutParams(p);
      this.clearSearchFocus();
   }

   /**
    * Turning off focusability after clearing focus means a later tap cannot focus the input
    * directly; it has to pass through onSearchTouch and focusSearchInput.
    */
   private void clearSearchFocus() {
      this.searchInput.clearFocus();
      this.searchInput.setFocusable(false);
      this.searchInput.setFocusableInTouchMode(false);
      KeyboardUtil.hideKeyboard(this.searchInput);
   }

   /**
    * Stretches the input to the full parent width, aligned to the start, then focuses it and opens
    * the keyboard.
    */
   private void expandSearchBox() {
      RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)this.searchInput.getLayoutParams();
      p.alignWithParent = true;
      p.width = RelativeLayout.LayoutParams.MATCH_PARENT;
      p.addRule(RelativeLayout.ALIGN_PARENT_START);
      this.searchInput.setLayoutParams(p);
      this.focusSearchInput();
   }

   /**
    * Focusability has to be restored before requestFocus, because clearSearchFocus turned it off.
    */
   private void focusSearchInput() {
      this.searchInput.setFocusableInTouchMode(true);
      this.searchInput.setFocusable(true);
      this.searchInput.requestFocus();
      this.searchInput.findFocus();
      KeyboardUtil.showKeyboard(this.searchInput);
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // context is the host activity and is used by every helper and API client created below.
      this.context = this.getActivity();
      this.isSingleCity = SiteCityUtils.isSingleSiteCity(this.context);
      this.messageHandler = new HomeMakingHandler(Looper.getMainLooper(), this);
      this.moduleApi = new ServerApiClient(this.context);
      this.homeAdApi = new HomeAdApi(this.context);
      Bundle args = this.getArguments();
      // A missing bundle or key falls back to view type 3.
      this.viewType = args == null ? 3 : args.getInt("BaseHomeFragment.viewType", 3);
      // A stored city name wins: its id (or "0" when empty), domain and name are copied into
      // siteCity. Without one, the city starts empty and is located or picked.
      if (!TextUtils.isEmpty(SiteCityUtils.getCityName(this.context))) {
         this.saveCity(!TextUtils.isEmpty(SiteCityUtils.getCityId(this.context)) ? SiteCityUtils.getCityId(this.context) : "0", SiteCityUtils.getCityDomain(this.context), SiteCityUtils.getCityName(this.context));
      } else {
         this.saveCity("0", "", "");
         if (!this.cityRequested) {
            // With either location permission granted, the activity looks the city up
            // asynchronously and onLocateCity stores it. Without permission, the picker is opened
            // and the flag set.
            if (PermissionUtils.hasSelfPermissions(this.context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION") && this.getActivity() != null) {
               ((BaseActivity)this.getActivity()).checkCurrentLocateCity((siteCity) -> {
                  this.onLocateCity(siteCity);
               });
            } else {
               this.cityRequested = true;
               CitySelectActivity.openFromFragment(this, false);
            }
         }
      }

   }

   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(layout.fragment_home_making_home, container, false);
      // The views must exist before onReloadData and onRefreshData, because both write into them
      // and their callbacks do too.
      this.initViews(view);
      this.onReloadData();
      this.onRefreshData();
      // The params objects are kept and mutated in place by updateHeaderByScroll on every scroll.
      this.headerContainerParams = (RelativeLayout.LayoutParams)this.headerContainer.getLayoutParams();
      this.searchContainerParams = (RelativeLayout.LayoutParams)this.searchContainer.getLayoutParams();
      this.headerTopMargin = this.getStatusBarHeight() + DensityUtil.dp2px(this.context, 50.0F);
      this.minHeaderTop = this.getStatusBarHeight() + DensityUtil.dp2px(this.context, 8.0F);
      this.headerContainerParams.topMargin = this.headerTopMargin;
      this.headerContainer.setLayoutParams(this.headerContainerParams);
      if (this.isSingleCity) {
         this.startMarginStart = DensityUtil.dp2px(this.context, 21.0F);
         this.searchContainerParams.setMarginStart(this.startMarginStart);
         this.searchContainer.setLayoutParams(this.searchContainerParams);
      } else {
         this.startMarginStart = this.searchContainerParams.getMarginStart();
      }

      this.targetMarginStart = 2 == this.viewType ? DensityUtil.dp2px(this.context, 45.0F) : DensityUtil.dp2px(this.context, 15.0F);
      this.marginEnd = this.searchContainerParams.getMarginEnd();
      this.minMarginEnd = DensityUtil.dp2px(this.context, 45.0F);
      // The keyboard check runs on every layout pass of the root view. onGlobalLayoutKeyboard
      // returns early unless the visible height has changed.
      view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
         this.onGlobalLayoutKeyboard(view);
      });
      return view;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.messageHandler != null) {
         // Pending delayed resets are dropped before the handler is released, so none runs after
         // destruction.
         this.messageHandler.removeCallbacksAndMessages(null);
         this.messageHandler = null;
      }

      if (this.autoBannerLayout != null) {
         this.autoBannerLayout.stopAutoPlay();
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onPageReload(EventOnForcePageReload event) {
      this.onReloadData();
   }

   @Override
   public void onPause() {
      super.onPause();
      this.onPageShown();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.onPageHidden();
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onSelectCity(EventOnSelectCity event) {
      // Ignored in single-city mode and for separate city selection. Otherwise the picker guard is
      // cleared and the page is rebuilt.
      if (!this.isSingleCity) {
         if (!event.isSeparateCitySelect()) {
            this.cityRequested = false;
            SiteCityResp siteCityResp = event.getSiteCity();
            String oldCityId = this.siteCity == null ? "" : this.siteCity.getCityId();
            String newCityId = siteCityResp == null ? "" : siteCityResp.getCityId();
            // The city is only saved, and the prefs and label only updated, when the new id
            // differs from the old one and the response is non-null. Picking the same city still
            // reloads the data below.
            if (!oldCityId.equals(newCityId) & siteCityResp != null) {
               this.saveCity(siteCityResp.getCityId(), siteCityResp.getDomain(), siteCityResp.getChineseName());
               SiteCityUtils.setCityName(this.context, siteCityResp.getChineseName());
               SiteCityUtils.setCityId(this.context, siteCityResp.getCityId());
               SiteCityUtils.setCityDomain(this.context, siteCityResp.getDomain());
               if (this.cityView != null) {
                  this.cityView.setText(siteCityResp.getChineseName());
               }
            }

            // The API clients are rebuilt after the new city has been saved, before the reload
            // that uses them.
            this.moduleApi = new ServerApiClient(this.context);
            this.homeAdApi = new HomeAdApi(this.context);
            if (this.refreshLayout != null) {
               this.refreshLayout.setNoMoreData(false);
            }

            this.reloadAllData();

            // Same tab handling as pull-to-refresh: the visible tab reloads now, and the others
            // reset and are flagged for reinitialisation on their next visit.
            for(int i = 0; i < this.tabs.size(); ++i) {
               FragmentRequest fr = this.tabs.get(i);
               if (fr != null && fr.getFragment() != null) {
                  fr.setCancelable(i != this.currentTabIndex);
                  HomeMakingTabFragment tabFragment = (HomeMakingTabFragment)fr.getFragment();
                  if (i == this.currentTabIndex) {
                     tabFragment.reload();
                  } else {
                     tabFragment.resetData();
                  }
               }
            }

         }
      }
   }

   /**
    * Creates siteCity on first use and overwrites all three fields. It does not touch
    * SiteCityUtils; callers write the prefs themselves where needed.
    */
   private void saveCity(String cityId, String cityDomain, String cityName) {
      if (this.siteCity == null) {
         this.siteCity = new SiteCity();
      }

      this.siteCity.setCityId(cityId);
      this.siteCity.setDomain(cityDomain);
      this.siteCity.setChineseName(cityName);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void showMsgCount(EventOnRefreshMsgCount event) {
      if (this.menuPanel != null) {
         // A null event clears the badge to 0 and hides the title bar's message dot.
         this.menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
      }

      if (this.titleBar != null) {
         this.titleBar.showMsgDot(event != null && event.getMsgCount() > 0);
      }

   }

   /**
    * Runs on the main looper, so resetSearchBox touches views on the UI thread. Only message code
    * 99 is acted on.
    */
   static class HomeMakingHandler extends MessageHandler<HomeMakingHomeFragment> {
      HomeMakingHandler(Looper looper, HomeMakingHomeFragment owner) {
         super(looper, owner);
      }

      @Override
      protected void handleMessage(HomeMakingHomeFragment owner, Message msg) {
         if (msg.what == 99) {
            if (owner.searchInput == null) {
               return;
            }

            // If the input regained focus during the three-second delay, the expanded box is left
            // as it is.
            if (!owner.searchInput.hasFocus()) {
               owner.resetSearchBox();
            }
         }

      }
   }

   /**
    * Wraps a custom tab view. Selection is shown by swapping two overlapping text views and the
    * indicator; INVISIBLE rather than GONE keeps the tab's size fixed.
    */
   static class TabItemHolder {
      private TextView selectedText;
      private TextView normalText;
      private View indicator;

      TabItemHolder(View customView) {
         this.selectedText = customView.findViewById(id.tv_tab_selected);
         this.normalText = customView.findViewById(id.tv_tab_normal);
         this.indicator = customView.findViewById(id.tab_indicator);
      }

      void setTitle(String title) {
         // Both text views get the same title so switching between selected and unselected never
         // changes the text.
         this.selectedText.setText(title);
         this.normalText.setText(title);
      }

      void showSelected() {
         this.selectedText.setVisibility(View.VISIBLE);
         this.normalText.setVisibility(View.INVISIBLE);
         this.indicator.setVisibility(View.VISIBLE);
      }

      void showUnselected() {
         this.selectedText.setVisibility(View.INVISIBLE);
         this.normalText.setVisibility(View.VISIBLE);
         this.indicator.setVisibility(View.INVISIBLE);
      }
   }
}
