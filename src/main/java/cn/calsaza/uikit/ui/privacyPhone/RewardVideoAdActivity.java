/*
 * Full-screen transparent host that plays a reward video ad for a pay order and then either
 * reveals the contact phone or falls back to a payment dialog. open stores its arguments in
 * MemoryCache, and onCreate takes them back out before loading the ad. In native mode a reward
 * starts polling the server for the reward payment result, retrying each second. Success opens the
 * privacy-phone dialog; giving up opens the pay dialog. When a web CallBackFunction was supplied,
 * ad results go to it as "success" or "fail" instead. Polling stops once onDestroy clears the
 * handler.
 */
package cn.calsaza.uikit.ui.privacyPhone;

import error.ApiError;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.PayParams;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.databinding.ActivityRewardVideoAdBinding;
import cn.calsaza.uikit.model.PrivacyCallInfo;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import cn.calsaza.uiplatform.webview.CallBackFunction;

import api2.PayApi;

import common.ToastStyle;
import config.AppConfig;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;

import ads.AdLoader;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.AppInfoUtils;

import app.res2.StringRes;

import callback.ResultCallback;

/**
 * State is handed over through MemoryCache rather than Intent extras, so it also carries the live
 * launching activity and callback objects.
 */
public class RewardVideoAdActivity extends BaseBindingActivity<ActivityRewardVideoAdBinding> {

    /**
     * Keys are prefixed with the class simple name so they do not collide with other MemoryCache
     * entries. onCreate removes each one as it reads it.
     */
    private static final String payParamsKey = RewardVideoAdActivity.class.getSimpleName() + "rewardPayParams";
    private static final String phoneKey = RewardVideoAdActivity.class.getSimpleName() + "phone";
    private static final String phoneTitleKey = RewardVideoAdActivity.class.getSimpleName() + "phoneTitle";
    private static final String activityKey = RewardVideoAdActivity.class.getSimpleName() + "activity";
    private static final String callbackKey = RewardVideoAdActivity.class.getSimpleName() + "callBackFunction";

    private Context context;
    /**
     * Used only for delayed posts. It is nulled in onDestroy, which is what stops further retries.
     */
    private RewardHandler handler;
    private String loadFailedToast;
    private String expiredHint;
    private String expiredHintTwo;
    private String expiredHintThree;

    /**
     * 支付API接口
     * */
    private PayApi payApi;

