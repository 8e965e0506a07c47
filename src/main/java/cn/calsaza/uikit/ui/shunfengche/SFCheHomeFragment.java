/*
 * Runs the carpool home screen. onCreate settles the current city from the saved city, a location
 * lookup or the city picker, and onCreateView builds the views, applies site texts and starts the
 * first load. Responses from sfcApi and serverApi fill the banner layout, the title bar, the menu
 * panel and SFCInfoAdapter. The list pages through adapter.getPage, one request at a time under
 * the loading flag, and listGeneration drops replies that belong to an older list. Tab, filter,
 * refresh and city-switch actions all end in reloadList or onRefreshData, and EventBus events
 * refresh texts, badge counts and the city.
 */
package cn.calsaza.uikit.ui.shunfengche;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.client.SFCHomeClientFactory;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageSFCInfoResp;
import cn.calsaza.nativeui.server.resp.SFCInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.shunfengche.adapter.SFCInfoAdapter;
import cn.calsaza.uikit.ui.shunfengche.widget.SFCAutoBannerLayout;
import cn.calsaza.uikit.ui.shunfengche.widget.SFCParamsView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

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
 * 顺风车首页：轮播广告，乘客（人找车）和司机（车找人）两个列表，按类型和排序筛选，分页加载。A
 * row opens SFCInfoActivity, the dial button places a privacy call. ModuleActivity and
 * HomeActivity create it by name for the module code "sfcar".
 */
public class SFCheHomeFragment extends BaseHomeFragment {

    private Context context;
    /**
     * When true, onPageReady skips verifying the city and onSelectCity ignores every event.
     */
    private boolean singleCity;
    /**
     * Keeps the city picker from opening twice. It is set whenever the picker opens and cleared by
     * onSelectCity.
     */
    private boolean cityPrompted = false;
    private SiteCity currentCity;
    /**
     * Read from the arguments in onCreate, defaulting to 3. It decides whether the title bar
     * shows, and whether it has a back icon.
     */
    private int viewType;

    private ServerApiClient serverApi;
    /**
     * Both clients are rebuilt in onSelectCity after the new city has been saved.
     */
    private SFCHomeClientFactory sfcApi;

    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;
    private SmartRefreshLayout refreshLayout;
    private SFCAutoBannerLayout bannerLayout;
    private TabLayout modeTabLayout;
    private SFCParamsView paramsView;
    private RecyclerView recyclerView;
    private SFCInfoAdapter adapter;
    private LoadingFooter loadingFooter;

    /**
     * True for the passengers' posts (people looking for a car), false for the drivers' posts.
     */
    private boolean isPassenger = true;
    private SFCHomeClientFactory.CarType carType = SFCHomeClientFactory.CarType.ALL;
    private SFCHomeClientFactory.SFCSort sort = SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST;
    /**
     * Allows one page request at a time. loadList sets it, a callback for the current generation
     * clears it, and reloadList forces it false.
     */
    private boolean loading = false;
    /**
     * Bumped by every reloadList, and each request captures its value. If a page-2 request goes
     * out at generation 4 and the user then switches to drivers, the count becomes 5 and the late
     * page-2 reply is ignored.
     */
    private int listGeneration = 0;

    /**
     * These four are filled by loadModuleInfo and used by the menu panel's share action. They stay
     * null until that call succeeds.
     */
    private String moduleUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;

