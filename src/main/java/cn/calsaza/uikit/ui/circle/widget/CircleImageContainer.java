/*
 * Shows a post's images in one of three forms: one sized and rounded picture, a grid of two or
 * three columns, or a single cover picture. It hides itself when there is nothing to show.
 * setImages selects the multi container and chooses the single image or the grid by count, while
 * setCoverImage selects the single container and loads the cover. A single image loads through
 * Glide, its view is resized from the image's intrinsic size, and then a rounded reload is posted
 * to a main-looper handler, so that handler must exist before any load completes. Taps on the
 * single image, the cover and the grid cells all go to one ImageContainerListener.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.circle.adapter.DynamicMultiImageAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res.ResIdsPair;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.PaintFactory;

public class CircleImageContainer extends BaseView {

    private FrameLayout multiContainer, singleContainer;
    private ImageView singleImage, coverImage;
    private RecyclerView multiImageList;
    private ImageContainerListener listener;
    private DynamicMultiImageAdapter multiImageAdapter;
    private ContainerHandler handler;
    /**
     * Width passed with the latest setImages or setCoverImage call; the grid divides it to size
     * each cell.
     */
    private int containerWidth;

    public CircleImageContainer(@NonNull Context context) {
        super(context);
    }

    public CircleImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns early when CommonUtil.isFastClick reports a repeated tap on singleImage; without a
     * listener the tap is dropped.
     */
    private void onImageClick(View view) {
        if (CommonUtil.isFastClick(singleImage)) {
            return;
        }

        if (listener != null) {
            listener.onImageClick();
        }
    }

    private void onCoverClick(View view) {
        if (CommonUtil.isFastClick(coverImage)) {
            return;
        }

        if (listener != null) {
            listener.onCoverClick();
        }
    }

    /**
     * Any grid cell reports the same onImageClick as the single image. Position, type and url are
     * dropped, and no fast-click check is made here.
     */
    private void onMultiImageClick(int position, int type, String url) {
        if (listener != null) {
            listener.onImageClick();
        }
    }

    // Scales the view to the image's aspect ratio, cropping once a size limit is passed
    private void sizeImageView(ImageView view, @NonNull Drawable resource) {
        // The limits below are written straight into the layout params, so they are pixel sizes
        // with no density conversion.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int intrinsicHeight = resource.getIntrinsicHeight();
        int intrinsicWidth = resource.getIntrinsicWidth();
        // Only taller-than-wide images take this branch; square and wide images take the else
        // branch.
        if (intrinsicHeight > intrinsicWidth) {
            int limitHeight = 680;
            int limitWidth = 360;
            // Example: a 300x600 image gives rate 1.2 and targetHeight 720, which is over 680, so
            // the view becomes 360x680 with CENTER_CROP. A 300x500 image gives 600 and a 360x600
            // FIT_XY view.
            float rate = limitWidth / (float) intrinsicWidth;
            int targetHeight = Math.round(intrinsicHeight * rate);
            if (targetHeight <= limitHeight) {
                lp.width = limitWidth;
                lp.height = targetHeight;
                view.setLayoutParams(lp);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                lp.width = limitWidth;
                lp.height = limitHeight;
                view.setLayoutParams(lp);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            int limitHeight = 320;
            int limitWidth = 480;
            // Example: an 800x600 image gives rate 0.6 and targetHeight 360, which is at least
            // 320, so the view is 480x360 FIT_XY. A 1000x500 image gives 240, so the view is held
            // at 480x320 and cropped.
            float rate = limitWidth / (float) intrinsicWidth;
            int targetHeight = Math.round(intrinsicHeight * rate);
            if (targetHeight >= limitHeight) {
                lp.width = limitWidth;
                lp.height = targetHeight;
                view.setLayoutParams(lp);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                lp.width = limitWidth;
                lp.height = limitHeight;
                view.setLayoutParams(lp);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    private void loadSingleImage(ImageView view, String url) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(DrawableRes2.placeholder);

        // The placeholder shows while loading, and DiskCacheStrategy.RESOURCE keeps the decoded
        // result in the disk cache.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(new DrawableImageViewTarget(view) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The view is resized before super.onResourceReady places the drawable in
                        // it.
                        sizeImageView(view, resource);
                        // The rounded load is posted rather than started here, so it runs on the
                        // main looper after this callback returns and the plain drawable is set.
                        // handler is null until initConfigBeforeView has run.
                        handler.post(() -> loadRoundedImage(url, view));
                        super.onResourceReady(resource, transition);
                    }

                    private void loadRoundedImage(String url, ImageView target) {
                        ImageLoader.loadRounded(context, url, 2.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.placeholder, target);
                    }

                });
    }

    private void loadMultiImages(int dataSize, List<String> list) {
        singleImage.setVisibility(GONE);
        multiImageList.setVisibility(VISIBLE);
        // Clears every decoration left by an earlier call; without this, binding the view again
        // would stack dividers.
        while (multiImageList.getItemDecorationCount() > 0) {
            multiImageList.removeItemDecorationAt(0);
        }

        VerticalDividerItemDecoration decorationVertical = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsPair.secondResId, 4.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ResIdsPair.secondResId, 0.0F))
                .showLastDivider(true)
                .build();
        // pairWith links this horizontal decoration to the vertical one built above; both are
        // built with the same paint arguments.
        HorizontalDividerItemDecoration decorationHorizontal = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsPair.secondResId, 4.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ResIdsPair.secondResId, 0.0F))
                .pairWith(decorationVertical)
                .showLastDivider(true)
                .build();

        // Two and four images use two columns. Every other count uses three.
        if (dataSize == 2 || dataSize == 4) {
            int spanCount = 2;
            GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
            multiImageList.setLayoutManager(layoutManager);
            multiImageList.addItemDecoration(decorationVertical);
            multiImageList.addItemDecoration(decorationHorizontal);

            int widthSpace = 44;
            // Cell size is what remains of containerWidth after DensityUtil.dpToPx(context, 44),
            // split over two columns. If that conversion gives 132 on a 1080 container, each cell
            // target is (1080 - 132) / 2 = 474.
            int target = (containerWidth - DensityUtil.dpToPx(context, widthSpace)) / spanCount;
            // A new adapter is created on every call, so the click listener must be attached again
            // each time, which the last line of the method does.
            multiImageAdapter = new DynamicMultiImageAdapter(context, spanCount, target);
            multiImageList.setAdapter(multiImageAdapter);
            multiImageAdapter.refresh(list);
        } else {
            int spanCount = 3;
            GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
            multiImageList.setLayoutManager(layoutManager);
            multiImageList.addItemDecoration(decorationVertical);
            multiImageList.addItemDecoration(decorationHorizontal);

            int widthSpace = 48;
            // Same split over three columns with 48: if the conversion gives 144 on 1080, the
            // target is (1080 - 144) / 3 = 312.
            int target = (containerWidth - DensityUtil.dpToPx(context, widthSpace)) / spanCount;
            multiImageAdapter = new DynamicMultiImageAdapter(context, spanCount, target);
            multiImageList.setAdapter(multiImageAdapter);
            multiImageAdapter.refresh(list);
        }

        multiImageAdapter.setClickListener(this::onMultiImageClick);
    }

    @Override
    public void initConfigBeforeView() {
        // Bound to the main looper so that posted rounded loads run on the UI thread.
        handler = new ContainerHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutRes2.imageContainerLayout, this);
        multiContainer = view.findViewById(ResIdsLarge.multiContainer);
        singleContainer = view.findViewById(ResIdsLarge.singleContainer);
        singleImage = view.findViewById(ResIdsLarge.singleImage);
        // Each image has its own handler, so throttling is checked against the view that was
        // tapped.
        singleImage.setOnClickListener(this::onImageClick);
        multiImageList = view.findViewById(ResIdsLarge.multiImageList);
        coverImage = view.findViewById(ResIdsLarge.coverImage);
        coverImage.setOnClickListener(this::onCoverClick);
    }

    public void setImages(List<String> images, int containerWidth) {
        // The containers are swapped before the empty check, so an empty list still leaves the
        // multi container selected while the whole view is hidden.
        singleContainer.setVisibility(GONE);
        multiContainer.setVisibility(VISIBLE);

        if (images == null || images.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        this.containerWidth = containerWidth;

        int dataSize = images.size();
        // One image uses singleImage inside the multi container and hides the grid; two or more go
        // to the grid.
        if (dataSize == 1) {
            multiImageList.setVisibility(GONE);
            singleImage.setVisibility(VISIBLE);
            loadSingleImage(singleImage, images.get(0));
        } else {
            loadMultiImages(dataSize, images);
        }

    }

    public void setCoverImage(String imageUrl, int containerWidth) {
        multiContainer.setVisibility(GONE);
        singleContainer.setVisibility(VISIBLE);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole view.
        if (TextUtils.isEmpty(imageUrl)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        this.containerWidth = containerWidth;

        // The cover follows the same Glide path as a single image, including the resize and the
        // posted rounded reload.
        loadSingleImage(coverImage, imageUrl);
    }

    public void setOnClickImageContainerListener(ImageContainerListener listener) {
        this.listener = listener;
    }

    /**
     * The callbacks carry no arguments, so the caller must already know which post this view
     * shows.
     */
    public interface ImageContainerListener {
        void onImageClick();

        void onCoverClick();
    }

    /**
     * handleMessage is empty, so this handler is used here only through post.
     */
    static class ContainerHandler extends MessageHandler<CircleImageContainer> {

        ContainerHandler(Looper looper, CircleImageContainer container) {
            super(looper, container);
        }

        @Override
        protected void handleMessage(CircleImageContainer container, Message msg) {

        }
    }
}
