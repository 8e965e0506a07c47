/*
 * Wraps one HTTP service in asynchronous calls that fetch or change listings, categories, areas,
 * comments, ads and announcements. Each public method builds a list of RequestParam name/value
 * pairs, passes it through getSignParams, and enqueues the result on the SignedApi proxy created
 * in the constructor. Reads go through query; the collect, reply, red-packet, follow, like and
 * comment calls go through submit. Every response passes the same gate: a non-2xx status, an empty
 * body or a state field other than 100 becomes onFail. Only after that gate is the info field
 * turned into the typed result handed to the caller's ResultCallback.
 */
package api2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.PageResoldInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldLevelTagResp;
import cn.calsaza.nativeui.server.resp.ResoldStaticsResp;
import cn.calsaza.nativeui.server.resp.SystemAnnounceInfoResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import api3.SignedApi;
import config.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The methods keep no per-request fields on the instance. Each call builds its own param list and
 * its own anonymous Callback, which captures the callback argument, so every result goes back to
 * the caller that started that request even though all calls share one service proxy.
 */
public class ResoldApiClient extends BaseServerClient {
    public final String TAG = ResoldApiClient.class.getSimpleName();
    /**
     * Retrofit proxy for SignedApi, assigned once in the constructor. Both query and submit take
     * the output of getSignParams and return a Call<JsonObject>. Every method enqueues that call
     * rather than executing it, so none of them block the thread that calls them.
     */
    private SignedApi service;

    /**
     * setClientParams runs first, with the base URL from CommonUtil and the app key and secret
     * from the AppConfig singleton. Those values are therefore already stored on the base class
     * when createRetrofit(context) builds the instance behind service. The context is used only
     * for these two lookups.
     */
    public ResoldApiClient(@Nonnull Context context) {
        super.setClientParams(CommonUtil.getBaseUrl(context), AppConfig.getInstance().getAppKey(),
                AppConfig.getInstance().getAppSecret());
        service = createRetrofit(context).create(SignedApi.class);
    }



