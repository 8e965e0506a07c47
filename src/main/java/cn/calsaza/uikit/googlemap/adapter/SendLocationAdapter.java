/*
 * Lists candidate locations to send, with at most one row marked as selected by a tag icon.
 * mLocationMap holds each location's selected flag and mLocationOrder holds its row order. refresh
 * and refreshSearch rebuild both together and drop repeated locations; refresh also selects the
 * first row. A row tap moves the selection through refreshSelect, redraws every row, and then
 * reports the position and location to the optional listener.
 */
package cn.calsaza.uikit.googlemap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import cn.calsaza.uikit.googlemap.R;
import cn.calsaza.uikit.model.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SendLocationAdapter extends RecyclerView.Adapter<SendLocationAdapter.LocationHolder> {

    /**
     * ArrayMap orders keys by hash code, not by the order of the list passed in, so adapter
     * positions index mLocationOrder instead. Equal Locations collapse into one row.
     */
    private final ArrayMap<Location, Boolean> mLocationMap = new ArrayMap<>();
    /**
     * Row order for adapter positions. It holds each distinct location once, in first-seen order,
     * so its size always equals mLocationMap's.
     */
    private final List<Location> mLocationOrder = new ArrayList<>();
    private final Context mContext;
    private IndexedDataListener<Location> mListener;

    public SendLocationAdapter(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Clears every true flag, then sets the flag of the row at position, so at most one row stays
     * selected; callers redraw afterwards.
     */
    private void refreshSelect(int position) {
        for (Map.Entry<Location, Boolean> entry : mLocationMap.entrySet()) {
            if (entry.getValue()) {
                entry.setValue(false);
            }
        }
        // position must be in 0..size-1, or the list throws.
        mLocationMap.put(mLocationOrder.get(position), true);
    }

    @Override
    public int getItemCount() {
        // Equal to mLocationOrder's size, because both refresh methods rebuild the two collections
        // together.
        return mLocationMap.size();
    }

    /**
     * Rebuilds the rows for a fresh list and marks its first item as the default. An empty list
     * leaves nothing selected.
     */
    public void refresh(List<Location> locationList) {
        // Example: [A, B, A] gives order [A, B] and flags {A: true, B: false}. The second A's put
        // returns false, not null, so A is not added to the order again.
        mLocationMap.clear();
        mLocationOrder.clear();
        for (Location location : locationList) {
            if (mLocationMap.put(location, false) == null) {
                mLocationOrder.add(location);
            }
        }
        // the first location starts out selected
        if (!mLocationOrder.isEmpty()) {
            mLocationMap.put(mLocationOrder.get(0), true);
        }
        notifyDataSetChanged();
    }

    /**
     * Same rebuild as refresh, but every flag stays false, so no tag shows until a row is tapped.
     */
    public void refreshSearch(List<Location> locationList) {
        mLocationMap.clear();
        mLocationOrder.clear();
        for (Location location : locationList) {
            if (mLocationMap.put(location, false) == null) {
                mLocationOrder.add(location);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<Location> listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull LocationHolder holder, int position) {
        Location location = mLocationOrder.get(position);
        // A null entry returns before the text, the tag visibility or the click listener are set
        // for this row.
        if(location == null){
            return;
        }
        holder.locationTV.setText(location.getLocationName());
        holder.addressTV.setText(location.getAddress());
        // Boolean.TRUE.equals treats a missing flag as not selected instead of unboxing null.
        if (Boolean.TRUE.equals(mLocationMap.get(location))) {
            holder.selectTagIV.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout doesn't shift
            // when the selection changes.
            holder.selectTagIV.setVisibility(View.INVISIBLE);
        }


        holder.view.setOnClickListener(v -> {
            refreshSelect(position);
            // A full redraw is needed because the previously selected row, wherever it is in the
            // list, must hide its tag.
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onItem(position, 0, location);
            }
        });
    }

    @NonNull
    @Override
    public LocationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the application context; passing parent with attach set to false lets the
        // row take layout parameters from the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_send_location, parent, false);
        return new LocationHolder(view);
    }

    static class LocationHolder extends RecyclerView.ViewHolder {

        private final View view;
        private final TextView locationTV;
        private final TextView addressTV;
        private final ImageView selectTagIV;

        LocationHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            locationTV = itemView.findViewById(R.id.tv_location);
            addressTV = itemView.findViewById(R.id.tv_address);
            selectTagIV = itemView.findViewById(R.id.iv_select_tag);
        }
    }
}
