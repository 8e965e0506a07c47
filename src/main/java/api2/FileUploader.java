/*
 * Uploads one file's bytes as a multipart form part and reports the outcome through a
 * ResultCallback. The constructor builds the upload API once, and uploadFile enqueues the call on
 * it. Transport errors, non-2xx codes, an empty body and any state other than "SUCCESS" all reach
 * callback.onFail as an ApiException.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.UploadResp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import error.ApiError;
import error.ApiException;

import javax.annotation.Nonnull;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileUploader extends BaseServerClient {
    public final String tag = FileUploader.class.getSimpleName();
    private final long maxFileSize = 1024 * 1024 * 2; // 2M
    private api3.UploadApi api;

    protected FileUploader(@Nonnull Context ctx) {
        // The API is assigned only here, so uploadFile relies on this constructor having run.
        api = createRetrofit(ctx).create(api3.UploadApi.class);
    }

    protected void uploadFile(String filePath, String checkFilePath, @NonNull byte[] file, @NonNull final ResultCallback<UploadResp, ApiError> callback) {
        // The part is named "Filedata" and takes checkFilePath as its file name, while filePath
        // travels as the API call's second argument.
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "Filedata",
                checkFilePath,
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        api.uploadFile(part, filePath).enqueue(new Callback<JsonObject>() {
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
                JsonElement root = response.body();
                // A missing body or a JSON null counts as a failure with code -1.
                if (root == null || root.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                UploadResp data = new Gson().fromJson(root, UploadResp.class);
                String state = data.getState();
                // The constant comes first so a null state is safe; it then falls to onFail with a
                // null message.
                if ("SUCCESS".equals(state)) {
                    callback.onSuccess(data);
                } else {
                    callback.onFail(new ApiException(-1, state));
                }
            }
        });
    }
}
