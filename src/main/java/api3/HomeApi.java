package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Sections of the first home skin (recruitment, house, second-hand, news, businesses, yellow
 * pages) and of the education home. cityid narrows a section to the chosen city.
 */
public interface HomeApi {

    /**
     * 普工求职
     */
    @GET("/include/ajax.php?service=job&action=pgList&type=2&page=1&pageSize=10")
    Call<JsonObject> getRecruitGeneralLaborJobSearch();

    /**
     * 普工招聘
     */
    @GET("/include/ajax.php?service=job&action=pgList&type=1&page=1&pageSize=10")
    Call<JsonObject> getRecruitGeneralLaborRecruitments();

    /**
     * 最新职位
     */
    @GET("/include/ajax.php?service=job&action=postList&page=1&pageSize=10")
    Call<JsonObject> getRecruitPositions();

    /**
     * 房产出租
     */
    @GET("/include/ajax.php?service=house&action=zuList&page=1&pageSize=4")
    Call<JsonObject> getEstateRents(@Query("cityid") String cityId);

    /**
     * 热门楼盘
     */
    @GET("/include/ajax.php?service=house&action=loupanList&hot=1&page=1&pageSize=4")
    Call<JsonObject> getEstateHots(@Query("cityid") String cityId);

    /**
     * 推荐楼盘
     */
    @GET("/include/ajax.php?service=house&action=loupanList&rec=1&page=1&pageSize=4")
    Call<JsonObject> getEstateRecommendations(@Query("cityid") String cityId);

    /**
     * 二手房
     */
    @GET("/include/ajax.php?service=house&action=saleList&page=1&pageSize=4")
    Call<JsonObject> getEstateResolds(@Query("cityid") String cityId);

    /**
     * 同城二手
     */
    @GET("/include/ajax.php?service=info&action=ilist_v2&page=1&pageSize=4")
    Call<JsonObject> getCityResoldItems(@Query("cityid") String cityId);

    /**
     * 头条资讯
     */
    @GET("/include/ajax.php?service=article&action=alist&flag=h&page=1&pageSize=10")
    Call<JsonObject> getTopNews(@Query("cityid") String cityId);

    /**
     * 热搜词
     */
    @GET("/include/ajax.php?service=siteConfig&action=hotkeywords&module=siteConfig")
    Call<JsonObject> getHotSearches();

    /**
     * 生活资讯
     */
    @GET("/include/ajax.php?service=article&action=alist&page=1&pageSize=10")
    Call<JsonObject> getLifeNews(@Query("cityid") String cityId);

    /**
     * 生活资讯分类
     */
    @GET("/include/ajax.php?service=article&action=type")
    Call<JsonObject> getLifeNewsTypes(@Query("cityid") String cityId);

    /**
     * 职场资讯
     */
    @GET("/include/ajax.php?service=job&action=news&page=1&pageSize=5")
    Call<JsonObject> getCareerNews();

    /**
     * 名企招聘
     */
    @GET("/include/ajax.php?service=job&action=companyList&famous=1&page=1&pageSize=10")
    Call<JsonObject> getRecruitEnterprises();

    /**
     * 最新简历
     */
    @GET("/include/ajax.php?service=job&action=resumeList&page=1&pageSize=10")
    Call<JsonObject> getNewestResumes();

    /**
     * 推荐商家
     */
    @GET("/include/ajax.php?service=business&action=blist&store=2&page=1&pageSize=10")
    Call<JsonObject> getBusinesses(@Query("lng") String lng, @Query("lat") String lat,
                                   @Query("distribution") String distribution);

    /**
     * 黄页
     */
    @GET("/include/ajax.php?service=huangye&action=ilist&page=1&pageSize=10")
    Call<JsonObject> getYellowBooks(@Query("cityid") String cityId);

    /**
     * 教育首页功能导航
     */
    @GET("/include/ajax.php?service=education&action=type")
    Call<JsonObject> getNavFunctions();

    /**
     * 教育首页广告一
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=education&title=APP_教育_首页_广告一")
    Call<JsonObject> getImageAds();

    /**
     * 热门课程
     */
    @GET("/include/ajax.php?service=education&action=coursesList&pageSize=10")
    Call<JsonObject> getHotCourse(@Query("page") int page);

    /**
     * 教育首页广告二
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=education&title=APP_教育_首页_广告二")
    Call<JsonObject> getImageAdList();

    /**
     * 推荐机构
     */
    @GET("/include/ajax.php?service=education&action=storeList&rec=1&page=1&pageSize=10")
    Call<JsonObject> getEduOrganizations();

    /**
     * 教育首页幻灯
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv&model=education&title=APP_教育_首页_幻灯")
    Call<JsonObject> getBanners();
}
