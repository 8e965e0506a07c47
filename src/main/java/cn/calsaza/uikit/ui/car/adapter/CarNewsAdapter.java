/*
 * Lists car news items, each with a title, source, read count, image count, publish time and
 * cover, and shows a single no-data row while the list is empty. The read-count, image-count and
 * no-data texts start as string resources and applyConfig can replace them. Rows are replaced with
 * refresh or appended with appendNews, and a tap on a row passes its position and url to the click
 * listener.
 */
package cn.calsaza.uikit.ui.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.AppInfoUtils;
import app.util.ImageLoader;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds2;
import res.ViewIds;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import model.NewsItem;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 汽车资讯adapter
 */
public class CarNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * commentText is bound to the image-count view and shows the image count, not comments.
     */
    static class NewsHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView titleText;
        private final TextView sourceText;
        private final TextView readNumText;
        private final TextView commentText;
        private final TextView tagView;
        private final TextView timeText;
        private final ImageView coverImage;

        NewsHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleText = itemView.findViewById(ViewIds.tv_news_title);
            this.sourceText = itemView.findViewById(ViewIds.tv_news_source);
            this.readNumText = itemView.findViewById(ViewIds.tv_read_num);
            this.timeText = itemView.findViewById(ViewIds.tv_pub_time);
            this.coverImage = itemView.findViewById(ViewIds.iv_cover);
            this.commentText = itemView.findViewById(ViewIds.tv_img_num);
            this.tagView = itemView.findViewById(ViewIds.tv_pub_time_tag);
        }
    }

    private final List<NewsItem> newsList = new ArrayList<>();
    private final Context context;
    private String timeZoneName;
    private String noDataText;
    /**
     * Format strings are applied with String.format to the click count and the image count.
     */
    private String readNumFormat;
    private String imgNumFormat;
    private IndexedDataListener<String> clickListener;

    public CarNewsAdapter(Context context) {
        this.context = context;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        this.timeZoneName = appConfig == null ? "" : appConfig.getTimeZoneName();
        this.readNumFormat = context.getString(StringIds2.read_num_format);
        this.imgNumFormat = context.getString(StringIds2.img_num_format);
        this.noDataText = context.getString(StringIds2.no_data);
    }

    private void onItemClick(NewsHolder holder, int position, NewsItem newsItem, View view) {
        // isFastClick on the row drops rapid repeat taps.
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (this.clickListener != null) {
            // The type id is always 0 and the data is the item's url.
            this.clickListener.onItem(position, 0, newsItem.getUrl());
        }
    }

    /*
     追加资讯
    */
    public void appendNews(List<NewsItem> newsList) {
        // The first fill notifies the whole set because the count changes from the placeholder
        // row; later batches insert only the new range, for example 5 existing plus 2 new inserts
        // 2 items at index 5.
        if (newsList == null || newsList.isEmpty()) {
            return;
        }
        if (this.newsList.isEmpty()) {
            this.newsList.addAll(newsList);
            notifyDataSetChanged();
        } else {
            this.newsList.addAll(newsList);
            notifyItemRangeInserted(this.newsList.size() - newsList.size(), newsList.size());
        }
    }

    /**
     * 设置国际化配置
     */
    public void applyConfig(TextSiteConfigResp config) {
        // Unlike CarModelAdapter.applyConfig, a null config is ignored here and the current texts
        // stay.
        if (config == null) {
            return;
        }
        this.readNumFormat = config.getTextReadNum();
        this.imgNumFormat = config.getTextImgNum();
        this.noDataText = config.getTextNoData();

        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // An empty list still reports one item, the no-data row.
        return newsList.isEmpty() ? 1 : newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and -1 marks the placeholder.
        return newsList.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        final NewsItem newsItem = newsList.get(position);

        if (newsItem == null) {
            // A null entry clears the row, since the holder may have shown another item before.
            NewsHolder emptyHolder = (NewsHolder) holder;
            emptyHolder.titleText.setText("");
            emptyHolder.sourceText.setText("");
            emptyHolder.readNumText.setText("");
            emptyHolder.commentText.setText("");
            emptyHolder.timeText.setText("");
            emptyHolder.tagView.setVisibility(View.GONE);
            emptyHolder.coverImage.setImageDrawable(null);
            emptyHolder.itemView.setOnClickListener(null);
            return;
        }

        final NewsHolder newsHolder = (NewsHolder) holder;
        newsHolder.titleText.setText(newsItem.getTitle());
        newsHolder.sourceText.setText(newsItem.getSource());
        // A null format becomes an empty format string, so the read count shows as empty text.
        newsHolder.readNumText.setText(String.format(readNumFormat == null ? "" : readNumFormat, newsItem.getClickCount()));
        // A negative image count hides the view; zero or more shows the formatted count.
        if (newsItem.getImageCount() < 0) {
            newsHolder.commentText.setVisibility(View.GONE);
        } else {
            newsHolder.commentText.setText(String.format(imgNumFormat == null ? "" : imgNumFormat, newsItem.getImageCount()));
            newsHolder.commentText.setVisibility(View.VISIBLE);
        }

        // An empty date hides the tag view and clears timeText.
        if (TextUtils.isEmpty(newsItem.formatPubDate(timeZoneName))) {
            newsHolder.tagView.setVisibility(View.GONE);
            newsHolder.timeText.setText("");
        } else {
            newsHolder.tagView.setVisibility(View.VISIBLE);
            newsHolder.timeText.setText(newsItem.formatPubDate(timeZoneName));
        }

        ImageLoader.load(context,
                newsItem.getPicUrl(),
                114,
                75,
                3.0F,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                DrawableIds.image_placeholder,
                newsHolder.coverImage);

        // The lambda captures the position at bind time.
        newsHolder.itemView.setOnClickListener(v -> onItemClick(newsHolder, position, newsItem, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than -1 is a news row.
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_car_news, parent, false);
        return new NewsHolder(view);
    }

    /**
     * Clears and notifies before appending; a null or empty list leaves only the no-data row.
     */
    public void refresh(List<NewsItem> newsList) {
        if (!this.newsList.isEmpty()) {
            this.newsList.clear();
            notifyDataSetChanged();
        }
        appendNews(newsList);
    }

    /*
     数据条目点击回调
    */
    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }
}
