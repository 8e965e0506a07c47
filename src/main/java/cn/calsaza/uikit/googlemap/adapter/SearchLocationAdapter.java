/*
 * Shows search-result locations as rows with a name and an address, and passes row taps to a
 * listener. refresh replaces the whole backing list and redraws every row. onCreateViewHolder
 * inflates the row layout, LocationViewHolder caches its two text views, and onBindViewHolder
 * fills them from the location at that position. setOnLocationClickListener has to be called
 * before any row can be tapped, because the tap handler calls the listener directly.
 */
package cn.calsaza.uikit.googlemap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.googlemap.R;
import cn.calsaza.uikit.model.Location;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.LocationViewHolder> {

    /**
     * The adapter's own copy of the rows: refresh copies entries into it, so later changes to the
     * caller's list don't reach the adapter.
     */
    private final List<Location> mSearchLocationList = new ArrayList<>();
    private final Context mContext;
    private OnLocationClickListener mOnLocationClickListener;

    public SearchLocationAdapter(Context context) {
        // Keeps only the application context, so the adapter holds no reference to an activity;
        // the context is used only to inflate rows.
        this.mContext = context.getApplicationContext();
    }

    @Override
    public int getItemCount() {
        return mSearchLocationList.size();
    }

    //刷新列表
    public void refresh(List<Location> locations){
        // Clear then addAll swaps the contents in place. notifyDataSetChanged then rebinds every
        // row, because no finer change is reported.
        mSearchLocationList.clear();
        mSearchLocationList.addAll(locations);
        notifyDataSetChanged();
    }

    public void setOnLocationClickListener(OnLocationClickListener onLocationClickListener) {
        this.mOnLocationClickListener = onLocationClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        Location location = mSearchLocationList.get(position);
        holder.mLocationPrimaryNameTV.setText(location.getLocationName());
        holder.mAddressTV.setText(location.getAddress());
        // The position is captured when the row is bound, and that value is what the listener
        // receives.
        holder.mView.setOnClickListener(v -> {
            mOnLocationClickListener.onClickItem(v,position);
        });
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_location,parent,false);
        return new LocationViewHolder(view);
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder{

        private final View mView;
        private final TextView mLocationPrimaryNameTV;
        private final TextView mAddressTV;

        LocationViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mView = itemView;
            mLocationPrimaryNameTV = itemView.findViewById(R.id.tv_location_primary_name);
            mAddressTV = itemView.findViewById(R.id.tv_address);
        }
    }

    public interface OnLocationClickListener{
        void onClickItem(View v,int position);
    }
}
