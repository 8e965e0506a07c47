/*
 * Binds a list of EstateRecommendBuildingInfo entries to cards that show a rounded cover, title,
 * sale-state badge, feature tags, unit price with currency unit, area and address. setTexts caches
 * the display strings, taking each from the site text config or from local string resources, and
 * the constructor runs it once. refresh replaces the whole list, and onBindViewHolder reads the
 * cached strings and the currency short name for each row. Taps on the detail icon and on the card
 * go to a NewHouseItemClickListener as a phone number or a URL, and do nothing while no listener
 * is set.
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
import app.res.Navigator;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 新楼盘
 */
public class NewHouseAdapter extends RecyclerView.Adapter<NewHouseAdapter.NewHouseViewHolder>{

    /**
     * Owned list that refresh empties and refills; getItemCount and onBindViewHolder read it by
     * position.
     */
    private final List<EstateRecommendBuildingInfo> buildings;

    private final Context context;
    /**
     * 城市标价单位
     */
    private final String cityShortName;

    /**
     * Label strings cached by setTexts; each is either the site config value or the matching local
     * string.
     */
    private String textForSale;
    private String textOnSale;
    private String textOutOfSale;
    private String textEndSale;
    /**
     * Format templates: textPriceUnit is filled with the currency short name and textEstateSize
     * with the area, both through String.format.
     */
    private String textPriceUnit;
    private String textEstateSize;
    private String textPending;
    private String textFullView;
    private String textSandTable;

    private NewHouseItemClickListener itemClickListener;
    public NewHouseAdapter(Context ctx) {
        this.buildings = new ArrayList<>();
        this.context = ctx;
        // When no currency info is available, the unit falls back to a fixed default string rather
        // than null.
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(ctx);
        this.cityShortName = currencyInfo == null ? "元" : currencyInfo.getShortName();
        // Must run after context is assigned, because setTexts reads string resources through it.
        setTexts(LanguagePrefs.getSiteConfig(ctx));
    }

