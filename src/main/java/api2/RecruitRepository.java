/*
 * Exposes the app's recruitment server endpoints as asynchronous methods that report through a
 * ResultCallback, built on a Retrofit JobApi proxy. Each method either calls a dedicated JobApi
 * endpoint or builds a list of RequestParam name/value pairs (service, action, paging, filters),
 * passes it through getSignParams and sends it with one of the generic query methods. Replies
 * arrive as a Gson JsonObject envelope with an integer state and an info payload. State 100 marks
 * success; every method except checkFavorite turns any other state into onFail, usually with that
 * state and the info text. Transport errors, non-2xx replies, a null body and a JSON null info or
 * list are also reported through onFail, with -1 as the code for checks made on the client side.
 * The only shared state is the service proxy and the app config, both fixed in the constructor, so
 * the methods can be called in any order.
 */
package api2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import error.ApiError;
import error.ApiException;
import api3.JobApi;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.RequestParam;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.PageRecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairResp;
import cn.calsaza.nativeui.server.resp.PageRecruitNewsResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.nativeui.server.resp.PosterTemplateResp;
import cn.calsaza.nativeui.server.resp.RecruitDeliverResultResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborResp;
import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;
import cn.calsaza.nativeui.server.resp.RecruitInfoResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitModuleInfoResp;
import cn.calsaza.nativeui.server.resp.RecruitNewsDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitNewsTypeResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.UserPositionIntentionResultResp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import config.AppConfig;
import callback.ResultCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.AppInfoUtils;
import app.util.RsaEncryptor;

/**
 * Subclass of BaseServerClient, whose setClientParams, createRetrofit and getSignParams are called
 * here without qualification. Apart from savePositionIntentions with an empty list, every public
 * method enqueues one request and answers from inside a Retrofit Callback, through either
 * onSuccess or onFail. No method keeps per-request state on the instance, so several requests can
 * be in flight at once without affecting each other.
 */
public class RecruitRepository extends BaseServerClient {
    /**
     * Holds the simple class name, "RecruitRepository", as a public constant-like value; nothing
     * else in the class reads it.
     */
    public final String tag = RecruitRepository.class.getSimpleName();
    /**
     * Retrofit proxy for JobApi, created once in the constructor. Every request in the class goes
     * through it, including the generic queryService, queryServiceGet, queryServiceAll and
     * queryServiceCompany calls that take a signed parameter list.
     */
    private final JobApi service;

    /**
     * The reference is assigned once at construction and never replaced, so sendPhoneVerifyCode
     * reads the public key from the object obtained at that moment.
     */
    private final AppConfigModel appConfig;

    /**
     * The context is used only during construction: for the client id, for building the Retrofit
     * instance and for loading the app config. No method afterwards reads it.
     */
    public RecruitRepository(@Nonnull Context ctx) {
        // Client parameters are set before createRetrofit runs, so whatever the base client stores
        // here is already in place when the Retrofit instance and the service proxy are built. The
        // client id comes from CommonUtil, while the app id and app secret come from the AppConfig
        // singleton.
        setClientParams(CommonUtil.getClientId(ctx), AppConfig.getInstance().getAppId(), AppConfig.getInstance().getAppSecret());
        // createRetrofit(ctx) returns a Retrofit instance, and create(JobApi.class) turns the
        // interface into a proxy whose methods return Call objects. Those Calls are enqueued by
        // the methods below.
        service = createRetrofit(ctx).create(JobApi.class);
        // May be null. sendPhoneVerifyCode is the only reader and treats null as "no public key".
        appConfig = AppInfoUtils.getAppConfig(ctx);
    }

