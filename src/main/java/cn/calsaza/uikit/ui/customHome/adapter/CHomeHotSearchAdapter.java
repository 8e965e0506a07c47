/*
 * Shows hot-search keywords as a RecyclerView list of tappable chips. Callers load data with
 * refresh or appendHotSearches. They may also set a search-bar config, whose text and background
 * colors are read each time a row binds. Setting the config rebinds every row. A tap that is not
 * treated as a double click reports the row index, 0 and the item's URL to the listener registered
 * through setOnClickItemListener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchBarResp;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeHotSearchBinding;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import util.DrawableUtil;

public class CHomeHotSearchAdapter extends RecyclerView.Adapter<CHomeHotSearchAdapter.HotSearchHolder> {
    private final List<HotSearchResp> hotSearchList = new ArrayList<>();
    private CustomHomeSearchBarResp searchBarConfig;
    private IndexedDataListener<String> itemClickListener;
    private final Context context;

    public CHomeHotSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * The double-click check runs against the keyword view; when it fires, the tap is dropped
     * before the listener is reached.
     */
    private void onItemClick(HotSearchHolder holder, int position, HotSearchResp resp, View view) {
        if (CommonUtil.isDoubleClick(holder.binding.tvKeyword)) return;
        if (null != itemClickListener) {
            itemClickListener.onItem(position, 0, resp.getUrl());
        }
    }

    /**
     * Null or empty input is ignored. Filling an empty list announces a full data change.
     * Otherwise only the new tail is announced: with 4 items held and 3 appended, this calls
     * notifyItemRangeInserted(4, 3).
     */
    public void appendHotSearches(List<HotSearchResp> hotSearches) {
        if (null != hotSearches && !hotSearches.isEmpty()) {
            if (hotSearchList.isEmpty()) {
                hotSearchList.addAll(hotSearches);
                notifyDataSetChanged();
            } else {
                hotSearchList.addAll(hotSearches);
                notifyItemRangeInserted(hotSearchList.size() - hotSearches.size(), hotSearches.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HotSearchHolder holder, int position) {
        HotSearchResp resp = hotSearchList.get(position);
        if (null != resp && !TextUtils.isEmpty(resp.getKeyword())) {
            holder.binding.tvKeyword.setText(resp.getKeyword());
            // Text color changes only when the config supplies one, so without it the chip keeps
            // whatever color the view already has.
            if (null != searchBarConfig && !TextUtils.isEmpty(searchBarConfig.getHotKeywordsTextColor())) {
                holder.binding.tvKeyword.setTextColor(Color.parseColor(searchBarConfig.getHotKeywordsTextColor()));
            }
            if (null != searchBarConfig && !TextUtils.isEmpty(searchBarConfig.getHotKeywordsBgColor())) {
                // A configured background color is combined with the configured alpha and drawn as
                // a solid shape with radius 9.5. Without a config color, the chip falls back to
                // translucent white with the same radius.
                int bgColor = DrawableUtil.getAlphaColor(searchBarConfig.getHotKeywordsBgAlpha(), searchBarConfig.getHotKeywordsBgColor());
                Drawable bgDrawable = DrawableUtil.createSolidDrawable(context, bgColor, 0, 0, 9.5f);
                holder.binding.tvKeyword.setBackground(bgDrawable);
            } else {
                Drawable bgDrawable = DrawableUtil.createSolidDrawable(context, "#99FFFFFF", 0, "", 9.5f);
                holder.binding.tvKeyword.setBackground(bgDrawable);
            }
            // The click handler captures this bind's position and item, so the index it reports is
            // only refreshed by a rebind.
            holder.binding.tvKeyword.setOnClickListener(view -> onItemClick(holder, position, resp, view));
        } else {
            holder.binding.tvKeyword.setText(null);
            holder.binding.tvKeyword.setBackground(null);
            holder.binding.tvKeyword.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public HotSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotSearchHolder(RecyclerItemCustomHomeHotSearchBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        return hotSearchList.size();
    }

    /**
     * Storing the config and then notifying a full change makes every visible chip rebind with the
     * new colors.
     */
    public void setSearchBarConfig(@NonNull CustomHomeSearchBarResp resp) {
        this.searchBarConfig = resp;
        notifyDataSetChanged();
    }

    /**
     * A non-empty list is cleared and announced first. The append that follows then sees an empty
     * list and reports a full data change.
     */
    public void refresh(List<HotSearchResp> hotSearches) {
        if (!hotSearchList.isEmpty()) {
            hotSearchList.clear();
            notifyDataSetChanged();
        }
        appendHotSearches(hotSearches);
    }

    public void setTextSiteConfig(TextSiteConfigResp resp) {
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickItemListener) {
        this.itemClickListener = clickItemListener;
    }

    static class HotSearchHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeHotSearchBinding binding;

        public HotSearchHolder(@NonNull RecyclerItemCustomHomeHotSearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
