// Stands in for the Android support library's ScrollingView; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.v4.view;

/** A view that scrolls its own content. */
public interface ScrollingView {
}
