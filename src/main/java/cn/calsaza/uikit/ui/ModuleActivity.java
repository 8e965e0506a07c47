/*
 * Hosts one module's screen as a set of tabs: it reads a module code and URL from the launching
 * intent, builds fragments from a bottom navigation list, and shows one at a time in a single
 * container. Control runs onCreate, initView, initData, then an optional article-options request,
 * then a cached navigation lookup, then loadNavigation, which either builds tabs from the cache at
 * once or waits for the network. buildTabs fills tabEntries by navigation position and records the
 * special positions (home, article, media, circle, topic, shop category), and switchToTab reads
 * them. Bar clicks, EventBus events and the back handler all end in bottomNavBar.selectItem or
 * switchToTab.
 */
package cn.calsaza.uikit.ui;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import api2.ServerApiClient;

import app.helper.SkinPreferences;
import app.listener.BooleanListener;
import listener.CirclePageListener;
import listener.MallPageListener;
import res.IdRes;
import app.res2.LayoutRes2;
import app.util.AppInfoUtils;
import app.util.UserManager;

import ads.BusinessNavigator;

import cn.calsaza.nativeui.common.event.EventOnToHome;
import cn.calsaza.nativeui.common.event.EventOnToMember;
import cn.calsaza.nativeui.common.event.EventOnToMessage;
import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.nativeui.server.resp.QuickPublishInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.message.MessageFragment;
import cn.calsaza.uikit.ui.mine.MineFragment;
import cn.calsaza.uikit.ui.widget.NavPublishView;
import cn.calsaza.uikit.ui.widget.bar.ModuleBottomNavBar;
import cn.jzvd.Jzvd;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import store.AppConfigStore;
import store.AlipayStore;
import store.FacebookStore;
import store.QqStore;
import store.UmengStore;
import store.WechatStore;
import store.WeiboStore;

import callback.ResultCallback;

