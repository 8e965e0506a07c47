/*
 * Shows a bottom-anchored input dialog that posts either a top-level comment or a reply inside a
 * nested thread, depending on the isComment argument. newInstance packs the arguments, and
 * onCreate unpacks them and loads the localized texts. onCreateDialog then builds the window and
 * calls attachContentView, which uses those texts to wire the editor, so onCreate has to run
 * first. Pressing the keyboard's send key calls submitReply. That waits on an asynchronous login
 * check before calling ResoldApiClient, and the results are shown as toasts after the dialog has
 * already been dismissed.
 */
package cn.calsaza.uikit.ui.resold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.ResoldApiClient;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.UserManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

import callback.ResultCallback;

import error.ApiError;

import res.IdRes;
import app.res2.LayoutRes2;
import res.ResStyles;
import app.res2.StringRes;

import strings.KeyboardUtil;

public class ReplySomeoneDialogFragment extends BaseDialogFragment {
    private static final String FLAG_NAME = "ReplySomeoneDialogFragment.name";
    private static final String FLAG_ID = "ReplySomeoneDialogFragment.id";
    private static final String FLAG_IS_COMMENT = "ReplySomeoneDialogFragment.isComment";
    /**
     * Character cap on the input; afterTextChanged trims anything longer.
     */
    private static final int INFO_COMMENT_MAX_LENGTH = 200;

    private Context context;
    private Dialog dialog;
    private View contentView;
    private EditText editText;
    private ResoldApiClient commentApi;
    /**
     * Overwritten in onCreate. With no arguments it becomes false, not this initial true.
     */
    private boolean isComment = true;
    /**
     * Sent to the API: the target comment for a top-level comment, or the comment being replied to
     * in nested mode.
     */
    private String commentId;
    private String replyName;
    private String replySuccessText;
    private String replyText;
    private String maxLengthText;

