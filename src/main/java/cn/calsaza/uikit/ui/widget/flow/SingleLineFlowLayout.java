package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.util.AttributeSet;

public class SingleLineFlowLayout extends android.view.ViewGroup {
    public SingleLineFlowLayout(Context context) { this(context, null); }
    public SingleLineFlowLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public SingleLineFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
