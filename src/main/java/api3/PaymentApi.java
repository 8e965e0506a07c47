/*
 * Retrofit endpoints for payments: rewarding content, listing payment methods, setting a payment
 * password, paying from the balance, checking an order and reading a trade result, plus a generic
 * URL fetch. setPayPassword and payWithPassword are form-encoded POSTs whose password fields
 * travel in the request body. The rest are GETs with query parameters.
 */
package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PaymentApi {

    /**
     * 打赏
     */
    @GET("/include/ajax.php?action=reward")
    Call<JsonObject> reward(
            @Query("service") String service,
            @Query("aid") String aid,
            @Query("amount") String amount
    );

    /**
     * 获取支持的支付方式
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=siteConfig&action=payment&app=1")
    Call<JsonObject> getPaymentMethods(@Query("type") String type);

    /**
     * 设置支付密码
     */
    @FormUrlEncoded
    @Headers("NeedToken:true")
    @POST("/include/ajax.php?service=member&action=updateAccount&do=paypwdAdd")
    Call<JsonObject> setPayPassword(
            @Field("pay1") String pay1,
            @Field("pay2") String pay2
    );

    /**
     * 通用GET请求接口
     */
    @Headers("NeedToken:true")
    @GET
    Call<JsonObject> fetchUrl(@Url String url);

    /**
     * 余额支付：支付密码放在表单中提交
     */
    @FormUrlEncoded
    @Headers("NeedToken:true")
    @POST
    Call<JsonObject> payWithPassword(@Url String url, @Field("paypwd") String payPassword);

    /**
     * 检查订单状态
     */
    @GET("/include/ajax.php?action=checkOrder")
    Call<JsonObject> checkOrder(
            @Query("service") String service,
            @Query("ordernum") String orderNum
    );

    /**
     * 获取交易支付结果
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=tradePayResult&type=1")
    Call<JsonObject> getTradePayResult(
            @Query("order") String orderNum,
            @Query("type") String type
    );
}
