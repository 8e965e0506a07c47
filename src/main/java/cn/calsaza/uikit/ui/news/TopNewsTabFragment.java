/*
 * Runs a news tab made of a banner carousel, pinned top news, a specific-news block, a media
 * strip, a search box and a paged news feed split across two RecyclerViews. Each refresh calls
 * loadData, whether it comes from the first view creation, a pull-to-refresh or a reload event.
 * loadData fires independent requests through NewsClient, and the pinned-news request, on success
 * or failure, sets topNewsIds and then calls resetList to start paging. While newsAdapter's page
 * counter reads 1, results fill detailList through topAdapter. Once the end of that list is
 * reached, later pages go to newsList through newsAdapter, and the flags hasLoaded, loadingMore
 * and pageRequestPending plus lastPosition decide when a new page is requested.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.adapter.NewsInfoAdapter;
import cn.calsaza.uikit.ui.news.databinding.FragmentTopNewsTabBinding;
import cn.calsaza.uikit.ui.news.server.resp.NewsMediaResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsModuleInfoResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsSpecificResp;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.news.NewsClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ads.AdLoader;

import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import config.AppConfig;

/**
 * Fragment whose binding holds the header widgets and two lists: detailList, fed by topAdapter,
 * and newsList, fed by newsAdapter.
 */
public class TopNewsTabFragment extends BaseTabBindingFragment<FragmentTopNewsTabBinding> {


    /**
     * 记录每次滑动的位置，防止出现重复滑动状况的变量
     */
    private int lastPosition = 0;

    /**
     * 列表中的Adapter数据
     */
    private NewsInfoAdapter newsAdapter;

    /**
     * 列表上部分（第一页新闻）的Adapter数据
     */
    private NewsInfoAdapter topAdapter;

    /**
     * 数据请求的Model
     */
    private NewsClient dataModel;

    /**
     * 首次加载列表数据标记
     */
    private boolean hasLoaded = false;

    /**
     * 已触发加载更多新闻列表数据标记
     */
    private boolean loadingMore = false;

    /**
     * 加载更多的新闻页请求尚未返回标记
     */
    private boolean pageRequestPending = false;

    /**
     * 列表上部分新闻项的Layout管理器
     */
    private LinearLayoutManager topLayoutManager;

    /**
     * 列表中由下部分的新闻项的Layout管理器
     */
    private LinearLayoutManager newsLayoutManager;

    /**
     * 列表的广告位数据
     */
    private Object adView;

    /**
     * Captured in onCreate from getContext() and reused for the client, layout managers, adapters,
     * ad creation and site config, so all of these need onCreate to have run first.
     */
    private Context context;
    /**
     * Created once in onCreate on the main looper; its queue is cleared in onPause and the
     * reference is dropped in onDestroy.
     */
    private MainHandler handler = null;

    /**
     * Read in onCreate from the same SiteCityUtils.getCityId call as regionCode, and passed to the
     * media request.
     */
    private String siteId;
    /**
     * 当前站点所选城市
     */
    private String regionCode;

    /**
     * 模块地址，从服务器拉取
     */
    private String moduleUrl;

    /**
     * 置顶新闻id字符串
     */
    private String topNewsIds = "";

    /**
     * 媒体列表事件回调
     */
    @Nullable
    private TopNewsTabFragment.MediaListener mediaListener;

    /**
     * Starts the header requests without controlling the order in which they complete. The media
     * strip is hidden here and reappears only in showPageNews. Paging itself starts indirectly,
     * when loadTopNews finishes and calls resetList.
     */
    private void loadData() {
        if (getBinding() == null) return;
        getBinding().mediasLayout.setVisibility(View.GONE);
        loadAdInfo();
        loadBanners(regionCode);
        loadTopNews(regionCode);
        loadSpecific(regionCode);
    }

