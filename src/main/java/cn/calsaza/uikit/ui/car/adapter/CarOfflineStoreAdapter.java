/*
 * Feeds a RecyclerView with shop entries and shows a single "no data" row while the list is empty.
 * addItems and refresh append to or replace the backing list and notify the view.
 * onCreateViewHolder and onBindViewHolder choose between a NoDataHolder and a StoreViewHolder by
 * view type, where -1 marks the placeholder. applyTextConfig swaps the placeholder text and the
 * sale-count pattern, then rebinds every row. A tap on a store row reports its position and
 * address to the listener given to setOnClickItemListener, after a fast-click check.
 */
package cn.calsaza.uikit.ui.car.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import model.ShopInfo;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 线下门店
 */
public class CarOfflineStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list in display order; entries may be null, and a null entry is skipped when bound.
     */
    private final List<ShopInfo> stores = new ArrayList<>();

    private String noDataText;

    private String onSaleFormat;

    private final Context context;

    private IndexedDataListener<String> itemClickListener;

    public CarOfflineStoreAdapter(Context context) {
        this.context = context;

        this.noDataText = context.getString(StringIds.no_data);
        // Used as a String.format pattern with the sale count as its only argument, so it needs
        // exactly one format specifier.
        this.onSaleFormat = context.getString(StringIds.on_sale_count);
    }

    public void addItems(List<ShopInfo> infos) {
        if (null == infos || infos.isEmpty()) {
            return;
        }

        // While the list is empty the adapter reports one placeholder row, so a range insert would
        // not describe the change; a full refresh replaces the placeholder instead.
        if (stores.isEmpty()) {
            stores.addAll(infos);
            notifyDataSetChanged();
        } else {
            stores.addAll(infos);
            // Inserted range starts after the old items: with 3 stored and 2 added, size becomes 5
            // and the range is (5 - 2, 2) = (3, 2).
            notifyItemRangeInserted(stores.size() - infos.size(), infos.size());
        }
    }

    /**
     * 刷新站点配置
     *
     * @param config 站点配置
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
        // Config values replace the resource strings read in the constructor, and the rebind below
        // applies them to rows already on screen.
        this.noDataText = config.getTextNoData();
        this.onSaleFormat = config.getTextOnSaleCount();

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // 无数据也展示
        return stores.isEmpty() ? 1 : stores.size();
    }

    /**
     * Real rows use their own position as the view type, so each position has a distinct type;
     * only -1 is reserved, and onCreateViewHolder treats every other value as a store row.
     */
    @Override
    public int getItemViewType(int position) {
        // 无数据
        return stores.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the current list rather than reading the holder's type, so the
        // cast below matches the placeholder case.
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        final ShopInfo info = stores.get(position);
        // A null entry binds nothing and sets no click listener on that row.
        if (null == info) {
            return;
        }

        final StoreViewHolder vh = (StoreViewHolder) holder;
        // Loads the logo into the cover with all corners rounded and the area placeholder shown
        // while the image loads.
        ImageLoader.load(context, info.getLogo(),
                160, 107,
                3f, RoundedCornersTransformation.CornerType.ALL,
                22, AreaRepository.placeholder, vh.cover);

        vh.titleText.setText(info.getName());

        // TextUtils.isEmpty also covers null, so a missing city hides the view; VISIBLE is set
        // again explicitly because a holder can be rebound after an earlier hide.
        if (TextUtils.isEmpty(info.getCityName())) {
            vh.addressText.setVisibility(View.GONE);
        } else {
            vh.addressText.setVisibility(View.VISIBLE);
            vh.addressText.setText(info.getCityName());
        }


        // With a pattern such as "%s on sale" and a sale count of 12, the text becomes "12 on
        // sale".
        vh.saleText.setText(String.format(onSaleFormat, info.getSaleNums()));

        // The position is captured at bind time, so the listener receives the position this row
        // had when it was last bound.
        vh.root.setOnClickListener(view -> onItemClicked(vh, position, info, view));
    }

    /**
     * Repeated taps on the same root within the fast-click window are dropped; the listener gets
     * sub index 0 and the shop's address, not its name.
     */
    private void onItemClicked(StoreViewHolder holder, int position, ShopInfo info, View view) {
        if (CommonUtil.isFastClick(holder.root)) {
            return;
        }

        if (null != itemClickListener) {
            itemClickListener.onItem(position, 0, info.getAddress());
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
                .inflate(LayoutIds.layout_car_offline_stores_item, parent, false);
        return new StoreViewHolder(v);
    }

    /**
     * 刷新数据
     *
     * @param infos 信息
     */
    public void refresh(List<ShopInfo> infos) {
        // Clears first so addItems finds an empty list and takes the full-refresh path; with a
        // null or empty argument the list stays empty and the placeholder row shows.
        if (!stores.isEmpty()) {
            stores.clear();
            notifyDataSetChanged();
        }

        addItems(infos);
    }

    /**
     * 设置点击监听
     *
     * @param listener 监听
     */
    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Caches the cover, title, address and sale views of one store row so binding needs no
     * repeated lookups.
     */
    static class StoreViewHolder extends RecyclerView.ViewHolder {

        private final View root;

        private final ImageView cover;

        private final TextView titleText;

        private final TextView addressText;

        private final TextView saleText;

        StoreViewHolder(@NonNull View itemView) {
            super(itemView);

            this.root = itemView;

            this.cover = itemView.findViewById(ViewIds.cover);

            this.titleText = itemView.findViewById(ViewIds.title);

            this.addressText = itemView.findViewById(ViewIds.address);

            this.saleText = itemView.findViewById(ViewIds.sale);
        }
    }

}
