// Stands in for ConsecutiveScroller's ConsecutiveScrollerLayout; the library is not served.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Stacks its children from top to bottom and scrolls them as one page. A drag towards the end
 * first scrolls the page, then the scrollable child under the finger; a drag back first scrolls
 * that child, then the page. A child marked sticky stays pinned at the top once scrolled past,
 * until the next sticky child pushes it away. Its own drags are nested scrolls: the parents take
 * each step first, and what the page does not use (at its top or end) goes on to them.
 */
public class ConsecutiveScrollerLayout extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /** Hears the page scroll. */
    public interface OnScrollChangeListener {

        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    /**
     * Layout params of a child; a sticky child stays pinned at the top once scrolled past (in XML,
     * app:layout_isSticky="true").
     */
    public static class LayoutParams extends MarginLayoutParams {

        public boolean isSticky;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Only layout_isSticky is read from XML in this stub. The library's LayoutParams also
            // reads its other child attributes, such as layout_isConsecutive,
            // layout_isNestedScroll and layout_isSink, so those attributes have no effect here.
            isSticky = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "layout_isSticky", false);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private final OverScroller scroller;
    private final int[] nestedConsumed = new int[2];
    private final int[] nestedOffset = new int[2];
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollChangeListener scrollChangeListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private int contentHeight;
    private float downY;
    private float lastY;
    private boolean dragging;
    private int pinnedIndex = -1;
    private int stickyOffset;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setChildrenDrawingOrderEnabled(true);
        setNestedScrollingEnabled(true);
        if (attrs != null) {
            // In XML, app:stickyOffset: how far below the top sticky children are pinned.
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{getResources().getIdentifier("stickyOffset", "attr", context.getPackageName())});
            stickyOffset = array.getDimensionPixelSize(0, 0);
            array.recycle();
        }
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    /** Pins sticky children this many pixels below the top (for example while a footer pulls the page up). */
    public void setStickyOffset(int offset) {
        if (stickyOffset != offset) {
            stickyOffset = offset;
            updateSticky();
        }
    }

    public int getScrollState() {
        return scrollState;
    }

    /** True when the page and its first child are scrolled to the very top. */
    public boolean isScrollTop() {
        return getScrollY() <= 0 && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1));
    }

    /** The page's own scroll, apart from any scrolled child. */
    public int getOwnScrollY() {
        // This stub returns only the layout's own scrollY. In the library, getOwnScrollY gives the
        // page's whole scroll offset: the layout's own scroll plus what its children have
        // scrolled.
        return getScrollY();
    }

    public void scrollToChild(View child) {
        scrollToChildWithOffset(child, 0);
    }

    /** Scrolls so that the child's top sits the offset below the top of the page; a view laid out elsewhere is ignored. */
    public void scrollToChildWithOffset(View child, int offset) {
        if (!(child.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        stopScroll();
        scrollTo(0, childTop(child) - offset);
    }

    public void smoothScrollToChild(View child) {
        smoothScrollToChildWithOffset(child, 0);
    }

    /** As {@link #scrollToChildWithOffset}, animated. */
    public void smoothScrollToChildWithOffset(View child, int offset) {
        if (!(child.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        scroller.abortAnimation();
        scroller.startScroll(0, getScrollY(), 0, clamp(childTop(child) - offset) - getScrollY());
        setScrollState(SCROLL_STATE_SETTLING);
        postInvalidateOnAnimation();
    }

    /** Whether the child is the sticky child pinned at the top now. */
    public boolean theChildIsStick(View child) {
        return pinnedIndex >= 0 && pinnedIndex < getChildCount() && getChildAt(pinnedIndex) == child;
    }

    public void stopScroll() {
        scroller.abortAnimation();
        setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int inner = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        contentHeight = getPaddingTop() + getPaddingBottom();
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int margins = lp.topMargin + lp.bottomMargin;
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec;
            if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, inner - margins), MeasureSpec.EXACTLY);
            } else if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            contentHeight += child.getMeasuredHeight() + margins;
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
        if (getScrollY() != clamp(getScrollY())) {
            scrollTo(0, getScrollY());
        }
        updateSticky();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, clamp(y));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChange(this, t, oldt, scrollState);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(contentHeight, getHeight());
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // a scroll whose time is up has ended, though no frame was drawn to finish it
                scroller.computeScrollOffset();
                dragging = !scroller.isFinished();
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - ev.getY();
                if (!dragging && Math.abs(dy) > touchSlop && shouldScrollPage(ev, dy > 0 ? 1 : -1)) {
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                scroller.abortAnimation();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(downY - ev.getY()) > touchSlop) {
                    startDrag(ev.getY());
                }
                if (dragging) {
                    // started here, after the child that had the touch is cancelled and ends its own
                    startNestedScroll(SCROLL_AXIS_VERTICAL);
                    int dy = (int) (lastY - ev.getY());
                    lastY = ev.getY();
                    if (dispatchNestedPreScroll(0, dy, nestedConsumed, nestedOffset)) {
                        dy -= nestedConsumed[1];
                        lastY -= nestedOffset[1];
                    }
                    int before = getScrollY();
                    scrollBy(0, dy);
                    int used = getScrollY() - before;
                    if (dispatchNestedScroll(0, used, 0, dy - used, nestedOffset)) {
                        lastY -= nestedOffset[1];
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) -velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity && !dispatchNestedPreFling(0, velocity)) {
                    dispatchNestedFling(0, velocity, true);
                    scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, clamp(Integer.MAX_VALUE));
                    setScrollState(SCROLL_STATE_SETTLING);
                    postInvalidateOnAnimation();
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                endDrag();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        if (pinnedIndex < 0 || pinnedIndex >= childCount) {
            return drawingPosition;
        }
        if (drawingPosition == childCount - 1) {
            return pinnedIndex;
        }
        return drawingPosition >= pinnedIndex ? drawingPosition + 1 : drawingPosition;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /** Towards the end the page scrolls first; back towards the top the child under the finger does. */
    private boolean shouldScrollPage(MotionEvent ev, int direction) {
        if (direction > 0) {
            return getScrollY() < clamp(Integer.MAX_VALUE);
        }
        View child = scrollableUnder(this, ev.getX(), ev.getY() + getScrollY(), direction);
        return child == null && getScrollY() > 0;
    }

    private static View scrollableUnder(ViewGroup group, float x, float y, int direction) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE || x < child.getLeft() || x >= child.getRight()
                    || y < child.getTop() || y >= child.getBottom()) {
                continue;
            }
            if (child.canScrollVertically(direction)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                return scrollableUnder((ViewGroup) child, x - child.getLeft() + child.getScrollX(),
                        y - child.getTop() + child.getScrollY(), direction);
            }
            return null;
        }
        return null;
    }

    private void startDrag(float y) {
        dragging = true;
        lastY = y;
        setScrollState(SCROLL_STATE_DRAGGING);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void endDrag() {
        dragging = false;
        stopNestedScroll();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (scrollChangeListener != null) {
                scrollChangeListener.onScrollChange(this, getScrollY(), getScrollY(), state);
            }
        }
    }

    private int childTop(View child) {
        return child.getTop() - ((LayoutParams) child.getLayoutParams()).topMargin;
    }

    private int clamp(int y) {
        return Math.max(0, Math.min(y, Math.max(0, contentHeight - getHeight())));
    }

    /** Pins the last sticky child scrolled past (less the sticky offset); the next sticky child pushes it up. */
    private void updateSticky() {
        int scrollY = getScrollY() + stickyOffset;
        View pinned = null;
        View next = null;
        pinnedIndex = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !((LayoutParams) child.getLayoutParams()).isSticky) {
                continue;
            }
            if (child.getTop() <= scrollY) {
                pinned = child;
                pinnedIndex = i;
                next = null;
            } else if (next == null) {
                next = child;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != pinned && ((LayoutParams) child.getLayoutParams()).isSticky) {
                child.setTranslationY(0);
            }
        }
        if (pinned != null) {
            int offset = scrollY - pinned.getTop();
            if (next != null) {
                offset = Math.min(offset, next.getTop() - pinned.getHeight() - pinned.getTop());
            }
            pinned.setTranslationY(offset);
        }
    }
}
