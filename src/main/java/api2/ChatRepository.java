/*
 * Sends the private-chat requests as signed lists through SignedApi.request. params builds the
 * shared head (the siteConfig service, the action, and type temp), and each method appends its own
 * fields. getSignParams signs the list before it is enqueued. Replies are mapped by InfoCallback:
 * to a response object for the token and the history, to a Boolean by isYes for the friend check,
 * and to true for addFriend.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.SignedApi;

import callback.ResultCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.HNTokenResp;
import cn.calsaza.nativeui.server.resp.PageKMHistoryPrivateMsgResp;

import com.google.gson.JsonElement;

import config.AppConfig;

import error.ApiError;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Client of the private chat: the chat connection token, the message history and the friend
 * state of two users, sent as signed requests like MessageApi's.
 */
public class ChatRepository extends BaseServerClient {

    /**
     * Retrofit proxy built once in the constructor. Every chat request uses its request method.
     */
    private final SignedApi service;

    public ChatRepository(@Nonnull Context context) {
        // Signs with the device id and the app key and secret. The values are set before the proxy
        // is created and before any request is signed.
        super.setClientParams(CommonUtil.getDeviceId(context), AppConfig.getInstance().getAppKey(), AppConfig.getInstance().getAppSecret());
        service = createRetrofit(context).create(SignedApi.class);
    }

    /**
     * 获取聊天连接token
     */
    public void getKumanToken(String userId, @NonNull ResultCallback<HNTokenResp, ApiError> callback) {
        // Beyond the shared head, the token request carries only userid.
        List<RequestParam> params = params("getImToken");
        params.add(new RequestParam("userid", userId));
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, HNTokenResp.class));
    }

    /**
     * 获取历史私聊消息
     *
     * @param page 页码
     */
    public void getHistoryPrivateMsg(String sendId, String sendToken, String replyToken, int page,
                                     @NonNull ResultCallback<PageKMHistoryPrivateMsgResp, ApiError> callback) {
        // sendId goes as userid and the two tokens as from and to. The page size is fixed at "20"
        // for every page, and only page varies between calls.
        List<RequestParam> params = params("getImHistory");
        params.add(new RequestParam("userid", sendId));
        params.add(new RequestParam("from", sendToken));
        params.add(new RequestParam("to", replyToken));
        params.add(new RequestParam("page", String.valueOf(page)));
        params.add(new RequestParam("pageSize", "20"));
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, PageKMHistoryPrivateMsgResp.class));
    }

    /**
     * 查询两人是否已是好友，info 为 1 或 true 时是
     */
    public void checkIsFriend(String userId, String friendId, @NonNull ResultCallback<Boolean, ApiError> callback) {
        List<RequestParam> params = params("isFriend");
        params.add(new RequestParam("userid", userId));
        params.add(new RequestParam("tid", friendId));
        // isYes decides the Boolean from the info field. A successful reply whose info is neither
        // "1" nor "true" therefore gives false rather than an error.
        service.request(getSignParams(params)).enqueue(new InfoCallback<>(callback, ChatRepository::isYes));
    }

    /**
     * 同意加好友
     */
    public void addFriend(String userId, String friendId, @NonNull ResultCallback<Boolean, ApiError> callback) {
        List<RequestParam> params = params("addFriend");
        params.add(new RequestParam("userid", userId));
        params.add(new RequestParam("tid", friendId));
        // The lambda ignores info and yields true whenever InfoCallback hands it a reply.
        service.request(getSignParams(params)).enqueue(new InfoCallback<>(callback, info -> true));
    }

    private static List<RequestParam> params(String action) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", action));
        // type temp is part of every chat action's list, so it is signed along with the rest.
        params.add(new RequestParam("type", "temp"));
        return params;
    }

    /**
     * Only a JSON primitive is read as text; an object, an array or JSON null gives empty text and
     * so false. "1" must match exactly, while "true" matches in any case: "TRUE" passes, but "0",
     * "yes" and "false" give false.
     */
    private static boolean isYes(JsonElement info) {
        String text = info.isJsonPrimitive() ? info.getAsString() : "";
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }
}
