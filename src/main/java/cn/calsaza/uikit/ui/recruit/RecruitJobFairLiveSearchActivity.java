/*
 * Searches the enterprises that joined a job-fair live stream and shows them page by page, with
 * pull-to-refresh and load-more. start() passes the job fair ID and keyword through the
 * MemoryCache singleton. onCreate takes them out, or reads them from the saved Bundle after
 * recreation, then loads the site texts, builds the views and sends the first request. Every
 * request goes through loadJoinedEnterprises, which reads the page number held by the adapter:
 * handlePageResult advances that page, while showEmptyState ends paging or leaves it open for a
 * retry. A new search, a pull to refresh, or scrolling to five items before the end each start or
 * continue this path.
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
import app.res4.ResIdsGroupC;
import app.res4.ResourceIds;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairLiveJoinedEnterpriseAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitJobFairLiveSearchBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairJoinedEnterpriseAllPositionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairSearchListTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import callback.ResultCallback;

/**
 * 招聘直播招聘会搜索页面
 */
public class RecruitJobFairLiveSearchActivity extends BaseBindingActivity<ActivityRecruitJobFairLiveSearchBinding> {

    // 初始页码
    public static final int INITIAL_PAGE = 0;

    //关键词
    private static final String KEYWORD_KEY = RecruitJobFairLiveSearchActivity.class.getSimpleName() + ".keyword";
    // 招聘直播招聘会ID
    private static final String JOB_FAIR_ID_KEY = RecruitJobFairLiveSearchActivity.class.getSimpleName() + ".jobFairId";

    /**
     * Set to this activity in onCreate before the repository, views and adapter are built, all of
     * which use it.
     */
    private Context context;

    /**
     * Built in onCreate and used only by loadJoinedEnterprises.
     */
    private RecruitRepository recruitApi;

    /**
     * 列表适配器
     */
    private RecruitJobFairLiveJoinedEnterpriseAdapter adapter;

    // 线性管理器
    private LinearLayoutManager layoutManager;

    /**
     * Both texts are filled by refreshText, which onCreate calls before initView reads them; in
     * the other order the hint and empty text would be set to null.
     */
    private String searchHint;
    private String loadNothingText;

    /**
     * 招聘直播招聘会ID
     */
    private String jobFairId;

    /**
     * 入口传来的初始关键词
     */
    private String initialKeyword;

    /**
     * 查询的关键词
     */
    private String searchKeyword;

    /**
     * 全部职位展开view
     */
    private RecruitJobFairJoinedEnterpriseAllPositionExpandView allPositionExpandView;

    /**
     * 上次触发加载更多时的最后可见位置
     */
    private int lastLoadPosition = 0;

