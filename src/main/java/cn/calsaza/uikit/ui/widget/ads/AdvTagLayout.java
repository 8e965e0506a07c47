/*
 * Stacks a tag label over an image in a FrameLayout and loads the image with Glide. Every public
 * loader funnels into show, which sets the scale type, starts or clears the load and then places
 * the tag through showTag. The many named variants only differ in their defaults: a dp radius, a
 * pixel radius, no radius, or a caller-chosen scale type. dp converts dp values with the display
 * metrics, so radii and margins scale with screen density.
 */
package cn.calsaza.uikit.ui.widget.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import net.daldedex.portal.R;

/**
 * An ad image with the small "ad" tag in one of its corners. The image is loaded from its URL
 * with rounded corners; the tag shows only when the ad asks for it.
 *
 * <p>Tag positions: 0 top left, 1 top right, 2 bottom left, 3 bottom right (the default).
 */
public class AdvTagLayout extends FrameLayout {

    private final ImageView imageView;
    private final TextView tagView;

    public AdvTagLayout(@NonNull Context context) {
        this(context, null);
    }

    public AdvTagLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvTagLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The image fills the frame, and the tag is added after it so FrameLayout draws the tag on
        // top.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tagView = new TextView(context);
        tagView.setText(R.string.widgets_adv_tag);
        tagView.setTextColor(Color.WHITE);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        int padH = dp(4);
        tagView.setPadding(padH, 0, padH, 0);
        GradientDrawable tagBackground = new GradientDrawable();
        tagBackground.setColor(Color.parseColor("#66000000"));
        tagBackground.setCornerRadius(dp(2));
        tagView.setBackground(tagBackground);
        // Hidden until showTag is called with true.
        tagView.setVisibility(GONE);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Gives callers direct access to the image, for example to change its scale type or listeners
     * outside show.
     */
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Shows the image at url scaled by scaleType with corners of radiusDp, and the tag at
     * position if showTag.
     */
    public void show(ImageView.ScaleType scaleType, String url, float radiusDp, boolean showTag, int position) {
        imageView.setScaleType(scaleType);
        if (TextUtils.isEmpty(url)) {
            // clear cancels any pending Glide request for this view, so a slower earlier load
            // cannot land after the image was emptied.
            Glide.with(getContext()).clear(imageView);
            imageView.setImageDrawable(null);
        } else {
            // Rounded to whole pixels: 5 dp at density 2 gives 10 px, while 0.2 dp at density 1
            // rounds to 0 and takes the untransformed load.
            int radius = dp(radiusDp);
            if (radius > 0) {
                // CenterCrop runs before RoundedCorners, so the corners are cut from the already
                // cropped bitmap and stay visible.
                Glide.with(getContext()).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
            } else {
                Glide.with(getContext()).load(url).into(imageView);
            }
        }
        // The tag is updated even when the URL is empty.
        showTag(showTag, position);
    }

    /** Shows or hides the ad tag, placed at position. */
    public void showTag(boolean show, int position) {
        tagView.setVisibility(show ? VISIBLE : GONE);
        // The cast relies on the constructor having added tagView with FrameLayout.LayoutParams.
        LayoutParams params = (LayoutParams) tagView.getLayoutParams();
        // Position 1 gives TOP|END and 2 gives BOTTOM|START; any value other than 0, 1 or 2, such
        // as 7 or -1, gives BOTTOM|END.
        int vertical = position == 0 || position == 1 ? Gravity.TOP : Gravity.BOTTOM;
        int horizontal = position == 0 || position == 2 ? Gravity.START : Gravity.END;
        params.gravity = vertical | horizontal;
        int margin = dp(4);
        // The same margin on every side keeps the tag off the edges whichever corner it lands in.
        params.setMargins(margin, margin, margin, margin);
        tagView.setLayoutParams(params);
    }

    /**
     * Always uses CENTER_CROP; use show or loadScaledAd to choose a different scale type.
     */
    public void loadImage(String url, float radiusDp, boolean showTag, int position) {
        show(ImageView.ScaleType.CENTER_CROP, url, radiusDp, showTag, position);
    }

    /** Like {@link #loadImage}, with the corner radius in pixels. */
    public void setData(String url, float radiusPx, boolean showTag, int position) {
        // The pixel radius is turned back into dp for loadImage: 30 px at density 3 becomes 10 dp,
        // and dp() later restores 30 px.
        loadImage(url, radiusPx / getResources().getDisplayMetrics().density, showTag, position);
    }

    /**
     * This method and the ones through showAdImage take a dp radius and forward it to loadImage
     * unchanged.
     */
    public void setAdv(String url, float radiusDp, boolean showTag, int position) {
        loadImage(url, radiusDp, showTag, position);
    }

    public void setBanner(String url, float radiusDp, boolean showTag, int position) {
        loadImage(url, radiusDp, showTag, position);
    }

    public void setAdImage(String url, float radiusDp, boolean showTag, int position) {
        loadImage(url, radiusDp, showTag, position);
    }

    public void showRoundedImage(String url, float radiusDp, boolean showTag, int position) {
        loadImage(url, radiusDp, showTag, position);
    }

    public void setAdvData(String url, float radiusDp, boolean showTag, int position) {
        loadImage(url, radiusDp, showTag, position);
    }

    public void loadRoundedAd(String url, float radiusDp, boolean showTag, int position) {
        loadImage(url, radiusDp, showTag, position);
    }

    public void loadScaledBanner(String url, float radiusDp, boolean showTag, int position) {
        loadImage(url, radiusDp, showTag, position);
    }

    public void showAdImage(String url, float radiusDp, boolean showTag, int position) {
        loadImage(url, radiusDp, showTag, position);
    }

    /** Square corners. */
    public void bindAd(String url, boolean showTag, int position) {
        loadImage(url, 0, showTag, position);
    }

    public void showImage(String url, boolean showTag, int position) {
        loadImage(url, 0, showTag, position);
    }

    public void setAd(String url, boolean showTag, int position) {
        loadImage(url, 0, showTag, position);
    }

    public void loadBanner(String url, boolean showTag, int position) {
        loadImage(url, 0, showTag, position);
    }

    public void loadAd(String url, boolean showTag, int position) {
        loadImage(url, 0, showTag, position);
    }

    public void setImage(String url, boolean showTag, int position) {
        loadImage(url, 0, showTag, position);
    }

    /**
     * Keeps the given scale type instead of CENTER_CROP, with square corners.
     */
    public void setAdImage(ImageView.ScaleType scaleType, String url, boolean showTag, int position) {
        show(scaleType, url, 0, showTag, position);
    }

    public void showImage(ImageView.ScaleType scaleType, String url, boolean showTag, int position) {
        show(scaleType, url, 0, showTag, position);
    }

    public void loadScaledAd(ImageView.ScaleType scaleType, String url, float radiusDp, boolean showTag, int position) {
        show(scaleType, url, radiusDp, showTag, position);
    }

    /**
     * For example, 4 dp at density 2.75 is 11 px after rounding.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
