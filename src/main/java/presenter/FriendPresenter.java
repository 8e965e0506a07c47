package presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.SignedApi;

import callback.ResultCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.ChatFriendInfoResp;

import config.AppConfig;

import error.ApiError;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Finds people to send as a friend card: those recommended for a user, and those matching a
 * search, sent as signed requests like ChatRepository's. "info" (or info.list) is the list.
 */
public class FriendPresenter extends BaseServerClient {

    private final SignedApi service;

    public FriendPresenter(@Nonnull Context context) {
        super.setClientParams(CommonUtil.getDeviceId(context), AppConfig.getInstance().getAppKey(), AppConfig.getInstance().getAppSecret());
        service = createRetrofit(context).create(SignedApi.class);
    }

    /**
     * 推荐好友
     */
    public void getRecommendFriends(String userId, @NonNull ResultCallback<List<ChatFriendInfoResp>, ApiError> callback) {
        List<RequestParam> params = params("recommendFriend");
        params.add(new RequestParam("userid", userId));
        service.request(getSignParams(params)).enqueue(InfoCallback.list(callback, ChatFriendInfoResp.class));
    }

    /**
     * 搜索好友
     */
    public void searchFriend(String keyword, @NonNull ResultCallback<List<ChatFriendInfoResp>, ApiError> callback) {
        List<RequestParam> params = params("searchFriend");
        params.add(new RequestParam("keywords", keyword));
        service.request(getSignParams(params)).enqueue(InfoCallback.list(callback, ChatFriendInfoResp.class));
    }

    private static List<RequestParam> params(String action) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "siteConfig"));
        params.add(new RequestParam("action", action));
        params.add(new RequestParam("type", "temp"));
        return params;
    }
}
