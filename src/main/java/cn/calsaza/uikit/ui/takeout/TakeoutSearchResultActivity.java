/*
 * Runs the takeout shop search results screen: it takes a keyword from the launching intent, works
 * out coordinates, and pages shop results from TakeoutClient into TakeOutBusinessLayout under
 * SmartRefreshLayout's pull-to-refresh and load-more. Coordinates come from device location when
 * permission is held, otherwise from the site city returned by ServerApiClient, and fall back to
 * "0","0" when that fails. Location outcomes reach the UI as messages 1 and 2 on ResultHandler,
 * which is bound to the looper of the thread that created the activity. The sort bar, the sort
 * category panel and the parameter panel all write into one shared TakeoutFilterParams, and sort
 * or filter changes end in reloadBusinesses, which restarts paging. onCreate must run initView
 * before refreshText and initData, because both use the views initView creates.
 */
package cn.calsaza.uikit.ui.takeout;

import android.Manifest;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageTakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnSelectTakeoutAddress;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.model.TakeoutFilterParams;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutSpecialTagsAdapter;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutBusinessLayout;
import cn.calsaza.uikit.ui.takeout.widget.TakeOutSortCategoryExpandView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutLocFailedHintView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutParamSelectionExpandView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutSortSelectionView;
import cn.calsaza.uikit.ui.takeout.widget.TakeoutTurnOnLocatePermissionHintView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import api2.ServerApiClient;
import api2.TakeoutClient;

import app.helper.CityLocationService;
import app.helper.PermissionHelper;
import app.helper.SearchHistoryStore;
import app.listener.PermissionCallback;
import res.AnimRes;
import app.res.ids2.ColorRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res.ids2.ViewIdRes;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.PaintFactory;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import strings.KeyboardUtil;

import callback.ResultCallback;
import error.ApiError;

/**
 * 外卖搜索页面
 */
@RuntimePermissions
public class TakeoutSearchResultActivity extends BaseActivity {

    /* Activity宿主Context */
    private Context context;

    /* 当前模块，分享用 */
    private FuncResp module;

    /* 搜索关键词 */
    private String searchKeyword;

    /* 权限请求提示视图 */
    private PermissionRequestHintView permissionHint;

    /* 模块标题栏 */
    private ModuleTitleBar titleBar;
    /* 搜索框容器 */
    private ViewGroup searchBoxContainer;
    /* 搜索框 */
    private EditText searchEditText;
    /* 清空按钮 */
    private ImageView clearButton;

    /* 遮罩层 */
    private View maskView;
    /* 模块按钮菜单视图 */
    private MenuPanelView menuPanel;

    /* 下拉刷新控件 */
    private SmartRefreshLayout refreshLayout;

    /* 底部加载更多控件 */
    private LoadingFooter loadingFooter;
    /* 滚动视图 */
    private ConsecutiveScrollView scrollView;
    /* 排序选择栏 */
    private TakeoutSortSelectionView sortSelectionView;
    /* 外卖特殊标签列表 */
    private RecyclerView recyclerView;
    /* 外卖特殊标签列表适配器 */
    private TakeoutSpecialTagsAdapter specialTagsAdapter;
    /* 外卖店铺列表视图 */
    private TakeOutBusinessLayout businessLayout;

    /* 排序品类视图 */
    private TakeOutSortCategoryExpandView sortCategoryView;
    /* 参数选择视图 */
    private TakeoutParamSelectionExpandView paramSelectionView;

    /* 定位权限请求提示视图 */
    private TakeoutTurnOnLocatePermissionHintView locatePermissionHint;
    /* 定位失败提示视图 */
    private TakeoutLocFailedHintView locFailedHint;

    /* 是否获取到了定位权限 */
    private boolean hasLocationPermission = false;

    /* 已选中的排序复选框 */
    private CheckBox selectedSortBox = null;
    /* 展开品类列表时待选中的排序复选框 */
    private CheckBox pendingSortBox;
    /* 定位失败文案 */
    private String locFailedText;
    /* 定位永久禁止文案 */
    private String neverAskHintText;
    /* 是否正在显示定位失败提示视图 */
    private boolean locFailedShown = false;
    /* 特殊标签参数列表 */
    private final List<SelectionParam> specialTagParams = new ArrayList<>();

    /* 外部展示的特殊标签列表 */
    private final List<SelectionParam> selectedTagParams = new ArrayList<>();

    /* 筛选条件参数 */
    private TakeoutFilterParams filterParams;

    /* 纬度 */
    private String latitude;
    /* 经度 */
    private String longitude;
    /* 站点API客户端 */
    private ServerApiClient siteCityRepo;
    /* 外卖API客户端 */
    private TakeoutClient businessRepo;
    /* 结果处理handler */
    private ResultHandler resultHandler;

    /**
     * 结果处理Handler
     */
    static class ResultHandler extends MessageHandler<TakeoutSearchResultActivity>{

        /**
         * Takes the looper to post on; onCreate passes Looper.myLooper(), so every message below
         * is handled on the thread that created the activity and may touch its views.
         */
        ResultHandler(Looper looper, TakeoutSearchResultActivity activity) {
            super(looper, activity);
        }

