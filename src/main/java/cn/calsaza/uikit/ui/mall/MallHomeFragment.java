/*
 * Builds the mall home page: a top bar whose search field slides and resizes as the page scrolls,
 * a stack of promotional sections, and a pager of product tabs under a sticky tab row. onCreate
 * prepares the API clients, the current city and a tick handler. onViewCreated wires every view,
 * fires the data requests, applies localized texts and starts a one-second tick that drives the
 * seckill countdown. Request callbacks check for a live binding before touching views. City
 * changes go through saveCity and the SiteCityUtils prefs, then recreate the clients and reload
 * the data. rebuildTabs rebuilds the tab state (tabItems, the two tab indices, currentTabIndex)
 * after each module-config reply.
 */
package cn.calsaza.uikit.ui.mall;

import error.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallAnnounceInfoResp;
import cn.calsaza.nativeui.server.resp.MallCellModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MallCouponResp;
import cn.calsaza.nativeui.server.resp.MallModuleConfigResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeBindingFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.mall.databinding.FragmentMallHomeBinding;
import cn.calsaza.uikit.ui.mall.dialog.MallCouponsDialogFragment;
import cn.calsaza.uikit.ui.mall.widget.MallBargainBingeView;
import cn.calsaza.uikit.ui.mall.widget.MallNavLayout;
import cn.calsaza.uikit.ui.mall.widget.MallTabView;
import cn.calsaza.uikit.ui.mall.widget.MallTitleBar;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import api2.MallApi;
import api2.ServerApiClient;
import api2.UploadService;

import app.listener.OnSwitchPageListener;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageUtils;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import media.FileUtil;

import callback.ResultCallback;

import mallviews.MallAnnounceView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import res.DrawableIds;
import res.StringIds;

/**
 * Nearly every path that touches views first checks getBinding() for null, because request
 * callbacks, events and the tick can arrive after the view is gone.
 */
public class MallHomeFragment extends BaseHomeBindingFragment<FragmentMallHomeBinding> {
    private final String TAG = MallHomeFragment.class.getSimpleName();
    /**
     * The field is static, so all instances share it. When it is null, a click on more-category
     * does nothing.
     */
    private static OnSwitchPageListener onSwitchMallPageListener;
    private Context context;
    /**
     * All three clients are replaced with new instances on pull-to-refresh and on a city change,
     * before the data is requested again.
     */
    private ServerApiClient shopRepo;
    private MallApi homeRepo;
    private UploadService uploadRepo;

    /**
     * Read from the arguments in onCreate, with 3 as the default. A value of 2 keeps the back
     * button and raises titleMaxMargin from 15dp to 45dp.
     */
    private int viewType;
    // 配置基址
    private String moduleUrl;
    // 模块名称
    private String moduleTitle;
    // 分享标题
    private String shareTitle;
    // 分享描述
    private String shareDesc;
    // 分享图片
    private String shareImage;
    /* 以下为顶部布局 */
    private int searchStartMargin;
    /**
     * The start margin that the search field moves toward while scrolling. It can be reached from
     * either side, because applyScrollEffects clamps at it whether the current margin is larger or
     * smaller.
     */
    private int titleMaxMargin;
    /**
     * The search hint's measured width plus 33dp. It is the end margin at scroll 0, and it feeds
     * the fade formula in applyScrollEffects.
     */
    private int searchFullWidth;
    /**
     * Fixed at 45dp. It is the lower bound for the end margin and the other end of the fade range.
     */
    private int searchMinWidth;
    /**
     * The last scroll offset passed to applyScrollEffects. onScrollChanged skips the re-layout
     * when the offset has not changed.
     */
    private int lastScrollY;
    private MenuPanelView menuPanel;
    /**
     * Fetched once in onViewCreated and then changed in place by every margin update, so each
     * update is applied through setLayoutParams on the same object.
     */
    private RelativeLayout.LayoutParams searchLayoutParams;
    /**
     * Written only through saveCity. It holds the id, domain and name used for the city label and
     * the domain check.
     */
    private SiteCity currentCity;
    /**
     * Set in onCreate from SiteCityUtils.isSingleSiteCity. When true, the city label is hidden,
     * the search margin is fixed, and onPageReady and onSelectCity return early.
     */
    private boolean cityLocked;
    /* 以下是 Cell 模块的描述文本 */
    // 爆款推荐的标题
    private String hotTuanTitle;
    // 爆款推荐的描述
    private String hotTuanDesc;
    // 今日好物的标题
    private String findGoodTitle;
    // 今日好物的描述
    private String findGoodDesc;
    /* 以下是 TAB 文本 */
    // 推荐 tab
    private String recommendTabText;
    // 吃喝玩乐 tab
    private String chiHeTabText;
    /* 以下是分类文本 */
    private String moreCategoryText;
    /* 以下为商家容器布局 */
    private MallTabView chiHeTab;
    /**
     * Created once in initViews and re-added to tabContainer by each rebuildTabs. Their click
     * handlers switch the pager.
     */
    private MallTabView recommendTab;
    /**
     * Tracks the pager position. onPageSelected sets it, rebuildTabs resets it to 0, and the
     * load-more and idle handlers use it to index tabItems.
     */
    private int currentTabIndex = 0;
    /**
     * A value of -1 means the tab is absent. Otherwise it is the tab's position in tabItems and in
     * the pager.
     */
    private int chiHeTabIndex = -1;
    private int recommendTabIndex = -1;
    /**
     * A new adapter is made on each rebuildTabs, so the pager always gets a fresh adapter.
     */
    private NoTitleFragmentPagerAdapter pagerAdapter;
    private MallTabFragment chiHeFragment;
    private MallTabFragment recommendFragment;
    /**
     * Position in this list equals pager position. The FragmentRequest flag (named cancelable)
     * marks a tab whose first load is deferred until the pager settles on it.
     */
    private final List<FragmentRequest> tabItems = new ArrayList<>();

    // MallCaptureChooseActivity startActivityForResult requestCode
    protected final static int REQUEST_CODE_CAPTURE_MALL_IMAGE = 0x3e3;

    // 城市标记
    private boolean cityRequested = false;

    // 商城页面类型：1 只显示吃喝玩乐，2 只显示为你推荐，其他按后台配置显示分页
    private int moduleMode;

    /**
     * The last successful config reply. A failed request keeps the previous value.
     */
    private MallModuleConfigResp moduleConfig;

    /**
     * The tab list from that reply. It is used only when moduleMode is neither 1 nor 2.
     */
    private List<MallModuleConfigResp.MallTabInfo> tabConfigList;

