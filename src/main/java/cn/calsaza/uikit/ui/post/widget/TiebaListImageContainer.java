/*
 * Shows a list post's media in one of three layouts: a single image sized from its own aspect
 * ratio, a horizontal strip of up to three thumbnails with a total-count badge, or a video cover.
 * setImages chooses between the first two by list size, and setVideo shows the cover. Each of
 * these hides the other layouts. initConfigBeforeView prepares the main-thread handler and the
 * count suffix from the site config. initView sets up the horizontal recycler, its divider and a
 * thumbnail size based on the window width.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import image.CornerImageLoader;

import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.post.adapter.TiebaListImageAdapter;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaHomeListImageContainerBinding;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.ColorRes;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import util.DrawableUtil;

/**
 * 论坛列表图集容器
 */
public class TiebaListImageContainer extends BaseBindingView<ViewTiebaHomeListImageContainerBinding> {

    private TiebaListImageAdapter imageAdapter;
    /**
     * Bound to the main looper and used only to post runnables; its message handler does nothing.
     */
    private ImageHandler handler;
    /**
     * Text appended to the image count; it comes from the site config, or from the string resource
     * when there is no config.
     */
    private String countSuffix;

    public TiebaListImageContainer(@NonNull Context context) {
        super(context);
    }

    public TiebaListImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaListImageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Run by initView before it adds its own divider, so dividers do not pile up when the view is
     * set up again.
     */
    private void clearItemDecorations() {
        if (getBinding() == null) return;

        int itemDecorationCount = getBinding().rvImages.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return;
        }

