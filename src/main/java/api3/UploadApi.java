package api3;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Multipart uploads. mod is the module the file belongs to (siteConfig, circle, tieba, dating,
 * shop); the reply carries state "SUCCESS" rather than the usual 100.
 */
public interface UploadApi {
    /**
     * 上传文件（音频等）
     */
    @Multipart
    @Headers("NeedToken:true")
    @POST("/include/ajax.php?service=siteConfig&action=uploadFile&filetype=file")
    Call<JsonObject> uploadFile(@Part MultipartBody.Part file, @Query("mod") String mod);

    /**
     * 上传图片
     * @param mod  模块
     * @param type 图片用途，如 atlas、im
     */
    @Multipart
    @Headers("NeedToken:true")
    @POST("/include/ajax.php?service=siteConfig&action=uploadFile&filetype=image")
    Call<JsonObject> postImage(@Part MultipartBody.Part file, @Query("mod") String mod, @Query("type") String type);

    /**
     * 一次上传整个视频
     */
    @Multipart
    @Headers("NeedToken:true")
    @POST("/include/ajax.php?service=siteConfig&action=uploadFile&filetype=video")
    Call<JsonObject> upload(@Part MultipartBody.Part file, @Query("mod") String mod);

    /**
     * 分段上传视频
     * @param chunk  段序号，从0开始
     * @param chunks 总段数
     */
    @Multipart
    @Headers("NeedToken:true")
    @POST("/include/ajax.php?service=siteConfig&action=uploadFile&filetype=video")
    Call<JsonObject> uploadChunk(@Part MultipartBody.Part file, @Query("mod") String mod,
                                 @Query("chunk") int chunk, @Query("chunks") int chunks);
}
