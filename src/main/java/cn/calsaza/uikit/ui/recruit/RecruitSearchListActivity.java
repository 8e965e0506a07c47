/*
 * Drives a two-page recruitment search screen: page 0 lists positions and page 1 lists
 * enterprises, each held by a fragment in the tabs list and shown through a non-swipeable
 * ViewPager. Both pages share one refresh layout and one footer. The title bar, sort labels and
 * filter labels feed two RecruitFilterParams objects, one per page. Overlay panels are created
 * lazily and report choices through listeners, which update those params and reload the visible
 * page. refreshTabs pushes the params and area state to both fragments, reloading the current page
 * and deferring the other until the pager settles on it. Location permission, city events, login
 * state and resume details decide the area label, the nearby address and which hint or dialog
 * precedes a batch delivery.
 */
package cn.calsaza.uikit.ui.recruit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import api2.RecruitRepository;

import callback.ResultCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.RecruitDeliverResultResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitSearchListBinding;
import cn.calsaza.uikit.ui.recruit.dialog.DeliveryHintDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeChangeDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeConfirmAskExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseListParamSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseListSortExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2ResumeHintView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListAreaExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListParamSelectionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionListSortExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitSearchListTitleBar;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.helper.CityLocationService;
import app.helper.PermissionHelper;
import app.helper.RecentAddressStore;

import java.util.ArrayList;
import java.util.List;

import app.listener.PermissionCallback;

import error.ApiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import res.Drawables;
import res.Strings;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LocationPrefs;
import app.util.SiteCityUtils;
import util.TextConfigUtils;
import app.util.UserManager;

/**
 * PermissionsDispatcher sends location requests to locateCurrent, onLocationDenied or
 * onLocationNeverAskAgain. In onCreate, context, filter params and texts must exist before
 * initView runs. initView must create pagerAdapter before initData calls setupTabs.
 */
@RuntimePermissions
public class RecruitSearchListActivity extends BaseBindingActivity<ActivityRecruitSearchListBinding> {
    /**
     * 选择第一个
     */
    public final static int INITIAL_TAB = 0;

    /**
     * 搜索关键字
     */
    private static final String KEYWORD_KEY = RecruitSearchListActivity.class.getSimpleName() + ".keyword";
    /**
     * 是否选中第一个tab(职位),为false时选中企业
     */
    private static final String SELECT_FIRST_TAB_KEY = RecruitSearchListActivity.class.getSimpleName() + ".isSelectFirstTab";
    /**
     * 页面文本
     */
    private String goPerfectText, goCreateText, createResumeText, createResumeDescText, resumeToPerfectText,
            resumeToPerfectDescText, positionText, companyText, selectionText, areaText, locationNeverAskHint;
    private String smartSortText, selectPositionFirstText, batchDeliveryText, allSelectText, deliverySuccessText,
            locationPermissionTitle, locationPermissionDesc;
    /**
     * 地址权限提示视图
     */
    private PermissionRequestHintView permissionHintView;
    /**
     * 当前账号为企业账号
     */
    private String enterpriseAccountText;
    /**
     * 不推荐投递职位
     */
    private String notRecommendText;
    /**
     * 默认关键字
     */
    private String defaultKeyword;
    /**
     * Set to this activity at the start of onCreate, before any helper, view or repository that
     * reads it is created.
     */
    private Context context;
    private NoTitleFragmentPagerAdapter pagerAdapter;
    private RecruitEnterpriseListSortExpandView enterpriseSortView;
    private RecruitEnterpriseListParamSelectionExpandView enterpriseParamView;
    private RecruitPositionListSortExpandView positionSortView;
    private RecruitPositionListAreaExpandView positionAreaView;
    private RecruitPositionListParamSelectionExpandView positionParamView;
    private RecruitDeliveryResumeConfirmAskExpandView resumeConfirmView;
    private RecruitHome2ResumeHintView resumeHintView;
    private RecruitRepository recruitRepository;
    /**
     * Filters for page 0 (positions). onSelectCity replaces it with a fresh object, and
     * refreshTabs then hands the new object to the fragments.
     */
    private RecruitFilterParams positionFilterParams;
    /**
     * Filters for page 1 (enterprises). It is kept apart from positionFilterParams, so sort and
     * selection on one page leave the other untouched; keyword and area ids are written to both.
     */
    private RecruitFilterParams enterpriseFilterParams;
    private int statusBarHeight;
    /**
     * Top margin for every overlay panel except the resume confirmation panel: status bar height
     * plus 89dp. The panels fill the window below that offset.
     */
    private int contentTopMargin;
    /**
     * 附近地址
     */
    private UserTakeoutAddressResp areaAddress;
    /**
     * 职位地址是否来自用户地址（即"附近"选项）
     */
    private boolean areaFromAddress = false;
    /**
     * 定位信息
     */
    private Location currentLocation;
    /**
     * City returned by the location lookup or by the address picker; it is stored here but not
     * read back when choosing the area label.
     */
    private SiteCity locationCity;
    /**
     * 选中的城市
     */
    private SiteCity selectedCity;
    /**
     * 简历详情
     */
    private RecruitResumeDetailResp resumeDetail;
    /**
     * 是否已显示过企业账号投递提示
     */
    private boolean deliveryHintShown = false;
    /**
     * 单城市标识（城市选择不可用）
     */
    private boolean fixedCity;
    /**
     * 等待切换城市，用于避免重复页面跳转
     */
    private boolean awaitingCitySelect = false;
    /**
     * 选项卡列表
     */
    private List<FragmentRequest> tabs = new ArrayList<>();
    /**
     * 当前选项卡
     */
    private int currentTab = 0;
    /**
     * 是否选择第一个
     */
    private boolean selectFirstTab = true;
    /**
     * 当前账号是否为企业
     */
    private boolean enterpriseDetailLoaded = false;

    /**
     * 刷新选项卡
     * 设置参数,刷新所有选项卡
     */
    private void refreshTabs() {
        // Pushes the shared filter and area state into every built fragment. Only the pager's
        // current page reloads; the others are cleared and flagged cancelable so
        // onPageScrollStateChanged loads them later.
        for (int i = 0; i < tabs.size(); i++) {
            FragmentRequest tab = tabs.get(i);

            if (null == tab || null == tab.getFragment()) {
                continue;
            }

            // Cancelable here means "not yet loaded for the current filters". For example, with
            // currentTab 0, page 1 gets true and page 0 gets false.
            tab.setCancelable(i != currentTab);

            Fragment fragment = tab.getFragment();
            if (fragment instanceof RecruitSearchPositionTabFragment) {
                RecruitSearchPositionTabFragment f = (RecruitSearchPositionTabFragment) fragment;

                f.setFilterParams(positionFilterParams);
                f.setNearbyMode(areaFromAddress);
                f.setUserAddress(areaAddress);

                // The visible position page refetches now, while a hidden one only drops its list
                // views so stale results are not shown when it is opened.
                if (i == currentTab) {
                    f.reloadData();
                } else {
                    f.resetListViews();
                }
            } else {
                // Any fragment that is not a position fragment is treated as the enterprise
                // fragment; tabs holds only these two types.
                RecruitSearchEnterpriseTabFragment f = (RecruitSearchEnterpriseTabFragment) fragment;

                f.setFilterParams(enterpriseFilterParams);
                f.setUseLocation(areaFromAddress);
                f.setTakeoutAddress(areaAddress);

                if (i == currentTab) {
                    f.finishRefresh();
                } else {
                    f.resetToListPage();
                }
            }
        }
    }

