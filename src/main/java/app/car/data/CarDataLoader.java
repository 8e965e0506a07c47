/*
 * Wraps each CarApi request in an asynchronous call and turns the server's JSON envelope into
 * model objects delivered through a ResultCallback. Every loader applies the same gates in order:
 * HTTP success, a non-null body, state equal to 100, a non-null info, and for list endpoints a
 * non-null info.list. The first gate that fails calls onFail and returns, so onSuccess runs only
 * once all of them pass. Loaders differ in endpoint and mapping: news, ads, stores and user-type
 * cars bind info.list elements one by one, car types read info itself as an array, and the paged
 * car loaders bind all of info to a ListResponse.
 */
package app.car.data;

import error.ApiError;
import error.ApiException;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.ImageAdResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import model.CardItem;
import model.CarType;
import model.ShopInfo;
import model.ListResponse;
import model.NewsItem;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import callback.ResultCallback;

/**
 * Inherits createRetrofit from BaseServerClient, which the constructor calls to obtain the
 * Retrofit instance behind api.
 */
public class CarDataLoader extends BaseServerClient {
    /**
     * Set per instance to the simple class name, "CarDataLoader"; because it is public, other code
     * can read it as a label.
     */
    public final String tag = CarDataLoader.class.getSimpleName();
    /**
     * Retrofit proxy built once in the constructor; every load method calls one of its methods,
     * and each call yields a new Call for that single request.
     */
    private CarApi api;

    /**
     * Creates the proxy eagerly, so within this class the context is needed only here, and the
     * loader keeps the same Retrofit setup for its whole lifetime.
     */
    public CarDataLoader(@Nonnull Context context) {
        api = createRetrofit(context).create(CarApi.class);
    }

    /**
     * Requests the news list (pageSize=3) and returns at once; enqueue runs the request in the
     * background, and the result arrives later through onSuccess or onFail.
     */
    public void loadNews(ResultCallback<List<NewsItem>, ApiError> callback) {
        api.getNewsList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> r) {
                // A non-2xx status fails before the body is read, carrying the HTTP code and
                // reason phrase; for example, a 500 reply gives ApiException(500, its message).
                if (!r.isSuccessful()) {
                    callback.onFail(new ApiException(r.code(), r.message()));
                    // Every early return in this chain stops later reads from touching data that
                    // failed a check, and keeps onSuccess from also being called.
                    return;
                }

                JsonObject body = r.body();
                // Retrofit gives a null body for a successful reply that has nothing to convert,
                // such as a 204, so that case fails with -1.
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // 检测state是不是100
                int state = body.get("state").getAsInt();
                // state is the server's own result code, separate from the HTTP status: 100
                // passes, and any other value becomes the error code, so state 101 reports
                // ApiException(101, ...).
                if (state != 100) {
                    // On a non-100 state the info member holds a text message instead of the
                    // payload, which is why it is read as a string here and as structured data
                    // only further down.
                    String msg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // 再检测info是否存在
                JsonElement infoJson = body.get("info");
                // A JSON null info would make getAsJsonObject throw below; -1 is the code this
                // class uses for every failure it detects itself rather than one sent by the
                // server.
                if (infoJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // 再检测list是否存在
                JsonElement listEncoderJson = (infoJson.getAsJsonObject().get("list"));
                // info must be an object with a list member; a JSON null list is rejected so that
                // getAsJsonArray only runs on a present value.
                if (listEncoderJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray array = listEncoderJson.getAsJsonArray();
                List<NewsItem> list = new ArrayList<>();
                // Each element is written back to JSON text and bound to NewsItem by Gson, keeping
                // server order; an empty array yields an empty list that still goes to onSuccess.
                for (JsonElement e : array) {
                    NewsItem i = new Gson().fromJson(e.toString(), NewsItem.class);
                    list.add(i);
                }

                callback.onSuccess(list);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Transport problems such as no connection or a timeout arrive here instead of
                // onResponse, and the Throwable is handed to ApiException so callers see the same
                // ApiError type.
                callback.onFail(new ApiException(t));
            }
        });
    }

