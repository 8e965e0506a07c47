/*
 * Shows one news-list widget of a configurable home page inside a tab. It fetches news pages
 * through HomeDataClient and feeds them into CHomeListNewsInfoAdapter, optionally splicing in an
 * express ad. The argument Bundle carries only a page position, so the other inputs travel through
 * MemoryCache under keys that end with that position; onCreate consumes them and
 * onSaveInstanceState writes them back. onTabViewCreated starts the flow: bindConfig builds the
 * layout and adapter, then onRefreshData creates the ad holder and calls refreshData, which resets
 * counters and calls requestNews. handleNewsPage then routes each response to infinite, capped
 * last-widget or single-batch handling before finishLoadMoreState updates the footer and refresh
 * layout.
 */
package cn.calsaza.uikit.ui.customHome;

import error.ApiError;

import callback.BooleanCallback;
import callback.ResultCallback;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListNewsConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListNewsInfoAdapter;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api2.HomeDataClient;

import java.util.ArrayList;
import java.util.List;

import app.customhome.Pageable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.HomeLinkRouter;
import app.helper.MemoryCache;

import ads.BusinessNavigator;
import ads.AdLoader;

import util.DensityUtil;
import app.util.LanguagePrefs;
import util.DrawableUtil;
import app.util.AppInfoUtils;

//自定义首页 - 新闻列表组件
public class CustomHomeListNewsTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements Pageable {

    /**
     * Read from getContext() in onCreate and then used for views, ads and Glide; it is null before
     * onCreate runs.
     */
    private Context context;

    //布局管理器
    private LinearLayoutManager layoutManager;

    /**
     * Exists only after bindConfig and is replaced on every bind, so callbacks and public methods
     * check it for null before use.
     */
    private CHomeListNewsInfoAdapter adapter;

    //首次预加载请求到达位置
    private int preloadPosition = 0;

    //当前是否正在刷新
    private boolean refreshing = false;

    //当前是否正在加载更多
    private boolean loadingMore = false;

    //数据请求实现类
    private HomeDataClient newsRequester;

    //入参
    private CustomHomeListResp listResp;
    /**
     * When null, the code falls back to totalCount 20, pageSize 16, list type 3, no background
     * colour and no ad.
     */
    private CustomHomeListDataConfigResp dataConfig;
    /**
     * Only read from and written back to MemoryCache in the shown code.
     */
    private int childIndex;//当前为第几个列表组件
    //标签类型
    private int tabType = 1;
    /**
     * A default tab whose tabType is not 3 binds itself in onViewCreated instead of waiting for
     * onTabViewCreated.
     */
    private boolean tabIsDefault;
    /**
     * True only when infiniteLoad is off and the list's MoreInfo says to show it; the entry is
     * added once paging ends or an ad arrives after paging has ended.
     */
    private boolean showMoreEntry;//是否展示更多入口
    /**
     * Decides the request size and whether the list is capped in steps of 16 items; a widget that
     * is not last fetches its whole quota in one request.
     */
    private boolean isLastWidget;//是否是最后一个新闻列表组件

    //信息流广告所在位置id
    private String expressAdPositionId;
    /**
     * Set by bindConfig only when the news config enables ads and gives a non-empty position id;
     * every ad call is gated on it.
     */
    boolean showExpressAd = false;
    //是否已加载过信息流广告
    boolean expressAdLoaded = false;
    //信息流广告实例
    private Object expressAdHolder;

    /**
     * When true, each request asks for pageSize items and paging follows the server's totalPage
     * instead of totalCount.
     */
    private boolean infiniteLoad = false;//是否无限加载
    /**
     * Used as the cap only in the finite modes; it stays 20 only when dataConfig is null.
     */
    private int totalCount = 20;//总共允许加载多少条
    /**
     * Items taken toward totalCount in last-widget mode; refreshData resets it to 0, and
     * single-batch mode sets it straight to totalCount.
     */
    private int loadedCount = 0;//已加载多少条
    /**
     * Also sets the preload threshold: the next page is requested once the last visible row is
     * within pageSize/2 rows of the end.
     */
    private int pageSize;//每页加载多少条

