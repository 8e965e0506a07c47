package cn.calsaza.uikit.ui.widget.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Full-screen player of the short video pages: the video starts over when it ends, and the
 * screen pauses and resumes it as its page leaves and comes back.
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pauses a playing video. */
    public void pause() {
        if (state == STATE_PLAYING && mediaInterface != null) {
            mediaInterface.pause();
            onStatePause();
        }
    }

    /** Resumes a paused video. */
    public void resume() {
        if (state == STATE_PAUSE && mediaInterface != null) {
            mediaInterface.start();
            onStatePlaying();
        }
    }

    public void pauseVideo() {
        pause();
    }

    public void resumeVideo() {
        resume();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // Short videos loop.
        startVideo();
    }
}
