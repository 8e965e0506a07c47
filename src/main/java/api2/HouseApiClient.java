/*
 * Wraps the HouseApi service in one method per request on the house home, each enqueuing an
 * asynchronous call and adapting the reply through InfoCallback.list with the element class. Most
 * methods narrow the request by a city id. getMenus and getNavs take none, and getAreas takes a
 * type instead. Several Java names differ from the service calls they use, for example
 * getActivities calls getGroupBuyTotal and getIntermediaries calls getAgentCommunities. The
 * service proxy built in the constructor is the only state.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.HouseApi;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;
import cn.calsaza.nativeui.server.resp.HouseMenuResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.model.EstateIntermediary;
import cn.calsaza.uikit.model.EstateManager;
import cn.calsaza.uikit.model.EstateMarketNews;
import cn.calsaza.uikit.model.HouseActivity;
import cn.calsaza.uikit.model.HouseCategory;

import error.ApiError;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Client of the house home (HouseApi): its two ad positions, menus and navigation, the area, price
 * and room rows, headlines, events, market news, agents and agencies of a city. Each method sends
 * one request and answers through exactly one of onSuccess and onFail.
 */
public class HouseApiClient extends BaseServerClient {

    /**
     * Built once from createRetrofit and reused for every call of this client.
     */
    private final HouseApi service;

    public HouseApiClient(@Nonnull Context context) {
        service = createRetrofit(context).create(HouseApi.class);
    }

    /** 首页广告一（轮播） */
    public void getBannerAds(String cityId, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getAdBanner1(cityId).enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /** 首页广告二（四格广告） */
    public void getCellAds(String cityId, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getAdBanner2(cityId).enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /** 菜单：找小区、楼盘动态、房贷计算、地图找房、客服电话 */
    public void getMenus(@NonNull ResultCallback<List<HouseMenuResp>, ApiError> callback) {
        // Menus and navigation both parse to HouseMenuResp and take no city id, unlike the ad
        // methods above.
        service.getHomePageMenu().enqueue(InfoCallback.list(callback, HouseMenuResp.class));
    }

    /** 导航：三个入口图标 */
    public void getNavs(@NonNull ResultCallback<List<HouseMenuResp>, ApiError> callback) {
        service.getHomePageNav().enqueue(InfoCallback.list(callback, HouseMenuResp.class));
    }

    /** 区域 */
    public void getAreas(String type, @NonNull ResultCallback<List<HouseCategory>, ApiError> callback) {
        // The string is passed to the service as its type argument, not as a city id.
        service.getAreas(type).enqueue(InfoCallback.list(callback, HouseCategory.class));
    }

    /** 价格区间 */
    public void getPrices(String cityId, @NonNull ResultCallback<List<HouseCategory>, ApiError> callback) {
        // Areas, prices and rooms all parse to HouseCategory, while prices and rooms take a city
        // id and areas take the type.
        service.getLoupanPrices(cityId).enqueue(InfoCallback.list(callback, HouseCategory.class));
    }

    /** 户型 */
    public void getRooms(String cityId, @NonNull ResultCallback<List<HouseCategory>, ApiError> callback) {
        service.getHouseRooms(cityId).enqueue(InfoCallback.list(callback, HouseCategory.class));
    }

    /** 头条（最新的五条资讯） */
    public void getTopNews(String cityId, @NonNull ResultCallback<List<EstateMarketNews>, ApiError> callback) {
        // Headlines use getNewsBrief while getMarketNews uses getNews, and both produce
        // EstateMarketNews lists.
        service.getNewsBrief(cityId).enqueue(InfoCallback.list(callback, EstateMarketNews.class));
    }

    /** 看房团活动 */
    public void getActivities(String cityId, @NonNull ResultCallback<List<HouseActivity>, ApiError> callback) {
        service.getGroupBuyTotal(cityId).enqueue(InfoCallback.list(callback, HouseActivity.class));
    }

    /** 楼市资讯 */
    public void getMarketNews(String cityId, @NonNull ResultCallback<List<EstateMarketNews>, ApiError> callback) {
        service.getNews(cityId).enqueue(InfoCallback.list(callback, EstateMarketNews.class));
    }

    /** 经纪人 */
    public void getManagers(String cityId, @NonNull ResultCallback<List<EstateManager>, ApiError> callback) {
        // Agents come from getAgentUsers and agencies from getAgentCommunities, each narrowed by
        // cityId.
        service.getAgentUsers(cityId).enqueue(InfoCallback.list(callback, EstateManager.class));
    }

    /** 中介公司 */
    public void getIntermediaries(String cityId, @NonNull ResultCallback<List<EstateIntermediary>, ApiError> callback) {
        service.getAgentCommunities(cityId).enqueue(InfoCallback.list(callback, EstateIntermediary.class));
    }
}
