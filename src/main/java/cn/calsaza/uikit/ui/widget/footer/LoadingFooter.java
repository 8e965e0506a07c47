package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;

public class LoadingFooter extends com.scwang.smart.refresh.layout.simple.SimpleComponent {
    public LoadingFooter(Context context) { this(context, null); }
    public LoadingFooter(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public LoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
