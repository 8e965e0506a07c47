/*
 * Lists nearby locations for sending, with at most one row marked as selected. A selection map
 * holds each location's flag, and a separate list fixes the row order. refresh selects the first
 * row, while refreshSearch starts with nothing selected. A row tap moves the selection through
 * refreshSelect, redraws every row, and then reports the position and location to the listener.
 */
package cn.calsaza.uikit.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.amap.R;
import cn.calsaza.uikit.model.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.listener.IndexedDataListener;

/**
 * 地图选点 发送位置数据 数据适配器
 */
public class SendLocationAdapter extends RecyclerView.Adapter<SendLocationAdapter.LocationHolder> {
    private final Context mContext;
    /**
     * ArrayMap orders its keys by hash code, not by insertion order. Adapter positions therefore
     * follow mLocationOrder instead. Equal Location keys collapse into one row.
     */
    private final ArrayMap<Location, Boolean> mLocationMap = new ArrayMap<>();
    /**
     * Row order for adapter positions, with duplicates removed. It always holds the same locations
     * as mLocationMap.
     */
    private final List<Location> mLocationOrder = new ArrayList<>();
    /**
     * Optional; taps still move the selection when it is null.
     */
    private IndexedDataListener<Location> mListener;

    public SendLocationAdapter(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * This keeps the single-selection rule: at most one value is true, the one at adapter position pos.
     */
    private void refreshSelect(int pos) {
        // Clears every true flag first, so the rule holds even if more than one was set.
        for (Map.Entry<Location, Boolean> entry :  mLocationMap.entrySet()) {
            if (entry.getValue()) {
                entry.setValue(false);
            }
        }
        // Putting an existing key only replaces its value; it does not change mLocationOrder.
        mLocationMap.put(mLocationOrder.get(pos), true);
    }

    @Override
    public int getItemCount() {
        // Equal to mLocationOrder.size(), because a location enters the order list only when it is
        // new to the map.
        return this.mLocationMap.size();
    }

    public void refresh(List<Location> mLocationList) {
        mLocationMap.clear();
        mLocationOrder.clear();
        for (Location l : mLocationList) {
            // Every stored value is a non-null Boolean, so put returns null only for a new key.
            // For example, [A, B, A] gives the order [A, B] and 2 rows.
            if (mLocationMap.put(l, false) == null) {
                mLocationOrder.add(l);
            }
        }
        // The default selection is the first list item; an empty list selects nothing.
        if (!mLocationOrder.isEmpty()) {
            mLocationMap.put(mLocationOrder.get(0), true);
        }
        notifyDataSetChanged();
    }

    /**
     * Same de-duplication as refresh, but no row starts selected.
     */
    public void refreshSearch(List<Location> mLocationList) {
        mLocationMap.clear();
        mLocationOrder.clear();
        for (Location l : mLocationList) {
            if (mLocationMap.put(l, false) == null) {
                mLocationOrder.add(l);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<Location> listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull LocationHolder locationHolder, int pos) {
        Location location = this.mLocationOrder.get(pos);
        // A null entry is left showing whatever the recycled holder last displayed.
        if (location == null) return;
        locationHolder.locationTV.setText(location.getLocationName());
        locationHolder.addressTV.setText(location.getAddress());
        // Boolean.TRUE.equals treats a missing value as not selected.
        if (Boolean.TRUE.equals(this.mLocationMap.get(location))) {
            locationHolder.selectTagIV.setVisibility(View.VISIBLE);
        } else {
            locationHolder.selectTagIV.setVisibility(View.INVISIBLE);
        }
        locationHolder.view.setOnClickListener(view -> {
            // Changes the selection before the full redraw, so the old checkmark hides and the new
            // one shows in a single pass.
            refreshSelect(pos);
            notifyDataSetChanged();
            if (this.mListener != null) {
                // Reports the position captured at bind time, a constant 0 and the tapped
                // location.
                mListener.onItem(pos, 0, location);
            }
        });
    }

    @Override
    @NonNull
    public LocationHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.recycler_item_send_location, viewGroup, false);
        return new LocationHolder(view);
    }

    static class LocationHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final TextView locationTV;
        private final TextView addressTV;
        private final ImageView selectTagIV;

        LocationHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            locationTV = itemView.findViewById(R.id.tv_location);
            addressTV = itemView.findViewById(R.id.tv_address);
            selectTagIV = itemView.findViewById(R.id.iv_select_tag);
        }
    }
}
