/*
 * Builds a home screen with a collapsing header (city label, title and search bar) and a row of
 * top sections. Those sections are more-menu modules, module info, banners, statistics, common
 * services and floating ads, fetched through two API clients. Below them, a ViewPager holds
 * ResoldTabFragment lists that share one refresh layout and one loading footer. onCreate resolves
 * the city from saved preferences, device location or the city picker; onViewCreated builds the
 * views and starts the first loads. Scrolling drives applyScrollOffset to shrink the header, and
 * pull-to-refresh, city events and tab swipes coordinate through the tabs list and
 * selectedTabIndex.
 */
package cn.calsaza.uikit.ui.resold;

import error.ApiError;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.ResoldStaticsResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.SystemAnnounceInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseHomeBindingFragment;
import cn.calsaza.uikit.base.BaseHomeFragment;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.common.event.EventOnChangeAssignStyle;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnSelectCity;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.city.CitySelectActivity;
import cn.calsaza.uikit.ui.home.dialog.SearchDialogFragment;
import cn.calsaza.uikit.ui.home.dialog.SystemAnnounceDialogFragment;
import cn.calsaza.uikit.ui.resold.databinding.FragmentResoldHomeBinding;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import api2.ResoldApiClient;
import api2.ServerApiClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import callback.ResultCallback;

import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import res.ResourceColors;
import app.res2.StringRes;

/**
 * Lifecycle order matters: onCreate sets context, viewType, cityFixed, the API clients and
 * currentCity before onViewCreated reads them. Every asynchronous callback re-checks getBinding()
 * before touching views.
 */
public class ResoldHomeFragment extends BaseHomeBindingFragment<FragmentResoldHomeBinding> {
    private final String tag = ResoldHomeFragment.class.getSimpleName();
    /**
     * Captured once in onCreate and reused by every later call, including network callbacks and
     * layout listeners.
     */
    private Context context;
    /**
     * Both clients are rebuilt in onSelectCity after the new city has been written to
     * SiteCityUtils.
     */
    private ServerApiClient moduleRepository;
    private ResoldApiClient resoldRepository;
    private Paint titlePaint;
    // 当前的城市信息
    private SiteCity currentCity;
    // 从头开始滚动，搜索框左侧开始的位置
    private int searchMarginStart;
    // 从头开始滚动，搜索框右侧开始的位置
    private int initialMarginEnd;
    // 滚动过程中，搜索框到前边的过程中，左侧开始的位置
    private int targetMarginStart;
    // 滚动过程中，搜索框到顶端的过程中，右侧开始的位置
    private int targetMarginEnd;
    // 当前选中的Fragment下标
    private int selectedTabIndex = 0;
    // 标题栏初始的顶部margin
    private int titleBarTopMargin;
    // 标题栏滚动后最小的顶部margin
    private int collapsedTopMargin;
    /**
     * Both layout-param objects are fetched in onViewCreated after initViews returns. The
     * global-layout listeners that use searchBarParams fire on a later layout pass, so the field
     * is set by then.
     */
    private RelativeLayout.LayoutParams titleBarParams;
    private RelativeLayout.LayoutParams searchBarParams;
    // 内容Fragment列表
    private final List<FragmentRequest> tabs = new ArrayList<>();
    // 标识页面的类型
    private int viewType;
    // 记录上一次滚动时y的坐标
    private int lastScrollY;
    // 城市已经固定，不允许切换
    private boolean cityFixed;
    // 标识城市对话框是否已经显示过了
    private boolean cityDialogShown = false;
    /**
     * Created in initViews and attached to the activity's content view, so it floats above the
     * whole screen. Its contents come from loadMenuModules.
     */
    private MenuPanelView menuPanel;

    // 分享相关的字段
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    private String moduleTitle;
    private String moduleUrl;

    @Override
    protected FragmentResoldHomeBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentResoldHomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        cityFixed = SiteCityUtils.isSingleSiteCity(context);
        moduleRepository = new ServerApiClient(context);
        resoldRepository = new ResoldApiClient(context);
        Bundle args = getArguments();
        // With no arguments, or an argument bundle missing the key, the page behaves as type 3.
        viewType = null == args ? 3 : args.getInt("BaseHomeFragment.viewType", 3);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(DensityUtil.dpToPx(context, 16));
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setColor(Color.parseColor("#FF080808"));

