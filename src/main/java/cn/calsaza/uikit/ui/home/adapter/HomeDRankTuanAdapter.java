/*
 * Feeds a RecyclerView with the group-buy ranking, and switches to a single placeholder row
 * whenever the list is empty. getItemCount and getItemViewType both depend on items.isEmpty(), so
 * onCreateViewHolder and onBindViewHolder pick the placeholder holder or RankViewHolder from that
 * one fact. The texts come from the site config at construction and again on each applyTextConfig
 * call. The currency symbol is fixed at construction. refresh replaces the data and appendData
 * adds pages; a tap passes a fast-click filter before the URL goes to the listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RankTuanItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.home.holder.HomeDRankTuanNoDataHolder;

import currency.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.daldedex.portal.R;

import app.listener.IndexedDataListener;
import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * The group-buy ranking of the skin-D home, in server order with the rank in front: cover, title,
 * group price, crossed-out market price and the number who joined. With no item one "no data" row
 * is shown. A tap reports the item's URL.
 */
public class HomeDRankTuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative, so it cannot clash with the 0 used for ranked rows.
     */
    private static final int VIEW_TYPE_NO_DATA = -1;

    private final Context context;
    private final List<RankTuanItemResp> items = new ArrayList<>();
    /**
     * Read once in the constructor. A missing currency or symbol gives an empty prefix, so prices
     * then show bare.
     */
    private final String currencySymbol;
    private IndexedDataListener<String> clickListener;
    private String noDataText;
    /**
     * A String.format pattern that receives the join count as its only argument.
     */
    private String tuanCountFormat;

    public HomeDRankTuanAdapter(Context context) {
        this.context = context;
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        currencySymbol = currency == null || currency.getSymbol() == null ? "" : currency.getSymbol();
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * A null config takes the texts from the bundled strings.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        noDataText = config == null ? context.getString(R.string.text_no_data) : config.getTextNoData();
        tuanCountFormat = config == null ? context.getString(R.string.home_tuan_count) : config.getTextTuanCount();
        // Redraws every row, because both texts are read in onBindViewHolder and are not kept in
        // the holders.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.isEmpty() ? VIEW_TYPE_NO_DATA : 0;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder; with 3 items the count is 3.
        return items.isEmpty() ? 1 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_NO_DATA) {
            return new HomeDRankTuanNoDataHolder(inflater.inflate(R.layout.item_home_d_rank_tuan_no_data, parent, false));
        }
        return new RankViewHolder(inflater.inflate(R.layout.item_home_d_rank_tuan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class matches the view type chosen from items.isEmpty(), so this branch runs
        // only for the placeholder row.
        if (holder instanceof HomeDRankTuanNoDataHolder) {
            ((HomeDRankTuanNoDataHolder) holder).emptyText.setText(noDataText);
            return;
        }
        RankTuanItemResp item = items.get(position);
        // A null entry is not bound, so the recycled row keeps what it showed before.
        if (item == null) {
            return;
        }
        RankViewHolder rankHolder = (RankViewHolder) holder;
        // Ranks count from 1: position 0 shows "1" and position 9 shows "10".
        rankHolder.rankView.setText(String.valueOf(position + 1));
        // The cover is requested at 90 by 90 with 5.0f rounding on all corners and center crop,
        // with the placeholder drawable shown until it loads.
        ImageLoader.loadRounded(context, item.getCover(), 90, 90, 5.0f,
                RoundedCornersTransformation.CornerType.ALL, ImageLoader.SCALE_CENTER_CROP,
                R.drawable.image_placeholder, rankHolder.coverView);
        rankHolder.titleView.setText(item.getTitle());
        rankHolder.priceView.setText(currencySymbol + item.getPrice());
        String marketPrice = item.getMarketPrice();
        // A null or empty market price hides the line. Otherwise the line shows with the same
        // currency prefix as the group price.
        rankHolder.marketPriceView.setVisibility(TextUtils.isEmpty(marketPrice) ? View.GONE : View.VISIBLE);
        rankHolder.marketPriceView.setText(currencySymbol + marketPrice);
        // OR-ing adds strike-through and keeps the view's other paint flags; doing it again on a
        // recycled row changes nothing.
        rankHolder.marketPriceView.setPaintFlags(rankHolder.marketPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A null format falls back to "", which leaves the join-count line empty.
        rankHolder.tuanCountView.setText(String.format(tuanCountFormat == null ? "" : tuanCountFormat, item.getTuanCount()));
        // The lambda captures the position and item from this bind, and these are what the tap
        // reports.
        rankHolder.itemView.setOnClickListener(v -> onItemClick(rankHolder, position, item));
    }

    private void onItemClick(RankViewHolder holder, int position, RankTuanItemResp item) {
        // A tap that CommonUtil.isFastClick flags for this view is dropped before the listener is
        // reached.
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            // Reports the position first, 0 second, and the item's URL as the data.
            clickListener.onItem(position, 0, item.getUrl());
        }
    }

    /**
     * Replaces the items; null empties the list.
     */
    public void refresh(List<RankTuanItemResp> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the next page at the end.
     */
    public void appendData(List<RankTuanItemResp> data) {
        // A null or empty page changes nothing and sends no notification.
        if (data == null || data.isEmpty()) {
            return;
        }
        items.addAll(data);
        // This is a full refresh rather than a range insert, because when the list was empty the
        // placeholder row has to go as the first page arrives.
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up the six views once, so binding does not search the layout again.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {
        private final TextView rankView;
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView priceView;
        private final TextView marketPriceView;
        private final TextView tuanCountView;

        RankViewHolder(@NonNull View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tv_rank);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            priceView = itemView.findViewById(R.id.tv_price);
            marketPriceView = itemView.findViewById(R.id.tv_market_price);
            tuanCountView = itemView.findViewById(R.id.tv_tuan_count);
        }
    }
}
