/*
 * Shows a bottom dialog in which a user who is not logged in registers a company for a job-fair
 * live session, using a company name, a phone number with area code and an SMS code. Asking for
 * the SMS code first checks the phone number, then goes through the verification step chosen by
 * thumbVerifyType: Geetest (1), an Ali verification dialog (2), or none. Every route ends in
 * submitRegistrationRequest, which asks RecruitRepository to send the code. On success,
 * countdownTask posts per-second messages to CountdownHandler on the main looper, which rewrites
 * the send-code label, and the submitting flag blocks new sends until the countdown ends. onCreate
 * must run before onCreateDialog, because it sets up the context, repositories, handler,
 * verification type, job fair id and texts that the dialog build reads.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AliVerifyInfoModel;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.LoginAreaCodeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding;
import cn.calsaza.uikit.ui.verifycode.AliVerifyCodeDialogFragment;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import api2.LoginRepository;
import api2.RecruitRepository;

import app.helper.StatusBarUtil;
import app.res4.PopupStyleIds;
import app.res4.ResourceIds;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;

import error.ApiError;

import executor.TaskExecutor;
import callback.ResultCallback;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import org.json.JSONObject;

import strings.KeyboardUtil;

/**
 * 招聘会直播企业报名弹窗（未登录）
 */
public class RecruitJobFairLiveRegistrationWithoutLoginDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding> {

    /**
     * Bundle key for the job fair id, built from the class simple name plus ".jonFairId";
     * newInstance writes it and onCreate reads it back with "" as the default.
     */
    private static final String ARG_JOB_FAIR_ID = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".jonFairId";
    /**
     * Tag for the Log.e calls made by the Geetest listener.
     */
    private final String logTag = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName();
    private Context context;

    /**
     * These four texts and the ones below are filled by loadTexts in onCreate, from the site
     * config when present, otherwise from string resources.
     */
    private String verifyCodeLabel;
    private String customerServiceHelpText;
    private String registrationCommitText;
    private String verifySuccessText;

    /**
     * Read from the app config in onCreate and 0 when there is no config; 1 picks Geetest, 2 picks
     * the Ali dialog, and any other value sends the code with no verification step.
     */
    private int thumbVerifyType;//验证码类型
    /**
     * Created on the main looper in onCreate and set to null in onDestroy; countdownTask checks it
     * for null before each post, so the countdown stops once the fragment is destroyed.
     */
    private CountdownHandler handler;
    //极验证
    private GT3GeetestUtils geetestUtils;
    /**
     * Stays null unless thumbVerifyType is 1, because initGeetest returns early otherwise; other
     * code checks geetestUtils for null before using it.
     */
    private GT3ConfigBean geetestConfig;
    //阿里云人机验证
    private AliVerifyCodeDialogFragment aliVerifyDialog;

    /**
     * Code without the leading "+", used when sending the SMS code; the "+"-prefixed form shown in
     * tvAreaCode is what submitRegistration sends with the form.
     */
    private String areaCode;
    /**
     * Taken from the arguments in onCreate and passed unchanged to submitApplication.
     */
    private String jobFairId;
    private RegistrationListener listener;
    private LoginRepository captchaApi;
    private RecruitRepository recruitApi;

    private String sendVerifyCodeText;//发送验证码

    private String countdownRetryText;//倒计时重试
    private String pleaseInputPhoneText;//请输入手机号
    private String pleaseInputCorrectPhoneText;//请输入正确的手机号

    private String enterpriseBookingText;
    private String enterpriseBookingDescText;
    private String recruitEnterpriseText;
    private String enterpriseFullNameHint;
    private String contactPhoneText;
    private String phoneHint;

    /**
     * Counts down from 60 while the countdown runs and is set back to 60 when it reaches 0, so the
     * next countdown starts from the full value.
     */
    private int countdownSeconds = 60;//倒计时开始的秒数
    /**
     * Set to true when the SMS code is sent successfully, and back to false when the countdown
     * ends or a send fails; while true, onSendCodeClick returns without sending.
     */
    private boolean submitting = false;//是否处于验证码倒计时中

