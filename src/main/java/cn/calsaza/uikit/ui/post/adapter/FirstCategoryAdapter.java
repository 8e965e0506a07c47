/*
 * Shows a list of top-level post categories, where each row has a title, an expand arrow and a
 * nested two-row horizontal grid of its lower categories run by its own SecondCategoryAdapter. The
 * expanded state lives in each PostCategory's select flag. A row click flips the flag and asks the
 * adapter to rebind that row, and binding turns the flag into the arrow image and the grid's
 * visibility. A selection inside any nested grid goes up through dispatchCategoryClick to the one
 * outside listener. Data enters only through refresh, which replaces the whole list.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.res2.DrawableRes2;
import res.LayoutIds;
import app.res3.ViewIds;

import cn.calsaza.uikit.ui.post.model.PostCategory;

import java.util.ArrayList;
import java.util.List;

public class FirstCategoryAdapter extends RecyclerView.Adapter<FirstCategoryAdapter.CategoryViewHolder> {

    /**
     * This is an inner (non-static) class so that its constructor can hand the outer adapter's
     * application context to the nested adapter.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final TextView titleView;

        private final ImageView iconView;

        private final RecyclerView subCategoryList;

        private final SecondCategoryAdapter subCategoryAdapter;

        CategoryViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = itemView.findViewById(ViewIds.categoryName);
            iconView = itemView.findViewById(ViewIds.categoryArrow);
            subCategoryList = itemView.findViewById(ViewIds.subCategoryList);
            // Span count 2 with HORIZONTAL orientation lays the lower categories out in two rows
            // that scroll sideways.
            subCategoryList.setLayoutManager(
                    new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
            // Each holder owns one nested adapter for its whole life; binding only swaps that
            // adapter's data, so recycled rows reuse it.
            subCategoryAdapter = new SecondCategoryAdapter(context);
            subCategoryList.setAdapter(subCategoryAdapter);
        }
    }

    private final List<PostCategory> categories = new ArrayList<>();

    private final Context context;

    private OnCategoryClickListener listener;

    public FirstCategoryAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(
                LayoutIds.itemFirstCategory, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        final PostCategory category = this.categories.get(position);
        holder.titleView.setText(category.getCategoryName());
        // Both branches set the icon and the visibility because holders are recycled and would
        // otherwise keep the previous row's state.
        if (category.isSelect()) {
            holder.iconView.setImageResource(DrawableRes2.arrowExpanded);
            holder.subCategoryList.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setImageResource(DrawableRes2.arrowCollapsed);
            holder.subCategoryList.setVisibility(View.GONE);
        }
        // The lower category list must not be null, because the nested refresh passes it to
        // ArrayList.addAll.
        holder.subCategoryAdapter.refresh(category.getLowerCategoryList());
        // The listener is set again on every bind so that the lambda captures the category now
        // shown in this recycled holder.
        holder.rootView.setOnClickListener(view -> toggleSelection(category, holder, view));
        holder.subCategoryAdapter.setOnCategorySelectListener(this::dispatchCategoryClick);
    }

    private void toggleSelection(PostCategory category, CategoryViewHolder holder, View view) {
        if (category.isSelect()) {
            category.setSelect(false);
            // Rebinding the row instead of changing views here keeps onBindViewHolder as the one
            // place that maps the flag to the arrow and the visibility.
            notifyItemChanged(holder.getAdapterPosition());
        } else {
            category.setSelect(true);
            notifyItemChanged(holder.getAdapterPosition());
        }
    }

    private void dispatchCategoryClick(PostCategory category) {
        if (this.listener != null) {
            this.listener.onCategoryClicked(category);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen until the next refresh; a null argument throws.
     */
    public void refresh(List<PostCategory> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    public interface OnCategoryClickListener {

        void onCategoryClicked(PostCategory category);

    }

}
