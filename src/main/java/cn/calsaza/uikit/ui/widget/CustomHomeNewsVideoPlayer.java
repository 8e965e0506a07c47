/*
 * A JzvdStd video player for home news that only swaps in its own layout and leaves playback to
 * the base class.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import app.res2.LayoutRes2;

public class CustomHomeNewsVideoPlayer extends JzvdStd {

    private final String tag = CustomHomeNewsVideoPlayer.class.getSimpleName();

    public CustomHomeNewsVideoPlayer(Context context) {
        super(context);
    }

    public CustomHomeNewsVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout the base player inflates in place of its default one.
     */
    @Override
    public int getLayoutId() {
        return LayoutRes2.layout_home_news_video_player;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

}
