/*
 * Shows city activity entries. Each row has an avatar, a cover, a date, a title, a sign count and
 * either a price or a free label. The constructor fixes the currency symbol and loads the display
 * strings from the site config, and updateTexts can later swap those strings and rebind. refresh
 * replaces the entries. A tap passes a fast-click guard and then gives the listener the row
 * position and the activity link.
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
import cn.calsaza.uikit.model.CityActivity;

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
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class CityActivityAdapter extends RecyclerView.Adapter<CityActivityAdapter.CityActivityViewHolder> {

    /**
     * Owned list of entries, filled only through refresh and read by position during binding.
     */
    private final List<CityActivity> activities = new ArrayList<>();

    private final Context context;
    /**
     * Fixed at construction: the symbol of the currency from AppInfoUtils, or "¥" when it returns
     * no currency.
     */
    private final String currencySymbol;
    /**
     * Format for the sign count. It can be null when the site config supplies none, and binding
     * then shows an empty label.
     */
    private String signNumFormat;
    /**
     * Label for activities without fee type 1. It can be null if the site config's value is null.
     */
    private String freeText;

    private IndexedDataListener<String> clickListener;

    public CityActivityAdapter(@NonNull Context context) {
        this.context = context;
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        this.currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        // Runs after context is assigned because updateTexts reads resource strings from it. Its
        // notifyDataSetChanged has nothing to rebind yet, since the list starts empty.
        updateTexts(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void onBindViewHolder(@NonNull CityActivityViewHolder holder, int position) {
        // Null entries return early, leaving the recycled holder's previous content and click
        // listener in place.
        final CityActivity activity = activities.get(position);
        if (activity == null)
            return;
        ImageLoader.loadCircleImage(context, activity.getUserAvatarUrl(), 32, 32, 22,
                DrawableRes2.img_avatar_placeholder, holder.avatarImage);
        ImageLoader.loadSizedRoundedImage(context, activity.getActivityImgUrl(), 226, 126, 8.0F, RoundedCornersTransformation.CornerType.TOP,
                22, DrawableRes2.img_placeholder, holder.coverImage);
        holder.dateText.setText(activity.getActivityDate());
        holder.titleText.setText(activity.getTitle());
        // A null format becomes "", so String.format returns an empty string. With a format such
        // as "%d signed" and a count of 12, the text is "12 signed".
        holder.signNumText.setText(String.format(signNumFormat != null ? signNumFormat : "", activity.getSignNum()));
        // Only fee type 1 shows the formatted price; every other value, 0 included, shows the free
        // text.
        if (activity.getFeetype() == 1) {
            final String amount = DrawableUtil.formatPrice(context, StringRes.price_format, currencySymbol, activity.getPrice());
            holder.priceText.setText(amount);
        } else {
            holder.priceText.setText(freeText);
        }
        // Position and entry are captured when the row is bound. Both refresh and updateTexts
        // rebind all rows, which keeps them current.
        holder.rootView.setOnClickListener(view ->
                onActivityClick(holder, position, activity, view));
    }

    @NonNull
    @Override
    public CityActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_city_activity, parent, false);
        return new CityActivityViewHolder(view);
    }

    public void updateTexts(TextSiteConfigResp siteConfig) {
        // Each string comes from the site config when one is given, or else from the app
        // resources. A config whose getters return null leaves these fields null.
        this.signNumFormat = siteConfig == null ? context.getString(StringRes.sign_num_format) : siteConfig.getTextSignNum();
        this.freeText = siteConfig == null ? context.getString(StringRes.for_free) : siteConfig.getTextForFree();
        // Rebinds the shown rows so new labels appear without calling refresh.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    public void refresh(List<CityActivity> activityList) {
        this.activities.clear();
        // activityList must not be null, since addAll throws on null. Its elements are copied into
        // the adapter's own list.
        this.activities.addAll(activityList);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    private void onActivityClick(CityActivityViewHolder holder, int position, CityActivity activity, View view) {
        // If CommonUtil.isFastClick flags a repeated tap on this row view, the listener is not
        // called.
        if (CommonUtil.isFastClick(holder.rootView))
            return;
        if (clickListener != null) {
            // The link goes to the listener unchecked, together with the row position and a fixed
            // 0.
            clickListener.onItem(position, 0, activity.getLink());
        }
    }

    /**
     * Holds the row's child views, looked up once when the holder is created.
     */
    static class CityActivityViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverImage;
        private final TextView dateText;
        private final ImageView avatarImage;
        private final TextView titleText;
        private final TextView signNumText;
        private final TextView priceText;

        CityActivityViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            coverImage = itemView.findViewById(IdRes.iv_activity_cover);
            dateText = itemView.findViewById(IdRes.tv_activity_date);
            avatarImage = itemView.findViewById(IdRes.iv_avatar);
            titleText = itemView.findViewById(IdRes.tv_title);
            signNumText = itemView.findViewById(IdRes.tv_sign_num);
            priceText = itemView.findViewById(IdRes.tv_price);
        }
    }
}
