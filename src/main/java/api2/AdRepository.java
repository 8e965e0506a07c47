/*
 * Fetches the group-buy home skin's data through GroupBuyApi, whose methods take their arguments
 * directly. No client parameters are set here and nothing is signed. Both ad slots map the reply
 * to a list of ImageAdResp, and the group-buy request maps to one PageRecTuanInfoResp page.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.GroupBuyApi;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageRecTuanInfoResp;

import error.ApiError;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Client of the group-buy home skin (HomeE): its two ad slots and the group-buy list.
 */
public class AdRepository extends BaseServerClient {

    private final GroupBuyApi service;

    public AdRepository(@Nonnull Context context) {
        service = createRetrofit(context).create(GroupBuyApi.class);
    }

    /**
     * 首页大图广告（广告一）
     */
    public void getLargeBannerAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // The slot is fixed by the interface method, getAdBanner1 here and getAdBanner2 below.
        // Neither ad call takes a city or any other argument.
        service.getAdBanner1().enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 首页中部广告（广告二）
     */
    public void getMiddleBannerAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getAdBanner2().enqueue(InfoCallback.list(callback, ImageAdResp.class));
    }

    /**
     * 同城团购分页列表
     *
     * @param page    页码
     * @param orderBy 排序方式
     */
    public void loadTuanList(int page, int orderBy, String lng, String lat,
                             @NonNull ResultCallback<PageRecTuanInfoResp, ApiError> callback) {
        // page, orderBy and the coordinates pass unchanged to the interface. Keep lng before lat
        // in both the signature and the call.
        service.getGroupBuyList(page, orderBy, lng, lat).enqueue(InfoCallback.of(callback, PageRecTuanInfoResp.class));
    }
}
