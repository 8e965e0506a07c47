package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SVCaptureRecordButton extends android.view.View {
    public SVCaptureRecordButton(Context context) { this(context, null); }
    public SVCaptureRecordButton(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public SVCaptureRecordButton(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
