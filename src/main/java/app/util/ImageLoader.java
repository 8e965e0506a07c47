/*
 * Loads images into image views through Glide, checking the context before each load into a view.
 * Every public load overload sends its arguments down one private path. canLoad checks the
 * context, getRoundedOptions turns radius, corner type, scale mode and placeholder into Glide
 * options, into adds the decode size, and request picks the Glide load overload that fits the
 * model's runtime type. The overloads differ only in which of size and corners they take: those
 * without a size pass 0 and 0, and those without a radius pass 0, which adds no rounding. Separate
 * helpers read a video frame and build a rounded placeholder request.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Loads images into image views through Glide.
 * <p>
 * The model is a URL or path, a drawable resource id, a {@link Bitmap} or a {@link Drawable}.
 * Width and height are the decode size in pixels (0 keeps the view's size); the radius is in dp
 * and rounds the corners the corner type names. The scale mode is 20 for fit-centre, 21 for
 * centre-inside and 22 for centre-crop (any other value scales nothing). A placeholder of -1 or 0
 * means none; otherwise it is a drawable resource shown while loading and on failure.
 */
public final class ImageLoader {

    /** Scale modes. */
    public static final int SCALE_FIT_CENTER = 20;
    /**
     * The modes are compared by exact value in getRoundedOptions, so 0, -1 or 23 adds no scaling
     * transformation. When no transformation at all is set, Glide falls back to the image view's
     * own scale type.
     */
    public static final int SCALE_CENTER_INSIDE = 21;
    public static final int SCALE_CENTER_CROP = 22;

    /**
     * Static helpers only; the private constructor keeps the class from being created.
     */
    private ImageLoader() {
    }

