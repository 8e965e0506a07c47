/*
 * Wraps remote post, comment, category, praise and video endpoints behind asynchronous methods
 * that report through a ResultCallback. Nearly every call goes through one of two Retrofit
 * services created in the constructor. TiebaApi methods take plain arguments. SignedApi calls take
 * a list of RequestParam pairs that first passes through the inherited getSignParams. Methods
 * whose reply is a raw JsonObject all check the reply in the same order: non-2xx HTTP status, null
 * body, a state other than 100, then a JSON null info. Each of those becomes an ApiException sent
 * to onFail, and only after all four checks is the payload mapped with Gson. The only state shared
 * between calls is the two service references, which are set once at construction.
 */
package api2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PagePostInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.PostCategoryListResp;
import cn.calsaza.nativeui.server.resp.PostCountResp;
import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.nativeui.server.resp.PostPraiseUserResp;
import cn.calsaza.nativeui.server.resp.PostResultResp;
import cn.calsaza.nativeui.server.resp.PostVideoLinkResp;
import cn.calsaza.nativeui.server.resp.TiebaCommentResultResp;
import cn.calsaza.nativeui.server.resp.TiebaModuleInfoResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import api3.SignedApi;
import api3.TiebaApi;
import callback.ResultCallback;
import config.AppConfig;
import error.ApiError;
import error.ApiException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses BaseServerClient to reuse its client parameters, its Retrofit factory and its request
 * signing. Every public method returns void right away and delivers its outcome later through the
 * callback, so callers must not expect any data when the method returns.
 */
public class PostRepository extends BaseServerClient {
    /**
     * Holds the text PostRepository, taken from the class when each instance is built.
     */
    public final String simpleName = PostRepository.class.getSimpleName();

    /**
     * Signed service, always called with the list returned by getSignParams. It carries the
     * comment, like, collect, follow and click actions: submit for the write actions, and query
     * for updateClick, getComment and getChildCommenton.
     */
    private SignedApi signedService;
    /**
     * Plain service, whose typed methods take direct arguments. It is used for publishing posts,
     * paged lists, details, statistics, categories, praise users, ads, navigation items and video
     * links.
     */
    private TiebaApi apiService;

    /**
     * Builds both services from the same context; no network request is made until one of the
     * public methods is called.
     */
    public PostRepository(@Nonnull Context context) {
        // Client info comes from CommonUtil for this context, and the app key and secret come from
        // the AppConfig singleton. They are handed to the base class before either service is
        // created, so later base-class calls such as createRetrofit and getSignParams run after
        // they are set.
        super.setClientParams(CommonUtil.getClientInfo(context), AppConfig.getInstance().getAppKey(), AppConfig.getInstance().getAppSecret());
        // createRetrofit is called once for each interface, so each service gets its own factory
        // call with the same context.
        this.signedService = createRetrofit(context).create(SignedApi.class);
        this.apiService = createRetrofit(context).create(TiebaApi.class);
    }


    // ----------------- public

