/*
 * Drives one column of a cascading area picker, the area counterpart of the category columns.
 * lowerLevel picks the background scheme, selectedPosition marks one row, and a tap selects a row
 * and reports its area. setSelected and resetSelected route to setSelectedPosition, and clear
 * empties both the rows and the selection.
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

import cn.calsaza.nativeui.server.resp.AreaParamResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * One level of the mall area lists. A tapped row becomes the selected one and is reported with
 * its position; -1 means no row is selected.
 */
public class MallListFirstAreaAdapter extends RecyclerView.Adapter<MallListFirstAreaAdapter.AreaHolder> {
    private final Context context;
    /**
     * Lower levels are drawn on white, the first level on grey.
     */
    private final boolean lowerLevel;
    private final List<AreaParamResp> items = new ArrayList<>();
    private IndexedDataListener<AreaParamResp> clickListener;
    /**
     * -1 means no row is highlighted. refresh keeps the value, so after new areas arrive the same
     * index stays highlighted unless clear or resetSelected runs.
     */
    private int selectedPosition = -1;

    public MallListFirstAreaAdapter(Context context, boolean lowerLevel) {
        this.context = context;
        this.lowerLevel = lowerLevel;
    }

    public void refresh(List<AreaParamResp> areas) {
        items.clear();
        if (areas != null) {
            items.addAll(areas);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // Reset before refresh, so the one rebind that refresh triggers already draws without a
        // highlight.
        selectedPosition = -1;
        refresh(null);
    }

    /**
     * Not range-checked, and it rebinds every time; an index with no row highlights nothing.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        setSelectedPosition(position);
    }

    public void resetSelected() {
        setSelectedPosition(-1);
    }

    public void setOnItemClickListener(IndexedDataListener<AreaParamResp> listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public AreaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AreaHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_mall_list_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AreaHolder holder, int position) {
        AreaParamResp area = items.get(position);
        boolean selected = position == selectedPosition;
        holder.name.setText(area == null ? "" : area.getName());
        holder.name.setTextColor(Color.parseColor(selected ? "#FFFF5F2C" : "#FF333333"));
        // White when the column is a lower level or the row is selected; grey for unselected rows
        // of the first level.
        holder.itemView.setBackgroundColor(Color.parseColor(lowerLevel || selected ? "#FFFFFFFF" : "#FFF5F5F5"));
        holder.itemView.setOnClickListener(v -> onAreaClick(holder.getAdapterPosition()));
    }

    /**
     * Rejects the -1 of a detached holder and any index past the end. The highlight is updated
     * before the listener runs; a tap on row 1 reports 1, 1 and the area at 1.
     */
    private void onAreaClick(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        setSelectedPosition(position);
        if (clickListener != null) {
            clickListener.onItem(position, position, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class AreaHolder extends RecyclerView.ViewHolder {
        final TextView name;

        AreaHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_mall_list_category_name);
        }
    }
}
