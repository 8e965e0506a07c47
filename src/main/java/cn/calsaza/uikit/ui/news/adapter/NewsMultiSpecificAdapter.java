/*
 * Lists articles followed by one trailing "more" row, or shows a single no-data row shrunk to 10dp
 * high when there are none. The article list is owned here: addArticles appends ahead of the more
 * row, refresh clears first, and updateConfig fills the empty and more texts from the site config
 * or string resources. Article taps report code 11 with the article id and the more row reports
 * code 12 with an empty string, both guarded by CommonUtil.isFastClick on the row root.
 */
package cn.calsaza.uikit.ui.news.adapter;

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
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsSpecificArticleResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class NewsMultiSpecificAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static class MoreHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final TextView moreText;

        MoreHolder(View itemView) {
            super(itemView);
            root = itemView;
            moreText = itemView.findViewById(ViewIds.more_text);
        }
    }

    static class ArticleHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView sourceText;

        ArticleHolder(View itemView) {
            super(itemView);
            root = itemView;
            coverImage = itemView.findViewById(ViewIds.cover);
            titleText = itemView.findViewById(ViewIds.title);
            sourceText = itemView.findViewById(ViewIds.source);
        }
    }

    private final Context context;
    /**
     * Row view types; the empty placeholder uses -1 instead.
     */
    private final int articleViewType = 101;
    private final int moreViewType = 102;
    private final List<NewsSpecificArticleResp> articles = new ArrayList<>();

    private IndexedDataListener<String> clickListener;

    private String noDataText;
    private String moreText;

    public NewsMultiSpecificAdapter(Context context) {
        // The application context is kept and used for inflation, images and strings, while the
        // site config is still read with the given context.
        this.context = context.getApplicationContext();

        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        updateConfig(config);
    }

    /**
     * Null or empty input is ignored. The first batch notifies a full change, because the row
     * count moves from 1 to size plus 1. Later batches insert before the more row: with 4 articles
     * the more row is at 4, so adding 2 inserts at 4 and 5 and moves it to 6.
     */
    public void addArticles(List<NewsSpecificArticleResp> articles) {
        if (articles == null || articles.isEmpty()) {
            return;
        }
        if (this.articles.isEmpty()) {
            this.articles.addAll(articles);
            notifyDataSetChanged();
        } else {
            this.articles.addAll(articles);
            notifyItemRangeInserted(this.articles.size() - articles.size(), articles.size());
        }
    }

    public void updateConfig(TextSiteConfigResp config) {
        noDataText = config == null ? context.getString(StringIds.no_data) : config.getTextNoData();
        moreText = config == null ? context.getString(StringIds.more_specific_articles) : config.getTextMoreSpecificArticles();
        notifyDataSetChanged();
    }

    /**
     * One extra row follows the articles, and an empty list still reports one placeholder row.
     */
    @Override
    public int getItemCount() {
        return !articles.isEmpty() ? articles.size() + 1 : 1;
    }

    /**
     * With 3 articles, positions 0 to 2 are articles and position 3 is the more row, because the
     * last position equals the article count.
     */
    @Override
    public int getItemViewType(int position) {
        return articles.isEmpty() ? -1 :
                position == articles.size() ? moreViewType : articleViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        } else if (viewType == moreViewType) {
            MoreHolder moreHolder = (MoreHolder) holder;
            moreHolder.moreText.setText(moreText);
            moreHolder.root.setOnClickListener(v -> onMoreClick(moreHolder, position, v));
            return;
        }

        NewsSpecificArticleResp article = articles.get(position);
        if (article == null) {
            return;
        }

        ArticleHolder articleHolder = (ArticleHolder) holder;

        // A null image becomes an empty string before loading. The cover loads at 150 by 100 with
        // rounding on the top corners only.
        ImageLoader.loadRoundedImage(
                context,
                article.getImage() == null ? "" : article.getImage(),
                150,
                100,
                4.0F,
                RoundedCornersTransformation.CornerType.TOP,
                22,
                DrawableIds2.article_placeholder,
                articleHolder.coverImage
        );

        articleHolder.titleText.setText(article.getTitle());
        articleHolder.sourceText.setText(article.getSource());

        articleHolder.root.setOnClickListener(v -> onArticleClick(articleHolder, position, article, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View v = LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false);
            // Forcing the height to 10dp keeps the empty state as a thin gap. Inflating with the
            // parent supplies the layout params changed here.
            v.getLayoutParams().height = DensityUtil.dp2px(context, 10);
            return new NoDataHolder(v);
        } else if (viewType == moreViewType) {
            View v = LayoutInflater.from(context).inflate(LayoutIds.item_news_more_specific, parent, false);
            return new MoreHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(LayoutIds.item_news_specific_article, parent, false);
            return new ArticleHolder(v);
        }
    }

    /**
     * Drops existing articles with a full notify only if any exist, then refills through
     * addArticles; null or empty input leaves the no-data row.
     */
    public void refresh(List<NewsSpecificArticleResp> articles) {
        if (!this.articles.isEmpty()) {
            this.articles.clear();
            notifyDataSetChanged();
        }

        addArticles(articles);
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        clickListener = listener;
    }

    private void onArticleClick(ArticleHolder holder, int index, NewsSpecificArticleResp article, View v) {
        if (CommonUtil.isFastClick(holder.root)) {
            return;
        }
        if (clickListener != null) {
            // Only the article id is reported, and index is the position at bind time.
            clickListener.onItem(index, 11, article.getId());
        }
    }

    private void onMoreClick(MoreHolder holder, int index, View v) {
        if (CommonUtil.isFastClick(holder.root)) {
            return;
        }
        if (clickListener != null) {
            // The more row passes an empty string in place of an id.
            clickListener.onItem(index, 12, "");
        }
    }
}
