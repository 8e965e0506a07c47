/*
 * Builds the forum home screen: a header with city label, search box and check-in button, then
 * banners, navigation functions and post counts, above a sticky ViewPager of TiebaTabFragment post
 * lists. All the tab fragments share one refresh layout and one load-more footer. onCreate settles
 * the current city from saved preferences, location or the city picker. onViewCreated then runs
 * onReloadData (texts and tab titles), initViews (listeners and tabs) and onRefreshData (server
 * requests) in that order, and caches the header offsets that the scroll handler uses to shrink
 * and fade the header. Pull-to-refresh, a city change event and a forced reload each recreate the
 * API clients and refresh the current tab, while the other tabs reload their posts and are flagged
 * for a deferred first load.
 */
package cn.calsaza.uikit.ui.post;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PostCountResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeBindingFragment;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.post.databinding.FragmentTiebaHomeBinding;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import api2.ServerApiClient;
import api2.TiebaClient;

import error.ApiError;

import callback.ResultCallback;

import config.AppConfig;

import res.DrawableRes;
import res.LayoutIds;
import app.res2.StringRes;
import app.res3.ViewIds;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import strings.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

public class TiebaHomeFragment extends BaseHomeBindingFragment<FragmentTiebaHomeBinding> {

    /**
     * Simple class name, used only as a prefix in the city-domain failure log.
     */
    private final String tag = TiebaHomeFragment.class.getSimpleName();

    /**
     * Host activity captured in onCreate and reused for every resource, preference and dp
     * conversion below. It is null if the fragment is not attached at that point.
     */
    private Context context;

    /**
     * Client for module info, the more-modules menu and city domain checks. A new instance is made
     * on pull-to-refresh, city change and forced reload, so later requests use a client created
     * after the change.
     */
    private ServerApiClient moduleApi;

    /**
     * Client for banners, navigation functions and post counts. It is rebuilt at the same points
     * as moduleApi.
     */
    private TiebaClient homeApi;

    /**
     * Overlay menu created in initViews and added to the activity's content view, not to this
     * fragment's view hierarchy, so onDestroyView must detach it.
     */
    private MenuPanelView menuPanel;

    //当前城市(切换站点)
    private SiteCity currentCity;

    //是否固定城市
    private boolean cityFixed;

    /**
     * Assigned once in onCreate from the base URL. Searches actually open the URL built in
     * openSearchResult.
     */
    private String searchUrl;

    /**
     * Search hint text, taken from the site config in onReloadData or from the string resource
     * when there is no config.
     */
    private String searchHint;

    /**
     * Check-in button text, resolved the same way as searchHint.
     */
    private String checkInText;

    //标题
    private String shareTitle;
    //副标题
    private String shareDesc;
    //分享图标
    private String shareImage;

    //模块类型
    private int viewType;

    /**
     * Title from module info, shown on the title bar once loadModuleInfo succeeds.
     */
    private String moduleTitle;

    /**
     * Module page URL from module info, passed as the share link when the menu panel's close
     * callback opens sharing. It stays null until loadModuleInfo succeeds.
     */
    private String moduleUrl;

    //搜索框距离左侧的边距
    private int searchStartMargin;
    //搜索框左侧边距收起时的限制
    private int endMarginLimit;
    //签到按钮的宽度（含间距）
    private int checkInEndMargin;
    //签到按钮和搜索框的最小边距
    private int endMarginMin;

    //头部展开时高度
    private int expandedTopOffset;
    //头部向上收起时的最小高度
    private int collapsedTopOffset;

    /**
     * Four titles in tab order (home, newest, image, video), built in onReloadData. setupTabs and
     * the forced reload index this array by tab position, so it must be filled before initViews
     * runs.
     */
    private String[] tabTitles;

    //tab 列表
    private final List<FragmentRequest> tabItems = new ArrayList<>();
    /**
     * String builder created with the fragment.
     */
    private final StringBuilder urlBuilder = new StringBuilder();

    /**
     * Adapter holding the FragmentRequest list for the tab pager. It is set once in initViews.
     */
    private NoTitleFragmentPagerAdapter pagerAdapter;

    /**
     * Layout params of the search bar row, cached in onViewCreated. Scrolling rewrites their top
     * margin, and updateTitleBarAlpha needs them assigned before it runs.
     */
    private RelativeLayout.LayoutParams contentParams;

    /**
     * Layout params of the search box, cached in onViewCreated. Their start and end margins are
     * rewritten on scroll and whenever the city label width changes.
     */
    private RelativeLayout.LayoutParams searchParams;

    /**
     * Index of the visible tab, updated only in onPageSelected. It indexes tabItems for load-more
     * and the refresh loops; tabItems is filled by initViews.
     */
    private int currentTabIndex = 0;

    /**
     * Last scroll offset handled by onContentScrolled. Repeated callbacks with the same offset
     * skip the header recalculation.
     */
    private int lastScrollY;

    /**
     * Ensures the city picker is opened at most once per prompt cycle. It is set when the picker
     * is opened from onCreate or onPageReady, and cleared when a city selection event arrives.
     */
    private boolean cityPromptShown = false;