    /**
     * 重置分选过滤条件
     */
    private void resetFilters() {
        // Does nothing before the binding exists, so it leaves the filter params untouched.
        if (null == getBinding()) {
            return;
        }

        // Copies the title bar's current text into both pages' keyword, so a search made on one
        // page also applies to the other.
        String keyword = getBinding().titleBar.getSearchContent();
        positionFilterParams.setKeyword(keyword);
        enterpriseFilterParams.setKeyword(keyword);

        getBinding().titleBar.getAreaTV().setText(SiteCityUtils.getCityName(context));
        getBinding().titleBar.getAreaTV().setTextColor(Color.parseColor("#212121"));
        // Clears only the position area; the enterprise params keep any area ids set earlier.
        positionFilterParams.setAreaIdList(null);

        getBinding().textViewSix.setText(smartSortText);
        getBinding().textViewSix.setTextColor(Color.parseColor("#212121"));
        // Sort id 1 matches the entry the sort panels preselect when created (setSort(1) and
        // selectSort(1)), so labels, panels and params agree after a reset.
        positionFilterParams.setSortId(String.valueOf(1));

        getBinding().textViewFive.setText(selectionText);
        getBinding().textViewFive.setTextColor(Color.parseColor("#212121"));

        getBinding().textViewThree.setText(selectionText);
        getBinding().textViewThree.setTextColor(Color.parseColor("#212121"));

        getBinding().textViewFour.setText(smartSortText);
        getBinding().textViewFour.setTextColor(Color.parseColor("#212121"));
        enterpriseFilterParams.setSortId(String.valueOf(1));
    }

    /**
     * 重新加载企业选项卡数据
     */
    private void reloadEnterpriseTab() {
        // 当前选项卡不是企业列表
        if (currentTab != 1) {
            return;
        }

        // Reached only when page 1 is showing; its cancelable flag is cleared because it reloads
        // right now.
        FragmentRequest tab = tabs.get(currentTab);
        if (null == tab || null == tab.getFragment()) {
            return;
        }

        tab.setCancelable(false);

        RecruitSearchEnterpriseTabFragment f = (RecruitSearchEnterpriseTabFragment) tab.getFragment();
        f.setFilterParams(enterpriseFilterParams);
        f.finishRefresh();
    }

    /**
     * 重新加载职位选项卡数据
     */
    private void reloadPositionTab() {
        // 当前选项卡不是职位列表
        if (currentTab != 0) {
            return;
        }

        // Unlike refreshTabs, this touches only the visible position page; the enterprise page
        // keeps its current data and flag.
        FragmentRequest tab = tabs.get(currentTab);
        if (null == tab || null == tab.getFragment()) {
            return;
        }

        tab.setCancelable(false);

        RecruitSearchPositionTabFragment f = (RecruitSearchPositionTabFragment) tab.getFragment();
        f.setFilterParams(positionFilterParams);
        f.reloadData();
    }

