package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The load-more footer of home style E, a {@link LoadingFooter}.
 */
public class HomeEFooter extends LoadingFooter {

    public HomeEFooter(@NonNull Context context) {
        this(context, null);
    }

    public HomeEFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
