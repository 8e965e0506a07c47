/*
 * Runs the general-labor recruitment home screen: a collapsing header with city and title, a
 * search box, and a two-page pager with a recruitment list at index 0 and a job-search list at
 * index 1. Both lists share one pull-to-refresh layout and footer. onCreate resolves the city from
 * stored values, location or a picker, then calls refreshText, initView and initData in that
 * order, because each later step reads fields the earlier one fills. Six lazily built expand views
 * write their choices into two shared filter objects and refresh only the visible tab, while
 * refreshAllTabs flags the hidden tab so the pager's idle callback reloads it when it is shown.
 * Scrolling drives applyHeaderScroll, and picker results arrive as EventOnSelectCity events on the
 * main thread.
 */
package cn.calsaza.uikit.ui.recruit;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import api2.RecruitRepository;

import app.res4.ResIdsGroupC;
import res.StringIds;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitGeneralLaborHomeBinding;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborJobSearchAgeExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborJobSearchExperienceExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborJobSearchSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborRecruitmentAreaExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborRecruitmentSalaryExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborRecruitmentSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborHomeTabSelectionView;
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

import permissions.dispatcher.PermissionUtils;

import strings.KeyboardUtil;

import callback.ResultCallback;

/**
 * 描述：招聘首页
 */
public class RecruitGeneralLaborHomeActivity extends BaseBindingActivity<ActivityRecruitGeneralLaborHomeBinding> {

    /*** 默认tab*/
    public static final int DEFAULT_TAB = 0;
    /**
     * Extras key made from RecruitGeneralLaborSearchActivity's simple name plus a suffix; open()
     * writes it and onCreate reads it with a default of true, so an intent without the extra
     * selects the first tab.
     */
    private static final String EXTRA_SELECT_FIRST_TAB = RecruitGeneralLaborSearchActivity.class.getSimpleName() + ".isSelectFirstTab";

    /**
     * Set to this in onCreate and used for dp conversion, resources, preferences and creating
     * views; null before onCreate runs.
     */
    private Context context;
    /**
     * Created in onCreate and created again in onSelectCity after the new city has been written to
     * SiteCityUtils; every request in requestHomeData goes through whichever instance is current.
     */
    private RecruitRepository repository;
    /*** 是否选中首个tab*/
    private boolean selectFirstTab;
    /*** 是否等待城市选择结果*/
    private boolean cityPickerPending = false;
    /**
     * Bound to the main looper in onCreate; the activity only posts a delayed Runnable through it
     * in scrollToTabBarSmooth.
     */
    private MainHandler handler;
    /*** 招聘选中筛选数据，只做为存储*/
    private RecruitGeneralLaborFilterParams recruitmentFilter;
    /*** 求职选中筛选数据，只做为存储*/
    private RecruitGeneralLaborFilterParams jobSearchFilter;
    /*** 当前选中的tab*/
    private int currentTabIndex = 0;
    /*** tab fragment列表*/
    private final List<FragmentRequest> tabs = new ArrayList<>();
    /**
     * Created in initView and filled in setupTabFragments with the tabs list, so page positions
     * match list indices.
     */
    private NoTitleFragmentPagerAdapter pagerAdapter;
    /*** 当前城市*/
    private SiteCity currentCity;
    /*** 城市是否固定，固定时不需要定位选择城市*/
    private boolean cityFixed;
    /*** 招聘expand view*/
    private RecruitGeneralLaborRecruitmentSelectionExpandView recruitmentSelectionView;
    /**
     * Lazily built the first time the work-area filter is opened, then reused; null until then,
     * which is why every caller checks it before hiding it.
     */
    private RecruitGeneralLaborRecruitmentAreaExpandView recruitmentAreaView;
    /**
     * Lazily built on the first salary filter click and reused afterwards; callers null-check it
     * before resetting it.
     */
    private RecruitGeneralLaborRecruitmentSalaryExpandView recruitmentSalaryView;
    /*** 求职expand view*/
    private RecruitGeneralLaborJobSearchSelectionExpandView jobSearchSelectionView;
    /**
     * Lazily built on the first experience filter click; callers null-check it before restoring
     * it.
     */
    private RecruitGeneralLaborJobSearchExperienceExpandView jobSearchExperienceView;
    /**
     * Lazily built on the first age filter click; callers null-check it before restoring it.
     */
    private RecruitGeneralLaborJobSearchAgeExpandView jobSearchAgeView;
    /*** text*/
    private String recruitmentTabTitle;
    /**
     * Filled by refreshText from the site config or string resources and passed to the job-search
     * tab in initView.
     */
    private String jobSearchTabTitle;
    /**
     * Search box hint, filled by refreshText before initView applies it.
     */
    private String searchHint;
    /*** scroll hide/show title(cityView, titleView)*/
    private int lastScrollY;
    /**
     * Top margin of the tab bar when unscrolled: status bar height plus 44dp, set in onCreate
     * after initView.
     */
    private int headerMaxOffset;
    /**
     * Smallest tab bar top margin, equal to the status bar height; applyHeaderScroll clamps to it
     * and divides by it.
     */
    private int headerMinOffset;
    /*** tab栏 top margin*/
    private ViewGroup.MarginLayoutParams topMarginParams;
    /*** scroll change view margin*/
    private ViewGroup.MarginLayoutParams horizontalMarginParams;
    /**
     * marginStart of lyTopBar as laid out, captured in onCreate as the start point of the
     * horizontal animation.
     */
    private int initialMarginStart;
    /**
     * Target marginStart (120dp) that applyHeaderScroll moves toward as the page scrolls.
     */
    private int maxMarginStart;
    /**
     * marginEnd of lyTopBar as laid out, the start point of the end-margin animation.
     */
    private int initialMarginEnd;
    /**
     * Target marginEnd (15dp) that applyHeaderScroll moves toward as the page scrolls.
     */
    private int minMarginEnd;

    /*** 展开view顶部间距*/
    private int expandViewTopMargin;

