/*
 * Uploads image bytes as multipart form data through UploadApi.postImage, one request per image.
 * Each request names its part "Filedata" with a time-based .jpg filename, and each response is
 * mapped by Gson onto UploadResp, whose state string must equal "SUCCESS" for the upload to count.
 * The two single-image methods report each response directly. uploadImageList sends one request
 * per image and gathers the answers in a SparseArray keyed by list index until every request has
 * replied.
 */
package api2;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import api3.UploadApi;

import app.api.progress.ProgressListener;
import app.api.progress.ProgressRequestBody;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.UploadResp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MultipartUploader extends BaseServerClient {

    public final String TAG = MultipartUploader.class.getSimpleName();
    private UploadApi api;
    private final long SIZE_LIMIT = 1024 * 1024 * 2; // 2M

    /**
     * Protected, so instances come from within api2 or from subclasses; UploadService builds one
     * with its own context.
     */
    protected MultipartUploader(@Nonnull Context context) {
        super();
        Retrofit r = createRetrofit(context);
        api = r.create(UploadApi.class);
    }

    /**
     * Sends the same request as uploadImage, except that the form body is wrapped in
     * ProgressRequestBody together with listener.
     */
    protected void uploadImageWithProgress(String type, String module, @NonNull byte[] bytes, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback, ProgressListener listener) {
        // The filename is "image_" followed by System.currentTimeMillis(), for example
        // image_<millis>.jpg.
        String filename = "image_" + System.currentTimeMillis() + ".jpg";
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
        // "Filedata" is the form field name the part is sent under; the type and module strings go
        // to postImage as separate arguments.
        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", filename, new ProgressRequestBody(requestBody, listener));
        api.postImage(part, type, module).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();

                if (jsonObject == null || jsonObject.isJsonNull()) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }
                Gson gson = new Gson();
                // Gson maps the whole response object. state is then compared with "SUCCESS" using
                // the constant as receiver, so a missing state also counts as a failure; the
                // state, even if null, becomes the error message with code -1.
                UploadResp resp = gson.fromJson(jsonObject, UploadResp.class);
                String state = resp.getState();

                if ("SUCCESS".equals(state)) {
                    callback.onSuccess(resp);
                } else {
                    callback.onFail(new error.ApiException(-1, state));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }

    protected void uploadImage(String type, String module, @NonNull byte[] bytes, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback) {
        String filename = "image_" + System.currentTimeMillis() + ".jpg";
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", filename, requestBody);
        api.postImage(part, type, module).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    callback.onFail(new error.ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject jsonObject = response.body();
                if (jsonObject == null || jsonObject.isJsonNull()) {
                    callback.onFail(new error.ApiException(-1, "body is null"));
                    return;
                }
                Gson gson = new Gson();
                UploadResp resp = gson.fromJson(jsonObject, UploadResp.class);
                String state = resp.getState();

                if ("SUCCESS".equals(state)) {
                    callback.onSuccess(resp);
                } else {
                    callback.onFail(new error.ApiException(-1, state));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new error.ApiException(t));
            }
        });
    }
    /**
     * Starts every image's request without waiting between them and answers the callback only once
     * each request has a response. With an empty list no request starts and the callback is never
     * called.
     */
    protected void uploadImageList(String type, String module, @NonNull List<byte[]> bytesList, @NonNull callback.ResultCallback<List<UploadResp>, error.ApiError> callback) {
        // Shared by all response handlers; its size is the number of requests answered so far,
        // which serves as the completion test.
        final SparseArray<UploadResp> respList = new SparseArray<>();
        for (int i = 0; i < bytesList.size(); i++) {
            byte[] bytes = bytesList.get(i);
            String filename = "image_" + System.currentTimeMillis() + ".jpg";
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
            MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", filename, requestBody);
            final int index = i;
            api.postImage(part, type, module).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // A null placeholder is stored first, so the slot counts as answered even when
                    // the HTTP status is bad or the body is null. Such slots are skipped when the
                    // result list is built, and they do not fail the batch.
                    respList.put(index, null);
                    if (response.isSuccessful()) {
                        JsonObject jsonObject = response.body();
                        if (jsonObject != null) {
                            Gson gson = new Gson();
                            UploadResp resp = gson.fromJson(jsonObject, UploadResp.class);
                            respList.put(index, resp);
                        }
                    }
                    //还没有全部返回
                    if (respList.size() != bytesList.size()) {
                        return;
                    }
                    //成功的放到list
                    List<UploadResp> uploadList = new ArrayList<>();
                    // Once all have answered, the keys are exactly 0 to n-1, so get(i) walks them
                    // in the original order. Example: three images answering in the order 2, 0, 1
                    // complete on the third answer and yield results for 0, 1, 2; if image 1 got
                    // an HTTP error, its slot is null and the list has two entries. The first
                    // parsed response whose state is not "SUCCESS" fails the whole batch.
                    for (int i = 0; i < respList.size(); i++) {
                        UploadResp resp = respList.get(i);
                        if (resp != null) {
                            String state = resp.getState();
                            if (!state.equals("SUCCESS")) {
                                callback.onFail(new error.ApiException(-1, state));
                                return;
                            } else
                                uploadList.add(resp);
                        }
                    }
                    callback.onSuccess(uploadList);
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    // onFailure puts nothing into respList; the error goes straight to the
                    // callback.
                    callback.onFail(new error.ApiException(t));
                }
            });

        }

    }
}
