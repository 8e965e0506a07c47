/*
 * Builds the account-and-password sign-in panel and hands each user action to the owning
 * SignInActivity given through setPossessActivity. The constructor loads default texts from string
 * resources and reads the base URL, then initViews inflates the layout and wires the listeners.
 * applyTextConfig can later replace those texts with the server text config. Typing in either
 * field re-evaluates the sign-in button, and a sign-in tap either logs in at once or first shows
 * an agreement dialog. doLogin sends the credentials, a device name and an identifier through
 * LoginRepository, then reports success or failure back to the activity.
 */
package cn.calsaza.uikit.ui.widget;

import error.ApiError;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.LoginRepository;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.login.dialog.AgreePrivacyDialogFragment;

import config.AppConfig;

import javax.annotation.Nonnull;

import callback.ResultCallback;

public class PasswordLoginView extends FrameLayout {


    /**
     * Kept for inflation and for reading the device identifier in doLogin.
     */
    private Context context;

    /**
     * Created once in the constructor and used for every login request from this view.
     */
    private LoginRepository loginApi;

    /**
     * 站点基础地址
     */
    private String baseUrl;

    /**
     * These texts start as resource strings in the constructor, and applyTextConfig may overwrite
     * them with server-configured texts.
     */
    private String usernameHint;
    /**
     * Shown by doLogin for every failure except error code 201.
     */
    private String loginErrorHint;
    private String signInLabel;

    /**
     * Shown by onSignUpClick when the activity reports registration as disabled.
     */
    private String registerOffHint;

    /**
     * Set through setPossessActivity and may be null; most callbacks check it before use and do
     * nothing while it is absent.
     */
    private SignInActivity possessActivity;//所属的activity


