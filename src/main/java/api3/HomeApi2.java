/*
 * Retrofit GET endpoints feeding a multi-section home page: site statistics, info, four ad slots,
 * dating, forum, jobs, circle ranking, businesses, activities, articles, system time, live streams
 * and house sales. Apart from getBusinessList, every method takes no arguments, because its query
 * string already fixes paging and ordering. Each method returns an unexecuted Call with a
 * JsonObject body.
 */
package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeApi2 {
    // 获取站点统计信息
    @GET("/include/ajax.php?service=siteConfig&action=getStatistics")
    Call<JsonObject> getStatistics();

    // 获取首页资讯列表
    @GET("/include/ajax.php?service=info&action=ilist_v2&orderby=1&pageSize=3")
    Call<JsonObject> getInfoList();
    
    // 获取广告调度信息
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=App首页_模板三_广告一")
    Call<JsonObject> getAdBanner1();
    
    // 获取广告调度信息
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=App首页_模板三_广告二")
    Call<JsonObject> getAdBanner2();
    
    // 获取广告调度信息
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=App首页_模板三_广告三")
    Call<JsonObject> getAdBanner3();
    
    // 获取广告调度信息
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=siteConfig&title=App首页_模板三_广告四")
    Call<JsonObject> getAdBanner4();
    
    // 获取推荐列表
    @GET("/include/ajax.php?service=dating&action=memberList&orderby=5&pageSize=4")
    Call<JsonObject> getMemberList();
    // 获取交友 hnList 列表
    @GET("/include/ajax.php?service=dating&action=hnList&pageSize=1")
    Call<JsonObject> getHnList();
    // 获取论坛置顶帖子
    @GET("/include/ajax.php?service=tieba&action=tlist&istop=1&page=1&pageSize=5")
    Call<JsonObject> getTopPosts();
    // 获取职位列表
    @GET("/include/ajax.php?service=job&action=postList&pageSize=2")
    Call<JsonObject> getJobPosts();
    // 获取圈子话题排行
    @GET("/include/ajax.php?service=circle&action=ranking&mold=0&page=1&pageSize=30&flag=h&type=topic")
    Call<JsonObject> getCircleRanking();
    // 获取商家分类
    @GET("/include/ajax.php?service=business&action=type&pageSize=5")
    Call<JsonObject> getBusinessTypes();

    /**
     * typeid, lng and lat are appended as query parameters after store=2&page=1&pageSize=10. The
     * Java parameter named type maps to the typeid key, not to type.
     */
    @GET("/include/ajax.php?service=business&action=blist&store=2&page=1&pageSize=10")
    Call<JsonObject> getBusinessList(
        @Query("typeid") String type,
        @Query("lng") String lng,
        @Query("lat") String lat
    );


    /**
     * The client never supplies a keyword or type here, because both are fixed in the path:
     * keywords is empty and typeid is 0.
     */
    @GET("/include/ajax.php?service=huodong&action=hlist&page=1&pageSize=4&keywords=&typeid=0")
    Call<JsonObject> getActivityList();

    @GET("/include/ajax.php?service=article&action=alist&flag=h&pageSize=10")
    Call<JsonObject> getArticleList();

    /**
     * Takes no arguments. ShopApi declares the same system-time endpoint.
     */
    @GET("/include/ajax.php?service=system&action=getSysTime")
    Call<JsonObject> getSysTime();

    @GET("/include/ajax.php?service=live&action=alive&orderby=click&state=1")
    Call<JsonObject> getLiveList();

    // 获取房产出售列表
    @GET("/include/ajax.php?service=house&action=saleList&page=1&pageSize=4")
    Call<JsonObject> getSaleList();

}
