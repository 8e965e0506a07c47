/*
 * Retrofit endpoints for a forum module: ad banners, post lists under several filters, categories,
 * module configuration and counts, post detail, praise and reward records, video link resolution
 * and publishing. Most responses arrive as raw JsonObject bodies. The category lists and the video
 * link are converted straight into PostCategoryListResp and PostVideoLinkResp by the client's
 * converter. Only publishPost is a POST: it sends a JsonObject as the request body and carries the
 * NeedToken:true header.
 */
package api3;

import cn.calsaza.nativeui.server.resp.PostCategoryListResp;
import cn.calsaza.nativeui.server.resp.PostVideoLinkResp;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The tlist methods all request ten posts per page and differ only in their fixed filters:
 * orderby=pubdate, istop=1, ispic=1, ispic=2, or a typeid and orderby supplied by the caller.
 * getNavFuncs, getFirstCategories and getSecondCategories call the same type action. The first
 * returns a JsonObject and the other two a typed response, and getSecondCategories adds a type
 * filter. Some Java parameter names differ from their query keys: getPraiseUserRecords sends tid
 * as aid, and getPostStatistics sends typeId as id.
 */
public interface TiebaApi {

    /**
     * 获取贴吧广告Banner
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=tieba&title=APP_贴吧_幻灯")
    Call<JsonObject> getImageAds();

    /**
     * 获取最新帖子列表
     * @param page 页码
     */
    @GET("/include/ajax.php?service=tieba&action=tlist&orderby=pubdate&pageSize=10")
    Call<JsonObject> getPostSummary(@Query("page") int page);

    /**
     * 获取指定分类的帖子列表
     * @param page 页码
     * @param typeId 分类ID
     * @param orderby 排序方式
     */
    @GET("/include/ajax.php?service=tieba&action=tlist&pageSize=10")
    Call<JsonObject> getOrderedPostInfo(@Query("page") int page,
                                    @Query("typeid") String typeId,
                                    @Query("orderby") String orderby);

    /**
     * 获取置顶帖子列表
     * @param page 页码
     */
    @GET("/include/ajax.php?service=tieba&action=tlist&istop=1&pageSize=10")
    Call<JsonObject> getPostBrief(@Query("page") int page);

    /**
     * 获取分类类型列表
     */
    @GET("/include/ajax.php?service=tieba&action=type")
    Call<JsonObject> getNavFuncs();

    /**
     * 获取图片帖子列表
     * @param page 页码
     */
    @GET("/include/ajax.php?service=tieba&action=tlist&ispic=1&pageSize=10")
    Call<JsonObject> getPostInfo(@Query("page") int page);

    /**
     * 获取 ispic=2 的帖子列表
     * @param page 页码
     */
    @GET("/include/ajax.php?service=tieba&action=tlist&ispic=2&pageSize=10")
    Call<JsonObject> getPostSimple(@Query("page") int page);

    /**
     * 获取帖子详情页的 upList 列表
     * @param tid 帖子ID
     */
    @GET("/include/ajax.php?service=member&action=upList&type=0&page=1&pageSize=10&temp=detail&module=tieba")
    Call<JsonObject> getPraiseUsers(@Query("tid") String tid);

    /**
     * 点赞或取消点赞帖子
     * @param id 帖子ID
     */
    @GET("/include/ajax.php?service=member&action=getZan&module=tieba&temp=detail")
    Call<JsonObject> togglePostPraise(@Query("id") String id);

    /**
     * 获取帖子分类列表
     */
    @GET("/include/ajax.php?service=tieba&action=type")
    Call<PostCategoryListResp> getFirstCategories();

    /**
     * 根据类型获取帖子分类列表
     * @param type 分类类型
     */
    @GET("/include/ajax.php?service=tieba&action=type")
    Call<PostCategoryListResp> getSecondCategories(
            @Query("type") String type
    );

    /**
     * 获取贴吧配置
     */
    @GET("/include/ajax.php?action=config&service=tieba")
    Call<JsonObject> getModuleInfo();

    /**
     * 获取帖子统计
     */
    @GET("/include/ajax.php?service=tieba&action=getFormat")
    Call<JsonObject> getPostCount();

    /**
     * 获取视频真实链接
     * @param url 视频页面URL
     */
    @GET("/include/videoUrl.php")
    Call<PostVideoLinkResp> getVideoLink(@Query("url") String url);

    /**
     * 发布帖子
     * @param params 帖子发布参数
     */
    @Headers("NeedToken:true")
    @POST("/include/ajax.php?service=tieba&action=sendPublish&app=1")
    Call<JsonObject> publishPost(@Body JsonObject params);

    /**
     * 获取帖子打赏列表
     * @param tid 帖子ID
     */
    @GET("/include/ajax.php?service=tieba&action=rewardList")
    Call<JsonObject> getPraiseUserRecords(@Query("aid") String tid);

    /**
     * 获取帖子详情
     */
    @GET("/include/ajax.php?service=tieba&action=detail")
    Call<JsonObject> getPostDetail(@Query("id") String id);

    /**
     * 获取某个分类下的详情
     */
    @GET("/include/ajax.php?service=tieba&action=typeDetail")
    Call<JsonObject> getPostStatistics(@Query("id") String typeId);
}
