/*
 * Shows mall search results in up to three pager tabs, each a MallListTabFragment tagged with a
 * tab type: 1 for in-store offers, 2 for home delivery and 3 for business. Each type owns one
 * parameter object here. Overlay panels edit that object, and their callbacks store it, push it to
 * the visible fragment and flag the other fragments to reload when next selected. The module
 * config response builds the tabs. Then page one of the first tab is fetched, falling through the
 * other tabs by chained callbacks until one returns data, and that tab is selected. Scroll offset
 * drives the search bar padding and the title fade.
 */
package cn.calsaza.uikit.ui.mall;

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
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import api2.MallApi;
import api2.ServerApiClient;

import app.helper.SearchHistoryStore;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.UserManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.MallModuleConfigResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageMallListBusinessResp;
import cn.calsaza.nativeui.server.resp.PageMallListCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.MallCommodityParams;
import cn.calsaza.uikit.model.MallStoreParams;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.ui.mall.widget.MallListAreaExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallListBusinessParamExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallListHomeDeliveryParamExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallListInStoreParamExpandView;
import cn.calsaza.uikit.ui.mall.widget.MallListParamFilterView;
import cn.calsaza.uikit.ui.mall.widget.MallSearchListCategoryExpandView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingTextFooter;
import cn.calsaza.uikit.ui.widget.pager.NoSlideConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import strings.KeyboardUtil;

import callback.BooleanCallback;

import callback.ResultCallback;

/**
 * <p>
 * des: 商城搜索结果列表Activity
 * </p>
 **/

public class MallSearchListActivity extends BaseActivity {

    /**
     * Outer scroll container; it reports scroll offsets to onScrollOffsetChanged and is used to
     * test whether contentContainer is stuck at the top before scrolling the tabs into view.
     */
    private ConsecutiveScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader header;
    private LoadingTextFooter loadingFooter;
    private ModuleTitleBar titleBar;
    private MallListParamFilterView paramFilterView;
    private TabLayout tabLayout;
    private NoSlideConsecutivePager contentPager;
    /**
     * Tab requests in pager order, rebuilt by reloadTabs. Each request's result code holds the tab
     * type (1, 2 or 3), which findTabFragment and getTabType use to map between pager positions
     * and types. Its cancelable flag starts true and is cleared on the tab's first selection.
     */
    private List<FragmentRequest> tabs = new ArrayList<>();
    private TitleFragmentPagerAdapter pagerAdapter;
    /**
     * Pager position of the visible tab, set by onPageSelected and reset to 0 by reloadTabs;
     * getTabType turns it into a tab type.
     */
    private int currentTabIndex = 0;
    private Context context;
    /**
     * Used only for the "more modules" list that fills the menu panel and the share fields.
     */
    private ServerApiClient moreModuleLoader;
    /**
     * Serves the module config and the first-page commodity and business requests that the tab
     * fallback chain sends.
     */
    private MallApi mallRepository;
    /**
     * Full-screen panel added over the content in initView; the title bar menu button toggles it.
     */
    private MenuPanelView menuPanel;
    private ViewGroup contentContainer;
    //商圈数据
    private ViewGroup filterContainer;
    private View cityToggleBackground;
    private CheckBox cityBusinessCheckBox;
    private ImageView clearButton;
    private EditText searchInput;
    /**
     * Mask shown while the search field is being edited; its visibility is what the back handler
     * checks to decide between leaving search mode and closing the page.
     */
    private View searchOverlay;
    //分享相关属性
    private String shopTitle;
    private String shopDescription;
    private String shopLogo;//分享标题、描述、logo
    private String moduleUrl;//商城模块分享地址
    /**
     * Module passed in through open(); it supplies moduleId and the initial title, and both fall
     * back to an empty id and defaultTitle when it is null.
     */
    private FuncResp funcModule;
    private String moduleId;//商城功能模块id
    /**
     * Refreshed from LocationPrefs before every page fetch and passed as the second and third
     * request arguments.
     */
    private String cityCode;
    private String cityName;
    private String searchKeyword;//模块搜索关键字
    /**
     * Last keyword actually submitted, as opposed to whatever is typed; back restores the field to
     * this text when search mode is abandoned.
     */
    private String currentKeyword;//搜索关键字
    /**
     * Each of these three parameter objects starts from the module id and the incoming keyword.
     * Confirm and sort callbacks replace them with the panel's object, so every read must go
     * through the field, not a saved reference.
     */
    private MallCommodityParams inStoreParams;//店内优惠搜索参数
    private MallCommodityParams homeDeliveryParams;//全城配送搜索参数
    private MallStoreParams businessParams;//商圈搜索参数
    private String defaultTitle;
    /**
     * Set on each successful config response; tabInfoList is null when the response body is null,
     * which leaves buildTabs with nothing to add.
     */
    private MallModuleConfigResp moduleConfig;
    private List<MallModuleConfigResp.MallTabInfo> tabInfoList;
    /**
     * Pager position of each tab type, or -1 when the config does not show that tab or
     * mallPageType hides it. The fallback chain compares these with 0, 1 and 2 to decide which tab
     * to try next.
     */
    private int inStoreTabIndex = -1;
    private int homeDeliveryTabIndex = -1;
    private int businessTabIndex = -1;
    /**
     * Becomes true the first time an area is picked on tab type 1 while the city-business checkbox
     * has never been toggled. From then on, area selection on that tab hides the checkbox row and
     * checks the box.
     */
    private boolean areaAutoSelected = false;
    /**
     * Set by any checkbox change and by any area pick on the business tab; once true,
     * areaAutoSelected can no longer be turned on.
     */
    private boolean cityBusinessToggled = false;
    /**
     * True until selectTab runs once. The first jump is made without animation, and swiping stays
     * off until then.
     */
    private boolean firstPageSelectPending = true;
    /**
     * Read from the launch intent; 2 drops the tab with id "1" and 1 drops the tab with id "2"
     * when buildTabs runs, and any other value keeps both.
     */
    private int mallPageType;//商城首页列表页类型
    private String textHomeDelivery;
    private String textInStoreOffers;
    private String textBusiness;
    private String textHasFilterCityBusiness;
    private String textFilterCityBusiness;
    private MallListAreaExpandView areaExpandView;
    private MallSearchListCategoryExpandView categoryExpandView;
    private MallListInStoreParamExpandView inStoreParamView;
    private MallListHomeDeliveryParamExpandView homeDeliveryParamView;
    private MallListBusinessParamExpandView businessParamView;

    /**
     * Offset passed to smoothScrollToChildWithOffset, so scrollToTabsTop lines contentContainer up
     * exactly with the top of the scroll area.
     */
    public static final int DEFAULT_ZERO = 0;

    /**
     * 打开商城搜索列表
     *
     * @param activity 跳转打开的activity
     * @param module   商城对应的module
     */
    public static void open(Activity activity, FuncResp module, String searchKeyword, int mallPageType) {
        // Starting from a destroyed activity is silently skipped, so callers get no error and no
        // page.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, MallSearchListActivity.class);
        Bundle params = new Bundle();
        // These extra keys must match the ones read in onCreate; a mismatch yields an empty
        // keyword, a null module and page type 0 instead of a failure.
        params.putString("MallSearchListActivity.searchKeyword", searchKeyword);
        params.putParcelable("MallSearchListActivity.module", module);
        params.putInt("MallSearchListActivity.mallPageType", mallPageType);
        intent.putExtras(params);
        activity.startActivity(intent);
    }

    /**
     * 通过商城模块属性、模块事件监听初始化所有依赖数据
     */
    @Override
    protected void initData() {
        // Each panel starts its own loading here. This runs after initView, which creates these
        // views, so calling it earlier would hit null fields.
        categoryExpandView.loadCategories(moduleId);
        inStoreParamView.loadFilterOptions();
        homeDeliveryParamView.loadData();
        loadInitialData();
    }

    private void loadInitialData() {
        // The two requests run independently; the menu and share data may arrive before or after
        // the tabs are built.
        loadMoreModules();
        loadModuleConfig();
    }

