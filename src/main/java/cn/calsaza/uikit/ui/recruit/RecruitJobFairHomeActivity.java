/*
 * Hosts a two-page job-fair screen: a ViewPager with a live page (position 0) and an internet page
 * (position 1), both RecruitJobFairTabFragment instances that share the activity's single refresh
 * layout and footer. onCreate registers for EventBus, resolves the label texts, then builds the
 * views and only afterwards the data, because setupTabs needs the pager adapter created in
 * initView. The shared currentTab index, updated on page selection, routes pull-to-refresh,
 * load-more, area picks and footer state to the visible fragment. Two full-screen overlays, a menu
 * panel and an area picker, sit over the content and are toggled or collapsed from the title bar,
 * the tabs and content touches.
 */
package cn.calsaza.uikit.ui.recruit;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import api2.RecruitRepository;

import app.res4.ResourceIds;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.RecruitModuleInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitJobFairHomeBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairAreaExpandView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.ResultCallback;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

/**
 * Views are reached through getBinding(), and many listeners and posted tasks return early when it
 * is null.
 */
public class RecruitJobFairHomeActivity extends BaseBindingActivity<ActivityRecruitJobFairHomeBinding> {
    /**
     * Position 0 is the live page; currentTab starts here and matches the pager's initial item.
     */
    public static final int DEFAULT_TAB = 0;
    private Context context;
    private int currentTab = DEFAULT_TAB;
    /**
     * Filled by setupTabs with the live request at index 0 and the internet request at index 1,
     * the same order the adapter gets, so tabs.get(currentTab) is the visible fragment. A
     * request's cancelable flag marks a page whose content is rebuilt the next time the pager
     * settles on it.
     */
    private List<FragmentRequest> tabs = new ArrayList<>();
    private NoTitleFragmentPagerAdapter pagerAdapter;
    private MenuPanelView menuPanel;
    private RecruitJobFairAreaExpandView areaExpandView;
    private RecruitModuleInfoResp moduleInfo;
    private RecruitRepository moduleInfoLoader;
    /**
     * Resolved once in refreshText and then used for the title and the two tab labels.
     */
    private String jobFairText;
    private String liveJobFairText;
    private String internetJobFairText;

    /**
     * Does nothing when the caller is null or already destroyed; no extras are put on the intent.
     */
    public static void open(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, RecruitJobFairHomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        moduleInfoLoader = new RecruitRepository(context);
        // Paired with unregister in onDestroy; showMsgCount receives badge events from this point
        // on.
        EventBus.getDefault().register(this);
        // Must run before initView, which reads jobFairText and both tab labels; running it later
        // would set a null title and null tab texts.
        refreshText();
        initView();
        initData();
    }

    private void refreshText() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        // The null check covers the whole config: with no stored config all three labels come from
        // resources, otherwise all three come from the config getters.
        this.jobFairText = textSiteConfigResp == null ? getString(ResourceIds.job_fair_text) : textSiteConfigResp.getTextJobFair();
        this.liveJobFairText = textSiteConfigResp == null ? getString(ResourceIds.live_job_fair_text) : textSiteConfigResp.getTextLiveJobFair();
        this.internetJobFairText = textSiteConfigResp == null ? getString(ResourceIds.internet_job_fair_text) : textSiteConfigResp.getTextInternetJobFair();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns false so the touch is not consumed and the sticky layout keeps handling it; the only
     * effect is closing the area picker.
     */
    private boolean onContentTouch(View view, MotionEvent motionEvent) {
        areaExpandView.collapse();
        return false;
    }

    @Override
    protected ActivityRecruitJobFairHomeBinding createBinding(Context context) {
        return ActivityRecruitJobFairHomeBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void initView() {
        super.initView();
        // Top padding equal to the status bar height keeps the title bar contents below the status
        // bar area.
        getBinding().titleBar.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
        getBinding().titleBar.setTitle(jobFairText);
        getBinding().titleBar.setWhiteStyle(true);
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onCirclePostClick() {

            }

            @Override
            public void onBackClick() {
                areaExpandView.collapse();
                // The qualified super call runs the base activity's back handling after the picker
                // is collapsed.
                RecruitJobFairHomeActivity.super.onBackPressed();
            }

            @Override
            public void onMoreCheckedChanged(boolean isChecked) {
                areaExpandView.collapse();
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });
        // Added with addContentView as a full-screen overlay above the layout, hidden at first and
        // toggled by the title bar's more button.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addContentView(menuPanel, menuParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Starting badge comes from the stored message count; later changes arrive through
        // showMsgCount.
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp item) {
                directMenuModule(item.getCode(), item.getUrl());
            }

            @Override
            public void onReportClick() {

            }

