/*
 * Pages news items from HomeApiClient into a RecyclerView built in code, calling the forum or the
 * article endpoint depending on the okNews argument. loadPage is the one place requests start:
 * lazyLoad and refreshList ask for page 1, which replaces the list, and loadMore asks for the next
 * page, which appends. After each success, currentPage and totalPage decide whether the shared
 * refresh layout is told that more can load, and the loading flag keeps one request in flight at a
 * time. The home and the refresh layout come in through setters and may be null; the layout calls
 * are then skipped and the tab opens pages itself.
 */
package cn.calsaza.uikit.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.HomeApiClient;

import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageMultiOKNewsResp;
import cn.calsaza.uikit.base.BaseFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

import callback.ResultCallback;

import error.ApiError;

/**
 * One news tab of the skin-6 home: the forum posts ("OK news") or the local articles, ten a page.
 * Load-more comes from the home's shared refresh layout, which this tab tells when it has run out.
 */
public class Home6TabFragment extends BaseFragment {

    private static final String EXTRA_OK_NEWS = Home6TabFragment.class.getSimpleName() + ".okNews";
    private static final String EXTRA_LOAD_NOW = Home6TabFragment.class.getSimpleName() + ".loadNow";

    private Context context;
    private boolean okNews;
    private boolean loadNow;
    private Home6Fragment homeFragment;
    private SmartRefreshLayout refreshLayout;
    private HomeApiClient homeApiClient;
    private NewsAdapter newsAdapter;

    private final List<NewsInfoResp> newsList = new ArrayList<>();
    /**
     * currentPage 0 and totalPage 0 mean nothing is loaded yet, so canLoadMore is false until the
     * first page arrives.
     */
    private int currentPage = 0;
    private int totalPage = 0;
    /**
     * Set while a request runs; any loadPage call in that time is dropped, a refresh included.
     */
    private boolean loading = false;

    /**
     * okNews picks the forum posts, otherwise the articles. loadNow loads the first page as soon
     * as the view exists; otherwise the home calls {@link #lazyLoad(View)} when the tab is first
     * shown.
     */
    public static Home6TabFragment newInstance(boolean okNews, boolean loadNow) {
        Home6TabFragment fragment = new Home6TabFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_OK_NEWS, okNews);
        bundle.putBoolean(EXTRA_LOAD_NOW, loadNow);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setHomeFragment(Home6Fragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * The view argument is not used; this only requests the first page.
     */
    public void lazyLoad(View view) {
        loadPage(1);
    }

    public boolean canLoadMore() {
        // Example: after page 2 of 5, 2 < 5 so more can load; after page 5 of 5 it cannot.
        return currentPage < totalPage;
    }

    public void loadMore() {
        if (canLoadMore()) {
            loadPage(currentPage + 1);
        } else if (refreshLayout != null) {
            // Also reached before any page has loaded, since 0 < 0 is false.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Loads the first page again, replacing the list.
     */
    public void refreshList() {
        loadPage(1);
    }

    /**
     * Resets paging to the unloaded state; a later refresh or lazyLoad starts again at page 1.
     */
    public void clearList() {
        newsList.clear();
        currentPage = 0;
        totalPage = 0;
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
    }

    private void loadPage(int page) {
        // homeApiClient is created in onCreate, so calls before that do nothing.
        if (loading || homeApiClient == null) {
            return;
        }
        loading = true;
        ResultCallback<PageMultiOKNewsResp, ApiError> callback = new ResultCallback<PageMultiOKNewsResp, ApiError>() {
            @Override
            public void onSuccess(PageMultiOKNewsResp resp) {
                loading = false;
                // The callback captures page, so a first-page result replaces the list and later
                // pages append to it.
                if (page == 1) {
                    newsList.clear();
                }
                List<NewsInfoResp> list = resp == null ? null : resp.getList();
                if (list != null) {
                    newsList.addAll(list);
                }
                PageInfoResp pageInfo = resp == null ? null : resp.getPageInfo();
                currentPage = page;
                // Without page info the loaded page counts as the last one, which stops further
                // load-more.
                totalPage = pageInfo == null ? page : pageInfo.getTotalPage();
                if (newsAdapter != null) {
                    newsAdapter.notifyDataSetChanged();
                }
                finishLoadMore();
            }

            @Override
            public void onFail(ApiError error) {
                loading = false;
                // currentPage stays as it was, so the next loadMore asks for the same page again.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        };
        if (okNews) {
            homeApiClient.getTiebaNews(page, callback);
        } else {
            homeApiClient.getArticleNews(page, callback);
        }
    }

    private void finishLoadMore() {
        if (refreshLayout == null) {
            return;
        }
        if (canLoadMore()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onNewsClick(NewsInfoResp news) {
        // Items without a URL ignore taps.
        if (news == null || TextUtils.isEmpty(news.getUrl())) {
            return;
        }
        // The home opens the page when it is set; otherwise this fragment opens it.
        if (homeFragment != null) {
            homeFragment.openLoadPage(news.getUrl());
        } else {
            openLoadPage(news.getUrl());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        // Missing arguments give false for both flags, so the tab shows articles and waits for
        // lazyLoad.
        okNews = bundle != null && bundle.getBoolean(EXTRA_OK_NEWS, false);
        loadNow = bundle != null && bundle.getBoolean(EXTRA_LOAD_NOW, false);
        homeApiClient = new HomeApiClient(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.VERTICAL, false));
        newsAdapter = new NewsAdapter();
        recyclerView.setAdapter(newsAdapter);
        // newsAdapter exists by this point, so the first result can notify it.
        if (loadNow) {
            lazyLoad(recyclerView);
        }
        return recyclerView;
    }

    private class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {

        @NonNull
        @Override
        public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home6_news, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
            NewsInfoResp news = newsList.get(position);
            // A null item shows an empty title and no picture.
            holder.titleView.setText(news == null ? "" : news.getTitle());
            String imageUrl = news == null ? null : news.getImageUrl();
            // The picture is hidden when it has no URL, so the row keeps no space for it.
            holder.imageView.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.loadImage(context, holder.imageView, imageUrl);
            }
            holder.itemView.setOnClickListener(v -> {
                // isFastClick on the row filters repeated taps.
                if (!CommonUtil.isFastClick(holder.itemView)) {
                    onNewsClick(news);
                }
            });
        }

        @Override
        public int getItemCount() {
            return newsList.size();
        }
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView imageView;

        NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }
}
