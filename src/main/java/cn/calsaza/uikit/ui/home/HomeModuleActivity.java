/*
 * Hosts one module's home page together with a configurable bottom navigation bar, where each tab
 * is a native fragment created by class name or, failing that, a web page fragment. onCreate reads
 * the module code and URL from the intent, initView wires the bar, and initData loads the nav
 * items (after the article config for the "article" module), first from NavConfigCache and then
 * from the server. buildTabs turns the items into fragments held in pageHolders, whose positions
 * match the bar's tab indexes. Bar selections reach switchToTab, which hides the current fragment
 * and adds or shows the chosen one. EventBus events and new intents route URLs to a matching tab,
 * or to a detail page when no tab matches.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import api2.ServerApiClient;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnToHome;
import cn.calsaza.nativeui.common.event.EventOnToMember;
import cn.calsaza.nativeui.common.event.EventOnToMessage;
import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.nativeui.server.resp.QuickPublishInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.SystemAnnounceInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.LocationInfo;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.PageLoadFragment;
import cn.calsaza.uikit.ui.home.dialog.SystemAnnounceDialogFragment;
import cn.calsaza.uikit.ui.home.dialog.ToggleCityDialogFragment;
import cn.calsaza.uikit.ui.message.MessageFragment;
import cn.calsaza.uikit.ui.mine.MineFragment;
import cn.calsaza.uikit.ui.widget.NavPublishView;
import cn.calsaza.uikit.ui.widget.TurnOnFullVersionHintView;
import cn.calsaza.uikit.ui.widget.bar.ModuleBottomNavBar;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;
import cn.jzvd.Jzvd;

import com.google.gson.JsonElement;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cache.NavConfigCache;

import app.listener.BooleanListener;
import listener.CirclePageListener;
import listener.MallPageListener;

import app.helper.CityLocationService;

import ads.BusinessNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import res.IdRes;
import app.res2.LayoutRes2;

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

/**
 * The appConfig and clientFactory fields used throughout are not declared in this class, so they
 * come from BaseActivity; appConfig is assigned in onCreate before any tab is built.
 */
public class HomeModuleActivity extends BaseActivity {
    public static final String TAG = "HomeModuleActivity";

    private ModuleBottomNavBar bottomNavBar;
    private TurnOnFullVersionHintView fullVersionHintView;
    private NavPublishView publishView;

    private String moduleCode;
    private String specifyUrl;
    private String initialUrl;

    /**
     * Holds one entry per bottom nav tab, in tab order, so a bar index can be used directly as a
     * list index; an entry may be null while buildTabs is still filling it, and two indexes may
     * share one FragmentRequest.
     */
    private final List<FragmentRequest> pageHolders = new ArrayList<>();
    private Fragment currentFragment;                          // 模块对应的Fragment
    /**
     * Copy of the nav items last passed to updateBottomNav; selectSpecifyPage and navigateToCart
     * search it by URL or code to turn a target into a tab index.
     */
    private final List<BottomNavigationResp> navItems = new ArrayList<>();

    /**
     * Tab the bar last reported as selected; stays -1 until the first onItemSelected callback, and
     * is compared with moduleIndex to tell whether the module's own page is showing.
     */
    private int selectedIndex = -1;
    /**
     * Position of the nav item whose code equals moduleCode; -1 when no item matches, and callers
     * clamp it to 0 before selecting a tab with it.
     */
    private int moduleIndex = -1;
    /**
     * Short-lived result of matching a URL against the nav items; buildTabs sets it so
     * updateBottomNav opens the matching tab first, and the URL routing methods reset it to -1
     * after use.
     */
    private int specifyIndex = -1;
    /**
     * These tab indexes stay -1 unless buildTabs finds the tab and the module is native;
     * switchToTab and the select*Tab callbacks only act on values other than -1.
     */
    private int articleIndex = -1;
    private int articleMediaIndex = -1;
    private int circleIndex = -1;
    private int circleTopicIndex = -1;
    private int shopCategoryIndex = -1;

    /**
     * Static, so only the first onResume in the whole process skips re-activating the module page;
     * later activities of this class see false from the start.
     */
    private static boolean firstResume = true;
    /**
     * Static, so checkUpdate runs at most once per process, however many times this activity is
     * created.
     */
    private static boolean updateChecked;

    /**
     * Set by loadArticleConfig before the nav items are loaded; buildTabs only gives the
     * "article_media" tab its own slot when this is true.
     */
    private boolean hasArticleMedia;

    /**
     * Non-null while a city switch dialog is showing; showCityDialog checks it so a second
     * location result cannot stack another dialog.
     */
    private ToggleCityDialogFragment cityDialog;

    /**
     * Copied from appConfig in onCreate; when false, requestLocation does nothing.
     */
    private boolean locateEnabled = false;

    private Context context;

