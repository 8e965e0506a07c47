/*
 * Shows filter options as tappable chips and keeps a multi-selection over them. Every selection
 * change passes through setItemSelected, which sets the item's flag, updates a shared
 * selectedCount and posts a Bundle payload so that only the chip's look is rebound. A tap is only
 * forwarded to the listener; the caller changes the selection with toggleItem, selectByIds,
 * selectNone or clearSelection, where the option with id "-1" at position 0 stands for no limit.
 * The getters read the selection back from the items' flags in list order, and an enabled flag is
 * set by clearSelection and selectNone and exposed to callers.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;

/**
 * 简单招工筛选多选适配器
 */
public class RecruitGeneralLaborSelectionMultiChoiceAdapter extends RecyclerView.Adapter<RecruitGeneralLaborSelectionMultiChoiceAdapter.MultiChoiceViewHolder> {

    private Context context;
    private List<RecruitSelectionParamResp> items = new ArrayList<>();
    /**
     * Changed only in setItemSelected and reset by refresh; getSelectedCount returns it, while the
     * other getters scan the item flags.
     */
    private int selectedCount = 0;
    /**
     * Bundle key shared by setItemSelected and the payload overload of onBindViewHolder; a
     * mismatch would make partial rebinds draw nothing.
     */
    private final String payloadKey = "refreshSelectStatus";

    private IndexedDataListener<RecruitSelectionParamResp> listener;
    /**
     * The adapter never reads this flag itself. clearSelection sets it false and selectNone sets
     * it back to true, so after selectByIds with specific ids it stays false until selectNone or
     * setEnabled.
     */
    private boolean enabled = true;

    public RecruitGeneralLaborSelectionMultiChoiceAdapter(Context ctx) {
        this.context = ctx;
    }

    @NonNull
    @Override
    public MultiChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View cellView = LayoutInflater.from(context).inflate(LayoutIds.itemSelectionMultiChoice, parent, false);

