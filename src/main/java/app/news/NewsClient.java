/*
 * Turns the news server's endpoints into asynchronous callback methods. Each public method builds
 * a Retrofit call on one of three interfaces created in the constructor, enqueues it, and maps the
 * reply to one onSuccess or onFail on the caller's ResultCallback; recordView alone discards its
 * reply. Most replies are JSON objects whose "state" equals 100 on success and whose "info" holds
 * either the payload or the error text. Member-service actions go out as RequestParam lists passed
 * through the inherited getSignParams. HTTP errors, transport failures, null bodies and null
 * payloads all reach onFail as ApiException values.
 */
package app.news;

import error.ApiException;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.CommentResultResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsCategoryResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsMediaCategoryResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsMediaResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsModuleInfoResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsPraiseUserResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsSpecificDetailResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsCommentResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsDetailResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsMediaResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsSpecificGroupNewsResp;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsSpecificResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import api2.ServerApiClient;
import api3.AdApi;
import api3.SignedApi;

import config.AppConfig;

import error.ApiError;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most methods share one shape: start the call, then in onResponse check HTTP success, then a
 * non-null body, then for object replies the state/info envelope, and only then build the result
 * with Gson. The envelope handling is written out in each method. Only the seven methods returning
 * PageNewsInfoResp share it through handleNewsInfoResponse, so a change to those rules has to be
 * repeated in every other method.
 */
public class NewsClient extends BaseServerClient {

    /**
     * Set to the simple class name, "NewsClient".
     */
    public final String tag = NewsClient.class.getSimpleName();
    /**
     * Signed member-service interface. The five write actions replyComment, likeComment,
     * followMember, unlikeComment and postComment go through its post, and the two comment queries
     * fetchComments and fetchChildComments go through its get, each with parameters produced by
     * getSignParams.
     */
    private SignedApi memberApi;
    /**
     * Interface for the remaining news endpoints. Its calls take plain typed arguments such as
     * ids, city ids and page numbers instead of a RequestParam list, and the argument order
     * differs from endpoint to endpoint, so each call site must follow the interface's declared
     * order.
     */
    private NewsApi newsApi;
    /**
     * Read only by getArticleAdPositionId and fetchListPageAd, which pass it to
     * ServerApiClient.fetchAdPositionId.
     */
    private AdApi adApi;

    /**
     * The signing token comes from CommonUtil.getSignUtk and the app id and secret from the
     * AppConfig singleton. setClientParams hands all three to the base client before any interface
     * is built, so they are already stored when any method below runs.
     */
    public NewsClient(@Nonnull Context context) {
        String sign_utk = CommonUtil.getSignUtk(context);
        super.setClientParams(sign_utk,
                AppConfig.getInstance().getAppId(),
                AppConfig.getInstance().getAppSecret());
        // createRetrofit is called once for each of the three interfaces, with the same context
        // each time. The three fields are assigned only here, and no method below reassigns them.
        memberApi = createRetrofit(context).create(SignedApi.class);
        newsApi = createRetrofit(context).create(NewsApi.class);
        adApi = createRetrofit(context).create(AdApi.class);
    }

    /**
     * Shared envelope handler for every PageNewsInfoResp list method. A "state" other than 100
     * ends in onFail with that state and the "info" text. State 100 with a JSON null "info" ends
     * in onFail(-1, "info is null"). Otherwise "info" is parsed into PageNewsInfoResp. Example:
     * {"state":100,"info":{...}} gives onSuccess, while {"state":2,"info":"msg"} gives onFail with
     * code 2 and message "msg".
     */
    private void handleNewsInfoResponse(JsonObject body, ResultCallback<PageNewsInfoResp, ApiError> callback) {
        int state = body.get("state").getAsInt();
        // 100 is the only state treated as success. Any other value, including 0 or a negative
        // number, takes the failure branch and keeps the server's state as the error code.
        if (state != 100) {
            String info = body.get("info").getAsString();
            callback.onFail(new ApiException(state, info));
        } else {
            JsonElement info = body.get("info");
            // isJsonNull is true for an explicit "info": null. In that case -1 is used as the
            // error code, which is the code this class gives to its own checks on the reply.
            if (info.isJsonNull()) {
                callback.onFail(new ApiException(-1, "info is null"));
            } else {
                // info.toString writes the element back out as JSON text, and Gson then parses
                // that text into the response type. A new Gson instance is created for each parse.
                PageNewsInfoResp information = new Gson().fromJson(info.toString(), PageNewsInfoResp.class);
                callback.onSuccess(information);
            }
        }
    }

