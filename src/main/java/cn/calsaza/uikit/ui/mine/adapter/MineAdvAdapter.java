/*
 * Shows ad images, one per cell, each loaded through ImageLoader centre-cropped and with the given
 * corner radius on all corners. refresh replaces the list and rebinds every cell. A tap passes a
 * fast-click check and then reaches the click listener with the position and the ad.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineAdvCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineAdvBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * One ad image per cell, with the card's corner radius. Taps are handed to the click listener.
 */
public class MineAdvAdapter extends RecyclerView.Adapter<MineAdvAdapter.AdvHolder> {

    private final Context context;
    /**
     * Corner radius of each image, in dp.
     */
    private final float cornerRadius;
    /**
     * Filled only by refresh; null entries are kept and bound as empty cells.
     */
    private final List<MineAdvCardResp.AdvResp> items = new ArrayList<>();
    private IndexedDataListener<MineAdvCardResp.AdvResp> clickListener;

    public MineAdvAdapter(Context context, float cornerRadius) {
        this.context = context;
        this.cornerRadius = cornerRadius;
    }

    @NonNull
    @Override
    public AdvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdvHolder(RecyclerItemMineAdvBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdvHolder holder, int position) {
        // A null entry shows no image and takes no taps.
        MineAdvCardResp.AdvResp item = items.get(position);
        if (item == null) {
            // Both are cleared because holders are recycled; otherwise a reused cell would keep an
            // earlier ad's image and tap handler.
            holder.binding.ivAdv.setImageDrawable(null);
            holder.binding.getRoot().setOnClickListener(null);
            return;
        }
        ImageLoader.loadRoundImage(context, item.getImage(), cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                ImageLoader.SCALE_CENTER_CROP, -1, holder.binding.ivAdv);
        // Captures the position and the item at bind time.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item));
    }

    private void onItemClick(AdvHolder holder, int position, MineAdvCardResp.AdvResp item) {
        // Taps that the fast-click check rejects are dropped.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            // The second index is always 0.
            clickListener.onItem(position, 0, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the ads; null or empty leaves no cells.
     */
    public void refresh(List<MineAdvCardResp.AdvResp> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Every cell is rebound, since the whole list may differ.
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<MineAdvCardResp.AdvResp> clickListener) {
        this.clickListener = clickListener;
    }

    static class AdvHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so the bind and click code reach the image view and the root directly.
         */
        private final RecyclerItemMineAdvBinding binding;

        AdvHolder(RecyclerItemMineAdvBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
