package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;

public class DefaultFooter extends com.scwang.smart.refresh.layout.simple.SimpleComponent {
    public DefaultFooter(Context context) { this(context, null); }
    public DefaultFooter(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public DefaultFooter(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
