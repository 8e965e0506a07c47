package cn.calsaza.uikit.ui.widget.layoutManager;

import android.content.Context;

/**
 * Linear layout manager for a list placed inside a scrolling parent: the list measures to the
 * full height of all its items and leaves vertical scrolling to the parent.
 */
public class FullyLinearLayoutManager extends FixLinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
