/*
 * A slide-up panel that shows one top-level comment and pages through its child replies in a
 * RecyclerView. setTopComment is the entry point: it binds the top comment, resets paging and
 * fetches page 1 through NewsClient. appendPage fills the adapter and records whether more pages
 * exist. Scrolling near the list end or pulling up calls loadMore, which the loading flag guards.
 * Like, unlike, reply and profile actions first check the user, then act through ownerFragment. A
 * main-looper handler shows the reply box once 3000 ms pass with no scrolling, using
 * lastScrollTime.
 */
package cn.calsaza.uikit.ui.news.widget;

import error.ApiError;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailReplyAdapter;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsCommentResp;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.news.NewsClient;

import config.AppConfig;

import ads.BusinessNavigator;

import app.util.LanguagePrefs;
import app.util.UserManager;

import callback.ResultCallback;

/**
 * 所有回复列表展开view
 */
public class NewsDetailAllReplyExpandView extends BaseView {

    /**
     * Set in initConfigBeforeView and used for strings, toasts, the API client and the dialog's
     * user lookup.
     */
    private Context context;

    /**
     * headerView and panelView are resized together by setViewHeight; maskView only fades during
     * show and hide.
     */
    private View headerView, maskView;
    /**
     * panelView and contentLayout are the views the slide animations in show and hide move.
     */
    private ViewGroup panelView, toggleLayout, contentLayout;
    private ConsecutiveScrollView scrollView;
    private LoadingFooter loadingFooter;
    private SmartRefreshLayout refreshLayout;
    private NewsDetailReplyView replyView;
    //评论列表
    private RecyclerView recyclerView;
    //回复列表
    private NewsDetailReplyAdapter replyAdapter;
    private LinearLayoutManager layoutManager;
    private TextView replyTitleView, countView;

    /**
     * Client for fetching child comments and for like and unlike requests.
     */
    private NewsClient replyApi;
    /**
     * Labels for the title and the reply count; they come from the site config when one exists,
     * else from string resources.
     */
    private String replyText, allReplyText;

    /**
     * Time of the last scroll step that did not start at offset 0; the handler shows the reply box
     * only once 3000 ms have passed since this time.
     */
    private long lastScrollTime = 0L;
    /**
     * Last visible position that started a page load, so the same position does not trigger twice;
     * resetAndLoad sets it back to 0.
     */
    private int lastPagePosition = 0;
    /**
     * True while a fetchChildComments request is pending; loadMore returns at once and
     * resetAndLoad keeps the current items while it is set.
     */
    private boolean loading = false;
    /**
     * Empty string when no top comment is set; addComment compares it with the replied item's id
     * to tell a reply to the top comment from a reply to a list row.
     */
    private String topCommentId;
    /**
     * Updated in place by the like callbacks when the action came from the top comment, position
     * -1.
     */
    private NewsCommentResp topComment;

    /**
     * Used for login prompts, opening URLs and hosting the reply dialog; each of these is skipped
     * when it is null.
     */
    private BaseFragment ownerFragment;

    /**
     * Bound to the main looper, so delayed checks and message 100 run on the UI thread.
     */
    private ExpandHandler handler;

    /**
     * The constructors only forward to BaseView; fields are filled in by initConfigBeforeView and
     * initView.
     */
    public NewsDetailAllReplyExpandView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailAllReplyExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailAllReplyExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Reads localized text and creates the client and handler; initView posts to the handler, so
     * this must run before initView.
     */
    @Override
    public void initConfigBeforeView() {
        this.context = getContext();
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        // With no site config, for example, the title falls back to the reply string resource.
        replyText = textConfig == null ? context.getString(StringIds.reply) : textConfig.getTextReply();
        allReplyText = textConfig == null ? context.getString(StringIds.all_reply) : textConfig.getTextAllReply();
        replyApi = new NewsClient(context);
        handler = new ExpandHandler(Looper.getMainLooper(), this);
    }

