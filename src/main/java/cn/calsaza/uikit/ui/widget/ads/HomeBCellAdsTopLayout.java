package cn.calsaza.uikit.ui.widget.ads;

import android.content.Context;
import android.util.AttributeSet;

public class HomeBCellAdsTopLayout extends android.widget.FrameLayout {
    public HomeBCellAdsTopLayout(Context context) { this(context, null); }
    public HomeBCellAdsTopLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public HomeBCellAdsTopLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
