/*
 * Builds the education home screen: a city-aware search bar, banner carousel, navigation icons, ad
 * cells, recommended organizations and a paged hot-course list, plus a slide-in menu panel
 * attached to the host activity. onCreate settles the current city from stored preferences, device
 * location or the city picker, and onCreateView wires the views before any loading starts.
 * loadAllData fires independent requests whose callbacks fill or hide each widget, so they can
 * finish in any order. EventBus events for city selection, forced reload and message counts
 * re-enter that flow, and the refresh layout drives pull-to-refresh and paging of hot courses.
 */
package cn.calsaza.uikit.ui.education;

import error.ApiError;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.HomeDataService;
import api2.ServerApiClient;

import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.EduRecOrganizationResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageEduHotCourseResp;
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
import cn.calsaza.uikit.ui.education.widget.EduHotCourseLayout;
import cn.calsaza.uikit.ui.education.widget.EduRecOrganizationLayout;
import cn.calsaza.uikit.ui.education.widget.EducationCellAdsLayout;
import cn.calsaza.uikit.ui.education.widget.EducationSearchView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingBottomFooter;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import res.LayoutIds;
import res.LayoutRes;
import res.StringIds;

public class EducationHomeFragment extends BaseHomeFragment {

    /**
     * Chosen through the arguments bundle; 1 hides the title bar, 2 shows it, 3 (the default)
     * shows it without the back icon, and any other value leaves the layout's own visibility.
     */
    private int viewType;
    private Context context;
    private HomeDataService educationRequest;
    /**
     * True when the app runs on a single site city; city checks, event handling and the city name
     * in the search bar are then skipped.
     */
    private boolean separateCity;
    /**
     * In-memory city, written only through saveCity; a cityId of "0" with empty domain and name
     * marks that no city is chosen yet.
     */
    private SiteCity siteCity;
    private ModuleTitleBar titleBar;
    private EducationSearchView searchView;
    private AutoBannerLayout bannerLayout;
    private FuncModuleLayout funcModuleLayout;
    private EducationCellAdsLayout cellAdsLayout;
    private EduRecOrganizationLayout recOrganizationLayout;
    private EduHotCourseLayout hotCourseLayout;
    private SmartRefreshLayout refreshLayout;
    private LoadingBottomFooter bottomFooter;
    private ServerApiClient homeRequest;
    /**
     * Set only when the module info request succeeds; search URLs, sharing and the widgets' links
     * depend on it, so it is null until then.
     */
    private String moduleUrl;
    private String moduleTitle;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    /**
     * Added to the activity's content rather than this fragment's root, so it must be removed by
     * hand in onDestroyView.
     */
    private MenuPanelView menuPanel;
    /**
     * Limits the city picker to one automatic opening until a city selection event arrives and
     * clears the flag.
     */
    private boolean cityPromptShown = false;

