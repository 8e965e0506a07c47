/*
 * Shows the commodities of one marketing activity in a RecyclerView as two-, three- or four-column
 * cards, or as a single loading or empty row when the list has no items. The constructor fixes the
 * card type, the activity type, the currency symbol and the text config. refresh, appendData and
 * updateData fill the inherited item list, and onCreateViewHolder and onBindViewHolder pick the
 * holder from itemType. Each bound card gets a click handler that passes the adapter position and
 * the item's URL to the listener set through setClickListener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeMarketingResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanCommodityResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingFourCommodityFullBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingThreeCommodityFullBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingTwoCommodityFullBinding;

import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;

import currency.CurrencyInfo;

import java.util.List;

//活动模块，2、3、4列
public class CHomeMarketingFullMultiAdapter extends NoMoreRecyclerAdapter {

    /**
     * Receives (adapter position, 0, URL) for each accepted card click; while it is null, clicks
     * are ignored.
     */
    private IndexedDataListener<String> clickListener;
    private final Context context;
    /**
     * Set by the caller, not per item: every row of a non-empty list reports it as its view type,
     * where 2 and 3 mean the two- and three-column cards and any other value means the four-column
     * card.
     */
    private final int itemType;
    private final int displayMode;
    /**
     * Selects the response class every item is cast to when its URL is read: 1 Flash, 2 QiangGou,
     * 3 PinTuan, 4 Bargain commodity; any other value leaves the URL empty.
     */
    private final int activityType;
    private final CustomHomeMarketingResp marketingResp;
    private final String currencySymbol;
    private final float borderRadius;
    /**
     * Passed to each holder on bind; setTextConfig also derives noActivityText from it.
     */
    private TextSiteConfigResp textConfig;
    private String noActivityText;

    public CHomeMarketingFullMultiAdapter(Context context, int itemType, int displayMode, int activityType, CustomHomeMarketingResp marketingResp, float borderRadius) {
        this.context = context;
        this.itemType = itemType;
        this.displayMode = displayMode;
        this.activityType = activityType;
        this.marketingResp = marketingResp;
        this.borderRadius = borderRadius;
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to ¥ when AppInfoUtils returns no currency for the context.
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        // Must run after context is assigned, because setTextConfig reads the fallback string
        // through it.
        setTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, so the loading or empty placeholder has a place to
        // show.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // With no items, -2 selects the loading row while hasMore is set and -1 selects the
            // empty row otherwise; onCreateViewHolder handles both codes.
            return hasMore ? -2 : -1;
        } else {
            return itemType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Placeholder rows are filled by the inherited bindViewByType with noActivityText and skip
        // the commodity binding below.
        if (-2 == type || -1 == type) {
            bindViewByType(context, holder, position, type, noActivityText);
            if (-1 == type) {
                NoDataHolder noDataHolder = (NoDataHolder) holder;
                // The empty row's message is restyled to 12sp grey each time it is bound.
                noDataHolder.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                noDataHolder.messageView.setTextColor(Color.parseColor("#FF999999"));
            }
            return;
        }
        Object item = items.get(position);
        if (item == null) {
            return;
        }
        String url = "";
        // The cast must match activityType; an item of any other class throws ClassCastException
        // here.
        if (1 == activityType) {
            url = ((CustomHomeFlashCommodityResp) item).getUrl();
        } else if (2 == activityType) {
            url = ((CustomHomeQiangGouCommodityResp) item).getUrl();
        } else if (3 == activityType) {
            url = ((CustomHomePinTuanCommodityResp) item).getUrl();
        } else if (4 == activityType) {
            url = ((CustomHomeBargainCommodityResp) item).getUrl();
        }
        // Copied into an effectively final local so that the click lambdas below can capture it.
        String finalUrl = url;
        if (2 == type) {
            CHomeMarketingFullTwoCommodityHolder commodityTwoHolder = (CHomeMarketingFullTwoCommodityHolder) holder;
            commodityTwoHolder.applyTextConfig(context, textConfig);
            commodityTwoHolder.bind(context, displayMode, activityType, item, currencySymbol, borderRadius);
            commodityTwoHolder.binding.commodityLayout.setOnClickListener(v -> onTwoCommodityClick(commodityTwoHolder, holder, finalUrl, v));
        } else if (3 == type) {
            CHomeMarketingFullThreeCommodityHolder commodityThreeHolder = (CHomeMarketingFullThreeCommodityHolder) holder;
            commodityThreeHolder.applyTextConfig(context, textConfig);
            commodityThreeHolder.bind(context, displayMode, activityType, item, currencySymbol, borderRadius);
            commodityThreeHolder.binding.commodityLayout.setOnClickListener(v -> onThreeCommodityClick(commodityThreeHolder, holder, finalUrl, v));
        } else {
            CHomeMarketingFullFourCommodityHolder commodityFourHolder = (CHomeMarketingFullFourCommodityHolder) holder;
            commodityFourHolder.loadTexts(context, textConfig);
            commodityFourHolder.bindCommodity(context, displayMode, activityType, item, currencySymbol, borderRadius);
            commodityFourHolder.binding.commodityLayout.setOnClickListener(v -> onFourCommodityClick(commodityFourHolder, holder, finalUrl, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-2 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutRes2.loadingItem, parent, false);
            return new LoadingHolder(view);
        }
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutRes2.noDataItem, parent, false);
            return new NoDataHolder(view);
        }
        if (2 == viewType) {
            RecyclerItemCustomHomeMarketingTwoCommodityFullBinding binding = RecyclerItemCustomHomeMarketingTwoCommodityFullBinding.inflate(LayoutInflater.from(context), parent, false);
            return new CHomeMarketingFullTwoCommodityHolder(binding, marketingResp);
        } else if (3 == viewType) {
            RecyclerItemCustomHomeMarketingThreeCommodityFullBinding binding = RecyclerItemCustomHomeMarketingThreeCommodityFullBinding.inflate(LayoutInflater.from(context), parent, false);
            return new CHomeMarketingFullThreeCommodityHolder(binding, marketingResp);
        }
        // Default for every view type other than -2, -1, 2 and 3.
        RecyclerItemCustomHomeMarketingFourCommodityFullBinding binding = RecyclerItemCustomHomeMarketingFourCommodityFullBinding.inflate(LayoutInflater.from(context), parent, false);
        return new CHomeMarketingFullFourCommodityHolder(binding, marketingResp);
    }

    /**
     * 2列商品点击
     */
    private void onTwoCommodityClick(CHomeMarketingFullTwoCommodityHolder holder, RecyclerView.ViewHolder viewHolder, String url, View v) {
        // A click that CommonUtil.isFastClick reports as too fast on the card layout is dropped.
        if (CommonUtil.isFastClick(holder.binding.commodityLayout)) {
            return;
        }
        if (null != clickListener) {
            // getAdapterPosition is read when the click happens, so the index includes rows
            // inserted after this one was bound; the middle argument is always 0.
            clickListener.onItem(viewHolder.getAdapterPosition(), 0, url);
        }
    }

    /**
     * 3列商品点击
     */
    private void onThreeCommodityClick(CHomeMarketingFullThreeCommodityHolder holder, RecyclerView.ViewHolder viewHolder, String url, View v) {
        if (CommonUtil.isFastClick(holder.binding.commodityLayout)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(viewHolder.getAdapterPosition(), 0, url);
        }
    }

    /**
     * 4列商品点击
     */
    private void onFourCommodityClick(CHomeMarketingFullFourCommodityHolder holder, RecyclerView.ViewHolder viewHolder, String url, View v) {
        if (CommonUtil.isFastClick(holder.binding.commodityLayout)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(viewHolder.getAdapterPosition(), 0, url);
        }
    }

    public void refresh(List<Object> items) {
        hasMore = false;
        // Clearing and notifying first keeps the view in step with the emptied list; appendData
        // then finds the list empty and issues a full refresh.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendData(items);
    }

    public void updateData(boolean refresh, List<Object> items) {
        if (refresh) {
            refresh(items);
        } else {
            appendData(items);
        }
    }

    public void appendData(List<Object> items) {
        hasMore = false;
        // A null or empty batch adds nothing but still refreshes, so a list that stays empty shows
        // its placeholder row.
        if (null==items || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // While the list was empty, the adapter reported one placeholder row, so a range insert
        // would not match the old count; a full refresh is used instead.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            // The range starts at the old size: with 6 existing items and 4 new ones the size
            // becomes 10, so rows 6 to 9 are announced.
            notifyItemRangeInserted(this.items.size() -  items.size(),  items.size());
        }
    }

    public void setTextConfig(TextSiteConfigResp textConfig) {
        this.textConfig = textConfig;
        // The empty-row text comes from the site config, or from StringRes.noHuodongCommodity when
        // no config is given; the refresh rebinds the visible rows with it.
        noActivityText = textConfig == null ? context.getString(StringRes.noHuodongCommodity) : textConfig.getTextNoHuodongCommodity();
        notifyDataSetChanged();
    }

    public void setClickListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }
}
