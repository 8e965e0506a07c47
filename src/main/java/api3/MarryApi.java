/*
 * Retrofit GET endpoints for a wedding module home page: three ad slots chosen by title, a fixed
 * first page of six stores, and paged lists of wedding cars, planning cases, packages and hosts.
 * The paged methods take a page number appended as a query parameter and share a page size of six
 * fixed in the URL. getPlanMealList also takes an int type.
 */
package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getAdAdvertisement fetches the third ad slot despite its name. The ad methods differ only in the
 * title query value.
 */
public interface MarryApi {
    /**
     * 获取婚嫁模块广告Banner一
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=marry&title=APP_婚嫁_首页_广告一")
    Call<JsonObject> getAdBanner1();

    /**
     * 获取婚嫁模块广告Banner二
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=marry&title=APP_婚嫁_首页_广告二")
    Call<JsonObject> getAdBanner2();

    /**
     * 获取婚嫁广告Banner三
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=marry&title=APP_婚嫁_首页_广告三")
    Call<JsonObject> getAdAdvertisement();

    /**
     * 获取婚嫁商家列表
     */
    @GET("/include/ajax.php?service=marry&action=storeList&filter=8&orderby=1&page=1&pageSize=6")
    Call<JsonObject> getStoreList();

    /**
     * 获取婚车列表
     * @param page 页码
     */
    @GET("/include/ajax.php?service=marry&action=marrycarList&type=9&pageSize=6")
    Call<JsonObject> getWeddingCarList(@Query("page") int page);

    /**
     * 获取婚礼策划案例列表
     * @param page 页码
     */
    @GET("/include/ajax.php?service=marry&action=marryplancaseList&type=9&pageSize=6")
    Call<JsonObject> getWeddingCaseList(@Query("page") int page);

    /**
     * 获取套餐列表
     * @param type 类型
     * @param page 页码
     */
    @GET("/include/ajax.php?service=marry&action=planmealList&pageSize=6")
    Call<JsonObject> getPlanMealList(@Query("type") int type, @Query("page") int page);

    /**
     * 获取婚礼主持列表
     * @param page 页码
     */
    @GET("/include/ajax.php?service=marry&action=marryhostList&pageSize=6")
    Call<JsonObject> getWeddingHostList(@Query("page") int page);
}
