package estate;

import android.content.Context;
import android.util.AttributeSet;

public class RecommendBuildingView extends android.widget.FrameLayout {
    public RecommendBuildingView(Context context) { this(context, null); }
    public RecommendBuildingView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public RecommendBuildingView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
