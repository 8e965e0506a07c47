package presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.HomemakingApi;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;
import cn.calsaza.nativeui.server.resp.PageHomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.PageHomeMakingServiceResp;

import error.ApiError;

import javax.annotation.Nonnull;

/**
 * Client of the homemaking tab lists: recommended businesses and services, one page at a time.
 */
public class HomeMakingApi extends BaseServerClient {

    private final HomemakingApi service;

    public HomeMakingApi(@Nonnull Context context) {
        service = createRetrofit(context).create(HomemakingApi.class);
    }

    /**
     * 推荐商家分页
     */
    public void loadBusiness(int page, @NonNull ResultCallback<PageHomeMakingBusinessResp, ApiError> callback) {
        service.getRecommendedStores(page).enqueue(InfoCallback.of(callback, PageHomeMakingBusinessResp.class));
    }

    /**
     * 家政服务分页
     */
    public void loadService(int page, @NonNull ResultCallback<PageHomeMakingServiceResp, ApiError> callback) {
        service.getHouseholdPage(page).enqueue(InfoCallback.of(callback, PageHomeMakingServiceResp.class));
    }
}
