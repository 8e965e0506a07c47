/*
 * Shows one enterprise's detail screen: a header with company info, two tabs (open positions and
 * company info) that pin to the top inside a consecutive scroll view, and full-screen panels for
 * building and saving a recruiting poster. onCreate reads the enterprise ID and computes sizes;
 * refreshText fills the labels that initView then uses to wire views, listeners and the pager.
 * onResume starts the data loads through refreshData on every resume, and pull-to-refresh does the
 * same. loadDetail fills the title bar, info view and info fragment, while loadPositions rebuilds
 * the poster and position-selection panels from the returned list. Scroll callbacks keep isStuck
 * and lastScrollY to recolor the header and fade the title, and saving a poster passes the bitmap
 * as Base64 through a privacy check and, below API 30, a storage permission request.
 */
package cn.calsaza.uikit.ui.recruit;

import error.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.ViewPager;

import api2.RecruitRepository;

import helper.ImageEncoder;
import app.helper.MediaSaver;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import res2.CommonStrings;
import res.Colors;
import res.Layouts;
import app.res4.ResourceIds;
import res.ViewIds;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseAllWelfareDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseGeneratePosterExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterprisePosterDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitEnterpriseSelectedPositionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitEnterpriseDetailInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitEnterpriseDetailShimmerView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitEnterpriseDetailTabView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailTitleBar;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.pager.ConsecutivePager;
import cn.calsaza.uikit.ui.widget.pager.NoTitleFragmentPagerAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 企业详情页。
 */
@RuntimePermissions
public class RecruitEnterpriseDetailActivity extends BaseActivity {

    /** 当前活动标签。 */
    private int currentTab = DEFAULT_TAB;

    /** 默认显示的标签索引。 */
    public static final int DEFAULT_TAB = 0;

    /** 当前是否已吸顶。 */
    private boolean isStuck = false;

    /** 活动上下文。 */
    private Context context;

    /** 底部加载状态。 */
    private LoadingFooter loadingFooter;

    /** 页面内容刷新布局。 */
    private SmartRefreshLayout refreshLayout;

    /** 详情页HTTP仓库。 */
    private RecruitRepository presenter;

    /** 企业详情页面内容。 */
    private ConsecutiveScrollView scrollView;

    /** 顶部栏背景布局。 */
    private ViewGroup headerContainer;

    /** 滚动吸顶的页签布局。 */
    private ViewGroup contentContainer;

    /** 企业详情顶部栏。 */
    private RecruitPositionDetailTitleBar titleBar;

    /** 当前页面的企业ID。 */
    private String enterpriseId;

    /** 企业详情数据。 */
    private RecruitEnterpriseDetailResp enterpriseDetail;

    /** 顶部企业信息。 */
    private RecruitEnterpriseDetailInfoView infoView;

    /** 底部列表请求数据模型。 */
    private List<FragmentRequest> tabItems = new ArrayList<>();

    /** 悬浮头背景布局。 */
    private View headerBackgroundView;

    /** 可用职位筛选页签视图。 */
    private RecruitEnterpriseDetailTabView availableTab;

    /** 企业信息筛选页签视图。 */
    private RecruitEnterpriseDetailTabView infoTab;

    /** 页面可用职位筛选页签指示下划线。 */
    private View firstTabIndicator;

    /** 页面企业信息筛选页签指示下划线。 */
    private View secondTabIndicator;

    /** 页面内容使用的ViewPager。 */
    private ConsecutivePager contentPager;

    /** 页面列表加载骨架屏。 */
    private RecruitEnterpriseDetailShimmerView shimmerView;

    /** 内容页面背景布局。 */
    private ViewGroup pageBackgroundContainer;

    /** 内容页面切换数据模型。 */
    private NoTitleFragmentPagerAdapter pagerAdapter;

    /** 生成海报面板高度。 */
    private int posterExpandHeight;

    /** 顶部标题栏透明变化起始距离。 */
    private int stickyThreshold;

    /** 顶部宣传图。 */
    private ImageView headerImage;

    /** 上一次的滚动位置。 */
    private int lastScrollY;

    /** 显示当前生成海报面板。 */
    private RecruitEnterpriseGeneratePosterExpandView posterPanel;

    /** 选择当前可选择的全部岗位列表。 */
    private RecruitEnterpriseSelectedPositionExpandView selectedPositionPanel;

    /** 可用职位Fragment。 */
    private RecruitEnterpriseAvailablePositionTabFragment availablePositionFragment;

    /** 企业信息Fragment。 */
    private RecruitEnterpriseInfoTabFragment infoFragment;

