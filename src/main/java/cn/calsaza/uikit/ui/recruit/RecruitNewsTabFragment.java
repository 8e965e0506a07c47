/*
 * Shows a paged list of recruit news for one type id, loaded through RecruitRepository into a
 * RecruitNewsAdapter. onCreate reads the type id, and onTabViewCreated loads the empty text,
 * builds the list and starts the first request. Each request passes the adapter's page to the
 * repository, and the callback goes to handleLoadSuccess or handleLoadFailure. Those methods
 * update the adapter's page and loading-more flag and the optional refresh layout and footer.
 * Scrolling near the end calls loadMoreOrShowEnd again for the next page.
 */
package cn.calsaza.uikit.ui.recruit;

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

import api2.RecruitRepository;

import app.res4.ResourceIds;

import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitNewsResp;
import cn.calsaza.nativeui.server.resp.RecruitNewsResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitNewsAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.FragmentRecruitNewsTabBinding;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import callback.ResultCallback;

public class RecruitNewsTabFragment extends BaseTabBindingFragment<FragmentRecruitNewsTabBinding> {

    /**
     * newInstance writes this key and onCreate reads it, so both must use the same constant.
     */
    private static final String KEY_RECRUIT_NEWS_TYPE_ID =
            RecruitNewsTabFragment.class.getSimpleName() + ".recruitNewsTypeId";

    private String typeId;
    private String emptyText;

    private Context context;
    private RecruitRepository repository;

    /**
     * Holds the last position that triggered a preload, so onScrolled requests each position only
     * once; onRefreshData sets it back to 0 so the trigger can fire again.
     */
    private int lastVisiblePosition = 0;

    private RecruitNewsAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private LoadingFooter loadingFooter;

    public static RecruitNewsTabFragment newInstance(String typeId) {
        RecruitNewsTabFragment fragment = new RecruitNewsTabFragment();
        Bundle args = new Bundle();
        args.putString(KEY_RECRUIT_NEWS_TYPE_ID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentRecruitNewsTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentRecruitNewsTabBinding.inflate(inflater, container, false);
    }

    /**
     * Before initRecyclerView runs, adapter and layoutManager are null, and loadMoreOrShowEnd
     * would throw on them; this checks them and the binding first.
     */
    public void refreshIfReady() {
        if (layoutManager != null && adapter != null && getBinding() != null) {
            loadMoreOrShowEnd();
        }
    }

    /**
     * Needs adapter and binding to be non-null. While the adapter reports more pages, it hides d
     * and requests the adapter's current page; otherwise it marks the refresh layout as having no
     * more data, hides the footer and shows d.
     */
    public void loadMoreOrShowEnd() {
        if (adapter.isLoadingMore()) {
            getBinding().d.setVisibility(View.GONE);
            requestPage();
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setVisibility(View.GONE);
            }
            getBinding().d.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host may never set this, so every use checks it for null.
     */
    public void setLoadingFooter(LoadingFooter loadingFooter) {
        this.loadingFooter = loadingFooter;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Stays false until initRecyclerView has created the adapter.
     */
    public boolean canLoadMore() {
        return adapter != null && adapter.isLoadingMore();
    }

    /**
     * The adapter is reset and cleared before requestPage, because requestPage reads
     * adapter.getPage() for the page to request.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        lastVisiblePosition = 0;
        getBinding().d.setVisibility(View.GONE);
        adapter.reset();
        adapter.clearItems();
        requestPage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        repository = new RecruitRepository(context);
        Bundle arg = getArguments();
        // Missing arguments or a missing key give "", which onViewCreated takes as the signal to
        // start loading at once.
        typeId = arg == null ? "" : arg.getString(KEY_RECRUIT_NEWS_TYPE_ID, "");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a non-empty type id, loading waits for an onTabViewCreated call.
        if (TextUtils.isEmpty(typeId)) {
            onTabViewCreated(view);
        }
    }

    @Override
    protected void onReloadData() {
        super.onReloadData();
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // Falls back to the string resource when no site config is stored.
        emptyText = siteConfig == null ? getString(ResourceIds.loadNothing) : siteConfig.getTextLoadNothing();
    }

    @Override
    public void onTabViewCreated(View view) {
        // The order matters: initRecyclerView puts emptyText into d, and onRefreshData needs the
        // adapter that initRecyclerView creates.
        if (getBinding() == null) return;
        onReloadData();
        initRecyclerView();
        onRefreshData();
    }

    /**
     * The adapter's page is not advanced here, so a retry asks for the same page. On page 1 the
     * list is refreshed with null and both d and the footer are hidden. On later pages
     * finishLoadMore(false) reports the failure while setNoMoreData(false) keeps further loading
     * possible.
     */
    private void handleLoadFailure() {
        if (adapter.getPage() == 1) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setVisibility(View.GONE);
            }
            getBinding().d.setVisibility(View.GONE);
            adapter.refresh(null);
        } else {
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(false);
            }
            adapter.appendData(null);
        }
    }

