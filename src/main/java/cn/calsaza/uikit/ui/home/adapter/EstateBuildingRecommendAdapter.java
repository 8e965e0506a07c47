/*
 * Shows recommended real-estate buildings, each row with a photo, title, sale-state badge,
 * full-view and sand-table markers, a unit price with a currency-based unit label, an address, a
 * distance and a phone button. Badge and unit texts come from a site config passed to loadTexts,
 * with string resources used when that config is null. The constructor loads them once, and a
 * later loadTexts call swaps them and redraws all rows. refresh replaces the building list, and
 * taps go to one OnBuildingClickListener: the phone button reports the phone string and the row
 * reports the URL.
 */
package cn.calsaza.uikit.ui.home.adapter;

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

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import currency.CurrencyInfo;

public class EstateBuildingRecommendAdapter extends RecyclerView.Adapter<EstateBuildingRecommendAdapter.BuildingViewHolder> {
    private final Context context;
    /**
     * These badge and price-unit texts are reassigned together by loadTexts. They are not final
     * because loadTexts can run again after construction.
     */
    private String textForSale;
    private String textOnSale;
    private String textOutOfSale;
    private String textEndSale;
    private String textPriceUnit;
    /**
     * Holds the currency short name from AppInfoUtils, or a fixed fallback literal when no
     * currency is returned. It is set once, so a later currency change needs a new adapter.
     */
    private final String cityShortName;

    private OnBuildingClickListener listener;

    private final List<EstateRecommendBuildingInfo> buildings = new ArrayList<>();

    public EstateBuildingRecommendAdapter(Context context) {
        this.context = context;
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        cityShortName = currencyInfo == null ? "元" : currencyInfo.getShortName();
        // loadTexts runs last, after context is assigned, because its fallbacks read string
        // resources through it.
        loadTexts(LanguagePrefs.getSiteConfig(context));
    }

