/*
 * Shows locations as a single-choice RecyclerView list, with a check mark on the selected row.
 * refresh and refreshSearch both rebuild the rows from a list and drop repeats by Location
 * equality, and only refresh selects the first row. mLocationOrder gives each row position its
 * Location and mLocationMap holds that Location's selected flag, so the two are always updated
 * together. A tap moves the selection to that row, redraws the list and reports the position and
 * Location to the IndexedDataListener.
 */
package cn.calsaza.uikit.baidumap.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.baidumap.R;
import cn.calsaza.uikit.model.Location;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

// *****************
// * 功能：发送位置列表
// *****************
@SuppressLint( "NotifyDataSetChanged" )
public class SendLocationAdapter extends RecyclerView.Adapter<SendLocationAdapter.LocationHolder> {

    /**
     * Each location maps to its selected flag. Equal locations share one entry. ArrayMap orders
     * entries by key hash, so row positions follow mLocationOrder, the order of the list passed
     * in.
     */
    private final ArrayMap<Location, Boolean> mLocationMap = new ArrayMap<>( );
    /**
     * Distinct locations in first-seen list order; row i is mLocationOrder.get(i), and this list
     * holds the same locations as the keys of mLocationMap.
     */
    private final List<Location> mLocationOrder = new ArrayList<>( );
    private IndexedDataListener<Location> mListener;
    private final Context mContext;

    public SendLocationAdapter( Context context ) {
        this.mContext = context.getApplicationContext( );
    }

    // *****************
    // * 功能：刷新选中状态
    // *****************
    private void refreshSelect( int selectIndex ){
        // 初始化所有位置为未选中
        for( ArrayMap.Entry<Location, Boolean> entry : mLocationMap.entrySet( ) ){
            // Only flags that are already true are rewritten; after the loop every flag is false,
            // so once the put below runs exactly one row is selected.
            if( entry.getValue( ) ){
                entry.setValue( false );
            }
        }
        // selectIndex must be a valid row position, 0 to size minus 1.
        mLocationMap.put( mLocationOrder.get( selectIndex ), true );
    }

    @Override
    public int getItemCount( ) {
        // Equals mLocationOrder.size(), since both collections are filled in the same loop.
        return mLocationMap.size( );
    }

    // *****************
    // * 功能：刷新数据
    // *****************
    public void refresh( List<Location> list ) {
        mLocationMap.clear( );
        mLocationOrder.clear( );
        for( Location location : list ){
            // put returns the previous flag, which is never null for a stored key, so null means
            // the location is new; for input [A, B, A] the rows become [A, B] and getItemCount
            // returns 2.
            if( mLocationMap.put( location, false ) == null ){
                mLocationOrder.add( location );
            }
        }
        // Default selection is the first list item, unless the list was empty.
        if( !mLocationOrder.isEmpty( ) ){
            mLocationMap.put( mLocationOrder.get( 0 ), true );
        }
        notifyDataSetChanged( );
    }

    // *****************
    // * 功能：搜索数据刷新
    // *****************
    public void refreshSearch( List<Location> list ){
        // Same rebuild as refresh, but no row is selected, so no check mark shows until a row is
        // tapped.
        mLocationMap.clear( );
        mLocationOrder.clear( );
        for( Location location : list ){
            if( mLocationMap.put( location, false ) == null ){
                mLocationOrder.add( location );
            }
        }
        notifyDataSetChanged(  );
    }

    // *****************
    // * 功能：设置item点击回调
    // *****************
    public void setOnClickItemListener( IndexedDataListener<Location> listener ){
        this.mListener = listener;
    }

    @NonNull
    @Override
    public LocationHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from( mContext ).inflate( R.layout.recycler_item_send_location, parent, false );
        return new LocationHolder( view );
    }

    @Override
    public void onBindViewHolder( @NonNull LocationHolder holder, @SuppressLint( "RecyclerView" ) int position ) {
        Location location = mLocationOrder.get( position );
        if( location == null ){
            return;
        }
        holder.locationTV.setText( location.getLocationName( ) );
        holder.addressTV.setText( location.getAddress( ) );
        // Boolean.TRUE.equals treats a missing entry as unselected instead of failing on unboxing
        // a null.
        if( Boolean.TRUE.equals( mLocationMap.get( location ) ) ){
            holder.selectTagIV.setVisibility( View.VISIBLE );
        }else{
            holder.selectTagIV.setVisibility( View.INVISIBLE );
        }
        // 设置点击
        holder.view.setOnClickListener( v -> {
            // 刷新选中item
            refreshSelect( position );
            // Every row is redrawn, because the row that lost the check mark can be anywhere in
            // the list.
            notifyDataSetChanged(  );
            if( null != mListener ){
                // Runs only when a listener was set; it gets the position bound for this row and
                // the row's Location.
                mListener.onItem( position, 0, location );
            }
        } );
    }

    static class LocationHolder extends RecyclerView.ViewHolder{

        private final View view;
        private final TextView locationTV;
        private final TextView addressTV;
        private final ImageView selectTagIV;

        LocationHolder( @NonNull View itemView ) {
            super( itemView );
            this.view = itemView;
            this.locationTV = itemView.findViewById( R.id.tv_location );
            this.addressTV = itemView.findViewById( R.id.tv_address );
            this.selectTagIV = itemView.findViewById( R.id.iv_select_tag );
        }
    }

}
