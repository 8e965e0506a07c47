/*
 * Runs a recruitment home screen: banner, news, labor and famous-employer sections on top, a
 * job-intention bar, an area/parameter filter bar and a two-page job list whose second page lists
 * jobs near a user location. onCreate resolves the current city from saved site-city data.
 * onViewCreated wires the views, loads localized texts through onReloadData and then content
 * through onRefreshData. Filter panels, the location flow and city-change events all write into
 * the shared filterParams, which refreshTabFragments pushes to both tab fragments. Most sections
 * show a cached list first and then the network result, and async callbacks return early once the
 * binding is gone.
 */
package cn.calsaza.uikit.ui.recruit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import api2.RecruitRepository;
import api2.ServerApiClient;

import callback.ResultCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborResp;
import cn.calsaza.nativeui.server.resp.RecruitInfoResp;
import cn.calsaza.nativeui.server.resp.RecruitModuleInfoResp;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeBindingFragment;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.home.HomeModuleActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.databinding.FragmentRecruitHome2Binding;
import cn.calsaza.uikit.ui.recruit.dialog.FirstChoosePositionFirstIntentionDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.MyPositionIntentionDialogFragment;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2AreaExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2JobIntentionAddView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2ParamSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionCategoryExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2TitleBar;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import config.AppConfig;

import app.helper.CityLocationService;
import app.helper.PermissionHelper;
import app.helper.PositionCategoryStore;
import app.helper.RecentAddressStore;
import util.SiteConfigUtil;

import java.util.ArrayList;
import java.util.List;

import error.ApiError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.listener.PermissionCallback;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import app.popup.AutoDismissPopup;
import app.popup.RightAnchorPopup;

import app.res4.ResourceIds;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

@RuntimePermissions
public class RecruitHome2Fragment extends BaseHomeBindingFragment<FragmentRecruitHome2Binding> {

    private final String TAG = RecruitHome2Fragment.class.getSimpleName();
    /**
     * API client for city-domain checks and the area panel; taken from the host BaseActivity in
     * onCreate and replaced by a new instance on pull-to-refresh and on a city change.
     */
    private ServerApiClient homeClientFactory;
    /**
     * Repository behind the recruitment requests made here; replaced on pull-to-refresh and city
     * change, while each lazily built panel receives only the instance current when that panel is
     * created.
     */
    private RecruitRepository recruitClientFactory;
    /**
     * Filter object shared by both tabs: the area and parameter panels and the intention bar write
     * into it, refreshTabFragments hands it to the tabs, and onSelectCity swaps in a fresh object.
     */
    private RecruitFilterParams filterParams;
    private Context context;
    /**
     * Used only for posted runnables (delayed scroll, tip popup, delayed panel call); onDestroy
     * clears its queue and nulls it.
     */
    private UiHandler uiHandler;
    private AutoDismissPopup popupHelper;
    /**
     * Permission explanation view attached while location permission is requested; built in
     * setupViews and built again by onReloadData once the title and description texts are loaded.
     */
    private PermissionRequestHintView permissionHintView;
    private NoTitleFragmentPagerAdapter pagerAdapter;
    /**
     * Holds the newest-jobs tab at index 0 and the nearby tab at index 1, in the order setupTabs
     * adds them. A request's cancelable flag marks a tab whose list was cleared and whose load
     * waits until it is the visible page.
     */
    private final List<FragmentRequest> tabFragments = new ArrayList<>();
    /**
     * Keeps the city picker from being opened twice by the automatic prompts; onSelectCity clears
     * it once a city event arrives.
     */
    private boolean cityPromptShown = false;
    /**
     * City the page works with; saveCity fills it, using id "0" and empty fields when no city is
     * known.
     */
    private SiteCity currentCity;
    /**
     * When true the title bar city label is hidden, and onPageReady and onSelectCity return
     * without doing anything.
     */
    private boolean isSingleCity;
    /**
     * Last offset handed to updateTitleAnimation, so an unchanged offset skips the layout work.
     */
    private int lastScrollY;
    /**
     * Search bar start and end margins: the initial pair is read from the inflated layout in
     * onViewCreated, the target pair is where updateTitleAnimation stops while scrolling.
     */
    private int initialStartMargin;
    private int targetStartMargin;
    private int initialEndMargin;
    private int targetEndMargin;

    /**
     * Host mode from the arguments, 3 when absent; mode 2 keeps the title bar back button and uses
     * a 45dp target start margin instead of 15dp.
     */
    private int viewType;

    /**
     * Location used by the nearby tab; null until the device is located or an address is picked,
     * and set back to null when locating fails.
     */
    private Location userLocation;
    /**
     * City returned along with the located or picked address; the address picker is opened with it
     * in preference to currentCity.
     */
    private SiteCity selectedCity;
    /**
     * Set when the permission request starts from the area label on the nearby tab; a grant then
     * opens the address picker instead of locating, and a denial leaves the screen unchanged.
     */
    private boolean pendingAddressSelect = false;
    /**
     * Top content block params; updateTitleAnimation pulls the block up by setting its top margin
     * to minus the scroll offset.
     */
    private ViewGroup.MarginLayoutParams topMarginParams;
    private RelativeLayout.LayoutParams titleLayoutParams;
    private RecruitHome2AreaExpandView areaExpandView;
    /**
     * Makes the job-intention tip popup appear at most once per fragment instance, whichever of
     * the three paths shows it first.
     */
    private boolean categoryHintShown = false;
    private RecruitHome2PositionCategoryExpandView positionCategoryView;
    private RecruitHome2ParamSelectionExpandView paramSelectionView;
    /**
     * Localized texts filled by onReloadData from the site text config, falling back to string
     * resources when no config is stored.
     */
    private String selectAddressText;
    private String locFailedText;
    private String expectAddressHintText;
    private String modifyAddressHintText;
    private String goPerfectText;
    private String goCreateText;
    private String createResumeText;
    private String createResumeDescText;
    private String resumeToPerfectText;
    private String resumeToPerfectDescText;
    private String permissionNeverAskText;
    private String permissionTitleText;
    private String permissionDescText;
    private String searchText;
    private String newestText;
    private String aroundText;
    private String areaText;
    private String selectionText;
    private String wholeText;

    /**
     * Swallows repeated add taps until showPositionCategoryDialog has run and cleared it.
     */
    private boolean categoryDialogOpening = false;
    /**
     * Result flag of the enterprise-detail request in loadCategoriesAndEnterprise; only a failure
     * of that request leads to the resume card.
     */
    private boolean enterpriseLoaded = false;

    /**
     * Number of selected sub-areas, 0 when none; onNewestTabClick re-renders the area label from
     * it because the nearby tab may have replaced the label with a location name.
     */
    private int areaSelectionIndex = 0;
    /**
     * Confirmed parameter filter count, kept so onReloadData can rebuild the "(n)" suffix in a new
     * language.
     */
    private int paramFilterCount = 0;
    /**
     * Count last shown in the area label; updateFilterCountLabel stores it even without a binding
     * so onReloadData can rebuild the label.
     */
    private int areaFilterCount;

    /**
     * Values of displayState, which records what the area label shows. onReloadData re-renders the
     * failed, denied, whole-city and filtered states in the new language; the located,
     * location-name and default states keep their current text.
     */
    private final int locateFailedState = 1;
    private final int locatedState = 2;
    private final int permissionDeniedState = 3;
    private final int defaultState = 4;
    private final int wholeCityState = 5;
    private final int locationNameState = 6;
    private final int filteredCountState = 7;
    private RightAnchorPopup tipPopupHelper;
    private int displayState = defaultState;

    /**
     * Pager page last selected, written only in onPageSelected; load-more, idle handling and
     * refreshTabFragments all index tabFragments with it.
     */
    private int currentTabIndex = 0;

    /**
     * True until showPositionCategoryDialog first runs; while it is true onHiddenChanged shows no
     * tip.
     */
    private boolean firstLoad = true;

    /**
     * Set when the user taps the add button so showFirstIntentionDialog skips the first-intention
     * dialog; pull-to-refresh clears it again.
     */
    private boolean skipIntentionDialog = false;

    /**
     * Builds a new instance instead of using this one, storing viewType under the same argument
     * key that onCreate reads back with a default of 3.
     */
    @Override
    public BaseHomeFragment selectTab(int viewType) {
        RecruitHome2Fragment fragment = new RecruitHome2Fragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentRecruitHome2Binding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentRecruitHome2Binding.inflate(inflater, container, false);
    }

