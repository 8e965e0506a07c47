/*
 * Drives one column of a cascading category picker; the same class serves the first level and the
 * lower levels, which differ only in lowerLevel. Rows come from refresh and the highlight from
 * selectedPosition. Taps run through onCategoryClick, which updates the highlight and then reports
 * the tapped category. Many public methods are aliases: every selection setter ends in
 * setSelection and every listener setter ends in setOnItemClickListener, so changes in behaviour
 * belong in those two.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * One level of the mall category lists. A tapped row becomes the selected one and is reported
 * with its position; -1 means no row is selected.
 */
public class MallListCategoryAdapter extends RecyclerView.Adapter<MallListCategoryAdapter.CategoryHolder> {
    private final Context context;
    /**
     * Lower levels are drawn on white, the first level on grey.
     */
    private final boolean lowerLevel;
    private final List<MallLowerCategoryResp> items = new ArrayList<>();
    private IndexedDataListener<MallLowerCategoryResp> clickListener;
    /**
     * Starts at -1, meaning no row is highlighted. refresh leaves it unchanged, so an index kept
     * from an old list highlights the same index in the new one; reset and clearSelection set it
     * back to -1.
     */
    private int selectedPosition = -1;

    public MallListCategoryAdapter(Context context, boolean lowerLevel) {
        this.context = context;
        this.lowerLevel = lowerLevel;
    }

    public void refresh(List<MallLowerCategoryResp> categories) {
        items.clear();
        if (categories != null) {
            items.addAll(categories);
        }
        notifyDataSetChanged();
    }

    /**
     * Not range-checked, and it rebinds every time, even when the value is unchanged; an index
     * with no row simply highlights nothing.
     */
    public void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        setSelection(position);
    }

    public void setSelectedPos(int position) {
        setSelection(position);
    }

    public void clearSelection() {
        setSelection(-1);
    }

    public void clearSelected() {
        clearSelection();
    }

    /**
     * Clears the selection and the rows.
     */
    public void reset() {
        // Set before refresh, so the single rebind that refresh triggers already draws with no
        // selection.
        selectedPosition = -1;
        refresh(null);
    }

    public void setOnItemClickListener(IndexedDataListener<MallLowerCategoryResp> listener) {
        this.clickListener = listener;
    }

    public void setOnCategoryClickListener(IndexedDataListener<MallLowerCategoryResp> listener) {
        setOnItemClickListener(listener);
    }

    public void setOnCategorySelectListener(IndexedDataListener<MallLowerCategoryResp> listener) {
        setOnItemClickListener(listener);
    }

    public void setOnSelectItemListener(IndexedDataListener<MallLowerCategoryResp> listener) {
        setOnItemClickListener(listener);
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_mall_list_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        MallLowerCategoryResp category = items.get(position);
        boolean selected = position == selectedPosition;
        holder.name.setText(category == null ? "" : category.getName());
        holder.name.setTextColor(Color.parseColor(selected ? "#FFFF5F2C" : "#FF333333"));
        // The background is white when the column is a lower level or the row is selected, and
        // grey otherwise. Example: in the first-level column the selected row is white and the
        // others grey; in a lower column every row is white and only the text colour marks the
        // selection.
        holder.itemView.setBackgroundColor(Color.parseColor(lowerLevel || selected ? "#FFFFFFFF" : "#FFF5F5F5"));
        holder.itemView.setOnClickListener(v -> onCategoryClick(holder.getAdapterPosition()));
    }

    /**
     * Positions below 0, including the -1 of a detached holder, and positions past the end are
     * ignored. A tap on row 2 selects it and reports 2, 2 and the category at 2; a tap on the row
     * that is already selected is reported again.
     */
    private void onCategoryClick(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        setSelection(position);
        if (clickListener != null) {
            clickListener.onItem(position, position, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CategoryHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_mall_list_category_name);
        }
    }
}