    /**
     * 获取招聘信息列表
     * @param callback 回调
     */
    public void getRecruitInfoList(ResultCallback<List<RecruitInfoResp>, ApiError> callback){
        // Loads the getFairNews records and maps info.list to RecruitInfoResp objects. The reply
        // is checked in a fixed order: HTTP status, then body, then info, then state, then list.
        // The first check that fails ends the handling with onFail, and the checks after it never
        // run.
        service.getFairNews().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network errors, timeouts and converter exceptions arrive here instead of in
                // onResponse. They are wrapped as ApiException(t), so callers see them through the
                // same ApiError type as server-reported errors.
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Retrofit leaves body() null for a non-2xx reply. Checking the status first keeps
                // the real HTTP code and reason phrase instead of falling through to the generic
                // "body is null" failure.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if (data == null) {
                    // A 2xx reply without content, which Retrofit gives as a null body for 204 and
                    // 205, fails with code -1. Throughout the class, -1 marks a failure detected
                    // on the client rather than a state sent by the server.
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info is checked before state here. A reply whose info is absent or JSON null
                // therefore fails with -1, even when its state would also have signalled an error.
                JsonElement jsonElement = data.get("info");
                if(jsonElement==null || jsonElement.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // 100 is the only state treated as success. For any other value, info is read as a
                // plain string and becomes the message, so state 203 with info "x" turns into
                // ApiException(203, "x").
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // On success, info is an object whose list member holds the records.
                JsonElement jsonList=jsonElement.getAsJsonObject().get("list");
                if(jsonList.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray info = jsonList.getAsJsonArray();


                List<RecruitInfoResp> list = new ArrayList<>();

                // Entries that are null, JSON null or not objects are skipped instead of failing
                // the whole reply. For [{...}, null, "x"], only the first entry becomes an item.
                for (JsonElement itemJson : info) {
                    if (itemJson == null || itemJson.isJsonNull() || !itemJson.isJsonObject()) {
                        continue;
                    }
                    // Gson maps matching keys onto RecruitInfoResp's fields. Keys the class does
                    // not declare are ignored, and fields missing from the JSON keep their default
                    // values.
                    RecruitInfoResp item = new Gson().fromJson(itemJson, RecruitInfoResp.class);
                    list.add(item);
                }
                // If info.list is an empty array, the caller still gets onSuccess, with an empty
                // list rather than a failure.
                callback.onSuccess(list);
            }
        });
    }

    /**
     * 获得招聘主页面顶部banner
     * @param callback 结果回调
     */
    public void getHomeBannerAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Loads the top banner ads from getJobBannerAd2 and maps info.list to ImageAdResp objects.
        // It uses the same check order as getRecruitInfoList: HTTP status, body, info, state,
        // list.
        service.getJobBannerAd2().enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The payload is read once and reused below for both the error message and the
                // list. The null check comes before the state check, so a reply without info never
                // reaches the state branch.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    // On a non-100 state the message is info read as a string, and the server's
                    // state value is kept as the error code.
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement jsonList = info.getAsJsonObject().get("list");
                // Both a missing list key and a JSON null list fail with "list is null". Only a
                // real array goes on to the loop.
                if(jsonList==null || jsonList.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = jsonList.getAsJsonArray();
                List<ImageAdResp> result = new ArrayList<>();
                // Iterating a JsonArray yields JsonElement values, so the cast from Object always
                // succeeds. The loop body behaves as if the element were typed directly.
                for (Object item : list) {
                    JsonElement itemJson = (JsonElement) item;
                    // Only JSON objects are turned into ads; primitives, arrays and nulls in the
                    // array are dropped without a trace.
                    if(itemJson==null || itemJson.isJsonNull() || !itemJson.isJsonObject()){
                        continue;
                    }
                    ImageAdResp imageAd = new Gson().fromJson(itemJson, ImageAdResp.class);
                    result.add(imageAd);
                }
                // The result keeps the server's order of the entries that were kept.
                callback.onSuccess(result);
            }
        });

    }

    /**
     * 获得招聘主页面浮动广告列表
     * @param callback 结果回调
     */
    public void getHomeFloatingAds(@NonNull ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Floating ads come from getJobAdThree. The reply handling and the ImageAdResp mapping are
        // the same as in getHomeBannerAds; only the endpoint differs.
        service.getJobAdThree().enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Envelope checks run in the usual order: a missing or JSON null info fails before
                // state is looked at.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Any state other than 100 reports info, already known to be non-null, as the
                // error text.
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }

                // The ads are in the list member of the info object. A missing or JSON null list
                // is reported instead of producing an empty result.
                JsonElement jsonList = info.getAsJsonObject().get("list");
                if(jsonList==null || jsonList.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray list = jsonList.getAsJsonArray();
                List<ImageAdResp> result = new ArrayList<>();
                for (Object item : list) {
                    JsonElement itemJson = (JsonElement) item;
                    // Entries that are not JSON objects are skipped.
                    if(itemJson==null || itemJson.isJsonNull() || !itemJson.isJsonObject()){
                        continue;
                    }
                    ImageAdResp imageAd = new Gson().fromJson(itemJson, ImageAdResp.class);
                    result.add(imageAd);
                }

                // The caller gets an empty list when the array is empty or holds only skipped
                // entries.
                callback.onSuccess(result);
            }
        });
    }

    /**
     * 获取招聘信息总数
     * @param callback 结果回调
     */
    public void getPostTotalCount(@NonNull ResultCallback<Integer, ApiError> callback) {
        // Returns the total count reported by getQzList. It reads only the pageInfo block inside
        // info and never parses the records themselves.
        service.getQzList().enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The usual envelope checks run first: info present, then state 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // pageInfo sits inside the info object. If it is missing or JSON null, the call
                // fails with -1 instead of reporting a count of zero.
                JsonElement pageInfo = info.getAsJsonObject().get("pageInfo");
                if(pageInfo==null || pageInfo.isJsonNull()){
                    callback.onFail(new ApiException(-1, "pageInfo is null"));
                    return;
                }
                // PageInfoResp is filled from pageInfo, and its totalCount is passed on. For
                // example, a pageInfo carrying a totalCount of 57 delivers 57. The null guard
                // makes a null parse deliver 0 rather than throw.
                PageInfoResp pageInfoResp = new Gson().fromJson(pageInfo, PageInfoResp.class);
                int totalCount = pageInfoResp==null?0:pageInfoResp.getTotalCount();
                callback.onSuccess(totalCount);
            }
        });
    }

    /**
     * 获取企业总数
     * @param callback 结果回调
     */
    public void getCompanyTotalCount(@NonNull ResultCallback<Integer, ApiError> callback) {
        // Returns the total count reported by getPgListUser, using the same pageInfo.totalCount
        // extraction as getPostTotalCount.
        service.getPgListUser().enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present and non-null before state is read.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The count is read from info.pageInfo. A missing or JSON null pageInfo fails with
                // -1.
                JsonElement pageInfo = info.getAsJsonObject().get("pageInfo");
                if(pageInfo==null || pageInfo.isJsonNull()){
                    callback.onFail(new ApiException(-1, "pageInfo is null"));
                    return;
                }
                PageInfoResp pageInfoResp = new Gson().fromJson(pageInfo, PageInfoResp.class);
                // A null PageInfoResp is reported as 0, so onSuccess always receives a number and
                // never null.
                int totalCount = pageInfoResp==null?0:pageInfoResp.getTotalCount();
                callback.onSuccess(totalCount);
            }
        });
    }

    /**
     * 获取普工信息列表
     * @param callback 结果回调
     */
    public void getGeneralLabors(ResultCallback<List<RecruitGeneralLaborResp>, ApiError> callback) {
        // Reads info.list from getGeneralLabors and converts every element to a
        // RecruitGeneralLaborResp.
        service.getGeneralLabors().enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Standard envelope order: info present, then state 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    // The error message is taken from info, the element already checked for null
                    // above.
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The records are in the list member of info. Only a JSON null list is turned into
                // a failure at this point.
                JsonElement list = info.getAsJsonObject().get("list");
                if(list.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = list.getAsJsonArray();


                List<RecruitGeneralLaborResp> list2 = new ArrayList<>();

                // No element is skipped here. Each one is serialised back to text with toString
                // and parsed again, so the result has one entry per array element, in server
                // order.
                for (JsonElement itemJson : jsonArray) {
                    RecruitGeneralLaborResp item = new Gson().fromJson(itemJson.toString(), RecruitGeneralLaborResp.class);
                    list2.add(item);
                }
                callback.onSuccess(list2);
            }
        });
    }

    /**
     * 分页获取招聘会列表
     * @param page 页码
     * @param callback 结果回调
     */
    public void getJobFairPage(int page, @NonNull ResultCallback<PageRecruitJobFairResp, ApiError> callback) {
        // Requests one page of fairs through getFairsType2(page). The whole info object, paging
        // data included, is mapped to PageRecruitJobFairResp.
        service.getFairsType2(page).enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Envelope checks come before parsing: info must be present and non-null, and
                // state must be 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // info is handed to Gson as a whole instead of being unpacked into a list, so the
                // fields declared in PageRecruitJobFairResp decide what is read.
                PageRecruitJobFairResp pageRecruitJobFairResp = new Gson().fromJson(info, PageRecruitJobFairResp.class);
                callback.onSuccess(pageRecruitJobFairResp);
            }
        });
    }

    /**
     * 通过招聘会id获取招聘会详情
     * @param fid 招聘会id
     * @param callback 结果回调
     */
    public void getJobFairDetail(String fid, @NonNull ResultCallback<RecruitJobFairDetailResp, ApiError> callback) {
        // Loads one fair by fid through getFairDetail. fid is passed as given, with no check for
        // null or empty.
        service.getFairDetail(fid).enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The detail payload is info itself, so it must be present before the state check.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The info object maps directly onto RecruitJobFairDetailResp, with no
                // intermediate list or wrapper.
                RecruitJobFairDetailResp recruitJobFairDetailResp = new Gson().fromJson(info, RecruitJobFairDetailResp.class);
                callback.onSuccess(recruitJobFairDetailResp);
            }
        });
    }

    /**
     * 查询线上招聘会的参加企业列表
     * @param page 页码
     * @param fid 招聘会id
     * @param callback 结果回调
     */
    public void getJobFairInternetEnterprises(int page, String fid, @NonNull ResultCallback<PageRecruitJobFairInternetJoinedEnterpriseResp, ApiError> callback) {
        // Lists the enterprises that joined an online fair, one page at a time, through
        // listFairJoinCompanies(page, fid). The result is the info object parsed as a page type.
        service.listFairJoinCompanies(page, fid).enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // state is read before info here, the reverse of most loaders above. The info
                // presence check that follows guards only the success path.
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement info = data.get("info");
                // Only a JSON null info is rejected at this point. On success, info must be an
                // object so that getAsJsonObject can read it.
                if(info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                JsonObject jsonObject = info.getAsJsonObject();
                // The paging wrapper is parsed as a whole, so page fields and the enterprise list
                // arrive together in one object.
                PageRecruitJobFairInternetJoinedEnterpriseResp pageRecruitJobFairInternetJoinedEnterpriseResp
                        = new Gson().fromJson(jsonObject, PageRecruitJobFairInternetJoinedEnterpriseResp.class);
                callback.onSuccess(pageRecruitJobFairInternetJoinedEnterpriseResp);
            }
        });
    }

    /**
     * 筛选线上招聘会的参加企业，每页10条
     * @param page 页码
     * @param fid 招聘会id
     * @param callback 结果回调
     */
    public void getJobFairInternetEnterprisesFiltered(int page, String fid, String keyword, String addrid, String minSalary, String maxSalary,
                                                      @NonNull ResultCallback<PageRecruitJobFairInternetJoinedEnterpriseResp,
                                                              ApiError> callback) {
        // Filtered version of getJobFairInternetEnterprises. The page size is fixed at 10, and
        // keyword, addrid, minSalary and maxSalary go to postFairJoinCompanies unchanged and in
        // that order, whether empty or not.
        service.postFairJoinCompanies(page,10,fid,keyword,addrid,minSalary,maxSalary).enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // As in the unfiltered version, state is checked before info, and info is then
                // read as a string for the error text.
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement info = data.get("info");
                // A JSON null info on a success state fails with -1 instead of producing an empty
                // page.
                if(info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Parsed into the same PageRecruitJobFairInternetJoinedEnterpriseResp type as the
                // unfiltered call, so both can fill the same kind of list.
                JsonObject jsonObject = info.getAsJsonObject();
                PageRecruitJobFairInternetJoinedEnterpriseResp pageRecruitJobFairInternetJoinedEnterpriseResp
                        = new Gson().fromJson(jsonObject, PageRecruitJobFairInternetJoinedEnterpriseResp.class);
                callback.onSuccess(pageRecruitJobFairInternetJoinedEnterpriseResp);
            }
        });
    }

    /**
     * 查询现场招聘会参加企业列表
     * @param page 页码
     * @param fairId 招聘会id
     * @param callback 结果回调
     */
    public void getJobFairLiveEnterprises(int page, String fairId,String firstPost,@NonNull ResultCallback<PageRecruitJobFairLiveJoinedEnterpriseResp, ApiError> callback) {
        // Lists the enterprises at an on-site fair through listFairJoinsXc. page, fairId and
        // firstPost are passed unchanged, and info is mapped to
        // PageRecruitJobFairLiveJoinedEnterpriseResp.
        service.listFairJoinsXc(page,fairId,firstPost).enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // state comes first; only after state 100 is info checked for JSON null.
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement info = data.get("info");
                if(info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // info must be a JSON object at this point. The whole object is parsed, so paging
                // data and the enterprise list come back together.
                JsonObject jsonObject = info.getAsJsonObject();
                PageRecruitJobFairLiveJoinedEnterpriseResp pageRecruitJobFairLiveJoinedEnterpriseResp
                        = new Gson().fromJson(jsonObject, PageRecruitJobFairLiveJoinedEnterpriseResp.class);
                callback.onSuccess(pageRecruitJobFairLiveJoinedEnterpriseResp);
            }
        });
    }

    /**
     * 分类搜索招聘会
     * @param address 地点
     * @param page 页码
     * @param callback 结果回调
     */
    public void getJobFairsByParam(String address,int page, @NonNull ResultCallback<PageRecruitJobFairResp, ApiError> callback){
        // Searches fairs by address and page through getFairsByAddress. The result type matches
        // getJobFairPage, PageRecruitJobFairResp.
        service.getFairsByAddress(address,page).enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Envelope order is info first, then state, as in getJobFairPage.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // info is parsed as a whole into the page type.
                PageRecruitJobFairResp pageRecruitJobFairResp = new Gson().fromJson(info, PageRecruitJobFairResp.class);
                callback.onSuccess(pageRecruitJobFairResp);
            }
        });

    }

    /**
     * 获取简历列表，已审核且基本完善的简历排在前面
     * @param callback 结果回调
     */
    public void getResumeDetailList(ResultCallback<List<RecruitResumeDetailResp>, ApiError> callback) {
        // Loads the user's resumes from getResumeList and orders them so that those passing both
        // hasCheck and isEssentiallyCompleted come first.
        service.getResumeList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual envelope checks: info present, then state 100, then a non-null list inside
                // info.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement jsonList=info.getAsJsonObject().get("list");
                if(jsonList==null || jsonList.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = jsonList.getAsJsonArray();

                List<RecruitResumeDetailResp> list = new ArrayList<>();
                // list2 collects resumes that pass both checks and list3 collects the rest.
                // Joining them afterwards is a stable partition that keeps the server order within
                // each group.
                List<RecruitResumeDetailResp> list2 = new ArrayList<>();
                List<RecruitResumeDetailResp> list3 = new ArrayList<>();

                for(JsonElement item: jsonArray){
                    // Entries that are not JSON objects never reach the partition, so list2 and
                    // list3 together hold one resume per object entry.
                    if(item==null || item.isJsonNull() || !item.isJsonObject()){
                        continue;
                    }
                    RecruitResumeDetailResp resp = new Gson().fromJson(item.toString(), RecruitResumeDetailResp.class);
                    // For example, server order A (checked, incomplete), B (checked, complete), C
                    // (unchecked) gives list2 = [B] and list3 = [A, C], so the result is [B, A,
                    // C].
                    if(resp.hasCheck() && resp.isEssentiallyCompleted()){
                        list2.add(resp);
                    }else {
                        list3.add(resp);
                    }
                }
                // The order of these two addAll calls is what puts the qualifying resumes at the
                // head of the returned list.
                list.addAll(list2);
                list.addAll(list3);

                callback.onSuccess(list);
            }
        });
    }

    /**
     * 获取普工求职列表第一页（8条）
     * @param callback 结果回调
     */
    public Call<JsonObject> getGeneralLaborJobSearchList(ResultCallback<List<RecruitGeneralLaborJobSearchResp>, ApiError> callback) {
        // Builds the fixed query service=job, action=qzList, pageSize=8, page=1 and sends it. The
        // enqueued Call is returned to the caller.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","qzList"));
        originParams.add(new RequestParam("pageSize","8"));
        originParams.add(new RequestParam("page","1"));
        // The list is passed through getSignParams, and the result goes to queryServiceGet. The
        // Call is kept in a local variable so the same object can be both enqueued and returned.
        Call<JsonObject> request = service.queryServiceGet(getSignParams(originParams));
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual checks: info present, then state 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The records are in info.list. A missing or JSON null list fails with -1.
                JsonElement jsonList=info.getAsJsonObject().get("list");
                if(jsonList==null || jsonList.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = jsonList.getAsJsonArray();

                List<RecruitGeneralLaborJobSearchResp> list = new ArrayList<>();
                for(JsonElement item: jsonArray) {
                    // Non-object entries are skipped, so the result can hold fewer than the eight
                    // rows requested.
                    if(item==null || item.isJsonNull() || !item.isJsonObject()){
                        continue;
                    }
                    RecruitGeneralLaborJobSearchResp resp = new Gson().fromJson(item, RecruitGeneralLaborJobSearchResp.class);
                    list.add(resp);
                }

                callback.onSuccess(list);
            }
        });
        // The returned Call has already been enqueued, so the caller holds a request in flight.
        // Retrofit rejects a second enqueue or execute on the same Call.
        return request;
    }

    /**
     * 根据职位id获取职位信息详情
     * @param id 职位id
     * @param callback 结果回调
     */
    public void getPositionDetail(String id, @NonNull ResultCallback<RecruitPositionDetailResp, ApiError> callback) {
        // Fetches a position's full detail through getPostDetailAll(id) and maps info directly to
        // RecruitPositionDetailResp.
        service.getPostDetailAll(id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present and non-null before state is read.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The whole info object is the detail; Gson fills only the fields that
                // RecruitPositionDetailResp declares.
                RecruitPositionDetailResp positionDetailResp = new Gson().fromJson(info, RecruitPositionDetailResp.class);
                callback.onSuccess(positionDetailResp);
            }
        });
    }

    /**
     * 获取工作性质
     * @param callback 结果回调
     */
    public void getJobNatureParams(ResultCallback<List<RecruitSelectionParamResp>,ApiError>callback){
        // Delegates to loadSelectionParams with the key jobNature, so the result is the
        // info.jobNature array of options.
        loadSelectionParams("jobNature",callback);
    }

    /**
     * 分页获取普工求职信息
     * @param page 页码
     * @param filterId 筛选参数
     * @param callback 结果回调
     */
    public Call<JsonObject> getGeneralLaborJobSearchPage(int page, String filterId, ResultCallback<PageRecruitGeneralLaborJobSearchResp,
            ApiError> callback) {
        // Paged qzList query at 10 per page. The page number is sent as a decimal string, so page
        // 3 becomes "3".
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","qzList"));
        originParams.add(new RequestParam("pageSize","10"));
        originParams.add(new RequestParam("page",String.valueOf(page)));
        // filterId is added only when it is non-empty, so null and "" both mean the request
        // carries no filterId parameter at all.
        if(!TextUtils.isEmpty(filterId)){
            originParams.add(new RequestParam("filterId",filterId));
        }
        // Sent through queryServiceGet, the same path as getGeneralLaborJobSearchList.
        Call<JsonObject> request = service.queryServiceGet(getSignParams(originParams));
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual envelope checks before parsing: info present, then state 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // info carries both the paging data and the records, and it is parsed whole.
                PageRecruitGeneralLaborJobSearchResp resp = new Gson().fromJson(info, PageRecruitGeneralLaborJobSearchResp.class);
                callback.onSuccess(resp);
            }
        });
        return request;
    }

    /**
     * 分页获取普工招聘单
     * @param page 页码
     * @param filterId 筛选参数
     * @param callback 结果回调
     */
    public Call<JsonObject> getGeneralLaborRecruitmentPage(int page, String filterId, ResultCallback<PageRecruitGeneralLaborRecruitmentResp,
            ApiError> callback) {
        // Same paging scheme as getGeneralLaborJobSearchPage, but with action pgList. It is sent
        // through queryServiceAll and parsed into PageRecruitGeneralLaborRecruitmentResp.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","pgList"));
        originParams.add(new RequestParam("pageSize","10"));
        originParams.add(new RequestParam("page",String.valueOf(page)));
        // An empty or null filterId leaves the parameter out of the request entirely.
        if(!TextUtils.isEmpty(filterId)){
            originParams.add(new RequestParam("filterId",filterId));
        }
        Call<JsonObject> request = service.queryServiceAll(getSignParams(originParams));
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Envelope order: info first, then state.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The page wrapper is filled from info as a whole.
                PageRecruitGeneralLaborRecruitmentResp resp = new Gson().fromJson(info, PageRecruitGeneralLaborRecruitmentResp.class);
                callback.onSuccess(resp);
            }
        });
        return request;
    }

    /**
     * 分页获取推广企业列表
     * @param page 页码
     * @param filterId 筛选参数
     * @param callback 结果回调
     */
    public Call<JsonObject> getEnterprisePage(int page, String filterId, ResultCallback<PageRecruitEnterpriseResp,
            ApiError> callback) {
        // companyList query at 10 per page. promotion=1 and pcount=1 are always included, and the
        // request is sent through queryService.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","companyList"));
        originParams.add(new RequestParam("pageSize","10"));
        originParams.add(new RequestParam("page",String.valueOf(page)));
        originParams.add(new RequestParam("promotion","1"));
        originParams.add(new RequestParam("pcount","1"));
        // filterId follows the same rule as elsewhere: it is sent only when non-empty.
        if(!TextUtils.isEmpty(filterId)){
            originParams.add(new RequestParam("filterId",filterId));
        }
        Call<JsonObject> request = service.queryService(getSignParams(originParams));
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present before state is read.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // info is parsed into the same PageRecruitEnterpriseResp type that
                // getNearbyEnterprisePage and getEnterprisePageFiltered return.
                PageRecruitEnterpriseResp resp = new Gson().fromJson(info, PageRecruitEnterpriseResp.class);
                callback.onSuccess(resp);
            }
        });
        return request;
    }

    /**
     * 查询附近企业列表
     * @param page 页码
     * @param filterItems 筛选项
     * @param lat 纬度
     * @param lng 经度
     * @param callback 结果回调
     */
    public Call<JsonObject> getNearbyEnterprisePage(int page, List<RequestParam>filterItems,String lat,String lng,ResultCallback<
            PageRecruitEnterpriseResp, ApiError> callback) {
        // companyList query with near=1 always set.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","companyList"));
        originParams.add(new RequestParam("pageSize","10"));
        originParams.add(new RequestParam("page",String.valueOf(page)));
        originParams.add(new RequestParam("near",String.valueOf(1)));
        // lat and lng are checked separately, so one of them can be sent without the other. A
        // missing location leaves the parameter out instead of sending a blank value.
        if(!TextUtils.isEmpty(lat)){
            originParams.add(new RequestParam("lat",lat));
        }
        if(!TextUtils.isEmpty(lng)){
            originParams.add(new RequestParam("lng",lng));
        }
        // filterItems are appended after the fixed pairs without de-duplication. An item named
        // page or pageSize is sent in addition to the fixed one, not in place of it.
        if(filterItems !=null && !filterItems.isEmpty()){
            originParams.addAll(filterItems);
        }
        // The complete list, fixed pairs first, goes through getSignParams to queryService, and
        // the enqueued Call is returned.
        Call<JsonObject> request = service.queryService(getSignParams(originParams));
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual envelope checks: info present, then state 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The reply is parsed whole into PageRecruitEnterpriseResp.
                PageRecruitEnterpriseResp resp = new Gson().fromJson(info, PageRecruitEnterpriseResp.class);
                callback.onSuccess(resp);
            }
        });
        return request;
    }
    /**
     * 查询附近职位列表
     * @param page 页码
     * @param filterItems 筛选项
     * @param lat 纬度
     * @param lng 经度
     * @param callback 结果回调
     */
    public Call<JsonObject> getNearbyPositionPage(int page, List<RequestParam>filterItems,String lat,String lng,ResultCallback<
            PageRecruitPositionResp, ApiError> callback) {
        // Mirrors getNearbyEnterprisePage with action postList: near=1, optional lat and lng,
        // appended filters. The reply is parsed into PageRecruitPositionResp.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","postList"));
        originParams.add(new RequestParam("pageSize","10"));
        originParams.add(new RequestParam("page",String.valueOf(page)));
        originParams.add(new RequestParam("near",String.valueOf(1)));
        // Coordinates are included only when non-empty, each one on its own.
        if(!TextUtils.isEmpty(lat)){
            originParams.add(new RequestParam("lat",lat));
        }
        if(!TextUtils.isEmpty(lng)){
            originParams.add(new RequestParam("lng",lng));
        }
        // Caller filters come after the fixed pairs and are not merged with them.
        if(filterItems !=null && !filterItems.isEmpty()){
            originParams.addAll(filterItems);
        }
        Call<JsonObject> request = service.queryService(getSignParams(originParams));
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present and non-null before state is read.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The page wrapper is built from info as a whole.
                PageRecruitPositionResp resp = new Gson().fromJson(info, PageRecruitPositionResp.class);
                callback.onSuccess(resp);
            }
        });
        return request;
    }

    /**
     * 获取招聘模块的配置信息
     * @param callback 结果回调
     */
    public void getRecruitModuleInfo(ResultCallback<RecruitModuleInfoResp,ApiError>callback){
        // Loads the module configuration from getJobConfig. state is checked first, then info is
        // checked for JSON null and parsed into RecruitModuleInfoResp.
        service.getJobConfig().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Here state comes before info, so the info presence check covers only the success
                // path.
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement info = data.get("info");
                if(info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // info is serialised back to a JSON string before Gson parses it into
                // RecruitModuleInfoResp.
                RecruitModuleInfoResp recruitModuleInfoResp = new Gson().fromJson(info.toString(), RecruitModuleInfoResp.class);
                callback.onSuccess(recruitModuleInfoResp);
            }
        });
    }

    /**
     * 按筛选条件分页获取企业列表
     * @param page 页码
     * @param param 筛选参数
     * @param callback 结果回调
     */
    public Call<JsonObject> getEnterprisePageFiltered(int page, List<RequestParam> param, ResultCallback<PageRecruitEnterpriseResp,
            ApiError> callback) {
        // companyList query at 10 per page with the caller's params appended. Unlike
        // getEnterprisePage, it adds no promotion or pcount flags and is sent through
        // queryServiceCompany.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","companyList"));
        originParams.add(new RequestParam("pageSize","10"));
        originParams.add(new RequestParam("page",String.valueOf(page)));
        // A null or empty param list leaves only the four fixed pairs. Otherwise the entries are
        // appended in the caller's order.
        if(param !=null && !param.isEmpty()){
            originParams.addAll(param);
        }
        Call<JsonObject> request = service.queryServiceCompany(getSignParams(originParams));
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual check order: info, then state.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // info is parsed whole into the enterprise page type.
                PageRecruitEnterpriseResp resp = new Gson().fromJson(info, PageRecruitEnterpriseResp.class);
                callback.onSuccess(resp);
            }
        });
        return request;
    }

    /**
     * 获取首页广告列表
     * @param callback 结果回调
     */
    public void getIndexAds(ResultCallback<List<ImageAdResp>, ApiError> callback){
        // Home-page ads from getJobAdOne, mapped like the other ad loaders to a list of
        // ImageAdResp.
        service.getJobAdOne().enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present before state is read.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    // For a non-100 state, the error text is read straight from info.
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }


                // The ads are in the list member of info. Only a JSON null list is rejected at
                // this point.
                JsonElement info2=info.getAsJsonObject().get("list");
                if(info2.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray result=info2.getAsJsonArray();
                List<ImageAdResp>result1=new ArrayList<>();
                for(JsonElement item:result){
                    // Entries that are not objects, JSON nulls among them, are skipped.
                    if(item==null || item.isJsonNull() || !item.isJsonObject()){
                        continue;
                    }
                    ImageAdResp imageAdResp=new Gson().fromJson(item,ImageAdResp.class);
                    result1.add(imageAdResp);
                }
                // The list keeps the server order of the kept entries and may be empty.
                callback.onSuccess(result1);
            }
        });
    }

    /**
     * 获得招聘启动页广告列表
     * @param callback 结果回调
     */
    public void getSplashAds(@NonNull ResultCallback<List<ImageAdResp>,ApiError>callback){
        // Splash ads from getJobAdNews2. The envelope and list handling are the same as in
        // getHomeBannerAds.
        service.getJobAdNews2().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual envelope order: info present, then state 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement info2 =info.getAsJsonObject().get("list");
                // Both a missing and a JSON null list fail with "list is null".
                if(info2==null || info2.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray=info2.getAsJsonArray();
                List<ImageAdResp>list=new ArrayList<>();
                for(JsonElement item:jsonArray){
                    // Only object entries become ImageAdResp items.
                    if(item==null || item.isJsonNull() || !item.isJsonObject()){
                        continue;
                    }
                    ImageAdResp imageAdResp=new Gson().fromJson(item,ImageAdResp.class);
                    list.add(imageAdResp);
                }
                callback.onSuccess(list);
            }
        });
    }

    /**
     * 获得招聘资讯浮动广告列表
     * @param callback 结果回调
     */
    public void getFloatingAds(@NonNull ResultCallback<List<ImageAdResp>,ApiError>callback){
        // Floating ads for the news area from getJobAdNews1. The handling is the same as in
        // getSplashAds, with only the endpoint different.
        service.getJobAdNews1().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present and non-null before the state check.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement info2 =info.getAsJsonObject().get("list");
                // A missing or JSON null list fails instead of yielding an empty result.
                if(info2==null || info2.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray=info2.getAsJsonArray();
                List<ImageAdResp>list=new ArrayList<>();
                for(JsonElement item:jsonArray){
                    // Only JSON objects become ImageAdResp items; nulls and primitives are
                    // dropped.
                    if(item==null || item.isJsonNull() || !item.isJsonObject()){
                        continue;
                    }
                    ImageAdResp imageAdResp=new Gson().fromJson(item,ImageAdResp.class);
                    list.add(imageAdResp);
                }
                callback.onSuccess(list);
            }
        });
    }

    /**
     * 获得普工招聘单详情
     * @param id 招聘单id
     * @param callback 结果回调
     */
    public void getGeneralLaborRecruitmentDetail(String id, @NonNull ResultCallback<RecruitGeneralLaborRecruitmentDetailResp,
            ApiError> callback) {
        // Loads one recruitment order by id through getPgDetail, and info maps directly to
        // RecruitGeneralLaborRecruitmentDetailResp.
        service.getPgDetail(id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual checks: info present, then state 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The detail object is the info element itself.
                RecruitGeneralLaborRecruitmentDetailResp resp = new Gson().fromJson(info, RecruitGeneralLaborRecruitmentDetailResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * 按筛选条件分页获取普工招聘单
     * @param page 页码
     * @param filterItems 筛选项
     * @param callback 结果回调
     */
    public Call<JsonObject> getGeneralLaborRecruitmentPageFiltered(int page,List<RequestParam>filterItems,ResultCallback<PageRecruitGeneralLaborRecruitmentResp,ApiError>callback){
        // pgList through queryServiceAll at 10 per page. It matches getGeneralLaborRecruitmentPage
        // except that the filters arrive as a list of pairs instead of a single filterId.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","pgList"));
        originParams.add(new RequestParam("pageSize","10"));
        originParams.add(new RequestParam("page",String.valueOf(page)));
        // Filter pairs are appended after page and pageSize, in the caller's order.
        if(filterItems !=null && !filterItems.isEmpty()){
            originParams.addAll(filterItems);
        }
        Call<JsonObject> request = service.queryServiceAll(getSignParams(originParams));
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present before state is read.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The page wrapper is parsed from info as a whole.
                PageRecruitGeneralLaborRecruitmentResp resp = new Gson().fromJson(info, PageRecruitGeneralLaborRecruitmentResp.class);
                callback.onSuccess(resp);
            }
        });
        return request;

    }

    /**
     * 获取热搜关键词
     * @param callback 结果回调
     */
    public void getHotSearchList(@NonNull ResultCallback<List<HotSearchResp>,ApiError>callback){
        // Hot keywords from getHotKeywords. Here info itself is the array, not an object with a
        // list member.
        service.getHotKeywords().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The usual presence check runs before state.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // An empty array is reported as a failure with the "info is null" message, so an
                // empty keyword array never reaches onSuccess. An array holding only non-object
                // entries can still produce an empty list.
                JsonArray list = info.getAsJsonArray();
                if(list==null || list.isEmpty()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                List<HotSearchResp> result = new ArrayList<>();
                for (Object itemObj : list) {
                    JsonElement item = (JsonElement) itemObj;
                    // JsonNull is not a JSON object, so this single check also drops JSON null
                    // entries.
                    if (item == null || !item.isJsonObject()) {
                        continue;
                    }
                    // Each kept object is parsed into a full HotSearchResp. getHotSearchKeywords,
                    // in contrast, returns only the keyword text.
                    HotSearchResp resp = new Gson().fromJson(item, HotSearchResp.class);
                    result.add(resp);
                }
                callback.onSuccess(result);
            }
        });

    }

    /**
     * 根据id查询状态，接口返回成功状态时回调true
     * @param id 公司或职位id
     * @param callback 结果回调
     */
    public void checkFavorite(String id,@NonNull ResultCallback<Boolean,ApiError> callback){
        // Asks hasDeliveryCompany about the id and reduces the reply to a boolean.
        service.hasDeliveryCompany(id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must still be present and non-null even though its content is never read.
                // Without it the call fails rather than returning false.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                // Any state other than 100 is delivered as onSuccess(false), not onFail. For
                // example, state 100 gives true and state 101 gives false.
                callback.onSuccess(state==100);
            }
        });
    }


    /**
     * 提交申请信息
     * @param fairId 招聘会id
     * @param company 公司名称
     * @param areaCode 区号
     * @param phone 电话
     * @param vercode 验证码
     */
    public void submitApplication(String fairId, String company, String areaCode, String phone,
                                  String vercode,ResultCallback<String,ApiError> callback){
        // Posts the fair application fields through postApplication in the order fairId, company,
        // areaCode, phone, vercode. On success, the info text is handed back as the result.
        service.postApplication(fairId,company,areaCode,phone,vercode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // state is read first, and a failing state reports info as the message.
                int state = data.get("state").getAsInt();
                if(state != 100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement info = data.get("info");
                // On a success state, a JSON null info fails with -1 instead of returning an empty
                // string.
                if(info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // info is read as a string, so a success reply whose info is an object or array is
                // not accepted here.
                String result = info.getAsString();
                callback.onSuccess(result);
            }
        });
    }

    /**
     * 简历投递结果
     * @param resumeId 简历id
     * @param companys 公司集合
     * @param callback 结果回调
     */
    public void getDeliverResults(String resumeId,List<String>companys,
                                  ResultCallback<List<RecruitDeliverResultResp>, ApiError> callback){
        // company stays an empty string when companys is null or empty, and that empty value is
        // still sent to deliverResume.
        String company="";
        if(companys!=null && !companys.isEmpty()){
            // Arrays.deepToString renders the ids as "[a, b]", and stripping the brackets leaves
            // them joined by a comma and a space. For example, ["12", "34"] becomes "[12, 34]" and
            // then "12, 34". Bracket characters inside an id are removed as well.
            company = Arrays.deepToString(companys.toArray());
            company = company.replace("[", "").replace("]", "");
        }

        // The resume id and the joined company string go to deliverResume, and the reply is
        // checked info first, then state.
        service.deliverResume(resumeId,company).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The state is kept in state1 and compared with 100 like the state everywhere
                // else.
                int state1 = data.get("state").getAsInt();
                if (state1 != 100) {
                    // The error message is info read as a string.
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state1, errorMessage));
                    return;
                }
                // On success info is an array of per-company results, not an object with a list
                // member.
                JsonArray jsonArray=info.getAsJsonArray();
                List<RecruitDeliverResultResp>result=new ArrayList<>();
                for(JsonElement item:jsonArray){
                    // Each element is reserialised and parsed. A JSON null element parses to null
                    // and is skipped by the check below, so the result holds only real entries.
                    RecruitDeliverResultResp resp = new Gson().fromJson(item.toString(), RecruitDeliverResultResp.class);
                    if(resp==null){
                        continue;
                    }
                    result.add(resp);
                }

                callback.onSuccess(result);

            }
        });
    }

    /**
     * 获取最新招聘资讯列表
     * @param currentPage 页码
     * @param callback 结果回调
     */
    public void getLatestNewsPage(int currentPage,ResultCallback<PageRecruitNewsResp,ApiError> callback){
        // Latest news uses loadNewsPage with an empty type id, an empty keyword and an order value
        // of "1".
        loadNewsPage(currentPage,"","","1",callback);
    }

    /**
     * 按资讯类型获取招聘资讯列表
     * @param currentPage 页码
     * @param newsTypeId 资讯类型id
     * @param callback 结果回调
     */
    public void getNewsPageByType(int currentPage,String newsTypeId,ResultCallback<PageRecruitNewsResp,ApiError>callback){
        // Filters by type id only: the keyword and order are sent as empty strings.
        loadNewsPage(currentPage,newsTypeId,"","",callback);
    }

    /**
     * 根据搜索内容搜索资讯
     * @param currentPage 页码
     * @param keywords 搜索内容
     * @param callback 结果回调
     */
    public void getNewsPageBySearch(int currentPage,String keywords,ResultCallback<PageRecruitNewsResp,ApiError>callback){
        // Keyword search only: the type id and order are empty strings.
        loadNewsPage(currentPage,"",keywords,"",callback);
    }

    /**
     * 获取招聘资讯详情
     * @param newsId 资讯id
     * @param callback 结果回调
     */
    public void getNewsDetail(String newsId,@NonNull ResultCallback<RecruitNewsDetailResp,ApiError> callback){
        // Loads one news item through getNewsDetail. State is checked first, then info is mapped
        // to RecruitNewsDetailResp.
        service.getNewsDetail(newsId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // A failing state reports the info text as the message before info is checked for
                // JSON null.
                int state = data.get("state").getAsInt();
                if(state != 100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement info = data.get("info");
                // On a success state, only a JSON null info is rejected.
                if(info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // The detail object is the info element itself.
                RecruitNewsDetailResp resp = new Gson().fromJson(info, RecruitNewsDetailResp.class);
                callback.onSuccess(resp);
            }
        });

    }

    /**
     * 获取招聘资讯分类
     * @param callback 结果回调
     */
    public void getNewsTypes(@NonNull ResultCallback<List<RecruitNewsTypeResp>,ApiError> callback){
        // News categories from getNewsTypes. Like getHotSearchList, info is the array itself.
        service.getNewsTypes().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present and non-null before state is read.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // An empty array fails with "info is null" instead of succeeding with no
                // categories.
                JsonArray list = info.getAsJsonArray();
                if(list==null || list.isEmpty()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                List<RecruitNewsTypeResp> result = new ArrayList<>();
                for (Object itemObj : list) {
                    JsonElement item = (JsonElement) itemObj;
                    // Entries that are not JSON objects, nulls included, are skipped.
                    if (item == null || !item.isJsonObject()) {
                        continue;
                    }
                    RecruitNewsTypeResp resp = new Gson().fromJson(item, RecruitNewsTypeResp.class);
                    result.add(resp);
                }
                callback.onSuccess(result);
            }
        });


    }

    /**
     * 获取行业分类
     * @param callback 结果回调
     */
    public void getIndustryCategories(ResultCallback<List<RecruitIndustryCategoryResp>,ApiError> callback){
        // Industry categories from getIndustries. info is a bare array of category objects with no
        // list wrapper. Unlike getNewsTypes, an empty array succeeds with an empty list.
        service.getIndustries().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual presence check on info before state.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    // For a failing state, info is read as a string and used as the message.
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonArray jsonArray = info.getAsJsonArray();
                List<RecruitIndustryCategoryResp> list2=new ArrayList<>();

                for(JsonElement jsonElement:jsonArray){
                    // Only object entries are parsed; nulls and primitives are dropped.
                    if(jsonElement==null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()){
                        continue;
                    }
                    RecruitIndustryCategoryResp resp = new Gson().fromJson(jsonElement, RecruitIndustryCategoryResp.class);
                    list2.add(resp);
                }

                callback.onSuccess(list2);
            }
        });
    }

    /**
     * 根据搜索参数获取职位列表，第一页取30条，之后每页10条
     * @param currentPage 页码
     * @param params 搜索参数
     * @param callback 结果回调
     */
    public Call<JsonObject> getPositionPageFiltered(int currentPage,List<RequestParam>params,
                                                    ResultCallback<PageRecruitPositionResp,ApiError> callback){
        // postList query whose page size depends on the page: page 1 asks for 30 rows and every
        // later page for 10. For example, currentPage 1 sends pageSize=30 with page=1, and
        // currentPage 2 sends pageSize=10 with page=2.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","postList"));
        originParams.add(new RequestParam("pageSize",currentPage == 1 ? "30" : "10"));
        originParams.add(new RequestParam("page",String.valueOf(currentPage)));
        // The caller's params are appended after the four fixed pairs without replacing any of
        // them.
        if(params !=null && !params.isEmpty()){
            originParams.addAll(params);
        }
        // The list goes through getSignParams to queryService, and the enqueued Call is returned
        // below.
        Call<JsonObject> request = service.queryService(getSignParams(originParams));
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual envelope order: info present, then state 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The page wrapper is parsed from info as a whole.
                PageRecruitPositionResp resp = new Gson().fromJson(info, PageRecruitPositionResp.class);
                callback.onSuccess(resp);
            }
        });
        return request;
    }

    /**
     * 分页获取职位列表（rec=1）
     * @param currentPage 页码
     * @param filterId 筛选参数
     * @param callback 结果回调
     */
    public Call<JsonObject> getPositionPage(int currentPage, String filterId, ResultCallback<PageRecruitPositionResp,ApiError>callback){
        // postList at 10 per page, always with rec=1. filterId is added only when it is non-empty.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","postList"));
        originParams.add(new RequestParam("pageSize","10"));
        originParams.add(new RequestParam("page",String.valueOf(currentPage)));
        originParams.add(new RequestParam("rec",String.valueOf(1)));
        if(!TextUtils.isEmpty(filterId)){
            originParams.add(new RequestParam("filterId",filterId));
        }
        // Sent through queryService, like getPositionPageFiltered.
        Call<JsonObject> request = service.queryService(getSignParams(originParams));
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present before state is read.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // info is parsed whole into PageRecruitPositionResp.
                PageRecruitPositionResp resp = new Gson().fromJson(info, PageRecruitPositionResp.class);
                callback.onSuccess(resp);
            }
        });
        return request;

    }


    /**
     * 获取当前登录的用户对象的期望职位分类集合
     * @param callback 结果回调
     */
    public void getPositionIntentions(ResultCallback<List<PositionCategoryResp>,ApiError>callback){
        // Reads the user's expected position categories from queryExpectedPositions. info is
        // parsed as UserPositionIntentionResultResp, and only its selected category list is
        // returned.
        service.queryExpectedPositions().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual checks: info present, then state 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    // The failure message is info read as a string.
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                UserPositionIntentionResultResp userPositionIntentionResultResp = new Gson().fromJson(info, UserPositionIntentionResultResp.class);
                // A null parse is turned into onFail. The list from
                // getSelectedPositionCategoryList is passed on exactly as the getter returns it.
                if(userPositionIntentionResultResp==null){
                    callback.onFail(new ApiException(-1, "userPositionIntentionResultResp is null"));
                    return;
                }
                callback.onSuccess(userPositionIntentionResultResp.getSelectedPositionCategoryList());
            }
        });
    }

    /**
     * 获取所有的职位分类信息
     * @param callback 结果回调
     */
    public void getPositionCategories(ResultCallback<List<PositionCategoryResp>,ApiError>callback){
        // All position categories from getJobTypes. info is a bare array of category objects.
        service.getJobTypes().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present and non-null before the state check.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonArray jsonArray = info.getAsJsonArray();

                List<PositionCategoryResp> list = new ArrayList<>();
                for(JsonElement jsonElement:jsonArray){
                    // Non-object entries are skipped, so the list holds one PositionCategoryResp
                    // per object in the array.
                    if(jsonElement==null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()){
                        continue;
                    }
                    PositionCategoryResp resp = new Gson().fromJson(jsonElement, PositionCategoryResp.class);
                    list.add(resp);
                }
                callback.onSuccess(list);
            }
        });
    }

    /**
     * 获取当前用户的简历详情
     * @param callback 结果回调
     */
    public void getResumeDetail(ResultCallback<RecruitResumeDetailResp,ApiError>callback){
        // The current user's resume from getResumeDetail; info is the resume object itself.
        service.getResumeDetail().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual checks: info present, then state 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }

                RecruitResumeDetailResp resp = new Gson().fromJson(info, RecruitResumeDetailResp.class);
                // A null parse fails with -1, so onSuccess never receives null from this method.
                if(resp==null){
                    callback.onFail(new ApiException(-1, "RecruitResumeDetailResp is null"));
                    return;
                }
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * 获取相似的招聘单
     * @param id 招聘单id
     * @param callback 结果回调
     */
    public Call<JsonObject> getSimilarRecruitments(String id,ResultCallback<List<RecruitGeneralLaborRecruitmentResp>,
            ApiError>callback){
        // similarPgList query for the given id, capped with limit=8 and sent through
        // queryServiceAll. It sends limit instead of the pageSize and page pairs the paged queries
        // use.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","similarPgList"));
        originParams.add(new RequestParam("limit","8"));
        // The id is added even when it is null or empty.
        originParams.add(new RequestParam("id",id));

        Call<JsonObject> request = service.queryServiceAll(getSignParams(originParams));
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present before state is read.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The similar orders are in info.list. A missing or JSON null list fails with -1.
                JsonElement list = info.getAsJsonObject().get("list");
                if(list==null || list.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = list.getAsJsonArray();
                List<RecruitGeneralLaborRecruitmentResp> result = new ArrayList<>();
                for(JsonElement jsonElement:jsonArray){
                    if(jsonElement==null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()){
                        continue;
                    }
                    RecruitGeneralLaborRecruitmentResp resp = new Gson().fromJson(jsonElement,
                            RecruitGeneralLaborRecruitmentResp.class);
                    // Entries whose parsed id is empty are dropped, so every returned item has a
                    // non-empty id. For example, three entries with ids "5", "" and "9" give two
                    // items.
                    if(TextUtils.isEmpty(resp.getId())){
                        continue;
                    }
                    result.add(resp);
                }
                callback.onSuccess(result);
            }
        });
        return request;

    }

    /**
     * 获取学历参数
     * @param callback 结果回调
     */
    public void getEducationParams(ResultCallback<List<RecruitSelectionParamResp>,ApiError>callback){
        // Delegates to loadSelectionParams with the key education, so the options come from
        // info.education.
        loadSelectionParams("education",callback);
    }

    /**
     * 获取工作年限参数
     * @param callback 结果回调
     */
    public void getExperienceParams(ResultCallback<List<RecruitSelectionParamResp>,ApiError>callback){
        // Delegates to loadSelectionParams with the key experience, so the options come from
        // info.experience.
        loadSelectionParams("experience",callback);
    }

    /**
     * 获取职位性质参数
     * @param callback 结果回调
     */
    public void getNatureParams(ResultCallback<List<RecruitSelectionParamResp>,ApiError>callback) {
        // Delegates to loadSelectionParams with the key nature. This is a different key from the
        // jobNature used by getJobNatureParams.
        loadSelectionParams("nature", callback);
    }

    /**
     * 根据职位类型获取职位列表
     * @param listtype 类型
     * @param filterId 筛选参数
     * @param callback 结果回调
     */
    public Call<JsonObject> getPositionsByType(String listtype,String filterId,
                                               ResultCallback<List<RecruitPositionResp>,ApiError> callback){
        // Fetches the first postList page of 8 entries filtered by type=listtype. Only the list
        // content is returned, not the paging wrapper.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","postList"));
        originParams.add(new RequestParam("pageSize","8"));
        originParams.add(new RequestParam("page",String.valueOf(1)));
        originParams.add(new RequestParam("type",listtype));
        // filterId is sent only when it is non-empty.
        if(!TextUtils.isEmpty(filterId)){
            originParams.add(new RequestParam("filterId",filterId));
        }
        // Sent through queryService, and the enqueued Call is returned to the caller.
        Call<JsonObject> request = service.queryService(getSignParams(originParams));
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual order: info present, then state 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The positions are in info.list. Only a JSON null list is rejected at this point.
                JsonElement list = info.getAsJsonObject().get("list");
                if(list.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }

                JsonArray jsonArray = list.getAsJsonArray();
                List<RecruitPositionResp> result = new ArrayList<>();
                // No element is skipped: each one is reserialised with toString and parsed into a
                // RecruitPositionResp.
                for(JsonElement jsonElement:jsonArray){
                    RecruitPositionResp resp = new Gson().fromJson(jsonElement.toString(), RecruitPositionResp.class);
                    result.add(resp);
                }
                callback.onSuccess(result);

            }
        });
        return request;
    }

    /**
     * 根据公司id获取该公司下的所有职位，前8个职位默认选中
     * @param id 公司id
     * @param callback 结果回调
     */
    public void getPositionsByCompany(String id, ResultCallback<List<RecruitPositionResp>,ApiError> callback){
        // Fetches page 1 of postList for company=id with pageSize 99999, so a single request
        // covers up to 99999 positions. Unlike the other parameter-list queries, this method does
        // not return the Call.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","postList"));
        originParams.add(new RequestParam("pageSize","99999"));
        originParams.add(new RequestParam("page",String.valueOf(1)));
        originParams.add(new RequestParam("company",id));
        // The parameter list goes through getSignParams to queryService and is enqueued directly.
        service.queryService(getSignParams(originParams)).enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present and non-null before state is read.
                JsonElement jsonElement = data.get("info");
                if (jsonElement == null || jsonElement.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The reply is parsed as a PageRecruitPositionResp, and only its position list is
                // handed on.
                PageRecruitPositionResp resp = new Gson().fromJson(jsonElement, PageRecruitPositionResp.class);
                // A null page, a null list and an empty list all fail. The code passed is state,
                // which is 100 at this point, not -1, so callers cannot tell this case from a
                // server error by the code alone.
                if (resp == null || resp.getPositionList()==null || resp.getPositionList().isEmpty()) {
                    callback.onFail(new ApiException(state, "positionList is null"));
                    return;
                }

                List<RecruitPositionResp> positionList = resp.getPositionList();
                // The first min(size, 8) positions are preselected. With 5 positions all 5 are
                // selected; with 20, indexes 0 to 7 are selected and 8 to 19 keep the value they
                // were parsed with.
                int size = Math.min(positionList.size(), 8);
                for (int i = 0; i < size; i++) {
                    positionList.get(i).setSelected(true);
                }

                // The same list object that was just marked is passed on, so the selection flags
                // travel with it.
                callback.onSuccess(resp.getPositionList());
            }
        });
    }

    /**
     * 分页获取指定公司的职位
     * @param companyId 公司id
     * @param currentPage 页码
     * @param callback 结果回调
     */
    public void getCompanyPositionPage(String companyId, int currentPage, ResultCallback<PageRecruitPositionResp,ApiError> callback){
        // Reuses getPositionPageFiltered with a single company filter, so page 1 returns up to 30
        // positions and later pages 10. The singleton list cannot be changed, but
        // getPositionPageFiltered only copies it through addAll.
        getPositionPageFiltered(currentPage, Collections.singletonList(new RequestParam("company", companyId)), callback);
    }

    /**
     * 发送手机验证码，配置了公钥时手机号加密后提交
     * @param areaCode 区号
     * @param mobile 手机号
     * @param callback 结果回调
     */
    public void sendPhoneVerifyCode(String areaCode,String mobile,String geetestChallenge, String geetestValidate,
                           String geetestSeccode, ResultCallback<String,ApiError> callback){
        String key=appConfig==null?"":appConfig.getEncryptPubkey();
        // useEncrypt is 1 exactly when the key is non-empty. The flag is sent with the request so
        // it matches the form of the mobile value.
        int useEncrypt=!TextUtils.isEmpty(key)?1:0;
        // RSA encryption with the configured public key runs only when a key is present. The area
        // code and the three geetest values are always sent unencrypted.
        String encryptPhone=useEncrypt==1?RsaEncryptor.encryptByPublicKey(mobile,key):mobile;
        // Arguments go to getPhoneVerify in the order area code, mobile (possibly encrypted),
        // challenge, validate, seccode, flag.
        service.getPhoneVerify(areaCode,encryptPhone,geetestChallenge,geetestValidate,geetestSeccode,useEncrypt).enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // state is read first. A failing state reports info as a string.
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage =data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // On success, the info text itself is the result. It is read without a separate
                // null check.
                String s = data.get("info").getAsString();
                callback.onSuccess(s);
            }
        });
    }

    /**
     * 根据公司id获取公司详情
     * @param companyId 公司id
     * @param callback 结果回调
     */
    public void getEnterpriseDetail(String companyId,@NonNull ResultCallback<RecruitEnterpriseDetailResp, ApiError> callback){
        // companyDetail query whose signed parameters are sent through getCompanyList.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","companyDetail"));
        // id and other_param=addr are added together, and only for a non-empty companyId.
        // Otherwise only service and action are sent.
        if(!TextUtils.isEmpty(companyId)) {
            originParams.add(new RequestParam("id", companyId));
            originParams.add(new RequestParam("other_param", "addr"));
        }
        service.getCompanyList(getSignParams(originParams)).enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual check order: info, then state.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The detail object is the info element itself.
                RecruitEnterpriseDetailResp resp = new Gson().fromJson(info, RecruitEnterpriseDetailResp.class);
                callback.onSuccess(resp);
            }
        });

    }

    /**
     * 获取招聘信息的分享链接，多个id时按公司生成，否则按职位生成
     * @param companyId id集合
     * @param geTypeName 类型
     * @param callback 结果回调
     */
    public void getShareUrl(List<String>companyId, String geTypeName,@NonNull ResultCallback<String, ApiError> callback){
        // Ids are joined as in getDeliverResults, so ["3", "8"] becomes "3, 8". A null or empty
        // list leaves company as an empty string.
        String company="";
        String geType="post";
        if(companyId!=null && !companyId.isEmpty()){
            company= Arrays.deepToString(companyId.toArray());
            company = company.replace("[", "").replace("]", "");
        }
        // geType is post for one id and company for two or more. A null or empty list keeps the
        // post default. geTypeName is passed to makePoster separately, unchanged.
        if(companyId!=null && !companyId.isEmpty()){
            geType=companyId.size()==1?"post":"company";
        }
        service.makePoster(company,geTypeName,geType).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present and non-null before state is read.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // url is taken from info.url when that key exists; otherwise null is passed to
                // onSuccess. info must be a JSON object here.
                String url=info.getAsJsonObject().has("url")?info.getAsJsonObject().get("url").getAsString():null;

                callback.onSuccess(url);
            }
        });
    }

    /**
     * 获取企业规模参数
     * @param callback 结果回调
     */
    public void getScaleParams(ResultCallback<List<RecruitSelectionParamResp>,ApiError>callback){
        // Delegates to loadSelectionParams with the key scale, so the options come from
        // info.scale.
        loadSelectionParams("scale",callback);
    }

    /**
     * 获取海报模板，type不大于1时取职位模板，否则取公司模板
     * @param type 类型
     * @param callback 结果回调
     */
    public void getPosterTemplates(int type,ResultCallback<List<PosterTemplateResp>,ApiError>callback){
        String templateType="";
        // Any type up to 1, including 0 and negative values, selects post templates, and 2 or more
        // selects company. For example, type 1 gives post and type 2 gives company.
        if(type<=1){
            templateType="post";
        }else {
            templateType="company";
        }
        // The chosen template type is the only argument to getPosterTemplate.
        service.getPosterTemplate(templateType).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual order: info present, then state 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // info is a bare array of templates, and non-object entries are skipped below.
                JsonArray jsonArray = info.getAsJsonArray();
                List<PosterTemplateResp> list = new ArrayList<>();
                for(JsonElement jsonElement:jsonArray){
                    if(jsonElement==null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()){
                        continue;
                    }
                    PosterTemplateResp resp = new Gson().fromJson(jsonElement, PosterTemplateResp.class);
                    list.add(resp);
                }
                callback.onSuccess(list);
            }
        });
    }

    /**
     * 提交期望职位分类
     * @param list 选中的期望职位分类集合
     * @param callback 结果回调
     */
    public void savePositionIntentions(List<PositionCategoryResp>list,ResultCallback<String,ApiError>callback){
        // A null or empty list returns at once. No request is made and neither callback method is
        // called, so a caller waiting on the callback hears nothing.
        if(list==null || list.isEmpty()){
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a comma-separated list of ids with no spaces, skipping null entries and empty
        // ids. For example, ids "3", (null entry), "7" give "3,7". If every entry is skipped, the
        // request still goes out with an empty string.
        for(PositionCategoryResp resp:list){
            if(resp==null || TextUtils.isEmpty(resp.getId())){
                continue;
            }
            // The separator is written only before the second and later kept ids, so the string
            // never starts or ends with a comma.
            if(stringBuilder.length()>0){
                stringBuilder.append(",");
            }
            stringBuilder.append(resp.getId());
        }
        // The joined ids are sent through getExpectedPositions.
        service.getExpectedPositions(stringBuilder.toString()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present before state is read.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // On success, the info text is returned as the result.
                callback.onSuccess(info.getAsString());
            }
        });
    }
    /**
     * Adds or removes a position from favorites through collectJob, sending "add" when favorite is
     * true and "del" when it is false. A non-100 state with an absent or JSON null info fails with
     * -1 instead of the state. On success, info is read as a string and returned.
     */
    public void setPositionFavorite(String positionId, boolean favorite,@NonNull ResultCallback<String,ApiError> callback){
        service.collectJob(positionId,favorite?"add":"del").enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // state is read before info here. The info presence check is repeated separately
                // on the failure path and on the success path.
                int state = data.get("state").getAsInt();
                if(state!=100){
                    JsonElement info = data.get("info");
                    if(info==null || info.isJsonNull()){
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                String s = info.getAsString();
                callback.onSuccess(s);
            }
        });
    }
    /**
     * Company version of setPositionFavorite, using collectCompany. The add/del mapping and the
     * reply checks are the same.
     */
    public void setEnterpriseFavorite(String id, boolean favorite, @NonNull ResultCallback<String,ApiError> callback) {
        service.collectCompany(id,favorite?"add":"del").enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // A failing state reports info as the message when present, and -1 with "info is
                // null" when it is not.
                int state = data.get("state").getAsInt();
                if(state!=100){
                    JsonElement info = data.get("info");
                    if(info==null || info.isJsonNull()){
                        callback.onFail(new ApiException(-1, "info is null"));
                        return;
                    }
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // On success, the info string is the result.
                String s = info.getAsString();
                callback.onSuccess(s);
            }
        });
    }

    /**
     * 获取热搜关键词文本
     * @param callback 结果回调
     */
    public void getHotSearchKeywords(@NonNull ResultCallback<List<String>, ApiError> callback) {
        // Same reply shape as getHotSearchList, but from getHotKeywordsPg, and it returns only the
        // keyword strings.
        service.getHotKeywordsPg().enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present and non-null before state is read.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonArray list = info.getAsJsonArray();
                // An empty array fails with "info is null" instead of succeeding with no keywords.
                if(list==null || list.isEmpty()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                List<String> result = new ArrayList<>();
                for (Object itemObj : list) {
                    JsonElement item = (JsonElement) itemObj;
                    if (item == null || !item.isJsonObject()) {
                        continue;
                    }
                    HotSearchResp resp = new Gson().fromJson(item, HotSearchResp.class);
                    // Entries without a keyword are dropped, so every returned string is
                    // non-empty. For example, [{keyword "a"}, {keyword ""}] gives ["a"].
                    if (resp == null || TextUtils.isEmpty(resp.getKeyword())) {
                        continue;
                    }
                    result.add(resp.getKeyword());
                }
                callback.onSuccess(result);
            }
        });

    }

    /**
     * 根据id获取普工求职详情
     * @param id 普工求职id
     * @param callback 结果回调
     */
    public void getGeneralLaborJobSearchDetail(String id, @NonNull ResultCallback<RecruitGeneralLaborJobSearchDetailResp, ApiError> callback) {
        // Loads one job-search entry by id through getQzDetail; info maps directly to
        // RecruitGeneralLaborJobSearchDetailResp.
        service.getQzDetail(id).enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual checks: info present, then state 100.
                JsonElement info = data.get("info");
                if (info == null || info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The detail object is the info element itself.
                RecruitGeneralLaborJobSearchDetailResp resp = new Gson().fromJson(info, RecruitGeneralLaborJobSearchDetailResp.class);
                callback.onSuccess(resp);
            }
        });

    }

    /**
     * 按筛选条件分页获取普工求职列表
     * @param currentPage 页码
     * @param filterItems 筛选参数
     * @param callback 结果回调
     */
    public Call<JsonObject> getGeneralLaborJobSearchPageFiltered(int currentPage, List<RequestParam> filterItems, ResultCallback<PageRecruitGeneralLaborJobSearchResp,
            ApiError> callback) {
        // qzList at 10 per page through queryServiceGet, with the caller's filters appended. It is
        // the list-based counterpart of getGeneralLaborJobSearchPage.
        List<RequestParam> originParams = new ArrayList<>();
        originParams.add(new RequestParam("service","job"));
        originParams.add(new RequestParam("action","qzList"));
        originParams.add(new RequestParam("pageSize","10"));
        originParams.add(new RequestParam("page",String.valueOf(currentPage)));
        // Filters are appended after the fixed pairs and are not merged with them.
        if(filterItems !=null && !filterItems.isEmpty()){
            originParams.addAll(filterItems);
        }
        Call<JsonObject> request = service.queryServiceGet(getSignParams(originParams));
        request.enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present before state is read.
                JsonElement info = data.get("info");
                if (info == null || info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The page wrapper is parsed from info as a whole.
                PageRecruitGeneralLaborJobSearchResp resp = new Gson().fromJson(info, PageRecruitGeneralLaborJobSearchResp.class);
                callback.onSuccess(resp);
            }
        });
        return request;

    }

    /**
     * 获取轮播广告列表
     * @param callback 结果回调
     */
    public void getCarouselAds(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Carousel ads from getJobAdCarousel, mapped to a list of ImageAdResp.
        service.getJobAdCarousel().enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual order: info present, then state 100.
                JsonElement info = data.get("info");
                if (info == null || info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The ads are in info.list. Only a JSON null list is rejected at this point.
                JsonElement list = info.getAsJsonObject().get("list");
                if (list.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray info2 = list.getAsJsonArray();
                List<ImageAdResp> result = new ArrayList<>();
                for (JsonElement item : info2) {
                    // Non-object entries, nulls included, are skipped.
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    ImageAdResp imageAdResp = new Gson().fromJson(item, ImageAdResp.class);
                    result.add(imageAdResp);
                }
                callback.onSuccess(result);
            }
        });


    }

    /**
     * 获取弹窗广告列表
     * @param callback 结果回调
     */
    public void getPopupAds(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Popup ads from getJobAdPopup. The handling is the same as in getCarouselAds.
        service.getJobAdPopup().enqueue(new Callback<JsonObject>() {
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
                JsonObject data = response.body();
                if (data == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present and non-null before the state check.
                JsonElement info = data.get("info");
                if (info == null || info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if (state != 100) {
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                // The ads are in info.list; a JSON null list fails with -1.
                JsonElement list = info.getAsJsonObject().get("list");
                if (list.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray info2 = list.getAsJsonArray();
                List<ImageAdResp> result = new ArrayList<>();
                for (JsonElement item : info2) {
                    // Only object entries become ImageAdResp items.
                    if (item == null || item.isJsonNull() || !item.isJsonObject()) {
                        continue;
                    }
                    ImageAdResp imageAdResp = new Gson().fromJson(item, ImageAdResp.class);
                    result.add(imageAdResp);
                }
                callback.onSuccess(result);
            }
        });

    }

    /**
     * 获取名企列表
     * @param callback 结果回调
     */
    public void getFamousEnterprises(ResultCallback<List<RecruitFamousEnterpriseResp>,ApiError> callback){
        // Calls the parameterless getCompanyList. getEnterpriseDetail, in contrast, passes signed
        // parameters to a method of the same name. info.list is mapped to
        // RecruitFamousEnterpriseResp.
        service.getCompanyList().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Usual order: info present, then state 100.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement list = info.getAsJsonObject().get("list");
                // Only a JSON null list is turned into a failure at this point.
                if(list.isJsonNull()){
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = list.getAsJsonArray();

                List<RecruitFamousEnterpriseResp> list2 = new ArrayList<>();
                // No element is skipped: each one is reserialised and parsed into a
                // RecruitFamousEnterpriseResp.
                for(JsonElement item: jsonArray){
                    RecruitFamousEnterpriseResp resp = new Gson().fromJson(item.toString(), RecruitFamousEnterpriseResp.class);
                    list2.add(resp);
                }
                callback.onSuccess(list2);
            }
        });
    }

    /**
     * Shared loader behind the three news page methods. It sends page, type id, keywords and order
     * to getNews unchanged and parses the info object as PageRecruitNewsResp. State is checked
     * before info, so the JSON null check on info guards only the success path.
     */
    private void loadNewsPage(int currentPage,String typeId,String keywords,String order,ResultCallback<PageRecruitNewsResp,ApiError> callback){
        service.getNews(currentPage,typeId,keywords,order).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // A failing state reports the info text and stops before info is checked.
                int state = data.get("state").getAsInt();
                if(state != 100){
                    String errorMessage = data.get("info").getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }
                JsonElement info = data.get("info");
                if(info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // info must be a JSON object on success, and it is parsed whole into the news page
                // type.
                JsonObject infoInfo = info.getAsJsonObject();
                PageRecruitNewsResp resp = new Gson().fromJson(infoInfo, PageRecruitNewsResp.class);
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * Shared loader for selection options. The key both selects the dataset through getItem and
     * names the member of info that is read, so the key scale reads info.scale.
     */
    private void loadSelectionParams(String key,ResultCallback<List<RecruitSelectionParamResp>,ApiError>callback){
        service.getItem(key).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(!response.isSuccessful()){
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject data = response.body();
                if(data==null){
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // info must be present and non-null before state is read.
                JsonElement info = data.get("info");
                if(info==null || info.isJsonNull()){
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                int state = data.get("state").getAsInt();
                if(state!=100){
                    String errorMessage = info.getAsString();
                    callback.onFail(new ApiException(state, errorMessage));
                    return;
                }

                // The options array sits under the same key that was requested.
                JsonElement jsonElement = info.getAsJsonObject().get(key);
                // A missing, JSON null or non-array member fails with "<key> is null", for example
                // "scale is null", and the code -1.
                if(jsonElement==null || jsonElement.isJsonNull() || !jsonElement.isJsonArray()){
                    callback.onFail(new ApiException(-1, key+" is null"));
                    return;
                }

                JsonArray jsonArray = jsonElement.getAsJsonArray();
                List<RecruitSelectionParamResp> result = new ArrayList<>();
                for(JsonElement item:jsonArray){
                    // Non-object entries are skipped, so the result holds one
                    // RecruitSelectionParamResp per object in the array, in server order.
                    if(item==null || item.isJsonNull() || !item.isJsonObject()){
                        continue;
                    }
                    RecruitSelectionParamResp resp = new Gson().fromJson(item, RecruitSelectionParamResp.class);
                    result.add(resp);
                }
                callback.onSuccess(result);
            }
        });
    }



}
