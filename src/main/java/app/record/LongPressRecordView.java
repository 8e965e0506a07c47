/*
 * Builds a press-and-hold voice recording panel. A long press on the button starts the audio
 * recorder, a repeating tick task and a wave animation, and lifting the finger finishes the take.
 * Touch moves arm or disarm cancelling, and the optional state listener is told of each change. On
 * release, the take is dropped if cancelling was armed or if it lasted under 3 seconds; otherwise
 * its length and file path go to the record listener. A static counter and handler are shared with
 * the static tick task, a 30-second cap finishes the take from the handler, and createView must
 * run first.
 */
package app.record;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calsaza.nativeui.common.event.EventOnIsPageCanSlide;
import cn.calsaza.nativeui.common.handler.WeakHandler;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseMarker;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import org.greenrobot.eventbus.EventBus;

import app.helper.AudioRecorder;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import app.listener.IndexedStringListener;
import app.listener.StateListener;

import app.util.LanguagePrefs;

import executor.TaskExecutor;

public class LongPressRecordView extends BaseMarker {
    private final Context context;
    private AudioRecorder recorder;
    private static TickHandler handler;
    /**
     * Static and shared with tickTask; finishRecording and release reset it to 0.
     */
    private static int elapsedSeconds;
    /**
     * An instance field, unlike the counter and handler, so only this view's own finish and
     * release cancel its task.
     */
    private ScheduledFuture tickFuture;
    /**
     * Only changed while a state listener is set, because both assignments sit inside its null
     * checks; without one, sliding away never cancels a take.
     */
    private boolean cancelArmed = false;
    private boolean recording = false;
    /**
     * Set when the 30-second cap has already finished the take, so that the following release
     * skips finishRecording; the next press clears it.
     */
    private boolean capFinished = false;
    private String tooShortMessage;
    private TextView idleText;
    private GifImageView waveView;
    private GifDrawable waveDrawable;
    private TextView timerText;
    private IndexedStringListener recordListener;
    private StateListener stateListener;

