package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Unsigned endpoints of the group-buy home and of the custom home page.
 */
public interface HomeService {

    /**
     * 某个秒杀场次的商品
     * @param time 秒杀场次时间
     */
    @GET("/include/ajax.php?service=tuan&action=tlist&flag=qianggou&page=1&pageSize=10")
    Call<JsonObject> getTuanCommodityItems(@Query("time") long time);

    /**
     * 当前秒杀场次
     */
    @GET("/include/ajax.php?service=tuan&action=getConfigtime&gettype=1")
    Call<JsonObject> getFlashSaleTime();

    /**
     * 热门拼团
     */
    @GET("/include/ajax.php?service=tuan&action=tlist&flag=pin&page=1&pageSize=10")
    Call<JsonObject> getTuanCommodityList();

    /**
     * 推荐商家
     */
    @GET("/include/ajax.php?service=tuan&action=storeList&rec=1&page=1&pageSize=10")
    Call<JsonObject> getTuanBusinesses(@Query("lat") String lat, @Query("lng") String lng);

    /**
     * 为你推荐
     */
    @GET("/include/ajax.php?service=tuan&action=tlist&rec=1&pageSize=10")
    Call<JsonObject> getPageRecTuanInfo(@Query("page") int page);

    /**
     * 轮播广告
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=tuan&title=APP_团购_首页_幻灯")
    Call<JsonObject> getImageAds();

    /**
     * 秒杀广告
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=tuan&title=APP_团购_首页_秒杀广告")
    Call<JsonObject> getImageAdsByPosition();

    /**
     * 导航菜单
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=tuan&title=APP_团购_首页_导航")
    Call<JsonObject> getImageAdsByGroup();

    /**
     * 限时秒杀单图广告
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=tuan&title=APP_团购_首页_秒杀单图")
    Call<JsonObject> getSingleBanner();

    /**
     * 商城精选分类
     */
    @GET("/include/ajax.php?service=shop&action=type")
    Call<JsonObject> getMallCategories();

    /**
     * 拼团成功的用户
     */
    @GET("/include/ajax.php?service=tuan&action=pinSuccessList")
    Call<JsonObject> getPinTuanSuccessInfo();

    /**
     * 抢购成功的用户
     */
    @GET("/include/ajax.php?service=shop&action=qgSuccessList")
    Call<JsonObject> getFlashSuccessInfo();

    /**
     * 砍价成功的用户
     */
    @GET("/include/ajax.php?service=shop&action=kanSuccessList")
    Call<JsonObject> getBargainSuccessInfo();

    /**
     * 首页热搜词
     */
    @GET("/include/ajax.php?service=siteConfig&action=hotkeywords&module=siteConfig")
    Call<JsonObject> getHotSearches();

    /**
     * 资讯分类
     */
    @GET("/include/ajax.php?service=article&action=type")
    Call<JsonObject> getNewsTypes();
}
