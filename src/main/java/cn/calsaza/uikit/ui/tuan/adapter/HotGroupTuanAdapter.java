/*
 * A RecyclerView adapter for hot group-buy offers, built on NoMoreRecyclerAdapter, whose items
 * list and hasMore flag it reads and writes. The list can mix commodity responses, NoMore markers
 * and other objects that are shown as express ad slots, and RecycleHelper adds views through
 * appendView. Special rows get negative view types. A commodity row's view type is its own adapter
 * position, and onCreateViewHolder builds an item row for any type that is not negative. An empty
 * list shows a loading row while hasMore is set and a no-data row otherwise. Item clicks pass a
 * fast-click check and send the offer's URL to a StringListener.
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
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import commonres.CommonLayouts;

import app.listener.StringListener;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import util.DrawableUtil;
import app.util.ImageLoader;

import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;

import currency.CurrencyInfo;

public class HotGroupTuanAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    private final Context context;
    private String beingTuanCountFormat, openTuanText, noDataText, currencySymbol;
    private StringListener urlClickListener;

    public HotGroupTuanAdapter(Context context) {
        // Keeps the application context for loading views and images. The initial strings are read
        // from the context that was passed in.
        this.context = context.getApplicationContext();
        this.beingTuanCountFormat = context.getString(StringRes.being_tuan_count);
        this.openTuanText = context.getString(StringRes.open_tuan);
        this.noDataText = context.getString(StringRes.no_data);
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency info is available.
        this.currencySymbol = currency == null ? "¥" : currency.getSymbol();
    }

    private void onItemClick(ItemHolder holder, TuanCommodityItemResp tuanResp, View view) {
        if (CommonUtil.isFastClick(holder.root)) return;
        // Only the offer's URL reaches the listener.
        if (urlClickListener != null) urlClickListener.onResult(tuanResp.getUrl());
    }

    @Override
    public int getItemCount() {
        // An empty list gives one placeholder row. Otherwise the row count equals the list size,
        // and no extra footer row is added here because a NoMore marker sits in the list itself.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no items, hasMore true gives the loading row (-2) and false gives the no-data row
        // (-1).
        if (items.isEmpty()) return hasMore ? -2 : -1;
        if (items.get(position) instanceof NoMore) return -4;
        if (items.get(position) instanceof TuanCommodityItemResp) {
            // Commodity rows use their position as the type, so items at positions 0 and 5 get
            // types 0 and 5. RecyclerView pools holders by type, so such rows do not share
            // holders.
            return position;
        } else {
            // Any entry that is neither a NoMore nor a commodity is treated as an ad slot.
            return -3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Loading, no-data and no-more rows are bound by the base class, with the current no-data
        // text.
        if (-1 == itemViewType || -2 == itemViewType || -4 == itemViewType) {
            bindViewByType(context, holder, position, itemViewType, noDataText);
            return;
        }

        if (-3 == itemViewType) {
            // The ad slot only records this holder and its position in the inherited
            // viewPositions, and no other content is bound here.
            recordExpressAdPosition(holder,position,viewPositions);
            return;
        }

        // The cast holds because only commodity entries get a type that is zero or above.
        TuanCommodityItemResp itemResp = (TuanCommodityItemResp) items.get(position);
        if (itemResp == null) return;

        ItemHolder itemHolder = (ItemHolder) holder;
        // Only the top corners of the cover are rounded.
        ImageLoader.loadRoundedImage(context, itemResp.getCover(),
                8, RoundedCornersTransformation.CornerType.TOP,
                22, DrawableRes2.img_placeholder,
                itemHolder.cover);
        itemHolder.title.setText(itemResp.getTitle());
        // The group price is shown large, with its first character shrunk to two thirds and its
        // second to one half, so the formatted text needs at least two characters.
        String pinPrice = DrawableUtil.formatString(context, StringRes.price_format, currencySymbol, itemResp.getPinPrice());
        SpannableString pinPriceSpan = new SpannableString(pinPrice);
        pinPriceSpan.setSpan(new RelativeSizeSpan(0.6667f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        pinPriceSpan.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        itemHolder.price.setText(pinPriceSpan);
        String originalPrice = DrawableUtil.formatString(context, StringRes.price_format, currencySymbol, itemResp.getPrice());
        SpannableString originalPriceSpan = new SpannableString(originalPrice);
        // A zero relative size makes the character at index 1 of the original price take up no
        // visible space.
        originalPriceSpan.setSpan(new RelativeSizeSpan(0f), 1,2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        itemHolder.originalPrice.setText(originalPriceSpan);
        // The count is inserted into a format string that comes from resources or from the config.
        itemHolder.tuanCountText.setText(String.format(beingTuanCountFormat, itemResp.getTuanCount()));
        itemHolder.root.setOnClickListener(view -> onItemClick(itemHolder, itemResp, view));
        itemHolder.openTuanLabel.setText(openTuanText);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -4){
            ViewNoMoreBinding binding = ViewNoMoreBinding.inflate(LayoutInflater.from(context),parent,false);
            return new NoMoreHolder(binding);
        }else if (viewType == -3){
            ViewExpressAdBinding binding = ViewExpressAdBinding.inflate(LayoutInflater.from(context),parent,false);
            return new ExpressAdHolder(binding);
        }
        else if (viewType == -2){
            return new LoadingHolder(LayoutInflater.from(context).inflate(CommonLayouts.view_loading,parent,false));
        }else if (viewType == -1){
            return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutRes2.item_hot_group_no_data,parent,false));
        }
        else {
            return new ItemHolder(LayoutInflater.from(context).inflate(LayoutRes2.item_hot_group_tuan, parent, false));
        }
    }

    public void appendItems(List<TuanCommodityItemResp> responses) {
        // hasMore is cleared on every append, so an empty result turns the loading row into the
        // no-data row.
        hasMore = false;
        if (responses == null || responses.isEmpty()) {
            // Even with nothing new, the rows are redrawn so the placeholder type is picked again.
            notifyDataSetChanged();
            return;
        }

        // The first fill replaces the placeholder row, so the whole set is redrawn. Later fills
        // insert a range: with 8 items and 4 new ones, rows 8 to 11 are inserted.
        if (items.isEmpty()) {
            items.addAll(responses);
            notifyDataSetChanged();
        } else {
            items.addAll(responses);
            notifyItemRangeInserted(items.size() - responses.size(), responses.size());
        }

    }

    public void applyConfig(TextSiteConfigResp configResp) {
        // A null config brings back the resource texts for the count format, the open label and
        // the no-data text.
        this.beingTuanCountFormat = configResp == null ? context.getString(StringRes.being_tuan_count) : configResp.getTextBeingTuanCount();
        this.openTuanText = configResp == null ? context.getString(StringRes.open_tuan) : configResp.getTextOpenTuan();
        this.noDataText = configResp == null ? context.getString(StringRes.no_data) : configResp.getTextNoData();
        notifyDataSetChanged();
    }

    public void refresh(List<TuanCommodityItemResp> responses) {
        // Clears the list, and with it any NoMore markers and ad entries, before appending the new
        // responses.
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(responses);
    }

    public void setOnUrlClickListener(StringListener onUrlClickListener) {
        this.urlClickListener = onUrlClickListener;
    }

    @Override
    public void appendView(View view, List list, RecyclerView.Adapter adapter) {
        // Adds the view through RecycleHelper, using this adapter as the store.
        RecycleHelper.addView(this,view,list,adapter);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final ImageView cover;
        private final TextView title, price, originalPrice, tuanCountText, openTuanLabel;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            this.title = itemView.findViewById(IdRes.tv_tuan_title);
            this.cover = itemView.findViewById(IdRes.iv_tuan_cover);
            this.price = itemView.findViewById(IdRes.tv_pin_price);
            this.originalPrice = itemView.findViewById(IdRes.tv_market_price);
            // The original price is drawn with a line through it.
            this.originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            this.tuanCountText = itemView.findViewById(IdRes.tv_tuan_count);
            this.openTuanLabel = itemView.findViewById(IdRes.tv_open_tuan);
        }

    }


}
