/*
 * Shows a filterable, paged list of recruiting positions and lets a signed-in user pick several of
 * them and deliver a resume to all of them in one batch. Filter tabs for sort, position nature,
 * area and other params open overlay panels that are attached to the content view on first use.
 * Each panel callback writes into the shared filterParams, updates its tab label and calls
 * requestRefresh, which resets both adapters and fetches the first main page again. The main page
 * comes from either the filtered endpoint or the nearby endpoint, chosen by locationFiltered. When
 * the main list is empty or runs out of pages, showingMainList flips to false and a second list is
 * paged below it, and load-more requests are routed by that flag. onCreate must read the Intent
 * extras and call refreshText before initView, which copies those texts into views, and initView
 * must run before initData, whose callbacks use the panels and adapters that initView creates.
 */
package cn.calsaza.uikit.ui.recruit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.RecruitRepository;

import app.helper.CityLocationService;
import app.helper.PermissionHelper;
import app.helper.RecentAddressStore;
import app.listener.PermissionCallback;
import res.ColorIds;
import res.DrawableIds;
import app.res4.ResourceIds;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.PaintFactory;
import app.util.SiteCityUtils;
import app.util.UserManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitDeliverResultResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitListPositionAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitPositionListBinding;
import cn.calsaza.uikit.ui.recruit.dialog.DeliveryHintDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeChangeDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeConfirmAskExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2ResumeHintView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListAreaExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListParamSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListPositionNatureExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListSortExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import listInfo.ResultCallback2;

import error.ApiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

/**
 * RuntimePermissions makes the PermissionsDispatcher processor generate
 * RecruitPositionListActivityPermissionsDispatcher. Its locateUserWithPermissionCheck and
 * onRequestPermissionsResult route to the NeedsPermission, OnPermissionDenied and OnNeverAskAgain
 * methods below, so those methods must stay non-private for the generated class to reach them.
 */
@RuntimePermissions
public class RecruitPositionListActivity extends BaseBindingActivity<ActivityRecruitPositionListBinding> {

    /**
     * Zero used both as a list index and as the reset value of the selection count.
     */
    public static final int ZERO = 0;
    /**
     * Extra keys written by open and read back in onCreate. Both sides use these same constants,
     * and the simple-name prefix keeps them apart from other keys in the same Bundle.
     */
    private static final String POSITION_NATURE_ID_LIST_KEY = RecruitPositionListActivity.class.getSimpleName() + ".positionNatureIdList";
    private static final String ORDER_BY_KEY = RecruitPositionListActivity.class.getSimpleName() + ".orderby";
    private static final String EXPAND_NEARBY_KEY = RecruitPositionListActivity.class.getSimpleName() + ".expandNearby";

    /**
     * Localized labels and toasts filled by refreshText. They stay null until refreshText has run,
     * so initView and every callback that shows them depend on onCreate calling refreshText first.
     */
    private String textBatchDelivery, textDeliverySuccess, textGoPerfect, textGoCreate, textCreateMyResumeToDelivery, textCreateMyResumeDesc, textResumeToPerfectToDelivery, textResumeToPerfectDesc, textSelection, textArea,
            textProhibitPosting, textNoMoreRecentDeliveries, textMaxPostItems, textCurrentAccountIsEnterprise, textNotRecommendToPostPositions, textSmartSort, textPositionNature, textWhole, textPleaseSelectPositionFirst,
            textLocationPermissionNeverAskHint, textLocationPermissionTitle, textLocationPermissionDesc, textFullTimeJob, textAllSelect;
    /**
     * Created in initView. It is attached while permission is still being asked for, removed in
     * locateUser and onLocationPermissionDenied, and handed to the never-ask dialog.
     */
    private PermissionRequestHintView locationPermissionHint;
    /**
     * Set to this at the start of onCreate, before anything below reads it.
     */
    private Context context;
    private RecruitRepository recruitApi;
    /**
     * Single mutable filter state for the screen. Panel callbacks write into it, and each
     * main-list request reads getPositionServerParamList from it.
     */
    private RecruitFilterParams filterParams;

    private RecruitPositionListSortExpandView sortView;
    private RecruitPositionListPositionNatureExpandView positionNatureView;
    private RecruitPositionListParamSelectionExpandView paramSelectionView;
    private RecruitPositionListAreaExpandView areaView;
    /**
     * The main manager and adapter hold the filtered or nearby list. The part-time pair holds the
     * list that is shown beneath it once the main list has no more pages. Batch selection is wired
     * only on the main adapter.
     */
    private LinearLayoutManager mainLayoutManager;
    private LinearLayoutManager partTimeLayoutManager;
    private RecruitListPositionAdapter mainAdapter;
    private RecruitListPositionAdapter partTimeAdapter;
    /**
     * Overlay that asks which resume to deliver. It is added over the content in initView and
     * shown by onSubmitDeliveryClicked.
     */
    private RecruitDeliveryResumeConfirmAskExpandView resumeConfirmAskView;
    private RecruitHome2ResumeHintView resumeHintView;
    /**
     * The two lastXLoadMorePosition values remember which last-visible position already triggered
     * a preload, so repeated callbacks at that position do not send duplicate requests;
     * reloadPositionList sets them back to 0. selectedDeliveryCount drives the "(n/30)" label.
     * sortId comes from the Intent.
     */
    private int statusBarHeight, contentTopMargin, lastMainLoadMorePosition = 0, lastPartTimeLoadMorePosition = 0, selectedDeliveryCount, sortId = 1;
    /**
     * showingMainList chooses which adapter receives the next bound page and which list load-more
     * extends. refreshing is true during a pull-to-refresh, so reloadPositionList keeps the old
     * rows visible. locationFiltered selects the nearby endpoint. deliveryHintShown makes the
     * enterprise hint dialog alternate with entering delivery mode.
     */
    private boolean showingMainList = true, refreshing, hasDeliveryFirstOrOver7Days = false, deliveryHintShown = false, isEnterpriseAccount = false, expandNearby = false, locationFiltered = false;
    /**
     * Only the first id is used, in loadPositionNatureOptions. onCreate may replace this list with
     * null.
     */
    private List<String> positionNatureIdList = new ArrayList<>();
    private UserTakeoutAddressResp selectedAddress;
    private SiteCity siteCity;
    /**
     * Non-null once locating has succeeded or an address has been picked in onActivityResult.
     * While it is set, requestLocationPermission does not locate again.
     */
    private Location location;
    private RecruitResumeDetailResp resumeDetail;
    /**
     * Each in-flight call is kept so that the next request of the same kind can cancel it first.
     */
    private Call<JsonObject> mainListCall, partTimeListCall, locationListCall;
    /**
     * Each request takes ++seq into a local variable. A failure callback whose seq no longer
     * equals the counter belongs to a superseded request and is ignored. The filtered and nearby
     * requests share mainListRequestSeq, so starting either one makes older failures of both
     * stale.
     */
    private int mainListRequestSeq, partTimeListRequestSeq;

    /**
     * Opens with order "1", no position nature ids and the nearby panel closed.
     */
    public static void open(Activity activity) {
        open(activity, String.valueOf(1), null, false);
    }

