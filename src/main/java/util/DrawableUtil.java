/*
 * Resolves resources through ContextCompat and ResourcesCompat and turns the loosely typed colour
 * arguments into ARGB ints in toColor. Those ints then feed colour-filter tints, bitmap helpers
 * and GradientDrawable builders. Most public methods are thin aliases that forward unchanged to
 * one of a few workers: getString, getAlphaColor, tint, getTintedDrawable, createRoundDrawable,
 * createCornerDrawable or gradient. Solid shapes end in shape() and gradients in gradient(); both
 * convert dp with the context's density and set corners through setRadii. No state is kept between
 * calls.
 */
package util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.palette.graphics.Palette;

/**
 * Resource look-ups, colours with an alpha, tints, and rounded or gradient shape drawables.
 * <p>
 * A colour argument typed {@code Object} is an int colour, or a "#RRGGBB" / "#AARRGGBB" string;
 * null or an empty string means no colour (transparent, or no border). Widths and corner radii
 * are in dp. Corner radii run top-left, top-right, bottom-right, bottom-left.
 */
public final class DrawableUtil {

    /** Receives the colour picked from a bitmap. */
    public interface OnColorListener {
        /**
         * Called once per extractDominantColor request, with Color.TRANSPARENT when no colour
         * could be picked.
         */
        void onColor(int color);
    }

    private DrawableUtil() {
    }

    // ---- resources ----

