package cn.calsaza.uikit.ui.widget.search;

import android.content.Context;
import android.util.AttributeSet;

public class HomeDSearchView extends android.widget.FrameLayout {
    public HomeDSearchView(Context context) { this(context, null); }
    public HomeDSearchView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public HomeDSearchView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
