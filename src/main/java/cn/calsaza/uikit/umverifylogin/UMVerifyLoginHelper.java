/*
 * Wraps the verify SDK in static helpers: one checks whether the environment supports
 * verification, one requests a login token, and one closes the login page. Each request gets the
 * SDK instance with a new token listener, sets the SDK key, and then reports the token result
 * through the optional callback.
 */
package cn.calsaza.uikit.umverifylogin;

import android.content.Context;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import callback.ResultCallback;

public class UMVerifyLoginHelper {

    /**
     * Reports the environment-check result through the same token listener callbacks that a login
     * request uses.
     */
    public static void checkUMVerifyEnv(Context context, String authSDKInfo, ResultCallback<String, String> callback) {
        UMVerifyHelper authHelper = UMVerifyHelper.getInstance(context, new UMTokenResultListener() {
            @Override
            public void onTokenFailed(String result) {
                try {
                    // A failure is reported only if the result parses to a non-null object; if
                    // parsing throws, the exception is printed and the callback is never called.
                    UMTokenRet tokenRet = UMTokenRet.fromJson(result);
                    if (tokenRet != null) {
                        if(callback != null){
                            callback.onFail(result);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenSuccess(String result) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }
        });
        authHelper.setAuthSDKInfo(authSDKInfo);
        authHelper.checkEnvAvailable(2);
    }

    /**
     * Asks for a sign-in token with the SDK key; the token result arrives later through callback,
     * which may be null.
     */
    public static void login(Context context, String authSDKInfo, ResultCallback<String, String> callback) {
        UMVerifyHelper authHelper = UMVerifyHelper.getInstance(context, new UMTokenResultListener() {
            @Override
            public void onTokenFailed(String result) {
                if (callback != null) {
                    callback.onFail(result);
                }
            }

            @Override
            public void onTokenSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
        authHelper.setAuthSDKInfo(authSDKInfo);
        authHelper.getLoginToken(context, 5000);
    }

    public static void quitLoginPage(Context context) {
        // Fetches the instance with a null listener only to close the page.
        UMVerifyHelper.getInstance(context, null).quitLoginPage();
    }

    public static String getUMConstant_PROTOCOL_WEBVIEW_URL() {
        return "url";
    }

}
