/*
 * Wraps children into lines. onMeasure walks the visible children, breaks a line when the next
 * child plus spacing exceeds the width inside the padding, and sizes the view to the lines up to
 * maxLineCount. onLayout repeats the same walk to place them and collapses the rest to zero size.
 * onMeasure also stores the total line count and notifies the listener. Children must carry
 * MarginLayoutParams, which the layout-param overrides enforce.
 */
package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.daldedex.portal.R;

/**
 * Lays its children out left to right, starting a new line whenever the next child no longer
 * fits. A maximum line count leaves the children past that line out (not drawn).
 */
public class MultiLineFlowLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Integer.MAX_VALUE means no limit.
     */
    private int maxLineCount = Integer.MAX_VALUE;
    /**
     * Set only in onMeasure, so it reflects the last measure pass.
     */
    private int lineCount;
    /**
     * Remembers whether the last measure pass had hidden lines, so onLineFull fires once per
     * change from fitting to overflowing.
     */
    private boolean lineFull;
    private OnFlowLineChangeListener lineChangeListener;

    public MultiLineFlowLayout(@NonNull Context context) {
        this(context, null);
    }

    public MultiLineFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiLineFlowLayout);
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.MultiLineFlowLayout_flowHorizontalSpacing, 0);
        verticalSpacing = a.getDimensionPixelSize(R.styleable.MultiLineFlowLayout_flowVerticalSpacing, 0);
        maxLineCount = a.getInt(R.styleable.MultiLineFlowLayout_flowMaxLines, Integer.MAX_VALUE);
        a.recycle();
    }

    /**
     * Shows at most count lines.
     */
    public void setMaxLineCount(int count) {
        // Zero or a negative count removes the limit rather than hiding everything.
        this.maxLineCount = count <= 0 ? Integer.MAX_VALUE : count;
        requestLayout();
    }

    public int getMaxLineCount() {
        return maxLineCount;
    }

    /** Lines the children need, counting those past the maximum. */
    public int getLineCount() {
        return lineCount;
    }

    public void setSpacing(int horizontal, int vertical) {
        this.horizontalSpacing = horizontal;
        this.verticalSpacing = vertical;
        requestLayout();
    }

    public void setOnFlowLineChangeListener(OnFlowLineChangeListener listener) {
        this.lineChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width never breaks a line, because nothing can exceed Integer.MAX_VALUE,
        // so all children end up on one line.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int shownHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Passing 0 for used width and height lets each child measure against the whole spec,
            // with the layout's padding and the child's margins taken off.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0 || lineWidth + horizontalSpacing + childWidth > available) {
                // The line before is complete: count it if it is shown.
                if (lines > 0 && lines <= maxLineCount) {
                    shownHeight += lineHeight + verticalSpacing;
                }
                lines++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += horizontalSpacing + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // Only shown lines widen the view, so hidden tags cannot make it wider.
            if (lines <= maxLineCount) {
                maxWidth = Math.max(maxWidth, lineWidth);
            }
        }
        if (lines > 0 && lines <= maxLineCount) {
            shownHeight += lineHeight;
        } else if (lines > maxLineCount) {
            // The loop added spacing after the last shown line, which is not needed. Example: line
            // height 40, spacing 10, max 2, 3 lines gives 50 + 50 = 100 in the loop, then 90 = 40
            // + 10 + 40.
            shownHeight = Math.max(0, shownHeight - verticalSpacing);
        }
        // EXACTLY uses the given width. AT_MOST uses the widest shown line plus padding, capped at
        // the given size. UNSPECIFIED uses the widest shown line plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = shownHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // Runs on every measure, but the listener only hears about changes.
        updateLineCount(lines);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lines = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0) {
                lines = 1;
            } else if (x > getPaddingLeft() && x - getPaddingLeft() + childWidth > available) {
                lines++;
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            if (lines > maxLineCount) {
                // Past the last shown line: laid out empty, so it is not drawn.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    private void updateLineCount(int lines) {
        boolean full = lines > maxLineCount;
        boolean countChanged = lines != lineCount;
        // Compared against the previous state before it is overwritten, so onLineFull fires only
        // on the change and not on every pass while full.
        boolean becameFull = full && !lineFull;
        lineCount = lines;
        lineFull = full;
        if (lineChangeListener == null) {
            return;
        }
        // The three calls all carry one change and always come in this order. State is stored even
        // with no listener, so setting a listener later replays nothing.
        if (countChanged) {
            lineChangeListener.onLineCountChanged(lines);
            lineChangeListener.onLineChanged(lines);
            lineChangeListener.onFlowLineChanged();
        }
        if (becameFull) {
            lineChangeListener.onLineFull();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Turns any other params into MarginLayoutParams so the casts in onMeasure and onLayout
        // hold. checkLayoutParams rejecting other types makes addView route them here.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Told when the number of lines the children need changes, and when they first need more
     * lines than are shown. The screens use different parts of it.
     */
    public interface OnFlowLineChangeListener {
        default void onFlowLineChanged() {
        }

        default void onLineCountChanged(int newLineCount) {
        }

        default void onLineChanged(int lineCount) {
        }

        default void onLineFull() {
        }
    }
}
