/*
 * Wraps the mall endpoints of the shop backend behind asynchronous methods that each report to a
 * ResultCallback, either onSuccess with mapped response objects or onFail with an ApiException.
 * Most methods build a list of RequestParam entries naming a service and an action, pass it
 * through getSignParams from BaseServerClient, and send the result with signedService.request. A
 * few call dedicated methods on plainService instead. Most response handlers check the HTTP
 * status, then a non-null body, then a "state" field equal to 100, then the shape of "info" (an
 * array, an object, or an object holding "list"), and only then map with Gson. Each method returns
 * as soon as the call is enqueued, and its result arrives later in the callback.
 */
package api2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import api3.ShopApi;
import api3.SignedApi;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.FlashSaleChangCiResp;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallAnnounceInfoResp;
import cn.calsaza.nativeui.server.resp.MallCellModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MallCouponResp;
import cn.calsaza.nativeui.server.resp.MallFlashSaleResp;
import cn.calsaza.nativeui.server.resp.MallListBrandResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.nativeui.server.resp.MallModuleConfigResp;
import cn.calsaza.nativeui.server.resp.MallNewsResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageMallListBusinessResp;
import cn.calsaza.nativeui.server.resp.PageMallListCommodityResp;
import cn.calsaza.nativeui.server.resp.PageMallLocalTuanResp;
import cn.calsaza.nativeui.server.resp.PageMallSelectionCommodityResp;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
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

import error.ApiError;
import error.ApiException;
import callback.ResultCallback;
import config.AppConfig;

/**
 * Each instance holds two Retrofit service proxies built from the Context it is given, plus the
 * client credentials it registers on the base class. No method in this class writes a field after
 * construction. Request-specific data lives only in local parameter lists and in the anonymous
 * callbacks.
 */
public class MallApi extends BaseServerClient {
    /**
     * Generic endpoint proxy. Every method that builds a RequestParam list sends it here through
     * request(getSignParams(params)), so one proxy serves many actions, told apart only by their
     * parameters.
     */
    private SignedApi signedService;//需要签名参数的接口
    /**
     * Proxy with a dedicated method per endpoint (getSysTime, getNotices, getCouponList, getNews,
     * getStoreMap, getCoupon). The arguments of these calls go straight to the proxy method, with
     * no getSignParams step in this class.
     */
    private ShopApi plainService;//不需要签名参数的接口
    /**
     * Public simple class name. No method in this class reads it.
     */
    public final String tag = MallApi.class.getSimpleName();

    /**
     * The Context must be non-null. It is used to build both Retrofit instances and to obtain the
     * client id through CommonUtil.
     */
    public MallApi(@Nonnull Context context) {
        // The plain proxy is built before setClientParams runs. None of its calls in this class go
        // through getSignParams.
        plainService = createRetrofit(context).create(ShopApi.class);

        // The device-derived client id and the key and secret from the AppConfig singleton are
        // registered here, in the constructor. They are therefore in place before any request
        // method below can call getSignParams.
        super.setClientParams(CommonUtil.getClientId(context), AppConfig.getInstance().getClientKey(), AppConfig.getInstance().getClientSecret());
        // A second createRetrofit call produces the Retrofit instance for the signed proxy, which
        // is created after the credentials are set.
        signedService = createRetrofit(context).create(SignedApi.class);
    }