    /**
     * 查找跟指定连接相对应的底导航（如果存在,则进行底导航选中处理）
     *
     * @param url 指定连接
     */
    private void selectSpecifyPage(String url) {
        // An empty URL means "go back to the module tab"; a non-empty one is matched against the
        // nav items and falls back to a detail page when no tab matches.
        if (!TextUtils.isEmpty(url)) {
            specifyIndex = -1;      // 重置标记
            int navItemNum = navItems.size();
            // Query string and one trailing slash are cut so, for example, "/a/b/?x=1" becomes
            // "/a/b/" and then "/a/b", which compares equal to a nav item whose URL is "/a/b".
            if (url.contains("?")) {
                url = url.substring(0, url.lastIndexOf("?"));
            }
            if (url.endsWith("/")) {
                url = url.substring(0, url.lastIndexOf("/"));
            }
            // The first nav item whose normalized URL equals the target wins; later duplicates are
            // never selected.
            if (specifyIndex < 0 && !navItems.isEmpty()) {           // 查找底导航对应的连接选项
                for (int index = 0; index < navItemNum; index++) {
                    String navUrl = navItems.get(index).getPageUrl();
                    if (navUrl.contains("?")) {
                        navUrl = navUrl.substring(0, navUrl.lastIndexOf("?"));
                    }
                    if (navUrl.endsWith("/")) {
                        navUrl = navUrl.substring(0, navUrl.lastIndexOf("/"));
                    }
                    Logger.i(TAG + " index=" + index + " checkoutSpecifyPage navUrl=" + navUrl + " url=" + url);
                    if (navUrl.equals(url)) {
                        specifyIndex = index;
                        break;
                    }
                }
            }
            // No tab matched, so the page opens on its own instead of switching tabs.
            if (specifyIndex == -1) {
                openDetailPage(url);
            } else {
                bottomNavBar.selectItem(specifyIndex);
                specifyIndex = -1;      // 重置标记
            }
        } else {
            // Already on the module tab, so reselecting is skipped; otherwise moduleIndex -1 is
            // clamped to 0 and the first tab is chosen.
            if (selectedIndex == moduleIndex) {
                return;
            }
            moduleIndex = Math.max(0, moduleIndex);
            if (bottomNavBar != null) {
                bottomNavBar.selectItem(moduleIndex);
            }
        }
    }

    /**
     * 在地址后面添加 appIndex=1
     *
     * @param url 地址
     * @return 新地址
     */
    private String appendAppIndex(String url) {
        // Adds the flag with "?" or "&" depending on whether a query exists: "p" becomes
        // "p?appIndex=1" and "p?x=1" becomes "p?x=1&appIndex=1".
        return url + (url.contains("?") ? "&appIndex=1" : "?appIndex=1");
    }

    private Fragment createCircleFragment(String url, boolean preload) {
        url = appendAppIndex(url);
        Fragment fragment;
        try {
            // The native circle page is looked up by name, so when the class, its listener field
            // or its factory is not present, the catch below serves the web page instead.
            Class<?> fragmentClass = Class.forName("cn.calsaza.uikit.ui.circle.CircleHomeFragment");
            Field listenerField = fragmentClass.getDeclaredField("onSwitchCirclePageListener");
            listenerField.setAccessible(true);
            // The field is static, so the object argument is ignored; setting it lets the circle
            // page ask this activity to switch between the circle and topic tabs.
            listenerField.set(fragmentClass, (CirclePageListener) isTopic -> selectCircleTab(isTopic));
            Method newInstance = fragmentClass.getDeclaredMethod("newInstance", int.class);
            // newInstance is declared with an int parameter; 1 is passed through unchanged.
            fragment = (Fragment) newInstance.invoke(fragmentClass.newInstance(), 1);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
            // Any reflection failure ends here and the URL, already tagged with appIndex, is
            // loaded as a web page.
            e.printStackTrace();
            //加载网页
            fragment = PageLoadFragment.newInstance(url, false, false, preload);
        }
        return fragment;
    }

    private Fragment createMallFragment(String url, boolean preload) {
        url = appendAppIndex(url);
        Fragment fragment;
        try {
            // 商城
            Class<?> mallFragmentClass = Class.forName("cn.calsaza.uikit.ui.mall.MallHomeFragment");
            Field listenerField = mallFragmentClass.getDeclaredField("onSwitchMallPageListener");
            listenerField.setAccessible(true);
            listenerField.set(mallFragmentClass, (MallPageListener) jumpUrl -> selectMallPage(jumpUrl));
            Method newInstance = mallFragmentClass.getDeclaredMethod("newInstance", int.class);
            fragment = (Fragment) newInstance.invoke(mallFragmentClass.newInstance(), 1);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
            e.printStackTrace();
            //加载网页
            fragment = PageLoadFragment.newInstance(url, false, preload, preload);
        }
        return fragment;
    }

    /**
     * 创建首页中的Fragment
     *
     * @param fragmentPath 首页中的Fragment类名
     * @param defaultUrl   无法创建原生页面时加载的网页地址
     * @param preload      是否预加载
     * @return 首页中的Fragment对象
     */
    private Fragment createHomeFragment(String fragmentPath, String defaultUrl, boolean preload) {
        // appIndex is added before either branch, so the fallback web page always carries the
        // flag.
        defaultUrl = appendAppIndex(defaultUrl);
        // With no class name there is nothing to instantiate, so the web page is returned straight
        // away.
        if (TextUtils.isEmpty(fragmentPath)) {
            return PageLoadFragment.newInstance(defaultUrl, false, preload, preload);
        }
        Fragment fragment;
        try {
            Class<?> fragmentClass = Class.forName(fragmentPath);
            // The class must have a no-argument constructor; selectTab(1) returns the fragment
            // that is actually shown.
            fragment = ((BaseHomeFragment) fragmentClass.newInstance()).selectTab(1);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            // 跳转页面
            fragment = PageLoadFragment.newInstance(defaultUrl, false, false, preload);
        }
        return fragment;
    }

