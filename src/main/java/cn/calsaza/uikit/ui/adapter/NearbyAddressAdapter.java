/*
 * Shows a list of Location entries in a RecyclerView, one row each with name, address and an
 * optional distance label. Callers fill it with addLocations, which appends, or with refresh,
 * which clears and then appends. A row tap first passes the CommonUtil.isFastClick debounce on the
 * row view, then reports the bound position and Location to the IndexedDataListener set through
 * setOnClickItemListener.
 */
package cn.calsaza.uikit.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import res.ViewIds;
import app.res2.LayoutRes2;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Location;

import java.util.ArrayList;
import java.util.List;

public class NearbyAddressAdapter extends RecyclerView.Adapter<NearbyAddressAdapter.AddressViewHolder> {

    private final List<Location> locations = new ArrayList<>();
    private Context context;
    private IndexedDataListener<Location> clickListener;

    public NearbyAddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Reports the position and Location captured at bind time, with 0 as the second argument of
     * onItem; a tap that the fast-click check rejects, or one with no listener set, does nothing.
     */
    private void handleItemClick(AddressViewHolder holder, int position, Location location, View view) {
        if (CommonUtil.isFastClick(holder.root)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(position, 0, location);
        }
    }

    /**
     * Null or empty input is ignored. An empty adapter gets a full notifyDataSetChanged; otherwise
     * only the appended range is announced, e.g. 5 existing plus 3 new gives size 8 and
     * notifyItemRangeInserted(8 - 3 = 5, 3).
     */
    public void addLocations(List<Location> locations) {
        if (locations == null || locations.isEmpty()) {
            return;
        }
        if (this.locations.isEmpty()) {
            this.locations.addAll(locations);
            notifyDataSetChanged();
        } else {
            this.locations.addAll(locations);
            notifyItemRangeInserted(this.locations.size() - locations.size(), locations.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        Location location = locations.get(position);
        // A null entry returns before any view is touched, so the recycled holder keeps whatever
        // text and listener it last had.
        if (location == null) {
            return;
        }
        holder.locationNameView.setText(location.getLocationName());
        holder.addressView.setText(location.getAddress());
        // Both branches set visibility because holders are reused: without the VISIBLE reset, a
        // row once hidden would stay hidden after rebinding to a location that has a distance.
        if (TextUtils.isEmpty(location.getDistance())) {
            holder.distanceView.setVisibility(View.GONE);
        } else {
            holder.distanceView.setText(location.getDistance());
            holder.distanceView.setVisibility(View.VISIBLE);
        }
        holder.root.setOnClickListener(view -> handleItemClick(holder, position, location, view));
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(LayoutRes2.item_nearby_address, parent, false);
        return new AddressViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * The clear is announced only when something was there; addLocations then sees an empty list
     * and takes its full-refresh branch, and null or empty input leaves the adapter empty.
     */
    public void refresh(List<Location> addresses) {
        if (!locations.isEmpty()) {
            locations.clear();
            notifyDataSetChanged();
        }
        addLocations(addresses);
    }

    public void setOnClickItemListener(IndexedDataListener<Location> listener) {
        this.clickListener = listener;
    }

    /**
     * Caches the row's views once per inflated item so binding needs no repeated findViewById
     * lookups.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final TextView locationNameView;
        private final TextView addressView;
        private final TextView distanceView;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            locationNameView = itemView.findViewById(ViewIds.location_name_view);
            addressView = itemView.findViewById(ViewIds.address_view);
            distanceView = itemView.findViewById(ViewIds.distance_view);
        }
    }
}
