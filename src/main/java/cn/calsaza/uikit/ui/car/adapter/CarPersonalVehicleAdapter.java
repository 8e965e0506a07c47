/*
 * Feeds a RecyclerView with personal vehicle cards and shows one "no data" row while the list is
 * empty. Items are appended through addItems or replaced through refresh. Binding picks a
 * NoDataHolder for view type -1 and a VehicleViewHolder otherwise, filling the image, title,
 * rating and a fixed count label. applyTextConfig replaces the placeholder and count texts and
 * rebinds all rows. A tap, filtered by a fast-click check, passes the row position and the card's
 * detail URL to the registered listener.
 */
package cn.calsaza.uikit.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ids.AreaRepository;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import model.CardItem;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @dec 个人车辆列表
 */
public class CarPersonalVehicleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list in display order; null entries are skipped at bind time.
     */
    private final List<CardItem> vehicles = new ArrayList<>();

    private final Context context;

    private String noDataText;

    /**
     * The same label is written to the count view of every row; no per-item value is combined with
     * it.
     */
    private String wanText;

    private IndexedDataListener<String> itemClickListener;

    public CarPersonalVehicleAdapter(Context context) {
        this.context = context;

        this.noDataText = context.getString(StringIds.no_data);
        this.wanText = context.getString(StringIds.wan);
    }

    public void addItems(List<CardItem> items) {
        if (null == items || items.isEmpty()) {
            return;
        }

        // The first batch replaces the single placeholder row, which a range insert would not
        // describe, so the whole set is refreshed.
        if (vehicles.isEmpty()) {
            vehicles.addAll(items);
            notifyDataSetChanged();
        } else {
            vehicles.addAll(items);
            // With 4 stored and 3 added, size is 7 and the inserted range is (7 - 3, 3) = (4, 3).
            notifyItemRangeInserted(vehicles.size() - items.size(), items.size());
        }
    }

    /**
     * 刷新站点配置
     *
     * @param config 站点配置
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
        this.noDataText = config.getTextNoData();
        this.wanText = config.getTextWan();

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Never returns zero: an empty list still counts one row for the placeholder.
        return vehicles.isEmpty() ? 1 : vehicles.size();
    }

    /**
     * Each real row uses its position as its type; only -1, the empty case, is handled separately
     * by onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // 无数据
        return vehicles.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the list so the NoDataHolder cast only happens when the list is
        // empty.
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;

            noDataHolder.messageView.setText(noDataText);
            return;
        }

        // A null card leaves the row unbound and without a click listener.
        final CardItem item = vehicles.get(position);
        if (null == item) {
            return;
        }

        final VehicleViewHolder vh = (VehicleViewHolder) holder;

        // Loads the picture URL into the cover with all corners rounded and the area placeholder
        // shown while loading.
        ImageLoader.load(context, item.getPicUrl(),
                133, 100,
                3f, RoundedCornersTransformation.CornerType.ALL,
                22, AreaRepository.placeholder, vh.cover);

        vh.titleText.setText(item.getTitle());
        // The subtitle shows the card's rating text.
        vh.subtitleText.setText(item.getRating());
        vh.countText.setText(wanText);

        // The bound position and item are captured in the lambda and are reported unchanged on
        // tap.
        vh.root.setOnClickListener(v -> onItemClicked(vh, position, item, v));
    }

    /**
     * Fast taps on the same root are ignored; the listener receives sub index 0 and the card's
     * detail URL.
     */
    private void onItemClicked(VehicleViewHolder holder, int position, CardItem item, View v) {
        if (CommonUtil.isFastClick(holder.root)) {
            return;
        }

        if (null != itemClickListener) {
            itemClickListener.onItem(position, 0, item.getDetailUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View v = LayoutInflater.from(context)
                    .inflate(LayoutIds.list_item_no_data, parent, false);
            return new NoDataHolder(v);
        }

        final View v = LayoutInflater.from(context)
                .inflate(LayoutIds.layout_car_personal_vehicle_item, parent, false);
        return new VehicleViewHolder(v);
    }

    /**
     * 刷新数据
     *
     * @param items 数据
     */
    public void refresh(List<CardItem> items) {
        // Clearing before addItems makes it take the full-refresh path; a null or empty argument
        // leaves the placeholder row showing.
        if (!vehicles.isEmpty()) {
            vehicles.clear();
            notifyDataSetChanged();
        }

        addItems(items);
    }

    /**
     * 点击监听
     *
     * @param listener 监听
     */
    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Holds the cover, title, subtitle and count views of one vehicle row, looked up once when the
     * row is created.
     */
    static class VehicleViewHolder extends RecyclerView.ViewHolder {

        private final View root;

        private final ImageView cover;

        private final TextView titleText;

        private final TextView subtitleText;

        private final TextView countText;

        VehicleViewHolder(@NonNull View itemView) {
            super(itemView);

            this.root = itemView;

            this.cover = itemView.findViewById(ViewIds.cover);

            this.titleText = itemView.findViewById(ViewIds.title);

            this.subtitleText = itemView.findViewById(ViewIds.subtitle);

            this.countText = itemView.findViewById(ViewIds.count);
        }

    }
}