    @NonNull
    @Override
    public BuildingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutRes2.i3, parent, false);
        return new BuildingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BuildingViewHolder holder, int position) {
        EstateRecommendBuildingInfo item = buildings.get(position);
        // Null entries still count in getItemCount, but none of their views are bound and no click
        // listeners are set.
        if (item == null) {
            return;
        }
        ImageLoader.loadRecommendImage(context, item.getRecommendShowUrl(), 96, 72, 0.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.x2, holder.photoView);

        holder.titleView.setText(item.getTitle());

        // Each marker's visibility is set in both branches, so a recycled row never keeps the
        // previous building's marker.
        if (item.isShowVideo()) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        // Sale state sets background, text color and text together: 0 uses textForSale, 1
        // textOnSale with a different color, 2 textEndSale and 3 textOutOfSale. States 0, 2 and 3
        // share one text color.
        if (item.getSaleState() == 0) {
            holder.saleStateView.setBackground(DrawableUtil.getDrawable(context, DrawableRes2.L3));
            holder.saleStateView.setTextColor(DrawableUtil.getColor(context, ColorRes2.s));
            holder.saleStateView.setText(this.textForSale);
        } else if (item.getSaleState() == 1) {
            holder.saleStateView.setBackground(DrawableUtil.getDrawable(context, DrawableRes2.M3));
            holder.saleStateView.setTextColor(DrawableUtil.getColor(context, ColorRes2.i));
            holder.saleStateView.setText(this.textOnSale);
        } else if (item.getSaleState() == 2) {
            holder.saleStateView.setBackground(DrawableUtil.getDrawable(context, DrawableRes2.K3));
            holder.saleStateView.setTextColor(DrawableUtil.getColor(context, ColorRes2.s));
            holder.saleStateView.setText(this.textEndSale);
        } else if (item.getSaleState() == 3) {
            holder.saleStateView.setBackground(DrawableUtil.getDrawable(context, DrawableRes2.N3));
            holder.saleStateView.setTextColor(DrawableUtil.getColor(context, ColorRes2.s));
            holder.saleStateView.setText(this.textOutOfSale);
        }

        if (item.isFullView()) {
            holder.fullViewIcon.setVisibility(View.VISIBLE);
        } else {
            holder.fullViewIcon.setVisibility(View.GONE);
        }

        if (item.isSandTable()) {
            holder.sandTableIcon.setVisibility(View.VISIBLE);
        } else {
            holder.sandTableIcon.setVisibility(View.GONE);
        }

        holder.priceView.setText(String.valueOf(item.getUnitPrice()));
        // textPriceUnit is a format pattern whose only argument is the currency short name; for
        // example, a pattern "%s/unit" with name "USD" gives "USD/unit". The pattern must be
        // non-null, because String.format throws on a null pattern.
        holder.priceUnitView.setText(String.format(this.textPriceUnit, this.cityShortName));
        holder.addressView.setText(item.getAddress());
        holder.distanceView.setText(item.getDistance());

        // Phone taps are not checked with CommonUtil.isFastClick, unlike row taps below.
        holder.phoneButton.setOnClickListener(v -> onPhoneClicked(item, v));
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, item, v));
    }

    @Override
    public int getItemCount() {
        return buildings.size();
    }

    /**
     * Public so a caller can push a newer site config. Each text falls back to its string resource
     * only when the whole config is null, so a non-null config with a missing field passes that
     * missing value through.
     */
    public void loadTexts(TextSiteConfigResp siteConfig) {
        this.textForSale = siteConfig == null ? this.context.getString(StringRes.J1) : siteConfig.getTextForSale();
        this.textOnSale = siteConfig == null ? this.context.getString(StringRes.s4) : siteConfig.getTextOnSale();
        this.textOutOfSale = siteConfig == null ? this.context.getString(StringRes.E4) : siteConfig.getTextOutOfSale();
        this.textEndSale = siteConfig == null ? this.context.getString(StringRes.d1) : siteConfig.getTextEndSale();
        this.textPriceUnit = siteConfig == null ? this.context.getString(StringRes.m1) : siteConfig.getTextEstatePriceUnit();
        // Rebinds every row so that visible badges and price units pick up the new texts.
        notifyDataSetChanged();
    }

    /**
     * Callback for the two tap targets of a row. Neither method is called while no listener is
     * set.
     */
    public interface OnBuildingClickListener {
        void onPhoneClick(String phone);

        void onUrlClick(String url);
    }

    private void onPhoneClicked(EstateRecommendBuildingInfo item, View view) {
        if (listener != null) {
            listener.onPhoneClick(item.getPhone());
        }
    }

    /**
     * The holder is used only for the fast-click check on its item view; only the building's URL
     * is reported.
     */
    private void onItemClicked(BuildingViewHolder holder, EstateRecommendBuildingInfo item, View view) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (listener != null) {
            listener.onUrlClick(item.getUrl());
        }
    }

    public void setOnBuildingClickListener(OnBuildingClickListener listener) {
        this.listener = listener;
    }

    /**
     * data must be non-null because addAll throws on null. The full reset redraws every row.
     */
    public void refresh(List<EstateRecommendBuildingInfo> data) {
        buildings.clear();
        buildings.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up every child view once per inflated row, so binding needs no findViewById calls.
     */
    static class BuildingViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView photoView;
        private final ImageView videoIcon;
        private final TextView titleView;
        private final TextView saleStateView;
        private final TextView fullViewIcon;
        private final TextView sandTableIcon;
        private final TextView priceView;
        private final TextView addressView;
        private final TextView distanceView;
        private final ImageView phoneButton;
        private final TextView priceUnitView;

        BuildingViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            photoView = itemView.findViewById(IdRes.g2);
            videoIcon = itemView.findViewById(IdRes.h2);
            titleView = itemView.findViewById(IdRes.uc);
            saleStateView = itemView.findViewById(IdRes.If);
            fullViewIcon = itemView.findViewById(IdRes.Gf);
            sandTableIcon = itemView.findViewById(IdRes.Jf);
            priceView = itemView.findViewById(IdRes.de);
            addressView = itemView.findViewById(IdRes.Jb);
            distanceView = itemView.findViewById(IdRes.Nd);
            phoneButton = itemView.findViewById(IdRes.x1);
            priceUnitView = itemView.findViewById(IdRes.Zj);
        }
    }
}
