package app.server.home;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every endpoint calls one PHP path and picks the operation with service and action. The leading
 * slash makes Retrofit resolve the path from the host root, ignoring any path in the base URL.
 */
public interface HomeApi {
    /**
     * Ad slots are picked by title. The method letters are not in slot order: f asks for slot five
     * and g for slot four.
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告一")
    Call<JsonObject> a();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告二")
    Call<JsonObject> b();

    /**
     * Same query as h, plus collect=1, with no paging or location.
     */
    @GET("/include/ajax.php?service=business&action=blist&store=2&orderby=1&collect=1")
    Call<JsonObject> c();

    @GET("/include/ajax.php?service=business&action=type")
    Call<JsonObject> d();

    @GET("/include/ajax.php?service=business&action=blist&store=2&orderby=4")
    Call<JsonObject> e();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告五")
    Call<JsonObject> f();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告四")
    Call<JsonObject> g();

    /**
     * page, lng and lat are appended after the fixed query parameters.
     */
    @GET("/include/ajax.php?service=business&action=blist&store=2&orderby=1")
    Call<JsonObject> h(@Query("page") int page, @Query("lng") String longitude, @Query("lat") String latitude);

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=business&title=APP_商家_首页_广告三")
    Call<JsonObject> i();
}
