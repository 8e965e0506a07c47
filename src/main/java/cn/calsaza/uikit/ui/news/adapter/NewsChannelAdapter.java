/*
 * Lists channel titles as plain text rows. Each row reports its position, action 0 and title to
 * the listener when tapped. refresh replaces the whole list and redraws every row. No selection or
 * other per-row state is kept.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import res.LayoutIds;
import res.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class NewsChannelAdapter extends RecyclerView.Adapter<NewsChannelAdapter.NewsChannelViewHolder> {

    private final Context context;
    private final List<String> items = new ArrayList<>();
    private IndexedDataListener<String> itemClickListener;

    public NewsChannelAdapter(Context context) {
        // Stores the application context, which is the only context used for inflating rows.
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public NewsChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.item_news_channel, parent, false);
        return new NewsChannelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsChannelViewHolder holder, int position) {
        String title = items.get(position);
        // A null title returns early, so the recycled row keeps its earlier text and click
        // listener.
        if (title == null) {
            return;
        }

        holder.titleView.setText(title);
        // The position and title are captured at bind time and passed as they were then.
        holder.rootView.setOnClickListener(v -> onItemClick(position, title, v));
    }

    private void onItemClick(int position, String title, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItem(position, 0, title);
        }
    }

    public void setItemClickListener(IndexedDataListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the given list into the adapter's own list. Later changes to the caller's list do not
     * show until the next refresh.
     */
    public void refresh(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    static class NewsChannelViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView titleView;

        NewsChannelViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.titleView = itemView.findViewById(ViewIds.tv_channel);
        }
    }
}
