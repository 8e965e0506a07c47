/*
 * Retrofit GET endpoints for signing in: account and password login, SMS code login, and
 * third-party login callbacks for generic providers and for Facebook. They also include the
 * helpers those flows use: enabled login methods, Geetest challenge parameters, Alipay login
 * parameters and supported phone area codes. Both verification-code requests take the three
 * Geetest values (challenge, validate and seccode) as arguments. loginWithSms takes the code the
 * user received together with the same area code and phone.
 */
package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * checkLogin, loginWithSms, getSmsLoginVerifyCode and both login callbacks also send deviceTitle,
 * deviceType and deviceSerial as query parameters. rsaEncrypt is an int flag sent alongside the
 * password or phone values, and this interface applies no transformation to them.
 * getGeetestChallenge appends its long t argument as the t query parameter, so a different value
 * yields a different URL. In sendAppLoginCallback, the Java parameters token and userId are sent
 * under the keys access_token and unionid.
 */
public interface LoginApi {

    /**
     * 账号密码登录接口
     */
    @GET("/loginCheck.html?platform=app")
    Call<JsonObject> checkLogin(
            @Query("username") String username,
            @Query("password") String password,
            @Query("rsaEncrypt") int rsaEncrypt,
            @Query("deviceTitle") String deviceTitle,
            @Query("deviceType") String deviceType,
            @Query("deviceSerial") String deviceSerial
    );

    /**
     * 获取前台已开启的登录连接方式
     */
    @GET("/include/ajax.php?service=siteConfig&action=getLoginConnect")
    Call<JsonObject> getLoginConnect();

    /**
     * 获取极验验证的必要参数
     */
    @GET("/include/ajax.php?service=siteConfig&action=geetest&terminal=mobile")
    Call<JsonObject> getGeetestChallenge(@Query("t") long t);

    /**
     * 获取支付宝登录所需的参数
     */
    @GET("/include/ajax.php?service=member&action=getAlipayAppLoginParams")
    Call<JsonObject> getAlipayLoginParams();

    /**
     * App端第三方登录回调
     */
    @GET("/api/login.php?action=appback&platform=app")
    Call<JsonObject> sendAppLoginCallback(
            @Query("type") String type,
            @Query("deviceTitle") String deviceTitle,
            @Query("deviceType") String deviceType,
            @Query("deviceSerial") String deviceSerial,
            @Query("access_token") String token,
            @Query("openid") String openid,
            @Query("unionid") String userId
    );

    /**
     * 获取手机验证码
     */
    @GET("/include/ajax.php?service=siteConfig&action=getPhoneVerify&type=verify&terminal=mobile")
    Call<JsonObject> getPhoneVerifyCode(
            @Query("areaCode") String areaCode,
            @Query("phone") String phone,
            @Query("geetest_challenge") String geeChallenge,
            @Query("geetest_validate") String geeValidate,
            @Query("geetest_seccode") String geeSeccode,
            @Query("rsaEncrypt") int rsaEncrypt
    );

    /**
     * 获取支持的手机号区号段
     */
    @GET("/include/ajax.php?service=siteConfig&action=internationalPhoneSection")
    Call<JsonObject> getInternationalPhoneSections();

    /**
     * 短信登录
     */
    @GET("/include/ajax.php?service=member&action=smsLogin&platform=app")
    Call<JsonObject> loginWithSms(
            @Query("areaCode") String areaCode,
            @Query("phone") String phone,
            @Query("code") String code,
            @Query("rsaEncrypt") int rsaEncrypt,
            @Query("deviceTitle") String deviceTitle,
            @Query("deviceType") String deviceType,
            @Query("deviceSerial") String deviceSerial
    );

    /**
     * Facebook登录回调
     */
    @GET("/api/login.php?action=appback&platform=app&type=facebook")
    Call<JsonObject> sendFacebookLoginCallback(
            @Query("deviceTitle") String deviceTitle,
            @Query("deviceType") String deviceType,
            @Query("deviceSerial") String deviceSerial,
            @Query("uid") String uid,
            @Query("iconurl") String iconUrl,
            @Query("name") String name
    );

    /**
     * 短信登录获取手机验证码
     */
    @GET("/include/ajax.php?service=siteConfig&action=getPhoneVerify&type=sms_login&terminal=mobile")
    Call<JsonObject> getSmsLoginVerifyCode(
            @Query("areaCode") String areaCode,
            @Query("phone") String phone,
            @Query("geetest_challenge") String geeChallenge,
            @Query("geetest_validate") String geeValidate,
            @Query("geetest_seccode") String geeSeccode,
            @Query("rsaEncrypt") int rsaEncrypt,
            @Query("deviceTitle") String deviceTitle,
            @Query("deviceType") String deviceType,
            @Query("deviceSerial") String deviceSerial
    );
}
