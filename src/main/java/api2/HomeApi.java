/*
 * Fetches home-page data through a Retrofit service and turns each JSON reply into typed Gson
 * models delivered through a ResultCallback: Tuan commodity items and businesses, flash-sale
 * times, PageRecTuanInfo pages, image ads, a single banner and mall categories. Every method
 * enqueues its call and, in its response handler, runs the same chain: HTTP status, null body, the
 * envelope's state field, then the info field, stopping at the first failure with an ApiException.
 * The methods differ only in where the payload sits inside info and how it is mapped. No state is
 * shared between calls apart from the service proxy built in the constructor.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.HomeService;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallCategoryResp;
import cn.calsaza.nativeui.server.resp.PageRecTuanInfoResp;
import cn.calsaza.nativeui.server.resp.SingleBannerResp;
import cn.calsaza.nativeui.server.resp.TuanBusinessResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import error.ApiError;
import error.ApiException;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each public method returns at once and reports later through its callback, with either onFail or
 * onSuccess.
 */
public class HomeApi extends BaseServerClient {
    public final String tag = HomeApi.class.getSimpleName();
    /**
     * Retrofit proxy for HomeService, created once in the constructor and reused by every request
     * method, each of which enqueues a fresh call on it.
     */
    private HomeService api;

    /**
     * The Context is only passed to the inherited createRetrofit, which builds the client this
     * instance uses for all of its requests.
     */
    public HomeApi(@Nonnull Context ctx) {
        api = createRetrofit(ctx).create(HomeService.class);
    }

    /**
     * Requests the Tuan commodity items of one business and returns them in the order the server
     * lists them. For a reply {state:100, info:{list:[a,b]}} the callback gets two
     * TuanCommodityItemResp objects.
     */
    public void getTuanCommodityItems(long businessId, @NonNull final ResultCallback<List<TuanCommodityItemResp>, ApiError> callback) {
        // The service returns the raw JsonObject, so the envelope is unpacked by hand below rather
        // than by a Retrofit converter.
        api.getTuanCommodityItems(businessId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport errors such as no connection or a timeout reach onFailure instead of
                // onResponse and are wrapped together with their Throwable.
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // isSuccessful is true only for HTTP codes 200 to 299. A 500, for example, is
                // reported as ApiException(500, message) and nothing is parsed.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (root == null) {
                    // -1 is the code this class uses for failures it detects itself, keeping them
                    // apart from HTTP codes and server state values.
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Every reply is an envelope of state and info. State is read first because the
                // meaning of info depends on it: a message string on failure, the payload
                // otherwise.
                JsonElement stateElement = root.get("state");
                int state = stateElement.getAsInt();
                // Any state other than 100 ends the call with the server's own values: state 101
                // with info "x" gives ApiException(101, "x").
                if (state != 100) {
                    String info = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = root.get("info");
                // isJsonNull catches an explicit JSON null for info before getAsJsonObject is
                // called on it.
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject info = infoElement.getAsJsonObject();
                JsonElement listJsonElement = info.get("list");
                if (listJsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJsonElement.getAsJsonArray();
                List<TuanCommodityItemResp> list = new ArrayList<>();
                for (JsonElement jsonElement : jsonArray) {
                    // Each element is turned back into text and parsed by a new Gson instance into
                    // one model. Keys Gson cannot match are ignored, and absent fields keep their
                    // Java defaults.
                    TuanCommodityItemResp data = new Gson().fromJson(jsonElement.toString(), TuanCommodityItemResp.class);
                    list.add(data);
                }

                // An empty list array is not an error here: it reaches onSuccess as an empty list.
                callback.onSuccess(list);
            }
        });
    }

