/*
 * Fetches the data behind a configurable home screen and turns each JSON reply into typed objects
 * for a ResultCallback. That data covers the page layout, notification tickers, merchant and
 * commodity groups, promotion goods, success tickers, hot searches, news types and paged feeds.
 * Fixed calls with no arguments go through HomeService. Calls built from RequestParam lists pass
 * through the inherited getSignParams and go out via SignedApi.request. Every reply is checked in
 * one order: HTTP success, non-null body, a "state" of 100, then the expected shape of "info";
 * each rejected step calls onFail and returns.
 */
package api2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import api3.HomeService;
import api3.SignedApi;
import callback.ResultCallback;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainSuccessInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle1Resp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashSuccessInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeNotificationCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinSuccessInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouResp;
import cn.calsaza.nativeui.server.resp.CustomHomeStructureResp;
import cn.calsaza.nativeui.server.resp.FlashSaleChangCiResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.MallNewsResp;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.NewsTypeResp;
import cn.calsaza.nativeui.server.resp.PageCHomeListBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageHouseResp;
import cn.calsaza.nativeui.server.resp.PageMallCommodityResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.PagePostInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.PageResoldInfoResp;
import cn.calsaza.nativeui.server.resp.PageSFCInfoResp;
import config.AppConfig;
import error.ApiError;
import error.ApiException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every public method is asynchronous and returns void, so results arrive only through the
 * callback after Retrofit's enqueue completes. setClientParams, createRetrofit and getSignParams
 * come from BaseServerClient.
 */
public class HomeDataClient extends BaseServerClient {
    /**
     * Holds the simple class name, "HomeDataClient"; public and final, so it cannot be reassigned
     * after construction.
     */
    public final String tag = HomeDataClient.class.getSimpleName();
    /**
     * Proxy for the endpoint that takes signed parameters; every method here that builds a
     * RequestParam list calls it with the output of getSignParams, including getHomeStructure and
     * loadQiangGouSessions.
     */
    private SignedApi signedService;//需数据签名

    /**
     * Proxy for fixed endpoints called with no arguments; only the pin-tuan, flash and bargain
     * success tickers, hot searches and news types use it.
     */
    private HomeService homeService;//无需数据签名

    public HomeDataClient(@Nonnull Context context) {
        // The client id from CommonUtil and both city ids from the AppConfig singleton are read
        // once, here, and handed to the base class before either service proxy is created.
        super.setClientParams(CommonUtil.getClientId(context),
                AppConfig.getInstance().getCityId(),AppConfig.getInstance().getRealCityId());
        // createRetrofit is called separately for each interface, once for HomeService and once
        // for SignedApi below.
        homeService = createRetrofit(context).create(HomeService.class);
        signedService = createRetrofit(context).create(SignedApi.class);
    }

    //公共  /////////////////////////////////////////////////

    //拼团成功信息
    public void loadPinTuanSuccessInfo(
            @NonNull ResultCallback<List<String>, ApiError> apiCallback) {
        // Unsigned call with no arguments; success requires "info" to be a bare array of objects,
        // each holding one pin-tuan success message.
        homeService.getPinTuanSuccessInfo().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // onResponse runs for any HTTP reply, 4xx and 5xx included, so the status is
                // checked first and reported with its code and reason phrase.
                if (!response.isSuccessful()) {
                    apiCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                // Retrofit can return a null body on a successful status, for example a 204. The
                // -1 code marks this and the other local checks, keeping them apart from HTTP
                // codes and server state codes.
                if (body == null) {
                    apiCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Server result code in the JSON: only 100 counts as success. Any other value
                // fails with that state as the code and the server's "info" read as the message
                // text. For example, state 200 with info "x" becomes ApiException(200, "x").
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    apiCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                // On the success path "info" must be a JSON array; a missing key, JSON null,
                // object or primitive all fail with -1.
                if (info == null || info.isJsonNull() || !info.isJsonArray()) {
                    apiCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Example: an info array holding [object with message "A", null, "text", object
                // with empty message] yields ["A"]. The null and the string are skipped by the
                // type check, and the empty message by isEmpty.
                List<String> list = new ArrayList<>();
                for (JsonElement element : info.getAsJsonArray()) {
                    if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                        continue;
                    }
                    // A new Gson instance is created for each element; the element is bound to
                    // CustomHomePinSuccessInfoResp only so its message can be read.
                    CustomHomePinSuccessInfoResp infoResp =
                            new Gson().fromJson(element, CustomHomePinSuccessInfoResp.class);
                    // The getter is called twice, once to test and once to add; null and "" are
                    // both dropped by TextUtils.isEmpty.
                    if (!TextUtils.isEmpty(infoResp.getPinTuanSuccessInfo())) {
                        list.add(infoResp.getPinTuanSuccessInfo());
                    }
                }

                // Success is reported even when the result is empty, such as for an empty array or
                // one holding only blank messages, so callers must cope with an empty ticker.
                apiCallback.onSuccess(list);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures end here, wrapped with the original Throwable. These include
                // no network, timeouts, cancellation, or a body that cannot be converted to
                // JsonObject.
                apiCallback.onFail(new ApiException(t));
            }
        });
    }

