/*
 * Shows a focusable dropdown popup that lists strings in a RecyclerView and reports taps on them
 * through an IndexedDataListener. The constructor inflates the layout, fixes the size at 240 by
 * 148 dp and sets up a vertical list with dividers; setItems replaces the adapter's contents, and
 * showAt anchors the popup below a view with horizontal-center gravity. The inner adapter reads
 * the popup's itemListener at click time, so a listener set after the items are shown still gets
 * taps.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import util.DrawableUtil;

/**
 * <p>Description: 列表 弹框</p>
 */

public class CategoryPopup extends PopupWindow {

    private IndexedDataListener<String> itemListener;

    private CategoryAdapter adapter;

    public CategoryPopup(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, LayoutRes2.categoryPopup, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);

        setWidth(DensityUtil.dp2px(context, 240));

        setHeight(DensityUtil.dp2px(context, 148));

        RecyclerView recyclerView = view.findViewById(IdRes.recyclerView);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CategoryAdapter(context);

        // One paint, with a 16dp stroke and the divider colour, serves for both the inner and the
        // edge dividers, and showLastDivider adds one after the last row as well.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(DensityUtil.dp2px(context, 16));
        paint.setColor(DrawableUtil.getColor(context, ColorRes2.dividerColor));

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).paint(paint).edgePaint(paint).showLastDivider(true).build());

        recyclerView.setAdapter(adapter);
    }

    /**
     * A null list is ignored and keeps the current items; an empty list clears them.
     */
    public void setItems(List<String> items) {
        if (items == null) return;

        adapter.refresh(items);
    }

    public void setItemListener(IndexedDataListener<String> itemListener) {
        this.itemListener = itemListener;
    }

    public void showAt(View parent, int x, int y) {
        showAsDropDown(parent, x, y, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Inner, not static, so that clicks can reach the enclosing popup's itemListener.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        private final List<String> items = new ArrayList<>();

        private final Context context;

        CategoryAdapter(Context context) {
            this.context = context;
        }

        /**
         * Reports the adapter position and the item, always with 0 as the middle argument.
         */
        private void onItemClick(int pos, String item, View view) {
            if (itemListener != null) itemListener.onItem(pos, 0, item);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {

            String item = items.get(position);

            // Null entries show no text and have no click listener.
            if (item == null) {
                holder.textView.setText(null);
                holder.textView.setOnClickListener(null);
                return;
            }

            holder.textView.setText(item);

            // The lambda captures the position and item of this bind; since each bind replaces the
            // listener, a recycled row reports its current item.
            holder.textView.setOnClickListener(v -> CategoryAdapter.this.onItemClick(position, item, v));
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutRes2.categoryItem, parent, false);

            return new CategoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Copies the caller's entries into the adapter's own list, so later changes to the
         * caller's list don't show until the next refresh, then redraws the whole list.
         */
        void refresh(List<String> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {

            private final CheckedTextView textView;

            CategoryViewHolder(View itemView) {
                super(itemView);

                textView = itemView.findViewById(IdRes.itemText);
            }
        }
    }
}
