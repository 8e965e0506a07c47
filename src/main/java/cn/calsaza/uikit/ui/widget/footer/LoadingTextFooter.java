/*
 * Gives a footer with text only: it keeps LoadingFooter's state and texts and hides the spinner
 * again after each redraw.
 */
package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link LoadingFooter} that shows its text only, without the spinner.
 */
public class LoadingTextFooter extends LoadingFooter {

    public LoadingTextFooter(@NonNull Context context) {
        this(context, null);
    }

    public LoadingTextFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void showState() {
        super.showState();
        // Runs after the base method has set the spinner, so the spinner stays hidden in both
        // states. This also holds for the call from LoadingFooter's constructor.
        progressBar.setVisibility(GONE);
    }
}
