/*
 * Builds and drives a group-buy home screen: it picks a city, loads every content section from two
 * API clients, and animates a collapsing title and search bar as the content scrolls. onCreate
 * resolves the city from stored preferences, by location lookup or through the city picker, and
 * creates the clients. onCreateView wires the widgets, starts all loads and records the margins
 * that the scroll animation interpolates between. Each section's callback feeds its own layout,
 * except the paged recommendation list, whose page number lives in recommendView and whose
 * in-flight flag blocks overlapping requests. Event-bus subscribers react to city changes, forced
 * reloads and message counts, and a main-looper handler collapses the search bar three seconds
 * after it loses focus.
 */
package cn.calsaza.uikit.ui.tuan;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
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
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallCategoryResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecTuanInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanBusinessResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.tuan.widget.TuanAutoBannerLayout;
import cn.calsaza.uikit.ui.tuan.widget.TuanFlashSecKillAdsLayout;
import cn.calsaza.uikit.ui.tuan.widget.TuanHotGroupTuanLayout;
import cn.calsaza.uikit.ui.tuan.widget.TuanNavCellAdsLayout;
import cn.calsaza.uikit.ui.tuan.widget.TuanRecBusinessLayout;
import cn.calsaza.uikit.ui.tuan.widget.TuanRecommendView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api2.HomeApi;
import api2.ServerApiClient;

import callback.ResultCallback;

import error.ApiError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Strings;

import strings.KeyboardUtil;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

public class TuanHomeFragment extends BaseHomeFragment {

    private final String logTag = TuanHomeFragment.class.getSimpleName();

    /**
     * Layout style taken from the "BaseHomeFragment.viewType" argument, defaulting to 3; initViews
     * treats 1, 2 and 3 differently, and 2 also widens the collapsed start margin.
     */
    private int viewType;   //展示样式

    private TextView cityView;
    private TextView searchButton;
    private EditText searchInput;
    private ImageView clearButton;
    private RelativeLayout searchContainer;
    private ModuleTitleBar titleBar;
    private MenuPanelView menuPanel;

    private String moduleTitle;    //模块标题
    private String moduleUrl;  //模块地址

    private String shareTitle;
    private String shareDesc;
    private String shareImage;

    private RelativeLayout titleBarLayout;
    private ConsecutiveScrollView scrollView;

    private TuanAutoBannerLayout bannerLayout;
    private TuanNavCellAdsLayout navCellAdsLayout;

    private TuanFlashSecKillAdsLayout flashSecKillAdsLayout;

    private TuanRecBusinessLayout recBusinessLayout;

    private TuanHotGroupTuanLayout hotGroupTuanLayout;

    private TuanRecommendView recommendView;

    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;

    private RelativeLayout.LayoutParams titleBarLayoutParams, searchLayoutParams;

    /**
     * Last vertical offset handed to applyScrollOffset, so repeated callbacks at the same offset
     * are skipped.
     */
    private int lastScrollY;
    /**
     * Each expanded/collapsed pair gives the two ends between which applyScrollOffset moves a
     * search-bar margin at half the scroll speed; the expanded end holds at offset 0 and the
     * collapsed end is the clamp.
     */
    private int expandedTopMargin, collapsedTopMargin;
    private int expandedStartMargin, collapsedStartMargin;
    private int expandedEndMargin, collapsedEndMargin;

    /**
     * Cleared after the first touch runs the 100-step pre-scroll, and set again by
     * applyScrollOffset whenever the header is even partly visible, so the pre-scroll only runs
     * again after the header has faded back in.
     */
    private boolean preScrollPending = true;    //第一次需要预滚动

    private Context context;
    private TuanHandler messageHandler;

    private final static int MSG_CODE_COLLAPSE_SEARCH_BAR = 99; //失去焦点，搜索框收起

    /**
     * Read once in onCreate from SiteCityUtils.isSingleSiteCity; when true the city label is
     * hidden and every city check and city event is skipped.
     */
    private boolean separateCitySelect;   //为true时不显示城市选择

    private SiteCity siteCity;

    /**
     * Guards against opening the city picker twice; it is set whenever the picker is opened here
     * and cleared only when a city-selection event arrives.
     */
    private boolean citySelectShown = false;

    private boolean recommendLoading = false;   //是否正在加载推荐列表

    /**
     * In-flight flag for loadRecommend: set before the request and cleared in both callbacks, so a
     * second load-more while a page is pending is dropped instead of fetching the same page twice.
     */
    private boolean recommendRequesting = false;    //是否正在请求推荐列表

    private ServerApiClient homeRepository;
    private HomeApi tuanRepository;

    /**
     * Main-looper handler that acts on the fragment passed back by MessageHandler; the only code
     * it knows is MSG_CODE_COLLAPSE_SEARCH_BAR, and it collapses the bar only if the input is
     * still unfocused when the delayed message arrives, so regaining focus within the delay keeps
     * the bar open.
     */
    static class TuanHandler extends MessageHandler<TuanHomeFragment> {

        TuanHandler(Looper mainLooper, TuanHomeFragment homeFragment) {
            super(mainLooper, homeFragment);
        }

        @Override
        protected void handleMessage(TuanHomeFragment homeFragment, Message message) {
            switch (message.what) {
                case MSG_CODE_COLLAPSE_SEARCH_BAR:  //失去焦点，收起搜索框
                    // The view may already be torn down when the delayed message fires.
                    if (null == homeFragment.searchInput) {
                        return;
                    }

                    if (!homeFragment.searchInput.hasFocus()) {
                        homeFragment.resetSearchBar();
                    }
                    break;
            }
        }
    }