    /**
     * 进入批量投递状态
     */
    private void enterBatchMode() {
        // Batch mode applies only to page 0, and only when the position fragment reports that
        // batch delivery is possible.
        if (null == getBinding()) {
            return;
        }

        if (currentTab != 0) {
            return;
        }

        RecruitSearchPositionTabFragment f = (RecruitSearchPositionTabFragment) tabs.get(currentTab).getFragment();
        if (null == f) {
            return;
        }

        if (!f.canBatchDeliver()) {
            return;
        }

        // Pull-to-refresh is turned off while selecting, and a 60dp bottom margin on the list
        // leaves space for the batch bar shown in layoutOne.
        getBinding().refreshLayout.setEnableRefresh(false);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().refreshLayout.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dp2px(context, 60);
        getBinding().refreshLayout.setLayoutParams(layoutParams);

        getBinding().titleBar.showBatchLayout();
        getBinding().shadowLayout.setVisibility(View.GONE);
        getBinding().layoutOne.setVisibility(View.VISIBLE);
        getBinding().layoutThree.setVisibility(View.GONE);

        // The fragment switches to its selectable list only when it has main positions; otherwise
        // only the bars change.
        if (f.hasMainPositions()) {
            f.showBatchListView();
        }
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        // Both callbacks do nothing once currentLocation is set, so a location fetched earlier is
        // reused rather than asked for again.
        PermissionHelper.checkPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionCallback() {
                    @Override
                    public void onNeedPermission() {
                        if (currentLocation == null) {
                            // The hint view is attached before the system request, so the reason
                            // text is shown alongside the permission dialog.
                            PermissionHelper.attachHintView(RecruitSearchListActivity.this, permissionHintView);
                            RecruitSearchListActivityPermissionsDispatcher.locateCurrentWithPermissionCheck(RecruitSearchListActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionFallback() {
                        if (currentLocation == null) {
                            RecruitSearchListActivityPermissionsDispatcher.locateCurrentWithPermissionCheck(RecruitSearchListActivity.this);
                        }
                    }
                });
    }

    /**
     * 拉出/收起 地域选择面板
     */
    private void showAreaPanel() {
        // The area panel is built on first use only, hidden, then added as an overlay with
        // contentTopMargin. Later calls just toggle the existing panel.
        if (positionAreaView == null) {
            positionAreaView = new RecruitPositionListAreaExpandView(context);
            positionAreaView.setPossessActivity(this);
            positionAreaView.setVisibility(View.GONE);
            positionAreaView.setOnClickAreaExpandListener(new RecruitPositionListAreaExpandView.AreaExpandListener() {
                @Override
                public void onAreaConfirmed(List<String> areaIds, int areaCount, List<AreaParamResp> areaResps, String areaLabel) {
                    // Picking named areas leaves nearby mode. Both pages get the same area id
                    // list, so the area filter is shared across pages.
                    areaFromAddress = false;
                    if (getBinding() == null) return;
                    // areaCount 0 means no area is chosen. The label then falls back to the stored
                    // city name in the default color; otherwise it shows areaLabel in the active
                    // color.
                    if (areaCount > 0) {
                        getBinding().titleBar.getAreaTV().setText(areaLabel);
                        getBinding().titleBar.getAreaTV().setTextColor(Color.parseColor("#256CFA"));
                    } else {
                        getBinding().titleBar.getAreaTV().setText(SiteCityUtils.getCityName(context));
                        getBinding().titleBar.getAreaTV().setTextColor(Color.parseColor("#212121"));
                    }
                    positionFilterParams.setAreaIdList(areaIds);
                    enterpriseFilterParams.setAreaIdList(areaIds);
                    refreshTabs();
                }

                @Override
                public void onLocationRequest() {
                    // If the privacy policy has not been shown yet, the permission flow starts
                    // only after the user agrees to it.
                    if (AppInfoUtils.isPrivacyShown(context)) {
                        checkLocationPermission();
                    } else {
                        showPrivacyPolicy(() -> onPrivacyAgreed());
                    }
                }

                private void onPrivacyAgreed() {
                    checkLocationPermission();
                }

                @Override
                public void onNearbyConfirmed(UserTakeoutAddressResp areaAddress) {
                    // Nearby mode is switched on even when areaAddress is null. In that case the
                    // label keeps its previous text, but the null address is still stored and
                    // pushed to the tabs.
                    areaFromAddress = true;
                    if (getBinding() == null) return;
                    if (areaAddress != null) {
                        getBinding().titleBar.getAreaTV().setText(areaAddress.getLocationName());
                        getBinding().titleBar.getAreaTV().setTextColor(Color.parseColor("#256CFA"));
                    }
                    RecruitSearchListActivity.this.areaAddress = areaAddress;
                    refreshTabs();
                }

                // Reset clears both the area ids and the stored nearby address, returning both
                // pages to the whole city.
                @Override
                public void onReset() {
                    areaFromAddress = false;
                    if (null == getBinding()) {
                        return;
                    }

                    getBinding().titleBar.getAreaTV().setTextColor(Color.parseColor("#212121"));
                    getBinding().titleBar.getAreaTV().setText(SiteCityUtils.getCityName(context));
                    positionFilterParams.setAreaIdList(null);
                    enterpriseFilterParams.setAreaIdList(null);
                    areaAddress = null;
                    refreshTabs();
                }

                @Override
                public void onDismiss() {
                    // Dismissing clears area ids and nearby mode like onReset, but leaves the
                    // areaAddress field as it was.
                    areaFromAddress = false;
                    if (null == getBinding()) {
                        return;
                    }

                    getBinding().titleBar.getAreaTV().setTextColor(Color.parseColor("#212121"));
                    getBinding().titleBar.getAreaTV().setText(SiteCityUtils.getCityName(context));
                    positionFilterParams.setAreaIdList(null);
                    enterpriseFilterParams.setAreaIdList(null);
                    refreshTabs();
                }
            });

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = contentTopMargin;
            addContentView(positionAreaView, layoutParams);
        }

        // toggleExpand opens the panel when it is closed and closes it when it is open, so the
        // area label acts as a switch.
        positionAreaView.toggleExpand();
    }

    /**
     * 拉出/收起 简历确认面板
     */
    private void showResumeConfirmPanel() {
        // The confirmation panel is anchored to the bottom of the window without the top margin
        // used by the other panels.
        if (resumeConfirmView == null) {
            resumeConfirmView = new RecruitDeliveryResumeConfirmAskExpandView(context);
            resumeConfirmView.setVisibility(View.GONE);
            resumeConfirmView.setOnClickResumeConfirmAskListener(new RecruitDeliveryResumeConfirmAskExpandView.ResumeConfirmAskListener() {
                @Override
                public void onChangeResume(RecruitResumeDetailResp resumeDetailResp) {
                    RecruitDeliveryResumeChangeDialogFragment fragment = RecruitDeliveryResumeChangeDialogFragment
                            .newInstance(resumeDetailResp);
                    // When another resume is picked in the change dialog, the confirmation panel
                    // shows it and the dialog closes itself.
                    fragment.setListener(resp -> {
                        if (resumeConfirmView != null) {
                            resumeConfirmView.bindResume(resp);
                        }
                        fragment.dismissAllowingStateLoss();
                    });
                    getSupportFragmentManager().beginTransaction()
                            .add(fragment, "")
                            .commitAllowingStateLoss();
                }

                @Override
                public void onConfirmDelivery(RecruitResumeDetailResp resumeDetailResp) {
                    // Delivery runs only on page 0, with the resume from the panel and the ids
                    // selected in the position fragment.
                    if (resumeDetailResp == null) return;
                    if (currentTab == 0) {
                        RecruitSearchPositionTabFragment f = (RecruitSearchPositionTabFragment) tabs.get(currentTab).getFragment();
                        if (f != null) {
                            deliverResume(resumeDetailResp.getId(), f.getSelectedPositionIds());
                        }
                    }
                }
            });

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addContentView(resumeConfirmView, layoutParams);
        }

        resumeConfirmView.toggleVisibility();
    }

    /**
     * 拉出/收起 企业列表过滤面板
     */
    private void showEnterpriseParamPanel() {
        // Created once, then toggled. Its listener writes to the enterprise params only and
        // reloads page 1 only when that page is showing.
        if (enterpriseParamView == null) {
            enterpriseParamView = new RecruitEnterpriseListParamSelectionExpandView(context);
            enterpriseParamView.setVisibility(View.GONE);
            enterpriseParamView.setBaseActivity(this);
            enterpriseParamView.setOnConfigParamListener(new RecruitEnterpriseListParamSelectionExpandView.ConfigParamListener() {
                @Override
                public void onReset() {
                    if (null == getBinding()) {
                        return;
                    }

                    getBinding().textViewThree.setText(selectionText);
                    getBinding().textViewThree.setTextColor(Color.parseColor("#212121"));

                    enterpriseFilterParams.resetEnterpriseListSelectionParams();
                    reloadEnterpriseTab();
                }

                @Override
                public void onConfirm(RecruitFilterParams params, int selectedCount) {
                    if (null == getBinding()) {
                        return;
                    }

                    // A positive count adds it to the label, e.g. 3 selected filters shows
                    // selectionText followed by "(3)" in the active color.
                    if (selectedCount > 0) {
                        getBinding().textViewThree.setText(selectionText + "(" + selectedCount + ")");
                        getBinding().textViewThree.setTextColor(Color.parseColor("#256CFA"));
                    } else {
                        getBinding().textViewThree.setText(selectionText);
                        getBinding().textViewThree.setTextColor(Color.parseColor("#212121"));
                    }

                    enterpriseFilterParams.setEnterpriseListSelectionParams(params);
                    reloadEnterpriseTab();
                }
            });

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = contentTopMargin;
            addContentView(enterpriseParamView, layoutParams);
        }

        enterpriseParamView.toggle();
    }

    /**
     * 拉出/收起 企业列表排序面板
     */
    private void showEnterpriseSortPanel() {
        // Each sort choice goes to applyEnterpriseSort. Sort 1 is preselected after the panel is
        // attached, matching the "1" that resetFilters writes.
        if (enterpriseSortView == null) {
            enterpriseSortView = new RecruitEnterpriseListSortExpandView(context);
            enterpriseSortView.setVisibility(View.GONE);
            enterpriseSortView.setOnClickPositionSortListener(this::applyEnterpriseSort);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = contentTopMargin;
            addContentView(enterpriseSortView, layoutParams);
            enterpriseSortView.selectSort(1);
        }

        enterpriseSortView.toggle();
    }

    /**
     * 拉出/收起 职位列表过滤面板
     */
    private void showPositionParamPanel() {
        // Created once, then toggled. Its listener changes the position params only and reloads
        // page 0 when it is showing.
        if (positionParamView == null) {
            positionParamView = new RecruitPositionListParamSelectionExpandView(context);
            positionParamView.setVisibility(View.GONE);
            positionParamView.setBaseActivity(this);
            positionParamView.setOnConfigParamListener(new RecruitPositionListParamSelectionExpandView.ConfigParamListener() {
                @Override
                public void onReset() {
                    if (null == getBinding()) {
                        return;
                    }

                    getBinding().textViewFive.setText(selectionText);
                    getBinding().textViewFive.setTextColor(Color.parseColor("#212121"));

                    positionFilterParams.resetPositionListSelectionParams();
                    reloadPositionTab();
                }

                @Override
                public void onParamsConfigured(RecruitFilterParams params, int selectedCount) {
                    if (null == getBinding()) {
                        return;
                    }

                    // The label shows the number of filters chosen, e.g. two choices gives
                    // selectionText plus "(2)"; zero restores the plain label.
                    if (selectedCount > 0) {
                        getBinding().textViewFive.setText(selectionText + "(" + selectedCount + ")");
                        getBinding().textViewFive.setTextColor(Color.parseColor("#256CFA"));
                    } else {
                        getBinding().textViewFive.setText(selectionText);
                        getBinding().textViewFive.setTextColor(Color.parseColor("#212121"));
                    }

                    positionFilterParams.setPositionListSelectionParams(params);
                    reloadPositionTab();
                }
            });

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = contentTopMargin;
            addContentView(positionParamView, layoutParams);
        }

        positionParamView.toggle();
    }

    /**
     * 拉出/收起 职位列表排序面板
     */
    private void showPositionSortPanel() {
        // Sort 1 is preselected before the panel is attached, matching the default sort id in
        // resetFilters.
        if (positionSortView == null) {
            positionSortView = new RecruitPositionListSortExpandView(context);
            positionSortView.setVisibility(View.GONE);
            positionSortView.setOnClickPositionSortListener(this::applyPositionSort);
            positionSortView.setSort(1);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = contentTopMargin;
            addContentView(positionSortView, layoutParams);
        }

        positionSortView.toggle();
    }

    /**
     * 应用职位排序
     *
     * @param sortId   排序id
     * @param sortName 排序名称
     */
    private void applyPositionSort(int sortId, String sortName) {
        if (null == getBinding()) {
            return;
        }

        // The chosen sort name replaces the label and is drawn in the active color. The numeric id
        // is stored as a string, e.g. 2 becomes "2", before page 0 reloads.
        getBinding().textViewSix.setText(sortName);
        getBinding().textViewSix.setTextColor(Color.parseColor("#FF256CFA"));

        positionFilterParams.setSortId(String.valueOf(sortId));
        reloadPositionTab();
    }

    /**
     * 应用企业排序
     *
     * @param sortId   排序id
     * @param sortName 排序名称
     */
    private void applyEnterpriseSort(int sortId, String sortName) {
        if (null == getBinding()) {
            return;
        }

        // Same as applyPositionSort but for page 1, using textViewFour and enterpriseFilterParams.
        getBinding().textViewFour.setText(sortName);
        getBinding().textViewFour.setTextColor(Color.parseColor("#FF256CFA"));

        enterpriseFilterParams.setSortId(String.valueOf(sortId));
        reloadEnterpriseTab();
    }

    /**
     * 设置城市
     *
     * @param cityId   城市id
     * @param domain   城市域名
     * @param cityName 城市名
     */
    private void setSelectedCity(String cityId, String domain, String cityName) {
        // Reuses the existing SiteCity object and overwrites its three fields, so it is created
        // only on the first call.
        if (selectedCity == null) {
            selectedCity = new SiteCity();
        }

        selectedCity.setCityId(cityId);
        selectedCity.setDomain(domain);
        selectedCity.setChineseName(cityName);
    }

    /**
     * 应用定位得到的城市
     *
     * @param city 城市
     */
    private void applyCity(SiteCity city) {
        // An empty city id is stored as "0". The area label is left alone when the site has a
        // single fixed city, because that label is hidden then.
        setSelectedCity(TextUtils.isEmpty(city.getCityId()) ? "0" : city.getCityId(), city.getDomain(), city.getChineseName());
        if (!fixedCity && null != getBinding()) {
            getBinding().titleBar.getAreaTV().setText(city.getChineseName());
        }
    }

    /**
     * 刷新页面文本，优先使用站点配置
     */
    private void refreshText() {
        // Each text is taken from the site text config when one is stored, and from string
        // resources otherwise. It must run before initView, which puts these texts into views.
        TextSiteConfigResp config = TextConfigUtils.getTextConfig(context);
        deliverySuccessText = config == null ? getString(Strings.text_delivery_success) : config.getTextDeliverySuccess();
        goPerfectText = config == null ? getString(Strings.text_go_perfect) : config.getTextGoPerfect();
        goCreateText = config == null ? getString(Strings.text_go_create) : config.getTextGoCreate();
        createResumeText = config == null ? getString(Strings.text_create_my_resume_to_delivery) : config.getTextCreateMyResumeToDelivery();
        createResumeDescText = config == null ? getString(Strings.text_create_my_resume_desc) : config.getTextCreateMyResumeDesc();
        resumeToPerfectText = config == null ? getString(Strings.text_resume_to_perfect_to_delivery) : config.getTextResumeToPerfectToDelivery();
        resumeToPerfectDescText = config == null ? getString(Strings.text_resume_to_perfect_desc) : config.getTextResumeToPerfectDesc();
        selectionText = config == null ? getString(Strings.text_selection) : config.getTextSelection();
        areaText = config == null ? getString(Strings.text_area) : config.getTextArea();
        positionText = config == null ? context.getString(Strings.text_position) : config.getTextPosition();
        companyText = config == null ? getString(Strings.text_company) : config.getTextCompany();
        enterpriseAccountText = config == null ? getString(Strings.text_current_account_is_enterprise) : config.getTextCurrentAccountIsEnterprise();
        notRecommendText = config == null ? getString(Strings.text_not_recommend_to_post_positions) : config.getTextNotRecommendToPostPositions();
        smartSortText = config == null ? getString(Strings.text_smart_sort) : config.getTextSmartSort();
        selectPositionFirstText = config == null ? getString(Strings.text_please_select_position_first) : config.getTextPleaseSelectPositionFirst();
        batchDeliveryText = config == null ? getString(Strings.text_batch_delivery) : config.getTextBatchDelivery();
        allSelectText = config == null ? getString(Strings.text_all_select) : config.getTextAllSelect();
        locationNeverAskHint = config == null ? getString(Strings.text_location_request_permission_never_ask_hint) : config.getTextLocationRequestPermissionNeverAskHint();
        locationPermissionTitle = config == null ? getString(Strings.text_location_request_permission_title) : config.getTextLocationRequestPermissionTitle();
        locationPermissionDesc = config == null ? getString(Strings.text_location_request_permission_desc) : config.getTextLocationRequestPermissionDesc();
    }

    /**
     * 加载简历详情
     */
    private void loadResumeDetail() {
        // The hints here are shown only for non-enterprise accounts, since enterpriseDetailLoaded
        // is set by onLoginStateChanged before this call.
        recruitRepository.getResumeDetail(new ResultCallback<RecruitResumeDetailResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // A failed fetch is treated like having no resume: the create-resume hint is
                // shown.
                if (!enterpriseDetailLoaded) {
                    resumeHintView.setHintTexts(createResumeText, createResumeDescText, goCreateText);
                    resumeHintView.updateHint(true);
                }
            }

            @Override
            public void onSuccess(RecruitResumeDetailResp resp) {
                resumeDetail = resp;

                if (!enterpriseDetailLoaded) {
                    if (resumeDetail == null) {
                        resumeHintView.setHintTexts(createResumeText, createResumeDescText, goCreateText);
                        resumeHintView.updateHint(true);
                        return;
                    }

                    // A resume that exists but is not essentially complete gets the "perfect your
                    // resume" hint. A complete resume changes nothing and only fills resumeDetail
                    // for onDeliverClick.
                    if (!resumeDetail.isEssentiallyCompleted()) {
                        resumeHintView.setHintTexts(resumeToPerfectText, resumeToPerfectDescText, goPerfectText);
                        resumeHintView.updateHint(true);
                    }
                }
            }
        });
    }

