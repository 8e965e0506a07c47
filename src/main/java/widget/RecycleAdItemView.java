package widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecycleAdItemView extends android.widget.FrameLayout {
    public RecycleAdItemView(Context context) { this(context, null); }
    public RecycleAdItemView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public RecycleAdItemView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
