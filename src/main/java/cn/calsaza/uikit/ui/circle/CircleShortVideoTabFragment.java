/*
 * Shows a paged feed of short-video dynamics in a two-column staggered grid, with pull-to-refresh
 * and load-more driven by a SmartRefreshLayout. onTabViewCreated creates the client, builds the
 * views, applies site text and starts the first request. refreshDynamics and loadMore both go
 * through requestDynamics, whose callback hands a non-empty page to bindPageData and every failure
 * or empty result to finishEmptyLoad. The current page number lives in the adapter and is advanced
 * by bindPageData. setHomeFragment must run before the tab view is created, because requests read
 * the home fragment's filter and sort.
 */
package cn.calsaza.uikit.ui.circle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.ui.circle.adapter.CircleShortVideoAdapter;
import cn.calsaza.uikit.ui.friendcircle.ShortVideoActivity;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api2.CircleClientFactory;

import app.res2.LayoutRes2;
import app.res.ResIdsLarge;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

import error.ApiError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.ResultCallback;

public class CircleShortVideoTabFragment extends BaseTabFragment {

    /**
     * Parent screen. It supplies listFilter and listSort for every request, hosts the video screen
     * launch and receives action-visibility updates; requestDynamics reads it without a null
     * check.
     */
    private CircleHomeFragment homeFragment;
    private Context context;

    private GlideRecyclerView recyclerView;
    private CircleShortVideoAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter footer;

    private CircleClientFactory repository;
    private boolean scrolledPastThreshold = false;
    /**
     * Running sum of vertical scroll deltas in pixels since the last scrollToTop, compared against
     * the 410dp threshold in onScrolled.
     */
    private int scrollOffset = 0;
    /**
     * True only while a user pull-to-refresh is in flight. refreshDynamics reads it to keep the
     * old items on screen instead of clearing them, and both request callbacks reset it.
     */
    private boolean refreshing = false;

