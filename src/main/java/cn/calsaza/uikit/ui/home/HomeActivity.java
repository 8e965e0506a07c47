/*
 * Hosts the app's tabbed home screen: it reads launch extras, builds one fragment per bottom
 * navigation entry and swaps them in a shared container as tabs are selected. Creation reads the
 * intent, then initData fetches quick-publish data and calls rebuildPages, which fetches function
 * flags and then the navigation list; loadBottomNav turns that list into pageHolders, whose
 * positions line up with the bar's tab positions. The activity also reacts to EventBus events to
 * jump to a tab or a URL, refresh the message badge, or rebuild pages after the network returns.
 * After creation it may check for updates, ask for the user's location to offer a site city
 * switch, and show a system announcement.
 */
package cn.calsaza.uikit.ui.home;

import error.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.event.EventOnToHome;
import cn.calsaza.nativeui.common.event.EventOnToMember;
import cn.calsaza.nativeui.common.event.EventOnToMessage;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.QuickPublishInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.SystemAnnounceInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnRefreshAfterConnectNetwork;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.PageLoadFragment;
import cn.calsaza.uikit.ui.chat.KumanChatActivity;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.home.dialog.SystemAnnounceDialogFragment;
import cn.calsaza.uikit.ui.home.dialog.ToggleCityDialogFragment;
import cn.calsaza.uikit.ui.message.MessageFragment;
import cn.calsaza.uikit.ui.mine.MineFragment;
import cn.calsaza.uikit.ui.widget.NavPublishView;
import cn.calsaza.uikit.ui.widget.TurnOnFullVersionHintView;
import cn.calsaza.uikit.ui.widget.bar.ModuleBottomNavBar;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.CityLocationService;
import app.helper.SkinPreferences;
import app.helper.StatusBarUtil;

import permissions.dispatcher.PermissionUtils;

import store.AlipayStore;
import store.AppConfigStore;
import store.FacebookStore;
import store.QqStore;
import store.UmengStore;
import store.WechatStore;
import store.WeiboStore;

import app.util.AppInfoUtils;
import app.util.SiteCityUtils;
import app.util.UserManager;

import callback.ResultCallback;

public class HomeActivity extends BaseActivity {

    private final String logTag = HomeActivity.class.getSimpleName();
    /**
     * Skin code that decides whether a skin fragment takes page 0; an empty value means the first
     * navigation entry does instead.
     */
    private String homeSkin;
    private Context context;
    private TurnOnFullVersionHintView fullVersionHintView;
    private ViewGroup contentView;
    private ModuleBottomNavBar bottomNavBar;
    private NavPublishView publishView;
    /**
     * Holds one entry per tab position; rebuildPages and loadBottomNav fill it, and switchPage and
     * the notify methods look up pages in it by bar position.
     */
    private final List<FragmentRequest> pageHolders = new ArrayList<>();
    private final List<BottomNavigationResp> bottomNavList = new ArrayList<>();
    private final List<FuncResp> funcList = new ArrayList<>();
    private Fragment currentFragment;
    /**
     * targetIndex is -1 whenever no tab position has been matched to a requested URL; code that
     * matches a tab resets it to -1 after use.
     */
    private int currentPage, targetIndex;
    private final int startIndex = 0;
    private int openType;
    private String specifyUrl = "";
    /**
     * Both flags are static, so they outlive this instance: the first-resume skip and the update
     * check each happen once per process, not once per activity.
     */
    private static boolean firstResume = true;
    private static boolean updateChecked;
    /**
     * 1 when a skin fragment occupies page 0, so loadBottomNav skips navigation entries below this
     * index; 0 when navigation entry 0 supplies the first page.
     */
    private int headerOffset;
    private boolean openSiteCityLocate;
    /**
     * Non-null while a city switch dialog is showing; requestSiteCity uses it so only one dialog
     * is shown at a time.
     */
    private ToggleCityDialogFragment cityDialog;

    public HomeActivity() {
        currentPage = startIndex;
        targetIndex = -1;
        specifyUrl = "";
        openType = 1;
        headerOffset = 0;
        openSiteCityLocate = false;
    }

