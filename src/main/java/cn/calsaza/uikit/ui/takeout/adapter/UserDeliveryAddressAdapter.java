/*
 * Shows saved delivery addresses, one row each, with the location name and address joined on one
 * line and the contact name and phone on their own fields. Rows are appended through addItems or
 * replaced through refresh. A tap anywhere on a row first passes the CommonUtil.isFastClick check
 * and is then forwarded with its position and address to the listener set through
 * setOnClickItemListener.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutRes2;
import app.res.ids2.ViewIdRes;

import app.listener.IndexedDataListener;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;

import java.util.ArrayList;
import java.util.List;

public class UserDeliveryAddressAdapter extends RecyclerView.Adapter<UserDeliveryAddressAdapter.AddressViewHolder> {
    /**
     * Row data; adapter positions map directly to indexes in this list.
     */
    private final List<UserTakeoutAddressResp> items = new ArrayList<>();

    private final Context context;

    /**
     * May stay null, in which case row taps do nothing after the fast-click check.
     */
    private IndexedDataListener<UserTakeoutAddressResp> listener;

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final TextView addressText;
        private final TextView nameText;
        private final TextView phoneText;

        AddressViewHolder(@NonNull View item) {
            super(item);
            this.root = item;
            addressText = item.findViewById(ViewIdRes.addressText);
            nameText = item.findViewById(ViewIdRes.contactNameText);
            phoneText = item.findViewById(ViewIdRes.contactPhoneText);
        }
    }

    public UserDeliveryAddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is ignored. A first fill signals a full refresh and later appends
     * announce only the new range, so 5 rows plus 2 gives notifyItemRangeInserted(5, 2).
     */
    public void addItems(List<UserTakeoutAddressResp> source) {
        if(source == null || source.isEmpty()){
            return;
        }
        if(items.isEmpty()){
            items.addAll(source);
            notifyDataSetChanged();
        }else {
            items.addAll(source);
            notifyItemRangeInserted(items.size() - source.size(),source.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        UserTakeoutAddressResp value = items.get(position);
        // A null entry leaves the recycled holder showing its previous contents.
        if (value == null) {
            return;
        }
        // String concatenation renders a null location name or address as the text null, separated
        // by a single space.
        holder.addressText.setText(value.getLocationName() + " " + value.getAddress());
        holder.nameText.setText(value.getName());
        holder.phoneText.setText(value.getPhone());
        // The whole row is the click target; the lambda captures this bind's position and value.
        holder.root.setOnClickListener(p -> {
            onAddressClicked(holder,position,value,p);
        });
    }

    private void onAddressClicked(AddressViewHolder holder,
                                  int position,
                                  UserTakeoutAddressResp value,
                                  View p) {
        // A tap is dropped when CommonUtil.isFastClick returns true for the row view, and the
        // listener is never reached.
        if(CommonUtil.isFastClick(holder.root)) return;
        if (UserDeliveryAddressAdapter.this.listener != null) {
            UserDeliveryAddressAdapter.this.listener.onItem(position, 0, value);
        }
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(LayoutRes2.itemUserDeliveryAddress, parent, false);
        return new AddressViewHolder(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Empties the list with a full refresh when needed, then appends through addItems, so a null
     * or empty source leaves no rows.
     */
    public void refresh(List<UserTakeoutAddressResp> source) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(source);
    }

    public void setOnClickItemListener(IndexedDataListener<UserTakeoutAddressResp> listener) {
        this.listener = listener;
    }
}
