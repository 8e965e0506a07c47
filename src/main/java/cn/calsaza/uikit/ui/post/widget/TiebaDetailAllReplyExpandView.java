/*
 * Shows one comment and its paged child replies in a panel that slides up from the bottom, loading
 * the replies from TiebaClient and sending likes, unlike calls and replies back through it.
 * initConfigBeforeView creates the client, the tip handler and the title texts that initView then
 * uses, so it must run first. setComment starts each list: it binds the header reply view, bumps
 * loadGeneration and requests the first page. Later pages come from scrolling near the end or from
 * pull-to-load through loadMore and loadPage, and appendPage advances the adapter's page. Like
 * actions carry an item index, or -1 for the header comment, so their callbacks know whether to
 * update a list row or the header.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.post.adapter.TiebaDetailReplyAdapter;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailAllReplyBinding;
import cn.calsaza.uikit.ui.post.dialog.TiebaDetailReplyDialogFragment;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import error.ApiError;

import api2.TiebaClient;

import app.res2.StringRes;

import app.util.LanguagePrefs;
import app.util.UserManager;
import util.DrawableUtil;

import callback.ResultCallback;

public class TiebaDetailAllReplyExpandView extends BaseBindingView<ViewTiebaDetailAllReplyBinding> {
    /**
     * Receives the URL from the header reply view's link-click callback; nothing else in this view
     * calls it.
     */
    public interface RequestSaveImageListener {
        void onSaveImage(String iamgeUrl);
    }

    public TiebaDetailAllReplyExpandView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailAllReplyExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailAllReplyExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Handles message 100 on the main looper by hiding the reply view's divider, unless a scroll
     * was seen less than three seconds ago.
     */
    static class ReplyTipHandler extends MessageHandler<TiebaDetailAllReplyExpandView> {

        public ReplyTipHandler(Looper mainLooper, TiebaDetailAllReplyExpandView owner) {
            super(mainLooper, owner);
        }

        @Override
        protected void handleMessage(TiebaDetailAllReplyExpandView owner, Message msg) {
            // For example, if the last scroll was at 10,000 ms and the message arrives at 12,500
            // ms, the gap is 2,500 ms and the divider stays shown.
            if (msg.what == 100 && (System.currentTimeMillis() - owner.lastTipTime) >= 3000) {
                owner.getBinding().replyView.hideDivider();
            }
        }
    }

    /**
     * Source of child-comment pages and of the like and unlike calls; it is created in
     * initConfigBeforeView, and up and cancelUp return early while it is null.
     */
    private TiebaClient commentRepository;
    private TiebaDetailReplyAdapter replyAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Id sent with each page request; it is set to an empty string when setComment gets null.
     * addComment in the reply dialog compares against it to tell a reply to the header comment
     * from a reply to a row.
     */
    private String currentCommentId;
    private ReplyTipHandler tipHandler;
    private ResoldCommentResp currentComment;
    /**
     * Time in milliseconds of the last nonzero scroll change; the tip handler measures its
     * three-second quiet period from this value.
     */
    private long lastTipTime = 0;
    private String replyText;
    private String allReplyText;
    private RequestSaveImageListener saveImageListener;
    private BaseActivity activity;
    /**
     * Last visible item position that started a load-more, so repeated scroll events at the same
     * position do not fire again; resetList sets it back to 0.
     */
    private int lastVisiblePosition = 0;
    private boolean isRefreshing = false;
    /**
     * True while a page request is running; loadPage drops new requests until a callback clears
     * it.
     */
    private boolean isLoading = false;
    /**
     * Incremented by resetList; each request keeps the value it started with, and a callback whose
     * value no longer matches returns without touching the list.
     */
    private int loadGeneration = 0;

    // 初始化
    @Override
    public void initConfigBeforeView() {
        context = getContext();
        commentRepository = new TiebaClient(context);
        tipHandler = new ReplyTipHandler(Looper.getMainLooper(), this);
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        // A missing site config falls back to the bundled string resources for both labels.
        replyText = textSiteConfigResp == null ? context.getString(StringRes.reply) : textSiteConfigResp.getTextReply();
        allReplyText = textSiteConfigResp == null ? context.getString(StringRes.all_reply) : textSiteConfigResp.getTextAllReply();
    }

    @Override
    public void initView() {
        super.initView();
        // Gives the container a white rounded-rect background built from the listed radii.
        getBinding().container.setBackground(DrawableUtil.createRoundRectDrawable(context, 0xFFFFFFFF, 0f, 0, 20f, 20f, 0f, 0f));
        getBinding().toggleButton.setOnClickListener(this::onToggleClick);
        getBinding().titleText.setText(replyText);
        // Schedules the first divider-hide message three seconds after setup; the handler still
        // checks lastTipTime before acting.
        tipHandler.postDelayed(this::sendHideTipMessage, 3000);
        getBinding().replyView.showReplyBox();
        // 添加滚动监听
        getBinding().scrollView.setOnVerticalScrollChangeListener(this::onScrollChanged);
        // 添加加载更多监听
        getBinding().refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // 初始化列表
        layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // The adapter and layout manager are created here, so loadMore, showEmptyState and
        // appendPage, which use replyAdapter without a null check, depend on initView having run.
        getBinding().recyclerView.setLayoutManager(layoutManager);
        replyAdapter = new TiebaDetailReplyAdapter(context);
        getBinding().recyclerView.setAdapter(replyAdapter);
        replyAdapter.setOnClickItemListener(this::onItemAction);
        // 添加滚动监听
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A position of -1 means nothing is laid out yet, so no load is tried.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                if (lastPosition < 0) {
                    return;
                }
                if (lastVisiblePosition != lastPosition) {
                    // Loads when the last visible row is within five of the end. For example, with
                    // 20 items, position 15 meets 15 >= 15 and triggers loadMore, while position
                    // 14 does not.
                    if (lastPosition >= (replyAdapter.getItemCount() - 5)) {
                        lastVisiblePosition = lastPosition;
                        loadMore();
                    }
                }
            }
        });
    }

    // 展示
    public void show() {
        if (getBinding() == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        // Slides from one full own height below its place (y fraction 1) up to rest (0) over 300
        // ms, while the mask fades in over 150 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        getBinding().container.startAnimation(animation);
        getBinding().bottomBar.startAnimation(animation);
        Animation animationMask = new AlphaAnimation(0f, 1f);
        animationMask.setDuration(150);
        getBinding().mask.startAnimation(animationMask);
    }

    // 隐藏
    public void hide() {
        if (getBinding() == null) {
            return;
        }
        // Reverses show: slides from rest down one own height while the mask fades out over 250
        // ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        getBinding().container.startAnimation(animation);
        getBinding().bottomBar.startAnimation(animation);
        Animation animationMask = new AlphaAnimation(1f, 0f);
        animationMask.setDuration(250);
        animationMask.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view becomes GONE only when the mask fade ends, so toggle still sees it as
                // visible during the animation.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getBinding().mask.startAnimation(animationMask);
    }

    public void toggle() {
        // Only GONE counts as hidden; VISIBLE or INVISIBLE both lead to hide.
        if (View.GONE == getVisibility()) {
            show();
        } else {
            hide();
        }
    }

    @Override
    protected ViewTiebaDetailAllReplyBinding createBinding() {
        // Inflates with attachToRoot true, so the layout's root is added as a child of this view.
        return ViewTiebaDetailAllReplyBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Runs bindReplyView, then resetList, which starts the first page request, and only then gives
     * the adapter its target comment.
     */
    public void setComment(ResoldCommentResp comment) {
        this.currentComment = comment;
        this.currentCommentId = comment == null ? "" : comment.getId();
        bindReplyView(comment);
        resetList();
        if (replyAdapter != null) {
            replyAdapter.setTargetComment(comment);
        }
    }

    public void setOnRequestSaveImageListener(RequestSaveImageListener listener) {
        this.saveImageListener = listener;
    }

    /**
     * The activity is used for sign-in prompts and for the fragment manager that shows the reply
     * dialog. It reaches the reply view only if the binding already exists.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        if (getBinding() != null) {
            getBinding().replyView.setPossessActivity(activity);
        }
    }

    public void loadMore() {
        if (getBinding() == null) {
            return;
        }
        // isLoadingMore holds the has-more flag that appendPage stores from the last page, so when
        // it is false no request is sent and the footers show the end of the list.
        if (replyAdapter.isLoadingMore()) {
            getBinding().noMoreView.setNoMoreData(false);
            loadPage();
        } else {
            getBinding().noMoreView.setNoMoreData(true);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Action 1 likes a row, 2 removes the like, and 3 opens the reply dialog; any other value is
     * ignored. The like actions first check login asynchronously and open sign-in when no user
     * exists.
     */
    private void onItemAction(int index, int actionType, ResoldCommentResp comment) {
        if (comment == null) {
            return;
        }
        switch (actionType) {
            case 1:
                UserManager.getInstance().queryUserExists(isLogin -> {
                    if (isLogin) {
                        // 点赞
                        up(comment.getId(), index);
                    } else {
                        BaseActivity baseActivity = activity;
                        if (baseActivity != null) {
                            baseActivity.openSignIn();
                        }
                    }
                });
                break;
            case 2:
                UserManager.getInstance().queryUserExists(isLogin -> {
                    if (isLogin) {
                        // 取消点赞
                        cancelUp(comment.getId(), index);
                    } else {
                        BaseActivity baseActivity = activity;
                        if (baseActivity != null) {
                            baseActivity.openSignIn();
                        }
                    }
                });
                break;
            case 3:
                // 回复
                showReplyDialog(index, comment);
                break;
            default:
        }

    }

    /**
     * The requested page is the adapter's current page, or 1 if the adapter does not exist yet.
     */
    private void loadPage() {
        // Only one page request per list runs at a time. Both callbacks clear isLoading last, so scroll and
        // pull-to-load triggers during a request are dropped, not queued.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Captured so that a response arriving after setComment or resetList has started a new
        // list is ignored.
        final int generation = loadGeneration;
        commentRepository.getChildComments(currentCommentId, replyAdapter == null ? 1 : replyAdapter.getPage(), new ResultCallback<PageResoldCommentResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (generation != loadGeneration) {
                    return;
                }
                // On failure the refresh spinner is stopped and the empty or end-of-page state is
                // shown through showEmptyState.
                isRefreshing = false;
                if (getBinding() != null) {
                    getBinding().refreshLayout.finishRefresh();
                }
                showEmptyState();
                isLoading = false;
            }

            @Override
            public void onSuccess(PageResoldCommentResp result) {
                if (generation != loadGeneration) {
                    return;
                }
                isRefreshing = false;
                if (getBinding() != null) {
                    getBinding().refreshLayout.finishRefresh();
                }
                if (result == null) {
                    showEmptyState();
                } else {
                    PageInfoResp pageInfo = result.getPageInfo();
                    // A null page info, a negative total count, or a null or empty info list are
                    // all treated as no data.
                    if (pageInfo == null || pageInfo.getTotalCount() < 0) {
                        showEmptyState();
                    } else {
                        if (result.getInfoList() == null || result.getInfoList().isEmpty()) {
                            showEmptyState();
                        } else {
                            appendPage(result);
                        }
                    }
                }
                isLoading = false;
            }
        });
    }

    /**
     * On the first page it clears the adapter and hides the no-more footer; on later pages it
     * passes null to appendComments. finishLoadMore(false) ends the loading state as unsuccessful,
     * and setNoMoreData(false) keeps load-more enabled.
     */
    private void showEmptyState() {
        if (getBinding() == null) {
            return;
        }
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);
        if (replyAdapter.getPage() == 1) {
            replyAdapter.refresh(null);
            getBinding().noMoreView.setVisibility(View.GONE);
        } else {
            replyAdapter.appendComments(null);
        }
    }

    private void appendPage(PageResoldCommentResp page) {
        if (getBinding() == null) {
            return;
        }
        if (page == null) {
            return;
        }
        PageInfoResp pageInfoResp = page.getPageInfo();
        // The server's current page is used when page info is present; otherwise the adapter's
        // page is used, and hasMore is then false.
        int currentPageNumber = pageInfoResp == null ? replyAdapter.getPage() : pageInfoResp.getCurrentPage();
        // For example, page 2 of 3 gives hasMore true and the next request asks for page 3; page 3
        // of 3 gives false and adds the no-more footer.
        boolean hasMore = pageInfoResp != null && currentPageNumber < pageInfoResp.getTotalPage();
        replyAdapter.setLoadingMore(hasMore);
        // The header count is written only for the first page, as the all-replies label, a middle
        // dot and the total count including nested replies.
        if (replyAdapter.getPage() == 1) {
            // 第一页
            getBinding().countText.setText(allReplyText + "·" + (pageInfoResp == null ? 0 : pageInfoResp.getTotalCountAll()));
        }
        // The first page replaces the adapter's items and later pages are appended.
        replyAdapter.updateComments(replyAdapter.getPage() == 1, page.getInfoList());
        if (replyAdapter.isLoadingMore()) {
            replyAdapter.setPage(currentPageNumber + 1);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().noMoreView.setNoMoreData(false);
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().noMoreView.setNoMoreData(true);
            replyAdapter.addNoMore();
        }
    }

    private void sendHideTipMessageNow() {
        if (tipHandler != null) {
            tipHandler.sendEmptyMessage(100);
        }
    }

    /**
     * Clears the paging state and both no-more flags, then starts a fresh first-page request.
     * Existing items are cleared only while isRefreshing is false.
     */
    private void resetList() {
        lastVisiblePosition = 0;
        if (getBinding() != null) {
            getBinding().noMoreView.setNoMoreData(false);
            getBinding().refreshLayout.setNoMoreData(false);
        }
        if (replyAdapter != null) {
            replyAdapter.reset();
            if (!isRefreshing) {
                replyAdapter.clearItems();
            }
        }
        // Bumping the generation makes any request still in flight ignore its result, and clearing
        // isLoading lets the new request start without waiting for it.
        loadGeneration++;
        isLoading = false;
        loadPage();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    /**
     * When scrolling stops (distance 0) and the reply box is hidden, it schedules a divider hide
     * three seconds later; any movement instead records the time, which postpones that hide.
     */
    private void onScrollChanged(View v, int scrollX, int scrollY, int distance) {
        if (distance == 0) {
            if (getBinding() != null) {
                if (!getBinding().replyView.isReplyBoxVisible()) {
                    tipHandler.postDelayed(this::sendHideTipMessageNow, 3000);
                }
            }
        } else {
            lastTipTime = System.currentTimeMillis();
        }
    }

    private void sendHideTipMessage() {
        if (tipHandler != null) {
            tipHandler.sendEmptyMessage(100);
        }
    }

    private void onToggleClick(View v) {
        toggle();
    }

    /**
     * A null comment hides the header reply view. Otherwise the view is bound and its listener
     * routes like actions (index -1), reply dialogs and link clicks back into this view.
     */
    private void bindReplyView(ResoldCommentResp comment) {
        if (getBinding() == null) {
            return;
        }
        if (comment == null) {
            getBinding().replyView.setVisibility(GONE);
        } else {
            getBinding().replyView.setVisibility(VISIBLE);
            getBinding().replyView.bindComment(comment);
            getBinding().replyView.setOnClickTiebaDetailReplyListener(new TiebaDetailReplyView.ReplyListener() {

                private void onCancelUpLoginResult(ResoldCommentResp comment, Boolean isLogin) {
                    if (isLogin) {
                        // 取消点赞
                        cancelUp(comment.getId(), -1);
                    } else {
                        if (activity != null) {
                            activity.openSignIn();
                        }
                    }
                }

                @Override
                public void onLike(View view, ResoldCommentResp resp) {
                    // Checks login asynchronously, then goes to the remove-like request for the
                    // bound comment, or to sign-in.
                    UserManager.getInstance().queryUserExists(isLogin -> onCancelUpLoginResult(comment, isLogin));
                }

                private void onUpLoginResult(ResoldCommentResp comment, Boolean isLogin) {
                    if (isLogin) {
                        // 点赞
                        up(comment.getId(), -1);
                    } else {
                        if (activity != null) {
                            activity.openSignIn();
                        }
                    }
                }

                @Override
                public void onDislike(View view, ResoldCommentResp resp) {
                    // Checks login asynchronously, then goes to the add-like request for the bound
                    // comment, or to sign-in.
                    UserManager.getInstance().queryUserExists(isLogin -> onUpLoginResult(comment, isLogin));
                }

                @Override
                public void onMoreClick() {
                    // Both the more button and the reply box open the dialog for the header
                    // comment, with index -1.
                    showReplyDialog(-1, comment);
                }

                @Override
                public void onReplyBoxClick() {
                    showReplyDialog(-1, comment);
                }

                @Override
                public void onLinkClick(String linkUrl) {
                    if (saveImageListener != null) {
                        saveImageListener.onSaveImage(linkUrl);
                    }
                }
            });
        }
    }

    private void showReplyDialog(int index, ResoldCommentResp comment) {
        // An empty current user id counts as signed out, and the dialog is not shown.
        if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
            if (activity != null) {
                activity.openSignIn();
            }
            return;
        }
        if (comment == null) {
            return;
        }
        String nickname = comment.getUsername();
        // The dialog gets the target comment's id, the author's nickname and any saved draft, so
        // an unsent reply reopens with its earlier text.
        TiebaDetailReplyDialogFragment dialogFragment = TiebaDetailReplyDialogFragment.newInstance(
                false,
                false,
                comment.getId(),
                nickname,
                comment.getUnCommitContent()
        );
        dialogFragment.setReplyListener(new TiebaDetailReplyDialogFragment.ReplyCommentListener() {
            @Override
            public void saveDraft(String newDraft) {
                // The draft is stored on the comment object, and for list rows (index 0 or more)
                // also in the adapter row.
                comment.setUnCommitContent(newDraft);
                if (index >= 0) {
                    replyAdapter.setDraftContent(index, newDraft);
                }
            }

            @Override
            public void addComment(ResoldCommentResp comm) {
                // A reply to the header comment is prepended as is. A reply to a row first gets
                // that row's author attached as the replied user, so the new item can show whom it
                // answers.
                if (currentCommentId.equals(comment.getId())) {
                    replyAdapter.prependComment(comm);
                } else {
                    ResoldCommentResp.User user = new ResoldCommentResp.User();
                    user.setUserid(comment.getUserId());
                    user.setNickname(comment.getUsername());
                    user.setPhoto(comment.getUserAvatar());
                    comm.setRepliedUser(user);
                    replyAdapter.prependComment(comm);
                }
            }
        });
        if (activity != null) {
            // Added with an empty tag using commitAllowingStateLoss. Without an activity the
            // dialog is built but not shown.
            activity.getSupportFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
        }
    }

    private void up(String commentId, int index) {
        if (commentRepository == null) {
            return;
        }
        // On failure the API error message is shown as a toast and nothing in the view changes.
        commentRepository.addCommentLike(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                // A row index lets the adapter mark that row as liked. Index -1 updates the header
                // comment instead; for example, an up count of 7 becomes 8 and the header shows it
                // as liked.
                if (replyAdapter != null && index >= 0) {
                    replyAdapter.setItemUp(index, true);
                } else {
                    int newCount = currentComment.getUpCount() + 1;
                    currentComment.setUpCount(newCount);
                    currentComment.setUp(true);
                    if (getBinding() != null) {
                        getBinding().replyView.updateUp(true, newCount);
                    }
                }
            }
        });
    }

    private void cancelUp(String commentId, int index) {
        if (commentRepository == null) {
            return;
        }
        commentRepository.removeCommentLike(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                // Mirrors up: a row index clears the adapter row's like. Index -1 lowers the
                // header comment's count by one, for example from 8 to 7, and shows it as not
                // liked.
                if (replyAdapter != null && index >= 0) {
                    replyAdapter.setItemUp(index, false);
                } else {
                    int newCount = currentComment.getUpCount() - 1;
                    currentComment.setUpCount(newCount);
                    currentComment.setUp(false);
                    if (getBinding() != null) {
                        getBinding().replyView.updateUp(false, newCount);
                    }
                }
            }
        });
    }

}
