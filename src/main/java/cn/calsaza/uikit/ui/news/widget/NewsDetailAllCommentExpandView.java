/*
 * Slide-up panel that lists a news item's comments page by page and lets the user like them, reply
 * to them and open authors' pages. setNewsId calls reloadComments, which resets paging and calls
 * loadComments. The response goes to appendComments, or to showEmptyState when it is empty or the
 * call fails, and both update the adapter, the loading footer and the SmartRefreshLayout. Later
 * pages come from pull-up or from the scroll preload through loadMore, which is guarded by the
 * loading flag and the adapter's has-more state.
 */
package cn.calsaza.uikit.ui.news.widget;

import error.ApiError;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsMessageAdapter;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsCommentResp;
import cn.calsaza.uikit.ui.widget.ShadowLayout;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.news.NewsClient;

import app.util.LanguagePrefs;
import app.util.UserManager;

import config.AppConfig;

import callback.ResultCallback;

public class NewsDetailAllCommentExpandView extends BaseView {

    /**
     * 列表项点击类型
     */
    private static final int FULL_REPLY = 3;
    /**
     * Together with FULL_REPLY, these are the type codes the adapter passes to onItemAction; any
     * other code is ignored there.
     */
    private static final int ON_REPLY = 4;
    private static final int USER_HOME = 5;
    private static final int LOWER_COMMENT = 6;

    private ViewGroup headerContainer;
    private ViewGroup contentContainer;
    private ShadowLayout shadowLayout;
    /**
     * 评论文字
     */
    private TextView titleView;
    /**
     * 总评论数量
     */
    private TextView totalCountView;
    private LoadingFooter footer;
    private SmartRefreshLayout refreshLayout;
    /**
     * 评论列表容器
     */
    private RecyclerView recyclerView;
    private NewsMessageAdapter adapter;
    private NewsClient presenter;
    private LinearLayoutManager layoutManager;
    private boolean reloadPending = true;
    /**
     * This is the last visible row that triggered a preload. It stops the same row from calling
     * loadMore twice and is reset to 0 on every reload.
     */
    private int lastScrollPosition = 0;
    /**
     * True while a refresh or load-more request is in flight. loadMore skips while it is set, and
     * reloadComments keeps the current rows instead of clearing them.
     */
    private boolean loading = false;
    private BaseFragment ownerFragment;
    private OnReplyListener replyListener;
    private String newsId;

    private String commentText;
    private String allCommentsText;

