/*
 * Shows special offers as a cover image and a title per row, filled by refresh. A tap gives the
 * listener the offer bound to that row together with the row's current position.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import cn.calsaza.nativeui.server.resp.TakeoutSpecialOfferInfoResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Cells of the takeout special-offer grid: a cover and a title. A tap reports the offer.
 */
public class TakeoutSpecialOfferAdapter extends RecyclerView.Adapter<TakeoutSpecialOfferAdapter.OfferHolder> {
    private final Context context;
    private final List<TakeoutSpecialOfferInfoResp> items = new ArrayList<>();
    private IndexedDataListener<TakeoutSpecialOfferInfoResp> clickListener;

    public TakeoutSpecialOfferAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents with a copy of offers; null leaves the grid empty. A full redraw is
     * used because the old and new sizes may differ.
     */
    public void refresh(List<TakeoutSpecialOfferInfoResp> offers) {
        items.clear();
        if (offers != null) {
            items.addAll(offers);
        }
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<TakeoutSpecialOfferInfoResp> listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public OfferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OfferHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_takeout_special_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OfferHolder holder, int position) {
        TakeoutSpecialOfferInfoResp offer = items.get(position);
        // Null entries skip binding and get no new click listener.
        if (offer == null) {
            return;
        }
        // Loading the cover is handed to ImageLoader with the adapter's own context.
        ImageLoader.loadImage(context, holder.cover, offer.getCover());
        holder.title.setText(offer.getTitle());
        // The lambda captures the bound offer, so the object reported is the one shown at bind
        // time, while the position is read when the tap happens.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The middle argument is fixed at 0; listeners use only the position and the
                // offer.
                clickListener.onItem(holder.getAdapterPosition(), 0, offer);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class OfferHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        OfferHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_takeout_special_offer_cover);
            title = itemView.findViewById(R.id.tv_takeout_special_offer_title);
        }
    }
}
