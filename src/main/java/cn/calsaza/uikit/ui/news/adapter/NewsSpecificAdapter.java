/*
 * Shows a feed of NewsPageInfo entries in two layouts: a single card (type 2) and a multi-article
 * card (type 1) with its own horizontal NewsMultiSpecificAdapter. These are mixed with express ad
 * rows and a single placeholder row for loading, no data or end of list. Row type comes from each
 * entry's class and from getItemType, and onCreateViewHolder maps every type it doesn't list to
 * the single card. Ad rows are handled through RecycleHelper, with this adapter serving as both
 * the adapter and the RecycleStore. Every tap handler here reports to one IndexedDataListener,
 * with code 101 and the NewsPageInfo to open it, or 102 and an inner article's string payload.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import app.res2.ColorRes2;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import app.news.data.NewsPageInfo;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.util.AppInfoUtils;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

public class NewsSpecificAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    private final Context context;
    private IndexedDataListener<Object> itemClickListener;
    private String noDataText;
    private String goSpecificText;
    private final String timeZoneName;

    public NewsSpecificAdapter(Context context) {
        super();
        // Keeps the application context so the adapter holds no activity; layouts are inflated
        // from it as well.
        this.context = context.getApplicationContext();
        final AppConfigModel config = AppInfoUtils.getAppConfig(context);
        // With no app config the time zone name is empty; it is passed to formatPublishTime on
        // every bind.
        this.timeZoneName = null == config ? "" : config.getTimeZoneName();
        applyConfig(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // -2: loading, -1: no data
            return hasMore ? -2 : -1;
        } else if (items.get(position) instanceof NoMore) {
            // -4: no more
            return -4;
        } else if (items.get(position) instanceof NewsPageInfo) {
            final NewsPageInfo item = (NewsPageInfo) items.get(position);
            // The entry's own item type picks the layout: 1 is the multi-article card, 2 and any
            // other value the single card.
            return null == item ? 2 : item.getItemType();
        } else {
            // -3: express ad
            return -3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
        } else if (-3 == viewType) {
            // Ad rows only record their position in the base class's viewPositions here.
            recordExpressAdPosition(holder, position, viewPositions);
        } else {
            final NewsPageInfo item = (NewsPageInfo) items.get(position);
            if (null == item) return;
            if (2 == viewType) {
                final SpecificHolder specificHolder = (SpecificHolder) holder;
                // The author with a leading icon goes into the view with id title, the formatted
                // publish time into the time view and the source into the source view.
                specificHolder.contentView.setTextWithIcon(item.getAuthor(), DrawableUtil.getDrawable(context, DrawableIds2.specificIcon));
                specificHolder.titleView.setText(item.formatPublishTime(timeZoneName));
                specificHolder.subtitleView.setText(item.getSource());
                ImageLoader.loadSizedRounded(context, item.getCover(), 114, 76, 0, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds2.imagePlaceholder, specificHolder.coverView);
                // The position is read from the holder at tap time, not captured from this bind.
                specificHolder.itemView.setOnClickListener((v) -> this.onItemClick(specificHolder, specificHolder.getAdapterPosition(), item, v));
            } else if (1 == viewType) {
                final MultiSpecificHolder multiHolder = (MultiSpecificHolder) holder;
                multiHolder.title.setTextWithIcon(item.getAuthor(), DrawableUtil.getDrawable(context, DrawableIds2.specificIcon));
                multiHolder.itemView.setOnClickListener((v) -> this.onMultiItemClick(multiHolder, multiHolder.getAdapterPosition(), item, v));
                // The inner adapter belongs to the recycled holder, so its list and click listener
                // are replaced on every bind; the listener is made here because it needs this
                // row's item.
                multiHolder.multiAdapter.refresh(item.getArticles());
                multiHolder.multiAdapter.setOnClickItemListener((pos, code, payload) -> this.onInnerClick(multiHolder.getAdapterPosition(), item, pos, code, payload));
                multiHolder.actionButton.setOnClickListener((v) -> this.onGoSpecificClick(multiHolder, multiHolder.getAdapterPosition(), item, v));
                multiHolder.actionButton.setText(goSpecificText);
            }
        }

    }

    /**
     * Like the other card handlers, this one debounces with isFastClick on the tapped view and
     * sends code 101 with the whole item.
     */
    private void onGoSpecificClick(MultiSpecificHolder holder, int position, final NewsPageInfo item, View v) {
        if (CommonUtil.isFastClick(holder.actionButton)) return;
        if (null != itemClickListener) itemClickListener.onItem(position, 101, item);
    }

    /**
     * The inner position pos is not passed on; codes other than 11 and 12 are dropped, and there
     * is no fast-click check on this path.
     */
    private void onInnerClick(int position, final NewsPageInfo item, int pos, int code, String payload) {
        if (null != itemClickListener) {
            // 11: inner article clicked, forward its url; 12: open the whole item
            if (code == 11) itemClickListener.onItem(position, 102, payload);
            else if (code == 12) itemClickListener.onItem(position, 101, item);
        }
    }

    private void onItemClick(SpecificHolder holder, int position, final NewsPageInfo item, View v) {
        if (CommonUtil.isFastClick(holder.itemView)) return;
        if (null != itemClickListener) itemClickListener.onItem(position, 101, item);
    }

    private void onMultiItemClick(MultiSpecificHolder holder, int position, final NewsPageInfo item, View v) {
        if (CommonUtil.isFastClick(holder.itemView)) return;
        if (null != itemClickListener) itemClickListener.onItem(position, 101, item);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -1 uses the no-data layout for this list; the final else covers type 2 and any type
        // not listed.
        if (viewType == -1) {
            final View view = LayoutInflater.from(context).inflate(LayoutIds.viewNoDataSpecific, parent, false);
            return new NoDataHolder(view);
        } else if (viewType == -2) {
            final View view = LayoutInflater.from(context).inflate(LayoutIds.viewLoading, parent, false);
            return new LoadingHolder(view);
        } else if (viewType == 1) {
            final View view = LayoutInflater.from(context).inflate(LayoutIds.itemNewsMultiSpecific, parent, false);
            return new MultiSpecificHolder(context, view);
        } else if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -3) {
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
        } else {
            final View view = LayoutInflater.from(context).inflate(LayoutIds.itemNewsSpecific, parent, false);
            return new SpecificHolder(view);
        }

    }

    public void refresh(List<NewsPageInfo> p) {
        // hasMore is cleared so an empty result shows the no-data row instead of loading.
        this.hasMore = false;
        if (!items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        this.addItems(p);
    }

    public void setOnClickItemListener(IndexedDataListener<Object> clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * isRefresh chooses between replacing the list and appending to it.
     */
    public void setItems(boolean isRefresh, List<NewsPageInfo> p) {
        if (isRefresh) {
            refresh(p);
        } else {
            addItems(p);
        }
    }

    public void addItems(List<NewsPageInfo> p) {
        this.hasMore = false;
        if (null == p || p.isEmpty()) {
            // A full notify is needed even with nothing to add, because the hasMore change can
            // turn the loading row into the no-data row.
            this.notifyDataSetChanged();
            return;
        }
        if (items.isEmpty()) {
            this.items.addAll(p);
            this.notifyDataSetChanged();
        } else {
            this.items.addAll(p);
            // The inserted range starts at the old size: 8 held plus 3 new covers positions 8
            // through 10.
            this.notifyItemRangeInserted(items.size() - p.size(), p.size());
        }
    }

    public void applyConfig(TextSiteConfigResp c) {
        this.noDataText = null == c ? context.getString(StringIds.noData): c.getTextNoData();
        // Each text falls back to a local string resource when there is no site config; the notify
        // lets visible rows pick up the new texts.
        this.goSpecificText = null == c ? context.getString(StringIds.goSpecific): c.getTextGoSpecific();
        notifyDataSetChanged();
    }

    /**
     * Ad view management delegates to RecycleHelper, with this adapter passed both as the adapter
     * to notify and as the RecycleStore.
     */
    public void addAdView(View view) {
        RecycleHelper.insertView(this, view, items, this);
    }

    public void removeAdView(View view) {
        RecycleHelper.removeView(this, view, items, this);
    }

    public void resetAd() {
        RecycleHelper.addPlaceholder(this, items, this);
    }

    /**
     * Implements RecycleStore by forwarding to RecycleHelper.addView with this adapter as the
     * store.
     */
    @Override
    public void appendView(View view, List<Object> list, RecyclerView.Adapter<?> adapter) {
        RecycleHelper.addView(this, view, list, adapter);
    }

    public void destroyAdViews() {
        RecycleHelper.clearPool(this);
    }



    /**
     * Field names don't follow the ids: contentView holds the title view showing the author,
     * titleView the time and subtitleView the source.
     */
    static class SpecificHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final MixedContentTextView contentView;
        private final TextView titleView;
        private final TextView subtitleView;
        private final ImageView coverView;

        SpecificHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.contentView = this.itemView.findViewById(ViewIds.title);
            this.titleView = this.itemView.findViewById(ViewIds.time);
            this.subtitleView = this.itemView.findViewById(ViewIds.source);
            this.coverView = this.itemView.findViewById(ViewIds.cover);
        }
    }

    /**
     * Builds the inner list once per holder: a horizontal LinearLayoutManager, a divider
     * decoration with a separate edge paint and no divider after the last item, and its own
     * NewsMultiSpecificAdapter, which each bind refills.
     */
    static class MultiSpecificHolder extends RecyclerView.ViewHolder {

        private final NewsMultiSpecificAdapter multiAdapter;
        private final View itemView;
        private final MixedContentTextView title;
        private final TextView actionButton;

        MultiSpecificHolder(Context context, View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.title = itemView.findViewById(ViewIds.specificTitle);
            final RecyclerView multiView = itemView.findViewById(ViewIds.recyclerView);
            multiView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            multiView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 6))
                    .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 12))
                    .showLastDivider(false)
                    .build());
            // The context here is the application context that onCreateViewHolder passes in.
            this.multiAdapter = new NewsMultiSpecificAdapter(context);
            multiView.setAdapter(multiAdapter);
            this.actionButton = itemView.findViewById(ViewIds.goSpecific);
        }
    }
}
