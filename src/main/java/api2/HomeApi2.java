/*
 * Fetches ImageAdResp lists, MarriageHotelResp lists and PageMarriageSetResp pages from the server
 * and returns each result through a ResultCallback. The constructor builds one MarryApi Retrofit
 * service, and every method enqueues one of its calls on it. Each response goes through the same
 * checks in a fixed order: HTTP success, a non-null body, the state field, then a non-null info.
 * The first check that fails ends the call with onFail. The list methods map each element of
 * info.list with Gson, while the paged methods map info as a whole onto PageMarriageSetResp.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.MarryApi;
import callback.ResultCallback;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MarriageHotelResp;
import cn.calsaza.nativeui.server.resp.PageMarriageSetResp;
import error.ApiError;
import error.ApiException;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeApi2 extends BaseServerClient {

    /**
     * Holds the simple class name, "HomeApi2", set once for each instance.
     */
    public final String className = HomeApi2.class.getSimpleName();

    /**
     * Assigned only in the constructor and used by every request method, so the requests rely on
     * construction having finished.
     */
    private MarryApi service;

    /**
     * 构造函数
     */
    public HomeApi2(@Nonnull Context context) {
        // The Context is only passed on to createRetrofit from BaseServerClient, and the resulting
        // Retrofit builds the MarryApi proxy.
        service = createRetrofit(context).create(MarryApi.class);
    }

    /**
     * banner广告
     */
    public void getBannerAds(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // enqueue returns at once, and Retrofit later calls onResponse or onFailure for this call,
        // so the callback is never invoked before this method returns.
        service.getAdBanner1().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx HTTP status is reported with its code and reason phrase before any
                // body is read, so a 404 becomes ApiException(404, message).
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                // Code -1 marks failures found by these local checks, as distinct from HTTP status
                // codes and server state values.
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // state 100 marks a successful request; otherwise "info" holds the error text
                int state = body.get("state").getAsInt();
                // The body must carry a numeric state. When state is not 100, info must be a
                // string: state 101 with info "denied" gives ApiException(101, "denied").
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                // isJsonNull matches an info written as JSON null. The info key must still be
                // present, because get returns a Java null for an absent key.
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // On success, info must be a JSON object. Its list key must exist, and the list
                // must be an array, or the later getAsJsonArray throws.
                JsonObject asJsonObject = info.getAsJsonObject();
                JsonElement list = asJsonObject.get("list");
                if (list.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray asJsonArray = list.getAsJsonArray();
                List<ImageAdResp> arrayList = new ArrayList<>();
                // Each element is written back to JSON text and parsed by a new Gson into
                // ImageAdResp, so the result keeps the server's order.
                for (JsonElement json : asJsonArray) {
                    ImageAdResp item = new Gson().fromJson(json.toString(), ImageAdResp.class);
                    arrayList.add(item);
                }
                // An empty list array gives an empty result list, which is still passed to
                // onSuccess and not treated as a failure.
                callback.onSuccess(arrayList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network errors and responses that Retrofit could not convert arrive here as a
                // Throwable, which is wrapped whole.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Runs the same checks and mapping as getBannerAds, but on getAdBanner2, and returns the
     * parsed elements of info.list.
     */
    public void getPopupAds(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        service.getAdBanner2().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Only state 100 continues. Any other value is passed on with the server's info
                // text as the message.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject asJsonObject = info.getAsJsonObject();
                JsonElement list = asJsonObject.get("list");
                if (list.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                // Elements are parsed one at a time, so a single element that does not fit
                // ImageAdResp throws out of onResponse before onSuccess runs.
                JsonArray asJsonArray = list.getAsJsonArray();
                List<ImageAdResp> arrayList = new ArrayList<>();
                for (JsonElement json : asJsonArray) {
                    ImageAdResp item = new Gson().fromJson(json.toString(), ImageAdResp.class);
                    arrayList.add(item);
                }
                callback.onSuccess(arrayList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * The meal type and the page are sent unchanged. Here info itself is the page object,
     * not a list, so the whole of info is mapped onto PageMarriageSetResp.
     */
    public void getMarriageSetByPage(int type, int page, final ResultCallback<PageMarriageSetResp, ApiError> callback) {
        // type and page are passed to getPlanMealList with no range check in this method.
        service.getPlanMealList(type, page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // No list key is read here. Gson fills PageMarriageSetResp from info's fields and
                // leaves fields missing from the JSON at their Java defaults.
                PageMarriageSetResp item = new Gson().fromJson(info.toString(), PageMarriageSetResp.class);
                callback.onSuccess(item);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Any transport failure is wrapped whole and reported through onFail.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Reads info.list from getStoreList and maps each element to MarriageHotelResp, with the same
     * order of checks as the ad methods.
     */
    public void getMarriageHotels(final ResultCallback<List<MarriageHotelResp>, ApiError> callback) {
        service.getStoreList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The same state rule applies as in the ad calls: 100 continues, and any other
                // state fails with its info text.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject asJsonObject = info.getAsJsonObject();
                JsonElement list = asJsonObject.get("list");
                // A list written as JSON null fails with code -1. An empty array still succeeds
                // with an empty list.
                if (list.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray asJsonArray = list.getAsJsonArray();
                List<MarriageHotelResp> arrayList = new ArrayList<>();
                for (JsonElement json : asJsonArray) {
                    // Each hotel element is parsed on its own, and the result list keeps the array
                    // order.
                    MarriageHotelResp item = new Gson().fromJson(json.toString(), MarriageHotelResp.class);
                    arrayList.add(item);
                }
                callback.onSuccess(arrayList);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 广告列表
     */
    public void getAdList(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // getAdAdvertisement returns the same info.list shape as the two banner calls, and its
        // elements are parsed into ImageAdResp in the same way.
        service.getAdAdvertisement().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject asJsonObject = info.getAsJsonObject();
                JsonElement list = asJsonObject.get("list");
                if (list.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                // The list must be a JSON array. For example, a list of three objects yields a
                // three-element result in the same order.
                JsonArray asJsonArray = list.getAsJsonArray();
                List<ImageAdResp> arrayList = new ArrayList<>();
                for (JsonElement json : asJsonArray) {
                    ImageAdResp item = new Gson().fromJson(json.toString(), ImageAdResp.class);
                    arrayList.add(item);
                }
                callback.onSuccess(arrayList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * This sends the page to getWeddingCarList and maps the whole info onto PageMarriageSetResp.
     * That is the same response type used by the paged call.
     */
    public void getMarriageSetById(int page, final ResultCallback<PageMarriageSetResp, ApiError> callback) {
        // Only the page goes to getWeddingCarList. No type value is sent, unlike
        // getMarriageSetByPage.
        service.getWeddingCarList(page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // info must be a JSON object here, since Gson reads PageMarriageSetResp from an
                // object, and an array or a primitive makes fromJson throw.
                PageMarriageSetResp item = new Gson().fromJson(info.toString(), PageMarriageSetResp.class);
                callback.onSuccess(item);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * This sends the page to getWeddingCaseList. The response is handled as in getMarriageSetByPage,
     * with info mapped whole onto PageMarriageSetResp.
     */
    public void getMarriageSetDetail(int page, final ResultCallback<PageMarriageSetResp, ApiError> callback) {
        // The page goes unchanged to getWeddingCaseList.
        service.getWeddingCaseList(page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The whole info object becomes one PageMarriageSetResp, and any paging fields it
                // holds are only as present as the server sent them.
                PageMarriageSetResp item = new Gson().fromJson(info.toString(), PageMarriageSetResp.class);
                callback.onSuccess(item);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * This sends the page to getWeddingHostList. The response is handled as in getMarriageSetByPage,
     * with info mapped whole onto PageMarriageSetResp.
     */
    public void getMarriageSetInfo(int page, final ResultCallback<PageMarriageSetResp, ApiError> callback) {
        // The page goes unchanged to getWeddingHostList.
        service.getWeddingHostList(page).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // A new Gson parses info's JSON text into PageMarriageSetResp, and the result goes
                // straight to onSuccess.
                PageMarriageSetResp item = new Gson().fromJson(info.toString(), PageMarriageSetResp.class);
                callback.onSuccess(item);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }
}
