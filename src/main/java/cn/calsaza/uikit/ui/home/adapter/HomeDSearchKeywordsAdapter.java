/*
 * Shows hot search words, one RecyclerView row each, from its own copy of the list, which refresh
 * replaces wholesale. Binding sets the word text and a click lambda. The click skips null entries
 * and fast repeats, then passes the position and the word's URL to the listener if one is set.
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
import cn.calsaza.nativeui.server.resp.HotSearchResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

import app.listener.IndexedDataListener;

/**
 * The hot search words in a row under the skin-D home's search bar. A tap reports the word's URL.
 */
public class HomeDSearchKeywordsAdapter extends RecyclerView.Adapter<HomeDSearchKeywordsAdapter.KeywordViewHolder> {

    private final Context context;
    private final List<HotSearchResp> keywords = new ArrayList<>();
    private IndexedDataListener<String> keywordListener;

    public HomeDSearchKeywordsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public KeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KeywordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_d_search_keyword, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull KeywordViewHolder holder, int position) {
        HotSearchResp keyword = keywords.get(position);
        // A null entry shows an empty label, so a recycled view does not keep the previous word.
        holder.keywordView.setText(keyword == null ? "" : keyword.getKeyword());
        holder.itemView.setOnClickListener(v -> onKeywordClick(holder, position, keyword));
    }

    private void onKeywordClick(KeywordViewHolder holder, int position, HotSearchResp keyword) {
        // A null entry has no URL to report, so its tap does nothing; taps flagged as too fast are
        // dropped too.
        if (keyword == null || CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (keywordListener != null) {
            // The position goes in the first argument and 0 in the second.
            keywordListener.onItem(position, 0, keyword.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    public void refresh(List<HotSearchResp> data) {
        keywords.clear();
        // A null list leaves the row empty; this adapter has no placeholder.
        if (data != null) {
            keywords.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnClickKeywordListener(IndexedDataListener<String> keywordListener) {
        this.keywordListener = keywordListener;
    }

    static class KeywordViewHolder extends RecyclerView.ViewHolder {
        private final TextView keywordView;

        KeywordViewHolder(@NonNull View itemView) {
            super(itemView);
            keywordView = itemView.findViewById(R.id.tv_keyword);
        }
    }
}
