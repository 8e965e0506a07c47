/*
 * Shows a full-screen dialog anchored at the bottom with a text box, an emoji panel and a send
 * button, and posts the text as a comment on a target or a reply to a comment. newInstance stores
 * the mode and target ID as arguments; onCreate reads them with the localized texts,
 * onCreateDialog builds the window and wires views in attachContentView, and onResume creates the
 * client for network calls. A send from the button or the keyboard goes through submitReply, which
 * checks login, calls the client and reports the result with a Toast. The emoji checkbox and text
 * box switch between emoji panel and soft keyboard.
 */
package cn.calsaza.uikit.ui.circle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.CircleClientFactory;

import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res2.StringRes;
import app.res.StringResIds;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.UserManager;

import callback.ResultCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CommunityVideoCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.widget.FaceEditText;
import cn.calsaza.uikit.ui.widget.face.FaceView;

import emoji.FaceItem;

import error.ApiError;

import strings.KeyboardUtil;

public class CircleReplyDialogFragment extends BaseDialogFragment {

    /**
     * Created anew in each onResume with activity as context; sendComment and sendReply post
     * through it.
     */
    private CircleClientFactory commentService;

    /**
     * Taken from getActivity in onCreate and used as the context for the client, the app config
     * lookup and the Toasts.
     */
    private Context activity;

    // 评论或回复ID
    private String targetId;

    // 文案
    private String replySuccessText;
    /**
     * Set in onCreate by applyTexts and applied to the send button in attachContentView, which
     * runs later from onCreateDialog.
     */
    private String sendText;

    // 输入评论或回复
    private boolean isComment = true;

    // 表情选择
    private FaceView faceView;

    // 文本编辑
    private FaceEditText editText;

    // 发送按钮
    private TextView sendButton;

    /**
     * Runs after the click has already flipped the checkbox, so isChecked is the new state; the
     * panel itself is shown or hidden by onFaceToggle through the checked-change listener.
     */
    private void onCheckClick(CheckBox v, View button) {
        if (v.isChecked()) {
            // 选中：显示表情面板，隐藏键盘
            hideKeyboard();
        } else {
            // 取消选中：隐藏表情面板，显示键盘
            showKeyboard();
        }
    }

