/*
 * Builds the home screen of the "huodong" module: a pull-to-refresh page with a banner, a search
 * bar with a city picker, navigation icons, mid-page ads, organizers, recommendations and a paged
 * hot list, plus a full-screen module menu laid over the host activity. onCreate restores or
 * resolves the site city and creates the two API clients. onCreateView binds the views and starts
 * every request through loadAll, and each async callback fills or hides its own section. Paging
 * for the hot list is held in hotLayout and moved forward by refresh and load-more gestures.
 * EventBus events for city selection, forced reload and message counts swap the clients, reapply
 * text config or reload the page.
 */
package cn.calsaza.uikit.ui.huodong;

import error.ApiError;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HuoDongOrganizerResp;
import cn.calsaza.nativeui.server.resp.HuoDongResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageHuoDongResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.huodong.widget.HDCellAdsLayout;
import cn.calsaza.uikit.ui.huodong.widget.HDHotLayout;
import cn.calsaza.uikit.ui.huodong.widget.HDOrganizerLayout;
import cn.calsaza.uikit.ui.huodong.widget.HDRecommendLayout;
import cn.calsaza.uikit.ui.huodong.widget.HDSearchView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingBottomFooter;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import api2.HuoDongClient;
import api2.ServerApiClient;

import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import res.LayoutRes;
import app.res2.StringRes;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import callback.ResultCallback;

public class HDHomeFragment extends BaseHomeFragment {

    /**
     * Holds the host activity, taken in onCreate; it is passed to the clients, SiteCityUtils and
     * the menu panel.
     */
    private Context context;

    private ServerApiClient moduleClient;
    private HuoDongClient huoDongClient;
    /**
     * In-memory copy of the chosen city, created lazily by saveCity; when no city is known its id
     * is "0" and its domain and name are empty.
     */
    private SiteCity siteCity;
    /**
     * True when SiteCityUtils reports a single-site setup; the city label is then hidden and city
     * checks and selection events are skipped.
     */
    private boolean cityFixed;

    private ConsecutiveScrollView scrollView;
    private AutoBannerLayout bannerLayout;
    private HDSearchView searchView;
    private FuncModuleLayout funcModuleLayout;
    private HDRecommendLayout recommendLayout;
    private HDOrganizerLayout organizerLayout;

    private HDCellAdsLayout cellAdsLayout;
    private HDHotLayout hotLayout;
    private SmartRefreshLayout refreshLayout;
    private LoadingBottomFooter bottomFooter;

    private ModuleTitleBar titleBar;
    /**
     * Title bar mode from the fragment arguments, defaulting to 3; see the switch in initViews.
     */
    private int viewType;

    private String moduleTitle;
    /**
     * Base URL of the module page, filled by getModuleInfo; search and share build their links
     * from it.
     */
    private String moduleUrl;

    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    private MenuPanelView menuPanel;

    /**
     * Guards against opening CitySelectActivity more than once; it is set when the picker is
     * opened automatically and cleared when a city selection event arrives.
     */
    private boolean citySelectShown = false;

    /**
     * 加载需要定地址的接口数据
     */
    private void loadAll() {
        // Each call starts its own async request, so sections fill in whatever order the server
        // answers; reloadHotPage resets paging before it requests the first page.
        loadModules();
        loadBannerAds();
        loadNavFuncs();
        loadCellAds();
        loadOrganizers();
        loadRecommend();
        reloadHotPage();
    }

