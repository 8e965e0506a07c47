package app.util;

import android.content.Context;

import util.ImageCompressUtil;

/**
 * Shrinks a photo before upload, as {@link ImageCompressUtil} does.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static void compressImage(Context context, String path, ImageCompressUtil.OnPathListener listener) {
        ImageCompressUtil.compressImage(context, path, listener);
    }
}