    /**
     * Fetches the flash-sale schedule but returns only its first entry, stamped with the time the
     * server sends. Unlike the list methods, an empty list counts as a failure here.
     */
    public void getFlashSaleTime(@NonNull final ResultCallback<FlashSaleTimeResp, ApiError> callback) {
        api.getFlashSaleTime().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (root == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement stateElement = root.get("state");
                int state = stateElement.getAsInt();
                if (state != 100) {
                    String info = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = root.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // nowTime is read from info before the list checks. For info {nowTime:1000,
                // list:[s0,s1]}, the callback gets s0 with currentTime 1000, and s1 is dropped.
                long currentTime = infoElement.getAsJsonObject().get("nowTime").getAsLong();
                JsonElement listJsonElement = infoElement.getAsJsonObject().get("list");
                if (listJsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJsonElement.getAsJsonArray();
                // This guard keeps get(0) from running on an empty array; the caller gets
                // ApiException(-1, "list is empty") instead.
                if (jsonArray.size() == 0) {
                    callback.onFail(new ApiException(-1, "list is empty"));
                    return;
                }
                // The element is handed to Gson directly rather than through toString, which
                // yields the same model.
                FlashSaleTimeResp data = new Gson().fromJson(jsonArray.get(0), FlashSaleTimeResp.class);
                // currentTime comes from info, not from the list entry, so it can only be set
                // after parsing.
                data.setCurrentTime(currentTime);

                callback.onSuccess(data);
            }
        });
    }

    /**
     * Same parsing as getTuanCommodityItems, but the request carries no business id. An empty list
     * array again gives an empty list, not a failure.
     */
    public void getTuanCommodityList(@NonNull final ResultCallback<List<TuanCommodityItemResp>, ApiError> callback) {
        api.getTuanCommodityList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (root == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement stateElement = root.get("state");
                int state = stateElement.getAsInt();
                if (state != 100) {
                    String info = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = root.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject info = infoElement.getAsJsonObject();
                JsonElement listJsonElement = info.get("list");
                if (listJsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJsonElement.getAsJsonArray();
                List<TuanCommodityItemResp> list = new ArrayList<>();
                for (JsonElement jsonElement : jsonArray) {
                    TuanCommodityItemResp data = new Gson().fromJson(jsonElement.toString(), TuanCommodityItemResp.class);
                    list.add(data);
                }

                callback.onSuccess(list);
            }
        });
    }

    /**
     * Requests Tuan businesses for the given lat and lng strings, which are passed to the service
     * unchanged, without any format check here.
     */
    public void getTuanBusinesses(String lat, String lng, @NonNull final ResultCallback<List<TuanBusinessResp>, ApiError> callback) {
        api.getTuanBusinesses(lat, lng).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (root == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement stateElement = root.get("state");
                int state = stateElement.getAsInt();
                if (state != 100) {
                    String info = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = root.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject info = infoElement.getAsJsonObject();
                JsonElement listJsonElement = info.get("list");
                if (listJsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJsonElement.getAsJsonArray();
                List<TuanBusinessResp> list = new ArrayList<>();
                // Each element becomes one TuanBusinessResp in server order. An empty array gives
                // an empty list.
                for (JsonElement jsonElement : jsonArray) {
                    TuanBusinessResp data = new Gson().fromJson(jsonElement.toString(), TuanBusinessResp.class);
                    list.add(data);
                }

                callback.onSuccess(list);
            }
        });
    }

    /**
     * Fetches one page of PageRecTuanInfo data. The page number goes to the service unchanged, and
     * no range check is done here.
     */
    public void getPageRecTuanInfo(int page, @NonNull final ResultCallback<PageRecTuanInfoResp, ApiError> callback) {
        api.getPageRecTuanInfo(page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (root == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement stateElement = root.get("state");
                int state = stateElement.getAsInt();
                if (state != 100) {
                    String info = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = root.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The whole info object is parsed into one PageRecTuanInfoResp, with no list
                // lookup. Even an empty info object {} yields a model whose fields are all at
                // their defaults.
                PageRecTuanInfoResp data = new Gson().fromJson(infoElement.toString(), PageRecTuanInfoResp.class);

                callback.onSuccess(data);
            }
        });
    }

    /**
     * Fetches image ads from info.list. This method and the two after it share the same parsing
     * and differ only in which service call they enqueue.
     */
    public void getImageAds(@NonNull final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getImageAds().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (root == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement stateElement = root.get("state");
                int state = stateElement.getAsInt();
                if (state != 100) {
                    String info = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = root.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject info = infoElement.getAsJsonObject();
                JsonElement listJsonElement = info.get("list");
                if (listJsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJsonElement.getAsJsonArray();
                List<ImageAdResp> list = new ArrayList<>();
                for (JsonElement jsonElement : jsonArray) {
                    ImageAdResp data = new Gson().fromJson(jsonElement.toString(), ImageAdResp.class);
                    list.add(data);
                }

                callback.onSuccess(list);
            }
        });
    }