    /** Whether Glide may load for the context: false once its activity is finishing or destroyed. */
    public static boolean canLoad(Context context) {
        // Glide.with rejects a null context, so false here stops the load before that call is
        // reached.
        if (context == null) {
            return false;
        }
        Context base = context;
        // Unwraps wrappers such as a themed context until an Activity is found, because the
        // activity's state is what decides. An Activity is itself a ContextWrapper, so the loop
        // stops on it instead of unwrapping past it.
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            Context next = ((ContextWrapper) base).getBaseContext();
            // Stops on a null base or on a wrapper that returns itself, so a broken chain cannot
            // loop forever. The context reached so far is then judged.
            if (next == null || next == base) {
                break;
            }
            base = next;
        }
        // Glide refuses to start a load for a destroyed activity, and a finishing one is about to
        // be destroyed. Both cases give false, so no request is made.
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Application or service contexts, and wrappers that never reach an Activity, have no
        // activity state to check here, so they are allowed.
        return true;
    }

    /** Whether Glide may load into the view for the context. */
    public static boolean canLoad(Context context, View view) {
        // The view is checked first, so a null view returns false without the context being
        // inspected.
        return view != null && canLoad(context);
    }

    /**
     * Same result as canLoad(Context) for every input, including false for null.
     */
    public static boolean canLoadImage(Context context) {
        return canLoad(context);
    }

    public static boolean isAvailable(Context context) {
        return canLoad(context);
    }

    public static boolean isContextValid(Context context) {
        return canLoad(context);
    }

    public static boolean isValidContext(Context context) {
        return canLoad(context);
    }

    /**
     * Same result as canLoad(Context, View): false for a null view or for a finishing or destroyed
     * activity.
     */
    public static boolean canLoadImage(Context context, View view) {
        return canLoad(context, view);
    }

    public static boolean canLoadInto(Context context, View view) {
        return canLoad(context, view);
    }

    public static boolean checkViewReady(Context context, View view) {
        return canLoad(context, view);
    }

    /**
     * For any non-null view this gives the same answer as canLoad(context); the view itself is
     * only tested for null.
     */
    public static boolean isContextAlive(Context context, View view) {
        return canLoad(context, view);
    }

    public static boolean isContextValid(Context context, View view) {
        return canLoad(context, view);
    }

    public static boolean isLoadable(Context context, View view) {
        return canLoad(context, view);
    }

    /** The Glide options for a rounded, scaled image with the placeholder. */
    public static RequestOptions getRoundedOptions(Context context, float radius,
                                                   RoundedCornersTransformation.CornerType cornerType,
                                                   int scaleMode, int placeholder) {
        // MultiTransformation applies its parts in list order. Because the scaling step is added
        // before the rounding, the corners are cut from the bitmap after it is scaled.
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        // Exact matches only. For example, scaleMode 22 adds CenterCrop, while -1 (as
        // roundedThumbnail passes) adds nothing.
        if (scaleMode == SCALE_FIT_CENTER) {
            transformations.add(new FitCenter());
        } else if (scaleMode == SCALE_CENTER_INSIDE) {
            transformations.add(new CenterInside());
        } else if (scaleMode == SCALE_CENTER_CROP) {
            transformations.add(new CenterCrop());
        }
        // Converts dp to pixels with the screen density, rounded to the nearest pixel. For
        // example, 8 dp at density 2.75 gives 22 px, while 0.1 dp at density 2 gives 0, so no
        // rounding is added.
        int radiusPx = Math.round(radius * context.getResources().getDisplayMetrics().density);
        if (radiusPx > 0) {
            // The 0 is the margin in pixels, and a null corner type rounds all four corners.
            transformations.add(new RoundedCornersTransformation(radiusPx, 0,
                    cornerType == null ? RoundedCornersTransformation.CornerType.ALL : cornerType));
        }
        RequestOptions options = new RequestOptions();
        // One transformation is set directly and two are wrapped in a MultiTransformation. With
        // none, the options stay untransformed and Glide may apply the view's scale type itself.
        if (transformations.size() == 1) {
            options = options.transform(transformations.get(0));
        } else if (transformations.size() > 1) {
            options = options.transform(new MultiTransformation<>(transformations));
        }
        // The same drawable serves as both the placeholder and the error image. A placeholder of 0
        // or -1 leaves both unset.
        if (placeholder != -1 && placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }

    private static RequestBuilder<Drawable> request(RequestManager manager, Object model) {
        // Dispatches on the runtime type so that Glide's typed overloads are used. A boxed Integer
        // is taken as a drawable resource id.
        if (model instanceof Bitmap) {
            return manager.load((Bitmap) model);
        }
        if (model instanceof Drawable) {
            return manager.load((Drawable) model);
        }
        if (model instanceof Integer) {
            return manager.load((Integer) model);
        }
        // Anything else, such as a String URL or path, goes through load(Object). A null model
        // also ends up here, since it fails every instanceof test.
        return manager.load(model);
    }

    /** Loads the model into the view with the given size, corners, scale mode and placeholder. */
    private static void into(Context context, Object model, int width, int height, float radius,
                             RoundedCornersTransformation.CornerType cornerType, int scaleMode,
                             int placeholder, ImageView imageView) {
        // Both guards run before Glide.with(context), which fails for a destroyed activity. A null
        // view simply skips the load.
        if (imageView == null || !canLoad(context)) {
            return;
        }
        // The options are rebuilt from the arguments on every call; nothing is kept between loads.
        RequestOptions options = getRoundedOptions(context, radius, cornerType, scaleMode, placeholder);
        // The decode size is overridden only when both sides are positive. For example, 300 by 200
        // is kept, while 300 by 0 falls back to the size Glide measures on the view.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        // Glide.with(context) ties the request to that context's lifecycle. Loading into the view
        // clears any earlier Glide request on the same view.
        request(Glide.with(context), model).apply(options).into(imageView);
    }

    /** The placeholder drawable, rounded, as a Glide thumbnail request. */
    public static RequestBuilder<Drawable> roundedThumbnail(Context context,
                                                            RoundedCornersTransformation.CornerType cornerType,
                                                            float radius, int placeholder) {
        // The placeholder id is the model being loaded here, not the placeholder option. Scale
        // mode -1 adds no scaling and placeholder -1 sets no placeholder, so only the rounding
        // derived from the radius applies.
        return Glide.with(context).load(placeholder)
                .apply(getRoundedOptions(context, radius, cornerType, -1, -1));
    }

    public static RequestBuilder<Drawable> placeholderThumbnail(Context context,
                                                                RoundedCornersTransformation.CornerType cornerType,
                                                                float radius, int placeholder) {
        // Delegates with the same argument order and gives the same request.
        return roundedThumbnail(context, cornerType, radius, placeholder);
    }

    /** The image URL as the portal serves it; the portal keeps one size of each image. */
    public static String getResizedUrl(String url, float width, float height) {
        // The URL comes back as given; width and height do not change it, so getResizedUrl(u, 100,
        // 100) equals u.
        return url;
    }

    public static String buildSizedUrl(String url, float width, float height) {
        // Same result as getResizedUrl for every input.
        return getResizedUrl(url, width, height);
    }

    /** The first frame of the video at the path or URL, or null when it cannot be read. */
    public static Bitmap loadVideoFrame(String path) {
        // A new retriever is made for each call. The finally block releases it on every path,
        // including after a frame is returned.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Remote http and https sources take the overload with a headers map, here empty, and
            // local paths take the single-argument form. A null path skips the prefix checks and
            // is passed to setDataSource(path).
            if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
                retriever.setDataSource(path, new HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
            // Called with no time, the retriever picks the frame itself, and the result may itself
            // be null.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            // A null path, a bad path or an unreadable source makes setDataSource throw an
            // unchecked exception, and this turns it into a null result.
            return null;
        } finally {
            try {
                // An exception thrown from finally would replace the frame or null being returned,
                // so any failure of release is swallowed.
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    /** The image or video frame at the path or URL, as it comes. */
    public static void loadImage(Context context, ImageView imageView, String path) {
        // Skips sizing, rounding and placeholder: the path goes to load(String) as it is. A null
        // view or a finishing or destroyed activity means no load.
        if (imageView != null && canLoad(context)) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    // ---- size, corners, scale mode, placeholder ----

    public static void load(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        // Casting the float size to int truncates it. For example, 120.9f becomes 120, and 0.5f
        // becomes 0, which drops the size override.
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * Same path as load with size and corners. For example, radius 4 dp at density 3 rounds the
     * chosen corners with 12 px.
     */
    public static void loadCornerImage(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * Any model type works: a String goes to load(Object) and an Integer to the resource overload.
     */
    public static void loadHotImage(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * A width of -1f stays -1 after the cast and fails the positive check, so the view's size is
     * used.
     */
    public static void loadRecommendImage(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * The URL is not rewritten here; only the decode size is overridden.
     */
    public static void loadResizedImage(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * With scaleMode 22 and radius 8, the image is centre-cropped first and then rounded.
     */
    public static void loadResizedRoundImage(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * A null cornerType is accepted and rounds all corners.
     */
    public static void loadResizedRoundedImage(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * A radius of 0 with a size still overrides the size but adds no rounding.
     */
    public static void loadRoundImage(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * Placeholders 0 and -1 both mean none; any other id is shown while loading and on failure.
     */
    public static void loadRoundImageResize(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundImageWithSize(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * Scale mode 20 gives FitCenter followed by rounding, so the corners are cut on the fitted
     * bitmap.
     */
    public static void loadRounded(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * A width of 200 with a height of 0 overrides nothing; both sides must be positive.
     */
    public static void loadRoundedCornerWithSize(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * When no scale mode matches but the radius is positive, only rounding is set. A
     * transformation is then present, so Glide does not add the view's scale type.
     */
    public static void loadRoundedCover(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * Cropping comes only from scaleMode 22; no other argument here adds it.
     */
    public static void loadRoundedCropImage(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * A Drawable model reaches Glide's Drawable overload through request.
     */
    public static void loadRoundedDrawable(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * Delegates unchanged, so the context and view guard in into applies as it does for every
     * overload.
     */
    public static void loadRoundedImage(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * The size is taken in pixels as given; only the radius is converted from dp.
     */
    public static void loadRoundedImagePx(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundedImageResized(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * The same as the other size-and-corner overloads: each of width, height and radius is used
     * once, in into and getRoundedOptions.
     */
    public static void loadRoundedImageSized(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundedImageWithSize(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * Loads the model into the view, not a Glide thumbnail request; roundedThumbnail builds that
     * separately.
     */
    public static void loadRoundedThumbnail(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundedUrl(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadSized(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * The corner type picks which corners the RoundedCornersTransformation rounds, for example
     * only the top ones, while the rest stay square.
     */
    public static void loadSizedCornerImage(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadSizedImage(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadSizedRounded(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadSizedRoundedImage(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * The last overload that takes size and corners; like the others it truncates the size and
     * passes every other argument through.
     */
    public static void loadThumbImage(Context context, Object model, float width, float height, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, radius, cornerType, scaleMode, placeholder, imageView);
    }

    // ---- corners, scale mode, placeholder ----

    public static void load(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        // Passes 0 for width and height, so no override is set and Glide decodes to the view's
        // size.
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * Takes corners and scale only. For example, radius 6 dp at density 2 gives 12 px corners at
     * the view's size.
     */
    public static void loadCornerImage(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * Unlike loadImage(context, view, path), this applies rounding, scaling and the placeholder.
     */
    public static void loadImage(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * An Integer model is taken as a drawable resource id by request; a String goes through
     * load(Object).
     */
    public static void loadResRounded(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * A Bitmap model goes to Glide's Bitmap overload, and the transformations still apply to it.
     */
    public static void loadRoundBitmap(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundCornerImage(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundDrawable(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * Without a size the view's own size is used, so a radius of 0 here still leaves the image
     * square-cornered.
     */
    public static void loadRoundImage(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundUrl(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRounded(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundedBitmap(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * A radius below half a pixel after conversion, such as 0.2 dp at density 2, rounds to 0 and
     * adds no corners.
     */
    public static void loadRoundedCorner(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundedCornerImage(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundedCorners(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundedDrawable(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundedIcon(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * With scaleMode 21 the image is shrunk to fit inside when larger, left as it is when smaller,
     * and then rounded.
     */
    public static void loadRoundedImage(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundedRes(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    public static void loadRoundedResource(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    /**
     * The last corner-only overload; like the others it passes size 0 and 0 into into.
     */
    public static void loadRoundedUrl(Context context, Object model, float radius,
            RoundedCornersTransformation.CornerType cornerType, int scaleMode, int placeholder, ImageView imageView) {
        into(context, model, 0, 0, radius, cornerType, scaleMode, placeholder, imageView);
    }

    // ---- size, scale mode, placeholder ----

    public static void load(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        // Passes radius 0, so no rounding transformation is added and the corner type has no
        // effect. Only size, scale mode and placeholder reach the options.
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    /**
     * The radius is 0 here, as in every overload of this group, so this path adds no rounding to
     * the image.
     */
    public static void loadAvatar(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    public static void loadAvatarImage(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    /**
     * With radius 0 only scaling and the placeholder reach the options. For example, scaleMode 22
     * gives a plain centre-crop at the given size.
     */
    public static void loadCircleAvatar(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    public static void loadCircleImage(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    public static void loadDrawable(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    /**
     * Adds a size to the rounded loadImage overload's path. A width and height of 0 fall back to
     * the view's size.
     */
    public static void loadImage(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    public static void loadImageWithSize(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    public static void loadRoundImage(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    public static void loadRoundedDrawable(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    /**
     * A scaleMode of 0 with radius 0 sets no transformation at all, so Glide applies the view's
     * scale type.
     */
    public static void loadRoundedImage(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    public static void loadRoundedSized(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    public static void loadSized(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    public static void loadSizedImage(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    public static void loadSizedRoundedImage(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }

    /**
     * Like the rest of this group, it goes to into with radius 0 and all corners, truncating width
     * and height to int.
     */
    public static void loadWithSize(Context context, Object model, float width, float height, int scaleMode,
            int placeholder, ImageView imageView) {
        into(context, model, (int) width, (int) height, 0, RoundedCornersTransformation.CornerType.ALL, scaleMode, placeholder, imageView);
    }
}
