/*
 * Shows a paged, pull-to-refresh list of news items for the current site, with inline video
 * players and express ads. onTabViewCreated builds the list, then starts the ad config request and
 * the first load. fetchNews asks for the adapter's page and routes the reply either to
 * showNewsPage, which moves the page on, or to showEmptyState. More pages load from the refresh
 * layout or from scrolling near the end, and the adapter's page and has-more state are shared by
 * all these paths.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import ads.AdLoader;

import app.news.NewsClient;

import app.util.SiteCityUtils;
import util.SiteConfigUtil;

import callback.ResultCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.adapter.NewsInfoAdapter;
import cn.calsaza.uikit.ui.news.databinding.FragmentVideoTabBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.jzvd.Jzvd;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoTabFragment extends BaseTabBindingFragment<FragmentVideoTabBinding> {
    /**
     * Handle returned by AdLoader. It stays null until the ad config arrives, and each
     * AdLoader.loadExpressAd call here is skipped while it is null.
     */
    private Object adManager;
    private Context context;
    private NewsClient newsModel;
    private NewsInfoAdapter adapter;
    private LinearLayoutManager layoutManager;

    private String siteId;
    /**
     * Last visible position that already triggered loadMore, kept so the same position does not
     * fire twice; reloadNews resets it to 0.
     */
    private int lastPosition = 0;  //RecyclerView最后一条数据的位置
    /**
     * True during a pull-to-refresh. reloadNews keeps the old items while it is set, and both
     * fetch callbacks clear it.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;


    /**
     * Turns a non-empty page response into list items and updates paging, footer and ad state.
     * fetchNews calls it only after checking that page info is present and the list is non-empty.
     */
    private void showNewsPage(PageNewsInfoResp pageNewsInfoResp) {
        if (getBinding() == null || pageNewsInfoResp == null) return;

        int currentPage;
        PageInfoResp page = pageNewsInfoResp.getPageInfo();
        // Without page info the adapter's own page is used and hasMore comes out false, so the
        // list is closed as having no more data.
        if (page == null) {
            currentPage = adapter.getPage();
        } else {
            currentPage = page.getCurrentPage();
        }

        // For example, current page 2 of 5 gives true, and page 5 of 5 gives false.
        boolean hasMore = page != null && (currentPage < page.getTotalPage());
        adapter.setLoadingMore(hasMore);
        getBinding().footer.setVisibility(View.VISIBLE);

        List<NewsInfo> documents = new ArrayList<>();
        for (NewsInfoResp pageOfInfo : pageNewsInfoResp.getInfoList()) {
            if (pageOfInfo == null) continue;
            NewsInfo info = new NewsInfo(pageOfInfo);
            info.setTop(false);
            documents.add(info);
        }

        // The first argument is true only while the adapter is still on page 1, which separates
        // the first page from appended ones.
        adapter.updateNews(adapter.getPage() == 1, documents);

        if (adapter.isLoadingMore()) {
            if (adManager != null) {
                adapter.reportAllExposure();
                AdLoader.loadExpressAd(adManager, 1);
            }
            // The next request asks for the page after the server's current one; for example, a
            // response for page 2 sets the adapter to page 3.
            adapter.setPage(currentPage + 1);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().footer.setNoMoreData(false);
        } else {
            // On the last page an ad is loaded only when that page brought at least 5 items.
            if (documents.size() >= 5 && adManager != null) {
                adapter.reportAllExposure();
                AdLoader.loadExpressAd(adManager, 1);
            }
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().footer.setNoMoreData(true);
            adapter.addNoMore();
        }
    }


    /**
     * Used on failure and on empty or invalid responses. The adapter page is not advanced, so a
     * later load asks for the same page again.
     */
    private void showEmptyState() {
        if (getBinding() == null) return;
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);
        // On page 1 the list is refreshed with no data and the footer is hidden; on later pages
        // null is appended to the existing list.
        if (adapter.getPage() == 1) {
            adapter.refresh(null);
            getBinding().footer.setVisibility(View.GONE);
        } else {
            adapter.appendNews(null);
        }
    }


    private void setupList(View view) {
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before reloadNews so the current items are not cleared while the
                // pull-to-refresh runs.
                refreshing = true;
                if (getBinding() != null) {
                    getBinding().footer.setNoMoreData(false);
                }
                refreshLayout.setNoMoreData(false);
                reloadNews();
            }
        });

        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.one)
                .build();
        getBinding().recyclerView.addItemDecoration(itemDecoration);

        adapter = new NewsInfoAdapter(context);
        adapter.setClickListener((position, viewId, data) -> onItemEvent(position, viewId, data));
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd jzvd = view.findViewById(R.id.videoPlayer);
                //JZVD跟随CellView移除销毁
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null
                        && Jzvd.CURRENT_JZVD.jzDataSource != null
                        && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // Playback stops only when the detached cell holds the URL now playing and
                    // that player is not full screen, so a full-screen video keeps playing after
                    // its cell scrolls out.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastItemPosition < 0) return;

                // Prefetch fires when the last visible position equals the item count minus 5;
                // with 25 items that is position 20. lastPosition stops a second call while the
                // same position stays last visible.
                if (lastPosition != lastItemPosition && lastItemPosition == (adapter.getItemCount() - 5)) {
                    lastPosition = lastItemPosition;
                    loadMore();
                }
            }
        });
    }


    /**
     * Ad callback for an added ad view: it reports the view's exposure and, when there are no more
     * pages, appends the no-more item again.
     */
    private void addAdView(View view) {
        if (adapter != null) {
            adapter.reportItemExposure(view);
            if (!adapter.isLoadingMore()) {
                adapter.addNoMore();
            }
        }
    }

    private void removeAdView(View view) {
        if (adapter != null) {
            adapter.reportItemClick(view);
        }
    }

    // 101 opens the news detail, 102 opens the given url
    private void onItemEvent(int position, int viewId, Object data) {
        // data must be a NewsInfo for 101 and a String for 102, or the cast throws
        // ClassCastException; other view ids are ignored.
        switch (viewId) {
            case 101: {
                NewsInfo info = (NewsInfo) data;
                if (info != null) {
                    NewsDetailActivity.open(getActivity(), info.getId());
                }
            }
            break;
            case 102: {
                String url = (String) data;
                openLoadPage(url);
            }
            break;
        }
    }

    private void fetchNews() {
        // Requests the page the adapter holds for the current site. Both callbacks clear the two
        // flags and stop the refresh animation before showing anything.
        newsModel.fetchPageNewsInfo(adapter.getPage(), siteId, new ResultCallback<PageNewsInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                refreshing = false;
                loadingMore = false;
                if (getBinding() != null) {
                    getBinding().refreshLayout.finishRefresh();
                }
                showEmptyState();
            }

            @Override
            public void onSuccess(PageNewsInfoResp pageNewsInfoResp) {
                refreshing = false;
                loadingMore = false;
                if (getBinding() != null) {
                    getBinding().refreshLayout.finishRefresh();
                }
                if (pageNewsInfoResp == null) {
                    showEmptyState();
                    return;
                }

                PageInfoResp page = pageNewsInfoResp.getPageInfo();
                if (page == null || page.getTotalCount() < 0) {
                    showEmptyState();
                    return;
                }

                if (pageNewsInfoResp.getInfoList() == null || pageNewsInfoResp.getInfoList().isEmpty()) {
                    showEmptyState();
                } else {
                    showNewsPage(pageNewsInfoResp);
                }
            }
        });
    }

    public static VideoTabFragment newInstance(){
        Bundle args = new Bundle();
        VideoTabFragment item = new VideoTabFragment();
        item.setArguments(args);
        return item;
    }

    private void fetchAdConfig() {
        newsModel.fetchListPageAd(new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // A failed ad config is only logged, so adManager stays null and the list shows
                // without ads until a later fetch succeeds.
                Logger.i("gdtAdInfoModel get failed, error:" + error.getMessage());
            }

            @Override
            public void onSuccess(String adInfo) {
                initAd(adInfo);
            }
        });
    }

    private void reloadNews() {
        if (getBinding() == null) return;
        lastPosition = 0;
        getBinding().footer.setNoMoreData(false);
        getBinding().refreshLayout.setNoMoreData(false);

        if (adapter != null) {
            adapter.reset();
            adapter.reportAllClicks();
            // Items are cleared only outside pull-to-refresh, so a pull keeps the old list on
            // screen while the request runs.
            if (!refreshing) {
                adapter.clearItems();
            }
        }
        fetchNews();
    }

    public void initAd(String adInfo) {
        if (adManager != null) return;
        adManager = AdLoader.createExpressAd(context, adInfo,
                (view -> addAdView(view)), (view -> removeAdView(view)));
    }

    @Override
    protected FragmentVideoTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentVideoTabBinding.inflate(inflater, container, false);
    }

    public void loadMore(){
        if (getBinding() == null) return;
        // The loadingMore flag stops duplicate fetches when the scroll listener and the refresh
        // layout both ask for more.
        if (adapter.isLoadingMore()) {
            if (loadingMore) return;
            loadingMore = true;
            getBinding().footer.setNoMoreData(false);
            fetchNews();
        } else {
            getBinding().footer.setNoMoreData(true);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void onRefreshData() {
        // Both requests start together, so the first page may arrive before adManager exists, and
        // then no ad is loaded for that page.
        fetchAdConfig();
        reloadNews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        newsModel = new NewsClient(context);
        // The site id is read once here; onPageReload builds a new NewsClient but keeps this id.
        siteId = SiteCityUtils.getCityId(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.reportAllClicks();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Runs on the main thread: it refreshes the texts, replaces the news client and reloads
        // the list.
        onReloadData();
        newsModel = new NewsClient(context);
        reloadNews();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onReloadData() {
        TextSiteConfigResp textSiteConfigResp = SiteConfigUtil.getSiteConfig(context);
        if (adapter != null) {
            adapter.updateTexts(textSiteConfigResp);
        }
    }

    @Override
    public void onTabViewCreated(View view) {
        // setupList must run first because onReloadData and onRefreshData use the adapter it
        // creates.
        setupList(view);
        onReloadData();
        onRefreshData();
    }

}
