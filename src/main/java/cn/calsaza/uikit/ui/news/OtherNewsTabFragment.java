/*
 * Shows one news category as a paged, pull-to-refresh list with express ads mixed in.
 * onTabViewCreated builds the views, applies site texts, then fetches the ad code and the first
 * page. Each request goes through fetchNews, whose callback checks the response and hands it to
 * showNewsPage or handleLoadFailure. The page number and the "more pages" flag live in the
 * adapter. The fetching flag keeps the footer pull and the scroll prefetch from sending
 * overlapping requests, and the refreshing flag decides whether old items are cleared before a
 * reload.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdLoader;

import app.news.NewsClient;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.adapter.NewsInfoAdapter;
import cn.calsaza.uikit.ui.news.databinding.FragmentOtherNewsTabBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.LanguagePrefs;
import app.util.SiteCityUtils;

import callback.ResultCallback;

public class OtherNewsTabFragment extends BaseTabBindingFragment<FragmentOtherNewsTabBinding> {

    private Context context;
    /**
     * siteId comes from the current city; categoryId comes from the fragment arguments and is ""
     * when there are none.
     */
    private String siteId, categoryId;

    private NewsInfoAdapter newsAdapter;
    private LinearLayoutManager layoutManager;

    private NewsClient newsRepository;

    /**
     * 内部RecyclerView最后一个item position位置
     */
    private int lastLoadPosition = 0;
    /**
     * Stays null until an ad code arrives, and bindAdSdk creates it at most once; showNewsPage
     * requests ads only while it is non-null.
     */
    private Object adHandle;

    /**
     * 是否正处于刷新状态
     */
    private boolean refreshing = false;

    /**
     * 是否有新闻请求尚未返回
     */
    private boolean fetching = false;

    /**
     * Example: currentPage 2 of totalPage 5 gives canLoadMore true, and the adapter's next page
     * becomes 3. Page 5 of 5 marks the footer as having no more data and adds the no-more item.
     */
    private void showNewsPage(PageNewsInfoResp response) {
        if (getBinding() == null || response == null) {
            return;
        }

        PageInfoResp pageInfo = response.getPageInfo();
        int currentPage;
        if (pageInfo == null) {
            currentPage = newsAdapter.getPage();
        } else {
            currentPage = pageInfo.getCurrentPage();
        }
        // In practice pageInfo is non-null here, because fetchNews sends a null pageInfo to
        // handleLoadFailure before this method is reached.
        boolean canLoadMore = pageInfo != null && (currentPage < pageInfo.getTotalPage());
        newsAdapter.setLoadingMore(canLoadMore);
        getBinding().loadingFooter.setVisibility(View.VISIBLE);

        List<NewsInfo> newsInfo = new ArrayList<>();
        for (NewsInfoResp infoResp : response.getInfoList()) {
            if (infoResp == null) continue;
            NewsInfo info = new NewsInfo(infoResp);
            info.setTop(false);
            newsInfo.add(info);
        }

        // The first argument is true only when the adapter is still on page 1, so the first page
        // after a reset is told apart from later pages.
        newsAdapter.updateNews(newsAdapter.getPage() == 1, newsInfo);
        // This reads back the flag set a few lines above from canLoadMore.
        if (newsAdapter.isLoadingMore()) {
            // Before one more express ad is requested for each loaded page, exposure is reported
            // for the current items.
            if (adHandle != null) {
                newsAdapter.reportAllExposure();
                AdLoader.loadExpressAd(adHandle, 1);
            }
            // The page number only moves forward after a successful page when more pages remain,
            // so a failed request retries the same page.
            newsAdapter.setPage(currentPage + 1);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().loadingFooter.setNoMoreData(false);
        } else {
            //有可能没有更多但是还有数据。
            if (newsInfo.size() >= 5) {
                if (adHandle != null) {
                    newsAdapter.reportAllExposure();
                    AdLoader.loadExpressAd(adHandle, 1);
                }
            }
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingFooter.setNoMoreData(true);
            newsAdapter.addNoMore();
        }
    }

    /**
     * Clearing the no-more state lets the user try load-more again. If page 1 fails, the adapter
     * is refreshed with null and the footer is hidden; a later page passes null to appendNews
     * instead.
     */
    private void handleLoadFailure() {
        if (getBinding() == null) {
            return;
        }
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);
        if (newsAdapter.getPage() == 1) {
            newsAdapter.refresh(null);
            getBinding().loadingFooter.setVisibility(View.GONE);
        } else {
            newsAdapter.appendNews(null);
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
                // Set before refreshData so that, during a pull refresh, the current items stay on
                // screen and clearItems is skipped.
                refreshing = true;
                if (getBinding() != null) {
                    getBinding().loadingFooter.setNoMoreData(false);
                }
                refreshLayout.setNoMoreData(false);
                refreshData();
            }
        });

        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().glideRecyclerView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds.LIST_DIVIDER)
                .build();
        getBinding().glideRecyclerView.addItemDecoration(itemDecoration);
        getBinding().glideRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Despite the variable's name, this is the last visible position, not the last
                // completely visible one.
                int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // The layout manager returns a negative value (NO_POSITION) when nothing is laid
                // out.
                if (lastCompletelyVisibleItemPosition < 0) return;
                // Prefetch fires when the last visible item is exactly 5 from the end; with 25
                // items that is position 20. lastLoadPosition stops the same position from firing
                // again while scrolling around it, and refreshData resets it to 0.
                if (lastLoadPosition != lastCompletelyVisibleItemPosition && lastCompletelyVisibleItemPosition == newsAdapter.getItemCount() - 5) {
                    lastLoadPosition = lastCompletelyVisibleItemPosition;
                    loadMore();
                }
            }
        });

        newsAdapter = new NewsInfoAdapter(context);
        newsAdapter.setClickListener(this::onItemEvent);
        getBinding().glideRecyclerView.setAdapter(newsAdapter);
    }

    /**
     * Called by the ad SDK for a shown ad view. It reports that view's exposure and, when there
     * are no more pages, adds the no-more item again.
     */
    private void addHeaderView(View view) {
        if (newsAdapter != null) {
            newsAdapter.reportItemExposure(view);
            if (!newsAdapter.isLoadingMore()) {
                newsAdapter.addNoMore();
            }
        }
    }

    /**
     * Called by the ad SDK when an ad view is removed; it reports a click for that view through
     * the adapter.
     */
    private void removeHeaderView(View view) {
        if (newsAdapter != null) {
            newsAdapter.reportItemClick(view);
        }
    }

    /**
     * Event 101 expects a NewsInfo payload and opens its detail page by id. Event 102 expects a
     * String passed to openLoadPage. Other events are ignored, and a payload of the wrong type
     * throws ClassCastException at the cast.
     */
    private void onItemEvent(int position, int event, Object payload) {
        switch (event) {
            case 101:
                NewsInfo newsInfo = (NewsInfo) payload;
                if (newsInfo != null) {
                    NewsDetailActivity.open(getActivity(), newsInfo.getId());
                }
                break;
            case 102:
                String rLink = (String) payload;
                openLoadPage(rLink);
                break;
        }
    }

    /**
     * fetching stays true until either callback runs. The page requested is whatever the adapter
     * holds when the call is made.
     */
    private void fetchNews() {
        fetching = true;
        newsRepository.fetchNewsInfoByKey(categoryId, siteId, newsAdapter.getPage(), new ResultCallback<PageNewsInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // Both flags are cleared and the refresh spinner is stopped before failure
                // handling, so a later pull or load-more is not blocked.
                fetching = false;
                refreshing = false;
                if (getBinding() != null) {
                    getBinding().refreshLayout.finishRefresh();
                }
                handleLoadFailure();
            }

            @Override
            public void onSuccess(PageNewsInfoResp response) {
                fetching = false;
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
                // A negative total count is treated the same as a missing page info.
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
     * The argument key must match the one read in onCreate.
     */
    public static OtherNewsTabFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        OtherNewsTabFragment fragment = new OtherNewsTabFragment();
        args.putString("cn.calsaza.uikit.ui.news.OtherNewsTabFragment.categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A failure is only logged, and ads stay off for this load; a success hands the code to
     * bindAdSdk.
     */
    private void loadAdInfo() {
        newsRepository.fetchListPageAd(new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                Logger.i("gdtAdInfoModel get failed, error:" + apiError.getErrorMessage());
            }

            @Override
            public void onSuccess(String adCode) {
                bindAdSdk(adCode);
            }
        });
    }

    /**
     * Outside a pull refresh the items are cleared at once. During a pull refresh the old items
     * stay until the response arrives. Clicks are reported right after the adapter reset.
     */
    private void refreshData() {
        if (getBinding() == null) {
            return;
        }
        lastLoadPosition = 0;
        getBinding().loadingFooter.setNoMoreData(false);
        getBinding().refreshLayout.setNoMoreData(false);
        if (newsAdapter != null) {
            newsAdapter.reset();
            newsAdapter.reportAllClicks();
            if (!refreshing) {
                newsAdapter.clearItems();
            }
        }

        fetchNews();
    }

    /**
     * Only the first code creates the handle, and later codes are ignored. The two lambdas route
     * ad views shown and removed to addHeaderView and removeHeaderView.
     */
    public void bindAdSdk(String adCode) {
        if (adHandle == null) {
            adHandle = AdLoader.createExpressAd(context, adCode,
                    view -> addHeaderView(view),
                    view -> removeHeaderView(view)
            );
        }
    }

    @Override
    protected FragmentOtherNewsTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentOtherNewsTabBinding.inflate(inflater, container, false);
    }

    /**
     * Called from both the footer pull and the scroll prefetch; the fetching check drops a call
     * while a request is still pending. With no more pages it ends load-more straight away in the
     * no-more state.
     */
    public void loadMore() {
        if (getBinding() == null || fetching) {
            return;
        }
        if (newsAdapter.isLoadingMore()) {
            getBinding().loadingFooter.setNoMoreData(false);
            fetchNews();
        } else {
            getBinding().loadingFooter.setNoMoreData(true);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * The ad code is fetched again on each refresh, but bindAdSdk keeps the first handle.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadAdInfo();
        refreshData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        newsRepository = new NewsClient(context);
        siteId = SiteCityUtils.getCityId(context);
        Bundle args = getArguments();
        categoryId = args != null ? args.getString("cn.calsaza.uikit.ui.news.OtherNewsTabFragment.categoryId", "") : "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newsAdapter != null) {
            newsAdapter.reportAllClicks();
        }
    }

    /**
     * Runs on the main thread through EventBus. It reapplies texts, builds a new client, and
     * fetches again from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
        newsRepository = new NewsClient(context);
        refreshData();
    }

    /**
     * Pushes the stored site texts into the adapter; before setupViews the adapter is null and
     * nothing happens.
     */
    @Override
    protected void onReloadData() {
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        if (newsAdapter != null) {
            newsAdapter.updateTexts(textSiteConfig);
        }
    }

    /**
     * setupViews must come first, because the later calls use the adapter and the binding it sets
     * up.
     */
    @Override
    public void onTabViewCreated(View view) {
        setupViews(view);
        onReloadData();
        onRefreshData();
    }
}
