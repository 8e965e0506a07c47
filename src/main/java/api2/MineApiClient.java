/*
 * Wraps the member and site HTTP services in asynchronous calls that fetch data for the
 * business-center and user-center pages and pass each result to a ResultCallback. The constructor
 * builds two Retrofit service proxies: businessApi serves most endpoints, and siteApi serves the
 * two page-structure requests, which pass a parameter list through getSignParams. Every request
 * method follows the same path. It enqueues the call and reports transport failures and non-2xx
 * replies as ApiException. It then requires a non-null JSON body and reads its integer state: any
 * value other than 100 is an error whose message is the info string, and otherwise info is turned
 * into the result type. On every path shown the callback is called at most once, and the two
 * service fields are assigned only in the constructor.
 */
package api2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import api3.MemberApi;
import api3.SignedApi;
import error.ApiError;
import error.ApiException;
import callback.ResultCallback;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.BusinessMemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.BusinessMineJobValueResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMsgNotificationCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineNumValueResp;
import cn.calsaza.nativeui.server.resp.BusinessMinePageStructureResp;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MinePageStructureResp;
import cn.calsaza.nativeui.server.resp.MyOrderInfoResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

import config.AppConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on the inherited setClientParams, createRetrofit and getSignParams from BaseServerClient.
 */
public class MineApiClient extends BaseServerClient {
    public final String TAG = MineApiClient.class.getSimpleName();

    /**
     * Proxy for MemberApi, used by every request here except getPageStructure and
     * getUserPageStructure.
     */
    private MemberApi businessApi;
    /**
     * Proxy for SignedApi, whose fetch method takes the list returned by getSignParams; only the
     * two page-structure requests use it.
     */
    private SignedApi siteApi;

    public MineApiClient(@Nonnull Context context) {
        super();
        // The client host comes from CommonUtil.getClientHost(context), and the id and key come
        // from the AppConfig singleton. All three are set on the base client before either service
        // proxy is created.
        super.setClientParams(CommonUtil.getClientHost(context), AppConfig.getInstance().getClientId(), AppConfig.getInstance().getClientKey());
        // createRetrofit is called once per service, so the two proxies come from two separate
        // calls with the same context.
        businessApi = createRetrofit(context).create(MemberApi.class);
        siteApi = createRetrofit(context).create(SignedApi.class);
    }

