/*
 * Lists coupons with their amount and name. The list is filled once in the constructor and can
 * only shrink, through removeItem. A tap reports the row's current position, a received flag and
 * the coupon, and that position is the same index that removeItem takes.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import cn.calsaza.nativeui.server.resp.TakeoutCouponResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Rows of the takeout coupon dialog. A tap reports the coupon with status 1 when it was already
 * received and 0 otherwise.
 */
public class TakeoutCouponAdapter extends RecyclerView.Adapter<TakeoutCouponAdapter.CouponHolder> {
    private final Context context;
    private final List<TakeoutCouponResp> items = new ArrayList<>();
    private IndexedDataListener<TakeoutCouponResp> clickListener;

    /**
     * The coupons are copied into the adapter's own list; null gives an empty list.
     */
    public TakeoutCouponAdapter(Context context, List<TakeoutCouponResp> coupons) {
        this.context = context;
        if (coupons != null) {
            items.addAll(coupons);
        }
    }

    public void removeItem(int position) {
        // Out-of-range positions, including -1, are ignored rather than throwing.
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        // notifyItemRemoved shifts the later rows without rebinding them, which is why clicks read
        // getAdapterPosition instead of the position from bind time.
        notifyItemRemoved(position);
    }

    public void setOnCouponClickListener(IndexedDataListener<TakeoutCouponResp> listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public CouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_takeout_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CouponHolder holder, int position) {
        TakeoutCouponResp coupon = items.get(position);
        // A null entry skips binding and gets no new click listener.
        if (coupon == null) {
            return;
        }
        holder.money.setText(coupon.getMoney());
        holder.name.setText(coupon.getName());
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            // -1 means the row is no longer in the adapter, for example while it is being removed,
            // so the tap is dropped.
            if (clickListener != null && adapterPosition >= 0) {
                // Example: a received coupon tapped at row 2 reports (2, 1, coupon); one not yet
                // received reports (2, 0, coupon).
                clickListener.onItem(adapterPosition, coupon.isReceived() ? 1 : 0, coupon);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView money;
        final TextView name;

        CouponHolder(@NonNull View itemView) {
            super(itemView);
            money = itemView.findViewById(R.id.tv_takeout_coupon_money);
            name = itemView.findViewById(R.id.tv_takeout_coupon_name);
        }
    }
}