    /**
     * Fetches the info/addr list for the given type, with son fixed to once, and delivers the info
     * array as AreaParamResp objects, one per element and in server order. For example, info
     * [{..},{..},{..}] yields a list of three. An empty array yields an empty list through
     * onSuccess, not onFail.
     */
    public void listAreas(String type, @NonNull callback.ResultCallback<List<AreaParamResp>, error.ApiError> callback
    ) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "addr"));
        params.add(new RequestParam("son", "once"));
        params.add(new RequestParam("type", type));
        // This returns at once, and the caller learns the outcome only through the callback. The
        // handler below is the response gate that every other method here repeats, with small
        // changes in how info is read.
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Retrofit's isSuccessful is true only for status 200 to 299. A 404, for example,
                // is reported as ApiException(404, reason phrase) before the body is looked at.
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                // A 2xx status can still leave body null; Retrofit does this for 204 and 205. The
                // value -1 marks this check and the other client-side checks, which keeps them
                // apart from the state codes the server sends.
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                // The server reports its own outcome in state, and only 100 counts as success. For
                // any other value, info is read as a plain string and forwarded with that state. A
                // reply with state 101 and an info text therefore becomes ApiException(101, that
                // text).
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    // An info of JSON null is still a failure even when state is 100, because
                    // there is nothing to map into the result list.
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    JsonArray infoArray = infoElement.getAsJsonArray();
                    List<AreaParamResp> resp = new ArrayList<>();

                    for (JsonElement e : infoArray) {
                        // Each element is turned back into JSON text with toString and parsed by a
                        // fresh Gson into AreaParamResp. The element's keys must therefore match
                        // the field names Gson uses for that class.
                        AreaParamResp f = new Gson().fromJson(e.toString(), AreaParamResp.class);
                        resp.add(f);
                    }
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network errors, timeouts, cancellation and bodies that could not be converted to
                // JsonObject all arrive here instead of at onResponse. The Throwable is wrapped as
                // it is, so the caller gets no state code in this case.
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Requests info/type with no filter and maps the info array to NavFuncResp items in order. It
     * shares its action with listNavFuncsByType, which only adds a type parameter.
     */
    public void listNavFuncs(
            callback.ResultCallback<List<NavFuncResp>, error.ApiError> callback
    ) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "type"));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    JsonArray infoArray = infoElement.getAsJsonArray();
                    List<NavFuncResp> resp = new ArrayList<>();

                    for (JsonElement e : infoArray) {
                        NavFuncResp f = new Gson().fromJson(e.toString(), NavFuncResp.class);
                        resp.add(f);
                    }
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Same action and parsing as listNavFuncs, plus a type parameter. That parameter is sent
     * without an emptiness check, unlike the optional filters of the listing methods further down.
     */
    public void listNavFuncsByType(String type,
            callback.ResultCallback<List<NavFuncResp>, error.ApiError> callback
    ) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "type"));
        params.add(new RequestParam("type", type));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    JsonArray infoArray = infoElement.getAsJsonArray();
                    List<NavFuncResp> resp = new ArrayList<>();

                    for (JsonElement e : infoArray) {
                        NavFuncResp f = new Gson().fromJson(e.toString(), NavFuncResp.class);
                        resp.add(f);
                    }
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Unlike the other list calls, the tags are not the info array itself. They are the label
     * array inside the first element of info, so the expected shape is info: [{label: [...]},
     * ...]. Any later elements of info are ignored.
     */
    public void listLevelTags(String id,
            @NonNull callback.ResultCallback<List<ResoldLevelTagResp>, error.ApiError> callback
    ) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "typeDetail"));
        params.add(new RequestParam("id", id));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    // The four checks run left to right and stop at the first false. An info that
                    // is missing, JSON null, not an array or empty therefore falls to the single
                    // "info is null" failure below. Example: info [] fails here, while info
                    // [{"label": []}] passes and yields an empty tag list.
                    if (null != infoElement
                            && !infoElement.isJsonNull()
                            && infoElement.isJsonArray()
                            && infoElement.getAsJsonArray().size() > 0) {
                        // Only index 0 is read, and getAsJsonObject treats that first entry as an
                        // object.
                        JsonObject labelObject = infoElement.getAsJsonArray().get(0).getAsJsonObject();
                        // Three cases produce the same "label is null" failure: the first entry
                        // has no label key, label is null, or label is not an array. The caller
                        // cannot tell these three cases apart.
                        if (labelObject.has("label")) {
                            JsonElement labelElement = labelObject.get("label");
                            if (null != labelElement
                                    && !labelElement.isJsonNull()
                                    && labelElement.isJsonArray()) {
                                JsonArray tagArray = labelElement.getAsJsonArray();
                                List<ResoldLevelTagResp> tagResps = new ArrayList<>();
                                for (JsonElement el : tagArray) {
                                    // Each tag element is parsed on its own into
                                    // ResoldLevelTagResp, so the order of tagResps matches the
                                    // label array.
                                    ResoldLevelTagResp resp = new Gson().fromJson(el.toString(), ResoldLevelTagResp.class);
                                    tagResps.add(resp);
                                }
                                callback.onSuccess(tagResps);
                            } else {
                                callback.onFail(new error.ApiException(-1, "label is null"));
                            }
                        } else {
                            callback.onFail(new error.ApiException(-1, "label is null"));
                        }
                    } else {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Paged listing on info/ilist_v2 with a fixed page size of 10, the caller's coordinates and
     * rec set to 1. lat and lng are always sent. The six filter strings are added only when
     * non-empty, so a caller clears a filter by passing null or "" rather than a placeholder.
     */
    public void listRecommendedResold(int page, String lat, String lng, String typeid, String distance,
            String addrId, String nature, String label, String title,
            @NonNull callback.ResultCallback<PageResoldInfoResp, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "ilist_v2"));
        // page is sent as given, with no range check; page 3 becomes the string "3".
        params.add(new RequestParam("page", String.valueOf(page)));
        // Page size is fixed at 10 here; listRecResold is the only method in this class that asks
        // for 20.
        params.add(new RequestParam("pageSize", "10"));
        params.add(new RequestParam("lng", lng));
        params.add(new RequestParam("lat", lat));
        params.add(new RequestParam("rec", "1"));

        // TextUtils.isEmpty is true for both null and zero length. Example: typeid "", distance
        // "5" and the other filters null add only distance=5. The request then has eight
        // parameters: service, action, page, pageSize, lng, lat, rec and distance.
        if (!TextUtils.isEmpty(typeid)) {
            params.add(new RequestParam("typeid", typeid));
        }
        if (!TextUtils.isEmpty(distance)) {
            params.add(new RequestParam("distance", distance));
        }
        if (!TextUtils.isEmpty(addrId)) {
            // The Java name addrId is sent under the lower-case key addrid.
            params.add(new RequestParam("addrid", addrId));
        }
        if (!TextUtils.isEmpty(nature)) {
            params.add(new RequestParam("nature", nature));
        }
        if (!TextUtils.isEmpty(label)) {
            params.add(new RequestParam("label", label));
        }
        if (!TextUtils.isEmpty(title)) {
            params.add(new RequestParam("title", title));
        }
        // The response goes through the same gate as listAreas but ends in a single object parse
        // instead of an array loop.
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    // The whole info value, not its elements, becomes one PageResoldInfoResp, so
                    // info must be a JSON object with the fields that class maps.
                    PageResoldInfoResp resp = new Gson().fromJson(infoElement.toString(),
                            PageResoldInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Variant of the ilist_v2 listing with no location and no filters. pageSize is 20 rather than
     * 10. It sends both orderby 1 and rec 1, a pairing no other listing method here uses.
     */
    public void listRecResold(int page, @NonNull callback.ResultCallback<PageResoldInfoResp, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "ilist_v2"));
        params.add(new RequestParam("page", String.valueOf(page)));
        params.add(new RequestParam("pageSize", "20"));
        params.add(new RequestParam("orderby", "1"));
        params.add(new RequestParam("rec", "1"));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    PageResoldInfoResp resp = new Gson().fromJson(infoElement.toString(),
                            PageResoldInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Same parameters and parsing as listRecommendedResold, except that rec is replaced by orderby
     * 1. The filter rules are identical, so a caller can switch between the two without changing
     * its arguments.
     */
    public void listResoldByDistance(int page, String lat, String lng, String typeid, String distance,
            String addrId, String nature, String label, String title,
            @NonNull callback.ResultCallback<PageResoldInfoResp, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "ilist_v2"));
        params.add(new RequestParam("page", String.valueOf(page)));
        params.add(new RequestParam("pageSize", "10"));
        params.add(new RequestParam("lng", lng));
        params.add(new RequestParam("lat", lat));
        // orderby is the only parameter that sets this request apart from the other ilist_v2
        // listings that take coordinates, so changing it changes which listing this method
        // mirrors.
        params.add(new RequestParam("orderby", "1"));

        if (!TextUtils.isEmpty(typeid)) {
            params.add(new RequestParam("typeid", typeid));
        }
        if (!TextUtils.isEmpty(distance)) {
            params.add(new RequestParam("distance", distance));
        }
        if (!TextUtils.isEmpty(addrId)) {
            params.add(new RequestParam("addrid", addrId));
        }
        if (!TextUtils.isEmpty(nature)) {
            params.add(new RequestParam("nature", nature));
        }
        if (!TextUtils.isEmpty(label)) {
            params.add(new RequestParam("label", label));
        }
        if (!TextUtils.isEmpty(title)) {
            params.add(new RequestParam("title", title));
        }
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    PageResoldInfoResp resp = new Gson().fromJson(infoElement.toString(),
                            PageResoldInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Same signature and filters again, with orderby 9 instead of 1. When every filter is empty,
     * the request differs from listResoldByDistance only in the orderby value.
     */
    public void searchResold(int page, String lat, String lng, String typeid, String distance,
            String addrId, String nature, String label, String title,
            @NonNull callback.ResultCallback<PageResoldInfoResp, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "ilist_v2"));
        params.add(new RequestParam("page", String.valueOf(page)));
        params.add(new RequestParam("pageSize", "10"));
        params.add(new RequestParam("lng", lng));
        params.add(new RequestParam("lat", lat));
        params.add(new RequestParam("orderby", "9"));

        if (!TextUtils.isEmpty(typeid)) {
            params.add(new RequestParam("typeid", typeid));
        }
        if (!TextUtils.isEmpty(distance)) {
            params.add(new RequestParam("distance", distance));
        }
        if (!TextUtils.isEmpty(addrId)) {
            params.add(new RequestParam("addrid", addrId));
        }
        if (!TextUtils.isEmpty(nature)) {
            params.add(new RequestParam("nature", nature));
        }
        if (!TextUtils.isEmpty(label)) {
            params.add(new RequestParam("label", label));
        }
        if (!TextUtils.isEmpty(title)) {
            params.add(new RequestParam("title", title));
        }
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    PageResoldInfoResp resp = new Gson().fromJson(infoElement.toString(),
                            PageResoldInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Loads one page of comments for pid from member/getChildCommenton, ten per page with son set
     * to 1. info is parsed into the same PageResoldCommentResp type that listComments returns, so
     * both can feed the same display code.
     */
    public void fetchReplies(String pid, int page,
            callback.ResultCallback<PageResoldCommentResp, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "getChildCommenton"));
        params.add(new RequestParam("pageSize", "10"));
        params.add(new RequestParam("son", "1"));
        params.add(new RequestParam("page", String.valueOf(page)));
        params.add(new RequestParam("pid", pid));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    PageResoldCommentResp resp = new Gson().fromJson(infoElement.toString(),
                            PageResoldCommentResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Fetches a single listing by id. It is stricter than the list calls. An info that is an array
     * or a primitive is rejected along with JSON null, all under the "info is null" message,
     * before Gson builds a ResoldDetailInfoResp.
     */
    public void getResoldDetail(String id,
            callback.ResultCallback<ResoldDetailInfoResp, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "detail"));
        params.add(new RequestParam("id", id));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()
                            || !infoElement.isJsonObject()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    ResoldDetailInfoResp resp = new Gson().fromJson(infoElement.toString(),
                            ResoldDetailInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Top-level comments for item aid with type info-detail, ten per page and son set to 1.
     * sendComment posts under the same type and aid key. fetchReplies uses a separate action keyed
     * by pid instead of aid.
     */
    public void listComments(String aid, int page,
            callback.ResultCallback<PageResoldCommentResp, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "getComment"));
        params.add(new RequestParam("type", "info-detail"));
        params.add(new RequestParam("pageSize", "10"));
        params.add(new RequestParam("son", "1"));
        params.add(new RequestParam("page", String.valueOf(page)));
        params.add(new RequestParam("aid", aid));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    PageResoldCommentResp resp = new Gson().fromJson(infoElement.toString(),
                            PageResoldCommentResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Listing for one user: uid plus orderby 1 and a page size of 10, with no coordinates. userId
     * is sent whether or not it is empty.
     */
    public void listResoldByUser(int page, String userId,
            @NonNull callback.ResultCallback<PageResoldInfoResp, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "ilist_v2"));
        params.add(new RequestParam("page", String.valueOf(page)));
        params.add(new RequestParam("pageSize", "10"));
        params.add(new RequestParam("orderby", "1"));
        params.add(new RequestParam("uid", userId));

        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    PageResoldInfoResp resp = new Gson().fromJson(infoElement.toString(),
                            PageResoldInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Like listResoldByUser, but with typeid added and no orderby. Both uid and typeid are sent
     * even when empty, unlike the filter methods that skip empty values.
     */
    public void listResoldByUserType(int page, String userId, String typeId,
            @NonNull callback.ResultCallback<PageResoldInfoResp, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "ilist_v2"));
        params.add(new RequestParam("page", String.valueOf(page)));
        params.add(new RequestParam("pageSize", "10"));
        params.add(new RequestParam("uid", userId));
        params.add(new RequestParam("typeid", typeId));

        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    PageResoldInfoResp resp = new Gson().fromJson(infoElement.toString(),
                            PageResoldInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Reads info/infoCount. info is read as an array, and only its first element is parsed into
     * ResoldStaticsResp.
     */
    public void getResoldStatics(callback.ResultCallback<ResoldStaticsResp, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "infoCount"));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    JsonArray infoArray = infoElement.getAsJsonArray();
                    // An empty array is reported as "info is null" rather than as an empty result.
                    // With info [{...},{...}], the second entry is ignored.
                    if (infoArray.isJsonNull() || infoArray.size() <= 0) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    ResoldStaticsResp resp = new Gson().fromJson(infoArray.get(0).toString(),
                            ResoldStaticsResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Asks siteConfig/adv for the info-model slot named by the fixed title string and returns info
     * as a SystemAnnounceInfoResp. It shares service, action and model with listAdsFirst and
     * listAdsSecond. Only the title value picks which slot comes back.
     */
    public void getAnnounce(
            callback.ResultCallback<SystemAnnounceInfoResp, error.ApiError> callback
    ) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "adv"));
        params.add(new RequestParam("model", "info"));
        params.add(new RequestParam("title", "分类信息_移动端公告"));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    // A missing info key makes JsonObject.get return null, so null is checked here
                    // along with JSON null. Most other methods in this class check only
                    // isJsonNull.
                    if (infoElement == null || infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }

                    // Gson.fromJson(JsonElement, Class) reads the tree directly, without the
                    // toString and re-parse step used by the other methods.
                    SystemAnnounceInfoResp resp = new Gson().fromJson(infoElement,
                            SystemAnnounceInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Returns the ad entries for its fixed title string. The ads sit one level deeper than in
     * listAreas: info must be an object whose list field is an array, as in info {list: [...]}.
     */
    public void listAdsSecond(
            callback.ResultCallback<List<ImageAdResp>, error.ApiError> callback
    ) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "adv"));
        params.add(new RequestParam("model", "info"));
        params.add(new RequestParam("title", "APP_分类信息_首页_广告二"));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    // getAsJsonObject treats info as an object here, and the list key is then read
                    // from it.
                    JsonElement listElement = infoElement.getAsJsonObject().get("list");
                    // A list field of JSON null fails with "list is null". Example: info {list:
                    // [a, b]} gives two ImageAdResp in that order, and list [] gives an empty list
                    // through onSuccess.
                    if (listElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray infoArray = listElement.getAsJsonArray();
                    List<ImageAdResp> resp = new ArrayList<>();

                    for (JsonElement e : infoArray) {
                        ImageAdResp f = new Gson().fromJson(e.toString(), ImageAdResp.class);
                        resp.add(f);
                    }
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Same request and parsing as listAdsSecond; the two methods differ only in the title string
     * sent.
     */
    public void listAdsFirst(
            callback.ResultCallback<List<ImageAdResp>, error.ApiError> callback
    ) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "adv"));
        params.add(new RequestParam("model", "info"));
        params.add(new RequestParam("title", "APP_分类信息_首页_广告一"));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement listElement = infoElement.getAsJsonObject().get("list");
                    if (listElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "list is null"));
                        return;
                    }
                    JsonArray infoArray = listElement.getAsJsonArray();
                    List<ImageAdResp> resp = new ArrayList<>();

                    for (JsonElement e : infoArray) {
                        ImageAdResp f = new Gson().fromJson(e.toString(), ImageAdResp.class);
                        resp.add(f);
                    }
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Adds or removes item id through member/collect with module info and temp detail. isAdd true
     * sends type add, and false sends type del. The result is info as raw JSON text.
     */
    public void collectInfo(boolean isAdd, String id,
            callback.ResultCallback<String, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "collect"));
        params.add(new RequestParam("type", isAdd ? "add" : "del"));
        params.add(new RequestParam("module", "info"));
        params.add(new RequestParam("temp", "detail"));
        params.add(new RequestParam("id", id));
        // This goes through submit rather than query, like the other calls here that send a user
        // action.
        service.submit(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    // toString gives JSON text, so a string info such as ok reaches the caller
                    // with its quotes, as "\"ok\"". robRedPacket and sendComment use getAsString
                    // instead and would pass plain ok.
                    callback.onSuccess(infoElement.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Posts message as a reply to comment id, with check set to 1. Success always carries an empty
     * string. info is not read on success, so any data the server returns then is dropped.
     */
    public void replyComment(String id, String message,
            callback.ResultCallback<String, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "replyCommenton"));
        params.add(new RequestParam("check", "1"));
        params.add(new RequestParam("id", id));
        params.add(new RequestParam("content", message));
        service.submit(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    // The caller gets "" here no matter what info holds, so success can be told
                    // from failure only by which callback method runs.
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Sends desc, uid and id to info/robHongBao through submit and hands back info as a plain
     * string.
     */
    public void robRedPacket(String desc, String uid, String id,
            callback.ResultCallback<String, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "robHongBao"));
        params.add(new RequestParam("desc", desc));
        params.add(new RequestParam("uid", uid));
        params.add(new RequestParam("id", id));
        service.submit(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    // As in getAnnounce, a missing info key is checked as well as JSON null.
                    if (infoElement == null || infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    // getAsString unwraps a JSON primitive, so a number such as 5 arrives as "5"
                    // and a string arrives without quotes.
                    callback.onSuccess(infoElement.getAsString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Reads share data for item id through query and returns info as JSON text. If info is an
     * object, the caller must parse that text itself.
     */
    public void getShareInfo(String id, callback.ResultCallback<String, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "shareInfo"));
        params.add(new RequestParam("id", id));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }

                    callback.onSuccess(infoElement.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Loads a store record by id. Unlike getResoldDetail, a non-object info gets its own message
     * that carries the received JSON, for example "info is not object:[]" for an empty array.
     */
    public void getStoreDetail(String id, callback.ResultCallback<ResoldBusinessInfoResp,
            error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "getStoreDetail"));
        params.add(new RequestParam("id", id));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    // This check runs only after JSON null is ruled out, so null and wrong-shape
                    // replies reach the caller with different messages.
                    if (!infoElement.isJsonObject()) {
                        callback.onFail(new error.ApiException(-1, "info is not object:" + infoElement.toString()));
                        return;
                    }
                    ResoldBusinessInfoResp resp = new Gson().fromJson(infoElement.toString(),
                            ResoldBusinessInfoResp.class);
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Sends member/followMember for id and returns info as JSON text. No direction flag is sent,
     * unlike collectInfo's type add or del.
     */
    public void followMember(String id, callback.ResultCallback<String, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "followMember"));
        params.add(new RequestParam("id", id));
        service.submit(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    callback.onSuccess(infoElement.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * unlikeComment and likeComment differ only in the type value, "del" here and "add"
     * below.
     */
    public void unlikeComment(String id, callback.ResultCallback<String, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "dingComment"));
        params.add(new RequestParam("type", "del"));
        params.add(new RequestParam("id", id));
        // Sent through submit; info comes back as JSON text, the same way as in collectInfo and
        // followMember.
        service.submit(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                    @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    // Because toString is used, a string info reaches the caller with its
                    // surrounding quotes.
                    callback.onSuccess(infoElement.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Mirror of unlikeComment, sending type "add".
     */
    public void likeComment(String id, callback.ResultCallback<String, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "dingComment"));
        params.add(new RequestParam("type", "add"));
        params.add(new RequestParam("id", id));
        // Same submit path and response handling as unlikeComment.
        service.submit(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                    @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    callback.onSuccess(infoElement.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Posts a top-level comment on item aid with type info-detail, the same type that listComments
     * reads. On success, info is passed on through getAsString.
     */
    public void sendComment(String aid, String message,
            callback.ResultCallback<String, error.ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "sendComment"));
        params.add(new RequestParam("type", "info-detail"));
        params.add(new RequestParam("aid", aid));
        params.add(new RequestParam("content", message));
        service.submit(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call,
                    @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String msg = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, msg));
                } else {
                    JsonElement infoElement = body.get("info");
                    if (infoElement.isJsonNull()) {
                        callback.onFail(new error.ApiException(-1, "info is null"));
                        return;
                    }
                    // Unlike collectInfo and the like calls, the text is unwrapped, so a string
                    // info arrives without quotes.
                    callback.onSuccess(infoElement.getAsString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Reports a view of item id through info/updateClick. There is no callback parameter and both
     * handlers are empty. HTTP errors, server state and network failures are therefore all
     * invisible to the caller, who cannot learn whether the request landed.
     */
    public void updateClick(String id) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "info"));
        params.add(new RequestParam("action", "updateClick"));
        params.add(new RequestParam("id", id));
        service.query(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
