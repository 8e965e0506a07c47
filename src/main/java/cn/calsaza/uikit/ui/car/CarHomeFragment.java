/*
 * Builds the car home screen, with header sections filled by separate requests above a pager of
 * model tabs whose lists share this page's refresh layout. onCreate settles the current city
 * first: from saved prefs, by location when both location permissions are granted, or by opening
 * the city picker. onCreateView binds the views, applies the texts and starts every header
 * request. Pull-to-refresh reruns refreshAll and reloads the tabs already loaded, while pull-up is
 * handed to the selected tab. City state is kept both in currentCity and in SiteCityUtils, and
 * onSelectCity and onPageReady change the two together.
 */
package cn.calsaza.uikit.ui.car;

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
import androidx.viewpager.widget.ViewPager;

import app.car.data.CarDataLoader;

import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.car.widget.CarLineCellAdsLayout;
import cn.calsaza.uikit.ui.car.widget.CarNewsLayout;
import cn.calsaza.uikit.ui.car.widget.CarNumberCellAdsLayout;
import cn.calsaza.uikit.ui.car.widget.CarOfflineStoreLayout;
import cn.calsaza.uikit.ui.car.widget.CarPersonalVehicleLayout;
import cn.calsaza.uikit.ui.car.widget.CarSearchView;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api2.ServerApiClient;

import java.util.ArrayList;
import java.util.List;

import model.CardItem;
import model.CarType;
import model.NewsItem;
import model.ShopInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import callback.ResultCallback;

import app.res2.StringRes;

import net.daldedex.portal.R;

/**
 * 汽车首页：轮播广告、车型分类与广告位、门店、个人车源、资讯，下方是车型列表的三个Tab
 * （CarModelTabFragment）。ModuleActivity and HomeActivity create it by name for the module code
 * "car" and pick the title bar style through selectTab.
 */
public class CarHomeFragment extends BaseHomeFragment {

    /**
     * Host activity captured in onCreate and reused for the clients, the prefs lookups and the
     * menu panel.
     */
    private Context context;
    /**
     * True for a single-city site; the city label, the city check in onPageReady and city events
     * are then skipped.
     */
    private boolean singleCity;
    /**
     * Set once the picker has been opened, so onPageReady does not open it again; onSelectCity
     * clears it.
     */
    private boolean cityPrompted = false;
    /**
     * Changed in place by updateCurrentCity; holds id "0" and empty texts while no city is known.
     */
    private SiteCity currentCity;
    private int viewType;

    /**
     * serverApi serves module info, more modules and the city check, and carApi loads every car
     * section; both are rebuilt on a city switch.
     */
    private ServerApiClient serverApi;
    private CarDataLoader carApi;

    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;
    private SmartRefreshLayout refreshLayout;
    private ConsecutiveScrollView scrollView;
    private CarSearchView searchView;
    private AutoBannerLayout bannerLayout;
    private CarNumberCellAdsLayout numberCellAdsLayout;
    private CarLineCellAdsLayout lineCellAdsLayout;
    private CarOfflineStoreLayout storeLayout;
    private CarPersonalVehicleLayout vehicleLayout;
    private CarNewsLayout newsLayout;
    private TabLayout tabLayout;
    private ConsecutiveViewPager viewPager;
    private LoadingFooter loadingFooter;

    /**
     * One entry per model tab in pager order; the cancelable flag stays true while that tab has
     * not loaded yet.
     */
    private final List<FragmentRequest> tabs = new ArrayList<>();
    /**
     * Pager position of the selected tab, updated in onPageSelected and used to route pull-up.
     */
    private int selectedTabIndex = 0;

    /**
     * These stay null until loadModuleInfo succeeds; moduleUrl prefixes every link and is also the
     * share target.
     */
    private String moduleUrl;
    private String moduleTitle;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;