    /**
     * Inflates the layout into this view, wires the toggle, scroll and load-more listeners and
     * builds the reply list.
     */
    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.view_news_detail_all_reply_expand, this);

        headerView = getView(root, ViewIds.header_view);
        panelView = (ViewGroup) getView(root, ViewIds.layout_panel);
        // First auto-show check 3 s after inflation; message 100 shows the reply box only if no
        // scroll happened in the last 3000 ms.
        handler.postDelayed(this::requestHideCheck, 3000);

        toggleLayout = (ViewGroup) getView(root, ViewIds.layout_toggle);
        toggleLayout.setOnClickListener(this::onToggleClick);
        contentLayout = (ViewGroup) getView(root, ViewIds.layout_content);
        maskView = getView(root, ViewIds.view_mask);
        scrollView = getView(root, ViewIds.scroll_view);
        scrollView.setOnVerticalScrollChangeListener(this::onVerticalScroll);
        loadingFooter = getView(root, ViewIds.loading_footer);
        refreshLayout = getView(root, ViewIds.refresh_layout);
        // Pull-up load-more on the refresh layout goes through the same loadMore as the scroll
        // prefetch below.
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        replyTitleView = (TextView) getView(root, ViewIds.tv_reply_title);
        replyTitleView.setText(replyText);
        countView = (TextView) getView(root, ViewIds.tv_reply_count);
        replyView = getView(root, ViewIds.reply_view);
        // The top comment is shown without its divider in this panel.
        replyView.hideDivider();

        recyclerView = getView(root, ViewIds.recycler_view);
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        replyAdapter = new NewsDetailReplyAdapter(context);
        recyclerView.setAdapter(replyAdapter);
        replyAdapter.setOnClickItemListener(this::onItemAction);
        // Prefetches the next page before the user reaches the end of the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // findLastVisibleItemPosition returns a negative value when nothing is laid out.
                if (lastPosition < 0) return;
                if (lastPagePosition != lastPosition) {
                    // Fires only on the exact position five from the end. With 25 items, position
                    // 20 starts a load, and lastPagePosition keeps position 20 from firing again.
                    if (lastPosition == replyAdapter.getItemCount() - 5) {
                        lastPagePosition = lastPosition;
                        loadMore();
                    }
                }
            }
        });
    }

    /**
     * Without this fragment, login prompts, profile links and the reply dialog do nothing.
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.ownerFragment = fragment;
    }

    /**
     * Sends the same message 100 as checkAutoHide.
     */
    private void requestHideCheck() {
        handler.sendEmptyMessage(100);
    }

    private void onToggleClick(View v) {
        toggle();
    }

    /**
     * A scroll that starts at offset 0 schedules a check 3 s later unless the reply box is already
     * visible. Any other scroll step records the time, which makes that pending check skip the
     * reply box while scrolling goes on.
     */
    private void onVerticalScroll(View view, int scrollX, int scrollY, int oldScrollY) {
        if (oldScrollY == 0) {
            if (!replyView.isReplyBoxVisible()) {
                handler.postDelayed(() -> {
                    checkAutoHide();
                }, 3000);
            }
        } else {
            lastScrollTime = System.currentTimeMillis();
        }
    }

    private void checkAutoHide() {
        handler.sendEmptyMessage(100);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    /**
     * A null comment hides the top comment view; otherwise it is bound and its actions are routed
     * with position -1.
     */
    private void bindTopReply(NewsCommentResp topReply) {
        if (topReply == null) {
            replyView.setVisibility(View.GONE);
            return;
        }

        replyView.setVisibility(View.VISIBLE);
        replyView.bindComment(topReply);

        replyView.setOnClickNewsDetailReplyListener(new NewsDetailReplyView.ReplyActionListener() {
            @Override
            public void onReplyClick() {
                // Position -1 marks the top comment, so the draft is stored only on the comment
                // and not in the adapter.
                showReplyDialog(-1, topReply);
            }

            @Override
            public void onMoreClick() {
                showReplyDialog(-1, topReply);
            }

            // onLikeUp sends an unlike request and onLikeDown sends a like request, both with
            // position -1 so the result updates topComment and replyView.
            @Override
            public void onLikeUp(View view, NewsCommentResp item) {
                // queryUserExists answers through a callback; when no user exists, the fragment is
                // asked to handle login.
                UserManager.getInstance().queryUserExists(exists -> {
                    if (!exists) {
                        if (ownerFragment != null) {
                            ownerFragment.checkLogin();
                        }
                    } else {
                        unlikeComment(topReply.getId(), -1);
                    }
                });
            }

            @Override
            public void onLikeDown(View view, NewsCommentResp item) {
                UserManager.getInstance().queryUserExists(exists -> {
                    if (!exists) {
                        if (ownerFragment != null) {
                            ownerFragment.checkLogin();
                        }
                    } else {
                        likeComment(topReply.getId(), -1);
                    }
                });
            }

            @Override
            public void onUserClick() {
                openProfile(topReply);
            }
        });
    }

    /**
     * Action 1 likes, 2 unlikes, 3 opens the reply dialog and 4 opens the profile; other codes and
     * a null item are ignored.
     */
    private void onItemAction(int position, int action, NewsCommentResp item) {
        if (item == null) {
            return;
        }
        switch (action) {
            case 1: {
                UserManager.getInstance().queryUserExists(exists -> {
                    likeAfterLogin(item, position, exists);
                });
            }
            break;
            case 2: {
                UserManager.getInstance().queryUserExists(exists -> {
                    unlikeAfterLogin(item, position, exists);
                });
            }
            break;
            case 3: {
                showReplyDialog(position, item);
            }
            break;
            case 4: {
                openProfile(item);
            }
            break;
        }
    }

    /**
     * When no user exists, the fragment is asked to check login; otherwise the like request goes
     * out for this row.
     */
    private void likeAfterLogin(NewsCommentResp item, int position, Boolean exists) {
        if (!exists) {
            if (ownerFragment != null) {
                ownerFragment.checkLogin();
            }
        } else {
            likeComment(item.getId(), position);
        }
    }

    /**
     * Mirror of likeAfterLogin for the unlike request.
     */
    private void unlikeAfterLogin(NewsCommentResp item, int position, Boolean exists) {
        if (!exists) {
            if (ownerFragment != null) {
                ownerFragment.checkLogin();
            }
        } else {
            unlikeComment(item.getId(), position);
        }
    }

    /**
     * On success a row position of 0 or more updates that adapter row. Otherwise the top comment
     * count goes up by one, for example 4 to 5, and it is marked liked. On failure only a toast
     * with the error message appears.
     */
    private void likeComment(String commentId, int position) {
        if (replyApi == null) return;
        replyApi.likeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String info) {
                if (replyAdapter != null && position >= 0) {
                    replyAdapter.updateUpStatus(position, true);
                } else {
                    int topReplyLikeCount = topComment.getUpCount() + 1;
                    topComment.setUpCount(topReplyLikeCount);
                    topComment.setUp(true);
                    replyView.setLiked(true, topReplyLikeCount);
                }
            }

            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context, error.getMessage());
            }
        });
    }

    /**
     * Mirror of likeComment: the top comment count goes down by one, for example 5 to 4, and it is
     * marked not liked.
     */
    private void unlikeComment(String commentId, int position) {
        if (replyApi == null) return;
        replyApi.unlikeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String info) {
                if (replyAdapter != null && position >= 0) {
                    replyAdapter.updateUpStatus(position, false);
                } else {
                    int topReplyLikeCount = topComment.getUpCount() - 1;
                    topComment.setUpCount(topReplyLikeCount);
                    topComment.setUp(false);
                    replyView.setLiked(false, topReplyLikeCount);
                }
            }

            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context, error.getMessage());
            }
        });
    }

    /**
     * Requests the adapter's current page, or page 1 with no adapter. Success and failure both
     * clear loading and finish the refresh. A null page, null page info, negative total count or
     * null or empty list all go to showEmpty; only a page with items reaches appendPage.
     */
    private void loadComments() {
        loading = true;
        replyApi.fetchChildComments(topCommentId,
                replyAdapter == null ? 1 : replyAdapter.getPage(), new ResultCallback<PageNewsCommentResp, ApiError>() {

                    @Override
                    public void onSuccess(PageNewsCommentResp resultPage) {
                        loading = false;
                        refreshLayout.finishRefresh();
                        if (resultPage == null) {
                            showEmpty();
                        } else {
                            PageInfoResp pageInfo = resultPage.getPageInfo();
                            if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                                showEmpty();
                            } else {
                                if (resultPage.getInfoList() == null || resultPage.getInfoList().isEmpty()) {
                                    showEmpty();
                                } else {
                                    appendPage(resultPage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        loading = false;
                        refreshLayout.finishRefresh();
                        showEmpty();
                    }
                });
    }

    /**
     * Finishes load-more as unsuccessful and clears the no-more-data flag. On page 1 it empties
     * the adapter and hides the footer; on later pages it passes null to appendComments.
     */
    private void showEmpty() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        if (replyAdapter.getPage() == 1) {
            replyAdapter.refresh(null);
            loadingFooter.setVisibility(View.GONE);
        } else {
            replyAdapter.appendComments(null);
        }
    }

    /**
     * The adapter's isLoadingMore flag, set by appendPage, says whether another page exists. When
     * it is false, both the footer and the refresh layout are marked as having no more data.
     */
    public void loadMore() {
        if (loading) return;
        if (replyAdapter.isLoadingMore()) {
            loadingFooter.setNoMoreData(false);
            loadComments();
        } else {
            loadingFooter.setNoMoreData(true);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * The server's current page decides the next one. With currentPage 2 and totalPage 3, more
     * pages exist and the adapter page becomes 3. With currentPage 3, the list gets its no-more
     * row. Null page info stops further loading.
     */
    private void appendPage(PageNewsCommentResp resultPage) {
        if (resultPage == null) return;
        PageInfoResp pageInfo = resultPage.getPageInfo();
        int currentPage = pageInfo == null ? replyAdapter.getPage() :
                pageInfo.getCurrentPage();
        replyAdapter.setLoadingMore(pageInfo != null && currentPage < pageInfo.getTotalPage());

        if (replyAdapter.getPage() == 1) {
            // The total count is shown only with the first page, for example "all replies·12", and
            // 0 when page info is missing.
            countView.setText(allReplyText + "·" + (pageInfo == null ? 0 : pageInfo.getTotalCountAll()));
        }

        // Whether this is page 1 is passed along, so the adapter can tell the first page from
        // later ones.
        replyAdapter.updateComments(replyAdapter.getPage() == 1, resultPage.getInfoList());
        loadingFooter.setVisibility(View.VISIBLE);

        if (replyAdapter.isLoadingMore()) {
            // The adapter page moves forward only when more pages remain, so the next loadComments
            // asks for the next page.
            replyAdapter.setPage(currentPage + 1);
            refreshLayout.finishLoadMore(true);
            loadingFooter.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadingFooter.setNoMoreData(true);
            replyAdapter.addNoMore();
        }
    }

    /**
     * Business users open the business detail screen with a URL built from the base URL and
     * business id; other users open their user page URL through the fragment.
     */
    private void openProfile(NewsCommentResp item) {
        if (item == null) {
            return;
        }
        if (item.isUserBusiness()) {
            String u = AppConfig.getInstance().getBaseUrl() + "/business/detail-" +
                    item.getBusinessId() + ".html";
            if (ownerFragment != null)
                BusinessNavigator.openBusinessDetail(ownerFragment.getActivity(), item.getBusinessId(), u);
        } else {
            if (ownerFragment != null)
                ownerFragment.openUrl(AppConfig.getInstance().getBaseUrl() + "/u/user-" +
                        item.getUserId() + ".html");
        }
    }

    /**
     * Needs a logged-in user id; an empty id triggers the login check instead. The dialog is
     * seeded with the item's saved draft.
     */
    private void showReplyDialog(int position, NewsCommentResp item) {
        String userId = UserManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {//未登录，显示登录界面
            if (ownerFragment != null) {
                ownerFragment.checkLogin();
            }
            return;
        }

        if (item == null) return;
        String repliedUserName = item.getUsername();
        NewsReplyDialogFragment dialogFragment = NewsReplyDialogFragment.newInstance(
                false, false, item.getId(), repliedUserName, item.getUnCommitContent());
        dialogFragment.setReplyListener(new NewsReplyDialogFragment.ReplyListener() {
            @Override
            public void saveDraft(String draftContent) {
                item.setUnCommitContent(draftContent);
                if (position >= 0) {
                    replyAdapter.setDraftContent(position, draftContent);
                }
            }

            @Override
            public void addComment(NewsCommentResp comment) {
                //根据当前评论的id与顶级评论id，判断是回复顶级评论还是回复的二级列表评论
                if (topCommentId.equals(item.getId())) {
                    //回复顶级评论
                    replyAdapter.addTopComment(comment);
                } else {
                    //回复的二级列表评论
                    NewsCommentResp.User repliedUser = new NewsCommentResp.User();
                    repliedUser.setUserid(item.getUserId());
                    repliedUser.setNickname(item.getUsername());
                    repliedUser.setPhoto(item.getUserAvatar());
                    comment.setRepliedUser(repliedUser);
                    replyAdapter.addTopComment(comment);
                }
            }
        });

        // commitAllowingStateLoss lets the dialog be added even after the fragment state has been
        // saved; with no fragment nothing is shown.
        if (ownerFragment != null)
            ownerFragment.getChildFragmentManager().beginTransaction().add(dialogFragment, "")
                    .commitAllowingStateLoss();
    }

    /**
     * Only GONE counts as hidden, so a VISIBLE or INVISIBLE panel is hidden.
     */
    public void toggle() {
        if (View.GONE == getVisibility()) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Made visible first, then panel and content slide up from one own height below into place
     * over 300 ms while the mask fades in over 150 ms.
     */
    public void show() {
        setVisibility(View.VISIBLE);

        Animation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(300);
        panelView.startAnimation(showAnimation);
        contentLayout.startAnimation(showAnimation);
        Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(150);
        maskView.startAnimation(fadeInAnimation);
    }

    /**
     * Slides panel and content down by their own height over 300 ms. The view becomes GONE when
     * the 250 ms mask fade ends, before the slide itself has finished.
     */
    public void hide() {
        Animation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        hideAnimation.setDuration(300);
        panelView.startAnimation(hideAnimation);
        contentLayout.startAnimation(hideAnimation);
        Animation fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(250);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NewsDetailAllReplyExpandView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        maskView.startAnimation(fadeOutAnimation);
    }

    /**
     * Header and panel always get the same height.
     */
    public void setViewHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);

        params = panelView.getLayoutParams();
        params.height = height;
        panelView.setLayoutParams(params);
    }

    /**
     * Resets the paging state and the no-more-data flags, keeps the items if a request is still
     * pending, then loads page 1 directly without going through loadMore.
     */
    private void resetAndLoad() {
        lastPagePosition = 0;
        if (loadingFooter != null)
            loadingFooter.setNoMoreData(false);
        if (refreshLayout != null)
            refreshLayout.setNoMoreData(false);
        if (replyAdapter != null) {
            replyAdapter.reset();
            if (!loading) {
                replyAdapter.clearItems();
            }
        }
        loadComments();
    }

    /**
     * A null comment gives an empty id and hides the top comment view, and the list is still reset
     * and reloaded.
     */
    public void setTopComment(NewsCommentResp topReply) {
        this.topComment = topReply;
        topCommentId = topReply == null ? "" : topReply.getId();
        bindTopReply(topReply);
        resetAndLoad();
    }

    /**
     * MessageHandler passes the view into handleMessage; only message 100 is handled.
     */
    static class ExpandHandler extends MessageHandler<NewsDetailAllReplyExpandView> {

        public ExpandHandler(Looper looper, NewsDetailAllReplyExpandView newsDetailAllReplyExpandView) {
            super(looper, newsDetailAllReplyExpandView);
        }

        @Override
        protected void handleMessage(NewsDetailAllReplyExpandView instance, Message msg) {
            if (100 == msg.what) {
                // If lastScrollTime was 1000 ms ago, nothing happens; at 3000 ms or more the reply
                // box is shown.
                if (System.currentTimeMillis() - instance.lastScrollTime >= 3000) {
                    instance.replyView.showReplyBox();
                }
            }
        }
    }
}
