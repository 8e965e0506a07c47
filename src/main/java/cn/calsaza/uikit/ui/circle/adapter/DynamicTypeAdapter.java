/*
 * Shows a row of type labels with exactly one of them selected, in one of two looks chosen by the
 * style given at construction. selectionMap holds a selected flag for each label and selectedIndex
 * holds the selected row. selectPosition is the only place that changes either of them, and it
 * rebinds the two rows involved. onCreateViewHolder picks SelectableHolder for styles 2 and 3 and
 * CheckableTextHolder otherwise, and onBindViewHolder casts by the same test, so the cast matches
 * the holder. A tap on a title selects that row and then reports its label with code 0; the
 * style-3 icon reports code 1001 and leaves the selection where it is.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;

import util.DensityUtil;

/**
 * 动态类型适配器
 */
public class DynamicTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    /**
     * 2、3：带背景的选项（3 时第三项显示图标）
     * 其他：带指示条的文字选项
     */
    private int style;

    private final String[] labels;

    /**
     * Maps each label to its selected flag. It is keyed by label text, so two equal labels share
     * one entry.
     */
    private final ArrayMap<String, Boolean> selectionMap = new ArrayMap<>();

    /**
     * Starts at 0, so the first label is the selected one after construction.
     */
    private int selectedIndex = 0;
    private IndexedDataListener<String> listener;

    public DynamicTypeAdapter(Context context, int style, String[] labels) {
        this.context = context;
        this.style = style;
        this.labels = labels;

        // Only the entry at selectedIndex gets true. For labels {"A","B","C"} the map becomes
        // A=true, B=false, C=false.
        for (int i = 0; i < labels.length; i++) {
            selectionMap.put(labels[i], i == selectedIndex);
        }
    }

    @Override
    public int getItemCount() {
        // Counts map entries rather than array slots, so duplicate labels give fewer rows than
        // labels.length.
        return selectionMap.size();
    }

    /**
     * Returns without notifying when the row is already selected. Otherwise it clears the old
     * flag, sets the new one and rebinds both rows. For example, moving from 0 to 2 sets labels[0]
     * false and labels[2] true, notifies rows 0 and 2, and leaves selectedIndex at 2. position
     * must be a valid index into labels.
     */
    public void selectPosition(int position) {
        if (selectedIndex == position) {
            return;
        }

        //取消选中
        String oldLabel = labels[selectedIndex];
        selectionMap.put(oldLabel, false);
        notifyItemChanged(selectedIndex);

        //选中
        String label = labels[position];
        selectionMap.put(label, true);
        notifyItemChanged(position);

        selectedIndex = position;
    }

    public void setListener(IndexedDataListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String label = labels[position];
        // A null or empty label returns before any text, style or click listener is set on the
        // holder.
        if (TextUtils.isEmpty(label)) {
            return;
        }

        if (2 == style) {
            SelectableHolder selectableHolder = (SelectableHolder) holder;

            selectableHolder.iconView.setVisibility(View.GONE);
            selectableHolder.titleView.setText(label);

            // Reads the flag through the label's key, so the drawn state follows selectionMap
            // rather than selectedIndex.
            boolean isSelected = selectionMap.valueAt(selectionMap.indexOfKey(label));
            if (isSelected) {
                selectableHolder.showSelectedStyle();
            } else {
                selectableHolder.showUnselectedStyle();
            }

            selectableHolder.titleView.setOnClickListener(view -> onFirstOptionClick(position, label, view));
        } else if (3 == style) {
            SelectableHolder selectableHolder = (SelectableHolder) holder;

            selectableHolder.titleView.setText(label);
            // In style 3 only the third row gets the start padding and the icon. Other rows clear
            // the padding and hide the icon.
            if (2 == position) {
                selectableHolder.container.setPaddingRelative(DensityUtil.dp2px(context, 14.0F), 0, 0, 0);
                selectableHolder.iconView.setVisibility(View.VISIBLE);
                // This default image is replaced by the selection branch below, which sets the
                // icon image on every row, including rows where the icon is hidden.
                selectableHolder.showUnselectedIcon();
            } else {
                selectableHolder.container.setPaddingRelative(0, 0, 0, 0);
                selectableHolder.iconView.setVisibility(View.GONE);
            }

            // Style and icon image are switched together, so a recycled holder never shows a
            // selected background with an unselected icon.
            boolean isSelected = selectionMap.valueAt(selectionMap.indexOfKey(label));
            if (isSelected) {
                selectableHolder.showSelectedStyle();
                selectableHolder.showSelectedIcon();
            } else {
                selectableHolder.showUnselectedStyle();
                selectableHolder.showUnselectedIcon();
            }

            selectableHolder.titleView.setOnClickListener(view -> onSecondOptionClick(position, label, view));
            if (2 == position) {
                // The icon tap does not call selectPosition, so it reports code 1001 while the
                // selection stays unchanged.
                selectableHolder.iconView.setOnClickListener(view -> onExtraClick(position, label, view));
            }
        } else {
            CheckableTextHolder checkableHolder = (CheckableTextHolder) holder;
            checkableHolder.titleView.setText(label);

            boolean isSelected = selectionMap.valueAt(selectionMap.indexOfKey(label));
            if (isSelected) {
                checkableHolder.showSelected();
            } else {
                checkableHolder.showUnselected();
            }

            checkableHolder.titleView.setOnClickListener(view -> onThirdOptionClick(position, label, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Styles 2 and 3 share one layout and differ only in how onBindViewHolder fills it.
        if (2 == style || 3 == style) {
            View v = LayoutInflater.from(context).inflate(LayoutRes2.item_dynamic_type_selectable, parent, false);
            return new SelectableHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(LayoutRes2.item_dynamic_type_text, parent, false);
            return new CheckableTextHolder(v);
        }
    }

    /**
     * Selects the tapped row, then reports it with code 0. The listener is still called when the
     * row was already selected, because selectPosition only skips the notify.
     */
    private void onFirstOptionClick(int position, String label, View view) {
        selectPosition(position);
        if (listener != null) {
            listener.onItem(position, 0, label);
        }
    }

    /**
     * Follows the same sequence as the style-2 handler: select the row, then report code 0 with
     * the label.
     */
    private void onSecondOptionClick(int position, String label, View view) {
        selectPosition(position);
        if (listener != null) {
            listener.onItem(position, 0, label);
        }
    }

    /**
     * Only reports, with code 1001. Neither selectionMap nor selectedIndex is touched.
     */
    private void onExtraClick(int position, String label, View view) {
        if (listener != null) {
            listener.onItem(position, 1001, label);
        }
    }

    private void onThirdOptionClick(int position, String title, View view) {
        selectPosition(position);
        if (listener != null) {
            listener.onItem(position, 0, title);
        }
    }

    /**
     * Holder for styles 2 and 3. Selection shows as the container background and the text color,
     * plus an icon that only style 3 makes visible.
     */
    static class SelectableHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final ImageView iconView;
        private final ViewGroup container;

        SelectableHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(ResIdsLarge.tv_title);
            iconView = itemView.findViewById(ResIdsLarge.iv_icon);
            container = itemView.findViewById(ResIdsLarge.layout_container);
        }

        /**
         * Selected look: white text on the selected background drawable.
         */
        void showSelectedStyle() {
            titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
            container.setBackgroundResource(DrawableRes2.type_selected_bg);
        }

        void showSelectedIcon() {
            iconView.setImageResource(DrawableRes2.type_icon_selected);
        }

        /**
         * Unselected look: black text on the unselected background drawable.
         */
        void showUnselectedStyle() {
            titleView.setTextColor(Color.parseColor("#FF000000"));
            container.setBackgroundResource(DrawableRes2.type_unselected_bg);
        }

        void showUnselectedIcon() {
            iconView.setImageResource(DrawableRes2.type_icon_unselected);
        }
    }

    /**
     * Holder for all other styles. Selection shows only through the text color and an indicator
     * view.
     */
    static class CheckableTextHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final View indicator;

        CheckableTextHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(ResIdsLarge.tv_title);
            indicator = itemView.findViewById(ResIdsLarge.view_indicator);
        }

        void showSelected() {
            titleView.setTextColor(Color.parseColor("#FF000000"));
            indicator.setVisibility(View.VISIBLE);
        }

        /**
         * Grey text, with the indicator set to GONE so it takes no space.
         */
        void showUnselected() {
            titleView.setTextColor(Color.parseColor("#FFB3B3B3"));
            indicator.setVisibility(View.GONE);
        }
    }

}
