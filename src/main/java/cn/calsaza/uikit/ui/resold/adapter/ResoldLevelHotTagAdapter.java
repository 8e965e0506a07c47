/*
 * Shows category tags in the KeywordHolder row and keeps a multi-selection. A tap toggles the tag
 * in selectedTags, rebinds that row so its selected state updates, and then tells the listener.
 * refresh replaces the tags and drops every selection.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldLevelTagResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * <p>Description 二手分类的热门标签，可多选<p>
 * A tap toggles the tag; getSelectedTags returns the ids of the selected tags in list order.
 */
public class ResoldLevelHotTagAdapter extends RecyclerView.Adapter<ResoldLevel1HotSearchAdapter.KeywordHolder> {

    private final Context context;
    private final boolean isResoldLevel1;
    private final List<ResoldLevelTagResp> tags = new ArrayList<>();
    /**
     * Holds the selected tags in tap order. List.contains and remove match tags through equals on
     * ResoldLevelTagResp.
     */
    private final List<ResoldLevelTagResp> selectedTags = new ArrayList<>();
    private IndexedDataListener<ResoldLevelTagResp> clickListener;

    /**
     * isResoldLevel1 is true on the category page (grey tags on a white bar) and false on
     * the search page (white tags).
     */
    public ResoldLevelHotTagAdapter(Context context, boolean isResoldLevel1) {
        this.context = context;
        this.isResoldLevel1 = isResoldLevel1;
    }

    public void refresh(List<ResoldLevelTagResp> newTags) {
        tags.clear();
        // Selections are cleared together with the tags, so none carry over to a new list.
        selectedTags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedTags() {
        List<String> ids = new ArrayList<>();
        // Walking tags rather than selectedTags returns ids in display order. With tags A, B, C,
        // tapping C and then A gives A's id followed by C's id.
        for (ResoldLevelTagResp tag : tags) {
            if (selectedTags.contains(tag)) {
                ids.add(tag.getId());
            }
        }
        return ids;
    }

    public void setOnClickItemListener(IndexedDataListener<ResoldLevelTagResp> clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ResoldLevel1HotSearchAdapter.KeywordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_resold_keyword, parent, false);
        return new ResoldLevel1HotSearchAdapter.KeywordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResoldLevel1HotSearchAdapter.KeywordHolder holder, int position) {
        ResoldLevelTagResp tag = tags.get(position);
        holder.keywordText.setText(tag.getName());
        holder.keywordText.setSelected(selectedTags.contains(tag));
        // The background is set on every bind and is chosen by the page kind given to the
        // constructor.
        holder.keywordText.setBackgroundResource(isResoldLevel1 ? R.drawable.shape_search_bar_solid_gray_bg : R.drawable.shape_search_bar_solid_white_bg);
        holder.keywordText.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(holder.keywordText)) {
                return;
            }
            // remove returns false when the tag was not selected, so this one step both deselects
            // and selects.
            if (!selectedTags.remove(tag)) {
                selectedTags.add(tag);
            }
            // The row is redrawn before the listener runs, so the listener already sees the
            // updated selectedTags.
            notifyItemChanged(holder.getAdapterPosition());
            if (clickListener != null) {
                clickListener.onItem(holder.getAdapterPosition(), 0, tag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
}