    // 首页广告
    public void loadAdBanner1(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Same gate sequence as loadNews against the getAdBanner1 endpoint, with each info.list
        // element bound to ImageAdResp.
        api.getAdBanner1().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> r) {
                if (!r.isSuccessful()) {
                    callback.onFail(new ApiException(r.code(), r.message()));
                    return;
                }

                JsonObject body = r.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // 检测state是不是100
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // 再检测info是否存在
                JsonElement infoJson = body.get("info");
                if (infoJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // 再检测list是否存在
                JsonElement listEncoderJson = (infoJson.getAsJsonObject().get("list"));
                if (listEncoderJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray array = listEncoderJson.getAsJsonArray();
                List<ImageAdResp> list = new ArrayList<>();
                for (JsonElement e : array) {
                    // One ImageAdResp is made per array entry in server order, so a payload with
                    // three ads gives a three-item list.
                    ImageAdResp i = new Gson().fromJson(e.toString(), ImageAdResp.class);
                    list.add(i);
                }

                callback.onSuccess(list);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    // 首页广告
    public void loadAdBanner2(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Identical to loadAdBanner1 apart from the endpoint; since each call builds its own Call,
        // invoking several banner loaders back to back issues independent requests whose callbacks
        // may arrive in any order.
        api.getAdBanner2().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> r) {
                if (!r.isSuccessful()) {
                    callback.onFail(new ApiException(r.code(), r.message()));
                    return;
                }

                JsonObject body = r.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // 检测state是不是100
                int state = body.get("state").getAsInt();
                // A server-side rejection of this ad request is reported with the server's state
                // as the code rather than -1.
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // 再检测info是否存在
                JsonElement infoJson = body.get("info");
                if (infoJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // 再检测list是否存在
                JsonElement listEncoderJson = (infoJson.getAsJsonObject().get("list"));
                if (listEncoderJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                // As with every list loader here, the array elements are bound one at a time, with
                // a new Gson binding per element.
                JsonArray array = listEncoderJson.getAsJsonArray();
                List<ImageAdResp> list = new ArrayList<>();
                for (JsonElement e : array) {
                    ImageAdResp i = new Gson().fromJson(e.toString(), ImageAdResp.class);
                    list.add(i);
                }

                callback.onSuccess(list);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    // 首页广告
    public void loadAdBanner3(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Third banner endpoint; the callback gets a List<ImageAdResp> only when the HTTP call
        // succeeds, state is 100 and info.list is present.
        api.getAdBanner3().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> r) {
                if (!r.isSuccessful()) {
                    callback.onFail(new ApiException(r.code(), r.message()));
                    return;
                }

                JsonObject body = r.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // 检测state是不是100
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // 再检测info是否存在
                JsonElement infoJson = body.get("info");
                if (infoJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // 再检测list是否存在
                JsonElement listEncoderJson = (infoJson.getAsJsonObject().get("list"));
                if (listEncoderJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                // getAsJsonArray requires list to be a JSON array; the isJsonNull check above only
                // rules out a null value.
                JsonArray array = listEncoderJson.getAsJsonArray();
                List<ImageAdResp> list = new ArrayList<>();
                for (JsonElement e : array) {
                    ImageAdResp i = new Gson().fromJson(e.toString(), ImageAdResp.class);
                    list.add(i);
                }

                callback.onSuccess(list);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fourth banner endpoint with the same parsing as the other three; a screen showing all four
     * must make four calls and combine the four callbacks itself.
     */
    public void loadAdBanner4(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        api.getAdBanner4().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> r) {
                if (!r.isSuccessful()) {
                    callback.onFail(new ApiException(r.code(), r.message()));
                    return;
                }

                JsonObject body = r.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // 检测state是不是100
                int state = body.get("state").getAsInt();
                // Same state gate as the other loaders: anything but 100 ends the request here
                // with the server's code and message.
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // 再检测info是否存在
                JsonElement infoJson = body.get("info");
                if (infoJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // 再检测list是否存在
                JsonElement listEncoderJson = (infoJson.getAsJsonObject().get("list"));
                // A JSON null list fails with -1 here, while an empty list array passes and gives
                // an empty ad list.
                if (listEncoderJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray array = listEncoderJson.getAsJsonArray();
                List<ImageAdResp> list = new ArrayList<>();
                for (JsonElement e : array) {
                    ImageAdResp i = new Gson().fromJson(e.toString(), ImageAdResp.class);
                    list.add(i);
                }

                callback.onSuccess(list);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Store list, using the same info.list layout, with elements mapped to ShopInfo.
     */
    public void loadStores(ResultCallback<List<ShopInfo>, ApiError> callback) {
        // Sends no page parameter, so the request relies on the server's default page with the
        // fixed pageSize=5 from the path.
        api.getStoreList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> r) {
                if (!r.isSuccessful()) {
                    callback.onFail(new ApiException(r.code(), r.message()));
                    return;
                }

                JsonObject body = r.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // 检测state是不是100
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // 再检测info是否存在
                JsonElement infoJson = body.get("info");
                // info is the store payload only after state is 100; a JSON null value here ends
                // the call with -1 rather than a parsing exception.
                if (infoJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // 再检测list是否存在
                JsonElement listEncoderJson = (infoJson.getAsJsonObject().get("list"));
                if (listEncoderJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray array = listEncoderJson.getAsJsonArray();
                List<ShopInfo> list = new ArrayList<>();
                for (JsonElement e : array) {
                    // Elements are bound to ShopInfo the same way news items are bound to
                    // NewsItem.
                    ShopInfo i = new Gson().fromJson(e.toString(), ShopInfo.class);
                    list.add(i);
                }

                callback.onSuccess(list);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches cars filtered by usertype=0 without paging and keeps only the info.list array as
     * CardItem objects, so, unlike the ListResponse loaders, any other members of info are
     * ignored.
     */
    public void loadCarsByUserType(ResultCallback<List<CardItem>, ApiError> callback) {
        api.getCarListByUserType()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> r) {
                        if (!r.isSuccessful()) {
                            callback.onFail(new ApiException(r.code(), r.message()));
                            return;
                        }

                        JsonObject body = r.body();
                        if (body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // 检测state是不是100
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String msg = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, msg));
                            return;
                        }

                        // 再检测info是否存在
                        JsonElement infoJson = body.get("info");
                        if (infoJson.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // 再检测list是否存在
                        JsonElement listEncoderJson = (infoJson.getAsJsonObject().get("list"));
                        if (listEncoderJson.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        // Each entry becomes a CardItem; a list of five entries, the pageSize in
                        // the path, gives five items.
                        JsonArray array = listEncoderJson.getAsJsonArray();
                        List<CardItem> list = new ArrayList<>();
                        for (JsonElement e : array) {
                            CardItem i = new Gson().fromJson(e.toString(), CardItem.class);
                            list.add(i);
                        }

                        // onSuccess receives the CardItem list directly, so no paging information
                        // from info reaches the caller.
                        callback.onSuccess(list);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * Car types come back with info itself as the array, so unlike the list loaders there is no
     * info.list step; a JSON null info still fails with -1.
     */
    public void loadCarTypes(ResultCallback<List<CarType>, ApiError> callback) {
        api.getCarTypes().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> r) {
                if (!r.isSuccessful()) {
                    callback.onFail(new ApiException(r.code(), r.message()));
                    return;
                }

                JsonObject body = r.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // 检测state是不是100
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // 再检测info是否存在
                JsonElement infoJson = body.get("info");
                if (infoJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // Here info, not info.list, must be a JSON array; with pageSize=10 in the path, a
                // full reply of ten entries yields ten CarType objects.
                JsonArray array = infoJson.getAsJsonArray();
                List<CarType> list = new ArrayList<>();
                for (JsonElement e : array) {
                    CarType i = new Gson().fromJson(e.toString(), CarType.class);
                    list.add(i);
                }

                callback.onSuccess(list);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Binds the whole info object to one ListResponse instead of extracting list entries, so every
     * member of info that ListResponse declares is filled; page goes straight into the query
     * string.
     */
    public void loadCarDetail(int page, ResultCallback<ListResponse, ApiError> callback) {
        api.getCarDetailPage(page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> r) {
                if (!r.isSuccessful()) {
                    callback.onFail(new ApiException(r.code(), r.message()));
                    return;
                }

                JsonObject body = r.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // 检测state是不是100
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // 再检测info是否存在
                JsonElement infoJson = body.get("info");
                // Unlike the list loaders, this is the last gate: once info is non-null the
                // request is treated as a success.
                if (infoJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // No list check is made at this level; the shape of info is left entirely to
                // Gson's binding into ListResponse.
                ListResponse listResponse = new Gson().fromJson(infoJson.toString(), ListResponse.class);
                callback.onSuccess(listResponse);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Same handling as loadCarDetail but with flags=3; for page 2 Retrofit appends the value, so
     * the query ends ...&pageSize=5&page=2.
     */
    public void loadFlaggedCar(int page, ResultCallback<ListResponse, ApiError> callback) {
        api.getFlaggedCarList(page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> r) {
                if (!r.isSuccessful()) {
                    callback.onFail(new ApiException(r.code(), r.message()));
                    return;
                }

                JsonObject body = r.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // 检测state是不是100
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // 再检测info是否存在
                JsonElement infoJson = body.get("info");
                if (infoJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // Results come back one page per call; nothing here merges a page into earlier
                // ones.
                ListResponse listResponse = new Gson().fromJson(infoJson.toString(), ListResponse.class);
                callback.onSuccess(listResponse);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Paged car list with flags=0; calling it for page 1 and then page 2 issues two separate
     * requests, each delivering its own ListResponse.
     */
    public void loadCars(int page, ResultCallback<ListResponse, ApiError> callback) {
        api.getCarList(page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> r) {
                if (!r.isSuccessful()) {
                    callback.onFail(new ApiException(r.code(), r.message()));
                    return;
                }

                JsonObject body = r.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // 检测state是不是100
                int state = body.get("state").getAsInt();
                // As in the other loaders, a non-100 state reads info as the message text before
                // any payload parsing is attempted.
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // 再检测info是否存在
                JsonElement infoJson = body.get("info");
                if (infoJson.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // The page number is not checked here; whatever the caller passed, including 0 or
                // a negative value, is sent as is, and the server's reply decides the outcome.
                ListResponse listResponse = new Gson().fromJson(infoJson.toString(), ListResponse.class);
                callback.onSuccess(listResponse);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }
}
