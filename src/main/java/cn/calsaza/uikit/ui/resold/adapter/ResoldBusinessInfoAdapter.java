/*
 * Backs a RecyclerView of second-hand business entries that can also hold "no more" markers and ad
 * rows. The inherited items list drives everything: getItemViewType turns each entry into a view
 * type, onCreateViewHolder inflates a layout for that type, and onBindViewHolder fills it in. Data
 * arrives through setData, refresh or appendData, which also clear the inherited hasMore flag.
 * When the list is empty, a single placeholder row shows either loading or the empty text. Row
 * clicks go to one IndexedDataListener with an action code: 0 for the whole row and 1 for the
 * inner business view.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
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
import cn.calsaza.uikit.ui.resold.widget.ResoldBusinessInfoView;

import java.util.List;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.util.LanguagePrefs;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

/**
 * <p>Description 二手商家信息列表<p>
 */
public class ResoldBusinessInfoAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    private final Context          context;
    private       IndexedDataListener<ResoldInfoItemResp> itemClickListener;
    /**
     * Text for the empty placeholder row, passed to bindViewByType. It comes from the site config,
     * or from the string resource when there is no config.
     */
    private String             emptyText;

    /**
     * Reads the site config before any bind, so emptyText is set before the first placeholder row
     * is drawn.
     */
    public ResoldBusinessInfoAdapter(Context context) {
        this.context = context;
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        setTextConfig(siteConfig);
    }

    /**
     * Sets the empty text and redraws every row, so a placeholder row that is already visible
     * picks up the new wording.
     */
    public void setTextConfig(TextSiteConfigResp textSiteConfigResp) {
        this.emptyText = textSiteConfigResp == null ? context.getString(StringRes.nativeui_common_empty_tip) : textSiteConfigResp.getTextNoData();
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

    static class BusinessInfoHolder extends RecyclerView.ViewHolder {

        private final View                 itemView;
        private final ResoldBusinessInfoView businessInfoView;

        BusinessInfoHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            businessInfoView = itemView.findViewById(IdRes.business_info_view);
        }

    }

    /**
     * An empty list still reports one row, so the loading or empty placeholder has a position to
     * bind at.
     */
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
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
                // Each data row's view type is its own position, so onCreateViewHolder's default
                // branch receives any non-negative value. RecyclerView reuses holders only within
                // one view type, so a holder is reused only at the same position.
                return position;
            } else {
                // 广告
                return -3;
            }
        }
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
     * A null or empty batch still triggers a full redraw, so the placeholder row can switch from
     * loading to empty.
     */
    public void appendData(List<ResoldInfoItemResp> newMessages) {
        this.hasMore = false;
        if (newMessages == null || newMessages.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // Going from empty to filled replaces the single placeholder row, so a ranged insert would
        // not match the old count of one. Because of this the whole set is redrawn.
        if (this.items.isEmpty()) {
            this.items.addAll(newMessages);
            notifyDataSetChanged();
        } else {
            this.items.addAll(newMessages);
            // Example: with 10 rows and 5 added, the list becomes 15 long and this reports 5 rows
            // inserted at index 10.
            notifyItemRangeInserted(this.items.size() - newMessages.size(), newMessages.size());
        }
    }

    public void setData(boolean isRefresh, List<ResoldInfoItemResp> infos) {
        if (isRefresh) {
            refresh(infos);
        } else {
            appendData(infos);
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
            default:
                view = LayoutInflater.from(context).inflate(LayoutRes2.list_item_resold_business_info, parent, false);
                return new BusinessInfoHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Placeholder and NoMore rows are bound by the inherited bindViewByType, and only those
        // rows use emptyText.
        if (-2 == viewType || -1 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, emptyText);
            return;
        }
        if (-3 == viewType) {
            ExpressAdHolder adHolder = (ExpressAdHolder) holder;
            // Ad rows are forced to full width and content height before their position is
            // recorded through recordExpressAdPosition.
            ViewGroup.LayoutParams layoutParams = adHolder.itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            adHolder.itemView.setLayoutParams(layoutParams);
            recordExpressAdPosition(holder, position, viewPositions);
            return;
        }

        final ResoldInfoItemResp list = (ResoldInfoItemResp) items.get(position);
        if (null == list) {
            return;
        }
        BusinessInfoHolder businessInfoHolder = (BusinessInfoHolder) holder;
        businessInfoHolder.businessInfoView.bindInfo(list);
        // The position is captured at bind time, so a click reports the index this row had when it
        // was last bound.
        businessInfoHolder.businessInfoView.setOnClickBusinessInfoListener(() -> dispatchInfoClick(position, list));
        businessInfoHolder.itemView.setOnClickListener((v) -> onInfoItemClick(businessInfoHolder, position, list, v));
    }

    /**
     * Whole-row clicks go through CommonUtil.isFastClick on the item view first. A click it flags
     * is dropped, and otherwise the listener gets action code 0.
     */
    private void onInfoItemClick(BusinessInfoHolder holder1, int position, ResoldInfoItemResp list, View v) {
        if (CommonUtil.isFastClick(holder1.itemView)) {
            return;
        }

        if (null != itemClickListener) {
            itemClickListener.onItem(position, 0, list);
        }
    }

    /**
     * Clicks from inside ResoldBusinessInfoView skip the fast-click check and reach the listener
     * with action code 1.
     */
    private void dispatchInfoClick(int position, ResoldInfoItemResp list) {
        if (null != itemClickListener) {
            itemClickListener.onItem(position, 1, list);
        }
    }
}
