/*
 * Lists sort categories by name and highlights the last tapped index until clearSelection resets
 * it to -1. A tap stores the index, redraws all rows and then tells the listener.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import cn.calsaza.uikit.model.TakeoutSortCategory;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Rows of the takeout sort menu. The tapped row is highlighted until clearSelection.
 */
public class TakeoutSortCategoryAdapter extends RecyclerView.Adapter<TakeoutSortCategoryAdapter.SortHolder> {
    private final Context context;
    private final List<TakeoutSortCategory> items = new ArrayList<>();
    private IndexedDataListener<TakeoutSortCategory> clickListener;
    /**
     * -1 means no row is highlighted. refresh does not reset this index, so after new data the
     * highlight stays on the same index.
     */
    private int selectedPosition = -1;

    public TakeoutSortCategoryAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<TakeoutSortCategory> categories) {
        items.clear();
        if (categories != null) {
            items.addAll(categories);
        }
        // Full redraw, since both the count and the contents may change.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnCategoryClickListener(IndexedDataListener<TakeoutSortCategory> listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_takeout_sort_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        TakeoutSortCategory category = items.get(position);
        holder.name.setText(category == null ? "" : category.getCategoryName());
        // The highlight uses the same ARGB value as the delivery tags; other rows use #FF333333.
        holder.name.setTextColor(Color.parseColor(position == selectedPosition ? "#FFFFA800" : "#FF333333"));
        holder.itemView.setOnClickListener(v -> onCategoryClick(holder.getAdapterPosition()));
    }

    private void onCategoryClick(int position) {
        // Guards against -1, which rows being removed report.
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedPosition = position;
        // notifyDataSetChanged repaints both the old and the new highlight, because the old index
        // is not kept.
        notifyDataSetChanged();
        if (clickListener != null) {
            // Here the row index is the second argument and 0 is the first, the reverse of the
            // other takeout adapters, so listeners must read it from the second slot. Example:
            // tapping row 3 calls onItem(0, 3, category).
            clickListener.onItem(0, position, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SortHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SortHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_takeout_sort_category_name);
        }
    }
}
