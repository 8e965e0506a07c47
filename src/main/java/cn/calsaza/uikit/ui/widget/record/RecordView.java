package cn.calsaza.uikit.ui.widget.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.listener.StateListener;
import app.record.HoldRecordView;
import app.record.LongPressRecordView;
import cn.calsaza.nativeui.common.event.EventOnRecordFinish;

/**
 * Voice recorder panel with two pages: hold to record, and tap to start and stop. A finished
 * clip is posted as {@link EventOnRecordFinish}. Swiping between the pages is switched off while
 * a clip is being recorded.
 */
public class RecordView extends FrameLayout {

    private final SwitchablePager pager;
    private final List<View> pages = new ArrayList<>();
    private LongPressRecordView longPressPage;
    private HoldRecordView tapPage;
    private StateListener hintListener;
    private boolean recordDating;

    public RecordView(@NonNull Context context) {
        this(context, null);
    }

    public RecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new SwitchablePager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the pages for the activity the panel sits in.
     */
    public void attachActivity(Activity activity) {
        release();
        pages.clear();
        longPressPage = new LongPressRecordView(activity);
        longPressPage.setStateListener(hintListener);
        longPressPage.setRecordListener(this::onRecorded);
        tapPage = new HoldRecordView(activity);
        tapPage.setRecordListener(this::onRecorded);
        pages.add(longPressPage.createView());
        pages.add(tapPage.createView());
        pager.setAdapter(new PageAdapter());
        pager.setCurrentItem(recordDating ? 1 : 0, false);
    }

    /** Told when the finger moves while holding to record, to show the matching hint. */
    public void setShowRecordHintListener(StateListener listener) {
        this.hintListener = listener;
        if (longPressPage != null) {
            longPressPage.setStateListener(listener);
        }
    }

    /**
     * A voice introduction for the dating profile: the panel opens on the tap page.
     */
    public void setRecordDating(boolean dating) {
        this.recordDating = dating;
        if (pager.getAdapter() != null) {
            pager.setCurrentItem(dating ? 1 : 0, false);
        }
    }

    /** Whether the pages may be swiped. */
    public void setPagerSlide(boolean slide) {
        pager.swipeEnabled = slide;
    }

    /** Stops the recording pages' timers. */
    public void release() {
        if (longPressPage != null) {
            longPressPage.release();
        }
        if (tapPage != null) {
            tapPage.release();
        }
    }

    private void onRecorded(int seconds, String path) {
        EventBus.getDefault().post(new EventOnRecordFinish(path, seconds));
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** ViewPager whose swiping can be switched off. */
    private static class SwitchablePager extends ViewPager {
        boolean swipeEnabled = true;

        SwitchablePager(@NonNull Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return swipeEnabled && super.onInterceptTouchEvent(ev);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return swipeEnabled && super.onTouchEvent(ev);
        }
    }
}
