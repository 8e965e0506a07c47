/*
 * Binds EstateRecommendBuildingInfo entries to compact cards with a top-rounded cover, title,
 * price line, area line and sale-state text. setTexts caches config or local labels, and refresh
 * swaps the data and redraws. Each row tap goes through an IndexedDataListener with the row
 * position, a constant sub-index of 0 and the item's URL. The price line comes from a string
 * resource template filled with the unit price and the currency short name.
 */
package cn.calsaza.uikit.ui.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.EstateRecommendBuildingInfo;

import currency.CurrencyInfo;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;
import app.util.AppInfoUtils;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 特惠楼盘
 */
public class SpecialEstateAdapter extends RecyclerView.Adapter<SpecialEstateAdapter.SpecialEstateViewHolder> {

    private final List<EstateRecommendBuildingInfo> buildings;

    private final Context context;

    private final String cityShortName;
    private String pricePendingText;
    private String textForSale;
    private String textOnSale;
    private String textOutOfSale;
    private String textEndSale;

    private IndexedDataListener<String> clickListener;

    public SpecialEstateAdapter(Context ctx) {
        this.buildings = new ArrayList<>();
        // Keeps the application context, so every inflation, string lookup and image load in this
        // adapter uses it instead of the context passed in.
        this.context = ctx.getApplicationContext();
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(ctx);
        // With no currency info, a fixed default unit is used.
        this.cityShortName = currencyInfo == null ? "元" : currencyInfo.getShortName();
        // Runs after context is set, because setTexts resolves local strings through it.
        setTexts(LanguagePrefs.getSiteConfig(ctx));
    }

    @NonNull
    @Override
    public SpecialEstateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutRes2.adapter_special_estate_item, parent, false);
        return new SpecialEstateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialEstateViewHolder holder, int position) {
        EstateRecommendBuildingInfo buildingInfo = buildings.get(position);
        if (buildingInfo == null) {
            return;
        }
        // Rounds only the top corners, with special_estate_placeholder as the placeholder.
        ImageLoader.loadRoundedImage(context, buildingInfo.getRecommendShowUrl(), 4, RoundedCornersTransformation.CornerType.TOP
                , 22, ColorRes2.special_estate_placeholder, holder.coverImage);
        holder.titleText.setText(buildingInfo.getTitle());

        // A price of zero or below shows the pending label; otherwise unit_price_format gets the
        // price text and the currency short name as its two arguments.
        if (buildingInfo.getUnitPrice() <= 0) {
            holder.priceText.setText(pricePendingText);
        } else {
            String text = DrawableUtil.getStringWithArgs(context, StringRes.unit_price_format, String.valueOf(buildingInfo.getUnitPrice()), cityShortName);
            holder.priceText.setText(text);
        }
        holder.areaText.setText(DrawableUtil.getStringWithArg(context, StringRes.area_format, buildingInfo.getArea()));
        // States 0 to 3 map to for-sale, on-sale, end-of-sale and out-of-sale labels.
        switch (buildingInfo.getSaleState()) {
            case 0:
                holder.saleStateText.setText(textForSale);
                break;
            case 1:
                holder.saleStateText.setText(textOnSale);
                break;
            case 2:
                holder.saleStateText.setText(textEndSale);
                break;
            case 3:
                holder.saleStateText.setText(textOutOfSale);
                break;
        }
        // The lambda captures the position at bind time, and that is the position the listener
        // receives.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, buildingInfo, v));
    }

    /**
     * Ignores taps that CommonUtil.isFastClick flags for this row, then reports the position,
     * sub-index 0 and the URL; with no listener set, nothing happens.
     */
    private void onItemClick(SpecialEstateViewHolder holder, int position, EstateRecommendBuildingInfo buildingInfo, View v) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(position, 0, buildingInfo.getUrl());
        }
    }

    /**
     * A null config takes all five labels from local string resources, and the redraw afterwards
     * lets visible rows pick up the new texts.
     */
    public void setTexts(TextSiteConfigResp textSiteConfigResp) {
        this.pricePendingText = textSiteConfigResp == null ? context.getString(StringRes.price_pending) : textSiteConfigResp.getTextPricePending();
        textForSale = textSiteConfigResp == null ? context.getString(StringRes.for_sale) : textSiteConfigResp.getTextForSale();
        textOnSale = textSiteConfigResp == null ? context.getString(StringRes.on_sale) : textSiteConfigResp.getTextOnSale();
        textOutOfSale = textSiteConfigResp == null ? context.getString(StringRes.out_of_sale) : textSiteConfigResp.getTextOutOfSale();
        textEndSale = textSiteConfigResp == null ? context.getString(StringRes.end_sale) : textSiteConfigResp.getTextEndSale();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return buildings.size();
    }

    /**
     * Resolves the five child views once per created row; every id has the special prefix except
     * coverImage.
     */
    static class SpecialEstateViewHolder extends RecyclerView.ViewHolder{
        private final View itemView;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView priceText;
        private final TextView areaText;
        private final TextView saleStateText;
        SpecialEstateViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.coverImage = itemView.findViewById(IdRes.coverImage);
            this.titleText = itemView.findViewById(IdRes.specialTitleText);
            this.priceText = itemView.findViewById(IdRes.specialPriceText);
            this.areaText = itemView.findViewById(IdRes.specialAreaText);
            this.saleStateText = itemView.findViewById(IdRes.specialSaleStateText);
        }
    }

    /**
     * Replaces the list with infoList's elements and redraws all rows; a null argument throws.
     */
    public void refresh(List<EstateRecommendBuildingInfo> infoList) {
        buildings.clear();
        buildings.addAll(infoList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the listener; null stops tap reporting.
     */
    public void setOnClickItemListener(IndexedDataListener<String> l){
        this.clickListener = l;
    }
}
