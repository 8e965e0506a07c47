package payment;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.calsaza.business.model.PayInfoModel;

/**
 * WeChat payment: sends the order to WeChat, which answers through WXPayEntryActivity.
 */
public class WxPayHelper {

    /** Sends the pay request built from the order; false when WeChat did not take it. */
    public boolean pay(Activity activity, PayInfoModel payInfo) {
        if (activity == null || payInfo == null) {
            return false;
        }
        JSONObject order = JSON.parseObject(JSON.toJSONString(payInfo));
        PayReq req = new PayReq();
        req.appId = payInfo.getAppId();
        req.partnerId = order.getString("partnerId");
        req.prepayId = order.getString("prepayId");
        req.packageValue = order.getString("packageValue");
        req.nonceStr = order.getString("nonceStr");
        req.timeStamp = order.getString("timeStamp");
        req.sign = order.getString("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        return api.sendReq(req);
    }
}
