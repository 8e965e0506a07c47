/*
 * Wraps the ActivityApi service of the events home in one method per request. Each method builds a
 * call on the Retrofit proxy made once in the constructor, enqueues it so it runs asynchronously,
 * and passes the reply to an InfoCallback adapter that reports to the caller's ResultCallback.
 * List replies go through InfoCallback.list with their element class, the paged reply through
 * InfoCallback.of, and the follow reply through InfoCallback.text. The proxy is the only state,
 * and no method depends on an earlier call.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.ActivityApi;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;
import cn.calsaza.nativeui.server.resp.HuoDongOrganizerResp;
import cn.calsaza.nativeui.server.resp.HuoDongResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageHuoDongResp;

import error.ApiError;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Client of the events (huodong) home: its ads, categories, event lists and organizers.
 */
public class HdClientFactory extends BaseServerClient {

    /**
     * Created once from createRetrofit in the constructor and shared by every request of this
     * client.
     */
    private final ActivityApi service;

    public HdClientFactory(@Nonnull Context context) {
        service = createRetrofit(context).create(ActivityApi.class);
    }

    /**
     * 首页轮播广告
     */
    public void getBannerAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // The carousel comes from getAdBanner1 and the cell ads from getAdBanner2, two endpoints
        // that both arrive as ImageAdResp lists.
        service.getAdBanner1().enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 首页格子广告
     */
    public void getCellAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getAdBanner2().enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 活动分类导航
     */
    public void getNavFuncs(@NonNull ResultCallback<List<NavFuncResp>, ApiError> callback) {
        service.getTypes().enqueue(InfoCallback.list(callback, NavFuncResp.class));
    }

    /**
     * 热门活动分页
     */
    public void getHotPage(int page, @NonNull ResultCallback<PageHuoDongResp, ApiError> callback) {
        // page is passed through as given, and the whole page comes back as one PageHuoDongResp,
        // so InfoCallback.of is used instead of list.
        service.getActivityList(page).enqueue(InfoCallback.of(callback, PageHuoDongResp.class));
    }

    /**
     * 推荐（进行中）的活动
     */
    public void getRecommend(@NonNull ResultCallback<List<HuoDongResp>, ApiError> callback) {
        service.getOngoingActivities().enqueue(InfoCallback.list(callback, HuoDongResp.class));
    }

    /**
     * 活动主办方
     */
    public void getOrganizers(@NonNull ResultCallback<List<HuoDongOrganizerResp>, ApiError> callback) {
        service.getOrganizers().enqueue(InfoCallback.list(callback, HuoDongOrganizerResp.class));
    }

    /**
     * 关注主办方，成功时返回服务器的提示文字
     */
    public void followOrganizer(String id, @NonNull ResultCallback<String, ApiError> callback) {
        // id is sent unchecked, so a null or empty id still goes to the server.
        service.followMember(id).enqueue(InfoCallback.text(callback));
    }
}
