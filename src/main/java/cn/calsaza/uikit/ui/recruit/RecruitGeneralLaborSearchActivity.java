/*
 * Hosts a two-page search screen in which page 0 lists recruitment results and page 1 lists
 * job-search results, each in its own fragment. Both fragments share one SmartRefreshLayout and
 * one LoadingFooter, so the activity routes pull-to-refresh and load-more to whichever page
 * `currentTab` points at. It also re-syncs the shared footer's no-more-data state whenever the
 * pager settles. A keyword from the title bar is written into both filter-param objects. Each
 * page's expandable filter panel writes only its own params object. `onCreate` must fill the
 * params, keyword and margin before `initView` builds the views, and `initView` must run before
 * `initData`, which hands those views to the fragments.
 */
package cn.calsaza.uikit.ui.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.FragmentHolder;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborJobSearchSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborRecruitmentSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSearchTabSelectionView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSearchTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import res.IdRes;
import res.LayoutRes;
import util.DensityUtil;

public class RecruitGeneralLaborSearchActivity extends BaseActivity {

    /**
     * Extra keys are prefixed with the class's simple name so they stay distinct from other extras
     * in the same bundle.
     */
    private final static String KEY_SEARCH_KEYWORD = RecruitGeneralLaborSearchActivity.class.getSimpleName() + ".searchKeyword";
    private final static String KEY_SELECT_FIRST_TAB = RecruitGeneralLaborSearchActivity.class.getSimpleName() + ".isSelectFirstTab";
    public final static int FIRST_TAB_INDEX = 0;
    /**
     * Mirrors the pager position, set in `onPageSelected`. Every refresh, load-more and idle
     * handler reads it to pick a holder, and the code treats 0 as recruitment and 1 as job search.
     */
    private int currentTab = 0;
    /**
     * The list index equals the pager page index because `setupTabs` adds the recruitment holder
     * first and the job-search holder second.
     */
    private final List<FragmentHolder> tabHolders = new ArrayList<>();
    private NoTitleFragmentPagerAdapter pagerAdapter;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private RecruitGeneralLaborRecruitmentSelectionExpandView recruitmentSelectionView;
    private RecruitGeneralLaborJobSearchSelectionExpandView jobSearchSelectionView;
    /**
     * Status bar height plus 100 dp, computed in `onCreate`. It is the top offset of both filter
     * panels so they open below the title area.
     */
    private int contentTopMargin;
    private RecruitGeneralLaborFilterParams recruitmentParams;
    private RecruitGeneralLaborFilterParams jobSearchParams;
    /**
     * Set to the activity itself in `onCreate` before `initView`, which needs it to construct the
     * two filter panels.
     */
    private Context context;

    private RecruitGeneralLaborSearchTitleBar titleBar;
    private RecruitGeneralLaborSearchTabSelectionView tabSelectionView;
    private String keyword;
    private boolean selectFirstTab;
    private ViewPager viewPager;

    /**
     * Called by the keyboard listener registered at the end of `initView`. On a "shown" event it
     * asks the title bar to hide the keyboard, provided the title bar has been looked up.
     */
    private void onKeyboardVisibilityChanged(boolean shown) {
        if (shown && titleBar != null) {
            titleBar.hideKeyboard();
        }
    }