    /** 企业ID参数键。 */
    private static final String ENTERPRISE_ID_EXTRA = RecruitEnterpriseDetailActivity.class.getSimpleName() + ".enterpriseId";

    /** 公司资料页面标题。 */
    private String companyInfoText;

    /** 可用职位页面标题。 */
    private String availablePositionText;

    /** 从未询问的权限提示信息内容。 */
    private String neverAskHintText;

    /** 生成图片数据的Base64。 */
    private String posterImageBase64;

    /** 保存到相册提示信息文本。 */
    private String savedImageHintText;

    /** 申请保存到相册权限标题。 */
    private String storagePermissionTitle;

    /** 申请保存到相册权限说明。 */
    private String storagePermissionDesc;

    /** 权限申请提示信息视图。 */
    private PermissionRequestHintView permissionHintView;

    /**
     * Looks up every view and attaches its listener. It reads the label fields set by refreshText,
     * so it must run after that. It ends with setupPager, which needs refreshLayout, contentPager
     * and contentContainer already assigned above.
     */
    @Override
    protected void initView() {
        //申请存储权限文本
        permissionHintView = PermissionHelper.createHintView(this, storagePermissionTitle, storagePermissionDesc);
        shimmerView = (RecruitEnterpriseDetailShimmerView) getView(ViewIds.shimmer_view);
        headerImage = (ImageView) getView(ViewIds.iv_header);
        headerContainer = (ViewGroup) getView(ViewIds.layout_header);
        pageBackgroundContainer = (ViewGroup) getView(ViewIds.layout_page_background);
        loadingFooter = (LoadingFooter) getView(ViewIds.loading_footer);
        titleBar = (RecruitPositionDetailTitleBar) getView(ViewIds.title_bar);
        ViewGroup.MarginLayoutParams titleBarParams = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
        // Offsets the title bar by the status bar height so it sits below the system bar.
        titleBarParams.topMargin = getStatusBarHeight();
        titleBar.setCollapsedIcons();
        titleBar.setOnClickTitleBarListener(new RecruitPositionDetailTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBack() {
                // Calls the base class back handling directly. Unlike this class's onBackPressed
                // override, it does not first collapse an open poster or position panel.
                RecruitEnterpriseDetailActivity.super.onBackPressed();
            }

            @Override
            public void onActionClick() {
                // The detail arrives asynchronously from loadDetail, so share taps made before it
                // loads are ignored.
                if(enterpriseDetail == null){
                    return;
                }
                //分享
                ShareInfoModel shareInfo = new ShareInfoModel(enterpriseDetail.getEnterpriseTitle(),enterpriseDetail.getAddress(),
                        enterpriseDetail.getUrl(),null);
                ShareFuncConfig funcConfig = new ShareFuncConfig(enterpriseDetail.getUrl());
                RecruitEnterpriseDetailActivity.this.openShare(shareInfo,funcConfig);
            }

            @Override
            public void onFavoriteChanged(boolean isChecked) {
                // Login is checked asynchronously. A user who is not logged in is sent to sign-in
                // and no favorite request is made.
                UserManager.getInstance().queryUserExists(isLogin -> {
                    if(!isLogin){
                        openSignIn();
                    }else {
                        toggleCollect(isChecked);
                    }
                });
            }
        });

        refreshLayout = (SmartRefreshLayout) getView(ViewIds.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //重新生成碎片数据源
                RecruitEnterpriseDetailActivity.this.setupPager();
                // setupPager has just built new fragments and a new adapter, which puts the pager
                // back on page 0, so the tab the user was on is restored here.
                RecruitEnterpriseDetailActivity.this.contentPager.setCurrentItem(RecruitEnterpriseDetailActivity.this.currentTab);
                RecruitEnterpriseDetailActivity.this.refreshData();
                // Clears the no-more-data state left by the previous list so the footer can load
                // again.
                refreshLayout.setNoMoreData(false);
                // finishRefresh runs right away, so the pull indicator closes without waiting for
                // the requests started by refreshData.
                refreshLayout.finishRefresh();
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // Keeps the scroll view's sticky offset in step with the footer drag offset, so the pinned
        // tab row moves with the content while the footer is pulled. scrollView is assigned just
        // below, but this callback fires only on a footer drag, after initView has finished.
        refreshLayout.setOnMultiListener(new SimpleMultiListener(){
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                //底部拖动时同步更新ConsecutiveScrollView的吸顶偏移量
                scrollView.setStickyOffset(offset);
            }
        });

