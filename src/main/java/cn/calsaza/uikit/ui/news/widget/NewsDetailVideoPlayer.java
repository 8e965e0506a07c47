/*
 * Video player for the news detail page, built on JzvdStd with its own layout. It tells an
 * optional ShadowListener when the bottom controls appear or disappear and when their auto-hide
 * timer starts or is cancelled. It also adds pause and start helpers that act on the library's
 * current player.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.calsaza.uikit.ui.news.DrawableIds;
import res.LayoutIds;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public class NewsDetailVideoPlayer extends JzvdStd {

    private final String TAG = NewsDetailVideoPlayer.class.getSimpleName();
    private ShadowListener shadowListener;

    public NewsDetailVideoPlayer(Context context) {
        super(context);
    }

    public NewsDetailVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPaused() {
        return state == STATE_PLAYING;
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        // Works on the library's current player, which may be a different instance from this one;
        // with no current player there is nothing to pause.
        Jzvd video = CURRENT_JZVD;
        if (video == null) {
            return;
        }
        int state = video.state;
        switch (state) {
            // Nothing is playing in these states, so all videos are released instead of paused.
            case STATE_NORMAL:
            case STATE_AUTO_COMPLETE:
            case STATE_ERROR:
            case STATE_PREPARING:
                Jzvd.releaseAllVideos();
                return;
        }
        // The prior state is saved in the shared temporary field before this view is marked
        // paused; the media is then paused and the play icon shown.
        Jzvd.ON_PLAY_PAUSE_TMP_STATE = state;
        this.state = STATE_PAUSE;
        video.mediaInterface.pause();
        startButton.setImageResource(DrawableIds.videoPlayIcon);
        startButton.setVisibility(VISIBLE);
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        // Hands off to JzvdStd's own start-button handling.
        clickStart();
    }

    // ==================== JzvdStd ====================

    @Override
    public int getLayoutId() {
        return LayoutIds.newsDetailVideoPlayer;
    }

    @Override
    public void init(final Context context) {
        super.init(context);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
        // Only the bottom controls' visibility decides the callback: VISIBLE reports shown and any
        // other value reports hidden.
        if (bottomCon == VISIBLE) {
            if (shadowListener != null) {
                shadowListener.onControlsShown();
            }
        } else {
            if (shadowListener != null) {
                shadowListener.onControlsHidden();
            }
        }
    }

    @Override
    public void cancelDismissControlViewTimer() {
        super.cancelDismissControlViewTimer();
        if (shadowListener != null) {
            shadowListener.onDismissTimerCancelled();
        }
    }

    @Override
    public void startDismissControlViewTimer() {
        super.startDismissControlViewTimer();
        if (shadowListener != null) {
            shadowListener.onDismissTimerStarted();
        }
    }

    // ==================== 公共方法 ====================

    public void setOnShadowListener(ShadowListener shadowListener) {
        this.shadowListener = shadowListener;
    }

    // ==================== 回调接口 ====================

    public interface ShadowListener {
        void onControlsShown();

        void onControlsHidden();

        void onDismissTimerStarted();

        void onDismissTimerCancelled();
    }
}