    /**
     * Rebuilds everything only when an earlier navigation load left nothing usable: the bar is
     * missing or hidden, which rebuildPages sets until loadBottomNav succeeds, or no entries were
     * stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAfterConnectNetwork(EventOnRefreshAfterConnectNetwork event) {
        if (bottomNavBar == null || bottomNavBar.getVisibility() == View.GONE || bottomNavList.isEmpty())
            initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToHome(EventOnToHome event){
        if (currentPage == 0) return;
        if (bottomNavBar != null) bottomNavBar.selectItem(0);
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when posted from it, so the jump runs
     * after the poster's current work finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onToMember(EventOnToMember event){
        String url = event.getUrl();
        if (TextUtils.isEmpty(url)) return;
        openSpecifiedPage(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMessage(EventOnToMessage event){
        String url = event.getUrl();
        if (TextUtils.isEmpty(url)) return;
        openSpecifiedPage(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event){
        // A null event is treated as zero unread messages.
        if (bottomNavBar != null) bottomNavBar.setMessageCount(event == null? 0 : event.getMsgCount());
    }

    /**
     * Each store is registered under a fixed key; onPostCreate calls this after the content view
     * and pages have been set up.
     */
    @Override
    protected void registerStores() {
        registerStore("store_app_config", new AppConfigStore());
        registerStore("store_qq", new QqStore());
        registerStore("store_wechat", new WechatStore());
        registerStore("store_weibo", new WeiboStore());
        registerStore("store_umeng", new UmengStore());
        registerStore("store_alipay", new AlipayStore());
        registerStore("store_facebook", new FacebookStore());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state before super.onCreate stops FragmentActivity from
        // restoring old tab fragments, so rebuildPages can create fresh ones without duplicates.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        // context must be set before handleIntent, which reads the saved skin through it.
        context = this;
        // Reading the intent before super.onCreate leaves homeSkin and specifyUrl set when
        // initView and initData run.
        handleIntent(getIntent());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        appConfig = AppInfoUtils.getAppConfig(context);
        openSiteCityLocate = appConfig != null && appConfig.isOpenSiteCityLocate();
        setContentView(LayoutRes2.activity_home);
        initView();
        initData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The swipe-back gesture is turned off for the home screen.
        getSwipeBackLayout().setEnableGesture(false);
        registerStores();
        // updateChecked is static, so the update check runs only on the first home creation in the
        // process.
        if (!updateChecked) {
            super.checkUpdate();
            updateChecked = true;
        }
        requestLocation();
        checkSystemAnnounce();
    }

