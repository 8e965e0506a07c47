/*
 * Shows the child replies of one comment in a bottom-anchored dialog, with paged loading, a reply
 * box and like toggling. newInstance stores the reply count, comment id and username as arguments,
 * onCreate reads them back, and onCreateDialog builds the window, wires the views, requests the
 * first page and applies the site's text settings. pageIndex and hasMorePages are shared between
 * the load callback and the load-more listener. Typing, posting and liking each first ask
 * UserManager whether a user exists and open sign-in when none does. replyToCommentId and
 * replyToUser hold the reply chosen in the list until the next post finishes.
 */
package cn.calsaza.uikit.ui.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.NewsClient;
import app.praise.UserInfo;
import app.result.Callback2;
import app.result.Result;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CommentResultResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import app.res2.ColorRes2;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import res.StringIds;
import app.res2.StyleIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailSVReplyAdapter;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsCommentResp;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import callback.ResultCallback;

import error.ApiError;

import strings.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailSVReplyDialogFragment extends BaseDialogFragment {
    /**
     * Handed to the adapter when the views are wired; later pages reach the adapter through
     * appendComments instead.
     */
    private final List<NewsCommentResp> replies = new ArrayList<>();
    private String commentId = "";
    private String commentUsername = "";
    private NewsDetailSVReplyAdapter replyAdapter;
    private RecyclerView recyclerView;
    /**
     * Starts at 1; after a successful load that reports more pages it holds the next page to
     * request.
     */
    private int pageIndex = 1;
    /**
     * Checked by onLoadMore so no request is made once the last page has arrived.
     */
    private boolean hasMorePages = false;
    private TextView countView;
    private ViewGroup inputContainer;
    private EditText inputEdit;
    private TextView sendView;
    private SmartRefreshLayout refreshLayout;

    /**
     * An empty or null value means a sent reply goes to commentId; it is reset after each post,
     * whether it succeeds or fails.
     */
    private String replyToCommentId;
    private NewsCommentResp.User replyToUser = null;

    /**
     * Both formats are filled by applyTextConfig from the site config or from string resources,
     * and are later used with String.format.
     */
    private String replyCountFormat;
    private String replyHintFormat;

    private final String TAG = NewsDetailSVReplyDialogFragment.class.getSimpleName();
    private Context activity;
    /**
     * Last seen height of the visible window frame, compared on each layout pass to tell the
     * keyboard opening from closing.
     */
    private int windowHeight;
    private int visibleFrameHeight;
    /**
     * Shown in the count label until a page arrives with the server's own total.
     */
    private int totalReplyCount;
    private Dialog dialog;

    /**
     * 评论接口
     */
    private NewsClient commentService;

    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);

        // The view is not laid out yet, so this reads 0; the first layout pass therefore takes the
        // "frame grew" branch of onLayoutChanged and sets the normal input style.
        windowHeight = contentView.getHeight();
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        if(null != observer && observer.isAlive()) {
            // Runs on every global layout, which is how a keyboard resize is noticed.
            observer.addOnGlobalLayoutListener(() -> onLayoutChanged(contentView));
        }

        ImageView closeButton = contentView.findViewById(ViewIds.closeIcon);
        closeButton.setOnClickListener(v -> onCloseClicked(v));

        refreshLayout = contentView.findViewById(ViewIds.refreshLayout);
        // Auto load-more triggers onLoadMore when the list reaches its end.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));

        countView = contentView.findViewById(ViewIds.replyCountText);
        ImageView dismissButton = contentView.findViewById(ViewIds.dismissIcon);
        dismissButton.setOnClickListener(v -> onDismissClicked(v));

        inputContainer = contentView.findViewById(ViewIds.inputContainer);
        inputEdit = contentView.findViewById(ViewIds.replyInput);
        // The listener returns false, so the EditText still handles the touch normally while the
        // sign-in check runs.
        inputEdit.setOnTouchListener((v, event) -> onInputTouch(v, event));
        // Keeps the keyboard from switching to a fullscreen extract editor and gives it a send
        // key, which onEditorAction handles.
        inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEND);
        inputEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        sendView = contentView.findViewById(ViewIds.sendButton);
        sendView.setOnClickListener(v -> onSendClicked(v));

        // 设置评论列表
        recyclerView = contentView.findViewById(ViewIds.replyList);
        LinearLayoutManager layoutManager = new FixLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(activity)
                .paint(PaintFactory.createResColorPaint(activity, ColorRes2.divider, 23.0F))
                .edgePaint(PaintFactory.createResColorPaint(activity, ColorRes2.divider, 4.0F))
                .showLastDivider(true)
                .build();
        // showLastDivider also draws a divider below the final row.
        recyclerView.addItemDecoration(divider);

        replyAdapter = new NewsDetailSVReplyAdapter(activity);
        recyclerView.setAdapter(replyAdapter);
        replyAdapter.refresh(replies);
        // The second argument is read as a flag: 1 picks the reply target and 2 toggles a like.
        replyAdapter.setOnClickItemListener((int position, int layoutId, Object data) -> onReplyItemAction(position, layoutId, data));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle args = getArguments();
        // With no arguments all three values fall back to 0 or an empty string.
        totalReplyCount = null == args ? 0 : args.getInt("SVReplyDialogFragment.totalReplyCount", 0);
        commentId = null == args ? "" : args.getString("SVReplyDialogFragment.commentId", "");
        commentUsername = null == args ? "" : args.getString("SVReplyDialogFragment.commentUsername", "");

        commentService = new NewsClient(activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an activity the base class's dialog is used; otherwise the bottom-dialog style
        // is applied.
        if(null == getActivity()) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.bottomDialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup root = null;
        if (null != window) {
            root = (ViewGroup) window.getDecorView();

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is fixed at 460 dp converted to pixels, and the width fills the screen.
            lp.height = DensityUtil.dpToPx(activity, 460.0F);
            lp.windowAnimations = StyleIds.bottomDialogAnimation;
            window.setAttributes(lp);
        }
        View contentView = LayoutInflater.from(getActivity())
                .inflate(LayoutIds.replyDialog, root, false);

        // The views must be wired before loadReplies, whose callbacks use refreshLayout and
        // countView, and before applyTextConfig, which skips any view that is still null.
        attachContentView(contentView);
        loadReplies();
        applyTextConfig();

        // Tapping outside hides the keyboard before dismissing.
        setOnTouchOutsideListener(dialog, () -> dismissKeyboardAndDialog());

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh client is created on every resume as well as in onCreate.
        commentService = new NewsClient(activity);
    }

    private void dismissKeyboardAndDialog() {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // The keyboard is kept hidden at the window level and also hidden from the input
            // field; dismissAllowingStateLoss lets this run even after the fragment state has been
            // saved.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        KeyboardUtil.hideKeyboard(inputEdit);
        dismissAllowingStateLoss();
    }

    private void onPageLoaded(PageNewsCommentResp data) {
        // The footer is stopped first, so its spinner ends even when the response is null.
        refreshLayout.finishLoadMore();
        if(null == data) {
            return;
        }
        PageInfoResp pageInfoResp = data.getPageInfo();

        // Example: current page 2 of 5 gives hasMorePages true, and pageIndex becomes 3 below;
        // page 5 of 5 disables load-more and leaves pageIndex at 5.
        pageIndex = null == pageInfoResp ? pageIndex : pageInfoResp.getCurrentPage();
        hasMorePages = null != pageInfoResp && pageInfoResp.getCurrentPage() < pageInfoResp.getTotalPage();

        // Uses the server's overall total, or 0 when there is no page info.
        countView.setText(String.format(replyCountFormat, null == pageInfoResp ? 0 : pageInfoResp.getTotalCountAll()));

        if(hasMorePages) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.finishLoadMore(true);
            pageIndex += 1;
        } else {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Every successful page is appended, the first one included.
        showReplies(false, data.getInfoList());
    }

    private void onPageLoadFailed() {
        countView.setText(String.format(replyCountFormat, 0));
        refreshLayout.finishLoadMore(false);
        // On a first-page failure the count shows 0 and the adapter is left as it is; on later
        // pages appending null does nothing.
        showReplies(1 == pageIndex, null);
    }

    private void replaceReplies(List<NewsCommentResp> comments) {
        // An empty or null list only resets the label and keeps the rows already shown.
        if(null == comments || comments.isEmpty()) {
            countView.setText(String.format(replyCountFormat, 0));
        } else {
            countView.setText(String.format(replyCountFormat, comments.size()));
            replyAdapter.refresh(comments);
        }
    }

    private void showReplies(boolean refresh, List<NewsCommentResp> comments) {
        if(refresh) {
            replaceReplies(comments);
        } else {
            appendReplies(comments);
        }
    }

    /**
     * The argument keys here must match the ones read in onCreate.
     */
    public static NewsDetailSVReplyDialogFragment newInstance(int totalCount, String commentId, String username) {
        NewsDetailSVReplyDialogFragment instance = new NewsDetailSVReplyDialogFragment();
        Bundle args = new Bundle();
        args.putInt("SVReplyDialogFragment.totalReplyCount", totalCount);
        args.putString("SVReplyDialogFragment.commentId", commentId);
        args.putString("SVReplyDialogFragment.commentUsername", username);
        instance.setArguments(args);
        return instance;
    }

    private void loadReplies() {
        // Requests page pageIndex of the replies under commentId; the result goes to onPageLoaded
        // or onPageLoadFailed.
        commentService.fetchChildComments(commentId, pageIndex,
                new ResultCallback<PageNewsCommentResp, ApiError>() {
                    @Override
                    public void onFail(ApiError err) {
                        onPageLoadFailed();
                    }

                    @Override
                    public void onSuccess(PageNewsCommentResp resp) {
                        onPageLoaded(resp);
                    }
                }
        );
    }

    private void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        if(hasMorePages) {
            recyclerView.setVisibility(View.VISIBLE);
            loadReplies();
        }
    }

    private void appendReplies(List<NewsCommentResp> comments) {
        if(null == comments || comments.isEmpty()) {
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        replyAdapter.appendComments(comments);
    }

    private void onCloseClicked(View view) {
        dismissKeyboardAndDialog();
    }

    /**
     * Unlike the close icon, this dismisses without hiding the keyboard first.
     */
    private void onDismissClicked(View view) {
        dismissAllowingStateLoss();
    }

    private void applyTextConfig() {
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(activity);
        // When there is no site config, the formats and send label come from string resources;
        // otherwise the config's texts are used.
        replyCountFormat = null == textConfig ? getString(StringIds.replyCountFormat) : textConfig.getTextNumberOfReply();
        replyHintFormat = null == textConfig ? activity.getString(StringIds.replyToFormat) : textConfig.getTextReplySomeone();
        // The null checks allow this to run before the views exist.
        if (countView != null) {
            countView.setText(String.format(replyCountFormat, totalReplyCount));
        }
        if (inputEdit != null) {
            inputEdit.setHint(String.format(replyHintFormat, commentUsername));
        }
        if(null != replyAdapter) {
            replyAdapter.applyTextConfig(textConfig);
        }
        if(null != sendView) {
            sendView.setText(null == textConfig ? getString(StringIds.send) : textConfig.getTextSend());
        }
    }

    private boolean onInputTouch(View v, MotionEvent event) {
        // Each touch starts an asynchronous check for a user; the answer arrives in
        // onInputFocusChanged.
        UserManager.getInstance().queryUserExists(res -> onInputFocusChanged(res));
        return false;
    }


    /**
     * 输入框键盘点击“发送”事件响应
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor's default handling of the action in place.
        if (EditorInfo.IME_ACTION_SEND == actionId) {
            sendReply();
        }
        return false;
    }

    /**
     * 输入框旁边的“发送”按钮事件响应
     */
    private void onSendClicked(View view) {
        sendReply();
    }

    private void sendReply() {
        String target = inputEdit.getText().toString();
        // Only a completely empty field is ignored; whitespace-only text is still sent.
        if (TextUtils.isEmpty(target)) {
            return;
        }
        // The field is cleared and the keyboard hidden before the sign-in check and network call
        // run.
        inputEdit.setText("");
        KeyboardUtil.hideKeyboard(inputEdit);

        // 未选中被回复的评论时回复当前评论
        if (TextUtils.isEmpty(replyToCommentId)) {
            postComment(commentId, target);
        } else {
            postComment(replyToCommentId, target);
        }
    }

    private void postComment(String commentId, String content) {
        // Posting waits for the user check, then continues in onCommentPermitted with the chosen
        // target id.
        UserManager.getInstance().queryUserExists(res -> onCommentPermitted(commentId, content, res));
    }

    private void onReplyItemAction(int position, int flag, Object data) {
        switch (flag)
        {
            case 1:
            {
                // For flag 1 the tapped reply becomes the target, and the hint switches to that
                // reply's username.
                NewsCommentResp resp = (NewsCommentResp) data;
                NewsCommentResp.User user = resp.getUser();
                replyToCommentId = resp.getId();
                replyToUser = user;
                String username = resp.getUsername();
                inputEdit.setHint(String.format(replyHintFormat, username));
                break;
            }
            case 2:
                // For flag 2 the data wraps the comment together with a callback that reports the
                // like outcome to the adapter.
                onLikeClicked((Result<NewsCommentResp>) data);
                break;
        }
    }

    private void onInputFocusChanged(Boolean isPermitted) {
        // With no user, sign-in opens and the field is not made focusable.
        if (!isPermitted) {
            openSignIn();
            return;
        }
        // Restores the focusability that onLayoutChanged removes when the keyboard closes.
        inputEdit.requestFocus();
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
    }

    private void onLayoutChanged(View contentView) {
        final Rect r = new Rect();
        // The visible frame shrinks when the keyboard opens. Example: going from 1800 to 1100
        // switches to the focused style, and going back to 1800 restores the normal style.
        contentView.getWindowVisibleDisplayFrame(r);
        visibleFrameHeight = r.bottom - r.top;
        if (visibleFrameHeight < windowHeight) {
            windowHeight = visibleFrameHeight;
            inputContainer.setBackgroundResource(DrawableIds2.inputBackgroundFocused);
            inputEdit.setTextColor(DrawableUtil.getColor(activity, ColorRes2.inputTextFocused));
        } else if (visibleFrameHeight > windowHeight) {
            windowHeight = visibleFrameHeight;
            inputContainer.setBackgroundResource(DrawableIds2.inputBackgroundNormal);
            inputEdit.setTextColor(DrawableUtil.getColor(activity, ColorRes2.inputTextNormal));
            // Once the keyboard closes, the field cannot take focus until a touch passes the user
            // check in onInputFocusChanged.
            inputEdit.setFocusable(false);
        }
    }

    private void onCommentPermitted(String targetId, String content, Boolean isPermitted) {
        if (!isPermitted) {
            openSignIn();
            return;
        }
        commentService.replyComment(targetId, content, new ResultCallback<CommentResultResp, ApiError>() {

            // Builds a local copy of the new reply from the returned id and the current user, puts
            // it at the top of the list and scrolls there; the reply target is reset even when no
            // data came back.
            private void addComment(CommentResultResp data, String content, UserInfo userInfo) {
                if (data != null) {
                    NewsCommentResp comment = new NewsCommentResp();
                    comment.setId(data.getCommentId());
                    // A fixed label stands in for the time, because the response gives no
                    // timestamp.
                    comment.setCommentTime("刚刚");
                    comment.setContent(content);
                    comment.setUp(false);
                    comment.setUpCount(0);

                    NewsCommentResp.User user = new NewsCommentResp.User();
                    user.setNickname(userInfo.getNickName());
                    user.setUserid(userInfo.getUserId());
                    user.setPhoto(userInfo.getAvatarUrl());
                    comment.setUser(user);

                    comment.setLowerComment(null);

                    // replyToUser is read when this runs, after the user-info lookup, not when the
                    // post was sent.
                    comment.setRepliedUser(replyToUser);

                    replyAdapter.addTopComment(comment);
                    recyclerView.scrollToPosition(0);
                }
                replyToUser = null;
                replyToCommentId = "";
            }

            @Override
            public void onFail(ApiError err) {
                // A toast appears only when the error carries a message; the reply target is
                // cleared either way.
                if (!TextUtils.isEmpty(err.getMessage())) {
                    CommonUtil.showToast(activity, err.getMessage(), 1000);
                }
                inputEdit.setFocusable(false);
                replyToUser = null;
                replyToCommentId = "";
            }

            @Override
            public void onSuccess(CommentResultResp data) {
                inputEdit.setFocusable(false);//获取数据即代表本次评论成功，需失焦
                // User details are fetched asynchronously before the local comment is built.
                UserManager.getInstance().queryUserInfo(res -> addComment(data, content, res));
            }
        });
    }

    private void onLikeClicked(Result<NewsCommentResp> result) {
        Callback2 callback = result.getCallback();
        UserManager.getInstance().queryUserExists(res -> applyLikeResult(callback, result, res));
    }

    private void applyLikeResult(Callback2 callback, Result<NewsCommentResp> result, Boolean isPermitted) {
        // Without a user, sign-in opens and the adapter's callback is cancelled, so the like is
        // not applied.
        if (!isPermitted) {
            openSignIn();
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        NewsCommentResp comment = result.getData();
        if (comment == null) {
            return;
        }
        final String finalCommentId = comment.getId();
        // The like state is captured before the request. On success it is flipped: false with 7
        // likes becomes true with 8, and true with 8 becomes false with 7.
        final boolean isUp = comment.isUp();
        commentService.likeComment(finalCommentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError err) {
                // With a null error the toast shows an empty text; the callback is cancelled in
                // both cases.
                String s = err == null ? "" : err.getMessage();
                Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onSuccess(String data) {
                comment.setUp(!isUp);
                int upCount = comment.getUpCount();
                if (comment.isUp()) {
                    comment.setUpCount(upCount + 1);
                } else {
                    comment.setUpCount(upCount - 1);
                }
                if (callback != null) {
                    callback.onSuccess(comment);
                }
            }
        });
    }
}
