/*
 * Declares Retrofit calls for the sfcar module: a filtered paged list, one detail, collect add and
 * remove, the updateClick action, module config and one ad slot. None of them carries the
 * NeedToken header.
 */
package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SfcarApi {

    /**
     * type and orderby are ints sent as decimal text, while a null cityid, cartype, startplace or
     * endplace is left out of the URL.
     */
    @GET("/include/ajax.php?service=sfcar&action=getsfcarlist&page=1&pageSize=10")
    Call<JsonObject> getSfcarList(@Query("page") int page, @Query("cityid") String cityid, @Query("type") int type,
                                  @Query("cartype") String cartype, @Query("orderby") int orderby,
                                  @Query("startplace") String startplace, @Query("endplace") String endplace);

    @GET("/include/ajax.php?service=sfcar&action=detail")
    Call<JsonObject> getSfcarDetail(@Query("id") String id);

    /**
     * Add and remove differ only in the fixed type=add or type=del, so the operation is chosen by
     * which method is called.
     */
    @GET("/include/ajax.php?service=member&action=collect&module=sfcar&temp=detail&type=add")
    Call<JsonObject> addSfcarCollect(@Query("id") String id);

    @GET("/include/ajax.php?service=member&action=collect&module=sfcar&temp=detail&type=del")
    Call<JsonObject> removeSfcarCollect(@Query("id") String id);

    @GET("/include/ajax.php?action=config&service=sfcar")
    Call<JsonObject> getSfcarConfig();
    @GET("/include/ajax.php?service=sfcar&action=updateClick")
    Call<JsonObject> updateClick(@Query("id") String id);
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=sfcar&title=APP_顺风车_首页_广告一")
    Call<JsonObject> getSfcarAdOne();
}
