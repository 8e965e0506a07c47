/*
 * Shows a list of chosen industry categories by name, using a compact or a regular row layout
 * fixed at construction. refresh and addCategories fill the list, and removeCategory and
 * clearCategories shrink it; each sends the matching RecyclerView notification so the rows stay in
 * step with the list. A click on a row passes a fast-click filter and then goes to the listener
 * from setItemClickListener, carrying the index captured at bind time. getCategories returns the
 * live list itself, so changes made through it are not announced to the view.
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
import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import res.IdRes;
import res.LayoutIds;

public class RecruitSelectedIndustryCategoryAdapter extends RecyclerView.Adapter<RecruitSelectedIndustryCategoryAdapter.IndustryCategoryHolder> {

    private Context context;
    private List<RecruitIndustryCategoryResp> categories = new ArrayList<>();
    private IndexedDataListener<RecruitIndustryCategoryResp> clickListener;
    /**
     * Picks the layout for every row; only the constructor sets it.
     */
    private boolean useCompactLayout = false;

    public RecruitSelectedIndustryCategoryAdapter(Context context) {
        // Defaults to the regular row layout.
        this(context, false);
    }

    public RecruitSelectedIndustryCategoryAdapter(Context context, boolean useCompactLayout) {
        this.context = context;
        this.useCompactLayout = useCompactLayout;
    }

    // ################################## Click #########################################

    private void onItemClicked(IndustryCategoryHolder holder, int index, RecruitIndustryCategoryResp item, View v) {
        // Clicks that CommonUtil.isFastClick rejects for this row view are dropped.
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }
        // The field is read once, so the null check and the call use the same reference.
        IndexedDataListener<RecruitIndustryCategoryResp> clickListener = this.clickListener;
        if (null == clickListener) {
            return;
        }
        clickListener.onItem(index, 0, item);
    }

    // ################################## Provide #########################################

    /** 查询已选中的字段集合 */
    public List<RecruitIndustryCategoryResp> getCategories() {
        return categories;
    }

    public void removeCategory(RecruitIndustryCategoryResp category) {
        if (null == category) {
            return;
        }
        // Searches from the end for an entry whose id equals the argument's id, skipping null
        // entries, and removes at most one entry per call.
        for (int i = categories.size() - 1; i >= 0; i--) {
            RecruitIndustryCategoryResp item = categories.get(i);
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

    /** 清除已选中的字段集合 */
    public void clearCategories() {
        // Notifies only when something was actually removed.
        if (null != categories && !categories.isEmpty()) {
            categories.clear();
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(IndexedDataListener<RecruitIndustryCategoryResp> listener) {
        this.clickListener = listener;
    }

    public void refresh(List<RecruitIndustryCategoryResp> target) {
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
    public void addCategories(List<RecruitIndustryCategoryResp> newData) {
        if (null == newData || newData.isEmpty()) {
            return;
        }
        // Going from empty to filled uses a full notify; otherwise the new range is inserted after
        // the old end. For example, 2 existing entries plus 3 new ones gives an insert of 3 at
        // index 2.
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
        // Rows after the removed one shift down by one, and rebinding them refreshes the index
        // their click listeners captured. For example, removing index 1 of 4 makes the old rows 2
        // and 3 report 1 and 2.
        notifyItemRangeChanged(index, categories.size());
    }

    // ############################################ RecyclerView Adapter ###################################

    @Override
    public void onBindViewHolder(@NonNull IndustryCategoryHolder holder, int position) {
        // The position is taken from the holder, not from the parameter, and that index is used
        // both to look up the category and to report clicks.
        final int adapterPosition = holder.getAdapterPosition();
        final RecruitIndustryCategoryResp category = categories.get(adapterPosition);
        if (null == category) {
            return;
        }

        holder.nameView.setText(category.getName());
        holder.rootView.setOnClickListener(v -> RecruitSelectedIndustryCategoryAdapter.this.onItemClicked(holder, adapterPosition, category, v));
    }

    @NonNull
    @Override
    public IndustryCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, chosen by useCompactLayout.
        View view = LayoutInflater.from(this.context).inflate(useCompactLayout ? LayoutIds.itemSelectedCategoryCompact : LayoutIds.itemSelectedCategory, parent, false);
        return new IndustryCategoryHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    // #########################################################################

    static class IndustryCategoryHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView nameView;

        public IndustryCategoryHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.nameView = itemView.findViewById(IdRes.categoryName);
        }
    }
}
