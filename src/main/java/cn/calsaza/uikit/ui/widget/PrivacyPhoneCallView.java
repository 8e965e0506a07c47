/*
 * Shows a masked privacy phone number with a per-second countdown and passes close, cancel, call
 * and countdown-end events to a PrivacyPhoneCallListener. initConfigBeforeView creates a
 * CallHandler on the current thread's looper and loads the texts, and initView formats the contact
 * hint with those texts. showPrivacyPhone starts countdownTask on TaskExecutor; after its first
 * run the task reposts itself through the handler once a second, and its messages either redraw
 * countdownText or report the end. showCallResult moves the view into the got-phone state.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import executor.TaskExecutor;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import app.util.LanguagePrefs;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import java.util.concurrent.TimeUnit;

/**
 * 隐私电话展示视图
 */
public class PrivacyPhoneCallView extends BaseView {

    /** 关闭按钮 */
    private ImageView closeButton;

    /**
     * 顶部提示文本，
     * 提示使用哪个手机号拨打
     */
    private TextView titleText;

    /**
     * 顶部次要提示文本
     * 获取电话成功后，可提示截屏保存到相册
     */
    private TextView saveTipText;

    /** 取消按钮 */
    private TextView cancelButton;
    /**
     * 手机号码显示（中间大的）
     */
    private TextView phoneText;
    /** 通话时间的描述文本，默认为：请及时通话，倒计时结束则失效,实际动态更新：XXs */
    private TextView countdownText;
    /** 拨打按钮 */
    private TextView callButton;
    /**
     * 联系提示文本
     * 展示应用简称
     */
    private TextView contactHintText;
    /**
     * May be null; each click and countdown-end path checks it before calling.
     */
    private PrivacyPhoneCallListener listener;

    public interface PrivacyPhoneCallListener {
        /** 关闭按钮点击 */
        void onClose();

        /** 取消按钮点击 */
        void onCancel();

        /** 呼叫按钮点击 */
        void onCall();

        /** 呼叫状态时，倒计时正常运行完 */
        void onCountdownEnd();
    }

    /**
     * Display texts and format strings filled by refreshText, from the server text config or from
     * resources.
     */
    private String callPromptFormat;
    private String privacyTip;
    private String otherPhoneText;
    private String countdownFormat;
    private String callNowText;
    private String gotPhoneText;
    private String saveAlbumTip;
    private String contactHintFormat;

    public PrivacyPhoneCallView(@NonNull Context context) {
        super(context);
    }

