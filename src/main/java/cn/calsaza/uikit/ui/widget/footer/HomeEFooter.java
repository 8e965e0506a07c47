package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;

public class HomeEFooter extends com.scwang.smart.refresh.layout.simple.SimpleComponent {
    public HomeEFooter(Context context) { this(context, null); }
    public HomeEFooter(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public HomeEFooter(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
