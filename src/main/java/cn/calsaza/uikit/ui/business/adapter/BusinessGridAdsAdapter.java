/*
 * Shows small image ads with titles in a grid of cells and reports each tap with the ad's link.
 * refresh copies the ad list into the adapter and redraws, and the listener field is read at tap
 * time, so it may be set before or after the cells are bound.
 */
package cn.calsaza.uikit.ui.business.adapter;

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

import cn.calsaza.nativeui.server.resp.ImageAdResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Grid of small image ads on the merchant home. A tap reports the ad's link.
 */
public class BusinessGridAdsAdapter extends RecyclerView.Adapter<BusinessGridAdsAdapter.AdHolder> {
    private final Context context;
    private final List<ImageAdResp> ads = new ArrayList<>();
    /**
     * Optional; taps are ignored while it is null.
     */
    private IndexedDataListener<String> clickListener;

    public BusinessGridAdsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the adapter; the given list is copied, not kept.
     */
    public void refresh(List<ImageAdResp> list) {
        ads.clear();
        if (list != null) {
            ads.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public AdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_business_grid_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdHolder holder, int position) {
        ImageAdResp ad = ads.get(position);
        // A null entry is counted by getItemCount but its cell is not bound.
        if (ad == null) {
            return;
        }
        ImageLoader.loadImage(context, holder.image, ad.getImgUrl());
        holder.title.setText(ad.getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is read at tap time; the middle argument is always 0 and the last
                // is the ad's link.
                clickListener.onItem(holder.getAdapterPosition(), 0, ad.getLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        AdHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_business_grid_ad_image);
            title = itemView.findViewById(R.id.tv_business_grid_ad_title);
        }
    }
}