    /**
     * Injected from outside and may be null, so each use checks it.
     */
    private LoadingFooter loadingFooter;

    /**
     * Injected through setRefreshLayout and may be null; it only receives finish and no-more-data
     * signals.
     */
    private SmartRefreshLayout refreshLayout;

    //请求当前页内容
    public void requestNews() {
        // While a request is in flight, new ones are ignored, so a preload scroll or refresh
        // arriving during loading is dropped rather than queued.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        // Request size: a last widget asks for pageSize with infinite load and 16 without it, and
        // any other widget asks for totalCount at once. Example: pageSize 10 and totalCount 40
        // give 10, 16 and 40 respectively.
        newsRequester.loadNewsPage(adapter.getPage(), (isLastWidget ? (infiniteLoad ? pageSize : 16) : totalCount), dataConfig, new ResultCallback<PageNewsInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageNewsInfoResp model) {
                // Both callbacks stop the refresh spinner first and clear loadingMore last, so the
                // next request can go out only after this result is applied.
                refreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (model == null) {
                    showEmptyState();
                } else {
                    PageInfoResp pageInfo = model.getPageInfo();
                    // A missing page info, a total of zero or an empty list all count as empty
                    // even when the call succeeded.
                    if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                        showEmptyState();
                    } else if (model.getInfoList() == null || model.getInfoList().isEmpty()) {
                        showEmptyState();
                    } else {
                        handleNewsPage(model);
                    }
                }
                loadingMore = false;
            }