    /**
     * Receives the messages sent by refreshTask. Every message, whatever its what value, advances
     * the seckill countdown and calls stopSelectionAdapter on the recommend tab, if that tab
     * exists.
     */
    private static class MallHomeHandler extends MessageHandler<MallHomeFragment> {
        MallHomeHandler(Looper looper, MallHomeFragment owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(MallHomeFragment owner, Message msg) {
            if (owner == null) return;
            // 设置秒杀倒计时
            if (owner.getBinding() != null) {
                owner.getBinding().secondKillView.updateCountdown();
            }
            // 更新为你推荐分页
            if (owner.recommendFragment != null) {
                owner.recommendFragment.stopSelectionAdapter();
            }
        }
    }

    /**
     * Must run before onReloadData, which writes texts into chiHeTab and recommendTab created
     * here. It also runs before searchLayoutParams is read in onViewCreated.
     */
    private void initViews() {
        // 初始化顶部栏目
        getBinding().statusBarView.getLayoutParams().
                height = getStatusBarHeight();
        // The title bar's top margin grows by the status bar height so the bar sits below the
        // status bar.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams();
        params.topMargin += getStatusBarHeight();
        // viewType 2 shows the title bar with its back button. 1 and 3 hide the back button. Any
        // other value leaves the layout's own visibility.
        switch (viewType) {
            case 2: {
                getBinding().titleBar.setVisibility(View.VISIBLE);
                break;
            }
            case 1:
            case 3: {
                getBinding().titleBar.setVisibility(View.VISIBLE);
                getBinding().titleBar.hideBackButton();
                break;
            }
        }
        // 关闭按钮点击事件
        getBinding().titleBar.setOnClickMallTitleBarListener(new MallTitleBar.MallTitleBarListener() {
            @Override
            public void onBackClick() {
                // Closes the whole host activity, not just this fragment.
                if (getActivity() != null) getActivity().finish();
            }

            @Override
            public void onMoreCheckChanged(boolean checked) {
                // The checked value is ignored. Each change flips the panel.
                if (menuPanel != null) menuPanel.toggle();
            }
        });
        // The panel is attached full-screen to the activity's content view,
        // so it overlays the whole page and starts hidden.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The panel goes into the activity's content view, outside this fragment's layout, which
        // is why onDestroyView has to detach it.
        getActivity().addContentView(menuPanel, params1);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Starts from the stored message count. showMsgCount updates it later.
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        // 点击功能图标事件
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                handleFunc(context, func, "shop");
            }

            @Override
            public void onReportClick() {

            }