    /**
     * Inflates the view binding without attaching it; the base class decides where the root goes.
     */
    @Override
    protected FragmentTiebaHomeBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentTiebaHomeBinding.inflate(inflater, container, false);
    }

    /**
     * Runs before any view exists, so it sets up only the clients, viewType and city state. The
     * viewType argument defaults to 3 when there are no arguments or no such key.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        cityFixed = SiteCityUtils.isSingleSiteCity(context);
        moduleApi = new ServerApiClient(context);
        homeApi = new TiebaClient(context);
        searchUrl = AppConfig.getInstance().getBaseUrl() + "/search-list.html?action=tieba&keywords=";

        Bundle arguments = getArguments();
        viewType = null != arguments ? arguments.getInt("BaseHomeFragment.viewType", 3) : 3;

        // No saved city name: the city becomes the placeholder id "0" with empty domain and name
        // until location or the picker supplies one.
        if (TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            setCity("0", "", "");
            //无缓存城市，定位或唤起城市选择器
            if (!cityPromptShown) {
                // With location permission, the activity resolves the city asynchronously into
                // onCityLocated. Without it, the picker opens immediately and the flag records
                // that the prompt was shown.
                if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) && null != getActivity()) {

                    ((BaseActivity) getActivity()).checkCurrentLocateCity(this::onCityLocated);
                } else {
                    cityPromptShown = true;
                    CitySelectActivity.openFromFragment(this, false);
                }
            }
        } else {
            //已缓存
            setCity(!TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? SiteCityUtils.getCityId(context) : "0", SiteCityUtils.getCityDomain(context), SiteCityUtils.getCityName(context));
        }
    }

    /**
     * The order matters here. onReloadData fills tabTitles that initViews needs, and initViews
     * wires views before onRefreshData starts the requests. Header offsets are measured last, from
     * the current layout params.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onReloadData();

        initViews();

        onRefreshData();

        contentParams = (RelativeLayout.LayoutParams) getBinding().searchBarLayout.getLayoutParams();
        searchParams = (RelativeLayout.LayoutParams) getBinding().searchBox.getLayoutParams();

        // Expanded offset is the status bar plus 50 dp (6 dp for viewType 1, which has no title
        // bar). The collapsed offset is the status bar plus 6 dp. Example at 3x density with a 72
        // px status bar: expanded 222 px, collapsed 90 px.
        expandedTopOffset = getStatusBarHeight() + DensityUtil.dp2px(context, (1 == viewType ? 0 : 44) + 6);
        collapsedTopOffset = getStatusBarHeight() + DensityUtil.dp2px(context, 6);
        contentParams.topMargin = expandedTopOffset;
        getBinding().searchBarLayout.setLayoutParams(contentParams);

        // With a fixed city, the city label is hidden, so the search box starts at a flat 17 dp.
        // Otherwise the layout's start margin is kept until the city label is measured.
        if (cityFixed) {
            searchStartMargin = DensityUtil.dp2px(context, 17);
            searchParams.setMarginStart(searchStartMargin);
            getBinding().searchBox.setLayoutParams(searchParams);

        } else {
            searchStartMargin = searchParams.getMarginStart();
        }
        // Target start margin the search box moves toward while collapsing: 15 dp for viewType 3
        // and 45 dp otherwise.
        endMarginLimit = 3 == viewType ? DensityUtil.dp2px(context, 15) : DensityUtil.dp2px(context, 45);
        // Button width plus 20 dp spacing. If the button is not laid out yet, the width reads 0
        // here; the layout listener from onReloadData later replaces this value with the measured
        // width.
        checkInEndMargin = getBinding().checkInButton.getWidth() + DensityUtil.dp2px(context, 20);
        endMarginMin = DensityUtil.dp2px(context, 45);

    }

    /**
     * Wires every view once per view creation: the overlay menu, the title bar for the current
     * viewType, the refresh and scroll callbacks, the city label, and the tab pager with its
     * fragments. It depends on tabTitles from onReloadData.
     */
    private void initViews() {
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (null != getActivity()) {
            // The panel is added on top of the whole activity content so it can cover the screen.
            // Without an activity it is never attached.
            getActivity().addContentView(menuPanel, layoutParams);
        }
        // Gives the panel the status bar height and the stored unread message count before it is
        // first shown.
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));

        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp resp) {
                handleFunc(context, resp, "tieba");
            }

            @Override
            public void onReportClick() {

            }

            // The close callback opens the share sheet with the share fields and module URL from
            // loadModuleInfo. These are null until that request succeeds.
            @Override
            public void onCloseClick() {
                BaseActivity activity = (BaseActivity) getActivity();
                if (null != activity && !activity.isDestroyed()) {
                    activity.openShare(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage), new ShareFuncConfig(moduleUrl));
                }
            }
        });

        // Adds the status bar height to the title bar's top padding so its content sits below the
        // status bar. Running this twice on the same view would add the height twice.
        getBinding().titleBar.setPaddingRelative(getBinding().titleBar.getPaddingStart(), getBinding().titleBar.getPaddingTop() + getStatusBarHeight(), getBinding().titleBar.getPaddingEnd(), getBinding().titleBar.getPaddingBottom());
        // viewType 1 hides the title bar, 2 shows it with a back icon, and 3 shows it without one.
        // Any other value leaves the layout's default visibility.
        switch (viewType) {
            case 1:
                getBinding().titleBar.setVisibility(View.GONE);
                break;
            case 2:
                getBinding().titleBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                getBinding().titleBar.setVisibility(View.VISIBLE);
                getBinding().titleBar.hideBackIcon();
                break;
        }
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                if (null != getActivity()) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onMoreClick(boolean isOpen) {
                if (null != menuPanel) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onMessageClick() {

            }
        });

        // A single refresh layout wraps every tab. Load-more is forwarded to whichever tab is
        // current, and refresh fans out to all tabs.
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only the visible tab loads its next page. The cast assumes every pager fragment
                // is a TiebaTabFragment, as initViews creates them.
                FragmentRequest fragmentRequest = tabItems.get(currentTabIndex);
                if (null != fragmentRequest && null != fragmentRequest.getFragment()) {
                    ((TiebaTabFragment) fragmentRequest.getFragment()).loadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Fresh clients are created before any tab or header request, so the refresh uses
                // clients created after whatever changed since the last load.
                moduleApi = new ServerApiClient(context);
                homeApi = new TiebaClient(context);
                //刷新所有fragment
                for (int i = 0; i < tabItems.size(); i++) {
                    // The visible tab refreshes now, with cancelable false. Every other tab
                    // reloads its posts and is flagged cancelable, which onPageScrollStateChanged
                    // reads as "run first load when this tab is next settled on".
                    FragmentRequest fragmentRequest = tabItems.get(i);
                    if (null != fragmentRequest && null != fragmentRequest.getFragment()) {
                        fragmentRequest.setCancelable(i != currentTabIndex);
                        TiebaTabFragment fragment = ((TiebaTabFragment) fragmentRequest.getFragment());
                        if (i == currentTabIndex) {
                            fragment.refresh();

                        } else {
                            fragment.reloadPosts();
                        }
                    }
                }
                // Header data (menu, module info, banners, navigation, post count) is reloaded
                // alongside the tabs.
                refreshData();

                // Clears any earlier no-more-data state so load-more works again after refresh.
                // The refresh indicator is finished right away, without waiting for the requests.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        getBinding().refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // Passes the footer drag offset to the sticky scroll view so pinned content can
                // follow the footer while it is pulled up.
                if (null != getBinding()) {
                    getBinding().stickyScrollView.setStickyOffset(offset);
                }
            }
        });

        // Every scroll of the sticky container goes through onContentScrolled, which moves and
        // fades the header.
        getBinding().stickyScrollView.setOnVerticalScrollChangeListener((scrollView, l, t, oldl) -> {
            onContentScrolled(scrollView, l, t, oldl);
        });
        getBinding().bannerView.setPossessActivity((BaseActivity) getActivity());
        getBinding().searchBox.setOnClickListener(this::showSearchDialog);

        getBinding().cityText.setVisibility(!cityFixed ? View.VISIBLE : View.GONE);
        if (!cityFixed) {
            // The search box start margin depends on the city label width, which is only known
            // after layout. The listener waits for a non-zero width, removes itself, and sets the
            // margin to width plus 34 dp. Example: a 120 px label at 3x density gives a 222 px
            // margin.
            getBinding().cityText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (null == getBinding()) {
                        return;
                    }
                    if (getBinding().cityText.getWidth() > 0) {
                        getBinding().cityText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        //调整搜索框起始边距
                        searchStartMargin = getBinding().cityText.getWidth() + DensityUtil.dp2px(context, 34);
                        searchParams.setMarginStart(searchStartMargin);
                        getBinding().searchBox.setLayoutParams(searchParams);
                    }
                }
            });
            // Shows the saved or located city name if one is already known. Otherwise the label
            // keeps its layout text.
            String cityName = null == currentCity ? "" : currentCity.getChineseName();
            if (!TextUtils.isEmpty(cityName)) {
                getBinding().cityText.setText(cityName);
            }
            getBinding().cityText.setOnClickListener(this::openCitySelect);
        }

        getBinding().navFuncView.setPossessActivity((BaseActivity) getActivity());
        getBinding().checkInButton.setOnClickListener(this::openCheckIn);

        // Gradient overlay on the tab area, fading from transparent at the top to white at the
        // bottom.
        getBinding().tabGradientView.setBackground(DrawableUtil.createGradient(context, new int[]{Color.TRANSPARENT, Color.WHITE}, GradientDrawable.Orientation.TOP_BOTTOM, 0, 0, 0, 0, 25, 25));

        getBinding().tabViewPager.setScrollEnabled(true);
        // Keeps four pages on each side alive, so every tab fragment stays in memory and the
        // refresh loops can always reach them.
        getBinding().tabViewPager.setOffscreenPageLimit(4);
        getBinding().tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the index only. Any loading waits until the swipe settles in
                // onPageScrollStateChanged.
                currentTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //滑动停止后处理当前页面
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Runs when the pager comes to rest. A tab still flagged cancelable gets its
                    // first load; the flag is cleared first so it does not fire again. An already
                    // loaded tab only syncs the shared footer with its own load-more state, since
                    // the footer is shared by all tabs.
                    FragmentRequest currentTab = tabItems.get(currentTabIndex);
                    if (null != currentTab && null != currentTab.getFragment()) {
                        TiebaTabFragment fragment = ((TiebaTabFragment) currentTab.getFragment());
                        //首次加载
                        if (currentTab.isCancelable()) {
                            // Clears the flag before loading, so a second idle callback on the
                            // same tab takes the already-loaded path instead.
                            tabItems.get(currentTabIndex).setCancelable(false);
                            fragment.onTabViewCreated(fragment.getView());
                        } else {
                            // The shared footer may still hold the previous tab's no-more-data
                            // state, so it is reset or set from this tab's own state.
                            if (fragment.canLoadMore()) {
                                getBinding().loadMoreFooter.setNoMoreData(false);
                                getBinding().refreshLayout.setNoMoreData(false);
                            } else {
                                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }
            }
        });
        // Child fragment manager ties the tab fragments to this fragment's lifecycle.
        pagerAdapter = new NoTitleFragmentPagerAdapter(getChildFragmentManager());
        getBinding().tabViewPager.setAdapter(pagerAdapter);
        tabItems.clear();
        // One tab fragment per entry in TiebaTabFragment.tabTypes, with tags ".home0", ".home1",
        // and so on. Only tab 0 is created to load immediately. The rest start flagged cancelable
        // so they load when first shown.
        for (int i = 0; i < TiebaTabFragment.tabTypes.length; i++) {
            int tabType = TiebaTabFragment.tabTypes[i];
            TiebaTabFragment fragment = TiebaTabFragment.newInstance(".home" + i, tabType, i == 0);
            // Every tab gets the same footer and refresh layout, because the list scrolls inside
            // this fragment's shared container.
            fragment.setFooter(getBinding().loadMoreFooter);

            fragment.setRefreshLayout(getBinding().refreshLayout);
            FragmentRequest fragmentRequest = new FragmentRequest(fragment, i != 0, "");
            tabItems.add(fragmentRequest);
        }
        pagerAdapter.setFragments(tabItems);

        // Creates the TabLayout tabs from the adapter. This must run before setupTabs, which
        // replaces each tab's view by index.
        getBinding().tabLayout.setupWithViewPager(getBinding().tabViewPager);

        setupTabs(pagerAdapter);

        // Adjusts the tab indicator of the TabLayout with the values 16.5 and 21.0.
        TabLayoutUtil.adjustIndicator(context, getBinding().tabLayout, 16.5f, 21.0f);

        // Posted so the tab container has been laid out and has a real height before the pager is
        // sized from it.
        getBinding().tabContainer.post(() -> {
            adjustPagerHeight();
        });
    }

    /**
     * The first offset argument is the scroll position used for all header changes. The background
     * layer moves up by that amount so it scrolls with the content.
     */
    private void onContentScrolled(View view, int l, int t, int oldl) {

        getBinding().headerBackground.setTranslationY(-l);

        // Skips the layout work when the offset has not changed. The translation above is still
        // applied every time.
        if (l == lastScrollY) {
            return;
        }
        updateTitleBarAlpha(l);

        lastScrollY = l;

        // A pinned tab strip gets a plain white shape. When it scrolls with the content, it gets a
        // shape built with two 25 dp values.
        if (getBinding().stickyScrollView.theChildIsStick(getBinding().tabContainer)) {
            getBinding().tabBackgroundView.setShape(Color.WHITE, Color.WHITE, 1.0f, 0, 0, 0, 0, 0);
        } else {
            getBinding().tabBackgroundView.setShape(Color.WHITE, Color.TRANSPARENT, 1.0f, 0, DensityUtil.dp2px(context, 25), DensityUtil.dp2px(context, 25), 0, 0);
        }
    }

    /**
     * Maps a scroll offset to the header state. viewType 1 only swaps the backgrounds of the
     * search box and check-in button at 100 dp. Other types slide the search row up by half the
     * scroll, move the search box margins toward their limits, and fade the header parts. Needs
     * the offsets and params cached in onViewCreated.
     */
    private void updateTitleBarAlpha(int l) {
        if (null == getBinding()) {
            return;
        }
        if (1 == viewType) {
            //类型1下只改变背景
            if (l > DensityUtil.dp2px(context, 100)) {
                // Past 100 dp of scroll, both controls switch to a grey fill; at or below it, they
                // are white.
                getBinding().searchBox.setBackground(DrawableUtil.createShape(context, "#f5f5f7", 0, "", 16));
                getBinding().checkInButton.setBackground(DrawableUtil.createShape(context, "#f5f5f7", 0, "", 16));

            } else {
                getBinding().searchBox.setBackground(DrawableUtil.createShape(context, "#ffffff", 0, "", 16));
                getBinding().checkInButton.setBackground(DrawableUtil.createShape(context, "#ffffff", 0, "", 16));
            }
            return;
        }

        // The top margin drops at half the scroll speed and stops at collapsedTopOffset. With
        // expanded 222 px and collapsed 90 px: scroll 100 gives 172 px; scroll 300 gives 72,
        // clamped to 90.
        float topMargin = expandedTopOffset - (0.5f * l);
        topMargin = topMargin < collapsedTopOffset ? collapsedTopOffset : topMargin;
        // The start margin moves toward endMarginLimit from whichever side it starts on, at half
        // speed, and stops there. Example: 222 px with limit 45 px at scroll 100 gives 172 px, and
        // reaches 45 px by scroll 354.
        float startMargin = searchStartMargin > endMarginLimit ? searchStartMargin - (0.5f * l) : (searchStartMargin + (0.5f * l));
        startMargin = searchStartMargin > endMarginLimit ? startMargin < endMarginLimit ? endMarginLimit : startMargin : startMargin > endMarginLimit ? endMarginLimit : startMargin;
        // The end margin shrinks at half speed from the check-in width plus spacing, but never
        // goes below endMarginMin (45 dp), so the box keeps a gap from the right edge.
        float endMargin = checkInEndMargin - (0.5f * l);
        endMargin = endMargin < endMarginMin ? endMarginMin : endMargin;

        // Alpha is the remaining expanded height over the current top margin. Example: scroll 100
        // gives (222-100)/172 ≈ 0.71. Scroll 222 gives 0, and larger scrolls give negatives, which
        // the branch below treats as fully hidden.
        float alpha = (float) (expandedTopOffset - l) / topMargin;

        getBinding().titleBar.getTitleText().setAlpha(alpha);
        if (!cityFixed) {
            getBinding().cityText.setAlpha(alpha);
        }
        getBinding().checkInButton.setAlpha(alpha);
        getBinding().headerBackground.setAlpha(alpha);
        // Fully faded: the title, city label and check-in button are removed. The search box turns
        // grey on a solid white bar. Otherwise they are shown again over a transparent bar with a
        // white search box and search icon.
        if (alpha <= 0) {
            getBinding().titleBar.getTitleText().setVisibility(View.GONE);
            if (!cityFixed) {
                getBinding().cityText.setVisibility(View.GONE);
            }
            getBinding().checkInButton.setVisibility(View.GONE);

            getBinding().searchBox.setBackground(DrawableUtil.createShape(context, "#f5f5f7", 0, "", 16));
            getBinding().titleBar.setBackgroundColor(Color.WHITE);
        } else {
            getBinding().titleBar.getTitleText().setVisibility(View.VISIBLE);
            if (!cityFixed) {
                getBinding().cityText.setVisibility(View.VISIBLE);
            }
            getBinding().checkInButton.setVisibility(View.VISIBLE);
            getBinding().searchBox.setBackground(DrawableUtil.createShape(context, "#ffffff", 0, "", 16));
            getBinding().searchHintText.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableRes.ic_search), null, null, null);
            getBinding().searchHintText.setCompoundDrawablePadding(DensityUtil.dp2px(context, 4));
            getBinding().titleBar.setBackgroundColor(Color.TRANSPARENT);
        }

        // The float margins are truncated to whole pixels when applied to the search row and
        // search box.
        contentParams.topMargin = (int) topMargin;
        getBinding().searchBarLayout.setLayoutParams(contentParams);

        //调整搜索框宽度
        searchParams.setMarginStart((int) startMargin);
        searchParams.setMarginEnd((int) endMargin);
        getBinding().searchBox.setLayoutParams(searchParams);

    }

    /**
     * Replaces each TabLayout tab's view with the item_tieba_tab layout, titled from tabTitles by
     * index, with the first tab drawn selected. Selection changes then restyle views through new
     * TabItemHolder wrappers. tabTitles must have at least as many entries as the adapter has
     * pages.
     */
    private void setupTabs(PagerAdapter pagerAdapter) {
        if (null == getBinding()) {
            return;
        }
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View tabItemView = View.inflate(context, LayoutIds.item_tieba_tab, null);
            TabLayout.Tab tabAt = getBinding().tabLayout.getTabAt(i);
            if (null != tabAt) {
                tabAt.setCustomView(tabItemView);
                TabItemHolder tabItemHolder = new TabItemHolder(tabItemView);
                tabItemHolder.setTitleText(tabTitles[i]);
                tabItemHolder.setSelected(i == 0);
            }
        }

        getBinding().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (null != tab && null != tab.getCustomView()) {
                    TabItemHolder tabItemHolder = new TabItemHolder(tab.getCustomView());
                    tabItemHolder.setSelected(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null != tab && null != tab.getCustomView()) {
                    TabItemHolder tabItemHolder = new TabItemHolder(tab.getCustomView());
                    tabItemHolder.setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Starts the five header requests independently. Each callback updates only its own view, so
     * the order of their results does not matter.
     */
    private void refreshData() {
        loadMoreModules();
        loadModuleInfo();
        loadBanners();
        loadNavFuncs();
        loadPostCount();
    }

    /**
     * Delivered on the main thread. A null event is treated as zero unread messages: the badge
     * shows 0 and the title bar message tag is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (null != menuPanel) {
            menuPanel.setBadgeCount(null == event ? 0 : event.getMsgCount());
        }
        if (null != getBinding()) {
            getBinding().titleBar.setMsgTagVisible((null != event && event.getMsgCount() > 0));
        }
    }

    /**
     * Stores the share fields, title and module URL for the share action, and shows the title. A
     * failed request leaves the previous values in place.
     */
    private void loadModuleInfo() {
        moduleApi.getModuleInfo("tieba", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp resp) {
                if (null == resp) {
                    return;
                }
                shareTitle = resp.getShareTitle();
                shareDesc = resp.getShareDesc();
                shareImage = resp.getShareImage();
                moduleTitle = resp.getModuleTitle();
                moduleUrl = resp.getModuleUrl();

                if (null != getBinding()) {
                    getBinding().titleBar.setTitle(moduleTitle);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * On success, enables the title bar's more button and copies each module field by field into a
     * FuncResp for the overlay menu. On failure the button is disabled.
     */
    private void loadMoreModules() {
        moduleApi.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> moreModuleResps) {

                if (null == getBinding()) {
                    return;
                }

                getBinding().titleBar.setMoreEnabled(true);

                List<FuncResp> menuList = new ArrayList<>();
                for (MoreModuleResp moreResp : moreModuleResps) {
                    FuncResp resp = new FuncResp();
                    resp.setName(moreResp.getName());
                    resp.setCode(moreResp.getCode());
                    resp.setIconUrl(moreResp.getIconUrl());
                    resp.setUrl(moreResp.getUrl());
                    resp.setTitle(moreResp.getTitle());
                    resp.setDescription(moreResp.getDescription());
                    resp.setLogo(moreResp.getLogo());
                    menuList.add(resp);
                }
                if (null != menuPanel) {
                    menuPanel.setFuncs(menuList);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (null != getBinding()) {
                    getBinding().titleBar.setMoreEnabled(false);
                }
            }
        });
    }

    /**
     * The banner height is set from the window width before the request, so the slot keeps its
     * size whether or not ads arrive. Example: window width 1080 px at 3x density gives
     * (1080-135)/2.1568627 ≈ 438 px. Without a window width, a fixed 153 dp is used.
     */
    private void loadBanners() {
        float hwRatio = 2.1568627f;
        float itemHeight;
        if (BaseActivity.windowWidth > 0) {
            itemHeight = (float) (BaseActivity.windowWidth - DensityUtil.dp2px(context, 45)) / hwRatio;
        } else {
            itemHeight = DensityUtil.dp2px(context, 153);
        }
        if (null != getBinding()) {
            ViewGroup.LayoutParams layoutParams = getBinding().bannerView.getLayoutParams();
            layoutParams.height = (int) itemHeight;
            getBinding().bannerView.setLayoutParams(layoutParams);
        }

        homeApi.getImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> bannerResps) {
                // No ads or a failed request hides the banner. A later successful load shows it
                // again.
                if (null == bannerResps || bannerResps.isEmpty()) {
                    if (null != getBinding()) {
                        getBinding().bannerView.setVisibility(View.GONE);
                    }
                    return;
                }
                List<Banner> data = new ArrayList<>();
                for (ImageAdResp bannerResp : bannerResps) {
                    // Converts each ad into a Banner with image, link, ad tag flag and ad mark
                    // position.
                    data.add(new Banner(bannerResp.getImgUrl(), bannerResp.getLink(), bannerResp.isShowAdvTag(), bannerResp.getAdvMarkPosition()));
                }
                if (null != getBinding()) {
                    getBinding().bannerView.setVisibility(View.VISIBLE);
                    getBinding().bannerView.setBanners(data);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (null != getBinding()) {
                    getBinding().bannerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadNavFuncs() {
        homeApi.getNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<NavFuncResp> resps) {
                // An empty or failed result hides the navigation grid. Each entry is converted
                // with FuncResp's NavFuncResp constructor.
                if (null == getBinding()) {
                    return;
                }
                if (null == resps || resps.isEmpty()) {
                    getBinding().navFuncView.setVisibility(View.GONE);
                    return;
                }
                List<FuncResp> data = new ArrayList<>();
                for (int i = 0; i < resps.size(); i++) {
                    NavFuncResp navFuncResp = resps.get(i);
                    FuncResp resp = new FuncResp(navFuncResp);
                    data.add(resp);
                }

                getBinding().navFuncView.setFuncs(data);
            }

            @Override
            public void onFail(ApiError error) {
                if (null != getBinding()) {
                    getBinding().navFuncView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Passes the response, or null on failure, straight to the post count view to display.
     */
    private void loadPostCount() {
        homeApi.getPostCount(new ResultCallback<PostCountResp, ApiError>() {
            @Override
            public void onSuccess(PostCountResp resp) {
                if (null != getBinding()) {
                    getBinding().postCountView.setPostCount(resp);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (null != getBinding()) {
                    getBinding().postCountView.setPostCount(null);
                }
            }
        });
    }

    /**
     * Reuses one SiteCity instance and overwrites all three fields, so any earlier values are
     * replaced. The id "0" with empty domain and name is the placeholder used when there is no
     * city.
     */
    private void setCity(String cityId, String cityDomain, String cityName) {

        if (null == currentCity) {
            currentCity = new SiteCity();
        }
        currentCity.setCityId(cityId);
        currentCity.setDomain(cityDomain);
        currentCity.setChineseName(cityName);
    }

    /**
     * The dialog is added with commitAllowingStateLoss, so the transaction is allowed after the
     * activity has saved its state (and may then be lost on restore). A chosen keyword is passed
     * to openSearchResult.
     */
    private void showSearchDialog(View view) {
        SearchDialogFragment searchDialogFragment = SearchDialogFragment.newInstance("tieba", "");
        searchDialogFragment.setOnSearchListener(this::openSearchResult);
        getChildFragmentManager().beginTransaction().add(searchDialogFragment, "").commitAllowingStateLoss();
    }

    private void openSearchResult(String keyword) {
        // The keyword is URL-encoded before it is appended, so spaces and reserved characters
        // reach the search page intact.
        String url = AppConfig.getInstance().getBaseUrl() + "/siteSearch.html?currentPageOpen=1&appFullScreen=1&action=tieba&keywords=" + Uri.encode(keyword);
        openLoadPage(url);
    }

    private void openCitySelect(View view) {
        CitySelectActivity.openFromFragment(this, false);
    }

    /**
     * Ignores quick repeated taps. A guest is sent to the login check instead. Otherwise the
     * check-in page opens, under the configured user index when one is set, and under the base
     * URL's /u path when it is not.
     */
    private void openCheckIn(View view) {

        if (null == getBinding() || CommonUtil.isFastClick(getBinding().checkInButton)) {
            return;
        }

        if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
            checkLogin();
            return;
        }
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        openLoadPage(null == appConfig || TextUtils.isEmpty(appConfig.getUserIndex()) ? AppConfig.getInstance().getBaseUrl() + "/u/qiandao.html" : appConfig.getUserIndex() + "/qiandao.html");
    }

    /**
     * Sizes the pager from the tab container's laid-out height. It is called through post so that
     * height is already known.
     */
    private void adjustPagerHeight() {
        if (null != getBinding()) {
            getBinding().tabViewPager.setAdjustHeight(getBinding().tabContainer.getHeight());
        }
    }

    /**
     * Thin wrapper around one custom tab view. It holds no selection state of its own, so a new
     * one is created for each restyle call.
     */
    public class TabItemHolder {
        private final TextView titleView;
        private final ImageView iconView;

        TabItemHolder(View view) {
            titleView = view.findViewById(ViewIds.tab_title);
            iconView = view.findViewById(ViewIds.tab_indicator);
        }

        /**
         * Selected tabs show the indicator at 19 sp with 16 dp top padding; unselected tabs hide
         * it at 16 sp with 18 dp. The 2 dp change offsets the larger text.
         */
        void setSelected(boolean isSelected) {
            if (isSelected) {
                iconView.setVisibility(View.VISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            } else {
                iconView.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            titleView.setPaddingRelative(titleView.getPaddingStart(), DensityUtil.dp2px(context, isSelected ? 16 : 18), titleView.getPaddingEnd(), titleView.getPaddingBottom());
        }

        void setTitleText(CharSequence text) {
            if (null != titleView) {
                titleView.setText(text);
            }
        }
    }

    /**
     * Reloads all header data on top of the base class refresh. It also runs once from
     * onViewCreated.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        refreshData();
    }

    /**
     * Applies the site config texts, falling back to string resources, and rebuilds tabTitles. It
     * is a no-op without a binding. Called from onViewCreated before initViews and again on a
     * forced reload.
     */
    @Override
    protected void onReloadData() {
        super.onReloadData();
        if (null == getBinding()) {
            return;
        }
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        searchHint = siteConfig == null ? getString(StringRes.search_hint) : siteConfig.getTextSearchHint();
        getBinding().searchHintText.setText(searchHint);
        checkInText = siteConfig == null ? getString(StringRes.check_in) : siteConfig.getTextCheckIn();
        getBinding().checkInButton.setText(checkInText);

        // After the next layout, measures the check-in button with its new text. A GONE button is
        // measured explicitly, since layout gives it no width. Then checkInEndMargin is recomputed
        // and the header is re-applied for the current scroll position.
        getBinding().checkInButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null == getBinding()) {
                    return;
                }
                getBinding().checkInButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (getBinding().checkInButton.getVisibility() == View.GONE) {
                    getBinding().checkInButton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                }
                checkInEndMargin = getBinding().checkInButton.getMeasuredWidth() + DensityUtil.dp2px(context, 20);

                updateTitleBarAlpha(getBinding().stickyScrollView.getScrollY());
            }
        });

        // Posted so the new texts are laid out before the search row and box request layout again.
        getBinding().searchBarLayout.post(() -> {
            refreshHeaderLayout();
        });

        //初始化导航标题
        tabTitles = new String[]{context.getString(StringRes.tieba_tab_home),
                siteConfig == null ? context.getString(StringRes.tieba_tab_newest) : siteConfig.getTextNewestPost(),
                siteConfig == null ? context.getString(StringRes.tieba_tab_image) : siteConfig.getTextImagePost(),
                siteConfig == null ? context.getString(StringRes.tieba_tab_video) : siteConfig.getTextVideoPost()};
    }

    /**
     * Pausing stops banner auto-scroll, through onPageShown.
     */
    @Override
    public void onPause() {
        super.onPause();
        onPageShown();
    }

    /**
     * Resuming starts banner auto-scroll, through onPageHidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        onPageHidden();
    }


    @Override
    public void onPageShown() {
        if (null != getBinding()) {
            getBinding().bannerView.stopAutoScroll();
        }
    }

    /**
     * Checks that the current city site is still available. It is skipped when the city is fixed
     * or no domain is known, as with the placeholder city.
     */
    @Override
    public void onPageReady() {
        if (cityFixed) {
            return;
        }
        String cityDomain = null == currentCity ? "" : currentCity.getDomain();
        if (TextUtils.isEmpty(cityDomain)) {
            return;
        }
        //验证城市站点状态
        moduleApi.verifyCityDomain(cityDomain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // A state of 100 keeps the city. Any other state resets it to the placeholder,
                // clears the three saved city preferences, blanks the label and opens the picker
                // once.
                int state = jsonObject.get("state").getAsInt();
                if (state == 100) {
                    //站点正常，不处理
                    return;
                }
                //站点不可用，重置为全域站点
                setCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setCityDomain(context, "");

                // The label is set to a single space so it still lays out. The listener then
                // recomputes the search box start margin from the new label width.
                if (null != getBinding()) {
                    getBinding().cityText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (null == getBinding()) {
                                return;
                            }
                            getBinding().cityText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            //调整搜索框起始边距
                            searchStartMargin = getBinding().cityText.getWidth() + DensityUtil.dp2px(context, 34);
                            searchParams.setMarginStart(searchStartMargin);
                            getBinding().searchBox.setLayoutParams(searchParams);
                        }
                    });
                    getBinding().cityText.setText(" ");
                }

                //弹出城市选择
                if (!cityPromptShown) {
                    // The flag is set before opening, so repeated failed checks do not stack
                    // pickers. A later city selection clears it.
                    cityPromptShown = true;
                    if (null != getActivity()) {
                        CitySelectActivity.openFromFragment(TiebaHomeFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", verify current city domain failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }
        });
    }

    private void refreshHeaderLayout() {
        getBinding().searchBarLayout.requestLayout();
        getBinding().searchBox.requestLayout();
    }

    /**
     * City picker result. It is ignored when the city is fixed or when the event is a
     * separate-site selection. Any other event clears the prompt flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        if (cityFixed) {
            return;
        }
        //过滤分站切换事件
        if (event.isSeparateCitySelect()) {
            return;
        }
        cityPromptShown = false;
        SiteCityResp siteCity = event.getSiteCity();
        String origCityId = null == currentCity ? "" : currentCity.getCityId();
        String cityId = null == siteCity ? "" : siteCity.getCityId();
        boolean hasCity = null != siteCity;
        // Only a non-null city with an id different from the current one is applied. It is saved
        // to preferences, shown on the label with the start margin re-measured after layout, and
        // then all header and tab data are reloaded.
        if (!origCityId.equals(cityId) & hasCity) {
            setCity(siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());
            SiteCityUtils.setCityName(context, siteCity.getChineseName());
            SiteCityUtils.setCityId(context, siteCity.getCityId());
            SiteCityUtils.setCityDomain(context, siteCity.getDomain());

            if (null != getBinding()) {
                if (!cityFixed) {
                    getBinding().cityText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (null == getBinding()) {
                                return;
                            }
                            getBinding().cityText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            //调整搜索框起始边距
                            searchStartMargin = getBinding().cityText.getWidth() + DensityUtil.dp2px(context, 34);
                            searchParams.setMarginStart(searchStartMargin);
                            getBinding().searchBox.setLayoutParams(searchParams);
                        }
                    });

                    getBinding().cityText.setText(siteCity.getChineseName());
                }
                getBinding().refreshLayout.setNoMoreData(false);
            }

            // New clients are created before the reload, so the reload requests use clients
            // created after the city was saved.
            moduleApi = new ServerApiClient(context);
            homeApi = new TiebaClient(context);
            refreshData();
            //切换城市刷新全部tab列表
            for (int i = 0; i < tabItems.size(); i++) {
                // Same fan-out as pull-to-refresh: the visible tab refreshes now, and the others
                // reload their posts and are flagged for first load when next shown.
                FragmentRequest fragmentRequest = tabItems.get(i);
                if (null != fragmentRequest && null != fragmentRequest.getFragment()) {
                    fragmentRequest.setCancelable(i != currentTabIndex);
                    TiebaTabFragment fragment = ((TiebaTabFragment) fragmentRequest.getFragment());
                    if (i == currentTabIndex) {
                        fragment.refresh();

                    } else {
                        fragment.reloadPosts();
                    }
                }
            }
        }
    }

    /**
     * Location result. An empty id falls back to "0". Unlike a picker selection, the city is not
     * written to preferences here, and the label is updated only when it is shown.
     */
    private void onCityLocated(SiteCity city) {
        setCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
        if (!cityFixed && null != getBinding()) {
            getBinding().cityText.setText(city.getChineseName());
        }
    }

    /**
     * Forced reload, for example after a site config change. It recreates the clients, reapplies
     * texts and tab titles, retitles the existing tab views, and refreshes or reloads every tab
     * list. The header requests in refreshData are not rerun here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        moduleApi = new ServerApiClient(context);
        homeApi = new TiebaClient(context);

        if (null == getBinding()) {
            return;
        }

        onReloadData();
        getBinding().postCountView.refreshText(LanguagePrefs.getSiteConfig(context));

        //刷新tab选项卡
        for (int i = 0; i < tabTitles.length; i++) {
            // Tab views are retitled in place rather than rebuilt, so the current selection
            // styling stays as it is.
            TabLayout.Tab tabAt = getBinding().tabLayout.getTabAt(i);
            if (null != tabAt && null != tabAt.getCustomView()) {
                TabItemHolder tabItemHolder = new TabItemHolder(tabAt.getCustomView());
                tabItemHolder.setTitleText(tabTitles[i]);
            }
        }
        //刷新全部tab列表
        for (int i = 0; i < tabItems.size(); i++) {
            FragmentRequest fragmentRequest = tabItems.get(i);
            if (null != fragmentRequest && null != fragmentRequest.getFragment()) {
                fragmentRequest.setCancelable(i != currentTabIndex);
                TiebaTabFragment fragment = ((TiebaTabFragment) fragmentRequest.getFragment());
                if (i == currentTabIndex) {
                    fragment.refresh();

                } else {
                    fragment.reloadPosts();
                }
            }
        }
    }

    /**
     * Factory for a new instance with the given viewType, stored under the argument key that
     * onCreate reads.
     */
    @Override
    public BaseHomeFragment selectTab(int type) {
        TiebaHomeFragment fragment = new TiebaHomeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("BaseHomeFragment.viewType", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onPageHidden() {
        if (null != getBinding()) {
            getBinding().bannerView.startAutoScroll();
        }
    }

    /**
     * The menu panel belongs to the activity's content view, so it is removed explicitly.
     * Otherwise it would stay on screen after this fragment's view is gone.
     */
    @Override
    public void onDestroyView() {
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }
}
