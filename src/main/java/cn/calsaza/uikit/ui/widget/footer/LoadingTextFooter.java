package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;

public class LoadingTextFooter extends com.scwang.smart.refresh.layout.simple.SimpleComponent {
    public LoadingTextFooter(Context context) { this(context, null); }
    public LoadingTextFooter(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public LoadingTextFooter(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
