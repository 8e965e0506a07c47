package util;

import android.content.Context;

/**
 * Prepares a photo for the image search: shrunk as {@link ImageCompressUtil} does.
 */
public final class ImageSearchUtils {

    private ImageSearchUtils() {
    }

    public static void cropImage(Context context, String path, ImageCompressUtil.OnPathListener listener) {
        ImageCompressUtil.compressImage(context, path, listener);
    }
}
