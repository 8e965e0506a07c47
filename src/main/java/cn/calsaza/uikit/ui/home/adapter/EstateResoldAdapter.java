/*
 * Shows resale property listings as RecyclerView rows, each with a cover, optional video and
 * full-view marks, rooms, area, a total price or a "negotiable" text, and an optional average
 * price per unit. The constructor fixes a style number and the currency unit. It then calls
 * loadTexts, which fills five display strings from the site config or from string resources.
 * onBindViewHolder formats each EstateResoldInfo with those strings, refresh replaces the list,
 * and tapping a row passes its position and URL to the listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.EstateResoldInfo;

import currency.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes2;
import app.res2.LayoutRes2;
import res.StringRes2;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.AppInfoUtils;

public class EstateResoldAdapter extends RecyclerView.Adapter<EstateResoldAdapter.EstateResoldViewHolder> {
    private final Context context;
    private String fullViewText;
    private IndexedDataListener<String> onClickItemListener;
    /**
     * Style 1 selects its own layout and a 96×72 cover; every other value uses the default layout
     * and a 98×74 cover. Style 2 also adds the top tag. RecyclerView's own viewType argument is
     * never read.
     */
    private final int viewType;
    private final String unitName;
    /**
     * Holds only what refresh copied in. Null entries bind as untouched rows.
     */
    private final List<EstateResoldInfo> items = new ArrayList();
    private String sizeText;
    private String totalPriceText;
    private String negotiateText;
    private String avgPriceText;

    static class EstateResoldViewHolder extends RecyclerView.ViewHolder {
        private final TextView areaText;
        private final TextView avgPriceText;
        private final TextView communityText;
        private final ImageView coverImage;
        private final TextView fullViewText;
        private final ImageView videoIcon;
        private final TextView roomText;
        private final View rootView;
        private final TextView titleText;
        private final TextView totalPriceText;

        EstateResoldViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.coverImage = itemView.findViewById(IdRes2.iv_estate_cover);
            this.videoIcon = itemView.findViewById(IdRes2.iv_estate_video);
            this.titleText = itemView.findViewById(IdRes2.tv_resold_title);
            this.fullViewText = itemView.findViewById(IdRes2.tv_full_view);
            this.roomText = itemView.findViewById(IdRes2.tv_resold_room);
            this.areaText = itemView.findViewById(IdRes2.tv_resold_area);
            this.totalPriceText = itemView.findViewById(IdRes2.tv_resold_total_price);
            this.communityText = itemView.findViewById(IdRes2.tv_resold_community);
            this.avgPriceText = itemView.findViewById(IdRes2.tv_resold_avg_price);
        }
    }

    /**
     * The currency falls back to a fixed unit name when AppInfoUtils returns none. loadTexts runs
     * before any item exists, so all five text fields are set before the first bind.
     */
    public EstateResoldAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        this.unitName = currency == null ? "元" : currency.getShortName();
        loadTexts(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * The only choice is between style 1 and every other value.
     */
    @Override
    @NonNull
    public EstateResoldViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (this.viewType == 1) {
            view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_estate_resold_style1, parent, false);
        } else {
            view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_estate_resold, parent, false);
        }
        return new EstateResoldViewHolder(view);
    }

    /**
     * Each field falls back to its string resource only when the whole config is null. A config
     * getter that returns null leaves that field null.
     */
    public void loadTexts(TextSiteConfigResp config) {
        this.fullViewText = config == null ? this.context.getString(StringRes2.full_view) : config.getTextFullView();
        this.sizeText = config == null ? this.context.getString(StringRes2.estate_size_format) : config.getTextEstateSize();
        this.totalPriceText = config == null ? this.context.getString(StringRes2.estate_total_price_format) : config.getTextEstateTotalPrice();
        this.avgPriceText = config == null ? this.context.getString(StringRes2.estate_avg_price_format) : config.getTextEstateAvgPrice();
        this.negotiateText = config == null ? this.context.getString(StringRes2.price_negotiable) : config.getTextPriceNegotiate();
        notifyDataSetChanged();
    }

    /**
     * Each call sets visibility on the video icon, the full-view text and the average price, so
     * recycled holders do not show flags left over from an earlier item.
     */
    @Override
    public void onBindViewHolder(@NonNull final EstateResoldViewHolder holder, final int position) {
        final EstateResoldInfo info = this.items.get(position);
        if (info == null) {
            return;
        }
        // The cover sizes differ by style: 98×74 for the default layout and 96×72 for style 1.
        if (this.viewType != 1) {
            ImageLoader.loadRounded(this.context, info.getResoldShowUrl(), 98, 74, 5.0f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, holder.coverImage);
        } else {
            ImageLoader.loadRounded(this.context, info.getResoldShowUrl(), 96, 72, 5.0f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, holder.coverImage);
        }
        holder.titleText.setText(info.getTitle());
        // Both branches reset the drawable and the padding, so a recycled row never keeps the tag.
        if (2 == this.viewType) {
            if (info.isTop()) {
                holder.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtil.getDrawable(this.context, DrawableRes2.icon_top_tag), null);
                holder.titleText.setCompoundDrawablePadding(DensityUtil.dp2px(this.context, 6.0f));
            } else {
                holder.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                holder.titleText.setCompoundDrawablePadding(0);
            }
        }
        if (info.isVideo()) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }
        // The label text is set even when the view is then hidden, so it is already in place if a
        // later item shows it.
        holder.fullViewText.setText(this.fullViewText);
        if (info.isFullView()) {
            holder.fullViewText.setVisibility(View.VISIBLE);
        } else {
            holder.fullViewText.setVisibility(View.GONE);
        }
        holder.roomText.setText(info.getRoom());
        // A null size format becomes "", which gives an empty area text instead of a format error.
        String sizeFormat = this.sizeText;
        if (sizeFormat == null) {
            sizeFormat = "";
        }
        holder.areaText.setText(String.format(sizeFormat, info.getArea()));
        // The formatted total is shown only when the price text is non-empty and parses to a value
        // above 0. For example, "0" or "-5" shows the negotiable text, while "120.5" is formatted.
        // The format receives the original string, not the parsed float, so "120.50" keeps its
        // trailing zero.
        if (!TextUtils.isEmpty(info.getTotalPrice()) && !(Float.parseFloat(info.getTotalPrice()) <= 0.0f)) {
            String totalPriceFormat = this.totalPriceText;
            if (totalPriceFormat == null) {
                totalPriceFormat = "";
            }
            holder.totalPriceText.setText(String.format(totalPriceFormat, info.getTotalPrice()));
        } else {
            holder.totalPriceText.setText(this.negotiateText);
        }
        holder.communityText.setText(info.getCommunity());
        // Unlike the total, the average is hidden only when it is empty or parses to exactly 0, so
        // a negative value is still shown. The format gets the price first and then the unit name.
        if (!TextUtils.isEmpty(info.getAveragePrice()) && Float.parseFloat(info.getAveragePrice()) != 0.0f) {
            holder.avgPriceText.setVisibility(View.VISIBLE);
            holder.avgPriceText.setText(String.format(this.avgPriceText, info.getAveragePrice(), this.unitName));
        } else {
            holder.avgPriceText.setVisibility(View.GONE);
        }
        holder.rootView.setOnClickListener(v -> onItemClick(holder, position, info, v));
    }

    /**
     * The click is ignored when CommonUtil.isFastClick flags this row or no listener is set.
     * Otherwise the listener gets the bound position, a fixed 0 and the item's URL.
     */
    private void onItemClick(EstateResoldViewHolder holder, int position, EstateResoldInfo info, View v) {
        IndexedDataListener<String> indexedDataListener;
        if (CommonUtil.isFastClick(holder.rootView) || (indexedDataListener = this.onClickItemListener) == null) {
            return;
        }
        indexedDataListener.onItem(position, 0, info.getUrl());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The list must not be null, because addAll throws on null. The whole list is swapped and
     * every row redrawn.
     */
    public void refresh(List<EstateResoldInfo> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.onClickItemListener = listener;
    }
}