        scrollView = (ConsecutiveScrollView) getView(ViewIds.scroll_view);
        // Every vertical scroll change goes to onScrollChanged, which drives the header color and
        // the title alpha.
        scrollView.setOnVerticalScrollChangeListener((view, scrollY, oldScrollY, scrollState) -> onScrollChanged(view, scrollY, oldScrollY, scrollState));

        infoView = (RecruitEnterpriseDetailInfoView) getView(ViewIds.enterprise_info_view);
        infoView.setOnClickEnterpriseInfoListener(new RecruitEnterpriseDetailInfoView.EnterpriseInfoListener() {

            @Override
            public void onNavigate(String lng, String lat, String address) {
                // Four map apps are checked by package name. The flags go into NavMapInfo so the
                // map dialog knows which of them are installed.
                boolean isInstalledBaiDuMap =
                            CommonUtil.isAppInstalled(context, "com.baidu.BaiduMap");
                boolean isInstalledGaoDeMap =
                    CommonUtil.isAppInstalled(context, "com.autonavi.minimap");
                boolean isInstalledGoogleMap =
                            CommonUtil.isAppInstalled(context, "com.google.android.apps.maps");
                boolean isInstalledYandexMap =
                            CommonUtil.isAppInstalled(context, "ru.yandex.yandexmaps");
                // An empty longitude or latitude becomes 0. A non-empty value that is not a number
                // makes Double.parseDouble throw NumberFormatException.
                NavMapInfo mapInfo = new NavMapInfo(address, TextUtils.isEmpty(lng) ? 0D: Double.parseDouble(lng), TextUtils.isEmpty(lat) ? 0D: Double.parseDouble(lat), isInstalledBaiDuMap, isInstalledGaoDeMap,
                        isInstalledGoogleMap, isInstalledYandexMap);
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // was saved, but the transaction is not kept if that state is later restored.
                getSupportFragmentManager().beginTransaction().add(MapDialogFragment.newInstance(mapInfo, null), "").commitAllowingStateLoss();
            }

            @Override
            public void onWelfareMore(List<RecruitEnterpriseDetailResp.IconWelfare> iconWelfares) {
                //已经打开了就不需要再次打开
                if(RecruitEnterpriseAllWelfareDialogFragment.isShowing){
                    // The static isShowing flag stops repeated taps from stacking dialogs. The
                    // dialog below receives the whole enterpriseDetail, not the iconWelfares list
                    // passed in.
                    return;
                }
                //企业所有福利
                getSupportFragmentManager().beginTransaction().add(RecruitEnterpriseAllWelfareDialogFragment.newInstance(enterpriseDetail), "").commitAllowingStateLoss();
            }
        });
        headerBackgroundView = getView(ViewIds.view_header_background);
        firstTabIndicator = getView(ViewIds.view_available_position_indicator);
        secondTabIndicator = getView(ViewIds.view_company_info_indicator);
        availableTab = (RecruitEnterpriseDetailTabView) getView(ViewIds.tab_available_position);
        availableTab.bind(availablePositionText, true);
        availableTab.setOnClickListener(v -> {
            // isFastClick throttles rapid taps; a throttled tap does nothing.
            if(CommonUtil.isFastClick(availableTab)){
                return;
            }
            //如果是可用职位已经被选择，就不需要再次选择
            if(currentTab != 0){
                // Changing the page fires onPageSelected, which updates currentTab, the indicators
                // and the background. scrollToContent then pins the tab row unless it is already
                // pinned.
                contentPager.setCurrentItem(0);
                scrollToContent();
            }
        });
        infoTab = (RecruitEnterpriseDetailTabView) getView(ViewIds.tab_company_info);
        infoTab.bind(companyInfoText, false);
        // Same flow as the positions tab, but for page 1; see onInfoTabClick.
        infoTab.setOnClickListener(v -> RecruitEnterpriseDetailActivity.this.onInfoTabClick(v));
        contentContainer = (ViewGroup) getView(ViewIds.layout_tab);
        contentPager = (ConsecutivePager) getView(ViewIds.pager_content);
        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs never
        // destroys either page's view.
        contentPager.setOffscreenPageLimit(2);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                //更新索引
                RecruitEnterpriseDetailActivity.this.currentTab = position;
                //切换主背景色
                RecruitEnterpriseDetailActivity.this.pageBackgroundContainer.setBackgroundColor(Color.parseColor(RecruitEnterpriseDetailActivity.this.currentTab == 0 ? "#FFF7F9FC" : "#FFFFFFFF"));
                // Page 0 uses a light tinted background and page 1 uses white. The indicators are
                // toggled by alpha rather than visibility, so both keep their layout space.
                if(position == 0){
                    RecruitEnterpriseDetailActivity.this.firstTabIndicator.setAlpha(1);
                    RecruitEnterpriseDetailActivity.this.secondTabIndicator.setAlpha(0);
                }else {
                    RecruitEnterpriseDetailActivity.this.firstTabIndicator.setAlpha(0);
                    RecruitEnterpriseDetailActivity.this.secondTabIndicator.setAlpha(1);
                }
                RecruitEnterpriseDetailActivity.this.availableTab.setSelectStatus(RecruitEnterpriseDetailActivity.this.currentTab == 0);
                RecruitEnterpriseDetailActivity.this.infoTab.setSelectStatus(RecruitEnterpriseDetailActivity.this.currentTab == 1);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Work runs only once a swipe settles, so a drag that passes over a page does not
                // trigger loads.
                if(state != ViewPager.SCROLL_STATE_IDLE){
                    return;
                }
                // state here was changed to IDLE
                FragmentRequest fragmentRequest = RecruitEnterpriseDetailActivity.this.tabItems.get(currentTab);
                // tabItems always holds two entries after setupPager, so currentTab 0 or 1 is a
                // valid index. An entry without a fragment is skipped.
                if(fragmentRequest == null || fragmentRequest.getFragment() == null){
                    return;
                }
                //如果已经销毁，就需要重新请求数据
                if(fragmentRequest.isCancelable()){
                    // The flag is cleared before reloading so the reload runs once.
                    // onTabViewCreated is handed the fragment's current view to redo its initial
                    // load.
                    RecruitEnterpriseDetailActivity.this.tabItems.get(currentTab).setCancelable(false);
                    if(RecruitEnterpriseDetailActivity.this.currentTab == 0){
                        availablePositionFragment.onTabViewCreated(availablePositionFragment.getView());
                    }else{
                        infoFragment.onTabViewCreated(infoFragment.getView());
                    }
                }else if(RecruitEnterpriseDetailActivity.this.currentTab == 0){
                    // On the positions page, the shared footer and refresh layout are re-synced
                    // with whether the fragment still has more pages. The info page leaves them
                    // untouched.
                    if(availablePositionFragment.canLoadMore()){
                        loadingFooter.setNoMoreData(false);
                        refreshLayout.setNoMoreData(false);
                    }else{
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
        //首先构造ViewPager使用的ItemFragment
        setupPager();
    }

    /**
     * Scrolls until contentContainer is pinned. It does nothing when isStuck, as kept by
     * onScrollChanged, says the row is already at the top.
     */
    private void scrollToContent() {
        //已吸顶则不再滚动
        if(isStuck){
            return;
        }
        //吸顶
        scrollView.scrollToChild(contentContainer);
    }

    /**
     * 监听滚动以更新页面各种滚动效果。
     * @param view 对应的滚动视图
     * @param scrollY y轴偏移
     * @param oldScrollY 原先的偏移
     * @param scrollState 滚动状态
     */
    private void onScrollChanged(View view, int scrollY, int oldScrollY, int scrollState) {
        //是否吸顶
        boolean stuck = this.scrollView.theChildIsStick(contentContainer);
        // The tab row counts as pinned when the scroll view reports it stuck, or when the offset
        // exactly equals its top. scrollY 0 always takes the unpinned branch.
        if (scrollY > 0 && (stuck || scrollY == contentContainer.getTop())) {
            // Color extraction runs only on the transition into the pinned state, not on every
            // scroll event while the row stays pinned.
            if(!isStuck){
                //提取sticky头部的颜色
                Palette.from(DrawableUtil.drawableToBitmap(headerImage.getBackground())).maximumColorCount(5)
                        .generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@Nullable Palette palette) {
                                if (palette != null) {
                                    // Only up to five colors were requested above, so this list is
                                    // short. Palette may also deliver null, which leaves the
                                    // header as it is.
                                    List<Palette.Swatch> allSwatches = palette.getSwatches();
                                    Palette.Swatch dominantSwatch = null;
                                    //取像素数量最多的色样
                                    for (Palette.Swatch swatch : allSwatches) {
                                        if (swatch != null) {
                                            int population = swatch.getPopulation();
                                            // Keeps the swatch with the most pixels; a missing
                                            // best counts as 0. For example, populations 120, 300
                                            // and 80 select the 300 swatch.
                                            if ((dominantSwatch == null ? 0 : dominantSwatch.getPopulation()) < population) {
                                                dominantSwatch = swatch;
                                            }
                                        }
                                    }
                                    // If no swatch exists, the header keeps its colors and the
                                    // image stays visible.
                                    if (dominantSwatch != null) {
                                        int color = dominantSwatch.getRgb();
                                        RecruitEnterpriseDetailActivity.this.headerBackgroundView.setBackgroundColor(color);
                                        RecruitEnterpriseDetailActivity.this.headerContainer.setBackgroundColor(color);
                                        // The header image is made fully transparent so only the
                                        // extracted color shows behind the pinned bar.
                                        RecruitEnterpriseDetailActivity.this.headerImage.setAlpha(0F);
                                    }
                                }
                            }
                        });
            }
            //标记吸顶时各种逻辑执行完成
            isStuck = true;
        } else {
            // Each unpinned scroll event restores the theme header color and full image opacity,
            // even when the row was already unpinned.
            isStuck = false;
            //设置浮层背景为纯色
            RecruitEnterpriseDetailActivity.this.headerBackgroundView.setBackgroundColor(DrawableUtil.getColor(context,Colors.header_background));
            RecruitEnterpriseDetailActivity.this.headerContainer.setBackgroundColor(DrawableUtil.getColor(context,Colors.header_background));
            RecruitEnterpriseDetailActivity.this.headerImage.setAlpha(1F);
        }
        //当位置未发生变化时
        if(scrollY == lastScrollY){
            // Repeated events at the same offset stop here, so the alpha math runs only on real
            // movement.
            return;
        }
        //跟随偏移量更新透明度
        updateTitleAlpha(scrollY);
        //更新上一步保存的位置
        this.lastScrollY = scrollY;
    }

    /**
     * 跟随偏移量更新透明度
     * @param scrollY 偏移量
     */
    private void updateTitleAlpha(int scrollY) {
        // Example with stickyThreshold 100 px: scrollY 0 gives remaining 100 and alpha 1, so the
        // name alpha is 0. scrollY 50 gives remaining 75 and alpha 0.67, so the name alpha is
        // about 0.33. scrollY 100 gives alpha 0, so the name is fully opaque.
        float remaining = stickyThreshold - scrollY * 0.5F;
        float alpha = (stickyThreshold - scrollY) / (remaining < 0 ? 0 : remaining);
        titleBar.setEnterpriseNameAlpha(1 - alpha);
    }

    /**
     * 单击切换到企业信息页面。
     * @param v 单击地点
     */
    private void onInfoTabClick(View v) {
        // Same throttle as the positions tab. A tap on the already selected page is ignored.
        if(CommonUtil.isFastClick(infoTab)){
            return;
        }
        //如果是企业信息已经被选择，就不需要再次选择
        if(currentTab != 1){
            // Fires onPageSelected for page 1, then pins the tab row if it is not already pinned.
            contentPager.setCurrentItem(1);
            scrollToContent();
        }
    }

    /**
     * 加载可选的岗位列表。
     */
    private void loadPositions() {
        // Runs on every refreshData, so each resume and each pull-to-refresh rebuilds both panels
        // from the fresh list. A failed request keeps the panels from the last success.
        presenter.getPositionsByCompany(enterpriseId, new ResultCallback<List<RecruitPositionResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitPositionResp> data) {
                //生成海报的面板
                removeFromParent(posterPanel);
                // Panels from an earlier load are detached first; otherwise every refresh would
                // add another pair of full-screen views. On the first load both fields are null,
                // which removeFromParent ignores.
                removeFromParent(selectedPositionPanel);
                posterPanel = new RecruitEnterpriseGeneratePosterExpandView(context);
                // Both panels use posterExpandHeight from onCreate, which stays 0 when the screen
                // width was not positive.
                posterPanel.setExpandHeightPx(posterExpandHeight);
                RelativeLayout.LayoutParams posterLps = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
                // addContentView lays the panel over the whole activity content. It starts GONE
                // and is shown through toggle.
                addContentView(posterPanel, posterLps);
                posterPanel.setVisibility(View.GONE);
                //职位列表
                posterPanel.setSelectedPositionList(data);
                posterPanel.setOnClickGeneratePosterListener(new RecruitEnterpriseGeneratePosterExpandView.GeneratePosterListener() {
                    @Override
                    public void onGenerate() {
                        // Opens or closes the position-selection panel. That field is assigned
                        // later in this same onSuccess, before any click can reach this callback.
                        if(selectedPositionPanel != null){
                            selectedPositionPanel.toggle();
                        }
                    }

                    @Override
                    public void onTemplateSelected(List<String> positionIds, String templateId) {
                        // The chosen position IDs and the template value open a new poster dialog;
                        // the template value fills the dialog's imagePath parameter.
                        showPosterDialog(positionIds,templateId);
                    }
                });

                //选择岗位的面板
                selectedPositionPanel = new RecruitEnterpriseSelectedPositionExpandView(context);
                selectedPositionPanel.setExpandHeightPx(posterExpandHeight);
                RelativeLayout.LayoutParams selectedPositionLps = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
                addContentView(selectedPositionPanel, selectedPositionLps);
                selectedPositionPanel.setVisibility(View.GONE);
                //职位列表
                selectedPositionPanel.setSelectPositionList(data);
                // Confirming a selection hides the selection panel and hands the chosen positions
                // to the poster panel, replacing the full list it started with.
                selectedPositionPanel.setOnConfirmSelectedPositionListener((selectPositionList -> {
                    //切换岗位面板
                    selectedPositionPanel.toggle();
                    //更新列表
                    posterPanel.setSelectedPositionList(selectPositionList);
                }));
            }

            @Override
            public void onFail(ApiError e) {

            }
        });
    }


    /**
     * 将视图从其父布局中移除。
     * @param view 需要移除的视图
     */
    private void removeFromParent(View view) {
        // Only a view attached to a ViewGroup is removed; null or detached views are left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 在有保存图片权限时打开保存企业海报。
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void savePosterWithPermission() {
        // The PermissionsDispatcher helper calls this once storage access is granted. The
        // rationale view is removed before saving.
        PermissionHelper.dismissHintView(permissionHintView);
        savePosterImage();
    }

    /**
     * 当权限被拒绝时，执行操作。
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
      // On denial only the hint view is removed, and no image is saved.
      PermissionHelper.dismissHintView(permissionHintView);
    }

    /**
     * 当权限被永久拒绝时，执行操作。
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
      // When the user chose never to be asked again, a delayed dialog shows neverAskHintText, and
      // the hint view is passed along.
      PermissionHelper.showNeverAskDialogDelayed(this, neverAskHintText, permissionHintView);
    }

    /**
     * 显示生成的海报结果。
     * @param positionIds 选择的岗位ID列表
     * @param imagePath 岗位模板图片地址
     */
    private void showPosterDialog(List<String> positionIds, String imagePath) {
        // Each call builds a new dialog instance with its own listener.
        RecruitEnterprisePosterDialogFragment posterDialogFragment = RecruitEnterprisePosterDialogFragment.newInstance(positionIds, imagePath);
        posterDialogFragment.setListener(new RecruitEnterprisePosterDialogFragment.PosterListener() {
            @Override
            public void onSave(Bitmap bitmap) {
                // The bitmap is kept as Base64 in a field because saving may happen later, after
                // the privacy prompt or the permission result, and savePosterImage reads only that
                // field.
                posterImageBase64 = ImageEncoder.bitmapToBase64(bitmap);
                // If the privacy notice has not been shown, it is shown first and saving continues
                // from its callback.
                if (AppInfoUtils.isPrivacyShown(context)){
                    savePosterOrRequestPermission();
                } else {
                    showPrivacyPolicy(() -> savePosterAfterPrivacy(RecruitEnterpriseDetailActivity.this));
                }
            }

            private void savePosterAfterPrivacy(RecruitEnterpriseDetailActivity activity) {
                activity.savePosterOrRequestPermission();
            }

            @Override
            public void onPosterClicked() {
                // Tapping the poster only closes the dialog.
                posterDialogFragment.dismissAllowingStateLoss();
            }
        });
        getSupportFragmentManager().beginTransaction().add(posterDialogFragment, "").commitAllowingStateLoss();
    }

    /**
     * 初始化当前的数据模型。
     */
    private void setupPager() {
        // Clearing first keeps tabItems at exactly two entries, positions at index 0 and info at
        // index 1, matching the page indexes that currentTab holds.
        tabItems.clear();
        availablePositionFragment = RecruitEnterpriseAvailablePositionTabFragment.newInstance(enterpriseId);
        // The positions fragment shares this activity's refresh layout, which
        // onPageScrollStateChanged also updates for page 0.
        availablePositionFragment.setRefreshLayout(refreshLayout);
        // A retry in the positions fragment calls dismissPosterPanel.
        availablePositionFragment.setRetryListener(() -> dismissPosterPanel());
        tabItems.add(new FragmentRequest(availablePositionFragment,false));

        infoFragment = RecruitEnterpriseInfoTabFragment.newInstance();
        tabItems.add(new FragmentRequest(infoFragment,false));

        // Each call installs a new adapter with the new fragments, and the pager starts from page
        // 0 unless the caller sets the item, as onRefresh does.
        pagerAdapter = new NoTitleFragmentPagerAdapter(getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        pagerAdapter.setFragments(tabItems);
        //获取view的高度
        contentContainer.post(() -> adjustPagerHeight());
    }

    /**
     * 如果当前可以关闭生成海报面板，就执行关闭操作。
     */
    private void dismissPosterPanel() {
        //如果已经创建了面板，就切换面板
        if(posterPanel != null){
            // Does nothing before loadPositions has created the panel; otherwise it flips the
            // panel's visibility through toggle.
            posterPanel.toggle();
        }
    }

    /**
     * 调整Pager的高度。
     */
    private void adjustPagerHeight() {
        //更新内容区域高度
        contentPager.setAdjustHeight(DensityUtil.dp2px(context,51F));
    }

    /**
     * 更新页面视图内容。
     */
    private void refreshData(){
        //加载职位列表
        loadPositions();
        //加载详情。
        loadDetail();
    }

    /**
     * 收藏或者取消收藏操作。
     * @param checked 收藏或者取消收藏
     */
    private void toggleCollect(boolean checked) {
        // The title bar changes only after the server accepts the change, so after a failure it
        // keeps its earlier state.
        presenter.setEnterpriseFavorite(enterpriseId, checked, new ResultCallback<String, ApiError>() {

            @Override
            public void onSuccess(String imgUrl) {
                RecruitEnterpriseDetailActivity.this.titleBar.setFavorite(checked,checked);
            }

            @Override
            public void onFail(ApiError error) {
                // Errors without a message are dropped silently.
                if(error == null || TextUtils.isEmpty(error.getMessage())){
                    return;
                }
                // The toast is centered and shifted 50 dp upward, using the shared toast layout.
                CommonUtil.showToast(context,error.getMessage(), Gravity.CENTER, -DensityUtil.dp2px(context, 50F), Layouts.layout_toast);
            }
        });
    }

    /**
     * 加载企业详情。
     */
    private void loadDetail() {
        presenter.getEnterpriseDetail(enterpriseId, new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitEnterpriseDetailResp data) {
                // The stored detail feeds the share action and the welfare dialog. Null data gives
                // a favorite state of false and an empty name.
                enterpriseDetail = data;
                // The first successful load reveals the content and stops the skeleton
                // placeholder.
                refreshLayout.setVisibility(View.VISIBLE);
                shimmerView.hideShimmer();
                titleBar.setFavorite(data != null && data.isCollect(),false);
                titleBar.setEnterpriseName(data == null ? "" : data.getEnterpriseTitle());
                infoView.bindData(data);
                // infoFragment is the instance from the latest setupPager, so a pull-to-refresh
                // sends the data to the new fragment.
                infoFragment.setEnterpriseDetail(data);
            }

            @Override
            public void onFail(ApiError e) {

            }
        });
    }

    /**
     * 先申请保存图片权限再保存图片。
     */
    private void savePosterOrRequestPermission() {
        // From API 30 the image is saved without asking for WRITE_EXTERNAL_STORAGE. Below that,
        // PermissionHelper decides whether to show the rationale first.
        if (Build.VERSION.SDK_INT >= 30) {
            savePosterImage();
        } else {
            PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                // With a hint, the explanation view is attached before the system request; without
                // one, the request is made directly. Both paths reach savePosterWithPermission
                // when access is granted.
                @Override
                public void onRequestWithHint() {
                    //显示权限说明
                    PermissionHelper.attachHintView(RecruitEnterpriseDetailActivity.this, permissionHintView);
                    //执行申请权限
                    RecruitEnterpriseDetailActivityPermissionsDispatcher.savePosterWithPermissionWithPermissionCheck(RecruitEnterpriseDetailActivity.this);
                }

                @Override
                public void onRequestWithoutHint() {
                    RecruitEnterpriseDetailActivityPermissionsDispatcher.savePosterWithPermissionWithPermissionCheck(RecruitEnterpriseDetailActivity.this);
                }
            });
        }
    }


    /**
     * 保存海报资源。
     */
    private void savePosterImage() {
      // Writes the Base64 poster set by onSave and shows savedImageHintText. It relies on onSave
      // having filled posterImageBase64 first.
      MediaSaver.saveBase64Image(context, posterImageBase64, savedImageHintText, null);
    }

    @Override
    public void onBackPressed() {
        //如果选择全部岗位展开了，隐藏岗位面板
        if (selectedPositionPanel != null && selectedPositionPanel.getVisibility() == View.VISIBLE) {
            // Back closes the selection panel first, then the poster panel, and only then leaves
            // the screen. Each press closes at most one panel.
            selectedPositionPanel.toggle();
        } else if (posterPanel != null && posterPanel.getVisibility() == View.VISIBLE) {//如果海报面板展开了，隐藏海报面板
            posterPanel.toggle();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the activity is removed from the default
        // EventBus when destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // shimmerView is found in initView during onCreate; the null check covers the case where
        // it is still missing.
        if(shimmerView != null){
            //暂停动画
            shimmerView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skeleton animation resumes only while it is visible, which means before a detail
        // load has hidden it.
        if(shimmerView != null && shimmerView.getVisibility() == View.VISIBLE){
            shimmerView.onResume();
        }
        //重新创建仓库并刷新数据
        presenter = new RecruitRepository(context);
        refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // context is set first because the repository, size math and later callbacks all use it.
        context = this;
        presenter = new RecruitRepository(context);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        // Without extras the ID is an empty string; with extras but no such key it is null.
        enterpriseId = extras == null ? "" : extras.getString(ENTERPRISE_ID_EXTRA,null);
        // The title fade spans the status bar height plus 24 dp of scrolling.
        stickyThreshold = getStatusBarHeight() + DensityUtil.dp2px(context,24F);
        // Example on a 375 dp screen at density 2 (750 px), ignoring rounding in DensityUtil: the
        // poster is 160 dp (320 px) wide and 305 dp (610 px) tall, so the panel is 610 / 610 ×
        // 1120 = 1120 px (560 dp). A 414 dp screen scales each step by 414/375, giving about 618
        // dp.
        int screenWidth = AppInfoUtils.getScreenWidth(context);
        //屏幕宽度有效时计算海报面板高度
        if(screenWidth > 0){
            //以375宽度为基准，按160换算宽度
            float posterWidth = DensityUtil.dp2px(context,
                DensityUtil.px2dp(context,screenWidth) / 375F *
                    160);
            //按模板比例计算海报高度
            float posterHeight = DensityUtil.dp2px(context,
                DensityUtil.px2dp(context,
                    posterWidth) / 160F * 305);
            //海报高度
            posterExpandHeight = (int)(posterHeight/DensityUtil.dp2px(context,305F)*DensityUtil.dp2px(context,560F));
        }
        // Registered before the layout is set; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The layout must be set before refreshText and initView, because initView looks up views
        // from it.
        setContentView(Layouts.activity_recruit_enterprise_detail);
        //需要处理用词
        refreshText();
        //加载控件
        initView();
    }

    /**
     * 根据站点配置刷新页面文案。
     */
    private void refreshText() {
        // Without a site config, each label falls back to the app's string resources; otherwise
        // every label comes from the config.
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        companyInfoText = textSiteConfigResp == null ? getString(ResourceIds.text_company_info): textSiteConfigResp.getTextCompanyInfo();
        availablePositionText = textSiteConfigResp == null ? getString(ResourceIds.text_available_position): textSiteConfigResp.getTextAvailablePosition();
        neverAskHintText = textSiteConfigResp == null ? getString(CommonStrings.text_storage_request_permission_never_ask_hint): textSiteConfigResp.getTextStorageRequestPermissionNeverAskHint();
        savedImageHintText = textSiteConfigResp == null ? getString(ResourceIds.text_has_save_image_to_album): textSiteConfigResp.getTextHasSaveImageToAlbum();
        storagePermissionTitle = textSiteConfigResp == null ? getString(ResourceIds.text_storage_request_permission_title): textSiteConfigResp.getTextStorageRequestPermissionTitle();
        storagePermissionDesc = textSiteConfigResp == null ? getString(ResourceIds.text_storage_request_permission_desc): textSiteConfigResp.getTextStorageRequestPermissionDesc();
    }

    /**
     * 打开企业详情页。
     * @param activity 触发的活动
     * @param enterpriseId 企业ID
     */
    public static void open(Activity activity, String enterpriseId) {
        //activity不为空，并且不在已销毁时，发起跳转
        if (activity != null && !activity.isDestroyed()) {
            // The ID goes under the class-specific key that onCreate reads back.
            Intent intent = new Intent(activity, RecruitEnterpriseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(ENTERPRISE_ID_EXTRA,enterpriseId);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Forwards the result to the PermissionsDispatcher helper. Without this, none of the three
      // annotated storage methods would run.
      RecruitEnterpriseDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