        // A saved city name counts as a restored city; its id falls back to "0" if empty. With no
        // name, a placeholder city "0" is set until location or the picker supplies one.
        if (!TextUtils.isEmpty(SiteCityUtils.getCityName(context))) {
            updateCity(TextUtils.isEmpty(SiteCityUtils.getCityId(context)) ?
                            "0" : SiteCityUtils.getCityId(context),
                    SiteCityUtils.getCityDomain(context), SiteCityUtils.getCityName(context));
        } else {
            // 当前没有城市，先定位获取城市
            updateCity("0", "", "");

            // Location lookup needs both location permissions and a host activity, which is cast
            // to BaseActivity. If either is missing, the city picker opens instead and
            // cityDialogShown is set so it will not open again.
            if (!cityDialogShown) {
                // 如果有定位权限，则定位当前城市，否则打开城市选择页面
                if (PermissionUtils.hasSelfPermissions(context,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && null != getActivity()) {
                    ((BaseActivity) getActivity()).checkCurrentLocateCity(this::onLocateCity);
                } else {
                    cityDialogShown = true;
                    CitySelectActivity.openFromFragment(this, false);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first because it creates the tab fragments and listeners that
        // onRefreshData's loads report into.
        initViews();
        onReloadData();
        onRefreshData();
        // 记录标题栏布局参数
        titleBarParams = (RelativeLayout.LayoutParams) getBinding().layoutTitle.getLayoutParams();
        searchBarParams = (RelativeLayout.LayoutParams) getBinding().layoutSearch.getLayoutParams();
        // 初始的位置是从当前状态栏下开始的
        titleBarTopMargin = getStatusBarHeight() + DensityUtil.dpToPx(context, 50);
        // 最终的位置是从当前状态栏下开始的
        collapsedTopMargin = getStatusBarHeight() + DensityUtil.dpToPx(context, 6);
        titleBarParams.topMargin = titleBarTopMargin;
        getBinding().layoutTitle.setLayoutParams(titleBarParams);

        // With no city label, the search bar starts at a fixed 15dp. Otherwise the layout's own
        // start margin is used until the label's global-layout listener replaces it with label
        // width plus 20dp.
        if (cityFixed) {
            int dpToPx = DensityUtil.dpToPx(context, 15);
            searchMarginStart = dpToPx;
            searchBarParams.setMarginStart(dpToPx);
            getBinding().layoutSearch.setLayoutParams(searchBarParams);
        } else {
            searchMarginStart = searchBarParams.getMarginStart();
        }
        // For type 2 the search bar ends its slide 45dp from the start; for every other type it
        // ends 15dp from the start.
        targetMarginStart = viewType == 2 ? DensityUtil.dpToPx(context, 45) : DensityUtil.dpToPx(context, 15);
        initialMarginEnd = searchBarParams.getMarginEnd();
        targetMarginEnd = DensityUtil.dpToPx(context, 45);
    }

    @Override
    public BaseHomeFragment selectTab(int tabViewType) {
        ResoldHomeFragment fragment = new ResoldHomeFragment();
        Bundle args = new Bundle();
        args.putInt("BaseHomeFragment.viewType", tabViewType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Banner auto-play is tied to visibility. It stops here and in onDestroy, and restarts in
        // onResume through onPageShown.
        onPageHidden();
    }

    @Override
    public void onPageShown() {
        if (null != getBinding()) {
            getBinding().bannerView.startAutoPlay();
        }
    }

    @Override
    public void onPageHidden() {
        if (null != getBinding()) {
            getBinding().bannerView.stopAutoPlay();
        }
    }

    @Override
    public void onPageReady() {
        // Checks whether the current city's domain still has this module enabled. It is skipped
        // when the city is fixed or no domain is known yet.
        if (cityFixed) {
            return;
        }

        String cityDomain = null == currentCity ? "" : currentCity.getDomain();
        // 当前该城市是否开通此模块
        if (TextUtils.isEmpty(cityDomain)) {
            return;
        }

        moduleRepository.verifyCityDomain(cityDomain, new ResultCallback<JsonObject, ApiError>() {
            @Override
            public void onSuccess(JsonObject resp) {
                // A state of 100 keeps the city. Any other state clears currentCity and the three
                // saved preferences, blanks the label, and opens the picker once.
                if (resp.get("state").getAsInt() == 100) {
                    return;
                }
                // 将当前的城市置为空
                updateCity("0", "", "");

                // 清空保存的城市信息
                SiteCityUtils.setCityName(context, "");
                SiteCityUtils.setCityId(context, "");
                SiteCityUtils.setCityDomain(context, "");

                if (null != getBinding()) {
                    // The label is set to a single space below, and its width changes with that.
                    // The search margin is recomputed only after that layout pass. The listener
                    // removes itself on the first run so it fires once.
                    getBinding().tvCity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (null == getBinding()) {
                                return;
                            }

                            getBinding().tvCity.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // 需要布局好之后再加这个边距，因为控件宽度会变
                            searchMarginStart = getBinding().tvCity.getWidth() + DensityUtil.dpToPx(context, 20);
                            searchBarParams.setMarginStart(searchMarginStart);
                        }
                    });
                    getBinding().tvCity.setText(" ");
                }

                if (!cityDialogShown) {
                    cityDialogShown = true;
                    if (null != getActivity()) {
                        // 打开城市选择页面
                        CitySelectActivity.openFromFragment(ResoldHomeFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", verify current city domain failed, errCode:" + error.getErrorCode()
                        + "  errMsg:" + error.getErrorMsg());
            }
        });
    }

    /**
     * 加载更多模块
     */
    private void loadMenuModules() {
        // Success enables the title bar's more button and failure disables it. An empty response
        // still enables the button and gives the panel an empty list.
        moduleRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> resp) {
                if (null == getBinding()) {
                    return;
                }

                getBinding().titleBar.setMoreEnabled(true);

                List<FuncResp> funcs = new ArrayList<>();
                // Copies each module field by field into a FuncResp, the type MenuPanelView
                // accepts; order is kept.
                for (MoreModuleResp module : resp) {
                    FuncResp func = new FuncResp();
                    func.setName(module.getName());
                    func.setCode(module.getCode());
                    func.setIconUrl(module.getIconUrl());
                    func.setUrl(module.getUrl());
                    func.setTitle(module.getTitle());
                    func.setDescription(module.getDescription());
                    func.setLogo(module.getLogo());
                    func.setShowH5(module.isShowH5());

                    funcs.add(func);
                }

                menuPanel.setFuncs(funcs);
            }

            @Override
            public void onFail(ApiError error) {
                if (null == getBinding()) {
                    return;
                }

                getBinding().titleBar.setMoreEnabled(false);
            }
        });
    }

