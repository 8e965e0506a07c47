/*
 * Binds the commodity items of one custom home page group into cards. Each card's width is fixed
 * in the constructor so that singleLineCount cards fit across the window after padding, margins
 * and dividers. The inherited items list and hasMore flag drive the rows: while items is empty the
 * adapter reports one placeholder row (loading or no-data), and otherwise one card per item, whose
 * view type equals the column count and which onCreateViewHolder maps to the two- or three-column
 * layout. Text comes from the site text config or string resources, and colours, tags, prices and
 * stock lines come from the shared show config. Callers feed data through refresh or appendItems
 * and receive clicks through the indexed listener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageCommodityGroupStyle2TwoItemBinding;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

import currency.CurrencyInfo;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 自定义首页风格2 商品组列表适配器
 */
public class CHomePageCommodityGroupStyle2Adapter extends NoMoreRecyclerAdapter {
    private final Context context;
    /**
     * Index of this group on the page; onBindViewHolder combines it with the column count and the
     * item position to give a page-wide rank for the TOP tags.
     */
    private final int groupIndex;

    /**
     * Columns per row, 2 when no style resp is given. It is also returned as the view type for
     * every real item, so 2 selects the two-column layout and any other value the three-column
     * one.
     */
    private final int singleLineCount;
    private final float imageRatio; //封面图比例
    private final float horizontalMargin; //左右边距
    private final float dividerWidth; //中间的间距
    /**
     * Pixel width of one card, computed once in the constructor from the window width at that
     * moment; card and cover widths are set from it on each bind.
     */
    private final float itemWidth; //每一个元素的宽度
    /**
     * Null when no style resp is given, in which case every colour override, tag, crossed price,
     * save line and stock line is skipped.
     */
    private final CustomHomeCommodityStyle2Resp.CommodityShowConfig showConfig;

    private String noDataText;
    /**
     * Used as a String.format pattern that receives the price difference and then the currency
     * short name as arguments.
     */
    private String saveAmountParam; //节省了x元
    private String onlyLeftParam; //只剩
    private String inventoryParam; //库存
    private String hasSaleParam; //已售
    private String jianParam; //件
    private final String currencySymbol; //货币符号
    private final String currencyShortName; //货币简写


    public CHomePageCommodityGroupStyle2Adapter(
            final Context context,
            int groupIndex,
            final CustomHomeCommodityGroupCardResp cardResp,
            final CustomHomeCommodityStyle2Resp resp
    ) {
        this.context = context;
        this.groupIndex = groupIndex;

        // Without a style resp the adapter falls back to two columns and a 1.5 width-to-height
        // cover ratio.
        this.singleLineCount = resp == null ? 2 : resp.getSingleLineCountValue();
        this.imageRatio = resp == null ? 1.5f : resp.getImageRatioValue();

        this.horizontalMargin = cardResp == null ? 0 : cardResp.getHorizontalMargin();
        this.dividerWidth = cardResp == null ? 0 : cardResp.getDividerWidth();

        this.showConfig = resp == null ? null : resp.getCommodityShowConfig();

        //每个元素宽度 = (总宽度 - 内边距 - 左右边距 - 间距) / 每行个数
        float left = BaseActivity.windowWidth -
                (DensityUtil.dp2px(context, 20 // recyclerView的内边距
                        + (horizontalMargin * 2) // 左右边距
                        + dividerWidth * (singleLineCount - 1) // 多个间距
                ));
        // The dp sum is 20 of padding plus both margins plus one divider per gap. With margin 10,
        // divider 10 and two columns that is 20 + 20 + 10 = 50 dp; if that converts to 150 px on a
        // 1080 px window, left is 930 and each card is 465 px wide.
        this.itemWidth = left / singleLineCount;

        //货币符号
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Without currency info, both the symbol and the short name fall back to the literals
        // given here.
        this.currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        this.currencyShortName = currencyInfo == null ? "元" : currencyInfo.getShortName();

        // Loads the localized texts so that they are set before any row is bound.
        applySiteConfig(LanguagePrefs.getTextSiteConfig(context));
    }


