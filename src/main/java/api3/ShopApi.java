/*
 * Retrofit GET endpoints for a shop module home page: a short coupon list, claiming a coupon,
 * notices, system time, news and a filtered store map. Only getCoupon sends the NeedToken:true
 * header, and the others carry no headers.
 */
package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * getStoreMap sends all five filters as query parameters. Retrofit omits a parameter whose
 * argument is null, so a caller can pass null to leave a filter out.
 */
public interface ShopApi {

    /**
     * 获取优惠券列表
     */
    @GET("/include/ajax.php?service=shop&action=quanList&quantype=1&pageSize=3")
    Call<JsonObject> getCouponList();

    /**
     * 领取优惠券
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=shop&action=getQuan")
    Call<JsonObject> getCoupon(@Query("qid") String couponId);

    /**
     * 获取商城公告
     */
    @GET("/include/ajax.php?service=shop&action=notice")
    Call<JsonObject> getNotices(@Query("cityid") String cityId);

    /**
     * 获取系统时间
     */
    @GET("/include/ajax.php?service=system&action=getSysTime")
    Call<JsonObject> getSysTime();

    /**
     * 获取商城资讯
     */
    @GET("/include/ajax.php?service=shop&action=news")
    Call<JsonObject> getNews();

    /**
     * 获取商家地图数据
     */
    @GET("/include/ajax.php?service=siteConfig&action=store_map&moduletype=shop")
    Call<JsonObject> getStoreMap(
            @Query("title") String title,
            @Query("addrid") String addrId,
            @Query("industry") String industry,
            @Query("opentime") String openTime,
            @Query("discount") String discount
    );
}
