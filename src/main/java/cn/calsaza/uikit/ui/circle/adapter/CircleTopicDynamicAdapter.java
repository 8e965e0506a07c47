/*
 * Lists topic dynamics. Each row shows the topic title, the author's avatar, name and publish
 * date, the content, formatted view and participation counts, and an optional cover. An empty list
 * shows a single no-data row instead. Texts come from the site config through LanguagePrefs with
 * string-resource fallbacks; they are set in the constructor and can be replaced through
 * applyTextConfig. Data arrives through refresh or addItems. A row tap, after
 * CommonUtil.isFastClick, reports the bound position and the topic URL to the listener.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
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

public class CircleTopicDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. An empty list still yields one placeholder row.
     */
    private final List<CircleDynamicInfoResp> items = new ArrayList<>();
    private final Context context;
    /**
     * Null until setClickListener is called; taps are ignored until then.
     */
    private IndexedDataListener<String> clickListener;
    private String noDataText;//无数据文字
    private String viewCountText;//话题浏览文字
    private String involvedCountText;//话题参与文字



    public CircleTopicDynamicAdapter(@NonNull Context context) {
        this.context = context;
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        applyTextConfig(textSiteConfigResp);
    }

    /**
     * Holds one topic row's views. The publish date is written to both the header date view and
     * the footer date view.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final ImageView avatarView;//头像
        private final TextView nameView;//姓名
        private final TextView publishDateView;//时间
        private final TextView titleView;//话题标题
        private final TextView contentView;//话题内容
        private final ImageView coverView;//封面
        private final TextView viewCountView;//浏览数量
        private final TextView involvedCountView;//参与数量
        private final TextView footerDateView;//底部时间

        TopicViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;

            titleView = itemView.findViewById(ResIdsLarge.tv_topic_title);
            avatarView = itemView.findViewById(ResIdsLarge.iv_avatar);
            coverView = itemView.findViewById(ResIdsLarge.tv_cover);
            nameView = itemView.findViewById(ResIdsLarge.tv_name);
            publishDateView = itemView.findViewById(ResIdsLarge.tv_pubtime);
            contentView = itemView.findViewById(ResIdsLarge.tv_topic_content);
            viewCountView = itemView.findViewById(ResIdsLarge.tv_view_count);
            involvedCountView = itemView.findViewById(ResIdsLarge.tv_count);
            footerDateView = itemView.findViewById(ResIdsLarge.tv_content_pubtime);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // -1 flags the placeholder. Real rows return their index, and onCreateViewHolder treats
        // anything other than -1 as a topic row.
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

        final CircleDynamicInfoResp item = items.get(position);
        // Null entries are skipped, which leaves the holder's views unchanged.
        if(item == null){
            return;
        }

        final TopicViewHolder topicViewHolder = (TopicViewHolder) holder;

        topicViewHolder.titleView.setText(item.getTopicTitle());
        ImageLoader.loadAvatar(context, item.getAvatar(), 32.0F, 32.0F, 22, DrawableRes2.default_avatar, topicViewHolder.avatarView);
        topicViewHolder.nameView.setText(item.getUsername());
        topicViewHolder.publishDateView.setText(item.getPublishDate());
        topicViewHolder.footerDateView.setText(item.getPublishDate());
        topicViewHolder.contentView.setText(item.getContent());
        // Counts are inserted into the configured format patterns. For example, a pattern "%s
        // views" with 12 gives "12 views".
        topicViewHolder.viewCountView.setText(String.format(viewCountText, item.getViewCount()));
        topicViewHolder.involvedCountView.setText(String.format(involvedCountText, item.getTopicInvolvedCount()));

        // The cover is chosen as the video cover if present, otherwise the first image, otherwise
        // none. Visibility is set in every branch, so a recycled holder does not keep a stale
        // cover state.
        if(!TextUtils.isEmpty(item.getVideoCover())){
            ImageLoader.loadRoundedImage(context,item.getVideoCover(), 70, 70, 5.0F,  RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.default_image,topicViewHolder.coverView);
            topicViewHolder.coverView.setVisibility(View.VISIBLE);
        }else if(null != item.getImages() && !item.getImages().isEmpty()){

            final String coverUrl = item.getImages().get(0);
            ImageLoader.loadRoundedImage(context,coverUrl, 70, 70, 5.0F,  RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.default_image,topicViewHolder.coverView);
            topicViewHolder.coverView.setVisibility(View.VISIBLE);
        }else{
            topicViewHolder.coverView.setVisibility(View.GONE);
        }

        // The lambda captures the position at bind time.
        topicViewHolder.rootView.setOnClickListener(view -> onItemClick(topicViewHolder,position, item, view));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 comes only from the empty case of getItemViewType.
        if(-1 == viewType){
            View view = LayoutInflater.from(context).inflate(LayoutRes2.item_no_data_holder, parent, false);
            return new NoDataHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_dynamic_topic_butt, parent, false);
        return new TopicViewHolder(view);
    }


    public void setClickListener(@NonNull IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null config falls back to string resources for all three texts. The full notification then
     * rebinds visible rows with the new texts.
     */
    public void applyTextConfig(TextSiteConfigResp textSiteConfigResp){
        noDataText = null == textSiteConfigResp ? DrawableUtil.getString(context, StringRes.com_no_data) : textSiteConfigResp.getTextNoData();
        viewCountText = null == textSiteConfigResp ? context.getString(StringRes.com_topic_view_count) : textSiteConfigResp.getTextTopicViewCount();
        involvedCountText = null == textSiteConfigResp ? context.getString(StringRes.com_topic_involved_tip) : textSiteConfigResp.getTextTopicInvolvedCount();
        notifyDataSetChanged();
    }

    /**
     * 追加数据到末尾
     */
    public void addItems(@Nullable List<CircleDynamicInfoResp> newItems) {
        // Null or empty input changes nothing. After refresh, this leaves the no-data row in
        // place.
        if (null == newItems || newItems.isEmpty()) {
            return;
        }
        // While the list is empty, one placeholder row is shown, so a full reset replaces it
        // instead of an insert notice.
        if (items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
            return;
        }
        items.addAll(newItems);
        // The new block starts at the new size minus the added count. For example, 6 existing and
        // 3 new insert positions 6 to 8.
        final int startIndex = items.size() - newItems.size();
        notifyItemRangeInserted(startIndex, newItems.size());
    }

    public void refresh(@Nullable List<CircleDynamicInfoResp> newItems) {
        // Clearing and notifying first lets the placeholder row appear if the new list is null or
        // empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(newItems);
    }


    private void onItemClick(TopicViewHolder topicViewHolder, int position, CircleDynamicInfoResp circleDynamicInfoResp, View view) {
        // Taps that CommonUtil.isFastClick flags for the row's root view are dropped.
        if(CommonUtil.isFastClick(topicViewHolder.rootView)){
            return;
        }

        if (null != clickListener) {
            // Reports type 0 and the topic URL taken from the dynamic.
            clickListener.onItem(position, 0, circleDynamicInfoResp.getTopicUrl());
        }
    }


}
