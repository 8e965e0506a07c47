/*
 * Retrofit GET endpoints for a city home page: hot keywords, two ad slots, site modules, a
 * recommended group-buy list and a nearby takeaway shop list. Every call returns the raw JSON body
 * as a JsonObject.
 */
package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CityHomeApi {
    
    @GET("/include/ajax.php?service=siteConfig&action=hotkeywords&module=index")
    Call<JsonObject> getHotKeywords();
    
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP首页_模板四_广告一")
    Call<JsonObject> getAdBanner1();
    
    @GET("/include/ajax.php?service=siteConfig&action=siteModule&type=1")
    Call<JsonObject> getSiteModules();
    
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=APP首页_模板四_广告二")
    Call<JsonObject> getAdBanner2();
    
    @GET("/include/ajax.php?service=tuan&action=tlist&iscity=1&rec=1&orderby=1&pageSize=10")
    Call<JsonObject> getGroupBuyList(@Query("page") int page);
    /**
     * lat and lng are passed as strings and appended as query parameters after the fixed ones.
     */
    @GET("/include/ajax.php?service=waimai&action=shopList&orderby=1&page=1&pageSize=6")
    Call<JsonObject> getShopList(@Query("lat") String lat, @Query("lng") String lng);
}
