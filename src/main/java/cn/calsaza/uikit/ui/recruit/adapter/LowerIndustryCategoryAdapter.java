/*
 * Shows the categories given to refresh as tappable name rows. Each row is drawn in bold, in the
 * highlight colour and with a check mark while its own select flag is set. The picked state lives
 * on the category objects themselves: updateSelection changes those objects and redraws only the
 * matching rows, while refresh and clearSelection redraw every row from whatever flags the objects
 * carry. A tap reaches the listener with the row position as the first index and 0 as the second.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;
import net.daldedex.portal.R;

/**
 * Second column of the expected-industry picker: the categories under one first-level category,
 * each marked while picked.
 */
public class LowerIndustryCategoryAdapter extends RecyclerView.Adapter<LowerIndustryCategoryAdapter.CategoryHolder> {
    /**
     * Used only to get a LayoutInflater when a new row is created.
     */
    private final Context context;
    /**
     * Refilled on each refresh, so later changes to the caller's list do not reach the adapter.
     * The elements are still the caller's own objects, so setSelect on them is seen by anyone else
     * holding those objects.
     */
    private final List<RecruitIndustryCategoryResp> categories = new ArrayList<>();
    private IndexedDataListener<RecruitIndustryCategoryResp> listener;
    private RecruitIndustryCategoryResp parentCategory;

    public LowerIndustryCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickCategoryListener(IndexedDataListener<RecruitIndustryCategoryResp> listener) {
        this.listener = listener;
    }

    public void setParentCategory(RecruitIndustryCategoryResp parentCategory) {
        this.parentCategory = parentCategory;
    }

    /**
     * A null list empties the adapter rather than failing.
     */
    public void refresh(List<RecruitIndustryCategoryResp> list) {
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Forgets the parent whose categories were shown; the picked marks live on the categories.
     */
    public void clearSelection() {
        parentCategory = null;
        notifyDataSetChanged();
    }

    /**
     * Matches rows by id rather than by reference, so a category object taken from another list
     * still finds its row. Every row with that id is updated. A null category, a null id or no
     * match changes nothing. Example: with rows whose ids are A, B, A, a call for A with true sets
     * the flag on rows 0 and 2 and redraws only those two rows.
     */
    public void updateSelection(RecruitIndustryCategoryResp category, boolean selected) {
        if (category == null || category.getId() == null) {
            return;
        }
        for (int i = 0; i < categories.size(); i++) {
            RecruitIndustryCategoryResp item = categories.get(i);
            if (item != null && category.getId().equals(item.getId())) {
                item.setSelect(selected);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_recruit_name, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        RecruitIndustryCategoryResp item = categories.get(position);
        if (item == null) {
            return;
        }
        holder.nameText.setText(item.getName());
        // Colour, weight and mark all follow the same flag, so one rebind is enough to show a
        // change.
        holder.nameText.setTextColor(Color.parseColor(item.isSelect() ? "#256CFA" : "#333333"));
        holder.nameText.setTypeface(item.isSelect() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.markText.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
        holder.markText.setText("\u2713");
        // The item is captured when the row is bound, but the position is read when the row is
        // tapped. Taps that CommonUtil.isFastClick rejects, and taps made while no listener is
        // set, are dropped.
        holder.itemView.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(holder.itemView) || listener == null) {
                return;
            }
            listener.onItem(holder.getAdapterPosition(), 0, item);
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Both views come from the shared name-row layout. The mark view carries the check mark.
     */
    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView markText;

        CategoryHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.recruitItemName);
            markText = itemView.findViewById(R.id.recruitItemMark);
        }
    }
}
