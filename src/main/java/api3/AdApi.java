package api3;

import cn.calsaza.nativeui.server.resp.AllFuncNavigationResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.LiveOnlineResp;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Site-wide endpoints: ads, app config, navigation, modules, city checks, live rooms and the
 * other calls ServerApiClient makes without signing.
 */
public interface AdApi {

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 上报登录状态
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=loginState")
    Call<JsonObject> reportLoginState();

    /**
     * 获取某个广告位的广告
     * @param module 模块
     * @param code   广告位名称
     */
    @GET("/include/ajax.php?service=siteConfig&action=adv")
    Call<JsonObject> getAdInfo(@Query("model") String module, @Query("title") String code);

    /**
     * 获取未读消息数量
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=member&action=message&page=1&pageSize=1")
    Call<JsonObject> getMessageCount(@Query("userid") String userId);

    /**
     * 获取APP配置
     * @param time      当前时间（毫秒）
     * @param configKey 配置key
     */
    @GET("/include/ajax.php?service=siteConfig&action=appConfig")
    Call<JsonObject> getAppConfig(@Query("t") long time, @Query("key") String configKey);

    /**
     * 获取会员信息
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=siteConfig&action=imUserInfo")
    Call<JsonObject> getUserInfo(@Query("userid") String userId);

    /**
     * 一键登录校验结果
     * @param token      一键登录token
     * @param deviceName 设备名称
     * @param deviceId   设备id
     */
    @GET("/include/ajax.php?service=member&action=oneKeyLogin")
    Call<JsonObject> getVerifyResult(@Query("token") String token,
                                     @Query("deviceTitle") String deviceName,
                                     @Query("deviceSerial") String deviceId);

    /**
     * 发布动态，JSON 内容为 userid、title、type、data
     */
    @Headers("NeedToken:true")
    @POST("/include/ajax.php?service=circle&action=sendPublish")
    Call<JsonObject> submitPublish(@Body JsonObject body);

    /**
     * 加入直播聊天室
     * @param accessId 聊天账号
     * @param liveId   直播id
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=live&action=joinChatRoom")
    Call<JsonObject> joinLiveChatRoom(@Query("accessId") String accessId, @Query("id") int liveId);

    /**
     * 获取直播在线人数
     */
    @GET("/include/ajax.php?service=live&action=getOnline")
    Call<LiveOnlineResp> getLiveOnline(@Query("streamname") String streamName);

    /**
     * 获取直播观看人数
     */
    @GET("/include/ajax.php?service=live&action=getClick")
    Call<JsonObject> getClickCount(@Query("streamname") String streamName);

    /**
     * 上报直播时长
     * @param liveId   直播id
     * @param time     当前时间（毫秒）
     * @param duration 已直播时长（毫秒）
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=live&action=updateLiveTime")
    Call<JsonObject> updateLiveTime(@Query("id") int liveId, @Query("time") String time, @Query("duration") String duration);

    /**
     * 校验城市子域名
     */
    @GET("/include/ajax.php?service=siteConfig&action=verifyCityDomain")
    Call<JsonObject> verifyCityDomain(@Query("domain") String domain);

    /**
     * 根据定位地址匹配分站城市
     */
    @FormUrlEncoded
    @POST("/include/ajax.php?service=siteConfig&action=verifyCityInfo")
    Call<JsonObject> verifyCityInfo(@Field("province") String province,
                                  @Field("city") String city,
                                  @Field("district") String district,
                                  @Field("town") String town,
                                  @Field("cityid") String cityId);

    /**
     * 获取APP授权key
     */
    @GET("/include/ajax.php?service=siteConfig&action=getAppKey")
    Call<JsonObject> getAppKey(@Query("appName") String appName, @Query("appId") String appId);

    /**
     * 删除已上传的图片
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=siteConfig&action=delImage")
    Call<JsonObject> deleteImage(@Query("picpath") String url);

    /**
     * 删除已上传的视频
     */
    @Headers("NeedToken:true")
    @GET("/include/ajax.php?service=siteConfig&action=delVideo")
    Call<JsonObject> deleteVideo(@Query("picpath") String url);

    /**
     * 获取功能导航
     */
    @GET("/include/ajax.php?service=siteConfig&action=siteModule")
    Call<AllFuncNavigationResp> getFuncNavigation();

    /**
     * 获取区域列表
     */
    @GET("/include/ajax.php?service=siteConfig&action=area")
    Call<JsonObject> getAreaList(@Query("type") String areaId);

    /**
     * 获取礼物信息
     */
    @GET("/include/ajax.php?service=live&action=giftDetail")
    Call<JsonObject> getGiftInfo(@Query("id") String giftId);

    /**
     * 获取某个位置的轮播广告（直接返回列表）
     */
    @GET("/include/ajax.php?service=siteConfig&action=advList")
    Call<List<ImageAdResp>> getImageAds(@Query("title") String position);

    /**
     * 逆地址解析
     * @param location "纬度,经度"
     */
    @GET("/include/ajax.php?service=siteConfig&action=getLocationByGeocoding")
    Call<JsonObject> getGeocodeLocation(@Query("location") String location);

    /**
     * 获取底部导航栏
     */
    @GET("/include/ajax.php?service=siteConfig&action=appTabbar")
    Call<JsonObject> getBottomNavigation(@Query("module") String module);

    /**
     * 获取模块配置
     */
    @GET("/include/ajax.php?action=config")
    Call<JsonObject> getModuleInfo(@Query("service") String module);

    /**
     * 获取更多模块
     */
    @GET("/include/ajax.php?service=siteConfig&action=siteModule&type=all")
    Call<JsonObject> getMoreModules();

    /**
     * 获取多语言文本
     */
    @GET("/include/ajax.php?service=siteConfig&action=appLanguage")
    Call<JsonObject> getMultiLanguageText(@Query("lang") String language);

    /**
     * 用refreshToken换取新的token
     */
    @GET("/include/ajax.php?service=member&action=refreshToken")
    Call<JsonObject> loginWithToken(@Query("refresh_token") String refreshToken);
}
