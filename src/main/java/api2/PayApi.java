/*
 * Wraps the PaymentApi service for reward orders, pay types, the pay password, payments and result
 * queries, each method enqueuing one asynchronous call. pay and payWithPassword share payUrl, so
 * both reach the same pay action with the same query layout. payWithPassword adds amount and an
 * optional check flag to that URL and sends the password as a separate argument, not in the query.
 * Text replies go through InfoCallback.text, and object or list replies go through InfoCallback.of
 * or list.
 */
package api2;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import api3.PaymentApi;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;
import cn.calsaza.nativeui.server.resp.CheckPayOrderInfoResp;
import cn.calsaza.nativeui.server.resp.PayOrderInfoResp;
import cn.calsaza.nativeui.server.resp.PayTypeResp;

import error.ApiError;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Client of the pay dialog and the reward pages: reward orders, the pay types, the pay password,
 * paying an order and querying its result. A pay reply is handed back as text: "ok" for a
 * balance payment, or the parameters the WeChat or Alipay SDK needs.
 */
public class PayApi extends BaseServerClient {

    /**
     * Built once in the constructor and shared by every request.
     */
    private final PaymentApi service;

    public PayApi(@Nonnull Context context) {
        service = createRetrofit(context).create(PaymentApi.class);
    }

    /**
     * 创建打赏订单
     *
     * @param module 模块
     * @param infoId 打赏的信息id
     * @param amount 金额
     */
    public void createRewardOrder(String module, String infoId, String amount,
                                  @NonNull ResultCallback<PayOrderInfoResp, ApiError> callback) {
        // All three values are passed as strings, and amount is not parsed or checked here.
        service.reward(module, infoId, amount).enqueue(InfoCallback.of(callback, PayOrderInfoResp.class));
    }

    /**
     * 查询订单信息
     */
    public void checkPayOrderInfo(String module, String orderNum,
                                  @NonNull ResultCallback<CheckPayOrderInfoResp, ApiError> callback) {
        service.checkOrder(module, orderNum).enqueue(InfoCallback.of(callback, CheckPayOrderInfoResp.class));
    }

    /**
     * 获取支持的支付方式（按来源类型；金额不参与请求）
     */
    public void getPayTypes(String fromType, float amount, @NonNull ResultCallback<List<PayTypeResp>, ApiError> callback) {
        service.getPaymentMethods(fromType).enqueue(InfoCallback.list(callback, PayTypeResp.class));
    }

    /**
     * 设置支付密码
     */
    public void setPayPassword(String password, @NonNull ResultCallback<String, ApiError> callback) {
        // The single password fills both parameters of setPayPassword.
        service.setPayPassword(password, password).enqueue(InfoCallback.text(callback));
    }

    /**
     * 不需要支付密码的支付（微信、支付宝等）
     *
     * @param forGetPhone 是否为付费看电话
     */
    public void pay(boolean forGetPhone, String module, String payType, String orderNum, String orderType,
                    @NonNull ResultCallback<String, ApiError> callback) {
        // The full relative pay URL is built here and handed to fetchUrl, so every query value
        // comes from payUrl.
        service.fetchUrl(payUrl(forGetPhone, module, payType, orderNum, orderType)).enqueue(InfoCallback.text(callback));
    }

    /**
     * 余额支付：check 为 true 时只校验支付密码，为 false 时提交支付
     */
    public void payWithPassword(boolean forGetPhone, boolean check, String module, String payType, String orderNum,
                                String payPassword, String amount, String orderType,
                                @NonNull ResultCallback<String, ApiError> callback) {
        // amount is encoded and appended, and check adds check=1. For example, amount "9.90" with
        // check true gives the payUrl result followed by "&amount=9.90&check=1", and with check
        // false only "&amount=9.90" is added.
        String url = payUrl(forGetPhone, module, payType, orderNum, orderType)
                + "&amount=" + Uri.encode(amount)
                + (check ? "&check=1" : "");
        service.payWithPassword(url, payPassword).enqueue(InfoCallback.text(callback));
    }

    /**
     * 查询支付结果
     */
    public void queryPayResult(String orderNum, String fromType, @NonNull ResultCallback<String, ApiError> callback) {
        service.getTradePayResult(orderNum, fromType).enqueue(InfoCallback.text(callback));
    }

    /**
     * 查询打赏（看视频领取）订单的支付结果
     */
    public void queryRewardPayResult(String orderNum, String fromType, @NonNull ResultCallback<String, ApiError> callback) {
        // Sends exactly the same request as queryPayResult, with the same two arguments.
        service.getTradePayResult(orderNum, fromType).enqueue(InfoCallback.text(callback));
    }

    /**
     * Each value is escaped with Uri.encode before it is joined. For example, module "shop",
     * payType "wxpay", orderNum "A1 2", orderType "order" and forGetPhone true give
     * "/include/ajax.php?action=pay&app=1&service=shop&paytype=wxpay&ordernum=A1%202&ordertype=order&getphone=1".
     * When forGetPhone is false the getphone part is left out.
     */
    private static String payUrl(boolean forGetPhone, String module, String payType, String orderNum, String orderType) {
        return "/include/ajax.php?action=pay&app=1"
                + "&service=" + Uri.encode(module)
                + "&paytype=" + Uri.encode(payType)
                + "&ordernum=" + Uri.encode(orderNum)
                + "&ordertype=" + Uri.encode(orderType)
                + (forGetPhone ? "&getphone=1" : "");
    }
}