    /**
     * 加载二手统计数据
     */
    private void loadStatistics() {
        resoldRepository.getResoldStatics(new ResultCallback<ResoldStaticsResp, ApiError>() {
            @Override
            public void onSuccess(ResoldStaticsResp resp) {
                if (null == getBinding()) {
                    return;
                }

                // A null response sends three nulls, the same as the failure path, so the view
                // always receives all three counts together.
                getBinding().staticsView.setCounts(null == resp ? null : resp.getHistoryCount(),
                        null == resp ? null : resp.getInfoCount(), null == resp ? null : resp.getStoreCount());
            }

            @Override
            public void onFail(ApiError error) {
                if (null == getBinding()) {
                    return;
                }

                getBinding().staticsView.setCounts(null, null, null);
            }
        });
    }

    /**
     * 加载轮播图，请求的是第一种广告位置
     */
    private void loadBanners() {
        resoldRepository.listAdsFirst(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> resp) {
                if (null == getBinding()) {
                    return;
                }

                // An empty or missing list hides the banner rather than leaving the previous
                // banners on screen, and failure does the same.
                if (null == resp || resp.isEmpty()) {
                    getBinding().bannerView.setVisibility(View.GONE);
                    return;
                }

                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp adResp : resp) {
                    banners.add(new Banner(adResp.getImgUrl(), adResp.getLink(),
                            adResp.isShowAdvTag(), adResp.getAdvMarkPosition()));
                }

                getBinding().bannerView.setVisibility(View.VISIBLE);
                getBinding().bannerView.setBanners(banners);
            }

