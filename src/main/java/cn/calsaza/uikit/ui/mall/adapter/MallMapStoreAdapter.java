/*
 * Lists stores near a map with their name and distance, and hands a store's URL to a listener when
 * its row is tapped. refresh replaces the whole list; the listener is read at tap time, so it may
 * be set at any point.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import cn.calsaza.nativeui.server.resp.MallMapStoreResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Stores listed under the store map: name and distance. A tap reports the store's page address.
 */
public class MallMapStoreAdapter extends RecyclerView.Adapter<MallMapStoreAdapter.StoreHolder> {
    private final Context context;
    private final List<MallMapStoreResp> items = new ArrayList<>();
    private IndexedDataListener<String> clickListener;

    public MallMapStoreAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<MallMapStoreResp> stores) {
        items.clear();
        if (stores != null) {
            items.addAll(stores);
        }
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public StoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_mall_map_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreHolder holder, int position) {
        // A null entry keeps its row but binds no text and no click handler.
        MallMapStoreResp store = items.get(position);
        if (store == null) {
            return;
        }
        holder.name.setText(store.getStoreName());
        // Distance is shown as the store supplies it, with no formatting here.
        holder.distance.setText(store.getDistance());
        // The store is captured at bind time and its URL is read at tap time. The position is also
        // read at tap time, with 0 as the second index, so a tap on the third row reports 2, 0 and
        // that store's URL.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItem(holder.getAdapterPosition(), 0, store.getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class StoreHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView distance;

        StoreHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_mall_map_store_name);
            distance = itemView.findViewById(R.id.tv_mall_map_store_distance);
        }
    }
}
