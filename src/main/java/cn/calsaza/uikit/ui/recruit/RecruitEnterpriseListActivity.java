/*
 * Shows a paged list of recruiting enterprises with a search title bar, three overlay panels
 * (sort, area, filter), a pull-to-refresh layout and a second recommendation list below the first.
 * The search, sort, area and filter handlers write into the shared filterParams (or
 * selectedAddress and nearbyMode) and then call reload. reload bumps a request sequence, resets
 * paging and issues either the filtered query or the nearby query by latitude and longitude.
 * Responses pass through appendPage or resetFirstList, which set the adapter's next page and the
 * footer's no-more state, while scroll position and the layout's load-more call loadMoreFirst or
 * loadMoreSecond for following pages. Nearby mode gets its location from an address picker result
 * or, after privacy and runtime-permission checks, from a city lookup.
 */
package cn.calsaza.uikit.ui.recruit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import error.ApiError;

import api2.RecruitRepository;

import app.helper.CityLocationService;
import app.helper.PermissionHelper;
import app.helper.RecentAddressStore;

import app.listener.PermissionCallback;

import app.res4.ResIdsGroupC;
import app.res4.ResourceIds;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitListEnterpriseAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitEnterpriseListBinding;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseListParamSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseListSortExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitEnterpriseListTitleBar;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListAreaExpandView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.PaintFactory;
import app.util.SiteCityUtils;

/**
 * The PermissionsDispatcher annotations on this class and its methods tie locateCurrent,
 * onLocationDenied and onLocationNeverAskAgain to the location permission request; results reach
 * them through RecruitEnterpriseListActivityPermissionsDispatcher in onRequestPermissionsResult.
 */
@RuntimePermissions
public class RecruitEnterpriseListActivity extends BaseBindingActivity<ActivityRecruitEnterpriseListBinding> {

    public static final int NO_OFFSET = 0;
    /**
     * Intent extra key built from the class's simple name, giving
     * "RecruitEnterpriseListActivity.orderby"; open writes it and onCreate reads it.
     */
    private static final String EXTRA_ORDER_BY = RecruitEnterpriseListActivity.class.getSimpleName() + ".orderby";
    /**
     * Last visible position at which the main list's scroll listener already asked for more; it
     * keeps the same position from triggering twice, and doReload sets it back to 0.
     */
    private int lastPosition = 0;
    /**
     * Same guard as lastPosition, for the recommendation list's detach listener.
     */
    private int secondLastPosition = 0;
    private RecruitRepository repository;
    /**
     * Selects loadNearbyList over loadFirstList in doReload and loadMoreFirst; onNearbyConfirmed
     * sets it and the area confirm, reset and dismiss handlers clear it.
     */
    private boolean nearbyMode = false;
    /**
     * Single mutable filter shared by every query; it holds the keyword, the sort id, the area ids
     * and the filter panel's selections, and is turned into server parameters on each request.
     */
    private RecruitFilterParams filterParams;
    /**
     * Source of the latitude and longitude strings for the nearby query; while it is null the
     * nearby request is sent with empty strings for both.
     */
    private UserTakeoutAddressResp selectedAddress;
    private SiteCity selectedCity;
    /**
     * Set by the address picker result or by locateCurrent; once it is non-null,
     * requestLocationPermissions no longer requests location.
     */
    private Location selectedLocation;
    private RecruitEnterpriseListSortExpandView sortView;
    private RecruitEnterpriseListParamSelectionExpandView paramView;
    private RecruitPositionListAreaExpandView areaView;
    private RecruitListEnterpriseAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecruitListEnterpriseAdapter secondAdapter;
    private LinearLayoutManager secondLayoutManager;
    /**
     * True while a pull-to-refresh is in progress, so doReload keeps the current rows on screen
     * instead of clearing them; both list callbacks set it back to false.
     */
    private boolean isRefreshing = false;
    private Context context;
    private String selectionText;
    private String areaText;
    private String wholeText;
    private String smartSortText;
    private String neverAskHint;
    private int statusBarHeight;
    /**
     * Status bar height plus 89dp, used as the top margin of the three overlay panels so they open
     * below the title bar and tab row.
     */
    private int topMargin;
    private String locationPermissionTitle;
    private String locationPermissionDesc;
    private PermissionRequestHintView permissionHintView;
    private String recommendText;
    private String loadNothingText;
    /**
     * In-flight flags for the filtered, nearby and recommendation requests; a load call returns
     * early while its own flag is set.
     */
    private boolean isLoadingFirst = false;
    private boolean isLoadingNearby = false;
    private boolean isLoadingSecond = false;
    /**
     * Incremented by each doReload; the filtered and nearby callbacks capture it at request time
     * and ignore their response if it has changed since, so a result from before a reload never
     * reaches the adapter.
     */
    private int firstListRequestSeq = 0;

