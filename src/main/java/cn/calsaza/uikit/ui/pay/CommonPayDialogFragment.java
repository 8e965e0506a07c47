/*
 * Shows a full-screen, bottom-anchored payment sheet where the user picks a pay method, enters or
 * sets a balance payment password, and pays an order through PayApi, the WeChat or Alipay SDK
 * commands, or a web page. onCreate reads PayParams from the arguments and a callback from
 * MemoryCache, and onCreateDialog loads the hint texts. It then wires the three stacked views in
 * attachContentView and starts loading pay types. payWithSelectedType routes by pay type code, and
 * server replies reach dispatchPay, which either launches an SDK or goes straight to the result
 * query. SDK outcomes come back as EventBus events, retryPassword asks the server for the result
 * up to three times, and handlePayResult navigates or calls back before notifyDismiss asks the
 * owner to close. A static handler drives a one-second countdown that ends the sheet when a
 * non-reward order times out.
 */
package cn.calsaza.uikit.ui.pay;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.PayInfoModel;
import cn.calsaza.business.model.PayParams;
import cn.calsaza.function.command.base.Control;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnPayFailed;
import cn.calsaza.nativeui.common.event.EventOnPaySuccess;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.PayTypeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.widget.CommonPayEnterPasswordView;
import cn.calsaza.uikit.ui.widget.CommonPaySetPasswordView;
import cn.calsaza.uikit.ui.widget.CommonPayTypeView;
import cn.calsaza.uiplatform.webview.CallBackFunction;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import api2.PayApi;

import app.helper.MemoryCache;
import app.res2.AnimConstants;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;

import error.ApiError;
import config.AppConfig;
import command.AlipayCommand;
import command.WechatPayCommand;
import payment.ExpressAdHelper;
import payment.WxPayHelper;
import callback.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The dialog does not dismiss itself: its closing paths only call PayCloseListener.onDismiss or
 * onGiveUp, so whoever shows it must set a listener and dismiss it there, or the sheet stays up.
 */
public class CommonPayDialogFragment extends BaseDialogFragment {

    /**
     * Raised in newInstance and lowered in onDestroy, never below zero, so it counts instances
     * created and not yet destroyed, including one created but never shown.
     */
    public static int activeCount;  // 当前显示的支付弹层数
    /**
     * Set to the hosting activity in onCreate; used for toasts, config lookups, PayApi and the
     * WeChat API.
     */
    private Context context;
    private PayParams payParams;  // 支付信息
    /**
     * Copied from payParams in onCreate; when true, giving up closes at once without a prompt and
     * success opens the privacy phone flow.
     */
    private boolean forGetPhone;  // 是否为付费看电话
    /**
     * When true the countdown is never started and the success branch shows the reward dialog or
     * uses payCallback.
     */
    private boolean isReward;  // 是否为打赏
    /**
     * Sent with every pay request and result query; payWithSelectedType does nothing while it is
     * empty.
     */
    private String orderNum;  // 订单号
    /**
     * Kept as the string from PayParams and parsed with Float.parseFloat wherever it is compared;
     * an empty value counts as 0.
     */
    private String payAmount;  // 支付金额
    /**
     * Code of selectedPayType; balance, wxpay, alipay and huoniao_bonus are paid in-app, any other
     * code opens a web page.
     */
    private String payType;  // 支付方式
    /**
     * Filled from the enter or set password view just before a balance payment; sent with both
     * balance requests.
     */
    private String payPassword;  // 支付密码
    /**
     * Copy of the order service read in handlePayResult, where tieba rewards skip the reward
     * dialog.
     */
    private String service;
    /**
     * Replaced by each selection callback and, unless resuming from the deposit page, by the first
     * type fetched.
     */
    private PayTypeResp selectedPayType;  // 当前选中的支付方式
    private PayApi payApi;
    // 文案配置
    private String unavailableBalanceToast;  // 余额不足
    /**
     * These hint strings are filled by loadSiteTexts, from the site config when one is stored and
     * otherwise from string resources; showToast skips any that end up empty.
     */
    private String setPasswordToast;  // 需要设置支付密码提示
    private String orderTimeoutHint;  // 订单已超时，请重新下单
    private String paySuccessHint;  // 支付成功
    /**
     * Shown as a toast when a pay-to-view-phone payment is abandoned.
     */
    private String cancelPayHint;  // 已取消支付
    /**
     * May be null; each view's refreshText receives it as is.
     */
    private TextSiteConfigResp siteConfig;  // 站点文案配置
    /**
     * Taken out of MemoryCache in onCreate, so it is null when the cache entry was already
     * consumed; receives ok for orders whose URL is stay, and end_countdown on timeout.
     */
    private CallBackFunction payCallback;
    /**
     * Static, so it is shared by every instance; each onCreate replaces it with a handler bound to
     * the newest dialog.
     */
    private static Handler mainHandler;
    private ViewGroup container;
    // 视图
    private CommonPayTypeView payTypeView;  // 支付方式
    /**
     * Stays hidden until onPayRequested shows it for a balance payment whose pay type has a
     * password configured.
     */
    private CommonPayEnterPasswordView enterPasswordView;  // 输入支付密码
    /**
     * Shown instead of the enter view when the balance type has no password; submitting it saves
     * the password and then pays.
     */
    private CommonPaySetPasswordView setPasswordView;  // 设置支付密码
    /**
     * Only notified, never consulted; while it is null, close requests are dropped.
     */
    private PayCloseListener closeListener;  // 关闭监听器
    /**
     * Told whether the result query after payment succeeded or gave up after three attempts; when
     * it is null the last error is toasted instead.
     */
    private PasswordCallback passwordCallback;  // 密码验证回调

