/*
 * Builds a tap-to-toggle voice recording panel. A first tap on the record button starts the audio
 * recorder, a repeating tick task on TaskExecutor and a wave animation, and the next tap stops
 * them and hands the take to the listener. createView must run first, because it creates the
 * shared handler, gets the recorder and binds the views that the toggle and state methods use.
 * Each tick increments a static second counter and posts message 400, which the handler turns into
 * a timer update or, once the count passes 30, an automatic stop. While a take runs, an EventBus
 * event tells the page not to slide.
 */
package app.record;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calsaza.nativeui.common.event.EventOnIsPageCanSlide;
import cn.calsaza.nativeui.common.handler.WeakHandler;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseMarker;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import org.greenrobot.eventbus.EventBus;

import app.helper.AudioRecorder;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import app.listener.IndexedStringListener;

import app.util.LanguagePrefs;

import executor.TaskExecutor;

public class HoldRecordView extends BaseMarker {
    private final Context context;
    private boolean recording = false;
    private AudioRecorder recorder;
    /**
     * Static, so it is shared by every instance and by the static tickTask; the stop branch of
     * toggleRecording and release both reset it to 0.
     */
    private static int elapsedSeconds;
    /**
     * Static because the static tickTask and stop code reach it without an instance; each start
     * replaces it with the new future.
     */
    private static ScheduledFuture tickFuture;
    /**
     * Replaced by every createView call, so the most recently created view receives all tick
     * messages.
     */
    private static RecordHandler handler;
    private String tooShortMessage;
    private IndexedStringListener recordListener;
    private ImageView recordButton;
    private FrameLayout tipLayout;
    private TextView tipText;
    private GifDrawable waveDrawable;
    private TextView timerText;

