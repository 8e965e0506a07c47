/*
 * Handles the server's reply to a request to create an order for viewing a phone number. On
 * success it builds PayParams from the order. It then either opens the payment dialog directly or
 * offers a choice between paying and watching a reward ad, through PayStyleCallback, which reads
 * this object's activity, phone and title. On failure it parses the error message as JSON. For
 * codes 201 and 202 it starts a privacy call with the phone and title found there, and for 101 it
 * shows the info text as a toast.
 */
package cn.calsaza.uikit.ui.privacyPhone;

import error.ApiError;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import cn.calsaza.business.model.PayParams;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CreateOrderForViewPhoneResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.PrivacyCallInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import config.AppConfig;

import callback.ResultCallback;

class CreateOrderCallback implements ResultCallback<CreateOrderForViewPhoneResp, ApiError> {

    final BaseActivity activity;

    final String phone;
    final String realPhoneTitle;
    final String infoId;
    final String module;
    final String page;
    /**
     * When true, the payment dialog opens without ever offering the ad option.
     */
    final boolean directPay;

    CreateOrderCallback(BaseActivity activity, String infoId, String module, String page, boolean directPay, String toPhone, String realPhoneTitle) {
        this.activity = activity;
        this.infoId = infoId;
        this.module = module;
        this.page = page;
        this.directPay = directPay;
        this.phone = toPhone;
        this.realPhoneTitle = realPhoneTitle;
    }

    @Override
    public void onSuccess(CreateOrderForViewPhoneResp result) {
        if (result == null) {
            return;
        }
        // Amount, order number, order URL and deadline come from the response; the other
        // positional values are fixed for this flow.
        PayParams payParams = new PayParams(result.getOrderAmount(), "", result.getOrderNum(), result.getOrderUrl(),
                result.getDeadlineTimeStamp(), "siteConfig", false, "");
        payParams.setForGetPhone(true);
        payParams.setPageModule(module);
        payParams.setPage(page);
        payParams.setInfoId(infoId);
        // The choice dialog appears only when directPay is false, the app is not ad-free and a
        // reward ad id is configured. For example, directPay false with an empty ad id still goes
        // straight to payment.
        if (directPay || AppConfig.getInstance().isAdFree()
                || TextUtils.isEmpty(AppConfig.getInstance().getRewardAdId())) {
            // 直接付款
            PrivacyPhoneDialogFragment.showPayDialog(activity, payParams);
        } else {
            // 选择看广告还是付款
            PayToGetPhoneStyleDialogFragment dialogFragment = PayToGetPhoneStyleDialogFragment.newInstance(payParams.getPayAmount());
            dialogFragment.setCallback(new PayStyleCallback(this, payParams));
            FragmentManager fm = activity.getSupportFragmentManager();
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, instead of throwing.
            fm.beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
        }
    }

    @Override
    public void onFail(ApiError error) {
        // With a null error, code stays -1 and errorMessage stays null, so the method returns at
        // the next check.
        int code = -1;
        String errorMessage = null;
        if (error != null) {
            code = error.getCode();
            errorMessage = error.getMessage();
        }
        if (errorMessage == null || TextUtils.isEmpty(errorMessage)) {
            return;
        }
        // The error message is parsed as JSON, and malformed text is ignored.
        // A non-object result is ignored.
        JsonElement parseElement;
        try {
            parseElement = JsonParser.parseString(errorMessage);
        } catch (JsonParseException e) {
            return;
        }
        if (parseElement == null || parseElement.isJsonNull() || !parseElement.isJsonObject()) {
            return;
        }
        // info is the user-facing text used only by the 101 branch; it stays empty when the key is
        // absent or JSON null.
        JsonElement messageElement = parseElement.getAsJsonObject().get("info");
        String message = "";
        if (messageElement != null && !messageElement.isJsonNull()) {
            message = messageElement.getAsString();
        }
        switch (code) {
            // For 201 and 202, phone and title are read from the same JSON object, each defaulting
            // to an empty string when missing. For example, {"phone":"p","title":"t"} yields a
            // PrivacyCallInfo marked payToGetPhone, with toPhone p and title t.
            case 201:
            case 202:
                String phone = "";
                String title = "";
                JsonElement phoneElement = parseElement.getAsJsonObject().get("phone");
                if (phoneElement != null && !phoneElement.isJsonNull()) {
                    phone = phoneElement.getAsString();
                }
                JsonElement titleElement = parseElement.getAsJsonObject().get("title");
                if (titleElement != null && !titleElement.isJsonNull()) {
                    title = titleElement.getAsString();
                }

                PrivacyCallInfo callInfo = new PrivacyCallInfo(infoId, module, page);
                callInfo.setPayToGetPhone(true);
                callInfo.setToPhone(phone);
                callInfo.setRealPhoneTitle(title);

                PrivacyPhoneDialogFragment.startPrivacyCall(activity, callInfo);
                break;
            case 101:
                // 操作失败
                if (!TextUtils.isEmpty(message)) {
                    CommonUtil.showToast(activity, message);
                }
                break;
            default: break;
        }
    }
}
