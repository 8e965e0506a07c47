/*
 * Feeds a RecyclerView with the commodity items of a custom home page group in style 1. This style
 * is a list of rows, each showing a rounded cover, a title and a price whose integer part is drawn
 * larger. Items live in the inherited items list: refresh clears it, and appendItems adds pages.
 * Both clear the inherited hasMore flag, so an empty list shows a no-data row rather than a
 * loading row. When the list is empty, a single placeholder row is counted and typed -2 (loading)
 * or -1 (no data), and onCreateViewHolder and onBindViewHolder branch on those values. Taps pass a
 * fast-click guard and then go to the listener set by setOnClickItemListener, with the item's URL.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle1Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeCommodityGroupStyle1Binding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.AppInfoUtils;

import currency.CurrencyInfo;

/**
 * Description：定制首页商品组-样式1-列表类型
 */
public class CHomeCommodityGroupStyle1Adapter extends NoMoreRecyclerAdapter{

    private final Context context;
    /**
     * May be null; only its price color is read, and when it is null or empty the price text color
     * is left unchanged.
     */
    private final CustomHomeCommodityStyle1Resp styleResp;     // 最外层样式配置

    /**
     * Text for the no-data row, set by updateTexts from site config or from the string resource
     * fallback.
     */
    private String emptyText;
    /**
     * Falls back to "¥" when no currency info is available; it is prefixed to every price.
     */
    private String currencySymbol;

    private IndexedDataListener<String> clickListener;



    /**
     * updateTexts runs last because it reads context, which must already be assigned.
     */
    public CHomeCommodityGroupStyle1Adapter(Context context, CustomHomeCommodityStyle1Resp styleResp){
        this.context = context;
        this.styleResp = styleResp;

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrencyInfo(context);
        currencySymbol = currencyInfo == null? "¥" : currencyInfo.getSymbol();

        updateTexts(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the loading or no-data placeholder can be shown.
        return items.isEmpty()? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Data rows use their own position as the view type, which is never negative, so it cannot
        // clash with the -1 and -2 placeholder types. With an empty list, position 0 maps to -2
        // while hasMore is set and to -1 otherwise.
        if(items.isEmpty()){
            position = hasMore? -2 : -1;
        }

        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Placeholder rows are bound by the base class helper with the current empty text; no item
        // data is read for them.
        if(-1 == viewType || -2 == viewType){
            bindViewByType(context, holder, position, viewType, emptyText);
            return;
        }

        CustomHomeCommodityGroupItemResp data = (CustomHomeCommodityGroupItemResp) items.get(position);
        if(data == null) return;

        Style1ItemHolder viewHolder = (Style1ItemHolder) holder;

        ImageLoader.loadRoundedImage(
                context,
                data.getCover(),
                4,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                DrawableRes2.placeholder,
                viewHolder.binding.ivCover
        );

        viewHolder.binding.tvTitle.setText(data.getTitle());

        if(null != styleResp && !TextUtils.isEmpty(styleResp.getPriceColor())){
            viewHolder.binding.tvPrice.setTextColor(Color.parseColor(styleResp.getPriceColor()));
        }

        String formatPrice = currencySymbol + data.getSpecialPrice();
        if(!TextUtils.isEmpty(formatPrice)) {
            SpannableString spannablePrice = new SpannableString(formatPrice);
            // Enlarges only the integer digits, starting after the currency symbol. For "¥12.50"
            // the span covers "12" (indices 1 to 3). Without a dot it runs to the end of the
            // string.
            int priceStart = String.valueOf(currencySymbol).length();
            int dotIndex = formatPrice.indexOf(".", priceStart);
            spannablePrice.setSpan(new AbsoluteSizeSpan(16, true), priceStart, dotIndex >= 0 ? dotIndex : formatPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.binding.tvPrice.setText(spannablePrice);
        } else {
            viewHolder.binding.tvPrice.setText(formatPrice);
        }


        // The lambda captures the position and item at bind time; the listener receives that
        // position, a fixed 0 and the item's URL.
        viewHolder.binding.getRoot().setOnClickListener(v -> onItemClick(viewHolder, position, data, v));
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

        RecyclerItemCustomHomeCommodityGroupStyle1Binding binding = RecyclerItemCustomHomeCommodityGroupStyle1Binding.inflate(LayoutInflater.from(context), parent, false);
        return new Style1ItemHolder(binding);

    }

    @SuppressLint("NotifyDataSetChanged")
    public void appendItems(List<CustomHomeCommodityGroupItemResp> newItems){
        // Clearing hasMore first makes an empty result render the no-data row rather than a
        // loading row.
        hasMore = false;

        if(null == newItems || newItems.isEmpty()){
            notifyDataSetChanged();
            return;
        }

        // From an empty list the single placeholder row is replaced, so the whole set is
        // refreshed. Otherwise only the new range is announced: 4 existing items plus 3 new ones
        // give an insertion at index 4 with count 3.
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

        // A null config falls back to the bundled no-data string; the refresh redraws the
        // placeholder row with the new text.
        this.emptyText = null == siteConfigResp? context.getString(StringRes.noData) : siteConfigResp.getTextNoData();

        notifyDataSetChanged();

    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh(List<CustomHomeCommodityGroupItemResp> newItems){
        hasMore = false;

        // Old items are cleared before appending so the new list replaces them rather than
        // extending them; a null or empty newItems then leaves the no-data row.
        if(!items.isEmpty()){
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(newItems);
    }

    /**
     * 点击事件
     */
    private void onItemClick(Style1ItemHolder holder, int position, CustomHomeCommodityGroupItemResp data, View view) {

        // Rapid repeated taps on the same row are dropped.
        if(CommonUtil.isFastClick(holder.binding.getRoot())) return;

        if(null != clickListener) clickListener.onItem(position, 0, data.getUrl());

    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    /**
     * Holds the inflated style 1 row binding so onBindViewHolder can reach its views.
     */
    static class Style1ItemHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeCommodityGroupStyle1Binding binding;

        public Style1ItemHolder(@NonNull RecyclerItemCustomHomeCommodityGroupStyle1Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