    /**
     * 发布贴子
     *
     * @param userid 用户id
     * @param title 标题
     * @param address 地址
     * @param lng 经度
     * @param lat 纬度
     * @param typeid 分类id
     * @param cityid 分站id
     * @param body 贴子内容
     * @param callback 回调
     */
    public void publishPost(String userid, String title, String address, double lng, double lat, String typeid, String cityid,
                            JsonArray body, @NonNull final ResultCallback<PostResultResp, ApiError> callback) {
        // The request is a JSON object rather than signed RequestParam pairs. Text fields are
        // added as JSON strings and lng and lat as JSON numbers. Gson stores a null text value as
        // JSON null.
        JsonObject params = new JsonObject();
        params.addProperty("userid", userid);
        params.addProperty("title", title);
        params.addProperty("address", address);
        params.addProperty("lng", lng);
        params.addProperty("lat", lat);
        params.addProperty("typeid", typeid);
        params.addProperty("cityid", cityid);
        // body is nested as an array under the body key exactly as the caller built it; a null
        // body would be stored as JSON null.
        params.add("body", body);

        // Passed to TiebaApi.publishPost directly, without getSignParams, unlike the comment and
        // like actions below.
        apiService.publishPost(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            // A non-2xx HTTP status is reported with the HTTP code and reason
                            // phrase before the body is looked at, so server state codes never mix
                            // with HTTP codes on this path.
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        JsonObject body = response.body();
                        if (body == null) {
                            // A successful status with no body is reported with code -1. The same
                            // code is used for every locally detected problem in this class, so
                            // callers can tell it apart from HTTP and server state codes.
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }
                        // state is read as an int with no presence check, so every reply that
                        // reaches this point is expected to carry a numeric state. 100 is the only
                        // value treated as success.
                        int state = body.get("state").getAsInt();
                        if (state != 100) {
                            // On a non-100 state, the server's info text becomes the exception
                            // message and the state itself becomes the code. For example, state
                            // 201 with info X gives ApiException(201, X).
                            String info = body.get("info").getAsString();
                            callback.onFail(new ApiException(state, info));
                        } else {
                            Gson gson = new Gson();
                            // Unlike every other method here, the whole body is mapped to
                            // PostResultResp, state and info included, so its fields are matched
                            // against the top level of the reply rather than inside info.
                            PostResultResp infoResp = gson.fromJson(body, PostResultResp.class);
                            callback.onSuccess(infoResp);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // onFailure covers transport problems and errors Retrofit hits while
                        // building the request or converting the reply. The Throwable is wrapped
                        // so that callers receive the same ApiError type as for server-reported
                        // errors.
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 发表评论
     * 帖子评论接口
     *
     * @param aid 帖子id
     * @param content 评论内容
     * @param callback 回调
     */
    public void sendComment(String aid, String content, final ResultCallback<TiebaCommentResultResp, ApiError> callback) {
        // service and action are fixed to member and sendComment, type to tieba-detail and check
        // to 1. aid and content carry the post id and the text. The whole list is signed by
        // getSignParams just before sending.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "sendComment"));
        requestParams.add(new RequestParam("type", "tieba-detail"));
        requestParams.add(new RequestParam("check", "1"));
        requestParams.add(new RequestParam("aid", aid));
        requestParams.add(new RequestParam("content", content));

        // submit is used for this write action. The read actions later in the class (getComment,
        // getChildCommenton, updateClick) use query with the same signed parameters.
        signedService.submit(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            // A state of 100 with an explicit JSON null info still counts as
                            // failure, with code -1, so onSuccess only ever receives a mapped
                            // object on this path.
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            Gson gson = new Gson();
                            // info is mapped straight from the JsonElement. Several later methods
                            // serialize it to text and parse that text instead, which yields an
                            // object of the same shape.
                            TiebaCommentResultResp resp = gson.fromJson(infoElement, TiebaCommentResultResp.class);

                            callback.onSuccess(resp);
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
     * 帖子回复评论接口
     *
     * @param id 评论id
     * @param content 回复内容
     * @param callback 回调
     */
    public void replyComment(String id, String content, final ResultCallback<TiebaCommentResultResp, ApiError> callback) {
        // Unlike sendComment, no type is sent, and the target id is the comment being replied to
        // rather than the post. The reply handling and result type are the same as sendComment.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "replyComment"));
        requestParams.add(new RequestParam("check", "1"));
        requestParams.add(new RequestParam("id", id));
        requestParams.add(new RequestParam("content", content));

        signedService.submit(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            Gson gson = new Gson();
                            TiebaCommentResultResp infoResp = gson.fromJson(infoElement, TiebaCommentResultResp.class);

                            callback.onSuccess(infoResp);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 评论点赞
     *
     * @param id 评论id
     * @param callback 回调
     */
    public void addCommentLike(String id, final ResultCallback<String, ApiError> callback) {
        // The dingComment action with type add. removeCommentLike sends the same list with type
        // del, so the two requests differ only in that value.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "dingComment"));
        requestParams.add(new RequestParam("type", "add"));
        requestParams.add(new RequestParam("id", id));

        signedService.submit(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // The success value is the JSON text of info, not a parsed object. A
                            // string info arrives wrapped in double quotes, and an object arrives
                            // in its serialized form, so callers must unquote or parse it
                            // themselves.
                            callback.onSuccess(infoElement.toString());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 更新贴子点击量
     *
     * @param id 贴子id
     */
    public void recordClick(String id) {
        // Fire-and-forget click counter with no callback parameter. Both response handlers are
        // empty, so HTTP errors, state codes and network failures all go unreported to the caller.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "tieba"));
        requestParams.add(new RequestParam("action", "updateClick"));
        requestParams.add(new RequestParam("id", id));

        signedService.query(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
    }

    /**
     * 取消评论点赞
     *
     * @param id 评论id
     * @param callback 回调
     */
    public void removeCommentLike(String id, final ResultCallback<String, ApiError> callback) {
        // Same request as addCommentLike except that type is del. Reply handling and the quoted
        // JSON success value are identical.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "dingComment"));
        requestParams.add(new RequestParam("type", "del"));
        requestParams.add(new RequestParam("id", id));

        signedService.submit(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            callback.onSuccess(infoElement.toString());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 添加、取消收藏
     * 取消收藏时，参数 type 值为 del
     *
     * @param add true 添加， false 取消
     * @param id 贴子id
     * @param callback 回调
     */
    public void setPostCollected(boolean add, String id, final ResultCallback<String, ApiError> callback) {
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "collect"));
        // The add flag maps to type add or del; for example, setPostCollected(false, id, cb) sends
        // type del. module and temp are always tieba and detail.
        requestParams.add(new RequestParam("type", add ? "add" : "del"));
        requestParams.add(new RequestParam("module", "tieba"));
        requestParams.add(new RequestParam("temp", "detail"));
        requestParams.add(new RequestParam("id", id));

        signedService.submit(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            callback.onSuccess(infoElement.toString());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 点赞或取消点赞帖子
     *
     * @param id 帖子id
     * @param callback 回调
     */
    public void togglePostPraise(String id, final ResultCallback<String, ApiError> callback) {
        // Only the post id is sent, with no add or remove flag, so the same call is made for both
        // directions. The success value is info as JSON text, as in addCommentLike.
        apiService.togglePostPraise(id)
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            callback.onSuccess(infoElement.toString());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });

    }

    /**
     * 关注会员
     *
     * @param memberId 用户id
     * @param callback 回调
     */
    public void followMember(String memberId, final ResultCallback<String, ApiError> callback) {
        // The member id travels under the parameter name id. The reply is handled exactly like the
        // comment-like calls and returns info as JSON text.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "followMember"));
        requestParams.add(new RequestParam("id", memberId));

        signedService.submit(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            callback.onSuccess(infoElement.toString());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });

    }

    /**
     * 获取广告
     *
     * @param callback 回调
     */
    public void getImageAds(final ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Expects info to be a JSON object holding a list array. Each array element becomes one
        // ImageAdResp, and the result keeps the array's order.
        apiService.getImageAds()
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // getAsJsonObject requires info to be an object at this point. The
                            // list field is then checked for explicit JSON null before it is read
                            // as an array.
                            JsonObject infoObject = infoElement.getAsJsonObject();
                            JsonElement listElement = infoObject.get("list");
                            if (listElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }

                            // An empty list array produces an empty ArrayList passed to onSuccess,
                            // not a failure. A list of two objects gives a two-element result.
                            JsonArray listArray = listElement.getAsJsonArray();
                            List<ImageAdResp> adList = new ArrayList<>();
                            Gson gson = new Gson();
                            for (JsonElement adElement : listArray) {
                                // Each element is turned back into JSON text and parsed again with
                                // the single Gson instance created above for this reply.
                                ImageAdResp ad = gson.fromJson(adElement.toString(), ImageAdResp.class);
                                adList.add(ad);
                            }
                            callback.onSuccess(adList);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 获取评论
     *
     * @param aid 贴子id
     * @param page 页
     * @param orderBy 排序方式
     * @param uid 用户id
     * @param callback 回调
     */
    public void getComments(String aid, int page, String orderBy, String uid, final ResultCallback<PageResoldCommentResp, ApiError> callback) {
        // Comments are fetched five per page for the tieba-detail type, with son fixed at 1.
        // orderBy and uid are sent as given.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "getComment"));
        requestParams.add(new RequestParam("type", "tieba-detail"));
        requestParams.add(new RequestParam("son", "1"));
        requestParams.add(new RequestParam("orderby", orderBy));
        requestParams.add(new RequestParam("pageSize", "5"));
        // page is sent as text; for example, page 3 becomes the string 3.
        requestParams.add(new RequestParam("page", String.valueOf(page)));
        requestParams.add(new RequestParam("aid", aid));
        requestParams.add(new RequestParam("uid", uid));

        signedService.query(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            Gson gson = new Gson();
                            // The whole info object maps to PageResoldCommentResp, the same type
                            // getChildComments returns, so one page model serves both top-level
                            // and child comments.
                            PageResoldCommentResp resp = gson.fromJson(infoElement.toString(), PageResoldCommentResp.class);
                            callback.onSuccess(resp);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 帖子统计
     *
     * @param typeId 分类id
     * @param callback 回调
     */
    public void getPostStatistics(String typeId, @NonNull final ResultCallback<PostCountResp, ApiError> callback) {
        // Filters by typeId and reads a nested statistics object, whereas getPostCount maps info
        // itself. Both produce PostCountResp.
        apiService.getPostStatistics(typeId)
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            // Stricter than most checks here: a missing info key, JSON null, or a
                            // non-object value such as an array or string all fail with code -1
                            // and the same message.
                            if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // statistics gets the same three-way check and fails with the message
                            // statistics is null, so only a JSON object ever reaches Gson.
                            JsonElement statisticsElement = infoElement.getAsJsonObject().get("statistics");
                            if (statisticsElement == null || statisticsElement.isJsonNull() || !statisticsElement.isJsonObject()) {
                                callback.onFail(new ApiException(-1, "statistics is null"));
                                return;
                            }
                            Gson gson = new Gson();
                            PostCountResp infoResp = gson.fromJson(statisticsElement, PostCountResp.class);

                            callback.onSuccess(infoResp);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 帖子基本信息
     *
     * @param page 页码
     * @param callback 回调
     */
    public void getPostInfo(int page, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        // Maps the whole info object to PagePostInfoResp.
        apiService.getPostInfo(page)
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            Gson gson = new Gson();
                            PagePostInfoResp infoResp = gson.fromJson(infoElement.toString(), PagePostInfoResp.class);

                            callback.onSuccess(infoResp);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 获取子评论列表
     *
     * @param pid 评论id
     * @param page 页
     * @param callback 回调
     */
    public void getChildComments(String pid, int page, final ResultCallback<PageResoldCommentResp, ApiError> callback) {
        // Child comments under comment pid, ten per page against five for top-level comments.
        // action getChildCommenton and son 1 are fixed, and no type or order is sent.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("service", "member"));
        requestParams.add(new RequestParam("action", "getChildCommenton"));
        requestParams.add(new RequestParam("pageSize", "10"));
        requestParams.add(new RequestParam("son", "1"));
        requestParams.add(new RequestParam("page", String.valueOf(page)));
        requestParams.add(new RequestParam("pid", pid));

        signedService.query(getSignParams(requestParams))
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            Gson gson = new Gson();
                            PageResoldCommentResp resp = gson.fromJson(infoElement.toString(), PageResoldCommentResp.class);

                            callback.onSuccess(resp);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 获取导航功能列表
     *
     * @param callback 回调
     */
    public void getNavFuncs(final ResultCallback<List<NavFuncResp>, ApiError> callback) {
        // Here info itself is the array, not an object with a list field as in getImageAds. Each
        // element maps to one NavFuncResp, in array order.
        apiService.getNavFuncs()
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }

                            // getAsJsonArray requires info to be an array. An empty array gives an
                            // empty list to onSuccess.
                            JsonArray itemArray = infoElement.getAsJsonArray();
                            List<NavFuncResp> itemList = new ArrayList<>();
                            Gson gson = new Gson();
                            for (JsonElement itemElement : itemArray) {
                                NavFuncResp item = gson.fromJson(itemElement.toString(), NavFuncResp.class);
                                itemList.add(item);
                            }
                            callback.onSuccess(itemList);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 帖子简单信息
     *
     * @param page 页码
     * @param callback 回调
     */
    public void getPostSummary(int page, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        // Same handling as getPostInfo, getPostBrief and getPostSimple: one page number goes in
        // and info is mapped to PagePostInfoResp. Only the TiebaApi endpoint differs.
        apiService.getPostSummary(page)
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }

                            Gson gson = new Gson();
                            PagePostInfoResp infoResp = gson.fromJson(infoElement.toString(), PagePostInfoResp.class);
                            callback.onSuccess(infoResp);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 帖子统计
     *
     * @param callback 回调
     */
    public void getPostCount(final ResultCallback<PostCountResp, ApiError> callback) {
        // Maps the info object itself to PostCountResp, with no type filter and no nested
        // statistics field, unlike getPostStatistics.
        apiService.getPostCount()
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }

                            Gson gson = new Gson();
                            PostCountResp resp = gson.fromJson(infoElement.toString(), PostCountResp.class);

                            callback.onSuccess(resp);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 帖子详情
     *
     * @param id 帖子id
     * @param callback 回调
     */
    public void getPostDetail(String id, final ResultCallback<PostDetailInfoResp, ApiError> callback) {
        // Uses the strict info check, so only a JSON object info is mapped to PostDetailInfoResp.
        // A missing, null or non-object info fails with code -1.
        apiService.getPostDetail(id)
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }

                            Gson gson = new Gson();
                            PostDetailInfoResp infoResp = gson.fromJson(infoElement, PostDetailInfoResp.class);

                            callback.onSuccess(infoResp);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 一级分类
     *
     * @param callback 回调
     */
    public void getFirstCategories(@NonNull final ResultCallback<List<CategoryResp>, ApiError> callback) {
        // Retrofit converts the reply straight to PostCategoryListResp, so there is no state or
        // info check here. The outcome depends only on HTTP status, body presence and the list
        // contents.
        apiService.getFirstCategories()
                .enqueue(new Callback<PostCategoryListResp>() {
                    @Override
                    public void onResponse(@NonNull Call<PostCategoryListResp> call, @NonNull Response<PostCategoryListResp> response) {
                        if (!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        PostCategoryListResp body = response.body();
                        if (body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }

                        List<CategoryResp> firstCategoryList = body.getCategoryList();
                        // A null or empty list counts as failure with code -1, so onSuccess never
                        // receives an empty category list from this method.
                        if (firstCategoryList == null || firstCategoryList.isEmpty()) {
                            callback.onFail(new ApiException(-1, "firstCategoryList is empty"));
                            return;
                        }

                        callback.onSuccess(firstCategoryList);
                    }

                    @Override
                    public void onFailure(@NonNull Call<PostCategoryListResp> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 已点赞用户列表，去重
     *
     * @param id 贴子id
     * @param callback 回调
     */
    public void getUniquePraiseUsers(String id, @NonNull final ResultCallback<List<PostPraiseUserResp>, ApiError> callback) {
        // Fetches praise records through getPraiseUserRecords and collapses entries that share a
        // username, returning at most one record per name.
        apiService.getPraiseUserRecords(id)
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            // info must be an object whose list field holds the records. They are
                            // parsed the same way as in getPraiseUsers before the duplicate pass.
                            JsonElement dingerElement = infoElement.getAsJsonObject().get("list");
                            if (dingerElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray dingerArray = dingerElement.getAsJsonArray();

                            List<PostPraiseUserResp> dingerList = new ArrayList<>();
                            Gson gson = new Gson();
                            for (JsonElement dingerElementEach : dingerArray) {
                                PostPraiseUserResp resp = gson.fromJson(dingerElementEach.toString(), PostPraiseUserResp.class);
                                dingerList.add(resp);
                            }

                            // 去除重复，重复的用户移到末尾
                            List<String> dingerListUnique = new LinkedList<>();
                            // The two lists are kept in step: position i of dingerListUnique holds
                            // the username of the record at position i of dingerListWithInfo. That
                            // is why every add and remove below touches both lists at the same
                            // index.
                            List<PostPraiseUserResp> dingerListWithInfo = new ArrayList<>();
                            for (PostPraiseUserResp resp : dingerList) {
                                // null records are skipped, so they never take a slot in either
                                // list.
                                if (resp == null) {
                                    continue;
                                }

                                // A null username is matched like any other value, because
                                // LinkedList contains and indexOf accept null. All records without
                                // a name therefore collapse into one entry.
                                String uname = resp.getUsername();
                                if (dingerListUnique.contains(uname)) {
                                    // On a repeat, the earlier entry is removed and the new record
                                    // is appended. For usernames a, b, a, c the lists go [a], [a,
                                    // b], [b, a], [b, a, c], so the result keeps the later a
                                    // record and orders names by their last appearance.
                                    int index = dingerListUnique.indexOf(uname);
                                    dingerListUnique.remove(index);
                                    dingerListUnique.add(uname);

                                    // index is an int, so ArrayList.remove(int) removes by
                                    // position. Passing an Integer or the record instead would
                                    // select remove(Object), which searches by equality.
                                    dingerListWithInfo.remove(index);
                                    dingerListWithInfo.add(resp);
                                    continue;
                                }

                                dingerListUnique.add(uname);
                                dingerListWithInfo.add(resp);
                            }

                            // The list may be empty if the server list was empty or every record
                            // was null; that still goes to onSuccess.
                            callback.onSuccess(dingerListWithInfo);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 二级分类
     *
     * @param firstCategoryId 一级分类id
     * @param callback 回调
     */
    public void getSecondCategories(String firstCategoryId, @NonNull final ResultCallback<List<CategoryResp>, ApiError> callback) {
        // Same rules as getFirstCategories, with firstCategoryId passed to the endpoint unchanged.
        // A null or empty list fails with code -1.
        apiService.getSecondCategories(firstCategoryId)
                .enqueue(new Callback<PostCategoryListResp>() {
                    @Override
                    public void onResponse(@NonNull Call<PostCategoryListResp> call, @NonNull Response<PostCategoryListResp> response) {
                        if (!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        PostCategoryListResp body = response.body();
                        if (body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }

                        List<CategoryResp> secondCategoryList = body.getCategoryList();
                        if (secondCategoryList == null || secondCategoryList.isEmpty()) {
                            callback.onFail(new ApiException(-1, "secondCategoryList is empty"));
                            return;
                        }

                        callback.onSuccess(secondCategoryList);
                    }

                    @Override
                    public void onFailure(@NonNull Call<PostCategoryListResp> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 点赞用户列表
     *
     * @param id 帖子id
     * @param callback 回调
     */
    public void getPraiseUsers(String id, @NonNull final ResultCallback<List<PostPraiseUserResp>, ApiError> callback) {
        // Same parsing as getUniquePraiseUsers but without the duplicate pass, so repeated
        // usernames and null records stay in server order.
        apiService.getPraiseUsers(id)
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonElement dingerElement = infoElement.getAsJsonObject().get("list");
                            if (dingerElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "list is null"));
                                return;
                            }
                            JsonArray dingerArray = dingerElement.getAsJsonArray();

                            List<PostPraiseUserResp> dingerList = new ArrayList<>();
                            Gson gson = new Gson();
                            for (JsonElement dingerElementEach : dingerArray) {
                                PostPraiseUserResp resp = gson.fromJson(dingerElementEach.toString(), PostPraiseUserResp.class);
                                dingerList.add(resp);
                            }

                            callback.onSuccess(dingerList);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 获取贴子视频链接
     * 状态为 success 且链接不为空时回调链接
     *
     * @param id 贴子id
     * @param callback 回调
     */
    public void getVideoUrl(@NonNull String id, @NonNull final ResultCallback<String, ApiError> callback) {
        // Retrofit converts the reply to PostVideoLinkResp, so success is judged by its string
        // state and its url rather than by the numeric state used elsewhere.
        apiService.getVideoLink(id)
                .enqueue(new Callback<PostVideoLinkResp>() {
                    @Override
                    public void onResponse(@NonNull Call<PostVideoLinkResp> call, @NonNull Response<PostVideoLinkResp> response) {
                        if (!response.isSuccessful()) {
                            callback.onFail(new ApiException(response.code(), response.message()));
                            return;
                        }
                        PostVideoLinkResp body = response.body();
                        if (body == null) {
                            callback.onFail(new ApiException(-1, "body is null"));
                            return;
                        }

                        String url = body.getUrl();
                        String state = body.getState();
                        // A null or empty url fails first, with code -1, whatever the state says.
                        if (TextUtils.isEmpty(url)) {
                            callback.onFail(new ApiException(-1, "videoUrl is empty"));
                            return;
                        }

                        // state is compared ignoring case, so SUCCESS also passes. Any other or
                        // null state fails with the state in the message; for example, state
                        // pending gives the message video state is pending.
                        if ("success".equalsIgnoreCase(state) && !TextUtils.isEmpty(url)) {
                            callback.onSuccess(url);
                        } else {
                            callback.onFail(new ApiException(-1, "video state is " + state));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PostVideoLinkResp> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 贴子简报
     *
     * @param page 页码
     * @param callback 回调
     */
    public void getPostBrief(int page, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        // Paged brief list, mapped to PagePostInfoResp the same way as getPostSummary.
        apiService.getPostBrief(page)
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            Gson gson = new Gson();
                            PagePostInfoResp resp = gson.fromJson(infoElement.toString(), PagePostInfoResp.class);
                            callback.onSuccess(resp);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 贴子基本信息
     *
     * @param page 页码
     * @param typeId 分类id
     * @param callback 回调
     */
    public void getPostInfoDefault(int page, String typeId, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        // Delegates with an empty orderBy. Only that argument distinguishes it from
        // getPostInfoByClick and getPostInfoByPubdate.
        loadPostInfo(page, typeId, "", callback);
    }

    /**
     * 贴子基本信息，按点击排序
     *
     * @param page 页码
     * @param typeId 分类id
     * @param callback 回调
     */
    public void getPostInfoByClick(int page, String typeId, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        // Passes orderBy click, so the strict info check in loadPostInfo applies to this variant
        // as well.
        loadPostInfo(page, typeId, "click", callback);
    }

    /**
     * 贴子基本信息，按发布时间排序
     *
     * @param page 页码
     * @param typeId 分类id
     * @param callback 回调
     */
    public void getPostInfoByPubdate(int page, String typeId, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        // Passes orderBy pubdate and otherwise behaves the same as the other two variants.
        loadPostInfo(page, typeId, "pubdate", callback);
    }

    /**
     * 模块信息
     *
     * @param callback 回调
     */
    public void getModuleInfo(@NonNull final ResultCallback<TiebaModuleInfoResp, ApiError> callback) {
        // info must be a JSON object; it is mapped whole to TiebaModuleInfoResp with no nested
        // field lookup.
        apiService.getModuleInfo()
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            JsonObject infoObject = infoElement.getAsJsonObject();
                            Gson gson = new Gson();
                            TiebaModuleInfoResp resp = gson.fromJson(infoObject, TiebaModuleInfoResp.class);

                            callback.onSuccess(resp);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }

    /**
     * 返回贴子列表
     *
     * @param page 页码
     * @param callback 回调
     */
    public void getPostSimple(int page, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        // Another single-page list call. Apart from the TiebaApi endpoint, it matches
        // getPostSummary and getPostBrief.
        apiService.getPostSimple(page)
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            if (infoElement.isJsonNull()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            Gson gson = new Gson();
                            PagePostInfoResp infoResp = gson.fromJson(infoElement.toString(), PagePostInfoResp.class);

                            callback.onSuccess(infoResp);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }


    // ----------------- private 
    private void loadPostInfo(int page, String typeId, String orderBy, final ResultCallback<PagePostInfoResp, ApiError> callback) {
        // Shared by the three getPostInfo variants. page, typeId and orderBy are passed to
        // getOrderedPostInfo unchanged.
        apiService.getOrderedPostInfo(page, typeId, orderBy)
                .enqueue(new Callback<JsonObject>() {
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
                        } else {
                            JsonElement infoElement = body.get("info");
                            // Strict check as in getPostDetail: a missing key, JSON null or
                            // non-object info fails with code -1, so all three ordering variants
                            // reject the same shapes.
                            if (infoElement == null || infoElement.isJsonNull() || !infoElement.isJsonObject()) {
                                callback.onFail(new ApiException(-1, "info is null"));
                                return;
                            }
                            Gson gson = new Gson();
                            // Mapping the element directly skips the text round trip used by the
                            // other page methods. The result is the same PagePostInfoResp type
                            // they return.
                            PagePostInfoResp infoResp = gson.fromJson(infoElement, PagePostInfoResp.class);

                            callback.onSuccess(infoResp);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        callback.onFail(new ApiException(t));
                    }
                });
    }


}
