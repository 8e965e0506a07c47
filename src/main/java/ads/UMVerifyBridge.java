/*
 * Calls static methods of the one-key sign-in helper and its activity by name through reflection.
 * There is no key gate and no null check of its own. checkVerifyEnv and login pass the caller's
 * callback to the helper and, if a reflective step throws, report through onFail instead.
 * quitLoginPage and openOneKeyLogin only print failures, and getUrlExtraKey falls back to a fixed
 * key.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import cn.calsaza.uikit.umverifylogin.OneKeyLoginActivity;
import cn.calsaza.uikit.umverifylogin.UMVerifyLoginHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 友盟 一键登录
 */
public class UMVerifyBridge {


    /**
     * There is no setAccessible call here, so checkUMVerifyEnv must be accessible from this class.
     * Otherwise invoke throws IllegalAccessException and the callback gets onFail.
     */
    public static void checkVerifyEnv(Context context, String authSecret,callback.ResultCallback<String, String> callback){
        try {
            Class<?> umVerifyClass = Class.forName("cn.calsaza.uikit.umverifylogin.UMVerifyLoginHelper");
            Method checkUMVerifyEnvMethod = umVerifyClass.getDeclaredMethod("checkUMVerifyEnv",Context.class,String.class,callback.ResultCallback.class);
            checkUMVerifyEnvMethod.invoke(UMVerifyLoginHelper.class,context,authSecret,callback);

        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            // For InvocationTargetException, getCause is the exception the helper threw, so its
            // message reaches onFail. For the lookup failures the cause may be absent, and then
            // onFail receives null.
            if (callback != null) {
                callback.onFail(e.getCause()==null? null:e.getCause().getMessage());
            }
        }
    }

    public static String getUrlExtraKey() {
        // The fallback covers thrown failures only. If the helper's method runs and returns null,
        // that null replaces the fallback and is returned.
        String ret = "url";
        try {
            Class<?> umVerifyClass = Class.forName("cn.calsaza.uikit.umverifylogin.UMVerifyLoginHelper");
            Method getProtocolWebviewUrlMethod = umVerifyClass.getDeclaredMethod("getUMConstant_PROTOCOL_WEBVIEW_URL");
            getProtocolWebviewUrlMethod.setAccessible(true);
            ret = (String) getProtocolWebviewUrlMethod.invoke(UMVerifyLoginHelper.class);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Asks the verify SDK for a one-key sign-in token; like checkVerifyEnv, a lookup failure ends
     * in onFail.
     */
    public static void login(Context context, String authSecret, callback.ResultCallback<String, String> callback) {
        try {
            Class<?> umVerifyClass = Class.forName("cn.calsaza.uikit.umverifylogin.UMVerifyLoginHelper");
            Method loginMethod = umVerifyClass.getDeclaredMethod("login", Context.class, String.class, callback.ResultCallback.class);
            loginMethod.invoke(UMVerifyLoginHelper.class, context, authSecret, callback);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(e.getCause() == null ? null : e.getCause().getMessage());
            }
        }
    }

    /**
     * Closes the verify SDK's sign-in page, if one is showing.
     */
    public static void quitLoginPage(Activity activity) {
        try {
            Class<?> umVerifyClass = Class.forName("cn.calsaza.uikit.umverifylogin.UMVerifyLoginHelper");
            Method quitMethod = umVerifyClass.getDeclaredMethod("quitLoginPage", Context.class);
            // activity fills the declared Context parameter, which invoke accepts because Activity
            // is a Context. A null activity is passed through as it is.
            quitMethod.invoke(UMVerifyLoginHelper.class, activity);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void openOneKeyLogin(Activity activity) {
        try {
            //需要反射
            Class<?> umVerifyClass = Class.forName("cn.calsaza.uikit.umverifylogin.OneKeyLoginActivity");
            int defaultCode = OneKeyLoginActivity.DEFAULT_CODE;
            // Without setAccessible, open(Activity) must be accessible from here. activity is not
            // null-checked.
            Method openOneKeyLoginMethod = umVerifyClass.getDeclaredMethod("open",Activity.class);
            openOneKeyLoginMethod.invoke(OneKeyLoginActivity.class,activity);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
