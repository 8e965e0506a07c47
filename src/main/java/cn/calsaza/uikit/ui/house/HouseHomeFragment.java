/*
 * Builds the house-module home. It settles a city, wires a stack of section widgets, then fills
 * each one from its own request keyed by the city id. onCreate settles the city and the API
 * clients. onCreateView wires the widgets in initViews, applies the configured texts in
 * onReloadData and fires all loads through onRefreshData. Each loader passes its response to one
 * widget, clears or hides it on most failures, and runs independently of the others. Module info
 * also sets moduleUrl, from which the search box and the section links are built. EventBus events
 * re-apply texts, update message badges, or on a real city change rebuild the clients and reload
 * everything.
 */
package cn.calsaza.uikit.ui.house;

import error.ApiError;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.EstateRecommendResp;
import cn.calsaza.nativeui.server.resp.EstateRentResp;
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HouseMenuResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.EstateIntermediary;
import cn.calsaza.uikit.model.EstateManager;
import cn.calsaza.uikit.model.EstateMarketNews;
import cn.calsaza.uikit.model.EstateRecommendBuildingInfo;
import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.model.EstateResoldInfo;
import cn.calsaza.uikit.model.HouseActivity;
import cn.calsaza.uikit.model.HouseCategory;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.model.TopNewsInfo;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.house.widget.EstateIntermediaryLayout;
import cn.calsaza.uikit.ui.house.widget.EstateManagerLayout;
import cn.calsaza.uikit.ui.house.widget.EstateMarketNewsLayout;
import cn.calsaza.uikit.ui.house.widget.HouseActivityLayout;
import cn.calsaza.uikit.ui.house.widget.HouseCellAdsLayout;
import cn.calsaza.uikit.ui.house.widget.HouseSearchView;
import cn.calsaza.uikit.ui.house.widget.HouseTopNewsLayout;
import cn.calsaza.uikit.ui.house.widget.SpecialEstateLayout;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import api2.HomeRepository;
import api2.HouseApiClient;
import api2.ServerApiClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import callback.ResultCallback;

import app.res2.StringRes;

import net.daldedex.portal.R;

/**
 * 房产首页：搜索、轮播、四格广告与找房分类、头条、看房活动、特色楼盘（新房/二手房/租房）、楼市资讯、
 * 经纪人和中介公司。Every entry opens its page in the web view. ModuleActivity and HomeActivity
 * create it by name for the module code "house".
 */
public class HouseHomeFragment extends BaseHomeFragment {

    /**
     * Taken from getActivity() in onCreate and used for the clients, the preferences and the menu
     * panel.
     */
    private Context context;
    /**
     * Read once. When true, the city label, the domain check and city events are all skipped.
     */
    private boolean singleCity;
    /**
     * Set once the picker has been opened, so onPageReady does not open it a second time. It is
     * cleared on each city selection event.
     */
    private boolean cityPrompted = false;
    /**
     * Held in memory only; its id is set to "0" whenever no city is known.
     */
    private SiteCity currentCity;
    /**
     * From the fragment argument; initViews picks the title bar mode from it.
     */
    private int viewType;

    private ServerApiClient serverApi;
    private HouseApiClient houseApi;
    private HomeRepository estateApi;

    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;
    private SmartRefreshLayout refreshLayout;
    private TextView cityText;
    private HouseSearchView searchView;
    private AutoBannerLayout bannerLayout;
    private HouseCellAdsLayout cellAdsLayout;
    private HouseTopNewsLayout topNewsLayout;
    private HouseActivityLayout activityLayout;
    private SpecialEstateLayout specialEstateLayout;
    private EstateMarketNewsLayout marketNewsLayout;
    private EstateManagerLayout managerLayout;
    private EstateIntermediaryLayout intermediaryLayout;

