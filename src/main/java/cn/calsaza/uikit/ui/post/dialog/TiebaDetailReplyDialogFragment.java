/*
 * A bottom-anchored dialog fragment takes a short text and either posts it as a comment on a
 * target or sends it as a reply to an existing comment through TiebaClient, then reports back
 * through one of two listener interfaces. newInstance puts the mode flags, target id and addressee
 * into the arguments and parks any unsent text in MemoryCache. onCreate reads these back and loads
 * the toast texts, and onCreateDialog builds the window and calls attachContentView to wire up the
 * input field. The IME send action routes to submitPostComment or submitReply, and on success a
 * local comment built from the current user's info goes to the listener. closeDialog hides the
 * keyboard and dismisses after a delay posted on the handler, which onDestroy clears.
 */
package cn.calsaza.uikit.ui.post.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TiebaCommentResultResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.LoadActivity;

import app.praise.UserInfo;

import api2.TiebaClient;

import app.res3.ViewIds;
import res.LayoutIds;
import app.res2.StringRes;
import app.res2.StyleIds;

import app.util.LanguagePrefs;
import app.util.UserManager;
import app.util.AppInfoUtils;

import strings.KeyboardUtil;

import callback.ResultCallback;
import listInfo.ResultCallback2;

import error.ApiError;

import app.helper.MemoryCache;

public class TiebaDetailReplyDialogFragment extends BaseDialogFragment {

    /**
     * Character cap enforced in afterTextChanged; longer input is cut back to this many characters
     * and a toast shows the limit.
     */
    private static final int MAX_COMMENT_REPLY_COUNT = 200;
    /**
     * Set to the hosting activity in onCreate and used for toasts, config lookups and the API
     * client, so it is null before onCreate runs.
     */
    private Context context;
    /**
     * Created in onCreate on the main looper and used only to post the delayed dismiss; onDestroy
     * sets it to null, after which closeDialog posts nothing.
     */
    private FragmentHandler handler;
    /**
     * Selects submitPostComment when true and submitReply when false; onCreate overwrites it, and
     * a missing arguments bundle makes it false.
     */
    private boolean isComment = true;
    private boolean isFirstComment = false;
    /**
     * Post id in comment mode, comment id in reply mode; empty when absent from the arguments.
     */
    private String targetId;
    /**
     * Addressee shown in the hint after "@"; when it is empty the config hint stays.
     */
    private String toUser;
    /**
     * Read once in onCreate with getAndRemove, so a later instance does not pick up the same
     * draft; used to prefill the field.
     */
    private String draftText;
    /**
     * This and the following texts are filled in onCreate, from the site config when present and
     * otherwise from string resources.
     */
    private String replySuccessText;
    private String commentSuccessText;
    private String firstCommentSuccessText;
    private String commentAuditText;
    private String replyAuditText;
    private String replyHint;
    private ViewGroup container;
    private EditText inputEdit;
    private Dialog dialog;
    private TiebaClient tiebaApi;
    /**
     * Comment results go to tiebaListener and reply results to replyListener, but
     * saveDraftAndClose notifies both when both are set.
     */
    private TiebaDetailReplyDialogFragment.TiebaReplyListener tiebaListener;
    private TiebaDetailReplyDialogFragment.ReplyCommentListener replyListener;

    public TiebaDetailReplyDialogFragment() {
    }

