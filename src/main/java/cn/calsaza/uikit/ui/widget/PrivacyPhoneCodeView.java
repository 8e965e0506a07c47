/*
 * A custom view that collects a phone number and an SMS code through an on-screen number keypad,
 * requests the code, then submits both through one of several flows. Sending runs an optional
 * human check before the SMS request. verifyType, read from app config, picks the check: none, a
 * Geetest slider (GT3GeetestUtils), or an AliVerifyCodeDialogFragment dialog. phoneType picks the
 * request variant and what submit does: register with a privacy prompt, hand off to the listener,
 * log in, or bind the phone. A successful send sets codeSent and starts a 60-second countdown, and
 * CountdownHandler updates the send button each tick. initConfigBeforeView must run before
 * initView and initGeetest, because they read the texts and verifyType it sets.
 */
package cn.calsaza.uikit.ui.widget;

import error.ApiError;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AliVerifyInfoModel;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.LoginAreaCodeResp;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.service.RefreshUserInfoService;
import cn.calsaza.uikit.ui.login.dialog.AgreePrivacyDialogFragment;
import cn.calsaza.uikit.ui.verifycode.AliVerifyCodeDialogFragment;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import api2.LoginRepository;
import api2.ServerApiClient;
import api.UserRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import app.res2.AnimConstants;
import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.helper.PushInitializer;

import app.util.AppInfoUtils;
import app.util.CityCache;
import app.util.CityPrefs;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

import callback.ResultCallback;
import callback.BooleanCallback;
import executor.TaskExecutor;
import provider.UserIdentifier;

/**
 * 手机号验证码输入视图.
 */

public class PrivacyPhoneCodeView extends BaseView {
  private ImageView ivClose;//关闭按钮
  private TextView tvTitle;//标题
  private TextView tvSubtitle;//副标题
  private EditText etPhone;//手机号输入框
  private EditText etCode;//验证码输入框
  private TextView tvSendCode;//发送验证码
  private TextView tvSubmit;//提交按钮
  private NumberKeyboardView keyboardView;//自定义键盘

  /**
   * Created in initConfigBeforeView and set to null in onDestroy; the countdown runnable checks
   * for null, so it stops rescheduling itself once the view is destroyed.
   */
  private CountdownHandler countdownHandler;
  private GT3GeetestUtils geetestUtils;//极验证初始化类
  private GT3ConfigBean geetestConfig;//极验证配置信息
  /**
   * Set once in initConfigBeforeView, and 0 when there is no app config. showCaptchaVerify
   * branches on it, and so do the success and failure callbacks of both SMS requests.
   */
  private int verifyType;//验证码可用类型 0-不验证 1-验证码滑块 2-阿里云
  private boolean codeSent = false;//是否发送了验证码
  /**
   * Seconds left in the current countdown. Each tick displays it and then decrements it, and the
   * runnable puts it back to 60 when it reaches 0.
   */
  private int countdown = 60;//倒计时60s
  /**
   * Sending: 1, 2 and 5 go straight to the human check, and 3 first checks registration. Type 1
   * uses the device-info SMS request. Submit: 1 registers, 2 defers to the listener, 3 logs in, 5
   * binds.
   */
  private int phoneType = 1;//获取验证码类型
  /**
   * Built anew by each type-2 showCaptchaVerify call; set back to null after the SMS result is
   * passed back to it, or when it is cancelled.
   */
  private AliVerifyCodeDialogFragment aliVerifyDialog;//阿里云验证码弹窗

  private UserRepository userRepository;
  private LoginRepository loginRepository;

  //文案信息
  private String textReceiveVerifyCode;//收取验证码
  private String textInputPhone;//请输入手机号
  private String textInputCorrectPhone;//请输入正确的手机号码
  private String hintPhone;//输入手机号占位文案
  private String hintCode;//输入验证码占位文案
  private String textConfirm;//确定
  private String textSignIn;//登录
  private String textVerifySuccess;//验证码验证成功
  /**
   * Filled asynchronously by loadAreaCode, so it stays null until that request returns.
   */
  private String areaCode;//区域码(默认为86)

  private PhoneCodeListener phoneCodeListener;
  private BaseActivity activity;
  /**
   * Scheduled once per successful send. Later runs come through countdownHandler.postDelayed, so
   * the display updates happen on that handler's looper.
   */
  private final Runnable countdownRunnable = new Runnable() {
    @Override
    public void run() {
      // Worked example: starting at 60, the ticks show "60s", "59s" … "1s", and countdown ends at
      // 0. One second after "1s", the else branch restores the send text.
      if (countdown > 0) {
        if (countdownHandler != null) {
          countdownHandler.sendMessage(Message.obtain(countdownHandler, CountdownHandler.WHAT_COUNTDOWN, countdown));
        }
        --countdown;

        if (countdownHandler != null) {
          countdownHandler.postDelayed(this, 1000L);
        }
      } else {
        // Resetting both values here lets onSendCodeClick accept a new send once the countdown is
        // over.
        countdown = 60;
        codeSent = false;

        if (countdownHandler != null) {
          countdownHandler.sendMessage(Message.obtain(countdownHandler, CountdownHandler.WHAT_NORMAL, 0));
        }
      }
    }
  };

