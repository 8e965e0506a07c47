package media;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The player engine for ".mov" videos: Android's MediaPlayer, through JiaoZi's system engine.
 */
public class MovVideoPlayer extends JZMediaSystem {

    public MovVideoPlayer(Jzvd jzvd) {
        super(jzvd);
    }
}
