package cn.calsaza.uikit.ui.widget.record;

import android.content.Context;
import android.util.AttributeSet;

public class RecordHintView extends android.widget.FrameLayout {
    public RecordHintView(Context context) { this(context, null); }
    public RecordHintView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public RecordHintView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