            @Override
            public void onFail(ApiError error) {
                refreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // A failed request is shown exactly like an empty result.
                showEmptyState();
                loadingMore = false;
            }
        });
    }

    //显示空数据的状态（设置未加载到数据）
    private void showEmptyState() {
        // Load-more is ended as unsuccessful and the no-more flag is cleared, so a later refresh
        // can page again.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (adapter != null) {
            // On page 1 the list is emptied and the footer hidden; on later pages null goes to
            // appendData and the items already shown stay.
            if (adapter.getPage() == 1) {
                adapter.refresh(null);
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                adapter.appendData(null);
            }
        }
    }

    //处理已获取到的分页数据
    private void handleNewsPage(PageNewsInfoResp pageInfoResp) {
        if (pageInfoResp == null) {
            return;
        }
        PageInfoResp pageInfo = pageInfoResp.getPageInfo();
        // The server's page number wins; without page info the adapter's page is used, or 1 if
        // there is no adapter.
        int currentPage = (pageInfo == null) ? ((adapter == null) ? 1 : adapter.getPage()) : pageInfo.getCurrentPage();
        List<NewsInfoResp> list = new ArrayList<>();
        if (infiniteLoad) {
            // More pages exist while currentPage is below totalPage; for example, page 3 of 3 ends
            // paging.
            boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
            list.addAll(pageInfoResp.getInfoList());
            List<NewsInfo> newsInfoList = new ArrayList<>();
            // Null entries are skipped before wrapping, and the same happens in each branch.
            for (NewsInfoResp item : list) {
                if (item == null) {
                    continue;
                }
                newsInfoList.add(new NewsInfo(item));
            }
            applyInfiniteNews(hasMore, currentPage, newsInfoList);
        } else if (isLastWidget) {
            boolean hasMore = false;
            int loadCount = 0;
            // Trace with totalCount 40: the first two responses keep the whole page and raise
            // loadedCount to 16 and then 32 with hasMore true. The third sees only 8 left, keeps
            // at most 8 items, sets loadedCount to 40 and ends paging.
            if (totalCount - loadedCount > 16)  {
                list.addAll(pageInfoResp.getInfoList());
                hasMore = true;
                loadedCount += 16;
                if (pageInfo != null) {
                    // The ad target is half the smaller of totalCount and the server total. For
                    // example, it is 20 when the server has 100 items and totalCount is 40, or 15
                    // when the server has 30.
                    if (pageInfo.getTotalCount() >= totalCount) {
                        loadCount = totalCount / 2;
                    } else {
                        loadCount = pageInfo.getTotalCount() / 2;
                    }
                }
            } else {
                if (pageInfoResp.getInfoList() != null && pageInfoResp.getInfoList().size() > 0) {
                    // Trims the final page so the number of items taken never exceeds totalCount.
                    list.addAll(pageInfoResp.getInfoList().subList(0, Math.min(pageInfoResp.getInfoList().size(), totalCount - loadedCount)));
                }
                hasMore = false;
                loadedCount = totalCount;
                // In the final step the ad target equals loadedCount, so applyPagedNews places the
                // ad after this batch.
                loadCount = loadedCount;
            }
            List<NewsInfo> newsInfoList = new ArrayList<>();
            for (NewsInfoResp item : list) {
                if (item == null) {
                    continue;
                }
                newsInfoList.add(new NewsInfo(item));
            }
            applyPagedNews(true, loadCount, hasMore, currentPage, newsInfoList);
        } else {
            list.addAll(pageInfoResp.getInfoList());
            // Single-batch mode places the ad in the middle: 20 items give 10 before it and 10
            // after. A single item gives loadCount 0, and then no ad is placed.
            loadedCount = totalCount;
            int loadCount = list.size() / 2;
            List<NewsInfo> newsInfoList = new ArrayList<>();
            for (NewsInfoResp item : list) {
                if (item == null) {
                    continue;
                }
                newsInfoList.add(new NewsInfo(item));
            }
            // hasMore is false, so finishLoadMoreState always takes its end-of-list path here.
            applyPagedNews(false, loadCount, false, currentPage, newsInfoList);
        }
    }

    /** 确保 expressAdHolder 已创建（首次调用时创建，后续调用复用） */
    private void ensureAdHolder() {
        // With ads off the holder stays null, and every ad call checks for that.
        if (!showExpressAd) {
            return;
        }
        if (expressAdHolder == null) {
            // Created once and reused across refreshes; the ad reports back through onAdShown and
            // onAdDismissed.
            expressAdHolder = AdLoader.createExpressAd(context, expressAdPositionId, this::onAdShown, this::onAdDismissed);
        }
    }

    //绑定数据至 UI
    private void bindConfig() {
        // Card style uses the card background colour, and other styles use the plain background
        // colour; the border radius applies to both.
        boolean isCardStyle = dataConfig != null && dataConfig.isCardStyle();
        String bgColor = isCardStyle ? (dataConfig != null ? dataConfig.getCardBgColor() : null) : (dataConfig != null ? dataConfig.getBgColor() : null);
        float radius = dataConfig == null ? 0 : dataConfig.getBorderRadius();
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().contentLayout.setBackground(
                    DrawableUtil.createColorDrawable(context,
                            bgColor, 0, "", radius
                    )
            );
        } else {
            // With no colour, a transparent shape is still set so the corner radius is kept.
            getBinding().contentLayout.setBackground(
                    DrawableUtil.createShapeDrawable(
                            context,
                            Color.TRANSPARENT, 0, Color.TRANSPARENT, radius
                    )
            );
        }

        // List type 4 later turns on full-span items; 3 is used when there is no config.
        int listType = dataConfig == null ? 3 : dataConfig.getListTypeValue();
        float itemGap = dataConfig == null ? 0 : dataConfig.getDividerWidth();
        float margin = dataConfig == null ? 0 : dataConfig.getHorizontalMargin();
        float mgTop = dataConfig == null ? 0 : dataConfig.getMarginTop();

        setupLayout(listType, itemGap, margin, mgTop);
        CustomHomeListNewsConfigResp newsConfigResp = dataConfig != null ? dataConfig.getNewsConfig() : null;
        // The ad settings are recomputed on every bind, and expressAdLoaded is reset with them.
        expressAdPositionId = newsConfigResp != null ? newsConfigResp.getExpressAdPositionId() : "";
        showExpressAd = newsConfigResp != null && newsConfigResp.isShowExpressAd() && !TextUtils.isEmpty(expressAdPositionId);
        expressAdLoaded = false;
        // Each bind builds a new adapter, so items and page state start fresh, and the ad settings
        // above must already be set.
        adapter = new CHomeListNewsInfoAdapter(
                context, listResp, dataConfig, newsConfigResp
        );
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setFullSpan(listType == 4);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    //广告展示回调
    private void onAdShown(View holder) {
        // The ad can report back when there is no adapter, and then it is ignored.
        if (adapter == null) {
            return;
        }
        // If paging has already ended, the more-entry, or the no-more row for the last widget, is
        // added after the ad view.
        adapter.addExpressAdView(holder);
        if (!adapter.isLoadingMore()) {
            if (showMoreEntry) {
                adapter.addListViewMore();
            } else if (isLastWidget) {
                adapter.addNoMore();
            }
        }
    }

    //广告回调
    private void onAdDismissed(View holder) {
        if (adapter != null) {
            adapter.removeExpressAdView(holder);
        }
    }

    private void onItemClick(int position, int type, Object object) {
        // In preview mode any click only shows a hint, whatever was tapped.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        if (object == null) {
            return;
        }
        // Type 101 carries a NewsInfo, 102 a URL string and 103 the list's MoreInfo; the casts
        // rely on the adapter sending matching objects, and other types are ignored.
        switch (type) {
            case 101: {
                NewsInfo item = (NewsInfo) object;
                // Without the native "article" module the news URL is opened as a page; otherwise
                // the native detail screen receives the id and the URL.
                if (!AppInfoUtils.hasNativeModule(context, "article")) {
                    openLoadPage(item.getUrl());
                } else {
                    //跳转新闻详情
                    BusinessNavigator.openNewsDetail(getActivity(), item.getId(), item.getUrl());
                }
                break;
            }

            case 102: {
                openLoadPage((String) object);
                break;
            }

            case 103: {
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) object;
                HomeLinkRouter.openHomeLinkFromFragment(this, moreInfo.getLinkInfo(), moreInfo.getLink());
                break;
            }
        }
    }

    /**
     * noAd is true only from applyInfiniteNews, meaning the batch went in without an ad.
     * isLoadingMore returns the hasMore that was set just before this call.
     */
    private void finishLoadMoreState(boolean noAd, int currentPage, int newsCount) {
        if (adapter != null && adapter.isLoadingMore()) {
            // In infinite mode an ad is marked and loaded after every page that has more to
            // follow.
            if (showExpressAd && noAd && expressAdHolder != null) {
                adapter.markAdPosition();
                AdLoader.loadExpressAd(expressAdHolder, 1);
            }
            //加载下一页
            adapter.setPage(currentPage + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            //当前在末尾，没有更多未加载的数据
            if (showExpressAd && noAd && newsCount >= 5 && expressAdHolder != null && adapter != null) {
                adapter.markAdPosition();
                AdLoader.loadExpressAd(expressAdHolder, 1);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            //分页已到末尾
            if (adapter != null) {
                // The more-entry takes priority; the no-more row is added only for the last
                // widget.
                if (showMoreEntry) {
                    adapter.addListViewMore();
                } else if (isLastWidget) {
                    adapter.addNoMore();
                }
            }
        }
    }

    /**
     * The loadedCount parameter is the ad's target index counted over all items taken, while
     * this.loadedCount is the number of items taken so far, including this list.
     */
    private void applyPagedNews(boolean isLastWidget, int loadedCount, boolean hasMore, int currentPage, List<NewsInfo> list) {
        if (adapter != null) {
            adapter.setLoadingMore(hasMore);
            if (loadedCount > 0) {
                if (isLastWidget) {
                    // The target is exactly the end of this batch, so the whole list is added and
                    // the ad follows it.
                    if (loadedCount == this.loadedCount) {
                        appendNews(list, null);
                    } else if (loadedCount < this.loadedCount) {
                        // The split index counts from the list's start, and this batch ends at
                        // this.loadedCount.
                        int index = loadedCount - (this.loadedCount - list.size());
                        // Example with totalCount 40, second batch: the target is 20,
                        // this.loadedCount is 32 and the list has 16 items, so index = 20 - (32 -
                        // 16) = 4, giving 4 items, the ad, then 12. An index of 0 or less means
                        // the target lay before this batch, and no ad is added.
                        if (index > 0) {
                            appendNews(list.subList(0, index), list.subList(index, list.size()));
                        } else {
                            adapter.addNewsList(adapter.getPage() == 1, list);
                        }
                    } else {
                        // The split index lies past this batch, so the ad waits for a later one.
                        adapter.addNewsList(adapter.getPage() == 1, list);
                    }
                } else {
                    // Single-batch split at loadCount, which is half of the list.
                    appendNews(list.subList(0, loadedCount), list.subList(loadedCount, list.size()));
                }
            } else {
                // A target of 0 means no ad is placed for this batch.
                adapter.addNewsList(adapter.getPage() == 1, list);
            }
        }
        // Ads were already handled above, so noAd false keeps finishLoadMoreState from adding
        // another.
        finishLoadMoreState(false, currentPage, 0);
    }

    //应用无限加载的新闻数据
    private void applyInfiniteNews(boolean hasMore, int currentPage, List<NewsInfo> newsInfoList) {
        if (adapter != null) {
            // hasMore must be set before finishLoadMoreState reads it back through isLoadingMore.
            adapter.setLoadingMore(hasMore);
            // The first argument is true only while the adapter is on page 1.
            adapter.addNewsList(adapter.getPage() == 1, newsInfoList);
        }
        finishLoadMoreState(true, currentPage, newsInfoList.size());
    }

    //添加新闻数据
    private void appendNews(List<NewsInfo> list, List<NewsInfo> remain) {
        if (adapter == null) {
            return;
        }
        // Order is kept: items before the split, then the ad marker and ad load, then the rest,
        // which is always passed with false.
        if (list != null && !list.isEmpty()) {
            adapter.addNewsList(adapter.getPage() == 1, list);
        }
        if (showExpressAd && expressAdHolder != null) {
            adapter.markAdPosition();
            AdLoader.loadExpressAd(expressAdHolder, 1);
        }
        if (remain != null && !remain.isEmpty()) {
            adapter.addNewsList(false, remain);
        }
    }

    //绑定列表布局
    private void setupLayout(int listType, float dividerWidth, float horizontalMargin, float marginTop) {
        // This runs on every bind, so decorations left from an earlier bind are removed first.
        removeItemDecorations();
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        ViewGroup.MarginLayoutParams rcLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        // Horizontal margins are given in dp and converted to pixels for both sides.
        rcLayoutParams.leftMargin = DensityUtil.dp2px(context, horizontalMargin);
        rcLayoutParams.rightMargin = DensityUtil.dp2px(context, horizontalMargin);
        getBinding().recyclerView.setLayoutParams(rcLayoutParams);
        //注册滑动监听器来判断 “用户是否已经滑到了列表的末尾附近”
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断是否要预加载（距列表末尾不足半页时主动加载下一页）
                int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
                // -1 means nothing is laid out yet.
                if (lastVisibleItemPos < 0) {
                    return;
                }
                // Example: pageSize 16 with 40 items gives a threshold of 32, so showing row 32
                // calls loadNextPage. preloadPosition stops the same row from triggering twice
                // while scrolling.
                if (preloadPosition != lastVisibleItemPos && lastVisibleItemPos >= adapter.getItemCount() - pageSize / 2f) {
                    preloadPosition = lastVisibleItemPos;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadNextPage();
                }
            }
        });
    }

    public static CustomHomeListNewsTabFragment newInstance(CustomHomeListResp listResp, CustomHomeListDataConfigResp dataConfig, int tabIndex, boolean isDefaultTab, int childIndex, int page, boolean isLastWidget) {
        // The page number is the only key suffix, so it must differ between instances that exist
        // at the same time, or their cached inputs overwrite each other.
        Bundle bundle = new Bundle();
        bundle.putInt("CustomHomeListNewsTabFragment.position", page);
        CustomHomeListNewsTabFragment fragment = new CustomHomeListNewsTabFragment();
        fragment.setArguments(bundle);
        String posSuffix = "." + page;
        MemoryCache.getInstance().put("CustomHomeListNewsTabFragment.listInfo" + posSuffix, listResp);
        MemoryCache.getInstance().put("CustomHomeListNewsTabFragment.listDataConfig" + posSuffix, dataConfig);
        MemoryCache.getInstance().put("CustomHomeListNewsTabFragment.childIndex" + posSuffix, childIndex);
        MemoryCache.getInstance().put("CustomHomeListNewsTabFragment.tabType" + posSuffix, tabIndex);
        MemoryCache.getInstance().put("CustomHomeListNewsTabFragment.tabIsDefault" + posSuffix, isDefaultTab);
        MemoryCache.getInstance().put("CustomHomeListNewsTabFragment.isLastWidget" + posSuffix, isLastWidget);
        return fragment;
    }

    //重置列表状态并重新请求数据
    public void refreshData() {
        // Resets the preload guard and the item count so last-widget capping starts again from
        // zero.
        preloadPosition = 0;
        loadedCount = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            // The adapter is reset and its ads released; items are cleared only when no refresh is
            // marked as running.
            adapter.reset();
            adapter.destroyAds();
            if (!refreshing) {
                adapter.clearItems();
            }
        }
        // Subject to the loadingMore guard, so this does nothing if a request is still in flight.
        requestNews();
    }

    public void setLoadingFooter(LoadingFooter footer) {
        loadingFooter = footer;
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    //加载下一页
    public void loadNextPage() {
        // isLoadingMore returns the last hasMore; without more data the footer and refresh layout
        // are set to no-more instead of requesting.
        if (adapter != null && adapter.isLoadingMore()) {
            //未加载至末尾，继续加载
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
            requestNews();
        } else {
            //当前在末尾，没有更多未加载的数据
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void loadMore() {
        // Outside callers page only in infinite mode; the scroll preload calls loadNextPage
        // directly in every mode.
        if (infiniteLoad) {
            loadNextPage();
        }
    }

    @Override
    public boolean canLoadMore() {
        // True only while an adapter exists and the last batch reported more data.
        return adapter != null && adapter.isLoadingMore();
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * 移除全部已有条目的间距样式
     */
    private void removeItemDecorations() {
        // The binding is null before the view exists, and then there is nothing to remove.
        if (getBinding() == null) {
            return;
        }
        int itemDecorationCount = getBinding().recyclerView.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return;
        }
        // Removing from the end keeps the remaining indices valid during the loop.
        for (int i = itemDecorationCount - 1; i >= 0; i--) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    //检查末组件的数据源是否为空，为空或请求失败时回调 true
    public static void checkHasNews(@NonNull HomeDataClient newsManager, CustomHomeListDataConfigResp dataConfig, boolean isLastWidget, @NonNull BooleanCallback<Boolean> callback) {
        // A widget that is not last always reports false (not empty) without making a request.
        if (!isLastWidget) {
            callback.onResult(false);
            return;
        }
        // One item on page 1 is enough to tell whether the source has any news.
        int pageSize = 1;
        newsManager.loadNewsPage(1, pageSize, dataConfig, new ResultCallback<PageNewsInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageNewsInfoResp model) {
                if (model == null) {
                    callback.onResult(true);
                    return;
                }
                PageInfoResp pageInfo = model.getPageInfo();
                if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                    callback.onResult(true);
                    return;
                }
                if (model.getInfoList() == null || model.getInfoList().isEmpty()) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A failed request is reported as empty.
                callback.onResult(true);
            }
        });
    }


    /*  Fragment相关生命周期   */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base fragment's own refresh; refresh state here is driven through
        // refreshLayout and refreshData.
        super.setRefreshEnabled(false);
        context = getContext();
        newsRequester = new HomeDataClient(context);

        //从 MemoryCache 取入参

        Bundle argument = getArguments();
        // Without arguments, position 0 is used as the key suffix.
        int page = argument == null ? 0 : argument.getInt("CustomHomeListNewsTabFragment.position", 0);
        String posSuffix = "." + page;
        // getAndRemove consumes each entry, so the cache holds it only from newInstance or
        // onSaveInstanceState until the next onCreate; missing entries fall back to the defaults
        // given.
        listResp = (CustomHomeListResp) MemoryCache.getInstance().getAndRemove("CustomHomeListNewsTabFragment.listInfo" + posSuffix, null);
        dataConfig = (CustomHomeListDataConfigResp) MemoryCache.getInstance().getAndRemove("CustomHomeListNewsTabFragment.listDataConfig" + posSuffix, null);
        // Defaults are childIndex -1, tabType 1, tabIsDefault false and isLastWidget false.
        childIndex = (int) MemoryCache.getInstance().getAndRemove("CustomHomeListNewsTabFragment.childIndex" + posSuffix, -1);
        tabType = (int) MemoryCache.getInstance().getAndRemove("CustomHomeListNewsTabFragment.tabType" + posSuffix, 1);
        tabIsDefault = (boolean) MemoryCache.getInstance().getAndRemove("CustomHomeListNewsTabFragment.tabIsDefault" + posSuffix, false);
        isLastWidget = (boolean) MemoryCache.getInstance().getAndRemove("CustomHomeListNewsTabFragment.isLastWidget" + posSuffix, false);

        CustomHomeListResp.MoreInfo moreInfo = listResp != null ? listResp.getMoreInfo() : null;
        infiniteLoad = dataConfig != null && dataConfig.isInfiniteLoad();
        // The more-entry is never shown in infinite mode.
        showMoreEntry = !infiniteLoad && moreInfo != null && moreInfo.isShow();
        // The config's own totalCount and pageSize are used as given; 20 and 16 apply only when
        // dataConfig is null.
        totalCount = dataConfig == null ? 20 : dataConfig.getTotalCount();
        pageSize = dataConfig == null ? 16 : dataConfig.getPageSize();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle argument = getArguments();
        // Writes the inputs back under the same keys so that onCreate of a recreated fragment
        // finds them again.
        String posSuffix = "." + (argument == null ? 0 : argument.getInt("CustomHomeListNewsTabFragment.position", 0));
        MemoryCache.getInstance().put("CustomHomeListNewsTabFragment.listInfo" + posSuffix, listResp);
        MemoryCache.getInstance().put("CustomHomeListNewsTabFragment.listDataConfig" + posSuffix, dataConfig);
        MemoryCache.getInstance().put("CustomHomeListNewsTabFragment.childIndex" + posSuffix, childIndex);
        MemoryCache.getInstance().put("CustomHomeListNewsTabFragment.tabType" + posSuffix, tabType);
        MemoryCache.getInstance().put("CustomHomeListNewsTabFragment.tabIsDefault" + posSuffix, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListNewsTabFragment.isLastWidget" + posSuffix, isLastWidget);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's whole memory cache, not only this list's images, then releases the
        // adapter's ads.
        Glide.get(context).clearMemory();
        if (null != adapter) {
            adapter.destroyAds();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(context).clearMemory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload refresh) {
        // A forced page reload only pushes the current site config to the adapter; it does not
        // request news again.
        onReloadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Other tabs, and tabs with tabType 3, bind only when onTabViewCreated is called.
        if (tabIsDefault && tabType != 3) {
            onTabViewCreated(view);
        }
    }

    @Override
    protected void onReloadData() {
        // Site config is read from language preferences and pushed to the adapter if one exists.
        TextSiteConfigResp siteInfo = LanguagePrefs.getSiteConfig(context);
        if (adapter != null) {
            adapter.updateSiteConfig(siteInfo);
        }
    }

    @Override
    protected void onRefreshData() {
        // The holder must exist before refreshData so that the first batch can place its ad.
        if (showExpressAd) {
            ensureAdHolder();
        }
        refreshData();
    }

    @Override
    public void onTabViewCreated(View tabView) {
        // Without a binding there are no views to bind, so nothing starts.
        if (getBinding() == null) {
            return;
        }
        // Order matters: bindConfig creates the adapter and sets showExpressAd, and both calls
        // that follow depend on these.
        bindConfig();
        onReloadData();
        onRefreshData();
    }
}
