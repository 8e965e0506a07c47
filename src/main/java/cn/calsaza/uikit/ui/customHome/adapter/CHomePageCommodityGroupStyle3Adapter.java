/*
 * Binds the commodity items of a custom home page group into cards sized so that singleLineCount
 * of them fit across the window, using the same width rule as the style-2 adapter but a smaller
 * card: a sized cover, a title, a price drawn by a trapezium tag view and an optional stock or
 * sales line. While the inherited items list is empty, one placeholder row is reported, loading or
 * no-data depending on hasMore; otherwise each item gets a card whose view type is the column
 * count. Text comes from the site text config or string resources and colours from the shared show
 * config. Data arrives through refresh or appendItems, and clicks go to the indexed listener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageCommodityGroupStyle3TwoItemBinding;
import cn.calsaza.uikit.ui.customHome.widget.CHomeCommodityGroupTrapeziumTagView;

import currency.CurrencyInfo;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 自定义首页风格3 商品组列表适配器（二列或三列）
 */
public class CHomePageCommodityGroupStyle3Adapter extends NoMoreRecyclerAdapter {
    private final Context context;

    /**
     * Columns per row, 2 without a style resp. It doubles as the view type, so 2 selects the
     * two-column layout and any other value the three-column one.
     */
    private final int singleLineCount;
    private final float imageRatio;
    private final float horizontalMargin; //左右边距
    private final float dividerWidth; //中间的间距
    /**
     * Computed once from the window width at construction. Only the cover is sized from it here;
     * the card container keeps its layout size.
     */
    private final float itemWidth; //每一个元素的宽度
    /**
     * Null without a style resp, which turns off the title and sale colour overrides and the stock
     * and sales line.
     */
    private final CustomHomeCommodityStyle2Resp.CommodityShowConfig showConfig;

    private String noDataText;
    private String inventoryText; //库存
    private String onlyLeftText; //只剩
    private String hasSaleText; //已售
    private String jianText; //件
    private final String currencySymbol; //货币符号


    public CHomePageCommodityGroupStyle3Adapter(
            final Context context,
            final CustomHomeCommodityGroupCardResp cardResp,
            final CustomHomeCommodityStyle2Resp resp
    ) {
        this.context = context;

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
        // Same rule as the style-2 adapter: e.g. 50 dp of padding, margins and divider that
        // converts to 150 px on a 1080 px window leaves 930 px, or 465 px per card in two columns.
        this.itemWidth = left / singleLineCount;

        //货币符号
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency info is available.
        this.currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();

        // Loads the localized texts before any row is bound.
        applySiteConfig(LanguagePrefs.getTextSiteConfig(context));
    }


    @Override
    public int getItemCount() {
        // Returns one row for an empty list so that a placeholder can be shown.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(items.isEmpty()){
            // -2 is the loading row and -1 the no-data row; onCreateViewHolder uses the same
            // codes.
            return hasMore ? -2 : -1;
        }
        return singleLineCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        // Placeholder holders are not Style3ItemHolder, so they must return here before the cast.
        if(-1 == type || -2 == type){
            bindViewByType(context, holder, position, type, noDataText);
            return;
        }

        Style3ItemHolder itemHolder = (Style3ItemHolder) holder;
        final CustomHomeCommodityGroupItemResp resp = (CustomHomeCommodityGroupItemResp) items.get(position);
        if(null == resp){
            return;
        }


        //封面
        ViewGroup.LayoutParams coverLP = itemHolder.coverView.getLayoutParams();
        coverLP.width = (int) itemWidth;
        // Cover height is the width over the ratio, e.g. 465 px at ratio 1.5 gives 310 px.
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

        //文字
        itemHolder.titleView.setText(resp.getTitle());
        // The title colour is overridden only for a non-empty config value; otherwise the recycled
        // view keeps its last colour.
        if(null != this.showConfig && !TextUtils.isEmpty(this.showConfig.getTitleColor())){
            itemHolder.titleView.setTextColor(Color.parseColor(this.showConfig.getTitleColor()));
        }

        //价格
        itemHolder.priceTagView.setContent(this.currencySymbol + resp.getSpecialPrice());

        //库存、销量
        String inventory = "";
        // Stock wins over sales: with both flags on, only the stock line is built. Below 100 units
        // the only-left wording is used, e.g. 37 gives onlyLeftText + "37" + jianText.
        if(null != this.showConfig && this.showConfig.isShowInventory()){
            //只剩x
            if(resp.getInventoryValue() < 100){
                inventory = this.onlyLeftText + resp.getInventory() + this.jianText;
            }else {
                //库存x
                inventory =  this.inventoryText + resp.getInventory() + this.jianText;
            }
        }else if(null != this.showConfig && this.showConfig.isShowSale()){
            inventory =  this.hasSaleText + resp.getSaleCount() + this.jianText;
        }
        // An empty string means there is no config or neither flag is on, so the line is hidden.
        if(TextUtils.isEmpty(inventory)){
            itemHolder.saleView.setVisibility(View.GONE);
        }else {
            itemHolder.saleView.setVisibility(View.VISIBLE);
            itemHolder.saleView.setText(inventory);

            if(null != this.showConfig && !TextUtils.isEmpty(this.showConfig.getSaleColor())){
                itemHolder.saleView.setTextColor(Color.parseColor(this.showConfig.getSaleColor()));
            }
        }

