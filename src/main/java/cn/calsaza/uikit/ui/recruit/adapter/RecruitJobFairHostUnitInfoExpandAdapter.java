/*
 * Shows a plain list of name and value text rows. RecruitJobFairHostUnitExpandAdapter fills it
 * through refresh with one host unit's contact rows, and addItems appends more rows to the same
 * list.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.ItemInfo;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairHostUnitInfoExpandBinding;

import java.util.ArrayList;
import java.util.List;

public class RecruitJobFairHostUnitInfoExpandAdapter extends RecyclerView.Adapter<RecruitJobFairHostUnitInfoExpandAdapter.InfoViewHolder> {
    private final List<ItemInfo> items = new ArrayList<>();
    private final Context context;

    public RecruitJobFairHostUnitInfoExpandAdapter(Context context) {
        this.context = context;
    }

    /**
     * The first batch into an empty list triggers notifyDataSetChanged, and later batches are
     * announced as a range. For example, with 4 rows held and 2 added, the insert starts at 6 - 2
     * = 4 with a count of 2.
     */
    public void addItems(List<ItemInfo> items) {
        if(items == null || items.isEmpty()) return;

        if(this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull InfoViewHolder holder, int position) {
        ItemInfo item = items.get(position);
        // A null entry returns without setting either text.
        if(item == null) return;

        holder.binding.nameText.setText(item.getName());
        holder.binding.valueText.setText(item.getValue());
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemRecruitJobFairHostUnitInfoExpandBinding binding = RecyclerItemRecruitJobFairHostUnitInfoExpandBinding.inflate(LayoutInflater.from(context), parent, false);
        return new InfoViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The list is cleared with a full notify before appending, so the rows end up equal to the
     * given list. Null or empty input leaves it empty.
     */
    public void refresh(List<ItemInfo> items){
        if(!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        addItems(items);
    }

    /**
     * Keeps the generated binding so bind can reach nameText and valueText directly.
     */
    static class InfoViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemRecruitJobFairHostUnitInfoExpandBinding binding;

        public InfoViewHolder(RecyclerItemRecruitJobFairHostUnitInfoExpandBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
