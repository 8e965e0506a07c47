/*
 * Builds signed requests to the travel service and to the site ad config, then enqueues them on
 * the generic SignedApi request endpoint. The constructor stores the client id, app key and secret
 * before the proxy is made, so each later getSignParams call has them. Each method starts from
 * params or adParams, adds its own fields, and signs the complete list. The reply then goes
 * through InfoCallback.of or list. Every call gets a new list, so fields added for one request
 * never reach another.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.SignedApi;

import callback.ResultCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageTravelVideoResp;
import cn.calsaza.nativeui.server.resp.TravelHotRecommendInfoResp;
import cn.calsaza.nativeui.server.resp.TravelModuleInfoResp;
import cn.calsaza.nativeui.server.resp.TravelSelectionHotelResp;
import cn.calsaza.nativeui.server.resp.TravelStrategyInfoResp;

import config.AppConfig;

import error.ApiError;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Client of the travel home: its ads, module config, hot and recommended spots, selected
 * hotels, strategies and videos, sent as signed requests to the "travel" service.
 */
public class TravelApiClient extends BaseServerClient {

    /**
     * One generic endpoint serves every request, and which data comes back depends only on the
     * service and action params.
     */
    private final SignedApi service;

    public TravelApiClient(@Nonnull Context context) {
        // The client credentials are set in the constructor, before any method runs getSignParams.
        setClientParams(CommonUtil.getClientId(context), AppConfig.getInstance().getAppKey(), AppConfig.getInstance().getAppSecret());
        service = createRetrofit(context).create(SignedApi.class);
    }

    /**
     * 模块配置
     */
    public void getModuleInfo(@NonNull ResultCallback<TravelModuleInfoResp, ApiError> callback) {
        service.request(getSignParams(params("config"))).enqueue(InfoCallback.of(callback, TravelModuleInfoResp.class));
    }

    /**
     * 轮播广告
     */
    public void getBannerAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Ads use the siteConfig adv action with model travel, and only the position title differs
        // between the banner and the headline ad.
        service.request(getSignParams(adParams("APP_旅游_首页_幻灯"))).enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 头条广告
     */
    public void getTopNewsAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.request(getSignParams(adParams("APP_旅游_首页_头条广告"))).enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 当季热门
     */
    public void getSeasonalHot(@NonNull ResultCallback<List<TravelHotRecommendInfoResp>, ApiError> callback) {
        // Seasonal hot and spot recommendations both use action ticketList, with seasonal hot
        // adding flag=h and spot recommendations adding rec=1.
        List<RequestParam> params = params("ticketList");
        params.add(new RequestParam("flag", "h"));
        service.request(getSignParams(params)).enqueue(InfoCallback.list(callback, TravelHotRecommendInfoResp.class));
    }

    /**
     * 景点推荐
     */
    public void getSpotRecommend(@NonNull ResultCallback<List<TravelHotRecommendInfoResp>, ApiError> callback) {
        List<RequestParam> params = params("ticketList");
        params.add(new RequestParam("rec", "1"));
        service.request(getSignParams(params)).enqueue(InfoCallback.list(callback, TravelHotRecommendInfoResp.class));
    }

    /**
     * 精选酒店
     */
    public void getSelectionHotels(@NonNull ResultCallback<List<TravelSelectionHotelResp>, ApiError> callback) {
        // Hotels use the same rec=1 marker on action hotelList.
        List<RequestParam> params = params("hotelList");
        params.add(new RequestParam("rec", "1"));
        service.request(getSignParams(params)).enqueue(InfoCallback.list(callback, TravelSelectionHotelResp.class));
    }

    /**
     * 旅游攻略
     */
    public void getStrategies(@NonNull ResultCallback<List<TravelStrategyInfoResp>, ApiError> callback) {
        service.request(getSignParams(params("strategyList"))).enqueue(InfoCallback.list(callback, TravelStrategyInfoResp.class));
    }

    /**
     * 旅游视频分页
     */
    public void getTravelVideos(int page, @NonNull ResultCallback<PageTravelVideoResp, ApiError> callback) {
        // For page 2 the signed list is service=travel, action=videoList, page=2, pageSize=10,
        // with the page size fixed at 10.
        List<RequestParam> params = params("videoList");
        params.add(new RequestParam("page", String.valueOf(page)));
        params.add(new RequestParam("pageSize", "10"));
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, PageTravelVideoResp.class));
    }

    /**
     * Returns a new mutable ArrayList holding service=travel and action, so callers can append
     * fields before signing.
     */
    private static List<RequestParam> params(String action) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "travel"));
        params.add(new RequestParam("action", action));
        return params;
    }

    /**
     * Builds the ad request with service siteConfig, action adv, model travel and the given
     * position title, in that order.
     */
    private static List<RequestParam> adParams(String title) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "adv"));
        params.add(new RequestParam("model", "travel"));
        params.add(new RequestParam("title", title));
        return params;
    }
}
