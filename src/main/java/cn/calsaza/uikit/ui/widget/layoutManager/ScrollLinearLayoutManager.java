package cn.calsaza.uikit.ui.widget.layoutManager;

import android.content.Context;

/**
 * Linear layout manager whose scrolling can be switched off, e.g. while a page is being dragged.
 */
public class ScrollLinearLayoutManager extends FixLinearLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
