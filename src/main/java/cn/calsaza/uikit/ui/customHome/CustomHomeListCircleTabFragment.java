/*
 * Shows circle posts in a vertical list inside a custom home page tab, fetched page by page
 * through HomeDataClient. Its settings travel through MemoryCache under keys ending in the tab
 * position: newInstance and onSaveInstanceState put them, onCreate takes and removes them.
 * onTabViewCreated builds the list, applies site texts and asks for the first page. Later pages
 * come from the scroll listener or loadMore, each through requestPage, which keeps one request at
 * a time, and onPageLoaded, which trims to totalCount and sets the adapter's loading-more flag
 * that canLoadMore reads.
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

import app.helper.MemoryCache;
import app.customhome.Pageable;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.databinding.FragmentCustomHomeListDataTabBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListCircleAdapter;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api2.HomeDataClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.BooleanCallback;
import callback.ResultCallback;

/**
 * A tab that lists circle (同城) posts one under another. The server pages the list by its own
 * page size; the tab shows at most totalCount posts unless the list loads endlessly.
 */
public class CustomHomeListCircleTabFragment extends BaseTabBindingFragment<FragmentCustomHomeListDataTabBinding> implements Pageable {
    /**
     * Prefix of every argument and MemoryCache key, so this tab's entries do not clash with other
     * classes' entries.
     */
    private static final String KEY = "CustomHomeListCircleTabFragment.";

    private Context context;
    private HomeDataClient circleLoader;
    private CHomeListCircleAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    private CustomHomeListResp listInfo;
    private CustomHomeListDataConfigResp listDataConfig;
    private int tabType = 1;
    private boolean tabIsDefault;
    private boolean isLastWidget;
    private boolean infiniteLoad;
    private boolean isLoading;
    /**
     * Replaced in onCreate by the config's value, or 20 when there is no config; not used when
     * infiniteLoad is set.
     */
    private int totalCount = 20;
    /**
     * Posts taken so far since the last refresh, counted after trimming; onRefreshData sets it
     * back to 0.
     */
    private int loadedCount;
    /**
     * The last visible position that started a load, so scrolling at the same bottom row does not
     * ask again.
     */
    private int preloadPosition;

    /**
     * Position goes into the arguments; the other values wait in MemoryCache under keys ending in
     * "." + position until onCreate takes them.
     */
    public static CustomHomeListCircleTabFragment newInstance(CustomHomeListResp listInfo, CustomHomeListDataConfigResp listDataConfig, int tabType, boolean tabIsDefault, int childIndex, int position, boolean isLastWidget) {
        CustomHomeListCircleTabFragment fragment = new CustomHomeListCircleTabFragment();
        Bundle args = new Bundle();
        // Only the position goes into the arguments; it forms the MemoryCache key suffix that
        // onCreate reads back.
        args.putInt(KEY + "position", position);
        fragment.setArguments(args);

        // Two tabs at the same position share keys, so the later newInstance overwrites the
        // earlier tab's entries if onCreate has not taken them yet.
        String key = "." + position;
        MemoryCache.getInstance().put(KEY + "listInfo" + key, listInfo);
        MemoryCache.getInstance().put(KEY + "listDataConfig" + key, listDataConfig);
        MemoryCache.getInstance().put(KEY + "tabType" + key, tabType);
        MemoryCache.getInstance().put(KEY + "tabIsDefault" + key, tabIsDefault);
        MemoryCache.getInstance().put(KEY + "isLastWidget" + key, isLastWidget);
        return fragment;
    }

