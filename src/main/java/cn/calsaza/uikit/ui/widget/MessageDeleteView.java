package cn.calsaza.uikit.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Row that slides left to uncover its delete button. Its child is a horizontal row of the
 * content (made as wide as this view) followed by the delete area. A swipe past half the delete
 * area opens it, less closes it again; a tap on the content of a closed row is reported.
 */
public class MessageDeleteView extends HorizontalScrollView {

    private final GestureDetector tapDetector;
    private OnDeleteScrollListener scrollListener;
    private OnClickContentListener contentListener;
    private boolean dragging;

    public MessageDeleteView(@NonNull Context context) {
        this(context, null);
    }

    public MessageDeleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageDeleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap();
                return true;
            }
        });
    }

    public void setOnDeleteScrollListener(OnDeleteScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnClickContentListener(OnClickContentListener listener) {
        this.contentListener = listener;
    }

    /** Opens the row at once. */
    public void showDeleteArea() {
        post(() -> scrollTo(deleteWidth(), 0));
    }

    /** Closes the row at once. */
    public void hideDeleteArea() {
        post(() -> scrollTo(0, 0));
    }

    /** Slides the row closed. */
    public void resetScroll() {
        smoothScrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content fills the row; the delete area lies past its right edge.
        View content = content();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (content != null && width > 0 && content.getLayoutParams().width != width) {
            content.getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View content() {
        if (getChildCount() == 0) {
            return null;
        }
        View row = getChildAt(0);
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
            return ((ViewGroup) row).getChildAt(0);
        }
        return null;
    }

    private int deleteWidth() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    private float progress() {
        int width = deleteWidth();
        return width == 0 ? 0f : Math.min(1f, getScrollX() / (float) width);
    }

    private void onTap() {
        if (getScrollX() > 0) {
            resetScroll();
            if (scrollListener != null) {
                scrollListener.onScrollReleased(0f);
            }
        } else if (contentListener != null) {
            contentListener.onClickContent();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean tapped = tapDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            dragging = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean wasDragging = dragging;
            dragging = false;
            if (wasDragging && !(tapped && action == MotionEvent.ACTION_UP)) {
                boolean open = getScrollX() > deleteWidth() / 2;
                smoothScrollTo(open ? deleteWidth() : 0, 0);
                if (scrollListener != null) {
                    scrollListener.onScrollReleased(open ? 1f : 0f);
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (dragging && scrollListener != null) {
            scrollListener.onScrolling(progress());
        }
    }

    /**
     * Told how far the row is open, from 0 (closed) to 1 (open): while it is dragged and when it
     * is let go.
     */
    public interface OnDeleteScrollListener {
        void onScrolling(float progress);

        void onScrollReleased(float progress);
    }

    /**
     * Told of a tap on the content of a closed row.
     */
    public interface OnClickContentListener {
        void onClickContent();
    }
}
