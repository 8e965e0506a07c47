/*
 * Renders a list of post image URLs in one of two modes: a single image loaded through Glide and
 * sized from its aspect ratio, or up to three thumbnails in a 3-column grid with a "+N" count for
 * the rest. setImages picks the mode and setBadgeImage hides both modes to show a badge instead,
 * so whichever of the two runs last decides what is visible. The single-image path depends on
 * handler, created in initConfigBeforeView, because its Glide callback posts a rounded-corner
 * reload through it. The grid adapter is created lazily by the first non-empty setImages call.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import image.ImageLoadHelper;
import app.res2.ColorRes2;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.PaintFactory;

import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeTiebaImageContainerBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeListTiebaImageAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CHomeTiebaImageContainer extends BaseBindingView<ViewCustomHomeTiebaImageContainerBinding> {


    /**
     * Built once, by the first non-empty setImages call, so the container width and padding of
     * that call stay in effect for every later call.
     */
    private CHomeListTiebaImageAdapter adapter;

    /**
     * Created on the main looper in initConfigBeforeView; the single-image callback posts its
     * follow-up load through it, so it must exist before setImages receives a one-item list.
     */
    private ImageHandler handler;

    public CHomeTiebaImageContainer(@NonNull Context context) {
        super(context);
    }

    public CHomeTiebaImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeTiebaImageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows at most the first three URLs and a "+N" label for the remainder: for size 5 the grid
     * gets items 0 to 2 and the label reads "+2". size is the caller's images.size(), which keeps
     * subList within bounds.
     */
    private void showImages(int size, List<String> images) {
        adapter.refresh(
                images.subList(0, Math.min(size, 3))
        );
        getBinding().rvImages.setVisibility(View.VISIBLE);
        // With three or fewer images the label is cleared and removed from layout, so no count
        // remains from an earlier list.
        if (size > 3){
            getBinding().tvMoreCount.setText("+" + (size - 3));
            getBinding().tvMoreCount.setVisibility(View.VISIBLE);
        }else {
            getBinding().tvMoreCount.setText("");
            getBinding().tvMoreCount.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the bitmap once to learn its dimensions and resizes ivSingleImage to a fixed width of
     * 150dp and a clamped height. It then posts a second, rounded-corner load into the same view.
     */
    private void loadSingleImage(String url) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(
                new RoundedCornersTransformation(
                        DensityUtil.dp2px(context, 6),       // 圆角的大小
                        0,                                   // 外边界的大小
                        RoundedCornersTransformation.CornerType.ALL  // 指定所需圆角的位置
                )
        );

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's default behaviour on
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource == null){
                            return false;
                        }
                        // newHeight holds the fixed display width of 150dp, and newWidth holds the
                        // height that keeps the bitmap's aspect ratio. At density 3, a 300x600 px
                        // bitmap gives 450 px wide and 450 / 300 * 600 = 900 px tall.
                        float newHeight = DensityUtil.dp2px(context, 150);
                        float newWidth = (int) (newHeight / resource.getWidth() * resource.getHeight());
                        int maxHeight = DensityUtil.dp2px(context, 210);
                        int minHeight = DensityUtil.dp2px(context, 114);
                        // Heights outside 114dp to 210dp are clamped and cropped. In the example,
                        // 900 px exceeds 630 px (210dp at density 3), so the view becomes 450x630
                        // with CENTER_CROP. Within the range, the view takes the exact ratio
                        // height and uses FIT_CENTER.
                        if (newWidth > maxHeight || newWidth < minHeight){
                            getBinding().ivSingleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ViewGroup.LayoutParams layoutParams = getBinding().ivSingleImage.getLayoutParams();
                            layoutParams.width = (int) newHeight;
                            if (newWidth > maxHeight){
                                layoutParams.height = maxHeight;
                            }else {
                                layoutParams.height = minHeight;
                            }
                            getBinding().ivSingleImage.setLayoutParams(layoutParams);
                            // The reload is posted to handler rather than called from inside this
                            // Glide callback.
                            handler.post(() ->
                                    loadCornerImageLarge(url)
                            );
                        }else {
                            getBinding().ivSingleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ViewGroup.LayoutParams layoutParams = getBinding().ivSingleImage.getLayoutParams();
                            layoutParams.width = (int) newHeight;
                            layoutParams.height = (int) newWidth;
                            getBinding().ivSingleImage.setLayoutParams(layoutParams);
                            handler.post(() ->
                                    loadCornerImageSmall(url)
                            );
                        }
                        // Shows the bitmap right away; returning false afterwards also lets Glide
                        // set the same resource into the target view.
                        getBinding().ivSingleImage.setImageBitmap(resource);
                        return false;
                    }

                    // The small and large loaders differ only in passing 20 or 22. Both use a 6f
                    // radius on all corners and draw into ivSingleImage, replacing the bitmap set
                    // above.
                    private void loadCornerImageSmall(String url){
                        ImageLoader.loadRoundCornerImage(
                                context,
                                url,
                                6f,
                                RoundedCornersTransformation.CornerType.ALL,
                                20,
                                -1,
                                getBinding().ivSingleImage
                        );
                    }

                    private void loadCornerImageLarge(String url){
                        ImageLoader.loadRoundCornerImage(
                                context,
                                url,
                                6f,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                -1,
                                getBinding().ivSingleImage
                        );
                    }
                }).into(getBinding().ivSingleImage);
    }

    @Override
    protected ViewCustomHomeTiebaImageContainerBinding createBinding() {
        // Inflates with attachToParent true, so the layout's root becomes a child of this
        // container.
        return ViewCustomHomeTiebaImageContainerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 展示帖子图片
     * @param images 图片地址
     */
    public void setImages(List<String> images, float containerWidth, float customHorizontalPadding){
        // A null or empty list hides the whole binding root and leaves the adapter and its items
        // untouched.
        if (images == null || images.isEmpty()){
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        if (adapter == null){
            adapter = new CHomeListTiebaImageAdapter(context, containerWidth, customHorizontalPadding);
            getBinding().rvImages.setAdapter(adapter);
        }

        int size = images.size();
        // Exactly one URL uses the aspect-ratio single view, and two or more use the grid. Both
        // branches hide layoutBadge, undoing an earlier setBadgeImage.
        if (size == 1){
            getBinding().layoutMultiImage.setVisibility(GONE);
            getBinding().ivSingleImage.setVisibility(VISIBLE);
            getBinding().layoutBadge.setVisibility(GONE);
            loadSingleImage(images.get(0));
        }else {
            getBinding().layoutMultiImage.setVisibility(VISIBLE);
            getBinding().ivSingleImage.setVisibility(View.GONE);
            getBinding().layoutBadge.setVisibility(GONE);
            showImages(size, images);
        }
    }


    /**
     * 图标
     */
    public void setBadgeImage(String badgeImage){
        // Hides both image modes first, so a badge never shares the space with post images. A null
        // or empty URL leaves all three areas hidden.
        getBinding().layoutMultiImage.setVisibility(GONE);
        getBinding().ivSingleImage.setVisibility(GONE);
        if (TextUtils.isEmpty(badgeImage)){
            getBinding().layoutBadge.setVisibility(GONE);
        }else {
            getBinding().layoutBadge.setVisibility(VISIBLE);
            ImageLoadHelper.loadImage(
                    context,
                    getBinding().ivBadge,
                    badgeImage
            );
        }
    }

    @Override
    public void initConfigBeforeView() {
        handler = new ImageHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void initView() {
        super.initView();
        // The three columns match the three-item cap in showImages, so every shown thumbnail fits
        // in one row.
        getBinding().rvImages.setLayoutManager(
                new GridLayoutManager(
                        context,
                        3
                )
        );
        getBinding().rvImages.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(context)
                        .paint(
                                PaintFactory.createResColorPaint(
                                        context,
                                        ColorRes2.color_divider,
                                        4
                                )
                        )
                        .showLastDivider(true)
                        .build()
        );
    }

    static class ImageHandler extends MessageHandler<CHomeTiebaImageContainer> {

        public ImageHandler(Looper looper, CHomeTiebaImageContainer container) {
            super(looper, container);
        }

        /**
         * Does nothing; this class uses the handler only through post.
         */
        @Override
        protected void handleMessage(CHomeTiebaImageContainer container, Message msg) {

        }
    }
}
