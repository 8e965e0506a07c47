/*
 * Shows the commodities of one marketing activity as a single row of cards in a RecyclerView, or
 * as one loading or empty row when the list is empty. appendData recalculates the card width from
 * the screen width, the module's horizontal margin and whether the list holds one item or several,
 * and every bind applies that width. Data arrives through refresh, appendData or updateData. Each
 * bound card reads its URL according to activityType and passes clicks, with the adapter position,
 * to the listener set through setClickListener.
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
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMarketingCommodityFullSingleBinding;

import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import java.util.List;

//活动模块，1列
public class CHomeMarketingFullSingleAdapter extends NoMoreRecyclerAdapter {
    /**
     * Receives (adapter position, 0, URL) for each accepted card click; while it is null, clicks
     * are ignored.
     */
    private IndexedDataListener<String> clickListener;
    private final Context context;
    /**
     * Not used as a view type here; it is only forwarded to the holder's bindCommodity.
     */
    private final int itemType;
    private final int activityType;
    private final CustomHomeMarketingResp marketingResp;
    /**
     * Taken from the module's background radius, or 0 without a response; cards are drawn with a
     * corner radius two less than this value.
     */
    private final float borderRadius;
    private String emptyText;
    private TextSiteConfigResp textConfig;
    /**
     * Stays 0 until the first non-empty append, and until then bound cards match their parent's
     * width.
     */
    private float itemWidth;

    public CHomeMarketingFullSingleAdapter(Context context, int itemType, int activityType, CustomHomeMarketingResp marketingResp) {
        this.context = context;
        this.itemType = itemType;
        this.activityType = activityType;
        this.marketingResp = marketingResp;
        this.borderRadius = marketingResp == null ? 0 : marketingResp.getBgBorderRadius();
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
            // empty row otherwise.
            return hasMore ? -2 : -1;
        } else {
            // Non-empty lists use the inherited view type; onCreateViewHolder builds a commodity
            // holder for every type other than -2 and -1.
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (-2 == type || -1 == type) {
            // Placeholder rows are filled by the inherited bindViewByType with emptyText, restyled
            // when empty, and skip the card binding below.
            bindViewByType(context, holder, position, type, emptyText);
            if (-1 == type) {
                NoDataHolder noDataHolder = (NoDataHolder) holder;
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
        // Copied into an effectively final local so that the click lambda below can capture it.
        String finalUrl = url;
        CHomeMarketingFullSingleCommodityHolder commodityHolder = (CHomeMarketingFullSingleCommodityHolder) holder;
        commodityHolder.applyTextConfig(context, textConfig);
        ViewGroup.LayoutParams layoutParams = commodityHolder.binding.commodityLayout.getLayoutParams();
        // A width of 0 or less keeps MATCH_PARENT; otherwise the float from appendData is
        // truncated to whole pixels.
        layoutParams.width = itemWidth <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) itemWidth;
        commodityHolder.binding.commodityLayout.setLayoutParams(layoutParams);
        // Every bind gives the card a fresh white shape whose corner radius is two less than
        // borderRadius.
        commodityHolder.binding.commodityLayout.setBackground(DrawableUtil.createShape(context, Color.WHITE, 0, 0, borderRadius - 2));
        commodityHolder.bindCommodity(context, itemType, activityType, item);
        commodityHolder.binding.commodityLayout.setOnClickListener(v -> onCommodityClick(commodityHolder, holder, finalUrl, v));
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
        RecyclerItemCustomHomeMarketingCommodityFullSingleBinding binding = RecyclerItemCustomHomeMarketingCommodityFullSingleBinding.inflate(LayoutInflater.from(context), parent, false);
        return new CHomeMarketingFullSingleCommodityHolder(binding, marketingResp);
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
        // A null or empty batch adds nothing and leaves itemWidth unchanged, but it still
        // refreshes, so an empty list shows its placeholder.
        if (null==items || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // 根据商品数量计算条目宽度
        float padding = marketingResp == null ? 0 : marketingResp.getHorizontalMargin();
        // The width depends on the size of the whole list once this batch is added. For example, a
        // margin of 12 gives windowWidth minus dpToPx(89) for several items, or minus dpToPx(40)
        // for one.
        if (this.items.size() + items.size() > 1) {
            this.itemWidth = BaseActivity.windowWidth - DensityUtil.dpToPx(context, padding * 2 + 16 + 49);
        } else {
            this.itemWidth = BaseActivity.windowWidth - DensityUtil.dpToPx(context, padding * 2 + 16);
        }
        // While the list was empty, the adapter reported one placeholder row, so a full refresh
        // replaces it instead of a range insert.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            // The range starts at the old size: with 3 existing items and 2 new ones the size
            // becomes 5, so rows 3 and 4 are announced.
            notifyItemRangeInserted(this.items.size() -  items.size(),  items.size());
        }
    }

    private void onCommodityClick(CHomeMarketingFullSingleCommodityHolder holder, RecyclerView.ViewHolder viewHolder, String url, View v) {
        // Clicks are handled only while the holder still has a binding.
        if (holder.binding != null) {
            // A click that CommonUtil.isFastClick reports as too fast on the card layout is
            // dropped.
            if (CommonUtil.isFastClick(holder.binding.commodityLayout)) {
                return;
            }
            if (null != clickListener) {
                // getAdapterPosition is read when the click happens, so the index includes later
                // insertions; the middle argument is always 0.
                clickListener.onItem(viewHolder.getAdapterPosition(), 0, url);
            }
        }
    }

    public void refresh(List<Object> items) {
        hasMore = false;
        // Clearing first means appendData sees an empty list, so it computes the width from the
        // new batch alone and issues a full refresh.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendData(items);
    }

    public void setTextConfig(TextSiteConfigResp textConfig) {
        this.textConfig = textConfig;
        // The empty-row text comes from the site config, or from StringRes.noHuodongCommodity when
        // no config is given; the refresh rebinds the visible rows.
        emptyText = textConfig == null ? context.getString(StringRes.noHuodongCommodity) : textConfig.getTextNoHuodongCommodity();
        notifyDataSetChanged();
    }

    public void setClickListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

}
