package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link MultiLineFlowLayout} of one line: the tags that do not fit on it are left out.
 */
public class SingleLineFlowLayout extends MultiLineFlowLayout {

    public SingleLineFlowLayout(@NonNull Context context) {
        this(context, null);
    }

    public SingleLineFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLineCount(1);
    }
}
