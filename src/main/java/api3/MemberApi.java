/*
 * Retrofit GET endpoints for a signed-in member's data: member detail, per-module order counts,
 * package, messages, business and company statistics, business actions and store detail, plus a
 * fetch of an arbitrary URL. Every method carries the NeedToken:true header, and each returns the
 * JSON body as a JsonObject.
 */
package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MemberApi {
    @Headers("NeedToken:true")
    @GET
    Call<JsonObject> fetchUrl(@Url String url);

    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=detail")
    Call<JsonObject> getMemberDetail(
            @Query("id") String userid,
            @Query("need_data") String need_data
    );

    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=getModuleOrderCount")
    Call<JsonObject> getModuleOrderCount(@Query("need_data") String need_data);
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=memberPackage")
    Call<JsonObject> getMemberPackage();
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=message&page=1")
    Call<JsonObject> getMessages(@Query("pageSize") int pageSize);
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=getBusinessStatistics")
    Call<JsonObject> getBusinessStatistics(@Query("ids") String ids);
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=job&action=getCompanyStatistics")
    Call<JsonObject> getCompanyStatistics(@Query("ids") String ids);
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=business&u=1")
    Call<JsonObject> getBusinessByAction(@Query("action") String action);
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=business&action=storeDetail")
    Call<JsonObject> getStoreDetail();
}