    @Override
    protected void initData() {
        super.initData();
        loadQuickPublish();
        // Runs after loadQuickPublish starts; both requests run asynchronously and neither depends
        // on the other.
        rebuildPages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance gets new extras here. Only openType 1 navigates in place; types 2 and
        // 3 start other activities inside handleIntent.
        super.onNewIntent(intent);
        handleIntent(intent);
        Logger.i(logTag + ", onNewIntent specifyUrl=" + specifyUrl);
        if (openType == 1) {
            openSpecifiedPage(specifyUrl);
            // When a URL was given and it did not resolve to tab 0, a force-reload event with the
            // URL is broadcast 200 ms later, giving the newly selected page time to subscribe.
            if (!TextUtils.isEmpty(specifyUrl) && targetIndex != 0) {
                contentView.getHandler().postDelayed(this::reloadPage, 200);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 0 gets onPageReady on every resume except the first in the process, and only while
        // it is the visible tab; the first resume is skipped because the page has just been
        // created.
        if (!firstResume && currentPage == 0) {
            notifyPageResume(0);
        }
        if (firstResume) firstResume = false;
        // The full-version hint is hidden once the privacy prompt has been shown, for example
        // after the user returns from it.
        if (fullVersionHintView != null && AppInfoUtils.isPrivacyShown(context)) {
            fullVersionHintView.setVisibility(View.GONE);
        }
    }

    public ViewGroup getContentView() {
        return contentView;
    }


    /**
     * Resolves a URL to a tab or a detail page. An empty URL returns to the start tab. A business
     * URL goes to the stored user tab if one was recorded. Otherwise the query and one trailing
     * slash are removed and the result is compared with each tab URL normalised the same way, for
     * example "/pages/news/?id=3" becomes "/pages/news". A match selects that tab; with no match,
     * or before any navigation data has loaded, the URL opens as a detail page.
     */
    private void openSpecifiedPage(String specifyUrl) {
        if (TextUtils.isEmpty(specifyUrl)) {
            if (currentPage == startIndex) return;
            if (bottomNavBar != null) bottomNavBar.selectItem(startIndex);
            return;
        }
        // Cleared first so a match left from an earlier call cannot stop the loop below.
        targetIndex = -1;
        if (BridgeWebViewClient.isBusinessIndex(context, specifyUrl) && AppInfoUtils.getHomeUserIndex(context) != -1) {
            targetIndex = AppInfoUtils.getHomeUserIndex(context);
            bottomNavBar.selectItem(targetIndex);
            return;
        }
        if (specifyUrl.contains("?")) specifyUrl = specifyUrl.substring(0, specifyUrl.lastIndexOf("?"));
        if (specifyUrl.endsWith("/")) specifyUrl = specifyUrl.substring(0, specifyUrl.lastIndexOf("/"));
        if (bottomNavList.isEmpty() || targetIndex >= 0) {
            openDetailPage(specifyUrl);
            return;
        }
        final int total = bottomNavList.size();
        // Stops at the first matching tab, so when two entries share a URL the lower position
        // wins.
        for (int i = 0; i < total && targetIndex < 0; i++) {
            final String pageUrl = bottomNavList.get(i).getPageUrl();
            String indexPageUrl = pageUrl;
            if (indexPageUrl.contains("?")) indexPageUrl = indexPageUrl.substring(0, indexPageUrl.lastIndexOf("?"));
            if (indexPageUrl.endsWith("/")) indexPageUrl = indexPageUrl.substring(0, indexPageUrl.lastIndexOf("/"));
            if (indexPageUrl.equals(specifyUrl)) {
                targetIndex = i;
            }
        }
        if (targetIndex == -1) openDetailPage(specifyUrl);
        else {
            bottomNavBar.selectItem(targetIndex);
            // Reset so that later calls start with no match.
            targetIndex = -1;
        }
    }

    private void checkSystemAnnounce() {
        // The diy home skin never gets the announcement dialog.
        if ("diy".equals(homeSkin)) return;
        long curTime = System.currentTimeMillis();
        long time = AppInfoUtils.getLastSeeSysAnnounceTime(context);
        // show the announcement at most once a day
        if (curTime - time >= 86400000L) {
            clientFactory.getSystemAnnounce(new ResultCallback<SystemAnnounceInfoResp, ApiError>() {
                @Override
                public void onSuccess(SystemAnnounceInfoResp infoResp) {
                    if (infoResp == null) return;
                    SystemAnnounceDialogFragment fragment = SystemAnnounceDialogFragment.newInstance(infoResp);
                    // Added without a container as a dialog fragment; commitAllowingStateLoss
                    // avoids an exception when the callback arrives after the activity's state has
                    // been saved. A failed request is ignored.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(fragment, "")
                            .commitAllowingStateLoss();
                }

                @Override
                public void onFail(ApiError failure) {

                }
            });
        }
    }

    /**
     * Runs only when site city location is enabled in the app config, a home skin is set and the
     * start tab is showing. It then needs either the two location permissions not both granted, or
     * a city name already saved. The map type comes from config, defaulting to "baidu", and a
     * location result is passed on to requestSiteCity.
     */
    private void requestLocation() {
        if ("".equals(homeSkin) || !openSiteCityLocate) return;
        if (currentPage != startIndex) return;
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) || !TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            AppConfigModel model = AppInfoUtils.getAppConfig(context);
            final String mapType = model == null || TextUtils.isEmpty(model.getCurrentMapType())? "baidu" : model.getCurrentMapType();
            CityLocationService locationService = new CityLocationService(context);
            locationService.getCurrentLocation(false, mapType, new ResultCallback<LocationInfo, ApiError>() {
                @Override
                public void onSuccess(LocationInfo locationInfo) {
                    requestSiteCity(locationService, locationInfo.getProvince(), locationInfo.getCity(), locationInfo.getDistrict(), locationInfo.getTown());
                }

                @Override
                public void onFail(ApiError failure) {

                }
            }, null);
        }
    }

