/*
 * Binds a RecyclerView list of commodity cards for a custom home page. Each card shows a cover
 * image, optional category and ranking tags, a title, a price, an optional crossed-out original
 * price, a savings tag and a stock or sales line. Layout and colour choices come from the card
 * config passed to the constructor. Text snippets come from the site text config through
 * applyTextConfig, which the constructor runs once and callers may run again. Data enters the
 * inherited items list through refresh or appendData; while that list is empty, one loading or
 * no-data row stands in, chosen by the inherited hasMore flag.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import currency.CurrencyInfo;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import util.SiteConfigUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeCommodityStyle5Binding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CHomeCommodityStyle5Adapter extends NoMoreRecyclerAdapter {
    private final Context context;
    /**
     * Only itemWidth is read during binding, where it is an argument to the white card background
     * shape.
     */
    private final float itemWidth, itemHeight, horizontalMargin;
    /**
     * Card background style: 1 or 4 give each card a white shape background and fixed padding.
     * Defaults to 1 when there is no card config.
     */
    private final int bgStyle;
    /**
     * Multiplier for the cover width against a fixed 75dp cover height. Defaults to 1.5 when there
     * is no card config.
     */
    private final float imageRatio;
    /**
     * Per-field display switches and colours. When null, the crossed price, savings tag and
     * stock/sales line are hidden, badges are left untouched and text colours keep their layout
     * values.
     */
    private final CustomHomeCommodityStyle2Resp.CommodityShowConfig showConfig;
    private final String currencySymbol, currencyShortName;
    /**
     * Filled by applyTextConfig, from the site config or from string resources when that config is
     * null. The constructor fills them before any bind can read them.
     */
    private String noDataText, saveAmountFormat, onlyLeftFormat, inventoryFormat, salesFormat, pieceUnit;
    /**
     * Optional; while null, card clicks do nothing after the fast-click check.
     */
    private IndexedDataListener<String> clickListener;

    public CHomeCommodityStyle5Adapter(Context context, float itemWidth, float itemHeight, float horizontalMargin, CustomHomeCommodityStyle2Resp cardConfig) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.horizontalMargin = horizontalMargin;
        this.bgStyle = (cardConfig == null ? 1 : cardConfig.getBgStyle());
        this.imageRatio = (cardConfig == null ? 1.5f : cardConfig.getImageRatioValue());
        this.showConfig = (cardConfig == null ? null : cardConfig.getCommodityShowConfig());
        // Without currency info, the symbol and short name fall back to the fixed "¥" and "元"
        // strings.
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        this.currencySymbol = (currencyInfo == null ? "¥" : currencyInfo.getSymbol());
        this.currencyShortName = (currencyInfo == null ? "元" : currencyInfo.getShortName());

        // Must run after context is assigned, because the fallbacks are read as string resources
        // through it.
        applyTextConfig(SiteConfigUtil.getSiteConfig(context));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Negative types mark the single placeholder row shown while items is empty; that row is
        // handed to the base class's bindViewByType together with noDataText.
        int itemType = getItemViewType(position);
        if (-1 == itemType || -2 == itemType) {
            bindViewByType(context, holder, position, itemType, noDataText);
        } else {
            CustomHomeCommodityGroupItemResp item = (CustomHomeCommodityGroupItemResp) items.get(position);
            if (item == null) {
                return;
            }

            // The cast holds because onCreateViewHolder builds a CommodityViewHolder for every
            // non-negative type.
            CommodityViewHolder commodityHolder = (CommodityViewHolder) holder;
            // Only styles 1 and 4 set a background and padding here; with any other style the card
            // keeps what the layout gives it.
            if (bgStyle == 1 || bgStyle == 4) {
                commodityHolder.binding.layoutItem.setBackground(DrawableUtil.createShape(context, Color.WHITE, 0, 0, itemWidth - 4F));
                commodityHolder.binding.layoutItem.setPaddingRelative(DensityUtil.dp2px(context, 5F), DensityUtil.dp2px(context, 5F),
                        DensityUtil.dp2px(context, 10F), DensityUtil.dp2px(context, 5F));
            }
            // The cover is 75dp tall and 75dp × imageRatio wide, so a ratio of 1.5 gives 112.5dp,
            // truncated to whole pixels on assignment. The container and the image both get this
            // width so they stay aligned.
            float coverWidth = DensityUtil.dp2px(context, 75F) * imageRatio;
            ViewGroup.LayoutParams coverLp = commodityHolder.binding.layoutCover.getLayoutParams();
            coverLp.width = (int) coverWidth;
            commodityHolder.binding.layoutCover.setLayoutParams(coverLp);
            ViewGroup.LayoutParams coverShadowLp = commodityHolder.binding.ivCover.getLayoutParams();
            coverShadowLp.width = (int) coverWidth;
            coverShadowLp.height = (DensityUtil.dp2px(context, 75F));
            commodityHolder.binding.ivCover.setLayoutParams(coverShadowLp);
            // Loads the cover with all corners rounded and default_image as the fallback drawable;
            // the numbers are passed through to ImageLoader unchanged.
            ImageLoader.loadRoundedImage(context, item.getCover(),
                    4, RoundedCornersTransformation.CornerType.ALL, 22,
                    DrawableRes2.default_image, commodityHolder.binding.ivCover);
            // Badges need the position because the ranking tag only labels the first three rows.
            commodityHolder.bindBadges(context, position, showConfig, item);

            commodityHolder.binding.tvTitle.setText(item.getTitle());
            if (showConfig != null &&
                    !TextUtils.isEmpty(showConfig.getTitleColor())) {
                commodityHolder.binding.tvTitle.setTextColor(Color.parseColor(showConfig.getTitleColor()));
            }

            String finalPrice = currencySymbol + item.getSpecialPrice();
            if (!TextUtils.isEmpty(finalPrice)) {
                SpannableString spannableString = new SpannableString(finalPrice);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
                // Enlarges only the integer part, from just after the currency symbol up to the
                // first '.'. For example, "¥12.50" gets "12" at 14dp, while "¥" and ".50" keep the
                // view's size.
                int priceStart = String.valueOf(currencySymbol).length();
                // With no '.' after the symbol, the span runs to the end of the string, so "¥12"
                // enlarges all of "12".
                int priceEnd = (finalPrice.indexOf(".", priceStart) >= 0 ? finalPrice.indexOf(".", priceStart) : finalPrice.length());
                spannableString.setSpan(sizeSpan, priceStart, priceEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                commodityHolder.binding.tvPrice.setText(spannableString);
            } else {
                commodityHolder.binding.tvPrice.setText(finalPrice);
            }
            if (showConfig != null &&
                    !TextUtils.isEmpty(showConfig.getPriceColor())) {
                commodityHolder.binding.tvPrice.setTextColor(Color.parseColor(showConfig.getPriceColor()));
            }

            // The crossed price shows only when enabled and the original value is strictly
            // greater: 99 against 79 shows "¥99", while equal or lower values hide it. The GONE
            // branch stops a rebound view from keeping stale text.
            if (showConfig != null &&
                    showConfig.isShowCrossedPrice() &&
                    item.getOriginalPriceValue() > item.getSpecialPriceValue()) {
                commodityHolder.binding.tvOriginalPrice.setVisibility(View.VISIBLE);
                commodityHolder.binding.tvOriginalPrice.setText(currencySymbol + item.getOriginalPrice());
                if (!TextUtils.isEmpty(showConfig.getCrossedPriceColor())) {
                    commodityHolder.binding.tvOriginalPrice.setTextColor(Color.parseColor(showConfig.getCrossedPriceColor()));
                }
            } else {
                commodityHolder.binding.tvOriginalPrice.setVisibility(View.GONE);
            }

            if (showConfig != null &&
                    showConfig.isShowSaveParam() &&
                    !TextUtils.isEmpty(item.getPriceDifference())) {
                commodityHolder.binding.tvSave.setVisibility(View.VISIBLE);
                // saveAmountFormat is a format string that gets the price difference first and the
                // currency short name second. The border colour below follows the text colour;
                // with no colour set, both text and background stay as inflated.
                commodityHolder.binding.tvSave.setText(String.format(saveAmountFormat, item.getPriceDifference(), currencyShortName));
                if (!TextUtils.isEmpty(showConfig.getSaveTextColor())) {
                    commodityHolder.binding.tvSave.setTextColor(Color.parseColor(showConfig.getSaveTextColor()));
                    commodityHolder.binding.tvSave.setBackground(DrawableUtil.createShape(context, Color.WHITE,
                            0.5F, Color.parseColor(showConfig.getSaveTextColor()), 2F));
                }
            } else {
                commodityHolder.binding.tvSave.setVisibility(View.GONE);
            }

            String saleText;
            // Inventory takes precedence over sales when both switches are on. Stock below 100
            // uses the only-left wording: 37 gives onlyLeftFormat + "37" + pieceUnit, while 150
            // uses inventoryFormat instead.
            if (showConfig != null &&
                    showConfig.isShowInventory()) {
                if (item.getInventoryValue() < 100) {
                    // 仅剩xx件
                    saleText = onlyLeftFormat + item.getInventory() + pieceUnit;
                } else {
                    // 库存xx件
                    saleText = inventoryFormat + item.getInventory() + pieceUnit;
                }
            } else if (showConfig != null &&
                    showConfig.isShowSale()) {
                // 已售xx件
                saleText = salesFormat + item.getSaleCount() + pieceUnit;
            } else saleText = "";
            // An empty text means there is no config or neither switch is on, and it hides the
            // whole line.
            if (TextUtils.isEmpty(saleText)) {
                commodityHolder.binding.tvSale.setVisibility(View.GONE);
            } else {
                commodityHolder.binding.tvSale.setVisibility(View.VISIBLE);
                commodityHolder.binding.tvSale.setText(saleText);
                if (showConfig != null &&
                        !TextUtils.isEmpty(showConfig.getSaleColor())) {
                    commodityHolder.binding.tvSale.setTextColor(Color.parseColor(showConfig.getSaleColor()));
                }
            }

            // The lambda captures the position as bound, so the listener reports that index until
            // the row is bound again.
            commodityHolder.binding.layoutItem.setOnClickListener(v ->
                    onItemClicked(commodityHolder, position, item, v));
        }
    }

    private void onItemClicked(CommodityViewHolder commodityHolder, int position,
                               CustomHomeCommodityGroupItemResp item, View v) {
        // A click that CommonUtil.isFastClick flags for this card view is dropped before reaching
        // the listener.
        if (CommonUtil.isFastClick(commodityHolder.binding.layoutItem)) return;

        if (clickListener != null) {
            // Passes the bound position, a fixed 0 and the item's URL.
            clickListener.onItem(position, 0, item.getUrl());
        }
    }

    /**
     * Each commodity row's type is its own position, so holders are pooled per row rather than
     * shared between rows. The placeholder types, -2 for loading and -1 for no data, appear only
     * while items is empty.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType = position;
        if (items.isEmpty()) {
            itemType = (hasMore ? -2/*加载中*/ : -1/*暂无数据*/);
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the placeholder has a slot.
        return (items.isEmpty() ? 1 : items.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -2: // 加载中
                return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutRes2.item_loading, parent, false));
            case -1: // 暂无数据
                return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutRes2.item_no_data, parent, false));
            default:
                return new CommodityViewHolder(RecyclerItemCustomHomeCommodityStyle5Binding
                        .inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * Replaces all contents: it clears and notifies only when something was there, then hands the
     * new data to appendData. Because hasMore becomes false, an empty result shows the no-data row
     * rather than the loading row.
     */
    public void refresh(List<CustomHomeCommodityGroupItemResp> data) {
        this.hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(data);
    }

    /**
     * If the list was empty, a full notify is used because the placeholder row is being replaced.
     * Otherwise only the new range is announced: 4 existing plus 3 new inserts at index 4 with
     * count 3. A null or empty list only rebinds, which switches a loading placeholder to no-data.
     */
    public void appendData(List<CustomHomeCommodityGroupItemResp> data) {
        this.hasMore = false;
        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            if (items.isEmpty()) {
                items.addAll(data);
                notifyDataSetChanged();
            } else {
                items.addAll(data);
                notifyItemRangeInserted(items.size() - data.size(), data.size());
            }
        }
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The fallback to string resources applies only when the whole config is null, not field by
     * field. The closing notify rebinds visible rows with the new wording.
     */
    public void applyTextConfig(TextSiteConfigResp resp) {
        noDataText = (resp == null ? context.getString(StringRes.no_data) : resp.getTextNoData());
        saveAmountFormat = (resp == null ? context.getString(StringRes.save_amount_param) : resp.getTextSaveAmountParam());
        onlyLeftFormat = (resp == null ? context.getString(StringRes.only_left) : resp.getTextOnlyLeft());
        inventoryFormat = (resp == null ? context.getString(StringRes.inventory) : resp.getTextInventory());
        salesFormat = (resp == null ? context.getString(StringRes.has_sale) : resp.getTextHasSale());
        pieceUnit = (resp == null ? context.getString(StringRes.piece_unit) : resp.getTextJian());
        notifyDataSetChanged();
    }

    /**
     * Holds the view binding for one commodity card and binds its category and ranking badges.
     */
    static class CommodityViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeCommodityStyle5Binding binding;

        public CommodityViewHolder(@NonNull RecyclerItemCustomHomeCommodityStyle5Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder: the original price is drawn struck through and anti-aliased,
            // replacing any paint flags the layout set.
            this.binding.tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * Without a config, both tags keep their current visibility. The category tag needs its
         * switch and a non-empty type name. The ranking tag needs its switch and a position from 0
         * to 2, which is labelled TOP1 to TOP3. Each tag's background is a top-to-bottom gradient
         * from its tag colour, with its alpha applied, to transparent.
         */
        public void bindBadges(Context context, int position,
                               CustomHomeCommodityStyle2Resp.CommodityShowConfig showConfig,
                               @NonNull CustomHomeCommodityGroupItemResp item) {
            if (showConfig == null) return;

            boolean showCategory = (showConfig.isShowCommodityCategory() &&
                    !TextUtils.isEmpty(item.getTypeName()));
            boolean showRanking = showConfig.isShowRanking();

            //分类标签
            if (showCategory) {
                binding.tvCategory.setVisibility(View.VISIBLE);
                binding.tvCategory.setText(item.getTypeName());
                if (!TextUtils.isEmpty(showConfig.getCategoryTextColor())) {
                    binding.tvCategory.setTextColor(Color.parseColor(showConfig.getCategoryTextColor()));
                }
                // The fourth shape number drops from 4 to 0 when a ranking tag also shows, so this
                // shape depends on showRanking and position as well as on the category.
                binding.tvCategory.setBackground(DrawableUtil.createGradient(context, new int[]{
                                DrawableUtil.colorWithAlpha(showConfig.getCategoryAlpha(), showConfig.getCategoryTagColor()),
                                Color.TRANSPARENT}, GradientDrawable.Orientation.TOP_BOTTOM, 0, 0,
                        4F, (showRanking && position <= 2 ? 0F : 4F), 0, 0));
            } else {
                binding.tvCategory.setVisibility(View.GONE);
            }

            //排行标签
            if (showRanking &&
                    position <= 2) {
                binding.tvRanking.setVisibility(View.VISIBLE);
                binding.tvRanking.setText("TOP" + (position + 1));
                if (!TextUtils.isEmpty(showConfig.getRankingTextColor())) {
                    binding.tvRanking.setTextColor(Color.parseColor(showConfig.getRankingTextColor()));
                }
                // Mirrors the category tag: when a category also shows, the ranking passes 0 and 4
                // instead of 4 and 0.
                binding.tvRanking.setBackground(DrawableUtil.createGradient(context, new int[]{
                                DrawableUtil.colorWithAlpha(showConfig.getRankingAlpha(), showConfig.getRankingTagColor()),
                                Color.TRANSPARENT}, GradientDrawable.Orientation.TOP_BOTTOM, 0, 0,
                        (showCategory ? 0F : 4F), (showCategory ? 4F : 0F), 0, 0));
            } else {
                binding.tvRanking.setVisibility(View.GONE);
            }
        }
    }
}
