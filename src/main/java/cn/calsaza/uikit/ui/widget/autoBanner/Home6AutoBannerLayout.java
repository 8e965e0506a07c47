package cn.calsaza.uikit.ui.widget.autoBanner;

import android.content.Context;
import android.util.AttributeSet;

public class Home6AutoBannerLayout extends android.widget.FrameLayout {
    public Home6AutoBannerLayout(Context context) { this(context, null); }
    public Home6AutoBannerLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public Home6AutoBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