    /**
     * Reloads login-dependent categories, every content section and then the tab pair; setupTabs
     * needs the pager adapter that setupViews creates, so this must run after setupViews. Each
     * call adds two more requests to tabFragments.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        initUserData();
        loadAllData();
        setupTabs();
    }

    /**
     * Resolves the city before any view exists, so later view setup can show its name. A stored
     * city name wins; otherwise the city is cleared and either located through the host activity,
     * when both location permissions are already held, or chosen in the city picker.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        isSingleCity = SiteCityUtils.isSingleSiteCity(context);
        // Bound to the looper of the thread creating the fragment, so posted runnables run on that
        // thread.
        uiHandler = new UiHandler(Looper.myLooper(), this);
        // Reuses the host's client when attached; the cast requires the host to be a BaseActivity.
        homeClientFactory = (getActivity() == null ? new ServerApiClient(context) : ((BaseActivity) getActivity()).clientFactory);
        recruitClientFactory = new RecruitRepository(context);
        filterParams = new RecruitFilterParams();
        filterParams.setSortId(String.valueOf(3));
        Bundle bundle = getArguments();
        viewType = bundle != null ? bundle.getInt("BaseHomeFragment.viewType", 3) : 3;
        String name = SiteCityUtils.getCityName(context);
        String cityId = SiteCityUtils.getCityId(context);
        String domain = SiteCityUtils.getCityDomain(context);
        if (!TextUtils.isEmpty(name)) {
            // A stored name with no stored id is kept with id "0", the same placeholder saveCity
            // uses for an unknown city.
            cityId = TextUtils.isEmpty(cityId) ? "0" : cityId;
            saveCity(cityId, domain, name);
        } else {
            saveCity("0", "", "");
            boolean hasPermissions = PermissionUtils.hasSelfPermissions(context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            );
            // With permissions held the host locates the city and onCityLocated applies it;
            // without them, or without an activity, the picker opens once and cityPromptShown
            // blocks the other automatic prompts.
            if (!cityPromptShown) {
                if (hasPermissions && getActivity() != null) {
                    ((BaseActivity) getActivity()).checkCurrentLocateCity(this::onCityLocated);
                } else {
                    cityPromptShown = true;
                    CitySelectActivity.openFromFragment(this, false);
                }
            }
        }
    }

    /**
     * Callback from the host's locate check; stores the located city, substituting "0" for an
     * empty id. The binding check covers a callback arriving before onViewCreated, in which case
     * setupViews later shows the name from currentCity.
     */
    private void onCityLocated(SiteCity siteCity) {
        saveCity(TextUtils.isEmpty(siteCity.getCityId()) ? "0" : siteCity.getCityId(),
                siteCity.getDomain(), siteCity.getChineseName());
        if (!isSingleCity && getBinding() != null) {
            getBinding().titleBar.setCity(siteCity.getChineseName());
        }
    }

    /**
     * Order matters: views and listeners first, then localized texts, then content loading, and
     * the search bar margins are captured last from the inflated layout as the animation's start
     * points.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        // setupViews has already used the text fields before they were loaded; onReloadData sets
        // the tab names and the permission hint view again with real texts.
        onReloadData();
        onRefreshData();
        titleLayoutParams = (RelativeLayout.LayoutParams) getBinding().searchLayout.getLayoutParams();
        initialStartMargin = titleLayoutParams.getMarginStart();
        // Mode 2 stops the search bar 45dp from the start edge, every other mode at 15dp; the end
        // target is 65dp in all modes.
        int startMarginDp = 2 == viewType ? 45 : 15;
        targetStartMargin = DensityUtil.dpToPx(context, startMarginDp);
        initialEndMargin = titleLayoutParams.getMarginEnd();
        targetEndMargin = DensityUtil.dpToPx(context, 65);
    }

    /**
     * Wires every listener and lazily reused helper of the screen; it reads several text fields
     * that onReloadData fills only afterwards.
     */
    private void setupViews() {
        if (getActivity() != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            // Back presses are routed through onBackPressedHandled, which closes open panels
            // before leaving the screen.
            activity.setOnBackPressedListener(() -> onBackPressedHandled(activity));
        }
        permissionHintView = PermissionHelper.createHintView((BaseActivity) getActivity(), permissionTitleText, permissionDescText);
        topMarginParams = (ViewGroup.MarginLayoutParams) getBinding().topContentLayout.getLayoutParams();
        // The status bar spacer and the title bar padding both use the status bar height so
        // content starts below it.
        getBinding().statusBarView.getLayoutParams().height = getStatusBarHeight();
        getBinding().searchLayout.setOnClickListener(this::onSearchClick);
        getBinding().titleBar.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
        // Every listed mode shows the title bar; modes 1 and 3 also hide the back button. Other
        // values leave the bar as inflated.
        switch (viewType) {
            case 1:
                getBinding().titleBar.setVisibility(View.VISIBLE);
                getBinding().titleBar.hideBackButton();
                break;
            case 2:
                getBinding().titleBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                getBinding().titleBar.setVisibility(View.VISIBLE);
                getBinding().titleBar.hideBackButton();
                break;
        }
        getBinding().titleBar.setOnClickTitleBarListener(new RecruitHome2TitleBar.TitleBarClickListener() {
            @Override
            public void onBack() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onRecruit() {
                // The recruiter entry needs a login: logged-in users get the supplier job page,
                // others are sent to checkLogin.
                UserManager.getInstance().queryUserExists(this::onLoginResult);
            }

            @Override
            public void onCityClick(TextView textView) {
                CitySelectActivity.openFromFragment(RecruitHome2Fragment.this, false);
            }

            private void onLoginResult(Boolean isLogin) {
                if (isLogin) {
                    String url = AppConfig.getInstance().getBaseUrl() + "/supplier/job?appFullScreen";
                    openLoadPage(url);
                } else {
                    checkLogin();
                }
            }
        });

        getBinding().titleBar.getCityTV().setVisibility(isSingleCity ? View.GONE : View.VISIBLE);

        if (!isSingleCity) {
            // Shows an empty city name when onCreate stored nothing yet.
            String city = currentCity == null ? "" : currentCity.getChineseName();
            getBinding().titleBar.setCity(city);
        }
        getBinding().jobIntentionAddView.setOnClickJobIntentionAddListener(new RecruitHome2JobIntentionAddView.OnJobIntentionAddListener() {
            @Override
            public void onAddRequested() {
                if (getBinding() == null) {
                    return;
                }
                // Guards against double taps while the category request is still on its way;
                // showPositionCategoryDialog resets the flag.
                if (categoryDialogOpening) {
                    return;
                }
                categoryDialogOpening = true;
                // Marks that the user asked for the panel, so showFirstIntentionDialog opens the
                // panel directly rather than the first-intention dialog.
                skipIntentionDialog = true;
                requestPositionCategories(true);
            }

            @Override
            public void onSelect(PositionCategoryResp resp) {
                if (getBinding() == null) {
                    return;
                }
                // Scrolls the list into view, then filters by the chosen category; a null
                // selection clears the category filter and both tabs are refreshed.
                getBinding().stickyScrollView.smoothScrollToChild(getBinding().pagerContainer);
                filterParams.setPositionCategoryId(resp == null ? null : resp.getId());
                refreshTabFragments();
            }
        });
        getBinding().recruitInfoView.setPossessActivity((BaseActivity) getActivity());
        getBinding().generalLaborView.setPossessFragment(this);

        getBinding().adBannerView.setPossessActivity((BaseActivity) getActivity());
        getBinding().stickyScrollView.setOnVerticalScrollChangeListener(this::onContentScrolled);
        getBinding().areaTV.setOnClickListener(this::onCityClick);
        getBinding().selectionTV.setOnClickListener(this::onParamSelectionClick);

        getBinding().newestTab.setTabName(newestText, true);
        getBinding().newestTab.setOnClickListener(this::onNewestTabClick);
        getBinding().aroundTab.setTabName(aroundText, false);
        getBinding().aroundTab.setOnClickListener(this::onAroundTabClick);
        // Swiping between pages is off, so pages change only through the tab labels; an offscreen
        // limit of 2 keeps both tab fragments alive.
        getBinding().positionViewPager.setScrollable(false);
        getBinding().positionViewPager.setOffscreenPageLimit(2);
        getBinding().positionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (getBinding() == null) {
                    return;
                }
                // Tracks the visible page and mirrors it on the two labels: page 0 selects the
                // newest tab, page 1 the nearby tab.
                currentTabIndex = position;
                getBinding().newestTab.setSelectStatus(position == 0);
                getBinding().aroundTab.setSelectStatus(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (getBinding() == null) {
                    return;
                }
                // Runs when paging settles. A deferred tab starts its first load only if a
                // location exists; otherwise the no-more-data state of both refresh layouts is
                // synced with the tab's own paging state.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentRequest fragmentRequest = tabFragments.get(currentTabIndex);
                    if (fragmentRequest != null && fragmentRequest.getFragment() != null) {
                        RecruitHome2PositionTabFragment tabFragment = (RecruitHome2PositionTabFragment) fragmentRequest.getFragment();
                        if (fragmentRequest.isCancelable()) {
                            if (userLocation != null) {
                                // Clears the deferral before loading so the next idle event takes
                                // the paging branch instead of loading again.
                                tabFragments.get(currentTabIndex).setCancelable(false);
                                tabFragment.onTabViewCreated(tabFragment.getView());
                            }
                        } else {
                            if (tabFragment.canLoadMore()) {
                                getBinding().nestedRefreshLayout.setNoMoreData(false);
                                getBinding().refreshLayout.setNoMoreData(false);
                            } else {
                                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }
            }
        });
        // Child fragment manager, so the tab fragments live and die with this fragment.
        pagerAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        getBinding().positionViewPager.setAdapter(pagerAdapter);
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (getBinding() == null) {
                    return;
                }
                // Load-more is delegated to whichever tab fragment is current.
                FragmentRequest fragmentRequest = tabFragments.get(currentTabIndex);
                if (fragmentRequest != null && fragmentRequest.getFragment() != null) {
                    RecruitHome2PositionTabFragment tabFragment = (RecruitHome2PositionTabFragment) fragmentRequest.getFragment();
                    tabFragment.loadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (getBinding() == null) {
                    return;
                }
                // Builds fresh clients per refresh and finishes the refresh animation right away,
                // without waiting for the requests started here.
                homeClientFactory = new ServerApiClient(context);
                recruitClientFactory = new RecruitRepository(context);
                // A pull-to-refresh lets the first-intention dialog appear again.
                skipIntentionDialog = false;
                refreshTabFragments();
                loadAllData();

                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });

