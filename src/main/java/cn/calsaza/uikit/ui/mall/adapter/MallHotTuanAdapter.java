/*
 * Shows at most three MallHotTuanResp entries as cards, each with a cover, labels, title, store
 * name, styled price and sale-count line, or one no-data row when the list is empty. The
 * constructor reads the label strings from resources, and applyTextConfig can replace them later
 * and rebind. The view type is -1 for the empty row and the position otherwise, so
 * onCreateViewHolder picks the layout from it and onBindViewHolder casts the holder to match. Taps
 * pass a fast-click guard and reach the listener as the position, 0 and the entry's URL.
 */
package cn.calsaza.uikit.ui.mall.adapter;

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
import cn.calsaza.nativeui.server.resp.MallHotTuanResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import currency.CurrencyInfo;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;

public class MallHotTuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String hasSaleText;
    private String inHotSaleText;
    private String daoDianText;
    private String noDataText;
    private String qiangGouText;
    private int itemWidth;
    private int itemHeight;
    /**
     * Currency symbol put before both prices, fixed at construction.
     */
    private String symbol;

    private IndexedDataListener<String> clickListener;

    private final List<MallHotTuanResp> items = new ArrayList<>();
    private Context context;

    public MallHotTuanAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(StringIds.no_data);
        hasSaleText = context.getString(StringIds.has_sale);
        inHotSaleText = context.getString(StringIds.in_hot_sale);
        daoDianText = context.getString(StringIds.dao_dian);
        qiangGouText = context.getString(StringIds.qiang_gou);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        if (currencyInfo != null) {
            symbol = currencyInfo.getSymbol();
        } else {
            // Fallback symbol used when AppInfoUtils returns no CurrencyInfo.
            symbol = "¥";
        }
        // Each card takes a third of the window width minus 70dp. With a 1080px window at density
        // 3, 70dp is 210px, so (1080 - 210) / 3 = 290px.
        itemWidth = (int) ((BaseActivity.windowWidth - DensityUtil.dp2px(context, 70.0F)) / 3.0f);
        // Cards are square. If the computed width is zero or negative, for example when
        // windowWidth is smaller than the margin, the height falls back to 105dp.
        itemHeight = itemWidth <= 0 ? DensityUtil.dp2px(context, 105.0F) : itemWidth;
    }


    private void handleItemClick(
            HotTuanViewHolder holder,
            int position,
            MallHotTuanResp commodity,
            View v
    ) {
        if (CommonUtil.isFastClick(holder.rootView)) return;
        if (clickListener != null) {
            clickListener.onItem(
                    position,
                    0,
                    commodity.getUrl()
            );
        }
    }

    public void addItems(List<MallHotTuanResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
            return;
        }
        this.items.addAll(items);
        // Notifies only the appended range, which starts at the old size.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
        this.noDataText = config.getTextNoData();
        this.hasSaleText = config.getTextHasSale();
        this.inHotSaleText = config.getTextInHotSale();
        this.daoDianText = config.getTextDaoDian();
        this.qiangGouText = config.getTextQiangGou();
        // Labels are read at bind time, so a full notify rebinds the visible cards and the no-data
        // row with the new texts.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, the placeholder row.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, and -1 is kept for the placeholder.
        // onCreateViewHolder treats every type other than -1 the same way.
        return items.isEmpty() ? -1 : position;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType) {
            // The cast holds because type -1 is always created as a NoDataHolder in
            // onCreateViewHolder.
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        HotTuanViewHolder hotTuanViewHolder = (HotTuanViewHolder) holder;
        MallHotTuanResp item = items.get(position);
        if (item == null) {
            return;
        }
        // The cover is cropped to the card size computed in the constructor.
        ImageLoader.loadRoundedCropImage(context, item.getCover(), itemWidth, itemHeight, 5.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.default_image, hotTuanViewHolder.icon);
        hotTuanViewHolder.daoDianText.setText(daoDianText);
        // The label text is set on every bind, but the label is shown only when the entry is
        // flagged isDaoDian.
        hotTuanViewHolder.daoDianText.setVisibility(item.isDaoDian() ? View.VISIBLE : View.GONE);
        hotTuanViewHolder.qiangGouText.setText(qiangGouText);
        hotTuanViewHolder.titleText.setText(item.getTitle());
        hotTuanViewHolder.storeNameText.setText(item.getStoreName());
        hotTuanViewHolder.setPrice(symbol, item.getSpecialPrice(), item.getOriginalPrice());
        // The numeric value picks the branch and the string form is displayed. Zero or less shows
        // inHotSaleText; otherwise the count string is appended to hasSaleText, so 12 sales show
        // hasSaleText followed by "12".
        if (item.getSaleCountValue() <= 0) {
            hotTuanViewHolder.saleCountText.setText(inHotSaleText);
        } else {
            hotTuanViewHolder.saleCountText.setText(hasSaleText + item.getSaleCount());
        }
        hotTuanViewHolder.rootView.setOnClickListener(v -> handleItemClick(
                hotTuanViewHolder,
                position,
                item,
                v
        ));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View root = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
            return new NoDataHolder(root);
        }
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_mall_hot_tuan, parent, false);
        return new HotTuanViewHolder(root);
    }

    public void refresh(List<MallHotTuanResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        // A null list leaves the adapter cleared, so the placeholder row shows.
        if (items == null) {
            return;
        }
        // Only the first three entries are kept: 5 entries give subList(0, 3) and 2 give
        // subList(0, 2).
        addItems(
                items.subList(
                        0,
                        Math.min(
                                3,
                                items.size()
                        )
                )
        );
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    static class HotTuanViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView icon;
        private final TextView titleText;
        private final TextView daoDianText;
        private final TextView storeNameText;
        private final TextView priceText;
        private final TextView originalPriceText;
        private final TextView qiangGouText;
        private final TextView saleCountText;

        HotTuanViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            icon = itemView.findViewById(ViewIds.iv_cover);
            titleText = itemView.findViewById(ViewIds.tv_title);
            daoDianText = itemView.findViewById(ViewIds.tv_dao_dian);
            storeNameText = itemView.findViewById(ViewIds.tv_store_name);
            priceText = itemView.findViewById(ViewIds.tv_price);
            originalPriceText = itemView.findViewById(ViewIds.tv_original_price);
            // setPaintFlags replaces every flag, so anti-aliasing is set again together with the
            // strike-through.
            originalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            qiangGouText = itemView.findViewById(ViewIds.tv_qiang_gou);
            saleCountText = itemView.findViewById(ViewIds.tv_sale_count);
        }

        /**
         * Shrinks the currency symbol, and the digits after the first dot after it, to 0.6875 of the
         * text size. With "¥" and "12.50", total is "¥12.50": "¥" at 0–1 and "50" at 4–6 are shrunk.
         * Without a dot, only the symbol shrinks.
         */
        public void setPrice(String symbol, String price, String originalPrice) {
            String total = symbol + price;
            SpannableString span = new SpannableString(total);
            span.setSpan(new RelativeSizeSpan(0.6875f), 0, symbol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int start = total.indexOf(".", symbol.length());
            if (start >= 0) {
                span.setSpan(new RelativeSizeSpan(0.6875f), start + 1, total.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            priceText.setText(span);
            originalPriceText.setText(symbol + originalPrice);
        }

    }
}
