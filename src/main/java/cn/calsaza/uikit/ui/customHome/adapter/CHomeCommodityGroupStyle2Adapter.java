/*
 * Feeds a RecyclerView with commodity cards for a custom home page group in style 2. Each card is
 * sized to a fixed width, computed once from the window width, card margins and divider. Binding
 * fills the cover, title and price, then adds optional parts chosen by the style's show config: a
 * struck-through original price, a save-amount tag, an inventory or sales line, and category and
 * ranking tags set up by the holder's bindExtras. Wording for these parts comes from updateTexts,
 * which reads site config or string resources and is called from the constructor. List handling,
 * empty placeholders and click dispatch follow the style 1 adapter: refresh replaces items,
 * appendItems adds them, and taps pass the item URL to the listener after a fast-click guard.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeCommodityGroupStyle2Binding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.AppInfoUtils;

import currency.CurrencyInfo;

/**
 * Description：定制首页商品组-样式2-列表类型
 */
public class CHomeCommodityGroupStyle2Adapter extends NoMoreRecyclerAdapter{

    private final Context context;
    /**
     * Pixel width of one card, shared by the content layout and the cover.
     */
    private final float itemWidth;      // 单个商品宽度
    /**
     * Width divided by height of the cover; 1.5 when no style is given.
     */
    private final float imageRatio;     // 图片比例
    /**
     * Gap between neighbouring cards in dp; each card takes half of it on an inner side.
     */
    private final float dividerWidth;   // 商品间距

    /**
     * Null when no style is given, which turns off the crossed price, save amount and sale line
     * and skips tag binding.
     */
    private final CustomHomeCommodityStyle2Resp.CommodityShowConfig showConfig;

    private String emptyText;
    /**
     * A format string filled with the price difference and then the currency short name, in that
     * order.
     */
    private String saveAmountFormat;    // 节省金额格式
    private String lowStockFormat;      // 仅剩
    private String inventoryFormat;     // 库存
    private String saleCountFormat;     // 已售
    private String unitSuffix;          // 件

    private final String currencySymbol;  // 货币符号
    private final String currencyShortName; // 货币简称

    private IndexedDataListener<String> clickListener;



