/*
 * Lists short-job search posts in the same item_short_job row layout, showing the item's username
 * in the contact field next to the title, phone and publish date. Items accumulate through
 * appendItems, and refresh clears the list and reloads it. Tapping a row sends the position and
 * the item to the listener set through setOnClickItemListener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

public class ShortJobSearchAdapter extends RecyclerView.Adapter<ShortJobSearchAdapter.SearchViewHolder> {

    private final List<RecruitGeneralLaborJobSearchResp> items = new ArrayList<>();

    private final Context context;

    public ShortJobSearchAdapter(Context context) {
        // Only the application context is kept, and onCreateViewHolder inflates rows with it.
        this.context = context.getApplicationContext();
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView titleView;
        private final TextView usernameView;
        private final TextView phoneView;
        private final TextView dateView;

        SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(IdRes.tv_short_job_title);
            // Reuses the contact view id of the shared layout to show the username.
            usernameView = itemView.findViewById(IdRes.tv_short_job_contact);
            phoneView = itemView.findViewById(IdRes.tv_short_job_phone);
            dateView = itemView.findViewById(IdRes.tv_short_job_publish_date);
        }
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_short_job, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        // Null items are skipped without touching the holder.
        final RecruitGeneralLaborJobSearchResp data = items.get(position);
        if (data == null) {
            return;
        }
        holder.titleView.setText(data.getTitle());
        holder.usernameView.setText(data.getUsername());
        holder.phoneView.setText(data.getPhone());
        holder.dateView.setText(data.getPublishDate());
        holder.rootView.setOnClickListener((v) -> onItemClicked(holder, position, data, v));
    }

    private IndexedDataListener<RecruitGeneralLaborJobSearchResp> itemClickListener;

    /**
     * A tap is dropped when CommonUtil.isFastClick returns true for the row. With a listener set,
     * the listener receives the position, a fixed 0 and the item.
     */
    private void onItemClicked(SearchViewHolder holder, int position, RecruitGeneralLaborJobSearchResp data, View v) {
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItem(position, 0, data);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Does nothing for null or empty input. The first batch triggers a full redraw, and later
     * batches report an insert starting at the old size: 5 existing plus 3 new gives a start of 8
     * - 3 = 5 and a count of 3.
     */
    public void appendItems(List<RecruitGeneralLaborJobSearchResp> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(datas);
            notifyDataSetChanged();
        } else {
            items.addAll(datas);
            notifyItemRangeInserted(items.size() - datas.size(), datas.size());
        }
    }

    /**
     * Announces the clear only when there was something to remove, then reuses appendItems for the
     * new data.
     */
    public void refresh(List<RecruitGeneralLaborJobSearchResp> datas) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(datas);
    }

    public void setOnClickItemListener(IndexedDataListener<RecruitGeneralLaborJobSearchResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
