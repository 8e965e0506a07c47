/*
 * Fetches home-screen data (navigation entries, image ads, hot courses, education organizations
 * and banners) through the HomeApi Retrofit interface and passes parsed results to a
 * ResultCallback. Each public method enqueues one asynchronous call and runs the same chain of
 * checks in its response handler: the HTTP status must be successful, the body present, the JSON
 * field "state" equal to 100, and the field "info" not JSON null. The first check that fails ends
 * the request with onFail. Only the final step differs: most methods turn a JSON array into a list
 * of response objects, while fetchHotCourse maps the whole "info" object to one page object.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.HomeApi;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.EduRecOrganizationResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.PageEduHotCourseResp;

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
import retrofit2.Retrofit;

public class HomeDataService extends BaseServerClient {
    public final String TAG = HomeDataService.class.getSimpleName();
    /**
     * Retrofit proxy built once in the constructor and shared by every fetch method; each method
     * asks it for a new Call per request.
     */
    private HomeApi homeApi;
    public HomeDataService(@Nonnull Context context) {
        super();
        // createRetrofit comes from BaseServerClient; the base URL and converters for every
        // request in this class are whatever it configures. The Call<JsonObject> types below need
        // it to convert bodies to Gson JsonObject.
        Retrofit r = createRetrofit(context);
        homeApi = r.create(HomeApi.class);
    }

    /**
     * Expects "info" to be a JSON array itself, unlike the other list methods here, which read an
     * array under info.list. Example: {"state":100,"info":[{...},{...}]} yields two NavFuncResp in
     * array order; an empty array reaches onSuccess as an empty list, not as a failure.
     */
    public void fetchNavFunctions(callback.ResultCallback<List<NavFuncResp>, error.ApiError> callback) {
        Call<JsonObject> call = homeApi.getNavFunctions();
        // enqueue returns at once, so this method never calls the callback itself; results arrive
        // only through the anonymous Callback.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Non-2xx responses fail with the HTTP status code and reason phrase, which keeps
                // them apart from server-level failures that carry the "state" value instead.
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                // Retrofit can give a null body even on a 2xx response, for example on 204; code
                // -1 is used in this class for every problem found in the response's format.
                JsonObject body = response.body();
                if (body == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }
                // The same "info" key holds an error message on failure and the payload on
                // success, so the state must be checked before "info" is read as data. Example:
                // {"state":101,"info":"..."} ends in ApiException(101, that text).
                int state = body.get("state").getAsInt();
                if (state != 100) {
                    String message = body.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, message));
                    return;
                }
                JsonElement type = body.get("info");
                // A JSON null "info" with state 100 counts as a failure, not as an empty result.
                if (type.isJsonNull()) {
                    callback.onFail(new error.ApiException(-1, "info is null"));
                    return;
                }
                // From here "info" is treated as an array; no element count is checked.
                JsonArray array = type.getAsJsonArray();
                List<NavFuncResp> navFuncResps = new ArrayList<>();
                for (JsonElement element : array) {
                    Gson gson = new Gson();

                    // Each element is written back to a JSON string and parsed by Gson into
                    // NavFuncResp.
                    NavFuncResp resp = gson.fromJson(element.toString(), NavFuncResp.class);
                    navFuncResps.add(resp);
                }
                callback.onSuccess(navFuncResps);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Retrofit calls onFailure when the request could not be executed or its response
                // could not be converted; the Throwable is handed to ApiException as it is.
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Reads the ad array from info.list, so "info" must be a JSON object here. Result order
     * follows the JSON array.
     */
    public void fetchImageAds(callback.ResultCallback<List<ImageAdResp>, error.ApiError> callback) {
        Call<JsonObject> call = homeApi.getImageAds();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String message = bodyObj.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, message));
                    return;
                }
                JsonElement info = bodyObj.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new error.ApiException(-1, "info is null"));
                    return;
                }
                JsonElement list = info.getAsJsonObject().get("list");
                // Testing for Java null as well as JSON null also covers a response with no "list"
                // key, since JsonObject.get returns null for an absent key; both cases fail with
                // "list is null".
                if (list == null || list.isJsonNull()) {
                    callback.onFail(new error.ApiException(-1, "list is null"));
                    return;
                }
                JsonArray jsonArray = list.getAsJsonArray();
                List<ImageAdResp> imageAdResps = new ArrayList<>();
                for (JsonElement element : jsonArray) {
                    Gson gson = new Gson();

                    // Elements are parsed one by one into ImageAdResp; an empty array gives
                    // onSuccess with an empty list.
                    ImageAdResp resp = gson.fromJson(element.toString(), ImageAdResp.class);
                    imageAdResps.add(resp);
                }
                callback.onSuccess(imageAdResps);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * page is passed unchanged to HomeApi.getHotCourse. Unlike the list methods, no "list" key is
     * read: the whole "info" object becomes one PageEduHotCourseResp, so its shape is left
     * entirely to Gson's mapping onto that class.
     */
    public void fetchHotCourse(int page, callback.ResultCallback<PageEduHotCourseResp, error.ApiError> callback) {
        Call<JsonObject> call = homeApi.getHotCourse(page);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String message = bodyObj.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, message));
                    return;
                }
                JsonElement info = bodyObj.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new error.ApiException(-1, "info is null"));
                    return;
                }
                Gson gson = new Gson();
                // info.toString() serializes the JSON object, which Gson then parses back into the
                // response class.
                PageEduHotCourseResp resp = gson.fromJson(info.toString(), PageEduHotCourseResp.class);
                callback.onSuccess(resp);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Same parsing as fetchImageAds but against getImageAdList. Here only a JSON null "list" is
     * tested, so the "list" key has to be present in "info".
     */
    public void fetchImageAdList(callback.ResultCallback<List<ImageAdResp>, error.ApiError> callback) {
        Call<JsonObject> call = homeApi.getImageAdList();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String message = bodyObj.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, message));
                    return;
                }
                JsonElement info = bodyObj.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new error.ApiException(-1, "info is null"));
                    return;
                }
                JsonElement list = info.getAsJsonObject().get("list");
                if (list.isJsonNull()) {
                    callback.onFail(new error.ApiException(-1, "list is null"));
                    return;
                }
                // The array under info.list becomes a list of ImageAdResp in array order.
                JsonArray jsonArray = list.getAsJsonArray();
                List<ImageAdResp> imageAdResps = new ArrayList<>();
                for (JsonElement element : jsonArray) {
                    Gson gson = new Gson();

                    ImageAdResp resp = gson.fromJson(element.toString(), ImageAdResp.class);
                    imageAdResps.add(resp);
                }
                callback.onSuccess(imageAdResps);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Parses info.list into one EduRecOrganizationResp per array element, in order. The state,
     * info and list checks match fetchImageAdList.
     */
    public void fetchEduOrganizations(callback.ResultCallback<List<EduRecOrganizationResp>, error.ApiError> callback) {
        Call<JsonObject> call = homeApi.getEduOrganizations();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String message = bodyObj.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, message));
                    return;
                }
                JsonElement info = bodyObj.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new error.ApiException(-1, "info is null"));
                    return;
                }
                // "info" has to be a JSON object with a "list" key; a JSON null list fails with
                // code -1.
                JsonElement list = info.getAsJsonObject().get("list");
                if (list.isJsonNull()) {
                    callback.onFail(new error.ApiException(-1, "list is null"));
                    return;
                }
                JsonArray array = list.getAsJsonArray();
                List<EduRecOrganizationResp> resps = new ArrayList<>();
                for (JsonElement element : array) {
                    // A new Gson instance parses each element string into EduRecOrganizationResp.
                    EduRecOrganizationResp resp = new Gson().fromJson(element.toString(), EduRecOrganizationResp.class);
                    resps.add(resp);
                }
                callback.onSuccess(resps);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    /**
     * Same info.list parsing as fetchImageAdList, producing ImageAdResp entries, but from the
     * getBanners endpoint.
     */
    public void fetchBanners(callback.ResultCallback<List<ImageAdResp>, error.ApiError> callback) {
        Call<JsonObject> call = homeApi.getBanners();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }
                JsonObject bodyObj = response.body();
                if (bodyObj == null) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }
                int state = bodyObj.get("state").getAsInt();
                if (state != 100) {
                    String message = bodyObj.get("info").getAsString();
                    callback.onFail(new error.ApiException(state, message));
                    return;
                }
                JsonElement info = bodyObj.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new error.ApiException(-1, "info is null"));
                    return;
                }
                JsonElement list = info.getAsJsonObject().get("list");
                if (list.isJsonNull()) {
                    callback.onFail(new error.ApiException(-1, "list is null"));
                    return;
                }
                // Array order is kept, so the banners reach the caller in the order the server
                // sent them.
                JsonArray jsonArray = list.getAsJsonArray();
                List<ImageAdResp> imageAdResps = new ArrayList<>();
                for (JsonElement element : jsonArray) {
                    Gson gson = new Gson();

                    ImageAdResp resp = gson.fromJson(element.toString(), ImageAdResp.class);
                    imageAdResps.add(resp);
                }
                callback.onSuccess(imageAdResps);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

}