    /**
     * Hides the input first and collapses the container at once, so the panel disappears before
     * the window does; dismissAllowingStateLoss runs 500 ms later through the handler.
     */
    private void closeDialog() {
        Window window = dialog.getWindow();
        if (dialog != null && window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        KeyboardUtil.hideKeyboard(inputEdit);

        container.setVisibility(View.GONE);
        if (handler != null) {
            handler.postDelayed(this::dismissAllowingStateLoss, 500);
        }
    }

    /**
     * Hands a callback to queryUserInfo; the local comment is built when that callback delivers
     * the user info.
     */
    private void loadUserAndAddComment(String commentId, String content, final ResultCallback2<ResoldCommentResp> callback) {
        UserManager.getInstance().queryUserInfo(userInfo -> buildLocalComment(commentId, content, callback, userInfo));
    }

    /**
     * Builds a client-side comment: the id comes from the server result, the time is a fixed
     * display string, likes start at zero and unliked, there are no nested comments, and the
     * author fields are copied from userInfo. With a null callback the object is built and
     * dropped.
     */
    private static void buildLocalComment(String commentId, String content, final ResultCallback2<ResoldCommentResp> callback, UserInfo userInfo) {
        ResoldCommentResp localComment = new ResoldCommentResp();
        localComment.setId(commentId);
        localComment.setCommentTime("刚刚");
        localComment.setContent(content);
        localComment.setUp(false);
        localComment.setUpCount(0);

        ResoldCommentResp.User user = new ResoldCommentResp.User();
        user.setNickname(userInfo.getNickName());
        user.setUserid(userInfo.getUserId());
        user.setPhoto(userInfo.getAvatarUrl());
        localComment.setUser(user);
        localComment.setLowerComment(null);
        if (callback != null) {
            callback.onResult(localComment);
        }
    }

    /**
     * The clicked view is ignored; any click reopens the keyboard for the edit field.
     */
    private void showKeyboard(View view) {
        KeyboardUtil.showKeyboard(inputEdit);
    }

    /**
     * Submits only on the send action with non-empty text; a text of only spaces is not empty
     * under TextUtils.isEmpty and is submitted. Returns false in every case.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEND == actionId
                && inputEdit.getText() != null
                && !TextUtils.isEmpty(inputEdit.getText().toString())) {
            submitInput(targetId, inputEdit.getText().toString());
        }
        return false;
    }

    /**
     * Runs on a touch outside the dialog; passes the current text to each listener that is set so
     * the draft survives, then closes.
     */
    private void saveDraftAndClose() {
        if (null != tiebaListener) {
            tiebaListener.saveDraft(inputEdit.getText().toString());
        }
        if (null != replyListener) {
            replyListener.saveDraft(inputEdit.getText().toString());
        }
        closeDialog();
    }

    /**
     * Flags and ids travel in the arguments bundle, but the unsent text goes into the process-wide
     * MemoryCache under a fixed key. onCreate reads the same keys, so the key strings must change
     * together.
     */
    public static TiebaDetailReplyDialogFragment newInstance(boolean isComment, boolean isFirstComment, String id, String toUser, String unSubmitContent) {
        TiebaDetailReplyDialogFragment fragment = new TiebaDetailReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("NewsReplyDialogFragment.isComment", isComment);
        bundle.putBoolean("NewsReplyDialogFragment.isFirstComment", isFirstComment);
        bundle.putString("NewsReplyDialogFragment.id", id);
        bundle.putString("NewsReplyDialogFragment.toUser", toUser);
        MemoryCache.getInstance().put("NewsReplyDialogFragment.unCommitComment", unSubmitContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An empty current user id opens sign-in instead of sending. onFail toasts the server message
     * and closes the dialog whether or not an error object arrives.
     */
    private void submitPostComment(String targetId, String content) {
        final String currentUserId = UserManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(currentUserId)) {
            openSignIn();
            return;
        }
        tiebaApi.sendComment(targetId, content, new ResultCallback<TiebaCommentResultResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                if (null != apiError) {
                    CommonUtil.showToast(context, apiError.getMessage());
                    // Error code 201 also opens a page under the configured user index URL;
                    // replies check code 202 and open a different page.
                    if (apiError.getCode() == 201) {
                        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
                        if (appConfig != null) {
                            String url = appConfig.getUserIndex() + "/security-shCertify.html";
                            LoadActivity.open(getActivity(), url);
                        }
                    }
                }
                closeDialog();
            }

            @Override
            public void onSuccess(TiebaCommentResultResp data) {
                if (null != tiebaListener) {
                    tiebaListener.hideLoading();
                }

                if (null != tiebaListener) {
                    tiebaListener.saveDraft("");
                }

                // Content needing audit is not added locally. The draft was already cleared above
                // on both paths.
                if (data.isNeedAudit()) {
                    CommonUtil.showToast(context, commentAuditText, 1000);
                    closeDialog();
                } else {
                    if (null != tiebaListener) {
                        // The local comment is built only when tiebaListener is set; the toast and
                        // close do not wait for the user info query.
                        loadUserAndAddComment(data.getCommentId(), content, (ResultCallback2<ResoldCommentResp>) this::addComment);
                    }
                    CommonUtil.showToast(context, isFirstComment ? firstCommentSuccessText : commentSuccessText, 1000);
                    closeDialog();
                }
            }

            private void addComment(ResoldCommentResp comment) {
                tiebaListener.addComment(comment);
            }
        });
    }