    /**
     * Asks whether the located area maps to another site city and shows the toggle dialog with the
     * response. If a dialog is already up the result is dropped; both listener callbacks clear
     * cityDialog, so a later check can show one again.
     */
    private void requestSiteCity(CityLocationService locationService, String province, String city, String district, String town) {
        locationService.checkToggleCity(province, city, district, town, new ResultCallback<SiteCityResp, ApiError>() {
            @Override
            public void onSuccess(SiteCityResp siteCityResp) {
                if (cityDialog == null) {
                    cityDialog = ToggleCityDialogFragment.newInstance(siteCityResp);
                    cityDialog.setListener(new ToggleCityDialogFragment.ToggleCityListener() {
                        @Override
                        public void onConfirmed() {
                            cityDialog = null;
                        }

                        @Override
                        public void onCancel() {
                            cityDialog = null;
                        }
                    });
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(cityDialog, "")
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void onFail(ApiError failure) {

            }
        });
    }

    @Override
    protected void initView() {
        // The root view is kept because onNewIntent posts a delayed reload through its handler and
        // getContentView exposes it.
        contentView = (ViewGroup) getView(IdRes.home_root);
        // The publish panel starts hidden and is toggled by the bar's center publish button;
        // loadQuickPublish supplies its data.
        publishView = new NavPublishView(context);
        publishView.setVisibility(View.GONE);
        publishView.setPossessActivity(this);
        publishView.setStatusBarHeight(getStatusBarHeight());
        fullVersionHintView = new TurnOnFullVersionHintView(context);
        // Shown until the privacy prompt has been seen; onResume hides it afterwards.
        if (!AppInfoUtils.isPrivacyShown(context)) {
            fullVersionHintView.show(this);
        }
        bottomNavBar = (ModuleBottomNavBar) getView(IdRes.bottom_nav_bar);
        bottomNavBar.setOnClickNavItemListener(new ModuleBottomNavBar.OnNavItemClickListener() {
            @Override
            public void onFabuClick() {
                if (publishView != null) publishView.toggle();
            }

            @Override
            public void onLoginRequired(int position, String code) {
                openSignIn();
            }

            // Tabs with no code open their URL as a detail page instead of switching pages.
            @Override
            public void onEmptyCodeClick(int position, String pageUrl) {
                openDetailPage(pageUrl);
            }

            @Override
            public void onItemSelected(int position) {
                // Reselecting the current tab does not switch pages; a custom home page gets
                // onTabEnter.
                if (currentPage == position) {
                    if (currentFragment != null && currentFragment instanceof CustomHomeFragment) {
                        ((CustomHomeFragment) currentFragment).onTabEnter();
                    }
                    return;
                }
                currentPage = position;
                // Page 0 is told about the change in both directions: returning to it calls
                // onPageHidden then onPageReady on it, while leaving it for another tab calls
                // onPageShown on it.
                if (currentPage == 0) {
                    notifyPageStop(0);
                    notifyPageResume(0);
                }else {
                    notifyPageStart(0);
                }
                // Under skin6 the status bar style depends on whether the start tab is showing.
                boolean isSkin6 = "skin6".equals(SkinPreferences.getSkin(context));
                if (isSkin6) {
                    StatusBarUtil.applyStatusBarForActivity(HomeActivity.this, currentPage != startIndex);
                }
                switchPage(currentPage);
            }
        });
        // The badge starts from the stored count until an EventOnRefreshMsgCount arrives.
        bottomNavBar.setMessageCount(UserManager.getMessageCount(context));
    }

    private void rebuildPages() {
        // Old tab fragments are removed synchronously with commitNow, so none are still attached
        // when new ones are added to the same container.
        if (pageHolders != null && !pageHolders.isEmpty()) {
            FragmentTransaction cancelFragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (FragmentRequest pageHolder : pageHolders) {
                if (pageHolder == null || pageHolder.getFragment() == null) continue;
                cancelFragmentTransaction.remove(pageHolder.getFragment());
            }
            cancelFragmentTransaction.commitNowAllowingStateLoss();
        }

        pageHolders.clear();
        funcList.clear();
        // The bar stays hidden until loadBottomNav succeeds, which onRefreshAfterConnectNetwork
        // uses as its sign to rebuild.
        bottomNavBar.setVisibility(View.GONE);
        // With a skin, the skin fragment becomes page 0 at once and the current fragment, and
        // headerOffset shifts navigation entries so that the entry at position 0 gets no page of
        // its own.
        if (!TextUtils.isEmpty(homeSkin) && !"".equals(homeSkin)) {
            headerOffset = 1;
            currentFragment = createHomeSkinFragment(homeSkin);
            pageHolders.add(new FragmentRequest(currentFragment, false));
            getSupportFragmentManager().beginTransaction().add(IdRes.home_container, currentFragment).commitAllowingStateLoss();
        } else {
            headerOffset = 0;
        }
        // Function flags load first so loadBottomNav can read each module's showH5 flag; a failed
        // or empty result still goes on to loadBottomNav with an empty list, so every module then
        // uses its native or default page.
        clientFactory.getFuncNavigation(new ResultCallback<List<FuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<FuncResp> funcRespList) {
                if (funcRespList != null && !funcRespList.isEmpty()) {
                    funcList.addAll(funcRespList);
                }
                loadBottomNav();
            }

            @Override
            public void onFail(ApiError failure) {
                loadBottomNav();
            }
        });
    }

