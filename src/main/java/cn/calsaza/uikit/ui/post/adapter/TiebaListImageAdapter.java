/*
 * Shows a row of image URLs, sizes each cell to a fixed width and height given at construction,
 * and rounds only the outer ends of the row. addImages and refresh fill the internal list.
 * onBindViewHolder applies the size and picks the corner rounding from the position.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaHomeListImageBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import commonres.CommonDrawableRes;

import app.util.ImageLoader;

public class TiebaListImageAdapter extends RecyclerView.Adapter<TiebaListImageAdapter.ImageViewHolder> {
    private final Context context;
    /**
     * Owned copy of the URLs; callers add to it through addImages or refresh, and it is never
     * assigned from outside.
     */
    private final List<String> images = new ArrayList<>();
    private float imageWidth, imageHeight;

    public TiebaListImageAdapter(Context context, float imageWidth, float imageHeight) {
        this.context = context;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void addImages(List<String> images) {
        if (null == images || images.isEmpty()) {
            return;
        }
        // Starting from empty, the whole list is redrawn. Otherwise only the appended range is
        // announced: 3 existing plus 2 new inserts at 3 with count 2.
        if (this.images.isEmpty()) {
            this.images.addAll(images);
            notifyDataSetChanged();
        } else {
            this.images.addAll(images);
            notifyItemRangeInserted(this.images.size() - images.size(), images.size());
        }
    }

    /**
     * @return 总数
     */
    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * 创建视图 {@link ImageViewHolder}
     *
     * @param parent 父视图 {@link ViewGroup}
     * @param viewType 视图类型
     * @return {@link RecyclerView.ViewHolder}
     */
    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemTiebaHomeListImageBinding binding = RecyclerItemTiebaHomeListImageBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ImageViewHolder(binding);
    }

    /**
     * 绑定数据
     *
     * @param holder {@link ImageViewHolder}
     * @param position 索引
     */
    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        String url = images.get(position);
        // Empty URLs are skipped, with no sizing or loading.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ViewGroup.LayoutParams params = holder.binding.imageView.getLayoutParams();
        // Float sizes are cut down to whole pixels, so 120.7 becomes 120.
        params.width = (int) imageWidth;
        params.height = (int) imageHeight;
        holder.binding.imageView.setLayoutParams(params);
        // The first image rounds its left corners, the last its right, and middle ones use radius
        // 0. With a single image, position 0 matches first, so only its left side is rounded.
        if (position == 0) {
            ImageLoader.loadRounded(context, url, 8, RoundedCornersTransformation.CornerType.LEFT, 22, CommonDrawableRes.imagePlaceholder, holder.binding.imageView);
        } else if (position == images.size() - 1) {
            ImageLoader.loadRounded(context, url, 8, RoundedCornersTransformation.CornerType.RIGHT, 22, CommonDrawableRes.imagePlaceholder, holder.binding.imageView);
        } else {
            ImageLoader.loadRounded(context, url, 0, RoundedCornersTransformation.CornerType.ALL, 22, CommonDrawableRes.imagePlaceholder, holder.binding.imageView);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemTiebaHomeListImageBinding binding;

        ImageViewHolder(@NonNull RecyclerItemTiebaHomeListImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 刷新
     *
     * @param urls urls
     */
    public void refresh(List<String> urls) {
        // Notifies only when there was something to clear. An empty or null list leaves the
        // adapter empty.
        if (!images.isEmpty()) {
            images.clear();
            notifyDataSetChanged();
        }
        addImages(urls);
    }
}
