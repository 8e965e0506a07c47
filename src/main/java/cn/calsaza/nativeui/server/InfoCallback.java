package cn.calsaza.nativeui.server;

import androidx.annotation.NonNull;

import callback.ResultCallback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import error.ApiError;
import error.ApiException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The envelope handling the clients share: an HTTP failure, a missing body, a "state" other than
 * 100 (with "info" as the message) or a null "info" go to onFail; otherwise "info" goes through
 * the parser to onSuccess. Exactly one of the two is called.
 */
public class InfoCallback<T> implements Callback<JsonObject> {

    /** Turns the "info" of a successful reply into the result. */
    public interface Parser<T> {
        T parse(JsonElement info);
    }

    private final ResultCallback<T, ApiError> callback;
    private final Parser<T> parser;

    public InfoCallback(@NonNull ResultCallback<T, ApiError> callback, @NonNull Parser<T> parser) {
        this.callback = callback;
        this.parser = parser;
    }

    /** "info" mapped whole onto type. */
    public static <T> InfoCallback<T> of(@NonNull ResultCallback<T, ApiError> callback, Class<T> type) {
        return new InfoCallback<>(callback, info -> new Gson().fromJson(info, type));
    }

    /** "info" as text: a string or number as it is (e.g. "ok"), an object or array as JSON. */
    public static InfoCallback<String> text(@NonNull ResultCallback<String, ApiError> callback) {
        return new InfoCallback<>(callback, info -> info.isJsonPrimitive() ? info.getAsString() : info.toString());
    }

    /**
     * A JSON array mapped element by element. An array nested in an object is looked up under
     * "list" first ({"list": [...]}); anything else gives an empty list.
     */
    public static <T> List<T> listOf(JsonElement element, Class<T> type) {
        if (element != null && element.isJsonObject()) {
            element = element.getAsJsonObject().get("list");
        }
        List<T> list = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(new Gson().fromJson(item, type));
            }
        }
        return list;
    }

    /** "info" (or info.list) mapped onto a list of type. */
    public static <T> InfoCallback<List<T>> list(@NonNull ResultCallback<List<T>, ApiError> callback, Class<T> type) {
        return new InfoCallback<>(callback, info -> listOf(info, type));
    }

    /** The first element of "info" (or info.list), or null when there is none. */
    public static <T> InfoCallback<T> first(@NonNull ResultCallback<T, ApiError> callback, Class<T> type) {
        return new InfoCallback<>(callback, info -> {
            List<T> list = listOf(info, type);
            return list.isEmpty() ? null : list.get(0);
        });
    }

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
            JsonElement info = body.get("info");
            callback.onFail(new ApiException(state, info == null || info.isJsonNull() ? null : info.getAsString()));
            return;
        }
        JsonElement info = body.get("info");
        if (info == null || info.isJsonNull()) {
            callback.onFail(new ApiException(-1, "info is null"));
            return;
        }
        T result;
        try {
            result = parser.parse(info);
        } catch (RuntimeException e) {
            callback.onFail(new ApiException(e));
            return;
        }
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        callback.onFail(new ApiException(t));
    }
}
