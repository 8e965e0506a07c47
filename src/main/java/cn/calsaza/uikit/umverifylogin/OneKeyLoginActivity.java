/*
 * Runs a one-key phone-number login through the UMVerify SDK and then exchanges the SDK token for
 * this app's session. onCreate builds the SDK callbacks and helper in sdkInit, creates the
 * auth-page config, and asks for a login token with a 5000 ms timeout. A token is sent to the
 * server with the device brand, product and a device value. A successful reply stores tokens, user
 * and city data, rebinds identity and push, posts a reload event and closes the page. Server
 * failures retry with the saved token, and SDK failures close the page or switch to the regular
 * sign-in screen.
 */
package cn.calsaza.uikit.umverifylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import api2.ServerApiClient;

import callback.ResultCallback;
import config.AppConfig;
import provider.UserIdentifier;
import error.ApiError;
import app.helper.PushInitializer;
import app.util.AppInfoUtils;
import app.util.CityCache;
import app.util.CityPrefs;
import app.util.UserManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.VerifyResultResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.service.RefreshUserInfoService;
import cn.calsaza.uikit.ui.login.SignInActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import org.greenrobot.eventbus.EventBus;

public class OneKeyLoginActivity extends BaseActivity {

    private Context context;
    private ServerApiClient clientFactory;
    private static final String TAG = OneKeyLoginActivity.class.getSimpleName();
    public static final int DEFAULT_CODE = 0;
    /**
     * Token most recently sent to the server, kept so onFail can resend the same token.
     */
    private String tempToken;

    private UMTokenResultListener mTokenResultListener;
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private OneKeyLoginVerifyConfig mUIConfig;
    /**
     * Number of server verify retries made so far; onFail reads and increments it.
     */
    private int requestCount = 0;
    /**
     * Set true by either token callback and false by the 700002 click, so the delayed loading task
     * can tell whether a token result already arrived.
     */
    private boolean tokenFinished = false;
    private OneKeyLoginHandler handler;

    public OneKeyLoginActivity() {
    }

    private void getResultWithToken(String token, ResultCallback<VerifyResultResp, ApiError> callback) {
        tempToken = token;
        clientFactory.getVerifyResult(token, Build.BRAND + " " + Build.PRODUCT, AppInfoUtils.getDeviceUniqueValue(context), callback);
    }

    private ResultCallback<VerifyResultResp, ApiError> verifyCallBack;

    /**
     * The token result arrives later in mTokenResultListener, so sdkInit must already have created
     * that listener before this runs.
     */
    private void oneKeyLogin() {
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mUIConfig.configAuthPage();
        getLoginToken(5000);
    }

    /**
     * Does nothing for a null or destroyed activity, so no screen is started from an activity that
     * is gone.
     */
    public static void open(Activity context) {
        if (context != null && !context.isDestroyed()) {
            Intent intent = new Intent(context, OneKeyLoginActivity.class);
            context.startActivity(intent);
        }
    }

    private void redirectToOtherLogin() {
        closeOneKeyLogin();
        SignInActivity.open(this);
    }

    /**
     * Needs mPhoneNumberAuthHelper to be set, which sdkInit does; it closes the SDK auth page as
     * well as finishing this activity.
     */
    public void closeOneKeyLogin() {
        mPhoneNumberAuthHelper.quitLoginPage();
        finish();
    }

    /**
     * Clearing context and clientFactory makes any server callback that returns after this hit the
     * null guard and stop.
     */
    @Override
    public void destroy() {
        context = null;
        clientFactory = null;
        if (mUIConfig != null) {
            mUIConfig.release();
        }
    }