            @Override
            public void onShareClick() {
                // The host activity is cast to BaseActivity here, so the page assumes that host
                // type.
                if (getActivity() == null) return;
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity.isDestroyed()) return;
                // The share fields are null until loadModuleConfig first succeeds, and empty
                // strings if that reply was null.
                ShareInfoModel info = new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage);
                baseActivity.openShare(info, new ShareFuncConfig(moduleUrl));
            }
        });

        // With a locked city the label is hidden, no width listener is set, and onViewCreated uses
        // a fixed 21dp start margin instead.
        getBinding().searchBar.getSiteCityTV().setVisibility(cityLocked ? View.GONE : View.VISIBLE);
        getBinding().searchBar.setPossessFragment(this);
        if (!cityLocked) {
            getBinding().searchBar.setOnCityWidthChangeListener(marginStart -> {
                // Leaves a 25dp gap after the city label. For example, a reported marginStart of
                // 120px at density 3 gives 120 + 75 = 195px.
                searchStartMargin = marginStart + DensityUtil.dp2px(context, 25);
                searchLayoutParams.setMarginStart(searchStartMargin);
                getBinding().searchBar.getSearchContentLayout().setLayoutParams(searchLayoutParams);
            });
            SiteCity siteCity = currentCity;
            // With no city yet, the label is set to an empty string.
            String city = siteCity == null ? "" : siteCity.getChineseName();
            getBinding().searchBar.setCity(city);
        }

        getBinding().stickyScrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, deltaY) -> onScrollChanged(v, scrollY, oldScrollY, deltaY));
        // A banner click passes the banner link to openLoadPage.
        getBinding().bannerView.setOnClickBannerListener(this::openLoadPage);
        getBinding().mallNavLayout.setOnClickMallNavListener(new MallNavLayout.OnMallNavClickListener() {
            @Override
            public void onFuncClicked(int navIndex, int childIndex, FuncResp func) {
                if (func != null) {
                    // isShowH5 is set by loadNavFuncs. Entries with an empty or negative id open
                    // as a page, and the rest open the native search list.
                    if (func.isShowH5()) {
                        openLoadPage(func.getUrl());
                    } else {
                        MallSearchListActivity.open(getActivity(), func, "", moduleMode);
                    }
                }
            }

            @Override
            public void onMoreCategoryClicked() {
                if(onSwitchMallPageListener != null) {
                    // The category page is built relative to moduleUrl, so before the config loads
                    // the path is just "/category.html".
                    onSwitchMallPageListener.onSwitchPage(moduleUrl + "/category.html");
                }
            }
        });
        getBinding().imageAdView.setPossessFragment(this);
        getBinding().announceView.setPossessFragment(this);
        getBinding().imageAdView.setPossessFragment(this);
        // 爆款推荐 / 今日好物
        getBinding().hotTuanView.setPossessFragment(this);
        getBinding().hotTuanView.setOnClickMoreListener(this::openSearch);
        // 天天拼团
        getBinding().pinTuanView.setPossessFragment(this);
        getBinding().pinTuanView.setOnClickMoreListener(this::openPinTuan);
        // 砍价
        getBinding().bargainView.setOnClickMallBargainListener(new MallBargainBingeView.OnBargainClickListener() {
            @Override
            public void onBargainClick(String id) {
                // Builds the bargain detail page from moduleUrl and the item id. For example,
                // "/detail-" + "42" + ".html".
                openLoadPage(moduleUrl + "/detail-" + id + ".html");
            }

            @Override
            public void onBargainMoreClick() {
                openLoadPage(moduleUrl + "/bargain_list.html");
            }
        });

        // 秒杀
        getBinding().secondKillView.setPossessFragment(this);
        getBinding().secondKillView.setOnClickMoreListener(this::openSecKill);

        // 抢购
        getBinding().flashSaleView.setPossessFragment(this);
        getBinding().flashSaleView.setOnClickMoreListener(this::openFlashSale);

        // Both tab views are built once and reused across rebuilds. Only their texts, selection
        // and visibility change.
        chiHeTab = new MallTabView(context);
        chiHeTab.setOnClickListener(this::onChiHeTabClick);
        recommendTab = new MallTabView(context);
        recommendTab.setOnClickListener(this::onRecommendTabClick);
        getBinding().viewPager.setScrollEnabled(true);
        // A limit of 2 keeps the neighbouring tab fragment alive while the other one is shown.
        getBinding().viewPager.setOffscreenPageLimit(2);
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the idle state matters. This runs after a swipe or a tab click has settled.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE: {
                        FragmentRequest item = tabItems.get(currentTabIndex);
                        if (item == null || item.getFragment() == null) {
                            break;
                        }
                        MallTabFragment fragment = (MallTabFragment) item.getFragment();
                        if (fragment == null || fragment.getView() == null) {
                            break;
                        }
                        // On the first visit to a deferred tab, the flag is cleared and the tab's
                        // initial load starts. Later visits only sync the no-more-data state with
                        // that tab.
                        if (item.isCancelable()) {
                            tabItems.get(currentTabIndex).setCancelable(false);
                            fragment.onTabViewCreated(fragment.getView());
                        } else if (fragment.canLoadMore()) {
                            if (getBinding() != null) {
                                getBinding().tabRefreshLayout.setNoMoreData(false);
                                getBinding().refreshLayout.setNoMoreData(false);
                            }
                        } else {
                            if (getBinding() != null) {
                                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        break;
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A -1 index never matches a position, so a missing tab is never marked selected.
                currentTabIndex = position;
                chiHeTab.setSelectStatus(chiHeTabIndex >= 0 && position == chiHeTabIndex);
                recommendTab.setSelectStatus(recommendTabIndex >= 0 && position == recommendTabIndex);
            }
        });
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // finishLoadMore ends the footer animation when there is no tab to load, for
                // example before the config has created any tabs.
                if (currentTabIndex < 0 || currentTabIndex >= tabItems.size()) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                FragmentRequest item = tabItems.get(currentTabIndex);
                if (item == null || item.getFragment() == null) {
                    return;
                }
                MallTabFragment fragment = (MallTabFragment) item.getFragment();
                // Load-more is delegated to the visible tab fragment, which was given the refresh
                // layout in rebuildTabs.
                fragment.onLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 重置接口
                shopRepo = new ServerApiClient(context);
                homeRepo = new MallApi(context);
                uploadRepo = new UploadService(context);
                // 请求数据
                loadAllData();
                // The header is finished right after the requests start. Their results fill the
                // sections as they arrive.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        getBinding().refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                if (getBinding() != null) {
                    // Keeps the sticky tab row in step with the footer's drag offset.
                    getBinding().stickyScrollView.setStickyOffset(offset);
                }
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                if (getBinding() != null) {
                    // 下拉超过 60dp 时显示
                    getBinding().refreshTipView.setAlpha((offset>DensityUtil.dp2px(context, 60) ? 1f : 0f));
                }
            }
        });
    }

    /**
     * Runs for every vertical scroll of stickyScrollView. It moves the header background and sets
     * the bar opacity, then runs the search-field animation only when the offset changed.
     */
    private void onScrollChanged(View v, int scrollY, int oldScrollY, int deltaY) {
        if (getBinding() == null) return;
        // Moves the header background up one pixel per pixel scrolled, so it scrolls with the
        // content.
        getBinding().headerBgView.setTranslationY(-scrollY);

        if (scrollY <= 0) {
            getBinding().statusBarView.setAlpha(0f);
            getBinding().stickyBgView.setAlpha(0f);
        } else {
            // The status bar and sticky backgrounds turn opaque only once the tab row is stuck. At
            // the top, or while the row still scrolls, they stay transparent.
            if (getBinding().stickyScrollView.theChildIsStick(getBinding().stickyTabLayout)) {
                getBinding().statusBarView.setAlpha(1f);
                getBinding().stickyBgView.setAlpha(1f);
            } else {
                getBinding().statusBarView.setAlpha(0f);
                getBinding().stickyBgView.setAlpha(0f);
            }
        }

        if (scrollY == lastScrollY) {
            return;
        }
        applyScrollEffects(scrollY);
        lastScrollY = scrollY;
    }

    /**
     * Scales every change by half the scroll. Example at density 3 (titleMaxMargin 45,
     * searchMinWidth 135) with searchStartMargin 195 and searchFullWidth 300: at scrollY 100 the
     * start is 145, the end margin is 250 and alpha is 1 - 100/165 ≈ 0.39. At scrollY 400 the
     * start clamps to 45 and the end margin clamps to 135.
     */
    private void applyScrollEffects(int scrollY) {
        if (getBinding() == null) return;
        float marginStart;
        // The start margin moves toward titleMaxMargin from whichever side it begins on, and
        // clamps there.
        if (searchStartMargin > titleMaxMargin) {
            marginStart = searchStartMargin - scrollY * 0.5f;
            if (marginStart < titleMaxMargin) {
                marginStart = titleMaxMargin;
            }
        } else {
            marginStart = searchStartMargin + scrollY * 0.5f;
            if (marginStart > titleMaxMargin) {
                marginStart = titleMaxMargin;
            }
        }
        // Although named finalWidth, this value is applied as the end margin. It shrinks from
        // searchFullWidth down to searchMinWidth.
        float finalWidth = searchFullWidth - scrollY * 0.5f;
        if (finalWidth < searchMinWidth) {
            finalWidth = searchMinWidth;
        }
        // The fade reaches 0 when scrollY equals searchFullWidth minus searchMinWidth. This
        // formula does not clamp it.
        float alpha = 1f - ((float) scrollY / (float) (searchFullWidth - searchMinWidth));
        getBinding().titleBar.setTitleAlpha(alpha);
        getBinding().searchBar.setCityAndSearchAlpha(alpha);
        searchLayoutParams.setMarginStart((int) marginStart);
        searchLayoutParams.setMarginEnd((int) finalWidth);
        getBinding().searchBar.getSearchContentLayout().setLayoutParams(searchLayoutParams);
    }

    private void openSearch() {
        // The search list opens with mode 1 while the hot-tuan section shows hot items, and 0
        // otherwise.
        MallSearchListActivity.open(getActivity(), null, "", getBinding() != null && getBinding().hotTuanView.isHotTuanMode() ? 1 : 0);
    }

    /**
     * Like the other page openers below, this depends on moduleUrl. Before the config loads, the
     * path is just "/pintuan.html".
     */
    private void openPinTuan() {
        openLoadPage(moduleUrl + "/pintuan.html");
    }

    private void openSecKill() {
        openLoadPage(moduleUrl + "/secKill.html" );
    }

    private void openFlashSale() {
        openLoadPage(moduleUrl + "/qianggou.html");
    }

    /**
     * Runs from both loadAllData and onReloadData, so view creation requests it twice. It uses
     * moreCategoryText, which onReloadData sets.
     */
    private void loadNavFuncs() {
        homeRepo.getNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<NavFuncResp> data) {
                if (data == null || data.isEmpty()) {
                    // 设置功能图标列表
                    if (getBinding() != null) {
                        getBinding().mallNavLayout.setFuncList(null);
                    }
                    return;
                }
                List<FuncResp> funcList = new ArrayList<>();
                // 最多 20 个图标，其中一个留给更多分类
                int maxFuncCount = 20 - funcList.size() - 1;
                int availSize = Math.min(maxFuncCount, data.size());
                for (NavFuncResp i : data.subList(0, availSize)) {
                    FuncResp func = new FuncResp(i.getName(), i.getIconUrl(), i.getLink());
                    func.setId(i.getId());
                    // id 为空或为负数时以 H5 打开
                    boolean isFirstClass = TextUtils.isEmpty(i.getId());
                    // An empty id, or one that parses below zero, marks an entry as an H5 link.
                    // For example "" and "-3" open as pages and "12" does not. A non-numeric id
                    // makes parseInt throw.
                    boolean isShowH5 = isFirstClass || Integer.parseInt(i.getId()) < 0;
                    func.setShowH5(isShowH5);
                    funcList.add(func);
                }
                // The more entry is added only when the data has at least 20 items. With 25 items,
                // 19 are kept and More is appended. With 19 items, all 19 are shown and there is
                // no More.
                if (data.size() >= maxFuncCount + 1) {
                    FuncResp func = new FuncResp(moreCategoryText,
                            DrawableUtil.getDrawable(context, DrawableIds.ic_more_category),
                            null);
                    // The more-category entry is tagged by its description and has no link.
                    func.setDescription("moreCategory");
                    funcList.add(func);
                }
                // 设置功能图标列表
                if (getBinding() != null) {
                    getBinding().mallNavLayout.setFuncList(funcList);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().mallNavLayout.setFuncList(null);
                }
            }
        });
    }

    public static MallHomeFragment newInstance(int viewType) {
        MallHomeFragment fragment = new MallHomeFragment();
        // 注入参数
        Bundle bundle = new Bundle();
        // This key is read back in onCreate, with 3 as the default when no arguments are present.
        bundle.putInt("BaseHomeFragment.viewType", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentMallHomeBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentMallHomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured once as context for all later requests, prefs and views.
        context = getActivity();
        cityLocked = SiteCityUtils.isSingleSiteCity(context);
        // 处理倒计时
        handler = new MallHomeHandler(Looper.myLooper(), this);
        // 服务器请求
        shopRepo = new ServerApiClient(context);
        homeRepo = new MallApi(context);
        uploadRepo = new UploadService(context);

        Bundle arguments = getArguments();
        viewType = arguments != null ? arguments.getInt("BaseHomeFragment.viewType", 3) : 3;
        // Decides the tab layout in rebuildTabs: 1 gives only the first tab, 2 only the recommend
        // tab, and anything else follows the config.
        moduleMode = AppInfoUtils.getMallRedirectToPageType(context);

        // A stored city name restores the saved city, with an empty id replaced by "0". Otherwise
        // the city is blanked.
        if (!TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            saveCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context),
                    SiteCityUtils.getCityDomain(context),
                    SiteCityUtils.getCityName(context));
        } else {
            saveCity("0", "", "");
            // 定位城市
            if(!cityRequested) {
                // Location is used only when both location permissions are granted. Otherwise the
                // city picker opens, and cityRequested keeps onPageReady from opening it again.
                if(PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION) && getActivity() != null) {
                    ((BaseActivity) getActivity()).checkCurrentLocateCity(this::applyLocatedCity);
                } else {
                    cityRequested = true;
                    CitySelectActivity.openFromFragment(this, false);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The panel lives in the activity's content view, so it has to be detached here or it
        // would stay after this view is destroyed.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            // This drops the pending refreshTask and any tick messages. Nulling the handler makes
            // refreshTask stop re-posting itself.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onReloadData() {
        // Reapplies every localized text from the site config, falling back to string resources
        // when the config is null. Runs on view creation and on EventOnForcePageReload.
        if (getBinding() == null) return;
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        getBinding().searchBar.refreshText(config);
        // Waits for a layout pass so the search hint has a real width. The listener removes
        // itself, so it runs only once per reload.
        getBinding().searchBar.getSearchTV().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getBinding().searchBar.getSearchTV().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // A view that is GONE is never measured by layout, so it is measured explicitly
                // with unspecified specs to get its natural width.
                if (getBinding().searchBar.getSearchTV().getVisibility() == View.GONE)
                    getBinding().searchBar.getSearchTV().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
                searchFullWidth = getBinding().searchBar.getSearchTV().getMeasuredWidth() + DensityUtil.dp2px(context, 33);
                // Reapplies the scroll effects at the current offset so the new width takes effect
                // at once.
                applyScrollEffects(getBinding().stickyScrollView.getScrollY());
            }
        });
        getBinding().hotTuanView.refreshText(config);
        hotTuanTitle = config == null ? context.getString(StringIds.text_hot_tuan_gou) : config.getTextHotTuanGou();
        hotTuanDesc = config == null ? context.getString(StringIds.text_hot_tuan_gou_desc) : config.getTextHotTuanGouDesc();
        findGoodTitle = config == null ? context.getString(StringIds.text_find_good) : config.getTextFindGood();
        findGoodDesc = config == null ? context.getString(StringIds.text_find_good_desc) : config.getTextFindGoodDesc();
        // Keeps the section titles matching whichever mode loadCellModules last chose.
        if (getBinding().hotTuanView.isHotTuanMode()) {
            getBinding().hotTuanView.setTitles(hotTuanTitle, hotTuanDesc);
        } else {
            getBinding().hotTuanView.setTitles(findGoodTitle, findGoodDesc);
        }
        recommendTabText = config == null ? getString(StringIds.text_recommend_for_you) : config.getTextRecommendForYou();
        recommendTab.setSecondText(recommendTabText);
        chiHeTabText = config == null ? getString(StringIds.text_chi_he_wan_le) : config.getTextChiHeWanLe();
        chiHeTab.setSecondText(chiHeTabText);
        moreCategoryText = config == null ? getString(StringIds.text_more_category) : config.getTextMoreCategory();
        // Nav icons are reloaded so the more-category entry picks up the new text.
        loadNavFuncs();
        getBinding().pinTuanView.refreshText(config);
        getBinding().bargainView.refreshText(config);
        getBinding().secondKillView.refreshText(config);
        getBinding().flashSaleView.refreshText(config);
        getBinding().imageSearchLoadingView.refreshText(config);
        getBinding().announceView.refreshText(config);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initViews creates the tab views and listeners, then the data requests
        // fire, then the texts are applied.
        initViews();
        onRefreshData();
        onReloadData();
        searchLayoutParams = (RelativeLayout.LayoutParams) getBinding().searchBar.getSearchContentLayout().getLayoutParams();
        if (cityLocked) {
            // With no city label, the search field starts at a fixed 21dp.
            searchStartMargin = DensityUtil.dp2px(context, 21);
            searchLayoutParams.setMarginStart(searchStartMargin);
            getBinding().searchBar.getSearchContentLayout().setLayoutParams(searchLayoutParams);
        } else {
            searchStartMargin = searchLayoutParams.getMarginStart();
        }
        titleMaxMargin = viewType != 2 ? DensityUtil.dp2px(context, 15) : DensityUtil.dp2px(context, 45);
        // The view is not laid out yet, so this width may be 0. The layout listener added in
        // onReloadData recomputes it afterwards.
        searchFullWidth = getBinding().searchBar.getSearchTV().getWidth() + DensityUtil.dp2px(context, 33);
        searchMinWidth = DensityUtil.dp2px(context, 45);
        // Starts the once-per-second tick. Its first run happens when the looper handles this
        // post.
        handler.post(refreshTask);
        // 加载优惠券弹窗
        loadCouponDialog();
    }

    /**
     * Shows each promotional section only when the reply flags it as present. Any failure hides
     * all five sections.
     */
    public void loadCellModules() {
        homeRepo.getCellModuleInfo(new ResultCallback<MallCellModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(MallCellModuleInfoResp data) {
                if (getBinding() == null) return;
                // 抢购
                boolean flashSaleExist = data.isFlashSaleExist();
                getBinding().flashSaleView.setVisibility(flashSaleExist ? View.VISIBLE : View.GONE);
                if (flashSaleExist) {
                    // The flash-sale section receives the client and loads its own items. The
                    // other sections get their lists from this reply.
                    getBinding().flashSaleView.bindRepository(homeRepo);
                }
                // 秒杀
                boolean secondKillExist = data.isSpecialSecondKillExist();
                getBinding().secondKillView.setVisibility(secondKillExist ? View.VISIBLE : View.GONE);
                if (secondKillExist) {
                    getBinding().secondKillView.setSecondKillData(data.getSecondKillCount(), data.getSpecialSecondKillList());
                }
                // 砍价
                boolean bargainExist = data.isBargainBingeExist();
                getBinding().bargainView.setVisibility(bargainExist ? View.VISIBLE : View.GONE);
                if (bargainExist) {
                    getBinding().bargainView.setBargainList(data.getBargainBingeList());
                }

                // 天天拼团
                boolean pinTuanExist = data.isPinTuanSpecialExist();
                getBinding().pinTuanView.setVisibility(pinTuanExist ? View.VISIBLE : View.GONE);
                if (pinTuanExist) {
                    getBinding().pinTuanView.setPinTuanList(data.getPinTuanSpecialList());
                }
                // 爆款推荐 + 今日好物
                boolean gradeGoodExist = data.isHotTuanExist();
                boolean todayGoodExist = data.isFindGoodExist();
                getBinding().hotTuanView.setVisibility(gradeGoodExist || todayGoodExist ? View.VISIBLE : View.GONE);
                // Hot-tuan items win when both exist. Find-good shows only when hot-tuan is
                // absent, and each choice sets the matching titles.
                if (gradeGoodExist) {
                    getBinding().hotTuanView.setHotTuan(true);
                    getBinding().hotTuanView.setTitles(hotTuanTitle, hotTuanDesc);
                    getBinding().hotTuanView.setItems(data.getHotTuanList());
                } else if (todayGoodExist) {
                    getBinding().hotTuanView.setHotTuan(false);
                    getBinding().hotTuanView.setTitles(findGoodTitle, findGoodDesc);
                    getBinding().hotTuanView.setItems(data.getFindGoodList());
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().hotTuanView.setVisibility(View.GONE);
                    getBinding().pinTuanView.setVisibility(View.GONE);
                    getBinding().bargainView.setVisibility(View.GONE);
                    getBinding().secondKillView.setVisibility(View.GONE);
                    getBinding().flashSaleView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void onChiHeTabClick(View view) {
        // Rapid repeat taps are dropped by isFastClick.
        if (CommonUtil.isFastClick(chiHeTab)) {
            return;
        }
        // Nothing happens if the tab is already current or was not created. Otherwise the
        // selection is set here and the pager follows.
        if (currentTabIndex != chiHeTabIndex && chiHeTabIndex >= 0) {
            chiHeTab.setSelectStatus(true);
            recommendTab.setSelectStatus(false);
            if (getBinding() != null) {
                getBinding().viewPager.setCurrentItem(chiHeTabIndex);
            }
        }
    }

    private void onRecommendTabClick(View view) {
        if (CommonUtil.isFastClick(recommendTab)) {
            return;
        }
        if (currentTabIndex != recommendTabIndex && recommendTabIndex >= 0) {
            recommendTab.setSelectStatus(true);
            chiHeTab.setSelectStatus(false);
            if (getBinding() != null) {
                getBinding().viewPager.setCurrentItem(recommendTabIndex);
            }
        }
    }

    /**
     * Called only from onViewCreated. A non-empty coupon list adds one dialog fragment.
     */
    private void loadCouponDialog() {
        homeRepo.getCoupons(new ResultCallback<List<MallCouponResp>, ApiError>() {
            @Override
            public void onSuccess(List<MallCouponResp> data) {
                if (data == null || data.isEmpty()) return;
                // getChildFragmentManager needs the fragment to be attached, so a late reply is
                // ignored.
                if (!isAdded()) return;
                FragmentManager parentFragmentManager = getChildFragmentManager();
                parentFragmentManager.beginTransaction()
                        .add(MallCouponsDialogFragment.newInstance(data), "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onFail(ApiError error) { }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image-capture request is handled here. The loading overlay is shown before
        // compressing, and every exit path of the upload flow hides it.
        if (requestCode != REQUEST_CODE_CAPTURE_MALL_IMAGE) {
            return;
        }
        if (Activity.RESULT_OK != resultCode) return;
        if (data == null) return;
        if (getBinding() != null) getBinding().imageSearchLoadingView.setVisibility(View.VISIBLE);
        // The image path comes back in this extra and goes through compress, then upload, then
        // searchByImage.
        String realImagePath = data.getStringExtra("MallCaptureChooseActivity.mallImagePath");
        handleCapturedImage(realImagePath);
    }

    private void handleCapturedImage(String realImagePath) {
        ImageUtils.compressImage(context, realImagePath,
                compressedImagePath -> uploadSearchImage(realImagePath, compressedImagePath));
    }

    private void uploadSearchImage(String realImagePath, String compressedImagePath) {
        // Falls back to the original file when compression gives no path.
        byte[] data = FileUtil.readBytes(TextUtils.isEmpty(compressedImagePath) ? realImagePath : compressedImagePath);
        if (data == null) {
            if (getBinding() != null) getBinding().imageSearchLoadingView.setVisibility(View.GONE);
            Logger.i(TAG + ", upload search image path is null");
            return;
        }
        uploadRepo.uploadImage(data, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp data) {
                // The uploaded image URL from the reply goes to searchByImage, which hides the
                // overlay.
                searchByImage(data.getTurl());
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) getBinding().imageSearchLoadingView.setVisibility(View.GONE);
                Toast.makeText(context, error.getErrMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadAnnouncements() {
        // The city id comes from the stored prefs, not from currentCity.
        homeRepo.getAnnouncements(SiteCityUtils.getCityId(context), new ResultCallback<List<MallAnnounceInfoResp>, ApiError>() {
            @Override
            public void onSuccess(List<MallAnnounceInfoResp> data) {
                if (data == null || data.isEmpty()) {
                    if (getBinding() != null) {
                        getBinding().announceView.setVisibility(View.GONE);
                    }
                    return;
                }

                List<View> views = new ArrayList<>();
                for (MallAnnounceInfoResp info : data) {
                    // Null entries get no view, while the full data list is still passed to the
                    // view.
                    if (info == null) continue;
                    views.add(new MallAnnounceView(context, info).createView());
                }

                if (getBinding() != null) {
                    getBinding().announceView.setAnnouncements(getActivity(), data, views);
                    getBinding().announceView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().announceView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only onRefreshData calls this. It is not part of loadAllData, so a city change or
     * pull-to-refresh does not reload these notices.
     */
    private void loadHotKeywords() {
        homeRepo.getNotices(new ResultCallback<List<String>, ApiError>() {
            @Override
            public void onSuccess(List<String> data) {
                if (getBinding() != null) {
                    getBinding().bargainView.setNoticeList(getActivity(), data);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().bargainView.setNoticeList(getActivity(), null);
                }
            }
        });
    }

    private void loadHotSearchList() {
        // Hot search terms are requested for the "shop" channel. A failure passes null to the
        // search bar.
        shopRepo.getHotSearch("shop", new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<HotSearchResp> data) {
                // 加载热门搜索
                if (getBinding() != null) {
                    getBinding().searchBar.setHotSearchList(getActivity(), data);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // 加载热门搜索
                if (getBinding() != null) {
                    getBinding().searchBar.setHotSearchList(getActivity(), null);
                }
            }
        });
    }

    private void loadHomeAds() {
        // The carousel list and the single image are separate requests, and each one sets or
        // clears only its own part.
        homeRepo.getImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                // 加载图片广告
                if (getBinding() != null) {
                    getBinding().imageAdView.setImageList(data);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // 加载图片广告
                if (getBinding() != null) {
                    getBinding().imageAdView.setImageList(null);
                }
            }
        });
        homeRepo.getSingleImageAd(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onSuccess(ImageAdResp data) {
                // 加载单张广告
                if (getBinding() != null) {
                    getBinding().imageAdView.setSingleImage(data);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // 加载单张广告
                if (getBinding() != null) {
                    getBinding().imageAdView.setSingleImage(null);
                }
            }
        });
    }

    private void loadModuleConfig() {
        homeRepo.getModuleConfig(new ResultCallback<MallModuleConfigResp, ApiError>() {
            @Override
            public void onSuccess(MallModuleConfigResp data) {
                // A null reply turns every module string into "" and leaves tabConfigList null. A
                // failed request leaves all of these unchanged.
                moduleConfig = data;
                tabConfigList = moduleConfig == null ? null : moduleConfig.getTabConfigList();
                moduleUrl = data == null ? "" : data.getModuleUrl();
                shareTitle = data == null ? "" : data.getShareTitle();
                shareDesc = data == null ? "" : data.getShareDesc();
                shareImage = data == null ? "" : data.getShareImage();
                moduleTitle = data == null ? "" : data.getModuleTitle();

                if (getBinding() != null) {
                    getBinding().titleBar.setTitle(moduleTitle);
                    getBinding().searchBar.setModuleUrl(moduleUrl);
                    getBinding().announceView.setModuleUrl(moduleUrl);
                }
                // 重建分页
                rebuildTabs();
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * 主模块tab
     */
    private void rebuildTabs() {
        // Clears all tab state and installs a fresh adapter, then fills tabs according to
        // moduleMode. Example: config ids [3, 2, 1], all shown, gives recommend at index 0
        // (selected, loads now) and chi-he at index 1 (deferred).
        if (getBinding() == null) return;
        tabItems.clear();
        chiHeFragment = null;
        recommendFragment = null;
        chiHeTabIndex = -1;
        recommendTabIndex = -1;
        currentTabIndex = 0;
        getBinding().tabContainer.removeAllViews();
        // 设置适配器
        pagerAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        getBinding().viewPager.setAdapter(pagerAdapter);

        if(moduleMode == 1) {
            setupFirstTabOnly();
        } else if(moduleMode == 2) {
            setupSecondTabOnly();
        } else {
            // 后台是否设置模块分类
            if (tabConfigList == null || tabConfigList.isEmpty()) {
                // In config mode, an empty or missing tab list returns here, before any tab is
                // added or the height is adjusted.
                return;
            }
            for (int i = 0; i < tabConfigList.size(); i++) {
                MallModuleConfigResp.MallTabInfo tabInfo = tabConfigList.get(i);
                if (tabInfo == null) continue;
                String tabId = tabInfo.getId();
                // Tabs with id "3", an empty id, or the show flag off are skipped. Only ids "1"
                // and "2" create tabs.
                if (TextUtils.isEmpty(tabId) || "3".equals(tabId) || !tabInfo.isShow()) continue;
                // 是否显示为选中状态
                boolean select = tabItems.isEmpty();
                switch (tabId) {
                    case "1": {
                        chiHeTabIndex = tabItems.size();
                        chiHeTab.setTexts(tabInfo.getTitle(), chiHeTabText);
                        chiHeTab.setSelectStatus(select);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.weight = 1;
                        chiHeTab.setLayoutParams(params);
                        getBinding().tabContainer.addView(chiHeTab);
                        // 吃喝玩乐页面(1)
                        chiHeFragment = MallTabFragment.newInstance(1, select);
                        chiHeFragment.setParentFragment(this);
                        chiHeFragment.setRefreshLayout(getBinding().refreshLayout);
                        chiHeFragment.setLoadingFooter(getBinding().tabRefreshLayout);
                        chiHeFragment.setNewsBaseUrl(moduleUrl);
                        tabItems.add(new FragmentRequest(chiHeFragment, !select));
                        break;
                    }
                    case "2": {
                        recommendTabIndex = tabItems.size();
                        recommendTab.setTexts(tabInfo.getTitle(), recommendTabText);
                        recommendTab.setSelectStatus(select);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.weight = 1;
                        recommendTab.setLayoutParams(params);
                        getBinding().tabContainer.addView(recommendTab);
                        // 为你推荐页面(2)
                        recommendFragment = MallTabFragment.newInstance(2, select);
                        recommendFragment.setParentFragment(this);
                        recommendFragment.setRefreshLayout(getBinding().refreshLayout);
                        recommendFragment.setLoadingFooter(getBinding().tabRefreshLayout);
                        recommendFragment.setNewsBaseUrl(moduleUrl);
                        tabItems.add(new FragmentRequest(recommendFragment, !select));
                        break;
                    }
                }
            }

            // 只有一个分页时隐藏分页标签
            if (tabItems.size() > 1) {
                if (chiHeTabIndex >= 0) {
                    chiHeTab.setVisibility(View.VISIBLE);
                }
                if (recommendTabIndex >= 0) {
                    recommendTab.setVisibility(View.VISIBLE);
                }
            } else {
                chiHeTab.setVisibility(View.GONE);
                recommendTab.setVisibility(View.GONE);
            }

            // 更新适配器数据
            pagerAdapter.setFragments(tabItems);
        }

        // 调整布局
        getBinding().tabContainer.post(this::adjustTabBarHeight);
    }

    private void loadBanners() {
        homeRepo.getBanners(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                // A null or empty reply hides the banner. So does a list whose entries are all
                // null, checked below.
                if (data == null || data.isEmpty()) {
                    if (getBinding() != null) {
                        getBinding().bannerView.setVisibility(View.GONE);
                    }
                    return;
                }
                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp info : data) {
                    if (info == null) continue;
                    banners.add(new Banner(info.getImgUrl(), info.getLink(), info.isShowAdvTag(), info.getAdvMarkPosition()));
                }
                if (banners.isEmpty()) {
                    if (getBinding() != null) {
                        getBinding().bannerView.setVisibility(View.GONE);
                    }
                } else {
                    if (getBinding() != null) {
                        getBinding().bannerView.setVisibility(View.VISIBLE);
                        getBinding().bannerView.setBanners(banners);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().bannerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupSecondTabOnly() {
        if(getBinding() == null) return;
        // One recommend tab at index 0, created selected and not deferred. Both tab views are
        // hidden because there is nothing to switch to.
        recommendTabIndex = 0;
        chiHeTab.setVisibility(View.GONE);
        recommendTab.setVisibility(View.GONE);
        tabItems.clear();
        // 为你推荐页面(2)
        recommendFragment = MallTabFragment.newInstance(2, true);
        recommendFragment.setParentFragment(this);
        recommendFragment.setRefreshLayout(getBinding().refreshLayout);
        recommendFragment.setLoadingFooter(getBinding().tabRefreshLayout);
        recommendFragment.setNewsBaseUrl(moduleUrl);
        tabItems.add(new FragmentRequest(recommendFragment, false));
        // 更新适配器数据
        pagerAdapter.setFragments(tabItems);
    }

    private void setupFirstTabOnly() {
        if(getBinding() == null) return;
        // The chi-he counterpart of setupSecondTabOnly: one tab at index 0, loaded at once, with
        // no visible tab row.
        chiHeTabIndex = 0;
        chiHeTab.setVisibility(View.GONE);
        recommendTab.setVisibility(View.GONE);
        tabItems.clear();
        // 吃喝玩乐页面(1)
        chiHeFragment = MallTabFragment.newInstance(1, true);
        chiHeFragment.setParentFragment(this);
        chiHeFragment.setRefreshLayout(getBinding().refreshLayout);
        chiHeFragment.setLoadingFooter(getBinding().tabRefreshLayout);
        chiHeFragment.setNewsBaseUrl(moduleUrl);
        tabItems.add(new FragmentRequest(chiHeFragment, false));
        // 更新适配器数据
        pagerAdapter.setFragments(tabItems);
    }

    private void adjustTabBarHeight() {
        if (getBinding() == null) return;
        // The pager height is 44dp plus the tab row height. For example, at density 3 a 132px row
        // gives 132 + 132 = 264px.
        getBinding().viewPager.setAdjustHeight(DensityUtil.dp2px(context, 44) +  getBinding().tabContainer.getHeight());
    }

    private final boolean enabled = true;

    /**
     * Re-posts itself every 1000ms for as long as the handler exists. While paused it skips the
     * message, so the countdown freezes but the loop keeps running until onDestroy.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null) return;
            if (!paused) handler.sendEmptyMessage(1);

            // 每秒执行一次
            handler.postDelayed(this, 1000);
        }
    };

    private MallHomeHandler handler;

    @Override
    public void onPageShown() {
        if(getBinding() != null) {
            getBinding().bannerView.stopAutoScroll();
            getBinding().searchBar.stopHotSearchFlipping();
            getBinding().bargainView.stopNoticeFlipping();
            getBinding().announceView.stopFlipping();
        }
    }

    @Override
    public void onPageHidden() {
        if(getBinding() != null) {
            getBinding().bannerView.startAutoScroll();
            getBinding().searchBar.startHotSearchFlipping();
            getBinding().bargainView.startNoticeFlipping();
            getBinding().announceView.startFlipping();
        }
    }

    @Override
    public void onPageReady() {
        // Skipped for a locked city or an empty domain. Otherwise the stored domain is checked
        // with the server.
        if (cityLocked) return;
        String domain = currentCity == null ? "" : currentCity.getDomain();
        if (TextUtils.isEmpty(domain)) return;
        shopRepo.verifyCityDomain(domain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject data) {
                // Any state other than 100 clears the city in memory and in the prefs, and asks
                // the user to pick again.
                if (data.get("state").getAsInt() == 100) return;
                // 当前城市已失效，清空并重新选择
                saveCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setCityDomain(context, "");
                if (getBinding() != null) {
                    getBinding().searchBar.setOnCityWidthChangeListener(MallHomeFragment.this::updateSearchMargin);
                    // A single space is written as the label so the width listener reports a new
                    // margin.
                    getBinding().searchBar.setCity(" ");
                }
                // The picker opens at most once until onSelectCity clears the flag.
                if (!cityRequested) {
                    cityRequested = true;
                    if (getActivity() != null) {
                        CitySelectActivity.openFromFragment(MallHomeFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(TAG + ", verify current city domain failed, errCode:" + error.getErrCode()
                        + "  errMsg:" + error.getErrMsg());
            }
        });
    }

    /**
     * Set by onPause and cleared by onResume. refreshTask reads it before sending each tick.
     */
    boolean paused;

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        onPageHidden();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        onPageShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Reapplies only the texts. The data is not requested again.
        onReloadData();
    }

    /**
     * Events flagged as separate city selections are ignored. Clearing cityRequested lets
     * onPageReady open the selector again later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (cityLocked) return;
        if (event.isSeparateCitySelect()) return;
        cityRequested = false;
        SiteCityResp siteCity = event.getSiteCity();
        String oldCityId = currentCity == null ? "" : currentCity.getCityId();
        String newCityId = siteCity == null ? "" : siteCity.getCityId();
        // Acts only when a non-null city with a different id arrives. Reselecting the current city
        // changes nothing, and both operands of & are evaluated.
        if (!oldCityId.equals(newCityId) & siteCity != null) {
            saveCity(siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());
            SiteCityUtils.setCityName(context, siteCity.getChineseName());
            SiteCityUtils.setCityId(context, siteCity.getCityId());
            SiteCityUtils.setCityDomain(context, siteCity.getDomain());

            if (getBinding() != null) {
                // The margin listener is re-bound to updateSearchMargin before the new name is
                // set, so the new label width moves the search field.
                getBinding().searchBar.setOnCityWidthChangeListener(this::updateSearchMargin);
                getBinding().searchBar.setCity(siteCity.getChineseName());
            }
            shopRepo = new ServerApiClient(context);
            homeRepo = new MallApi(context);
            uploadRepo = new UploadService(context);
            if (getBinding() != null) {
                getBinding().refreshLayout.setNoMoreData(false);
            }
            for (int i = 0; i < tabItems.size(); i++) {
                FragmentRequest item = tabItems.get(i);
                if (item == null || item.getFragment() == null) continue;
                // The current tab refreshes now. Every other tab is reset and marked deferred, so
                // it reloads when next shown.
                item.setCancelable(i != currentTabIndex);
                MallTabFragment fragment = (MallTabFragment) item.getFragment();
                if (i == currentTabIndex) {
                    fragment.onRefresh();
                } else {
                    fragment.resetForRefresh();
                }
            }
            // home数据
            loadAllData();
        }
    }

    /**
     * Updates only currentCity and the label. Unlike onSelectCity, it writes nothing to prefs and
     * reloads nothing. An empty id becomes "0".
     */
    private void applyLocatedCity(SiteCity city) {
        saveCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(),
                city.getDomain(),
                city.getChineseName());
        if(!cityLocked && getBinding() != null) {
            getBinding().searchBar.setCity(city.getChineseName());
        }
    }

    private void updateSearchMargin(int marginStart) {
        // 顶部搜索栏
        searchStartMargin = marginStart + DensityUtil.dp2px(context, 25);
        searchLayoutParams.setMarginStart(searchStartMargin);
        getBinding().searchBar.getSearchContentLayout().setLayoutParams(searchLayoutParams);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            // A null event sets the badge to 0 and hides the title-bar tag.
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }
        if(getBinding() != null) {
            getBinding().titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    @Override
    protected void onRefreshData() {
        // Adds the notice request to the shared data load. It runs from onViewCreated and from
        // whatever the base class triggers.
        super.onRefreshData();
        loadHotKeywords();
        loadAllData();
    }

    /**
     * Fires eight requests, one after another, without waiting for earlier ones. Each callback
     * fills only its own section.
     */
    private void loadAllData() {
        loadMoreModules();
        loadModuleConfig();
        loadHotSearchList();
        loadBanners();
        loadNavFuncs();
        loadAnnouncements();
        loadHomeAds();
        loadCellModules();
    }

    private void searchByImage(@Nullable String imageUrl) {
        if(getBinding() == null) return;
        // An empty URL only hides the overlay. Otherwise the image-search page opens with the URL
        // appended as a query value.
        if(TextUtils.isEmpty(imageUrl)) {
            getBinding().imageSearchLoadingView.setVisibility(View.GONE);
            return;
        }
        openLoadPage(moduleUrl + "/search_image.html?image=" + imageUrl);
        getBinding().imageSearchLoadingView.setVisibility(View.GONE);
    }

    private void loadMoreModules() {
        shopRepo.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                if (getBinding() != null) {
                    // The more button appears on any successful reply and hides on failure.
                    getBinding().titleBar.setMoreVisible(true);
                }

                List<FuncResp> funcList = new ArrayList<>();
                // Each module is copied field by field into a FuncResp for the menu panel.
                for (MoreModuleResp i : data) {
                    FuncResp func = new FuncResp();
                    func.setName(i.getName());
                    func.setCode(i.getCode());
                    func.setIconUrl(i.getIconUrl());
                    func.setUrl(i.getUrl());
                    func.setTitle(i.getTitle());
                    func.setDescription(i.getDescription());
                    func.setLogo(i.getLogo());
                    funcList.add(func);
                }
                menuPanel.setFuncs(funcList);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreVisible(false);
                }
            }
        });
    }

    /**
     * 保存当前城市
     *
     * @param cityId 城市 id
     * @param domain 城市域名
     * @param city   城市中文名
     */
    private void saveCity(String cityId, String domain, String city) {
        // currentCity is created on first use and then changed in place, so every holder of it
        // sees the new values.
        if (currentCity == null) currentCity = new SiteCity();
        currentCity.setCityId(cityId);
        currentCity.setDomain(domain);
        currentCity.setChineseName(city);
    }

}
