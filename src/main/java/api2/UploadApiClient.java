/*
 * Sends a file or a byte array to the server's upload endpoint as a multipart form part, and
 * reports one UploadResp or one ApiError. uploadInChunks reads a file in pieces of CHUNK_SIZE and
 * enqueues one request per piece without waiting for earlier ones. It coordinates these concurrent
 * calls through state kept in the method: a map of finished chunk indexes and a slot for the first
 * error. uploadBytes sends everything in one request and hands the progress listener to a
 * ProgressRequestBody wrapper. Neither method passes its arguments through getSignParams.
 */
package api2;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import api3.UploadApi;
import error.ApiError;
import error.ApiException;
import app.api.progress.ProgressListener;
import app.api.progress.ProgressRequestBody;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.UploadResp;
import callback.ResultCallback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.annotation.Nonnull;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadApiClient extends BaseServerClient {

    public final String TAG = UploadApiClient.class.getSimpleName();

    private UploadApi uploadApi;

    /**
     * 【注意】会产生大量的服务器接口访问次数  SIZE越大 次数越小
     */
    private final long CHUNK_SIZE = 1024 * 1024 * 2; //2Mb 的大小分段

    protected UploadApiClient(@Nonnull Context context) {
        super();
        // Only the UploadApi proxy is built here; this constructor calls no setClientParams.
        uploadApi = createRetrofit(context).create(UploadApi.class);
    }

    /**
     * 分段上传文件
     */
    protected void uploadInChunks(String serviceFrom, String serviceTo, String filePath, @NonNull final ResultCallback<UploadResp, ApiError> callback, final ProgressListener listener) {
        File file = new File(filePath);
        // file.length() is read once. The chunk count sent with every request is based on this
        // value.
        final long totalLength = file.length();
        // Rounds up so a short tail still gets its own chunk. A 5 MiB file is 5242880 / 2097152 =
        // 2.5, which gives 3 chunks. An empty file gives 0 chunks; it fails at once and no request
        // is sent.
        final int totalChunk = (int) Math.ceil(totalLength / (double) CHUNK_SIZE); //向上取这个值 -- 避免浮点损失
        if (totalChunk == 0) {
            callback.onFail(new ApiException(-1, "file is empty"));
            return;
        }

        // One buffer is reused for every read, and each chunk is copied out of it before the next
        // read overwrites it.
        byte[] buffer = new byte[(int) CHUNK_SIZE];//分段
        int offset = 0;//总计已经取出的

        // Holds each chunk index whose call has ended, whether it succeeded or failed. Keys are
        // unique, so the size reaches totalChunk only once every chunk has ended. Only the call
        // that finishes last invokes the callback, and it reports the first recorded chunk
        // failure, or else its own result.
        final SparseIntArray uploadedChunks = new SparseIntArray();
        // This one-element array lets the anonymous callbacks record an error, because a captured
        // local must be effectively final.
        final ApiException[] chunkError = new ApiException[1];

        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");

            int readSize;
            int chunk = 0;
            while (true) {
                //截取字节的段落范围 --- 从哪里开始读取
                raf.seek(offset);
                // Each read starts at offset. For a 5 MiB file, reads start at 0, 2097152 and
                // 4194304. The last of them returns 1048576 bytes, and the read at 5242880 returns
                // -1, which ends the loop.
                readSize = raf.read(buffer);

                if (readSize == -1) {
                    break;
                }
                //转换成字节数组
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                // Only readSize bytes are copied, so the final short chunk is sent without the
                // stale tail of the buffer.
                byteStream.write(buffer, 0, readSize);
                byte[] uploadBytes = byteStream.toByteArray();
                byteStream.close();
                MediaType mediaType = MediaType.parse("multipart/form-data");
                RequestBody requestBody = RequestBody.create(mediaType, uploadBytes);
                //上传这一段
                MultipartBody.Part cover = MultipartBody.Part.createFormData("Filedata", serviceTo, requestBody);
                // index freezes the current chunk number, because chunk keeps changing while the
                // callbacks run later.
                final int index = chunk;

                // Each request carries the zero-based chunk number and the total count. Requests
                // are enqueued back to back, so they can finish in any order.
                Call<JsonObject> call = uploadApi.uploadChunk(cover, serviceFrom, chunk, totalChunk);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        uploadedChunks.put(index, index);
                        if (chunkError[0] == null) {
                            chunkError[0] = new ApiException(t);
                        }

                        if (uploadedChunks.size() == totalChunk) {
                            callback.onFail(chunkError[0]);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // The chunk is marked finished before any check, so each path below sees a
                        // count that includes it.
                        uploadedChunks.put(index, index);

                        if (!response.isSuccessful()) {
                            if (chunkError[0] == null) {
                                chunkError[0] = new ApiException(response.code(), response.message());
                            }
                            if (uploadedChunks.size() == totalChunk) {
                                callback.onFail(chunkError[0]);
                            }
                            return;
                        }

                        JsonObject body = response.body();
                        if (body == null || body.isJsonNull()) {
                            if (chunkError[0] == null) {
                                chunkError[0] = new ApiException(-1, "body is null");
                            }
                            if (uploadedChunks.size() == totalChunk) {
                                callback.onFail(chunkError[0]);
                            }
                            return;
                        }

                        // The body is parsed so that its state can be read. Which chunk's
                        // UploadResp reaches the callback depends on which call finishes last.
                        UploadResp repObj = new Gson().fromJson(body, UploadResp.class);
                        String status = repObj.getState();

                        if (uploadedChunks.size() == totalChunk) {
                            if (chunkError[0] != null)
                                callback.onFail(chunkError[0]);
                            else if ("SUCCESS".equals(status))
                                callback.onSuccess(repObj);
                            else
                                callback.onFail(new ApiException(-1, status));
                        }
                    }
                });

                //通知进度
                if (listener != null) {
                    // Progress is reported when a chunk is enqueued, not when the server answers.
                    // offset is still the start of this chunk, so a 5 MiB file reports 0, 2097152
                    // and 4194304.
                    listener.onProgress(totalLength, offset, offset == totalLength);
                }
                //打印 index,length
                Logger.i(TAG + "，index=" + index + " readSize=" + readSize + " offset=" + offset + " totalLength=" + totalLength);

                // Advancing by the bytes actually read, not by CHUNK_SIZE, makes the next seek
                // start exactly where this read ended.
                offset += readSize;
                chunk++;
            }

            raf.close();
        } catch (IOException e) {
            // An open or read error is printed and reported through the callback. Chunks
            // already enqueued still run.
            e.printStackTrace();
            callback.onFail(new ApiException(e));
        }
    }


    protected void uploadBytes(String serviceFrom, String serviceTo, @NonNull byte[] bytes, @NonNull final ResultCallback<UploadResp, ApiError> callback, ProgressListener listener) {


        MediaType mediaType = MediaType.parse("multipart/form-data");
        //上传这一段
        RequestBody requestBody = RequestBody.create(mediaType, bytes);

        // The listener goes to the ProgressRequestBody wrapper and is not called from this method.
        RequestBody body = new ProgressRequestBody(requestBody, listener);
        MultipartBody.Part cover = MultipartBody.Part.createFormData("Filedata", serviceTo, body);


        Call<JsonObject> call = uploadApi.upload(cover, serviceFrom);
        call.enqueue(new Callback<JsonObject>() {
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

                JsonObject body = response.body();
                if (body == null || body.isJsonNull()) {
                    callback.onFail(new ApiException(-1, "body is null"));
                    return;
                }

                UploadResp repObj = new Gson().fromJson(body, UploadResp.class);
                String status = repObj.getState();

                // Success needs the state to equal "SUCCESS" exactly. Any other value, including
                // null, fails with code -1 and the state text as the message.
                if ("SUCCESS".equals(status))
                    callback.onSuccess(repObj);
                else
                    callback.onFail(new ApiException(-1, status));

            }
        });

    }

}
