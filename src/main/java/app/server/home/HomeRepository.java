/*
 * Loads the business home screen data through HomeApi and turns each JSON reply into models for a
 * ResultCallback. Every fetch enqueues its call asynchronously and checks the reply in one fixed
 * order: HTTP success, a non-null body, state 100, a non-null info, and for most fetches a
 * non-null info.list array. The first check that fails reports an ApiException through onFail and
 * stops; otherwise Gson maps the items and onSuccess receives them. The fetches share only the api
 * proxy, so they can be started in any order and run independently of each other.
 */
package app.server.home;

import callback.ResultCallback;

import error.ApiError;
import error.ApiException;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;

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

import app.model.ArticleInfo;
import app.model.ItemPage;

public class HomeRepository extends BaseServerClient {
    /**
     * Simple class name, usable as a log tag.
     */
    public final String tag = HomeRepository.class.getSimpleName();

    /**
     * Built once in the constructor and reused by every fetch.
     */
    private HomeApi api;

    /**
     * Builds the HomeApi proxy from the Retrofit instance supplied by the inherited
     * createRetrofit.
     */
    public HomeRepository(@Nonnull Context context) {
        final Retrofit retrofit = createRetrofit(context);
        api = retrofit.create(HomeApi.class);
    }

    /**
     * Loads ad slot four and returns every entry in server order.
     */
    public void fetchAdListFour(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // enqueue returns at once; one of the two callbacks below runs when the request ends.
        api.getAdSlotFour().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                // Transport failures, such as a missing network or a timeout, arrive here and are
                // wrapped in an ApiException.
                callback.onFail(new ApiException(throwable));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx HTTP reply fails with the HTTP code and message, and the body is never
                // read.
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body==null) {
                    // The code -1 marks problems found while unpacking, which keeps them apart
                    // from HTTP codes and server states.
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // Success is signalled inside the body by state 100; any other state fails, with
                // that state as the code and the info text as the message.
                final int state = body.get("state").getAsInt();
                if (state !=100) {
                    final String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement info = body.get("info");
                // A JSON null info fails with -1 instead of being unpacked.
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Ad replies nest their entries under info.list.
                final JsonObject info2 = info.getAsJsonObject();

                final JsonElement element = info2.get("list");
                if (element.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                final JsonArray list = element.getAsJsonArray();
                List<ImageAdResp> array = new ArrayList<>();
                // Entries keep server order, and an empty array gives an empty list that is still
                // reported as a success.
                for (JsonElement item:list) {
                    ImageAdResp model = new Gson().fromJson(item.toString(), ImageAdResp.class);
                    array.add(model);
                }
                callback.onSuccess(array);
            }
        });
    }

    /**
     * Loads business types as NavFuncResp items; unlike the ad fetches, info is the array itself,
     * with no list wrapper.
     */
    public void fetchNavFuncs(ResultCallback<List<NavFuncResp>, ApiError> callback) {
        api.getBusinessTypes().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                callback.onFail(new ApiException(throwable));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body==null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                final int state = body.get("state").getAsInt();
                // Example: a body with state 101 and info "not found" fails with code 101 and that
                // text.
                if (state !=100) {
                    final String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // getAsJsonArray throws if info holds anything other than an array here.
                final JsonArray list = info.getAsJsonArray();

                List<NavFuncResp> array = new ArrayList<>();
                for (JsonElement item:list) {
                    // A new Gson is built for each item; each element is written back to JSON text
                    // and parsed into its own model.
                    NavFuncResp instance = new Gson().fromJson(item.toString(), NavFuncResp.class);
                    array.add(instance);
                }
                // An empty types array reaches onSuccess as an empty list.
                callback.onSuccess(array);
            }
        });
    }

    /**
     * Loads the top-ordered shop list and keeps at most the first six entries.
     */
    public void fetchTopShops(ResultCallback<List<ArticleInfo>, ApiError> callback) {
        api.getTopShops().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                callback.onFail(new ApiException(throwable));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body==null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                final int state = body.get("state").getAsInt();
                if (state !=100) {
                    final String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // Shop lists nest their entries under info.list, as the ad slots do.
                final JsonObject info2 = info.getAsJsonObject();

                final JsonElement list = info2.get("list");
                // A JSON null list fails with -1 instead of succeeding with no shops.
                if (list.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                final JsonArray array = list.getAsJsonArray();
                List<ArticleInfo> result = new ArrayList<>();

                // Example: 10 entries give 6 models, 4 entries give 4, and an empty list succeeds
                // with none.
                int len = Math.min(6, array.size());
                for (int i = 0; i<len; i++) {
                    JsonElement item = array.get(i);
                    ArticleInfo model = new Gson().fromJson(item.toString(), ArticleInfo.class);
                    result.add(model);
                }
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Loads one page of the business list for the given coordinates; pageIndex, longitude and
     * latitude are passed to the query unchanged.
     */
    public void fetchBusinessPage(int pageIndex, String longitude, String latitude, ResultCallback<ItemPage, ApiError> callback) {
        api.getBusinessPage(pageIndex, longitude, latitude).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                callback.onFail(new ApiException(throwable));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body==null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The state and info checks match the other fetches, so page failures carry the
                // same codes.
                final int state = body.get("state").getAsInt();
                if (state !=100) {
                    final String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                // No info.list check applies here; the whole info object goes to Gson as one
                // ItemPage.
                ItemPage model = new Gson().fromJson(info.toString(), ItemPage.class);
                callback.onSuccess(model);
            }
        });
    }

    /**
     * Same handling as fetchAdListFour, but for slot three.
     */
    public void fetchAdListThree(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Slot three uses the same info.list layout and error codes as slot four.
        api.getAdSlotThree().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                callback.onFail(new ApiException(throwable));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body==null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                final int state = body.get("state").getAsInt();
                if (state !=100) {
                    final String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                final JsonObject info2 = info.getAsJsonObject();

                final JsonElement element = info2.get("list");
                if (element.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                final JsonArray list = element.getAsJsonArray();
                List<ImageAdResp> array = new ArrayList<>();
                // Every entry is kept, with no cap or filter.
                for (JsonElement item:list) {
                    ImageAdResp model = new Gson().fromJson(item.toString(), ImageAdResp.class);
                    array.add(model);
                }
                callback.onSuccess(array);
            }
        });
    }

    /**
     * Reports a single ad for slot five: the first list entry.
     */
    public void fetchAdItemFive(ResultCallback<ImageAdResp, ApiError> callback) {
        // Slot five reads info.list like the other ad slots before choosing one entry.
        api.getAdSlotFive().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                callback.onFail(new ApiException(throwable));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body==null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                final int state = body.get("state").getAsInt();
                if (state !=100) {
                    final String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                final JsonObject info2 = info.getAsJsonObject();

                final JsonElement element = info2.get("list");
                if (element.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                final JsonArray list = element.getAsJsonArray();
                List<ImageAdResp> array = new ArrayList<>();
                // The whole list is converted before the first entry is picked.
                for (JsonElement item:list) {
                    ImageAdResp model = new Gson().fromJson(item.toString(), ImageAdResp.class);
                    array.add(model);
                }
                // An empty list is still a success, so onSuccess receives null and callers must
                // treat a null ad as no ad rather than as an error.
                ImageAdResp target = array.isEmpty() ? null : array.get(0);
                callback.onSuccess(target);
            }
        });
    }

    /**
     * Loads ad slot one and returns every entry.
     */
    public void fetchAdListOne(ResultCallback<List<ImageAdResp>, ApiError> callback) {
        // Slot one follows the same checks as the other list-returning ad slots.
        api.getAdSlotOne().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                callback.onFail(new ApiException(throwable));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body==null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                final int state = body.get("state").getAsInt();
                if (state !=100) {
                    final String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                final JsonObject info2 = info.getAsJsonObject();

                final JsonElement element = info2.get("list");
                if (element.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                final JsonArray list = element.getAsJsonArray();
                List<ImageAdResp> array = new ArrayList<>();
                // Produces one ImageAdResp for each entry, in order.
                for (JsonElement item:list) {
                    ImageAdResp model = new Gson().fromJson(item.toString(), ImageAdResp.class);
                    array.add(model);
                }
                callback.onSuccess(array);
            }
        });
    }

    /**
     * Loads ad slot two and reports only its first entry.
     */
    public void fetchAdItemTwo(ResultCallback<ImageAdResp, ApiError> callback) {
        // Slot two is unpacked like slot five, and only its first entry is reported.
        api.getAdSlotTwo().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                callback.onFail(new ApiException(throwable));
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body==null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                final int state = body.get("state").getAsInt();
                if (state !=100) {
                    final String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                final JsonObject info2 = info.getAsJsonObject();

                final JsonElement element = info2.get("list");
                if (element.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                final JsonArray list = element.getAsJsonArray();
                List<ImageAdResp> array = new ArrayList<>();
                for (JsonElement item:list) {
                    ImageAdResp model = new Gson().fromJson(item.toString(), ImageAdResp.class);
                    array.add(model);
                }
                // Example: entries [x, y] report x; an empty list reports null through onSuccess.
                ImageAdResp target = array.isEmpty() ? null : array.get(0);
                callback.onSuccess(target);
            }
        });
    }

    /**
     * Loads the collected-shops list (collect=1) and, unlike fetchTopShops, keeps every entry.
     */
    public void fetchCollectedShops(ResultCallback<List<ArticleInfo>, ApiError> callback) {
        api.getCollectedShops().enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable throwable) {
                callback.onFail(new ApiException(throwable));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                final JsonObject body = response.body();
                if (body==null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // As in the other fetches, only state 100 lets the reply be unpacked.
                final int state = body.get("state").getAsInt();
                if (state !=100) {
                    final String info = body.get("info").getAsString();
                    callback.onFail(new ApiException(state, info));
                    return;
                }
                final JsonElement info = body.get("info");
                if (info.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "info is null"));
                    return;
                }
                final JsonObject info2 = info.getAsJsonObject();

                final JsonElement list = info2.get("list");
                // A JSON null list fails with -1, while an empty array succeeds with no shops.
                if (list.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "list is null"));
                    return;
                }
                final JsonArray array = list.getAsJsonArray();
                List<ArticleInfo> result = new ArrayList<>();

                // With no cap and no paging, the result holds as many shops as the server returns.
                for (JsonElement item:array) {
                    ArticleInfo model = new Gson().fromJson(item.toString(), ArticleInfo.class);
                    result.add(model);
                }
                callback.onSuccess(result);
            }
        });
    }


}
