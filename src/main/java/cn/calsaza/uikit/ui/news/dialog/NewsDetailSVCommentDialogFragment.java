/*
 * Shows a bottom-sheet dialog that lists a news item's comments page by page and lets the user
 * post new comments, reply to comments and toggle likes. The news item is handed over through
 * MemoryCache by newInstance and read back once in onCreate. onCreateDialog then builds the
 * window, binds the views, requests the first page and applies the site's texts. Paging state
 * (currentPage, hasMorePages) is advanced in showPage and read by onLoadMore. Reply state
 * (isReplying, replyTarget, replyPosition) is set by startReply, read by submitInput and reset by
 * the reply callbacks. A global layout listener compares visible-frame heights to restyle the
 * input when the keyboard opens or closes.
 */
package cn.calsaza.uikit.ui.news.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CommentResultResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.LoadActivity;
import res.ColorIds;
import cn.calsaza.uikit.ui.news.DrawableIds;
import res.LayoutIds;
import app.res2.StringRes;
import app.res2.StyleIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailSVCommentAdapter;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsCommentResp;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.praise.UserInfo;
import app.news.NewsClient;
import result.ActionCallback;
import app.result.Result;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;
import app.helper.MemoryCache;
import strings.KeyboardUtil;
import error.ApiError;
import callback.ResultCallback;

import java.util.List;

import res.StringIds;

/**
 * 资讯评论对话框
 */
public class NewsDetailSVCommentDialogFragment extends BaseDialogFragment {

    /**
     * MemoryCache key under which newInstance parks the news item until onCreate takes it out with
     * getAndRemove, so each put is consumed by one fragment.
     */
    private static final String NEWS_DETAIL_KEY = NewsDetailSVCommentDialogFragment.class.getSimpleName() + ".newsDetail";

    private final String tag = NewsDetailSVCommentDialogFragment.class.getSimpleName();

    private Context context;
    private NewsClient commentService;
    /**
     * Visible window-frame height from the latest layout pass; compared with lastDisplayHeight to
     * detect the keyboard opening or closing.
     */
    private int displayHeight;
    private int lastDisplayHeight;
    private Dialog dialog;

    private TextView countText;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout inputLayout;
    private TextView inputEdit;
    private TextView sendText;
    private RecyclerView recyclerView;
    private NewsDetailSVCommentAdapter adapter;
    private NewsDetailResp newsDetail;

    private String commentCountFormat;
    private String replyHintFormat;
    private String defaultHint;
    private String grabFirstText;
    private String successWithPointsText;

    // 是否有更多页
    private boolean hasMorePages;
    /**
     * Page number to request next; showPage moves it past the page just shown while more pages
     * remain.
     */
    private int currentPage = 1;
    // 是否正在回复
    private boolean isReplying = false;
    /**
     * Comment being replied to and its adapter position, set by startReply and cleared to null and
     * -1 once the reply request finishes.
     */
    private NewsCommentResp replyTarget = null;
    private int replyPosition = -1;
    /**
     * True while the item had zero comments at open time; it picks the "grab first comment" toast
     * for the first successful post and is then cleared.
     */
    private boolean noComments = false;
    private boolean isSubReply = false;

    public NewsDetailSVCommentDialogFragment() {
        this.hasMorePages = false;
    }
    
    /**
     * Hides the soft input through both the window mode and the keyboard helper before dismissing,
     * so the keyboard does not stay up after the sheet goes. dismissAllowingStateLoss lets this
     * run from network callbacks even after the state is saved.
     */
    private void closeDialog() {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        KeyboardUtil.hideKeyboard(inputEdit);
        dismissAllowingStateLoss();
    }

