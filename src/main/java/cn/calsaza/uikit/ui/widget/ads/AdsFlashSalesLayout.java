package cn.calsaza.uikit.ui.widget.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdsFlashSalesLayout extends android.widget.FrameLayout {
    public AdsFlashSalesLayout(Context context) { this(context, null); }
    public AdsFlashSalesLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public AdsFlashSalesLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
