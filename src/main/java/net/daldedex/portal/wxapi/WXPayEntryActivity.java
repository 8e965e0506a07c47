/*
 * Receives WeChat payment results and rebroadcasts them on the default EventBus. Code 0 posts
 * EventOnPaySuccess. Any other code posts EventOnPayFailed with an ErrorInfo that holds the code
 * and a message. Requests and non-payment responses do nothing here beyond reaching the parent
 * WXCallbackActivity. The API object is created from the app's WeChat app id in onCreate, and each
 * new intent is handed to it, which routes results into onResp.
 */
package net.daldedex.portal.wxapi;

import error.ErrorInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.calsaza.AppInfo;
import cn.calsaza.nativeui.common.event.EventOnPayFailed;
import cn.calsaza.nativeui.common.event.EventOnPaySuccess;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import net.daldedex.portal.R;

import org.greenrobot.eventbus.EventBus;

import app.util.LanguagePrefs;

public class WXPayEntryActivity extends WXCallbackActivity {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, AppInfo.getWeChatAppId(this), false);
        Intent intent = getIntent();
        api.handleIntent(intent, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        api.handleIntent(intent, this);
        super.onNewIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        // The base context is used to read the saved site text config.
        Context context = getBaseContext();

        // type 5: payment response
        if (resp.getType() == 5) {
            int code = resp.errCode;
            // The site text config may be null, and then the -1 and -2 messages fall back to
            // string resources.
            TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getTextSiteConfig(context);

            String msg;
            // Code 0 and any unlisted code keep the SDK's errStr, -1 gets the failure text and -2
            // gets the cancel text. For example, a cancelled payment posts EventOnPayFailed with
            // code -2 and the cancel message.
            switch (code) {
                case 0:
                    msg = resp.errStr;
                    break;
                case -1:
                    msg = textSiteConfigResp == null ? getString(R.string.pay_failed) : textSiteConfigResp.getTextPayFailed();
                    break;
                case -2:
                    msg = textSiteConfigResp == null ? getString(R.string.pay_cancel) : textSiteConfigResp.getTextPayCancel();
                    break;
                default:
                    msg = resp.errStr;
                    break;
            }

            EventBus eventBus = EventBus.getDefault();
            if (code == 0) {
                // Both events carry the same channel label, "wechatPay".
                eventBus.post(new EventOnPaySuccess("wechatPay"));
            } else {
                eventBus.post(new EventOnPayFailed("wechatPay", new ErrorInfo(code, msg)));
            }
        }
        // This method does not call finish itself, so it differs from the entry activity.
        super.onResp(resp);
    }

}
