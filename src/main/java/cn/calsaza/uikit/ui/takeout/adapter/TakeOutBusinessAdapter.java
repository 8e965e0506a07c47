/*
 * Binds takeout shop entries to rows of a RecyclerView, or a single no-data row while the list is
 * empty. Labels come from the saved site config, falling back to string resources, and are loaded
 * in the constructor and again through updateTexts. The currency symbol is read once in the
 * constructor. refresh replaces the list and appendItems adds a page, choosing between full and
 * range notifications. Each bound row formats prices, delivery and discount info, promotion tags
 * and open state, and a tap hands the shop's URL to the registered listener.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.takeout.widget.FullReductionTag;
import cn.calsaza.uikit.ui.widget.NoSpaceTextView;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import currency.CurrencyInfo;

import app.res.ids2.DrawableRes3;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res.ids2.ViewIdRes;

import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TakeOutBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list; while it is empty the adapter reports one placeholder row instead of zero
     * rows.
     */
    private final List<TakeOutBusinessResp> items = new ArrayList<>();
    private final Context context;
    /**
     * Fixed at construction and falls back to ¥ when no currency is available, so later currency
     * changes are not picked up.
     */
    private final String currencySymbol;
    /**
     * These labels and format strings are set by updateTexts. Values taken from the config may be
     * null, which is why several format calls in binding substitute an empty string.
     */
    private String noDataText;
    private String soldCountFormat;
    private String startPriceFormat;
    private String deliveryPriceFormat;
    private String fullReductionFormat;
    private String deliveryDurationFormat;
    private String firstDiscountFormat;
    private String discountInfoFormat;
    private String zkProductFormat;
    private String restText;
    private String firstOrderText;
    private String discountText;
    private String freeDeliveryText;
    private OnUrlClickListener urlClickListener;

    /**
     * Null or empty input is ignored. The first batch replaces the placeholder row, so the whole
     * set is refreshed. Later batches notify only the new range: 10 rows plus 5 new gives an
     * insert at position 10 of count 5.
     */
    public void appendItems(List<TakeOutBusinessResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * A null config takes every text from string resources; otherwise each text comes from the
     * config as is. All rows are rebound afterwards so visible rows show the new texts.
     */
    public void updateTexts(TextSiteConfigResp config) {
        noDataText = config == null ? context.getString(StringRes.text_no_data) : config.getTextNoData();
        soldCountFormat = config == null ? context.getString(StringRes.text_sold_count) : config.getTextSoldCount();
        startPriceFormat = config == null ? context.getString(StringRes.text_start_price) : config.getTextStartPrice();
        deliveryPriceFormat = config == null ? context.getString(StringRes.text_delivery_price) : config.getTextDeliveryPrice();
        deliveryDurationFormat = config == null ? context.getString(StringRes.text_delivery_duration) : config.getTextDeliveryDuration();
        fullReductionFormat = config == null ? context.getString(StringRes.text_full_reduction) : config.getTextFullReduction();
        discountInfoFormat = config == null ? context.getString(StringRes.text_discount_info) : config.getTextDiscountInfo();
        firstDiscountFormat = config == null ? context.getString(StringRes.text_first_discount_info) : config.getTextFirstDiscountInfo();
        zkProductFormat = config == null ? context.getString(StringRes.text_zk_product) : config.getTextZkProduct();
        restText = config == null ? context.getString(StringRes.text_in_rest) : config.getTextInRest();
        firstOrderText = config == null ? context.getString(StringRes.text_first_order) : config.getTextFirstOrder();
        discountText = config == null ? context.getString(StringRes.text_discount) : config.getTextDiscount();
        freeDeliveryText = config == null ? context.getString(StringRes.freeShippingFee) : config.getTextFreeShippingFee();

        notifyDataSetChanged();
    }

    public void setUrlClickListener(OnUrlClickListener urlClickListener) {
        this.urlClickListener = urlClickListener;
    }

    public interface OnUrlClickListener {
        void onUrlClick(String url);
    }

    public TakeOutBusinessAdapter(Context context) {
        this.context = context;
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
        // context must be assigned before updateTexts, which reads string resources through it.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        updateTexts(config);
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * Outside the empty case the position itself is the view type, so every row gets its own type
     * and RecyclerView only reuses a holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        // -1 marks the empty-list placeholder row
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row only needs the no-data text.
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }

        final TakeOutBusinessResp item = items.get(position);
        // A null entry leaves the holder exactly as it was last bound.
        if (item == null) {
            return;
        }

        BusinessViewHolder itemHolder = (BusinessViewHolder) holder;
        // Loads the shop logo into logoView with all corners rounded.
        ImageLoader.loadRoundedImage(context, (item.getImgUrl()), 70, 70, 3.0f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes3.deflect_shop, itemHolder.logoView);
        itemHolder.nameText.setText(item.getBusinessName());
        itemHolder.ratingText.setText(item.getRating());
        // A null format is swapped for an empty string, because String.format throws on a null
        // format.
        itemHolder.salesText.setText(String.format(soldCountFormat == null ? "" : soldCountFormat, item.getSale()));
        // The format receives the currency symbol first and the price second.
        String startPriceText = String.format(startPriceFormat, currencySymbol, item.getStartPrice());
        itemHolder.startPriceText.setText(startPriceText);
        // The numeric value picks the case, while the price text is what gets shown. A value of 0
        // or less shows the free-delivery text; a value of 3 would show the delivery format filled
        // with the symbol and getDeliveryPrice.
        if (item.getDeliveryPriceValue() <= 0) {
            itemHolder.deliveryPriceText.setText(freeDeliveryText);
        } else {
            String deliveryPriceText = String.format(deliveryPriceFormat, currencySymbol, item.getDeliveryPrice());
            itemHolder.deliveryPriceText.setText(deliveryPriceText);
        }
        itemHolder.distanceText.setText(item.getDistance());
        String deliveryDuration = item.getDeliveryDuration();
        // TextUtils.isEmpty is true for null as well, so a missing duration hides the view.
        if (TextUtils.isEmpty(deliveryDuration)) {
            itemHolder.deliveryDurationText.setVisibility(View.GONE);
        } else {
            itemHolder.deliveryDurationText.setVisibility(View.VISIBLE);
            itemHolder.deliveryDurationText.setText(String.format(deliveryDurationFormat == null ? "" : deliveryDurationFormat, deliveryDuration));
        }
        if (TextUtils.isEmpty(item.getDeliveryService())) {
            itemHolder.deliveryServiceText.setVisibility(View.GONE);
        } else {
            itemHolder.deliveryServiceText.setVisibility(View.VISIBLE);
            itemHolder.deliveryServiceText.setText(item.getDeliveryService());
        }
        // The zk block and its label are filled only when the shop has a zk product; otherwise the
        // whole container is hidden.
        if (TextUtils.isEmpty(item.getZkProduct())){
            itemHolder.zkProductContainer.setVisibility(View.GONE);
        }else {
            itemHolder.discountLabel.setText(discountText);
            itemHolder.zkProductContainer.setVisibility(View.VISIBLE);
            itemHolder.zkProductText.setText(String.format(zkProductFormat == null ? "" : zkProductFormat, item.getZkProduct()));
        }
        if (item.isOpenFirstDiscount()) {
            itemHolder.firstOrderText.setText(firstOrderText);
            itemHolder.firstDiscountContainer.setVisibility(View.VISIBLE);
            itemHolder.firstDiscountText.setText(String.format(firstDiscountFormat == null?"":firstDiscountFormat, item.getFirstDiscountDetail()));
        } else {
            itemHolder.firstDiscountContainer.setVisibility(View.GONE);
        }
        if (item.isOpenPromotion()) {
            itemHolder.promotionContainer.setVisibility(View.VISIBLE);
            TakeOutBusinessResp.EachPromotion[] eachPromotions = item.getPromotions();
            List<String> promotions = new ArrayList<>();
            // Each non-null promotion becomes one line from the full-reduction format, filled with
            // getMan then getJian; null entries are dropped.
            for (TakeOutBusinessResp.EachPromotion promotion : eachPromotions) {
                if (promotion != null) {
                    promotions.add(String.format(fullReductionFormat == null ? "" : fullReductionFormat, promotion.getMan(), promotion.getJian()));
                }
            }
            // With no usable promotions, showPromotions clears the tag layout and adds nothing.
            itemHolder.showPromotions(context, promotions);
        } else {
            itemHolder.promotionContainer.setVisibility(View.GONE);
        }
        // Each optional view has its visibility set on both branches, so rebinding after new data
        // never leaves a stale state visible.
        if (item.isOpen()) {
            itemHolder.restText.setVisibility(View.GONE);
        } else {
            itemHolder.restText.setText(restText);
            itemHolder.restText.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind and captures this row's item.
        itemHolder.itemView.setOnClickListener(v -> onItemClick(itemHolder, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 comes only from the empty-list case of getItemViewType.
        if (-1 == viewType) {
            final View itemView = LayoutInflater.from(context).inflate(LayoutRes2.item_no_data, parent, false);
            return new NoDataHolder(itemView);
        } else {
            final View itemView = LayoutInflater.from(context).inflate(LayoutRes2.item_takeout_business, parent, false);
            return new BusinessViewHolder(itemView);
        }
    }

    /**
     * Taps arriving too fast on the same row, as judged by CommonUtil.isFastClick, are dropped;
     * with no listener registered a tap does nothing.
     */
    private void onItemClick(BusinessViewHolder holder, TakeOutBusinessResp item, View v) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }

        if (urlClickListener != null) {
            urlClickListener.onUrlClick(item.getUrl());
        }
    }

    /**
     * Looks up every child view once when the row is created, so binding only sets values.
     */
    static class BusinessViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView logoView;
        private final TextView nameText;
        private final TextView ratingText;
        private final TextView salesText;
        private final TextView distanceText;
        private final TextView startPriceText;
        private final TextView deliveryPriceText;
        private final TextView deliveryDurationText;
        private final MultiLineFlowLayout tagLayout;
        private final TextView firstDiscountText;
        private final TextView firstOrderText;
        private final ViewGroup firstDiscountContainer;
        private final TextView zkProductText;
        private final TextView discountLabel;
        private final ViewGroup zkProductContainer;
        private final ViewGroup promotionContainer;
        private final TextView deliveryServiceText;
        private final NoSpaceTextView restText;

        BusinessViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            logoView = itemView.findViewById(ViewIdRes.iv_business_logo);
            nameText = itemView.findViewById(ViewIdRes.tv_business_name);
            ratingText = itemView.findViewById(ViewIdRes.tv_business_rating);
            salesText = itemView.findViewById(ViewIdRes.tv_business_sale);
            distanceText = itemView.findViewById(ViewIdRes.tv_business_distance);
            startPriceText = itemView.findViewById(ViewIdRes.tv_start_price);
            deliveryPriceText = itemView.findViewById(ViewIdRes.tv_delivery_price);
            deliveryDurationText = itemView.findViewById(ViewIdRes.tv_delivery_duration);
            tagLayout = itemView.findViewById(ViewIdRes.layout_full_reduction);
            firstDiscountText = itemView.findViewById(ViewIdRes.tv_first_discount);
            firstOrderText = itemView.findViewById(ViewIdRes.tv_first_order);
            firstDiscountContainer = itemView.findViewById(ViewIdRes.layout_first_discount);
            zkProductText = itemView.findViewById(ViewIdRes.tv_zk_product); //星折产品文本
            discountLabel = itemView.findViewById(ViewIdRes.tv_zk_label); //星折图标
            zkProductContainer = itemView.findViewById(ViewIdRes.layout_zk_product); //星折产品父容器
            promotionContainer = itemView.findViewById(ViewIdRes.layout_promotion); //满减父容器
            deliveryServiceText = itemView.findViewById(ViewIdRes.tv_delivery_service);
            restText = itemView.findViewById(ViewIdRes.tv_in_rest);
        }

        /**
         * The tag layout is cleared first so tags from an earlier bind never accumulate. Empty
         * strings are skipped, and each remaining entry becomes one FullReductionTag view in
         * order.
         */
        public void showPromotions(Context context, List<String> items) {
            tagLayout.removeAllViews();
            if(items == null || items.isEmpty()) {
                return;
            }

            for(String content : items) {
                if(TextUtils.isEmpty(content)) {
                    continue;
                }
                View view = FullReductionTag.create(context, content);
                tagLayout.addView(view);
            }
        }
    }

    /**
     * Replaces the list. With 8 rows and 3 new items it clears and notifies, then appendItems sees
     * an empty list and notifies again. Refreshing an already empty adapter with null or empty
     * input notifies nothing, and the placeholder stays.
     */
    public void refresh(List<TakeOutBusinessResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        appendItems(items);
    }
}