    /**
     * 获取图片广告
     *
     * @param cityId 城市id
     */
    public void getBannerAds(String cityId, ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // This endpoint replies with a bare JSON array, so there is no state/info envelope to
        // check. Any 2xx reply with a non-null body counts as success.
        Call<JsonArray> call = newsApi.getImageAds(cityId);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(@NonNull Call<JsonArray> call, @NonNull Response<JsonArray> response) {
                // isSuccessful is true only for HTTP codes 200 through 299. A 404 or 500 goes to
                // the else branch, which reports that code.
                if (response.isSuccessful()) {
                    JsonArray body = response.body();
                    // Retrofit leaves the body null for 204 and 205 replies, which carry no
                    // content. These end in onFail with code -1 rather than in an empty list.
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // Each array element is parsed on its own into ImageAdResp and added in
                        // server order. An empty array yields an empty list passed to onSuccess,
                        // not a failure. Example: [{...},{...}] gives a list of two ads.
                        List<ImageAdResp> values = new ArrayList<>();
                        for (JsonElement value : body) {
                            ImageAdResp ads = new Gson().fromJson(value.toString(), ImageAdResp.class);
                            values.add(ads);
                        }
                        callback.onSuccess(values);
                    }
                } else {
                    // The HTTP status code and reason phrase become the ApiException's code and
                    // message, for example 503 with its status text.
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonArray> call, @NonNull Throwable t) {
                // onFailure covers transport errors such as no network or a timeout, as well as
                // exceptions raised while building the request or reading the response. The
                // Throwable is wrapped whole, with no code of its own.
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取聚合广告的广告列表
     *
     * @param cityId 城市id
     */
    public void fetchImageAdList(String cityId, ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Same array handling as getBannerAds, but against the ad-list endpoint keyed by ad slot
        // id.
        Call<JsonArray> call = newsApi.getImageAdList(cityId);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(@NonNull Call<JsonArray> call, @NonNull Response<JsonArray> response) {
                // A 2xx reply with a non-null array succeeds even when the array is empty. Non-2xx
                // codes and transport failures are reported exactly as in getBannerAds.
                if (response.isSuccessful()) {
                    JsonArray body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // Elements are kept in server order and none is skipped. Gson returns null
                        // for the text null, so a JSON null element becomes a null entry in the
                        // list.
                        List<ImageAdResp> values = new ArrayList<>();
                        for (JsonElement value : body) {
                            ImageAdResp ads = new Gson().fromJson(value.toString(), ImageAdResp.class);
                            values.add(ads);
                        }
                        callback.onSuccess(values);
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonArray> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取资讯列表
     *
     * @param page     页码
     * @param moduleId 聚合id
     */
    public void fetchPageNewsInfo(int page, String moduleId, ResultCallback<PageNewsInfoResp, ApiError> callback) {
        // The module id is the first argument and the page the second. Envelope checks and parsing
        // are left to handleNewsInfoResponse.
        Call<JsonObject> call = newsApi.getModuleNews(moduleId, page);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // Only a non-null body reaches handleNewsInfoResponse. The HTTP and body
                        // checks stay in this method because the handler starts from an already
                        // parsed JsonObject.
                        handleNewsInfoResponse(body, callback);
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取资讯列表
     *
     * @param page   页码
     * @param userId 用户id
     */
    public void fetchNewsInfo(int page, String userId, @NonNull ResultCallback<PageNewsInfoResp, ApiError> callback) {
        // Here page goes first and userId second, matching this method's signature.
        Call<JsonObject> call = newsApi.getNewsInfo(page, userId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // From here on the reply is handled exactly as in fetchPageNewsInfo, so
                        // both methods deliver the same PageNewsInfoResp shape and the same error
                        // codes.
                        handleNewsInfoResponse(body, callback);
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 回复评论
     *
     * @param commentId 父评论 id
     * @param content   回复内容
     */
    public void replyComment(String commentId, String content, ResultCallback<CommentResultResp, ApiError> callback) {
        // Fixed "service" and "action" values name the member-service operation. "id" carries the
        // parent comment's id and "content" the reply text, which is passed as given with no
        // trimming or length check here.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "replyComment"));
        requestParams.add(new RequestParam("id", commentId));
        requestParams.add(new RequestParam("content", content));
        // getSignParams is given the complete list, so any new request parameter must be added to
        // requestParams before this call.
        Call<JsonObject> call = memberApi.post(
                getSignParams(requestParams)
        );
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // State 100 with a non-null "info" gives a CommentResultResp. Any other
                        // state sends the server's "info" text to onFail, with that state as the
                        // code.
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                // Gson reads the JsonElement directly here, without the toString
                                // round trip used in the list methods, and produces the same
                                // object.
                                CommentResultResp result = new Gson().fromJson(info, CommentResultResp.class);
                                callback.onSuccess(result);
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 收藏资讯
     *
     * @param articleId 被收藏的 id
     * @param isCollect 是否为收藏
     */
    public void toggleNewsCollect(String articleId, boolean isCollect, @NonNull ResultCallback<String, ApiError> callback) {
        // isCollect picks the action code sent to the server: true sends "add" and false sends
        // "del".
        Call<JsonObject> call = newsApi.collectNews(articleId, isCollect ? "add" : "del");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // Unlike the comment methods, both branches check for a missing "info" key
                        // (Java null) as well as a JSON null. When a failing state comes without
                        // info, the server's state is not reported: {"state":3} ends as onFail(-1,
                        // "info is null").
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            JsonElement info = body.get("info");
                            if (info == null || info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                callback.onFail(new ApiException(state, info.getAsString()));
                            }
                        } else {
                            JsonElement info = body.get("info");
                            if (info == null || info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                // getAsString returns the raw text of a primitive. So "info":"ok"
                                // arrives as ok without quotes, and a number such as 1 arrives as
                                // "1".
                                callback.onSuccess(info.getAsString());
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Sends likeVideoNews with the user id and the item id and reports the server's "info" text.
     * The envelope checks match toggleNewsCollect, including the Java-null test for a missing
     * "info" key.
     */
    public void updateNewsState(String userId, String newsId, @NonNull ResultCallback<String, ApiError> callback) {
        // userId and newsId are forwarded unchanged. The success payload is the text of "info",
        // read with getAsString.
        Call<JsonObject> call = newsApi.likeVideoNews(userId, newsId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // A failing state with a usable "info" keeps the server's state as the
                        // error code. For example, {"state":5,"info":"msg"} gives code 5 with
                        // message "msg".
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            JsonElement info = body.get("info");
                            if (info == null || info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                callback.onFail(new ApiException(state, info.getAsString()));
                            }
                        } else {
                            JsonElement info = body.get("info");
                            if (info == null || info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                callback.onSuccess(info.getAsString());
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Calls likeNews rather than the likeVideoNews call in updateNewsState, with the same userId
     * then newsId order. On success it returns the "info" text without quotes.
     */
    public void praise(String userId, String newsId, ResultCallback<String, ApiError> callback) {
        // Same envelope rules as updateNewsState, but only a JSON null info is tested here, not a
        // missing "info" key.
        Call<JsonObject> call = newsApi.likeNews(userId, newsId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        // When the state is not 100, a JSON null "info" reports -1 instead of the
                        // server's state, matching toggleNewsCollect.
                        if (state != 100) {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                callback.onFail(new ApiException(state, info.getAsString()));
                            }
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                callback.onSuccess(info.getAsString());
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取资讯分页列表
     *
     * @param cityId 城市id
     */
    public void fetchNewsPage(int page, String cityId, ResultCallback<PageNewsInfoResp, ApiError> callback) {
        // cityId goes first and page last in the interface call, while this method takes page
        // first.
        Call<JsonObject> call = newsApi.getNewsPage(cityId, page);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // handleNewsInfoResponse does the state and info checks, so this list
                        // shares its success and failure codes with the other PageNewsInfoResp
                        // methods.
                        handleNewsInfoResponse(body, callback);
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取资讯评论分页列表
     *
     * @param aid  资讯 id
     * @param page 页码
     */
    public void fetchComments(String aid, int page, ResultCallback<PageNewsCommentResp, ApiError> callback) {
        // Query for the top-level comments of one article. The "type" value article-detail is the
        // same one postComment sends, and "aid" names the article.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "getComment"));
        requestParams.add(new RequestParam("type", "article-detail"));
        // pageSize is fixed at "10", so callers cannot change the batch size through this method.
        requestParams.add(new RequestParam("pageSize", "10"));
        // son is always "1" in both comment queries. fetchPageNewsMedia and fetchNewsDetailPage
        // take son from the caller instead.
        requestParams.add(new RequestParam("son", "1"));
        // The page number is sent as decimal text, so page 3 becomes "3". No lower bound is
        // enforced here, so 0 or a negative page is sent unchanged.
        requestParams.add(new RequestParam("page", String.valueOf(page)));
        requestParams.add(new RequestParam("aid", aid));
        // Reads go through memberApi.get and writes through memberApi.post, both with the signed
        // parameter set.
        Call<JsonObject> call = memberApi.get(
                getSignParams(requestParams)
        );
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                // Gson reads the element directly. fetchChildComments returns the
                                // same PageNewsCommentResp type but parses it through
                                // info.toString.
                                PageNewsCommentResp undertakings = new Gson().fromJson(info, PageNewsCommentResp.class);
                                callback.onSuccess(undertakings);
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 点赞评论
     *
     * @param commentId 评论 id
     */
    public void likeComment(String commentId, ResultCallback<String, ApiError> callback) {
        // "dingComment" with "type" "add" likes the comment. unlikeComment sends the same action
        // with "del", so the two requests differ only in that value.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "dingComment"));
        requestParams.add(new RequestParam("type", "add"));
        requestParams.add(new RequestParam("id", commentId));
        Call<JsonObject> call = memberApi.post(
                getSignParams(requestParams)
        );
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // The failure branch reads "info" as text, so a failing state yields that
                        // state and its message. For example, {"state":4,"info":"msg"} gives code
                        // 4 with "msg".
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                // info.toString returns JSON text, not the raw value. A string
                                // info of ok reaches onSuccess as "ok" with its quotes, while
                                // updateNewsState and toggleNewsCollect deliver ok without quotes.
                                // followMember and unlikeComment behave like this method.
                                callback.onSuccess(info.toString());
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 关注用户
     *
     * @param memberId 用户 id
     */
    public void followMember(String memberId, ResultCallback<String, ApiError> callback) {
        // Only the member id is sent besides "service" and "action". No add/del type is included,
        // unlike the comment like actions.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "followMember"));
        requestParams.add(new RequestParam("id", memberId));
        Call<JsonObject> call = memberApi.post(
                getSignParams(requestParams)
        );
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                // info.toString keeps the JSON form: a true info arrives as
                                // "true", and a string info arrives with its quotes.
                                callback.onSuccess(info.toString());
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取资讯列表
     *
     * @param typeId 如推荐
     * @param cityId 城市id
     */
    public void fetchNewsInfoByKey(String typeId, String cityId, int page, ResultCallback<PageNewsInfoResp, ApiError> callback) {
        // cityId is sent before typeId here, while the method signature takes typeId first. The two
        // are both Strings, so swapping them still compiles but passes the wrong values.
        Call<JsonObject> call = newsApi.getNewsByKey(cityId, typeId, page);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // The reply goes through the shared PageNewsInfoResp envelope, so state
                        // and info handling match fetchNewsPage.
                        handleNewsInfoResponse(body, callback);
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取指定频道资讯列表
     *
     * @param page   页码
     * @param typeid 栏目id
     */
    public void fetchNewsInfoExtra(int page, String typeid, String cityId, ResultCallback<PageNewsInfoResp, ApiError> callback) {
        // typeid, then cityId, then page: this order differs from the signature, where page comes
        // first.
        Call<JsonObject> call = newsApi.getNewsInfoExtra(typeid, cityId, page);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // typeid is forwarded exactly as given. The reply is handled by
                        // handleNewsInfoResponse, like the other list methods.
                        handleNewsInfoResponse(body, callback);
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 加载移动端详情页内容广告图
     */
    public void getArticleAdPositionId(@NonNull ResultCallback<String, ApiError> callback) {
        // The module name "article" and the ad title are passed as they are to
        // ServerApiClient.fetchAdPositionId. The title string chooses which ad is loaded, so it must not be
        // translated or reworded.
        ServerApiClient.fetchAdPositionId(adApi, "article", "资讯移动端详情页内容广告", callback);
    }

    /**
     * 加载移动端信息流广告图
     */
    public void fetchListPageAd(@NonNull ResultCallback<String, ApiError> callback) {
        // Same lookup as getArticleAdPositionId, but with the title of the in-feed ad.
        ServerApiClient.fetchAdPositionId(adApi, "article", "资讯移动端信息流广告", callback);
    }

    /**
     * 获取专题详情信息
     *
     * @param id 专题 id
     */
    public void fetchSpecialDetail(String id, @NonNull ResultCallback<NewsSpecificDetailResp, ApiError> callback) {
        // The module "article" and the action "zhuantiDetail" are fixed literals sent with the
        // topic id. Only id changes from call to call.
        Call<JsonObject> call = newsApi.getSpecificDetail("article", "zhuantiDetail", id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                // A state-100 reply with non-null info is parsed in one step,
                                // straight from the element, into NewsSpecificDetailResp.
                                NewsSpecificDetailResp specific = new Gson().fromJson(info, NewsSpecificDetailResp.class);
                                callback.onSuccess(specific);
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取专题新闻列表
     *
     * @param id   专题 id
     * @param page 页码
     */
    public void fetchSpecialGroupNews(String id, int page, @NonNull ResultCallback<PageNewsSpecificGroupNewsResp, ApiError> callback) {
        // The literals "article" and "alist" and the integer 5 are sent unchanged on every call,
        // ahead of the topic id and the page. Only id and page come from the caller.
        Call<JsonObject> call = newsApi.getSpecificGroupNews("article", "alist", 5, id, page);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                PageNewsSpecificGroupNewsResp grouped = new Gson().fromJson(info.toString(), PageNewsSpecificGroupNewsResp.class);
                                callback.onSuccess(grouped);
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取最新专题列表
     */
    public void getSpecificList(int page, String cityId, ResultCallback<PageNewsSpecificResp, ApiError> callback) {
        // cityId is sent before page, the reverse of this method's signature.
        Call<JsonObject> call = newsApi.getSpecific(cityId,page);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // The envelope checks are written out here rather than shared, but they
                        // follow the same rules as handleNewsInfoResponse, with
                        // PageNewsSpecificResp as the target type.
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                PageNewsSpecificResp specific = new Gson().fromJson(info.toString(), PageNewsSpecificResp.class);
                                callback.onSuccess(specific);
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 反馈
     *
     * @param id   资讯 id
     * @param type 反馈内容
     */
    public void sendNewsFeedback(String id, String type, ResultCallback<String, ApiError> callback) {
        // The item id and the feedback content are forwarded in that order. The reply's "info"
        // text, read with getAsString, is the success value.
        Call<JsonObject> call = newsApi.sendFeedback(id, type);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        // A failing state with a JSON null "info" reports -1. Otherwise the state
                        // and the info text are passed on, as in praise.
                        if (state != 100) {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                callback.onFail(new ApiException(state, info.getAsString()));
                            }
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                callback.onSuccess(info.getAsString());
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 取消点赞评论
     *
     * @param cid 评论 id
     */
    public void unlikeComment(String cid, ResultCallback<String, ApiError> callback) {
        // Same request as likeComment except that "type" is "del". The comment id goes in "id".
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "dingComment"));
        requestParams.add(new RequestParam("type", "del"));
        requestParams.add(new RequestParam("id", cid));
        Call<JsonObject> call = memberApi.post(
                getSignParams(requestParams)
        );
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                // The success value is JSON text, as in likeComment, so a caller
                                // comparing it with a plain string must allow for the surrounding
                                // quotes.
                                callback.onSuccess(info.toString());
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 已阅读，结果被忽略
     *
     * @param id 资讯 id
     */
    public void recordView(String id) {
        // No callback is taken and both handlers are empty. An HTTP error, a failed state or a
        // network failure therefore passes without any notice to the caller.
        Call<JsonObject> call = newsApi.recordView(id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * 获取资讯列表
     *
     * @param cityId 城市id
     */
    public void fetchNewsList(String cityId, ResultCallback<List<NewsInfoResp>, ApiError> callback) {
        // This endpoint nests its items one level deeper: "info" is an object, and the entries sit
        // in its "list" array. Example: {"state":100,"info":{"list":[{...},{...}]}} yields two
        // NewsInfoResp values.
        Call<JsonObject> call = newsApi.getNewsList(cityId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                // The return ends the handler right after onFail, so the parsing
                                // below never runs on a null payload and the callback is not
                                // called a second time.
                                return;
                            }
                            JsonObject info = infoElement.getAsJsonObject();
                            JsonElement list = info.get("list");
                            // A JSON null "list" is a failure, but an empty array is a success
                            // that delivers an empty list.
                            if (list.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray asJsonArray = list.getAsJsonArray();
                            List<NewsInfoResp> lists = new ArrayList<>();
                            for (JsonElement jsonElement : asJsonArray) {
                                NewsInfoResp o = new Gson().fromJson(jsonElement.toString(), NewsInfoResp.class);
                                lists.add(o);
                            }
                            callback.onSuccess(lists);
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Uses the same nested info.list layout as fetchNewsList, with NewsMediaResp items. siteId is
     * sent before cityId, the same order as this method's parameters.
     */
    public void fetchNewsMedia(String siteId, String cityId, ResultCallback<List<NewsMediaResp>, ApiError> callback) {
        Call<JsonObject> call = newsApi.getNewsMediaList(siteId, cityId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonObject info = infoElement.getAsJsonObject();
                            JsonElement list = info.get("list");
                            if (list.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray asJsonArray = list.getAsJsonArray();
                            List<NewsMediaResp> lists = new ArrayList<>();
                            for (JsonElement jsonElement : asJsonArray) {
                                NewsMediaResp o = new Gson().fromJson(jsonElement.toString(), NewsMediaResp.class);
                                lists.add(o);
                            }
                            callback.onSuccess(lists);
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取资讯评论的回复
     *
     * @param pid  父评论 id
     * @param page 页码
     */
    public void fetchChildComments(String pid, int page, ResultCallback<PageNewsCommentResp, ApiError> callback) {
        // Fetches the replies to one parent comment. "pid" carries the parent id where
        // fetchComments sends "aid", and no "type" is sent.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "getChildCommenton"));
        // pageSize repeats fetchComments' fixed value of "10", so both comment levels are
        // requested in batches of the same size.
        requestParams.add(new RequestParam("pageSize", "10"));
        requestParams.add(new RequestParam("son", "1"));
        // page is sent as decimal text and is not checked here, as in fetchComments.
        requestParams.add(new RequestParam("page", String.valueOf(page)));
        requestParams.add(new RequestParam("pid", pid));
        Call<JsonObject> call = memberApi.get(
                getSignParams(requestParams)
        );
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                // info.toString is parsed into PageNewsCommentResp, the same type
                                // fetchComments returns, so both levels of comments share one
                                // response shape.
                                PageNewsCommentResp undertakings = new Gson().fromJson(info.toString(), PageNewsCommentResp.class);
                                callback.onSuccess(undertakings);
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 根据传入的页面id获取所有配置项
     *
     * @param sectionId 页面id
     */
    public void fetchMediaCategories(String sectionId, ResultCallback<List<NewsMediaCategoryResp>, ApiError> callback) {
        // Here "info" is the array itself, not an object wrapping a "list" as in fetchNewsList, so
        // getAsJsonArray is applied directly to it.
        Call<JsonObject> call = newsApi.getMediaCategories(sectionId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // An empty array gives an empty list to onSuccess. A JSON null element
                            // becomes a null entry.
                            JsonArray asJsonArray = infoElement.getAsJsonArray();
                            List<NewsMediaCategoryResp> lists = new ArrayList<>();
                            for (JsonElement jsonElement : asJsonArray) {
                                NewsMediaCategoryResp o = new Gson().fromJson(jsonElement.toString(), NewsMediaCategoryResp.class);
                                lists.add(o);
                            }
                            callback.onSuccess(lists);
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取指定频道资讯详情
     *
     * @param cityId 城市id
     * @param typeId 分类id
     * @param page   页码
     */
    public void fetchPageNewsMedia(int page, String cityId, String typeId, String siteId, ResultCallback<PageNewsMediaResp, ApiError> callback) {
        // page is last in the interface call, though it is first in this method. The three String
        // arguments cityId, typeId and siteId are positional, so swapping them still compiles but
        // sends the wrong values.
        Call<JsonObject> call = newsApi.getPageNewsMedia(cityId, typeId, siteId, page);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // The state and info checks match getSpecificList. The info text is parsed
                        // into PageNewsMediaResp.
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                PageNewsMediaResp undertakings = new Gson().fromJson(info.toString(), PageNewsMediaResp.class);
                                callback.onSuccess(undertakings);
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * newsId, channelId, accessToken and page are forwarded in the order received. The access
     * token travels as an ordinary argument of this call and is not stored by the client.
     */
    public void fetchNewsDetailPage(String newsId, String channelId, String accessToken, int page, ResultCallback<PageNewsDetailResp, ApiError> callback) {
        Call<JsonObject> call = newsApi.getPageNewsDetail(newsId, channelId, accessToken, page);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                // A state-100 reply with non-null info becomes a
                                // PageNewsDetailResp through the toString round trip.
                                PageNewsDetailResp detail = new Gson().fromJson(info.toString(), PageNewsDetailResp.class);
                                callback.onSuccess(detail);
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 发表资讯评论
     *
     * @param articleId 资讯 id
     * @param content   评论内容
     */
    public void postComment(String articleId, String content, ResultCallback<CommentResultResp, ApiError> callback) {
        // Posts a comment on an article. "type" article-detail matches what fetchComments queries,
        // "aid" is the article id and "content" is the text, sent as given.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "sendComment"));
        requestParams.add(new RequestParam("type", "article-detail"));
        requestParams.add(new RequestParam("aid", articleId));
        requestParams.add(new RequestParam("content", content));
        // A write action, so it goes through memberApi.post with the signed parameter set.
        Call<JsonObject> call = memberApi.post(
                getSignParams(requestParams)
        );
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                // As in replyComment, info is parsed straight into
                                // CommentResultResp.
                                CommentResultResp result = new Gson().fromJson(info, CommentResultResp.class);
                                callback.onSuccess(result);
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取相关资讯
     *
     * @param cityId 城市id
     * @param page 页码
     */
    public void fetchRelatedNews(int page, String cityId, String excludeIds, ResultCallback<PageNewsInfoResp, ApiError> callback) {
        // cityId, page, excludeIds: page sits in the middle here, while the signature takes page
        // first and excludeIds last.
        Call<JsonObject> call = newsApi.getRelatedNews(cityId, page, excludeIds);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        // excludeIds is forwarded as one string, unchanged. The reply shares the
                        // PageNewsInfoResp envelope rules with the other list methods.
                        handleNewsInfoResponse(body, callback);
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取最新专题列表
     *
     * @param id 专题 id
     */
    public void fetchSpecificNews(String id, ResultCallback<PageNewsSpecificResp, ApiError> callback) {
        // Only the topic id is sent. There is no page parameter, unlike getSpecificList, which
        // returns the same response type.
        Call<JsonObject> call = newsApi.getSpecificNews(id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                // Parsed into the same PageNewsSpecificResp type that
                                // getSpecificList returns.
                                PageNewsSpecificResp specific = new Gson().fromJson(info.toString(), PageNewsSpecificResp.class);
                                callback.onSuccess(specific);
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取资讯信息流
     *
     * @param page   页码
     * @param userId 用户id
     */
    public void getUserNewsList(int page, String userId, @NonNull ResultCallback<PageNewsInfoResp, ApiError> callback) {
        // page goes first and userId second, matching the signature.
        Call<JsonObject> call = newsApi.getNewsInfoPage(page, userId);
        // getNewsInfoPage takes the same page and userId as the getNewsInfo call in fetchNewsInfo.
        // Both replies go through handleNewsInfoResponse.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        handleNewsInfoResponse(body, callback);
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取资讯详情
     *
     * @param newsId 资讯 id
     */
    public void fetchNewsDetail(String newsId, @NonNull ResultCallback<NewsDetailResp, ApiError> callback) {
        // Loads one article's detail. A state-100 reply's info object becomes a NewsDetailResp.
        Call<JsonObject> call = newsApi.getNewsDetail(newsId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement info = body.get("info");
                            if (info.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                            } else {
                                NewsDetailResp information = new Gson().fromJson(info.toString(), NewsDetailResp.class);
                                callback.onSuccess(information);
                            }
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * 获取栏目管理列表
     */
    public void fetchModuleInfo(@NonNull ResultCallback<NewsModuleInfoResp, ApiError> callback) {
        // Takes no arguments from the caller. The whole reply payload becomes a single
        // NewsModuleInfoResp.
        Call<JsonObject> call = newsApi.getModuleInfo();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // getAsJsonObject expects "info" to be an object. It is then parsed
                            // directly, without a string round trip.
                            JsonObject info = infoElement.getAsJsonObject();
                            NewsModuleInfoResp module = new Gson().fromJson(info, NewsModuleInfoResp.class);
                            callback.onSuccess(module);
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches the category list for one id. The reply's "info" is the array itself.
     */
    public void fetchNewsCategories(String id, ResultCallback<List<NewsCategoryResp>, ApiError> callback) {
        Call<JsonObject> call = newsApi.getNewsCategories(id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonArray asJsonArray = infoElement.getAsJsonArray();
                            List<NewsCategoryResp> lists = new ArrayList<>();
                            for (JsonElement jsonElement : asJsonArray) {
                                // Each element is parsed straight from the JsonElement. A JSON
                                // null element becomes a null entry.
                                NewsCategoryResp o = new Gson().fromJson(jsonElement, NewsCategoryResp.class);
                                lists.add(o);
                            }
                            callback.onSuccess(lists);
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Fetches the users who praised an article. The list sits in info.list, and entries that share
     * an id are merged before delivery.
     */
    public void fetchPraiseUsers(String articleId, @NonNull ResultCallback<List<NewsPraiseUserResp>, ApiError> callback) {
        Call<JsonObject> call = newsApi.getPraiseUsers(articleId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body == null) {
                        callback.onFail(new ApiException(-1, "body is null"));
                    } else {
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonObject info = infoElement.getAsJsonObject();
                            JsonElement list = info.get("list");
                            if (list.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray asJsonArray = list.getAsJsonArray();
                            List<NewsPraiseUserResp> lists = new ArrayList<>();
                            for (JsonElement jsonElement : asJsonArray) {
                                NewsPraiseUserResp o = new Gson().fromJson(jsonElement.toString(), NewsPraiseUserResp.class);
                                lists.add(o);
                            }
                            // 去重：同一 id 只保留一条，并移到最后出现的位置
                            List<String> tmp = new LinkedList<>();
                            // tmp holds ids and children holds the matching entries at the same
                            // index, so an index found in tmp always addresses the same entry in
                            // children. Both lists must therefore change together.
                            List<NewsPraiseUserResp> children = new ArrayList<>();
                            for (final NewsPraiseUserResp tmpChild : lists) {
                                // Null entries, which Gson produces for JSON null elements, are
                                // dropped before their id is read.
                                if (tmpChild == null) {
                                    continue;
                                }
                                final String key = tmpChild.getId();
                                // Trace for ids [a, b, a, c]: the second a is found at index 0,
                                // both lists drop that index and append, giving [b, a]. Adding c
                                // then gives [b, a, c], and the later a record replaces the
                                // earlier one.
                                if (tmp.contains(key)) {
                                    // i is an int, so remove(i) removes by position on both lists,
                                    // not by value. Each contains and indexOf scan is linear, so
                                    // the whole loop is quadratic in the list length.
                                    int i = tmp.indexOf(key);
                                    tmp.remove(i);
                                    tmp.add(key);
                                    children.remove(i);
                                    children.add(tmpChild);
                                } else {
                                    tmp.add(key);
                                    children.add(tmpChild);
                                }
                            }
                            // The deduplicated children list is delivered, not the parsed lists.
                            // An empty info.list gives an empty result.
                            callback.onSuccess(children);
                        }
                    }
                } else {
                    callback.onFail(new ApiException(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }
}
