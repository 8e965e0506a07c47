/*
 * Binds resale houses to rows showing cover, title, rooms, area, total price and community, with
 * the area, price and negotiable labels taken from the site text config. The constructor applies
 * the stored config, and applyConfig can be called again later to swap the labels and redraw.
 * refresh replaces the list; a row tap, after a fast-click check, passes the row position and the
 * house URL to the listener.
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
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.daldedex.portal.R;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * The selected resale houses of the skin-C home: cover, title, rooms, size, total price and
 * community. A tap reports the house's URL.
 */
public class HomeCSelectionHouseAdapter extends RecyclerView.Adapter<HomeCSelectionHouseAdapter.HouseViewHolder> {

    private final Context context;
    private final List<EstateResoldResp> houses = new ArrayList<>();
    private IndexedDataListener<String> clickListener;
    /**
     * These three are set only in applyConfig and read on every bind.
     */
    private String sizeFormat;
    private String totalPriceFormat;
    private String negotiableText;

    public HomeCSelectionHouseAdapter(Context context) {
        this.context = context;
        // LanguagePrefs supplies the stored config, which may be null.
        applyConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * A null config takes the labels from the bundled strings.
     */
    public void applyConfig(TextSiteConfigResp config) {
        // Fields of a non-null config are used as given, so a null field reaches binding as null.
        sizeFormat = config == null ? context.getString(R.string.estate_size_format) : config.getTextEstateSize();
        totalPriceFormat = config == null ? context.getString(R.string.estate_total_price_format) : config.getTextEstateTotalPrice();
        negotiableText = config == null ? context.getString(R.string.price_negotiable) : config.getTextPriceNegotiate();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HouseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_c_selection_house, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HouseViewHolder holder, int position) {
        EstateResoldResp house = houses.get(position);
        if (house == null) {
            return;
        }
        ImageLoader.loadRounded(context, house.getResoldShowUrl(), 98, 74, 5.0f,
                RoundedCornersTransformation.CornerType.ALL, ImageLoader.SCALE_CENTER_CROP,
                R.drawable.image_placeholder, holder.coverView);
        holder.titleView.setText(house.getTitle());
        holder.roomView.setText(house.getRoom());
        // A null format becomes an empty one, so the area text is then empty.
        holder.areaView.setText(String.format(sizeFormat == null ? "" : sizeFormat, house.getArea()));
        // An empty, unreadable or non-positive total price shows the negotiable label.
        String totalPrice = house.getTotalPrice();
        // Example: "350" parses to 350 and goes through the price format; "0", "" and "n/a" all
        // show negotiableText.
        if (isPositive(totalPrice)) {
            holder.priceView.setText(String.format(totalPriceFormat == null ? "" : totalPriceFormat, totalPrice));
        } else {
            holder.priceView.setText(negotiableText);
        }
        holder.communityView.setText(house.getCommunity());
        // The listener gets the position captured at bind time.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, house));
    }

    /**
     * Any text Float.parseFloat rejects counts as not positive instead of failing the bind.
     */
    private static boolean isPositive(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        try {
            return Float.parseFloat(number) > 0f;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void onItemClick(HouseViewHolder holder, int position, EstateResoldResp house) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            // The action index is always 0; the URL is passed on without any check.
            clickListener.onItem(position, 0, house.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    /**
     * Null empties the list.
     */
    public void refresh(List<EstateResoldResp> data) {
        houses.clear();
        if (data != null) {
            houses.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Without a listener, taps do nothing beyond the fast-click check.
     */
    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    static class HouseViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView roomView;
        private final TextView areaView;
        private final TextView priceView;
        private final TextView communityView;

        HouseViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            roomView = itemView.findViewById(R.id.tv_room);
            areaView = itemView.findViewById(R.id.tv_area);
            priceView = itemView.findViewById(R.id.tv_price);
            communityView = itemView.findViewById(R.id.tv_community);
        }
    }
}
