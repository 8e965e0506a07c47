/*
 * Shows a paged news list in a two-column staggered grid with pull-to-refresh and load-more.
 * onTabViewCreated builds the list, applies the site config, then reloads, which resets the
 * adapter and calls requestNewsPage. The request callback sends the result to appendNewsPage or
 * handleEmptyNews. The adapter holds the current page number and the loading-more flag; both the
 * request and the result handling read them, and only appendNewsPage advances the page. Dividers
 * are added when page 1 has content and removed when page 1 comes back empty.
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

import callback.ResultCallback;

import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.adapter.NewsAtlasAdapter;
import cn.calsaza.uikit.ui.news.databinding.FragmentAtlasTabBinding;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.news.NewsClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.SiteCityUtils;

public class AtlasTabFragment extends BaseTabBindingFragment<FragmentAtlasTabBinding> {

    private Context context;
    private NewsClient newsApi;
    private NewsAtlasAdapter newsAdapter;
    private FixStaggeredGridLayoutManager layoutManager;
    private String siteId;

    /**
     * Set by pull-to-refresh and cleared by both request callbacks; while it is true, reloadNews
     * keeps the old items on screen until the new page replaces them.
     */
    private boolean refreshing = false;

    /**
     * Without page info, respPage falls back to the adapter's page and hasNext is false, so the
     * list ends. Example: currentPage 2 of totalPage 5 gives hasNext true and moves the adapter to
     * page 3; currentPage 5 of 5 gives false and shows the no-more footer.
     */
    private void appendNewsPage(PageNewsInfoResp resp) {
        if (resp == null) return;
        PageInfoResp pageInfo = resp.getPageInfo();
        int respPage = pageInfo == null ? newsAdapter.getPage() : pageInfo.getCurrentPage();
        boolean hasNext = pageInfo != null && (respPage < pageInfo.getTotalPage());
        newsAdapter.setLoadingMore(hasNext);

        List<NewsInfo> newList = new ArrayList<>();
        NewsInfo newsInfo;
        // requestNewsPage only calls this after checking that the list is non-null and non-empty;
        // null entries are skipped and every item is marked as not top.
        for (NewsInfoResp contentDetailInfo : resp.getInfoList()) {
            if (contentDetailInfo == null) continue;
            newsInfo = new NewsInfo(contentDetailInfo);
            newsInfo.setTop(false);
            newList.add(newsInfo);
        }

        // addNewsItemDecorations returns early when any decoration exists, so repeated first-page
        // loads do not stack dividers.
        if (newsAdapter.getPage() == 1) {
            addNewsItemDecorations();
        }
        // The page is read before it is advanced below, so page 1 replaces the list and later
        // pages append to it.
        newsAdapter.setData(newsAdapter.getPage() == 1, newList);

        if (newsAdapter.isLoadingMore()) {
            // The next request uses the page the server reported plus one, not the adapter's own
            // counter.
            newsAdapter.setPage(respPage + 1);

            if (getBinding() != null) {
                getBinding().refreshLayout.finishLoadMore(true);
                getBinding().loadingFooter.setVisibility(View.VISIBLE);
                getBinding().loadingFooter.setNoMoreData(false);
            }
        } else {
            if (getBinding() != null) {
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                getBinding().loadingFooter.setVisibility(View.VISIBLE);
                getBinding().loadingFooter.setNoMoreData(true);
            }

            newsAdapter.addNoMore();
        }
    }

    /**
     * Reached on failure, null response, missing page info, negative total count or an empty list.
     * On page 1 the dividers and items are cleared and the footer is hidden. Otherwise the
     * adapter's page is left unchanged, so the next load-more asks for the same page again.
     */
    private void handleEmptyNews() {
        if (getBinding() == null) return;
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);

        if (newsAdapter.getPage() == 1) {
            removeNewsItemDecorations();
            newsAdapter.refresh(null);
            getBinding().loadingFooter.setVisibility(View.GONE);
        } else {
            newsAdapter.appendData(null);
        }
    }

    private void initNewsList(View view) {
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreNews();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before reloadNews so that the existing items are not cleared during a pull
                // refresh.
                refreshing = true;
                if (getBinding() != null) {
                    getBinding().loadingFooter.setNoMoreData(false);
                }
                refreshLayout.setNoMoreData(false);
                reloadNews();
            }
        });
        // Two columns, scrolling vertically.
        layoutManager = new FixStaggeredGridLayoutManager(2, FixStaggeredGridLayoutManager.VERTICAL);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        // The grid starts without dividers; they are added once the first page has content.
        removeNewsItemDecorations();
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Despite its name, this array holds the first completely visible position of each
                // span; index 0 is the first column, and NO_POSITION means nothing is fully
                // visible.
                int[] last = layoutManager.findFirstCompletelyVisibleItemPositions(null);
                // recompute span assignments when scrolled back near the top
                if (last != null && last[0] != RecyclerView.NO_POSITION && last[0] <= 2) {
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });

        newsAdapter = new NewsAtlasAdapter(context);
        newsAdapter.setFullSpan(true);
        getBinding().recyclerView.setAdapter(newsAdapter);
        newsAdapter.setItemClickListener((position, type, newsInfo) -> {
            onNewsClicked(position, type, newsInfo);
        });
    }

    /**
     * Only the item's id is passed on; the position and type arguments are not used.
     */
    private void onNewsClicked(int position, int type, NewsInfo newsInfo) {
        NewsDetailActivity.open(getActivity(), newsInfo.getId());
    }

    /**
     * The page number comes from the adapter at call time. Both callbacks clear refreshing and
     * stop the refresh animation before routing the result, so a failed request also ends the
     * spinner.
     */
    private void requestNewsPage() {
        newsApi.fetchNewsPage(newsAdapter.getPage(), siteId,
                new ResultCallback<PageNewsInfoResp, ApiError>() {
            @Override
            public void onFail(ApiError response) {
                refreshing = false;
                if (getBinding() != null) {
                    getBinding().refreshLayout.finishRefresh();
                }
                handleEmptyNews();
            }

            @Override
            public void onSuccess(PageNewsInfoResp response) {
                refreshing = false;
                if (getBinding() != null) {
                    getBinding().refreshLayout.finishRefresh();
                }

                if (response == null) {
                    handleEmptyNews();
                    return;
                }
                PageInfoResp pageInfo = response.getPageInfo();
                // A negative total count is treated the same as an empty page.
                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    handleEmptyNews();
                } else if (response.getInfoList() == null || response.getInfoList().isEmpty()) {
                    handleEmptyNews();
                } else {
                    appendNewsPage(response);
                }
            }
        });
    }

    /**
     * The argument bundle is empty; the fragment reads no arguments.
     */
    public static AtlasTabFragment newInstance() {
        Bundle args = new Bundle();
        AtlasTabFragment fragment = new AtlasTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter is reset before the request so that requestNewsPage reads the adapter's state
     * after the reset. Items are cleared at once only when this is not a pull refresh.
     */
    private void reloadNews() {
        if (getBinding() == null) {
            return;
        }
        getBinding().loadingFooter.setNoMoreData(false);
        getBinding().refreshLayout.setNoMoreData(false);
        if (newsAdapter != null) {
            newsAdapter.reset();
            if (!refreshing) {
                newsAdapter.clearItems();
            }
        }
        requestNewsPage();
    }

    /**
     * The vertical and horizontal decorations use the same colour, with 10.0f for the inner paint
     * and 0.0f for the edge paint. The horizontal one is paired with the vertical one, and both
     * are added together.
     */
    private void addNewsItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        if (getBinding().recyclerView.getItemDecorationCount() > 0) return;
        FlexibleDividerDecoration.DividerBuilder<VerticalDividerItemDecoration.VerticalDividerBuilder> verticalDividerBuilder =
                new VerticalDividerItemDecoration.VerticalDividerBuilder(context);
        int dividerColor = NewsColors.divider;
        VerticalDividerItemDecoration verticalDecoration = verticalDividerBuilder
                .paint(PaintFactory.createResColorPaint(context, dividerColor, 10.0f))
                .edgePaint(PaintFactory.createResColorPaint(context, dividerColor, 0.0f))
                .showEdge(true)
                .build();

        HorizontalDividerItemDecoration.Builder builder =
                new HorizontalDividerItemDecoration.Builder(context);
        HorizontalDividerItemDecoration horizontalDecoration = builder
                .pairWith(verticalDecoration)
                .paint(PaintFactory.createResColorPaint(context, dividerColor, 10.0f))
                .edgePaint(PaintFactory.createResColorPaint(context, dividerColor, 0.0f))
                .showEdge(true)
                .build();

        getBinding().recyclerView.addItemDecoration(verticalDecoration);
        getBinding().recyclerView.addItemDecoration(horizontalDecoration);
    }

    /**
     * Removes from the highest index down so that the remaining indices stay valid during the
     * loop.
     */
    private void removeNewsItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        int count = getBinding().recyclerView.getItemDecorationCount();
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                getBinding().recyclerView.removeItemDecorationAt(i);
            }
        }
    }


    @Override
    protected FragmentAtlasTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentAtlasTabBinding.inflate(inflater, container, false);
    }

    /**
     * Called by the refresh layout's load-more gesture. It requests the adapter's current page
     * only while the adapter reports more data; otherwise it shows the no-more footer.
     */
    public void loadMoreNews() {
        if (getBinding() == null) {
            return;
        }
        if (newsAdapter.isLoadingMore()) {
            getBinding().loadingFooter.setNoMoreData(false);
            requestNewsPage();
        } else {
            getBinding().loadingFooter.setNoMoreData(true);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        reloadNews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context, client and site id are captured once here; onPageReload later replaces the
        // client.
        context = getContext();
        newsApi = new NewsClient(context);
        siteId = SiteCityUtils.getCityId(context);
    }

    /**
     * Delivered on the main thread. It reapplies the config, recreates the client and then reloads
     * from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();
        newsApi = new NewsClient(context);
        reloadNews();
    }

    /**
     * The adapter is null until initNewsList runs, so a config applied before the view exists is
     * skipped; onTabViewCreated applies it again afterwards.
     */
    @Override
    protected void onReloadData() {
        super.onReloadData();
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        if (newsAdapter != null) {
            newsAdapter.applyConfig(config);
        }
    }

    /**
     * The order matters: the list and adapter must exist before the config is applied and the
     * first page is requested.
     */
    @Override
    public void onTabViewCreated(View view) {
        initNewsList(view);
        onReloadData();
        onRefreshData();
    }
}