    // Runs once per second while recording and posts a tick to the main thread
    private static final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            ++elapsedSeconds;
            handler.sendEmptyMessage(300);
        }
    };

    /**
     * Keeps the activity's base context, which is used for inflating the layout and reading
     * strings.
     */
    public LongPressRecordView(Activity activity) {
        this.context = activity.getBaseContext();
    }

    /**
     * Returning false reports the long click as not consumed.
     */
    private boolean onLongPress(View v) {
        EventBus.getDefault().post(new EventOnIsPageCanSlide(false));
        tickFuture = TaskExecutor.getInstance().schedule(tickTask, 0L, 1L, TimeUnit.SECONDS);
        recorder.startRecording();
        recording = true;
        showRecordingState();
        return false;
    }

    private boolean handleTouch(View v, MotionEvent ev) {
        // Compared against raw MotionEvent action codes: 0 is down, 1 is up and 2 is move.
        final int action = ev.getAction();
        switch (action) {
            case 0: {
                // Every new press clears a cap left over from the previous take and calls
                // onRefresh.
                this.capFinished = false;
                if (this.stateListener != null) {
                    this.stateListener.onRefresh();
                }
                return false;
            }
            case 2: {
                // Sliding more than 100px above the button arms cancelling
                final float motionY = ev.getY();
                float moveY = 0.0f;
                moveY = motionY - moveY;
                // getY is relative to the button, so a finger at y = -150 arms cancelling and
                // calls onStart, while one at y = -50 disarms it.
                if (moveY < -100.0f) {
                    if (this.stateListener != null) {
                        this.stateListener.onStart();
                        this.cancelArmed = true;
                    }
                }
                else if (this.stateListener != null) {
                    // Disarming on every smaller move means a finger slid back down before release
                    // still saves the take.
                    this.stateListener.onRefresh();
                    this.cancelArmed = false;
                }
                return false;
            }
            case 1: {
                // Runs on every release not already finished by the 30-second cap, including a
                // short tap that never reached onLongPress.
                if (this.capFinished) {
                    this.capFinished = false;
                } else {
                    finishRecording();
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * A short tap also arrives here with the counter still at 0, so it falls into the
     * under-3-seconds branch.
     */
    private void finishRecording() {
        TaskExecutor.getInstance().cancel(tickFuture);

        EventBus.getDefault().post(new EventOnIsPageCanSlide(true));

        recorder.stopRecording();
        showIdleState();
        // The checks run in order, and an armed cancel wins over the length check, so even a long
        // take is deleted and reported with onStop rather than onClear.
        if (cancelArmed) {
            recorder.deleteRecordFile();
            elapsedSeconds = 0;
            if (stateListener != null) {
                stateListener.onStop();
            }
        } else if (elapsedSeconds < 3) {
            recorder.deleteRecordFile();
            if (stateListener != null) {
                stateListener.onClear();
            }
        } else {
            if (recordListener != null) {
                recordListener.onSelect(elapsedSeconds, recorder.getRecordFilePath());
            }
            if (stateListener != null) {
                stateListener.onStop();
            }
        }
        // Reset only after the listener call so it received the real count.
        elapsedSeconds = 0;
        cancelArmed = false;
        recording = false;
    }

    private void bindViews(final View rootView) {
        this.idleText = rootView.findViewById(IdRes.tv_record_tip);
        this.timerText = rootView.findViewById(IdRes.tv_record_time);
        GifImageView waveImage = rootView.findViewById(IdRes.giv_record_wave);
        // The view is kept for visibility changes and its drawable for the animation; the cast
        // requires a GIF drawable in the layout.
        waveDrawable = (GifDrawable) (waveView = waveImage).getDrawable();
        waveDrawable.seekToFrame(0);
        waveDrawable.stop();
        ImageView button = rootView.findViewById(IdRes.iv_hold_record);
        // Both listeners sit on the same button: the touch listener sees every down, move and up,
        // and the long-click listener starts the take once the press is held.
        button.setOnLongClickListener(v -> onLongPress(v));
        button.setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    private void showIdleState() {
        waveDrawable.seekToFrame(0);
        waveDrawable.stop();
        waveView.setVisibility(View.INVISIBLE);
        timerText.setVisibility(View.INVISIBLE);
        this.idleText.setVisibility(View.VISIBLE);
    }

    private void showRecordingState() {
        waveDrawable.start();
        waveView.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.VISIBLE);
        this.idleText.setVisibility(View.INVISIBLE);
    }

    private void loadConfigTexts() {
        final TextSiteConfigResp configResp = LanguagePrefs.getSiteConfig(context);
        // Each text prefers the site config from LanguagePrefs and falls back to the bundled
        // string resource when that config is null.
        tooShortMessage = ((configResp == null) ? context.getString(StringRes.record_time_too_short) : configResp.getTextRecordTimeTooShort());
        if (idleText != null) {
            idleText.setText((configResp == null) ? context.getString(StringRes.long_press_record) : configResp.getTextLongAndRecord());
        }
    }

    private void updateTimerText(int seconds) {
        // Pads single digits before filling the format resource: 9 becomes "09", while 25 stays
        // "25".
        if (seconds < 10) {
            this.timerText.setText(context.getString(StringRes.record_time_format, "0" + seconds));
        } else {
            this.timerText.setText(context.getString(StringRes.record_time_format, String.valueOf(seconds)));
        }
    }

    public View createView() {
        // Created before inflation and bound to the main looper; it replaces the static handler,
        // so tick messages reach this instance.
        handler = new TickHandler(Looper.getMainLooper(), this);
        final View rootView = View.inflate(context, LayoutRes2.layout_long_press_record, null);
        recorder = AudioRecorder.getInstance(context.getApplicationContext());
        bindViews(rootView);
        loadConfigTexts();
        return rootView;
    }

    /**
     * Drops queued ticks and cancels the task first, then stops an active take without notifying
     * either listener or deleting its file.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        TaskExecutor.getInstance().cancel(tickFuture);
        if (recording) {
            recorder.stopRecording();
            EventBus.getDefault().post(new EventOnIsPageCanSlide(true));
            recording = false;
        }
        elapsedSeconds = 0;
    }

    public void setRecordListener(final IndexedStringListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setStateListener(final StateListener stateListener) {
        this.stateListener = stateListener;
    }

    private static class TickHandler extends WeakHandler<LongPressRecordView> {
        TickHandler(Looper looper, LongPressRecordView viewRef) {
            super(looper, viewRef);
        }

        @Override
        protected void handleMessage(LongPressRecordView weakReference, Message message) {
            if (message.what == 300) {
                // Recording is capped at 30 seconds, then finished automatically
                if (elapsedSeconds > 30) {
                    // When the tick reaches 31 the count is clamped to 30, and capFinished makes
                    // the finger's later release skip a second finishRecording.
                    elapsedSeconds = 30;
                    weakReference.capFinished = true;
                    weakReference.finishRecording();
                }
                else {
                    // Counts from 1 to 30 only refresh the timer label.
                    weakReference.updateTimerText(elapsedSeconds);
                }
            }
        }
    }
}
