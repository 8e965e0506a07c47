package app.news;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * News (article) endpoints used by NewsClient. The ad lists come back as bare arrays; every other
 * endpoint answers with the state/info envelope.
 */
public interface NewsApi {

    /**
     * 专题轮播广告
     */
    @GET("/include/ajax.php?service=siteConfig&action=advList&model=article&title=APP_资讯_专题_幻灯")
    Call<JsonArray> getImageAds(@Query("cityid") String cityId);

    /**
     * 资讯首页轮播广告
     */
    @GET("/include/ajax.php?service=siteConfig&action=advList&model=article&title=APP_资讯_首页_幻灯")
    Call<JsonArray> getImageAdList(@Query("cityid") String cityId);

    /**
     * 某个聚合下的资讯列表
     */
    @GET("/include/ajax.php?service=article&action=alist&pageSize=10")
    Call<JsonObject> getModuleNews(@Query("cityid") String moduleId, @Query("page") int page);

    /**
     * 作者的资讯列表
     */
    @GET("/include/ajax.php?service=article&action=alist&pageSize=10")
    Call<JsonObject> getNewsInfo(@Query("page") int page, @Query("uid") String userId);

    /**
     * 收藏或取消收藏资讯
     * @param type add 收藏，del 取消
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=collect&module=article&temp=detail")
    Call<JsonObject> collectNews(@Query("id") String articleId, @Query("type") String type);

    /**
     * 点赞或取消点赞视频资讯
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=article&action=up")
    Call<JsonObject> likeVideoNews(@Query("uid") String userId, @Query("id") String newsId);

    /**
     * 点赞或取消点赞资讯
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=article&action=up")
    Call<JsonObject> likeNews(@Query("uid") String userId, @Query("id") String newsId);

    /**
     * 图集资讯分页列表
     */
    @GET("/include/ajax.php?service=article&action=alist&mold=1&pageSize=10")
    Call<JsonObject> getNewsPage(@Query("cityid") String cityId, @Query("page") int page);

    /**
     * 某个分类的资讯列表
     */
    @GET("/include/ajax.php?service=article&action=alist&pageSize=10")
    Call<JsonObject> getNewsByKey(@Query("cityid") String cityId, @Query("typeid") String typeId,
                                  @Query("page") int page);

    /**
     * 某个分类的短视频资讯列表
     */
    @GET("/include/ajax.php?service=article&action=alist&mold=3&pageSize=10")
    Call<JsonObject> getNewsInfoExtra(@Query("typeid") String typeId, @Query("cityid") String cityId,
                                      @Query("page") int page);

    /**
     * 专题详情
     */
    @GET("/include/ajax.php")
    Call<JsonObject> getSpecificDetail(@Query("service") String service, @Query("action") String action,
                                       @Query("id") String id);

    /**
     * 专题下的资讯
     */
    @GET("/include/ajax.php")
    Call<JsonObject> getSpecificGroupNews(@Query("service") String service, @Query("action") String action,
                                          @Query("pageSize") int pageSize, @Query("zhuanti") String id,
                                          @Query("page") int page);

    /**
     * 专题列表
     */
    @GET("/include/ajax.php?service=article&action=zhuantiList&pageSize=10")
    Call<JsonObject> getSpecific(@Query("cityid") String cityId, @Query("page") int page);

    /**
     * 反馈（不感兴趣等）
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=article&action=feedback")
    Call<JsonObject> sendFeedback(@Query("id") String id, @Query("type") String type);

    /**
     * 记录阅读
     */
    @GET("/include/ajax.php?service=article&action=updateClick")
    Call<JsonObject> recordView(@Query("id") String id);

    /**
     * 头条资讯
     */
    @GET("/include/ajax.php?service=article&action=alist&flag=h&page=1&pageSize=10")
    Call<JsonObject> getNewsList(@Query("cityid") String cityId);

    /**
     * 推荐自媒体
     */
    @GET("/include/ajax.php?service=article&action=selfmedia&rec=1&page=1&pageSize=10")
    Call<JsonObject> getNewsMediaList(@Query("siteid") String siteId, @Query("cityid") String cityId);

    /**
     * 自媒体分类
     */
    @GET("/include/ajax.php?service=article&action=selfmediaType")
    Call<JsonObject> getMediaCategories(@Query("id") String sectionId);

    /**
     * 某个分类的自媒体分页列表
     */
    @GET("/include/ajax.php?service=article&action=selfmedia&pageSize=10")
    Call<JsonObject> getPageNewsMedia(@Query("cityid") String cityId, @Query("typeid") String typeId,
                                      @Query("siteid") String siteId, @Query("page") int page);

    /**
     * 短视频详情分页列表
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=article&action=alist&mold=3&detail=1&pageSize=10")
    Call<JsonObject> getPageNewsDetail(@Query("id") String newsId, @Query("typeid") String channelId,
                                       @Query("access_token") String accessToken, @Query("page") int page);

    /**
     * 头条之外的推荐资讯
     */
    @GET("/include/ajax.php?service=article&action=alist&pageSize=10")
    Call<JsonObject> getRelatedNews(@Query("cityid") String cityId, @Query("page") int page,
                                    @Query("notid") String excludeIds);

    /**
     * 最新专题
     */
    @GET("/include/ajax.php?service=article&action=zhuantiList&page=1&pageSize=5")
    Call<JsonObject> getSpecificNews(@Query("cityid") String cityId);

    /**
     * 作者的其他资讯
     */
    @GET("/include/ajax.php?service=article&action=alist&pageSize=10")
    Call<JsonObject> getNewsInfoPage(@Query("page") int page, @Query("uid") String userId);

    /**
     * 资讯详情
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=article&action=detail")
    Call<JsonObject> getNewsDetail(@Query("param") String newsId);

    /**
     * 资讯模块配置
     */
    @GET("/include/ajax.php?service=article&action=config")
    Call<JsonObject> getModuleInfo();

    /**
     * 资讯频道
     */
    @GET("/include/ajax.php?service=article&action=type")
    Call<JsonObject> getNewsCategories(@Query("cityid") String cityId);

    /**
     * 点赞的用户
     */
    @GET("/include/ajax.php?service=member&action=getZan&module=article&temp=detail")
    Call<JsonObject> getPraiseUsers(@Query("id") String articleId);
}