    /**
     * Gives up once more than ten attempts have run. retryCount goes 0→1 on the first call and
     * reaches 11 after the eleventh query, so the twelfth call resets it and shows the pay dialog.
     * That is 11 queries about one second apart.
     */
    private void pollRewardPayStatus() {
        if (retryCount > 10) {
            retryCount = 0;
            Logger.i("onRewardPayFailed");
            hideLoading();
            showPayDialog();
            return;
        }

        retryCount++;

        // Missing payParams sends empty order number and from-type.
        payApi.queryRewardPayResult(payParams == null ? "" : payParams.getOrderNum(), payParams == null ? "" : payParams.getFromType(), new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String response) {
                // Resetting the count lets a later poll start fresh.
                retryCount = 0;
                Logger.i("onRewardPaySuccess");
                hideLoading();
                showPhoneDialog();
            }

            @Override
            public void onFail(ApiError apiError) {
                // After onDestroy the handler is null, so a failure ends polling without showing
                // any dialog.
                if (handler != null) {
                    handler.postDelayed(() -> {
                        retry();
                    }, 1000);
                }
            }

            private void retry() {
                pollRewardPayStatus();
            }
        });

    }

    /**
     * No dim and full size, so the activity is an invisible layer over the caller while the ad
     * plays.
     */
    private void configureWindow() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.dimAmount = 0.0f;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attrs);
    }

    /**
     * Attempts made in the current polling run, shared by every nested retry.
     */
    private int retryCount = 0;

    private PayParams payParams;
    private String phone;
    private String realPhoneTitle;
    private BaseActivity activity;
    private CallBackFunction webCallback;
    /**
     * Set once polling begins, so closing the ad does not finish the activity while the result is
     * pending.
     */
    private boolean retrying = false;


    /**
     * Site config text wins over bundled resources when it exists.
     */
    private void refreshText() {
        TextSiteConfigResp text = LanguagePrefs.getSiteConfig(context);

        loadFailedToast = text == null ? getString(StringRes.rewardVideoAdLoadFailedToast) : text.getTextRewardVideoAdLoadFailedToast();

        expiredHint = text == null ? getString(StringRes.rewardAdExpiredHint) : text.getTextRewardAdExpiredHint();

        expiredHintTwo = text == null ? getString(StringRes.rewardAdExpiredHint) : text.getTextRewardAdExpiredHint();

        expiredHintThree = text == null ? getString(StringRes.rewardAdExpiredHint) : text.getTextRewardAdExpiredHint();
    }


    protected void loadRewardAd() {
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // The ad position id is null when there is no config. The order number ties the reward to
        // this order.
        AdLoader.fetchRewardVideo(context, appConfig == null ? null : appConfig.getPayPhoneGDtPosId(), payParams == null ? "" : payParams.getOrderNum(),
                (aBoolean) -> onAdRewarded(aBoolean),
                (aBoolean) -> onAdClosed(aBoolean),
                (aBoolean) -> onAdFailed(aBoolean));
    }


    /**
     * Native mode waits a second before the first poll. Web mode hands the result to the page and
     * leaves retrying false.
     */
    private void onAdRewarded(Boolean adShown){
        if(webCallback == null){
            retrying = true;
            showLoading();
            handler.postDelayed(() -> {
                pollRewardPayStatus();
            }, 1000);
        }else{
            webCallback.onCallBack("success");
        }

    }

    /**
     * Closing without a reward, or in web mode, finishes at once. After a native reward, polling
     * finishes the activity instead.
     */
    private void onAdClosed(Boolean adShown){
        if(!retrying){
            finish();
        }
    }

    /**
     * Native mode shows an error toast raised about 100dp from center, then offers payment. Web
     * mode reports "fail".
     */
    private void onAdFailed(Boolean adShown){
        if(webCallback == null){
            CommonUtil.showStyledToast(context, loadFailedToast, Gravity.CENTER, DensityUtil.dpToPx(context, -100.0f), ToastStyle.ERROR);
            showPayDialog();
        }else{
            webCallback.onCallBack("fail");
        }
    }


    /**
     * Returns silently for a null or destroyed activity, and shows a toast instead of launching
     * when the feature is restricted.
     */
    public static void open(BaseActivity activity, PayParams payParams, String phone, String realPhoneTitle, CallBackFunction callBackFunction) {
        if (activity == null || activity.isDestroyed()) return;

        if (AppConfig.getInstance().isFeatureRestricted()) {
            CommonUtil.showToast(activity, "暂不支持此功能");
            return;
        }

        // Values are kept until onCreate removes them. A launch that never reaches onCreate leaves
        // them cached.
        MemoryCache.getInstance().put(payParamsKey, payParams);
        MemoryCache.getInstance().put(phoneKey, phone);
        MemoryCache.getInstance().put(phoneTitleKey, realPhoneTitle);
        MemoryCache.getInstance().put(activityKey, activity);
        MemoryCache.getInstance().put(callbackKey, callBackFunction);

        activity.startActivity(new Intent(activity, RewardVideoAdActivity.class));
    }


    private void showPayDialog() {
        // If a pay dialog is already active, this activity just finishes rather than stacking a
        // second one.
        if (CommonPayDialogFragment.activeCount >= 1) {
            finish();
            return;
        }

        CommonPayDialogFragment dialog = CommonPayDialogFragment.newInstance(payParams,null);
        // Both give-up and dismiss close the dialog and finish this activity.
        dialog.setPayCloseListener(new CommonPayDialogFragment.PayCloseListener() {
            @Override
            public void onGiveUp() {
                dialog.dismissAllowingStateLoss();
                finish();
            }

            @Override
            public void onDismiss() {
                dialog.dismissAllowingStateLoss();
                finish();
            }
        });

        // Commit allowing state loss, because this can run from a network or ad callback after
        // state is saved.
        getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
    }


    private void showPhoneDialog() {
        // Empty strings stand in for every field when payParams is null.
        PrivacyCallInfo privacyCallInfo = new PrivacyCallInfo(payParams == null ? "" : payParams.getInfoId(), payParams == null ? "" : payParams.getPageModule(), payParams == null ? "" : payParams.getPage());
        privacyCallInfo.setPayToGetPhone(true);
        privacyCallInfo.setToPhone(phone);
        privacyCallInfo.setRealPhoneTitle(realPhoneTitle);

        // Started on the launching activity, not this one, so the dialog outlives the finish
        // below.
        PrivacyPhoneDialogFragment.startPrivacyCall(activity, privacyCallInfo);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configureWindow();

        StatusBarUtil.applyStatusBarForActivity(this, true);

        // Base context is used for the API, the ad loader and texts.
        context = getBaseContext();
        /**
         * 实例化支付API接口
         * */
        payApi = new PayApi(context);

        // The main looper lets delayed retries touch views.
        handler = new RewardHandler(Looper.getMainLooper(), this);

        // Defaults apply for any value open did not store.
        payParams = (PayParams) MemoryCache.getInstance().getAndRemove(payParamsKey, null);
        phone = MemoryCache.getInstance().getAndRemove(phoneKey, "");
        realPhoneTitle = MemoryCache.getInstance().getAndRemove(phoneTitleKey, "");
        // Null when open did not store an activity, which showPhoneDialog then passes on as is.
        activity = (BaseActivity) MemoryCache.getInstance().getAndRemove(activityKey, null);
        webCallback = (CallBackFunction) MemoryCache.getInstance().getAndRemove(callbackKey, null);

        loadFailedToast = getString(StringRes.rewardVideoAdLoadFailedToast);

        retrying = false;

        refreshText();
        initView();

        loadRewardAd();
    }



    @Override
    protected ActivityRewardVideoAdBinding createBinding(Context context) {
        return ActivityRewardVideoAdBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * Has no message handling. In this code it serves only postDelayed and callback removal.
     */
    static class RewardHandler extends MessageHandler<RewardVideoAdActivity> {

        public RewardHandler(Looper looper, RewardVideoAdActivity context) {
            super(looper, context);
        }

        @Override
        protected void handleMessage(RewardVideoAdActivity context, Message msg) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // A null token removes every pending callback and message, cancelling any queued
            // retry.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // The null check covers calls from callbacks arriving after teardown.
        if (getBinding() != null) {
            getBinding().layoutLoading.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        if (getBinding() != null) {
            getBinding().layoutLoading.setVisibility(View.GONE);
        }
    }
}
