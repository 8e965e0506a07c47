package cn.calsaza.uikit.ui.widget.autoBanner;

import android.content.Context;
import android.util.AttributeSet;

public class HomeDAutoBannerLayout extends android.widget.FrameLayout {
    public HomeDAutoBannerLayout(Context context) { this(context, null); }
    public HomeDAutoBannerLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public HomeDAutoBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