        @Override
        protected void handleMessage(TakeoutSearchResultActivity activity, Message msg) {
            // what 1 means locate obtained a city and has already written latitude and longitude
            // from LocationPrefs; what 2 means the city lookup failed or returned null.
            switch (msg.what) {
                case 1: // 定位成功
                    activity.locFailedShown = false;
                    activity.locFailedHint.setVisibility(View.GONE);
                    // Forcing page 1 makes onBusinessLoaded treat the reply as a first page, so it
                    // replaces the list instead of appending to it.
                    if (null != activity.businessLayout) {
                        activity.businessLayout.setCurrentPage(1);
                    }
                    if (null != activity.refreshLayout) {
                        // Clears the no-more-data state a previous last page or failure left on
                        // the refresh layout; without it load-more would stay disabled.
                        activity.refreshLayout.setNoMoreData(false); // 重置没有更多数据状态
                    }
                    // Calls loadBusinessPage directly rather than reloadBusinesses, so the current
                    // list stays on screen until the first page arrives and replaces it.
                    activity.loadBusinessPage(activity.latitude, activity.longitude);
                    break;
                case 2: // 定位失败
                    // The failure hint stays up and the coordinates switch to the site city, so
                    // results still load for that city.
                    activity.locFailedShown = true;
                    activity.locFailedHint.setVisibility(View.VISIBLE);
                    activity.siteCityRepo.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {

                        @Override
                        public void onFail(ApiError apiError) {
                            // "0","0" is the last fallback when the site city request itself
                            // fails, so a shop request still goes out.
                            activity.latitude = "0";
                            activity.longitude = "0";
                            activity.reloadFromStart();
                        }

                        @Override
                        public void onSuccess(SiteCityResp siteCityResp) {
                            // A null response counts as no data and takes the same "0","0"
                            // fallback as a failed call.
                            activity.latitude = null == siteCityResp ? "0" : siteCityResp.getLat();
                            activity.longitude = null == siteCityResp ? "0" : siteCityResp.getLng();
                            activity.reloadFromStart();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化筛选数据
     */
    private void initFilterData() {
        // Menu modules load asynchronously; the category list and the two tag groups fill the
        // panels, and the special tag group gets all eight entries of specialTagParams rather than
        // only the four shown outside.
        loadMenuModules();
        sortCategoryView.loadCategories();
        paramSelectionView.fillDeliveryTags();
        paramSelectionView.fillSpecialTags(specialTagParams);
    }

    /**
     * 请求位置信息权限
     */
    private void requestLocationPermission() {
        // 判断是否已授权
        hasLocationPermission = PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // On the not-granted path this method goes to loadSiteCity and never calls
        // locateWithPermissionCheck, unlike requestLocationAccess, so startup does not itself
        // start a permission request.
        PermissionHelper.checkPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionCallback() {

                    @Override
                    public void onNotGranted() {
                        loadSiteCity();
                    }

                    @Override
                    public void onGranted() {
                        locatePermissionHint.setVisibility(View.GONE);
                        // The hint is hidden first; the dispatcher then runs locate because the
                        // permission is already held.
                        TakeoutSearchResultActivityPermissionsDispatcher.locateWithPermissionCheck(TakeoutSearchResultActivity.this);
                    }
                }
        );
    }

    /**
     * 外卖数据加载失败
     */
    private void onBusinessLoadFailed() {
        // A failed first page passes null with the replace flag, so the list is emptied; a failed
        // later page passes null with the append flag and keeps what is already shown.
        if (businessLayout.getCurrentPage() == 1) {
            businessLayout.setData(true, null);
        } else {
            businessLayout.setData(false, null);
        }
        // Load-more stays disabled until a later reload calls setNoMoreData(false), and the "no
        // more data" text is hidden so a failure does not look like the end of the list.
        refreshLayout.finishLoadMoreWithNoMoreData();
        businessLayout.setNoMoreDataVisible(View.GONE);
    }

    /**
     * 外卖数据加载成功
     *
     * @param pageTakeOutBusinessResp 分页外卖数据对象
     */
    private void onBusinessLoaded(PageTakeOutBusinessResp pageTakeOutBusinessResp) {
        if (null == pageTakeOutBusinessResp) {
            return;
        }
        // Trusts the server's page number when pageInfo is present; loadMore is true only when
        // that page is below totalPage, so a missing pageInfo ends paging.
        PageInfoResp pageInfoResp = pageTakeOutBusinessResp.getPageInfo();
        businessLayout.setCurrentPage(null == pageInfoResp ? businessLayout.getCurrentPage() : pageInfoResp.getCurrentPage());
        businessLayout.setLoadMore(null != pageInfoResp && businessLayout.getCurrentPage() < pageInfoResp.getTotalPage());

        // Page 1 replaces the list and any later page is appended; this relies on the page number
        // just taken from the reply.
        if (businessLayout.getCurrentPage() == 1) {
            businessLayout.setData(true, pageTakeOutBusinessResp.getTakeOutBusinessList());
        } else {
            businessLayout.setData(false, pageTakeOutBusinessResp.getTakeOutBusinessList());
        }

        // Once the list is shown, currentPage is advanced to the next page to request. Example:
        // reply page 1 of 3 gives loadMore true, currentPage 2, and onLoadMore then fetches page
        // 2; reply page 3 of 3 gives loadMore false and ends paging.
        if (businessLayout.isLoadMore()) {
            businessLayout.setCurrentPage(businessLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
            businessLayout.setNoMoreDataVisible(View.GONE);
        } else if (null == pageTakeOutBusinessResp.getTakeOutBusinessList()
                || pageTakeOutBusinessResp.getTakeOutBusinessList().isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            businessLayout.setNoMoreDataVisible(View.GONE);
        } else {
            // A last page with shops ends paging and shows the "no more data" text below them.
            refreshLayout.finishLoadMoreWithNoMoreData();
            businessLayout.setNoMoreDataVisible(View.VISIBLE);
        }
    }

    /**
     * 清除搜索框焦点
     */
    private void clearSearchFocus() {
        // Turning focusability off, not just clearing focus, makes a later tap reach the edit
        // text's click listener, which re-enables focus through focusSearchInput.
        searchEditText.clearFocus();
        searchEditText.setFocusable(false);
        searchEditText.setFocusableInTouchMode(false);
        KeyboardUtil.hide(searchEditText);
    }

    /**
     * 搜索框动作事件
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the IME search action triggers a search; other editor actions fall through to
        // return false.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            searchKeyword = searchEditText.getText().toString();
            // The submitted text becomes searchKeyword, which every later loadBusinessPage sends,
            // and is added to SearchHistoryStore under the "waimai" key.
            SearchHistoryStore.getInstance().addKeyword("waimai", searchKeyword);
            clearSearchFocus();
            // Leaves editing mode: the box shrinks, the title bar message tag reappears and the
            // mask goes transparent; onBack reads mask alpha 1 as editing mode, so the alpha must
            // return to 0 here.
            shrinkSearchBox();
            titleBar.setMsgTagAlpha(1f);
            maskView.setAlpha(0f);
            // Restarts paging with the new keyword and keeps the current sort.
            reloadBusinesses(latitude, longitude, filterParams.getSort());
        }
        // Returning false leaves the action unconsumed, so the editor's default handling of the
        // action still runs.
        return false;
    }

    /**
     * 单击外部特殊标签
     */
    private void onSpecialTagClick(int type, int position, SelectionParam param) {
        // Only the tapped param matters here; type and position are ignored and the parameter
        // panel updates that tag's selection.
        paramSelectionView.setOutSpecialTagSelectStatus(param);
    }

    /**
     * 单击定位
     */
    private void onLocateClick() {
        // Location is only requested once AppInfoUtils.isPrivacyShown is true; otherwise the
        // privacy policy is shown first and requestLocationAccess is passed as what to run
        // afterwards.
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestLocationAccess();
        } else {
            showPrivacyPolicy(this::requestLocationAccess);
        }
    }

    /**
     * 单击重新选地址
     */
    private void openAddressSelect() {
        // Opens address selection with no preset values; the chosen address comes back through
        // onActivityResult.
        SelectTakeoutAddressActivity.start(this, null, null);
    }

    /**
     * 加载外卖数据
     */
    private void loadBusinessPage(String latitude, String longitude) {
        // The page sent is businessLayout's currentPage, which onBusinessLoaded leaves on the next
        // page to fetch; without filterParams the call sends sort 0 and empty tag and delivery
        // strings.
        businessRepo.getShopList(
                businessLayout.getCurrentPage(),
                latitude,
                longitude,
                null == filterParams ? 0 : filterParams.getSort(),
                null == filterParams ? "" : filterParams.getSpecialTagIds(),
                null == filterParams ? "" : filterParams.getDeliveryStyle(),
                searchKeyword,
                null,
                new ResultCallback<PageTakeOutBusinessResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                onBusinessLoadFailed();
            }

            @Override
            public void onSuccess(PageTakeOutBusinessResp pageTakeOutBusinessResp) {
                onBusinessLoaded(pageTakeOutBusinessResp);
            }
        });
    }

    /**
     * 收缩搜索框
     */
    private void shrinkSearchBox() {
        // Same focus reset as clearSearchFocus but without hiding the keyboard.
        searchEditText.clearFocus();
        searchEditText.setFocusable(false);
        searchEditText.setFocusableInTouchMode(false);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchBoxContainer.getLayoutParams();
        // A 44 dp end margin narrows the box while the title bar message tag is visible; the new
        // margin takes effect on the next layout pass, which onBack requests explicitly.
        layoutParams.setMarginEnd(DensityUtil.dpToPx(context, 44));
    }

    /**
     * 还原搜索框
     */
    private void restoreSearchBox() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchBoxContainer.getLayoutParams();
        // The 10 dp end margin widens the box for editing; focusSearchInput hides the message tag
        // at the same time.
        layoutParams.setMarginEnd(DensityUtil.dpToPx(context, 10));
    }

