/*
 * Shows one tab of a configurable home-screen post list: it reads its settings from a process-wide
 * memory cache keyed by tab position, builds a RecyclerView with an adapter, and fetches pages of
 * posts through HomeDataClient. onCreate picks one of three loading modes: infinite paging by
 * server pages, loading the last widget in batches of 16 up to a total count, or one request for
 * the whole total. A response flows from requestPosts through handlePageResponse into
 * appendPageData or appendInfiniteData, then into finishLoadMore, which advances the adapter's
 * page or marks the end of the list. When express ads are configured, a batch of posts is split so
 * that an ad load happens between its two slices. initAdapter must run before any request, because
 * requests read the adapter's current page.
 */
package cn.calsaza.uikit.ui.customHome;

import error.ApiError;

import android.content.Context;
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
import cn.calsaza.nativeui.server.resp.CustomHomeListPostConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PagePostInfoResp;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListPostAdapter;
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

import callback.BooleanCallback;

import callback.ResultCallback;

public class CustomHomeListPostTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements Pageable {

    /**
     * Used when there is no list config: the number of posts a non-infinite list shows in total.
     */
    private static final int DEFAULT_TOTAL_COUNT = 20;
    /**
     * Batch size for the last widget when it is not in infinite mode, and the fallback page size
     * when there is no list config.
     */
    private static final int DEFAULT_PAGE_SIZE = 16;
    private Context context;
    private CustomHomeListResp listInfo;
    private CustomHomeListDataConfigResp listDataConfig;
    private int childIndex;
    /**
     * Last visible position that already triggered a preload, so repeated scroll events at the
     * same position do not fire the same request again; refreshPosts resets it to 0.
     */
    private int preloadPosition = 0;
    private boolean isLoading = false;
    private LinearLayoutManager layoutManager;
    /**
     * Guards requestPosts so that only one request is in flight; every callback path clears it.
     */
    private boolean isRequesting = false;
    private int tabType = 1;
    private HomeDataClient postLoader;
    /**
     * Ad helper created lazily by initExposure; it stays null unless express ads are enabled.
     */
    private Object exposureHelper;
    boolean showExpressAd = false;
    boolean expressAdShown = false;
    private String expressAdPositionId;
    private boolean tabIsDefault;
    private CHomeListPostAdapter adapter;
    private LoadingFooter loadingFooter;
    private SmartRefreshLayout refreshLayout;
    private boolean showMoreInfo;
    private boolean isLastWidget;
    /**
     * True when the config asks for server-driven paging; it also disables the "view more" row.
     */
    private boolean infiniteLoad = false;
    /**
     * Cap on posts shown when not in infinite mode; in batched mode it is compared against
     * pagedCount.
     */
    private int totalCount = DEFAULT_TOTAL_COUNT;
    /**
     * Posts already consumed in batched mode; it reaches totalCount once the list is complete.
     */
    private int pagedCount = 0;
    private int pageSize;

    /**
     * Only the position goes into the argument Bundle; the other values are stored in MemoryCache
     * under keys ending in "." plus the position, so two tabs with the same position would
     * overwrite each other's entries.
     */
    public static CustomHomeListPostTabFragment newInstance(CustomHomeListResp listInfo, CustomHomeListDataConfigResp listDataConfig, int tabType, boolean tabIsDefault, int childIndex, int position, boolean isLastWidget) {
        Bundle bundle = new Bundle();
        bundle.putInt("CustomHomeListPostTabFragment.position", position);
        CustomHomeListPostTabFragment fragment = new CustomHomeListPostTabFragment();
        fragment.setArguments(bundle);
        String suffix = "." + position;
        MemoryCache.getInstance().put("CustomHomeListPostTabFragment.listInfo" + suffix, listInfo);
        MemoryCache.getInstance().put("CustomHomeListPostTabFragment.listDataConfig" + suffix, listDataConfig);
        MemoryCache.getInstance().put("CustomHomeListPostTabFragment.childIndex" + suffix, childIndex);
        MemoryCache.getInstance().put("CustomHomeListPostTabFragment.tabType" + suffix, tabType);
        MemoryCache.getInstance().put("CustomHomeListPostTabFragment.tabIsDefault" + suffix, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListPostTabFragment.isLastWidget" + suffix, isLastWidget);
        return fragment;
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentCustomHomeListDataTabBinding.inflate(LayoutInflater.from(context), container, false);
    }

    /**
     * Of the parameters, only marginHorizontal is applied here; it becomes the left and right
     * margins, converted from dp to pixels.
     */
    private void setupRecyclerView(int listType, float divWidth, float marginHorizontal, float marginTop) {

        clearItemDecorations();

        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);

        getBinding().recyclerView.setLayoutManager(layoutManager);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().recyclerView.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dp2px(context, marginHorizontal);
        layoutParams.rightMargin = DensityUtil.dp2px(context, marginHorizontal);

        getBinding().recyclerView.setLayoutParams(layoutParams);

        // Each call adds a new scroll listener, so this method is meant to run once per view, from
        // initAdapter.
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastItemPosition < 0) {
                    return;
                }

