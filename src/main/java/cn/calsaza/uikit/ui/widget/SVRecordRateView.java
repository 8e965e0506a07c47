package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SVRecordRateView extends android.widget.FrameLayout {
    public SVRecordRateView(Context context) { this(context, null); }
    public SVRecordRateView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public SVRecordRateView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
