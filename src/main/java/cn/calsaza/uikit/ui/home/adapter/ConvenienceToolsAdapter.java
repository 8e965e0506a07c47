/*
 * Shows tool entries in a RecyclerView, each a name and an icon loaded with all corners rounded
 * through ImageLoader. refresh replaces the whole tools list and redraws it. A tap that passes the
 * fast-click check tells the listener only the tapped position, so the receiver must map it back
 * to its own copy of the list.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.ConvenienceTool;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;

public class ConvenienceToolsAdapter extends RecyclerView.Adapter<ConvenienceToolsAdapter.ToolViewHolder> {
    /**
     * Left as a raw type because the only call passes null as the data argument.
     */
    private IndexedDataListener listener;
    private final Context context;
    private final List<ConvenienceTool> tools = new ArrayList<>();

    public ConvenienceToolsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.Z1, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder holder, int position) {
        ConvenienceTool item = tools.get(position);
        // Null entries still count in getItemCount and take a slot, but they get no text, image or
        // click listener.
        if (item == null) {
            return;
        }
        holder.nameView.setText(item.getToolName());
        // The icon source is item.getToolResId(), and CornerType.ALL rounds every corner. The
        // other arguments are the same literals for every row.
        ImageLoader.loadRoundedImage(
                context,
                item.getToolResId(),
                0.0F,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                DrawableRes2.x2,
                holder.iconView
        );
        // The lambda captures the bound position. refresh calls notifyDataSetChanged, which
        // rebinds rows and replaces it.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, position, v));
    }

    private void onItemClicked(ToolViewHolder holder, int position, View view) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (listener != null) {
            // Only the position carries information; the other two arguments are always 0 and
            // null.
            listener.onItem(position, 0, null);
        }
    }

    public void setOnClickItemListener(IndexedDataListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public void refresh(List<ConvenienceTool> data) {
        // data must be non-null because addAll throws on null. The full reset redraws every row at
        // once.
        tools.clear();
        tools.addAll(data);
        notifyDataSetChanged();
    }

    static class ToolViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView nameView;
        private final ImageView iconView;

        ToolViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(IdRes.Gk);
            iconView = itemView.findViewById(IdRes.m4);
        }
    }
}
