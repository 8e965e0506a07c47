package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HomeModuleLayout extends android.widget.FrameLayout {
    public HomeModuleLayout(Context context) { this(context, null); }
    public HomeModuleLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public HomeModuleLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
