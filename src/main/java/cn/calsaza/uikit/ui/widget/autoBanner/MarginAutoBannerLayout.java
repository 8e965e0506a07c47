package cn.calsaza.uikit.ui.widget.autoBanner;

import android.content.Context;
import android.util.AttributeSet;

public class MarginAutoBannerLayout extends android.widget.FrameLayout {
    public MarginAutoBannerLayout(Context context) { this(context, null); }
    public MarginAutoBannerLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public MarginAutoBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