    public static int getColor(Context context, int colorRes) {
        // ContextCompat resolves the colour against the context's theme where the platform
        // supports it; for a colour state list resource it returns the default colour.
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        // Uses the context's own theme for themed attributes; the overloads below that take a
        // Theme use the one passed instead.
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Forwards unchanged, so it behaves exactly like getDrawable for any resource id.
     */
    public static Drawable get(Context context, int drawableRes) {
        return getDrawable(context, drawableRes);
    }

    public static Drawable getDrawableCompat(Context context, int drawableRes, Resources.Theme theme) {
        // The drawable is resolved against the given theme rather than the context's, which
        // changes the result for drawables that reference theme attributes.
        return ResourcesCompat.getDrawable(context.getResources(), drawableRes, theme);
    }

    public static Drawable getDrawableWithTheme(Context context, int drawableRes, Resources.Theme theme) {
        // Same as getDrawableCompat, including the choice of theme.
        return getDrawableCompat(context, drawableRes, theme);
    }

    public static String getString(Context context, int stringRes) {
        return context.getString(stringRes);
    }

    /**
     * This and getText call the fixed-arity getString, so the string is returned as stored and
     * never run through formatting.
     */
    public static String getStringById(Context context, int stringRes) {
        return getString(context, stringRes);
    }

    public static String getText(Context context, int stringRes) {
        return getString(context, stringRes);
    }

    /** The string resource formatted with the arguments. */
    public static String getString(Context context, int stringRes, Object... args) {
        return context.getString(stringRes, args);
    }

    public static String formatString(Context context, int stringRes, Object... args) {
        // Forwards the same array, so the arguments are spread into the pattern exactly as in
        // getString.
        return getString(context, stringRes, args);
    }

    public static String formatPrice(Context context, int stringRes, Object... args) {
        // No number handling happens here; the price must already be among args and is placed by
        // the resource's pattern.
        return getString(context, stringRes, args);
    }

    public static String getFormattedString(Context context, int stringRes, Object... args) {
        return getString(context, stringRes, args);
    }

    public static String getStringWithArg(Context context, int stringRes, Object... args) {
        // This and getStringWithArgs differ only in name; both pass the array through unchanged.
        return getString(context, stringRes, args);
    }

    public static String getStringWithArgs(Context context, int stringRes, Object... args) {
        return getString(context, stringRes, args);
    }

    // ---- colours ----

    /** The colour as an int; null, an empty or an unreadable string give transparent. */
    private static int toColor(Object color) {
        // An Integer is taken as a packed ARGB value as it is, e.g. 0xFF00FF00 is opaque green;
        // other boxed types such as Long fall through to transparent.
        if (color instanceof Integer) {
            return (Integer) color;
        }
        // Strings are trimmed before parsing, so " #FF0000 " reads as opaque red.
        if (color instanceof String && !TextUtils.isEmpty((String) color)) {
            try {
                return Color.parseColor(((String) color).trim());
            } catch (IllegalArgumentException e) {
                return Color.TRANSPARENT;
            }
        }
        return Color.TRANSPARENT;
    }

    private static boolean hasColor(Object color) {
        // True for any Integer and any non-empty String; null, an empty string and other types
        // count as no colour, and the tint and border helpers then leave things unchanged.
        return color instanceof Integer || (color instanceof String && !TextUtils.isEmpty((String) color));
    }

    /** The colour with its alpha multiplied by {@code alpha} (0 to 1). */
    public static int getAlphaColor(float alpha, Object color) {
        int value = toColor(color);
        // The factor is clamped first, so 1.5 acts as 1 and -0.2 as 0.
        float a = Math.max(0f, Math.min(1f, alpha));
        // Multiplies the existing alpha rather than replacing it. For example, "#80FF0000" at 0.5
        // gives round(128 × 0.5) = 64, i.e. 0x40FF0000, and an opaque colour at 0.5 gives
        // round(127.5) = 128. A null colour stays transparent whatever the factor.
        return Color.argb(Math.round(Color.alpha(value) * a), Color.red(value), Color.green(value), Color.blue(value));
    }

    public static int colorWithAlpha(float alpha, Object color) {
        // This and every alias down to blendColor forward unchanged, so they share the clamping
        // and rounding above.
        return getAlphaColor(alpha, color);
    }

    public static int parseColorWithAlpha(float alpha, Object color) {
        return getAlphaColor(alpha, color);
    }

    public static int withAlpha(float alpha, Object color) {
        return getAlphaColor(alpha, color);
    }

    public static int alphaColor(float alpha, Object color) {
        return getAlphaColor(alpha, color);
    }

    public static int applyAlpha(float alpha, Object color) {
        return getAlphaColor(alpha, color);
    }

    public static int getColorWithAlpha(float alpha, Object color) {
        return getAlphaColor(alpha, color);
    }

    public static int blendColor(float alpha, Object color) {
        // No second colour is involved; the result is the same alpha scaling as getAlphaColor.
        return getAlphaColor(alpha, color);
    }

    // ---- tints ----

    /** Tints an image view's image; any other view gets its background tinted. */
    public static void tint(View view, Object color) {
        // A null view, or no colour, returns without touching the view, so any earlier tint stays
        // in place.
        if (view == null || !hasColor(color)) {
            return;
        }
        // For an ImageView, SRC_IN keeps each pixel's alpha but replaces its colour, so the image
        // becomes a flat silhouette in the colour; the view's background is not tinted.
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(toColor(color), PorterDuff.Mode.SRC_IN);
        } else if (view.getBackground() != null) {
            // mutate gives the background its own state, so the filter does not spread to other
            // views drawing the same resource. A view without a background is left as it is.
            view.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(toColor(color), PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * This and the seven names after it forward unchanged to tint(View, Object). Java picks them
     * over the Drawable overloads by the static type of the first argument.
     */
    public static void setTint(View view, Object color) {
        tint(view, color);
    }

    public static void setTintColor(View view, Object color) {
        // setTintColor and applyTint also have Drawable overloads, so a bare null first argument
        // would not compile without a cast.
        tint(view, color);
    }

    public static void applyTint(View view, Object color) {
        tint(view, color);
    }

    public static void tintImage(View view, Object color) {
        tint(view, color);
    }

    public static void tintImageView(View view, Object color) {
        tint(view, color);
    }

    public static void setImageTint(View view, Object color) {
        tint(view, color);
    }

    public static void setImageTintHex(View view, Object color) {
        // Accepts an int colour as well, since it only forwards the Object.
        tint(view, color);
    }

    public static void tintView(View view, Object color) {
        tint(view, color);
    }

    /** Tints the drawable in place and returns it. */
    public static Drawable tint(Drawable drawable, Object color) {
        // The input itself is returned when it is null or no colour is given, so callers can use
        // the result without a null check.
        if (drawable == null || !hasColor(color)) {
            return drawable;
        }
        // mutate keeps the filter off other drawables loaded from the same resource. Callers
        // should keep the returned object.
        Drawable mutated = drawable.mutate();
        mutated.setColorFilter(new PorterDuffColorFilter(toColor(color), PorterDuff.Mode.SRC_IN));
        return mutated;
    }

    public static Drawable tintDrawable(Drawable drawable, Object color) {
        // This and the two names after it forward to tint(Drawable, Object) and return its result.
        return tint(drawable, color);
    }

    public static Drawable setTintColor(Drawable drawable, Object color) {
        return tint(drawable, color);
    }

    public static Drawable applyTint(Drawable drawable, Object color) {
        return tint(drawable, color);
    }

    /** The drawable tinted with the colour at the given alpha (0 to 1). */
    public static Drawable tintWithAlpha(Drawable drawable, float alpha, Object color) {
        // The hasColor check must come first. getAlphaColor returns an int, boxed to an Integer,
        // which tint always treats as a colour. Without the check, a null colour would tint with
        // transparent and blank the drawable.
        return hasColor(color) ? tint(drawable, getAlphaColor(alpha, color)) : drawable;
    }

    /** The drawable resource, tinted when a colour is given. */
    public static Drawable getTintedDrawable(Context context, int drawableRes, Object color) {
        // With no colour the drawable comes back as loaded; with one, tint mutates it before
        // filtering so the shared resource state is not changed.
        Drawable drawable = getDrawable(context, drawableRes);
        return tint(drawable, color);
    }

    public static Drawable getTintedIcon(Context context, int drawableRes, Object color) {
        // The three names from here forward unchanged. tintDrawable here is told apart from
        // tintDrawable(Drawable, Object) by its int resource argument.
        return getTintedDrawable(context, drawableRes, color);
    }

    public static Drawable tintDrawable(Context context, int drawableRes, Object color) {
        return getTintedDrawable(context, drawableRes, color);
    }

    public static Drawable tintDrawableRes(Context context, int drawableRes, Object color) {
        return getTintedDrawable(context, drawableRes, color);
    }

    // ---- bitmaps ----

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A null drawable gives null, with no bitmap created.
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned, not a copy, so changes to it show wherever
        // that drawable is drawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, a colour drawable for example, so the size
        // is clamped to at least 1 × 1 pixel.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the caller's drawable, which keeps these bounds after the call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A copy of the bitmap drawn over the background colour, with the overlay colour laid on its
     * opaque pixels.
     */
    public static Bitmap blendBitmap(Bitmap source, int backgroundColor, int overlayColor) {
        if (source == null) {
            return null;
        }
        // A new ARGB_8888 bitmap of the source's size; the source bitmap is only read.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Order matters: the background first, then the source over it with the default SRC_OVER,
        // then the overlay.
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(source, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(overlayColor);
        // SRC_ATOP draws the overlay only where the result already has alpha, and keeps that
        // alpha. After an opaque background fill, such as 0xFFFFFFFF, the overlay covers every
        // pixel; with Color.TRANSPARENT as the background it covers only the source's
        // non-transparent pixels.
        paint.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawRect(0, 0, source.getWidth(), source.getHeight(), paint);
        return result;
    }

    /** Picks the bitmap's dominant colour in the background and hands it to the listener. */
    public static void extractDominantColor(Bitmap bitmap, OnColorListener listener) {
        // With a null bitmap or a null listener nothing happens, and the listener is never called.
        if (bitmap == null || listener == null) {
            return;
        }
        // Palette builds in the background and generate returns at once. The callback passes
        // Color.TRANSPARENT when there is no palette or no dominant swatch.
        Palette.from(bitmap).generate(palette ->
                listener.onColor(palette == null ? Color.TRANSPARENT : palette.getDominantColor(Color.TRANSPARENT)));
    }

    public static void extractMainColor(Bitmap bitmap, OnColorListener listener) {
        // Forwards unchanged, so the same asynchronous callback and transparent fallback apply.
        extractDominantColor(bitmap, listener);
    }

    // ---- shapes ----

    private static float dp(Context context, float value) {
        // Unrounded, unlike DensityUtil.dp2px: radii keep their fractions, and stroke widths are
        // rounded by Math.round at the call site. For example, 0.5 dp at density 3 gives 1.5,
        // which rounds to 2 px.
        return value * context.getResources().getDisplayMetrics().density;
    }

    /** A rectangle with a fill, an optional border and four corner radii. */
    private static GradientDrawable shape(Context context, Object color, float strokeWidth, Object strokeColor,
                                          float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // A new drawable on every call, so callers may change it without affecting other shapes.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // With no fill colour, toColor yields transparent, so passing null gives a border-only
        // shape.
        drawable.setColor(toColor(color));
        // A border needs both a positive width and a colour; if either is missing the shape has no
        // border.
        if (strokeWidth > 0 && hasColor(strokeColor)) {
            drawable.setStroke(Math.round(dp(context, strokeWidth)), toColor(strokeColor));
        }
        setRadii(context, drawable, topLeft, topRight, bottomRight, bottomLeft);
        return drawable;
    }

    private static void setRadii(Context context, GradientDrawable drawable,
                                 float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each corner is converted separately; for example, 8 dp at density 2.5 becomes 20 px.
        float tl = dp(context, topLeft);
        float tr = dp(context, topRight);
        float br = dp(context, bottomRight);
        float bl = dp(context, bottomLeft);
        // GradientDrawable takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. Repeating each value gives circular corners.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
    }

    /** A gradient rectangle with an optional border and four corner radii. */
    private static GradientDrawable gradient(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                             float strokeWidth, int strokeColor,
                                             float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // The colours are spread evenly along the orientation; for example, TOP_BOTTOM puts
        // colors[0] at the top and the last entry at the bottom.
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Unlike shape(), the border colour here is a plain int, so any positive width draws a
        // border, even when the colour is 0.
        if (strokeWidth > 0) {
            drawable.setStroke(Math.round(dp(context, strokeWidth)), strokeColor);
        }
        setRadii(context, drawable, topLeft, topRight, bottomRight, bottomLeft);
        return drawable;
    }

    /** Fill colour, border width, border colour and one radius for all corners. */
    public static GradientDrawable createRoundDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        // One radius for every corner. For example, fill null, stroke 1, border "#DDDDDD" and
        // radius 4 give a transparent box with a 1 dp light grey border and 4 dp corners.
        return shape(context, color, strokeWidth, strokeColor, radius, radius, radius, radius);
    }

    public static GradientDrawable createRoundRectDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        // Every five-argument name from here down to strokeRoundRect forwards unchanged to
        // createRoundDrawable, so they all share its fill, border and radius rules.
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createRoundedDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createRoundedBackground(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createRoundBackground(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createRoundColorDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createRoundDrawableByColor(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createRoundDrawableByHex(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        // Names mentioning Hex, ColorInt or IntColor accept either form, since every colour here
        // is the same Object argument read by toColor.
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createRoundDrawableFromHex(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createRoundDrawableFromColorInt(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createRoundRect(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createRoundRectByHex(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createRoundRectFromHex(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createRoundedBackgroundFromHex(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createRoundedDrawableFromHex(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createBackground(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        // createBackground also has an eight-argument overload further down; Java chooses between
        // them by argument count.
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createBackgroundWithColor(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createBgDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createBgDrawableWithIntColor(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createBorderDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        // Gives a border only when strokeWidth is positive and strokeColor is present; otherwise
        // it is a plain filled rectangle.
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createColorDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createColorRect(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createColorShapeDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createGradient(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        // This five-argument createGradient draws a single solid fill through createRoundDrawable;
        // gradients come only from the int[] overload further down.
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createHexColorDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createShape(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createShapeBackground(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createShapeDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        // createShapeDrawable has an eight-argument overload below with per-corner radii; the
        // argument count selects it.
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createShapeDrawableByHex(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createShapeFromColor(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createShapeFromHex(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createSolidBackground(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createSolidDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable createStrokeDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable getColorRoundRectDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        // The radius is in dp and goes to all four corners; 0 gives square corners.
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable getRoundDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable getRoundRectDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable getShapeDrawable(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable roundRectBg(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        // Like the other aliases, a null fill gives transparent rather than leaving the fill
        // unset.
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable roundedBackground(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable roundedBackgroundHex(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    public static GradientDrawable strokeRoundRect(Context context, Object color, float strokeWidth, Object strokeColor, float radius) {
        // A border is drawn only when strokeColor is given as well as a positive width.
        return createRoundDrawable(context, color, strokeWidth, strokeColor, radius);
    }

    /** A block of the colour resource, {@code size} dp wide and high (a divider). */
    public static GradientDrawable createColorDrawable(Context context, int colorRes, float size) {
        // No shape type is set, so it stays the default rectangle, and only setSize gives it
        // dimensions, for views that use the intrinsic size.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColor(context, colorRes));
        // For example, 1 dp at density 2.75 gives 2.75, rounded to 3 px for both width and height.
        int px = Math.round(dp(context, size));
        drawable.setSize(px, px);
        return drawable;
    }

    /** The drawable resource with the given corner radius (and fill and border, if given). */
    public static Drawable createRoundResDrawable(Context context, int drawableRes, Object color, float strokeWidth, Object strokeColor, float radius) {
        Drawable drawable = getDrawable(context, drawableRes);
        // Only resources loaded as a GradientDrawable are adjusted; any other drawable comes back
        // as loaded, unchanged and not mutated.
        if (drawable instanceof GradientDrawable) {
            // mutate keeps these changes away from other users of the same resource.
            GradientDrawable shape = (GradientDrawable) drawable.mutate();
            // Without a colour the resource's own fill is kept, unlike shape(), which makes the
            // fill transparent.
            if (hasColor(color)) {
                shape.setColor(toColor(color));
            }
            if (strokeWidth > 0 && hasColor(strokeColor)) {
                shape.setStroke(Math.round(dp(context, strokeWidth)), toColor(strokeColor));
            }
            // A single radius for all corners replaces any per-corner radii from the resource.
            shape.setCornerRadius(dp(context, radius));
            return shape;
        }
        return drawable;
    }

    /** Fill colour, border width, border colour and a radius per corner. */
    public static GradientDrawable createCornerDrawable(Context context, Object color, float strokeWidth, Object strokeColor,
                                                        float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // The radii follow setRadii's order; for example, 8, 8, 0, 0 rounds only the top corners.
        return shape(context, color, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createBackground(Context context, Object color, float strokeWidth, Object strokeColor,
                                                    float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // The names from here to getCornerDrawable forward unchanged. Several share a name with a
        // five-argument overload above, and Java picks by argument count.
        return createCornerDrawable(context, color, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createBorderedDrawable(Context context, Object color, float strokeWidth, Object strokeColor,
                                                          float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return createCornerDrawable(context, color, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createColorCornerDrawable(Context context, Object color, float strokeWidth, Object strokeColor,
                                                             float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return createCornerDrawable(context, color, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createCornerRect(Context context, Object color, float strokeWidth, Object strokeColor,
                                                    float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Per-corner radii are in dp and are converted separately, so each corner may differ.
        return createCornerDrawable(context, color, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createCornerShape(Context context, Object color, float strokeWidth, Object strokeColor,
                                                     float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return createCornerDrawable(context, color, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createCornersDrawable(Context context, Object color, float strokeWidth, Object strokeColor,
                                                         float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return createCornerDrawable(context, color, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createGradientDrawable(Context context, Object color, float strokeWidth, Object strokeColor,
                                                          float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // This eight-argument createGradientDrawable builds a solid fill. The nine-argument one
        // below, taking an int[] and an orientation, builds a gradient.
        return createCornerDrawable(context, color, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createRoundRectDrawable(Context context, Object color, float strokeWidth, Object strokeColor,
                                                           float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return createCornerDrawable(context, color, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createRoundedDrawable(Context context, Object color, float strokeWidth, Object strokeColor,
                                                         float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return createCornerDrawable(context, color, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createShapeDrawable(Context context, Object color, float strokeWidth, Object strokeColor,
                                                       float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return createCornerDrawable(context, color, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable getCornerDrawable(Context context, Object color, float strokeWidth, Object strokeColor,
                                                     float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Passing the same radius four times gives the same result as the five-argument
        // createRoundDrawable.
        return createCornerDrawable(context, color, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    /** Gradient colours and direction, border width and colour, and a radius per corner. */
    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                                          float strokeWidth, int strokeColor,
                                                          float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // For example, colours {start, end}, LEFT_RIGHT, stroke 0 and radii 0, 0, 0, 0 give a flat
        // horizontal gradient with no border.
        return gradient(context, colors, orientation, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                                  float strokeWidth, int strokeColor,
                                                  float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // This and the gradient names after it forward unchanged to gradient(). This
        // createGradient is the int[] overload, unlike the solid five-argument one above.
        return gradient(context, colors, orientation, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createGradientBackground(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                                            float strokeWidth, int strokeColor,
                                                            float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return gradient(context, colors, orientation, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable createGradientShape(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                                       float strokeWidth, int strokeColor,
                                                       float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // The border here is drawn whenever strokeWidth is positive, since the colour is a plain
        // int.
        return gradient(context, colors, orientation, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable gradientBackground(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                                      float strokeWidth, int strokeColor,
                                                      float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return gradient(context, colors, orientation, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable gradientBg(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                              float strokeWidth, int strokeColor,
                                              float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // The radii order is top-left, top-right, bottom-right, bottom-left, as in every builder
        // here.
        return gradient(context, colors, orientation, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static GradientDrawable gradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                                    float strokeWidth, int strokeColor,
                                                    float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Same result as createGradientDrawable with these arguments, border rule included.
        return gradient(context, colors, orientation, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft);
    }
}
