/*
 * JzvdStd video player that only swaps in this module's own layout, leaving playback and controls
 * to JzvdStd.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.util.AttributeSet;

import res.LayoutIds;
import cn.jzvd.JzvdStd;

public class NewsVideoPlayer extends JzvdStd {

    private final String TAG = NewsVideoPlayer.class.getSimpleName();

    public NewsVideoPlayer(Context context) {
        super(context);
    }

    public NewsVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.view_news_video_player;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }
}
