/*
 * Retrofit GET endpoints for a group-buy home page: two ad slots chosen by title, and a city
 * group-buy list whose sort order and location the caller supplies as query arguments.
 */
package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each method returns an unexecuted Call, and the response body arrives as a JsonObject.
 */
public interface GroupBuyApi {
    // 获取首页模板五广告Banner一
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP首页_模板五_广告一")
    Call<JsonObject> getAdBanner1();

    // 获取首页模板五广告Banner二
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP首页_模板五_广告二")
    Call<JsonObject> getAdBanner2();
    
    // 获取同城团购列表
    // page: 页码
    // orderby: 排序方式
    @GET("/include/ajax.php?service=tuan&action=tlist&iscity=1&page=1&pageSize=10")
    Call<JsonObject> getGroupBuyList(@Query("page") int page, @Query("orderby") int orderby, @Query("lng") String lng, @Query("lat") String lat);
}
