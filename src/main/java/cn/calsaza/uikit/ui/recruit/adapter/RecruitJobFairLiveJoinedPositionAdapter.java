/*
 * Feeds a RecyclerView with job positions, each row showing a name and a bracketed count. Data
 * enters only through refresh, which empties the list and then calls appendPositions, or through
 * appendPositions itself, which adds to the shared positions list and chooses which change
 * notification to send. onCreateViewHolder inflates one row binding per holder, and
 * onBindViewHolder fills that row from the entry at the same index.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairLiveJoinedPositionBinding;

import java.util.ArrayList;
import java.util.List;

public class RecruitJobFairLiveJoinedPositionAdapter extends RecyclerView.Adapter<RecruitJobFairLiveJoinedPositionAdapter.LiveJoinedPositionHolder> {

    /**
     * Keeps the inflated row binding so that onBindViewHolder can reach both text views directly.
     */
    static class LiveJoinedPositionHolder extends RecyclerView.ViewHolder {
        private RecyclerItemRecruitJobFairLiveJoinedPositionBinding binding;

        LiveJoinedPositionHolder(RecyclerItemRecruitJobFairLiveJoinedPositionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Context context;
    private final List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> positions = new ArrayList<>();

    public RecruitJobFairLiveJoinedPositionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is ignored and sends no notification. If the list was empty, a full
     * data-set change is sent. Otherwise only the new tail is announced: for example, 5 existing
     * rows plus 3 appended gives notifyItemRangeInserted(5, 3).
     */
    public void appendPositions(List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> appendPositions) {
        if (null == appendPositions || appendPositions.isEmpty()) return;
        if (positions.isEmpty()) {
            positions.addAll(appendPositions);
            notifyDataSetChanged();
        } else {
            positions.addAll(appendPositions);
            notifyItemRangeInserted(positions.size() - appendPositions.size(), appendPositions.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LiveJoinedPositionHolder holder, int position) {
        RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition pos = positions.get(position);
        // A null entry or one without a name shows an empty row.
        if (null == pos || TextUtils.isEmpty(pos.getName())) {
            holder.binding.tvPositionName.setText("");
            holder.binding.tvPositionCount.setText("");
            return;
        }
        holder.binding.tvPositionName.setText(pos.getName());
        // The count is wrapped in brackets after the name, so a count of 12 is shown as "(12)".
        holder.binding.tvPositionCount.setText("(" + pos.getCount() + ")");
    }

    @NonNull
    @Override
    public LiveJoinedPositionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveJoinedPositionHolder(RecyclerItemRecruitJobFairLiveJoinedPositionBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    public void refresh(List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> newPositions) {
        // The clear is announced before appending so the old rows are dropped. If the new list is
        // null or empty, the adapter then stays empty with nothing more sent.
        if (!positions.isEmpty()) {
            positions.clear();
            notifyDataSetChanged();
        }
        appendPositions(newPositions);
    }
}
