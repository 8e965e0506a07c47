/*
 * Builds the circle home tab, which holds a grid of recommended topics, a hot-topic block, a grid
 * of feature shortcuts and two paged dynamics lists (newest and hottest) chosen by a horizontal
 * type selector. On view creation it first requests the circle config and then, whether that
 * succeeds or fails, finds and wires the views, applies localized texts and loads topics plus the
 * newest list. The hottest list loads only on the first switch to it. Pull-to-refresh and
 * load-more act on whichever list currentTab selects, with paging state kept inside each
 * CircleDynamicsLayout. A parent CircleHomeFragment receives visibility and navigation calls and
 * supplies the filter values for every dynamics request.
 */
package cn.calsaza.uikit.ui.circle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.circle.adapter.CircleHomeFuncAdapter;
import cn.calsaza.uikit.ui.circle.adapter.CircleRecommendTopicAdapter;
import cn.calsaza.uikit.ui.circle.adapter.DynamicTypeAdapter;
import cn.calsaza.uikit.ui.circle.widget.CircleDynamicsLayout;
import cn.calsaza.uikit.ui.circle.widget.CircleHotTopicLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api2.CircleClientFactory;

import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res.ResIdsPair;
import app.res2.StringRes;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import error.ApiError;

import callback.ResultCallback;

public class CircleHomeTabFragment extends BaseTabFragment {

    /**
     * Outer scroller; its vertical offset drives the parent's action and tab visibility, and
     * scrollToDynamics scrolls it to anchorView.
     */
    private ConsecutiveScrollView scrollView;

    // 下拉刷新
    private SmartRefreshLayout refreshLayout;

    // 推荐话题列表
    private RecyclerView recommendTopicRecycler;
    // 推荐话题适配器
    private CircleRecommendTopicAdapter recommendTopicAdapter;
    // 热门话题布局
    private CircleHotTopicLayout hotTopicLayout;

    // 社区功能
    private CircleHomeFuncAdapter funcAdapter;

    // 社区动态分类
    private RecyclerView dynamicTypeRecycler;
    // 社区动态分类适配器
    private DynamicTypeAdapter dynamicTypeAdapter;

    // 最新的动态
    private CircleDynamicsLayout newestDynamicsLayout;
    // 最热的动态
    private CircleDynamicsLayout hottestDynamicsLayout;

    /**
     * Child that scrollToDynamics brings into view; stays null until initViews runs.
     */
    private View anchorView;

    /**
     * Assigned in the config callback before initViews reads it, so it is null when the request
     * failed or returned null; both dynamics layouts receive it.
     */
    private CircleConfigResp circleConfig;

    /**
     * Shared API factory for all requests; onPageReload replaces it and hands the new one to both
     * dynamics layouts.
     */
    private CircleClientFactory circleClient;

    /**
     * Parent fragment set through setHomeFragment; most callbacks check it for null before use.
     */
    private CircleHomeFragment homeFragment;

    /**
     * True while the outer scroll offset is beyond the 410dp threshold computed in initViews.
     */
    private boolean scrolledPastThreshold = false;

    /**
     * Set on the first switch to the hottest list so that its initial fetch happens only once.
     */
    private boolean hottestLoaded = false;

    // 当前tab
    private int currentTab = 0;

    /**
     * Activity captured in onCreate and used for resources, decorations and client construction.
     */
    private Context context;