    /**
     * The field is cleared as soon as the request is issued, not after success, so failed text is
     * not left in the field.
     */
    private void submitInput(String id, String content) {
        if (isComment) {
            submitPostComment(id, content);
        } else {
            submitReply(id, content);
        }
        inputEdit.setText("");
    }

    /**
     * Same flow as submitPostComment but for replies: it checks code 202, never calls hideLoading,
     * and reports to replyListener.
     */
    private void submitReply(String commentId, String content) {
        final String currentUserId = UserManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(currentUserId)) {
            openSignIn();
            return;
        }
        tiebaApi.replyComment(commentId, content, new ResultCallback<TiebaCommentResultResp, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                if (null != apiError) {
                    CommonUtil.showToast(context, apiError.getMessage());
                    if (apiError.getCode() == 202) {
                        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
                        if (appConfig != null) {
                            String url = appConfig.getUserIndex() + "/security-chphone.html";
                            LoadActivity.open(getActivity(), url);
                        }
                    }
                }
                closeDialog();
            }

            @Override
            public void onSuccess(TiebaCommentResultResp data) {

                if (null != replyListener) {
                    replyListener.saveDraft("");
                }

                // Both branches fall through to closeDialog below.
                if (data.isNeedAudit()) {
                    CommonUtil.showToast(context, replyAuditText, 1000);
                } else {
                    CommonUtil.showToast(context, replySuccessText);
                    if (null != replyListener) {
                        loadUserAndAddComment(data.getCommentId(), content, (ResultCallback2<ResoldCommentResp>) this::addComment);
                    }
                }
                closeDialog();
            }

