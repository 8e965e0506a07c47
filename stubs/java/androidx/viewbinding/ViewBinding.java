// Stands in for androidx.viewbinding.ViewBinding (the view binding runtime, not served as a plain jar here).
package androidx.viewbinding;

import android.view.View;

/** A class made from a layout that holds its root view and the views in it with an id. */
public interface ViewBinding {

    /** Returns the root view of the layout. */
    View getRoot();
}
