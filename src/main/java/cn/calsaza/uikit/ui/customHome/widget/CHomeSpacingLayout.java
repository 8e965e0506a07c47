package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 列表项外层容器，四边间距由所在位置决定（首项、末项、中间项各不相同）
 */
public class CHomeSpacingLayout extends FrameLayout {

    public CHomeSpacingLayout(@NonNull Context context) {
        super(context);
    }

    public CHomeSpacingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeSpacingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The spacing is the container's padding, in px, so the child keeps its own size and margins.
     */
    public void setSpacing(int left, int top, int right, int bottom) {
        setPaddingRelative(left, top, right, bottom);
    }
}
