package cn.calsaza.uikit.ui.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Divider decoration of a RecyclerView. Each item is given a gap after it, as wide as the divider
 * paint's stroke width (or the divider drawable's size), and the gap is filled with the paint's
 * colour (or the drawable). An edge paint adds a gap before the first item and after the last.
 * In a grid the gaps between columns are spread so that all columns keep one width.
 *
 * <p>{@link HorizontalDividerItemDecoration} puts its gaps between rows, {@link
 * VerticalDividerItemDecoration} between columns. The builders take their settings under the
 * names the screens use.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final Paint dividerPaint;
    protected final Drawable dividerDrawable;
    protected final int dividerSize;
    protected final Paint startPaint;
    protected final Paint endPaint;
    protected final Drawable edgeDrawable;
    protected final int startSize;
    protected final int endSize;
    protected final boolean showLastDivider;
    protected final boolean insideItem;
    /** Space kept on both sides of the divider line, across the gap: start, end. */
    protected final int lineMarginStart;
    protected final int lineMarginEnd;
    /** Space added before and after the line, along the gap. */
    protected final int gapBefore;
    protected final int gapAfter;
    /** The decoration of the other direction, whose gaps the lines of this one reach across. */
    protected final FlexibleDividerDecoration partner;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        if (builder.showEdge && builder.startPaint == null && builder.endPaint == null
                && builder.edgeDrawable == null) {
            // Edges asked for without an edge paint look like the dividers.
            builder.startPaint = builder.dividerPaint;
            builder.endPaint = builder.dividerPaint;
            builder.edgeDrawable = builder.dividerDrawable;
        }
        dividerPaint = builder.dividerPaint;
        dividerDrawable = builder.dividerDrawable;
        dividerSize = builder.dividerSize >= 0 ? builder.dividerSize
                : sizeOf(builder.dividerPaint, builder.dividerDrawable);
        startPaint = builder.startPaint;
        endPaint = builder.endPaint;
        edgeDrawable = builder.edgeDrawable;
        int edge = sizeOf(null, builder.edgeDrawable);
        startSize = builder.startPaint != null ? sizeOf(builder.startPaint, null) : (builder.showEdge ? edge : 0);
        endSize = builder.endPaint != null ? sizeOf(builder.endPaint, null) : (builder.showEdge ? edge : 0);
        showLastDivider = builder.showLastDivider;
        insideItem = builder.insideItem;
        lineMarginStart = builder.lineMarginStart;
        lineMarginEnd = builder.lineMarginEnd;
        gapBefore = builder.gapBefore;
        gapAfter = builder.gapAfter;
        partner = builder.partner;
    }

    private static int sizeOf(Paint paint, Drawable drawable) {
        if (paint != null) {
            return Math.round(paint.getStrokeWidth());
        }
        if (drawable != null) {
            return Math.max(1, Math.max(drawable.getIntrinsicHeight(), drawable.getIntrinsicWidth()));
        }
        return 0;
    }

    /**
     * True when the gaps run between columns (vertical lines), false between rows.
     */
    protected abstract boolean isVerticalLine();

    /** Where an item sits along the gap direction: its first and last cell and the cell count. */
    private static final class Cell {
        int first;
        int last;
        int count;
        /** True when the cells are grid columns, which keep one width. */
        boolean columns;
    }

    private Cell cellOf(RecyclerView parent, View view) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        if (position == RecyclerView.NO_POSITION || manager == null) {
            return null;
        }
        Cell cell = new Cell();
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int orientation = RecyclerView.VERTICAL;
        int group = position;
        int lastGroup = itemCount - 1;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            orientation = grid.getOrientation();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            group = lookup.getSpanGroupIndex(position, spanCount);
            lastGroup = lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) manager;
            spanCount = staggered.getSpanCount();
            orientation = staggered.getOrientation();
            StaggeredGridLayoutManager.LayoutParams params =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = params.isFullSpan() ? 0 : params.getSpanIndex();
            spanSize = params.isFullSpan() ? spanCount : 1;
            group = position < spanCount ? 0 : 1;
            lastGroup = position >= itemCount - spanCount ? group : group + 1;
        } else if (manager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) manager).getOrientation();
        }
        boolean gapsAcrossSpans = (orientation == RecyclerView.VERTICAL) == isVerticalLine();
        if (gapsAcrossSpans) {
            if (spanCount <= 1) {
                return null;
            }
            cell.first = spanIndex;
            cell.last = spanIndex + spanSize - 1;
            cell.count = spanCount;
            cell.columns = true;
        } else {
            cell.first = group;
            cell.last = group;
            cell.count = lastGroup + 1;
        }
        return cell;
    }

    /** Gap size after cell i of n (not counting the end edge). */
    private int gapAfter(int i, int n) {
        return i < n - 1 || showLastDivider ? gapBefore + dividerSize + gapAfter : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (insideItem) {
            return;
        }
        Cell cell = cellOf(parent, view);
        if (cell == null) {
            return;
        }
        int before;
        int after;
        if (cell.columns) {
            int gap = gapBefore + dividerSize + gapAfter;
            int total = startSize + gap * (cell.count - 1) + endSize;
            float share = total / (float) cell.count;
            before = Math.round(startSize + cell.first * (gap - share));
            after = Math.round(share * (cell.last - cell.first + 1) - before
                    - (cell.last - cell.first) * gap);
        } else {
            before = cell.first == 0 ? startSize : 0;
            after = cell.last == cell.count - 1 && endSize > 0 ? endSize : gapAfter(cell.last, cell.count);
        }
        if (isVerticalLine()) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Rect offsets = new Rect();
        Rect line = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Cell cell = cellOf(parent, child);
            if (cell == null) {
                continue;
            }
            int left = Math.round(child.getLeft() + child.getTranslationX());
            int top = Math.round(child.getTop() + child.getTranslationY());
            int right = Math.round(child.getRight() + child.getTranslationX());
            int bottom = Math.round(child.getBottom() + child.getTranslationY());
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            left -= params.leftMargin;
            top -= params.topMargin;
            right += params.rightMargin;
            bottom += params.bottomMargin;
            // Across the gap the line runs along the item, widened by the partner's gaps.
            int crossStart = isVerticalLine() ? top : left;
            int crossEnd = isVerticalLine() ? bottom : right;
            if (partner != null) {
                partner.getItemOffsets(offsets, child, parent, state);
                crossStart -= isVerticalLine() ? offsets.top : offsets.left;
                crossEnd += isVerticalLine() ? offsets.bottom : offsets.right;
            }
            crossStart += lineMarginStart;
            crossEnd -= lineMarginEnd;
            int itemStart = isVerticalLine() ? left : top;
            int itemEnd = isVerticalLine() ? right : bottom;
            if (insideItem) {
                if (cell.last < cell.count - 1 || showLastDivider) {
                    drawBand(canvas, line, itemEnd - dividerSize, itemEnd, crossStart, crossEnd,
                            dividerPaint, dividerDrawable);
                }
                continue;
            }
            getItemOffsets(offsets, child, parent, state);
            int before = isVerticalLine() ? offsets.left : offsets.top;
            int after = isVerticalLine() ? offsets.right : offsets.bottom;
            boolean firstCell = cell.first == 0;
            boolean lastCell = cell.last == cell.count - 1;
            if (before > 0) {
                if (firstCell) {
                    drawBand(canvas, line, itemStart - before, itemStart, crossStart, crossEnd,
                            startPaint, edgeDrawable);
                } else {
                    int to = itemStart - Math.min(gapAfter, before);
                    drawBand(canvas, line, Math.max(itemStart - before, to - dividerSize), to,
                            crossStart, crossEnd, dividerPaint, dividerDrawable);
                }
            }
            if (after > 0) {
                if (lastCell && endSize > 0) {
                    drawBand(canvas, line, itemEnd, itemEnd + after, crossStart, crossEnd,
                            endPaint, edgeDrawable);
                } else {
                    int from = itemEnd + Math.min(gapBefore, after);
                    drawBand(canvas, line, from, Math.min(itemEnd + after, from + dividerSize),
                            crossStart, crossEnd, dividerPaint, dividerDrawable);
                }
            }
        }
    }

    /**
     * Fills the band from..to (along the gap direction) by crossStart..crossEnd with the paint's
     * colour, or draws the drawable into it.
     */
    private void drawBand(Canvas canvas, Rect rect, int from, int to, int crossStart, int crossEnd,
                          Paint paint, Drawable drawable) {
        if (to <= from || crossEnd <= crossStart) {
            return;
        }
        if (isVerticalLine()) {
            rect.set(from, crossStart, to, crossEnd);
        } else {
            rect.set(crossStart, from, crossEnd, to);
        }
        if (paint != null) {
            Paint fill = new Paint(paint);
            fill.setStyle(Paint.Style.FILL);
            canvas.drawRect(rect, fill);
        } else if (drawable != null) {
            drawable.setBounds(rect);
            drawable.draw(canvas);
        }
    }

    /**
     * Settings of a divider decoration. The paints carry the colour and, as their stroke width,
     * the size in pixels: the divider paint the gap between items, the edge paints the gaps
     * before the first item and after the last.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {

        protected final Context context;
        Paint dividerPaint;
        Drawable dividerDrawable;
        int dividerSize = -1;
        Paint startPaint;
        Paint endPaint;
        Drawable edgeDrawable;
        boolean showEdge;
        boolean showLastDivider;
        boolean insideItem;
        int lineMarginStart;
        int lineMarginEnd;
        int gapBefore;
        int gapAfter;
        FlexibleDividerDecoration partner;

        protected Builder(Context context) {
            this.context = context;
        }

        /** The paint of the gaps between items. */
        public T paint(Paint paint) {
            this.dividerPaint = paint;
            return (T) this;
        }

        /** The paint of the gaps before the first item and after the last one. */
        public T edgePaint(Paint paint) {
            this.startPaint = paint;
            this.endPaint = paint;
            return (T) this;
        }

        public T startPaint(Paint paint) {
            this.startPaint = paint;
            return (T) this;
        }

        public T endPaint(Paint paint) {
            this.endPaint = paint;
            return (T) this;
        }

        /** Whether the item after the last one gets a divider too (when no end edge is set). */
        public T showLastDivider(boolean show) {
            this.showLastDivider = show;
            return (T) this;
        }

        /** Draws the dividers over the items' own ends instead of adding gaps. */
        public T positionInsideItem(boolean inside) {
            this.insideItem = inside;
            return (T) this;
        }

        /** The drawable of the gaps between items, sized by its intrinsic size. */
        public T drawable(int drawableRes) {
            return drawable(ContextCompat.getDrawable(context, drawableRes));
        }

        public T drawable(Drawable drawable) {
            this.dividerDrawable = drawable;
            return (T) this;
        }

        /** The drawable of the edge gaps. */
        public T secondaryDrawable(int drawableRes) {
            return edgeDrawable(ContextCompat.getDrawable(context, drawableRes));
        }

        public T edgeDrawable(Drawable drawable) {
            this.edgeDrawable = drawable;
            return (T) this;
        }

        /** Whether the edge drawable is drawn before the first item and after the last. */
        public T showEdge(boolean show) {
            this.showEdge = show;
            return (T) this;
        }

        public T hideEdgeDividers(boolean hide) {
            return showEdge(!hide);
        }

        /** The colour of the gaps between items, from a colour resource. */
        public T colorResId(int colorRes) {
            return color(ContextCompat.getColor(context, colorRes));
        }

        public T color(int color) {
            Paint paint = dividerPaint == null ? new Paint(Paint.ANTI_ALIAS_FLAG) : dividerPaint;
            paint.setColor(color);
            if (dividerPaint == null) {
                paint.setStrokeWidth(Math.max(dividerSize, 1));
            }
            dividerPaint = paint;
            return (T) this;
        }

        public T color(Paint paint) {
            return paint(paint);
        }

        /** The size of the gaps between items, from a dimension resource. */
        public T sizeResId(int dimenRes) {
            this.dividerSize = context.getResources().getDimensionPixelSize(dimenRes);
            return (T) this;
        }

        /**
         * A divider of size pixels in color, with margins in dp (start, before, end, after): the
         * line keeps start and end clear, and the gap grows by before and after.
         */
        public T dividerWithMargins(int size, int color, float[] margins) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStrokeWidth(size);
            dividerPaint = paint;
            if (margins != null && margins.length >= 4) {
                lineMarginStart = dp(margins[0]);
                gapBefore = dp(margins[1]);
                lineMarginEnd = dp(margins[2]);
                gapAfter = dp(margins[3]);
            }
            return (T) this;
        }

        /**
         * Lines of this decoration reach across the gaps of the other-direction decoration, so that
         * the two meet in a grid.
         */
        public T pairWith(FlexibleDividerDecoration decoration) {
            this.partner = decoration;
            return (T) this;
        }

        // The same settings under the other names the screens call them by.

        public T setPaint(Paint paint) {
            return paint(paint);
        }

        public T dividerPaint(Paint paint) {
            return paint(paint);
        }

        public T linePaint(Paint paint) {
            return paint(paint);
        }

        public T innerPaint(Paint paint) {
            return paint(paint);
        }

        public T verticalPaint(Paint paint) {
            return paint(paint);
        }

        public T horizontalPaint(Paint paint) {
            return paint(paint);
        }

        public T columnDivider(Paint paint) {
            return paint(paint);
        }

        public T gapPaint(Paint paint) {
            return paint(paint);
        }

        /** The divider paint if none is set yet, else the edge paint. */
        public T size(Paint paint) {
            return dividerPaint == null ? paint(paint) : edgePaint(paint);
        }

        public T setEdgePaint(Paint paint) {
            return edgePaint(paint);
        }

        public T marginPaint(Paint paint) {
            return edgePaint(paint);
        }

        public T setMarginPaint(Paint paint) {
            return edgePaint(paint);
        }

        public T margin(Paint paint) {
            return edgePaint(paint);
        }

        public T verticalMarginPaint(Paint paint) {
            return edgePaint(paint);
        }

        public T horizontalMarginPaint(Paint paint) {
            return edgePaint(paint);
        }

        public T spacePaint(Paint paint) {
            return edgePaint(paint);
        }

        public T spacingPaint(Paint paint) {
            return edgePaint(paint);
        }

        public T sizePaint(Paint paint) {
            return edgePaint(paint);
        }

        public T setSizePaint(Paint paint) {
            return edgePaint(paint);
        }

        public T secondaryPaint(Paint paint) {
            return edgePaint(paint);
        }

        public T sidePaint(Paint paint) {
            return edgePaint(paint);
        }

        public T rowDivider(Paint paint) {
            return edgePaint(paint);
        }

        public T setStartPaint(Paint paint) {
            return startPaint(paint);
        }

        public T setEndPaint(Paint paint) {
            return endPaint(paint);
        }

        public T paintEnd(Paint paint) {
            return endPaint(paint);
        }

        public T paintLast(Paint paint) {
            return endPaint(paint);
        }

        public T setShowLastDivider(boolean show) {
            return showLastDivider(show);
        }

        public T setLastDivider(boolean show) {
            return showLastDivider(show);
        }

        public T showEdgeDivider(boolean show) {
            return showEdge(show);
        }

        public T drawEdge(boolean show) {
            return showEdge(show);
        }

        public T drawInsideItem(boolean inside) {
            return positionInsideItem(inside);
        }

        public T showInside(boolean inside) {
            return positionInsideItem(inside);
        }

        public T setDrawableRes(int drawableRes) {
            return drawable(drawableRes);
        }

        /** The edge drawable, from a drawable resource. */
        public T margin(int drawableRes) {
            return secondaryDrawable(drawableRes);
        }

        public T divider(int size, int color, float[] margins) {
            return dividerWithMargins(size, color, margins);
        }

        public T style(int size, int color, float[] margins) {
            return dividerWithMargins(size, color, margins);
        }

        public T alignWith(FlexibleDividerDecoration decoration) {
            return pairWith(decoration);
        }

        public T attachVerticalDivider(FlexibleDividerDecoration decoration) {
            return pairWith(decoration);
        }

        public T verticalDecoration(FlexibleDividerDecoration decoration) {
            return pairWith(decoration);
        }

        public T verticalDivider(FlexibleDividerDecoration decoration) {
            return pairWith(decoration);
        }

        public T withVertical(FlexibleDividerDecoration decoration) {
            return pairWith(decoration);
        }

        public T withVerticalDecoration(FlexibleDividerDecoration decoration) {
            return pairWith(decoration);
        }

        public T withVerticalDivider(FlexibleDividerDecoration decoration) {
            return pairWith(decoration);
        }

        private int dp(float value) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics()));
        }
    }

    /** The builder under the name some screens use. */
    public abstract static class DividerBuilder<T extends DividerBuilder<T>> extends Builder<T> {
        protected DividerBuilder(Context context) {
            super(context);
        }
    }
}