    /**
     * Renders one page response. currPage comes from newsAdapter's counter, not from the response;
     * a value of 1 routes items to topAdapter via updateNews(true, ...), any other value to
     * newsAdapter via updateNews(false, ...). hasNext compares the server's current page with its
     * total: currentPage 2 of totalPage 5 gives hasNext true and sets the counter to 3, while
     * currentPage 5 of 5 ends paging.
     */
    private void showPageNews(final PageNewsInfoResp resp) {
        if (getBinding() == null || resp == null) return;
        PageInfoResp pageInfo = resp.getPageInfo();
        int currPage = newsAdapter.getPage();
        // A null pageInfo keeps the local page number and forces hasNext to false, so load-more is
        // closed.
        int nextPage = pageInfo == null ? currPage : pageInfo.getCurrentPage();
        boolean hasNext = pageInfo != null && nextPage < pageInfo.getTotalPage();
        // Both adapters get the same flag; newsAdapter's isLoadingMore is what loadMoreNews and
        // the detailList scroll listener later check.
        topAdapter.setLoadingMore(hasNext);
        newsAdapter.setLoadingMore(hasNext);
        List<NewsInfo> infoList = new ArrayList<>();
        for (NewsInfoResp respInfo :
                resp.getInfoList()) {
            // Null entries are skipped, so fewer items may render than the server sent;
            // setTop(false) marks feed items, where loadTopNews uses true for pinned ones.
            if (respInfo == null) continue;
            NewsInfo info = new NewsInfo(respInfo);
            info.setTop(false);
            infoList.add(info);
        }
        if (currPage == 1) {
            topAdapter.updateNews(true, infoList);
        } else {
            newsAdapter.updateNews(false, infoList);
        }
        // More pages remain: the ad is reloaded, the counter moves past the server's current page,
        // and the footer stays open.
        if (hasNext) {
            if (adView != null) {
                newsAdapter.reportAllExposure();
                AdLoader.loadExpressAd(adView, 1);
            }
            // Derived from the server's current page rather than currPage + 1, so the next request
            // follows the server's numbering even if the local counter differed.
            newsAdapter.setPage(nextPage + 1);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().footer.setNoMoreData(false);
            // The media strip is requested only after a first page that has at least one more page
            // behind it.
            if (currPage == 1) {
                loadMedia(siteId, regionCode);
            }
        } else {
            //当加载列表数据条数不少于5时才加载广告
            if (infoList.size() >= 5 && adView != null) {
                newsAdapter.reportAllExposure();
                AdLoader.loadExpressAd(adView, 1);
            }
            // Last page: load-more is closed on both the refresh layout and the footer, and
            // whichever adapter received this page gets a no-more marker.
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().footer.setNoMoreData(true);
            if (currPage == 1) {
                topAdapter.addNoMore();
            } else {
                newsAdapter.addNoMore();
            }
        }
    }

