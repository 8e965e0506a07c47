/*
 * Each createView call builds a new ImageView from values fixed in the constructor; only the
 * listener can change later, and it is read when a tap happens, so it may be set before or after
 * the view is built.
 */
package widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.RecycleAd;

/**
 * Builds one page of the rolling ad view: the ad's image at the given size (pixels) with rounded
 * corners; a tap hands the ad's link to the listener.
 */
public class RecycleAdItemView extends BaseMarker {

    private final Context context;
    private final RecycleAd ad;
    private final float width;
    private final float height;
    private final float cornerRadius;
    private OnItemClickListener clickListener;

    public RecycleAdItemView(Context context, RecycleAd ad, float width, float height, float cornerRadius) {
        this.context = context;
        this.ad = ad;
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public View createView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A size of zero or less fills the parent on that side; otherwise it rounds to whole
        // pixels, so 120.6 becomes 121.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                width > 0 ? Math.round(width) : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? Math.round(height) : ViewGroup.LayoutParams.MATCH_PARENT));
        // With a null ad or an empty image nothing is loaded, but the blank view still takes taps.
        String image = ad == null ? null : ad.getImage();
        if (!TextUtils.isEmpty(image)) {
            // A radius under 0.5 rounds to 0 and takes the plain load, which relies on the view's
            // CENTER_CROP scale type alone.
            int radius = Math.round(cornerRadius);
            if (radius > 0) {
                // CenterCrop comes first so the corners are cut from the cropped image that is
                // shown, not from the full bitmap.
                Glide.with(context).load(image).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
            } else {
                Glide.with(context).load(image).into(imageView);
            }
        }
        imageView.setOnClickListener(v -> {
            if (!CommonUtil.isFastClick(imageView) && clickListener != null) {
                // A null ad hands the listener an empty link.
                clickListener.onItemClick(ad == null ? "" : ad.getLink());
            }
        });
        return imageView;
    }

    /**
     * Told the link of the tapped ad.
     */
    public interface OnItemClickListener {
        void onItemClick(String link);
    }
}
