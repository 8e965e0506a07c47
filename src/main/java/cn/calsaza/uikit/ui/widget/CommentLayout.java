package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CommentLayout extends android.widget.FrameLayout {
    public CommentLayout(Context context) { this(context, null); }
    public CommentLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public CommentLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
