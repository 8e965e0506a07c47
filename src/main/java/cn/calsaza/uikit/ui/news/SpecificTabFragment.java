/*
 * Displays a paged list of news topics for the stored city, together with a banner carousel and a
 * feed ad. When the tab view is created, the site config is applied, and then onRefreshData
 * fetches the ad id, the banners and the first page. Later pages come from the refresh layout's
 * load-more or from scrolling near the list end. Every list request goes through
 * requestSpecificList, whose callback either turns the response into NewsPageInfo rows or falls
 * back to onLoadFailed. The adapter holds the page number and has-more flag that loadMore and
 * showSpecificList read and update.
 */
package cn.calsaza.uikit.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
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
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.news.adapter.NewsSpecificAdapter;
import cn.calsaza.uikit.ui.news.databinding.FragmentSpecificTabBinding;
import cn.calsaza.uikit.ui.news.server.resp.NewsSpecificResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsSpecificResp;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ads.AdLoader;

import app.news.NewsClient;

import callback.ResultCallback;

import app.news.data.NewsPageInfo;

import error.ApiError;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.LanguagePrefs;
import app.util.SiteCityUtils;

public class SpecificTabFragment extends BaseTabBindingFragment<FragmentSpecificTabBinding> {

    private Context context;

    /**
     * Built on the main looper in onCreate, cleared in onPause, and nulled in onDestroy.
     */
    private MainHandler handler;

    private NewsSpecificAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Read once in onCreate; onPageReload reuses this value without reading it again.
     */
    private String cityId;

    private NewsClient newsClient;

    /**
     * Last visible position that triggered a scroll load; refreshList resets it to 0 so the same
     * position can trigger again on the new list.
     */
    private int lastLoadPosition;

    // 保存广告对象
    private Object adObject;

    /**
     * True from a pull-to-refresh until its request returns; while it is set, refreshList keeps
     * the current rows instead of clearing them.
     */
    private boolean isRefreshing;

    /**
     * Set when a list request starts and cleared in both callbacks; loadMore skips sending a
     * request while it is true.
     */
    private boolean isRequesting;

    public SpecificTabFragment() {
        handler = null;
        lastLoadPosition = 0;
        isRefreshing = false;
    }

