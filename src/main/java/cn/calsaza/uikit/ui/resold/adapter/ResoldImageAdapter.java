/*
 * Lays out one to three post images in a row. Several images share an equal size worked out from
 * the window width, while a single image is sized by its aspect ratio. appendImages stores the
 * URLs and sets the shared size when there are two or more. For one image, loadImage first
 * preloads it with Glide and adjustSize picks a size from its shape. The adapter then posts a
 * "singleImage" payload back to itself so the partial bind loads the picture at that size.
 * imageWidth and imageHeight are shared by every row and are changed by both paths.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import util.DensityUtil;
import app.util.ImageLoader;

import res.IdRes;
import app.res2.LayoutRes2;

/**
 * <p>Description 帖子多图预览<p>
 */
public class ResoldImageAdapter extends RecyclerView.Adapter<ResoldImageAdapter.ImageHolder2> {

    private final Context   context;
    private final List<String> images = new ArrayList<>();
    /**
     * Display size passed to every ImageLoader call. It is set by appendImages for two or more
     * images and by adjustSize for a single image, and stays 0 until one of those runs.
     */
    private       int       imageWidth, imageHeight;
    /**
     * Created in the constructor, so posted work runs on the looper of the thread that built the
     * adapter.
     */
    private final Handler   handler;

    public ResoldImageAdapter(Context context) {
        this.context = context;
        handler = new Handler();

    }

    /**
     * A null or empty list returns before any notify and leaves the size fields untouched.
     */
    public void appendImages(List<String> newMessages) {
        if (newMessages == null || newMessages.isEmpty()) {
            return;
        }
        if (this.images.isEmpty()) {
            this.images.addAll(newMessages);
            notifyDataSetChanged();
        } else {
            this.images.addAll(newMessages);
            notifyItemRangeInserted(this.images.size() - newMessages.size(), newMessages.size());
        }

        int imageNum = this.images.size();
        //设定多图默认尺寸
        if (imageNum > 1){
            int dpToPx = DensityUtil.dpToPx(context, 50);
            // The window width minus 50 dp is split evenly and turned back into dp. Example: at
            // 1080 px wide with 50 dp as 150 px and 3 images, each tile gets 930 / 3 = 310 px
            // before conversion. The height uses the same formula, so tiles are square.
            this.imageWidth = DensityUtil.pxToDp(context, (BaseActivity.windowWidth - dpToPx) / (float) imageNum);
            this.imageHeight = DensityUtil.pxToDp(context, (BaseActivity.windowWidth - dpToPx) / (float) imageNum);
        }
    }

    public void refresh(List<String> newMessages) {
        if (!this.images.isEmpty()) {
            this.images.clear();
            notifyDataSetChanged();
        }
        appendImages(newMessages);
    }

    @NonNull
    @Override
    public ImageHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.list_item_resold_info_image, parent, false);
        return new ImageHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder2 holder, int position) {
        // The branch follows the total image count, not the position. Four or more images fall
        // through every branch, and their views are left unbound here.
        int imageNum = getItemCount();
        if (imageNum == 1){
            loadImage(position, holder.imageView, images.get(0));
        } else if (imageNum == 2) {
            bindTwoImages(holder.imageView, position, images.get(position));
        } else if (imageNum == 3) {
            bindThreeImages(holder.imageView, position, images.get(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder2 holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle payload = (Bundle) payloads.get(0);
            for (String key : payload.keySet()) {
                if ("singleImage".equals(key)) {
                    //设定默认显示尺寸
                    ImageLoader.loadRoundedImage(context, images.get(position), imageWidth, imageHeight, 8, RoundedCornersTransformation.CornerType.ALL, 22, -1, holder.imageView);
                }
            }
        }
    }

    //两图尺寸
    private void bindTwoImages(ImageView imageView, int position, String image) {
        // With two images, the first gets rounded left corners and the second rounded right
        // corners, both at radius 8, so the pair reads as one rounded strip.
        switch (position){
            case 0:
                ImageLoader.loadRoundedImage(context, image, imageWidth, imageHeight, 8, RoundedCornersTransformation.CornerType.LEFT, 22, -1, imageView);
                break;
            case 1:
                ImageLoader.loadRoundedImage(context, image, imageWidth, imageHeight, 8, RoundedCornersTransformation.CornerType.RIGHT, 22, -1, imageView);
                break;
        }
    }

    //三图尺寸
    private void bindThreeImages(ImageView imageView, int position, String image) {
        // With three images, the outer ones round their left or right corners and the middle one
        // uses radius 0, so it stays square between them.
        switch (position){
            case 0:
                ImageLoader.loadRoundedImage(context, image, imageWidth, imageHeight, 8, RoundedCornersTransformation.CornerType.LEFT, 22, -1, imageView);
                break;
            case 1:
                ImageLoader.loadRoundedImage(context, image, imageWidth, imageHeight, 0, RoundedCornersTransformation.CornerType.ALL , 22, -1, imageView);
                break;
            case 2:
                ImageLoader.loadRoundedImage(context, image, imageWidth, imageHeight, 8, RoundedCornersTransformation.CornerType.RIGHT , 22, -1, imageView);
                break;
        }
    }

    // 加载单图
    private void loadImage(int position, ImageView imageView, String img) {
        // Glide only preloads here, with no view target; the ImageView is filled later by the
        // payload bind. The resource disk cache lets that later load reuse the decoded image.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(img).apply(options).addListener(new RequestListener<Drawable>() {
            private void onSingleImageUpdate(int i, String img) {
                ResoldImageAdapter.this.notifySingleImage(i, img);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed load sets no size and posts no payload, so the single image view gets
                // nothing from this path.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                //按图片宽高设定显示尺寸
                adjustSize(imageView, drawable);
                // adjustSize runs inside Glide's callback, and the notify is posted to the handler
                // to run later on its thread. The payload carries the URL, but the partial bind
                // reads the URL from images.
                handler.post(() -> onSingleImageUpdate(position, img));
                return false;
            }
        }).preload();
    }

    //修改图片宽高
    private void adjustSize(ImageView imageView, @NonNull Drawable drawable) {
        // Picks the shared display size from the intrinsic aspect ratio. Example: 1200×800 gives
        // 1.5, which is above 1.2, so 250×160. 600×900 gives about 0.67, which is below 0.8, so
        // 175×245. Anything from 0.8 to 1.2 gives 200×200.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        //按宽高比设定显示尺寸：在1:1左右浮动0.2内显示200/200，横图250/160，竖图175/245
        double newRadio = (float) width / height;
        // The ratio is float division, so a height of 0 gives Infinity (the wide size) or NaN for
        // 0/0. NaN fails both tests and falls through to 200×200.
        if (newRadio > 1.2){
            this.imageWidth = 250;
            this.imageHeight = 160;
        }else if (newRadio < 0.8){
            this.imageWidth = 175;
            this.imageHeight = 245;
        }else {
            this.imageWidth = 200;
            this.imageHeight = 200;
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageHolder2 extends RecyclerView.ViewHolder{

        private final ImageView imageView;

        ImageHolder2(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(IdRes.resold_image);
        }
    }

    /**
     * Sends a partial change for one position. The Bundle key must match the "singleImage" check
     * in the payload bind.
     */
    private void notifySingleImage(int position, String img) {
        Bundle pay = new Bundle();
        pay.putString("singleImage", img);
        notifyItemChanged(position, pay);
    }
}