    /**
     * Empty until loadModuleInfo succeeds; the search and section links are built on it.
     */
    private String moduleUrl = "";
    /**
     * Filled by loadModuleInfo together with the description and image below, and used when the
     * menu panel opens the share sheet.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareImage;

    @Override
    public BaseHomeFragment selectTab(int viewType) {
        // Always builds a fresh fragment; nothing is taken from the receiver's own state.
        BaseHomeFragment fragment = new HouseHomeFragment();
        Bundle args = new Bundle();
        // onCreate reads the same key back, and a missing value there means 3.
        args.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before createClients and the SiteCityUtils calls below, which all take it.
        context = getActivity();
        singleCity = SiteCityUtils.isSingleSiteCity(context);
        createClients();

        Bundle args = getArguments();
        viewType = args == null ? 3 : args.getInt("BaseHomeFragment.viewType", 3);
        // With no saved city name, start with id "0" and an empty domain, then either locate the
        // city or ask for it.
        if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            updateCurrentCity("0", "", "");
            // With location permission the activity resolves the city asynchronously and calls
            // onLocateCity. The cast requires the host to be a BaseActivity.
            if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) && getActivity() != null) {
                ((BaseActivity) getActivity()).checkCurrentLocateCity(this::onLocateCity);
            } else {
                // Marked before the picker opens, so onPageReady will not open it again.
                cityPrompted = true;
                CitySelectActivity.openFromFragment(this, false);
            }
        } else {
            // A saved name with an empty id still yields id "0".
            updateCurrentCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context),
                    SiteCityUtils.getCityDomain(context), SiteCityUtils.getCityName(context));
        }
    }

    /**
     * The clients read the city when they are made, so they are made again after a city switch.
     */
    private void createClients() {
        serverApi = new ServerApiClient(context);
        houseApi = new HouseApiClient(context);
        estateApi = new HomeRepository(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_home, container, false);
        // The views must exist before onReloadData, which writes texts into them, and before the
        // loads, whose callbacks fill them.
        initViews(view);
        onReloadData();
        // Starts every request while the view is still being created; the results land on the
        // widgets later.
        onRefreshData();
        return view;
    }