    /**
     * Turns countdown messages into text on the send-code label; because it runs on the main
     * looper, label updates happen on the UI thread even though countdownTask is first scheduled
     * on TaskExecutor.
     */
    private static class CountdownHandler extends MessageHandler<RecruitJobFairLiveRegistrationWithoutLoginDialogFragment> {

        CountdownHandler(Looper looper, RecruitJobFairLiveRegistrationWithoutLoginDialogFragment t) {
            super(looper, t);
        }

        /**
         * The fragment passed in may be null, and then the message is dropped.
         */
        @Override
        protected void handleMessage(RecruitJobFairLiveRegistrationWithoutLoginDialogFragment t, Message msg) {
            if (t == null) {
                return;
            }
            switch (msg.what) {
                // Message 101 carries the seconds left as a boxed Integer in obj; message 102
                // restores the plain send-code label.
                case 101:
                    if (t.getBinding() == null) {
                        return;
                    }
                    // The value is applied to countdownRetryText as a format string with the
                    // seconds as its only argument, for example 60, then 59, and so on.
                    int secondsLeft = (int) msg.obj;
                    t.getBinding().tvSendVerifyCode.setText(String.format(t.countdownRetryText, secondsLeft));
                    break;
                case 102:
                    t.getBinding().tvSendVerifyCode.setText(t.sendVerifyCodeText);
                    break;
            }
        }
    }

    /**
     * Callbacks to the host: registration succeeded, the area code label was tapped, and the
     * height of layoutContent was reported.
     */
    public interface RegistrationListener {

        void onRegistrationSuccess();

        /**
         * Fired on a tap of the area code label; the host is expected to answer by calling
         * setAreaCode.
         */
        void onAreaCodeRequested();

        /**
         * Receives the current pixel height of layoutContent when the customer service help text
         * is tapped.
         */
        void onHeightChanged(int height);
    }

    /**
     * Runs once per second: it sends the current seconds to the handler, decrements the count and
     * reposts itself after 1000 ms on the handler. Starting at 60, messages show 60 down to 1, and
     * the run after that resets the count, clears submitting and sends message 102.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds > 0) {
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, 101, countdownSeconds));
                }
                countdownSeconds--;
                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            } else {
                // Resetting here lets the next successful send start a fresh 60-second countdown.
                countdownSeconds = 60;
                submitting = false;
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, 102, 0));
                }
            }
        }
    };

    /**
     * 提交表单
     */
    private void submitRegistration() {
        // Checks run in form order, and the first empty field (company name, then phone, then
        // code) shows its toast and stops the submit.
        if (getBinding() == null) {
            return;
        }

        String companyNameStr = getBinding().etCompanyName.getText().toString();
        if (TextUtils.isEmpty(companyNameStr)) {
            CommonUtil.showToast(context, "请填写公司名");
            return;
        }

        final String phone = getBinding().etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CommonUtil.showToast(context, "请填写手机号");
            return;
        }
        final String verificationCode = getBinding().etVerifyCode.getText().toString();
        if (TextUtils.isEmpty(verificationCode)) {
            CommonUtil.showToast(context, "请填写手机验证码");
            return;
        }
        // This is the label text, so it carries the "+" prefix, for example "+86", unlike the
        // areaCode field used when sending the SMS code.
        final String areaCodeText = getBinding().tvAreaCode.getText().toString();


