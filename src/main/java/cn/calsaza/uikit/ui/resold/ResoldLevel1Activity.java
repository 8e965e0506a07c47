/*
 * Builds the level-one page for second-hand listings: a title bar with an overlay menu panel, a
 * search bar that shrinks into the title bar as the content scrolls, hot searches, selectable
 * tags, navigation buttons and a ViewPager of ResoldTabFragment tabs. onCreate creates the two API
 * clients, reads the module from the intent extras and fills the localized texts. It then calls
 * initView and initData, and computes the search bar margins last, because searchBarLayout is only
 * found in initView. All tabs share one SmartRefreshLayout, one LoadingFooter and the filterParams
 * object, and each tab's FragmentRequest cancelable flag marks it as waiting to load when it is
 * next shown. EventBus events reload the page, update the message badge and switch the list style,
 * so the activity registers in onCreate and unregisters in onDestroy.
 */
package cn.calsaza.uikit.ui.resold;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.ResoldLevelTagResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnChangeAssignStyle;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.ResoldFilterParams;
import cn.calsaza.uikit.ui.resold.adapter.ResoldLevel1HotSearchAdapter;
import cn.calsaza.uikit.ui.resold.dialog.ResoldFilterParamsDialogFragment;
import cn.calsaza.uikit.ui.resold.widget.ResoldLevel1NavLayout;
import cn.calsaza.uikit.ui.resold.widget.ResoldLevelHotTagView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import api2.ResoldApiClient;
import api2.ServerApiClient;

import app.helper.SearchHistoryStore;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

import callback.ResultCallback;

import strings.KeyboardUtil;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import res.ResourceColors;
import app.res2.StringRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二手信息一级页面
 */
public class ResoldLevel1Activity extends BaseActivity {
    /**
     * Used both as the first selected tab index and as the tab type whose FragmentRequest is built
     * with a false flag in initView.
     */
    public static final int DEFAULT_SCROLL_POS = 0;
    /**
     * 模块信息的 extra 键
     */
    private static final String MODULE_EXTRA_KEY = ResoldLevel1Activity.class.getSimpleName() + ".module";
    /**
     * Most view fields below are assigned in initView and are null before it runs, which is why
     * the event handlers check them for null.
     */
    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;
    private TextView filterView;
    private ResoldLevel1NavLayout navLayout;
    private ViewGroup stickyContainer;
    private View navPlaceholder;
    private RecyclerView hotSearchList;
    private View shadowView;
    private View switchThumb;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private CheckBox assignCheckBox;//切换瀑布流样式
    private TabLayout tabLayout;
    private RelativeLayout searchBarLayout;
    /**
     * Search bar top margin range in pixels: status bar height plus 50dp when fully expanded, and
     * plus 6dp when collapsed, both set in onCreate.
     */
    private int maxTopMargin;
    private int minTopMargin;
    /**
     * Start and end margins move from the layout's own values toward the 44dp targets as the page
     * scrolls, as computed in updateHeaderOffset.
     */
    private int initialMarginStart;
    private int targetMarginStart;
    private int initialMarginEnd;
    private int targetMarginEnd;
    private EditText searchEdit;
    private ImageView clearButton;
    /**
     * When true, the next tap on the search box first scrolls the header into its collapsed state;
     * onSearchClick clears it and updateHeaderOffset sets it again while the title is still
     * visible.
     */
    private boolean shouldAutoScroll = true;
    private ConsecutiveViewPager viewPager;
    private ConsecutiveScrollView scrollView;
    /**
     * The same params object that updateHeaderOffset changes and puts back on searchBarLayout.
     */
    private RelativeLayout.LayoutParams searchBarParams;
    /**
     * 状态栏高度
     */
    private int statusBarHeight = 0;
    /**
     * 上一次的滑动距离
     */
    private int lastScrollY;
    /**
     * Hot search chips; they are filled by loadHotSearch and a tap opens the level-two page.
     */
    private ResoldLevel1HotSearchAdapter hotSearchAdapter;
    /**
     * Kept in step with the pager by onPageSelected and used to pick the tab that receives load
     * more, refresh and layout switches.
     */
    private int selectedTabIndex = DEFAULT_SCROLL_POS;
    /**
     * One entry per tab, in pager order, handed to the pager adapter in initView; the cancelable
     * flag on an entry means its list must load when the tab is next shown.
     */
    private List<FragmentRequest> tabItems = new ArrayList<>();
    private Context context;
    /**
     * Client for the more modules and hot search requests.
     */
    private ServerApiClient searchRepository;
    /**
     * Module passed in by open or openFromFragment; it may be null, so every use falls back to an
     * empty string or skips the request.
     */
    private FuncResp moduleResp;
    /**
     * Client for the tag and navigation requests of this module.
     */
    private ResoldApiClient levelRepository;
    private ResoldLevelHotTagView hotTagView;
    //筛选参数实例
    private ResoldFilterParams filterParams = new ResoldFilterParams();

