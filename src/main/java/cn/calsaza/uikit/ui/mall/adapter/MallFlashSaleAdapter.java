/*
 * Shows flash-sale commodities as rows of cover, title and price, and turns a tap into the
 * commodity's URL for a listener. refresh replaces all rows and rebinds them; refreshText only
 * forces a rebind. The listener field is read when a tap happens, so it can be set before or after
 * the data arrives.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import cn.calsaza.nativeui.server.resp.MallFlashSaleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Commodities of the current flash-sale session on the mall home. A tap reports the commodity's page address.
 */
public class MallFlashSaleAdapter extends RecyclerView.Adapter<MallFlashSaleAdapter.CommodityHolder> {
    private final Context context;
    private final List<MallFlashSaleResp> items = new ArrayList<>();
    private IndexedDataListener<String> clickListener;

    public MallFlashSaleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; null shows none.
     */
    public void refresh(List<MallFlashSaleResp> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The texts shown come from the commodities, so the site config changes nothing here.
     */
    public void refreshText(TextSiteConfigResp config) {
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public CommodityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommodityHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_mall_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommodityHolder holder, int position) {
        MallFlashSaleResp item = items.get(position);
        // A null entry still takes up a row. Its views and click handler are cleared because the
        // holder may be a recycled one that still shows another commodity's cover, texts and
        // listener.
        if (item == null) {
            holder.cover.setImageDrawable(null);
            holder.title.setText(null);
            holder.price.setText(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // The cover is loaded through ImageLoader from the commodity's cover address each time the
        // row binds.
        ImageLoader.loadImage(context, holder.cover, item.getCover());
        holder.title.setText(item.getTitle());
        holder.price.setText(item.getPrice());
        // The URL is read from the item captured at bind time, while the position is read at tap
        // time and 0 fills the second index. For the fifth row the listener gets 4, 0 and that
        // commodity's URL.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItem(holder.getAdapterPosition(), 0, item.getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CommodityHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView price;

        CommodityHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_mall_commodity_cover);
            title = itemView.findViewById(R.id.tv_mall_commodity_title);
            price = itemView.findViewById(R.id.tv_mall_commodity_price);
        }
    }
}
