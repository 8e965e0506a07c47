package cn.calsaza.uikit.base;

import android.view.View;

/**
 * Base of the helpers that build a view of their own for a page or a section.
 */
abstract public class BaseMarker {

    /**
     * Builds the view; markers that build theirs under another name return null.
     */
    public View createView() {
        return null;
    }
}
