// Stands in for Umeng one-key verify's UMVerifyHelper (carrier sign-in); the SDK is not served.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONObject;

/**
 * Sign-in with the phone's own number, which no carrier offers here: the check and every token
 * request fail (code "-1"), until a test calls {@link #setTestToken} with a token to hand out.
 */
public class UMVerifyHelper {

    private static final UMVerifyHelper INSTANCE = new UMVerifyHelper();
    private static String testToken;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMTokenResultListener listener;

    private UMVerifyHelper() {
    }

    /** Returns the helper, now answering to the given listener. */
    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        INSTANCE.listener = listener;
        return INSTANCE;
    }

    /** Makes the check and the token requests succeed with the given token; null makes them fail. */
    public static void setTestToken(String token) {
        testToken = token;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    /** Checks whether one-key sign-in can be used. */
    public void checkEnvAvailable(int type) {
        answer("0", null);
    }

    /** Asks for a sign-in token. */
    public void getLoginToken(Context context, int timeout) {
        answer("600000", testToken);
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    private void answer(String successCode, String token) {
        boolean ok = testToken != null;
        String json;
        try {
            JSONObject object = new JSONObject();
            object.put("code", ok ? successCode : "-1");
            object.put("msg", ok ? "success" : "one-key sign-in is not available");
            if (ok && token != null) {
                object.put("token", token);
            }
            json = object.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onTokenSuccess(json);
            } else {
                listener.onTokenFailed(json);
            }
        });
    }
}
