package app.helper;

import android.graphics.Bitmap;

import helper.ImageEncoder;

/**
 * Encodes a bitmap as Base64 text, as {@link ImageEncoder} does.
 */
public final class BitmapEncoder {

    private BitmapEncoder() {
    }

    public static String encode(Bitmap bitmap) {
        return ImageEncoder.bitmapToBase64(bitmap);
    }
}
