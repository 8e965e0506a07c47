package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;

public class LoadingBottomFooter extends com.scwang.smart.refresh.layout.simple.SimpleComponent {
    public LoadingBottomFooter(Context context) { this(context, null); }
    public LoadingBottomFooter(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public LoadingBottomFooter(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
