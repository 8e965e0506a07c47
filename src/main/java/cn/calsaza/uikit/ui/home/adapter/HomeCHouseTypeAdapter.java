/*
 * Shows house types as single text rows in a RecyclerView. refresh replaces the whole list, each
 * row shows the type's name, and a tap passes the row position and the type's URL to the
 * registered listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import res.IdRes;
import app.res2.LayoutRes2;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.HouseType;

import java.util.ArrayList;
import java.util.List;

public class HomeCHouseTypeAdapter extends RecyclerView.Adapter<HomeCHouseTypeAdapter.HouseTypeViewHolder> {

    private final Context context;
    /**
     * Owned by the adapter. refresh copies entries into it, so later changes to the caller's list
     * do not change what is shown.
     */
    private final List<HouseType> houseTypes = new ArrayList<>();
    private IndexedDataListener<String> clickListener;

    public HomeCHouseTypeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public HouseTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.li_home_house_type, parent, false);
        return new HouseTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseTypeViewHolder holder, int position) {
        HouseType houseType = houseTypes.get(position);
        // A null entry returns before binding, so its row gets no text or click listener from this
        // call.
        if (houseType == null) {
            return;
        }
        holder.textView.setText(houseType.getName());
        // The lambda captures this bind's position and entry. It is set again on every bind, so a
        // recycled holder reports the item it currently shows.
        holder.textView.setOnClickListener(v -> onItemClicked(holder, position, houseType, v));
    }

    private void onItemClicked(HouseTypeViewHolder holder, int position, HouseType houseType, View v) {
        // Taps that CommonUtil.isFastClick flags for this text view are dropped before they reach
        // the listener.
        if(CommonUtil.isFastClick(holder.textView))
            return;
        // With no listener set, a tap does nothing. The middle argument is always 0 in this
        // adapter.
        if(clickListener != null)
            clickListener.onItem(position, 0, houseType.getUrl());
    }

    @Override
    public int getItemCount() {
        return houseTypes.size();
    }

    public void refresh(List<HouseType> houseTypes) {
        this.houseTypes.clear();
        this.houseTypes.addAll(houseTypes);
        // The old and new lists are not compared, so a full data-set notification is used.
        notifyDataSetChanged();
    }

    static class HouseTypeViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        HouseTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(IdRes.tv_house_type);
        }
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }
}
