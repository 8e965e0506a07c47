package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MessageDeleteView extends android.widget.FrameLayout {
    public MessageDeleteView(Context context) { this(context, null); }
    public MessageDeleteView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public MessageDeleteView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
