package util;

import android.content.Context;

/**
 * Shrinks a photo (as {@link ImageCompressUtil} does) or hands on a video as it is, before upload.
 */
public final class MediaCompressor {

    private MediaCompressor() {
    }

    public static void compressImage(Context context, String path, ImageCompressUtil.OnPathListener listener) {
        ImageCompressUtil.compressImage(context, path, listener);
    }

    public static void compressVideo(Context context, String path, ImageCompressUtil.OnPathListener listener) {
        FileCompressor.compressVideo(context, path, listener);
    }
}
