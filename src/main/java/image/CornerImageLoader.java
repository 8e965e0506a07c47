package image;

import android.content.Context;
import android.widget.ImageView;

import app.util.ImageLoader;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Loads an image cropped to the view with all corners rounded, as {@link ImageLoader} does.
 */
public final class CornerImageLoader {

    private CornerImageLoader() {
    }

    public static void load(Context context, ImageView imageView, String url, float radius) {
        ImageLoader.loadRoundedImage(context, url, radius, RoundedCornersTransformation.CornerType.ALL,
                ImageLoader.SCALE_CENTER_CROP, -1, imageView);
    }
}