    /**
     * Applies the current params to every tab after a keyword search. The visible tab reloads
     * immediately. Each hidden tab has its list cleared and is flagged, so the idle handler in
     * `onPageScrollStateChanged` reloads it later.
     */
    private void refreshAllTabs() {
        for (int i = 0; i < tabHolders.size(); i++) {
            FragmentHolder holder = tabHolders.get(i);
            if (holder != null && holder.getFragment() != null) {
                // Tabs that are not visible are only marked and reloaded once the pager settles on them
                holder.setNeedRefresh(i != currentTab);
                Fragment fragment = holder.getFragment();
                if (fragment instanceof RecruitGeneralLaborRecruitmentTabFragment) {
                    RecruitGeneralLaborRecruitmentTabFragment recruitmentFragment = (RecruitGeneralLaborRecruitmentTabFragment) fragment;
                    recruitmentFragment.setFilterParams(recruitmentParams);
                    if (i == currentTab) {
                        recruitmentFragment.refreshData();
                    } else {
                        recruitmentFragment.clearData();
                    }
                } else {
                    // Any fragment that is not the recruitment type is cast to the job-search
                    // type, so adding a third kind of tab would throw here.
                    RecruitGeneralLaborJobSearchTabFragment jobSearchFragment = (RecruitGeneralLaborJobSearchTabFragment) fragment;
                    jobSearchFragment.setFilterParams(jobSearchParams);
                    if (i == currentTab) {
                        jobSearchFragment.refreshData();
                    } else {
                        jobSearchFragment.clearData();
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless page 1 is showing. A confirmed or reset filter while another page is
     * visible stays stored in `jobSearchParams` but is not loaded here.
     */
    private void refreshJobSearchTab() {
        if (currentTab != 1) {
            return;
        }
        FragmentHolder holder = tabHolders.get(currentTab);
        if (holder != null && holder.getFragment() != null) {
            // Clears any pending flag from `refreshAllTabs`, so the next idle event does not load
            // this tab a second time.
            holder.setNeedRefresh(false);
            RecruitGeneralLaborJobSearchTabFragment fragment = (RecruitGeneralLaborJobSearchTabFragment) holder.getFragment();
            fragment.setFilterParams(jobSearchParams);
            fragment.refreshData();
        }
    }

    /**
     * Counterpart of `refreshJobSearchTab` for page 0, pushing `recruitmentParams` and reloading
     * only when the recruitment page is showing.
     */
    private void refreshRecruitmentTab() {
        if (currentTab != 0) {
            return;
        }
        FragmentHolder holder = tabHolders.get(currentTab);
        if (holder != null && holder.getFragment() != null) {
            holder.setNeedRefresh(false);
            RecruitGeneralLaborRecruitmentTabFragment fragment = (RecruitGeneralLaborRecruitmentTabFragment) holder.getFragment();
            fragment.setFilterParams(recruitmentParams);
            fragment.refreshData();
        }
    }

    /**
     * Starts the screen unless the caller is null or already destroyed. With `selectFirstTab` set
     * to false, the pager opens on the job-search page.
     */
    public static void open(Activity activity, String keyword, boolean selectFirstTab) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, RecruitGeneralLaborSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH_KEYWORD, keyword);
        bundle.putBoolean(KEY_SELECT_FIRST_TAB, selectFirstTab);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Needs `refreshLayout`, `loadingFooter`, `pagerAdapter` and `viewPager` from `initView`,
     * otherwise nulls would be handed to the fragments or the adapter call would fail.
     */
    private void setupTabs() {
        RecruitGeneralLaborRecruitmentTabFragment recruitmentFragment = RecruitGeneralLaborRecruitmentTabFragment.newInstance();
        recruitmentFragment.setFilterParams(recruitmentParams);
        recruitmentFragment.setRefreshLayout(refreshLayout);
        recruitmentFragment.setFooter(loadingFooter);
        recruitmentFragment.setScrollCallback(this::onRecruitmentFilterChanged);
        // The `false` passed here starts the holder with no pending refresh.
        tabHolders.add(new FragmentHolder(recruitmentFragment, false));

        RecruitGeneralLaborJobSearchTabFragment jobSearchFragment = RecruitGeneralLaborJobSearchTabFragment.newInstance();
        jobSearchFragment.setFilterParams(jobSearchParams);
        jobSearchFragment.setRefreshLayout(refreshLayout);
        jobSearchFragment.setFooter(loadingFooter);
        jobSearchFragment.setScrollListener(this::onJobSearchFilterChanged);
        tabHolders.add(new FragmentHolder(jobSearchFragment, false));
        // Both holders are added before the adapter receives the list, so page indices 0 and 1
        // exist before the pager is moved below.
        pagerAdapter.setData(tabHolders);

        if (!selectFirstTab && viewPager != null) {
            // Moving to page 1 goes through the page-change listener registered in `initView`,
            // which keeps `currentTab` and the tab indicators in step.
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Scroll callback from the recruitment fragment. Its only effect is hiding the keyboard
     * through the title bar.
     */
    private void onRecruitmentFilterChanged() {
        if (titleBar != null) {
            titleBar.hideKeyboard();
        }
    }

    /**
     * Scroll listener from the job-search fragment, which behaves the same as the recruitment
     * callback.
     */
    private void onJobSearchFilterChanged() {
        if (titleBar != null) {
            titleBar.hideKeyboard();
        }
    }

    /**
     * Runs `setupTabs` after the superclass work. `onCreate` calls this after `initView`, which is
     * the order `setupTabs` depends on.
     */
    @Override
    protected void initData() {
        super.initData();
        setupTabs();
    }

    @Override
    protected void initView() {
        titleBar = (RecruitGeneralLaborSearchTitleBar) getView(IdRes.RECRUITMENT_GENERAL_ROOT_LAYOUT);
        titleBar.setDefaultKeyword(keyword);
        titleBar.setPossessActivity(this);
        ViewGroup.MarginLayoutParams titleBarLayoutParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        // Shifts the title bar down by the status-bar height so it sits below the system bar.
        titleBarLayoutParams.topMargin = getStatusBarHeight();
        titleBar.setOnClickSearchListener(new RecruitGeneralLaborSearchTitleBar.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                // Both pages share the same keyword, so a search rewrites both params objects
                // before `refreshAllTabs` reloads or clears each tab.
                recruitmentParams.setKeyword(keyword);
                jobSearchParams.setKeyword(keyword);
                refreshAllTabs();
            }

            @Override
            public void onClear() {
                // Clearing the search box closes both filter panels but leaves the keyword in both
                // params objects unchanged.
                recruitmentSelectionView.cancelFilters();
                jobSearchSelectionView.syncAndHide();
            }
        });
        tabSelectionView = (RecruitGeneralLaborSearchTabSelectionView) getView(IdRes.RECRUITMENT_GENERAL_SEARCH_TAB_SELECTION_VIEW);
        tabSelectionView.updateTabs(true, false, true);
        tabSelectionView.setOnClickTabSelectionListener(new RecruitGeneralLaborSearchTabSelectionView.TabSelectionListener() {
            @Override
            public void onWorkAreaClick() {
            }

            @Override
            public void onAgeFilterClick() {
                // The keyboard is hidden before the panel toggles, so the panel does not open
                // underneath it. The panel is then scrolled back to its start on every toggle.
                titleBar.hideKeyboard();
                jobSearchSelectionView.toggleVisibility();
                jobSearchSelectionView.scrollToTop();
            }

            @Override
            public void onMoreClick() {
                titleBar.hideKeyboard();
                recruitmentSelectionView.toggleVisibility();
                recruitmentSelectionView.scrollToTop();
            }

            @Override
            public void onNewestRecruitmentClick() {
            }

            @Override
            public void onRecruitmentInfoClick() {
            }

            @Override
            public void onNewestJobSearchClick() {
            }

            @Override
            public void onJobSearchInfoClick() {
            }

            @Override
            public void onDetailClick() {
            }

            @Override
            public void onJobSearchTabSelected() {
                // Tapping the tab that is already showing returns early, so the open panels are
                // not touched.
                if (viewPager.getCurrentItem() == 1) {
                    return;
                }
                titleBar.hideKeyboard();
                // Changing the page also fires `onPageSelected`, which closes the panels as well,
                // so the two calls below repeat that work.
                viewPager.setCurrentItem(1);
                recruitmentSelectionView.cancelFilters();
                jobSearchSelectionView.syncAndHide();
            }

            @Override
            public void onRecruitmentTabSelected() {
                if (viewPager.getCurrentItem() == 0) {
                    return;
                }
                titleBar.hideKeyboard();
                viewPager.setCurrentItem(0);
                recruitmentSelectionView.cancelFilters();
                jobSearchSelectionView.syncAndHide();
            }
        });

        viewPager = (ViewPager) getView(IdRes.RECRUITMENT_GENERAL_VIEW_PAGER);
        // With two pages, a limit of 2 keeps both fragments attached. This lets `refreshAllTabs`
        // and the idle handler reach the hidden fragment's view.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Updated first because the other handlers read `currentTab` to choose the
                // fragment they act on.
                currentTab = position;
                titleBar.setBackTitle(position == 0);
                tabSelectionView.setRecruitmentTabSelectStatus(position == 0);
                tabSelectionView.setJobSearchTabSelectStatus(position == 1);
                // Any filter panel left open is closed on every page change, whether the change
                // came from a swipe or a tab tap.
                recruitmentSelectionView.cancelFilters();
                jobSearchSelectionView.syncAndHide();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs only once a swipe or programmatic move has come to rest, so a half-swiped
                // page never triggers a load.
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    return;
                }
                FragmentHolder holder = tabHolders.get(currentTab);
                if (holder == null || holder.getFragment() == null) {
                    return;
                }
                Fragment fragment = holder.getFragment();
                // A tab marked while hidden is reloaded now; otherwise only the footer state is synced
                if (holder.isNeedRefresh()) {
                    tabHolders.get(currentTab).setNeedRefresh(false);
                    if (fragment instanceof RecruitGeneralLaborRecruitmentTabFragment) {
                        RecruitGeneralLaborRecruitmentTabFragment recruitmentFragment = (RecruitGeneralLaborRecruitmentTabFragment) fragment;
                        // Reloading goes through the fragment's own `onTabViewCreated` hook using
                        // its existing view.
                        recruitmentFragment.onTabViewCreated(recruitmentFragment.getView());
                    } else {
                        RecruitGeneralLaborJobSearchTabFragment jobSearchFragment = (RecruitGeneralLaborJobSearchTabFragment) fragment;
                        jobSearchFragment.onTabViewCreated(jobSearchFragment.getView());
                    }
                } else {
                    if (fragment instanceof RecruitGeneralLaborRecruitmentTabFragment) {
                        RecruitGeneralLaborRecruitmentTabFragment recruitmentFragment = (RecruitGeneralLaborRecruitmentTabFragment) fragment;
                        // The refresh layout and footer are shared, so a "no more data" state left
                        // by the other page is cleared or set again here to match this page's
                        // `canLoadMore`.
                        if (recruitmentFragment.canLoadMore()) {
                            loadingFooter.setNoMoreData(false);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        RecruitGeneralLaborJobSearchTabFragment jobSearchFragment = (RecruitGeneralLaborJobSearchTabFragment) fragment;
                        if (jobSearchFragment.canLoadMore()) {
                            loadingFooter.setNoMoreData(false);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        });
        // Created before `refreshLayout` and before `initData`, since `setupTabs` feeds the holder
        // list into this adapter.
        pagerAdapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        refreshLayout = (SmartRefreshLayout) getView(IdRes.RECRUITMENT_GENERAL_COMMON_REFRESH_LAYOUT);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is sent to whichever fragment `currentTab` selects. This listener does
                // not finish the load itself. The fragment received the same refresh layout in
                // `setupTabs`.
                FragmentHolder holder = tabHolders.get(currentTab);
                if (holder == null || holder.getFragment() == null) {
                    return;
                }
                if (holder.getFragment() instanceof RecruitGeneralLaborRecruitmentTabFragment) {
                    RecruitGeneralLaborRecruitmentTabFragment recruitmentFragment = (RecruitGeneralLaborRecruitmentTabFragment) holder.getFragment();
                    recruitmentFragment.loadMore();
                } else {
                    RecruitGeneralLaborJobSearchTabFragment jobSearchFragment = (RecruitGeneralLaborJobSearchTabFragment) holder.getFragment();
                    jobSearchFragment.loadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only the visible page is reloaded. Because `refreshRecruitmentTab` and
                // `refreshJobSearchTab` each check `currentTab` again, the branch picked here
                // always passes that check.
                if (currentTab == 0) {
                    refreshRecruitmentTab();
                } else {
                    refreshJobSearchTab();
                }
                // The no-more-data flag is reset so paging can resume. The pull animation is ended
                // at once, without waiting for the fragment's reload.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        // The footer is looked up after the refresh layout, and both must exist before `initData`
        // passes them to the fragments.
        loadingFooter = (LoadingFooter) getView(IdRes.COMMON_LOADING_FOOTER_VIEW);
        // The panel starts hidden and is added over the whole content area. Its top margin of
        // `contentTopMargin` (status bar height plus 100 dp) keeps the title area visible above
        // it.
        recruitmentSelectionView = new RecruitGeneralLaborRecruitmentSelectionExpandView(context);
        recruitmentSelectionView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams extendLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        extendLayoutParams.topMargin = contentTopMargin;
        addContentView(recruitmentSelectionView, extendLayoutParams);
        recruitmentSelectionView.setAreaSalaryEnabled(true);
        recruitmentSelectionView.setOnClickRecruitmentSelectionListener(new RecruitGeneralLaborRecruitmentSelectionExpandView.RecruitmentSelectionListener() {
            @Override
            public void onConfirm(RecruitGeneralLaborFilterParams filterParams, int filterCount) {
                tabSelectionView.setWorkAreaSalaryCount(filterCount);
                recruitmentParams.setSelectionParams(filterParams);
                refreshRecruitmentTab();
            }

            @Override
            public void onReset() {
                // Resetting sets the badge count to 0 and restores the recruitment defaults in the
                // params before reloading.
                tabSelectionView.setWorkAreaSalaryCount(0);
                recruitmentParams.resetRecruitmentParams();
                refreshRecruitmentTab();
            }
        });

        jobSearchSelectionView = new RecruitGeneralLaborJobSearchSelectionExpandView(context);
        jobSearchSelectionView.setVisibility(View.GONE);
        // A new LayoutParams object is built for this panel rather than reusing the recruitment
        // panel's instance, so each view has its own.
        extendLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        extendLayoutParams.topMargin = contentTopMargin;
        addContentView(jobSearchSelectionView, extendLayoutParams);
        jobSearchSelectionView.setExtendedMode(true);
        jobSearchSelectionView.setOnClickJobSearchSelectionListener(new RecruitGeneralLaborJobSearchSelectionExpandView.OnJobSearchSelectionListener() {
            @Override
            public void onConfirm(RecruitGeneralLaborFilterParams filterParams, int filterCount) {
                // Same flow as the recruitment panel, but for `jobSearchParams` and the
                // experience/age badge on the tab bar.
                tabSelectionView.setExperienceAgeCount(filterCount);
                jobSearchParams.setSelectionParams(filterParams);
                refreshJobSearchTab();
            }

            @Override
            public void onReset() {
                tabSelectionView.setExperienceAgeCount(0);
                // Resets only the job-search fields, so the shared keyword and the recruitment
                // filters keep their values.
                jobSearchParams.resetJobSearchParams();
                refreshJobSearchTab();
            }
        });

        // Watches the container layout for keyboard changes and sends each change to
        // `onKeyboardVisibilityChanged`.
        setKeyboardListener((ViewGroup) getView(IdRes.RECRUITMENT_GENERAL_CONTAINER_LAYOUT), this::onKeyboardVisibilityChanged);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        EventBus.getDefault().register(this);
        setContentView(LayoutRes.activity_general_recruitment_and_job_search);
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        keyword = bundle == null ? "" : bundle.getString(KEY_SEARCH_KEYWORD, "");
        // The flag defaults to true when there are no extras or the key is missing, so the
        // recruitment page is shown first.
        selectFirstTab = (bundle == null || bundle.getBoolean(KEY_SELECT_FIRST_TAB, true));
        recruitmentParams = new RecruitGeneralLaborFilterParams();
        recruitmentParams.setKeyword(keyword);
        jobSearchParams = new RecruitGeneralLaborFilterParams();
        jobSearchParams.setKeyword(keyword);
        // For example, a 24 px status bar at density 3 gives 24 + 300 = 324 px of top margin for
        // both panels.
        contentTopMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 100.0F);
        initView();
        initData();
    }

    /**
     * Unregisters the EventBus subscription made in `onCreate`, so the bus keeps no reference to
     * this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
