/*
 * Runs the nearby tab of the circle home screen: a horizontal list of nearby businesses above two
 * paged lists, nearby dynamics and nearby people, switched by check-box tabs inside a
 * pull-to-refresh layout. onViewCreated builds the API clients and asks for the business module
 * URL; onTabViewCreated then loads the circle config and, on success or failure, calls initViews,
 * onReloadData and onRefreshData in that order, so every view field stays null until that callback
 * returns. tabIndex decides which list refresh and load-more act on, and each list layout keeps
 * its own current page, which is advanced after every successful page. The parent
 * CircleHomeFragment supplies latitude and longitude to every request and receives scroll-driven
 * visibility changes, so setHomeFragment must run before any load.
 */
package cn.calsaza.uikit.ui.circle;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CircleBusinessResp;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageCircleNearbyPeopleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.NearbySexType;
import cn.calsaza.uikit.ui.circle.adapter.NearbyBusinessAdapter;
import cn.calsaza.uikit.ui.circle.widget.CircleDynamicsLayout;
import cn.calsaza.uikit.ui.circle.widget.CircleNearbyPeopleLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api2.CircleClientFactory;
import api2.ServerApiClient;

import app.res.ResIdsPair;
import app.res.ResIdsLarge;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import callback.ResultCallback;

import error.ApiError;

import java.util.List;

import config.AppConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社群附近Tab页
 */
public class CircleNearbyTabFragment extends BaseTabFragment {

    /**
     * Copied from BaseActivity.windowWidth in onCreate and used only to size the business
     * adapter's items.
     */
    private int windowWidth;

    private TextView nearbyBusinessText;
    private TextView moreBusinessText;
    private CheckBox dynamicsCheck;
    private CheckBox peopleCheck;
    /** 商圈选项卡 */
    private CheckBox businessCheck;
    private RecyclerView businessList;
    private ConsecutiveScrollerLayout scrollerLayout;

    private CircleDynamicsLayout dynamicsLayout;
    private CircleNearbyPeopleLayout peopleLayout;

    private NearbyBusinessAdapter businessAdapter;

    private ConsecutiveScrollView scrollView;
    private ImageView emptyImage;

    private SmartRefreshLayout refreshLayout;

    private Context context;

    private View businessView;

    /** 商圈的URL */
    private String businessUrl;

    /** 社群可用配置对象 */
    private CircleConfigResp circleConfig;

    /** 社群接口客户端 */
    private CircleClientFactory clientFactory;

    /** 用于查询模块地址 */
    private ServerApiClient keyValueStore;

    /** {@link #dynamicsLayout} 标识 */
    private static final int TAB_INDEX_DYNAMIC = 0;

    /** {@link #peopleLayout} 标识 */
    private static final int TAB_INDEX_PEOPLE = 1;

    /**
     * Read by the refresh and load-more listener to pick which list to act on; only
     * showDynamicsTab and showPeopleTab change it.
     */
    private int tabIndex = TAB_INDEX_DYNAMIC;

    /**
     * 动态 Fragment 热度值配置
     */
    private int hotValue = 100000;

    /**
     * 附近的人 性别筛选
     */
    private NearbySexType.NearbySex sexFilter = NearbySexType.NearbySex.ALL;

    /**
     * 当前 Fragment 是否已经被下拉（指从滚动距离为零开始向底部滚动一段距离）<br><br>
     *
     * 父级 Fragment 的状态栏根据此标识发生变化
     */
    private boolean isScrolledDown = false;

    /**
     * 父级 Fragment
     */
    private CircleHomeFragment homeFragment;

    /**
     * 列表滚动时切换父级 Fragment 状态栏的距离阈值（dp）
     */
    private final static int SCROLL_ERROR_VALUE = 20;

