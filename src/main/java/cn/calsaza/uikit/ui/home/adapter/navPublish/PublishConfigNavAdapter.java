/*
 * Binds a list of function entries to RecyclerView rows that each show a loaded icon and a name,
 * one row per list entry with no header. Entries that are null, or whose isShowFunc is false,
 * still take a row but are bound blank and cannot be clicked. Data arrives through refresh, which
 * replaces the list, or appendItems, which adds to it. A tap passes the row position and the entry
 * itself to the registered listener.
 */
package cn.calsaza.uikit.ui.home.adapter.navPublish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;

public class PublishConfigNavAdapter extends RecyclerView.Adapter<PublishConfigNavAdapter.NavViewHolder> {

    private List<FuncResp> items = new ArrayList<>();
    private Context context;
    public IndexedDataListener<FuncResp> onClickItemListener;

    public PublishConfigNavAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public NavViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_publish_config_nav, viewGroup, false);
        return new NavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NavViewHolder holder, int position) {
        final FuncResp resp = items.get(position);
        // Hidden entries are blanked rather than skipped. Each view is reset so that a recycled
        // holder shows nothing left over from an earlier entry.
        if (resp == null || !resp.isShowFunc()) {
            holder.iconView.setImageDrawable(null);
            holder.nameText.setText(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        ImageLoader.loadRoundedImage(context, resp.getIconUrl(), 50, 50, 0.0f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.ic_placeholder, holder.iconView);
        holder.nameText.setText(resp.getName());
        // position is captured at bind time, so the listener receives the index this entry had
        // when it was bound.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, resp, v));
    }

    private void onItemClick(NavViewHolder holder, int position, FuncResp resp, View v) {
        // A tap returns without notifying when CommonUtil.isFastClick reports true for this row's
        // view.
        if (CommonUtil.isFastClick(holder.itemView)) return;
        if (onClickItemListener != null) {
            onClickItemListener.onItem(position, 0, resp);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    static class NavViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView nameText;
        private final ImageView iconView;

        NavViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.nameText = itemView.findViewById(IdRes.tv_name);
            this.iconView = itemView.findViewById(IdRes.iv_icon);
        }
    }

    public void refresh(List<FuncResp> items) {
        // Clearing first makes appendItems see an empty list and send a full change notification.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    public void appendItems(List<FuncResp> items) {
        if (items == null || items.isEmpty()) return;
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            // The inserted range begins at the old size: with 4 entries and 3 appended, size
            // becomes 7 and positions 4 to 6 are announced.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void setOnClickItemListener(IndexedDataListener<FuncResp> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }
}