    /**
     * Builds the view binding from this activity's layout inflater; every later getBinding() call
     * reads the object created here.
     */
    @Override
    protected ActivityRecruitGeneralLaborHomeBinding createBinding(Context context) {
        return ActivityRecruitGeneralLaborHomeBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * Wires every view listener on the header, search box, tabs, filter bar, scroll view, pager
     * and refresh layout. It reads cityFixed, currentCity, searchHint and the tab titles, so
     * onCreate sets those first.
     */
    @Override
    protected void initView() {
        super.initView();
        setKeyboardListener(getBinding().llyContent, this::onKeyboardVisibilityChanged);
        getBinding().headerLayout.setPossessActivity(this);
        // Top padding equal to the status bar height pushes the header content below the status
        // bar.
        getBinding().headerLayout.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
        // When the site has a single city the city selector is hidden, and it stays hidden in
        // applyHeaderScroll, which skips the city view whenever cityFixed is true.
        getBinding().headerLayout.getCityView().setVisibility(cityFixed ? View.GONE : View.VISIBLE);
        if (!cityFixed) {
            // currentCity is normally already set by saveCity in onCreate; an empty name is shown
            // if it is not.
            String city = currentCity == null ? "" : currentCity.getChineseName();
            getBinding().headerLayout.setCity(city);
        }
        // The statusBar view is sized to the real status bar so that applyHeaderScroll and
        // onContentScrolled can fade it over the sticky tab bar.
        getBinding().statusBar.getLayoutParams().height = getStatusBarHeight();
        getBinding().edSearch.setHint(searchHint);
        KeyboardUtil.hideKeyboard(getBinding().edSearch);
        // IME_ACTION_SEARCH makes the keyboard's action key report the search action that
        // onSearchEditorAction checks for; the other two flags keep the editor out of fullscreen
        // extract mode in landscape.
        getBinding().edSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);// 切换搜索图标 | 禁止全屏模式
        getBinding().edSearch.setOnEditorActionListener(this::onSearchEditorAction);
        getBinding().edSearch.setOnClickListener(this::onSearchInputClick);
        // Only afterTextChanged does work: it shows the clear button while the box has text and
        // hides it when the box is empty, including after onClearSearchClick empties it.
        getBinding().edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher can still fire while the activity is being torn down, so it returns
                // when the binding is gone.
                if (getBinding() == null) return;
                String keyword = getBinding().edSearch.getText().toString();
                getBinding().ivClear.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
            }
        });
        getBinding().ivClear.setOnClickListener(this::onClearSearchClick);
        getBinding().hotSearchView.setPossessActivity(this);
        // The recruitment tab starts selected and the job-search tab unselected, which matches
        // pager index 0 being shown first.
        getBinding().tabRecruitment.initTab(recruitmentTabTitle, true);
        getBinding().tabRecruitment.setOnClickListener(this::onRecruitmentTabClick);
        getBinding().tabJobSearch.initTab(jobSearchTabTitle, false);
        getBinding().tabJobSearch.setOnClickListener(this::onJobSearchTabClick);
        // Each callback scrolls the tab bar into view, hides the keyboard, closes the other two
        // expand views of the same mode and then opens its own. Recruitment callbacks touch only
        // recruitment views and job-search callbacks only job-search views. The method names do
        // not match the filters they open, so follow the inline labels and the show method each
        // one calls.
        getBinding().tabSelectionView.setOnClickTabSelectionListener(new RecruitGeneralLaborHomeTabSelectionView.TabSelectionListener() {
            @Override
            public void onSelectionClick() {// 求职工作经验
                if (getBinding() == null) return;
                scrollToTabBarSmooth();
                KeyboardUtil.hideKeyboard(getBinding().edSearch);
                // 隐藏可能存在的筛选展开view
                if (jobSearchSelectionView != null) jobSearchSelectionView.syncAndHide();
                // The job-search selection view is hidden with syncAndHide, while the experience
                // and age views use restoreAndHide; each filter-bar callback in this listener
                // keeps that same pairing.
                if (jobSearchAgeView != null) jobSearchAgeView.restoreAndHide();
                // 显示期望经验筛选view
                showJobSearchExperienceFilter();
            }

            @Override
            public void onWorkingAreaClick() {// 工作地点
                if (getBinding() == null) return;
                scrollToTabBarSmooth();
                KeyboardUtil.hideKeyboard(getBinding().edSearch);
                // 隐藏可能存在的筛选展开view
                if (recruitmentSelectionView != null) recruitmentSelectionView.cancelFilters();
                if (recruitmentSalaryView != null) recruitmentSalaryView.resetAndHide();
                // 显示工作地点筛选view
                showRecruitmentAreaFilter();
            }

            @Override
            public void onSortClick() {// 求职筛选
                if (getBinding() == null) return;
                scrollToTabBarSmooth();
                KeyboardUtil.hideKeyboard(getBinding().edSearch);
                // 隐藏可能存在的筛选展开view
                if (jobSearchExperienceView != null) jobSearchExperienceView.restoreAndHide();
                if (jobSearchAgeView != null) jobSearchAgeView.restoreAndHide();
                // 显示求职筛选view
                showJobSearchSelectionFilter();
            }

            @Override
            public void onSalaryClick() {// 薪资待遇
                if (getBinding() == null) return;
                scrollToTabBarSmooth();
                KeyboardUtil.hideKeyboard(getBinding().edSearch);
                // 隐藏可能存在的筛选展开view
                if (recruitmentSelectionView != null) recruitmentSelectionView.cancelFilters();
                if (recruitmentAreaView != null) recruitmentAreaView.resetAndHide();
                // 显示薪资待遇筛选view
                showRecruitmentSalaryFilter();
            }

            @Override
            public void onPersonAgeClick() {// 本人年龄(求职者)
                if (getBinding() == null) return;
                scrollToTabBarSmooth();
                KeyboardUtil.hideKeyboard(getBinding().edSearch);
                // 隐藏可能存在的筛选展开view
                if (jobSearchSelectionView != null) jobSearchSelectionView.syncAndHide();
                if (jobSearchExperienceView != null) jobSearchExperienceView.restoreAndHide();
                // 显示本人年龄筛选view
                showJobSearchAgeFilter();
            }

            @Override
            public void onExperienceClick() {// 招聘筛选
                if (getBinding() == null) return;
                scrollToTabBarSmooth();
                KeyboardUtil.hideKeyboard(getBinding().edSearch);
                // 隐藏可能存在的筛选展开view
                if (recruitmentAreaView != null) recruitmentAreaView.resetAndHide();
                if (recruitmentSalaryView != null) recruitmentSalaryView.resetAndHide();
                // 显示招聘筛选view
                showRecruitmentSelectionFilter();
            }
        });
        // Touching the scroll area hides the keyboard without consuming the event, because
        // onContentTouch returns false.
        getBinding().scrollView.setOnTouchListener(this::onContentTouch);
        getBinding().scrollView.setOnVerticalScrollChangeListener(this::onContentScrolled);
        // With only two pages, a limit of 2 keeps both tab fragments alive, so
        // onPageScrollStateChanged and onLoadMore can call into a fragment that is not on screen.
        getBinding().tabViewpager.setOffscreenPageLimit(2); // 设置缓存数量
        // Swiping is disabled, so the page changes only through the two tab click handlers and the
        // performClick in setupTabFragments.
        getBinding().tabViewpager.setSwipeEnabled(false);
        getBinding().tabViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int currentIndex) {
                // The index is stored before the binding check, so currentTabIndex stays accurate
                // for refreshAllTabs and onLoadMore even while the view is being torn down.
                currentTabIndex = currentIndex;
                // setBackTitle is given true only on the recruitment page (index 0).
                if (getBinding() == null) return;
                // 标题样式
                getBinding().headerLayout.setBackTitle(currentIndex == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Work runs only once the pager has settled, so currentTabIndex already names the
                // page now shown.
                if (state == ViewPager.SCROLL_STATE_IDLE) { // 空闲状态
                    FragmentRequest request = tabs.get(currentTabIndex);
                    if (request == null || request.getFragment() == null) return;
                    Fragment tabFragment = request.getFragment();
                    // A true cancelable flag means refreshAllTabs cleared this tab while it was
                    // hidden. The flag is cleared first, then the fragment rebuilds its list
                    // through onTabViewCreated with its current view, so the reload happens once
                    // per filter or city change.
                    if (request.isCancelable()) { // 筛选变更后此tab尚未刷新
                        tabs.get(currentTabIndex).setCancelable(false);
                        if (tabFragment instanceof RecruitGeneralLaborRecruitmentTabFragment) {
                            RecruitGeneralLaborRecruitmentTabFragment fragment = (RecruitGeneralLaborRecruitmentTabFragment) tabFragment;
                            fragment.onTabViewCreated(fragment.getView());
                        } else {
                            RecruitGeneralLaborJobSearchTabFragment fragment = (RecruitGeneralLaborJobSearchTabFragment) tabFragment;
                            fragment.onTabViewCreated(fragment.getView());
                        }
                    } else {
                        // For a tab that is already up to date, the shared footer and refresh
                        // layout are synced to that tab's canLoadMore. Because both pages share
                        // one footer, switching from a finished list to one with more pages would
                        // otherwise keep showing no more data.
                        if (tabFragment instanceof RecruitGeneralLaborRecruitmentTabFragment) {
                            if (((RecruitGeneralLaborRecruitmentTabFragment) tabFragment).canLoadMore()) {
                                if (getBinding() != null) { // 可加载更多时重置无更多数据状态
                                    getBinding().viewFooter.setNoMoreData(false);
                                    getBinding().srlHome.setNoMoreData(false);
                                }
                            } else {
                                if (getBinding() != null) getBinding().srlHome.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            if (((RecruitGeneralLaborJobSearchTabFragment) tabFragment).canLoadMore()) {
                                if (getBinding() != null) { // 可加载更多时重置无更多数据状态
                                    getBinding().viewFooter.setNoMoreData(false);
                                    getBinding().srlHome.setNoMoreData(false);
                                }
                            } else {
                                if (getBinding() != null) getBinding().srlHome.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }
            }
        });
        // The adapter is created empty; setupTabFragments fills it once tabs holds both fragments.
        pagerAdapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager());
        getBinding().tabViewpager.setAdapter(pagerAdapter);
        // refresh
        getBinding().srlHome.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Pull-to-refresh reloads every tab and the home data, clears the no-more-data state
            // and ends the header animation at once without waiting for any request to return.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshAllTabs();
                loadData();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }

            // Load-more goes to whichever fragment is current. Each fragment was given srlHome and
            // viewFooter in setupTabFragments.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                FragmentRequest request = tabs.get(currentTabIndex);
                if (request == null || request.getFragment() == null) return;
                if (request.getFragment() instanceof RecruitGeneralLaborRecruitmentTabFragment) {
                    ((RecruitGeneralLaborRecruitmentTabFragment) request.getFragment()).loadMore();
                } else {
                    ((RecruitGeneralLaborJobSearchTabFragment) request.getFragment()).loadMore();
                }
            }
        });
        getBinding().srlHome.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                if (getBinding() == null) return;
                // The animation view is either fully visible or fully hidden with no fade: at a
                // density of 3 the threshold is 180px, so an offset of 170 hides it and 190 shows
                // it.
                getBinding().animationView.setAlpha(offset > DensityUtil.dp2px(context, 60f) ? 1.0f : 0);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                // The footer's drag offset is passed to the scroll view as its sticky offset, so
                // the sticky tab bar follows the footer while the list is pulled up.
                getBinding().scrollView.setStickyOffset(offset);

            }
        });
    }

    /**
     * loadData starts the header requests before setupTabFragments creates and attaches the two
     * list fragments; setupTabFragments needs pagerAdapter and srlHome, which initView sets up.
     */
    @Override
    protected void initData() {
        super.initData();
        loadData();
        setupTabFragments();
    }

    /**
     * Fields that initView reads are filled first: context, repository, cityFixed, both filters,
     * handler, the expand-view margin, selectFirstTab, the current city and the texts. Margin
     * values are read from layout params only after initView and initData.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        repository = new RecruitRepository(context);
        // A single-city site fixes the city. The header then hides the city view, and onSelectCity
        // ignores every event.
        cityFixed = SiteCityUtils.isSingleSiteCity(context);
        recruitmentFilter = new RecruitGeneralLaborFilterParams();
        jobSearchFilter = new RecruitGeneralLaborFilterParams();
        handler = new MainHandler(Looper.getMainLooper(), this);
        // Every expand view is placed this far from the top (status bar plus 100dp), so it opens
        // below the header area.
        expandViewTopMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 100f);
        // Defaults to true when the intent, its extras or the key is missing; only open(activity,
        // false) selects the job-search tab.
        selectFirstTab = getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().getBoolean(EXTRA_SELECT_FIRST_TAB, true);
        // Registered before a city picker can be opened below, so the EventOnSelectCity result
        // reaches onSelectCity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // A stored city name takes priority over location. A stored name with an empty id saves
        // the id as "0".
        if (!TextUtils.isEmpty(SiteCityUtils.getCityName(context))) { //有城市，拿刚选的
            String lastId = TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context);
            saveCity(lastId, SiteCityUtils.getCityDomain(context), SiteCityUtils.getCityName(context));
        } else { //无城市，定位or选中
            // With no stored city, currentCity is still created with id "0" and empty domain and
            // name, so later code never sees it as null.
            saveCity("0", "", ""); // 置空
            // With location permission the city comes from checkCurrentLocateCity through
            // onCityLocated; without it the picker opens and cityPickerPending stays true until
            // onSelectCity clears it.
            if (!cityPickerPending) { // 不等待城市选择结果时
                if (PermissionUtils.hasSelfPermissions(context, "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION")) { // 有定位权限时 定位转换
                    checkCurrentLocateCity(this::onCityLocated);
                } else { // 无定位权限时打开城市选择
                    cityPickerPending = true;
                    CitySelectActivity.open(this, false);
                }
            }
        }
        // refreshText must run before initView, which sets the search hint and tab titles from the
        // fields it fills.
        refreshText();
        initView();
        initData();
        // The tab bar's and top bar's MarginLayoutParams are kept and reused; applyHeaderScroll
        // changes these same objects and reassigns them.
        topMarginParams = (ViewGroup.MarginLayoutParams) getBinding().llyTabBar.getLayoutParams();
        horizontalMarginParams = (ViewGroup.MarginLayoutParams) getBinding().lyTopBar.getLayoutParams();
        // 获取header动画偏移量
        headerMaxOffset = getStatusBarHeight() + DensityUtil.dp2px(context, 44f);
        headerMinOffset = getStatusBarHeight();
        // The tab bar starts at the largest offset, matching applyHeaderScroll's result for a
        // scroll position of 0.
        topMarginParams.topMargin = headerMaxOffset;
        getBinding().llyTabBar.setLayoutParams(topMarginParams);
        // 顶部栏左右边距的起止值
        initialMarginStart = horizontalMarginParams.getMarginStart();
        // The animation end points are fixed dp values, while the start points are whatever the
        // layout set.
        maxMarginStart = DensityUtil.dp2px(context, 120f);
        initialMarginEnd = horizontalMarginParams.getMarginEnd();
        minMarginEnd = DensityUtil.dp2px(context,15f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the destroyed activity no longer receives city
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // hotSearchView follows the activity lifecycle through these paired onPause and onResume
        // calls.
        if (getBinding() != null) getBinding().hotSearchView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getBinding() != null) getBinding().hotSearchView.onResume();
    }

    /*** 切换tab招聘*/
    private void onRecruitmentTabClick(View view) {
        // Tab styles and filter-bar mode are updated even when page 0 is already shown; only the
        // keyboard, the closing of the selection views and the page switch are skipped in that
        // case.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().tabRecruitment)) return;
        getBinding().tabRecruitment.setSelectStatus(true);
        getBinding().tabJobSearch.setSelectStatus(false);
        getBinding().tabSelectionView.setRecruitmentMode(true);
        if (getBinding().tabViewpager.getCurrentItem() == 0) return;
        KeyboardUtil.hideKeyboard(getBinding().edSearch);
        // Only the two selection expand views are closed here. Area, salary, experience and age
        // views stay as they are.
        if (recruitmentSelectionView != null) recruitmentSelectionView.cancelFilters();
        if (jobSearchSelectionView != null) jobSearchSelectionView.syncAndHide();
        // The page change itself runs onPageSelected, and any deferred reload happens later in
        // onPageScrollStateChanged.
        getBinding().tabViewpager.setCurrentItem(0);
    }

    /*** 切换tab求职*/
    private void onJobSearchTabClick(View view) {
        // Mirror of onRecruitmentTabClick for index 1; setupTabFragments also calls this through
        // performClick when selectFirstTab is false.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().tabJobSearch)) return;
        getBinding().tabJobSearch.setSelectStatus(true);
        getBinding().tabRecruitment.setSelectStatus(false);
        getBinding().tabSelectionView.setRecruitmentMode(false);
        if (getBinding().tabViewpager.getCurrentItem() == 1) return;
        KeyboardUtil.hideKeyboard(getBinding().edSearch);
        if (recruitmentSelectionView != null) recruitmentSelectionView.cancelFilters();
        if (jobSearchSelectionView != null) jobSearchSelectionView.syncAndHide();
        getBinding().tabViewpager.setCurrentItem(1);
    }

    /*** 触摸滚动区域时收起键盘*/
    private boolean onContentTouch(View view, MotionEvent motionEvent) {
        KeyboardUtil.hideKeyboard(getBinding().edSearch);
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
        return false;
    }

    /*** 主页滑动后变更title样式*/
    private void onContentScrolled(View v, int scrollX, int scrollY, int oldScrollX) {
        if (getBinding() == null) return;
        // An unchanged position returns before any styling or layout work.
        if (scrollX == lastScrollY) return;
        // The status bar and tab bar get the solid colour only when the position is past 0 and
        // llyTabBar is stuck; otherwise the status bar is transparent and the tab bar uses the
        // other colour.
        if (scrollX > 0 && getBinding().scrollView.theChildIsStick(getBinding().llyTabBar)) {
            getBinding().statusBar.setAlpha(1.0f);
            getBinding().llyTabBar.setBackgroundColor(DrawableUtil.getColor(context, ResIdsGroupC.resIdSecond));
        } else {
            getBinding().statusBar.setAlpha(0.0f);
            getBinding().llyTabBar.setBackgroundColor(DrawableUtil.getColor(context, ResIdsGroupC.resIdThird));
        }
        applyHeaderScroll(scrollX);
        // Stored only after the header update, so the next callback can skip a repeated position.
        lastScrollY = scrollX;
    }

    /*** 搜索键盘软件的回车按钮*/
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action set in initView opens the search page. The keyword is passed as
        // typed, even if it is empty.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            if (getBinding() == null) return false;
            String keyword = getBinding().edSearch.getText().toString();
            KeyboardUtil.hideKeyboard(getBinding().edSearch);
            // 打开搜索页面
            RecruitGeneralLaborSearchActivity.open(this, keyword, true);
        }
        // Always returns false, so the editor's default action handling still runs.
        return false;
    }

    /*** 搜索输入框单击事件*/
    private void onSearchInputClick(View view) {
        if (getBinding() == null
                || CommonUtil.isFastClick(getBinding().edSearch)
        ) return;
        // Closes all six expand views before showing the keyboard, so no filter panel covers the
        // search box while typing.
        if (recruitmentSelectionView != null) recruitmentSelectionView.cancelFilters();
        if (recruitmentAreaView != null) recruitmentAreaView.resetAndHide();
        if (recruitmentSalaryView != null) recruitmentSalaryView.resetAndHide();
        if (jobSearchSelectionView != null) jobSearchSelectionView.syncAndHide();
        if (jobSearchExperienceView != null) jobSearchExperienceView.restoreAndHide();
        if (jobSearchAgeView != null) jobSearchAgeView.restoreAndHide();
        KeyboardUtil.showKeyboard(getBinding().edSearch);
    }

    /*** 清空文字按钮*/
    private void onClearSearchClick(View view) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().ivClear)) return;
        // Clearing the Editable in place fires the TextWatcher, which hides ivClear. setText("")
        // is used only when there is no editable text.
        if (getBinding().edSearch.getEditableText() != null) {
            getBinding().edSearch.getEditableText().clear();
        } else {
            getBinding().edSearch.setText("");
        }
        KeyboardUtil.showKeyboard(getBinding().edSearch);
    }

    /**
     * Delivered on the main thread. Events are ignored when the city is fixed or the picker was
     * opened as a separate selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (cityFixed) return;
        if (event.isSeparateCitySelect()) return;
        // Any event that gets past the two guards ends a pending picker, even when no city was
        // chosen.
        cityPickerPending = false;
        SiteCityResp siteCityResp = event.getSiteCity();
        // lastId and currentId fall back to empty strings, so the comparison cannot throw. A null
        // response gives isChanged false, so nothing changes.
        String lastId = currentCity == null ? "" : currentCity.getCityId();
        String currentId = siteCityResp == null ? "" : siteCityResp.getCityId();
        boolean isChanged = siteCityResp != null;
        if (!lastId.equals(currentId) & isChanged) { // 结果一致可能为取消 or 仅重新选中当前城市
            // The new city is saved in memory, then written to SiteCityUtils, and only then is the
            // repository created again.
            saveCity(siteCityResp.getCityId(), siteCityResp.getDomain(), siteCityResp.getChineseName());
            SiteCityUtils.setCityName(context, siteCityResp.getChineseName());
            SiteCityUtils.setCityId(context, siteCityResp.getCityId());
            SiteCityUtils.setCityDomain(context, siteCityResp.getDomain());
            if (!cityFixed && getBinding() != null) { // 如果城市未固定，变更UI
                getBinding().headerLayout.setCity(siteCityResp.getChineseName());
            }
            repository = new RecruitRepository(context);
            // The no-more-data state is reset before reloading, so the footer can load again for
            // the new city.
            if (getBinding() != null) getBinding().srlHome.setNoMoreData(false);
            loadData();
            // refreshAllTabs reloads the current tab now and flags the other one to reload when
            // shown.
            refreshAllTabs(); // 刷新所有列表
        }
    }

    /*** 定位到城市后保存并更新标题栏*/
    private void onCityLocated(SiteCity locatedCity) {
        // An empty located id is stored as "0". Unlike onSelectCity, this only updates the
        // in-memory city and the header: nothing is written to SiteCityUtils and nothing is
        // reloaded.
        saveCity(TextUtils.isEmpty(locatedCity.getCityId()) ? "0" : locatedCity.getCityId(), locatedCity.getDomain(), locatedCity.getChineseName());
        if (!cityFixed && getBinding() != null) { // 如果城市未固定，变更城市
            getBinding().headerLayout.setCity(locatedCity.getChineseName());
        }
    }

    /*** 根据主页滚动偏移量调整header*/
    private void applyHeaderScroll(int scrollX) {
        // Maps the scroll position onto the tab bar's top margin, the top bar's start and end
        // margins, and the title and city alpha, with each value clamped at its target.
        if (getBinding() == null) return;
        // Falls faster than 1px per pixel scrolled. With a 72px status bar and a density of 3, the
        // max is 204 and the min is 72: topMargin = 204 − 2.83 × scroll, so a scroll of 20 gives
        // 147, and from about 47 onward it clamps to 72.
        float topMargin = headerMaxOffset - ((float) headerMaxOffset / headerMinOffset) * scrollX;
        if (topMargin < headerMinOffset) topMargin = headerMinOffset;
        // marginStart逐渐靠近maxMarginStart
        float end;
        // Here end holds the new marginStart. If the start is wider than the target it shrinks at
        // a rate of initial/target. Otherwise it grows 3px per pixel scrolled: starting at 45
        // toward 360, a scroll of 50 gives 195, and from 105 onward it stays at 360.
        if (initialMarginStart > maxMarginStart) { // 向左移动
            end = initialMarginStart - ((float) initialMarginStart / maxMarginStart) * scrollX;
            if (end < maxMarginStart) end = maxMarginStart;
        } else { // 向右移动
            end = initialMarginStart + (3f * scrollX);
            if (end > maxMarginStart) end = maxMarginStart;
        }
        // marginEnd逐渐靠近minMarginEnd
        float start;
        // Here start holds the new marginEnd. Starting at 150 with a target of 45, it shrinks by
        // 3.33 per pixel: a scroll of 20 gives 83, and past about 32 it clamps to 45.
        if (initialMarginEnd > minMarginEnd) {
            start = initialMarginEnd - ((float) initialMarginEnd / minMarginEnd) * scrollX;
            if (start < minMarginEnd) start = minMarginEnd;
        } else {
            start = initialMarginEnd + (((float) minMarginEnd / initialMarginEnd) * scrollX);
            if (start > minMarginEnd) start = minMarginEnd;

        }
        // alpha随滚动距离从1降到0
        float alpha = 1 - ((float) scrollX / (headerMaxOffset - headerMinOffset));
        // alpha = 1 − scroll / (max − min). With 204 and 72, a scroll of 66 gives 0.5 and 132
        // gives 0; it is not clamped, so it can go negative, and then the views are set to GONE.
        if (!cityFixed) getBinding().headerLayout.getCityView().setAlpha(alpha);
        getBinding().headerLayout.getTitleView().setAlpha(alpha);
        if (alpha <= 0) {
            getBinding().headerLayout.getTitleView().setVisibility(View.GONE);
            if (!cityFixed) getBinding().headerLayout.getCityView().setVisibility(View.GONE);
        } else {
            getBinding().headerLayout.getTitleView().setVisibility(View.VISIBLE);
            if (!cityFixed) getBinding().headerLayout.getCityView().setVisibility(View.VISIBLE);
        }
        // 应用到tab栏 top margin
        topMarginParams.topMargin = (int) topMargin;
        // Layout params are reassigned, so the new top margin takes effect on the next layout
        // pass.
        getBinding().llyTabBar.setLayoutParams(topMarginParams);
        // 应用到顶部栏左右 margin
        horizontalMarginParams.setMarginStart((int) end);
        horizontalMarginParams.setMarginEnd((int) start);
        getBinding().lyTopBar.setLayoutParams(horizontalMarginParams);
    }

    /**
     * Jumps so that tabViewpager sits 100dp from the top of the scroll view.
     */
    private void scrollToTabBar() {
        if (getBinding() == null) return;
        int offset = DensityUtil.dp2px(context, 100f);
        getBinding().scrollView.scrollToChildWithOffset(getBinding().tabViewpager, offset);
    }

    /**
     * Smooth-scrolls to stickyView, then 100ms later jumps to the pager position through the
     * main-looper handler so that the jump comes after the animation.
     */
    private void scrollToTabBarSmooth() {
        if (getBinding() == null) return;
        getBinding().scrollView.smoothScrollToChild(getBinding().stickyView);
        //等待滚动动画完成
        handler.postDelayed(this::scrollToTabBar, 100);
    }

    /*** 加载数据*/
    private void loadData() {
        // Only the home header data is loaded here; list data is reloaded through the tab
        // fragments.
        requestHomeData();
    }

    /*** 首页热搜词与广告*/
    private void requestHomeData() {
        // The three requests run independently and can finish in any order. On failure each one
        // passes null so hotSearchView clears that section, and every callback checks the binding
        // because it may return after teardown.
        repository.getHotSearchKeywords(new ResultCallback<List<String>, ApiError>() {
            @Override
            public void onSuccess(List<String> response) {
                if (getBinding() != null) getBinding().hotSearchView.setHotKeywords(response);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) getBinding().hotSearchView.setHotKeywords(null);
            }
        });
        repository.getFloatingAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> response) {
                if (getBinding() != null) getBinding().hotSearchView.setFloatingAds(response);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) getBinding().hotSearchView.setFloatingAds(null);
            }
        });
        repository.getSplashAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> response) {
                if (getBinding() != null) getBinding().hotSearchView.setSplashAds(response);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) getBinding().hotSearchView.setSplashAds(null);
            }
        });
    }

    /*** 刷新所有tab数据*/
    private void refreshAllTabs() {
        // The current tab is refreshed at once with its filter and marked cancelable false. Every
        // other tab gets its filter and clearData and is marked cancelable true. For example, with
        // index 0 showing, tab 1 is emptied and reloads the next time the pager settles on it.
        for (int i = 0; i < tabs.size(); i++) {
            FragmentRequest request = tabs.get(i);
            if (request == null || request.getFragment() == null) continue;
            // Setting the flag before the refresh call means a fragment never stays marked when it
            // is the one being refreshed.
            request.setCancelable(i != currentTabIndex); // 非当前tab切换到时再刷新
            Fragment fragment = request.getFragment();
            // Any non-recruitment fragment is treated as the job-search fragment.
            if (fragment instanceof RecruitGeneralLaborRecruitmentTabFragment) { // 招聘
                RecruitGeneralLaborRecruitmentTabFragment recruitmentTab = (RecruitGeneralLaborRecruitmentTabFragment) fragment;
                recruitmentTab.setFilterParams(recruitmentFilter);
                if (i == currentTabIndex) { // 当前tab
                    recruitmentTab.refreshData();
                } else {
                    recruitmentTab.clearData();
                }
            } else { // 求职
                RecruitGeneralLaborJobSearchTabFragment jobSearchTab = (RecruitGeneralLaborJobSearchTabFragment) fragment;
                jobSearchTab.setFilterParams(jobSearchFilter);
                if (i == currentTabIndex) { // 当前tab
                    jobSearchTab.refreshData();
                } else {
                    jobSearchTab.clearData();
                }
            }
        }
    }

    /*** 刷新招聘tab*/
    private void refreshRecruitmentTab() {
        // Recruitment filters change only what is on screen, so nothing happens unless index 0 is
        // current. The shared filter object is still updated by the caller, and the next
        // refreshAllTabs or tab reload uses it.
        if (currentTabIndex != 0) return;
        FragmentRequest request = tabs.get(currentTabIndex);
        if (request == null || (request.getFragment() == null)) return;
        // The flag is cleared because this tab is now up to date, so the next idle callback does
        // not reload it a second time.
        request.setCancelable(false);
        RecruitGeneralLaborRecruitmentTabFragment recruitmentTab = (RecruitGeneralLaborRecruitmentTabFragment) request.getFragment();
        recruitmentTab.setFilterParams(recruitmentFilter);
        recruitmentTab.refreshData();
    }

    /*** 刷新求职tab*/
    private void refreshJobSearchTab() {
        // Same as refreshRecruitmentTab for index 1 and jobSearchFilter.
        if (currentTabIndex != 1) return;
        FragmentRequest request = tabs.get(currentTabIndex);
        if (request == null || (request.getFragment() == null)) return;
        request.setCancelable(false);
        RecruitGeneralLaborJobSearchTabFragment jobSearchTab = (RecruitGeneralLaborJobSearchTabFragment) request.getFragment();
        jobSearchTab.setFilterParams(jobSearchFilter);
        jobSearchTab.refreshData();
    }

    /*** 顶部tab栏 与 两个 tab*/
    private void setupTabFragments() {
        // Adds the recruitment fragment first and the job-search fragment second, so their list
        // indices match the pager positions, the tab click handlers and the index checks in the
        // refresh methods. Both get the same srlHome and viewFooter, so only one list drives the
        // shared footer at a time.
        if (getBinding() == null) return;
        RecruitGeneralLaborRecruitmentTabFragment recruitmentFragment = RecruitGeneralLaborRecruitmentTabFragment.newInstance();
        // Each fragment is given the activity's own filter object, and setFilterParams passes it
        // again on every refresh.
        recruitmentFragment.setFilterParams(recruitmentFilter);
        recruitmentFragment.setRefreshLayout(getBinding().srlHome);
        recruitmentFragment.setFooter(getBinding().viewFooter);
        tabs.add(new FragmentRequest(recruitmentFragment, false));
        RecruitGeneralLaborJobSearchTabFragment jobSearchFragment = RecruitGeneralLaborJobSearchTabFragment.newInstance();
        jobSearchFragment.setFilterParams(jobSearchFilter);
        jobSearchFragment.setRefreshLayout(getBinding().srlHome);
        jobSearchFragment.setFooter(getBinding().viewFooter);
        tabs.add(new FragmentRequest(jobSearchFragment, false));
        pagerAdapter.setData(tabs);
        // 等待渲染后计算高度
        getBinding().tabSelectionView.post(this::adjustTabBarHeight);
        // When the job-search tab was asked for, a click is simulated, so the same code path as a
        // user tap switches to page 1.
        if (!selectFirstTab) {
            if (getBinding() != null) getBinding().tabJobSearch.performClick();
        }
    }

    /*** 调整tab页面高度*/
    private void adjustTabBarHeight() {
        // Applies a fixed 99dp value through the pager's setAdjustHeight.
        if (getBinding() != null) getBinding().tabViewpager.setAdjustHeight(DensityUtil.dp2px(context, 99f));
    }

    /*** 关闭键盘*/
    private void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        // Registered on llyContent in initView; when the listener reports true, hideKeyboard is
        // called on the search box.
        if (keyboardVisible) KeyboardUtil.hideKeyboard(getBinding().edSearch);
    }

    /*** 求职本人年龄筛选*/
    private void showJobSearchAgeFilter() {
        // Each filter view is created once, hidden, added over the content as a full-size view
        // with a top margin of expandViewTopMargin, and given its listener. Later clicks only
        // reuse it.
        if (jobSearchAgeView == null) {
            jobSearchAgeView = new RecruitGeneralLaborJobSearchAgeExpandView(context);
            jobSearchAgeView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = expandViewTopMargin;
            addContentView(jobSearchAgeView, params);
            jobSearchAgeView.setOnClickJobSearchAgeListener(new RecruitGeneralLaborJobSearchAgeExpandView.AgeSearchListener() {
                @Override
                public void onReset() {
                    // Reset clears the age label and all three age fields of jobSearchFilter
                    // before the job-search tab is refreshed.
                    if (getBinding() != null)  getBinding().tabSelectionView.setAgeText(null);
                    jobSearchFilter.setMinAge(null);
                    jobSearchFilter.setMaxAge(null);
                    jobSearchFilter.setAgeId(null);
                    refreshJobSearchTab();
                }

                @Override
                public void onConfirm(RecruitGeneralLaborFilterParams params, int ageId, String rangeText) {
                    if (getBinding() != null) getBinding().tabSelectionView.setAgeText(rangeText);
                    // A null params clears all three fields, the same as onReset. ageId and
                    // rangeText only feed the label.
                    jobSearchFilter.setMinAge(params == null ? null : params.getMinAge());
                    jobSearchFilter.setMaxAge(params == null ? null : params.getMaxAge());
                    jobSearchFilter.setAgeId(params == null ? null : params.getAgeId());
                    refreshJobSearchTab();
                }


            });
        }
        // The age and experience views always call show(), while the other four expand views
        // toggle.
        jobSearchAgeView.show();
    }

    /*** 求职期望工作经验筛选*/
    private void showJobSearchExperienceFilter() {
        if (jobSearchExperienceView == null) {
            jobSearchExperienceView = new RecruitGeneralLaborJobSearchExperienceExpandView(context);
            jobSearchExperienceView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = expandViewTopMargin;
            addContentView(jobSearchExperienceView, params);
            jobSearchExperienceView.setOnClickJobSearchExperienceListener(new RecruitGeneralLaborJobSearchExperienceExpandView.ExperienceListener() {
                @Override
                public void onReset() {
                    // Reset clears the experience label and the experience id and working-year
                    // range together, so no partial range is left behind.
                    if (getBinding() != null) getBinding().tabSelectionView.setExperience(0,null);
                    jobSearchFilter.setExperienceId(null);
                    jobSearchFilter.setMinWorkingYears(null);
                    jobSearchFilter.setMaxWorkingYears(null);
                    refreshJobSearchTab();
                }

                @Override
                public void onConfirm(RecruitGeneralLaborFilterParams params, int experienceId, String showText) {
                    if (getBinding() != null) getBinding().tabSelectionView.setExperience(experienceId,showText);
                    // The fields are copied from params, not from the experienceId argument, which
                    // only updates the label.
                    jobSearchFilter.setExperienceId(params == null ? null : params.getExperienceId());
                    jobSearchFilter.setMinWorkingYears(params == null ? null : params.getMinWorkingYears());
                    jobSearchFilter.setMaxWorkingYears(params == null ? null : params.getMaxWorkingYears());
                    refreshJobSearchTab();
                }

            });
        }
        jobSearchExperienceView.show();
    }

    /*** 求职筛选（学历、性别）*/
    private void showJobSearchSelectionFilter() {
        if (jobSearchSelectionView == null) {
            jobSearchSelectionView = new RecruitGeneralLaborJobSearchSelectionExpandView(context);
            jobSearchSelectionView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = expandViewTopMargin;
            addContentView(jobSearchSelectionView, params);
            // Extended mode is turned off on the shared selection view before its listener is set.
            jobSearchSelectionView.setExtendedMode(false);
            jobSearchSelectionView.setOnClickJobSearchSelectionListener(new RecruitGeneralLaborJobSearchSelectionExpandView.OnJobSearchSelectionListener() {

                @Override
                public void onReset() {
                    // Reset clears the selection badge and the education and gender filters.
                    if (getBinding() != null) getBinding().tabSelectionView.setJobSearchSelectionCount(0);
                    jobSearchFilter.setEducationIdList(null);
                    jobSearchFilter.setGenderId(null);
                    refreshJobSearchTab();
                }

                @Override
                public void onConfirm(RecruitGeneralLaborFilterParams params, int typeId) {
                    // typeId only sets the count shown on the filter bar; the filter fields come
                    // from params.
                    if (getBinding() != null) getBinding().tabSelectionView.setJobSearchSelectionCount(typeId);
                    jobSearchFilter.setEducationIdList(params == null ? null : params.getEducationIdList());
                    jobSearchFilter.setGenderId(params == null ? null : params.getGenderId());
                    refreshJobSearchTab();
                }

            });
        }
        // A second click on the same filter closes this view again because it toggles.
        jobSearchSelectionView.toggleVisibility();
    }

    /*** 招聘工作地点筛选*/
    private void showRecruitmentAreaFilter() {
        if (recruitmentAreaView == null) {
            recruitmentAreaView = new RecruitGeneralLaborRecruitmentAreaExpandView(context);
            recruitmentAreaView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = expandViewTopMargin;
            addContentView(recruitmentAreaView, params);
            recruitmentAreaView.setOnClickRecruitmentAreaListener(new RecruitGeneralLaborRecruitmentAreaExpandView.RecruitmentAreaListener() {

                @Override
                public void onReset() {
                    // Reset clears the area badge and the area list.
                    if (getBinding() != null) getBinding().tabSelectionView.setAreaCount(0);
                    recruitmentFilter.setAreaIdList(null);
                    refreshRecruitmentTab();
                }

                @Override
                public void onConfirm(RecruitGeneralLaborFilterParams params, int areaId) {
                    if (getBinding() != null) getBinding().tabSelectionView.setAreaCount(areaId);
                    // Only the area list is copied into recruitmentFilter; the areaId argument
                    // only sets the badge.
                    recruitmentFilter.setAreaIdList(params == null ? null : params.getAreaIdList());
                    refreshRecruitmentTab();
                }


            });
        }
        recruitmentAreaView.toggle();
    }

    /*** 招聘薪资筛选*/
    private void showRecruitmentSalaryFilter() {
        if (recruitmentSalaryView == null) {
            recruitmentSalaryView = new RecruitGeneralLaborRecruitmentSalaryExpandView(context);
            recruitmentSalaryView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = expandViewTopMargin;
            addContentView(recruitmentSalaryView, params);
            recruitmentSalaryView.setOnClickRecruitmentSalaryListener(new RecruitGeneralLaborRecruitmentSalaryExpandView.RecruitmentSalaryListener() {
                @Override
                public void onReset() {
                    // Reset clears the salary label and salaryId.
                    if (getBinding() != null)  getBinding().tabSelectionView.setSalary(0,null);
                    recruitmentFilter.setSalaryId(null);
                    refreshRecruitmentTab();
                }

                @Override
                public void onConfirm(RecruitGeneralLaborFilterParams params, int salaryId, String salaryText) {
                    if (getBinding() != null) getBinding().tabSelectionView.setSalary(salaryId,salaryText);
                    // Only salaryId is copied from params; salaryText and the id argument feed the
                    // label.
                    recruitmentFilter.setSalaryId(params == null ? null : params.getSalaryId());
                    refreshRecruitmentTab();
                }

            });
        }
        recruitmentSalaryView.toggle();
    }

    /*** 招聘选择筛选*/
    private void showRecruitmentSelectionFilter() {
        if (recruitmentSelectionView == null) {
            recruitmentSelectionView = new RecruitGeneralLaborRecruitmentSelectionExpandView(context);
            recruitmentSelectionView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = expandViewTopMargin;
            addContentView(recruitmentSelectionView, params);
            // Area and salary are turned off in this combined panel because they have their own
            // expand views.
            recruitmentSelectionView.setAreaSalaryEnabled(false);
            recruitmentSelectionView.setOnClickRecruitmentSelectionListener(new RecruitGeneralLaborRecruitmentSelectionExpandView.RecruitmentSelectionListener() {
                @Override
                public void onReset() {
                    // Reset clears all seven recruitment selection fields. Area and salary, which
                    // belong to the other two views, are left as they are.
                    if (getBinding() != null) getBinding().tabSelectionView.setRecruitmentSelectionCount(0);
                    recruitmentFilter.setNatureIdList(null);
                    recruitmentFilter.setWelfareIdList(null);
                    recruitmentFilter.setEducationIdList(null);
                    recruitmentFilter.setExperienceId(null);
                    recruitmentFilter.setMinWorkingYears(null);
                    recruitmentFilter.setMaxWorkingYears(null);
                    recruitmentFilter.setPublishDate(null);
                    refreshRecruitmentTab();
                }

                @Override
                public void onConfirm(RecruitGeneralLaborFilterParams params, int experienceId) {
                    // experienceId is only passed to the badge count; each field is copied from
                    // params, and a null params clears all seven.
                    if (getBinding() != null) getBinding().tabSelectionView.setRecruitmentSelectionCount(experienceId);
                    recruitmentFilter.setNatureIdList(params == null ? null : params.getNatureIdList());
                    recruitmentFilter.setWelfareIdList(params == null ? null : params.getWelfareIdList());
                    recruitmentFilter.setEducationIdList(params == null ? null : params.getEducationIdList());
                    recruitmentFilter.setExperienceId(params == null ? null : params.getExperienceId());
                    recruitmentFilter.setMinWorkingYears(params == null ? null : params.getMinWorkingYears());
                    recruitmentFilter.setMaxWorkingYears(params == null ? null : params.getMaxWorkingYears());
                    recruitmentFilter.setPublishDate(params == null ? null : params.getPublishDate());
                    refreshRecruitmentTab();
                }

            });
        }
        recruitmentSelectionView.toggleVisibility();
    }

    /**
     * Does nothing for a null or destroyed activity. Otherwise it starts this screen with the
     * first-tab flag in the extras that onCreate reads.
     */
    public static void open(@Nullable Activity activity, boolean selectFirstTab) {
        if (activity == null || activity.isDestroyed()) return;
        Intent intent = new Intent(activity, RecruitGeneralLaborHomeActivity.class);
        Bundle extras = new Bundle();
        extras.putBoolean(EXTRA_SELECT_FIRST_TAB, selectFirstTab);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * Changes the single currentCity object in place, creating it only on first use, so other code
     * keeps seeing the same instance.
     */
    private void saveCity(String cityId, String cityDomain, String cityName) {
        if (currentCity == null) currentCity = new SiteCity();
        currentCity.setCityId(cityId);
        currentCity.setDomain(cityDomain);
        currentCity.setChineseName(cityName);
    }

    /**
     * Each text comes from the site config when one exists and from string resources otherwise;
     * one null check chooses the source for all three.
     */
    private void refreshText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        recruitmentTabTitle = siteConfig == null ? context.getString(StringIds.newest_recruitment) : siteConfig.getTextNewestRecruitment();
        jobSearchTabTitle = siteConfig == null ? context.getString(StringIds.newest_job_search) : siteConfig.getTextNewestJobSearch();
        searchHint = siteConfig == null ? context.getString(StringIds.search_jobs) : siteConfig.getTextSearchJobs();
    }

    /**
     * Bound to the activity through MessageHandler's possessed object. The activity posts only a
     * Runnable through it and sends it no messages.
     */
    static class MainHandler extends MessageHandler<RecruitGeneralLaborHomeActivity> {

        public MainHandler(Looper looper, RecruitGeneralLaborHomeActivity possessObject) {
            super(looper, possessObject);
        }

        @Override
        protected void handleMessage(RecruitGeneralLaborHomeActivity possessObject, Message msg) {

        }
    }

}
