/*
 * Builds a home screen of a title bar with hot-search words, a horizontal channel strip, carousel
 * and single-image ads, a function grid, a flash-sale view and two news tabs backed by a pager,
 * all inside a consecutive scroll view with pull-up loading. onCreate resolves the stored city,
 * either opening city selection or asking the host activity for a located city. onCreateView
 * builds the views, then applies cached site text through onReloadData and fires network requests
 * through onRefreshData and loadAllData. City-change events replace the stored city, recreate both
 * API clients, reload every section, refresh the current news tab and clear the other one. The
 * pager listener, load-more handling and city handling share currentPage and tabFragments; a
 * cancelable FragmentRequest marks a tab whose list is loaded lazily when the pager next settles
 * on it.
 */
package cn.calsaza.uikit.ui.home;

import error.ApiError;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.adapter.home6.Home6TypeAdapter;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.Home6FlashSaleView;
import cn.calsaza.uikit.ui.widget.Home6NewsTabView;
import cn.calsaza.uikit.ui.widget.Home6StickyNewsTabView;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.Home6AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.Home6TitleBar;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingTextFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.ui.popup.ScanPopup;

import api2.HomeApiClient;
import api2.ServerApiClient;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import util.DrawableUtil;
import app.util.SiteCityUtils;

import callback.ResultCallback;

import config.AppConfig;

public class Home6Fragment extends BaseHomeFragment {

    /**
     * Used only as a prefix in the city-domain failure log.
     */
    private final String TAG = Home6Fragment.class.getSimpleName();

    private Context context;
    /**
     * True when SiteCityUtils reports a single site city; the title bar then never shows a city
     * name, onPageReady skips domain verification and onSelectCity ignores events.
     */
    private boolean separateCitySelect;

    private ServerApiClient homeApi;
    private HomeApiClient listApi;
    private String moreText;
    private String cityName;
    private String cityDomain;

    private SmartRefreshLayout refreshLayout;
    private Home6TitleBar titleBar;
    private ScanPopup morePopup;

    private FuncModuleLayout funcLayout;
    private Home6FlashSaleView flashSaleView;
    private ViewGroup newsContainer;
    private Home6NewsTabView okNewsTab, localNewsTab;
    private Home6StickyNewsTabView stickyOkTab, stickyLocalTab;
    private ViewGroup stickyContainer;
    private ConsecutivePager contentPager;
    private LoadingTextFooter loadingFooter;
    /**
     * Index matches the pager position and currentPage: entry 0 is built with newInstance(true,
     * true) and loads at once, entry 1 with newInstance(false, false) and is flagged cancelable so
     * it loads on first visit.
     */
    private List<FragmentRequest> tabFragments = new ArrayList<>();
    /**
     * Set by onPageSelected and read by load-more, the idle-state handler, the tab clicks and
     * onSelectCity.
     */
    private int currentPage = 0;

    private Home6TypeAdapter typeAdapter;
    private Home6AutoBannerLayout bannerLayout;
    private AdvTagLayout advTagLayout;
    private ImageView allAdvIcon;

    private ConsecutiveScrollView scrollView;
    private int scrollTop = 0;

    // 是否已弹出过城市选择
    private boolean citySelectShown = false;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public Home6Fragment() {

    }

    public static Home6Fragment newInstance() {
        return new Home6Fragment();
    }