    private void onFaceToggle(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            // 显示表情面板
            faceView.setVisibility(View.VISIBLE);
        } else {
            // 隐藏表情面板
            faceView.setVisibility(View.GONE);
        }
    }

    private void onEditClick(CheckBox v, View button) {
        // Unchecking fires onFaceToggle, so the emoji panel hides before the keyboard is shown.
        v.setChecked(false);
        // hideKeyboard switched focusability off, so it is restored here before focus is
        // requested.
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);

        editText.requestFocus();
        editText.findFocus();
        showKeyboard();
    }

    /**
     * Only the send action with non-empty text submits; any other action, or empty text, does
     * nothing here.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (EditorInfo.IME_ACTION_SEND == actionId) {
            if (editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
                // 提交操作
                submitReply(targetId,editText.getText().toString());
                // 隐藏键盘
                hideKeyboard();

                // 关闭输入框
                dismissAllowingStateLoss();
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    private void onSendClick(View view) {
        if (CommonUtil.isFastClick(sendButton)) return;
        // Same checks and steps as the keyboard path in onEditorAction; the text must be non-null
        // and non-empty, and whitespace-only text still passes TextUtils.isEmpty.
        if (editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
            // 提交操作
            submitReply(targetId,editText.getText().toString());
            // 隐藏键盘
            hideKeyboard();

            // 关闭输入框
            dismissAllowingStateLoss();
        }
    }

    /**
     * The values go in the arguments Bundle so they survive the framework recreating the fragment;
     * ID is the target handed to addComment or addReply depending on isComment.
     */
    public static CircleReplyDialogFragment newInstance(boolean isComment, String ID) {
        CircleReplyDialogFragment replyDialogFragment = new CircleReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("CircleReplyDialogFragment.isComment", isComment);
        bundle.putString("CircleReplyDialogFragment.ID", ID);
        replyDialogFragment.setArguments(bundle);
        return replyDialogFragment;
    }

    private void applyTexts(TextSiteConfigResp siteConfig) {
        // Without a site config the texts fall back to string resources; with one, its texts are
        // used as returned.
        replySuccessText = siteConfig == null ? getString(StringRes.defaultReplySuccess)
                : siteConfig.getTextReplySuccess();
        sendText = siteConfig == null ? getString(StringRes.defaultSend) : siteConfig.getTextSend();
    }

    private void postComment(String dynamicId,String content) {
        // checkLogin hands the login state to the lambda, and sendComment then either posts or
        // opens sign-in.
        UserManager.getInstance().checkLogin(isLoggedIn -> sendComment(dynamicId,content, isLoggedIn));
    }

    private void submitReply(String id,String content) {
        // isComment picks the endpoint, a comment on a dynamic ID or a reply to a comment ID; the
        // text box is then cleared at once, without waiting for the request's result.
        if (isComment){
            postComment(id,content);
        } else {
            postReply(id,content);
        }
        // 清空评论或回复内容
        editText.setText("");
    }

    private void postReply(String commentId,String replyContent) {
        UserManager.getInstance().checkLogin(isLoggedIn -> sendReply(commentId, replyContent, isLoggedIn));
    }

    /**
     * Both outcomes turn off editText focusability and show a Toast: either the API error message
     * (an empty string when error is null) or replySuccessText.
     */
    private void sendReply(String commentId, String replyContent, Boolean isLoggedIn){
        if (isLoggedIn) {
            commentService.addReply(commentId, replyContent, new ResultCallback<CommunityVideoCommentResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    editText.setFocusable(false);
                    String msg = error == null ? "" : error.getMessage();
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(CommunityVideoCommentResp result) {
                    editText.setFocusable(false);
                    Toast.makeText(activity, replySuccessText, Toast.LENGTH_SHORT).show();
                }

            });
        } else {
            // When not logged in, nothing is sent and openSignIn is called instead; submitReply
            // still clears the entered text.
            openSignIn();
        }
    }

    /**
     * Mirrors sendReply for comments on a dynamic, using addComment and the same replySuccessText
     * on success.
     */
    private void sendComment(String dynamicId,String content, Boolean isLoggedIn){
        if (isLoggedIn) {
            commentService.addComment(dynamicId, content, new ResultCallback<CommunityVideoCommentResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    editText.setFocusable(false);
                    String msg = error == null ? "" : error.getMessage();
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(CommunityVideoCommentResp result) {
                    editText.setFocusable(false);
                    Toast.makeText(activity, replySuccessText, Toast.LENGTH_SHORT).show();
                }

            });
        } else {
            openSignIn();
        }
    }

    /**
     * Reverses hideKeyboard: focusability must be on before requestFocus can give the text box
     * focus for the soft input.
     */
    private void showKeyboard() {
        // 可获得焦点
        editText.setFocusable(true);
        //可编辑状态
        editText.setFocusableInTouchMode(true);
        // 获取焦点
        editText.requestFocus();
        KeyboardUtil.showSoftInput(editText);
    }

    /**
     * Clears focus and turns focusability off, so the next tap on the text box reaches
     * onEditClick, which turns it back on.
     */
    private void hideKeyboard() {
        // 清除焦点
        editText.clearFocus();
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        KeyboardUtil.hideSoftInput(editText);
    }

    /**
     * Bound to the content root, so taps on it that no child consumes hide the keyboard and
     * dismiss the dialog.
     */
    private void onCancelClick(View view, View button) {
        KeyboardUtil.hideSoftInput(view);
        super.dismissAllowingStateLoss();
    }

    @Override
    protected void attachContentView(View view) {
        super.attachContentView(view);

        view.setOnClickListener(button -> onCancelClick(view, button));

        // One checkbox drives two listeners: the click listener swaps the keyboard, and the
        // checked-change listener shows or hides the emoji panel.
        CheckBox v = view.findViewById(ResIdsLarge.resIdLowerA);
        v.setOnClickListener(button -> onCheckClick(v, button));
        v.setOnCheckedChangeListener((buttonView, isChecked) -> onFaceToggle(buttonView, isChecked));

        // 表情面板
        faceView = view.findViewById(ResIdsLarge.resIdLowerN);
        faceView.setFaceViewListener(new FaceView.FaceViewListener() {

            @Override
            public void onFaceSelected(FaceItem face) {
                if (editText != null && face != null) {
                    editText.insertFace(face);
                }
            }

            @Override
            public void onPanelClose() {}

            // Sends a single key-down DEL event, which the text box handles like a backspace key
            // press.
            @Override
            public void onBackspace(){
                // 模拟删除按键
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL));
            }
        });

        editText = view.findViewById(ResIdsLarge.resIdLowerL);
        // The hint comes from the app config; without one the hint is empty.
        AppConfigModel config = AppInfoUtils.getAppConfig(activity);
        editText.setHint(config == null ? "" : config.getDefaultCommentHint());
        editText.setOnClickListener(button -> onEditClick(v, button));
        // IME_ACTION_SEND gives the keyboard a send key that onEditorAction handles; the two flags
        // keep the keyboard from switching to a full-screen extract editor.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener((v1, actionId, event) -> onEditorAction(v1, actionId, event));

        sendButton = view.findViewById(ResIdsLarge.resIdLowerM1);
        sendButton.setText(sendText);
        sendButton.setOnClickListener(button -> onSendClick(button));
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        activity = getActivity();
        applyTexts(LanguagePrefs.getSiteConfig(activity));
        Bundle bundle = getArguments();
        // With no arguments at all isComment becomes false, so sends go through postReply; with
        // arguments that lack the key it defaults to true.
        isComment = bundle != null && bundle.getBoolean("CircleReplyDialogFragment.isComment", true);

        // targetId falls back to an empty string when the arguments or the key are missing.
        targetId = bundle != null ? bundle.getString("CircleReplyDialogFragment.ID", "") : "";
	}
	
	
	@NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity the base class builds the dialog; otherwise a Dialog is created with
        // a theme taken from StringResIds.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StringResIds.firstStringId);
        }
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup rootView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            rootView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window spans the full width and height and is aligned to the bottom, with its
            // animation style from StringResIds.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            lp.windowAnimations = StringResIds.secondStringId;

            window.setAttributes(lp);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated against the decor view only for layout params, then set as the dialog content
        // below; rootView stays null when the dialog has no window.
        View contentView = inflater.inflate(LayoutRes2.dialogCircleReply, rootView, false);
        attachContentView(contentView);

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new client is built on every resume, replacing the previous one.
        commentService = new CircleClientFactory(activity);
    }
}
