/*
 * Builds requests for the home screen's content and delivers the parsed results through
 * ResultCallback. Each public method fills a list of RequestParam pairs that name a service and an
 * action. It passes that list through the inherited getSignParams and enqueues the result on the
 * one SignedApi proxy made in the constructor. Every response goes through the same checks in
 * order: HTTP status, a non-null body, a "state" field equal to 100, and a non-null "info" field.
 * A step that fails ends in onFail with an ApiException. A successful payload is read with Gson
 * from info itself, from info.list, or from the first element of an info array, depending on the
 * method.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.SignedApi;
import error.ApiError;
import error.ApiException;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.FlashSaleChangCiResp;
import cn.calsaza.nativeui.server.resp.FlashSaleCommodityResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageMultiOKNewsResp;
import cn.calsaza.nativeui.server.resp.SingleBannerResp;
import config.AppConfig;
import callback.ResultCallback;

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

public class HomeApiClient extends BaseServerClient {

    public final String TAG = HomeApiClient.class.getSimpleName();

    /**
     * This is the Retrofit proxy that every request method uses. It is set once in the
     * constructor, and all calls made through this client share it.
     */
    private SignedApi homeApi;

    public HomeApiClient(@Nonnull Context context) {
        super();
        // The client id comes from the context, and the key and secret come from the shared
        // AppConfig singleton. They are set on the base class before createRetrofit runs, and they
        // stay on this instance for every later getSignParams call.
        setClientParams(CommonUtil.getClientId(context), AppConfig.getInstance().getAppKey(), AppConfig.getInstance().getAppSecret());
        // Every method here goes through the same call method of this proxy. Which server function
        // answers is chosen by the service and action params that each method sends.
        homeApi = createRetrofit(context).create(SignedApi.class);
    }


    /**
     * 首页频道广告
     */
    public void getChannelAds(@NonNull final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // These are the params for the channel ad slot. getFlashSaleAds, getSingleBanner and
        // getCarouselAds send the same shape (siteConfig service, adv action, siteConfig model),
        // and only the title value differs between them.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "adv"));
        params.add(new RequestParam("model", "siteConfig"));
        params.add(new RequestParam("title", "首页_模板八_移动端_频道广告"));
        // The call receives the list returned by getSignParams, not params itself, so signing must
        // happen after every pair has been added.
        Call<JsonObject> call = homeApi.call(getSignParams(params));
        // enqueue returns at once, and the result reaches the callback later. Callers must not
        // expect any data before this method returns.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network and conversion errors arrive here and are wrapped whole in an
                // ApiException. There is no HTTP code in this case.
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx status fails with the HTTP code and message before the body is
                // touched.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null)
                    callback.onFail(new ApiException(-1, "body is null"));
                else {
                    // The server reports its own outcome in "state", and 100 is the only value
                    // taken as success. For any other value, "info" is read as a string and
                    // becomes the message: state 101 with info text T gives ApiException(101, T).
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errMsg));
                    } else {
                        // On success, "info" must be an object that holds a "list" array. A JSON
                        // null in either place fails with code -1 and a message naming that field.
                        JsonElement infoElement = body.get("info");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        infoElement = infoElement.getAsJsonObject().get("list");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        // Each array element is turned back into a string and parsed on its own
                        // into an ImageAdResp, keeping the server's order. An empty array yields
                        // an empty list through onSuccess, not a failure.
                        JsonArray arr = infoElement.getAsJsonArray();
                        List<ImageAdResp> resArr = new ArrayList<>();
                        for (JsonElement item : arr) {
                            resArr.add(new Gson().fromJson(item.toString(), ImageAdResp.class));
                        }
                        callback.onSuccess(resArr);
                    }
                }
            }
        });
    }

    /**
     * 获取当前场次
     */
    public void getFlashSaleChangCi(@NonNull final ResultCallback<FlashSaleChangCiResp, ApiError> callback) {
        // This asks the shop service for its time config, with gettype sent as the fixed string
        // "1". No caller input is part of this request.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "getConfigtime"));
        params.add(new RequestParam("gettype", "1"));
        Call<JsonObject> call = homeApi.call(getSignParams(params));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null)
                    callback.onFail(new ApiException(-1, "body is null"));
                else {
                    // The same state-then-info checks as getChannelAds run here, so a non-100
                    // state still reports the info text as its message.
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errMsg));
                    } else {
                        JsonElement infoElement = body.get("info");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // Here "info" is read directly as an array, not as an object holding
                        // "list". An empty array fails with code -1 and the same "info is null"
                        // message as a JSON null, so the two cases cannot be told apart by
                        // message.
                        JsonArray arr = infoElement.getAsJsonArray();
                        if (arr.size() <= 0) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // Only the first element is used. For an info array of two entries, the
                        // second one is ignored. The element is handed to Gson as a JsonElement,
                        // without the toString round trip the list methods use.
                        FlashSaleChangCiResp resp = new Gson().fromJson(arr.get(0), FlashSaleChangCiResp.class);
                        callback.onSuccess(resp);
                    }
                }
            }
        });
    }

    /**
     * 获取当前场次商品
     */
    public void getFlashSaleCommodities(String session, ResultCallback<List<FlashSaleCommodityResp>, ApiError> callback) {
        // The caller's session string is sent unchanged as "changci", together with huodongtype
        // "1". pageSize is fixed at "2", and no page param is sent, so this method only ever asks
        // for a single page.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "shop"));
        params.add(new RequestParam("action", "proHuodongList"));
        params.add(new RequestParam("huodongtype", "1"));
        params.add(new RequestParam("changci", session));
        params.add(new RequestParam("pageSize", "2"));
        Call<JsonObject> call = homeApi.call(getSignParams(params));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null)
                    callback.onFail(new ApiException(-1, "body is null"));
                else {
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errMsg));
                    } else {
                        JsonElement infoElement = body.get("info");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // This unwraps info.list in the same way as getChannelAds. Each element
                        // becomes one FlashSaleCommodityResp, and an empty list is still a
                        // success.
                        infoElement = infoElement.getAsJsonObject().get("list");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        JsonArray arr = infoElement.getAsJsonArray();
                        List<FlashSaleCommodityResp> resArr = new ArrayList<>();
                        for (JsonElement item : arr) {
                            resArr.add(new Gson().fromJson(item.toString(), FlashSaleCommodityResp.class));
                        }
                        callback.onSuccess(resArr);
                    }
                }
            }
        });
    }

    /**
     * 广告
     */
    public void getFlashSaleAds(@NonNull final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // This is the same adv request as getChannelAds, and only the title string differs. The
        // parsing below matches getChannelAds step for step.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "adv"));
        params.add(new RequestParam("model", "siteConfig"));
        //--------------------------------------------对应模版－－－－－－－--------------------------------------------
        params.add(new RequestParam("title", "APP_首页_模板六_移动端_广告一"));
        Call<JsonObject> call = homeApi.call(getSignParams(params));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null)
                    callback.onFail(new ApiException(-1, "body is null"));
                else {
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errMsg));
                    } else {
                        JsonElement infoElement = body.get("info");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        infoElement = infoElement.getAsJsonObject().get("list");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        // A JSON null for info or for list fails, but a present, empty list
                        // returns an empty result list.
                        JsonArray arr = infoElement.getAsJsonArray();
                        List<ImageAdResp> resArr = new ArrayList<>();
                        for (JsonElement item : arr) {
                            resArr.add(new Gson().fromJson(item.toString(), ImageAdResp.class));
                        }
                        callback.onSuccess(resArr);
                    }
                }
            }
        });
    }

    /**
     * 搜索热词
     */
    public void getHotSearchWords(ResultCallback<List<HotSearchResp>, ApiError> callback) {
        // The key here is "module", not the "model" key that the adv requests send. No title is
        // sent.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "hotkeywords"));
        params.add(new RequestParam("module", "index"));
        Call<JsonObject> call = homeApi.call(getSignParams(params));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null)
                    callback.onFail(new ApiException(-1, "body is null"));
                else {
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errMsg));
                    } else {
                        JsonElement infoElement = body.get("info");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // Hot words arrive as a bare array in info, so there is no "list" step.
                        // Each element maps to one HotSearchResp, in array order.
                        JsonArray arr = infoElement.getAsJsonArray();
                        List<HotSearchResp> resArr = new ArrayList<>();
                        for (JsonElement item : arr) {
                            resArr.add(new Gson().fromJson(item.toString(), HotSearchResp.class));
                        }
                        callback.onSuccess(resArr);
                    }
                }
            }
        });
    }

    /**
     * Loads one page from the tieba service with a fixed pageSize of "10". The page int is sent as
     * its decimal string, so page 3 becomes "3", and the value goes out as given. getArticleNews
     * sends the same action and differs only in its service value.
     */
    public void getTiebaNews(int page, ResultCallback<PageMultiOKNewsResp, ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "tieba"));
        params.add(new RequestParam("action", "alist_index8"));
        params.add(new RequestParam("page", String.valueOf(page)));
        params.add(new RequestParam("pageSize", "10"));
        Call<JsonObject> call = homeApi.call(getSignParams(params));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null)
                    callback.onFail(new ApiException(-1, "body is null"));
                else {
                    // State and info are checked exactly as in the other methods before any paging
                    // data is read.
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errMsg));
                    } else {
                        JsonElement infoElement = body.get("info");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // The whole info object, not info.list, is mapped onto
                        // PageMultiOKNewsResp. Whatever fields of info that class declares are
                        // filled in one parse.
                        PageMultiOKNewsResp reObj = new Gson().fromJson(infoElement.toString(), PageMultiOKNewsResp.class);
                        callback.onSuccess(reObj);
                    }
                }
            }
        });
    }

    /**
     * 资讯
     */
    public void getArticleNews(int page, ResultCallback<PageMultiOKNewsResp, ApiError> callback) {
        // This is identical to getTiebaNews except that the service is "article". The page number
        // and pageSize are sent the same way.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "article"));
        params.add(new RequestParam("action", "alist_index8"));
        params.add(new RequestParam("page", String.valueOf(page)));
        params.add(new RequestParam("pageSize", "10"));
        Call<JsonObject> call = homeApi.call(getSignParams(params));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null)
                    callback.onFail(new ApiException(-1, "body is null"));
                else {
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errMsg));
                    } else {
                        JsonElement infoElement = body.get("info");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // The info object is parsed the same way as in getTiebaNews, so both
                        // methods hand callers the same result type.
                        PageMultiOKNewsResp reObj = new Gson().fromJson(infoElement.toString(), PageMultiOKNewsResp.class);
                        callback.onSuccess(reObj);
                    }
                }
            }
        });
    }

    /**
     * 单图广告
     */
    public void getSingleBanner(@NonNull final ResultCallback<ImageAdResp, ApiError> callback) {
        // This single-image slot uses the same adv request with its own title, but its response is
        // read as one object, not a list.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "adv"));
        params.add(new RequestParam("model", "siteConfig"));
        //--------------------------------------------对应模版－－－－－－－--------------------------------------------
        params.add(new RequestParam("title", "APP_首页_模板六_移动端_广告二"));
        Call<JsonObject> call = homeApi.call(getSignParams(params));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null)
                    callback.onFail(new ApiException(-1, "body is null"));
                else {
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errMsg));
                    } else {
                        JsonElement infoElement = body.get("info");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // Here info is a single object, so it is parsed as a SingleBannerResp and
                        // not as an ImageAdResp.
                        JsonObject obj = infoElement.getAsJsonObject();
                        SingleBannerResp orig = new Gson().fromJson(obj.toString(), SingleBannerResp.class);
                        // Five fields are copied into a new ImageAdResp so that callers get the
                        // same type the list ad methods return. Any other field of
                        // SingleBannerResp is not carried over.
                        ImageAdResp resp = new ImageAdResp();
                        resp.setImgUrl(orig.getImgUrl());
                        resp.setLink(orig.getLink());
                        resp.setMarkState(orig.getMarkState());
                        resp.setAdvMarkState(orig.getAdvMarkState());
                        resp.setAdvMarkPosition(orig.getAdvMarkPosition());
                        callback.onSuccess(resp);
                    }
                }
            }
        });
    }

    /**
     * 广告轮播图
     */
    public void getCarouselAds(@NonNull final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Carousel slides use the same adv request with their own title. The response is unwrapped
        // from info.list, as in getChannelAds.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "adv"));
        params.add(new RequestParam("model", "siteConfig"));
        params.add(new RequestParam("title", "APP_首页_模板六_移动端_幻灯片"));
        Call<JsonObject> call = homeApi.call(getSignParams(params));
        call.enqueue(new Callback<JsonObject>() {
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
                JsonObject body = response.body();
                if (body == null)
                    callback.onFail(new ApiException(-1, "body is null"));
                else {
                    int state = body.get("state").getAsInt();
                    if (state != 100) {
                        String errMsg = body.get("info").getAsString();
                        callback.onFail(new ApiException(state, errMsg));
                    } else {
                        JsonElement infoElement = body.get("info");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        infoElement = infoElement.getAsJsonObject().get("list");
                        if (infoElement.isJsonNull()) {
                            callback.onFail(new ApiException(-1, "list is null"));
                            return;
                        }
                        JsonArray arr = infoElement.getAsJsonArray();
                        List<ImageAdResp> resArr = new ArrayList<>();
                        // Slides keep the array order of the response. An empty list still reports
                        // success, with no elements.
                        for (JsonElement item : arr) {
                            resArr.add(new Gson().fromJson(item.toString(), ImageAdResp.class));
                        }
                        callback.onSuccess(resArr);
                    }
                }
            }
        });
    }
}