    /**
     * Runs before onCreateView, so cityName and the API clients exist when the first loads are
     * fired.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        separateCitySelect = SiteCityUtils.isSingleSiteCity(context);

        homeApi = new ServerApiClient(context);
        listApi = new HomeApiClient(context);

        cityName = SiteCityUtils.getCityName(context);
        cityDomain = SiteCityUtils.getCityDomain(context);
        // The prompt is skipped when a city is already stored, and citySelectShown stops it
        // opening twice until onSelectCity resets the flag.
        if (TextUtils.isEmpty(cityName) && !citySelectShown) {
            // 判断定位权限
            if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) || getActivity() == null) {
                // Because of the short-circuit, the else branch runs only with location permission
                // and a non-null activity, which the cast below relies on; a null activity or
                // missing permission opens manual selection.
                citySelectShown = true;
                CitySelectActivity.openFromFragment(this, false);
            } else {
                ((BaseActivity) getActivity()).checkCurrentLocateCity(this::onCityLocated);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.fragment_home6, container, false);
        // initViews must run first: onReloadData null-checks every view and would silently skip
        // text for views not yet created.
        initViews(view);

        // 立即加载缓存
        onReloadData();

        // 发起网络请求刷新数据
        onRefreshData();

        return view;
    }

    private void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) requireViewById(view, IdRes.refresh_layout);
        // Pull-up forwards to whichever tab fragment is current; see onLoadMore.
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        scrollView = (ConsecutiveScrollView) requireViewById(view, IdRes.consecutive_scroll_view);
        // Each vertical scroll decides whether the sticky copy of the news tabs is shown; see
        // onScrollChanged.
        scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged);

        morePopup = new ScanPopup(context);
        morePopup.setFragment(this);

        // 顶部标题栏占位
        titleBar = (Home6TitleBar) requireViewById(view, IdRes.home6_title_bar);
        // The status bar height is added to the existing top padding, so the bar's content sits
        // below the status bar; this runs once per created view.
        titleBar.setPaddingRelative(
                titleBar.getPaddingStart(),
                titleBar.getPaddingTop() + getStatusBarHeight(),
                titleBar.getPaddingEnd(),
                titleBar.getPaddingBottom()
        );
        titleBar.setPossessFragment(this);
        titleBar.setOnClickMoreFuncListener(this::showMorePopup);
        // The city label is set only outside single-city mode and only when a city is already
        // known; a city located later arrives through onCityLocated.
        if (!separateCitySelect && !TextUtils.isEmpty(cityName)) titleBar.setCityText(cityName);

        allAdvIcon = (ImageView) requireViewById(view, IdRes.iv_all_adv);
        allAdvIcon.setOnClickListener(this::onClickAllAdv);

        RecyclerView recyclerView = (RecyclerView) requireViewById(view, IdRes.rv_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // showLastDivider(true) also draws a divider after the last channel item.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .dividerPaint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 17.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 15.0F))
                .showLastDivider(true)
                .build());
        // The adapter is stored in typeAdapter by the assignment inside the argument, before its
        // listener is attached on the next line.
        recyclerView.setAdapter(typeAdapter = new Home6TypeAdapter(context));
        typeAdapter.setOnClickItemListener(this::onTypeItemClick);

        bannerLayout = (Home6AutoBannerLayout) requireViewById(view, IdRes.auto_banner_layout);
        bannerLayout.setPossessFragment(this);
        advTagLayout = (AdvTagLayout) requireViewById(view, IdRes.adv_tag_layout);
        if (getActivity() != null) {
            View rootView = getActivity().getWindow().getDecorView().getRootView();
            // Widths are only known after layout, so this listener removes itself on its first
            // call and sets both heights once.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Example with a 1080 px wide window and 24 dp = 72 px: carousel height (1080
                    // - 72) * 120 / 400 = 302 px, single ad height 1080 * 0.24 = 259 px, both
                    // truncated by the int cast.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 布局完成后这里才能获取宽度，轮播图比例为 400 * 120
                    bannerLayout.getLayoutParams().height = (int) ((rootView.getWidth() - DensityUtil.dp(context, 24.0F)) * (120.0f / 400));
                    // 单图广告高度为宽度的 0.24 倍
                    advTagLayout.getLayoutParams().height = (int) (rootView.getWidth() * 0.24F);
                }
            });
        }

        funcLayout = (FuncModuleLayout) requireViewById(view, IdRes.func_module_layout);
        funcLayout.setOnClickModuleListener(this::onFuncClick);

        flashSaleView = (Home6FlashSaleView) requireViewById(view, IdRes.home6_flash_sale);
        flashSaleView.setPossessFragment(this);

        okNewsTab = (Home6NewsTabView) requireViewById(view, IdRes.tab_ok_news);
        okNewsTab.setSelectStatus(true);
        okNewsTab.setOnClickListener(this::onClickOkNewsTab);
        localNewsTab = (Home6NewsTabView) requireViewById(view, IdRes.tab_local_news);
        localNewsTab.setSelectStatus(false);
        localNewsTab.setOnClickListener(this::onClickLocalNewsTab);
        stickyOkTab = (Home6StickyNewsTabView) requireViewById(view, IdRes.sticky_tab_ok_news);
        stickyOkTab.setSelectStatus(true);
        stickyOkTab.setOnClickListener(this::onClickStickyOkTab);
        stickyLocalTab = (Home6StickyNewsTabView) requireViewById(view, IdRes.sticky_tab_local_news);
        stickyLocalTab.setSelectStatus(false);
        stickyLocalTab.setOnClickListener(this::onClickLocalStickyTab);
        stickyContainer = (ViewGroup) requireViewById(view, IdRes.layout_sticky_tab);
        contentPager = (ConsecutivePager) requireViewById(view, IdRes.consecutive_pager);
        // With swiping off, pages change only through the tab clicks calling setCurrentItem.
        contentPager.setSwipeEnabled(false);
        // A limit of 2 keeps both tab fragments alive, so switching tabs keeps their loaded lists.
        contentPager.setOffscreenPageLimit(2);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // onPageSelected fires before the IDLE state, so the handler below reads the new
                // page index.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Once the pager settles, a tab still flagged cancelable is loaded for the
                    // first time; otherwise the shared refresh layout's no-more-data state is
                    // restored from that tab, since both tabs use one layout and one footer.
                    case ViewPager.SCROLL_STATE_IDLE:
                        FragmentRequest request = tabFragments.get(currentPage);
                        if (request != null && request.getFragment() != null) {
                            Home6TabFragment fragment = (Home6TabFragment) request.getFragment();
                            if (request.isCancelable()) {
                                // The flag is cleared before lazyLoad so a later idle event on the
                                // same page does not load it again.
                                tabFragments.get(currentPage).setCancelable(false);
                                fragment.lazyLoad(fragment.getView());
                            } else {
                                if (fragment.canLoadMore()) {
                                    loadingFooter.setNoMoreData(false);
                                    refreshLayout.setNoMoreData(false);
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                        break;
                }
            }
        });
        // The child fragment manager nests the tab fragments under this fragment.
        NoTitleFragmentPagerAdapter pagerAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        Home6TabFragment tabFragment = Home6TabFragment.newInstance(true, true);
        tabFragment.setHomeFragment(this);
        // Both tabs get the same refresh layout, which is why its state must be re-synced on every
        // page change.
        tabFragment.setRefreshLayout(refreshLayout);
        tabFragments.add(new FragmentRequest(tabFragment, false));
        tabFragment = Home6TabFragment.newInstance(false, false);
        tabFragment.setHomeFragment(this);
        tabFragment.setRefreshLayout(refreshLayout);
        tabFragments.add(new FragmentRequest(tabFragment, true));
        pagerAdapter.setFragments(tabFragments);
        newsContainer = (ViewGroup) requireViewById(view, IdRes.layout_news_tab);

        // Assigned last; the pager listener reads loadingFooter only at idle time, after initViews
        // has finished.
        loadingFooter = (LoadingTextFooter) requireViewById(view, IdRes.loading_footer);
    }

    /**
     * 上拉加载数据
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more always goes to the tab at currentPage; an empty request or fragment does
        // nothing.
        FragmentRequest request = tabFragments.get(currentPage);
        if (request != null && request.getFragment() != null) {
            Home6TabFragment fragment = (Home6TabFragment) request.getFragment();
            fragment.loadMore();
        }
    }

    @Override
    protected void onReloadData() {
        // A null config means no cached site text; each label below then falls back to its string
        // resource.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // moreText must be set before loadFuncModules runs, because it names the appended More
        // entry and onFuncClick matches against it.
        moreText = config == null ? getString(StringRes.more) : config.getTextMore();

        // 读取缓存并立即设置数据
        if (typeAdapter != null) typeAdapter.setSiteConfig(config);
        // Each view is null-checked so this does nothing for views not yet created.
        if (titleBar != null) titleBar.refreshText(config);
        if (okNewsTab != null)
            okNewsTab.setContent(config == null ? getString(StringRes.ok_news) : config.getTextOkNews(),
                    config == null ? getString(StringRes.ok_news_desc) : config.getTextOkNewsDesc(),
                    DensityUtil.dp(context, -35.0F));
        if (localNewsTab != null)
            localNewsTab.setContent(config == null ? getString(StringRes.local_news) : config.getTextLocalNews(),
                    config == null ? getString(StringRes.local_news_desc) : config.getTextLocalNewsDesc(), DensityUtil.dp(context, -43.0F));
        if (stickyOkTab != null)
            stickyOkTab.setTabName(config == null ? getString(StringRes.ok_news) : config.getTextOkNews());
        if (stickyLocalTab != null)
            stickyLocalTab.setTabName(config == null ? getString(StringRes.local_news) : config.getTextLocalNews());
        if (morePopup != null) morePopup.applyConfig(config);
    }

    @Override
    protected void onRefreshData() {
        loadAllData();
    }

    /**
     * Each section's request is sent in turn without waiting on the others; each callback updates
     * only its own views, so sections can fill in any order.
     */
    private void loadAllData() {
        // 加载热搜词内容
        loadHotSearch();

        // 加载金刚位广告数据
        loadTypeAdverts();

        // 加载功能模块
        loadFuncModules();

        // 轮播图广告位
        loadBannersAndAds();

        // 限时惊喜
        refreshFlashSale();

        loadPlaceholder();
    }

