// Stands in for the Android support library's NestedScrollingParent; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.v4.view;

/** A view that takes part in nested scrolling as the parent; the framework's own methods do the work. */
public interface NestedScrollingParent {
}
