/*
 * Loads each section of the second home skin with one signed request per call. Ad slots are built
 * by adParams from a slot title and the city; the event, dating and job lists are built by
 * listParams with page 1 and four items; the clock request is built inline. Every list passes
 * through getSignParams and goes out through SignedApi.call. The InfoCallback factory chosen fixes
 * the result shape: list for many items, first for a single ad, of for one object.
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
import cn.calsaza.nativeui.server.resp.CityActivityResp;
import cn.calsaza.nativeui.server.resp.DatingResp;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;

import config.AppConfig;

import error.ApiError;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Client of the second home skin (HomeB): its ad slots, city events, dating, flash-sale clock and
 * recruitment sections, sent as signed requests. cityId narrows an ad or a list to the city.
 */
public class ActivityRepository extends BaseServerClient {

    /**
     * Retrofit proxy shared by every method. All requests here use its call method.
     */
    private final SignedApi service;

    public ActivityRepository(@Nonnull Context context) {
        // Signs with the client id and the app key, as CircleClientFactory does, not with the
        // device id and app id that ReportApi uses.
        setClientParams(CommonUtil.getClientId(context), AppConfig.getInstance().getAppKey(), AppConfig.getInstance().getAppSecret());
        service = createRetrofit(context).create(SignedApi.class);
    }

    /**
     * 顶部轮播广告
     */
    public void getTopBannerAds(String cityId, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // The slot is chosen only by the title passed to adParams. The ad methods differ from one
        // another only in that title and in how InfoCallback shapes the reply.
        service.call(getSignParams(adParams("APP首页_模板二_顶部幻灯", cityId))).enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 顶部格子广告
     */
    public void getTopCellAds(String cityId, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.call(getSignParams(adParams("APP首页_模板二_顶部格子广告", cityId))).enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 顶部单图广告，没有广告时为 null
     */
    public void getTopSingleAd(String cityId, @NonNull ResultCallback<ImageAdResp, ApiError> callback) {
        // The request is shaped like the list slots. Only InfoCallback.first turns the reply into
        // a single ad instead of a list.
        service.call(getSignParams(adParams("APP首页_模板二_顶部单图广告", cityId))).enqueue(InfoCallback.first(callback, ImageAdResp.class));
    }

    /**
     * 中部单图广告，没有广告时为 null
     */
    public void getMiddleSingleAd(String cityId, @NonNull ResultCallback<ImageAdResp, ApiError> callback) {
        service.call(getSignParams(adParams("APP首页_模板二_中部单图广告", cityId))).enqueue(InfoCallback.first(callback, ImageAdResp.class));
    }

    /**
     * 中部广告列表
     */
    public void getMiddleAdList(String cityId, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.call(getSignParams(adParams("APP首页_模板二_中部广告", cityId))).enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 限时抢购广告
     */
    public void getFlashSaleAds(String cityId, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.call(getSignParams(adParams("APP首页_模板二_限时抢购广告", cityId))).enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 招聘广告
     */
    public void getJobRecruitAds(String cityId, @NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.call(getSignParams(adParams("APP首页_模板二_招聘广告", cityId))).enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 同城活动
     */
    public void getCityActivities(String cityId, @NonNull ResultCallback<List<CityActivityResp>, ApiError> callback) {
        // listParams gives service huodong, action hlist, page "1" and pageSize "4". cityid is
        // appended after them.
        List<RequestParam> params = listParams("huodong", "hlist", 4);
        params.add(new RequestParam("cityid", cityId));
        service.call(getSignParams(params)).enqueue(InfoCallback.list(callback, CityActivityResp.class));
    }

    /**
     * 交友推荐会员
     */
    public void getDatingList(String cityId, @NonNull ResultCallback<List<DatingResp>, ApiError> callback) {
        // This is the same shape as the events request: the dating service's memberList action,
        // four members from page 1, and the city appended.
        List<RequestParam> params = listParams("dating", "memberList", 4);
        params.add(new RequestParam("cityid", cityId));
        service.call(getSignParams(params)).enqueue(InfoCallback.list(callback, DatingResp.class));
    }

    /**
     * 招聘职位
     */
    public void getRecruitPositions(@NonNull ResultCallback<List<RecruitPositionResp>, ApiError> callback) {
        // Unlike the two list calls above, no cityid is added, so the recruit positions are not
        // narrowed to a city.
        service.call(getSignParams(listParams("job", "postList", 4))).enqueue(InfoCallback.list(callback, RecruitPositionResp.class));
    }

    /**
     * 限时抢购场次时间（服务器时间和下一场时间，单位秒）
     */
    public void getFlashSaleTime(@NonNull ResultCallback<FlashSaleTimeResp, ApiError> callback) {
        // Built inline because it needs no paging and no city, only the system service and the
        // getSysTime action.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "system"));
        params.add(new RequestParam("action", "getSysTime"));
        // InfoCallback.of maps the reply to one FlashSaleTimeResp object, not to a list.
        service.call(getSignParams(params)).enqueue(InfoCallback.of(callback, FlashSaleTimeResp.class));
    }

    /**
     * Shared by every ad slot method. Service and model are both siteConfig with action adv, so
     * only title and cityid vary between slots. cityid is added even when it is null or empty.
     */
    private static List<RequestParam> adParams(String title, String cityId) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "adv"));
        params.add(new RequestParam("model", "siteConfig"));
        params.add(new RequestParam("title", title));
        params.add(new RequestParam("cityid", cityId));
        return params;
    }

    /**
     * Always asks for the first page. pageSize is sent as text, so 4 becomes "4". The module fills
     * the service field.
     */
    private static List<RequestParam> listParams(String module, String action, int pageSize) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", module));
        params.add(new RequestParam("action", action));
        params.add(new RequestParam("page", "1"));
        params.add(new RequestParam("pageSize", String.valueOf(pageSize)));
        return params;
    }
}