    public CHomeCommodityGroupStyle2Adapter(Context context, CustomHomeCommodityGroupCardResp cardResp, CustomHomeCommodityStyle2Resp styleResp){
        this.context = context;
        imageRatio = null == styleResp? 1.5f : styleResp.getImageRatioValue();
        dividerWidth = null == cardResp? 0 : cardResp.getDividerWidth();
        showConfig = null == styleResp? null : styleResp.getCommodityShowConfig();
        float horizontalMargin = null == cardResp? 0 : cardResp.getHorizontalMargin();
        // Subtracts from the window width the dp sum of two dividers, two horizontal margins and a
        // fixed 35dp, then halves the rest. For example, divider 8 and margin 12 give 16 + 24 + 35
        // = 75dp, converted to pixels and subtracted before halving.
        itemWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, dividerWidth * 2 + horizontalMargin * 2 + 10 + 25)) / 2f;

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrencyInfo(context);
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        // Without currency info, the symbol and short name fall back to fixed defaults.
        currencyShortName = currencyInfo == null ? "元" : currencyInfo.getShortName();

        updateTexts(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one placeholder row.
        return items.isEmpty()? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Data rows use their position as view type. An empty list maps position 0 to -2 (loading)
        // while hasMore is set, and to -1 (no data) otherwise.
        if(items.isEmpty()){
            position = hasMore? -2 : -1;
        }

        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if(-1 == viewType || -2 == viewType){
            bindViewByType(context, holder, position, viewType, emptyText);
            return;
        }

        Style2ItemHolder viewHolder = (Style2ItemHolder) holder;

        CustomHomeCommodityGroupItemResp data = (CustomHomeCommodityGroupItemResp) items.get(position);
        if(data == null) return;

        // Width is set on every bind, so recycled holders always take the computed card size.
        ViewGroup.LayoutParams layoutParams = viewHolder.binding.layoutContent.getLayoutParams();
        layoutParams.width = (int) itemWidth;
        viewHolder.binding.layoutContent.setLayoutParams(layoutParams);

        layoutParams = viewHolder.binding.ivCover.getLayoutParams();
        layoutParams.width = (int) itemWidth;
        // Cover height follows the ratio: a 300px card at ratio 1.5 gets a 200px tall cover.
        layoutParams.height = (int) (itemWidth / imageRatio);
        viewHolder.binding.ivCover.setLayoutParams(layoutParams);

        // Only the top corners are rounded here, unlike the all-corner cover of style 1.
        ImageLoader.loadRoundedImage(
                context,
                data.getCover(),
                4,
                RoundedCornersTransformation.CornerType.TOP,
                22,
                DrawableRes2.placeholder,
                viewHolder.binding.ivCover
        );

        // Tags are bound before the title and prices; bindExtras leaves both tags untouched when
        // showConfig is null.
        viewHolder.bindExtras(context, position, showConfig, data);
        viewHolder.binding.tvTitle.setText(data.getTitle());
        if(null != showConfig && !TextUtils.isEmpty(showConfig.getTitleColor())){
            viewHolder.binding.tvTitle.setTextColor(Color.parseColor(showConfig.getTitleColor()));
        }

        String formatPrice = currencySymbol + data.getSpecialPrice();
        if(!TextUtils.isEmpty(formatPrice)) {
            SpannableString spannablePrice = new SpannableString(formatPrice);
            // Enlarges the integer digits after the currency symbol. For "¥8.90" the span covers
            // "8" (index 1 to 2).
            int priceStart = String.valueOf(currencySymbol).length();
            int dotIndex = formatPrice.indexOf(".", priceStart);
            spannablePrice.setSpan(new AbsoluteSizeSpan(14, true), priceStart, dotIndex >= 0 ? dotIndex : formatPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.binding.tvPrice.setText(spannablePrice);
        } else {
            viewHolder.binding.tvPrice.setText(formatPrice);
        }
        if(null != showConfig && !TextUtils.isEmpty(showConfig.getPriceColor())){
            viewHolder.binding.tvPrice.setTextColor(Color.parseColor(showConfig.getPriceColor()));
        }

        // The struck-through original price appears only when enabled and when the original value
        // is above the special value; equal or lower values hide it.
        if (null != showConfig && showConfig.isShowCrossedPrice() && data.getOriginalPriceValue() > data.getSpecialPriceValue()) {
            viewHolder.binding.tvCrossedPrice.setVisibility(View.VISIBLE);
            viewHolder.binding.tvCrossedPrice.setText(currencySymbol + data.getOriginalPrice());
            if (!TextUtils.isEmpty(showConfig.getCrossedPriceColor())) {
                viewHolder.binding.tvCrossedPrice.setTextColor(Color.parseColor(showConfig.getCrossedPriceColor()));
            }
        } else {
            viewHolder.binding.tvCrossedPrice.setVisibility(View.GONE);
        }

        if (null != showConfig && showConfig.isShowSaveParam()) {
            viewHolder.binding.tvSaveAmount.setVisibility(View.VISIBLE);
            // The text and the stroke border both use the configured save color; without that
            // color, the text keeps its previous color and background.
            viewHolder.binding.tvSaveAmount.setText(String.format(saveAmountFormat, data.getPriceDifference(), currencyShortName));
            if (!TextUtils.isEmpty(showConfig.getSaveTextColor())) {
                viewHolder.binding.tvSaveAmount.setTextColor(Color.parseColor(showConfig.getSaveTextColor()));
                viewHolder.binding.tvSaveAmount.setBackground(DrawableUtil.createStrokeDrawable(context, Color.WHITE, 0.5f, Color.parseColor(showConfig.getSaveTextColor()), 2));
            }
        } else {
            viewHolder.binding.tvSaveAmount.setVisibility(View.GONE);
        }

        // Inventory wins over sales when both flags are on. Below 100 in stock the low-stock
        // prefix is used, so 37 gives lowStockFormat + "37" + unitSuffix; 100 or more uses the
        // inventory prefix.
        String inventoryHint = "";
        if (null != showConfig && showConfig.isShowInventory()) {
            inventoryHint = data.getInventoryValue() < 100? lowStockFormat + data.getInventory() + unitSuffix : inventoryFormat + data.getInventory() + unitSuffix;
        } else if (null != showConfig && showConfig.isShowSale()) {
            inventoryHint = saleCountFormat + data.getSaleCount() + unitSuffix;
        }
        // An empty hint, meaning neither flag is on or the config is null, hides the line.
        if (TextUtils.isEmpty(inventoryHint)) {
            viewHolder.binding.tvSaleInfo.setVisibility(View.GONE);
        } else {
            viewHolder.binding.tvSaleInfo.setVisibility(View.VISIBLE);
            viewHolder.binding.tvSaleInfo.setText(inventoryHint);
            if (null != showConfig && !TextUtils.isEmpty(showConfig.getSaleColor())) {
                viewHolder.binding.tvSaleInfo.setTextColor(Color.parseColor(showConfig.getSaleColor()));
            }
        }

        // The first card gets 10dp in its first spacing argument and half the divider in its
        // third, and the last card mirrors that. Middle cards get half the divider in both, so two
        // neighbours' halves add up to one full dividerWidth. The second and fourth arguments stay
        // at 10dp, and a list of one item takes the first branch.
        if(position == 0){
            viewHolder.binding.layoutItem.setSpacing(
                    DensityUtil.dp2px(context, 10),
                    DensityUtil.dp2px(context, 10),
                    DensityUtil.dp2px(context, dividerWidth / 2f),
                    DensityUtil.dp2px(context, 10)
            );
        } else if (position == this.items.size() - 1){
            viewHolder.binding.layoutItem.setSpacing(
                    DensityUtil.dp2px(context, dividerWidth / 2f),
                    DensityUtil.dp2px(context, 10),
                    DensityUtil.dp2px(context, 10),
                    DensityUtil.dp2px(context, 10)
            );
        }else {
            viewHolder.binding.layoutItem.setSpacing(
                    DensityUtil.dp2px(context, dividerWidth / 2f),
                    DensityUtil.dp2px(context, 10),
                    DensityUtil.dp2px(context, dividerWidth / 2f),
                    DensityUtil.dp2px(context, 10)
            );
        }


        // Clicks are bound to the content layout rather than the root, and the fast-click guard
        // checks that same view.
        viewHolder.binding.layoutContent.setOnClickListener(v -> onItemClick(viewHolder, position, data, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType){
            case -1: {
                View itemView = LayoutInflater.from(context).inflate(LayoutRes2.noData, parent, false);
                return new NoDataHolder(itemView);
            }
            case -2: {
                View itemView = LayoutInflater.from(context).inflate(LayoutRes2.loading, parent, false);
                return new LoadingHolder(itemView);
            }
        }

        RecyclerItemCustomHomeCommodityGroupStyle2Binding binding = RecyclerItemCustomHomeCommodityGroupStyle2Binding.inflate(LayoutInflater.from(context), parent, false);
        return new Style2ItemHolder(binding);

    }

    @SuppressLint("NotifyDataSetChanged")
    public void appendItems(List<CustomHomeCommodityGroupItemResp> newItems){
        // Clearing hasMore first makes an empty result show the no-data row.
        hasMore = false;

        if(null == newItems || newItems.isEmpty()){
            notifyDataSetChanged();
            return;
        }

        // Replacing the lone placeholder needs a full refresh; appending to existing items only
        // announces the new range, starting at the old size.
        if(items.isEmpty()){
            this.items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            this.items.addAll(newItems);
            notifyItemRangeInserted(this.items.size() - newItems.size(), newItems.size());
        }
    }


    /**
     * 这里可以通过配置项服务区进行更新
     */
    public void updateTexts(TextSiteConfigResp siteConfigResp){

        // Each string falls back to its bundled resource when the site config is null; the full
        // refresh rebinds rows with the new wording.
        this.emptyText = null == siteConfigResp? context.getString(StringRes.noData) : siteConfigResp.getTextNoData();
        saveAmountFormat = null == siteConfigResp? context.getString(StringRes.saveAmountParam) : siteConfigResp.getTextSaveAmountParam();
        lowStockFormat = null == siteConfigResp? context.getString(StringRes.onlyLeft) : siteConfigResp.getTextOnlyLeft();
        inventoryFormat = null == siteConfigResp? context.getString(StringRes.inventory) : siteConfigResp.getTextInventory();
        saleCountFormat = null == siteConfigResp? context.getString(StringRes.hasSale) : siteConfigResp.getTextHasSale();
        unitSuffix = null == siteConfigResp? context.getString(StringRes.pieceUnit) : siteConfigResp.getTextJian();

        notifyDataSetChanged();

    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh(List<CustomHomeCommodityGroupItemResp> newItems){
        hasMore = false;

        // Old items are cleared first so the new list replaces them; appendItems then handles null
        // or empty input.
        if(!items.isEmpty()){
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(newItems);
    }

    /**
     * 点击事件
     */
    private void onItemClick(Style2ItemHolder holder, int position, CustomHomeCommodityGroupItemResp data, View view) {

        // Rapid repeated taps on the same card are dropped.
        if(CommonUtil.isFastClick(holder.binding.layoutContent)) return;

        if(null != clickListener) clickListener.onItem(position, 0, data.getUrl());

    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    /**
     * Keeps the style 2 row binding; the strike-through paint is set once here rather than on
     * every bind.
     */
    static class Style2ItemHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeCommodityGroupStyle2Binding binding;

        public Style2ItemHolder(@NonNull RecyclerItemCustomHomeCommodityGroupStyle2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Sets the flags outright, replacing any other paint flags the text view had.
            this.binding.tvCrossedPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        /**
         * 绑定分类标签与排名标签
         * @param context 上下文
         * @param position 当前 position
         * @param config 商品展示配置
         * @param data 当前列表项数据
         */
        public void bindExtras(Context context, int position, CustomHomeCommodityStyle2Resp.CommodityShowConfig config, CustomHomeCommodityGroupItemResp data){

            // Without a config, both tags keep whatever visibility and text they already had.
            if(null == config) return;

            // 两个标签同时展示时，相邻一侧不做圆角
            boolean hasCategory = config.isShowCommodityCategory() && !TextUtils.isEmpty(data.getTypeName());
            // The config flag combined with position, since the ranking tag shows only on the
            // first three rows. It decides the category tag's corner.
            boolean hasRanking = config.isShowRanking() && position <= 2;

            if(hasCategory) {
                binding.tvCategory.setVisibility(View.VISIBLE);
                binding.tvCategory.setText(data.getTypeName());
                if (!TextUtils.isEmpty(config.getCategoryTextColor())) {
                    binding.tvCategory.setTextColor(Color.parseColor(config.getCategoryTextColor()));
                }
                // The tag color is combined with its configured alpha, and two corners are rounded
                // by 4; one of them drops to 0 when a ranking tag sits beside it.
                binding.tvCategory.setBackground(
                        DrawableUtil.createCornerDrawable(context,
                                DrawableUtil.applyAlpha(config.getCategoryAlpha(), config.getCategoryTagColor()),
                                0,
                                0,
                                4,
                                0,
                                hasRanking ? 0 : 4,
                                0
                        )
                );
            } else {
                binding.tvCategory.setVisibility(View.GONE);
            }

            // Ranking text is 1-based, so positions 0 to 2 read TOP1 to TOP3.
            if(hasRanking && position <= 2) {
                binding.tvRanking.setVisibility(View.VISIBLE);
                binding.tvRanking.setText("TOP" + (position + 1));
                if(!TextUtils.isEmpty(config.getRankingTextColor())) {
                    binding.tvRanking.setTextColor(Color.parseColor(config.getRankingTextColor()));
                }
                // Mirrors the category tag: the corner next to the category tag drops to 0 when
                // both tags show.
                binding.tvRanking.setBackground(
                        DrawableUtil.createCornerDrawable(context,
                                DrawableUtil.applyAlpha(config.getRankingAlpha(), config.getRankingTagColor()),
                                0,
                                0,
                                hasCategory ? 0 : 4,
                                0,
                                4,
                                0
                        )
                );
            } else {
                binding.tvRanking.setVisibility(View.GONE);
            }
        }
    }
}
