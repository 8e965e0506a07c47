/*
 * Shows resold entries as classified-info rows, using the same model as CityResoldAdapter with a
 * fixed-size image plus a picture count and an address. The constructor fixes the currency symbol
 * and loads the picture-count format and negotiable label from the site config. updateTexts swaps
 * these strings and refresh swaps the entries; both rebind every row. A tap passes a fast-click
 * guard, and the listener then gets the row position and the whole entry.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import cn.calsaza.uikit.model.CityResold;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import currency.CurrencyInfo;

import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.AppInfoUtils;

public class ClassifiedInfoAdapter extends RecyclerView.Adapter<ClassifiedInfoAdapter.ClassifiedInfoViewHolder> {

    /**
     * Owned copy of the entries, changed only by refresh.
     */
    private final List<CityResold> items = new ArrayList<>();

    /**
     * Symbol of the currency from AppInfoUtils, or "¥" when it returns none. It is fixed for the
     * adapter's life.
     */
    private final String currencySymbol;
    private final Context context;

    private String negotiateText;
    /**
     * Format for the picture count. It can be null if the site config gives none, and binding then
     * shows an empty label.
     */
    private String imgNumFormat;

    private IndexedDataListener<CityResold> clickListener;

    public ClassifiedInfoAdapter(Context context) {
        this.context = context;
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        this.currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        // Runs after context is assigned, since updateTexts reads resource strings through it.
        // Nothing is rebound yet because the list starts empty.
        updateTexts(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifiedInfoViewHolder holder, int position) {
        final CityResold resold = items.get(position);
        // Null entries are skipped, so the recycled holder keeps its previous content and click
        // listener.
        if (resold == null)
            return;
        ImageLoader.loadSizedRoundedImage(context, resold.getResoldItemShowUrl(), 90, 90, 0,
                RoundedCornersTransformation.CornerType.ALL, 22,
                DrawableRes2.img_placeholder, holder.coverImage);
        // The title is parsed as HTML, so any markup is rendered as styling.
        holder.titleText.setText(Html.fromHtml(resold.getTitle()));
        // A missing colour becomes #333333. A non-empty value that Color.parseColor cannot parse
        // makes it throw IllegalArgumentException during binding.
        holder.titleText.setTextColor(TextUtils.isEmpty(resold.getColor()) ? Color.parseColor("#333333") : Color.parseColor(resold.getColor()));
        // Price type 1 hides the price. Each branch sets visibility again because the holder may
        // have been hidden for an earlier entry.
        if (resold.getPriceType() == 1) {
            holder.priceText.setVisibility(View.GONE);
        } else {
            holder.priceText.setVisibility(View.VISIBLE);
            // A price of zero or less shows the negotiable label instead of an amount.
            if (resold.getPrice() <= 0) {
                holder.priceText.setText(negotiateText);
            } else {
                final String priceText = DrawableUtil.formatPrice(context, StringRes.price_format, currencySymbol, resold.getPrice());
                final SpannableString spannableString = new SpannableString(priceText);
                // Shrinks the first two characters to 0.6875 of the text size, for example 16sp to
                // 11sp. Text of length two or less is left unspanned.
                if (spannableString.length() > 2) {
                    spannableString.setSpan(new RelativeSizeSpan(0.6875f), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                holder.priceText.setText(spannableString);
            }
        }
        // The count row appears only for a positive count. With a format "%d pics" and a count of
        // 3, it reads "3 pics". A null format turns into an empty string.
        if (resold.getPicCount() > 0) {
            holder.picCountText.setVisibility(View.VISIBLE);
            holder.picCountText.setText(String.format((imgNumFormat != null ? imgNumFormat : ""), resold.getPicCount()));
        } else {
            holder.picCountText.setVisibility(View.GONE);
        }
        holder.addressText.setText(resold.getAddress());
        holder.publishDateText.setText(resold.getPublishDate());
        // The lambda captures this bind's position and entry, and refresh or updateTexts rebinds
        // all rows to keep them current.
        holder.rootView.setOnClickListener(v ->
                onClassifiedClick(holder, position, resold, v));
    }

    @NonNull
    @Override
    public ClassifiedInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_classified_info, parent, false);
        return new ClassifiedInfoViewHolder(view);
    }

    public void updateTexts(TextSiteConfigResp siteConfig) {
        // Both strings come from the site config when present, or else from app resources. Null
        // getters on a non-null config leave null fields, which binding tolerates for
        // imgNumFormat.
        this.imgNumFormat = siteConfig == null ? context.getString(StringRes.img_num_format) : siteConfig.getTextImgNum();
        this.negotiateText = siteConfig == null ? context.getString(StringRes.price_negotiable) : siteConfig.getTextPriceNegotiate();
        // Rebinds the shown rows so the new strings appear at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh(List<CityResold> list) {
        this.items.clear();
        // list must not be null, as ArrayList.addAll throws on null. The caller's list is not
        // kept.
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<CityResold> clickListener) {
        this.clickListener = clickListener;
    }

    private void onClassifiedClick(ClassifiedInfoViewHolder holder, int position, CityResold resold, View view) {
        // A tap that CommonUtil.isFastClick flags as repeated on this row view is dropped.
        if (CommonUtil.isFastClick(holder.rootView))
            return;
        if (clickListener != null) {
            // Passes the whole entry, so the listener can read any field without a lookup by
            // position.
            clickListener.onItem(position, 0, resold);
        }
    }

    /**
     * Looks up the row's child views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    static class ClassifiedInfoViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverImage;
        private final TextView picCountText;
        private final TextView titleText;
        private final TextView priceText;
        private final TextView addressText;
        private final TextView publishDateText;

        ClassifiedInfoViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            coverImage = itemView.findViewById(IdRes.iv_resold_cover);
            picCountText = itemView.findViewById(IdRes.tv_pic_count);
            titleText = itemView.findViewById(IdRes.tv_title);
            priceText = itemView.findViewById(IdRes.tv_price);
            addressText = itemView.findViewById(IdRes.tv_address);
            publishDateText = itemView.findViewById(IdRes.tv_publish_date);
        }
    }
}