            private void addComment(ResoldCommentResp comment) {
                replyListener.addComment(comment);
            }
        });
    }

    public void setTiebaListener(TiebaDetailReplyDialogFragment.TiebaReplyListener tiebaListener) {
        this.tiebaListener = tiebaListener;
    }

    public void setReplyListener(ReplyCommentListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);
        // The container is looked up as required, while the edit field uses plain findViewById.
        container = requireViewById(contentView, ViewIds.replyContainer);
        inputEdit = contentView.findViewById(ViewIds.replyEdit);

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Starts with the config hint or an empty hint. When toUser is set, it is replaced, e.g.
        // replyHint "Reply" and toUser "u1" give "Reply@u1".
        inputEdit.setHint(appConfig == null ? "" : appConfig.getDefaultCommentHint());
        inputEdit.setOnClickListener(this::showKeyboard);
        if (!TextUtils.isEmpty(toUser)) {
            inputEdit.setHint(replyHint + "@" + toUser);
        }
        // send action, without extract UI and fullscreen editing
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND | 0x10000000 | 0x02000000);
        inputEdit.setRawInputType(1);
        // Lets long text wrap onto more lines instead of scrolling sideways, while the send action
        // stays on the keyboard.
        inputEdit.setHorizontallyScrolling(false);
        inputEdit.setOnEditorActionListener(this::onEditorAction);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting 230 characters shows the toast, sets the first 200 and puts the
                // cursor at 200. The setText call runs this watcher again, but 200 is not over the
                // cap, so it does not loop.
                String text = inputEdit.getText().toString();
                if (text.length() > MAX_COMMENT_REPLY_COUNT) {
                    CommonUtil.showToast(context, "最多留言" + MAX_COMMENT_REPLY_COUNT + "字");
                    inputEdit.setText(text.substring(0, MAX_COMMENT_REPLY_COUNT));
                    inputEdit.setSelection(MAX_COMMENT_REPLY_COUNT);
                }
            }
        });

        // A saved draft is restored with the cursor at its end.
        if (!TextUtils.isEmpty(draftText)) {
            inputEdit.setText(draftText);
            inputEdit.setSelection(draftText.length());
        }

        // The keyboard is requested as soon as the field is wired, so typing can start without a
        // tap.
        KeyboardUtil.showKeyboard(inputEdit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        replySuccessText = siteConfig == null ? getString(StringRes.replySuccess) : siteConfig.getTextReplySuccess();
        commentSuccessText = siteConfig == null ? getString(StringRes.commentSuccess) : siteConfig.getTextCommentSuccess();
        firstCommentSuccessText = siteConfig == null ? getString(StringRes.grabFirstCommentSuccess) : siteConfig.getTextGrabFirstCommentSuccessfully();
        commentAuditText = siteConfig == null ? getString(StringRes.commentSuccessToAudit) : siteConfig.getTextCommentSuccessToAudit();
        replyAuditText = siteConfig == null ? getString(StringRes.replySuccessToAudit) : siteConfig.getTextReplySuccessToAudit();
        replyHint = siteConfig == null ? getString(StringRes.reply) : siteConfig.getTextReply();
        tiebaApi = new TiebaClient(context);
        // Main looper, so the delayed dismiss runs on the UI thread.
        handler = new FragmentHandler(Looper.getMainLooper(), this);
        Bundle args = getArguments();
        // Without arguments, reply mode is chosen and targetId and toUser become empty strings.
        isComment = args != null && args.getBoolean("NewsReplyDialogFragment.isComment", true);
        isFirstComment = args != null && args.getBoolean("NewsReplyDialogFragment.isFirstComment", false);
        targetId = args == null ? "" : args.getString("NewsReplyDialogFragment.id", "");
        toUser = args == null ? "" : args.getString("NewsReplyDialogFragment.toUser", "");

        draftText = MemoryCache.getInstance()
                .getAndRemove("NewsReplyDialogFragment.unCommitComment", "");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an activity the base dialog is used; otherwise the dialog gets the reply style.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.replyDialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup decorView = null;
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The host must be a BaseActivity for this cast. Example: windowHeight 2000 and a
            // status bar of 60 give a 1940-pixel window.
            params.height = BaseActivity.windowHeight - ((BaseActivity) getActivity()).getStatusBarHeight();
            params.windowAnimations = StyleIds.replyDialogAnimation;
            params.dimAmount = 0.5F;
            window.setAttributes(params);
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The decor view only supplies layout parameters (attach is false); the view is attached
        // by setContentView below after attachContentView has wired it.
        View contentView = inflater.inflate(LayoutIds.dialogTiebaReply, decorView, false);
        attachContentView(contentView);
        // A touch outside saves the draft and closes through closeDialog, not through a plain
        // cancel.
        setOnTouchOutsideListener(dialog, () -> saveDraftAndClose());
        dialog.setContentView(contentView);


        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed dismiss so it cannot run on a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * handleMessage is empty; the handler is used only for the runnable posted by closeDialog.
     */
    static class FragmentHandler extends MessageHandler<TiebaDetailReplyDialogFragment> {

        public FragmentHandler(Looper looper, TiebaDetailReplyDialogFragment target) {
            super(looper, target);
        }

        @Override
        protected void handleMessage(TiebaDetailReplyDialogFragment fragment, Message msg) {
        }
    }

    /**
     * Used by the comment path; hideLoading is called only on success.
     */
    public interface TiebaReplyListener {

        void hideLoading();

        void saveDraft(String content);

        void addComment(ResoldCommentResp comment);
    }

    /**
     * Used by the reply path; receives an empty draft on success and the local reply when no audit
     * is needed.
     */
    public interface ReplyCommentListener {

        void saveDraft(String content);

        void addComment(ResoldCommentResp comment);
    }
}