    private String searchHint;

    private String selectionText;

    private String recommendText;

    private String nearbyText;

    private String newestText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        searchRepository = new ServerApiClient(context);
        levelRepository = new ResoldApiClient(context);
        statusBarHeight = getStatusBarHeight();

        // Registered here and released in onDestroy so that the @Subscribe methods get reload,
        // message count and list style events only while the activity exists.
        EventBus.getDefault().register(this);

        setContentView(net.daldedex.portal.R.layout.activity_resold_level1);
        Intent intent = getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        // The module is read under the same key that open and openFromFragment use; a missing
        // intent or extra leaves moduleResp null.
        moduleResp = extras == null ? null : (FuncResp) extras.getParcelable(MODULE_EXTRA_KEY);
        // refreshText must run before initView because initView copies the hint, filter and tab
        // texts into views.
        refreshText();
        initView();
        initData();

        // For example, with a 60px status bar and 2px per dp, the top margin runs from 160px down
        // to 72px.
        maxTopMargin = statusBarHeight + DensityUtil.dp2px(context, 50f);
        minTopMargin = statusBarHeight + DensityUtil.dp2px(context, 6f);

        // Done after initView, which assigns searchBarLayout; the bar starts at its fully expanded
        // top margin.
        searchBarParams = (RelativeLayout.LayoutParams) searchBarLayout.getLayoutParams();
        searchBarParams.topMargin = maxTopMargin;

