/*
 * Shows a shop's commodities as cells, each with a cover, a title, a price whose symbol and
 * decimals are drawn smaller, and a tag shown for in-store items. Any number of entries can be
 * held, but getItemCount shows at most three. The symbol and tag label are fixed in the
 * constructor from currency info and the site config. Taps pass a fast-click guard and reach the
 * listener as the position, 0 and the commodity object.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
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
import cn.calsaza.nativeui.server.resp.MallListStoreCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;

import currency.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class MallListBusinessCommodityAdapter extends RecyclerView.Adapter<MallListBusinessCommodityAdapter.CommodityViewHolder> {

    private final List<MallListStoreCommodityResp> items = new ArrayList<>();
    private int itemWidth;
    private int itemHeight;
    private String symbol;
    private String daoDianText;
    private IndexedDataListener<MallListStoreCommodityResp> clickListener;
    private Context context;

    public MallListBusinessCommodityAdapter(Context context) {
        this.context = context;
        // Cell width is a third of the window width minus 54dp. With a 1080px window at density 3,
        // 54dp is 162px, so (1080 - 162) / 3 = 306px.
        itemWidth = (int) ((BaseActivity.windowWidth - DensityUtil.dp2px(context, 54.0F)) / 3.0f);
        // Cells are square unless the width comes out zero or negative, in which case the height
        // is 107dp.
        itemHeight = itemWidth <= 0 ? DensityUtil.dp2px(context, 107.0F) : itemWidth;
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        if (currencyInfo != null) {
            symbol = currencyInfo.getSymbol();
        } else {
            symbol = "¥";
        }
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // The label comes from the site config, or from resources when the config is null.
        // applyTextConfig has an empty body, so this value stays as set here.
        daoDianText = config == null ? context.getString(StringIds.dao_dian) : config.getTextDaoDian();
    }

    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
    }

    private void handleItemClick(
            CommodityViewHolder holder,
            int position,
            MallListStoreCommodityResp commodity,
            View v
    ) {
        if (CommonUtil.isFastClick(holder.rootView)) return;
        if (clickListener != null) {
            clickListener.onItem(
                    position,
                    0,
                    commodity
            );
        }
    }

    public void addItems(List<MallListStoreCommodityResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The first batch into an empty list takes a full notifyDataSetChanged.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
            return;
        }
        // Both counts come from the capped getItemCount, so only newly visible rows are announced.
        // With 2 shown and 4 added, the count goes from 2 to min(6, 3) = 3 and
        // notifyItemRangeInserted(2, 1) is sent. With 3 already shown, nothing is notified.
        int oldCount = getItemCount();
        this.items.addAll(items);
        int newCount = getItemCount();
        if (newCount > oldCount) {
            notifyItemRangeInserted(oldCount, newCount - oldCount);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommodityViewHolder holder, int position) {
        MallListStoreCommodityResp item = items.get(position);
        if (item == null) {
            return;
        }
        ImageLoader.loadRoundedCropImage(context, item.getCommodityCover(), itemHeight, itemWidth, 5.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.default_cover, holder.icon);
        holder.titleText.setText(item.getTitle());
        // Shrinks the symbol to 0.6471 and the digits after the first dot after it to 0.7059. For
        // "¥8.90", "¥" at 0–1 and "90" at 3–5 are shrunk.
        String price = symbol + item.getPrice();
        SpannableString priceSpan = new SpannableString(price);
        priceSpan.setSpan(
                new RelativeSizeSpan(0.6471f),
                0,
                symbol.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        int start = price.indexOf(".", symbol.length());
        if (start >= 0) {
            priceSpan.setSpan(
                    new RelativeSizeSpan(0.7059f),
                    start + 1,
                    price.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }
        holder.priceText.setText(priceSpan);
        holder.tagText.setText(daoDianText);
        // The label is shown only for commodities flagged isInStore.
        holder.tagText.setVisibility(item.isInStore() ? View.VISIBLE : View.GONE);
        holder.rootView.setOnClickListener(v -> handleItemClick(
                holder,
                position,
                item,
                v
        ));
    }

    @NonNull
    @Override
    public CommodityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_mall_list_business_commodity, parent, false);
        return new CommodityViewHolder(root);
    }

    @Override
    public int getItemCount() {
        // Caps the visible cells at three, whatever the list holds.
        return Math.min(items.size(), 3);
    }

    public void refresh(List<MallListStoreCommodityResp> items) {
        // Clearing first sends addItems down its empty-list path. A null or empty argument leaves
        // no cells.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(
                items
        );
    }

    public void setOnClickItemListener(IndexedDataListener<MallListStoreCommodityResp> listener) {
        this.clickListener = listener;
    }

    static class CommodityViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView icon;
        private final TextView tagText;
        private final TextView titleText;
        private final TextView priceText;

        public CommodityViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            icon = itemView.findViewById(ViewIds.iv_cover);
            tagText = itemView.findViewById(ViewIds.tv_in_store);
            titleText = itemView.findViewById(ViewIds.tv_title);
            priceText = itemView.findViewById(ViewIds.tv_commodity_price);
        }
    }
}
