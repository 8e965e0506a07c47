/*
 * Shows one forum module as a screen with a header of post counts, a horizontal row of category
 * tabs and a pager with swiping switched off that holds one TiebaTabFragment per category, plus
 * sort buttons, a floating post button and an overlay menu. open() hands the FuncResp through
 * MemoryCache, and onCreate reads it back, loads the texts, builds the views, then requests menu
 * modules, post counts and second-level categories. The category reply rebuilds the shared
 * categories and tabs lists, always starting with a synthetic "All" tab. The tab row, pager,
 * all-category dialog, refresh layout and sort buttons then reach fragments through tabs by
 * currentTabIndex. Tabs other than the visible one are flagged cancelable, so their loading waits
 * until onPageSelected first shows them.
 */
package cn.calsaza.uikit.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import api2.ServerApiClient;
import api2.TiebaClient;

import app.helper.MemoryCache;
import app.res2.ColorRes2;
import app.res2.StringRes;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

import callback.ResultCallback;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PostCountResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.post.adapter.TiebaCategoryListTabAdapter;
import cn.calsaza.uikit.ui.post.databinding.ActivityTiebaCategoryListBinding;
import cn.calsaza.uikit.ui.post.dialog.TiebaAllCategoryDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import error.ApiError;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TiebaCategoryListActivity extends BaseBindingActivity<ActivityTiebaCategoryListBinding> {

    /**
     * Cache key for handing the FuncResp from open() to onCreate; it evaluates to
     * "TiebaCategoryListActivity.firstTiebaCategory".
     */
    private final static String firstCategoryKey = TiebaCategoryListActivity.class.getSimpleName() + ".firstTiebaCategory";

    /**
     * Overlay menu added over the content in initView; it is null until then, hence the null
     * checks in the title bar and event callbacks.
     */
    private MenuPanelView menuPanel;

    /**
     * 模块配置
     */
    private FuncResp func;
    /**
     * Set to this activity in onCreate before anything else runs, so every helper that takes a
     * Context gets the activity itself.
     */
    private Context context;
    /**
     * 分类tab适配器
     */
    private TiebaCategoryListTabAdapter tabAdapter;

    /**
     * Created empty in initView; rebuildTabs replaces its fragment list each time categories
     * arrive.
     */
    private TitleFragmentPagerAdapter pagerAdapter;

    /**
     * Horizontal layout manager of the tab row, kept so scrollTabIntoView can ask which positions
     * are fully visible.
     */
    private LinearLayoutManager layoutManager;
    /**
     * One FragmentRequest per non-null category, in the same order. The refresh, load-more,
     * page-select and sort handlers read each fragment and its cancelable flag from here through
     * currentTabIndex. It stays empty until the category request answers.
     */
    private final List<FragmentRequest> tabs = new ArrayList<>();
    /***
     * 当前显示的fragment
     */
    private int currentTabIndex = 0;
    /**
     * Categories shown as tabs. Index 0 is always the synthetic "All" entry built in rebuildTabs,
     * and the whole list is passed to the all-category dialog.
     */
    private List<CategoryResp> categories = new ArrayList<>();
    /***
     * 文本配置
     */
    private String todayPostFormat;
    /**
     * These texts are filled by refreshText, which must run before initView because initView
     * writes allContentText, newestText and hottestText into the sort buttons.
     */
    private String browseCountFormat;
    private String allText;
    private String allContentText;
    private String hottestText;
    private String newestText;

    /**
     * Client for the post-count and category requests; created in onCreate and replaced on every
     * pull-to-refresh.
     */
    private TiebaClient tiebaClient;

    /**
     * Returns without navigating when the caller is null or destroyed. The FuncResp is not put
     * into the Intent; it goes into MemoryCache under firstCategoryKey and onCreate removes it
     * again, so the object reaches the new screen only through that cache.
     */
    public static void open(Activity activity, final FuncResp func) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, TiebaCategoryListActivity.class);
        //通过内存缓存传递模块对象
        MemoryCache.getInstance().put(firstCategoryKey, func);
        activity.startActivity(intent);
    }

    @Override
    protected ActivityTiebaCategoryListBinding createBinding(Context context) {
        return ActivityTiebaCategoryListBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * 设置tab字体样式
     *
     * @param tab  tab文本对象
     * @param onOff 是否选中状态
     */
    public void setTabStyle(TextView tab, boolean onOff) {
        if (tab == null) {
            return;
        }
        // Selected labels get 13sp bold dark text and unselected ones 12sp regular grey, so the
        // chosen sort button stands out from the other two.
        if (onOff) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setTextColor(Color.parseColor("#FF131626"));
        } else {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setTypeface(Typeface.DEFAULT);
            tab.setTextColor(Color.parseColor("#FFA1A2A6"));
        }
    }

    /**
     * Runs from onCreate after initView, so the views that the three request callbacks write into
     * already exist.
     */
    @Override
    protected void initData() {
        super.initData();
        loadMenuModules();
        loadData();
    }

    /**
     * 处理数据加载
     */
    private void loadData() {
        // Both requests go out independently and each callback updates only its own views, so they
        // can return in either order.
        loadPostCounts();
        loadCategories();
    }

    /**
     * 将tab项滚动到可视区域
     *
     * @param index tab的下标
     */
    private void scrollTabIntoView(int index) {
        if (layoutManager == null) {
            return;
        }
        // Both are positions of tabs that fit entirely on screen. For example, with first 2 and
        // last 5, index 7 or 1 scrolls and index 4 does nothing. If no tab is fully visible, both
        // are NO_POSITION (-1), and any index from 0 up scrolls.
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        // 检测tab是否完全显示
        if (index > last || index < first) {
            // 控制滚动
            if (getBinding() != null) {
                layoutManager.scrollToPosition(index);
            }
        }
    }

    /**
     * 处理头部滚动事件
     *
     * @param scrollX    X轴滚动距离
     * @param scrollY    Y轴滚动距离
     * @param scrollType 滚动方向
     */
    private void onHeaderScroll(View headerView, int scrollX, int scrollY, int scrollType) {
        if (getBinding() == null) {
            return;
        }
        // When the sticky header is pinned, the tab strip gets a plain white background. Otherwise
        // it gets the page grey, with 25dp converted to pixels in the fifth and sixth arguments.
        if(getBinding().stickyLayout.theChildIsStick(getBinding().stickyHeader)) {
            getBinding().vTabBackground.setBackgroundStyle(-1,
                    Color.WHITE,
                    1,
                    0,
                    0,
                    0,
                    0,
                    0);
        } else {
            getBinding().vTabBackground.setBackgroundStyle(-1,
                    Color.parseColor("#f5f5f7"),
                    1,
                    0,
                    DensityUtil.dp2px(context,25),
                    DensityUtil.dp2px(context,25),
                    0,
                    0);
        }
        // A scroll type of 0 shows the post button and 1 hides it; any other value leaves it as it
        // is.
        if (scrollType == 0) {
            setFabVisible(true);
        } else if (scrollType == 1) {
            setFabVisible(false);
        }
    }

    /***
     * 处理tab点击事件
     *
     * @param position  tab的下标
     * @param flag  点击回调附带的参数
     * @param category  tab项的对象
     */
    private void onTabClicked(int position, int flag, CategoryResp category) {
        if (category == null) {
            return;
        }
        // The tab is brought into view even when it only redirects. A category with a redirect URL
        // opens that page and the pager stays on its current tab; otherwise setCurrentItem
        // switches the page, and onPageSelected then updates currentTabIndex and the load-more
        // state.
        scrollTabIntoView(position);
        if (!TextUtils.isEmpty(category.getRedirectUrl())) {
            openDetailPage(category.getRedirectUrl());
        } else {
            if (getBinding() != null) {
                getBinding().viewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * 更新fragment容器的高度
     */
    private void updatePagerHeight() {
        // The header height is handed to the pager so it can size itself. initView posts this call
        // because the height is 0 until the header has been laid out.
        if (getBinding() != null) {
            getBinding().viewPager.setAdjustHeight(getBinding().stickyHeader.getHeight());
        }
    }

    /**
     * Uses func, the texts from refreshText and context, so onCreate sets all three first. Wires
     * the title bar, menu overlay, refresh layout, sticky scrolling, pager and tab row; the tabs
     * themselves come later from rebuildTabs.
     */
    @Override
    protected void initView() {
        super.initView();
        //为状态栏预留顶部内边距
        int statusBarHeight = getStatusBarHeight();
        getBinding().titleBar.setPaddingRelative(0, statusBarHeight, 0, 0);
        // Every func read in this method falls back to an empty string, so a missing FuncResp
        // leaves the header blank instead of failing.
        getBinding().titleBar.setTitle(func == null ? "" : func.getName());
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                //返回上一页面
                onBackPressed();
            }

            @Override
            public void onCirclePostClick() {

            }

            @Override
            public void onMoreClick(boolean isLogin) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });
        //添加菜单弹出层
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The panel is laid over the existing content at MATCH_PARENT both ways. It starts GONE
        // and is toggled by the title bar's more button.
        addContentView(menuPanel, menuParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Seeds the badge from the stored message count; later changes arrive through
        // showMsgCount.
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onReportClick() {
            }

            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                // Menu entries are the FuncResp objects built in loadMenuModules; their code and
                // url go to directMenuModule.
                directMenuModule(funcResp.getCode(), funcResp.getUrl());
            }

            @Override
            public void onShareClick() {
                // Share data uses the module name as both the first and second text, plus its URL
                // and icon URL; each is an empty string when func is null.
                ShareInfoModel model = new ShareInfoModel(func == null ? "" : func.getName(), func == null ? "" : func.getName(), func == null ? "" : func.getUrl(), func == null ? "" : func.getIconUrl());
                ShareFuncConfig shareFuncConfig = new ShareFuncConfig(func == null ? "" : func.getUrl());
                openShare(model, shareFuncConfig);
            }
        });
        getBinding().tvName.setText(func == null ? "" : func.getName());
        ImageLoader.loadRounded(context, func == null ? "" : func.getIconUrl(), 25, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivIcon);
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is only forwarded to the tab that is currently shown. Before the tabs
                // are built there is none, and the footer is closed again.
                if (currentTabIndex >= tabs.size()) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Only the fragment of the visible tab loads its next page. The cast relies on
                // rebuildTabs putting only TiebaTabFragment instances into tabs.
                FragmentRequest request = tabs.get(currentTabIndex);
                if (request != null && request.getFragment() != null) {
                    ((TiebaTabFragment) request.getFragment()).loadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Fresh client instances are made before the tabs reload, so the requests that
                // follow go through the new clients.
                clientFactory = new ServerApiClient(context);
                tiebaClient = new TiebaClient(context);
                for (int i = 0; i < tabs.size(); i++) {
                    FragmentRequest request = tabs.get(i);
                    if (request != null && request.getFragment() != null) {
                        // The visible tab refreshes now and keeps cancelable false. Every other
                        // tab reloads its posts and is marked cancelable, so onPageSelected runs
                        // its deferred onTabViewCreated when the user next opens it.
                        request.setCancelable(i != currentTabIndex);
                        TiebaTabFragment fragment = (TiebaTabFragment) request.getFragment();
                        if (i == currentTabIndex) {
                            fragment.refresh();
                        } else {
                            fragment.reloadPosts();
                        }
                    }
                }
                // No-more-data is reset so load-more works again after a refresh. finishRefresh is
                // called right after the calls are issued, not from a fragment callback.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        getBinding().refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                if (getBinding() != null) {
                    // The footer's drag offset is forwarded so the sticky layout shifts in step
                    // while the footer is pulled.
                    getBinding().stickyLayout.setStickyOffset(offset);
                }
            }
        });
        getBinding().stickyLayout.setOnVerticalScrollChangeListener((header, scrollX, scrollY, scrollType) -> {
            onHeaderScroll(header, scrollX, scrollY, scrollType);
        });
        // Pages do not change by swiping; only tab clicks and the all-category dialog call
        // setCurrentItem.
        getBinding().viewPager.setScrollEnabled(false);
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Ignores a selection made before tabs is rebuilt or one beyond its end.
                if (position < 0 || tabs.size() <=position){
                    return;
                }
                currentTabIndex = position;
                FragmentRequest request = tabs.get(currentTabIndex);
                if (request == null || request.getFragment() == null) {
                    return;
                }
                TiebaTabFragment fragment = (TiebaTabFragment) request.getFragment();
                // A cancelable tab had its content deferred by rebuildTabs, onRefresh or
                // applySortToTabs. The first time it is shown, the flag is cleared and
                // onTabViewCreated starts its load with the fragment's existing view.
                if (request.isCancelable()) {
                    request.setCancelable(false);
                    fragment.onTabViewCreated(fragment.getView());
                } else {
                    // For a tab that has already loaded, the shared footer and refresh layout are
                    // set to that tab's state: reopened when it has more pages, closed with no
                    // more data otherwise. All tabs share them, so this must follow every switch.
                    if (fragment.canLoadMore()) {
                        if (getBinding() != null) {
                            getBinding().refreshFooter.setNoMoreData(false);
                            getBinding().refreshLayout.setNoMoreData(false);
                        }
                    } else {
                        if (getBinding() != null) {
                            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        getBinding().viewPager.setAdapter(pagerAdapter);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        getBinding().rvTabs.setLayoutManager(layoutManager);
        // Dividers are drawn between tabs and, through showLastDivider, after the last tab too,
        // using start and end paints in the tab divider colour.
        getBinding().rvTabs.addItemDecoration(new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .setStartPaint(PaintFactory.createResColorPaint(context, ColorRes2.tabDivider, 21))
                .setEndPaint(PaintFactory.createResColorPaint(context, ColorRes2.tabDivider, 25))
                .showLastDivider(true)
                .build());
        tabAdapter = new TiebaCategoryListTabAdapter(context);
        getBinding().rvTabs.setAdapter(tabAdapter);
        // Clicks in the tab row go through onTabClicked, which also handles categories that
        // redirect.
        tabAdapter.setOnClickItemListener((position, flag, categoryResp) -> onTabClicked(position, flag, categoryResp));
        getBinding().stickyHeader.post(() -> updatePagerHeight());
        //tab初始化内容
        getBinding().tvAll.setText(allContentText);
        getBinding().tvAll.setOnClickListener(v -> onAllClick(v));
        getBinding().tvNewest.setText(newestText);
        getBinding().tvNewest.setOnClickListener(v -> onNewestClick(v));
        getBinding().tvHottest.setText(hottestText);
        getBinding().tvHottest.setOnClickListener(v -> onHottestClick(v));
        //监听事件
        getBinding().ivPost.setOnClickListener(v -> onPostClick(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. context and the client are needed by every later step. func must be
        // read before initView sets the title and before initData sends requests keyed by its id.
        // refreshText must run before initView writes the sort labels.
        super.onCreate(savedInstanceState);
        this.context = this;
        // Pairs with the unregister in onDestroy; showMsgCount receives message-count events in
        // between.
        EventBus.getDefault().register(this);
        tiebaClient = new TiebaClient(context);
        // getAndRemove clears the cache entry as it reads it. If this yields null, the header
        // stays empty and neither the post-count nor the category request is sent.
        func = (FuncResp) MemoryCache.getInstance().getAndRemove(firstCategoryKey, null);
        refreshText();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void refreshText() {
        // Each text comes from the site text configuration when one is stored and from the string
        // resources otherwise, so a stored config supplies all six.
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        //文本配置
        todayPostFormat = textConfig == null ? getString(StringRes.todayPostCount) : textConfig.getTextTodayPostCount();
        browseCountFormat = textConfig == null ? getString(StringRes.postViewCount) : textConfig.getTextPostViewCount();
        allText = textConfig == null ? getString(StringRes.all) : textConfig.getTextAll();
        allContentText = textConfig == null ? getString(StringRes.allContent) : textConfig.getTextAllContent();
        hottestText = textConfig == null ? getString(StringRes.hottest) : textConfig.getTextHottest();
        newestText = textConfig == null ? getString(StringRes.newest) : textConfig.getTextNewest();
    }

    /**
     * Delivered on the main thread because it touches views. A null event counts as zero messages,
     * and the title bar's message marker shows only for a positive count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount eventOnRefreshMsgCount) {
        if (menuPanel != null) {
            menuPanel.setBadgeCount(eventOnRefreshMsgCount == null ? 0 : eventOnRefreshMsgCount.getMsgCount());
        }
        if (getBinding() != null) {
            getBinding().titleBar.setMsgTagVisible(eventOnRefreshMsgCount != null && eventOnRefreshMsgCount.getMsgCount() > 0);
        }
    }

    /**
     * 所有标签按钮
     *
     * @param view All Tab View
     */
    private void onAllClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // isFastClick on this view drops rapid repeat taps.
        if(CommonUtil.isFastClick(getBinding().tvAll)) {
            return;
        }
        setTabStyle(getBinding().tvAll, true);
        setTabStyle(getBinding().tvNewest, false);
        setTabStyle(getBinding().tvHottest, false);
        // Restyling comes first, so before any tabs exist a tap only changes the labels and
        // applySortToTabs returns at once. This button passes sort type 10, Newest passes 12 and
        // Hottest 11.
        applySortToTabs(10);
    }

    /**
     * 最新标签按钮
     *
     * @param view Latest Tab view
     */
    private void onNewestClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if(CommonUtil.isFastClick(getBinding().tvNewest)) {
            return;
        }
        setTabStyle(getBinding().tvNewest, true);
        setTabStyle(getBinding().tvAll, false);
        setTabStyle(getBinding().tvHottest, false);
        applySortToTabs(12);
    }

    /**
     * 最热标签按钮
     *
     * @param view Hottest Tab View
     */
    private void onHottestClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if(CommonUtil.isFastClick(getBinding().tvHottest)) {
            return;
        }
        setTabStyle(getBinding().tvHottest, true);
        setTabStyle(getBinding().tvAll, false);
        setTabStyle(getBinding().tvNewest, false);
        applySortToTabs(11);
    }


    /**
     * 发布按钮
     *
     * @param view 当前点击的view
     */
    private void onPostClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if(CommonUtil.isFastClick(getBinding().ivPost)) {
            return;
        }
        // Login status is checked through a callback: a logged-in user goes to PostActivity,
        // anyone else to the sign-in page.
        UserManager.getInstance().queryUserExists(isLogin -> {
            if (isLogin) {
                PostActivity.open(this);
                return;
            }
            openSignIn();
        });
    }

    /**
     * 所有分类选择按钮
     *
     * @param view All category button
     */
    private void showAllCategoryDialog(View view) {
        if (getBinding() == null) {
            return;
        }
        if(CommonUtil.isFastClick(getBinding().ivAllCategory)) {
            return;
        }
        // The dialog gets the whole categories list and currentTabIndex so it can mark the current
        // tab; the positions it reports back are indices into categories.
        TiebaAllCategoryDialogFragment fragment = TiebaAllCategoryDialogFragment.newInstance(categories, currentTabIndex);
        fragment.setSelectionListener((position, categoryResp) -> {
            fragment.dismissAllowingStateLoss();
            //跳转其它模块
            String link = categoryResp == null ? "" : categoryResp.getRedirectUrl();
            if (!TextUtils.isEmpty(link)) {
                // A redirect page opens; the pager and the current tab stay as they are.
                openDetailPage(link);
            } else {
                // Unlike onTabClicked, this sets currentTabIndex and the adapter's selection
                // directly, before setCurrentItem, so the tab row highlights the chosen category.
                currentTabIndex = position;
                scrollTabIntoView(position);
                tabAdapter.setSelectedPosition(position);
                if (getBinding() != null) {
                    getBinding().viewPager.setCurrentItem(position);
                }
            }
        });
        // Added with an empty tag and committed with commitAllowingStateLoss, so the commit does
        // not throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().add(fragment, "")
                .commitAllowingStateLoss();
    }

    /**
     * 加载二级分类数据
     */
    private void loadCategories() {
        if (func == null) {
            return;
        }
        // Every outcome rebuilds the tabs. A non-empty list shows the all-category button and
        // divider; an empty or null list, or a failure, hides them and leaves only the "All" tab.
        // The binding check drops replies that arrive when no binding is present.
        tiebaClient.getSecondCategories(func.getId(), new ResultCallback<List<CategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<CategoryResp> data) {
                if (getBinding() == null) {
                    return;
                }
                if (data == null || data.isEmpty()) {
                    getBinding().ivAllCategory.setVisibility(View.GONE);
                    getBinding().vAllCategoryDivider.setVisibility(View.GONE);
                    getBinding().rvTabs.setVisibility(View.VISIBLE);
                    getBinding().tabContainer.setVisibility(View.VISIBLE);
                    rebuildTabs(null);
                } else {
                    getBinding().ivAllCategory.setVisibility(View.VISIBLE);
                    getBinding().vAllCategoryDivider.setVisibility(View.VISIBLE);
                    getBinding().rvTabs.setVisibility(View.VISIBLE);
                    getBinding().tabContainer.setVisibility(View.VISIBLE);
                    rebuildTabs(data);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().ivAllCategory.setVisibility(View.GONE);
                getBinding().vAllCategoryDivider.setVisibility(View.GONE);
                getBinding().rvTabs.setVisibility(View.VISIBLE);
                getBinding().tabContainer.setVisibility(View.VISIBLE);
                rebuildTabs(null);
            }
        });
    }


    /**
     * 获取最新与总信息
     */
    private void loadPostCounts() {
        if (func == null) {
            return;
        }
        tiebaClient.getPostStatistics(func.getId(), new ResultCallback<PostCountResp, ApiError>() {

            @Override
            public void onSuccess(PostCountResp data) {
                if (getBinding() == null) {
                    return;
                }
                // Both texts are format strings with one argument; a null reply or a failure fills
                // each with "0".
                getBinding().tvTodayPostCount.setText(String.format(todayPostFormat, data == null ? "0" : data.getTodayPostCount()));
                getBinding().tvBrowseCount.setText(String.format(browseCountFormat, data == null ? "0" : data.getBrowseCount()));
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().tvTodayPostCount.setText(String.format(todayPostFormat, "0"));
                getBinding().tvBrowseCount.setText(String.format(browseCountFormat, "0"));
            }
        });
    }

    /**
     * Fills the overlay menu from the more-modules request. Each MoreModuleResp becomes a FuncResp
     * with the same name, code, icon, URL, title, description and logo, in reply order. The more
     * button is enabled on success and disabled on failure.
     */
    private void loadMenuModules() {
        clientFactory.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> moreModuleResps) {
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(true);
                    List<FuncResp> funcs = new ArrayList<>();
                    for (MoreModuleResp moreModuleResp : moreModuleResps) {
                        FuncResp funcResp = new FuncResp();
                        funcResp.setName(moreModuleResp.getName());
                        funcResp.setCode(moreModuleResp.getCode());
                        funcResp.setIconUrl(moreModuleResp.getIconUrl());
                        funcResp.setUrl(moreModuleResp.getUrl());
                        funcResp.setTitle(moreModuleResp.getTitle());
                        funcResp.setDescription(moreModuleResp.getDescription());
                        funcResp.setLogo(moreModuleResp.getLogo());
                        funcs.add(funcResp);
                    }
                    if (menuPanel != null) {
                        menuPanel.setFuncs(funcs);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(false);
                }
            }
        });
    }

    /**
     * 切换排序方式并刷新各tab
     *
     * @param sortType 排序方式
     */
    private void applySortToTabs(int sortType) {
        // Does nothing until tabs exist, or while currentTabIndex is outside them, so sort taps
        // before the categories load only restyle the labels.
        if (tabs.isEmpty() || currentTabIndex < 0 || currentTabIndex >= tabs.size()) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            FragmentRequest request = tabs.get(i);
            if (request == null || request.getFragment() == null){
                continue;
            }
            // Every fragment takes the new sort type. Only the visible one refreshes now; the
            // others reload their posts and are marked cancelable, so onPageSelected runs their
            // deferred load when they are shown.
            request.setCancelable(i != currentTabIndex);
            TiebaTabFragment fragment = (TiebaTabFragment) request.getFragment();
            fragment.setSortType(sortType);
            if (i == currentTabIndex) {
                fragment.refresh();
            } else {
                fragment.reloadPosts();
            }
        }
    }

    /**
     * 发布按钮显示与隐藏
     *
     * @param state true显示false隐藏
     */
    private void setFabVisible(boolean state) {
        // Returns early when the button is already in the requested state, so repeated scroll
        // events do not set its visibility again.
        if (getBinding() == null) {
            return;
        }
        //显示转态判断
        if (state && getBinding().ivPost.getVisibility() == View.VISIBLE) {
            return;
        }
        //隐藏状态判断
        if (!state && View.GONE == getBinding().ivPost.getVisibility()) {
            return;
        }
        getBinding().ivPost.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * 重新构建Tab标签及每页数据
     *
     * @param data 二级(标签)分类数据
     */
    private void rebuildTabs(List<CategoryResp> data) {
        // Only reached from loadCategories callbacks, and loadCategories returns before the
        // request when func is null, so func is set here.
        if (getBinding() == null) {
            return;
        }
        // Index 0 is always a synthetic category with the module's own id, URL and the "All"
        // label; the server categories follow in reply order. With three returned categories there
        // are four tabs, at positions 0 to 3.
        categories.clear();
        CategoryResp topicResp = new CategoryResp();
        topicResp.setCategoryId(func.getId());
        topicResp.setTypeName(allText);
        topicResp.setUrl(func.getUrl());
        categories.add(topicResp);
        if (data != null && !data.isEmpty()) {
            categories.addAll(data);
        }
        tabAdapter.refresh(categories);
        tabs.clear();
        for (int i = 0; i < categories.size(); i++) {
            CategoryResp category = categories.get(i);
            if (category == null) {
                continue;
            }
            String tag = ".list" + i;
            // Each fragment gets the tag ".list" plus its position, such as ".list0" or ".list2",
            // along with its category; only position 0 gets true as the third argument. All
            // fragments share this activity's footer and refresh layout.
            TiebaTabFragment fragment = TiebaTabFragment.newInstanceWithCategory(tag, 4, i == 0,category);
            fragment.setFooter(getBinding().refreshFooter);
            fragment.setRefreshLayout(getBinding().refreshLayout);
            // Every tab except position 0 starts cancelable, so only the "All" tab loads at once
            // and each other tab loads when onPageSelected first shows it.
            FragmentRequest request = new FragmentRequest(fragment, i != 0, category.getTypeName());
            tabs.add(request);
        }
        // The offscreen limit equals the tab count, so the ViewPager keeps every page's fragment
        // alive and the refresh and sort loops can reach all of them.
        getBinding().viewPager.setOffscreenPageLimit(tabs.size());
        pagerAdapter.setFragments(tabs);
        // The all-category button is wired only here, so it does nothing until the first category
        // reply has built the tabs.
        getBinding().ivAllCategory.setOnClickListener(v -> showAllCategoryDialog(v));
    }
}