    /**
     * Returns null only for a null item. Codes that isOriginModuleCode accepts go through the
     * module factory; message and user center items get their native fragments; everything else
     * becomes a web page.
     */
    private Fragment createFragmentForNav(BottomNavigationResp item, boolean preload) {
        if (item == null) {
            return null;
        }
        String code = item.getCode();
        String pageUrl = item.getPageUrl();
        if (isOriginModuleCode(code)) {
            return createFragmentForCode(code, pageUrl, preload);
        } else {
            // 消息
            // 我的
            // 自定义菜单
            if (item.isMessage()) {
                return MessageFragment.newInstance();
            } else if ("user_center".equals(code)) {
                return MineFragment.newInstance();
            } else {
                // When appConfig is null the user index is taken as "", so the comparison below
                // only matches an empty URL or exactly "?appIndex=1".
                String userCenter = appConfig == null ? "" : appConfig.getUserIndex();
                // The user center web page is never preloaded, whether its URL is stored bare or
                // already carries "?appIndex=1".
                if (pageUrl.equals(userCenter) || pageUrl.equals(appConfig == null ? "?appIndex=1" : appConfig.getUserIndex() + "?appIndex=1")) {
                    return PageLoadFragment.newInstance(appendAppIndex(pageUrl), false, false, false);
                } else {
                    return PageLoadFragment.newInstance(appendAppIndex(pageUrl), false, false, preload);
                }
            }
        }
    }

    private Fragment createNewsFragment(String url, boolean preload) {
        url = appendAppIndex(url);
        Fragment fragment;
        try {
            Class<?> fragmentClass = Class.forName("cn.calsaza.uikit.ui.news.NewsHomeFragment");
            Field listenerField = fragmentClass.getDeclaredField("onSwitchNewsPageListener");
            listenerField.setAccessible(true);
            listenerField.set(fragmentClass, (BooleanListener) isVideo -> selectArticleTab(isVideo));
            Method newInstance = fragmentClass.getDeclaredMethod("newInstance", int.class);
            // Unlike the circle and mall factories, the static factory is invoked without creating
            // an instance first, and 2 is passed.
            fragment = (Fragment) newInstance.invoke(fragmentClass, 2);
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
            e.printStackTrace();
            //加载网页
            fragment = PageLoadFragment.newInstance(url, false, false, preload);
        }
        return fragment;
    }

    private Fragment createFragmentForCode(String code, String url, boolean preload) {
        // "shop_category" is checked under the "shop" module; when the module is not native in the
        // config, the URL opens as a web page with appIndex appended.
        if (!AppInfoUtils.isNativeModuleInConfig(this, "shop_category".equals(code) ? "shop" : code, appConfig)) {
            return PageLoadFragment.newInstance(url + (url.contains("?") ? "&appIndex=1" : "?appIndex=1"), false, false, preload);
        }

        if ("house".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.house.HouseHomeFragment", url, preload);
        } else if ("job".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.recruit.RecruitHome2Fragment", url, preload);
        } else if ("info".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.resold.ResoldHomeFragment", url, preload);
        } else if ("tieba".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.post.TiebaHomeFragment", url, preload);
        } else if ("tuan".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.tuan.TuanHomeFragment", url, preload);
        } else if ("waimai".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.takeout.TakeOutHomeFragment", url, preload);
        } else if ("shop".equals(code)) {
            // 商城
            return createMallFragment(url, preload);
        } else if ("article".equals(code)) {
            // 新闻资讯
            return createNewsFragment(url, preload);
        } else if ("circle".equals(code)) {
            //动态（圈子）模块
            return createCircleFragment(url, preload);
        } else if ("sfcar".equals(code)) {
            //顺风车模块
            return createHomeFragment("cn.calsaza.uikit.ui.shunfengche.SFCheHomeFragment", url, preload);
        } else if ("huodong".equals(code)) {
            //活动模块
            return createHomeFragment("cn.calsaza.uikit.ui.huodong.HDHomeFragment", url, preload);
        } else if ("travel".equals(code)) {
            //旅游模块
            return createHomeFragment("cn.calsaza.uikit.ui.travel.TravelHomeFragment", url, preload);
        } else if ("marry".equals(code)) {
            //婚嫁模块
            return createHomeFragment("cn.calsaza.uikit.ui.marriage.MarriageHomeFragment", url, preload);
        } else if ("education".equals(code)) {
            //教育模块
            return createHomeFragment("cn.calsaza.uikit.ui.education.EducationHomeFragment", url, preload);
        } else if ("car".equals(code)) {
            //汽车模块
            return createHomeFragment("cn.calsaza.uikit.ui.car.CarHomeFragment", url, preload);
        } else if ("homemaking".equals(code)) {
            //家政模块
            return createHomeFragment("cn.calsaza.uikit.ui.homemaking.HomeMakingHomeFragment", url, preload);
        } else if ("business".equals(code)) {
            //商家模块
            return createHomeFragment("cn.calsaza.uikit.ui.business.BusinessHomeFragment", url, preload);
        } else if ("shop_category".equals(code)) {
            // 商城分类
            return createHomeFragment("cn.calsaza.uikit.ui.mall.MallCategoryFragment", url, preload);
        } else if ("user_center".equals(code)) {
            // 用户中心
            return MineFragment.newInstance();
        }
        // Codes that match no branch above also fall back to a web page.
        return PageLoadFragment.newInstance(url + (url.contains("?") ? "&appIndex=1" : "?appIndex=1"), false, false, preload);
    }

