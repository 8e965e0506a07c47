/*
 * Shows one recruit news detail with a paged list of latest news below it. open() stores the id in
 * MemoryCache, and onCreate reads it back, or reads it from saved state. onCreate then calls
 * refreshText, initView and initData in that order, because initView uses the texts and creates
 * the adapter that the loaders need. The detail is loaded first; once detailView reports it has
 * loaded, or the detail request fails, the list header and list appear after a delay and the first
 * page is requested. Later pages come from near-end scrolling or the refresh layout's load-more;
 * the adapter's page number and loading-more flag track paging.
 */
package cn.calsaza.uikit.ui.recruit;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.RecruitRepository;

import app.helper.MemoryCache;

import app.res4.ResourceIds;

import util.DensityUtil;

import app.util.LanguagePrefs;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitNewsResp;
import cn.calsaza.nativeui.server.resp.RecruitNewsDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitNewsResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitNewsAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitNewsDetailBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitNewsDetailTitleBar;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import callback.ResultCallback;

/**
 * 招聘资讯详情页面。
 */
public class RecruitNewsDetailActivity extends BaseBindingActivity<ActivityRecruitNewsDetailBinding> {

    /**
     * Key for both the MemoryCache hand-off and the saved-instance bundle; it resolves to
     * "RecruitNewsDetailActivity.recruitNewsId".
     */
    private static final String EXTRA_RECRUIT_NEWS_ID = RecruitNewsDetailActivity.class.getSimpleName() + ".recruitNewsId";

    /**
     * Last visible list position that already triggered preloading, so the same position does not
     * fire loadMoreNews again on every scroll event; pull-to-refresh resets it to 0.
     */
    private int lastTriggerPosition = 0;
    private Context mContext;
    /**
     * 44dp in pixels: the scroll distance over which the title fades in.
     */
    private float titleBarHeight;
    /**
     * Last scrollY handled by updateTitleAlpha, used to skip repeated identical values.
     */
    private int lastScrollY;
    private String moreHotText;
    private String loadNothingText;
    private String recruitNewsId;
    private RecruitRepository recruitRepository;
    private LinearLayoutManager layoutManager;
    private RecruitNewsAdapter adapter;
    private RecruitNewsDetailResp detail;
    public static final int START_INDEX = 0;

    /**
     * Runs after the delay from showContentDelayed, so the list section is revealed only then and
     * its first request goes out at the same moment.
     */
    private void showContent() {
        if (getBinding() == null) {
            return;
        }
        getBinding().tvMoreHot.setVisibility(View.VISIBLE);
        getBinding().recyclerView.setVisibility(View.VISIBLE);
        loadRecruitNewsList();
    }

    private void showContentDelayed() {
        if (getBinding() == null) {
            return;
        }
        getBinding().loadingView.setVisibility(View.GONE);
        // The loading view hides at once, while the list section waits 500 ms on tvMoreHot's
        // message queue.
        getBinding().tvMoreHot.postDelayed(this::showContent, 500);
    }

