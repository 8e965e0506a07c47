package cn.calsaza.uikit.ui.widget.ads;

import android.content.Context;
import android.util.AttributeSet;

public class HomeBCellAdsMiddleLayout extends android.widget.FrameLayout {
    public HomeBCellAdsMiddleLayout(Context context) { this(context, null); }
    public HomeBCellAdsMiddleLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public HomeBCellAdsMiddleLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
