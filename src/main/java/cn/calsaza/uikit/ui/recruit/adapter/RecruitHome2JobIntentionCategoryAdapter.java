/*
 * Shows position categories in a list with one row marked as selected, and passes taps on to a
 * listener. Data comes in through refresh or addItems, which add to the item list and choose
 * between a full and a ranged notify. The selection is held in selectedPosition. select moves it
 * and sends Bundle payloads to the old and new rows, so the partial bind only restyles those two
 * rows through updateStyle. setRecommendText rewrites the first item and sends a second payload
 * kind that only resets that row's title.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import res.IdRes;
import res.LayoutIds;
import util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;

import java.util.ArrayList;
import java.util.List;

public class RecruitHome2JobIntentionCategoryAdapter extends RecyclerView.Adapter<RecruitHome2JobIntentionCategoryAdapter.CategoryViewHolder> {

    /**
     * Created by the instance initializer below, before the constructor body runs. Afterwards it
     * is only added to or cleared, never replaced.
     */
    private List<PositionCategoryResp> items;
    private Context context;

    // Payload keys for partial rebinds
    private final String selectStatusPayloadKey = "refreshSelectStatus";
    private final String recommendTextPayloadKey = "refreshRecommendText";
    private IndexedDataListener<PositionCategoryResp> clickListener;

    {
        items = new ArrayList<>();
    }

    /**
     * selectedPosition starts at 0, so the first row is drawn as selected on its first bind
     * without any call to select. previousPosition stays -1 until the selection first changes.
     */
    private int selectedPosition = 0, previousPosition = -1;

    public RecruitHome2JobIntentionCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Drops taps that CommonUtil.isFastClick flags. Otherwise it moves the highlight first, then
     * calls the listener with the position, 0 and the item.
     */
    private void onItemClick(CategoryViewHolder viewHolder, int position, PositionCategoryResp item, View v) {
        if (CommonUtil.isFastClick(viewHolder.itemView)) return;
        select(position);
        if (clickListener != null) clickListener.onItem(position, 0, item);
    }

    /**
     * A null or empty list changes nothing. Adding to an empty adapter does a full notify.
     * Otherwise the inserted range starts at the old size: 5 existing plus 3 new gives size 8 and
     * an insert of 3 rows from index 5.
     */
    public void addItems(List<PositionCategoryResp> items) {
        if (items == null || items.isEmpty()) return;

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        PositionCategoryResp item = items.get(position);
        if (item == null) return;

        holder.titleView.setText(item.getName());
        // The style comes only from comparing with selectedPosition, so a full rebind and a select
        // payload give the same look.
        holder.updateStyle(context, selectedPosition == position);

        holder.itemView.setOnClickListener(v -> {
            onItemClick(holder, position, item, v);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the full bind runs. Otherwise each payload is read as a Bundle, and
        // each known key updates only its own view; unknown keys are ignored. When several
        // payloads reach one row, they are applied in order, so the last select status wins.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);

        } else for (Object payload : payloads) {
            if (payload == null) continue;

            Bundle bundle = (Bundle) payload;
            for (String key : bundle.keySet()) {
                switch (key) {
                    case recommendTextPayloadKey: {
                        holder.titleView.setText(bundle.getString(recommendTextPayloadKey));
                        break;
                    }

                    case selectStatusPayloadKey: {
                        holder.updateStyle(context, bundle.getBoolean(selectStatusPayloadKey));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public @NonNull CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(LayoutIds.itemJobIntentionCategory, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Does nothing when the list is empty. Otherwise item 0 gets the text as both its name and its
     * title. The payload makes the partial bind reset only that row's title and leaves its
     * selection style alone.
     */
    public void setRecommendText(String text) {
        if (items == null || items.isEmpty()) return;

        PositionCategoryResp x = items.get(0);
        if (null != x) {
            x.setName(text);
            x.setTitle(text);
        }

        Bundle bundle = new Bundle();
        bundle.putString(recommendTextPayloadKey, text);
        notifyItemChanged(0, bundle);
    }

    /**
     * Out-of-range positions and the current selection are ignored, so no redundant payloads are
     * sent. Example: with row 0 selected, select(3) stores 0 as previous, sends false to row 0 and
     * true to row 3.
     */
    public void select(int position) {
        if (position < 0 || position >= items.size()) return;
        if (selectedPosition == position) return;

        previousPosition = selectedPosition;
        selectedPosition = position;

        Bundle pbd = new Bundle();
        pbd.putBoolean(selectStatusPayloadKey, false);
        notifyItemChanged(previousPosition, pbd);

        Bundle cbd = new Bundle();
        cbd.putBoolean(selectStatusPayloadKey, true);
        notifyItemChanged(position, cbd);
    }

    /**
     * Clears and notifies first, then resets the selection to row 0 before calling addItems.
     * Because the list is now empty, addItems takes the full-notify path. Null or empty input
     * leaves the adapter empty.
     */
    public void refresh(List<PositionCategoryResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        selectedPosition = 0;
        previousPosition = -1;
        addItems(items);
    }

    public void setOnClickItemListener(IndexedDataListener<PositionCategoryResp> listener) {
        clickListener = listener;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final View itemView, indicatorView;
        private final TextView titleView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            titleView = itemView.findViewById(IdRes.categoryName);
            indicatorView = itemView.findViewById(IdRes.selectIndicator);

        }

        /**
         * A selected row gets bold 18sp text, no top margin and a visible indicator. Other rows
         * get regular 15sp text moved down by 1.5dp. The indicator is set to INVISIBLE rather than
         * GONE, so its layout space stays reserved.
         */
        void updateStyle(Context context, boolean selected) {
            if (selected) {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
                lp.topMargin = 0;
                titleView.setLayoutParams(lp);
                indicatorView.setVisibility(View.VISIBLE);

            } else {
                titleView.setTypeface(Typeface.DEFAULT);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
                lp.topMargin = DensityUtil.dp2px(context, 1.5f);
                titleView.setLayoutParams(lp);
                indicatorView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
