/*
 * Displays a list of image URLs as equal-sized rounded thumbnails in a RecyclerView. The
 * constructor works out one cell size from the shared window width, and onBindViewHolder applies
 * that size to every item before loading its image. addImages appends with matching change
 * notifications, and refresh clears first, so calling it replaces the contents.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListInfoImageBinding;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;

import util.DensityUtil;
import app.util.ImageLoader;

public class CHomeListTiebaImageAdapter extends RecyclerView.Adapter<CHomeListTiebaImageAdapter.TiebaImageViewHolder> {

    private final Context context;
    private final List<String> images = new ArrayList<>();
    private float itemWidth;
    private float itemHeight;
    private final float aspectRatio;
    private final float spacing;

    public CHomeListTiebaImageAdapter(Context context, float aspectRatio, float spacing) {
        this.context = context;
        this.aspectRatio = aspectRatio;
        this.spacing = spacing;
        if (BaseActivity.windowWidth > 0) {
            // Three cells share the window width minus both spacing gaps and a fixed 34dp. For
            // example, a 1080px window with spacing 5dp at density 3 gives (1080 - 132) / 3 =
            // 316px wide, and aspectRatio 1.0 makes it 316px tall. If windowWidth is not yet
            // positive, both sizes stay 0.
            itemWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, spacing * 2f + 26f + 8f)) / 3f;
            itemHeight = itemWidth / aspectRatio;
        }
    }

    public void addImages(List<String> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        // An empty adapter takes a full data-set refresh. Otherwise only the appended range is
        // announced, starting at the old size: 4 existing URLs plus 3 new ones notifies insertion
        // at position 4 with count 3.
        if (this.images.isEmpty()) {
            this.images.addAll(images);
            notifyDataSetChanged();
        } else {
            this.images.addAll(images);
            notifyItemRangeInserted(this.images.size() - images.size(), images.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TiebaImageViewHolder holder, int position) {
        String image = images.get(position);
        //设置宽高
        ViewGroup.LayoutParams params = holder.binding.ivImage.getLayoutParams();
        // The size computed once in the constructor overrides whatever size the item layout
        // declares, so every cell matches.
        params.width = (int) itemWidth;
        params.height = (int) itemHeight;
        holder.binding.ivImage.setLayoutParams(params);
        // An empty URL clears the image and returns before loading.
        if (TextUtils.isEmpty(image)) {
            // Glide's clear runs only when ImageLoader.canLoad allows it. The drawable is set to
            // null either way, so a reused view shows no earlier picture.
            if (ImageLoader.canLoad(context, holder.binding.ivImage)) {
                Glide.with(context).clear(holder.binding.ivImage);
            }
            holder.binding.ivImage.setImageDrawable(null);
            return;
        }

        //加载图片
        ImageLoader.loadRoundedImage(context, image, 6f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.tiebaImagePlaceholder, holder.binding.ivImage);
        ImageLoader.loadRoundedImage(context, image, 6f, RoundedCornersTransformation.CornerType.ALL, 22, -1, holder.binding.ivImage);
    }

    @NonNull
    @Override
    public TiebaImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TiebaImageViewHolder(RecyclerItemCustomHomeListInfoImageBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void refresh(List<String> images) {
        // Clearing is announced only when there was something to clear. addImages then sees an
        // empty list and takes its notifyDataSetChanged branch. A null or empty argument leaves
        // the adapter empty.
        if (!this.images.isEmpty()) {
            this.images.clear();
            notifyDataSetChanged();
        }
        addImages(images);
    }

    /**
     * Holds the item binding so onBindViewHolder can reach the image view directly.
     */
    static
    class TiebaImageViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListInfoImageBinding binding;

        TiebaImageViewHolder(@NonNull RecyclerItemCustomHomeListInfoImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