    /**
     * Takes the current page from pageInfo, or from the adapter if there is none. With currentPage
     * 2 and totalPage 3, hasMore is true, the adapter moves to page 3 and d is hidden. With
     * currentPage 3 and totalPage 3, loading ends and d is shown.
     */
    private void handleLoadSuccess(@NonNull PageRecruitNewsResp data) {
        PageInfoResp pageInfo = data.getPageInfo();
        int currentPage;
        if (null == pageInfo) {
            currentPage = adapter.getPage();
        } else {
            currentPage = pageInfo.getCurrentPage();
        }

        // Without pageInfo there is no total, so hasMore is false.
        boolean hasMore = pageInfo != null && currentPage < pageInfo.getTotalPage();
        adapter.setLoadingMore(hasMore);
        // 刷新/加载更多数据
        adapter.updateData(currentPage == 1, data.getRecruitNewsList());

        if (adapter.isLoadingMore()) {
            adapter.setPage(currentPage + 1);
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishLoadMore(true);
            }
            getBinding().d.setVisibility(View.GONE);
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (loadingFooter != null) {
                loadingFooter.setVisibility(View.GONE);
            }
            getBinding().d.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        getBinding().d.setText(emptyText);
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        getBinding().c.setLayoutManager(layoutManager);
        adapter = new RecruitNewsAdapter(context);
        getBinding().c.setAdapter(adapter);
        adapter.setOnClickItemListener((position, type, data) -> onItemClick(position, type, data));
        getBinding().c.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Preload the next page once the fifth item from the end becomes visible
                final int mLastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // A negative position means no item is visible.
                if (mLastVisibleItem < 0) return;
                // Only an exact match triggers. With 20 items it fires when position 15 is the
                // last visible one, and lastVisiblePosition stops repeats while it stays at 15.
                if (lastVisiblePosition != mLastVisibleItem && mLastVisibleItem == adapter.getItemCount() - 5) {
                    lastVisiblePosition = mLastVisibleItem;
                    loadMoreOrShowEnd();
                }
            }
        });

    }

    private void onItemClick(int position, int type, RecruitNewsResp data) {
        RecruitNewsDetailActivity.open(getActivity(), data.getId());
    }

    private void requestPage() {
        String tid = typeId;

        // The page is read when the call is made, and the callback decides from the response
        // whether to advance it.
        repository.getNewsPageBySearch(adapter.getPage(), tid, new ResultCallback<PageRecruitNewsResp, ApiError>() {
            @Override
            public void onFail(ApiError e) {
                handleLoadFailure();
            }

            @Override
            public void onSuccess(PageRecruitNewsResp data) {
                if (null == data) {
                    handleLoadFailure();
                    return;
                }

                PageInfoResp pageInfo = data.getPageInfo();
                // A missing page info or a negative total count is treated as a failure.
                if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                    handleLoadFailure();
                    return;
                }
                // An empty list also goes to handleLoadFailure, so an empty first page hides d and
                // refreshes the adapter with null.
                if (null == data.getRecruitNewsList() || data.getRecruitNewsList().isEmpty()) {
                    handleLoadFailure();
                    return;
                }

                handleLoadSuccess(data);
            }
        });
    }

}
