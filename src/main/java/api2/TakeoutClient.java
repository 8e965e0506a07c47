/*
 * Exposes the endpoints of WaimaiApi and SignedApi as asynchronous methods. Each method builds a
 * Retrofit Call, enqueues it, and reports a parsed response object or an ApiException through a
 * ResultCallback. All methods share two api proxies: takeoutApi, built with the user token, and
 * signedApi, built without it, whose calls take a parameter list passed through getSignParams.
 * Every reply is checked in the same order: HTTP success, a non-null body, an integer "state"
 * equal to 100, then the payload. The methods differ in where the payload sits: in info itself as
 * an array or object, in an array under info.list, or, for receiveCoupon, as a plain info string.
 */
package api2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import callback.ResultCallback;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageTakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.TakeoutCouponResp;
import cn.calsaza.nativeui.server.resp.TakeoutSelectionBrandInfoResp;
import cn.calsaza.nativeui.server.resp.TakeoutSpecialOfferInfoResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import api3.SignedApi;
import api3.WaimaiApi;
import config.AppConfig;
import error.ApiError;
import error.ApiException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TakeoutClient extends BaseServerClient {

    /**
     * Proxy made from the Retrofit instance that receives the token. It serves the methods whose
     * api calls take plain arguments or none.
     */
    private WaimaiApi takeoutApi;
    /**
     * Built from the createRetrofit overload without a token. Its calls take the output of
     * getSignParams instead of separate arguments.
     */
    private SignedApi signedApi;//这个是需要进行签名校验的api

    public TakeoutClient(@Nonnull Context context, String token) {
        super();
        // Only this Retrofit instance is given the token; signedApi is built below from the
        // one-argument createRetrofit, so the two proxies come from different clients.
        this.takeoutApi = createRetrofit(context, token).create(WaimaiApi.class);
        // Client id, app id and app secret are set on the base class before the constructor
        // returns, and so before any method can build a signed parameter list.
        super.setClientParams(CommonUtil.getClientId(context),
                AppConfig.getInstance().getAppId(), AppConfig.getInstance().getAppSecret());
        signedApi = createRetrofit(context).create(SignedApi.class);
    }

    public final String simpleName = TakeoutClient.class.getSimpleName();

    /**
     * 外卖首页导航条
     *
     * @param callback 回调
     */
    public void getNavFuncs(final ResultCallback<List<NavFuncResp>, ApiError> callback) {
        // For this call "info" is a JSON array of items directly, not an object wrapping a "list"
        // array as in getBanners.
        final Call<JsonObject> navFuncs = takeoutApi.getShopTypes();
        navFuncs.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                //请求成功但状态码有问题
                if (!response.isSuccessful()) {
                    // A non-2xx HTTP reply fails with its status code and message before the body
                    // is examined.
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject jsonObject = response.body();
                if (jsonObject == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                final int state = jsonObject.get("state").getAsInt();
                // Only state 100 continues. Any other state, for example 300 with info "busy",
                // fails as ApiException(300, "busy").
                if (state != 100) {
                    final String info = jsonObject.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement infoElem = jsonObject.get("info");
                // A JSON null info fails with code -1. An empty array succeeds with an empty list.
                if (infoElem.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                final JsonArray infoArr = infoElem.getAsJsonArray();
                final List<NavFuncResp> results = new ArrayList<>();
                for (JsonElement elem : infoArr) {
                    // Each item is turned back into JSON text and bound by a new Gson instance,
                    // and the list keeps the server's order.
                    results.add(new Gson().fromJson(elem.toString(), NavFuncResp.class));
                }
                callback.onSuccess(results);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network errors, cancellation and conversion errors from Retrofit land here as a
                // wrapped Throwable.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取banner广告
     *
     * @param callback 回调
     */
    public void getBanners(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // The payload is taken from the "list" member of an info object, for example
        // {"state":100,"info":{"list":[...]}}, so info must be a JSON object and not an array.
        Call<JsonObject> bannerAds = takeoutApi.getWaimaiAdTwo();
        bannerAds.enqueue(new Callback<JsonObject>() {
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
                final JsonElement listElement = infoElem.getAsJsonObject().get("list");
                // A JSON null list fails with code -1 and "list is null". An empty list array
                // instead succeeds with no items.
                if (listElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                final JsonArray listArr = listElement.getAsJsonArray();
                final List<ImageAdResp> results = new ArrayList<>();
                for (JsonElement elem : listArr) {
                    results.add(new Gson().fromJson(elem.toString(), ImageAdResp.class));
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
     * 外卖商家列表（分页加载）
     */
    public void getShopList(int page, String lat, String lng, int orderBy, String filter,
                            String deliver, String keywords, String typeId,
                            final ResultCallback<PageTakeOutBusinessResp, ApiError> callback) {
        // The parameters are built into one list that is signed as a whole. service, action, page
        // size, page, location and sort order are always added, and the page size is fixed at
        // "10".
        List<RequestParam> paramList = new ArrayList<>();
        paramList.add(new RequestParam("service", "waimai"));
        paramList.add(new RequestParam("action", "shopList"));
        paramList.add(new RequestParam("pageSize", "10"));
        // page and orderBy are sent as decimal strings, for example page 3 becomes "3". lat and
        // lng are added without any check.
        paramList.add(new RequestParam("page", String.valueOf(page)));
        paramList.add(new RequestParam("lat", lat));
        paramList.add(new RequestParam("lng", lng));
        // The sort parameter's name on the wire is the lowercase "orderby", as "typeid" is below.
        paramList.add(new RequestParam("orderby", String.valueOf(orderBy)));
        // TextUtils.isEmpty is true for both null and "", so an unset filter, deliver, keywords or
        // typeId is left out of the request instead of being sent blank.
        if (!TextUtils.isEmpty(filter)) {
            paramList.add(new RequestParam("filter", filter));
        }
        if (!TextUtils.isEmpty(deliver)) {
            paramList.add(new RequestParam("deliver", deliver));
        }
        if (!TextUtils.isEmpty(keywords)) {
            paramList.add(new RequestParam("keywords", keywords));
        }
        if (!TextUtils.isEmpty(typeId)) {
            paramList.add(new RequestParam("typeid", typeId));
        }
        // getSignParams is applied to the finished list, after all optional entries have been
        // added, and its result is the only argument signedApi.getShopList receives.
        Call<JsonObject> shopList = signedApi.getShopList(getSignParams(paramList));
        shopList.enqueue(new Callback<JsonObject>() {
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
                // Here info is bound as one object to PageTakeOutBusinessResp and is not iterated,
                // so the caller gets a single result per page request.
                final PageTakeOutBusinessResp resp = new Gson().fromJson(infoElem.toString(), PageTakeOutBusinessResp.class);
                callback.onSuccess(resp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Failures before any HTTP response, including conversion errors, are wrapped
                // whole in an ApiException.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 外卖优惠卷（只返回未领取的）
     *
     * @param callback 回调
     */
    public void getCoupons(@NonNull final ResultCallback<List<TakeoutCouponResp>, ApiError> callback) {
        Call<JsonObject> receiveQuanList = takeoutApi.getReceiveQuanList();
        receiveQuanList.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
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
                // As with the banners, the coupons sit in info.list, so info must be an object
                // holding a "list" array.
                final JsonElement listElement = infoElem.getAsJsonObject().get("list");
                if (listElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                final JsonArray infoArr = listElement.getAsJsonArray();
                final List<TakeoutCouponResp> results = new ArrayList<>();
                for (JsonElement elem : infoArr) {
                    final TakeoutCouponResp couponResp = new Gson().fromJson(elem.toString(), TakeoutCouponResp.class);
                    // Coupons are filtered here. An element that parses to null, such as a JSON
                    // null entry, is dropped, and so is one whose isReceived() is true. For
                    // example, three coupons with one received yield a list of two.
                    if (couponResp != null && !couponResp.isReceived()) {
                        results.add(couponResp);
                    }
                }
                // Because of that filter, onSuccess can receive an empty list even when the server
                // returned items.
                callback.onSuccess(results);
            }

            @Override
            public void onFailure(final Call<JsonObject> call, final Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 外卖精选品牌
     *
     * @param lat      纬度
     * @param lng      经度
     * @param callback 回调
     */
    public void getSelectionBrands(String lat, String lng,
                                   @NonNull final ResultCallback<List<TakeoutSelectionBrandInfoResp>, ApiError> callback) {
        // takeoutApi.getShopList takes lng before lat, the reverse of this method's own parameter
        // order.
        Call<JsonObject> shopList = takeoutApi.getShopList(lng, lat);
        shopList.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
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
                final JsonElement listElement = infoElem.getAsJsonObject().get("list");
                if (listElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                final JsonArray listArr = listElement.getAsJsonArray();
                final List<TakeoutSelectionBrandInfoResp> results = new ArrayList<>();
                for (JsonElement elem : listArr) {
                    // Every element of info.list is kept and bound to
                    // TakeoutSelectionBrandInfoResp, with no filtering.
                    results.add(new Gson().fromJson(elem.toString(), TakeoutSelectionBrandInfoResp.class));
                }
                callback.onSuccess(results);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 外卖特价产品
     *
     * @param callback 回调
     */
    public void getSpecialOffers(@NonNull final ResultCallback<List<TakeoutSpecialOfferInfoResp>, ApiError> callback) {
        // The result is read from info.list, and every element is bound to
        // TakeoutSpecialOfferInfoResp without filtering.
        Call<JsonObject> saleRecords = takeoutApi.getSaleRecords();
        saleRecords.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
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
                final JsonElement listElement = infoElem.getAsJsonObject().get("list");
                if (listElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                final JsonArray infoArr = listElement.getAsJsonArray();
                final List<TakeoutSpecialOfferInfoResp> results = new ArrayList<>();
                for (JsonElement elem : infoArr) {
                    results.add(new Gson().fromJson(elem.toString(), TakeoutSpecialOfferInfoResp.class));
                }
                callback.onSuccess(results);
            }

            @Override
            public void onFailure(final Call<JsonObject> call, final Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取浮动广告
     */
    public void getSpecialAds(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Same response shape and item type as getBanners; only the endpoint differs.
        Call<JsonObject> ads = takeoutApi.getWaimaiAdOne();
        ads.enqueue(new Callback<JsonObject>() {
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
                final JsonElement listElement = infoElem.getAsJsonObject().get("list");
                // A JSON null list fails with code -1 instead of returning an empty list.
                if (listElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                final JsonArray listArr = listElement.getAsJsonArray();
                final List<ImageAdResp> results = new ArrayList<>();
                for (JsonElement elem : listArr) {
                    results.add(new Gson().fromJson(elem.toString(), ImageAdResp.class));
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
     * 获取外卖地址
     *
     * @param callback call back
     */
    public void getUserAddresses(@NonNull final ResultCallback<List<UserTakeoutAddressResp>, ApiError> callback) {
        // Only service and action are put in the signed list. The caller supplies no arguments for
        // this request.
        final List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "waimai"));
        params.add(new RequestParam("action", "getMemberAddress"));
        final Call<JsonObject> takeoutAddresses = signedApi.getMemberAddress(getSignParams(params));
        takeoutAddresses.enqueue(new Callback<JsonObject>() {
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
                // Here info itself must be a JSON array, not an object with a "list" member.
                final JsonArray infoArr = infoElem.getAsJsonArray();
                final List<UserTakeoutAddressResp> results = new ArrayList<>();
                for (JsonElement elem : infoArr) {
                    results.add(new Gson().fromJson(elem.toString(), UserTakeoutAddressResp.class));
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
     * 获取文字
     *
     * @param name     名称
     * @param callback call back
     */
    public void receiveCoupon(String name, final ResultCallback<String, ApiError> callback) {
        // name is forwarded to getWaimaiQuan unchanged.
        final Call<JsonObject> waimaiQuan = takeoutApi.getWaimaiQuan(name);
        waimaiQuan.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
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
                // On state 100 the info member is read as text and passed on as the result, the
                // same way the error text is read above. Success and failure therefore both carry
                // a string from the server.
                final String info = jsonObject.get("info").getAsString();
                callback.onSuccess(info);
            }

            @Override
            public void onFailure(final Call<JsonObject> call, final Throwable t) {
                // Failures before any HTTP response are wrapped in an ApiException, the same as in
                // the other methods.
                callback.onFail(new ApiException(t));
            }
        });
    }
}
