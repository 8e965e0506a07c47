/*
 * Shows image-gallery news entries with a cover, title, image count and comment count, plus
 * inherited placeholder rows. An empty list shows one loading row or one no-data row, chosen by
 * the inherited hasMore flag. Non-NewsInfo entries become the no-more footer. The image-count
 * format and empty-state label come from applyConfig, which the constructor runs first. Row taps
 * reach the listener with the holder's current adapter position, action 0 and the news item.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewsAtlasAdapter extends NoMoreRecyclerAdapter {

    /**
     * Holds the application context, not the context passed in, and uses it for inflating, image
     * loading and strings.
     */
    private final Context context;
    private IndexedDataListener<NewsInfo> itemClickListener;

    /**
     * A format pattern passed to String.format with the image count as its only argument.
     */
    private String imageCountFormat;
    private String noDataText;

    public NewsAtlasAdapter(Context context) {
        this.context = context.getApplicationContext();
        applyConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * The position comes from getAdapterPosition at tap time, not bind time. RecyclerView returns
     * NO_POSITION (-1) while a holder is not bound to a row.
     */
    private void onItemClick(NewsAtlasViewHolder viewHolder, NewsInfo newsInfo, View v) {
        if (CommonUtil.isFastClick(viewHolder.rootView)) {
            return;
        }

        if (this.itemClickListener != null) {
            itemClickListener.onItem(viewHolder.getAdapterPosition(), 0, newsInfo);
        }
    }


    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder can show.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -2: loading, -1: no data, -4: no-more footer
        if (items.isEmpty()) {
            // No items: loading (-2) while more data is expected, otherwise no-data (-1).
            return hasMore ? -2 : -1;
        }

        Object object = items.get(position);
        // News entries use the base class's type. Anything else stored in items is the no-more
        // footer (-4).
        return object instanceof NewsInfo ? super.getItemViewType(position) : -4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            // Placeholder and footer rows are bound by the base class, with noDataText as the
            // empty-state label.
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        }

        NewsInfo newsInfo = (NewsInfo) items.get(position);
        // A null entry returns early, leaving the recycled holder's previous content in place.
        if (newsInfo == null) {
            return;
        }

        NewsAtlasViewHolder viewHolder = (NewsAtlasViewHolder) holder;

        ImageLoader.loadCornerImage(context, newsInfo.getImageUrl(), 0f, RoundedCornersTransformation.CornerType.ALL, 22,
                DrawableIds2.image_placeholder, viewHolder.coverView);
        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        viewHolder.titleView.setText(Html.fromHtml(newsInfo.getTitle()));
        String color = newsInfo.getColor();
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a
        // name it does not know. The else branch restores the colours captured when the holder was
        // created. Without it, a recycled row would keep an earlier item's custom colour.
        if (color != null && !color.isEmpty()) {
            viewHolder.titleView.setTextColor(Color.parseColor(color));
        } else {
            viewHolder.titleView.setTextColor(viewHolder.defaultTitleColors);
        }
        viewHolder.countView.setText(String.format(this.imageCountFormat, newsInfo.getImageNum()));
        viewHolder.commentView.setText(String.valueOf(newsInfo.getCommentNum()));

        // The lambda captures this bind's model object. The position is read only when the tap
        // happens.
        viewHolder.rootView.setOnClickListener(v -> onItemClick(viewHolder, newsInfo, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case -2:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_loading, parent, false);
                return new LoadingHolder(itemView);

            case -1:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_atlas_no_data, parent, false);
                return new NoDataHolder(itemView);

            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));

            default:
                // Every view type not matched above inflates a normal news row.
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_news_atlas, parent, false);
                return new NewsAtlasViewHolder(itemView);
        }
    }

    /**
     * Sets hasMore to false on every call. A null or empty page only redraws, turning a loading
     * placeholder into no-data when no rows exist. The first page redraws everything because it
     * replaces the placeholder row. Later pages are announced as a range insert. Example: with 15
     * rows, 5 more are announced at start 15, count 5.
     */
    public void appendData(List<NewsInfo> dataList) {
        hasMore = false;
        if (dataList == null || dataList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        if (items.isEmpty()) {
            items.addAll(dataList);
            notifyDataSetChanged();
        } else {
            int startPosition = items.size();
            items.addAll(dataList);
            notifyItemRangeInserted(startPosition, dataList.size());
        }
    }

    public void setData(boolean isNewSearch, List<NewsInfo> dataList) {
        if (isNewSearch) {
            refresh(dataList);
        } else {
            appendData(dataList);
        }
    }

    /**
     * Clears and redraws any existing rows, then appends. The list is empty by then, so appendData
     * takes its full-redraw path. With hasMore false, an empty result shows no-data.
     */
    public void refresh(List<NewsInfo> dataList) {
        hasMore = false;
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendData(dataList);
    }

    /**
     * A null config falls back to the string resources for both values. A non-null config supplies
     * both as returned. Then every row is redrawn.
     */
    public void applyConfig(TextSiteConfigResp configResp) {
        this.imageCountFormat = configResp == null ? context.getString(StringIds.image_count) : configResp.getTextImgNum();
        this.noDataText = configResp == null ? context.getString(StringIds.no_data) : configResp.getTextNoData();

        notifyDataSetChanged();
    }

    public void setItemClickListener(IndexedDataListener<NewsInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class NewsAtlasViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        private final ImageView coverView;
        private final TextView titleView;
        /**
         * Colours read from the inflated layout before any bind changes them. They are used to
         * undo a per-item colour.
         */
        private final ColorStateList defaultTitleColors;
        private final TextView countView;
        private final TextView commentView;

        NewsAtlasViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;

            this.coverView = itemView.findViewById(ViewIds.iv_cover);
            this.titleView = itemView.findViewById(ViewIds.tv_title);
            this.defaultTitleColors = this.titleView.getTextColors();
            this.countView = itemView.findViewById(ViewIds.tv_image_count);
            this.commentView = itemView.findViewById(ViewIds.tv_comment_count);
        }
    }
}
