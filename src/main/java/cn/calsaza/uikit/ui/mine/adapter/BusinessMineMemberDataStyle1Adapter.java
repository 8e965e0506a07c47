/*
 * Shows a row of data cells in a RecyclerView, each with a count above its title. The constructor
 * reads the card style, the divider and custom-text flags and the login state once. In adjust mode
 * it also splits the screen width into one fixed cell width. Binding applies that width, the
 * divider, the texts and the colours, and a layout listener on each cell reports text wider than
 * that width to the OnActionListener. refresh replaces all cells, updateNumValue patches one count
 * by id, and taps pass a fast-click check before the click listener gets the position and the
 * item's link.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.UserManager;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineMemberDataStyle1Binding;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each DataStyle1Info to a cell with a count above its title. Counts are set later by id
 * through updateNumValue.
 */
public class BusinessMineMemberDataStyle1Adapter extends RecyclerView.Adapter<BusinessMineMemberDataStyle1Adapter.ItemViewHolder> {

    /**
     * Owned by the adapter: refresh replaces its contents and updateNumValue writes into its
     * entries. Null entries are allowed and are skipped when bound.
     */
    private final List<BusinessMineDataGroupCardResp.DataStyle1Info> items = new ArrayList<>();
    private final Context context;
    /**
     * Null when info or its NumSetStyle1 is null; then no colours are set and the margin counts as
     * 0.
     */
    private final BusinessMineDataGroupCardResp.NumSetCardStyle cardStyle;
    private final boolean showDivider;
    private final boolean customText;
    private final boolean adjustWidth;
    // True when no user is logged in: all values are shown as "0"
    private final boolean showZeroValues;
    /**
     * Stays 0 unless adjustWidth is set and spanCount is above 0.
     */
    private int itemWidth;
    private IndexedDataListener<String> clickListener;
    private OnActionListener actionListener;

    public BusinessMineMemberDataStyle1Adapter(Context context, BusinessMineDataGroupCardResp info, boolean adjustWidth, int spanCount) {
        this.context = context;
        BusinessMineDataGroupCardResp.NumSetStyle1 numSetStyle = info == null ? null : info.getNumSetStyle1();
        this.cardStyle = numSetStyle == null ? null : numSetStyle.getStyle();
        // When set, cells show getShowText instead of getText.
        this.customText = numSetStyle != null && numSetStyle.isTextCustomized();
        this.showDivider = info != null && info.isShowDivider();
        this.adjustWidth = adjustWidth;
        // Read only once, here, like the other data styles.
        showZeroValues = TextUtils.isEmpty(UserManager.getCurrentUserId(context));
        if (adjustWidth && spanCount > 0) {
            // The screen width less both card margins, shared by the cells.
            float margin = cardStyle == null ? 0 : cardStyle.getHorizontalMargin();
            // Worked example: a 1080 px screen, a margin that dpToPx turns into 36 px and a
            // spanCount of 5 give (1080 - 72) / 5 = 201 px; integer division drops the remainder.
            itemWidth = (AppInfoUtils.getScreenWidth(context) - DensityUtil.dpToPx(context, margin) * 2) / spanCount;
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(RecyclerItemBusinessMineMemberDataStyle1Binding.inflate(LayoutInflater.from(context), parent, false));
        // Runs on every layout of the cell content, so the check sees the widths after the texts
        // are bound.
        holder.binding.layoutContent.addOnLayoutChangeListener((v, l, t, r, b, oL, oT, oR, oB) -> onItemLayoutChanged(holder));
        return holder;
    }

    /**
     * Tells the action listener when a text is wider than the cell.
     */
    private void onItemLayoutChanged(ItemViewHolder holder) {
        int maxWidth = Math.max(holder.binding.tvText.getWidth(), holder.binding.tvNum.getWidth());
        // Only in adjust mode. The listener can be called once per overflowing cell on every
        // layout pass, so it may hear about the same cell more than once.
        if (adjustWidth && maxWidth > itemWidth && actionListener != null) {
            actionListener.onAction();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        BusinessMineDataGroupCardResp.DataStyle1Info item = items.get(position);
        if (item == null) return;
        if (adjustWidth) {
            ViewGroup.LayoutParams layoutParams = holder.binding.getRoot().getLayoutParams();
            // Every cell gets the same computed width in place of the width its layout asks for.
            layoutParams.width = itemWidth;
            holder.binding.getRoot().setLayoutParams(layoutParams);
        }
        // The last cell never shows a divider.
        holder.binding.viewDivider.setVisibility(showDivider && position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.binding.tvText.setText(customText ? item.getShowText() : item.getText());
        String textColor = cardStyle == null ? "" : cardStyle.getTextColor();
        if (!TextUtils.isEmpty(textColor)) {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot read.
            holder.binding.tvText.setTextColor(Color.parseColor(textColor));
        }
        // When no user is logged in, every cell shows "0". updateNumValue still stores the value
        // but it stays hidden, because showZeroValues is fixed at construction.
        holder.binding.tvNum.setText(showZeroValues ? "0" : item.getNum());
        String numColor = cardStyle == null ? "" : cardStyle.getNumColor();
        if (!TextUtils.isEmpty(numColor)) {
            holder.binding.tvNum.setTextColor(Color.parseColor(numColor));
        }
        // The position is captured at bind time and handed to the listener as is.
        holder.binding.getRoot().setOnClickListener(view -> onItemClicked(holder, position, item));
    }

    private void onItemClicked(ItemViewHolder holder, int position, BusinessMineDataGroupCardResp.DataStyle1Info item) {
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;
        if (clickListener != null) {
            // The second index is always 0, and the data is the item's link.
            clickListener.onItem(position, 0, item.getLink());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the cells; null or empty leaves the adapter empty.
     */
    public void refresh(List<BusinessMineDataGroupCardResp.DataStyle1Info> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sets the count of the first cell with the id; an empty or unknown id changes nothing.
     */
    public void updateNumValue(String dataId, String value) {
        if (TextUtils.isEmpty(dataId)) return;
        for (int i = 0; i < items.size(); i++) {
            BusinessMineDataGroupCardResp.DataStyle1Info item = items.get(i);
            if (item != null && dataId.equals(item.getId())) {
                item.setNum(value);
                // Only that cell is rebound, and the value is stored as given, even when it is
                // null.
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Told when a cell's text does not fit its width.
     */
    public interface OnActionListener {
        void onAction();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemBusinessMineMemberDataStyle1Binding binding;

        ItemViewHolder(RecyclerItemBusinessMineMemberDataStyle1Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
