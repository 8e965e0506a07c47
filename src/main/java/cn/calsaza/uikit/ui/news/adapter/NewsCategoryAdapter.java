/*
 * Shows category titles with at most one selected at a time, tracked by index in selectedPosition.
 * A tap selects that row and reports its position, action 0 and title to the listener. Selection
 * and rename changes send only small Bundle payloads, "refreshSelectStatus" or
 * "refreshCategoryName", to the affected rows. The payload bind restyles or re-labels a row
 * without a full rebind. A full bind sets edge padding, title and the selected or normal style
 * from selectedPosition.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import util.DensityUtil;
import util.DrawableUtil;

import app.res2.ColorRes2;
import res.LayoutIds;
import res.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class NewsCategoryAdapter extends RecyclerView.Adapter<NewsCategoryAdapter.NewsCategoryViewHolder> {

    private final Context context;
    private final List<String> items = new ArrayList<>();
    private IndexedDataListener<String> itemClickListener;
    private int selectedPosition = -1; // 记录当前选中位置

    public NewsCategoryAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public NewsCategoryAdapter.NewsCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.item_news_category, parent, false);
        return new NewsCategoryAdapter.NewsCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCategoryViewHolder holder, int position) {
        String title = items.get(position);
        if (title == null)
            return;

        // The first row gets a 16dp start padding and the last row a 16dp end padding. Other edges
        // get 12dp. A single-item list gets 16dp on both sides.
        int startPadding = position == 0 ? DensityUtil.dpToPx(this.context, 16f) : DensityUtil.dpToPx(this.context, 12f);
        int endPadding = position == getItemCount() - 1 ? DensityUtil.dpToPx(this.context, 16f) : DensityUtil.dpToPx(this.context, 12f);
        holder.container.setPaddingRelative(
                startPadding,
                holder.container.getPaddingTop(),
                endPadding,
                holder.container.getPaddingBottom()
        );

        holder.checkBox.setText(title);
        // Style comes from selectedPosition, so a full rebind agrees with earlier payload updates.
        boolean isSelected = position == this.selectedPosition;
        if (isSelected) {
            holder.applySelectedStyle(context);
        } else {
            holder.applyNormalStyle(context);
        }

        // The lambda captures the bind-time position and title.
        holder.rootView.setOnClickListener(v -> onItemClick(position, title, v));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCategoryViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payloads means a full redraw was requested, so the full bind runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        for (Object payload : payloads) {
        // RecyclerView may deliver several queued payloads at once, so each is processed in order.
        // Each payload is cast to Bundle, which matches what this class posts.
        Bundle bundle = (Bundle) payload;
        for (String key : bundle.keySet()) {
            switch (key) {
                case "refreshCategoryName": {
                    // The name is taken from items, not from the bundle, so the row shows the
                    // value stored by updateName.
                    String name = this.items.get(position);
                    holder.checkBox.setText(name);
                    break;
                }

                case "refreshSelectStatus": {
                    // The boolean in the bundle, not selectedPosition, decides the style here.
                    boolean isChecked = bundle.getBoolean(key);
                    if (isChecked) {
                        holder.applySelectedStyle(context);
                    } else {
                        holder.applyNormalStyle(context);
                    }
                    break;
                }
            }
        }
        }
    }

    private void onItemClick(int position, String title, View v) {
        // The selection is updated before the listener hears of it. If the position is already
        // selected, nothing is redrawn, but the listener is still called.
        selectPosition(position);
        if (itemClickListener != null) {
            itemClickListener.onItem(position, 0, title);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * selectedPosition is not reset, so after new data the same index, if still in range, is drawn
     * as selected.
     */
    public void refresh(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Posts a false payload for the old row and a true payload for the new one, and only one row
     * stays selected. Example: selected 2, then selectPosition(5) sends false to row 2 and true to
     * row 5, and 5 is stored. An out-of-range position clears the selection to -1.
     */
    public void selectPosition(int newPosition) {
        if (newPosition == selectedPosition) return;

        // 取消旧选中
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("refreshSelectStatus", false);
            notifyItemChanged(this.selectedPosition, bundle);
            this.selectedPosition = -1;
        }

        // 设置新选中
        if (newPosition >= 0 && newPosition < items.size()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("refreshSelectStatus", true);
            notifyItemChanged(newPosition, bundle);
            this.selectedPosition = newPosition;
        }
    }

    /**
     * Positions outside the list are ignored. Otherwise the stored name is replaced, and only that
     * row gets a rename payload instead of a full rebind.
     */
    public void updateName(int position, String name) {
        if (position < 0 || position >= this.items.size()) {
            return;
        }

        this.items.set(position, name);

        Bundle bundle = new Bundle();
        bundle.putString("refreshCategoryName", name);
        notifyItemChanged(position, bundle);
    }

    public void setItemClickListener(IndexedDataListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class NewsCategoryViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ViewGroup container;
        private final CheckBox checkBox;

        NewsCategoryViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.container = itemView.findViewById(ViewIds.layout_category);
            this.checkBox = itemView.findViewById(ViewIds.cb_category);
        }

        /**
         * Selected style: checked, bold, 16sp, in the selected colour. Normal style: unchecked,
         * regular weight, 15sp, in the unselected colour.
         */
        void applySelectedStyle(Context context) {
            checkBox.setTextColor(DrawableUtil.getColor(context, ColorRes2.category_selected));
            checkBox.setChecked(true);
            checkBox.setTypeface(Typeface.DEFAULT_BOLD);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        }

        void applyNormalStyle(Context context) {
            checkBox.setTextColor(DrawableUtil.getColor(context, ColorRes2.category_unselected));
            checkBox.setChecked(false);
            checkBox.setTypeface(Typeface.DEFAULT);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        }
    }
}
