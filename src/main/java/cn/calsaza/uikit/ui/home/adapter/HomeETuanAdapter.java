/*
 * Binds the goods of one group-buy tab into rows with cover, title, prices and join count. The
 * currency symbol is read once at construction. The join-count format is read from the site config
 * then and on each applySiteConfig call. refresh swaps the whole list with a full redraw, while
 * appendList adds a page with a range insert so existing rows are not rebound. Taps pass a
 * fast-click filter before the goods' URL reaches the listener.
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
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;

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
 * The group-buy goods of one skin-E home tab: cover, title, group price, crossed-out market price
 * and the number who joined. A tap reports the goods' detail URL.
 */
public class HomeETuanAdapter extends RecyclerView.Adapter<HomeETuanAdapter.TuanViewHolder> {

    private final Context context;
    private final List<TuanCommodityItemResp> items = new ArrayList<>();
    /**
     * Empty when no currency or no symbol is known, so prices then show without a prefix.
     */
    private final String currencySymbol;
    private IndexedDataListener<String> clickListener;
    /**
     * The pattern for String.format, taking the join count. It comes from the config's
     * has-tuan-count text, or from the bundled home_tuan_count string when there is no config.
     */
    private String tuanCountFormat;

    public HomeETuanAdapter(Context context) {
        this.context = context;
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        currencySymbol = currency == null || currency.getSymbol() == null ? "" : currency.getSymbol();
        applySiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * A null config takes the texts from the bundled strings.
     */
    public void applySiteConfig(TextSiteConfigResp config) {
        tuanCountFormat = config == null ? context.getString(R.string.home_tuan_count) : config.getTextHasTuanCount();
        // Rebinds all rows, because the format is read at bind time.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TuanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TuanViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_e_tuan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TuanViewHolder holder, int position) {
        TuanCommodityItemResp item = items.get(position);
        // A null entry is not bound, so its recycled row keeps its old content.
        if (item == null) {
            return;
        }
        // The cover is requested at 110 by 110 with 5.0f rounding on all corners and center crop,
        // with the placeholder shown until it loads.
        ImageLoader.loadRounded(context, item.getCover(), 110, 110, 5.0f,
                RoundedCornersTransformation.CornerType.ALL, ImageLoader.SCALE_CENTER_CROP,
                R.drawable.image_placeholder, holder.coverView);
        holder.titleView.setText(item.getTitle());
        holder.priceView.setText(currencySymbol + item.getPrice());
        String marketPrice = item.getMarketPrice();
        // A null or empty market price hides the line instead of showing a lone currency symbol.
        holder.marketPriceView.setVisibility(TextUtils.isEmpty(marketPrice) ? View.GONE : View.VISIBLE);
        holder.marketPriceView.setText(currencySymbol + marketPrice);
        // Adding the flag with OR keeps the other paint flags; repeating it on recycled rows has
        // no further effect.
        holder.marketPriceView.setPaintFlags(holder.marketPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A null format gives an empty join-count line.
        holder.tuanCountView.setText(String.format(tuanCountFormat == null ? "" : tuanCountFormat, item.getTuanCount()));
        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, item));
    }

    private void onItemClick(TuanViewHolder holder, int position, TuanCommodityItemResp item) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            // Here 0 goes in the first argument and the position in the second, the reverse of the
            // other list adapters in this package.
            clickListener.onItem(0, position, item.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the goods; null empties the list.
     */
    public void refresh(List<TuanCommodityItemResp> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the next page at the end.
     */
    public void appendList(List<TuanCommodityItemResp> data) {
        // A null or empty page changes nothing and sends no notification.
        if (data == null || data.isEmpty()) {
            return;
        }
        // start is the old size, so with 20 rows and a page of 10, positions 20 to 29 are reported
        // as inserted.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    static class TuanViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView priceView;
        private final TextView marketPriceView;
        private final TextView tuanCountView;

        TuanViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            priceView = itemView.findViewById(R.id.tv_price);
            marketPriceView = itemView.findViewById(R.id.tv_market_price);
            tuanCountView = itemView.findViewById(R.id.tv_tuan_count);
        }
    }
}
