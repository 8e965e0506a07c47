/*
 * Shows a list of Location entries as rows of name, address and optional distance, or a single
 * placeholder row with a configurable message while the list is empty. Data comes in through
 * refresh, which clears the list and then hands over to addLocations, and addLocations chooses a
 * full or a ranged notification depending on whether the list was empty. applyTextConfig sets the
 * placeholder text, first from the constructor and again whenever a new config arrives. Row clicks
 * pass a fast-click filter and then reach the listener set with setOnClickItemListener, if there
 * is one.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.model.Location;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

public class RecruitRelatedAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Backing list for the rows; while it is empty the adapter still reports one row, which is the
     * placeholder.
     */
    private final List<Location> locations = new ArrayList<>();
    /**
     * Message bound into the placeholder row; the constructor sets it through applyTextConfig, so
     * it is set before any bind.
     */
    private String emptyText;

    private IndexedDataListener<Location> itemClickListener;

    public RecruitRelatedAddressAdapter(Context context) {
        this.context = context;

        // Init text
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    // ###################################### Click item ##############################################
    
    private void onItemClicked(RelatedAddressHolder holder, int position, Location item, View v) {
        // Clicks that CommonUtil.isFastClick rejects for this row view are dropped before the
        // listener is looked at.
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }
        // The field is read once, so the null check and the call use the same reference.
        IndexedDataListener<Location> itemClickListener = this.itemClickListener;
        if (null == itemClickListener) {
            return;
        }
        itemClickListener.onItem(position, 0, item);
    }

    // ###################################### Init data ################################################

    /** 添加数据 */
    public void addLocations(List<Location> append) {
        if (null == append || append.isEmpty()) {
            return;
        }
        // Going from empty to filled replaces the single placeholder row with real rows, which a
        // range insert cannot describe, so the whole set is invalidated. Otherwise the new rows
        // are announced as inserted after the old end: for example, 4 rows plus 3 appended gives
        // size 7 and an insert of 3 at index 4.
        if (locations.isEmpty()) {
            locations.addAll(append);
            notifyDataSetChanged();
        } else {
            locations.addAll(append);
            notifyItemRangeInserted(locations.size() - append.size(), append.size());
        }
    }

    // apply text config
    public void applyTextConfig(TextSiteConfigResp config) {
        // Falls back to the string resource when no config is given and otherwise takes the
        // config's text; the notify that follows rebinds the placeholder with the new text.
        this.emptyText = null == config ? context.getString(ResourceIds.noFoundRelatedAddress) : config.getTextNoFoundRelatedAddress();

        notifyDataSetChanged();
    }

    // ################################# RecyclerView adapter ###########################################

    @Override
    public int getItemCount() {
        // Reports one row for the placeholder when there is no data.
        return locations.isEmpty() ? 1 : locations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder; any other value, here the position itself, makes
        // onCreateViewHolder inflate the address row layout.
        return locations.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {    // No data
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(this.emptyText);
            return;
        }

        Location location = locations.get(position);
        if (null == location) {
            return;
        }

        RelatedAddressHolder addressHolder = (RelatedAddressHolder) holder;

        addressHolder.nameView.setText(location.getLocationName());
        addressHolder.addressView.setText(location.getAddress());
        // The distance view is hidden when the distance is empty and made visible again otherwise,
        // so a recycled row never keeps the distance of its previous item.
        if (TextUtils.isEmpty(location.getDistance())) {
            addressHolder.distanceView.setVisibility(View.GONE);
        } else {
            addressHolder.distanceView.setText(location.getDistance());
            addressHolder.distanceView.setVisibility(View.VISIBLE);
        }

        // The listener captures the position and item as they were at bind time.
        addressHolder.rootView.setOnClickListener(v -> RecruitRelatedAddressAdapter.this.onItemClicked(addressHolder, position, location, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only -1 gets the no-data layout; every other view type gets an address row.
        if (-1 == viewType) {
            View view = LayoutInflater.from(this.context).inflate(LayoutIds.noRelatedAddress, parent, false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(this.context).inflate(LayoutIds.itemRelatedAddress, parent, false);
        return new RelatedAddressHolder(view);
    }

    // ####################################### Holder ##################################################

    static class RelatedAddressHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView nameView;
        private final TextView addressView;
        private final TextView distanceView;

        RelatedAddressHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.nameView = itemView.findViewById(IdRes.locationName);
            this.addressView = itemView.findViewById(IdRes.locationAddress);
            this.distanceView = itemView.findViewById(IdRes.locationDistance);
        }

    }

    /**
     * Clearing notifies only when there was something to remove. addLocations then ignores a null
     * or empty list, so an empty refresh leaves just the placeholder row.
     */
    public void refresh(List<Location> locations) {
        if (!this.locations.isEmpty()) {
            this.locations.clear();
            notifyDataSetChanged();
        }
        addLocations(locations);
    }

    public void setOnClickItemListener(IndexedDataListener<Location> listener) {
        this.itemClickListener = listener;
    }
}
