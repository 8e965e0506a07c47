/*
 * Loads the HomeD home data. Four calls forward to HomeApiClient and ServerApiClient, and two
 * build signed requests to the portal's service/action endpoint themselves. Each of those two
 * builds a parameter list, signs it with getSignParams from the base client, enqueues it on the
 * Retrofit SignedApi, and unwraps the reply through Envelope. Envelope checks the HTTP status,
 * body, state and info before its onInfo hook parses info. Every result or failure reaches the
 * caller's ResultCallback asynchronously.
 */
package api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import api2.HomeApiClient;
import api2.ServerApiClient;
import api3.SignedApi;
import callback.ResultCallback;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageRankTuanInfoResp;
import cn.calsaza.nativeui.server.resp.TakeOutBusinessResp;
import config.AppConfig;
import error.ApiError;
import error.ApiException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The data of the HomeD home skin: the banners (the home carousel), function icons, hot searches
 * and the ad tag come from the home and server clients; the group-buy ranking and the nearby
 * takeout shops are read here, from the portal's "tuan" and "waimai" services. The envelope is
 * {"state": 100, "info": ...}; any other state fails with info as its message.
 */
public class CacheStore extends BaseServerClient {

    /**
     * Rows per page for both signed requests.
     */
    private static final int PAGE_SIZE = 10;

    private final HomeApiClient homeClient;
    private final ServerApiClient serverClient;
    private final SignedApi signedApi;

    public CacheStore(@Nonnull Context context) {
        // Client id and app credentials are set before the Retrofit service is created and before
        // any getSignParams call.
        setClientParams(CommonUtil.getClientId(context), AppConfig.getInstance().getAppId(), AppConfig.getInstance().getAppSecret());
        homeClient = new HomeApiClient(context);
        serverClient = new ServerApiClient(context);
        signedApi = createRetrofit(context).create(SignedApi.class);
    }

    public void getBanners(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        homeClient.getCarouselAds(callback);
    }

    public void getHotSearch(@NonNull ResultCallback<List<HotSearchResp>, ApiError> callback) {
        homeClient.getHotSearchWords(callback);
    }

    /** The single image ad shown as the home's ad tag. */
    public void getAdvTag(@NonNull ResultCallback<ImageAdResp, ApiError> callback) {
        homeClient.getSingleBanner(callback);
    }

    public void getFuncModules(@NonNull ResultCallback<List<FuncResp>, ApiError> callback) {
        serverClient.getFuncNavigation(callback);
    }

    /** One page of the group-buy list; info is the page object. */
    public void getRankTuan(int page, @NonNull ResultCallback<PageRankTuanInfoResp, ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "tuan"));
        params.add(new RequestParam("action", "tlist"));
        // page is sent as given, so page 2 sends "page"="2" with "pageSize"="10"; zero or negative
        // pages are not checked here.
        params.add(new RequestParam("page", String.valueOf(page)));
        params.add(new RequestParam("pageSize", String.valueOf(PAGE_SIZE)));
        signedApi.request(getSignParams(params)).enqueue(new Envelope(callback) {
            @Override
            void onInfo(JsonElement info) {
                // info is mapped onto PageRankTuanInfoResp with a default Gson instance.
                callback.onSuccess(new Gson().fromJson(info, PageRankTuanInfoResp.class));
            }
        });
    }

    /** The first page of takeout shops near the point; info.list holds the shops. */
    public void getTakeOutBusiness(String lat, String lng, @NonNull ResultCallback<List<TakeOutBusinessResp>, ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "waimai"));
        params.add(new RequestParam("action", "shopList"));
        // Always asks for the first page, since the method takes no page argument.
        params.add(new RequestParam("page", "1"));
        params.add(new RequestParam("pageSize", String.valueOf(PAGE_SIZE)));
        params.add(new RequestParam("lat", lat));
        params.add(new RequestParam("lng", lng));
        signedApi.getShopList(getSignParams(params)).enqueue(new Envelope(callback) {
            @Override
            void onInfo(JsonElement info) {
                List<TakeOutBusinessResp> list = new ArrayList<>();
                // When info isn't an object or has no list array, the caller gets an empty list,
                // not a failure.
                JsonElement items = info.isJsonObject() ? info.getAsJsonObject().get("list") : null;
                if (items != null && items.isJsonArray()) {
                    JsonArray array = items.getAsJsonArray();
                    for (JsonElement item : array) {
                        list.add(new Gson().fromJson(item, TakeOutBusinessResp.class));
                    }
                }
                callback.onSuccess(list);
            }
        });
    }

    /** Unwraps the server envelope and hands its info on, or reports the failure. */
    private abstract static class Envelope implements Callback<JsonObject> {

        /**
         * The caller's callback; failures go to it directly, and successes reach it through
         * onInfo.
         */
        private final ResultCallback<?, ApiError> callback;

        Envelope(ResultCallback<?, ApiError> callback) {
            this.callback = callback;
        }

        abstract void onInfo(JsonElement info);

        @Override
        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
            // Non-2xx replies fail with the HTTP code and message.
            if (!response.isSuccessful()) {
                callback.onFail(new ApiException(response.code(), response.message()));
                return;
            }
            JsonObject body = response.body();
            if (body == null) {
                callback.onFail(new ApiException(-1, "body is null"));
                return;
            }
            JsonElement state = body.get("state");
            JsonElement info = body.get("info");
            // A missing state fails with -1. Any state other than 100 fails with that state as the
            // code and info as the message: {"state":101,"info":"no data"} gives code 101 and
            // message "no data". An object info gives its JSON text, and a missing info gives "".
            if (state == null || state.getAsInt() != 100) {
                callback.onFail(new ApiException(state == null ? -1 : state.getAsInt(),
                        info == null || info.isJsonNull() ? "" : info.isJsonPrimitive() ? info.getAsString() : info.toString()));
                return;
            }
            // Even with state 100, a missing or JSON null info is a failure, so onInfo never
            // receives null.
            if (info == null || info.isJsonNull()) {
                callback.onFail(new ApiException(-1, "info is null"));
                return;
            }
            onInfo(info);
        }

        @Override
        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
            // Network and conversion errors from Retrofit are passed on wrapped whole.
            callback.onFail(new ApiException(t));
        }
    }
}
