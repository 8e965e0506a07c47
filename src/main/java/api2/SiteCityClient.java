/*
 * Wraps the city endpoints of SiteCityApi in callback-style methods. Each method asks the
 * Retrofit-built api for a Call, enqueues it, and turns the reply into SiteCityResp objects or an
 * ApiException for the caller's ResultCallback. Every reply is checked in the same order: HTTP
 * success, a non-null body, an integer "state" equal to 100, then a non-null "info" member that
 * carries the payload. Four methods expect info to be a JSON array and build a list, while
 * getCurrentCity expects a single object. The only shared state is the api proxy created in the
 * constructor, so the methods can be called in any order and none of them blocks.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import callback.ResultCallback;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.SiteCityResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import api3.SiteCityApi;
import config.AppConfig;
import error.ApiError;
import error.ApiException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SiteCityClient extends BaseServerClient {

    public final String simpleName = SiteCityClient.class.getSimpleName();

    /**
     * Built once per client from the Retrofit instance made in the constructor; every request
     * method creates its Call from this proxy.
     */
    private SiteCityApi siteCityApi;

    public SiteCityClient(@Nonnull Context context) {
        super();
        // The api proxy is created before the client id, app id and app secret are passed to
        // setClientParams. Both steps happen here, so they are done before any request method can
        // run.
        this.siteCityApi = createRetrofit(context).create(SiteCityApi.class);
        super.setClientParams(CommonUtil.getClientId(context),
                AppConfig.getInstance().getAppId(), AppConfig.getInstance().getAppSecret());
    }

    /**
     * 获取所有城市列表
     *
     * @param callback 回调
     */
    public void getCities(@NonNull final ResultCallback<List<SiteCityResp>, ApiError> callback) {
        // A new Call is made on every invocation and never stored, because a Retrofit Call can be
        // enqueued only once.
        final Call<JsonObject> cities = siteCityApi.getCities();
        // enqueue returns at once; Retrofit later reports the result through either onResponse or
        // onFailure, and both forward to the caller's callback.
        cities.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                //请求成功但状态码有问题
                if (!response.isSuccessful()) {
                    // A non-2xx HTTP status is reported with the HTTP code and message, and the
                    // body is never read. For example, a 404 reply becomes ApiException(404,
                    // message).
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    // An empty body gets code -1, the same code used when info is null below, so
                    // callers can tell these two cases apart only by the message.
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                final int state = jsonObject.get("state").getAsInt();
                // Any state other than 100 is passed on as a failure, with info read as plain
                // text. For example, state 201 with info "x" becomes ApiException(201, "x").
                if (state != 100) {
                    final String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement infoElem = jsonObject.get("info");
                // A JSON null info is treated as a failure and not as an empty list. An empty
                // array instead reaches onSuccess with an empty list.
                if (infoElem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                final JsonArray infoArr = infoElem.getAsJsonArray();
                final List<SiteCityResp> results = new ArrayList<>();
                for (JsonElement elem : infoArr) {
                    // Each element is turned back into JSON text and bound to SiteCityResp by a
                    // new Gson instance, and the list keeps the server's order.
                    results.add(new Gson().fromJson(elem.toString(), SiteCityResp.class));
                }

                callback.onSuccess(results);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network errors, cancellation and response conversion errors arrive here, and the
                // Throwable is wrapped through the single-argument ApiException constructor.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取某个城市下的子城市
     *
     * @param cityId   某个城市的id
     * @param callback 回调
     */
    public void getChildCities(String cityId,
                               @NonNull final ResultCallback<List<SiteCityResp>, ApiError> callback) {
        // cityId is passed to the api unchanged. Apart from the endpoint, the reply handling below
        // matches getCities step for step.
        final Call<JsonObject> childCities = siteCityApi.getChildCities(cityId);
        childCities.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                //请求成功但状态码有问题
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                final int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    final String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement infoElem = jsonObject.get("info");
                if (infoElem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                final JsonArray infoArr = infoElem.getAsJsonArray();
                final List<SiteCityResp> results = new ArrayList<>();
                for (JsonElement elem : infoArr) {
                    results.add(new Gson().fromJson(elem.toString(), SiteCityResp.class));
                }
                callback.onSuccess(results);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 模糊搜索城市
     *
     * @param keyword  名称关键词
     * @param province 所属省
     * @param siteCity 站点关键词
     * @param callback 回调
     */
    public void searchCities(String keyword, String province, String siteCity,
                             @NonNull final ResultCallback<List<SiteCityResp>, ApiError> callback) {
        // keyword, province and siteCity are forwarded as given, with no empty or null checks in
        // this method.
        final Call<JsonObject> call = siteCityApi.searchCities(keyword, province, siteCity);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                //请求成功但状态码有问题
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                final int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    final String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement infoElem = jsonObject.get("info");
                if (infoElem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                final JsonArray infoArr = infoElem.getAsJsonArray();
                final List<SiteCityResp> results = new ArrayList<>();
                for (JsonElement elem : infoArr) {
                    results.add(new Gson().fromJson(elem.toString(), SiteCityResp.class));
                }

                callback.onSuccess(results);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取当前城市
     *
     * @param callback 回调
     */
    public void getCurrentCity(final ResultCallback<SiteCityResp, ApiError> callback) {
        // Unlike the other methods in this class, this one delivers a single SiteCityResp instead
        // of a list.
        final Call<JsonObject> call = siteCityApi.getCurrentCity();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                //请求成功但状态码有问题
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                final int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    final String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement infoElem = jsonObject.get("info");
                // Here a missing info member is rejected together with a JSON null one, and both
                // fail with code -1 and "info is null".
                if (infoElem == null || infoElem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Gson binds the JsonElement directly, without the text round trip the list
                // methods use, and produces the same kind of object.
                final SiteCityResp resp = new Gson().fromJson(infoElem, SiteCityResp.class);
                callback.onSuccess(resp);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取某个省下的所有城市
     *
     * @param provinceId 省id
     * @param callback   回调
     */
    public void getLowerCityList(String provinceId,
                                    @NonNull final ResultCallback<List<SiteCityResp>, ApiError> callback) {
        // provinceId goes to getCitiesByProvince, and the reply is turned into a list the same way
        // as in getCities.
        final Call<JsonObject> call = siteCityApi.getCitiesByProvince(provinceId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                //请求成功但状态码有问题
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                final int state = jsonObject.get("state").getAsInt();
                if (state != 100) {
                    final String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement infoElem = jsonObject.get("info");
                if (infoElem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                final JsonArray infoArr = infoElem.getAsJsonArray();
                final List<SiteCityResp> results = new ArrayList<>();
                for (JsonElement elem : infoArr) {
                    results.add(new Gson().fromJson(elem.toString(), SiteCityResp.class));
                }

                callback.onSuccess(results);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }
}