    @Override
    public BaseHomeFragment selectTab(int viewType) {
        // Returns a fresh instance rather than configuring this one; the view type travels in the
        // arguments under the same key onCreate reads.
        EducationHomeFragment fragment = new EducationHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPageShown() {
        // Stops the banner carousel; onPause reaches this method, so autoplay halts while the
        // fragment is paused.
        if (null != bannerLayout) {
            bannerLayout.stopAutoPlay();
        }
    }

    @Override
    public void onPageHidden() {
        // Restarts the banner carousel; onResume reaches this method, so autoplay resumes with the
        // fragment.
        if (null != bannerLayout) {
            bannerLayout.startAutoPlay();
        }
    }

    @Override
    public void onPageReady() {
        // Single-site builds and a city without a domain are not checked against the server.
        if (separateCity) {
            return;
        }
        String domain = null == siteCity ? "" : siteCity.getDomain();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        homeRequest.verifyCityDomain(domain, new ResultCallback<JsonObject, ApiError>() {

            @Override
            public void onSuccess(JsonObject result) {

                // A state of 100 keeps the current city; any other state clears it in memory and
                // in preferences.
                if (result.get("state").getAsInt() == 100) {
                    return;
                }

                saveCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setCityDomain(context, "");
                if (searchView != null) {
                    // A single space rather than an empty string is set as the search bar's title.
                    searchView.setTitle(" ");
                }
                // Opens the city picker only once per prompt cycle, and only while the fragment is
                // attached to an activity.
                if (!cityPromptShown) {
                    cityPromptShown = true;
                    if (getActivity() != null) {
                        CitySelectActivity.openFromFragment(EducationHomeFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    @Override
    protected void onRefreshData() {
        loadAllData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as the context for preferences and both request clients, so it is
        // null if the fragment is not yet attached.
        context = getActivity();
        separateCity = SiteCityUtils.isSingleSiteCity(context);
        homeRequest = new ServerApiClient(context);
        educationRequest = new HomeDataService(context);
        Bundle bundle = getArguments();
        // Without arguments, or without the key, the full home layout (type 3) is used.
        viewType = null == bundle ? 3 : bundle.getInt("BaseHomeFragment.viewType", 3);

        // No stored city name means no city was chosen; a placeholder city is saved first so
        // siteCity is never null afterwards.
        if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            saveCity("0", "", "");
            if (!cityPromptShown) {

                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
                // With either location permission missing, the picker opens at once; with both
                // granted, the activity resolves the city and passes it to onCityLocated.
                if (PermissionUtils.hasSelfPermissions(context, permissions) && getActivity() != null) {
                    ((BaseActivity) getActivity()).checkCurrentLocateCity(city -> onCityLocated(city));
                } else {
                    cityPromptShown = true;
                    CitySelectActivity.openFromFragment(this, false);
                }
            }
        } else {
            // Restores the stored city, substituting "0" when the stored id is empty so the id
            // keeps the same placeholder as the no-city case.
            saveCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context), SiteCityUtils.getCityDomain(context), SiteCityUtils.getCityName(context));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(LayoutRes.educationHome, container, false);
        // Views must exist before loading, because most request callbacks use them without null
        // checks.
        initViews(root);
        // Text configuration is bound before data requests start.
        onReloadData();
        onRefreshData();
        return root;
    }

    @Override
    public void onDestroyView() {
        // The panel lives in the activity's content view, so it would outlive this fragment's
        // view, and each new initViews would stack another panel on top.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != searchView) {
            // Cancels the search view's pending hide so it does not run after the fragment is
            // gone.
            searchView.cancelDelayedHide();
        }
        if (null != bannerLayout) {
            bannerLayout.stopAutoPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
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
    public void onSelectCity(EventOnSelectCity event) {
        // Ignored on single-site builds and for selections flagged as separate-city picks.
        if (separateCity) {
            return;
        }
        if (event.isSeparateCitySelect()) {
            return;
        }
        // Re-arms the automatic picker for the next time the city turns out to be invalid.
        cityPromptShown = false;
        SiteCityResp siteCityResp = event.getSiteCity();
        String newCityId = siteCityResp != null ? siteCityResp.getCityId() : "";
        String currentCityId = (this.siteCity == null) ? "" : this.siteCity.getCityId();
        boolean isSelectCity = siteCityResp != null;
        // Saves and persists only when a city was actually chosen and its id differs from the
        // current one; a cancelled pick (null city) still reloads the data below.
        if (!(currentCityId.equals(newCityId)) & isSelectCity) {
            saveCity(siteCityResp.getCityId(), siteCityResp.getDomain(), siteCityResp.getChineseName());
            SiteCityUtils.setCityName(context, siteCityResp.getChineseName());
            SiteCityUtils.setCityId(context, siteCityResp.getCityId());
            SiteCityUtils.setCityDomain(context, siteCityResp.getDomain());
            if (searchView != null) {
                searchView.setTitle(siteCityResp.getChineseName());
            }
        }
        // Both clients are built afresh after the city preferences have been written, before all
        // data is reloaded.
        homeRequest = new ServerApiClient(context);
        educationRequest = new HomeDataService(context);
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        loadAllData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            // A null event clears the badge to 0 and hides the message tag.
            menuPanel.setBadgeCount(null == event ? 0 : event.getMsgCount());
        }

        if (titleBar != null) {
            titleBar.setMsgTagVisible(null != event && event.getMsgCount() > 0);
        }
    }

    @Override
    protected void onReloadData() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        if (null != searchView) {
            // Falls back to the bundled search hint when no site text configuration is stored; the
            // other widgets receive the configuration even when it is null.
            String defaultValue = textSiteConfigResp == null ? getString(StringIds.searchHint) : textSiteConfigResp.getTextSearchHint();
            searchView.setSearchHint(defaultValue);
        }
        if (bottomFooter != null) {
            bottomFooter.bindConfig(textSiteConfigResp);
        }

        if (null != recOrganizationLayout) {
            recOrganizationLayout.bindRecConfig(textSiteConfigResp);
        }

        if (null != hotCourseLayout) {
            hotCourseLayout.bindHotCourseConfig(textSiteConfigResp);
        }
    }

    private void initViews(@NonNull View root) {
        // Needs the inflated root to carry margin layout params, which the inflater supplies only
        // because a parent container was passed; the top margin pushes content below the status
        // bar.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        root.setLayoutParams(layoutParams);
        bottomFooter = root.findViewById(LayoutIds.bottomFooter);
        titleBar = root.findViewById(LayoutIds.titleBar);

        switch (viewType) {
            case 1:
                titleBar.setVisibility(View.GONE);
                break;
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
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onMoreClick(boolean moreBtnSelected) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onTitleClick() {

            }
        });

        menuPanel = new MenuPanelView(context);
        // The panel starts hidden and is shown through toggle when the title bar's more button is
        // clicked.
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getActivity() != null) {
            // Without an activity the panel is never attached, yet it is still configured below.
            getActivity().addContentView(menuPanel, baseParams);
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {

            @Override
            public void onModuleClick(@NonNull FuncResp func) {
                // Menu modules go through the base class's function handler under the "education"
                // module key.
                handleFunc(context, func, "education");
            }

            @Override
            public void onPanelDismiss() {

            }

            @Override
            public void onShareClick() {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null && !baseActivity.isDestroyed()) {
                    // Share content comes from the module info response, so the fields are null
                    // until that request has succeeded.
                    baseActivity.openShare(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage), new ShareFuncConfig(moduleUrl));
                }
            }
        });
        bannerLayout = root.findViewById(LayoutIds.bannerLayout);
        bannerLayout.setOnClickBannerListener(this::openLoadPage);

        searchView = root.findViewById(LayoutIds.searchView);
        if (!separateCity) {
            // The city name appears in the search bar only on multi-city builds and only when one
            // is known.
            String chineseName = (siteCity == null) ? "" : siteCity.getChineseName();
            if (!TextUtils.isEmpty(chineseName)) {
                searchView.setTitle(chineseName);
            }
        }
        searchView.setOnSearchViewClickListener(new EducationSearchView.SearchViewListener() {

            @Override
            public void onCityClick() {
                // Opens the picker by hand; this does not set cityPromptShown.
                CitySelectActivity.openFromFragment(EducationHomeFragment.this, false);
            }

            @Override
            public void onSearch(String keyword) {
                // 搜索关键字
                String url = String.format("%s/search.html?action=education&keywords=%s", moduleUrl, keyword);
                openLoadPage(url);
            }
        });

        // 导航栏
        funcModuleLayout = root.findViewById(LayoutIds.funcModuleLayout);
        // Each navigation icon opens its link through openLoadPage.
        funcModuleLayout.setOnClickModuleListener(resp -> onFuncClick(resp));

        cellAdsLayout = root.findViewById(LayoutIds.cellAdsLayout);
        // The three content widgets receive this fragment so they can act on its behalf.
        cellAdsLayout.setPossessFragment(this);
        recOrganizationLayout = root.findViewById(LayoutIds.recOrganizationLayout);
        recOrganizationLayout.setPossessFragment(this);

        hotCourseLayout = root.findViewById(LayoutIds.hotCourseLayout);
        hotCourseLayout.setPossessFragment(this);

        refreshLayout = root.findViewById(LayoutIds.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The hot-course widget tracks whether another page exists; when it does not, the
                // footer switches to its no-more-data state.
                if (hotCourseLayout.isLoadMore()) {
                    loadHotCourses();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging before reloading; loadAllData also resets it through
                // refreshHotCourses.
                hotCourseLayout.reset();
                loadAllData();

                refreshLayout.setNoMoreData(false);
                // The pull indicator closes immediately; the requests started above complete later
                // through their own callbacks.
                refreshLayout.finishRefresh();
            }
        });
        ConsecutiveScrollView scrollView = root.findViewById(LayoutIds.scrollView);
        // Scroll changes are forwarded so the search field can drop focus and hide the keyboard.
        scrollView.setOnVerticalScrollChangeListener((scrollView1, l, t, oldT) -> onScrollChanged(scrollView1, l, t, oldT));
        bottomFooter = root.findViewById(LayoutIds.bottomFooter);
    }

