/*
 * Shows a takeout merchant list split into tabs: a fixed "all" tab plus one tab per navigation
 * entry handed over through MemoryCache, each backed by a TakeoutBusinessTabFragment. Coordinates
 * come from a Location passed in, from the address picker result or event, from the device
 * location once permission is granted, or from the server's site city as a fallback. Every one of
 * these paths ends by setting latitude and longitude and calling reloadData. reloadData pushes the
 * shared filterParams and coordinates into every tab, loads the first page of the current tab and
 * clears the others. The sort bar, the sort category panel and the filter panel all change
 * filterParams and then call refreshTabs. Device location results are posted to MainHandler as
 * what 1 (located) or 2 (failed) so the UI work runs on the looper onCreate ran on.
 */
package cn.calsaza.uikit.ui.takeout;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnSelectTakeoutAddress;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.model.TakeoutFilterParams;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutSpecialTagsAdapter;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutSortCategoryExpandView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutListTitleBar;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutLocFailedHintView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutParamSelectionExpandView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutSortSelectionView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutTurnOnLocatePermissionHintView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import api2.ServerApiClient;
import api2.TakeoutClient;

import callback.ResultCallback;

import app.helper.CityLocationService;
import app.helper.MemoryCache;
import app.helper.PermissionHelper;

import app.listener.PermissionCallback;

import error.ApiError;

import res.Animators;
import res2.Anims;
import res.Colors;
import res.Layouts;
import res.Strings;
import res.ViewIds;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LocationPrefs;
import app.util.PaintFactory;
import util.SiteConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permissions dispatcher generates TakeoutListActivityPermissionsDispatcher from this
 * annotation. requestLocationPermission, onLocationNeverAskAgain and onLocationPermissionDenied
 * are reached through that generated class, and onRequestPermissionsResult has to forward results
 * to it.
 */
@RuntimePermissions
public class TakeoutListActivity extends BaseActivity {

    /**
     * Set to this in onCreate before anything else, so the handler and all async callbacks below
     * can rely on it.
     */
    private Context context;

    /************************************************************************************************
     ****************************************** View start ******************************************
     ************************************************************************************************/

    // 首页头部搜索栏
    private TakeoutListTitleBar titleBar;
    // 外卖刷新组件
    private SmartRefreshLayout refreshLayout;
    // 外卖底部加载样式
    private LoadingFooter loadingFooter;
    // 外卖分类菜单条
    private TabLayout tabLayout;
    // 外卖滑动列表容器
    private ConsecutivePager viewPager;
    /**
     * Receives a FragmentRequest every time fragmentRequests does, in the same order, so a pager
     * position is also a valid index into fragmentRequests and currentTabIndex works for both.
     */
    private TitleFragmentPagerAdapter pagerAdapter;
    // 外卖排序筛选栏
    private TakeoutSortSelectionView sortSelectionView;
    // 特殊标签按钮列表
    private RecyclerView specialTagsRecyclerView;
    /**
     * Shows only shortcutSpecialTags; its item positions are what onSelectionChanged addresses by
     * index.
     */
    private TakeoutSpecialTagsAdapter specialTagsAdapter;
    // 外卖排序分类展开列表
    private TakeOutSortCategoryExpandView sortCategoryExpandView;
    // 外卖筛选条件展开列表
    private TakeoutParamSelectionExpandView paramSelectionExpandView;
    // 开启定位权限提示框
    private TakeoutTurnOnLocatePermissionHintView turnOnLocateHintView;
    // 定位失败提示框
    private TakeoutLocFailedHintView locFailedHintView;
    /**
     * Receives the load-more footer's drag offset as its sticky offset, so the sticky header stays
     * aligned while the footer moves.
     */
    private ConsecutiveScrollView scrollView;
    // 排序筛选栏中，被单击的子项View
    private CheckBox checkedSortBox = null;
    // 点击排序分类展开列表时，初始的选中状态
    // 点选那个项(那个项就变成选中状态)，再恢复最开始的选中状态
    private CheckBox sortCategoryBox;

    /**************************************************************************************************
     ****************************************** View end ********************************************
     *************************************************************************************************/

    // 服务端接口管理者
    private ServerApiClient serverApiClient;
    // 外卖业务接口管理者
    private TakeoutClient takeoutClient;
    // 主线程handler
    private MainHandler handler;

    // 外卖的筛选条件参数
    private TakeoutFilterParams filterParams;
    // 筛选栏中全部的标签集
    private final List<SelectionParam> allSpecialTags = new ArrayList<>();
    // 排序筛选标签集
    private final List<SelectionParam> shortcutSpecialTags = new ArrayList<>();

    // 首页标签栏，当前选中的标签索引
    private int currentTabIndex = 0;
    // 外卖业务标签页列表集
    private final List<FragmentRequest> fragmentRequests = new ArrayList<>();

    // 用户当前的纬度
    private String latitude;
    // 用户当前的经度
    private String longitude;
    // 用户是否开启了定位服务权限
    private boolean locationPermissionGranted = false;
    // 用户是否首次进入外卖首页
    private boolean isFirstEnter = true;
    // 定位是否失败
    private boolean locateFailed = false;

    // 城市实体类
    private SiteCity siteCity;
    // 位置实体类
    private Location location;
    // 外卖分类导航列表集
    private List<NavFuncResp> tabNavList;
    // 跳转进外卖首页后，默认选中的标签
    private String defaultTabId;
    /**
     * Address text shown in the title bar when both device location and the site city lookup fail;
     * taken from site config, or from the string resource when there is no config, once in
     * onCreate.
     */
    private String locFailedText;
    /**
     * Message shown by the never-ask-again dialog, resolved in onCreate the same way as
     * locFailedText.
     */
    private String neverAskHintText;
    // 权限说明提示框
    private PermissionRequestHintView permissionHintView;

    /**
     * Handles the two results of requestLocationPermission on the looper passed in, which onCreate
     * takes from Looper.myLooper(). what 1 means a city was found and the coordinates were read
     * from LocationPrefs; what 2 means locating failed and the site city coordinates are used
     * instead. Any other what value is ignored by the switch.
     */
    static class MainHandler extends MessageHandler<TakeoutListActivity> {
        MainHandler(Looper looper, TakeoutListActivity obj) {
            super(looper, obj);
        }

