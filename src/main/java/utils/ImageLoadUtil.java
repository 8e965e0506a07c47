/*
 * Forwards every argument unchanged to ImageLoader.loadRoundedImage, so corners, scale mode and
 * placeholder behave exactly as there; the class keeps no state and cannot be instantiated.
 */
package utils;

import android.content.Context;
import android.widget.ImageView;

import app.util.ImageLoader;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Loads an image with rounded corners, as {@link ImageLoader} does.
 */
public final class ImageLoadUtil {

    private ImageLoadUtil() {
    }

    public static void loadRoundedImage(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        ImageLoader.loadRoundedImage(context, model, radius, cornerType, scaleMode, placeholder, imageView);
    }
}