        // 初始值和目标值
        initialMarginStart = searchBarParams.getMarginStart(); // 设置初始的 marginStart
        // The 44dp margins are the final inset of the collapsed bar; updateHeaderOffset clamps to
        // them.
        targetMarginStart = DensityUtil.dp2px(context, 44f); // 目标 marginStart
        initialMarginEnd = searchBarParams.getMarginEnd();
        targetMarginEnd = DensityUtil.dp2px(context, 44f);
    }

    @Override
    protected void initData() {
        super.initData();
        loadAllData();
    }

    /**
     * Sends the four independent header requests; initData, onPageReload and pull-to-refresh all
     * call this, so each callback must overwrite earlier results rather than append.
     */
    private void loadAllData() {
        //加载更多模块
        loadMoreModules();
        //加载热门搜索
        loadHotSearch();
        //加载标签
        loadTags();
        //加载顶部导航
        loadNavigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a forced reload by taking the texts again from the site config and refetching the
     * header data; the tab lists are not touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // 刷新文案
        refreshText();
        //重新加载数据
        loadAllData();
    }

    /**
     * Each text comes from the site config when one is stored, otherwise from the bundled string
     * resource, so the page shows text even before any config exists.
     */
    protected void refreshText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(this);
        searchHint = siteConfig == null ? getString(StringRes.msg_search_hint) : siteConfig.getTextSearchHint();
        selectionText = siteConfig == null ? getString(StringRes.text_selection) : siteConfig.getTextSelection();
        recommendText = siteConfig == null ? getString(StringRes.text_recommend) : siteConfig.getTextRecommend();
        nearbyText = siteConfig == null ? getString(StringRes.text_nearby) : siteConfig.getTextNearby();
        newestText = siteConfig == null ? getString(StringRes.text_newest) : siteConfig.getTextNewest();
    }

    //更新消息数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount msgCount) {
        // A null event counts as zero messages, which clears the badge and hides the title bar
        // tag.
        if (menuPanel != null) {
            menuPanel.setBadgeCount(msgCount == null ? 0 : msgCount.getMsgCount());
        }

        if (titleBar != null) {
            titleBar.setMsgTagVisible(msgCount != null && msgCount.getMsgCount() > 0);
        }
    }

    @Override
    protected void initView() {
        // Keyboard show and hide changes are passed to onKeyboardChanged.
        setKeyboardListener(getView(IdRes.rvContainer), this::onKeyboardChanged);

        titleBar = (ModuleTitleBar) getView(IdRes.titleBar);
        // The status bar height is added as top padding so the title bar sits below the status
        // bar.
        titleBar.setPaddingRelative(0, statusBarHeight, 0, 0);
        titleBar.setTitle(moduleResp == null ? "" : moduleResp.getName());
        titleBar.setWhiteStyle(true);
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                // Calls the superclass back handling directly, skipping any override in this
                // class.
                ResoldLevel1Activity.super.onBackPressed();
            }

            @Override
            public void onMoreClick(boolean isSingleClick) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onTitleClick() {
            }
        });

        // The menu panel is laid over the whole content, starts hidden and is toggled by the title
        // bar's more button.
        menuPanel = new MenuPanelView(this);
        menuPanel.setVisibility(View.GONE);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, lp);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp model) {
                directMenuModule(model.getCode(), model.getUrl());
            }

            @Override
            public void onCloseClick() {
                // Shares the current module's name, url and icon, using empty strings when there
                // is no module.
                ShareInfoModel shareItem = new ShareInfoModel(moduleResp == null ? "" : moduleResp.getName(),
                        moduleResp == null ? "" : moduleResp.getName(), moduleResp == null ? "" : moduleResp.getUrl(),
                        moduleResp == null ? "" : moduleResp.getIconUrl());
                ShareFuncConfig shareConfig = new ShareFuncConfig(moduleResp == null ? "" : moduleResp.getUrl());
                openShare(shareItem, shareConfig);
            }

            @Override
            public void onReportClick() {
            }
        });

        navLayout = (ResoldLevel1NavLayout) getView(IdRes.tabNames);
        navLayout.setPossessActivity(this);
        filterView = (TextView) getView(IdRes.tvSelection);
        filterView.setText(selectionText);

        // Each tap makes a new filter dialog seeded with the module id and the current
        // filterParams; commitAllowingStateLoss lets the dialog be added even after the activity's
        // state has been saved.
        filterView.setOnClickListener(v -> {
            ResoldFilterParamsDialogFragment dialogInstance = ResoldFilterParamsDialogFragment.newInstance(
                    moduleResp == null ? "" : moduleResp.getId(), filterParams);
            // 设置筛选监听器
            dialogInstance.setFilterListener(params -> applyFilter(dialogInstance, params));
            getSupportFragmentManager().beginTransaction().add(dialogInstance, "").commitAllowingStateLoss();
        });

        stickyContainer = (ViewGroup) getView(IdRes.stickyContainer);
        navPlaceholder = getView(IdRes.smartTabLayoutPlaceholder);
        shadowView = getView(IdRes.shadow);
        switchThumb = getView(IdRes.switchThumb);
        hotTagView = (ResoldLevelHotTagView) getView(IdRes.tvHotTags);
        hotTagView.setIsResoldLevel1(true);
        hotTagView.setOnSelectTagListener(this::onLabelsSelected);

        refreshLayout = (SmartRefreshLayout) getView(IdRes.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more goes only to the selected tab; tabItems must hold an entry at
                // selectedTabIndex, or get throws.
                FragmentRequest itemAt = tabItems.get(selectedTabIndex);
                if (itemAt == null || itemAt.getFragment() == null) return;

                ResoldTabFragment fragment = (ResoldTabFragment) itemAt.getFragment();
                fragment.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the selected tab now and clears the others, flagging
                // them so onPageScrollStateChanged loads them when they are next shown.
                for (int i = 0; i < tabItems.size(); i++) {
                    FragmentRequest request = tabItems.get(i);
                    if (request == null || request.getFragment() == null) continue;
                    //非当前选中的页面标记为待加载
                    request.setCancelable(i != selectedTabIndex);
                    //激活之后需要刷新数据
                    ResoldTabFragment fragment = (ResoldTabFragment) request.getFragment();
                    if (i == selectedTabIndex) {
                        //强制刷新
                        fragment.forceRefresh();
                    } else {
                        //重置列表
                        fragment.resetList();
                    }
                }
                // 加载其他数据
                loadAllData();

                // The refresh indicator is closed at once and the no-more state is reset; the
                // fragments' own requests go on in the background.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });

        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset,
                                       int footerHeight, int extendHeight) {
                // Passes the footer's drag offset to the scroll view so the sticky header moves
                // with the footer.
                scrollView.setStickyOffset(offset);
            }
        });

        loadingFooter = (LoadingFooter) getView(IdRes.footView);

        clearButton = (ImageView) getView(IdRes.clearButton);
        clearButton.setOnClickListener(this::onClearClick);

        searchBarLayout = (RelativeLayout) getView(IdRes.innerSearchBar);
        searchEdit = (EditText) getView(IdRes.etSearchKey);
        searchEdit.setHint(searchHint);

        // Needs searchEdit and searchBarLayout, so it comes after both are found; the box starts
        // without focus and is only focused by a tap.
        clearSearchFocus();
        searchEdit.setOnClickListener(this::onSearchClick);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box holds text.
                clearButton.setVisibility(TextUtils.isEmpty(searchEdit.getText()) ? View.GONE : View.VISIBLE);
            }
        });
        // The keyboard shows a search action, and the no-extract and no-fullscreen flags keep it
        // from covering the whole screen in landscape.
        searchEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN |
                EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(this::onSearchAction);

        scrollView = (ConsecutiveScrollView) getView(IdRes.scrollView);
        scrollView.setOnVerticalScrollChangeListener(this::onContentScrolled);
        hotSearchList = (RecyclerView) getView(IdRes.hotSearchList);
        hotSearchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        hotSearchAdapter = new ResoldLevel1HotSearchAdapter(this);
        hotSearchList.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnClickItemListener(this::onHotSearchClick);

        viewPager = (ConsecutiveViewPager) getView(IdRes.pager_content);
        // 左右各三个
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only when a swipe settles, so half-finished swipes do not start loads.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentRequest itemAt = tabItems.get(selectedTabIndex);
                    if (itemAt == null || itemAt.getFragment() == null) return;
                    ResoldTabFragment fragment = (ResoldTabFragment) itemAt.getFragment();
                    // A flagged tab loads its data for the first time here through
                    // onTabViewCreated; the flag is cleared first so later swipes don't load it
                    // again.
                    if (itemAt.isCancelable()) {
                        //激活时才加载数据
                        tabItems.get(selectedTabIndex).setCancelable(false);
                        fragment.onTabViewCreated(fragment.getView());
                    } else if (fragment.canLoadMore()) {
                        loadingFooter.setNoMoreData(false);
                        refreshLayout.setNoMoreData(false);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
        TitleFragmentPagerAdapter sectionsPagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(sectionsPagerAdapter);
        // Tab titles are taken by index, so ResoldTabFragment.tabTypes must have no more than
        // three entries, in this order.
        String[] tabNames = {recommendText, nearbyText, newestText};
        for (int i = 0; i < ResoldTabFragment.tabTypes.length; i++) {
            int tabType = ResoldTabFragment.tabTypes[i];
            ResoldTabFragment frg = ResoldTabFragment.newInstance(tabType, moduleResp);
            // 设置加载尾部视图和刷新布局
            frg.setLoadingFooter(loadingFooter);
            frg.setRefreshLayout(refreshLayout);
            frg.setFilterParams(filterParams);
            // The boolean argument is tabType != DEFAULT_SCROLL_POS, so only the tab of type 0 is
            // built with false.
            FragmentRequest item = new FragmentRequest(frg, tabType != DEFAULT_SCROLL_POS, tabNames[i]);
            tabItems.add(item);
        }
        sectionsPagerAdapter.setItems(tabItems);

        tabLayout = (TabLayout) getView(IdRes.pagerTab);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs(tabLayout, sectionsPagerAdapter);
        // Posted so it runs after layout, when the tab strip has a measured height to pass to the
        // pager.
        tabLayout.post(this::syncPagerHeight);

        assignCheckBox = (CheckBox) getView(IdRes.cbAssign);
        assignCheckBox.setOnCheckedChangeListener(this::onGridModeToggled);
        // The listener is set before setChecked so the stored style is applied; setChecked calls
        // the listener only when the checked state actually changes.
        assignCheckBox.setChecked(AppInfoUtils.isResoldAssignStyleStaggeredGrid(context));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAssign(EventOnChangeAssignStyle assignStyle) {
        if (null != assignCheckBox) {
            // Changing the box fires onGridModeToggled, which stores the style and switches the
            // current tab's layout.
            assignCheckBox.setChecked(assignStyle.isStaggeredGridAssign());
        }
    }

    private void syncPagerHeight() {
        viewPager.setAdjustHeight(tabLayout.getHeight());
    }

    //重置搜索入口外边距
    private void resetSearchBarMargin() {
        // Focus is turned off entirely so the box takes taps as clicks for onSearchClick, not as
        // focus.
        searchEdit.clearFocus();
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchBarLayout.getLayoutParams();
        //上边距小于最大值时
        if (layoutParams.topMargin < maxTopMargin) {
            layoutParams.setMarginEnd(DensityUtil.dp2px(context, 44f));
        }
    }

    //恢复搜索入口外边距
    private void restoreSearchBarMargin() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchBarLayout.getLayoutParams();
        // A 10dp end margin widens the box while the user types.
        layoutParams.setMarginEnd(DensityUtil.dp2px(context, 10f));
    }

    //更新搜索入口外边距
    private void updateHeaderOffset(int offset) {
        // The bar moves up half a pixel per scrolled pixel and stops at minTopMargin: with max 160
        // and min 72, an offset of 100 gives 110, and an offset of 200 gives 60, which is clamped
        // to 72.
        float topMargin = maxTopMargin - 0.5f * offset;
        if (topMargin < minTopMargin) {
            topMargin = minTopMargin;
        }

        // 根据偏移量计算 marginStart
        float marginStart = initialMarginStart + 0.5f * offset;
        // 确保 marginStart 不超过目标值
        if (marginStart > targetMarginStart) {
            marginStart = targetMarginStart;
        }

        float marginEnd = initialMarginEnd + 0.5f * offset;
        // 确保 marginEnd 不超过目标值
        if (marginEnd > targetMarginEnd) {
            marginEnd = targetMarginEnd;
        }

        // The integer difference is divided by the float margin: offset 100 gives 60/110, about
        // 0.55, so the shadow gets 0.65; any offset above maxTopMargin gives a negative value,
        // which hides the title.
        float alpha = (maxTopMargin - offset) / topMargin;
        titleBar.getTitleText().setAlpha(alpha);
        shadowView.setAlpha(Math.min(1 - alpha + 0.2f, 1f));
        if (alpha <= 0f) {
            titleBar.getTitleText().setVisibility(View.GONE);
        } else {
            // While the title is still visible the header is not fully collapsed, so the next
            // search tap may scroll it again.
            shouldAutoScroll = true;
            titleBar.getTitleText().setVisibility(View.VISIBLE);
        }

        // The floats are truncated to whole pixels before being written back to the shared params.
        searchBarParams.setMarginStart((int) marginStart);
        searchBarParams.setMarginEnd((int) marginEnd);
        searchBarParams.topMargin = (int) topMargin;
        searchBarLayout.setLayoutParams(searchBarParams);
    }

    /**
     * 从其他地方打开此页面
     *
     * @param fragment 请求页面的fragment
     * @param model    模块信息
     */
    public static void openFromFragment(Fragment fragment, FuncResp model) {
        // Does nothing if the fragment is null or detached; model may be null, which onCreate
        // handles.
        if (fragment == null || fragment.isDetached()) {
            return;
        }

        Intent intent = new Intent(fragment.getActivity(), ResoldLevel1Activity.class);
        Bundle b = new Bundle();
        b.putParcelable(MODULE_EXTRA_KEY, model);
        intent.putExtras(b);
        fragment.startActivity(intent);
    }

    /**
     * 打开此页面
     *
     * @param activity 请求页面的activity
     * @param model    模块信息
     */
    public static void open(Activity activity, FuncResp model) {
        // Does nothing if the activity is null or destroyed.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        Intent intent = new Intent(activity, ResoldLevel1Activity.class);
        Bundle b = new Bundle();
        b.putParcelable(MODULE_EXTRA_KEY, model);
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    /**
     * 获取更多模块数据
     */
    private void loadMoreModules() {
        searchRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> resps) {
                // On success the more button is enabled and each module is copied field by field
                // into a FuncResp for the menu panel; on failure the button is disabled.
                titleBar.setMoreEnabled(true);
                List<FuncResp> list = new ArrayList<>();
                for (MoreModuleResp resp : resps) {
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(resp.getName());
                    funcResp.setCode(resp.getCode());
                    funcResp.setIconUrl(resp.getIconUrl());
                    funcResp.setUrl(resp.getUrl());
                    funcResp.setTitle(resp.getTitle());
                    funcResp.setDescription(resp.getDescription());
                    funcResp.setLogo(resp.getLogo());
                    funcResp.setShowH5(resp.isShowH5());
                    list.add(funcResp);
                }
                menuPanel.setFuncs(list);
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });
    }

    //获取热门搜索
    private void loadHotSearch() {
        // Uses the "info" key, the same key under which onSearchAction saves history.
        searchRepository.getHotSearch("info", new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<HotSearchResp> list) {
                // A null or empty result and a failed request both hide the strip, so an empty
                // strip is never shown.
                if (list == null || list.isEmpty()) {
                    hotSearchList.setVisibility(View.GONE);
                } else {
                    hotSearchAdapter.refresh(list);
                    hotSearchList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(ApiError error) {
                hotSearchList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取标签
     */
    private void loadTags() {
        // With no module the tags are requested with an empty id; an empty result or an error
        // hides the tag view.
        levelRepository.listLevelTags(moduleResp == null ? "" : moduleResp.getId(),
                new ResultCallback<List<ResoldLevelTagResp>, ApiError>() {
                    @Override
                    public void onSuccess(List<ResoldLevelTagResp> list) {
                        if (list == null || list.isEmpty()) {
                            hotTagView.setVisibility(View.GONE);
                        } else {
                            hotTagView.setTags(list);
                            hotTagView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        hotTagView.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * 获取页面顶部导航按钮
     */
    private void loadNavigation() {
        // Navigation buttons are skipped entirely when there is no module.
        if (moduleResp == null) return;

        levelRepository.listNavFuncsByType(moduleResp.getId(), new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<NavFuncResp> navFuncResps) {

                // The callback may come back after the view is gone, so a null navLayout ends it.
                if (navLayout == null) return;

                if (navFuncResps == null || navFuncResps.isEmpty()) {
                    navLayout.setVisibility(View.GONE);
                } else {
                    List<FuncResp> resps = new ArrayList<>();
                    for (NavFuncResp funcResp : navFuncResps) {
                        FuncResp resp = new FuncResp(funcResp.getId(), funcResp.getName(), funcResp.getIconUrl(),
                                funcResp.getLink());
                        // An empty or null redirect is stored as "".
                        resp.setRedirectUrl(TextUtils.isEmpty(funcResp.getRedirect()) ? "" : funcResp.getRedirect());
                        resps.add(resp);
                    }
                    navLayout.setVisibility(View.VISIBLE);
                    navLayout.setFuncs(resps);
                    // The placeholder can only be sized after the new buttons are laid out; the
                    // listener removes itself on its first call so it sizes the placeholder once
                    // per load.
                    navLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            navLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            //修正空白高度
                            int desc = DensityUtil.dp2px(context, 11.5f);
                            ViewGroup.LayoutParams params = navPlaceholder.getLayoutParams();
                            // For example, a 200px nav layout at 2px per dp gives a placeholder of
                            // about 223px.
                            params.height = navLayout.getHeight() + desc;
                            navPlaceholder.setLayoutParams(params);
                        }
                    });
                }
            }

            @Override
            public void onFail(ApiError error) {
                navLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 键盘展开或隐藏执行的操作
     *
     * @param show true，显示键盘的操作
     */
    private void onKeyboardChanged(boolean show) {
        // The callback may run before initView has found the search bar.
        if (searchBarLayout == null) return;
        if (show) {
            clearSearchFocus();
            searchBarLayout.requestLayout();
            titleBar.setMsgTagAlpha(1f);
        }
    }

    private void setupTabs(TabLayout tabLayout, PagerAdapter adapter) {
        // Each tab gets a custom view; the first is drawn as selected because the pager starts on
        // index 0.
        for (int i = 0, ii = adapter.getCount(); i < ii; i++) {
            View view = View.inflate(context, LayoutRes2.item_resold_tab_holder_2, null);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(view);
                ResoldItemHolder tabHolder = new ResoldItemHolder(view);
                tabHolder.setTitle(tab.getText());
                tabHolder.applyState(i == 0);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (null != tab && null != tab.getCustomView()) {
                    // A new holder is wrapped around the tab's existing custom view on each
                    // change, so the holder keeps no state of its own.
                    ResoldItemHolder tabHolder = new ResoldItemHolder(tab.getCustomView());
                    tabHolder.applyState(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null != tab && null != tab.getCustomView()) {
                    ResoldItemHolder tabHolder = new ResoldItemHolder(tab.getCustomView());
                    tabHolder.applyState(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The selected labels are stored in the shared filter, then the current tab is force-refreshed
     * and the others are cleared and flagged to load when next shown.
     */
    private void onLabelsSelected(List list) {
        filterParams.setLabelIdList(list);

        for (int i = 0; i < tabItems.size(); i++) {
            FragmentRequest request = tabItems.get(i);
            if (request == null || request.getFragment() == null) continue;

            // 非当前选中的页面标记为待加载
            request.setCancelable(i != selectedTabIndex);
            //激活之后需要刷新数据
            ResoldTabFragment fragment = (ResoldTabFragment) request.getFragment();
            fragment.setFilterParams(filterParams);
            if (i == selectedTabIndex) {
                fragment.forceRefresh();
            } else {
                fragment.resetList();
            }
        }
    }

    //聚焦搜索
    private void focusSearchInput() {
        // Focus is turned on again before requestFocus, since clearSearchFocus turned it off.
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
        searchEdit.findFocus();
        KeyboardUtil.showKeyboard(searchEdit);
        restoreSearchBarMargin();
        // Hides the title bar message tag while typing; onKeyboardChanged sets it back to 1.
        titleBar.setMsgTagAlpha(0f);
    }

    //点击清除搜索框
    private void onClearClick(View view) {
        // Quick repeat taps are ignored.
        if (CommonUtil.isFastClick(clearButton)) return;
        // 清空搜索框
        if (searchEdit.getEditableText() != null) {
            searchEdit.getEditableText().clear();
        } else {
            searchEdit.setText("");
        }
        focusSearchInput();
    }

    //点击搜索输入框
    private void onSearchClick(View view) {
        //重置搜索入口长度
        if (shouldAutoScroll) {
            // Steps the header offset from 0 to 99dp while scrolling 1dp per step, about 100dp in
            // all, so the bar reaches its collapsed place before focusing; it runs at most once
            // until the title shows again.
            for (int i = 0; i < 100; i++) {
                updateHeaderOffset(DensityUtil.dp2px(context, i));
                scrollView.scrollBy(0, DensityUtil.dp2px(context, 1f));
            }
            shouldAutoScroll = false;
        }
        focusSearchInput();
    }

    //点击搜索
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled: the keyword is saved, the level-two page opens with
        // it and the box is emptied; returning false leaves the event to the default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                //将搜索的关键词保存起来
                String word = searchEdit.getText().toString();
                SearchHistoryStore.getInstance().addKeyword("info", word);
                clearSearchFocus();
                ResoldLevel2Activity.open(this, moduleResp, word);
                searchEdit.setText("");
                break;
        }
        return false;
    }

    private void onContentScrolled(View view, int l, int t, int oldl) {
        // 拖动中
        if (1 == oldl) {
            clearSearchFocus();
        }

        // A repeated scroll position is ignored.
        if (l == lastScrollY) {
            return;
        }

        // The sticky bar gets a fixed color while stuck to the top and a color resource otherwise.
        if (scrollView.theChildIsStick(stickyContainer)) {
            stickyContainer.setBackgroundColor(Color.parseColor("#FF437DF6"));
        } else {
            stickyContainer.setBackgroundColor(DrawableUtil.getColor(context, ResourceColors.color_FDE9E9));
        }

        // l is used here as the vertical scroll distance that drives the header offset.
        int scrollY = l; // 使用垂直滚动的距离
        updateHeaderOffset(scrollY);
        lastScrollY = l;
    }

    //点击热门搜索项
    private void onHotSearchClick(int pos, int position, String keyword) {
        // A hot search keyword opens the level-two page directly; unlike a typed search, it is not
        // added to history.
        ResoldLevel2Activity.open(this, moduleResp, keyword);
    }

    private void onGridModeToggled(CompoundButton v, boolean checked) {
        // The style is stored first, then the pager, thumb and footer backgrounds are switched.
        AppInfoUtils.setResoldAssignStyleStaggeredGrid(context, checked);
        viewPager.setBackgroundResource(checked ? DrawableRes2.shape_white_radius_top : DrawableRes2.shape_white);
        switchThumb.setBackgroundResource(checked ? DrawableRes2.shape_pure_white : DrawableRes2.shape_departure_frame_dark);
        if (checked) {
            loadingFooter.setBackgroundColor(DrawableUtil.getColor(context, ResourceColors.white));
        } else {
            loadingFooter.setBackgroundColor(DrawableUtil.getColor(context, ResourceColors.color_F7F7F7));
        }
        // Only the selected tab's fragment is told to switch its layout.
        if (tabItems == null || tabItems.isEmpty()) return;
        ResoldTabFragment fragment = (ResoldTabFragment) tabItems.get(selectedTabIndex).getFragment();
        if (fragment != null) {
            fragment.switchLayout(checked);
        }
    }

    /**
     * 应用筛选参数
     *
     * @param dialog  筛选弹窗
     * @param request 筛选参数
     */
    private void applyFilter(ResoldFilterParamsDialogFragment dialog, ResoldFilterParams request) {
        // The dialog's result replaces the shared filter object, so the next dialog opens with it;
        // every fragment gets it, the current one refreshes and the others are cleared and flagged
        // to load later.
        filterParams = request;
        dialog.dismissAllowingStateLoss();

        for (int i = 0; i < tabItems.size(); i++) {
            FragmentRequest itemAt = tabItems.get(i);
            if (itemAt == null || itemAt.getFragment() == null) continue;

            // 非当前选中的页面标记为待加载
            itemAt.setCancelable(i != selectedTabIndex);
            //激活之后需要刷新数据
            ResoldTabFragment fragment = (ResoldTabFragment) itemAt.getFragment();
            fragment.setFilterParams(request);
            if (i == selectedTabIndex) {
                fragment.forceRefresh();
            } else {
                fragment.resetList();
            }
        }
    }

    //清除搜索输入框的焦点
    private void clearSearchFocus() {
        // Dropping focus and focusability hides the keyboard and gives taps back to onSearchClick;
        // the end margin is then reset.
        searchEdit.clearFocus();
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        KeyboardUtil.hideKeyboard(searchEdit);
        resetSearchBarMargin();
    }
}