    /**
     * 记录「附近的人」是否已经加载过
     */
    private boolean peopleLoaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes false to the base class; pull-to-refresh here goes through the refreshLayout
        // listener set in initViews.
        super.setRefreshEnabled(false);
        // Kept for the fragment's lifetime and handed to every client, dp conversion and paint
        // helper below.
        context = getActivity();
        windowWidth = BaseActivity.windowWidth;
    }

    @Override
    protected void onReloadData() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (null != nearbyBusinessText) {
            nearbyBusinessText.setText(siteConfig == null ? getString(StringRes.nearbyBusiness) : siteConfig.getTextNearbyBusiness());
        }
        if (null != moreBusinessText) {
            moreBusinessText.setText(siteConfig == null ? getString(StringRes.moreHighQualityBusiness) : siteConfig.getTextMoreHighQualityBusiness());
        }
        if (null != dynamicsCheck) {
            dynamicsCheck.setText(siteConfig == null ? getString(StringRes.nearbyDynamic) : siteConfig.getTextNearbyDynamic());
        }
        if (null != peopleCheck) {
            peopleCheck.setText(siteConfig == null ? getString(StringRes.nearbyPeople) : siteConfig.getTextNearbyPeople());
        }
        if (null != businessAdapter) {
            businessAdapter.applyConfig(siteConfig);
        }
        if (null != dynamicsLayout) {
            dynamicsLayout.updateTextConfig(siteConfig);
        }
        if (null != peopleLayout) {
            peopleLayout.setSiteConfig(siteConfig);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are only inflated here; they are looked up and wired in initViews once the circle
        // config request completes.
        return inflater.inflate(LayoutRes2.fragmentCircleNearbyTab, container, false);
    }

    /**
     * 强制重新加载页面事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Reapplies the labels, then replaces both clients so later loads in this fragment use the
        // new ones; of the two layouts, only dynamicsLayout is handed the new factory here.
        this.onReloadData();

        keyValueStore = new ServerApiClient(context);
        clientFactory = new CircleClientFactory(context);
        if (dynamicsLayout != null) {
            dynamicsLayout.setCircleClientFactory(clientFactory);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadDynamics, loadPeople, loadBusinesses and onTabViewCreated all dereference
        // clientFactory, so it has to exist before any of them runs.
        clientFactory = new CircleClientFactory(context);
        keyValueStore = new ServerApiClient(context);
        // The lookup is asynchronous: businessUrl stays null until the callback fires and becomes
        // empty on failure, and either case makes onMoreBusinessClick fall back to the app base
        // URL.
        keyValueStore.getModuleUrl("business", new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String baseUrl) {
                businessUrl = baseUrl;
            }

            @Override
            public void onFail(ApiError failedResult) {
                businessUrl = "";
            }
        });
    }

    /**
     * 页面滚动时更新下拉状态并通知父级 Fragment
     */
    private void onScrollChanged(int borderHeight, View view, int scrollY, int oldScrollY, int maxY) {
        // Strictly greater, so a scroll exactly at the border counts as not scrolled. At density 3
        // the 410 dp border is 1230 px: scrollY 1300 gives true and 1230 gives false.
        this.isScrolledDown = scrollY > borderHeight;
        if (homeFragment != null) {
            homeFragment.setActionVisible(isScrolledDown);
        }
    }

    /**
     * 商圈item点击
     */
    private void onBusinessClick(int tag, int position, String url) {
        // tag and position are ignored; only the item's url is opened.
        openLoadPage(url);
    }


    /**
     * 更多商圈点击
     *
     * @param v view
     */
    private void onMoreBusinessClick(View v) {
        // Ignores a repeated tap that comes too soon after the last one, so the page is not opened
        // twice.
        if (CommonUtil.isFastClick(moreBusinessText)) {
            return;
        }
        // A null or empty module URL opens the app base URL plus "/business/list.html"; otherwise
        // "/list.html" is appended to the module URL.
        if (TextUtils.isEmpty(businessUrl)) {
            openLoadPage(AppConfig.getInstance().getBaseUrl() + "/business/list.html");
        } else {
            openLoadPage(businessUrl + "/list.html");
        }
    }

    /**
     * 点击附近的动态选项卡
     */
    private void onDynamicsTabClick(View v) {
        // Only switches tab and visibility; the dynamics list is not reloaded here.
        showDynamicsTab();
    }

    /**
     * {@link #dynamicsCheck} 状态发生变化
     */
    private void onDynamicsChecked(CompoundButton buttonView, boolean isChecked) {
        // just for UI
        if (isChecked) {
            // Only recolors the label; checked state is driven by showDynamicsTab and
            // showPeopleTab.
            dynamicsCheck.setTextColor(Color.parseColor("#FF000000"));
        } else {
            dynamicsCheck.setTextColor(Color.parseColor("#FFB3B3B3"));
        }
    }

    /**
     * 点击附近的人选项卡
     */
    private void onPeopleTabClick(View v) {
        showPeopleTab();
    }

    /**
     * {@link #peopleCheck} 状态发生变化
     */
    private void onPeopleChecked(CompoundButton buttonView, boolean isChecked) {
        // just for UI
        if (isChecked) {
            // Only recolors the label, mirroring onDynamicsChecked.
            peopleCheck.setTextColor(Color.parseColor("#FF000000"));
        } else {
            peopleCheck.setTextColor(Color.parseColor("#FFB3B3B3"));
        }
    }

    /**
     * 点击商圈选项卡：滚动到指定位置并切换到「附近的人」
     *
     * @param v view
     */
    private void onBusinessTabClick(View v) {
        // Scrolls the outer view 300 dp down before switching to the people list, then asks the
        // parent to show its sex filter.
        scrollView.scrollTo(0, DensityUtil.dp2px(context, 300));
        showPeopleTab();

        if (null != homeFragment) {
            homeFragment.setSexFilterVisible(true);
        }
    }


    //------------------------------------  数 据 加 载  -------------------------------------------

    /**
     * 加载动态列表数据
     *
     * @param targetLayout 动态列表所在的 layout
     */
    private void loadDynamics(CircleDynamicsLayout targetLayout) {
        // Requests the layout's current page at the parent's coordinates, so homeFragment must be
        // set; both outcomes are routed back with the same layout.
        clientFactory.loadNearbyDynamics(targetLayout.getCurrentPage(), homeFragment.latitude, homeFragment.longitude, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageCircleDynamicInfoResp pageInfo) {
                onDynamicsLoaded(pageInfo, targetLayout);
            }

            @Override
            public void onFail(ApiError failedResult) {
                onDynamicsLoadFailed(targetLayout);
            }
        });
    }

    /**
     * 加载附近的人列表数据
     */
    private void loadPeople(NearbySexType.NearbySex sex) {

        // Ordinal comparison is the same as comparing the constants: ALL sends "", MALE sends "1",
        // and any other value sends "0".
        String gender = sex.ordinal() == NearbySexType.NearbySex.ALL.ordinal() ? "" : (
                sex.ordinal() == NearbySexType.NearbySex.MALE.ordinal() ? "1" : "0"
        );

        // The page number comes from peopleLayout, so it must already be initialized; the result
        // goes to onPeopleLoaded or onPeopleLoadFailed.
        clientFactory.loadNearbyPeople(peopleLayout.getCurrentPage(), gender, homeFragment.latitude, homeFragment.longitude,
                new ResultCallback<PageCircleNearbyPeopleResp, ApiError>() {
                    @Override
                    public void onSuccess(PageCircleNearbyPeopleResp pageInfo) {
                        onPeopleLoaded(pageInfo);
                    }

                    @Override
                    public void onFail(ApiError failedResult) {
                        onPeopleLoadFailed();
                    }
                });
    }

    /**
     * 刷新附近动态列表数据
     *
     * @param targetLayout 列表所在的 layout
     */
    private void refreshDynamics(CircleDynamicsLayout targetLayout) {
        // Clears the no-more-data state so load-more works again, then resets paging so the
        // request below asks for the first page; with a null layout nothing is loaded.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (targetLayout != null) {
            targetLayout.resetPaging();
        }

        if (targetLayout != null) {
            loadDynamics(targetLayout);
        }
    }

    /**
     * 刷新附近的人列表数据
     */
    private void refreshPeople() {
        // Same reset as refreshDynamics, but loadPeople is not null-guarded, so peopleLayout must
        // exist by this point.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (peopleLayout != null) {
            peopleLayout.resetPaging();
        }

        loadPeople(sexFilter);
    }

    /**
     * 刷新整个页面数据
     */
    @Override
    protected void onRefreshData() {
        // Selects the dynamics tab and reloads businesses and dynamics; the people list is left as
        // it is.
        showDynamicsTab();
        loadBusinesses();
        refreshDynamics(dynamicsLayout);
    }

    /**
     * 初始化全部控件
     */
    private void initViews(View view) {
        // Looks up and wires every view; runs only from the config callback in onTabViewCreated.
        businessView = view.findViewById(ResIdsLarge.businessAnchor);
        emptyImage = view.findViewById(ResIdsLarge.businessEmpty);

        // Converted once here and captured by the scroll lambda, so changing the border needs only
        // this value.
        int borderHeight = DensityUtil.dp2px(context, 410);
        scrollView = view.findViewById(ResIdsLarge.scrollView);
        scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, maxY) -> {
            onScrollChanged(borderHeight, v, scrollY, oldScrollY, maxY);
        });
        scrollerLayout = view.findViewById(ResIdsLarge.scrollerLayout);

        refreshLayout = view.findViewById(ResIdsLarge.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The isLoadMore flags are set by onDynamicsLoaded and onPeopleLoaded; when false
                // the footer is ended with no more data instead of sending a request.
                if (tabIndex == TAB_INDEX_DYNAMIC) {
                    if (dynamicsLayout.isLoadMore()) {
                        loadDynamics(dynamicsLayout);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else if (tabIndex == TAB_INDEX_PEOPLE) {
                    if (peopleLayout.isLoadMore()) {
                        loadPeople(sexFilter);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Businesses reload for either tab, but only the visible list is reset.
                // finishRefresh is called straight away, not after the response; the data arrives
                // later through the loaded and failed handlers.
                loadBusinesses();
                if (tabIndex == TAB_INDEX_DYNAMIC) {
                    dynamicsLayout.resetPaging();
                    refreshDynamics(dynamicsLayout);
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishRefresh();
                } else if (tabIndex == TAB_INDEX_PEOPLE) {
                    peopleLayout.resetPaging();
                    refreshPeople();
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishRefresh();
                }
            }
        });

        businessList = view.findViewById(ResIdsLarge.businessList);
        // Horizontal with no reverse layout, so businesses scroll sideways left to right.
        businessList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsPair.secondResId, 6))
                .edgePaint(PaintFactory.createResColorPaint(context, ResIdsPair.secondResId, 15))
                .showLastDivider(true)
                .build();
        businessList.addItemDecoration(decoration);
        // Both sizes are fractions of the window width, truncated by the cast: a 1080 px window
        // gives 475 and 392.
        businessAdapter = new NearbyBusinessAdapter(context, (int) (windowWidth * 0.44d), (int) (windowWidth * 0.363d));
        businessList.setAdapter(businessAdapter);
        businessAdapter.setListener((tag, position, url) -> onBusinessClick(tag, position, url));

        nearbyBusinessText = view.findViewById(ResIdsLarge.nearbyBusinessTitle);
        moreBusinessText = view.findViewById(ResIdsLarge.moreBusiness);
        moreBusinessText.setOnClickListener(v -> onMoreBusinessClick(v));

        // 选项卡
        dynamicsCheck = view.findViewById(ResIdsLarge.nearbyDynamicsTab);
        // Click listeners switch tabs; the checked-change listeners below only recolor text.
        dynamicsCheck.setOnClickListener(v -> onDynamicsTabClick(v));
        dynamicsCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onDynamicsChecked(buttonView, isChecked));

        peopleCheck = view.findViewById(ResIdsLarge.nearbyPeopleTab);
        peopleCheck.setOnClickListener(v -> onPeopleTabClick(v));
        peopleCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onPeopleChecked(buttonView, isChecked));

        businessCheck = view.findViewById(ResIdsLarge.businessTab);
        // The business tab has no checked-change listener; its checked state follows the people
        // tab in showPeopleTab.
        businessCheck.setOnClickListener(v -> onBusinessTabClick(v));

        // 附近的动态
        dynamicsLayout = view.findViewById(ResIdsLarge.dynamicsLayout);
        dynamicsLayout.setPossessFragment(this);
        // circleConfig is still null here when the config request failed.
        dynamicsLayout.setCircleConfigResp(circleConfig);
        dynamicsLayout.setCircleClientFactory(clientFactory);

        // When the fragment is detached the layout keeps whatever width it already had.
        if (null != getActivity()) {
            dynamicsLayout.setWindowWidth(BaseActivity.windowWidth);
        }

        // hotValue is the config's value when the config loaded, otherwise the field's default.
        dynamicsLayout.bindAdapter(3, hotValue);
        // Threshold in px for the parent's nearby-type bar, shared by both list listeners.
        int base = DensityUtil.dp2px(context, SCROLL_ERROR_VALUE);
        dynamicsLayout.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int x, int y, int scrollDx, int scrollDy) {
                if (null == homeFragment) {
                    return;
                }

                // True only when y is past the threshold and below scrollDy: at density 3 the base
                // is 60 px, so y 100 with scrollDy 500 shows the bar and y 40 hides it.
                boolean status = y > base && y < scrollDy;
                homeFragment.setNearbyTypeVisible(status);
            }

            @Override
            public void onScrollBottom() {

            }

            @Override
            public void onScrollTop() {

            }
        });

        // 附近的人
        peopleLayout = view.findViewById(ResIdsLarge.peopleLayout);
        peopleLayout.setPossessFragment(this);
        peopleLayout.setCircleClientFactory(clientFactory);
        // Same visibility rule as the dynamics list, using the same base.
        peopleLayout.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int x, int y, int scrollDx, int scrollDy) {
                if (null == homeFragment) {
                    return;
                }

                boolean status = y > base && y < scrollDy;
                homeFragment.setNearbyTypeVisible(status);
            }

            @Override
            public void onScrollBottom() {

            }

            @Override
            public void onScrollTop() {

            }
        });
    }

    // ---------------------------------------  加 载 商 圈  ---------------------------------------

    /**
     * 加载商圈列表数据
     */
    private void loadBusinesses() {
        // Uses the parent's coordinates, so homeFragment must be set; a failure clears the adapter
        // with null instead of keeping stale items.
        clientFactory.loadNearbyBusinesses(homeFragment.latitude, homeFragment.longitude, new ResultCallback<List<CircleBusinessResp>, ApiError>() {
            @Override
            public void onSuccess(List<CircleBusinessResp> businesses) {
                businessAdapter.refresh(businesses);
                showBusinessList();
            }

            @Override
            public void onFail(ApiError failedResult) {
                businessAdapter.refresh(null);
                showBusinessList();
            }
        });
    }

    /**
     * 显示商圈列表
     */
    private void showBusinessList() {
        // Returns early once the empty image is gone, so the business list visibility is set only
        // on the first call after a load.
        if (null == emptyImage) {
            return;
        }
        if (View.GONE == emptyImage.getVisibility()) {
            return;
        }
        emptyImage.setVisibility(View.GONE);
        if (null != businessList) {
            businessList.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 创建 Fragment 实例
     */
    public static CircleNearbyTabFragment newInstance() {
        // No arguments are stored; the empty bundle is only attached to the new instance.
        Bundle bundle = new Bundle();
        CircleNearbyTabFragment instance = new CircleNearbyTabFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 将视图滚动到附近商家区域
     */
    void scrollToBusiness() {
        if (null != scrollView) {
            // Does nothing before initViews has set scrollView.
            scrollView.scrollToChild(businessView);
        }
    }


    /**
     * 设置父级 Fragment 容器对象
     *
     * @param fragment Fragment 对象
     */
    void setHomeFragment(CircleHomeFragment fragment) {
        // Must be called before any load, since requests read latitude and longitude from this
        // fragment.
        this.homeFragment = fragment;
    }

    /**
     * Views are built only inside the config callback, on success and on failure alike, so the
     * page appears even without a config.
     */
    @Override
    public void onTabViewCreated(View view) {
        // 加载社群配置（热度值）后初始化页面
        clientFactory.getCircleConfig(new ResultCallback<CircleConfigResp, ApiError>() {
            @Override
            public void onSuccess(CircleConfigResp circleConfig) {
                CircleNearbyTabFragment.this.circleConfig = circleConfig;
                if (null != circleConfig) {
                    // Only a non-null config replaces hotValue; otherwise the default stays.
                    hotValue = circleConfig.getHotValue();
                }
                // Order matters: initViews creates the views that onReloadData labels and
                // onRefreshData fills.
                initViews(view);
                onReloadData();
                onRefreshData();
            }

            @Override
            public void onFail(ApiError failedResult) {
                initViews(view);
                onReloadData();
                onRefreshData();
            }
        });
    }

    /**
     * 设置「附近的人」筛选性别<br><br>
     * 该选项改变后，会触发「附近的人」列表进行加载数据
     *
     * @param sex 性别类型，枚举对象{@link NearbySexType.NearbySex}
     */
    void setSexFilter(NearbySexType.NearbySex sex) {
        // scrollerLayout is not null-checked, so this must run after initViews. Switching tab and
        // calling refreshPeople reloads page one with the new filter.
        this.sexFilter = sex;
        scrollerLayout.scrollTo(0, 0);
        showPeopleTab();
        refreshPeople();
    }

    /**
     * 0：切换到「附近的动态」；1：滚动至顶部；其它：切换到「附近的人」
     */
    void switchTab(int position) {
        // Position 1 only scrolls to the top and leaves the current tab unchanged.
        if (position == 0) {
            // 「附近的动态」 Tab 页
            showDynamicsTab();
        } else if (1 == position) {
            // 滚动至顶部
            scrollToTop();
        } else {
            // 「附近的人」 Tab 页
            showPeopleTab();
        }
    }

    private void onDynamicsLoadFailed(CircleDynamicsLayout targetLayout) {
        // Marks the load-more attempt as failed; on page 1 the list is replaced with nothing,
        // otherwise updateList receives null with the append flag.
        refreshLayout.finishLoadMore(false);
        targetLayout.updateList(targetLayout.getCurrentPage() == 1, null);
    }

    private void onDynamicsLoaded(PageCircleDynamicInfoResp pageInfo, CircleDynamicsLayout targetLayout) {
        // A null page returns without finishing load-more on refreshLayout.
        if (null == pageInfo) {
            return;
        }

        // Trace: server page 2 of 5 sets current page 2, more is true since 2 < 5, the list is
        // appended because the page is not 1, and the page becomes 3 for the next request. A
        // missing page info keeps the page and sets more to false.
        PageInfoResp pageVo = pageInfo.getPageInfo();
        targetLayout.setCurrentPage(pageVo == null ? targetLayout.getCurrentPage() : pageVo.getCurrentPage());
        boolean more = pageVo != null && targetLayout.getCurrentPage() < pageVo.getTotalPage();
        targetLayout.setLoadMore(more);
        targetLayout.updateList(targetLayout.getCurrentPage() == 1, pageInfo.getDynamicList());

        // Advancing the page after the update keeps "page == 1" above meaning "first page just
        // arrived".
        if (targetLayout.isLoadMore()) {
            // 动态列表还有数据可以加载
            targetLayout.setCurrentPage(targetLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else{
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onPeopleLoadFailed() {
        // Same failure handling as onDynamicsLoadFailed, applied to peopleLayout.
        refreshLayout.finishLoadMore(false);
        peopleLayout.setPeople(peopleLayout.getCurrentPage() == 1, null);
    }

    private void onPeopleLoaded(PageCircleNearbyPeopleResp pageInfo) {
        // A null page returns without finishing load-more on refreshLayout.
        if (null == pageInfo) {
            return;
        }

        PageInfoResp pageVo = pageInfo.getPageInfo();
        // Same paging trace as onDynamicsLoaded: the server's page is stored, more holds only
        // while it is below the total page, and the page is advanced after the list update.
        peopleLayout.setCurrentPage(pageVo == null ? peopleLayout.getCurrentPage() : pageVo.getCurrentPage());
        boolean more = pageVo != null && peopleLayout.getCurrentPage() < pageVo.getTotalPage();
        peopleLayout.setLoadMore(more);
        peopleLayout.setPeople(peopleLayout.getCurrentPage() == 1, pageInfo.getNearbyPeopleList());

        if (peopleLayout.isLoadMore()) {
            // 列表还有数据可以加载
            peopleLayout.setCurrentPage(peopleLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 切换到「附近的动态」Tab页
     */
    private void showDynamicsTab() {
        // Selects only the dynamics check box and hides peopleLayout; nothing is loaded, so the
        // list keeps its earlier data.
        if (null != dynamicsCheck) {
            dynamicsCheck.setChecked(true);
        }

        if (null != peopleCheck) {
            peopleCheck.setChecked(false);
        }

        if (null != businessCheck) {
            businessCheck.setChecked(false);
        }

        if (null != dynamicsLayout) {
            dynamicsLayout.setVisibility(View.VISIBLE);
        }

        if (null != peopleLayout) {
            peopleLayout.setVisibility(View.GONE);
        }

        tabIndex = TAB_INDEX_DYNAMIC;
    }

    /**
     * 滚动至列表头部
     */
    private void scrollToTop() {
        if (null != scrollView) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * 切换到「附近的人」Tab页
     */
    private void showPeopleTab() {
        // The business check box is checked together with the people one, because the business tab
        // also leads here.
        if (null != peopleCheck) {
            peopleCheck.setChecked(true);
        }

        if (null != businessCheck) {
            businessCheck.setChecked(true);
        }

        if (null != dynamicsCheck) {
            dynamicsCheck.setChecked(false);
        }

        if (null != dynamicsLayout) {
            dynamicsLayout.setVisibility(View.GONE);
        }

        // 切换到「附近的人」Tab页，触发首次数据加载
        if (!peopleLoaded) {
            // Set before refreshPeople so the first-time load runs only once; nothing shown here
            // resets it.
            peopleLoaded = true;
            refreshPeople();
        }

        if (null != peopleLayout) {
            peopleLayout.setVisibility(View.VISIBLE);
        }

        // Set last, so the refresh or load-more that follows acts on the people list.
        tabIndex = TAB_INDEX_PEOPLE;
    }
}