                // Without this check every scroll pixel near the end would call loadMoreIfNeeded
                // again for the same last item.
                if (preloadPosition == lastItemPosition) {
                    return;
                }

                //距离末尾不足半页时预加载
                if (lastItemPosition >= adapter.getItemCount() - (pageSize / 2f)) {
                    preloadPosition = lastItemPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadMoreIfNeeded();
                }

            }
        });
    }

    /**
     * Probes for content by fetching page 1 with one item. The callback gets true (empty) on
     * failure, a null result, a total count of zero or less, or an empty list, and gets false at
     * once, with no request, when needCheck is false.
     */
    public static void checkListEmpty(@NonNull HomeDataClient postLoader, CustomHomeListDataConfigResp widgetConfig, boolean needCheck, @NonNull BooleanCallback<Boolean> callback) {
        if (!needCheck) {
            callback.onResult(false);
            return;
        }
        postLoader.loadPostPage(1, 1, widgetConfig, new ResultCallback<PagePostInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                callback.onResult(true);
            }

            @Override
            public void onSuccess(PagePostInfoResp result) {
                if (result == null) {
                    callback.onResult(true);
                    return;
                }
                PageInfoResp pageInfo = result.getPageInfo();
                if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                    callback.onResult(true);
                    return;
                }

                if (result.getInfoList() == null || result.getInfoList().isEmpty()) {
                    callback.onResult(true);
                    return;
                }

                callback.onResult(false);
            }
        });
    }

    /**
     * Returns early when there is no binding or no decorations; otherwise it calls
     * removeItemDecorationAt with indexes up to the count read before the loop.
     */
    private void clearItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        int decorationCount = getBinding().recyclerView.getItemDecorationCount();
        if (decorationCount <= 0) {
            return;
        }
        for (int i = 0; i < decorationCount; i++) {
            getBinding().recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * The ad helper must exist before refreshPosts, because appendPosts and finishLoadMore only
     * load ads when exposureHelper is non-null.
     */
    @Override
    protected void onRefreshData() {
        if (showExpressAd) {
            initExposure();
        }
        refreshPosts();
    }

    /**
     * The adapter's loading-more flag means more data can be fetched; otherwise both the footer
     * and the refresh layout are switched to their no-more-data state.
     */
    public void loadMoreIfNeeded() {
        if (adapter != null && adapter.isLoadingMore()) {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
            requestPosts();
        } else {
            //没有了更多数据
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * On page 1 the adapter gets a null list and the footer is hidden, so a failed first load
     * shows an empty tab; on later pages a null append keeps the posts already shown.
     */
    private void onNoData() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (adapter != null) {
            if (adapter.getPage() == 1) {
                adapter.refresh(null);
                if (loadingFooter != null) {
                    loadingFooter.setVisibility(View.GONE);
                }
            } else {
                adapter.appendPosts(null);
            }
        }
    }

    private void handlePageResponse(PagePostInfoResp result) {
        if (result == null) {
            return;
        }
        PageInfoResp pageInfo = result.getPageInfo();
        // Uses the server's current page when page info exists; otherwise it falls back to the
        // adapter's page, or 1 when there is no adapter.
        int page = pageInfo == null ? (adapter == null ? 1 : adapter.getPage()) : pageInfo.getCurrentPage();
        List<PostResp> itemList = new ArrayList<>();
        if (infiniteLoad) {
            // More pages exist only while the current page is below the server's total page count;
            // without page info the list ends here.
            boolean loadingMore = pageInfo != null && page < pageInfo.getTotalPage();
            // result.getInfoList() is non-empty here, because requestPosts handles null or empty
            // lists through onNoData before calling this method.
            itemList.addAll(result.getInfoList());
            appendInfiniteData(loadingMore, page, itemList);
        } else {
            if (isLastWidget) {
                //最后一个挂件走分批加载
                int expressPosition = -1;
                boolean loadingMore;
                // Example with totalCount 40: the first response moves pagedCount from 0 to 16 and
                // the second to 32. The third finds only 8 left, takes at most 8 posts from the
                // response, sets pagedCount to 40 and stops loading more.
                if (totalCount - pagedCount > DEFAULT_PAGE_SIZE) {
                    // The ad goes at half of totalCount, or half of the server's total when that
                    // is smaller, e.g. 20 for totalCount 40 with 100 posts on the server; it is -1
                    // without page info, which means no split.
                    expressPosition = pageInfo == null ? -1 : (pageInfo.getTotalCount() >= totalCount ? totalCount / 2 : pageInfo.getTotalCount() / 2);
                    itemList.addAll(result.getInfoList());
                    pagedCount = pagedCount + DEFAULT_PAGE_SIZE;
                    loadingMore = true;
                } else {
                    if (result.getInfoList() != null && result.getInfoList().size() > 0) {
                        itemList.addAll(result.getInfoList().subList(0, Math.min(result.getInfoList().size(), totalCount - pagedCount)));
                    }
                    pagedCount = totalCount;
                    // Setting the ad position equal to pagedCount makes appendPageData put the ad
                    // after the final batch.
                    expressPosition = totalCount;
                    loadingMore = false;
                }

                appendPageData(true, expressPosition, loadingMore, page, itemList);
            } else {
                //其他list一次性展示
                itemList.addAll(result.getInfoList());
                pagedCount = totalCount;

                //其他挂件最多一次性展示totalCount个 全量加载
                int expressAdPosition = itemList.size() / 2;
                boolean loadingMore = false;
                appendPageData(false, expressAdPosition, loadingMore, page, itemList);
            }
        }
    }

    /**
     * An ad position of 0 or less means no ad split. For the last widget, the position is compared
     * against pagedCount to choose between an ad after the batch, a split inside it, or no ad yet.
     */
    private void appendPageData(boolean isLastWidget, int expressAdPosition, boolean loadingMore, int page, List<PostResp> itemList) {
        if (adapter != null) {
            adapter.setLoadingMore(loadingMore);

            if (expressAdPosition > 0) {
                if (isLastWidget) {
                    if (expressAdPosition == pagedCount) {
                        //最后一个插入 放最后一个
                        appendPosts(itemList, null);
                    } else if (expressAdPosition < pagedCount) {
                        // The split index is clamped to the batch size so that subList stays in
                        // range when the ad position is larger than this batch.
                        int splitIndex = Math.min(expressAdPosition, itemList.size());
                        appendPosts(itemList.subList(0, splitIndex), itemList.subList(splitIndex, itemList.size()));
                    } else {
                        adapter.setPosts(adapter.getPage() == 1, itemList);
                    }
                } else {
                    appendPosts(itemList.subList(0, expressAdPosition), itemList.subList(expressAdPosition, itemList.size()));
                }
            } else {
                adapter.setPosts(adapter.getPage() == 1, itemList);
            }
        }

        // padSize 0 and isLayoutScroll false mean finishLoadMore never loads an ad for this path,
        // because appendPosts has already handled the ad.
        finishLoadMore(false, page, 0);
    }

    /**
     * Ad helper callback: it records the view's exposure and, once no more pages remain, adds a
     * "view more" row when enabled or a no-more row for the last widget.
     */
    private void onFooterShown(View view) {
        if (adapter != null) {
            adapter.trackExposure(view);

            if (!adapter.isLoadingMore()) {
                if (showMoreInfo) {
                    adapter.addListViewMore();
                } else {
                    if (isLastWidget) {
                        adapter.addNoMore();
                    }
                }
            }
        }
    }

    private void onFooterRemoved(View view) {
        if (adapter != null) {
            adapter.untrackExposure(view);
        }
    }

    /**
     * Needs initAdapter to have run first, since the page number comes from adapter.getPage().
     */
    public void requestPosts() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;

        int pageSize = DEFAULT_PAGE_SIZE;
        // Page size by mode: the configured pageSize for infinite loading, 16 for the batched last
        // widget, and the full totalCount in one request for every other list.
        if (isLastWidget) {
            pageSize = infiniteLoad ? this.pageSize : DEFAULT_PAGE_SIZE;
        } else {
            pageSize = totalCount;
        }

        // Both callbacks end the refresh and clear isRequesting only after the response has been
        // handled, so a preload during handling is ignored rather than doubled.
        postLoader.loadPostPage(adapter.getPage(), pageSize, listDataConfig, new ResultCallback<PagePostInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                isLoading = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                onNoData();
                isRequesting = false;
            }

            @Override
            public void onSuccess(PagePostInfoResp result) {
                isLoading = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (result == null) {
                    onNoData();
                    isRequesting = false;
                    return;
                }
                PageInfoResp pageInfo = result.getPageInfo();
                // A total count of zero or less is treated the same as a failure, using the
                // empty-state path in onNoData.
                if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
                    onNoData();
                    isRequesting = false;
                    return;
                }

                if (result.getInfoList() == null || result.getInfoList().isEmpty()) {
                    onNoData();
                    isRequesting = false;
                    return;
                }

                handlePageResponse(result);
                isRequesting = false;
            }
        });
    }

    /**
     * 加载完成
     *
     * @param page 当前page
     */
    private void finishLoadMore(boolean isLayoutScroll, int page, int padSize) {
        if (adapter != null && adapter.isLoadingMore()) {

            if (showExpressAd) {
                if (isLayoutScroll && exposureHelper != null) {
                    adapter.untrackItemsExposure();
                    AdLoader.loadExpressAd(exposureHelper, 1);
                }
            }

            adapter.setPage(page + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
        } else {
            if (showExpressAd) {
                if (isLayoutScroll && padSize >= 5 && exposureHelper != null && adapter != null) {
                    adapter.untrackItemsExposure();
                    AdLoader.loadExpressAd(exposureHelper, 1);
                }
            }

            //没有了更多数据
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (adapter != null) {
                // Same end-of-list rows as onFooterShown: "view more" when enabled, otherwise a
                // no-more row only for the last widget.
                if (showMoreInfo) {
                    adapter.addListViewMore();
                } else {
                    if (isLastWidget) {
                        adapter.addNoMore();
                    }
                }
            }
        }
    }

    /**
     * Infinite mode adds no ad split; any ad reload is left to finishLoadMore, which gets the
     * page's item count as padSize.
     */
    private void appendInfiniteData(boolean loadingMore, int page, List<PostResp> itemList) {
        if (adapter != null) {
            adapter.setLoadingMore(loadingMore);
            // The first argument is true only while the adapter is still on page 1.
            adapter.setPosts(adapter.getPage() == 1, itemList);
        }

        finishLoadMore(true, page, itemList.size());
    }

    /**
     * Resets the preload and batch counters and the no-more-data states before the first request,
     * so a refreshed list starts again from the top and can page again.
     */
    public void refreshPosts() {
        preloadPosition = 0;
        pagedCount = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            adapter.untrackAllExposure();
            // Items are cleared only when isLoading is false; the adapter's reset and exposure
            // untracking run either way.
            if (!isLoading) {
                adapter.clearItems();
            }
        }
        requestPosts();
    }

    public void setLoadingFooter(LoadingFooter footer) {
        loadingFooter = footer;
    }

    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * More can be loaded exactly when the adapter's loading-more flag, set from the last response,
     * is true.
     */
    @Override
    public boolean canLoadMore() {
        return adapter != null && adapter.isLoadingMore();
    }

    @Override
    public void loadMore() {

    }

    /**
     * The values are stored again because onCreate removes them from MemoryCache, so a recreated
     * fragment would otherwise fall back to defaults.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle arguments = getArguments();
        String key = "." + (arguments == null ? 0 : arguments.getInt("CustomHomeListPostTabFragment.position", 0));
        MemoryCache.getInstance().put("CustomHomeListPostTabFragment.listInfo" + key, listInfo);
        MemoryCache.getInstance().put("CustomHomeListPostTabFragment.listDataConfig" + key, listDataConfig);
        MemoryCache.getInstance().put("CustomHomeListPostTabFragment.childIndex" + key, childIndex);
        MemoryCache.getInstance().put("CustomHomeListPostTabFragment.tabType" + key, tabType);
        MemoryCache.getInstance().put("CustomHomeListPostTabFragment.tabIsDefault" + key, tabIsDefault);
        MemoryCache.getInstance().put("CustomHomeListPostTabFragment.isLastWidget" + key, isLastWidget);
    }

    /**
     * Reads the values stored by newInstance or onSaveInstanceState and removes them; when a key
     * is missing, defaults apply: childIndex -1, tabType 1, and false for both flags.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //不要开启下拉刷新功能
        super.setRefreshEnabled(false);

        context = getContext();
        postLoader = new HomeDataClient(context);

        Bundle bundle = getArguments();
        int position = bundle == null ? 0 : bundle.getInt("CustomHomeListPostTabFragment.position", 0);

        String suffix = "." + position;
        listInfo = (CustomHomeListResp) MemoryCache.getInstance()
                .getAndRemove("CustomHomeListPostTabFragment.listInfo" + suffix, null);
        listDataConfig = (CustomHomeListDataConfigResp) MemoryCache.getInstance()
                .getAndRemove("CustomHomeListPostTabFragment.listDataConfig" + suffix, null);
        childIndex = (int) MemoryCache.getInstance()
                .getAndRemove("CustomHomeListPostTabFragment.childIndex" + suffix, -1);
        tabType = (int) MemoryCache.getInstance()
                .getAndRemove("CustomHomeListPostTabFragment.tabType" + suffix, 1);
        tabIsDefault = (boolean) MemoryCache.getInstance()
                .getAndRemove("CustomHomeListPostTabFragment.tabIsDefault" + suffix, false);
        isLastWidget = (boolean) MemoryCache.getInstance()
                .getAndRemove("CustomHomeListPostTabFragment.isLastWidget" + suffix, false);

        CustomHomeListResp.MoreInfo moreInfo = listInfo == null ? null : listInfo.getMoreInfo();

        infiniteLoad = listDataConfig != null && listDataConfig.isInfiniteLoad();

        // A "view more" row is shown only for lists that are not infinite and whose more-info says
        // to show it.
        showMoreInfo = !infiniteLoad &&  moreInfo != null && moreInfo.isShow();

        // Without a config these become 20 and 16; with a config they come straight from the
        // server values.
        totalCount = listDataConfig == null ? DEFAULT_TOTAL_COUNT : listDataConfig.getTotalCount();
        pageSize = listDataConfig == null ?  DEFAULT_PAGE_SIZE : listDataConfig.getPageSize();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        //内存不足时清除缓存
        Glide.get(context).clearMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.get(context).clearMemory();
        if (adapter != null) {
            adapter.untrackAllExposure();
        }
    }

    /**
     * Only the default tab loads as soon as its view exists, and never when tabType is 3; other
     * tabs wait for onTabViewCreated.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (tabIsDefault && tabType != 3) {
            this.onTabViewCreated(view);
        }
    }

    /**
     * The order matters: initAdapter creates the adapter and sets showExpressAd, which
     * onReloadData and onRefreshData then rely on.
     */
    @Override
    public void onTabViewCreated(View view) {
        if (getBinding() == null) {
            return;
        }
        initAdapter();
        onReloadData();
        onRefreshData();
    }


    /**
     * Runs on the main thread through EventBus, so the adapter is updated on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
    }

    /**
     * Pushes the site text config to the adapter; this does nothing until initAdapter has created
     * one.
     */
    @Override
    protected void onReloadData() {
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        if (adapter != null) {
            adapter.setTextConfig(textConfig);
        }
    }

    /**
     * Creates the ad helper only once, even if refreshes repeat; its show and remove callbacks go
     * to onFooterShown and onFooterRemoved.
     */
    private void initExposure() {
        if (!showExpressAd) {
            return;
        }
        if (exposureHelper == null) {
            exposureHelper = AdLoader.createExpressAd(context, expressAdPositionId, this::onFooterShown, this::onFooterRemoved);
        }
    }

    /**
     * Styles the content background, sets up the list view, and works out the ad settings before
     * creating the adapter, so showExpressAd is set before the first request.
     */
    private void initAdapter() {

        String bgColor = null;
        // Card style uses the card background color and any other style uses the plain one;
        // without a color the background is a shape built only from the border radius.
        if (listDataConfig != null && listDataConfig.isCardStyle()) {
            bgColor = listDataConfig == null ? null : listDataConfig.getCardBgColor();
        } else {
            bgColor = listDataConfig == null ? null : listDataConfig.getBgColor();
        }
        float borderRadius = listDataConfig == null ? 0 : listDataConfig.getBorderRadius();
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().contentLayout.setBackground(DrawableUtil.createShapeFromHex(context, bgColor, 0, "", borderRadius));
        } else {
            getBinding().contentLayout.setBackground(DrawableUtil.createShapeFromColor(context, 0, 0, 0, borderRadius));
        }

        // Without a config the list type is 3; type 4 makes the adapter use full-span items.
        int listType = listDataConfig == null ? 3 : listDataConfig.getListTypeValue();
        float divWidth = listDataConfig == null ? 0 : listDataConfig.getDividerWidth();
        float marginHorizontal = listDataConfig == null ? 0 : listDataConfig.getHorizontalMargin();
        float marginTop = listDataConfig == null ? 0 : listDataConfig.getMarginTop();

        setupRecyclerView(listType, divWidth, marginHorizontal, marginTop);

        CustomHomeListPostConfigResp postConfig = listDataConfig == null ? null : listDataConfig.getPostConfig();
        expressAdPositionId = postConfig == null ? "" : postConfig.getExpressAdPositionId();
        // Ads are on only when the post config allows them and gives a non-empty position id.
        showExpressAd = postConfig != null && postConfig.isShowExpressAd() && !TextUtils.isEmpty(expressAdPositionId);
        expressAdShown = false;

        adapter = new CHomeListPostAdapter(context, listInfo, listDataConfig, postConfig);
        getBinding().recyclerView.setAdapter(adapter);

        adapter.setFullSpan(listType == 4);

        this.adapter.setOnItemClickListener((position, itemType, item) -> {
            this.onItemClick(position, itemType, item);
        });

    }

    /**
     * In home preview mode clicks only show a hint and never navigate; a null item is ignored.
     */
    private void onItemClick(int position, int actionType, Object item) {
        if (getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        if (item == null) {
            return;
        }
        switch (actionType) {
            //点击列表的条目信息
            case 102:
                PostResp post = (PostResp) item;
                if (!AppInfoUtils.isNativeModule(context, "sfcar")) {
                    openLoadPage(post.getLink());
                } else {
                    BusinessNavigator.openPostDetail(this.getActivity(), post.getId(), false, post.getLink());
                }
                break;
            case 103:
                CustomHomeListResp.MoreInfo moreInfo = (CustomHomeListResp.MoreInfo) item;
                HomeLinkRouter.openHomeLinkFromFragment(this, moreInfo.getLinkInfo(), moreInfo.getLink());
                break;
        }
    }

    /**
     * Adds the first slice, reloads the ad so that it follows that slice, and then always appends
     * the second slice after it; empty or null slices are skipped.
     */
    private void appendPosts(List<PostResp> postList, List<PostResp> nextPostList) {
        if (adapter == null) {
            return;
        }
        if (postList != null && !postList.isEmpty()) {
            adapter.setPosts(adapter.getPage() == 1, postList);
        }

        if (showExpressAd && exposureHelper != null) {
            adapter.untrackItemsExposure();
            AdLoader.loadExpressAd(exposureHelper, 1);
        }

        if (nextPostList != null && !nextPostList.isEmpty()) {
            adapter.setPosts(false, nextPostList);
        }
    }
}