    /**
     * Builds a page for each navigation entry from headerOffset upward and hands the list to the
     * bar. The first page is added at once when no skin header exists; later pages are stored as
     * cancelable and only added to the container when switchPage first selects them.
     */
    private void loadBottomNav() {
        clientFactory.getBottomNavigation("", new ResultCallback<List<BottomNavigationResp>, ApiError>() {
            @Override
            public void onSuccess(List<BottomNavigationResp> bottomNavigationRespList) {
                bottomNavBar.setVisibility(View.VISIBLE);
                bottomNavList.clear();
                // 检测 底部Tab是否含有指定 具体页面
                String specifyPageUrl = specifyUrl == null ? "" : specifyUrl;
                targetIndex = -1;
                if (specifyPageUrl.contains("?"))
                    specifyPageUrl = specifyPageUrl.substring(0, specifyPageUrl.lastIndexOf("?"));
                if (specifyPageUrl.endsWith("/"))
                    specifyPageUrl = specifyPageUrl.substring(0, specifyPageUrl.lastIndexOf("/"));
                for (int i = headerOffset; i < bottomNavigationRespList.size(); i++) {
                    final BottomNavigationResp value = bottomNavigationRespList.get(i);
                    // Null entries are removed and the index is stepped back, so the next entry
                    // moves into this position and pageHolders stays aligned with the bar's
                    // positions.
                    if (value == null) {
                        bottomNavigationRespList.remove(i--);
                        continue;
                    }
                    if (targetIndex < 0 && !TextUtils.isEmpty(specifyUrl)) {
                        String pageUrl = value.getPageUrl();
                        if (pageUrl.contains("?")) pageUrl = pageUrl.substring(0, pageUrl.lastIndexOf("?"));
                        if (pageUrl.endsWith("/")) pageUrl = pageUrl.substring(0, pageUrl.lastIndexOf("/"));
                        if (pageUrl.equals(specifyPageUrl)) {
                            targetIndex = i;
                        }
                    }
                    Fragment tabFragment = null;
                    String code = value.getCode();
                    String pageUrl = value.getPageUrl();
                    boolean showH5 = false;
                    // The first function whose code equals the tab code decides whether a module
                    // tab shows as a web page.
                    if (!TextUtils.isEmpty(code) && !funcList.isEmpty()) {
                        for (FuncResp func : funcList) {
                            if (code.equals(func.getCode())) {
                                showH5 = func.isShowH5();
                                break;
                            }
                        }
                    }
                    tabFragment = createNavFragment(value, showH5);
                    // 加入列表
                    if (tabFragment != null) {
                        if (headerOffset == 0 && i == 0) {
                            currentFragment = tabFragment;
                            pageHolders.add(new FragmentRequest(currentFragment, false));
                            getSupportFragmentManager().beginTransaction().add(IdRes.home_container, currentFragment).commitAllowingStateLoss();
                        } else {
                            pageHolders.add(new FragmentRequest(tabFragment, true));
                        }
                    }
                    // Records which position is the user tab; openSpecifiedPage later selects that
                    // position for business URLs.
                    if (BridgeWebViewClient.isUserIndex(context, pageUrl)) {
                        AppInfoUtils.setHomeUserIndex(context, i);
                    }

                }
                bottomNavList.addAll(bottomNavigationRespList);
                // Selects the tab matching the launch URL, or else the start tab; Math.max with 0
                // keeps the fallback from going negative.
                bottomNavBar.setNavData(targetIndex == -1? Math.max(startIndex, 0) : targetIndex, bottomNavigationRespList);
                targetIndex = -1;
            }

            @Override
            public void onFail(ApiError failure) {
                // On failure the bar stays hidden and no pages are added, leaving the rebuild to a
                // later network event.
                Logger.i(logTag + ", getAllBottomNavList failed, errCode:" + failure.getErrCode() + "  errMsg:" + failure.getErrMsg());
            }
        });
    }

