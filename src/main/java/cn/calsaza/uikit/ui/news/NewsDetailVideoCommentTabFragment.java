/*
 * Shows a paged, pull-to-refresh list of comments for one news item in video mode, with liking,
 * replying and an overlay panel for a comment's replies. The news detail arrives through
 * MemoryCache from newInstance, and only its id is used; the id is kept in the saved state across
 * recreation. onTabViewCreated builds the views and starts a first load. refreshComments,
 * loadMoreComments and the scroll listener all end in loadComments, which asks the NewsClient for
 * the adapter's current page and passes the result to appendComments or onLoadEmpty. The adapter
 * owns the page number and the "more pages" flag, while the refreshing and loadingMore fields
 * track requests in flight.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.MemoryCache;
import app.news.NewsClient;
import app.util.LanguagePrefs;
import app.util.UserManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.news.adapter.NewsMessageAdapter;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsCommentResp;
import cn.calsaza.uikit.ui.news.widget.NewsDetailAllReplyExpandView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import config.AppConfig;

import callback.ResultCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import res.ViewIds;
import res.LayoutIds;

public class NewsDetailVideoCommentTabFragment extends BaseTabFragment {
    private Context context;
    private RecyclerView recyclerView;
    private NewsMessageAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last visible position that started a load-more from the scroll listener; it keeps the same
     * position from firing twice and is reset to 0 by refreshComments.
     */
    private int scrollPosition = 0;
    private NewsDetailAllReplyExpandView replyExpandView;
    private LoadingFooter loadingFooter;
    /**
     * Created in onTabViewCreated if absent and replaced on each forced page reload; every fetch,
     * like and unlike goes through it.
     */
    private NewsClient presenter;
    private String newsId;
    private NewsDetailResp newsDetail;
    /**
     * True from a pull-to-refresh until its response returns; while set, refreshComments keeps the
     * old items on screen instead of clearing them.
     */
    private boolean refreshing = false;
    /**
     * True while a load-more fetch is in flight, so the refresh layout and the scroll listener
     * can't both request the same page; both callbacks of loadComments clear it.
     */
    private boolean loadingMore = false;

    /**
     * Sends the unlike for one comment and, on success, clears the up state of the item at the
     * position captured when it was clicked; a failure only shows the server's message as a toast.
     */
    private void dislikeComment(String commentId, int position){
        presenter.unlikeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context,error.getErrorMessage());
            }

            @Override
            public void onSuccess(String result) {
                if (messageAdapter != null) {
                    messageAdapter.setUpState(position,false);
                }
            }
        });
    }
    /**
     * 补充加载空状态
     */
    private void onLoadEmpty(){
        // finishLoadMore(false) ends the load-more spinner as unsuccessful, and
        // setNoMoreData(false) lets the user try loading again.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        // On the first page the list is emptied and the footer hidden; on later pages the items
        // already shown are kept.
        if (messageAdapter.getPage() == 1) {
            messageAdapter.refresh(null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            messageAdapter.appendData(null);
        }
    }
    /**
     * 追加评论信息
     */
    private void appendComments(PageNewsCommentResp resp){
        if (resp == null) return;
        PageInfoResp pageInfo = resp.getPageInfo();
        // Despite its name, totalPage holds the page the server reports as current, falling back
        // to the adapter's page when no page info came back.
        int totalPage = pageInfo == null ? messageAdapter.getPage() : pageInfo.getCurrentPage();
        // Example: currentPage 2 of totalPage 5 gives have true, and the next request asks for
        // page 3; currentPage 5 of 5 gives have false, so the footer shows no more data and the
        // adapter adds its no-more item.
        boolean have = pageInfo != null && totalPage < pageInfo.getTotalPage();
        messageAdapter.setLoadingMore(have);
        loadingFooter.setVisibility(View.VISIBLE);
        // The flag is true only when the response is for the first page requested, since the page
        // number is advanced only after this call.
        messageAdapter.setData(messageAdapter.getPage() == 1, resp.getInfoList());
        if (messageAdapter.isLoadingMore()) {
            messageAdapter.setPage(totalPage + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);
            messageAdapter.addNoMore();
        }
    }
    /**
     * Opens the commenter's profile page, built from the configured base URL and the comment's
     * user id, in the hosting BaseActivity; nothing happens when the fragment is detached.
     */
    private void openUserPage(NewsCommentResp comment){
        if (comment == null) return;
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).openDetailPage(AppConfig.getInstance().getBaseUrl() + "/u/user-" + comment.getUserId() + ".html");
        }
    }
    private void applyTopComment(NewsCommentResp comment){
        replyExpandView.setTopComment(comment);
    }
    /**
     * Dispatches item clicks from the adapter by type; a null item or a type other than 3, 4, 5 or
     * 6 does nothing.
     */
    private void onItemAction(int position,int type,Object itemData){
        if (itemData == null) return;
        switch (type){
            case 4: {
                NewsCommentResp expandComment = (NewsCommentResp) itemData;
                // replyExpandView is created in initViews, so a click that arrives before that is
                // ignored.
                if (replyExpandView != null) {
                    replyExpandView.show();
                    // 等展开面板后再显示该评论
                    replyExpandView.postDelayed(() -> applyTopComment(expandComment), 350L);
                }
                break;
            }
            case 5:
                openUserPage((NewsCommentResp) itemData);
                break;
            case 3:
            case 6:
                // An empty current user id means nobody is logged in, so the reply dialog is not
                // opened and checkLogin runs instead.
                boolean empty = TextUtils.isEmpty(UserManager.getCurrentUserId(context));
                if(empty){
                    checkLogin();
                } else {
                    NewsCommentResp itemComment = (NewsCommentResp) itemData;
                    String username = itemComment.getUsername();
                    //回复评论
                    NewsReplyDialogFragment fragment = NewsReplyDialogFragment.newInstance(false,false,itemComment.getId(),username,itemComment.getUnCommitContent());
                    // The dialog starts from the comment's unsent draft. saveDraft stores a new
                    // draft both on the comment and in the adapter, through setDraft for type 3
                    // and setLowerDraft for type 6, and addComment puts the posted reply under the
                    // item at position.
                    fragment.setReplyListener(new NewsReplyDialogFragment.ReplyListener() {
                        @Override
                        public void addComment(NewsCommentResp replyComment) {
                            messageAdapter.addLowerComment(position, replyComment);
                        }

                        @Override
                        public void saveDraft(String draft) {
                            itemComment.setUnCommitContent(draft);
                            if(3 == type){
                                messageAdapter.setDraft(position,draft);
                            }
                            if(6 == type){
                                messageAdapter.setLowerDraft(position,itemComment,draft);
                            }
                        }
                    });
                    // The dialog is added with an empty tag. commitAllowingStateLoss lets the
                    // transaction run without throwing even after the activity state is saved, at
                    // the cost of it not being restored.
                    getChildFragmentManager().beginTransaction().add(fragment,"").commitAllowingStateLoss();
                }
                break;
        }
    }
    /**
     * 创建评论fragment
     */
    public static NewsDetailVideoCommentTabFragment newInstance(NewsDetailResp newsDetailInfo){
        // The detail goes through a fixed MemoryCache key rather than fragment arguments; onCreate
        // takes it out again.
        NewsDetailVideoCommentTabFragment fragment = new NewsDetailVideoCommentTabFragment();
        MemoryCache.getInstance().put("NewsDetailVideoCommentTabFragment.newsDetailInfo",newsDetailInfo);
        return fragment;
    }
    /**
     * Restarts paging from the adapter's reset state and fetches again. The list is cleared right
     * away unless a pull-to-refresh is running, in which case old items stay until the response
     * replaces them.
     */
    private void refreshComments(){
        // Reset so the scroll listener can fire again for a position it already used.
        scrollPosition = 0;
        if(loadingFooter != null ){
            loadingFooter.setNoMoreData(false);
        }
        if(refreshLayout != null ){
            refreshLayout.setNoMoreData(false);
        }
        if(messageAdapter != null ){
            messageAdapter.reset();
            if(!refreshing){
                messageAdapter.clearItems();
            }
        }
        loadComments();
    }
    /**
     * Mirror of dislikeComment: sends the like and, on success, sets the up state of the item at
     * the captured position.
     */
    private void likeComment(String commentId,int position){
        presenter.likeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context,error.getErrorMessage());
            }

            @Override
            public void onSuccess(String result) {
                if (messageAdapter != null) {
                    messageAdapter.setUpState(position,true);
                }
            }
        });

    }
    /**
     * 初始化控件
     */
    public void initViews(View root){
        // Wires the refresh layout, the list and its adapter, the scroll trigger for load-more and
        // the reply panel. It must run before any load, since loadComments reads the adapter's
        // page and its callbacks use refreshLayout and loadingFooter.
        loadingFooter = requireViewById(root,ViewIds.loadingFooter);
        refreshLayout = requireViewById(root,ViewIds.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreComments();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before refreshComments so the current items are not cleared while the new
                // page loads.
                refreshing = true;
                loadingFooter.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);
                //刷新列表数据
                refreshComments();
            }
        });
        recyclerView = requireViewById(root,ViewIds.recyclerView);
        // Kept as a field because the scroll listener reads the last visible position from it.
        layoutManager = new FixLinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new NewsMessageAdapter(context);
        messageAdapter.setVideoMode(true);
        recyclerView.setAdapter(messageAdapter);

        messageAdapter.setOnUpListener(new NewsMessageAdapter.UpClickListener() {
            @Override
            public void onUp(View view, int position, NewsCommentResp newsCommentResp) {
                // Liking or unliking needs a logged-in user; otherwise checkLogin runs and no
                // request is sent.
                boolean empty = TextUtils.isEmpty(UserManager.getCurrentUserId(context));
                if (empty){
                    checkLogin();
                }else {
                    likeComment(newsCommentResp.getId(),position);
                }
            }

            @Override
            public void onCancelUp(View view, int position, NewsCommentResp newsCommentResp) {
                boolean empty = TextUtils.isEmpty(UserManager.getCurrentUserId(context));
                if (empty){
                    checkLogin();
                }else {
                    dislikeComment(newsCommentResp.getId(),position);
                }
            }
        });
       messageAdapter.setOnClickItemListener((position, type, itemData) -> {
           onItemAction(position,type,itemData);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns a negative value when no item is shown, so
                // the listener returns early.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                if (lastPosition < 0) return;
                // Load-more starts only when the last visible item is exactly five from the end,
                // for example position 15 of 20 items. It does not fire again at that same
                // position until refreshComments resets scrollPosition.
                if (scrollPosition != lastPosition && lastPosition == (messageAdapter.getItemCount() - 5)) {
                    scrollPosition = lastPosition;
                    //加载更多
                    loadMoreComments();
                }
            }
        });
        // The panel is added to the activity's content view, not to this fragment's layout. It
        // fills the screen, is aligned to the bottom and stays hidden until a type 4 click shows
        // it; onDestroyView removes it again.
        replyExpandView = new NewsDetailAllReplyExpandView(context);
        replyExpandView.setPossessFragment(this);
        replyExpandView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params.alignWithParent = true;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if(getActivity() != null){
            getActivity().addContentView(replyExpandView,params);
        }
    }
    /**
     * Puts a new comment at the top of the list; it is ignored when null or before initViews has
     * built the adapter.
     */
    public void addComment(NewsCommentResp comment){
        if(messageAdapter != null){
            if (comment != null){
                messageAdapter.addItemToHead(comment);
            }
        }
    }
    public void loadComments(){
        // The page comes from the adapter, which appendComments advances after each loaded page; 1
        // is used only if the adapter does not exist yet.
        presenter.fetchComments(newsId,messageAdapter == null ? 1 : messageAdapter.getPage(),new ResultCallback<PageNewsCommentResp, ApiError>(){
            @Override
            public void onFail(ApiError error) {
                // Both outcomes clear both request flags and end the refresh spinner first, so a
                // failed request never blocks later loads.
                refreshing = false;
                loadingMore = false;
                refreshLayout.finishRefresh();
                onLoadEmpty();
            }

            @Override
            public void onSuccess(PageNewsCommentResp pageNewsCommentResp) {
                refreshing = false;
                loadingMore = false;
                refreshLayout.finishRefresh();
                if (pageNewsCommentResp == null){
                    onLoadEmpty();
                }else {
                    PageInfoResp pageInfo = pageNewsCommentResp.getPageInfo();
                    // Missing page info, a negative total count, or a null or empty list all go to
                    // onLoadEmpty; only a non-empty list reaches appendComments.
                    if(pageInfo == null || pageInfo.getTotalCount() < 0){
                        //空状态
                        onLoadEmpty();
                    }else{
                        if(pageNewsCommentResp.getInfoList() == null || pageNewsCommentResp.getInfoList().isEmpty()){
                            onLoadEmpty();
                        }else{
                            appendComments(pageNewsCommentResp);
                        }
                    }
                }
            }
        });
    }
    /**
     * Called by the refresh layout's load-more and by the scroll listener.
     */
    public void loadMoreComments(){
        // When the adapter reports no more pages, the footer and refresh layout are switched to
        // no-more-data instead of fetching.
        if (messageAdapter.isLoadingMore()) {
            if (loadingMore) return;
            loadingMore = true;
            loadingFooter.setNoMoreData(false);
            loadComments();
        } else {
            loadingFooter.setNoMoreData(true);
            if (refreshLayout != null){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
    public void scrollToTop(){
        if(recyclerView != null){
            recyclerView.scrollToPosition(0);
        }
    }
    /**
     * Full reload from the adapter's reset page, used on tab creation and on forced page reloads.
     */
    @Override
    public void onRefreshData() {
        refreshComments();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context taken here is used later by the views, the client and the adapter.
        this.context = getContext();
        // getAndRemove takes the entry out of the cache, so the detail passed to newInstance is
        // read only once. A fragment created again takes newsId from its saved state; one created
        // any other way finds nothing, and newsId becomes "".
        this.newsDetail = (NewsDetailResp) MemoryCache.getInstance().getAndRemove("NewsDetailVideoCommentTabFragment.newsDetailInfo",null);
        this.newsId = newsDetail == null ? "" : newsDetail.getId();
        if (newsDetail == null && savedInstanceState != null) {
            this.newsId = savedInstanceState.getString("NewsDetailVideoCommentTabFragment.newsId", "");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("NewsDetailVideoCommentTabFragment.newsId", newsId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The panel lives in the activity's content view, so it outlives this fragment's view.
        // Removing it here keeps a later initViews from stacking a second panel on the activity.
        if (replyExpandView != null && replyExpandView.getParent() instanceof ViewGroup) {
            ((ViewGroup) replyExpandView.getParent()).removeView(replyExpandView);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the context from onCreate; attachToRoot is false because the fragment
        // framework adds the returned view to the container itself.
        return LayoutInflater.from(context).inflate(LayoutIds.fragmentNewsVideoComment,container,false);
    }
    /**
     * Runs on the main thread for a forced page reload. It reapplies the site config, swaps in a
     * new NewsClient, then refreshes, so the new fetch goes through the new client.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload eventPageReload){
        onReloadData();
        presenter = new NewsClient(context);
        onRefreshData();
    }
    @Override
    protected void onReloadData() {
        // Pushes the language site config into the adapter; before initViews there is no adapter,
        // and the config is only read.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if(messageAdapter != null){
            messageAdapter.updateConfig(siteConfig);
        }
    }
    @Override
    public void onTabViewCreated(View rootView) {
        // A client created by onPageReload is kept rather than replaced.
        if (presenter == null) {
            presenter = new NewsClient(context);
        }
        // Order matters: initViews builds the adapter and refresh layout that onReloadData and the
        // first load rely on.
        initViews(rootView);
        onReloadData();
        onRefreshData();
    }
}
