/*
 * Shows up to three recommended topics as fixed-size covers, with the last shown row turned into a
 * "more topics" tile. The constructor works out the cover size once from the window width, and
 * each bind loads the topic cover through ImageLoader at that size. The holder carries two
 * containers, one for a titled cover and one for the more tile, and each bind with a non-null
 * topic makes exactly one of them visible. refresh replaces the data through appendTopics, and any
 * tap, including one on the more tile, hands that topic's URL to the listener.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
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
import cn.calsaza.uikit.base.BaseActivity;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res2.StringRes;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CircleRecommendTopicAdapter extends RecyclerView.Adapter<CircleRecommendTopicAdapter.RecommendHolder> {

    private final Context context;
    /**
     * Pixel size passed to the image loader for every cover.
     */
    private final int coverWidth, coverHeight;
    private final List<CircleTopicResp> topics = new ArrayList<>();
    private String moreTopicsText, topicFormat;
    private IndexedDataListener<String> itemClickListener;

    public CircleRecommendTopicAdapter(Context context) {
        this.context = context;
        // Three covers share the window width minus 45dp, e.g. 1080px wide at density 3 gives
        // (1080 - 135) / 3 = 315px.
        coverWidth = (int) ((BaseActivity.windowWidth - DensityUtil.dp2px(context, 45)) / 3f);
        // 105dp, e.g. 315px at density 3.
        coverHeight = DensityUtil.dp2px(context, 105);
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Reports type 0 with the topic URL; the more tile reports its own topic's URL as well.
     */
    private void onTopicClick(RecommendHolder holder, int position, CircleTopicResp item, View v) {
        // 频繁点击时，不重复响应
        if (CommonUtil.isFastClick(holder.root)) return;
        if (itemClickListener != null) itemClickListener.onItem(position, 0, item.getUrl());
    }

    /**
     * A first batch into an empty list gets a full refresh; later batches are announced as
     * inserted from the old size onward.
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

    @Override
    public void onBindViewHolder(@NonNull RecommendHolder holder, int position) {
        // There is no empty-state row here: with no topics getItemCount is 0, so this is never
        // called.
        CircleTopicResp item = topics.get(position);
        if (item == null) return;
        // 处理条目点击事件
        holder.root.setOnClickListener(v -> onTopicClick(holder, position, item, v));
        // 加载图片
        if (position == getItemCount() - 1) {
            holder.moreContainer.setVisibility(View.VISIBLE);
            holder.titleContainer.setVisibility(View.GONE);
            ImageLoader.loadRoundedUrl(
                    context, item.getCover(), coverWidth, coverHeight,
                    10f, RoundedCornersTransformation.CornerType.ALL,
                    22, DrawableRes2.drawablePlaceholder,
                    holder.moreCoverView
            );
            // The tile shows the more-topics text in place of the topic title.
            holder.moreTextView.setText(moreTopicsText);
        } else {
            // Both containers are set on every bind because holders are recycled between tile rows
            // and normal rows.
            holder.moreContainer.setVisibility(View.GONE);
            holder.titleContainer.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedUrl(
                    context, item.getCover(), coverWidth, coverHeight,
                    10f, RoundedCornersTransformation.CornerType.ALL,
                    22, DrawableRes2.drawablePlaceholder,
                    holder.coverView
            );
            // topicFormat is a format string that receives the title.
            holder.titleView.setText(String.format(topicFormat, item.getTitle()));
        }
    }

    @NonNull
    @Override
    public RecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.layoutRecommendTopic, parent, false);
        return new RecommendHolder(view);
    }

    public void setSiteConfig(TextSiteConfigResp config) {
        // A null config falls back to bundled strings, and the full rebind updates the visible
        // rows.
        moreTopicsText = config == null ? context.getString(StringRes.stringMoreTopics) : config.getTextMoreTopics();
        topicFormat = config == null ? context.getString(StringRes.stringTopicName) : config.getTextTopicName();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // At most three rows; an empty list gives zero.
        return Math.min(3, topics.size());
    }

    public void setItemClickListener(IndexedDataListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void refresh(List<CircleTopicResp> data) {
        // The clear is announced first, so appendTopics takes its full-refresh path; null or empty
        // data leaves the list empty.
        if (!topics.isEmpty()) {
            topics.clear();
            notifyDataSetChanged();
        }
        appendTopics(data);
    }

    /**
     * The titled cover and the more tile live in one layout and are switched by visibility.
     */
    static class RecommendHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ViewGroup titleContainer;
        private final ImageView coverView;
        private final TextView titleView;
        private final ViewGroup moreContainer;
        private final ImageView moreCoverView;
        private final TextView moreTextView;

        RecommendHolder(@NonNull View view) {
            super(view);
            root = view;
            coverView = view.findViewById(ResIdsLarge.idTopicCover);
            titleView = view.findViewById(ResIdsLarge.idRecommendTitle);
            titleContainer = view.findViewById(ResIdsLarge.idTitleContainer);
            moreCoverView = view.findViewById(ResIdsLarge.idMoreCover);
            moreContainer = view.findViewById(ResIdsLarge.idMoreContainer);
            moreTextView = view.findViewById(ResIdsLarge.idMoreText);
        }
    }
}