    private void saveCity(String cityId, String domain, String cityName) {
        // Creates the city object on first use and then overwrites all three fields on every call.
        if (siteCity == null) {
            siteCity = new SiteCity();
        }
        siteCity.setCityId(cityId);
        siteCity.setDomain(domain);
        siteCity.setChineseName(cityName);
    }

    private void loadAllData() {
        // Each loader starts its own request; none waits for another, so the widgets fill in
        // whatever order responses arrive.
        loadModules();
        loadBanners();
        loadNavFuncs();
        loadCellAds();
        loadRecOrganizations();
        refreshHotCourses();
    }

    private void onFuncClick(FuncResp resp) {
        openLoadPage(resp.getUrl());
    }

    private void onScrollChanged(View scrollView, int scrollX, int scrollY, int oldScrollY) {
        // Reacts only when the previous vertical offset was exactly 1.
        if (1 == oldScrollY) {
            searchView.clearFocusAndHideKeyboard();
        }
    }

    private void onCityLocated(SiteCity city) {
        // An empty located id becomes "0", matching the placeholder used elsewhere.
        saveCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
        if (!separateCity && searchView != null) {
            searchView.setTitle(city.getChineseName());
        }
    }

    private void loadHotCourses() {
        // Requests the page the widget currently holds; onHotCourseLoaded advances it after each
        // successful page.
        educationRequest.fetchHotCourse(hotCourseLayout.getCurrentPage(), new ResultCallback<PageEduHotCourseResp, ApiError>() {

            @Override
            public void onSuccess(PageEduHotCourseResp result) {
                onHotCourseLoaded(result);
            }

            @Override
            public void onFail(ApiError error) {
                onHotCourseFailed();
            }
        });
    }