    /**
     * @param payParams 支付参数
     * @param payCallback 支付回调
     */
    public static CommonPayDialogFragment newInstance(PayParams payParams, CallBackFunction payCallback) {
        // The callback is parked in MemoryCache under a fixed key and taken back out in onCreate,
        // so if two instances are built before either runs onCreate, the later callback replaces
        // the earlier one and the first to run onCreate receives it.
        activeCount++;
        Bundle args = new Bundle();
        args.putParcelable("CommonPayDialogFragment.payParams", payParams);
        MemoryCache.getInstance().put("CommonPayDialogFragment.payCallback", payCallback);
        CommonPayDialogFragment pay = new CommonPayDialogFragment();
        // Not cancelable, so back presses and outside touches cannot close it; back goes to
        // onKeyBack and the give-up flow instead.
        pay.setCancelable(false);
        pay.setArguments(args);
        return pay;
    }

    /**
     * Runs from onCreateDialog after loadSiteTexts, so siteConfig and the hints are ready, and
     * before initPayView, which needs payTypeView. Looks up the three overlapping views and
     * connects their listeners to the pay flow.
     */
    @Override
    protected void attachContentView(View view) {
        super.attachContentView(view);
        container = (ViewGroup) requireViewById(view, IdRes.payContainer);
        View maskView = requireViewById(view, IdRes.payMask);
        // Fades the mask from fully transparent to 0.6 alpha over 500 ms; the update listener
        // writes each animated value to the view.
        ObjectAnimator maskAnimation = ObjectAnimator.ofFloat(maskView, "alpha", 0.0f, 0.6f);
        maskAnimation.setDuration(500);
        maskAnimation.addUpdateListener((valueAnimator) -> maskView.setAlpha((float) valueAnimator.getAnimatedValue()));
        maskAnimation.start();
        // 支付方式
        payTypeView = (CommonPayTypeView) requireViewById(view, IdRes.payTypeView);
        // payAmount and forGetPhone were set in onCreate, which runs before onCreateDialog calls
        // this method.
        payTypeView.setPayAmount(payAmount);
        if (forGetPhone) {
            payTypeView.applyGetPhoneMode();
        }
        payTypeView.refreshText(siteConfig);
        Animation payTypeAnimation = AnimationUtils.loadAnimation(context, AnimConstants.payTypeEnter);
        payTypeView.startAnimation(payTypeAnimation);
        payTypeView.setOnClickCommonPayTypeListener(new CommonPayTypeView.OnClickCommonPayTypeListener() {
            @Override
            public void onPayTypeAction(PayTypeResp selectedPayType) {
                // Marks that the user left for the deposit page; onResume uses the flag to refetch
                // pay types and keep the current one selected.
                pendingBalanceRefresh = true;
                CommonPayDialogFragment.this.selectedPayType = selectedPayType;
                payType = CommonPayDialogFragment.this.selectedPayType.getCode();
                AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
                if (appConfig != null) {
                    // The deposit page is the user index URL plus a fixed path; nothing opens when
                    // app config is missing, but the close request is still sent.
                    String balanceUrl = appConfig.getUserIndex() + "/deposit.html?paytype=deposit";
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).openDetailPage(balanceUrl);
                    }
                }
                notifyDismiss();
            }

            @Override
            public void onPayTypeSelected(PayTypeResp selectedPayType) {
                // Records the choice; the balance check that can block payment happens later, in
                // payWithSelectedType.
                CommonPayDialogFragment.this.selectedPayType = selectedPayType;
                payType = CommonPayDialogFragment.this.selectedPayType.getCode();
                if (!TextUtils.isEmpty(payType) && "balance".equals(payType)) {  // 支付方式为 余额支付
                    float balance = selectedPayType.getBalanceValue();
                    float payAmount2 = TextUtils.isEmpty(payAmount) ? 0.0f : Float.parseFloat(payAmount);
                }
            }

            @Override
            public void onPayRequested() {
                // Non-balance methods pay at once. Balance needs a password first: the enter view
                // when one is configured, otherwise the set view plus a hint; both end in
                // payWithSelectedType once a password is captured.
                if (!"balance".equals(payType)) {  // 支付方式不是 余额支付 直接使用该方式支付
                    payWithSelectedType();
                } else {
                    if (selectedPayType.isPayPasswordConfigured()) {  // 余额支付 已设置支付密码
                        enterPasswordView.show();
                    } else {  // 未设置支付密码
                        setPasswordView.show();
                        showToast(setPasswordToast);
                    }
                }
            }

            @Override
            public void onCloseRequested() {  // 点击了× 号
                // The close button leads to the same give-up flow as the back key.
                confirmGiveUp();
            }
        });
        // 输入支付密码
        enterPasswordView = (CommonPayEnterPasswordView) requireViewById(view, IdRes.enterPasswordView);
        enterPasswordView.refreshText(siteConfig);
        CommonPayEnterPasswordView.OnEnterPasswordListener enterPayPwdListener = new CommonPayEnterPasswordView.OnEnterPasswordListener() {
            @Override
            public void onPasswordComplete(String password) {
                // The completed password is reused by both requests of the balance flow,
                // payWithBalance and submitOrderPay.
                payPassword = password;
                payWithSelectedType();
            }

            @Override
            public void onForgotPassword() {// 点击忘记密码 -> 跳转到找回支付密码
                // Opens the pay password edit page at its second step, then asks the owner to
                // close.
                AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
                if (appConfig != null) {
                    String changePayPwdUrl = appConfig.getUserIndex() + "/security-paypwdEdit.html?step=2";
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).openDetailPage(changePayPwdUrl);
                    }
                }
                notifyDismiss();
            }
        };
        enterPasswordView.setOnClickEnterPasswordListener(enterPayPwdListener);
        // 设置支付密码
        setPasswordView = (CommonPaySetPasswordView) requireViewById(view, IdRes.setPasswordView);
        setPasswordView.refreshText(siteConfig);
        // The new password goes to setPaymentPassword, which pays only after the server accepts
        // it.
        setPasswordView.setOnClickSetPaymentPasswordListener((password) -> setPaymentPassword(password));
    }

    /**
     * 请求设置支付密码
     */
    private void setPaymentPassword(String password) {
        // Saves the password on the server first; only on success is it stored and used for
        // payment. A failed save leaves the set view open and toasts the server message, and an
        // error without a message shows nothing.
        payApi.setPayPassword(password, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                payPassword = password;
                payWithSelectedType();
            }

            @Override
            public void onFail(ApiError apiError) {
                if (apiError != null && !TextUtils.isEmpty(apiError.getMessage())) {
                    showToast(apiError.getMessage());
                }
            }
        });
    }

    /**
     * 使用当前选中的支付方式来支付
     */
    private void payWithSelectedType() {
        // Does nothing without both an order number and a pay type. Example: a balance of 20.0
        // against payAmount 25.50 gives 20.0 < 25.5, so the view is marked insufficient, the toast
        // shows and no request is sent.
        if (!TextUtils.isEmpty(orderNum) && !TextUtils.isEmpty(payType)) {
            // The balance check runs only when the view reports balance selected and a pay type
            // object is known.
            if (payTypeView != null && payTypeView.isBalancePaySelected()) {
                if (selectedPayType != null) {  // 选择的支付方式存在时
                    float balance = selectedPayType.getBalanceValue();
                    float payAmount2 = TextUtils.isEmpty(payAmount) ? 0.0f : Float.parseFloat(payAmount);
                    if (balance < payAmount2) {  // 余额不足 不能使用该支付方式
                        payTypeView.onBalanceInsufficient();
                        showToast(unavailableBalanceToast);
                        return;
                    }
                }
            }
            if (payTypeView != null) {
                // Puts the view in its paying state; each failure path later calls resetPayState
                // to undo it.
                payTypeView.onPayStarted();
            }
            // Any code outside the four in-app ones is paid in a web page built from the host, the
            // order's service, the pay type and the order number, after which the dialog asks to
            // close.
            if (!"wxpay".equals(payType) && !"alipay".equals(payType) && !"balance".equals(payType) && !"huoniao_bonus".equals(payType)) {
                String url = AppConfig.getInstance().getHost() + "/include/ajax.php?service=" + (payParams == null ? "" : payParams.getService()) + "&action=pay&paytype=" +
                        payType + "&ordernum=" + orderNum;
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).openDetailPage(url);
                }
                notifyDismiss();
            } else if ("balance".equals(payType)) {
                // Balance uses the two-step password flow; wxpay, alipay and huoniao_bonus send
                // one request without a password.
                payWithBalance();
            } else {
                payWithoutPassword();
            }
        }
    }

    /**
     * 请求余额支付，密码校验成功后提交订单
     */
    private void payWithBalance() {
        // First request of the balance flow, with the second flag true. A reply containing ok
        // leads to submitOrderPay, which sends the same request with that flag false; any other
        // successful reply goes to dispatchPay as order info.
        payApi.payWithPassword(
                forGetPhone,
                true,
                payParams == null ? "" : payParams.getService(),
                payType, orderNum, payPassword, payAmount, payParams == null ? "" : payParams.getOrderType(),
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String result) {
                        // Matches ok anywhere in the raw reply text.
                        if (result.contains("ok")) {
                            submitOrderPay();  // 余额支付密码验证成功 提交订单
                        } else {
                            dispatchPay(payType, result);
                        }
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        if (apiError != null && !TextUtils.isEmpty(apiError.getMessage())) {
                            showToast(apiError.getMessage());
                            // Errors without a message leave both the paying state and the typed
                            // password as they are.
                            payTypeView.resetPayState();
                            // The password box is cleared 300 ms later through the shared handler.
                            mainHandler.postDelayed(() -> clearPasswordInput(), 300L);  // 清空密码输入框
                        }
                    }

                    private void clearPasswordInput() {
                        if (enterPasswordView != null) {
                            enterPasswordView.clearInput();
                        }
                    }
                });
    }

    /**
     * 提交支付
     */
    private void submitOrderPay() {
        // Second step of the balance flow, reached only after payWithBalance saw ok; every
        // successful reply goes to dispatchPay, which for balance starts the result query.
        payApi.payWithPassword(
                forGetPhone, false,
                payParams == null ? "" : payParams.getService(),
                payType, orderNum, payPassword, payAmount, payParams == null ? "" : payParams.getOrderType(),
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String result) {
                        dispatchPay(payType, result);
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        if (apiError != null && !TextUtils.isEmpty(apiError.getMessage())) {
                            showToast(apiError.getMessage());
                            payTypeView.resetPayState();
                            // 清空密码输入框
                            mainHandler.postDelayed(() -> {
                                if (enterPasswordView != null) {
                                    enterPasswordView.clearInput();
                                }
                            }, 300L);
                        }
                    }
                });
    }

    /**
     * 不需要支付密码的支付方式（微信、支付宝等）
     */
    private void payWithoutPassword() {
        // Used for wxpay, alipay and huoniao_bonus; on success the reply is handed to dispatchPay,
        // as SDK order info or, for the bonus, as the trigger for the result query. Unlike the
        // balance path, failure clears no password box.
        payApi.pay(
                forGetPhone,
                payParams == null ? "" : payParams.getService(),
                payType, orderNum, payParams == null ? "" : payParams.getOrderType(),
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String result) {
                        dispatchPay(payType, result);
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        if (apiError != null && !TextUtils.isEmpty(apiError.getMessage())) {
                            showToast(apiError.getMessage());
                            payTypeView.resetPayState();
                        }
                    }
                });
    }

    /**
     * 调起微信支付宝支付
     */
    private void dispatchPay(String payType, String orderInfo) {
        // For the SDK methods it sets awaitingPayResult, so the EventBus handlers act only on a
        // payment this dialog launched. Balance and bonus skip any SDK and query the result at
        // once with an empty error text. Unknown codes do nothing and leave the view in its paying
        // state.
        switch (payType) {
            case "alipay":
                awaitingPayResult = true;
                payWithAlipay(orderInfo);
                break;
            case "wxpay":
                awaitingPayResult = true;
                payWithWechat(orderInfo);
                break;
            case "balance":
            case "huoniao_bonus":
                retryPassword("");
                break;
            default:
                break;
        }
    }

    /**
     * Fills the amount and countdown info, then loads pay types with a fresh default selection.
     */
    private void initPayView() {
        refreshPayTypeView();
        fetchPayTypes(false);
    }

    /**
     * 刷新支付信息
     */
    private void refreshPayTypeView() {
        // For non-reward orders, posting countdownTask runs it at once and it then reposts itself
        // each second; posting it a second time would start a second repeating chain.
        if (payTypeView != null) {
            payTypeView.refreshPayInfo(isReward, payParams);
        }
        if (!isReward) {
            mainHandler.post(countdownTask);
        }
    }

    /**
     * 加载支付方式
     *  @param fromAmountResume 是否是从充值界面返回 若是则保留并选中当前的支付方式
     */
    private void fetchPayTypes(boolean fromAmountResume) {
        // Sends the from type and the amount as a float, 0 when empty. A null or empty list
        // changes nothing, and unlike a failed request it does not run adjustViewHeights.
        payApi.getPayTypes(payParams == null ? "" : payParams.getFromType(), TextUtils.isEmpty(payAmount) ? 0.0F : Float.parseFloat(payAmount),
                new ResultCallback<List<PayTypeResp>, ApiError>() {
                    @Override
                    public void onSuccess(List<PayTypeResp> payTypeResps) {
                        if (payTypeResps != null && !payTypeResps.isEmpty()) {
                            // A fresh load selects the first returned type; a resume from the
                            // deposit page keeps the earlier selection and reapplies it after
                            // setPayTypes.
                            if (!fromAmountResume) {
                                selectedPayType = payTypeResps.get(0);
                                payType = selectedPayType.getCode();
                            }
                            // When balance is the only method and cannot cover the amount, for
                            // example 10.0 available against 12.00, the user is warned at once
                            // because there is no other method to pick.
                            if (!TextUtils.isEmpty(payType) && "balance".equals(payType) && payTypeResps.size() == 1) {  // 支付方式只有 余额支付
                                float availableAmount = selectedPayType.getBalanceValue();
                                float payAmountFloat = TextUtils.isEmpty(payAmount) ? 0.0F : Float.parseFloat(payAmount);
                                if (availableAmount < payAmountFloat) {  // 可用额度不足
                                    showToast(unavailableBalanceToast);
                                    if (payTypeView != null) {
                                        payTypeView.onOnlyBalanceInsufficient();
                                    }
                                }
                            }
                            if (payTypeView != null) {
                                payTypeView.setPayTypes(payTypeResps);
                                if (fromAmountResume) {  // 从充值界面返回 重新选中当前支付方式
                                    payTypeView.setSelectedPayType(selectedPayType);
                                }
                            }
                            // Runs after setPayTypes so the next layout pass measures payTypeView
                            // with its list filled.
                            adjustViewHeights();
                        }
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        adjustViewHeights();  // 初始化弹层高度
                    }
                });
    }

    /**
     * 提示
     */
    private void showToast(String toast) {
        // Empty text is skipped, so missing hints and errors without a message show nothing.
        // Toasts sit at the bottom, raised by 225 dp converted to pixels.
        if (TextUtils.isEmpty(toast)) {
            return;
        }
        CommonUtil.showCustomToast(context, toast, Gravity.BOTTOM, DensityUtil.dp2px(context, 225.0F), LayoutRes2.toastCommon);
    }

    /**
     * 设置弹层最小高度
     */
    private void adjustViewHeights() {
        // Waits for the next layout pass so payTypeView has its real height, then removes itself
        // so it fires once per call. Example: a 600 dp pay type view makes both password views 600
        // dp, while a 400 dp one gives 450 dp for entering and 529 dp for setting.
        payTypeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                payTypeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 设置输入支付密码最小高度
                int minHeight = Math.max(DensityUtil.dp2px(context, 450.0F), payTypeView.getHeight());
                ViewGroup.LayoutParams enterPwdLayoutParams = enterPasswordView.getLayoutParams();
                enterPwdLayoutParams.height = minHeight;
                enterPasswordView.setLayoutParams(enterPwdLayoutParams);
                enterPasswordView.setViewHeight(minHeight);
                // 设置设置支付密码最小高度
                int setPwdMinHeight = Math.max(DensityUtil.dp2px(context, 529.0F), payTypeView.getHeight());
                ViewGroup.LayoutParams setPwdLayoutParams = setPasswordView.getLayoutParams();
                setPwdLayoutParams.height = setPwdMinHeight;
                setPasswordView.setLayoutParams(setPwdLayoutParams);
                setPasswordView.setViewHeight(setPwdMinHeight);
            }
        });
    }

    // 每秒刷新一次倒计时
    private final Runnable countdownTask = new Runnable() {
        // Each run sends message 1, which CountdownHandler turns into an info refresh and timeout
        // check, and reposts itself a second later. The chain ends when CountdownHandler removes
        // it on timeout or onDestroy clears the handler's queue.
        @Override
        public void run() {
            if (mainHandler == null) {
                return;
            }
            mainHandler.sendEmptyMessage(1);
            mainHandler.postDelayed(this, 1000L);
        }
    };

    // 加载文案
    private void loadSiteTexts() {
        // Each hint prefers the stored site config and falls back to string resources only when no
        // config is stored at all; a config missing one text yields whatever its getter returns.
        siteConfig = LanguagePrefs.getSiteConfig(context);
        unavailableBalanceToast = siteConfig == null ? getString(StringRes.unavailableBalanceAndCharge) :
                siteConfig.getTextToastUnavailableBalanceAndCharge();
        setPasswordToast = siteConfig == null ? getString(StringRes.setPaymentPasswordToast) :
                siteConfig.getTextSetPaymentPasswordToast();
        orderTimeoutHint = siteConfig == null ? getString(StringRes.orderTimeoutHint) : siteConfig.getTextOrderTimeoutHint();
        paySuccessHint = siteConfig == null ? getString(StringRes.paySuccess) : siteConfig.getTextPaySuccess();
        cancelPayHint = siteConfig == null ? getString(StringRes.hasCancelPay) : siteConfig.getTextHasCancelPay();
    }

    /**
     * Registers for pay result events and must run before onCreateDialog, which reads every field
     * set here. A new CountdownHandler replaces the static mainHandler and binds it to this
     * instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        context = getActivity();
        payParams = getArguments() == null ? null : getArguments().getParcelable("CommonPayDialogFragment.payParams");
        service = payParams == null ? "" : payParams.getService();
        payAmount = payParams == null ? "" : payParams.getPayAmount();
        isReward = payParams != null && payParams.isReward();
        forGetPhone = payParams != null && payParams.isForGetPhone();
        orderNum = payParams == null ? "" : payParams.getOrderNum();
        // getAndRemove empties the cache entry, so a fragment recreated later finds no callback.
        payCallback = (CallBackFunction) MemoryCache.getInstance().getAndRemove("CommonPayDialogFragment.payCallback", null);
        payApi = new PayApi(context);
        mainHandler = new CountdownHandler(Looper.getMainLooper(), CommonPayDialogFragment.this);
    }

    /**
     * Builds an untitled, full-screen, bottom-anchored dialog with its own window animation, then
     * inflates and wires the layout before setting it as content.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = getActivity() == null ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.payDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup root = null;
        Window window = dialog.getWindow();
        if (window != null) {
            root = (ViewGroup) window.getDecorView();
            //获取对话框当前的参数值
            WindowManager.LayoutParams attrs = window.getAttributes();
            //对话框位于底部
            attrs.gravity = Gravity.BOTTOM;
            //宽高铺满
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
            //窗口转场动画
            attrs.windowAnimations = StyleIds.payDialogAnimation;
            window.setAttributes(attrs);
        }
        // Passing the decor view with false gives the layout params a parent without attaching;
        // setContentView does the attaching.
        View view = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialogCommonPay, root, false);
        // Order matters: texts load before the views read them, and the views exist before
        // initPayView uses payTypeView.
        loadSiteTexts();
        attachContentView(view);
        initPayView();
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Back keys are routed to the give-up flow, since the dialog itself cannot be cancelled.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onKeyBack(dialogInterface, keyCode, event));
        return dialog;
    }

    /**
     * 点击返回键
     */
    private boolean onKeyBack(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes only the back key-down, which opens the give-up flow; the matching key-up and
        // all other keys return false and follow normal handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // 弹出是否放弃支付的提示弹层
                confirmGiveUp();
                return true;
            }
        }
        return false;
    }

    /**
     * 是否放弃支付
     */
    private void confirmGiveUp() {
        // Pay-to-view-phone orders close straight away with a 600 duration toast. Other orders
        // show a child confirmation dialog given the remaining give-up time, 0 when there are no
        // params.
        if (forGetPhone) {
            notifyDismiss();
            CommonUtil.showToast(context, cancelPayHint, 600);
        } else {
            GiveUpToPayDialogFragment giveUpToPay = GiveUpToPayDialogFragment.newInstance(isReward,
                    payParams == null ? 0 : payParams.getLeftGiveUpPayTime());
            giveUpToPay.setListener(new GiveUpToPayDialogFragment.GiveUpListener() {
                @Override
                public void onGiveUp() {
                    // On giving up, the owner is told first, then the order's URL opens unless the
                    // service or module is job.
                    giveUpToPay.dismissAllowingStateLoss();
                    if (closeListener != null) {
                        closeListener.onGiveUp();
                    }
                    String service = payParams == null ? "" : payParams.getService();
                    String module = payParams == null ? "" : payParams.getModule();
                    if (getActivity() != null && !"job".equals(service) && !"job".equals(module)) {
                        ((BaseActivity) getActivity()).openDetailPage(payParams.getUrl());
                    }
                }

                @Override
                public void onContinuePay() {
                    giveUpToPay.dismissAllowingStateLoss();
                }
            });
            // Added as a child of this dialog with an empty tag; commitAllowingStateLoss lets it
            // be added even after state has been saved.
            getChildFragmentManager().beginTransaction().add(giveUpToPay, "").commitAllowingStateLoss();
        }
    }

    /**
     * 通知弹层消失
     */
    private void notifyDismiss() {
        // The one close signal used by success, timeout, redirects, the forgot-password link and
        // giving up on phone orders; a null listener makes it do nothing.
        if (closeListener != null) {
            closeListener.onDismiss();
        }
    }

    public void setPayCloseListener(PayCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 设置密码验证回调
     */
    public void setPasswordCallback(PasswordCallback callback) {
        this.passwordCallback = callback;
    }


    /**
     * Set when the user leaves for the deposit page; cleared by the next onResume while balance is
     * still the pay type.
     */
    private boolean pendingBalanceRefresh = false;

    /**
     * Refetching with true keeps the chosen balance type selected and checks again whether the new
     * balance covers the amount.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingBalanceRefresh && !TextUtils.isEmpty(payType) && "balance".equals(payType)) {
            pendingBalanceRefresh = false;
            fetchPayTypes(true);
        }
    }

    /**
     * Besides lowering the instance count and leaving EventBus, it removes every pending tick and
     * delayed task from the current static handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activeCount = activeCount >= 1 ? activeCount - 1 : 0;
        EventBus.getDefault().unregister(this);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Ignored unless this dialog launched an SDK payment and is still waiting. Even after a
     * reported failure the server is queried, so the order can still count as paid. The error is
     * toasted only when it contains the pay error keyword but is not exactly that keyword,
     * ignoring case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPayFailed(EventOnPayFailed event) {
        if (awaitingPayResult) {
            awaitingPayResult = false;
            String errMsg = event.getErrMsg();
            // 向服务端查询支付结果
            retryPassword(errMsg);
            if (!TextUtils.isEmpty(errMsg)) {
                if (!errMsg.equalsIgnoreCase(getString(StringRes.payErrorKeyword)) &&
                        errMsg.contains(getString(StringRes.payErrorKeyword))) {
                    showToast(event.getErrMsg());
                }
            }
        }
    }

    /**
     * Success is still confirmed by querying the server rather than taken from the event alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPaySuccess(EventOnPaySuccess event) {
        if (awaitingPayResult) {
            awaitingPayResult = false;
            retryPassword("");
        }
    }

    /**
     * Counts result queries in the current round; reset to 0 when a query succeeds or after giving
     * up.
     */
    private int passwordRetryCount = 0;
    /**
     * True only between launching WeChat or Alipay and the first result event; each handler clears
     * it before acting, so a repeated event is ignored.
     */
    private boolean awaitingPayResult = false;

    /**
     * 查询支付结果，失败时最多重试 3 次
     * @param errMsg 错误信息
     */
    private void retryPassword(String errMsg) {
        // Makes at most three queries: each failure calls back in with its message. Example: three
        // failures leave the count at 3, so the fourth call resets it, restores the pay button and
        // reports failure through passwordCallback, or toasts the last error when no callback is
        // set.
        if (passwordRetryCount >= 3) {  // 重试 3 次后仍不成功
            passwordRetryCount = 0;
            payTypeView.resetPayState();
            if (passwordCallback != null) {
                passwordCallback.onPasswordFailed();
            } else if (!TextUtils.isEmpty(errMsg)) {
                showToast(errMsg);
            }
            if (enterPasswordView != null) {
                enterPasswordView.setCommitPassword(false);
            }
            return;
        }
        passwordRetryCount++;
        payApi.queryPayResult(orderNum, payParams == null ? "" : payParams.getFromType(), new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String result) {
                // Any successful query counts as paid; a non-empty reply becomes the page opened
                // by handlePayResult.
                if (passwordCallback != null) {
                    passwordCallback.onPasswordVerified();
                }
                handlePayResult(result);
                passwordRetryCount = 0;
                if (enterPasswordView != null) {
                    enterPasswordView.setCommitPassword(false);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                retryPassword(apiError == null ? "" : apiError.getMessage());
            }
        });
    }

    /**
     * 支付成功后的处理
     */
    private void handlePayResult(String result) {
        // Hides both password views and disables the pay button before choosing a follow-up: phone
        // orders show the success prompt and start the privacy phone call; rewards without a
        // callback show the reward dialog unless the service is tieba; orders whose URL is stay
        // report ok to payCallback; others open the reply, or the order URL when the reply is
        // empty.
        if (mainHandler == null) {
            // Falls back to a handler on the current thread when none exists.
            mainHandler = new Handler();
        }
        enterPasswordView.hide();
        setPasswordView.hide();
        payTypeView.disablePay();
        if (forGetPhone) {
            showPaySuccessWithPhone();  // 付费查看电话 提示框
            PrivacyPhoneDialogFragment.callPrivacyPhone((BaseActivity) getActivity(), payParams == null ? "" : payParams.getInfoId(),
                    payParams == null ? "" : payParams.getPageModule(), payParams == null ? "" : payParams.getPage(), "", "");
        } else {
            if (isReward) {  // 打赏
                if (payCallback == null) {
                    if (TextUtils.isEmpty(service) || !"tieba".equals(service)) {
                        // The reward dialog opens 50 ms later through the handler.
                        mainHandler.postDelayed(this::showRewardSuccess, 50L);  // 打赏成功
                    }
                } else {
                    if (!TextUtils.isEmpty(payParams.getUrl()) && payParams.getUrl().equalsIgnoreCase("stay")) {
                        payCallback.onCallBack("ok");
                    } else {
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).openDetailPage(TextUtils.isEmpty(result) ?
                                    (payParams == null ? "" : payParams.getUrl()) : result);
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(payParams.getUrl()) && payParams.getUrl().equalsIgnoreCase("stay")) {
                    if (payCallback != null) {
                        payCallback.onCallBack("ok");
                    }
                } else {
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).openDetailPage(TextUtils.isEmpty(result) ?
                                (payParams == null ? "" : payParams.getUrl()) : result);
                    }
                }
            }
        }
        // The close request follows 300 ms after any dialog or page launched above.
        mainHandler.postDelayed(this::notifyDismiss, 300L);
    }

    /**
     * 付费查看电话的 提示框
     */
    private void showPaySuccessWithPhone() {
        // Added to the activity's fragment manager rather than this dialog's, so it does not
        // depend on this dialog staying open.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().add(PaySuccessWithGetPhoneDialogFragment.newInstance(), "").commitAllowingStateLoss();
        }
    }

    /**
     * 打赏成功弹层
     */
    private void showRewardSuccess() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().add(PayRewardSuccessDialogFragment.newInstance(), "").commitAllowingStateLoss();
        }
    }

    /**
     * 调用微信支付
     */
    private void payWithWechat(String orderInfo) {
        // The order info JSON is parsed into PayInfoModel; a null result leaves the app id empty.
        PayInfoModel wxPayInfo = JSON.parseObject(orderInfo, PayInfoModel.class);
        // The app id comes from the server's order info. When WeChat is not installed, a toast is
        // shown and the pay button comes back; awaitingPayResult stays set.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, wxPayInfo == null ? "" : wxPayInfo.getAppId());
        // 调起微信支付
        if (wxapi.isWXAppInstalled()) {
            // The command receives the activity, a null callback and the parsed pay info; its
            // outcome returns through the EventBus handlers.
            Map<String, Object> mapWx = new HashMap<>();
            mapWx.put("activity", getActivity());
            mapWx.put("CallbackFunction", null);
            mapWx.put("wxPayInfo", wxPayInfo);

            Control.INSTANCE.doCommand(new WechatPayCommand(new WxPayHelper()), mapWx, null);
        } else {
            showToast("请先安装微信客户端");
            payTypeView.resetPayState();
        }
    }

    /**
     * 调用支付宝支付
     */
    private void payWithAlipay(String orderInfo) {
        // The reply is read as a JSON string literal and Gson unwraps it, so "abc" in quotes
        // becomes abc; an empty reply passes an empty string.
        Map<String, Object> mapAlipay = new HashMap<>();
        mapAlipay.put("activity", getActivity());
        mapAlipay.put("orderInfo", TextUtils.isEmpty(orderInfo) ? "" : JsonParser.parseString(orderInfo).getAsString());

        Control.INSTANCE.doCommand(new AlipayCommand(new ExpressAdHelper()), mapAlipay, null);
    }

    /**
     * Implemented by the owner: onGiveUp fires when the user confirms abandoning payment,
     * onDismiss for every other close request.
     */
    public interface PayCloseListener {
        /**
         * 放弃支付
         */
        void onGiveUp();

        void onDismiss();
    }

    /**
     * 支付密码验证回调输出
     */
    public interface PasswordCallback {
        /**
         * 密码验证成功
         */
        void onPasswordVerified();

        /**
         * 重试多次（3次后）后仍失败
         */
        void onPasswordFailed();
    }

    /**
     * Gets its dialog from MessageHandler for each message; a null dialog drops the message.
     */
    static class CountdownHandler extends MessageHandler<CommonPayDialogFragment> {
        public CountdownHandler(Looper looper, CommonPayDialogFragment owner) {
            super(looper, owner);
        }

        @Override
        protected void handleMessage(CommonPayDialogFragment dialog, Message msg) {
            if (dialog == null) {
                return;
            }
            // Each tick refreshes the amount and countdown text even for reward orders, which
            // never start the countdown here.
            if (dialog.payTypeView != null) {
                dialog.payTypeView.refreshPayInfo(dialog.isReward, dialog.payParams);
                // On timeout for non-reward orders it stops the tick chain on the static
                // mainHandler, reports end_countdown to payCallback and asks the owner to close.
                if (!dialog.isReward && dialog.payParams.isTimeOut()) {  // 倒计时结束
                    mainHandler.removeCallbacks(dialog.countdownTask);
                    if (dialog.payCallback != null) {
                        dialog.payCallback.onCallBack("end_countdown");
                    }
                    dialog.notifyDismiss();
                }
            }
        }
    }
}