    private void loadModuleConfig() {
        // Tabs exist only after this succeeds; on failure nothing is built and the pager stays
        // empty.
        mallRepository.getModuleConfig(new ResultCallback<MallModuleConfigResp, ApiError>() {
            @Override
            public void onSuccess(MallModuleConfigResp data) {
                moduleConfig = data;
                // A null body clears the tab list and sets the share URL to an empty string, so
                // reloadTabs then clears the pager data without adding tabs.
                tabInfoList = data == null ? null : data.getTabConfigList();
                moduleUrl = data == null ? "" : data.getModuleUrl();
                inStoreParamView.loadFeatureOptions(data != null ? data.getEnvironmentTagList() : null);
                // reloadTabs clears the previous tabs and indices before buildTabs adds the new
                // ones.
                reloadTabs();
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void loadMoreModules() {
        moreModuleLoader.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                // The more button is enabled only once the list arrives, and onFail keeps it
                // disabled.
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcs = new ArrayList<>();
                // Copies each response item field by field into a FuncResp, because the menu panel
                // and getSatisfiedFunc work on FuncResp lists.
                for (MoreModuleResp func : data) {
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(func.getName());
                    funcResp.setCode(func.getCode());
                    funcResp.setIconUrl(func.getIconUrl());
                    funcResp.setUrl(func.getUrl());
                    funcResp.setTitle(func.getTitle());
                    funcResp.setDescription(func.getDescription());
                    funcResp.setLogo(func.getLogo());
                    funcResp.setShowH5(func.isShowH5());
                    funcs.add(funcResp);
                }
                menuPanel.setFuncs(funcs);
                // The item with code "shop" supplies the title, description and logo used when
                // sharing; without it, those fields stay unset.
                FuncResp shopFunc = getSatisfiedFunc(funcs, "shop");
                if (shopFunc != null) {
                    shopTitle = shopFunc.getTitle();
                    shopDescription = shopFunc.getDescription();
                    shopLogo = shopFunc.getLogo();
                }

            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });
    }

    /**
     * 初始化页面参数与视图
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_mall_search_list);
        context = this;
        // Both API helpers need the context, so they are created before initData starts any
        // request.
        moreModuleLoader = new ServerApiClient(context);
        mallRepository = new MallApi(context);
        defaultTitle = getString(StringIds.mall_search_title);
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        // Each label uses the site text config when one exists and falls back to the bundled
        // string resources otherwise.
        textHomeDelivery = textConfig == null ? getString(StringIds.home_delivery) : textConfig.getTextHomeDelivery();
        textInStoreOffers = textConfig == null ? getString(StringIds.in_store_offers) : textConfig.getTextInStoreOffers();
        textBusiness = textConfig == null ? getString(StringIds.business) : textConfig.getTextBusiness();
        textFilterCityBusiness = textConfig == null ? getString(StringIds.filter_city_business) : textConfig.getTextFilterCityBusiness();
        textHasFilterCityBusiness = textConfig == null ? getString(StringIds.has_filter_city_business) : textConfig.getTextHasFilterCityBusiness();
        //1.从上一个页面跳转而来，通过参数获取额外数据
        Bundle params = getIntent() == null ? null : getIntent().getExtras();
        // With no extras, the page searches for an empty keyword with no module, and mallPageType
        // 0 keeps every configured tab.
        searchKeyword = params == null ? "" : params.getString("MallSearchListActivity.searchKeyword", "");
        funcModule = params == null ? null : params.getParcelable("MallSearchListActivity.module");
        mallPageType = params == null ? 0 : params.getInt("MallSearchListActivity.mallPageType", 0);
        // The submitted keyword starts as the incoming one, so backing out of search mode before
        // any submit restores it.
        currentKeyword = TextUtils.isEmpty(searchKeyword) ? "" : searchKeyword;
        moduleId = funcModule != null ? funcModule.getId() : "";
        //初始化商城参数
        inStoreParams = new MallCommodityParams(moduleId);
        // All three tabs start from the same keyword; onSearchAction later rewrites all three
        // together.
        inStoreParams.setKeyword(searchKeyword);
        homeDeliveryParams = new MallCommodityParams(moduleId);
        homeDeliveryParams.setKeyword(searchKeyword);
        businessParams = new MallStoreParams(moduleId);
        businessParams.setKeyword(searchKeyword);
        //2.初始化数据
        initView();
        // Runs after initView because it writes into views that are created there.
        refreshText();
        initData();

        // Captured after initView assigns contentContainer and before any scroll changes its
        // padding. applyScrollOffset moves the padding between these starting values and 45dp.
        initialPaddingStart = contentContainer.getPaddingStart();
        targetPaddingStart = DensityUtil.dp2px(context, 45);

        initialPaddingEnd = contentContainer.getPaddingEnd();
        targetPaddingEnd = DensityUtil.dp2px(context, 45);

    }

    //渐变监听数据
    private int initialPaddingStart;
    /**
     * Target padding on both sides is 45dp. exitSearchMode restores the end padding to this value,
     * while enterSearchMode narrows it to 10dp.
     */
    private int targetPaddingStart;
    private int initialPaddingEnd;
    private int targetPaddingEnd;
    /**
     * Last offset handled by applyScrollOffset, so repeated callbacks with an unchanged position
     * do no work.
     */
    private int lastScrollOffset;

    @Override
    protected void initView() {
        //0.初始化标题栏
        titleBar = getView(ViewIds.module_title_bar);
        // The title bar is pushed down by the status bar height; the refresh layout below gets the
        // same margin.
        ViewGroup.MarginLayoutParams titleBarParam = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        titleBarParam.topMargin = getStatusBarHeight();
        titleBar.setLayoutParams(titleBarParam);
        titleBar.setTitle(funcModule == null ? defaultTitle : funcModule.getName());
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onClickBack() {
                // While the search mask is up, back only leaves search mode. The typed text is
                // replaced with currentKeyword, so an unsubmitted edit is dropped and no reload
                // happens.
                if (searchOverlay.getVisibility() == View.VISIBLE) {
                    searchOverlay.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(true);
                    hideSearchKeyboard();
                    exitSearchMode();
                    searchInput.requestLayout();
                    titleBar.setMsgTagAlpha(1.0f);
                    titleBar.setMoreEnabled(true);
                    refreshLayout.setEnableRefresh(true);
                    searchInput.setText(currentKeyword);
                } else {
                    // Calls the superclass handler directly, so back closes the page only when no
                    // search is in progress.
                    MallSearchListActivity.super.onBackPressed();
                }
            }

            @Override
            public void onClickMenu(boolean showIcon) {
                // Every filter panel is closed and the filter chips are unchecked first, so the
                // menu panel never opens over an expanded panel.
                paramFilterView.uncheckOthers(null);
                inStoreParamView.hideWithAnimation();
                homeDeliveryParamView.hidePanel();
                businessParamView.hidePanel();
                areaExpandView.showSecondFragment();
                categoryExpandView.dismissWithAnimation();
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onClickTitle() {

            }
        });
        // Created in code and added as an extra content view filling the window; it stays hidden
        // until the title bar menu toggles it.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lpPanel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added before the filter panels, so panels added later are drawn above it.
        addContentView(menuPanel, lpPanel);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onClickModule(@NonNull FuncResp funcResp) {
                directMenuModule(funcResp.getCode(), funcResp.getUrl());
            }

            @Override
            public void onClickClose() {

            }

            @Override
            public void onClickShare() {
                // Uses whatever loadMoreModules and loadModuleConfig have stored; before they
                // return, the title, description, logo and URL are still unset.
                ShareInfoModel shareInfoModel = new ShareInfoModel(shopTitle, shopDescription, moduleUrl, shopLogo);
                ShareFuncConfig shareFuncConfig = new ShareFuncConfig(moduleUrl);
                openShare(shareInfoModel, shareFuncConfig);
            }
        });
        //1.初始化滚动视图与搜索栏
        scrollView = getView(ViewIds.consecutive_scroll_view);
        // Every vertical scroll goes through onScrollOffsetChanged, which skips repeats before
        // recalculating padding and title alpha.
        scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollX, oldScrollY) -> onScrollOffsetChanged(v, scrollY, oldScrollX, oldScrollY));
        //清空按钮
        clearButton = getView(ViewIds.iv_clear);
        clearButton.setOnClickListener(v -> {
            // Rapid repeat taps are ignored, so the scroll animation in expandSearchPanel does not
            // run twice at once.
            if (CommonUtil.isFastClick(clearButton)) {
                return;
            }
            paramFilterView.uncheckOthers(null);
            inStoreParamView.hideWithAnimation();
            homeDeliveryParamView.hidePanel();
            businessParamView.hidePanel();
            areaExpandView.showSecondFragment();
            categoryExpandView.dismissWithAnimation();
            // Clearing goes through the Editable when one exists, with setText("") only as the
            // fallback; either path fires afterTextChanged, which fades the button out.
            if (searchInput.getEditableText() == null) {
                searchInput.setText("");
            } else {
                searchInput.getEditableText().clear();
            }
            // Clearing the text also opens search mode, so the user can type a new keyword
            // straight away.
            expandSearchPanel();
        });
        searchOverlay = getView(ViewIds.v_search_mask);
        // The empty listener makes the mask clickable, so taps on it are consumed and do not reach
        // the list underneath while searching.
        searchOverlay.setOnClickListener(v -> {
        });
        searchInput = getView(ViewIds.et_search);
        // Making the field unfocusable here means a tap is delivered to onSearchClicked instead of
        // focusing the field. enterSearchMode turns focus back on only while searching.
        hideSearchKeyboard();
        searchInput.setOnClickListener(this::onSearchClicked);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the alpha changes, so the clear button keeps its place in the layout
                // whether or not there is text.
                clearButton.setAlpha(TextUtils.isEmpty(searchInput.getText()) ? 0f : 1f);
            }
        });
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search key submits the keyword through onSearchAction.
        searchInput.setOnEditorActionListener(this::onSearchAction);
        // An incoming keyword is shown in the field; it is not added to the search history until
        // it is submitted.
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchInput.setText(searchKeyword);
        }
        contentContainer = getView(ViewIds.layout_search_container);
        //2.初始化刷新布局
        loadingFooter = getView(ViewIds.loading_footer);
        refreshLayout = getView(ViewIds.refresh_layout);
        // The refresh layout sits below the status bar, the same as the title bar.
        ViewGroup.MarginLayoutParams layoutParam = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
        layoutParam.topMargin = getStatusBarHeight();
        refreshLayout.setLayoutParams(layoutParam);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // With no tabs yet, or a position out of range, the load-more request is finished
                // at once so the footer does not keep spinning.
                if (currentTabIndex < 0 || currentTabIndex >= tabs.size()) {
                    layout.finishLoadMore();
                    return;
                }
                // Paging is delegated to the visible tab's fragment, which was given this refresh
                // layout in buildTabs and closes the load-more state itself.
                FragmentRequest request = tabs.get(currentTabIndex);
                if (request != null && request.getFragment() != null) {
                    MallListTabFragment tabFragment = (MallListTabFragment) request.getFragment();
                    tabFragment.loadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Pull to refresh does nothing when the visible tab has no attached fragment.
                int tabType = getTabType(currentTabIndex);
                MallListTabFragment fragment = findTabFragment(tabType);
                if (fragment == null || !fragment.isAdded()) {
                    return;
                }
                // All three fragments get fresh parameters and the stale flag, so each reloads
                // when it is next selected. loadCurrentTabPage then reruns the fallback chain from
                // the first tab.
                updateFragmentParams(1);
                updateFragmentParams(2);
                updateFragmentParams(3);
                loadCurrentTabPage();
                layout.setNoMoreData(false);
                // The refresh indicator is closed at once instead of waiting for the requests
                // started above.
                layout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // Keeps the sticky part of the scroll view in step with the footer while the
                // footer is dragged or animating.
                scrollView.setStickyOffset(offset);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, footerHeight, maxDragHeight);

                // The classic header is hidden for small pulls and shown only once the header
                // offset passes 60dp.
                MallSearchListActivity.this.header.setAlpha(offset > DensityUtil.dp2px(context, 60f) ? 1f : 0f);
            }
        });
        //ClassicsHeader
        header = getView(ViewIds.classics_header);
        //3.初始化商圈筛选
        filterContainer = getView(ViewIds.layout_city_business);
        // Forwarding to performClick keeps the checkbox listener as the only place where the
        // city-business state changes.
        filterContainer.setOnClickListener(v -> triggerCityBusinessToggle(v));
        cityToggleBackground = getView(ViewIds.v_city_business_bg);
        cityBusinessCheckBox = getView(ViewIds.cb_city_business);
        // Also fires from the setChecked(true) call in onAreaSelected, so that path runs the same
        // param update.
        cityBusinessCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCityBusinessChecked(buttonView, isChecked));
        //4.初始化商圈顶部分类标签栏&&显隐片区、列表项
        paramFilterView = getView(ViewIds.param_filter_view);
        paramFilterView.setOnClickParamFunctionListener(new MallListParamFilterView.ParamFilterListener() {

            @Override
            public void onAreaChanged(boolean isSelected) {
                // Every chip callback closes the panels that do not belong to it, so at most one
                // overlay panel is open at a time.
                inStoreParamView.hideWithAnimation();
                homeDeliveryParamView.hidePanel();
                businessParamView.hidePanel();
                categoryExpandView.dismissWithAnimation();
                if (isSelected) {
                    scrollToTabsIfNotStuck();
                    // The list is scrolled until the tabs stick before the panel opens, because
                    // the panels are laid out from a fixed 127dp below the status bar.
                    areaExpandView.expand();
                } else {
                    areaExpandView.showSecondFragment();
                }
            }

            @Override
            public void onCategoryChanged(boolean isSelected) {
                inStoreParamView.hideWithAnimation();
                homeDeliveryParamView.hidePanel();
                businessParamView.hidePanel();
                areaExpandView.showSecondFragment();
                if (isSelected) {
                    scrollToTabsIfNotStuck();
                    // The flag tells the category panel whether the business tab is active;
                    // onSelect also reads that condition to decide which category the chip shows.
                    categoryExpandView.show(currentTabIndex == businessTabIndex);
                } else {
                    categoryExpandView.dismissWithAnimation();
                }
            }

            @Override
            public void onSelectionChanged(boolean isSelected) {
                areaExpandView.showSecondFragment();
                categoryExpandView.dismissWithAnimation();
                // The same chip opens a different panel for each tab type. In-store and home
                // delivery are switched to their filter state, business to its filter mode, and an
                // unknown type opens nothing.
                if (isSelected) {
                    scrollToTabsIfNotStuck();
                    int tabType = getTabType(currentTabIndex);
                    switch (tabType) {
                        case 1:
                            homeDeliveryParamView.hidePanel();
                            businessParamView.hidePanel();
                            inStoreParamView.showEmptyView();
                            inStoreParamView.showWithAnimation();
                            break;
                        case 2:
                            inStoreParamView.hideWithAnimation();
                            businessParamView.hidePanel();
                            homeDeliveryParamView.showEmptyState();
                            homeDeliveryParamView.showPanel();
                            break;
                        case 3:
                            inStoreParamView.hideWithAnimation();
                            homeDeliveryParamView.hidePanel();
                            businessParamView.showFilterMode();
                            businessParamView.showPanel();
                            break;
                        default:
                            break;
                    }
                } else {
                    inStoreParamView.hideWithAnimation();
                    homeDeliveryParamView.hidePanel();
                    businessParamView.hidePanel();
                }
            }

            @Override
            public void onCityBuyChanged(boolean isSelected) {
                // City buy exists only on the home delivery parameters and takes effect at once
                // without a panel; the other tabs are not touched.
                homeDeliveryParams.setCityBuy(isSelected);
                MallListTabFragment fragment = findTabFragment(2);
                if (fragment != null && fragment.isAdded()) {
                    fragment.applyCommodityParams(homeDeliveryParams);
                }
            }

            @Override
            public void onSortChanged(boolean isSelected) {
                areaExpandView.showSecondFragment();
                categoryExpandView.dismissWithAnimation();
                if (isSelected) {
                    scrollToTabsIfNotStuck();
                    int tabType = getTabType(currentTabIndex);
                    switch (tabType) {
                        case 1:
                            homeDeliveryParamView.hidePanel();
                            businessParamView.hidePanel();
                            inStoreParamView.showSortList();
                            inStoreParamView.showWithAnimation();
                            break;
                        case 2:
                            inStoreParamView.hideWithAnimation();
                            businessParamView.hidePanel();
                            homeDeliveryParamView.showListState();
                            homeDeliveryParamView.showPanel();
                            break;
                        case 3:
                            inStoreParamView.hideWithAnimation();
                            homeDeliveryParamView.hidePanel();
                            businessParamView.showSortMode();
                            businessParamView.showPanel();
                            break;
                        default:
                            break;
                    }
                } else {
                    inStoreParamView.hideWithAnimation();
                    homeDeliveryParamView.hidePanel();
                    businessParamView.hidePanel();
                }
            }

            @Override
            public void onTuanChanged(boolean isSelected) {
                // These two chips only mirror their state into the business panel and scroll; the
                // business list is not reloaded here.
                businessParamView.setOutTuanTagSelectStatus(isSelected);
                scrollToTabsIfNotStuck();
            }

            @Override
            public void onInOpeningChanged(boolean isSelected) {
                businessParamView.setOutInOpeningTagSelectStatus(isSelected);
                scrollToTabsIfNotStuck();
            }
        });

        //5.初始化商圈片区
        areaExpandView = new MallListAreaExpandView(context);
        areaExpandView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lpArea = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each overlay panel fills the window below the status bar plus 127dp, the same height
        // that adjustPagerHeight gives the pager, and starts hidden.
        lpArea.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 127f);
        addContentView(areaExpandView, lpArea);
        areaExpandView.setPossessActivity(this);
        // Dismissing the panel only unchecks the filter chips, so the chip highlight follows the
        // panel.
        areaExpandView.setOnDismissListener(() -> onAreaDismiss());
        areaExpandView.setOnSelectAreaListener(areaParamResp -> onAreaSelected(areaParamResp));
        //6.初始化分类面板
        categoryExpandView = new MallSearchListCategoryExpandView(context);
        categoryExpandView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lpCategory = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpCategory.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 127f);
        addContentView(categoryExpandView, lpCategory);
        categoryExpandView.setOnDismissListener(() -> onCategoryDismiss());
        categoryExpandView.setOnSelectMallCategoryListener(new MallSearchListCategoryExpandView.SelectCategoryListener() {
            @Override
            public void onSelect(MallLowerCategoryResp mallLowerCategoryResp) {
                scrollToTabsTop();
                paramFilterView.uncheckOthers(null);
                if (mallLowerCategoryResp != null) {
                    if (!TextUtils.isEmpty(moduleId)) {
                        // A category counts as second level when its parent id is non-empty and
                        // not "0". Example: with moduleId "12", category id "30" with parent "12"
                        // keeps the module title, while id "40" with parent "0" is first level and
                        // differs from "12", so the title becomes defaultTitle.
                        boolean isTwoLevel = !TextUtils.isEmpty(mallLowerCategoryResp.getParentId()) && !mallLowerCategoryResp.getParentId().equals("0");
                        if (isTwoLevel) {
                            if (!moduleId.equals(mallLowerCategoryResp.getParentId())) {
                                titleBar.setTitle(defaultTitle);
                            }
                        } else {
                            if (!moduleId.equals(mallLowerCategoryResp.getId())) {
                                titleBar.setTitle(defaultTitle);
                            }
                        }
                    }

                    // The same category id goes into all three parameter objects; a null selection
                    // leaves them unchanged but still reloads the current tab below.
                    inStoreParams.setTypeId(mallLowerCategoryResp.getId());
                    homeDeliveryParams.setTypeId(mallLowerCategoryResp.getId());
                    businessParams.setTypeId(mallLowerCategoryResp.getId());
                }
                // The business tab chip shows the selected first-level category, while the
                // commodity tabs show the exact category picked.
                if (currentTabIndex == businessTabIndex) {
                    MallLowerCategoryResp firstCategory = categoryExpandView.getSelectedFirstMallCategory();
                    paramFilterView.setCategory(firstCategory);
                } else {
                    paramFilterView.setCategory(mallLowerCategoryResp);
                }
                int tabType = getTabType(currentTabIndex);
                MallListTabFragment fragment = findTabFragment(tabType);
                if (fragment == null || !fragment.isAdded()) {
                    return;
                }
                // Only the visible fragment reloads now; the other two get the new parameters and
                // the stale flag, and they reload when selected.
                switch (tabType) {
                    case 1:
                        fragment.refreshCommodityParams(inStoreParams);
                        updateFragmentParams(2);
                        updateFragmentParams(3);
                        break;
                    case 2:
                        fragment.applyCommodityParams(homeDeliveryParams);
                        updateFragmentParams(1);
                        updateFragmentParams(3);
                        break;
                    case 3:
                        fragment.applyStoreParams(businessParams);
                        updateFragmentParams(1);
                        updateFragmentParams(2);
                        break;
                    default:
                        break;
                }
            }
        });
        inStoreParamView = new MallListInStoreParamExpandView(context);
        // The panel starts with the activity's parameter object, and onConfirm and the sort
        // callback hand back the object that replaces the field.
        inStoreParamView.setCommodityParams(inStoreParams);
        inStoreParamView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lpStore = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpStore.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 127f);
        addContentView(inStoreParamView, lpStore);
        inStoreParamView.setOnConfigParamListener(new MallListInStoreParamExpandView.ParamConfigListener() {
            @Override
            public void onConfirm(MallCommodityParams commodityParams, int selectCount) {
                scrollToTabsTop();
                paramFilterView.uncheckOthers(null);
                paramFilterView.setInStoreOffersSelectCount(selectCount);
                // The field is replaced before the fragment refresh, so later fetches and
                // updateFragmentParams use the confirmed values.
                inStoreParams = commodityParams;
                MallListTabFragment fragment = findTabFragment(1);
                if (fragment != null && fragment.isAdded()) {
                    fragment.refreshCommodityParams(inStoreParams);
                }
            }

            @Override
            public void onDismiss() {
                paramFilterView.uncheckOthers(null);
            }
        });
        // Sort changes arrive apart from onConfirm, and applyInStoreSort updates the chip label
        // and reloads the in-store tab.
        inStoreParamView.setOnSelectSortListener((param, commodityParams) -> applyInStoreSort(param, commodityParams));

        homeDeliveryParamView = new MallListHomeDeliveryParamExpandView(context);
        homeDeliveryParamView.setCommodityParams(homeDeliveryParams);
        homeDeliveryParamView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lpHome = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpHome.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 127f);
        addContentView(homeDeliveryParamView, lpHome);
        homeDeliveryParamView.setOnConfigParamListener(new MallListHomeDeliveryParamExpandView.OnConfigParamListener() {
            @Override
            public void onConfirm(MallCommodityParams commodityParams, int selectCount) {
                scrollToTabsTop();
                paramFilterView.uncheckOthers(null);
                paramFilterView.setHomeDeliverySelectCount(selectCount);
                homeDeliveryParams = commodityParams;
                MallListTabFragment fragment = findTabFragment(2);
                if (fragment != null && fragment.isAdded()) {
                    fragment.applyCommodityParams(homeDeliveryParams);
                }
            }

            @Override
            public void onDismiss() {
                paramFilterView.uncheckOthers(null);
            }
        });
        homeDeliveryParamView.setOnSelectSortListener((param, commodityParams) -> applyHomeDeliverySort(param, commodityParams));
        businessParamView = new MallListBusinessParamExpandView(context);
        businessParamView.setBusinessParams(businessParams);
        businessParamView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lpBusiness = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpBusiness.topMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 127f);
        addContentView(businessParamView, lpBusiness);
        businessParamView.setOnConfigParamListener(new MallListBusinessParamExpandView.OnConfigParamListener() {
            @Override
            public void onParamsChanged(MallStoreParams storeParams, int selectCount) {
                scrollToTabsTop();
                paramFilterView.uncheckOthers(null);
                paramFilterView.setBusinessSelectCount(selectCount);
                // The chip states are derived from the returned parameters: in-opening is on when
                // openTime equals "1", and tuan is on when the discount list contains "2".
                paramFilterView.setInOpeningSelectStatus(storeParams.getOpenTime() != null && storeParams.getOpenTime().equals("1"));
                paramFilterView.setTuanSelectStatus(storeParams.getServiceDiscountList() != null && storeParams.getServiceDiscountList().contains("2"));
                // The field is updated before the fragment check, so the parameters are kept even
                // when the business fragment is not attached yet.
                businessParams = storeParams;
                MallListTabFragment fragment = findTabFragment(3);
                if (fragment == null || !fragment.isAdded()) {
                    return;
                }
                fragment.applyStoreParams(storeParams);
            }

            @Override
            public void onParamsApplied(MallStoreParams storeParams, int selectCount) {
                scrollToTabsTop();
                paramFilterView.uncheckOthers(null);
                paramFilterView.setBusinessSelectCount(selectCount);
                businessParams = storeParams;
                MallListTabFragment fragment = findTabFragment(3);
                if (fragment != null && fragment.isAdded()) {
                    fragment.applyStoreParams(storeParams);
                }
            }

            @Override
            public void onDismiss() {
                paramFilterView.uncheckOthers(null);
            }
        });
        businessParamView.setOnSelectSortListener((param, params) -> applyBusinessSort(param, params));
        //7.初始化tab的TabLayout&ViewViewPager,用于显示不同的fragment切换
        contentPager = getView(ViewIds.view_pager);
        // Swiping stays off until selectTab makes the first selection, so the user cannot move
        // away before the fallback chain has chosen a tab.
        contentPager.setScrollable(false);
        // A limit of 3 keeps every built tab's fragment alive, which the stale flags and cached
        // responses depend on.
        contentPager.setOffscreenPageLimit(3);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The index is updated first, because getTabType and the chip callbacks read it
                // during the same event.
                currentTabIndex = position;
                paramFilterView.uncheckOthers(null);
                inStoreParamView.hideWithAnimation();
                // Panel selections that were changed but not confirmed are reverted when the user
                // leaves the tab.
                inStoreParamView.restoreSelections();
                homeDeliveryParamView.hidePanel();
                businessParamView.hidePanel();
                areaExpandView.showSecondFragment();
                categoryExpandView.dismissWithAnimation();
                // Only the business tab shows the city-business row and sets the chip style from
                // the checkbox; the commodity tabs hide the row and show the selected category.
                if (position == inStoreTabIndex) {
                    paramFilterView.showInStoreOffersPage();
                    filterContainer.setVisibility(View.GONE);
                    paramFilterView.setCategory(categoryExpandView.getSelectedMallCategory());
                } else if (position == homeDeliveryTabIndex) {
                    paramFilterView.showHomeDeliveryPage();
                    filterContainer.setVisibility(View.GONE);
                    paramFilterView.setCategory(categoryExpandView.getSelectedMallCategory());
                } else if (position == businessTabIndex) {
                    filterContainer.setVisibility(View.VISIBLE);
                    paramFilterView.setBusinessStyle(cityBusinessCheckBox.isChecked());
                    paramFilterView.setCategory(categoryExpandView.getSelectedFirstMallCategory());
                }
                // The request for the new page decides how its list is brought up to date, in this
                // order: first visit, stale parameters, more pages available, or no more data.
                FragmentRequest request = tabs.get(currentTabIndex);
                if (request != null && request.getFragment() != null) {
                    MallListTabFragment tabFragment = (MallListTabFragment) request.getFragment();
                    // Cancelable is true from buildTabs until this first selection, which clears
                    // it and starts the fragment's initial load through onTabViewCreated.
                    if (request.isCancelable()) {
                        tabs.get(currentTabIndex).setCancelable(false);
                        tabFragment.onTabViewCreated(tabFragment.getView());
                    } else if (tabFragment.isLoadMoreAllowed()) {
                        tabFragment.setLoadMoreAllowed(false);
                        tabFragment.resetAndRefresh();
                    } else if (tabFragment.canLoadMore()) {
                        loadingFooter.setNoMoreData(false);
                        refreshLayout.setNoMoreData(false);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);

        tabLayout = getView(ViewIds.tab_layout);
        tabLayout.setupWithViewPager(contentPager);
        // Posted so that it runs after the first layout pass.
        tabLayout.post(() -> adjustPagerHeight());
    }

    private void adjustPagerHeight() {
        //设置contentPager的调整高度
        int height = DensityUtil.dp2px(context, 127);
        contentPager.setAdjustHeight(height);
    }

    private void onCategoryDismiss() {
        // 类目面板消失时取消按钮高亮
        paramFilterView.uncheckOthers(null);
    }

    /**
     * Area changes apply to the in-store and business parameters only; home delivery keeps its
     * area.
     */
    private void onAreaSelected(AreaParamResp areaParamResp) {
        scrollToTabsTop();
        paramFilterView.uncheckOthers(null);
        // A null area leaves the parameter ids as they were but still clears the chip and reloads
        // the current tab.
        if (areaParamResp != null) {
            inStoreParams.setAreaId(areaParamResp.getId());
            businessParams.setAreaId(areaParamResp.getId());
        }
        paramFilterView.setArea(areaParamResp);
        int tabType = getTabType(currentTabIndex);
        MallListTabFragment fragment = findTabFragment(tabType);
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // With tab type 2 visible, no fragment reloads. With type 1 or 3 visible, that fragment
        // reloads and the other is marked stale.
        switch (tabType) {
            case 1:
                fragment.refreshCommodityParams(inStoreParams);
                updateFragmentParams(3);
                break;
            case 3:
                fragment.applyStoreParams(businessParams);
                updateFragmentParams(1);
                break;
            default:
                break;
        }
        // Ordering matters: areaAutoSelected can turn on only before any checkbox change or
        // business-tab area pick has set cityBusinessToggled.
        if (1 == tabType && !areaAutoSelected && !cityBusinessToggled) {
            areaAutoSelected = true;
        }
        if (3 == tabType) {
            cityBusinessToggled = true;
        }
        // On the in-store tab, once areaAutoSelected is set, each area pick hides the checkbox row
        // and checks the box. A change of state runs onCityBusinessChecked, which pushes the
        // city-business flag to the business tab.
        if (1 == tabType && areaAutoSelected) {
            filterContainer.setVisibility(View.GONE);
            cityBusinessCheckBox.setChecked(true);
        }

    }

    private void onAreaDismiss() {
        // 片区面板消失时取消按钮高亮
        paramFilterView.uncheckOthers(null);
    }

    /**
     * Any change marks the checkbox as toggled, which stops onAreaSelected from ever setting
     * areaAutoSelected later.
     */
    private void onCityBusinessChecked(CompoundButton buttonView, boolean isChecked) {
        cityBusinessToggled = true;
        cityToggleBackground.setBackgroundResource(isChecked ? DrawableIds.bg_city_business_checked : DrawableIds.bg_city_business_unchecked);
        cityBusinessCheckBox.setTextColor(Color.parseColor(!isChecked ? "#ff000000" : "#FFFFFFFF"));
        cityBusinessCheckBox.setText(isChecked ? textHasFilterCityBusiness : textFilterCityBusiness);
        paramFilterView.setAreaVisible(isChecked);
        // The flag goes into the business parameters, and the area chip is shown only while the
        // box is checked.
        businessParams.setCityBusiness(isChecked);
        MallListTabFragment fragment = findTabFragment(3);
        if (fragment != null && fragment.isAdded()) {
            // The business list reloads at once only when it is visible; otherwise its parameters
            // are updated and it is marked stale for its next selection.
            int tabType = getTabType(currentTabIndex);
            if (tabType == 3) {
                fragment.applyStoreParams(businessParams);
            } else {
                fragment.updateStoreParams(businessParams);
                updateFragmentParams(3);
            }
        }
    }

    /**
     * The view argument is ignored; a click on the row acts as a click on the checkbox itself.
     */
    private void triggerCityBusinessToggle(View v) {
        cityBusinessCheckBox.performClick();
    }

    /**
     * Only the keyboard search action is handled; the method returns false on every path, so the
     * event is never reported as consumed.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            titleBar.setTitle(defaultTitle);
            String keyword = searchInput.getText().toString();
            currentKeyword = keyword;
            // The submitted text, which may be empty, is recorded in the search history under
            // "shop" before the search runs.
            SearchHistoryStore.getInstance().addKeyword("shop", keyword);
            searchOverlay.setVisibility(View.GONE);
            hideSearchKeyboard();
            exitSearchMode();
            titleBar.setMsgTagAlpha(1.0f);
            titleBar.setMoreEnabled(true);
            refreshLayout.setEnableRefresh(true);
            inStoreParams.setKeyword(keyword);
            homeDeliveryParams.setKeyword(keyword);
            businessParams.setKeyword(keyword);
            // A new keyword clears the category on all three tabs, and the category panel reloads
            // with a null id.
            inStoreParams.setTypeId("");
            homeDeliveryParams.setTypeId("");
            businessParams.setTypeId("");
            categoryExpandView.loadCategories(null);
            int tabType = getTabType(currentTabIndex);
            MallListTabFragment fragment = findTabFragment(tabType);
            // With no attached fragment for the current tab, the parameters above are kept but no
            // reload is started.
            if (fragment == null || !fragment.isAdded()) {
                return false;
            }
            scrollToTabsTop();
            updateFragmentParams(1);
            updateFragmentParams(2);
            updateFragmentParams(3);
            loadCurrentTabPage();
        }
        // Reached for every other editor action as well.
        return false;
    }

    /**
     * Closes every panel and chip before opening search mode, the same as the clear button.
     */
    private void onSearchClicked(View v) {
        paramFilterView.uncheckOthers(null);
        inStoreParamView.hideWithAnimation();
        homeDeliveryParamView.hidePanel();
        businessParamView.hidePanel();
        areaExpandView.showSecondFragment();
        categoryExpandView.dismissWithAnimation();
        expandSearchPanel();
    }

    /**
     * The fallback chain is a set of callbacks. Each one shows its tab if the response is non-null
     * and otherwise fetches the next tab by index; the last link shows the first tab with a null
     * response. Null covers both request failure and a null body.
     */
    private void onBusinessFallback(PageMallListBusinessResp businessResp) {
        if (businessResp == null) {
            showCommodityPage(1, null);
        } else {
            showBusinessPage(businessResp);
        }
    }

    /**
     * Used when in-store is at 0 and home delivery at 1. Example with order in-store, home
     * delivery, business: a null in-store result leads here, and a null result here fetches
     * business if it is at index 2.
     */
    private void onHomeDeliveryFallback(PageMallListCommodityResp commodityResp) {
        if (commodityResp == null) {
            if (businessTabIndex == 2) {
                fetchBusinessPage(this::onBusinessFallback);
            } else {
                showCommodityPage(1, null);
            }
        } else {
            showCommodityPage(2, commodityResp);
        }
    }

    /**
     * End of the in-store, business, home delivery order: with no data anywhere, it lands on the
     * in-store tab with a null cache.
     */
    private void onHomeDeliveryResult(PageMallListCommodityResp commodityResp) {
        if (commodityResp == null) {
            showCommodityPage(1, null);
        } else {
            showCommodityPage(2, commodityResp);
        }
    }

    /**
     * Used when in-store is first and business second; home delivery is tried only if it is at
     * index 2.
     */
    private void onBusinessForHomeDelivery(PageMallListBusinessResp businessResp) {
        if (businessResp == null) {
            if (homeDeliveryTabIndex == 2) {
                fetchHomeDeliveryPage(this::onHomeDeliveryResult);
            } else {
                showCommodityPage(1, null);
            }
        } else {
            showBusinessPage(businessResp);
        }
    }

    /**
     * First link when in-store is at index 0. Home delivery at index 1 is tried before business at
     * index 1, and with neither, the in-store tab is shown empty.
     */
    private void onInStoreResult(PageMallListCommodityResp commodityResp) {
        if (commodityResp == null) {
            if (homeDeliveryTabIndex == 1) {
                fetchHomeDeliveryPage(this::onHomeDeliveryFallback);
            } else if (businessTabIndex == 1) {
                fetchBusinessPage(this::onBusinessForHomeDelivery);
            } else {
                showCommodityPage(1, null);
            }
        } else {
            showCommodityPage(1, commodityResp);
        }
    }

    /**
     * Last step of the home delivery, in-store, business order; if all are null, the home delivery
     * tab at index 0 is shown.
     */
    private void onBusinessForInStore(PageMallListBusinessResp businessResp) {
        if (businessResp == null) {
            showCommodityPage(2, null);
        } else {
            showBusinessPage(businessResp);
        }
    }

    /**
     * Second step when home delivery is first and in-store second; business is tried only if it
     * holds index 2.
     */
    private void onInStoreAfterBusiness(PageMallListCommodityResp commodityResp) {
        if (commodityResp == null) {
            if (businessTabIndex == 2) {
                fetchBusinessPage(this::onBusinessForInStore);
            } else {
                showCommodityPage(2, null);
            }
        } else {
            showCommodityPage(1, commodityResp);
        }
    }

    /**
     * First link when home delivery is at index 0. It checks in-store at index 1 before business
     * at index 1 and otherwise shows the home delivery tab empty.
     */
    private void onHomeDeliveryAfterInStore(PageMallListCommodityResp commodityResp) {
        if (commodityResp == null) {
            if (inStoreTabIndex == 1) {
                fetchInStorePage(this::onInStoreAfterBusiness);
            } else if (businessTabIndex == 1) {
                fetchBusinessPage(this::onBusinessAfterInStore);
            } else {
                showCommodityPage(2, null);
            }
        } else {
            showCommodityPage(2, commodityResp);
        }
    }

    /**
     * Last step of the home delivery, business, in-store order; all null ends on the home delivery
     * tab.
     */
    private void onInStoreCommodityResult(PageMallListCommodityResp inStoreResp) {
        if (inStoreResp == null) {
            showCommodityPage(2, null);
        } else {
            showCommodityPage(1, inStoreResp);
        }
    }

    /**
     * Second step when home delivery is first and business second; in-store is fetched only if it
     * is at index 2.
     */
    private void onBusinessAfterInStore(PageMallListBusinessResp businessResp) {
        if (businessResp == null) {
            if (inStoreTabIndex == 2) {
                fetchInStorePage(this::onInStoreCommodityResult);
            } else {
                showCommodityPage(2, null);
            }
        } else {
            showBusinessPage(businessResp);
        }
    }

    /**
     * Second step when business is first and in-store second. A null result fetches home delivery
     * at index 2, or else shows the empty business tab.
     */
    private void onInStoreAfterHomeDelivery(PageMallListCommodityResp commodityResp) {
        if (commodityResp == null) {
            if (homeDeliveryTabIndex == 2) {
                fetchHomeDeliveryPage(this::onHomeDeliveryEmpty);
            } else {
                showBusinessPage(null);
            }
        } else {
            showCommodityPage(1, commodityResp);
        }
    }

    /**
     * Last step of the business, in-store, home delivery order; all null ends on the business tab
     * with a null cache.
     */
    private void onHomeDeliveryEmpty(PageMallListCommodityResp commodityResp) {
        if (commodityResp == null) {
            showBusinessPage(null);
        } else {
            showCommodityPage(2, commodityResp);
        }
    }

    /**
     * Last step of the business, home delivery, in-store order; all null ends on the business tab.
     */
    private void onInStoreEmpty(PageMallListCommodityResp commodityResp) {
        if (commodityResp == null) {
            showBusinessPage(null);
        } else {
            showCommodityPage(1, commodityResp);
        }
    }

    /**
     * Second step when business is first and home delivery second; in-store is fetched only if it
     * holds index 2.
     */
    private void onHomeDeliveryAfterBusiness(PageMallListCommodityResp commodityResp) {
        if (commodityResp == null) {
            if (inStoreTabIndex == 2) {
                fetchInStorePage(this::onInStoreEmpty);
            } else {
                showBusinessPage(null);
            }
        } else {
            showCommodityPage(2, commodityResp);
        }
    }

    /**
     * First link when business is at index 0. In-store at index 1 is tried before home delivery at
     * index 1, and with neither, the business tab is shown empty.
     */
    private void onBusinessEmpty(PageMallListBusinessResp businessResp) {
        if (businessResp == null) {
            if (inStoreTabIndex == 1) {
                fetchInStorePage(this::onInStoreAfterHomeDelivery);
            } else if (homeDeliveryTabIndex == 1) {
                fetchHomeDeliveryPage(this::onHomeDeliveryAfterBusiness);
            } else {
                showBusinessPage(null);
            }
        } else {
            showBusinessPage(businessResp);
        }
    }

    /**
     * Unchanged offsets are dropped, so repeated callbacks at the same position leave padding and
     * title alpha alone.
     */
    private void onScrollOffsetChanged(View view, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY == lastScrollOffset) {
            return;
        }
        applyScrollOffset(scrollY);
        lastScrollOffset = scrollY;
    }

    /**
     * Each sort callback replaces the stored parameters with the panel's object and updates the
     * chip label. It then reloads that tab's fragment only when it is attached, and the other tabs
     * are left as they are.
     */
    private void applyInStoreSort(SelectionParam selectionParam, MallCommodityParams commodityParams) {
        scrollToTabsTop();
        paramFilterView.uncheckOthers(null);
        paramFilterView.setInStoreOffersSort(selectionParam);
        inStoreParams = commodityParams;
        MallListTabFragment fragment = findTabFragment(1);
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        fragment.refreshCommodityParams(inStoreParams);
    }

    private void applyHomeDeliverySort(SelectionParam selectionParam, MallCommodityParams commodityParams) {
        scrollToTabsTop();
        paramFilterView.uncheckOthers(null);
        paramFilterView.setHomeDeliverySort(selectionParam);
        homeDeliveryParams = commodityParams;
        MallListTabFragment fragment = findTabFragment(2);
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        fragment.applyCommodityParams(homeDeliveryParams);
    }

    private void applyBusinessSort(SelectionParam selectionParam, MallStoreParams storeParams) {
        scrollToTabsTop();
        paramFilterView.uncheckOthers(null);
        paramFilterView.setBusinessSort(selectionParam);
        businessParams = storeParams;
        MallListTabFragment fragment = findTabFragment(3);
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        fragment.applyStoreParams(businessParams);
    }

    /**
     * Moves the start padding from its initial value toward targetPaddingStart by one pixel per
     * pixel scrolled, and the end padding up to targetPaddingEnd. The title alpha comes from the
     * same numbers.
     */
    private void applyScrollOffset(int scrollY) {
        float progress;
        float translationStart;
        // The start padding moves in whichever direction reaches the target and stops there, so it
        // never passes 45dp.
        if (initialPaddingStart > targetPaddingStart) {
            translationStart = initialPaddingStart - scrollY * 1f;
            if (translationStart < targetPaddingStart) {
                translationStart = targetPaddingStart;
            }
        } else {
            translationStart = initialPaddingStart + scrollY * 1f;
            if (translationStart > targetPaddingStart) {
                translationStart = targetPaddingStart;
            }
        }
        // The end padding only grows, capped at its target.
        float translationEnd = initialPaddingEnd + scrollY * 1f;
        if (translationEnd > targetPaddingEnd) {
            translationEnd = targetPaddingEnd;
        }
        // Example where the start padding grows from 30px toward a larger target: scrollY 0 gives
        // 30/30, alpha 1; scrollY 10 gives (30-10)/40, alpha 0.5; scrollY 30 gives 0/60, alpha 0.
        progress = (initialPaddingStart - scrollY) / translationStart;
        titleBar.getTitleText().setAlpha(progress);
        contentContainer.setPaddingRelative((int) translationStart, contentContainer.getPaddingTop(), (int) translationEnd, contentContainer.getPaddingBottom());
    }

    /**
     * Out-of-range targets, such as the -1 index of a missing tab, are ignored, so the pager stays
     * where it is.
     */
    private void selectTab(int targetIndex) {
        if (targetIndex < 0 || targetIndex >= tabs.size()) {
            return;
        }
        // The pager does not report a page change when the index is unchanged. This branch
        // therefore marks the tab view selected and repeats the refresh logic of onPageSelected
        // itself.
        if (currentTabIndex == targetIndex) {
            TabLayout.Tab tab = tabLayout.getTabAt(targetIndex);
            if (tab != null && tab.getCustomView() != null) {
                tab.select();
                MallItemHolder holder = new MallItemHolder(tab.getCustomView());
                holder.setSelectedState(true);
            }
            FragmentRequest request = tabs.get(currentTabIndex);
            if (request == null || request.getFragment() == null) {
                return;
            }
            MallListTabFragment tabFragment = (MallListTabFragment) request.getFragment();
            if (request.isCancelable()) {
                tabs.get(currentTabIndex).setCancelable(false);
                tabFragment.onTabViewCreated(tabFragment.getView());
            } else if (tabFragment.isLoadMoreAllowed()) {
                tabFragment.setLoadMoreAllowed(false);
                tabFragment.resetAndRefresh();
            } else if (tabFragment.canLoadMore()) {
                loadingFooter.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (firstPageSelectPending) {
                firstPageSelectPending = false;
                contentPager.setScrollable(true);
            }
            return;
        }
        // The first selection jumps without animation and enables swiping. Later selections
        // animate and rely on onPageSelected for the refresh work.
        if (firstPageSelectPending) {
            firstPageSelectPending = false;
            contentPager.setCurrentItem(targetIndex, false);
            contentPager.setScrollable(true);
        } else {
            contentPager.setCurrentItem(targetIndex);
        }
    }

    /**
     * Type 1 maps to the in-store index and type 2 to home delivery. A type whose tab is missing
     * maps to -1, which selectTab ignores.
     */
    private void showCommodityPage(int targetTabType, PageMallListCommodityResp commodityResp) {
        int targetIndex = 0;
        if (1 == targetTabType) {
            targetIndex = inStoreTabIndex;
        } else if (2 == targetTabType) {
            targetIndex = homeDeliveryTabIndex;
        }
        MallListTabFragment fragment = findTabFragment(targetTabType);
        if (fragment != null) {
            if (1 == targetTabType) {
                // The response, even a null one, is handed to the fragment before selection, so
                // the tab can use it instead of fetching page one again.
                fragment.setCachedCommodityResp(commodityResp);
            } else {
                fragment.setCachedRecommendResp(commodityResp);
            }
        }
        selectTab(targetIndex);
    }

    /**
     * A missing business tab gives index -1, so only the cache assignment is skipped and no tab
     * changes.
     */
    private void showBusinessPage(PageMallListBusinessResp businessResp) {
        MallListTabFragment fragment = findTabFragment(3);
        if (fragment != null) {
            fragment.setCachedBusinessResp(businessResp);
        }
        selectTab(businessTabIndex);
    }

    /**
     * Indices go back to -1 and the position to 0 before rebuilding, so tabs dropped by a new
     * config do not keep stale positions.
     */
    private void reloadTabs() {
        tabs.clear();
        inStoreTabIndex = -1;
        homeDeliveryTabIndex = -1;
        businessTabIndex = -1;
        currentTabIndex = 0;
        buildTabs(mallPageType);
    }

    /**
     * Reads the config tabs in order and skips null entries, empty ids, hidden tabs and unknown
     * ids. Each index is the list size just before the add, so it equals the pager position.
     * Example: ids "2","1","3" with page type 0 give home delivery 0, in-store 1 and business 2.
     */
    private void buildTabs(int mallPageType) {
        if (tabInfoList == null || tabInfoList.isEmpty()) {
            return;
        }
        for (int i = 0; i < tabInfoList.size(); i++) {
            MallModuleConfigResp.MallTabInfo tabInfo = tabInfoList.get(i);
            if (tabInfo == null) {
                continue;
            }
            String tabId = tabInfo.getId();
            // Hidden or id-less entries take no slot, so later tabs move up in position.
            if (TextUtils.isEmpty(tabId) || !tabInfo.isShow()) {
                continue;
            }
            // True only for the first tab actually added, which may not be the first config entry.
            boolean first = tabs.isEmpty();
            String title = tabInfo.getTitle();
            switch (tabId) {
                case "1": {
                    // 全城配送页不显示店内优惠tab
                    if (mallPageType == 2) {
                        break;
                    }
                    // Each fragment gets the same parameter object that the activity field holds
                    // at this moment, together with the shared refresh layout.
                    inStoreTabIndex = tabs.size();
                    MallListTabFragment fragment = MallListTabFragment.newInstance(1, first, moduleId);
                    fragment.setCommodityParamsOnly(inStoreParams);
                    fragment.setRefreshLayout(refreshLayout);
                    tabs.add(new FragmentRequest(fragment, true, title, 1));
                    break;
                }
                case "2": {
                    // 店内优惠页不显示全城配送tab
                    if (mallPageType == 1) {
                        break;
                    }
                    homeDeliveryTabIndex = tabs.size();
                    MallListTabFragment fragment = MallListTabFragment.newInstance(2, first, moduleId);
                    fragment.setCommodityParamsOnly(homeDeliveryParams);
                    fragment.setRefreshLayout(refreshLayout);
                    tabs.add(new FragmentRequest(fragment, true, title, 2));
                    break;
                }
                case "3": {
                    businessTabIndex = tabs.size();
                    MallListTabFragment fragment = MallListTabFragment.newInstance(3, first, moduleId);
                    fragment.updateStoreParams(businessParams);
                    fragment.setRefreshLayout(refreshLayout);
                    tabs.add(new FragmentRequest(fragment, true, title, 3));
                    break;
                }
                default:
                    break;
            }
        }
        // Reached only when the config has at least one entry; an empty or null list returns early
        // and leaves the adapter untouched.
        pagerAdapter.setFragments(tabs);
        setupTabCustomViews(tabLayout, pagerAdapter);
        // Starts the fallback chain from whichever tab now sits at index 0.
        loadCurrentTabPage();
    }

    /**
     * Without a site text config, the hint and labels keep the values they already have.
     */
    private void refreshText() {
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        if (textConfig == null) return;
        searchInput.setHint(textConfig.getTextSearchHint());
        paramFilterView.refreshText(textConfig);
        homeDeliveryParamView.refreshText(textConfig);
        homeDeliveryParamView.refreshText(textConfig);
        inStoreParamView.refreshText(textConfig);
        cityBusinessCheckBox.setText(textConfig.getTextFilterCityBusiness());
    }

    /**
     * Picks the fetch for the tab type at index 0; with no tabs, no index is 0 and nothing is
     * fetched.
     */
    private void loadCurrentTabPage() {
        if (inStoreTabIndex == 0) {
            fetchInStorePage(this::onInStoreResult);
        } else if (homeDeliveryTabIndex == 0) {
            fetchHomeDeliveryPage(this::onHomeDeliveryAfterInStore);
        } else if (businessTabIndex == 0) {
            fetchBusinessPage(this::onBusinessEmpty);
        }
    }

    /**
     * Each fetch asks for page 1 and replaces any null parameter field with "". It always calls
     * back exactly once, with the data or with null on failure, which is what the fallback chain
     * relies on.
     */
    private void fetchInStorePage(BooleanCallback<PageMallListCommodityResp> callback) {
        // The location values are read fresh for each fetch, so a change in LocationPrefs applies
        // to the next request.
        cityCode = LocationPrefs.getLatitude(context);
        cityName = LocationPrefs.getLongitude(context);
        // In-store requests send the literal 3 where home delivery sends 4, always false for the
        // city-buy argument and an empty brands argument; home delivery instead sends an empty
        // features argument.
        mallRepository.getCommodityPage(
                1,
                cityCode,
                cityName,
                3,
                inStoreParams == null ? "" : inStoreParams.getAreaId(),
                inStoreParams == null ? "" : inStoreParams.getOrderby(),
                false,
                inStoreParams == null ? "" : inStoreParams.getTypeId(),
                inStoreParams == null ? "" : inStoreParams.getServiceDiscounts(),
                inStoreParams == null ? "" : inStoreParams.getFeatures(),
                inStoreParams == null ? "" : inStoreParams.getPrices(),
                "",
                inStoreParams == null ? "" : inStoreParams.getKeyword(),
                new ResultCallback<PageMallListCommodityResp, ApiError>() {

                    @Override
                    public void onSuccess(PageMallListCommodityResp data) {
                        if (callback != null) {
                            callback.onResult(data);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // Failures are turned into a null result, which the chain treats the same
                        // as an empty response.
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                }
        );
    }

    /**
     * Mirrors fetchInStorePage with the home delivery parameters, including the city-buy flag and
     * brands.
     */
    private void fetchHomeDeliveryPage(BooleanCallback<PageMallListCommodityResp> callback) {
        cityCode = LocationPrefs.getLatitude(context);
        cityName = LocationPrefs.getLongitude(context);
        mallRepository.getCommodityPage(
                1,
                cityCode,
                cityName,
                4,
                homeDeliveryParams == null ? "" : homeDeliveryParams.getAreaId(),
                homeDeliveryParams == null ? "" : homeDeliveryParams.getOrderby(),
                homeDeliveryParams != null && homeDeliveryParams.isCityBuy(),
                homeDeliveryParams == null ? "" : homeDeliveryParams.getTypeId(),
                homeDeliveryParams == null ? "" : homeDeliveryParams.getServiceDiscounts(),
                "",
                homeDeliveryParams == null ? "" : homeDeliveryParams.getPrices(),
                homeDeliveryParams == null ? "" : homeDeliveryParams.getBrands(),
                homeDeliveryParams == null ? "" : homeDeliveryParams.getKeyword(),
                new ResultCallback<PageMallListCommodityResp, ApiError>() {

                    @Override
                    public void onSuccess(PageMallListCommodityResp data) {
                        if (callback != null) {
                            callback.onResult(data);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                }
        );
    }

    /**
     * Business requests carry order, area, the city-business flag, category, discounts, open time
     * and keyword from businessParams.
     */
    private void fetchBusinessPage(BooleanCallback<PageMallListBusinessResp> callback) {
        cityCode = LocationPrefs.getLatitude(context);
        cityName = LocationPrefs.getLongitude(context);
        mallRepository.getBusinessPage(
                1,
                cityCode,
                cityName,
                businessParams == null ? "" : businessParams.getOrderby(),
                businessParams == null ? "" : businessParams.getAreaId(),
                businessParams != null && businessParams.isCityBusiness(),
                businessParams == null ? "" : businessParams.getTypeId(),
                businessParams == null ? "" : businessParams.getServiceDiscounts(),
                businessParams == null ? "" : businessParams.getOpenTime(),
                businessParams == null ? "" : businessParams.getKeyword(),
                new ResultCallback<PageMallListBusinessResp, ApiError>() {

                    @Override
                    public void onSuccess(PageMallListBusinessResp data) {
                        if (callback != null) {
                            callback.onResult(data);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                }
        );
    }

    /**
     * Linear search by the tab type stored in each request. It returns the first match, or null
     * when there are no tabs or the type is not shown.
     */
    private MallListTabFragment findTabFragment(int tabType) {
        if (tabs == null || tabs.isEmpty()) {
            return null;
        }
        for (FragmentRequest request : tabs) {
            if (request == null) {
                continue;
            }
            if (tabType == request.getResultCode()) {
                return (MallListTabFragment) request.getFragment();
            }
        }
        return null;
    }

    /**
     * Returns -1 when there are no tabs or the position is at or beyond the end, and every switch
     * on the type then takes its default branch.
     */
    private int getTabType(int tabIndex) {
        if (tabs == null || tabs.isEmpty() || tabs.size() <= tabIndex) {
            return -1;
        }
        FragmentRequest request = tabs.get(tabIndex);
        return request == null ? -1 : request.getResultCode();
    }

    /**
     * Used for tabs that are not visible. It sets the stale flag so the next selection resets and
     * reloads the list, and it hands over the current parameters; a missing tab is skipped.
     */
    private void updateFragmentParams(int tabType) {
        MallListTabFragment fragment = findTabFragment(tabType);
        if (fragment == null) {
            return;
        }
        // Set before the parameters change, so onPageSelected and selectTab reload this tab once
        // on its next selection.
        fragment.setLoadMoreAllowed(true);
        switch (tabType) {
            case 1:
                fragment.assignCommodityParams(inStoreParams);
                break;
            case 2:
                fragment.updateCommodityParams(homeDeliveryParams);
                break;
            case 3:
                fragment.setStoreParams(businessParams);
                break;
            default:
                break;
        }
    }

    /**
     * Makes the field focusable again, since hideSearchKeyboard turned focus off, then shows the
     * keyboard and narrows the end padding to 10dp.
     */
    private void enterSearchMode() {
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.requestFocus();
        searchInput.findFocus();
        KeyboardUtil.showKeyboard(searchInput);
        setSearchPaddingEnd();
        titleBar.setMsgTagAlpha(0);
    }

    /**
     * Smooth-scrolls until contentContainer reaches the top with zero offset, which also brings
     * the tabs into the sticky position.
     */
    private void scrollToTabsTop() {
        scrollView.smoothScrollToChildWithOffset(contentContainer, DensityUtil.dp2px(context, DEFAULT_ZERO));
    }

    /**
     * Skips the scroll when the container is already stuck, so opening a panel does not move the
     * list.
     */
    private void scrollToTabsIfNotStuck() {
        if (!scrollView.theChildIsStick(contentContainer)) {
            scrollToTabsTop();
        }
    }

    /**
     * If the tabs are not stuck yet, it scrolls 44 steps of 1dp while applying the padding for
     * offsets 0 to 43dp. It then enables editing, shows the mask, and turns off the more button
     * and pull to refresh.
     */
    private void expandSearchPanel() {
        if (!scrollView.theChildIsStick(contentContainer)) {
            // The padding is applied step by step from here because the scroll callback only
            // reports the offset of the scroll view.
            for (int i = 0;i < 44;i++) {
                applyScrollOffset(DensityUtil.dp2px(context, i));
                scrollView.scrollBy(0, DensityUtil.dp2px(context, 1));
            }
        }
        enterSearchMode();
        // The mask visibility is the state that the back handler uses to recognize search mode.
        searchOverlay.setVisibility(View.VISIBLE);
        titleBar.setMoreEnabled(false);
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Clears focus and restores the 45dp end padding; hiding the keyboard and the mask is left to
     * the callers.
     */
    private void exitSearchMode() {
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        resumeSearchPaddingEnd();
    }

    /**
     * The end padding returns to targetPaddingEnd, while start, top and bottom are kept.
     */
    private void resumeSearchPaddingEnd() {
        contentContainer.setPaddingRelative(contentContainer.getPaddingStart(), contentContainer.getPaddingTop(), targetPaddingEnd, contentContainer.getPaddingBottom());
    }

    /**
     * The end padding shrinks to 10dp while editing, which widens the field.
     */
    private void setSearchPaddingEnd() {
        contentContainer.setPaddingRelative(contentContainer.getPaddingStart(), contentContainer.getPaddingTop(), DensityUtil.dp2px(context, 10), contentContainer.getPaddingBottom());
    }

    /**
     * Turning focus off is what keeps a later tap routed to onSearchClicked instead of the editor.
     */
    private void hideSearchKeyboard() {
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        KeyboardUtil.hideKeyboard(searchInput);
    }

    /**
     * Each tab gets a freshly inflated custom view titled with the adapter's title and starts
     * unselected; selectTab then marks the chosen tab.
     */
    private void setupTabCustomViews(TabLayout tabLayout, PagerAdapter pagerAdapter) {
        int count = pagerAdapter.getCount();
        for (int index = 0; index < count; index++) {
            View customView = View.inflate(context, LayoutIds.item_mall_list_tab, null);
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                tab.setCustomView(customView);
                MallItemHolder holder = new MallItemHolder(customView);
                holder.setTitle(tab.getText());
                holder.setSelectedState(false);
            }
        }
        // The listener rewraps the tab's custom view in a holder on each event to toggle its
        // selected look; reselection changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                MallItemHolder holder = new MallItemHolder(tab.getCustomView());
                holder.setSelectedState(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                MallItemHolder holder = new MallItemHolder(tab.getCustomView());
                holder.setSelectedState(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 切换商圈筛选栏的显隐
     */
    public void updateFilterContainer(boolean isSelected) {
        // The checkbox row is hidden when isSelected is false. When it is true, the row is hidden
        // only if the box is checked and areaAutoSelected is set.
        if (isSelected) {
            if (cityBusinessCheckBox.isChecked()) {
                filterContainer.setVisibility(areaAutoSelected ? View.GONE : View.VISIBLE);
            } else {
                filterContainer.setVisibility(View.VISIBLE);
            }
        } else {
            filterContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 接收页面强制刷新的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Rereads the site text config so the hint and labels follow a forced page reload.
        refreshText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        // A null event clears the badge; otherwise the menu badge shows the event's count.
        if (menuPanel != null) {
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }
        // The title bar message tag is shown only for a count above zero, and a null event hides
        // it.
        if (titleBar != null && event != null && event.getMsgCount() > 0) {
            titleBar.setMsgTagVisible(true);
        } else if (titleBar != null) {
            titleBar.setMsgTagVisible(false);
        }
    }

}
