/*
 * Wraps the SfcarApi service in asynchronous calls that load carpool lists, carpool details,
 * module configuration and image ads, and that report each outcome through a ResultCallback. Every
 * request is enqueued, and its handler applies the same chain of checks in order: HTTP success, a
 * non-null body, a "state" of 100, and for object results a non-null "info". The handler then
 * turns "info" into the result with Gson; the first check that fails calls onFail with an
 * ApiException instead. getDriverList and getPassengerList check their enum arguments and
 * translate them into the raw listType, type and sort values that the private loadPageInfo sends.
 * One service instance is built in the constructor and shared by all calls.
 */
package cn.calsaza.nativeui.server.client;

import error.ApiError;
import error.ApiException;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageSFCInfoResp;
import cn.calsaza.nativeui.server.resp.SFCDetailInfoResp;
import cn.calsaza.nativeui.server.resp.SfcarModuleConfigResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import api3.SfcarApi;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFCHomeClientFactory extends BaseServerClient {

    public final String tag = SFCHomeClientFactory.class.getSimpleName();

    /**
     * Created once per instance from the Retrofit instance returned by the inherited
     * createRetrofit; every request method in this class goes through it.
     */
    private SfcarApi apiService;

    /**
     * The context is only handed to createRetrofit; the service exists as soon as construction
     * finishes, so any method may be called after that.
     */
    public SFCHomeClientFactory(@Nonnull Context context) {
        apiService = createRetrofit(context).create(SfcarApi.class);
    }

    /**
     * Shared by getDriverList and getPassengerList, which pass listType 0 or 1, a type of "", "0"
     * or "1", a sort of 1 to 3, and empty from/to stations.
     */
    private void loadPageInfo(int pageNumber, String areaId, int listType, String type,
                              int sort, String fromStation, String toStation,
                              ResultCallback<PageSFCInfoResp, ApiError> callback) {
        apiService.getSfcarList(pageNumber, areaId, listType, type, sort, fromStation, toStation)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // A non-2xx HTTP status is reported with the HTTP code and message, and
                        // the body is never read.
                        if (!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }

                        JsonObject body = response.body();
                        // A response that succeeded at the HTTP level but has no parsed body is
                        // reported with code -1.
                        if (null == body) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }

                        // Only state 100 counts as success. Any other state becomes the error
                        // code, and "info" is then read as the error text, so on failure "info"
                        // must be a string.
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String errMsg = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, errMsg));
                            return;
                        }

                        // On success "info" carries the payload object. A JSON null is reported as
                        // -1 instead of being handed to Gson.
                        JsonElement infoJE = body.get("info");
                        if (infoJE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // The element is written back to a string and parsed again into
                        // PageSFCInfoResp, using a new Gson instance on each response.
                        PageSFCInfoResp resp = new Gson().fromJson(infoJE.toString(), PageSFCInfoResp.class);
                        callback.onSuccess(resp);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Reached when no HTTP response was produced, such as a network or
                        // conversion failure; the Throwable is wrapped as is.
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 使用枚举类区分 type 参数
     */
    public enum CarType {
        /**
         * 拼车：全部
         */
        ALL,
        /**
         * 拼车：车找人-找乘客
         */
        TYPE_DRIVER_LOOK_FOR_PASSENGER,
        /**
         * 拼车：车找人-找货物
         */
        TYPE_DRIVER_LOOK_FOR_CARGO,
        /**
         * 拼车：人找车-载人
         */
        TYPE_PASSENGER_WITH_PEOPLE,
        /**
         * 拼车：人找车-载货
         */
        TYPE_PASSENGER_WITH_CARGO,
    }

    /**
     * 使用枚举类区分 sort 参数
     */
    public enum SFCSort {
        /**
         * 人找车-最新发布
         */
        SORT_PASSENGER_NEWEST,
        /**
         * 人找车-最近乘车
         */
        SORT_PASSENGER_RECENT,
        /**
         * 人找车-每天乘车
         */
        SORT_PASSENGER_EVERYDAY,

        /**
         * 车找人-最新发布
         */
        SORT_DRIVER_NEWEST,
        /**
         * 车找人-最近乘车
         */
        SORT_DRIVER_RECENT,
    }

    /**
     * Sends the updateClick request for this id and ignores both the response and any failure, so
     * the caller never learns whether it worked.
     */
    public void prefetch(String id) {
        apiService.updateClick(id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    // 请求成功时回调 info 字符串
    public void queryInfoText(String id, ResultCallback<String, ApiError> callback) {
        // Goes through the service's removeSfcarCollect call for the id and runs the same status
        // checks as loadPageInfo. Unlike the methods that return objects, this one has no
        // JSON-null check on "info".
        apiService.removeSfcarCollect(id)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }

                        JsonObject body = response.body();
                        if (null == body) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }

                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String errMsg = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, errMsg));
                            return;
                        }

                        // The same "info" field that holds the error text on failure holds the
                        // success text here, so it must be a JSON string in both cases.
                        String info = body.get("info").getAsString();
                        callback.onSuccess(info);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    // 请求成功时回调 info 字符串
    public void queryInfoString(String id, ResultCallback<String, ApiError> callback) {
        // Same flow as queryInfoText, but through the service's addSfcarCollect call.
        apiService.addSfcarCollect(id)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }

                        JsonObject body = response.body();
                        if (null == body) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }

                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String errMsg = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, errMsg));
                            return;
                        }

                        String info = body.get("info").getAsString();
                        callback.onSuccess(info);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }
    /**
     * 加载城际拼车信息（拼车详情页面）
     *
     * @param infoId 拼车详情页面信息ID
     */
    public void getDetail(String infoId, @NonNull ResultCallback<SFCDetailInfoResp, ApiError> callback) {
        // Runs the same check chain as loadPageInfo and parses "info" into SFCDetailInfoResp.
        apiService.getSfcarDetail(infoId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }

                        JsonObject body = response.body();
                        if (null == body) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }

                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String errMsg = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, errMsg));
                            return;
                        }

                        JsonElement infoJE = body.get("info");
                        if (infoJE.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        SFCDetailInfoResp resp = new Gson().fromJson(infoJE.toString(), SFCDetailInfoResp.class);
                        callback.onSuccess(resp);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });

    }

    /**
     * 加载（车找人）信息
     *
     * @param pageNumber 表示刷新页码
     * @param areaId     地理位置基础id
     * @param carType    信息分类（查看 CarType 需要的类型）
     * @param sort       查看 SFCSort 需要的类型
     */
    public void getDriverList(int pageNumber, String areaId, CarType carType,
                              SFCSort sort, ResultCallback<PageSFCInfoResp, ApiError> callback) {
        // Only ALL or the two driver-side car types pass this check. A passenger-side type fails
        // at once with code 2001, and no request is sent.
        if (CarType.ALL != carType && CarType.TYPE_DRIVER_LOOK_FOR_CARGO != carType
                && CarType.TYPE_DRIVER_LOOK_FOR_PASSENGER != carType) {
            callback.onFail(new ApiException(2001, "carType 类型不匹配"));
            return;
        }

        // Driver lists accept only the two driver sort values. Any passenger sort fails with the
        // same code 2001 before the request.
        if (SFCSort.SORT_DRIVER_NEWEST != sort && SFCSort.SORT_DRIVER_RECENT != sort) {
            callback.onFail(new ApiException(2001, "sort 类型不匹配"));
            return;
        }

        // ALL keeps the empty string, LOOK_FOR_PASSENGER maps to "0", and LOOK_FOR_CARGO maps to
        // "1".
        String tempCarType = "";
        if (CarType.ALL != carType) {
            if (CarType.TYPE_DRIVER_LOOK_FOR_PASSENGER == carType) {
                tempCarType = "0";
            } else if (CarType.TYPE_DRIVER_LOOK_FOR_CARGO == carType) {
                tempCarType = "1";
            }
        }
        // SORT_DRIVER_NEWEST stays 1 and SORT_DRIVER_RECENT becomes 2. For example,
        // TYPE_DRIVER_LOOK_FOR_CARGO with SORT_DRIVER_RECENT sends type "1", sort 2 and listType
        // 0.
        int tempSort = 1;
        if (SFCSort.SORT_DRIVER_RECENT == sort) {
            tempSort = 2;
        }

        // listType 0 is what separates this request from getPassengerList, which sends 1. The
        // station filters are always empty here.
        final int tempType = 0;
        loadPageInfo(pageNumber, areaId, tempType, tempCarType, tempSort, "", "", callback);
    }

    /**
     * 加载（人找车）信息
     *
     * @param pageNumber 表示刷新页码
     * @param areaId     地理位置基础id
     * @param carType    信息分类（查看 CarType 需要的类型）
     * @param sort       查看 SFCSort 需要的类型
     */
    public void getPassengerList(int pageNumber, String areaId, CarType carType, SFCSort sort,
                                 ResultCallback<PageSFCInfoResp, ApiError> callback) {
        // Mirrors the driver check: only ALL and the two passenger-side car types are accepted.
        // Anything else fails with code 2001 and no request is sent.
        if (CarType.ALL != carType && CarType.TYPE_PASSENGER_WITH_CARGO != carType
                && CarType.TYPE_PASSENGER_WITH_PEOPLE != carType) {
            callback.onFail(new ApiException(2001, "carType 类型不匹配"));
            return;
        }

        // All three passenger sort values are allowed, while driver sorts are rejected.
        if (SFCSort.SORT_PASSENGER_NEWEST != sort && SFCSort.SORT_PASSENGER_RECENT != sort
                && SFCSort.SORT_PASSENGER_EVERYDAY != sort) {
            callback.onFail(new ApiException(2001, "sort 类型不匹配"));
            return;
        }


        // WITH_PEOPLE maps to "0", WITH_CARGO maps to "1", and ALL keeps "".
        String tempCarType = "";
        if (CarType.ALL != carType) {
            if (CarType.TYPE_PASSENGER_WITH_PEOPLE == carType) {
                tempCarType = "0";
            } else if (CarType.TYPE_PASSENGER_WITH_CARGO == carType) {
                tempCarType = "1";
            }
        }

        // NEWEST stays 1, RECENT becomes 2 and EVERYDAY becomes 3. For example, ALL with
        // SORT_PASSENGER_EVERYDAY sends type "", sort 3 and listType 1.
        int tempSort = 1;
        if (SFCSort.SORT_PASSENGER_RECENT == sort) {
            tempSort = 2;
        } else if (SFCSort.SORT_PASSENGER_EVERYDAY == sort) {
            tempSort = 3;
        }

        final int tempType = 1;
        loadPageInfo(pageNumber, areaId, tempType, tempCarType, tempSort, "", "", callback);
    }


    // 获取拼车模块配置
    public void getModuleConfig(ResultCallback<SfcarModuleConfigResp, ApiError> callback) {
        // Runs the same check chain as loadPageInfo and parses "info" into SfcarModuleConfigResp.
        apiService.getSfcarConfig().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if (null == body) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String errMsg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errMsg));
                    return;
                }

                JsonElement infoJE = body.get("info");
                if (infoJE.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                SfcarModuleConfigResp resp = new Gson().fromJson(infoJE.toString(), SfcarModuleConfigResp.class);
                callback.onSuccess(resp);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }


    // 获取广告列表
    public void getImageAds(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Runs the same check chain, but here "info" must be an object whose "list" member holds
        // the ads.
        apiService.getSfcarAdOne().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if (null == body) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String errMsg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errMsg));
                    return;
                }

                JsonElement infoJE = body.get("info");
                if (infoJE.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // getAsJsonObject requires "info" to be an object. A "list" that is JSON null is
                // reported with code -1.
                JsonElement listJE = infoJE.getAsJsonObject().get("list");
                if (listJE.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray listJA = listJE.getAsJsonArray();

                List<ImageAdResp> list = new ArrayList<>();
                // Each array element is parsed on its own, and the server's order is kept. An
                // empty array reaches onSuccess as an empty list, not as a failure.
                for (JsonElement childJE : listJA) {
                    ImageAdResp resp = new Gson().fromJson(childJE.toString(), ImageAdResp.class);
                    list.add(resp);
                }

                callback.onSuccess(list);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }
}