    /**
     * Positions outside pageHolders, for example a tab clicked before its page exists, are
     * ignored. The current page is hidden synchronously, then the chosen page is added on its
     * first selection or when it is not attached, or just shown otherwise, and it becomes
     * currentFragment.
     */
    private void switchPage(int selectPage) {
        Logger.i(logTag + ", currentPage=" + currentPage + ", selectPage=" + selectPage);
        if (selectPage < 0 || selectPage >= pageHolders.size()) return;
        final FragmentRequest pageHolder = pageHolders.get(selectPage);
        if (pageHolder == null) return;
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitNowAllowingStateLoss();
        }
        FragmentTransaction tabFragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        Fragment selectFragment = pageHolder.getFragment();
        if(selectFragment != null) {
            if (pageHolder.isCancelable() || !selectFragment.isAdded()) {
                tabFragmentTransaction.add(IdRes.home_container, selectFragment).show(selectFragment);
                pageHolder.setCancelable(false);
            } else {
                tabFragmentTransaction.show(selectFragment);
            }
            currentFragment = selectFragment;
        }
        tabFragmentTransaction.commitNowAllowingStateLoss();
    }

    /**
     * The three notify methods share one guard: the position must be inside pageHolders and the
     * page must be a BaseHomeFragment that is attached, so pages not yet added get no callbacks.
     */
    private void notifyPageStart(int position) {
        if (position >= pageHolders.size() || position < 0) return;
        Fragment fragment = pageHolders.get(position) == null? null : pageHolders.get(position).getFragment();
        if (fragment != null && fragment instanceof BaseHomeFragment && fragment.isAdded())
            ((BaseHomeFragment) fragment).onPageShown();
    }

    private void notifyPageResume(int position) {
        if (position >= pageHolders.size() || position < 0) return;
        Fragment fragment = pageHolders.get(position) == null? null : pageHolders.get(position).getFragment();
        if (fragment != null && fragment instanceof BaseHomeFragment && fragment.isAdded())
            ((BaseHomeFragment) fragment).onPageReady();
    }

    private void notifyPageStop(int position) {
        if (position >= pageHolders.size() || position < 0) return;
        Fragment fragment = pageHolders.get(position) == null? null : pageHolders.get(position).getFragment();
        if (fragment != null && fragment instanceof BaseHomeFragment && fragment.isAdded())
            ((BaseHomeFragment) fragment).onPageHidden();
    }

    /**
     * Picks a page type by checks in this order: home skin code, original module code (web page
     * when showH5 is set, else createModuleFragment), message tab, user center, and otherwise a
     * web page for the tab URL.
     */
    private Fragment createNavFragment(BottomNavigationResp bottomNavResp, boolean showH5) {
        if (bottomNavResp == null) return null;
        final String code = bottomNavResp.getCode();
        final String pageUrl = bottomNavResp.getPageUrl();
        if (isHomeSkin(code)) {
            return createHomeSkinFragment(code);
        }
        // 模块页
        if (BaseActivity.isOriginModuleCode(code)) {
            if (showH5) {
                return PageLoadFragment.newInstance(appendAppIndex(pageUrl), true, false, false);
            }
            return createModuleFragment(code, pageUrl);
        }
        if (bottomNavResp.isMessage()) {
            return MessageFragment.newInstance();
        }
        // 个人中心
        if ("user_center".equals(code)) {
            return MineFragment.newInstance();
        }
        // 默认Fragment
        if (pageUrl.equals(appConfig == null ? "" : appConfig.getUserIndex()) || pageUrl.equals(appConfig == null ? "?appIndex=1" : appConfig.getUserIndex() + "?appIndex=1")) {
            return PageLoadFragment.newInstance(appendAppIndex(pageUrl), false, false, false);
        } else { // 外链、自定义页
            return PageLoadFragment.newInstance(appendAppIndex(pageUrl), false, false, false);
        }
    }

    /**
     * Adds appIndex=1 as an extra query parameter, for example "/a?x=1" becomes
     * "/a?x=1&appIndex=1" and "/a" becomes "/a?appIndex=1".
     */
    private String appendAppIndex(String url){
        return url + (url.contains("?")? "&appIndex=1" : "?appIndex=1");
    }

    /**
     * Any skin code not listed, null included, gets the same page as skin1.
     */
    private Fragment createHomeSkinFragment(String skinCode) {
        if ("skin1".equals(skinCode)) {
            return HomeAFragment.newInstance();
        } else if ("skin2".equals(skinCode)) {
            return HomeBFragment.newInstance();
        } else if ("skin3".equals(skinCode)) {
            return HomeCFragment.newInstance();
        } else if ("skin4".equals(skinCode)) {
            return HomeDFragment.newInstance();
        } else if ("skin5".equals(skinCode)) {
            return HomeEFragment.newInstance();
        } else if ("skin6".equals(skinCode)) {
            return Home6Fragment.newInstance();
        } else if ("diy".equals(skinCode)) {
            return CustomHomeFragment.newInstance(false);
        }
        return HomeAFragment.newInstance();
    }

    private Fragment createModuleFragment(String code, String pageUrl) {
        // shop_category is looked up in the config as shop, so the category page is native only
        // when the shop module is.
        boolean nativeModule = AppInfoUtils.isNativeModuleInConfig(HomeActivity.this, "shop_category".equals(code)? "shop" : code, appConfig);
        if (!nativeModule) {
            // Modules that are not native in the config show their URL as a web page.
            return PageLoadFragment.newInstance(pageUrl + (!pageUrl.contains("?") ? "?appIndex=1" : "&appIndex=1"), true, false, false);
        }
        if ("house".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.house.HouseHomeFragment", pageUrl);
        } else if ("job".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.recruit.RecruitHome2Fragment", pageUrl);
        } else if ("info".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.resold.ResoldHomeFragment", pageUrl);
        } else if ("tieba".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.post.TiebaHomeFragment", pageUrl);
        } else if ("tuan".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.tuan.TuanHomeFragment", pageUrl);
        } else if ("waimai".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.takeout.TakeOutHomeFragment", pageUrl);
        } else if ("shop".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.mall.MallHomeFragment", pageUrl);
        } else if ("article".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.news.NewsHomeFragment", pageUrl);
        } else if ("circle".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.circle.CircleHomeFragment", pageUrl);
        } else if ("sfcar".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.shunfengche.SFCheHomeFragment", pageUrl);
        } else if ("huodong".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.huodong.HDHomeFragment", pageUrl);
        } else if ("travel".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.travel.TravelHomeFragment", pageUrl);
        } else if ("marry".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.marriage.MarriageHomeFragment", pageUrl);
        } else if ("education".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.education.EducationHomeFragment", pageUrl);
        } else if ("car".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.car.CarHomeFragment", pageUrl);
        } else if ("homemaking".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.homemaking.HomeMakingHomeFragment", pageUrl);
        } else if ("business".equals(code)) {
            return createReflectFragment("cn.calsaza.uikit.ui.business.BusinessHomeFragment", pageUrl);
        } else if ("shop_category".equals(code)) { // 商城分类页面
            return createReflectFragment("cn.calsaza.uikit.ui.mall.MallCategoryFragment", pageUrl);
        } else if ("user_center".equals(code)) {
            return MineFragment.newInstance();
        } else return PageLoadFragment.newInstance(pageUrl + (!pageUrl.contains("?") ? "?appIndex=1" : "&appIndex=1"), true, false, false);
    }

    /**
     * Loads the page class by name and calls selectTab(3) on the new instance; pageUrl, with
     * appIndex added, is used only for the web page returned when the name is empty or the class
     * cannot be loaded or created.
     */
    private Fragment createReflectFragment(String className, String pageUrl) {
        pageUrl += (pageUrl.contains("?") ? "&appIndex=1" : "?appIndex=1");
        if (TextUtils.isEmpty(className)) {
            return PageLoadFragment.newInstance(pageUrl, true, false, false);
        }
        try {
            Class<?> fm = Class.forName(className);
            return ((BaseHomeFragment) fm.newInstance()).selectTab(3);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return PageLoadFragment.newInstance(pageUrl, true, false, false);
    }

    private void reloadPage() {
        // Subscribed pages receive the URL to reload; onNewIntent posts this with a delay.
        EventBus.getDefault().post(new EventOnForcePageReload(false, specifyUrl));
    }

    private void loadQuickPublish() {
        clientFactory.getQuickPublishInfo(new ResultCallback<QuickPublishInfoResp, ApiError>() {
            @Override
            public void onSuccess(QuickPublishInfoResp quickPublishInfoResp) {
                // The publish panel gets its data only from this request; a failure binds null.
                publishView.bindPublishInfo(quickPublishInfoResp);
            }

            @Override
            public void onFail(ApiError failure) {
                publishView.bindPublishInfo(null);
            }
        });
    }

    /**
     * Clears the task and starts a fresh home screen with openType 3, whose handleIntent then
     * opens the chat with both users.
     */
    public static void startImChat(Context context, KMUserInfo sendUser, KMUserInfo targetUser) {
        if (context == null) return;
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("cn.calsaza.uikit.ui.home.openType", 3);
        intent.putExtra("cn.calsaza.uikit.ui.home.kmSendUser", sendUser);
        intent.putExtra("cn.calsaza.uikit.ui.home.kmTargetUser", targetUser);
        context.startActivity(intent);
    }

    /**
     * Clears the task and starts a fresh home screen with openType 2, which opens the URL in
     * LoadActivity above it; the skin value is stored in the intent but openType 2 does not read
     * it.
     */
    public static void startWithSpecifyUrl(Context context, String pageUrl, String skinUrl) {
        if (context == null) return;
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("cn.calsaza.uikit.ui.home.openType", 2);
        intent.putExtra("cn.calsaza.uikit.ui.home.specifyUrl", pageUrl);
        intent.putExtra("cn.calsaza.uikit.ui.home.homeSkin", skinUrl);
        context.startActivity(intent);
    }

    public static void startHome(Activity activity, String specifyUrl, final String homeSkin) {
        if (activity == null) return;
        startHomeOrModule(activity, specifyUrl, homeSkin);
    }

    /**
     * Known skin codes and the empty string open this activity with openType 1; every other value,
     * null included, goes to HomeModuleActivity.
     */
    private static void startHomeOrModule(Activity activity, String specifyUrl, String homeSkin) {
        if ("skin1".equals(homeSkin) || "skin2".equals(homeSkin)
                || "skin3".equals(homeSkin) || "skin4".equals(homeSkin)
                || "skin5".equals(homeSkin) || "skin6".equals(homeSkin)
                || "diy".equals(homeSkin) || "".equals(homeSkin)) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("cn.calsaza.uikit.ui.home.openType", 1);
            intent.putExtra("cn.calsaza.uikit.ui.home.specifyUrl", specifyUrl);
            intent.putExtra("cn.calsaza.uikit.ui.home.homeSkin", homeSkin);
            activity.startActivity(intent);
            return;
        }
        HomeModuleActivity.launch(activity, homeSkin, specifyUrl);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) return;
        // The saved skin is used only while homeSkin is empty; when the intent is openType 1, the
        // skin extra below then replaces it.
        homeSkin = TextUtils.isEmpty(homeSkin) ? SkinPreferences.getSkin(context) : homeSkin;
        // An unrecognised skin also starts HomeModuleActivity, passing the specifyUrl field, which
        // at this point still holds its value from before this intent.
        if (!"skin1".equals(homeSkin) && !"skin2".equals(homeSkin)
                && !"skin3".equals(homeSkin) && !"skin4".equals(homeSkin)
                && !"skin5".equals(homeSkin) && !"skin6".equals(homeSkin)
                && !"diy".equals(homeSkin) && !"".equals(homeSkin) ) {
            HomeModuleActivity.launch(this, homeSkin, specifyUrl);
        }
        // A missing extra defaults to 1, so plain launches read the URL and skin from the intent.
        openType = intent.getIntExtra("cn.calsaza.uikit.ui.home.openType", 1);
        switch (openType) {
            case 1:
                specifyUrl = intent.getStringExtra("cn.calsaza.uikit.ui.home.specifyUrl");
                homeSkin = intent.getStringExtra("cn.calsaza.uikit.ui.home.homeSkin");
                break;
            case 2:
                final String url = intent.getStringExtra("cn.calsaza.uikit.ui.home.specifyUrl");
                LoadActivity.startPage(this, url);
                break;
            // Chat launches read both users from the parcelable extras written by startImChat.
            case 3:
                KMUserInfo sendUserInfo = intent.getParcelableExtra("cn.calsaza.uikit.ui.home.kmSendUser");
                KMUserInfo userInfo = intent.getParcelableExtra("cn.calsaza.uikit.ui.home.kmTargetUser");
                KumanChatActivity.startChat(this, sendUserInfo, userInfo);
                break;
            default:
                break;
        }
    }
}