    @Override
    public int getItemCount() {
        // An empty list still yields one row, so the loading or no-data placeholder can be shown.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(items.isEmpty()){
            // -2 selects the loading row while more data is expected and -1 the no-data row
            // otherwise; onCreateViewHolder uses the same codes.
            return hasMore ? -2 : -1;
        }
        return singleLineCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        // Placeholder rows go to the inherited helper with the configured no-data text; they are
        // not Style2ItemHolder, so they must return before the cast below.
        if(-1 == type || -2 == type){
            bindViewByType(context, holder, position, type, noDataText);
            return;
        }

        Style2ItemHolder itemHolder = (Style2ItemHolder) holder;
        final CustomHomeCommodityGroupItemResp resp = (CustomHomeCommodityGroupItemResp) items.get(position);
        // A null entry leaves the recycled holder showing whatever it was last bound with.
        if(null == resp){
            return;
        }

        //设置容器大小
        ViewGroup.LayoutParams layoutParams = itemHolder.container.getLayoutParams();
        // The computed width replaces whatever width the inflated layout declared, while the
        // height follows the content.
        layoutParams.width = (int) itemWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemHolder.container.setLayoutParams(layoutParams);

        //封面
        ViewGroup.LayoutParams coverLP = itemHolder.coverView.getLayoutParams();
        coverLP.width = (int) itemWidth;
        // Cover height is the width divided by the ratio, e.g. a 465 px card with ratio 1.5 gets a
        // 310 px tall cover.
        coverLP.height = (int) (itemWidth / imageRatio);
        itemHolder.coverView.setLayoutParams(coverLP);
        ImageLoader.loadCornerImage(
                context,
                resp.getCover(),
                4f,
                RoundedCornersTransformation.CornerType.TOP,
                22,
                DrawableRes2.imagePlaceholder,
                itemHolder.coverView
        );

        //标签
        itemHolder.bindTags(
                context,
                (groupIndex * this.singleLineCount) + position,
                this.showConfig,
                resp
        );

        //文字
        itemHolder.titleView.setText(resp.getTitle());
        // Colour overrides apply only when the config holds a non-empty value; otherwise the
        // recycled view keeps its previous colour.
        if(null != this.showConfig && !TextUtils.isEmpty(this.showConfig.getTitleColor())){
            itemHolder.titleView.setTextColor(Color.parseColor(this.showConfig.getTitleColor()));
        }

        //价格
        String price = this.currencySymbol + resp.getSpecialPrice();
        if(!TextUtils.isEmpty(price)){
            SpannableString spannableString = new SpannableString(price);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(14, true);
            // start skips the symbol. String.valueOf keeps this length in step with the
            // concatenation above even for a null symbol, which concatenates as the four
            // characters of "null".
            int start = String.valueOf(this.currencySymbol).length();
            int end = price.length();
            //有小数点时只放大整数部分
            if(price.indexOf(".", start) >= 0){
                // With symbol "¥" and price "12.50", start is 1 and end is 3, so only "12" is
                // drawn at 14 sp while "¥" and ".50" keep the layout's size. With no dot, the span
                // runs to the end of the string.
                end = price.indexOf(".", start);
            }
            spannableString.setSpan(
                    span, //size调整
                    start, //跳过货币符号
                    end, //结束位置
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE //调整模式
            );
            itemHolder.priceView.setText(spannableString);
        }else {
            itemHolder.priceView.setText(price);
        }

        if(null != this.showConfig && !TextUtils.isEmpty(this.showConfig.getPriceColor())){
            itemHolder.priceView.setTextColor(Color.parseColor(this.showConfig.getPriceColor()));
        }

        //划线价
        if(null != this.showConfig
                && this.showConfig.isShowCrossedPrice()
                && resp.getOriginalPriceValue() > resp.getSpecialPriceValue()){
            // Shown only when the config asks for it and the original price is numerically higher
            // than the special price. Otherwise it is hidden, so a recycled holder does not keep
            // an old value.
            itemHolder.crossedPriceView.setVisibility(View.VISIBLE);
            // Sets the paint flags outright, replacing any others the view had, so the original
            // price is struck through.
            itemHolder.crossedPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            itemHolder.crossedPriceView.setText(this.currencySymbol + resp.getOriginalPrice());
            if(!TextUtils.isEmpty(this.showConfig.getCrossedPriceColor())){
                itemHolder.crossedPriceView.setTextColor(Color.parseColor(this.showConfig.getCrossedPriceColor()));
            }
        }else {
            itemHolder.crossedPriceView.setVisibility(View.GONE);
        }

