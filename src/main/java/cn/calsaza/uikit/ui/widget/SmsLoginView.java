/*
 * Drives a phone-number and SMS-code sign-in form hosted by a SignInActivity: it inflates the
 * layout, checks the number, requests an SMS code, runs a 60-second resend countdown and submits
 * the code to sign in. Sending a code takes one of three paths chosen by thumbVerifyType from the
 * app config: a direct request, a Geetest captcha whose result feeds sendVerifyCode, or an Ali
 * verify dialog whose info does the same. The shared counting flag blocks new sends while a
 * request or countdown is active. A runnable posts messages to CountdownHandler on the main
 * looper, which rewrites the send-code label. Call setPossessActivity before initGeetest, call
 * applyTextConfig before hints or countdown text are shown, and call release to stop the
 * countdown.
 */
package cn.calsaza.uikit.ui.widget;

import error.ApiError;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.LoginRepository;

import config.AppConfig;

import executor.TaskExecutor;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;

import cn.calsaza.business.model.AliVerifyInfoModel;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.LoginAreaCodeResp;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.login.SignInActivity;
import cn.calsaza.uikit.ui.login.dialog.AgreePrivacyDialogFragment;
import cn.calsaza.uikit.ui.login.dialog.AreaCodeDialogFragment;
import cn.calsaza.uikit.ui.verifycode.AliVerifyCodeDialogFragment;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import org.json.JSONObject;

import callback.ResultCallback;

public class SmsLoginView extends FrameLayout {


    private final String TAG = SmsLoginView.class.getSimpleName();

    /**
     * Host screen, set through setPossessActivity; most callers check it for null because the view
     * can exist before it is attached.
     */
    private SignInActivity activity;
    private static final int SEND_SMS_GEETEST_VERIFY = 1;
    private static final int SEND_SMS_AL_VERIFY = 2;
    private static final int SHOW_COUNTING = 101;
    private static final int SHOW_RE_COUNTING = 102;
    /**
     * Seconds left in the resend countdown; countdownTask decrements it on each tick and resets it
     * to 60 when it reaches zero.
     */
    private int countdownSeconds = 60;
    /**
     * True from the moment a send is requested until that send fails or the countdown finishes;
     * onSendCodeClick refuses to send while it is set.
     */
    private boolean counting = false;
    /**
     * Dialing code without the plus sign; it stays null until loadAreaCodes answers or the user
     * picks one, and only "86" turns on the phone-format check.
     */
    private String areaCode;

    private LoginRepository loginApi;

    private TextView loginTitleView, areaCodeView, sendCodeView, loginButton, registerButton, passwordLoginButton;

    private EditText phoneInput, codeInput;

    /**
     * Non-null only while an Ali verify dialog is open; the send callbacks report back to it and
     * then clear it.
     */
    private AliVerifyCodeDialogFragment verifyCodeDialog;
    private String serverUrl;
    private Context context;
    /**
     * These texts are filled only by applyTextConfig and stay null until then.
     */
    private String registerOffHint, invalidPhoneHint, countdownFormat, emptyPhoneHint, resendText, verifySuccessHint;


