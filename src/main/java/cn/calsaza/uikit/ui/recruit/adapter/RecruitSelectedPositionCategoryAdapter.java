/*
 * Shows a list of chosen position categories by name in a single row layout. refresh and
 * addCategories fill the list, and removeCategory shrinks it, each sending the matching
 * RecyclerView notification. A click on a row passes a fast-click filter and reaches the listener
 * from setItemClickListener with the index captured at bind time. getCategories returns the live
 * list, so edits made through it skip those notifications.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import res.IdRes;
import res.LayoutIds;

public class RecruitSelectedPositionCategoryAdapter extends RecyclerView.Adapter<RecruitSelectedPositionCategoryAdapter.PositionCategoryHolder> {

    private Context context;
    private List<PositionCategoryResp> categories = new ArrayList<>();
    private IndexedDataListener<PositionCategoryResp> clickListener;

    public RecruitSelectedPositionCategoryAdapter(Context context) {
        this.context = context;
    }

    // ################################## Click #########################################

    private void onItemClicked(PositionCategoryHolder holder, int index, PositionCategoryResp item, View v) {
        // Clicks that CommonUtil.isFastClick rejects for this row view are dropped.
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }
        // The field is read once, so the null check and the call use the same reference.
        IndexedDataListener<PositionCategoryResp> clickListener = this.clickListener;
        if (null == clickListener) {
            return;
        }
        clickListener.onItem(index, 0, item);
    }

    // ################################## Provide #########################################

    /** 查询已选中的字段集合 */
    public List<PositionCategoryResp> getCategories() {
        return categories;
    }

    public void removeCategory(PositionCategoryResp category) {
        if (null == category) {
            return;
        }
        // Searches from the end for an entry whose id equals the argument's id, skipping null
        // entries, and removes at most one entry per call.
        for (int i = categories.size() - 1; i >= 0; i--) {
            PositionCategoryResp item = categories.get(i);
            if (null == item) {
                continue;
            }
            if (category.getId().equals(item.getId())) {
                // 找到它
                removeAt(categories.indexOf(item));
                return;
            }
        }
    }

    public void setItemClickListener(IndexedDataListener<PositionCategoryResp> listener) {
        this.clickListener = listener;
    }

    public void refresh(List<PositionCategoryResp> target) {
        // Clears with a full notify; addCategories then ignores a null or empty list, which leaves
        // the adapter empty.
        if (!categories.isEmpty()) {
            categories.clear();
            notifyDataSetChanged();
        }
        addCategories(target);
    }

    // #################################### utils ###################################

    /** 添加列表 */
    public void addCategories(List<PositionCategoryResp> newData) {
        if (null == newData || newData.isEmpty()) {
            return;
        }
        // Going from empty to filled uses a full notify; otherwise the new range is inserted after
        // the old end. For example, 5 existing entries plus 2 new ones gives an insert of 2 at
        // index 5.
        if (categories.isEmpty()) {
            categories.addAll(newData);
            notifyDataSetChanged();
        } else {
            categories.addAll(newData);
            notifyItemRangeInserted(categories.size() - newData.size(), newData.size());
        }
    }

    /** 删除数据 */
    private void removeAt(int index) {
        // Out-of-range indices, including -1 from indexOf, are ignored.
        if (index < 0 || index >= categories.size()) {
            return;
        }
        categories.remove(index);
        notifyItemRemoved(index);
        // Rows after the removed one shift down, and rebinding them updates the index their click
        // listeners captured. For example, removing index 0 of 3 makes the old rows 1 and 2 report
        // 0 and 1.
        notifyItemRangeChanged(index, categories.size());
    }

    // ############################################ RecyclerView Adapter ###################################

    @Override
    public void onBindViewHolder(@NonNull PositionCategoryHolder holder, int position) {
        // The position is taken from the holder, and that index is used both to look up the
        // category and to report clicks.
        final int adapterPosition = holder.getAdapterPosition();
        final PositionCategoryResp category = categories.get(adapterPosition);
        if (null == category) {
            return;
        }

        holder.nameView.setText(category.getName());
        holder.rootView.setOnClickListener(v -> RecruitSelectedPositionCategoryAdapter.this.onItemClicked(holder, adapterPosition, category, v));
    }

    @NonNull
    @Override
    public PositionCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(LayoutIds.itemSelectedCategory, parent, false);
        return new PositionCategoryHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    // #########################################################################

    static class PositionCategoryHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView nameView;

        public PositionCategoryHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.nameView = itemView.findViewById(IdRes.categoryName);
        }
    }
}
