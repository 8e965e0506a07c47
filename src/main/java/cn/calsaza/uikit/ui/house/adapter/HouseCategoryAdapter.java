/*
 * Shows category names in a RecyclerView and reports the tapped category's link. refresh copies
 * the categories in, and onBindViewHolder writes each name and installs a click handler.
 * onItemClick passes only the link to the CategoryClickListener set through setClickListener.
 * There are no configurable captions, so nothing needs rebinding apart from refresh.
 */
package cn.calsaza.uikit.ui.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.HouseCategory;

import res.IdRes;
import app.res2.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

/**
 * description:栏目
 */
public class HouseCategoryAdapter extends RecyclerView.Adapter<HouseCategoryAdapter.HouseCategoryHolder> {

    private final Context context;
    /**
     * Adapter-owned copy of the categories; only refresh changes it.
     */
    private final List<HouseCategory> items = new ArrayList<>();
    /**
     * May stay null; taps then do nothing.
     */
    private HouseCategoryAdapter.CategoryClickListener clickListener;

    public HouseCategoryAdapter(Context context) {
        // Keeps the application context, which is later used to inflate rows.
        this.context = context.getApplicationContext();
    }

    private void onItemClick(HouseCategoryAdapter.HouseCategoryHolder viewHolder, final HouseCategory item, View clickItem) {
        // Drops the tap when CommonUtil.isFastClick reports true for the row view.
        if (CommonUtil.isFastClick(viewHolder.root))
            return;

        if (clickListener != null) {
            // Only the link is passed on; the row position is not reported.
            clickListener.onLinkClick(item.getLink());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HouseCategoryAdapter.HouseCategoryHolder holder, int position) {
        HouseCategory item = items.get(position);
        // A null category leaves the row's name and click handler from its previous bind.
        if (null == item)
            return;

        holder.categoryName.setText(item.getCategory());

        // Replaced on each bind so the handler refers to the category now shown.
        holder.root.setOnClickListener((view) -> onItemClick(holder, item, view));
    }

    @NonNull
    @Override
    public HouseCategoryAdapter.HouseCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here; RecyclerView adds the row to the parent.
        final View root = LayoutInflater.from(context).inflate(LayoutRes2.item_house_category, parent, false);

        return new HouseCategoryHolder(root);
    }

    public void setClickListener(CategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears then copies, so order and duplicates follow the given list and its later changes are
     * not seen.
     */
    public void refresh(final List<HouseCategory> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Caches the name view once per inflated row.
     */
    static class HouseCategoryHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final TextView categoryName;


        HouseCategoryHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.categoryName = itemView.findViewById(IdRes.category_name);
        }
    }

    /**
     * Receives the link of a tapped category.
     */
    public interface CategoryClickListener {
        /**
         * 跳转页面
         */
        void onLinkClick(String link);

    }

}
