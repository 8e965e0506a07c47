package cn.calsaza.uikit.ui.widget.face;

import android.content.Context;
import android.util.AttributeSet;

public class FaceView extends android.widget.FrameLayout {
    public FaceView(Context context) { this(context, null); }
    public FaceView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
