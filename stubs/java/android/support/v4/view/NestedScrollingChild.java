// Stands in for the Android support library's NestedScrollingChild; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.v4.view;

/** A view that takes part in nested scrolling as the child. */
public interface NestedScrollingChild {
}