            @Override
            public void onFail(ApiError error) {
                if (null == getBinding()) {
                    return;
                }

                getBinding().bannerView.setVisibility(View.GONE);
            }
        });
    }

    // 更新城市
    private void updateCity(String cityId, String cityDomain, String cityName) {
        // Mutates the single SiteCity in place, so anything holding currentCity sees the new
        // values. It does not touch the city label or the saved preferences.
        if (currentCity == null) {
            currentCity = new SiteCity();
        }

        currentCity.setCityId(cityId);
        currentCity.setDomain(cityDomain);
        currentCity.setChineseName(cityName);
    }

    /**
     * 在页面滚动过程中，更新搜索框和标题栏的显示
     */
    private void applyScrollOffset(int scrollY) {
        if (getBinding() == null) {
            return;
        }

        // The header fades out over the first titleBarTopMargin pixels of scrolling, while the
        // title row moves up at half the scroll speed.
        int finalMaxScrollY = titleBarTopMargin;
        // 计算新的top参数值
        float titleBarTopMarginValue = titleBarTopMargin - scrollY * 0.5f;
        if (titleBarTopMarginValue < collapsedTopMargin) {
            titleBarTopMarginValue = collapsedTopMargin;
        }

        float searchBarStartMarginValue = searchMarginStart;
        // 左侧更新
        if (searchMarginStart > targetMarginStart) {
            searchBarStartMarginValue = searchMarginStart - scrollY * 0.5f;
            if (searchBarStartMarginValue < targetMarginStart) {
                searchBarStartMarginValue = targetMarginStart;
            }
        } else {
            searchBarStartMarginValue = searchMarginStart + scrollY * 0.5f;
            if (searchBarStartMarginValue > targetMarginStart) {
                searchBarStartMarginValue = targetMarginStart;
            }
        }

        // 右侧更新
        float searchBarEndMarginValue = initialMarginEnd + scrollY * 0.5f;
        if (searchBarEndMarginValue > targetMarginEnd) {
            searchBarEndMarginValue = targetMarginEnd;
        }

        // Example: (124 - 100) / 74 ≈ 0.32 alpha at scrollY 100. At scrollY 124 the ratio reaches
        // 0, and beyond that it goes negative, so the zero-or-less branch below handles every
        // scroll from there on.
        float offsetRatio = (finalMaxScrollY - scrollY) / titleBarTopMarginValue;
        getBinding().titleBar.getTitleText().setAlpha(offsetRatio);
        if (!cityFixed) {
            getBinding().tvCity.setAlpha(offsetRatio);
        }
        getBinding().layoutHeaderBg.setAlpha(offsetRatio);

        // Once fully faded, the title and city label are removed from layout and the search bar
        // switches to the white background. Scrolling back restores the gray background and the
        // search icon.
        if (offsetRatio <= 0) {
            getBinding().titleBar.getTitleText().setVisibility(View.GONE);
            if (!cityFixed) {
                getBinding().tvCity.setVisibility(View.GONE);
            }

            getBinding().layoutSearch.setBackgroundResource(DrawableRes2.shape_search_bar_solid_white_bg);
        } else {
            getBinding().titleBar.getTitleText().setVisibility(View.VISIBLE);
            if (!cityFixed) {
                getBinding().tvCity.setVisibility(View.VISIBLE);
            }

            getBinding().layoutSearch.setBackgroundResource(DrawableRes2.shape_search_bar_solid_gray_bg);
            getBinding().tvSearchHint.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableRes2.ic_search), null, null, null);
            getBinding().tvSearchHint.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 2));
        }

        // 设置上方标题栏和顶部的距离
        titleBarParams.topMargin = (int) titleBarTopMarginValue;
        getBinding().layoutTitle.setLayoutParams(titleBarParams);
        // 设置搜索框的左右边距
        searchBarParams.setMarginStart((int) searchBarStartMarginValue);
        searchBarParams.setMarginEnd((int) searchBarEndMarginValue);
        getBinding().layoutSearch.setLayoutParams(searchBarParams);
    }

    /**
     * 加载所有的模块，不包括列表
     */
    private void loadAllSections() {
        // 加载更多模块
        loadMenuModules();
        // 加载模块信息
        loadModuleInfo();
        // 加载轮播图
        loadBanners();
        // 加载统计数据
        loadStatistics();
        // 拉取常用服务
        loadNavFuncs();
        // 拉取浮窗
        loadFloatingAds();
    }

    /**
     * 检测是否需要打开公告框
     */
    private void showAnnouncementIfNeeded() {
        // 距离上次查看公告超过24小时，才需要获取公告
        if (System.currentTimeMillis() - AppInfoUtils.getLastSeeSysAnnounceTime(context) < 24 * 3600 * 1000L) {
            return;
        }

        resoldRepository.getAnnounce(new ResultCallback<SystemAnnounceInfoResp, ApiError>() {
            @Override
            public void onSuccess(SystemAnnounceInfoResp resp) {
                if (resp == null) {
                    return;
                }

                // commitAllowingStateLoss lets the dialog be added even after the host has saved
                // its state, at the cost that it may not survive a state restore.
                getChildFragmentManager()
                        .beginTransaction()
                        .add(SystemAnnounceDialogFragment.newInstance(resp), "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onFail(ApiError error) {
                // ignore
            }
        });
    }

    /**
     * 将Tab项进行初始化设置
     */
    private void setupTabs(TabLayout tabLayout, PagerAdapter adapter) {
        // Must run after setupWithViewPager, which creates one tab per adapter page; a missing tab
        // at an index is skipped. Each tab gets a freshly inflated custom view holding its title.
        for (int i = 0, size = adapter.getCount(); i < size; i++) {
            View tabContent = View.inflate(context, LayoutRes2.item_resold_tab, null);
            // 取出tab项
            TabLayout.Tab customTab = tabLayout.getTabAt(i);
            if (null != customTab) {
                customTab.setCustomView(tabContent);
                ResoldItemHolder holder = new ResoldItemHolder(tabContent);
                holder.setTitle(customTab.getText());
                // Tab 0 starts in the selected style, matching the pager's initial page and the
                // initial selectedTabIndex of 0.
                holder.applyState(i == 0);
            }
        }

        // 添加选择变化监听，尤其是文本选中状态
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (null != tab && null != tab.getCustomView()) {
                    // A new holder wraps the existing custom view each time; only the view keeps
                    // state between calls.
                    new ResoldItemHolder(tab.getCustomView()).applyState(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null != tab && null != tab.getCustomView()) {
                    // 取消选择
                    new ResoldItemHolder(tab.getCustomView()).applyState(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 根据不同的页面样式，进行定制的初始化
     */
    private void initViews() {
        ((ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        // Types 1 and 3 show the title bar without a back icon, and type 2 shows it with one. Any
        // other value leaves the title bar as the layout defines it.
        switch (viewType) {
            case 1: {
                getBinding().titleBar.setVisibility(View.VISIBLE);
                getBinding().titleBar.hideBackIcon();
                break;
            }
            case 2: {
                getBinding().titleBar.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                getBinding().titleBar.setVisibility(View.VISIBLE);
                getBinding().titleBar.hideBackIcon();
                break;
            }
        }

        // 处理标题栏的点击事件
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                if (null != getActivity()) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onCirclePostClick() {

            }

            @Override
            public void onMoreCheckedChanged(boolean checked) {
                if (null != menuPanel) {
                    menuPanel.toggle();
                }
            }
        });

        // 初始化 “更多” 视图
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuPanelParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // 添加到Activity的上方，用于悬浮
        if (null != getActivity()) {
            getActivity().addContentView(menuPanel, menuPanelParam);
        }
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        // 处理点击事件
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                handleFunc(context, func, "info");
            }

            @Override
            public void onReportClick() {

            }

            @Override
            public void onCloseClick() {
                // Sharing uses the fields filled by loadModuleInfo and is skipped when the
                // activity is gone or destroyed.
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (null == baseActivity || baseActivity.isDestroyed()) {
                    return;
                }

                // 进行分享
                baseActivity.openShare(new ShareInfoModel(shareTitle, shareDesc, moduleUrl, shareImage),
                        new ShareFuncConfig(moduleUrl));
            }
        });

        getBinding().tvCity.setVisibility(cityFixed ? View.GONE : View.VISIBLE);
        if (!cityFixed) {
            // Unlike the later listeners, this one waits until the label has a non-zero width
            // before removing itself. A first pass with width 0 therefore does not fix the margin
            // at 20dp.
            getBinding().tvCity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (null == getBinding()) {
                        return;
                    }

                    if (getBinding().tvCity.getWidth() > 0) {
                        getBinding().tvCity.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // 需要布局好之后再加这个边距，因为控件宽度会变
                        searchMarginStart = getBinding().tvCity.getWidth() + DensityUtil.dpToPx(context, 20);
                        searchBarParams.setMarginStart(searchMarginStart);
                    }
                }
            });
            String cityChineseName = null == currentCity ? "" : currentCity.getChineseName();
            if (!TextUtils.isEmpty(cityChineseName)) {
                getBinding().tvCity.setText(cityChineseName);
            }
            getBinding().tvCity.setOnClickListener(this::openCityPicker);
        }

        // 处理搜索框的点击事件，弹出搜索对话框
        getBinding().layoutSearch.setOnClickListener(this::showSearchDialog);

        // 设置轮播图所属的Activity
        getBinding().bannerView.setPossessActivity((BaseActivity) getActivity());
        // 设置常用服务和浮窗所属的Fragment
        getBinding().navFuncView.setPossessFragment(this);
        getBinding().floatAdView.setPossessFragment(this);

        // 处理刷新
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only the visible tab reloads now. The others are reset and flagged cancelable so
                // onPageScrollStateChanged rebuilds them when the user settles on them.
                for (int i = 0; i < tabs.size(); i++) {
                    FragmentRequest fragmentRequest = tabs.get(i);
                    if (fragmentRequest == null || fragmentRequest.getFragment() == null) {
                        continue;
                    }

                    // 标识如果不是当前显示的，清空时能够再次刷新创建
                    fragmentRequest.setCancelable(i != selectedTabIndex);
                    ResoldTabFragment fragment = (ResoldTabFragment) fragmentRequest.getFragment();
                    if (i == selectedTabIndex) {
                        fragment.forceRefresh();
                    } else {
                        fragment.resetList();
                    }
                }
                // 重新加载顶部的模块
                loadAllSections();
                // Refresh is finished at once while the top-section requests are still in flight;
                // their views update when each callback arrives.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // This assumes initViews has filled tabs and that selectedTabIndex is in range.
                // Pager positions 0 to 2 satisfy both.
                FragmentRequest fragmentRequest = tabs.get(selectedTabIndex);
                if (fragmentRequest == null || fragmentRequest.getFragment() == null) {
                    return;
                }

                ResoldTabFragment fragment = (ResoldTabFragment) fragmentRequest.getFragment();
                fragment.loadMore();
            }
        });

        // 监听底部拖动，需要实时更新悬浮的偏移量
        getBinding().refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                if (null == getBinding()) {
                    return;
                }

                getBinding().stickyScrollView.setStickyOffset(offset);
            }
        });

        // 监听页面滑动，需要实现Sticky悬浮
        getBinding().stickyScrollView.setOnVerticalScrollChangeListener(this::onNestedScroll);

        // 处理标签内容的滑动
        getBinding().viewPager.setOffscreenPageLimit(3);
        // 对tab切换进行监听
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                selectedTabIndex = pos;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (null == getBinding()) {
                    return;
                }
                // All tabs share one refresh layout and footer, so their no-more-data state is
                // re-synced to the tab that is now shown. A flagged tab is rebuilt through
                // onTabViewCreated; otherwise the footer follows canLoadMore.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // 被标识过的列表需要在这里再次创建
                    FragmentRequest selectedTab = tabs.get(selectedTabIndex);
                    if (selectedTab == null || selectedTab.getFragment() == null) {
                        return;
                    }

                    ResoldTabFragment tabFragment = (ResoldTabFragment) selectedTab.getFragment();
                    if (selectedTab.isCancelable()) {
                        tabs.get(selectedTabIndex).setCancelable(false);
                        tabFragment.onTabViewCreated(tabFragment.getView());
                    } else if (tabFragment.canLoadMore()) {
                        // 无数据时，恢复数据状态
                        getBinding().loadingFooter.setNoMoreData(false);
                        getBinding().refreshLayout.setNoMoreData(false);
                    } else {
                        getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });

        // 初始化内容的适配器
        TitleFragmentPagerAdapter fragmentAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager());
        getBinding().viewPager.setAdapter(fragmentAdapter);
        // 初始化tab
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // Titles come from the cached site config when one exists and from string resources
        // otherwise. Only three titles exist, so tabTypes must not have more entries than this
        // array.
        String[] titles = new String[]{
                siteConfig == null ? context.getString(StringRes.text_recommend) : siteConfig.getTextRecommend(),
                siteConfig == null ? context.getString(StringRes.text_nearby) : siteConfig.getTextNearby(),
                siteConfig == null ? context.getString(StringRes.text_newest) : siteConfig.getTextNewest(),
        };
        tabs.clear();
        for (int i = 0; i < ResoldTabFragment.tabTypes.length; i++) {
            int tabType = ResoldTabFragment.tabTypes[i];
            ResoldTabFragment fragment = ResoldTabFragment.newInstance(tabType, null);
            fragment.setLoadingFooter(getBinding().loadingFooter);
            fragment.setRefreshLayout(getBinding().refreshLayout);
            // The boolean flag passed here is true for every tab type other than 0; the title is
            // taken from the same index.
            FragmentRequest fragmentRequest = new FragmentRequest(fragment, tabType != 0, titles[i]);
            tabs.add(fragmentRequest);
        }
        fragmentAdapter.setFragments(tabs);
        // 将tab关联上content
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
        // 安装自定义的Tab项
        setupTabs(getBinding().tabLayout, fragmentAdapter);

        // 获取到tab栏高度后，通知底下的内容调整尺寸
        getBinding().tabLayout.post(this::adjustPagerHeight);
        // 切换瀑布流和列表样式
        getBinding().cbAssignStyle.setOnCheckedChangeListener(this::onLayoutToggled);
        getBinding().cbAssignStyle.setChecked(AppInfoUtils.isResoldAssignStyleStaggeredGrid(context));
    }

    /**
     * 打开城市选择页面
     */
    private void openCityPicker(View view) {
        CitySelectActivity.openFromFragment(this, false);
    }

    /**
     * 打开二手二级页面
     */
    private void openCategory(String className) {
        ResoldLevel2Activity.open(getActivity(), null, className);
    }

    /**
     * 主动弹起搜索框
     */
    private void showSearchDialog(View v) {
        SearchDialogFragment fragment = SearchDialogFragment.newInstance("info", "");
        // A submitted search opens the level-2 page, with the search text passed as className.
        fragment.setOnSearchListener(this::openCategory);
        getChildFragmentManager().beginTransaction()
                .add(fragment, "")
                .commitAllowingStateLoss();
    }

    /**
     * 处理标题栏的滑动
     *
     * @param v       被滑动的视图
     * @param scrollY 纵向滚动距离
     */
    private void onNestedScroll(View v, int scrollY, int oldScrollY, int deltaY) {
        // Scroll events with an unchanged y are dropped, so applyScrollOffset runs once per
        // distinct position.
        if (scrollY == lastScrollY) {
            return;
        }
        // 同时调整标题栏的滚动
        applyScrollOffset(scrollY);
        lastScrollY = scrollY;
    }

    /**
     * 需要根据tab栏的高度调整下方内容的显示
     */
    private void adjustPagerHeight() {
        if (getBinding() == null) {
            return;
        }

        getBinding().viewPager.setAdjustHeight(getBinding().tabLayout.getHeight());
    }

    /**
     * 切换内容区域的布局样式
     */
    private void onLayoutToggled(CompoundButton compoundButton, boolean toggled) {
        if (null == getBinding()) {
            return;
        }

        // The choice is saved first so a later instance starts with it. Backgrounds switch between
        // white and gray, and only the visible tab's list changes layout.
        AppInfoUtils.setResoldAssignStyleStaggeredGrid(context, toggled);
        getBinding().viewPager.setBackgroundResource(toggled ? DrawableRes2.shape_common_top_round_white_bg_10dp : DrawableRes2.shape_common_top_round_gray_bg_10dp);
        getBinding().layoutTabs.setBackgroundResource(toggled ? DrawableRes2.tab_bar_bg_white : DrawableRes2.tab_bar_bg_gray);
        if (toggled) {
            getBinding().loadingFooter.setBackgroundColor(DrawableUtil.getColor(context, ResourceColors.fillColor));
        } else {
            getBinding().loadingFooter.setBackgroundColor(DrawableUtil.getColor(context, ResourceColors.transparent));
        }

        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        ResoldTabFragment fragment = (ResoldTabFragment) tabs.get(selectedTabIndex).getFragment();
        if (fragment != null) {
            fragment.switchLayout(toggled);
        }
    }

    /**
     * 成功获取到了当前的城市
     */
    private void onLocateCity(SiteCity siteCity) {
        // An empty located id falls back to "0", matching the placeholder used in onCreate. The
        // label is updated only if the view exists and the city is not fixed.
        updateCity(TextUtils.isEmpty(siteCity.getCityId()) ? "0" : siteCity.getCityId(), siteCity.getDomain(), siteCity.getChineseName());
        if (!cityFixed && getBinding() != null) {
            getBinding().tvCity.setText(siteCity.getChineseName());
        }
    }

    /**
     * 加载浮窗
     */
    private void loadFloatingAds() {
        resoldRepository.listAdsSecond(new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> resp) {
                if (null == getBinding()) {
                    return;
                }

                // An empty list or a failure hides the floating ad view.
                if (null == resp || resp.isEmpty()) {
                    getBinding().floatAdView.setVisibility(View.GONE);
                    return;
                }

                getBinding().floatAdView.setVisibility(View.VISIBLE);
                getBinding().floatAdView.setAds(resp);
            }

            @Override
            public void onFail(ApiError error) {
                if (null == getBinding()) {
                    return;
                }

                getBinding().floatAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载常用服务
     */
    private void loadNavFuncs() {
        resoldRepository.listNavFuncs(new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<NavFuncResp> resp) {
                if (null == getBinding()) {
                    return;
                }

                if (null == resp || resp.isEmpty()) {
                    getBinding().navFuncView.setVisibility(View.GONE);
                    return;
                }

                List<FuncResp> funcs = new ArrayList<>();
                for (NavFuncResp navFuncResp : resp) {
                    FuncResp func = new FuncResp(navFuncResp.getId(), navFuncResp.getName(),
                            navFuncResp.getIconUrl(), navFuncResp.getLink());
                    // An empty redirect is stored as "" instead of passing the raw value through.
                    func.setRedirectUrl(TextUtils.isEmpty(navFuncResp.getRedirect()) ? "" : navFuncResp.getRedirect());
                    funcs.add(func);
                }

                getBinding().navFuncView.setFuncs(funcs);
            }

            @Override
            public void onFail(ApiError error) {
                if (null == getBinding()) {
                    return;
                }

                getBinding().navFuncView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载当前模块的信息，用于显示标题以及分享行为
     */
    private void loadModuleInfo() {
        // Requests info for the "info" module. Failure leaves earlier share fields and the title
        // unchanged.
        moduleRepository.getModuleInfo("info", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp resp) {
                if (resp == null) {
                    return;
                }

                shareTitle = resp.getShareTitle();
                shareDesc = resp.getShareDesc();
                shareImage = resp.getShareImage();
                moduleTitle = resp.getModuleTitle();
                moduleUrl = resp.getModuleUrl();
                if (getBinding() != null) {
                    getBinding().titleBar.setTitle(moduleTitle);
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * 切换城市
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventOnSelectCity onSelectCity) {
        // 只有没有固定城市的情况下，才能进行手动切换城市
        if (cityFixed) {
            return;
        }
        // 只有整体选择城市才需要进行切换，否则是单独的模块选择城市，不进行切换
        if (onSelectCity.isSeparateCitySelect()) {
            return;
        }

        // Cleared so a later failed domain check may open the picker again.
        cityDialogShown = false;

        SiteCityResp resp = onSelectCity.getSiteCity();
        String lastCityId = null == currentCity ? "" : currentCity.getCityId();
        String newCityId = null == resp ? "" : resp.getCityId();
        // The change is applied only when the id differs and the response is present. A null
        // response gives an empty newCityId; since both operands of & are evaluated, the null
        // check still blocks the update.
        if (!lastCityId.equals(newCityId) & null != resp) {
            updateCity(resp.getCityId(), resp.getDomain(), resp.getChineseName());
            // 缓存城市数据
            SiteCityUtils.setCityName(context, resp.getChineseName());
            SiteCityUtils.setCityId(context, resp.getCityId());
            SiteCityUtils.setCityDomain(context, resp.getDomain());
            if (!cityFixed && getBinding() != null) {
                getBinding().tvCity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (null == getBinding()) {
                            return;
                        }

                        getBinding().tvCity.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // 需要布局好之后再加这个边距，因为控件宽度会变
                        searchMarginStart = getBinding().tvCity.getWidth() + DensityUtil.dpToPx(context, 20);
                        searchBarParams.setMarginStart(searchMarginStart);
                    }
                });
                getBinding().tvCity.setText(resp.getChineseName());
            }
            // The clients are rebuilt only after the new city id, name and domain have been saved
            // to SiteCityUtils.
            moduleRepository = new ServerApiClient(context);
            resoldRepository = new ResoldApiClient(context);

            // 重置没有更多数据的状态
            if (null != getBinding()) {
                getBinding().refreshLayout.setNoMoreData(false);
            }
            // 重新加载各区域的内容
            loadAllSections();
            // 刷新列表
            for (int i = 0; i < tabs.size(); i++) {
                FragmentRequest fragmentRequest = tabs.get(i);
                if (fragmentRequest == null || fragmentRequest.getFragment() == null) {
                    continue;
                }

                // 标识如果不是当前显示的，清空时能够再次刷新创建
                fragmentRequest.setCancelable(i != selectedTabIndex);
                ResoldTabFragment fragment = (ResoldTabFragment) fragmentRequest.getFragment();
                if (i == selectedTabIndex) {
                    fragment.forceRefresh();
                } else {
                    fragment.resetList();
                }
            }
        }
    }

    @Override
    protected void onReloadData() {
        if (null == getBinding()) {
            return;
        }

        // 重新加载语言
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // The search hint comes from the cached site config when one exists; otherwise it comes
        // from the default string resource.
        getBinding().tvSearchHint.setText(siteConfig == null ? getString(StringRes.text_search_hint) : siteConfig.getTextSearchHint());
        getBinding().staticsView.refreshText(siteConfig);
    }

    @Override
    protected void onRefreshData() {
        // 拉取各区域的内容
        loadAllSections();
        // 判断是否需要显示公告
        showAnnouncementIfNeeded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        // 更新菜单项的消息数量
        if (null != menuPanel) {
            // A null event counts as zero messages, which hides the title bar tag.
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }
        // 更新标题栏
        if (null != getBinding()) {
            getBinding().titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAssign(EventOnChangeAssignStyle event) {
        if (null == getBinding()) {
            return;
        }

        // Changing the checkbox goes through onLayoutToggled, so the saved preference and the
        // visible tab follow the event too.
        getBinding().cbAssignStyle.setChecked(event.isStaggeredGridAssign());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        onPageHidden();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts banner auto-play that onPause stopped.
        onPageShown();
    }
}
