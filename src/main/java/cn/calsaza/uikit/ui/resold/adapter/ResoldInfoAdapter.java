/*
 * Backs a RecyclerView of second-hand listings that can show each entry either as a line row or as
 * a staggered grid card, switched by compactMode. It also holds "no more" markers, ad rows, and a
 * loading or empty placeholder when the list is empty. getItemViewType maps each entry to a type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in with the
 * stored text config. Data comes through setData, refresh or appendData, which clear the inherited
 * hasMore flag. Clicks go to one IndexedDataListener with an action code naming what was tapped.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.resold.widget.ResoldLineView;
import cn.calsaza.uikit.ui.resold.widget.ResoldStaggeredGridView;

import java.util.List;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.util.LanguagePrefs;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

/**
 * <p>Description 二手信息列表<p>
 */
public class ResoldInfoAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    private final Context          context;
    private       IndexedDataListener<ResoldInfoItemResp> itemClickListener;
    private       String             emptyText;
    /**
     * View types for entries: line rows in compact mode, grid cards otherwise. These are positive
     * values, so they never collide with the negative placeholder, ad and NoMore types.
     */
    private final int typeLine = 0x0B,typeStaggered = 0x0C;
    /**
     * Chooses between line rows and grid cards for entries. It also decides whether ad rows keep
     * content height or collapse to zero height.
     */
    private boolean compactMode;
    /**
     * Kept so every bind can pass the same config to the item views' refreshText. A null config is
     * stored and passed on as is.
     */
    private TextSiteConfigResp textConfig;

    /**
     * Reads the site config during construction, so emptyText and textConfig are set before the
     * first bind.
     */
    public ResoldInfoAdapter(Context context, boolean compactMode) {
        this.context = context;
        this.compactMode = compactMode;
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        setTextConfig(siteConfig);
    }

    /**
     * Stores the config for item views and sets the empty text from it, falling back to the string
     * resource when it is null. Then every row is redrawn so visible rows pick up the new text.
     */
    public void setTextConfig(TextSiteConfigResp textSiteConfigResp) {
        this.textConfig = textSiteConfigResp;
        this.emptyText = textSiteConfigResp == null ? context.getString(StringRes.nativeui_common_empty_tip) : textSiteConfigResp.getTextNoData();
        notifyDataSetChanged();
    }

    /**
     * Switching modes changes the view type of every entry, so a full redraw is needed for
     * RecyclerView to create holders of the new type.
     */
    public void setCompactMode(boolean compactMode){
        this.compactMode = compactMode;
        notifyDataSetChanged();
    }

    /**
     * Passes the view, list and adapter on to RecycleHelper, with this adapter as the
     * RecycleStore. addHeader calls it with the adapter's own items and itself.
     */
    public void attachHeader(View header, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.removeView(this, header, list, adapter);

    }

    @Override
    public void appendView(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, list, adapter);
    }

    public void removeHeader() {
        RecycleHelper.clearPool(this);
    }

    public void removeFooter(List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addPlaceholder(this, list, adapter);
    }

    public void attachFooter(View footer, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.insertView(this, footer, list, adapter);
    }

    /**
     * Holder for compact mode; caches the ResoldLineView found by its id in the inflated line
     * layout.
     */
    static class LineHolder extends RecyclerView.ViewHolder {

        private final View             itemView;
        private final ResoldLineView   lineView;

        LineHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            lineView = itemView.findViewById(IdRes.resold_line_view);
        }

    }

    /**
     * Holder for grid mode; caches the ResoldStaggeredGridView found in the staggered grid layout.
     */
    static class StaggeredGridHolder extends RecyclerView.ViewHolder {

        private final View                   itemView;
        private final ResoldStaggeredGridView staggeredGridView;

        StaggeredGridHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            staggeredGridView = itemView.findViewById(IdRes.resold_staggered_grid_view);
        }

    }

    /**
     * -2 is loading, -1 is empty, -4 is a NoMore marker and -3 is any other object (an ad). Null
     * entries fail both instanceof checks, so they also get -3.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // -2 加载中，-1 无数据
            return hasMore ? -2 : -1;
        } else {
            if (items.get(position) instanceof NoMore) { // 没有更多数据了
                return -4;
            } else if (items.get(position) instanceof ResoldInfoItemResp) {
                // Every entry in the list shares one of two types, so holders are reused across
                // positions within the current mode.
                return  compactMode ? typeLine : typeStaggered;
            } else {
                // 广告
                return -3;
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or empty placeholder has a position
        // to bind at.
        return items.isEmpty() ? 1 : items.size();
    }

    public void addHeader(View header) {
        attachHeader(header, this.items, this);
    }

    public void addFooter(View footer) {
        attachFooter(footer, this.items, this);
    }

    public void removeFooter() {
        removeFooter(this.items, this);
    }

    /**
     * hasMore is cleared first, so an empty or null result shows the -1 empty row rather than
     * loading. The full notify after clearing tells RecyclerView the old rows are gone before
     * appendData adds the new ones.
     */
    public void refresh(List<ResoldInfoItemResp> items) {
        this.hasMore = false;
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendData(items);
    }

    public void setOnClickItemListener(IndexedDataListener<ResoldInfoItemResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null or empty batch still triggers a full redraw, so the placeholder can switch from
     * loading to empty. Going from empty to filled also redraws everything, because the single
     * placeholder row is being replaced.
     */
    public void appendData(List<ResoldInfoItemResp> newMessages) {
        this.hasMore = false;
        if (newMessages == null || newMessages.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(newMessages);
            notifyDataSetChanged();
        } else {
            this.items.addAll(newMessages);
            // Example: with 20 rows and 10 added, the list becomes 30 long and this reports 10
            // rows inserted at index 20.
            notifyItemRangeInserted(this.items.size() - newMessages.size(), newMessages.size());
        }
    }

    public void setData(boolean isRefresh, List<ResoldInfoItemResp> list) {
        if (isRefresh) {
            refresh(list);
        } else {
            appendData(list);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -3:
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            case -2:
                view = LayoutInflater.from(context).inflate(LayoutRes2.nativeui_view_loading, parent, false);
                return new LoadingHolder(view);
            case -1:
                view = LayoutInflater.from(context).inflate(LayoutRes2.cs_layout_empty, parent, false);
                return new NoDataHolder(view);
            // Only typeStaggered is matched by value. typeLine reaches the default branch and gets
            // the line layout.
            case typeStaggered:
                view = LayoutInflater.from(context).inflate(LayoutRes2.list_item_resold_info_staggered_grid, parent, false);
                return new StaggeredGridHolder(view);
            default:
                view = LayoutInflater.from(context).inflate(LayoutRes2.list_item_resold_info_line, parent, false);
                return new LineHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-2 == viewType || -1 == viewType || -4 == viewType) {
            // Placeholder and NoMore rows are bound by the inherited bindViewByType, and only
            // those rows use emptyText.
            bindViewByType(context, holder, position, viewType, emptyText);
            return;
        }
        if (-3 == viewType) {
            ExpressAdHolder adHolder = (ExpressAdHolder) holder;
            // In compact mode an ad row takes full width and content height, and its position is
            // recorded through recordExpressAdPosition.
            if (compactMode){
                ViewGroup.LayoutParams layoutParams = adHolder.itemView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adHolder.itemView.setLayoutParams(layoutParams);
                recordExpressAdPosition(holder, position, viewPositions);
            } else {
                ViewGroup.LayoutParams layoutParams = adHolder.itemView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // In grid mode the ad row is set to zero height and its position is not recorded,
                // so the ad takes up no space among the cards.
                layoutParams.height = 0;
                adHolder.itemView.setLayoutParams(layoutParams);
            }
            return;
        }

        final ResoldInfoItemResp list = (ResoldInfoItemResp) items.get(position);
        if (null == list) {
            return;
        }

        // The item view is made visible and its text config refreshed on every bind, so a recycled
        // view starts from the current config before bindItem fills it.
        if (typeLine == viewType) {
            final LineHolder lineHolder = (LineHolder) holder;
            lineHolder.lineView.setVisibility(View.VISIBLE);
            lineHolder.lineView.refreshText(textConfig);
            lineHolder.lineView.bindItem(list);
            // Line rows report three actions: 18 for the phone, 28 for comments and 8 for the row
            // itself. Each one reads getAdapterPosition when clicked, so the index follows later
            // inserts.
            lineHolder.lineView.setOnClickResoldLineViewListener(new ResoldLineView.OnClickResoldLineViewListener() {
                @Override
                public void onPhoneClick() {
                    if (null != itemClickListener) {
                        itemClickListener.onItem(lineHolder.getAdapterPosition(), 18, list);
                    }
                }

                @Override
                public void onCommentClick() {
                    if (null != itemClickListener) {
                        itemClickListener.onItem(lineHolder.getAdapterPosition(), 28, list);
                    }
                }

                @Override
                public void onItemClick() {
                    if (null != itemClickListener) {
                        itemClickListener.onItem(lineHolder.getAdapterPosition(), 8, list);
                    }
                }
            });
        } else if (typeStaggered == viewType) {
            final StaggeredGridHolder gridHolder = (StaggeredGridHolder) holder;
            gridHolder.staggeredGridView.setVisibility(View.VISIBLE);
            gridHolder.staggeredGridView.refreshText(textConfig);
            gridHolder.staggeredGridView.bindItem(list);
            // Grid cards report only a whole-card click. It uses the position captured at bind
            // time, not the current adapter position.
            gridHolder.itemView.setOnClickListener((v) ->{dispatchItemClick(position, list, v);});
        }

    }

    /**
     * Sends action code 8, the same code a line row uses for a row click, so the listener can
     * treat both modes alike.
     */
    private void dispatchItemClick(int position, ResoldInfoItemResp list, View v) {
        if (null != itemClickListener) {
            itemClickListener.onItem(position, 8, list);
        }
    }

}