  public PrivacyPhoneCodeView(@NonNull Context context) {
    super(context);
  }

  public PrivacyPhoneCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public PrivacyPhoneCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Both keypad toggles do nothing until initView has looked up keyboardView.
   */
  public void hideKeyboardView() {
    if (keyboardView != null) {
      keyboardView.setVisibility(GONE);
    }
  }

  public void showKeyboardView() {
    if (keyboardView != null) {
      keyboardView.setVisibility(VISIBLE);
    }
  }

  /**
   * Returns at once unless verifyType is 1, and verifyType is only set by initConfigBeforeView, so
   * call this after that. Without it, geetestUtils stays null and a type-1 send does nothing.
   */
  public void initGeetest() {
    if (verifyType != 1) return;

    /*-----极验证初始化-----*/
    geetestUtils = new GT3GeetestUtils(context);

    geetestConfig = new GT3ConfigBean();
    // 设置验证模式
    geetestConfig.setPattern(1);
    // Sequence: startCustomFlow in showCaptchaVerify triggers onButtonClick. That fetches the
    // server response and continues with getGeetest, and the solved slider reaches onDialogResult,
    // which sends the SMS request.
    geetestConfig.setListener(new GT3Listener() {
      @Override
      public void onDialogReady(String msg) {
        Logger.e("GT3BaseListener-->onDialogReady-->" + msg);
      }

      /**
       * 验证完成回调
       * 返回数据示例:{"geetest_challenge":"*","geetest_seccode":"*","geetest_validate":"*"}
       */
      @Override
      public void onDialogResult(String result) {
        Logger.e("GT3BaseListener-->onDialogResult-->" + result);

        //获取动态码
        JsonObject rp = JsonParser.parseString(result).getAsJsonObject();
        String challenge = rp.get("geetest_challenge").getAsString();
        String seccode = rp.get("geetest_seccode").getAsString();
        String validate = rp.get("geetest_validate").getAsString();

        //获取动态码成功后请求短信
        if (phoneType == 1) {
          sendSmsCodeWithDevice(areaCode, etPhone.getText().toString(), challenge, validate, seccode);
        } else {
          sendSmsCodeWithCaptcha(areaCode, etPhone.getText().toString(), challenge, validate, seccode);
        }
      }

      /**
       * 拉取验证码配置数据时调用，获取api1数据后调用setApi1Json
       */
      @Override
      public void onButtonClick() {
        // The server response must be set as the api1 JSON before getGeetest is called, so the
        // order inside onSuccess matters.
        loginRepository.getServerTime(new ResultCallback<JSONObject, ApiError>() {
          @Override
          public void onSuccess(JSONObject object) {
            geetestConfig.setApi1Json(object);

            //继续执行验证
            geetestUtils.getGeetest();
          }

          @Override
          public void onFail(ApiError error) {
            // A failed fetch closes the slider dialog, so no dialog is left waiting for data that
            // will not arrive.
            if (geetestUtils != null) {
              geetestUtils.dismissGeetestDialog();
            }

            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
              showToast(error.getMessage());
            }
          }
        });
      }

      @Override
      public void onClosed(int statusCode) {
        Logger.e("GT3BaseListener-->onClosed-->" + statusCode);
      }

      @Override
      public void onSuccess(String result) {
        Logger.e("GT3BaseListener-->onSuccess-->" + result);
      }

      @Override
      public void onFailed(GT3ErrorBean error) {
        Logger.e("GT3BaseListener-->onFailed-->" + error.toString());
      }

      @Override
      public void onStatistics(String result) {

        Logger.e("GT3BaseListener-->onStatistics-->" + result);
      }

      @Override
      public void onReceiveCaptchaCode(int code) {

        Logger.e("GT3BaseListener-->onReceiveCaptchaCode-->" + code);
      }
    });
    geetestUtils.init(geetestConfig);
  }

  //清空验证码信息
  public void clearCodeInput() {
    // Used after any failed code check, so the user retypes the code from an empty field.
    if (etCode != null) {
      if (etCode.getEditableText() != null) {
        etCode.getEditableText().clear();
      } else {
        etCode.setText("");
      }
    }
  }

  //重新设置标题文案
  public void setTitleTexts(String recvVerCodeTitle, String sendedToPhone) {
    // Each part is null-checked, so it can be called before initView without effect on the missing
    // views.
    if (tvTitle != null) {
      tvTitle.setText(recvVerCodeTitle);
    }

    if (tvSubtitle != null) {
      tvSubtitle.setText(sendedToPhone);
    }

    // Moving focus to the phone field makes the next keypad digits go there.
    if (etPhone != null) {
      focusView(etPhone);
    }
  }

  //保存用户登录信息
  public void saveLoginInfo(LoginUserInfoResp resp) {
    // Does nothing for a null response. Tokens, user and city are stored before the API client,
    // user id and push setup, which run after them.
    if (resp == null) return;

    AppInfoUtils.saveAccessToken(context, resp.getAccessToken());
    AppInfoUtils.saveRefreshToken(context, resp.getRefreshToken());
    UserManager.saveLoginUser(context, resp);
    CityPrefs.saveCity(context, CityCache.getInstance(), resp);

    RefreshUserInfoService.setClient(new ServerApiClient(context));
    new UserIdentifier().setUserId(resp.getUserId());

    PushInitializer.init(context);
    // Posted last, after all login data above has been stored.
    EventBus.getDefault().post(new EventOnForcePageReload(false));
  }

  //关闭按钮
  private void onCloseClick(View view) {
    // Repeated taps filtered by isFastClick are dropped before the listener is told.
    if (CommonUtil.isFastClick(ivClose)) return;

    if (phoneCodeListener != null) phoneCodeListener.onClose();
  }

  //手机号输入框点击事件
  private void onPhoneClick(View view) {
    //设置输入框焦点
    focusView(etPhone);
    showKeyboardView();
  }

  //验证码输入框点击事件
  private void onCodeClick(View view) {
    //设置输入框焦点
    focusView(etCode);
    showKeyboardView();
  }

  //发送验证码（点击）
  private void onSendCodeClick(View view) {
    // The checks run in order: empty number, then mainland format, then the pending/countdown
    // guard. Each failing check returns before any request.
    if (CommonUtil.isFastClick(tvSendCode)) return;

    String phoneNumber = etPhone.getText().toString();
    if (TextUtils.isEmpty(phoneNumber)) {
      showToast(textInputPhone);
      return;
    }

    //需要验证手机号格式
    if (!TextUtils.isEmpty(areaCode)) {
      // The format is checked only for area code 86; an empty, null or other code skips it.
      // Example: "13812345678" is "138" plus eight digits and passes; "12012345678" fails.
      if ("86".equals(areaCode)) {//大陆手机号
        String mobileRegex = "(13[0-9]|14[0|5|6|7|9]|15[0|1|2|3|5|6|7|8|9]|"
                + "16[2|5|6|7]|17[0|1|2|3|5|6|7|8]|18[0-9]|19[1|3|5|6|7|8|9])\\d" + "{8}";
        if (!Pattern.matches(mobileRegex, phoneNumber)) {//这里验证手机号是否正确
          showToast(textInputCorrectPhone);//"请输入正确的手机号"
          return;
        }
      }
    }

    // codeSent becomes true when a send goes out and false again on failure or when the
    // countdown ends, so clicks while it is pending or counting down are ignored.
    if (codeSent) return;//验证码 已发送后  点击无效
    focusView(etCode);//手机号输入完成，设置焦点到验证码输入框

    //类型3需要先校验手机号
    switch (phoneType) {
      // phoneType values other than 1, 2, 3 and 5 make a click do nothing beyond moving focus.
      case 1:
      case 2:
      case 5: {
        showCaptchaVerify();
        break;
      }
      case 3: {
        // Asynchronous; the check is shown only if the server confirms the number, through
        // onPhoneCheckResult.
        checkPhoneRegistered(etPhone.getText().toString(), this::onPhoneCheckResult);
        break;
      }
    }
  }

  /**
   * A false result stops here; the failure toast was already shown by checkPhoneRegistered.
   */
  private void onPhoneCheckResult(Boolean result) {
    if (!result) return;

    showCaptchaVerify();
  }

  //验证码提交
  private void onSubmitClick(View view) {
    // Submit is only enabled when both fields are non-empty (see updateSubmitState), but the field
    // contents are not validated again here.
    if (CommonUtil.isFastClick(tvSubmit)) return;

    // Called with the phone number on every submit, before the type-specific branch.
    if (phoneCodeListener != null) phoneCodeListener.onSendCode(etPhone.getText().toString());

    switch (phoneType) {
      case 1:
        // Unlike sending, this branch falls back to "86" when no area code has loaded.
        verifyLoginWithCode(TextUtils.isEmpty(areaCode) ? "86" : areaCode, etPhone.getText().toString(), etCode.getText().toString());
        break;
      case 2:
        if (phoneCodeListener != null) {
          phoneCodeListener.onSubmit(etPhone.getText().toString(), etCode.getText().toString());
        }
        break;
      case 3:
        loginByPhoneCode(etPhone.getText().toString(), etCode.getText().toString());
        break;
      case 5:
        bindPhoneCode(etPhone.getText().toString(), etCode.getText().toString());
        break;
      default:
        break;
    }
  }

  //验证码提交请求
  private void verifyLoginWithCode(@Nonnull String rgnCode, @Nonnull String phone,
                                   @Nonnull String verify) {
    // Device description is brand and product joined by a space; the token stays empty if context
    // is null.
    String deviceInfo = Build.BRAND + " " + Build.PRODUCT;
    String deviceToken = "";
    if (context != null) {
      deviceToken = AppInfoUtils.getDeviceUniqueValue(context);
    }

    // A successful response is not saved yet; it waits for the privacy choice below.
    loginRepository.registerAccount(rgnCode, phone, verify, deviceInfo, "android", deviceToken,
        new ResultCallback<LoginUserInfoResp, ApiError>() {
          @Override
          public void onSuccess(LoginUserInfoResp resp) {
            // Only onAgree stores the login and tells the listener.
            AgreePrivacyDialogFragment agree =
                AgreePrivacyDialogFragment.newInstance(DrawableRes2.agree_privacy_image);
            agree.setAgreeListener(new AgreePrivacyDialogFragment.AgreeListener() {
              @Override
              public void onAgree() {
                //隐私协议选择同意
                agree.dismissAllowingStateLoss();

                //保存用户登录信息
                saveLoginInfo(resp);

                if (phoneCodeListener != null) {
                  phoneCodeListener.onLoginSuccess(resp);
                }
              }

              // Declining discards the response, so nothing is stored and the listener is not
              // told.
              @Override
              public void onBack() {
                //隐私协议选择不同意
                agree.dismissAllowingStateLoss();
              }
            });

            // With no activity set through setPossessActivity, the dialog is never shown and the
            // login is never saved.
            if (activity != null) {
              activity.getSupportFragmentManager().beginTransaction().add(agree, "").commitNowAllowingStateLoss();
            }
          }

          @Override
          public void onFail(ApiError error) {
            // Clearing the code happens for every failure, whether or not a message was shown.
            if (!TextUtils.isEmpty(error.getMessage())) {
              showToast(error.getMessage());
            }

            //验证码接口如果返回错误，需要清空之前输入的验证码
            clearCodeInput();
          }
        });
  }

  //手机号验证码登录
  private void loginByPhoneCode(String phone, String verCode) {
    // Success tells the listener through onCodeVerified; the returned string is not used.
    userRepository.loginByPhoneCode(phone, verCode, new ResultCallback<String, ApiError>() {
      @Override
      public void onSuccess(String message) {
        if (phoneCodeListener != null) phoneCodeListener.onCodeVerified();
      }

      @Override
      public void onFail(ApiError error) {
        if (!TextUtils.isEmpty(error.getMessage())) {
          showToast(error.getMessage());
        }

        //验证码接口如果返回错误，需要清空之前输入的验证码
        clearCodeInput();
      }
    });
  }

  //检测手机号是否已经注册
  private void checkPhoneRegistered(String phone, BooleanCallback<Boolean> cb) {
    // Any success counts as true whatever the string says; a failure shows the message with the
    // plain toast rather than showToast, then reports false.
    userRepository.checkPhoneRegistered(phone, new ResultCallback<String, ApiError>() {
      @Override
      public void onSuccess(String result) {
        if (cb != null) cb.onResult(true);
      }

      @Override
      public void onFail(ApiError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
          CommonUtil.showToast(context, error.getMessage());
        }

        if (cb != null) cb.onResult(false);
      }
    });
  }

  //绑定手机号验证验证码
  private void bindPhoneCode(String phone, String verCode) {
    // Success tells the listener through onBindSuccess; the message string is ignored.
    userRepository.bindPhoneCode(phone, verCode, new ResultCallback<String, ApiError>() {
      @Override
      public void onSuccess(String message) {
        if (phoneCodeListener != null) phoneCodeListener.onBindSuccess();
      }

      @Override
      public void onFail(ApiError error) {
        if (!TextUtils.isEmpty(error.getMessage())) {
          showToast(error.getMessage());
        }

        //验证码接口如果返回错误，需要清空之前输入的验证码
        clearCodeInput();
      }
    });
  }

  /**
   * Removes the last character; an empty field makes the keypad vibrate instead.
   */
  private void deletePhoneDigit() {
    if (TextUtils.isEmpty(etPhone.getText())) {
      keyboardView.vibrate2();
      return;
    }
    etPhone.getEditableText().delete(etPhone.length() - 1, etPhone.length());
  }

  private void deleteCodeDigit() {
    if (TextUtils.isEmpty(etCode.getText())) {
      keyboardView.vibrate2();
      return;
    }
    etCode.getEditableText().delete(etCode.length() - 1, etCode.length());
  }

  /**
   * Stops at 11 characters, the length of a mainland mobile number; empty digits are ignored.
   */
  private void appendPhoneDigit(String digit) {
    if (etPhone.length() >= 11) return;

    if (!TextUtils.isEmpty(digit)) {
      etPhone.getEditableText().insert(etPhone.length(), digit);
    }
  }

  /**
   * No length limit applies to the code field.
   */
  private void appendCodeDigit(String digit) {
    if (!TextUtils.isEmpty(digit)) {
      etCode.getEditableText().insert(etCode.length(), digit);
    }
  }

  /**
   * Posted with a short delay from initView, so the keypad slides in after layout.
   */
  private void animateKeyboardIn() {
    Animation animation =
            AnimationUtils.loadAnimation(context, AnimConstants.keyboard_enter);
    keyboardView.startAnimation(animation);
  }

  /**
   * The button is enabled only when both phone and code are non-empty; either one empty disables
   * it and dims it to 0.2 alpha.
   */
  private void updateSubmitState(String phone, String code) {
    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {//禁用提交按钮
      // Comparing to the same literal it was set to skips a repeated disable on every keystroke
      // while a field stays empty.
      if (tvSubmit.getAlpha() == 0.2F) return;

      tvSubmit.setEnabled(false);
      tvSubmit.setClickable(false);
      //adjust button alpha
      tvSubmit.setAlpha(0.2F);
    } else {//启用提交按钮
      tvSubmit.setEnabled(true);
      tvSubmit.setClickable(true);
      tvSubmit.setAlpha(1F);
    }
  }

  /*
   * 设置view焦点
   */
  private void focusView(View focused) {
    // Keypad input goes to whichever field has focus, so this call decides where digits land.
    if (focused == null) return;

    focused.requestFocus();//获取焦点
    focused.findFocus();
    focused.setFocusable(true);
    focused.setFocusableInTouchMode(true);
  }

  //初始化请求与验证配置
  @Override
  public void initConfigBeforeView() {
    // Repositories come first because loadAreaCode uses loginRepository right after.
    loginRepository = new LoginRepository(context);
    userRepository = new UserRepository(context);

    // Looper.myLooper() is the looper of the calling thread, so countdown messages are handled on
    // that thread.
    countdownHandler = new CountdownHandler(Looper.myLooper(), this);

    AppConfigModel configModel = AppInfoUtils.getAppConfig(context);
    verifyType = configModel == null ? 0 : configModel.getThumbVerifyType();

    // Starts the asynchronous area-code request; areaCode stays null until it answers.
    loadAreaCode();
    // Fills every text field, so initView then has non-null hints and button labels.
    refreshText(LanguagePrefs.getSiteConfig(context));
  }

  @Override
  public void initView() {
    // Inflates into this view itself, so v and this share the child views.
    View v = View.inflate(context, LayoutRes2.view_privacy_phone_code, this);

    ivClose = getView(v, IdRes.iv_close);
    ivClose.setOnClickListener(this::onCloseClick);

    tvTitle = getView(v, IdRes.tv_title);
    tvSubtitle = getView(v, IdRes.tv_subtitle);

    etPhone = getView(v, IdRes.et_phone);
    // Uses the hint loaded by refreshText; a later refreshText call does not reapply it.
    etPhone.setHint(hintPhone);
    //隐藏键盘 touch时不弹出输入键盘
    etPhone.setShowSoftInputOnFocus(false);
    etPhone.setOnClickListener(this::onPhoneClick);
    etPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // An empty field uses 16 sp plain text for the hint; typed digits use 19 sp bold.
        etPhone.setTextSize(s.length() > 0 ? 19F : 16F);
        etPhone.setTypeface(s.length() > 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        updateSubmitState(etPhone.getText().toString(), etCode.getText().toString());
      }
    });

    etCode = getView(v, IdRes.et_code);
    etCode.setHint(hintCode);
    //隐藏键盘 touch时不弹出输入键盘
    etCode.setShowSoftInputOnFocus(false);
    etCode.setOnClickListener(this::onCodeClick);
    etCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        etCode.setTypeface(s.length() > 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        updateSubmitState(etPhone.getText().toString(), etCode.getText().toString());
      }
    });

    tvSendCode = getView(v, IdRes.tv_send_code);
    tvSendCode.setText(textReceiveVerifyCode);
    tvSendCode.setOnClickListener(this::onSendCodeClick);

    tvSubmit = getView(v, IdRes.tv_submit);
    //按钮文字可能是  确定   或者是  登录
    String curUserId = UserManager.getCurrentUserId(context);
    // With no stored user id the button reads as sign-in, otherwise as confirm.
    if (TextUtils.isEmpty(curUserId)) {
      tvSubmit.setText(textSignIn);
    } else {
      tvSubmit.setText(textConfirm);
    }
    tvSubmit.setOnClickListener(this::onSubmitClick);

    keyboardView = getView(v, IdRes.number_keyboard);
    // Delays the enter animation 50 ms after inflation.
    keyboardView.postDelayed(this::animateKeyboardIn, 50L);
    //设置数字键盘监听
    keyboardView.setOnClickNumberKeyboardListener(new NumberKeyboardView.OnClickNumberKeyboardListener() {
      @Override
      public void onNumberInput(String value) {
        // Digits go to the focused field only; if neither has focus, the key is ignored.
        if (etPhone.hasFocus()) {
          appendPhoneDigit(value);
        } else if (etCode.hasFocus()) {
          appendCodeDigit(value);
        }
      }

      @Override
      public void onDelete() {
        // Delete follows the same focus routing as digit input.
        if (etPhone.hasFocus()) {
          deletePhoneDigit();
        } else if (etCode.hasFocus()) {
          deleteCodeDigit();
        }
      }
    });
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The slider dialog is laid out again for the new configuration.
    if (geetestUtils != null) {
      geetestUtils.changeDialogLayout();
    }
  }

  //取消全部延迟任务，防止内存泄露
  public void onDestroy() {
    // Removes every pending countdown tick and message, then nulls the handler so a running tick
    // cannot reschedule.
    if (countdownHandler != null) {
      countdownHandler.removeCallbacksAndMessages(null);
      countdownHandler = null;
    }

    //销毁验证器
    if (geetestUtils != null) {
      geetestUtils.destory();
    }
  }

  //刷新文案
  public void refreshText(TextSiteConfigResp config) {
    // A null config falls back to local string resources for every text. Fields read later, such
    // as toasts and the restored send text, use the new values; views already set in initView keep
    // the old ones.
    textReceiveVerifyCode = config == null ? context.getString(StringRes.receive_verify_code) : config.getTextReceiveVerifyCode();//收取验证码
    textInputPhone = config == null ? context.getString(StringRes.please_input_phone_number) : config.getTextPleaseInputPhoneNumber();//请输入手机号
    textInputCorrectPhone = config == null ? context.getString(StringRes.please_input_correct_phone_number) : config.getTextPleaseInputCorrectPhoneNumber();//请输入正确的手机号码
    hintPhone = config == null ? context.getString(StringRes.please_input_phone_number) : config.getTextPleaseInputPhoneNumber();//输入手机号占位文案
    hintCode = config == null ? context.getString(StringRes.please_input_verify_code) : config.getTextPleaseInputVerifyCode();//输入验证码占位文案
    textConfirm = config == null ? context.getString(StringRes.confirm) : config.getTextConfirm();//确定
    textSignIn = config == null ? context.getString(StringRes.sign_in) : config.getTextSignIn();//登录
    textVerifySuccess = config == null ? context.getString(StringRes.verify_success) : config.getTextVerifySuccess();//验证码验证成功
  }

  public void setOnClickPrivacyPhoneCodeListener(PhoneCodeListener listener) {
    this.phoneCodeListener = listener;
  }

  public void setPossessActivity(BaseActivity activity) {
    this.activity = activity;
  }

  //设置获取验证码类型
  public void setPrivacyPhoneType(int type) {
    // Read at each send and submit, so changing it takes effect on the next click.
    this.phoneType = type;
  }

  //设置用户输入的手机号
  public void setPhone(String phone) {
    // Appends to whatever is already typed, without the 11-character cap of keypad input, then
    // moves focus to the code field. Empty input does nothing.
    if (!TextUtils.isEmpty(phone)) {
      if (etPhone != null) {
        etPhone.getEditableText().insert(etPhone.length(), phone);
      }

      //设置焦点
      focusView(etCode);
    }
  }

  //发送短信验证码（附带设备信息）
  private void sendSmsCodeWithDevice(@Nonnull String rgnCode, @Nonnull String phone, String rid,
                                     String verify, String validate) {
    // 获取设备基础信息
    String deviceInfo = Build.BRAND + " " + Build.PRODUCT;
    String deviceToken = "";
    if (context != null) {
      deviceToken = AppInfoUtils.getDeviceUniqueValue(context);
    }

    // Set before the request, so further send clicks are ignored while it is in flight.
    codeSent = true;
    // Same as sendSmsCodeWithCaptcha, except it also passes the device description, the platform
    // name and the device token.
    loginRepository.requestVerifyCode(rgnCode, phone, rid, verify, validate, deviceInfo, "android", deviceToken,
        new ResultCallback<String, ApiError>() {
          @Override
          public void onSuccess(String result) {
            // Type 1 only closes the slider. Type 2 shows the success text and reports the result
            // to the dialog's callback. Type 0 does neither.
            if (verifyType == 1) {
              if (geetestUtils != null) {
                geetestUtils.dismissGeetestDialog();
              }
            } else if (verifyType == 2) {
              CommonUtil.showToast(context, textVerifySuccess);
              //关闭验证码弹窗
              if (aliVerifyDialog != null && aliVerifyDialog.getCallBackFunction() != null) {
                //将验证结果以json回传
                JsonObject verifyResult = new JsonObject();
                // The dialog's callback receives a JSON string with "state" "100" and the server
                // result as "info".
                verifyResult.addProperty("state", "100");//成功
                verifyResult.addProperty("info", result);
                aliVerifyDialog.getCallBackFunction().onCallBack(verifyResult.toString());
                aliVerifyDialog.dismissAllowingStateLoss();
                aliVerifyDialog = null;
              }
            }

            //短信验证码发送成功，开始倒计时
            codeSent = true;
            // Starts the countdown at once; later ticks reschedule through countdownHandler.
            TaskExecutor.getInstance().schedule(countdownRunnable, 0L, TimeUnit.MILLISECONDS);
          }

          @Override
          public void onFail(ApiError error) {
            // On failure the human check is closed, and type 2 passes the error code and message
            // back as the JSON state and info.
            if (verifyType != 1) {
              if (verifyType == 2 && aliVerifyDialog != null && aliVerifyDialog.getCallBackFunction() != null) {
                //将验证结果以json回传
                JsonObject verifyResult = new JsonObject();
                verifyResult.addProperty("state", error.getCode());
                verifyResult.addProperty("info", error.getMessage());
                aliVerifyDialog.getCallBackFunction().onCallBack(verifyResult.toString());
                aliVerifyDialog.dismissAllowingStateLoss();
                aliVerifyDialog = null;
              }
            } else if (geetestUtils != null) {
              geetestUtils.dismissGeetestDialog();
            }

            // Clearing the flag lets the user retry the send immediately.
            codeSent = false;

            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
              showToast(error.getMessage());
            }
          }
        });
  }

  //发送短信验证码
  private void sendSmsCodeWithCaptcha(@Nonnull String rgnCode, @Nonnull String phone, String rid,
                                      String verify, String validate) {
    // The variant used when phoneType is not 1. Its result handling matches sendSmsCodeWithDevice.
    codeSent = true;
    loginRepository.requestSmsCode(rgnCode, phone, rid, verify, validate, new ResultCallback<String, ApiError>() {
      @Override
      public void onSuccess(String result) {
        if (verifyType == 1) {
          if (geetestUtils != null) {
            geetestUtils.dismissGeetestDialog();
          }
        } else if (verifyType == 2) {
          CommonUtil.showToast(context, textVerifySuccess);
          //关闭验证码弹窗
          if (aliVerifyDialog != null && aliVerifyDialog.getCallBackFunction() != null) {
            //将验证结果以json回传
            JsonObject verifyResult = new JsonObject();
            verifyResult.addProperty("state", "100");//成功
            verifyResult.addProperty("info", result);
            aliVerifyDialog.getCallBackFunction().onCallBack(verifyResult.toString());
            aliVerifyDialog.dismissAllowingStateLoss();
            aliVerifyDialog = null;
          }
        }

        //短信验证码发送成功，开始倒计时
        codeSent = true;
        TaskExecutor.getInstance().schedule(countdownRunnable, 0L, TimeUnit.MILLISECONDS);
      }

      @Override
      public void onFail(ApiError error) {
        if (verifyType != 1) {
          if (verifyType == 2 && aliVerifyDialog != null && aliVerifyDialog.getCallBackFunction() != null) {
            //将验证结果以json回传
            JsonObject verifyResult = new JsonObject();
            verifyResult.addProperty("state", error.getCode());
            verifyResult.addProperty("info", error.getMessage());
            aliVerifyDialog.getCallBackFunction().onCallBack(verifyResult.toString());
            aliVerifyDialog.dismissAllowingStateLoss();
            aliVerifyDialog = null;
          }
        } else if (geetestUtils != null) {
          geetestUtils.dismissGeetestDialog();
        }

        codeSent = false;

        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
          showToast(error.getMessage());
        }
      }
    });
  }

  //显示二次验证码视图
  private void showCaptchaVerify() {
    // Unlisted verifyType values behave like 0 and send without a human check.
    switch (verifyType) {
      case 0:
      default:
        if (phoneType == 1) {
          // The three check fields are sent as empty strings when no check is made.
          sendSmsCodeWithDevice(areaCode, etPhone.getText().toString(), "", "", "");
        } else {
          sendSmsCodeWithCaptcha(areaCode, etPhone.getText().toString(), "", "", "");
        }
        break;

      case 1://使用极验滑块验证
        // If initGeetest was not called, nothing happens; codeSent was never set, so the user can
        // click again.
        if (geetestUtils == null) break;
        geetestUtils.startCustomFlow();
        break;

      case 2://使用阿里滑块验证
        // The dialog stays open until the SMS request completes or the user cancels; the result
        // callbacks dismiss it.
        aliVerifyDialog = AliVerifyCodeDialogFragment.newInstance();
        aliVerifyDialog.setVerifyListener(new AliVerifyCodeDialogFragment.VerifyCodeListener() {
          @Override
          public void onVerifyInfo(AliVerifyInfoModel result) {
            // A null verification result is ignored and the dialog stays open.
            if (result == null) return;

            if (phoneType == 1) {
              // The verification info goes in the third argument; the other two check fields are
              // empty.
              sendSmsCodeWithDevice(areaCode, etPhone.getText().toString(), result.getVerifyInfo(), "", "");
            } else {
              sendSmsCodeWithCaptcha(areaCode, etPhone.getText().toString(), result.getVerifyInfo(), "", "");
            }
          }

          @Override
          public void onCancelled() {
            //关闭弹窗时回传取消
            if (aliVerifyDialog != null) {
              // The dialog's callback receives the plain string "cancel" rather than JSON.
              if (aliVerifyDialog.getCallBackFunction() != null) {
                aliVerifyDialog.getCallBackFunction().onCallBack("cancel");
              }

              aliVerifyDialog.dismissAllowingStateLoss();
              aliVerifyDialog = null;
            }

          }
        });
        // Without a host activity the dialog is created but never shown.
        if (activity != null) {
          activity.getSupportFragmentManager().beginTransaction().add(aliVerifyDialog, "").commitAllowingStateLoss();
        }
        break;
    }
  }

  //获取国家区号  默认获取第一个
  private void loadAreaCode() {
    // Takes the first entry's code. An empty list, a null list or a failed request all fall back
    // to "86".
    loginRepository.getAreaCodes(new ResultCallback<List<LoginAreaCodeResp>, ApiError>() {
      @Override
      public void onSuccess(List<LoginAreaCodeResp> result) {
        if (result == null || result.isEmpty()) {
          areaCode = "86";
          return;
        }
        areaCode = result.get(0).getCode();
      }

      @Override
      public void onFail(ApiError error) {
        areaCode = "86";
      }
    });
  }

  /**
   * Callbacks: onClose after the close button, onSendCode on every submit, onSubmit for type 2,
   * onLoginSuccess after the privacy prompt is accepted, onCodeVerified for type 3 and
   * onBindSuccess for type 5.
   */
  public interface PhoneCodeListener {
    void onClose();

    void onSubmit(String phone, String verCode);

    void onSendCode(String phone);

    void onLoginSuccess(LoginUserInfoResp resp);

    void onCodeVerified();

    void onBindSuccess();
  }

  /**
   * Shows a custom toast anchored at the bottom, raised by 310 dp converted to pixels.
   */
  private void showToast(String msg) {
    CommonUtil.showCustomToast(context, msg, Gravity.BOTTOM,
                  DensityUtil.dip2px(context, 310F), LayoutRes2.toast_custom);
  }

  //发送验证码倒计时处理
  static class CountdownHandler extends MessageHandler<PrivacyPhoneCodeView> {
    public CountdownHandler(Looper looper, PrivacyPhoneCodeView reference) {
      super(looper, reference);
    }

    @Override
    protected void handleMessage(PrivacyPhoneCodeView reference, Message msg) {
      // Messages whose view reference is null are dropped.
      if (reference == null) return;

      switch (msg.what) {
        case WHAT_COUNTDOWN:
          // The countdown arrives boxed as an Integer in obj and is shown with an "s" suffix, e.g.
          // 45 becomes "45s".
          int second = (int) msg.obj;
          reference.tvSendCode.setText(second + "s");
          break;
        case WHAT_NORMAL:
          // Restores the send label from the current text, so a refreshText call made during the
          // countdown shows here.
          reference.tvSendCode.setText(reference.textReceiveVerifyCode);
          break;
      }
    }

    /**
     * Message codes that tell handleMessage which update to make: a seconds tick or the restored
     * label.
     */
    public static final int WHAT_COUNTDOWN = 101;
    public static final int WHAT_NORMAL = 102;
  }
}