    private void initViews(View root) {
        titleBar = root.findViewById(R.id.titleBar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        // Mode 1 hides the bar, 2 shows it with its back icon, and any other value shows it
        // without one.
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
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });
        initMenuPanel();

        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // This only starts the requests; finishRefresh then ends the spinner at once
                // instead of waiting for responses.
                refreshAll();
                layout.finishRefresh();
            }
        });

        cityText = root.findViewById(R.id.tv_city);
        // The label appears on multi-city sites only; its text comes from the city settled in
        // onCreate, if there is one.
        cityText.setVisibility(singleCity ? View.GONE : View.VISIBLE);
        if (!singleCity && currentCity != null) {
            cityText.setText(currentCity.getChineseName());
        }
        // Opens the picker; the choice comes back through onSelectCity.
        cityText.setOnClickListener(v -> CitySelectActivity.openFromFragment(this, false));

        searchView = root.findViewById(R.id.searchView);
        searchView.setOnHouseSearchViewClickListener(new HouseSearchView.SearchViewClickListener() {
            @Override
            public void onButtonClick(TextView searchButton) {
                searchView.hideKeyboard();
            }

            @Override
            public void onInputClick(EditText searchInput) {
            }

            @Override
            public void onSearch(String key) {
                searchView.hideKeyboard();
                // The keyword is URL-encoded into the listing page's query, so "a b" becomes
                // keywords=a%20b.
                openLoadPage(moduleUrl + "/loupan.html?keywords=" + Uri.encode(key));
            }
        });

        bannerLayout = root.findViewById(R.id.bannerLayout);
        // Banner, activity, news, manager and intermediary clicks all hand their URL straight to
        // openLoadPage.
        bannerLayout.setOnClickBannerListener(this::openLoadPage);

        cellAdsLayout = root.findViewById(R.id.cellAdsLayout);
        cellAdsLayout.setOnClickHouseCellAdsListener(new HouseCellAdsLayout.OnClickHouseCellAdsListener() {
            @Override
            public void onClick(String action) {
                openLoadPage(action);
            }

            @Override
            public void onCall(String mobile) {
                // Phone numbers from the ad cells go to the dialer.
                dial(mobile);
            }
        });

        topNewsLayout = root.findViewById(R.id.topNewsLayout);
        topNewsLayout.setOnClickCityTopListener(info -> openLoadPage(info.getUrl()));

        activityLayout = root.findViewById(R.id.activityLayout);
        activityLayout.setOnClickActivityListener(this::openLoadPage);

        specialEstateLayout = root.findViewById(R.id.specialEstateLayout);
        if (getActivity() != null) {
            // initSubViews needs the activity; without one the sub views are not set up.
            specialEstateLayout.initSubViews(getActivity());
        }
        specialEstateLayout.setOnClickEstateListener(new SpecialEstateLayout.EstateClickListener() {
            @Override
            public void onItemClick(String url) {
                openLoadPage(url);
            }

            @Override
            public void onMoreClick(String url) {
                openLoadPage(url);
            }
        });

        marketNewsLayout = root.findViewById(R.id.marketNewsLayout);
        marketNewsLayout.setOnClickEstateNewsListener(this::openLoadPage);
        managerLayout = root.findViewById(R.id.managerLayout);
        managerLayout.setOnClickManagerListener(this::openLoadPage);
        intermediaryLayout = root.findViewById(R.id.intermediaryLayout);
        intermediaryLayout.setOnClickEstateIntrmediaryListener(this::openLoadPage);
    }

    private void initMenuPanel() {
        // An overlay panel that stays hidden until the title bar's more toggle flips it.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        if (getActivity() != null) {
            // Added to the activity's content rather than to this fragment's layout, which is why
            // onDestroyView removes it.
            getActivity().addContentView(menuPanel, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Starts with the stored message count; later counts arrive through showMsgCount.
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                // Module functions go to the shared handler, with "house" as the source module.
                handleFunc(context, func, "house");
            }

            @Override
            public void onReportClick() {
            }

            @Override
            public void onCloseClick() {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                // Shares the title, description and image from loadModuleInfo with moduleUrl as
                // the link. Until that request succeeds they are null and the URL is empty.
                activity.openShare(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage), new ShareFuncConfig(moduleUrl));
            }
        });
    }

    private void dial(String mobile) {
        if (TextUtils.isEmpty(mobile) || getActivity() == null) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in, and places no call itself.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }

    private String cityId() {
        // "0" when no city object exists yet.
        return currentCity == null ? "0" : currentCity.getCityId();
    }

    /**
     * Each call is asynchronous and independent: responses arrive in any order, and one failure
     * does not stop the others.
     */
    private void refreshAll() {
        loadModuleInfo();
        loadMoreModules();
        loadAds();
        loadMenus();
        loadCategories();
        loadTopNews();
        loadActivities();
        loadSpecialEstates();
        loadMarketNews();
        loadAgents();
    }

    /**
     * The "more" links of the sections point into the module's pages (the same pages the home
     * page's estate section opens); the events section has no such page and hides its link.
     */
    private void applyModuleUrl() {
        // An empty action hides the events section's link.
        activityLayout.setMoreAction("");
        marketNewsLayout.setMoreAction(moduleUrl + "/news.html");
        managerLayout.setViewAllAction(moduleUrl + "/broker.html");
        // The recommended grid and the new-house tab share the loupan page; the resold and rent
        // tabs have their own pages.
        specialEstateLayout.setMoreUrls(moduleUrl + "/loupan.html", moduleUrl + "/loupan.html",
                moduleUrl + "/sale.html", moduleUrl + "/zu.html");
    }

    private void loadModuleInfo() {
        serverApi.getModuleInfo("house", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp info) {
                if (info == null) {
                    return;
                }
                shareTitle = info.getShareTitle();
                shareDesc = info.getShareDesc();
                shareImage = info.getShareImage();
                // Must be set before applyModuleUrl, which builds every link from it.
                moduleUrl = info.getModuleUrl();
                titleBar.setTitle(info.getModuleTitle());
                applyModuleUrl();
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
                // A response enables the title bar's more button, and a failure disables it.
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcs = new ArrayList<>();
                // Each module is copied field by field into a FuncResp, the type the menu panel
                // takes.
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

    private static List<Banner> toBanners(List<ImageAdResp> ads) {
        List<Banner> banners = new ArrayList<>();
        if (ads != null) {
            for (ImageAdResp ad : ads) {
                // One banner per ad, keeping the image, the link, the ad tag flag and its
                // position.
                banners.add(new Banner(ad.getImgUrl(), ad.getLink(), ad.isShowAdvTag(), ad.getAdvMarkPosition()));
            }
        }
        return banners;
    }

    /**
     * Ad position 1 is the carousel, position 2 the four ad cells.
     */
    private void loadAds() {
        houseApi.getBannerAds(cityId(), new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                List<Banner> banners = toBanners(ads);
                // Hidden when empty or on failure, so no blank carousel takes up space.
                bannerLayout.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
                bannerLayout.setBanners(banners);
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
        houseApi.getCellAds(cityId(), new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                cellAdsLayout.setBanners(toBanners(ads));
            }

            @Override
            public void onFail(ApiError error) {
                // Null clears the ad cells.
                cellAdsLayout.setBanners(null);
            }
        });
    }

    /**
     * The menu row (five labels) and the three entry icons.
     */
    private void loadMenus() {
        houseApi.getMenus(new ResultCallback<List<HouseMenuResp>, ApiError>() {
            @Override
            public void onSuccess(List<HouseMenuResp> menus) {
                // A failed menu request leaves whatever menus were set before.
                cellAdsLayout.setMenus(menus);
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
        houseApi.getNavs(new ResultCallback<List<HouseMenuResp>, ApiError>() {
            @Override
            public void onSuccess(List<HouseMenuResp> navs) {
                cellAdsLayout.setIcons(navUrl(navs, 0), navUrl(navs, 1), navUrl(navs, 2));
            }

            @Override
            public void onFail(ApiError error) {
                // All three icons get empty URLs on failure.
                cellAdsLayout.setIcons("", "", "");
            }
        });
    }

    private static String navUrl(List<HouseMenuResp> navs, int index) {
        // Guards the size and null entries: with two navs, index 2 gives "".
        return navs == null || navs.size() <= index || navs.get(index) == null ? "" : navs.get(index).getUrl();
    }

    /**
     * Three rows of search shortcuts: by area, by price and by room type.
     */
    private void loadCategories() {
        // Area shortcuts are requested by the "loupan" type without the city id; prices and rooms
        // do take the city id.
        houseApi.getAreas("loupan", new ResultCallback<List<HouseCategory>, ApiError>() {
            @Override
            public void onSuccess(List<HouseCategory> list) {
                cellAdsLayout.setCategoriesOne(list);
            }

            @Override
            public void onFail(ApiError error) {
                cellAdsLayout.setCategoriesOne(null);
            }
        });
        houseApi.getPrices(cityId(), new ResultCallback<List<HouseCategory>, ApiError>() {
            @Override
            public void onSuccess(List<HouseCategory> list) {
                cellAdsLayout.setCategoriesTwo(list);
            }

            @Override
            public void onFail(ApiError error) {
                cellAdsLayout.setCategoriesTwo(null);
            }
        });
        houseApi.getRooms(cityId(), new ResultCallback<List<HouseCategory>, ApiError>() {
            @Override
            public void onSuccess(List<HouseCategory> list) {
                cellAdsLayout.setCategoriesThree(list);
            }

            @Override
            public void onFail(ApiError error) {
                cellAdsLayout.setCategoriesThree(null);
            }
        });
    }

    private void loadTopNews() {
        houseApi.getTopNews(cityId(), new ResultCallback<List<EstateMarketNews>, ApiError>() {
            @Override
            public void onSuccess(List<EstateMarketNews> news) {
                List<TopNewsInfo> infos = new ArrayList<>();
                for (EstateMarketNews item : news) {
                    // The first field is left empty; the title, type, display URL and link come
                    // from each news item.
                    infos.add(new TopNewsInfo("", item.getTitle(), item.getType(), item.getNewsShowUrl(), item.getLink()));
                }
                topNewsLayout.setNews(getActivity(), infos);
            }

            @Override
            public void onFail(ApiError error) {
                topNewsLayout.setNews(getActivity(), null);
            }
        });
    }

    private void loadActivities() {
        houseApi.getActivities(cityId(), new ResultCallback<List<HouseActivity>, ApiError>() {
            @Override
            public void onSuccess(List<HouseActivity> list) {
                activityLayout.setActivities(list);
            }

            @Override
            public void onFail(ApiError error) {
                activityLayout.setActivities(null);
            }
        });
    }

    /**
     * Recommended buildings fill both the recommended grid and the new-house tab; the resold and
     * rent tabs get their own lists.
     */
    private void loadSpecialEstates() {
        estateApi.fetchEstateRecommendations(cityId(), new ResultCallback<List<EstateRecommendResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateRecommendResp> list) {
                List<EstateRecommendBuildingInfo> infos = new ArrayList<>();
                for (EstateRecommendResp resp : list) {
                    // The server's int flags for video, full view and sand table become booleans,
                    // with any non-zero value counting as true.
                    infos.add(new EstateRecommendBuildingInfo(resp.getTitle(), resp.getRecommendShowUrl(), resp.getArea(),
                            resp.getUnitPrice(), resp.getSaleState(), resp.getVideo() != 0, resp.getFullView() != 0,
                            resp.getSandTable() != 0, resp.getAddress(), resp.getDistance(), resp.getPhone(), resp.getUrl()));
                }
                specialEstateLayout.setRecommendList(infos);
                // The same list object fills both the grid and the new-house tab.
                specialEstateLayout.setNewHouseList(infos);
            }

            @Override
            public void onFail(ApiError error) {
                specialEstateLayout.setRecommendList(null);
                specialEstateLayout.setNewHouseList(null);
            }
        });
        estateApi.fetchEstateResolds(cityId(), new ResultCallback<List<EstateResoldResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateResoldResp> list) {
                List<EstateResoldInfo> infos = new ArrayList<>();
                for (EstateResoldResp resp : list) {
                    infos.add(new EstateResoldInfo(resp.getTitle(), resp.getResoldShowUrl(), resp.getArea(), resp.getRoom(),
                            resp.getTotalPrice(), resp.getAveragePrice(), resp.getCommunity(), resp.getFullView() != 0,
                            resp.getVideo() != 0, resp.isTop(), resp.getUrl()));
                }
                specialEstateLayout.setResoldList(infos);
            }

            @Override
            public void onFail(ApiError error) {
                // Each tab is cleared independently when its own request fails.
                specialEstateLayout.setResoldList(null);
            }
        });
        estateApi.fetchEstateRents(cityId(), new ResultCallback<List<EstateRentResp>, ApiError>() {
            @Override
            public void onSuccess(List<EstateRentResp> list) {
                List<EstateRentInfo> infos = new ArrayList<>();
                for (EstateRentResp resp : list) {
                    infos.add(new EstateRentInfo(resp.getTitle(), resp.getEstateShowUrl(), resp.getUnitPrice(), resp.getArea(),
                            resp.getRentType(), resp.getRoom(), resp.getDistance(), resp.getCommunity(), resp.isTop(), resp.getUrl()));
                }
                specialEstateLayout.setRentList(infos);
            }

            @Override
            public void onFail(ApiError error) {
                specialEstateLayout.setRentList(null);
            }
        });
    }

    private void loadMarketNews() {
        houseApi.getMarketNews(cityId(), new ResultCallback<List<EstateMarketNews>, ApiError>() {
            @Override
            public void onSuccess(List<EstateMarketNews> news) {
                marketNewsLayout.setNews(news);
            }

            @Override
            public void onFail(ApiError error) {
                marketNewsLayout.setNews(null);
            }
        });
    }

    private void loadAgents() {
        houseApi.getManagers(cityId(), new ResultCallback<List<EstateManager>, ApiError>() {
            @Override
            public void onSuccess(List<EstateManager> list) {
                managerLayout.setData(list);
            }

            @Override
            public void onFail(ApiError error) {
                managerLayout.setData(null);
            }
        });
        houseApi.getIntermediaries(cityId(), new ResultCallback<List<EstateIntermediary>, ApiError>() {
            @Override
            public void onSuccess(List<EstateIntermediary> list) {
                intermediaryLayout.setData(list);
            }

            @Override
            public void onFail(ApiError error) {
                intermediaryLayout.setData(null);
            }
        });
    }

    private void updateCurrentCity(String cityId, String domain, String cityName) {
        // The SiteCity is created once and then overwritten in place.
        if (currentCity == null) {
            currentCity = new SiteCity();
        }
        currentCity.setCityId(cityId);
        currentCity.setDomain(domain);
        // Only memory changes here; callers that persist the city do so through SiteCityUtils
        // themselves.
        currentCity.setChineseName(cityName);
    }

    private void onLocateCity(SiteCity city) {
        // An empty located id becomes "0". The located city is kept in memory and on the label
        // only, and no reload starts here.
        updateCurrentCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
        if (!singleCity && cityText != null) {
            cityText.setText(city.getChineseName());
        }
    }

    @Override
    protected void onRefreshData() {
        // The same path as pull-to-refresh.
        refreshAll();
    }

    @Override
    protected void onReloadData() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // A null config makes the search hint fall back to the bundled string; the other widgets
        // receive the null config as it is.
        searchView.setInputHint(config == null ? getString(StringRes.search_hint) : config.getTextSearchHint());
        cellAdsLayout.setTexts(config);
        topNewsLayout.setEmptyText(config);
        activityLayout.setTexts(config);
        specialEstateLayout.applyConfig(config);
        marketNewsLayout.setTexts(config);
        managerLayout.setTexts(config);
        intermediaryLayout.setTexts(config);
    }

    @Override
    public void onPageShown() {
        // The null checks cover calls made before the view exists.
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
        if (topNewsLayout != null) {
            topNewsLayout.startFlipping();
        }
    }

    @Override
    public void onPageHidden() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
        if (topNewsLayout != null) {
            topNewsLayout.stopFlipping();
        }
    }

    /**
     * A city the server no longer serves is cleared and the picker opens once.
     */
    @Override
    public void onPageReady() {
        // Single-city sites and cities with no domain are not checked.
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
                // A state of 100 keeps the city; any other state clears it.
                if (json.get("state").getAsInt() == 100) {
                    return;
                }
                updateCurrentCity("0", "", "");
                // Clears the saved city as well as the in-memory one.
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setCityDomain(context, "");
                if (cityText != null) {
                    // The label becomes a single space.
                    cityText.setText(" ");
                }
                // The picker opens at most once, until a city selection resets cityPrompted.
                if (!cityPrompted && getActivity() != null) {
                    cityPrompted = true;
                    CitySelectActivity.openFromFragment(HouseHomeFragment.this, false);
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
        // Banner playback and news flipping follow the fragment's resume and pause.
        onPageShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageHidden();
    }

    @Override
    public void onDestroyView() {
        // Removes the overlay added to the activity, so a new view does not add a second panel
        // next to it.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Re-applies texts only; no data is requested again.
        onReloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            // A null event resets the badge to 0 and hides the title bar's message tag.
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
        // Reset before the same-city check, so even reselecting the current city allows a later
        // prompt.
        cityPrompted = false;
        SiteCityResp newCity = event.getSiteCity();
        String oldCityId = currentCity == null ? "" : currentCity.getCityId();
        // The same id means nothing to do: "12" to "12" returns here, while "12" to "15" goes on
        // to reload. A null new id never equals the old one, so it also reloads.
        if (newCity == null || oldCityId.equals(newCity.getCityId())) {
            return;
        }
        updateCurrentCity(newCity.getCityId(), newCity.getDomain(), newCity.getChineseName());
        SiteCityUtils.setCityName(context, newCity.getChineseName());
        SiteCityUtils.setCityId(context, newCity.getCityId());
        // Persisted so the next launch starts in this city.
        SiteCityUtils.setCityDomain(context, newCity.getDomain());
        if (cityText != null) {
            cityText.setText(newCity.getChineseName());
        }
        // The clients are rebuilt before refreshAll, so the requests use the new city.
        createClients();
        refreshAll();
    }
}
