package cn.calsaza.uikit.ui.widget.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link ConsecutivePager} that does not follow swipes until the screen allows it; pages change
 * through the tabs.
 */
public class NoSlideConsecutivePager extends ConsecutivePager {

    public NoSlideConsecutivePager(@NonNull Context context) {
        this(context, null);
    }

    public NoSlideConsecutivePager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScrollable(false);
    }
}
