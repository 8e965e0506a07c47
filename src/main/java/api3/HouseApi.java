/*
 * Retrofit GET endpoints for a real-estate home page: ad slots, menu and navigation, agent
 * communities and agents, group-buy totals, news, areas, building prices, room types and building
 * lists. Most methods take a cityid that is appended as a query parameter, so one interface serves
 * whichever city the caller selects. The menu and navigation calls take no argument, and getAreas
 * takes a type instead.
 */
package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HouseApi {
    
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=house&title=APP_房产_首页_广告一")
    Call<JsonObject> getAdBanner1(@Query("cityid") String cityid);

    @GET("/include/ajax.php?service=house&action=touchHomePageMenu")
    Call<JsonObject> getHomePageMenu();

    @GET("/include/ajax.php?service=house&action=touchHomePageNav")
    Call<JsonObject> getHomePageNav();

    @GET("/include/ajax.php?service=siteConfig&action=adv&model=house&title=APP_房产_首页_广告二")
    Call<JsonObject> getAdBanner2(@Query("cityid") String cityid);

    /**
     * addrid=0 and a first page of four are fixed in the URL, so only the city varies.
     */
    @GET("/include/ajax.php?service=house&action=zjComList&addrid=0&page=1&pageSize=4")
    Call<JsonObject> getAgentCommunities(@Query("cityid") String cityid);

    @GET("/include/ajax.php?service=house&action=zjUserList&page=1&pageSize=10")
    Call<JsonObject> getAgentUsers(@Query("cityid") String cityid);

    @GET("/include/ajax.php?service=house&action=tuantotal&pageSize=4")
    Call<JsonObject> getGroupBuyTotal(@Query("cityid") String cityid);

    /**
     * getNews and getNewsBrief call the same news action and differ only in pageSize: 6 here
     * versus 5.
     */
    @GET("/include/ajax.php?service=house&action=news&page=1&pageSize=6")
    Call<JsonObject> getNews(@Query("cityid") String cityid);

    @GET("/include/ajax.php?service=house&action=touchArea")
    Call<JsonObject> getAreas(@Query("type") String type);

    @GET("/include/ajax.php?service=house&action=touchLoupanPrice")
    Call<JsonObject> getLoupanPrices(@Query("cityid") String cityid);

    @GET("/include/ajax.php?service=house&action=news&page=1&pageSize=5")
    Call<JsonObject> getNewsBrief(@Query("cityid") String cityid);

    @GET("/include/ajax.php?service=house&action=touchHouseRoom")
    Call<JsonObject> getHouseRooms(@Query("cityid") String cityid);

    @GET("/include/ajax.php?service=house&action=loupanList&pageSize=4")
    Call<JsonObject> getLoupanList(@Query("cityid") String cityid);
    
}
