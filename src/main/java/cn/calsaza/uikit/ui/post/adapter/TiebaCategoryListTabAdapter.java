/*
 * Keeps a list of categories as horizontal tabs and tracks which index is highlighted. refresh
 * swaps in a new list and resets the highlight to 0. Each bind styles its row by comparing the
 * row's position with selectedPosition. A tap first moves the highlight through
 * setSelectedPosition and then calls the listener, and a highlight change redraws only the two
 * affected rows.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaCategoryListTabBinding;

import app.listener.IndexedDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal category tabs of a forum category page. One tab is selected at a time; a tap
 * selects it and reports its position and category with action 0.
 */
public class TiebaCategoryListTabAdapter extends RecyclerView.Adapter<TiebaCategoryListTabAdapter.TabHolder> {

    private final Context context;
    private final List<CategoryResp> categories = new ArrayList<>();
    private IndexedDataListener<CategoryResp> clickListener;
    /**
     * Index of the highlighted tab. refresh sets it back to 0 even when the new list is empty, and
     * in that case no row is bound, so nothing matches it.
     */
    private int selectedPosition = 0;

    public TiebaCategoryListTabAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabHolder(RecyclerItemTiebaCategoryListTabBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        CategoryResp category = categories.get(position);
        // A null entry gets an empty label rather than a call to getTypeName on null.
        holder.binding.tvTab.setText(category == null ? "" : category.getTypeName());
        holder.setSelected(position == selectedPosition);
        holder.binding.tvTab.setOnClickListener(v -> {
            // A tap that CommonUtil.isFastClick rejects is dropped entirely: the highlight does
            // not move and no callback runs.
            if (CommonUtil.isFastClick(holder.binding.tvTab)) {
                return;
            }
            // The position is read at tap time rather than captured at bind time, because rows can
            // shift after binding; a negative value means the row has no current position and the
            // tap is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }
            // The highlight moves before the listener runs, so the listener already sees the new
            // selection; tapping the tab that is already highlighted changes nothing here but
            // still reaches the listener.
            setSelectedPosition(adapterPosition);
            if (clickListener != null) {
                clickListener.onItem(adapterPosition, 0, categories.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Replaces the tabs and selects the first one.
     */
    public void refresh(List<CategoryResp> list) {
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Moves the selection; a position outside the tabs is ignored.
     */
    public void setSelectedPosition(int position) {
        if (position < 0 || position >= categories.size() || position == selectedPosition) {
            return;
        }
        // Example: with tab 2 highlighted and a tap on tab 5, old is 2, and only rows 2 and 5 are
        // rebound, with row 2 going plain and row 5 bold.
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public void setOnClickItemListener(IndexedDataListener<CategoryResp> listener) {
        this.clickListener = listener;
    }

    static class TabHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemTiebaCategoryListTabBinding binding;

        TabHolder(@NonNull RecyclerItemTiebaCategoryListTabBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Selected: 15sp bold dark text; otherwise 14sp regular grey text.
         */
        void setSelected(boolean selected) {
            binding.tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 15 : 14);
            binding.tvTab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            binding.tvTab.setTextColor(Color.parseColor(selected ? "#FF131626" : "#FF616266"));
        }
    }
}
