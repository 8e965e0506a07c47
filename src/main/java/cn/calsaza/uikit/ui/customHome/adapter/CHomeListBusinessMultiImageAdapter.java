/*
 * Supplies the image cells for a business row's grid, loading each URL as a rounded image into a
 * cell of fixed size. The cell size is worked out once in the constructor from the window width,
 * the list margin and the image ratio. The owning row holder fills the adapter through refresh,
 * which replaces the previous images.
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

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;

import util.DensityUtil;
import app.util.ImageLoader;

public class CHomeListBusinessMultiImageAdapter extends RecyclerView.Adapter<CHomeListBusinessMultiImageAdapter.MultiImageHolder> {
    private final List<String> imageUrls = new ArrayList<>();
    private final Context context;
    private final float imageRatio;
    private final float horizontalMargin;
    private float itemWidth;
    private float itemHeight;

    public CHomeListBusinessMultiImageAdapter(Context context, float imageRatio, float horizontalMargin) {
        this.context = context;
        this.imageRatio = imageRatio;
        this.horizontalMargin = horizontalMargin;
        // Cell size is only computed when the window width is known. When it is not positive, both
        // sizes keep their default of 0.
        if (BaseActivity.windowWidth > 0) {
            // The width left after removing both margins plus 24 and 8 dp is split across three
            // cells. For example, on a 1080 px window with a margin of 12 at density 3, dp2px(56)
            // = 168 px, giving (1080 − 168) / 3 = 304 px wide and, with ratio 4/3, 228 px tall.
            itemWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, horizontalMargin * 2 + 24 + 8)) / 3.0f;
            itemHeight = itemWidth / imageRatio;
        }
    }

    /**
     * Null or empty input is ignored. Into an empty list, all images are announced at once.
     * Otherwise only the appended range is announced.
     */
    public void appendImages(List<String> images) {
        if (null != images && !images.isEmpty()) {
            if (imageUrls.isEmpty()) {
                imageUrls.addAll(images);
                notifyDataSetChanged();
            } else {
                imageUrls.addAll(images);
                notifyItemRangeInserted(imageUrls.size() - images.size(), images.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MultiImageHolder holder, int position) {
        String imageUrl = imageUrls.get(position);
        // Empty URLs return before resizing or loading, so the holder keeps whatever it last
        // displayed.
        if (TextUtils.isEmpty(imageUrl)) return;
        // Every cell gets the precomputed size, truncated to whole pixels.
        ViewGroup.LayoutParams iLayoutParams = holder.binding.ivImage.getLayoutParams();
        iLayoutParams.width = (int) itemWidth;
        iLayoutParams.height = (int) itemHeight;
        holder.binding.ivImage.setLayoutParams(iLayoutParams);
        ImageLoader.loadRounded(context, imageUrl, 6,
                RoundedCornersTransformation.CornerType.ALL, 22,
                DrawableRes2.imagePlaceholder, holder.binding.ivImage);
    }

    @NonNull
    @Override
    public MultiImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MultiImageHolder(RecyclerItemCustomHomeListInfoImageBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    static class MultiImageHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeListInfoImageBinding binding;

        MultiImageHolder(@NonNull RecyclerItemCustomHomeListInfoImageBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

    /**
     * Old images are cleared and announced first, so the following append reports a full change
     * for the new set.
     */
    public void refresh(List<String> images) {
        if (!imageUrls.isEmpty()) {
            imageUrls.clear();
            notifyDataSetChanged();
        }
        appendImages(images);
    }
}
