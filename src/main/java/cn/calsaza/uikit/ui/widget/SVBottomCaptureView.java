package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SVBottomCaptureView extends android.widget.FrameLayout {
    public SVBottomCaptureView(Context context) { this(context, null); }
    public SVBottomCaptureView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public SVBottomCaptureView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
