/*
 * Wraps the site's HTTP endpoints behind callback methods. Each public call builds one request on
 * one of two Retrofit interfaces, enqueues it, and ends in one onSuccess or onFail on the caller's
 * ResultCallback. Most replies use an envelope where an integer "state" of 100 means success and
 * "info" holds either the payload or the error text. Signed calls pass a RequestParam list through
 * the inherited getSignParams after the constructor has stored the client parameters.
 * loginWithToken is the one blocking method, and it reports failure as null.
 */
package api2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.AppVersion;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.AllFuncNavigationResp;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.GDTAdInfoModel;
import cn.calsaza.nativeui.server.resp.GeocodeLocationInfo;
import cn.calsaza.nativeui.server.resp.GiftInfoResp;
import cn.calsaza.nativeui.server.resp.HNUserInfoResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.LiveOnlineResp;
import cn.calsaza.nativeui.server.resp.LoginTokenResp;
import cn.calsaza.nativeui.server.resp.MessageCountResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.QuickPublishInfoResp;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.SystemAnnounceInfoResp;
import cn.calsaza.nativeui.server.resp.VerifyResultResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import api3.AdApi;
import api3.SignedApi;

import callback.ResultCallback;
import app.util.JsonUtils;
import app.util.UserManager;
import config.AppConfig;
import error.ApiError;
import error.ApiException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 服务端接口
 */
public class ServerApiClient extends BaseServerClient {
    /**
     * Public and final per instance, holding the simple class name, "ServerApiClient".
     */
    public final String tag = ServerApiClient.class.getSimpleName();
    //站点接口
    private AdApi siteApi;
    //签名接口
    private SignedApi signedApi;


    /**
     * Sets both API fields and the client parameters. No shown method reassigns them, so every
     * request method relies on construction having finished.
     */
    public ServerApiClient(@Nonnull Context context) {
        // siteApi serves the unsigned endpoints declared on AdApi. createRetrofit is called once
        // for each interface. The device id, app id and app secret then go to the base class, so
        // they are stored before any request method can be called.
        siteApi = createRetrofit(context).create(AdApi.class);
        //设置参数
        super.setClientParams(CommonUtil.getDeviceId(context),
                AppConfig.getInstance().getAppId(),
                AppConfig.getInstance().getAppSecret());
        // signedApi provides the generic request endpoint. getSystemAnnounce, getWeixinQrCode,
        // getSiteCityInfo, getHotSearch and getQuickPublishInfo call it with the result of
        // getSignParams.
        signedApi = createRetrofit(context).create(SignedApi.class);
    }