    /**
     * 刷新总数据接口调用到的数据
     *
     * @param result
     */
    private void onHotPageLoaded(PageHuoDongResp result) {
        if (null == result) {
            return;
        }
        // Worked paging example: server page 1 of 3 sets the page to 1 and loadMore to true,
        // replaces the list because the page is 1, then moves to page 2 for the next request. Page
        // 3 of 3 gives 3 < 3, which is false, so the footer shows no more data and the page stays
        // 3. If pageInfo is null, the current page is kept and loadMore becomes false.
        PageInfoResp info = result.getPageInfo();
        hotLayout.setCurrentPage(null == info ? hotLayout.getCurrentPage() : info.getCurrentPage());
        hotLayout.setLoadMore(null != info && hotLayout.getCurrentPage() < info.getTotalPage());
        hotLayout.refreshData(hotLayout.getCurrentPage() == 1, result.getHuoDongList());
        if (hotLayout.isLoadMore()) {
            hotLayout.setCurrentPage(hotLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 刷新总数据接口调用到的失败
     */
    private void onHotPageFailed() {
        // The page number is not advanced on failure, so the next load-more requests the same page
        // again; the first-page flag tells refreshData whether the failure hit a fresh list.
        refreshLayout.finishLoadMore(false);
        hotLayout.refreshData(hotLayout.getCurrentPage() == 1, null);
    }

    /**
     * 初始化控件
     *
     * @param view 根布局
     */
    private void initViews(View view) {
        // Pushes the root below the status bar; the cast relies on the inflated root having margin
        // layout params from its container.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        view.setLayoutParams(params);

        bottomFooter = view.findViewById(IdRes.loading_footer);

        titleBar = view.findViewById(IdRes.title_bar);
        // viewType 1 隐藏标题栏，3 额外隐藏返回按钮
        switch (viewType) {
            case 1:
                titleBar.setVisibility(View.GONE);
                break;
            // Mode 2 shows the bar with its back icon; any value other than 1, 2 or 3 leaves the
            // bar as the layout set it.
            case 2:
                titleBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackIcon();
                break;
        }
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onMoreCheckedChanged(boolean isChecked) {
                if (null != menuPanel) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePostClick() {
            }

            @Override
            public void onBackClick() {
                if (null != getActivity()) {
                    getActivity().onBackPressed();
                }
            }
        });

        // 模块菜单面板
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (null != getActivity()) {
            getActivity().addContentView(menuPanel, menuParams);
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Starts with the stored message count; showMsgCount updates it later from events.
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                handleFunc(context, func, "huodong");
            }

            @Override
            public void onReportClick() {
            }

            @Override
            public void onCloseClick() {
                // Shares using the title, description, image and URL taken from getModuleInfo;
                // until that callback succeeds these fields are still unset.
                if (null != getActivity()) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    if (!activity.isDestroyed()) {
                        activity.openShare(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage),
                                new ShareFuncConfig(moduleUrl));
                    }
                }
            }
        });

        refreshLayout = view.findViewById(IdRes.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page only while the last response said more pages exist;
                // otherwise it closes the footer in the no-more-data state.
                if (hotLayout.isLoadMore()) {
                    loadHotPage();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging is reset and the no-more-data flag cleared so load-more works again after
                // a pull; the header is closed at once, without waiting for the requests started
                // by loadAll.
                hotLayout.reset();
                loadAll();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                // Passes the footer drag offset to the scroll view so its sticky section moves
                // with the footer.
                scrollView.setStickyOffset(offset);
            }
        });
        scrollView = view.findViewById(IdRes.scroll_view);
        scrollView.setOnVerticalScrollChangeListener((scrollView, x, y, oldY)
                -> onScrollChanged(scrollView, x, y, oldY));
        bannerLayout = view.findViewById(IdRes.banner_layout);
        bannerLayout.setOnClickBannerListener(this::openLoadPage);
        searchView = view.findViewById(IdRes.search_view);
        // The city label only appears for multi-city setups; if the stored city name is empty, the
        // search view keeps its default text.
        searchView.getCityTV().setVisibility(cityFixed ? View.GONE : View.VISIBLE);
        if (!cityFixed) {
            String cityName = null == siteCity ? "" : siteCity.getChineseName();
            if (!TextUtils.isEmpty(cityName)) {
                searchView.setCityText(cityName);
            }
        }

        searchView.setOnSearchViewClickListener(new HDSearchView.OnSearchViewClickListener() {
            @Override
            public void onCityClick() {
                CitySelectActivity.openFromFragment(HDHomeFragment.this, false);
            }

            @Override
            public void onSearch(String keywords) {
                // Keywords are URL-encoded into a query on the module list page, so for example
                // "art show" becomes "art%20show".
                String url = moduleUrl + "/list.html?keywords=" + Uri.encode(keywords);
                openLoadPage(url);
            }
        });
        funcModuleLayout = view.findViewById(IdRes.func_module_layout);
        funcModuleLayout.setOnClickModuleListener(this::onFuncClicked);
        hotLayout = view.findViewById(IdRes.hot_layout);
        // Each section gets this fragment as its owner; the organizer section also gets the
        // current HuoDongClient, which must be set again whenever that client is replaced.
        hotLayout.setPossessFragment(this);
        cellAdsLayout = view.findViewById(IdRes.cell_ads_layout);
        cellAdsLayout.setPossessFragment(this);
        recommendLayout = view.findViewById(IdRes.recommend_layout);
        recommendLayout.setPossessFragment(this);
        organizerLayout = view.findViewById(IdRes.organizer_layout);
        organizerLayout.setPossessFragment(this);
        organizerLayout.setHdClientFactory(huoDongClient);
    }

    private void onScrollChanged(View view, int x, int y, int oldY) {
        // Releases the search view only when the previous scroll position was exactly 1.
        if (1 == oldY) {
            searchView.release();
        }
    }

    private void onFuncClicked(FuncResp func) {
        openLoadPage(func.getUrl());
    }

    /**
     * Stores the located city only in the in-memory siteCity, not in SiteCityUtils; an empty city
     * id is saved as "0".
     */
    private void onLocateCity(SiteCity siteCity) {
        // 缓存定位城市
        saveCity(TextUtils.isEmpty(siteCity.getCityId()) ? "0" : siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());
        if (!cityFixed && null != searchView) {
            searchView.setCityText(siteCity.getChineseName());
        }
    }

    /**
     * 加载活动内容
     */
    private void loadHotPage() {
        // Requests whatever page hotLayout currently holds; onHotPageLoaded moves that page
        // forward and onHotPageFailed leaves it unchanged.
        huoDongClient.getHotPage(hotLayout.getCurrentPage(), new ResultCallback<PageHuoDongResp, ApiError>() {
            @Override
            public void onSuccess(PageHuoDongResp result) {
                onHotPageLoaded(result);
            }

            @Override
            public void onFail(ApiError error) {
                onHotPageFailed();
            }
        });
    }

    /**
     * 加载活动中部广告
     */
    private void loadCellAds() {
        // Mid-page ads are hidden on failure or on an empty or null list, and shown again only
        // when a later load returns ads.
        huoDongClient.getCellAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                cellAdsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<ImageAdResp> result) {
                if (null == result || result.isEmpty()) {
                    cellAdsLayout.setVisibility(View.GONE);
                    return;
                }
                cellAdsLayout.setVisibility(View.VISIBLE);
                cellAdsLayout.setAds(result);
            }
        });
    }

    /**
     * 加载主办方
     */
    private void loadOrganizers() {
        huoDongClient.getOrganizers(new ResultCallback<List<HuoDongOrganizerResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // On failure, null is passed so the organizer section can clear itself.
                organizerLayout.setOrganizers(null);
            }

            @Override
            public void onSuccess(List<HuoDongOrganizerResp> result) {
                organizerLayout.setOrganizers(result);
            }
        });
    }

    /**
     * 加载活动导航
     */
    private void loadNavFuncs() {
        huoDongClient.getNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                funcModuleLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<NavFuncResp> result) {
                if (null == result || result.isEmpty()) {
                    funcModuleLayout.setVisibility(View.GONE);
                    return;
                }
                // Copies name, icon and link into FuncResp entries; a click opens the URL of that
                // entry through onFuncClicked.
                List<FuncResp> funcs = new ArrayList<>();
                for (NavFuncResp resp : result) {
                    funcs.add(new FuncResp(resp.getName(), resp.getIconUrl(), resp.getLink()));
                }
                funcModuleLayout.setVisibility(View.VISIBLE);
                funcModuleLayout.setFuncList(funcs);
            }
        });

    }

    /**
     * 重置活动加载
     */
    private void reloadHotPage() {
        // Null checks allow this to run before initViews has bound the views.
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }
        if (null != hotLayout) {
            hotLayout.reset();
        }
        loadHotPage();
    }

    /**
     * 加载两个模块接口
     */
    private void loadModules() {
        // Two independent requests: the first fills the menu panel and enables the title bar's
        // more button only when it succeeds, and the second loads share data, the title and the
        // module URL.
        moduleClient.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> result) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcs = new ArrayList<>();
                for (MoreModuleResp resp : result) {
                    FuncResp func = new FuncResp();
                    func.setName(resp.getName());
                    func.setCode(resp.getCode());
                    func.setIconUrl(resp.getIconUrl());
                    func.setUrl(resp.getUrl());
                    func.setTitle(resp.getTitle());
                    func.setDescription(resp.getDescription());
                    func.setLogo(resp.getLogo());
                    func.setShowH5(resp.isShowH5());
                    funcs.add(func);
                }
                menuPanel.setFuncs(funcs);
            }
        });

        moduleClient.getModuleInfo("huodong", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp model) {
                // A null model or a failed call keeps the earlier share fields, title and URL.
                if (null == model) {
                    return;
                }
                shareTitle = model.getShareTitle();
                shareDesc = model.getShareDesc();
                shareImage = model.getShareImage();
                moduleTitle = model.getModuleTitle();
                moduleUrl = model.getModuleUrl();

                titleBar.setTitle(moduleTitle);
            }

            @Override
            public void onFail(ApiError t) {

            }
        });
    }

    /**
     * 加载推荐活动
     */
    private void loadRecommend() {
        huoDongClient.getRecommend(new ResultCallback<List<HuoDongResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                recommendLayout.setData(null);
            }

            @Override
            public void onSuccess(List<HuoDongResp> result) {
                recommendLayout.setData(result);
            }
        });
    }

    /**
     * 获取banner广告
     */
    private void loadBannerAds() {
        huoDongClient.getBannerAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<ImageAdResp> result) {
                if (null == result || result.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }
                // Each ad is turned into a Banner carrying its image, link, ad-tag flag and tag
                // position.
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp resp : result) {
                    banners.add(new Banner(resp.getImgUrl(), resp.getLink(),
                            resp.isShowAdvTag(), resp.getAdvMarkPosition()));
                }
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setBanners(banners, false);
            }
        });
    }

    private void saveCity(String siteCityId, String siteCityDomain, String siteCityName) {
        // Changes only the in-memory city; callers that must persist the city also call
        // SiteCityUtils themselves.
        if (null == siteCity) {
            siteCity = new SiteCity();
        }
        siteCity.setCityId(siteCityId);
        siteCity.setDomain(siteCityDomain);
        siteCity.setChineseName(siteCityName);
    }

    @Override
    public BaseHomeFragment selectTab(int viewType) {
        // Builds a fresh instance; viewType goes in under the same key that onCreate reads back
        // with a default of 3.
        HDHomeFragment fragment = new HDHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPageShown() {
        // Called from onPause, so banner autoplay stops while the fragment is paused.
        if (null != bannerLayout) {
            bannerLayout.stopAutoPlay();
        }
    }

    @Override
    public void onPageHidden() {
        // Called from onResume, so banner autoplay starts whenever the fragment resumes.
        if (null != bannerLayout) {
            bannerLayout.startAutoPlay();
        }
    }

    @Override
    public void onPageReady() {
        // The check needs a multi-city setup and a known domain; the server confirms the domain
        // with state 100, and any other state clears the city.
        if (cityFixed) {
            return;
        }
        String siteCityDomain = null == siteCity ? "" : siteCity.getDomain();
        if (TextUtils.isEmpty(siteCityDomain)) {
            return;
        }
        moduleClient.verifyCityDomain(siteCityDomain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onFail(ApiError error) {

            }

            @Override
            public void onSuccess(JsonObject m) {
                // A failed request is ignored, so the stored city stays as it was.
                if (m.get("state").getAsInt() == 100) {
                    return;
                }
                // state 不为 100 时清空缓存的城市
                String newSiteCityId = "0";
                // Clears both the in-memory city (id "0") and the values stored by SiteCityUtils,
                // so the next start goes down the no-city path in onCreate.
                saveCity(newSiteCityId, "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setCityDomain(context, "");
                if (null != searchView) {
                    // A single space is shown instead of an empty string, which would keep
                    // whatever label the view currently has.
                    searchView.setCityText(" ");
                }
                // 提示用户起的显示地址选择界面
                if (!citySelectShown) {
                    citySelectShown = true;
                    if (null != getActivity()) {
                        CitySelectActivity.openFromFragment(HDHomeFragment.this, false);
                    }
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        loadAll();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is taken here, so views and clients used later assume the fragment is
        // attached when it is created.
        context = getActivity();
        cityFixed = SiteCityUtils.isSingleSiteCity(context);

        moduleClient = new ServerApiClient(context);
        huoDongClient = new HuoDongClient(context);
        Bundle args = getArguments();
        // With no arguments, mode 3 is used: the title bar is shown without its back icon.
        viewType = null == args ? 3
                : args.getInt("BaseHomeFragment.viewType", 3);

        // A stored city name counts as a known city; its id falls back to "0" when the stored id
        // is empty.
        if (!TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            saveCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context),
                    SiteCityUtils.getCityDomain(context), SiteCityUtils.getCityName(context));
        } else {
            String newDomain = "";
            String newId = "0";
            String newName = "";
            saveCity(newId, newDomain, newName);
            if (!citySelectShown) {
                // With both location permissions granted, the activity locates the city and
                // onLocateCity stores it; otherwise the picker opens at once and marks itself
                // shown.
                if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && getActivity() != null) {
                    ((BaseActivity) getActivity()).checkCurrentLocateCity(siteCity -> {
                        onLocateCity(siteCity);
                    });
                } else {
                    citySelectShown = true;
                    CitySelectActivity.openFromFragment(HDHomeFragment.this, false);
                }

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_hd_home, container, false);
        // Views must be bound before onReloadData and onRefreshData, since both of them use the
        // bound sections.
        initViews(view);
        onReloadData();
        onRefreshData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches the menu panel from the activity content view so panels do not pile up when the
        // view is created again.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views can outlive onDestroyView until this point, so the search view and banner autoplay
        // are stopped here if they were bound.
        if (null != searchView) {
            searchView.destroy();
        }
        if (null != bannerLayout) {
            bannerLayout.stopAutoPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Reapplies the text config and replaces both clients, then gives the organizer section
        // the new client; section data is not requested again here.
        onReloadData();
        moduleClient = new ServerApiClient(context);
        huoDongClient = new HuoDongClient(context);
        organizerLayout.setHdClientFactory(huoDongClient);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageShown();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageHidden();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity cityEvent) {
        if (cityFixed) {
            return;
        }
        if (cityEvent.isSeparateCitySelect()) {
            return;
        }
        citySelectShown = false;
        // 应用的用户城市选择，直接更换城市，
        // 选择城市不变时也应列表刷新
        SiteCityResp siteCityResp = cityEvent.getSiteCity();
        String oldSiteCityId = null == siteCity ? "" : siteCity.getCityId();
        String newSiteCityId = null == siteCityResp ? "" : siteCityResp.getCityId();
        boolean cityChanged = null != siteCityResp;
        // Updates and stores the city only when a city came with the event and its id differs from
        // the current one, so old "12" and new "12" skips the update but the code below still
        // reloads.
        if (!oldSiteCityId.equals(newSiteCityId) & cityChanged) {
            saveCity(siteCityResp.getCityId(), siteCityResp.getDomain(), siteCityResp.getChineseName());
            SiteCityUtils.setCityName(context, siteCityResp.getChineseName());
            SiteCityUtils.setCityId(context, siteCityResp.getCityId());
            SiteCityUtils.setCityDomain(context, siteCityResp.getDomain());

            if (null != searchView) {
                searchView.setCityText(siteCityResp.getChineseName());
            }
        }

        // Fresh clients are built after the city is stored, and the organizer section is rebound
        // to the new HuoDongClient before loadAll runs.
        moduleClient = new ServerApiClient(context);
        huoDongClient = new HuoDongClient(context);
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }
        if (null != hotLayout) {
            hotLayout.reset();
        }
        if (null != organizerLayout) {
            organizerLayout.setHdClientFactory(huoDongClient);
        }
        loadAll();

    }

    @Override
    protected void onReloadData() {
        // The config may be null: the search hint then falls back to the string resource, while
        // the other sections receive null as it is.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        bottomFooter.setTextConfig(config);
        searchView.setSearchHint(null == config ? getString(StringRes.search_hint) : config.getTextSearchHint());
        recommendLayout.refreshText(config);
        hotLayout.applyConfig(config);
        organizerLayout.applyConfig(config);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount refreshMsgCount) {
        if (null != menuPanel) {
            // A null event resets the badge to 0 and hides the title bar marker; the marker shows
            // only for a count above 0.
            menuPanel.setBadgeCount(null == refreshMsgCount ? 0 : refreshMsgCount.getMsgCount());
        }
        if (null != titleBar) {
            titleBar.setMsgTagVisible(null != refreshMsgCount && refreshMsgCount.getMsgCount() > 0);
        }
    }

}