        /**
         * Gets the activity as ui and changes its fields directly, so every write here lands on
         * the same state the click handlers use.
         */
        @Override
        protected void handleMessage(TakeoutListActivity ui, Message msg) {
            switch (msg.what) {
                // 定位成功
                case 1:
                    // Clears the failure flag and hides any failure hint shown before; the
                    // coordinates were already stored by requestLocationPermission before this
                    // message was sent.
                    ui.locateFailed = false;
                    // 隐藏定位失败提示框
                    ui.locFailedHintView.setVisibility(View.GONE);
                    // 显示定位地址
                    if (ui.titleBar != null) {
                        // Title bar shows the place name saved in LocationPrefs, not the
                        // coordinates.
                        ui.titleBar.setLocAddress(LocationPrefs.getName(ui.context));
                    }
                    // 恢复全部标签的加载数据机制
                    for (int i = 0; i < ui.fragmentRequests.size(); i++) {
                        FragmentRequest request = ui.fragmentRequests.get(i);
                        if (request != null && request.getFragment() != null) {
                            // Every tab except the current one is flagged cancelable, which
                            // onPageScrollStateChanged reads as "not loaded yet" and uses to load
                            // the tab the first time the user settles on it.
                            request.setCancelable(i != ui.currentTabIndex);
                            TakeoutBusinessTabFragment fragment =
                                (TakeoutBusinessTabFragment) request.getFragment();
                            // The client is handed out again because requestLocationPermission has
                            // just built a new TakeoutClient carrying the city id; fragments
                            // created earlier still hold the one from onCreate.
                            fragment.setTakeoutClient(ui.takeoutClient);
                            fragment.setFilterParams(ui.filterParams);
                            fragment.setLatitude(ui.latitude);
                            fragment.setLongitude(ui.longitude);
                            // Old results are cleared in every tab, so only the current tab shows
                            // data until the others are visited.
                            fragment.clearData();
                            if (i == ui.currentTabIndex) {
                                fragment.loadFirstPage();
                            }
                        }
                    }
                    break;
                // 定位失败
                case 2:
                    // Failure is recorded before the hint is placed, and the site city lookup
                    // below still fills in coordinates so the list does not stay empty.
                    ui.locateFailed = true;
                    // 提示框仍在顶部时
                    if (ui.isFirstEnter) {
                        ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) ui.locFailedHintView.getLayoutParams();
                        params.topMargin = ui.getStatusBarHeight() + DensityUtil.dpToPx(ui.context, 35.0F);
                        ui.locFailedHintView.setLayoutParams(params);
                        ui.locFailedHintView.setTriangleVisible(true);
                        ui.locFailedHintView.setGoSelectVisible(false);
                        ui.locFailedHintView.setVisibility(View.VISIBLE);
                    } else {
                        RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) ui.locFailedHintView.getLayoutParams();
                        // Anchors the hint to the parent's bottom with a 12dp margin, where
                        // moveHintViewToBottom puts it after the first scroll, and shows the
                        // go-select link instead of the triangle.
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params = (RelativeLayout.LayoutParams) ui.locFailedHintView.getLayoutParams();
                        params.bottomMargin = DensityUtil.dpToPx(ui.context, 12.0F);
                        ui.locFailedHintView.setLayoutParams(params);
                        ui.locFailedHintView.setTriangleVisible(false);
                        ui.locFailedHintView.setGoSelectVisible(true);
                        ui.locFailedHintView.setVisibility(View.VISIBLE);
                        // Only the bottom placement plays the enter animation here; the top
                        // placement just becomes visible.
                        ui.playShowAnimation(ui.locFailedHintView);
                    }
                    // Falls back to the server's site city so a list can still be loaded without a
                    // device fix.
                    ui.serverApiClient.getSiteCityInfo(
                        new ResultCallback<SiteCityResp, ApiError>() {
                            @Override
                            public void onFail(ApiError error) {
                                // Both coordinates become "0" when the lookup fails, and the title
                                // bar shows locFailedText so the user can see why results may not
                                // be local.
                                ui.latitude = "0";
                                ui.longitude = "0";
                                ui.titleBar.setLocAddress(ui.locFailedText);
                                ui.reloadData();
                            }

                            @Override
                            public void onSuccess(SiteCityResp data) {
                                // A null response also yields "0" coordinates, and the title bar
                                // shows an empty address rather than the failure text.
                                ui.latitude = data == null ? "0" : data.getLat();
                                ui.longitude = data == null ? "0" : data.getLng();
                                ui.titleBar.setLocAddress(data == null ? "" : data.getChineseName());
                                ui.reloadData();
                            }
                        });
                    break;
            }
        }
    }

    /**
     * Inflates a new hintEnter animator on every call, so several hint views can animate at the
     * same time without sharing state.
     */
    private void playShowAnimation(View target) {
        Animator animator = AnimatorInflater.loadAnimator(target.getContext(),
            Animators.hintEnter);
        animator.setTarget(target);
        animator.start();
    }

    /**
     * Plays hintExit at the view's current place, then in onAnimationEnd re-anchors the view to
     * the parent's bottom with a 12dp margin and plays hintEnter. The layout change waits for the
     * end so the exit runs where the user last saw the hint. Called once for each hint view by
     * onAppBarOffsetChanged.
     */
    private void moveHintViewToBottom(View target) {
        Animator animator = AnimatorInflater.loadAnimator(target.getContext(),
            Animators.hintExit);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) target.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ViewGroup.MarginLayoutParams params1 =
                    (ViewGroup.MarginLayoutParams) target.getLayoutParams();
                // Same 12dp bottom margin the failure case of MainHandler uses, so both routes end
                // at the same spot.
                params1.bottomMargin = DensityUtil.dpToPx(context, 12.0F);
                target.setLayoutParams(params1);
                // Only the location-failed hint has a go-select link; the permission hint is moved
                // without one.
                if (target instanceof TakeoutLocFailedHintView) {
                    locFailedHintView.setGoSelectVisible(true);
                }
                playShowAnimation(target);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animator.setTarget(target);
        animator.start();
    }

    /**
     * Needs initView to have run first, because initTabs uses viewPager, pagerAdapter and
     * defaultTabId, and the two panels are created there.
     */
    private void loadFilterData() {
        // 初始化首页标签数据
        initTabs();
        // 初始化首页标签搜索分类数据
        sortCategoryExpandView.loadCategories();
        // 初始化首页标签搜索筛选自义定标签数据
        paramSelectionExpandView.fillDeliveryTags();
        // The filter panel gets all eight tags, while the quick tag row shows only the four in
        // shortcutSpecialTags.
        paramSelectionExpandView.fillSpecialTags(allSpecialTags);
    }

    /**
     * Both fine and coarse location must be held for the check to pass. Without them the turn-on
     * hint appears and showLocatePermissionHint loads site city coordinates instead. With them the
     * generated dispatcher sees the grant and calls requestLocationPermission directly, without
     * showing a system dialog.
     */
    private void checkLocationPermissionAndLocate() {
        locationPermissionGranted = PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        // 如果定位服务权限没有授权
        if (!locationPermissionGranted) {
            // 下发定位服务权限未授权时的处理通知
            showLocatePermissionHint();
        } else {
            // 如果定位服务权限授权
            turnOnLocateHintView.setVisibility(View.GONE);
            // 通知系统去请求定位服务
            TakeoutListActivityPermissionsDispatcher.requestLocationPermissionWithPermissionCheck(this);
        }
    }

    /**
     * Inflates a new tab item layout for each page of the adapter and sets it as that tab's custom
     * view, replacing any set before. Runs once after the "all" tab is added in initView and again
     * after addNavTabs, so the selected look follows currentTabIndex as it stands after the
     * navigation tabs are added.
     */
    private void setupTabViews(TabLayout layout, TitleFragmentPagerAdapter adapter) {
        // With no pages there are no tabs to decorate.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = View.inflate(context, Layouts.takeoutTabItem, null);
            TabLayout.Tab tab = layout.getTabAt(i);
            // getTabAt returns null for an index the TabLayout does not have yet; such a tab is
            // skipped and keeps its default view.
            if (tab != null) {
                tab.setCustomView(view);

                TabViewHolder holder = new TabViewHolder(view);
                holder.setTitle(adapter.getPageTitle(i));

                if (i == currentTabIndex) {
                    tab.select();
                    setTabSelected(view, true);
                } else {
                    setTabSelected(view, false);
                }
            }
        }
    }

    /**
     * Reacts only to the first non-zero offset, meaning the first time the app bar leaves its
     * fully expanded position. It then clears isFirstEnter for good, hides both pointer triangles
     * and moves both hints to the bottom. Every later offset change returns at once.
     */
    private void onAppBarOffsetChanged(AppBarLayout layout, int verticalOffset) {
        if (!isFirstEnter) {
            return;
        }
        // 首次进入外卖首页
        if (verticalOffset == 0) {
            return;
        }
        isFirstEnter = false;
        turnOnLocateHintView.setTriangleVisible(false);
        locFailedHintView.setTriangleVisible(false);
        moveHintViewToBottom(turnOnLocateHintView);
        moveHintViewToBottom(locFailedHintView);
    }

    /**
     * Passes the tapped quick tag to the filter panel, which keeps the selection state for special
     * tags.
     */
    private void onSpecialTagClick(int catePos, int tagPos, SelectionParam item) {
        paramSelectionExpandView.setOutSpecialTagSelectStatus(item);
    }

    /**
     * Run through post so the tag list has already been laid out and getHeight returns its
     * measured height instead of 0.
     */
    private void adjustPagerHeight() {
        viewPager.setAdjustHeight(specialTagsRecyclerView.getHeight());
    }

    /**
     * Until the privacy policy has been shown, it is displayed first and the permission check runs
     * as its continuation.
     */
    private void onClickTurnOnLocate() {
        if (AppInfoUtils.isPrivacyShown(context)) {
            checkLocationPermission();
        } else {
            showPrivacyPolicy(() -> checkLocationPermission());
        }
    }

    /**
     * Opens the address picker without a city or location; the choice comes back through
     * onActivityResult or the EventOnSelectTakeoutAddress event.
     */
    private void onClickGoSelectLocation() {
        SelectTakeoutAddressActivity.start(this, null, null);
    }

    /**
     * Appends one tab per usable navigation entry after the "all" tab. Null entries and entries
     * for which isPaotui is true get no tab. Does nothing when the list is null, which leaves only
     * the "all" tab.
     */
    private void addNavTabs(List<NavFuncResp> list) {
        if (list == null) {
            return;
        }

        // 将外卖主页标签页的缓存数量设置为list的size
        viewPager.setOffscreenPageLimit(list.size() + 1);

        for (int i = 0; i < list.size(); i++) {
            NavFuncResp cate = list.get(i);
            if (cate == null) {
                continue;
            }
            // 跑腿标签不在外卖列表中加载
            if (cate.isPaotui()) {
                continue;
            }
            TakeoutBusinessTabFragment fragment =
                TakeoutBusinessTabFragment.newInstance(cate.getId(), defaultTabId);
            fragment.setTakeoutClient(takeoutClient);
            fragment.setRefreshLayout(refreshLayout);
            fragment.setFilterParams(filterParams);
            fragment.setLatitude(latitude);
            fragment.setLongitude(longitude);

            // Only the tab whose id equals defaultTabId starts as not cancelable; the rest load
            // lazily when first settled on.
            FragmentRequest request = new FragmentRequest(fragment,
                !defaultTabId.equals(cate.getId()),
                cate.getTitle());
            fragmentRequests.add(request);

            // 如果是跳转外卖的时候，有制定标签，那么当前分类定位到那个
            if (defaultTabId.equals(cate.getId())) {
                // The index includes the "all" tab at 0, so a match on the first added nav tab
                // gives 1. If nothing matches, currentTabIndex keeps its earlier value, 0 from the
                // field default.
                currentTabIndex = fragmentRequests.indexOf(request);
            }

            pagerAdapter.addFragment(request);
        }
        // Run again so the tab at currentTabIndex gets the selected look now that the navigation
        // tabs exist.
        setupTabViews(tabLayout, pagerAdapter);
    }

    /**
     * Common end point after any location change: clears the no-more-data state, then refreshes
     * every tab with the current coordinates and the sort already stored in filterParams.
     */
    void reloadData() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        refreshTabs(latitude, longitude, filterParams.getSort());
    }

    /**
     * Adds tabs from tabNavList, which onCreate read from MemoryCache.
     */
    public void initTabs() {
        addNavTabs(tabNavList);
    }

    /**
     * Writes the new sort into filterParams first, so the object each fragment gets already
     * carries it. The current tab reloads its first page. Every other tab is cleared and flagged
     * cancelable, so it loads its first page when the user next lands on it. Example: with
     * currentTabIndex 2 and sort 1, tab 2 loads by distance and tabs 0, 1, 3 and so on are
     * emptied.
     */
    private void refreshTabs(String lat, String lng, int so) {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        filterParams.setSort(so);
        for (int i = 0; i < fragmentRequests.size(); i++) {
            FragmentRequest request = fragmentRequests.get(i);
            // Null entries are skipped rather than failing the whole refresh.
            if (request == null || request.getFragment() == null) {
                continue;
            }
            request.setCancelable(i != currentTabIndex);
            TakeoutBusinessTabFragment fragment = (TakeoutBusinessTabFragment) request.getFragment();
            fragment.setFilterParams(filterParams);
            fragment.setLatitude(lat);
            fragment.setLongitude(lng);
            // 加载第一页数据
            if (i == currentTabIndex) {
                fragment.loadFirstPage();
            } else {
                fragment.clearData();
            }
        }
    }

    /**
     * Builds a new TabViewHolder over the view on each call, since holders are not stored on the
     * tabs.
     */
    private void setTabSelected(View tabView, boolean isSelected) {
        TabViewHolder holder = new TabViewHolder(tabView);
        if (isSelected) {
            holder.showSelected();
        } else {
            holder.showNormal();
        }
    }

    /**
     * Re-reads the current grant into locationPermissionGranted, then lets PermissionHelper decide
     * whether to attach the explanation view before the request. Both branches end in the
     * generated dispatcher, which calls requestLocationPermission, onLocationPermissionDenied or
     * onLocationNeverAskAgain.
     */
    private void checkLocationPermission() {
        final String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
        locationPermissionGranted = PermissionUtils.hasSelfPermissions(context, permission);

        // 检查权限
        PermissionHelper.checkPermissions(this, permission, new PermissionCallback() {
            @Override
            public void onRequestWithHint() {
                // Attaches the explanation view before the system dialog;
                // requestLocationPermission and onLocationPermissionDenied dismiss it again.
                PermissionHelper.attachHintView(TakeoutListActivity.this, permissionHintView);
                TakeoutListActivityPermissionsDispatcher.requestLocationPermissionWithPermissionCheck(
                    TakeoutListActivity.this);
            }

            @Override
            public void onRequest() {
                TakeoutListActivityPermissionsDispatcher.requestLocationPermissionWithPermissionCheck(
                    TakeoutListActivity.this);
            }
        });
    }

    /**
     * Keeps exactly one sort box checked: the box checked before is unchecked, then the given one
     * is checked and remembered.
     */
    private void switchCheckedSortBox(CheckBox checkBox) {
        if (checkedSortBox != null) {
            checkedSortBox.setChecked(false);
        }
        checkBox.setChecked(true);
        checkedSortBox = checkBox;
    }

    /**
     * Used when location cannot be requested yet, either because permission is missing or because
     * the privacy policy has not been shown. It places the turn-on hint under the title bar, at
     * status bar height plus 35dp, with its triangle, and still loads site city coordinates so the
     * list is not empty.
     */
    private void showLocatePermissionHint() {
        // 如果定位服务开启，未授权，显示下拉提示框
        ViewGroup.MarginLayoutParams params =
            (ViewGroup.MarginLayoutParams) turnOnLocateHintView.getLayoutParams();
        params.topMargin = getStatusBarHeight() + DensityUtil.dpToPx(context, 35.0F);
        turnOnLocateHintView.setTriangleVisible(true);
        turnOnLocateHintView.setVisibility(View.VISIBLE);
        serverApiClient.getSiteCityInfo(
            new ResultCallback<SiteCityResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // Lookup failure leaves "0" coordinates; unlike the success path, the title
                    // bar address is left unchanged.
                    latitude = "0";
                    longitude = "0";
                    reloadData();
                }

                @Override
                public void onSuccess(SiteCityResp data) {
                    latitude = data == null ? "0" : data.getLat();
                    longitude = data == null ? "0" : data.getLng();
                    titleBar.setLocAddress(data == null ? "" : data.getChineseName());
                    reloadData();
                }
            });
    }

    /**
     * Pushes site config texts into the views that show configurable wording. Without a config it
     * returns and the views keep the texts from their resources.
     */
    private void refreshText() {
        TextSiteConfigResp siteConfig = SiteConfigUtil.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }

        titleBar.refreshText(siteConfig);
        sortSelectionView.refreshText(siteConfig);
        permissionHintView.refreshText(siteConfig);
        locFailedHintView.refreshText(siteConfig);
        sortCategoryExpandView.refreshText(siteConfig);
        paramSelectionExpandView.refreshText(siteConfig);
    }

    /**
     * Runs only once both location permissions are held, whether called directly by the dispatcher
     * or after the user grants in the system dialog. It hides the explanation and the turn-on
     * hint, then resolves the current city asynchronously.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION})
    void requestLocationPermission() {
        PermissionHelper.dismissHintView(permissionHintView);

        locationPermissionGranted = true;
        turnOnLocateHintView.setVisibility(View.GONE);

        AppConfigModel config = AppInfoUtils.getAppConfig(context);

        // Uses the app config's current map type, or a fixed default when there is no config or
        // its value is empty.
        String mapType = config == null || TextUtils.isEmpty(config.getCurrentMapType()) ?
            "baidu" :
            config.getCurrentMapType();
        CityLocationService cls = new CityLocationService(context);
        cls.getCurrentCity(mapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // Both clients are rebuilt in either outcome; only a found city gives the
                // TakeoutClient a city id.
                serverApiClient = new ServerApiClient(context);
                takeoutClient = new TakeoutClient(context, null);
                // Failure is posted to the handler rather than handled here, so the view changes
                // run on the handler's looper.
                handler.sendMessage(Message.obtain(handler, 2));
            }

            @Override
            public void onSuccess(SiteCity city) {
                serverApiClient = new ServerApiClient(context);
                takeoutClient = new TakeoutClient(context, city == null ? null : city.getCityId());
                if (city == null) {
                    handler.sendMessage(Message.obtain(handler, 2));
                } else {
                    // Coordinates are read from LocationPrefs, not from the SiteCity, before what
                    // 1 is posted; MainHandler then gives them to every tab.
                    latitude = LocationPrefs.getLatitude(context);
                    longitude = LocationPrefs.getLongitude(context);
                    handler.sendMessage(Message.obtain(handler, 1, null));
                }
            }
        });
    }

    /**
     * Handles results for request code 9 from the address picker. A returned Location replaces the
     * coordinates and reloads the list. Without one, the site city is fetched only if no
     * coordinates are set yet; otherwise the list is left as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理手动更新的外卖地址
        if (9 == requestCode) {
            Location result = (data == null) ?
                null :
                (Location) data.getParcelableExtra("SelectTakeoutAddressActivity.selectLocation");
            // 地区Id与地区名称
            SiteCity city = (data == null) ?
                null :
                (SiteCity) data.getParcelableExtra("SelectTakeoutAddressActivity.selectCity");

            // No Location in the result, for example when the picker was left without choosing.
            if (result == null) {
                // 如果没有手动更新地址，取当前所在城市
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    serverApiClient.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {
                        @Override
                        public void onFail(ApiError error) {
                            latitude = "0";
                            longitude = "0";
                            reloadData();
                        }

                        @Override
                        public void onSuccess(SiteCityResp data) {
                            latitude = data == null ? "0" : data.getLat();
                            longitude = data == null ? "0" : data.getLng();
                            reloadData();
                        }
                    });
                }
            } else {
                // A picked address overrides a failed device fix, so the failure hint and flag are
                // cleared.
                locFailedHintView.setVisibility(View.GONE);
                locateFailed = false;

                latitude = String.valueOf(result.getLatitude());
                longitude = String.valueOf(result.getLongitude());
                reloadData();
            }

            // This activity is itself registered on the default bus and onSelectTakeoutAddress
            // runs on the main thread, so it also receives this event and updates siteCity,
            // location and the title address.
            EventBus.getDefault()
                .post(new EventOnSelectTakeoutAddress(city, result));
        }
    }

    /**
     * Order matters: clients, handler and filterParams must exist before initView builds the "all"
     * tab with them. MemoryCache must be read before initView, because defaultTabId is needed
     * there. initData comes last because it relies on the views and adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        serverApiClient = new ServerApiClient(context);
        takeoutClient = new TakeoutClient(context, null);
        handler = new MainHandler(Looper.myLooper(), this);

        filterParams = new TakeoutFilterParams();
        // 0 is the default sort and the value onRefresh resets to; 1 and 2 are what the distance
        // and sales handlers pass to refreshTabs.
        filterParams.setSort(0);

        TextSiteConfigResp siteConfig = SiteConfigUtil.getSiteConfig(context);
        // Like the tag labels below, these prefer site config wording and fall back to string
        // resources when no config is available.
        locFailedText = siteConfig == null ? getString(Strings.locFailed) : siteConfig.getTextLocFailed();
        neverAskHintText = siteConfig == null ? getString(Strings.locationPermissionNeverAskHint) : siteConfig.getTextLocationRequestPermissionNeverAskHint();

        // Eight filter tags, each with a fixed code and a label from site config or resources, all
        // unselected at first. The shortcut list below picks from them by position.
        allSpecialTags.add(new SelectionParam("sdlj",
            siteConfig == null ? getString(Strings.firstSingleReduction) : siteConfig.getTextFirstSingleReduction(), false));
        allSpecialTags.add(new SelectionParam("mpsf",
            siteConfig == null ? getString(Strings.freeShippingFee) : siteConfig.getTextFreeShippingFee(), false));
        allSpecialTags.add(new SelectionParam("zkyh",
            siteConfig == null ? getString(Strings.discountOffer) : siteConfig.getTextDiscountOffer(), false));
        allSpecialTags.add(new SelectionParam("zsd",
            siteConfig == null ? getString(Strings.arriveOnTime) : siteConfig.getTextArriveOnTime(), false));
        allSpecialTags.add(new SelectionParam("ppsj",
            siteConfig == null ? getString(Strings.brandBusiness) : siteConfig.getTextBrandBusiness(), false));
        allSpecialTags.add(new SelectionParam("hdfk",
            siteConfig == null ? getString(Strings.cashOnDelivery) : siteConfig.getTextCashOnDelivery(), false));
        allSpecialTags.add(new SelectionParam("lyqs",
            siteConfig == null ? getString(Strings.minimumDeliveryOnZero) : siteConfig.getTextMinimumDeliveryOnZero(), false));
        allSpecialTags.add(new SelectionParam("xdfq",
            siteConfig == null ? getString(Strings.orderCoupon) : siteConfig.getTextOrderCoupon(), false));

        // 排序筛选栏中只展示：
        //      首单立减
        //      免配送费
        //      折扣优惠
        //      品牌商家
        shortcutSpecialTags.addAll(Arrays.asList(allSpecialTags.get(0), allSpecialTags.get(1), allSpecialTags.get(2), allSpecialTags.get(4)));
        // Registered before any event can be posted by this screen; onDestroy unregisters.
        EventBus.getDefault()
            .register(this);
        setContentView(Layouts.activityTakeoutList);
        // Reads the values open() stored under the same keys, each with a default when missing.
        tabNavList = (List<NavFuncResp>) MemoryCache.getInstance()
            .getAndRemove("TakeoutListActivity.tabNavList", null);
        siteCity = (SiteCity) MemoryCache.getInstance()
            .getAndRemove("TakeoutListActivity.siteCity", null);
        location = (Location) MemoryCache.getInstance()
            .getAndRemove("TakeoutListActivity.location", null);
        int tdp = MemoryCache.getInstance()
            .getAndRemove("TakeoutListActivity.tabDefaultPosition", 0);
        // defaultTabId is the id of the entry at index tdp. It is "" when the list is null or
        // empty or that entry is null. Example: tdp 2 with a non-null third entry gives that
        // entry's id.
        defaultTabId = tabNavList == null || tabNavList.isEmpty() || tabNavList.get(tdp) == null ?
            "" :
            tabNavList.get(tdp)
                .getId();
        initView();
        refreshText();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // 获取外卖分类或搜索分类
        loadFilterData();
        // 当由外卖首页之外进入外卖首页的时候，不需要权限判断，确有Location对象可以加载数据，
        if (location != null) {
            locFailedHintView.setVisibility(View.GONE);
            locateFailed = false;
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            titleBar.setLocAddress(location.getLocationName());
            reloadData();
        } else {
            // Before the privacy policy has been shown, no permission is requested; only the hint
            // and the site city fallback are shown.
            if (AppInfoUtils.isPrivacyShown(context)) {
                checkLocationPermissionAndLocate();
            } else {
                showLocatePermissionHint();
            }
        }
    }

    @Override
    protected void initView() {
        TextSiteConfigResp siteConfig = SiteConfigUtil.getSiteConfig(context);
        // Created here but attached only when PermissionHelper asks for it, in onRequestWithHint.
        permissionHintView =
            PermissionHelper.createHintView(this, siteConfig == null
                    ? getString(Strings.locationPermissionTitle) : siteConfig.getTextLocationRequestPermissionTitle(),
                siteConfig == null ?
                    getString(Strings.locationPermissionDesc) :
                    siteConfig.getTextLocationRequestPermissionDesc());
        titleBar = (TakeoutListTitleBar) getView(ViewIds.titleBar);
        ViewGroup.MarginLayoutParams tbParams =
            (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        // Moves the title bar down by the status bar height.
        tbParams.topMargin = getStatusBarHeight();
        titleBar.setOnClickTitleBarListener(new TakeoutListTitleBar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            // Passes the current siteCity and location so the picker can start from them.
            @Override
            public void onLocationClick() {
                SelectTakeoutAddressActivity.start(TakeoutListActivity.this, siteCity,
                    location);
            }

            private void openSearchResult(String type) {
                TakeoutSearchResultActivity.open(TakeoutListActivity.this, type);
            }

            @Override
            public void onSearchClick() {
                SearchDialogFragment dialog = SearchDialogFragment.newInstance("waimai", "");
                // The keyword typed in the dialog is passed to TakeoutSearchResultActivity.open as
                // its type argument.
                dialog.setOnSearchListener(keyword -> openSearchResult(keyword));
                // commitAllowingStateLoss lets the dialog be added even if the state has already
                // been saved, where commit would throw.
                getSupportFragmentManager().beginTransaction()
                    .add(dialog, "")
                    .commitAllowingStateLoss();
            }
        });

        loadingFooter = (LoadingFooter) getView(ViewIds.loadingFooter);

        refreshLayout = (SmartRefreshLayout) getView(ViewIds.refreshLayout);
        // Load-more goes only to the fragment at currentTabIndex. Refresh resets every filter, the
        // sort panel and the sort bar, then reloads with sort 0.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                if (fragmentRequests == null || fragmentRequests.isEmpty()) {
                    return;
                }
                FragmentRequest request = fragmentRequests.get(currentTabIndex);
                if (request == null || request.getFragment() == null) {
                    return;
                }
                ((TakeoutBusinessTabFragment) request.getFragment()).loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                paramSelectionExpandView.triggerClear();
                sortCategoryExpandView.hideWithAnimation();
                sortCategoryExpandView.clearSelection();
                sortSelectionView.resetSortSelection();

                checkedSortBox = null;

                filterParams.setSort(0);

                refreshTabs(latitude, longitude, 0);

                layout.setNoMoreData(false);
                // The refresh spinner is closed right away; it does not wait for the tabs to
                // finish loading.
                layout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent,
                                       int offset, int footerHeight, int extendHeight) {
                // Keeps the sticky part of the scroll view level with the footer as it moves.
                scrollView.setStickyOffset(offset);
            }
        });

        AppBarLayout layout = (AppBarLayout) getView(ViewIds.appBarLayout);
        // Feeds onAppBarOffsetChanged, which moves the hints to the bottom after the first scroll.
        layout.addOnOffsetChangedListener(
            (AppBarLayout.OnOffsetChangedListener) TakeoutListActivity.this::onAppBarOffsetChanged);
        scrollView = (ConsecutiveScrollView) getView(ViewIds.scrollView);

        viewPager = (ConsecutivePager) getView(ViewIds.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the page as soon as it is selected; the lazy load waits until scrolling
                // stops.
                currentTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once paging settles, a tab still flagged cancelable is loaded for the first
                // time: the flag is cleared and onTabViewCreated is called with the fragment's
                // view. An already loaded tab instead sets the footer's no-more-data state from
                // canLoadMore.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Guards against a position that has no FragmentRequest.
                    if (fragmentRequests.size() <= currentTabIndex) {
                        return;
                    }

                    FragmentRequest request = fragmentRequests.get(currentTabIndex);
                    if (request == null || request.getFragment() == null) {
                        return;
                    }

                    // 这是一种检查数据是否加载过的方式，如果没有加载过，就加载第一页数据
                    TakeoutBusinessTabFragment fragment = (TakeoutBusinessTabFragment) request.getFragment();
                    if (request.isCancelable()) {
                        fragmentRequests.get(currentTabIndex).setCancelable(false);
                        fragment.onTabViewCreated(fragment.getView());
                    } else {
                        if (fragment.canLoadMore()) {
                            loadingFooter.setNoMoreData(false);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        });
        // Uses the activity's support fragment manager, so the tab fragments are children of this
        // activity.
        pagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) getView(ViewIds.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Swaps the custom tab views between their selected and normal looks; tabs with no custom
        // view are ignored.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) {
                    return;
                }
                setTabSelected(view, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) {
                    return;
                }
                setTabSelected(view, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // 手动添加“全部”标签页
        TakeoutBusinessTabFragment fragment = TakeoutBusinessTabFragment.newInstance("", defaultTabId);
        // The "all" tab has an empty id and is added before the navigation tabs, so it always sits
        // at position 0. Latitude and longitude are still null here; refreshTabs supplies them
        // once a location source answers.
        fragment.setTakeoutClient(takeoutClient);
        fragment.setRefreshLayout(refreshLayout);
        fragment.setFilterParams(filterParams);
        fragment.setLatitude(latitude);
        fragment.setLongitude(longitude);

        // Flagged cancelable, so it waits for refreshTabs or a settled page to load.
        FragmentRequest request =
            new FragmentRequest(fragment, true, siteConfig == null ?
                getString(Strings.all) :
                siteConfig.getTextAll());
        fragmentRequests.add(request);

        pagerAdapter.addFragment(request);
        setupTabViews(tabLayout, pagerAdapter);

        sortSelectionView = (TakeoutSortSelectionView) getView(ViewIds.sortSelectionView);
        // The sort category box starts as the checked one, so the first switchCheckedSortBox call
        // unchecks it.
        checkedSortBox = sortSelectionView.getSortCategoryCB();
        sortSelectionView.setOnClickSortSelectionBarListener(new TakeoutSortSelectionView.OnClickSortSelectionBarListener() {
            // 筛选分类点击
            @Override
            public void onGeneralSortClicked(CheckBox checkBox) {
                int sort = filterParams.getSort();
                // 如果分类搜索项被展开
                if (sortCategoryExpandView.getVisibility() == View.VISIBLE) {
                    if (1 == sort || 2 == sort) {
                        sortSelectionView.styleSortCategoryNormal();
                    }
                    sortCategoryExpandView.hideWithAnimation();
                } else {
                    sortCategoryBox = checkBox;
                    paramSelectionExpandView.restoreSelection();
                    paramSelectionExpandView.hidePanel();
                    if (1 == sort || 2 == sort) {
                        sortCategoryExpandView.clearSelection();
                    }
                    sortCategoryExpandView.showWithAnimation();
                }
            }

            // 筛选 - 切换其他行为的处理
            @Override
            public void onSelectionClicked(CheckBox checkBox) {
                int sort = filterParams.getSort();
                if (1 == sort || 2 == sort) {
                    sortSelectionView.styleSortCategoryNormal();
                }
                sortCategoryExpandView.hideWithAnimation();
                // 自定义标签
                if (paramSelectionExpandView.getVisibility() == View.VISIBLE) {
                    paramSelectionExpandView.restoreSelection();
                    paramSelectionExpandView.hidePanel();
                } else {
                    paramSelectionExpandView.showPanel();
                }
            }

            // 切换到距离最近
            @Override
            public void onDistanceClicked(CheckBox checkBox) {
                // 如果当前为距离最近，那么以当前排序为准展开或隐藏排序列表
                if (1 == filterParams.getSort()) {
                    if (sortCategoryExpandView.getVisibility() == View.VISIBLE) {
                        sortSelectionView.styleSortCategoryNormal();
                        sortCategoryExpandView.hideWithAnimation();
                    }
                    return;
                }

                // 定位服务未开启
                if (!locationPermissionGranted) {
                    turnOnLocateHintView.startAnimation(AnimationUtils.loadAnimation(context, Anims.hintAttention));
                    return;
                }

                // 选中的项切换
                checkBox.setChecked(!checkBox.isChecked());
                switchCheckedSortBox(checkBox);
                sortSelectionView.styleSortCategoryNormal();
                sortCategoryExpandView.hideWithAnimation();

                paramSelectionExpandView.restoreSelection();
                paramSelectionExpandView.hidePanel();

                refreshTabs(latitude, longitude, 1);
            }

            // 切换到销量最高
            @Override
            public void onSalesClicked(CheckBox checkBox) {
                if (2 == filterParams.getSort()) {
                    if (sortCategoryExpandView.getVisibility() == View.VISIBLE) {
                        sortSelectionView.styleSortCategoryNormal();
                        sortCategoryExpandView.hideWithAnimation();
                    }
                    return;
                }
                // 选中的项切换
                checkBox.setChecked(!checkBox.isChecked());
                switchCheckedSortBox(checkBox);
                sortSelectionView.styleSortCategoryNormal();
                sortCategoryExpandView.hideWithAnimation();

                paramSelectionExpandView.restoreSelection();
                paramSelectionExpandView.hidePanel();

                refreshTabs(latitude, longitude, 2);
            }
        });

        // Built in code and laid over the content with addContentView, at status bar height plus
        // 129dp from the top; it stays hidden until onGeneralSortClicked opens it.
        sortCategoryExpandView = new TakeOutSortCategoryExpandView(context);
        sortCategoryExpandView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams sParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        sParams.topMargin =
            getStatusBarHeight() + DensityUtil.dpToPx(context, 129.0F);
        addContentView(sortCategoryExpandView, sParams);
        sortCategoryExpandView.setOnClickSortCategoryListener(new TakeOutSortCategoryExpandView.OnSortCategoryClickListener() {
            @Override
            public void onSortSelected(int sort, String category) {
                if (sortCategoryBox != null) {
                    switchCheckedSortBox(sortCategoryBox);
                }
                // 1.修改筛选栏显示
                sortSelectionView.selectSortCategory(category);
                // 2.收起展开的列表
                sortCategoryExpandView.hideWithAnimation();
                // 3.筛选排序类型
                if (filterParams.getSort() == sort) {
                    return;
                }
                refreshTabs(latitude, longitude, sort);
            }

            @Override
            public void onDismiss() {
                int sort = filterParams.getSort();
                if (1 == sort || 2 == sort) {
                    sortSelectionView.styleSortCategoryNormal();
                }
                sortCategoryExpandView.hideWithAnimation();
            }
        });

        // Placed the same way as the sort category panel, at the same 129dp offset, and also
        // hidden at first.
        paramSelectionExpandView = new TakeoutParamSelectionExpandView(context);
        paramSelectionExpandView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lParams.topMargin =
            getStatusBarHeight() + DensityUtil.dpToPx(context, 129.0F);
        addContentView(paramSelectionExpandView, lParams);
        paramSelectionExpandView.setOnConfigParamListener(new TakeoutParamSelectionExpandView.OnConfigParamListener() {
            // 选中状态处理 - 配合行为见[TakeoutSpecialTagsAdapter.setItemSelected]方法
            @Override
            public void onSelectionChanged(List<SelectionParam> specialTagList) {
                if (specialTagsAdapter == null) {
                    return;
                }
                for (int i = 0; i < specialTagList.size(); i++) {
                    SelectionParam item = specialTagList.get(i);
                    if (item != null) {
                        specialTagsAdapter.setItemSelected(i, item.isSelected());
                    }
                }
            }

            @Override
            public void onReset() {
                // 初始化参数对象，保存最后一次的排序状态
                filterParams.setSpecialTagList(null);
                filterParams.setDeliveryStyleList(null);
                sortSelectionView.setSelectionStatus(false);
                paramSelectionExpandView.hidePanel();
                refreshTabs(latitude, longitude, filterParams.getSort());
            }

            @Override
            public void onFilterUpdated(TakeoutFilterParams result, int filterCount) {
                filterParams.setSpecialTagList(result.getSpecialTagList());
                filterParams.setDeliveryStyleList(result.getDeliveryStyleList());

                sortSelectionView.setSelectionStatus(filterCount > 0);
                paramSelectionExpandView.hidePanel();

                refreshTabs(latitude, longitude, filterParams.getSort());
            }
        });

        specialTagsRecyclerView = (RecyclerView) getView(ViewIds.specialTagsList);
        // Four columns, one row for the four shortcut tags.
        specialTagsRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        FlexibleDividerDecoration.DividerBuilder<VerticalDividerItemDecoration.VerticalDividerBuilder> vBuilder =
            new VerticalDividerItemDecoration.VerticalDividerBuilder(context);

        // Divider and margin paints share the tagDivider color, with widths of 6 and 3;
        // showLastDivider also draws one after the final column.
        VerticalDividerItemDecoration decoration =
            vBuilder.setPaint(PaintFactory.createResColorPaint(context,
                Colors.tagDivider, 6f))
                .setMarginPaint(
                    PaintFactory.createResColorPaint(context, Colors.tagDivider, 3f))
                .showLastDivider(true)
                .build();

        specialTagsRecyclerView.addItemDecoration(decoration);

        specialTagsAdapter = new TakeoutSpecialTagsAdapter(context);
        specialTagsRecyclerView.setAdapter(specialTagsAdapter);
        specialTagsAdapter.setOnTagClickListener(TakeoutListActivity.this::onSpecialTagClick);
        specialTagsAdapter.refresh(shortcutSpecialTags);
        // Runs after the first layout pass so adjustPagerHeight reads a measured height.
        specialTagsRecyclerView.post(TakeoutListActivity.this::adjustPagerHeight);

        // 开启定位权限提示框
        turnOnLocateHintView = (TakeoutTurnOnLocatePermissionHintView) getView(ViewIds.turnOnLocateHintView);
        // Triangle offset of 20dp from the end edge; the triangle stays hidden until a hint is
        // shown under the title bar.
        turnOnLocateHintView.setTriangleMarginEnd(DensityUtil.dpToPx(context, 20.0F));
        turnOnLocateHintView.setTriangleVisible(false);

        turnOnLocateHintView.setOnClickTurnOnLocateListener(TakeoutListActivity.this::onClickTurnOnLocate);

        locFailedHintView = (TakeoutLocFailedHintView) getView(ViewIds.locFailedHintView);
        locFailedHintView.setOnClickGoSelectLocListener(TakeoutListActivity.this::onClickGoSelectLocation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the register call in onCreate.
        EventBus.getDefault()
            .unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the generated dispatcher route the result to requestLocationPermission,
        // onLocationPermissionDenied or onLocationNeverAskAgain.
        TakeoutListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
            grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checked on every resume because the grant can change in system settings while this
        // screen is in the background. A grant only hides the turn-on hint; locating is not
        // started here.
        boolean mIsAllow = PermissionUtils.hasSelfPermissions(context,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        locationPermissionGranted = mIsAllow;
        if (turnOnLocateHintView != null && mIsAllow) {
            turnOnLocateHintView.setVisibility(View.GONE);
        }
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        // Shows the settings dialog with neverAskHintText and the explanation view, and keeps the
        // turn-on hint visible so the user can try again.
        PermissionHelper.showNeverAskDialogDelayed(TakeoutListActivity.this, neverAskHintText, permissionHintView);
        locationPermissionGranted = false;
        turnOnLocateHintView.setVisibility(View.VISIBLE);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        // A denial removes the explanation view and brings back the turn-on hint; the distance
        // sort stays blocked while locationPermissionGranted is false.
        PermissionHelper.dismissHintView(permissionHintView);
        locationPermissionGranted = false;
        turnOnLocateHintView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTakeoutAddress(EventOnSelectTakeoutAddress event) {
        Location result = event.getLocation();
        SiteCity city = event.getSiteCity();

        if (result == null) {
            // 如果没有手动更新地址，取当前所在城市
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                serverApiClient.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        latitude = "0";
                        longitude = "0";
                        reloadData();
                    }

                    @Override
                    public void onSuccess(SiteCityResp data) {
                        latitude = data == null ? "0" : data.getLat();
                        longitude = data == null ? "0" : data.getLng();
                        titleBar.setLocAddress(data == null ? "" : data.getChineseName());
                        reloadData();
                    }
                });
            }
        } else {
            locFailedHintView.setVisibility(View.GONE);
            locateFailed = false;

            siteCity = city;
            location = result;
            latitude = String.valueOf(result.getLatitude());
            longitude = String.valueOf(result.getLongitude());
            titleBar.setLocAddress(result.getLocationName());
            reloadData();
        }
    }

    /**
     * Stores the arguments in MemoryCache under the keys onCreate reads, then starts this activity
     * from the fragment's activity. A null or detached fragment makes it return before anything is
     * stored.
     */
    public static void open(Fragment fragment, int tdp, List<NavFuncResp> tabNavList,
                              SiteCity siteCity, Location location) {
        if (fragment == null || fragment.isDetached()) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), TakeoutListActivity.class);
        MemoryCache.getInstance()
            .put("TakeoutListActivity.tabDefaultPosition", tdp);
        MemoryCache.getInstance()
            .put("TakeoutListActivity.tabNavList", tabNavList);
        MemoryCache.getInstance()
            .put("TakeoutListActivity.siteCity", siteCity);
        MemoryCache.getInstance()
            .put("TakeoutListActivity.location", location);
        fragment.startActivity(intent);
    }

    /**
     * Wraps one custom tab view. Both text views carry the same title, and showing the selected or
     * normal look swaps which one is visible, together with the indicator.
     */
    static class TabViewHolder {
        private final TextView selectedText;
        private final TextView normalText;
        private final View indicatorView;

        TabViewHolder(View view) {
            selectedText = view.findViewById(ViewIds.tabSelectedText);
            normalText = view.findViewById(ViewIds.tabNormalText);
            indicatorView = view.findViewById(ViewIds.tabIndicator);
        }

        void setTitle(CharSequence title) {
            selectedText.setText(title);
            normalText.setText(title);
        }

        void showSelected() {
            selectedText.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.VISIBLE);
            // INVISIBLE instead of GONE keeps both texts in the layout, so the tab keeps its size
            // when its look changes.
            normalText.setVisibility(View.INVISIBLE);
        }

        void showNormal() {
            selectedText.setVisibility(View.INVISIBLE);
            indicatorView.setVisibility(View.INVISIBLE);
            normalText.setVisibility(View.VISIBLE);
        }
    }
}