        // 发送-招聘活动直播间报名请求
        recruitApi.submitApplication(jobFairId,
                companyNameStr,
                areaCodeText,
                phone,
                verificationCode,
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // Failure only shows the server's info text, and only when it is not
                        // empty; the dialog stays open.
                        if (!TextUtils.isEmpty(error.getInfo())) {
                            CommonUtil.showToast(context, error.getInfo());
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Success is only reported to the listener; the dialog does not dismiss
                        // itself here.
                        if (listener != null) {
                            listener.onRegistrationSuccess();
                        }
                    }
                });


    }

    /**
     * 初始化验证码
     */
    private void initVerification() {
        //获取区号信息
        loadAreaCodes();

        //初始化极验证
        initGeetest();
    }

    /**************************************↓↓↓↓UI事件处理↓↓↓↓**************************************/

    /**
     * 点击客服帮助
     *
     * @param v 事件源
     */
    private void onDropdownClick(View v) {
        // Each click handler returns if the binding is gone, and also when CommonUtil.isFastClick
        // reports a repeated tap on its view.
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tvCustomerServiceHelp)) {
            return;
        }
        if (listener != null) {
            // Passes the measured height of the content layout, so the host can size whatever it
            // opens for help.
            listener.onHeightChanged(getBinding().layoutContent.getHeight());
        }
    }


    /**
     * 点击公司名输入框
     *
     * @param v 事件源
     */
    private void onCompanyFieldClick(View v) {
        // A tap on the company field only brings up the soft keyboard for it.
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().etCompanyName)) {
            return;
        }
        KeyboardUtil.showSoftInput(getBinding().etCompanyName);
    }

    /**
     * 点击手机号输入框
     *
     * @param v 事件源
     */
    private void onPhoneFieldClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().etPhone)) {
            return;
        }
        KeyboardUtil.showSoftInput(getBinding().etPhone);
    }

    /**
     * 点击区号选择
     *
     * @param v 事件源
     */
    private void onAreaCodeClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tvAreaCode)) {
            return;
        }
        // No area code list is opened here; choosing a code is left to the host, which returns it
        // through setAreaCode.
        if (listener != null) {
            listener.onAreaCodeRequested();
        }
    }

    /**
     * 点击验证码输入框（清空后重新输入）
     *
     * @param v 事件源
     */
    private void onClearPhoneClick(View v) {
        // Despite its name, this acts on the verification code field: it empties it and brings up
        // the keyboard there.
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().etVerifyCode)) {
            return;
        }
        getBinding().etVerifyCode.getEditableText().clear();
        KeyboardUtil.showSoftInput(getBinding().etVerifyCode);
    }

    /**
     * 键盘订阅
     *
     * @param view 事件源
     * @param id 键id
     * @param event 按键事件
     * @return 不消费事件
     */
    private boolean onEditorAction(TextView view, int id, KeyEvent event) {
        // Hides the keyboard when the verification code field's Done action fires.
        if (EditorInfo.IME_ACTION_DONE == id) {
            KeyboardUtil.hideSoftInput(getBinding().etVerifyCode);
        }
        // Returning false leaves the event unconsumed, so the editor's default handling of the
        // action still runs.
        return false;
    }


    /**
     * 发送手机验证码
     *
     * @param v 事件源
     */
    private void onSendCodeClick(View v) {
        // Checks run in this order: binding present, not a fast click, phone not empty, phone
        // format for area code 86, no countdown running; only then does verification start.
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tvSendVerifyCode)) {
            return;
        }

        String phone = getBinding().etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CommonUtil.showToast(context, pleaseInputPhoneText);
            return;
        }

        // The format check applies only when the area code is exactly "86"; other area codes only
        // need a non-empty phone.
        if (!TextUtils.isEmpty(areaCode) && "86".equals(areaCode)) {
            // Requires the whole input to be a three-character prefix from the listed ranges
            // followed by exactly 8 digits, for example "13812345678", which is "138" then
            // "12345678", 11 characters in all.
            if (!Pattern.matches("(13[0-9]|14[0|5|6|7|9]|15[0|1|2|3|5|6|7|8|9]|16[2|5|6|7]|17[0|1|2|3|5|6|7|8]|18[0-9]|19[1|3|5|6|7|8|9])\\d{8}", phone)) {
                CommonUtil.showToast(context, pleaseInputCorrectPhoneText);
                return;
            }
        }
        // Blocks a new send while a countdown from an earlier successful send is still running.
        if (submitting) {
            return;
        }
        //根据验证类型发送验证码
        switch (thumbVerifyType) {
            // Geetest starts its own flow; the phone code is sent later, from the listener's
            // onDialogResult once the user passes the captcha.
            case 1://极验
                if (geetestUtils != null) {
                    geetestUtils.startCustomFlow();
                }
                break;
            case 2://阿里云验证码
                // A new Ali dialog is created on each tap and kept in aliVerifyDialog, so
                // submitRegistrationRequest can report the send result back to it.
                aliVerifyDialog = AliVerifyCodeDialogFragment.newInstance();
                aliVerifyDialog.setVerifyListener(new AliVerifyCodeDialogFragment.VerifyCodeListener() {
                    @Override
                    public void onCancelled() {
                        // On cancel the dialog's callback receives "cancel", and then the dialog
                        // is dismissed and the reference cleared.
                        if (aliVerifyDialog != null) {
                            if (aliVerifyDialog.getCallBackFunction() != null) {
                                aliVerifyDialog.getCallBackFunction().onCallBack("cancel");
                            }
                            aliVerifyDialog.dismissAllowingStateLoss();
                            aliVerifyDialog = null;
                        }
                    }

                    @Override
                    public void onVerifyInfo(AliVerifyInfoModel verifyInfo) {
                        // A null result is ignored and the Ali dialog stays open.
                        if (verifyInfo == null) {
                            return;
                        }
                        // The Ali verify info is passed in the challenge slot, and validate and
                        // seccode are sent as empty strings.
                        submitRegistrationRequest(areaCode, getBinding().etPhone.getText().toString(), verifyInfo.getVerifyInfo(), "", "");
                    }
                });
                // The dialog is added to the activity's fragment manager with an empty tag; with
                // no activity, nothing is shown.
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().add(aliVerifyDialog, "").commitAllowingStateLoss();
                }
                break;
            // With no verification type configured, the code is requested at once with empty
            // challenge, validate and seccode.
            default:
                submitRegistrationRequest(areaCode, getBinding().etPhone.getText().toString(), "", "", "");
        }
    }

    /**
     * 点击提交
     *
     * @param v 事件源
     */
    private void onSubmitClick(View v) {
        // Submit is debounced by isFastClick on tvCommit and then runs the form checks in
        // submitRegistration.
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tvCommit)) {
            return;
        }
        submitRegistration();
    }

    /**
     * 点击布局关闭弹窗
     *
     * @param v 事件源
     */
    private void onLayoutChanged(View v) {
        // A tap on the area outside the content closes the dialog; state loss is allowed, so this
        // also works after state has been saved.
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutOutside)) {
            return;
        }
        dismissAllowingStateLoss();
    }

    /**
     * 调整标签宽度
     */
    private void adjustLabelWidths() {
        // Measures each label's text with a 14dp paint and gives all three labels the largest
        // width as their minimum, so the input columns line up. For example, widths of 56, 56 and
        // 42 px give all three labels a minimum width of 56.
        if (getBinding() == null) {
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DensityUtil.dp2px(context, 14.0F));

        float widthVf = paint.measureText(getBinding().tvRecruitEnterpriseLabel.getText().toString());
        float widthVp = paint.measureText(getBinding().tvContactPhoneLabel.getText().toString());
        float widthVpd = paint.measureText(getBinding().tvVerifyCodeLabel.getText().toString());

        // The largest of the three widths is taken; the cast to int below drops any fraction.
        float biggestWidth = Math.max(Math.max(widthVf, widthVp), widthVpd);

        getBinding().tvRecruitEnterpriseLabel.setMinWidth((int) biggestWidth);
        getBinding().tvContactPhoneLabel.setMinWidth((int) biggestWidth);
        getBinding().tvVerifyCodeLabel.setMinWidth((int) biggestWidth);
    }
    /**************************************↑↑↑↑UI事件处理↑↑↑↑**************************************/

    public static RecruitJobFairLiveRegistrationWithoutLoginDialogFragment newInstance(String jobFairId) {
        // The job fair id goes into the arguments rather than a field, so onCreate can read it
        // back from the Bundle.
        Bundle args = new Bundle();
        args.putString(ARG_JOB_FAIR_ID, jobFairId);
        RecruitJobFairLiveRegistrationWithoutLoginDialogFragment fragment = new RecruitJobFairLiveRegistrationWithoutLoginDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ignored if the binding does not exist yet, and then areaCode is not stored either. The code
     * is kept without "+" and shown with it, so "852" is shown as "+852".
     */
    public void setAreaCode(String areaCode) {
        if (getBinding() == null) {
            return;
        }
        // A later response from loadAreaCodes also writes areaCode and the label, so whichever of
        // the two runs last sets the value shown.
        this.areaCode = areaCode;
        getBinding().tvAreaCode.setText("+" + areaCode);
    }

    public void setListener(RegistrationListener listener) {
        this.listener = listener;
    }

    /**
     * Picks each UI string from the site config when one exists, otherwise from the resource ids;
     * it runs in onCreate, before initBinding reads these fields.
     */
    private void loadTexts() {

        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);

        countdownRetryText = siteConfig == null ? getString(ResourceIds.count_down_retry) : siteConfig.getTextCountDownRetry();
        sendVerifyCodeText = siteConfig == null ? getString(ResourceIds.send_verify_code) : siteConfig.getTextSendVerifyCode();
        pleaseInputPhoneText = siteConfig == null ? getString(ResourceIds.please_input_phone_number) : siteConfig.getTextPleaseInputPhoneNumber();
        pleaseInputCorrectPhoneText = siteConfig == null ? getString(ResourceIds.please_input_correct_phone_number) : siteConfig.getTextPleaseInputCorrectPhoneNumber();

        enterpriseBookingText = siteConfig == null ? getString(ResourceIds.enterprise_booking) : siteConfig.getTextEnterpriseBooking();
        enterpriseBookingDescText = siteConfig == null ? getString(ResourceIds.enterprise_booking_desc) : siteConfig.getTextEnterpriseBookingDesc();
        recruitEnterpriseText = siteConfig == null ? context.getString(ResourceIds.recruit_enterprise) : siteConfig.getTextRecruitEnterprise();
        enterpriseFullNameHint = siteConfig == null ? getString(ResourceIds.please_enter_your_enterprise_full_name) : siteConfig.getTextPleaseEnterYourEnterpriseFullName();
        contactPhoneText = siteConfig == null ? context.getString(ResourceIds.contact_phone) : siteConfig.getTextContactPhone();
        phoneHint = siteConfig == null ? getString(ResourceIds.please_input_phone_number) : siteConfig.getTextPleaseInputPhoneNumber();

        this.verifyCodeLabel = siteConfig == null ? getString(ResourceIds.verify_code) : siteConfig.getTextVerifyCode();
        this.customerServiceHelpText = siteConfig == null ? getString(ResourceIds.customer_service_help) : siteConfig.getTextCustomerServiceHelp();
        this.registrationCommitText = siteConfig == null ? getString(ResourceIds.registration_commit) : siteConfig.getTextRegistrationCommit();
        this.verifySuccessText = siteConfig == null ? getString(ResourceIds.verify_success) : siteConfig.getTextVerifySuccess();
    }

    // 发送手机验证码请求
    private void submitRegistrationRequest(@Nonnull String areaCode, @Nonnull String phone, String challenge, String validate, String seccode) {
        // Despite its name, this requests an SMS verification code for the phone. The three
        // verification strings come from Geetest (challenge, validate, seccode), from the Ali
        // dialog (verify info in challenge), or are empty.
        recruitApi.sendPhoneVerifyCode(areaCode, phone, challenge, validate, seccode, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // On failure the active verifier is told: Geetest shows its failed state, and the
                // Ali dialog gets a JSON string with the error's state and info before it is
                // dismissed.
                switch (thumbVerifyType) {
                    case 1://极验
                        if (geetestUtils != null) {
                            geetestUtils.showFailedDialog();
                        }
                        break;
                    case 2://阿里云验证码
                        if (aliVerifyDialog != null) {
                            if (aliVerifyDialog.getCallBackFunction() != null) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("state", error.getState());
                                jsonObject.addProperty("info", error.getInfo());
                                aliVerifyDialog.getCallBackFunction().onCallBack(jsonObject.toString());

                                aliVerifyDialog.dismissAllowingStateLoss();
                                aliVerifyDialog = null;
                            }
                        }
                        break;
                }

                // Cleared on failure so the user can try to send again at once.
                submitting = false;
                if (error != null && !TextUtils.isEmpty(error.getInfo())) {
                    CommonUtil.showToast(context,error.getInfo());
                }
            }

            @Override
            public void onSuccess(String result) {
                // On success, Geetest shows its success state, or the Ali path shows the success
                // toast and passes state "100" with the server result to the dialog's callback,
                // then dismisses it.
                switch (thumbVerifyType) {
                    case 1://极验
                        if (geetestUtils != null) {
                            geetestUtils.showSuccessDialog();
                        }
                        break;
                    case 2://阿里云验证码
                        CommonUtil.showToast(context,verifySuccessText);

                        if (aliVerifyDialog != null) {
                            if (aliVerifyDialog.getCallBackFunction() != null) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("state", "100");
                                jsonObject.addProperty("info", result);
                                aliVerifyDialog.getCallBackFunction().onCallBack(jsonObject.toString());

                                aliVerifyDialog.dismissAllowingStateLoss();
                                aliVerifyDialog = null;
                            }
                        }
                        break;
                }
                // Set before the countdown starts so that further send taps are ignored until
                // countdownTask clears it.
                submitting = true;
                // Zero delay, so the first tick (60) is sent right away; later ticks are reposted
                // on the main-looper handler.
                TaskExecutor.getInstance().schedule(countdownTask, 0L, TimeUnit.MILLISECONDS);

            }
        });
    }

    /**
     * Fetches the area code list and shows its first entry; on failure or an empty or null list it
     * falls back to "86".
     */
    private void loadAreaCodes() {
        captchaApi.getAreaCodes(new ResultCallback<List<LoginAreaCodeResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                areaCode = "86";
                getBinding().tvAreaCode.setText("+" + areaCode);
            }

            @Override
            public void onSuccess(List<LoginAreaCodeResp> loginAreaCodeResps) {
                if (getBinding() == null) {
                    return;
                }
                if (loginAreaCodeResps == null || loginAreaCodeResps.isEmpty()) {
                    areaCode = "86";
                    getBinding().tvAreaCode.setText("+" + areaCode);
                    return;
                }
                // Only the first entry in the list is used; the rest of the list is not shown in
                // this dialog.
                areaCode = loginAreaCodeResps.get(0).getCode();
                getBinding().tvAreaCode.setText("+" + areaCode);
            }
        });
    }

    /**
     * Sets up Geetest only when thumbVerifyType is 1. The flow is: startCustomFlow, then
     * onButtonClick fetches the server-time JSON, then getGeetest shows the captcha, then
     * onDialogResult sends the code with the captcha results.
     */
    public void initGeetest() {
        if (thumbVerifyType != 1) {
            return;
        }

        geetestUtils = new GT3GeetestUtils(context);
        geetestConfig = new GT3ConfigBean();
        // Pattern 1 is the Geetest pattern value passed to GT3ConfigBean.
        geetestConfig.setPattern(1);

        geetestConfig.setListener(new GT3Listener() {
            @Override
            public void onClosed(int i) {
                Log.e(logTag, "GT3BaseListener-->onClosed-->" + i);
            }

            @Override
            public void onDialogReady(String s) {
                Log.e(logTag, "GT3BaseListener-->onDialogReady-->" + s);
            }

            @Override
            public void onReceiveCaptchaCode(int i) {
                Log.e(logTag, "GT3BaseListener-->onReceiveCaptchaCode-->" + i);
            }

            @Override
            public void onStatistics(String s) {
                Log.e(logTag, "GT3BaseListener-->onStatistics-->" + s);
            }

            @Override
            public void onSuccess(String s) {
                Log.e(logTag, "GT3BaseListener-->onSuccess-->" + s);
            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                Log.e(logTag, "GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString());
            }

            @Override
            public void onButtonClick() {
                // Geetest needs the server-time JSON as its API1 data before getGeetest can run.
                // If that request fails, the captcha shows its failure state and any error text is
                // shown as a toast.
                captchaApi.getServerTime(new ResultCallback<JSONObject, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        geetestUtils.showFailedDialog();
                        if (error != null && !TextUtils.isEmpty(error.getInfo())) {
                            CommonUtil.showToast(context, error.getInfo());
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        geetestConfig.setApi1Json(jsonObject);
                        geetestUtils.getGeetest();
                    }
                });
            }

            @Override
            public void onDialogResult(String s) {
                // The result is dropped if the view is gone, since the phone number is read from
                // the binding.
                if (getBinding() == null) {
                    return;
                }

                Log.e(logTag, "GT3BaseListener-->onDialogResult-->" + s);
                // The result string is parsed as a JSON object, and the three geetest_ fields are
                // read from it as strings.
                JsonObject jsonObject = JsonParser.parseString(s).getAsJsonObject();

                // 获取极验的用户验证结果
                String challenge = jsonObject.get("geetest_challenge").getAsString();
                String seccode = jsonObject.get("geetest_seccode").getAsString();
                String verification = jsonObject.get("geetest_validate").getAsString();

                // The parsed values are passed in the order challenge, validate, seccode, to match
                // the parameters of submitRegistrationRequest.
                submitRegistrationRequest(areaCode, getBinding().etPhone.getText().toString(), challenge, verification, seccode);
            }
        });

        // Must run after setListener, so that the config it receives already carries the listener.
        geetestUtils.init(geetestConfig);
    }

    /**************************************↓↓↓↓声明周期方法↓↓↓↓**************************************/
    @Override
    protected DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding createBinding(ViewGroup root) {
        // Inflates using the context stored in onCreate, without attaching the view to root.
        return DialogFragmentRecruitJobFairLiveRegistrationWithoutLoginBinding.inflate(LayoutInflater.from(context), root, false);
    }

    @Override
    public void initBinding(Dialog dialog) {
        // getBinding is used right after the super call, so the binding is expected to exist by
        // the time this returns.
        super.initBinding(dialog);

        // 设置UI文本内容
        getBinding().tvTitle.setText(enterpriseBookingText);
        getBinding().tvEnterpriseBookingDesc.setText(enterpriseBookingDescText);
        getBinding().tvRecruitEnterpriseLabel.setText(recruitEnterpriseText);
        getBinding().etCompanyName.setHint(enterpriseFullNameHint);
        getBinding().tvContactPhoneLabel.setText(contactPhoneText);
        getBinding().etPhone.setHint(pleaseInputPhoneText);
        getBinding().tvVerifyCodeLabel.setText(verifyCodeLabel);
        getBinding().tvSendVerifyCode.setText(sendVerifyCodeText);
        getBinding().tvCustomerServiceHelp.setText(customerServiceHelpText);
        getBinding().tvCommit.setText(registrationCommitText);

        // All three fields have their keyboard hidden first, and then focus moves to the company
        // name field.
        KeyboardUtil.hideSoftInput(getBinding().etCompanyName);

        KeyboardUtil.hideSoftInput(getBinding().etPhone);

        KeyboardUtil.hideSoftInput(getBinding().etVerifyCode);

        KeyboardUtil.requestFocus(getBinding().etCompanyName);

        //调整标签宽度
        adjustLabelWidths();


        // Listeners are attached only after the texts are set and the labels are measured, so
        // adjustLabelWidths sees the final label text.
        this.getBinding().layoutOutside.setOnClickListener(this::onLayoutChanged);
        this.getBinding().tvCustomerServiceHelp.setOnClickListener(this::onDropdownClick);
        this.getBinding().etCompanyName.setOnClickListener(this::onCompanyFieldClick);
        this.getBinding().etPhone.setOnClickListener(this::onPhoneFieldClick);
        this.getBinding().tvAreaCode.setOnClickListener(this::onAreaCodeClick);
        this.getBinding().etVerifyCode.setOnClickListener(this::onClearPhoneClick);
        // Done action with no fullscreen or extract UI keeps the dialog visible while the code is
        // typed.
        this.getBinding().etVerifyCode.setImeOptions(
                EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI
        );
        this.getBinding().etVerifyCode.setOnEditorActionListener(this::onEditorAction);
        this.getBinding().tvSendVerifyCode.setOnClickListener(this::onSendCodeClick);
        this.getBinding().tvCommit.setOnClickListener(this::onSubmitClick);

    }

    /**
     * Asks Geetest to lay out its captcha again after a configuration change, such as a rotation.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (geetestUtils != null) {
            geetestUtils.changeDialogLayout();
        }
    }

    /**
     * Order matters: context comes first because the repositories, app config and texts all read
     * it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();

        captchaApi = new LoginRepository(context);
        recruitApi = new RecruitRepository(context);

        // The handler is bound to the main looper, so countdown label updates run on the UI
        // thread.
        handler = new CountdownHandler(Looper.getMainLooper(), this);

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        thumbVerifyType = appConfig == null ? 0 : appConfig.getThumbVerifyType();

        // Without arguments, the job fair id becomes "", and that empty value is what
        // submitApplication receives.
        jobFairId = getArguments() != null ? getArguments().getString(ARG_JOB_FAIR_ID, "") : "";

        loadTexts();
    }

    /**
     * Builds a bottom, full-width, wrap-height dialog with 0.5 dim and a transparent status bar.
     * It then fills the binding, starts area code loading and Geetest setup, and sets the binding
     * root as content.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog fragmentDialog;
        if (getActivity() == null) {
            fragmentDialog = super.onCreateDialog(savedInstanceState);
        } else {
            // The themed Dialog is used when an activity is present; otherwise the base class
            // creates the dialog.
            fragmentDialog = new Dialog(getActivity(), PopupStyleIds.dialogTheme);
        }

        Window window = fragmentDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = PopupStyleIds.dialogAnimation;

            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // initBinding runs before initVerification, because loadAreaCodes writes to tvAreaCode
        // through the binding.
        initBinding(fragmentDialog);

        initVerification();

        // Content is set after initBinding, since the root view comes from the binding it
        // prepares.
        fragmentDialog.setContentView(getBinding().getRoot());
        fragmentDialog.setCancelable(true);
        fragmentDialog.setCanceledOnTouchOutside(true);
        return fragmentDialog;
    }

    /**
     * Clears the handler so pending ticks are dropped and countdownTask stops reposting, then
     * releases Geetest if it was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (geetestUtils != null) {
            geetestUtils.destory();
        }
    }
    /**************************************↑↑↑↑声明周期方法↑↑↑↑**************************************/
}