    /**
     * 获取商家特权
     * @param callback 回调函数
     */
    public void getMerchantPrivilege(@NonNull ResultCallback<BusinessMineMerchantPrivilegeResp, ApiError> callback) {
        // The reply is expected as {state, info: {package: {...}}}, and only the inner package
        // object is mapped to BusinessMineMerchantPrivilegeResp.
        businessApi.getMemberPackage().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors, timeouts and other exceptions raised before a usable reply
                // arrives are wrapped as ApiException, and nothing else is reported.
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx HTTP status fails with that status code and reason phrase before the
                // body is examined.
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                // -1 is the code used for every failure found by this client's own checks on the
                // reply, as opposed to HTTP codes or server state values.
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // 100 is the only state treated as success. Any other value, such as 0 or 101,
                // fails with that state as the code and info read as a plain string message.
                int state = body.get("state").getAsInt();
                if(state != 100) {
                    String errMsg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errMsg));
                } else {
                    JsonElement info = body.get("info");
                    // info must be a JSON object because package is looked up inside it. A string
                    // or array info fails here instead of making getAsJsonObject throw.
                    if(info == null || info.isJsonNull() || !info.isJsonObject()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement json = info.getAsJsonObject().get("package");
                    if(json == null || json.isJsonNull() || !json.isJsonObject()) {
                        callback.onFail(new ApiException(-1, "package is null"));
                        return;
                    }
                    // A new Gson instance maps the package object by field name, so JSON keys the
                    // object omits leave the matching fields unset.
                    BusinessMineMerchantPrivilegeResp businessMineMerchantPrivilegeResp = new Gson().fromJson(json, BusinessMineMerchantPrivilegeResp.class);
                    callback.onSuccess(businessMineMerchantPrivilegeResp);
                }
            }
        });
    }

    /**
     * 商家基础信息
     * @param callback 回调函数
     */
    public void getMemberBasicInfo(@Nonnull ResultCallback<BusinessMemberBasicInfoResp, ApiError> callback) {
        // Unlike getMerchantPrivilege, the whole info value is mapped to the result, not a nested
        // member of it.
        businessApi.getStoreDetail().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if(state != 100) {
                    String errMsg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errMsg));
                } else {
                    JsonElement json = body.get("info");
                    // Only an explicit JSON null is rejected here, and an info value of any other
                    // shape goes straight to Gson.
                    if(json.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    BusinessMemberBasicInfoResp businessMemberBasicInfoResp = new Gson().fromJson(json, BusinessMemberBasicInfoResp.class);
                    callback.onSuccess(businessMemberBasicInfoResp);
                }
            }
        });
    }

    /**
     * 批量获取数值型数据
     * @param modules 模块名列表
     * @param callback 回调函数
     */
    public void getNumValues(List<String> modules, @NonNull ResultCallback<List<BusinessMineNumValueResp>, ApiError> callback) {
        // A null or empty list returns at once without calling either callback method, so the
        // caller receives no reply at all.
        if(modules == null || modules.isEmpty()){
            return;
        }
        // Joins the names with a comma and a space by stripping the brackets from the array's text
        // form. For example, ["a", "b"] becomes "[a, b]" and then "a, b".
        String module = Arrays.deepToString(modules.toArray()).replace("[", "").replace("]", "");
        // The joined string is sent as the single module argument of getBusinessStatistics.
        businessApi.getBusinessStatistics(module).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if(state != 100) {
                    String errMsg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errMsg));
                } else {

                    JsonElement info = body.get("info");
                    if(info == null || info.isJsonNull() || !info.isJsonObject()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }

                    // info is expected to map each requested module name to a value, for example
                    // {"a": 5, "b": "12"}.
                    JsonObject json = info.getAsJsonObject();

                    List<BusinessMineNumValueResp> businessMineNumValueRespList = new ArrayList<>();
                    // Walks the caller's list rather than the reply's keys. Results therefore keep
                    // the requested order, and extra keys in info are ignored.
                    for (String m : modules) {
                        JsonElement value = json.get(m);
                        // A single missing or null module fails the whole call with that name in
                        // the message, and the values collected so far are dropped.
                        if(value == null || value.isJsonNull()) {
                            callback.onFail(new ApiException(-1, m + " is null"));
                            return;
                        }
                        // getAsString turns a JSON number into its text, so 5 is stored as "5".
                        BusinessMineNumValueResp businessMineNumValueResp = new BusinessMineNumValueResp(m, value.getAsString());
                        businessMineNumValueRespList.add(businessMineNumValueResp);
                    }
                    callback.onSuccess(businessMineNumValueRespList);
                }
            }
        });
    }

    /**
     * 获取招聘统计数据
     * @param modules 模块名列表
     * @param callback 回调函数
     */
    public void getJobValues(List<String> modules, @NonNull ResultCallback<List<BusinessMineJobValueResp>, ApiError> callback) {
        // As in getNumValues, a null or empty list ends the call without any callback.
        if(modules == null || modules.isEmpty()){
            return;
        }
        // Uses the same bracket-stripping join as getNumValues, here sent to getCompanyStatistics.
        String module = Arrays.deepToString(modules.toArray()).replace("[", "").replace("]", "");
        businessApi.getCompanyStatistics(module).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if(state != 100) {
                    String errMsg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errMsg));
                } else {
                    JsonElement info = body.get("info");
                    if(info == null || info.isJsonNull() || !info.isJsonObject()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonObject json = info.getAsJsonObject();

                    List<BusinessMineJobValueResp> businessMineJobValueRespList = new ArrayList<>();
                    // Unlike getNumValues, a missing module does not fail the call, so every
                    // requested name yields exactly one entry, in the requested order.
                    for (String m : modules) {
                        JsonElement ele = json.get(m);
                        BusinessMineJobValueResp businessMineJobValueResp;
                        if(ele == null || ele.isJsonNull()){
                            // 无数据时以空值占位
                            businessMineJobValueResp = new BusinessMineJobValueResp(m, "");
                        } else if(ele.isJsonObject()) {
                            // An object value carries two counts read from its pending and new
                            // keys. For example, {"pending": 3, "new": 1} passes "3" and "1" to
                            // the three-argument constructor.
                            JsonObject data = ele.getAsJsonObject();
                            String pending = data.get("pending").getAsString();
                            // The local is named _new because new is a Java keyword.
                            String _new = data.get("new").getAsString();
                            businessMineJobValueResp = new BusinessMineJobValueResp(m, pending, _new);
                        } else {
                            // A plain value such as 7 is stored as the single value "7" through
                            // the two-argument constructor.
                            businessMineJobValueResp = new BusinessMineJobValueResp(m, ele.getAsString());
                        }
                        businessMineJobValueRespList.add(businessMineJobValueResp);
                    }
                    callback.onSuccess(businessMineJobValueRespList);
                }
            }
        });
    }

    /**
     * 获取页面信息
     * @param url url地址
     * @param callback 回调函数
     */
    public void getPageInfo(String url, @NonNull ResultCallback<JsonObject, ApiError> callback) {
        // url goes unchanged to fetchUrl, and the reply is expected as {state, info: {pageInfo:
        // {...}}}.
        businessApi.fetchUrl(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if(state != 100) {
                    String errMsg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errMsg));
                } else {
                    JsonElement info = body.get("info");
                    if(info == null || info.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // pageInfo must itself be an object. It is handed back as the raw JsonObject
                    // rather than mapped to a type, so the caller does the parsing.
                    JsonElement json = info.getAsJsonObject().get("pageInfo");
                    if(json == null || json.isJsonNull() || !json.isJsonObject()) {
                        callback.onFail(new ApiException(-1, "pageInfo is null"));
                        return;
                    }

                    callback.onSuccess(json.getAsJsonObject());
                }
            }
        });
    }

    /**
     * Requests the business-center page layout through siteApi, building the parameter list itself
     * instead of calling a dedicated endpoint method.
     */
    public void getPageStructure(boolean isPreview, @NonNull ResultCallback<BusinessMinePageStructureResp, ApiError> callback)  {
        List<RequestParam> requestParams = new ArrayList<>();
        // Parameters are added in a fixed order: service, action, platform, and then preview only
        // when isPreview is true. With isPreview false the list holds three entries, and with true
        // it holds four.
        requestParams.add(new RequestParam("service", "siteConfig"));
        requestParams.add(new RequestParam("action", "busiCenterDiy"));
        requestParams.add(new RequestParam("platform", "android"));
        if(isPreview) requestParams.add(new RequestParam("preview", "1"));
        // The list passes through getSignParams before fetch, and the info object of a successful
        // reply is mapped whole to BusinessMinePageStructureResp.
        siteApi.fetch(getSignParams(requestParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if(state != 100) {
                    String errMsg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errMsg));
                } else {
                    JsonElement json = body.get("info");
                    if(json.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    BusinessMinePageStructureResp businessMinePageStructureResp = new Gson().fromJson(json, BusinessMinePageStructureResp.class);
                    callback.onSuccess(businessMinePageStructureResp);
                }
            }
        });
    }
    /**
     * 是否存在灰度
     * @param url url地址
     * @param callback 回调函数
     */
    public void isGray(String url, @NonNull ResultCallback<Boolean, ApiError> callback) {
        // A null or empty url ends the call without calling the callback.
        if (url == null || TextUtils.isEmpty(url)) return;
        // The reply must have the same {state, info: {pageInfo}} shape as in getPageInfo, but here
        // info is also checked to be an object before pageInfo is read.
        businessApi.getBusinessByAction(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if(state != 100) {
                    String errMsg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errMsg));
                } else {
                    JsonElement info = body.get("info");
                    if(info == null || info.isJsonNull() || !info.isJsonObject()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement json = info.getAsJsonObject().get("pageInfo");
                    if(json == null || json.isJsonNull() || !json.isJsonObject()) {
                        callback.onFail(new ApiException(-1, "pageInfo is null"));
                        return;
                    }
                    JsonObject pageInfo = json.getAsJsonObject();

                    // totalGray is read as an int, and any positive count means true, so 0 gives
                    // false and 3 gives true. A missing totalGray key fails the call rather than
                    // defaulting to false.
                    if(pageInfo.has("totalGray")) {
                        callback.onSuccess(pageInfo.get("totalGray").getAsInt() > 0);
                    } else {
                        callback.onFail(new ApiException(-1, "totalGray is not exist"));
                    }
                }
            }
        });
    }

    /**
     * 获取用户详情
     * @param userId 用户id
     * @param needData 需要返回的数据
     * @param callback 回调函数
     */
    public void getMemberInfo(String userId, String needData, @NonNull ResultCallback<MemberBasicInfoResp, ApiError> callback) {
        // userId and needData are passed to the server as strings, unchanged.
        businessApi.getMemberDetail(userId, needData).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject rootObj = response.body();
                if(rootObj == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                // Follows the same state and info handling as the other methods, mapping the whole
                // info value to MemberBasicInfoResp.
                int state = rootObj.get("state").getAsInt();
                if(state != 100) {
                    String info = rootObj.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                } else {
                    JsonElement json = rootObj.get("info");
                    if(json.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    MemberBasicInfoResp memberBasicInfoResp = new Gson().fromJson(json, MemberBasicInfoResp.class);
                    callback.onSuccess(memberBasicInfoResp);
                }
            }
        });
    }

    /**
     * 获取滚动通知列表
     * @param pageSize 页面大小
     * @param callback 回调函数
     */
    public void getRollNotifications(int pageSize, @NonNull ResultCallback<List<BusinessMineMsgNotificationCardResp.RollNotification>, ApiError> callback){
        // pageSize goes unchanged to getMessages, and the reply is expected as {state, info:
        // {list: [...]}}.
        businessApi.getMessages(pageSize).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if(state != 100) {
                    String errMsg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errMsg));
                } else {
                    JsonElement info = body.get("info");
                    if(info == null || info.isJsonNull() || !info.isJsonObject()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    JsonElement list = info.getAsJsonObject().get("list");
                    if(list == null || list.isJsonNull() || !list.isJsonArray()) {
                        callback.onFail(new ApiException(-1, "list is null"));
                        return;
                    }

                    List<BusinessMineMsgNotificationCardResp.RollNotification> rollNotificationList = new ArrayList<>();
                    JsonArray arr = list.getAsJsonArray();
                    // Null or non-object entries are skipped rather than failing the call, so the
                    // result can be shorter than the array. An empty array yields an empty list
                    // through onSuccess.
                    for (JsonElement ele : arr) {
                        if(ele == null || ele.isJsonNull() || !ele.isJsonObject()){
                            continue;
                        }
                        // A fresh Gson instance is created for each entry, mapping it by field
                        // name to RollNotification.
                        BusinessMineMsgNotificationCardResp.RollNotification rollNotification = new Gson().fromJson(ele, BusinessMineMsgNotificationCardResp.RollNotification.class);
                        rollNotificationList.add(rollNotification);
                    }
                    callback.onSuccess(rollNotificationList);
                }
            }
        });
    }

    /**
     * 拉取用户页面结构
     * @param  isPreview 是否预览模式
     * @param callback 回调函数
     */
    public void getUserPageStructure(boolean isPreview, @NonNull ResultCallback<MinePageStructureResp, ApiError> callback) {
        // Same request as getPageStructure except that the action is userCenterDiy and the
        // reply maps to MinePageStructureResp.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "siteConfig"));
        requestParams.add(new RequestParam("action", "userCenterDiy"));
        requestParams.add(new RequestParam("platform", "android"));
        if(isPreview) requestParams.add(new RequestParam("preview", "1"));
        siteApi.fetch(getSignParams(requestParams)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if(state != 100) {
                    String errMsg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errMsg));
                } else {
                    JsonElement json = body.get("info");
                    if(json.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    // Gson leaves unset any MinePageStructureResp fields whose keys the info
                    // object omits.
                    MinePageStructureResp minePageStructureResp = new Gson().fromJson(json, MinePageStructureResp.class);
                    callback.onSuccess(minePageStructureResp);
                }
            }
        });
    }

    /**
     * 获取订单信息
     * @param module 模块
     * @param callback 回调函数
     */
    public void getMyOrderInfo(String module, @NonNull ResultCallback<MyOrderInfoResp, ApiError> callback) {
        // module is sent unchanged to getModuleOrderCount as one string, unlike getNumValues,
        // which joins a list. The whole info value is mapped to MyOrderInfoResp.
        businessApi.getModuleOrderCount(module).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                int state = body.get("state").getAsInt();
                if(state != 100) {
                    String errMsg = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, errMsg));
                } else {
                    JsonElement info = body.get("info");
                    if(info.isJsonNull()) {
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    MyOrderInfoResp myOrderInfoResp = new Gson().fromJson(info, MyOrderInfoResp.class);
                    callback.onSuccess(myOrderInfoResp);
                }
            }
        });
    }
}
