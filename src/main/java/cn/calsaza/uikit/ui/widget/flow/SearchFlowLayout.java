package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.util.AttributeSet;

public class SearchFlowLayout extends android.view.ViewGroup {
    public SearchFlowLayout(Context context) { this(context, null); }
    public SearchFlowLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public SearchFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
