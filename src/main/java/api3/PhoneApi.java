package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PhoneApi {

    /**
     * 创建安全号码
     * @param module 模块名
     * @param temp 模板名
     * @param aid 业务aid
     * @param phone 电话号码
     * @param vercode 验证码
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=siteConfig&action=createPrivateNumber&areaCode=86")
    Call<JsonObject> createPrivateNumber(
            @Query("module") String module,
            @Query("temp") String temp,
            @Query("aid") String aid,
            @Query("phone") String phone,
            @Query("vercode") String vercode
    );

    /**
     * 处理付费电话
     * @param module 模块名
     * @param temp 模板名
     * @param aid 业务aid
     */
    @Headers("NeedToken:true")
    @POST("/include/ajax.php?service=siteConfig&action=payPhoneDeal")
    Call<JsonObject> payPhoneDeal(
            @Query("module") String module,
            @Query("temp") String temp,
            @Query("aid") String aid
    );

    /**
     * 验证手机号是否绑定
     * @param phone 电话号码
     */
    @GET("/include/ajax.php?service=siteConfig&action=checkPhoneBindState")
    Call<JsonObject> checkPhoneBound(
            @Query("phone") String phone
    );

    /**
     * 验证确认手机号
     * @param phone 电话号码
     * @param vercode 验证码
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=job&action=pgConfirmPhone")
    Call<JsonObject> confirmPhone(
            @Query("phone") String phone,
            @Query("vercode") String vercode
    );

    /**
     * 修改手机号
     * @param phone 电话号码
     * @param vdimgck 图形验证码
     */
    @GET("/include/ajax.php?service=member&action=updateAccount&do=chphone&areaCode=86")
    Call<JsonObject> changePhone(
            @Query("phone") String phone,
            @Query("vdimgck") String vdimgck
    );

    /**
     * 联系方式通话日志
     * @param aid 业务aid
     * @param cityid 城市id
     */
    @POST("/include/ajax.php?service=info&action=callLog")
    Call<JsonObject> logCall(
            @Query("aid") String aid,
            @Query("cityid") String cityid
    );
}