    @Override
    public BaseHomeFragment selectTab(int position) {
        // Returns a new instance rather than this one; the position is stored under the same key
        // that onCreate reads into viewType.
        TuanHomeFragment fragment = new TuanHomeFragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPageShown() {
        // Called from onPause: stops banner auto-play and marks the flash-sale layout as paused.
        // Both widgets may be null if the view was never created.
        if (null != bannerLayout) {
            bannerLayout.stopAutoPlay();
        }
        if (null != flashSecKillAdsLayout) {
            flashSecKillAdsLayout.setPagePause(true);
        }
    }

    @Override
    public void onPageHidden() {
        // Called from onResume: restarts banner auto-play and unpauses the flash-sale layout.
        if (null != bannerLayout) {
            bannerLayout.startAutoPlay();
        }
        if (null != flashSecKillAdsLayout) {
            flashSecKillAdsLayout.setPagePause(false);
        }
    }

    @Override
    public void onPageReady() {
        // With a single site city there is no user-chosen city to validate.
        if (separateCitySelect) {
            return;
        }

        //验证当前城市的有效性
        String domain = null == siteCity ? "" : siteCity.getDomain();
        // Nothing to verify when no city domain is known, for example before any city was chosen.
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        homeRepository.verifyCityDomain(domain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                int state = jsonObject.get("state").getAsInt();
                // Any state other than 100 is treated as an invalid city: the in-memory city
                // becomes id "0" with empty domain and name, the stored preferences are blanked,
                // and the picker opens once.
                if (state == 100) {
                    return;
                }
                saveCity("0", "", "");
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setCityDomain(context, "");

                if (null != cityView) {
                    //调整城市名称的位置
                    updateCityMargin();

                    // A single space rather than empty text, so the label keeps some content while
                    // updateCityMargin waits for a positive width.
                    cityView.setText(" ");
                }

                if (!citySelectShown) {
                    citySelectShown = true;

                    if (null != getActivity()) {
                        CitySelectActivity.openFromFragment(TuanHomeFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A failed check leaves the current city untouched; only a log line is written.
                Logger.i(logTag + ", verify current city domain failed, errCode:" + error.getErrorCode() + "  errMsg:" + error.getErrorMessage());
            }
        });
    }

    @Override
    protected void onRefreshData() {
        loadAllData();
    }

    @Override
    protected void onReloadData() {
        // May be null, in which case each text falls back to the bundled string resources.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);

        //搜索框提示语
        searchInput.setHint(null == siteConfig ? getString(Strings.search_hint) : siteConfig.getTextTypeCommodityKeywords());

        //搜索按钮
        searchButton.setText(null == siteConfig ? getString(Strings.search) : siteConfig.getTextSearch());

        // The search button's width is only known after layout, so the expanded end margin is
        // computed in a one-shot layout listener. Because the listener runs after onCreateView
        // returns, its value overrides the margin-end read there. A GONE button is measured with
        // UNSPECIFIED specs to get its natural width. Example: a measured width of 90 px at
        // density 2 gives 90 + 60 = 150 px.
        searchButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                searchButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (searchButton.getVisibility() == View.GONE) {
                    int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    searchButton.measure(wMeasureSpec, hMeasureSpec);
                }
                expandedEndMargin = searchButton.getMeasuredWidth() + DensityUtil.dp2px(context, 30);
                // Reapplies the current scroll so the new end margin takes effect at once instead
                // of on the next scroll.
                applyScrollOffset(scrollView.getScrollY());
            }
        });

        // Posted so the relayout request runs after the current layout pass.
        titleBarLayout.post(() -> refreshLayouts());

        //限时秒杀
        flashSecKillAdsLayout.setTexts(siteConfig);

        recBusinessLayout.setSiteConfig(siteConfig);
        hotGroupTuanLayout.setTexts(siteConfig);

        recommendView.setSiteConfig(siteConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because almost every helper needs a Context; it is the host activity.
        context = getActivity();

        separateCitySelect = SiteCityUtils.isSingleSiteCity(context);

        messageHandler = new TuanHandler(Looper.getMainLooper(), this);

        homeRepository = new ServerApiClient(context);
        tuanRepository = new HomeApi(context);

        Bundle args = getArguments();
        // Missing arguments and a missing key both give style 3.
        viewType = null == args ? 3 : args.getInt("BaseHomeFragment.viewType", 3);

        String cityName = SiteCityUtils.getCityName(context);
        boolean isEmpty = TextUtils.isEmpty(cityName);
        if (!isEmpty) {
            // A stored name with no stored id becomes city id "0", the same id used for "no city".
            String cityId = TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context);
            saveCity(cityId, SiteCityUtils.getCityDomain(context), SiteCityUtils.getCityName(context));
        } else {
            saveCity("0", "", "");    //默认站点不指定城市

            if (!citySelectShown) {
                // With the location permissions granted, the host activity looks up the current
                // city and reports it to onCityLocated; otherwise the picker opens directly. The
                // cast assumes the host is a BaseActivity.
                if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && null != getActivity()) {
                    ((BaseActivity) getActivity()).checkCurrentLocateCity(TuanHomeFragment.this::onCityLocated);
                } else {
                    citySelectShown = true;
                    CitySelectActivity.openFromFragment(TuanHomeFragment.this, false);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.fragment_tuan_home, container, false);

        // Order matters: initViews must assign every widget before the loaders and onReloadData
        // use them, and the layout params read below come from views found in initViews.
        initViews(view);

        onRefreshData();

        onReloadData();

        titleBarLayoutParams = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
        searchLayoutParams = (RelativeLayout.LayoutParams) searchContainer.getLayoutParams();

        // The title block starts 50dp below the status bar and can rise to 8dp below it. Example:
        // a 24 px status bar at density 2 gives 124 px expanded and 40 px collapsed.
        expandedTopMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 50);
        collapsedTopMargin = getStatusBarHeight() + DensityUtil.dp2px(context, 8);
        titleBarLayoutParams.topMargin = expandedTopMargin;
        titleBarLayout.setLayoutParams(titleBarLayoutParams);

