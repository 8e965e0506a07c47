/*
 * Fetches the HomeC home data from HomeApi2. Each public method enqueues one Retrofit call and
 * converts the reply's info through InfoCallback: as a list (list), its first element (first), a
 * single object (of), or, for the live count, a custom mapping. The methods don't depend on each
 * other and can be called in any order, and each reports only to its own callback.
 */
package api;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.HomeApi2;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;
import cn.calsaza.nativeui.server.resp.BusinessChannelResp;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.CityActivityResp;
import cn.calsaza.nativeui.server.resp.DatingMatcherResp;
import cn.calsaza.nativeui.server.resp.DatingResp;
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.HomeCInfoCountResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoResp;
import cn.calsaza.nativeui.server.resp.TopNewsResp;
import cn.calsaza.nativeui.server.resp.TopicResp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import error.ApiError;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Client of the third home skin (HomeC): its four ad slots and the module sections (news,
 * classifieds, forum, recruitment, house, circle, dating, businesses, events, live, flash sale).
 */
public class HomeModuleApiClient extends BaseServerClient {

    private final HomeApi2 service;

    public HomeModuleApiClient(@Nonnull Context context) {
        // One HomeApi2 service serves every call.
        service = createRetrofit(context).create(HomeApi2.class);
    }

    /**
     * 轮播广告（广告一）
     */
    public void getBannerAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getAdBanner1().enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 单图广告（广告二），没有广告时为 null
     */
    public void getImageAd(@NonNull ResultCallback<ImageAdResp, ApiError> callback) {
        // first maps the reply onto one ImageAdResp rather than a list.
        service.getAdBanner2().enqueue(InfoCallback.first(callback, ImageAdResp.class));
    }

    /**
     * 圈子广告（广告三）
     */
    public void getCircleAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getAdBanner3().enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 限时抢购广告（广告四）
     */
    public void getFlashSaleAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getAdBanner4().enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 站点统计（商家、分类信息、帖子数量）
     */
    public void getInfoCount(@NonNull ResultCallback<HomeCInfoCountResp, ApiError> callback) {
        // of parses info as one object, not a list.
        service.getStatistics().enqueue(InfoCallback.of(callback, HomeCInfoCountResp.class));
    }

    /**
     * 分类信息
     */
    public void getResoldInfos(@NonNull ResultCallback<List<ResoldInfoResp>, ApiError> callback) {
        service.getInfoList().enqueue(InfoCallback.list(callback, ResoldInfoResp.class));
    }

    /**
     * 交友推荐会员
     */
    public void getDatings(@NonNull ResultCallback<List<DatingResp>, ApiError> callback) {
        service.getMemberList().enqueue(InfoCallback.list(callback, DatingResp.class));
    }

    /**
     * 交友红娘
     */
    public void getDatingMatchers(@NonNull ResultCallback<List<DatingMatcherResp>, ApiError> callback) {
        service.getHnList().enqueue(InfoCallback.list(callback, DatingMatcherResp.class));
    }

    /**
     * 论坛置顶帖子
     */
    public void getPosts(@NonNull ResultCallback<List<PostResp>, ApiError> callback) {
        service.getTopPosts().enqueue(InfoCallback.list(callback, PostResp.class));
    }

    /**
     * 招聘职位
     */
    public void getRecruitPositions(@NonNull ResultCallback<List<RecruitPositionResp>, ApiError> callback) {
        service.getJobPosts().enqueue(InfoCallback.list(callback, RecruitPositionResp.class));
    }

    /**
     * 圈子话题排行
     */
    public void getTopics(@NonNull ResultCallback<List<TopicResp>, ApiError> callback) {
        service.getCircleRanking().enqueue(InfoCallback.list(callback, TopicResp.class));
    }

    /**
     * 商家分类
     */
    public void getBusinessChannels(@NonNull ResultCallback<List<BusinessChannelResp>, ApiError> callback) {
        service.getBusinessTypes().enqueue(InfoCallback.list(callback, BusinessChannelResp.class));
    }

    /**
     * 某个分类的商家
     */
    public void getBusinesses(String typeId, String lng, String lat,
                              @NonNull ResultCallback<List<BusinessResp>, ApiError> callback) {
        // Arguments reach getBusinessList in the order typeId, lng, lat, longitude first, which
        // differs from the lat, lng order CacheStore takes.
        service.getBusinessList(typeId, lng, lat).enqueue(InfoCallback.list(callback, BusinessResp.class));
    }

    /**
     * 同城活动
     */
    public void getCityActivities(@NonNull ResultCallback<List<CityActivityResp>, ApiError> callback) {
        service.getActivityList().enqueue(InfoCallback.list(callback, CityActivityResp.class));
    }

    /**
     * 头条资讯
     */
    public void getTopNews(@NonNull ResultCallback<List<TopNewsResp>, ApiError> callback) {
        service.getArticleList().enqueue(InfoCallback.list(callback, TopNewsResp.class));
    }

    /**
     * 限时抢购场次时间（服务器时间和下一场时间，单位秒）
     */
    public void getFlashSaleTime(@NonNull ResultCallback<FlashSaleTimeResp, ApiError> callback) {
        // A single object again, read through of.
        service.getSysTime().enqueue(InfoCallback.of(callback, FlashSaleTimeResp.class));
    }

    /**
     * 正在直播的数量：pageInfo.totalCount，没有时为列表长度
     */
    public void getLiveCount(@NonNull ResultCallback<Integer, ApiError> callback) {
        // Maps info to a count with a lambda instead of a response class.
        service.getLiveList().enqueue(new InfoCallback<>(callback, info -> {
            // With {"pageInfo":{"totalCount":7},"list":[...]} the count is 7, whatever the list
            // length.
            if (info.isJsonObject()) {
                JsonElement pageInfo = info.getAsJsonObject().get("pageInfo");
                if (pageInfo != null && pageInfo.isJsonObject()) {
                    JsonElement total = ((JsonObject) pageInfo).get("totalCount");
                    // A JSON null totalCount is passed over, falling back to the list size.
                    if (total != null && !total.isJsonNull()) {
                        return total.getAsInt();
                    }
                }
            }
            // Without a usable pageInfo, the count is the number of elements listOf reads from
            // info, for example 3 for a three-row list.
            return InfoCallback.listOf(info, JsonElement.class).size();
        }));
    }

    /**
     * 二手房
     */
    public void getEstateResolds(@NonNull ResultCallback<List<EstateResoldResp>, ApiError> callback) {
        // Second-hand houses, read as EstateResoldResp.
        service.getSaleList().enqueue(InfoCallback.list(callback, EstateResoldResp.class));
    }
}
