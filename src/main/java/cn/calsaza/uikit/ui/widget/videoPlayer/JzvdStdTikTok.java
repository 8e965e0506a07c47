package cn.calsaza.uikit.ui.widget.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;

public class JzvdStdTikTok extends cn.jzvd.JzvdStd {
    public JzvdStdTikTok(Context context) { this(context, null); }
    public JzvdStdTikTok(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public JzvdStdTikTok(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs); }
}
