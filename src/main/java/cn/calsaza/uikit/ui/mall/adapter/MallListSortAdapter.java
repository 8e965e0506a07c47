/*
 * Shows sort options as a single-choice list of CheckedTextView rows, with one selected index that
 * starts at the first row. A tap first moves the selection through selectItem, then passes the
 * position and its SelectionParam to the listener. selectItem can also be called directly to
 * change the highlight without the listener being told. Data arrives through refresh or
 * appendData.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.SelectionParam;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.ViewIds;
import res.LayoutIds;

import util.DrawableUtil;

public class MallListSortAdapter extends RecyclerView.Adapter<MallListSortAdapter.SortHolder> {

    private Context context;

    private final List<SelectionParam> items = new ArrayList<>();
    /**
     * Index of the highlighted row. refresh does not reset it, so after new data arrives the row
     * at the same index stays selected.
     */
    private int selectedPosition = 0;
    private int previousPosition = 0;

    private IndexedDataListener<SelectionParam> clickListener;

    public MallListSortAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is ignored. The first page triggers a full notify; later pages trigger a
     * range insert starting at the old size.
     */
    public void appendData(List<SelectionParam> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(params);
            notifyDataSetChanged();
        } else {
            items.addAll(params);
            notifyItemRangeInserted(items.size() - params.size(), params.size());
        }
    }

    public void applyTextConfig(@NonNull TextSiteConfigResp config) {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {

        SelectionParam param = items.get(position);
        if (param == null) {
            return;
        }

        holder.nameView.setText(param.getName());

        // Each bind sets the whole selected or unselected state, because a recycled holder may
        // still show the other state.
        holder.bindState(context, selectedPosition == position);

        holder.nameView.setOnClickListener(v -> onItemClick(position, param, v));

    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.recycler_item_mall_list_sort, parent, false);
        return new SortHolder(itemView);
    }

    /**
     * The highlight is moved before the listener runs, so the listener is called after the new
     * selection has been requested.
     */
    private void onItemClick(int position, SelectionParam param, View v) {

        selectItem(position);

        if (clickListener != null) {
            clickListener.onItem(position, 0, param);
        }

    }

    /**
     * Reselecting the current row does nothing. Otherwise only the old and new rows are notified,
     * so moving from 0 to 2 rebinds just rows 0 and 2.
     */
    public void selectItem(int position) {
        if (selectedPosition == position) {
            return;
        }
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    public void setOnClickItemListener(IndexedDataListener<SelectionParam> clickListener) {
        this.clickListener = clickListener;
    }

    public void refresh(List<SelectionParam> data) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(data);
    }

    static class SortHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final CheckedTextView nameView;

        public SortHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            nameView = itemView.findViewById(ViewIds.ctv_sort_name);
        }

        /**
         * The selected state uses the bold default typeface, its own text color and a trailing
         * check drawable. The unselected state restores the regular typeface, the other color and
         * no drawable.
         */
        void bindState(Context context, boolean selected) {
            nameView.setChecked(selected);
            if (selected) {
                nameView.setTextColor(Color.parseColor("#FFF72A34"));
                nameView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        DrawableUtil.getDrawable(context, DrawableIds.ic_sort_selected), null);
            } else {
                nameView.setTextColor(Color.parseColor("#FF333333"));
                nameView.getPaint().setTypeface(Typeface.DEFAULT);
                nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        }

    }

}
