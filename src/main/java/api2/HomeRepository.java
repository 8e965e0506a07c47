/*
 * Fetches lists of home-screen data from a remote service and hands them to callers as typed lists
 * through ResultCallback. Each public fetch method enqueues one asynchronous call on the HomeApi
 * proxy built in the constructor. When the call completes, onResponse unwraps a JSON envelope step
 * by step: the HTTP status, a non-null body, a numeric state that must equal 100, an info element
 * and, for most endpoints, an array under info.list. Each array element is mapped with Gson to
 * that method's response class, and the finished list goes to onSuccess; every early exit goes to
 * onFail with an ApiException instead. The methods share no state except the two proxies set once
 * in the constructor, so fetches can be started in any order and can run at the same time.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.CareerNewsResp;
import cn.calsaza.nativeui.server.resp.CityResoldItemResp;
import cn.calsaza.nativeui.server.resp.EstateHotResp;
import cn.calsaza.nativeui.server.resp.EstateRecommendResp;
import cn.calsaza.nativeui.server.resp.EstateRentResp;
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.LifeNewsResp;
import cn.calsaza.nativeui.server.resp.LifeNewsTypeResp;
import cn.calsaza.nativeui.server.resp.NewestResumeResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TopNewsResp;
import cn.calsaza.nativeui.server.resp.YellowBookResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import api3.HomeApi;
import api3.JobApi;
import callback.ResultCallback;
import config.AppConfig;
import error.ApiError;
import error.ApiException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseServerClient for setClientParams and createRetrofit, which the constructor uses to
 * register client credentials and build the API proxies; an instance is ready for any fetch method
 * as soon as the constructor returns.
 */
public class HomeRepository extends BaseServerClient {

    /**
     * Holds the simple class name, "HomeRepository", fixed when the instance is created.
     */
    public final String className = HomeRepository.class.getSimpleName();

    /**
     * Retrofit proxy that every fetch method in this class calls; it is assigned once, in the
     * constructor.
     */
    private HomeApi apiService;
    /**
     * Proxy for JobApi, created in the constructor alongside apiService.
     */
    private JobApi secondaryApiService;

    /**
     * The Context is used twice: to derive the client id and to build the Retrofit instances. The
     * app id and app key come from the AppConfig singleton, not from the caller.
     */
    public HomeRepository(@Nonnull Context context) {
        // Client id, app id and app key are registered on the base client before either proxy is
        // created, so both createRetrofit calls below run after this setup.
        setClientParams(CommonUtil.getClientId(context), AppConfig.getInstance().getAppId(), AppConfig.getInstance().getAppKey());
        // Each proxy comes from its own createRetrofit(context) call, one for JobApi here and one
        // for HomeApi on the next line.
        secondaryApiService = createRetrofit(context).create(JobApi.class);
        apiService = createRetrofit(context).create(HomeApi.class);
    }

