/*
 * Retrofit declarations for the business home screen: ad slots, business types, top and collected
 * shops, and paged business lists. Each returns the raw JSON object for the repository to unpack.
 */
package app.server.home;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The leading slash makes each path resolve from the host root, so any path on the base URL is
 * dropped.
 */
public interface HomeApi {
    /**
     * Ad slots are picked by title.
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告一")
    Call<JsonObject> getAdSlotOne();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告二")
    Call<JsonObject> getAdSlotTwo();

    /**
     * Same query as getBusinessPage, plus collect=1, with no paging or location.
     */
    @GET("/include/ajax.php?service=business&action=blist&store=2&orderby=1&collect=1")
    Call<JsonObject> getCollectedShops();

    @GET("/include/ajax.php?service=business&action=type")
    Call<JsonObject> getBusinessTypes();

    /**
     * Uses orderby=4 where the paged list uses orderby=1, and has no page parameter, so the server
     * decides the batch size.
     */
    @GET("/include/ajax.php?service=business&action=blist&store=2&orderby=4")
    Call<JsonObject> getTopShops();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告五")
    Call<JsonObject> getAdSlotFive();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告四")
    Call<JsonObject> getAdSlotFour();

    /**
     * page, lng and lat are appended as query parameters, and Retrofit leaves out any parameter
     * whose value is null.
     */
    @GET("/include/ajax.php?service=business&action=blist&store=2&orderby=1")
    Call<JsonObject> getBusinessPage(@Query("page") int page, @Query("lng") String longitude, @Query("lat") String latitude);

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告三")
    Call<JsonObject> getAdSlotThree();
}