    /**
     * on状态显示
     */
    private void reportOnShow(Boolean aBoolean) {
        //上报登陆状态
        if (aBoolean) {
            // Only a true value sends the report; a false value sends nothing. The reply and any
            // transport failure are both discarded, so the caller gets no signal in either case.
            siteApi.reportLoginState().enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });
        }
    }

    /**
     * 解析广点通广告广告id
     **/
    public static void fetchAdPositionId(AdApi siteApi,
                                         String module,
                                         String code,
                                         @NonNull ResultCallback<String, ApiError> resultCallback) {
        // Static, so it takes the AdApi as an argument instead of using the field. The module and
        // code pair picks the ad slot. On success the callback gets the position id string, which
        // may be empty. Every rejection after a state of 100 uses the same code -1 and the same
        // message, so callers cannot tell those branches apart by the error alone.
        siteApi.getAdInfo(module,code)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A non-2xx HTTP status ends here with the status code and reason phrase,
                        // and the body is never parsed. Every enqueued method below starts its
                        // onResponse with this same guard.
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject jsonObject = response.body();
                        if (jsonObject == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // The envelope is expected to carry an integer "state". Any value other
                        // than 100 is a server rejection, and its "info" is read as a string to
                        // become the error message.
                        int state = jsonObject.get("state").getAsInt();
                        if (state != 100) {
                            String errMsg = jsonObject.get("info").getAsString();
                            resultCallback.onFail(new ApiException(state, errMsg));
                        } else {
                            // On state 100, info must be a JSON object. A JSON null is rejected
                            // first. The "body" and "type" members are each optional and default
                            // to empty strings, so a missing one leads to the failure branch
                            // below.
                            JsonElement infoEle = jsonObject.get("info");
                            if (infoEle.isJsonNull()) {
                                resultCallback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            //如果是对象，直接返回
                            JsonObject infoObj = infoEle.getAsJsonObject();
                            //获取广告id
                            String adBody = "";
                            // Both members are read as strings. A numeric member would also be
                            // read, through its string form, by Gson's getAsString.
                            if (infoObj.has("body")) {
                                adBody = infoObj.get("body").getAsString();
                            }
                            //获取code
                            String adType = "";
                            if (infoObj.has("type")) {
                                adType = infoObj.get("type").getAsString();
                            }
                            //解析广告id
                            if (!TextUtils.isEmpty(adType) && !TextUtils.isEmpty(adBody)) {
                                // Only type "code" is accepted, together with a body that mentions
                                // the key looked up below. Any other type, or a code body without
                                // that key, ends in the same -1 failure.
                                if (adType.equals("code")) {
                                    if (adBody.contains("TencentGDT")) {
                                        // The body is JSON text stored as a string, so newlines
                                        // and every backslash are stripped before parsing.
                                        // Example: the stored text {\"K\":{\"a\":1}} becomes
                                        // {"K":{"a":1}}, which JsonParser then reads as an object.
                                        JsonObject bodyObj = JsonParser.parseString(adBody.replace("\n", "")
                                                        .replace("\\",""))
                                                .getAsJsonObject();
                                        // Only the member under that key is mapped onto
                                        // GDTAdInfoModel. If the member is absent, Gson returns
                                        // null for a null element, and the empty default id below
                                        // is kept.
                                        GDTAdInfoModel gdtAdInfoModel = new Gson().fromJson(bodyObj.get("TencentGDT"),
                                                GDTAdInfoModel.class);
                                        // An absent model still counts as success with an empty
                                        // id, so callers must test for an empty string instead of
                                        // waiting for onFail.
                                        String gdtAdPositionId = "";
                                        if (gdtAdInfoModel != null) {
                                            gdtAdPositionId = gdtAdInfoModel.getGDTAdPositionId();
                                        }
                                        resultCallback.onSuccess(gdtAdPositionId);
                                    } else {
                                        resultCallback.onFail(new ApiException(-1, "info is null"));
                                    }
                                } else {
                                    resultCallback.onFail(new ApiException(-1, "info is null"));
                                }
                            } else {
                                resultCallback.onFail(new ApiException(-1, "info is null"));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Transport problems, such as no connection or a timeout, arrive here and
                        // are wrapped with the Throwable itself rather than a numeric code.
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 顺风车移动端详情页内容广告
     */
    public void getSfCarDetailAd(@NonNull ResultCallback<String, ApiError> resultCallback) {
        // Asks for the position id of the detail-page slot of module "sfcar". The Chinese code
        // string is sent unchanged as the slot code.
        fetchAdPositionId(siteApi,
                "sfcar",
                "顺风车移动端详情页内容广告",
                resultCallback);
    }


    /**
     * 顺风车移动端信息流广告
     */
    public void getSfCarFlowAd(@NonNull ResultCallback<String, ApiError> resultCallback) {
        // Same module as getSfCarDetailAd, but the code string selects the feed slot instead of
        // the detail-page slot.
        fetchAdPositionId(siteApi,
                "sfcar",
                "顺风车移动端信息流广告",
                resultCallback);
    }

    /**
     * 系统公告
     */
    public void getSystemAnnounce(ResultCallback<SystemAnnounceInfoResp, ApiError> resultCallback) {
        // A signed request is described entirely by parameters. service and action choose the
        // handler on the server, and the remaining pairs are its arguments. Here model and title
        // pick the announcement entry.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "siteConfig"));
        requestParams.add(new RequestParam("action", "adv"));
        requestParams.add(new RequestParam("model", "siteConfig"));
        requestParams.add(new RequestParam("title", "APP_系统公告"));
        // The list goes through getSignParams, and signedApi.request sends whatever that returns.
        // The reply uses the standard envelope.
        signedApi.request(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject jsonObject = response.body();
                        if (jsonObject == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // A non-100 state fails with info as the message; reading info this way
                        // expects it to be a string.
                        int state = jsonObject.get("state").getAsInt();
                        if (state != 100) {
                            String errMsg = jsonObject.get("info").getAsString();
                            resultCallback.onFail(new ApiException(state, errMsg));
                        } else {
                            JsonElement infoEle = jsonObject.get("info");
                            // This also rejects a missing info member, not only a JSON null,
                            // before mapping.
                            if (infoEle == null || infoEle.isJsonNull()) {
                                resultCallback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // Gson maps the element directly onto SystemAnnounceInfoResp, without
                            // turning it into a string first.
                            SystemAnnounceInfoResp resp = new Gson().fromJson(infoEle, SystemAnnounceInfoResp.class);
                            resultCallback.onSuccess(resp);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 获取未读消息数量
     */
    public void getMessageCount(String userId, @NonNull ResultCallback<MessageCountResp, ApiError> cb) {
        //异步执行
        siteApi.getMessageCount(userId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // Takes the user id as given and sends it unchanged. Results follow the
                        // usual three failure kinds: HTTP status, null body, or envelope.
                        if (!response.isSuccessful()) {
                            cb.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            cb.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // State is read before info, so a rejection is reported with the server's
                        // own code and message.
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            cb.onFail(new ApiException(state, info));
                            return;
                        }
                        // info must be an object here. A missing or null info fails with the
                        // envelope's state value as its code, not -1.
                        JsonElement infoEle = body.get("info");
                        JsonObject infoObj = infoEle == null || infoEle.isJsonNull() ? null : infoEle.getAsJsonObject();
                        if (infoObj == null || infoObj.isJsonNull()) {
                            cb.onFail(new ApiException(state, "info is null"));
                            return;
                        }
                        // The counts sit one level deeper, under info.pageInfo. Example:
                        // {"state":100,"info":{"pageInfo":{...}}} maps only the inner pageInfo
                        // object; any other members of info are ignored.
                        JsonElement pageEle = infoObj.get("pageInfo");
                        JsonElement dataArray = pageEle == null || pageEle.isJsonNull() ? null : pageEle.getAsJsonObject();
                        if (dataArray == null || dataArray.isJsonNull()) {
                            cb.onFail(new ApiException(state, "pageInfo is null"));
                            return;
                        }
                        // The element is serialized to text and parsed again; mapping it directly
                        // would give the same MessageCountResp.
                        MessageCountResp countInfo = new Gson().fromJson(dataArray.toString(), MessageCountResp.class);
                        cb.onSuccess(countInfo);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        cb.onFail(new ApiException(t));
                    }

                });
    }

    /**
     * 获取更新app信息
     */
    public void getAppVersion(@NonNull ResultCallback<AppVersion, ApiError> resultCallback) {
        // The current time in milliseconds is sent with the config key on each call, so repeated
        // requests differ in that parameter. getAppConfig sends the same request but keeps the
        // whole body.
        long current = System.currentTimeMillis();
        siteApi.getAppConfig(current, AppConfig.getInstance().getConfigKey())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject rootObj = response.body();
                        // This endpoint has no state envelope. The root must be a non-null JSON
                        // object, or the call fails with -1.
                        if (rootObj == null || rootObj.isJsonNull() || !rootObj.isJsonObject()) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // The Android entry lives at cfg_app_info.android. Each level must be a
                        // JSON object, and a missing, null or non-object level fails with -1 and a
                        // message naming that level.
                        JsonElement appConfigEle = rootObj.get("cfg_app_info");
                        if (appConfigEle == null || appConfigEle.isJsonNull() || !appConfigEle.isJsonObject()) {
                            resultCallback.onFail(new ApiException(-1, "appConfig is null"));
                            return;
                        }
                        JsonObject appConfigObj = appConfigEle.getAsJsonObject();
                        // Example: {"cfg_app_info":{"android":{...},"ios":{...}}} keeps only the
                        // android object; sibling members under cfg_app_info are ignored.
                        JsonElement androidObj = appConfigObj.get("android");
                        if (androidObj == null || androidObj.isJsonNull() || !androidObj.isJsonObject()) {
                            resultCallback.onFail(new ApiException(-1, "android portal apk info is null"));
                            return;
                        }
                        // Gson returns null only for a null element, which the checks above have
                        // ruled out, so the null guard that follows is a safeguard.
                        AppVersion appVersion = new Gson().fromJson(androidObj, AppVersion.class);
                        if (appVersion == null) {
                            resultCallback.onFail(new ApiException(-1, "appVersion is null"));
                            return;
                        }
                        resultCallback.onSuccess(appVersion);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }

                });
    }

    /**
     * 获取会员信息
     **/
    public void getUserInfo(String sUserId, ResultCallback<HNUserInfoResp, ApiError> resultCallback) {
        // Sends sUserId unchanged. On state 100, info maps onto HNUserInfoResp.
        siteApi.getUserInfo(sUserId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // A rejection passes info through as the message, so info must be a string
                        // in that case.
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            resultCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement infoEle = body.get("info");
                        // Only an explicit JSON null is caught here. Otherwise info is serialized
                        // to text and given to Gson.
                        if (infoEle.isJsonNull()) {
                            resultCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        HNUserInfoResp hnUserInfo = new Gson().fromJson(infoEle.toString(), HNUserInfoResp.class);
                        resultCallback.onSuccess(hnUserInfo);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 校验结果
     */
    public void getVerifyResult(String token,
                                String deviceName,
                                String deviceId,
                                ResultCallback<VerifyResultResp, ApiError> resultCallback) {
        // Sends the token with the device name and device id, all unchanged. The mapped
        // VerifyResultResp reaches onSuccess only if it is not null.
        siteApi.getVerifyResult(token, deviceName, deviceId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            resultCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement infoEle = body.get("info");
                        if (infoEle.isJsonNull()) {
                            resultCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // The info element is mapped through its text form, the same way
                        // getUserInfo does it.
                        VerifyResultResp verifyResult = new Gson().fromJson(infoEle.toString(), VerifyResultResp.class);
                        if (verifyResult == null) {
                            resultCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        resultCallback.onSuccess(verifyResult);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * app登陆状态订阅
     */
    public void subscribeLoginState() {
        //订阅回调函数
        UserManager.getInstance().queryUserExists(aBoolean -> {
            //登陆
            reportOnShow(aBoolean);
        });
    }

    /**
     * 发布信息接口
     */
    public void submitPublish(String userId, String title, int type, JsonArray jsonArray,
                              ResultCallback<Void, ApiError> resultCallback) {
        // The request body is a JSON object built here, not form fields. userid, title and the
        // numeric type come from the arguments, and the caller's array goes under "data".
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("userid", userId);
        reqObj.addProperty("title", title);
        reqObj.addProperty("type", type);
        reqObj.add("data", jsonArray);
        // The whole object is handed to submitPublish as the call body.
        siteApi.submitPublish(reqObj)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // Only the state matters in the reply. A rejection carries an empty
                        // message and ignores info.
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            resultCallback.onFail(new ApiException(state, ""));
                            return;
                        }
                        // The result type is Void, so success always delivers null.
                        resultCallback.onSuccess(null);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }

                });
    }

    /**
     * 加入直播聊天室
     **/
    public void requestLiveChatRoom(String accessId,
                              int liveId,
                              ResultCallback<String, ApiError> resultCallback) {
        // Joins the room for liveId using accessId. The reply follows the standard envelope.
        siteApi.joinLiveChatRoom(accessId, liveId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            resultCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        // A null info is rejected before reading it, because getAsString on a JSON
                        // null would throw.
                        JsonElement infoEle = body.get("info");
                        if (infoEle.isJsonNull()) {
                            resultCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // On state 100, info is delivered as a plain string exactly as the server
                        // sent it.
                        String result = infoEle.getAsString();
                        resultCallback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }


    /**
     * 获取直播或者回看在线人数
     **/
    public void requestLiveOnline(@NonNull String streamName,
                              ResultCallback<LiveOnlineResp, ApiError> resultCallback) {
        // Retrofit converts the reply straight into LiveOnlineResp, so there is no JsonObject to
        // inspect.
        siteApi.getLiveOnline(streamName)
                .enqueue(new Callback<LiveOnlineResp>() {

                    @Override
                    public void onResponse(@NonNull Call<LiveOnlineResp> call, @NonNull Response<LiveOnlineResp> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        LiveOnlineResp body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // The state comes from the typed body's getter. A rejection has an empty
                        // message, because the typed body is not read for text.
                        int state = body.getState();
                        if (state != 100) {
                            resultCallback.onFail(new ApiException(state, ""));
                            return;
                        }
                        // On state 100 the whole typed body is the result, state field included.
                        resultCallback.onSuccess(body);
                    }

                    @Override
                    public void onFailure(@NonNull Call<LiveOnlineResp> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }

                });
    }


    /**
     * 获取直播观看人数
     */
    public void requestLiveViewers(@NonNull String streamName, ResultCallback<Integer, ApiError> resultCallback) {
        // Asks for the click count of streamName using the standard envelope. A rejection has an
        // empty message.
        siteApi.getClickCount(streamName)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            resultCallback.onFail(new ApiException(state, ""));
                            return;
                        }
                        // On state 100, info is read as an object and its "click" member as an
                        // int. Example: {"state":100,"info":{"click":42}} delivers 42.
                        JsonObject infoObj = body.getAsJsonObject("info");
                        int clickCount = infoObj.get("click").getAsInt();
                        resultCallback.onSuccess(clickCount);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }

                });
    }


    /**
     * Reports the timing of live session liveId, passing time and duration on as strings. There is
     * no state check: any non-null body ends in onSuccess(null), so the JsonObject result type
     * carries no data here.
     */
    public void reportLiveTime(int liveId,
                           String time,
                           String duration,
                           ResultCallback<JsonObject, ApiError> resultCallback) {
        // Retrofit's Call is single-use, so each report builds a fresh call through
        // updateLiveTime.
        siteApi.updateLiveTime(liveId, time, duration)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // Success here means only that some body arrived. Whatever state it holds
                        // is not examined.
                        resultCallback.onSuccess(null);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 校验城市子域名
     */
    public void verifyCityDomain(@NonNull String domain,
                            @NonNull ResultCallback<JsonObject, ApiError> resultCallback) {
        // Checks a city subdomain and returns the whole body, like verifyCityInfo. Reading state
        // and info is left to the caller.
        siteApi.verifyCityDomain(domain)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // Only a non-2xx status, a transport error or a null body become failures.
                        resultCallback.onSuccess(body);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 根据定位地址匹配分站城市
     */
    public void verifyCityInfo(@NonNull String province,
                             @NonNull String city,
                             @NonNull String district,
                             @NonNull String town,
                             @NonNull String cityId,
                             @NonNull ResultCallback<JsonObject, ApiError> resultCallback) {
        //构建请求
        siteApi.verifyCityInfo(province, city, district, town, cityId)
                .enqueue(new Callback<JsonObject>() {
                    // The whole body is returned with no envelope check.
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // All five location parts, cityId included, are marked non-null and are
                        // sent as given. Only the HTTP status and a null body are checked here.
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        resultCallback.onSuccess(body);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }

                });
    }

    /**
     * 获取小程序key
     */

    public void getAppKey(@Nonnull ResultCallback<String, ApiError> resultCallback) {
        // The app name and app id come from the AppConfig singleton, not from the caller, so the
        // method takes only a callback.
        siteApi.getAppKey(AppConfig.getInstance().getAppName(), AppConfig.getInstance().getAppId())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // info is read as a string before state is checked. It serves both as the
                        // error message on rejection and as the key delivered on state 100.
                        int state = body.get("state").getAsInt();
                        String info = body.get("info").getAsString();
                        if (state != 100) {
                            resultCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        // The success value is exactly the info string. A missing info member
                        // would already have failed the getAsString line above.
                        resultCallback.onSuccess(info);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 删除已上传的图片
     */
    public void deleteUploadedImage(@NonNull String url, @NonNull ResultCallback<Void, ApiError> resultCallback) {
        // Deletes an upload by its URL. Any non-null body counts as success, whatever state it
        // holds, and the result is null.
        siteApi.deleteImage(url)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }

                    // The callbacks are declared with onFailure first here; the order of the
                    // declarations has no effect on which one Retrofit calls.
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        resultCallback.onSuccess(null);
                    }

                });
    }

    /**
     * 删除已上传的视频
     **/

    public void deleteUploadedVideo(@NonNull String url, @NonNull ResultCallback<Void, ApiError> resultCallback) {
        // Same rules as deleteUploadedImage, against the video endpoint.
        siteApi.deleteVideo(url)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // As with images, the body's content is not read, and success delivers
                        // null.
                        resultCallback.onSuccess(null);
                    }

                });
    }

    /**
     * 获取微信二维码
     */
    public void getWeixinQrCode(String module,
                                String aid,
                                String title,
                                String description,
                                String imgUrl,
                                String link,
                                ResultCallback<String, ApiError> resultCallback) {
        // Builds a signed getWeixinQrPost call. module, aid, title, description, imgUrl and link
        // are sent unchanged as named parameters.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "siteConfig"));
        requestParams.add(new RequestParam("action", "getWeixinQrPost"));
        requestParams.add(new RequestParam("module", module));
        // The type is always "detail"; the method offers no other variant.
        requestParams.add(new RequestParam("type", "detail"));
        requestParams.add(new RequestParam("aid", aid));
        requestParams.add(new RequestParam("title", title));
        requestParams.add(new RequestParam("description", description));
        requestParams.add(new RequestParam("imgUrl", imgUrl));
        requestParams.add(new RequestParam("link", link));
        signedApi.request(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject jsonObject = response.body();
                        if (jsonObject == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // A rejection's message comes from info as a string.
                        int state = jsonObject.get("state").getAsInt();
                        if (state != 100) {
                            String errMsg = jsonObject.get("info").getAsString();
                            resultCallback.onFail(new ApiException(state, errMsg));
                        } else {
                            JsonElement infoEle = jsonObject.get("info");
                            if (infoEle == null || infoEle.isJsonNull()) {
                                resultCallback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // A missing or null info has already been rejected, so the string
                            // handed back always comes from a present member.
                            resultCallback.onSuccess(infoEle.getAsString());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 获取功能导航
     */
    public void getFuncNavigation(@NonNull ResultCallback<List<FuncResp>, ApiError> resultCallback) {
        // Retrofit converts the reply into AllFuncNavigationResp, and the state and list come from
        // its getters.
        siteApi.getFuncNavigation()
                .enqueue(new Callback<AllFuncNavigationResp>() {
                    @Override
                    public void onResponse(@NonNull Call<AllFuncNavigationResp> call,
                                           @NonNull Response<AllFuncNavigationResp> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        AllFuncNavigationResp body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.getState();
                        if (state != 100) {
                            // A rejection has an empty message, because this typed body exposes
                            // only the state used here.
                            resultCallback.onFail(new ApiException(state, ""));
                            return;
                        }
                        List<FuncResp> funcList = body.getFuncRespList();
                        // A null or empty list counts as failure with -1, so onSuccess always gets
                        // at least one entry.
                        if (funcList == null || funcList.isEmpty()) {
                            resultCallback.onFail(new ApiException(-1, "funcList is empty"));
                            return;
                        }
                        resultCallback.onSuccess(funcList);
                    }

                    @Override
                    public void onFailure(@NonNull Call<AllFuncNavigationResp> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 获取区域参数
     */
    public void getAreaList(String areaId, ResultCallback<List<AreaParamResp>, ApiError> resultCallback) {
        // Fetches the areas under areaId and gives every returned area a leading catch-all child.
        siteApi.getAreaList(areaId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // info is checked before state. So a rejection whose info is missing or
                        // null reports -1 and "info is null" instead of the server's state.
                        JsonElement infoEle = body.get("info");
                        if (infoEle == null || infoEle.isJsonNull()) {
                            resultCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // For a rejection, info is read as a string message. For success, it must
                        // be an array.
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String errMsg = infoEle.getAsString();
                            resultCallback.onFail(new ApiException(state, errMsg));
                        } else {
                            // Each array element becomes one AreaParamResp, kept in server order.
                            JsonArray array = infoEle.getAsJsonArray();
                            List<AreaParamResp> areaParamList = new ArrayList<>();
                            for (JsonElement jsonElement : array) {
                                // Each element is serialized and mapped on its own, with a new
                                // Gson instance each time.
                                AreaParamResp resp = new Gson().fromJson(jsonElement.toString(), AreaParamResp.class);
                                //构建默认的，显示全部
                                AreaParamResp defaultResp = new AreaParamResp();
                                // The extra entry takes the parent's id. Example: an area with id
                                // 7 and children A and B ends with children [全部 (id 7), A, B].
                                defaultResp.setId(resp.getId());
                                defaultResp.setName("全部");
                                //是否有下级区域
                                if (resp.hasLower()) {
                                    // A new list puts the extra entry first, then the existing
                                    // children, and replaces the list held by resp.
                                    List<AreaParamResp> list = new ArrayList<>();
                                    list.add(defaultResp);
                                    list.addAll(resp.getLowerAreaList());
                                    resp.setLowerAreaList(list);
                                } else {
                                    // Without children the list holds only the extra entry.
                                    // Collections.singletonList is immutable, so anything that
                                    // later adds to that area's lower list throws
                                    // UnsupportedOperationException.
                                    resp.setLowerAreaList(Collections.singletonList(defaultResp));
                                }
                                areaParamList.add(resp);
                            }
                            resultCallback.onSuccess(areaParamList);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 获取APP启动配置
     */
    public void getAppConfig(@NonNull ResultCallback<AppConfigModel, ApiError> resultCallback) {
        // Sends the same timestamped request as getAppVersion, with the config key from AppConfig.
        long current = System.currentTimeMillis();
        siteApi.getAppConfig(current, AppConfig.getInstance().getConfigKey())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject rootObj = response.body();
                        if (rootObj == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // Here the whole root object is mapped onto AppConfigModel with
                        // JsonUtils.getObject. There is no state check, and a null mapping fails
                        // with -1.
                        AppConfigModel appConfigModel = JsonUtils.getObject(rootObj, AppConfigModel.class);
                        if (appConfigModel == null) {
                            resultCallback.onFail(new ApiException(-1, "appVersion is null"));
                            return;
                        }
                        resultCallback.onSuccess(appConfigModel);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /***
     * 获取当前站点默认城市信息
     */
    public void getSiteCityInfo(ResultCallback<SiteCityResp, ApiError> resultCallback) {
        // A signed getSiteCityInfo call with no arguments beyond service and action.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "siteConfig"));
        requestParams.add(new RequestParam("action", "getSiteCityInfo"));
        signedApi.request(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // A rejection uses info as its message. On state 100, a JSON null info is
                        // refused before mapping.
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String infoStr = body.get("info").getAsString();
                            resultCallback.onFail(new ApiException(state, infoStr));
                        } else {
                            JsonElement infoEle = body.get("info");
                            if (infoEle.isJsonNull()) {
                                resultCallback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // The info element maps directly onto SiteCityResp.
                            SiteCityResp siteCityResp = new Gson().fromJson(infoEle, SiteCityResp.class);
                            resultCallback.onSuccess(siteCityResp);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 获取提货码信息
     */
    public void requestGiftInfo(String pickCode, ResultCallback<GiftInfoResp, ApiError> resultCallback) {
        // Looks up gift information by pickCode, sent unchanged, using the standard envelope.
        siteApi.getGiftInfo(pickCode)
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            resultCallback.onFail(new ApiException(state, info));
                            return;
                        }
                        JsonElement infoEle = body.get("info");
                        if (infoEle.isJsonNull()) {
                            resultCallback.onFail(new ApiException(-1, "info is null"));
                            return;
                        }
                        // On state 100, info is serialized and mapped onto GiftInfoResp. The
                        // result is passed on without a null check.
                        GiftInfoResp giftInfo = new Gson().fromJson(infoEle.toString(), GiftInfoResp.class);
                        resultCallback.onSuccess(giftInfo);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 获取轮播广告
     *
     */
    public void getHomeTopBannerList(String position,
                            @NonNull ResultCallback<List<ImageAdResp>, ApiError> resultCallback) {
        // The position picks which banner set comes back. Retrofit turns the bare JSON array reply
        // into the list, so there is no envelope or state to check.
        siteApi.getImageAds(position)
                .enqueue(new Callback<List<ImageAdResp>>() {
                    @Override
                    public void onFailure(@NonNull Call<List<ImageAdResp>> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<List<ImageAdResp>> call, @NonNull Response<List<ImageAdResp>> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        // A null list means the body was empty or converted to null.
                        List<ImageAdResp> advList = response.body();
                        // An empty or null list is a failure with -1, so onSuccess always gets at
                        // least one banner.
                        if (advList == null || advList.isEmpty()) {
                            resultCallback.onFail(new ApiException(-1, "advList is empty"));
                            return;
                        }
                        resultCallback.onSuccess(advList);
                    }

                });
    }

    /**
     * 获取热搜词
     *
     */
    public void getHotSearch(String module,
                             @NonNull ResultCallback<List<HotSearchResp>, ApiError> resultCallback) {
        // A signed hotkeywords call for module.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "siteConfig"));
        requestParams.add(new RequestParam("action", "hotkeywords"));
        requestParams.add(new RequestParam("module", module));
        signedApi.request(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            resultCallback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement infoEle = body.get("info");
                            if (infoEle.isJsonNull()) {
                                resultCallback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // On state 100, info must be an array. Elements are mapped in order,
                            // and an empty array still succeeds with an empty list, unlike the
                            // banner and navigation lists.
                            JsonArray array = infoEle.getAsJsonArray();
                            List<HotSearchResp> result = new ArrayList<>();
                            for (JsonElement jsonElement : array) {
                                HotSearchResp hotSearchResp = new Gson().fromJson(jsonElement.toString(), HotSearchResp.class);
                                result.add(hotSearchResp);
                            }
                            resultCallback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }

                });
    }

    /**
     * 分类信息移动端详情页内容广告
     */
    public void getPageDetailAd(@NonNull ResultCallback<String, ApiError> resultCallback) {
        // Detail-page ad slot of module "info", resolved through fetchAdPositionId with the code
        // string sent unchanged.
        fetchAdPositionId(siteApi,
                "info",
                "分类信息移动端详情页内容广告",
                resultCallback);
    }

    /**
     * 分类信息移动端信息流广告
     */
    public void getCategoryFlowAd(@NonNull ResultCallback<String, ApiError> resultCallback) {
        // Feed ad slot of module "info". Only the code string differs from getPageDetailAd.
        fetchAdPositionId(siteApi,
                "info",
                "分类信息移动端信息流广告",
                resultCallback);

    }

    /**
     * 逆地址解析
     *
     * @param latitude   纬度
     * @param longtitude 经度
     */
    public void getGeocodeLocation(double latitude, double longtitude, ResultCallback<GeocodeLocationInfo, ApiError> cb) {
        // Latitude comes first, then longitude, joined by a comma in Java's default double text.
        // Example: 31.2 and 121.5 give "31.2,121.5", and 30.0 gives "30.0".
        String location = latitude + "," + longtitude;
        siteApi.getGeocodeLocation(location)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            cb.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            cb.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            // A rejection also guards against a JSON null info. A rejection with
                            // no message therefore reports -1 instead of the state.
                            JsonElement infoEle = body.get("info");
                            if (infoEle.isJsonNull()) {
                                cb.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            String info = infoEle.getAsString();
                            cb.onFail(new ApiException(state, info));
                        } else {
                            JsonElement infoEle = body.get("info");
                            if (infoEle.isJsonNull()) {
                                cb.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // On success, info is serialized and mapped onto GeocodeLocationInfo.
                            GeocodeLocationInfo info = new Gson().fromJson(infoEle.toString(), GeocodeLocationInfo.class);
                            cb.onSuccess(info);

                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        cb.onFail(new ApiException(t));
                    }

                });
    }


    /**
     * 获取底部导航栏
     */
    public void getBottomNavigation(String module, @NonNull ResultCallback<List<BottomNavigationResp>, ApiError> cb) {
        // Fetches the bottom-bar entries for module using the standard envelope.
        siteApi.getBottomNavigation(module)
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        cb.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            cb.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            cb.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            cb.onFail(new ApiException(state, info));
                        } else {
                            JsonElement infoEle = body.get("info");
                            if (infoEle.isJsonNull()) {
                                cb.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // On state 100, info must be an array. Each element maps to one
                            // BottomNavigationResp in order, and an empty array gives an empty
                            // list.
                            JsonArray array = infoEle.getAsJsonArray();
                            List<BottomNavigationResp> result = new ArrayList<>();
                            for (JsonElement jsonElement : array) {
                                BottomNavigationResp resp = new Gson().fromJson(jsonElement.toString(), BottomNavigationResp.class);
                                result.add(resp);
                            }
                            cb.onSuccess(result);
                        }
                    }

                });
    }

    /**
     * 获取模块信息
     */
    public void getModuleInfo(String module, ResultCallback<ModuleInfoResp, ApiError> resultCallback) {
        // getModuleInfo, getModuleElement and getModuleUrl all call the same endpoint and differ
        // only in what they take from info. This one maps info onto ModuleInfoResp.
        siteApi.getModuleInfo(module)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String infoStr = body.get("info").getAsString();
                            resultCallback.onFail(new ApiException(state, infoStr));
                        } else {
                            JsonElement infoEle = body.get("info");
                            if (infoEle.isJsonNull()) {
                                resultCallback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            ModuleInfoResp moduleInfoResp = new Gson().fromJson(infoEle.toString(), ModuleInfoResp.class);
                            resultCallback.onSuccess(moduleInfoResp);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 获取模块的其他信息
     */
    public void getModuleElement(String urlName,ResultCallback<JsonElement, ApiError> resultCallback){
        // urlName is sent as the module argument, the same as in getModuleInfo.
        siteApi.getModuleInfo(urlName)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String infoStr = body.get("info").getAsString();
                            resultCallback.onFail(new ApiException(state, infoStr));
                        } else {
                            JsonElement infoEle = body.get("info");
                            if (infoEle.isJsonNull()) {
                                resultCallback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // Delivers the raw info element, which may be any JSON kind except
                            // JSON null, and leaves parsing to the caller.
                            resultCallback.onSuccess(infoEle);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 根据url获取moduleUrl
     */
    public void getModuleUrl(String urlName, @NonNull ResultCallback<String, ApiError> moduleUrlCallback) {
        // Same endpoint again, but it delivers only the module URL string.
        siteApi.getModuleInfo(urlName)
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        moduleUrlCallback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            moduleUrlCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            moduleUrlCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            moduleUrlCallback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement infoEle = body.get("info");
                            if (infoEle.isJsonNull()) {
                                moduleUrlCallback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // Here info must be an object, unlike getModuleElement, which accepts
                            // any kind.
                            JsonObject jsonObject = infoEle.getAsJsonObject();
                            ModuleInfoResp moduleInfoObject = new Gson().fromJson(jsonObject, ModuleInfoResp.class);
                            // If the model is null, an empty URL is still delivered as success, so
                            // callers check the string itself.
                            String moduleUrl = "";
                            if (moduleInfoObject != null) {
                                moduleUrl = moduleInfoObject.getModuleUrl();
                            }
                            moduleUrlCallback.onSuccess(moduleUrl);
                        }
                    }

                });
    }

    /**
     * 获取更多模块
     **/
    public void getMoreModules(ResultCallback<List<MoreModuleResp>, ApiError> resultCallback) {
        // Fetches the extra module entries using the standard envelope.
        siteApi.getMoreModules()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            resultCallback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement infoEle = body.get("info");
                            if (infoEle.isJsonNull()) {
                                resultCallback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // On state 100, info must be an array. Each element maps to one
                            // MoreModuleResp in order, and an empty array succeeds with an empty
                            // list.
                            JsonArray array = infoEle.getAsJsonArray();
                            List<MoreModuleResp> result = new ArrayList<>();
                            for (JsonElement jsonElement : array) {
                                MoreModuleResp resp = new Gson().fromJson(jsonElement.toString(), MoreModuleResp.class);
                                result.add(resp);
                            }
                            resultCallback.onSuccess(result);
                        }
                    }

                });
    }

    /***
     * 获取中英转换
     */
    public void getMultiLanguageText(String language,
                                     @NonNull ResultCallback<MultiLanguageTextResp, ApiError> resultCallback) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to "zh-CN".
        // The parameter can be reassigned because the callback below does not capture it.
        if (TextUtils.isEmpty(language)) {
            language = "zh-CN";
        }
        // The language code is sent unchanged once the default is applied.
        siteApi.getMultiLanguageText(language)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject rootObj = response.body();
                        if (rootObj == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // There is no envelope: the whole root maps onto MultiLanguageTextResp and
                        // is delivered without further checks.
                        MultiLanguageTextResp resp = new Gson().fromJson(rootObj, MultiLanguageTextResp.class);
                        resultCallback.onSuccess(resp);
                    }
                });
    }

    /**
     * This method blocks: execute() runs the request on the calling thread, so Android does not
     * allow it on the main thread. Each checked failure, whether HTTP, null body, state, missing
     * info or I/O, returns null, so callers cannot tell the causes apart.
     */
    public LoginTokenResp loginWithToken(String refreshToken) {
        try {
            // execute() can be called only once per Call, and a fresh call is built on every
            // invocation.
            Response<JsonObject> response = siteApi.loginWithToken(refreshToken).execute();
            if (!response.isSuccessful()) {
                return null;
            }
            JsonObject body = response.body();
            if (body == null) {
                return null;
            }
            // Any state other than 100 is dropped without its message.
            int state = body.get("state").getAsInt();
            if (state != 100) {
                return null;
            }
            JsonElement infoEle = body.get("info");
            if (infoEle == null || infoEle.isJsonNull()) {
                return null;
            }
            // On state 100, info maps onto LoginTokenResp.
            return new Gson().fromJson(infoEle, LoginTokenResp.class);
        } catch (IOException e) {
            // An IOException, from the network or from reading the body, is printed and turned
            // into null like the other failures.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 贴吧详情页广告
     */
    public void getTiebaDetailAd(@NonNull ResultCallback<String, ApiError> resultCallback) {
        // Detail-page ad slot of module "tieba", resolved through fetchAdPositionId.
        fetchAdPositionId(siteApi,
                "tieba",
                "贴吧移动端详情页内容广告",
                resultCallback);

    }

    /**
     * 贴吧信息流广告
     */
    public void getTiebaFlowAd(@NonNull ResultCallback<String, ApiError> resultCallback) {
        // Feed ad slot of module "tieba". Only the code string differs from getTiebaDetailAd.
        fetchAdPositionId(siteApi,
                "tieba",
                "贴吧移动端信息流广告",
                resultCallback);

    }

    /**
     * 获取快捷发布配置信息
     */
    public void getQuickPublishInfo(@NonNull ResultCallback<QuickPublishInfoResp, ApiError> resultCallback) {
        // A signed fabuJoin call with no arguments beyond service and action.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "siteConfig"));
        requestParams.add(new RequestParam("action", "fabuJoin"));
        signedApi.request(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            resultCallback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            resultCallback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String errMsg = body.get("info").getAsString();
                            resultCallback.onFail(new ApiException(state, errMsg));
                        } else {
                            JsonElement infoEle = body.get("info");
                            if (infoEle == null || infoEle.isJsonNull()) {
                                resultCallback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // Both a missing and a JSON null info have been rejected, so the
                            // element mapped onto QuickPublishInfoResp is always present.
                            QuickPublishInfoResp resp = new Gson().fromJson(infoEle, QuickPublishInfoResp.class);
                            resultCallback.onSuccess(resp);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        resultCallback.onFail(new ApiException(t));
                    }
                });
    }


}
