/*
 * Shows search keywords as checkable text rows. The row whose position equals selectedPosition
 * gets the selected color and a visible indicator, and every other row gets the normal color with
 * the indicator hidden. A row tap only forwards its position and keyword to the
 * OnKeywordClickListener, and the highlight follows selectedPosition alone.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.SearchKeywords;

import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import util.DrawableUtil;

public class SearchKeywordsAdapter extends RecyclerView.Adapter<SearchKeywordsAdapter.KeywordViewHolder> {

    static class KeywordViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final CheckedTextView textView;
        private final View checkView;

        KeywordViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            textView = itemView.findViewById(IdRes.tv_keyword);
            checkView = itemView.findViewById(IdRes.view_keyword_indicator);
        }
    }

    public interface OnKeywordClickListener {
        void onKeywordSelected(int position, SearchKeywords keyword);
    }

    private OnKeywordClickListener listener;

    private int selectedPosition;

    private List<SearchKeywords> keywords;

    private Context context;

    @NonNull
    @Override
    public KeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeps the parent's context so that onBindViewHolder can resolve the keyword colors
        // through DrawableUtil, which means binding depends on a holder having been created first.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_search_keyword, parent, false);
        return new KeywordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KeywordViewHolder holder, int position) {
        SearchKeywords keyword = keywords.get(position);
        if (keyword == null) {
            return;
        }
        holder.textView.setText(keyword.getKeyword());
        holder.rootView.setOnClickListener((v) -> onKeywordClicked(position, keyword, v));
        // Both branches set the color and the visibility, because a recycled row keeps whatever an
        // earlier bind left on it.
        if (position == selectedPosition) {
            holder.textView.setTextColor(DrawableUtil.getColor(context, ColorRes2.color_keyword_selected));
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setTextColor(DrawableUtil.getColor(context, ColorRes2.color_keyword_normal));
            holder.checkView.setVisibility(View.GONE);
        }
    }

    private void onKeywordClicked(int position, SearchKeywords keyword, View v) {
        if (listener != null) {
            listener.onKeywordSelected(position, keyword);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind ever reads from it.
        return keywords == null ? 0 : keywords.size();
    }
}
