/*
 * Routes uploads to three helpers by media kind: images to MultipartUploader, audio to
 * FileUploader and videos to UploadApiClient. Each public method fixes the type string passed to
 * the helper (and the module for images) and builds a filename from a prefix plus the current time
 * or an order id. Video methods compare the file's length with SIZE_LIMIT: larger files go by path
 * to uploadInChunks, while the others are read fully into memory and sent with uploadBytes.
 * Results reach the caller's ResultCallback through the helpers, except for one local failure when
 * the video bytes cannot be read.
 */
package api2;

import android.content.Context;

import androidx.annotation.NonNull;

import api3.UploadApi;

import app.api.progress.ProgressListener;

import cn.calsaza.nativeui.server.BaseServerClient;
import cn.calsaza.nativeui.server.resp.UploadResp;

import java.io.File;
import java.util.List;

import javax.annotation.Nonnull;

import retrofit2.Retrofit;

import media.FileUtil;

public class UploadService extends BaseServerClient {
    public final String TAG = UploadService.class.getSimpleName();
    private UploadApi uploadApi;
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes. The comparisons below are strict, so a file of exactly
     * this size is still sent in one piece.
     */
    private final long SIZE_LIMIT = 1024 * 1024 * 2; // 2M

    private MultipartUploader imageUploader;
    private UploadApiClient videoUploader;
    private FileUploader fileUploader;

    /**
     * All three helpers are built from the same context passed to this service.
     */
    public UploadService(@Nonnull Context context) {
        super();
        Retrofit r = createRetrofit(context);
        uploadApi = r.create(UploadApi.class);
        imageUploader = new MultipartUploader(context);
        videoUploader = new UploadApiClient(context);
        fileUploader = new FileUploader(context);
    }

    //上传文件
    public void uploadAudio(@NonNull byte[] bytes, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback) {
        // Audio is named by time, as in audio_<millis>.mp3, and is always sent whole through
        // FileUploader, whatever its size.
        String fileName = "audio_" + System.currentTimeMillis() + ".mp3";
        fileUploader.uploadFile("siteConfig", fileName, bytes, callback);
    }

    //上传媒体
    public void uploadVideoWithProgress(@NonNull String videoPath, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback, ProgressListener listener) {
        File file = new File(videoPath);
        // File.length() returns 0 for a path that does not exist, so a missing file never takes
        // the chunked branch. It falls through to readFileBytes, and a null from that is reported
        // as "path is not exist" with code -1.
        long length = file.length();
        String fileName = "video_" + System.currentTimeMillis() + ".mp4";
        // Example: a 5,000,000-byte video exceeds 2,097,152 and is passed on by path without being
        // read here; a 1,500,000-byte video is first read into a byte array.
        if (length > SIZE_LIMIT) {
            videoUploader.uploadInChunks("siteConfig", fileName, videoPath, callback, listener);
        } else {
            byte[] bytes = FileUtil.readFileBytes(videoPath);
            if (bytes == null) {
                callback.onFail(new error.ApiException(-1, "path is not exist"));
                return;
            }
            // listener is passed on both branches, while the other video methods here pass null.
            videoUploader.uploadBytes("siteConfig", fileName, bytes, callback, listener);
        }
    }

    //上传图片
    public void uploadImageWithProgress(@NonNull byte[] bytes, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback, ProgressListener listener) {
        // Uses type "siteConfig" and module "im"; the progress wrapping happens inside
        // MultipartUploader.
        imageUploader.uploadImageWithProgress("siteConfig", "im", bytes, callback, listener);
    }



    //同时上传多张图片（circle）
    public void uploadImages(@NonNull List<byte[]> bytesList, @NonNull callback.ResultCallback<List<UploadResp>, error.ApiError> callback) {
        // Module "atlas" with type "circle". The result list keeps input order and leaves out
        // slots whose request got no usable response, as built by uploadImageList.
        imageUploader.uploadImageList("circle", "atlas", bytesList, callback);
    }

    public void uploadImage(@NonNull byte[] bytes, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback) {
        imageUploader.uploadImage("circle", "atlas", bytes, callback);
    }

