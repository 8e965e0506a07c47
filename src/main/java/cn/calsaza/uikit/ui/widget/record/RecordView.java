package cn.calsaza.uikit.ui.widget.record;

import android.content.Context;
import android.util.AttributeSet;

public class RecordView extends android.widget.FrameLayout {
    public RecordView(Context context) { this(context, null); }
    public RecordView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