        //节省了X元(仅两列布局有)
        if(null != itemHolder.saveView){
            if(null != this.showConfig && this.showConfig.isShowSaveParam()){
                itemHolder.saveView.setVisibility(View.VISIBLE);
                itemHolder.saveView.setText(String.format(
                        this.saveAmountParam,
                        resp.getPriceDifference(),
                        this.currencyShortName
                ));
                if(!TextUtils.isEmpty(this.showConfig.getSaveTextColor())){
                    itemHolder.saveView.setTextColor(Color.parseColor(this.showConfig.getSaveTextColor()));
                    // The same colour is reused as the outline colour of a white background
                    // drawable, so the text and its border match.
                    itemHolder.saveView.setBackground(DrawableUtil.createStrokeDrawable(
                            context,
                            Color.WHITE,
                            0.50f,
                            Color.parseColor(this.showConfig.getSaveTextColor()),
                            2f
                    ));
                }
            }else {
                itemHolder.saveView.setVisibility(View.GONE);
            }
        }

        //库存、销量
        String inventory = "";
        // Stock takes priority over the sales count: when both flags are on, only the stock line
        // is built.
        if(null != this.showConfig && this.showConfig.isShowInventory()){
            //只剩x
            if(resp.getInventoryValue() < 100){
                // Below 100 units the "only left" wording is used and from 100 up the plain
                // inventory wording, e.g. a stock of 37 gives onlyLeftParam + "37" + jianParam.
                inventory = this.onlyLeftParam + resp.getInventory() + this.jianParam;
            }else {
                //库存x
                inventory =  this.inventoryParam + resp.getInventory() + this.jianParam;
            }
        }else if(null != this.showConfig && this.showConfig.isShowSale()){
            inventory =  this.hasSaleParam + resp.getSaleCount() + this.jianParam;
        }
        // An empty string means there is no config or neither flag is on, and the view is hidden.
        if(TextUtils.isEmpty(inventory)){
            itemHolder.inventoryView.setVisibility(View.GONE);
        }else {
            itemHolder.inventoryView.setVisibility(View.VISIBLE);
            itemHolder.inventoryView.setText(inventory);

            if(null != this.showConfig && !TextUtils.isEmpty(this.showConfig.getSaleColor())){
                itemHolder.inventoryView.setTextColor(Color.parseColor(this.showConfig.getSaleColor()));
            }
        }

        //阴影
        if(position == 0){
            // For the first card the first value is 10 dp and the third is half a divider, for the
            // last card the reverse, and for middle cards both are half a divider, so two
            // neighbouring cards add up to one divider width. A single-item list matches position
            // 0 first and gets the first-card padding.
            itemHolder.shadowLayout.setShadowPadding(
                    DensityUtil.dp2px(context, 10),
                    DensityUtil.dp2px(context, 10),
                    DensityUtil.dp2px(context, dividerWidth / 2),
                    DensityUtil.dp2px(context, 10)
            );
        }else if(position == items.size() - 1){
            itemHolder.shadowLayout.setShadowPadding(
                    DensityUtil.dp2px(context, dividerWidth / 2),
                    DensityUtil.dp2px(context, 10),
                    DensityUtil.dp2px(context, 10),
                    DensityUtil.dp2px(context, 10)
            );
        }else {
            itemHolder.shadowLayout.setShadowPadding(
                    DensityUtil.dp2px(context, dividerWidth / 2),
                    DensityUtil.dp2px(context, 10),
                    DensityUtil.dp2px(context, dividerWidth / 2),
                    DensityUtil.dp2px(context, 10)
            );
        }

