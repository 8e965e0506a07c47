/*
 * Lists attribute rows, each with a type label and its value taken from
 * ResoldDetailInfoResp.InfoItem. refresh copies the given rows into the adapter's own list and
 * redraws every row. The rows are display only, with no click handling, and
 * ResoldPosterItemAdapter reuses the adapter unchanged.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * <p>Description 二手详情的属性列表：每行一个属性名和它的值<p>
 */
public class ResoldInfoItemAdapter extends RecyclerView.Adapter<ResoldInfoItemAdapter.ItemHolder> {

    private final Context context;
    /**
     * The adapter's own copy, so later changes to the list handed to refresh do not reach the
     * screen until refresh is called again.
     */
    private final List<ResoldDetailInfoResp.InfoItem> items = new ArrayList<>();

    public ResoldInfoItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; null or empty leaves the list empty.
     */
    public void refresh(List<ResoldDetailInfoResp.InfoItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_resold_info_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // Both texts are set on every bind, so a recycled row never keeps the previous item's type
        // or value.
        ResoldDetailInfoResp.InfoItem item = items.get(position);
        holder.typeText.setText(item.getType());
        holder.valueText.setText(item.getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView typeText;
        private final TextView valueText;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_info_item_type);
            valueText = itemView.findViewById(R.id.tv_info_item_value);
        }
    }
}