    /**
     * Builds a fresh instance rather than reusing this one. The argument key must match the one
     * onCreate reads.
     */
    @Override
    public BaseHomeFragment selectTab(int viewType) {
        BaseHomeFragment fragment = new SFCheHomeFragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity becomes the context for every later call, including both API clients built
        // next.
        context = getActivity();
        singleCity = SiteCityUtils.isSingleSiteCity(context);
        serverApi = new ServerApiClient(context);
        sfcApi = new SFCHomeClientFactory(context);

        Bundle args = getArguments();
        viewType = args == null ? 3 : args.getInt("BaseHomeFragment.viewType", 3);
        // With no saved city name, the city becomes id "0" with empty domain and name. The
        // fragment then either locates the user, if both location permissions are held, or opens
        // the city picker at once.
        if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            updateCurrentCity("0", "", "");
            // The activity null check comes before the cast to BaseActivity. onLocateCity only
            // updates currentCity and starts no reload.
            if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) && getActivity() != null) {
                ((BaseActivity) getActivity()).checkCurrentLocateCity(this::onLocateCity);
            } else {
                cityPrompted = true;
                CitySelectActivity.openFromFragment(this, false);
            }
        } else {
            // An empty saved id falls back to "0", the same as for a located city.
            updateCurrentCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context),
                    SiteCityUtils.getCityDomain(context), SiteCityUtils.getCityName(context));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews has to run first, because onReloadData uses the tabs, paramsView and adapter,
        // and onRefreshData uses refreshLayout, loadingFooter and adapter.
        View view = inflater.inflate(R.layout.fragment_sfc_home, container, false);
        initViews(view);
        onReloadData();
        onRefreshData();
        return view;
    }

    private void initViews(View root) {
        titleBar = root.findViewById(R.id.titleBar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        // 1 hides the title bar, 2 shows it with its back icon, and any other value shows it
        // without the back icon.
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
        // onRefresh starts the same four loads as onRefreshData and ends the refresh animation at
        // once, without waiting for any reply. onLoadMore asks for another page only while the
        // adapter's loading-more flag, set by showPage, is true.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadModuleInfo();
                loadMoreModules();
                loadBanners();
                reloadList();
                layout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                if (adapter.isLoadingMore()) {
                    loadingFooter.setNoMoreData(false);
                    loadList();
                } else {
                    loadingFooter.setNoMoreData(true);
                    layout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        loadingFooter = root.findViewById(R.id.loadingFooter);

        bannerLayout = root.findViewById(R.id.bannerLayout);
        bannerLayout.setOnClickBannerListener(this::openLoadPage);

        modeTabLayout = root.findViewById(R.id.tabLayout);
        // Two tabs with no text yet, because onReloadData sets their labels. Position 0 is the
        // passenger list and 1 is the driver list.
        modeTabLayout.addTab(modeTabLayout.newTab());
        modeTabLayout.addTab(modeTabLayout.newTab());
        modeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // switchMode returns early when the same mode is selected again.
                switchMode(tab.getPosition() == 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        paramsView = root.findViewById(R.id.paramsView);
        paramsView.setAttachFragment(this);
        // Each new type or sort restarts the list through reloadList, keeping the other filter as
        // it was.
        paramsView.setOnSelectTypeListener(new SFCParamsView.OnSelectTypeListener() {
            @Override
            public void onCarTypeSelected(SFCHomeClientFactory.CarType selected) {
                carType = selected;
                reloadList();
            }

            @Override
            public void onSortSelected(SFCHomeClientFactory.SFCSort selected) {
                sort = selected;
                reloadList();
            }
        });
        paramsView.restoreSelection(isPassenger, carType, sort, newestLabel());

        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        createAdapter();
    }

    private void initMenuPanel() {
        // The panel is laid over the whole activity content and stays hidden until the title bar's
        // more toggle. onDestroyView removes it, so a re-created view does not stack a second
        // panel.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        if (getActivity() != null) {
            getActivity().addContentView(menuPanel, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                // The module code "sfcar" is the same one used for module info and privacy calls.
                handleFunc(context, func, "sfcar");
            }

            @Override
            public void onReportClick() {
            }

            // Does nothing if the activity is gone or destroyed. Otherwise it opens sharing with
            // the module data from loadModuleInfo, which may still be null.
            @Override
            public void onCloseClick() {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                activity.openShare(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage), new ShareFuncConfig(moduleUrl));
            }
        });
    }

    /**
     * Uses the site config's text when a config exists, and the string resource otherwise.
     */
    private String newestLabel() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        return config == null ? context.getString(StringRes.sfc_newest_post) : config.getTextNewestPost();
    }

    /**
     * The adapter is made per mode, since the driver list words its rows and its publish link
     * differently.
     */
    private void createAdapter() {
        // The adapter takes the driver flag, so it is the inverse of isPassenger. Replacing the
        // adapter also drops the old mode's rows and paging state.
        adapter = new SFCInfoAdapter(context, !isPassenger);
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        if (config != null) {
            adapter.applySiteConfig(config);
        }
        adapter.setItemCallback(this::onItemAction);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Switching between passengers and drivers goes back to all types and the newest sort.
     */
    private void switchMode(boolean passenger) {
        // Returns early for the mode already shown, so the list does not reload for nothing.
        if (isPassenger == passenger) {
            return;
        }
        isPassenger = passenger;
        carType = SFCHomeClientFactory.CarType.ALL;
        sort = passenger ? SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST : SFCHomeClientFactory.SFCSort.SORT_DRIVER_NEWEST;
        // The filter view is reset before the new adapter and the reload, so the request and the
        // visible filters agree.
        paramsView.restoreSelection(isPassenger, carType, sort, newestLabel());
        createAdapter();
        reloadList();
    }

    /**
     * 101 dials the poster, 102 opens the trip, 103 opens the publish page.
     */
    private void onItemAction(int position, int action, Object data) {
        if (data == null) {
            return;
        }
        switch (action) {
            case 101: {
                SFCInfoResp info = (SFCInfoResp) data;
                PrivacyPhoneDialogFragment.callPrivacyPhone((BaseActivity) getActivity(), info.getId(), "sfcar", "detail",
                        info.getPhone(), info.getStartPoint() + "→" + info.getEndPoint());
                break;
            }
            case 102:
                SFCInfoActivity.open(getActivity(), (String) data);
                break;
            case 103:
                openLoadPage((String) data);
                break;
            default:
                break;
        }
    }

    private void reloadList() {
        // Forcing loading false lets the new request go out even while an old one is pending, and
        // the bumped generation makes the old reply be ignored.
        loading = false;
        listGeneration++;
        refreshLayout.setNoMoreData(false);
        loadingFooter.setNoMoreData(false);
        // The adapter is reset and emptied, and the no-more states are cleared, before loadList
        // asks for adapter.getPage().
        adapter.reset();
        adapter.clearItems();
        loadList();
    }

    private void loadList() {
        // A second call while a request is pending is ignored, so a double load-more sends only
        // one request.
        if (loading) {
            return;
        }
        loading = true;
        final int generation = listGeneration;
        // Without a city the area id is an empty string.
        String areaId = currentCity == null ? "" : currentCity.getCityId();
        ResultCallback<PageSFCInfoResp, ApiError> callback = new ResultCallback<PageSFCInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageSFCInfoResp page) {
                if (generation != listGeneration) {
                    return;
                }
                loading = false;
                showPage(page);
            }

            @Override
            public void onFail(ApiError error) {
                if (generation != listGeneration) {
                    return;
                }
                loading = false;
                // A failure ends the load-more with an error and hands updateItems a null list.
                // The first argument is true only when the failed request was for page 1.
                refreshLayout.finishLoadMore(false);
                adapter.updateItems(adapter.getPage() == 1, null);
            }
        };
        // The mode picks the endpoint, and both get the same page, area, type and sort.
        if (isPassenger) {
            sfcApi.getPassengerList(adapter.getPage(), areaId, carType, sort, callback);
        } else {
            sfcApi.getDriverList(adapter.getPage(), areaId, carType, sort, callback);
        }
    }

    private void showPage(PageSFCInfoResp page) {
        // A null page counts as an empty result for the current page.
        if (page == null) {
            adapter.updateItems(adapter.getPage() == 1, null);
            return;
        }
        PageInfoResp info = page.getPageInfo();
        // When pageInfo is missing, the adapter's page stands in and more is false. With
        // currentPage 2 of totalPage 5, more is true and the next request asks for page 3. With 5
        // of 5, the list ends.
        int current = info == null ? adapter.getPage() : info.getCurrentPage();
        boolean more = info != null && current < info.getTotalPage();
        // This flag is what onLoadMore checks before asking for another page.
        adapter.setLoadingMore(more);
        adapter.updateItems(adapter.getPage() == 1, page.getInfoList());
        if (more) {
            adapter.setPage(current + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);
            // The end-of-list row is added only when the last page brought items, so an empty list
            // shows no such row.
            if (page.getInfoList() != null && !page.getInfoList().isEmpty()) {
                adapter.addNoMore();
            }
        }
    }

    private void loadBanners() {
        sfcApi.getImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> ads) {
                // Each ad becomes a Banner with its image, link and ad-tag settings, and a null ad
                // list gives no banners.
                List<Banner> banners = new ArrayList<>();
                if (ads != null) {
                    for (ImageAdResp ad : ads) {
                        banners.add(new Banner(ad.getImgUrl(), ad.getLink(), ad.isShowAdvTag(), ad.getAdvMarkPosition()));
                    }
                }
                bannerLayout.setBanners(banners);
                // An empty success still clears the banners but keeps the earlier visibility. Only
                // a failure hides the layout.
                if (!banners.isEmpty()) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    bannerLayout.startAutoScroll();
                }
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadModuleInfo() {
        serverApi.getModuleInfo("sfcar", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp info) {
                // A null reply keeps the share fields and title from before, and a failure changes
                // nothing.
                if (info == null) {
                    return;
                }
                shareTitle = info.getShareTitle();
                shareDesc = info.getShareDesc();
                shareImage = info.getShareImage();
                moduleUrl = info.getModuleUrl();
                titleBar.setTitle(info.getModuleTitle());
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
                // A successful reply enables the title bar's more button and a failure disables
                // it.
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcs = new ArrayList<>();
                // Each MoreModuleResp is copied field by field into a FuncResp, which is the type
                // the menu panel takes.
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

    private void updateCurrentCity(String cityId, String domain, String cityName) {
        // A single SiteCity is created once and then updated in place.
        if (currentCity == null) {
            currentCity = new SiteCity();
        }
        currentCity.setCityId(cityId);
        currentCity.setDomain(domain);
        currentCity.setChineseName(cityName);
    }

    private void onLocateCity(SiteCity city) {
        // An empty located id becomes "0", as in onCreate.
        updateCurrentCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
    }

    @Override
    protected void onRefreshData() {
        // These four requests run on their own, and their replies may come back in any order.
        loadModuleInfo();
        loadMoreModules();
        loadBanners();
        reloadList();
    }

    @Override
    protected void onReloadData() {
        // The tab labels come from the site config, falling back to string resources when there is
        // none. paramsView gets the config even when it is null, and the adapter only when a
        // config exists.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        TabLayout.Tab passengerTab = modeTabLayout.getTabAt(0);
        TabLayout.Tab driverTab = modeTabLayout.getTabAt(1);
        if (passengerTab != null) {
            passengerTab.setText(config == null ? getString(StringRes.passenger) : config.getTextPassenger());
        }
        if (driverTab != null) {
            driverTab.setText(config == null ? getString(R.string.sfc_driver) : config.getTextIamDriver());
        }
        paramsView.applySiteConfig(config);
        if (config != null) {
            adapter.applySiteConfig(config);
        }
    }

    @Override
    public void onPageShown() {
        // The null checks cover calls made before the views exist.
        if (bannerLayout != null) {
            bannerLayout.startAutoScroll();
        }
    }

    @Override
    public void onPageHidden() {
        if (bannerLayout != null) {
            bannerLayout.stopAutoScroll();
        }
    }

    /**
     * A city the server no longer serves is cleared and the picker opens once.
     */
    @Override
    public void onPageReady() {
        if (singleCity) {
            return;
        }
        String cityDomain = currentCity == null ? "" : currentCity.getDomain();
        // With no domain on the current city there is nothing to verify, which is the case after
        // the city was reset to "0".
        if (TextUtils.isEmpty(cityDomain)) {
            return;
        }
        serverApi.verifyCityDomain(cityDomain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject json) {
                // Any state other than 100 resets the city in memory to "0" and clears the saved
                // name, id and domain.
                if (json.get("state").getAsInt() == 100) {
                    return;
                }
                updateCurrentCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setCityDomain(context, "");
                // The picker opens only if it has not already been opened, and only while the
                // fragment is attached.
                if (!cityPrompted && getActivity() != null) {
                    cityPrompted = true;
                    CitySelectActivity.openFromFragment(SFCheHomeFragment.this, false);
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
        // Ties banner auto-scroll to the fragment being resumed.
        onPageShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner auto-scroll while paused.
        onPageHidden();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Applies the site texts again and loads no data.
        onReloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            // A null event sets the badge to 0 and hides the title bar's message tag.
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }
        if (titleBar != null) {
            titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    /**
     * Only a full city switch to another city reloads the lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (singleCity || event.isSeparateCitySelect()) {
            return;
        }
        // cityPrompted is cleared even when the chosen city is the same one, so the picker may
        // open again later.
        cityPrompted = false;
        SiteCityResp newCity = event.getSiteCity();
        String oldCityId = currentCity == null ? "" : currentCity.getCityId();
        if (newCity == null || oldCityId.equals(newCity.getCityId())) {
            return;
        }
        // The new city is saved in memory and in the stored prefs before both clients are rebuilt
        // and every section reloads.
        updateCurrentCity(newCity.getCityId(), newCity.getDomain(), newCity.getChineseName());
        SiteCityUtils.setCityName(context, newCity.getChineseName());
        SiteCityUtils.setCityId(context, newCity.getCityId());
        SiteCityUtils.setCityDomain(context, newCity.getDomain());
        serverApi = new ServerApiClient(context);
        sfcApi = new SFCHomeClientFactory(context);
        onRefreshData();
    }

    @Override
    public void onDestroyView() {
        // Removes the panel that initMenuPanel added to the activity content, while the activity
        // lives on.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }
}
