/*
 * A bottom-sheet dialog with one text field that posts either a top-level comment on an article or
 * a reply to an existing comment, depending on isComment. newInstance puts the flags and target
 * into the arguments and the unsent draft into MemoryCache; onCreate reads them back along with
 * the site text labels. onCreateDialog sizes the window and calls attachContentView, which wires
 * the input so that the send key goes through handleEditorAction to sendReply. sendReply hands off
 * to postComment or postSubReply. Top-level results go to CommentListener and reply results go to
 * ReplyListener. Most paths close through switchInKeyboardMode; the points-reward path closes
 * through destroyPointsRewardToast instead.
 */
package cn.calsaza.uikit.ui.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.CommentResultResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.LoadActivity;
import res.LayoutIds;
import res.StringIds;
import app.res2.StyleIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;

import error.ApiError;
import callback.ResultCallback;
import listInfo.ResultCallback2;
import app.common.CommonIds;
import app.praise.UserInfo;
import app.helper.MemoryCache;
import app.news.NewsClient;
import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.UserManager;
import strings.KeyboardUtil;

// 资讯通用评论弹窗，底部弹出，分一级评论和二级评论
public class NewsReplyDialogFragment extends BaseDialogFragment {

    /**
     * handleMessage is empty, so this handler is used only to post delayed runnables on the main
     * looper; onDestroy clears them.
     */
    static class ReplyHandler extends MessageHandler<NewsReplyDialogFragment> {
        public ReplyHandler(Looper looper, NewsReplyDialogFragment reference) {
            super(looper, reference);
        }

        @Override
        protected void handleMessage(@NonNull NewsReplyDialogFragment reference, @NonNull Message msg) {

        }
    }

    /**
     * Used by the reply path (postSubReply) and by dismissInDialogMode; top-level comments report
     * through CommentListener instead.
     */
    public interface ReplyListener {
        // 保存草稿
        void saveDraft(String draft);
        // 添加评论
        void addComment(NewsCommentResp item);
    }

    /**
     * On a successful top-level post, onCommentSent fires first, then setDraft(""), then
     * addComment only if the server needs no audit.
     */
    public interface CommentListener {
        void setDraft(String text);
        void addComment(NewsCommentResp item);
        void onCommentSent();
    }

    private Context context;
    private ViewGroup container;
    private EditText commentInput;

    /**
     * The field starts as true, but onCreate sets it to false when there are no arguments, so that
     * case takes the reply path.
     */
    private boolean isComment = true; // 是否为一级评论
    private boolean isFirstComment = false; // 是否抢占了首评
    /**
     * The post or reply is sent to this id, so the server calls treat it as the article id or the
     * parent comment id according to isComment.
     */
    private String targetId; // 一级评论为文章 id，二级评论为一级评论 id
    private String toUser; // 二级评论回复对象的用户名

    private Dialog dialog; // 弹窗

    private NewsClient configStore;
    private ReplyHandler replyHandler;

    private String successText; // 配置
    private String firstCommentText; // 配置
    private String pointsText; // 配置
    private String replyText; // 配置

    /**
     * Read from MemoryCache in onCreate and put back into the input in attachContentView.
     */
    private String unCommittedComment; // 未提交的评论

    // 通知评论列表更新评论
    private CommentListener commentListener;
    private ReplyListener localListener;

