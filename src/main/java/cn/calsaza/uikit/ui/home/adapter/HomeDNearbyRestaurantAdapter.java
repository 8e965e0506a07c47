/*
 * Binds nearby restaurants to rows of picture, name, sales and distance, or shows one placeholder
 * row when the list is empty. getItemCount and getItemViewType both switch on emptiness, so
 * onCreateViewHolder and onBindViewHolder get the no-data holder for that single row and
 * restaurant holders otherwise. The placeholder text and the sales format come from the site text
 * config, applied in the constructor and again by applyTextConfig; refresh swaps the data, and a
 * tap passes position and URL to the listener.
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
import cn.calsaza.nativeui.server.resp.TakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.daldedex.portal.R;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * The nearby restaurants of the skin-D home, two to a row: picture, name, monthly sales and
 * distance. With no restaurant one "no data" row is shown. A tap reports the restaurant's URL.
 */
public class HomeDNearbyRestaurantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative so it cannot clash with 0, the type used for every restaurant row.
     */
    private static final int VIEW_TYPE_NO_DATA = -1;

    private final Context context;
    private final List<TakeOutBusinessResp> restaurants = new ArrayList<>();
    private IndexedDataListener<String> clickListener;
    private String noDataText;
    private String soldCountFormat;

    public HomeDNearbyRestaurantAdapter(Context context) {
        this.context = context;
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * A null config takes the texts from the bundled strings.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        // Fields of a non-null config are used as given, even when null.
        noDataText = config == null ? context.getString(R.string.text_no_data) : config.getTextNoData();
        soldCountFormat = config == null ? context.getString(R.string.text_sold_count) : config.getTextSoldCount();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an empty list gives one row of type -1; three restaurants give types 0, 0 and
        // 0.
        return restaurants.isEmpty() ? VIEW_TYPE_NO_DATA : 0;
    }

    @Override
    public int getItemCount() {
        // The extra row exists only while the list is empty, so otherwise positions map straight
        // onto restaurants.
        return restaurants.isEmpty() ? 1 : restaurants.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_NO_DATA) {
            return new NoDataHolder(inflater.inflate(R.layout.item_no_data, parent, false));
        }
        return new RestaurantViewHolder(inflater.inflate(R.layout.item_home_d_restaurant, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The no-data layout's message view may be missing, hence the null check.
        if (holder instanceof NoDataHolder) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            if (noDataHolder.messageView != null) {
                noDataHolder.messageView.setText(noDataText);
            }
            return;
        }
        // Getting here means the list is not empty, so position indexes a restaurant.
        TakeOutBusinessResp restaurant = restaurants.get(position);
        if (restaurant == null) {
            return;
        }
        RestaurantViewHolder itemHolder = (RestaurantViewHolder) holder;
        // Only the top corners of the picture are rounded.
        ImageLoader.loadRounded(context, restaurant.getImgUrl(), 160, 110, 5.0f,
                RoundedCornersTransformation.CornerType.TOP, ImageLoader.SCALE_CENTER_CROP,
                R.drawable.image_placeholder, itemHolder.coverView);
        itemHolder.nameView.setText(restaurant.getBusinessName());
        // A null format becomes empty, giving empty sales text; otherwise the sale value fills the
        // format.
        itemHolder.saleView.setText(String.format(soldCountFormat == null ? "" : soldCountFormat, restaurant.getSale()));
        itemHolder.distanceView.setText(restaurant.getDistance());
        itemHolder.itemView.setOnClickListener(v -> onItemClick(itemHolder, position, restaurant));
    }

    /**
     * Fast repeated taps on a row are dropped before the listener sees them.
     */
    private void onItemClick(RestaurantViewHolder holder, int position, TakeOutBusinessResp restaurant) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            // The action index is 0, and the URL goes out unchecked.
            clickListener.onItem(position, 0, restaurant.getUrl());
        }
    }

    /**
     * Null empties the list.
     */
    public void refresh(List<TakeOutBusinessResp> data) {
        restaurants.clear();
        if (data != null) {
            restaurants.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    static class RestaurantViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;
        private final TextView nameView;
        private final TextView saleView;
        private final TextView distanceView;

        RestaurantViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            saleView = itemView.findViewById(R.id.tv_sale);
            distanceView = itemView.findViewById(R.id.tv_distance);
        }
    }
}
