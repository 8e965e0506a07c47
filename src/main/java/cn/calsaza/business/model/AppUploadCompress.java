/*
 * Maps the upload_compress block: whether images and videos are compressed before upload, and a
 * video size limit that the byte getter scales by 1024 * 1024.
 */
package cn.calsaza.business.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AppUploadCompress {
    @SerializedName("video_limit")
    private float freeCompressVideoSize;

    @SerializedName("image_state")
    private String isCompressImage;

    @SerializedName("video_state")
    private String isCompressVideo;

    public float getFreeCompressVideoSize() {

        return freeCompressVideoSize;
    }

    public long getFreeCompressVideoSizeByte() {

        // Multiplies by 1024 twice and truncates toward zero: 1.5 gives 1572864 and 0.0001 gives
        // 104.
        return (long) (getFreeCompressVideoSize() * 1024 * 1024);
    }

    public boolean isCompressImage() {

        // Only "1" turns image compression on.
        return !TextUtils.isEmpty(isCompressImage) && "1".equals(isCompressImage);
    }

    public boolean isCompressVideo() {

        return !TextUtils.isEmpty(isCompressVideo) && "1".equals(isCompressVideo);
    }

    public void setFreeCompressVideoSize(float freeCompressVideoSize) {
        this.freeCompressVideoSize = freeCompressVideoSize;
    }
}
