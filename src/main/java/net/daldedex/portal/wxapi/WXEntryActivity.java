/*
 * Entry activity for WeChat SDK callbacks. On creation and on each new intent, it hands the intent
 * to an IWXAPI built with the app's WeChat app id, which dispatches it to onReq or onResp. A
 * message-shown request or a mini-program launch response opens the splash screen with the extra
 * string passed along, with null turned into an empty string. Every response then finishes the
 * activity before the parent WXCallbackActivity handles it.
 */
package net.daldedex.portal.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.calsaza.AppInfo;
import cn.calsaza.function.util.Logger;
import cn.calsaza.uikit.ui.splash.SplashActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享和授权等回调的页面
 */
public class WXEntryActivity extends WXCallbackActivity {

    private final String TAG = WXEntryActivity.class.getSimpleName();

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The API must exist before onNewIntent can run, because onNewIntent uses this field
        // without a null check.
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
        //支持微信主动拉起app,透传extInfo (type 4: message shown from WeChat)
        if(baseReq.getType() == 4 && baseReq instanceof ShowMessageFromWX.Req){
            String extInfo = ((ShowMessageFromWX.Req)baseReq).message.messageExt;
            Logger.i(TAG+", onReq lauchApp extInfo="+extInfo);
            SplashActivity.open(this, extInfo==null ? "" : extInfo);
        }
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        //小程序拉起app后提供的extMsg,根据参数进行跳转 (type 19: mini program launch response)
        if(resp.getType() == 19){
            // The cast assumes that every type-19 response is a WXLaunchMiniProgram.Resp.
            String startFrom = ((WXLaunchMiniProgram.Resp)resp).extMsg;
            SplashActivity.open(this,startFrom==null ? "" : startFrom);
        }
        // finish is called for every response type, not only mini-program ones, and it runs before
        // the parent's onResp.
        finish();
        super.onResp(resp);
    }
}