    // Runs once per second while recording and posts a tick to the main thread
    private static final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            ++elapsedSeconds;
            // Only message 400 is acted on by RecordHandler, which does the UI work on the main
            // looper.
            handler.sendEmptyMessage(400);
        }
    };

    public HoldRecordView(Context context) {
        this.context = context;
    }

    /**
     * Chooses the branch from the recording flag alone; the 30-second cap reaches the stop branch
     * by forcing the flag to true first.
     */
    private void toggleRecording() {
        if (!this.recording) {
            // Blocks page sliding for the length of the take; the stop branch and release post
            // true to undo it.
            EventBus.getDefault().post(new EventOnIsPageCanSlide(false));
            this.recordButton.setImageResource(DrawableRes2.ic_recording);
            this.showRecordingState();
            // Kept in the static field so that both the stop branch and release can cancel it.
            tickFuture = TaskExecutor.getInstance().schedule(tickTask, 0L, 1L, TimeUnit.SECONDS);
            this.recording = true;
            this.recorder.startRecording();
            this.waveDrawable.start();
        } else {
            EventBus.getDefault().post(new EventOnIsPageCanSlide(true));
            TaskExecutor.getInstance().cancel(tickFuture);
            this.recording = false;
            this.recorder.stopRecording();
            this.showIdleState();
            // Takes shorter than 3 seconds get a short toast and their file is deleted.
            if (elapsedSeconds < 3) {
                Toast.makeText(this.context, this.tooShortMessage, Toast.LENGTH_SHORT).show();
                this.recorder.deleteRecordFile();
            } else if (this.recordListener != null) {
                this.recordListener.onSelect(elapsedSeconds, this.recorder.getRecordFilePath());
            }

            // Reset only after the listener call so it received the real count; the label then
            // shows a bare 0, not the padded 00 that updateTimerText would produce.
            elapsedSeconds = 0;
            this.recordButton.setImageResource(DrawableRes2.ic_record);
            this.timerText.setText(String.valueOf(elapsedSeconds));
        }

    }

    /**
     * Must run before loadConfigTexts so tipText exists and gets its label; the drawable is cast
     * directly, so the layout's GifImageView must hold a GIF drawable.
     */
    private void bindViews(View rootView) {
        this.tipText = rootView.findViewById(IdRes.tv_record_tip);
        this.tipLayout = rootView.findViewById(IdRes.fl_record_wave);
        this.timerText = rootView.findViewById(IdRes.tv_record_time);
        GifImageView waveImage = rootView.findViewById(IdRes.giv_record_wave);
        this.waveDrawable = (GifDrawable) waveImage.getDrawable();
        // Safe to call before recordButton is bound, since showIdleState touches only the wave and
        // tip views found above.
        this.showIdleState();
        this.recordButton = rootView.findViewById(IdRes.iv_record);
        this.recordButton.setOnClickListener(v -> onRecordClick(v));
    }

    private void onRecordClick(View v) {
        this.toggleRecording();
    }

    private void showIdleState() {
        this.waveDrawable.seekToFrame(0);
        this.waveDrawable.stop();
        this.tipLayout.setVisibility(View.INVISIBLE);
        this.tipText.setVisibility(View.VISIBLE);
    }

    private void showRecordingState() {
        this.waveDrawable.start();
        this.tipLayout.setVisibility(View.VISIBLE);
        this.tipText.setVisibility(View.INVISIBLE);
    }

    /**
     * Each text prefers the site config from LanguagePrefs and falls back to the bundled string
     * resource when that config is null.
     */
    private void loadConfigTexts() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(this.context);
        this.tooShortMessage = siteConfig == null ? this.context.getString(StringRes.record_time_too_short) : siteConfig.getTextRecordTimeTooShort();
        if (this.tipText != null) {
            this.tipText.setText(siteConfig == null ? this.context.getString(StringRes.click_record) : siteConfig.getTextClickRecord());
        }

    }

    /**
     * Pads single digits before filling the format resource: 7 becomes "07", while 12 stays "12".
     */
    private void updateTimerText(int seconds) {
        if (seconds < 10) {
            this.timerText.setText(this.context.getString(StringRes.record_time_format, "0" + seconds));
        } else {
            this.timerText.setText(this.context.getString(StringRes.record_time_format, String.valueOf(seconds)));
        }

    }

    public View createView() {
        View rootView = View.inflate(this.context, LayoutRes2.layout_click_record, null);
        this.recorder = AudioRecorder.getInstance(this.context.getApplicationContext());
        // Bound to the main looper so tick messages update views on the UI thread, whichever
        // thread the tick task runs on.
        handler = new RecordHandler(Looper.getMainLooper(), this);
        this.bindViews(rootView);
        this.loadConfigTexts();
        return rootView;
    }

    /**
     * Stops a take in progress without calling the listener or deleting its file, then drops
     * queued tick messages and cancels the tick task.
     */
    public void release() {
        if (this.recording) {
            this.recording = false;
            this.recorder.stopRecording();
            EventBus.getDefault().post(new EventOnIsPageCanSlide(true));
        }
        handler.removeCallbacksAndMessages((Object) null);
        TaskExecutor.getInstance().cancel(tickFuture);
        elapsedSeconds = 0;
    }

    public void setRecordListener(IndexedStringListener recordListener) {
        this.recordListener = recordListener;
    }

    private static class RecordHandler extends WeakHandler<HoldRecordView> {
        RecordHandler(Looper looper, HoldRecordView target) {
            super(looper, target);
        }

        @Override
        protected void handleMessage(HoldRecordView view, Message msg) {
            if (msg.what == 400) {
                // Recording is capped at 30 seconds, then stopped automatically
                if (elapsedSeconds > 30) {
                    // When the tick reaches 31 the count is clamped to 30, and forcing the flag to
                    // true makes toggleRecording take its stop path, so the listener receives 30.
                    view.recording = true;
                    elapsedSeconds = 30;
                    view.toggleRecording();
                } else {
                    // Counts from 1 to 30 only refresh the timer label.
                    view.updateTimerText(elapsedSeconds);
                }
            }

        }
    }
}
