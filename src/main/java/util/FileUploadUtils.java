package util;

import android.content.Context;

/**
 * Prepares a recorded video for upload; videos are uploaded as they are, so the listener gets
 * the same path.
 */
public final class FileUploadUtils {

    private FileUploadUtils() {
    }

    public static void uploadFile(Context context, String path, ImageCompressUtil.OnPathListener listener) {
        FileCompressor.compressVideo(context, path, listener);
    }
}