    private void onHotCourseLoaded(PageEduHotCourseResp result) {
        // A null response returns without touching the list or the footer.
        if (null == result) {
            return;
        }
        PageInfoResp pageInfo = result.getPageInfo();

        // Prefers the server's page number; without page info the widget's own page is kept.
        int currentPage = (null == pageInfo ? hotCourseLayout.getCurrentPage() : pageInfo.getCurrentPage());
        hotCourseLayout.setCurrentPage(currentPage);

        // Example: page 1 of 3 gives loadMore true, so page 1 replaces the list, the next request
        // asks for page 2 and loading finishes normally; page 3 of 3 gives false and the footer
        // shows no more data. Missing page info always gives false.
        boolean loadMore = (null != pageInfo && hotCourseLayout.getCurrentPage() < pageInfo.getTotalPage());
        hotCourseLayout.setLoadMore(loadMore);
        // Page 1 replaces the list; later pages are passed with false as the first argument.
        hotCourseLayout.showCourses(hotCourseLayout.getCurrentPage() == 1, result.getHotCourseList());
        if (hotCourseLayout.isLoadMore()) {
            hotCourseLayout.setCurrentPage(hotCourseLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onHotCourseFailed() {
        refreshLayout.finishLoadMore(false);
        // A failure on page 1 shows the list with null data; on later pages it is passed with
        // false as the first argument.
        hotCourseLayout.showCourses(hotCourseLayout.getCurrentPage() == 1, null);
    }

    private void refreshHotCourses() {
        // Clears the footer's no-more-data state and restarts paging from the beginning before the
        // first page is requested.
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }
        if (null != hotCourseLayout) {
            hotCourseLayout.reset();
        }
        loadHotCourses();
    }

    private void loadModules() {
        homeRequest.getMoreModules(new ResultCallback<List<MoreModuleResp>,
                ApiError>() {

            @Override
            public void onSuccess(List<MoreModuleResp> result) {
                // Any successful response enables the more button; each module is copied field by
                // field into a FuncResp for the menu panel.
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcResps = new ArrayList<>();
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
                    funcResps.add(func);
                }
                menuPanel.setFuncs(funcResps);
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });

        // Module info supplies the title, share data and the module URL needed by search and by
        // two of the widgets.
        homeRequest.getModuleInfo("education", new ResultCallback<ModuleInfoResp, ApiError>() {

            @Override
            public void onSuccess(ModuleInfoResp result) {
                if (null == result) {
                    return;
                }
                shareTitle = result.getShareTitle();
                shareDesc = result.getShareDesc();
                shareImage = result.getShareImage();
                moduleTitle = result.getModuleTitle();
                moduleUrl = result.getModuleUrl();
                if (titleBar != null) {
                    titleBar.setTitle(moduleTitle);
                }

                if (recOrganizationLayout != null) {
                    recOrganizationLayout.setEduModuleUrl(moduleUrl);
                }

                if (hotCourseLayout != null) {
                    hotCourseLayout.setEduModuleUrl(moduleUrl);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A failed module info request hides the navigation icons layout.
                funcModuleLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadRecOrganizations() {
        educationRequest.fetchEduOrganizations(new ResultCallback<List<EduRecOrganizationResp>, ApiError>() {

            @Override
            public void onSuccess(List<EduRecOrganizationResp> result) {
                // A failure passes null to the same method as a success, leaving the widget to
                // handle both.
                recOrganizationLayout.showOrganizations(result);
            }

            @Override
            public void onFail(ApiError error) {
                recOrganizationLayout.showOrganizations(null);
            }
        });
    }

    private void loadBanners() {
        educationRequest.fetchBanners(new ResultCallback<List<ImageAdResp>, ApiError>() {

            @Override
            public void onSuccess(List<ImageAdResp> result) {
                // An empty or null list hides the carousel, as does a failed request.
                if (result == null || result.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                } else {
                    List<Banner> banners = new ArrayList<>();
                    for (ImageAdResp resp : result) {
                        // Each ad becomes a Banner keeping its image, link, ad-tag flag and tag
                        // position.
                        banners.add(new Banner(resp.getImgUrl(), resp.getLink(), resp.isShowAdvTag(), resp.getAdvMarkPosition()));
                    }
                    bannerLayout.setVisibility(View.VISIBLE);
                    bannerLayout.setBanners(banners, false);
                }
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadNavFuncs() {
        educationRequest.fetchNavFunctions(new ResultCallback<List<NavFuncResp>, ApiError>() {

            @Override
            public void onSuccess(List<NavFuncResp> result) {
                // Empty results and failures both hide the navigation row; each item keeps only
                // its name, icon and link.
                if (result == null || result.isEmpty()) {
                    funcModuleLayout.setVisibility(View.GONE);
                } else {
                    List<FuncResp> funcList = new ArrayList<>();
                    for (NavFuncResp resp : result) {
                        FuncResp funcResp = new FuncResp(resp.getName(), resp.getIconUrl(), resp.getLink());
                        funcList.add(funcResp);
                    }
                    funcModuleLayout.setVisibility(View.VISIBLE);
                    funcModuleLayout.setFuncList(funcList);
                }
            }

            @Override
            public void onFail(ApiError error) {
                funcModuleLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadCellAds() {

        // Two separate ad requests fill the bottom and top cells; a failure passes null for that
        // cell only.
        educationRequest.fetchImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {

            @Override
            public void onSuccess(List<ImageAdResp> result) {
                cellAdsLayout.showBottomAds(result);
            }

            @Override
            public void onFail(ApiError error) {
                cellAdsLayout.showBottomAds(null);
            }
        });
        educationRequest.fetchImageAdList(new ResultCallback<List<ImageAdResp>, ApiError>() {

            @Override
            public void onSuccess(List<ImageAdResp> result) {
                cellAdsLayout.showTopAds(result);
            }

            @Override
            public void onFail(ApiError error) {
                cellAdsLayout.showTopAds(null);
            }
        });
    }
}
