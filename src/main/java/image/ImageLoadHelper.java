package image;

import android.content.Context;
import android.widget.ImageView;

import app.util.ImageLoader;

/**
 * Loads an image as it comes, as {@link ImageLoader} does.
 */
public final class ImageLoadHelper {

    private ImageLoadHelper() {
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        ImageLoader.loadImage(context, imageView, url);
    }
}
