/*
 * Extends NestedScrollView to report scroll positions and a coarse scroll state to listeners.
 * Scroll changes give ScrollChangedListener the raw offsets plus top and bottom callbacks. Touch
 * events are recorded in a VelocityTracker, and a touch reports state 1. After the finger lifts,
 * FlingHandler polls the tracker every 5 ms until two readings match, then waits the fling
 * duration from FlingCalculator before reporting state 0. The tracker lives from attach to detach,
 * and release drops it along with any pending handler messages.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.helper.FlingCalculator;
import cn.calsaza.nativeui.common.handler.MessageHandler;

/**
 * 首页NestedScrollView
 */
public class HomeNestedScrollView extends NestedScrollView {
    /**
     * Kept for FlingCalculator, which turns a velocity into the delay before the stop report.
     */
    protected Context context;
    private FlingHandler flingHandler;
    private VelocityTracker velocityTracker;
    /**
     * Set once onScrollBottom has fired and cleared at any other position, so the callback fires
     * once per arrival at the bottom.
     */
    private boolean atBottom = false;
    /**
     * Previous velocity reading, shared across handler polls; it is not reset when a new gesture
     * starts.
     */
    private float lastVelocity = 0;

    private ScrollStateListener scrollStateListener;
    private ScrollChangedListener scrollChangedListener;

    private WindowFocusListener windowFocusListener;

    public HomeNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public HomeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Removing queued messages 0 and 1 means no state-0 report arrives after detach; touch
     * handling then needs a new attach to recreate the tracker.
     */
    public void release() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (flingHandler != null) {
            flingHandler.removeCallbacksAndMessages(null);
        }
    }

    public HomeNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Handler messages run on the looper of the thread that constructs the view.
        flingHandler = new FlingHandler(Looper.myLooper(), this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        velocityTracker = VelocityTracker.obtain();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a scroll listener the atBottom flag is not updated either.
        if (scrollChangedListener == null) {
            return;
        }
        scrollChangedListener.onScrolled(l, t, oldl, oldt);
        // Top is reported on every change that lands on 0, unlike the bottom callback, which fires
        // only once per arrival.
        if (getScrollY() == 0) {
            scrollChangedListener.onScrollTop();
            atBottom = false;
            return;
        }
        // scrollY + scrollView的高度 - 上下padding == 里面view的高度 表示已经到底部
        int top = getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom();

        // 里面view的高度
        int height = getChildAt(0).getMeasuredHeight();

        // Example: a view 800 px high with no padding and a 2000 px child reaches the bottom at
        // scrollY 1200; only an exact match counts.
        if (top == height) {
            if (atBottom) {
                return;
            }
            atBottom = true;
            scrollChangedListener.onScrollBottom();
            return;
        }
        atBottom = false;
    }

    // 嗅探快速滑动
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 添加到tracker
        velocityTracker.addMovement(ev);
        // ACTION_DOWN falls through into ACTION_MOVE, so it first cancels any pending polling or
        // stop report from the last gesture and then also reports state 1.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                flingHandler.removeCallbacksAndMessages(null);
            case MotionEvent.ACTION_MOVE:
                if (scrollStateListener != null) {
                    scrollStateListener.onScrollStateChanged(1);
                }
                break;
            // UP and CANCEL both end the gesture the same way, by starting the velocity polling.
            case MotionEvent.ACTION_UP:
                // 处理快速滑动逻辑
                flingHandler.sendEmptyMessageDelayed(0, 5);
                break;
            case MotionEvent.ACTION_CANCEL:
                // 处理快速滑动逻辑
                flingHandler.sendEmptyMessageDelayed(0, 5);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (windowFocusListener != null) {
            windowFocusListener.onFocusChanged(hasWindowFocus);
        }
    }

    static class FlingHandler extends MessageHandler<HomeNestedScrollView> {

        FlingHandler(Looper looper, HomeNestedScrollView view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(HomeNestedScrollView view, Message msg) {
            switch (msg.what) {
                case 0:
                    // Units of 1000 give pixels per second; the sign flip makes upward finger
                    // motion, which scrolls toward the bottom, positive.
                    view.velocityTracker.computeCurrentVelocity(1000);
                    float yVelocity = view.velocityTracker.getYVelocity() * -1;
                    // 速度不再变化时，按剩余滑动时长延迟通知滚动停止
                    if (view.lastVelocity == yVelocity) {
                        sendEmptyMessageDelayed(1, new FlingCalculator(view.context).getFlingDuration((int)yVelocity));
                        view.lastVelocity = yVelocity;
                        view.velocityTracker.clear();
                    } else {
                        sendEmptyMessageDelayed(0, 5);
                        view.lastVelocity = yVelocity;
                    }
                    break;
                case 1:
                    if (view.scrollStateListener != null) {
                        view.scrollStateListener.onScrollStateChanged(0);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    // 设置滚动状态改变的监听器
    public void setOnScrollStateChangeListener(ScrollStateListener listener) {
        this.scrollStateListener = listener;
    }

    // 设置窗口焦点改变的监听器
    public void setOnWindowFocusChangeListener(WindowFocusListener listener) {
        this.windowFocusListener = listener;
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    // 窗口焦点改变的监听器
    public interface WindowFocusListener {
        void onFocusChanged(boolean hasWindowFocus);
    }


    // 滚动状态改变的监听器
    public interface ScrollStateListener {
        void onScrollStateChanged(int scrollState);
    }

    public interface ScrollChangedListener {

        void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        void onScrollTop();

        void onScrollBottom();
    }
}
