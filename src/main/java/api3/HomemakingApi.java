/*
 * Retrofit GET endpoints for a homemaking home page: three ad slots, service types, store lists
 * and household-service lists. The paged variants take the page number as an argument, while the
 * others fix their ordering and page size in the URL.
 */
package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomemakingApi {
    
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=homemaking&title=APP_家政_首页_广告一")
    Call<JsonObject> getAdBanner1();
    
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=homemaking&title=APP_家政_首页_广告三")
    Call<JsonObject> getAdBanner3();
    
    @GET("/include/ajax.php?service=homemaking&action=type")
    Call<JsonObject> getTypes();
    
    @GET("/include/ajax.php?service=homemaking&action=storeList&orderby=1&pageSize")
    Call<JsonObject> getStoreList();
    
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=homemaking&title=APP_家政_首页_广告二")
    Call<JsonObject> getAdBanner2();
    
    /**
     * rec=1 and pageSize=10 are fixed in the URL. The page argument is appended as a query
     * parameter, so the caller advances it to load further pages.
     */
    @GET("/include/ajax.php?service=homemaking&action=storeList&rec=1&pageSize=10")
    Call<JsonObject> getRecommendedStores(@Query("page") int page);
    
    @GET("/include/ajax.php?service=homemaking&action=hList&orderby=6&pageSize=5")
    Call<JsonObject> getHouseholdList();
    
    @GET("/include/ajax.php?service=homemaking&action=hList&orderby=5&pageSize=10")
    Call<JsonObject> getHouseholdPage(@Query("page") int page);
    
}