import cache.NavConfigCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModuleActivity extends BaseActivity {

    private ModuleBottomNavBar bottomNavBar;
    /**
     * Per-tab fragment holders kept by navigation position. The FragmentRequest flag read through
     * isCancelable means "not yet added to the container": switchToTab adds such a fragment on
     * first show and then clears the flag. Media and topic positions start as null placeholders
     * that buildTabs fills after its loop.
     */
    private final List<FragmentRequest> tabEntries = new ArrayList<>();
    // 每一项对应一个标签图标
    private final List<BottomNavigationResp> navItems = new ArrayList<>();
    // 当前选中的标签下标 当前处于哪个模块
    private int currentTabIndex = -1;
    // 与传入url匹配的标签下标
    private int matchedTabIndex = -1;

    /**
     * The fragment shown last. switchToTab hides it in the same transaction that shows the next
     * one, so only one tab is visible.
     */
    private Fragment currentFragment;
    /**
     * Static, so it is shared by every instance in the process. Only the first onResume of any
     * ModuleActivity skips the home-tab resume, not the first resume of each instance.
     */
    private static boolean isFirstResume = true;
    private Context context;
    /**
     * moduleUrl and moduleUrlFull come from the same "moduleUrl" extra. buildTabs uses
     * moduleUrlFull only to match a tab's pageUrl, and passes moduleUrl to the fragments it
     * creates.
     */
    private String moduleUrl;
    private String moduleUrlFull;
    /**
     * The navigation item whose code equals this becomes the home tab and is added to the
     * container right away.
     */
    private String moduleCode;

    /**
     * Navigation position of the launched module's tab. It stays -1 when buildTabs gets no list or
     * no item has moduleCode.
     */
    private int homeTabIndex = -1;
    /**
     * Each of these special positions stays -1 unless buildTabs finds a matching item that passes
     * the native-module config check.
     */
    private int articleTabIndex = -1;
    private int articleMediaTabIndex = -1;
    private int circleTabIndex = -1;
    private int circleTopicTabIndex = -1;
    private NavPublishView publishView;
    /**
     * Set by fetchArticleOptions before it calls loadNavConfig, so buildTabs always sees the final
     * value for article launches.
     */
    private boolean articleMediaEnabled;
    private int shopCategoryTabIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the fragment state that the support fragment manager would restore. buildTabs then
        // becomes the only source of fragments, and old ones do not pile up under new ones.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        context = this;
        super.onCreate(savedInstanceState);
        // Registered before any request starts, so events raised during loading reach the
        // @Subscribe handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        appConfig = AppInfoUtils.getAppConfig(getApplicationContext());

        // 获取传递过来的moduleCode
        moduleCode = getIntent() == null ? "" : getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("moduleCode", "");
        // Bundle.getString with a default returns "" for a missing or null value, and the nested
        // ternaries cover a missing intent or extras. The later contains and equals calls on these
        // strings therefore never see null.
        moduleUrlFull = getIntent() == null ? "" : getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("moduleUrl", "");
        moduleUrl = getIntent() == null ? "" : getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("moduleUrl", "");
        // The layout must exist before initView looks up the bar, and initView must run before
        // initData because the request callbacks use publishView and bottomNavBar.
        setContentView(LayoutRes2.activity_module);
        initView();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any Jzvd video players so playback does not continue behind another screen.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Turns on the swipe-back gesture, then registers the stores once the activity is fully
        // created.
        getSwipeBackLayout().setEnableGesture(true);

        registerStores();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity is resumed again while the home tab is current, the home fragment gets
        // onPageReady. Before any selection both indexes can be -1, and resumeTabFragment then
        // returns at its bounds check.
        if (!isFirstResume) {
            if (currentTabIndex == homeTabIndex) {
                resumeTabFragment(homeTabIndex);
            }
        }
        if (isFirstResume) {
            isFirstResume = false;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToHome(EventOnToHome event) {
        // Opens HomeActivity with an empty URL and the current skin; the event carries nothing
        // used here.
        HomeActivity.startHome(this, "", SkinPreferences.getSkin(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMember(EventOnToMember event) {
        String url = event.getUrl();
        // An event without a URL is ignored, so HomeActivity only starts with a target page.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HomeActivity.startHome(this, url, SkinPreferences.getSkin(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMessage(EventOnToMessage event) {
        String url = event.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HomeActivity.startHome(this, url, SkinPreferences.getSkin(this));
    }

    @Override
    public void registerStores() {
        // Each store is registered under a fixed key; other code looks stores up by these key
        // strings.
        registerStore("store_app_config", new AppConfigStore());
        registerStore("store_qq", new QqStore());
        registerStore("store_wechat", new WechatStore());
        registerStore("store_weibo", new WeiboStore());
        registerStore("store_umeng", new UmengStore());
        registerStore("store_alipay", new AlipayStore());
        registerStore("store_facebook", new FacebookStore());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (bottomNavBar != null) {
            // A null event resets the badge to 0 instead of throwing.
            bottomNavBar.setMessageCount(event == null ? 0 : event.getMsgCount());
        }
    }

    private void pauseTabFragment(int index) {
        // Returns quietly for an out-of-range index, a null placeholder entry, a fragment that is
        // not a BaseHomeFragment, or one not yet added. Only added BaseHomeFragment tabs receive
        // onPageHidden.
        if (index >= tabEntries.size() || index < 0) {
            return;
        }
        Fragment fragment = tabEntries.get(index) == null ? null : tabEntries.get(index).getFragment();
        if (fragment == null || !(fragment instanceof BaseHomeFragment)) {
            return;
        }
        BaseHomeFragment frag = (BaseHomeFragment) fragment;
        if (!fragment.isAdded()) {
            return;
        }
        frag.onPageHidden();
    }

    private void hideTabFragment(int index) {
        // Same guards as pauseTabFragment; it also ends in onPageHidden.
        if (index >= tabEntries.size() || index < 0) {
            return;
        }
        Fragment fragment = tabEntries.get(index) == null ? null : tabEntries.get(index).getFragment();
        if (fragment == null || !(fragment instanceof BaseHomeFragment)) {
            return;
        }
        BaseHomeFragment frag = (BaseHomeFragment) fragment;
        if (!fragment.isAdded()) {
            return;
        }
        frag.onPageHidden();
    }

    private void resumeTabFragment(int index) {
        // Same guards as the two methods above, but calls onPageReady so the tab can refresh when
        // it becomes visible again.
        if (index >= tabEntries.size() || index < 0) {
            return;
        }
        Fragment fragment = tabEntries.get(index) == null ? null : tabEntries.get(index).getFragment();
        if (fragment == null || !(fragment instanceof BaseHomeFragment)) {
            return;
        }
        BaseHomeFragment frag = (BaseHomeFragment) fragment;
        if (!fragment.isAdded()) {
            return;
        }
        frag.onPageReady();
    }

    private void switchToTab(int index) {

        // Guards against -1 (nothing selected) and positions past the built entries.
        if (index < 0 || index >= tabEntries.size()) {
            return;
        }

        FragmentRequest fragmentRequest = tabEntries.get(index);
        // A null entry is a media or topic placeholder that buildTabs never replaced.
        if (fragmentRequest == null) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 隐藏前一个
        if (currentFragment != null) {
            // The hide is only committed together with the show below. The early returns drop the
            // whole transaction, so the old fragment stays visible.
            transaction.hide(currentFragment);
        }

        Fragment fragment = fragmentRequest.getFragment();
        if (fragment == null) {
            return;
        }

        // The article, circle and home tabs are only shown here, never added. Their fragment is
        // expected to be in the container already as the launched module's tab. The media and
        // topic tabs add their own fragment once when it is still pending.
        if (index == articleTabIndex) {
            transaction.show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;

            // The notify call is made only when the fragment is already attached; a fragment the
            // transaction has not attached yet gets no call.
            if (fragment.isAdded()) {
                BusinessNavigator.notifyArticleShown(fragment);
            }
            return;
        }
        if (index == articleMediaTabIndex) {
            // When the media tab shares the article tab's FragmentRequest, the flag is already
            // false and nothing is added twice. A separately created article fragment is added on
            // first show only.
            if (fragmentRequest.isCancelable()) {
                transaction.add(IdRes.fl_container, fragment);
                fragmentRequest.setCancelable(false);
            }
            transaction.show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;

            if (fragment.isAdded()) {
                BusinessNavigator.notifyArticleMediaShown(fragment);
            }
            return;
        }
        if (index == circleTabIndex) {
            transaction.show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;

            if (fragment.isAdded()) {
                BusinessNavigator.notifyCircleShown(fragment);
            }
            return;
        }
        if (index == circleTopicTabIndex) {
            // Same one-time add as the media tab. A topic tab sharing the circle entry finds the
            // flag false.
            if (fragmentRequest.isCancelable()) {
                transaction.add(IdRes.fl_container, fragment);
                fragmentRequest.setCancelable(false);
            }
            transaction.show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;

            if (fragment.isAdded()) {
                BusinessNavigator.notifyCircleTopicShown(fragment);
            }
            return;
        }
        if (index == homeTabIndex) {
            transaction.show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;
            return;
        }

        // 如果fragment没被初始化过，就add到一级contentView
        if (fragmentRequest.isCancelable()) {
            // commitAllowingStateLoss lets the switch go through even when called after
            // onSaveInstanceState, for example from a network callback.
            transaction.add(IdRes.fl_container, fragment).show(fragment).commitAllowingStateLoss();
            // 只初始化一次
            fragmentRequest.setCancelable(false);
            currentFragment = fragment;
        } else {
            transaction.show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;
        }

    }

    private void updateNavBar(List<BottomNavigationResp> itemInfos) {
        // 底部导航为null时隐藏
        if (itemInfos == null) {
            // A null list means loading failed or nothing is configured, so the bar is hidden and
            // the single module fragment fills the screen.
            bottomNavBar.setVisibility(View.GONE);
            return;
        }
        // 有数据则显示navBar
        navItems.clear();
        navItems.addAll(itemInfos);

        bottomNavBar.setVisibility(View.VISIBLE);
        // Initial selection is the URL-matched tab, else the home tab, else position 0. For
        // example, matched -1 and home 2 selects 2; both -1 select 0. Selecting presumably fires
        // onItemSelected, which performs the first switchToTab.
        bottomNavBar.setNavData(matchedTabIndex == -1 ? Math.max(homeTabIndex, 0) : matchedTabIndex, itemInfos);

    }

    private void loadNavConfig() {
        // Cache lookup is keyed by moduleCode, so each module keeps its own navigation list.
        NavConfigCache.getInstance().loadNavItems(moduleCode, navList -> onNavListLoaded(navList));
    }

    // 底部tab缓存读取回调
    private void onNavListLoaded(List<BottomNavigationResp> navList) {
        // An empty cached list counts as no cache, so tabs are built only after the network
        // answers.
        if (navList == null || navList.isEmpty()) {
            loadNavigation(false, null, clientFactory, moduleCode);
        } else {
            loadNavigation(true, navList, clientFactory, moduleCode);
        }
    }

    private void buildTabs(List<BottomNavigationResp> navList) {
        if (navList == null) {
            // 底部导航没有数据 默认展示传递过来的模块数据
            currentFragment = createModuleFragment(moduleCode, moduleUrl, true);
            tabEntries.add(new FragmentRequest(currentFragment, false));
            getSupportFragmentManager().beginTransaction().add(IdRes.fl_container, currentFragment).commitAllowingStateLoss();
            return;
        }
        // 1.先整理透传过来的urlFull
        String realModuleUrl = moduleUrlFull;
        // Normalises the incoming URL by cutting from the last '?' and then one trailing '/'. For
        // example, "/job/?a=1" becomes "/job/" and then "/job". Tab pageUrls get the same
        // treatment below so both compare equal.
        if (realModuleUrl.contains("?")) {
            realModuleUrl = realModuleUrl.substring(0, realModuleUrl.lastIndexOf("?"));
        }
        if (realModuleUrl.endsWith("/")) {
            realModuleUrl = realModuleUrl.substring(0, realModuleUrl.lastIndexOf("/"));
        }
        matchedTabIndex = -1;

        for (int index = 0; index < navList.size(); index++) {
            BottomNavigationResp navInfo = navList.get(index);
            // A null item gets no tab entry and is skipped.
            if (navInfo == null) {
                navItems.remove(navInfo);
                continue;
            }
            String code = navInfo.getCode();

            if (code.equals(moduleCode)) {
                // The launched module's tab is created with the selected flag only when it is
                // first in the list. It is added immediately, and its position becomes
                // homeTabIndex.
                currentFragment = createTabFragment(navInfo, index == 0);
                tabEntries.add(new FragmentRequest(currentFragment, false));
                getSupportFragmentManager().beginTransaction().add(IdRes.fl_container, currentFragment).commitAllowingStateLoss();

                homeTabIndex = index;
                // Article and circle positions are recorded only when that module is the launched
                // one and is native in the config. switchToTab then shows them without adding.
                if (code.equals("article") && AppInfoUtils.isNativeModuleInConfig(context, "article", appConfig)) {
                    articleTabIndex = index;
                }
                if (code.equals("circle") && AppInfoUtils.isNativeModuleInConfig(context, "circle", appConfig)) {
                    circleTabIndex = index;
                }
            } else if (code.equals("article_media") && AppInfoUtils.isNativeModuleInConfig(context, "article", appConfig) && articleMediaEnabled) {
                articleMediaTabIndex = index;
                tabEntries.add(null);
            } else if (code.equals("circle_topic") && AppInfoUtils.isNativeModuleInConfig(context, "circle", appConfig)) {
                circleTopicTabIndex = index;
                tabEntries.add(null);
            } else if (code.equals("shop_category") && AppInfoUtils.isNativeModuleInConfig(context, "shop", appConfig)) {
                // Records the shop category position so selectMallTab can jump to it. The fragment
                // itself is added lazily like any other tab.
                shopCategoryTabIndex = index;
                Fragment fragment = createTabFragment(navInfo, index == 0);
                if (fragment != null) {
                    tabEntries.add(new FragmentRequest(fragment, true));
                }
            } else {
                // Any other tab is created now but added to the container only the first time it
                // is shown.
                Fragment fragment = createTabFragment(navInfo, index == 0);
                if (fragment != null) {
                    tabEntries.add(new FragmentRequest(fragment, true));
                }
            }

            // 如果没有匹配到数据 则去匹配pageUrl
            if (matchedTabIndex < 0 && !TextUtils.isEmpty(moduleUrlFull)) {
                String navUrl = navInfo.getPageUrl();
                if (navUrl.contains("?")) {
                    navUrl = navUrl.substring(0, navUrl.lastIndexOf("?"));
                }
                if (navUrl.endsWith("/")) {
                    navUrl = navUrl.substring(0, navUrl.lastIndexOf("/"));
                }
                if (navUrl.equals(realModuleUrl)) {
                    matchedTabIndex = index;
                }
            }
        }

        // The media tab reuses the article tab's FragmentRequest object, so both positions show
        // the same fragment instance and its flag is already false. Without an article tab, a
        // separate article fragment is created and added on first show.
        if (articleMediaTabIndex != -1) {
            // 有文章分类 所有信息和文章是同一套数据
            if (articleTabIndex != -1) {
                FragmentRequest fragmentRequest = tabEntries.get(articleTabIndex);
                tabEntries.set(articleMediaTabIndex, fragmentRequest);
            } else {
                Fragment fragment = createModuleFragment("article", moduleUrl, false);
                tabEntries.set(articleMediaTabIndex, new FragmentRequest(fragment, true));
            }
        }

        if (circleTopicTabIndex != -1) {
            // 有圈子话题 话题和圈子是同一套数据
            if (circleTabIndex != -1) {
                // Topic shares the circle tab's entry in the same way, so switching between them
                // only re-shows one fragment.
                FragmentRequest fragmentRequest = tabEntries.get(circleTabIndex);
                tabEntries.set(circleTopicTabIndex, fragmentRequest);
            } else {
                Fragment fragment = createModuleFragment("circle", moduleUrl, false);
                tabEntries.set(circleTopicTabIndex, new FragmentRequest(fragment, true));
            }
        }
    }

    private Fragment createNewsFragment(String url, boolean isFirst) {
        // The fallback web page URL is prepared first, so it is ready when reflection fails.
        String initUrl = appendAppIndex(url);
        try {
            // The fragment class is loaded by name and a listener that routes to selectNewsTab is
            // written into its onSwitchNewsPageListener field. Its newInstance(int) method is then
            // invoked with 2. Any of the listed reflection failures falls through to a web page
            // fragment.
            Class<?> newsClass = Class.forName("cn.calsaza.uikit.ui.news.NewsHomeFragment");

            // 设置监听
            Field field = newsClass.getDeclaredField("onSwitchNewsPageListener");
            field.setAccessible(true);
            field.set(newsClass, (BooleanListener) this::selectNewsTab);
            // 调用newInstance方法返回实例化的对象，并转型为Fragment
            Fragment fragment = (Fragment) newsClass.getDeclaredMethod("newInstance", int.class).invoke(newsClass, 2);
            return fragment;
        } catch (ClassNotFoundException | IllegalAccessException
                | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
            e.printStackTrace();
        }

        // 异常处理
        return PageLoadFragment.newInstance(initUrl, false, false, isFirst);
    }

    private Fragment createMallFragment(String url, boolean isFirst) {
        // Same reflective pattern as createNewsFragment, routed to selectMallTab. Its fallback
        // passes isFirst for both flags, while the news and circle fallbacks pass false for the
        // first one.
        String initUrl = appendAppIndex(url);
        try {
            Class<?> newsClass = Class.forName("cn.calsaza.uikit.ui.mall.MallHomeFragment");

            // 设置监听
            Field field = newsClass.getDeclaredField("onSwitchMallPageListener");
            field.setAccessible(true);
            field.set(newsClass, (MallPageListener) this::selectMallTab);
            // 调用newInstance方法返回实例化的对象，并转型为Fragment
            return (Fragment) newsClass.getDeclaredMethod("newInstance", int.class).invoke(newsClass, 2);
        } catch (ClassNotFoundException | IllegalAccessException
                | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
            e.printStackTrace();
        }

        // 异常处理
        return PageLoadFragment.newInstance(initUrl, false, isFirst, isFirst);
    }

    private void selectMallTab(String url) {
        // A mall page switch moves to the shop category tab when one exists; otherwise the URL
        // opens as a separate page.
        if (shopCategoryTabIndex != -1) {
            bottomNavBar.selectItem(shopCategoryTabIndex);
        } else {
            openDetailPage(url);
        }
    }

    private void selectNewsTab(boolean isArticleMedia) {
        // A media request goes to the media tab when it exists. Otherwise it falls back to the
        // article tab, and nothing happens when neither exists.
        if (isArticleMedia) {
            if (articleMediaTabIndex != -1) {
                bottomNavBar.selectItem(articleMediaTabIndex);
                return;
            }
        }
        if (articleTabIndex != -1) {
            bottomNavBar.selectItem(articleTabIndex);
        }
    }

    private Fragment createCircleFragment(String url, boolean isFirst) {
        // Same reflective pattern as createNewsFragment, wiring onSwitchCirclePageListener to
        // selectCircleTab.
        String initUrl = appendAppIndex(url);
        try {
            Class<?> circleClass = Class.forName("cn.calsaza.uikit.ui.circle.CircleHomeFragment");

            // 设置监听
            Field field = circleClass.getDeclaredField("onSwitchCirclePageListener");
            field.setAccessible(true);
            field.set(circleClass, (CirclePageListener) this::selectCircleTab);

            // 调用newInstance方法返回实例化的对象，并转型为Fragment
            return (Fragment) circleClass.getDeclaredMethod("newInstance", int.class).invoke(circleClass, 2);

        } catch (ClassNotFoundException | IllegalAccessException
                | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
            e.printStackTrace();
        }

        // 异常处理
        return PageLoadFragment.newInstance(initUrl, false, false, isFirst);
    }

    private void selectCircleTab(boolean isTopic) {
        // A topic request goes to the topic tab when present, else to the circle tab; with
        // neither, the call does nothing.
        if (isTopic) {
            if (circleTopicTabIndex != -1) {
                bottomNavBar.selectItem(circleTopicTabIndex);
                return;
            }
        }
        if (circleTabIndex != -1) {
            bottomNavBar.selectItem(circleTabIndex);
        }
    }

    private Fragment createModuleFragment(String code, String url, boolean isFirst) {
        // 转换shop_category -> shop
        String realModuleCode = "shop_category".equals(code) ? "shop" : code;

        // The mapped code is used only for the config check. The branch chain below still tests
        // the original code, so shop_category reaches MallCategoryFragment and not the mall home.
        if (!AppInfoUtils.isNativeModuleInConfig(context, realModuleCode, appConfig)) {
            // 展示h5
            String initUrl = url + (!url.contains("?") ? "?appIndex=1" : "&appIndex=1");
            return PageLoadFragment.newInstance(initUrl, false, isFirst, isFirst);
        }

        // 说明该模块仍然保留着 就走原生了
        // 如果是房产模块
        if ("house".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.house.HouseHomeFragment", url, isFirst);
        }
        // 如果是招聘模块
        else if ("job".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.recruit.RecruitHome2Fragment", url, isFirst);
        }
        // 如果是二手模块
        else if ("info".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.resold.ResoldHomeFragment", url, isFirst);
        }
        // 如果是帖吧模块
        else if ("tieba".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.post.TiebaHomeFragment", url, isFirst);
        }
        // 如果是团购模块
        else if ("tuan".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.tuan.TuanHomeFragment", url, isFirst);
        }
        // 如果是外卖模块
        else if ("waimai".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.takeout.TakeOutHomeFragment", url, isFirst);
        }
        // 如果是商城模块
        else if ("shop".equals(code)) {
            return createMallFragment(url, isFirst);
        }
        // 新闻
        else if ("article".equals(code)) {
            return createNewsFragment(url, isFirst);
        }
        // 圈子
        else if ("circle".equals(code)) {
            return createCircleFragment(url, isFirst);
        }
        // 顺风车
        else if ("sfcar".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.shunfengche.SFCheHomeFragment", url, isFirst);
        }
        // 活动
        else if ("huodong".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.huodong.HDHomeFragment", url, isFirst);
        }
        // 旅游
        else if ("travel".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.travel.TravelHomeFragment", url, isFirst);
        }
        // 婚嫁
        else if ("marry".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.marriage.MarriageHomeFragment", url, isFirst);
        }
        // 教育
        else if ("education".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.education.EducationHomeFragment", url, isFirst);
        }
        // 汽车
        else if ("car".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.car.CarHomeFragment", url, isFirst);
        }
        // 家政
        else if ("homemaking".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.homemaking.HomeMakingHomeFragment", url, isFirst);
        }
        // 商家
        else if ("business".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.business.BusinessHomeFragment", url, isFirst);
        } else if ("shop_category".equals(code)) {
            return createHomeFragment("cn.calsaza.uikit.ui.mall.MallCategoryFragment", url, isFirst);
        } else if ("user_center".equals(code)) {
            // The user centre tab is always the native MineFragment, with no URL.
            return MineFragment.newInstance();
        }
        // 其他未知的模块
        String initUrl = url + (!url.contains("?") ? "?appIndex=1" : "&appIndex=1");
        return PageLoadFragment.newInstance(initUrl, false, isFirst, isFirst);
    }

    private Fragment createHomeFragment(String className, String url, boolean isFirst) {
        String initUrl = appendAppIndex(url);

        if (TextUtils.isEmpty(className)) {
            return PageLoadFragment.newInstance(initUrl, false, isFirst, isFirst);
        }

        try {
            // Needs a public no-argument constructor. The instance is cast to BaseHomeFragment and
            // the result of selectTab(2) is returned as the tab. Reflection failures fall back to
            // the web page fragment.
            Class<?> newsClass = Class.forName(className);

            // 实例化对象，并转型为Fragment
            return ((BaseHomeFragment) newsClass.newInstance()).selectTab(2);

        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }

        // 异常处理
        return PageLoadFragment.newInstance(initUrl, false, isFirst, isFirst);
    }

    private String appendAppIndex(String initUrl) {
        // Adds appIndex=1 with '?' or '&' depending on whether a query already exists. For
        // example, "/a" becomes "/a?appIndex=1" and "/a?b=2" becomes "/a?b=2&appIndex=1".
        initUrl += initUrl.contains("?") ? "&appIndex=1" : "?appIndex=1";
        return initUrl;
    }

    private Fragment createTabFragment(BottomNavigationResp navInfo, boolean isSelected) {
        if (navInfo == null) {
            return null;
        }
        String code = navInfo.getCode();
        String pageUrl = navInfo.getPageUrl();

        // 如果是原生模块
        if (BaseActivity.isOriginModuleCode(code)) {
            return createModuleFragment(code, pageUrl, isSelected);
        }

        // 底部导航的如果是消息
        if (navInfo.isMessage()) {
            return MessageFragment.newInstance();
        }

        // Matches the configured user index either bare or with "?appIndex=1". With no config it
        // compares against "" and "?appIndex=1". That page is created with both flags false, even
        // when it is the selected item.
        if (pageUrl.equals(appConfig == null ? "" : appConfig.getUserIndex()) || pageUrl.equals(appConfig == null ? "?appIndex=1" : appConfig.getUserIndex() + "?appIndex=1")) {
            // 如果是我的页面
            return PageLoadFragment.newInstance(appendAppIndex(pageUrl), false, false, false);
        } else {
            return PageLoadFragment.newInstance(appendAppIndex(pageUrl), false, isSelected, isSelected);
        }
    }

    @Override
    protected void initData() {
        fetchQuickPublishInfo();
        // 文章模块需先获取是否拥有图文分类
        if ("article".equals(moduleCode)) {
            fetchArticleOptions();
        } else {
            loadNavConfig();
        }
    }

    /**
     * 获取快捷发布信息
     */
    private void fetchQuickPublishInfo() {
        clientFactory.getQuickPublishInfo(new ResultCallback<QuickPublishInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError e) {
                // Failure passes null so the publish view can handle having no data.
                publishView.setPublishInfo(null);
            }

            @Override
            public void onSuccess(QuickPublishInfoResp resp) {
                publishView.setPublishInfo(resp);
            }
        });
    }

    /**
     * 获取文章分类信息 是否拥有图文分类
     */
    private void fetchArticleOptions() {
        new ServerApiClient(context).getModuleElement("article", new ResultCallback<JsonElement, ApiError>() {
            @Override
            public void onSuccess(JsonElement resp) {
                // A missing or non-object response still continues to navigation loading, with
                // media left disabled.
                if (resp == null || resp.isJsonNull() || !resp.isJsonObject()) {
                    loadNavConfig();
                    return;
                }
                JsonObject jsonObject = resp.getAsJsonObject();

                JsonElement articleTypeOption = jsonObject.get("articleTypeOption");
                // The option is turned into its JSON text and searched for "media", so the check
                // works whether the value is a string, array or object.
                String articleConfig = articleTypeOption == null || articleTypeOption.isJsonNull() ? "" : articleTypeOption.toString();

                articleMediaEnabled = !TextUtils.isEmpty(articleConfig) && articleConfig.contains("media");

                loadNavConfig();
            }

            @Override
            public void onFail(ApiError e) {
                loadNavConfig();
            }
        });
    }

    @Override
    protected void initView() {
        // The publish view is created in code and starts hidden; the bar's publish button toggles
        // it.
        publishView = new NavPublishView(context);
        publishView.setVisibility(View.GONE);
        publishView.setPossessActivity(this);
        publishView.setStatusBarHeight(getStatusBarHeight());

        bottomNavBar = getView(IdRes.bottom_nav_bar);
        bottomNavBar.setOnClickNavItemListener(new ModuleBottomNavBar.OnNavItemClickListener() {
            @Override
            public void onItemSelected(int index) {
                // Re-selecting the current tab does nothing.
                if (currentTabIndex == index) {
                    return;
                }
                currentTabIndex = index;
                // Only the home tab gets page-lifecycle calls. Returning to it runs onPageHidden
                // then onPageReady, and leaving it runs onPageHidden.
                if (currentTabIndex == homeTabIndex) {
                    hideTabFragment(homeTabIndex);
                    resumeTabFragment(homeTabIndex);
                } else {
                    pauseTabFragment(homeTabIndex);
                }
                switchToTab(currentTabIndex);
            }

            @Override
            public void onLoginRequired(int index, String url) {
                openSignIn();
            }

            @Override
            public void onEmptyCodeClick(int index, String url) {
                // 打开扩展二级页面
                openDetailPage(url);
            }

            @Override
            public void onFabuClick() {
                if (publishView != null)
                    publishView.toggle();
            }
        });

        // 初始化一下消息数量
        bottomNavBar.setMessageCount(UserManager.getMessageCount(getApplicationContext()));
    }

    /**
     * 底部tab接口
     *
     * @param isCache  true：已有缓存的底部导航，先用缓存构建tab；false：无缓存，等接口返回后再构建
     * @param navList  缓存的底部导航数据
     * @param callback 请求底部导航的接口客户端
     * @param code     底部标签回传不同模块的code
     */
    private void loadNavigation(boolean isCache, List<BottomNavigationResp> navList, ServerApiClient callback, String code) {
        // With a cache, tabs are built at once. The network result then only refreshes the cache
        // for the next launch and does not rebuild tabs.
        if (isCache) {
            // 根据tab信息构建item接口
            buildTabs(navList);
            // 重新更新item接口
            updateNavBar(navList);
        }

        if (callback == null) {
            return;
        }
        callback.getBottomNavigation(code, new ResultCallback<List<BottomNavigationResp>, ApiError>() {
            @Override
            public void onSuccess(List<BottomNavigationResp> fetchedNavItems) {
                // 无缓存，底部模块和内容才展示出来
                if (!isCache) {
                    // 根据tab信息构建item接口
                    buildTabs(fetchedNavItems);

                    // 重新更新item接口
                    updateNavBar(fetchedNavItems);
                }
                // 网络更新底部tab缓存
                NavConfigCache.getInstance().saveNavItems(code, fetchedNavItems);
            }

            @Override
            public void onFail(ApiError e) {
                // 无缓存，走本地兜底展示
                if (!isCache) {
                    // 接口失败时按传入的模块展示
                    buildTabs(null);
                    // Failure with no cache falls back to the single launched-module fragment and
                    // a hidden bar.
                    updateNavBar(null);
                }
            }
        });
    }

    /**
     * 底部进行跳转操作
     *
     * @param code 模块code
     * @param url  跳转地址，为空表示在本页内处理
     */
    public void handleNavUrl(String code, String url) {
        // 没数据 表示需要内部消化
        if (TextUtils.isEmpty(url)) {
            // 当前是首页 则不处理
            if (currentTabIndex == homeTabIndex) {
                // An empty URL is handled inside this screen. On the home tab nothing happens;
                // otherwise the current tab is shown again and the home tab receives onPageReady.
                return;
            }
            // 重新展示当前tab
            switchToTab(currentTabIndex);
            resumeTabFragment(homeTabIndex);
            return;
        }

        // 有数据需要跳转

        // 获取导航里面购物车的tab下标 -> 如果没匹配到 则打开新页面
        matchedTabIndex = -1;
        // matchedTabIndex is reused here as scratch space to find the first navigation item with
        // code "cart".
        int size = navItems.size();
        if (!navItems.isEmpty()) {
            // 通过code比较获取购物车的index
            for (int index = 0; index < size; index++) {
                String navCode = navItems.get(index).getCode();
                if ("cart".equals(navCode)) {
                    matchedTabIndex = index;
                    break;
                }
            }
        }

        if (matchedTabIndex == -1) {
            // 外部跳转
            launchModule(this, code, url);
        } else {
            // 内部跳转
            bottomNavBar.selectItem(matchedTabIndex);
            // Reset after use so a later updateNavBar does not start on the cart tab.
            matchedTabIndex = -1;
        }
    }

    /**
     * 处理返回事件
     */
    public void handleBackPress() {
        // 当前是第一个tab 则直接返回
        if (currentTabIndex == 0) {
            // On the first tab, back closes the activity. From any other tab, or before any
            // selection (-1), it selects tab 0 instead.
            super.onBackPressed();
            return;
        }

        // 否则切换到第一个tab
        if (bottomNavBar != null)
            bottomNavBar.selectItem(0);
    }

    /**
     * 用来判断是跳转到二级页还是模块页
     *
     * @param activity 当前页面
     * @param code     模块code
     * @param pageUrl  页面地址
     */
    public static void launchModule(Activity activity, String code, String pageUrl) {
        // A missing or destroyed activity cannot start a new screen, so the call is dropped.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if ("shop".equals(code)) {
            // 先获取pagetype值并保存
            Uri uri = Uri.parse(pageUrl);
            // Only hierarchical URIs have query parameters to read. A "pagetype" value such as "3"
            // is saved as 3, an empty value as 0, and an absent key re-saves the stored value.
            if (!uri.isOpaque()) {
                Set<String> set = uri.getQueryParameterNames();
                if (set != null && set.contains("pagetype")) {
                    String pageType = uri.getQueryParameter("pagetype");
                    AppInfoUtils.setShopPageType(activity, TextUtils.isEmpty(pageType) ? 0 : Integer.parseInt(pageType));
                } else {
                    AppInfoUtils.setShopPageType(activity, AppInfoUtils.getShopPageType(activity));
                }
            }

            // 搜索页直接打开搜索列表
            if (pageUrl.contains("search_list")) {
                BusinessNavigator.openSearchList(activity, null, "", AppInfoUtils.getMallRedirectToPageType(activity), pageUrl);
                return;
            }
        }

        // The extras use the same keys that onCreate reads, so the new instance builds its tabs
        // for this code and URL.
        Intent toModulePageIntent = new Intent(activity, ModuleActivity.class);
        Bundle extras = new Bundle();
        extras.putString("moduleCode", code);
        extras.putString("moduleUrl", pageUrl);
        toModulePageIntent.putExtras(extras);
        activity.startActivity(toModulePageIntent);
    }
}
