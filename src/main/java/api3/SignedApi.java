package api3;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Signed calls: the whole request, service and action included, comes from the map that
 * getSignParams builds. Reads go out as GET queries, member actions that change data as POST
 * forms. Every call asks the token interceptor for the signed-in user's token.
 */
public interface SignedApi {
    @Headers("NeedToken:true")
    @GET("/include/ajax.php")
    Call<JsonObject> request(@QueryMap Map<String, String> params);

    @Headers("NeedToken:true")
    @GET("/include/ajax.php")
    Call<JsonObject> query(@QueryMap Map<String, String> params);

    @Headers("NeedToken:true")
    @GET("/include/ajax.php")
    Call<JsonObject> call(@QueryMap Map<String, String> params);

    @Headers("NeedToken:true")
    @GET("/include/ajax.php")
    Call<JsonObject> fetch(@QueryMap Map<String, String> params);

    @Headers("NeedToken:true")
    @GET("/include/ajax.php")
    Call<JsonObject> get(@QueryMap Map<String, String> params);

    /**
     * 外卖商家列表
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php")
    Call<JsonObject> getShopList(@QueryMap Map<String, String> params);

    /**
     * 外卖收货地址
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php")
    Call<JsonObject> getMemberAddress(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("NeedToken:true")
    @POST("/include/ajax.php")
    Call<JsonObject> post(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("NeedToken:true")
    @POST("/include/ajax.php")
    Call<JsonObject> submit(@FieldMap Map<String, String> params);
}
