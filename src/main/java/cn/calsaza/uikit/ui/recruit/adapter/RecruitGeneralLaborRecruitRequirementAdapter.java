/*
 * Shows requirement options as tappable chips and keeps a multi-selection over them, in which the
 * option with id "-1" stands for no limit and excludes every other choice. selectNone expects that
 * option at position 0. A tap goes through onItemClick, which adjusts noLimitSelected, toggles the
 * item and then reports to the listener. Every selection change passes through setItemSelected,
 * which sets the item's flag, updates the shared selectedCount and posts a Bundle payload so that
 * only the chip's look is rebound. refresh resets both counters before appending, and selectByIds
 * restores a selection from a list of ids.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
 * 简单招工招聘要求筛选适配器
 */
public class RecruitGeneralLaborRecruitRequirementAdapter extends RecyclerView.Adapter<RecruitGeneralLaborRecruitRequirementAdapter.RequirementViewHolder> {

    private Context context;
    private List<RecruitSelectionParamResp> items = new ArrayList<>();
    /**
     * Changed only inside setItemSelected and kept within 0..items.size(); onItemClick falls back
     * to the no-limit option when it reaches 0.
     */
    private int selectedCount = 0;
    /**
     * True while the "-1" option is the active choice; onItemClick reads it to decide whether a
     * tap first clears the current selection.
     */
    private boolean noLimitSelected = false;
    /**
     * Bundle key shared by setItemSelected and the payload overload of onBindViewHolder; both
     * sides must use the same key, or partial rebinds draw nothing.
     */
    private final String payloadKey = "refreshSelectStatus";

    private IndexedDataListener<RecruitSelectionParamResp> listener;

    public RecruitGeneralLaborRecruitRequirementAdapter(Context ctx) {
        this.context = ctx;
    }

    @NonNull
    @Override
    public RequirementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View cellView = LayoutInflater.from(context).inflate(LayoutIds.itemRecruitRequirement, parent, false);

        return new RequirementViewHolder(cellView);
    }

    static class RequirementViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public RequirementViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(IdRes.optionText);
        }

        /**
         * A selected chip gets its own background when its id is "-1" and the common selected
         * background otherwise, with the same selected text color in both cases; an unselected
         * chip returns to the normal background and text color.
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
    public void onBindViewHolder(@NonNull RequirementViewHolder holder, int position) {
        RecruitSelectionParamResp item = items.get(position);
        // A null entry leaves the recycled holder showing whatever it was last bound to.
        if (item == null) {
            return;
        }

        holder.titleView.setText(item.getName());
        holder.bindState(item.getId(), item.isSelected());

        // The listener captures the bind-time position and item, which onItemClick passes to
        // toggleItem and to the listener.
        holder.titleView.setOnClickListener(v -> {
            onItemClick(item, position, v);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RequirementViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads this is a full rebind; with payloads only the selection look is
        // redrawn, and the text and click listener stay as they are.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (null == payload) {
                    continue;
                }

                // Every non-null payload is cast to a Bundle, which is what setItemSelected posts;
                // keys other than payloadKey are ignored.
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
        // Null or empty input changes nothing. On an empty adapter the whole data set is
        // announced; otherwise the new rows are inserted after the old end. For example, 3 items
        // plus 2 new gives size 5 and an insert of 2 rows at position 3.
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
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        // Both counters are reset even when the adapter was already empty.
        selectedCount = 0;
        noLimitSelected = false;

        appendItems(targetList);
    }

    /**
     * item点击
     *
     * @param item
     * @param position
     * @param v
     */
    private void onItemClick(RecruitSelectionParamResp item, int position, View v) {
        String id = item.getId();

        // Trace with no limit active: tapping another option clears the selection and then selects
        // that option (count 1), while tapping "-1" again deselects it, the count drops to 0 and
        // the block below selects it anew. With no limit inactive, tapping "-1" clears all other
        // choices before it is selected.
        if (noLimitSelected) {
            if (!"-1".equals(id)) {
                /**
                 * 清除 noLimitSelected选中状态，重置状态
                 */
                clearSelection();
            }
            noLimitSelected = false;
        } else {
            boolean isNoLimitSelected = "-1".equals(id);
            if (isNoLimitSelected) {
                /**
                 * 清除选择
                 * 不限状态
                 */
                clearSelection();
            }
            noLimitSelected = isNoLimitSelected;
        }

        /**
         * 切换点击项的选中状态
         */
        toggleItem(position);

        // Because selectNone selects position 0 again, the tapped item is not reported in this
        // branch.
        if (selectedCount == 0) {
            // 选中个数为0，逻辑上相当于选中了不限
            selectNone(); // 也会切换选中状态
            if (null != listener) {
                // 请注意：position此时仍应传0，强制选中"不限"元素
                listener.onItem(0, 0, items.get(0));
            }
        } else {
            if (null != listener) {
                /**
                 * 回调点击的position
                 */
                listener.onItem(position, 0, item);
            }
        }

    }

    /**
     * 清空多选
     */
    public void clearSelection() {
        // Goes through setItemSelected for each selected row, so selectedCount drops and each of
        // those rows gets a payload rebind.
        noLimitSelected = false;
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

        // Null or empty ids take the no-limit branch. Each other id selects the first item
        // carrying that id, and ids that match nothing are skipped, so a list with no matches
        // leaves everything cleared and noLimitSelected false.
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
        // Out-of-range positions and null entries are ignored, so toggleItem(0) on an empty list
        // does nothing.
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
        // After the clear, toggling position 0 selects it (count 1). The flag is set last because
        // clearSelection resets it.
        clearSelection();
        toggleItem(0);
        noLimitSelected = true;
    }

    /**
     * 设置按钮选中状态
     *
     * @param position 列表位置
     * @param status   状态
     */
    private void setItemSelected(int position, boolean status) {
        // selectedCount moves by one on every call, whatever the item's previous flag, clamped to
        // 0..items.size(). A null entry still changes the count and gets a rebind.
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

            // Passing the Bundle as payload makes RecyclerView call the payload overload of
            // onBindViewHolder, which redraws only the chip state.
            notifyItemChanged(position, updateBundle);
        }
    }

}
