/*
 * Declares Retrofit GET endpoints for an activities home page: two ad slots chosen by the title
 * query, activity types, activity lists, organizers and following a member. Each method only
 * builds a Call whose JSON body is parsed into a JsonObject, and nothing is sent until the caller
 * executes or enqueues it.
 */
package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ActivityApi {
    
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=huodong&title=APP_活动_首页_广告一")
    Call<JsonObject> getAdBanner1();
    
    @GET("/include/ajax.php?service=huodong&action=type")
    Call<JsonObject> getTypes();
    
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=huodong&title=APP_活动_首页_广告二")
    Call<JsonObject> getAdBanner2();

    /**
     * 关注用户
     * @param id 用户id
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=followMember")
    Call<JsonObject> followMember(@Query("id") String id);
    
    @GET("/include/ajax.php?service=huodong&action=hlist&page=1&pageSize=5&flag=0")
    Call<JsonObject> getActivityList(@Query("page") int page);

    /**
     * Differs from the list above only in flag=1 instead of flag=0, and takes no page argument.
     */
    @GET("/include/ajax.php?service=huodong&action=hlist&page=1&pageSize=5&flag=1")
    Call<JsonObject> getOngoingActivities();

    @GET("/include/ajax.php?service=huodong&action=organizer&page=1&pageSize=5")
    Call<JsonObject> getOrganizers();
}