    @Override
    public BaseHomeFragment selectTab(int viewType) {
        // A new fragment is returned rather than this one being changed; the mode is read back
        // from the arguments in onCreate.
        BaseHomeFragment fragment = new CarHomeFragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        singleCity = SiteCityUtils.isSingleSiteCity(context);
        serverApi = new ServerApiClient(context);
        carApi = new CarDataLoader(context);

        Bundle args = getArguments();
        viewType = args == null ? 3 : args.getInt("BaseHomeFragment.viewType", 3);
        // With no saved city name the city starts as id "0" with empty texts and is filled in
        // later by location or by the picker.
        if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            updateCurrentCity("0", "", "");
            // Locate the city when allowed, otherwise ask for it once.
            if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) && getActivity() != null) {
                ((BaseActivity) getActivity()).checkCurrentLocateCity(this::onLocateCity);
            } else {
                // Without both permissions the picker opens at once, and the flag keeps
                // onPageReady from opening it a second time.
                cityPrompted = true;
                CitySelectActivity.openFromFragment(this, false);
            }
        } else {
            // A saved name with an empty saved id still yields id "0".
            updateCurrentCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context),
                    SiteCityUtils.getCityDomain(context), SiteCityUtils.getCityName(context));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_home, container, false);
        // initViews must run before onReloadData and onRefreshData, which write to the views; the
        // texts are applied first, then the requests start.
        initViews(view);
        onReloadData();
        onRefreshData();
        return view;
    }

    private void initViews(View root) {
        titleBar = root.findViewById(R.id.titleBar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        // Mode 1 hides the title bar, mode 2 shows it with the back icon, and any other value
        // shows it without.
        switch (viewType) {
            case 1:
                titleBar.setVisibility(View.GONE);
                break;
            case 2:
                titleBar.setVisibility(View.VISIBLE);
                break;
            default:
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
            public void onMoreCheckedChanged(boolean checked) {
                // The checked state is ignored; every change toggles the panel.
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });
        initMenuPanel();

        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh reruns the header loads and reloads only the tabs that already loaded;
                // the spinner closes at once instead of waiting for replies.
                refreshAll();
                reloadTabs();
                layout.setNoMoreData(false);
                layout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Pull-up belongs to the selected tab, which was given refreshLayout in initTabs;
                // with no valid tab the footer is just closed.
                CarModelTabFragment tab = currentTab();
                if (tab != null) {
                    tab.loadMore();
                } else {
                    layout.finishLoadMore();
                }
            }
        });
        scrollView = root.findViewById(R.id.scrollView);
        loadingFooter = root.findViewById(R.id.loadingFooter);

        searchView = root.findViewById(R.id.searchView);
        // Only multi-city sites show the city name as the label left of the search box.
        if (!singleCity && currentCity != null) {
            searchView.setCancelText(currentCity.getChineseName());
        }
        searchView.setOnSearchViewClickListener(new CarSearchView.OnSearchViewListener() {
            @Override
            public void onCancel() {
                // The label left of the input is the city; it opens the city picker.
                CitySelectActivity.openFromFragment(CarHomeFragment.this, false);
            }

            @Override
            public void onSearch(String keyWord) {
                // The keyword is URL-encoded, e.g. "suv 4x4" becomes keywords=suv%204x4.
                openLoadPage(moduleUrl + "/list.html?keywords=" + Uri.encode(keyWord));
            }
        });

        bannerLayout = root.findViewById(R.id.bannerLayout);
        bannerLayout.setOnClickBannerListener(this::openLoadPage);
        numberCellAdsLayout = root.findViewById(R.id.numberCellAdsLayout);
        numberCellAdsLayout.setPossessFragment(this);
        lineCellAdsLayout = root.findViewById(R.id.lineCellAdsLayout);
        lineCellAdsLayout.setPossessFragment(this);
        storeLayout = root.findViewById(R.id.storeLayout);
        storeLayout.setPossessFragment(this);
        // The three "more" links are paths under moduleUrl, read when tapped.
        storeLayout.setOnClickMoreListener(() -> openLoadPage(moduleUrl + "/store.html"));
        vehicleLayout = root.findViewById(R.id.vehicleLayout);
        vehicleLayout.setPossessFragment(this);
        vehicleLayout.setOnClickMoreListener(() -> openLoadPage(moduleUrl + "/list.html"));
        newsLayout = root.findViewById(R.id.newsLayout);
        newsLayout.setPossessFragment(this);
        newsLayout.setOnClickMoreListener(() -> openLoadPage(moduleUrl + "/news.html"));

        initTabs(root);
    }

    private void initMenuPanel() {
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        if (getActivity() != null) {
            // The panel is added to the activity's content rather than to this fragment's view, so
            // it covers the whole screen; onDestroyView removes it again.
            getActivity().addContentView(menuPanel, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // The first badge value comes from the stored message count; showMsgCount updates it
        // later.
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                handleFunc(context, func, "car");
            }

            @Override
            public void onReportClick() {
            }

            @Override
            public void onCloseClick() {
                // onCloseClick opens the share sheet built from loadModuleInfo's share fields and
                // does nothing once the activity is null or destroyed; the cast needs the host to
                // be a BaseActivity.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                activity.openShare(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage), new ShareFuncConfig(moduleUrl));
            }
        });
    }

    /**
     * Tab 0 loads as soon as its view exists; the others load the first time they are shown.
     */
    private void initTabs(View root) {
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // Titles come from the site config, else from string resources; the array has three
        // entries indexed by tab, so modelTypes can hold at most three types.
        String[] titles = new String[]{
                config == null ? getString(StringRes.text_newest) : config.getTextNewest(),
                config == null ? getString(StringRes.all) : config.getTextAll(),
                config == null ? getString(StringRes.text_recommend) : config.getTextRecommend()
        };
        tabs.clear();
        for (int i = 0; i < CarModelTabFragment.modelTypes.length; i++) {
            CarModelTabFragment fragment = CarModelTabFragment.newInstance(CarModelTabFragment.modelTypes[i]);
            fragment.setHomeFragment(this);
            fragment.setRefreshLayout(refreshLayout);
            // Only model type 0 starts as non-cancelable and loads as soon as its view exists; the
            // others wait until they are selected.
            tabs.add(new FragmentRequest(fragment, CarModelTabFragment.modelTypes[i] != 0, titles[i]));
        }
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager());
        adapter.setPages(tabs);
        // The offscreen limit equals the tab count, so each tab's fragment and view stay alive and
        // its list survives switching tabs.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedTabIndex = position;
                FragmentRequest request = tabs.get(position);
                CarModelTabFragment tab = (CarModelTabFragment) request.getFragment();
                // The first selection of a tab whose view exists clears its flag and starts its
                // first load; later selections only reopen pull-up when that tab still has pages,
                // because another tab may have marked the shared footer as done.
                if (request.isCancelable() && tab.getView() != null) {
                    request.setCancelable(false);
                    tab.onTabViewCreated(tab.getView());
                } else if (tab.canLoadMore()) {
                    refreshLayout.setNoMoreData(false);
                }
            }
        });
    }

    private CarModelTabFragment currentTab() {
        // Guards the index before the cast; every entry is a CarModelTabFragment, since initTabs
        // adds only those.
        if (selectedTabIndex < 0 || selectedTabIndex >= tabs.size()) {
            return null;
        }
        return (CarModelTabFragment) tabs.get(selectedTabIndex).getFragment();
    }

    /**
     * Tabs already shown reload; a tab not shown yet loads the first time it is selected.
     */
    private void reloadTabs() {
        for (FragmentRequest request : tabs) {
            CarModelTabFragment tab = (CarModelTabFragment) request.getFragment();
            if (!request.isCancelable() && tab.getView() != null) {
                tab.reload();
            }
        }
    }

    private void refreshAll() {
        // Eight independent requests with no order between them; each section handles its own
        // failure.
        loadMoreModules();
        loadModuleInfo();
        loadBanners();
        loadCellAds();
        loadCarTypes();
        loadStores();
        loadVehicles();
        loadNews();
    }

    private void loadModuleInfo() {
        serverApi.getModuleInfo("car", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp info) {
                if (info == null) {
                    return;
                }
                // A null reply keeps the earlier share fields, title and moduleUrl.
                shareTitle = info.getShareTitle();
                shareDesc = info.getShareDesc();
                shareImage = info.getShareImage();
                moduleTitle = info.getModuleTitle();
                moduleUrl = info.getModuleUrl();
                if (titleBar != null) {
                    titleBar.setTitle(moduleTitle);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void loadMoreModules() {
        serverApi.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> list) {
                // Any successful reply enables the more button, and the panel gets one entry per
                // module with every listed field copied.
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcs = new ArrayList<>();
                for (MoreModuleResp module : list) {
                    FuncResp func = new FuncResp();
                    func.setName(module.getName());
                    func.setCode(module.getCode());
                    func.setIconUrl(module.getIconUrl());
                    func.setUrl(module.getUrl());
                    func.setTitle(module.getTitle());
                    func.setDescription(module.getDescription());
                    func.setLogo(module.getLogo());
                    func.setShowH5(module.isShowH5());
                    funcs.add(func);
                }
                menuPanel.setFuncs(funcs);
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });
    }

    private void loadBanners() {
        carApi.loadAdBanner1(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                // A null or empty list hides the section without calling setBanners.
                if (ads == null || ads.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp ad : ads) {
                    banners.add(new Banner(ad.getImgUrl(), ad.getLink(), ad.isShowAdvTag(), ad.getAdvMarkPosition()));
                }
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setBanners(banners);
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Ad position 2 fills the two top ads, 3 the two-column grid and 4 the five-column row.
     */
    private void loadCellAds() {
        carApi.loadAdBanner2(adCallback(numberCellAdsLayout::showTopAds));
        carApi.loadAdBanner3(adCallback(numberCellAdsLayout::showAds));
        carApi.loadAdBanner4(adCallback(lineCellAdsLayout::updateAds));
    }

    /**
     * Wraps a section setter so that success hands it the list and failure hands it null.
     */
    private ResultCallback<List<ImageAdResp>, ApiError> adCallback(AdsTarget target) {
        return new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                target.show(ads);
            }

            @Override
            public void onFail(ApiError error) {
                target.show(null);
            }
        };
    }

    /**
     * The car categories are the entries of the function grid; each opens its list page.
     */
    private void loadCarTypes() {
        carApi.loadCarTypes(new ResultCallback<List<CarType>, ApiError>() {
            @Override
            public void onSuccess(List<CarType> types) {
                List<FuncResp> funcs = new ArrayList<>();
                // Each car type becomes one function entry made of its type name, icon and list
                // URL.
                for (CarType type : types) {
                    funcs.add(new FuncResp(type.getTypename(), type.getIcon(), type.getUrl()));
                }
                numberCellAdsLayout.showFuncs(funcs);
            }

            @Override
            public void onFail(ApiError error) {
                numberCellAdsLayout.showFuncs(null);
            }
        });
    }

    private void loadStores() {
        carApi.loadStores(new ResultCallback<List<ShopInfo>, ApiError>() {
            @Override
            public void onSuccess(List<ShopInfo> stores) {
                storeLayout.showStores(stores);
            }

            @Override
            public void onFail(ApiError error) {
                storeLayout.showStores(null);
            }
        });
    }

    private void loadVehicles() {
        carApi.loadCarsByUserType(new ResultCallback<List<CardItem>, ApiError>() {
            @Override
            public void onSuccess(List<CardItem> vehicles) {
                vehicleLayout.showVehicles(vehicles);
            }

            @Override
            public void onFail(ApiError error) {
                vehicleLayout.showVehicles(null);
            }
        });
    }

    private void loadNews() {
        carApi.loadNews(new ResultCallback<List<NewsItem>, ApiError>() {
            @Override
            public void onSuccess(List<NewsItem> news) {
                newsLayout.updateNews(news);
            }

            @Override
            public void onFail(ApiError error) {
                newsLayout.updateNews(null);
            }
        });
    }

    private void updateCurrentCity(String cityId, String domain, String cityName) {
        // The object is created once and then changed in place, so every reader of currentCity
        // sees the new values.
        if (currentCity == null) {
            currentCity = new SiteCity();
        }
        currentCity.setCityId(cityId);
        currentCity.setDomain(domain);
        currentCity.setChineseName(cityName);
    }

    private void onLocateCity(SiteCity city) {
        // An empty id from location is stored as "0"; the label changes only on multi-city sites
        // and once the search view exists.
        updateCurrentCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
        if (!singleCity && searchView != null) {
            searchView.setCancelText(city.getChineseName());
        }
    }

    @Override
    protected void onRefreshData() {
        refreshAll();
    }

    @Override
    protected void onReloadData() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // Without a site config the hint falls back to the string resource.
        searchView.setInputHint(config == null ? getString(StringRes.search_hint) : config.getTextSearchHint());
        storeLayout.bindSiteConfig(config);
        vehicleLayout.bindSiteConfig(config);
        newsLayout.applyTextConfig(config);
    }

    @Override
    public void onPageShown() {
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
    }

    @Override
    public void onPageHidden() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
    }

    /**
     * A city the server no longer serves is cleared and the picker opens once.
     */
    @Override
    public void onPageReady() {
        // Checks the saved city against the server; skipped for single-city sites and when no
        // domain is stored.
        if (singleCity) {
            return;
        }
        String cityDomain = currentCity == null ? "" : currentCity.getDomain();
        if (TextUtils.isEmpty(cityDomain)) {
            return;
        }
        serverApi.verifyCityDomain(cityDomain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject json) {
                // Any state other than 100 clears the city both here and in SiteCityUtils and
                // blanks the label with a single space.
                if (json.get("state").getAsInt() == 100) {
                    return;
                }
                updateCurrentCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setCityDomain(context, "");
                if (searchView != null) {
                    searchView.setCancelText(" ");
                }
                // The picker opens at most once until onSelectCity resets cityPrompted.
                if (!cityPrompted && getActivity() != null) {
                    cityPrompted = true;
                    CitySelectActivity.openFromFragment(CarHomeFragment.this, false);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner autoplay runs only while the fragment is resumed.
        onPageShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageHidden();
    }

    @Override
    public void onDestroyView() {
        // Removes the panel that initMenuPanel added to the activity's content; without this, each
        // new view of the fragment would stack another panel there.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops autoplay and releases the search view's handler when the fragment ends.
        onPageHidden();
        if (searchView != null) {
            searchView.releaseHandler();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            // A null event shows a zero badge and hides the title bar marker; any count above zero
            // shows it.
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }
        if (titleBar != null) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    /**
     * Only a full city switch to another city reloads the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (singleCity || event.isSeparateCitySelect()) {
            return;
        }
        // Resetting cityPrompted lets onPageReady open the picker again if the new city fails its
        // check.
        cityPrompted = false;
        SiteCityResp newCity = event.getSiteCity();
        String oldCityId = currentCity == null ? "" : currentCity.getCityId();
        // A missing city, or reselecting the current one (e.g. id 12 to 12), leaves everything as
        // it is.
        if (newCity == null || oldCityId.equals(newCity.getCityId())) {
            return;
        }
        updateCurrentCity(newCity.getCityId(), newCity.getDomain(), newCity.getChineseName());
        // The new city is saved to prefs before the clients are recreated and every section and
        // every loaded tab reloads.
        SiteCityUtils.setCityName(context, newCity.getChineseName());
        SiteCityUtils.setCityId(context, newCity.getCityId());
        SiteCityUtils.setCityDomain(context, newCity.getDomain());
        if (searchView != null) {
            searchView.setCancelText(newCity.getChineseName());
        }
        serverApi = new ServerApiClient(context);
        carApi = new CarDataLoader(context);
        if (refreshLayout != null) {
            // Clears the no-more state so pull-up works again for the reloaded tabs.
            refreshLayout.setNoMoreData(false);
        }
        refreshAll();
        reloadTabs();
    }

    /**
     * Receives one ad position's list, or null when it failed.
     */
    private interface AdsTarget {
        void show(List<ImageAdResp> ads);
    }
}