    /**
     * Hot-value threshold passed to both dynamics adapters; the default applies when the config
     * request fails or returns null.
     */
    private int hotValueThreshold = 100000;

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static CircleHomeTabFragment newInstance() {
        Bundle args = new Bundle();
        CircleHomeTabFragment fragment = new CircleHomeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off refresh in the base tab fragment; pull-to-refresh here goes through the
        // SmartRefreshLayout listener set in initViews.
        super.setRefreshEnabled(false);
        context = getActivity();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes2.fragmentCircleHomeTab, container, false);
    }

    /**
     * Runs on the main thread for force-reload events. A non-null dynamicTypeRecycler shows that
     * initViews has run, so texts are reapplied only when the views exist, and the new client
     * reaches only the layouts that exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload eventOnForcePageReload) {
        if (dynamicTypeRecycler != null) {
            onReloadData();
        }
        // 重新创建 api 客户端工厂
        this.circleClient = new CircleClientFactory(context);
        if (newestDynamicsLayout != null) {
            newestDynamicsLayout.setCircleClientFactory(circleClient);
        }
        if (hottestDynamicsLayout != null) {
            hottestDynamicsLayout.setCircleClientFactory(circleClient);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The client is created before the config request; the views are wired only inside the
        // callback.
        circleClient = new CircleClientFactory(context);
        circleClient.getCircleConfig(new ResultCallback<CircleConfigResp, ApiError>() {
            @Override
            public void onSuccess(CircleConfigResp circleConfigResp) {
                // Stored even when null; the threshold keeps its previous value in that case.
                circleConfig = circleConfigResp;
                if (circleConfigResp != null) {
                    // 获取热点值
                    hotValueThreshold = circleConfigResp.getHotValue();
                }
                // Both callback paths build the tab, so the page appears without a config, using
                // the default threshold.
                onTabViewCreated(view);
            }

            @Override
            public void onFail(ApiError e) {
                onTabViewCreated(view);
            }
        });

    }

    /**
     * Rebuilds the type selector with two labels, taken from the saved site config or from string
     * resources when none is saved. A new adapter needs its listener attached again. The other
     * widgets receive the config only if they already exist.
     */
    @Override
    protected void onReloadData() {
        // 更新动态信息的分类数据
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        // Label order matters: index 0 is newest and index 1 is hottest, matching the positions
        // used by switchTab and the refresh listener.
        dynamicTypeAdapter = new DynamicTypeAdapter(context, 1,  new String[] {
                textSiteConfig == null ? getString(StringRes.textNewest) : textSiteConfig.getTextNewest(), textSiteConfig == null ? getString(StringRes.textHottest) : textSiteConfig.getTextHottest()
        });
        dynamicTypeRecycler.setAdapter(dynamicTypeAdapter);
        dynamicTypeAdapter.setListener((postion, viewId, data) -> onDynamicTypeSelected(postion, viewId, data));
        if (recommendTopicAdapter != null) {
            recommendTopicAdapter.setSiteConfig(textSiteConfig);
        }
        if (hotTopicLayout != null) {
            hotTopicLayout.updateTextConfig(textSiteConfig);
        }
        if (funcAdapter != null) {
            funcAdapter.setSiteConfig(textSiteConfig);
        }
        if (newestDynamicsLayout != null) {
            newestDynamicsLayout.updateTextConfig(textSiteConfig);
        }
        if (hottestDynamicsLayout != null) {
            hottestDynamicsLayout.updateTextConfig(textSiteConfig);
        }
    }

    /**
     * Loads only the newest list; the hottest list waits until switchTab first selects it.
     */
    @Override
    protected void onRefreshData() {
        loadRecommendTopics();
        loadHotTopics();
        reloadDynamics(newestDynamicsLayout);
    }

    @Override
    public void onTabViewCreated(View view) {
        // Order is required: onReloadData dereferences dynamicTypeRecycler and onRefreshData uses
        // the layouts and adapters, all of which initViews creates.
        initViews(view);
        onReloadData();
        onRefreshData();
    }

    private void initViews(@NonNull View view) {
        anchorView = view.findViewById(ResIdsLarge.dynamicsAnchor);
        recommendTopicRecycler = view.findViewById(ResIdsLarge.recommendTopicRecycler);
        // Three-column grid of recommended topics.
        recommendTopicRecycler.setLayoutManager(new GridLayoutManager(context, 3));

        VerticalDividerItemDecoration verticalDividerItemDecoration = new
                VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .columnDivider(PaintFactory.fromColorRes(context, ResIdsPair.secondResId, 7.5f))
                .rowDivider(PaintFactory.fromColorRes(context, ResIdsPair.secondResId, 15f))
                .showLastDivider(true)
                .build();
        recommendTopicRecycler.addItemDecoration(verticalDividerItemDecoration);

        recommendTopicAdapter = new CircleRecommendTopicAdapter(context);
        recommendTopicRecycler.setAdapter(recommendTopicAdapter);
        // Clicks go to onRecommendTopicClick, which treats the last item differently from the
        // others.
        recommendTopicAdapter.setItemClickListener((position, viewId, data) -> onRecommendTopicClick(position, viewId, data));

        hotTopicLayout = view.findViewById(ResIdsLarge.hotTopicLayout);
        hotTopicLayout.setOnClickHotTopicListener(data -> openLoadPage(data));

        RecyclerView funcRecycler = view.findViewById(ResIdsLarge.funcRecycler);
        // Five-column grid of feature shortcuts.
        funcRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        // The column divider spreads the width left after 285dp over the four gaps between five
        // columns; for example, a 1080px window at density 3 gives (1080 - 855) / 4 = 56px, with
        // integer division dropping any remainder.
        VerticalDividerItemDecoration funcDividerItemDecoration = new
                VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .columnDivider(PaintFactory.fromColor(DrawableUtil.getColor(context,
                                ResIdsPair.secondResId),
                        (BaseActivity.windowWidth - DensityUtil.dp2px(context, 285)) / 4))
                .rowDivider(PaintFactory.fromColorRes(context, ResIdsPair.secondResId, 0f))
                .showLastDivider(true)
                .build();
        funcRecycler.addItemDecoration(funcDividerItemDecoration);
        funcAdapter = new CircleHomeFuncAdapter(context);
        funcRecycler.setAdapter(funcAdapter);
        funcAdapter.setItemClickListener((postion, viewId, data) -> onFuncItemClick(postion, viewId, data));

        refreshLayout = view.findViewById(ResIdsLarge.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                CircleDynamicsLayout dynamicsLayout;
                if (currentTab == 0) {
                    dynamicsLayout = newestDynamicsLayout;
                } else {
                    dynamicsLayout = hottestDynamicsLayout;
                }

                if (dynamicsLayout.isLoadMore()) {
                    loadDynamics(dynamicsLayout);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                CircleDynamicsLayout dynamicsLayout;
                if (currentTab == 0) {
                    dynamicsLayout = newestDynamicsLayout;
                } else {
                    dynamicsLayout = hottestDynamicsLayout;
                }

                dynamicsLayout.resetPaging();
                reloadDynamics(dynamicsLayout);
                loadHotTopics();
                loadRecommendTopics();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });

        // Outer scroll offset, 410dp, beyond which the parent shows its action and tab container.
        int topMargin = DensityUtil.dp2px(context, 410);
        scrollView = view.findViewById(ResIdsLarge.scrollView);
        scrollView.setOnVerticalScrollChangeListener((scrollView1, scrollY, oldScrollY, scrollState) -> onScrollChanged(topMargin, scrollView1, scrollY, oldScrollY, scrollState));
        dynamicTypeRecycler = view.findViewById(ResIdsLarge.dynamicTypeRecycler);
        // Horizontal row holding the newest and hottest type labels.
        dynamicTypeRecycler.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        VerticalDividerItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .columnDivider(PaintFactory.fromColorRes(context, ResIdsPair.secondResId, 95f))
                .showLastDivider(false)
                .build();
        dynamicTypeRecycler.addItemDecoration(dividerItemDecoration);

        // Inner-list offset, 20dp, below which the parent's home type bar stays hidden.
        int dynamicsScrollThreshold = DensityUtil.dp2px(context, 20);
        newestDynamicsLayout = view.findViewById(ResIdsLarge.newestDynamicsLayout);
        newestDynamicsLayout.setPossessFragment(CircleHomeTabFragment.this);
        newestDynamicsLayout.setCircleConfigResp(circleConfig);
        newestDynamicsLayout.setCircleClientFactory(circleClient);
        if (getActivity() != null) {
            newestDynamicsLayout.setWindowWidth(BaseActivity.windowWidth);
        }
        // Reads hotValueThreshold now, which works because initViews runs only after the config
        // callback has set it.
        newestDynamicsLayout.bindAdapter(1, hotValueThreshold);
        newestDynamicsLayout.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (homeFragment != null) {
                    // Shows the type bar only when the list is past 20dp and moving up: scrollY
                    // 300 with oldScrollY 320 gives true, 300 after 280 gives false, and 10 after
                    // 30 gives false.
                    homeFragment.setHomeTypeVisible(scrollY > dynamicsScrollThreshold && scrollY < oldScrollY);
                }
            }

            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }
        });
        // Wired the same way as the newest layout, so both lists share the client, config,
        // threshold and scroll behaviour.
        hottestDynamicsLayout = view.findViewById(ResIdsLarge.hottestDynamicsLayout);
        hottestDynamicsLayout.setPossessFragment(CircleHomeTabFragment.this);
        hottestDynamicsLayout.setCircleConfigResp(circleConfig);
        hottestDynamicsLayout.setCircleClientFactory(circleClient);
        if (getActivity() != null) {
            hottestDynamicsLayout.setWindowWidth(BaseActivity.windowWidth);
        }
        hottestDynamicsLayout.bindAdapter(1, hotValueThreshold);
        hottestDynamicsLayout.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (homeFragment != null) {
                    homeFragment.setHomeTypeVisible(scrollY > dynamicsScrollThreshold && scrollY < oldScrollY);
                }
            }

            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * The last recommended item opens parent page 4 with the tabs visible, and it does nothing
     * when there is no parent. Every other item opens the topic carried in data.
     */
    private void onRecommendTopicClick(int position, int viewId, String data) {
        if (position == recommendTopicAdapter.getItemCount() - 1) {
            if (homeFragment != null) {
                homeFragment.setTabContainerVisible(true);
                homeFragment.selectPage(4);
            }
        } else {
            openLoadPage(data);
        }
    }

    /**
     * The last shortcut opens the charts, and the item at position p selects parent page p + 1
     * (the first item opens page 1). Nothing happens while no parent is set.
     */
    private void onFuncItemClick(int position, int viewId, String data) {
        if (homeFragment == null) {
            return;
        }
        if(position == funcAdapter.getItemCount() - 1) {
            homeFragment.openCharts();
        } else {
            homeFragment.setTabContainerVisible(true);
            homeFragment.selectPage(position + 1);
        }
    }

    /**
     * Switches the local list first, then tells the parent which type is selected.
     */
    private void onDynamicTypeSelected(int position, int viewId, String data) {
        switchTab(position);
        if (homeFragment != null) {
            homeFragment.selectDynamicType(position);
        }
    }

    /**
     * The field is updated even without a parent. The action and tab container both follow scrollY
     * > threshold, so with a 410dp threshold they appear only once the header has scrolled past
     * it.
     */
    private void onScrollChanged(int scrollThreshold, View scrollView, int scrollY, int oldScrollY, int scrollState) {
        this.scrolledPastThreshold = scrollY > scrollThreshold;
        if (homeFragment == null) {
            return;
        }
        homeFragment.setActionVisible(scrolledPastThreshold);
        homeFragment.setTabContainerVisible(scrollY > scrollThreshold);
    }

    // 加载更多的动态信息
    private void loadDynamics(CircleDynamicsLayout dynamicsLayout) {
        if (dynamicsLayout == newestDynamicsLayout) {
            // 最新
            circleClient.getNewestDynamics(dynamicsLayout.getCurrentPage(), homeFragment.filterType, homeFragment.filterValue, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
                @Override
                public void onSuccess(PageCircleDynamicInfoResp pageCircleDynamicInfoResp) {
                    onLoadMoreSuccess(pageCircleDynamicInfoResp, dynamicsLayout);
                }

                @Override
                public void onFail(ApiError e) {
                    onLoadMoreFailed(dynamicsLayout);
                }
            });
        } else {
            // 最热
            circleClient.getHottestDynamics(dynamicsLayout.getCurrentPage(), homeFragment.filterType, homeFragment.filterValue, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
                @Override
                public void onSuccess(PageCircleDynamicInfoResp pageCircleDynamicInfoResp) {
                    onLoadMoreSuccess(pageCircleDynamicInfoResp, dynamicsLayout);
                }

                @Override
                public void onFail(ApiError e) {
                    onLoadMoreFailed(dynamicsLayout);
                }
            });
        }
    }

    /**
     * Marks the footer load as failed and passes a null list, with the first-page flag true when
     * the failed request was page 1.
     */
    private void onLoadMoreFailed(CircleDynamicsLayout dynamicsLayout) {
        refreshLayout.finishLoadMore(false);
        dynamicsLayout.updateList(dynamicsLayout.getCurrentPage() == 1, null);
    }

    /**
     * A null response returns early and touches neither the list nor the refresh layout.
     */
    private void onLoadMoreSuccess(PageCircleDynamicInfoResp circleDynamicInfoRespPageInfoResp, CircleDynamicsLayout dynamicsLayout) {
        if (circleDynamicInfoRespPageInfoResp == null) return;
        PageInfoResp pageInfoResp = circleDynamicInfoRespPageInfoResp.getPageInfo();
        // Uses the server's page number when pageInfo is present, otherwise the layout's own.
        int currentPage = pageInfoResp == null ? dynamicsLayout.getCurrentPage() : pageInfoResp.getCurrentPage();
        dynamicsLayout.setCurrentPage(currentPage);
        // More pages exist only when pageInfo is present and current < total. For example, page 2
        // of 3 gives true, while page 3 of 3 or a missing pageInfo gives false.
        dynamicsLayout.setLoadMore(pageInfoResp != null && dynamicsLayout.getCurrentPage() < pageInfoResp.getTotalPage());
        // Page 1 is passed as the first-page flag so its items are not handled as an appended
        // page.
        dynamicsLayout.updateList(dynamicsLayout.getCurrentPage() == 1, circleDynamicInfoRespPageInfoResp.getDynamicList());
        if (dynamicsLayout.isLoadMore()) {
            // The page is advanced only after updateList, so the first-page check sees the page
            // just loaded and the next loadDynamics asks for the following one (page 2 of 3 leads
            // to a request for page 3).
            dynamicsLayout.setCurrentPage(dynamicsLayout.getCurrentPage() + 1);
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Clears the footer's no-more-data state and resets paging before fetching, so the request
     * starts from the reset page.
     */
    private void reloadDynamics(CircleDynamicsLayout dynamicsLayout) {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (dynamicsLayout != null) {
            dynamicsLayout.resetPaging();
        }
        loadDynamics(dynamicsLayout);
    }

    /**
     * Hot topics are replaced on success and set to null on failure.
     */
    private void loadHotTopics() {
        circleClient.getHotTopics(new ResultCallback<List<CircleTopicResp>, ApiError>() {
            @Override
            public void onSuccess(List<CircleTopicResp> datas) {
                hotTopicLayout.setTopics(datas);
            }

            @Override
            public void onFail(ApiError e) {
                hotTopicLayout.setTopics(null);
            }
        });
    }

    /**
     * On failure the whole recommended grid is hidden, and a later successful load shows it again.
     */
    private void loadRecommendTopics() {
        circleClient.getRecommendTopics(new ResultCallback<List<CircleTopicResp>, ApiError>() {
            @Override
            public void onSuccess(List<CircleTopicResp> datas) {
                recommendTopicAdapter.refresh(datas);
                recommendTopicRecycler.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(ApiError e) {
                recommendTopicRecycler.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Does nothing before initViews has created the scroller.
     */
    void scrollToDynamics() {
        if (scrollView != null) {
            scrollView.scrollToChild(anchorView);
        }
    }

    /**
     * Package-level hook through which the parent registers itself to receive navigation and
     * visibility calls.
     */
    void setHomeFragment(CircleHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    // 切换最新最热
    void switchTab(int position) {
        if (currentTab == position) {
            return;
        }
        if (position == 0) {
            newestDynamicsLayout.setVisibility(View.VISIBLE);
            hottestDynamicsLayout.setVisibility(View.GONE);
        }
        if (position == 1) {
            newestDynamicsLayout.setVisibility(View.GONE);
            if (!hottestLoaded) {
                hottestLoaded = true;
                reloadDynamics(hottestDynamicsLayout);
            }
            hottestDynamicsLayout.setVisibility(View.VISIBLE);
        }
        currentTab = position;
    }

    /**
     * Forwards the sort position to the type selector and is ignored until onReloadData has
     * created the adapter.
     */
    void setDynamicSortType(int sortType) {
        if (dynamicTypeAdapter != null) {
            dynamicTypeAdapter.selectPosition(sortType);
        }
    }
}
