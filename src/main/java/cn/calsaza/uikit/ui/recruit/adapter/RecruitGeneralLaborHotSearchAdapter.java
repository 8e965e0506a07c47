/*
 * Shows hot-search keywords as text rows, and a tap sends the keyword and its position to the
 * listener with action 0. There is no placeholder row, so an empty list gives zero rows. refresh
 * empties the list and then calls appendItems, which does a full refresh on the first fill and a
 * range insert after that.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import res.IdRes;
import res.LayoutIds;

public class RecruitGeneralLaborHotSearchAdapter extends RecyclerView.Adapter<RecruitGeneralLaborHotSearchAdapter.HotSearchViewHolder> {

    /**
     * Keyword list. Null or empty entries are allowed and are shown blank and not clickable.
     */
    private List<String> items;
    private IndexedDataListener<String> clickListener;
    private Context context;

    public RecruitGeneralLaborHotSearchAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }

    private void onItemClick(HotSearchViewHolder holder, int position, String item, View v) {

        // Taps repeated too quickly on the same row are dropped.
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }

        if (clickListener != null) {
            clickListener.onItem(position, 0, item);
        }

    }

    public void appendItems(List<String> appendItems) {

        if (appendItems == null || appendItems.isEmpty()) {
            return;
        }

        // Example of a later append: with 4 keywords, appending 2 inserts at position 4 with a
        // count of 2.
        if (items.isEmpty()) {
            items.addAll(appendItems);
            notifyDataSetChanged();
        } else {
            items.addAll(appendItems);
            notifyItemRangeInserted(items.size() - appendItems.size(), appendItems.size());
        }

    }

    @Override
    public void onBindViewHolder(@NonNull HotSearchViewHolder holder, int position) {

        String item = items.get(position);
        // An empty keyword clears the text and click listener left by any earlier bind.
        if (TextUtils.isEmpty(item)) {
            holder.keywordView.setText("");
            holder.itemView.setOnClickListener(null);
            return;

        }

        holder.keywordView.setText(item);

        // The lambda captures the position and keyword of this bind.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, item, v));

    }

    @NonNull
    @Override
    public HotSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View viewItem = LayoutInflater.from(context).inflate(LayoutIds.itemHotSearch, parent, false);
        return new HotSearchViewHolder(viewItem);

    }

    @Override
    public int getItemCount() {
        // Returns zero for an empty list, because this adapter adds no placeholder row.
        return items.size();
    }

    public void refresh(List<String> refreshItems) {

        // The list is cleared and notified only when it holds data, and appendItems then adds the
        // new keywords.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(refreshItems);
    }

    public void setOnClickItemListener(IndexedDataListener<String> dataItemListener) {
        this.clickListener = dataItemListener;
    }

    static class HotSearchViewHolder extends RecyclerView.ViewHolder {

        private final TextView keywordView;

        /**
         * This package-private field hides ViewHolder's own itemView and is read by the fast-click
         * check.
         */
        final View itemView;

        public HotSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            keywordView = itemView.findViewById(IdRes.keyword);
        }
    }

}
