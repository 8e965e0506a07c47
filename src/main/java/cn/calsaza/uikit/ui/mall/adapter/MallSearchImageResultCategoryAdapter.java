/*
 * Renders each string in items as one category chip, inflated from the list-category layout. The
 * holder keeps the name TextView, so binding only has to set its text.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Category chips above the image-search results. The page gives it no categories yet, so it shows
 * none.
 */
public class MallSearchImageResultCategoryAdapter extends RecyclerView.Adapter<MallSearchImageResultCategoryAdapter.ChipHolder> {
    private final Context context;
    /**
     * Chip labels in display order; the row count always equals the size of this list.
     */
    private final List<String> items = new ArrayList<>();

    public MallSearchImageResultCategoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ChipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChipHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_mall_list_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChipHolder holder, int position) {
        // position is always below getItemCount, so the get stays within 0 to size minus 1.
        holder.name.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ChipHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChipHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_mall_list_category_name);
        }
    }
}
