/*
 * Builds each circle request from three helpers: params gives the circle service and an action,
 * pageParams adds the page and the fixed page size of ten, and put adds a filter only when it is
 * not empty. Most calls go through SignedApi.request. Following, up-voting, commenting and
 * replying go through submit instead. Every list passes through getSignParams first. The dynamic
 * lists mostly differ in the one flag they add to the tlist action. InfoCallback maps each reply
 * to a page object, a list, a comment or text; recordPlay alone ignores its reply.
 */
package api2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import api3.SignedApi;

import callback.ResultCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.InfoCallback;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.CircleBusinessResp;
import cn.calsaza.nativeui.server.resp.CircleConfigResp;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.nativeui.server.resp.CommunityVideoCommentResp;
import cn.calsaza.nativeui.server.resp.PageCircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.PageCircleNearbyPeopleResp;
import cn.calsaza.nativeui.server.resp.PageCircleRelatedTopicsResp;
import cn.calsaza.nativeui.server.resp.PageCommunityVideoInfoResp;

import com.google.gson.JsonObject;

import config.AppConfig;

import error.ApiError;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Client of the circle (community) screens: the module config, the dynamic lists of each tab,
 * short videos, topics, nearby people and businesses, comments, following and up-voting, sent as
 * signed requests (mostly to the "circle" service). Empty filter values are left out of a request.
 */
public class CircleClientFactory extends BaseServerClient {

    /**
     * Used by pageParams and by loadNearbyBusinesses, so each paged circle list and the business
     * list ask for ten items. It is kept as text because every RequestParam value here is a
     * String.
     */
    private static final String PAGE_SIZE = "10";

    private final SignedApi service;

    public CircleClientFactory(@Nonnull Context context) {
        // Signs with the client id and the app key and secret. These are set before the proxy is
        // created and before any request is built.
        setClientParams(CommonUtil.getClientId(context), AppConfig.getInstance().getAppKey(), AppConfig.getInstance().getAppSecret());
        service = createRetrofit(context).create(SignedApi.class);
    }

    /**
     * 圈子模块配置
     */
    public void getCircleConfig(@NonNull ResultCallback<CircleConfigResp, ApiError> callback) {
        // The config needs only the service and action, with no paging. The reply maps to one
        // CircleConfigResp.
        service.request(getSignParams(params("config"))).enqueue(InfoCallback.of(callback, CircleConfigResp.class));
    }

