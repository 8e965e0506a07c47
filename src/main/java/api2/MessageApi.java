/*
 * Sends signed requests to one endpoint, with actions such as clearMessage, delFriend, delMessage,
 * getImFriendList, message, readAllMessage and updateMessageState, and reports results through a
 * ResultCallback. The constructor first sets the device id, app key and app secret as client
 * parameters, then creates the single SignedApi service that every method uses. Each method builds
 * a new RequestParam list naming a service and an action, adds its own fields, passes the list
 * through getSignParams and enqueues service.request. Responses go through the same checks of HTTP
 * status, body, state and info. Most methods return info as JSON text, while getFriendList and
 * getMessagePage parse it into objects.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.SignedApi;
import callback.ResultCallback;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.MessageInfoResp;
import cn.calsaza.nativeui.server.resp.PageSystemNotificationResp;
import config.AppConfig;
import error.ApiError;
import error.ApiException;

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

public class MessageApi extends BaseServerClient {

    /**
     * Holds the simple class name, "MessageApi", for each instance.
     */
    public final String className = MessageApi.class.getSimpleName();

    /**
     * Created once in the constructor and shared by every request method below.
     */
    private SignedApi service;

    /**
     * 构造函数
     */
    public MessageApi(@Nonnull Context context) {
        // Client parameters are set before the service is created, so every later getSignParams
        // call in this class runs after the device id, app key and secret have been supplied.
        super.setClientParams(CommonUtil.getDeviceId(context), AppConfig.getInstance().getAppKey(), AppConfig.getInstance().getAppSecret());
        service = createRetrofit(context).create(SignedApi.class);
    }

    /**
     * 清空消息
     */
    public void clearMessages(@Nonnull final ResultCallback<String, ApiError> callback) {
        // The list is built fresh on each call. Only service and action are sent, with no id or
        // user field.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "clearMessage"));
        // getSignParams runs on the calling thread while the arguments are built, before the
        // request is enqueued, and request receives its result and not the plain list.
        service.request(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // state 100 marks a successful request; otherwise "info" holds the error text
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // toString gives the JSON text of info, not its raw value: an info of "ok" arrives
                // with its quotes, and an object arrives as its JSON text.
                callback.onSuccess(info.toString());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport errors and responses Retrofit could not convert are wrapped whole in
                // ApiException.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 删除好友
     */
    public void deleteFriend(String id, @Nonnull final ResultCallback<String, ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "delFriend"));
        params.add(new RequestParam("type", "temp"));
        // The id is sent under tid, next to a fixed type of temp.
        params.add(new RequestParam("tid", id));
        service.request(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The id and the full body are passed to Logger.i before the state check, so
                // rejected responses are logged as well.
                Logger.i("deleteMessage id=" + id + " result=" + body.toString());
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // On success the caller gets info as JSON text, the same as clearMessages.
                callback.onSuccess(info.toString());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 删除消息
     */
    public void deleteMessage(String id, @Nonnull final ResultCallback<String, ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "delMessage"));
        // Here the id is sent under the key id, whereas deleteFriend uses tid.
        params.add(new RequestParam("id", id));
        service.request(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // state must be numeric. Any value other than 100 fails with the info string as
                // its message.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The result is info's JSON text, so a numeric info such as 1 arrives as "1".
                callback.onSuccess(info.toString());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 好友列表
     */
    public void getFriendList(String userid, @Nonnull final ResultCallback<List<MessageInfoResp>, ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", "getImFriendList"));
        params.add(new RequestParam("type", "temp"));
        // userid is sent as given, with type temp and no paging fields.
        params.add(new RequestParam("userid", userid));
        service.request(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                // Unlike the other methods, info must itself be a JSON array, not an object
                // holding a list. A non-array info such as {} also fails with code -1 and the text
                // "info is null".
                if (info.isJsonNull() || !info.isJsonArray()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonArray asJsonArray = info.getAsJsonArray();
                List<MessageInfoResp> arrayList = new ArrayList<>();
                // Each element is parsed on its own into MessageInfoResp in server order, and an
                // empty array reaches onSuccess as an empty list.
                for (JsonElement json : asJsonArray) {
                    MessageInfoResp item = new Gson().fromJson(json.toString(), MessageInfoResp.class);
                    arrayList.add(item);
                }
                callback.onSuccess(arrayList);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 消息列表-分页
     */
    public void getMessagePage(int pageNum, @Nonnull final ResultCallback<PageSystemNotificationResp, ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "message"));
        params.add(new RequestParam("im", "1"));
        params.add(new RequestParam("page", String.valueOf(pageNum)));
        // The page size is fixed at 10 and im at 1. For pageNum 3 the request carries page=3 and
        // pageSize=10, and pageNum is not range-checked, so 0 or negative values are sent
        // unchanged.
        params.add(new RequestParam("pageSize", "10"));
        service.request(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // info is mapped whole onto PageSystemNotificationResp, so it must be a JSON
                // object. Fields absent from it stay at their Java defaults.
                PageSystemNotificationResp item = new Gson().fromJson(info.toString(), PageSystemNotificationResp.class);
                callback.onSuccess(item);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 标记消息为已读
     */
    public void readAllMessages(@Nonnull final ResultCallback<String, ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        // Only service and action are sent. Which messages are affected is not named in the
        // request.
        params.add(new RequestParam("action", "readAllMessage"));
        service.request(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The caller gets info as JSON text and must parse it itself if it needs a value.
                callback.onSuccess(info.toString());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Sends the updateMessageState action with no extra fields and returns info as JSON text after
     * the same checks as clearMessages.
     */
    public void updateMessageState(@Nonnull final ResultCallback<String, ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "updateMessageState"));
        service.request(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The same state rule applies: 100 continues, and anything else fails with the
                // server's info string.
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                callback.onSuccess(info.toString());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Any transport or conversion failure is wrapped whole and reported through
                // onFail.
                callback.onFail(new ApiException(t));
            }
        });
    }
}