    /**
     * Requests the general-labor job search list and reports it through callback, which gets one
     * onSuccess or one onFail for each completed request. This method and the next two check info
     * before state; the estate and news methods further down check state first.
     */
    public void fetchRecruitGeneralLaborJobSearch(ResultCallback<List<RecruitGeneralLaborJobSearchResp>, ApiError> callback) {
        // enqueue returns at once and the request runs asynchronously; Retrofit then calls exactly
        // one of onResponse or onFailure on this anonymous callback.
        apiService.getRecruitGeneralLaborJobSearch().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // isSuccessful holds only for HTTP 200 to 299. Any other status, such as 404,
                // becomes ApiException(404, response.message()) without the body being read.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                // A successful status can still come with no body, for example HTTP 204; that case
                // is reported with code -1.
                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // Both a missing key and a JSON null info are rejected here, before state is read.
                // So {"state":200,"info":null} is reported as -1 with "info is null", not as code
                // 200.
                JsonElement info = infos.get("info");
                if (info == null || info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // 100 is the only state treated as success. For any other state, info is read as a
                // string and becomes the message: {"state":5,"info":"no data"} gives
                // ApiException(5, "no data").
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // Once state is 100, info is expected to be an object holding a list array. A list
                // that is absent, JSON null or not an array fails with -1.
                JsonElement data = info.getAsJsonObject().get("list");
                if (data == null || data.isJsonNull() || !data.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                // An empty array is not an error. {"state":100,"info":{"list":[]}} reaches
                // onSuccess with an empty list.
                JsonArray json = data.getAsJsonArray();
                List<RecruitGeneralLaborJobSearchResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Each element is turned back into JSON text and mapped by a fresh Gson onto
                    // RecruitGeneralLaborJobSearchResp. Keys with no matching field are ignored,
                    // and fields with no matching key stay unset.
                    list.add(new Gson().fromJson(temp.toString(), RecruitGeneralLaborJobSearchResp.class));
                }

                // The list keeps the order of the response array.
                callback.onSuccess(list);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Connection errors, and exceptions raised while building the request or
                // converting the body, end up here; the Throwable is passed into ApiException
                // without change.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches general-labor recruitment entries. The checks and their order match
     * fetchRecruitGeneralLaborJobSearch: HTTP status, body, info, state, then info.list.
     */
    public void fetchRecruitGeneralLaborRecruitments(ResultCallback<List<RecruitGeneralLaborRecruitmentResp>, ApiError> callback) {
        apiService.getRecruitGeneralLaborRecruitments().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // As in the job search method, this runs before the state check, so a missing or
                // null info is reported as -1 even when state also differs from 100.
                JsonElement info = infos.get("info");
                if (info == null || info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // The array sits under info.list. An absent, null or non-array value ends the
                // request with -1 instead of returning an empty list.
                JsonElement data = info.getAsJsonObject().get("list");
                if (data == null || data.isJsonNull() || !data.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<RecruitGeneralLaborRecruitmentResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Elements become RecruitGeneralLaborRecruitmentResp objects one at a time, in
                    // response order.
                    list.add(new Gson().fromJson(temp.toString(), RecruitGeneralLaborRecruitmentResp.class));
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
     * Fetches recruit positions. It takes no parameters and follows the info-before-state order of
     * the two methods above.
     */
    public void fetchRecruitPositions(@NonNull ResultCallback<List<RecruitPositionResp>, ApiError> callback) {
        apiService.getRecruitPositions().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info == null || info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // A state other than 100 reports the server's own code together with the info text
                // as the message.
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // For example, {"state":100,"info":{"list":[a,b,c]}} yields three
                // RecruitPositionResp objects, in that order.
                JsonElement data = info.getAsJsonObject().get("list");
                if (data == null || data.isJsonNull() || !data.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<RecruitPositionResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    list.add(new Gson().fromJson(temp.toString(), RecruitPositionResp.class));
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
     * Fetches rental estate listings filtered by options, which is passed to
     * HomeApi.getEstateRents unchanged. From this method on, state is read before info.
     */
    public void fetchEstateRents(String options, @NonNull ResultCallback<List<EstateRentResp>, ApiError> callback) {
        apiService.getEstateRents(options).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // Because state comes first, a failing state is always reported with its own code
                // and the info text. For example, {"state":3,"info":"bad city"} gives
                // ApiException(3, "bad city") and never reaches the info check below.
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                // At this point state is already known to be 100; an info that is JSON null is
                // reported with -1.
                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // info must be an object here. A missing, JSON null or non-array list fails with
                // -1; otherwise list is taken as an array.
                JsonElement data = info.getAsJsonObject().get("list");
                if (data == null || !data.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<EstateRentResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Each array element becomes an EstateRentResp. An empty list array leads to
                    // onSuccess with an empty list.
                    list.add(new Gson().fromJson(temp.toString(), EstateRentResp.class));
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
     * Fetches hot estate listings for options. The HTTP, body, state and info checks match
     * fetchEstateRents; only the list check is narrower.
     */
    public void fetchEstateHots(String options, @NonNull ResultCallback<List<EstateHotResp>, ApiError> callback) {
        apiService.getEstateHots(options).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // State is checked before info. Any value other than 100, including 0, counts as a
                // failure reported by the server.
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // A list that is JSON null is reported with -1 and "list is null". An array value
                // is then read element by element.
                JsonElement data = info.getAsJsonObject().get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<EstateHotResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Each element maps onto EstateHotResp in response order.
                    list.add(new Gson().fromJson(temp.toString(), EstateHotResp.class));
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
     * Fetches recommended estates for options and unwraps info.list the same way as
     * fetchEstateHots.
     */
    public void fetchEstateRecommendations(String options, @NonNull ResultCallback<List<EstateRecommendResp>, ApiError> callback) {
        apiService.getEstateRecommendations(options).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A failing state such as {"state":7,"info":"busy"} reaches onFail as
                // ApiException(7, "busy").
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // The recommendations arrive under info.list; a JSON null list is reported with
                // -1.
                JsonElement data = info.getAsJsonObject().get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<EstateRecommendResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Each element is mapped on its own into an EstateRecommendResp, so the result
                    // has as many entries as the array.
                    list.add(new Gson().fromJson(temp.toString(), EstateRecommendResp.class));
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
     * Fetches resold estate listings for options, using the same envelope and list handling as
     * fetchEstateHots.
     */
    public void fetchEstateResolds(String options, @NonNull ResultCallback<List<EstateResoldResp>, ApiError> callback) {
        apiService.getEstateResolds(options).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // As in the other state-first methods, only exactly 100 continues to the info and
                // list checks.
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // The info.list array holds the resold listings; a JSON null list fails with -1.
                JsonElement data = info.getAsJsonObject().get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<EstateResoldResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Elements map to EstateResoldResp in response order. A list of n elements
                    // gives a result of size n.
                    list.add(new Gson().fromJson(temp.toString(), EstateResoldResp.class));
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
     * Fetches resold items for the city selected through options, unwrapping the envelope like the
     * estate methods.
     */
    public void fetchCityResoldItems(String options, @NonNull ResultCallback<List<CityResoldItemResp>, ApiError> callback) {
        apiService.getCityResoldItems(options).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A non-100 state stops here, before info is read as an object.
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // A JSON null list is reported with -1 and "list is null".
                JsonElement data = info.getAsJsonObject().get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<CityResoldItemResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Each element becomes a CityResoldItemResp through its own Gson mapping.
                    list.add(new Gson().fromJson(temp.toString(), CityResoldItemResp.class));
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
     * Fetches top news for options and maps each element of info.list to TopNewsResp.
     */
    public void fetchTopNews(String options, @NonNull ResultCallback<List<TopNewsResp>, ApiError> callback) {
        apiService.getTopNews(options).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // State first: for example, {"state":2,"info":"closed"} gives ApiException(2,
                // "closed").
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // The news items sit under info.list; a JSON null list fails with -1.
                JsonElement data = info.getAsJsonObject().get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<TopNewsResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    list.add(new Gson().fromJson(temp.toString(), TopNewsResp.class));
                }

                // An empty news array still counts as success and delivers an empty list.
                callback.onSuccess(list);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches hot searches. This endpoint has no list key: info itself is the array, so
     * {"state":100,"info":[x,y]} gives two HotSearchResp objects.
     */
    public void fetchHotSearches(@NonNull ResultCallback<List<HotSearchResp>, ApiError> callback) {
        apiService.getHotSearches().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A state other than 100 reports the server code and uses info as the message
                // text.
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // info is read directly as an array here, without an info.list step.
                JsonArray json = info.getAsJsonArray();
                List<HotSearchResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Each hot-search element maps onto HotSearchResp in response order.
                    list.add(new Gson().fromJson(temp.toString(), HotSearchResp.class));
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
     * Fetches life news for options. The items sit under info.list, unlike fetchLifeNewsTypes,
     * where the array is info itself.
     */
    public void fetchLifeNews(String options, @NonNull ResultCallback<List<LifeNewsResp>, ApiError> callback) {
        apiService.getLifeNews(options).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // A JSON null list is reported with -1; otherwise each element of the array is
                // mapped.
                JsonElement data = info.getAsJsonObject().get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<LifeNewsResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Each element becomes a LifeNewsResp, keeping the response order.
                    list.add(new Gson().fromJson(temp.toString(), LifeNewsResp.class));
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
     * Fetches life-news types for options. As in fetchHotSearches, the array sits directly in info
     * rather than under a list key.
     */
    public void fetchLifeNewsTypes(String options, @NonNull ResultCallback<List<LifeNewsTypeResp>, ApiError> callback) {
        apiService.getLifeNewsTypes(options).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // State is checked before info; only 100 moves on to reading the array.
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // info is taken as the array itself. {"state":100,"info":[]} gives onSuccess with
                // an empty list.
                JsonArray json = info.getAsJsonArray();
                List<LifeNewsTypeResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    list.add(new Gson().fromJson(temp.toString(), LifeNewsTypeResp.class));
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
     * Fetches career news. It takes no parameters and unwraps info.list into CareerNewsResp items.
     */
    public void fetchCareerNews(@NonNull ResultCallback<List<CareerNewsResp>, ApiError> callback) {
        apiService.getCareerNews().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // Any state other than 100 becomes ApiException(state, info text), and the list is
                // never read.
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // The career news array sits under info.list; a JSON null list is reported with
                // -1.
                JsonElement data = info.getAsJsonObject().get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<CareerNewsResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Each element maps to CareerNewsResp in response order.
                    list.add(new Gson().fromJson(temp.toString(), CareerNewsResp.class));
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
     * Fetches recruiting enterprises, unwrapping info.list into RecruitEnterpriseResp items after
     * the state-first checks.
     */
    public void fetchRecruitEnterprises(@NonNull ResultCallback<List<RecruitEnterpriseResp>, ApiError> callback) {
        apiService.getRecruitEnterprises().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // As elsewhere, 100 is the only state accepted as success.
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // Enterprises arrive under info.list; a JSON null list fails with -1.
                JsonElement data = info.getAsJsonObject().get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<RecruitEnterpriseResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Each element becomes a RecruitEnterpriseResp; the result size equals the
                    // array length.
                    list.add(new Gson().fromJson(temp.toString(), RecruitEnterpriseResp.class));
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
     * Fetches the newest resumes, with the same state-first envelope and info.list array as
     * fetchRecruitEnterprises.
     */
    public void fetchNewestResumes(@NonNull ResultCallback<List<NewestResumeResp>, ApiError> callback) {
        apiService.getNewestResumes().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // A failing state reports its own code and the info text, for example
                // ApiException(4, "none") for {"state":4,"info":"none"}.
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // Resumes sit under info.list; a JSON null list is reported with -1.
                JsonElement data = info.getAsJsonObject().get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<NewestResumeResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Each element maps to NewestResumeResp in response order.
                    list.add(new Gson().fromJson(temp.toString(), NewestResumeResp.class));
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
     * Fetches businesses around a point. lng, lat and distribution are passed to getBusinesses as
     * strings, without parsing or checks here, so their format is whatever the caller supplies.
     */
    public void fetchBusinesses(String lng, String lat, String distribution, @NonNull ResultCallback<List<BusinessResp>, ApiError> callback) {
        apiService.getBusinesses(lng, lat, distribution).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // Only state 100 continues. Any other value becomes ApiException(state, info
                // text).
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // The businesses arrive under info.list; a JSON null list fails with -1.
                JsonElement data = info.getAsJsonObject().get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<BusinessResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Each element becomes a BusinessResp through its own Gson mapping, keeping
                    // the response order.
                    list.add(new Gson().fromJson(temp.toString(), BusinessResp.class));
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
     * Fetches yellow-book entries for options, unwrapping info.list with the same state-first
     * checks as the methods above.
     */
    public void fetchYellowBooks(String options, @NonNull ResultCallback<List<YellowBookResp>, ApiError> callback) {
        apiService.getYellowBooks(options).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject infos = response.body();
                if (infos == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // State is read before info, so a non-100 state such as 9 is reported as code 9
                // with the info text as the message.
                int state = infos.get("state").getAsInt();
                if (state != 100) {
                    String msg = infos.get("info").getAsString();
                    callback.onFail(new ApiException(state, msg));
                    return;
                }

                JsonElement info = infos.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // Entries sit under info.list; a JSON null list is reported with -1 and "list is
                // null".
                JsonElement data = info.getAsJsonObject().get("list");
                if (data.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray json = data.getAsJsonArray();
                List<YellowBookResp> list = new ArrayList<>();
                for (JsonElement temp: json) {
                    // Each element maps to YellowBookResp. An empty array gives onSuccess with an
                    // empty list.
                    list.add(new Gson().fromJson(temp.toString(), YellowBookResp.class));
                }

                callback.onSuccess(list);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Connection and conversion errors are wrapped here, as in every other fetch
                // method, so the callback always gets an ApiError subtype.
                callback.onFail(new ApiException(t));
            }
        });
    }

}
