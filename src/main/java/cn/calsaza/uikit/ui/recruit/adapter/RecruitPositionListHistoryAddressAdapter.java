/*
 * Shows a list of past addresses to choose a location from, or a single set-address row when there
 * are none. getItemViewType returns -1 for that placeholder and the position itself for each
 * address, and both create and bind branch on the -1 code. Address rows are labelled as history.
 * The first row is labelled as the current selection instead once setCurrentAddress has supplied
 * an address. Clicks pass a fast-click check and go to the OnAddressSelectListener. The highlight
 * moves only through setSelectedPosition and clearSelection, which send refreshSelectStatus
 * payloads for style-only updates.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;

import java.util.ArrayList;
import java.util.List;

import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import util.DrawableUtil;
import app.util.LanguagePrefs;

/**
 * 招聘列表位置选择历史列表适配器
 */
public class RecruitPositionListHistoryAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<UserTakeoutAddressResp> addresses = new ArrayList<>();
    /**
     * Starts at -1 so no address is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private int previousPosition = -1;

    /**
     * Only whether it is set matters: when it is non-null, row 0 gets the current-selection label.
     */
    private UserTakeoutAddressResp currentAddress;
    private OnAddressSelectListener listener;

    private String setAddressText;
    private String setAddressHintText;
    private String historyAddressText;
    private String currentSelectionText;

    public RecruitPositionListHistoryAddressAdapter(Context context) {
        this.context = context;
        setTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type -1 occurs only when addresses is empty, so this single row is the set-address
        // prompt.
        if (-1 == getItemViewType(position)) {
            AddAddressViewHolder addAddressHolder = (AddAddressViewHolder) holder;
            addAddressHolder.titleView.setText(setAddressText);
            addAddressHolder.subtitleView.setText(setAddressHintText);
            addAddressHolder.root.setOnClickListener(v -> onAddAddressClick(addAddressHolder, v));
        }else {
            UserTakeoutAddressResp data = addresses.get(position);
            if (null == data) return;

            AddressViewHolder itemHolder = (AddressViewHolder) holder;
            String markText = historyAddressText;
            // Row 0 is labelled as the current selection only if a current address has been set.
            // setCurrentAddress does not notify, so the label changes on the next bind.
            if (0 == position && null != this.currentAddress) {
                markText = currentSelectionText;
            }

            itemHolder.detailView.setText(markText);
            itemHolder.locationView.setText(data.getLocationName());
            itemHolder.updateStyle(context, selectedPosition == position);
            // The click reports the address but does not move the highlight itself.
            itemHolder.root.setOnClickListener(v -> onAddressClick(itemHolder, data, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View item = LayoutInflater.from(context).inflate(LayoutIds.item_set_address, parent, false);
            return new AddAddressViewHolder(item);
        }else {
            View item = LayoutInflater.from(context).inflate(LayoutIds.item_history_address, parent, false);
            return new AddressViewHolder(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the type keeps every address row apart from the -1 placeholder.
        // For example, an empty list gives one row of type -1, and three addresses give types 0, 1
        // and 2.
        return addresses.isEmpty() ? -1 : position;
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one row, the set-address prompt.
        return addresses.isEmpty() ? 1 : addresses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                if ("refreshSelectStatus".equals(key)) {
                    // The placeholder row has no selection style, so payloads for it are ignored.
                    if (-1 != getItemViewType(position)) {
                        ((AddressViewHolder) holder).updateStyle(context, selectedPosition == position);
                    }
                }
            }
        }
    }

    public void appendAddresses(List<UserTakeoutAddressResp> list) {
        if (null == list || list.isEmpty()) return;
        // The first batch gets a full refresh, which also removes the placeholder row. Later
        // batches announce only the inserted range, starting at the old size.
        if (addresses.isEmpty()) {
            addresses.addAll(list);
            notifyDataSetChanged();
        } else {
            int previousSize = addresses.size();
            addresses.addAll(list);
            notifyItemRangeInserted(previousSize, list.size());
        }
    }

    public void refresh(List<UserTakeoutAddressResp> list) {
        // Clearing first, with a full refresh, makes appendAddresses take its empty-list path. A
        // null or empty list leaves the adapter showing the placeholder.
        if (!addresses.isEmpty()) {
            addresses.clear();
            notifyDataSetChanged();
        }
        appendAddresses(list);
    }

    public void clearSelection() {
        // Removes the highlight by refreshing only the row that was selected. previousPosition is
        // then reset, since no other row needs restoring.
        previousPosition = selectedPosition;
        selectedPosition = -1;
        if (previousPosition >= 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("refreshSelectStatus", true);
            notifyItemChanged(previousPosition, bundle);
        }
        previousPosition = -1;
    }

    public void setSelectedPosition(int position) {
        // Calls with the current position are ignored. Otherwise the new row and the old row each
        // get a style payload; for example, moving from 1 to 0 notifies row 0, then row 1. Passing
        // -1 only refreshes the old row.
        if (selectedPosition == position) {
            return;
        }
        previousPosition = selectedPosition;
        selectedPosition = position;
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshSelectStatus", true);
        if (position >= 0) {
            notifyItemChanged(position, bundle);
        }
        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition, bundle);
        }
    }

    public void setCurrentAddress(UserTakeoutAddressResp currentAddress) {
        this.currentAddress = currentAddress;
    }

    private void onAddAddressClick(AddAddressViewHolder holder, View view) {
        // Quick repeat taps on the prompt are dropped before the listener is reached.
        if (CommonUtil.isFastClick(holder.root)) return;
        if (null != listener) {
            this.listener.onSetAddressClicked();
        }
    }

    private void onAddressClick(AddressViewHolder holder, UserTakeoutAddressResp data, View view) {
        // Quick repeat taps are dropped; the listener gets the address as it was captured at bind
        // time.
        if (CommonUtil.isFastClick(holder.root)) return;
        if (null != listener) {
            this.listener.onAddressSelected(data);
        }
    }

    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    public void setTextConfig(TextSiteConfigResp config) {
        // Each text falls back to its string resource when there is no site config. The full
        // refresh lets visible rows pick up the new labels.
        this.historyAddressText = null == config ? context.getString(ResourceIds.history_address) : config.getTextHistoryAddress();
        this.currentSelectionText = null == config ? context.getString(ResourceIds.current_selection) : config.getTextCurrentSelection();
        this.setAddressText = null == config ? context.getString(ResourceIds.set_address) : config.getTextSetAddress();
        this.setAddressHintText = null == config ? context.getString(ResourceIds.set_address_hint) : config.getTextSetAddressHint();
        notifyDataSetChanged();
    }

    /**
     * 设置地址监听
     */
    public interface OnAddressSelectListener {
        /**
         * Called when the set-address placeholder row is clicked.
         */
        void onSetAddressClicked();

        /**
         * Called with the history address whose row was clicked.
         */
        void onAddressSelected(UserTakeoutAddressResp address);
    }

    /**
     * 设置地址Holder
     */
    static class AddAddressViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView iconView;
        private final TextView titleView;
        private final TextView subtitleView;

        public AddAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            iconView = itemView.findViewById(IdRes.iv_icon);
            titleView = itemView.findViewById(IdRes.tv_title);
            subtitleView = itemView.findViewById(IdRes.tv_tip);
        }
    }

    /**
     * 历史地址
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView iconView;
        private final ImageView selectedIconView;
        private final TextView locationView;
        private final TextView detailView;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            iconView = itemView.findViewById(IdRes.iv_icon);
            selectedIconView = itemView.findViewById(IdRes.iv_selected);
            locationView = itemView.findViewById(IdRes.tv_location);
            detailView = itemView.findViewById(IdRes.tv_tip);
        }

        void updateStyle(Context context, boolean selected) {
            // A selected row swaps the plain icon for the selected icon and switches the location
            // drawable and the colours. Both branches set every one of these, so a recycled holder
            // never keeps the other state.
            if (selected) {
                iconView.setVisibility(View.GONE);
                selectedIconView.setVisibility(View.VISIBLE);
                locationView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableIds.ic_location_selected), null, null, null);
                locationView.setTextColor(Color.parseColor("#FF256CFA"));
                detailView.setTextColor(Color.parseColor("#FF3377FF"));
            }else {
                selectedIconView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                locationView.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableIds.ic_location_normal), null, null, null);
                locationView.setTextColor(Color.parseColor("#ff333333"));
                detailView.setTextColor(Color.parseColor("#FF999999"));
            }
        }
    }
}