        return new MultiChoiceViewHolder(cellView);
    }

    static class MultiChoiceViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public MultiChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(IdRes.optionText);
            // The text size is fixed in sp once per holder and survives recycling.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        /**
         * A selected chip gets a separate background when its id is "-1"; an unselected chip gets
         * the normal background and text color.
         */
        public void bindState(String id, boolean selected) {
            if (selected) {
                if ("-1".equals(id)) {
                    titleView.setBackgroundResource(DrawableIds.bgOptionNoLimitSelected);
                } else {
                    titleView.setBackgroundResource(DrawableIds.bgOptionSelected);
                }
                titleView.setTextColor(Color.parseColor("#256CFA"));
            } else {
                titleView.setBackgroundResource(DrawableIds.bgOptionNormal);
                titleView.setTextColor(Color.parseColor("#4B4B4D"));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MultiChoiceViewHolder holder, int position) {
        RecruitSelectionParamResp item = items.get(position);
        // A null entry leaves the recycled holder showing its previous content.
        if (item == null) {
            return;
        }

        holder.titleView.setText(item.getName());
        holder.bindState(item.getId(), item.isSelected());

        // The tap does not change the selection; onItemClick only reports the bind-time position
        // and item.
        holder.titleView.setOnClickListener(v -> {
            onItemClick(position, item, v);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull MultiChoiceViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With payloads only the selection look is redrawn; the text and click listener stay as
        // they are.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (null == payload) {
                    continue;
                }

                // Every non-null payload is cast to a Bundle, as setItemSelected posts, and its
                // boolean under payloadKey decides the look.
                Bundle bundle = (Bundle) payload;
                for (String key : bundle.keySet()) {
                    switch (key) {
                        case payloadKey:
                            RecruitSelectionParamResp item = items.get(position);
                            boolean selected = bundle.getBoolean(key);
                            holder.bindState(item.getId(), selected);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 尾部添加数据
     *
     * @param targetList
     */
    public void appendItems(List<RecruitSelectionParamResp> targetList) {
        // Null or empty input changes nothing. Otherwise new rows are inserted after the old end,
        // e.g. 4 items plus 3 gives an insert of 3 rows at position 4.
        if (null != targetList && (!targetList.isEmpty())) {
            if (items.isEmpty()) {
                this.items.addAll(targetList);
                notifyDataSetChanged();
            } else {
                this.items.addAll(targetList);
                notifyItemRangeInserted(items.size() - targetList.size(), targetList.size());
            }
        }
    }

    /**
     * 设置监听回调
     *
     * @param l
     */
    public void setOnClickItemListener(IndexedDataListener<RecruitSelectionParamResp> listener) {
        this.listener = listener;
    }

    /**
     * 刷新完全刷新数据
     *
     * @param targetList
     */
    public void refresh(List<RecruitSelectionParamResp> targetList) {
        // selectedCount is reset only when there were items to clear; the new items' own selected
        // flags are left as they are.
        if (!items.isEmpty()) {
            items.clear();
            selectedCount = 0;
            notifyDataSetChanged();
        }

        appendItems(targetList);
    }

    /**
     * item点击
     *
     * @param item
     * @param position
     * @param v
     */
    private void onItemClick(int position, RecruitSelectionParamResp item, View v) {
        // With no listener set, a tap has no effect at all.
        if (null != listener) {
            /**
             * 回调点击的position
             */
            listener.onItem(position, 0, item);
        }
    }

    /**
     * 清空多选
     */
    public void clearSelection() {
        enabled = false;
        // Each selected row goes through setItemSelected, so the count drops and the row gets a
        // payload rebind.
        for (int i = 0; i < items.size(); i++) {
            RecruitSelectionParamResp temp = items.get(i);
            if (temp != null && temp.isSelected()) {
                setItemSelected(i, false);
            }
        }
    }


    /**
     * 按id选中
     *
     * @param ids
     */
    public void selectByIds(List<String> ids) {
        clearSelection();

        // Null or empty ids fall to no limit. Each other id selects the first item carrying that
        // id, and ids that match nothing are skipped.
        if (ids != null && !ids.isEmpty()) {
            // 1. 选中"不限"，以id==-1作为"不限"标识
            if (ids.size() == 1 && ids.get(0).equals("-1")) {
                selectNone();
                return;
            }

            // 2. 选中相应的多个选项
            for (String id : ids) {
                for (RecruitSelectionParamResp temp : items) {
                    if (temp != null) {
                        int pos = items.indexOf(temp);
                        if (id.equals(temp.getId())) {
                            setItemSelected(pos, true);
                            break;
                        }
                    }
                }
            }
        } else {
            // 3.选中"不限"
            selectNone();
        }
    }

    /**
     * 切换选中状态
     *
     * @param position
     */
    public void toggleItem(int position) {
        // Out-of-range positions and null entries are ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }
        RecruitSelectionParamResp item = items.get(position);
        if (item == null) {
            return;
        }

        if (item.isSelected()) {
            setItemSelected(position, false);
            item.setSelected(false);
        } else {
            setItemSelected(position, true);
            item.setSelected(true);
        }
    }

    /**
     * 状态选中无要求
     */
    public void selectNone() {
        // Expects the "-1" option at position 0: after the clear, toggling position 0 selects it
        // with a count of 1.
        clearSelection();
        toggleItem(0);
        enabled = true;
    }

    /**
     * 设置按钮选中状态
     *
     * @param position 列表位置
     * @param status   状态
     */
    private void setItemSelected(int position, boolean status) {
        // The count moves by one on every call, whatever the item's previous flag, clamped to
        // 0..items.size().
        if (position >= 0 && position < items.size()) {
            RecruitSelectionParamResp item = items.get(position);
            if (item != null) {
                item.setSelected(status);
            }

            if (status) {
                selectedCount = (selectedCount < items.size() ? ++selectedCount : items.size());
            } else {
                selectedCount = (selectedCount > 0 ? --selectedCount : 0);
            }

            Bundle updateBundle = new Bundle();

            updateBundle.putBoolean(payloadKey, status);

            notifyItemChanged(position, updateBundle);
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * 返回选中的id
     *
     * @return
     */
    public List<String> getSelectedIds() {
        // Example: items A (selected), B and C (selected) give A's id then C's id; the order
        // follows the list, not the order in which items were selected.
        List<String> selectedIds = new ArrayList<>();
        for (RecruitSelectionParamResp item : items) {
            if (null == item || (!item.isSelected())) {
                continue;
            }

            selectedIds.add(item.getId());
        }
        return selectedIds;
    }

    /**
     * 返回选中的列表项
     *
     * @return
     */
    public List<RecruitSelectionParamResp> getSelectedItems() {
        // The returned list holds the adapter's own item objects, so changing one of them changes
        // the adapter's data.
        List<RecruitSelectionParamResp> selectedItems = new ArrayList<>();
        for (RecruitSelectionParamResp item : items) {
            if (null == item || (!item.isSelected())) {
                continue;
            }
            selectedItems.add(item);
        }
        return selectedItems;
    }

    /**
     * 获得选中的名字
     *
     * @return
     */
    public List<String> getSelectedNames() {
        List<String> names = new ArrayList<>();
        for (RecruitSelectionParamResp item : items) {
            if (null == item || (!item.isSelected())) {
                continue;
            }

            names.add(item.getName());
        }
        return names;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
