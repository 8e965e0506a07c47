/*
 * Lists the addresses given to refresh, one name row each. A tap reports the address with the row
 * position first and 0 second, so the caller can use that address again.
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

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import net.daldedex.portal.R;

/**
 * Work addresses used before, newest first as given; a tap picks the address again.
 */
public class RecruitHistoryAddressAdapter extends RecyclerView.Adapter<RecruitHistoryAddressAdapter.AddressHolder> {
    private final Context context;
    /**
     * Refilled by refresh in the order given. The elements are the caller's own objects.
     */
    private final List<UserTakeoutAddressResp> addresses = new ArrayList<>();
    private IndexedDataListener<UserTakeoutAddressResp> listener;

    public RecruitHistoryAddressAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickItemListener(IndexedDataListener<UserTakeoutAddressResp> listener) {
        this.listener = listener;
    }

    /**
     * A null list empties the adapter.
     */
    public void refresh(List<UserTakeoutAddressResp> list) {
        addresses.clear();
        if (list != null) {
            addresses.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_recruit_name, parent, false);
        return new AddressHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressHolder holder, int position) {
        UserTakeoutAddressResp item = addresses.get(position);
        if (item == null) {
            return;
        }
        // The place name reads best; the street address stands in when there is none.
        holder.nameText.setText(TextUtils.isEmpty(item.getLocationName()) ? item.getAddress() : item.getLocationName());
        // Fast repeat taps, as judged by CommonUtil.isFastClick, and taps made while no listener
        // is set are dropped. The listener receives the address bound to this row.
        holder.itemView.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(holder.itemView) || listener == null) {
                return;
            }
            listener.onItem(holder.getAdapterPosition(), 0, item);
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    static class AddressHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        AddressHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.recruitItemName);
        }
    }
}
