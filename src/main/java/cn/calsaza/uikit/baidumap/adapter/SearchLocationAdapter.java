/*
 * Shows location search results as a RecyclerView list, one row per Location with its name and
 * address. The caller pushes results in through refresh, which replaces the whole list and redraws
 * every row; rows are inflated from recycler_item_location and filled in onBindViewHolder. A tap
 * on a row goes to the listener set through setOnLocationClickListener, with the row's position,
 * so the caller maps it back to its own copy of the results.
 */
package cn.calsaza.uikit.baidumap.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.baidumap.R;
import cn.calsaza.uikit.model.Location;

import java.util.ArrayList;
import java.util.List;

// *****************
// * 功能：搜索结果列表
// *****************
@SuppressLint( "NotifyDataSetChanged" )
public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.LocationViewHolder> {

    /**
     * The adapter's own copy of the rows; only refresh changes it, so edits to the caller's list
     * after refresh do not show.
     */
    private final List<Location> mSearchLocationList = new ArrayList<>( );
    private final Context mContext;
    private OnLocationClickListener mOnLocationClickListener;

    public SearchLocationAdapter( Context context ) {
        // Only the application context is kept, and onCreateViewHolder inflates every row with it.
        this.mContext = context.getApplicationContext( );
    }

    @Override
    public int getItemCount( ) {
        return mSearchLocationList.size( );
    }

    // *****************
    // * 功能：更新数据
    // *****************
    public void refresh(List<Location> list ) {
        this.mSearchLocationList.clear( );
        // A null list throws NullPointerException here, after the old rows have already been
        // cleared.
        this.mSearchLocationList.addAll( list );
        notifyDataSetChanged( );
    }

    // *****************
    // * 功能：设置item点击回调
    // *****************
    public void setOnLocationClickListener( OnLocationClickListener onLocationClickListener ){
        this.mOnLocationClickListener = onLocationClickListener;
    }

    @Override
    public void onBindViewHolder( @NonNull LocationViewHolder holder, int position ) {
        Location location = mSearchLocationList.get( position );
        holder.mLocationPrimaryNameTV.setText( location.getLocationName( ) );
        holder.mAddressTV.setText( location.getAddress( ) );
        // The listener is called without a null check, so setOnLocationClickListener must run
        // before any row can be tapped; position is the one bound here, and each refresh rebinds
        // every row so it stays in step.
        holder.mView.setOnClickListener( view -> mOnLocationClickListener.onClickItem( view, position ) );
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from( mContext ).inflate( R.layout.recycler_item_location, parent, false );
        return new LocationViewHolder( view );
    }

    public interface OnLocationClickListener {
        void onClickItem( View view, int position );
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder{

        private final View mView;
        private final TextView mLocationPrimaryNameTV;
        private final TextView mAddressTV;

        LocationViewHolder( @NonNull View itemView ) {
            super( itemView );
            this.mView = itemView;
            this.mLocationPrimaryNameTV = itemView.findViewById( R.id.tv_location_primary_name );
            this.mAddressTV = itemView.findViewById( R.id.tv_address );
        }
    }


}
