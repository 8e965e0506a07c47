/*
 * Lists hot search keywords taken from HotSearchResp. A tapped keyword goes to the listener with
 * its row position and 0 as the second argument. KeywordHolder, a single-TextView row, is also
 * inflated by ResoldLevelHotTagAdapter.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * <p>Description 二手分类页的热门搜索词；点击回传该词<p>
 */
public class ResoldLevel1HotSearchAdapter extends RecyclerView.Adapter<ResoldLevel1HotSearchAdapter.KeywordHolder> {

    private final Context context;
    private final List<HotSearchResp> keywords = new ArrayList<>();
    private IndexedDataListener<String> clickListener;

    public ResoldLevel1HotSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list clears the keywords, and every row is redrawn.
     */
    public void refresh(List<HotSearchResp> newKeywords) {
        keywords.clear();
        if (newKeywords != null) {
            keywords.addAll(newKeywords);
        }
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public KeywordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_resold_keyword, parent, false);
        return new KeywordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KeywordHolder holder, int position) {
        // The click captures the keyword text, not the response object, so the listener gets
        // exactly the text shown.
        String keyword = keywords.get(position).getKeyword();
        holder.keywordText.setText(keyword);
        holder.keywordText.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(holder.keywordText)) {
                return;
            }
            if (clickListener != null) {
                // The position is read at tap time. Fast repeat taps were already dropped above.
                clickListener.onItem(holder.getAdapterPosition(), 0, keyword);
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    static class KeywordHolder extends RecyclerView.ViewHolder {

        final TextView keywordText;

        KeywordHolder(@NonNull View itemView) {
            super(itemView);
            keywordText = itemView.findViewById(R.id.tv_keyword);
        }
    }
}