    /**
     * 显示留言
     */
    private void showPage(PageNewsCommentResp page) {
        // Load-more is ended before the null check, so the footer stops spinning even when no page
        // came back.
        refreshLayout.finishLoadMore();
        if (page == null) {
            return;
        }

        PageInfoResp pageInfo = page.getPageInfo();
        // The server's page number wins when present; with no page info the old value is kept and
        // hasMorePages turns false.
        currentPage = pageInfo == null ? currentPage : pageInfo.getCurrentPage();
        hasMorePages = pageInfo != null && currentPage < pageInfo.getTotalPage();
        countText.setText(String.format(commentCountFormat, pageInfo == null ? 0 : pageInfo.getTotalCount()));

        if (hasMorePages) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.finishLoadMore(true);
            // Example: page 1 of 3 gives hasMorePages true and currentPage becomes 2 for the next
            // fetch; page 3 of 3 ends paging and leaves currentPage at 3.
            ++currentPage;
        } else {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // 刷新或者增加数据
        showComments(false, page.getInfoList());
    }

    /**
     * A failed first page shows a count of 0 and goes through refreshComments with null. A failed
     * later page appends null, which appendComments ignores, so the rows already loaded stay.
     */
    private void showLoadError() {
        if (currentPage == 1) {
            countText.setText(String.format(commentCountFormat, 0));
        }
        // 加载动态失败, 执行回调
        refreshLayout.finishLoadMore(false);
        showComments(currentPage == 1, null);
    }

    private void onCloseClicked(View view) {
        closeDialog();
    }

    /**
     * Called by the refresh layout when the user scrolls to the footer; nothing is fetched once
     * showPage has turned hasMorePages off.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (hasMorePages) {
            recyclerView.setVisibility(View.VISIBLE);
            loadComments();
        }
    }

    /**
     * Receives the result of UserManager's user check: signed-out users are sent to sign-in,
     * signed-in users get the input focused and made touch-focusable.
     */
    private void onInputFocusChanged(Boolean exists) {
        if (!exists) {
            // 未登录
            openSignIn();
        } else {
            inputEdit.requestFocus();
            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onInputTouch(View v, MotionEvent event) {
        UserManager.getInstance().queryUserExists(this::onInputFocusChanged);
        return false;
    }

    /**
     * Only the IME send action submits. Returning false leaves the event to the default editor
     * handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEND == actionId) {
            // 提交输入
            submitInput();
        }
        return false;
    }

    private void onSendClicked(View view) {
        // isFastClick on the send view drops rapid repeat taps so one text is not submitted twice.
        if (CommonUtil.isFastClick(sendText)) {
            return;
        }
        // 发送
        submitInput();
    }

    /**
     * Dispatches adapter row actions by type: 1 opens the reply-list dialog, 2 and 3 start a reply
     * to a top-level or nested comment, and 4 toggles a like. For types 1–3, data must be a
     * NewsCommentResp; for type 4 it must be a Result wrapping one.
     */
    private void onItemAction(final int position, int type, final Object data) {
        if (type == 1) {
            final NewsCommentResp item = (NewsCommentResp) data;

            int replyCount = item.getLowerCommentCountValue();
            String fabulousDynamicID = item.getId();
            String fabulousUserAccount = item.getUsername();

            // 查看更多回复
            if (getActivity() != null) {
                NewsDetailSVReplyDialogFragment mCommentExpandFragment = NewsDetailSVReplyDialogFragment.newInstance(replyCount, fabulousDynamicID, fabulousUserAccount);
                // The reply list is added as a separate fragment with an empty tag;
                // commitAllowingStateLoss lets it open even after the activity has saved state.
                getActivity().getSupportFragmentManager().beginTransaction().add(mCommentExpandFragment, "").commitAllowingStateLoss();
            }
        } else if (type == 2) {
            // 回复 一级评论
            isSubReply = false;
            startReply(position, (NewsCommentResp) data);
        } else if (type == 3) {
            // 回复 二级评论
            isSubReply = true;
            startReply(position, (NewsCommentResp) data);
        } else if (type == 4) {
            // 点赞
            handleUpAction((Result<NewsCommentResp>) data);
        }
    }

    private void sendComment(String fabulousDynamicID, String commentString, UserInfo userInfo) {
        // A null user means nobody is signed in, so sign-in opens instead of a request being sent.
        if (userInfo == null) {
            // 未登录
            openSignIn();
        } else {

            commentService.postComment(fabulousDynamicID, commentString, new ResultCallback<CommentResultResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    if (error != null) {
                        CommonUtil.showToast(context, error.getMessage(), 1000);
                        // 关闭输入框底部的文本
                        inputEdit.setFocusable(false);
                        // Error code 201 additionally opens a page built from the app config's
                        // user index; with no config only the toast is shown. Every failure then
                        // closes the dialog.
                        if (error.getCode() == 201){

                            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
                            if(appConfig != null){
                                LoadActivity.open(getActivity(), appConfig.getUserIndex() + "/security-shCertify.html");
                            }
                        }
                    }
                    closeDialog();
                }

                @Override
                public void onSuccess(CommentResultResp result) {
                    // 关闭输入框底部的文本
                    inputEdit.setFocusable(false);
                    // When the server reports that the comment needs review, nothing is added to
                    // the list and only the server message is shown.
                    if(!result.isNeedAudit()){
                        // The new row is built locally from the returned id, the posted text and
                        // the signed-in user's profile, with zero likes and no replies, so the
                        // list updates without a refetch.
                        NewsCommentResp newsCommentNew = new NewsCommentResp();

                        // 设置上评论id
                        newsCommentNew.setId(result.getCommentId());

                        newsCommentNew.setCommentTime("刚刚");
                        newsCommentNew.setContent(commentString);
                        newsCommentNew.setUp(false);
                        newsCommentNew.setUpCount(0);
                        NewsCommentResp.User mUser = new NewsCommentResp.User();
                        mUser.setNickname(userInfo.getNickName());
                        mUser.setUserid(userInfo.getUserId());
                        mUser.setPhoto(userInfo.getAvatarUrl());
                        newsCommentNew.setUser(mUser);
                        newsCommentNew.setLowerComment(null);
                        // 添加顶部数据
                        adapter.addTopComment(newsCommentNew);
                        // 默认回到顶部
                        recyclerView.scrollToPosition(0);

                        if(result.getPointValue() > 0){
                            // A positive point value shows the custom points toast; otherwise a
                            // plain toast shows either the first-comment text or the server
                            // message.
                            showPointsToast(context, noComments ? grabFirstText : successWithPointsText, result.getPoint(), result.getPointName());
                        }else{
                            // 全局toast展示
                            CommonUtil.showToast(context, noComments ? grabFirstText : result.getMessage(), 1000);
                        }
                        // Cleared after the first successful post so later posts in the same
                        // dialog use the normal message.
                        noComments = false;

                    }else{
                        CommonUtil.showToast(context,result.getMessage(), 1000);
                    }

                }
            });

        }

    }

