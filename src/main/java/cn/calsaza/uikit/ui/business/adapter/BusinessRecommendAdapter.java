/*
 * Binds a list of ArticleInfo records into recommendation cards, or into a single no-data row
 * while the list is empty. Callers replace the data with refresh or extend it with appendItems.
 * Both paths keep the change notifications consistent with getItemCount, which counts the
 * placeholder row. Each card shows a rounded logo, three texts, and either a star rating or a
 * no-rating placeholder. A click passes the item's description and position to the listener given
 * to setOnClickItemListener, while applyConfig can swap the no-data text at any time.
 */
package cn.calsaza.uikit.ui.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.widget.HNRatingBar;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import app.model.ArticleInfo;

import util.DensityUtil;
import app.util.ImageLoader;

import res.LayoutIds;
import res.StringIds;
import res.TextIds;
import res.ViewIds;

/**
 * 商家推荐适配器
 */
public class BusinessRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The adapter owns this list: addAll copies the caller's entries in, so later additions to the
     * caller's list do not show up here.
     */
    private final List<ArticleInfo> items = new ArrayList<>();
    private IndexedDataListener<String> onItemClickListener;
    /**
     * applyConfig can replace noDataText, but bottomText is fixed at construction and only shown
     * next to the placeholder rating bar.
     */
    private String noDataText, bottomText;

    public BusinessRecommendAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(TextIds.noData);
        bottomText = context.getString(TextIds.noRating);
    }

    /**
     * Rebinds every row because the placeholder row, if shown, has to pick up the new text.
     */
    public void applyConfig(@NonNull TextSiteConfigResp config) {
        noDataText = config.getTextNoData();
        notifyDataSetChanged();
    }

    /**
     * The clear is announced before appending so the view never sees stale rows. If the new list
     * is null or empty, the adapter ends up showing only the placeholder row.
     */
    public void refresh(List<ArticleInfo> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    /**
     * Going from empty to filled needs a full refresh because the single placeholder row
     * disappears. Otherwise the new rows go at the end: with 10 rows held and 5 added, the insert
     * is reported as range start 10, count 5.
     */
    public void appendItems(List<ArticleInfo> items) {
        if (items == null || items.isEmpty()) return;
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 when empty so the placeholder row has a slot.
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * Every real row gets its own view type equal to its position, so a holder is only reused for
     * that same position. The -1 value cannot clash with a position, since positions start at 0.
     */
    @Override
    public int getItemViewType(int position) {
        //无数据时返回-1，显示占位视图
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        // A null entry leaves the holder bound to whatever it showed before.
        ArticleInfo item = items.get(position);
        if (item == null) return;
        // Every row after the first is pulled up by a negative 6dp top margin, so consecutive
        // cards overlap slightly.
        RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
        //设置上边距
        if (position > 0)
            recommendViewHolder.setTopMargin(DensityUtil.dp2px(context, -6f));
        //加载图片
        ImageLoader.loadRoundedImage(context, item.getLogo(), 75, 75, 6f, RoundedCornersTransformation.CornerType.ALL, 22, StringIds.defaultImage, recommendViewHolder.coverImage);
        // The getCover value goes in the title view, and getTitle and getSubtitle fill the two
        // lower lines.
        recommendViewHolder.titleView.setText(item.getCover());
        recommendViewHolder.placeholderText.setText(bottomText);
        //设置星级评分
        recommendViewHolder.bindRating(item.getScore());

        recommendViewHolder.subtitleView.setText(item.getTitle());
        recommendViewHolder.detailView.setText(item.getSubtitle());
        // The position and item captured at bind time are the ones passed on click.
        recommendViewHolder.rootView.setOnClickListener(v -> {
            onItemClicked(recommendViewHolder, position, item, v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View rootView = LayoutInflater.from(context).inflate(LayoutIds.itemNoData, parent, false);
            return new NoDataHolder(rootView);
        }
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.itemBusinessRecommend, parent, false);
        return new RecommendViewHolder(rootView);
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Views are looked up once per holder; the root view carries both the click handler and the
     * margin change.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView coverImage;
        private final TextView titleView;
        private final HNRatingBar ratingBar;
        private final HNRatingBar placeholderRatingBar;
        private final TextView placeholderText;
        private final TextView subtitleView;
        private final TextView detailView;

        RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = itemView.findViewById(ViewIds.imageCover);
            titleView = itemView.findViewById(ViewIds.textTitle);
            ratingBar = itemView.findViewById(ViewIds.ratingBar);
            placeholderRatingBar = itemView.findViewById(ViewIds.ratingBarPlaceholder);
            placeholderText = itemView.findViewById(ViewIds.textNoRating);
            subtitleView = itemView.findViewById(ViewIds.textSubtitle);
            detailView = itemView.findViewById(ViewIds.textDetail);
        }

        /**
         * The root view's layout params must be MarginLayoutParams, or the cast throws.
         */
        void setTopMargin(int topMargin) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            layoutParams.topMargin = topMargin;
            rootView.setLayoutParams(layoutParams);
        }

        /**
         * A score of zero or below, for example 0f, shows the placeholder bar and the no-rating
         * text and hides the real bar. Any positive score, such as 3.5f, hides both placeholders
         * and sets the real bar.
         */
        void bindRating(float score) {
            if (score <= 0f) {
                placeholderRatingBar.setVisibility(View.VISIBLE);
                placeholderText.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.GONE);
            } else {
                placeholderRatingBar.setVisibility(View.GONE);
                placeholderText.setVisibility(View.GONE);
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(score);
            }
        }
    }

    /**
     * Clicks for which CommonUtil.isFastClick returns true are dropped. The listener receives the
     * position, a fixed 0 as its second argument, and the item's description.
     */
    private void onItemClicked(RecommendViewHolder holder, final int position, ArticleInfo item, View view) {
        if (CommonUtil.isFastClick(holder.rootView)) return;
        if (onItemClickListener != null) {
            onItemClickListener.onItem(position, 0, item.getDescription());
        }
    }
}
