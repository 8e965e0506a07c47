/*
 * Binds ArticleInfo records into a row of selectable cover items, or into a single no-data row
 * while the list is empty. Exactly one index is treated as selected, starting at 0. Clicking
 * another item moves the selection, rebinds the old and new rows, and then reports the clicked
 * ArticleInfo to the listener. Each row loads the same logo into two image views and uses
 * visibility to switch between them, along with an indicator view.
 */
package cn.calsaza.uikit.ui.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import app.model.ArticleInfo;

import res.LayoutIds;
import res.StringIds;
import res.TextIds;
import res.ViewIds;

import app.util.ImageLoader;

public class BusinessSettleCoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ArticleInfo> items = new ArrayList<>();
    /**
     * Starts at 0, so the first row shows as selected. refresh and appendItems leave it unchanged,
     * and setSelectedPosition does not check it against the list size.
     */
    private int selectedPosition = 0;
    private IndexedDataListener<ArticleInfo> onItemClickListener;
    private String noDataText;

    public BusinessSettleCoverAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(TextIds.noData);
    }

    /**
     * Replaces the placeholder text and rebinds every row so a visible placeholder shows it.
     */
    public void applyConfig(@NonNull TextSiteConfigResp config) {
        noDataText = config.getTextNoData();
        notifyDataSetChanged();
    }

    /**
     * The clear is announced before appending. A null or empty new list leaves only the
     * placeholder row.
     */
    public void refresh(List<ArticleInfo> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    /**
     * When rows are already held, only the appended range is announced: 4 held plus 3 new reports
     * an insert at start 4 with count 3.
     */
    public void appendItems(List<ArticleInfo> items) {
        if (items == null || items.isEmpty()) return;
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * Both the new and the old row are rebound so their selected looks swap. Moving from 0 to 3
     * rebinds rows 3 and 0, and passing the current value rebinds that row twice.
     */
    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(oldPosition);
    }

    @Override
    public int getItemCount() {
        // Returns 1 when empty so the placeholder row has a slot.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        //无数据时返回-1，显示占位视图
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        // A null entry leaves the holder bound to whatever it showed before.
        ArticleInfo item = items.get(position);
        if (item == null) return;
        // The row's look follows selectedPosition at bind time, so a change in selection only
        // shows after the row is rebound.
        SettleCoverViewHolder settleCoverViewHolder = (SettleCoverViewHolder) holder;
        //切换图标
        if (selectedPosition == position) {
            settleCoverViewHolder.showSelected();
        } else {
            settleCoverViewHolder.showUnselected();
        }

        // The same logo is loaded twice, at 25 and 30, one for each of the two looks the row can
        // take.
        ImageLoader.loadImage(context, item.getLogo(), 25f, 25f, 22, StringIds.defaultImage, settleCoverViewHolder.firstImage);
        ImageLoader.loadImage(context, item.getLogo(), 30f, 30f, 22, StringIds.defaultImage, settleCoverViewHolder.secondImage);
        settleCoverViewHolder.rootView.setOnClickListener(v -> {
            onItemClicked(settleCoverViewHolder, position, item, v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View rootView = LayoutInflater.from(context).inflate(LayoutIds.itemNoData, parent, false);
            return new NoDataHolder(rootView);
        }
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.itemBusinessSettleCover, parent, false);
        return new SettleCoverViewHolder(rootView);
    }

    public void setOnClickItemListener(IndexedDataListener<ArticleInfo> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * firstImage is the unselected look; secondImage together with thirdImage form the selected
     * look.
     */
    static class SettleCoverViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView firstImage;
        private final ImageView secondImage;
        private final ImageView thirdImage;

        SettleCoverViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            firstImage = itemView.findViewById(ViewIds.imageNormal);
            secondImage = itemView.findViewById(ViewIds.imageSelected);
            thirdImage = itemView.findViewById(ViewIds.imageIndicator);
        }

        /**
         * The swapped images use INVISIBLE rather than GONE, so they keep their layout space and
         * the row does not shift. Only the indicator is removed from layout when unselected.
         */
        void showSelected() {
            secondImage.setVisibility(View.VISIBLE);
            thirdImage.setVisibility(View.VISIBLE);
            firstImage.setVisibility(View.INVISIBLE);
        }

        void showUnselected() {
            firstImage.setVisibility(View.VISIBLE);
            secondImage.setVisibility(View.INVISIBLE);
            thirdImage.setVisibility(View.GONE);
        }
    }

    /**
     * A click on the row that is already selected does nothing. Otherwise the selection is updated
     * before the listener runs, so the listener sees the new state, and it receives the
     * ArticleInfo itself.
     */
    private void onItemClicked(SettleCoverViewHolder holder, final int position, ArticleInfo item, View view) {
        if (CommonUtil.isFastClick(holder.rootView)) return;
        if (position == selectedPosition) return;
        setSelectedPosition(position);
        if (onItemClickListener != null) {
            onItemClickListener.onItem(position, 0, item);
        }
    }
}
