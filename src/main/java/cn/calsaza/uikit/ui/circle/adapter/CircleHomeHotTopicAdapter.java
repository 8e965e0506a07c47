/*
 * Lists at most six hot topics on the home screen, or a single "no data" row when none are held.
 * getItemViewType returns -1 for that empty state. onCreateViewHolder and onBindViewHolder switch
 * on the same value to inflate and fill either a NoDataHolder or a TopicHolder. refresh replaces
 * the list through appendTopics, and setSiteConfig supplies the empty-state text and the format
 * each title goes through. Tapping a topic hands its URL to the listener.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import app.listener.IndexedDataListener;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res2.StringRes;
import util.DensityUtil;
import app.util.LanguagePrefs;

import java.util.ArrayList;
import java.util.List;

public class CircleHomeHotTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The list can grow past six entries, but getItemCount shows only the first six.
     */
    private final List<CircleTopicResp> topics = new ArrayList<>();
    /**
     * noDataText fills the empty row; topicFormat is a format string that receives the topic
     * title.
     */
    private String noDataText, topicFormat;
    private IndexedDataListener<String> itemClickListener;

    public CircleHomeHotTopicAdapter(Context context) {
        this.context = context;
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Reports type 0 with the topic's URL as data.
     */
    private void onTopicClick(TopicHolder holder, int position, CircleTopicResp item, View v) {
        // 频繁点击时，不重复响应
        if (CommonUtil.isFastClick(holder.root)) return;
        if (itemClickListener != null) itemClickListener.onItem(position, 0, item.getUrl());
    }

    /**
     * A first batch into an empty list refreshes everything, which also swaps out the no-data row.
     * Later batches are announced as an insert starting at the old size, e.g. 4 held plus 2 new
     * gives start 6 - 2 = 4, count 2.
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
        noDataText = config == null ? context.getString(StringRes.stringNoData) : config.getTextNoData();
        topicFormat = config == null ? context.getString(StringRes.stringTopicName) : config.getTextTopicName();
        notifyDataSetChanged();
    }

    public void setItemClickListener(IndexedDataListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 1 row for the no-data text; 10 topics give 6.
        return topics.isEmpty() ? 1 : Math.min(6, topics.size());
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the no-data row; when topics are present, every position uses the default type.
        if (topics.isEmpty()) return -1;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        // getItemCount bounds position below six and within the list, so this lookup stays in
        // range.
        CircleTopicResp item = topics.get(position);
        if (item == null) return;
        TopicHolder topicHolder = (TopicHolder) holder;
        topicHolder.titleView.setText(String.format(topicFormat, item.getTitle()));
        topicHolder.root.setOnClickListener(v -> onTopicClick(topicHolder, position, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View root = LayoutInflater.from(context).inflate(LayoutRes2.layoutNoData, parent, false);
            return new NoDataHolder(root);
        }
        View view = LayoutInflater.from(context).inflate(LayoutRes2.layoutHotTopic, parent, false);
        // The context is passed so the holder can convert dp to pixels in its layout listener.
        return new TopicHolder(context, view);
    }

    public void refresh(List<CircleTopicResp> data) {
        // The clear is announced first, so appendTopics sees an empty list and does a full
        // refresh; null or empty data leaves just the no-data row.
        if (!topics.isEmpty()) {
            topics.clear();
            notifyDataSetChanged();
        }
        appendTopics(data);
    }

    static class TopicHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView hotIconView;
        private final TextView titleView;

        TopicHolder(Context context, @NonNull View view) {
            super(view);
            root = view;
            titleView = view.findViewById(ResIdsLarge.idTopicTitle);
            hotIconView = view.findViewById(ResIdsLarge.idHotIcon);

            // 当标题显示不全时，根据图标可见时修改最大宽度
            ViewTreeObserver observer = titleView.getRootView().getViewTreeObserver();
            // After layout, if the hot icon is visible and the title plus 22dp would exceed the
            // row width, the title's max width is capped at row width minus 22dp. E.g. row 300px,
            // title 290px, 22dp = 66px at density 3: 356 > 300, so the max width becomes 234px.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int titleWidth = titleView.getMeasuredWidth();
                    int rootWidth = root.getMeasuredWidth();
                    if (hotIconView.getVisibility() == View.VISIBLE &&
                            titleWidth + DensityUtil.dp2px(context, 22) > rootWidth) {
                        titleView.setMaxWidth(rootWidth - DensityUtil.dp2px(context, 22));
                    }
                    // The listener removes itself after one pass, so the check runs once per
                    // holder at its first layout, not on every bind.
                    titleView.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
}
