/*
 * Shows location search suggestions in a RecyclerView, one row per Location with its name and
 * address. refresh replaces the whole list and redraws it. A row tap reports the view and position
 * to the listener set through setOnLocationClickListener.
 */
package cn.calsaza.uikit.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.amap.R;
import cn.calsaza.uikit.model.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点搜索框 联想搜索列表数据适配器
 */
public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.LocationViewHolder> {
    private final Context mContext;
    /**
     * The adapter keeps its own copy, so later changes to the caller's list do not show until
     * refresh is called again.
     */
    private final List<Location> mSearchLocationList = new ArrayList<>();
    private OnLocationClickListener mOnLocationClickListener;

    public interface OnLocationClickListener {
        void onClickItem(View v, int pos);
    }

    public SearchLocationAdapter(Context context) {
        // The application context is kept so that an activity is not held by the adapter.
        this.mContext = context.getApplicationContext();
    }

    @Override
    public int getItemCount() {
        return mSearchLocationList.size();
    }

    /**
     * The list must be non-null, since addAll throws on null. An empty list clears all rows.
     */
    public void refresh(List<Location> searchLocationList) {
        this.mSearchLocationList.clear();
        this.mSearchLocationList.addAll(searchLocationList);
        notifyDataSetChanged();
    }

    public void setOnLocationClickListener(OnLocationClickListener onLocationClick) {
        this.mOnLocationClickListener = onLocationClick;
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder locationHolder, int pos) {
        Location location = this.mSearchLocationList.get(pos);
        locationHolder.mLocationPrimaryNameTV.setText(location.getLocationName());
        locationHolder.mAddressTV.setText(location.getAddress());
        // The listener is called without a null check, so it must be set before any row can be
        // clicked. pos is the position captured when the row was bound.
        locationHolder.mView.setOnClickListener(view -> mOnLocationClickListener.onClickItem(view, pos));
    }

    @Override
    @NonNull
    public SearchLocationAdapter.LocationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.recycler_item_location, viewGroup, false);
        return new LocationViewHolder(view);
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        private final TextView mLocationPrimaryNameTV;
        private final TextView mAddressTV;

        LocationViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
            mLocationPrimaryNameTV = itemView.findViewById(R.id.tv_location_primary_name);
            mAddressTV = itemView.findViewById(R.id.tv_address);
        }
    }
}
