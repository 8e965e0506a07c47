/*
 * Shows brand covers in a RecyclerView and keeps one selected index that sets each row's selected
 * state. refresh swaps the data and resets the index to 0. A tap moves the index, redraws only the
 * old and new rows, and then passes the brand and its position to the listener.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import cn.calsaza.nativeui.server.resp.TakeoutSelectionBrandInfoResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Grid of brand logos. One brand is always the selected one; a tap selects it and reports it.
 */
public class TakeoutBrandAdapter extends RecyclerView.Adapter<TakeoutBrandAdapter.BrandHolder> {
    private final Context context;
    private final List<TakeoutSelectionBrandInfoResp> items = new ArrayList<>();
    private IndexedDataListener<TakeoutSelectionBrandInfoResp> clickListener;
    /**
     * Index into items of the highlighted brand. It starts at 0 and returns to 0 on every refresh,
     * so on an empty list it names no row.
     */
    private int selectedPosition = 0;

    public TakeoutBrandAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the brands and selects the first one again.
     */
    public void refresh(List<TakeoutSelectionBrandInfoResp> brands) {
        // The brands are copied into the adapter's own list, so later changes to the caller's list
        // do not show here; null just leaves it empty.
        items.clear();
        if (brands != null) {
            items.addAll(brands);
        }
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnClickItemListener(IndexedDataListener<TakeoutSelectionBrandInfoResp> listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public BrandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_takeout_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BrandHolder holder, int position) {
        TakeoutSelectionBrandInfoResp brand = items.get(position);
        // A null entry still binds, with a null URL passed to the loader.
        ImageLoader.loadImage(context, holder.logo, brand == null ? null : brand.getCover());
        holder.itemView.setSelected(position == selectedPosition);
        // The position is read when the tap happens, not at bind time, so it still matches the row
        // after inserts or moves that did not rebind it.
        holder.itemView.setOnClickListener(v -> onBrandClick(holder.getAdapterPosition()));
    }

    private void onBrandClick(int position) {
        // getAdapterPosition returns -1 for a row that is being removed or is not yet laid out;
        // such taps are dropped.
        if (position < 0 || position >= items.size()) {
            return;
        }
        int old = selectedPosition;
        selectedPosition = position;
        // Both rows are refreshed: the old one to clear its selected state and the new one to set
        // it. Tapping the brand that is already selected refreshes that row twice and still
        // reports it.
        notifyItemChanged(old);
        notifyItemChanged(position);
        if (clickListener != null) {
            // The middle argument is always 0 here; only the position and the brand carry
            // information.
            clickListener.onItem(position, 0, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BrandHolder extends RecyclerView.ViewHolder {
        final ImageView logo;

        BrandHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_takeout_brand_logo);
        }
    }
}