    /**
     * Returns without doing anything if the caller is null or destroyed. positionNatureIdList must
     * be an ArrayList or null because it is cast for putStringArrayList. orderBy must be empty or
     * an integer string because onCreate parses it with Integer.parseInt.
     */
    public static void open(Activity activity, String orderBy, List<String> positionNatureIdList, boolean expandNearby) {
        if (activity == null || activity.isDestroyed()) return;
        Intent intent = new Intent(activity, RecruitPositionListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_BY_KEY, orderBy);
        bundle.putStringArrayList(POSITION_NATURE_ID_LIST_KEY, (ArrayList<String>) positionNatureIdList);
        bundle.putBoolean(EXPAND_NEARBY_KEY, expandNearby);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Picks one source for all texts at once. When LanguagePrefs returns a site config, every
     * field takes that getter's value as is. When there is no config, every field falls back to
     * the app string resources. onPageReload calls this again to reload the fields.
     */
    private void refreshText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        textBatchDelivery = null == siteConfig ? getString(ResourceIds.batch_delivery) : siteConfig.getTextBatchDelivery();
        textDeliverySuccess = null == siteConfig ? getString(ResourceIds.delivery_success) : siteConfig.getTextDeliverySuccess();
        textGoPerfect = null == siteConfig ? getString(ResourceIds.go_perfect) : siteConfig.getTextGoPerfect();
        textGoCreate = null == siteConfig ? getString(ResourceIds.go_create) : siteConfig.getTextGoCreate();
        textCreateMyResumeToDelivery = null == siteConfig ? getString(ResourceIds.create_my_resume_to_delivery) : siteConfig.getTextCreateMyResumeToDelivery();
        textCreateMyResumeDesc = null == siteConfig ? getString(ResourceIds.create_my_resume_desc) : siteConfig.getTextCreateMyResumeDesc();
        textResumeToPerfectToDelivery = null == siteConfig ? getString(ResourceIds.resume_to_perfect_to_delivery) : siteConfig.getTextResumeToPerfectToDelivery();
        textResumeToPerfectDesc = null == siteConfig ? getString(ResourceIds.resume_to_perfect_desc) : siteConfig.getTextResumeToPerfectDesc();
        textSelection = null == siteConfig ? getString(ResourceIds.selection) : siteConfig.getTextSelection();
        textArea = null == siteConfig ? getString(ResourceIds.area) : siteConfig.getTextArea();
        textProhibitPosting = null == siteConfig ? getString(ResourceIds.prohibit_posting_of_self_posted_positions) : siteConfig.getTextProhibitPostingOfSelfPostedPositions();
        textNoMoreRecentDeliveries = null == siteConfig ? getString(ResourceIds.no_more_recent_deliveries) : siteConfig.getTextNoMoreRecentDeliveries();
        textMaxPostItems = null == siteConfig ? getString(ResourceIds.maximum_count_of_post_items_at_a_time) : siteConfig.getTextMaximumCountOfPostItemsAtATime();
        textCurrentAccountIsEnterprise = null == siteConfig ? getString(ResourceIds.current_account_is_enterprise) : siteConfig.getTextCurrentAccountIsEnterprise();
        textNotRecommendToPostPositions = null == siteConfig ? getString(ResourceIds.not_recommend_to_post_positions) : siteConfig.getTextNotRecommendToPostPositions();
        textSmartSort = null == siteConfig ? getString(ResourceIds.smart_sort) : siteConfig.getTextSmartSort();
        textPositionNature = null == siteConfig ? context.getString(ResourceIds.position_nature) : siteConfig.getTextPositionNature();
        textWhole = null == siteConfig ? context.getString(ResourceIds.whole) : siteConfig.getTextWhole();
        textPleaseSelectPositionFirst = null == siteConfig ? getString(ResourceIds.please_select_position_first) : siteConfig.getTextPleaseSelectPositionFirst();
        textLocationPermissionNeverAskHint = null == siteConfig ? getString(ResourceIds.location_request_permission_never_ask_hint) : siteConfig.getTextLocationRequestPermissionNeverAskHint();
        textLocationPermissionTitle = null == siteConfig ? getString(ResourceIds.location_request_permission_title) : siteConfig.getTextLocationRequestPermissionTitle();
        textLocationPermissionDesc = null == siteConfig ? getString(ResourceIds.location_request_permission_desc) : siteConfig.getTextLocationRequestPermissionDesc();
        textFullTimeJob = null == siteConfig ? getString(ResourceIds.full_time_job) : siteConfig.getTextFullTimeJob();
        textAllSelect = null == siteConfig ? getString(ResourceIds.all_select) : siteConfig.getTextAllSelect();
    }