    /**
     * Fetches region entries for one level, sending level under the key "type". "info" must be a
     * JSON array, and each object entry becomes an AreaParamResp. An empty array reaches onSuccess
     * as an empty list, not as a failure.
     */
    @SuppressWarnings("unchecked")
    public void getAreaList(String level, @NonNull ResultCallback<List<AreaParamResp>, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "addr"));
        params.add(new RequestParam("type", level));
        // getSignParams turns the plain list into the list that is actually sent. enqueue returns
        // at once, and Retrofit later invokes exactly one of onResponse or onFailure.
        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx HTTP status is reported with the HTTP code and reason phrase before
                // the body is examined.
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                // Retrofit can yield a null body even for a 2xx status, for example on 204. That
                // case is reported with the local code -1, which is used throughout this class for
                // shape problems found on the client side.
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // "state" is the backend's own result code, and only 100 counts as success. Any
                // other value is passed on as the ApiException code, with "info" read as the
                // message text.
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                // On success this action must return an array in "info". A missing key, JSON null,
                // or an object all fail with -1 and the message "info is null".
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonArray jsonArray = infoJson.getAsJsonArray();
                List<AreaParamResp> areaParamResps = new ArrayList<>();
                for (JsonElement infoElement : jsonArray) {
                    // Null and non-object entries are skipped without error, so the returned list
                    // can be shorter than the array. For example, [{...}, null, "x"] yields a
                    // single AreaParamResp.
                    if (infoElement != null && !infoElement.isJsonNull() && infoElement.isJsonObject()) {
                        areaParamResps.add(new Gson().fromJson(infoElement, AreaParamResp.class));
                    }
                }
                resultCallback.onSuccess(areaParamResps);
            }

            // Transport problems such as no connection, timeouts, or exceptions thrown while
            // converting the body end up here. They are wrapped with the Throwable itself rather
            // than a numeric code.
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests the flash-sale session configuration (action getConfigtime, gettype=1). Only the
     * first element of the "info" array is returned, mapped to FlashSaleChangCiResp.
     */
    public void getFlashSaleSessions(@NonNull ResultCallback<FlashSaleChangCiResp, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "getConfigtime"));
        params.add(new RequestParam("gettype", "1"));
        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                // The session list must arrive as an array. An object or missing "info" fails with
                // -1 before any mapping is attempted.
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonArray jsonArray = infoJson.getAsJsonArray();
                // An empty array also counts as a failure and reuses the "info is null" message.
                // As a result, onSuccess only ever receives a mapped object.
                if (jsonArray.size() <= 0) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Entries after index 0 are ignored, so a response with three sessions yields only
                // the first.
                FlashSaleChangCiResp resp = new Gson().fromJson(jsonArray.get(0), FlashSaleChangCiResp.class);
                resultCallback.onSuccess(resp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads flash-sale products for the session passed as changci. huodongtype is fixed at 1 and
     * pageSize at 10, and no page parameter is sent. The product list is read from info.list.
     */
    @SuppressWarnings("unchecked")
    public void getFlashSaleProducts(String changci, ResultCallback<List<MallFlashSaleResp>, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "proHuodongList"));
        params.add(new RequestParam("huodongtype", "1"));
        // changci is forwarded as given, with no empty check, unlike the optional filters in
        // getBusinessPage and getCommodityPage.
        params.add(new RequestParam("changci", changci));
        params.add(new RequestParam("pageSize", "10"));
        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                // Here "info" must be an object wrapping the list. The wrapper and its "list"
                // field are checked separately, with different messages, so the two failures can
                // be told apart in onFail.
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonElement listJson = infoJson.getAsJsonObject().get("list");
                if (listJson == null || listJson.isJsonNull() || !listJson.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJson.getAsJsonArray();
                List<MallFlashSaleResp> flashSaleResps = new ArrayList<>();
                // Each object entry is mapped to MallFlashSaleResp, and other entries are skipped.
                for (JsonElement listElement : jsonArray) {
                    if (listElement != null && !listElement.isJsonNull() && listElement.isJsonObject()) {
                        MallFlashSaleResp resp = new Gson().fromJson(listElement, MallFlashSaleResp.class);
                        flashSaleResps.add(resp);
                    }
                }
                resultCallback.onSuccess(flashSaleResps);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }


    /**
     * Fetches the server time through plainService.getSysTime. Unlike the other handlers, it
     * checks neither "state" nor "info". It maps the entire body to FlashSaleTimeResp, so that
     * class reads top-level keys of the response.
     */
    public void getFlashSaleTime(@NonNull ResultCallback<FlashSaleTimeResp, ApiError> resultCallback) {
        plainService.getSysTime().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // A body with any top-level shape reaches this point once HTTP and non-null checks
                // pass. Which fields get filled depends only on the keys Gson finds.
                FlashSaleTimeResp resp = new Gson().fromJson(jsonResponse, FlashSaleTimeResp.class);
                resultCallback.onSuccess(resp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads one page of local group-buy entries near the given coordinates. pagetype=1, rec=1 and
     * pageSize=10 are fixed, and the user coordinates travel as userlat and userlng. The whole
     * "info" object is mapped in one step to PageMallLocalTuanResp.
     */
    @SuppressWarnings("unchecked")
    public void getLocalTuanPage(int page, String lat, String lng,
                                 ResultCallback<PageMallLocalTuanResp, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "tuanSlist"));
        params.add(new RequestParam("pagetype", "1"));
        params.add(new RequestParam("rec", "1"));
        params.add(new RequestParam("pageSize", "10"));
        params.add(new RequestParam("userlat", lat));
        params.add(new RequestParam("userlng", lng));
        // page is converted with String.valueOf, so 3 is sent as "3". lat and lng are sent as
        // given, with no empty check.
        params.add(new RequestParam("page", String.valueOf(page)));
        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                // This action returns an object, not an array, in "info". An array here fails with
                // -1.
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Any list and paging data the page response carries come from keys inside "info",
                // not from the top level.
                PageMallLocalTuanResp pageMallLocalTuanResp = new Gson().fromJson(infoJson, PageMallLocalTuanResp.class);
                resultCallback.onSuccess(pageMallLocalTuanResp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }


    /**
     * Fetches announcements of the given type through plainService.getNotices, which takes type
     * directly rather than through a signed parameter list. Entries are read from info.list and
     * mapped to MallAnnounceInfoResp.
     */
    public void getAnnouncements(String type, @NonNull ResultCallback<List<MallAnnounceInfoResp>, ApiError> resultCallback) {
        plainService.getNotices(type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                // The same two-level check as the other list endpoints applies: "info" must be an
                // object and its "list" an array.
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonElement listJson = infoJson.getAsJsonObject().get("list");
                if (listJson == null || listJson.isJsonNull() || !listJson.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJson.getAsJsonArray();
                List<MallAnnounceInfoResp> announceInfoResps = new ArrayList<>();
                // Non-object entries are dropped, and each object becomes its own
                // MallAnnounceInfoResp.
                for (JsonElement listElement : jsonArray) {
                    if (listElement != null && !listElement.isJsonNull() && listElement.isJsonObject()) {
                        MallAnnounceInfoResp resp = new Gson().fromJson(listElement, MallAnnounceInfoResp.class);
                        announceInfoResps.add(resp);
                    }
                }
                resultCallback.onSuccess(announceInfoResps);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests action kanSuccessList and reduces each object in the "info" array to its "nickname"
     * string, discarding all other fields.
     */
    public void getNotices(ResultCallback<List<String>, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "kanSuccessList"));
        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                // This action must return an array directly in "info", with no "list" wrapper.
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonArray jsonArray = infoJson.getAsJsonArray();
                List<String> nickNames = new ArrayList<>();
                for (JsonElement infoElement : jsonArray) {
                    if (infoElement != null && !infoElement.isJsonNull() && infoElement.isJsonObject()) {
                        JsonElement nickNameJson = infoElement.getAsJsonObject().get("nickname");
                        // A missing or JSON-null nickname becomes the empty string, so the entry
                        // still appears. For example, [{"nickname":"a"},{}] yields ["a", ""],
                        // while a null array entry is skipped entirely.
                        nickNames.add(nickNameJson == null || nickNameJson.isJsonNull() ? "" : nickNameJson.getAsString());
                    }
                }
                resultCallback.onSuccess(nickNames);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Requests the brand list (action probrand) and maps each object in info.list to
     * MallListBrandResp.
     */
    @SuppressWarnings("unchecked")
    public void getMallBrands(ResultCallback<List<MallListBrandResp>, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "probrand"));
        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonElement listJson = infoJson.getAsJsonObject().get("list");
                // "list" must be an array. A missing "list" inside a valid "info" object fails
                // with "list is null".
                if (listJson == null || listJson.isJsonNull() || !listJson.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJson.getAsJsonArray();
                List<MallListBrandResp> mallBrandList = new ArrayList<>();
                for (JsonElement listElement : jsonArray) {
                    if (listElement != null && !listElement.isJsonNull() && listElement.isJsonObject()) {
                        // Each entry is turned into its JSON text with toString and parsed from
                        // that text, not passed to Gson as a tree.
                        MallListBrandResp mallBrandResp = new Gson().fromJson(listElement.toString(), MallListBrandResp.class);
                        mallBrandList.add(mallBrandResp);
                    }
                }
                resultCallback.onSuccess(mallBrandList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Uses action "type" with gettype=all. getNavFuncs uses the same action with nav=1 instead
     * and maps its result to NavFuncResp.
     */
    public void getLowerCategories(@NonNull ResultCallback<List<MallLowerCategoryResp>, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "type"));
        params.add(new RequestParam("gettype", "all"));

        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                // Category entries arrive as a plain array in "info", with no "list" wrapper.
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // An empty array produces an empty list through onSuccess.
                JsonArray jsonArray = infoJson.getAsJsonArray();
                List<MallLowerCategoryResp> lowerCategoryRespList = new ArrayList<>();
                for (JsonElement infoElement : jsonArray) {
                    if (infoElement != null && !infoElement.isJsonNull() && infoElement.isJsonObject()) {
                        lowerCategoryRespList.add(new Gson().fromJson(infoElement, MallLowerCategoryResp.class));
                    }
                }
                resultCallback.onSuccess(lowerCategoryRespList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * This is one of four "adv" requests that differ only in title. This one maps "info" as a
     * single ad object, as getSingleImageAd does.
     */
    public void getCategoryAd(@NonNull ResultCallback<ImageAdResp, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "adv"));
        params.add(new RequestParam("model", "shop"));
        // The title string selects the ad slot on the server and is sent exactly as written,
        // including its non-ASCII characters.
        params.add(new RequestParam("title", "APP_在线商城_分类列表_广告一"));

        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                // This slot must return a single object in "info". An array-shaped "info" fails
                // here with -1 instead of being mapped.
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The whole "info" object is mapped at once. Unlike getImageAds, no "list" key is
                // read.
                ImageAdResp imageAdResp = new Gson().fromJson(infoJson, ImageAdResp.class);
                resultCallback.onSuccess(imageAdResp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches which promotion modules are open (action huodongOpen). info.list must be an object
     * and is mapped to MallCellModuleInfoResp. Counts from info.pageinfo are then copied in
     * through setters.
     */
    @SuppressWarnings("unchecked")
    public void getCellModuleInfo(@NonNull ResultCallback<MallCellModuleInfoResp, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "huodongOpen"));
        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonElement listJson = infoJson.getAsJsonObject().get("list");
                // Unlike every other method here, "list" is checked as an object rather than an
                // array, because it is mapped to a single response.
                if (listJson == null || listJson.isJsonNull() || !listJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                MallCellModuleInfoResp cellModuleInfoResp = new Gson().fromJson(listJson, MallCellModuleInfoResp.class);
                // pageinfo is optional. If it is absent, null, or not an object, the response is
                // delivered without calling any count setter.
                JsonElement pageinfoJson = infoJson.getAsJsonObject().get("pageinfo");
                if (pageinfoJson != null && !pageinfoJson.isJsonNull() && pageinfoJson.isJsonObject()) {
                    JsonObject pageinfoObj = pageinfoJson.getAsJsonObject();
                    // Each count defaults to 0 when its key is missing. For example, a pageinfo of
                    // {"kanCount":3,"miaoCount":2} gives a bargain count of 3, a second-kill count
                    // of 2, and 0 for the pintuan, flash-sale and hot-tuan counts.
                    int bargainCount = pageinfoObj.has("kanCount") ? pageinfoObj.get("kanCount").getAsInt() : 0;
                    cellModuleInfoResp.setBargainCount(bargainCount);

                    int pintuanCount = pageinfoObj.has("tehuiCount") ? pageinfoObj.get("tehuiCount").getAsInt() : 0;
                    cellModuleInfoResp.setPintuanCount(pintuanCount);

                    int flashSaleCount = pageinfoObj.has("qiangCount") ? pageinfoObj.get("qiangCount").getAsInt() : 0;
                    cellModuleInfoResp.setFlashSaleCount(flashSaleCount);

                    int hotTuanCount = pageinfoObj.has("tuangouCount") ? pageinfoObj.get("tuangouCount").getAsInt() : 0;
                    cellModuleInfoResp.setHotTuanCount(hotTuanCount);

                    int secondKillCount = pageinfoObj.has("miaoCount") ? pageinfoObj.get("miaoCount").getAsInt() : 0;
                    cellModuleInfoResp.setSecondKillCount(secondKillCount);
                }
                // onSuccess runs after all setters, so callers always see the counts already
                // applied when pageinfo was present.
                resultCallback.onSuccess(cellModuleInfoResp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches the coupon list through plainService.getCouponList, which takes no arguments here.
     * Each object in info.list is mapped to MallCouponResp from its JSON text.
     */
    @SuppressWarnings("unchecked")
    public void getCoupons(ResultCallback<List<MallCouponResp>, ApiError> resultCallback) {
        plainService.getCouponList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                // The coupon response follows the object-with-list shape. Either level being
                // missing or of the wrong type fails with -1.
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonElement listJson = infoJson.getAsJsonObject().get("list");
                if (listJson == null || listJson.isJsonNull() || !listJson.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJson.getAsJsonArray();
                List<MallCouponResp> couponResps = new ArrayList<>();
                for (JsonElement infoElement : jsonArray) {
                    if (infoElement != null && !infoElement.isJsonNull() && infoElement.isJsonObject()) {
                        // Entries are parsed from their toString text, the same way getMallBrands
                        // handles brands.
                        MallCouponResp couponResp = new Gson().fromJson(infoElement.toString(), MallCouponResp.class);
                        couponResps.add(couponResp);
                    }
                }
                resultCallback.onSuccess(couponResps);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads one page of stores near the given coordinates, with pageSize fixed at 20 rather than
     * the 10 used by the other paged methods. Each optional filter argument is appended only when
     * it holds a value, so null or "" leaves that filter out entirely. "info" is mapped whole to
     * PageMallListBusinessResp.
     */
    @SuppressWarnings("unchecked")
    public void getBusinessPage(int page,
                                String lat,
                                String lng,
                                String orderBy, String regionId,
                                boolean deliver,
                                String categoryId,
                                String childCategoryId,
                                String openTime,
                                String title,
                                ResultCallback<PageMallListBusinessResp, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();

        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "store"));
        params.add(new RequestParam("pageSize", "20"));
        // The store request sends the coordinates as "lat" and "lng", whereas the commodity and
        // group-buy requests use "userlat" and "userlng".
        params.add(new RequestParam("lat", lat));
        params.add(new RequestParam("lng", lng));
        params.add(new RequestParam("page", String.valueOf(page)));

        // TextUtils.isEmpty treats null and "" the same way. For example, regionId "" with orderBy
        // "1" adds an orderby entry but no addrid.
        if (!TextUtils.isEmpty(regionId)) {
            params.add(new RequestParam("addrid", regionId));
        }
        if (!TextUtils.isEmpty(orderBy)) {
            params.add(new RequestParam("orderby", orderBy));
        }
        // deliver is a flag. true adds tc=1, while false adds nothing rather than tc=0.
        if (deliver) {
            params.add(new RequestParam("tc", "1"));
        }
        // categoryId is sent under "industry" and childCategoryId under "discount". The wire keys
        // differ from the argument names, so both must stay paired when either side changes.
        if (!TextUtils.isEmpty(categoryId)) {
            params.add(new RequestParam("industry", categoryId));
        }
        if (!TextUtils.isEmpty(childCategoryId)) {
            params.add(new RequestParam("discount", childCategoryId));
        }
        if (!TextUtils.isEmpty(openTime)) {
            params.add(new RequestParam("opentime", openTime));
        }
        if (!TextUtils.isEmpty(title)) {
            params.add(new RequestParam("title", title));
        }

        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The page object is mapped directly from "info". The HTTP and state checks above
                // are the only validation.
                PageMallListBusinessResp resp = new Gson().fromJson(infoJson, PageMallListBusinessResp.class);
                resultCallback.onSuccess(resp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads a page of ten commodities. moduleType goes out as "moduletype", and the coordinates go
     * out as userlat and userlng. As in getBusinessPage, each optional filter is included only
     * when non-empty. "info" is mapped whole to PageMallListCommodityResp.
     */
    @SuppressWarnings("unchecked")
    public void getCommodityPage(int page,
                                 String lat, String lng,
                                 int moduleType,
                                 String regionId,
                                 String orderBy,
                                 boolean deliver,
                                 String specialId,
                                 String childCategoryId,
                                 String feature,
                                 String price,
                                 String brand,
                                 String title,
                                 ResultCallback<PageMallListCommodityResp, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();

        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "slist"));
        // The int is sent via String.valueOf, so 2 becomes "2". getSelectionCommodityPage uses the
        // same action with this value fixed at "2" but maps the result to a different type.
        params.add(new RequestParam("moduletype", String.valueOf(moduleType)));
        params.add(new RequestParam("pageSize", "10"));
        params.add(new RequestParam("userlat", lat));
        params.add(new RequestParam("userlng", lng));
        params.add(new RequestParam("page", String.valueOf(page)));

        if (!TextUtils.isEmpty(regionId)) {
            params.add(new RequestParam("addrid", regionId));
        }

        if (!TextUtils.isEmpty(orderBy)) {
            params.add(new RequestParam("orderby", orderBy));
        }
        if (deliver) {
            params.add(new RequestParam("tc", "1"));
        }
        // specialId is sent as "typeid". childCategoryId is sent as "discount", the same key
        // getBusinessPage uses for its child category.
        if (!TextUtils.isEmpty(specialId)) {
            params.add(new RequestParam("typeid", specialId));
        }
        if (!TextUtils.isEmpty(childCategoryId)) {
            params.add(new RequestParam("discount", childCategoryId));
        }
        // feature, price and brand are forwarded as opaque strings. This class does no parsing or
        // range checks on them.
        if (!TextUtils.isEmpty(feature)) {
            params.add(new RequestParam("feature", feature));
        }
        if (!TextUtils.isEmpty(price)) {
            params.add(new RequestParam("price", price));
        }
        if (!TextUtils.isEmpty(brand)) {
            params.add(new RequestParam("brand", brand));
        }
        if (!TextUtils.isEmpty(title)) {
            params.add(new RequestParam("title", title));
        }

        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Only the shape of "info" is checked. Gson fills whichever fields of the page
                // response match its keys.
                PageMallListCommodityResp resp = new Gson().fromJson(infoJson, PageMallListCommodityResp.class);
                resultCallback.onSuccess(resp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches the shop module configuration (action config) and maps the "info" object whole to
     * MallModuleConfigResp.
     */
    @SuppressWarnings("unchecked")
    public void getModuleConfig(@NonNull ResultCallback<MallModuleConfigResp, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();

        // action is added before service here, the reverse of the other methods. This class does
        // not reorder the list itself before calling getSignParams.
        params.add(new RequestParam("action", "config"));
        params.add(new RequestParam("service", "shop"));

        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                MallModuleConfigResp resp = new Gson().fromJson(infoJson, MallModuleConfigResp.class);
                resultCallback.onSuccess(resp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Expects an array in "info" and turns each object entry into a NavFuncResp. An empty array
     * gives an empty list, and non-object entries are skipped.
     */
    public void getNavFuncs(@NonNull ResultCallback<List<NavFuncResp>, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "type"));
        params.add(new RequestParam("nav", "1"));

        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonArray jsonArray = infoJson.getAsJsonArray();
                List<NavFuncResp> navFuncResps = new ArrayList<>();
                for (JsonElement infoElement : jsonArray) {
                    if (infoElement != null && !infoElement.isJsonNull() && infoElement.isJsonObject()) {
                        navFuncResps.add(new Gson().fromJson(infoElement, NavFuncResp.class));
                    }
                }
                resultCallback.onSuccess(navFuncResps);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches news through plainService.getNews and maps each object in info.list to MallNewsResp.
     */
    @SuppressWarnings("unchecked")
    public void getMallNews(@NonNull ResultCallback<List<MallNewsResp>, ApiError> resultCallback) {
        plainService.getNews().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonElement listJson = infoJson.getAsJsonObject().get("list");
                // News entries must sit in an array under info.list, or the call fails with "list
                // is null".
                if (listJson == null || listJson.isJsonNull() || !listJson.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJson.getAsJsonArray();
                List<MallNewsResp> newsRespList = new ArrayList<>();
                for (JsonElement listElement : jsonArray) {
                    if (listElement != null && !listElement.isJsonNull() && listElement.isJsonObject()) {
                        newsRespList.add(new Gson().fromJson(listElement, MallNewsResp.class));
                    }
                }
                resultCallback.onSuccess(newsRespList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Queries stores for a map view through plainService.getStoreMap, forwarding lat, lng,
     * orderBy, regionId and title unchanged. Each returned store is then labelled with its
     * distance from location. The lat and lng strings go only to the server, and the distance is
     * measured from the separate LatLng argument.
     */
    @SuppressWarnings("unchecked")
    public void getStoresNearby(String lat,
                                String lng, String orderBy, String regionId, String title, LatLng location, @NonNull ResultCallback<List<MallMapStoreResp>, ApiError> resultCallback) {
        plainService.getStoreMap(lat, lng, orderBy, regionId, title).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonElement listJson = infoJson.getAsJsonObject().get("list");
                // Stores must arrive in an array under info.list. Only object entries go through
                // the distance step below.
                if (listJson == null || listJson.isJsonNull() || !listJson.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJson.getAsJsonArray();
                List<MallMapStoreResp> mapStoreResps = new ArrayList<>();
                for (JsonElement listElement : jsonArray) {
                    if (listElement != null && !listElement.isJsonNull() && listElement.isJsonObject()) {
                        // Each entry is parsed from its JSON text before its coordinates are read.
                        MallMapStoreResp resp = new Gson().fromJson(listElement.toString(), MallMapStoreResp.class);

                        // The store's own position comes from getLatitudeValue and
                        // getLongitudeValue on the mapped object.
                        LatLng latLng = new LatLng(resp.getLatitudeValue(), resp.getLongitudeValue());
                        // DistanceUtil.getDistance returns metres between the two points. The raw
                        // value is stored on the response, and a display label is derived from it
                        // below.
                        double distanceInMeter = DistanceUtil.getDistance(location, latLng);
                        resp.setDistanceValue(distanceInMeter);
                        String distanceString;
                        // Values above 1000 m get a kilometre label. Values from 100 m up to
                        // exactly 1000 m get whole metres, so 1000.0 m shows as "1000m".
                        if (distanceInMeter > 1000.0d) {
                            // 50 * 10000.0 is 500000.0 m, i.e. 500 km. Exactly 500000.0 m is not
                            // above it, so it takes the kilometre branch and shows "500.0km".
                            if (distanceInMeter > 50 * 10000.0) {
                                distanceString = ">500km";
                            } else {
                                double distanceInKm = distanceInMeter / 1000.0d;
                                // %.1f rounds to one decimal, so 2549.0 m becomes 2.549 km and
                                // shows as "2.5km". String.format without a Locale uses the device
                                // default for the decimal separator.
                                distanceString = String.format("%.1f", distanceInKm) + "km";
                            }
                        } else {
                            // Exactly 100.0 m is not below 100, so it shows as "100m". 99.9 m
                            // shows as "<100m".
                            if (distanceInMeter < 100.0d) {
                                distanceString = "<100m";
                            } else {
                                // The cast truncates toward zero instead of rounding, so 350.7 m
                                // shows as "350m".
                                int distanceInMeterInt = (int) distanceInMeter;
                                distanceString = distanceInMeterInt + "m";
                            }
                        }
                        resp.setDistance(distanceString);
                        mapStoreResps.add(resp);
                    }
                }
                // Stores keep the order the server sent them in. The computed distances are only
                // attached, not used for sorting.
                resultCallback.onSuccess(mapStoreResps);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * This ad request maps info.list into a list. getBanners has the same shape and differs
     * only in its title.
     */
    public void getImageAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "adv"));
        params.add(new RequestParam("model", "shop"));
        // The title picks the home-page ad slot. It is the only parameter that distinguishes this
        // request from the other ad requests in this class.
        params.add(new RequestParam("title", "APP_在线商城_首页_广告三"));

        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                // "info" must be an object whose "list" is an array. An empty list still yields an
                // empty result through onSuccess.
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonElement listJson = infoJson.getAsJsonObject().get("list");
                if (listJson == null || listJson.isJsonNull() || !listJson.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJson.getAsJsonArray();
                List<ImageAdResp> imageAdRespList = new ArrayList<>();
                for (JsonElement listElement : jsonArray) {
                    if (listElement != null && !listElement.isJsonNull() && listElement.isJsonObject()) {
                        imageAdRespList.add(new Gson().fromJson(listElement, ImageAdResp.class));
                    }
                }
                resultCallback.onSuccess(imageAdRespList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Loads a page of selection commodities with moduletype fixed at "2", pageSize 10, and userlat
     * and userlng. No filters are sent. The "info" object is mapped to
     * PageMallSelectionCommodityResp.
     */
    public void getSelectionCommodityPage(int page, String lat, String lng, ResultCallback<PageMallSelectionCommodityResp, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "slist"));
        params.add(new RequestParam("moduletype", "2"));
        params.add(new RequestParam("pageSize", "10"));
        params.add(new RequestParam("userlat", lat));
        params.add(new RequestParam("userlng", lng));
        params.add(new RequestParam("page", String.valueOf(page)));

        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                // This method uses the same object check on "info" as getCommodityPage, but maps
                // to its own page type.
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                PageMallSelectionCommodityResp resp = new Gson().fromJson(infoJson, PageMallSelectionCommodityResp.class);
                resultCallback.onSuccess(resp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches the ad for one home-page slot and maps the whole "info" object to a single
     * ImageAdResp. No "list" key is read, so an array-shaped "info" fails with -1.
     */
    public void getSingleImageAd(@NonNull ResultCallback<ImageAdResp, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "adv"));
        params.add(new RequestParam("model", "shop"));
        params.add(new RequestParam("title", "APP_在线商城_首页_广告二"));

        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                ImageAdResp imageAdResp = new Gson().fromJson(infoJson, ImageAdResp.class);
                resultCallback.onSuccess(imageAdResp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches a home-page ad slot whose "info" carries a "list" array. Each object entry becomes
     * an ImageAdResp.
     */
    public void getBanners(@NonNull ResultCallback<List<ImageAdResp>, ApiError> resultCallback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "adv"));
        params.add(new RequestParam("model", "shop"));
        params.add(new RequestParam("title", "APP_在线商城_首页_广告一"));

        signedService.request(super.getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                JsonElement infoJson = jsonResponse.get("info");
                if (infoJson == null || infoJson.isJsonNull() || !infoJson.isJsonObject()) {
                    resultCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonElement listJson = infoJson.getAsJsonObject().get("list");
                // Entries must be under info.list. A slot that returns a single object in "info"
                // fails here with "list is null".
                if (listJson == null || listJson.isJsonNull() || !listJson.isJsonArray()) {
                    resultCallback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = listJson.getAsJsonArray();
                List<ImageAdResp> imageAdRespList = new ArrayList<>();
                for (JsonElement listElement : jsonArray) {
                    if (listElement != null && !listElement.isJsonNull() && listElement.isJsonObject()) {
                        imageAdRespList.add(new Gson().fromJson(listElement, ImageAdResp.class));
                    }
                }
                resultCallback.onSuccess(imageAdRespList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Calls plainService.getCoupon with type and returns the "info" field as text.
     */
    public void getInfoText(String type, ResultCallback<String, ApiError> resultCallback) {
        plainService.getCoupon(type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    resultCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject jsonResponse = response.body();
                if (jsonResponse == null) {
                    resultCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = jsonResponse.get("state").getAsInt();
                if (state != 100) {
                    String message = jsonResponse.get("info").getAsString();
                    resultCallback.onFail(new ApiException(state, message));
                    return;
                }
                // On success, the whole result is the string value of "info". No object or list
                // mapping takes place, and the usual shape check on "info" is not performed.
                String infoString = jsonResponse.get("info").getAsString();
                resultCallback.onSuccess(infoString);
            }

            // Network and conversion errors are wrapped with the Throwable, as in every other
            // method of this class.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resultCallback.onFail(new ApiException(t));
            }
        });
    }
}
