/*
 * Shows a bottom dialog through which a user reaches a listing's phone number, either as a privacy
 * number or as the real number, after login or phone verification when needed. Static entry points
 * pick the path: callPrivacyPhone chooses paid ordering or a direct call, and startPrivacyCall
 * checks the user and asks the server for a call. showFragment adds one instance at a time,
 * tracked by activeCount, which onDestroy decrements. Inside the dialog, the stage field selects
 * the call view or the code view. The code view's callbacks call requestPrivacyCall, whose success
 * swaps it for the call view.
 */
package cn.calsaza.uikit.ui.privacyPhone;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import error.ApiError;

import api2.PrivacyPhoneApi;

import app.helper.StatusBarUtil;
import app.res2.AnimConstants;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;
import app.util.UserManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.PayParams;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.CreatePrivacyPhoneCallResp;
import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.model.PrivacyCallInfo;
import cn.calsaza.uikit.ui.pay.CommonPayDialogFragment;
import cn.calsaza.uikit.ui.widget.PrivacyPhoneCallView;
import cn.calsaza.uikit.ui.widget.PrivacyPhoneCodeView;

import callback.ResultCallback;

/**
 *  隐私号和绑定手机号码
 */
public class PrivacyPhoneDialogFragment extends BaseDialogFragment {

    /**
     * Created on the fragment's looper. It handles no messages itself; its queue is cleared in
     * onCancel and in onDestroy.
     */
    static class DialogHandler extends MessageHandler<PrivacyPhoneDialogFragment> {

        public DialogHandler(Looper looper, PrivacyPhoneDialogFragment owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(PrivacyPhoneDialogFragment viewModel, Message msg) {

        }
    }

    /**
     * Count of dialogs added by showFragment and not yet destroyed. While it is above zero,
     * showFragment adds nothing, so two quick requests produce a single dialog.
     */
    private static int activeCount = 0;

    private PrivacyPhoneCallView callView;
    private PrivacyPhoneCodeView codeView;
    private Context context;
    private View maskView;
    private FrameLayout container;


    private boolean smsLoginOn;
    private boolean privacyPhoneOn;

    private TextSiteConfigResp siteConfig;
    private String textVerifyPhone;
    private String textCallPrivacy;
    private String textBindPhone;
    private String textSecurity;
    private String textPleaseBind;
    private String textCallAfterVerify;
    private String textLoginFirst;

    private DialogHandler handler;
    /**
     * Current screen: 1 is the login code form, 2 verifies a new number, 3 binds a phone, 4 means
     * the phone is bound and a call view is shown. Only stage 2 changes what onCountdownEnd does.
     */
    private int stage;

    private PrivacyCallInfo callInfo;
    private boolean phoneNumBound;      // 手机号是否已绑定
    /**
     * The last number a code was sent to; it is prefilled into the code form when the countdown
     * ends in stage 2.
     */
    private String boundPhone;
    private String infoId;

    /**
     * Copied from callInfo in onCreate; it selects which titles stage 3 shows.
     */
    private boolean payToGetPhone;

    private PrivacyPhoneApi service;