        //点击
        itemHolder.container.setOnClickListener(v -> onItemClick(itemHolder, position, resp, v));
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case -1: //无数据类型
                View noDataView = LayoutInflater.from(context).inflate(LayoutRes2.itemNoData, parent, false);
                return new NoDataHolder(noDataView);
            case -2: //加载更多
                View loadingView = LayoutInflater.from(context).inflate(LayoutRes2.itemLoading, parent, false);
                return new LoadingHolder(loadingView);
            case 2: //只有两列
                return new Style3ItemHolder(RecyclerItemCustomHomePageCommodityGroupStyle3TwoItemBinding.inflate(LayoutInflater.from(context), parent, false));
            default: //默认3列
                return new Style3ItemHolder(RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * 加载更多数据
     * @param data 更多商品
     */
    @SuppressLint("NotifyDataSetChanged")
    public void appendItems(final List<CustomHomeCommodityGroupItemResp> data){
        // With hasMore cleared, a null or empty batch leaves the no-data row instead of the
        // loading row.
        this.hasMore = false;

        //没有更多了
        if(null == data || data.isEmpty()){
            notifyDataSetChanged();
            return;
        }

        //从空列表到第一次添加数据
        if(this.items.isEmpty()){
            // Replacing the single placeholder row changes the count from 1 to the batch size, so
            // the whole list is refreshed rather than a range inserted.
            this.items.addAll(data);
            notifyDataSetChanged();
            return;
        }

        //已经有数据了，按正常添加
        this.items.addAll(data);
        // Inserted rows start at the previous size, e.g. 4 items plus 2 gives an insert of 2 at
        // position 4.
        notifyItemRangeInserted(items.size() - data.size(), data.size());
    }

    /**
     * 设置配置信息
     */
    public void applySiteConfig(final TextSiteConfigResp resp){
        // Config text wins when present, otherwise the string resource is used; the refresh
        // rebinds visible rows with the new wording.
        this.noDataText = resp == null ? context.getString(StringRes.noData) : resp.getTextNoData();
        this.onlyLeftText = resp == null ? context.getString(StringRes.onlyLeft) : resp.getTextOnlyLeft();
        this.inventoryText = resp == null ? context.getString(StringRes.inventory) : resp.getTextInventory();
        this.hasSaleText = resp == null ? context.getString(StringRes.hasSale) : resp.getTextHasSale();
        this.jianText = resp == null ? context.getString(StringRes.jian) : resp.getTextJian();

        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     * @param data 新数据
     */
    @SuppressWarnings("all")
    public void refresh(final List<CustomHomeCommodityGroupItemResp> data){
        this.hasMore = false;

        // Clears with its own refresh before appending, so a null or empty list ends on the
        // no-data row.
        if(!this.items.isEmpty()){
            this.items.clear();
            notifyDataSetChanged();
        }

        appendItems(data);
    }

    private IndexedDataListener<String> itemClickListener;
    public void setOnClickItemListener(IndexedDataListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Gets the position captured at bind time. Taps rejected by the fast-click check on the
     * container are dropped, and a set listener receives the position, a fixed 0 and the item URL.
     */
    private void onItemClick(
            @NonNull final Style3ItemHolder holder,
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
     * Holds the views of one card; both bindings expose the same five views, so one holder type
     * serves both two and three columns.
     */
    static class Style3ItemHolder extends RecyclerView.ViewHolder{
        private final ViewGroup container;
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView saleView;
        private final CHomeCommodityGroupTrapeziumTagView priceTagView;

        public Style3ItemHolder(@NonNull RecyclerItemCustomHomePageCommodityGroupStyle3TwoItemBinding
                                        itemBinding) {
            super(itemBinding.getRoot());

            this.container = itemBinding.container;
            this.coverView = itemBinding.cover;
            this.priceTagView = itemBinding.priceTag;
            this.titleView = itemBinding.title;
            this.saleView = itemBinding.sale;
        }

        public Style3ItemHolder(@NonNull RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding
                                        itemBinding) {
            super(itemBinding.getRoot());

            this.container = itemBinding.container;
            this.coverView = itemBinding.cover;
            this.priceTagView = itemBinding.priceTag;
            this.titleView = itemBinding.title;
            this.saleView = itemBinding.sale;
        }
    }
}