    /**
     * 选中圈子Tab
     */
    private void selectCircleTab(boolean isTopic) {
        // Topic requests go to the topic tab when it exists; otherwise, and for non-topic
        // requests, the circle tab is used if present; with neither tab nothing happens.
        if (isTopic && circleTopicIndex != -1) {
            bottomNavBar.selectItem(circleTopicIndex);
        } else if (circleIndex != -1) {
            bottomNavBar.selectItem(circleIndex);
        }
    }

    /**
     * 选中商城分类Tab，没有时打开详情页
     *
     * @param url 跳转连接
     */
    private void selectMallPage(String url) {
        // Without a category tab the jump URL opens as a separate detail page.
        if (shopCategoryIndex != -1) {
            bottomNavBar.selectItem(shopCategoryIndex);
        } else {
            openDetailPage(url);
        }
    }

    /**
     * 选中资讯Tab
     */
    private void selectArticleTab(boolean isVideo) {
        // Video requests go to the media tab when present; otherwise the plain article tab is used
        // if present.
        if (isVideo && articleMediaIndex != -1) {
            bottomNavBar.selectItem(articleMediaIndex);
        } else if (articleIndex != -1) {
            bottomNavBar.selectItem(articleIndex);
        }
    }

    /**
     * A null or empty cache result counts as "nothing loaded", so applyNavConfig waits for the
     * server before building any tab.
     */
    private void onNavItemsLoaded(List<BottomNavigationResp> navItems) {
        if (navItems == null || navItems.isEmpty()) {
            applyNavConfig(false, null, clientFactory, moduleCode);
        } else {
            applyNavConfig(true, navItems, clientFactory, moduleCode);
        }
    }

