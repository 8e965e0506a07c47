/*
 * Extends ConsecutiveScrollerLayout to report scroll state and scroll offsets to listeners. A
 * touch down or move reports state 1. After the finger lifts, a handler polls the velocity every 5
 * ms until two samples match, then waits the fling duration from FlingCalculator and reports state
 * 0. The VelocityTracker is obtained on attach, and release, called on detach, recycles it and
 * drops pending messages. Window focus changes are forwarded as well.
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

import cn.calsaza.nativeui.common.handler.MessageHandler;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

import app.helper.FlingCalculator;

public class ConsecutiveScrollView extends ConsecutiveScrollerLayout {

    private final String tag = ConsecutiveScrollView.class.getSimpleName();
    private ScrollHandler handler;
    private VelocityTracker velocityTracker;
    private Context context;
    private OnScrollChangedListener scrollChangedListener;
    private OnScrollStateChangeListener scrollStateListener;
    private OnWindowFocusChangeListener windowFocusListener;

    /**
     * The previous velocity sample, used by the handler to tell when the velocity has settled; it
     * is kept across gestures.
     */
    private float lastVelocity = 0;

    public ConsecutiveScrollView(@NonNull Context context) {
        this(context, null);
    }

    public ConsecutiveScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Messages run on the looper of the thread that builds the view; Looper.myLooper() returns
        // null on a thread without one.
        handler = new ScrollHandler(Looper.myLooper(), this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An ArrayIndexOutOfBoundsException from dispatching is caught here, and the event is
        // reported as not handled instead of being thrown on.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException exception) {
            return false;
        }
    }

    /**
     * Can be called more than once: the tracker is nulled after recycling, and
     * removeCallbacksAndMessages(null) drops both pending poll and end messages.
     */
    public void release() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        velocityTracker = VelocityTracker.obtain();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollChangedListener == null) {
            return;
        }
        scrollChangedListener.onScrolled(x, y, oldX, oldY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Each event, DOWN included, is fed to the tracker before the switch, so the velocity
        // covers the whole gesture.
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN cancels any poll or end message left from the last fling, then falls
                // through to the MOVE case so it also reports state 1.
                handler.removeCallbacksAndMessages(null);
            case MotionEvent.ACTION_MOVE:
                if (scrollStateListener != null) {
                    scrollStateListener.onScrollStateChanged(1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Polling starts 5 ms after the finger lifts; message 0 is a poll and message 1
                // marks the end of scrolling.
                handler.sendEmptyMessageDelayed(0, 5);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (windowFocusListener != null) {
            windowFocusListener.onFocusChanged(hasFocus);
        }
    }

    static class ScrollHandler extends MessageHandler<ConsecutiveScrollView> {

        ScrollHandler(Looper looper, ConsecutiveScrollView scrollView) {
            super(looper, scrollView);
        }

        @Override
        protected void handleMessage(ConsecutiveScrollView scrollView, Message message) {
            switch (message.what) {
                case 0:
                    if (scrollView.velocityTracker != null) {
                        scrollView.velocityTracker.computeCurrentVelocity(1000);
                        // Velocity in pixels per second (units of 1000 ms), with the sign flipped
                        // so an upward finger movement gives a positive value.
                        float velocity = scrollView.velocityTracker.getYVelocity() * -1;
                        // The samples must be exactly equal. Example: 1800 then 1800 schedules
                        // state 0 after the fling duration for 1800, while 1800 then 1500 polls
                        // again in 5 ms.
                        if (scrollView.lastVelocity == velocity) {
                            sendEmptyMessageDelayed(1, new FlingCalculator(scrollView.context).getFlingDuration((int) velocity));
                            scrollView.lastVelocity = velocity;
                            // The tracker is cleared so the next gesture starts from fresh
                            // movements.
                            scrollView.velocityTracker.clear();
                        } else {
                            sendEmptyMessageDelayed(0, 5);
                            scrollView.lastVelocity = velocity;
                        }
                    }
                    break;
                case 1:
                    if (scrollView.scrollStateListener != null) {
                        scrollView.scrollStateListener.onScrollStateChanged(0);
                    }
                    break;
            }
        }
    }

    public void setOnScrollStateChangeListener(OnScrollStateChangeListener listener) {
        this.scrollStateListener = listener;
    }

    public void setOnWindowFocusChangeListener(OnWindowFocusChangeListener listener) {
        this.windowFocusListener = listener;
    }

    public void setScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrolled(int x, int y, int oldX, int oldY);
    }

    public interface OnScrollStateChangeListener {
        void onScrollStateChanged(int newState);
    }

    public interface OnWindowFocusChangeListener {
        void onFocusChanged(boolean hasFocus);
    }

}