    /**
     * Same reply handling as getImageAds; only the HomeService method differs. A change to the
     * list handling has to be made in all three image-ad methods to keep them consistent.
     */
    public void getImageAdsByPosition(@NonNull final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getImageAdsByPosition().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (root == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement stateElement = root.get("state");
                int state = stateElement.getAsInt();
                if (state != 100) {
                    String info = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = root.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject info = infoElement.getAsJsonObject();
                JsonElement listJsonElement = info.get("list");
                if (listJsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJsonElement.getAsJsonArray();
                List<ImageAdResp> list = new ArrayList<>();
                for (JsonElement jsonElement : jsonArray) {
                    ImageAdResp data = new Gson().fromJson(jsonElement.toString(), ImageAdResp.class);
                    list.add(data);
                }

                callback.onSuccess(list);
            }
        });
    }

    /**
     * Third image-ad variant. Its reply is handled exactly like getImageAds, including an empty
     * array becoming an empty list.
     */
    public void getImageAdsByGroup(@NonNull final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getImageAdsByGroup().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (root == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement stateElement = root.get("state");
                int state = stateElement.getAsInt();
                if (state != 100) {
                    String info = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = root.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject info = infoElement.getAsJsonObject();
                JsonElement listJsonElement = info.get("list");
                if (listJsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJsonElement.getAsJsonArray();
                List<ImageAdResp> list = new ArrayList<>();
                for (JsonElement jsonElement : jsonArray) {
                    ImageAdResp data = new Gson().fromJson(jsonElement.toString(), ImageAdResp.class);
                    list.add(data);
                }

                callback.onSuccess(list);
            }
        });
    }

    /**
     * Fetches a single banner and returns it as an ImageAdResp, the same type the image-ad list
     * methods deliver.
     */
    public void getSingleBanner(@NonNull final ResultCallback<ImageAdResp, ApiError> callback) {
        api.getSingleBanner().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (root == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // 状态
                JsonElement stateElement = root.get("state");
                int state = stateElement.getAsInt();
                if (state != 100) {
                    String info = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = root.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject info = infoElement.getAsJsonObject();
                // Here info is read as one object, not as a list, and parsed as SingleBannerResp
                // before its fields are copied over.
                SingleBannerResp data = new Gson().fromJson(info.toString(), SingleBannerResp.class);
                // 转成广告数据
                ImageAdResp adResp = new ImageAdResp();
                // Only these five fields are copied. Any other ImageAdResp field keeps the default
                // of a new instance, so a new banner field needs a matching line here.
                adResp.setImgUrl(data.getImgUrl());
                adResp.setLink(data.getLink());
                adResp.setMarkState(data.getMarkState());
                adResp.setAdvMarkState(data.getAdvMarkState());
                adResp.setAdvMarkPosition(data.getAdvMarkPosition());

                callback.onSuccess(adResp);
            }
        });
    }

    /**
     * Fetches mall categories. Unlike the other list methods, info itself holds the array, with no
     * list key inside it.
     */
    public void getMallCategories(@NonNull final ResultCallback<List<MallCategoryResp>, ApiError> callback) {
        api.getMallCategories().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject root = response.body();
                if (root == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // 状态
                JsonElement stateElement = root.get("state");
                int state = stateElement.getAsInt();
                if (state != 100) {
                    String info = root.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement infoElement = root.get("info");
                if (infoElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // getAsJsonArray needs info to be a JSON array, so this method depends on the
                // categories being sent directly as the value of info.
                JsonArray jsonArray = infoElement.getAsJsonArray();
                List<MallCategoryResp> list = new ArrayList<>();
                // Each category element is parsed on its own, so the result keeps the server's
                // order and length, and an empty array gives an empty list.
                for (JsonElement jsonElement: jsonArray) {
                    list.add(new Gson().fromJson(jsonElement.toString(), MallCategoryResp.class));
                }

                callback.onSuccess(list);
            }
        });
    }
}
