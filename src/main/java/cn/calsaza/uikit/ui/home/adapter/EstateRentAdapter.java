/*
 * Shows rental listings as RecyclerView rows, one EstateRentInfo per row, with a cover image,
 * title, rent type, rooms, area, a monthly price and an optional distance. The constructor fixes
 * the style number and the currency unit name. It then calls loadTexts, which takes the area and
 * monthly-rent format strings from the site config, or from string resources when there is no
 * config. onBindViewHolder fills each row using those formats. refresh replaces the whole list,
 * and tapping a row passes its position and URL to the listener set through
 * setOnClickItemListener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.EstateRentInfo;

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

public class EstateRentAdapter extends RecyclerView.Adapter<EstateRentAdapter.EstateRentViewHolder> {
    private final Context context;
    private IndexedDataListener<String> onClickItemListener;
    private String rentSizeText;
    /**
     * This style number is fixed for the adapter's lifetime: 11 and 12 pick their own layouts, and
     * 21 turns on the top tag. RecyclerView's own viewType argument is ignored, so every row in
     * one adapter uses the same layout.
     */
    private final int viewType;
    private final String unitName;
    /**
     * The adapter owns this list; it changes only through refresh, which copies entries in, so
     * later changes to the caller's list do not reach it. Null entries are allowed and bind as
     * untouched rows.
     */
    private final List<EstateRentInfo> items = new ArrayList();
    private String monthRentalText;

    static class EstateRentViewHolder extends RecyclerView.ViewHolder {
        private final TextView areaText;
        private final TextView communityText;
        private final ImageView coverImage;
        private final TextView distanceText;
        private final TextView priceText;
        private final TextView rentTypeText;
        private final View rootView;
        private final TextView roomText;
        private final TextView titleText;

        EstateRentViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.coverImage = itemView.findViewById(IdRes2.iv_estate_cover);
            this.titleText = itemView.findViewById(IdRes2.tv_rent_title);
            this.rentTypeText = itemView.findViewById(IdRes2.tv_rent_type);
            this.roomText = itemView.findViewById(IdRes2.tv_rent_room);
            this.areaText = itemView.findViewById(IdRes2.tv_rent_area);
            this.priceText = itemView.findViewById(IdRes2.tv_rent_price);
            this.distanceText = itemView.findViewById(IdRes2.tv_rent_distance);
            this.communityText = itemView.findViewById(IdRes2.tv_rent_community);
        }
    }

    /**
     * If AppInfoUtils has no currency, a fixed unit name is used. The texts are loaded here, so
     * bind never runs before both format fields have been set.
     */
    public EstateRentAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        this.unitName = currency == null ? "元" : currency.getShortName();
        loadTexts(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Inflation depends only on the constructor's style: 11 or 12 get their own layout, and any
     * other value, including 21, uses the default item layout.
     */
    @Override
    @NonNull
    public EstateRentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        int i = this.viewType;
        if (i == 11) {
            view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_estate_rent_style11, parent, false);
        } else if (i == 12) {
            view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_estate_rent_style12, parent, false);
        } else {
            view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_estate_rent, parent, false);
        }
        return new EstateRentViewHolder(view);
    }

    /**
     * May be called again later with a new config; notifyDataSetChanged redraws rows that are
     * already bound. A non-null config whose getters return null leaves the fields null, and
     * onBindViewHolder handles that case.
     */
    public void loadTexts(TextSiteConfigResp config) {
        this.rentSizeText = config == null ? this.context.getString(StringRes2.rent_size_format) : config.getTextRentSize();
        this.monthRentalText = config == null ? this.context.getString(StringRes2.month_rental_format) : config.getTextMonthRental();
        notifyDataSetChanged();
    }

    /**
     * Every call sets each view in the row (the top tag only when the style is 21), so a recycled
     * holder keeps nothing from a previous item.
     */
    @Override
    public void onBindViewHolder(@NonNull final EstateRentViewHolder holder, final int position) {
        final EstateRentInfo info = this.items.get(position);
        if (info == null) {
            return;
        }
        ImageLoader.loadRounded(this.context, info.getEstateShowUrl(), 96, 72, 5.0f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, holder.coverImage);
        holder.titleText.setText(info.getTitle());
        // Both branches set the drawable and the padding, so a recycled row that had the tag loses
        // it. The tag appears after the title with 6dp of padding.
        if (21 == this.viewType) {
            if (info.isTop()) {
                holder.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtil.getDrawable(this.context, DrawableRes2.icon_top_tag), null);
                holder.titleText.setCompoundDrawablePadding(DensityUtil.dp2px(this.context, 6.0f));
            } else {
                holder.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                holder.titleText.setCompoundDrawablePadding(0);
            }
        }
        holder.rentTypeText.setText(info.getRentType());
        holder.roomText.setText(info.getRoom());
        // A null area format becomes empty, and String.format("", area) gives "", so the area view
        // ends up blank rather than the bind throwing.
        String sizeFormat = this.rentSizeText;
        if (sizeFormat == null) {
            sizeFormat = "";
        }
        holder.areaText.setText(String.format(sizeFormat, info.getArea()));
        String priceNum = String.valueOf(info.getUnitPrice());
        // The format receives the number first and the unit second. An empty or null config text
        // falls back to the month_rental_format resource.
        String price = String.format(!TextUtils.isEmpty(this.monthRentalText) ? this.monthRentalText : this.context.getString(StringRes2.month_rental_format), priceNum, this.unitName);
        // Everything after the number (currency and period) is drawn smaller
        SpannableString spannableString = new SpannableString(price);
        // The second argument, true, makes the 10 a size in dip, not pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
        // The span starts at priceNum.length(), which assumes the formatted text begins with the
        // number. For example, priceNum "1500" shrinks everything from index 4 to the end.
        spannableString.setSpan(sizeSpan, priceNum.length(), price.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.priceText.setText(spannableString);
        // An empty distance removes the view instead of leaving a
        // blank gap.
        if (TextUtils.isEmpty(info.getDistance())) {
            holder.distanceText.setVisibility(View.GONE);
        } else {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setText(info.getDistance());
        }
        holder.communityText.setText(info.getCommunity());
        // The lambda captures the position and item from this bind. They stay on the row until it
        // is bound again.
        holder.rootView.setOnClickListener(v -> onItemClick(holder, position, info, v));
    }

    /**
     * A click is dropped if CommonUtil.isFastClick reports it for this row or if no listener is
     * set. Otherwise the listener gets the position, a fixed 0 and the item's URL.
     */
    private void onItemClick(EstateRentViewHolder holder, int position, EstateRentInfo info, View v) {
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
     * The list must not be null, because addAll throws on null. An empty list clears every row.
     */
    public void refresh(List<EstateRentInfo> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.onClickItemListener = listener;
    }
}
