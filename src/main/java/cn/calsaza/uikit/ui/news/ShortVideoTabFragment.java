/*
 * Shows short videos as a two-column staggered grid with paging and pull to refresh, plus a like
 * action that first checks login. onTabViewCreated builds the grid, applies site texts and loads
 * the first page. fetchVideos sends each callback to showNewsPage or handleLoadFailure. The
 * adapter holds the page number and the "more pages" flag, and refreshing decides whether items
 * are cleared before a reload. A like goes through the user check, then updateNewsState, then
 * toggleUp on the tapped position.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.news.NewsClient;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.adapter.NewsShortVideoAdapter;
import cn.calsaza.uikit.ui.news.databinding.FragmentShortVideoTabBinding;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import callback.ResultCallback;

public class ShortVideoTabFragment extends BaseTabBindingFragment<FragmentShortVideoTabBinding> {

    private Context context;
    /**
     * categoryId is filled in onCreate from the current user id and passed to the fetch and like
     * requests; siteId comes from the current city.
     */
    private String siteId, categoryId;

    private NewsShortVideoAdapter videoAdapter;
    /**
     * Kept as a field so the scroll listener can query column positions and rebalance spans.
     */
    private FixStaggeredGridLayoutManager staggeredLayoutManager;

    private NewsClient newsRepository;

    /**
     * 是否正处于刷新状态
     */
    private boolean refreshing = false;

    /**
     * Example: page 1 of 3 sets the next page to 2, while page 3 of 3 marks the footer as having
     * no more data and adds the no-more item. No ads are loaded here.
     */
    private void showNewsPage(PageNewsInfoResp response) {
        if (getBinding() == null || response == null) {
            return;
        }

        PageInfoResp pageInfo = response.getPageInfo();
        int currentPage;
        if (pageInfo == null) {
            currentPage = videoAdapter.getPage();
        } else {
            currentPage = pageInfo.getCurrentPage();
        }
        boolean canLoadMore = pageInfo != null && (currentPage < pageInfo.getTotalPage());
        videoAdapter.setLoadingMore(canLoadMore);
        getBinding().loadingFooter.setVisibility(View.VISIBLE);

        List<NewsInfo> newsInfo = new ArrayList<>();
        for (NewsInfoResp infoResp : response.getInfoList()) {
            if (infoResp == null) continue;
            NewsInfo info = new NewsInfo(infoResp);
            info.setTop(false);
            newsInfo.add(info);
        }

        // The first argument is true only while the adapter is on page 1, which tells the adapter
        // whether this is the first page or a later one.
        videoAdapter.replaceOrAppend(videoAdapter.getPage() == 1, newsInfo);
        if (videoAdapter.isLoadingMore()) {
            // The page only advances after a successful page when more remain, so a failure
            // retries the same page.
            videoAdapter.setPage(currentPage + 1);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().loadingFooter.setNoMoreData(false);
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingFooter.setNoMoreData(true);
            videoAdapter.addNoMore();
        }
    }

    /**
     * Clears the no-more state so load-more can be tried again. A failed page 1 refreshes the
     * adapter with null and hides the footer; a later page passes null to addItems.
     */
    private void handleLoadFailure() {
        if (getBinding() == null) {
            return;
        }
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);
        if (videoAdapter.getPage() == 1) {
            videoAdapter.refresh(null);
            getBinding().loadingFooter.setVisibility(View.GONE);
        } else {
            videoAdapter.addItems(null);
        }
    }

    private void setupViews(View view) {
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before refreshData so a pull refresh keeps the current items visible instead
                // of clearing them.
                refreshing = true;
                if (getBinding() != null) {
                    getBinding().loadingFooter.setNoMoreData(false);
                }
                refreshLayout.setNoMoreData(false);
                refreshData();
            }
        });

        // Two spans, laid out vertically.
        staggeredLayoutManager = new FixStaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        getBinding().glideRecyclerView.setLayoutManager(staggeredLayoutManager);
        getBinding().glideRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passing null makes the layout manager allocate an array with one
                // first-completely-visible position per column.
                int[] firstItemPositions = staggeredLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                if (firstItemPositions == null)
                    return;
                //靠近顶部时重新分配各列的item
                if (firstItemPositions[0] != RecyclerView.NO_POSITION && firstItemPositions[0] <= 2) {
                    staggeredLayoutManager.invalidateSpanAssignments();
                }
            }
        });

        videoAdapter = new NewsShortVideoAdapter(context);
        videoAdapter.setFullSpan(true);
        getBinding().glideRecyclerView.setAdapter(videoAdapter);
        // Item events go through onItemEvent, and the item index is passed along for the like
        // toggle.
        videoAdapter.setItemClickListener((position, event, o) -> onItemEvent(position, event, o));
    }

    /**
     * Action 102 expects a NewsInfo payload and opens its detail page, returning early when it is
     * null. Action 101 expects a String payload and starts the login-then-like flow; a wrong
     * payload type throws ClassCastException.
     */
    private void onItemEvent(int index, int action, Object data) {
        switch (action) {
            case 102: {
                NewsInfo info = (NewsInfo) data;
                if (info == null) {
                    return;
                }
                NewsDetailActivity.open(getActivity(), info.getId());
                break;
            }
            case 101: {
                requestLoginThenLike(index, categoryId, (String) data);
                break;
            }
        }
    }

    /**
     * The user check is asynchronous, so the category, payload and position are carried into
     * onLoginChecked.
     */
    private void requestLoginThenLike(int position, String categoryId, String info) {
        UserManager.getInstance().queryUserExists(exist -> onLoginChecked(categoryId, info, position, exist));
    }

    /**
     * When no user exists, checkLogin runs and nothing is sent. Otherwise the state update is
     * sent, and only a success toggles the item at the captured position; a failure leaves the
     * grid unchanged.
     */
    private void onLoginChecked(String categoryId, String info, int position, Boolean exist) {
        if (!exist) {
            checkLogin();
            return;
        }
        newsRepository.updateNewsState(categoryId, info, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String s) {
                videoAdapter.toggleUp(position);
            }

            @Override
            public void onFail(ApiError apiError) {
            }
        });
    }

    /**
     * There is no in-flight flag here, so each call sends a request for the page the adapter holds
     * at that moment.
     */
    private void fetchVideos() {
        newsRepository.fetchNewsInfoExtra(videoAdapter.getPage(), categoryId, siteId, new ResultCallback<PageNewsInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                refreshing = false;
                if (getBinding() != null) {
                    getBinding().refreshLayout.finishRefresh();
                }
                handleLoadFailure();
            }

            @Override
            public void onSuccess(PageNewsInfoResp response) {
                refreshing = false;
                if (getBinding() != null) {
                    getBinding().refreshLayout.finishRefresh();
                }

                //返回的数据不对
                if (response == null) {
                    handleLoadFailure();
                    return;
                }

                //返回的页面信息不正确
                PageInfoResp pageInfo = response.getPageInfo();
                // A missing page info or a negative total count is handled as a failure.
                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    handleLoadFailure();
                    return;
                }

                //返回的数据为空
                if (response.getInfoList() == null || response.getInfoList().isEmpty()) {
                    handleLoadFailure();
                    return;
                }

                showNewsPage(response);
            }
        });
    }

    /**
     * The arguments bundle stays empty, and onCreate reads nothing from it.
     */
    public static ShortVideoTabFragment newInstance() {
        Bundle args = new Bundle();
        ShortVideoTabFragment fragment = new ShortVideoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Outside a pull refresh the items are cleared at once; during one they stay until the
     * response arrives.
     */
    private void refreshData() {
        if (getBinding() == null) {
            return;
        }
        getBinding().loadingFooter.setNoMoreData(false);
        getBinding().refreshLayout.setNoMoreData(false);
        if (videoAdapter != null) {
            videoAdapter.reset();
            if (!refreshing) {
                videoAdapter.clearItems();
            }
        }

        fetchVideos();
    }

    @Override
    protected FragmentShortVideoTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentShortVideoTabBinding.inflate(inflater, container, false);
    }

    /**
     * Triggered only by the footer pull, since the scroll listener here only rebalances columns.
     * With no more pages it ends load-more in the no-more state without a request.
     */
    public void loadMore() {
        if (getBinding() == null) {
            return;
        }
        if (videoAdapter.isLoadingMore()) {
            getBinding().loadingFooter.setNoMoreData(false);
            fetchVideos();
        } else {
            getBinding().loadingFooter.setNoMoreData(true);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Unlike the news list, no ad code is fetched on refresh.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        refreshData();
    }

    /**
     * The client, city and user id are read once here; a force-reload event builds a new client.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        newsRepository = new NewsClient(context);
        siteId = SiteCityUtils.getCityId(context);
        categoryId = UserManager.getCurrentUserId(context);
    }

    /**
     * Runs on the main thread through EventBus. It reapplies texts, swaps in a new client and
     * reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
        newsRepository = new NewsClient(context);
        refreshData();
    }

    /**
     * Before setupViews the adapter is null, so the config is not applied.
     */
    @Override
    protected void onReloadData() {
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        if (videoAdapter != null) {
            videoAdapter.applyConfig(textSiteConfig);
        }
    }

    /**
     * setupViews must run first, because the later calls need the adapter and the listeners it
     * installs.
     */
    @Override
    public void onTabViewCreated(View view) {
        setupViews(view);
        onReloadData();
        onRefreshData();
    }
}
