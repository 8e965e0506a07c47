/*
 * Shows hot real-estate listings as rows with a wide photo, full-view and sand-table labels, a
 * video icon, a title, a sale-state badge, a price with a currency-based unit label and a phone
 * number. Labels and the unit text come from a site config through loadTexts, with string
 * resources used when the config is null, and loadTexts redraws all rows. The photo size is
 * computed once in the constructor. refresh replaces the list, and a row tap that passes the
 * fast-click check sends the position and the entry's URL to an IndexedDataListener.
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
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.EstateHotInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import currency.CurrencyInfo;

public class EstateHotAdapter extends RecyclerView.Adapter<EstateHotAdapter.HotViewHolder> {
    private final Context context;
    /**
     * Fixed at construction, so a later window-size change is not reflected in the photo size.
     */
    private final int photoWidth;
    private final int photoHeight;
    private String textForSale;
    private String textOnSale;
    private String textOutOfSale;
    private String textEndSale;
    private String textFullView;
    private String textSandTable;
    private String textPhone;
    /**
     * Holds the currency short name from AppInfoUtils, or a fixed fallback literal when no
     * currency is returned. It is read once, so a later currency change needs a new adapter.
     */
    private final String cityShortName;
    private String textPriceUnit;

    private IndexedDataListener<String> listener;

    private final List<EstateHotInfo> items = new ArrayList<>();

    public EstateHotAdapter(Context context) {
        this.context = context;
        // BaseActivity.windowWidth is read once here, so it must already hold the window width.
        // For example, if dpToPx returns 120 for 40, a 1080 px window gives 960.
        this.photoWidth = BaseActivity.windowWidth - DensityUtil.dpToPx(context, 40.0F);
        this.photoHeight = DensityUtil.dpToPx(context, 128.0F);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        cityShortName = currencyInfo == null ? "元" : currencyInfo.getShortName();
        // loadTexts runs after context is assigned, because its fallbacks read string resources
        // through it.
        loadTexts(LanguagePrefs.getSiteConfig(context));
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.j3, parent, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        EstateHotInfo item = items.get(position);
        // Null entries still count in getItemCount, but none of their views are bound and no click
        // listener is set.
        if (item == null) {
            return;
        }
        // Every row asks for the photo at the same precomputed width and height.
        ImageLoader.loadHotImage(
                context,
                item.getHotShowUrl(),
                this.photoWidth,
                this.photoHeight,
                0.0F,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                DrawableRes2.x2,
                holder.photoView
        );
        // A label gets its text only when it is shown. Both branches set visibility, so recycled
        // rows drop labels left from earlier listings.
        if (item.isFullView()) {
            holder.fullViewView.setText(this.textFullView);
            holder.fullViewView.setVisibility(View.VISIBLE);
        } else {
            holder.fullViewView.setVisibility(View.GONE);
        }
        if (item.isSandTable()) {
            holder.sandTableView.setText(this.textSandTable);
            holder.sandTableView.setVisibility(View.VISIBLE);
        } else {
            holder.sandTableView.setVisibility(View.GONE);
        }
        if (item.isShowVideo()) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getTitle());

        // Sale state sets background, text color and text together: 0 uses textForSale, 1
        // textOnSale with a different color, 2 textEndSale and 3 textOutOfSale.
        if (item.getSaleState() == 0) {
            holder.saleStateView.setBackground(DrawableUtil.getDrawable(context, DrawableRes2.L3));
            holder.saleStateView.setTextColor(DrawableUtil.getColor(context, ColorRes2.s));
            holder.saleStateView.setText(this.textForSale);
        } else if (item.getSaleState() == 1) {
            holder.saleStateView.setBackground(DrawableUtil.getDrawable(context, DrawableRes2.M3));
            holder.saleStateView.setTextColor(DrawableUtil.getColor(this.context, ColorRes2.i));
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
        holder.priceView.setText(String.valueOf(item.getPrice()));
        // textPriceUnit is a format pattern whose only argument is the currency short name. It
        // must be non-null, because String.format throws on a null pattern.
        holder.priceUnitView.setText(String.format(this.textPriceUnit, this.cityShortName));
        holder.phoneView.setText(item.getPhone());
        // The lambda captures this bind's position and item. refresh and loadTexts call
        // notifyDataSetChanged, which rebinds rows and replaces the listener.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, position, item, v));
    }

    /**
     * Each text falls back to its string resource only when the whole config is null, so a
     * non-null config with a missing field passes that value through. The closing notify redraws
     * visible rows with the new texts.
     */
    public void loadTexts(TextSiteConfigResp siteConfig) {
        this.textForSale = siteConfig == null ? this.context.getString(StringRes.J1) : siteConfig.getTextForSale();
        this.textOnSale = siteConfig == null ? this.context.getString(StringRes.s4) : siteConfig.getTextOnSale();
        this.textOutOfSale = siteConfig == null ? this.context.getString(StringRes.E4) : siteConfig.getTextOutOfSale();
        this.textEndSale = siteConfig == null ? this.context.getString(StringRes.d1) : siteConfig.getTextEndSale();
        this.textFullView = siteConfig == null ? this.context.getString(StringRes.N1) : siteConfig.getTextFullView();
        this.textSandTable = siteConfig == null ? this.context.getString(StringRes.n6) : siteConfig.getTextSandTable();
        this.textPhone = siteConfig == null ? this.context.getString(StringRes.L4) : siteConfig.getTextPhone();
        this.textPriceUnit = siteConfig == null ? this.context.getString(StringRes.m1) : siteConfig.getTextEstatePriceUnit();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh(List<EstateHotInfo> data) {
        items.clear();
        // data must be non-null because addAll throws on null. The full reset redraws every row.
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.listener = listener;
    }

    private void onItemClicked(HotViewHolder holder, int position, EstateHotInfo item, View view) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (listener != null) {
            // Reports the position, a fixed 0 and the listing's URL.
            listener.onItem(position, 0, item.getUrl());
        }
    }

    /**
     * Looks up every child view once per inflated row, so binding needs no findViewById calls.
     */
    static class HotViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView photoView;
        private final TextView fullViewView;
        private final TextView sandTableView;
        private final ImageView videoIcon;
        private final TextView titleView;
        private final TextView saleStateView;
        private final TextView priceView;
        private final TextView priceUnitView;
        private final TextView phoneView;

        HotViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            photoView = itemView.findViewById(IdRes.g2);
            fullViewView = itemView.findViewById(IdRes.Gf);
            sandTableView = itemView.findViewById(IdRes.Jf);
            videoIcon = itemView.findViewById(IdRes.h2);
            titleView = itemView.findViewById(IdRes.ae);
            saleStateView = itemView.findViewById(IdRes.ce);
            priceView = itemView.findViewById(IdRes.de);
            priceUnitView = itemView.findViewById(IdRes.ak);
            phoneView = itemView.findViewById(IdRes.be);
        }
    }
}