    public static void startPrivacyCall(BaseActivity activity, PrivacyCallInfo privacyCallInfo) {
        if (activity == null || privacyCallInfo == null) {
            return;
        }
        // The user check runs asynchronously. A user that does not exist is marked unbound and
        // sent to sign-in or the login form, without calling the privacy phone API.
        UserManager.getInstance().queryUserExists(exists -> {
            if (!exists) {
                privacyCallInfo.setPhoneNumBound(false);
                // 取决于短信登录是否开启
                signInOrShowDialog(activity, privacyCallInfo);
            } else {
                new PrivacyPhoneApi(activity).getPrivacyPhoneCall(privacyCallInfo.getModule(), privacyCallInfo.getModulePage(), privacyCallInfo.getInfoId(), new ResultCallback<CreatePrivacyPhoneCallResp, ApiError>() {

                    @Override
                    public void onSuccess(CreatePrivacyPhoneCallResp result) {
                        // A true-phone result shows the real number at once. Otherwise the user is
                        // checked again before the privacy number is shown with its from number,
                        // to number and remaining seconds.
                        if (result.isTruePhone()) {
                            // 真实手机号码
                            privacyCallInfo.setPhoneNumBound(true);
                            privacyCallInfo.setTruePhone(true);
                            privacyCallInfo.setToPhone(result.getToPhone());
                            // 展示弹窗
                            showFragment(activity, privacyCallInfo);
                        } else {
                            UserManager.getInstance().queryUserExists(stillExists -> {
                                if (!stillExists) {
                                    privacyCallInfo.setPhoneNumBound(false);
                                    signInOrShowDialog(activity, privacyCallInfo);
                                } else {
                                    privacyCallInfo.setPhoneNumBound(true);
                                    // 展示弹窗
                                    privacyCallInfo.setFromPhone(result.getFromPhone());
                                    privacyCallInfo.setToPhone(result.getToPhone());
                                    privacyCallInfo.setLeftSecond(result.getLeftSecond());
                                    showFragment(activity, privacyCallInfo);
                                }
                            });
                        }

                    }

                    @Override
                    public void onFail(ApiError error) {
                        int code = -1;
                        String message = "";
                        if (error != null) {
                            code = error.getCode();
                            message = error.getMessage();
                        }
                        // Both 201 and 202 mark the phone unbound. 201 goes through
                        // signInOrShowDialog and may open sign-in instead; 202 always adds the
                        // dialog, which reaches stage 3 if the user exists. 101 toasts the server
                        // message. Other codes, and a null error (code -1), do nothing.
                        switch (code) {
                            case 201:
                            case 202:
                                privacyCallInfo.setPhoneNumBound(false);
                                if (code ==  201) {
                                    // 取决于短信登录是否开启
                                    signInOrShowDialog(activity, privacyCallInfo);
                                } else {
                                    showFragment(activity, privacyCallInfo);
                                }
                                break;
                            case 101:
                                if (!TextUtils.isEmpty(message)) {
                                    CommonUtil.showToast(activity, message);
                                }
                                break;
                            default: break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens sign-in only when a config is loaded and SMS login is off. With SMS login on, or with
     * no config at all, the dialog is shown instead.
     */
    private static void signInOrShowDialog(BaseActivity activity, PrivacyCallInfo privacyCallInfo) {
        if (activity == null) {
            return;
        }
        AppConfigModel config = AppInfoUtils.getAppConfig(activity);
        if (config != null && !config.isTurnOnSmsLogin()) {
            activity.openSignIn();
        } else {
            showFragment(activity, privacyCallInfo);
        }
    }

    /**
     * Returns null and adds nothing while another instance is active. Otherwise it stores the call
     * info as a parcelable argument, which onCreate reads back, and counts the instance before
     * committing.
     */
    private static PrivacyPhoneDialogFragment showFragment(BaseActivity activity, PrivacyCallInfo privacyCallInfo) {
        if (activeCount > 0) {
            return null;
        }
        PrivacyPhoneDialogFragment fragment = new PrivacyPhoneDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PrivacyPhoneDialogFragment.privacyCallInfo", privacyCallInfo);
        fragment.setArguments(bundle);
        activeCount++;
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.beginTransaction().add(fragment, "").commitAllowingStateLoss();
        return fragment;
    }

    /**
     *  开始隐私通话
     */
    public static void callPrivacyPhone(BaseActivity activity, String infoId, String module, String page, String toPhone, String realPhoneTitle) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // 检测是否开启通话隐私
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(activity);
        // Privacy calling only affects the free path below, where it decides whether the given
        // number is passed on.
        boolean privacyPhoneOn = (appConfig != null && appConfig.isTurnOnPrivacyPhone());

        boolean rewardAdOn = false;
        boolean payOn = false;
        // 检测是否开启付费查看联系方式
        if (appConfig != null && appConfig.isTurnOnPayToGetPhone()) {
            rewardAdOn = appConfig.isTurnOnRewardAdToGetPhone();
            // Worked case: with pay-to-get-phone on and reward ads off, payOn is true whatever
            // isTurnOnPayPhone returns. With reward ads on, the rewardAdOn branch below wins and
            // payOn is not consulted.
            payOn = (! rewardAdOn) || appConfig.isTurnOnPayPhone();
        }

        if (rewardAdOn) {
            // 开启了付费查看和激励广告
            requestPayOrder(activity, infoId, module, page, toPhone, realPhoneTitle, false);
        } else if (payOn) {
            requestPayOrder(activity, infoId, module, page, toPhone, realPhoneTitle, true);
        } else {
            // 未开启
            PrivacyCallInfo callInfo = new PrivacyCallInfo(infoId, module, page);
            callInfo.setPayToGetPhone(false);
            // With privacy calling on, the given number is cleared here; startPrivacyCall later
            // fills it from the server's response.
            callInfo.setToPhone(privacyPhoneOn ? "" : toPhone);
            callInfo.setRealPhoneTitle(realPhoneTitle);
            PrivacyPhoneDialogFragment.startPrivacyCall(activity, callInfo);
        }
    }

    /**
     *  付费查看, 创建订单
     */
    private static void requestPayOrder(BaseActivity activity, String infoId, String module, String page, String toPhone, String realPhoneTitle, boolean directPay) {
        if (activity == null) {
            return;
        }
        // Passing directPay as false lets CreateOrderCallback offer the ad choice.
        new PrivacyPhoneApi(activity).createOrderForViewPhone(module, page, infoId, new CreateOrderCallback(activity, infoId, module, page, directPay, toPhone, realPhoneTitle));
    }

    /**
     *  支付弹窗
     * @param activity 页面activity
     * @param payParams 支付参数model
     */
    static void showPayDialog(BaseActivity activity, PayParams payParams) {
        if (activity == null) {
            return;
        }
        // Nothing opens while a pay dialog is already active, so repeated taps do not stack pay
        // dialogs.
        if (CommonPayDialogFragment.activeCount < 1) {
            CommonPayDialogFragment dialog = CommonPayDialogFragment.newInstance(payParams, null);
            // 关闭支付的回调
            dialog.setPayCloseListener(new CommonPayDialogFragment.PayCloseListener() {
                @Override
                public void onGiveUp() {
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void onDismiss() {
                    dialog.dismissAllowingStateLoss();
                }
            });
            FragmentManager fm = activity.getSupportFragmentManager();
            fm.beginTransaction().add(dialog, "").commitAllowingStateLoss();
        }
    }

    /**
     * Adds the privacy-number view at the bottom of the container, showing the from and to numbers
     * with a countdown of leftSeconds, and starts the animation loaded from AnimConstants.h.
     */
    private void showCallView(String fromPhone, String toPhone, int leftSeconds, String module, String infoId) {
        callView = new PrivacyPhoneCallView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        container.addView(callView, params);
        callView.showPrivacyPhone(fromPhone, toPhone, leftSeconds);
        callView.startAnimation(AnimationUtils.loadAnimation(context, AnimConstants.h));
        callView.setOnClickPrivacyPhoneCallListener(new PrivacyPhoneCallView.PrivacyPhoneCallListener() {
            @Override
            public void onCall() {
                // 拨打电话
                if (!TextUtils.isEmpty(module) && "info".equals(module)) {
                    service.reportPhoneCall(infoId, SiteCityUtils.getCityId(context));
                }
                CommonUtil.dialPhone(getActivity(), toPhone);
                dismissWithAnimation();
            }

            @Override
            public void onCountdownEnd() {
                // In stage 2 the expired countdown brings back the verification form, prefilled
                // with boundPhone and without the keyboard. In any other stage the dialog closes.
                if (2 == stage) {
                    // 展示绑定手机的输入框
                    showCodeView(stage, false);
                    codeView.setPhone(boundPhone);
                    hideCallView();
                } else {
                    // 关闭弹窗
                    dismissWithAnimation();
                }
            }

            @Override
            public void onCancel() {
                // 绑定新号码
                if (handler != null) {
                    // Pending handler work is cleared before the view switches to the stage 2
                    // verification form with the keyboard shown.
                    handler.removeCallbacksAndMessages(null);
                }
                stage = 2;
                hideCallView();
                showCodeView(stage, true);
            }

            @Override
            public void onClose() {
                dismissWithAnimation();
            }
        });
    }

    /**
     *  显示真实号码
     */
    private void showPayCallView(String toPhone, String realPhoneTitle, String module, String infoId) {
        // Same bottom placement as showCallView, but it shows the number directly, with its title
        // and no privacy countdown.
        callView = new PrivacyPhoneCallView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        container.addView(callView, params);
        // This local flag comes from the app config, not from the payToGetPhone field that is set
        // from the call info.
        boolean payToGetPhone = false;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (appConfig != null) {
            payToGetPhone = appConfig.isTurnOnPayToGetPhone();
        }
        callView.showCallResult(toPhone, realPhoneTitle, payToGetPhone);
        callView.startAnimation(AnimationUtils.loadAnimation(context, AnimConstants.h));
        callView.setOnClickPrivacyPhoneCallListener(new PrivacyPhoneCallView.PrivacyPhoneCallListener() {
            @Override
            public void onCall() {
                // 拨打电话
                if (!TextUtils.isEmpty(module) && "info".equals(module)) {
                    service.reportPhoneCall(infoId, SiteCityUtils.getCityId(context));
                }
                CommonUtil.dialPhone(getActivity(), toPhone);
                dismissWithAnimation();
            }

            @Override
            public void onClose() {
                // 关闭整个弹窗
                dismissWithAnimation();
            }

            // Countdown end and cancel are ignored on this view.
            @Override
            public void onCountdownEnd() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Module and page come from callInfo, falling back to empty strings. Empty phone and code are
     * sent after login or after code verification. On success the code view animates out and the
     * call view shows the returned numbers. On failure any message is toasted and the code input
     * is cleared so the user can retry.
     */
    private void requestPrivacyCall(String phone, String verifyCode) {
        service.createPrivacyPhoneCall(callInfo == null ? "" : callInfo.getModule(), callInfo == null ? "" : callInfo.getModulePage(), infoId, phone, verifyCode,
                new ResultCallback<CreatePrivacyPhoneCallResp, ApiError>() {

                    @Override
                    public void onSuccess(CreatePrivacyPhoneCallResp result) {
                        // 验证成功，弹出隐私通话页面
                        hideCodeView();
                        showCallView(result.getFromPhone(), result.getToPhone(), result.getLeftSecond(), callInfo == null ? "" : callInfo.getModule(), infoId);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            showErrorToast(error.getMessage());
                        }
                        if (codeView != null) {
                            codeView.clearCodeInput();
                        }
                    }
                });
    }

    /**
     * Destroys any previous code view before creating a new one. Stage 1 adds the privacy subtitle
     * only when privacy calling is on, and stage 3 uses different titles for paid viewing. Any
     * other stage leaves the titles unset.
     */
    private void showCodeView(int viewStage, boolean showKeyboard) {
        if (codeView != null) {
            codeView.onDestroy();
        }
        codeView = new PrivacyPhoneCodeView(context);
        // 显示验证手机号页面
        if (showKeyboard) {
            codeView.showKeyboardView();
        } else {
            codeView.hideKeyboardView();
        }
        codeView.setPossessActivity((BaseActivity) getActivity());
        switch (viewStage) {
            case 1:
                // 未登录
                if (!privacyPhoneOn) {
                    codeView.setTitleTexts(textLoginFirst, "");
                } else {
                    codeView.setTitleTexts(textLoginFirst, textCallPrivacy);
                }
                break;
            case 2:
                // 弹出验证手机号框， 绑定新的隐私手机号码
                codeView.setTitleTexts(textVerifyPhone, textCallPrivacy);
                break;
            case 3:
                // 用户未绑定手机号
                if (payToGetPhone) {
                    codeView.setTitleTexts(textBindPhone, textSecurity);
                } else {
                    codeView.setTitleTexts(textPleaseBind, textCallAfterVerify);
                }
                break;
            default:
                break;
        }
        // The view receives the same stage number that chose its titles.
        codeView.setPrivacyPhoneType(viewStage);
        codeView.initGeetest();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        container.addView(codeView, params);
        codeView.startAnimation(AnimationUtils.loadAnimation(context, AnimConstants.h));
        codeView.setOnClickPrivacyPhoneCodeListener(new PrivacyPhoneCodeView.PhoneCodeListener() {
            @Override
            public void onClose() {
                // 关闭弹窗
                dismissWithAnimation();
            }

            @Override
            public void onSubmit(String phone, String verifyCode) {
                // 验证手机号请求绑定隐私通话
                requestPrivacyCall(phone, verifyCode);
            }

            @Override
            public void onSendCode(String phone) {
                // Kept for the stage 2 prefill when the countdown ends.
                boundPhone = phone;
            }

            @Override
            public void onCodeVerified() {
                requestPrivacyCall("", "");
            }

            @Override
            public void onBindSuccess() {
            }

            @Override
            public void onLoginSuccess(LoginUserInfoResp resp) {
                if (resp == null) {
                    return;
                }
                // After login, a new PrivacyPhoneApi is built before any request.
                service = new PrivacyPhoneApi(context);
                boolean shouldCheckBindPhone = false;
                AppConfigModel config = AppInfoUtils.getAppConfig(context);
                if (config != null) {
                    // 是否开启了付费查看
                    shouldCheckBindPhone = config.isTurnOnPayToGetPhone();
                }
                // When paid viewing is on, a successful login closes the dialog instead of
                // requesting a call.
                if (shouldCheckBindPhone) {
                    dismissWithAnimation();
                    return;
                }
                // 登录成功，开启隐私通话
                requestPrivacyCall("", "");
            }
        });
    }

    /**
     * Plays the exit animation and removes callView from the container once it ends. The field
     * keeps its reference.
     */
    private void hideCallView() {
        if (container == null || callView == null) {
            return;
        }
        // 底部弹出窗口消失的动画
        Animation animOut = AnimationUtils.loadAnimation(context, AnimConstants.i);
        callView.startAnimation(animOut);
        animOut.setAnimationListener(new Animation.AnimationListener() {

            private void removeView() {
                container.removeView(callView);
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation.AnimationListener listener = this;
                // The removal is posted to the container's queue, so it runs after the animation
                // callback returns.
                container.post(() -> ((HideViewListenerHolder) null == null ? (Runnable) () -> removeView() : null).run());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Mirrors hideCallView for the code view. The field is kept, so a later showCodeView still
     * calls onDestroy on it.
     */
    private void hideCodeView() {
        if (container == null || codeView == null) {
            return;
        }
        // 底部弹出窗口消失的动画
        Animation animOut = AnimationUtils.loadAnimation(context, AnimConstants.i);
        codeView.startAnimation(animOut);
        animOut.setAnimationListener(new Animation.AnimationListener() {

            private void removeView() {
                container.removeView(codeView);
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.post(() -> removeView());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    // 弹出错误提示框
    private void showErrorToast(String message) {
        // Shown at the bottom with a 310 dp offset, converted to pixels for the screen density.
        CommonUtil.showCustomToast(context, message, Gravity.BOTTOM, DensityUtil.dp2px(context, 310.0F), LayoutRes2.J5);
    }

    /**
     * Each text comes from the stored site config when there is one, otherwise from a bundled
     * string. For example, with no site config, all seven texts come from resources.
     */
    private void loadSiteTexts() {
        siteConfig = LanguagePrefs.getSiteConfig(context);
        textVerifyPhone = siteConfig == null ? getString(StringRes.F7) : siteConfig.getTextVerifyPhoneNumber();
        textCallPrivacy = siteConfig == null ? getString(StringRes.P) : siteConfig.getTextCallPrivacyNumberAfterVerifyPhoneToProtectYourPrivacy();
        textBindPhone = siteConfig == null ? getString(StringRes.F) : siteConfig.getTextBindPhoneNowThenUsePrivacyPhoneToCall();
        textSecurity = siteConfig == null ? getString(StringRes.A6) : siteConfig.getTextSecurityProtectUserPrivacy();
        textPleaseBind = siteConfig == null ? getString(StringRes.O4) : siteConfig.getTextPleaseBindPhoneToProtectYourPrivacy();
        textCallAfterVerify = siteConfig == null ? getString(StringRes.M) : siteConfig.getTextCallAfterVerifyPhoneNumber();
        textLoginFirst = siteConfig == null ? getString(StringRes.W4) : siteConfig.getTextPLeaseLoginOrRegisterFirst();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        handler = new DialogHandler(Looper.myLooper(), this);
        service = new PrivacyPhoneApi(context);
        Bundle bundle = getArguments();
        callInfo = bundle == null ? null : bundle.getParcelable("PrivacyPhoneDialogFragment.privacyCallInfo");
        phoneNumBound = callInfo != null && callInfo.isPhoneNumBound();
        infoId = callInfo == null ? "" : callInfo.getInfoId();
        payToGetPhone = callInfo != null && callInfo.isPayToGetPhone();
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        smsLoginOn = (config != null && config.isTurnOnSmsLogin());
        privacyPhoneOn = (config != null && config.isTurnOnPrivacyPhone());
    }

    @Override
    protected void attachContentView(View contentView) {
        // Fades the mask from 0 to 0.6 alpha over 300 ms, finds the container, then waits for the
        // asynchronous user check before choosing the first view.
        super.attachContentView(contentView);
        // 淡入遮罩动画
        maskView = requireViewById(contentView, IdRes.km);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 0.6f);
        objectAnimator.setDuration(300);
        objectAnimator.addUpdateListener(this::onFadeInUpdate);
        objectAnimator.start();
        container = (FrameLayout) requireViewById(contentView, IdRes.rn);
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        boolean privacyOn = (config != null && config.isTurnOnPrivacyPhone());

        UserManager.getInstance().queryUserExists(bound -> this.onPhoneBoundCheck(privacyOn, bound));

    }

    /**
     * Existing user with a bound phone: stage 4, showing the real-number view when the number is a
     * true phone or privacy calling is off, and otherwise the privacy call view (60 seconds if
     * callInfo were null). Existing user without a phone: the stage 3 binding form. No user: the
     * stage 1 login form, but only with SMS login on; otherwise no view is added.
     */
    private void onPhoneBoundCheck(boolean privacyOn, Boolean bound) {
        if (bound) {
            if (phoneNumBound) {
                // 已绑定手机
                stage = 4;
                if (privacyOn
                    && callInfo != null && callInfo.isTruePhone()) {
                    // 开启了隐私通话，且为真实手机号
                    showPayCallView(
                            callInfo == null ? "" : callInfo.getToPhone(),
                            callInfo == null ? "" : callInfo.getRealPhoneTitle(),
                            callInfo == null ? "" : callInfo.getModule(),
                            infoId);
                } else if (privacyOn) {
                    // 开启了隐私通话, 且为隐私号
                    showCallView(
                            callInfo == null ? "" : callInfo.getFromPhone(),
                            callInfo == null ? "" : callInfo.getToPhone(),
                            callInfo == null ? 60 : callInfo.getLeftSecond(),
                            callInfo == null ? "" : callInfo.getModule(),
                            infoId);
                } else {
                    // 未开启隐私通话，直接展示电话
                    showPayCallView(
                            callInfo == null ? "" : callInfo.getToPhone(),
                            callInfo == null ? "" : callInfo.getRealPhoneTitle(),
                            callInfo == null ? "" : callInfo.getModule(),
                            infoId);
                }
            } else {
                stage = 3;
                showCodeView(stage, true);
            }
        } else {
            if (smsLoginOn) {
                stage = 1;
                showCodeView(stage, true);
            }
        }
    }

    private void onFadeInUpdate(ValueAnimator valueAnimator) {
        // Copies the animated alpha onto the mask during the fade-in.
        float value = (float) valueAnimator.getAnimatedValue();
        maskView.setAlpha(value);
    }

    private void onFadeOutUpdate(ValueAnimator valueAnimator) {
        // Same as onFadeInUpdate, used for the fade-out in dismissWithAnimation.
        float value = (float) valueAnimator.getAnimatedValue();
        maskView.setAlpha(value);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity, the default dialog is used instead of the styled one.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.d);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            // The window fills the screen, anchors at the bottom, keeps the keyboard hidden at
            // start and gets a transparent status bar.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.windowAnimations = StyleIds.l;
            window.setAttributes(params);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            StatusBarUtil.makeStatusBarTransparent(window);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated with the decor view as parent only for layout parameters; setContentView
        // attaches it afterwards.
        View contentView = layoutInflater.inflate(LayoutRes2.W, decorView, false);
        // The texts must be loaded before attachContentView, because the views it shows read them.
        loadSiteTexts();
        attachContentView(contentView);
        dialog.setContentView(contentView);
        // Back press and outside touch dismiss directly, skipping the animations in
        // dismissWithAnimation.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Starts exit animations on whichever views exist and fades the mask from 0.6 to 0 over 300
     * ms. It then dismisses after the same 300 ms, so the fade finishes first.
     */
    private void dismissWithAnimation() {
        if (codeView != null) {
            codeView.startAnimation(AnimationUtils.loadAnimation(context, AnimConstants.i));
        }
        if (callView != null) {
            callView.startAnimation(AnimationUtils.loadAnimation(context, AnimConstants.i));
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0.6f, 0f);
        objectAnimator.setDuration(300);
        objectAnimator.addUpdateListener(this::onFadeOutUpdate);
        objectAnimator.start();
        new Handler(Looper.myLooper()).postDelayed(this::dismissAllowingStateLoss, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the slot taken in showFragment, never going below zero, so the next request can
        // show a dialog.
        activeCount = activeCount > 0 ? (activeCount - 1) : 0;
        if (codeView != null) {
            codeView.onDestroy();
        }
        // Removing queued messages and dropping the handler stops pending work from reaching this
        // destroyed fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the code view, when there is one.
        if (codeView != null) {
            codeView.onConfigurationChanged(newConfig);
        }
    }
}