    /**
     * Runs last in the constructor, after loginApi and areaCodeView exist, because loadAreaCodes
     * writes to areaCodeView.
     */
    private void initData() {
        loadAreaCodes();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout to the FrameLayout, so the lookups below
        // search the inflated children.
        View root = inflate(context, LayoutRes2.view_sms_login, this);
        loginTitleView = root.findViewById(IdRes.tv_sms_login_title);
        areaCodeView = root.findViewById(IdRes.tv_area_code);
        areaCodeView.setOnClickListener(this::onAreaCodeClick);
        phoneInput = root.findViewById(IdRes.et_phone);
        phoneInput.setOnClickListener(this::onPhoneClick);
        // The flags keep the keyboard from taking over the screen, and the action NEXT sends focus
        // on to the code field through onPhoneEditorAction.
        phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_ACTION_NEXT);
        phoneInput.setOnEditorActionListener(this::onPhoneEditorAction);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Entered digits use 18sp, and an empty field drops back to 14sp so the hint keeps
                // its size.
                phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, s.length() > 0 ? 18 : 14);
                // Both fields are read on every change, so the login button tracks whether both
                // are filled.
                updateLoginButton(phoneInput.getText().toString(),
                        codeInput.getText().toString());
            }
        });
        codeInput = root.findViewById(IdRes.et_verify_code);
        codeInput.setOnClickListener(this::onCodeClick);
        codeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_ACTION_DONE);
        codeInput.setOnEditorActionListener(this::onCodeEditorAction);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same sizing rule as the phone field, with 17sp when the code field has text.
                codeInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, s.length() > 0 ? 17 : 14);
                updateLoginButton(phoneInput.getText().toString(),
                        codeInput.getText().toString());
            }
        });
        loginButton = root.findViewById(IdRes.tv_login);
        loginButton.setOnClickListener(this::onLoginClick);
        registerButton = root.findViewById(IdRes.tv_register);
        registerButton.setOnClickListener(this::onRegisterClick);
        passwordLoginButton = root.findViewById(IdRes.tv_password_login);
        passwordLoginButton.setOnClickListener(this::onPasswordLoginClick);
        sendCodeView = root.findViewById(IdRes.tv_send_code);
        sendCodeView.setOnClickListener(this::onSendCodeClick);
    }

    /**
     * Called from the area dialog's listener; it stores the code, shows it as "+" plus the code,
     * for example "+86", and closes the dialog.
     */
    private void onAreaCodeSelected(AreaCodeDialogFragment areaCodeDialog, String code) {
        areaCode = code;
        areaCodeView.setText("+" + areaCode);
        areaCodeDialog.dismissAllowingStateLoss();
    }

    private void onAreaCodeClick(View view) {
        if (CommonUtil.isFastClick(areaCodeView)) {
            return;
        }
        AreaCodeDialogFragment areaCodeDialog = AreaCodeDialogFragment.newInstance();
        // The dialog instance is captured so the selection callback can dismiss the same dialog it
        // came from.
        areaCodeDialog.setOnAreaSelectedListener(areaCode -> onAreaCodeSelected(areaCodeDialog, areaCode));
        if (activity != null) {
            // commitNowAllowingStateLoss adds the dialog at once and does not throw if the
            // activity has already saved its state.
            activity.getSupportFragmentManager().beginTransaction().add(areaCodeDialog, "areaCode").commitNowAllowingStateLoss();
        }
    }

    private void onPhoneClick(View view) {
        if (CommonUtil.isFastClick(phoneInput)) {
            return;
        }
        if (activity != null) {
            activity.showFocusKeyboard(phoneInput);
        }
    }

    /**
     * Returns false so the IME action still gets its default handling after focus moves to the
     * code field.
     */
    private boolean onPhoneEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            if (activity != null) {
                activity.showFocusKeyboard(codeInput);
            }
        }
        return false;
    }


    private void onCodeClick(View view) {
        if (CommonUtil.isFastClick(codeInput)) {
            return;
        }
        // Each tap on the code field empties it first, so the user retypes the whole code.
        codeInput.getEditableText().clear();
        if (activity != null) {
            activity.showFocusKeyboard(codeInput);
        }
    }

    private boolean onCodeEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            if (activity != null) {
                activity.hideFocusKeyboard(codeInput);
            }
        }
        return false;
    }

    /**
     * The keyboard is hidden before the fast-click check, so even a tap that gets debounced still
     * closes it.
     */
    private void onLoginClick(View view) {
        if (activity != null) {
            activity.hideFocusKeyboard(phoneInput);
            activity.hideFocusKeyboard(codeInput);
        }
        if (CommonUtil.isFastClick(loginButton)) {
            return;
        }
        // When the agreement box is unchecked, the privacy dialog runs first and login happens
        // only in onAgree, after the box has been checked for the user.
        if (activity.isAgreementChecked()) {
            login(areaCode, phoneInput.getText().toString(), codeInput.getText().toString());
        } else {
            AgreePrivacyDialogFragment agreeDialog = AgreePrivacyDialogFragment.newInstance();
            agreeDialog.setAgreeListener(new AgreePrivacyDialogFragment.AgreeListener() {
                @Override
                public void onAgree() {
                    agreeDialog.dismissAllowingStateLoss();
                    if (activity != null) {
                        activity.checkAgreement();
                    }
                    // The fields are read when the user agrees, so anything typed while the dialog
                    // was open is sent.
                    login(areaCode, phoneInput.getText().toString(), codeInput.getText().toString());
                }

                @Override
                public void onBack() {
                    agreeDialog.dismissAllowingStateLoss();
                }
            });
            if (activity != null) {
                activity.getSupportFragmentManager().beginTransaction().add(agreeDialog, "").commitNowAllowingStateLoss();
            }
        }
    }

    /**
     * Registration is a web page at the server base URL with "/register.html" appended; when the
     * host reports registration off, the registerOffHint text is shown instead.
     */
    private void onRegisterClick(View view) {
        if (CommonUtil.isFastClick(registerButton)) {
            return;
        }
        if (activity != null) {
            if (activity.isRegisterEnabled()) {
                activity.openDetailPage(serverUrl + "/register.html");
            } else {
                activity.showError(registerOffHint);
            }
        }
    }

    private void onPasswordLoginClick(View view) {
        if (CommonUtil.isFastClick(passwordLoginButton)) {
            return;
        }
        if (activity != null) {
            activity.showPasswordLogin();
        }
    }


    /**
     * Checks run in this order: fast click, empty number, mainland format, then a running
     * countdown. A blocked tap stops at the first check that fails.
     */
    private void onSendCodeClick(View view) {
        if (CommonUtil.isFastClick(sendCodeView)) return;
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            if (activity != null) {
                activity.showError(emptyPhoneHint);
            }
            return;
        }
        //验证国内手机号合法性
        if (!TextUtils.isEmpty(areaCode) && "86".equals(areaCode)
                && !Pattern.matches("(13[0-9]|14[0|5|6|7|9]|15[0|1|2|3|5|6|7|8|9]|16[2|5|6|7]|17[0|1|2|3|5|6|7|8]|18[0-9]|19[1|3|5|6|7|8|9])\\d{8}", phone)) {
            if (activity != null) {
                activity.showError(invalidPhoneHint);
            }
            return;
        }
        if (counting) return;

        // Type 1 starts the Geetest flow, and type 2 opens the Ali dialog. Any other value,
        // including the 0 set when there is no app config, sends at once with empty captcha
        // fields.
        switch (thumbVerifyType) {
            default:
                sendVerifyCode(areaCode, phoneInput.getText().toString(), "", "", "");
                break;
            case SEND_SMS_GEETEST_VERIFY:
                if (geetestUtils != null) {
                    // This does not send anything yet; the send happens in the GT3Listener set up
                    // by initGeetest, once onDialogResult delivers the captcha fields.
                    geetestUtils.startCustomFlow();
                }
                break;
            case SEND_SMS_AL_VERIFY:
                verifyCodeDialog = AliVerifyCodeDialogFragment.newInstance();
                verifyCodeDialog.setVerifyListener(new AliVerifyCodeDialogFragment.VerifyCodeListener() {
                    @Override
                    public void onCancelled() {
                        if (verifyCodeDialog != null) {
                            if (verifyCodeDialog.getCallBackFunction() != null) {
                                verifyCodeDialog.getCallBackFunction().onCallBack("cancel");
                            }
                            verifyCodeDialog.dismissAllowingStateLoss();
                            verifyCodeDialog = null;
                        }
                    }

                    @Override
                    public void onVerifyInfo(AliVerifyInfoModel model) {
                        if (model == null) {
                            return;
                        }
                        // The Ali verify info goes in the geetestChallenge slot, and the other two
                        // captcha fields are left empty.
                        sendVerifyCode(areaCode, phoneInput.getText().toString(), model.getVerifyInfo(), "", "");
                    }
                });
                if (activity != null) {
                    // Unlike the other dialogs, this one uses a plain commitAllowingStateLoss, so
                    // the dialog is added on a later main-thread pass and not right away.
                    activity.getSupportFragmentManager().beginTransaction().add(verifyCodeDialog, "").commitAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Turns the button on only when both fields have text. The 0.3f alpha marks the button as
     * already off, so repeated empty edits skip resetting it.
     */
    private void updateLoginButton(String phone, String code) {
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            loginButton.setEnabled(true);
            loginButton.setClickable(true);
            loginButton.setAlpha(1.0f);
        } else {
            if (loginButton.getAlpha() == 0.3f) {
                return;
            }
            loginButton.setEnabled(false);
            loginButton.setClickable(false);
            loginButton.setAlpha(0.3f);
        }
    }


    /**
     * Sets counting before the request so a second tap cannot start a parallel send. Brand is
     * BRAND and PRODUCT joined by a space, and the device code is empty when context is null.
     */
    private void sendVerifyCode(@Nonnull String areaCode, @Nonnull String phoneNumber, String geetestChallenge, String geetestValidate, String geetestSeccode) {
        String brand = android.os.Build.BRAND + " " + android.os.Build.PRODUCT;
        String deviceCode = context == null ? "" : AppInfoUtils.getDeviceUniqueValue(context);

        counting = true;
        loginApi.requestVerifyCode(areaCode, phoneNumber, geetestChallenge, geetestValidate, geetestSeccode, brand, "android", deviceCode,
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String result) {
                        // The result goes back to whichever captcha was used. Geetest gets its
                        // success dialog, and the Ali dialog gets a JSON payload with state "100"
                        // and the server result as info, then closes.
                        switch (thumbVerifyType) {
                            default:
                                break;
                            case SEND_SMS_GEETEST_VERIFY:
                                if (geetestUtils != null) {
                                    geetestUtils.showSuccessDialog();
                                }
                                break;
                            case SEND_SMS_AL_VERIFY:
                                CommonUtil.showToast(context, verifySuccessHint);
                                if (verifyCodeDialog != null && verifyCodeDialog.getCallBackFunction() != null) {
                                    JsonObject object = new JsonObject();
                                    object.addProperty("state", "100");
                                    object.addProperty("info", result);

                                    verifyCodeDialog.getCallBackFunction().onCallBack(object.toString());
                                    verifyCodeDialog.dismissAllowingStateLoss();
                                    verifyCodeDialog = null;
                                }
                                break;
                        }


                        // counting is set before the request goes out, so a second tap waits for
                        // it. onFail sets it back to false, so a failed send leaves the button usable at once.
                        counting = true;
                        // Delay 0 starts the first tick at once on the executor. Later ticks are
                        // posted to the main-thread handler every 1000 ms.
                        TaskExecutor.getInstance().schedule(countdownTask, 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public void onFail(ApiError result) {
                        switch (thumbVerifyType) {
                            default:
                                break;
                            case SEND_SMS_GEETEST_VERIFY:
                                if (geetestUtils != null) {
                                    geetestUtils.showFailedDialog();
                                }
                                break;
                            case SEND_SMS_AL_VERIFY:
                                if (verifyCodeDialog != null && verifyCodeDialog.getCallBackFunction() != null) {
                                    JsonObject object = new JsonObject();
                                    // On failure the Ali callback gets the error code as state and
                                    // the error message as info, so the page sees why the send
                                    // failed.
                                    object.addProperty("state", result.getCode());
                                    object.addProperty("info", result.getMessage());
                                    verifyCodeDialog.getCallBackFunction().onCallBack(object.toString());
                                    verifyCodeDialog.dismissAllowingStateLoss();
                                    verifyCodeDialog = null;
                                }
                                break;
                        }

                        // Cleared so the send button works again at once after a failed request.
                        counting = false;
                        if (null != result && !TextUtils.isEmpty(result.getMessage()) && activity != null) {
                            activity.showError(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Picks the first area code the server returns. A null list, an empty list or a failed call
     * all fall back to "86", so areaCode is set whichever way the call ends.
     */
    private void loadAreaCodes() {
        loginApi.getAreaCodes(new ResultCallback<List<LoginAreaCodeResp>, ApiError>() {
            @Override
            public void onSuccess(List<LoginAreaCodeResp> result) {
                if (result == null || result.isEmpty()) {
                    areaCode = "86";
                    areaCodeView.setText("+" + areaCode);
                } else {
                    areaCode = result.get(0).getCode();
                    areaCodeView.setText("+" + areaCode);
                }
            }

            @Override
            public void onFail(ApiError result) {
                areaCode = "86";
                areaCodeView.setText("+" + areaCode);
            }
        });
    }

    /**
     * Sends the phone number and SMS code through registerAccount, together with the same brand
     * and device fields used for the send-code request. On success the host gets the user info.
     */
    private void login(@Nonnull final String areaCode, @Nonnull final String phoneNumber, @Nonnull final String verifyCode) {
        String brand = android.os.Build.BRAND + " " + android.os.Build.PRODUCT;
        String deviceCode = context == null ? "" : AppInfoUtils.getDeviceUniqueValue(context);
        loginApi.registerAccount(areaCode, phoneNumber, verifyCode, brand, "android", deviceCode,
                new ResultCallback<LoginUserInfoResp, ApiError>() {
                    @Override
                    public void onSuccess(LoginUserInfoResp result) {
                        if (activity != null) {
                            activity.onLoginSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(ApiError result) {
                        // Error code 201 only shows the message. Any other failure also empties
                        // the code field and refocuses it so a new code can be typed.
                        if (null != result && 201 == result.getCode()) {
                            if (activity != null) {
                                activity.showError(result.getMessage());
                            }
                        } else {
                            if (activity != null) {
                                activity.showError(result.getMessage());
                            }
                            codeInput.getEditableText().clear();
                            if (activity != null) {
                                activity.showFocusKeyboard(codeInput);
                            }
                        }
                    }
                });
    }


    private GT3ConfigBean geetestConfig;
    private GT3GeetestUtils geetestUtils;
    /**
     * Captcha mode read once in the constructor: 1 for Geetest, 2 for the Ali dialog, and anything
     * else sends directly.
     */
    private int thumbVerifyType;

    public SmsLoginView(@NonNull Context context) {
        this(context, null);
    }

    public SmsLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Does nothing unless the mode is Geetest. GT3GeetestUtils is built with the activity field,
     * so setPossessActivity needs to run first.
     */
    public void initGeetest() {

        if (thumbVerifyType != SEND_SMS_GEETEST_VERIFY) return;

        geetestUtils = new GT3GeetestUtils(activity);
        geetestConfig = new GT3ConfigBean();
        // 设置验证模式
        geetestConfig.setPattern(1);

        // 设置回调监听器
        geetestConfig.setListener(new GT3Listener() {

            // 客户自定义按钮监听，执行验证
            @Override
            public void onButtonClick() {
                // The server-time response is used as the api1 JSON. The geetest dialog starts
                // only after it arrives. On failure the geetest flow is shown as failed.
                loginApi.getServerTime(new ResultCallback<JSONObject, ApiError>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Geetest's getGeetest needs the api1 JSON to be set, so it is called only
                        // inside this success callback.
                        geetestConfig.setApi1Json(result);
                        geetestUtils.getGeetest();
                    }

                    @Override
                    public void onFail(ApiError result) {
                        geetestUtils.showFailedDialog();
                        if (null != result && !TextUtils.isEmpty(result.getMessage()) && activity != null) {
                            activity.showError(result.getMessage());
                        }
                    }
                });
            }

            // 验证码被关闭
            @Override
            public void onClosed(int num) {
                Log.e(TAG, "GT3BaseListener-->onClosed-->" + num);
            }

            // 验证弹窗就绪
            @Override
            public void onDialogReady(String message) {
                Log.e(TAG, "GT3BaseListener-->onDialogReady-->" + message);
            }

            // 验证结果
            @Override
            public void onDialogResult(String result) {
                Log.e(TAG, "GT3BaseListener-->onDialogResult-->" + result);
                // The result must be a JSON object whose geetest_challenge, geetest_seccode and
                // geetest_validate entries are strings. They are passed on in challenge, validate,
                // seccode order, which is the order of sendVerifyCode's parameters.
                JsonObject jObject = JsonParser.parseString(result).getAsJsonObject();
                String geetest_challenge = jObject.get("geetest_challenge").getAsString();
                String geetest_seccode = jObject.get("geetest_seccode").getAsString();
                String geetest_validate = jObject.get("geetest_validate").getAsString();
                sendVerifyCode(areaCode, phoneInput.getText().toString(), geetest_challenge, geetest_validate, geetest_seccode);
            }

            // 验证失败
            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                Log.e(TAG, "GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString());
            }

            // 返回验证码
            @Override
            public void onReceiveCaptchaCode(int code) {
                Log.e(TAG, "GT3BaseListener-->onReceiveCaptchaCode-->" + code);
            }

            // 验证过程统计信息
            @Override
            public void onStatistics(String result) {
                Log.e(TAG, "GT3BaseListener-->onStatistics-->" + result);
            }

            // 验证成功
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "GT3BaseListener-->onSuccess-->" + result);
            }

        });

        geetestUtils.init(geetestConfig);

    }


    /**
     * Order matters: handler, loginApi and thumbVerifyType must exist before initViews and
     * initData, because listeners and loadAreaCodes use them.
     */
    public SmsLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        handler = new CountdownHandler(Looper.getMainLooper(), this);
        loginApi = new LoginRepository(context);
        serverUrl = AppConfig.getInstance().getBaseUrl();
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // A missing app config gives 0, which selects the direct-send path.
        thumbVerifyType = appConfig != null ? appConfig.getThumbVerifyType() : 0;
        initViews();

        initData();
    }


    private CountdownHandler handler;

    /**
     * Each tick shows the current value and then counts down. From 60 the label shows 60 down to
     * 1; on the run after that the count is back to 60, counting is cleared and the resend text
     * comes back. The null checks stop the loop once release has cleared handler.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds > 0) {
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, SHOW_COUNTING, countdownSeconds));
                }
                countdownSeconds--;
                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }

            } else {
                countdownSeconds = 60;
                counting = false;
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, SHOW_RE_COUNTING, 0));
                }
            }
        }
    };

    /**
     * Removes every pending tick and label message and nulls handler, so countdownTask stops
     * posting itself. It also tears down Geetest when that was set up.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (geetestUtils != null) {
            geetestUtils.destory();
        }

    }

    /**
     * Runs on the main looper, so label updates happen on the UI thread even when the first tick
     * was sent from the executor.
     */
    private static class CountdownHandler extends MessageHandler<SmsLoginView> {

        CountdownHandler(Looper looper, SmsLoginView owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(SmsLoginView owner, Message msg) {
            if (owner == null) return;

            switch (msg.what) {
                case SHOW_COUNTING:
                    // msg.obj holds the boxed seconds from countdownTask, and countdownFormat must
                    // accept one integer argument.
                    int seconds = (int) msg.obj;
                    owner.sendCodeView.setText(String.format(owner.countdownFormat, seconds));
                    // Switches to the grey countdown color only when the label still shows the
                    // resend color, so later ticks leave the color alone.
                    if (owner.sendCodeView.getCurrentTextColor() == Color.parseColor("#FFFF4422")) {
                        owner.sendCodeView.setTextColor(Color.parseColor("#FF999999"));
                    }
                    break;
                case SHOW_RE_COUNTING:
                    owner.sendCodeView.setTextColor(Color.parseColor("#FFFF4422"));
                    owner.sendCodeView.setText(owner.resendText);
                    break;
            }
        }
    }

    /**
     * With a config, server texts replace the view labels and hints. Without one, the hint fields
     * fall back to string resources.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        if (config != null) {
            if (loginTitleView != null) {
                loginTitleView.setText(config.getTextPhoneLogin());
            }
            if (phoneInput != null) {
                phoneInput.setHint(config.getTextPleaseInputPhoneNumber());
            }
            if (codeInput != null) {
                codeInput.setHint(config.getTextPleaseInputVerifyCode());
            }
            if (sendCodeView != null) {
                sendCodeView.setText(config.getTextReceiveVerifyCode());
            }
            if (loginButton != null) {
                loginButton.setText(config.getTextSignIn());
            }
            if (registerButton != null) {
                registerButton.setText(config.getTextSignUp());
            }
            if (passwordLoginButton != null) {
                passwordLoginButton.setText(config.getTextUsernamePasswordLogin());
            }
        }

        registerOffHint = config == null ? context.getString(StringRes.register_off_hint) : config.getTextRegisterOffHint();

        invalidPhoneHint = config == null ? context.getString(StringRes.please_input_correct_phone_number) : config.getTextPleaseInputCorrectPhoneNumber();

        countdownFormat = config == null ? context.getString(StringRes.count_down_retry) : config.getTextCountDownRetry();

        emptyPhoneHint = config == null ? context.getString(StringRes.please_input_phone_number) : config.getTextPleaseInputPhoneNumber();
        // The resend label reuses the receive-code text, so the label goes back to its first
        // wording when the countdown ends.
        resendText = config == null ? context.getString(StringRes.receive_verify_code) : config.getTextReceiveVerifyCode();
        verifySuccessHint = config == null ? context.getString(StringRes.verify_success) : config.getTextVerifySuccess();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the Geetest dialog rebuild its layout after a configuration change such as
        // rotation.
        if (geetestUtils != null) {
            geetestUtils.changeDialogLayout();
        }
    }

    /**
     * Attaches the host and closes the keyboard for both fields, so the form opens without an
     * input focused.
     */
    public void setPossessActivity(SignInActivity activity) {
        this.activity = activity;
        if (this.activity != null) {
            this.activity.hideFocusKeyboard(phoneInput);
            this.activity.hideFocusKeyboard(codeInput);
        }
    }
}
