package cn.calsaza.uikit.ui.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

public class HNTabLayout extends com.google.android.material.tabs.TabLayout {
    public HNTabLayout(Context context) { this(context, null); }
    public HNTabLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public HNTabLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
