package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FaceEditText extends androidx.appcompat.widget.AppCompatEditText {
    public FaceEditText(Context context) { this(context, null); }
    public FaceEditText(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public FaceEditText(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