            @Override
            public void onCloseClick() {
                // If the module info has not arrived or its request failed, title, description and
                // URL all fall back to empty strings and the share is still opened.
                String moduleUrl = moduleInfo == null ? "" : moduleInfo.getModuleUrl();
                ShareInfoModel shareInfo = new ShareInfoModel(moduleInfo == null ? "" : moduleInfo.getTitle(), moduleInfo == null ? "" : moduleInfo.getDescription(), moduleUrl, "");
                ShareFuncConfig funcConfig = new ShareFuncConfig(moduleUrl);
                openShare(shareInfo, funcConfig);
            }
        });
        getBinding().stickyLayout.setOnTouchListener((view, motionEvent) -> onContentTouch(view, motionEvent));
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more goes only to the fragment of the current page.
                FragmentRequest request = tabs.get(currentTab);
                if (request != null && request.getFragment() != null) {
                    RecruitJobFairTabFragment fragment = (RecruitJobFairTabFragment) request.getFragment();
                    fragment.loadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears other pages and finishes the current page's refresh, then resets
                // no-more-data so load-more can run again before the header is closed.
                refreshTabs();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        getBinding().refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                if (getBinding() == null) {
                    return;
                }
                // The top background shows only while the header offset is exactly 0, so it is
                // hidden for any pull distance above zero.
                getBinding().topBackground.setVisibility(offset == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                if (getBinding() == null) {
                    return;
                }
                // The footer's pull offset is handed to the sticky layout, and the top background
                // is forced visible, unlike during header moves.
                getBinding().stickyLayout.setStickyOffset(offset);
                getBinding().topBackground.setVisibility(View.VISIBLE);
            }
        });
        getBinding().tabLive.setTabText(liveJobFairText, true);
        getBinding().tabLive.setOnClickListener((view) -> {
            if (getBinding() == null) {
                return;
            }
            // Ignores rapid repeat taps and taps on the already selected page, so setCurrentItem
            // runs only on a real change.
            if (CommonUtil.isFastClick(getBinding().tabLive)) {
                return;
            }
            if (currentTab == 0) {
                return;
            }
            getBinding().viewPager.setCurrentItem(0);
        });
        getBinding().tabInternet.setTabText(internetJobFairText, false);
        getBinding().tabInternet.setOnClickListener((view) -> {
            if (getBinding() == null) {
                return;
            }
            if (CommonUtil.isFastClick(getBinding().tabInternet)) {
                return;
            }
            if (currentTab == 1) {
                return;
            }
            // Closes the area picker because area picks only apply to the live page;
            // onAreaSelected drops them elsewhere.
            areaExpandView.collapse();
            getBinding().viewPager.setCurrentItem(1);
        });
        // Keeps both pages attached while the user switches, so the fragments held in tabs keep
        // their views.
        getBinding().viewPager.setOffscreenPageLimit(2);
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Set before the binding check so load-more and area routing follow the page even
                // if the views are gone.
                currentTab = position;
                if (getBinding() == null) {
                    return;
                }
                // Swaps backgrounds by alpha: position 0 shows bgLive, any other position shows
                // bgInternet.
                if (currentTab == 0) {
                    getBinding().bgInternet.setAlpha(0F);
                    getBinding().bgLive.setAlpha(1F);
                } else {
                    getBinding().bgLive.setAlpha(0F);
                    getBinding().bgInternet.setAlpha(1F);
                }
                getBinding().tabLive.setSelectStatus(currentTab == 0);
                getBinding().tabInternet.setSelectStatus(currentTab == 1);
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // Acts only when scrolling settles, so a swipe across pages triggers this once,
                // for the final page.
                if (position == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentRequest request = tabs.get(currentTab);
                    if (request == null || request.getFragment() == null) {
                        return;
                    }
                    Fragment fragment = request.getFragment();
                    // A cancelable page is marked non-cancelable and rebuilt through
                    // onTabViewCreated; for example the internet page starts cancelable, so its
                    // content is built the first time the pager settles on position 1, and after a
                    // pull-to-refresh refreshTabs marks every other page cancelable again.
                    if (request.isCancelable()) {
                        tabs.get(currentTab).setCancelable(false);
                        RecruitJobFairTabFragment f = (RecruitJobFairTabFragment) fragment;
                        f.onTabViewCreated(f.getView());
                    } else {
                        RecruitJobFairTabFragment f = (RecruitJobFairTabFragment) fragment;
                        if (getBinding() == null) {
                            return;
                        }
                        // For an already built page, the shared footer and refresh layout are
                        // synced to that fragment's canLoadMore, since one refresh layout serves
                        // both pages.
                        if (f.canLoadMore()) {
                            getBinding().refreshFooter.setNoMoreData(false);
                            getBinding().refreshLayout.setNoMoreData(false);
                        } else {
                            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        });
        // Starts without fragments; setupTabs gives it the tabs list later in onCreate.
        pagerAdapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager());
        getBinding().viewPager.setAdapter(pagerAdapter);
        areaExpandView = new RecruitJobFairAreaExpandView(context);
        areaExpandView.setVisibility(View.GONE);
        areaExpandView.setOnClickAreaExpandListener(areaParam -> onAreaSelected(areaParam));
        RelativeLayout.LayoutParams areaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Places the area picker below the status bar plus 129 + 30 = 159 dp, so it opens under
        // the title bar and tab strip.
        areaParams.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 129 + 30);
        this.addContentView(areaExpandView, areaParams);
    }

    /**
     * Null picks are ignored, and only the live page (position 0) applies an area, passing its id
     * and name to setArea; picks made while position 1 is shown are dropped.
     */
    private void onAreaSelected(AreaParamResp areaParam) {
        if (areaParam == null) {
            return;
        }
        if (currentTab == 0) {
            FragmentRequest request = tabs.get(currentTab);
            if (request != null && request.getFragment() != null) {
                RecruitJobFairTabFragment fragment = (RecruitJobFairTabFragment) request.getFragment();
                fragment.setArea(areaParam.getId(), areaParam.getName());
            }
        }
    }

    /**
     * For each built page, the current one has finishRefreshing called and stays non-cancelable,
     * while every other page is cleared and marked cancelable. Example: refreshing on page 0
     * clears page 1, which is then rebuilt when the pager next settles on position 1.
     */
    private void refreshTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            FragmentRequest request = tabs.get(i);
            if (request == null || request.getFragment() == null) {
                continue;
            }
            request.setCancelable(i != currentTab);
            RecruitJobFairTabFragment fragment = (RecruitJobFairTabFragment) request.getFragment();
            if (i == currentTab) {
                fragment.finishRefreshing();
            } else {
                fragment.clearList();
            }
        }
    }

    /**
     * MAIN thread mode delivers on the main thread, so the panel can be touched directly; a null
     * event shows a badge of 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the module and menu requests before the pages are created.
        loadData();
        setupTabs();
    }

    private void loadData() {
        loadHomeData();
    }

    private void setupTabs() {
        if (getBinding() == null) {
            return;
        }
        // Live page gets the shared refresh layout and footer plus the site's city, and its footer
        // click toggles the area picker; it is added non-cancelable, so its first settle only
        // syncs footer state.
        RecruitJobFairTabFragment liveTab = RecruitJobFairTabFragment.newInstance(10, true);
        liveTab.setRefreshLayout(getBinding().refreshLayout);
        liveTab.setFooter(getBinding().refreshFooter);
        liveTab.setCityInfo(SiteCityUtils.getCityId(context), SiteCityUtils.getCityName(context));
        liveTab.setFooterClickListener(() -> dismissAreaExpand());
        tabs.add(new FragmentRequest(liveTab, false));
        // Internet page has no city or footer listener and is added cancelable, so it is built on
        // its first settle.
        RecruitJobFairTabFragment internetTab = RecruitJobFairTabFragment.newInstance(11, false);
        internetTab.setRefreshLayout(getBinding().refreshLayout);
        internetTab.setFooter(getBinding().refreshFooter);
        tabs.add(new FragmentRequest(internetTab, true));
        // The adapter gets the same list object, which keeps pager positions equal to indices in
        // tabs.
        pagerAdapter.setFragments(tabs);
        // Posted to the content layout's queue so the pager height is set after the current setup
        // pass, using 65 dp.
        getBinding().contentLayout.post(() -> adjustTabHeight());
    }

    /**
     * Toggles rather than collapses, so a footer click opens the picker when it is closed and
     * closes it when open.
     */
    private void dismissAreaExpand() {
        areaExpandView.toggle();
    }

    private void adjustTabHeight() {
        if (getBinding() == null) {
            return;
        }
        getBinding().viewPager.setAdjustHeight(DensityUtil.dp2px(context, 65.0F));
    }

    /**
     * 加载模块信息和更多菜单数据
     */
    private void loadHomeData() {
        // moduleInfo is only set on success; on failure it stays null and sharing uses empty
        // strings.
        moduleInfoLoader.getRecruitModuleInfo(new ResultCallback<RecruitModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(RecruitModuleInfoResp result) {
                moduleInfo = result;
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
        // The more button is enabled only when this list loads; each module is copied field by
        // field into a FuncResp for the menu panel, so an empty list enables an empty menu, and a
        // failure disables the button.
        clientFactory.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> modules) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().titleBar.setMoreEnabled(true);
                List<FuncResp> funcs = new ArrayList<>();
                for (MoreModuleResp module : modules) {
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
                if (getBinding() == null) {
                    return;
                }
                getBinding().titleBar.setMoreEnabled(false);
            }
        });
    }
}
