/*
 * Declares Retrofit calls for the waimai module, each returning a Call whose reply is a Gson
 * JsonObject. Most use fixed paging in the path, and only getWaimaiQuan sends the NeedToken
 * header.
 */
package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface WaimaiApi {

    @GET("/include/ajax.php?service=waimai&action=shopType&nav=1")
    Call<JsonObject> getShopTypes();

    /**
     * lng and lat are sent as strings with no checks. The list is fixed to page 1 with six shops,
     * recBrand=1 and orderby=1.
     */
    @GET("/include/ajax.php?service=waimai&action=shopList&recBrand=1&orderby=1&page=1&pageSize=6")
    Call<JsonObject> getShopList(@Query("lng") String lng, @Query("lat") String lat);

    @GET("/include/ajax.php?service=waimai&action=saleRec&page=1&pageSize=8")
    Call<JsonObject> getSaleRecords();

    @GET("/include/ajax.php?service=waimai&action=receiveQuanList&recommend=1&pageSize=3&getype=2")
    Call<JsonObject> getReceiveQuanList();

    @GET("/include/ajax.php?service=waimai&action=getWaimaiQuan")
    @Headers("NeedToken:true")
    Call<JsonObject> getWaimaiQuan(@Query("qid") String qid);
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=waimai&title=APP_外卖_首页_广告一")
    Call<JsonObject> getWaimaiAdOne();
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=waimai&title=APP_外卖_首页_广告二")
    Call<JsonObject> getWaimaiAdTwo();
}
