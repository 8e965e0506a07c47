package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MessageView extends android.widget.FrameLayout {
    public MessageView(Context context) { this(context, null); }
    public MessageView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