    /**
     * Mirrors sendComment for replies: commentId is the target comment's id, and position is the
     * adapter position under which the reply row is inserted.
     */
    private void sendReply(String commentId, String replyString, int position, UserInfo userInfo) {
        if (userInfo == null) {
            // 未登录
            openSignIn();
        } else {

            commentService.replyComment(commentId, replyString, new ResultCallback<CommentResultResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // 重置状态
                    isReplying = false;
                    replyTarget = null;
                    replyPosition = -1;
                    inputEdit.setHint(defaultHint);
                    // 关闭输入框底部的文本
                    inputEdit.setFocusable(false);
                    Logger.i(tag + ", sendDynamicComment failed");
                    closeDialog();
                }

                @Override
                public void onSuccess(CommentResultResp result) {
                    // 重置状态
                    isReplying = false;
                    replyTarget = null;
                    replyPosition = -1;
                    inputEdit.setHint(defaultHint);
                    // 关闭输入框底部的文本
                    inputEdit.setFocusable(false);
                    // 增加回复数据
                        if (result != null) {
                            // Built like the row in sendComment and inserted under the target
                            // comment via addLowerComment at the stored position.
                            NewsCommentResp newsCommentNew = new NewsCommentResp();

                            newsCommentNew.setId(result.getCommentId());
                            newsCommentNew.setCommentTime("刚刚");
                            newsCommentNew.setContent(replyString);
                            newsCommentNew.setUp(false);
                            newsCommentNew.setUpCount(0);
                            NewsCommentResp.User mUser = new NewsCommentResp.User();
                            mUser.setNickname(userInfo.getNickName());
                            mUser.setUserid(userInfo.getUserId());
                            mUser.setPhoto(userInfo.getAvatarUrl());
                            newsCommentNew.setUser(mUser);
                            newsCommentNew.setLowerComment(null);

                            adapter.addLowerComment(position, newsCommentNew);
                        }

                    // The count text is recomputed from the adapter's item count after the insert.
                    countText.setText(String.format(commentCountFormat, adapter.getItemCount()));
                }
            });

        }
    }

    /**
     * Runs from the delayed task in showPointsToast; nulling the shared toast makes the next
     * showPointsToast create a fresh one.
     */
    private static void cancelToast() {
        Toast toast = CommonUtil.toast;
        if (toast != null) {
            toast.cancel();
            CommonUtil.toast = null;
        }
    }

    /**
     * Runs after the user check for a like action. It sends like or unlike according to the item's
     * current flag and updates the item only on success. It returns without a request when the
     * item is null, has an empty id or no client exists.
     */
    private void onUpToggled(Result<NewsCommentResp> data, Boolean exists) {
        if (!exists) {
            // 未登录
            openSignIn();
        } else {
            ActionCallback actionCallback = data.getCallback();
            NewsCommentResp item = data.getData();
            if (item == null || TextUtils.isEmpty(item.getId()) || commentService == null) {
                return;
            }
            // 已经点赞过
            boolean isUp = item.isUp();
            // upCount is captured before the request so both success handlers work from the count
            // seen when the user tapped.
            final int upCount = item.getUpCount();
            if (isUp) {
                // 取消点赞
                commentService.unlikeComment(item.getId(), new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // 全局toast提示
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            CommonUtil.showMessage(context, error.getMessage());
                        }
                        // 点赞的回调执行
                        if (actionCallback != null) {
                            actionCallback.onCancel();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        item.setUp(false);
                        // isUp was just set to false, so the count drops by one: 5 likes becomes
                        // 4.
                        item.setUpCount(item.isUp() ? upCount + 1 : upCount - 1);
                        // 回调执行
                        if (actionCallback != null) {
                            actionCallback.onSuccess(item);
                        }
                    }
                });
            } else {
                // 执行点赞
                commentService.likeComment(item.getId(), new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // 全局toast提示
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            CommonUtil.showMessage(context, error.getMessage());
                        }
                        // 点赞的回调执行
                        if (actionCallback != null) {
                            // onCancel lets the row undo whatever it showed when the tap happened.
                            actionCallback.onCancel();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        item.setUp(true);
                        // isUp was just set to true, so the count rises by one: 5 likes becomes 6.
                        item.setUpCount(item.isUp() ? upCount + 1 : upCount - 1);
                        // 回调执行
                        if (actionCallback != null) {
                            actionCallback.onSuccess(item);
                        }
                    }
                });
            }
        }
    }

    /**
     * 显示留言
     *
     * @param isRefresh 是否刷新数据
     * @param list      新数据
     */
    private void showComments(boolean isRefresh, List<NewsCommentResp> list) {
        // true replaces the list and count (first page after a failure); false appends a page.
        if (isRefresh) {
            // 刷新数据
            refreshComments(list);
        } else {
            // 加载更多
            appendComments(list);
        }
    }

    private void onLayoutChanged(View view) {
        // getWindowVisibleDisplayFrame gives the area not covered by system windows, so the
        // keyboard shrinks its height.
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        view.getWindowVisibleDisplayFrame(r);
        // lastDisplayHeight starts at the view's height when attached, which is 0 before layout,
        // so the first layout pass takes the "taller" branch and applies the idle style.
        displayHeight = (r.bottom - r.top);
        // Smaller than before means the keyboard appeared: use the editing background and dark
        // text.
        if (displayHeight < lastDisplayHeight) {
            // 键盘弹出
            lastDisplayHeight = displayHeight;
            // 切换输入框样式
            inputLayout.setBackgroundResource(DrawableIds.shape_cccccc_8dp);
            inputEdit.setTextColor(DrawableUtil.getColor(context, ColorIds.color_333333));
        } else if (displayHeight > lastDisplayHeight) {
            // 键盘隐藏
            lastDisplayHeight = displayHeight;
            // 切换输入框样式
            inputLayout.setBackgroundResource(DrawableIds.shape_f6f6f6_8dp);
            // With the keyboard gone the text color is set to the idle background's color, and the
            // input stops taking focus until the next touch passes the user check.
            inputEdit.setTextColor(DrawableUtil.getColor(context, ColorIds.color_f6f6f6));

            // 输入框不可编辑
            inputEdit.setFocusable(false);
        }
    }

    /**
     * Null or empty pages change nothing, leaving the list and its visibility as they were.
     */
    private void appendComments(List<NewsCommentResp> list) {
        if (list == null || list.isEmpty()) {
            // 空数据
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        adapter.appendComments(list);
    }

    /**
     * The news item goes into MemoryCache rather than fragment arguments; onCreate removes it, so
     * a fragment recreated by the system finds null and loadComments does nothing.
     */
    public static NewsDetailSVCommentDialogFragment newInstance(NewsDetailResp newsDetail) {
        NewsDetailSVCommentDialogFragment additionFragment = new NewsDetailSVCommentDialogFragment();
        MemoryCache.getInstance().put(NEWS_DETAIL_KEY, newsDetail);
        return additionFragment;
    }

    /**
     * Focus is given and made touch-focusable before showing the keyboard, since the input is set
     * unfocusable after each send and after the keyboard hides.
     */
    private void startReply(int position, NewsCommentResp item) {
        // 先弹出键盘
        inputEdit.requestFocus();
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);

        // 显示键盘
        KeyboardUtil.showKeyboard(inputEdit);
        String name = item.getUsername();
        // The hint is filled with the target's username through the reply format, and the three
        // reply fields are set so the next submitInput posts a reply.
        inputEdit.setHint(String.format(replyHintFormat, name));
        isReplying = true;
        replyPosition = position;
        replyTarget = item;
    }

    /**
     * 加载动态
     */
    private void loadComments() {

        // Without a news item there is no id to fetch for, so no request is sent and load-more is
        // not finished.
        if(newsDetail == null) return;

        // Both callbacks route into showPage or showLoadError, which hold all paging updates.
        commentService.fetchComments(newsDetail.getId(), currentPage, new ResultCallback<PageNewsCommentResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                showLoadError();
            }

            @Override
            public void onSuccess(PageNewsCommentResp page) {
                showPage(page);
            }
        });
    }

    /**
     * An empty result shows a count of 0 but leaves the adapter's rows as they were; otherwise the
     * count becomes the number of rows received.
     */
    private void refreshComments(List<NewsCommentResp> list) {
        if (list == null || list.isEmpty()) {
            countText.setText(String.format(commentCountFormat, 0));
            return;
        }
        countText.setText(String.format(commentCountFormat, list.size()));
        adapter.refresh(list);
    }

    /**
     * Site config texts override the resource strings set in onCreate, and the bound views are
     * updated with them. It runs after attachContentView, so the view checks only matter if it is
     * called before binding.
     */
    private void loadTexts() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        commentCountFormat = config == null ? getString(StringRes.comment_count) : config.getTextNumberOfComment();
        replyHintFormat = config == null ? context.getString(StringRes.reply_someone) : config.getTextReplySomeone();
        defaultHint = config == null ? context.getString(StringRes.speak_your_opinion) : config.getTextSpeakYourOpinion();
        grabFirstText = config == null ? getString(StringRes.text_grab_first_comment_successfully) : config.getTextGrabFirstCommentSuccessfully();
        successWithPointsText = config == null ? getString(StringRes.text_comment_success_with_points_reward) : config.getTextCommentSuccessWithPointsReward();
        if (countText != null) {
            // Shows the news item's own comment count until the first page arrives and showPage
            // replaces it with the server total.
            countText.setText(String.format(commentCountFormat, newsDetail == null ? "0" : newsDetail.getCommentCount()));
        }
        if (inputEdit != null) {
            inputEdit.setHint(defaultHint);
        }
        if (adapter != null) {
            adapter.applyTextConfig(config);
        }
        if (sendText != null) {
            sendText.setText(config == null ? getString(StringRes.send) : config.getTextSend());
        }
    }

    /**
     * Empty input is ignored. Otherwise the text is cleared and the keyboard hidden before the
     * request, and isReplying picks reply or new comment.
     */
    private void submitInput() {
        String content = inputEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // 清空内容
        inputEdit.setText("");
        // 隐藏键盘
        KeyboardUtil.hideKeyboard(inputEdit);
        if(isReplying){
            // Needs replyTarget set by startReply; isReplying is only true while it is.
            postReply(replyTarget.getId(), content, replyPosition);
        }else{
            postComment(newsDetail.getId(), content);
        }
    }

    /**
     * 发布留言
     */
    private void postComment(String fabulousDynamicID, String commentString) {
        // The user profile is looked up first because the sent row shows the author's name and
        // avatar; a null profile leads to sign-in.
        UserManager.getInstance().queryUserInfo(
                userInfo -> sendComment(fabulousDynamicID, commentString, userInfo)
        );
    }

    /**
     * 发布回复
     */
    private void postReply(String fabulousDynamicID, String commentString, int position) {
        UserManager.getInstance().queryUserInfo(
                userInfo -> sendReply(fabulousDynamicID, commentString, position, userInfo)
        );
    }

    // 显示积分toast
    private void showPointsToast(Context context, String tipText, String pointValue, String pointName) {

        // Handler and toast are static fields shared through CommonUtil. The toast is created when
        // absent and released after it is cancelled, and each call replaces its view.
        if (CommonUtil.handler == null) {
            // Created on the calling thread, which must have a Looper; the main thread does here.
            CommonUtil.handler = new Handler();
        }

        if (CommonUtil.toast == null) {
            // The shared toast is reused when present, so a new call replaces the view of a toast
            // still on screen.
            CommonUtil.toast = Toast.makeText(context, tipText, Toast.LENGTH_SHORT);
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        // 加载Toast 的View 布局
        View layout = inflater.inflate(LayoutIds.toast_reward_points, null);

        // tipText
        TextView contentText = layout.findViewById(StringIds.tv_toast_content);
        // The layout is inflated without a parent because it becomes the toast's own view.
        contentText.setText(tipText);

        // 积分值
        TextView rewardPointsView = requireViewById(layout, ViewIds.tv_toast_reward_points);
        rewardPointsView.setText(pointValue);

        // 积分名称
        TextView rewardPointsNameView = requireViewById(layout, ViewIds.tv_toast_reward_points_text);
        rewardPointsNameView.setText(pointName);

        CommonUtil.toast.setView(layout);
        // 设置Toast显示的位置
        CommonUtil.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        // 取消Toast的弹出动画
        try {
            Object mTN;
            mTN = CommonUtil.getFieldValue(CommonUtil.toast, "mTN");
            if (mTN != null) {
                Object mParams = CommonUtil.getFieldValue(mTN, "mParams");
                if (mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 显示Toast新内容
        CommonUtil.toast.show();
        // 两秒后取消Toast
        if (CommonUtil.handler != null) {
            // The delayed cancel ends the toast after two seconds regardless of LENGTH_SHORT and
            // frees the shared instance.
            CommonUtil.handler.postDelayed(() -> cancelToast(), 2000);
        }
    }

    /**
     * The like is attempted only after the user check, so signed-out users go to sign-in instead.
     */
    private void handleUpAction(Result<NewsCommentResp> data) {
        UserManager.getInstance().queryUserExists(exists -> onUpToggled(data, exists));
    }

    @Override
    protected void attachContentView(View view) {
        super.attachContentView(view);
        // Baseline for keyboard detection; see onLayoutChanged.
        lastDisplayHeight = view.getHeight();
        ViewTreeObserver vto = view.getViewTreeObserver();
        // A listener added to a dead observer throws, so isAlive is checked first.
        if (vto != null && vto.isAlive()) {
            // 监听键盘状态
            vto.addOnGlobalLayoutListener(() -> onLayoutChanged(view));
        }

        // 评论数量
        countText = view.findViewById(ViewIds.tv_comment_information_count);

        // 关闭
        ImageView closeIcon = view.findViewById(ViewIds.iv_comment_container_close);
        closeIcon.setOnClickListener(this::onCloseClicked);

        // 下拉框, 支持加载更多
        refreshLayout = view.findViewById(ViewIds.sv_comment_dynamic_refresh);
        // Auto load-more plus loading when content is not full lets a short first page pull the
        // next one without a manual scroll.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // 输入框
        inputLayout = view.findViewById(ViewIds.rl_comment_edit_container);
        inputEdit = view.findViewById(ViewIds.et_comment_information);
        inputEdit.setOnTouchListener(this::onInputTouch);
        // The send action makes the keyboard's action key submit; no extract UI and no fullscreen
        // keep the sheet visible in landscape.
        inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEND);
        inputEdit.setOnEditorActionListener(this::onEditorAction);

        // 发送
        sendText = view.findViewById(ViewIds.tv_information_dynamic_send);
        sendText.setOnClickListener(this::onSendClicked);

        // 列表
        recyclerView = view.findViewById(ViewIds.rv_comment_container);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.
                Builder(this.context)
                .paint(PaintFactory.createResColorPaint(this.context, ColorIds.color_item_divider, 25.0F))
                .marginPaint(PaintFactory.createResColorPaint(this.context, ColorIds.color_item_divider, 6.0F))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        // Row taps come back through onItemAction with a position, an action type and a data
        // object.
        adapter = new NewsDetailSVCommentAdapter(this.context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemAction);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as context for strings, the network client and the views;
        // the defaults below are used until loadTexts applies site config.
        context = getActivity();
        commentCountFormat = getString(StringRes.comment_count);
        replyHintFormat = context.getString(StringRes.reply_someone);
        defaultHint = context.getString(StringRes.speak_your_opinion);
        grabFirstText = getString(StringRes.text_grab_first_comment_successfully);
        successWithPointsText = getString(StringRes.text_comment_success_with_points_reward);

        //将API服务接口加载到内存
        commentService = new NewsClient(context);

        // Takes and removes the item stored by newInstance, so a second fragment cannot pick it
        // up.
        newsDetail = (NewsDetailResp) MemoryCache.getInstance().getAndRemove(NEWS_DETAIL_KEY, null);
        // 是否还没有评论
        noComments = newsDetail != null && newsDetail.getCommentCountValue() <= 0;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getActivity() == null) {
            // Without an activity the base dialog is used, since the themed dialog needs an
            // activity context.
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.dialog_theme);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup rootView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            rootView = (ViewGroup) window.getDecorView();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // MATCH_PARENT makes the sheet span the full width.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The sheet sits at the bottom with a fixed height of 460 dp converted to pixels.
            layoutParams.height = DensityUtil.dpToPx(context, 460.0F);
            layoutParams.windowAnimations = StyleIds.dialog_animation;
            window.setAttributes(layoutParams);
        }

        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_sv_comment, rootView, false);
        // Views must be bound before loadComments and loadTexts, because both write to them.
        attachContentView(view);

        // 加载第一页的留言
        loadComments();
        // Runs right after the asynchronous fetch starts, so its count text shows until the first
        // page replaces it.
        loadTexts();

        // 设置自动关闭窗口
        setOnTouchOutsideListener(dialog, this::closeDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the client built in onCreate with a new NewsClient for the same
        // context.
        commentService = new NewsClient(context);
    }
}
