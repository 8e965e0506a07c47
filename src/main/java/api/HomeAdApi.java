/*
 * Fetches the homemaking home data from HomemakingApi. Each public method enqueues one Retrofit
 * call and reads the reply's info as a list of the given element type through InfoCallback.list.
 * The result reaches the caller's callback asynchronously.
 */
package api;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.HomemakingApi;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;
import cn.calsaza.nativeui.server.resp.HomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.HomeMakingServiceResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;

import error.ApiError;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Client of the homemaking home: its three ad slots, service categories, businesses and hot
 * services.
 */
public class HomeAdApi extends BaseServerClient {

    private final HomemakingApi service;

    public HomeAdApi(@Nonnull Context context) {
        // createRetrofit comes from BaseServerClient; the service is built once and shared by all
        // six calls.
        service = createRetrofit(context).create(HomemakingApi.class);
    }

    /**
     * 首页轮播广告（广告一）
     */
    public void getBanners(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getAdBanner1().enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 格子广告左侧（广告二）
     */
    public void getPrimaryAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getAdBanner2().enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 格子广告右侧（广告三）
     */
    public void getSecondaryAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getAdBanner3().enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 服务分类导航
     */
    public void getNavFuncs(@NonNull ResultCallback<List<NavFuncResp>, ApiError> callback) {
        // Categories parse as NavFuncResp, unlike the three ad slots, which parse as ImageAdResp.
        service.getTypes().enqueue(InfoCallback.list(callback, NavFuncResp.class));
    }

    /**
     * 家政商家
     */
    public void getBusinesses(@NonNull ResultCallback<List<HomeMakingBusinessResp>, ApiError> callback) {
        // Businesses and hot services use their own response types, with the same list handling.
        service.getStoreList().enqueue(InfoCallback.list(callback, HomeMakingBusinessResp.class));
    }

    /**
     * 热门服务
     */
    public void getHotServices(@NonNull ResultCallback<List<HomeMakingServiceResp>, ApiError> callback) {
        service.getHouseholdList().enqueue(InfoCallback.list(callback, HomeMakingServiceResp.class));
    }
}
