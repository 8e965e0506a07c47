package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The load-more footer of the circle lists, a {@link LoadingFooter}.
 */
public class DefaultFooter extends LoadingFooter {

    public DefaultFooter(@NonNull Context context) {
        this(context, null);
    }

    public DefaultFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