    /**
     * A null or destroyed activity starts nothing.
     */
    public static void start(Activity activity, String jobFairId, String keyword) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, RecruitJobFairLiveSearchActivity.class);
        // The values go into the process-wide cache rather than intent extras, and onCreate
        // removes them with getAndRemove, so each put serves a single launch.
        MemoryCache.getInstance().put(KEYWORD_KEY, keyword);
        MemoryCache.getInstance().put(JOB_FAIR_ID_KEY, jobFairId);
        activity.startActivity(intent);
    }

    private void refreshText() {
        // 更新站点的缺省文本内容
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        // Site config text wins; string resources are the fallback when no config is stored.
        searchHint = siteConfigResp == null ? getString(ResourceIds.textSearchPosition) : siteConfigResp.getTextSearchPosition();
        loadNothingText = siteConfigResp == null ? getString(ResourceIds.textLoadNothing) : siteConfigResp.getTextLoadNothing();
    }

    /**
     * 显示空视图状态
     */
    private void showEmptyState() {
        // With no binding there is nothing to update, so callbacks arriving then are dropped.
        if (getBinding() == null) {
            return;
        }
        // Adapter page 1 means the failed or empty request was the first page, so paging stops and
        // the list is refreshed with null; otherwise load-more is finished as failed with
        // no-more-data cleared, leaving the same unadvanced page to be retried.
        if (adapter.getPage() == INITIAL_PAGE + 1) {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingView.setVisibility(View.GONE);
            getBinding().loadNothingView.setVisibility(View.GONE);
            adapter.refresh(null);
        } else {
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(false);
            adapter.appendData(null);
        }
    }

    private void handlePageResult(@NonNull PageRecruitJobFairLiveJoinedEnterpriseResp resp) {
        if (getBinding() == null) {
            return;
        }
        PageInfoResp pageInfoResp = resp.getPageInfo();
        // Falls back to the adapter's page when the response has no page info.
        int currentPage = pageInfoResp == null ? adapter.getPage() : pageInfoResp.getCurrentPage();
        // More pages exist only while current is below total, e.g. page 2 of 3 gives true and the
        // next request asks for page 3, while page 3 of 3 gives false, ends load-more and shows
        // the no-more text.
        boolean isLoadingMore = pageInfoResp != null && currentPage < pageInfoResp.getTotalPage();
        adapter.setLoadingMore(isLoadingMore);
        // The first argument is true only for page 1.
        adapter.updateData(currentPage == INITIAL_PAGE + 1, resp.getJoinedEnterpriseList());
        if (adapter.isLoadingMore()) {
            // The only place the requested page moves forward.
            adapter.setPage(currentPage + 1);
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().loadingView.setVisibility(View.GONE);
            getBinding().loadNothingView.setVisibility(View.GONE);
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingView.setVisibility(View.GONE);
            getBinding().loadNothingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 键盘显示状态发生变化
     *
     * @param isShow 是否显示键盘
     */
    private void onKeyboardVisibilityChanged(boolean isShow) {
        if (getBinding() == null) {
            return;
        }

        // The title bar is told to hide the keyboard as soon as it is reported shown.
        if (isShow) {
            getBinding().titleBar.hideKeyboard();
        }
    }

    /**
     * 滚动时隐藏键盘
     */
    private void onViewScrolled(View scrollView, int l, int t, int oldl) {
        // Signature matches the vertical scroll-change listener set in initView; only the event
        // itself is used.
        if (getBinding() == null) {
            return;
        }

        getBinding().titleBar.hideKeyboard();
    }

    /**
     * 某个招聘企业列表点击，type为1时展开全部招聘岗位
     *
     * @param position 位置
     * @param type     点击类型
     * @param item     招聘会信息
     */
    private void onEnterpriseItemClick(int position, int type, RecruitJobFairLiveJoinedEnterpriseResp item) {
        // Only type 1 is handled. The expand view is created after the adapter in initView, hence
        // the null check.
        if (type == 1) { //点击全部招聘岗位 展开全部招聘岗位
            if (allPositionExpandView != null) {
                allPositionExpandView.setJoinedEnterpriseAllPositionInfo(item);
                allPositionExpandView.toggleExpand();
            }
        }
    }

    /**
     * 获取招聘直播招聘会参会企业列表
     */
    private void loadJoinedEnterprises() {
        // Sends the adapter's current page, the job fair ID and the current search keyword.
        recruitApi.getJobFairLiveEnterprises(adapter.getPage(), jobFairId, searchKeyword, new ResultCallback<PageRecruitJobFairLiveJoinedEnterpriseResp, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                showEmptyState();
            }

            @Override
            public void onSuccess(PageRecruitJobFairLiveJoinedEnterpriseResp resp) {
                // A null response, missing page info, a negative total count, or a null or empty
                // list are all treated like a failure, so only a non-empty page reaches
                // handlePageResult.
                if (resp == null) {
                    showEmptyState();
                    return;
                }
                PageInfoResp pageInfoResp = resp.getPageInfo();
                if (pageInfoResp == null || pageInfoResp.getTotalCount() < 0) {
                    showEmptyState();
                    return;
                }
                if (resp.getJoinedEnterpriseList() == null || resp.getJoinedEnterpriseList().isEmpty()) {
                    showEmptyState();
                    return;
                }
                handlePageResult(resp);
            }
        });
    }

    public void loadMore() {
        if (getBinding() == null) {
            return;
        }
        // The flag was set by the last handlePageResult; when true the page was already advanced,
        // so the request fetches the next one.
        if (adapter.isLoadingMore()) {
            getBinding().loadNothingView.setVisibility(View.GONE);
            loadJoinedEnterprises();
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().loadingView.setVisibility(View.GONE);
            getBinding().loadNothingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // onCreate calls this after initView, so the adapter exists when its page is read.
        loadJoinedEnterprises();
    }

    @Override
    protected void initView() {
        super.initView();

        getBinding().loadNothingView.setText(loadNothingText);

        // 键盘输入框相关的事件监听
        setKeyboardListener(getBinding().getRoot(), this::onKeyboardVisibilityChanged);

        getBinding().titleBar.setHint(searchHint);
        getBinding().titleBar.setSearchContent(initialKeyword); //初始化搜索内容
        // Pushes the title bar below the status bar; the cast requires the parent layout to give
        // MarginLayoutParams, otherwise it throws ClassCastException.
        ViewGroup.MarginLayoutParams titleBarLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams();
        titleBarLayoutParams.topMargin = getStatusBarHeight();
        getBinding().titleBar.setOnClickRecruitJobFairSearchListTitleBarListener(new RecruitJobFairSearchListTitleBar.SearchListTitleBarListener() {
            @Override
            public void onSearch(String content) {
                if (getBinding() == null) {
                    return;
                }

                // Only the search keyword changes; initialKeyword, which is what gets saved on
                // recreation, stays as passed in.
                searchKeyword = content;
                lastLoadPosition = 0;
                // 隐藏无更多状态
                getBinding().loadNothingView.setVisibility(View.GONE);

                // Adapter state is reset and its items cleared before the request, because
                // loadJoinedEnterprises reads the page from the adapter.
                adapter.reset();
                adapter.clearItems();
                loadJoinedEnterprises();
                // The refresh header is closed straight away rather than on the response; the
                // result handlers settle the load-more state.
                getBinding().refreshLayout.setNoMoreData(false);
                getBinding().refreshLayout.finishRefresh();
            }

            @Override
            public void onBack() {
                // 返回
                RecruitJobFairLiveSearchActivity.super.onBackPressed();
            }
        });

        // 下拉上拉刷新监听
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (getBinding() == null) {
                    return;
                }
                // Clearing the position lets the scroll preload fire again at the same index in
                // the new list.
                lastLoadPosition = 0;
                // 显示加载view
                getBinding().loadingView.setVisibility(View.VISIBLE);
                // 隐藏无更多状态
                getBinding().loadNothingView.setVisibility(View.GONE);

                adapter.reset();
                adapter.clearItems();

                loadJoinedEnterprises();
                getBinding().refreshLayout.setNoMoreData(false);
                getBinding().refreshLayout.finishRefresh();
            }
        });

        // 滚动监听
        getBinding().scrollView.setOnVerticalScrollChangeListener(this::onViewScrolled);
        // Kept in a field because onScrolled asks it for the last visible position.
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        // 添加水平分割线装饰对象
        int dividerRes = ResIdsGroupC.divider;
        // The same divider color resource and width are used for inner and edge dividers, and a
        // divider is drawn after the last item too.
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, dividerRes, 10.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, dividerRes, 10.0F))
                .showLastDivider(true)
                .build();
        getBinding().recyclerView.addItemDecoration(dividerItemDecoration);

        // 添加滚动监听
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

                int last = layoutManager.findLastVisibleItemPosition();
                // A negative position means no item is visible yet.
                if (last < 0) {
                    return;
                }
                // 滚动到倒数第5项时预加载下一页
                if (lastLoadPosition != last && last == adapter.getItemCount() - 5) {
                    lastLoadPosition = last;
                    loadMore();
                }
            }
        });

        // Created here, so initView must run before initData, which reads the adapter's page.
        adapter = new RecruitJobFairLiveJoinedEnterpriseAdapter(context);
        getBinding().recyclerView.setAdapter(adapter);
        // 设置列表点击监听
        adapter.setOnClickItemListener(this::onEnterpriseItemClick);

        allPositionExpandView = new RecruitJobFairJoinedEnterpriseAllPositionExpandView(context);
        // Hands this activity to the expand view.
        allPositionExpandView.setPossessActivity(RecruitJobFairLiveSearchActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // After recreation the cache entries are already gone, so the saved Bundle is the source;
        // both values default to an empty string.
        if (savedInstanceState != null) {
            initialKeyword = savedInstanceState.getString(KEYWORD_KEY, "");
            jobFairId = savedInstanceState.getString(JOB_FAIR_ID_KEY, "");
        } else {
            initialKeyword = MemoryCache.getInstance().getAndRemove(KEYWORD_KEY, "");
            jobFairId = MemoryCache.getInstance().getAndRemove(JOB_FAIR_ID_KEY, "");
        }

        // 初始查询关键词为传入的
        searchKeyword = initialKeyword;

        recruitApi = new RecruitRepository(context);

        refreshText();

        // refreshText must come first so the texts exist, and initView before initData so the
        // adapter exists.
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the initial keyword is saved, so a recreated page searches with the keyword it was
        // opened with, not the last one typed.
        outState.putString(KEYWORD_KEY, initialKeyword);
        outState.putString(JOB_FAIR_ID_KEY, jobFairId);
    }

    @Override
    protected ActivityRecruitJobFairLiveSearchBinding createBinding(Context context) {
        // Inflates the binding with an inflater from the given context.
        return ActivityRecruitJobFairLiveSearchBinding.inflate(LayoutInflater.from(context));
    }
}
