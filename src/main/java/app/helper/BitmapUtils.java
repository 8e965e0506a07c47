/*
 * Mirrors a bitmap left to right into a new bitmap of the same size.
 */
package app.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The bitmap mirrored left to right. */
    public static Bitmap reverse(Bitmap source) {
        Matrix matrix = new Matrix();
        // A scale of -1 on x flips the image, and createBitmap moves the flipped image back into
        // view.
        matrix.postScale(-1f, 1f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