    @NonNull
    @Override
    public NewHouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutRes2.adapter_new_house_item, parent, false);
        return new NewHouseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NewHouseViewHolder holder, int position) {
        EstateRecommendBuildingInfo buildingInfo = buildings.get(position);
        // A null entry is skipped without binding.
        if (buildingInfo == null) {
            return;
        }
        // Rounds all four corners, with new_house_placeholder passed as the placeholder color.
        ImageLoader.loadRoundedImage(context, buildingInfo.getRecommendShowUrl(), 5, RoundedCornersTransformation.CornerType.ALL
                , 22, ColorRes2.new_house_placeholder, holder.coverImage);
        holder.titleText.setText(buildingInfo.getTitle());

        if (buildingInfo.isShowVideo()) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }
        // Sale states 0, 1, 2 and 3 map to for-sale, on-sale, end-of-sale and out-of-sale, and
        // each sets its own background; only state 1 uses the on_sale_text color, while the others
        // share sale_state_text.
        if (buildingInfo.getSaleState() == 0) {
            holder.saleStateText.setBackground(DrawableUtil.getDrawable(context, ColorRes2.for_sale_background));
            holder.saleStateText.setTextColor(DrawableUtil.getColor(context, Navigator.sale_state_text));
            holder.saleStateText.setText(textForSale);
        } else if(buildingInfo.getSaleState() == 1){
            holder.saleStateText.setBackground(DrawableUtil.getDrawable(context, ColorRes2.on_sale_background));
            holder.saleStateText.setTextColor(DrawableUtil.getColor(context, Navigator.on_sale_text));
            holder.saleStateText.setText(textOnSale);
        } else if(buildingInfo.getSaleState() == 2){
            holder.saleStateText.setBackground(DrawableUtil.getDrawable(context, ColorRes2.end_sale_background));
            holder.saleStateText.setTextColor(DrawableUtil.getColor(context, Navigator.sale_state_text));
            holder.saleStateText.setText(textEndSale);
        } else if(buildingInfo.getSaleState() == 3){
            holder.saleStateText.setBackground(DrawableUtil.getDrawable(context, ColorRes2.out_of_sale_background));
            holder.saleStateText.setTextColor(DrawableUtil.getColor(context, Navigator.sale_state_text));
            holder.saleStateText.setText(textOutOfSale);
        }
        // Both tag texts are set on every bind and their visibility follows the item's flags in
        // both branches, so a recycled row never keeps the previous item's tags.
        holder.fullViewText.setText(textFullView);
        if (buildingInfo.isFullView()) {
            holder.fullViewText.setVisibility(View.VISIBLE);
        } else {
            holder.fullViewText.setVisibility(View.GONE);
        }
        holder.sandTableText.setText(textSandTable);
        if (buildingInfo.isSandTable()) {
            holder.sandTableText.setVisibility(View.VISIBLE);
        } else {
            holder.sandTableText.setVisibility(View.GONE);
        }
        // A unit price of zero or below shows the pending text and hides the unit label; for
        // example, a price of 0 shows textPending with no unit next to it.
        if (buildingInfo.getUnitPrice() <= 0) {
            holder.priceText.setText(textPending);
            holder.priceUnitText.setVisibility(View.GONE);
        } else {
            holder.priceText.setText(String.valueOf(buildingInfo.getUnitPrice()));
            holder.priceUnitText.setVisibility(View.VISIBLE);
        }
        // String.format ignores extra arguments, so a template with no placeholder shows as plain
        // text.
        holder.areaText.setText(String.format(textEstateSize, buildingInfo.getArea()));
        holder.priceUnitText.setText(String.format(textPriceUnit, cityShortName));
        holder.addressText.setText(buildingInfo.getAddress());
        // The detail icon reports the phone number and a tap elsewhere on the row reports the URL;
        // both listeners are replaced on every bind, so they capture the item currently bound.
        holder.detailIcon.setOnClickListener(v -> dialPhone(buildingInfo, v));
        holder.itemView.setOnClickListener(v -> openDetail(holder, buildingInfo, v));
    }

    /**
     * Passes the phone number straight to the listener, with no repeated-tap check.
     */
    private void dialPhone(EstateRecommendBuildingInfo buildingInfo, View v){
        if (itemClickListener != null) {
            itemClickListener.onPhoneClick(buildingInfo.getPhone());
        }
    }

    /**
     * Drops the tap when CommonUtil.isFastClick flags it for this row's view; otherwise it
     * forwards the item's URL.
     */
    private void openDetail(NewHouseViewHolder holder,EstateRecommendBuildingInfo buildingInfo, View v){
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onUrlClick(buildingInfo.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return buildings.size();
    }

    /**
     * Fills every cached label: a null config falls back to local string resources, and otherwise
     * each value comes from the config. notifyDataSetChanged then makes visible rows rebind with
     * the new texts.
     */
    public void setTexts(TextSiteConfigResp siteConfigResp) {
        textForSale = siteConfigResp == null ? context.getString(StringRes.for_sale) : siteConfigResp.getTextForSale();
        textOnSale = siteConfigResp == null ? context.getString(StringRes.on_sale) : siteConfigResp.getTextOnSale();
        textOutOfSale = siteConfigResp == null ? context.getString(StringRes.out_of_sale) : siteConfigResp.getTextOutOfSale();
        textEndSale = siteConfigResp == null ? context.getString(StringRes.end_sale) : siteConfigResp.getTextEndSale();
        textPriceUnit = siteConfigResp == null ? context.getString(StringRes.estate_price_unit) : siteConfigResp.getTextEstatePriceUnit();
        textEstateSize = siteConfigResp == null ? context.getString(StringRes.estate_size) : siteConfigResp.getTextEstateSize();
        textPending = siteConfigResp == null ? context.getString(StringRes.pending) : siteConfigResp.getTextPending();
        textFullView = siteConfigResp == null ? context.getString(StringRes.full_view) : siteConfigResp.getTextFullView();
        textSandTable = siteConfigResp == null ? context.getString(StringRes.sand_table) : siteConfigResp.getTextSandTable();
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; passing null turns both tap actions into no-ops.
     */
    public void setItemClickListener(NewHouseItemClickListener l) {
        this.itemClickListener = l;
    }
    /**
     * Looks up every child view once, when the row is created, so binding needs no findViewById
     * calls.
     */
    static class NewHouseViewHolder extends RecyclerView.ViewHolder{

        private final View itemView;
        private final ImageView coverImage;
        private final ImageView videoIcon;
        private final TextView titleText;
        private final TextView saleStateText;
        private final TextView fullViewText;
        private final TextView sandTableText;

        private final TextView priceText;
        private final TextView areaText;
        private final TextView addressText;
        private final ImageView detailIcon;
        /**
         * 城市标价单位
         */
        private final TextView priceUnitText;


        NewHouseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.coverImage = itemView.findViewById(IdRes.coverImage);
            this.videoIcon = itemView.findViewById(IdRes.videoIcon);
            this.titleText = itemView.findViewById(IdRes.titleText);
            this.saleStateText = itemView.findViewById(IdRes.saleStateText);
            this.fullViewText = itemView.findViewById(IdRes.fullViewText);
            this.sandTableText = itemView.findViewById(IdRes.sandTableText);
            this.priceText = itemView.findViewById(IdRes.priceText);
            this.areaText = itemView.findViewById(IdRes.areaText);
            this.addressText = itemView.findViewById(IdRes.addressText);
            this.detailIcon = itemView.findViewById(IdRes.detailIcon);
            this.priceUnitText = itemView.findViewById(IdRes.priceUnitText);
        }
    }

    /**
     * Receives the item's URL for a card tap and its phone number for a detail-icon tap.
     */
    public interface NewHouseItemClickListener {
        /**
         * 打开链接
         */
        void onUrlClick(String url);

        /**
         * 拨打电话
         */
        void onPhoneClick(String phone);
    }

    /**
     * Replaces the contents with infoList's elements and redraws every row; infoList must not be
     * null, because ArrayList.addAll throws on null.
     */
    public void refresh(List<EstateRecommendBuildingInfo> infoList) {
        buildings.clear();
        buildings.addAll(infoList);
        notifyDataSetChanged();
    }
}
