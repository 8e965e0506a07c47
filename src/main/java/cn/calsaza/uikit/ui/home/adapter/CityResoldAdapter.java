/*
 * Shows resold items as cards with a thumbnail, an HTML title in an optional colour, a price or
 * negotiable label, and a publish date. The constructor fixes the currency symbol and the
 * thumbnail size in pixels, then loads the negotiable label from the site config. refresh replaces
 * the items and updateTexts replaces the label; both rebind every row. A tap passes a fast-click
 * guard, and the listener then receives the whole item, not a url.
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
import cn.calsaza.uikit.base.BaseActivity;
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

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class CityResoldAdapter extends RecyclerView.Adapter<CityResoldAdapter.CityResoldViewHolder> {

    private final List<CityResold> items = new ArrayList<>();

    private final Context context;
    /**
     * Computed once from BaseActivity.windowWidth at construction, so later changes to that value
     * do not resize thumbnails in this adapter.
     */
    private final int thumbWidth;
    private final int thumbHeight;
    /**
     * Symbol of the currency from AppInfoUtils, or "¥" when none is returned.
     */
    private final String currencySymbol;
    /**
     * Shown for items with a price of zero or less. It can be null if the site config returns
     * null.
     */
    private String negotiateText;

    private IndexedDataListener<CityResold> clickListener;

    public CityResoldAdapter(Context context) {
        this.context = context;
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        this.currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        // Half of the window width minus DensityUtil.dpToPx(context, 40), truncated to int. For
        // example, a 1080 width with 120 from dpToPx gives (1080 - 120) / 2 = 480.
        this.thumbWidth = (int) ((BaseActivity.windowWidth - DensityUtil.dpToPx(context, 40)) / 2f);
        this.thumbHeight = DensityUtil.dpToPx(context, 168);
        // Called last so the context is set before resource strings are read. The list is still
        // empty, so the notify call redraws nothing.
        updateTexts(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void onBindViewHolder(@NonNull CityResoldViewHolder holder, int position) {
        final CityResold resold = items.get(position);
        // Null items return early, leaving the recycled holder as it was last bound.
        if (resold == null)
            return;
        ImageLoader.loadThumbImage(context, resold.getResoldItemShowUrl(), thumbWidth, thumbHeight, 0,
                RoundedCornersTransformation.CornerType.ALL, 22,
                DrawableRes2.img_placeholder, holder.coverImage);
        // The title is parsed as HTML, so markup in it is shown as styling rather than as raw
        // tags.
        holder.titleText.setText(Html.fromHtml(resold.getTitle()));
        // An empty or null colour falls back to #333333. Any other value must be a string
        // Color.parseColor accepts, because it throws IllegalArgumentException otherwise.
        holder.titleText.setTextColor(TextUtils.isEmpty(resold.getColor()) ? Color.parseColor("#333333") : Color.parseColor(resold.getColor()));
        // Price type 1 hides the price entirely. Visibility is set again on each bind because
        // holders are recycled between items.
        if (resold.getPriceType() == 1) {
            holder.priceText.setVisibility(View.GONE);
        } else {
            holder.priceText.setVisibility(View.VISIBLE);
            // Zero and negative prices both show the negotiable label instead of a number.
            if (resold.getPrice() <= 0) {
                holder.priceText.setText(negotiateText);
            } else {
                final String priceText = DrawableUtil.formatPrice(context, StringRes.price_format, currencySymbol, resold.getPrice());
                final SpannableString spannableString = new SpannableString(priceText);
                // The first two characters are drawn at 0.6875 of the text size, so 16sp text
                // shows them at 11sp. Text of two characters or fewer gets no span, because the
                // span would then cover the whole price.
                if (spannableString.length() > 2) {
                    spannableString.setSpan(new RelativeSizeSpan(0.6875f), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                holder.priceText.setText(spannableString);
            }
        }
        holder.publishDateText.setText(resold.getPublishDate());
        // Captures the bound position and item. A full rebind after refresh keeps them matched to
        // the list.
        holder.rootView.setOnClickListener(view ->
                onResoldClick(holder, position, resold, view));
    }

    @NonNull
    @Override
    public CityResoldViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_city_resold, parent, false);
        return new CityResoldViewHolder(view);
    }

    public void updateTexts(TextSiteConfigResp siteConfig) {
        // Taken from the site config when given, or else from the price_negotiable resource, and
        // then applied by rebinding.
        this.negotiateText = siteConfig == null ? context.getString(StringRes.price_negotiable) : siteConfig.getTextPriceNegotiate();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh(List<CityResold> list) {
        this.items.clear();
        // list must not be null, because ArrayList.addAll throws on null.
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<CityResold> clickListener) {
        this.clickListener = clickListener;
    }

    private void onResoldClick(CityResoldViewHolder holder, int position, CityResold resold, View view) {
        // If CommonUtil.isFastClick reports a repeated tap on this row view, the click is ignored.
        if (CommonUtil.isFastClick(holder.rootView))
            return;
        if (clickListener != null) {
            // The listener gets the item object itself, with the row position and a fixed 0.
            clickListener.onItem(position, 0, resold);
        }
    }

    /**
     * Caches the card's child views when the holder is created, so binding does no lookups.
     */
    static class CityResoldViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView priceText;
        private final TextView publishDateText;

        CityResoldViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            coverImage = itemView.findViewById(IdRes.iv_resold_cover);
            titleText = itemView.findViewById(IdRes.tv_title);
            priceText = itemView.findViewById(IdRes.tv_price);
            publishDateText = itemView.findViewById(IdRes.tv_publish_date);
        }
    }
}