    public static ReplySomeoneDialogFragment newInstance(boolean isComment, @NonNull String id, String name) {
        ReplySomeoneDialogFragment replySomeoneDialogFragment = new ReplySomeoneDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(FLAG_IS_COMMENT, isComment); // true为评论，false为楼中楼回复
        bundle.putString(FLAG_ID, id); // 当回复时，为回复的评论id；当回复楼中楼时，为评论id
        bundle.putString(FLAG_NAME, name); // 回复楼中楼时，对方的艺名
        replySomeoneDialogFragment.setArguments(bundle);

        return replySomeoneDialogFragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), ResStyles.replyDialog);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        /*获取Dialog的window属性。*/
        ViewGroup container = null;
        Window window = dialog.getWindow();
        if (window != null) {
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Makes the window fill the screen below the status bar. The cast requires the hosting
            // activity to be a BaseActivity.
            lp.height = BaseActivity.windowHeight - ((BaseActivity)getActivity()).getStatusBarHeight();  /*高度最大不超过状态栏以下*/
            lp.windowAnimations = ResStyles.bottomSlideAnimation;
            window.setAttributes(lp);
        }


        /*加载内容布局*/
        contentView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialogReplySomeone, container, false);
        // Runs before setContentView so the editor and its listeners are wired before the dialog
        // shows.
        attachContentView(contentView);
        dialog.setContentView(contentView);

        dialog.setCancelable(true);//点击dialog外，dialog消失。
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);

        // 点击键盘区外的区域，回复区取消
        contentView.setOnClickListener(v -> {
            KeyboardUtil.hideKeyboardFrom(contentView); // 回复区域取消时，必须要隐藏键盘
            ReplySomeoneDialogFragment.super.dismissAllowingStateLoss();
        });

        editText = contentView.findViewById(IdRes.editReply);
        editText.setOnClickListener(v -> KeyboardUtil.showKeyboard(editText));
        // Hint choice: with a name it reads replyText followed by the name. With no name in
        // comment mode it uses the app config's default hint, or empty if the config is missing.
        // With no name in reply mode no hint is set.
        if (!TextUtils.isEmpty(replyName)) {
            editText.setHint(replyText+replyName); // 设置“回复 @昵称”
        } else if (isComment) {
            AppConfigModel appModel = AppInfoUtils.getAppConfig(context);
            editText.setHint(appModel == null ? "" : appModel.getDefaultCommentHint());
        }
        // IME_ACTION_SEND puts a send key on the keyboard, and the no-fullscreen and no-extract
        // flags keep the dialog visible in landscape instead of a full-screen editor.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
        // Setting only the raw input type, together with disabling horizontal scrolling, lets long
        // text wrap over several lines while the keyboard keeps its send key instead of a newline
        // key.
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHorizontallyScrolling(false);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Blank text is ignored, so the dialog stays open. The listener returns false in every
            // case, so default editor handling still runs.
            if ((EditorInfo.IME_ACTION_SEND == actionId) && editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
                // submitReply clears the field right away. The network work it starts finishes
                // after the dismiss below, and its toasts use the context saved in onCreate.
                submitReply(commentId, editText.getText().toString());
                KeyboardUtil.hideKeyboard(editText);
                dismissAllowingStateLoss();
            }

            return false;
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = editText.getText().toString();

                // Example: pasting 250 characters shows the max-length toast, keeps the first 200
                // and puts the cursor at 200. The setText call fires this watcher again, but 200
                // is not over the limit, so it does not loop.
                if (content.length() > INFO_COMMENT_MAX_LENGTH) {
                    CommonUtil.showToast(context, maxLengthText);
                    editText.setText(content.substring(0, INFO_COMMENT_MAX_LENGTH));
                    editText.setSelection(INFO_COMMENT_MAX_LENGTH); //设置光标在最后
                }
            }
        });

        KeyboardUtil.showKeyboard(editText);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        commentApi = new ResoldApiClient(context);

        Bundle arguments = getArguments();
        // A missing key defaults to comment mode, but missing arguments give reply mode.
        isComment = arguments != null && arguments.getBoolean(FLAG_IS_COMMENT, true);
        // Empty when there are no arguments or the key is absent.
        commentId = arguments == null ? "" : arguments.getString(FLAG_ID, "");
        replyName = arguments != null ? arguments.getString(FLAG_NAME, "") : "";
        // Must run before the view is built, because attachContentView reads replyText and
        // maxLengthText.
        loadTexts();
    }

    private void loadTexts() {
        // Each text comes from the site config when it is available, and otherwise from the
        // bundled string resources.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        replySuccessText = siteConfig == null ? getString(StringRes.replySuccess) : siteConfig.getTextReplySuccess();
        replyText = siteConfig == null ? getString(StringRes.reply) : siteConfig.getTextReply();
        maxLengthText = siteConfig == null ? getString(StringRes.messageMaxOf200Words) : siteConfig.getTextMessageMaxOf200Words();
    }

    /**
     * 发表评论
     */
    private void submitReply(String id, String text) {
        // Picks the endpoint by mode. Both paths check login asynchronously, so the field is
        // cleared before the request is even sent.
        if (isComment) {
            checkLoginForComment(id, text);
        } else {
            checkLoginForReply(id, text);
        }

        editText.setText("");
    }

    private void checkLoginForComment(String id, String text) {
        // The lambda runs once the user lookup answers, carrying the id and text captured here.
        UserManager.getInstance().queryUserExists(userExists -> commentIfLoggedIn(id, text, userExists));
    }

    private void commentIfLoggedIn(String id, String content, Boolean userExists) {
        // When logged in, posts the comment and toasts the string the API returns, or the error's
        // message. Otherwise openSignIn is called and the text is not sent.
        if (userExists) {
            commentApi.sendComment(id, content, new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String commentId) {
                    CommonUtil.showToast(context, commentId);
                }

                @Override
                public void onFail(ApiError error) {
                    if (error != null) {
                        CommonUtil.showToast(context, error.getMessage());
                    }
                }
            });
        } else {
            openSignIn();
        }
    }

    private void checkLoginForReply(String id, String text) {
        UserManager.getInstance().queryUserExists(userExists -> replyToUserIfLoggedIn(id, text, userExists));
    }

    private void replyToUserIfLoggedIn(String commentId, String content, Boolean userExists) {
        // Same flow as commentIfLoggedIn but uses replyComment, and on success toasts the
        // localized reply-success text.
        if (userExists) {
            commentApi.replyComment(commentId, content, new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String commentId) {
                    CommonUtil.showToast(context, replySuccessText);
                }

                @Override
                public void onFail(ApiError error) {
                    if (error != null) {
                        CommonUtil.showToast(context, error.getMessage());
                    }
                }
            });
        } else {
            openSignIn();
        }
    }

}
