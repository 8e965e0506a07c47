/*
 * Lists label and value pairs with every label stretched to one common width so the values line up
 * in a column. Each label's width plus a full-width colon is measured with a 14dp Paint, and
 * maxLabelWidth keeps the widest seen since the last refresh. On bind the label view is sized to
 * that width, and spacer drawables between the label's characters take up the leftover space.
 * appendItems grows the width, and refresh resets it before adding new data.
 */
package cn.calsaza.uikit.ui.shunfengche.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.SFCInfoItem;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import util.DensityUtil;
import util.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class SFCInfoItemAdapter extends RecyclerView.Adapter<SFCInfoItemAdapter.InfoItemHolder> {

    private final Context context;
    /**
     * Used only for measuring text, so its size is what sets every label width and spacer.
     */
    private Paint paint;
    private final List<SFCInfoItem> items = new ArrayList<>();
    /**
     * Grows with each append and is only reset to zero by refresh; it is read when holders are
     * created and on every bind.
     */
    private float maxLabelWidth = 0f;
    private final String colon = "：";

    public SFCInfoItemAdapter(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.parseColor("#FF232633"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DensityUtil.dpToPx(context, 14.0F));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Widths are measured before the items are added, so the first bind of the new rows already
     * sees the final maximum.
     */
    public void appendItems(List<SFCInfoItem> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        for (SFCInfoItem infoItem : dataList) {
            // Widest label so far, measured with the colon.
            maxLabelWidth = Math.max(maxLabelWidth, paint.measureText(infoItem.getName()) + paint.measureText(colon));
        }

        // A full refresh when the list was empty, otherwise only the new range starting at the old
        // size is announced.
        if (items.isEmpty()) {
            items.addAll(dataList);
            notifyDataSetChanged();
        } else {
            items.addAll(dataList);
            notifyItemRangeInserted(items.size() - dataList.size(), dataList.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull InfoItemHolder holder, int position) {
        SFCInfoItem infoItem = items.get(position);
        if (!items.isEmpty()) {
            // Rows get 15dp bottom padding apart from the last, so the list ends without a
            // trailing gap.
            int paddingBottom = position < items.size() - 1 ? DensityUtil.dpToPx(context, 15.0F) : 0;
            holder.setBottomSpacing(paddingBottom);
        }
        final ViewGroup.LayoutParams labelParams = holder.nameText.getLayoutParams();
        // The width is reset only when it differs from maxLabelWidth, which avoids a layout
        // request on each bind.
        if (labelParams.width != (int) maxLabelWidth) {
            labelParams.width = (int) maxLabelWidth;
            holder.nameText.setLayoutParams(labelParams);
        }
        // A null item still gets its padding and label width but keeps whatever text the recycled
        // holder had.
        if (infoItem == null) {
            return;
        }
        // Cleared first since a recycled label still holds the previous item's characters and
        // spacers.
        holder.nameText.clear();
        final String name = infoItem.getName();
        for (int j = 0, maxLen = name.length(); j < maxLen; j++) {
            String c = String.valueOf(name.charAt(j));
            holder.nameText.append(c);
            if (j < maxLen - 1) {
                // Leftover width is split evenly over the gaps between characters. Example:
                // maxLabelWidth 100, colon 14 and name 42 over three characters gives (100 - 14 -
                // 42) / 2 = 22 pixels per spacer. A one-character name has no gaps and adds no
                // spacer.
                final float wNeed = (maxLabelWidth - paint.measureText(colon) - paint.measureText(name)) / (maxLen - 1);
                holder.nameText.appendIconSized(DrawableUtil.getDrawable(context, ColorRes2.sfc_label_spacer), (int) wNeed);
            }
        }
        holder.nameText.append(colon);
        holder.valueText.setText(infoItem.getValue());
    }

    @NonNull
    @Override
    public InfoItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder picks up the current maximum at creation, so a newly created row starts out
        // at the right width.
        final View view = LayoutInflater.from(context).inflate(LayoutRes2.item_sfc_info_item, parent, false);
        // Label width is set when the holder is created and updated again on every bind.
        return new InfoItemHolder(view, maxLabelWidth);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh(List<SFCInfoItem> infoItems) {
        // Reset before appending so a shorter new set of labels is not padded to an earlier, wider
        // maximum.
        maxLabelWidth = 0f;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(infoItems);
    }

    static class InfoItemHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final MixedContentTextView nameText;
        private final TextView valueText;

        InfoItemHolder(@NonNull View itemView, float maxLabelWidth) {
            super(itemView);
            root = itemView;
            nameText = itemView.findViewById(IdRes.tv_sfc_info_name);
            final ViewGroup.LayoutParams layoutParams = nameText.getLayoutParams();
            layoutParams.width = (int) maxLabelWidth;
            nameText.setLayoutParams(layoutParams);
            valueText = itemView.findViewById(IdRes.tv_sfc_info_value);
        }

        /**
         * Only bottom padding is set; start, top and end padding become zero.
         */
        void setBottomSpacing(int spacing) {
            root.setPaddingRelative(0, 0, 0, spacing);
        }
    }
}