    /**
     * 如果启用位置定位，则开启定位
     */
    private void requestLocation() {
        // Returns when a tab other than the module tab is selected, when locating is off, or when
        // both location permissions are granted and the saved city name is empty.
        if (selectedIndex != moduleIndex || !locateEnabled || (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) && TextUtils.isEmpty(SiteCityUtils.getCityName(context)))) {
            return;
        }
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Map type defaults to "baidu" when the config is missing or names none.
        String mapType = appConfig == null || TextUtils.isEmpty(appConfig.getCurrentMapType()) ? "baidu" : appConfig.getCurrentMapType();
        CityLocationService cityLocationService = new CityLocationService(context);
        // A location result leads to the city switch check; a failure is ignored and no dialog
        // appears.
        cityLocationService.getCurrentLocation(false, mapType, new ResultCallback<LocationInfo, ApiError>() {
            @Override
            public void onSuccess(LocationInfo locationInfo) {
                showCityDialog(cityLocationService, locationInfo.getProvince(), locationInfo.getCity(), locationInfo.getDistrict(), locationInfo.getTown());
            }

            @Override
            public void onFail(ApiError error) {

            }
        }, null);
    }

    /**
     * 打开模块对应的Activity
     */
    public static void launch(Activity activity, String code, String url) {
        // A null or destroyed activity cannot start another, so the call is ignored.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // The extras use the keys "moduleCode" and "moduleUrl", which readIntentExtras reads back.
        Intent intent = new Intent(activity, HomeModuleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("moduleCode", code);
        bundle.putString("moduleUrl", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 解析Intent中的数据
     *
     * @param intent Intent
     */
    private void readIntentExtras(Intent intent) {
        // A missing intent or missing extras leave every value as "", never null, so later
        // contains and equals calls on them are safe from null.
        Bundle extras = intent == null ? null : intent.getExtras();
        moduleCode = extras == null ? "" : extras.getString("moduleCode", "");
        specifyUrl = extras == null ? "" : extras.getString("moduleUrl", "");
        // specifyUrl is used to pick a starting tab, while initialUrl is what fragments load when
        // they fall back to a web page.
        initialUrl = extras == null ? "" : extras.getString("moduleUrl", "");
    }

    /**
     * 调用页面的 onPageShown
     *
     * @param index 页面索引
     */
    private void showPage(int index) {
        // Out-of-range indexes, empty slots, pages that are not BaseHomeFragment and pages not yet
        // added are all skipped silently.
        if (index < pageHolders.size() && index >= 0) {
            Fragment fragment = pageHolders.get(index) == null ? null : pageHolders.get(index).getFragment();
            if (fragment != null && fragment instanceof BaseHomeFragment && fragment.isAdded()) {
                ((BaseHomeFragment) fragment).onPageShown();
            }
        }
    }

    /**
     * 更新底导航数据
     *
     * @param navItems 底导航项
     */
    private void updateBottomNav(List<BottomNavigationResp> navItems) {
        // A null list means the nav config could not be loaded; the bar is hidden and navItems
        // keeps its old contents.
        if (navItems == null) {
            bottomNavBar.setVisibility(View.GONE);
            return;
        }
        // buildTabs runs before this and has already removed null items from the same list, so the
        // bar and pageHolders see the same positions.
        this.navItems.clear();
        this.navItems.addAll(navItems);
        bottomNavBar.setVisibility(View.VISIBLE);
        // The URL match wins as the first selection; otherwise the module tab is used, with -1
        // clamped to 0.
        bottomNavBar.setNavData(specifyIndex == -1 ? Math.max(moduleIndex, 0) : specifyIndex, navItems);
    }

    private void loadBottomNavConfig() {
        // The cache hands its result to onNavItemsLoaded, which decides whether the server fetch
        // must also build the tabs.
        NavConfigCache.getInstance().loadNavItems(moduleCode, items -> onNavItemsLoaded(items));
    }

    /**
     * Indexes outside pageHolders and empty slots are ignored, leaving the current page shown.
     */
    private void switchToTab(int index) {
        if (index >= 0 && index < pageHolders.size()) {
            FragmentRequest fragmentHolder = pageHolders.get(index);
            if (fragmentHolder == null) {
                return;
            }
            // The current page is hidden in the same transaction that shows the new one, so only
            // one fragment is visible after the commit.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            Fragment fragment = fragmentHolder.getFragment();
            // Returning here drops the uncommitted transaction, so the current page is not hidden.
            if (fragment == null) {
                return;
            }
            // The article and circle branches only show, because those fragments were added to the
            // container in buildTabs; the BusinessNavigator hooks run only once the fragment is
            // attached.
            if (index == articleIndex) {
                // 资讯
                transaction.show(fragment).commitAllowingStateLoss();
                currentFragment = fragment;
                if (fragment.isAdded()) {
                    BusinessNavigator.onArticleShown(fragment);
                }
            } else if (index == articleMediaIndex) {
                // 资讯短视频
                if (fragmentHolder.isCancelable()) {
                    // A cancelable holder has not been added yet; it is added once and then marked
                    // so later switches only show it. When the media tab shares the article
                    // holder, it is already marked and nothing is added.
                    transaction.add(IdRes.moduleContainer, fragment);
                    fragmentHolder.setCancelable(false);
                }
                transaction.show(fragment).commitAllowingStateLoss();
                currentFragment = fragment;
                if (fragment.isAdded()) {
                    BusinessNavigator.onArticleMediaShown(fragment);
                }
            } else if (index == circleIndex) {
                // 圈子
                transaction.show(fragment).commitAllowingStateLoss();
                currentFragment = fragment;
                if (fragment.isAdded()) {
                    BusinessNavigator.onCircleShown(fragment);
                }
            } else if (index == circleTopicIndex) {
                // 圈子的专题
                if (fragmentHolder.isCancelable()) {
                    transaction.add(IdRes.moduleContainer, fragment);
                    fragmentHolder.setCancelable(false);
                }
                transaction.show(fragment).commitAllowingStateLoss();
                currentFragment = fragment;
                if (fragment.isAdded()) {
                    BusinessNavigator.onCircleTopicShown(fragment);
                }
            } else if (index == moduleIndex) {
                // 从其他模块切换回模块首页
                transaction.show(fragment).commitAllowingStateLoss();
                currentFragment = fragment;
            } else {
                // 其他模块
                if (fragmentHolder.isCancelable()) {
                    // First visit to any other tab adds its fragment to the container; later
                    // visits just show it.
                    transaction.add(IdRes.moduleContainer, fragment)
                            .show(fragment).commitAllowingStateLoss();
                    fragmentHolder.setCancelable(false);
                } else {
                    transaction.show(fragment).commitAllowingStateLoss();
                }
                currentFragment = fragment;
            }

        }
    }

    /**
     * 加载Wap端资讯配置信息
     */
    private void loadArticleConfig() {
        // Any failure or unusable response still loads the nav config, so the tabs are built
        // either way; only hasArticleMedia depends on a successful response.
        new ServerApiClient(context).getModuleElement("article", new ResultCallback<JsonElement, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                loadBottomNavConfig();
            }

            @Override
            public void onSuccess(JsonElement result) {
                if (result == null || result.isJsonNull() || !result.isJsonObject()) {
                    loadBottomNavConfig();
                    return;
                }
                JsonElement element = result.getAsJsonObject().get("articleTypeOption");
                // toString gives the JSON text of the element, so "media" is found whether the
                // option is a string or an array containing that word.
                String option = element == null || element.isJsonNull() ? "" : element.toString();
                hasArticleMedia = !TextUtils.isEmpty(option) && option.contains("media");
                loadBottomNavConfig();
            }
        });
    }

    private void loadQuickPublish() {
        // A failed request binds null, so the publish view is always bound once.
        clientFactory.getQuickPublishInfo(new ResultCallback<QuickPublishInfoResp, ApiError>() {
            @Override
            public void onSuccess(QuickPublishInfoResp result) {
                publishView.bindPublishInfo(result);
            }

            @Override
            public void onFail(ApiError error) {
                publishView.bindPublishInfo(null);
            }
        });
    }

    private void buildTabs(List<BottomNavigationResp> navItems) {
        if (navItems == null) {
            // Without nav items, a single page for the module is created with preload on and added
            // to the container at once.
            currentFragment = createFragmentForCode(moduleCode, initialUrl, true);
            pageHolders.add(new FragmentRequest(currentFragment, false));
            getSupportFragmentManager().beginTransaction().add(IdRes.moduleContainer, currentFragment).commitAllowingStateLoss();
        } else {
            String specifyUrl = this.specifyUrl;
            // specifyUrl is normalized the same way as in selectSpecifyPage, cutting the query and
            // one trailing slash before comparison.
            if (specifyUrl.contains("?")) { // 忽略问号后面的参数
                specifyUrl = specifyUrl.substring(0, specifyUrl.lastIndexOf("?"));
            }
            if (specifyUrl.endsWith("/")) {
                specifyUrl = specifyUrl.substring(0, specifyUrl.lastIndexOf("/"));
            }
            for (int index = 0; index < navItems.size(); index++) {
                BottomNavigationResp item = navItems.get(index);
                if (item == null) {
                    // Null items are removed from the caller's list and the index steps back, so
                    // the next item is not skipped and positions stay aligned with pageHolders.
                    navItems.remove(index--);
                    continue;
                }
                // Only the first matching item becomes specifyIndex, and nothing is searched when
                // no URL was given.
                if (specifyIndex < 0 && !TextUtils.isEmpty(this.specifyUrl)) {
                    String navUrl = item.getPageUrl();
                    if (navUrl.contains("?")) { // 忽略问号后面的参数
                        navUrl = navUrl.substring(0, navUrl.lastIndexOf("?"));
                    }
                    if (navUrl.endsWith("/")) {
                        navUrl = navUrl.substring(0, navUrl.lastIndexOf("/"));
                    }
                    if (navUrl.equals(specifyUrl)) {
                        specifyIndex = index;
                    }
                }

                final String code = item.getCode();
                final String pageUrl = item.getPageUrl();
                // The module's own tab is created and added to the container immediately, with a
                // holder marked non-cancelable, so switchToTab only ever shows it.
                if (code.equals(moduleCode)) {
                    moduleIndex = index;
                    // articleIndex and circleIndex are set only when the module itself is article
                    // or circle, so the media and topic tabs can share that same fragment further
                    // down.
                    if (code.equals("article") && AppInfoUtils.isNativeModuleInConfig(context, "article", appConfig)) {
                        articleIndex = index;
                    }
                    if (code.equals("circle") && AppInfoUtils.isNativeModuleInConfig(context, "circle", appConfig)) {
                        circleIndex = index;
                    }
                    // Preload is requested only when the tab is first in the bar, for example
                    // index 0 but not 1.
                    currentFragment = createFragmentForNav(item, index == 0);  // 首个Fragment才需要预加载
                    pageHolders.add(new FragmentRequest(currentFragment, false));
                    getSupportFragmentManager().beginTransaction().add(IdRes.moduleContainer, currentFragment).commitAllowingStateLoss();
                } else {
                    if (code.equals("article_media") && AppInfoUtils.isNativeModuleInConfig(context, "article", appConfig) && hasArticleMedia) {
                        articleMediaIndex = index;
                        // Null placeholder keeps positions aligned; the slot is filled after the
                        // loop, once it is known whether an article fragment already exists to
                        // share.
                        pageHolders.add(null);      // 先占位
                    } else if (code.equals("circle_topic") && AppInfoUtils.isNativeModuleInConfig(context, "circle", appConfig)) {
                        circleTopicIndex = index;
                        pageHolders.add(null);      // 先占位
                    } else if (code.equals("shop_category") && AppInfoUtils.isNativeModuleInConfig(context, "shop", appConfig)) {
                        shopCategoryIndex = index;
                        // Category and other tabs are created now but added to the container only
                        // on first selection, because their holders are cancelable.
                        Fragment fragment = createFragmentForNav(item, index == 0);  // 首个Fragment才需要预加载
                        if (fragment != null) {
                            pageHolders.add(new FragmentRequest(fragment, true));
                        }
                    } else {
                        // 底导航
                        Fragment fragment = createFragmentForNav(item, index == 0);
                        if (fragment != null) {
                            pageHolders.add(new FragmentRequest(fragment, true));
                        }

                        // 判断是否为我的页面
                        if (BridgeWebViewClient.isUserIndex(context, pageUrl)) {
                            // 保存我的页面的index值
                            AppInfoUtils.setHomeUserIndex(context, index);
                        }

                    }
                }
            }
            // With an article tab the media slot shares its holder, so both tabs show the same
            // fragment; otherwise a separate article page is created from initialUrl without
            // preloading.
            if (articleMediaIndex != -1) {
                if (articleIndex != -1) {
                    FragmentRequest fragmentHolder = pageHolders.get(articleIndex);
                    pageHolders.set(articleMediaIndex, fragmentHolder);
                } else {
                    Fragment fragment = createFragmentForCode("article", initialUrl, false);
                    pageHolders.set(articleMediaIndex, new FragmentRequest(fragment, true));
                }
            }
            // Topic slot is filled the same way, sharing the circle tab's holder when there is
            // one.
            if (circleTopicIndex != -1) {
                if (circleIndex != -1) {
                    FragmentRequest fragmentHolder = pageHolders.get(circleIndex);
                    pageHolders.set(circleTopicIndex, fragmentHolder);
                } else {
                    Fragment fragment = createFragmentForCode("circle", initialUrl, false);
                    pageHolders.set(circleTopicIndex, new FragmentRequest(fragment, true));
                }
            }
        }
    }

    /**
     * 底导航数据处理
     *
     * @param success         数据是否初步获取成功
     * @param navItems        底导航项
     * @param apiClient       服务端接口
     * @param navigateModCode 模块code
     */
    private void applyNavConfig(boolean success, List<BottomNavigationResp> navItems, ServerApiClient apiClient, String navigateModCode) {
        // With cached items the tabs are built at once; the server is still asked below, but its
        // answer then only refreshes the cache.
        if (success) {
            buildTabs(navItems);
            updateBottomNav(navItems);
        }
        // Without a client no server request is made, so when nothing was cached no tab is built.
        if (apiClient == null) {
            return;
        }
        apiClient.getBottomNavigation(navigateModCode, new ResultCallback<List<BottomNavigationResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // No cache and no server answer: a single module page is built and the bar is
                // hidden.
                if (!success) {
                    buildTabs(null);
                    updateBottomNav(null);
                }
            }

            @Override
            public void onSuccess(List<BottomNavigationResp> navItems) {
                if (!success) {
                    buildTabs(navItems);
                    updateBottomNav(navItems);
                }
                // Each server answer is saved, so the next launch can build its tabs from the
                // cache without waiting.
                NavConfigCache.getInstance().saveNavItems(navigateModCode, navItems);
            }
        });
    }

    /**
     * 页面隐藏
     *
     * @param index 页面索引 值
     */
    private void pauseFragment(int index) {
        // Same guards as showPage; notifies the page through onPageHidden.
        if (index < pageHolders.size() && index >= 0) {
            Fragment fragment = pageHolders.get(index) == null ? null : pageHolders.get(index).getFragment();
            if (fragment != null && fragment instanceof BaseHomeFragment && fragment.isAdded()) {
                ((BaseHomeFragment) fragment).onPageHidden();
            }
        }
    }

    /**
     * 页面可见
     *
     * @param index 页面索引 值
     */
    private void activateFragment(int index) {
        // Same guards as showPage; notifies the page through onPageReady.
        if (index < pageHolders.size() && index >= 0) {
            Fragment fragment = pageHolders.get(index) == null ? null : pageHolders.get(index).getFragment();
            if (fragment != null && fragment instanceof BaseHomeFragment && fragment.isAdded()) {
                ((BaseHomeFragment) fragment).onPageReady();
            }
        }
    }

    /**
     * 如果有需要，显示系统公告
     */
    private void showSystemAnnounce() {
        // 86400000 ms is 24 × 60 × 60 × 1000, one day, so the announcement is requested at most
        // once a day after the last time it was seen.
        if ((System.currentTimeMillis() - AppInfoUtils.getLastSeeSysAnnounceTime(context)) >= 86400000L) {
            clientFactory.getSystemAnnounce(new ResultCallback<SystemAnnounceInfoResp, ApiError>() {
                @Override
                public void onSuccess(SystemAnnounceInfoResp resp) {
                    if (resp == null) {
                        return;
                    }
                    getSupportFragmentManager().beginTransaction()
                            .add(SystemAnnounceDialogFragment.newInstance(resp), "")
                            .commitAllowingStateLoss();
                }

                @Override
                public void onFail(ApiError error) {

                }
            });
        }
    }

    private void showCityDialog(CityLocationService locationService, String province, String city, String region, String street) {
        locationService.checkToggleCity(province, city, region, street, new ResultCallback<SiteCityResp, ApiError>() {
            @Override
            public void onSuccess(SiteCityResp result) {
                // A dialog that is already showing is kept and the new result is dropped.
                if (cityDialog == null) {
                    cityDialog = ToggleCityDialogFragment.newInstance(result);
                    cityDialog.setListener(new ToggleCityDialogFragment.ToggleCityListener() {
                        @Override
                        public void onConfirmed() {
                            // Clearing the field on either button lets a later location result
                            // show a new dialog.
                            cityDialog = null;
                        }

                        @Override
                        public void onCancel() {
                            cityDialog = null;
                        }
                    });

                    getSupportFragmentManager().beginTransaction().add(cityDialog, "").commitAllowingStateLoss();
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * With a URL, the first tab whose code is "cart" is selected, and the module activity is
     * launched when there is none; with an empty URL it returns to the module tab like
     * selectSpecifyPage.
     */
    public void navigateToCart(String module, String url) {
        if (!TextUtils.isEmpty(url)) {
            specifyIndex = -1;          // 重置标记
            int navItemNum = navItems.size();
            if (!navItems.isEmpty()) {           // 查找与购物车对应的底导航选项
                for (int index = 0; index < navItemNum; index++) {
                    String navCode = navItems.get(index).getCode();
                    if ("cart".equals(navCode)) {
                        specifyIndex = index;
                        break;
                    }
                }
            }
            if (specifyIndex == -1) {
                ModuleActivity.launchModule(this, module, url);
            } else {
                bottomNavBar.selectItem(specifyIndex);
                specifyIndex = -1;      // 重置标记
            }
        } else {
            if (selectedIndex == moduleIndex) {
                return;
            }
            moduleIndex = Math.max(0, moduleIndex);
            if (bottomNavBar != null) {
                bottomNavBar.selectItem(moduleIndex);
            }
        }
    }

    /**
     * 返回到首页（可能会退出应用）
     */
    public void backToHomeOrExit() {
        // Back on the first tab performs the normal back action; on any other tab it switches to
        // the first tab instead.
        if (selectedIndex == 0) {
            super.onBackPressed();
        } else if (bottomNavBar != null) {
            bottomNavBar.selectItem(0);
        }
    }


    // region base method

    @Override
    protected void initView() {
        fullVersionHintView = new TurnOnFullVersionHintView(context);
        // The full-version hint is shown only while the privacy notice has not been shown;
        // onResume hides it later.
        if (!AppInfoUtils.isPrivacyShown(context)) {
            fullVersionHintView.show(this);
        }

        publishView = new NavPublishView(context);
        publishView.setVisibility(View.GONE);
        publishView.setPossessActivity(this);
        publishView.setStatusBarHeight(getStatusBarHeight());

        // The bar must exist in the layout set in onCreate; every later tab switch comes through
        // this listener.
        bottomNavBar = (ModuleBottomNavBar) getView(IdRes.moduleBottomNavBar);
        bottomNavBar.setOnClickNavItemListener(new ModuleBottomNavBar.OnNavItemClickListener() {
            @Override
            public void onLoginRequired(int index, String jumpPageUrl) {
                openSignIn();
            }

            @Override
            public void onFabuClick() {
                if (publishView != null) {
                    publishView.toggle();
                }
            }

            @Override
            public void onEmptyCodeClick(int index, String jumpPageUrl) {
                openDetailPage(jumpPageUrl);
            }

            @Override
            public void onItemSelected(int index) {
                // Reselecting the current tab does nothing, so the pages get no repeated hidden or
                // ready calls.
                if (selectedIndex == index) {
                    return;
                }
                selectedIndex = index;
                // Returning to the module tab sends onPageHidden and then onPageReady to the
                // module page, in that order.
                if (selectedIndex == moduleIndex) {
                    // 选中模块首页
                    pauseFragment(moduleIndex);

                    // 切换首页的tab时，处理一些自定义事件
                    activateFragment(moduleIndex);
                } else {
                    // When leaving for another tab, the module page still receives onPageShown.
                    showPage(moduleIndex);
                }
                // The fragment swap happens after the callbacks above, using the index just
                // stored.
                switchToTab(selectedIndex);
            }
        });

        // MessageCount
        bottomNavBar.setMessageCount(UserManager.getMessageCount(getApplicationContext()));
    }

    @Override
    protected void initData() {

        // 加载QuickPublishInfo
        loadQuickPublish();

        // For the article module the nav load waits for the article config, because buildTabs
        // needs hasArticleMedia.
        if ("article".equals(moduleCode)) {
            loadArticleConfig();
        } else {
            loadBottomNavConfig();
        }
    }

    // endregion

    // region lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the saved fragment state before super.onCreate stops the fragment manager from
        // restoring old tab fragments, since initData creates the tabs afresh.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        // Methods in this class use context as a Context and it is simply this activity.
        this.context = this;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        appConfig = AppInfoUtils.getAppConfig(this.getApplicationContext());
        // A missing config turns location off.
        locateEnabled = appConfig != null && appConfig.isOpenSiteCityLocate();

        // The layout is set before initView looks up the bar, and the intent is read before
        // initData, which branches on moduleCode.
        setContentView(LayoutRes2.activityHomeModule);
        readIntentExtras(getIntent());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate, so no events arrive after
        // destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are read again, but the tabs are not rebuilt; only the new URL is routed to a tab
        // or a detail page.
        readIntentExtras(intent);
        Logger.i(TAG + ", onNewIntent specifyUrl=" + specifyUrl);
        selectSpecifyPage(specifyUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Jzvd videos are released whenever the activity pauses.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Swipe-back is turned off for this screen.
        getSwipeBackLayout().setEnableGesture(false);

        registerStores();

        // The static flag means later instances skip the update check.
        if (!updateChecked) {
            super.checkUpdate();
            updateChecked = true;
        }

        // Location and the daily announcement are checked once per creation, after the content is
        // set up.
        requestLocation();
        showSystemAnnounce();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first resume, coming back to this screen while on the module tab calls
        // onPageReady on the module page again.
        if (!firstResume && selectedIndex == moduleIndex) {
            activateFragment(moduleIndex);
        }
        if (firstResume) {
            firstResume = false;
        }

        // 隐私协议已显示时，隐藏完整版提示
        if (fullVersionHintView != null && AppInfoUtils.isPrivacyShown(context)) {
            // Hides the hint once the privacy notice has been shown, for example after returning
            // from it.
            fullVersionHintView.setVisibility(View.GONE);
        }

    }

    // endregion

    // region event handle

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToHome(EventOnToHome event) {
        // Already on the first tab, so nothing is switched.
        if (selectedIndex == 0) {
            return;
        }
        if (bottomNavBar != null) {
            bottomNavBar.selectItem(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMember(EventOnToMember event) {
        String url = event.getUrl();
        // Empty URLs are ignored here so they do not fall into the return-to-module branch of
        // selectSpecifyPage.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        selectSpecifyPage(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMessage(EventOnToMessage event) {
        String url = event.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        selectSpecifyPage(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (bottomNavBar != null) {
            // A null event clears the badge by setting the count to 0.
            bottomNavBar.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
    }

    // endregion

    // region store

    @Override
    public void registerStores() {
        // Each store is registered under its own key; onPostCreate calls this once per creation.
        registerStore("store_app_config", new AppConfigStore());
        registerStore("store_qq", new QqStore());
        registerStore("store_wechat", new WechatStore());
        registerStore("store_weibo", new WeiboStore());
        registerStore("store_umeng", new UmengStore());
        registerStore("store_alipay", new AlipayStore());
        registerStore("store_facebook", new FacebookStore());
    }

    // endregion

}
