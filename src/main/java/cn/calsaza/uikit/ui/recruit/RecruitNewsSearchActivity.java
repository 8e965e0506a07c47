/*
 * Searches recruitment news by keyword and falls back to a second list of latest news once the
 * search fails, has no results or runs out of pages. The keyword arrives through MemoryCache from
 * open(). onCreate sets context, keyword, repository and texts before calling initView and
 * initData, and initData starts the first search. Each repository callback checks a generation
 * counter so only the newest search updates the screen, then handleListResult fills the adapter of
 * the active tier. Paging advances on pull-up load-more in the refresh layout and on scrolling
 * near the end of either list, and isPrimaryList decides which tier loads.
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

import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitNewsResp;
import cn.calsaza.nativeui.server.resp.RecruitNewsResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitNewsAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitNewsSearchBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairSearchListTitleBar;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import callback.ResultCallback;

public class RecruitNewsSearchActivity extends BaseBindingActivity<ActivityRecruitNewsSearchBinding> {
    /**
     * Cache key that hands the keyword from open() to onCreate, built from the class's simple name
     * plus a suffix.
     */
    private static final String keywordExtra = RecruitNewsSearchActivity.class.getSimpleName() + ".keyword";
    /**
     * Sentinel for "no position loaded yet" and the lower bound in the scroll checks;
     * findLastVisibleItemPosition returns -1 when no row is shown, which falls below it.
     */
    public static final int NONE = 0;

    private Context context;
    private RecruitNewsAdapter primaryAdapter;
    private RecruitNewsAdapter secondaryAdapter;

    /**
     * Last visible position that already triggered a load-more, so repeated scroll events at the
     * same threshold row do not request again; each new search resets it to NONE.
     */
    private int primaryLoadedPosition = NONE;
    private int secondaryLoadedPosition = NONE;

    private LinearLayoutManager primaryLayoutManager;
    private LinearLayoutManager secondaryLayoutManager;

    /**
     * Set to false when the search tier fails or is exhausted, and back to true by a usable
     * primary response; onLoadMore and handleListResult route by it.
     */
    private boolean isPrimaryList = true;// 是否为第一层列表

    private RecruitRepository repository;
    private String keyword;
    /**
     * True while a pull-to-refresh search is pending; resetAndSearch then keeps the current
     * primary items, and both searchPrimaryPage callbacks clear it.
     */
    private boolean refreshing = false;
    /**
     * Advanced by every new search or refresh. Responses to requests made before it are dropped.
     */
    private int searchGeneration = 0;

    private String initialKeyword;

    private String textMoreHot;
    private String textLoadNothing;

    /**
     * 重置加载状态为false
     */
    private void resetPrimaryState() {
        if (null == getBinding()) return;

        // The footer is finished as a failure and the no-more flag is cleared, so the user can
        // pull up again.
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);
        // The page is still 1 when nothing has loaded since the last reset, because
        // handleListResult only advances it after a page that reports more; a failed first search
        // takes this branch, a failed page 3 the other.
        if (primaryAdapter.getPage() == 1) {
            primaryAdapter.refresh(null);
            getBinding().tvLoadNothing.setVisibility(View.GONE);
        } else {
            primaryAdapter.appendData(null);
        }
    }

    /**
     * 重置加载状态为false
     */
    private void resetSecondaryState() {
        if (null == getBinding()) return;

        // Page 1 means the latest-news tier itself gave nothing usable, so its header and list are
        // hidden and load-more closes with no more data; on later pages the footer finishes as
        // failed and stays open for another pull.
        if (secondaryAdapter.getPage() == 1) {
            getBinding().tvMoreHot.setVisibility(View.GONE);
            getBinding().rvSecondary.setVisibility(View.GONE);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().tvLoadNothing.setVisibility(secondaryAdapter.isListEmpty() ? View.GONE : View.VISIBLE);
        } else {
            secondaryAdapter.appendData(null);
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 处理列表结果
     */
    private void handleListResult(PageRecruitNewsResp data) {
        if (null == getBinding()) return;
        if (null == data) return;

        PageInfoResp pageInfo = data.getPageInfo();
        // The server's page info supplies the page number; the primary adapter's page is used only
        // when page info is absent.
        int currentPage = null == pageInfo ? primaryAdapter.getPage() : pageInfo.getCurrentPage();
        // Example: page 2 of 3 gives more, so the tier's next page becomes 3; page 3 of 3 ends
        // that tier. Missing page info always means no more.
        boolean more = null != pageInfo && currentPage < pageInfo.getTotalPage();

        if (isPrimaryList) {
            getBinding().tvMoreHot.setVisibility(View.GONE);
            getBinding().rvSecondary.setVisibility(View.GONE);
            // 是否加载更多
            primaryAdapter.setLoadingMore(more);
            // The first argument is true only for page 1.
            primaryAdapter.updateData(currentPage == 1, data.getRecruitNewsList());// 更新数据

            // 列表加载完成
            if (primaryAdapter.isLoadingMore()) {
                primaryAdapter.setPage(currentPage + 1);
                getBinding().refreshLayout.finishLoadMore(true);
                getBinding().tvLoadNothing.setVisibility(View.GONE);
            } else {
                getBinding().refreshLayout.finishLoadMore();

                // Search results are exhausted, so the latest-news tier starts loading, and later
                // load-more events go to it.
                isPrimaryList = false;
                loadSecondaryPageReset();
            }
        } else {
            // Secondary results show the "more hot" header and their list below the primary
            // results.
            getBinding().tvMoreHot.setVisibility(View.VISIBLE);
            getBinding().rvSecondary.setVisibility(View.VISIBLE);
            // 是否加载更多
            secondaryAdapter.setLoadingMore(more);
            secondaryAdapter.updateData(currentPage == 1, data.getRecruitNewsList());// 更新数据

            // 列表加载完成
            if (secondaryAdapter.isLoadingMore()) {
                secondaryAdapter.setPage(currentPage + 1);
                getBinding().refreshLayout.finishLoadMore(true);
                getBinding().tvLoadNothing.setVisibility(View.GONE);
            } else {
                // Last page of latest news: load-more is closed and the "nothing more" text is
                // shown.
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                getBinding().tvLoadNothing.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 键盘显示/隐藏事件
     */
    private void onKeyboardVisibilityChanged(boolean key) {
        if (null == getBinding()) return;

        if (key) {
            // 隐藏搜索键盘
            getBinding().titleBar.hideKeyboard();
            return;
        }
    }

    /**
     * 垂直滚动事件
     */
    private void onVerticalScroll(View view, int scrollX, int scrollY, int oldScrollY) {
        if (null == getBinding()) return;

        // 隐藏搜索键盘
        getBinding().titleBar.hideKeyboard();
    }

    /**
     * 项目被点击
     */
    private void onPrimaryItemClick(int section, int position, @NonNull RecruitNewsResp item) {
        // Both tiers open the same detail screen by the item's id.
        RecruitNewsDetailActivity.open(this, item.getId());
    }

    /**
     * 项目被点击
     */
    private void onSecondaryItemClick(int section, int position, @NonNull RecruitNewsResp item) {
        RecruitNewsDetailActivity.open(this, item.getId());
    }

    /**
     * 请求第二层列表
     */
    private void loadSecondaryPage() {
        // The generation is captured when the request is sent; if a newer search or refresh has
        // advanced searchGeneration before a callback runs, that response is dropped.
        final int generation = searchGeneration;
        this.repository.getLatestNewsPage(secondaryAdapter.getPage(), new ResultCallback<PageRecruitNewsResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                if (generation != searchGeneration) return;
                resetSecondaryState();
            }

            @Override
            public void onSuccess(PageRecruitNewsResp pageResp) {
                if (generation != searchGeneration) return;
                // A null response, missing page info, a negative total count, or a null or empty
                // list is handled as a failed page by resetSecondaryState and never reaches
                // handleListResult.
                if (null == pageResp) {
                    resetSecondaryState();
                    return;
                }

                PageInfoResp pResp = pageResp.getPageInfo();
                if (null == pResp || pResp.getTotalCount() < 0) {
                    resetSecondaryState();
                    return;
                }

                if (null == pageResp.getRecruitNewsList() || pageResp.getRecruitNewsList().isEmpty()) {
                    resetSecondaryState();
                    return;
                }

                handleListResult(pageResp);
            }
        });
    }

    /**
     * 请求第一层列表
     */
    private void searchPrimaryPage() {
        final int generation = searchGeneration;
        // Requests the primary adapter's current page for the current keyword.
        this.repository.getNewsPageByType(primaryAdapter.getPage(), keyword, new ResultCallback<PageRecruitNewsResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                if (null == getBinding()) return;
                if (generation != searchGeneration) return;

                // refreshing is cleared and the refresh header finished for every current
                // response, success or failure, before the result is examined.
                refreshing = false;
                getBinding().refreshLayout.finishRefresh();
                onSearchFailed();
            }

            @Override
            public void onSuccess(PageRecruitNewsResp pageResp) {
                if (null == getBinding()) return;
                if (generation != searchGeneration) return;

                refreshing = false;
                getBinding().refreshLayout.finishRefresh();
                // Any unusable response counts as a failed search, which switches to the
                // latest-news tier, so a keyword with no results shows latest news instead.
                if (null == pageResp) {
                    onSearchFailed();
                    return;
                }

                PageInfoResp pResp = pageResp.getPageInfo();
                if (null == pResp || pResp.getTotalCount() < 0) {
                    onSearchFailed();
                    return;
                }

                if (null == pageResp.getRecruitNewsList() || pageResp.getRecruitNewsList().isEmpty()) {
                    onSearchFailed();
                    return;
                }

                // An earlier search may have left the screen on the secondary tier; setting the
                // flag here routes this result to the primary branch of handleListResult.
                isPrimaryList = true;
                handleListResult(pageResp);
            }
        });
    }

    /**
     * 搜索列表
     */
    private void resetAndSearch() {
        if (null == getBinding()) return;

        // Advancing the generation first makes callbacks from any in-flight request of either tier
        // stale before the new request goes out.
        searchGeneration++;
        primaryLoadedPosition = NONE;
        secondaryLoadedPosition = NONE;

        getBinding().tvLoadNothing.setVisibility(View.GONE);
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().tvMoreHot.setVisibility(View.GONE);
        getBinding().rvSecondary.setVisibility(View.GONE);

        // 分页重置
        primaryAdapter.reset();
        secondaryAdapter.reset();

        // During a pull-to-refresh the old items stay on screen until the new first page is
        // handled; a plain reset clears them at once.
        if (!refreshing) {
            primaryAdapter.clearItems();
        }
        searchPrimaryPage();
    }

    /**
     * 搜索失败
     */
    private void onSearchFailed() {
        // The flag is cleared before the secondary load so handleListResult and later load-more
        // events treat incoming pages as latest news.
        isPrimaryList = false;
        resetPrimaryState();
        loadSecondaryPageReset();
    }

    /**
     * 重置并请求第二层列表
     */
    private void loadSecondaryPageReset() {
        if (null == getBinding()) return;

        getBinding().tvMoreHot.setVisibility(View.GONE);
        getBinding().rvSecondary.setVisibility(View.GONE);
        // Previous latest-news items are cleared before the request; the page requested is
        // whatever the secondary adapter currently holds.
        secondaryAdapter.clearItems();

        loadSecondaryPage();
    }

    /**
     * 打开资讯搜索页面
     */
    public static void open(Activity activity, String keyword) {
        if (null == activity || activity.isDestroyed()) return;

        Intent intent = new Intent(activity, RecruitNewsSearchActivity.class);
        // The keyword goes through MemoryCache instead of an intent extra; onCreate reads and
        // removes it.
        MemoryCache.getInstance().put(keywordExtra, keyword);
        activity.startActivity(intent);
    }

    /**
     * 加载语言文本
     */
    private void refreshText() {
        TextSiteConfigResp stc = LanguagePrefs.getSiteConfig(context);

        // With no stored site config both texts come from string resources; otherwise the config's
        // texts are used as they are.
        this.textMoreHot = null == stc ? getString(ResourceIds.text_more_hot) : stc.getTextMoreHot();
        this.textLoadNothing = null == stc ? getString(ResourceIds.text_load_nothing) : stc.getTextLoadNothing();
    }

    @Override
    protected ActivityRecruitNewsSearchBinding createBinding(Context context) {
        return ActivityRecruitNewsSearchBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * 加载更多（第二层）
     */
    public void onSecondaryLoadMore() {
        if (null == getBinding()) return;

        // isLoadingMore holds the "more" flag set by the last handled page; when false, load-more
        // closes and the "nothing" text shows without any request.
        if (secondaryAdapter.isLoadingMore()) {
            getBinding().tvLoadNothing.setVisibility(View.GONE);
            loadSecondaryPage();
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().tvLoadNothing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载更多（第一层）
     */
    public void onPrimaryLoadMore() {
        if (null == getBinding()) return;

        // 加载更多
        if (primaryAdapter.isLoadingMore()) {
            getBinding().tvLoadNothing.setVisibility(View.GONE);
            searchPrimaryPage();
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().tvLoadNothing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        resetAndSearch();
    }

    @Override
    protected void initView() {
        super.initView();

        // 设置语言文本
        getBinding().tvMoreHot.setText(textMoreHot);
        // Both label texts come from fields that refreshText fills, so it must run before
        // initView.
        getBinding().tvLoadNothing.setText(textLoadNothing);

        RecruitNewsSearchActivity that = this;
        setKeyboardListener(getBinding().getRoot(), that::onKeyboardVisibilityChanged);

        // 搜索框
        getBinding().titleBar.setHint("");
        getBinding().titleBar.setSearchContent(this.initialKeyword);
        // 顶部留出状态栏高度
        ViewGroup.MarginLayoutParams paramsST = (ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams();
        // The title bar's existing layout params get a top margin equal to the status bar height.
        paramsST.topMargin = getStatusBarHeight();

        getBinding().titleBar.setOnClickRecruitJobFairSearchListTitleBarListener(new RecruitJobFairSearchListTitleBar.SearchListTitleBarListener() {
            @Override
            public void onSearch(String content) {
                if (null == getBinding()) return;

                // A new search resets the paging of both tiers before the primary request.
                keyword = content;
                searchGeneration++;
                // 分页重置
                primaryLoadedPosition = NONE;
                secondaryLoadedPosition = NONE;
                getBinding().tvLoadNothing.setVisibility(View.GONE);
                primaryAdapter.reset();
                secondaryAdapter.reset();
                // Unlike resetAndSearch, this always clears the primary items and leaves the
                // secondary tier's visibility to handleListResult or the fallback load.
                primaryAdapter.clearItems();
                searchPrimaryPage();
                // After the request is sent, the no-more flag is reset and any running refresh
                // header is finished.
                getBinding().refreshLayout.setNoMoreData(false);
                getBinding().refreshLayout.finishRefresh();
            }

            @Override
            public void onBack() {
                // The qualified super reaches the activity's superclass from inside the anonymous
                // listener.
                RecruitNewsSearchActivity.super.onBackPressed();
            }
        });

        // 刷新框
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isPrimaryList) {
                    onPrimaryLoadMore();
                } else {
                    onSecondaryLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before resetAndSearch so the current primary items stay visible during the
                // refresh.
                refreshing = true;
                resetAndSearch();
                refreshLayout.setNoMoreData(false);
            }
        });

        // 滚动时隐藏键盘
        getBinding().scrollView.setOnVerticalScrollChangeListener((v, scrollX, scrollY, oldScrollY) -> that.onVerticalScroll(v, scrollX, scrollY, oldScrollY));

        // 第一层列表
        primaryLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().rvPrimary.setLayoutManager(primaryLayoutManager);
        getBinding().rvPrimary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (null == getBinding()) return;

                final int lastVisibleItemPosition = primaryLayoutManager.findLastVisibleItemPosition();// 获取可视的最后一个view的位置
                if (lastVisibleItemPosition < NONE) {
                    return;
                }
                // 最后一个可见的view的位置
                if (primaryLoadedPosition != lastVisibleItemPosition && lastVisibleItemPosition == primaryAdapter.getItemCount() - 5) {
                    // Loads only when the last visible row is exactly five from the end, e.g. row
                    // 15 of 20 items, and not at a row already recorded; with exactly 5 items the
                    // threshold row 0 equals the initial NONE, so that case never triggers.
                    primaryLoadedPosition = lastVisibleItemPosition;
                    onPrimaryLoadMore();// 加载剩余消息
                }
            }
        });

        // The adapters are created here, after the scroll listeners, and initData's first search
        // depends on them existing.
        primaryAdapter = new RecruitNewsAdapter(context, true);
        getBinding().rvPrimary.setAdapter(primaryAdapter);
        primaryAdapter.setOnClickItemListener((section, position, item) -> that.onPrimaryItemClick(section, position, item));

        // 第二层列表
        secondaryLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().rvSecondary.setLayoutManager(secondaryLayoutManager);
        getBinding().rvSecondary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (null == getBinding()) return;

                final int lastVisibleItemPosition = secondaryLayoutManager.findLastVisibleItemPosition();// 获取可视的最后一个view的位置
                if (lastVisibleItemPosition < NONE) {
                    return;
                }
                // 最后一个可见的view的位置
                if (secondaryLoadedPosition != lastVisibleItemPosition && lastVisibleItemPosition == secondaryAdapter.getItemCount() - 5) {
                    // Same five-from-end threshold as the primary list, tracked in its own field.
                    secondaryLoadedPosition = lastVisibleItemPosition;
                    onSecondaryLoadMore();// 加载剩余消息
                }
            }
        });

        secondaryAdapter = new RecruitNewsAdapter(context);
        getBinding().rvSecondary.setAdapter(secondaryAdapter);
        secondaryAdapter.setOnClickItemListener((section, position, item) -> that.onSecondaryItemClick(section, position, item));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context must be set before refreshText and initView, which pass it to LanguagePrefs, the
        // layout managers and the adapters; getAndRemove on the next line makes the cached keyword
        // one-shot, with an empty default when absent.
        this.context = this;

        // 获取缓存的搜索关键字
        this.initialKeyword = MemoryCache.getInstance().getAndRemove(keywordExtra, "");
        this.keyword = this.initialKeyword;

        // 初始化Api
        this.repository = new RecruitRepository(context);

        // 初始化语言文本
        refreshText();
        // initView must run before initData, whose search uses the views, adapters and listeners
        // set up there.
        initView();
        initData();
    }
}
