/*
 * Shows category items as checkboxes that behave as a single choice. A position-to-checked map
 * drives the checked state and text colour on each bind. Checking or unchecking any box marks only
 * that position checked, redraws every row, and reports the position and item to the listener with
 * action 0. refresh replaces the items and seeds every position as unchecked.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.news.data.CategoryItem;
import util.DrawableUtil;

import app.res2.ColorRes2;
import res.LayoutIds;
import res.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MediaCategoryAdapter extends RecyclerView.Adapter<MediaCategoryAdapter.MediaCategoryViewHolder> {

    private final Context context;
    /**
     * Keys are list positions, not category ids, so entries only stay valid until the next
     * refresh.
     */
    private final ArrayMap<Integer, Boolean> checkedStates = new ArrayMap<>();
    private final List<CategoryItem> items = new ArrayList<>();
    private IndexedDataListener<Object> itemClickListener;

    public MediaCategoryAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public MediaCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.item_media_category, parent, false);
        return new MediaCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaCategoryViewHolder holder, int position) {
        CategoryItem categoryItem = items.get(position);
        if (categoryItem == null) {
            return;
        }

        // A missing key counts as unchecked, because get returns null and TRUE.equals(null) is
        // false.
        boolean isChecked = Boolean.TRUE.equals(checkedStates.get(position));
        holder.checkBox.setText(categoryItem.getName());
        // The old listener is removed before setChecked. Otherwise setting the state on a recycled
        // holder would fire onItemChecked for a stale position and item.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isChecked);
        if (isChecked) {
            holder.checkBox.setTextColor(DrawableUtil.getColor(context, ColorRes2.category_checked));
        } else {
            holder.checkBox.setTextColor(DrawableUtil.getColor(context, ColorRes2.category_normal));
        }

        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked1) -> onItemChecked(position, categoryItem, buttonView, isChecked1));
    }

    /**
     * This runs for both check and uncheck, and isChecked is not read. Tapping the already-checked
     * box unchecks it, and selectPosition then re-checks the same position and reports it again.
     */
    private void onItemChecked(int position, CategoryItem categoryItem, CompoundButton buttonView, boolean isChecked) {
        selectPosition(position);
        if (itemClickListener != null) {
            itemClickListener.onItem(position, 0, categoryItem);
        }
    }

    /**
     * Every stored entry is cleared to false, then the chosen position is set true. A position
     * missing from the map is added. All rows are redrawn so the old and new rows both restyle.
     */
    private void selectPosition(int position) {
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            entry.setValue(false);
        }
        checkedStates.put(position, true);
        notifyDataSetChanged();
    }

    public void setItemClickListener(IndexedDataListener<Object> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rebuilds the checked map with one false entry per item, so no category is checked after a
     * refresh.
     */
    public void refresh(List<CategoryItem> items) {
        this.items.clear();
        this.items.addAll(items);
        this.checkedStates.clear();
        for (int i = 0; i < this.items.size(); i++) {
            this.checkedStates.put(i, false);
        }
        notifyDataSetChanged();
    }

    static class MediaCategoryViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;

        MediaCategoryViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(ViewIds.cb_media_category);
        }
    }
}