    public NewsDetailAllCommentExpandView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailAllCommentExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailAllCommentExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 点赞评论
     */
    private void praiseComment(String commentId, int position) {
        // On success only the row at the position captured here is marked liked. A failure shows
        // the server message as a toast and leaves the row unchanged.
        if (presenter == null) return;
        presenter.likeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                CommonUtil.showToast(context, apiError.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                if (adapter != null) {
                    adapter.setUpState(position, true);
                }
            }
        });
    }

    /**
     * 取消点赞评论
     */
    private void cancelPraiseComment(String commentId, int position) {
        // Mirrors praiseComment, clearing the liked state of the row on success.
        if (presenter == null) return;
        presenter.unlikeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                CommonUtil.showToast(context, apiError.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                if (adapter != null) {
                    adapter.setUpState(position, false);
                }
            }
        });
    }

    /**
     * Handles a failed, null or empty response. finishLoadMore(false) ends the load-more state as
     * failed without marking no more data. On the first page the list is emptied and the footer
     * hidden; on later pages the loaded rows stay and appendData(null) is called.
     */
    private void showEmptyState() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (adapter.getPage() == 1) {
            adapter.refresh(null);
            footer.setVisibility(GONE);
            reloadPending = true;
        } else {
            adapter.appendData(null);
        }
    }

    private void appendComments(PageNewsCommentResp data) {
        if (data == null) return;
        PageInfoResp pageInfoResp = data.getPageInfo();

        // When the response has no page info, this falls back to the adapter's page and hasMore is
        // false, so the list is treated as complete.
        int currentPage = pageInfoResp == null ? adapter.getPage() : pageInfoResp.getCurrentPage();

        // For example, page 2 of totalPage 5 gives hasMore true and moves the adapter to page 3.
        // Page 5 of 5 ends with the no-more footer and the adapter's no-more row.
        boolean hasMore = pageInfoResp != null && currentPage < pageInfoResp.getTotalPage();

        adapter.setLoadingMore(hasMore);
        // The first argument is true only while the adapter is on page 1.
        adapter.setData(adapter.getPage() == 1, data.getInfoList());
        footer.setVisibility(VISIBLE);

        if (adapter.isLoadingMore()) {
            // The page advances only after a successful response, so a failed load-more requests
            // the same page again.
            adapter.setPage(currentPage + 1);
            refreshLayout.finishLoadMore(true);
            footer.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            footer.setNoMoreData(true);
            adapter.addNoMore();
        }
    }

    /**
     * 打开用户主页
     */
    private void openUserHomepage(NewsCommentResp data) {
        if (data == null) return;
        if (ownerFragment != null) {
            // The profile address is the configured base URL plus the user id, opened through the
            // owning fragment. Nothing opens if no fragment was set.
            ownerFragment.openLoadPage(AppConfig.getInstance().getBaseUrl() + "/u/user-" + data.getUserId() + ".html");
        }
    }

    private void onItemAction(int position, int type, Object tag) {
        if (tag == null) return;
        // Replying needs a logged-in user. With an empty current user id, the fragment's login
        // check runs instead and no dialog opens.
        if (type == FULL_REPLY || type == LOWER_COMMENT) {
            if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
                if (ownerFragment != null) {
                    ownerFragment.checkLogin();
                }
                return;
            }
            NewsCommentResp data = (NewsCommentResp) tag;
            String username = data.getUsername();
            // The dialog is seeded with the comment's unsent text, so an unfinished reply
            // reappears.
            NewsReplyDialogFragment dialogFragment = NewsReplyDialogFragment.newInstance(false, false, data.getId(), username, data.getUnCommitContent());
            dialogFragment.setReplyListener(new NewsReplyDialogFragment.ReplyListener() {
                @Override
                public void addComment(NewsCommentResp comment) {
                    adapter.addLowerComment(position, comment);
                }

                @Override
                public void saveDraft(String content) {
                    // The draft is kept on the comment object and mirrored into the adapter.
                    // FULL_REPLY updates the row's draft, and LOWER_COMMENT updates the nested
                    // reply's draft.
                    data.setUnCommitContent(content);
                    if (FULL_REPLY == type) {
                        adapter.setDraft(position, content);
                    }
                    if (LOWER_COMMENT == type) {
                        adapter.setLowerDraft(position, data, content);
                    }
                }
            });
            if (ownerFragment != null) {
                // commitAllowingStateLoss lets the dialog be added even after the fragment's state
                // was saved. The cost is losing the dialog if that state is restored.
                ownerFragment.getChildFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
            }
        } else if (type == USER_HOME) {
            openUserHomepage((NewsCommentResp) tag);
        } else if (type == ON_REPLY) {
            NewsCommentResp data = (NewsCommentResp) tag;
            if (replyListener != null) {
                replyListener.onReply(data);
            }
        }
    }

    /**
     * Only GONE counts as hidden; both VISIBLE and INVISIBLE lead to hide().
     */
    public void toggle() {
        if (View.GONE == getVisibility()) {
            show();
        } else {
            hide();
        }
    }

    public interface OnReplyListener {
        void onReply(NewsCommentResp data);
    }

    @Override
    public void initConfigBeforeView() {
        // The client must exist before setNewsId or loadComments run, since loadComments calls it
        // directly.
        presenter = new NewsClient(context);
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        refreshText(config);
    }

    @Override
    public void initView() {
        View dialogView = View.inflate(context, LayoutIds.NEWS_COMMENT_PAGE, this);
        headerContainer = getView(dialogView, ViewIds.HEADER_CONTAINER);
        contentContainer = getView(dialogView, ViewIds.CONTENT_CONTAINER);
        shadowLayout = getView(dialogView, ViewIds.SHADOW_LAYOUT);
        footer = getView(dialogView, ViewIds.LOADING_FOOTER);
        refreshLayout = getView(dialogView, ViewIds.REFRESH_LAYOUT);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // loading is set before the reload so reloadComments keeps the current rows during
                // the pull-to-refresh. loadMore also ignores requests until the response arrives.
                loading = true;
                footer.setNoMoreData(false);
                refreshLayout.setNoMoreData(false);
                reloadComments();
            }
        });


        titleView = getView(dialogView, ViewIds.COMMENT_TITLE);
        // commentText must already be filled by refreshText, which initConfigBeforeView calls with
        // the site config.
        titleView.setText(commentText);

        totalCountView = getView(dialogView, ViewIds.TOTAL_COUNT);

        recyclerView = getView(dialogView, ViewIds.RECYCLER_VIEW);
        layoutManager = new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        adapter = new NewsMessageAdapter(context);
        adapter.setVideoMode(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnUpListener(new NewsMessageAdapter.UpClickListener() {
            @Override
            public void onUp(View view, int position, NewsCommentResp data) {
                if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
                    if (ownerFragment != null) {
                        ownerFragment.checkLogin();
                    }
                    return;
                }

                praiseComment(data.getId(), position);
            }

            @Override
            public void onCancelUp(View view, int position, NewsCommentResp data) {
                if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
                    if (ownerFragment != null) {
                        ownerFragment.checkLogin();
                    }
                    return;
                }
                cancelPraiseComment(data.getId(), position);
            }
        });
        adapter.setOnClickItemListener(this::onItemAction);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition < 0) return;
                // 滑动到倒数第5项时预加载下一页
                if (lastScrollPosition != lastVisibleItemPosition && lastVisibleItemPosition == (adapter.getItemCount() - 5)) {
                    lastScrollPosition = lastVisibleItemPosition;
                    loadMore();
                }
            }
        });

    }

    public void refreshText(TextSiteConfigResp config) {
        // A null config falls back to string resources. Only the fields change: the title is set
        // from commentText in initView alone, so a later call does not update a title already
        // shown.
        commentText = config == null ? context.getString(StringIds.COMMENT) : config.getTextComment();
        allCommentsText = config == null ? context.getString(StringIds.ALL_COMMENTS) : config.getTextAllComments();
    }

    public void hide() {
        // Slides the panel down by its own height over 300ms and sets it GONE when the animation
        // ends. The same animation runs on the content and the shadow so they move together.
        Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentContainer.startAnimation(animation);
        shadowLayout.startAnimation(animation);
    }


    /**
     * 设置回复监听
     */
    public void setOnViewReplyListener(OnReplyListener listener) {
        replyListener = listener;
    }


    /**
     * 设置拥有此view的fragment，打开某些资源时需要用
     */
    public void setPossessFragment(BaseFragment fragment) {
        ownerFragment = fragment;
    }


    public void setTotalCommentCount(int totalCount) {
        if (totalCountView != null) {
            // Negative counts show as 0, so -2 gives allCommentsText followed by ·0. Nothing
            // happens before initView has found the view.
            totalCountView.setText(allCommentsText + "·" + Math.max(0, totalCount));
        }
    }

    /**
     * New top-level comments go to the head of the list. The call is ignored before initView
     * creates the adapter, or for null.
     */
    public void addComment(NewsCommentResp data) {
        if (adapter != null && data != null) {
            adapter.addItemToHead(data);
        }
    }

    /**
     * 加载或者刷新新的评论
     */
    public void loadComments() {
        // The page comes from the adapter, which appendComments advances after each successful
        // page; with no adapter, page 1 is requested. Every outcome clears loading and ends the
        // refresh animation. Only a response with page info, a non-negative total count and a
        // non-empty list reaches appendComments.
        int page = adapter == null ? 1 : adapter.getPage();
        presenter.fetchComments(newsId, page, new ResultCallback<PageNewsCommentResp, ApiError>() {

            @Override
            public void onFail(ApiError apiError) {
                loading = false;
                refreshLayout.finishRefresh();
                showEmptyState();
            }

            @Override
            public void onSuccess(PageNewsCommentResp data) {

                loading = false;
                refreshLayout.finishRefresh();

                if (data == null) {
                    showEmptyState();
                    return;
                }
                PageInfoResp pageInfoResp = data.getPageInfo();
                if (pageInfoResp == null || pageInfoResp.getTotalCount() < 0) {
                    showEmptyState();
                } else {
                    if (data.getInfoList() == null || data.getInfoList().isEmpty()) {
                        showEmptyState();
                    } else {
                        appendComments(data);
                    }
                }

            }
        });
    }

    public void loadMore() {
        // isLoadingMore holds whether the last response reported more pages. With more pages and
        // nothing in flight, a request starts; otherwise only the footer and refresh layout are
        // marked as having no more data.
        if (adapter.isLoadingMore()) {
            if (loading) return;
            loading = true;
            footer.setNoMoreData(false);
            loadComments();
        } else {
            footer.setNoMoreData(true);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 设置评论对应的新闻ID
     */
    public void setNewsId(String newsId) {
        // Loading starts at once, so the presenter from initConfigBeforeView must already exist.
        this.newsId = newsId;
        reloadComments();
    }

    /**
     * 开启新的评论Reload
     *
     * @see #loadComments()
     */
    private void reloadComments() {
        // Resetting lastScrollPosition lets the scroll preload fire again at the same row for the
        // new list.
        lastScrollPosition = 0;

        if (footer != null) {
            footer.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        if (adapter != null) {
            adapter.reset();
            // During pull-to-refresh, loading is already true, so the old rows stay until the
            // response arrives. Otherwise they are cleared at once.
            if (!loading) {
                adapter.clearItems();
            }
        }

        this.loadComments();
    }


    // 评论展开动画
    public void show() {
        // Visibility is set first so the slide up from one own height below is drawn; hide()
        // reverses this.
        setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        contentContainer.startAnimation(animation);
        shadowLayout.startAnimation(animation);
    }


}
