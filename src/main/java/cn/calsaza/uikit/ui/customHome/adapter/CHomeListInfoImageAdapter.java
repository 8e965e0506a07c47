/*
 * Shows a RecyclerView of rounded image thumbnails from URL strings, each with the same fixed size
 * derived from the window width. The constructor computes the width and height once, a third of
 * the width left after the margins, shaped by itemRatio. addImages and refresh update the list
 * with the same empty-versus-append notification rules. Each bind sizes the ImageView and then
 * loads the URL with rounded corners and a placeholder.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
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

public class CHomeListInfoImageAdapter extends RecyclerView.Adapter<CHomeListInfoImageAdapter.ImageHolder2> {

    private final List<String> images = new ArrayList<>();

    /**
     * Width and height stay 0 when BaseActivity.windowWidth is not positive, and images then bind
     * with zero size.
     */
    private float itemWidth;

    private float itemHeight;


    private final Context context;

    public CHomeListInfoImageAdapter(Context context, float itemRatio, float minWidth) {
        this.context = context;

        if (BaseActivity.windowWidth > 0) {
            // The margins total minWidth twice plus 12 dp, and the rest is split three ways. For
            // example, a 1080 px window at density 3 with minWidth 15 gives (1080 − 126) / 3 = 318
            // px wide, and itemRatio 1.5 then gives 212 px tall.
            itemWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, minWidth * 2 + 8 + 4)) / (3f);
            itemHeight = itemWidth / itemRatio;
        }
    }

    public void addImages(List<String> images) {

        if (images == null || images.isEmpty()) return;

        // An empty list needs a full notify. Otherwise the range insert starts at the old size;
        // for example, 4 existing images plus 2 new ones notify 2 rows from index 4.
        if (this.images.isEmpty()) {

            this.images.addAll(images);
            notifyDataSetChanged();

        } else {

            this.images.addAll(images);
            notifyItemRangeInserted(this.images.size() - images.size(), images.size());
        }
    }

    @NonNull
    @Override
    public ImageHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ImageHolder2(RecyclerItemCustomHomeListInfoImageBinding.inflate(LayoutInflater.from(context), parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder2 holder, int position) {

        final String url = images.get(position);

        ViewGroup.LayoutParams params = holder.binding.ivImage.getLayoutParams();
        // The float sizes are truncated to whole pixels when assigned.
        params.width = (int) itemWidth;
        params.height = (int) itemHeight;
        holder.binding.ivImage.setLayoutParams(params);

        ImageLoader.loadRoundedImage(
                context,
                url,
                6,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                DrawableRes2.image_placeholder,
                holder.binding.ivImage
        );
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * The clear is only notified when the list was non-empty. Null or empty input then leaves the
     * list empty.
     */
    public void refresh(List<String> images) {

        if (!this.images.isEmpty()) {
            this.images.clear();
            notifyDataSetChanged();
        }

        addImages(images);
    }

    static class ImageHolder2 extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListInfoImageBinding binding;

        ImageHolder2(@NonNull RecyclerItemCustomHomeListInfoImageBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

        }
    }
}
