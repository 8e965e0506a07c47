package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The comment input panel of the live room. When it fits system windows it keeps only the bottom
 * inset (the keyboard and navigation bar) as padding, so the input sits right above the keyboard.
 */
public class CommentLayout extends LinearLayout {

    public CommentLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), insets.bottom);
        return true;
    }
}