    /**
     * Hides the keyboard and the container at once so the sheet vanishes, then dismisses 500 ms
     * later. Once onDestroy has nulled replyHandler, the delayed dismiss is no longer posted.
     */
    private void switchInKeyboardMode() {
        Window window = dialog.getWindow();
        if (dialog != null && window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        KeyboardUtil.hide(commentInput);
        container.setVisibility(View.GONE);
        if (replyHandler != null) {
            replyHandler.postDelayed(this::dismissAllowingStateLoss, 500);
        }
    }

    /**
     * Runs asynchronously: buildComment runs from the user-info callback, so the callback cb fires
     * only after that query answers.
     */
    private void queryUserAndBuildComment(String commentId, String replyText, ResultCallback2<NewsCommentResp> cb) {
        UserManager manager = UserManager.getInstance();
        manager.queryUserInfo(item -> buildComment(commentId, replyText, cb, item));
    }

    /**
     * Builds a local copy of the new comment from the server id, the sent text and the current
     * user's profile, so a list can show it without reloading. It has a fixed relative-time label,
     * zero likes, not liked, and no sub-comments.
     */
    private static void buildComment(String commentId, String replyText, ResultCallback2<NewsCommentResp> cb, UserInfo item) {
        NewsCommentResp comment = new NewsCommentResp();
        comment.setId(commentId);
        comment.setCommentTime("刚刚");
        comment.setContent(replyText);
        comment.setUp(false);
        comment.setUpCount(0);
        NewsCommentResp.User user = new NewsCommentResp.User();
        user.setNickname(item.getNickName());
        user.setUserid(item.getUserId());
        user.setPhoto(item.getAvatarUrl());
        comment.setUser(user);
        comment.setLowerComment(null);
        if (cb != null) {
            cb.onResult(comment);
        }
    }

    // 唤醒键盘
    private void setKeyboardWhenClicked(View v) {
        KeyboardUtil.show(commentInput);
    }

    /**
     * Acts only on IME_ACTION_SEND with non-empty text. A text of two spaces passes
     * TextUtils.isEmpty and is sent. The method returns false in every case, so the event is never
     * marked consumed.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEND == actionId) {
            if (commentInput.getText() == null || TextUtils.isEmpty(commentInput.getText().toString())) {
                return false;
            }
            sendReply(targetId, commentInput.getText().toString());
        }
        return false;
    }

    /**
     * Runs on a touch outside the sheet. Both listeners get the current text as a draft before the
     * sheet closes, so the next dialog can restore it.
     */
    private void dismissInDialogMode() {
        if (commentListener != null) commentListener.setDraft(commentInput.getText().toString());
        if (localListener != null) localListener.saveDraft(commentInput.getText().toString());
        switchInKeyboardMode();
    }

    /**
     * Runs 2 s after the points toast is shown. It closes the dialog, then cancels and releases the
     * shared toast.
     */
    private void destroyPointsRewardToast() {
        dismissAllowingStateLoss();
        if (null != CommonUtil.toast) {
            CommonUtil.toast.cancel();
            CommonUtil.toast = null;
        }
    }


    /**
     * The draft travels through MemoryCache, not the Bundle. onCreate removes it, so only the
     * first onCreate sees it; a recreated fragment starts with an empty field.
     */
    public static NewsReplyDialogFragment newInstance(boolean isComment, boolean isFirstComment, String targetId, String toUser, String unCommittedComment) {

        Bundle args = new Bundle();
        args.putBoolean("NewsReplyDialogFragment.isComment", isComment);
        args.putBoolean("NewsReplyDialogFragment.isFirstComment", isFirstComment);
        args.putString("NewsReplyDialogFragment.id", targetId);
        args.putString("NewsReplyDialogFragment.toUser", toUser);

        MemoryCache.getInstance().put("NewsReplyDialogFragment.unCommitComment", unCommittedComment);

        NewsReplyDialogFragment fragment = new NewsReplyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When no user is signed in, the method opens sign-in and posts nothing. On failure it shows
     * the server message and then closes the sheet.
     */
    private void postComment(String targetId, String content) {
        if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
            openSignIn();
            return;
        }
        configStore.postComment(targetId, content, new ResultCallback<CommentResultResp, ApiError>() {
            private void addServerComment(@NonNull NewsCommentResp item) {
                commentListener.addComment(item);
            }

            @Override
            public void onFail(ApiError error) {
                if (null != error) {
                    CommonUtil.showToast(context, error.getMessage());
                    // For error code 201 the method also opens a certification page under the
                    // configured user index, if an app config exists.
                    if (error.getCode() == 201) {
                        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
                        if (null != appConfig) {
                            LoadActivity.open(getActivity(), appConfig.getUserIndex() + "/security-shCertify.html");
                        }
                    }
                }
                switchInKeyboardMode();
            }

            @Override
            public void onSuccess(CommentResultResp data) {
                // The draft is cleared only after success; on failure the listener keeps whatever
                // draft it held before.
                if (commentListener != null) commentListener.onCommentSent();
                // 清除内容
                if (commentListener != null) commentListener.setDraft("");

                // When the comment needs audit, it is not added to the list; only the server
                // message is shown before closing.
                if (!data.isNeedAudit()) { // 无须审核

                    // The null check runs here, before the user query, and addServerComment later
                    // calls commentListener without checking it again.
                    if (commentListener != null)  queryUserAndBuildComment(data.getCommentId(), content, this::addServerComment);

                    // With a positive point value, the container is hidden but the dialog is not
                    // dismissed here; destroyPointsRewardToast dismisses it 2 s after the toast
                    // shows. The toast reads firstCommentText if this was the first comment,
                    // otherwise pointsText.
                    if (data.getPointValue() > 0) {
                        KeyboardUtil.hide(commentInput);
                        container.setVisibility(View.GONE);
                        // 显示积分奖励
                        showPointsToast(context, isFirstComment ? firstCommentText : pointsText, data.getPoint(), data.getPointName());
                    } else {
                        // Example: with isFirstComment true, firstCommentText shows for 1000 ms in
                        // place of the server message.
                        CommonUtil.showToastWithDuration(context, isFirstComment ? firstCommentText : data.getMessage(), 1000);
                        switchInKeyboardMode();
                    }

                } else {
                    CommonUtil.showToastWithDuration(context, data.getMessage(), 1000);
                    switchInKeyboardMode();
                }
            }
        });
    }

    /**
     * The input is cleared right after dispatch and before any server reply, since content has
     * already been captured. This also happens when the sign-in redirect is taken.
     */
    private void sendReply(String targetId, String content) {
        if (isComment) {
            postComment(targetId, content);
        } else {
            postSubReply(targetId, content);
        }
        commentInput.setText("");
    }

    /**
     * targetId here is the parent comment's id. The signed-out check and the failure handling
     * match postComment, but error code 202 opens a phone-change page.
     */
    private void postSubReply(String targetId, String content) {
        if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
            openSignIn();
            return;
        }
        configStore.replyComment(targetId, content, new ResultCallback<CommentResultResp, ApiError>() {
            private void addServerComment(@NonNull NewsCommentResp item) {
                localListener.addComment(item);
            }

            @Override
            public void onFail(ApiError error) {
                if (null != error) {
                    CommonUtil.showToast(context, error.getMessage());
                    if (error.getCode() == 202) {
                        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
                        if (null != appConfig) {
                            LoadActivity.open(getActivity(), appConfig.getUserIndex() + "/security-chphone.html");
                        }
                    }
                }
                switchInKeyboardMode();
            }

            @Override
            public void onSuccess(CommentResultResp data) {
                // 清除草稿
                if (localListener != null) localListener.saveDraft("");
                // The success text is shown on every success, and the audit message follows it
                // when audit is needed. The sheet always closes afterwards.
                CommonUtil.showToast(context, successText);
                if (!data.isNeedAudit()) { // 无须审核
                    if (localListener != null) queryUserAndBuildComment(data.getCommentId(), content, this::addServerComment);
                } else {
                    CommonUtil.showToastWithDuration(context, data.getMessage(), 1000);
                }
                switchInKeyboardMode();
            }
        });
    }

