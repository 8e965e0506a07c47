/*
 * Shows the video tab of a news detail page: the video header, a comment prompt, and a paged list
 * of recommended news by the same author, with an express ad placed in that list. The detail
 * arrives through the memory cache in onCreate. After the views are bound, onRefreshData builds
 * the clients, and loadAllData starts the ad, module, praise-user and recommendation requests,
 * whose callbacks update the views. A pull-to-refresh or a force-reload event fetches the detail
 * again by id and repeats that sequence. The loading flag and the adapter's page and loading-more
 * state are shared by these paths and decide whether another page is requested.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailVideoRecommendAdapter;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsModuleInfoResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsPraiseUserResp;
import cn.calsaza.uikit.ui.news.widget.NewsDetailVideoView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api2.ServerApiClient;

import app.news.NewsClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.MemoryCache;

import ads.AdLoader;

import callback.ServerResultCallback;

import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import res.ViewIds;
import res.StringIds;
import app.res2.ColorRes2;
import res.LayoutIds;

public class NewsDetailVideoTabFragment extends BaseTabFragment {
    private OnNewsDetailActionListener listener;
    private ServerApiClient adClient;
    private Context context;
    /**
     * Built once from the first ad response and kept for the fragment's life; while it is null,
     * recommendation pages skip loading the ad.
     */
    private Object adView;
    private NewsClient newsHomeClientFactory;
    private NewsModuleInfoResp moduleInfo;
    private ConsecutiveScrollView scrollView;
    private NewsDetailVideoView videoView;
    private ViewGroup commentContainer;
    private TextView commentTitle;
    private ImageView avatarView;
    private TextView commentEntry;
    private TextView recommendTitle;
    private RecyclerView recyclerView;
    private NewsDetailVideoRecommendAdapter recommendAdapter;
    private LinearLayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter loadingFooter;
    /**
     * Remembers the last visible position that triggered a preload from scrolling, so repeated
     * scroll events at the same position request only one page; it is reset to 0 whenever the list
     * restarts.
     */
    private int lastLoadPosition = 0;
    private String commentText;
    private String noCommentText;
    private String recommendText;

    /**
     * True while a recommendation request is in flight; loadMoreRecommend returns early and
     * refreshRecommend keeps the current items while it is set.
     */
    private boolean loading = false;
    private NewsDetailResp newsDetail;
    /**
     * Empty when no detail was handed over, which makes pull-to-refresh end at once instead of
     * fetching.
     */
    private String newsId;

    /**
     * The arguments bundle stays empty and the detail sits under one fixed cache key, so onCreate
     * reads whichever value was put there most recently.
     */
    public static NewsDetailVideoTabFragment newInstance(NewsDetailResp resp){
        NewsDetailVideoTabFragment fragment = new NewsDetailVideoTabFragment();
        // The detail is handed over through the memory cache and picked up in onCreate
        MemoryCache.getInstance().put("NewsDetailVideoTabFragment.newsDetailInfo", resp);
        return fragment;
    }

    /**
     * Starts the ad and module requests, binds the detail currently held, then restarts the
     * recommendation list; the ad and module results arrive in their own callbacks, so the views
     * they touch may update after the list does.
     */
    private void loadAllData(){
        loadAdInfo();
        loadModuleInfo();
        bindDetailViews();
        refreshRecommend();
    }

    private void loadAdInfo(){
        // The express ad is created only on the first success, and later successes leave the
        // existing adView in place; its expose and hide hooks pass the ad view on to the adapter.
        newsHomeClientFactory.fetchListPageAd(new ServerResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String response) {
                if (adView == null) {
                    adView = AdLoader.createExpressAd(context, response, this::exposeAdView, this::hideAdView);
                }
            }

            @Override
            public void onFail(ApiError errorResp) {
                Logger.i("gdtAdInfoModel get failed, error:" + errorResp.getMessage());
            }

            private void exposeAdView(View v){
                if(recommendAdapter != null){
                    recommendAdapter.exposeView(v);
                    // When the adapter is no longer loading more, the list has ended, so the
                    // adapter's no-more entry is added after the exposed ad.
                    if(!recommendAdapter.isLoadingMore()){
                        recommendAdapter.addNoMore();
                    }
                }
            }

            private void hideAdView(View v){
                if(recommendAdapter != null){
                    recommendAdapter.hideView(v);
                }
            }
        });
    }

    /**
     * Requests the adapter's current page of news by the detail's user id. Without a detail there
     * is no user id to query, so it ends the refresh and resets the list instead. Each outcome
     * clears loading and calls finishRefresh.
     */
    public void loadRecommendPage(){
        if (newsDetail == null) {
            loading = false;
            refreshLayout.finishRefresh();
            resetRecommendList();
            return;
        }
        loading = true;
        newsHomeClientFactory.fetchNewsInfo(recommendAdapter.getPage(), newsDetail.getUserId(), new ServerResultCallback<PageNewsInfoResp, ApiError>(){

            @Override
            public void onSuccess(PageNewsInfoResp result) {
                loading = false;
                refreshLayout.finishRefresh();
                if(result == null){
                    resetRecommendList();
                    return;
                }
                PageInfoResp pageInfo = result.getPageInfo();
                // A missing page info, a negative total or an empty list all count as no data and
                // take the same reset path as a failed request.
                if(pageInfo == null || pageInfo.getTotalCount() < 0 || result.getInfoList() == null || result.getInfoList().isEmpty()){
                    resetRecommendList();
                    return;
                }
                appendRecommendPage(result);
            }

            @Override
            public void onFail(ApiError error) {
                loading = false;
                refreshLayout.finishRefresh();
                resetRecommendList();
            }

        });
    }

    /**
     * Example: currentPage 2 of totalPage 3 gives noMoreData false, so loading more stays on, the
     * adapter page becomes 3 and the footer is reopened. With currentPage 3 of 3, loading more
     * turns off, the footer shows no more data, and the ad is loaded only if this page had at
     * least five items.
     */
    private void appendRecommendPage(PageNewsInfoResp result){
        if(result == null){
            return;
        }
        PageInfoResp pageInfo = result.getPageInfo();
        // Without page info, the adapter's own page is used and the list is treated as finished.
        int nowPage = pageInfo == null ? recommendAdapter.getPage() : pageInfo.getCurrentPage();
        boolean noMoreData = pageInfo == null || nowPage >= pageInfo.getTotalPage();
        recommendAdapter.setLoadingMore(!noMoreData);
        loadingFooter.setVisibility(View.VISIBLE);
        List<cn.calsaza.uikit.model.NewsInfo> tempList = new ArrayList<>();
        for(NewsInfoResp item : result.getInfoList()){
            // Null entries are dropped before conversion, and each kept item is marked as not top.
            if(item == null){
                continue;
            }
            cn.calsaza.uikit.model.NewsInfo info = new cn.calsaza.uikit.model.NewsInfo(item);
            info.setTop(false);
            tempList.add(info);
        }
        // The first argument is true only while the adapter is on page 1.
        recommendAdapter.setData(recommendAdapter.getPage() == 1, tempList);
        if(recommendAdapter.isLoadingMore()){
            if(adView != null){
                recommendAdapter.exposeAll();
                AdLoader.loadExpressAd(adView, 1);
            }
            // The next page is counted from the page the server reports, not from the adapter's
            // own counter.
            recommendAdapter.setPage(nowPage + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
            return;
        }
        if(tempList.size() >= 5 && adView != null){
            recommendAdapter.exposeAll();
            AdLoader.loadExpressAd(adView, 1);
        }
        refreshLayout.finishLoadMoreWithNoMoreData();
        loadingFooter.setNoMoreData(true);
        recommendAdapter.addNoMore();
    }

    /**
     * Handles failures and empty results: load-more is finished as unsuccessful and the no-more
     * flag is cleared. On page 1 the adapter is refreshed with null and the footer hidden; on
     * later pages appendData is called with null instead.
     */
    private void resetRecommendList(){
        if (refreshLayout != null){
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if(recommendAdapter.getPage() == 1){
            recommendAdapter.refresh(null);
            loadingFooter.setVisibility(View.GONE);
        }else{
            recommendAdapter.appendData(null);
        }
    }

    /**
     * The reward content in the video view is shown only when both the module config and this news
     * item have rewards open; a null response or a missing detail hides it. A failure leaves the
     * view and moduleInfo as they were.
     */
    private void loadModuleInfo(){
        newsHomeClientFactory.fetchModuleInfo(new ServerResultCallback<NewsModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(NewsModuleInfoResp response) {
                moduleInfo = response;
                boolean enableTip = response != null && response.isRewardOpen();
                if (newsDetail == null || !newsDetail.isRewardOpen() || !enableTip) {
                    videoView.hideContent();
                } else {
                    videoView.showContent();
                }
            }

            @Override
            public void onFail(ApiError errorResp) {
            }
        });
    }

    /**
     * Fetches the detail by newsId. On success it replaces newsDetail and reruns loadAllData, so
     * the ad, module, praise users and recommendations all reload against the new detail. On
     * failure the refresh ends and load-more is closed as finished.
     */
    private void loadNewsDetail() {
        newsHomeClientFactory.fetchNewsDetail(newsId, new ServerResultCallback<NewsDetailResp, ApiError>() {
            @Override
            public void onSuccess(NewsDetailResp response) {
                refreshLayout.finishRefresh();
                newsDetail = response;
                loadAllData();
            }

            @Override
            public void onFail(ApiError errorResp) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    /**
     * Without a detail nothing is bound. The comment prompt, with the avatar loaded at 36 by 36
     * and a click handler, is shown when the comment count is zero or below and hidden otherwise.
     * Praise users are fetched on every bind, and the view gets null when that request fails.
     */
    private void bindDetailViews() {
        if (newsDetail == null) {
            return;
        }
        if (!(newsDetail.getCommentCountValue() > 0)) {
            commentContainer.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, newsDetail.getMemberAvatar(), 36.0F, 36.0F, 22, DrawableIds.defaultAvatar, avatarView);
            commentEntry.setOnClickListener(this::onCommentEntryClick);
        } else {
            commentContainer.setVisibility(View.GONE);
        }
        videoView.bindNewsDetail(newsDetail);
        newsHomeClientFactory.fetchPraiseUsers(newsId, new ServerResultCallback<List<NewsPraiseUserResp>, ApiError>() {
            @Override
            public void onSuccess(List<NewsPraiseUserResp> response) {
                videoView.setPraiseUsers(response);
            }

            @Override
            public void onFail(ApiError errorResp) {
                videoView.setPraiseUsers(null);
            }
        });
    }

    /**
     * Returns null until the view has been bound, so callers must check the result.
     */
    public CheckBox getStarCheckBox(){
        return videoView == null ? null : videoView.getStarCB();
    }

    public TextView getStarResultText(){
        return videoView == null ? null : videoView.getStarResultTV();
    }

    /**
     * Serves both the load-more gesture and the scroll preload. If a request is already in flight
     * it does nothing; otherwise it fetches the adapter's next page, or closes load-more as
     * finished when the adapter has no more pages.
     */
    public void loadMoreRecommend(){
        if(loading){
            return;
        }
        if(recommendAdapter.isLoadingMore()){
            loadingFooter.setNoMoreData(false);
            loadRecommendPage();
        }else{
            loadingFooter.setNoMoreData(true);
            if (refreshLayout != null){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Restarts the list: it clears the preload marker and the no-more flags, resets paging and
     * exposure in the adapter, then requests again. Items are cleared only when no request is in
     * flight.
     */
    private void refreshRecommend(){
        lastLoadPosition = 0;
        if (loadingFooter != null){
            loadingFooter.setNoMoreData(false);
        }
        if (refreshLayout != null){
            refreshLayout.setNoMoreData(false);
        }
        if(recommendAdapter != null){
            recommendAdapter.reset();
            recommendAdapter.initExposure();
            if(!loading){
                recommendAdapter.clearItems();
            }

        }
        loadRecommendPage();
    }

    /**
     * Creates the clients once and reuses them across refreshes; loadAllData then runs against the
     * detail already held, without fetching it again.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        if(adClient == null){
            adClient = new ServerApiClient(context);
        }
        if(newsHomeClientFactory == null){
            newsHomeClientFactory = new NewsClient(context);
        }
        if (videoView != null) {
            videoView.setNewsHomeClientFactory(newsHomeClientFactory);
        }
        loadAllData();
    }

    public void scrollToVideo(){
        if (scrollView != null) {
            scrollView.scrollToChild(videoView);
        }
    }

    public void setListener(OnNewsDetailActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        newsDetail = (NewsDetailResp) MemoryCache.getInstance().getAndRemove("NewsDetailVideoTabFragment.newsDetailInfo", null);
        // newsId falls back to an empty string when nothing was cached.
        newsId = newsDetail == null ? "" : newsDetail.getId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(LayoutIds.fragmentNewsDetailVideoTab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onTabViewCreated(view);
    }

    /**
     * The views must exist before onReloadData sets their texts and before onRefreshData starts
     * requests whose callbacks use refreshLayout and the adapter.
     */
    @Override
    public void onTabViewCreated(View view) {
        initViews(view);
        onReloadData();
        onRefreshData();
    }

    /**
     * Each label comes from the stored site config when there is one, and otherwise from the
     * bundled string. The null checks let this run before the views exist, and the same config is
     * passed on to the adapter and the video view.
     */
    @Override
    protected void onReloadData() {
        TextSiteConfigResp siteConfigR = LanguagePrefs.getSiteConfig(context);
        commentText = siteConfigR == null ? getString(StringIds.comment) : siteConfigR.getTextComment();
        noCommentText = siteConfigR == null ? getString(StringIds.nobodyCommentYet) : siteConfigR.getTextNobodyCommentYetAndISayACoupleOfThings();
        recommendText = siteConfigR == null ? getString(StringIds.recommendForYou) : siteConfigR.getTextRecommendForYou();
        if (commentTitle != null) {
            commentTitle.setText(commentText);
        }
        if (recommendTitle != null) {
            recommendTitle.setText(recommendText);
        }
        if(recommendAdapter != null){
            recommendAdapter.applyTextConfig(siteConfigR);
        }
        if (videoView != null) {
            videoView.applyTextConfig(siteConfigR);
        }
    }

    /**
     * Resets exposure tracking on the adapter when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(recommendAdapter != null){
            recommendAdapter.initExposure();
        }
    }

    /**
     * Unlike onRefreshData, this always builds fresh clients, then fetches the detail from the
     * server again, which in turn reloads everything else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload eventReload) {
        onReloadData();
        adClient = new ServerApiClient(context);
        newsHomeClientFactory = new NewsClient(context);
        if (videoView != null) {
            videoView.setNewsHomeClientFactory(newsHomeClientFactory);
        }
        loadNewsDetail();
    }

    /**
     * Callbacks the host receives for actions in the video view; the reply callback is raised from
     * the comment entry.
     */
    public interface OnNewsDetailActionListener {
        void onShareClick();

        void onStarClick(CheckBox cb, TextView resultTV, boolean checked);

        void onCommentClick();

        void onReplyClick();
    }

    private void initViews(View v) {
        scrollView = requireViewById(v, ViewIds.scrollView);
        loadingFooter = requireViewById(v, ViewIds.loadingFooter);
        refreshLayout = requireViewById(v, ViewIds.refreshLayout);
        // Pull-up goes to loadMoreRecommend. Pull-down fetches the detail again only when an id is
        // known; otherwise it ends both gestures at once.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreRecommend();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(newsId)) {
                    loadNewsDetail();
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        videoView = requireViewById(v, ViewIds.videoView);
        videoView.setPossessFragment(this);
        videoView.setOnclickNewsDetailListener(new NewsDetailVideoView.OnNewsDetailListener() {
            @Override
            public void onShareClick() {
                if (listener != null) {
                    listener.onShareClick();
                }
            }

            @Override
            public void onStarClick(CheckBox v, TextView resultTV, boolean checked) {
                if (listener != null) {
                    listener.onStarClick(v, resultTV, checked);
                }
            }

            @Override
            public void onCommentClick() {
                if (listener != null) {
                    listener.onCommentClick();
                }
            }

            // Taps are ignored until a detail exists. If the module info has not arrived yet, the
            // reward dialog gets an empty maximum and a null preset list.
            @Override
            public void onPraiseClick() {
                if (newsDetail == null) {
                    return;
                }
                RewardInfo rewardInfo = new RewardInfo(newsId, newsDetail.getUserId(),
                        newsDetail.getMemberName(),
                        moduleInfo == null ? "" : moduleInfo.getMaxRewardAmount(),
                        moduleInfo == null ? null : moduleInfo.getPresetRewardAmountList());

                RewardsDialogFragment rewardFragment = RewardsDialogFragment.newInstance(rewardInfo, true, "article");
                // Only a successful payment updates the view; failure and cancel do nothing.
                rewardFragment.setPayCallback(new RewardsDialogFragment.RewardPayCallback() {
                    @Override
                    public void onSuccess(String orderNo) {
                        if (videoView != null) {
                            videoView.subscribePraise();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // The dialog is added with an empty tag; commitAllowingStateLoss lets it commit
                // even after the fragment's state has been saved.
                getChildFragmentManager().beginTransaction().add(rewardFragment, "").commitAllowingStateLoss();
            }
        });
        commentContainer = requireViewById(v, ViewIds.commentLayout);
        commentTitle = requireViewById(v, ViewIds.commentTitle);
        avatarView = requireViewById(v, ViewIds.avatar);
        commentEntry = requireViewById(v, ViewIds.commentEntry);
        recommendTitle = requireViewById(v, ViewIds.recommendTitle);
        recyclerView = requireViewById(v, ViewIds.recommendList);
        // Kept as a field because the scroll listener reads the last visible position from it.
        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 17.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 17.0F))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(divider);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Example: with 20 items, the preload fires when position 15 becomes the last visible
            // one. lastLoadPosition stops further scroll events at 15 from firing again, and a
            // negative position, meaning nothing is laid out, is skipped.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition < 0) {
                    return;
                }
                // Preload the next page once the fifth item from the end becomes visible
                if (lastLoadPosition != lastVisibleItemPosition && lastVisibleItemPosition == recommendAdapter.getItemCount() - 5) {
                    lastLoadPosition = lastVisibleItemPosition;
                    loadMoreRecommend();
                }
            }
        });
        recommendAdapter = new NewsDetailVideoRecommendAdapter(context);
        recommendAdapter.setOnClickItemListener((position, viewType, data) -> onRecommendItemClick(position, viewType, data));
        recyclerView.setAdapter(recommendAdapter);
    }

    /**
     * Opens a new detail screen for the tapped item's id; null data is ignored.
     */
    private void onRecommendItemClick(int position, int viewType, NewsInfo data) {
        if(data != null){
            NewsDetailActivity.open(getActivity(), data.getId());
        }
    }

    /**
     * Fast repeated taps on the entry are dropped before the reply callback is raised.
     */
    private void onCommentEntryClick(View v) {
        if (CommonUtil.isFastClick(commentEntry)) {
            return;
        }
        if (listener != null) {
            listener.onReplyClick();
        }
    }

}
