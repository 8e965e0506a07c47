/*
 * Builds the right-hand pane of a two-pane category screen. Each row is a section with a title, an
 * optional ad image and a nested three-column grid of that section's child categories. refresh
 * replaces the section list, setAd controls the image on row 0, and each bind creates a fresh
 * inner LowerAdapter that holds the section index. LowerAdapter is an inner class, so it reads the
 * outer context and the current clickListener; a tap in any grid reaches the single listener set
 * through setOnSubCategoryClickListener, tagged with the section and cell indexes.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Right side of the mall category page: one section per first-level category, holding its name
 * and a grid of its second-level categories. Section i matches first-level category i; the ad
 * sits at the top of the first section.
 */
public class MallFirstCategoryContentAdapter extends RecyclerView.Adapter<MallFirstCategoryContentAdapter.SectionHolder> {
    private final Context context;
    private final List<MallLowerCategoryResp> sections = new ArrayList<>();
    private IndexedDataListener<MallLowerCategoryResp> clickListener;
    /**
     * Read at bind time; only row 0 can show it.
     */
    private ImageAdResp ad;

    public MallFirstCategoryContentAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<MallLowerCategoryResp> categories) {
        sections.clear();
        if (categories != null) {
            sections.addAll(categories);
        }
        notifyDataSetChanged();
    }

    /**
     * A null ad hides the ad slot.
     */
    public void setAd(ImageAdResp ad) {
        this.ad = ad;
        notifyDataSetChanged();
    }

    /**
     * The names come from the categories, so the site config changes nothing here.
     */
    public void setTextConfig(TextSiteConfigResp config) {
        notifyDataSetChanged();
    }

    /**
     * Reports the section index, the index inside the section and the second-level category.
     */
    public void setOnSubCategoryClickListener(IndexedDataListener<MallLowerCategoryResp> listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_mall_category_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        MallLowerCategoryResp section = sections.get(position);
        // Visibility is set on every bind, not only when the ad is shown, because holders are
        // recycled. A holder that drew section 0 with the ad and is then reused for section 4 must
        // hide the image again.
        boolean showAd = position == 0 && ad != null;
        holder.ad.setVisibility(showAd ? View.VISIBLE : View.GONE);
        if (showAd) {
            ImageLoader.loadImage(context, holder.ad, ad.getImgUrl());
        }
        holder.name.setText(section == null ? "" : section.getName());
        // A null section or a null child list gives an empty grid, since LowerAdapter copies
        // nothing from null.
        List<MallLowerCategoryResp> lower = section == null ? null : section.getLowerCategoryList();
        // A new layout manager and adapter are attached on every bind, so a recycled holder never
        // keeps the grid of the section it drew before.
        holder.list.setLayoutManager(new GridLayoutManager(context, 3));
        holder.list.setAdapter(new LowerAdapter(position, lower));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    private class LowerAdapter extends RecyclerView.Adapter<LowerHolder> {
        /**
         * Section index fixed when the adapter is created; it becomes the first value passed to
         * the listener.
         */
        private final int section;
        private final List<MallLowerCategoryResp> items = new ArrayList<>();

        /**
         * Copies the child list, so later changes to the source list do not alter a grid that is
         * already bound.
         */
        LowerAdapter(int section, List<MallLowerCategoryResp> lower) {
            this.section = section;
            if (lower != null) {
                items.addAll(lower);
            }
        }

        @NonNull
        @Override
        public LowerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LowerHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_mall_list_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LowerHolder holder, int position) {
            MallLowerCategoryResp category = items.get(position);
            holder.name.setText(category == null ? "" : category.getName());
            // The category is captured at bind time, while the cell index is read at tap time. A
            // tap on a null category, or a tap while no listener is set, does nothing. Example:
            // the second cell of section 2 reports 2, 1 and that category.
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null && category != null) {
                    clickListener.onItem(section, holder.getAdapterPosition(), category);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final ImageView ad;
        final TextView name;
        final RecyclerView list;

        SectionHolder(@NonNull View itemView) {
            super(itemView);
            ad = itemView.findViewById(R.id.iv_mall_category_content_ad);
            name = itemView.findViewById(R.id.tv_mall_category_content_name);
            list = itemView.findViewById(R.id.rv_mall_category_content_lower);
        }
    }

    static class LowerHolder extends RecyclerView.ViewHolder {
        final TextView name;

        LowerHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_mall_list_category_name);
        }
    }
}