    /**
     * Reports true (empty) when the probe of page 1 fails or finds no post, and false when posts
     * exist or no probe is wanted.
     */
    public static void checkListEmpty(@NonNull HomeDataClient circleLoader, CustomHomeListDataConfigResp listDataConfig, boolean need, @NonNull BooleanCallback<Boolean> callback) {
        // With need false the tab counts as not empty and no request is made.
        if (!need) {
            callback.onResult(false);
            return;
        }
        circleLoader.loadCircleDynamicPage(1, listDataConfig, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageCircleDynamicInfoResp data) {
                // Empty means no data, no page info, a total of zero or less, or an empty or null
                // post list.
                callback.onResult(isEmpty(data));
            }

            @Override
            public void onFail(ApiError error) {
                // A failed probe is reported as empty.
                callback.onResult(true);
            }
        });
    }

    private static boolean isEmpty(PageCircleDynamicInfoResp data) {
        if (data == null) {
            return true;
        }
        PageInfoResp pageInfo = data.getPageInfo();
        // requestPage relies on this check, so onPageLoaded only ever sees a non-null post list.
        return pageInfo == null || pageInfo.getTotalCount() <= 0
                || data.getDynamicList() == null || data.getDynamicList().isEmpty();
    }

    @Override
    protected FragmentCustomHomeListDataTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentCustomHomeListDataTabBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is turned off in the base fragment for this tab.
        super.setRefreshEnabled(false);
        context = getContext();
        circleLoader = new HomeDataClient(context);
        Bundle arguments = getArguments();
        // The same position key as newInstance used; missing arguments fall back to ".0".
        String key = "." + (arguments == null ? 0 : arguments.getInt(KEY + "position", 0));
        // getAndRemove takes each entry out, so onSaveInstanceState must put them back for a
        // recreated fragment to find them.
        listInfo = (CustomHomeListResp) MemoryCache.getInstance().getAndRemove(KEY + "listInfo" + key, null);
        listDataConfig = (CustomHomeListDataConfigResp) MemoryCache.getInstance().getAndRemove(KEY + "listDataConfig" + key, null);
        // Without an entry the defaults 1 and false are used, matching the field defaults.
        tabType = (int) MemoryCache.getInstance().getAndRemove(KEY + "tabType" + key, 1);
        tabIsDefault = (boolean) MemoryCache.getInstance().getAndRemove(KEY + "tabIsDefault" + key, false);
        isLastWidget = (boolean) MemoryCache.getInstance().getAndRemove(KEY + "isLastWidget" + key, false);
        // Both values come from the config; without a config the list is paged with a limit of 20.
        infiniteLoad = listDataConfig != null && listDataConfig.isInfiniteLoad();
        totalCount = listDataConfig == null ? 20 : listDataConfig.getTotalCount();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle arguments = getArguments();
        String key = "." + (arguments == null ? 0 : arguments.getInt(KEY + "position", 0));
        // Puts back what onCreate removed, so that a fragment recreated at the same position can
        // read its settings again.
        MemoryCache.getInstance().put(KEY + "listInfo" + key, listInfo);
        MemoryCache.getInstance().put(KEY + "listDataConfig" + key, listDataConfig);
        MemoryCache.getInstance().put(KEY + "tabType" + key, tabType);
        MemoryCache.getInstance().put(KEY + "tabIsDefault" + key, tabIsDefault);
        MemoryCache.getInstance().put(KEY + "isLastWidget" + key, isLastWidget);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a default tab that is not of type 3 loads at once; the others wait for the host.
        if (tabIsDefault && tabType != 3) {
            onTabViewCreated(view);
        }
    }

    @Override
    public void onTabViewCreated(View view) {
        // bindConfig must run first, since the other two steps do nothing without the adapter it
        // creates.
        bindConfig();
        onReloadData();
        onRefreshData();
    }

    private void bindConfig() {
        if (getBinding() == null) {
            return;
        }
        // Card style takes the card background colour, other styles the plain one; without a
        // config no background is set.
        boolean cardStyle = listDataConfig != null && listDataConfig.isCardStyle();
        String bgColor = listDataConfig == null ? null
                : (cardStyle ? listDataConfig.getCardBgColor() : listDataConfig.getBgColor());
        float borderRadius = listDataConfig == null ? 0 : listDataConfig.getBorderRadius();
        if (!TextUtils.isEmpty(bgColor)) {
            getBinding().contentLayout.setBackground(DrawableUtil.createShapeDrawable(context, bgColor, 0, "", borderRadius));
        }

        RecyclerView recyclerView = getBinding().recyclerView;
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        float horizontalMargin = listDataConfig == null ? 0 : listDataConfig.getHorizontalMargin();
        // Assumes the list's layout params are margin params; both side margins use the same dp
        // value converted to pixels.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.leftMargin = DensityUtil.dp2px(context, horizontalMargin);
        params.rightMargin = DensityUtil.dp2px(context, horizontalMargin);
        recyclerView.setLayoutParams(params);

        // A null config gives the adapter a null circle config.
        adapter = new CHomeListCircleAdapter(context, listDataConfig == null ? null : listDataConfig.getCircleConfig());
        adapter.setItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // The next page starts when the last post comes into view.
                int last = layoutManager.findLastVisibleItemPosition();
                // A negative position means nothing is laid out yet; the preloadPosition check
                // stops repeat loads for the same bottom row.
                if (last < 0 || last == preloadPosition || adapter == null) {
                    return;
                }
                // Only when the last item is visible; with 10 items, position 9 starts a load.
                if (last >= adapter.getItemCount() - 1) {
                    preloadPosition = last;
                    loadMoreIfNeeded();
                }
            }
        });
    }

    /**
     * In the DIY preview a click only shows the hint.
     */
    private void onItemClick(int position, int type, CircleDynamicInfoResp item) {
        // The activity is cast to BaseActivity to show the hint, so in preview mode this tab is
        // expected inside one.
        if (getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity) getActivity()).showPreviewHint();
            return;
        }
        if (item != null) {
            // A post's tap opens its URL in the load page; a null item does nothing.
            openLoadPage(item.getUrl());
        }
    }

    @Override
    protected void onReloadData() {
        // Applies the site's text settings again without fetching posts.
        if (adapter != null) {
            adapter.applyTextSiteConfig(LanguagePrefs.getSiteConfig(context));
        }
    }

    @Override
    protected void onRefreshData() {
        // Counters go back to zero and the no-more marks are cleared so the new list can page
        // again.
        preloadPosition = 0;
        loadedCount = 0;
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            // The adapter's page and shown posts are reset before the request, which asks for the
            // page the adapter then reports.
            adapter.reset();
            adapter.clearItems();
        }
        // Ignored while a request is running, because requestPage returns while isLoading is set.
        requestPage();
    }

    private void requestPage() {
        // One request at a time: a second call while one runs is dropped, not queued.
        if (isLoading || adapter == null) {
            return;
        }
        // Cleared again in onPageLoaded on both success and failure.
        isLoading = true;
        circleLoader.loadCircleDynamicPage(adapter.getPage(), listDataConfig, new ResultCallback<PageCircleDynamicInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageCircleDynamicInfoResp data) {
                // An empty answer is handled as a failure, so empty and failed pages go down the
                // same path.
                onPageLoaded(isEmpty(data) ? null : data);
            }

            @Override
            public void onFail(ApiError error) {
                onPageLoaded(null);
            }
        });
    }

    /**
     * An endless list pages while the server has pages left. Otherwise posts are taken until
     * totalCount is reached, and only the last widget pages towards it; the others show one page.
     */
    private void onPageLoaded(PageCircleDynamicInfoResp data) {
        // Set false first so a later request can start, even when the view is gone.
        isLoading = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (adapter == null) {
            return;
        }
        // The page that was just asked for, still as the adapter holds it before any advance.
        int page = adapter.getPage();
        boolean hasMore = false;
        if (data == null) {
            // An empty first page shows the no-data row; a later empty page keeps what is shown.
            if (page == 1) {
                // On a later page a failure keeps the posts already shown and only stops paging.
                adapter.refresh(null);
            }
        } else {
            PageInfoResp pageInfo = data.getPageInfo();
            // The server has more pages while its current page is below its page count, e.g. page
            // 2 of 5.
            boolean serverHasMore = pageInfo != null && pageInfo.getCurrentPage() < pageInfo.getTotalPage();
            // Copied into a new list so that trimming does not change the response object.
            List<CircleDynamicInfoResp> list = new ArrayList<>(data.getDynamicList());
            if (!infiniteLoad && list.size() > totalCount - loadedCount) {
                // With totalCount 20, 15 already taken and 10 posts received, only the first 5 are
                // kept; the max stops a negative end.
                list = list.subList(0, Math.max(0, totalCount - loadedCount));
            }
            loadedCount += list.size();
            // Endless lists go on while the server has pages; others go on only as the last widget
            // and below totalCount, so 20 of 20 stops.
            hasMore = serverHasMore && (infiniteLoad || (isLastWidget && loadedCount < totalCount));
            // page 1 replaces the shown posts; later pages are passed as not the first.
            adapter.setData(page == 1, list);
            if (hasMore) {
                // The next page follows the server's reported page, or the requested one when page
                // info is missing.
                adapter.setPage((pageInfo == null ? page : pageInfo.getCurrentPage()) + 1);
            }
        }
        // This flag is what canLoadMore reads, so false here stops every later load until a
        // refresh.
        adapter.setLoadingMore(hasMore);
        if (loadingFooter != null) {
            loadingFooter.setNoMoreData(!hasMore);
        }
        if (hasMore) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // The end-of-list row is added only on the last widget and only when it has posts.
            if (isLastWidget && !adapter.items.isEmpty()) {
                adapter.addNoMore();
            }
        }
    }

    public void loadMoreIfNeeded() {
        // With more to load the footer's no-more mark is cleared and a request starts; otherwise
        // both footer and refresh layout are marked finished.
        if (canLoadMore()) {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(false);
            }
            requestPage();
        } else {
            if (loadingFooter != null) {
                loadingFooter.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public boolean canLoadMore() {
        // Follows the flag onPageLoaded set through setLoadingMore; false before the view exists.
        return adapter != null && adapter.isLoadingMore();
    }

    /**
     * Pull-up loading applies to the endless list only; paged lists advance through the scroll
     * preload.
     */
    @Override
    public void loadMore() {
        if (infiniteLoad) {
            loadMoreIfNeeded();
        }
    }

    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    /**
     * Set by the host; while null, refresh and load-more endings are not signalled to any layout.
     */
    void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        // Only the site texts are applied again; the posts are not fetched.
        onReloadData();
    }
}
