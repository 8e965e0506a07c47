/*
 * Lays out topic chips. Each created view gets its own background, built from a fixed fill and a
 * corner radius given in dp. setTopics replaces the list and the hot threshold together, and
 * binding compares each topic's count with that threshold to choose text size and weight. Taps are
 * filtered for fast repeats and hand the topic's URL to the listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TopicResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

import app.listener.IndexedDataListener;

/**
 * One row of hot topic chips on the skin-C home. A topic whose count reaches the given reference
 * count (the row's hot mark) is shown larger and bold. A tap reports the topic's URL.
 */
public class HotTopicAdapter extends RecyclerView.Adapter<HotTopicAdapter.TopicViewHolder> {

    private final Context context;
    private final float cornerRadius;
    private final List<TopicResp> topics = new ArrayList<>();
    /**
     * Zero until setTopics is first called.
     */
    private float hotCount;
    private IndexedDataListener<String> topicListener;

    /**
     * cornerRadius is the chip corner in dp.
     */
    public HotTopicAdapter(Context context, float cornerRadius) {
        this.context = context;
        this.cornerRadius = cornerRadius;
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_topic, parent, false);
        // Each created view gets its own GradientDrawable, so chips do not share one drawable
        // instance.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F5F5"));
        // Converts the dp radius to pixels with the screen density; for example, 4dp on a
        // density-2 screen is 8px.
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius,
                context.getResources().getDisplayMetrics()));
        view.setBackground(background);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        TopicResp topic = topics.get(position);
        if (topic == null) {
            return;
        }
        // The comparison is greater-or-equal: with hotCount 500, a count of 500 is hot and 499 is
        // not.
        boolean hot = topic.getTopicCount() >= hotCount;
        // The title is wrapped in # on both sides.
        holder.topicView.setText("#" + topic.getTitle() + "#");
        // Size and weight are set on every bind, so a recycled hot chip does not stay large and
        // bold.
        holder.topicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, hot ? 15f : 13f);
        holder.topicView.setTypeface(hot ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.itemView.setOnClickListener(v -> onTopicClick(holder, position, topic));
    }

    private void onTopicClick(TopicViewHolder holder, int position, TopicResp topic) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (topicListener != null) {
            topicListener.onItem(position, 0, topic.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * hotCount is the count from which a topic is shown as hot.
     */
    public void setTopics(List<TopicResp> data, float hotCount) {
        // Set before notifyDataSetChanged, so the redraw already uses the new threshold.
        this.hotCount = hotCount;
        topics.clear();
        if (data != null) {
            // A null list empties the row.
            topics.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnClickTopicListener(IndexedDataListener<String> topicListener) {
        this.topicListener = topicListener;
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        private final TextView topicView;

        TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            topicView = itemView.findViewById(R.id.tv_topic);
        }
    }
}