    /**
     * Handles a failed or empty response. Load-more is finished as unsuccessful but not marked
     * exhausted, so the user can try again. On page 1 the adapter is refreshed with null and the
     * footer hidden; on later pages a null append is passed, so the existing items stay.
     */
    private void finishEmptyLoad() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (adapter.getPage() == 1) {
            adapter.refresh(null);
            footer.setVisibility(View.GONE);
        } else {
            adapter.appendItems(null);
        }
    }

    /**
     * Binds a non-empty page and advances paging. hasMore is true only when page info is present
     * and currentPage is below totalPage. For example, currentPage 2 of 5 sets the adapter page to
     * 3 and leaves load-more open, while 5 of 5 finishes with no more data and adds the adapter's
     * no-more marker.
     */
    private void bindPageData(PageCircleDynamicInfoResp resp) {
        if (resp == null) {
            return;
        }
        PageInfoResp pageInfo = resp.getPageInfo();
        int currentPage = pageInfo == null ? adapter.getPage() : pageInfo.getCurrentPage();
        boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        adapter.setLoadingMore(hasMore);
        // Items replace the list when the adapter is still on page 1 and are appended otherwise;
        // this check uses the page before it is advanced below.
        adapter.setItems(adapter.getPage() == 1, resp.getDynamicList());
        footer.setVisibility(View.VISIBLE);
        if (adapter.isLoadingMore()) {
            adapter.setPage(currentPage + 1);
            refreshLayout.finishLoadMore(true);
            footer.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            footer.setNoMoreData(true);
            adapter.addNoMore();
        }
    }

    private void initViews(View view) {
        footer = requireViewById(view, ResIdsLarge.loadingFooter);
        refreshLayout = view.findViewById(ResIdsLarge.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                footer.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);
                refreshDynamics();
            }
        });

        recyclerView = view.findViewById(ResIdsLarge.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Converted to pixels once, so the comparison in onScrolled uses the same unit as dy.
        int threshold = DensityUtil.dp2px(context, 410f);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks distance from the top as long as scrollToTop resets it whenever the list
                // jumps back.
                scrollOffset += dy;
                scrolledPastThreshold = scrollOffset > threshold;
                if (homeFragment != null) {
                    homeFragment.setActionVisible(scrolledPastThreshold);
                }

            }
        });
        adapter = new CircleShortVideoAdapter(context);
        adapter.setFullSpan(true);
        recyclerView.setAdapter(adapter);
        // Item clicks arrive as (position, action, payload) and are dispatched by action code in
        // onItemAction.
        adapter.setClickListener((position, action, payload) -> onItemAction(position, action, payload));
    }

    /**
     * Action 101 likes the dynamic carried as the payload, and action 102 opens the short-video
     * screen with a String payload. Any other code is ignored.
     */
    private void onItemAction(int position, int action, Object payload) {
        if (action == 101) {
            likeDynamic(position, (CircleDynamicInfoResp) payload);
        } else if (action == 102) {
            ShortVideoActivity.openFromFragment(homeFragment, (String) payload);
        }
    }

    // 请求动态
    private void requestDynamics() {
        // Requests the adapter's current page (1 before the adapter exists) with the home
        // fragment's filter and sort. Both callbacks clear refreshing and close the refresh header
        // before touching the list. On success, a null body, missing page info, negative
        // totalCount or a null or empty list all go to finishEmptyLoad, so bindPageData only sees
        // a page with items and page info.
        repository.loadShortVideoDynamics(adapter == null ? 1 : adapter.getPage(), homeFragment.listFilter,
                homeFragment.listSort, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        refreshing = false;
                        refreshLayout.finishRefresh();
                        finishEmptyLoad();
                    }

                    @Override
                    public void onSuccess(PageCircleDynamicInfoResp data) {
                        refreshing = false;
                        refreshLayout.finishRefresh();
                        if (data == null) {
                            finishEmptyLoad();
                        } else {
                            PageInfoResp pageInfo = data.getPageInfo();
                            if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                                finishEmptyLoad();
                            } else {
                                if (data.getDynamicList() == null || data.getDynamicList().isEmpty()) {
                                    finishEmptyLoad();
                                } else {
                                    bindPageData(data);
                                }
                            }
                        }
                    }
                });
    }

    public static CircleShortVideoTabFragment newInstance() {
        Bundle args = new Bundle();
        CircleShortVideoTabFragment fragment = new CircleShortVideoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restarts from the first page. Load-more is reopened on both the footer and the layout, and
     * adapter.reset() runs before requestDynamics reads the page. Outside a pull (refreshing
     * false), current items are cleared and the list scrolled to the top; during a pull they stay
     * visible until the response replaces them.
     */
    private void refreshDynamics() {
        if (footer != null) {
            footer.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            if (!refreshing) {
                adapter.clearItems();
                scrollToTop();
            }
        }
        requestDynamics();
    }

    /**
     * Liking requires a logged-in user: with no current user id it calls checkLogin and stops. The
     * position captured at click time is toggled in the adapter only after the server call
     * succeeds; a failure shows the error message as a toast.
     */
    private void likeDynamic(int position, CircleDynamicInfoResp item) {
        String userId = UserManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {
            checkLogin();
            return;
        }

        if (repository == null) {
            return;
        }

        repository.upDynamic(item.getId(), item.getUserId(), userId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                adapter.toggleUp(position);
            }
        });

    }

    /**
     * Called by the refresh layout's load-more. When the last bound page reported more pages, it
     * requests the adapter's already-advanced page; otherwise it only marks the footer and the
     * layout as having no more data.
     */
    public void loadMore() {
        if (adapter.isLoadingMore()) {
            footer.setNoMoreData(false);
            requestDynamics();
        } else {
            footer.setNoMoreData(true);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        }
    }

    /**
     * Besides jumping to the first item, it resets the scroll sum and flag, because onScrolled
     * only adds deltas and would otherwise keep counting from the old position. The home action is
     * hidden to match.
     */
    void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        scrollOffset = 0;
        scrolledPastThreshold = false;
        if (homeFragment != null) {
            homeFragment.setActionVisible(false);
        }
    }

    void setHomeFragment(CircleHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    protected void onRefreshData() {
        refreshDynamics();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshEnabled(false);
        // Captured once here and reused by onCreateView, the client, size conversion, toasts and
        // site config lookups.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutRes2.fragmentCircleShortVideoTab, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases images held in Glide's memory cache when the fragment is destroyed.
        Glide.get(context).clearMemory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
        repository = new CircleClientFactory(context);
    }

    @Override
    protected void onReloadData() {
        // 刷新文字
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        // The adapter exists only after initViews, so an earlier call just reads the config.
        if (adapter != null) {
            adapter.applyTextConfig(siteConfigResp);
        }
    }

    @Override
    public void onTabViewCreated(View view) {
        // Order matters here: the client must exist before onRefreshData sends the first request,
        // and initViews must create the adapter, footer and refresh layout before onReloadData and
        // the request callbacks use them.
        repository = new CircleClientFactory(context);
        initViews(view);
        onReloadData();
        onRefreshData();
    }
}
