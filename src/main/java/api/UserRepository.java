/*
 * Runs three phone requests for the privacy-phone code view through two Retrofit proxies: PhoneApi
 * for the registration check and binding, and LoginApi for the SMS sign-in. Unlike the signed
 * clients, it sets no client parameters and builds no parameter list; the arguments go straight to
 * the interface methods. The app config is read once in the constructor, and it decides whether
 * sign-in encrypts the phone.
 */
package api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import api3.LoginApi;
import api3.PhoneApi;

import app.util.AppInfoUtils;
import app.util.RsaEncryptor;

import callback.ResultCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;

import error.ApiError;

import javax.annotation.Nonnull;

/**
 * Phone checks of the privacy-phone code view: whether a phone is registered, binding it with an
 * SMS code, and signing in with phone and SMS code. Success hands back the server's "info" text.
 */
public class UserRepository extends BaseServerClient {

    private final PhoneApi phoneApi;
    private final LoginApi loginApi;
    private final AppConfigModel config;
    /**
     * Holds the application context rather than the caller's, so keeping it does not retain an
     * activity. It is used for the device value at sign-in.
     */
    private final Context context;

    public UserRepository(@Nonnull Context context) {
        this.context = context.getApplicationContext();
        phoneApi = createRetrofit(context).create(PhoneApi.class);
        loginApi = createRetrofit(context).create(LoginApi.class);
        // Read only once, so a later config change is not seen by this instance. A null result is
        // allowed and is handled in loginByPhoneCode.
        config = AppInfoUtils.getAppConfig(context);
    }

    /**
     * 检测手机号是否已经注册（绑定）
     */
    public void checkPhoneRegistered(String phone, @NonNull ResultCallback<String, ApiError> callback) {
        phoneApi.checkPhoneBound(phone).enqueue(InfoCallback.text(callback));
    }

    /**
     * 绑定手机号
     */
    public void bindPhoneCode(String phone, String verifyCode, @NonNull ResultCallback<String, ApiError> callback) {
        phoneApi.changePhone(phone, verifyCode).enqueue(InfoCallback.text(callback));
    }

    /**
     * 手机号验证码登录；配置了公钥时对手机号加密
     */
    public void loginByPhoneCode(String phone, String verifyCode, @NonNull ResultCallback<String, ApiError> callback) {
        // A null config and an empty key both give encrypt 0, and the phone is sent as typed. A
        // non-empty key gives encrypt 1 and the RSA-encrypted phone, and the encrypt flag tells
        // the server which form it got.
        String pubkey = config == null ? "" : config.getEncryptPubkey();
        int encrypt = TextUtils.isEmpty(pubkey) ? 0 : 1;
        String encryptPhone = encrypt == 1 ? RsaEncryptor.encryptByPublicKey(phone, pubkey) : phone;
        // The area code is fixed at "86". The device name is the build brand and model joined by
        // one space, sent with the platform "android" and the device's unique value.
        loginApi.loginWithSms("86", encryptPhone, verifyCode, encrypt, Build.BRAND + " " + Build.MODEL, "android",
                AppInfoUtils.getDeviceUniqueValue(context)).enqueue(InfoCallback.text(callback));
    }
}
