/*
 * Plays back a recorded audio clip inside a post, with an animated wave and a delete icon. A tap
 * on the play area toggles playback. Starting prepares the MediaPlayer from recordPath, starts the
 * GIF and schedules stopRunnable on TaskExecutor after recordTime seconds. A second tap, or the
 * scheduled stop delivered to the main looper as message 112, resets the animation and returns the
 * player to idle. playing tracks the toggle, and started records whether a tap ever happened,
 * which releasePlayer uses to choose its teardown. setRecordPath and setRecordTime must be called
 * before the first tap.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.res3.ViewIds;
import res.LayoutIds;
import app.res2.StringRes;

import cn.calsaza.nativeui.common.handler.MessageHandler;

import executor.TaskExecutor;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import util.DensityUtil;

public class PostRecordLayout extends RelativeLayout {
    /**
     * Each record has its own handler, so its stop message and cancelPlayback reach only this
     * record.
     */
    private final PlaybackHandler playbackHandler;
    private MediaPlayer mediaPlayer;
    private GifDrawable waveAnimation;
    // 录音文件所在位置
    private String recordPath;
    /**
     * Clip length in seconds; drives the label, the wave widths and the auto-stop delay.
     */
    private int recordTime;
    private RecordClickListener deleteListener;
    private String PostUrl;
    private final Context context;
    /**
     * Handle to the scheduled auto-stop, null until the first successful start.
     */
    private ScheduledFuture playbackTask;
    private boolean playing = false;
    private boolean started = false;
    /**
     * The stop work posts message 112 to playbackHandler, so the player is stopped on the main
     * looper rather than on the executor thread.
     */
    private final Runnable stopRunnable = this::onPlaybackFinished;

    private TextView timeText;
    private ImageView waveRight;
    private ImageView waveLeft;

    public PostRecordLayout(Context context) {
        super(context);
        // Only the application context is kept in this field, and it is also the one used to
        // inflate the layout.
        this.context = context.getApplicationContext();
        mediaPlayer = new MediaPlayer();
        initView(this.context);
        playbackHandler = new PlaybackHandler(Looper.getMainLooper(), this);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.layoutPostRecord, this);
        ImageView deleteView = view.findViewById(ViewIds.ivDeleteRecord);
        deleteView.setOnClickListener(this::onRecordClicked);
        RelativeLayout playBack = view.findViewById(ViewIds.rlRecordPlay);
        playBack.setOnClickListener(this::togglePlayback);
        timeText = view.findViewById(ViewIds.tvRecordTime);
        GifImageView gifImageView = view.findViewById(ViewIds.gifRecordWave);
        waveAnimation = (GifDrawable) gifImageView.getDrawable();
        resetWaveAnimation();
        waveRight = findViewById(ViewIds.ivRecordWaveRight);
        waveLeft = findViewById(ViewIds.ivRecordWaveLeft);
    }

    private void onRecordClicked(View view) {
        deleteListener.onClick(view);
    }

    public String getPostUrl() {
        return PostUrl;
    }

    public void cancelPlayback() {
        // Drops any pending stop message and the scheduled task, but leaves the player, the
        // animation and the playing flag as they are.
        playbackHandler.removeCallbacksAndMessages(null);
        TaskExecutor.getInstance().cancel(playbackTask);
    }

    public void setDeletePictureClickListener(RecordClickListener deletePictureListener) {
        this.deleteListener = deletePictureListener;
    }

    public void setPostUrl(String postUrl) {
        this.PostUrl = postUrl;
    }

    public void setRecordPath(String recordPath) {
        // Null or empty paths are refused with a NullPointerException, so startPlayer never gets
        // an empty source.
        if (TextUtils.isEmpty(recordPath)) {
            throw new NullPointerException("recordPath cannot be null");
        }
        this.recordPath = recordPath;
    }

    public void setRecordTime(int time) {
        recordTime = time;
        timeText.setText(context.getString(StringRes.recordLength, String.valueOf(time)));
        ViewGroup.LayoutParams layoutParams = waveRight.getLayoutParams();
        // Example: a 4-second clip makes the right bar 70 dp and the left bar 80 dp; both grow 5
        // dp per second with no cap.
        layoutParams.width = DensityUtil.dp2px(context, 50 + recordTime * 5);
        waveRight.setLayoutParams(layoutParams);
        layoutParams = waveLeft.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(context, 60 + recordTime * 5);
        waveLeft.setLayoutParams(layoutParams);
    }

    private void togglePlayback(View ignored) {
        // Set even if the start then fails, so releasePlayer takes its second branch after any
        // tap.
        started = true;
        if (!playing) {
            playing = true;
            startPlayer();
            // startPlayer clears playing on an IOException, and returning here skips the animation
            // and the stop timer.
            if (!playing) {
                return;
            }
            waveAnimation.start();
            // 录音时长后自动停止
            playbackTask = TaskExecutor.getInstance().schedule(stopRunnable, recordTime, TimeUnit.SECONDS);
        } else {
            playing = false;
            // The timer is cancelled first so the scheduled stop does not fire during a later
            // playback.
            TaskExecutor.getInstance().cancel(playbackTask);
            resetWaveAnimation();
            stopPlayer();
        }
    }

    private void onPlaybackFinished() {
        playbackHandler.sendEmptyMessage(112);
    }

    private void startPlayer() {
        try {
            // The data source is set on every start. This works because stopPlayer resets the
            // player to the idle state. On an IOException the player is reset and not started.
            mediaPlayer.setDataSource(recordPath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.reset();
            playing = false;
            return;
        }
        mediaPlayer.start();
    }

    private void stopPlayer() {
        mediaPlayer.stop();
        mediaPlayer.reset();
    }

    private void resetWaveAnimation() {
        // Leaves the GIF stopped at a fixed position so the wave shows a still image while idle;
        // used at construction and on every stop.
        waveAnimation.seekToFrame(waveAnimation.getNumberOfFrames());
        waveAnimation.stop();
    }

    public void releasePlayer() {
        // Without a tap the player was never prepared, so it is only reset and released. After a
        // tap, stop is called only while playing, since MediaPlayer allows stop only from its
        // active states. Both branches leave mediaPlayer null, so the block must not be played
        // afterwards.
        if (!started) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        } else {
            if (mediaPlayer != null) {
                if (playing) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (playbackTask != null) {
                TaskExecutor.getInstance().cancel(playbackTask);
            }
        }
    }

    private static class PlaybackHandler extends MessageHandler<PostRecordLayout> {

        PlaybackHandler(Looper looper, PostRecordLayout assist) {
            super(looper, assist);
        }

        @Override
        protected void handleMessage(PostRecordLayout ref, Message msg) {
            switch (msg.what) {
                case 112:

                    // Runs on the main looper and repeats the second-tap steps except for
                    // cancelling the timer: the flag is cleared, the wave reset and the player
                    // returned to idle.
                    ref.playing = false;
                    ref.resetWaveAnimation();
                    ref.stopPlayer();
                    break;
            }
        }
    }

    interface RecordClickListener {
        void onClick(View v);
    }
}