    @Override
    protected ActivityRecruitPositionListBinding createBinding(Context context) {
        // Inflates the generated view binding for this screen's layout.
        return ActivityRecruitPositionListBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * loadPositionNatureOptions ends in requestRefresh on both success and failure, so the first
     * list load waits for the nature options to arrive. observeLoginStatus runs separately and
     * only sets the enterprise flag and the resume state.
     */
    @Override
    protected void initData() {
        super.initData();
        loadPositionNatureOptions();
        observeLoginStatus();
    }

    @Override
    protected void initView() {
        // Builds every view and listener. Callbacks that reach filterParams run later, after
        // onCreate has created it.
        super.initView();
        locationPermissionHint = PermissionHelper.createHintView(this, textLocationPermissionTitle, textLocationPermissionDesc);
        getBinding().tvSelectAll.setText(textAllSelect);
        // Pads the root by the status bar height so the content starts below the status bar.
        getBinding().layoutRoot.setPadding(0, getStatusBarHeight(), 0, 0);
        // Showing the keyboard and scrolling the scroll view both switch the title bar into
        // search.
        setKeyboardListener(getBinding().layoutRoot, this::onKeyboardVisibilityChanged);
        getBinding().scrollView.setOnVerticalScrollChangeListener(this::onVerticalScrollChanged);
        // A search stores the keyword in filterParams and reloads from the first page. The
        // batch-delivery callback leaves select mode, and back goes through onBackPressed, which
        // does the same when select mode is on.
        getBinding().titleBar.setOnClickRecruitPositionListTitleBarListener(new RecruitPositionListTitleBar.RecruitPositionListTitleBarListener() {
            @Override
            public void onSearch(String keywords) {
                filterParams.setKeyword(keywords);
                requestRefresh();
            }

            @Override
            public void onBatchDelivery() {
                exitDeliveryMode();
            }

            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        getBinding().tvSort.setText(textSmartSort);
        // Each tab click first closes the other three panels and then toggles its own, so two tab
        // panels are not shown together.
        getBinding().layoutSort.setOnClickListener(v -> {
            positionNatureView.hideAndReset();
            paramSelectionView.restoreAndHide();
            areaView.resetAndHide();
            showSortPanel();
        });
        getBinding().tvPositionNature.setText(textFullTimeJob);
        getBinding().layoutPositionNature.setOnClickListener(this::onPositionNatureTabClicked);
        // The area label starts as textWhole followed by the current city name. onReset and
        // onDismiss below restore it to this form.
        getBinding().tvArea.setText(textWhole + SiteCityUtils.getCityName(context));
        getBinding().layoutArea.setOnClickListener(this::onAreaTabClicked);
        getBinding().tvSelection.setText(textSelection);
        getBinding().layoutSelection.setOnClickListener(this::onParamTabClicked);
        // The panels are created hidden and detached. The show*Panel methods attach each one on
        // its first use.
        sortView = new RecruitPositionListSortExpandView(context);
        sortView.setVisibility(View.GONE);
        sortView.setOnClickPositionSortListener(this::onSortSelected);
        positionNatureView = new RecruitPositionListPositionNatureExpandView(context);
        positionNatureView.setVisibility(View.GONE);
        positionNatureView.setOnSelectPositionNatureListener(this::onPositionNatureSelected);
        paramSelectionView = new RecruitPositionListParamSelectionExpandView(context);
        paramSelectionView.setVisibility(View.GONE);
        paramSelectionView.setBaseActivity(this);
        paramSelectionView.setOnConfigParamListener(new RecruitPositionListParamSelectionExpandView.ConfigParamListener() {
            @Override
            public void onReset() {
                // Clears the selection-param part of filterParams, puts the label back to plain
                // text in the default color and reloads. When there is no binding, nothing
                // changes.
                if (null == getBinding()) return;
                getBinding().tvSelection.setText(textSelection);
                getBinding().tvSelection.setTextColor(Color.parseColor("#212121"));
                filterParams.resetPositionListSelectionParams();
                requestRefresh();
            }

            @Override
            public void onParamsConfigured(RecruitFilterParams filterParams, int count) {
                if (null == getBinding()) return;
                if (count > 0) {
                    getBinding().tvSelection.setText(textSelection + "(" + count + ")");
                    getBinding().tvSelection.setTextColor(Color.parseColor("#256CFA"));
                } else {
                    getBinding().tvSelection.setText(textSelection);
                    getBinding().tvSelection.setTextColor(Color.parseColor("#212121"));
                }
                RecruitPositionListActivity.this.filterParams.setPositionListSelectionParams(filterParams);
                requestRefresh();
            }
        });

        areaView = new RecruitPositionListAreaExpandView(context);
        areaView.setPossessActivity(this);
        areaView.setVisibility(View.GONE);
        areaView.setOnClickAreaExpandListener(new RecruitPositionListAreaExpandView.AreaExpandListener() {
            @Override
            public void onLocationRequest() {
                // Location is only requested once the privacy policy is agreed. Otherwise the
                // policy is shown first, and requestLocationPermission runs from its callback.
                if (AppInfoUtils.isPrivacyPolicyAgreed(context)) {
                    requestLocationPermission();
                } else
                    showPrivacyPolicy(() -> requestLocationPermission());
            }

            @Override
            public void onNearbyConfirmed(UserTakeoutAddressResp userTakeoutAddressResp) {
                // The flag is set before the binding check, so the next reload uses the nearby
                // endpoint even when there is no binding to relabel. A null address leaves the
                // label as it was, but it still clears selectedAddress, and the nearby request
                // then sends empty coordinates.
                locationFiltered = true;
                if (null == getBinding()) return;
                if (null != userTakeoutAddressResp) {
                    getBinding().tvArea.setText(userTakeoutAddressResp.getLocationName());
                    getBinding().tvArea.setTextColor(Color.parseColor("#256CFA"));
                }
                selectedAddress = userTakeoutAddressResp;
                requestRefresh();
            }

            @Override
            public void onAreaConfirmed(List<String> areaIdList, int filterAreaCount, List<AreaParamResp> areaParamRespList, String chineseNames) {
                // Choosing areas switches back to the filtered endpoint. With two areas the label
                // reads textArea + "(2)".
                locationFiltered = false;
                if (null == getBinding()) return;
                if (filterAreaCount > 0) {
                    getBinding().tvArea.setText(textArea + "(" + filterAreaCount + ")");
                    getBinding().tvArea.setTextColor(Color.parseColor("#256CFA"));
                } else {
                    getBinding().tvArea.setText(textArea);
                    getBinding().tvArea.setTextColor(Color.parseColor("#212121"));
                }
                RecruitPositionListActivity.this.filterParams.setAreaIdList(areaIdList);
                requestRefresh();
            }

            @Override
            public void onReset() {
                // Clears both the area ids and the picked address, so the next reload uses the
                // filtered endpoint with no area restriction.
                locationFiltered = false;
                if (null == getBinding()) return;
                getBinding().tvArea.setTextColor(Color.parseColor("#212121"));
                getBinding().tvArea.setText(textWhole + SiteCityUtils.getCityName(context));
                filterParams.setAreaIdList(null);
                selectedAddress = null;
                requestRefresh();
            }

            @Override
            public void onDismiss() {
                // Like onReset, except that selectedAddress is kept.
                locationFiltered = false;
                if (null == getBinding()) return;
                getBinding().tvArea.setTextColor(Color.parseColor("#212121"));
                getBinding().tvArea.setText(textWhole + SiteCityUtils.getCityName(context));
                filterParams.setAreaIdList(null);
                requestRefresh();
            }
        });
        // Load-more extends whichever list is active. Pull-to-refresh sets refreshing so that
        // reloadPositionList keeps the current rows, and clears the no-more-data state so paging
        // can resume.
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (showingMainList) {
                    loadMoreMainList();
                } else {
                    loadMorePartTimeList();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                requestRefresh();
                refreshLayout.setNoMoreData(false);
            }
        });
        // Both lists use the project's FixLinearLayoutManager in vertical order.
        mainLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().rvPosition.setLayoutManager(mainLayoutManager);
        mainAdapter = new RecruitListPositionAdapter(context);
        getBinding().rvPosition.setAdapter(mainAdapter);
        mainAdapter.setSelectListener(new RecruitListPositionAdapter.OnPositionActionListener() {
            @Override
            public void onPositionClick(int i, RecruitPositionResp position) {
                RecruitPositionDetailActivity.open(RecruitPositionListActivity.this, position.getId());
            }

            @Override
            public void onSelectChanged(int i, boolean selected, RecruitPositionResp position) {
                if (!selected) {
                    // The pre-decrement is assigned back to the same field, so the count drops by
                    // exactly one, and the ternary keeps it at zero: 3 becomes 2 and 0 stays 0.
                    selectedDeliveryCount = selectedDeliveryCount > 0 ? --selectedDeliveryCount : ZERO;
                    updateSelectedCount(selectedDeliveryCount);
                    mainAdapter.setAppliedCount(selectedDeliveryCount);
                } else
                    checkCompanyDeliverable(null == position ? "" : position.getCompanyId(), aBoolean -> {
                        if (aBoolean) {
                            mainAdapter.markDeliveredAt(i);
                            CommonUtil.showToast(context, textNoMoreRecentDeliveries, Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), DrawableIds.icon_toast_warn);
                        } else {
                            ++selectedDeliveryCount;
                            updateSelectedCount(selectedDeliveryCount);
                            mainAdapter.setAppliedCount(selectedDeliveryCount);
                        }
                    });
            }

            @Override
            public void onQuotaExceeded() {
                // The 30 passed to the format string is the same cap shown in updateSelectedCount
                // and scanned in enterDeliveryMode.
                CommonUtil.showToast(context, String.format(textMaxPostItems, 30), Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), DrawableIds.icon_toast_warn);
            }
        });
        getBinding().rvPosition.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 20 items the preload fires when position 15 is the last visible one.
                // Because the test is equality, only that exact position triggers it, and
                // remembering the position stops repeated onScrolled calls there from requesting
                // twice.
                int lastPosition = mainLayoutManager.findLastVisibleItemPosition();
                if (lastPosition < 0) return;
                // preload the next page when five items are left
                if (lastMainLoadMorePosition != lastPosition && lastPosition == mainAdapter.getItemCount() - 5) {
                    lastMainLoadMorePosition = lastPosition;
                    loadMoreMainList();
                }
            }
        });
        partTimeLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().rvPartTime.setLayoutManager(partTimeLayoutManager);
        // Dividers and edge dividers in the divider color at 9.0F, with a divider after the last
        // row as well.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context).paint(PaintFactory.createResColorPaint(context, ColorIds.divider, 9.0F)).edgePaint(PaintFactory.createResColorPaint(context, ColorIds.divider, 9.0F)).showLastDivider(true).build();
        getBinding().rvPartTime.addItemDecoration(decoration);
        // The second constructor argument is true only for this adapter. Its select and quota
        // callbacks are empty, so rows here can only open the detail screen.
        partTimeAdapter = new RecruitListPositionAdapter(context, true);
        getBinding().rvPartTime.setAdapter(partTimeAdapter);
        partTimeAdapter.setSelectListener(new RecruitListPositionAdapter.OnPositionActionListener() {
            @Override
            public void onPositionClick(int i, RecruitPositionResp position) {
                RecruitPositionDetailActivity.open(RecruitPositionListActivity.this, position.getId());
            }

            @Override
            public void onSelectChanged(int i, boolean selected, RecruitPositionResp position) {
            }

            @Override
            public void onQuotaExceeded() {
            }
        });
        getBinding().rvPartTime.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            // Preloads the part-time list when a child detaches rather than on each scroll, using
            // the same rule: it fires once when the last visible position equals the item count
            // minus five.
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                int lastPosition = partTimeLayoutManager.findLastVisibleItemPosition();
                if (lastPosition < 0) return;
                if (lastPartTimeLoadMorePosition != lastPosition && lastPosition == partTimeAdapter.getItemCount() - 5) {
                    lastPartTimeLoadMorePosition = lastPosition;
                    loadMorePartTimeList();
                }
            }
        });
        getBinding().layoutNoMore.setVisibility(View.GONE);
        // The batch button starts delivery mode, the checkbox selects or clears rows, and the
        // deliver button submits the selected positions.
        getBinding().btnBatchDelivery.setOnClickListener(this::onDeliverButtonClicked);
        getBinding().cbSelectAll.setOnClickListener(this::onSelectAllClicked);
        getBinding().btnDeliver.setOnClickListener(this::onSubmitDeliveryClicked);
        resumeConfirmAskView = new RecruitDeliveryResumeConfirmAskExpandView(context);
        resumeConfirmAskView.setVisibility(View.GONE);
        resumeConfirmAskView.setOnClickResumeConfirmAskListener(new RecruitDeliveryResumeConfirmAskExpandView.ResumeConfirmAskListener() {
            @Override
            public void onChangeResume(RecruitResumeDetailResp resumeDetailComponent) {
                // Opens a resume picker. The picked resume is rebound into the ask view and the
                // picker closes. commitAllowingStateLoss lets the add go through even after state
                // has been saved, at the cost of the dialog not being restored.
                RecruitDeliveryResumeChangeDialogFragment changeDialogFragment = RecruitDeliveryResumeChangeDialogFragment.newInstance(resumeDetailComponent);
                changeDialogFragment.setListener(resume -> {
                    resumeConfirmAskView.bindResume(resume);
                    changeDialogFragment.dismissAllowingStateLoss();
                });
                getSupportFragmentManager().beginTransaction().add(changeDialogFragment, "").commitAllowingStateLoss();
            }

            @Override
            public void onConfirmDelivery(RecruitResumeDetailResp resumeDetailComponent) {
                // Does nothing without a resume. Otherwise it delivers every currently selected
                // main-list position with that resume's id.
                if (null == resumeDetailComponent) return;
                submitResumeDelivery(resumeDetailComponent.getId(), mainAdapter.getSelectedPositionIds());
            }
        });
        // The ask view fills the window as an extra content view. The resume hint is added inside
        // layoutRoot, centered at the bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addContentView(resumeConfirmAskView, layoutParams);
        resumeHintView = new RecruitHome2ResumeHintView(context);
        resumeHintView.setPossessActivity(this);
        resumeHintView.setVisibility(View.GONE);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.alignWithParent = true;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        getBinding().layoutRoot.addView(resumeHintView, layoutParams);
    }

    private void onKeyboardVisibilityChanged(boolean visible) {
        // Only a keyboard that has just opened acts: it moves the title bar into search and clears
        // the salary choice in the params panel.
        if (visible) {
            if (null != getBinding()) getBinding().titleBar.startSearch();
            if (null != paramSelectionView) paramSelectionView.clearSalarySelection();
        }
    }

    private void onVerticalScrollChanged(View view, int scrollX, int scrollY, int oldScrollY) {
        if (null != getBinding()) getBinding().titleBar.startSearch();
    }

    private void onSelectAllClicked(View view) {
        if (null == getBinding()) return;
        // Checking fills the remaining quota, starting at the first visible row and going down,
        // then going up from there if quota is still left. For example, with 5 left, first visible
        // 10 and only rows 10 to 12 selectable below, three are taken going down, and the upward
        // pass looks back from 10 toward 0 for two more. Rows that are null, hidden or already
        // selected are skipped. Unchecking clears every selection.
        if (getBinding().cbSelectAll.isChecked()) {
            int remaining = mainAdapter.getRemainingQuota();
            if (remaining <= 0) return;
            // Prefers the first fully visible row and falls back to the first partly visible one.
            // If neither exists, nothing is selected.
            int firstVisible = mainLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstVisible < 0) firstVisible = mainLayoutManager.findFirstVisibleItemPosition();
            if (firstVisible < 0) return;
            List<RecruitPositionResp> positions = mainAdapter.getPositions();
            int selected = 0;
            // select downwards from the first visible item, then upwards if quota is left
            for (int i = firstVisible; i < positions.size(); i++) {
                RecruitPositionResp position = positions.get(i);
                if (null != position && !position.isHide() && !position.isSelected()) {
                    if (selected >= remaining) break;
                    mainAdapter.selectAt(i, true, false);
                    selected++;
                }
            }
            if (selected < remaining) {
                for (int i = firstVisible; i >= 0; i--) {
                    RecruitPositionResp position = positions.get(i);
                    if (null != position && !position.isHide() && !position.isSelected()) {
                        if (selected >= remaining) break;
                        mainAdapter.selectAt(i, true, false);
                        selected++;
                    }
                }
            }
        } else {
            mainAdapter.deselectAll();
        }
    }

    private void onPositionNatureTabClicked(View view) {
        // The three tab handlers below each close the other panels and then toggle their own.
        sortView.hide();
        paramSelectionView.restoreAndHide();
        areaView.resetAndHide();
        showPositionNaturePanel();
    }

    private void onAreaTabClicked(View view) {
        sortView.hide();
        positionNatureView.hideAndReset();
        paramSelectionView.restoreAndHide();
        showAreaPanel();
    }

    private void onParamTabClicked(View view) {
        sortView.hide();
        positionNatureView.hideAndReset();
        areaView.resetAndHide();
        showParamPanel();
    }

    private void onSortSelected(int value, String displayText) {
        // The display text becomes the tab label in the highlight color, and the numeric value is
        // stored as a string sort id before reloading.
        if (null == getBinding()) return;
        getBinding().tvSort.setText(displayText);
        getBinding().tvSort.setTextColor(Color.parseColor("#FF256CFA"));
        filterParams.setSortId(String.valueOf(value));
        requestRefresh();
    }

    private void onPositionNatureSelected(RecruitFilterParams selectedParams, String displayText) {
        if (null == getBinding()) return;
        getBinding().tvPositionNature.setText(displayText);
        getBinding().tvPositionNature.setTextColor(Color.parseColor("#FF256CFA"));
        // The salary type is read before and after the nature id changes so the params panel
        // switches modes only when the type actually changes. Type 2 selects hourly mode and any
        // other value selects monthly, so going from 1 to 2 calls switchToHourlyMode while 1 to 1
        // leaves the panel alone.
        int sourceType = filterParams.getSalaryType();
        filterParams.setPositionNatureId(null == selectedParams ? null : selectedParams.getPositionNatureId());
        int targetType = filterParams.getSalaryType();
        if (sourceType != targetType) {
            if (targetType != 2)
                paramSelectionView.switchToMonthlyMode();
            else
                paramSelectionView.switchToHourlyMode();
        }
        paramSelectionView.setSelectSalaryType(filterParams.getSalaryType());
        requestRefresh();
    }

    private void onDeliverButtonClicked(View view) {
        // A fast second tap is dropped. Whether a user exists is checked asynchronously before
        // anything else happens.
        if (null == getBinding() || CommonUtil.isFastClick(getBinding().btnBatchDelivery)) return;
        UserManager.getInstance().queryUserExists(this::onDeliveryPermissionChecked);
    }

    private void onDeliveryPermissionChecked(Boolean logged) {
        // Without a user, sign-in opens. For an enterprise account the first tap only shows the
        // hint dialog and sets deliveryHintShown; the next tap clears it and enters delivery mode,
        // so the dialog and delivery mode alternate. Other accounts enter delivery mode directly.
        if (!logged) {
            openSignIn();
            return;
        }
        if (!deliveryHintShown && isEnterpriseAccount) {
            deliveryHintShown = true;
            DeliveryHintDialogFragment dialog = DeliveryHintDialogFragment.newInstance(textCurrentAccountIsEnterprise, textNotRecommendToPostPositions);
            getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        } else {
            deliveryHintShown = false;
            enterDeliveryMode();
        }
    }

    private void onSubmitDeliveryClicked(View view) {
        if (null == getBinding() || CommonUtil.isFastClick(getBinding().btnDeliver)) return;
        // An empty selection shows a warning. With hasDeliveryFirstOrOver7Days set and the
        // default-resume prompt setting off, the resume ask view is shown. Otherwise a missing
        // resume shows the create-resume hint, and a known resume is delivered directly.
        List<String> selectedIds = mainAdapter.getSelectedPositionIds();
        if (null == selectedIds || selectedIds.isEmpty()) {
            CommonUtil.showToast(context, textPleaseSelectPositionFirst, Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), DrawableIds.icon_toast_warn);
            return;
        }
        if (hasDeliveryFirstOrOver7Days && !AppInfoUtils.isPromptDeliveryDefaultResume(context)) {
            resumeConfirmAskView.show();
        } else {
            if (null == resumeDetail) {
                resumeHintView.setHintTexts(textCreateMyResumeToDelivery, textCreateMyResumeDesc, textGoCreate);
                resumeHintView.updateHint(false);
            } else {
                submitResumeDelivery(resumeDetail.getId(), selectedIds);
            }
        }
    }

    /**
     * The generated dispatcher runs this only once both location permissions are granted. The map
     * type comes from the app config and falls back to "baidu". On success the SiteCity is stored,
     * but the coordinates and names come from LocationPrefs: an empty latitude or longitude
     * becomes 0.0, and a non-empty one must be numeric because parseDouble throws otherwise. On
     * failure the area view gets null.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateUser() {
        PermissionHelper.dismissHintView(locationPermissionHint);
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        String mapType = (null != appConfigModel && !TextUtils.isEmpty(appConfigModel.getCurrentMapType())) ? appConfigModel.getCurrentMapType() : "baidu";
        CityLocationService locationService = new CityLocationService(context);
        locationService.getCityList(mapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                areaView.setCurrentLocAddress(null);
            }

            @Override
            public void onSuccess(SiteCity siteCity) {
                RecruitPositionListActivity.this.siteCity = siteCity;
                location = new Location();
                location.setLatitude(TextUtils.isEmpty(LocationPrefs.getLatitude(context)) ? 0.0 : Double.parseDouble(LocationPrefs.getLatitude(context)));
                location.setLongitude(TextUtils.isEmpty(LocationPrefs.getLongitude(context)) ? 0.0 : Double.parseDouble(LocationPrefs.getLongitude(context)));
                location.setLocationName(LocationPrefs.getName(context));
                location.setAddress(LocationPrefs.getAddress(context));
                areaView.setCurrentLocAddress(location);
            }
        });
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        PermissionHelper.dismissHintView(locationPermissionHint);
        areaView.setCurrentLocAddress(null);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed(this, textLocationPermissionNeverAskHint, locationPermissionHint);
    }

    /**
     * Both branches act only while location is still null. When permission is missing, the hint is
     * attached first and the dispatcher then asks the system. When it is granted, the dispatcher
     * calls locateUser straight away.
     */
    private void requestLocationPermission() {
        PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onPermissionNotGranted() {
                if (null == location) {
                    PermissionHelper.attachHintView(RecruitPositionListActivity.this, locationPermissionHint);
                    RecruitPositionListActivityPermissionsDispatcher.locateUserWithPermissionCheck(RecruitPositionListActivity.this);
                }
            }

            @Override
            public void onPermissionGranted() {
                if (null == location) RecruitPositionListActivityPermissionsDispatcher.locateUserWithPermissionCheck(RecruitPositionListActivity.this);
            }
        });
    }

    /**
     * Cancels any previous filtered call, takes a new sequence number and requests mainAdapter's
     * current page with the server params. A missing page, missing page info, negative total or
     * empty list all lead to the empty state, which starts the part-time list. Otherwise the
     * delivery flag is taken from the first position of this page, so each later page overwrites
     * it.
     */
    private void requestPositionList() {
        if (null != mainListCall) mainListCall.cancel();
        final int seq = ++mainListRequestSeq;
        mainListCall = recruitApi.getPositionPageFiltered(mainAdapter.getPage(), null == filterParams ? null : filterParams.getPositionServerParamList(), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onSuccess(PageRecruitPositionResp pageRecruitPositionResp) {
                if (null == getBinding()) return;
                refreshing = false;
                getBinding().refreshLayout.finishRefresh();
                if (null == pageRecruitPositionResp) {
                    showMainEmptyState();
                } else {
                    PageInfoResp pageInfo = pageRecruitPositionResp.getPageInfo();
                    if (null == pageInfo || pageInfo.getTotalCount() < 0 || null == pageRecruitPositionResp.getPositionList() || pageRecruitPositionResp.getPositionList().isEmpty()) {
                        showMainEmptyState();
                    } else {
                        showingMainList = true;
                        RecruitPositionResp resp = pageRecruitPositionResp.getPositionList().get(0);
                        hasDeliveryFirstOrOver7Days = null != resp && resp.isDeliveryFirstOrOver7Days();
                        bindPositionPage(pageRecruitPositionResp);
                    }
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                // Failures of a superseded request are dropped, so they cannot blank a list that a
                // newer request filled.
                if (null == getBinding() || seq != mainListRequestSeq) return;
                refreshing = false;
                getBinding().refreshLayout.finishRefresh();
                showMainEmptyState();
            }
        });
    }

    /**
     * Same flow as requestPositionList, against the nearby endpoint with selectedAddress's
     * latitude and longitude, or empty strings when none is picked. It shares mainListRequestSeq
     * with the filtered request and leaves hasDeliveryFirstOrOver7Days unchanged.
     */
    private void requestLocationPositionList() {
        if (null != locationListCall) locationListCall.cancel();
        final int seq = ++mainListRequestSeq;
        locationListCall = recruitApi.getNearbyPositionPage(mainAdapter.getPage(), null == filterParams ? null : filterParams.getPositionServerParamList(), null == selectedAddress ? "" : selectedAddress.getLat(), null == selectedAddress ? "" : selectedAddress.getLng(), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onSuccess(PageRecruitPositionResp pageRecruitPositionResp) {
                if (null == getBinding()) return;
                refreshing = false;
                getBinding().refreshLayout.finishRefresh();
                if (null == pageRecruitPositionResp) {
                    showMainEmptyState();
                } else {
                    PageInfoResp pageInfo = pageRecruitPositionResp.getPageInfo();
                    if (null == pageInfo || pageInfo.getTotalCount() < 0 || null == pageRecruitPositionResp.getPositionList() || pageRecruitPositionResp.getPositionList().isEmpty()) {
                        showMainEmptyState();
                    } else {
                        showingMainList = true;
                        bindPositionPage(pageRecruitPositionResp);
                    }
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (null == getBinding() || seq != mainListRequestSeq) return;
                refreshing = false;
                getBinding().refreshLayout.finishRefresh();
                showMainEmptyState();
            }
        });
    }

    private void requestPartTimeList() {
        if (null != partTimeListCall) partTimeListCall.cancel();
        final int seq = ++partTimeListRequestSeq;
        // Pages the part-time list with partTimeAdapter's page and passes the main list's position
        // ids as text. bindPositionPage and showPartTimeEmptyState each check the binding
        // themselves, which is why this callback does not.
        partTimeListCall = recruitApi.getPositionPage(partTimeAdapter.getPage(), mainAdapter.getPositionIdsText(), new ResultCallback<PageRecruitPositionResp, ApiError>() {
            @Override
            public void onSuccess(PageRecruitPositionResp pageRecruitPositionResp) {
                if (null == pageRecruitPositionResp) {
                    showPartTimeEmptyState();
                } else {
                    PageInfoResp pageInfo = pageRecruitPositionResp.getPageInfo();
                    if (null == pageInfo || pageInfo.getTotalCount() < 0 || null == pageRecruitPositionResp.getPositionList() || pageRecruitPositionResp.getPositionList().isEmpty()) {
                        showPartTimeEmptyState();
                    } else {
                        bindPositionPage(pageRecruitPositionResp);
                    }
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                // A call cancelled by a reload or a newer request is stale and must not end paging.
                if (partTimeListCall.isCanceled() || seq != partTimeListRequestSeq) return;
                showPartTimeEmptyState();
            }
        });
    }

    /**
     * Resets the footer and finishes load-more as failed. On page 1 the main rows are replaced by
     * null and the no-more footer hidden; on a later page null is appended instead.
     */
    private void clearMainListState() {
        if (null == getBinding()) return;
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);
        if (mainAdapter.getPage() == 1) {
            mainAdapter.refresh(null);
            getBinding().layoutNoMore.setVisibility(View.GONE);
        } else {
            mainAdapter.appendData(null);
        }
    }

    /**
     * Shared by all three requests. The adapter that receives the page is chosen by
     * showingMainList at callback time. hasMore compares the page info's current page with its
     * total: with page 2 of 3 the adapter moves to page 3, and with page 3 of 3 the list ends.
     * setData replaces the rows only when the page is 1.
     */
    private void bindPositionPage(PageRecruitPositionResp response) {
        if (null == getBinding() || null == response) return;
        final PageInfoResp pageInfo = response.getPageInfo();
        int currentPage = null == pageInfo ? mainAdapter.getPage() : pageInfo.getCurrentPage();
        boolean hasMore = null != pageInfo && currentPage < pageInfo.getTotalPage();
        if (showingMainList) {
            getBinding().tvPartTimeTitle.setVisibility(View.GONE);
            getBinding().rvPartTime.setVisibility(View.GONE);
            mainAdapter.setLoadingMore(hasMore);
            mainAdapter.setData(currentPage == 1, response.getPositionList());
            if (mainAdapter.isLoadingMore()) {
                mainAdapter.setPage(currentPage + 1);
                getBinding().refreshLayout.finishLoadMore(true);
                getBinding().layoutNoMore.setVisibility(View.GONE);
            } else {
                // The main list has ended. The flag flips and the part-time list starts below it,
                // so the no-more footer stays hidden here.
                getBinding().refreshLayout.finishLoadMore();
                showingMainList = false;
                refreshPartTimeList();
            }
        } else {
            getBinding().tvPartTimeTitle.setVisibility(View.VISIBLE);
            getBinding().rvPartTime.setVisibility(View.VISIBLE);
            partTimeAdapter.setLoadingMore(hasMore);
            partTimeAdapter.setData(currentPage == 1, response.getPositionList());
            if (partTimeAdapter.isLoadingMore()) {
                partTimeAdapter.setPage(currentPage + 1);
                getBinding().refreshLayout.finishLoadMore(true);
                getBinding().layoutNoMore.setVisibility(View.GONE);
            } else {
                // Both lists are exhausted, so the refresh layout stops offering load-more and the
                // footer shows.
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                getBinding().layoutNoMore.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showMainEmptyState() {
        // With no main rows to show, paging moves to the part-time list straight away.
        showingMainList = false;
        clearMainListState();
        refreshPartTimeList();
    }

    private void refreshPartTimeList() {
        // Hides the part-time section until its first page binds, clears the old rows and
        // requests.
        if (null == getBinding()) return;
        getBinding().tvPartTimeTitle.setVisibility(View.GONE);
        getBinding().rvPartTime.setVisibility(View.GONE);
        partTimeAdapter.clearItems();
        requestPartTimeList();
    }

    private void showPartTimeEmptyState() {
        if (null == getBinding()) return;
        // On page 1 the part-time section is hidden and paging stops. The footer shows only when
        // the main list has rows, so an entirely empty screen shows no footer. On a later page
        // null is appended and load-more finishes as failed, which leaves the next pull able to
        // try again.
        if (partTimeAdapter.getPage() == 1) {
            getBinding().tvPartTimeTitle.setVisibility(View.GONE);
            getBinding().rvPartTime.setVisibility(View.GONE);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().layoutNoMore.setVisibility(mainAdapter.getPositions().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            partTimeAdapter.appendData(null);
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Extends the main list through the endpoint chosen by locationFiltered while the adapter
     * reports more pages. Otherwise it ends paging and shows the footer.
     */
    public void loadMoreMainList() {
        if (null == getBinding()) return;
        if (mainAdapter.isLoadingMore()) {
            getBinding().layoutNoMore.setVisibility(View.GONE);
            if (locationFiltered) requestLocationPositionList();
            else requestPositionList();
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().layoutNoMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The part-time counterpart of loadMoreMainList.
     */
    public void loadMorePartTimeList() {
        if (null == getBinding()) return;
        if (partTimeAdapter.isLoadingMore()) {
            getBinding().layoutNoMore.setVisibility(View.GONE);
            requestPartTimeList();
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().layoutNoMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both outcomes end in requestRefresh, so this callback starts the first list load. An empty
     * or missing list, or a failure, clears the nature filter and puts the params panel on salary
     * type 1.
     */
    public void loadPositionNatureOptions() {
        recruitApi.getJobNatureParams(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitSelectionParamResp> options) {
                int sourceType = filterParams.getSalaryType();
                if (null == options || options.isEmpty()) {
                    filterParams.setPositionNatureId(null);
                    paramSelectionView.setSelectSalaryType(1);
                    if (null != getBinding()) getBinding().tvPositionNature.setText(textPositionNature);
                } else {
                    List<String> monthSalaryNatureIdList = new ArrayList<>();
                    for (RecruitSelectionParamResp option : options) {
                        if (null == option || TextUtils.isEmpty(option.getId())) continue;
                        String name = option.getName();
                        // Ids of options whose names contain either of two fixed substrings are
                        // collected and handed to filterParams before any nature is chosen.
                        if (null != name && (name.contains("全职") || name.contains("实习/校招"))) {
                            monthSalaryNatureIdList.add(option.getId());
                        }
                    }
                    filterParams.setMonthSalaryPositionNatureIdList(monthSalaryNatureIdList);
                    // Without a nature from the Intent, the first option is selected.
                    if (null == positionNatureIdList || positionNatureIdList.isEmpty()) {
                        RecruitSelectionParamResp selected = options.get(ZERO);
                        if (null != positionNatureView)
                            positionNatureView.setSelectedData(options, selected.getId());
                        filterParams.setPositionNatureId(null == selected ? null : selected.getId());
                        paramSelectionView.setSelectSalaryType(filterParams.getSalaryType());
                        if (null != getBinding())
                            getBinding().tvPositionNature.setText(null == selected ? textPositionNature : selected.getName());
                    } else {
                        // Only the first id from the Intent is used. The label and highlight
                        // change only if an option with an equal id exists; otherwise the label
                        // keeps textFullTimeJob from initView.
                        String value = positionNatureIdList.get(0);
                        if (null != positionNatureView)
                            positionNatureView.setSelectedData(options, value);
                        filterParams.setPositionNatureId(value);
                        paramSelectionView.setSelectSalaryType(filterParams.getSalaryType());
                        for (RecruitSelectionParamResp option : options) {
                            if (null != option && !TextUtils.isEmpty(option.getId()) && value.equals(option.getId())) {
                                if (null != getBinding()) {
                                    getBinding().tvPositionNature.setText(option.getName());
                                    getBinding().tvPositionNature.setTextColor(Color.parseColor("#FF256CFA"));
                                }
                                break;
                            }
                        }
                    }
                }
                // Same switch as onPositionNatureSelected, comparing the type before and after
                // this callback changed the nature id.
                int targetType = filterParams.getSalaryType();
                if (sourceType != targetType) {
                    if (targetType != 2)
                        paramSelectionView.switchToMonthlyMode();
                    else
                        paramSelectionView.switchToHourlyMode();
                }
                requestRefresh();
            }

            @Override
            public void onFail(ApiError error) {
                filterParams.setPositionNatureId(null);
                paramSelectionView.setSelectSalaryType(1);
                if (null != getBinding()) getBinding().tvPositionNature.setText(textPositionNature);
                requestRefresh();
            }
        });
    }

    /**
     * Every filter change, pull-to-refresh and page reload funnels through here.
     */
    private void requestRefresh() {
        reloadPositionList();
    }

    private void reloadPositionList() {
        if (null == getBinding()) return;
        // The preload markers go back to 0 so the preload can fire again at the same position in
        // the new data.
        lastMainLoadMorePosition = 0;
        lastPartTimeLoadMorePosition = 0;
        getBinding().layoutNoMore.setVisibility(View.GONE);
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().tvPartTimeTitle.setVisibility(View.GONE);
        getBinding().rvPartTime.setVisibility(View.GONE);
        // A part-time call still in flight is cancelled; its failure callback then sees isCanceled
        // and returns.
        if (null != partTimeListCall) partTimeListCall.cancel();
        mainAdapter.reset();
        partTimeAdapter.reset();
        // Outside a pull-to-refresh the rows are cleared at once. During one the old rows stay
        // visible until the new page binds.
        if (!refreshing) mainAdapter.clearItems();
        if (locationFiltered) requestLocationPositionList();
        else requestPositionList();
    }

    private void submitResumeDelivery(String resumeId, List<String> positionIdList) {
        // Each result refers to one position. A null list does nothing. Successes are marked
        // delivered in the main adapter. The loop runs backwards, so with [ok, failA, failB] it
        // sees failB and then failA, and failedResult ends as failA, the earliest failure in list
        // order. All items succeeding gives the success toast, and an empty list also counts as
        // all succeeded (0 == 0). A null entry counts against success: three results with one null
        // and two successes give 2 != 3 and a warning with an empty title.
        recruitApi.getDeliverResults(resumeId, positionIdList, new ResultCallback<List<RecruitDeliverResultResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitDeliverResultResp> deliveryResults) {
                if (null == deliveryResults) return;
                final List<String> deliverPositionIdList = new ArrayList<>();
                RecruitDeliverResultResp failedResult = null;
                for (int i = deliveryResults.size() - 1; i >= 0; i--) {
                    RecruitDeliverResultResp resp = deliveryResults.get(i);
                    if (null == resp) continue;
                    if (resp.isSuccess()) {
                        deliverPositionIdList.add(resp.getPositionId());
                        mainAdapter.markDeliveredById(resp.getPositionId());
                    } else {
                        failedResult = resp;
                    }
                }
                if (deliverPositionIdList.size() == deliveryResults.size())
                    CommonUtil.showToast(context, textDeliverySuccess, Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), DrawableIds.icon_toast_success);
                else
                    CommonUtil.showToast(context, null == failedResult ? "" : failedResult.getTitle(), Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), DrawableIds.icon_toast_warn);
            }

            @Override
            public void onFail(ApiError error) {
                // Shows the error's message, or an empty text when the error is null.
                CommonUtil.showToast(context, null == error ? "" : error.getMessage(), Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), DrawableIds.icon_toast_warn);
            }
        });
    }

    /**
     * Wraps checkFavorite and passes its Boolean on unchanged. A failed request reports false to
     * the callback.
     */
    private void checkCompanyDeliverable(String companyId, ResultCallback2<Boolean> callback) {
        recruitApi.checkFavorite(companyId, new ResultCallback<Boolean, ApiError>() {
            @Override
            public void onSuccess(Boolean isDeliverable) {
                if (null != callback) callback.onResult(isDeliverable);
            }

            @Override
            public void onFail(ApiError error) {
                if (null != callback) callback.onResult(false);
            }
        });
    }

    private void observeLoginStatus() {
        // Checks for a signed-in user and loads the enterprise state and resume only when there is
        // one.
        UserManager.getInstance().queryUserExists(this::fetchEnterpriseAndResume);
    }

    private void fetchEnterpriseAndResume(Boolean logged) {
        // The resume is loaded in both branches only after isEnterpriseAccount is set, because
        // loadResumeDetail reads that flag to decide whether to show a hint.
        if (!logged) return;
        recruitApi.getEnterpriseDetail("", new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitEnterpriseDetailResp enterpriseDetail) {
                isEnterpriseAccount = true;
                loadResumeDetail();
            }

            @Override
            public void onFail(ApiError error) {
                isEnterpriseAccount = false;
                loadResumeDetail();
            }
        });
    }

    private void loadResumeDetail() {
        // Stores the resume. For accounts that are not enterprise accounts, a missing resume shows
        // the create hint and an incomplete one shows the complete-it hint, while a complete
        // resume shows nothing. Enterprise accounts never get a hint from here.
        recruitApi.getResumeDetail(new ResultCallback<RecruitResumeDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitResumeDetailResp resp) {
                resumeDetail = resp;
                if (!isEnterpriseAccount) {
                    if (null == resumeDetail) {
                        resumeHintView.setHintTexts(textCreateMyResumeToDelivery, textCreateMyResumeDesc, textGoCreate);
                        resumeHintView.updateHint(true);
                    } else if (!resumeDetail.isEssentiallyCompleted()) {
                        resumeHintView.setHintTexts(textResumeToPerfectToDelivery, textResumeToPerfectDesc, textGoPerfect);
                        resumeHintView.updateHint(true);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A failed load is treated like having no resume.
                resumeDetail = null;
                if (!isEnterpriseAccount) {
                    resumeHintView.setHintTexts(textCreateMyResumeToDelivery, textCreateMyResumeDesc, textGoCreate);
                    resumeHintView.updateHint(true);
                }
            }
        });
    }

    private void enterDeliveryMode() {
        if (null == getBinding()) return;
        // Counts the leading run of positions, within the first 30, that cannot be delivered to:
        // already delivered, intention mismatch, company limit, or posted by the current user. The
        // count stops at the first deliverable one. For [delivered, own post, deliverable, ...]
        // count is 2 and remaining is size minus 2.
        int count = 0;
        String currentUserId = UserManager.getCurrentUserId(context);
        List<RecruitPositionResp> positions = mainAdapter.getPositions();
        // count the leading positions that cannot be delivered to
        for (int i = ZERO; i < Math.min(positions.size(), 30); i++) {
            RecruitPositionResp position = mainAdapter.getPositions().get(i);
            if (null == position) continue;
            if (position.hasDelivered() || position.isDeliveryIntentionNotMatch() || position.isLimitCurrentDeliveryCompany() || position.getCompanyUserId().equals(currentUserId)) {
                count++;
                continue;
            }
            break;
        }
        int remaining = positions.size() - count;
        // With no more pages and nothing deliverable after the leading run, a fixed warning shows
        // and delivery mode is not entered.
        if (!mainAdapter.isLoadingMore() && remaining <= 0) {
            CommonUtil.showToast(context, "可投递职位太少啦！", Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), DrawableIds.icon_toast_warn);
            return;
        }
        // When five or fewer rows remain and more pages exist, the next page is requested before
        // select mode starts.
        if (mainAdapter.isLoadingMore() && remaining <= 5) {
            loadMoreMainList();
        }
        // Pull-to-refresh is turned off while selecting, and the list gets a 60 dp bottom margin
        // for the delivery action bar. The filter tabs, footer and part-time section are hidden,
        // and the count starts again at zero.
        getBinding().refreshLayout.setEnableRefresh(false);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().refreshLayout.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dp2px(context, 60.0F);
        getBinding().refreshLayout.setLayoutParams(layoutParams);
        getBinding().titleBar.showTitleMode();
        getBinding().layoutSelectAll.setVisibility(View.VISIBLE);
        getBinding().btnBatchDelivery.setVisibility(View.GONE);
        getBinding().layoutDeliveryAction.setVisibility(View.VISIBLE);
        getBinding().layoutFilter.setVisibility(View.GONE);
        getBinding().layoutNoMore.setVisibility(View.GONE);
        getBinding().tvPartTimeTitle.setVisibility(View.GONE);
        getBinding().rvPartTime.setVisibility(View.GONE);
        selectedDeliveryCount = ZERO;
        updateSelectedCount(selectedDeliveryCount);
        mainAdapter.setAppliedCount(selectedDeliveryCount);
        mainAdapter.enterSelectMode();
    }

    private void exitDeliveryMode() {
        if (null == getBinding()) return;
        // Reverses enterDeliveryMode. The footer shows only when the active list has no more
        // pages, and the part-time section shows only when the main list has ended. The title bar
        // mode is not changed here, so onBackPressed restores the search input itself.
        getBinding().refreshLayout.setEnableRefresh(true);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().refreshLayout.getLayoutParams();
        layoutParams.bottomMargin = ZERO;
        getBinding().refreshLayout.setLayoutParams(layoutParams);
        getBinding().layoutSelectAll.setVisibility(View.GONE);
        getBinding().layoutDeliveryAction.setVisibility(View.GONE);
        getBinding().btnBatchDelivery.setVisibility(View.VISIBLE);
        getBinding().layoutFilter.setVisibility(View.VISIBLE);
        getBinding().layoutNoMore.setVisibility((showingMainList ? mainAdapter.isLoadingMore() : partTimeAdapter.isLoadingMore()) ? View.GONE : View.VISIBLE);
        getBinding().tvPartTimeTitle.setVisibility(showingMainList ? View.GONE : View.VISIBLE);
        getBinding().rvPartTime.setVisibility(showingMainList ? View.GONE : View.VISIBLE);
        selectedDeliveryCount = ZERO;
        updateSelectedCount(selectedDeliveryCount);
        mainAdapter.setAppliedCount(selectedDeliveryCount);
        mainAdapter.exitSelectMode();
    }

    private void updateSelectedCount(int count) {
        if (null == getBinding()) return;
        // A count of 0 or less unchecks select-all and shows "(0/30)". Otherwise only the digits
        // are colored: for 12 the text is "(12/30)" and the span covers indices 1 to 3, which is
        // "12".
        if (count <= 0) {
            getBinding().cbSelectAll.setChecked(false);
            getBinding().tvSelectedCount.setText("(0/30)");
        } else {
            String text = "(" + count + "/30)";
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF196DF3")), 1, String.valueOf(count).length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            getBinding().tvSelectedCount.setText(spannableString);
        }
    }

    /**
     * Attaches the panel below the header at contentTopMargin on first use. The getParent check
     * stops it being added twice, which would throw because the view already has a parent. It then
     * toggles.
     */
    private void showAreaPanel() {
        if (null == areaView) return;
        if (null == areaView.getParent()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = contentTopMargin;
            addContentView(areaView, params);
        }
        areaView.toggleExpand();
    }

    /**
     * Same attachment as showAreaPanel, but it opens the nearby tab instead of toggling. onCreate
     * calls this when the Intent asks for it.
     */
    private void expandNearbyArea() {
        if (null == areaView) return;
        if (null == areaView.getParent()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = contentTopMargin;
            addContentView(areaView, params);
        }
        areaView.showNearbyTab();
    }

    /**
     * Attaches the params panel on first use and toggles it.
     */
    private void showParamPanel() {
        if (null == paramSelectionView) return;
        if (null == paramSelectionView.getParent()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = contentTopMargin;
            addContentView(paramSelectionView, params);
        }
        paramSelectionView.toggle();
    }

    /**
     * Attaches the position nature panel on first use and toggles it.
     */
    private void showPositionNaturePanel() {
        if (null == positionNatureView) return;
        if (null == positionNatureView.getParent()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = contentTopMargin;
            addContentView(positionNatureView, params);
        }
        positionNatureView.toggle();
    }

    /**
     * Attaches the sort panel on first use and toggles it.
     */
    private void showSortPanel() {
        if (null == sortView) return;
        if (null == sortView.getParent()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = contentTopMargin;
            addContentView(sortView, params);
        }
        sortView.toggle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // contentTopMargin is the status bar height plus 89 dp, and every overlay panel uses it as
        // its top margin.
        statusBarHeight = getStatusBarHeight();
        contentTopMargin = statusBarHeight + DensityUtil.dp2px(context, 89.0F);
        recruitApi = new RecruitRepository(context);
        filterParams = new RecruitFilterParams();
        // The stored sort id defaults to "1". The Intent's order only reaches sortView, through
        // setSort after initView.
        filterParams.setSortId(String.valueOf(1));
        Bundle bundle = null == getIntent() ? null : getIntent().getExtras();
        if (null == bundle) {
            sortId = 1;
        } else {
            String orderBy = bundle.getString(ORDER_BY_KEY, String.valueOf(1));
            // A missing order key gives "1", and an empty one gives 1. Any other value must parse
            // as an integer.
            sortId = TextUtils.isEmpty(orderBy) ? 1 : Integer.parseInt(orderBy);
        }
        expandNearby = null != bundle && bundle.getBoolean(EXPAND_NEARBY_KEY, false);
        // Replaces the field's empty list with null when there is no bundle or no such key, and
        // loadPositionNatureOptions accepts both.
        positionNatureIdList = null == bundle ? null : bundle.getStringArrayList(POSITION_NATURE_ID_LIST_KEY);
        // Registers for EventBus before the views exist; onDestroy unregisters to pair with it.
        EventBus.getDefault().register(this);
        refreshText();
        initView();
        if (null != sortView) sortView.setSort(sortId);
        if (expandNearby) expandNearbyArea();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling into this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher so that locateUser, the denied handler or
        // the never-ask handler runs.
        RecruitPositionListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onBackPressed() {
        // In select mode, back leaves delivery mode and brings back the search input instead of
        // closing the screen.
        if (null != mainAdapter && mainAdapter.isSelectMode()) {
            if (null != getBinding()) getBinding().titleBar.showSearchInput();
            exitDeliveryMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9 is handled. Without a location in the result nothing changes.
        // Otherwise the location and city are stored, saved as a recent address, converted into a
        // UserTakeoutAddressResp with the coordinates as strings (31.2 becomes "31.2"), and passed
        // to the area panel.
        if (9 == requestCode) {
            Location location = null == data ? null : data.getParcelableExtra(SelectRecruitAddressActivity.locationExtra);
            SiteCity siteCity = null == data ? null : data.getParcelableExtra(SelectRecruitAddressActivity.cityExtra);
            if (null == location) return;
            this.siteCity = siteCity;
            this.location = location;
            RecentAddressStore.getInstance().addAddress(this.location, siteCity);
            UserTakeoutAddressResp addressResp = new UserTakeoutAddressResp();
            addressResp.setLocationName(this.location.getLocationName());
            addressResp.setAddress(this.location.getAddress());
            addressResp.setLat(String.valueOf(this.location.getLatitude()));
            addressResp.setLng(String.valueOf(this.location.getLongitude()));
            addressResp.setCityId(this.siteCity.getCityId());
            addressResp.setCityName(this.siteCity.getChineseName());
            if (null != areaView) {
                areaView.onNearbyAddressSelected(addressResp);
            }
        }
    }

    /**
     * Runs on the main thread. It reloads the texts from the site config and then reloads the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        refreshText();
        requestRefresh();
    }
}