    /**
     * 设置选项卡
     */
    private void setupTabs() {
        if (null == getBinding()) {
            return;
        }

        // Rebuilds the list from scratch. Index 0 is always the position fragment and index 1 the
        // enterprise fragment, and the rest of the activity relies on that order.
        tabs.clear();

        RecruitSearchPositionTabFragment positionTabFragment = RecruitSearchPositionTabFragment.newInstance();
        positionTabFragment.setFilterParams(positionFilterParams);
        positionTabFragment.setNearbyMode(areaFromAddress);
        positionTabFragment.setUserAddress(areaAddress);
        // Both fragments drive the activity's one refresh layout and footer instead of owning
        // their own.
        positionTabFragment.setRefreshLayout(getBinding().refreshLayout);
        positionTabFragment.setLoadingFooter(getBinding().footer);
        positionTabFragment.setParentActivity(this);

        tabs.add(new FragmentRequest(positionTabFragment, false));

        RecruitSearchEnterpriseTabFragment enterpriseTabFragment = RecruitSearchEnterpriseTabFragment.newInstance();
        enterpriseTabFragment.setFilterParams(enterpriseFilterParams);
        enterpriseTabFragment.setUseLocation(areaFromAddress);
        enterpriseTabFragment.setTakeoutAddress(areaAddress);
        enterpriseTabFragment.setRefreshLayout(getBinding().refreshLayout);
        enterpriseTabFragment.setLoadingFooter(getBinding().footer);

        tabs.add(new FragmentRequest(enterpriseTabFragment, false));

        // The adapter receives the same tabs list that the activity indexes by currentTab.
        pagerAdapter.setData(tabs);

        // When the caller asked for the enterprise page, the pager moves to page 1, and
        // onPageSelected then updates currentTab and the bars.
        if (!selectFirstTab) {
            getBinding().pager.setCurrentItem(1);
        }
    }