        // With no city label, the search bar starts 15dp from the edge; otherwise updateCityMargin
        // replaces this value once the label has a width.
        if (separateCitySelect) {
            expandedStartMargin = DensityUtil.dp2px(context, 15);
            searchLayoutParams.setMarginStart(expandedStartMargin);
            searchContainer.setLayoutParams(searchLayoutParams);
        } else {
            expandedStartMargin = searchLayoutParams.getMarginStart();
        }

        // Style 2 keeps the title bar's back icon, and the collapsed search bar starts 45dp in;
        // the other styles use 15dp.
        collapsedStartMargin = 2 == viewType ? DensityUtil.dp2px(context, 45) : DensityUtil.dp2px(context, 15);

        expandedEndMargin = searchLayoutParams.getMarginEnd();
        collapsedEndMargin = DensityUtil.dp2px(context, 45);

        // The base class calls resetSearchFocus through this listener.
        attachLayoutListener(view, this::resetSearchFocus);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The menu panel was added to the activity's content view, not to this fragment's layout,
        // so it must be detached here or it would outlive the fragment's views.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != messageHandler) {
            // After this the field is null, so onSearchFocusChange stops posting collapse
            // messages.
            messageHandler.removeCallbacks(null);
            messageHandler = null;
        }

        if (null != flashSecKillAdsLayout) {
            // Stops the flash-sale countdown, whose end would otherwise call loadFlashSecKillTime
            // again.
            flashSecKillAdsLayout.stopCountDown();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload page) {
        // Reapplies site-config texts to the search bar and sections without reloading their
        // content.
        onReloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing runs onPageShown, which stops banner auto-play and pauses the flash-sale layout;
        // onResume mirrors this with onPageHidden.
        onPageShown();

        removeLayoutListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageHidden();

        addLayoutListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity event) {
        // Events are ignored both when this screen has a single site city and when the event
        // itself is flagged as a separate city selection.
        if (separateCitySelect) {
            return;
        }

        if (event.isSeparateCitySelect()) {
            return;
        }

        // Cleared so a later failed city check in onPageReady may open the picker again.
        citySelectShown = false;

        SiteCityResp siteCity = event.getSiteCity();

        String oldCityId = null == this.siteCity ? "" : this.siteCity.getCityId();
        String newCityId = null == siteCity ? "" : siteCity.getCityId();
        // Work is done only when the chosen city id differs from the current one and the event
        // carries a city; reselecting the same city changes nothing.
        if (!oldCityId.equals(newCityId) & null != siteCity) {
            saveCity(siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());
            SiteCityUtils.setCityName(context, siteCity.getChineseName());
            SiteCityUtils.setCityId(context, siteCity.getCityId());
            SiteCityUtils.setCityDomain(context, siteCity.getDomain());

            updateCityMargin();

            if (null != cityView) {
                cityView.setText(siteCity.getChineseName());
            }

            // The API clients are recreated after the new city is stored, so later requests are
            // built against the new city.
            homeRepository = new ServerApiClient(context);
            tuanRepository = new HomeApi(context);

            if (null != refreshLayout) {
                // Clears the "no more data" state left by the previous city's list, so load-more
                // works again.
                refreshLayout.setNoMoreData(false);
            }

            if (null != recommendView) {
                recommendView.reset();
            }

            //更新底部功能菜单
            loadMoreModules();

            //重新加载数据
            loadAllData();
        }
    }

    public void updateCityMargin() {
        // Checks SiteCityUtils directly rather than separateCitySelect, so it also works before
        // onCreate has set that field.
        if (SiteCityUtils.isSingleSiteCity(context)) {
            return;
        }

        cityView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays attached until the label has a positive width, since an empty
                // or not-yet-measured label reports 0. Example: a 120 px label at density 2 gives
                // a start margin of 120 + 50 = 170 px.
                if (cityView.getWidth() > 0) {
                    cityView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    expandedStartMargin = cityView.getWidth() + DensityUtil.dp2px(context, 25);
                    searchLayoutParams.setMarginStart(expandedStartMargin);
                    searchContainer.setLayoutParams(searchLayoutParams);
                }
            }
        });
    }

    /**
     * 重设推荐列表
     */
    public void resetRecommend() {
        //重置
        if (null != loadingFooter) {
            // The footer may have been hidden by a failed first page; it is shown again before
            // reloading.
            loadingFooter.setVisibility(View.VISIBLE);
            loadingFooter.setNoMoreData(false);
        }

        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false);
        }

        if (null != recommendView) {
            // The reset is assumed to return the list to page 1, which is the page loadRecommend
            // then fetches.
            recommendView.reset();
            if (!recommendLoading) {
                recommendView.showLoading();
            }
        }

        //重新加载
        loadRecommend();
    }

    /**
     * 加载推荐列表
     */
    public void loadRecommend() {
        // The page comes from recommendView, which finishRecommendPage advances after each page
        // that has more to follow.
        int page = null == recommendView ? 1 : recommendView.getCurrentPage();

        if (recommendRequesting) {
            return;
        }

        recommendRequesting = true;

        tuanRepository.getPageRecTuanInfo(page, new ResultCallback<PageRecTuanInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageRecTuanInfoResp data) {
                recommendLoading = false;

                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                }

                // A null body, a missing or non-positive total count and an empty commodity list
                // all take the failure path, so handleRecommendPage always gets a non-empty list.
                if (null == data) {
                    //加载失败
                    onRecommendLoadFailed();
                } else {
                    PageInfoResp pageInfo = data.getPageInfo();
                    if (null == pageInfo || pageInfo.getTotalCount() <= 0) {
                        //没有数据
                        onRecommendLoadFailed();
                    } else if (null == data.getCommodityList() || data.getCommodityList().isEmpty()) {
                        //没有数据
                        onRecommendLoadFailed();
                    } else {
                        handleRecommendPage(data);
                    }
                }

                // Cleared only after the page has been handled, so a load-more fired from inside
                // the handling is still dropped.
                recommendRequesting = false;
            }

            @Override
            public void onFail(ApiError error) {
                recommendLoading = false;

                if (null != refreshLayout) {
                    // Refresh is finished on failure too, so a pull-to-refresh never stays open.
                    refreshLayout.finishRefresh();
                }

                onRecommendLoadFailed();

                recommendRequesting = false;
            }
        });
    }

    private void handleRecommendPage(PageRecTuanInfoResp data) {
        if (null == data) {
            return;
        }

        PageInfoResp pageInfo = data.getPageInfo(); //分页数据也有可能为空
        // Without page info the current page is kept; with it the server's page number wins.
        int newPage = null == recommendView ? 1 : recommendView.getCurrentPage();
        if (null != pageInfo) {
            newPage = pageInfo.getCurrentPage();
        }

        // More pages exist only when page info is present and the page is below the total.
        // Example: page 2 of 3 passes true, page 3 of 3 passes false.
        showRecommend(null != pageInfo && newPage < pageInfo.getTotalPage(), newPage, data.getCommodityList());
    }

    private void showRecommend(boolean hasMore, int newPage, List<TuanCommodityItemResp> pageList) {
        if (null != recommendView) {
            //下一页
            recommendView.setLoadMore(hasMore);

            // On page 1 the first item is used as the cover and the rest become the list. Example:
            // 10 items give a cover plus 9 list rows. The list is non-empty here because
            // loadRecommend filters empty results.
            if (recommendView.getCurrentPage() == 1) {

                //封面数据
                recommendView.setCoverItem(pageList.get(0));

                //第一个已经作为封面展示，后移一位
                recommendView.showItems(true, pageList.subList(1, pageList.size()));
            } else {
                recommendView.showItems(false, pageList);
            }
        }

        // Only the page number is used to advance paging; the other two arguments do not affect
        // the outcome.
        finishRecommendPage(true, newPage, pageList.size());
    }

    /**
     * 处理推荐列表请求失败
     */
    private void onRecommendLoadFailed() {
        if (null != refreshLayout) {
            // The no-more flag is cleared and the load-more is marked failed, so the user can
            // trigger load-more again.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }

        if (null != recommendView) {
            // A failure on page 1 empties the cover and list and hides the footer; on later pages
            // only an empty batch is appended and earlier items stay.
            if (recommendView.getCurrentPage() == 1) {
                recommendView.setCoverItem(null);
                recommendView.showItems(true, null);

                //推荐列表第一页，隐藏加载更多布局
                if (null != loadingFooter) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                recommendView.showItems(false, null);
            }
        }
    }

    /**
     * 处理推荐列表分页结束
     *
     * @param loadSuccess 是否加载成功
     * @param newPage     当前分页页码
     * @param dataSize    新加载的数据量
     */
    private void finishRecommendPage(boolean loadSuccess, int newPage, int dataSize) {
        // hasMore reads the flag that showRecommend just set through setLoadMore.
        boolean hasMore = null != recommendView && recommendView.hasMore();
        if (hasMore) {
            if (null != recommendView) {
                //成功加载完成一页，更新页码
                recommendView.setCurrentPage(newPage + 1);
            }

            if (null != refreshLayout) {
                refreshLayout.finishLoadMore(true);
            }

            if (null != loadingFooter) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            // At the last page, load-more is closed on the refresh layout, the footer and the
            // list, so further pull-ups do nothing.
            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            if (null != loadingFooter) {
                loadingFooter.setNoMoreData(true);
            }

            if (null != recommendView) {
                recommendView.showNoMoreData();
            }
        }
    }

    public void onLoadMoreRecommend() {
        // Decides from the list's own flag without a network call; when no more pages exist the
        // refresh layout is closed at once.
        boolean hasMore = null != recommendView && recommendView.hasMore();

        if (hasMore) {
            if (null != loadingFooter) {
                loadingFooter.setNoMoreData(false);
            }

            loadRecommend();
        } else {
            if (null != loadingFooter) {
                loadingFooter.setNoMoreData(true);
            }

            if (null != refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (null != menuPanel) {
            // A null event counts as zero messages and also hides the title-bar tag.
            int msgCount = null == event ? 0 : event.getMsgCount();
            menuPanel.setBadgeCount(msgCount);
        }

        if (null != titleBar) {
            titleBar.setMsgTagVisible(null != event && event.getMsgCount() > 0);
        }
    }

    private void loadAllData() {
        // Every section loads on its own and in parallel; callbacks can return in any order
        // because each one updates only its own widget. The recommendation list is reset last,
        // which also restarts it from page 1.
        loadMoreModules();  //底部功能菜单及更多

        loadModuleInfo();   //模块标题

        loadBanners();  //轮播广告

        loadNavCells(); //导航菜单

        loadMallCategories();  //商城精选

        loadFlashSecKillTime(); //限时秒杀

        loadFlashSecKillAds();  //秒杀广告、商品

        loadRecBusiness();  //好店及其商品

        loadHotGroupTuan(); //热门拼团

        resetRecommend();   //猜你喜欢
    }

    /**
     * 加载底部功能菜单及更多
     */
    private void loadMoreModules() {
        homeRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> data) {
                // The "more" button is enabled only after the module list loads, and disabled
                // again if it fails.
                titleBar.setMoreEnabled(true);

                List<FuncResp> funcs = new ArrayList<>();

                // Each module is copied field by field into a FuncResp for the menu panel, keeping
                // server order.
                for (MoreModuleResp moduleResp : data) {
                    FuncResp func = new FuncResp();
                    func.setName(moduleResp.getName());
                    func.setCode(moduleResp.getCode());
                    func.setIconUrl(moduleResp.getIconUrl());
                    func.setUrl(moduleResp.getUrl());
                    func.setTitle(moduleResp.getTitle());
                    func.setDescription(moduleResp.getDescription());
                    func.setLogo(moduleResp.getLogo());
                    func.setShowH5(moduleResp.isShowH5());

                    funcs.add(func);
                }

                menuPanel.setFuncs(funcs);
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });
    }

    private void loadModuleInfo() {
        homeRepository.getModuleInfo("tuan", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp data) {
                if (null == data) {
                    return;
                }

                // These values feed the share action and the page links; before this call succeeds
                // they keep their previous values, which are null on first load.
                shareTitle = data.getShareTitle();
                shareDesc = data.getShareDesc();
                shareImage = data.getShareImage();

                moduleTitle = data.getModuleTitle();
                moduleUrl = data.getModuleUrl();

                titleBar.setTitle(moduleTitle);
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    //轮播广告
    private void loadBanners() {
        tuanRepository.getImageAds(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                // Null or empty results, and failures, all clear the banners by passing null.
                if (null == data || data.isEmpty()) {
                    bannerLayout.setBanners(null);
                } else {
                    List<Banner> banners = new ArrayList<>();
                    for (ImageAdResp resp : data) {
                        // One Banner per ad, in server order.
                        banners.add(new Banner(resp.getImgUrl(), resp.getLink(), resp.isShowAdvTag(), resp.getAdvMarkPosition()));
                    }
                    bannerLayout.setBanners(banners);
                }
            }

            @Override
            public void onFail(ApiError error) {
                bannerLayout.setBanners(null);
            }
        });
    }

    /**
     * 导航菜单
     */
    private void loadNavCells() {
        tuanRepository.getImageAdsByGroup(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                navCellAdsLayout.setNavCells(data);
            }

            @Override
            public void onFail(ApiError error) {
                navCellAdsLayout.setNavCells(null);
            }
        });
    }

    /**
     * 商城精选
     */
    private void loadMallCategories() {
        tuanRepository.getMallCategories(new ResultCallback<List<MallCategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<MallCategoryResp> data) {
                navCellAdsLayout.setMallCategories(data);
            }

            @Override
            public void onFail(ApiError error) {
                navCellAdsLayout.setMallCategories(null);
            }
        });
    }

    /**
     * 限时秒杀时间
     */
    private void loadFlashSecKillTime() {
        tuanRepository.getFlashSaleTime(new ResultCallback<FlashSaleTimeResp, ApiError>() {
            @Override
            public void onSuccess(FlashSaleTimeResp data) {
                if (null == data) {
                    return;
                }

                // Both times are in seconds. Example: current 1000 and next 4600 give a remaining
                // time of 3600 s. The hour comes from the current time converted to milliseconds
                // and read in the device's default time zone; the locale only picks the calendar.
                long remainTime = data.getNextFlashTime() - data.getCurrentTime();  //剩余时间差,单位：秒
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.setTime(new Date(data.getCurrentTime() * 1000L));   //单位：毫秒
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                flashSecKillAdsLayout.startCountDown(currentHour, remainTime);

                // Commodities are requested for the next flash time, so they load only after the
                // time call succeeds.
                loadFlashSecKillCommodities(data.getNextFlashTime());
            }

            @Override
            public void onFail(ApiError error) {
                // On failure the countdown starts with hour 0 and no remaining time.
                flashSecKillAdsLayout.startCountDown(0, 0);
            }
        });
    }

    /**
     * 限时秒杀商品
     *
     * @param time 当前秒杀时间
     */
    private void loadFlashSecKillCommodities(long time) {
        tuanRepository.getTuanCommodityItems(time, new ResultCallback<List<TuanCommodityItemResp>, ApiError>() {
            @Override
            public void onSuccess(List<TuanCommodityItemResp> data) {
                flashSecKillAdsLayout.setCommodities(data);
            }

            @Override
            public void onFail(ApiError error) {
                flashSecKillAdsLayout.setCommodities(null);
            }
        });
    }

    /**
     * 限时秒杀广告
     */
    private void loadFlashSecKillAds() {
        // Two independent requests: the single banner and the list of ads. Either can fail without
        // affecting the other.
        tuanRepository.getSingleBanner(new ResultCallback<ImageAdResp, ApiError>() {
            @Override
            public void onSuccess(ImageAdResp data) {
                flashSecKillAdsLayout.setBannerAd(data);
            }

            @Override
            public void onFail(ApiError error) {
                flashSecKillAdsLayout.setBannerAd(null);
            }
        });

        //秒杀广告
        tuanRepository.getImageAdsByPosition(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                flashSecKillAdsLayout.setAds(data);
            }

            @Override
            public void onFail(ApiError error) {
                flashSecKillAdsLayout.setAds(null);
            }
        });
    }

    /**
     * 推荐好店
     */
    private void loadRecBusiness() {
        // The coordinates come from saved location preferences; latitude is passed before
        // longitude.
        String currentLongitude = LocationPrefs.getLongitude(context);
        String currentLatitude = LocationPrefs.getLatitude(context);

        tuanRepository.getTuanBusinesses(currentLatitude, currentLongitude, new ResultCallback<List<TuanBusinessResp>, ApiError>() {
            @Override
            public void onSuccess(List<TuanBusinessResp> data) {
                recBusinessLayout.setBusinesses(data);
            }

            @Override
            public void onFail(ApiError error) {
                recBusinessLayout.setBusinesses(null);
            }
        });
    }

    /**
     * 热门拼团
     */
    private void loadHotGroupTuan() {
        tuanRepository.getTuanCommodityList(new ResultCallback<List<TuanCommodityItemResp>, ApiError>() {
            @Override
            public void onSuccess(List<TuanCommodityItemResp> data) {
                hotGroupTuanLayout.setProducts(data);
            }

            @Override
            public void onFail(ApiError error) {
                hotGroupTuanLayout.setProducts(null);
            }
        });
    }

    private void openSecKill() {
        // Each "more" page is a fixed path appended to the module URL loaded by loadModuleInfo.
        openLoadPage(moduleUrl + "/secKill.html");
    }

    private void openHaodian() {
        openLoadPage(moduleUrl + "/haodian.html");
    }

    private void openPintuan() {
        openLoadPage(moduleUrl + "/pintuan.html");
    }

    private void openProductList() {
        openLoadPage(moduleUrl + "/list.html");
    }

    private void initViews(View view) {
        titleBar = view.findViewById(Ids.title_bar);

        titleBar.setWhiteStyle(true);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        // The title bar sits just below the status bar; the params object is changed in place.
        layoutParams.topMargin = getStatusBarHeight();

        // Every listed style shows the title bar; only style 2 keeps the back icon. Other values
        // leave the layout's own visibility.
        switch (viewType) {
            case 1:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackIcon();
                break;

            case 2:
                titleBar.setVisibility(View.VISIBLE);
                break;

            case 3:
                titleBar.setVisibility(View.VISIBLE);
                titleBar.hideBackIcon();
                break;
        }

        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onClickBack() {
                if (null != getActivity()) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onClickMore(boolean moreEnabled) {
                if (null != menuPanel) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onClickTitle() {

            }
        });

        loadingFooter = view.findViewById(Ids.loading_footer);

        //底部功能菜单

        menuPanel = new MenuPanelView(context);
        // The panel starts hidden and is shown by the title bar's "more" click through toggle.
        menuPanel.setVisibility(View.GONE);

        RelativeLayout.LayoutParams mpLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (null != getActivity()) {
            // The panel is added to the activity's content view so it can cover the whole screen;
            // onDestroyView removes it.
            getActivity().addContentView(menuPanel, mpLayoutParams);
        }

        menuPanel.setStatusBarHeight(getStatusBarHeight());

        // The badge starts from the stored count and is later updated by showMsgCount.
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));

        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onClickModule(@NonNull FuncResp func) {
                handleFunc(context, func, "tuan");
            }

            @Override
            public void onClickPayCode() {
            }

            @Override
            public void onClickShare() {
                // The share uses whatever share fields and module URL were last loaded; it does
                // nothing if the activity is gone.
                BaseActivity activity = (BaseActivity) getActivity();
                if (null == activity || activity.isDestroyed()) {
                    return;
                }
                activity.openShare(
                        new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage),
                        new ShareFuncConfig(moduleUrl)
                );
            }
        });

        cityView = view.findViewById(Ids.city);

        // The listener is attached before the text is set, so it sees the label's width once the
        // text is laid out.
        updateCityMargin();

        cityView.setVisibility(separateCitySelect ? View.GONE : View.VISIBLE);
        if (!separateCitySelect) {
            String cityName = null == siteCity ? "" : siteCity.getChineseName();
            if (!TextUtils.isEmpty(cityName)) {
                cityView.setText(cityName);
            }

            //选择城市
            cityView.setOnClickListener(this::openCityPicker);
        }

        searchButton = view.findViewById(Ids.search);
        searchButton.setOnClickListener(this::onSearchClick);

        clearButton = view.findViewById(Ids.clear);
        clearButton.setOnClickListener(this::clearSearchText);

        searchInput = view.findViewById(Ids.keyword);

        // The input starts unfocusable so a plain touch does not pop the keyboard; onSearchTouch
        // and focusSearchInput make it focusable when the bar expands.
        clearSearchFocus();

        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchInput.setOnEditorActionListener(this::onSearchAction);
        searchInput.setOnTouchListener(this::onSearchTouch);
        searchInput.setOnFocusChangeListener(this::onSearchFocusChange);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is faded out rather than hidden, so with empty text it is
                // invisible but still takes clicks.
                clearButton.setAlpha(TextUtils.isEmpty(searchInput.getText().toString()) ? 0f : 1f);
            }
        });

        searchContainer = view.findViewById(Ids.search_bar);
        searchContainer.setOnClickListener(this::onSearchContainerClick);

        titleBarLayout = view.findViewById(Ids.title_layout);

        scrollView = view.findViewById(Ids.sv_content);
        scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged);

        bannerLayout = view.findViewById(Ids.banners_layout);
        bannerLayout.setPossessFragment(this);

        navCellAdsLayout = view.findViewById(Ids.nav_cells_layout);
        navCellAdsLayout.setPossessFragment(this);

        flashSecKillAdsLayout = view.findViewById(Ids.flash_sec_kill_ads_layout);
        flashSecKillAdsLayout.setPossessFragment(this);
        flashSecKillAdsLayout.setOnClickMoreListener(this::openSecKill);
        // When the countdown ends the flash-sale time is fetched again, which restarts the
        // countdown and reloads its commodities.
        flashSecKillAdsLayout.setOnCountDownListener(this::loadFlashSecKillTime);

        recBusinessLayout = view.findViewById(Ids.rec_business_layout);
        recBusinessLayout.setPossessFragment(this);
        recBusinessLayout.setOnClickMoreListener(this::openHaodian);

        hotGroupTuanLayout = view.findViewById(Ids.hot_group_tuan_layout);
        hotGroupTuanLayout.setPossessFragment(this);
        hotGroupTuanLayout.setOnClickMoreListener(this::openPintuan);

        recommendView = view.findViewById(Ids.recommend_view);
        recommendView.setPossessFragment(this);
        recommendView.setOnClickMoreListener(this::openProductList);

        refreshLayout = view.findViewById(Ids.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //同时重新加载其它区域的数据
                loadAllData();

                //重置加载状态
                refreshLayout.setNoMoreData(false);

                //结束刷新
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onLoadMoreRecommend();
            }
        });
    }

    /**
     * 重置搜索框
     */
    private void resetSearchBar() {
        // Undoes expandSearchBar: empties the text, shrinks the input to its content width,
        // centers it and drops focus.
        searchInput.setText("");

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
        layoutParams.alignWithParent = true;
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchInput.setLayoutParams(layoutParams);

        clearSearchFocus();
    }

    /**
     * 清除搜索框焦点
     */
    private void clearSearchFocus() {
        // Focus is cleared and the input made unfocusable in both modes, so it cannot regain focus
        // by touch until focusSearchInput runs.
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        KeyboardUtil.hideKeyboard(searchInput);
    }

    private void openCityPicker(View view) {
        CitySelectActivity.openFromFragment(this, false);
    }

    private void onSearchClick(View v) {
        //搜索
        String keyword = searchInput.getText().toString();
        KeyboardUtil.hideKeyboard(searchInput);

        searchInput.setText("");

        searchCommodities(keyword);
    }

    private void clearSearchText(View v) {
        searchInput.getEditableText().clear();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action starts a search. Returning false lets the editor continue its
        // default handling.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String keyword = searchInput.getText().toString();
            KeyboardUtil.hideKeyboard(searchInput);

            searchInput.setText("");

            searchCommodities(keyword);
        }
        return false;
    }

    private boolean onSearchTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On the first touch the content is scrolled by 100dp in 1dp steps while each step's
            // offset is applied, so the header goes through the same collapse animation as a
            // manual scroll. Example: at density 2 each step scrolls 2 px, 200 px in total.
            if (preScrollPending) {
                for (int i = 0; i < 100; i++) {
                    applyScrollOffset(DensityUtil.dp2px(context, i));
                    scrollView.scrollBy(0, DensityUtil.dp2px(context, 1));
                }

                // Set after the loop because applyScrollOffset sets the flag back to true at every
                // step where the header is still visible.
                preScrollPending = false;
            }

            //展开搜索框
            expandSearchBar();
        }
        // Returning false lets the EditText handle the touch as well.
        return false;
    }

    private void onSearchFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            //失去焦点，3秒后收起
            if (null != messageHandler) {
                // Collapse is delayed by 3000 ms; TuanHandler re-checks focus then, so a quick
                // refocus keeps the bar open.
                messageHandler.sendEmptyMessageDelayed(MSG_CODE_COLLAPSE_SEARCH_BAR, 3000);
            }
        }
    }

    private void onSearchContainerClick(View view) {
        // This synthetic down event at (0, 0) runs
        // onSearchTouch, including the pre-scroll and the expand, before focus is requested.
        MotionEvent event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
        searchInput.dispatchTouchEvent(event);

        focusSearchInput();
    }

    private void onScrollChanged(View scrollView, int scrollY, int oldScrollY, int scrollState) {
        // Any non-zero scroll state drops search focus and hides the keyboard, including while the
        // bar is expanded.
        if (scrollState != 0) {
            clearSearchFocus();
        }

        if (scrollY == lastScrollY) {
            return;
        }

        applyScrollOffset(scrollY);

        lastScrollY = scrollY;    //记录当前偏移量，方便下方比较
    }

    /**
     * 应用滚动偏移量，变换各布局内容
     *
     * @param y Y方向偏移量
     */
    private void applyScrollOffset(int y) {
        // The top margin shrinks at half the scroll speed and stops at the collapsed value.
        // Example: expanded 124 px, collapsed 40 px: y = 100 gives 74 px, y = 200 gives 24, which
        // is clamped to 40.
        float currentTopMargin = expandedTopMargin - 0.5f * y;
        if (currentTopMargin < collapsedTopMargin) {
            currentTopMargin = collapsedTopMargin;
        }

        //区分向左和向右滑动
        float currentStartMargin = expandedStartMargin;
        // The start margin moves toward its collapsed value from either side at half speed and is
        // clamped there. Example: expanded 170 px, collapsed 30 px: y = 100 gives 120 px, and y =
        // 300 would give 20, so 30 is used.
        if (expandedStartMargin > collapsedStartMargin) {
            //向左滑动：根据偏移量递减
            currentStartMargin = expandedStartMargin - 0.5f * y;
            if (currentStartMargin < collapsedStartMargin) {
                currentStartMargin = collapsedStartMargin;
            }
        } else {
            //向右滑动：根据偏移量递增
            currentStartMargin = expandedStartMargin + 0.5f * y;
            if (currentStartMargin > collapsedStartMargin) {
                currentStartMargin = collapsedStartMargin;
            }
        }

        float currentEndMargin = expandedEndMargin;
        // Same half-speed move for the end margin. Example: expanded 150 px, collapsed 90 px: y =
        // 40 gives 130 px, and y = 200 clamps to 90.
        if (expandedEndMargin > collapsedEndMargin) {
            //尾部布局距离尾部边界距离递减(-)
            currentEndMargin = expandedEndMargin - 0.5f * y;
            if (currentEndMargin <= collapsedEndMargin) {
                currentEndMargin = collapsedEndMargin;
            }
        } else {
            //尾部布局距离尾部边界距离递增(+)
            currentEndMargin = expandedEndMargin + 0.5f * y;
            if (currentEndMargin >= collapsedEndMargin) {
                currentEndMargin = collapsedEndMargin;
            }
        }

        // The integer difference is divided by the clamped top margin, so alpha reaches 0 exactly
        // when y equals the expanded top margin and goes negative beyond it. Example: expanded 124
        // px, collapsed 40 px: y = 40 gives 84 / 104 ≈ 0.81; y = 200 gives -76 / 40, which counts
        // as fully faded.
        float alpha = (expandedTopMargin - y) / currentTopMargin;
        titleBar.getTitleText().setAlpha(alpha);
        searchButton.setAlpha(alpha);
        if (!separateCitySelect) {
            cityView.setAlpha(alpha);
        }
        // At zero or below, the title, search button and city label are set GONE so they stop
        // taking touches and leave room for the collapsed bar.
        if (alpha <= 0f) {
            //完全褪色
            searchButton.setVisibility(View.GONE);
            titleBar.getTitleText().setVisibility(View.GONE);

            if (!separateCitySelect) {
                cityView.setVisibility(View.GONE);
            }
        } else {
            //恢复正常
            preScrollPending = true;

            searchButton.setVisibility(View.VISIBLE);
            titleBar.getTitleText().setVisibility(View.VISIBLE);
            if (!separateCitySelect) {
                cityView.setVisibility(View.VISIBLE);
            }

            // While the header shows, the search icon and its 2dp padding are set again at every
            // offset.
            searchInput.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, Drawables.icon_search2), null, null, null);
            searchInput.setCompoundDrawablePadding(DensityUtil.dp2px(context, 2));
        }

        // The float margins are cut to whole pixels when applied.
        titleBarLayoutParams.topMargin = (int) (currentTopMargin);
        titleBarLayout.setLayoutParams(titleBarLayoutParams);

        searchLayoutParams.setMarginStart((int) currentStartMargin);
        searchLayoutParams.setMarginEnd((int) currentEndMargin);
        searchContainer.setLayoutParams(searchLayoutParams);
    }

    /**
     * 展开搜索框
     */
    private void expandSearchBar() {
        // Widens the input to the full container width from its start edge, then focuses it so the
        // keyboard opens.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
        layoutParams.alignWithParent = true;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        searchInput.setLayoutParams(layoutParams);

        focusSearchInput();
    }

    private void focusSearchInput() {
        // Focusability has to be restored first, because clearSearchFocus turned it off and
        // requestFocus would otherwise fail.
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.requestFocus();
        searchInput.findFocus();
        KeyboardUtil.showKeyboard(searchInput);
    }

    private void onCityLocated(SiteCity localCity) {
        // Only the in-memory city is updated; nothing is written through SiteCityUtils here. An
        // empty city id becomes "0".
        saveCity(TextUtils.isEmpty(localCity.getCityId()) ? "0" : localCity.getCityId(), localCity.getDomain(), localCity.getChineseName());

        if (!separateCitySelect) {
            //多个城市
            if (null != cityView) {
                cityView.setText(localCity.getChineseName());
            }
        }
    }

    private void saveCity(String cityId, String domain, String localChineseCity) {
        // The city object is created lazily and then updated in place, so every caller shares the
        // same instance.
        if (null == siteCity) {
            siteCity = new SiteCity();
        }
        siteCity.setCityId(cityId);
        siteCity.setDomain(domain);
        siteCity.setChineseName(localChineseCity);
    }

    private void resetSearchFocus(boolean shown) {
        // Only a true flag from the base-class layout listener drops focus; false leaves the input
        // unchanged.
        if (shown) {
            searchInput.setFocusableInTouchMode(true);
            searchInput.setFocusable(false);
            searchInput.clearFocus();
        }
    }

    private void refreshLayouts() {
        titleBarLayout.requestLayout();
        searchContainer.requestLayout();
    }

    private void searchCommodities(String keyword) {
        // Empty or null keywords open nothing.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // The keyword is percent-encoded for the query string. Example: "red tea" becomes
        // "red%20tea".
        openLoadPage(moduleUrl + "/list.html?search_keyword=" + Uri.encode(keyword));
    }

}