    /**
     * Both values are read from the edit fields when the call is made, so they are passed exactly
     * as typed, with no trimming.
     */
    private void doLogin(@Nonnull String username, @Nonnull String password) {
        // The device name joins brand and product with one space, e.g. BRAND "brandA" and PRODUCT
        // "prodB" give "brandA prodB".
        String deviceName = android.os.Build.BRAND + " " + android.os.Build.PRODUCT;
        // With no context, an empty identifier is sent instead of the device value.
        String identifier = context == null ? "" : AppInfoUtils.getDeviceUniqueValue(context);
        // The platform is always sent as the literal "android"; the callback reports the result
        // back to the owning activity.
        loginApi.loginByAccount(username, password, deviceName, "android", identifier,
                new ResultCallback<LoginUserInfoResp, ApiError>() {
                    @Override
                    public void onSuccess(LoginUserInfoResp result) {
                        if (possessActivity != null) {
                            possessActivity.onLoginSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // Code 201 shows the server's own message and keeps the typed password;
                        // any other error, including a null error, shows the generic hint instead.
                        if (error != null && error.getCode() == 201) {
                            if (possessActivity != null) {
                                possessActivity.showError(error.getMessage());
                            }
                        } else {
                            if (possessActivity != null) {
                                possessActivity.showError(loginErrorHint);
                            }
                            // Clearing the password fires its TextWatcher, which disables the
                            // sign-in button because the password is now empty.
                            passwordEdit.getEditableText().clear();
                            if (possessActivity != null) {
                                // Putting focus back on the emptied password field lets the user
                                // retype it right away.
                                possessActivity.showFocusKeyboard(passwordEdit);
                            }
                        }
                    }
                });
    }

    private TextView signInTitle;

    private EditText usernameEdit;
    private EditText passwordEdit;
    private TextView forgetPasswordText;
    private TextView signInButton;

    private TextView signUpText;

    private TextView smsLoginText;

    private View otherLoginView;
    private ViewGroup bottomContainer;


    /**
     * Inflating with this view as root attaches the layout directly; the constructor calls this
     * last, and every other method relies on the fields it assigns.
     */
    private void initViews() {
        View root = inflate(context, LayoutRes2.view_password_login, this);
        signInTitle = root.findViewById(IdRes.tv_title);
        //用户名输入框
        usernameEdit = root.findViewById(IdRes.et_username);
        usernameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        usernameEdit.setOnClickListener(this::onUsernameClick);
        // The IME flags keep the keyboard out of fullscreen extract mode, and the Next action is
        // what onUsernameEditorAction listens for.
        usernameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_ACTION_NEXT);
        usernameEdit.setOnEditorActionListener(this::onUsernameEditorAction);
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 18sp is used once there is any text and 14sp while empty, so the hint is shown
                // smaller than typed input.
                if (s.length() > 0) {
                    //有内容，调大字号
                    usernameEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    usernameEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                // 更新按钮状态
                updateSignInButton(usernameEdit.getText().toString(), passwordEdit.getText().toString());
            }
        });
        //密码输入框
        passwordEdit = root.findViewById(IdRes.et_password);
        // Class text plus the password variation gives a keyboard suited to password entry.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Set default to Dot style
        passwordEdit.setTypeface(Typeface.DEFAULT);
        // Starts in masked mode; onShowPasswordChanged switches between this and plain text.
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        passwordEdit.setOnClickListener(this::onPasswordClick);
        // The password field also reports Next, which onPasswordEditorAction uses to hide the
        // keyboard rather than to submit.
        passwordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_ACTION_NEXT);
        passwordEdit.setOnEditorActionListener(this::onPasswordEditorAction);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same sizing rule as the username field, but 17sp when filled.
                if (s.length() > 0) {
                    //有内容，调大字号
                    passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                } else {
                    passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                // 更新按钮状态
                updateSignInButton(usernameEdit.getText().toString(), passwordEdit.getText().toString());
            }
        });
        //是否显示密码
        CheckBox checkPwdEdit = root.findViewById(IdRes.cb_show_password);
        // The checkbox state alone decides masked or plain password display.
        checkPwdEdit.setOnCheckedChangeListener(this::onShowPasswordChanged);

        //忘记密码文本
        forgetPasswordText = root.findViewById(IdRes.tv_forget_password);
        forgetPasswordText.setOnClickListener(this::onForgetPasswordClick);
        //登录按钮
        signInButton = root.findViewById(IdRes.tv_sign_in);
        signInButton.setOnClickListener(this::onSignInClick);
        //注册
        signUpText = root.findViewById(IdRes.tv_sign_up);
        signUpText.setOnClickListener(this::onSignUpClick);

        //短信登录
        smsLoginText = root.findViewById(IdRes.tv_sms_login);
        smsLoginText.setOnClickListener(this::onSmsLoginClick);

        // Only showPasswordMode uses this, to hide it.
        otherLoginView = root.findViewById(IdRes.layout_other_login);

        //底部区域包括：注册、短信登录等
        bottomContainer = root.findViewById(IdRes.layout_bottom);
    }

    /**
     * 更新结果：
     *  1、绑定文本配置
     * @param textConfig 文本配置
     */
    public void applyTextConfig(TextSiteConfigResp textConfig) {
        // A null config keeps whatever texts are already in place, which are the resource defaults
        // unless an earlier config replaced them.
        if (textConfig == null) {
            return;
        }
        //密码登陆
        signInTitle.setText(textConfig.getTextPasswordLogin());

        //用户名提示文本
        usernameEdit.setHint(textConfig.getTextLoginUsernameHint());

        //密码输入提示文本信息
        passwordEdit.setHint(textConfig.getTextPleaseInputPassword());
        //登录按钮文本
        signInButton.setText(textConfig.getTextSignIn());
        //忘记密码文本
        forgetPasswordText.setText(textConfig.getTextForgetPassword() + "\uff1f");
        //注册文型
        signUpText.setText(textConfig.getTextSignUp());
        //短信登陆文本
        smsLoginText.setText(textConfig.getTextSmsLogin());


        // These stored texts are read later by the callbacks, so login and registration messages
        // follow the config from this point on.
        loginErrorHint = textConfig.getTextLoginErrorHint();
        signInLabel = textConfig.getTextSignIn();
        usernameHint = textConfig.getTextPleaseInputUsernameHint();
        registerOffHint = textConfig.getTextRegisterOffHint();
    }

    /**
     * 显示密码模式
     */
    public void showPasswordMode() {
        // Shows the bottom area with only the sign-up link, hiding the other-login block and the
        // SMS link.
        bottomContainer.setVisibility(VISIBLE);
        otherLoginView.setVisibility(GONE);
        //显示注册按钮，隐藏短信登录按钮
        signUpText.setVisibility(VISIBLE);
        smsLoginText.setVisibility(GONE);
        //去掉signUpText的START_OF规则，改为水平居中
        RelativeLayout.LayoutParams signUpTextLp = (RelativeLayout.LayoutParams) signUpText.getLayoutParams();
        // 锚点缺失时以父布局对齐
        signUpTextLp.alignWithParent = true;
        // The START_OF rule anchored sign-up beside the SMS link, which is now GONE, so it is
        // swapped for horizontal centering.
        signUpTextLp.removeRule(RelativeLayout.START_OF);
        signUpTextLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        signUpText.setLayoutParams(signUpTextLp);
        RelativeLayout.LayoutParams bottomContainerLp = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        // A zero end margin keeps the centered container from being pushed off center.
        bottomContainerLp.setMarginEnd(0);
        bottomContainer.setLayoutParams(bottomContainerLp);
    }

    /**
     * 设置所属的activity
     *
     * @param possessActivity activity
     */
    public void setPossessActivity(SignInActivity possessActivity) {
        // Passing null detaches the activity, and later actions then do nothing.
        this.possessActivity = possessActivity;
        if (null != possessActivity) {
            // Both fields drop focus and keyboard so the panel opens without the keyboard showing.
            possessActivity.hideFocusKeyboard(usernameEdit);
            possessActivity.hideFocusKeyboard(passwordEdit);
        }
    }


    /**
     * Chains to the three-argument constructor with no attributes.
     */
    public PasswordLoginView(@NonNull Context context) {
        this(context, null);
    }

    public PasswordLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Default texts and the repository are set up before initViews runs, so every field is ready
     * once construction finishes.
     */
    public PasswordLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.baseUrl = AppConfig.getInstance().getBaseUrl();
        usernameHint = context.getString(StringRes.please_input_username_hint);
        loginErrorHint = context.getString(StringRes.login_error_hint);
        signInLabel = context.getString(StringRes.sign_in);
        registerOffHint = context.getString(StringRes.register_off_hint);
        loginApi = new LoginRepository(context);
        initViews();
    }


    /** 点击用户账号 */
    private void onUsernameClick(View view) {
        // CommonUtil.isFastClick filtering out a repeated tap means the click is ignored.
        if (CommonUtil.isFastClick(usernameEdit)) {
            return;
        }
        if (null != possessActivity) {
            possessActivity.showFocusKeyboard(usernameEdit);
        }
    }

    /** 用户账户确认事件 */
    private boolean onUsernameEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            //点击下一步，此时，唤醒 passwordEdit 键盘
            if (null != possessActivity) {
                possessActivity.showFocusKeyboard(passwordEdit);
            }
        }
        // Returning false leaves the action unconsumed, so the system's own Next handling still
        // runs.
        return false;
    }

    /** 点击用户密码 */
    private void onPasswordClick(View view) {
        if (CommonUtil.isFastClick(passwordEdit)) {
            return;
        }
        if (null != possessActivity) {
            possessActivity.showFocusKeyboard(passwordEdit);
        }
    }

    /** 密码确认事件 */
    private boolean onPasswordEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            //点击下一步，此时，收起 passwordEdit 键盘
            if (null != possessActivity) {
                // Next on the password field closes the keyboard rather than logging in.
                possessActivity.hideFocusKeyboard(passwordEdit);
            }
        }

        return false;
    }

    /** 是否要显示密码 */
    private void onShowPasswordChanged(CompoundButton buttonView, boolean isChecked) {
        // A null transformation method shows plain text, while a PasswordTransformationMethod
        // masks it.
        if (isChecked) { //选中，显示明文
            // Plain Text
            passwordEdit.setTypeface(Typeface.DEFAULT);
            passwordEdit.setTransformationMethod(null);
            // Moving the selection to the text length keeps the cursor after the last character
            // after the display mode changes.
            passwordEdit.setSelection(passwordEdit.getEditableText().length());
        } else {
            // Dot Text
            passwordEdit.setTypeface(Typeface.DEFAULT);
            passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
            passwordEdit.setSelection(passwordEdit.getEditableText().length());
        }
    }

    /** 忘记密码事件 */
    private void onForgetPasswordClick(View view) {

        if (CommonUtil.isFastClick(forgetPasswordText)) {
            return;
        }

        if (null != possessActivity) {
            // The page URL is the configured base URL followed by the forgot-password path.
            possessActivity.openDetailPage(baseUrl + "/fpwd.html");
        }

    }

    private void onSignInClick(View view) {
        //点击登录按钮，清除掉焦点，让软键盘关闭
        if (null != possessActivity) {
            // The keyboard is hidden before the repeat-tap check, so even a filtered tap closes
            // it.
            possessActivity.hideFocusKeyboard(usernameEdit);
            possessActivity.hideFocusKeyboard(passwordEdit);
        }

        if (CommonUtil.isFastClick(signInButton)) {
            return;
        }
        // With the agreement already checked, login starts at once; otherwise the dialog must be
        // accepted first.
        if (possessActivity.isAgreementChecked()) {
            doLogin(usernameEdit.getText().toString(), passwordEdit.getText().toString());
        } else {
            AgreePrivacyDialogFragment checkAgreementDialog = AgreePrivacyDialogFragment.newInstance();
            checkAgreementDialog.setAgreeListener(new AgreePrivacyDialogFragment.AgreeListener() {
                @Override
                public void onAgree() {
                    // On agree, the dialog closes, the agreement is ticked in the activity, and
                    // login uses the field text at that moment rather than at the tap.
                    checkAgreementDialog.dismissAllowingStateLoss();
                    //勾选同意协议
                    if (possessActivity != null) {
                        possessActivity.checkAgreement();
                    }
                    //执行实际的登陸
                    doLogin(usernameEdit.getText().toString(), passwordEdit.getText().toString());
                }

                @Override
                public void onBack() {
                    checkAgreementDialog.dismissAllowingStateLoss();
                }
            });
            if (possessActivity != null) {
                // commitNow adds the dialog synchronously, with an empty tag, even when the
                // activity state is already saved.
                possessActivity.getSupportFragmentManager().beginTransaction().add(checkAgreementDialog, "").commitNowAllowingStateLoss();
            }
        }
    }

    private void onSignUpClick(View view) {
        if (CommonUtil.isFastClick(signUpText)) {
            return;
        }

        if (null != possessActivity) {
            // The activity decides whether registration is open: if so the register page is
            // opened, otherwise the register-off hint is shown.
            if (possessActivity.isRegisterEnabled()) {
                possessActivity.openDetailPage(baseUrl + "/register.html");
            } else {
                possessActivity.showError(registerOffHint);
            }
        }

    }

    private void onSmsLoginClick(View view) {
        if (CommonUtil.isFastClick(smsLoginText)) {
            return;
        }
        if (null != possessActivity) {
            // Switching to SMS login is left entirely to the activity.
            possessActivity.showSmsLogin();
        }
    }

    private void updateSignInButton(String username, String password) {
        // TextUtils.isEmpty treats only null or zero length as empty, so a single space counts as
        // content and can enable the button.
        boolean enabled = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);

        // Enabled state, clickability and full alpha always change together, so a dimmed button
        // also ignores taps.
        if (enabled) {
            signInButton.setEnabled(true);
            signInButton.setClickable(true);
            signInButton.setAlpha(1.0f);
        } else {
            // 已是禁用状态时不重复设置
            if (signInButton.getAlpha() != 0.3f) {
                signInButton.setEnabled(false);
                signInButton.setClickable(false);
                signInButton.setAlpha(0.3f);
            }
        }
    }
}
