/*
 * Shows one headline per news item in a list and reports taps through an IndexedDataListener.
 * refresh replaces the list and redraws every row, and onBindViewHolder sets each row's title and
 * click handler. The listener is read when a row is tapped, not when it is bound, so it can be set
 * before or after the data arrives.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import cn.calsaza.nativeui.server.resp.MallNewsResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Headline rows of the mall news group. A tap reports the news item.
 */
public class MallNewsTitleAdapter extends RecyclerView.Adapter<MallNewsTitleAdapter.TitleHolder> {
    private final Context context;
    /**
     * The adapter's own list; refresh clears and refills it, so later changes to the caller's list
     * do not reach the rows.
     */
    private final List<MallNewsResp> items = new ArrayList<>();
    private IndexedDataListener<MallNewsResp> clickListener;

    public MallNewsTitleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null leaves the list empty; notifyDataSetChanged redraws every row, since old and new items
     * are not compared.
     */
    public void refresh(List<MallNewsResp> news) {
        items.clear();
        if (news != null) {
            items.addAll(news);
        }
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<MallNewsResp> listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public TitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_mall_news_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TitleHolder holder, int position) {
        MallNewsResp news = items.get(position);
        // A null entry binds nothing and sets no new click handler on the holder.
        if (news == null) {
            return;
        }
        holder.title.setText(news.getTitle());
        // The news is captured at bind time, but the position is read from the holder at tap time,
        // so it follows later inserts and moves; it is NO_POSITION (-1) once the row has left the
        // adapter.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItem(holder.getAdapterPosition(), 0, news);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TitleHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_mall_news_title);
        }
    }
}