    /**
     * 查询登录状态，加载企业及简历信息
     */
    private void subscribeLoginState() {
        // Only a logged-in user triggers the enterprise and resume lookups below.
        UserManager.getInstance().queryUserExists(this::onLoginStateChanged);
    }

    private void onLoginStateChanged(Boolean isLogin) {
        if (!isLogin) {
            return;
        }

        // Success marks the account as an enterprise account and failure as not; either way the
        // resume is loaded next, so the resume hints can check the result.
        recruitRepository.getEnterpriseDetail("", new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                enterpriseDetailLoaded = false;
                loadResumeDetail();
            }

            @Override
            public void onSuccess(RecruitEnterpriseDetailResp resp) {
                enterpriseDetailLoaded = true;
                loadResumeDetail();
            }
        });
    }

    /**
     * When the keyboard opens, the title bar switches to its keyboard state and the salary choice
     * in the position filter panel is cleared.
     */
    private void onKeyboardVisibilityChanged(boolean isOpen) {
        if (isOpen) {
            if (null != getBinding()) {
                getBinding().titleBar.showKeyboard();
            }

            if (null != positionParamView) {
                positionParamView.clearSalarySelection();
            }
        }
    }

    /**
     * Any vertical scroll calls showKeyboard on the title bar, whatever the scroll values are.
     */
    private void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollY) {
        if (null != getBinding()) {
            getBinding().titleBar.showKeyboard();
        }
    }

    /**
     * 打开工作搜索列表
     *
     * @param activity 当前界面
     */
    public static void open(Activity activity, String keyword, boolean selectFirstTab) {
        // Nothing is started when the caller is null or already destroyed.
        if (null == activity || activity.isDestroyed()) {
            return;
        }

        Intent intent = new Intent(activity, RecruitSearchListActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of this activity forward in
        // the task instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD_KEY, keyword);
        bundle.putBoolean(SELECT_FIRST_TAB_KEY, selectFirstTab);

        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateCurrent() {
        // Runs once location permission is granted. The map type falls back to "baidu" when no app
        // config or map type is stored.
        PermissionHelper.dismissHintView(permissionHintView);
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        String mapType = (appConfigModel == null || TextUtils.isEmpty(appConfigModel.getCurrentMapType()))
                ? "baidu" : appConfigModel.getCurrentMapType();

        CityLocationService service = new CityLocationService(context);
        service.getCityList(mapType, new ResultCallback<SiteCity, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                if (positionAreaView != null) {
                    positionAreaView.setCurrentLocAddress(null);
                }
            }

            @Override
            public void onSuccess(SiteCity siteCity) {
                // The coordinates come back from LocationPrefs rather than from siteCity. A
                // missing value becomes 0, e.g. an empty latitude gives latitude 0.0.
                locationCity = siteCity;
                currentLocation = new Location();
                currentLocation.setLatitude(TextUtils.isEmpty(LocationPrefs.getLatitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLatitude(context)));
                currentLocation.setLongitude(TextUtils.isEmpty(LocationPrefs.getLongitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLongitude(context)));
                currentLocation.setLocationName(LocationPrefs.getName(context));
                currentLocation.setAddress(LocationPrefs.getAddress(context));

                // The area panel, if already built, gets the new location; on failure it gets null
                // instead.
                if (positionAreaView != null) {
                    positionAreaView.setCurrentLocAddress(currentLocation);
                }
            }
        });
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        // The hint view is removed on denial too, so it never stays on screen after the system
        // dialog closes.
        PermissionHelper.dismissHintView(permissionHintView);
        if (positionAreaView != null) {
            positionAreaView.setCurrentLocAddress(null);
        }
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        // After the user has chosen "never ask again", a delayed dialog shows the hint text in
        // place of a new system request.
        PermissionHelper.showNeverAskDialogDelayed(this, locationNeverAskHint, permissionHintView);
    }

    /**
     * 提交简历
     *
     * @param resumeId    简历id
     * @param positionIds 职位集合
     */
    private void deliverResume(String resumeId, List<String> positionIds) {
        // Sends one delivery request for the resume against every selected position and reads back
        // one result per position.
        recruitRepository.getDeliverResults(resumeId, positionIds, new ResultCallback<List<RecruitDeliverResultResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // A null error shows an empty message with the fail icon.
                CommonUtil.showToast(context, apiError == null ? "" : apiError.getErrorMessage(), Gravity.CENTER, -DensityUtil.dp2px(context, 50), Drawables.ic_fail);
            }

            @Override
            public void onSuccess(List<RecruitDeliverResultResp> deliverResults) {
                if (deliverResults == null) {
                    return;
                }

                List<String> successIds = new ArrayList<>();
                RecruitDeliverResultResp errorResp = null;

                // Walks the results from last to first. Each successful position is marked
                // delivered in the current fragment. errorResp ends up as the earliest failure in
                // list order.
                for (int i = deliverResults.size() - 1; i >= 0; i--) {
                    RecruitDeliverResultResp resp = deliverResults.get(i);
                    if (resp == null) {
                        continue;
                    }

                    if (resp.isSuccess()) {
                        successIds.add(resp.getPositionId());
                        FragmentRequest tab = tabs.get(currentTab);
                        RecruitSearchPositionTabFragment f = (RecruitSearchPositionTabFragment) tab.getFragment();
                        if (null != f) {
                            f.markPositionDelivered(resp.getPositionId());
                        }
                    } else {
                        errorResp = resp;
                    }
                }

                // The success toast needs every entry to succeed, and null entries count against
                // it. For example, 3 results with 2 successes shows the failed item's title; an
                // empty list gives 0 == 0 and shows success.
                if (successIds.size() == deliverResults.size()) {
                    CommonUtil.showToast(context, deliverySuccessText, Gravity.CENTER, -DensityUtil.dp2px(context, 50), Drawables.ic_success);
                } else {
                    CommonUtil.showToast(context, errorResp == null ? "" : errorResp.getTitle(), Gravity.CENTER, -DensityUtil.dp2px(context, 50), Drawables.ic_fail);
                }
            }
        });
    }

    /**
     * 批量投递点击事件
     */
    private void onDeliverClick(View view) {
        // Quick repeat taps on the delivery button are ignored.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().frameLayoutOne)) {
            return;
        }

        if (currentTab == INITIAL_TAB) {
            RecruitSearchPositionTabFragment f = (RecruitSearchPositionTabFragment) tabs.get(currentTab).getFragment();
            if (null == f) {
                return;
            }

            List<String> positionIds = f.getSelectedPositionIds();
            // Stops with a toast when nothing is selected, before any resume check or request.
            if (positionIds == null || positionIds.isEmpty()) {
                CommonUtil.showToast(context, selectPositionFirstText, Gravity.CENTER, -DensityUtil.dp2px(context, 50), Drawables.ic_fail);
                return;
            }

            // If the fragment says this is the first delivery and the app has no default-resume
            // prompt setting, the user confirms a resume in the bottom panel instead of delivering
            // right away.
            if (f.isDeliveryFirst() && !AppInfoUtils.isPromptDeliveryDefaultResume(context)) {
                showResumeConfirmPanel();
                return;
            }

            // Without a loaded resume, the create-resume hint is shown and no request is sent.
            if (resumeDetail == null) {
                resumeHintView.setHintTexts(createResumeText, createResumeDescText, goCreateText);
                resumeHintView.updateHint(false);
                return;
            }

            deliverResume(resumeDetail.getId(), positionIds);
        }
    }

    /**
     * 排序栏点击
     */
    private void onSortLayoutClick(View view) {
        // Before a sort panel opens, the other panels for that page and the area panel are closed,
        // so only one overlay is open at a time.
        if (currentTab == 0) {
            if (positionAreaView != null) {
                positionAreaView.resetAndHide();
            }
            if (positionParamView != null) {
                positionParamView.restoreAndHide();
            }
            showPositionSortPanel();
        } else {
            if (positionAreaView != null) {
                positionAreaView.resetAndHide();
            }
            if (enterpriseParamView != null) {
                enterpriseParamView.cancel();
            }
            showEnterpriseSortPanel();
        }
    }

    /**
     * 筛选栏点击
     */
    private void onSelectionLayoutClick(View view) {
        // Mirrors onSortLayoutClick: the page's sort panel and the area panel close before the
        // page's filter panel toggles.
        if (currentTab == 0) {
            if (positionSortView != null) {
                positionSortView.hide();
            }
            if (positionAreaView != null) {
                positionAreaView.resetAndHide();
            }
            showPositionParamPanel();
        } else {
            if (enterpriseSortView != null) {
                enterpriseSortView.hide();
            }
            if (positionAreaView != null) {
                positionAreaView.resetAndHide();
            }
            showEnterpriseParamPanel();
        }
    }

    @Override
    protected ActivityRecruitSearchListBinding createBinding(Context context) {
        return ActivityRecruitSearchListBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void initData() {
        // Runs after initView. setupTabs needs pagerAdapter and the refresh layout from the
        // binding.
        super.initData();
        reloadPlaceholder();
        subscribeLoginState();
        setupTabs();
    }

    @Override
    protected void initView() {
        super.initView();

        // Built from the permission texts loaded by refreshText, which runs before initView in
        // onCreate.
        permissionHintView = PermissionHelper.createHintView(this,
                locationPermissionTitle, locationPermissionDesc);

        // Top padding equal to the status bar height keeps the content below the status bar.
        getBinding().layoutFour.setPadding(0, getStatusBarHeight(), 0, 0);
        setKeyboardListener(getBinding().layoutFour, this::onKeyboardVisibilityChanged);
        getBinding().scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged);
        getBinding().titleBar.setDefaultKeyword(defaultKeyword);

        // With a single fixed city the area label is hidden; otherwise it shows the selected city
        // name, or "" when none is set.
        if (fixedCity) {
            getBinding().titleBar.getAreaTV().setVisibility(View.GONE);
        } else {
            String cityName = selectedCity == null ? "" : selectedCity.getChineseName();
            getBinding().titleBar.getAreaTV().setText(cityName);
            getBinding().titleBar.getAreaTV().setVisibility(View.VISIBLE);
        }

        getBinding().titleBar.setOnClickRecruitSearchListTitleBarListener(new RecruitSearchListTitleBar.TitleBarListener() {
            @Override
            public void onBack() {
                RecruitSearchListActivity.this.onBackPressed();
            }

            @Override
            public void onSearch(String keyword) {
                // Opening search first closes every overlay panel, so none stays open under the
                // search dialog.
                if (positionParamView != null) {
                    positionParamView.restoreAndHide();
                }
                if (positionSortView != null) {
                    positionSortView.hide();
                }
                if (enterpriseParamView != null) {
                    enterpriseParamView.cancel();
                }
                if (enterpriseSortView != null) {
                    enterpriseSortView.hide();
                }
                if (positionAreaView != null) {
                    positionAreaView.resetAndHide();
                }

                // The dialog's result goes to applyKeyword.
                SearchDialogFragment searchDialogFragment = SearchDialogFragment.newInstance("job", keyword);
                searchDialogFragment.setOnSearchListener(this::applyKeyword);
                getSupportFragmentManager().beginTransaction().add(searchDialogFragment, "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onAreaClick() {
                if (positionParamView != null) {
                    positionParamView.restoreAndHide();
                }
                if (positionSortView != null) {
                    positionSortView.hide();
                }
                if (enterpriseParamView != null) {
                    enterpriseParamView.cancel();
                }
                if (enterpriseSortView != null) {
                    enterpriseSortView.hide();
                }

                showAreaPanel();
            }

            @Override
            public void onSearchButtonClick() {
                exitBatchMode();
            }

            // A new keyword goes to both pages and to the title bar; refreshTabs then reloads the
            // current page and defers the other.
            private void applyKeyword(String keyword) {
                if (null == getBinding()) {
                    return;
                }

                positionFilterParams.setKeyword(keyword);
                enterpriseFilterParams.setKeyword(keyword);
                getBinding().titleBar.setDefaultKeyword(keyword);

                refreshTabs();
            }
        });

        getBinding().textViewSix.setText(smartSortText);
        getBinding().textViewFour.setText(smartSortText);

        getBinding().layoutTwo.setOnClickListener(this::onSortLayoutClick);

        getBinding().textViewFive.setText(selectionText);

        getBinding().textViewThree.setText(selectionText);

        getBinding().linearLayoutTwo.setOnClickListener(this::onSelectionLayoutClick);

        // tabViewTwo carries the position label and starts selected; its handler switches to page
        // 0. tabViewOne carries the company label and switches to page 1.
        getBinding().tabViewTwo.initTab(positionText, true);
        getBinding().tabViewTwo.setOnClickListener(this::selectEnterpriseTab);
        getBinding().tabViewOne.initTab(companyText, false);
        getBinding().tabViewOne.setOnClickListener(this::selectPositionTab);

        // Swiping is off, so pages change only through the tab handlers and setCurrentItem. An
        // offscreen limit of 2 keeps both fragments alive.
        getBinding().pager.setScrollEnabled(false);
        getBinding().pager.setOffscreenPageLimit(2);
        getBinding().pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentTab follows the pager here; every other method indexes tabs with it.
                currentTab = position;

                if (null == getBinding()) {
                    return;
                }

                // On page 0 the batch button (shadowLayout) shows only when the position fragment
                // has main positions; page 1 always hides it.
                if (position == 0) {
                    getBinding().titleBar.showPositionHint();
                    RecruitSearchPositionTabFragment f = (RecruitSearchPositionTabFragment) tabs.get(0).getFragment();

                    if (null != f && f.hasMainPositions()) {
                        getBinding().shadowLayout.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().shadowLayout.setVisibility(View.GONE);
                    }
                } else {
                    getBinding().titleBar.showEnterpriseHint();
                    getBinding().shadowLayout.setVisibility(View.GONE);
                }

                getBinding().tabViewTwo.setSelectStatus(position == 0);
                getBinding().tabViewOne.setSelectStatus(position == 1);

                // Each page shows its own filter and sort labels: textViewFive and textViewSix for
                // positions, textViewThree and textViewFour for enterprises.
                getBinding().textViewFive.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                getBinding().textViewThree.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                getBinding().textViewSix.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                getBinding().textViewFour.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                getBinding().titleBar.setAreaStyle(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs once the pager settles, after a switch made by setCurrentItem.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    FragmentRequest tab = tabs.get(currentTab);
                    if (null == tab || null == tab.getFragment()) {
                        return;
                    }

                    Fragment fragment = tab.getFragment();
                    // A cancelable page was not reloaded by refreshTabs. It is flagged loaded and
                    // built through onTabViewCreated, so a hidden page loads only once it is
                    // shown.
                    if (tab.isCancelable()) {
                        tabs.get(currentTab).setCancelable(false);

                        if (fragment instanceof RecruitSearchPositionTabFragment) {
                            RecruitSearchPositionTabFragment f = (RecruitSearchPositionTabFragment) fragment;
                            f.onTabViewCreated(f.getView());
                        } else {
                            RecruitSearchEnterpriseTabFragment f = (RecruitSearchEnterpriseTabFragment) fragment;
                            f.onTabViewCreated(f.getView());
                        }
                    } else {
                        // A page that is already loaded only syncs the shared footer with its own
                        // "more data" state, since both pages share one refresh layout.
                        if (fragment instanceof RecruitSearchPositionTabFragment) {
                            RecruitSearchPositionTabFragment f = (RecruitSearchPositionTabFragment) fragment;

                            if (null == getBinding()) {
                                return;
                            }

                            if (f.canLoadMore()) {
                                getBinding().footer.setNoMoreData(false);
                                getBinding().refreshLayout.setNoMoreData(false);
                            } else {
                                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            RecruitSearchEnterpriseTabFragment f = (RecruitSearchEnterpriseTabFragment) fragment;
                            if (null == getBinding()) {
                                return;
                            }

                            if (f.canLoadMore()) {
                                getBinding().footer.setNoMoreData(false);
                                getBinding().refreshLayout.setNoMoreData(false);
                            } else {
                                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                }
            }
        });
        // Created here so that setupTabs, called later from initData, can give it the tabs.
        pagerAdapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager());
        getBinding().pager.setAdapter(pagerAdapter);

        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is sent to whichever fragment is current; the two fragment types name
                // the method differently.
                FragmentRequest tab = tabs.get(currentTab);
                if (null == tab || null == tab.getFragment()) {
                    return;
                }

                Fragment fragment = tab.getFragment();
                if (fragment instanceof RecruitSearchPositionTabFragment) {
                    RecruitSearchPositionTabFragment f = (RecruitSearchPositionTabFragment) fragment;
                    f.loadMoreData();
                } else {
                    RecruitSearchEnterpriseTabFragment f = (RecruitSearchEnterpriseTabFragment) fragment;
                    f.loadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only the visible page.
                if (currentTab == 0) {
                    reloadPositionTab();
                } else {
                    reloadEnterpriseTab();
                }

                // The indicator is finished at once, right after the reload call returns.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });

        getBinding().textViewTwo.setText(batchDeliveryText);
        getBinding().textViewOne.setText(allSelectText);

        // shadowLayout starts batch mode after a login check. checkBoxOne selects or clears all.
        // frameLayoutOne sends the delivery.
        getBinding().shadowLayout.setOnClickListener(this::onBatchDeliverClick);
        getBinding().checkBoxOne.setOnClickListener(this::onSelectAllClick);

        getBinding().textViewEight.setText(batchDeliveryText);
        getBinding().frameLayoutOne.setOnClickListener(this::onDeliverClick);

        // The resume hint is added hidden at the bottom center of layoutFour and is shown later by
        // loadResumeDetail or onDeliverClick.
        resumeHintView = new RecruitHome2ResumeHintView(context);
        resumeHintView.setPossessActivity(this);
        resumeHintView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.alignWithParent = true;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        getBinding().layoutFour.addView(resumeHintView, layoutParams);

        // Runs last, once the texts and title bar keyword are set, so labels and params start in
        // their default state.
        resetFilters();
    }

    /**
     * 更新已选职位数量
     */
    public void updateSelectedCount(int count) {
        // A count of zero or less unchecks select-all and shows "(0/30)".
        if (count <= 0) {
            getBinding().checkBoxOne.setChecked(false);
            getBinding().textViewSeven.setText("(0/30)");
        } else {
            // Only the count is colored. For example, count 12 gives "(12/30)", and the span runs
            // from index 1 to 3, covering "12".
            String text = "(" + count + "/30)";
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF196DF3")),
                    1,
                    String.valueOf(count).length() + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            getBinding().textViewSeven.setText(spannableString);
        }
    }

    /**
     * 退出批量状态
     */
    private void exitBatchMode() {
        // Undoes enterBatchMode on page 0: refresh comes back, the bottom margin returns to 0, and
        // the batch bar is swapped for the normal bars.
        if (currentTab != 0) {
            return;
        }

        RecruitSearchPositionTabFragment f = (RecruitSearchPositionTabFragment) tabs.get(currentTab).getFragment();
        if (null == f) {
            return;
        }

        getBinding().refreshLayout.setEnableRefresh(true);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().refreshLayout.getLayoutParams();
        layoutParams.bottomMargin = 0;
        getBinding().refreshLayout.setLayoutParams(layoutParams);

        getBinding().layoutOne.setVisibility(View.GONE);
        getBinding().shadowLayout.setVisibility(View.VISIBLE);
        getBinding().layoutThree.setVisibility(View.VISIBLE);

        if (f.hasMainPositions()) {
            f.showMainListView();
        }
    }

    /**
     * 职位选项卡点击 - 切换到职位列表
     */
    private void selectEnterpriseTab(View v) {
        // Handler for tabViewTwo. It returns when page 0 is already selected, closes the
        // enterprise panels and moves the pager to page 0.
        if (null == getBinding()) {
            return;
        }

        if (getBinding().tabViewTwo.isCurrentSelected()) {
            return;
        }

        if (enterpriseSortView != null) {
            enterpriseSortView.hide();
        }

        if (enterpriseParamView != null) {
            enterpriseParamView.cancel();
        }

        getBinding().pager.setCurrentItem(0);
    }

    /**
     * 企业选项卡点击 - 切换到企业列表
     */
    private void selectPositionTab(View v) {
        // Handler for tabViewOne. It returns when page 1 is already selected, closes all three
        // position panels and moves the pager to page 1.
        if (null == getBinding()) {
            return;
        }

        if (getBinding().tabViewOne.isCurrentSelected()) {
            return;
        }

        if (positionSortView != null) {
            positionSortView.hide();
        }

        if (positionAreaView != null) {
            positionAreaView.resetAndHide();
        }

        if (positionParamView != null) {
            positionParamView.restoreAndHide();
        }

        getBinding().pager.setCurrentItem(1);
    }

    /**
     * 批量投递点击
     *
     * @param view 按钮视图
     */
    private void onBatchDeliverClick(View view) {
        // Quick repeat taps are ignored; login is checked before anything else.
        if (null == getBinding() || CommonUtil.isFastClick(getBinding().shadowLayout)) {
            return;
        }

        UserManager.getInstance().queryUserExists(this::handleLoginResult);
    }

    /**
     * A logged-out user is sent to sign in.
     */
    private void handleLoginResult(Boolean isLogin) {
        if (!isLogin) {
            openSignIn();
            return;
        }

        // For an enterprise account the hint dialog shows and the click ends; the next click
        // clears the flag and enters batch mode. Clicks then alternate between the dialog and
        // batch mode.
        if (!deliveryHintShown && enterpriseDetailLoaded) {
            deliveryHintShown = true;
            DeliveryHintDialogFragment fragment = DeliveryHintDialogFragment.newInstance(
                    enterpriseAccountText, notRecommendText);
            getSupportFragmentManager().beginTransaction()
                    .add(fragment, "")
                    .commitAllowingStateLoss();
            return;
        }

        deliveryHintShown = false;
        enterBatchMode();
    }

    /**
     * 选中所有
     *
     * @param view 按钮视图
     */
    private void onSelectAllClick(View view) {
        if (null == getBinding()) {
            return;
        }

        if (currentTab == 0) {
            RecruitSearchPositionTabFragment f = (RecruitSearchPositionTabFragment) tabs.get(currentTab).getFragment();
            if (null == f) {
                return;
            }

            // The checkbox has already changed state when the click arrives, so checked means
            // select the visible positions and unchecked means clear the selection.
            if (getBinding().checkBoxOne.isChecked()) {
                f.selectVisiblePositions();
            } else {
                f.clearMainAdapter();
            }
        }
    }

    /**
     * 返回时先退出批量投递状态
     */
    @Override
    public void onBackPressed() {
        // On page 0, when the position fragment has a main selection, Back restores the default
        // title bar and leaves batch mode instead of closing the screen.
        if (currentTab == 0) {
            FragmentRequest tab = tabs.get(currentTab);

            RecruitSearchPositionTabFragment f = (RecruitSearchPositionTabFragment) tab.getFragment();
            if (null != f && f.hasMainSelection()) {
                if (null != getBinding()) {
                    getBinding().titleBar.showDefaultLayout();
                }

                exitBatchMode();
            } else {
                super.onBackPressed();
            }

            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 选择地址的请求码
        if (9 == requestCode) {
            // With no result data, or no location in it, nothing changes.
            Location location = data == null ? null : (Location) data.getParcelableExtra(SelectRecruitAddressActivity.locationExtra);
            SiteCity city = data == null ? null : (SiteCity) data.getParcelableExtra(SelectRecruitAddressActivity.cityExtra);
            if (location == null) {
                return;
            }

            locationCity = city;
            currentLocation = location;

            // The picked address is added to the recent-address store before being turned into a
            // nearby address.
            RecentAddressStore.getInstance().addAddress(currentLocation, city);
            // Converts the picked location into the nearby-address type that the area panel uses.
            // Coordinates are stored as strings, e.g. 31.2 becomes "31.2".
            UserTakeoutAddressResp selectedLocation = new UserTakeoutAddressResp();
            selectedLocation.setLocationName(currentLocation.getLocationName());
            selectedLocation.setAddress(currentLocation.getAddress());
            selectedLocation.setLat(String.valueOf(currentLocation.getLatitude()));
            selectedLocation.setLng(String.valueOf(currentLocation.getLongitude()));
            selectedLocation.setCityId(locationCity.getCityId());
            selectedLocation.setCityName(locationCity.getChineseName());
            if (positionAreaView != null) {
                positionAreaView.onNearbyAddressSelected(selectedLocation);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first; most setup below reads context.
        this.context = this;
        fixedCity = SiteCityUtils.isSingleSiteCity(this);
        recruitRepository = new RecruitRepository(this.context);

        statusBarHeight = getStatusBarHeight();
        // Worked out once here. Every top-anchored overlay panel uses it as its top margin.
        contentTopMargin = statusBarHeight + DensityUtil.dp2px(context, 89);
        positionFilterParams = new RecruitFilterParams();
        enterpriseFilterParams = new RecruitFilterParams();
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        defaultKeyword = extras == null ? "" : extras.getString(KEYWORD_KEY, "");
        // A missing extras bundle or flag selects the position page.
        selectFirstTab = extras == null || extras.getBoolean(SELECT_FIRST_TAB_KEY, true);

        // With a stored city the selection copies it, using "0" for an empty id. Without one the
        // selection is blank, and a city is found either by location (when permission is held) or
        // through the city picker.
        boolean hasLocalCity = !TextUtils.isEmpty(SiteCityUtils.getCityName(context));
        if (hasLocalCity) {
            setSelectedCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ? "0" : SiteCityUtils.getCityId(context),
                    SiteCityUtils.getCityDomain(context), SiteCityUtils.getCityName(context));
        } else {
            setSelectedCity("0", "", "");

            if (!awaitingCitySelect) {
                if (PermissionUtils.hasSelfPermissions(context,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    checkCurrentLocateCity(this::applyCity);
                } else {
                    // The flag stays set until onSelectCity handles a city event.
                    awaitingCitySelect = true;
                    CitySelectActivity.open(this, false);
                }
            }
        }

        // Registered before the views exist so that onPageReload and onSelectCity can receive
        // events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Order matters: texts, then views and adapter, then data and tabs.
        refreshText();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload e) {
        // Reloads the texts, then pushes the current params to both tabs.
        refreshText();
        reloadPlaceholder();

        refreshTabs();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The PermissionsDispatcher helper needs the results to call the annotated location
        // handlers.
        RecruitSearchListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 选择城市
     *
     * @param e 选择城市事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity e) {
        if (null == getBinding()) {
            return;
        }

        // The event is ignored when the city is fixed, and when the event is flagged as a separate
        // city selection.
        if (fixedCity) {
            return;
        }
        if (e.isSeparateCitySelect()) {
            return;
        }
        awaitingCitySelect = false;
        SiteCityResp selCity = e.getSiteCity();
        // The ids are compared as strings, with "" standing in for a missing side. A null city
        // gives cityExists false, so nothing below runs.
        boolean sameCity = (selectedCity == null ? "" : selectedCity.getCityId()).equals(selCity != null ? selCity.getCityId() : "");
        boolean cityExists = selCity != null;

        // For a new city, the city is stored both in selectedCity and in SiteCityUtils, and the
        // area label is reset to its name.
        if (!sameCity & cityExists) {
            setSelectedCity(selCity.getCityId(), selCity.getDomain(), selCity.getChineseName());

            SiteCityUtils.setCityName(context, selCity.getChineseName());
            SiteCityUtils.setCityId(context, selCity.getCityId());
            SiteCityUtils.setCityDomain(context, selCity.getDomain());

            getBinding().titleBar.getAreaTV().setText(selCity.getChineseName());
            getBinding().titleBar.getAreaTV().setTextColor(Color.parseColor("#212121"));

            // A new repository is built after the city is stored.
            recruitRepository = new RecruitRepository(this.context);
            getBinding().refreshLayout.setNoMoreData(false);

            // Clicking tabViewTwo runs selectEnterpriseTab, which moves the pager back to page 0.
            if (currentTab != 0) {
                getBinding().tabViewTwo.performClick();
            }

            // 重置职位筛选UI
            if (positionAreaView != null) {
                positionAreaView.loadAreas();
            }
            if (positionParamView != null) {
                positionParamView.resetSelections();
            }
            if (positionSortView != null) {
                positionSortView.clearSelection();
            }
            // 重置企业筛选UI
            if (enterpriseParamView != null) {
                enterpriseParamView.resetSelections();
            }
            if (enterpriseSortView != null) {
                enterpriseSortView.refreshList();
            }

            // 重置筛选参数
            positionFilterParams = new RecruitFilterParams();
            enterpriseFilterParams = new RecruitFilterParams();

            // Fresh param objects lose every earlier choice. resetFilters then writes the keyword
            // and default sorts into them, and refreshTabs gives them to both fragments.
            resetFilters();
            reloadPlaceholder();
            refreshTabs();
        }
    }

    private void reloadPlaceholder() {
    }
}