    /**
     * Handles a failed or empty page response. The load-more is finished as unsuccessful and the
     * no-more flag is cleared so load-more can be tried again. Before any page has loaded,
     * topAdapter is refreshed with null and the footer hidden; after that,
     * newsAdapter.appendNews(null) is called instead.
     */
    private void showEmptyState() {
        if (getBinding() == null) {
            return;
        }
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);
        if (!hasLoaded) {
            topAdapter.refresh(null);
            getBinding().footer.setVisibility(View.GONE);
        } else {
            newsAdapter.appendNews(null);
        }
    }

    /**
     * Wires every listener and builds both lists. It must run before loadData or any request
     * callback, because showPageNews, showEmptyState and the scroll listeners use topAdapter and
     * newsAdapter without null checks; onTabViewCreated calls it before onRefreshData.
     */
    private void setupViews(View view) {
        getBinding().scrollView.setOnVerticalScrollChangeListener((v, scrollX, scrollY, oldScrollY) ->
                TopNewsTabFragment.this.onVerticalScroll(v, scrollX, scrollY, oldScrollY));
        getBinding().searchView.setOnSearchViewClickListener(filter -> TopNewsTabFragment.this.openSearch(filter));
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                TopNewsTabFragment.this.loadMoreNews();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reopens load-more and reruns loadData; the spinner is finished
                // in loadNewsPage's callbacks, so only after the top-news request returns and the
                // first page request completes.
                if (getBinding() != null) {
                    getBinding().footer.setNoMoreData(false);
                }
                refreshLayout.setNoMoreData(false);
                TopNewsTabFragment.this.loadData();
            }
        });
        getBinding().bannerLayout.setOnClickBannerListener(TopNewsTabFragment.this::openLoadPage);
        getBinding().homeTopLayout.setPossessFragment(this);
        getBinding().specificLayout.setPossessFragment(this);
        getBinding().mediasLayout.setPossessFragment(this);
        // Media clicks are forwarded to the optional mediaListener set through setMediaListener.
        getBinding().mediasLayout.setMediaListener(() -> notifyMediaClick());
        topLayoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        getBinding().detailList.setLayoutManager(topLayoutManager);
        FlexibleDividerDecoration itemTopDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds2.divider)
                .build();
        getBinding().detailList.addItemDecoration(itemTopDecoration);
        topAdapter = new NewsInfoAdapter(context);
        topAdapter.setClickListener((position, type, data) -> TopNewsTabFragment.this.onTopItemEvent(position, type, data));
        getBinding().detailList.setAdapter(topAdapter);
        getBinding().detailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView,
                                   int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见的ItemPosition
                int lastVisibleItem = topLayoutManager.findLastVisibleItemPosition();
                // findLastVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing
                // is laid out.
                if (lastVisibleItem < 0) return;
                // Switches paging to newsList. It fires once detailList's last item is visible,
                // e.g. index 11 of 12, provided the first page has loaded, more pages exist and no
                // switch has happened yet. loadingMore is cleared only in resetList, so this path
                // runs at most once per reset, and later pages come through newsList's listener.
                if (loadingMore || !hasLoaded || !newsAdapter.isLoadingMore() ||
                        lastVisibleItem != topAdapter.getItemCount() - 1) {
                    return;
                }
                loadingMore = true;
                if (getBinding() != null) {
                    getBinding().newsList.setVisibility(View.VISIBLE);
                }
                TopNewsTabFragment.this.loadNewsPage();
            }
        });

        newsLayoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        getBinding().newsList.setLayoutManager(newsLayoutManager);
        FlexibleDividerDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds2.divider)
                .build();
        getBinding().newsList.addItemDecoration(itemDecoration);
        getBinding().newsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView,
                                   int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见的ItemPosition
                int lastVisibleItem = newsLayoutManager.findLastVisibleItemPosition();
                // Prefetch trigger: fires when the last visible row is exactly five from the end,
                // e.g. 30 items and last visible index 25. lastPosition stops the same index from
                // triggering again on repeated scroll events, and resetList sets it back to 0.
                if (lastVisibleItem < 0) return;
                //禁止重复滑动到同一个位置
                if (lastPosition == lastVisibleItem ||
                        lastVisibleItem != newsAdapter.getItemCount() - 5) {
                    return;
                }
                lastPosition = lastVisibleItem;
                TopNewsTabFragment.this.loadMoreNews();
            }
        });
        newsAdapter = new NewsInfoAdapter(context);
        newsAdapter.setClickListener((position, type, data) -> TopNewsTabFragment.this.onNewsItemEvent(position, type, data));
        getBinding().newsList.setAdapter(newsAdapter);
    }

    /**
     * Attach callback given to the express ad in initAdView; it forwards the view to newsAdapter's
     * exposure reporting and does nothing until setupViews has created the adapter.
     */
    private void onItemAttached(View view) {
        if (newsAdapter != null) {
            newsAdapter.reportItemExposure(view);
        }
    }

    /**
     * Detach callback for the same ad; it passes the detached view to newsAdapter.reportItemClick.
     */
    private void onItemDetached(View view) {
        if (newsAdapter != null) {
            newsAdapter.reportItemClick(view);
        }
    }

    /**
     * Any vertical scroll of the scroll view calls focusSearchInput on the search view; the
     * offsets are not used.
     */
    private void onVerticalScroll(View v, int scrollX, int scrollY, int oldScrollY) {
        if (getBinding() != null) {
            getBinding().searchView.focusSearchInput();
        }
    }

    private void openSearch(String filter) {
        // Before the module info arrives, or without one, the site's own article module is used.
        String base = TextUtils.isEmpty(moduleUrl) ? AppConfig.getInstance().getBaseUrl() + "/article" : moduleUrl;
        // The keyword is escaped with Uri.encode, so filter "a b" with base B yields
        // B/searchlist.html?keywords=a%20b.
        String url = base + "/searchlist.html?keywords=" + Uri.encode(filter);
        openLoadPage(url);
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void notifyMediaClick() {
        if (mediaListener != null) {
            mediaListener.onMediaAction();
        }
    }

    /**
     * Top-list item events: type 101 carries a NewsInfo and opens its detail screen, and type 102
     * carries a link string opened as a page. Other types are ignored, and the position is not
     * used. The casts rely on the adapter pairing each type with that payload.
     */
    private void onTopItemEvent(int position, int type, Object data) {
        switch (type) {
            case 101:
                NewsInfo newsInfo = (NewsInfo) data;
                if (newsInfo != null) {
                    NewsDetailActivity.open(getActivity(), newsInfo.getId());
                }
                break;
            case 102:
                String link = (String) data;
                openLoadPage(link);
                break;
            default:
                break;
        }
    }

    /**
     * Same handling as onTopItemEvent, for items of the lower list.
     */
    private void onNewsItemEvent(int position, int type, Object data) {
        switch (type) {
            case 101:
                NewsInfo newsInfo = (NewsInfo) data;
                if (newsInfo != null) {
                    NewsDetailActivity.open(getActivity(), newsInfo.getId());
                }
                break;
            case 102:
                String link = (String) data;
                openLoadPage(link);
                break;
            default:
                break;
        }
    }

    /**
     * 加载下一页新闻列表数据
     */
    private void loadNewsPage() {
        // Before the first successful page, the page number comes from topAdapter; afterwards
        // newsAdapter's counter, advanced in showPageNews, is used. topNewsIds is sent with every
        // request.
        int page = !hasLoaded ? topAdapter.getPage() : newsAdapter.getPage();
        dataModel.fetchRelatedNews(page, regionCode, topNewsIds, new callback.ResultCallback<PageNewsInfoResp, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                // Cleared in both callbacks so loadMoreNews can issue the next request;
                // finishRefresh ends a pull-to-refresh started in onRefresh.
                pageRequestPending = false;
                if (getBinding() != null) {
                    getBinding().refreshLayout.finishRefresh();
                }
                TopNewsTabFragment.this.showEmptyState();
            }

            @Override
            public void onSuccess(PageNewsInfoResp info) {
                pageRequestPending = false;
                if (getBinding() != null) {
                    getBinding().refreshLayout.finishRefresh();
                }
                if (info == null) {
                    TopNewsTabFragment.this.showEmptyState();
                    return;
                }
                PageInfoResp pageInfo = info.getPageInfo();
                // A missing page info or a negative total count is treated like an empty result.
                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    TopNewsTabFragment.this.showEmptyState();
                    return;
                }
                if (info.getInfoList() == null || info.getInfoList().isEmpty()) {
                    TopNewsTabFragment.this.showEmptyState();
                    return;
                }
                // Set before showPageNews, so the next loadNewsPage reads newsAdapter's page.
                if (!hasLoaded) {
                    hasLoaded = true;
                }
                TopNewsTabFragment.this.showPageNews(info);
            }
        });
    }


    /**
     * Factory that attaches an empty argument bundle.
     */
    public static TopNewsTabFragment newInstance() {
        Bundle args = new Bundle();
        TopNewsTabFragment fragment = new TopNewsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears all pending callbacks and messages on the banner's handler; onResume calls
     * startAutoPlay again.
     */
    private void releaseBannerCallbacks() {
        if (getBinding() != null && getBinding().bannerLayout.getBannerHandler() != null) {
            getBinding().bannerLayout.getBannerHandler().removeCallbacksAndMessages(null);
        }
    }


    /**
     * Maps each image ad to a Banner in server order. A null or empty list hides the banner, while
     * a failure leaves the banner as it was.
     */
    private void loadBanners(String regionCode) {
        dataModel.fetchImageAdList(regionCode, new callback.ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> data) {
                if (data == null || data.isEmpty()) {
                    // Hide banner
                    if (getBinding() != null) {
                        getBinding().bannerLayout.setVisibility(View.GONE);
                    }
                    return;
                }

                List<Banner> bannerList = new ArrayList<>();
                for (ImageAdResp ad : data) {
                    Banner bannerData = new Banner(
                            ad.getImgUrl(),
                            ad.getLink(),
                            ad.getTitle(),
                            ad.isShowAdvTag(),
                            ad.getAdvMarkPosition()
                    );
                    bannerList.add(bannerData);
                }
                if (getBinding() != null) {
                    getBinding().bannerLayout.setBanners(bannerList);

                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Fetches the express ad id. On success initAdView builds the ad; on failure only a log line
     * is written and adView stays null, which skips ad loading in showPageNews.
     */
    private void loadAdInfo() {
        dataModel.fetchListPageAd(new callback.ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError errorInfo) {
                Logger.i("gdtAdInfoModel get failed, error:" + errorInfo.getErrorMsg());
            }

            @Override
            public void onSuccess(String gdtAdInfo) {
                initAdView(gdtAdInfo);
            }
        });
    }

    /**
     * Returns the paging state to its start and requests the first page. It is called only from
     * loadTopNews callbacks, so topNewsIds is already set when that request goes out. newsList
     * stays hidden until the detailList listener reveals it.
     */
    private void resetList() {
        if (getBinding() == null) {
            return;
        }
        lastPosition = 0;
        hasLoaded = false;
        loadingMore = false;
        getBinding().footer.setNoMoreData(false);
        getBinding().footer.setVisibility(View.VISIBLE);
        getBinding().refreshLayout.setNoMoreData(false);
        if (topAdapter != null) {
            topAdapter.reset();
        }
        if (newsAdapter != null) {
            newsAdapter.reset();
            newsAdapter.reportAllClicks();
        }
        getBinding().mediasLayout.setVisibility(View.GONE);
        getBinding().newsList.setVisibility(View.GONE);
        loadNewsPage();
    }

    /**
     * Shows the media strip with the returned list on success and hides it on failure.
     */
    private void loadMedia(String siteId, String regionCode) {
        dataModel.fetchNewsMedia(siteId, regionCode, new callback.ResultCallback<List<NewsMediaResp>, ApiError>() {
            @Override
            public void onFail(ApiError errorInfo) {
                if (getBinding() != null) {
                    getBinding().mediasLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(List<NewsMediaResp> newsMediaList) {
                if (getBinding() != null) {
                    getBinding().mediasLayout.setMedias(newsMediaList);
                    getBinding().mediasLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the specific-news block only when the response has a non-empty list; a null response,
     * an empty list or a failure hides it.
     */
    private void loadSpecific(String regionCode) {
        dataModel.fetchSpecificNews(regionCode, new callback.ResultCallback<PageNewsSpecificResp, ApiError>() {
            @Override
            public void onFail(ApiError errorInfo) {
                if (getBinding() != null) {
                    getBinding().specificLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(PageNewsSpecificResp newsSpecificResp) {
                if (newsSpecificResp == null || newsSpecificResp.getSpecificRespList() == null
                        || newsSpecificResp.getSpecificRespList().isEmpty()) {
                    if (getBinding() != null) {
                        getBinding().specificLayout.setVisibility(View.GONE);
                    }
                    return;
                }
                if (getBinding() != null) {
                    getBinding().specificLayout.bindSpecifics(newsSpecificResp);
                    getBinding().specificLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Binds pinned news to homeTopLayout, records their ids, then starts paging. Every outcome
     * ends in resetList, so the feed still loads when pinned news fails or is empty.
     */
    private void loadTopNews(String regionCode) {
        dataModel.fetchNewsList(regionCode, new callback.ResultCallback<List<NewsInfoResp>, ApiError>() {
            @Override
            public void onFail(ApiError networkError) {
                if (getBinding() != null) {
                    getBinding().homeTopLayout.setVisibility(View.GONE);
                }
                topNewsIds = "";
                resetList();
            }

            @Override
            public void onSuccess(List<NewsInfoResp> resultInfo) {
                if (resultInfo == null || resultInfo.isEmpty()) {
                    topNewsIds = "";
                    if (getBinding() != null) {
                        getBinding().homeTopLayout.setVisibility(View.GONE);
                    }
                    resetList();
                    return;
                }
                List<NewsInfo> list = new ArrayList<>();
                List<Object> ids = new ArrayList<>();
                for (NewsInfoResp resp : resultInfo) {
                    NewsInfo info = new NewsInfo(resp);
                    info.setTop(true);
                    list.add(info);
                    ids.add(resp.getId());
                }
                if (getBinding() != null) {
                    getBinding().homeTopLayout.bindNews(list);
                    getBinding().homeTopLayout.setVisibility(View.VISIBLE);
                }
                // For example, ids 12 and 34 become "[12, 34]" via deepToString and then "12, 34"
                // once the brackets are stripped; the ", " separator is kept.
                topNewsIds = ids.isEmpty() ? "" : Arrays.deepToString(ids.toArray())
                        .replace("[", "").replace("]", "");
                TopNewsTabFragment.this.resetList();
            }
        });
    }

    private void startBanner() {
        if (getBinding() != null) {
            getBinding().bannerLayout.startAutoPlay();
        }
    }

    /**
     * Creates the express ad only on the first call; later calls, such as after a refresh reruns
     * loadAdInfo, keep the existing ad and ignore the new id.
     */
    public void initAdView(String gdtAdId) {
        //初始化广点通广告
        if (adView == null) {
            adView = AdLoader.createExpressAd(context, gdtAdId,
                    TopNewsTabFragment.this::onItemAttached,
                    TopNewsTabFragment.this::onItemDetached);

        }
    }

    /**
     * Fetches the module URL used by openSearch and starts loadData at once without waiting. A
     * null response stores "", so search uses the fallback base, while a failure keeps the
     * previous value.
     */
    @Override
    protected void onRefreshData() {
        dataModel.fetchModuleInfo(new callback.ResultCallback<NewsModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(NewsModuleInfoResp modeleInfo) {
                moduleUrl = modeleInfo == null ? "" : modeleInfo.getModuleUrl();
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
        loadData();
    }

    @Override
    protected FragmentTopNewsTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentTopNewsTabBinding.inflate(inflater, container, false);
    }

    /**
     * 加载更多数据
     */
    public void loadMoreNews() {
        if (getBinding() == null) {
            return;
        }
        if (newsAdapter.isLoadingMore()) {
            if (pageRequestPending) {
                return;
            }
            pageRequestPending = true;
            getBinding().footer.setNoMoreData(false);
            loadNewsPage();
        } else {
            getBinding().footer.setNoMoreData(true);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Sends feedback for a news item and, only on success, hands the caller's position back
     * through the callback so it can act on that row; a failure produces no callback.
     */
    public void fetchWithResult(final int position, String userId, String newsId,
                                callback.BooleanCallback<Integer> callback) {
        dataModel.sendNewsFeedback(userId, newsId, new callback.ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onResult(position);
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * regionCode and siteId both come from getCityId; the handler is created only when none exists
     * yet.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        dataModel = new NewsClient(context);
        if (handler == null) {
            handler = new MainHandler(Looper.getMainLooper(), this);
        }
        regionCode = SiteCityUtils.getCityId(context);
        siteId = SiteCityUtils.getCityId(context);
    }

    @Override
    public void onDestroy() {
        // Stops banner callbacks and the handler, then has both adapters report their clicks.
        super.onDestroy();
        if (getBinding() != null && getBinding().bannerLayout.getBannerHandler() != null) {
            getBinding().bannerLayout.getBannerHandler().removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (topAdapter != null) {
            topAdapter.reportAllClicks();
        }
        if (newsAdapter != null) {
            newsAdapter.reportAllClicks();
        }
    }

    /**
     * Handled on the main thread: reapplies texts, replaces the NewsClient, then reruns loadData;
     * moduleUrl is not fetched again on this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
        dataModel = new NewsClient(context);
        this.loadData();
    }

    /**
     * Clears queued handler messages and banner callbacks; onResume restarts the banner.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        releaseBannerCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        startBanner();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onTabViewCreated(view);
    }

    /**
     * Applies the site text config to each header widget and to whichever adapters exist.
     */
    @Override
    protected void onReloadData() {
        if (getBinding() == null) return;
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        getBinding().searchView.applyTextConfig(config);
        getBinding().homeTopLayout.applyTextConfig(config);
        getBinding().specificLayout.applyTextConfig(config);
        getBinding().mediasLayout.applyTextConfig(config);
        if (topAdapter != null) {
            topAdapter.updateTexts(config);
        }
        if (newsAdapter != null) {
            newsAdapter.updateTexts(config);
        }
    }

    /**
     * Order matters: views and adapters first, then texts that reach the adapters, then the data
     * requests whose callbacks use them.
     */
    @Override
    public void onTabViewCreated(View view) {
        setupViews(view);
        onReloadData();
        onRefreshData();
    }

    /**
     * Package-level hook for media clicks; passing null removes it.
     */
    void setMediaListener(@Nullable TopNewsTabFragment.MediaListener listener) {
        this.mediaListener = listener;
    }

    interface MediaListener {
        void onMediaAction();
    }

    /**
     * Main-looper handler tied to its owning fragment through MessageHandler; its handleMessage
     * takes no action on any message.
     */
    static class MainHandler extends MessageHandler<TopNewsTabFragment> {

        MainHandler(@NonNull Looper looper, @NonNull TopNewsTabFragment owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(@NonNull TopNewsTabFragment owner, @NonNull Message message) {
        }
    }
}