    /**
     * The timeout is passed to the SDK as given, for example 5000 from oneKeyLogin, and the result
     * comes back through mTokenResultListener.
     */
    public void getLoginToken(int timeout) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeout);
    }

    /**
     * Closes the SDK auth page as well, not just this activity.
     */
    @Override
    public void onBackPressed() {
        closeOneKeyLogin();
    }

    /**
     * The handler is made before the config so it can be attached, and sdkInit runs before the
     * config because the config takes mPhoneNumberAuthHelper.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        clientFactory = new ServerApiClient(context);
        handler = new OneKeyLoginHandler(Looper.getMainLooper(), this);
        sdkInit();
        mUIConfig = new OneKeyLoginVerifyConfig(OneKeyLoginActivity.this, mPhoneNumberAuthHelper);
        mUIConfig.setHandler(handler);
        oneKeyLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        quitLoginPage();
        destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkInit();
        mUIConfig = new OneKeyLoginVerifyConfig(OneKeyLoginActivity.this, mPhoneNumberAuthHelper);
        oneKeyLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on onCreate having already set mUIConfig.
        mUIConfig.onResume();
    }

    public void quitLoginPage() {
        if (mUIConfig != null) {
            mUIConfig.quitLoginPage();
        }
    }

    /**
     * Both callbacks are built before the helper because UMVerifyHelper.getInstance takes the
     * token listener.
     */
    public void sdkInit() {
        verifyCallBack = new ResultCallback<VerifyResultResp, ApiError>() {
            @Override
            public void onSuccess(VerifyResultResp result) {
                if (context == null || clientFactory == null) return;
                // A null result stores empty access and refresh tokens instead of failing.
                AppInfoUtils.saveAccessToken(context, result == null ? "" : result.getAccessToken());
                AppInfoUtils.saveRefreshToken(context, result == null ? "" : result.getRefreshToken());
                UserManager.saveVerifyUser(context, result);
                CityPrefs.saveForUser(context, CityCache.getCurrent(), result);

                //重新设置刷新用户信息的token
                {
                    RefreshUserInfoService.setClient(new ServerApiClient(context));
                }
                //更新绑定
                UserIdentifier identity = new UserIdentifier();
                // Falls back to an empty user id when the result is null.
                identity.updateWith(result != null ? result.getUserId() : "");

                PushInitializer.init(context);

                //重新刷新
                EventBus.getDefault().post(new EventOnForcePageReload(false));

                // 该页面结束
                closeOneKeyLogin();

            }

            @Override
            public void onFail(ApiError error) {
                if (context == null || clientFactory == null) return;
                // give up after a few retries
                if (requestCount > 2) {
                    CommonUtil.showToast(context, error.getErrorMessage());
                    closeOneKeyLogin();
                    return;
                } else {
                    requestCount++;
                    getResultWithToken(tempToken, verifyCallBack);
                }
            }
        };
        mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String result) {
                // Set before parsing, so a pending loading task will not show loading even if
                // parsing throws.
                tokenFinished = true;
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(result);
                    // An unparseable result sends the user to the regular sign-in screen.
                    if (tokenRet == null) {
                        redirectToOtherLogin();
                    } else {
                        if ("600001".equals(tokenRet.getCode())) {
                            Logger.i(TAG + ", 唤起授权页成功：" + result);
                        }

                        // Only this code forwards the token to the server; the config is released
                        // right after the request is sent.
                        if ("600000".equals(tokenRet.getCode())) {
                            Logger.i(TAG + ", 获取token成功：" + result);
                            getResultWithToken(tokenRet.getToken(), verifyCallBack);
                            //TODO 不需要再处理其他loading消失逻辑
                            mUIConfig.release();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String result) {
                tokenFinished = true;
                Logger.i(TAG + ", 获取token失败：" + result);

                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(result);
                    // Returning here also skips hideLoginLoading at the end of this method.
                    if (tokenRet == null) return;
                    // Code 700000 closes without a message; any other code hides loading, shows
                    // the SDK message as a hint and as a message, then closes.
                    if ("700000".equals(tokenRet.getCode())) {
                        closeOneKeyLogin();
                    } else {
                        if (mUIConfig != null) {
                            mUIConfig.hideLoading();
                            mUIConfig.showLoginHint(tokenRet.getMsg());
                        }
                        CommonUtil.showMessage(context, tokenRet.getMsg());
                        closeOneKeyLogin();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after either branch or a caught exception, but not after the null-result
                // return.
                mPhoneNumberAuthHelper.hideLoginLoading();
            }
        };

        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.setAuthSDKInfo(AppConfig.getInstance().getVerifySdkInfo());
        mPhoneNumberAuthHelper.checkEnvAvailable(2);

        // Only code 700002 is acted on; all other clicks are just logged.
        mPhoneNumberAuthHelper.setUIClickListener((code, clickContext, json) -> {
            Logger.i("code=" + code + " jsonObjectStr=" + json);
            if ("700002".equals(code)) {
                // isChecked becomes 1 only when the field is present, a primitive and true, e.g.
                // {"isChecked":true} gives 1 while false or a missing field gives 0.
                JsonElement root = JsonParser.parseString(json);
                int isChecked = 0;
                JsonObject object = root.getAsJsonObject();
                if (object != null && object.has("isChecked")) {
                    JsonElement ele = object.get("isChecked");
                    if (ele != null && !ele.isJsonNull() && ele.isJsonPrimitive()) {
                        if (ele.getAsBoolean())
                            isChecked = 1;
                    }
                }
                // Reset so that the delayed task below can show loading until the next token
                // callback sets it back to true.
                tokenFinished = false;
                if (mPhoneNumberAuthHelper != null)
                    mPhoneNumberAuthHelper.hideLoginLoading();

                // Loading appears 500 ms after a checked click, and only if no token callback came
                // in meanwhile and the config still exists.
                if (handler != null && isChecked != 0) {
                    handler.postDelayed(() -> {
                        if (mUIConfig != null && !tokenFinished) {
                            mUIConfig.showLoading();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * handleMessage ignores every message; the activity uses this handler to post delayed
     * runnables and hands it to the page config.
     */
    static class OneKeyLoginHandler extends MessageHandler<OneKeyLoginActivity> {

        OneKeyLoginHandler(Looper looper, OneKeyLoginActivity target) {
            super(looper, target);
        }

        @Override
        protected void handleMessage(OneKeyLoginActivity activity, Message msg) {

        }
    }

}
