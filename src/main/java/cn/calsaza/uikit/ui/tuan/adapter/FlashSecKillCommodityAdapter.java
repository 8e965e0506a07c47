/*
 * A RecyclerView adapter for flash-sale commodities, drawn as item rows followed by one "view
 * more" footer, or as a single no-data row when the list is empty. refresh clears the list and
 * keeps at most the first six responses, and appendItems adds rows with a matching change notice.
 * getItemViewType picks 1 for an item, 2 for the footer and -1 for no data, and onCreateViewHolder
 * maps each code to its holder. Clicks pass a fast-click check and then reach the
 * IndexedDataListener, which gets type 1 with the item or type 2 with null for the footer.
 */
package cn.calsaza.uikit.ui.tuan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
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
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import util.DrawableUtil;
import app.util.ImageLoader;

import currency.CurrencyInfo;

@SuppressWarnings("ALL")
public class FlashSecKillCommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private IndexedDataListener<TuanCommodityItemResp> itemClickListener;
    /**
     * Holds only the commodities. The footer is not stored: positions 0 to size-1 are items, and
     * position size is the footer.
     */
    private final List<TuanCommodityItemResp> commodities = new ArrayList<>();
    private final Context context;
    /**
     * Start from string resources, and applyConfig can replace them.
     */
    private String viewMoreText, noDataText;
    private final String currencySymbol;

    public FlashSecKillCommodityAdapter(Context context) {
        this.context = context;
        this.viewMoreText = context.getString(StringRes.view_more);
        this.noDataText = context.getString(StringRes.no_data);
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency info is available.
        this.currencySymbol = currency == null ? "¥" : currency.getSymbol();
    }

    //查看更多
    private void onFooterClick(FooterHolder holder, int position, View view) {
        // Clicks coming too fast on the same root view are ignored.
        if (CommonUtil.isFastClick(holder.root)) return;

        // The footer reports type 2 with no item, and its position is the list size, for example 6
        // when six items are shown.
        if (itemClickListener != null) itemClickListener.onItem(position, 2, null);
    }

    private void onCommodityClick(CommodityHolder holder, int position, TuanCommodityItemResp itemResp, View view) {
        if (CommonUtil.isFastClick(holder.root)) return;

        if (itemClickListener != null) itemClickListener.onItem(position, 1, itemResp);
    }

    public void appendItems(List<TuanCommodityItemResp> responses) {
        if (responses == null || responses.isEmpty()) return;

        // The first fill replaces the single no-data row with items plus the footer, so the whole
        // set is redrawn. Later fills insert a range: with 6 items already shown and 3 new ones,
        // rows 6 to 8 are inserted and the footer moves to position 9.
        if (commodities.isEmpty()) {
            commodities.addAll(responses);
            notifyDataSetChanged();
        } else {
            commodities.addAll(responses);
            notifyItemRangeInserted(commodities.size() - responses.size(), responses.size());
        }
    }

    public void applyConfig(TextSiteConfigResp configResp) {
        // A null config brings back the resource texts, and every row is rebound to show the
        // change.
        viewMoreText = configResp == null ? context.getString(StringRes.view_more) : configResp.getTextViewMore();
        noDataText = configResp == null ? context.getString(StringRes.no_data) : configResp.getTextNoData();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still gives one row, the no-data row. Otherwise the footer adds one, so 3
        // items give 4 rows.
        return commodities.isEmpty() ? 1 : commodities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (commodities.isEmpty()) return -1;
        // The last row is the footer whenever the list has items.
        if (position == getItemCount() - 1) return 2;
        return 1;
    }

    public void setOnItemClickListener(IndexedDataListener<TuanCommodityItemResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        if (-1 == itemViewType) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }

        if (2 == itemViewType) {
            FooterHolder footerHolder = (FooterHolder) holder;
            footerHolder.viewMoreLabel.setText(viewMoreText);
            // The listener captures the position at bind time.
            footerHolder.root.setOnClickListener(view -> onFooterClick(footerHolder, position, view));
            return;
        }

        TuanCommodityItemResp itemResp = commodities.get(position);
        // A null entry returns early and leaves the holder as it was last bound.
        if (itemResp == null) return;

        CommodityHolder commodityHolder = (CommodityHolder) holder;
        commodityHolder.title.setText(itemResp.getTitle());
        // The cover is loaded at 130 by 130 with all corners rounded and a placeholder drawable.
        ImageLoader.loadSizedRoundedImage(context, itemResp.getCover(),
                130, 130,
                10,
                RoundedCornersTransformation.CornerType.ALL,
                22, DrawableRes2.img_placeholder,
                commodityHolder.cover);
        // The price comes from the price_format string, filled with the currency symbol and the
        // item price.
        String price = DrawableUtil.formatString(context, StringRes.price_format, currencySymbol, itemResp.getPrice());
        SpannableString priceSpan = new SpannableString(price);
        // The first character is shrunk to two thirds and the second to one half, so the formatted
        // text must have at least two characters for these spans.
        priceSpan.setSpan(new RelativeSizeSpan(0.6667f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        commodityHolder.price.setText(priceSpan);
        String marketPrice = DrawableUtil.formatString(context, StringRes.price_format, currencySymbol, itemResp.getMarketPrice());
        commodityHolder.marketPrice.setText(marketPrice);
        commodityHolder.root.setOnClickListener(view -> this.onCommodityClick(commodityHolder, position, itemResp, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any code other than 2 or -1 gets a commodity row.
        switch (viewType) {
            case 2:
                return new FooterHolder(LayoutInflater.from(context).inflate(LayoutRes2.item_flash_sec_kill_more, parent, false));
            case -1:
                return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutRes2.item_flash_sec_kill_no_data, parent, false));
            case 1:
            default:
                return new CommodityHolder(LayoutInflater.from(context).inflate(LayoutRes2.item_flash_sec_kill, parent, false));
        }
    }

    /**
     * The responses list must not be null because subList is called on it. Only the first min(6,
     * size) items are kept, so 10 give 6 and 4 give 4.
     */
    public void refresh(List<TuanCommodityItemResp> responses) {
        if (!commodities.isEmpty()) {
            commodities.clear();
            notifyDataSetChanged();
        }
        appendItems(responses.subList(0, Math.min(6, responses.size())));
    }

    static class CommodityHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView cover;
        private final TextView title, price, marketPrice;

        CommodityHolder(@NonNull View itemView) {
            super(itemView);

            this.root = itemView;
            this.cover = itemView.findViewById(IdRes.iv_cover);
            this.title = itemView.findViewById(IdRes.tv_title);
            this.price = itemView.findViewById(IdRes.tv_price);
            this.marketPrice = itemView.findViewById(IdRes.tv_market_price);
            // The market price is drawn with a line through it.
            this.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final TextView viewMoreLabel;

        FooterHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            this.viewMoreLabel = itemView.findViewById(IdRes.tv_view_more);
        }
    }
}