        getBinding().refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                if (getBinding() == null) {
                    return;
                }
                // Keeps the sticky bar 92dp from the top plus the footer's pull offset, so it
                // moves together with the footer while load-more is dragged.
                getBinding().stickyScrollView.setStickyOffset(DensityUtil.dpToPx(context, 92) + offset);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                if (getBinding() == null) {
                    return;
                }
                // The mask is fully visible once the header is pulled past 45dp and hidden below
                // that, with no fade in between.
                getBinding().headerMaskView.setAlpha(offset > DensityUtil.dpToPx(context, 45) ? 1 : 0);
            }
        });

        // Both popups are created once here and dismissed on every scroll and when the fragment is
        // hidden.
        popupHelper = new AutoDismissPopup(getActivity());
        tipPopupHelper = new RightAnchorPopup(getActivity());
        getBinding().resumeGuideView.setPossessActivity((BaseActivity) getActivity());

        // Gives the area and selection labels their initial text from the stored city before any
        // filter has been chosen.
        resetFilterLabels();
    }

    /**
     * Starts all section loads at once; they are independent, apart from famous employers, which
     * applyAdvertisements loads after the banners decide the page size.
     */
    private void loadAllData() {
        loadModuleTitle();
        loadInfoAndAds();
        loadLaborData();
        loadHomeBanners();
    }

    /**
     * Login state decides whether job intentions come from the server or only from the local
     * store.
     */
    private void initUserData() {
        UserManager.getInstance().queryUserExists(this::loadCategoriesAndEnterprise);
    }

    /**
     * Pushes filterParams into every tab; only the current tab reloads, the others are cleared and
     * marked cancelable. Example: with currentTabIndex 0, tab 0 refreshes while tab 1 is emptied
     * and waits until it becomes the settled page with a location known, or until refreshNearbyTab
     * runs.
     */
    private void refreshTabFragments() {
        if (getBinding() == null) {
            return;
        }
        for (int i = 0; i < tabFragments.size(); i++) {
            FragmentRequest request = tabFragments.get(i);
            if (request == null || request.getFragment() == null) {
                continue;
            }
            // Marks every tab except the visible one as deferred; the pager idle callback picks up
            // the deferral later.
            request.setCancelable(i != currentTabIndex);
            RecruitHome2PositionTabFragment tabFragment = (RecruitHome2PositionTabFragment) request.getFragment();
            tabFragment.setFilterParams(filterParams);
            if (i == currentTabIndex) {
                tabFragment.refreshData();
            } else {
                tabFragment.clearLists();
            }
        }
    }

    /**
     * Hands the new location and filters to the nearby tab at index 1. A deferred tab gets its
     * first load through onTabViewCreated; a loaded tab refreshes only when the location is not
     * null.
     */
    private void refreshNearbyTab(Location location) {
        if (getBinding() == null) {
            return;
        }
        // An empty list means setupTabs has not run yet, so there is no nearby tab to update.
        if (tabFragments == null || tabFragments.isEmpty()) {
            return;
        }
        FragmentRequest request = tabFragments.get(1);
        if (request == null || request.getFragment() == null) {
            return;
        }
        RecruitHome2PositionTabFragment fragment = (RecruitHome2PositionTabFragment) request.getFragment();
        fragment.setFilterParams(filterParams);
        fragment.setLocation(location);
        if (request.isCancelable()) {
            request.setCancelable(false);
            fragment.onTabViewCreated(fragment.getView());
        } else if (location != null) {
            fragment.refreshData();
        }
    }

    /**
     * Each banner slot first shows its cached list, then the network result; a successful result
     * is saved to the cache for the next start, and a failure passes null to the banner view.
     */
    private void loadHomeBanners() {
        SiteConfigUtil.getInstance().queryIndexAds(this::applyTopBanners);
        recruitClientFactory.getIndexAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> adRespList) {
                if (getBinding() == null) {
                    return;
                }
                SiteConfigUtil.getInstance().saveIndexAds(adRespList);
                getBinding().adBannerView.setTopBanners(adRespList);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().adBannerView.setTopBanners(null);
            }
        });
        SiteConfigUtil.getInstance().queryPopupAds(this::applyBottomBanners);
        recruitClientFactory.getPopupAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> adRespList) {
                if (getBinding() == null) {
                    return;
                }
                SiteConfigUtil.getInstance().savePopupAds(adRespList);
                getBinding().adBannerView.setBottomBanners(adRespList);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().adBannerView.setBottomBanners(null);
            }
        });
    }

    /**
     * Fetches module info a second time, independently of loadModuleTitle, just for the labor
     * section title and description; a null response or failure passes nulls for both.
     */
    private void loadLaborData() {
        recruitClientFactory.getRecruitModuleInfo(new ResultCallback<RecruitModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(RecruitModuleInfoResp recruitModuleInfoResps) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().generalLaborView.setLaborTitle(recruitModuleInfoResps == null ? null : recruitModuleInfoResps.getGeneralLaborTitle(),
                        recruitModuleInfoResps != null ? recruitModuleInfoResps.getGeneralLaborDesc() : null);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().generalLaborView.setLaborTitle(null, null);
            }
        });

        // Same cache-then-network sequence as the banners, applied to the labor list.
        SiteConfigUtil.getInstance().queryGeneralLabors(this::applyGeneralLabors);
        recruitClientFactory.getGeneralLabors(new ResultCallback<List<RecruitGeneralLaborResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitGeneralLaborResp> generalLaborRespList) {
                if (getBinding() == null) {
                    return;
                }
                SiteConfigUtil.getInstance().saveGeneralLabors(generalLaborRespList);
                getBinding().generalLaborView.setLaborList(generalLaborRespList);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().generalLaborView.setLaborList(null);
            }
        });
    }

    /**
     * Carousel ads and the news list are read from the cache first; the news list is then fetched
     * from the network, while carousel ads are fetched inside applyAdvertisements.
     */
    private void loadInfoAndAds() {
        SiteConfigUtil.getInstance().queryAdvertisements(this::applyAdvertisements);
        SiteConfigUtil.getInstance().queryInfoList(this::applyInfoList);
        recruitClientFactory.getRecruitInfoList(new ResultCallback<List<RecruitInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitInfoResp> infoRespList) {
                if (getBinding() == null) {
                    return;
                }
                SiteConfigUtil.getInstance().saveInfoList(infoRespList);
                getBinding().recruitInfoView.setInfoList(infoRespList);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().recruitInfoView.setInfoList(null);
            }
        });
    }

    /**
     * Cached lists are applied only when non-empty, so an empty cache does not blank a section
     * before the network result arrives.
     */
    private void applyTopBanners(List<ImageAdResp> topBanners) {
        if (getBinding() == null) {
            return;
        }
        if (!topBanners.isEmpty()) {
            getBinding().adBannerView.setTopBanners(topBanners);
        }
    }

    private void applyBottomBanners(List<ImageAdResp> bottomBanners) {
        if (getBinding() == null) {
            return;
        }
        if (!bottomBanners.isEmpty()) {
            getBinding().adBannerView.setBottomBanners(bottomBanners);
        }
    }

    private void applyGeneralLabors(List<RecruitGeneralLaborResp> generalLabors) {
        if (getBinding() == null) {
            return;
        }
        if (!generalLabors.isEmpty()) {
            getBinding().generalLaborView.setLaborList(generalLabors);
        }
    }

    private void applyInfoList(List<RecruitInfoResp> infoList) {
        if (getBinding() == null) {
            return;
        }

        if (!infoList.isEmpty()) {
            getBinding().recruitInfoView.setInfoList(infoList);
        }
    }

    /**
     * A non-empty cached carousel is shown and triggers an early famous-employer load. The network
     * carousel request is started from here in every case, and its result triggers the
     * famous-employer load again.
     */
    private void applyAdvertisements(List<ImageAdResp> advertisements) {
        if (getBinding() == null) {
            return;
        }

        if (!advertisements.isEmpty()) {
            getBinding().recruitInfoView.setBannerList(advertisements);
            loadFamousEnterprises();
        }
        recruitClientFactory.getCarouselAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> adRespList) {
                if (getBinding() == null) {
                    return;
                }
                SiteConfigUtil.getInstance().saveCarouselAds(adRespList);
                getBinding().recruitInfoView.setBannerList(adRespList);
                // With no carousel the employer grid uses 8 items per page, set before
                // loadFamousEnterprises so showFamousEnterprises trims to pages of that size.
                if (adRespList == null || adRespList.isEmpty()) {
                    getBinding().recruitInfoView.setPageCount(8);
                }
                loadFamousEnterprises();
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().recruitInfoView.setBannerList(null);
                getBinding().recruitInfoView.setPageCount(8);
                loadFamousEnterprises();
            }
        });
    }

    /**
     * May run twice per load, once after cached and once after network carousel ads; the cached
     * list is shown only when non-empty, and the network result then replaces it.
     */
    private void loadFamousEnterprises() {
        SiteConfigUtil.getInstance().queryFamousEnterprises(this::applyFamousEnterprisesFromCache);
        recruitClientFactory.getFamousEnterprises(new ResultCallback<List<RecruitFamousEnterpriseResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitFamousEnterpriseResp> enterpriseRespList) {
                // The fresh list is cached even when it arrives after the binding is gone; only
                // the display step checks the binding.
                SiteConfigUtil.getInstance().saveFamousEnterprises(enterpriseRespList);
                showFamousEnterprises(enterpriseRespList);
            }

            @Override
            public void onFail(ApiError error) {
                showFamousEnterprises(null);
            }
        });
    }

    /**
     * An empty cached list is ignored so the network result alone decides what appears.
     */
    private void applyFamousEnterprisesFromCache(List<RecruitFamousEnterpriseResp> enterpriseRespList) {
        if (!enterpriseRespList.isEmpty()) {
            showFamousEnterprises(enterpriseRespList);
        }
    }

    /**
     * Shows employers in whole pages of the info view's current page size; null or empty input
     * clears the section.
     */
    private void showFamousEnterprises(List<RecruitFamousEnterpriseResp> enterpriseRespList) {
        if (getBinding() == null) {
            return;
        }
        if (enterpriseRespList != null && !enterpriseRespList.isEmpty()) {
            int totalSize = enterpriseRespList.size();
            int pageCount = getBinding().recruitInfoView.getPageCount();
            // drop the items that do not fill a whole page
            int remainder = 0;
            // Example with 8 per page: 19 items give remainder 3, so 16 are shown; 5 items do not
            // fill one page, the remainder stays 0 and all 5 are shown.
            if (totalSize >= pageCount) {
                remainder = Math.max(0, totalSize % pageCount);
            }
            List<RecruitFamousEnterpriseResp> subList = enterpriseRespList.subList(0, totalSize - remainder);
            getBinding().recruitInfoView.setFamousEnterprises(getActivity(), subList);
        } else {
            getBinding().recruitInfoView.setFamousEnterprises(getActivity(), null);
        }
    }

    /**
     * Sets the title bar title from the channel name, using an empty title for a null response; a
     * failure leaves the current title untouched.
     */
    private void loadModuleTitle() {
        recruitClientFactory.getRecruitModuleInfo(new ResultCallback<RecruitModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(RecruitModuleInfoResp recruitModuleInfoResps) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().titleBar.setTitle(recruitModuleInfoResps == null ? "" : recruitModuleInfoResps.getChannelName());
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Shows a resume prompt: a missing resume or a failed request asks the user to create one, an
     * incomplete resume asks to complete it, and an essentially completed resume leaves the prompt
     * untouched.
     */
    private void loadResumeCard() {
        recruitClientFactory.getResumeDetail(new ResultCallback<RecruitResumeDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitResumeDetailResp resp) {
                if (getBinding() == null) {
                    return;
                }
                if (resp == null) {
                    getBinding().resumeGuideView.setHintTexts(createResumeText, createResumeDescText, goCreateText);
                    getBinding().resumeGuideView.updateHint(true);
                } else if (!resp.isEssentiallyCompleted()) {
                    getBinding().resumeGuideView.setHintTexts(resumeToPerfectText, resumeToPerfectDescText, goPerfectText);
                    getBinding().resumeGuideView.updateHint(true);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().resumeGuideView.setHintTexts(createResumeText, createResumeDescText, goCreateText);
                getBinding().resumeGuideView.updateHint(true);
            }
        });
    }

    /**
     * Logged in: job intentions come from the server, with the local store as fallback, and an
     * enterprise-detail request runs in parallel. Logged out: only the local store is read and the
     * create-resume prompt is shown. In each path, no stored intentions at all open the category
     * flow through showPositionCategoryDialog.
     */
    private void loadCategoriesAndEnterprise(Boolean isLogin) {
        if (isLogin) {
            recruitClientFactory.getPositionIntentions(new ResultCallback<List<PositionCategoryResp>, ApiError>() {
                @Override
                public void onSuccess(List<PositionCategoryResp> categoryRespList) {
                    if (getBinding() == null) {
                        return;
                    }
                    // Server intentions are written to the local store before being shown, so
                    // later local reads see them.
                    PositionCategoryStore.getInstance().savePositionCategories(categoryRespList);
                    if (categoryRespList == null || categoryRespList.isEmpty()) {
                        showPositionCategoryDialog(null, false);
                    }
                    getBinding().jobIntentionAddView.setCategories(categoryRespList);
                }

                @Override
                public void onFail(ApiError error) {
                    // On failure the stored intentions are used instead, with the same empty-list
                    // handling as a successful response.
                    PositionCategoryStore.getInstance().loadPositionCategories(this::applyCategories);
                }

                private void applyCategories(List<PositionCategoryResp> positionCategoryResps) {
                    if (getBinding() == null) {
                        return;
                    }
                    if (positionCategoryResps == null || positionCategoryResps.isEmpty()) {
                        showPositionCategoryDialog(null, false);
                    }
                    getBinding().jobIntentionAddView.setCategories(positionCategoryResps);
                }
            });
            // An empty id is passed; only a failure triggers the resume card, so a successful
            // response shows no resume prompt from this path.
            recruitClientFactory.getEnterpriseDetail("", new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {
                @Override
                public void onSuccess(RecruitEnterpriseDetailResp resp) {
                    enterpriseLoaded = true;
                }

                @Override
                public void onFail(ApiError error) {
                    enterpriseLoaded = false;
                    loadResumeCard();
                }
            });
        } else {
            PositionCategoryStore.getInstance().loadPositionCategories(this::applyLocalCategories);
        }
    }

    /**
     * Logged-out path: stored intentions fill the bar, and the prompt always asks to create a
     * resume.
     */
    private void applyLocalCategories(List<PositionCategoryResp> respList) {
        if (getBinding() == null) {
            return;
        }
        if (respList == null || respList.isEmpty()) {
            showPositionCategoryDialog(null, false);
        }
        getBinding().jobIntentionAddView.setCategories(respList);
        getBinding().resumeGuideView.setHintTexts(createResumeText, createResumeDescText, goCreateText);
        getBinding().resumeGuideView.updateHint(true);
    }

    /**
     * After an intention is added, the list is stored, shown and, for logged-in users, saved on
     * the server, with both outcomes of that save ignored.
     */
    private void applyPositionCategories(List<PositionCategoryResp> respList) {
        if (getBinding() == null) {
            return;
        }
        PositionCategoryStore.getInstance().savePositionCategories(respList);
        getBinding().jobIntentionAddView.setCategories(respList);
        UserManager.getInstance().queryUserExists(isLogin -> syncPositionCategories(respList, isLogin));
    }

    private void syncPositionCategories(List<PositionCategoryResp> respList, Boolean isLogin) {
        if (isLogin) {
            recruitClientFactory.savePositionIntentions(respList, new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFail(ApiError error) {
                }
            });
        }
    }

    /**
     * Created on first use and kept for the fragment's lifetime; starts hidden and is given the
     * repository current at creation.
     */
    private RecruitHome2PositionCategoryExpandView getPositionCategoryView() {
        if (positionCategoryView == null) {
            positionCategoryView = new RecruitHome2PositionCategoryExpandView(context);
            positionCategoryView.setBaseActivity((BaseActivity) getActivity());
            positionCategoryView.setRecruitClientFactory(recruitClientFactory);
            positionCategoryView.setVisibility(View.GONE);
            positionCategoryView.refreshText(LanguagePrefs.getSiteConfig(context));
            positionCategoryView.setOnPositionIntentionChangedListener(this::onPositionIntentionChanged);
        }
        return positionCategoryView;
    }

    /**
     * The panel only reports add or removal; the current list is re-read from the local store
     * before acting.
     */
    private void onPositionIntentionChanged(boolean isAdd) {
        if (getBinding() == null) {
            return;
        }
        PositionCategoryStore.getInstance().loadPositionCategories(respList -> handlePositionCategories(isAdd, respList));
    }

    private void handlePositionCategories(boolean isAdd, List<PositionCategoryResp> respList) {
        if (getBinding() == null) {
            return;
        }
        if (isAdd) {
            applyPositionCategories(respList);
        } else {
            // Removing the last intention shows the tip once, and only while the fragment is
            // visible.
            if (respList.isEmpty() && !categoryHintShown && !isHidden()) {
                tipPopupHelper.showAtAnchor(getBinding().jobIntentionAddView, DensityUtil.dpToPx(context, 7), DensityUtil.dpToPx(context, -10));
                categoryHintShown = true;
            }
        }
    }

    /**
     * Posted from setupTabs so it runs after layout; gives the pager a 134dp height adjustment.
     */
    private void setTabAdjustHeight() {
        if (getBinding() == null) {
            return;
        }
        getBinding().positionViewPager.setAdjustHeight(DensityUtil.dpToPx(context, 134));
    }

    /**
     * Created on first use. Confirm and reset both rewrite the area label and the area list in
     * filterParams, then refresh the tabs.
     */
    private RecruitHome2AreaExpandView getAreaExpandView() {
        if (areaExpandView == null) {
            areaExpandView = new RecruitHome2AreaExpandView(context);
            areaExpandView.setBaseActivity((BaseActivity) getActivity());
            areaExpandView.setClientFactory(homeClientFactory);
            areaExpandView.setVisibility(View.GONE);
            areaExpandView.refreshText(LanguagePrefs.getSiteConfig(context));
            areaExpandView.setOnClickAreaExpandListener(new RecruitHome2AreaExpandView.OnClickAreaExpandListener() {
                @Override
                public void onConfirm(List<String> subAreaIds, int areaCount) {
                    if (getBinding() == null) {
                        return;
                    }
                    areaSelectionIndex = areaCount;
                    updateFilterCountLabel(areaSelectionIndex);
                    // A count of 0 clears the area list instead of sending an empty one.
                    if (areaCount > 0) {
                        filterParams.setAreaIdList(subAreaIds);
                    } else {
                        filterParams.setAreaIdList(null);
                    }
                    refreshTabFragments();
                }

                @Override
                public void onReset() {
                    if (getBinding() == null) {
                        return;
                    }
                    areaSelectionIndex = 0;
                    updateFilterCountLabel(areaSelectionIndex);
                    filterParams.setAreaIdList(null);
                    refreshTabFragments();
                }
            });
        }
        return areaExpandView;
    }

    /**
     * Second step of smoothScrollToTabs: aligns the pager with a fixed 135dp offset after the
     * smooth scroll has run for 100ms.
     */
    private void scrollToTabsOffset() {
        if (getBinding() == null) {
            return;
        }
        getBinding().stickyScrollView.scrollToChildWithOffset(getBinding().positionViewPager, -DensityUtil.dpToPx(context, -135));
    }

    /**
     * Area label for the newest tab. Example: count 3 gives the area text with "(3)" in the accent
     * color; count 0 gives the whole text followed by the stored city name in the normal color.
     */
    private void updateFilterCountLabel(int count) {
        areaFilterCount = count;
        if (getBinding() == null) {
            return;
        }
        if (count > 0) {
            displayState = filteredCountState;
            getBinding().areaTV.setText(areaText + "(" + count + ")");
            getBinding().areaTV.setTextColor(Color.parseColor("#256CFA"));
        } else {
            String city = SiteCityUtils.getCityName(context);
            displayState = wholeCityState;
            getBinding().areaTV.setText(wholeText + city);
            getBinding().areaTV.setTextColor(Color.parseColor("#212121"));
        }
    }

    /**
     * Collapses the header while scrolling: the top block moves up by the offset, the search bar
     * margins move toward their targets and the title and recruit labels swap at the end target.
     */
    private void updateTitleAnimation(int offset) {
        if (getBinding() == null) {
            return;
        }

        // Start margin moves at initialStart/initialEnd per pixel of offset, so both margins reach
        // their targets at roughly matching offsets. Example: start 150, end 300 gives 0.5 px of
        // start movement per px scrolled.
        float startSpeed = (float) initialStartMargin / initialEndMargin;
        topMarginParams.topMargin = -offset;
        float newStartMargin = initialStartMargin;
        // Shrinking case, e.g. start 150, target 45, speed 0.5: offset 100 gives 100, offset 300
        // would give 0 and is clamped to 45.
        if (initialStartMargin > targetStartMargin) {
            newStartMargin -= offset * startSpeed;
            if (newStartMargin <= targetStartMargin) {
                newStartMargin = targetStartMargin;
            }
        } else {
            newStartMargin += offset * startSpeed;
            if (newStartMargin >= targetStartMargin) {
                newStartMargin = targetStartMargin;
            }
        }

        float newEndMargin = initialEndMargin;
        float alpha = 0;
        // The end margin moves one pixel per pixel of offset here; once it hits the target the
        // title label replaces the recruit label.
        if (initialEndMargin > targetEndMargin) {
            newEndMargin -= offset * 1f;
            if (newEndMargin <= targetEndMargin) {
                newEndMargin = targetEndMargin;
                getBinding().titleBar.showTitleLabel();
            } else {
                getBinding().titleBar.showRecruitLabel();
                alpha = 1f - ((float) offset / (targetEndMargin - initialEndMargin));
            }

        } else {
            newEndMargin += offset * startSpeed;
            if (newEndMargin >= targetEndMargin) {
                newEndMargin = targetEndMargin;
                getBinding().titleBar.showTitleLabel();
            } else {
                getBinding().titleBar.showRecruitLabel();
                alpha = 1f - ((float) offset / (targetEndMargin - initialEndMargin));
            }
        }
        // Alpha stays 0 once the end target is reached, since only the still-moving branches
        // compute it.
        getBinding().titleBar.setTitleAndRecruitAlpha(alpha);
        titleLayoutParams.setMarginStart((int) newStartMargin);
        titleLayoutParams.setMarginEnd((int) newEndMargin);
        getBinding().searchLayout.setLayoutParams(titleLayoutParams);
    }

    /**
     * Logged in, not opened by the user and not skipped: shows the first-intention dialog with
     * recruiter, job-hunting and skip choices. Otherwise any queued runnable is dropped and the
     * panel is either shown now (user tap) or handed to dismissPositionCategoryPanel after 5
     * seconds.
     */
    private void showFirstIntentionDialog(boolean openDirectly, Boolean isLogin) {
        if (isLogin && !openDirectly && !skipIntentionDialog) {
            FirstChoosePositionFirstIntentionDialogFragment dialog = FirstChoosePositionFirstIntentionDialogFragment.newInstance();
            dialog.setListener(new FirstChoosePositionFirstIntentionDialogFragment.OnFirstIntentionListener() {
                @Override
                public void onRecruiterClick() {
                    dialog.dismissAllowingStateLoss();
                    UserManager.getInstance().queryUserExists(this::onLoginResult);
                }

                @Override
                public void onJobHuntingClick() {
                    dialog.dismissAllowingStateLoss();
                    getPositionCategoryView().show();
                }

                @Override
                public void onSkipClick() {
                    dialog.dismissAllowingStateLoss();
                    // Skipping shows the intention tip once, posted so it runs after the dialog's
                    // dismissal has been processed.
                    if (!categoryHintShown && !isHidden()) {
                        uiHandler.post(this::showTipPopup);
                        categoryHintShown = true;
                    }
                }

                private void onLoginResult(Boolean isLogin) {
                    if (isLogin) {
                        String url = AppConfig.getInstance().getBaseUrl() + "/supplier/job?appFullScreen";
                        openLoadPage(url);
                    } else {
                        checkLogin();
                    }
                }

                private void showTipPopup() {
                    if (getBinding() == null) {
                        return;
                    }
                    if (tipPopupHelper == null) {
                        return;
                    }
                    tipPopupHelper.showAtAnchor(getBinding().jobIntentionAddView, DensityUtil.dpToPx(context, 7), DensityUtil.dpToPx(context, -10));
                }
            });
            // Committed allowing state loss, so the add does not throw if the state is already
            // saved.
            getChildFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        } else {
            // Drops any earlier delayed panel call so at most one stays queued.
            uiHandler.removeCallbacksAndMessages(null);
            if (openDirectly) {
                getPositionCategoryView().show();
            } else {
                uiHandler.postDelayed(this::dismissPositionCategoryPanel, 5000L);
            }
        }
    }

    /**
     * Entry of the intention flow; firstLoad is cleared on the first call. Existing intentions
     * open a dialog for choosing or adding one. With none, the store decides whether this is the
     * first show and then calls showFirstIntentionDialog.
     */
    private synchronized void showPositionCategoryDialog(List<PositionCategoryResp> respList, boolean openDirectly) {
        firstLoad = false;
        // The panel is created here if needed and receives the current list, even when it is empty
        // or null.
        getPositionCategoryView().setSelectedPositionCategory(respList);
        if (respList != null && !respList.isEmpty()) {
            MyPositionIntentionDialogFragment intentionDialog = MyPositionIntentionDialogFragment.newInstance(respList);
            intentionDialog.setListener(new MyPositionIntentionDialogFragment.OnIntentionSelectedListener() {
                @Override
                public void onIntentionSelected(PositionCategoryResp category) {
                    getPositionCategoryView().setTargetPositionCategory(category);
                    getPositionCategoryView().show();
                }

                @Override
                public void onAddIntention() {
                    getPositionCategoryView().show();
                }
            });
            getChildFragmentManager().beginTransaction().add(intentionDialog, "").commitAllowingStateLoss();
        } else {
            PositionCategoryStore.getInstance().checkAndMarkFirstShow(context, "", isLogin -> showFirstIntentionDialog(openDirectly, isLogin));
        }
        // Cleared once the dialog is committed or the store check started, not when the user
        // closes anything, so a later tap can open the flow again.
        categoryDialogOpening = false;
    }

    /**
     * Delayed target of showFirstIntentionDialog; returns if the view is gone by then.
     */
    private void dismissPositionCategoryPanel() {
        if (getBinding() == null) {
            return;
        }
        getPositionCategoryView().show();
    }

    /**
     * Carries only posted runnables; handleMessage is empty because no messages are sent.
     */
    private static class UiHandler extends MessageHandler<RecruitHome2Fragment> {
        UiHandler(Looper looper, RecruitHome2Fragment fragment) {
            super(looper, fragment);
        }

        @Override
        protected void handleMessage(RecruitHome2Fragment fragment, Message message) {
        }
    }

    /**
     * Called from onResume; starts automatic paging of the news and banner carousels.
     */
    @Override
    public void onPageHidden() {
        if (getBinding() != null) {
            getBinding().recruitInfoView.startAutoPlay();
            getBinding().adBannerView.startAutoPlay();
        }
    }

    private void openSearch(String keyword) {
        RecruitSearchListActivity.open(getActivity(), keyword, true);
    }

    /**
     * Opens the search dialog with "job" and an empty second argument; a submitted keyword opens
     * the recruit search list.
     */
    private void onSearchClick(View view) {
        SearchDialogFragment searchDialog = SearchDialogFragment.newInstance("job", "");
        searchDialog.setOnSearchListener(this::openSearch);
        getChildFragmentManager().beginTransaction().add(searchDialog, "").commitAllowingStateLoss();
    }

    /**
     * Asks for both location permissions for the nearby tab; reached from onAroundTabClick,
     * directly or after the privacy policy is accepted.
     */
    private void requestLocationPermission() {
        PermissionHelper.checkPermissions((BaseActivity) getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionCallback() {
                    @Override
                    public void onRequestWithHint() {
                        if (getBinding() == null) {
                            return;
                        }
                        // Both callbacks behave alike. With no known location, the device is
                        // located. Once a location exists, the nearby tab is selected and the
                        // stored name is shown, with no new lookup. Only the path that still requests attaches
                        // the permission hint view.
                        if (userLocation == null) {
                            // Clears any address-picker intent left from the area label, so a
                            // grant locates the device instead.
                            pendingAddressSelect = false;
                            PermissionHelper.attachHintView((BaseActivity) getActivity(), permissionHintView);
                            RecruitHome2FragmentPermissionsDispatcher.locateCityWithPermissionWithPermissionCheck(RecruitHome2Fragment.this);
                        } else {
                            getBinding().aroundTab.setSelectStatus(true);
                            getBinding().newestTab.setSelectStatus(false);
                            getBinding().positionViewPager.setCurrentItem(1);
                            String name = userLocation.getLocationName();
                            if (TextUtils.isEmpty(name)) {
                                name = "";
                            } else if (name.length() > 6) {
                                name = name.substring(0, 6) + "...";
                            }
                            displayState = locationNameState;
                            getBinding().areaTV.setText(name);
                            getBinding().areaTV.setTextColor(Color.parseColor("#212121"));
                        }
                    }

                    @Override
                    public void onRequest() {
                        if (getBinding() == null) {
                            return;
                        }
                        if (userLocation == null) {
                            pendingAddressSelect = false;
                            RecruitHome2FragmentPermissionsDispatcher.locateCityWithPermissionWithPermissionCheck(RecruitHome2Fragment.this);
                        } else {
                            getBinding().aroundTab.setSelectStatus(true);
                            getBinding().newestTab.setSelectStatus(false);
                            getBinding().positionViewPager.setCurrentItem(1);
                            String name = userLocation.getLocationName();
                            if (TextUtils.isEmpty(name)) {
                                name = "";
                            } else if (name.length() > 6) {
                                name = name.substring(0, 6) + "...";
                            }
                            displayState = locationNameState;
                            getBinding().areaTV.setText(name);
                            getBinding().areaTV.setTextColor(Color.parseColor("#212121"));
                        }
                    }
                });
    }

    /**
     * Closes the innermost open layer first: the industry list inside the parameter panel, then
     * the parameter panel, the area panel, the category panel; with none open, home hosts exit and
     * other hosts finish.
     */
    private void onBackPressedHandled(BaseActivity baseActivity) {
        if (getBinding() == null) {
            return;
        }
        if (paramSelectionView != null && paramSelectionView.getIndustryCategoryExpandView() != null && paramSelectionView.getIndustryCategoryExpandView().getVisibility() == View.VISIBLE) {
            paramSelectionView.getIndustryCategoryExpandView().hide();
        } else if (paramSelectionView != null && paramSelectionView.getVisibility() == View.VISIBLE) {
            // The parameter panel's show call is what this branch uses to handle back while that
            // panel is visible.
            paramSelectionView.show();
        } else if (areaExpandView != null && areaExpandView.getVisibility() == View.VISIBLE) {
            areaExpandView.hide();
        } else if (positionCategoryView != null && positionCategoryView.getVisibility() == View.VISIBLE) {
            positionCategoryView.dismiss(false);
        } else {
            if (getActivity() instanceof HomeActivity || getActivity() instanceof HomeModuleActivity) {
                baseActivity.exit();
            } else {
                baseActivity.finish();
            }
        }
    }

    /**
     * Reuses one SiteCity object, creating it on first use and overwriting all three fields on
     * every call.
     */
    private void saveCity(String cityId, String domain, String title) {
        if (currentCity == null) {
            currentCity = new SiteCity();
        }
        currentCity.setCityId(cityId);
        currentCity.setDomain(domain);
        currentCity.setChineseName(title);
    }

    /**
     * Ignored when already selected. Restores the area label from the sub-area count, since the
     * nearby tab may have put a location name there.
     */
    private void onNewestTabClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (getBinding().newestTab.getSelectStatus()) {
            return;
        }
        updateFilterCountLabel(areaSelectionIndex);
        getBinding().newestTab.setSelectStatus(true);
        getBinding().aroundTab.setSelectStatus(false);
        getBinding().positionViewPager.setCurrentItem(0);
    }

    /**
     * Ignored when already selected. Location is only requested after the privacy policy has been
     * shown; otherwise the host shows it first and continues with the request.
     */
    private void onAroundTabClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (getBinding().aroundTab.getSelectStatus()) {
            return;
        }

        if (AppInfoUtils.isPrivacyShown(context)) {
            requestLocationPermission();
        } else {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.showPrivacyPolicy(this::requestLocationPermission);
        }
    }

    /**
     * Whatever the login state or firstLoad, the list and flag are passed on to
     * showPositionCategoryDialog.
     */
    private void onCategoryIntentionResult(List<PositionCategoryResp> respList, boolean openDirectly, Boolean isLogin) {
        if (isLogin) {
            if (firstLoad) {
                showPositionCategoryDialog(respList, openDirectly);
            } else {
                showPositionCategoryDialog(respList, openDirectly);
            }
        } else {
            showPositionCategoryDialog(respList, openDirectly);
        }
    }

    private void checkLoginThenShowCategories(boolean openDirectly, List<PositionCategoryResp> respList) {
        UserManager.getInstance().queryUserExists(isLogin -> onCategoryIntentionResult(respList, openDirectly, isLogin));
    }

    /**
     * First step of the add flow: reads stored intentions, checks login, then shows the category
     * dialog.
     */
    private void requestPositionCategories(boolean openDirectly) {
        PositionCategoryStore.getInstance().loadPositionCategories(respList -> checkLoginThenShowCategories(openDirectly, respList));
    }

    /**
     * Dismisses both popups on any scroll, switches the sticky backgrounds on or off and drives
     * the header collapse; the offset used throughout is the scrollX parameter.
     */
    private void onContentScrolled(View nestedScrollView, int scrollX, int scrollY, int oldScrollY) {
        if (getBinding() == null) {
            return;
        }
        tipPopupHelper.dismissNow();
        popupHelper.dismissNow();
        // Backgrounds turn opaque only when the offset is positive and the tab bar is stuck, and
        // turn fully transparent otherwise, with no fade.
        if (scrollX > 0 && getBinding().stickyScrollView.theChildIsStick(getBinding().stickyTabLayout)) {
            getBinding().statusBarView.setAlpha(1);
            getBinding().stickyBgView.setAlpha(1);
            getBinding().jobIntentionAddView.setBgAlpha(1);
        } else {
            getBinding().statusBarView.setAlpha(0);
            getBinding().stickyBgView.setAlpha(0);
            getBinding().jobIntentionAddView.setBgAlpha(0);
        }
        // Equal offsets skip the relayout in updateTitleAnimation.
        if (scrollX == lastScrollY) {
            return;
        }
        updateTitleAnimation(scrollX);
        lastScrollY = scrollX;
    }

    /**
     * Called from onPause; stops automatic paging of both carousels.
     */
    @Override
    public void onPageShown() {
        if (getBinding() != null) {
            getBinding().recruitInfoView.stopAutoPlay();
            getBinding().adBannerView.stopAutoPlay();
        }
    }

    /**
     * On the newest tab the area label opens the sub-area panel. On the nearby tab it leads to the
     * address picker, through the permission request first when PermissionHelper chooses the hint
     * path.
     */
    private void onCityClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (getBinding().newestTab.getSelectStatus()) {
            smoothScrollToTabs();
            getAreaExpandView().show();
        } else {
            PermissionHelper.checkPermissions((BaseActivity) getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    new PermissionCallback() {
                        @Override
                        public void onRequestWithHint() {
                            // Tells locateCityWithPermission to open the address picker instead of
                            // locating.
                            pendingAddressSelect = true;
                            PermissionHelper.attachHintView((BaseActivity) getActivity(), permissionHintView);
                            RecruitHome2FragmentPermissionsDispatcher.locateCityWithPermissionWithPermissionCheck(RecruitHome2Fragment.this);
                        }

                        @Override
                        public void onRequest() {
                            // The picker is seeded with the located or picked city when there is
                            // one, else with the current city.
                            SelectRecruitAddressActivity.start(RecruitHome2Fragment.this,
                                    selectedCity == null ? currentCity : selectedCity, userLocation);
                        }
                    });
        }
    }

    /**
     * Highlights the label while the panel is open; the panel's callbacks restore the normal color
     * when no filter stays selected.
     */
    private void onParamSelectionClick(View view) {
        if (getBinding() == null) {
            return;
        }
        getBinding().selectionTV.setTextColor(Color.parseColor("#256CFA"));
        smoothScrollToTabs();
        getParamSelectionView().show();
    }

    /**
     * Created on first use. The count callback only ever resets the label color; confirm and reset
     * rewrite label, count and filters.
     */
    private RecruitHome2ParamSelectionExpandView getParamSelectionView() {
        if (paramSelectionView == null) {
            paramSelectionView = new RecruitHome2ParamSelectionExpandView(context);
            paramSelectionView.setBaseActivity((BaseActivity) getActivity());
            paramSelectionView.setRecruitHomeClientFactory(recruitClientFactory);
            paramSelectionView.setVisibility(View.GONE);
            paramSelectionView.refreshText(LanguagePrefs.getSiteConfig(context));
            paramSelectionView.setOnConfigParamListener(new RecruitHome2ParamSelectionExpandView.SelectionListener() {
                @Override
                public void onCountChanged(int count) {
                    if (getBinding() == null) {
                        return;
                    }
                    // Only a count of 0 or less changes the color here; the "(n)" text changes
                    // only on confirm.
                    if (count <= 0) {
                        getBinding().selectionTV.setTextColor(Color.parseColor("#212121"));
                    }
                }

                @Override
                public void onConfirm(RecruitFilterParams params, int count) {
                    if (getBinding() == null) {
                        return;
                    }
                    paramFilterCount = count;
                    if (count > 0) {
                        getBinding().selectionTV.setText(selectionText + "(" + count + ")");
                        getBinding().selectionTV.setTextColor(Color.parseColor("#256CFA"));
                    } else {
                        getBinding().selectionTV.setText(selectionText);
                        getBinding().selectionTV.setTextColor(Color.parseColor("#212121"));
                    }
                    // Copies the confirmed selection into the shared filter object before the tabs
                    // reload with it.
                    filterParams.setHome2SelectionParams(params);
                    refreshTabFragments();
                }

                @Override
                public void onReset() {
                    if (getBinding() == null) {
                        return;
                    }
                    paramFilterCount = 0;
                    getBinding().selectionTV.setText(selectionText);
                    getBinding().selectionTV.setTextColor(Color.parseColor("#212121"));
                    filterParams.resetHome2SelectionParams();
                    refreshTabFragments();
                }
            });
        }
        return paramSelectionView;
    }

    /**
     * Builds the newest tab and the nearby tab, both driven by the shared refresh layouts and
     * filterParams, and appends them to tabFragments; the nearby tab's position, index 1, is what
     * refreshNearbyTab relies on.
     */
    private void setupTabs() {
        if (getBinding() == null) {
            return;
        }
        RecruitHome2PositionTabFragment tabFragment0 = RecruitHome2PositionTabFragment.newInstance(1, true);
        tabFragment0.setRefreshLayout(getBinding().refreshLayout);
        tabFragment0.setLoadingFooter(getBinding().nestedRefreshLayout);
        tabFragment0.setFilterParams(filterParams);
        tabFragments.add(new FragmentRequest(tabFragment0, false));
        RecruitHome2PositionTabFragment tabFragment1 = RecruitHome2PositionTabFragment.newInstance(2, false);
        tabFragment1.setRefreshLayout(getBinding().refreshLayout);
        tabFragment1.setLoadingFooter(getBinding().nestedRefreshLayout);
        tabFragment1.setFilterParams(filterParams);
        tabFragments.add(new FragmentRequest(tabFragment1, false));
        pagerAdapter.setFragments(tabFragments);
        // Posted so the height adjustment runs after the pager container has been laid out.
        getBinding().pagerContainer.post(this::setTabAdjustHeight);
    }

    /**
     * Checks the stored city domain on the server for multi-city sites; nothing is checked when no
     * domain is stored.
     */
    @Override
    public void onPageReady() {
        if (isSingleCity) {
            return;
        }

        String domain = currentCity == null ? "" : currentCity.getDomain();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        homeClientFactory.verifyCityDomain(domain, new ResultCallback<JsonObject, ApiError>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (getBinding() == null) {
                            return;
                        }
                        // State 100 keeps the stored city. Any other state clears the stored city,
                        // shows a blank city name and opens the picker unless a prompt has already
                        // been shown.
                        int state = jsonObject.get("state").getAsInt();
                        if (state == 100) {
                            return;
                        }
                        saveCity("0", "", "");
                        SiteCityUtils.setCityName(context, "");
                        SiteCityUtils.setCityId(context, "");
                        SiteCityUtils.setCityDomain(context, "");
                        getBinding().titleBar.setCity(" ");
                        if (!cityPromptShown) {
                            cityPromptShown = true;
                            CitySelectActivity.openFromFragment(
                                    RecruitHome2Fragment.this, false);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // A failed check keeps the current city and is only logged.
                        Logger.i(TAG + ", verify current city domain failed, errCode:" + error.getCode() + "  errMsg:" + error.getMessage());
                    }
                }
        );
    }

    /**
     * Runs once both location permissions are granted. Either opens the address picker for a
     * pending address choice or locates the device, then fills userLocation from the stored
     * location values and shows the nearby tab.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateCityWithPermission() {
        // The hint view is removed before either branch, since the permission prompt is over.
        PermissionHelper.dismissHintView(permissionHintView);
        if (pendingAddressSelect) {
            SiteCity city = selectedCity == null ? currentCity : selectedCity;
            SelectRecruitAddressActivity.start(this, city, userLocation);
        } else {
            if (getBinding() != null) {
                getBinding().aroundTab.setSelectStatus(true);
                getBinding().newestTab.setSelectStatus(false);
            }
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            // Falls back to "baidu" when the app config or its map type is missing.
            String mapType = (appConfig == null || TextUtils.isEmpty(appConfig.getCurrentMapType())) ? "baidu" : appConfig.getCurrentMapType();
            CityLocationService service = new CityLocationService(context);
            service.getCityList(mapType, new ResultCallback<SiteCity, ApiError>() {
                @Override
                public void onSuccess(SiteCity siteCity) {
                    selectedCity = siteCity;
                    userLocation = new Location();
                    // Coordinates come from stored location values, not from the callback; an
                    // empty stored value becomes 0.
                    userLocation.setLatitude(TextUtils.isEmpty(LocationPrefs.getLatitude(context)) ? 0d :
                            Double.parseDouble(LocationPrefs.getLatitude(context)));
                    userLocation.setLongitude(TextUtils.isEmpty(LocationPrefs.getLongitude(context)) ? 0d :
                            Double.parseDouble(LocationPrefs.getLongitude(context)));
                    userLocation.setLocationName(LocationPrefs.getName(context));
                    userLocation.setAddress(LocationPrefs.getAddress(context));
                    // The location is kept even if the view is gone, so a later visit can still
                    // use it.
                    if (getBinding() == null) {
                        return;
                    }
                    displayState = locatedState;
                    getBinding().areaTV.setText(userLocation.getLocationName());
                    getBinding().areaTV.setTextColor(Color.parseColor("#212121"));
                    if (popupHelper != null) {
                        popupHelper.showText(modifyAddressHintText, getBinding().areaTV, 0, DensityUtil.dpToPx(context, -10));
                    }
                    // Switches to the nearby page and loads it with the new location in one step.
                    getBinding().positionViewPager.setCurrentItem(1);
                    refreshNearbyTab(userLocation);
                }

                @Override
                public void onFail(ApiError error) {
                    // A failed locate clears both values, so the next nearby tap starts a new
                    // locate.
                    selectedCity = null;
                    userLocation = null;
                    if (getBinding() == null) {
                        return;
                    }
                    displayState = locateFailedState;
                    getBinding().areaTV.setText(locFailedText);
                    getBinding().areaTV.setTextColor(Color.parseColor("#212121"));
                    if (popupHelper != null) {
                        popupHelper.showText(expectAddressHintText, getBinding().areaTV, 0, DensityUtil.dpToPx(context, -10));
                    }
                }
            });
        }
    }

    /**
     * Leaves the screen unchanged when the request came from the area label; otherwise selects the
     * nearby label and asks the user to choose an address.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
        if (pendingAddressSelect) {
            return;
        }
        if (getBinding() == null) {
            return;
        }
        getBinding().aroundTab.setSelectStatus(true);
        getBinding().newestTab.setSelectStatus(false);
        displayState = permissionDeniedState;
        getBinding().areaTV.setText(selectAddressText);
        getBinding().areaTV.setTextColor(Color.parseColor("#212121"));
        if (popupHelper != null) {
            popupHelper.showText(expectAddressHintText, getBinding().areaTV, 0, DensityUtil.dpToPx(context, -10));
        }
    }

    /**
     * Permanently denied: the helper shows its settings-style dialog with a delay and handles the
     * hint view.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed((BaseActivity) getActivity(), permissionNeverAskText, permissionHintView);
    }

    /**
     * Loads every display text from the site text config, or from resources when none is stored,
     * and pushes them into panels and views. It also rebuilds labels that embed texts, using
     * paramFilterCount and displayState. Panels created later get texts through their own
     * refreshText calls.
     */
    @Override
    protected void onReloadData() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        newestText = textSiteConfigResp == null ? getString(ResourceIds.uikit_newest) : textSiteConfigResp.getTextNewest();
        aroundText = textSiteConfigResp == null ? getString(ResourceIds.uikit_around) : textSiteConfigResp.getTextAround();
        areaText = textSiteConfigResp == null ? getString(ResourceIds.uikit_area) : textSiteConfigResp.getTextArea();
        selectionText = textSiteConfigResp == null ? getString(ResourceIds.uikit_selection) : textSiteConfigResp.getTextSelection();
        wholeText = textSiteConfigResp == null ? getString(ResourceIds.uikit_whole) : textSiteConfigResp.getTextWhole();
        selectAddressText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_select_address) : textSiteConfigResp.getTextSelectAddress());
        locFailedText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_location_failed) : textSiteConfigResp.getTextLocFailed());
        expectAddressHintText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_set_expect_working_address_hint) : textSiteConfigResp.getTextSetExpectWorkingAddressHint());
        modifyAddressHintText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_can_modify_working_address_hint) : textSiteConfigResp.getTextCanModifyWorkingAddressHint());
        goPerfectText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_go_perfect) : textSiteConfigResp.getTextGoPerfect());
        goCreateText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_go_create) : textSiteConfigResp.getTextGoCreate());
        createResumeText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_create_my_resume) : textSiteConfigResp.getTextCreateMyResume());
        createResumeDescText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_create_my_resume_desc) : textSiteConfigResp.getTextCreateMyResumeDesc());
        resumeToPerfectText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_resume_to_perfect) : textSiteConfigResp.getTextResumeToPerfect());
        resumeToPerfectDescText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_resume_to_perfect_desc) : textSiteConfigResp.getTextResumeToPerfectDesc());
        permissionNeverAskText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_location_request_permission_never_ask_hint) : textSiteConfigResp.getTextLocationRequestPermissionNeverAskHint());
        permissionTitleText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_location_request_permission_title) : textSiteConfigResp.getTextLocationRequestPermissionTitle());
        permissionDescText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_location_request_permission_desc) : textSiteConfigResp.getTextLocationRequestPermissionDesc());
        searchText = (textSiteConfigResp == null ? getString(ResourceIds.uikit_search_position_enterprise_hint) : textSiteConfigResp.getTextSearchPositionOrEnterprise());
        // Rebuilt so the permission prompt uses the freshly loaded title and description.
        permissionHintView = PermissionHelper.createHintView((BaseActivity) getActivity(), permissionTitleText, permissionDescText);
        // Panels may not exist yet; created ones are updated even when the binding is gone.
        if (paramSelectionView != null) {
            paramSelectionView.refreshText(textSiteConfigResp);
        }
        if (areaExpandView != null) {
            areaExpandView.refreshText(textSiteConfigResp);
        }
        if (positionCategoryView != null) {
            positionCategoryView.refreshText(textSiteConfigResp);
        }
        if (getBinding() == null) {
            return;
        }
        getBinding().titleBar.refreshText(textSiteConfigResp);
        getBinding().searchHintTV.setText(searchText);
        getBinding().jobIntentionAddView.refreshText(textSiteConfigResp);
        getBinding().recruitInfoView.refreshText(textSiteConfigResp);
        getBinding().generalLaborView.refreshText(textSiteConfigResp);
        getBinding().adBannerView.refreshText(textSiteConfigResp);
        getBinding().newestTab.setTabName(newestText);
        getBinding().aroundTab.setTabName(aroundText);
        if (paramFilterCount > 0) {
            getBinding().selectionTV.setText(selectionText + "(" + paramFilterCount + ")");
        } else {
            getBinding().selectionTV.setText(selectionText);
        }
        // Only states whose label is built from texts are redrawn; location names and the default
        // label keep their text.
        switch (displayState) {
            case locateFailedState:
                getBinding().areaTV.setText(locFailedText);
                break;
            case permissionDeniedState:
                getBinding().areaTV.setText(selectAddressText);
                break;
            case wholeCityState:
                String city = SiteCityUtils.getCityName(context);
                getBinding().areaTV.setText(wholeText + city);
                break;
            case filteredCountState:
                getBinding().areaTV.setText(areaText + "(" + areaFilterCount + ")");
                break;
        }

        getBinding().extraTextView.refreshText(textSiteConfigResp);
    }

    /**
     * Pausing stops both carousels through onPageShown; resuming starts them again through
     * onPageHidden.
     */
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

    /**
     * Drops queued runnables so none runs after destruction; later calls that check uiHandler for
     * null stop there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = uiHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    /**
     * Hiding dismisses both popups. Showing again displays the intention tip once, only after the
     * first category dialog run has cleared firstLoad.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getBinding() == null) {
            return;
        }
        if (hidden) {
            if (tipPopupHelper != null) {
                tipPopupHelper.dismissNow();
            }
            if (popupHelper != null) {
                popupHelper.dismissNow();
            }
        } else {
            if (firstLoad) {
                return;
            }
            if (categoryHintShown) {
                return;
            }
            if (tipPopupHelper != null) {
                tipPopupHelper.showAtAnchor(getBinding().jobIntentionAddView, DensityUtil.dpToPx(context, 7), DensityUtil.dpToPx(context, -10));
            }
            categoryHintShown = true;
        }
    }

    /**
     * Forwards the result to RecruitHome2FragmentPermissionsDispatcher so that the grant, denial
     * or never-ask handlers above run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RecruitHome2FragmentPermissionsDispatcher.onRequestPermissionsResult(
                this, requestCode, grantResults);
    }

    /**
     * Handles a city chosen elsewhere, on the main thread. A real change resets everything
     * city-bound: stored city, clients, tabs, area and parameter filters, labels and all content.
     * Single-city sites and separate city selections are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity city) {
        if (getBinding() == null) {
            return;
        }
        if (isSingleCity) {
            return;
        }
        if (city.isSeparateCitySelect()) {
            return;
        }
        // Any city event, even for the same city, re-enables the automatic city prompt.
        cityPromptShown = false;
        SiteCityResp siteCityResp = city.getSiteCity();
        // Compares the current city id with the event's city id; an absent value on either side
        // becomes "" before the comparison.
        String cityDomain = currentCity == null ? "" : currentCity.getCityId();
        String siteCityResp2 = siteCityResp == null ? "" : siteCityResp.getCityId();
        boolean siteCityIsNonnull = siteCityResp != null;
        // Proceeds only when the ids differ and the event carries a city; the same city twice
        // leaves the screen unchanged.
        if (!cityDomain.equals(siteCityResp2) & siteCityIsNonnull) {
            saveCity(siteCityResp.getCityId(), siteCityResp.getDomain(), siteCityResp.getChineseName());
            SiteCityUtils.setCityName(context, siteCityResp.getChineseName());
            SiteCityUtils.setCityId(context, siteCityResp.getCityId());
            SiteCityUtils.setCityDomain(context, siteCityResp.getDomain());
            getBinding().titleBar.setCity(siteCityResp.getChineseName());
            homeClientFactory = new ServerApiClient(context);
            recruitClientFactory = new RecruitRepository(context);
            getBinding().refreshLayout.setNoMoreData(false);
            // performClick runs onNewestTabClick, which resets the labels and moves the pager to
            // the first page.
            if (currentTabIndex != 0) {
                getBinding().newestTab.performClick();
            }
            areaSelectionIndex = 0;
            getAreaExpandView().resetSelection();
            updateFilterCountLabel(areaSelectionIndex);

            getParamSelectionView().resetAll();
            // A fresh filter object drops every filter from the old city, including the sort id
            // set in onCreate; refreshTabFragments then passes it to each tab.
            filterParams = new RecruitFilterParams();

            resetFilterLabels();

            loadAllData();
            refreshTabFragments();
        }
    }

    /**
     * Resets the area label to the whole city, or to the plain area text when no city is stored,
     * clears the area filter and resets the selection label.
     */
    private void resetFilterLabels() {
        if (getBinding() == null) {
            return;
        }
        String cityValue = SiteCityUtils.getCityName(context);
        displayState = TextUtils.isEmpty(cityValue) ? defaultState : wholeCityState;
        getBinding().areaTV.setText(TextUtils.isEmpty(cityValue) ? areaText : wholeText + cityValue);
        getBinding().areaTV.setTextColor(Color.parseColor("#212121"));
        filterParams.setAreaIdList(null);
        getBinding().selectionTV.setText(selectionText);
        getBinding().selectionTV.setTextColor(Color.parseColor("#212121"));
    }

    /**
     * A forced reload only redraws texts; no content is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload reload) {
        if (getBinding() == null) {
            return;
        }
        onReloadData();
    }

    /**
     * Two-step scroll: a smooth scroll to the filter anchor, then 100ms later a jump that places
     * the pager at a fixed offset.
     */
    private void smoothScrollToTabs() {
        if (getBinding() == null) {
            return;
        }
        getBinding().stickyScrollView.smoothScrollToChild(getBinding().filterBarAnchor);
        uiHandler.postDelayed(this::scrollToTabsOffset, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 9 are handled, and only when the result carries a
        // location; cancellation or missing data change nothing.
        if (9 == requestCode) {
            if (getBinding() == null) {
                return;
            }
            Location location = data == null ? null :
                    data.getParcelableExtra(SelectRecruitAddressActivity.locationExtra);
            SiteCity city = data == null ? null :
                    data.getParcelableExtra(SelectRecruitAddressActivity.cityExtra);
            if (location == null) {
                return;
            }
            selectedCity = city;
            userLocation = location;
            // The picked address is kept in the recent-address store together with its city.
            RecentAddressStore.getInstance().addAddress(userLocation, city);
            String name = userLocation.getLocationName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            } else if (name.length() > 6) {
                name = name.substring(0, 6) + "...";
            }
            displayState = locationNameState;
            getBinding().areaTV.setText(name);
            getBinding().areaTV.setTextColor(Color.parseColor("#212121"));
            getBinding().aroundTab.setSelectStatus(true);
            getBinding().newestTab.setSelectStatus(false);
            // The nearby tab is shown and reloaded for the new location, also when it was current.
            if (currentTabIndex != 1) {
                getBinding().positionViewPager.setCurrentItem(1);
            }
            // refreshNearbyTab loads a deferred nearby tab for the first time or refreshes a
            // loaded one with the new location.
            refreshNearbyTab(userLocation);
        }
    }
}