    /**
     * 加载菜单模块
     */
    private void loadMenuModules() {
        siteCityRepo.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // Without the module list the title bar's more button is disabled, so the menu
                // panel cannot be opened empty.
                titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> moreModuleRespList) {
                titleBar.setMoreEnabled(true);
                // Each MoreModuleResp is copied field by field into a FuncResp, because the menu
                // panel takes FuncResp items.
                List<FuncResp> funcRespList = new ArrayList<>();
                for (MoreModuleResp moreModuleResp : moreModuleRespList) {
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(moreModuleResp.getName());
                    funcResp.setCode(moreModuleResp.getCode());
                    funcResp.setIconUrl(moreModuleResp.getIconUrl());
                    funcResp.setUrl(moreModuleResp.getUrl());
                    funcResp.setTitle(moreModuleResp.getTitle());
                    funcResp.setDescription(moreModuleResp.getDescription());
                    funcResp.setLogo(moreModuleResp.getLogo());
                    funcResp.setShowH5(moreModuleResp.isShowH5());
                    funcRespList.add(funcResp);
                    // The entry whose code is "waimai" becomes module, replacing any module read
                    // from the intent; onShareClick uses it.
                    if (moreModuleResp.getCode().equals("waimai")) {
                        module = funcResp;
                    }
                }
                menuPanel.setFuncs(funcRespList);
            }
        });
    }

    /**
     * 从头重新加载外卖数据
     *
     * @param sort 排序
     */
    private void reloadBusinesses(String latitude, String longitude, int sort) {
        // Clears no-more-data before the fetch so a later load-more is allowed again.
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false); // 重置没有更多数据状态
        }
        if (null != businessLayout) {
            // The old list is reset and the empty state is shown while the first page is
            // requested.
            businessLayout.reset();
            businessLayout.showEmpty();
        }
        // The sort is stored before the request because loadBusinessPage reads it from
        // filterParams, not from a parameter.
        filterParams.setSort(sort);
        loadBusinessPage(latitude, longitude);
    }

    /**
     * 打开外卖搜索结果页面
     *
     * @param activity 起始Activity
     * @param searchKeyword 搜索字符串
     */
    public static void open(Activity activity, String searchKeyword) {
        // A null or destroyed caller is ignored, since no activity can be started from it.
        if (null == activity || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, TakeoutSearchResultActivity.class);
        Bundle bundle = new Bundle();
        // This key must match the one onCreate reads; only the keyword is passed here.
        bundle.putString("TakeoutSearchResultActivity.searchKeyword", searchKeyword);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 请求位置信息权限
     */
    private void requestLocationAccess() {
        // 判断是否已授权
        final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The flag is refreshed before the check so the distance sort sees the current grant state
        // even before any callback runs.
        hasLocationPermission = PermissionUtils.hasSelfPermissions(context, permissions);
        PermissionHelper.checkPermissions(
                this,
                permissions,
                new PermissionCallback() {

                    @Override
                    public void onNotGranted() {
                        // The hint view is attached before the dispatcher call; the dispatcher
                        // requests the permissions and, through onRequestPermissionsResult, runs
                        // locate, onLocatePermissionDenied or onLocatePermissionNeverAskAgain.
                        PermissionHelper.attachHintView(TakeoutSearchResultActivity.this, permissionHint);
                        TakeoutSearchResultActivityPermissionsDispatcher.locateWithPermissionCheck(TakeoutSearchResultActivity.this);
                    }

                    @Override
                    public void onGranted() {
                        // Permission is held, so the dispatcher runs locate straight away.
                        TakeoutSearchResultActivityPermissionsDispatcher.locateWithPermissionCheck(TakeoutSearchResultActivity.this);
                    }
                }
        );
    }

    /**
     * 选中排序类型
     */
    private void selectSortBox(CheckBox sortBox) {
        // Keeps a single checked sort box: the previous one is unchecked, the new one checked and
        // remembered. Whatever state a caller's toggle left, the box ends up checked.
        if (selectedSortBox != null) {
            selectedSortBox.setChecked(false);
        }
        sortBox.setChecked(true);
        selectedSortBox = sortBox;
    }

    /**
     * 刷新文案
     */
    private void refreshText() {
        // Without a site text config the method returns and every view keeps its current text.
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        if (null == textSiteConfigResp) {
            return;
        }
        searchEditText.setHint(textSiteConfigResp.getTextSearchHint());
        sortSelectionView.refreshText(textSiteConfigResp);
        businessLayout.setSiteConfig(textSiteConfigResp);
        sortCategoryView.refreshText(textSiteConfigResp);
        paramSelectionView.refreshText(textSiteConfigResp);
        permissionHint.refreshText(textSiteConfigResp);
        locFailedHint.refreshText(textSiteConfigResp);
    }

    /**
     * 加载站点城市信息
     */
    private void loadSiteCity() {
        // This path runs without device location, so the turn-on-location hint is shown while site
        // city coordinates are fetched.
        locatePermissionHint.setVisibility(View.VISIBLE);
        siteCityRepo.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                latitude = "0";
                longitude = "0";
                reloadFromStart();
            }

            @Override
            public void onSuccess(SiteCityResp siteCityResp) {
                // A null response gives "0","0" like a failure; either way paging restarts through
                // reloadFromStart.
                latitude = null == siteCityResp ? "0" : siteCityResp.getLat();
                longitude = null == siteCityResp ? "0" : siteCityResp.getLng();
                reloadFromStart();
            }
        });
    }

    /**
     * 聚焦搜索框进行搜索
     */
    private void focusSearchInput() {
        // Focusability is turned back on before requestFocus because clearSearchFocus disabled it,
        // and a view that cannot take focus cannot receive it.
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.setFocusable(true);
        searchEditText.requestFocus();
        searchEditText.findFocus();
        KeyboardUtil.show(searchEditText);
        // Editing mode widens the box and hides the message tag; shrinkSearchBox with
        // setMsgTagAlpha(1f) reverses both.
        restoreSearchBox();
        titleBar.setMsgTagAlpha(0f);
    }

    /* =================================== BaseActivity ================================== */

    @Override
    protected void initData() {
        super.initData();
        // Filter data is filled before any location request, so the panels are ready however
        // location resolves.
        initFilterData();
        // Without the privacy notice no permission check is made and results use the site city.
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestLocationPermission();
        } else {
            loadSiteCity();
        }
    }

    @Override
    protected void initView() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        // Title and description come from the site config when it exists, otherwise from string
        // resources.
        permissionHint = PermissionHelper.createHintView(this,
                null == textSiteConfigResp ? getString(StringRes.stringLocPermissionTitle) : textSiteConfigResp.getTextLocationRequestPermissionTitle(),
                null == textSiteConfigResp ? getString(StringRes.stringLocPermissionDesc) : textSiteConfigResp.getTextLocationRequestPermissionDesc());

        titleBar = getView(ViewIdRes.titleBar);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        // The title bar is pushed down by the status bar height so it sits below the status bar.
        marginLayoutParams.topMargin = getStatusBarHeight();
        titleBar.setTitle("");
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {

            @Override
            public void onBack() {
                // Mask alpha 1 marks search editing mode, set by the clear button and the edit
                // text's click; back then leaves editing instead of closing the page.
                if (maskView.getAlpha() == 1) {
                    // 返回时解除遮罩
                    maskView.setAlpha(0f);

                    // 移除焦点
                    clearSearchFocus();

                    // 收缩
                    shrinkSearchBox();
                    // Forces a layout pass so the margin set in shrinkSearchBox shows at once.
                    searchBoxContainer.requestLayout();

                    // 显示消息标签
                    titleBar.setMsgTagAlpha(1f);

                    // Only the typed text is cleared; searchKeyword still holds the last submitted
                    // keyword, so results do not change.
                    searchEditText.setText("");

                } else {
                    // Outside editing mode back leaves the screen.
                    onBackPressed();
                }
            }

            @Override
            public void onCirclePost() {

            }

            @Override
            public void onMoreCheckedChanged(boolean checked) {
                if (null != menuPanel) {
                    // The more checkbox state is ignored; each change toggles the panel.
                    menuPanel.toggle();
                }
            }
        });

        maskView = getView(ViewIdRes.mask);

        searchBoxContainer = getView(ViewIdRes.searchBox);

        clearButton = getView(ViewIdRes.clearSearch);
        clearButton.setOnClickListener(view -> {
            // Alpha 0 means the box is empty and the button is hidden, so taps are ignored;
            // CommonUtil.isFastClick filters repeated taps.
            if (clearButton.getAlpha() == 0 || CommonUtil.isFastClick(clearButton)) {
                return;
            }
            // Entering editing mode: mask alpha 1 is what onBack checks.
            maskView.setAlpha(1f);

            // 清空搜索框文本
            if (searchEditText.getEditableText() == null) {
                // Without an editable buffer setText("") is used; otherwise the existing buffer is
                // cleared in place.
                searchEditText.setText("");
            } else {
                searchEditText.getEditableText().clear();
            }

            // 聚焦
            focusSearchInput();
        });

        // 关闭搜索框输入模式
        searchEditText = getView(ViewIdRes.searchEdit);
        // The box starts non-focusable, so the first tap goes to the click listener below rather
        // than straight into typing.
        clearSearchFocus();
        // The keyword from the intent is shown; an empty one leaves the hint visible.
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchEditText.setText(searchKeyword);
        }
        searchEditText.setOnClickListener(view -> {
            maskView.setAlpha(1f);
            focusSearchInput();
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the box has text; its alpha is also the
                // guard checked in its click listener.
                clearButton.setAlpha(TextUtils.isEmpty(searchEditText.getText()) ? 0 : 1);
            }
        });
        // Makes the keyboard offer the search action that onSearchAction handles.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener((view, actionId, keyEvent)
                -> onSearchAction(view, actionId, keyEvent));

        // 菜单面板
        menuPanel = new MenuPanelView(context);
        // The panel is added over the whole content and stays hidden until the title bar's more
        // button toggles it.
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, layoutParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // The badge is read once here from UserManager and is not refreshed afterwards in this
        // class.
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp funcResp) {
                // A module tap is routed by its code and URL through directMenuModule.
                directMenuModule(funcResp.getCode(), funcResp.getUrl());
            }

            @Override
            public void onReportClick() {

            }

            @Override
            public void onShareClick() {
                // With no module every share field is an empty string, so a share can still open.
                ShareInfoModel shareInfoModel = new ShareInfoModel(
                        module == null ? "" : module.getName(),
                        module == null ? "" : module.getDescription(),
                        module == null ? "" : module.getUrl(),
                        module == null ? "" : module.getIconUrl()
                );
                ShareFuncConfig shareFuncConfig = new ShareFuncConfig(module != null ? module.getUrl() : "");
                openShare(shareInfoModel, shareFuncConfig);
            }
        });

        // 底部加载更多
        loadingFooter = getView(ViewIdRes.loadingFooter);

        // 下拉刷新
        refreshLayout = getView(ViewIdRes.refreshLayout);
        // Load-more fetches currentPage, which onBusinessLoaded already moved to the next page;
        // when loadMore is false the layout is finished with no more data.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (businessLayout.isLoadMore()) {
                    businessLayout.setNoMoreDataVisible(View.GONE);
                    loadBusinessPage(latitude, longitude);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    businessLayout.setNoMoreDataVisible(View.VISIBLE);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets everything: parameter panel, category panel and
                // selection, sort bar and sort, then reloads with sort 0.
                paramSelectionView.triggerClear();
                sortCategoryView.hideWithAnimation();
                sortCategoryView.clearSelection();
                sortSelectionView.resetSortSelection();
                selectedSortBox = null;
                filterParams.setSort(0);
                reloadBusinesses(latitude, longitude, 0);
                refreshLayout.setNoMoreData(false);
                // The refresh indicator finishes right away rather than when the shop request
                // returns.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                // Footer drag offset is passed to the scroll view so its sticky part moves with
                // the footer.
                scrollView.setStickyOffset(offset);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            }
        });

        // 滚动视图
        scrollView = getView(ViewIdRes.scrollView);

        // 店铺列表视图
        businessLayout = getView(ViewIdRes.businessLayout);

        businessLayout.setOnClickTakeOutBusinessListener(this::openDetailPage);

        // 排序选择栏
        sortSelectionView = getView(ViewIdRes.sortSelection);
        // The sort category checkbox starts as the checked sort box, matching the initial sort 0
        // set in onCreate.
        selectedSortBox = sortSelectionView.getSortCategoryCB();
        sortSelectionView.setOnClickSortSelectionBarListener(new TakeoutSortSelectionView.OnClickSortSelectionBarListener() {

            @Override
            public void onSalesClicked(CheckBox sortBox) {
                // Sort 2 is the value this handler sends for sales; when it is already active the
                // click only closes an open category panel.
                if (2 == filterParams.getSort()) { // 当前已是该排序
                    if (sortCategoryView.getVisibility() == View.VISIBLE) {
                        sortSelectionView.styleSortCategoryNormal();
                        sortCategoryView.hideWithAnimation();
                    }
                } else {
                    // The box ends checked by selectSortBox; both panels close, restoreSelection
                    // runs on the parameter panel, and results reload with sort 2.
                    sortBox.setChecked(!sortBox.isChecked());
                    selectSortBox(sortBox);
                    sortSelectionView.styleSortCategoryNormal();
                    sortCategoryView.hideWithAnimation();
                    paramSelectionView.restoreSelection();
                    paramSelectionView.hidePanel();
                    reloadBusinesses(latitude, longitude, 2);
                }
            }

            @Override
            public void onGeneralSortClicked(CheckBox sortBox) {
                // The old sort tells whether the category style must be reset; sorts 1 and 2 come
                // from the distance and sales buttons, not from the category list.
                int oldSort = filterParams.getSort();
                if (sortCategoryView.getVisibility() == View.VISIBLE) {
                    if (1 == oldSort || 2 == oldSort) {
                        sortSelectionView.styleSortCategoryNormal();
                    }
                    sortCategoryView.hideWithAnimation();
                } else {
                    // The box is only remembered here; onSortSelected checks it once a category is
                    // actually picked, so dismissing the panel leaves the old selection.
                    pendingSortBox = sortBox;
                    paramSelectionView.restoreSelection();
                    paramSelectionView.hidePanel();
                    // Coming from sales or distance, the category list's selection is cleared
                    // before it opens.
                    if (1 == oldSort || 2 == oldSort) {
                        sortCategoryView.clearSelection();
                    }
                    sortCategoryView.showWithAnimation();
                }
            }

            @Override
            public void onDistanceClicked(CheckBox sortBox) {
                // Sort 1 is the value this handler sends for distance; when already active the
                // click only closes an open category panel.
                if (1 == filterParams.getSort()) {
                    if (sortCategoryView.getVisibility() == View.VISIBLE) {
                        sortSelectionView.styleSortCategoryNormal();
                        sortCategoryView.hideWithAnimation();
                    }
                } else {
                    // Distance sort needs the location permission; without it the click only
                    // animates the turn-on-location hint.
                    if (hasLocationPermission) {
                        sortBox.setChecked(!sortBox.isChecked());
                        selectSortBox(sortBox);
                        sortSelectionView.styleSortCategoryNormal();
                        sortCategoryView.hideWithAnimation();
                        paramSelectionView.restoreSelection();
                        paramSelectionView.hidePanel();
                        reloadBusinesses(latitude, longitude, 1);
                    } else {
                        locatePermissionHint.startAnimation(AnimationUtils.loadAnimation(
                                context,
                                AnimRes.locateHintAlert
                        ));
                    }
                }
            }

            @Override
            public void onSelectionClicked(CheckBox selectionBox) {
                // Opening the parameter panel always closes the category panel first, so only one
                // panel is open at a time.
                int sort = filterParams.getSort();
                if (1 == sort || 2 == sort) {
                    sortSelectionView.styleSortCategoryNormal();
                }
                sortCategoryView.hideWithAnimation();
                // A second tap closes the panel after restoreSelection; otherwise the panel opens.
                if (paramSelectionView.getVisibility() == View.VISIBLE) {
                    paramSelectionView.restoreSelection();
                    paramSelectionView.hidePanel();
                } else {
                    paramSelectionView.showPanel();
                }
            }
        });

        // 品类列表视图
        sortCategoryView = new TakeOutSortCategoryExpandView(context);
        sortCategoryView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams expandViewLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Both expand panels sit below a top margin of status bar height plus 85 dp and are added
        // over the content.
        expandViewLP.topMargin = getStatusBarHeight() + DensityUtil.dpToPx(context, 85);
        addContentView(sortCategoryView, expandViewLP);
        sortCategoryView.setOnClickSortCategoryListener(new TakeOutSortCategoryExpandView.OnSortCategoryClickListener() {
            @Override
            public void onSortSelected(int sortCode, String sortCategoryName) {
                // pendingSortBox was set by onGeneralSortClicked; checking it here completes that
                // deferred selection.
                if (null != pendingSortBox) {
                    selectSortBox(pendingSortBox);
                }
                sortSelectionView.selectSortCategory(sortCategoryName);
                sortCategoryView.hideWithAnimation();
                // Picking the active sort again only updates the label and closes the panel; there
                // is no reload.
                if (filterParams.getSort() == sortCode) {
                    return;
                }
                reloadBusinesses(latitude, longitude, sortCode);
            }

            @Override
            public void onDismiss() {
                // Closing without a choice resets the sort bar style only when sales or distance
                // is active.
                int sort = filterParams.getSort();
                if (1 == sort || 2 == sort) {
                    sortSelectionView.styleSortCategoryNormal();
                }
                sortCategoryView.hideWithAnimation();
            }
        });

        // 参数选择视图
        paramSelectionView = new TakeoutParamSelectionExpandView(context);
        paramSelectionView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams paramSelectionViewLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        paramSelectionViewLP.topMargin = getStatusBarHeight() + DensityUtil.dpToPx(context, 85);
        addContentView(paramSelectionView, paramSelectionViewLP);
        paramSelectionView.setOnConfigParamListener(new TakeoutParamSelectionExpandView.OnConfigParamListener() {
            @Override
            public void onSelectionChanged(List<SelectionParam> selectionParams) {
                // Mirrors the panel's selections into the outer tag grid by position: index i of
                // the list sets item i of the adapter.
                if (null == specialTagsAdapter) {
                    return;
                }
                SelectionParam selectionParam;
                for (int i = 0; i < selectionParams.size(); i++) {
                    selectionParam = selectionParams.get(i);
                    if (null != selectionParam) {
                        specialTagsAdapter.setItemSelected(i, selectionParam.isSelected());
                    }
                }
            }

            @Override
            public void onFilterUpdated(TakeoutFilterParams filterParams, int sumSelectionCount) {
                // The callback parameter shadows the field, so the activity's filterParams is
                // named explicitly; only the tag and delivery lists are copied and the sort stays
                // as it was.
                TakeoutSearchResultActivity.this.filterParams.setSpecialTagList(filterParams.getSpecialTagList());
                TakeoutSearchResultActivity.this.filterParams.setDeliveryStyleList(filterParams.getDeliveryStyleList());
                // The sort bar shows the selection state only while at least one condition is
                // chosen.
                sortSelectionView.setSelectionStatus(sumSelectionCount > 0);
                paramSelectionView.hidePanel();
                reloadBusinesses(latitude, longitude, TakeoutSearchResultActivity.this.filterParams.getSort());
            }

            @Override
            public void onReset() {
                // Reset nulls both lists, removing those conditions from later requests, then
                // reloads with the current sort.
                filterParams.setSpecialTagList(null);
                filterParams.setDeliveryStyleList(null);
                sortSelectionView.setSelectionStatus(false);
                paramSelectionView.hidePanel();
                reloadBusinesses(latitude, longitude, filterParams.getSort());
            }
        });

        recyclerView = getView(ViewIdRes.specialTags);
        // Four columns match the four entries of selectedTagParams, so the outer tags fill one
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.create(context, ColorRes2.specialTagDivider, 6))
                .edgePaint(PaintFactory.create(context, ColorRes2.specialTagDivider, 3))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        specialTagsAdapter = new TakeoutSpecialTagsAdapter(context);
        recyclerView.setAdapter(specialTagsAdapter);
        specialTagsAdapter.setOnTagClickListener((type, position, param)
                -> onSpecialTagClick(type, position, param));
        // The adapter shows the four shared SelectionParam objects chosen in onCreate.
        specialTagsAdapter.refresh(selectedTagParams);

        locatePermissionHint = getView(ViewIdRes.locatePermissionHint);
        locatePermissionHint.setTriangleVisible(false);
        // The hint's turn-on action goes through onLocateClick, so the privacy check comes before
        // any permission request.
        locatePermissionHint.setOnClickTurnOnLocateListener(() -> {
            onLocateClick();
        });

        locFailedHint = getView(ViewIdRes.locFailedHint);
        locFailedHint.setTriangleVisible(false);
        locFailedHint.setGoSelectVisible(true);
        // From the failure hint the user can choose an address by hand.
        locFailedHint.setOnClickGoSelectLocListener(() -> {
            openAddressSelect();
        });
    }

    /**
     * Clears no-more-data and hides the "no more data" text before reloadBusinesses, which resets
     * again and restarts paging with the current sort.
     */
    void reloadFromStart() {
        if (null != refreshLayout) {
            refreshLayout.setNoMoreData(false); // 重置没有更多数据状态
        }
        if (null != businessLayout) {
            businessLayout.reset();
            businessLayout.setNoMoreDataVisible(View.GONE);
        }
        reloadBusinesses(latitude, longitude, filterParams.getSort());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 调用基类函数
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9:
                // With no result data both values are null, which sends the code down the
                // no-location branch.
                Location location = null == data ? null : data.getParcelableExtra("SelectTakeoutAddressActivity.selectLocation");
                SiteCity siteCity = null == data ? null : data.getParcelableExtra("SelectTakeoutAddressActivity.selectCity");

                if (location == null) {
                    // No chosen location keeps the current coordinates; site city coordinates are
                    // fetched only when none have been set yet.
                    if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                        siteCityRepo.getSiteCityInfo(new ResultCallback<SiteCityResp, ApiError>() {
                            @Override
                            public void onFail(ApiError apiError) {
                                latitude = "0";
                                longitude = "0";
                                reloadFromStart();
                            }

                            @Override
                            public void onSuccess(SiteCityResp siteCityResp) {
                                TakeoutSearchResultActivity.this.latitude = null == siteCityResp ? "0" : siteCityResp.getLat();
                                TakeoutSearchResultActivity.this.longitude = null == siteCityResp ? "0" : siteCityResp.getLng();
                                TakeoutSearchResultActivity.this.reloadFromStart();
                            }
                        });
                    }
                } else {
                    // A chosen location clears the failure hint and replaces the coordinates with
                    // its values, then paging restarts.
                    locFailedHint.setVisibility(View.GONE);
                    locFailedShown = false;
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                    reloadFromStart();
                }
                // For request code 9 the selection is always posted on EventBus, even when city or
                // location is null.
                EventBus.getDefault().post(new EventOnSelectTakeoutAddress(siteCity, location));
                break;
        }
    }

    /* =================================== Activity Life Cycle、Permissions Callback ================================== */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and both API clients are set before initView and initData, which use them.
        context = this;
        siteCityRepo = new ServerApiClient(context);
        businessRepo = new TakeoutClient(context, null);
        // The handler takes this thread's looper, so location results posted to it are handled
        // here.
        resultHandler = new ResultHandler(Looper.myLooper(), this);
        filterParams = new TakeoutFilterParams();
        // Sort 0 is the starting sort, matching the sort category box checked in initView.
        filterParams.setSort(0);

        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        // Each text comes from the site config when present, otherwise from string resources.
        locFailedText = null == textSiteConfigResp ? getString(StringRes.stringLocFailed) : textSiteConfigResp.getTextLocFailed();
        neverAskHintText = null == textSiteConfigResp ? getString(StringRes.stringLocPermissionNeverAsk) : textSiteConfigResp.getTextLocationRequestPermissionNeverAskHint();
        // Eight special tags are built, each starting unselected; their codes go to the parameter
        // panel.
        specialTagParams.add(new SelectionParam(
                "sdlj",
                null == textSiteConfigResp ? getString(StringRes.stringFirstSingleReduction) : textSiteConfigResp.getTextFirstSingleReduction(),
                false
        ));
        specialTagParams.add(new SelectionParam(
                "mpsf",
                null == textSiteConfigResp ? getString(StringRes.stringFreeShippingFee) : textSiteConfigResp.getTextFreeShippingFee(),
                false
        ));
        specialTagParams.add(new SelectionParam(
                "zkyh",
                null == textSiteConfigResp ? getString(StringRes.stringDiscountOffer) : textSiteConfigResp.getTextDiscountOffer(),
                false
        ));
        specialTagParams.add(new SelectionParam(
                "zsd",
                null == textSiteConfigResp ? getString(StringRes.stringArriveOnTime) : textSiteConfigResp.getTextArriveOnTime(),
                false
        ));
        specialTagParams.add(new SelectionParam(
                "ppsj",
                null == textSiteConfigResp ? getString(StringRes.stringBrandBusiness) : textSiteConfigResp.getTextBrandBusiness(),
                false
        ));
        specialTagParams.add(new SelectionParam(
                "hdfk",
                null == textSiteConfigResp ? getString(StringRes.stringCashOnDelivery) : textSiteConfigResp.getTextCashOnDelivery(),
                false
        ));
        specialTagParams.add(new SelectionParam(
                "lyqs",
                null == textSiteConfigResp ? getString(StringRes.stringMinimumDeliveryOnZero) : textSiteConfigResp.getTextMinimumDeliveryOnZero(),
                false
        ));
        specialTagParams.add(new SelectionParam(
                "xdfq",
                null == textSiteConfigResp ? getString(StringRes.stringOrderCoupon) : textSiteConfigResp.getTextOrderCoupon(),
                false
        ));
        // The outer list holds the same objects as specialTagParams at positions 0, 1, 2 and 4, so
        // a selection change on one of those objects shows in both lists.
        selectedTagParams.addAll(Arrays.asList(
                specialTagParams.get(0),
                specialTagParams.get(1),
                specialTagParams.get(2),
                specialTagParams.get(4)
        ));

        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(LayoutRes2.takeoutSearchResult);
        Intent intent = getIntent();
        Bundle extras = null == intent ? null : intent.getExtras();
        // module and searchKeyword are read before initView, which puts the keyword into the
        // search box; a missing keyword becomes "".
        module = null == extras ? null : extras.getParcelable("TakeoutSearchResultActivity.module");
        searchKeyword = null == extras ? "" : extras.getString("TakeoutSearchResultActivity.searchKeyword", "");
        // Views first, then their texts, then data loading, since the later two need the views.
        initView();
        refreshText();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the EventBus registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call locate or one of the denial handlers.
        TakeoutSearchResultActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rechecked on every resume, because the grant can change while the screen is in the
        // background.
        hasLocationPermission = PermissionUtils.hasSelfPermissions(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        );
        // Only hides the hint when permission is held; it never shows it from here.
        if (null != locatePermissionHint && hasLocationPermission) {
            locatePermissionHint.setVisibility(View.GONE);
        }
    }

    @NeedsPermission(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locate() {
        // Permission is held: the request hint is dismissed, the flag set and the turn-on hint
        // hidden before the lookup starts.
        PermissionHelper.dismissHintView(permissionHint);
        hasLocationPermission = true;
        locatePermissionHint.setVisibility(View.GONE);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // The map type comes from the app config, or a fixed default when the config or its value
        // is empty.
        String mapType = null != appConfig && !TextUtils.isEmpty(appConfig.getCurrentMapType())
                ? appConfig.getCurrentMapType() : "baidu";
        CityLocationService cityLocationService = new CityLocationService(context);
        cityLocationService.getCurrentCity(mapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // Both clients are rebuilt; after a failure the takeout client gets no city id.
                siteCityRepo = new ServerApiClient(context);
                businessRepo = new TakeoutClient(context, null);
                resultHandler.sendMessage(Message.obtain(resultHandler, 2));
            }

            @Override
            public void onSuccess(SiteCity siteCity) {
                siteCityRepo = new ServerApiClient(context);
                // On success the takeout client is rebuilt with the found city id, so later shop
                // requests are tied to that city.
                businessRepo = new TakeoutClient(context, null == siteCity ? null : siteCity.getCityId());
                if (null == siteCity) {
                    resultHandler.sendMessage(Message.obtain(resultHandler, 2));
                } else {
                    // Coordinates are read from LocationPrefs, not from the SiteCity object,
                    // before message 1 is sent.
                    latitude = LocationPrefs.getLatitude(context);
                    longitude = LocationPrefs.getLongitude(context);
                    resultHandler.sendMessage(Message.obtain(resultHandler, 1, null));
                }
            }
        });
    }

    @OnPermissionDenied(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocatePermissionDenied() {
        // After a denial the flag is false, so distance sort shows the hint animation, and the
        // turn-on hint stays visible for a retry.
        PermissionHelper.dismissHintView(permissionHint);
        hasLocationPermission = false;
        locatePermissionHint.setVisibility(View.VISIBLE);
    }

    @OnNeverAskAgain(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocatePermissionNeverAskAgain() {
        // When the user chose not to be asked again, a dialog with neverAskHintText is shown after
        // a delay, and the turn-on hint stays visible.
        PermissionHelper.showNeverAskDialogDelayed(this, neverAskHintText, permissionHint);
        hasLocationPermission = false;
        locatePermissionHint.setVisibility(View.VISIBLE);
    }

}
