/*
 * Shows the news items inside one group, each with a title, a publish time in the app's time zone,
 * a browse count and a rounded cover. The constructor reads the app config and the site text
 * config once. Data arrives through setNews, refresh or appendNews, and each of these clears the
 * inherited hasMore flag. After any load, an empty list therefore shows the no-data row instead of
 * the loading row. A tap reports the item id with code 0, after a fast-click check.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import res.StringIds;
import cn.calsaza.uikit.ui.news.databinding.RecyclerItemNewsSpecificDetailGroupNewsBinding;
import cn.calsaza.uikit.ui.news.server.resp.NewsSpecificGroupNewsResp;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * 专题信息分组新闻列表适配器
 */
public class NewsSpecificDetailGroupNewsAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    private final Context context;
    private final String timeZone;

    private String emptyText;

    private IndexedDataListener<String> clickListener;

    public NewsSpecificDetailGroupNewsAdapter(Context context) {
        // The application context is kept and used for inflating rows, loading images and looking
        // up strings.
        this.context = context.getApplicationContext();
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        // When no app config is available, the time zone name falls back to an empty string, and
        // getPublishDate receives that value.
        this.timeZone = null == config ? "" : config.getTimeZoneName();
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    private void onItemClick(NewsItemHolder holder, int position, NewsSpecificGroupNewsResp data, View v) {
        if (CommonUtil.isFastClick(holder.binding.getRoot()))
            return;

        if (null != clickListener)
            clickListener.onItem(position, 0, data.getId());
    }

    @Override
    public int getItemCount() {
        // An empty list reports one row so the placeholder can show.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // Returns -2 for the loading placeholder while hasMore is set, and -1 for the no-data
            // placeholder after a load.
            return hasMore ? -2 : -1;
        }

        // Positions serve as view types for news rows, and each of them reaches the default
        // NewsItemHolder branch.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (-1 == type || -2 == type) {
            // Both placeholders are filled by the inherited bindViewByType with emptyText.
            bindViewByType(context, holder, position, type, emptyText);
            return;
        }

        NewsSpecificGroupNewsResp data = (NewsSpecificGroupNewsResp)items.get(position);
        if (null == data) return;

        NewsItemHolder newsHolder = (NewsItemHolder)holder;

        newsHolder.binding.titleText.setText(data.getTitle());
        newsHolder.binding.timeText.setText(data.getPublishDate(timeZone));
        // sourceText shows the browse count, not a source name.
        newsHolder.binding.sourceText.setText(data.getBrowseCount());
        // The cover is loaded at 114 by 76 with rounded corners, and placeholder_news_cover is
        // shown until the image arrives.
        ImageLoader.loadRoundedImage(
                context,
                data.getImage(),
                114,
                76,
                0,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                DrawableIds2.placeholder_news_cover,
                newsHolder.binding.cover
        );

        // The first row hides its divider so the list does not open with a separator.
        newsHolder.binding.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        newsHolder.binding.getRoot().setOnClickListener(v -> {
            onItemClick(newsHolder, position, data, v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -2:
                View loadingView = LayoutInflater.from(context)
                        .inflate(LayoutIds.view_loading, parent, false);
                return new LoadingHolder(loadingView);
            case -1:
                View emptyView = LayoutInflater.from(context)
                        .inflate(LayoutIds.view_no_data, parent, false);
                return new NoDataHolder(emptyView);
            default:
                return new NewsItemHolder(RecyclerItemNewsSpecificDetailGroupNewsBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    public void appendNews(List<NewsSpecificGroupNewsResp> news) {
        // hasMore is cleared before anything else, so even null or empty input switches the
        // placeholder to no data. The full notify then rebinds that placeholder.
        hasMore = false;

        if (null == news || news.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // For example, with 5 items present, appending 3 gives notifyItemRangeInserted(5, 3). An
        // empty list gets a full refresh so the placeholder row is replaced.
        if (items.isEmpty()) {
            items.addAll(news);
            notifyDataSetChanged();
        } else {
            items.addAll(news);
            notifyItemRangeInserted(items.size() - news.size(), news.size());
        }
    }

    public void setNews(boolean refresh, List<NewsSpecificGroupNewsResp> news) {
        // true replaces the list and false appends to it. The group adapter's payload path calls
        // setNews(false, null) only to end loading.
        if (refresh) refresh(news);
        else appendNews(news);
    }

    public void refresh(List<NewsSpecificGroupNewsResp> data) {
        hasMore = false;

        // The clear notify fires only when there was something to clear, and appendNews then fills
        // or marks the list as empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendNews(data);
    }

    public void applyTextConfig(TextSiteConfigResp config) {

        // A null config falls back to the bundled text_no_related_news string.
        emptyText = null == config ? context.getString(StringIds.text_no_related_news) : config.getTextNoRelatedNews();

        // Rebinding lets a visible empty placeholder pick up the new text.
        notifyDataSetChanged();
    }


    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void appendView(View view, List viewPositions, RecyclerView.Adapter wrapAdapter) {
        RecycleHelper.addView(this, view, viewPositions, wrapAdapter);
    }

    static class NewsItemHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemNewsSpecificDetailGroupNewsBinding binding;

        NewsItemHolder(@NonNull RecyclerItemNewsSpecificDetailGroupNewsBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