        //点击
        itemHolder.container.setOnClickListener(v -> onItemClick(itemHolder, position, resp, v));
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For real items the view type equals the column count, so 2 inflates the two-column
        // binding and any other count the three-column one.
        switch (viewType){
            case -1: //无数据类型
                View noDataView = LayoutInflater.from(context).inflate(LayoutRes2.itemNoData, parent, false);
                return new NoDataHolder(noDataView);
            case -2: //加载更多
                View loadingView = LayoutInflater.from(context).inflate(LayoutRes2.itemLoading, parent, false);
                return new LoadingHolder(loadingView);
            case 2: //只有两列
                return new Style2ItemHolder(RecyclerItemCustomHomePageCommodityGroupStyle2TwoItemBinding.inflate(LayoutInflater.from(context), parent, false));
            default: //默认3列
                return new Style2ItemHolder(RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }


    /**
     * 加载更多数据
     * @param data 更多商品
     */
    @SuppressLint("NotifyDataSetChanged")
    public void appendItems(final List<CustomHomeCommodityGroupItemResp> data){
        // hasMore is cleared first, so a null or empty batch turns a loading placeholder into the
        // no-data row.
        this.hasMore = false;

        //没有更多了
        if(null == data || data.isEmpty()){
            notifyDataSetChanged();
            return;
        }

        //从空列表到第一次添加数据
        if(this.items.isEmpty()){
            // Moving from the single placeholder row to real rows changes the row count from 1 to
            // the batch size, which a range insert would misreport, so the whole list is refreshed
            // instead.
            this.items.addAll(data);
            notifyDataSetChanged();
            return;
        }

        //已经有数据了，按正常添加
        this.items.addAll(data);
        // New rows start at the old size, e.g. 4 items plus a batch of 2 gives size 6 and an
        // insert of 2 at position 4.
        notifyItemRangeInserted(items.size() - data.size(), data.size());
    }

    /**
     * 设置配置信息
     */
    public void applySiteConfig(final TextSiteConfigResp resp){
        // Each text comes from the site config when one is given, otherwise from the bundled
        // string resource. The full refresh below makes rows that are already bound pick up the
        // new wording.
        this.saveAmountParam = resp == null ? context.getString(StringRes.saveAmountParam) : resp.getTextSaveAmountParam();
        this.noDataText = resp == null ? context.getString(StringRes.noData) : resp.getTextNoData();
        this.onlyLeftParam = resp == null ? context.getString(StringRes.onlyLeft) : resp.getTextOnlyLeft();
        this.inventoryParam = resp == null ? context.getString(StringRes.inventory) : resp.getTextInventory();
        this.hasSaleParam = resp == null ? context.getString(StringRes.hasSale) : resp.getTextHasSale();
        this.jianParam = resp == null ? context.getString(StringRes.jian) : resp.getTextJian();

        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     * @param data 新数据
     */
    @SuppressWarnings("all")
    public void refresh(final List<CustomHomeCommodityGroupItemResp> data){
        // The list is cleared with its own refresh before delegating to appendItems, so a null or
        // empty data list ends on the no-data row.
        this.hasMore = false;

        if(!this.items.isEmpty()){
            this.items.clear();
            notifyDataSetChanged();
        }

        appendItems(data);
    }

    /**
     * Optional; while it is null, clicks pass the fast-click check and then do nothing.
     */
    private IndexedDataListener<String> itemClickListener;
    public void setOnClickItemListener(IndexedDataListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the position captured when the card was bound. Taps that the fast-click check on
     * the container rejects are dropped, and a set listener receives the position, a fixed 0 and
     * the item's URL.
     */
    private void onItemClick(
            @NonNull final Style2ItemHolder holder,
            final int position,
            final CustomHomeCommodityGroupItemResp resp,
            final View v
    ){
        //防止快速点击
        if(CommonUtil.isFastClick(holder.container)){
            return;
        }
        if(null != this.itemClickListener){
            itemClickListener.onItem(position, 0, resp.getUrl());
        }
    }

    /**
     * Holds the views of one card for either binding; both bindings expose the same views except
     * the save view, which only the two-column binding has.
     */
    static class Style2ItemHolder extends RecyclerView.ViewHolder{
        private final ShadowLayout shadowLayout;
        private final ViewGroup container;
        private final ImageView coverView;
        private final TextView categoryView;
        private final TextView rankingView;
        private final TextView titleView;
        private final TextView priceView;
        private final TextView crossedPriceView;
        private final TextView saveView;
        private final TextView inventoryView;

        public Style2ItemHolder(@NonNull RecyclerItemCustomHomePageCommodityGroupStyle2TwoItemBinding
                                        itemBinding) {
            super(itemBinding.getRoot());

            this.shadowLayout = itemBinding.shadowLayout;
            this.container = itemBinding.container;
            this.coverView = itemBinding.cover;
            this.categoryView = itemBinding.category;
            this.rankingView = itemBinding.ranking;
            this.titleView = itemBinding.title;
            this.priceView = itemBinding.price;
            this.crossedPriceView = itemBinding.crossedPrice;
            this.saveView = itemBinding.save;
            // The stock or sales line is bound to the layout's sale view.
            this.inventoryView = itemBinding.sale;
        }

        public Style2ItemHolder(@NonNull RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding
                                          itemBinding) {
            super(itemBinding.getRoot());

            this.shadowLayout = itemBinding.shadowLayout;
            this.container = itemBinding.container;
            this.coverView = itemBinding.cover;
            this.categoryView = itemBinding.category;
            this.rankingView = itemBinding.ranking;
            this.titleView = itemBinding.title;
            this.priceView = itemBinding.price;
            this.crossedPriceView = itemBinding.crossedPrice;
            // Three-column cards have no save line; onBindViewHolder checks for null before using
            // it.
            this.saveView = null;
            this.inventoryView = itemBinding.sale;
        }

        /**
         * 设置标签显示
         * @param position 排名位置
         * @param config 配置信息
         * @param resp item数据
         */
        public void bindTags(
                final Context context,
                final int position,
                final CustomHomeCommodityStyle2Resp.CommodityShowConfig config,
                final CustomHomeCommodityGroupItemResp resp
        ){
            // position here is the page-wide rank groupIndex * singleLineCount + item position;
            // e.g. group 1 with two columns at item 0 gives rank 2, shown as TOP3. A null config
            // returns before touching either tag, so their visibility stays as the layout or the
            // previous bind left it.
            if(null == config){
                return;
            }

            // The category tag also needs a non-empty type name, while the ranking tag depends on
            // the rank as well.
            boolean showCategory = config.isShowCommodityCategory()
                    && !TextUtils.isEmpty(resp.getTypeName());
            boolean showRanking = config.isShowRanking();

            //商品分类
            if(showCategory){
                this.categoryView.setVisibility(View.VISIBLE);
                this.categoryView.setText(resp.getTypeName());
                if(!TextUtils.isEmpty(config.getCategoryTextColor())){
                    this.categoryView.setTextColor(Color.parseColor(config.getCategoryTextColor()));
                }

                // When the ranking tag is shown, the last corner radius drops from 4 to 0.
                this.categoryView.setBackground(DrawableUtil.createCornerDrawable(
                        context,
                        DrawableUtil.getColorWithAlpha(
                                config.getCategoryAlpha(),
                                config.getCategoryTagColor()
                        ),
                        0,
                        0,
                        4,
                        0,
                        0,
                        showRanking && position <= 2 ? 0 : 4
                ));
            }else {
                this.categoryView.setVisibility(View.GONE);
            }

            //商品排名
            if(showRanking && position <= 2){
                this.rankingView.setVisibility(View.VISIBLE);
                this.rankingView.setText("TOP" + (position + 1));
                if(!TextUtils.isEmpty(config.getRankingTextColor())){
                    this.rankingView.setTextColor(Color.parseColor(config.getRankingTextColor()));
                }

                // The third radius drops from 4 to 0 when the category tag is also shown, the
                // counterpart of the category tag's change above.
                this.rankingView.setBackground(DrawableUtil.createCornerDrawable(
                        context,
                        DrawableUtil.getColorWithAlpha(
                                config.getRankingAlpha(),
                                config.getRankingTagColor()
                        ),
                        0,
                        0,
                        showCategory ? 0 : 4,
                        0,
                        4,
                        0
                ));
            }else {
                this.rankingView.setVisibility(View.GONE);
            }
        }

    }
}
