/*
 * Declares the Retrofit endpoints for the car screens, all GET requests to one ajax.php script
 * whose service and action parameters pick the server handler. Each method returns an unexecuted
 * Call<JsonObject>, leaving the JSON envelope to the caller. Filters and pageSize are fixed in the
 * paths; only page is supplied at call time, and Retrofit appends it as a query parameter.
 */
package app.car.data;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CarApi {
    // 获取首页广告
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=car&title=APP_汽车_首页_广告一")
    Call<JsonObject> getAdBanner1();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=car&title=APP_汽车_首页_广告二")
    Call<JsonObject> getAdBanner2();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=car&title=APP_汽车_首页_广告三")
    Call<JsonObject> getAdBanner3();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=car&title=APP_汽车_首页_广告四")
    Call<JsonObject> getAdBanner4();

    // 获取汽车列表
    @GET("/include/ajax.php?service=car&action=car&orderby=1&flags=0&pageSize=5")
    Call<JsonObject> getCarList(@Query("page") int page);

    // 获取门店信息
    @GET("/include/ajax.php?service=car&action=storeList&orderby=1&pageSize=5")
    Call<JsonObject> getStoreList();

    // 获取新闻列表
    @GET("/include/ajax.php?service=car&action=news&orderby=1&pageSize=3")
    Call<JsonObject> getNewsList();

    // 获取分类车信息
    @GET("/include/ajax.php?service=car&action=type&pageSize=10")
    Call<JsonObject> getCarTypes();

    // 按用户类型获取汽车列表
    @GET("/include/ajax.php?service=car&action=car&orderby=1&usertype=0&pageSize=5")
    Call<JsonObject> getCarListByUserType();

    // 获取汽车列表
    @GET("/include/ajax.php?service=car&action=car&orderby=1&pageSize=5")
    Call<JsonObject> getCarDetailPage(@Query("page") int page);

    /**
     * Differs from getCarList only by flags=3 instead of flags=0; getCarDetailPage omits flags
     * entirely.
     */
    @GET("/include/ajax.php?service=car&action=car&orderby=1&flags=3&pageSize=5")
    Call<JsonObject> getFlaggedCarList(@Query("page") int page);
}
