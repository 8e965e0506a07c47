/*
 * Shows a grid of image URLs as square thumbnails of a fixed pixel size. It chooses the double
 * cell layout when spanCount is 2 and the trebble layout for any other value. refresh is the only
 * public way to load data; it clears the list and then appends the new URLs through the private
 * addItems. Tapping a thumbnail, after CommonUtil.isFastClick, reports only its position to the
 * listener, with null data.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;

import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;

public class DynamicMultiImageAdapter extends RecyclerView.Adapter<DynamicMultiImageAdapter.ImageViewHolder> {


    private final List<String> items = new ArrayList<>();

    /**
     * This field is public and can also be set through setClickListener. While it is null, taps
     * are ignored.
     */
    public IndexedDataListener<String> clickListener;
    /**
     * Used only to pick the cell layout; a value of 2 selects the double layout.
     */
    private final int spanCount;
    private final Context context;
    /**
     * Edge length in pixels, applied to both the width and the height of each thumbnail and passed
     * to the loader.
     */
    private final int imageSize;

    public DynamicMultiImageAdapter(final Context context, final int spanCount, final int imageSize) {
        this.context = context;
        this.spanCount = spanCount;
        this.imageSize = imageSize;
    }


    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view;
        // Any spanCount other than 2, including 1 or 4, gets the trebble layout.
        if (spanCount == 2) {
            view = LayoutInflater.from(context).inflate(LayoutRes2.item_dynamic_image_double, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(LayoutRes2.item_dynamic_image_trebble, parent, false);
        }
        return new ImageViewHolder(view);
    }

    private void onItemClick(ImageViewHolder imageViewHolder, int position, View view) {

        if(CommonUtil.isFastClick(imageViewHolder.imageView)){
            return;
        }

        if (null != clickListener) {
            // Only the position is reported, and the data argument is null.
            clickListener.onItem(position, 0, null);
        }

    }


    public void setClickListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        final String url = items.get(position);
        // An empty URL clears both the image and the click listener, so a recycled holder shows
        // neither the previous picture nor its tap action.
        if (TextUtils.isEmpty(url)) {
            holder.imageView.setImageDrawable(null);
            holder.imageView.setOnClickListener(null);
            return;
        }

        final ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        // Forces a square cell of imageSize on every bind.
        layoutParams.width = layoutParams.height = imageSize;
        holder.imageView.setLayoutParams(layoutParams);

        ImageLoader.loadRoundedThumbnail(context, url, imageSize, imageSize, 2.0F, RoundedCornersTransformation.CornerType.ALL,  22,DrawableRes2.default_image,holder.imageView);
        // The lambda captures the position at bind time.
        holder.imageView.setOnClickListener(view -> onItemClick(holder, position, view));

    }

    @Override
    public int getItemCount() {
        // There is no placeholder row here, so an empty list shows nothing.
        return items.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        ImageViewHolder(@NonNull final View view) {
            super(view);

            imageView = view.findViewById(ResIdsLarge.iv_image);
        }
    }

    /**
     * 刷新所有数据
     */
    public void refresh(@Nullable final List<String> newItems) {
        // Clearing with a full notification removes the old thumbnails even when the new list is
        // null or empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(newItems);
    }


    /**
     * 追加数据到末尾
     */
    private void addItems(@Nullable final List<String> newItems) {
        // Null or empty input adds nothing.
        if (null == newItems || newItems.isEmpty()) {
            return;
        }

        // A first fill uses a full reset instead of an insert notice.
        if (items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
            return;
        }

        items.addAll(newItems);
        // The new block starts at the new size minus the added count. For example, 3 existing and
        // 2 new insert positions 3 and 4.
        final int startIndex = items.size() - newItems.size();
        notifyItemRangeInserted(startIndex, newItems.size());
    }


}
