package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.util.AttributeSet;

public class MultiLineFlowLayout extends android.view.ViewGroup {
    public MultiLineFlowLayout(Context context) { this(context, null); }
    public MultiLineFlowLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public MultiLineFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
