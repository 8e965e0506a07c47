package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SVFilterView extends android.widget.FrameLayout {
    public SVFilterView(Context context) { this(context, null); }
    public SVFilterView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public SVFilterView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
