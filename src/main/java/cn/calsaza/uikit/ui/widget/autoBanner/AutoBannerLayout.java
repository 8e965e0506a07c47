package cn.calsaza.uikit.ui.widget.autoBanner;

import android.content.Context;
import android.util.AttributeSet;

public class AutoBannerLayout extends android.widget.FrameLayout {
    public AutoBannerLayout(Context context) { this(context, null); }
    public AutoBannerLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public AutoBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
