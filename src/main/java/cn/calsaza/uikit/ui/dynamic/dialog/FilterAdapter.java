/*
 * Lists video filters in a RecyclerView and tracks one selected entry. refresh replaces the list,
 * and onBindViewHolder draws each filter's icon and name plus a check mark driven by that item's
 * own select flag. A row tap moves the selection through setSelectedPosition, then reports the
 * item to the IndexedDataListener. selectedPosition remembers whose flag was last set, so each
 * change rebinds only the old and new rows.
 */
package cn.calsaza.uikit.ui.dynamic.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.VideoFilter;

import java.util.ArrayList;
import java.util.List;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;
import util.DrawableUtil;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private final Context context;
    private final List<VideoFilter> items = new ArrayList<>();
    private IndexedDataListener<VideoFilter> listener;
    /**
     * Starts at 0, so the first item is treated as selected until another is chosen; refresh does
     * not change it.
     */
    private int selectedPosition = 0;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        final VideoFilter data = items.get(position);
        // A null entry returns before binding, so the holder keeps whatever it showed before.
        if (data == null) {
            return;
        }
        ImageLoader.loadRoundedImage(context, DrawableUtil.getDrawable(context, data.getFilterDrawableRes()), 56.0F, 56.0F, 20, DrawableRes2.ic_filter_placeholder, holder.iconView);
        holder.nameView.setText(data.getFilterName());
        if (data.isFilterSelect()) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        // The position and item are captured when the row is bound and are passed on when it is
        // tapped.
        holder.rootView.setOnClickListener(v -> onItemClick(position, data, v));
    }

    private void onItemClick(int position, VideoFilter item, View view) {
        setSelectedPosition(position);
        if (listener != null) {
            // Called on every tap, including a tap on the row that is already selected; the middle
            // argument is always 0 here.
            listener.onItem(position, 0, item);
        }
    }

    /**
     * Example: with row 0 selected, choosing row 2 clears row 0's flag and rebinds it, sets row
     * 2's flag and rebinds it, then stores 2. Choosing the current row returns at once.
     */
    void setSelectedPosition(int position) {
        if (position == selectedPosition) {
            return;
        }
        items.get(selectedPosition).setFilterSelect(false);
        notifyItemChanged(selectedPosition);
        items.get(position).setFilterSelect(true);
        notifyItemChanged(position);
        selectedPosition = position;
    }

    @Override
    @NonNull
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(LayoutRes2.item_video_filter, parent, false);
        return new FilterViewHolder(view);
    }

    public void setOnItemClickListener(IndexedDataListener<VideoFilter> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh(List<VideoFilter> items) {
        this.items.clear();
        // Copies the entries into the adapter's own list, so adding to or removing from the
        // caller's list later has no effect until refresh runs again.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView iconView;
        private final TextView nameView;
        private final ImageView checkView;

        FilterViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(IdRes.iv_filter_icon);
            nameView = itemView.findViewById(IdRes.tv_filter_name);
            checkView = itemView.findViewById(IdRes.iv_filter_selected);
        }
    }

}
