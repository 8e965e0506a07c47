/*
 * Lists price ranges as tappable text items in a RecyclerView, and has no placeholder row, so an
 * empty list shows nothing. addItems appends and refresh replaces the backing list, notifying the
 * view either fully or by inserted range. Every item uses one layout and one PriceViewHolder. A
 * tap on the price text, after a fast-click check, sends the position and the item's URL to the
 * listener set with setItemClickListener.
 */
package cn.calsaza.uikit.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.ViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.CarPrice;

import app.listener.IndexedDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按价格选车
 */
public class CarPriceAdapter extends RecyclerView.Adapter<CarPriceAdapter.PriceViewHolder> {

    private final List<CarPrice> prices = new ArrayList<>();

    private final Context context;

    private IndexedDataListener<String> itemClickListener;

    public CarPriceAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<CarPrice> items) {
        if (null == items || items.isEmpty()) {
            return;
        }

        // With an empty list a full refresh is used, the same as the adapters that show a
        // placeholder row.
        if (prices.isEmpty()) {
            prices.addAll(items);
            notifyDataSetChanged();
        } else {
            prices.addAll(items);
            // With 2 stored and 5 added, size is 7 and the inserted range is (7 - 5, 5) = (2, 5).
            notifyItemRangeInserted(prices.size() - items.size(), items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PriceViewHolder holder, int position) {
        // A null entry leaves the row's text and click listener as they were.
        final CarPrice item = prices.get(position);
        if (null == item) {
            return;
        }

        holder.priceText.setText(item.getPrice());
        // The click listener sits on the price text, not on the whole row, so taps outside the
        // text do nothing.
        holder.priceText.setOnClickListener(v -> onItemClicked(holder, position, item, v));
    }

    /**
     * The fast-click check uses the price text view; the listener gets sub index 0 and the item's
     * URL.
     */
    private void onItemClicked(PriceViewHolder holder, int position, CarPrice item, View v) {
        if (CommonUtil.isFastClick(holder.priceText)) {
            return;
        }

        if (null != itemClickListener) {
            itemClickListener.onItem(position, 0, item.getUrl());
        }
    }

    @NonNull
    @Override
    public PriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(context)
                .inflate(LayoutIds.layout_car_price_item, parent, false);
        return new PriceViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Zero when empty: unlike the other list adapters, no placeholder row is added.
        return prices.size();
    }

    /**
     * 刷新数据
     *
     * @param items 数据
     */
    public void refresh(List<CarPrice> items) {
        // Clearing first lets addItems take its full-refresh path; a null or empty argument leaves
        // the list empty.
        if (!prices.isEmpty()) {
            prices.clear();
            notifyDataSetChanged();
        }

        addItems(items);
    }

    public void setItemClickListener(IndexedDataListener<String> listener) {
        this.itemClickListener = listener;
    }


    static class PriceViewHolder extends RecyclerView.ViewHolder {

        private final TextView priceText;

        PriceViewHolder(@NonNull View itemView) {
            super(itemView);

            this.priceText = itemView.findViewById(ViewIds.price);
        }
    }
}