    /**
     * Opens the list with order "1", the same default onCreate falls back to.
     */
    public static void open(Activity activity) {
        RecruitEnterpriseListActivity.open(activity, String.valueOf(1));
    }

    /**
     * Does nothing for a null or destroyed activity. orderBy must be empty or a decimal integer
     * string, because onCreate passes any non-empty value to Integer.parseInt.
     */
    public static void open(Activity activity, String orderBy) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, RecruitEnterpriseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_BY, orderBy);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Loads the first page as soon as the base data setup has run; initView must already have
        // created the adapters that doReload uses.
        super.initData();
        reload();
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses the permission title and description strings, so refreshText has to run before
        // initView, as onCreate does.
        permissionHintView = PermissionHelper.createHintView(this, locationPermissionTitle, locationPermissionDesc);
        // Top padding equal to the status bar height keeps the content out from under the status
        // bar.
        getBinding().rootLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        setKeyboardListener(getBinding().rootLayout, this::onKeyboardVisibilityChanged);
        getBinding().scrollView.setOnVerticalScrollChangeListener(this::onVerticalScrollChanged);
        getBinding().titleBar.setOnClickRecruitPositionListTitleBarListener(new RecruitEnterpriseListTitleBar.TitleBarListener() {
            @Override
            public void onSearchSubmit(String word) {
                // A submitted search replaces the keyword in the shared filter and restarts paging
                // from the first page.
                filterParams.setKeyword(word);
                reload();
            }

            @Override
            public void onBack() {
                // Calls the superclass back handling directly, going past any back handling in
                // this class.
                RecruitEnterpriseListActivity.super.onBackPressed();
            }
        });
        // Each tab closes the other two panels before opening its own, so at most one overlay is
        // visible; the sort tab always shows its panel, while the area and filter tabs toggle.
        getBinding().sortTab.setOnClickListener(view -> {
            paramView.cancel();
            areaView.resetAndHide();
            sortView.show();
        });
        getBinding().sortText.setText(smartSortText);
        // onSortClick is the handler that toggles the area panel.
        getBinding().areaTab.setOnClickListener(this::onSortClick);
        // 当前城市
        String cityName = SiteCityUtils.getCityName(context);
        // The area label starts as the localized "whole" text followed by the current city's name.
        getBinding().areaText.setText(wholeText + cityName);
        getBinding().filterTab.setOnClickListener(this::onFilterClick);
        getBinding().filterText.setText(selectionText);
        // Every overlay is created hidden, filled to MATCH_PARENT and added over the content with
        // topMargin, so it covers only the area below the tabs.
        sortView = new RecruitEnterpriseListSortExpandView(context);
        sortView.setVisibility(View.GONE);
        sortView.setOnClickPositionSortListener(this::onSortSelected);
        RelativeLayout.LayoutParams sortParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        sortParams.topMargin = topMargin;
        addContentView(sortView, sortParams);
        paramView = new RecruitEnterpriseListParamSelectionExpandView(context);
        paramView.setVisibility(View.GONE);
        paramView.setOnConfigParamListener(new RecruitEnterpriseListParamSelectionExpandView.ConfigParamListener() {
            @Override
            public void onReset() {
                // The panel callbacks do nothing once the binding is gone.
                if (getBinding() == null) {
                    return;
                }
                getBinding().filterText.setText(selectionText);
                getBinding().filterText.setTextColor(Color.parseColor("#212121"));
                // Clearing the filter panel restores the default label and colour and removes only
                // the panel's own selections from filterParams; keyword, sort and area stay.
                filterParams.resetEnterpriseListSelectionParams();
                reload();
            }

            @Override
            public void onConfirm(RecruitFilterParams filterParams, int count) {
                if (getBinding() == null) {
                    return;
                }
                if (count > 0) {
                    // The label shows the number of chosen options, for example selectionText +
                    // "(3)" in blue when count is 3; a count of 0 or less shows the plain label.
                    getBinding().filterText.setText(selectionText + "(" + count + ")");
                    getBinding().filterText.setTextColor(Color.parseColor("#256CFA"));
                } else {
                    getBinding().filterText.setText(selectionText);
                    getBinding().filterText.setTextColor(Color.parseColor("#212121"));
                }
                RecruitEnterpriseListActivity.this.filterParams.setEnterpriseListSelectionParams(filterParams);
                reload();
            }
        });
        RelativeLayout.LayoutParams selParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        selParam.topMargin = topMargin;
        addContentView(paramView, selParam);
        paramView.setBaseActivity(this);
        areaView = new RecruitPositionListAreaExpandView(context);
        areaView.setPossessActivity(this);
        areaView.setVisibility(View.GONE);
        areaView.setOnClickAreaExpandListener(new RecruitPositionListAreaExpandView.AreaExpandListener() {
            @Override
            public void onAreaConfirmed(List<String> areaIdList, int totalCount, List<AreaParamResp> areaParamRespList, String title) {
                if (getBinding() == null) {
                    return;
                }
                // Choosing areas leaves nearby mode and stores the area ids; selectedAddress is
                // left as it was.
                nearbyMode = false;
                if (totalCount > 0) {
                    // Same count badge as the filter label, for example areaText + "(2)" for two
                    // areas.
                    getBinding().areaText.setText(areaText + "(" + totalCount + ")");
                    getBinding().areaText.setTextColor(Color.parseColor("#256CFA"));
                } else {
                    getBinding().areaText.setText(areaText);
                    getBinding().areaText.setTextColor(Color.parseColor("#212121"));
                }
                filterParams.setAreaIdList(areaIdList);
                reload();
            }

            @Override
            public void onNearbyConfirmed(UserTakeoutAddressResp address) {
                if (getBinding() == null) {
                    return;
                }
                // Nearby mode is turned on even when address is null; the label changes only for a
                // non-null address, and the null is stored, so the nearby query then goes out
                // without coordinates.
                nearbyMode = true;
                if (address != null) {
                    getBinding().areaText.setText(address.getLocationName());
                    getBinding().areaText.setTextColor(Color.parseColor("#256CFA"));
                }
                selectedAddress = address;
                reload();
            }

            @Override
            public void onReset() {
                if (getBinding() == null) {
                    return;
                }
                nearbyMode = false;
                getBinding().areaText.setTextColor(Color.parseColor("#212121"));
                // 当前城市
                String cityName = SiteCityUtils.getCityName(context);
                getBinding().areaText.setText(wholeText + cityName);
                // Reset clears both the area ids and the nearby address, then reloads in filtered
                // mode.
                filterParams.setAreaIdList(null);
                selectedAddress = null;
                reload();
            }

            @Override
            public void onDismiss() {
                if (getBinding() == null) {
                    return;
                }
                // Dismissing the area panel clears the area ids and nearby mode but keeps
                // selectedAddress.
                nearbyMode = false;
                getBinding().areaText.setTextColor(Color.parseColor("#212121"));
                // 当前城市
                String cityName = SiteCityUtils.getCityName(context);
                getBinding().areaText.setText(wholeText + cityName);
                filterParams.setAreaIdList(null);
                reload();
            }

            @Override
            public void onLocationRequest() {
                // 请求权限
                if (!AppInfoUtils.isPrivacyShown(context)) {
                    // The privacy policy has to be shown before asking for location;
                    // requestLocationPermission runs as its follow-up. Inside this anonymous
                    // listener, this is the listener, so the private forwarder below lets the
                    // method reference reach the activity's requestLocationPermissions.
                    showPrivacyPolicy(this::requestLocationPermission);
                } else {
                    requestLocationPermission();
                }
            }

            private void requestLocationPermission() {
                requestLocationPermissions();
            }
        });
        RelativeLayout.LayoutParams areaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        areaParams.topMargin = topMargin;
        addContentView(areaView, areaParams);
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more from the refresh layout goes to whichever list firstListActive
                // selects.
                if (firstListActive) {
                    loadMoreFirst();
                } else {
                    loadMoreSecond();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (getBinding() == null) {
                    return;
                }
                // Marks the refresh before reloading so doReload keeps the current rows until the
                // response replaces them.
                RecruitEnterpriseListActivity.this.isRefreshing = true;
                // Both the footer and the layout clear their no-more state, so load-more is
                // possible again after a refresh that follows an exhausted list.
                getBinding().refreshFooter.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);
                RecruitEnterpriseListActivity.this.reload();
            }
        });
        // 设置一列展示
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().enterpriseRecycler.setLayoutManager(layoutManager);
        // The same resource-colour paint draws the dividers between rows and at the edges,
        // including one after the last row.
        HorizontalDividerItemDecoration hdiDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdThird, 9.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdThird, 9.0F))
                .showLastDivider(true)
                .build();
        getBinding().enterpriseRecycler.addItemDecoration(hdiDecoration);
        adapter = new RecruitListEnterpriseAdapter(context);
        getBinding().enterpriseRecycler.setAdapter(adapter);
        adapter.setItemClickListener(this::onFirstListItemClick);
        getBinding().enterpriseRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns -1 when no row is visible, so nothing is
                // checked then.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                //为-1代表没有item
                if (lastPosition < 0) return;
                //如果这一屏最后一个item不等于上一屏最后一个item，就加载更多
                if (RecruitEnterpriseListActivity.this.lastPosition != lastPosition) {
                    // More is requested only when the last visible row lands exactly five from the
                    // end, for example position 15 of 20 rows. A scroll that skips that position
                    // does not trigger here, and storing the position keeps a repeat at 15 from
                    // firing again.
                    if (lastPosition == (adapter.getItemCount() - 5)) {
                        RecruitEnterpriseListActivity.this.lastPosition = lastPosition;
                        // This path calls loadMoreFirst whatever firstListActive says.
                        loadMoreFirst();
                    }
                }
            }
        });
        // 设置一列展示
        secondLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().recommendRecycler.setLayoutManager(secondLayoutManager);
        HorizontalDividerItemDecoration secondHdiDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdThird, 9.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdThird, 9.0F))
                .showLastDivider(true)
                .build();
        getBinding().recommendRecycler.addItemDecoration(secondHdiDecoration);
        secondAdapter = new RecruitListEnterpriseAdapter(context);
        // The recommendation rows reuse the enterprise adapter with the recruiter part hidden.
        secondAdapter.setHideRecruiter(true);
        getBinding().recommendRecycler.setAdapter(secondAdapter);
        secondAdapter.setItemClickListener(this::onSecondListItemClick);
        getBinding().recommendRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // This list checks for more each time a row is detached from the window, which
                // happens as rows scroll out. The rule is the same as for the main list, with
                // secondLastPosition as the guard: exactly five from the end, for example position
                // 10 of 15 rows.
                int lastPosition = secondLayoutManager.findLastVisibleItemPosition();
                //为-1代表没有item
                if (lastPosition < 0) return;
                //如果这一屏最后一个item不等于上一屏最后一个item，就加载更多
                if (secondLastPosition != lastPosition) {
                    if (lastPosition == (secondAdapter.getItemCount() - 5)) {
                        secondLastPosition = lastPosition;
                        loadMoreSecond();
                    }
                }
            }
        });
        getBinding().recommendTitle.setText(recommendText);
    }

    @Override
    protected ActivityRecruitEnterpriseListBinding createBinding(Context context) {
        return ActivityRecruitEnterpriseListBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is read by refreshText, initView and the repository, so it must be set first.
        context = this;
        statusBarHeight = getStatusBarHeight();
        // For example, a 50px status bar and 89dp at density 2.0 (178px) give a 228px top margin.
        topMargin = statusBarHeight + DensityUtil.dpToPx(context, 89.0F);
        repository = new RecruitRepository(context);
        this.filterParams = new RecruitFilterParams();
        // The shared filter starts with sort id "1"; the intent's order is handed to the sort
        // panel separately below.
        this.filterParams.setSortId(String.valueOf(1));
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        if (bundle == null) {
            initialSortId = 1;
        } else {
            String orderBy = bundle.getString(EXTRA_ORDER_BY, String.valueOf(1));
            // A missing bundle or an empty value falls back to 1.
            initialSortId = TextUtils.isEmpty(orderBy) ? 1 : Integer.parseInt(orderBy);
        }
        // Registration here is undone in onDestroy, so onPageReload receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);
        // The order matters: refreshText fills the strings that initView uses, initView creates
        // the binding listeners, adapters and panels that initData's reload needs, and sortView
        // exists only after initView.
        refreshText();
        initView();
        initData();
        sortView.selectSort(initialSortId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload rel) {
        // Re-reads the localized strings before reloading; they show up wherever a label is next
        // set.
        refreshText();
        reload();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result on so the annotated location handlers run.
        RecruitEnterpriseListActivityPermissionsDispatcher.onRequestPermissionsResult(RecruitEnterpriseListActivity.this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 carries the address picker's result, with the location and city under
        // SelectRecruitAddressActivity's extra keys; without a location the result is ignored.
        if (9 == requestCode) {
            Location selectedLocation = data == null ? null : data.getParcelableExtra(SelectRecruitAddressActivity.locationExtra);
            SiteCity selectedCity = data == null ? null : data.getParcelableExtra(SelectRecruitAddressActivity.cityExtra);
            if (selectedLocation == null) {
                return;
            }
            this.selectedCity = selectedCity;
            this.selectedLocation = selectedLocation;
            // 将选择的地址保存起来
            RecentAddressStore.getInstance().addAddress(this.selectedLocation, selectedCity);
            // The picked location becomes a UserTakeoutAddressResp with the coordinates as
            // strings, for example latitude 31.23 becomes "31.23". It is handed to the area panel,
            // which is where onNearbyConfirmed can come from; no reload happens here.
            UserTakeoutAddressResp takeoutAddress = new UserTakeoutAddressResp();
            takeoutAddress.setLocationName(this.selectedLocation.getLocationName());
            takeoutAddress.setAddress(this.selectedLocation.getAddress());
            takeoutAddress.setLat(String.valueOf(this.selectedLocation.getLatitude()));
            takeoutAddress.setLng(String.valueOf(this.selectedLocation.getLongitude()));
            takeoutAddress.setCityId(this.selectedCity.getCityId());
            takeoutAddress.setCityName(this.selectedCity.getChineseName());
            if (areaView != null) {
                areaView.onNearbyAddressSelected(takeoutAddress);
            }
        }
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        // On denial the hint banner is removed and the area panel is told there is no current
        // location.
        PermissionHelper.dismissHintView(permissionHintView);
        areaView.setCurrentLocAddress(null);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        // Shows the never-ask hint dialog after a delay; permissionHintView is passed along with
        // it.
        PermissionHelper.showNeverAskDialogDelayed(this, neverAskHint, permissionHintView);
    }

    /**
     * Refreshes the title bar's search state each time the keyboard appears and each time the
     * scroll view moves.
     */
    private void onKeyboardVisibilityChanged(boolean visible) {
        if (visible && getBinding() != null) {
            getBinding().titleBar.updateSearchState();
        }
    }

    private void onVerticalScrollChanged(View view, int scrollY, int oldScrollY, int scrollState) {
        if (getBinding() != null) {
            getBinding().titleBar.updateSearchState();
        }
    }

    /**
     * Every filter change and refresh goes through this method into doReload.
     */
    private void reload() {
        doReload();
    }

    private void onSortClick(View view) {
        sortView.hide();
        paramView.cancel();
        areaView.toggleExpand();
    }

    private void onFilterClick(View view) {
        sortView.hide();
        areaView.resetAndHide();
        paramView.toggle();
    }

    private void onSortSelected(int id, String text) {
        if (getBinding() == null) {
            return;
        }
        getBinding().sortText.setText(text);
        getBinding().sortText.setTextColor(Color.parseColor("#FF256CFA"));
        filterParams.setSortId(String.valueOf(id));
        reload();
    }

    /**
     * Both lists open the same detail screen with the tapped enterprise's id; position and event
     * are not used.
     */
    private void onFirstListItemClick(int position, int event, RecruitEnterpriseResp data) {
        RecruitEnterpriseDetailActivity.open(this, data.getId());
    }

    private void onSecondListItemClick(int position, int event, RecruitEnterpriseResp data) {
        RecruitEnterpriseDetailActivity.open(this, data.getId());
    }

    /**
     * A call made while a request is still in flight is dropped; a reload drops the request in
     * flight instead. The flag is cleared in both callbacks once the binding is present.
     */
    private void loadFirstList() {
        if (isLoadingFirst) {
            return;
        }
        isLoadingFirst = true;
        // The sequence captured here is compared in the callbacks below.
        final int requestSeq = firstListRequestSeq;
        // The page comes from the adapter, which appendPage advances and doReload resets; with no
        // filterParams the query is sent with null parameters.
        repository.getEnterprisePageFiltered(adapter.getPage(), this.filterParams == null ? null : filterParams.getEnterpriseServerParamList(), new ResultCallback<PageRecruitEnterpriseResp, ApiError>() {
            @Override
            public void onFail(ApiError e) {
                // A stale or post-destroy response returns without clearing isLoadingFirst,
                // because doReload has already cleared it and a newer request may now own it.
                if (getBinding() == null || requestSeq != firstListRequestSeq) {
                    return;
                }
                isRefreshing = false;
                getBinding().refreshLayout.finishRefresh();
                // A failure is treated like an empty page: page 1 empties the list and hides the
                // footer, and a later page keeps the existing rows.
                onFirstListEmpty();
                isLoadingFirst = false;
            }

            @Override
            public void onSuccess(PageRecruitEnterpriseResp data) {
                if (getBinding() == null || requestSeq != firstListRequestSeq) {
                    return;
                }
                RecruitEnterpriseListActivity.this.isRefreshing = false;
                getBinding().refreshLayout.finishRefresh();
                if (data == null) {
                    onFirstListEmpty();
                } else {
                    PageInfoResp pageInfoResp = data.getPageInfo();
                    // A null page info, a negative total count, a null body or an empty enterprise
                    // list each count as empty; only a non-empty list reaches appendPage.
                    if (pageInfoResp == null || pageInfoResp.getTotalCount() < 0) {
                        onFirstListEmpty();
                    } else {
                        if (data.getEnterpriseList() == null || data.getEnterpriseList().isEmpty()) {
                            onFirstListEmpty();
                        } else {
                            // Marks the main list as the one that load-more and appendPage serve.
                            firstListActive = true;
                            appendPage(data);
                        }
                    }
                }
                isLoadingFirst = false;
            }
        });
    }

    private void onFirstListEmpty() {
        resetFirstList();
    }

    /**
     * Same flow, stale-response check and empty handling as loadFirstList, but with the selected
     * address's coordinates and its own in-flight flag. It shares firstListRequestSeq, so a reload
     * discards responses from either query.
     */
    private void loadNearbyList() {
        if (isLoadingNearby) {
            return;
        }
        isLoadingNearby = true;
        final int requestSeq = firstListRequestSeq;
        repository.getNearbyEnterprisePage(adapter.getPage(), this.filterParams == null ? null : filterParams.getEnterpriseServerParamList(), selectedAddress == null ? "" : selectedAddress.getLat(), selectedAddress == null ? "" : selectedAddress.getLng(),
                new ResultCallback<PageRecruitEnterpriseResp, ApiError>() {
                    @Override
                    public void onFail(ApiError e) {
                        if (getBinding() == null || requestSeq != firstListRequestSeq) {
                            return;
                        }
                        isRefreshing = false;
                        getBinding().refreshLayout.finishRefresh();
                        onFirstListEmpty();
                        isLoadingNearby = false;
                    }

                    @Override
                    public void onSuccess(PageRecruitEnterpriseResp data) {
                        if (getBinding() == null || requestSeq != firstListRequestSeq) {
                            return;
                        }
                        RecruitEnterpriseListActivity.this.isRefreshing = false;
                        getBinding().refreshLayout.finishRefresh();
                        if (data == null) {
                            onFirstListEmpty();
                        } else {
                            PageInfoResp pageInfoResp = data.getPageInfo();
                            if (pageInfoResp == null || pageInfoResp.getTotalCount() < 0) {
                                onFirstListEmpty();
                            } else {
                                if (data.getEnterpriseList() == null || data.getEnterpriseList().isEmpty()) {
                                    onFirstListEmpty();
                                } else {
                                    firstListActive = true;
                                    appendPage(data);
                                }
                            }
                        }
                        isLoadingNearby = false;
                    }
                });
    }

    private void loadSecondList() {
        if (isLoadingSecond) {
            return;
        }
        isLoadingSecond = true;
        // Loads the recommendation list from secondAdapter's page, or page 1 without an adapter,
        // and passes the main adapter's enterprise id string, or an empty one. These callbacks
        // have no sequence or binding check of their own; resetSecondList and appendPage check the
        // binding.
        repository.getEnterprisePage(secondAdapter != null ? secondAdapter.getPage() : 1, adapter == null ? "" : adapter.getEnterpriseIds(),new ResultCallback<PageRecruitEnterpriseResp, ApiError>() {
            @Override
            public void onFail(ApiError e) {
                resetSecondList();
                isLoadingSecond = false;
            }

            @Override
            public void onSuccess(PageRecruitEnterpriseResp data) {
                if (data == null) {
                    resetSecondList();
                } else {
                    PageInfoResp pageInfoResp = data.getPageInfo();
                    if (pageInfoResp == null || pageInfoResp.getTotalCount() < 0) {
                        resetSecondList();
                    } else {
                        if (data.getEnterpriseList() == null || data.getEnterpriseList().isEmpty()) {
                            resetSecondList();
                        } else {
                            // Results go through appendPage, which picks the adapter by
                            // firstListActive.
                            appendPage(data);
                        }
                    }
                }
                isLoadingSecond = false;
            }
        });
    }

    private void doReload() {
        if (getBinding() == null) {
            return;
        }
        // Reload order: reset the scroll triggers, invalidate outstanding responses, free the
        // in-flight flags, reopen load-more and hide the recommendation section, then reset paging
        // and start the query for the current mode.
        lastPosition = 0;
        secondLastPosition = 0;
        // Incrementing before the new request means callbacks still pending from the old query
        // fail their sequence check.
        firstListRequestSeq++;
        // Cleared here so the new request is not dropped by the in-flight guard of a request whose
        // response will now be ignored.
        isLoadingFirst = false;
        isLoadingNearby = false;
        getBinding().refreshFooter.setVisibility(View.VISIBLE);
        getBinding().refreshFooter.setNoMoreData(false);
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().recommendTitle.setVisibility(View.GONE);
        getBinding().recommendRecycler.setVisibility(View.GONE);
        if (secondAdapter != null) {
            secondAdapter.reset();
        }
        adapter.reset();
        // A pull-to-refresh keeps the old rows visible; any other reload empties the list first.
        if (!isRefreshing) {
            adapter.clearItems();
        }
        if (nearbyMode) {
            loadNearbyList();
        } else {
            loadFirstList();
        }
    }

    public void loadMoreFirst() {
        if (getBinding() == null) {
            return;
        }
        // isLoadingMore reflects the last page response, which appendPage sets from currentPage
        // against totalPage; while it is false the footer and layout are put into no-more state
        // and no request is made.
        boolean hasMore = adapter != null && adapter.isLoadingMore();
        if (hasMore) {
            getBinding().refreshFooter.setNoMoreData(false);
            if (nearbyMode) {
                loadNearbyList();
            } else {
                loadFirstList();
            }
        } else {
            getBinding().refreshFooter.setNoMoreData(true);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Mirror of loadMoreFirst for the recommendation list, calling loadSecondList.
     */
    public void loadMoreSecond() {
        if (getBinding() == null) {
            return;
        }
        boolean hasMore = secondAdapter != null && secondAdapter.isLoadingMore();
        if (hasMore) {
            getBinding().refreshFooter.setNoMoreData(false);
            loadSecondList();
        } else {
            getBinding().refreshFooter.setNoMoreData(true);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Handles an empty or failed response for the main list. finishLoadMore(false) ends any
     * load-more spinner as failed. Page 1 means nothing past the first page was loaded, so the
     * list is emptied and the footer hidden; later pages append nothing and keep the rows already
     * shown.
     */
    private void resetFirstList() {
        if (getBinding() == null || adapter == null) {
            return;
        }
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);
        if (adapter.getPage() == 1) {
            adapter.refresh(null);
            getBinding().refreshFooter.setVisibility(View.GONE);
        } else {
            adapter.appendList(null);
        }
    }

    /**
     * Applies a page to the adapter chosen by firstListActive. The page number comes from the
     * response, or from the adapter when page info is absent, and more exists only when page info
     * is present and currentPage < totalPage. For example, page 2 of 5 sets the next page to 3 and
     * keeps load-more open, while page 5 of 5 ends load-more and adds the no-more row.
     */
    private void appendPage(PageRecruitEnterpriseResp data) {
        if (getBinding() == null || data == null) {
            return;
        }
        PageInfoResp pageInfoResp = data.getPageInfo();
        int currentPage;
        if (pageInfoResp == null) {
            currentPage = adapter == null ? 1 : adapter.getPage();
        } else {
            currentPage = pageInfoResp.getCurrentPage();
        }
        boolean hasMore = pageInfoResp != null && currentPage < pageInfoResp.getTotalPage();
        if (firstListActive) {
            if (adapter != null) {
                adapter.setLoadingMore(hasMore);
                // The first argument is true only for page 1, so the first page goes in as a fresh
                // list and later pages are added to it.
                adapter.setList(currentPage == 1,data.getEnterpriseList());
                if (adapter.isLoadingMore()) {
                    adapter.setPage(currentPage + 1);
                    getBinding().refreshLayout.finishLoadMore(true);
                    getBinding().refreshFooter.setNoMoreData(false);
                } else {
                    getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                    getBinding().refreshFooter.setNoMoreData(true);
                    adapter.addNoMore();
                }
            }
        } else {
            if (secondAdapter != null) {
                secondAdapter.setLoadingMore(hasMore);
                secondAdapter.setList(currentPage == 1,data.getEnterpriseList());
                if (secondAdapter.isLoadingMore()) {
                    secondAdapter.setPage(currentPage + 1);
                    getBinding().refreshLayout.finishLoadMore(true);
                    getBinding().refreshFooter.setNoMoreData(false);
                } else {
                    getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                    getBinding().refreshFooter.setNoMoreData(true);
                    secondAdapter.addNoMore();
                }
            }
        }
    }

    /**
     * Same empty or failure handling as resetFirstList, applied to the recommendation list.
     */
    private void resetSecondList() {
        if (getBinding() == null || secondAdapter == null) {
            return;
        }
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);
        if (secondAdapter.getPage() == 1) {
            secondAdapter.refresh(null);
            getBinding().refreshFooter.setVisibility(View.GONE);
        } else {
            secondAdapter.appendList(null);
        }
    }

    /**
     * Runs only once the location permission is granted. The map type falls back to "baidu" when
     * the config or its value is missing.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateCurrent() {
        PermissionHelper.dismissHintView(permissionHintView);
        AppConfigModel model = AppInfoUtils.getAppConfig(context);
        String mapType = model != null && !TextUtils.isEmpty(model.getCurrentMapType()) ? model.getCurrentMapType() : "baidu";
        new CityLocationService(context).getCityList(mapType, new ResultCallback<SiteCity, ApiError>() {

            @Override
            public void onFail(ApiError response) {
                // A failed lookup tells the area panel there is no current location, just as a
                // denial does.
                areaView.setCurrentLocAddress(null);

            }

            @Override
            public void onSuccess(SiteCity data) {
                // The city comes from the lookup, while the coordinates, name and address are read
                // from LocationPrefs; an empty latitude or longitude becomes 0. Setting
                // selectedLocation here stops later permission requests.
                selectedCity = data;
                selectedLocation = new Location();
                selectedLocation.setLatitude(TextUtils.isEmpty(LocationPrefs.getLatitude(context)) ? 0d : Double.parseDouble(LocationPrefs.getLatitude(context)));
                selectedLocation.setLongitude(TextUtils.isEmpty(LocationPrefs.getLongitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLongitude(context)));
                selectedLocation.setLocationName(LocationPrefs.getName(context));
                selectedLocation.setAddress(LocationPrefs.getAddress(context));
                areaView.setCurrentLocAddress(selectedLocation);
            }
        });
    }

    private void requestLocationPermissions() {
        PermissionHelper.checkPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionCallback() {
                    @Override
                    public void onRequestWithHint() {
                        // Both paths request only while no location is known; the hint path first
                        // attaches the explanation banner that locateCurrent or onLocationDenied
                        // later removes.
                        if (RecruitEnterpriseListActivity.this.selectedLocation == null) {
                            PermissionHelper.attachHintView(RecruitEnterpriseListActivity.this, permissionHintView);
                            RecruitEnterpriseListActivityPermissionsDispatcher.locateCurrentWithPermissionCheck(RecruitEnterpriseListActivity.this);
                        }
                    }

                    @Override
                    public void onRequest() {
                        if (RecruitEnterpriseListActivity.this.selectedLocation == null) {
                            RecruitEnterpriseListActivityPermissionsDispatcher.locateCurrentWithPermissionCheck(RecruitEnterpriseListActivity.this);
                        }
                    }
                });
    }

    /**
     * Each label prefers the site configuration's text and falls back to the string resource when
     * there is no configuration; it is called at creation and on each page-reload event.
     */
    private void refreshText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        selectionText = siteConfig == null ? getString(ResourceIds.selection) : siteConfig.getTextSelection();
        areaText = siteConfig == null ? getString(ResourceIds.area) : siteConfig.getTextArea();
        smartSortText = siteConfig == null ? getString(ResourceIds.smart_sort) : siteConfig.getTextSmartSort();
        wholeText = siteConfig == null ? context.getString(ResourceIds.whole) : siteConfig.getTextWhole();
        neverAskHint = siteConfig == null ? getString(ResourceIds.location_permission_never_ask_hint) : siteConfig.getTextLocationRequestPermissionNeverAskHint();
        locationPermissionTitle = siteConfig == null ? getString(ResourceIds.location_permission_title) : siteConfig.getTextLocationRequestPermissionTitle();
        locationPermissionDesc = siteConfig == null ? getString(ResourceIds.location_permission_desc) : siteConfig.getTextLocationRequestPermissionDesc();
        recommendText = siteConfig == null ? getString(ResourceIds.recommend_enterprise) : siteConfig.getTextRecommendEnterprise();
        loadNothingText = siteConfig == null ? getString(ResourceIds.load_nothing) : siteConfig.getTextLoadNothing();
    }

    /**
     * Sort order from the launch intent; onCreate passes it to sortView.selectSort once initView
     * has created the panel.
     */
    private int initialSortId = 1;

    /**
     * Chooses which adapter appendPage fills and which list the layout's load-more serves; a
     * successful filtered or nearby page sets it to true.
     */
    private boolean firstListActive = true;
}