    //秒杀场次
    public void loadQiangGouSessions(@NonNull
                                              ResultCallback<List<FlashSaleChangCiResp>, ApiError> apiCallback) {
        // Session request with fixed values: service "shop", action "getConfigtime", gettype "1".
        // The list is created per call, so no parameters carry over between calls.
        List<RequestParam> paramList = new ArrayList<>();
        paramList.add(new RequestParam("service", "shop"));
        paramList.add(new RequestParam("action", "getConfigtime"));
        paramList.add(new RequestParam("gettype", "1"));
        // Only the output of getSignParams is sent; the raw list is never passed to SignedApi
        // directly.
        signedService.request(getSignParams(paramList)).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // The HTTP gate is the same as in the unsigned calls: a non-2xx status
                        // ends the request before any JSON is read.
                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        // A state other than 100 carries the server's explanation in "info", which
                        // only this branch reads as a string.
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        // Sessions come as a bare array under "info", not the info.list wrapper
                        // used by the configurable endpoints below.
                        if (info == null || info.isJsonNull() || !info.isJsonArray()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        List<FlashSaleChangCiResp> list = new ArrayList<>();
                        // Each object element becomes one FlashSaleChangCiResp, in server order;
                        // unlike the success tickers, no content check drops entries.
                        for (JsonElement element : info.getAsJsonArray()) {
                            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                                continue;
                            }
                            FlashSaleChangCiResp changCiResp =
                                    new Gson().fromJson(element, FlashSaleChangCiResp.class);
                            list.add(changCiResp);
                        }

                        // An empty array yields an empty session list on success, not a failure.
                        apiCallback.onSuccess(list);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //通知卡片 //////////////////////////////////////////////////////////////


    public void loadRollNotificationList(
            CustomHomeNotificationCardResp notificationResp,
            @NonNull ResultCallback<List<CustomHomeNotificationCardResp.RollNotification>, ApiError> apiCallback) {
        // A null card config fails at once through the callback, on the caller's thread, with no
        // request made. The message text is shared with the news and mall ticker loaders.
        if (notificationResp == null) {
            apiCallback.onFail(new ApiException(-1, "getRollNotificationList is null"));
            return;
        }

        // Endpoint and parameters come entirely from the card config's getInterfaceParamList, so
        // what this ticker shows depends on that config, not on this method.
        signedService.request(getSignParams(notificationResp.getInterfaceParamList())).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        // These configurable endpoints wrap items one level deeper: "info" must be
                        // an object, and the items sit in its "list" array.
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        // A missing or non-array "list" fails with -1, but an empty array does
                        // not; it gives an empty notification list on success.
                        if (list == null || list.isJsonNull() || !list.isJsonArray()) {
                            apiCallback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        List<CustomHomeNotificationCardResp.RollNotification> notificationList = new ArrayList<>();
                        for (JsonElement element : list.getAsJsonArray()) {
                            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                                continue;
                            }
                            // Elements are parsed straight into RollNotification, so the server's
                            // field names must match that class. The news and mall variants below
                            // map each field instead.
                            CustomHomeNotificationCardResp.RollNotification notification =
                                    new Gson().fromJson(element, CustomHomeNotificationCardResp.RollNotification.class);

                            notificationList.add(notification);
                        }

                        apiCallback.onSuccess(notificationList);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //资讯滚动通知
    public void loadNewsRollNotifications(
            CustomHomeNotificationCardResp notificationResp,
            @NonNull ResultCallback<List<CustomHomeNotificationCardResp.RollNotification>, ApiError> apiCallback) {
        // Same null guard and message text as loadRollNotificationList; the request and checks
        // also match, and only the mapping of each element differs.
        if (notificationResp == null) {
            apiCallback.onFail(new ApiException(-1, "getRollNotificationList is null"));
            return;
        }

        // Parameters again come only from the card config; the loop below reads every item as a
        // NewsInfoResp.
        signedService.request(getSignParams(notificationResp.getInterfaceParamList())).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        // As above, an empty "list" is a success with no items; only a missing or
                        // non-array value fails.
                        if (list == null || list.isJsonNull() || !list.isJsonArray()) {
                            apiCallback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        List<CustomHomeNotificationCardResp.RollNotification> notificationList = new ArrayList<>();
                        for (JsonElement element : list.getAsJsonArray()) {
                            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                                continue;
                            }
                            // Each news item is read as a NewsInfoResp and copied field by field
                            // into a new RollNotification, so the caller receives the same type as
                            // from the generic ticker.
                            NewsInfoResp newsResp =
                                    new Gson().fromJson(element, NewsInfoResp.class);
                            CustomHomeNotificationCardResp.RollNotification notification =
                                    new CustomHomeNotificationCardResp.RollNotification();
                            notification.setId(newsResp.getId());
                            notification.setTitle(newsResp.getTitle());
                            // getType returns a string array, and only its first entry becomes the
                            // tag. For example, ["local", "sport"] gives tag "local", while null
                            // or an empty array gives "".
                            String[] types = newsResp.getType();
                            //无分类时标签为空
                            notification.setTag(types == null || types.length == 0 ? "" : types[0]);
                            notification.setUrl(newsResp.getUrl());
                            // Every news notification gets the same link info, new
                            // CustomHomeLinkInfoResp(1, ""), whatever its url; the url itself is
                            // set on the line above.
                            notification.setLinkInfoResp(new CustomHomeLinkInfoResp(1, ""));

                            notificationList.add(notification);
                        }

                        apiCallback.onSuccess(notificationList);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //商城资讯滚动通知
    public void loadMallRollNotifications(
            CustomHomeNotificationCardResp notificationResp,
            @NonNull ResultCallback<List<CustomHomeNotificationCardResp.RollNotification>, ApiError> apiCallback) {
        // Third ticker variant, for mall items; null handling and message text match the two
        // loaders above.
        if (notificationResp == null) {
            apiCallback.onFail(new ApiException(-1, "getRollNotificationList is null"));
            return;
        }

        // The config decides the endpoint here as well; each returned item is read as a
        // MallNewsResp.
        signedService.request(getSignParams(notificationResp.getInterfaceParamList())).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        if (list == null || list.isJsonNull() || !list.isJsonArray()) {
                            apiCallback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        List<CustomHomeNotificationCardResp.RollNotification> notificationList = new ArrayList<>();
                        for (JsonElement element : list.getAsJsonArray()) {
                            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                                continue;
                            }
                            // Mapping differs from the news ticker in two places. The id passes
                            // through String.valueOf, so 42 becomes "42", and getType() is used as
                            // the tag directly, with no array or empty handling.
                            MallNewsResp mallNewsResp =
                                    new Gson().fromJson(element, MallNewsResp.class);
                            CustomHomeNotificationCardResp.RollNotification notification =
                                    new CustomHomeNotificationCardResp.RollNotification();
                            notification.setId(String.valueOf(mallNewsResp.getId()));
                            notification.setTitle(mallNewsResp.getTitle());
                            notification.setTag(mallNewsResp.getType());
                            notification.setUrl(mallNewsResp.getUrl());
                            // Same fixed link info as the news ticker, independent of the item's
                            // url.
                            notification.setLinkInfoResp(new CustomHomeLinkInfoResp(1, ""));

                            notificationList.add(notification);
                        }

                        // Notifications keep server order; non-object entries in "list" are
                        // skipped, so the result can be shorter than the array.
                        apiCallback.onSuccess(notificationList);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //商家列表 //////////////////////////////////////////////////////////////////////

    public void loadBusinessGroupItems(String latitude,String longitude,
                                       CustomHomeBusinessStyleResp dataConfigResp,
                                       boolean onlyStaticData,
                                       @NonNull ResultCallback<List<CustomHomeBusinessGroupItemResp>, ApiError> apiCallback) {
        // A null style config fails at once with -1; latitude and longitude are not checked here.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "CustomHomeBusinessStyleResp is null"));
            return;
        }

        // lat and lng are added to the list the config returns. This method adds to that list
        // directly, makes no copy here, and then signs it.
        List<RequestParam> requestParamList = dataConfigResp.getInterfaceParamList();
        // Coordinates are passed through as strings exactly as the caller gives them.
        requestParamList.add(new RequestParam("lat", latitude));
        requestParamList.add(new RequestParam("lng", longitude));

        signedService.request(getSignParams(requestParamList)).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        if (list == null || list.isJsonNull() || !list.isJsonArray()) {
                            apiCallback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        // Unlike the ticker loaders, an empty merchant array is a failure. It
                        // reuses the "list is null" text of a missing list, so the message alone
                        // cannot tell the two apart.
                        if (list.getAsJsonArray().size()==0){
                            apiCallback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }

                        // The display cap is read from the config when the reply arrives, not when
                        // the request is made.
                        int staticShowCount = dataConfigResp.getTotalShowCountValue();
                        List<CustomHomeBusinessGroupItemResp> groupList = new ArrayList<>();
                        for (JsonElement element : list.getAsJsonArray()) {
                            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                                continue;
                            }
                            CustomHomeBusinessGroupItemResp groupItemResp =
                                    new Gson().fromJson(element, CustomHomeBusinessGroupItemResp.class);
                            groupList.add(groupItemResp);
                            // With onlyStaticData the loop stops once the cap is reached, and
                            // without the flag every object element is kept. The check follows
                            // each add, so a cap of 4 over 10 objects returns 4, and a cap of 0
                            // still returns 1.
                            if (onlyStaticData && groupList.size() >= staticShowCount) {
                                break;
                            }
                        }

                        // Non-object entries are skipped before being counted, so only parsed
                        // items count toward the cap.
                        apiCallback.onSuccess(groupList);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //商品列表 ////////////////////////////////////////////////////////////

    //风格1
    public void loadCommodityGroupStyle1(
            CustomHomeCommodityStyle1Resp dataConfigResp,
            @NonNull ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError> apiCallback) {
        // A null style-1 config fails with -1 before any request; the message text is the same as
        // style 2's.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "CustomHomeBargainDataConfigResp is null"));
            return;
        }

        // Parameters pass unchanged from the style-1 config; unlike the merchant group, no
        // location is added.
        signedService.request(
                getSignParams(dataConfigResp.getInterfaceParamList())).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        if (list == null || list.isJsonNull() || !list.isJsonArray()) {
                            apiCallback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        // An empty array is a failure here, the same as a missing one.
                        if (list.getAsJsonArray().size()<=0){
                            apiCallback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }

                        // Style 1 always applies the cap, with no flag to lift it.
                        int totalCount = dataConfigResp.getTotalShowCountValue();
                        List<CustomHomeCommodityGroupItemResp> groupList = new ArrayList<>();
                        for (JsonElement element : list.getAsJsonArray()) {
                            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                                continue;
                            }
                            CustomHomeCommodityGroupItemResp groupItemResp =
                                    new Gson().fromJson(element, CustomHomeCommodityGroupItemResp.class);
                            groupList.add(groupItemResp);
                            // Example: cap 6 over 20 objects keeps the first 6, and cap 6 over 3
                            // keeps 3. As in the merchant loop, the check follows the add, so a
                            // cap of 0 or less still returns one item.
                            if (groupList.size() >= totalCount) {
                                break;
                            }
                        }

                        // Items are in server order, after skipping non-object entries.
                        apiCallback.onSuccess(groupList);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //风格2
    public void loadCommodityGroupStyle2(
            CustomHomeCommodityStyle2Resp dataConfigResp,
            boolean onlyStaticData,
            @NonNull ResultCallback<List<CustomHomeCommodityGroupItemResp>, ApiError> apiCallback) {
        // Style 2 shares the style-1 guard, request and checks; it differs only in when the cap
        // applies.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "CustomHomeBargainDataConfigResp is null"));
            return;
        }

        // Request parameters come straight from the style-2 config with nothing added.
        signedService.request(
                getSignParams(dataConfigResp.getInterfaceParamList())).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        if (list == null || list.isJsonNull() || !list.isJsonArray()) {
                            apiCallback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        // An empty array fails with the "list is null" text, as for style 1 and
                        // the merchant group.
                        if (list.getAsJsonArray().size()==0){
                            apiCallback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }

                        int staticShowCount = dataConfigResp.getTotalShowCountValue();
                        List<CustomHomeCommodityGroupItemResp> groupList = new ArrayList<>();
                        for (JsonElement element : list.getAsJsonArray()) {
                            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                                continue;
                            }
                            CustomHomeCommodityGroupItemResp groupItemResp =
                                    new Gson().fromJson(element, CustomHomeCommodityGroupItemResp.class);
                            groupList.add(groupItemResp);
                            // Unlike style 1, the cap applies only when onlyStaticData is true.
                            // For example, cap 5 over 12 objects gives 5 with the flag and 12
                            // without.
                            if (onlyStaticData && groupList.size() >= staticShowCount) {
                                break;
                            }
                        }

                        apiCallback.onSuccess(groupList);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //首页数据  ////////////////////////////////////////////////////////////

    //站点布局，数据签名
    public void getHomeStructure(boolean isPreview,
                                  @Nonnull ResultCallback<CustomHomeStructureResp, ApiError> apiCallback) {
        // Layout request with fixed values: service "siteConfig", action "sitePageDiy" and
        // platform "android", built fresh on each call.
        List<RequestParam> requestParamList = new ArrayList<>();
        requestParamList.add(new RequestParam("service", "siteConfig"));
        requestParamList.add(new RequestParam("action", "sitePageDiy"));
        requestParamList.add(new RequestParam("platform", "android"));
        // preview is sent as "1" only in preview mode; otherwise the parameter is left out, not
        // sent as "0".
        if (isPreview) {//获取预览数据
            requestParamList.add(new RequestParam("preview", "1"));
        }
        // Signed like the configurable calls, even though every parameter here is fixed.
        signedService.request(getSignParams(requestParamList)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    apiCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    apiCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    apiCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                // The layout is one object under "info"; an array or primitive is rejected with
                // -1.
                if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                    apiCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // The whole object is bound to CustomHomeStructureResp in one Gson pass, with no
                // per-item skipping as in the list loaders.
                CustomHomeStructureResp structureResp =
                        new Gson().fromJson(info, CustomHomeStructureResp.class);

                apiCallback.onSuccess(structureResp);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                apiCallback.onFail(new ApiException(t));
            }
        });
    }

    //秒杀 ////////////////////////////////////////////////////////////////////////

    //秒杀成功信息
    public void loadFlashSuccessInfo(
            @NonNull ResultCallback<List<String>, ApiError> apiCallback) {
        // Same flow as loadPinTuanSuccessInfo, but against the flash endpoint; each message is
        // read from CustomHomeFlashSuccessInfoResp.
        homeService.getFlashSuccessInfo().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    apiCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    apiCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    apiCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                // The flash ticker also expects a bare array under "info"; an object fails with
                // -1.
                if (info == null || info.isJsonNull() || !info.isJsonArray()) {
                    apiCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                List<String> list = new ArrayList<>();
                for (JsonElement element : info.getAsJsonArray()) {
                    if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                        continue;
                    }
                    CustomHomeFlashSuccessInfoResp infoResp =
                            new Gson().fromJson(element, CustomHomeFlashSuccessInfoResp.class);
                    // Blank flash messages are dropped, so fewer strings than array entries may
                    // come back.
                    if (!TextUtils.isEmpty(infoResp.getFlashSuccessInfo())) {
                        list.add(infoResp.getFlashSuccessInfo());
                    }
                }

                // An empty array, or one holding only blank messages, still reports success with
                // an empty list.
                apiCallback.onSuccess(list);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                apiCallback.onFail(new ApiException(t));
            }
        });
    }

    //热搜
    public void getHotSearchList(@Nonnull
                                        ResultCallback<List<HotSearchResp>, ApiError> apiCallback) {
        // Unsigned, parameterless call; the hot-search list comes back as a bare array under
        // "info".
        homeService.getHotSearches().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    apiCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    apiCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                // Server errors keep their own state code, so callers can tell them apart from the
                // -1 local checks and from HTTP codes.
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    apiCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info == null || info.isJsonNull() || !info.isJsonArray()) {
                    apiCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                List<HotSearchResp> list = new ArrayList<>();
                for (JsonElement element : info.getAsJsonArray()) {
                    if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                        continue;
                    }
                    // Every object element is kept, even one with empty fields; only nulls and
                    // non-objects are dropped.
                    HotSearchResp searchResp =
                            new Gson().fromJson(element, HotSearchResp.class);

                    list.add(searchResp);
                }

                // Order is the server's; no deduplication or trimming is done.
                apiCallback.onSuccess(list);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                apiCallback.onFail(new ApiException(t));
            }
        });
    }

    //资讯 //////////////////////////////////////////////////////////////

    //资讯分类
    public void getNewsTypeList(@NonNull
                                      ResultCallback<List<NewsTypeResp>, ApiError> apiCallback) {
        // Unsigned, parameterless call for news types; items come as a bare array under "info".
        homeService.getNewsTypes().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    apiCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    apiCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    apiCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info == null || info.isJsonNull() || !info.isJsonArray()) {
                    apiCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                List<NewsTypeResp> list = new ArrayList<>();
                for (JsonElement element : info.getAsJsonArray()) {
                    if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                        continue;
                    }
                    // Each object element becomes one NewsTypeResp, with no content filter.
                    NewsTypeResp typeResp =
                            new Gson().fromJson(element, NewsTypeResp.class);
                    list.add(typeResp);
                }

                // An empty array gives an empty type list on success.
                apiCallback.onSuccess(list);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                apiCallback.onFail(new ApiException(t));
            }
        });
    }

    //砍价 /////////////////////////////////////////////////////////////////

    //砍价成功信息
    public void loadBargainSuccessInfo(
            @NonNull ResultCallback<List<String>, ApiError> apiCallback) {
        // Third success ticker, against the bargain endpoint; the flow matches the pin-tuan and
        // flash versions.
        homeService.getBargainSuccessInfo().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    apiCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    apiCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    apiCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                // As with the other tickers, "info" must be an array, not the info.list wrapper.
                if (info == null || info.isJsonNull() || !info.isJsonArray()) {
                    apiCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                List<String> list = new ArrayList<>();
                for (JsonElement element : info.getAsJsonArray()) {
                    if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                        continue;
                    }
                    CustomHomeBargainSuccessInfoResp infoResp =
                            new Gson().fromJson(element, CustomHomeBargainSuccessInfoResp.class);
                    // Null or empty bargain messages are left out of the result.
                    if (!TextUtils.isEmpty(infoResp.getBargainSuccessInfo())) {
                        list.add(infoResp.getBargainSuccessInfo());
                    }
                }

                apiCallback.onSuccess(list);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                apiCallback.onFail(new ApiException(t));
            }
        });
    }

    //砍价数据
    public void loadBargainGoods(
            CustomHomeBargainResp dataConfigResp,
            CustomHomeBargainDataConfigResp dataApiResp,
            @NonNull ResultCallback<List<Object>, ApiError> apiCallback) {
        // Both the display config and the data-API config are needed; either being null fails with
        // -1 and no request is made. The same shape repeats in the flash, pin-tuan and qiang-gou
        // goods loaders.
        if (dataConfigResp == null || dataApiResp == null) {
            apiCallback.onFail(new ApiException(-1, "CustomHomeBargainResp is null"));
            return;
        }

        // Parameters come from the data-API config. A null list is swapped for an empty one, so
        // the id can still be appended and getSignParams always receives a list.
        List<RequestParam> requestParams = dataApiResp.getInterfaceParamList();
        if (requestParams == null) {
            requestParams = new ArrayList<>();
        }
        //静态数据
        if (!dataConfigResp.isDynamicData() &&
                !TextUtils.isEmpty(dataConfigResp.getIds())) {
            // In static mode with ids set, the chosen ids go out as a single "id" parameter
            // holding whatever string getIds returns. In dynamic mode, or with empty ids, only the
            // data-API parameters are sent.
            requestParams.add(new RequestParam("id", dataConfigResp.getIds()));
        }

        signedService.request(getSignParams(requestParams)).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        // No empty check follows: an empty "list" succeeds with no goods, unlike
                        // the merchant and commodity group loaders.
                        if (list == null || list.isJsonNull() || !list.isJsonArray()) {
                            apiCallback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }

                        // The list is typed List<Object>, like the other three goods loaders; here
                        // every entry is a CustomHomeBargainCommodityResp.
                        List<Object> commodityList = new ArrayList<>();
                        for (JsonElement element : list.getAsJsonArray()) {
                            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                                continue;
                            }
                            CustomHomeBargainCommodityResp commodityResp =
                                    new Gson().fromJson(element, CustomHomeBargainCommodityResp.class);

                            commodityList.add(commodityResp);
                        }

                        // Goods keep server order, and the display config is not used to cap the
                        // count.
                        apiCallback.onSuccess(commodityList);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //秒杀商品数据
    public void loadFlashGoods(
            CustomHomeFlashResp dataConfigResp,
            CustomHomeFlashDataConfigResp dataApiResp,
            @NonNull ResultCallback<List<Object>, ApiError> apiCallback) {
        // Null guard for the flash goods pair; the message text matches the pin-tuan loader's.
        if (dataConfigResp == null || dataApiResp == null) {
            apiCallback.onFail(new ApiException(-1, "CustomHomeBargainDataConfigResp is null"));
            return;
        }

        // A null parameter list from the flash data config becomes an empty list before the
        // optional id is added.
        List<RequestParam> requestParams = dataApiResp.getInterfaceParamList();
        if (requestParams == null) {
            requestParams = new ArrayList<>();
        }
        //静态数据
        if (!dataConfigResp.isDynamicData() &&
                !TextUtils.isEmpty(dataConfigResp.getIds())) {
            // Static flash sections send their fixed ids as "id"; dynamic ones send only the
            // config's parameters.
            requestParams.add(new RequestParam("id", dataConfigResp.getIds()));
        }

        signedService.request(getSignParams(requestParams)).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        if (list == null || list.isJsonNull() || !list.isJsonArray()) {
                            apiCallback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }

                        // Each object element becomes a CustomHomeFlashCommodityResp; an empty
                        // "list" is still a success.
                        List<Object> commodityList = new ArrayList<>();
                        for (JsonElement element : list.getAsJsonArray()) {
                            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                                continue;
                            }
                            CustomHomeFlashCommodityResp commodityResp =
                                    new Gson().fromJson(element, CustomHomeFlashCommodityResp.class);

                            commodityList.add(commodityResp);
                        }

                        apiCallback.onSuccess(commodityList);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //拼团商品数据
    public void loadPinTuanGoods(
            CustomHomePinTuanResp dataConfigResp,
            CustomHomePinTuanDataConfigResp dataApiResp,
            @NonNull ResultCallback<List<Object>, ApiError> apiCallback) {
        // Null guard for the pin-tuan pair; if either config is missing, no request is made.
        if (dataConfigResp == null || dataApiResp == null) {
            apiCallback.onFail(new ApiException(-1, "CustomHomeBargainDataConfigResp is null"));
            return;
        }

        // Parameters come from the pin-tuan data config, replaced with an empty list when null.
        List<RequestParam> requestParams = dataApiResp.getInterfaceParamList();
        if (requestParams == null) {
            requestParams = new ArrayList<>();
        }
        //静态数据
        if (!dataConfigResp.isDynamicData() &&
                !TextUtils.isEmpty(dataConfigResp.getIds())) {
            // Static pin-tuan sections add their ids under "id"; empty ids add nothing.
            requestParams.add(new RequestParam("id", dataConfigResp.getIds()));
        }

        signedService.request(getSignParams(requestParams)).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        if (list == null || list.isJsonNull() || !list.isJsonArray()) {
                            apiCallback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }

                        // Entries are CustomHomePinTuanCommodityResp objects behind the
                        // List<Object> type.
                        List<Object> commodityList = new ArrayList<>();
                        for (JsonElement element : list.getAsJsonArray()) {
                            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                                continue;
                            }
                            CustomHomePinTuanCommodityResp commodityResp =
                                    new Gson().fromJson(element, CustomHomePinTuanCommodityResp.class);

                            commodityList.add(commodityResp);
                        }

                        apiCallback.onSuccess(commodityList);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //抢购 //////////////////////////////////////////////////////////////////

    //抢购商品数据
    public void loadQiangGouGoods(
            CustomHomeQiangGouResp dataConfigResp,
            CustomHomeQiangGouDataConfigResp dataApiResp,
            String qiangGouType,
            @NonNull ResultCallback<List<Object>, ApiError> apiCallback) {
        // Null guard for the qiang-gou pair, checked before qiangGouType is used.
        if (dataConfigResp == null || dataApiResp == null) {
            apiCallback.onFail(new ApiException(-1, "CustomHomeQiangGouResp is null"));
            return;
        }

        // Unlike the other goods loaders, this parameter list is also built from qiangGouType, so
        // the type shapes the request before any id is appended.
        List<RequestParam> requestParams = dataApiResp.getInterfaceParamList(qiangGouType);
        if (requestParams == null) {
            requestParams = new ArrayList<>();
        }
        //静态数据
        if (!dataConfigResp.isDynamicData() &&
                !TextUtils.isEmpty(dataConfigResp.getIds())) {
            // Static qiang-gou sections send their ids the same way as the other goods loaders.
            requestParams.add(new RequestParam("id", dataConfigResp.getIds()));
        }

        signedService.request(getSignParams(requestParams)).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        JsonElement list = info.getAsJsonObject().get("list");
                        if (list == null || list.isJsonNull() || !list.isJsonArray()) {
                            apiCallback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }

                        // Entries are CustomHomeQiangGouCommodityResp objects; server order is
                        // kept, and an empty list succeeds.
                        List<Object> commodityList = new ArrayList<>();
                        for (JsonElement element : list.getAsJsonArray()) {
                            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                                continue;
                            }
                            CustomHomeQiangGouCommodityResp commodityResp =
                                    new Gson().fromJson(element, CustomHomeQiangGouCommodityResp.class);

                            commodityList.add(commodityResp);
                        }

                        apiCallback.onSuccess(commodityList);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //列表 //////////////////////////////////////////////////////////////////

    //商家列表
    public void loadBusinessPage(
            int page, int perPageLimit,String latitude,String longitude,
            CustomHomeListDataConfigResp dataConfigResp,
            @NonNull ResultCallback<PageCHomeListBusinessInfoResp, ApiError> apiCallback) {
        // A null list config fails at once with -1; page and perPageLimit are passed on without
        // checks.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "getPageBusinessList is null"));
            return;
        }

        // Paged parameters come from the config for the given page and page size. lat and lng are
        // then added to that same list before signing.
        List<RequestParam> params = dataConfigResp.getInterfaceParamList(page,perPageLimit);
        params.add(new RequestParam("lat", latitude));
        params.add(new RequestParam("lng", longitude));
        signedService.request(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (!response.isSuccessful()) {
                    apiCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    apiCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                // A non-100 state ends the page load with the server's text, and nothing is
                // retried here.
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    apiCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                // Paged replies are one object under "info"; how items and paging fields are laid
                // out is left to the response class.
                if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                    apiCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // The whole "info" object binds to PageCHomeListBusinessInfoResp; an empty page is
                // not treated as an error here.
                PageCHomeListBusinessInfoResp infoResp =
                        new Gson().fromJson(info, PageCHomeListBusinessInfoResp.class);

                apiCallback.onSuccess(infoResp);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                apiCallback.onFail(new ApiException(t));
            }
        });
    }

    //同城 //////////////////////////////////////////////////////////////////////

    //同城列表
    public void loadCircleDynamicPage(int page,
                                      CustomHomeListDataConfigResp dataConfigResp,
                                      @NonNull ResultCallback<PageCircleDynamicInfoResp, ApiError> apiCallback) {
        // Null config guard for the circle feed.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "getPageCircleList is null"));
            return;
        }

        // Uses the no-argument getInterfaceParamList and adds only "page", so this feed sends no
        // page size; a null list is replaced with an empty one.
        List<RequestParam> requestParamList = dataConfigResp.getInterfaceParamList();
        if (requestParamList == null) {
            requestParamList = new ArrayList<>();
        }
        // The page number goes out as its decimal string, so page 3 sends "3".
        requestParamList.add(new RequestParam("page", String.valueOf(page)));

        signedService.request(getSignParams(requestParamList)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Logs the final request URL at info level before any check, so it also appears
                // for non-2xx replies; transport failures reaching onFailure are not logged.
                Logger.i("list circle request:" + call.request().url());
                if (!response.isSuccessful()) {
                    apiCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    apiCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    apiCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                    apiCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                // The whole "info" object binds to PageCircleDynamicInfoResp.
                PageCircleDynamicInfoResp infoResp =
                        new Gson().fromJson(info, PageCircleDynamicInfoResp.class);

                apiCallback.onSuccess(infoResp);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                apiCallback.onFail(new ApiException(t));
            }
        });
    }

    //招工 ///////////////////////////////////////////////////////////////////

    //求职 列表
    public void loadGeneralLaborJobSearchPage(int page, int perPageLimit,
                                              CustomHomeListDataConfigResp dataConfigResp,
                                              @NonNull ResultCallback<PageRecruitGeneralLaborJobSearchResp, ApiError> apiCallback) {
        // Null config guard for the job-search feed.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "getPageGeneralLaborJobSearchList is null"));
            return;
        }

        // Paged parameters come straight from the config with nothing added, and are then signed.
        signedService.request(
                getSignParams(dataConfigResp.getInterfaceParamList(page, perPageLimit))).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // Bound as a whole to PageRecruitGeneralLaborJobSearchResp.
                        PageRecruitGeneralLaborJobSearchResp infoResp =
                                new Gson().fromJson(info, PageRecruitGeneralLaborJobSearchResp.class);

                        apiCallback.onSuccess(infoResp);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //招聘 列表
    public void loadGeneralLaborRecruitmentPage(int page, int perPageLimit,
                                                CustomHomeListDataConfigResp dataConfigResp,
                                                @NonNull ResultCallback<PageRecruitGeneralLaborRecruitmentResp, ApiError> apiCallback) {
        // Null config guard for the recruitment feed.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "getPageGeneralLaborRecruitmentList is null"));
            return;
        }

        // Same paged request shape as the job-search feed; only the response type differs.
        signedService.request(
                getSignParams(dataConfigResp.getInterfaceParamList(page, perPageLimit))).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // Bound as a whole to PageRecruitGeneralLaborRecruitmentResp.
                        PageRecruitGeneralLaborRecruitmentResp infoResp =
                                new Gson().fromJson(info, PageRecruitGeneralLaborRecruitmentResp.class);

                        apiCallback.onSuccess(infoResp);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //房产 ////////////////////////////////////////////////////////////////

    //房产列表
    public void loadHousePage(int page, int perPageLimit,
                              CustomHomeListDataConfigResp dataConfigResp,
                              @NonNull ResultCallback<PageHouseResp, ApiError> apiCallback) {
        // Null config guard for the house feed.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "getPageHouseList is null"));
            return;
        }

        // Config-built paged parameters for the given page and size, signed with nothing added.
        signedService.request(
                getSignParams(dataConfigResp.getInterfaceParamList(page, perPageLimit))).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // Bound as a whole to PageHouseResp.
                        PageHouseResp infoResp =
                                new Gson().fromJson(info, PageHouseResp.class);

                        apiCallback.onSuccess(infoResp);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //资讯列表
    public void loadNewsPage(int page, int perPageLimit,
                             CustomHomeListDataConfigResp dataConfigResp,
                             @NonNull ResultCallback<PageNewsInfoResp, ApiError> apiCallback) {
        // Null config guard for the news feed.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "getPageNewsList is null"));
            return;
        }

        // The page and page size shape the request only through the config's builder.
        signedService.request(
                getSignParams(dataConfigResp.getInterfaceParamList(page, perPageLimit))).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        // News feed errors from the server carry the server's own state as the
                        // code.
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // Bound as a whole to PageNewsInfoResp.
                        PageNewsInfoResp infoResp =
                                new Gson().fromJson(info, PageNewsInfoResp.class);

                        apiCallback.onSuccess(infoResp);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //论坛列表
    public void loadPostPage(int page, int perPageLimit,
                             CustomHomeListDataConfigResp dataConfigResp,
                             @NonNull ResultCallback<PagePostInfoResp, ApiError> apiCallback) {
        // Null config guard for the forum post feed.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "getPagePostList is null"));
            return;
        }

        // Same config-built paged request as the other feeds, with no location added.
        signedService.request(
                getSignParams(dataConfigResp.getInterfaceParamList(page, perPageLimit))).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // Bound as a whole to PagePostInfoResp.
                        PagePostInfoResp infoResp =
                                new Gson().fromJson(info, PagePostInfoResp.class);

                        apiCallback.onSuccess(infoResp);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //招工 ///////////////////////////////////////////////////////////////////

    //岗位列表
    public void loadRecruitPositionPage(int page, int perPageLimit,
                                        CustomHomeListDataConfigResp dataConfigResp,
                                        @NonNull ResultCallback<PageRecruitPositionResp, ApiError> apiCallback) {
        // Null config guard for the position feed.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "getPageRecruitList is null"));
            return;
        }

        // Paged parameters from the config, signed without additions.
        signedService.request(
                getSignParams(dataConfigResp.getInterfaceParamList(page, perPageLimit))).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        // An array under "info" is rejected; paged feeds must reply with an
                        // object.
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // Bound as a whole to PageRecruitPositionResp.
                        PageRecruitPositionResp infoResp =
                                new Gson().fromJson(info, PageRecruitPositionResp.class);

                        apiCallback.onSuccess(infoResp);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //二手 ///////////////////////////////////////////////////////////////////

    //二手列表
    public void loadResoldInfoPage(int page, int perPageLimit,String latitude,String longitude,
                                   CustomHomeListDataConfigResp dataConfigResp,
                                   @NonNull ResultCallback<PageResoldInfoResp, ApiError> apiCallback) {
        // Null config guard for the resold feed; coordinates are not checked.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "getPageResoldInfoList is null"));
            return;
        }

        // Only this feed and the merchant page add location to a paged request; lat and lng are
        // appended to the config's paged list before signing.
        List<RequestParam> params = dataConfigResp.getInterfaceParamList(page,perPageLimit);
        params.add(new RequestParam("lat", latitude));
        params.add(new RequestParam("lng", longitude));
        signedService.request(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (!response.isSuccessful()) {
                    apiCallback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    apiCallback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    apiCallback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                    apiCallback.onFail(new ApiException(-1, "info is null"));
                    return;
                }

                PageResoldInfoResp infoResp =
                        new Gson().fromJson(info, PageResoldInfoResp.class);

                // The whole "info" object binds to PageResoldInfoResp.
                apiCallback.onSuccess(infoResp);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                apiCallback.onFail(new ApiException(t));
            }
        });
    }

    //顺风车 //////////////////////////////////////////////////////////////

    //顺风车列表
    public void loadSFCarPage(int page, int perPageLimit,
                              CustomHomeListDataConfigResp dataConfigResp,
                              @NonNull ResultCallback<PageSFCInfoResp, ApiError> apiCallback) {
        // Null config guard for the ride-share feed.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "getPageSFCarList is null"));
            return;
        }

        // Config-built paged parameters, signed with nothing added.
        signedService.request(
                getSignParams(dataConfigResp.getInterfaceParamList(page, perPageLimit))).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // Bound as a whole to PageSFCInfoResp.
                        PageSFCInfoResp infoResp =
                                new Gson().fromJson(info, PageSFCInfoResp.class);

                        apiCallback.onSuccess(infoResp);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //商城商品 /////////////////////////////////////////////////////////////////

    //商城商品列表
    public void loadShopCommodityPage(int page, int perPageLimit,
                                      CustomHomeListDataConfigResp dataConfigResp,
                                      @NonNull ResultCallback<PageMallCommodityResp, ApiError> apiCallback) {
        // Null config guard for the shop commodity feed.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "getPageShopCommodityList is null"));
            return;
        }

        // Paged parameters from the config for the given page and size.
        signedService.request(
                getSignParams(dataConfigResp.getInterfaceParamList(page, perPageLimit))).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // The shop and group-buy feeds both bind to PageMallCommodityResp, so
                        // their pages have the same shape.
                        PageMallCommodityResp infoResp =
                                new Gson().fromJson(info, PageMallCommodityResp.class);

                        apiCallback.onSuccess(infoResp);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }

    //团购 //////////////////////////////////////////////////////////////////

    //团购列表
    public void loadTuanCommodityPage(int page, int perPageLimit,
                                      CustomHomeListDataConfigResp dataConfigResp,
                                      @NonNull ResultCallback<PageMallCommodityResp, ApiError> apiCallback) {
        // Null config guard for the group-buy feed.
        if (dataConfigResp == null) {
            apiCallback.onFail(new ApiException(-1, "getPageTuanCommodityList is null"));
            return;
        }

        // Only the config tells this request apart from the shop feed, since both use the same
        // paged builder.
        signedService.request(
                getSignParams(dataConfigResp.getInterfaceParamList(page, perPageLimit))).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (!response.isSuccessful()) {
                            apiCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            apiCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            apiCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement info = body.get("info");
                        if (info == null || info.isJsonNull() || !info.isJsonObject()) {
                            apiCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }

                        // Same response type as loadShopCommodityPage.
                        PageMallCommodityResp infoResp =
                                new Gson().fromJson(info, PageMallCommodityResp.class);

                        apiCallback.onSuccess(infoResp);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Transport failures end here, as they do for every other call in this
                        // class.
                        apiCallback.onFail(new ApiException(t));
                    }
                });
    }
}
