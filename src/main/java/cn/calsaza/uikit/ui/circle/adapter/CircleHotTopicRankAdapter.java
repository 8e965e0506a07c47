/*
 * Shows the top three hot topics as a ranking, or one "no data" row when the list is empty. View
 * type -1 marks the empty state and selects NoDataHolder in both creation and binding. Other rows
 * get a RankHolder with a rank icon chosen by position, the formatted title and an optional hot
 * count. refresh swaps in new data through appendTopics, setSiteConfig supplies the texts, and a
 * tap passes the topic URL to the listener.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res2.StringRes;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import java.util.ArrayList;
import java.util.List;

public class CircleHotTopicRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private String noDataText, topicFormat;

    /**
     * The list may hold more than three topics; only the first three are shown.
     */
    private final List<CircleTopicResp> topics = new ArrayList<>();
    private IndexedDataListener<String> itemClickListener;

    public CircleHotTopicRankAdapter(Context context) {
        this.context = context;
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Reports type 0 with the topic URL as data.
     */
    private void onTopicClick(RankHolder holder, int position, CircleTopicResp item, View v) {
        // 频繁点击时不重复响应
        if (CommonUtil.isFastClick(holder.root)) return;
        if (itemClickListener != null) itemClickListener.onItem(position, 0, item.getUrl());
    }

    /**
     * A first batch into an empty list triggers a full refresh, which also replaces the no-data
     * row. Later batches are announced as inserted from the old size onward.
     */
    private void appendTopics(List<CircleTopicResp> data) {
        if (data == null || data.isEmpty()) return;
        if (topics.isEmpty()) {
            topics.addAll(data);
            notifyDataSetChanged();
        } else {
            topics.addAll(data);
            notifyItemRangeInserted(topics.size() - data.size(), data.size());
        }
    }

    public void setSiteConfig(TextSiteConfigResp config) {
        // Without a config, both texts fall back to bundled strings.
        noDataText = config == null ?
                DrawableUtil.getString(context, StringRes.stringNoData) :
                config.getTextNoData();
        topicFormat = config == null ?
                context.getString(StringRes.stringTopicName) :
                config.getTextTopicName();
        notifyDataSetChanged();
    }

    public void setItemClickListener(IndexedDataListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Never more than three rows, matching the three rank icons in setRankIcon; an empty list
        // still yields one row for the no-data text.
        return topics.isEmpty() ? 1 : Math.min(3, topics.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (topics.isEmpty()) return -1;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Must agree with onCreateViewHolder: type -1 means the holder is a NoDataHolder,
        // otherwise it is a RankHolder.
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        CircleTopicResp item = topics.get(position);
        if (item == null) return;
        RankHolder rankHolder = (RankHolder) holder;
        // Every shown position is 0, 1 or 2, so this call resets the icon on recycled holders.
        rankHolder.setRankIcon(position);
        rankHolder.titleView.setText(String.format(topicFormat, item.getTitle()));
        // A hot count that is null, empty or the text "0" hides the count view; any other value is
        // shown as given.
        if (item.getHotCount() == null || TextUtils.isEmpty(item.getHotCount()) || "0".equals(item.getHotCount())) {
            rankHolder.hotCountView.setVisibility(View.GONE);
        } else {
            rankHolder.hotCountView.setText(item.getHotCount());
            rankHolder.hotCountView.setVisibility(View.VISIBLE);
        }
        // The lambda keeps this bind's position and item for the click.
        rankHolder.root.setOnClickListener(v -> onTopicClick(rankHolder, position, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View root = LayoutInflater.from(context).inflate(LayoutRes2.layoutNoData, parent, false);
            return new NoDataHolder(root);
        }
        View view = LayoutInflater.from(context).inflate(LayoutRes2.layoutHotTopicRank, parent, false);
        return new RankHolder(view);
    }

    public void refresh(List<CircleTopicResp> data) {
        // The clear is announced first, so appendTopics sees an empty list and does a full
        // refresh; null or empty data leaves only the no-data row.
        if (!topics.isEmpty()) {
            topics.clear();
            notifyDataSetChanged();
        }
        appendTopics(data);
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView rankIconView;
        private final TextView hotCountView;
        private final TextView titleView;

        RankHolder(@NonNull View view) {
            super(view);
            root = view;
            rankIconView = view.findViewById(ResIdsLarge.idRankIcon);
            titleView = view.findViewById(ResIdsLarge.idTopicTitle);
            hotCountView = view.findViewById(ResIdsLarge.idHotCount);
        }

        /**
         * Handles positions 0, 1 and 2; any other position would leave the icon unchanged, which
         * the three-row cap in getItemCount rules out.
         */
        void setRankIcon(int position) {
            if (position == 0) rankIconView.setImageResource(DrawableRes2.drawableRankFirst);
            if (position == 1) rankIconView.setImageResource(DrawableRes2.drawableRankSecond);
            if (position == 2) rankIconView.setImageResource(DrawableRes2.drawableRankThird);
        }
    }
}
