/*
 * Shows a list of MallLowerCategoryResp entries as rows, each with a rounded icon and a name, and
 * reports taps to a registered IndexedDataListener. Callers fill the list with refresh, which
 * empties it first, or with addCategories, which appends; both end in the notify logic of
 * addCategories. onBindViewHolder wires each row to handleItemClick, which drops rapid repeat taps
 * through CommonUtil.isFastClick and then passes the listener the row position, a fixed 0 and the
 * category itself.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.ViewIds;
import res.LayoutIds;

import app.util.ImageLoader;

public class MallGroupCategoryAdapter extends RecyclerView.Adapter<MallGroupCategoryAdapter.CategoryViewHolder> {

    private Context context;
    /**
     * Backing list owned by the adapter. Only addCategories and refresh change it, and
     * getItemCount returns its size directly, so an empty list shows no rows at all.
     */
    private final List<MallLowerCategoryResp> categories = new ArrayList<>();
    private IndexedDataListener<MallLowerCategoryResp> clickListener;

    public MallGroupCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * The body is empty, so a text config has no effect on this adapter.
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
    }

    private void handleItemClick(
            CategoryViewHolder holder,
            int position,
            MallLowerCategoryResp commodity,
            View v
    ) {
        if (CommonUtil.isFastClick(holder.rootView)) return;
        if (clickListener != null) {
            clickListener.onItem(
                    position,
                    0,
                    commodity
            );
        }
    }

    public void addCategories(List<MallLowerCategoryResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The first batch into an empty list takes a full notifyDataSetChanged. Later batches
        // notify only the appended range: with 4 rows and 3 new ones the size becomes 7, and
        // notifyItemRangeInserted(4, 3) is sent.
        if (categories.isEmpty()) {
            categories.addAll(items);
            notifyDataSetChanged();
            return;
        }
        categories.addAll(items);
        notifyItemRangeInserted(categories.size() - items.size(), items.size());
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        MallLowerCategoryResp item = categories.get(position);
        // A null entry is skipped without binding any views.
        if (item == null) {
            return;
        }
        // The icon is loaded at 70 by 70 with a 5.0 radius on all corners, and
        // DrawableIds.default_image is the fallback drawable.
        ImageLoader.loadRoundedImage(context, item.getIconUrl(), 70, 70, 5.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.default_image, holder.icon);
        holder.nameText.setText(item.getName());
        holder.rootView.setOnClickListener(v -> handleItemClick(
                holder,
                position,
                item,
                v
        ));
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_mall_group_category, parent, false);
        return new CategoryViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setOnClickItemListener(IndexedDataListener<MallLowerCategoryResp> listener) {
        clickListener = listener;
    }

    public void refresh(List<MallLowerCategoryResp> items) {
        // Clearing and notifying first means addCategories always finds an empty list and takes
        // its full-refresh path. A null or empty argument leaves the adapter with no rows.
        if (!categories.isEmpty()) {
            categories.clear();
            notifyDataSetChanged();
        }
        addCategories(
                items
        );
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView icon;
        private final TextView nameText;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            icon = itemView.findViewById(ViewIds.iv_cover);
            nameText = itemView.findViewById(ViewIds.tv_category_name);
        }
    }
}
