/*
 * Turns a linear RecyclerView into a pager of snapped pages and reports page events to up to two
 * listeners, an OnViewPagerListener and a PageChangeListener. When the manager is attached to a
 * RecyclerView, it keeps a reference to it, attaches a PagerSnapHelper and registers a child
 * attach listener, and it undoes the listener and the reference on detach. The scroll methods
 * record the sign of the latest scroll step. When scrolling stops, the snapped page is reported as
 * selected. When a child leaves the window, it is reported as released, with that recorded
 * direction.
 */
package cn.calsaza.uikit.ui.widget.layoutManager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import pager.OnViewPagerListener;
import pager.PageChangeListener;

/**
 * Linear layout manager that turns a RecyclerView into a pager: one item per screen, snapped
 * into place, with callbacks when the first page is laid out, when a page is selected and when
 * a page leaves the screen.
 */
public class ViewPagerLayoutManager extends FixLinearLayoutManager {

    /**
     * One helper per manager; it snaps each fling or drag to a single page, and
     * onScrollStateChanged asks it which page that is.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener viewPagerListener;
    private PageChangeListener pageChangeListener;
    private RecyclerView recyclerView;
    /** Scroll direction of the last drag: positive towards the next page. */
    private int dragDelta;

    public ViewPagerLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.viewPagerListener = listener;
    }

    /**
     * Writes the same field as setOnPageChangeListener; each setter replaces any earlier listener
     * of its kind, and both kinds can be set at once.
     */
    public void setOnViewPagerListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // Skips attaching when the view already has a fling listener, such as this helper from an
        // earlier attach, because SnapHelper refuses to attach over another fling listener.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        // Added on every attach and removed on every detach, so repeated attach and detach cycles
        // keep one registration.
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childListener);
        // Cleared so that child detach callbacks arriving after this return early instead of
        // querying a detached view.
        recyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Selection is reported only once scrolling has fully stopped, not while dragging or
        // settling.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // isBottom marks the last adapter item; with 5 items, snapping to position 4 reports true.
        notifySelected(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the sign is read later; a positive dy means the content moved towards the next
        // page.
        dragDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private final RecyclerView.OnChildAttachStateChangeListener childListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // True whenever a child attaches as the only child, which includes the first
                    // page of the first layout.
                    if (getChildCount() == 1) {
                        notifyInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (recyclerView == null) {
                        return;
                    }
                    // This can be RecyclerView.NO_POSITION for a view whose item was removed; it
                    // is passed on unchanged.
                    int position = recyclerView.getChildAdapterPosition(view);
                    // A zero or positive last scroll step counts as moving to the next page.
                    notifyRelease(dragDelta >= 0, position);
                }
            };

    /**
     * Each notify method calls the OnViewPagerListener first, then the PageChangeListener,
     * skipping whichever is null.
     */
    private void notifyInitComplete() {
        if (viewPagerListener != null) {
            viewPagerListener.onInitComplete();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onInitComplete();
        }
    }

    private void notifySelected(int position, boolean isBottom) {
        if (viewPagerListener != null) {
            viewPagerListener.onPageSelected(position, isBottom);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position, isBottom);
        }
    }

    private void notifyRelease(boolean isNext, int position) {
        if (viewPagerListener != null) {
            viewPagerListener.onPageRelease(isNext, position);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageRelease(isNext, position);
        }
    }
}
