/*
 * Shows name and value count rows, each carrying its own divider view that is hidden on the last
 * row. addItems appends to the items list and refresh replaces its contents.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.ItemInfo;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetBasicInfoCountBinding;

import java.util.ArrayList;
import java.util.List;

public class RecruitJobFairInternetBasicInfoCountAdapter extends RecyclerView.Adapter<RecruitJobFairInternetBasicInfoCountAdapter.CountViewHolder> {
    private final List<ItemInfo> items = new ArrayList<>();
    private final Context context;

    public RecruitJobFairInternetBasicInfoCountAdapter(Context context) {
        this.context = context;
    }

    /**
     * The first batch into an empty list triggers notifyDataSetChanged. Later batches are inserted
     * as a range that starts at the old size, so 3 items held plus 2 added inserts at 3 with a
     * count of 2.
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
    public void onBindViewHolder(@NonNull CountViewHolder holder, int position) {
        // Divider visibility is set before the null check, so even a null entry gets the right
        // divider. Only the last position hides it; with 3 items, that is position 2.
        holder.binding.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);

        ItemInfo itemInfo = items.get(position);
        // A null entry keeps its divider setting but gets no text.
        if(itemInfo == null) return;

        holder.binding.nameText.setText(itemInfo.getName());
        holder.binding.valueText.setText(itemInfo.getValue());
    }

    @NonNull
    @Override
    public CountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemRecruitJobFairInternetBasicInfoCountBinding binding = RecyclerItemRecruitJobFairInternetBasicInfoCountBinding.inflate(LayoutInflater.from(context), parent, false);
        return new CountViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The clear is announced before addItems runs, so null or empty input leaves the adapter
     * empty.
     */
    public void refresh(List<ItemInfo> items) {
        if(!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        addItems(items);
    }

    /**
     * Keeps the generated binding so bind can reach divider, nameText and valueText directly.
     */
    static class CountViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemRecruitJobFairInternetBasicInfoCountBinding binding;

        public CountViewHolder(RecyclerItemRecruitJobFairInternetBasicInfoCountBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