        for (int i = 0; i < itemDecorationCount; i++) {
            getBinding().rvImages.removeItemDecorationAt(i);
        }
    }

    /**
     * size is the full list size, but the adapter gets only the first min(size, 3) items. For
     * example, 5 images show three thumbnails with a badge of 5 plus the suffix, while 2 or 3
     * images show no badge.
     */
    private void showImageGrid(int size, List<String> images) {
        // 只展示前3个图片
        imageAdapter.refresh(images.subList(0, Math.min(size, 3)));
        getBinding().rvImages.setVisibility(VISIBLE);

        if (size> 3) {
            // Rounded badge background in black at 60% alpha.
            getBinding().tvImageCount.setBackground(DrawableUtil.createRoundRectDrawable(context, DrawableUtil.getAlphaColor(0.6f, "#000000"), 0.0f, 0, 7.5f));
            getBinding().tvImageCount.setText(size + countSuffix);
            getBinding().tvImageCount.setVisibility(VISIBLE);
        } else {
            // Text is cleared as well as hidden, so a count from earlier data does not linger.
            getBinding().tvImageCount.setText("");
            getBinding().tvImageCount.setVisibility(GONE);
        }
    }

    /**
     * Loads the bitmap through Glide first to learn its size, then sets the view's size and scale
     * type from it. It shows the bitmap at once and posts a second rounded load through
     * ImageLoader.
     */
    private void loadSingleImage(String image) {
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornersTransformation(
                        DensityUtil.dp2px(context, 8),
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                ));

        Glide.with(context)
                .asBitmap()
                .load(image)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource == null) {
                            return false;
                        }

                        // Width is fixed at 150dp and height follows the aspect ratio. For
                        // example, 1000×2000 gives 300dp, which is over the 210dp maximum, so the
                        // view is 210dp high and cropped. 2000×1000 gives 75dp, which is under
                        // 114dp, so it becomes 114dp. 1000×1000 gives 150dp, which is in range, so
                        // it uses FIT_CENTER at 150×150dp.
                        float imageViewWidth = DensityUtil.dp2px(context, 150);
                        // 按比例，根据宽度计算高度
                        float imageViewHeight = (int) ((imageViewWidth / resource.getWidth()) * resource.getHeight());

                        int maxLimit = DensityUtil.dp2px(context, 210);
                        int minLimit = DensityUtil.dp2px(context, 114);

                        if (imageViewHeight > maxLimit || imageViewHeight < minLimit) {
                            getBinding().ivSingleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ViewGroup.LayoutParams layoutParams = getBinding().ivSingleImage.getLayoutParams();
                            layoutParams.width = (int) imageViewWidth;
                            // 如果高度大于最大限制，那么就取最大限制高度，否则取最小限制高度
                            layoutParams.height = imageViewHeight > maxLimit ? maxLimit : minLimit;
                            getBinding().ivSingleImage.setLayoutParams(layoutParams);
                            // Posted to the main-looper handler, so the bordered load starts after
                            // this listener callback has returned.
                            handler.post(() -> ImageLoader.loadRoundUrl(context, image, 8f, RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, getBinding().ivSingleImage));
                        } else {
                            getBinding().ivSingleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ViewGroup.LayoutParams layoutParams = getBinding().ivSingleImage.getLayoutParams();
                            layoutParams.width = (int) imageViewWidth;
                            layoutParams.height = (int) imageViewHeight;
                            getBinding().ivSingleImage.setLayoutParams(layoutParams);
                            handler.post(() -> ImageLoader.loadRoundUrl(context, image, 8f, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivSingleImage));
                        }

                        // Shows the decoded bitmap at once. Returning false lets Glide still
                        // deliver the resource to its target as usual.
                        getBinding().ivSingleImage.setImageBitmap(resource);
                        return false;
                    }
                }).into(getBinding().ivSingleImage);
    }

    @Override
    protected ViewTiebaHomeListImageContainerBinding createBinding() {
        return ViewTiebaHomeListImageContainerBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Null or empty hides the root; exactly one image uses the single-image layout; two or more
     * use the thumbnail strip. The video cover is hidden in both image cases.
     */
    public void setImages(List<String> images) {
        if (images == null || images.isEmpty()) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        getBinding().getRoot().setVisibility(VISIBLE);
        int size = images.size();
        if (size == 1) {
            // 只展示一张图片的样式
            getBinding().layoutMultiImage.setVisibility(GONE);
            getBinding().ivSingleImage.setVisibility(VISIBLE);
            getBinding().layoutCover.setVisibility(GONE);
            loadSingleImage(images.get(0));
        } else {
            getBinding().layoutMultiImage.setVisibility(VISIBLE);
            getBinding().ivSingleImage.setVisibility(GONE);
            getBinding().layoutCover.setVisibility(GONE);
            showImageGrid(size, images);
        }
    }

    /**
     * Both image layouts are hidden first, so an empty cover URL leaves nothing visible.
     */
    public void setVideo(String image) {
        getBinding().layoutMultiImage.setVisibility(GONE);
        getBinding().ivSingleImage.setVisibility(GONE);

        if (TextUtils.isEmpty(image)) {
            getBinding().layoutCover.setVisibility(GONE);
            return;
        }

        getBinding().layoutCover.setVisibility(VISIBLE);
        CornerImageLoader.load(context, getBinding().ivCover, image, 8f);
    }

    @Override
    public void initConfigBeforeView() {
        // Must exist before any image load finishes, because the single-image listener posts to
        // it.
        handler = new ImageHandler(Looper.getMainLooper(), this);

        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        countSuffix = config == null ? context.getString(StringRes.image_count_unit) : config.getTextZhang();
    }

    @Override
    public void initView() {
        super.initView();

        clearItemDecorations();
        getBinding().rvImages.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        getBinding().rvImages.addItemDecoration(new VerticalDividerItemDecoration.VerticalDividerBuilder(this.context).paint(PaintFactory.createResColorPaint(this.context, ColorRes.divider, 7.5f)).build());

        float cardViewWidth;
        float cardViewHeight;
        // With no positive window width, fixed 103×108dp cards are used. Otherwise three cards
        // share the width minus 65dp. For example, a 1080px window at 3× density gives (1080 −
        // 195) / 3 = 295px wide and 295 / 0.9537037 ≈ 309px high. That ratio equals 103/108, the
        // same shape as the fallback.
        if (BaseActivity.windowWidth <= 0) {
            cardViewWidth = DensityUtil.dp2px(context, 103);
            cardViewHeight = DensityUtil.dp2px(context, 108);
        } else {
            // 减去两个item之间的间距
            cardViewWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, 65)) / 3f;
            // 保持宽高比
            cardViewHeight = cardViewWidth / 0.9537037f;
        }

        imageAdapter = new TiebaListImageAdapter(this.context, cardViewWidth, cardViewHeight);
        getBinding().rvImages.setAdapter(imageAdapter);
    }

    /**
     * Exists only to post runnables on the main looper; no message is handled.
     */
    static class ImageHandler extends MessageHandler<TiebaListImageContainer> {

        public ImageHandler(Looper looper, TiebaListImageContainer possessObject) {
            super(looper, possessObject);
        }

        @Override
        protected void handleMessage(TiebaListImageContainer possessObject, Message msg) {

        }
    }
}
