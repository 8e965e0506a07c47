package app.util;

import android.app.Activity;
import android.graphics.Bitmap;

import util.FileCompressor;
import util.ImageCompressUtil;

/**
 * Prepares media for upload: a picked photo is scaled down to at most 1280 pixels a side, a
 * video is uploaded as it is.
 */
public final class MediaUploadUtil {

    /** Receives the bitmap to upload. */
    public interface OnBitmapListener {
        void onBitmap(Bitmap bitmap);
    }

    private static final int MAX_SIDE = 1280;

    private MediaUploadUtil() {
    }

    /** Scales the bitmap down when it is larger, and hands it to the listener. */
    public static void uploadImageFile(Activity activity, Bitmap bitmap, String fileName, OnBitmapListener listener) {
        if (listener == null || bitmap == null) {
            return;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_SIDE) {
            listener.onBitmap(bitmap);
            return;
        }
        float scale = (float) MAX_SIDE / longer;
        listener.onBitmap(Bitmap.createScaledBitmap(bitmap,
                Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true));
    }

    public static void uploadVideoFile(Activity activity, String path, ImageCompressUtil.OnPathListener listener) {
        FileCompressor.compressVideo(activity, path, listener);
    }
}
