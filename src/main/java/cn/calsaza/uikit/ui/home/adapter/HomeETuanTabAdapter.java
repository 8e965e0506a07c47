/*
 * Shows tab titles and keeps one selected index, which decides the typeface and colour in
 * onBindViewHolder. A tap moves the selection by rebinding just the old and new rows, then reports
 * the title. refresh resets the selection to the first title.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

import app.listener.IndexedDataListener;

/**
 * The group-buy tab titles of the skin-E home, one column each. The tapped title becomes the
 * selected one (bold, highlighted) and is reported with its position.
 */
public class HomeETuanTabAdapter extends RecyclerView.Adapter<HomeETuanTabAdapter.TabViewHolder> {

    private final Context context;
    private final List<String> titles = new ArrayList<>();
    /**
     * An index into titles, set to 0 after each refresh even when the list is empty.
     */
    private int selectedPosition = 0;
    private IndexedDataListener<String> clickListener;

    public HomeETuanTabAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_e_tuan_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        String title = titles.get(position);
        boolean selected = position == selectedPosition;
        holder.titleView.setText(title);
        holder.titleView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Selected and unselected titles each get one fixed colour; both are set on every bind, so
        // recycled rows do not keep the wrong one.
        holder.titleView.setTextColor(selected ? Color.parseColor("#FF3B30") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(v -> onTabClick(holder, position, title));
    }

    private void onTabClick(TabViewHolder holder, int position, String title) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        // Tapping the selected tab again rebinds nothing but is still reported, so the listener
        // also sees repeat taps.
        if (position != selectedPosition) {
            int oldPosition = selectedPosition;
            selectedPosition = position;
            // Only the two rows whose look changes are rebound: moving from 2 to 4 rebinds rows 2
            // and 4.
            notifyItemChanged(oldPosition);
            notifyItemChanged(position);
        }
        if (clickListener != null) {
            // The data passed is the title text itself, not a URL.
            clickListener.onItem(position, 0, title);
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Replaces the titles; the first one is selected.
     */
    public void refresh(List<String> data) {
        titles.clear();
        if (data != null) {
            titles.addAll(data);
        }
        // Reset before the redraw, so the first title is bold after every refresh whatever was
        // selected before.
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
