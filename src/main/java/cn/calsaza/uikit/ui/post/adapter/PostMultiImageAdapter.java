/*
 * Shows at most three images of one post, one per grid cell, and when the post has three or more
 * images puts a count tag on the third cell. setImages stores the URL array and its length
 * together and redraws. The tag text comes from a format string: by default a string resource,
 * which setMoreCountFormat can replace.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.DrawableRes2;
import res.LayoutIds;
import app.res2.StringRes;
import app.res3.ViewIds;
import app.util.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PostMultiImageAdapter extends RecyclerView.Adapter<PostMultiImageAdapter.ImageViewHolder> {

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        private TextView moreCountView;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.image);
            moreCountView = itemView.findViewById(ViewIds.moreCount);
        }
    }

    private final Context context;

    private String moreCountFormat;

    private String[] imageUrls = null;

    /**
     * The full length of the URL array, kept apart because getItemCount caps the shown cells at
     * three.
     */
    private int totalCount = 0;

    public PostMultiImageAdapter(Context context) {
        this.context = context;
        this.moreCountFormat = context.getString(StringRes.moreImagesFormat);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        String imageUrl = imageUrls[position];
        // 图片不少于3张时，在第3张图片上显示图片总数Tag
        if (this.totalCount >= 3 && position >= 2) {
            holder.moreCountView
                    .setText(String.format(moreCountFormat == null ? "" : moreCountFormat,
                            this.totalCount));
            holder.moreCountView.setVisibility(View.VISIBLE);
        } else {
            holder.moreCountView.setVisibility(View.GONE);
        }
        // A null or empty URL skips loading and leaves the image view as it was.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImage(context, imageUrl,
                    0.0F, RoundedCornersTransformation.CornerType.ALL,
                    22,
                    DrawableRes2.imagePlaceholder, holder.imageView);
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                LayoutIds.itemMultiImage, parent, false);
        return new ImageViewHolder(itemView);
    }

    /**
     * 设置图片内容
     *
     * @param imageUrls 图片地址集合
     */
    public void setImages(String[] imageUrls) {
        this.imageUrls = imageUrls;
        // A null array counts as zero images and zero cells.
        this.totalCount = imageUrls == null ? 0 : imageUrls.length;
        notifyDataSetChanged();
    }

    /**
     * 设置图片数量Tag格式化字符串
     *
     * @param moreCountFormat 图片数量Tag格式化字符串
     */
    public void setMoreCountFormat(String moreCountFormat) {
        // A null format becomes an empty string at bind time, which leaves the tag blank.
        this.moreCountFormat = moreCountFormat;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caps the cells at three. onBindViewHolder reads imageUrls only for positions below this
        // count, so a null array binds nothing.
        return this.imageUrls == null ? 0 : Math.min(imageUrls.length, 3);
    }

}
