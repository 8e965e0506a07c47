/*
 * Declares Retrofit endpoints for the job module, each a call to one ajax.php script whose service
 * and action pick the server handler. Fixed parameters are written into the path, and varying ones
 * are added by @Query, @Field or @QueryMap. Every method returns an unexecuted Call, so nothing is
 * sent until the caller runs execute or enqueue. The reply comes back as a Gson JsonObject that
 * callers must read field by field. Methods tied to a signed-in user, such as resumes, deliveries,
 * collections and expected positions, carry the NeedToken header.
 */
package api3;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface JobApi {
    @GET("/include/ajax.php?service=siteConfig&action=hotkeywords&module=job_pg")
    Call<JsonObject> getHotKeywordsPg();
    @GET("/include/ajax.php?service=job&action=getItem")
    Call<JsonObject> getItem(@Query("name") String name);
    /**
     * The ad methods all use action adv and differ only in the fixed title text naming the slot.
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_广告一")
    Call<JsonObject> getJobAdOne();
    /**
     * Always asks for the first ten fair news items; there is no page argument.
     */
    @GET("/include/ajax.php?service=job&action=fairNews&page=1&pageSize=10")
    Call<JsonObject> getFairNews();
    @GET("/include/ajax.php?service=job&action=news&pageSize=10")
    Call<JsonObject> getNews(@Query("page") int page, @Query("skeyWord") String skeyWord, @Query("typeid") String typeid, @Query("orderby") String orderby);
    /**
     * The two fair lists differ only in the fixed type value: 1 here, filtered by addrid, and 2 in
     * getFairsType2, with no address.
     */
    @GET("/include/ajax.php?service=job&action=fairs&type=1&pageSize=10")
    Call<JsonObject> getFairsByAddress(@Query("addrid") String addrid, @Query("page") int page);
    @GET("/include/ajax.php?service=job&action=industry&son=1")
    Call<JsonObject> getIndustries();
    @GET("/include/ajax.php?service=job&action=fairs&type=2&pageSize=10")
    Call<JsonObject> getFairsType2(@Query("page") int page);
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_普工_广告二")
    Call<JsonObject> getJobAdPopup();
    @GET("/include/ajax.php?service=job&action=fairsDetail")
    Call<JsonObject> getFairDetail(@Query("id") String id);
    /**
     * Although this is a POST, every argument travels in the query string and no form body is
     * declared, unlike postApplication.
     */
    @POST("/include/ajax.php?service=job&action=fairsJoinCJ_company")
    Call<JsonObject> postFairJoinCompanies(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("fid") String fid,
            @Query("keyword") String keyword,
            @Query("addrid") String addrid,
            @Query("min_salary") String minSalary,
            @Query("max_salary") String maxSalary
    );
    /**
     * Sends the phone number together with the three geetest captcha values; rsaEncrypt is an int
     * that Retrofit writes as plain decimal text.
     */
    @GET("/include/ajax.php?service=siteConfig&action=getPhoneVerify&type=verify&terminal=mobile")
    Call<JsonObject> getPhoneVerify(
            @Query("areaCode") String areaCode,
            @Query("phone") String phone,
            @Query("geetest_challenge") String geetestChallenge,
            @Query("geetest_validate") String geetestValidate,
            @Query("geetest_seccode") String geetestSeccode,
            @Query("rsaEncrypt") int rsaEncrypt
    );
    @FormUrlEncoded
    @Headers("NeedToken:true")
    @POST("/include/ajax.php?service=job&action=joinFairs")
    Call<JsonObject> postApplication(
            @Query("fid") String fid,
            @Field("company") String company,
            @Field("areaCode") String areaCode,
            @Field("phone") String phone,
            @Field("vercode") String vercode
    );
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_广告二")
    Call<JsonObject> getJobBannerAd2();
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_广告三")
    Call<JsonObject> getJobAdThree();
    /**
     * Same action as getExpectedPositions, but with operation=query and no jobId.
     */
    @GET("/include/ajax.php?service=job&action=opExpectedPosition&operation=query")
    @Headers("NeedToken:true")
    Call<JsonObject> queryExpectedPositions();
    @GET("/include/ajax.php?service=job&action=fairsJoinCJ_xc&pageSize=10")
    Call<JsonObject> listFairJoinsXc(@Query("page") int page, @Query("fid") String fid, @Query("keyword") String keyword);
    /**
     * type is passed through unchanged, so the caller decides what the collect action does.
     * collectJob differs only in having temp=job instead of temp=company.
     */
    @GET("/include/ajax.php?service=member&action=collect&module=job&temp=company")
    @Headers("NeedToken:true")
    Call<JsonObject> collectCompany(@Query("id") String id, @Query("type") String type);
    @GET("/include/ajax.php?service=job&action=newsType&son=1")
    Call<JsonObject> getNewsTypes();
    @GET("/include/ajax.php?service=job&action=hasDeliveryCompany")
    @Headers("NeedToken:true")
    Call<JsonObject> hasDeliveryCompany(@Query("cid") String cid);
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_职场资讯1")
    Call<JsonObject> getJobAdNews1();
    @GET("/include/ajax.php?service=job&action=delivery")
    @Headers("NeedToken:true")
    Call<JsonObject> deliverResume(@Query("rid") String rid, @Query("pid") String pid);
    /**
     * Shares action pgList with getPgListUser, but asks for the first ten entries without u=1 and
     * without the NeedToken header.
     */
    @GET("/include/ajax.php?service=job&action=pgList&page=1&pageSize=10")
    Call<JsonObject> getGeneralLabors();
    @GET("/include/ajax.php?service=job&action=opExpectedPosition&operation=all")
    @Headers("NeedToken:true")
    Call<JsonObject> getExpectedPositions(@Query("jobId") String jobId);
    @GET("/include/ajax.php?service=siteConfig&action=hotkeywords&module=job")
    Call<JsonObject> getHotKeywords();
    @GET("/include/ajax.php?service=job&action=postDetailAll")
    @Headers("NeedToken:true")
    Call<JsonObject> getPostDetailAll(@Query("id") String id);
    @GET("/include/ajax.php?service=job&action=resumeDetail&default=1")
    @Headers("NeedToken:true")
    Call<JsonObject> getResumeDetail();
    @GET("/include/ajax.php?service=job&action=pgDetail")
    Call<JsonObject> getPgDetail(@Query("id") String id);
    @GET("/include/ajax.php?service=job&action=qzDetail")
    Call<JsonObject> getQzDetail(@Query("id") String id);
    @GET("/include/ajax.php?service=job&action=type&son=1")
    Call<JsonObject> getJobTypes();
    @GET("/include/ajax.php?service=job&action=resumeList&u=1")
    @Headers("NeedToken:true")
    Call<JsonObject> getResumeList();
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_普工_广告一")
    Call<JsonObject> getJobAdCarousel();
    @GET("/include/ajax.php?service=job&action=newsDetail")
    Call<JsonObject> getNewsDetail(@Query("id") String id);
    @GET("/include/ajax.php?service=job&action=qzList&u=1")
    @Headers("NeedToken:true")
    Call<JsonObject> getQzList();
    @GET("/include/ajax.php?service=job&action=pgList&u=1")
    @Headers("NeedToken:true")
    Call<JsonObject> getPgListUser();
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=job&title=招聘求职_模板二_APP_职场资讯2")
    Call<JsonObject> getJobAdNews2();
    @GET("/include/ajax.php?service=member&action=collect&module=job&temp=job")
    @Headers("NeedToken:true")
    Call<JsonObject> collectJob(@Query("id") String id, @Query("type") String type);
    /**
     * Uses the same action as postFairJoinCompanies but through GET, with pageSize fixed at 10 and
     * only page and fid as filters.
     */
    @GET("/include/ajax.php?service=job&action=fairsJoinCJ_company&pageSize=10")
    Call<JsonObject> listFairJoinCompanies(@Query("page") int page, @Query("fid") String fid);
    @GET("/include/ajax.php?service=job&action=makePoster")
    Call<JsonObject> makePoster(@Query("id") String id, @Query("mid") String mid, @Query("type") String type);
    @GET("/include/ajax.php?service=job&action=config")
    Call<JsonObject> getJobConfig();
    @GET("/include/ajax.php?service=job&action=getPosterTemplate")
    Call<JsonObject> getPosterTemplate(@Query("type") String type);
    /**
     * This overload of getCompanyList takes no argument, always asks for page 1 with 16 items and
     * sends no NeedToken header. The map overload below takes every parameter from the caller.
     */
    @GET("/include/ajax.php?service=job&action=companyList&page=1&pageSize=16")
    Call<JsonObject> getCompanyList();
    /**
     * These five take the whole query from the map, so callers must put service and action in it.
     * Retrofit rejects a null map, key or value. Only getCompanyList(Map) sends the NeedToken
     * header.
     */
    @GET("/include/ajax.php")
    Call<JsonObject> queryService(@QueryMap Map<String, String> params);
    @GET("/include/ajax.php")
    Call<JsonObject> queryServiceGet(@QueryMap Map<String, String> params);
    @GET("/include/ajax.php")
    Call<JsonObject> queryServiceAll(@QueryMap Map<String, String> params);
    @GET("/include/ajax.php")
    @Headers("NeedToken:true")
    Call<JsonObject> getCompanyList(@QueryMap Map<String, String> params);
    @GET("/include/ajax.php")
    Call<JsonObject> queryServiceCompany(@QueryMap Map<String, String> params);
}
