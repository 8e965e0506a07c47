/*
 * RecyclerView adapter that shows order items as name/value rows and reports taps and long presses
 * through an IndexedDataListener. Names are measured with a 13dp Paint as items arrive, and the
 * widest measurement becomes the minimum width of every name view so the value column lines up.
 * appendItems grows the list with a range-insert notification, and refresh clears it and then
 * appends. A click passes code 11 and a long press code 12, each with the row position and an
 * empty string.
 */
package cn.calsaza.uikit.ui.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import res.IdRes;
import app.res2.LayoutRes2;

import util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class NoticeOrderInfoAdapter extends RecyclerView.Adapter<NoticeOrderInfoAdapter.OrderInfoViewHolder> {
    private final List<OrderItem> items = new ArrayList<>();
    private final Context context;
    private IndexedDataListener<String> clickListener;
    /**
     * Only ever grows: refresh clears the items but keeps this width, so a long name from an
     * earlier list still widens later rows.
     */
    private float maxNameWidth = 0;
    private Paint paint;
    NoticeOrderInfoAdapter(Context context) {
        this.context = context;
        //用于测量名称宽度,使名称列等宽
        paint = new Paint();
        paint.setColor(Color.parseColor("#FF8A8F99"));
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);//样式
        paint.setTextSize(DensityUtil.dp2px(context, 13.0f));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @NonNull
    @Override
    public OrderInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View orderInfoView = LayoutInflater.from(this.context).inflate(LayoutRes2.item_notice_order_info, parent, false);
        return new OrderInfoViewHolder(orderInfoView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderInfoViewHolder holder, int position) {
        int realPosition = position;
        OrderItem orderItem = items.get(realPosition);
        if(!this.items.isEmpty()) {
            // Every row but the last gets 12dp bottom padding; with 3 items, positions 0 and 1 get
            // 12dp and position 2 gets 0.
            holder.setBottomPadding(realPosition < this.items.size() - 1? DensityUtil.dp2px(this.context, 12.0f) : 0);
        }
        // A null entry keeps the padding set above but skips text and listeners.
        if(null == orderItem) {
            return;
        }

        holder.nameView.setMinWidth((int) maxNameWidth);
        holder.nameView.setText(orderItem.getItemName());
        holder.valueView.setText(CommonUtil.toDisplayText(orderItem.getItemValue()));
        // The lambdas capture the position at bind time, and that is what the listener receives.
        holder.rootView.setOnClickListener(v -> onItemClick(holder, position, v));
        holder.rootView.setOnLongClickListener(v -> onItemLongClick(position, v));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void appendItems(List<OrderItem> additionalItems) {
        if(null == additionalItems || additionalItems.isEmpty()) {
            return;
        }
        //刷新每项最大名称宽度
        for(OrderItem item: additionalItems) {
            maxNameWidth = Math.max(maxNameWidth, paint.measureText(item.getItemName()));
        }
        // An empty list gets a full refresh; otherwise only the new range is announced, e.g. 4
        // existing plus 3 added gives size 7 and an insert of 3 at position 4.
        if(this.items.isEmpty()) {
            this.items.addAll(additionalItems);
            this.notifyDataSetChanged();
        } else {
            this.items.addAll(additionalItems);
            this.notifyItemRangeInserted(this.items.size() - additionalItems.size(), additionalItems.size());
        }
    }

    public void refresh(List<OrderItem> items) {
        // The clear is announced only when there was something to remove; a null or empty new list
        // then leaves the adapter empty.
        if(!this.items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        this.appendItems(items);
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    private void onItemClick(OrderInfoViewHolder holder, int position, View view) {
        // Taps that CommonUtil.isFastClick flags on the row are dropped before reaching the
        // listener.
        if(CommonUtil.isFastClick(holder.rootView)) {
            return;
        }
        if(null != this.clickListener) {
            this.clickListener.onItem(position, 11, "");
        }
    }
    private boolean onItemLongClick(int position, View view) {
        if(null != this.clickListener) {
            this.clickListener.onItem(position, 12, "");
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    static class OrderInfoViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView nameView;
        private final TextView valueView;
        OrderInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(IdRes.tv_item_name);
            valueView = itemView.findViewById(IdRes.tv_item_value);
        }

        //设置底部间隔
        void setBottomPadding(int padding) {
            // setPaddingRelative also zeroes start, top and end padding, overwriting any padding
            // from the layout.
            rootView.setPaddingRelative(0, 0, 0, padding);
        }
    }
}