    public void uploadVideo(@NonNull String videoPath, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback) {
        File file = new File(videoPath);
        long length = file.length();
        String fileName = "video_" + System.currentTimeMillis() + ".mp4";
        if (length > SIZE_LIMIT) {
            // Same size split as uploadVideoWithProgress, but with type "circle" and a null
            // listener on both branches.
            videoUploader.uploadInChunks("circle", fileName, videoPath, callback, null);
        } else {
            byte[] bytes = FileUtil.readFileBytes(videoPath);
            if (bytes == null) {
                callback.onFail(new error.ApiException(-1, "path is not exist"));
                return;
            }
            videoUploader.uploadBytes("circle", fileName, bytes, callback, null);
        }
    }

    //上传视频认证
    public void uploadAuthVideo(String oderId, @NonNull String videoPath, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback) {
        File file = new File(videoPath);
        long length = file.length();
        // The name comes from the order id rather than the time, so every upload for the same id
        // carries the same filename.
        String fileName = "datingAuthVideo_" + oderId + ".mp4";
        if (length > SIZE_LIMIT) {
            videoUploader.uploadInChunks("dating", fileName, videoPath, callback, null);
        } else {
            byte[] bytes = FileUtil.readFileBytes(videoPath);
            if (bytes == null) {
                callback.onFail(new error.ApiException(-1, "path is not exist"));
                return;
            }
            videoUploader.uploadBytes("dating", fileName, bytes, callback, null);
        }
    }

    //上传语音认证
    public void uploadAuthAudio(String orderId, @NonNull byte[] bytes, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback) {
        String fileName = "datingAuthVideo_" + orderId + ".mp3";
        fileUploader.uploadFile("tieba", fileName, bytes, callback);
    }

    //上传交友图片
    public void uploadDatingImage(@NonNull byte[] bytes, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback) {
        // The image methods that use module "atlas" differ only in the type string: "dating" here,
        // "shop" and "tieba" further down.
        imageUploader.uploadImage("dating", "atlas", bytes, callback);
    }
    //上传交友视频
    public void uploadDatingVideo(@NonNull String videoPath, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback) {
        File file = new File(videoPath);
        long length = file.length();
        String fileName = "video_" + System.currentTimeMillis() + ".mp4";
        // Same size split and null listener as uploadVideo, with type "dating".
        if (length > SIZE_LIMIT) {
            videoUploader.uploadInChunks("dating", fileName, videoPath, callback, null);
        } else {
            byte[] bytes = FileUtil.readFileBytes(videoPath);
            if (bytes == null) {
                callback.onFail(new error.ApiException(-1, "path is not exist"));
                return;
            }
            videoUploader.uploadBytes("dating", fileName, bytes, callback, null);
        }
    }

    //上传图片商城
    public void uploadShopImage(@NonNull byte[] bytes, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback) {
        imageUploader.uploadImage("shop", "atlas", bytes, callback);
    }

    //上传贴吧语音上传
    public void uploadTiebaAudio(@NonNull byte[] bytes, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback) {
        // Named by time like uploadAudio and sent whole through FileUploader, with type "tieba".
        String fileName = "audio_" + System.currentTimeMillis() + ".mp3";
        fileUploader.uploadFile("tieba", fileName, bytes, callback);
    }
    //上传图片贴吧
    public void uploadTiebaImage(@NonNull byte[] bytes, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback) {
        imageUploader.uploadImage("tieba", "atlas", bytes, callback);
    }

    //上传视频贴吧
    public void uploadTiebaVideo(@NonNull String videoPath, @NonNull callback.ResultCallback<UploadResp, error.ApiError> callback) {
        File file = new File(videoPath);
        long length = file.length();
        String fileName = "video_" + System.currentTimeMillis() + ".mp4";
        // The same size split follows, with type "tieba" and no progress listener.
        if (length > SIZE_LIMIT) {
            videoUploader.uploadInChunks("tieba", fileName, videoPath, callback, null);
        } else {
            byte[] bytes = FileUtil.readFileBytes(videoPath);

            if (bytes == null) {
                callback.onFail(new error.ApiException(-1, "path is not exist"));
                return;
            }
            videoUploader.uploadBytes("tieba", fileName, bytes, callback, null);
        }
    }

}