    private void loadRecruitNewsList() {
        // The adapter's current page is the page requested; only handleListPage advances it after
        // a non-empty response.
        recruitRepository.getLatestNewsPage(adapter.getPage(), new ResultCallback<PageRecruitNewsResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                showEmptyState();
            }

            @Override
            public void onSuccess(PageRecruitNewsResp resp) {
                if (resp == null) {
                    showEmptyState();
                } else {
                    PageInfoResp pageInfo = resp.getPageInfo();
                    // Missing page info or a negative total counts as empty; a total of zero still
                    // goes on to the list check.
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        showEmptyState();
                    } else {
                        if (resp.getRecruitNewsList() == null || resp.getRecruitNewsList().isEmpty()) {
                            showEmptyState();
                        } else {
                            handleListPage(resp);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载招聘资讯详情。
     */
    private void loadDetail() {
        recruitRepository.getNewsDetail(recruitNewsId, new ResultCallback<RecruitNewsDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitNewsDetailResp resp) {
                // Skips all UI updates when no binding is available.
                if (getBinding() == null) {
                    return;
                }
                // Kept for shareNews. Content is not revealed here: detailView's load listener,
                // set in initView, calls showContentDelayed once the detail has loaded.
                detail = resp;
                getBinding().titleBar.setTitle(resp.getTitle());
                getBinding().detailView.showDetail(resp);

            }

            @Override
            public void onFail(ApiError error) {
                // On failure the list section is still shown, so the page is not left on the
                // loading view.
                showContentDelayed();
            }
        });
    }

    /**
     * 分享招聘资讯详情。
     */
    private void shareNews() {
        // Before the detail arrives, the title, description and URL are all empty strings; the
        // fourth argument is always empty.
        String targetUrl = detail == null ? "" : detail.getUrl();
        ShareInfoModel shareInfoModel = new ShareInfoModel(
                detail == null ? "" : detail.getTitle(),
                detail == null ? "" : detail.getDescription(),
                targetUrl,
                ""
        );
        ShareFuncConfig config = new ShareFuncConfig(targetUrl);
        openShare(shareInfoModel, config);
    }

    /* 打开招聘资讯详情 */
    public static void open(Activity activity, String recruitNewsId) {
        // Nothing opens for a null or destroyed caller.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, RecruitNewsDetailActivity.class);
        // The id travels through MemoryCache, not as an intent extra; onCreate reads it back under
        // the same key.
        MemoryCache.getInstance().put(EXTRA_RECRUIT_NEWS_ID, recruitNewsId);
        activity.startActivity(intent);
    }

    private void refreshText() {
        // Texts from the site config take priority; the string resources are used only when no
        // config is returned. This must run before initView sets the texts on the views.
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(mContext);
        moreHotText = textSiteConfigResp == null ? getString(ResourceIds.text_more_hot) : textSiteConfigResp.getTextMoreHot();
        loadNothingText = textSiteConfigResp == null ? getString(ResourceIds.text_load_nothing) : textSiteConfigResp.getTextLoadNothing();
    }

    private void loadData() {
        loadDetail();
    }

    /**
     * Page 1 means the first list request failed or came back empty: the footer finishes with no
     * more data and the adapter is cleared with null. On later pages, no-more-data stays off and
     * load-more finishes as unsuccessful, so the user can load again; null is appended.
     */
    private void showEmptyState() {
        if (getBinding() == null) {
            return;
        }
        if (adapter.getPage() == 1) {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().tvLoadNothing.setVisibility(View.GONE);
            adapter.refresh(null);
        } else {
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(false);
            adapter.appendData(null);
        }
    }

    private void handleListPage(@NonNull PageRecruitNewsResp resp) {
        if (getBinding() == null) {
            return;
        }
        PageInfoResp pageInfo = resp.getPageInfo();
        // Without page info the adapter's page is used and hasMore is false. Example: page 2 of 3
        // gives hasMore true, the next request asks for page 3, and tvLoadNothing stays hidden.
        // Page 3 of 3 finishes with no more data and shows tvLoadNothing.
        int currentPage = pageInfo == null ? adapter.getPage() : pageInfo.getCurrentPage();
        boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        adapter.setLoadingMore(hasMore);
        // Page 1 replaces the adapter's items; any later page appends to them.
        adapter.updateData(currentPage == 1, resp.getRecruitNewsList());
        if (adapter.isLoadingMore()) {
            adapter.setPage(currentPage + 1);
            if (getBinding() != null) {
                getBinding().refreshLayout.setNoMoreData(false);
                getBinding().refreshLayout.finishLoadMore(true);
            }
            getBinding().tvLoadNothing.setVisibility(View.GONE);
        } else {
            if (getBinding() != null) {
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            }
            getBinding().tvLoadNothing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title alpha is scrollY / titleBarHeight, capped at 1. Example: at density 3,
     * titleBarHeight is 132px, so scrollY 66 gives 0.5 and any scrollY above 132 gives 1.
     */
    private void updateTitleAlpha(View v, int scrollY, int oldScrollY, int deltaY) {
        if (getBinding() == null) {
            return;
        }
        if (scrollY == lastScrollY) {
            return;
        }
        if (scrollY > titleBarHeight) {
            getBinding().titleBar.setTitleAlpha(1f);
        } else {
            float alpha = Math.min(scrollY, titleBarHeight) / titleBarHeight;
            getBinding().titleBar.setTitleAlpha(alpha);
        }
        lastScrollY = scrollY;
    }

    /**
     * Stacks a new detail activity for the clicked item on top of this one.
     */
    private void onItemClick(int index, int viewType, RecruitNewsResp item) {
        /* 打开新的招聘资讯详情页面 */
        RecruitNewsDetailActivity.open(this, item.getId());
    }

    @Override
    protected ActivityRecruitNewsDetailBinding createBinding(Context mContext) {
        return ActivityRecruitNewsDetailBinding.inflate(LayoutInflater.from(mContext));
    }

    /* 加载更多招聘资讯 */
    public void loadMoreNews() {
        if (getBinding() == null) {
            return;
        }
        // The flag is set by handleListPage; false means the last page was already reached, so no
        // request is sent.
        if (adapter.isLoadingMore()) {
            getBinding().tvLoadNothing.setVisibility(View.GONE);
            loadRecruitNewsList();
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().tvLoadNothing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    @Override
    protected void initView() {
        super.initView();
        getBinding().tvMoreHot.setText(moreHotText);
        getBinding().tvLoadNothing.setText(loadNothingText);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams();
        // The top margin equals the status bar height, so the title bar sits below the status bar.
        layoutParams.topMargin = getStatusBarHeight();
        getBinding().titleBar.setLayoutParams(layoutParams);
        getBinding().titleBar.setOnClickTitleBarListener(new RecruitNewsDetailTitleBar.OnClickTitleBarListener() {
            @Override
            public void onRightClick() {
                shareNews();
            }

            @Override
            public void onBack() {
                // Calls the superclass back handling directly, bypassing any override in this
                // class.
                RecruitNewsDetailActivity.super.onBackPressed();
            }
        });
        getBinding().scrollView.setOnVerticalScrollChangeListener(this::updateTitleAlpha);
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreNews();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (getBinding() == null) {
                    return;
                }
                /* reset the last trigger item position */
                lastTriggerPosition = 0;
                getBinding().tvLoadNothing.setVisibility(View.GONE);
                // Paging and items are cleared before loadData, so the detail load runs again and
                // leads back to showContentDelayed and a fresh first-page request.
                adapter.reset();
                adapter.clearItems();
                loadData();
                getBinding().refreshLayout.setNoMoreData(false);
                // The refresh finishes at once, without waiting for the requests it started.
                getBinding().refreshLayout.finishRefresh();
            }
        });
        layoutManager = new FixLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        adapter = new RecruitNewsAdapter(mContext);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClick);
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getBinding() == null) {
                    return;
                }
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition < 0) {
                    return;
                }
                if (lastTriggerPosition != lastVisibleItemPosition) {
                    // Preloading fires only when the last visible position equals itemCount - 5:
                    // with 20 items, at position 15. A position skipped by a fast fling does not
                    // fire it; the refresh layout's load-more is the other path.
                    if (lastVisibleItemPosition == adapter.getItemCount() - 5) {
                        lastTriggerPosition = lastVisibleItemPosition;
                        loadMoreNews();
                    }
                }
            }
        });
        getBinding().detailView.setOnLoadListener(this::showContentDelayed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Converted once here because updateTitleAlpha divides by it on every scroll.
        titleBarHeight = DensityUtil.dp2px(this, 44f);
        recruitRepository = new RecruitRepository(mContext);
        // On recreation the saved id takes priority; otherwise the id is taken from the cache with
        // getAndRemove; both default to "".
        recruitNewsId = savedInstanceState != null
                ? savedInstanceState.getString(EXTRA_RECRUIT_NEWS_ID, "")
                : MemoryCache.getInstance().getAndRemove(EXTRA_RECRUIT_NEWS_ID, "");
        refreshText();
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that recreation uses the bundle instead of the cache.
        outState.putString(EXTRA_RECRUIT_NEWS_ID, recruitNewsId);
    }

}