    public PrivacyPhoneCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyPhoneCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutRes2.view_privacy_phone_call, this);

        closeButton = getView(view, IdRes.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);
        titleText = getView(view, IdRes.tv_title);
        saveTipText = getView(view, IdRes.tv_save_tip);
        cancelButton = getView(view, IdRes.tv_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
        phoneText = getView(view, IdRes.tv_phone);
        countdownText = getView(view, IdRes.tv_countdown);
        callButton = getView(view, IdRes.tv_call);
        callButton.setOnClickListener(this::onCallClick);
        contactHintText = getView(view, IdRes.tv_contact_hint);

        //取应用简称填入联系提示，为空时取应用名称
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Uses the configured short name, falling back to the app name when there is no config or
        // the name is empty.
        String userName = appConfig == null
                ? "" : appConfig.getShortName();
        if (TextUtils.isEmpty(userName)) {
            userName = CommonUtil.getAppName(context);
        }
        // The format string must come from refreshText first; in it the name is highlighted at its
        // first occurrence.
        String strHint = String.format(contactHintFormat, userName);
        SpannableString contactHintSpan = new SpannableString(strHint);
        int start = strHint.indexOf(userName);
        int end = start + userName.length();
        // The span is skipped when the name is not found or is empty; e.g. "Contact Foo now" with
        // name "Foo" gives start 8 and end 11.
        if (start >= 0 && end > start) {
            ForegroundColorSpan phoneColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF4F38"));
            // 设置样式，会随着增加字符而动态增加效果，需要指定结束位置
            contactHintSpan.setSpan(phoneColorSpan, start, end
                    , SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        contactHintText.setText(contactHintSpan);

    }


    private void onCloseClick(View view) {
        if (CommonUtil.isFastClick(closeButton)) {
            return;
        }
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onCancelClick(View view) {

        if (CommonUtil.isFastClick(cancelButton)) {
            return;
        }

        // Removing every callback and message stops the countdown, so onCountdownEnd no longer
        // fires after a cancel.
        if (callbackHandler != null) {
            callbackHandler.removeCallbacksAndMessages(null);
        }

        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onCallClick(View view) {

        if (CommonUtil.isFastClick(callButton)) {
            return;
        }

        if (listener != null) {
            // Calling does not stop the countdown, so its updates and end event continue.
            listener.onCall();
        }
    }

    /** 倒计时消息处理 */
    private CallHandler callbackHandler;

    @Override
    public void initConfigBeforeView() {
        // Messages are handled on the looper of the thread running this method, which is where
        // countdownText gets updated.
        callbackHandler = new CallHandler(Looper.myLooper(), this);

        // A missing site config leads refreshText to fall back to resource strings.
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(textConfig);
    }

    /**
     * 显示要拨打的隐私手机号，并默认进行倒计时
     *
     * @param phone     要拨打的电话
     * @param showLabel 要展示的电话号码文本
     * @param countdown 倒计时
     */
    public void showPrivacyPhone(String phone, String showLabel, int countdown) {
        if (titleText != null) {
            // A non-empty phone needs at least seven characters; characters 3 to 6 are masked,
            // e.g. "13812345678" becomes "138****5678".
            phone = TextUtils.isEmpty(phone) ? "" : phone.substring(0, 3) + "****" + phone.substring(7);
            titleText.setText(String.format(callPromptFormat, phone));
        }
        if (phoneText != null) {
            phoneText.setText(showLabel);
        }
        if (callbackHandler != null) {
            // Any earlier countdown is cleared first so two countdowns never run together.
            callbackHandler.removeCallbacksAndMessages(null);
        }
        countdownSeconds = countdown;
        // The first tick runs on the executor with no delay, and later ticks come through the
        // handler's postDelayed.
        TaskExecutor.getInstance().schedule(countdownTask, 0L, TimeUnit.MILLISECONDS);
    }

    /**
     * 设置电话成功获取，准备去拨打电话的状态展示界面
     *
     * @param phone            要拨打的电话
     * @param countdown        倒计时
     * @param needCapturePhone 是否提示截屏保存到相册
     */
    public void showCallResult(String phone, String countdown, boolean needCapturePhone) {
        // The handler is not touched here, so a running countdown keeps writing to countdownText
        // after this call.
        cancelButton.setVisibility(GONE);
        titleText.setText(gotPhoneText);
        if (needCapturePhone) {
            saveTipText.setText(saveAlbumTip);
        } else {
            saveTipText.setText("");
        }
        phoneText.setText(phone);
        countdownText.setText(countdown);
    }

    /** 倒计时 等待状态的消息 */
    private static final int MESSAGE_COUNTDOWN_WAIT_CALLING = 101;

    /** 倒计时 结束的消息 */
    private static final int MESSAGE_COUNTDOWN_TOTAL = 102;

    /** 剩余倒计时秒数 */
    private int countdownSeconds;

    /**
     * 倒计时状态更新回调
     */
    static class CallHandler extends MessageHandler<PrivacyPhoneCallView> {
        /**
         * Routes countdown messages to this view through MessageHandler.
         */
        public CallHandler(Looper looper, PrivacyPhoneCallView target) {
            super(looper, target);
        }

        @Override
        protected void handleMessage(PrivacyPhoneCallView targetObj, Message msg) {
            // With no target there is nothing to update, so the message is dropped.
            if (targetObj == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_COUNTDOWN_WAIT_CALLING:
                    // obj is the boxed int sent by countdownTask.
                    int countdown = (int) msg.obj;
                    String result = String.format(targetObj.countdownFormat, countdown + "s");
                    SpannableString resultSpan = new SpannableString(result);
                    // The number is highlighted at its first occurrence; e.g. "Call within 30s"
                    // gives start 12 and end 15, covering "30s".
                    int start = result.indexOf(String.valueOf(countdown));
                    int end = start + (countdown + "s").length();
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#256CFA"));
                    // 设置样式，会随着增加字符而动态增加效果，需要指定结束位置
                    resultSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end
                            , SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    resultSpan.setSpan(blueSpan, start, end
                            , SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    targetObj.countdownText.setText(resultSpan);
                    break;
                case MESSAGE_COUNTDOWN_TOTAL: {
                    // This message is sent once, when the countdown reaches zero.
                    if (targetObj.listener != null) {
                        targetObj.listener.onCountdownEnd();
                    }
                }

                break;
 
                default:

            }
        }
    }

    /**
     * 周期：每隔1秒发送一次倒计时
     * 倒计时结束消息通知 一次
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // With countdown 3, the task shows 3, 2 and 1 one second apart, then sends the end
            // message one second after 1; a countdown of 0 sends the end at once.
            if (countdownSeconds > 0) {
                //展示倒计时
                if (null != callbackHandler) {
                    callbackHandler.sendMessage(Message.obtain(callbackHandler, MESSAGE_COUNTDOWN_WAIT_CALLING
                            , countdownSeconds));
                }
                // The count is decremented after sending, so each message carries the value before
                // the decrement.
                countdownSeconds--;
                if (null != callbackHandler) {
                    callbackHandler.postDelayed(this, 1000);
                }
            } else {
                //倒计时用完，发送结束消息
                if (null != callbackHandler) {
                    callbackHandler.sendMessage(Message.obtain(callbackHandler, MESSAGE_COUNTDOWN_TOTAL
                            , 0));
                }
            }
        }
    };

    /**
     * Each text falls back to its resource string when the config is null; the contact hint built
     * in initView is not rebuilt here.
     */
    public void refreshText(TextSiteConfigResp textConfig) {

        //请使用该手机号拨打
        callPromptFormat = textConfig == null ? context.getString(StringRes.please_use_phone_to_call) : textConfig.getTextPleaseUsePhoneToCall();

        //将使用隐私电话拨打
        privacyTip = textConfig == null ? context.getString(StringRes.we_will_use_privacy_phone_to_call) : textConfig.getTextWeWillUsePrivacyPhoneToCall();

        //使用其他手机联系
        otherPhoneText = textConfig == null ? context.getString(StringRes.use_other_phone_number) : textConfig.getTextUseOtherPhoneNumber();

        //请在倒计时结束前尽快拨打
        countdownFormat = textConfig == null ? context.getString(StringRes.please_call_soon_before_countdown_end) : textConfig.getTextPleaseCallSoonBeforeCountdownEnd();

        // Same fallback rule as the other texts.
        callNowText = textConfig == null ? context.getString(StringRes.call_immediately) : textConfig.getTextCallImmediately();

        //已获取电话，请尽快联系
        gotPhoneText = textConfig == null ? context.getString(StringRes.have_get_phone_and_contact_as_soon) : textConfig.getTextHaveGetPhoneAndContactAsSoon();

        //提示：请截屏保存联系电话到相册
        saveAlbumTip = textConfig == null ? context.getString(StringRes.tips_capture_contact_phone_to_save_to_album) : textConfig.getTextTipsIsCaptureContactPhoneToSaveToAlbum();

        //联系提示文本格式
        contactHintFormat = textConfig == null ? context.getString(StringRes.contact_private_phone_hint) : textConfig.getTextContactPrivatePhoneHint();
    }


    /**
     * A later call replaces the listener, and null turns the callbacks off.
     */
    public void setOnClickPrivacyPhoneCallListener(PrivacyPhoneCallListener listener) {
        this.listener = listener;
    }
}
