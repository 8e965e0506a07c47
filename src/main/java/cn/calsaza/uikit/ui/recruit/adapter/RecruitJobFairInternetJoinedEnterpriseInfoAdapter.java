/*
 * Shows a short list of text entries in one row, with a divider after every entry but the last.
 * refresh clears the list and then calls appendItems, which copies the new entries in. The
 * enterprise adapter calls refresh on every bind with scale, nature and industry.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络招聘会参与企业信息
 */
public class RecruitJobFairInternetJoinedEnterpriseInfoAdapter
        extends RecyclerView.Adapter<RecruitJobFairInternetJoinedEnterpriseInfoAdapter.InfoViewHolder> {

    private final Context context;
    /**
     * Owned copy of the entries; the lists callers pass in are copied by addAll and never kept.
     */
    private final List<String> items = new ArrayList<>();

    public RecruitJobFairInternetJoinedEnterpriseInfoAdapter(Context context) {
        this.context = context;
    }

    public void appendItems(List<String> items) {
        if (null == items || items.isEmpty()) {
            return;
        }
        // The first fill sends a full change, and later appends report only the new range.
        // Example: 3 entries plus 2 give 2 inserted at position 3.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull InfoViewHolder holder, int position) {
        // The last row is judged against the current size: with 3 entries, rows 0 and 1 show the
        // divider and row 2 hides it.
        holder.binding.vDivider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        String item = items.get(position);
        // Null or empty entries still take a row and its divider, with an empty text.
        if (TextUtils.isEmpty(item)) {
            holder.binding.tvInfo.setText(null);
            return;
        }
        holder.binding.tvInfo.setText(item);
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding binding =
                RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding.inflate(
                        LayoutInflater.from(context), parent, false);
        return new InfoViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh(List<String> items) {
        // The clear is announced first, so a null or empty new list leaves the row empty instead
        // of showing old entries.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding binding;

        public InfoViewHolder(RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
