/*
 * Shows a list of image URLs in one of two layouts, fixed when the adapter is built: full-width
 * rows stacked vertically, or square cells sized from the window width. refresh replaces the list.
 * onBindViewHolder sizes each ImageView through its margin layout params, loads the URL through
 * ImageLoader and wires a tap. The tap passes the row position, the layout code and the URL to the
 * listener, and CommonUtil.isFastClick drops fast repeat taps.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;

import net.daldedex.portal.R;

/**
 * <p>Description 二手详情图片：竖排整宽的图片，或两列方图<p>
 * The click listener gets the row position, 0 for the vertical list or 1 for the grid, and the
 * image URL.
 */
public class ResoldInfoImageAdapter extends RecyclerView.Adapter<ResoldInfoImageAdapter.ImageHolder> {

    private final Context context;
    private final boolean vertical;
    private final List<String> images = new ArrayList<>();
    /**
     * Only the vertical branch of onBindViewHolder reads this flag. setHasMore does not rebind, so
     * a new value applies only to rows bound after it is set.
     */
    private boolean hasMore;
    private IndexedDataListener<String> clickListener;

    public ResoldInfoImageAdapter(Context context, boolean vertical) {
        this.context = context;
        this.vertical = vertical;
    }

    /**
     * True when more images follow this list (in the grid), so the last row keeps its spacing.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void refresh(List<String> newImages) {
        images.clear();
        if (newImages != null) {
            images.addAll(newImages);
        }
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_resold_info_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        String image = images.get(position);
        // The params are rewritten on every bind because holders are recycled between positions.
        // The cast needs the image's parent to give it margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.imageView.getLayoutParams();
        int gap = DensityUtil.dpToPx(context, 8);
        if (vertical) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.imageView.setAdjustViewBounds(true);
            // Only the last row with nothing after it loses its gap. With 3 images and hasMore
            // false, rows 0 and 1 get 8dp below them and row 2 gets 0.
            params.bottomMargin = position == images.size() - 1 && !hasMore ? 0 : gap;
        } else {
            // Two square columns across the window, 15dp margins and an 8dp gap.
            int side = (BaseActivity.windowWidth - DensityUtil.dpToPx(context, 38)) / 2;
            // Example: if 38dp comes to 114px on a 1080px-wide window, side is (1080 - 114) / 2 =
            // 483px. Integer division drops an odd leftover pixel.
            params.width = side;
            params.height = side;
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            params.bottomMargin = gap;
        }
        holder.imageView.setLayoutParams(params);
        ImageLoader.loadImage(context, holder.imageView, image);
        // The URL is captured at bind time, but the position is read when tapped, so it follows
        // moves. getAdapterPosition gives RecyclerView.NO_POSITION if the row is being removed.
        holder.imageView.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(holder.imageView)) {
                return;
            }
            if (clickListener != null) {
                clickListener.onItem(holder.getAdapterPosition(), vertical ? 0 : 1, image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.resold_image);
        }
    }
}
