package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class YellowBookLayout extends android.widget.FrameLayout {
    public YellowBookLayout(Context context) { this(context, null); }
    public YellowBookLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public YellowBookLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