    /**
     * Attaches an empty arguments Bundle.
     */
    public static SpecificTabFragment newInstance() {
        Bundle bundle = new Bundle();
        SpecificTabFragment fragment = new SpecificTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentSpecificTabBinding inflateBinding(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        return FragmentSpecificTabBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The client and the city id below both derive from this context, so they are fixed for
        // the fragment's lifetime unless onPageReload replaces the client.
        context = getContext();
        newsClient = new NewsClient(context);
        cityId = SiteCityUtils.getCityId(context);

        // onDestroy nulls the handler, so a later onCreate builds a fresh one.
        if (handler == null) {
            handler = new MainHandler(Looper.getMainLooper(), this);
        }
    }

    @Override
    public void onTabViewCreated(View view) {
        // Views and the adapter must exist first: onReloadData skips config when adapter is null,
        // and onRefreshData's list calls use the adapter directly.
        setupViews(view);
        onReloadData();
        onRefreshData();
    }

    private void setupViews(View view) {

        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before refreshList so it keeps existing rows; the request callbacks clear
                // it.
                isRefreshing = true;
                if (getBinding() != null) {
                    // Both footer and layout are told more data may follow, undoing the no-more
                    // state left by a previous last page.
                    getBinding().footer.setNoMoreData(false);
                }
                refreshLayout.setNoMoreData(false);
                refreshList();
            }
        });

        getBinding().bannerView.setOnClickBannerListener(this::onClickBanner);

        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);

        getBinding().recyclerView.setLayoutManager(layoutManager);

        adapter = new NewsSpecificAdapter(context);

        getBinding().recyclerView.setAdapter(adapter);

        adapter.setOnClickItemListener((position,type,data)->{
            onItemClick(position,type,data);
        });

        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads early when the last visible item is exactly five from the end: with 20
                // items, position 15 triggers loadMore once, and lastLoadPosition stops repeated
                // onScrolled calls at 15 from loading again.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // No item is laid out yet (NO_POSITION, -1).
                if (lastPosition < 0) {
                    return;
                }
                // 必须判断上次加载的位置，滚动时onScrolled会被多次调用，否则会重复加载
                if (lastLoadPosition != lastPosition && lastPosition == adapter.getItemCount() - 5) {
                    lastLoadPosition = lastPosition;
                    loadMore();
                }
            }
        });
    }

    /**
     * Adds the loaded ad view and, when the adapter reports no further pages, appends the no-more
     * marker again.
     */
    private void onAdLoaded(View view) {
        if (adapter != null) {
            adapter.addAdView(view);
            if (!adapter.isLoadingMore()) {
                adapter.addNoMore();
            }
        }
    }

    private void onAdClosed(View view) {
        if (adapter != null) {
            adapter.removeAdView(view);
        }
    }

    /**
     * Opens the tapped banner's link as a page.
     */
    private void onClickBanner(String url) {
        openLoadPage(url);
    }

    /**
     * item click
     * @param type 101 为专题  102 为新闻详情
     * @param data 数据
     */
    private void onItemClick(int position,int type,Object data){
        if(data ==  null){
            return;
        }
        switch (type){
            case 101:
                NewsPageInfo newsPageInfo = (NewsPageInfo) data;
                NewsSpecificDetailActivity.open(getActivity(),newsPageInfo.getColumnName());
                break;
            case 102:
                String url = (String) data;
                NewsDetailActivity.open(getActivity(),url);
                break;
            default:
                break;
        }
    }

    /**
     * The adapter's loading-more flag is the has-more value set by showSpecificList: when true, a
     * request is sent unless one is pending; when false, the footer and layout are marked as
     * having no more data.
     */
    public void loadMore() {

        if (getBinding() == null) {
            return;
        }
        if (adapter.isLoadingMore()) {
            getBinding().footer.setNoMoreData(false);
            if (isRequesting) {
                return;
            }
            requestSpecificList();

        } else {
            getBinding().footer.setNoMoreData(true);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Requests the page number the adapter currently holds. Both callbacks clear the flags and
     * stop the refresh animation before handling the result.
     */
    private void requestSpecificList() {

        isRequesting = true;
        newsClient.getSpecificList(adapter.getPage(), cityId, new ResultCallback<PageNewsSpecificResp, ApiError>() {
            @Override
            public void onSuccess(PageNewsSpecificResp result) {
                isRefreshing = false;
                isRequesting = false;
                if (getBinding() != null) {
                    getBinding().refreshLayout.finishRefresh();
                }

                if (result == null) {
                    onLoadFailed();
                } else {
                    PageInfoResp p = result.getPageInfo();
                    // Null page info, a negative total, or (below) a null or empty list all count
                    // as a failed load; a total of zero passes here and is caught by the
                    // empty-list check.
                    if (p == null || p.getTotalCount() < 0) {
                        onLoadFailed();

                    } else if (result.getSpecificRespList() == null || result.getSpecificRespList().isEmpty()) {
                        onLoadFailed();
                    } else {
                        showSpecificList(result);
                    }
                }
            }

            @Override
            public void onFail(ApiError e) {
                isRefreshing = false;
                isRequesting = false;
                if (getBinding() != null) {
                    getBinding().refreshLayout.finishRefresh();
                }
                onLoadFailed();
            }
        });
    }

    private void showSpecificList(PageNewsSpecificResp resp) {
        if (getBinding() == null) {
            return;
        }

        if (resp == null) {
            return;
        }

        getBinding().footer.setVisibility(View.VISIBLE);

        PageInfoResp pInfo = resp.getPageInfo();

        // Page 2 of 3 gives hasMore true and the next requested page becomes 3; page 3 of 3 gives
        // false and the list ends.
        int currentPage = pInfo == null ? adapter.getPage() : pInfo.getCurrentPage();
        boolean hasMore = pInfo == null ? false : currentPage < pInfo.getTotalPage();
        adapter.setLoadingMore(hasMore);

        List<NewsPageInfo> list = new ArrayList<>();

        // Fields are remapped: the topic id goes into columnName, the type name into author and
        // the view count into source, so onItemClick's detail screen keys on columnName.
        for (NewsSpecificResp r : resp.getSpecificRespList()) {
            NewsPageInfo p = new NewsPageInfo();
            p.setColumnName(r.getId());
            p.setAuthor(r.getTypename());
            p.setSummary(r.getDescription());
            p.setSource(r.getViewNum());
            p.setPublishTime(r.getPublishDate());
            p.setCover(r.getImage());
            p.setUrl(r.getUrl());

            // A missing article block becomes an empty list.
            if (r.getPageNewsSpecificArticleResp() == null) {
                p.setArticles(new ArrayList<>());
            } else {
                p.setArticles(r.getPageNewsSpecificArticleResp().getSpecificArticleRespList());
            }

            list.add(p);
        }

        // Passes whether this is the first page along with the new rows.
        adapter.setItems(adapter.getPage() == 1, list);

        // With more pages, the ad is reloaded for every page once it exists, and the next page
        // number is taken from the server's current page plus one.
        if (adapter.isLoadingMore()) {
            if (adObject != null) {
                adapter.resetAd();
                AdLoader.loadExpressAd(adObject,1);
            }
            adapter.setPage(currentPage + 1);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().footer.setNoMoreData(false);

        } else {

            // 没有更多数据时，本页满5条才加载广告
            if (list.size() >= 5 && adObject != null) {
                adapter.resetAd();
                AdLoader.loadExpressAd(adObject,1);
            }

            // Last page: load-more ends with no more data and a no-more row is added.
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().footer.setNoMoreData(true);
            adapter.addNoMore();
        }
    }

    /**
     * Resets no-more so the user can retry. On page 1 the adapter is refreshed with null and the
     * footer hidden; on later pages null is passed to addItems.
     */
    private void onLoadFailed() {
        if (getBinding() == null) {
            return;
        }
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);
        if (adapter.getPage() == 1) {
            adapter.refresh(null);
            getBinding().footer.setVisibility(View.GONE);
        } else {
            adapter.addItems(null);
        }
    }

    /**
     * Drops every pending message and callback on the banner's handler; onResume restarts autoplay
     * through startBanner.
     */
    private void stopBanner() {
        if (getBinding() != null) {
            if (getBinding().bannerView.getBannerHandler() != null) {
                getBinding().bannerView.getBannerHandler().removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Resets the adapter's state and ad views before asking for data again; the page requested is
     * whatever the adapter holds after reset.
     */
    private void refreshList() {

        if (getBinding() == null) {
            return;
        }

        lastLoadPosition = 0;
        getBinding().footer.setNoMoreData(false);
        getBinding().refreshLayout.setNoMoreData(false);

        if (adapter != null) {
            // Rows are cleared only for non-pull refreshes, so a pull refresh keeps showing old
            // rows until the new page replaces them.
            adapter.reset();
            adapter.destroyAdViews();

            if (!isRefreshing) {
                adapter.clearItems();
            }
        }

        requestSpecificList();
    }

    /**
     * On failure only a log line is written; adObject stays null and showSpecificList then skips
     * ad loading.
     */
    private void loadAdInfo() {
        // 获取广告对象
        newsClient.fetchListPageAd(new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                initAd(result);
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i("gdtAdInfoModel get failed, error:" + error.getMessage());
            }
        });
    }

    /**
     * Creates the ad object only once; later ids are ignored while it exists. Its load and close
     * callbacks route the ad view into the adapter.
     */
    public void initAd(String adId) {
        if (adObject == null) {
            adObject = AdLoader.createExpressAd(
                    context,
                    adId,
                    view -> onAdLoaded(view),
                    view -> onAdClosed(view));
        }
    }

    @Override
    protected void onRefreshData() {
        loadAdInfo();
        // 获得轮播图数据
        loadBanner(cityId);
        // 获取列表数据
        refreshList();
    }

    /**
     * A null or empty banner list hides the banner view; a failed request leaves the banner as it
     * was.
     */
    private void loadBanner(String cityId) {
        newsClient.getBannerAds(cityId, new ResultCallback<List<ImageAdResp>, ApiError>() {
            @Override
            public void onSuccess(List<ImageAdResp> listAds) {
                if (listAds == null || listAds.isEmpty()) {
                    if (getBinding() != null) {
                        getBinding().bannerView.setVisibility(View.GONE); // 隐藏轮播图区域
                    }
                    return;
                }

                List<Banner> banners = new ArrayList<>();
                for (ImageAdResp ad : listAds) {
                    banners.add(new Banner(ad.getImgUrl(), ad.getLink(), ad.getTitle(), ad.isShowAdvTag(), ad.getAdvMarkPosition()));
                }

                if (getBinding() != null) {
                    getBinding().bannerView.setBanners(banners);
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    @Override
    protected void onReloadData() {
        // Applies the stored site config to the adapter; before setupViews has created the
        // adapter, this does nothing.
        TextSiteConfigResp l = LanguagePrefs.getSiteConfig(context);
        if (null != adapter) {
            adapter.applyConfig(l);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops pending handler work and the banner's pending messages while the fragment is not
        // visible.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        startBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the banner handler and the fragment's handler, then releases the adapter's ad
        // views.
        if (getBinding() != null) {
            if (getBinding().bannerView.getBannerHandler() != null) {
                getBinding().bannerView.getBannerHandler().removeCallbacksAndMessages(null);
            }
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (adapter != null) {
            adapter.destroyAdViews();
        }
    }

    private void startBanner() {
        if (getBinding() != null) {
            getBinding().bannerView.startAutoPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        onReloadData();

        newsClient = new NewsClient(context);
        // 获得轮播图数据
        loadBanner(cityId);
        // 获取列表数据
        refreshList();
    }

    /**
     * Ties the fragment to the main looper through MessageHandler's owner parameter; handleMessage
     * ignores every message.
     */
    static class MainHandler extends MessageHandler<SpecificTabFragment> {
        MainHandler(Looper looper, SpecificTabFragment owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(SpecificTabFragment owner, Message msg) {

        }
    }
}
