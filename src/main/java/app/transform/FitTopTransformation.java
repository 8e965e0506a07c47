/*
 * Applies a Glide bitmap transformation whose identity is constant. Every instance is equal to
 * every other, returns the same fixed hash, and adds the same key bytes to the disk cache key.
 * Glide can therefore treat all instances as one transformation when it matches cached results.
 */
package app.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

public class FitTopTransformation extends BitmapTransformation {
    /**
     * The class-name string is encoded as UTF-8 once and written into every cache-key digest.
     */
    private static final byte[] keyBytes = "com.bumptech.glide.transformations.FitTopTransformation".getBytes(Charset.forName("UTF-8"));

    @Override
    public boolean equals(Object o) {
        return o instanceof FitTopTransformation;
    }

    @Override
    public Bitmap transform(@NotNull BitmapPool pool, @NotNull Bitmap toTransform, int outWidth, int outHeight) {
        // Keeps the top-left outWidth×outHeight region without scaling, limited to the source
        // size when either exceeds it.
        return Bitmap.createBitmap(toTransform, 0, 0, Math.min(outWidth, toTransform.getWidth()), Math.min(outHeight, toTransform.getHeight()));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(keyBytes);
    }

    @Override
    public int hashCode() {
        // A constant hash is consistent with equals, which treats all instances as equal.
        return -388074545;
    }
}
