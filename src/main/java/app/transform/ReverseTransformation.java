/*
 * Applies a Glide transformation that passes each bitmap to BitmapUtils.reverse. The class name
 * plus "1" gives it one identity, which both hashCode and the disk cache key use. All instances
 * compare equal.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

import app.helper.BitmapUtils;

public class ReverseTransformation extends BitmapTransformation {
    /**
     * Evaluates to "ReverseTransformation1". Changing this string changes the disk cache key, so
     * results cached under the old key are not matched.
     */
    private static final String cacheKey = ReverseTransformation.class.getSimpleName() + "1";

    @Override
    public boolean equals(Object o) {
        return o instanceof ReverseTransformation;
    }

    @Override
    public int hashCode() {
        return cacheKey.hashCode();
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The requested output size and the pool are ignored, and the result's size is whatever
        // BitmapUtils.reverse returns.
        return BitmapUtils.reverse(toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the same string that hashCode uses, keeping cache identity in step with equality.
        messageDigest.update(cacheKey.getBytes(Key.CHARSET));
    }

    @Override
    public String toString() {
        return "ReverseTransformation()";
    }
}