    private void loadBannersAndAds() {
        listApi.getCarouselAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                if (bannerLayout == null) return;

                // An empty list or a failure hides the carousel rather than leaving earlier
                // banners on screen.
                if (data == null || data.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                } else {
                    bannerLayout.setVisibility(View.VISIBLE);
                    List<Banner> banners = new ArrayList<>();
                    for (ImageAdResp ad : data) {
                        // Each ad becomes a Banner in the same order, keeping its link, tag flag
                        // and mark position.
                        banners.add(new Banner(ad.getImgUrl(), ad.getLink(), ad.isShowAdvTag(), ad.getAdvMarkPosition()));
                    }
                    bannerLayout.setBanners(banners);
                }
            }

            @Override
            public void onFail(ApiError err) {
                if (bannerLayout != null) bannerLayout.setVisibility(View.GONE);
            }
        });

        listApi.getSingleBanner(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onSuccess(ImageAdResp data) {
                if (advTagLayout == null) return;

                // A null response hides the single ad, as a failure does.
                if (data == null) {
                    advTagLayout.setVisibility(View.GONE);
                } else {
                    advTagLayout.setVisibility(View.VISIBLE);
                    advTagLayout.setAdImage(ImageView.ScaleType.FIT_CENTER, data.getImgUrl(), data.isShowAdvTag(), data.getAdvMarkPosition());
                    // The listener is replaced on every successful load and captures that
                    // response's link; isFastClick drops rapid repeat taps.
                    advTagLayout.setOnClickListener(v -> {
                        if (CommonUtil.isFastClick(advTagLayout)) return;
                        openLoadPage(data.getLink());
                    });
                }
            }

            @Override
            public void onFail(ApiError err) {
                if (advTagLayout != null) advTagLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载金刚位广告数据
     */
    private void loadTypeAdverts() {
        listApi.getChannelAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                // Unlike the banners, an empty or failed result leaves the adapter's previous
                // items unchanged.
                if (data == null || data.isEmpty()) return;
                typeAdapter.refresh(data);
            }

            @Override
            public void onFail(ApiError err) {
            }
        });
    }

    /**
     * 加载热门搜索词数据
     */
    private void loadHotSearch() {
        listApi.getHotSearchWords(new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<HotSearchResp> data) {
                if (titleBar != null) titleBar.setHotSearches(getActivity(), data);
            }

            @Override
            public void onFail(ApiError err) {
                // Failure passes null, so the title bar decides what an absent hot-search list
                // shows.
                if (titleBar != null) titleBar.setHotSearches(getActivity(), null);
            }
        });
    }

    @Override
    public void onPageHidden() {
        // Starts banner autoplay and the hot-search flip; onResume calls this.
        if (bannerLayout != null) bannerLayout.startAutoPlay();
        if (titleBar != null) titleBar.startHotSearchFlip();
    }

    @Override
    public void onPageShown() {
        // Stops banner autoplay and the hot-search flip; onPause calls this.
        if (bannerLayout != null) bannerLayout.stopAutoPlay();
        if (titleBar != null) titleBar.stopHotSearchFlip();
    }

    @Override
    public void onPageReady() {
        // 是单城市模式，不需要验证城市域名有效性
        if (separateCitySelect) return;

        // 访问当前城市的域名，检查是否依旧存在
        if (cityDomain != null && !TextUtils.isEmpty(cityDomain)) {
            // Only a non-empty stored domain is checked; the response decides whether the stored
            // city is kept.
            homeApi.verifyCityDomain(cityDomain, new ResultCallback<JsonObject, ApiError>() {
                @Override
                public void onSuccess(JsonObject data) {
                    // Any state other than 100 clears the stored city.
                    if (data.get("state").getAsInt() == 100) return;

                    // 城市数据已变化，清空城市缓存
                    cityName = "";
                    // Both the fields and the stored values are emptied, so the next onCreate
                    // finds no city and prompts again.
                    cityDomain = "";
                    SiteCityUtils.setCityName(context, "");
                    SiteCityUtils.setCityId(context, "");
                    SiteCityUtils.setCityDomain(context, "");

                    // Opens the selector only if it is not already shown and the fragment is still
                    // attached to an activity.
                    if (!citySelectShown) {
                        citySelectShown = true;
                        if (getActivity() != null) {
                            CitySelectActivity.openFromFragment(Home6Fragment.this, false);
                        }
                    }
                }

                @Override
                public void onFail(ApiError err) {
                    // A failed check keeps the current city and only logs.
                    Logger.i(TAG + ", verify current city domain failed, errCode:" + err.getCode() + "  errMsg:" + err.getMessage());
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts autoplay and the hot-search flip through onPageHidden.
        onPageHidden();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops them through onPageShown.
        onPageShown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Autoplay is stopped on destroy as well.
        if (bannerLayout != null) bannerLayout.stopAutoPlay();
    }

    /**
     * Delivered on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // 单城市模式，不关心城市选择
        if (separateCitySelect) return;

        // 如果不是此模块主动弹出的城市选择页面，则不关心选择结果
        if (event.isSeparateCitySelect()) return;

        // Reset before the null and same-city checks, so a later failed domain check may prompt
        // again whatever was chosen.
        citySelectShown = false;

        SiteCityResp siteCityResp = event.getSiteCity();
        // A selection event without a city changes nothing else.
        if (siteCityResp == null) return;

        // 城市没变化，不重新加载页面数据
        if (cityName.equals(siteCityResp.getChineseName())) return;

        // The new city is written to the fields and to SiteCityUtils, replacing what onCreate
        // read.
        cityName = siteCityResp.getChineseName();
        cityDomain = siteCityResp.getDomain();
        SiteCityUtils.setCityName(context, cityName);
        SiteCityUtils.setCityId(context, siteCityResp.getCityId());
        SiteCityUtils.setCityDomain(context, cityDomain);
        // 切换城市后重新创建接口客户端
        homeApi = new ServerApiClient(context);
        listApi = new HomeApiClient(context);
        if (titleBar != null) titleBar.setCityText(siteCityResp.getChineseName());
        // Clears any earlier no-more-data state so load-more works for the new city's lists.
        if (refreshLayout != null) refreshLayout.setNoMoreData(false);
        scrollView.scrollTo(0, 0);
        loadAllData();

        // Example with currentPage 0: tab 0 is marked not cancelable and refreshed now, while tab
        // 1 is marked cancelable and cleared, so the idle handler lazy-loads it on the next visit.
        for (int i = 0; i < tabFragments.size(); i++) {
            FragmentRequest request = tabFragments.get(i);
            if (request == null || request.getFragment() == null) continue;

            // 非当前页标记为需要重新加载
            request.setCancelable(i != currentPage);
            Home6TabFragment fragment = (Home6TabFragment) request.getFragment();

            if (i == currentPage) {
                // 刷新当前页列表数据
                fragment.refreshList();
            } else {
                // 清空数据
                fragment.clearList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Re-applies cached text, rebuilds both clients and reloads every section; unlike
        // onSelectCity, the tab lists are not refreshed here.
        onReloadData();
        homeApi = new ServerApiClient(context);
        listApi = new HomeApiClient(context);
        loadAllData();
    }

    private void loadPlaceholder() {
    }

    private void loadFuncModules() {
        homeApi.getFuncNavigation(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<FuncResp> data) {
                // An empty list hides only the function grid; flash-sale and news visibility keep
                // their previous state.
                if (data == null || data.isEmpty()) {
                    if (funcLayout != null) funcLayout.setVisibility(View.GONE);
                    return;
                }

                // Module codes drive other sections: "shop" shows the flash-sale view and
                // "article" shows the news tabs and pager, and if either code is absent that
                // section is hidden.
                boolean showFlashSale = false;
                boolean showNews = false;
                for (FuncResp module : data) {
                    if (module == null) continue;

                    if ("shop".equals(module.getCode())) {
                        showFlashSale = true;
                        loadShopFunc(module);
                    }

                    if ("huodong".equals(module.getCode())) {

                    }

                    if ("article".equals(module.getCode())) {
                        showNews = true;
                    }
                }

                flashSaleView.setVisibility(showFlashSale ? View.VISIBLE : View.GONE);
                newsContainer.setVisibility(showNews ? View.VISIBLE : View.GONE);
                contentPager.setVisibility(showNews ? View.VISIBLE : View.GONE);

                if (funcLayout == null) return;
                funcLayout.setVisibility(View.VISIBLE);

                // 超过九个时只显示前九个，并追加“更多”入口
                if (data.size() > 9) {
                    List<FuncResp> tmp = new ArrayList<>();
                    tmp.addAll(data.subList(0, 9));
                    // onFuncClick treats an item with an empty code whose name equals moreText as
                    // this entry and opens the all-navigation page.
                    tmp.add(new FuncResp(moreText, DrawableUtil.getDrawable(context, DrawableRes2.ic_more_func), null));
                    funcLayout.setFuncList(tmp);
                } else {
                    funcLayout.setFuncList(data);
                }
            }

            @Override
            public void onFail(ApiError err) {
                if (funcLayout != null) funcLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadShopFunc(FuncResp data) {
        homeApi.getModuleUrl("shop", new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFail(ApiError err) {

            }
        });
    }

    private void refreshFlashSale() {
        // Guards calls made before the view exists.
        if (flashSaleView == null) return;
        flashSaleView.refreshAds();
    }

    /**
     * 顶部标题栏的更多按钮点击
     */
    private void showMorePopup() {
        // The popup is anchored to the title bar, shifted by -7 dp and -10 dp.
        morePopup.showAt(titleBar, DensityUtil.dp(context, -7.0F), DensityUtil.dp(context, -10.0F));
    }

    // 全部广告点击
    private void onClickAllAdv(View v) {
        // isFastClick on the icon drops rapid repeat taps.
        if (CommonUtil.isFastClick(allAdvIcon)) return;

        openLoadPage(AppConfig.getInstance().getBaseUrl() + "/allAdv.html");
    }

    // 分类金刚位点击
    private void onTypeItemClick(int layoutIndex, int pos, String url) {
        // The layout index and position are ignored; only the item's URL is opened.
        openLoadPage(url);
    }

    // 功能模块图标点击
    private void onFuncClick(FuncResp data) {
        // The empty-code check runs first, so a real module with a code opens through openFunc
        // even if its name matches moreText.
        if (TextUtils.isEmpty(data.getCode()) && data.getName().equals(moreText)) {
            openLoadPage(AppConfig.getInstance().getBaseUrl() + "/allNav.html");
        } else {
            openFunc(data, "");
        }
    }

    private void onClickOkNewsTab(View v) {
        if (CommonUtil.isFastClick(okNewsTab)) return;

        // Tapping the tab already shown does nothing.
        if (currentPage == 0) return;

        // Normal and sticky tabs are always set together so both copies show the same selection.
        setTabSelection(true, false, true, false);
        contentPager.setCurrentItem(0);
    }

    private void onClickLocalNewsTab(View v) {
        if (CommonUtil.isFastClick(localNewsTab)) return;

        if (currentPage == 1) return;

        setTabSelection(false, true, false, true);
        contentPager.setCurrentItem(1);
    }

    private void onClickStickyOkTab(View v) {
        if (CommonUtil.isFastClick(stickyOkTab)) return;

        if (currentPage == 0) return;

        setTabSelection(true, false, true, false);
        contentPager.setCurrentItem(0);
    }

    /**
     * 页面滑动
     */
    private void onScrollChanged(View v, int scrollY, int oldx, int oldy) {

        // Example: with the news container top at 800 px, scrollY 801 shows the sticky tabs and
        // 800 hides them.
        int top = newsContainer.getTop();
        scrollTop = top;

        setStickyVisible(scrollY > top);
    }

    private void onClickLocalStickyTab(View v) {
        if (CommonUtil.isFastClick(stickyLocalTab)) return;

        if (currentPage == 1) return;

        setTabSelection(false, true, false, true);
        contentPager.setCurrentItem(1);
    }

    private void setStickyVisible(boolean visible) {
        if (stickyContainer != null) stickyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);

        // While the sticky bar shows, the pager is given a 44 dp adjustment, and 0 once it is
        // hidden.
        if (contentPager != null) contentPager.setAdjustHeight(visible ? DensityUtil.dp(context, 44.0F) : 0);
    }

    /**
     * 设置 tab 点击效果
     */
    private void setTabSelection(boolean selectedOkNews, boolean selectedLocalNews, boolean stickySelectedOkNews, boolean stickySelectedLocalNews) {
        // Sets the selection state of all four tab views directly.
        okNewsTab.setSelectStatus(selectedOkNews);
        localNewsTab.setSelectStatus(selectedLocalNews);
        stickyOkTab.setSelectStatus(stickySelectedOkNews);
        stickyLocalTab.setSelectStatus(stickySelectedLocalNews);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 997 that carry extras and a non-empty "result" are acted
        // on.
        if (requestCode == 997 && data != null) {

            if (data.getExtras() == null) return;

            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) return;

            boolean isCode = data.getBooleanExtra("isBarCode", false);
            // A barcode result is appended to the barcode-search path as given; any other result
            // is opened only if it contains "http", otherwise it is ignored.
            if (isCode) {
                openLoadPage(AppConfig.getInstance().getBaseUrl() + "/include/ajax.php?service=shop&action=barcodeSearch&type=redirect&code=" + result);
            } else {
                if (result.contains("http")) {
                    openLoadPage(result);
                }
            }
        }
    }

    private void onCityLocated(SiteCity siteCity) {
        // A located city updates only these fields and the title bar; it is not written to
        // SiteCityUtils storage.
        this.cityName = siteCity.getChineseName();
        this.cityDomain = siteCity.getDomain();

        // The city label is set only outside single-city mode, for a non-empty name and once the
        // title bar exists.
        if (!separateCitySelect && !TextUtils.isEmpty(this.cityName) && titleBar != null)
            titleBar.setCityText(this.cityName);
    }
}