    /**
     * CommonUtil.toast and toastHandler are shared statics. The handler is created once and reused;
     * the toast is created when absent and released after it is cancelled. The
     * toast's view is replaced on every call.
     */
    private void showPointsToast(Context context, String msg, String points, String pointsCurrency) {
        if (null == CommonUtil.toastHandler) {
            CommonUtil.toastHandler = new Handler();
        }
        if (null == CommonUtil.toast) CommonUtil.toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Inflated with no parent because the view goes into the toast, not into this dialog.
        View toastRoot = LayoutInflater.from(context).inflate(LayoutIds.toastPointsReward, null);
        ((TextView) toastRoot.findViewById(CommonIds.toastMessage)).setText(msg);
        ((TextView) requireViewById(toastRoot, ViewIds.pointsValue)).setText(points);
        ((TextView) requireViewById(toastRoot, ViewIds.pointsName)).setText(pointsCurrency);
        CommonUtil.toast.setView(toastRoot);
        CommonUtil.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

        // Reads the toast's internal fields through CommonUtil.getFieldValue and sets
        // windowAnimations to 0, so the toast appears without an animation. Any failure is only
        // printed, and the toast is still shown.
        try {
            Object mTN = CommonUtil.getFieldValue(CommonUtil.toast, "mTN");
            if (mTN != null) {
                Object mParams = CommonUtil.getFieldValue(mTN, "mParams");
                if (mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = 0;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        CommonUtil.toast.show();
        // After 2000 ms the toast is cancelled and the dialog is dismissed.
        if (CommonUtil.toastHandler != null) {
            CommonUtil.toastHandler.postDelayed(this::destroyPointsRewardToast,2000);
        }
    }


    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setReplyListener(ReplyListener localListener) {
        this.localListener = localListener;
    }

    @Override
    protected void attachContentView(View v) {
        super.attachContentView(v);
        // context must already be set, and onCreate runs before onCreateDialog calls this. The
        // hint falls back to "" without an app config.
        container = requireViewById(v, ViewIds.replyContainer);
        commentInput  =  v.findViewById(ViewIds.commentInput);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        commentInput.setHint(null == appConfig ? "" : appConfig.getDefaultCommentHint());
        commentInput.setOnClickListener(this::setKeyboardWhenClicked);
        // A reply to a user replaces the default hint. Example: replyText "Reply" and toUser
        // "user1" give "Reply@user1".
        if (!TextUtils.isEmpty(toUser)) {
            commentInput.setHint(replyText + "@" + toUser);
        }
        // Send action, and no fullscreen or extract editor in landscape.
        commentInput.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // A raw text type without the multi-line flag, together with no horizontal scrolling, lets
        // the text wrap while the IME still offers the send action.
        commentInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        commentInput.setHorizontallyScrolling(false);
        commentInput.setOnEditorActionListener(this::handleEditorAction);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the text at 200 characters. Pasting 250 characters shows the toast, keeps
                // the first 200 and puts the cursor at the end. The setText call re-enters this
                // method, but the length is then 200, so it does not loop.
                String text = commentInput.getText().toString();
                if (text.length() > 200) {
                    CommonUtil.showToast(context, "最多留言200字");
                    commentInput.setText(text.substring(0, 200));
                    commentInput.setSelection(200);
                }
            }
        });
        // Restores the unsent draft and puts the cursor at its end.
        if (!TextUtils.isEmpty(unCommittedComment)) {
            commentInput.setText(unCommittedComment);
            commentInput.setSelection(unCommittedComment.length());
        }

        KeyboardUtil.show(commentInput);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as context for the rest of the fragment, including config
        // lookups and the network client.
        context = getActivity();
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // Each label uses the site configuration when it exists and falls back to the bundled
        // string resource otherwise.
        successText = null == siteConfig ? getString(StringIds.replySuccess) : siteConfig.getTextReplySuccess();
        firstCommentText = null == siteConfig ? getString(StringIds.grabFirstCommentSuccessfully) : siteConfig.getTextGrabFirstCommentSuccessfully();
        pointsText = null == siteConfig ? getString(StringIds.commentSuccessWithPointsReward) : siteConfig.getTextCommentSuccessWithPointsReward();
        replyText = null == siteConfig ? getString(StringIds.reply) : siteConfig.getTextReply();
        configStore = new NewsClient(context);
        replyHandler = new ReplyHandler(Looper.getMainLooper(), this);
        Bundle args = getArguments();
        // Both flags become false when there are no arguments, whatever default getBoolean is
        // given.
        isComment = null != args && args.getBoolean("NewsReplyDialogFragment.isComment", true);
        isFirstComment = args != null && args.getBoolean("NewsReplyDialogFragment.isFirstComment", false);
        targetId = args == null ? "" : args.getString("NewsReplyDialogFragment.id", "");
        toUser = args == null ? "" : args.getString("NewsReplyDialogFragment.toUser", "");
        // getAndRemove empties the cache entry, so the draft is consumed once.
        unCommittedComment = MemoryCache.getInstance().getAndRemove("NewsReplyDialogFragment.unCommitComment", "");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Uses the bottom-dialog style when an activity is attached, otherwise the base dialog.
        dialog = null == getActivity() ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.bottomDialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup root = null;
        Window window = dialog.getWindow();
        if (null != window) {

            root = (ViewGroup) window.getDecorView();

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is the stored window height minus the status bar, which leaves the status bar
            // uncovered; the cast assumes the host is a BaseActivity.
            lp.height = BaseActivity.windowHeight - ((BaseActivity) getActivity()).getStatusBarHeight();
            lp.windowAnimations = StyleIds.replyDialogAnimation;
            lp.dimAmount = 0.5f;

            window.setAttributes(lp);
        }

        // Passing the decor view as root with attachToRoot false lets the layout's own layout
        // params apply.
        View v = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialogNewsReply, root, false);
        attachContentView(v);
        // A touch outside runs dismissInDialogMode, which saves the draft before closing.
        setOnTouchOutsideListener(dialog, this::dismissInDialogMode);
        dialog.setContentView(v);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed dismissals and nulls the handler, which switchInKeyboardMode
        // checks.
        replyHandler.removeCallbacksAndMessages(null);
        replyHandler = null;
    }

}
