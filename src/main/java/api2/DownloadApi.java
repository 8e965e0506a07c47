/*
 * Streams a file from a URL through a Retrofit service built for downloads, passing an optional
 * progress listener into that client, and hands the raw response body to the caller. Transport
 * failures, non-2xx status and an empty body each arrive as an ApiError instead.
 */
package api2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api3.AdApi;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.BaseServerClient;

import error.ApiError;
import error.ApiException;

import okhttp3.ResponseBody;

import app.api.progress.ProgressListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadApi extends BaseServerClient {
    public final String tag = DownloadApi.class.getSimpleName();
    private AdApi api;

    public DownloadApi(@Nullable ProgressListener listener) {
        api = createDownloadRetrofit(listener).create(AdApi.class);
    }

    public void downloadFile(String url, @NonNull final ResultCallback<ResponseBody, ApiError> callback) {
        api.downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    // A 404 reply, for example, becomes ApiException(404, message) and the body is
                    // never touched.
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }
                // The body is passed on unread, so the callback owns it and, as with any OkHttp
                // ResponseBody, must read and close it.
                callback.onSuccess(body);
            }
        });
    }
}
