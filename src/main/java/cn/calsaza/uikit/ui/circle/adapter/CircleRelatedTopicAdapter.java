/*
 * Shows related topics in a RecyclerView, each row with a rounded cover, a formatted title and a
 * formatted participant count, and a single no-data row when the list is empty. Display texts come
 * from the site config returned by LanguagePrefs, with string resources as the fallback, and are
 * set in the constructor before any binding. Callers fill the list through refresh or addItems. A
 * row tap passes through CommonUtil.isFastClick and then reports the row position and the topic
 * URL to the IndexedDataListener set with setClickListener.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleRelatedTopicResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res2.StringRes;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;

public class CircleRelatedTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. Rows map one-to-one onto it, except that an empty list still yields one
     * placeholder row.
     */
    private final List<CircleRelatedTopicResp> items = new ArrayList<>();
    private final Context context;
    /**
     * Null until setClickListener is called; taps are ignored until then.
     */
    private IndexedDataListener<String> clickListener;
    private String noDataText;//无数据文字
    private String topicInvolvedCountText;//话题参与文字
    private String relatedTopicNameText;//相关话题名称文字

    public CircleRelatedTopicAdapter(@NonNull Context context) {
        this.context = context;
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        applyTextConfig(textSiteConfigResp);
    }

    /**
     * Caches the cover, title and count views of one topic row, looked up once by id when the row
     * is inflated.
     */
    static class RelatedTopicViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final ImageView coverView;//封面
        private final TextView titleView;//标题
        private final TextView countView;//参与数量

        RelatedTopicViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;

            coverView = itemView.findViewById(ResIdsLarge.commodity_cover);
            titleView = itemView.findViewById(ResIdsLarge.tv_title);
            countView = itemView.findViewById(ResIdsLarge.tv_count);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder. Real rows return their own index, and onCreateViewHolder
        // treats any value other than -1 as a topic row.
        return items.isEmpty() ? -1:position;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the no-data message can be shown.
        return items.isEmpty() ? 1:items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(-1 == getItemViewType(position)){
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        // Null entries are skipped, which leaves the holder's views unchanged.
        final CircleRelatedTopicResp item = items.get(position);
        if(item == null){
            return;
        }

        final RelatedTopicViewHolder relatedTopicViewHolder = (RelatedTopicViewHolder) holder;

        ImageLoader.loadRoundedImage(context, item.getCover(), 53, 53, 5.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.default_image, relatedTopicViewHolder.coverView);
        // The configured text is a format pattern. For example, a pattern "#%s" with the title
        // "Travel" gives "#Travel".
        relatedTopicViewHolder.titleView.setText(String.format(relatedTopicNameText, item.getTitle()));
        relatedTopicViewHolder.countView.setText(String.format(topicInvolvedCountText, item.getInvolvedCount()));

        // The lambda captures the position at bind time, so the reported index is the one this row
        // had when it was last bound.
        relatedTopicViewHolder.rootView.setOnClickListener(view -> onItemClick(relatedTopicViewHolder,position, item, view));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(-1 == viewType){
            View view = LayoutInflater.from(context).inflate(LayoutRes2.item_no_data_holder, parent, false);
            return new NoDataHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_circle_related_topic, parent, false);
        return new RelatedTopicViewHolder(view);
    }


    public void setClickListener(@NonNull IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null config falls back to string resources for all three texts. The full notification then
     * rebinds visible rows so they pick up the new texts.
     */
    public void applyTextConfig(TextSiteConfigResp textSiteConfigResp){
        noDataText = null == textSiteConfigResp ? DrawableUtil.getString(context, StringRes.com_no_data) : textSiteConfigResp.getTextNoData();
        topicInvolvedCountText = null == textSiteConfigResp ? context.getString(StringRes.com_topic_involved_tip) : textSiteConfigResp.getTextTopicInvolvedCount();
        relatedTopicNameText = null == textSiteConfigResp ? context.getString(StringRes.com_related_topic_name) : textSiteConfigResp.getTextRelatedTopicName();
        notifyDataSetChanged();
    }

    /**
     * 追加数据到末尾
     */
    public void addItems(@Nullable List<CircleRelatedTopicResp> newItems) {
        // Null or empty input changes nothing. After refresh, this leaves the no-data row in
        // place.
        if (null == newItems || newItems.isEmpty()) {
            return;
        }
        // While the list is empty the adapter shows one placeholder row, so an insert notice would
        // not match the row count; a full reset replaces that row instead.
        if (items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
            return;
        }
        items.addAll(newItems);
        // The items are already appended, so the new block starts at the new size minus the added
        // count. For example, 10 existing and 5 new give size 15, and positions 10 to 14 are
        // inserted.
        final int startIndex = items.size() - newItems.size();
        notifyItemRangeInserted(startIndex, newItems.size());
    }

    public void refresh(@Nullable List<CircleRelatedTopicResp> newItems) {
        // Clearing and notifying first lets the placeholder row appear if the new list turns out
        // to be null or empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(newItems);
    }


    private void onItemClick(RelatedTopicViewHolder relatedTopicViewHolder, int position, CircleRelatedTopicResp circleRelatedTopicResp, View view) {

        // Taps that CommonUtil.isFastClick flags for this row's root view are dropped.
        if(CommonUtil.isFastClick(relatedTopicViewHolder.rootView)){
            return;
        }

        if (null != clickListener) {
            // A row tap reports type 0 and the topic's URL.
            clickListener.onItem(position, 0, circleRelatedTopicResp.getUrl());
        }
    }


}