    /**
     * 最新动态
     */
    public void getNewestDynamics(int page, String type, String typeId,
                                  @NonNull ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        List<RequestParam> params = pageParams("tlist", page);
        // getNewestDynamics and getHottestDynamics send the same list and differ only in this
        // orderby value: "1" here, "2" there.
        params.add(new RequestParam("orderby", "1"));
        // type and typeid are each left out when empty. For example, an empty type with typeId "5"
        // sends only typeid=5 after orderby.
        put(params, "type", type);
        put(params, "typeid", typeId);
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, PageCircleDynamicInfoResp.class));
    }

    /**
     * 最热动态
     */
    public void getHottestDynamics(int page, String type, String typeId,
                                   @NonNull ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        List<RequestParam> params = pageParams("tlist", page);
        params.add(new RequestParam("orderby", "2"));
        put(params, "type", type);
        put(params, "typeid", typeId);
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, PageCircleDynamicInfoResp.class));
    }

    /**
     * 关注的人的动态
     */
    public void loadFollowDynamics(int page, String keywords, String topic,
                                   @NonNull ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        List<RequestParam> params = pageParams("tlist", page);
        // follow "1" is the only field that sets this list apart from loadRecommendDynamics, which
        // sends rec "1" with the same keywords and topic filters.
        params.add(new RequestParam("follow", "1"));
        put(params, "keywords", keywords);
        put(params, "topic", topic);
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, PageCircleDynamicInfoResp.class));
    }

    /**
     * 推荐动态
     */
    public void loadRecommendDynamics(int page, String keywords, String topic,
                                      @NonNull ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        List<RequestParam> params = pageParams("tlist", page);
        params.add(new RequestParam("rec", "1"));
        put(params, "keywords", keywords);
        put(params, "topic", topic);
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, PageCircleDynamicInfoResp.class));
    }

    /**
     * 短视频动态
     */
    public void loadShortVideoDynamics(int page, String filter, String orderBy,
                                       @NonNull ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        List<RequestParam> params = pageParams("tlist", page);
        // media video is always sent. filter and orderby come from the caller and are dropped when
        // empty, so here the order is not fixed as it is in getNewestDynamics.
        params.add(new RequestParam("media", "video"));
        put(params, "filter", filter);
        put(params, "orderby", orderBy);
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, PageCircleDynamicInfoResp.class));
    }

    /**
     * 话题动态
     */
    public void loadTopicDynamics(int page, String filter, String orderBy,
                                  @NonNull ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        List<RequestParam> params = pageParams("tlist", page);
        // Here topic is a fixed "1" flag, while in the follow and recommend lists the same field
        // name carries the caller's topic filter.
        params.add(new RequestParam("topic", "1"));
        put(params, "filter", filter);
        put(params, "orderby", orderBy);
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, PageCircleDynamicInfoResp.class));
    }

    /**
     * 附近的动态
     */
    public void loadNearbyDynamics(int page, String lat, String lng,
                                   @NonNull ResultCallback<PageCircleDynamicInfoResp, ApiError> callback) {
        List<RequestParam> params = pageParams("tlist", page);
        // lat and lng are added directly, not through put, so empty or null coordinates are still
        // sent as fields.
        params.add(new RequestParam("lat", lat));
        params.add(new RequestParam("lng", lng));
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, PageCircleDynamicInfoResp.class));
    }

    /**
     * 附近的人
     *
     * @param gender 空为全部，1 男，0 女
     */
    public void loadNearbyPeople(int page, String gender, String lat, String lng,
                                 @NonNull ResultCallback<PageCircleNearbyPeopleResp, ApiError> callback) {
        // nearbyUser uses the same paging as tlist. The gender goes out as sex and is left out
        // entirely when empty.
        List<RequestParam> params = pageParams("nearbyUser", page);
        put(params, "sex", gender);
        params.add(new RequestParam("lat", lat));
        params.add(new RequestParam("lng", lng));
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, PageCircleNearbyPeopleResp.class));
    }

    /**
     * 附近的商家
     */
    public void loadNearbyBusinesses(String lat, String lng, @NonNull ResultCallback<List<CircleBusinessResp>, ApiError> callback) {
        // Built by hand because it targets the business service, not circle. It always asks for
        // page 1 with the shared page size, store "2" and the caller's coordinates. The reply maps
        // to a plain list rather than a page object.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "business"));
        params.add(new RequestParam("action", "blist"));
        params.add(new RequestParam("store", "2"));
        params.add(new RequestParam("page", "1"));
        params.add(new RequestParam("pageSize", PAGE_SIZE));
        params.add(new RequestParam("lat", lat));
        params.add(new RequestParam("lng", lng));
        service.request(getSignParams(params)).enqueue(InfoCallback.list(callback, CircleBusinessResp.class));
    }

    /**
     * 热门话题
     */
    public void getHotTopics(@NonNull ResultCallback<List<CircleTopicResp>, ApiError> callback) {
        // The three topic lists all request page 1: hot adds flag h, recommended adds rec "1", and
        // loadTopicList adds nothing.
        List<RequestParam> params = pageParams("topicList", 1);
        params.add(new RequestParam("flag", "h"));
        service.request(getSignParams(params)).enqueue(InfoCallback.list(callback, CircleTopicResp.class));
    }

    /**
     * 推荐话题
     */
    public void getRecommendTopics(@NonNull ResultCallback<List<CircleTopicResp>, ApiError> callback) {
        List<RequestParam> params = pageParams("topicList", 1);
        params.add(new RequestParam("rec", "1"));
        service.request(getSignParams(params)).enqueue(InfoCallback.list(callback, CircleTopicResp.class));
    }

    /**
     * 话题列表
     */
    public void loadTopicList(@NonNull ResultCallback<List<CircleTopicResp>, ApiError> callback) {
        service.request(getSignParams(pageParams("topicList", 1))).enqueue(InfoCallback.list(callback, CircleTopicResp.class));
    }

    /**
     * 我创建的话题
     */
    public void getRelatedTopics(int page, @NonNull ResultCallback<PageCircleRelatedTopicsResp, ApiError> callback) {
        // u "1" here and join "1" in getInvolvedTopics select the two lists of the user's own
        // topics. Both take the caller's page and map to PageCircleRelatedTopicsResp.
        List<RequestParam> params = pageParams("topicList", page);
        params.add(new RequestParam("u", "1"));
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, PageCircleRelatedTopicsResp.class));
    }

    /**
     * 我参与的话题
     */
    public void getInvolvedTopics(int page, @NonNull ResultCallback<PageCircleRelatedTopicsResp, ApiError> callback) {
        List<RequestParam> params = pageParams("topicList", page);
        params.add(new RequestParam("join", "1"));
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, PageCircleRelatedTopicsResp.class));
    }

    /**
     * 关注用户
     */
    public void followUser(String userId, @NonNull ResultCallback<String, ApiError> callback) {
        // Follow goes to the member service with the target user as id. It is sent through submit,
        // and the reply comes back as text.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "followMember"));
        params.add(new RequestParam("id", userId));
        service.submit(getSignParams(params)).enqueue(InfoCallback.text(callback));
    }

    /**
     * 点赞或取消点赞动态
     *
     * @param id       动态id
     * @param authorId 发布者id
     * @param userId   当前用户id
     */
    public void upDynamic(String id, String authorId, String userId, @NonNull ResultCallback<String, ApiError> callback) {
        // No field here says which way the vote goes, so the same getZan request is sent both to
        // vote and to undo. The author goes as fuid and the current user as uid.
        List<RequestParam> params = params("getZan");
        params.add(new RequestParam("id", id));
        params.add(new RequestParam("fuid", authorId));
        params.add(new RequestParam("uid", userId));
        service.submit(getSignParams(params)).enqueue(InfoCallback.text(callback));
    }

    /**
     * 短视频列表，从某条动态开始
     */
    public void getVideoList(String dynamicId, int page, @NonNull ResultCallback<PageCommunityVideoInfoResp, ApiError> callback) {
        // Uses the same tlist video flag as loadShortVideoDynamics, but adds the starting
        // dynamic's id instead of filter and orderby.
        List<RequestParam> params = pageParams("tlist", page);
        params.add(new RequestParam("media", "video"));
        params.add(new RequestParam("id", dynamicId));
        service.request(getSignParams(params)).enqueue(InfoCallback.of(callback, PageCommunityVideoInfoResp.class));
    }

    /**
     * 记录一次播放，结果被忽略
     */
    public void recordPlay(String id) {
        List<RequestParam> params = params("updateClick");
        params.add(new RequestParam("id", id));
        // Both callbacks are empty, so neither success nor failure reaches anyone, and recordPlay
        // takes no callback argument. The request still runs asynchronously.
        service.request(getSignParams(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * 评论动态
     */
    public void addComment(String dynamicId, String content, @NonNull ResultCallback<CommunityVideoCommentResp, ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        params.add(new RequestParam("action", "sendComment"));
        // type circle-dynamic together with aid ties the comment to a dynamic on the member
        // service. The reply maps to the new comment as CommunityVideoCommentResp.
        params.add(new RequestParam("type", "circle-dynamic"));
        params.add(new RequestParam("aid", dynamicId));
        params.add(new RequestParam("content", content));
        service.submit(getSignParams(params)).enqueue(InfoCallback.of(callback, CommunityVideoCommentResp.class));
    }

    /**
     * 回复评论
     */
    public void addReply(String commentId, String content, @NonNull ResultCallback<CommunityVideoCommentResp, ApiError> callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "member"));
        // A reply names the comment only by its id, with no dynamic id or type, and maps to the
        // same comment response as addComment.
        params.add(new RequestParam("action", "replyComment"));
        params.add(new RequestParam("id", commentId));
        params.add(new RequestParam("content", content));
        service.submit(getSignParams(params)).enqueue(InfoCallback.of(callback, CommunityVideoCommentResp.class));
    }

    /**
     * Head of every circle-service request. Callers append all other fields after service and
     * action.
     */
    private static List<RequestParam> params(String action) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("service", "circle"));
        params.add(new RequestParam("action", action));
        return params;
    }

    /**
     * The page is sent as text, so page 3 sends page=3 with pageSize=10.
     */
    private static List<RequestParam> pageParams(String action, int page) {
        List<RequestParam> params = params(action);
        params.add(new RequestParam("page", String.valueOf(page)));
        params.add(new RequestParam("pageSize", PAGE_SIZE));
        return params;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both leave the field out. A single space is
     * not empty and is sent.
     */
    private static void put(List<RequestParam> params, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.add(new RequestParam(name, value));
        }
    }
}
